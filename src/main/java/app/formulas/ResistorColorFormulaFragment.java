/*
 * Shows the resistor colour-code reference page, built entirely from bundled resources: nine raw
 * text resources fill nine TextViews and one drawable fills the chart ImageView. onCreateView
 * inflates the layout into rootView first, because bindViews finds every view through it. The
 * static readRawResource opens, reads and closes a fresh stream for each resource, so nine
 * resources mean nine separate reads.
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

public class ResistorColorFormulaFragment extends Fragment {

    /**
     * Holds the inflated layout between inflation and binding, and is reassigned on each
     * onCreateView.
     */
    private View rootView;

    /**
     * Pairs each view with its resource by position. The first three TextViews take the general,
     * value and colour info texts, the next three take the four-, five- and six-band value texts,
     * and the last three take the matching colour texts.
     */
    private void bindViews() {
        TextView resistorColorFormulaInfo = rootView.findViewById(R.id.tvResistorColorFormulaInfo);
        TextView resistorColorFormulaResValueInfo = rootView.findViewById(R.id.tvResistorColorFormulaResValueInfo);
        TextView resistorColorFormulaResColorInfo = rootView.findViewById(R.id.tvResistorColorFormulaResColorInfo);
        TextView resistorColorFormula4BandsValue = rootView.findViewById(R.id.tvResistorColorFormula4BandsValue);
        TextView resistorColorFormula5BandsValue = rootView.findViewById(R.id.tvResistorColorFormula5BandsValue);
        TextView resistorColorFormula6BandsValue = rootView.findViewById(R.id.tvResistorColorFormula6BandsValue);
        TextView resistorColorFormula4BandsColor = rootView.findViewById(R.id.tvResistorColorFormula4BandsColor);
        TextView resistorColorFormula5BandsColor = rootView.findViewById(R.id.tvResistorColorFormula5BandsColor);
        TextView resistorColorFormula6BandsColor = rootView.findViewById(R.id.tvResistorColorFormula6BandsColor);
        ImageView resistorColorFormulaChart = rootView.findViewById(R.id.ivResistorColorFormulaChart);

        // All texts are read before any is shown. A failed read leaves only that entry null, and
        // the rest still load.
        String resistorColorFormulaInfoText = readRawResource(getActivity(), R.raw.resistor_color_formula_info);
        String resistorColorFormulaValueInfoText = readRawResource(getActivity(), R.raw.resistor_color_formula_value_info);
        String resistorColorFormulaColorInfoText = readRawResource(getActivity(), R.raw.resistor_color_formula_color_info);
        String resistorColorFormula4Value = readRawResource(getActivity(), R.raw.resistor_color_formula_value_four_band);
        String resistorColorFormula5Value = readRawResource(getActivity(), R.raw.resistor_color_formula_value_five_band);
        String resistorColorFormula6Value = readRawResource(getActivity(), R.raw.resistor_color_formula_value_six_band);
        String resistorColorFormula4Color = readRawResource(getActivity(), R.raw.resistor_color_formula_color_four_band);
        String resistorColorFormula5Color = readRawResource(getActivity(), R.raw.resistor_color_formula_color_five_band);
        String resistorColorFormula6Color = readRawResource(getActivity(), R.raw.resistor_color_formula_color_six_band);

        resistorColorFormulaInfo.setText(resistorColorFormulaInfoText);
        resistorColorFormulaResValueInfo.setText(resistorColorFormulaValueInfoText);
        resistorColorFormulaResColorInfo.setText(resistorColorFormulaColorInfoText);
        resistorColorFormula4BandsValue.setText(resistorColorFormula4Value);
        resistorColorFormula5BandsValue.setText(resistorColorFormula5Value);
        resistorColorFormula6BandsValue.setText(resistorColorFormula6Value);
        resistorColorFormula4BandsColor.setText(resistorColorFormula4Color);
        resistorColorFormula5BandsColor.setText(resistorColorFormula5Color);
        resistorColorFormula6BandsColor.setText(resistorColorFormula6Color);
        resistorColorFormulaChart.setImageResource(R.drawable.resistor_color_chart);
    }

    /**
     * Reads with readLine, so \n, \r and \r\n terminators each come back as a single '\n'; for
     * example, "a\rb" yields "a\nb\n". Returns "" for an empty resource and null if reading
     * throws.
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
            // The finally block still closes the reader before this null reaches the caller.
            return null;
        } finally {
            try {
                buf.close();
            } catch (IOException ignored) {
                // Nothing more to do once the text has been read or the read has failed.
            }
        }
        return text.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built anew on each call, so bindViews re-reads every resource each time.
        rootView = inflater.inflate(R.layout.resistor_color_formula, container, false);
        bindViews();
        return rootView;
    }
}
