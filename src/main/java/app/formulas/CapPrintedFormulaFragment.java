/*
 * Shows the reference page for reading printed capacitor markings. onCreateView inflates the
 * layout into rootView, then bindViews puts a text read from a raw resource and a chart drawable
 * into it. rootView must be assigned before bindViews, which finds both views through it.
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

public class CapPrintedFormulaFragment extends Fragment {

    private View rootView;

    private void bindViews() {
        TextView capacitorPrintedFormulaInfo = rootView.findViewById(R.id.tvCapPrintedFormulaInfo);
        ImageView capacitorPrintedFormulaChart = rootView.findViewById(R.id.ivCapPrintedChart);

        String capacitorPrintedFormulaInfoText = readRawResource(getActivity(), R.raw.capacitor_printed_formula_info);
        capacitorPrintedFormulaInfo.setText(capacitorPrintedFormulaInfoText);
        capacitorPrintedFormulaChart.setImageResource(R.drawable.capacitor_printed_chart);
    }

    /**
     * Uses the same line-by-line reading as the other fragments in this package. Every line ends
     * with '\n' in the result, an empty resource gives "", and an IOException gives null, with the
     * reader still closed in finally.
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
            try {
                buf.close();
            } catch (IOException ignored) {
            }
        }
        return text.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before bindViews so that the lookups have a view tree to search.
        rootView = inflater.inflate(R.layout.capacitor_printed_formula, container, false);
        bindViews();
        return rootView;
    }
}
