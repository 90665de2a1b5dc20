/*
 * Builds the screen inflated from parallel_circuits_formula. onCreateView inflates that layout
 * into rootView and calls bindViews, which fills one TextView with the
 * parallel_circuits_formula_info raw text and three ImageViews with fixed drawables.
 * readRawResource reads the text. rootView must be set before bindViews runs.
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
 * Shows parallel resistor, capacitor and inductor formulas with an explanatory text.
 */
public class SemiconductorsFormulaFragment extends Fragment {

    /**
     * Assigned in onCreateView; bindViews finds all its views through it.
     */
    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in parallel_circuits_formula.
     */
    private void bindViews() {
        TextView parallelComponentsFormulaInfo = rootView.findViewById(R.id.tvParallelComponentsFormulaInfo);
        ImageView parallelComponentsResistorFormula = rootView.findViewById(R.id.ivParallelComponentsResistorFormula);
        ImageView parallelComponentsCapacitorFormula = rootView.findViewById(R.id.ivParallelComponentsCapacitorFormula);
        ImageView parallelComponentsInductorFormula = rootView.findViewById(R.id.ivParallelComponentsInductorFormula);

        // getActivity() is the Context; bindViews runs inside onCreateView, when the fragment is
        // attached to an activity.
        String parallelComponentsFormulaInfoText = readRawResource(getActivity(), R.raw.parallel_circuits_formula_info);
        parallelComponentsFormulaInfo.setText(parallelComponentsFormulaInfoText);

        parallelComponentsResistorFormula.setImageResource(R.drawable.parallel_formula_resistor);
        parallelComponentsCapacitorFormula.setImageResource(R.drawable.parallel_formula_capacitor);
        parallelComponentsInductorFormula.setImageResource(R.drawable.parallel_formula_inductor);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        // Fails with Resources.NotFoundException for an id with no raw resource; no stream exists
        // yet, so nothing is left open.
        final InputStream inputStream = context.getResources().openRawResource(resId);

        final InputStreamReader in = new InputStreamReader(inputStream);
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        // Each readLine result lacks its line end, so appending '\n' rebuilds the text: "a\nb"
        // becomes "a\nb\n", and an empty file stays "".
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
        // attachToRoot is false because the fragment framework adds the returned view to
        // container.
        rootView = inflater.inflate(R.layout.parallel_circuits_formula, container, false);
        bindViews();
        return rootView;
    }
}
