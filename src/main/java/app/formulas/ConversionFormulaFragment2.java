/*
 * Shows a conversion formula page whose content the caller chooses. The raw resource ids for an
 * explanation and for the formula text arrive as fragment arguments and are kept in infoResId and
 * formulaResId. bindViews then reads both resources into two TextViews, so onCreateView must load
 * the ids before bindViews uses them.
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

public class ConversionFormulaFragment2 extends Fragment {

    private View rootView;
    /**
     * 0 means the id is not yet loaded, and Bundle.getInt also returns 0 for a missing key.
     */
    private int infoResId;
    private int formulaResId;

    private void bindViews() {
        TextView formulaInfo = rootView.findViewById(R.id.tvFormulaInfo);
        TextView formula = rootView.findViewById(R.id.tvFormula);

        String formulaInfoText = readRawResource(getActivity(), infoResId);
        String formulaText = readRawResource(getActivity(), formulaResId);

        formulaInfo.setText(formulaInfoText);
        formula.setText(formulaText);
    }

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
        rootView = inflater.inflate(R.layout.conversion_formula, container, false);
        // Raw resource ids of the texts to show come in the fragment arguments
        if (savedInstanceState == null || infoResId == 0 || formulaResId == 0) {
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                infoResId = bundle.getInt("formula_info");
                formulaResId = bundle.getInt("formula");
            }
        }
        bindViews();
        return rootView;
    }
}
