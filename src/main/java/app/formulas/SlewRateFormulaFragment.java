/*
 * Builds the slew rate formula screen. onCreateView inflates slew_rate_formula into rootView and
 * calls bindViews, which loads the slew_rate_formula_info raw text into one TextView and gives
 * each of four ImageViews a fixed drawable. The text comes from readRawResource, a static reader
 * that needs only a Context and closes its reader in a finally block.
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
 * Shows the slew rate formulas with an explanatory text.
 */
public class SlewRateFormulaFragment extends Fragment {

    /**
     * Null until onCreateView runs; bindViews reads all child views through it.
     */
    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in slew_rate_formula.
     */
    private void bindViews() {
        TextView slewRateFormulaInfo = rootView.findViewById(R.id.tvSlewRateFormulaInfo);
        ImageView slewRateSrFormula = rootView.findViewById(R.id.ivSlewRateSrFormula);
        ImageView slewRateFmaxFormula = rootView.findViewById(R.id.ivSlewRateFmaxFormula);
        ImageView slewRateVpkFormula = rootView.findViewById(R.id.ivSlewRateVpkFormula);
        ImageView slewRateVrmsFormula = rootView.findViewById(R.id.ivSlewRateVrmsFormula);

        // The raw file is read on the calling thread during view creation, before any image is
        // set.
        String slewRateFormulaInfoText = readRawResource(getActivity(), R.raw.slew_rate_formula_info);
        slewRateFormulaInfo.setText(slewRateFormulaInfoText);

        slewRateSrFormula.setImageResource(R.drawable.slew_rate_formula_sr);
        slewRateFmaxFormula.setImageResource(R.drawable.slew_rate_formula_fmax);
        slewRateVpkFormula.setImageResource(R.drawable.slew_rate_formula_vpk);
        slewRateVrmsFormula.setImageResource(R.drawable.slew_rate_formula_vrms);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        final InputStream inputStream = context.getResources().openRawResource(resId);

        final InputStreamReader in = new InputStreamReader(inputStream);
        // BufferedReader supplies readLine, which splits on '\n', '\r' or "\r\n".
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        // If an IOException occurs mid-read, the text gathered so far is dropped and null is
        // returned; an empty file returns "".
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
        // The view is returned unattached; the fragment framework adds it to container.
        rootView = inflater.inflate(R.layout.slew_rate_formula, container, false);
        bindViews();
        return rootView;
    }
}
