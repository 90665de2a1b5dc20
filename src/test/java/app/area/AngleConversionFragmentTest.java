/*
 * Drives the angle converter page of ConverterPhoneActivity, opened at menu position 0, through
 * Robolectric. Each case picks a from and a to unit with radio buttons, types a value, presses
 * calculate and reads the answer value and symbol joined. A blank entry must then raise the
 * enter_value toast, and the formula page held by the same activity must show the gradian rule.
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

import app.formulas.AngleFormulaFragment;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class AngleConversionFragmentTest {

    @Test
    public void degreesGradiansAndRadians() {
        Screens.useDeviceKeyboard(true);
        FragmentActivity activity = Screens.openPhone(ConverterPhoneActivity.class, 0);
        View root = Screens.find(activity, AngleConversionFragment.class).getView();

        tap(root, R.id.rbAngleConFromDegree);
        tap(root, R.id.rbAngleConToRadian);
        type(root, R.id.etAngleConKnown, "90");
        tap(root, R.id.bBasicCalc);
        // 90 × π/180 = 1.570796…, shown rounded to four places.
        assertEquals("1.5708 Radians", answer(root, R.id.tvAngleConAnsValue, R.id.tvAngleConAnsSymbol));

        tap(root, R.id.rbAngleConFromGradian);
        tap(root, R.id.rbAngleConToDegree);
        type(root, R.id.etAngleConKnown, "50");
        tap(root, R.id.bBasicCalc);
        // The unit buttons change without clearing the field, so the typed 50 replaces the old
        // entry; 50 × 0.9 = 45, the rule the formula text checked below states.
        assertEquals("45 Degrees", answer(root, R.id.tvAngleConAnsValue, R.id.tvAngleConAnsSymbol));

        type(root, R.id.etAngleConKnown, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_value);

        View formula = Screens.find(activity, AngleFormulaFragment.class).getView();
        assertTrue(text(formula, R.id.tvFormula).contains("degrees = gradians x 0.9"));
    }
}
