/*
 * Drives the basic calculator in two ways: the phone test reaches it from the main menu's
 * calculator button, and the second test uses the pane that a large landscape screen shows beside
 * the menu. press taps keys in order and returns the input display, so each assertion reads the
 * display after the last key. etCalcStack holds the expression being built, and C resets both.
 */
package app.circuit;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.welvoza.electronicscalculatorpro.Activities.MainMenuActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class BasicCalculatorFragmentTest {

    /**
     * Taps each key in turn, then returns the input display text.
     */
    private static String press(View calculator, int... keys) {
        for (int key : keys) {
            Screens.tap(calculator, key);
        }
        return Screens.text(calculator, R.id.tvCalcInput);
    }

    @Test
    public void keysBuildAnExpressionAndEqualsShowsItsValue() {
        View calculator = Screens.menuPage(Screens.start(), R.id.calculatorButton, BasicCalculatorFragment.class);

        // (2 + 3) × 4 = 20; the bracket is evaluated before the multiplication.
        assertEquals("20", press(calculator, R.id.bCalcBracketOpen, R.id.bCalc2, R.id.bCalcAdd, R.id.bCalc3,
                R.id.bCalcBracketClosed, R.id.bCalcMultiply, R.id.bCalc4, R.id.bCalcEquals));
        press(calculator, R.id.bCalcC);
        assertEquals("", Screens.text(calculator, R.id.etCalcStack));

        // pi times log(100), to 13 digits
        assertEquals("6.28318530718", press(calculator, R.id.bCalcPi, R.id.bCalcLog, R.id.bCalc1, R.id.bCalc0,
                R.id.bCalc0, R.id.bCalcBracketClosed, R.id.bCalcEquals));
        // The 2π just checked shows that π followed by log multiplies, and that the log key opens
        // a bracket the closing key ends: log(100) = 2.
        press(calculator, R.id.bCalcC);

        // "120%", two places left, back over the 2, then on at the end: 10% * 5
        press(calculator, R.id.bCalc1, R.id.bCalc2, R.id.bCalc0, R.id.bCalcPercentage, R.id.bCalcCursorLeft,
                R.id.bCalcCursorLeft, R.id.bCalcBack, R.id.bCalcCursorEnd, R.id.bCalcMultiply, R.id.bCalc5);
        // Deleting the 2 leaves 10%, so the expression reads 10% * 5, and equals gives 0.1 × 5 =
        // 0.5.
        assertEquals("10% * 5", Screens.text(calculator, R.id.etCalcStack));
        assertEquals("0.5", press(calculator, R.id.bCalcEquals));
        press(calculator, R.id.bCalcC);

        // 2/3 is shown to 13 decimal places, rounded up in the last one.
        assertEquals("0.6666666666667", press(calculator, R.id.bCalc2, R.id.bCalcDivide, R.id.bCalc3, R.id.bCalcEquals));
        // A digit after a result starts a new expression
        assertEquals("8", press(calculator, R.id.bCalc4, R.id.bCalcMultiply, R.id.bCalc2, R.id.bCalcEquals));
        press(calculator, R.id.bCalcC);

        // A bracket left open
        assertEquals("ERROR", press(calculator, R.id.bCalcBracketOpen, R.id.bCalc2, R.id.bCalcAdd, R.id.bCalc3,
                R.id.bCalcEquals));
        // While C empties the expression line, the input display resets to 0, even after ERROR.
        assertEquals("0", press(calculator, R.id.bCalcC));
    }

    @Test
    @Config(qualifiers = "large-land")
    public void twoPaneCalculatorPaneCalculates() {
        MainMenuActivity activity = Screens.start();
        // With the large-land qualifier the menu layout holds calculatorFragment itself, so no
        // button tap is needed to reach it.
        View calculator = activity.getSupportFragmentManager().findFragmentById(R.id.calculatorFragment).getView();

        assertEquals("9", press(calculator, R.id.bCalc1, R.id.bCalc2, R.id.bCalcMinus, R.id.bCalc3, R.id.bCalcEquals));
    }
}
