/*
 * Builds the Wheatstone bridge formula screen. onCreateView inflates wheatstone_formula into
 * rootView, then bindViews finds the info TextView and two ImageViews, for Rx and Vout. It fills
 * the text with the result of the static readRawResource and assigns each image its drawable.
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
 * Shows the Wheatstone bridge formulas with an explanatory text.
 */
public class WheatstoneFormulaFragment extends Fragment {

    /**
     * Set by onCreateView and read by bindViews. It must hold the inflated layout before any
     * findViewById call.
     */
    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in wheatstone_formula.
     */
    private void bindViews() {
        TextView wheatstoneFormulaInfo = rootView.findViewById(R.id.tvWheatstoneFormulaInfo);
        ImageView wheatstoneRxFormula = rootView.findViewById(R.id.ivWheatstoneRxFormula);
        ImageView wheatstoneVoutFormula = rootView.findViewById(R.id.ivWheatstoneVoutFormula);

        // The info text is read in full from the raw resource before being shown. A failed read
        // yields null here.
        String wheatstoneFormulaInfoText = readRawResource(getActivity(), R.raw.wheatstone_formula_info);
        wheatstoneFormulaInfo.setText(wheatstoneFormulaInfoText);

        wheatstoneRxFormula.setImageResource(R.drawable.wheatstone_formula_rx);
        wheatstoneVoutFormula.setImageResource(R.drawable.wheatstone_formula_vout);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        // Closing buf in the finally block also closes this stream, on both the normal and the
        // failing path.
        final InputStream inputStream = context.getResources().openRawResource(resId);

        final InputStreamReader in = new InputStreamReader(inputStream);
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        // readLine strips terminators, so the loop puts '\n' back after each line. Lines "R" and
        // "V" become "R\nV\n".
        try {
            while ((line = buf.readLine()) != null) text.append(line).append('\n');
        } catch (IOException e) {
            // Partial text is discarded on a read error, and the reader is still closed by the
            // finally block.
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
        // Uses attachToRoot false because the fragment manager attaches the returned view.
        // rootView is assigned before bindViews reads it.
        rootView = inflater.inflate(R.layout.wheatstone_formula, container, false);
        bindViews();
        return rootView;
    }
}
