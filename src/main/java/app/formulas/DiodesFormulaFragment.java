/*
 * Builds the diode formula screen. onCreateView inflates diodes_formula into rootView, then
 * bindViews finds one TextView and four ImageViews in it. It sets the text read by readRawResource
 * from diodes_formula_info and a fixed drawable on each image. readRawResource reads a raw
 * resource as a whole, re-ending every line with '\n', and returns null if reading fails.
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
 * Shows the Shockley diode equation and its rearrangements with an explanatory text.
 */
public class DiodesFormulaFragment extends Fragment {

    /**
     * Set only in onCreateView; bindViews depends on it being assigned first.
     */
    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in diodes_formula.
     */
    private void bindViews() {
        TextView diodesFormulaInfo = rootView.findViewById(R.id.tvDiodesFormulaInfo);
        ImageView diodesCurrentFormula = rootView.findViewById(R.id.ivDiodesCurrentFormula);
        ImageView diodesSaturationFormula = rootView.findViewById(R.id.ivDiodesSaturationFormula);
        ImageView diodesVoltageFormula = rootView.findViewById(R.id.ivDiodesVoltageFormula);
        ImageView diodesThermalFormula = rootView.findViewById(R.id.ivDiodesThermalFormula);

        // getActivity() is non-null here because onCreateView runs only while the fragment is
        // attached to its activity.
        String diodesFormulaInfoText = readRawResource(getActivity(), R.raw.diodes_formula_info);
        diodesFormulaInfo.setText(diodesFormulaInfoText);

        diodesCurrentFormula.setImageResource(R.drawable.diodes_formula_current);
        diodesSaturationFormula.setImageResource(R.drawable.diodes_formula_saturation);
        diodesVoltageFormula.setImageResource(R.drawable.diodes_formula_voltage);
        diodesThermalFormula.setImageResource(R.drawable.diodes_formula_thermal);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        final InputStream inputStream = context.getResources().openRawResource(resId);

        // With no charset given, InputStreamReader uses the platform default, which on Android is
        // UTF-8.
        final InputStreamReader in = new InputStreamReader(inputStream);
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        try {
            while ((line = buf.readLine()) != null) text.append(line).append('\n');
        } catch (IOException e) {
            // The finally block still closes the reader before this null reaches the caller.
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
        // itself; attaching it here as well would give the view two parents.
        rootView = inflater.inflate(R.layout.diodes_formula, container, false);
        bindViews();
        return rootView;
    }
}
