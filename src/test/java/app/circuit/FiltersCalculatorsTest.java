/*
 * Drives the three filter screens of FiltersPhoneActivity under Robolectric through the Screens
 * helpers. Each test opens one fragment by menu position, picks the unknown with a radio button,
 * fills values and units, presses calculate and compares the joined name, value and symbol text.
 * It then empties a needed field and expects the enter_all_fields toast. Tests opened with true
 * type into fields and press bBasicCalc; the one opened with false enters digits with keypad and
 * uses the bNSKB buttons.
 */
package app.circuit;

import static org.junit.Assert.assertEquals;
import static testutil.Screens.answer;
import static testutil.Screens.assertToast;
import static testutil.Screens.keypad;
import static testutil.Screens.open;
import static testutil.Screens.tap;
import static testutil.Screens.text;
import static testutil.Screens.type;
import static testutil.Screens.unit;

import android.view.View;

import com.welvoza.electronicscalculatorpro.Activities.FiltersPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each filters job from its menu position: pick the unknown, enter values, calculate, read the answer. */
@RunWith(RobolectricTestRunner.class)
public class FiltersCalculatorsTest {

    private View root;

    @Test
    public void rcFilter() {
        root = open(FiltersPhoneActivity.class, 0, RcFilterFragment.class, true);
        tap(root, R.id.rbRcFilterF);
        type(root, R.id.etRcFilterResistance, "1");
        unit(root, R.id.spRcFilterResistance, 7);
        type(root, R.id.etRcFilterCapacitance, "100");
        unit(root, R.id.spRcFilterCapacitance, 11);
        tap(root, R.id.bBasicCalc);
        // The asserted 1.5915 kHz matches 1/(2πRC) with R·C = 100 µs, so the two unit picks must
        // scale 1 and 100 to that product.
        assertEquals("f = 1.5915 kHz",
                answer(root, R.id.tvRcFilterAnsName, R.id.tvRcFilterAnsValue, R.id.tvRcFilterAnsSymbol));

        // Only the capacitance is blanked, so the toast can come from that one empty field alone.
        type(root, R.id.etRcFilterCapacitance, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void lcFilter() {
        root = open(FiltersPhoneActivity.class, 1, LcFilterFragment.class, false);
        tap(root, R.id.rbLcFilterFreq);
        keypad(root, R.id.etLcFilterInductance, "10");
        unit(root, R.id.spLcFilterInductance, 9);
        keypad(root, R.id.etLcFilterCapacitance, "100");
        unit(root, R.id.spLcFilterCapacitance, 11);
        tap(root, R.id.bNSKBCalc);
        // 5.0329 kHz matches 1/(2π√(LC)) with L·C = 10⁻⁹ s².
        assertEquals("f = 5.0329 kHz",
                answer(root, R.id.tvLcFilterAnsName, R.id.tvLcFilterAnsValue, R.id.tvLcFilterAnsSymbol));

        // After bNSKBClear, the same calculate press must end in the enter_all_fields toast rather
        // than show the earlier answer again.
        tap(root, R.id.bNSKBClear);
        tap(root, R.id.bNSKBCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void rlFilter() {
        root = open(FiltersPhoneActivity.class, 2, RlFilterFragment.class, true);
        tap(root, R.id.rbRlFilterFreq);
        type(root, R.id.etRlFilterResistance, "1");
        unit(root, R.id.spRlFilterResistance, 7);
        type(root, R.id.etRlFilterInductance, "10");
        unit(root, R.id.spRlFilterInductance, 9);
        tap(root, R.id.bBasicCalc);
        // 15.9155 kHz matches R/(2πL) with R/L = 10⁵ per second.
        assertEquals("f = 15.9155 kHz",
                answer(root, R.id.tvRlFilterAnsName, R.id.tvRlFilterAnsValue, R.id.tvRlFilterAnsSymbol));

        type(root, R.id.etRlFilterInductance, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }
}
