/*
 * Shows the Coulomb's law reference page. onCreateView inflates the layout into rootView, and
 * bindViews then loads one explanatory text from a raw resource and three formula drawables into
 * views found through rootView.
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

public class CoulombsFormulaFragment extends Fragment {

    private View rootView;

    /**
     * All lookups rely on rootView already holding the inflated layout, and they would throw if it
     * were unset.
     */
    private void bindViews() {
        TextView coulombsFormulaInfo = rootView.findViewById(R.id.tvCoulombsFormulaInfo);
        ImageView coulombsForceFormula = rootView.findViewById(R.id.ivCoulombsForceFormula);
        ImageView coulombsDistanceFormula = rootView.findViewById(R.id.ivCoulombsDistanceFormula);
        ImageView coulombsUnknownFormula = rootView.findViewById(R.id.ivCoulombsUnknownFormula);

        String coulombsFormulaInfoText = readRawResource(getActivity(), R.raw.coulombs_formula_info);
        coulombsFormulaInfo.setText(coulombsFormulaInfoText);

        coulombsForceFormula.setImageResource(R.drawable.coulombs_formula_force);
        coulombsDistanceFormula.setImageResource(R.drawable.coulombs_formula_distance);
        coulombsUnknownFormula.setImageResource(R.drawable.coulombs_formula_unknown);
    }

    /**
     * Builds the text with one '\n' after every line, so the result always ends in a newline
     * unless the resource is empty. An empty resource returns "", and an IOException during
     * reading yields null.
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
            // Closing the outermost reader releases the resource stream as well, and any failure
            // while closing is ignored.
            try {
                buf.close();
            } catch (IOException ignored) {
            }
        }
        return text.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.coulombs_formula, container, false);
        bindViews();
        return rootView;
    }
}
