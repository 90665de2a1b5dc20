/*
 * Fills the Wheatstone about screen. onCreateView inflates the about_calculator_fragment layout
 * into rootView, and then populateAboutText loads the info and how-to raw resources and sets them
 * on their TextViews.
 */
package app.about;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

public class WheatstoneAboutFragment  extends Fragment {

    private View rootView;

    private void populateAboutText() {
        // 1. Find the TextViews in the layout
        TextView tvHowTo = rootView.findViewById(R.id.tvAboutHowTo);
        TextView tvInformation = rootView.findViewById(R.id.tvAboutInfo);

        // 2 Fetch the raw text inputStream
        String dataInfo = readRawResource(getActivity(), R.raw.wheatstone_about_info);
        String sAbout = readRawResource(getActivity(), R.raw.wheatstone_about_howto);


        // 3. Populate the TextViews
        tvInformation.setText(dataInfo);
        tvHowTo.setText(sAbout);




    }


    /**
     * Reads every line of the raw resource and re-adds the '\n' that readLine strips, so "a\r\nb"
     * comes back as "a\nb\n". Returns null when reading throws an IOException.
     */
    public static String readRawResource(final Context context, int resourceId) {
        final java.io.InputStream inputStream = context.getResources().openRawResource(resourceId);
        final java.io.InputStreamReader inputStreamReader = new java.io.InputStreamReader(inputStream);
        final java.io.BufferedReader bufferedReader = new java.io.BufferedReader(inputStreamReader);

        String nextLine;
        final StringBuilder stringBuilder = new StringBuilder();

        try {
            while ((nextLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(nextLine).append('\n');
            }
        } catch (final java.io.IOException e) {
            return null;
        } finally {
            try {
                // Runs on both the success path and the null path. A failing close is ignored, so
                // text already read is still returned.
                bufferedReader.close();
            } catch (final java.io.IOException ignored) {
            }
        }

        return stringBuilder.toString();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.about_calculator_fragment, container, false);

        // Depends on rootView having just been assigned, since the TextView lookups go through it.
        populateAboutText();

        return rootView;
    }


}
