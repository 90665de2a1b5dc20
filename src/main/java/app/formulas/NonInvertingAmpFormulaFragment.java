/*
 * Builds the non-inverting amplifier formula screen. onCreateView inflates
 * amp_non_inverting_formula, keeps the result in rootView and calls bindViews. bindViews looks up
 * one TextView and five ImageViews, loads the amp_non_inverting_formula_info text through
 * readRawResource and gives each ImageView its own drawable. rootView is the only shared state and
 * must be assigned before bindViews reads it.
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
 * Shows the non-inverting amplifier formulas with an explanatory text.
 */
public class NonInvertingAmpFormulaFragment extends Fragment {

    /**
     * Null until onCreateView assigns it; bindViews finds every child view through it.
     */
    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in amp_non_inverting_formula.
     */
    private void bindViews() {
        TextView nonInvFormulaInfo = rootView.findViewById(R.id.tvNonInvFormulaInfo);
        ImageView nonInvGainFormula = rootView.findViewById(R.id.ivNonInvGainFormula);
        ImageView nonInvVoutFormula = rootView.findViewById(R.id.ivNonInvVoutFormula);
        ImageView nonInvVinFormula = rootView.findViewById(R.id.ivNonInvVinFormula);
        ImageView nonInvRfFormula = rootView.findViewById(R.id.ivNonInvRfFormula);
        ImageView nonInvRgFormula = rootView.findViewById(R.id.ivNonInvRgFormula);

        String nonInvFormulaInfoText = readRawResource(getActivity(), R.raw.amp_non_inverting_formula_info);
        nonInvFormulaInfo.setText(nonInvFormulaInfoText);

        nonInvGainFormula.setImageResource(R.drawable.amp_non_inv_gain);
        nonInvVoutFormula.setImageResource(R.drawable.amp_non_inv_vout);
        nonInvVinFormula.setImageResource(R.drawable.amp_non_inv_vin);
        nonInvRfFormula.setImageResource(R.drawable.amp_non_inv_rf);
        nonInvRgFormula.setImageResource(R.drawable.amp_non_inv_rg);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        // An id with no raw resource throws Resources.NotFoundException here, before any reader
        // exists, so nothing is left open.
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
                // Closing the BufferedReader closes the InputStreamReader and raw stream under it;
                // because this is in finally, it also runs when the method returns null.
                buf.close();
            } catch (IOException ignored) {
            }
        }
        return text.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is not attached to container, since the fragment framework adds the
        // returned view itself; container only supplies layout parameters.
        rootView = inflater.inflate(R.layout.amp_non_inverting_formula, container, false);
        bindViews();
        return rootView;
    }
}
