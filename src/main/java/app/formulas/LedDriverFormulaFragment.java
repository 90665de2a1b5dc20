/*
 * Builds the LED driver formula screen. onCreateView inflates led_driver_formula into rootView,
 * then bindViews finds one TextView and five ImageViews. bindViews puts the text from raw resource
 * led_driver_formula_info, read by readRawResource, into the TextView and a fixed drawable into
 * each image. readRawResource reads a raw resource line by line into one string ending each line
 * with '\n', and returns null when a read throws.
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
 * Shows the LED series resistor formulas with an explanatory text.
 */
public class LedDriverFormulaFragment extends Fragment {

    /**
     * Written in onCreateView and read by bindViews; there is no other state.
     */
    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in led_driver_formula.
     */
    private void bindViews() {
        // Any id missing from led_driver_formula gives null here, and the set call on it then
        // throws NullPointerException.
        TextView ledDriverFormulaInfo = rootView.findViewById(R.id.tvLedDriverFormulaInfo);
        ImageView ledDriverRsFormula = rootView.findViewById(R.id.ivLedDriverRsFormula);
        ImageView ledDriverCurrentFormula = rootView.findViewById(R.id.ivLedDriverCurrentFormula);
        ImageView ledDriverVinFormula = rootView.findViewById(R.id.ivLedDriverVinFormula);
        ImageView ledDriverVledFormula = rootView.findViewById(R.id.ivLedDriverVledFormula);
        ImageView ledDriverPowerFormula = rootView.findViewById(R.id.ivLedDriverPowerFormula);

        // If the read failed, setText receives null and shows empty text.
        String ledDriverFormulaInfoText = readRawResource(getActivity(), R.raw.led_driver_formula_info);
        ledDriverFormulaInfo.setText(ledDriverFormulaInfoText);

        // Each drawable is loaded and decoded on the UI thread while the view is being created.
        ledDriverRsFormula.setImageResource(R.drawable.led_driver_formula_rs);
        ledDriverCurrentFormula.setImageResource(R.drawable.led_driver_formula_current);
        ledDriverVinFormula.setImageResource(R.drawable.led_driver_formula_vin);
        ledDriverVledFormula.setImageResource(R.drawable.led_driver_formula_vled);
        ledDriverPowerFormula.setImageResource(R.drawable.led_driver_formula_power);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        final InputStream inputStream = context.getResources().openRawResource(resId);

        // With no charset argument, the platform default is used, which on Android is UTF-8.
        final InputStreamReader in = new InputStreamReader(inputStream);
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        // readLine removes each terminator and the loop adds '\n', so "\r\n" endings become "\n":
        // "v\r\nw" gives "v\nw\n".
        try {
            while ((line = buf.readLine()) != null) text.append(line).append('\n');
        } catch (IOException e) {
            return null;
        } finally {
            try {
                // Closing buf also closes the reader and stream it wraps; a failure while closing
                // is ignored so that it does not replace the result.
                buf.close();
            } catch (IOException ignored) {
            }
        }
        return text.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager, which adds the returned view to
        // container.
        rootView = inflater.inflate(R.layout.led_driver_formula, container, false);
        bindViews();
        // The returned view is the same object held in rootView, which bindViews has already
        // filled.
        return rootView;
    }
}
