/*
 * Builds the RC filter formula screen. onCreateView inflates rc_filter_formula into rootView and
 * calls bindViews, which puts the rc_filter_formula_info raw text into a TextView and a fixed
 * drawable into each of three ImageViews. readRawResource is the static reader used for that text;
 * it needs only a Context, so it can be called without an instance.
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
 * Shows the RC filter cut-off frequency formulas with an explanatory text.
 */
public class RcFilterFormulaFragment extends Fragment {

    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in rc_filter_formula.
     */
    private void bindViews() {
        TextView filterRcFormulaInfo = rootView.findViewById(R.id.tvFilterRcFormulaInfo);
        ImageView filterRcFFormula = rootView.findViewById(R.id.ivFilterRcFFormula);
        ImageView filterRcRFormula = rootView.findViewById(R.id.ivFilterRcRFormula);
        ImageView filterRcCFormula = rootView.findViewById(R.id.ivFilterRcCFormula);

        // getActivity() is non-null here because bindViews runs from onCreateView, when the
        // fragment is attached.
        String filterRcFormulaInfoText = readRawResource(getActivity(), R.raw.rc_filter_formula_info);
        filterRcFormulaInfo.setText(filterRcFormulaInfoText);

        filterRcFFormula.setImageResource(R.drawable.filter_rc_f);
        filterRcRFormula.setImageResource(R.drawable.filter_rc_r);
        filterRcCFormula.setImageResource(R.drawable.filter_rc_c);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        final InputStream inputStream = context.getResources().openRawResource(resId);

        // With no charset given, InputStreamReader decodes with the platform default, which is
        // UTF-8 on Android.
        final InputStreamReader in = new InputStreamReader(inputStream);
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        // An empty resource skips the loop and returns ""; an IOException mid-read drops any text
        // gathered so far and returns null.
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
        // attachToRoot is false; the fragment framework adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.rc_filter_formula, container, false);
        bindViews();
        return rootView;
    }
}
