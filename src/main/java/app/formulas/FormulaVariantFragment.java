/*
 * Builds the screen for layout ohms_law_formula. onCreateView inflates the layout into rootView
 * and then calls bindViews, which finds one TextView and four ImageViews. bindViews fills the text
 * from raw resource ohms_law_formula_info via readRawResource and assigns one fixed drawable to
 * each image. readRawResource gathers a raw resource line by line into one string, or null on a
 * read error.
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
 * Shows the Ohm's law and power formulas with an explanatory text.
 */
public class FormulaVariantFragment extends Fragment {

    /**
     * Written in onCreateView and read by bindViews; there is no other state.
     */
    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in ohms_law_formula.
     */
    private void bindViews() {
        TextView ohmsLawFormulaInfo = rootView.findViewById(R.id.tvOhmsLawFormulaInfo);
        ImageView ohmsLawVoltageFormula = rootView.findViewById(R.id.ivOhmsLawVoltageFormula);
        ImageView ohmsLawCurrentFormula = rootView.findViewById(R.id.ivOhmsLawCurrentFormula);
        ImageView ohmsLawResistanceFormula = rootView.findViewById(R.id.ivOhmsLawResistanceFormula);
        ImageView ohmsLawPowerFormula = rootView.findViewById(R.id.ivOhmsLawPowerFormula);

        // A null result from a failed read is shown by setText as empty text.
        String ohmsLawFormulaInfoText = readRawResource(getActivity(), R.raw.ohms_law_formula_info);
        ohmsLawFormulaInfo.setText(ohmsLawFormulaInfoText);

        ohmsLawVoltageFormula.setImageResource(R.drawable.ohms_law_formula_voltage);
        ohmsLawCurrentFormula.setImageResource(R.drawable.ohms_law_formula_current);
        ohmsLawResistanceFormula.setImageResource(R.drawable.ohms_law_formula_resistance);
        ohmsLawPowerFormula.setImageResource(R.drawable.ohms_law_formula_power);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        final InputStream inputStream = context.getResources().openRawResource(resId);

        final InputStreamReader in = new InputStreamReader(inputStream);
        // BufferedReader supplies readLine, which the loop below uses to split the text into
        // lines.
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        try {
            while ((line = buf.readLine()) != null) text.append(line).append('\n');
        } catch (IOException e) {
            return null;
        } finally {
            try {
                // Closing buf also closes the InputStreamReader and the raw InputStream it wraps,
                // so this one call releases the resource stream on both the normal and the error
                // path.
                buf.close();
            } catch (IOException ignored) {
            }
        }
        return text.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ohms_law_formula, container, false);
        // bindViews must follow the assignment above, because it looks up every view through
        // rootView.
        bindViews();
        return rootView;
    }
}
