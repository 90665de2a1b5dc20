/*
 * Shows a fixed page of RC circuit DC formulas. onCreateView inflates rc_dc_circuit_formula into
 * rootView, then loadFormulaViews sets the description text from a raw resource via
 * readRawResource and assigns drawables to 15 ImageViews. These are one time-constant image plus a
 * charge and a discharge section, each holding a graph and six formula images. rootView is the
 * only shared state and must be set before loadFormulaViews runs.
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

public class RcCircuitFormulaFragment extends Fragment {

    /* Views */
    private View rootView;


    private void loadFormulaViews(){

        // Every id used below must be present in rc_dc_circuit_formula; findViewById returns null
        // for an absent id, and the next call would then throw.
        TextView infoView = rootView.findViewById(R.id.tvRcFormulaInfo);

        // INFO
        int infoResId = R.raw.rc_circuit_formula_info;
        // The text has a '\n' after each line of the file, or is null if reading fails.
        String info = readRawResource(getActivity(), infoResId);

        // Update formula description
        infoView.setText(info);


        // TIME CONSTANT: t = RC
        ImageView ivFormRcTc = rootView.findViewById(R.id.ivRcTCFormula);
        ivFormRcTc.setImageResource(R.drawable.rc_dc_circuit_tc);


        // CHARGE: Capacitor Charge
        ImageView ivFormRcCharge1 = rootView.findViewById(R.id.ivRcChargeGraph);
        // The charge section starts with its graph, followed by current, charge, resistor voltage,
        // capacitor voltage and two time images.
        ivFormRcCharge1.setImageResource(R.drawable.rc_dc_circuit_charge);

        ImageView ivFormRcCharge2 = rootView.findViewById(R.id.ivRcChargeIt);
        ivFormRcCharge2.setImageResource(R.drawable.rc_dc_circuit_charge_it);

        ImageView ivFormRcCharge3 = rootView.findViewById(R.id.ivRcChargeQt);
        ivFormRcCharge3.setImageResource(R.drawable.rc_dc_circuit_charge_qt);

        ImageView ivFormRcCharge4 = rootView.findViewById(R.id.ivRcChargeVr);
        ivFormRcCharge4.setImageResource(R.drawable.rc_dc_circuit_charge_vr);

        ImageView ivFormRcCharge5 = rootView.findViewById(R.id.ivRcChargeVc);
        ivFormRcCharge5.setImageResource(R.drawable.rc_dc_circuit_charge_vc);

        ImageView ivFormRcCharge6 = rootView.findViewById(R.id.ivRcChargeTi);
        // rc_dc_circuit_ti is the same drawable shown again in the discharge section at
        // ivRcDischargeTi.
        ivFormRcCharge6.setImageResource(R.drawable.rc_dc_circuit_ti);

        ImageView ivFormRcCharge7 = rootView.findViewById(R.id.ivRcChargeTq);
        ivFormRcCharge7.setImageResource(R.drawable.rc_dc_circuit_charge_tq);


        // DISCHARGE: Capacitor Discharge
        ImageView ivFormRcDischarge1 = rootView.findViewById(R.id.ivRcDischargeGraph);
        // The discharge section mirrors the charge section view for view, using discharge
        // drawables except for the shared time image.
        ivFormRcDischarge1.setImageResource(R.drawable.rc_dc_circuit_discharge);

        ImageView ivFormRcDischarge2 = rootView.findViewById(R.id.ivRcDischargeIt);
        ivFormRcDischarge2.setImageResource(R.drawable.rc_dc_circuit_discharge_it);

        ImageView ivFormRcDischarge3 = rootView.findViewById(R.id.ivRcDischargeQt);
        ivFormRcDischarge3.setImageResource(R.drawable.rc_dc_circuit_discharge_qt);

        ImageView ivFormRcDischarge4 = rootView.findViewById(R.id.ivRcDischargeVr);
        ivFormRcDischarge4.setImageResource(R.drawable.rc_dc_circuit_discharge_vr);

        ImageView ivFormRcDischarge5 = rootView.findViewById(R.id.ivRcDischargeVc);
        ivFormRcDischarge5.setImageResource(R.drawable.rc_dc_circuit_discharge_vc);

        ImageView ivFormRcDischarge6 = rootView.findViewById(R.id.ivRcDischargeTi);
        ivFormRcDischarge6.setImageResource(R.drawable.rc_dc_circuit_ti);

        ImageView ivFormRcDischarge7 = rootView.findViewById(R.id.ivRcDischargeTq);
        ivFormRcDischarge7.setImageResource(R.drawable.rc_dc_circuit_discharge_tq);
    }


    // -------------------------------------------------------------------
    // read text file from res/raw
    // -------------------------------------------------------------------
    public static String readRawResource(final Context context, final int resource)
    {
        final InputStream inputStream = context.getResources().openRawResource(
                resource);
        final InputStreamReader inputreader = new InputStreamReader(inputStream);
        // No charset is given, so the platform default charset decodes the bytes.
        final BufferedReader buffreader = new BufferedReader(inputreader);
        final StringBuilder text = new StringBuilder();

        try
        {
            String line;
            // readLine drops each terminator and '\n' is appended instead, so "a\r\nb" becomes
            // "a\nb\n"; an empty file yields "".
            while((line = buffreader.readLine()) != null)
            {
                text.append(line);
                text.append('\n');
            }
        }

        catch(final IOException e)
        {
            // Text read before the error is discarded and null is returned; the finally block
            // still runs and closes the reader.
            return null;
        }
        finally
        {
            try
            {
                // Closing the BufferedReader also closes the InputStreamReader and the raw
                // InputStream.
                buffreader.close();
            }
            catch(final IOException ignored)
            {
            }
        }
        // Only reached after the whole resource has been read without error.
        return text.toString();
    }

    // --------------------------------------------------------------------------------------------
    // onCreateView
    // --------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate view container
        rootView = inflater.inflate(R.layout.rc_dc_circuit_formula, container, false);

        // load views
        loadFormulaViews();

        // Inflated with attachToRoot false, so the fragment framework adds the returned view to
        // the container.
        return rootView;
    }
}
