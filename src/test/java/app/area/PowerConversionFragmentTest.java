/*
 * Checks the power converter at ConverterPhoneActivity position 5. Each case picks from and to
 * unit buttons, types a value, calculates and reads the answer. A blank entry must then give
 * enter_value, and the formula page must carry the UK horsepower rule.
 */
package app.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.Screens.answer;
import static testutil.Screens.assertToast;
import static testutil.Screens.tap;
import static testutil.Screens.text;
import static testutil.Screens.type;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welvoza.electronicscalculatorpro.Activities.ConverterPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.formulas.ConversionFormulaFragment;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class PowerConversionFragmentTest {

    /** The unit is found by the button's label, so each label must name a registry unit. */
    @Test
    public void labelledUnitsConvert() {
        Screens.useDeviceKeyboard(true);
        FragmentActivity activity = Screens.openPhone(ConverterPhoneActivity.class, 5);
        View root = Screens.find(activity, PowerConversionFragment.class).getView();

        tap(root, R.id.rbPowerConFromHp);
        tap(root, R.id.rbPowerConToW);
        type(root, R.id.etPowerConKnown, "1");
        tap(root, R.id.bBasicCalc);
        // Value and symbol are compared together here; an entry of 1 must give 735.49875 W.
        assertEquals("735.49875 W", answer(root, R.id.tvPowerConAnsValue, R.id.tvPowerConAnsSymbol));

        tap(root, R.id.rbPowerConFromKW);
        tap(root, R.id.rbPowerConToHpUK);
        type(root, R.id.etPowerConKnown, "1");
        tap(root, R.id.bBasicCalc);
        // 1000 / 745.69987 = 1.3410221, the inverse of the formula line checked below; only the
        // value text is compared, not its symbol.
        assertEquals("1.3410221", text(root, R.id.tvPowerConAnsValue));

        type(root, R.id.etPowerConKnown, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_value);

        // The formula text lives in the activity's ConversionFormulaFragment, not in the
        // converter's root view.
        View formula = Screens.find(activity, ConversionFormulaFragment.class).getView();
        assertTrue(text(formula, R.id.tvFormula).contains("1 hp (UK, imperial) = 745.69987 W"));
    }
}
