/*
 * Builds the voltage divider formula screen. onCreateView inflates voltage_divider_formula into
 * rootView and calls bindViews. bindViews looks up the info TextView and four ImageViews. It sets
 * the text from a raw resource read by the static readRawResource and puts a fixed drawable on
 * each image, for Vout, Vin, R1 and R2.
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
 * Shows the voltage divider formulas with an explanatory text.
 */
public class VoltageDividerFormulaFragment extends Fragment {

    /**
     * The inflated layout that bindViews searches for its views. It stays null until onCreateView
     * runs and is replaced each time the view is created again.
     */
    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in voltage_divider_formula.
     */
    private void bindViews() {
        TextView voltageDividerFormulaInfo = rootView.findViewById(R.id.tvVoltageDividerFormulaInfo);
        ImageView voltageDividerVoutFormula = rootView.findViewById(R.id.ivVoltageDividerVoutFormula);
        ImageView voltageDividerVinFormula = rootView.findViewById(R.id.ivVoltageDividerVinFormula);
        ImageView voltageDividerR1Formula = rootView.findViewById(R.id.ivVoltageDividerR1Formula);
        ImageView voltageDividerR2Formula = rootView.findViewById(R.id.ivVoltageDividerR2Formula);

        // getActivity() provides the Context. If reading fails, setText receives null instead of
        // text.
        String voltageDividerFormulaInfoText = readRawResource(getActivity(), R.raw.voltage_divider_formula_info);
        voltageDividerFormulaInfo.setText(voltageDividerFormulaInfoText);

        voltageDividerVoutFormula.setImageResource(R.drawable.voltage_divider_formula_vout);
        voltageDividerVinFormula.setImageResource(R.drawable.voltage_divider_formula_vin);
        voltageDividerR1Formula.setImageResource(R.drawable.voltage_divider_formula_r1);
        voltageDividerR2Formula.setImageResource(R.drawable.voltage_divider_formula_r2);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        // The stream is closed indirectly in the finally block, because closing buf closes every
        // reader and stream it wraps.
        final InputStream inputStream = context.getResources().openRawResource(resId);

        // Decodes with the platform default charset, since none is named here.
        final InputStreamReader in = new InputStreamReader(inputStream);
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        // Each line from readLine has its terminator removed, and a '\n' is appended after it. A
        // one-line file "V" gives "V\n", and an empty file leaves the builder empty, giving "".
        try {
            while ((line = buf.readLine()) != null) text.append(line).append('\n');
        } catch (IOException e) {
            // An IOException while reading discards what was read. The finally block still closes
            // the reader first.
            return null;
        } finally {
            try {
                // Close failures are ignored, so they never replace a successful result or the
                // null already being returned.
                buf.close();
            } catch (IOException ignored) {
            }
        }
        return text.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to container here, because the fragment manager does that with
        // the returned view. rootView is set before bindViews needs it.
        rootView = inflater.inflate(R.layout.voltage_divider_formula, container, false);
        bindViews();
        return rootView;
    }
}
