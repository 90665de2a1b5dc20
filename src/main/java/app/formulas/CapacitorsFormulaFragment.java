/*
 * Builds the capacitors formula page. The inflated layout is kept in rootView, and bindViews fills
 * one TextView from a raw text resource and three ImageViews with the charge, energy and time
 * formula drawables. These steps run in that order on every onCreateView, so each new view gets
 * fresh content.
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

public class CapacitorsFormulaFragment extends Fragment {

    private View rootView;

    private void bindViews() {
        TextView capacitorsFormulaInfo = rootView.findViewById(R.id.tvCapacitorsFormulaInfo);
        ImageView capacitorsChargeFormula = rootView.findViewById(R.id.ivCapacitorsChargeFormula);
        ImageView capacitorsEnergyFormula = rootView.findViewById(R.id.ivCapacitorsEnergyFormula);
        ImageView capacitorsTimeFormula = rootView.findViewById(R.id.ivCapacitorsTimeFormula);

        // A null result from a failed read is passed straight to setText.
        String capacitorsFormulaInfoText = readRawResource(getActivity(), R.raw.capacitors_formula_info);
        capacitorsFormulaInfo.setText(capacitorsFormulaInfoText);

        capacitorsChargeFormula.setImageResource(R.drawable.capacitor_formula_charge);
        capacitorsEnergyFormula.setImageResource(R.drawable.capacitor_formula_energy);
        capacitorsTimeFormula.setImageResource(R.drawable.capacitor_formula_time);
    }

    /**
     * Collects the resource text one line at a time and re-adds '\n' after each, so a two-line
     * file "x\ny" becomes "x\ny\n".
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
            // Close failures are swallowed so they cannot replace the text being returned, or the
            // null from the catch.
            try { buf.close(); } catch (IOException ignored) { }
        }
        return text.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.capacitors_formula, container, false);
        bindViews();
        return rootView;
    }
}
