/*
 * Builds the impedance formula screen. onCreateView inflates impedance_formula into rootView, then
 * bindViews finds one TextView and eight ImageViews in it. bindViews puts the text from raw
 * resource impedance_formula_info, read by readRawResource, into the TextView. It gives each
 * ImageView the drawable whose name matches its id, from impedance_formula_series_rl through
 * impedance_formula_parallel_rlc. readRawResource joins the lines of a raw resource, each followed
 * by '\n', and yields null when reading throws.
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
 * Shows the series and parallel impedance formulas with an explanatory text.
 */
public class ImpedanceFormulaFragment extends Fragment {

    /**
     * The inflated layout; assigned in onCreateView before bindViews reads it.
     */
    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in impedance_formula.
     */
    private void bindViews() {
        // Each lookup returns null for an id absent from impedance_formula, and the set call that
        // follows then throws NullPointerException.
        TextView impedanceFormulaInfo = rootView.findViewById(R.id.tvImpedanceFormulaInfo);
        ImageView impedanceSeriesRlFormula = rootView.findViewById(R.id.ivImpedanceSeriesRlFormula);
        ImageView impedanceSeriesRcFormula = rootView.findViewById(R.id.ivImpedanceSeriesRcFormula);
        ImageView impedanceSeriesLcFormula = rootView.findViewById(R.id.ivImpedanceSeriesLcFormula);
        ImageView impedanceSeriesRlcFormula = rootView.findViewById(R.id.ivImpedanceSeriesRlcFormula);
        ImageView impedanceParallelRlFormula = rootView.findViewById(R.id.ivImpedanceParallelRlFormula);
        ImageView impedanceParallelRcFormula = rootView.findViewById(R.id.ivImpedanceParallelRcFormula);
        ImageView impedanceParallelLcFormula = rootView.findViewById(R.id.ivImpedanceParallelLcFormula);
        ImageView impedanceParallelRlcFormula = rootView.findViewById(R.id.ivImpedanceParallelRlcFormula);

        String impedanceFormulaInfoText = readRawResource(getActivity(), R.raw.impedance_formula_info);
        impedanceFormulaInfo.setText(impedanceFormulaInfoText);

        // setImageResource loads and decodes each drawable on the UI thread while the view is
        // being created.
        impedanceSeriesRlFormula.setImageResource(R.drawable.impedance_formula_series_rl);
        impedanceSeriesRcFormula.setImageResource(R.drawable.impedance_formula_series_rc);
        impedanceSeriesLcFormula.setImageResource(R.drawable.impedance_formula_series_lc);
        impedanceSeriesRlcFormula.setImageResource(R.drawable.impedance_formula_series_rlc);
        impedanceParallelRlFormula.setImageResource(R.drawable.impedance_formula_parallel_rl);
        impedanceParallelRcFormula.setImageResource(R.drawable.impedance_formula_parallel_rc);
        impedanceParallelLcFormula.setImageResource(R.drawable.impedance_formula_parallel_lc);
        impedanceParallelRlcFormula.setImageResource(R.drawable.impedance_formula_parallel_rlc);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        // Throws Resources.NotFoundException if resId names no raw resource; the exception
        // propagates to the caller.
        final InputStream inputStream = context.getResources().openRawResource(resId);

        final InputStreamReader in = new InputStreamReader(inputStream);
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        // Only an IOException from readLine ends the loop early; otherwise it runs until readLine
        // returns null at end of stream.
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
        // For a file of n lines the result holds exactly n '\n' characters; three lines "x", "y",
        // "z" give "x\ny\nz\n", with a trailing newline even if the file had none.
        return text.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to container here; the fragment manager adds the returned view.
        rootView = inflater.inflate(R.layout.impedance_formula, container, false);
        bindViews();
        return rootView;
    }
}
