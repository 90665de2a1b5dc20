/*
 * Builds the inductor formula screen. onCreateView inflates inductors_formula into rootView, then
 * bindViews finds one TextView and three ImageViews. bindViews sets the text read from raw
 * resource inductors_formula_info by readRawResource and a fixed drawable on each image.
 * readRawResource reads the raw resource a line at a time, ends every line with '\n', and returns
 * null if reading throws.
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
 * Shows the inductor energy and time constant formulas with an explanatory text.
 */
public class InductorsFormulaFragment extends Fragment {

    /**
     * Shared between onCreateView, which sets it, and bindViews, which reads it.
     */
    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in inductors_formula.
     */
    private void bindViews() {
        // A missing id gives a null reference here, and the set call further down then throws
        // NullPointerException.
        TextView inductorsFormulaInfo = rootView.findViewById(R.id.tvInductorsFormulaInfo);
        ImageView inductorsEnergyFormula = rootView.findViewById(R.id.ivInductorsEnergyFormula);
        ImageView inductorsCurrentFormula = rootView.findViewById(R.id.ivInductorsCurrentFormula);
        ImageView inductorsTimeFormula = rootView.findViewById(R.id.ivInductorsTimeFormula);

        // getActivity() is non-null here because this runs from onCreateView while the fragment is
        // attached.
        String inductorsFormulaInfoText = readRawResource(getActivity(), R.raw.inductors_formula_info);
        inductorsFormulaInfo.setText(inductorsFormulaInfoText);

        inductorsEnergyFormula.setImageResource(R.drawable.inductors_formula_energy);
        inductorsCurrentFormula.setImageResource(R.drawable.inductors_formula_current);
        inductorsTimeFormula.setImageResource(R.drawable.inductors_formula_time);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        // Resources.NotFoundException from an unknown id is not caught in this method.
        final InputStream inputStream = context.getResources().openRawResource(resId);

        final InputStreamReader in = new InputStreamReader(inputStream);
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        // readLine drops "\n", "\r" and "\r\n" endings alike, so "p\rq" comes back as "p\nq\n".
        try {
            while ((line = buf.readLine()) != null) text.append(line).append('\n');
        } catch (IOException e) {
            // The finally block closes the reader before this null is returned.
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
        // attachToRoot is false because the fragment manager adds the returned view to container.
        rootView = inflater.inflate(R.layout.inductors_formula, container, false);
        // Must follow the assignment, since bindViews reaches every view through rootView.
        bindViews();
        return rootView;
    }
}
