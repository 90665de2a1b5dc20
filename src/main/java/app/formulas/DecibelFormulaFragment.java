/*
 * Builds the decibel formula screen. onCreateView inflates decibel_formula into rootView, then
 * bindViews finds one TextView and six ImageViews in it. It fills the text from the raw resource
 * decibel_formula_info through readRawResource and gives each ImageView a fixed drawable. rootView
 * is the only state, and it must be set before bindViews runs. readRawResource is a static helper
 * that reads a whole raw resource as text, line by line, and turns a read failure into null.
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

/**
 * Shows the decibel gain and ratio formulas with an explanatory text.
 */
public class DecibelFormulaFragment extends Fragment {

    /**
     * Holds the view inflated in onCreateView; bindViews reads it, so it is null until
     * onCreateView has assigned it.
     */
    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in decibel_formula.
     */
    private void bindViews() {
        // If an id is missing, findViewById returns null, and the later setText or
        // setImageResource call on that reference throws NullPointerException.
        TextView decibelFormulaInfo = rootView.findViewById(R.id.tvDecibelFormulaInfo);
        ImageView decibelVoltageFormula = rootView.findViewById(R.id.ivDecibelVoltageFormula);
        ImageView decibelCurrentFormula = rootView.findViewById(R.id.ivDecibelCurrentFormula);
        ImageView decibelPowerFormula = rootView.findViewById(R.id.ivDecibelPowerFormula);
        ImageView decibelVoltageRatioFormula = rootView.findViewById(R.id.ivDecibelVoltageRatioFormula);
        ImageView decibelCurrentRatioFormula = rootView.findViewById(R.id.ivDecibelCurrentRatioFormula);
        ImageView decibelPowerRatioFormula = rootView.findViewById(R.id.ivDecibelPowerRatioFormula);

        String decibelFormulaInfoText = readRawResource(getActivity(), R.raw.decibel_formula_info);
        // If readRawResource returned null, TextView.setText treats it as empty text, so a failed
        // read leaves the info area blank instead of throwing.
        decibelFormulaInfo.setText(decibelFormulaInfoText);

        decibelVoltageFormula.setImageResource(R.drawable.decibel_formula_voltage);
        decibelCurrentFormula.setImageResource(R.drawable.decibel_formula_current);
        decibelPowerFormula.setImageResource(R.drawable.decibel_formula_power);
        decibelVoltageRatioFormula.setImageResource(R.drawable.decibel_formula_voltage_ratio);
        decibelCurrentRatioFormula.setImageResource(R.drawable.decibel_formula_current_ratio);
        decibelPowerRatioFormula.setImageResource(R.drawable.decibel_formula_power_ratio);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        // openRawResource throws Resources.NotFoundException for an id with no raw resource, and
        // nothing in this method catches it.
        final InputStream inputStream = context.getResources().openRawResource(resId);

        final InputStreamReader in = new InputStreamReader(inputStream);
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        // readLine strips each line terminator and the loop adds '\n' back, so every line ends the
        // same way: a file holding "a\r\nb" becomes "a\nb\n".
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
        rootView = inflater.inflate(R.layout.decibel_formula, container, false);
        bindViews();
        return rootView;
    }
}
