/*
 * Builds the ideal transformer formula screen. onCreateView inflates transformer_formula, keeps
 * the view in rootView and calls bindViews. bindViews finds the info TextView and three
 * ImageViews, fills the text via the static readRawResource and assigns one drawable per image.
 * The only shared state is rootView, which has to be set before bindViews runs.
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
 * Shows the ideal transformer ratio formulas with an explanatory text.
 */
public class TransformerFormulaFragment extends Fragment {

    /**
     * Written only in onCreateView and read only by bindViews. Each call to onCreateView replaces
     * it with the newly inflated layout.
     */
    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in transformer_formula.
     */
    private void bindViews() {
        TextView transformerFormulaInfo = rootView.findViewById(R.id.tvTransformerFormulaInfo);
        ImageView transformerVoltageFormula = rootView.findViewById(R.id.ivTransformerVoltageFormula);
        ImageView transformerCurrentFormula = rootView.findViewById(R.id.ivTransformerCurrentFormula);
        ImageView transformerImpedanceFormula = rootView.findViewById(R.id.ivTransformerImpedanceFormula);

        // Reads the whole resource synchronously on the calling thread before the text is set.
        String transformerFormulaInfoText = readRawResource(getActivity(), R.raw.transformer_formula_info);
        transformerFormulaInfo.setText(transformerFormulaInfoText);

        transformerVoltageFormula.setImageResource(R.drawable.transformer_formula_voltage);
        transformerCurrentFormula.setImageResource(R.drawable.transformer_formula_current);
        transformerImpedanceFormula.setImageResource(R.drawable.transformer_formula_impedance);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        // openRawResource gives the bytes of the packaged file. Every exit path closes it through
        // buf.close() in the finally block.
        final InputStream inputStream = context.getResources().openRawResource(resId);

        final InputStreamReader in = new InputStreamReader(inputStream);
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        // The loop ends when readLine returns null at end of stream. A '\n' follows each line
        // because readLine strips the original terminator, so "\r\n" endings come out as "\n".
        try {
            while ((line = buf.readLine()) != null) text.append(line).append('\n');
        } catch (IOException e) {
            // Returns null rather than the partial text. Callers that pass the result on need to
            // accept null.
            return null;
        } finally {
            try {
                // Closing the BufferedReader closes the wrapped reader and stream too. An
                // exception from close is swallowed so it cannot hide the result.
                buf.close();
            } catch (IOException ignored) {
            }
        }
        return text.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager attaches the returned view.
        // bindViews then relies on rootView being set.
        rootView = inflater.inflate(R.layout.transformer_formula, container, false);
        bindViews();
        return rootView;
    }
}
