/*
 * Builds the Zener regulator formula screen. onCreateView inflates regulator_zener_formula into
 * rootView and calls bindViews, which loads the regulator_zener_formula_info raw text into one
 * TextView and sets a fixed drawable on each of four ImageViews. readRawResource is the static
 * helper that reads the text. rootView is the only state and is set before bindViews uses it.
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
 * Shows the Zener shunt regulator formulas with an explanatory text.
 */
public class RegulatorZenerFormulaFragment extends Fragment {

    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in regulator_zener_formula.
     */
    private void bindViews() {
        // findViewById gives null for an id absent from the layout, and the first call on that
        // view throws NullPointerException.
        TextView zenerFormulaInfo = rootView.findViewById(R.id.tvZenerFormulaInfo);
        ImageView zenerCurrentFormula = rootView.findViewById(R.id.ivZenerCurrentFormula);
        ImageView zenerResistorFormula = rootView.findViewById(R.id.ivZenerResistorFormula);
        ImageView zenerResistorPowerFormula = rootView.findViewById(R.id.ivZenerResistorPowerFormula);
        ImageView zenerPowerFormula = rootView.findViewById(R.id.ivZenerPowerFormula);

        String zenerFormulaInfoText = readRawResource(getActivity(), R.raw.regulator_zener_formula_info);
        zenerFormulaInfo.setText(zenerFormulaInfoText);

        zenerCurrentFormula.setImageResource(R.drawable.regulator_zener_formula_current);
        zenerResistorFormula.setImageResource(R.drawable.regulator_zener_formula_resistor);
        zenerResistorPowerFormula.setImageResource(R.drawable.regulator_zener_formula_resistor_power);
        zenerPowerFormula.setImageResource(R.drawable.regulator_zener_formula_power);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        final InputStream inputStream = context.getResources().openRawResource(resId);

        final InputStreamReader in = new InputStreamReader(inputStream);
        // The reader decodes with the platform default charset, UTF-8 on Android, and buffers the
        // stream so readLine can split it into lines.
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        try {
            while ((line = buf.readLine()) != null) text.append(line).append('\n');
        } catch (IOException e) {
            return null;
        } finally {
            try {
                // Closing the outer reader closes the chain down to the raw stream; it runs in
                // finally, so also on the null return, and close errors are ignored.
                buf.close();
            } catch (IOException ignored) {
            }
        }
        return text.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment framework attaches the returned view itself, so the inflater must not.
        rootView = inflater.inflate(R.layout.regulator_zener_formula, container, false);
        bindViews();
        return rootView;
    }
}
