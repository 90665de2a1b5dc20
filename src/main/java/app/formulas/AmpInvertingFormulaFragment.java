/*
 * Shows a fixed page of inverting amplifier formulas. onCreateView inflates amp_inverting_formula
 * into rootView and then calls loadFormulaViews. That method sets the description text, read from
 * a raw resource by readRawResource, and gives five ImageViews their drawables: input voltage,
 * output voltage, feedback resistor, input resistor and gain. rootView is the only shared state
 * and must be set before the lookups run.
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

public class AmpInvertingFormulaFragment extends Fragment {

    /* Views */
    private View rootView;


    private void loadFormulaViews(){

        // Every id looked up here must exist in amp_inverting_formula; findViewById returns null
        // for a missing id, and the following call would then throw.
        TextView infoView = rootView.findViewById(R.id.tvInvFormulaInfo);

        // INFO
        int infoResId = R.raw.amp_inverting_formula_info;
        // Yields the whole file with a '\n' after each line, or null if a read error occurs.
        String info = readRawResource(getActivity(), infoResId);

        // Update formula description
        infoView.setText(info);


        // Vin Formula
        ImageView ivFormInv0 = rootView.findViewById(R.id.ivInvVinFormula);
        ivFormInv0.setImageResource(R.drawable.amp_inv_vin);

        // Vout Formula
        ImageView ivFormInv1 = rootView.findViewById(R.id.ivInvVoutFormula);
        ivFormInv1.setImageResource(R.drawable.amp_inv_vout);

        // RF Formula
        ImageView ivFormInv2 = rootView.findViewById(R.id.ivInvRfFormula);
        ivFormInv2.setImageResource(R.drawable.amp_inv_rf);

        // Rin Formula
        ImageView ivFormInv3 = rootView.findViewById(R.id.ivInvRinFormula);
        ivFormInv3.setImageResource(R.drawable.amp_inv_rin);

        // Gain Formula
        ImageView ivFormInv4 = rootView.findViewById(R.id.ivInvGainFormula);
        ivFormInv4.setImageResource(R.drawable.amp_inv_gain);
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
            // Each line comes back without its terminator, and the loop appends '\n', so
            // Windows-style "p\r\nq" ends up as "p\nq\n"; an empty resource produces "".
            while((line = buffreader.readLine()) != null)
            {
                text.append(line);
                text.append('\n');
            }
        }

        catch(final IOException e)
        {
            // On a read error the text gathered so far is dropped and null is returned; the
            // finally block still closes the reader.
            return null;
        }
        finally
        {
            try
            {
                // Closing the BufferedReader closes the InputStreamReader and the raw stream under
                // it as well.
                buffreader.close();
            }
            catch(final IOException ignored)
            {
            }
        }
        // Reached only after the whole resource has been read without error.
        return text.toString();
    }

    // --------------------------------------------------------------------------------------------
    // onCreateView
    // --------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate view container
        rootView = inflater.inflate(R.layout.amp_inverting_formula, container, false);

        // load views
        loadFormulaViews();

        // Inflated with attachToRoot false, so the fragment framework, not this method, adds the
        // view to the container.
        return rootView;
    }
}
