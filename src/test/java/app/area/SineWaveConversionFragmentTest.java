/*
 * Tests the sine wave converter at ConverterPhoneActivity position 6. A first radio row chooses
 * voltage or current, and two more choose the from and to forms of the wave. After each
 * calculation the value and symbol are joined and compared, a blank entry must raise enter_value,
 * and the formula page must show the RMS-to-peak rule.
 */
package app.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.Screens.answer;
import static testutil.Screens.assertToast;
import static testutil.Screens.tap;
import static testutil.Screens.text;
import static testutil.Screens.type;
import static testutil.Screens.unit;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welvoza.electronicscalculatorpro.Activities.ConverterPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.formulas.SineWaveFormulaFragment;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class SineWaveConversionFragmentTest {

    @Test
    public void voltageAndCurrentForms() {
        Screens.useDeviceKeyboard(true);
        FragmentActivity activity = Screens.openPhone(ConverterPhoneActivity.class, 6);
        View root = Screens.find(activity, SineWaveConversionFragment.class).getView();

        tap(root, R.id.rbSineConVoltage);
        tap(root, R.id.rbSineConFromRms);
        tap(root, R.id.rbSineConToPeak);
        type(root, R.id.etSineConKnown, "230");
        tap(root, R.id.bBasicCalc);
        // 230 × √2 = 325.2691 to four places.
        assertEquals("325.2691 Vpk", answer(root, R.id.tvSineConAnsValue, R.id.tvSineConAnsSymbol));

        tap(root, R.id.rbSineConCurrent);
        tap(root, R.id.rbSineConFromP2P);
        tap(root, R.id.rbSineConToAvg);
        type(root, R.id.etSineConKnown, "10");
        unit(root, R.id.spSineConKnown, 9);
        tap(root, R.id.bBasicCalc);
        // A peak-to-peak of 10 is a peak of 5, and a sine's average over a half cycle is 2/π of
        // peak: 5 × 2/π = 10/π = 3.1831. The symbol follows spinner position 9 and the current
        // mode.
        assertEquals("3.1831 mAavg", answer(root, R.id.tvSineConAnsValue, R.id.tvSineConAnsSymbol));

        type(root, R.id.etSineConKnown, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_value);

        View formula = Screens.find(activity, SineWaveFormulaFragment.class).getView();
        assertTrue(text(formula, R.id.tvSineFormula).contains("Vp = sqrt(2) * Vrms"));
    }
}
