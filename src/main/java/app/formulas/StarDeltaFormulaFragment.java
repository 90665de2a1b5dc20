/*
 * Builds the star-delta formula screen. onCreateView inflates star_delta_formula into rootView and
 * calls bindViews, which fills one TextView with the star_delta_formula_info raw text and six
 * ImageViews with fixed drawables. readRawResource reads that text line by line. rootView is the
 * only state and must be set before bindViews runs.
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
 * Shows the star to delta and delta to star formulas with an explanatory text.
 */
public class StarDeltaFormulaFragment extends Fragment {

    /**
     * Holds the layout inflated in onCreateView; bindViews looks up every view through it.
     */
    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in star_delta_formula.
     */
    private void bindViews() {
        TextView starDeltaFormulaInfo = rootView.findViewById(R.id.tvStarDeltaFormulaInfo);
        ImageView starDeltaRaFormula = rootView.findViewById(R.id.ivStarDeltaRaFormula);
        ImageView starDeltaRbFormula = rootView.findViewById(R.id.ivStarDeltaRbFormula);
        ImageView starDeltaRcFormula = rootView.findViewById(R.id.ivStarDeltaRcFormula);
        ImageView starDeltaR1Formula = rootView.findViewById(R.id.ivStarDeltaR1Formula);
        ImageView starDeltaR2Formula = rootView.findViewById(R.id.ivStarDeltaR2Formula);
        ImageView starDeltaR3Formula = rootView.findViewById(R.id.ivStarDeltaR3Formula);

        // getActivity() supplies the Context, and the fragment is attached for the whole of
        // onCreateView, where bindViews is called.
        String starDeltaFormulaInfoText = readRawResource(getActivity(), R.raw.star_delta_formula_info);
        starDeltaFormulaInfo.setText(starDeltaFormulaInfoText);

        starDeltaRaFormula.setImageResource(R.drawable.star_delta_formula_ra);
        starDeltaRbFormula.setImageResource(R.drawable.star_delta_formula_rb);
        starDeltaRcFormula.setImageResource(R.drawable.star_delta_formula_rc);
        starDeltaR1Formula.setImageResource(R.drawable.star_delta_formula_r1);
        starDeltaR2Formula.setImageResource(R.drawable.star_delta_formula_r2);
        starDeltaR3Formula.setImageResource(R.drawable.star_delta_formula_r3);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        // An id with no raw resource throws Resources.NotFoundException here, before any reader
        // exists.
        final InputStream inputStream = context.getResources().openRawResource(resId);

        final InputStreamReader in = new InputStreamReader(inputStream);
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        // Worked case: lines "a" and "b" joined by "\r\n" with no final newline return "a\nb\n"; a
        // mid-read IOException returns null instead of partial text.
        try {
            while ((line = buf.readLine()) != null) text.append(line).append('\n');
        } catch (IOException e) {
            return null;
        } finally {
            try {
                // Closes the reader chain down to the raw stream, even on the null return; a close
                // error is ignored and the built text is still returned.
                buf.close();
            } catch (IOException ignored) {
            }
        }
        return text.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to
        // container.
        rootView = inflater.inflate(R.layout.star_delta_formula, container, false);
        bindViews();
        return rootView;
    }
}
