/*
 * Builds the reactance formula screen. onCreateView inflates reactance_formula, stores it in
 * rootView and calls bindViews, which binds one TextView and six ImageViews. The TextView gets the
 * reactance_formula_info raw text read by readRawResource, and each ImageView gets one fixed
 * drawable.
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
 * Shows the inductive and capacitive reactance formulas with an explanatory text.
 */
public class ReactanceFormulaFragment extends Fragment {

    /**
     * Holds the inflated layout from onCreateView onward; bindViews depends on it being set first.
     */
    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in reactance_formula.
     */
    private void bindViews() {
        TextView reactanceFormulaInfo = rootView.findViewById(R.id.tvReactanceFormulaInfo);
        ImageView reactanceXlFormula = rootView.findViewById(R.id.ivReactanceXlFormula);
        ImageView reactanceLFormula = rootView.findViewById(R.id.ivReactanceLFormula);
        ImageView reactanceFlFormula = rootView.findViewById(R.id.ivReactanceFlFormula);
        ImageView reactanceXcFormula = rootView.findViewById(R.id.ivReactanceXcFormula);
        ImageView reactanceCFormula = rootView.findViewById(R.id.ivReactanceCFormula);
        ImageView reactanceFcFormula = rootView.findViewById(R.id.ivReactanceFcFormula);

        // The text is read synchronously on the calling thread while the view is being created.
        String reactanceFormulaInfoText = readRawResource(getActivity(), R.raw.reactance_formula_info);
        reactanceFormulaInfo.setText(reactanceFormulaInfoText);

        reactanceXlFormula.setImageResource(R.drawable.reactance_formula_xl);
        reactanceLFormula.setImageResource(R.drawable.reactance_formula_l);
        reactanceFlFormula.setImageResource(R.drawable.reactance_formula_fl);
        reactanceXcFormula.setImageResource(R.drawable.reactance_formula_xc);
        reactanceCFormula.setImageResource(R.drawable.reactance_formula_c);
        reactanceFcFormula.setImageResource(R.drawable.reactance_formula_fc);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        // openRawResource throws Resources.NotFoundException for an unknown id, so an invalid id
        // fails before any reader is created.
        final InputStream inputStream = context.getResources().openRawResource(resId);

        final InputStreamReader in = new InputStreamReader(inputStream);
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        // Worked case: a resource holding "X", then "\r\n", then "Y" returns "X\nY\n", because
        // readLine strips each ending and the loop appends '\n'.
        try {
            while ((line = buf.readLine()) != null) text.append(line).append('\n');
        } catch (IOException e) {
            return null;
        } finally {
            try {
                // Closes the whole reader chain, including the raw stream; a failure to close is
                // swallowed, so the text already built is still returned.
                buf.close();
            } catch (IOException ignored) {
            }
        }
        return text.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false keeps the inflater from attaching the view; the fragment framework adds the
        // returned view to container.
        rootView = inflater.inflate(R.layout.reactance_formula, container, false);
        bindViews();
        return rootView;
    }
}
