/*
 * Shows seven-segment display reference material picked from a radio group. Each option loads a
 * raw text resource into a TextView, sets a diagram in an ImageView, or both. onCreateView
 * inflates the layout and bindViews caches the two views and registers the fragment as the group's
 * listener, so onCheckedChanged can update them; the static readRawResource helper turns a raw
 * resource into a string.
 */
package app.reference;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SevenSegmentFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    private ImageView diagramView;
    private TextView infoView;
    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.seven_segment_reference, container, false);
        // Must run after inflation because it looks up views inside rootView.
        bindViews();

        return rootView;
    }


    private void bindViews() {
        // Get views
        diagramView = rootView.findViewById(R.id.ivSevenSegmentInfo);
        infoView = rootView.findViewById(R.id.tvSevenSegmentInfo);
        RadioGroup sevenSegmentRadioGroup = rootView.findViewById(R.id.rgSevenSegment);

        // Set listeners
        sevenSegmentRadioGroup.setOnCheckedChangeListener(this);
    }


    /**
     * Reads the resource line by line and appends '\n' after each line, so content "a\nb" comes
     * back as "a\nb\n"; an empty resource yields "". Bytes are decoded with the platform default
     * charset.
     */
    public static String readRawResource(Context context, int resourceId) {
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder text = new StringBuilder();
        String line;

        try {
            while ((line = bufferedReader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (IOException e) {
            // An IOException mid-read discards any partial text and returns null; the finally
            // block still closes the reader.
            return null;
        } finally {
            try {
                // Closing the BufferedReader also closes the wrapped InputStreamReader and the raw
                // input stream.
                bufferedReader.close();
            } catch (IOException ignored) {
            }
        }
        return text.toString();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id not listed here leaves both views unchanged.
        switch (checkedId) {
            case R.id.rbSevenSegmentInfo:
                String info = readRawResource(getActivity(), R.raw.seven_segment_display_info);
                infoView.setText(info);
                // Resource id 0 clears the ImageView, so a diagram from an earlier option doesn't
                // stay under the text.
                diagramView.setImageResource(0);
                break;

            case R.id.rbSevenSegmentComAnode:
                String comAnodeInfo = readRawResource(getActivity(), R.raw.seven_segment_common_anode_info);
                infoView.setText(comAnodeInfo);
                diagramView.setImageResource(R.drawable.seven_segment_common_anode);
                break;

            case R.id.rbSevenSegmentComCathode:
                String comCathodeInfo = readRawResource(getActivity(), R.raw.seven_segment_common_cathode_info);
                infoView.setText(comCathodeInfo);
                diagramView.setImageResource(R.drawable.seven_segment_common_cathode);
                break;

            case R.id.rbSevenSegmentPinout:
                diagramView.setImageResource(R.drawable.seven_segment_pinout);
                // Diagram-only options clear the text so an earlier description doesn't remain
                // beside the new image.
                infoView.setText("");
                break;

            case R.id.rbSevenSegmentLayout:
                diagramView.setImageResource(R.drawable.seven_segment_display);
                infoView.setText("");
                break;
        }
    }
}
