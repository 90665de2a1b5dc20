/*
 * Builds the LM317 formula screen: onCreateView inflates regulator_lm317_formula into rootView,
 * then bindViews fills one TextView with the regulator_lm317_formula_info raw text and two
 * ImageViews with fixed drawables. readRawResource reads that text line by line and closes its
 * reader in finally.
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
 * Shows the LM317 output voltage formulas with an explanatory text.
 */
public class RegulatorLm317FormulaFragment extends Fragment {

    /**
     * Null until onCreateView assigns it; bindViews must run after that assignment.
     */
    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in regulator_lm317_formula.
     */
    private void bindViews() {
        TextView lm317FormulaInfo = rootView.findViewById(R.id.tvLm317FormulaInfo);
        ImageView lm317VoutFormula = rootView.findViewById(R.id.ivLm317VoutFormula);
        ImageView lm317R2Formula = rootView.findViewById(R.id.ivLm317R2Formula);

        String lm317FormulaInfoText = readRawResource(getActivity(), R.raw.regulator_lm317_formula_info);
        lm317FormulaInfo.setText(lm317FormulaInfoText);

        lm317VoutFormula.setImageResource(R.drawable.regulator_lm317_formula_vout);
        lm317R2Formula.setImageResource(R.drawable.regulator_lm317_formula_r2);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        // Resources.NotFoundException is thrown here for an id with no raw resource, before
        // anything needs closing.
        final InputStream inputStream = context.getResources().openRawResource(resId);

        final InputStreamReader in = new InputStreamReader(inputStream);
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        // readLine strips the line end and the loop appends '\n', so "a\r\nb" returns "a\nb\n"; a
        // read failure returns null, discarding text already read.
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
        // false means the inflater returns the view unattached, and the fragment framework adds it
        // to container.
        rootView = inflater.inflate(R.layout.regulator_lm317_formula, container, false);
        bindViews();
        return rootView;
    }
}
