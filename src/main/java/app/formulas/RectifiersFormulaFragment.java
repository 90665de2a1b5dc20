/*
 * Builds the rectifier formula screen. onCreateView inflates rectifiers_formula into rootView and
 * calls bindViews, which fills one TextView with the rectifiers_formula_info raw text and five
 * ImageViews with fixed drawables. readRawResource does the reading: it opens the resource,
 * collects it line by line, and closes its reader in a finally block whether it returns text or
 * null.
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
 * Shows the half-wave, centre-tap and bridge rectifier formulas with an explanatory text.
 */
public class RectifiersFormulaFragment extends Fragment {

    /**
     * Set once per view creation in onCreateView; bindViews reads children only through it.
     */
    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in rectifiers_formula.
     */
    private void bindViews() {
        TextView rectifiersFormulaInfo = rootView.findViewById(R.id.tvRectifiersFormulaInfo);
        ImageView rectifiersPeakFormula = rootView.findViewById(R.id.ivRectifiersPeakFormula);
        ImageView rectifiersHalfWaveFormula = rootView.findViewById(R.id.ivRectifiersHalfWaveFormula);
        ImageView rectifiersCenterTapFormula = rootView.findViewById(R.id.ivRectifiersCenterTapFormula);
        ImageView rectifiersBridgeFormula = rootView.findViewById(R.id.ivRectifiersBridgeFormula);
        ImageView rectifiersCurrentFormula = rootView.findViewById(R.id.ivRectifiersCurrentFormula);

        // getActivity() serves as the Context; the fragment is attached for the whole of
        // onCreateView, which calls bindViews.
        String rectifiersFormulaInfoText = readRawResource(getActivity(), R.raw.rectifiers_formula_info);
        rectifiersFormulaInfo.setText(rectifiersFormulaInfoText);

        rectifiersPeakFormula.setImageResource(R.drawable.rectifiers_formula_peak);
        rectifiersHalfWaveFormula.setImageResource(R.drawable.rectifiers_formula_half_wave);
        rectifiersCenterTapFormula.setImageResource(R.drawable.rectifiers_formula_center_tap);
        rectifiersBridgeFormula.setImageResource(R.drawable.rectifiers_formula_bridge);
        rectifiersCurrentFormula.setImageResource(R.drawable.rectifiers_formula_current);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        final InputStream inputStream = context.getResources().openRawResource(resId);

        // With no charset given, bytes are decoded with the platform default charset, UTF-8 on
        // Android.
        final InputStreamReader in = new InputStreamReader(inputStream);
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        // A file of three lines with no trailing newline yields those three lines, each followed
        // by '\n'; an empty file yields "".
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
        // Passing container with attachToRoot false gives the root its layout parameters without
        // adding it; the fragment framework adds the returned view.
        rootView = inflater.inflate(R.layout.rectifiers_formula, container, false);
        bindViews();
        return rootView;
    }
}
