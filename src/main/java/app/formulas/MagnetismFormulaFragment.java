/*
 * Builds the magnetism formula screen: onCreateView inflates magnetism_formula into rootView and
 * then calls bindViews, which fills one TextView from the magnetism_formula_info raw resource and
 * three ImageViews with fixed drawables. readRawResource is the static helper that turns a raw
 * resource into a String line by line. rootView is the only state, so it must be set before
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

/**
 * Shows the magnetic flux, flux density and field strength formulas with an explanatory text.
 */
public class MagnetismFormulaFragment extends Fragment {

    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in magnetism_formula.
     */
    private void bindViews() {
        TextView magnetismFormulaInfo = rootView.findViewById(R.id.tvMagnetismFormulaInfo);
        ImageView magnetismFluxFormula = rootView.findViewById(R.id.ivMagnetismFluxFormula);
        ImageView magnetismFluxDensityFormula = rootView.findViewById(R.id.ivMagnetismFluxDensityFormula);
        ImageView magnetismFieldFormula = rootView.findViewById(R.id.ivMagnetismFieldFormula);

        // getActivity() is the Context here; the fragment is attached to its activity while
        // onCreateView, the caller of bindViews, runs.
        String magnetismFormulaInfoText = readRawResource(getActivity(), R.raw.magnetism_formula_info);
        magnetismFormulaInfo.setText(magnetismFormulaInfoText);

        magnetismFluxFormula.setImageResource(R.drawable.magnetism_formula_flux);
        magnetismFluxDensityFormula.setImageResource(R.drawable.magnetism_formula_flux_density);
        magnetismFieldFormula.setImageResource(R.drawable.magnetism_formula_field);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        final InputStream inputStream = context.getResources().openRawResource(resId);

        final InputStreamReader in = new InputStreamReader(inputStream);
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        // readLine drops each line end and the loop adds back '\n', so a file holding "ab" with no
        // final newline returns "ab\n".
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
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.magnetism_formula, container, false);
        bindViews();
        return rootView;
    }
}
