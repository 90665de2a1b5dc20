/*
 * Builds the Joule's law screen. onCreateView inflates joules_law_formula into rootView, then
 * bindViews finds one TextView and three ImageViews. bindViews sets the text read from raw
 * resource joules_law_formula_info through readRawResource and a fixed drawable on each image.
 * readRawResource reads a raw resource line by line, ends every line with '\n', and gives null if
 * a read throws.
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
 * Shows the Joule's law formulas with an explanatory text.
 */
public class JoulesLawFormulaFragment extends Fragment {

    /**
     * The only state; onCreateView assigns it before calling bindViews.
     */
    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in joules_law_formula.
     */
    private void bindViews() {
        // A missing id makes this reference null, and the set call below then throws
        // NullPointerException.
        TextView joulesLawFormulaInfo = rootView.findViewById(R.id.tvJoulesLawFormulaInfo);
        ImageView joulesLawEnergyFormula = rootView.findViewById(R.id.ivJoulesLawEnergyFormula);
        ImageView joulesLawCurrentFormula = rootView.findViewById(R.id.ivJoulesLawCurrentFormula);
        ImageView joulesLawPowerFormula = rootView.findViewById(R.id.ivJoulesLawPowerFormula);

        // A null result from a failed read makes setText show empty text instead of throwing.
        String joulesLawFormulaInfoText = readRawResource(getActivity(), R.raw.joules_law_formula_info);
        joulesLawFormulaInfo.setText(joulesLawFormulaInfoText);

        joulesLawEnergyFormula.setImageResource(R.drawable.joules_law_formula_energy);
        joulesLawCurrentFormula.setImageResource(R.drawable.joules_law_formula_current);
        joulesLawPowerFormula.setImageResource(R.drawable.joules_law_formula_power);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        // An id with no raw resource makes openRawResource throw Resources.NotFoundException,
        // which this method does not catch.
        final InputStream inputStream = context.getResources().openRawResource(resId);

        final InputStreamReader in = new InputStreamReader(inputStream);
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        // The loop ends when readLine returns null at end of stream; an empty file leaves the
        // builder empty.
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
        // Three lines "a", "b", "c" give "a\nb\nc\n", with a trailing newline even when the file
        // lacks one.
        return text.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false lets the fragment manager attach the view; attaching it here as well would
        // give it two parents.
        rootView = inflater.inflate(R.layout.joules_law_formula, container, false);
        bindViews();
        // The returned view is the same object rootView holds.
        return rootView;
    }
}
