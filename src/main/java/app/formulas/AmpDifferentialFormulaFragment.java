/*
 * Shows a fixed page of differential amplifier formulas. onCreateView inflates
 * amp_differential_formula into rootView, then loadFormulaViews fills it. The description text is
 * read from a raw resource by readRawResource, and three ImageViews each get one drawable: output
 * voltage, inverting gain and non-inverting gain. rootView must be assigned before
 * loadFormulaViews runs, because every lookup goes through it.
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

public class AmpDifferentialFormulaFragment extends Fragment {

    /* Views */
    private View rootView;


    private void loadFormulaViews(){

        // Each id used in this method must exist in the inflated layout; a missing one makes
        // findViewById return null, and the next call then throws.
        TextView infoView = rootView.findViewById(R.id.tvDiffFormulaInfo);

        // INFO
        int infoResId = R.raw.amp_differential_formula_info;
        // Returns the file text with a '\n' after every line, or null when a read error occurs.
        String info = readRawResource(getActivity(), infoResId);

        // Update formula description
        infoView.setText(info);


        // FORMULA Vout
        ImageView ivFormDiff0 = rootView.findViewById(R.id.ivDiffVoutFormula);
        ivFormDiff0.setImageResource(R.drawable.amp_differential_vout);


        // INV GAIN Formula
        ImageView ivFormDiff1 = rootView.findViewById(R.id.ivDiffAInvFormula);
        ivFormDiff1.setImageResource(R.drawable.amp_differential_gain_inv);


        // NON INV GAIN Formula
        ImageView ivFormDiff2 = rootView.findViewById(R.id.ivDiffANonInvFormula);
        ivFormDiff2.setImageResource(R.drawable.amp_differential_gain_non_inv);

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
            // readLine removes each line's terminator and the loop puts '\n' back, so a file with
            // lines "x" and "y" gives "x\ny\n", and an empty file gives "".
            while((line = buffreader.readLine()) != null)
            {
                text.append(line);
                text.append('\n');
            }
        }

        catch(final IOException e)
        {
            // Returning from the catch still runs the finally block, so the reader is closed on
            // failure too.
            return null;
        }
        finally
        {
            try
            {
                // Closes the readers and the underlying raw resource stream.
                buffreader.close();
            }
            catch(final IOException ignored)
            {
                // Nothing more to do if closing fails.
            }
        }
        // Only a complete read reaches this point, so a partial text is never returned.
        return text.toString();
    }

    // --------------------------------------------------------------------------------------------
    // onCreateView
    // --------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate view container
        rootView = inflater.inflate(R.layout.amp_differential_formula, container, false);

        // load views
        loadFormulaViews();

        // Returned unattached because inflate used attachToRoot false; the fragment framework
        // places it in the container.
        return rootView;
    }
}
