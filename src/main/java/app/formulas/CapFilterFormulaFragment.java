/*
 * Shows a static reference page for capacitor-filter formulas. onCreateView inflates the layout
 * into rootView, then bindViews fills it with one explanatory text read from a raw resource and
 * thirteen formula drawables. rootView is the only shared state and must be assigned before
 * bindViews runs, because every lookup goes through it. readRawResource is a self-contained static
 * helper that turns a raw text resource into a String, one line at a time.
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

public class CapFilterFormulaFragment extends Fragment {

    /**
     * Root of the inflated layout. It is set in onCreateView and read by bindViews, so it is null
     * until the first view is created.
     */
    private View rootView;

    /**
     * findViewById returns null for an id absent from the inflated layout, so every id here has to
     * exist in that layout or the setter below it throws. Views are looked up fresh on each call
     * and none are cached in fields.
     */
    private void bindViews() {
        TextView capacitorFilterFormulaInfo = rootView.findViewById(R.id.tvCapFilterFormulaInfo);
        ImageView capacitorFilterOutput = rootView.findViewById(R.id.ivCapFilterOutput1);
        ImageView capacitorFilterOutput2 = rootView.findViewById(R.id.ivCapFilterOutput2);
        ImageView capacitorFilterRippleFactor = rootView.findViewById(R.id.ivCapFilterRippleFactor);
        ImageView capacitorFilterRippleFactorFW = rootView.findViewById(R.id.ivCapFilterRippleFactorFW);
        ImageView capacitorFilterRippleFactorHW = rootView.findViewById(R.id.ivCapFilterRippleFactorHW);
        ImageView capacitorFilterRippleVppHW = rootView.findViewById(R.id.ivCapFilterRippleVppHW);
        ImageView capacitorFilterRippleVppFW = rootView.findViewById(R.id.ivCapFilterRippleVppFW);
        ImageView capacitorFilterRippleVrmsFW = rootView.findViewById(R.id.ivCapFilterRippleVrmsFW);
        ImageView capacitorFilterRippleVrmsHW = rootView.findViewById(R.id.ivCapFilterRippleVrmsHW);
        ImageView capacitorFilterVoutHW = rootView.findViewById(R.id.ivCapFilterVoutHW);
        ImageView capacitorFilterVoutFW = rootView.findViewById(R.id.ivCapFilterVoutFW);
        ImageView capacitorFilterReqCapFW = rootView.findViewById(R.id.ivCapFilterReqCapFW);
        ImageView capacitorFilterReqCapHW = rootView.findViewById(R.id.ivCapFilterReqCapHW);

        // getActivity() serves as the Context for resource access, and the fragment is attached
        // while onCreateView runs.
        String capacitorFilterFormulaInfoText = readRawResource(getActivity(), R.raw.capacitor_filter_formula_info);
        capacitorFilterFormulaInfo.setText(capacitorFilterFormulaInfoText);

        capacitorFilterOutput.setImageResource(R.drawable.capacitor_filter_output);
        capacitorFilterOutput2.setImageResource(R.drawable.capacitor_filter_output2);
        capacitorFilterRippleFactor.setImageResource(R.drawable.capacitor_filter_ripple_factor_basic);
        capacitorFilterRippleFactorFW.setImageResource(R.drawable.capacitor_filter_ripple_factor_fw);
        capacitorFilterRippleFactorHW.setImageResource(R.drawable.capacitor_filter_ripple_factor_hw);
        capacitorFilterRippleVppHW.setImageResource(R.drawable.capacitor_filter_ripple_vpp_hw);
        capacitorFilterRippleVppFW.setImageResource(R.drawable.capacitor_filter_ripple_vpp_fw);
        capacitorFilterRippleVrmsFW.setImageResource(R.drawable.capacitor_filter_ripple_vrms_fw);
        capacitorFilterRippleVrmsHW.setImageResource(R.drawable.capacitor_filter_ripple_vrms_hw);
        capacitorFilterVoutHW.setImageResource(R.drawable.capacitor_filter_vout_hw);
        capacitorFilterVoutFW.setImageResource(R.drawable.capacitor_filter_vout_fw);
        capacitorFilterReqCapFW.setImageResource(R.drawable.capacitor_filter_req_cap_fw);
        capacitorFilterReqCapHW.setImageResource(R.drawable.capacitor_filter_req_cap_hw);
    }

    /**
     * Reads the whole raw resource as text. Each line from readLine loses its terminator and gets
     * a single '\n' back, so "a\r\nb" comes out as "a\nb\n", with a trailing newline even when the
     * file lacks one. An empty resource yields "" and an IOException yields null.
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
            try {
                buf.close();
            } catch (IOException ignored) {
            }
        }
        return text.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself, so container only supplies layout parameters.
        rootView = inflater.inflate(R.layout.capacitor_filter_formula, container, false);
        bindViews();
        return rootView;
    }
}
