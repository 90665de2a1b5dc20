/*
 * Runs the number base converter at ConverterPhoneActivity position 4 using the page's own keypad,
 * without the useDeviceKeyboard call the other converter tests make. keys taps each button id in
 * order on the shared root, and the answer value is read alone, with no symbol. After two
 * conversions, clear and calculate must give the enter_value toast, and the formula page must show
 * the hex fraction example.
 */
package app.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.Screens.assertToast;
import static testutil.Screens.tap;
import static testutil.Screens.text;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welvoza.electronicscalculatorpro.Activities.ConverterPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class NumberBaseConverterFragmentTest {

    private View root;

    /**
     * Presses each id in argument order, so the digits are entered left to right, as typed on the
     * page.
     */
    private void keys(int... ids) {
        for (int id : ids) {
            tap(root, id);
        }
    }

    @Test
    public void ownKeypadConvertsWholeAndFractionalNumbers() {
        FragmentActivity activity = Screens.openPhone(ConverterPhoneActivity.class, 4);
        root = Screens.find(activity, NumberBaseConverterFragment.class).getView();

        tap(root, R.id.rbBaseConFromDecimal);
        tap(root, R.id.rbBaseConToHex);
        // Keys 2, 5, 5 then calculate: 255 = 15 × 16 + 15, written FF.
        keys(R.id.bBaseKB2, R.id.bBaseKB5, R.id.bBaseKB5, R.id.bBaseKBCalc);
        assertEquals("FF", text(root, R.id.tvBaseConAnsValue));

        tap(root, R.id.rbBaseConFromHex);
        tap(root, R.id.rbBaseConToBinary);
        // A.8 in base 16 is 10 + 8/16 = 10.5, and 10.5 in base 2 is 1010.1, so the keypad takes a
        // fractional hex entry.
        keys(R.id.bBaseKBA, R.id.bBaseKBDot, R.id.bBaseKB8, R.id.bBaseKBCalc);
        assertEquals("1010.1", text(root, R.id.tvBaseConAnsValue));

        // Clear empties the entry, so calculating straight away must give the enter_value toast.
        keys(R.id.bBaseKBClear, R.id.bBaseKBCalc);
        assertToast(root, R.string.enter_value);

        // The formula page class shares the simple name of the page under test, so it is written
        // fully qualified.
        View formula = Screens.find(activity, app.formulas.NumberBaseConverterFragment.class).getView();
        assertTrue(text(formula, R.id.tvFormula).contains("A.8 (hexadecimal) = 10 + 8 / 16 = 10.5"));
    }
}
