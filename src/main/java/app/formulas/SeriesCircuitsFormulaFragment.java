/*
 * Shows the series circuit formula page. After onCreateView inflates the layout into rootView,
 * bindViews fills one TextView from a raw text resource and three ImageViews with the resistor,
 * capacitor and inductor formula drawables. rootView is the only state and must be set before
 * bindViews runs.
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

public class SeriesCircuitsFormulaFragment extends Fragment {

    private View rootView;

    /**
     * Views are looked up by id on each call. An id missing from this layout gives null, and the
     * setter that follows would then throw.
     */
    private void bindViews() {
        TextView seriesComponentsFormulaInfo = rootView.findViewById(R.id.tvSeriesComponentsFormulaInfo);
        ImageView seriesComponentsResistorFormula = rootView.findViewById(R.id.ivSeriesComponentsResistorFormula);
        ImageView seriesComponentsCapacitorFormula = rootView.findViewById(R.id.ivSeriesComponentsCapacitorFormula);
        ImageView seriesComponentsInductorFormula = rootView.findViewById(R.id.ivSeriesComponentsInductorFormula);

        String seriesComponentsFormulaInfoText = readRawResource(getActivity(), R.raw.series_circuits_formula_info);
        seriesComponentsFormulaInfo.setText(seriesComponentsFormulaInfoText);

        seriesComponentsResistorFormula.setImageResource(R.drawable.series_formula_resistor);
        seriesComponentsCapacitorFormula.setImageResource(R.drawable.series_formula_capacitor);
        seriesComponentsInductorFormula.setImageResource(R.drawable.series_formula_inductor);
    }

    /**
     * Accumulates lines in a StringBuilder and re-adds '\n' after each one, so line terminators
     * are normalised and a newline always follows the last line. Returns "" for an empty resource
     * and null when a read throws.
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
            // Returning from catch still runs the finally block, so the reader is closed on this
            // path too.
            return null;
        } finally {
            try {
                buf.close();
            } catch (IOException ignored) {
                // Nothing more to release.
            }
        }
        return text.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.series_circuits_formula, container, false);
        bindViews();
        return rootView;
    }
}
