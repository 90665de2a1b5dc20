/*
 * Shows the sine-wave page. onCreateView inflates the layout into rootView, then bindViews sets a
 * wave drawable and fills two TextViews from two raw text resources, an explanation and the
 * formula itself.
 */
package app.formulas;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SineWaveFormulaFragment extends Fragment {

    private View rootView;

    /**
     * Both texts are read before either is shown, and the image is set in between. The order does
     * not affect the result, since each step works on a different view.
     */
    private void bindViews() {
        TextView sineFormulaInfo = rootView.findViewById(R.id.tvSineFormulaInfo);
        TextView sineFormula = rootView.findViewById(R.id.tvSineFormula);
        ImageView sineWave = rootView.findViewById(R.id.ivSineWave);

        String sineFormulaInfoText = readRawResource(getActivity(), R.raw.sine_formula_info);
        String sineFormulaText = readRawResource(getActivity(), R.raw.sine_formula);

        sineWave.setImageResource(R.drawable.sine_wave);

        sineFormulaInfo.setText(sineFormulaInfoText);
        sineFormula.setText(sineFormulaText);
    }

    /**
     * Each line is appended followed by '\n', so a one-line file "ab" comes back as "ab\n". Empty
     * input gives "" and an IOException gives null.
     */
    public static String readRawResource(final Context context, final int resId) {
        final InputStream inputStream = context.getResources().openRawResource(resId);

        final InputStreamReader in = new InputStreamReader(inputStream);
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        try {
            while ((line = buf.readLine()) != null) text.append(line).append('\n');
        } catch (IOException e) {
            return null;
        } finally {
            try {
                buf.close();
            } catch (IOException ignored) {
            }
        }
        return text.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sine_wave_conversion_formula, container, false);
        bindViews();
        return rootView;
    }
}
