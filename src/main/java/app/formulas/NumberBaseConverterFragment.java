/*
 * Fills the conversion_formula layout with two texts read from raw resources,
 * number_base_formula_info and number_base_formula. onCreateView inflates the layout into rootView
 * and then calls bindViews. readRawResource reads each resource in its own open, read and close
 * pass.
 */
package app.formulas;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Fills the conversion_formula layout with the number base conversion texts from res/raw; it
 * shows no images.
 */
public class NumberBaseConverterFragment extends Fragment {

    private View rootView;

    /**
     * Runs after rootView is inflated from conversion_formula.
     */
    private void bindViews() {
        // findViewById returns null for an id missing from conversion_formula, and the later
        // setText call on it then throws NullPointerException.
        TextView numberBaseFormulaInfo = rootView.findViewById(R.id.tvFormulaInfo);
        TextView numberBaseFormula = rootView.findViewById(R.id.tvFormula);

        String numberBaseFormulaInfoText = readRawResource(getActivity(), R.raw.number_base_formula_info);
        // The two reads are independent: each result is its own String, or null if that read
        // failed.
        String numberBaseFormulaText = readRawResource(getActivity(), R.raw.number_base_formula);

        numberBaseFormulaInfo.setText(numberBaseFormulaInfoText);
        numberBaseFormula.setText(numberBaseFormulaText);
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

        // Each line end, whether "\n", "\r" or "\r\n", becomes a single '\n', so "a\r\nb" comes
        // back as "a\nb\n".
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
        // rootView is set before bindViews because bindViews reads the layout only through that
        // field.
        rootView = inflater.inflate(R.layout.conversion_formula, container, false);
        bindViews();
        return rootView;
    }
}
