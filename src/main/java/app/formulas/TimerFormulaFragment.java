/*
 * Builds the 555 timer formula screen. onCreateView inflates timer_formula into rootView and then
 * calls bindViews. bindViews looks up one TextView and six ImageViews in that view. It fills the
 * text from a raw resource through readRawResource and gives each image a fixed drawable.
 * readRawResource is static and needs only a Context, so it does not touch rootView or any other
 * fragment state.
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
 * Shows the 555 timer astable and monostable formulas with an explanatory text.
 */
public class TimerFormulaFragment extends Fragment {

    /**
     * Set in onCreateView before bindViews runs, and overwritten each time the view is created
     * again. bindViews reads it, so calling bindViews before inflation would throw a
     * NullPointerException.
     */
    private View rootView;

    /**
     * Runs after rootView is inflated; every id must exist in timer_formula.
     */
    private void bindViews() {
        TextView timerFormulaInfo = rootView.findViewById(R.id.tvTimerFormulaInfo);
        ImageView timerHighFormula = rootView.findViewById(R.id.ivTimerHighFormula);
        ImageView timerLowFormula = rootView.findViewById(R.id.ivTimerLowFormula);
        ImageView timerPeriodFormula = rootView.findViewById(R.id.ivTimerPeriodFormula);
        ImageView timerFrequencyFormula = rootView.findViewById(R.id.ivTimerFrequencyFormula);
        ImageView timerDutyFormula = rootView.findViewById(R.id.ivTimerDutyFormula);
        ImageView timerMonostableFormula = rootView.findViewById(R.id.ivTimerMonostableFormula);

        // getActivity() supplies the Context for the resource lookup. If the read fails, the null
        // it returns goes straight to setText.
        String timerFormulaInfoText = readRawResource(getActivity(), R.raw.timer_formula_info);
        timerFormulaInfo.setText(timerFormulaInfoText);

        timerHighFormula.setImageResource(R.drawable.timer_formula_high);
        timerLowFormula.setImageResource(R.drawable.timer_formula_low);
        timerPeriodFormula.setImageResource(R.drawable.timer_formula_period);
        timerFrequencyFormula.setImageResource(R.drawable.timer_formula_frequency);
        timerDutyFormula.setImageResource(R.drawable.timer_formula_duty);
        timerMonostableFormula.setImageResource(R.drawable.timer_formula_monostable);
    }

    /**
     * Returns the raw resource text with '\n' after every line, "" for an empty file, or null if
     * reading fails.
     */
    public static String readRawResource(final Context context, final int resId) {
        // Opens a stream on the app's packaged raw resource. Closing buf in the finally block also
        // closes the reader and this stream beneath it.
        final InputStream inputStream = context.getResources().openRawResource(resId);

        // No charset is passed, so the bytes are decoded with the platform default charset.
        final InputStreamReader in = new InputStreamReader(inputStream);
        final BufferedReader buf = new BufferedReader(in);

        String line;
        StringBuilder text = new StringBuilder();

        // readLine drops each terminator, whether \n, \r or \r\n, and the loop appends '\n' in its
        // place. A file holding "a\r\nb" therefore becomes "a\nb\n", with a newline added after
        // the last line even when the file lacks one.
        try {
            while ((line = buf.readLine()) != null) text.append(line).append('\n');
        } catch (IOException e) {
            // Any text already read is thrown away. The finally block still runs and closes the
            // reader before this return completes.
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
        // itself. rootView must be assigned here, before bindViews reads it.
        rootView = inflater.inflate(R.layout.timer_formula, container, false);
        bindViews();
        return rootView;
    }
}
