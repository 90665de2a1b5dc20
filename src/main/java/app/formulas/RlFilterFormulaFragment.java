/*
 * Shows the RL filter formula page. onCreateView inflates the layout into rootView, then bindViews
 * sets one TextView from a raw resource and three ImageViews from formula drawables. The order
 * matters because bindViews looks up every view through rootView.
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

public class RlFilterFormulaFragment extends Fragment {

    private View rootView;

    private void bindViews() {
        TextView filterRlFormulaInfo = rootView.findViewById(R.id.tvFilterRlFormulaInfo);
        ImageView filterRlFFormula = rootView.findViewById(R.id.ivFilterRlFFormula);
        ImageView filterRlLFormula = rootView.findViewById(R.id.ivFilterRlLFormula);
        ImageView filterRlRFormula = rootView.findViewById(R.id.ivFilterRlRFormula);

        // Read synchronously on the calling thread during view creation, with the resource opened
        // and closed within this call.
        String filterRlFormulaInfoText = readRawResource(getActivity(), R.raw.filter_formula_info);
        filterRlFormulaInfo.setText(filterRlFormulaInfoText);
        filterRlFFormula.setImageResource(R.drawable.filter_rl_f);
        filterRlLFormula.setImageResource(R.drawable.filter_rl_l);
        filterRlRFormula.setImageResource(R.drawable.filter_rl_r);
    }

    /**
     * Turns a raw resource into one String by appending each line with '\n', so the three lines
     * "p", "q" and "r" give "p\nq\nr\n". An empty resource gives "" and an IOException gives null.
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
            // Closing here also closes the InputStreamReader and the underlying resource stream.
            try {
                buf.close();
            } catch (IOException ignored) {
            }
        }
        return text.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rl_filter_formula, container, false);
        bindViews();
        return rootView;
    }
}
