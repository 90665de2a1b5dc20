/*
 * Shows a fixed page of RL circuit DC formulas. onCreateView inflates rl_dc_circuit_formula into
 * rootView, then loadFormulaViews reads the description from a raw resource via readRawResource
 * and assigns drawables to 15 ImageViews. These are a time-constant image, a charge and a
 * discharge group (graph, current, time), and four voltage images for each phase. rootView must be
 * set before loadFormulaViews, as every lookup goes through it.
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

public class RlCircuitFormulaFragment extends Fragment {

    /* Views */
    private View rootView;


    private void loadFormulaViews(){

        // Each id below must exist in rl_dc_circuit_formula; a missing id makes findViewById
        // return null, and the following set call would throw.
        TextView infoView = rootView.findViewById(R.id.tvRLFormulaInfo);

        // INFO
        int infoResId = R.raw.rl_circuit_formula_info;
        // The text ends every file line with '\n', or is null if a read error occurs.
        String info = readRawResource(getActivity(), infoResId);

        // Update formula description
        infoView.setText(info);


        // TIME CONSTANT
        ImageView ivFormRLTc = rootView.findViewById(R.id.ivRLTCFormula);
        ivFormRLTc.setImageResource(R.drawable.rl_dc_circuit_tc);


        // CHARGE
        ImageView ivFormRLCharge0 = rootView.findViewById(R.id.ivRLChargeGraph);
        // Charge group: the graph, then the current formula, then the time formula; the discharge
        // group below follows the same order.
        ivFormRLCharge0.setImageResource(R.drawable.rl_dc_circuit_charge);

        ImageView ivFormRLCharge1 = rootView.findViewById(R.id.ivRLChargeCurrent);
        ivFormRLCharge1.setImageResource(R.drawable.rl_dc_circuit_charge_it);

        ImageView ivFormRLCharge2 = rootView.findViewById(R.id.ivRLChargeTime);
        ivFormRLCharge2.setImageResource(R.drawable.rl_dc_circuit_charge_time);


        // DISCHARGE
        ImageView ivFormRLDischarge0 = rootView.findViewById(R.id.ivRLDischargeGraph);
        ivFormRLDischarge0.setImageResource(R.drawable.rl_dc_circuit_discharge);

        ImageView ivFormRLDischarge1 = rootView.findViewById(R.id.ivRLDischargeCurrent);
        ivFormRLDischarge1.setImageResource(R.drawable.rl_dc_circuit_discharge_it);

        ImageView ivFormRLDischarge2 = rootView.findViewById(R.id.ivRLDischargeTime);
        ivFormRLDischarge2.setImageResource(R.drawable.rl_dc_circuit_discharge_time);


        // CHARGE VOLTAGES
        ImageView ivFormRlChargeVr0 = rootView.findViewById(R.id.ivRLChargeVr0);
        // Each voltage pair shows a phase-specific image first and then a general one.
        ivFormRlChargeVr0.setImageResource(R.drawable.rl_dc_circuit_charge_vr);

        ImageView ivFormRlChargeVr1 = rootView.findViewById(R.id.ivRLChargeVr1);
        // rl_dc_circuit_vr is shown here and again at ivRLDischargeVr1.
        ivFormRlChargeVr1.setImageResource(R.drawable.rl_dc_circuit_vr);

        ImageView ivFormRlChargeVl0 = rootView.findViewById(R.id.ivRLChargeVl0);
        ivFormRlChargeVl0.setImageResource(R.drawable.rl_dc_circuit_charge_vl);

        ImageView ivFormRlChargeVl1 = rootView.findViewById(R.id.ivRLChargeVl1);
        // rl_dc_circuit_vl is shown here and again at ivRLDischargeVl1.
        ivFormRlChargeVl1.setImageResource(R.drawable.rl_dc_circuit_vl);


        // DISCHARGE VOLTAGES
        ImageView ivFormRLDischargeVr0 = rootView.findViewById(R.id.ivRLDischargeVr0);
        // The discharge voltages repeat the charge layout: the phase-specific resistor voltage,
        // the shared resistor image, the phase-specific inductor voltage, then the shared inductor
        // image.
        ivFormRLDischargeVr0.setImageResource(R.drawable.rl_dc_circuit_discharge_vr);

        ImageView ivFormRLDischargeVr1 = rootView.findViewById(R.id.ivRLDischargeVr1);
        ivFormRLDischargeVr1.setImageResource(R.drawable.rl_dc_circuit_vr);

        ImageView ivFormRlDischargeVl0 = rootView.findViewById(R.id.ivRLDischargeVl0);
        ivFormRlDischargeVl0.setImageResource(R.drawable.rl_dc_circuit_discharge_vl);

        ImageView ivFormRlDischargeVl1 = rootView.findViewById(R.id.ivRLDischargeVl1);
        ivFormRlDischargeVl1.setImageResource(R.drawable.rl_dc_circuit_vl);
    }


    // -------------------------------------------------------------------
    // read text file from res/raw
    // -------------------------------------------------------------------
    public static String readRawResource(final Context context, final int resource)
    {
        // openRawResource is outside the try, so Resources.NotFoundException for an unknown id is
        // not caught by this method.
        final InputStream inputStream = context.getResources().openRawResource(
                resource);
        final InputStreamReader inputreader = new InputStreamReader(inputStream);
        final BufferedReader buffreader = new BufferedReader(inputreader);
        final StringBuilder text = new StringBuilder();

        try
        {
            String line;
            // Terminators are removed by readLine and a '\n' is appended after each line, so lines
            // "a" and "b" give "a\nb\n", and an empty file gives "".
            while((line = buffreader.readLine()) != null)
            {
                text.append(line);
                text.append('\n');
            }
        }

        catch(final IOException e)
        {
            // A read error discards the partial text and returns null; the finally block still
            // closes the reader.
            return null;
        }
        finally
        {
            try
            {
                // Closing the BufferedReader closes the InputStreamReader and the raw stream below
                // it too.
                buffreader.close();
            }
            catch(final IOException ignored)
            {
            }
        }
        // Reached only when the whole resource was read without error.
        return text.toString();
    }

    // --------------------------------------------------------------------------------------------
    // onCreateView
    // --------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate view container
        rootView = inflater.inflate(R.layout.rl_dc_circuit_formula, container, false);

        // load views
        loadFormulaViews();

        // Inflated with attachToRoot false, so the view is handed back unattached for the
        // framework to place.
        return rootView;
    }
}
