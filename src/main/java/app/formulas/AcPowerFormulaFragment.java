/*
 * Shows a fixed reference page of AC power formulas. When the framework asks for the view,
 * onCreateView inflates the ac_power_formula layout into rootView and then calls loadFormulaViews.
 * That method reads the description text from a raw resource through readRawResource and gives
 * each ImageView a fixed drawable. Nothing is computed after creation, and rootView is the only
 * state the methods share, so it must be set before loadFormulaViews runs.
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
 * Ignores any arguments and saved state, so every instance builds the same page.
 */
public class AcPowerFormulaFragment extends Fragment {

    /* Views */
    private View rootView;


    /**
     * Every id used here must exist in ac_power_formula, because findViewById returns null for a
     * missing id and the set call on the next line would then throw.
     */
    private void loadFormulaViews(){

        TextView infoView = rootView.findViewById(R.id.tvAcPowerFormulaInfo);

        // INFO
        int infoResId = R.raw.ac_power_formula_info;
        // getActivity() supplies the Context whose resources hold the raw text; the result has a
        // '\n' after every line of the file, or is null if reading fails.
        String info = readRawResource(getActivity(), infoResId);

        // Update formula description
        infoView.setText(info);


        // POWER TRIANGLE
        ImageView ivFormAcPower0 = rootView.findViewById(R.id.ivAcPowerTriangle);
        // The triangle comes first. Active, reactive and apparent power follow, each with a
        // single-phase and a three-phase set of three images (power, current, voltage). Two power
        // factor images and one phase angle image close the page, for 22 images in all.
        ivFormAcPower0.setImageResource(R.drawable.ac_power_triangle);

        // SINGLE PHASE ACTIVE POWER [p, i, v]
        ImageView ivFormAcPower1 = rootView.findViewById(R.id.ivAcPowerActiveP1FormulaP);
        ivFormAcPower1.setImageResource(R.drawable.ac_power_single_active_p);

        ImageView ivFormAcPower2 = rootView.findViewById(R.id.ivAcPowerActiveP1FormulaI);
        ivFormAcPower2.setImageResource(R.drawable.ac_power_single_active_i);

        ImageView ivFormAcPower3 = rootView.findViewById(R.id.ivAcPowerActiveP1FormulaV);
        ivFormAcPower3.setImageResource(R.drawable.ac_power_single_active_v);


        // 3-PHASE ACTIVE POWER [p, i, v]
        ImageView ivFormAcPower4 = rootView.findViewById(R.id.ivAcPowerActiveP3FormulaP);
        ivFormAcPower4.setImageResource(R.drawable.ac_power_three_active_p);

        ImageView ivFormAcPower5 = rootView.findViewById(R.id.ivAcPowerActiveP3FormulaI);
        ivFormAcPower5.setImageResource(R.drawable.ac_power_three_active_i);

        ImageView ivFormAcPower6 = rootView.findViewById(R.id.ivAcPowerActiveP3FormulaV);
        ivFormAcPower6.setImageResource(R.drawable.ac_power_three_active_v);


        // SINGLE PHASE REACTIVE POWER [q, i, v]
        ImageView ivFormAcPower7 = rootView.findViewById(R.id.ivAcPowerReactiveQ1FormulaQ);
        ivFormAcPower7.setImageResource(R.drawable.ac_power_single_reactive_q);

        ImageView ivFormAcPower8 = rootView.findViewById(R.id.ivAcPowerReactiveQ1FormulaI);
        ivFormAcPower8.setImageResource(R.drawable.ac_power_single_reactive_i);

        ImageView ivFormAcPower9 = rootView.findViewById(R.id.ivAcPowerReactiveQ1FormulaV);
        ivFormAcPower9.setImageResource(R.drawable.ac_power_single_reactive_v);


        // 3-PHASE REACTIVE POWER
        ImageView ivFormAcPower10 = rootView.findViewById(R.id.ivAcPowerReactiveQ3FormulaQ);
        ivFormAcPower10.setImageResource(R.drawable.ac_power_three_reactive_q);

        ImageView ivFormAcPower11 = rootView.findViewById(R.id.ivAcPowerReactiveQ3FormulaI);
        ivFormAcPower11.setImageResource(R.drawable.ac_power_three_reactive_i);

        ImageView ivFormAcPower12 = rootView.findViewById(R.id.ivAcPowerReactiveQ3FormulaV);
        ivFormAcPower12.setImageResource(R.drawable.ac_power_three_reactive_v);


        // SINGLE PHASE APPARENT POWER [s, i, v]
        ImageView ivFormAcPower13 = rootView.findViewById(R.id.ivAcPowerApparentS1FormulaS);
        ivFormAcPower13.setImageResource(R.drawable.ac_power_single_apparent_s);

        ImageView ivFormAcPower14 = rootView.findViewById(R.id.ivAcPowerApparentS1FormulaI);
        ivFormAcPower14.setImageResource(R.drawable.ac_power_single_apparent_i);

        ImageView ivFormAcPower15 = rootView.findViewById(R.id.ivAcPowerApparentS1FormulaV);
        ivFormAcPower15.setImageResource(R.drawable.ac_power_single_apparent_v);


        // 3-PHASE APPARENT POWER
        ImageView ivFormAcPower16 = rootView.findViewById(R.id.ivAcPowerApparentS3FormulaS);
        ivFormAcPower16.setImageResource(R.drawable.ac_power_three_apparent_s);

        ImageView ivFormAcPower17 = rootView.findViewById(R.id.ivAcPowerApparentS3FormulaI);
        ivFormAcPower17.setImageResource(R.drawable.ac_power_three_apparent_i);

        ImageView ivFormAcPower18 = rootView.findViewById(R.id.ivAcPowerApparentS3FormulaV);
        ivFormAcPower18.setImageResource(R.drawable.ac_power_three_apparent_v);


        // POWER FACTOR
        ImageView ivFormAcPower19 = rootView.findViewById(R.id.ivAcPowerPowerFactorFormula0);
        ivFormAcPower19.setImageResource(R.drawable.ac_power_pf_cos);

        ImageView ivFormAcPower20 = rootView.findViewById(R.id.ivAcPowerPowerFactorFormula1);
        ivFormAcPower20.setImageResource(R.drawable.ac_power_pf_p_s);


        // PHASE ANGLE
        ImageView ivFormAcPower21 = rootView.findViewById(R.id.ivAcPowerPhaseAngleFormula);
        ivFormAcPower21.setImageResource(R.drawable.ac_power_angle);
    }


