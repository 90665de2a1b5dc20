/*
 * Opens the identification phone activity at position 2, types a printed capacitor code into the
 * calculator, and checks both the converted value and the formula page's text and chart image.
 */
package app.output2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.tap;
import static testutil.Screens.text;
import static testutil.Screens.type;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.welvoza.electronicscalculatorpro.Activities.IdentificationPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.circuit.IdentificationCalculatorFragment;
import app.formulas.CapPrintedFormulaFragment;
import testutil.Screens;

/** The capacitor printed code job: its calculator has its own tests; this checks the menu path reaches it and its chart. */
@RunWith(RobolectricTestRunner.class)
public class IdentificationOutputFragmentTest {

    @Test
    public void printedCodeFromTheMenu() {
        // This is set before openPhone, so it is already in force while the screen is created.
        Screens.useDeviceKeyboard(true);
        FragmentActivity activity = Screens.openPhone(IdentificationPhoneActivity.class, 2);
        View root = Screens.find(activity, IdentificationCalculatorFragment.class).getView();
        type(root, R.id.etCapPrintedCode, "473");
        tap(root, R.id.bBasicCalc);
        // Code 473 is 47 followed by three zeros in picofarads: 47 x 10^3 pF = 47,000 pF = 47 nF.
        assertEquals("47 nF", text(root, R.id.tvCapPrintedAnsNano));

        View chart = Screens.find(activity, CapPrintedFormulaFragment.class).getView();
        assertTrue(text(chart, R.id.tvCapPrintedFormulaInfo).contains("104 = 10 * 10^4 pF"));
        ImageView codes = chart.findViewById(R.id.ivCapPrintedChart);
        // The chart is compared by the resource id the drawable was made from, which Robolectric's
        // shadow records.
        assertEquals(R.drawable.capacitor_printed_chart, shadowOf(codes.getDrawable()).getCreatedFromResId());
    }
}
