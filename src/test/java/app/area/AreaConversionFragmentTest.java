/*
 * Exercises the area converter at ConverterPhoneActivity menu position 1. Each case taps a from
 * and a to unit button, types the value, presses calculate and compares the joined answer value
 * and symbol. Three unit pairs are checked in turn on the same page, then a blank field must give
 * the enter_value toast, and the formula page must list the acre rule.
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

import app.formulas.AreaFormulaFragment;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class AreaConversionFragmentTest {

    /** The unit is found by the button's label, so each label must name a registry unit. */
    @Test
    public void labelledUnitsConvert() {
        Screens.useDeviceKeyboard(true);
        FragmentActivity activity = Screens.openPhone(ConverterPhoneActivity.class, 1);
        View root = Screens.find(activity, AreaConversionFragment.class).getView();

        tap(root, R.id.rbAreaConFromHa);
        tap(root, R.id.rbAreaConToAcre);
        type(root, R.id.etAreaConKnown, "1");
        tap(root, R.id.bBasicCalc);
        // 1 ha is 10000 m², and 10000 / 4046.8564224 = 2.4710538…, shown to seven decimals.
        assertEquals("2.4710538 ac", answer(root, R.id.tvAreaConAnsValue, R.id.tvAreaConAnsSymbol));

        tap(root, R.id.rbAreaConFromSqFt);
        tap(root, R.id.rbAreaConToSqIn);
        type(root, R.id.etAreaConKnown, "2");
        tap(root, R.id.bBasicCalc);
        // 1 ft² is 144 in², so 2 ft² gives 288, and a whole result shows no decimal part.
        assertEquals("288 in²", answer(root, R.id.tvAreaConAnsValue, R.id.tvAreaConAnsSymbol));

        // A value too small for seven decimals is shown in full, not as 0
        tap(root, R.id.rbAreaConFromSqMm);
        tap(root, R.id.rbAreaConToSqKm);
        type(root, R.id.etAreaConKnown, "1");
        tap(root, R.id.bBasicCalc);
        // 1 mm² is 10^-6 m², and 10^-6 m² is 10^-12 km², which seven decimals would round to zero.
        assertEquals("1.0E-12 km²", answer(root, R.id.tvAreaConAnsValue, R.id.tvAreaConAnsSymbol));

        type(root, R.id.etAreaConKnown, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_value);

        View formula = Screens.find(activity, AreaFormulaFragment.class).getView();
        assertTrue(text(formula, R.id.tvFormula).contains("1 acre = 4046.8564224 m^2"));
    }
}