    // -------------------------------------------------------------------
    // read text file from res/raw
    // -------------------------------------------------------------------
    public static String readRawResource(final Context context, final int resource)
    {
        // openRawResource throws Resources.NotFoundException for an unknown id; that call sits
        // outside the try, so this exception is not caught here.
        final InputStream inputStream = context.getResources().openRawResource(
                resource);
        // No charset is passed, so the bytes are decoded with the platform default charset.
        final InputStreamReader inputreader = new InputStreamReader(inputStream);
        final BufferedReader buffreader = new BufferedReader(inputreader);
        final StringBuilder text = new StringBuilder();

        try
        {
            String line;
            // readLine strips each terminator (\n, \r or \r\n) and the loop adds back a plain
            // '\n', so "a\r\nb" becomes "a\nb\n"; an empty resource gives "".
            while((line = buffreader.readLine()) != null)
            {
                text.append(line);
                text.append('\n');
            }
        }

        catch(final IOException e)
        {
            // A read failure drops any text gathered so far and returns null rather than a partial
            // string; the finally block still runs and closes the reader.
            return null;
        }
        finally
        {
            try
            {
                // Closing the outer BufferedReader also closes the InputStreamReader and the raw
                // InputStream beneath it.
                buffreader.close();
            }
            catch(final IOException e)
            {
                // Nothing more to release.
            }
        }
        // Reached only when every line was read, so the text always ends with '\n' unless the file
        // was empty.
        return text.toString();
    }

    // --------------------------------------------------------------------------------------------
    // onCreateView
    // --------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate view container
        rootView = inflater.inflate(R.layout.ac_power_formula, container, false);

        // load views
        loadFormulaViews();

        // The view was inflated with attachToRoot false, so it is returned unattached and the
        // fragment framework adds it to the container.
        return rootView;
    }
}
