/*
 * Shows a text-only conversion formula page. onCreateView inflates conversion_formula into
 * rootView, then loadFormulaViews reads two raw text resources through readRawResource and puts
 * them into two TextViews: a description and the formula text. No images are used, and rootView
 * must be set before the lookups.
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

public class ConversionFormulaFragment extends Fragment {

    /* Views */
    private View rootView;


    private void loadFormulaViews(){

        TextView infoView = rootView.findViewById(R.id.tvFormulaInfo);
        // Both ids must exist in conversion_formula, or findViewById returns null and the setText
        // call on it throws.
        TextView tvFormula = rootView.findViewById(R.id.tvFormula);

        int infoResId = R.raw.power_formula_info;
        String info = readRawResource(getActivity(), infoResId);

        int formulaResId = R.raw.power_formula;
        // Each call opens and closes its own stream, so either result can be null on its own if
        // its read fails.
        String formula = readRawResource(getActivity(), formulaResId);

        // Update formula description
        infoView.setText(info);
        tvFormula.setText(formula);
    }


    // -------------------------------------------------------------------
    // read text file from res/raw
    // -------------------------------------------------------------------
    public static String readRawResource(final Context context, final int resource)
    {
        final InputStream inputStream = context.getResources().openRawResource(
                resource);
        final InputStreamReader inputreader = new InputStreamReader(inputStream);
        final BufferedReader buffreader = new BufferedReader(inputreader);
        final StringBuilder text = new StringBuilder();

        try
        {
            String line;
            // Terminators are stripped by readLine and replaced with '\n', so two lines "a" and
            // "b" give "a\nb\n", and an empty file gives "".
            while((line = buffreader.readLine()) != null)
            {
                text.append(line);
                text.append('\n');
            }
        }

        catch(final IOException e)
        {
            // A read error returns null instead of partial text; the finally block still closes
            // the reader.
            return null;
        }
        finally
        {
            // Closing the BufferedReader closes the whole chain down to the raw stream; a close
            // failure is swallowed so that it cannot replace the value being returned.
            try { buffreader.close(); } catch(final IOException ignored) { }
        }
        return text.toString();
    }

    // --------------------------------------------------------------------------------------------
    // onCreateView
    // --------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate view container
        rootView = inflater.inflate(R.layout.conversion_formula, container, false);

        // load views
        loadFormulaViews();

        // Inflated with attachToRoot false, so the view is returned unattached for the framework
        // to add.
        return rootView;
    }
}
