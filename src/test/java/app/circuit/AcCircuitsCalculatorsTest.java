/*
 * Walks the AC circuits menu of AcCircuitsPhoneActivity. Each test opens one position through
 * Screens.open with the expected fragment class, picks a mode with radio buttons, enters values,
 * calculates and compares name, value and symbol joined. Tests that pass false to open enter
 * values with keypad and calculate with bNSKBCalc; the others type and use bBasicCalc. Every
 * calculator test ends with a needed field empty and expects the enter_all_fields toast, and the
 * last test only checks which fragment position 4 opens.
 */
package app.circuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testutil.Screens.answer;
import static testutil.Screens.assertToast;
import static testutil.Screens.keypad;
import static testutil.Screens.open;
import static testutil.Screens.tap;
import static testutil.Screens.text;
import static testutil.Screens.type;
import static testutil.Screens.unit;

import android.view.View;

import com.welvoza.electronicscalculatorpro.Activities.AcCircuitsPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.Screens;

/** Each AC circuits job from its menu position: pick the mode, enter values, calculate, read the answer. */
@RunWith(RobolectricTestRunner.class)
public class AcCircuitsCalculatorsTest {

    /**
     * Root view of the page the current test opened, read by every helper call that follows in
     * that test.
     */
    private View root;

    @Test
    public void reactance() {
        root = open(AcCircuitsPhoneActivity.class, 0, ReactanceFragment.class, false);
        tap(root, R.id.rbInductive);
        tap(root, R.id.rbReactance);
        keypad(root, R.id.etReactanceFrequency, "50");
        keypad(root, R.id.etReactanceInductor, "100");
        unit(root, R.id.spReactanceInductor, 9);
        tap(root, R.id.bNSKBCalc);
        // X = 2πfL, and the expected 31.4159 is 10π.
        assertEquals("Xl = 31.4159 Ω",
                answer(root, R.id.tvReactanceAnsName, R.id.tvReactanceAnsValue, R.id.tvReactanceAnsSymbol));

        // Clear empties the keypad entry, so calculate finds fields missing and must refuse.
        tap(root, R.id.bNSKBClear);
        tap(root, R.id.bNSKBCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void impedance() {
        root = open(AcCircuitsPhoneActivity.class, 1, ImpedanceFragment.class, true);
        tap(root, R.id.rbImpSeries);
        tap(root, R.id.rbImpRLC);
        type(root, R.id.etImpedanceR, "30");
        type(root, R.id.etImpedanceXL, "80");
        type(root, R.id.etImpedanceXC, "40");
        tap(root, R.id.bBasicCalc);
        // √(30² + (80 − 40)²) = √2500 = 50.
        assertEquals("Z = 50 Ω", answer(root, R.id.tvImpedanceAnsName, R.id.tvImpedanceAnsValue, R.id.tvImpedanceAnsSymbol));

        type(root, R.id.etImpedanceXC, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void starDelta() {
        root = open(AcCircuitsPhoneActivity.class, 2, StarDeltaFragment.class, true);
        tap(root, R.id.rbStarToDelta);
        type(root, R.id.etStarDeltaR1, "10");
        type(root, R.id.etStarDeltaR2, "20");
        type(root, R.id.etStarDeltaR3, "30");
        tap(root, R.id.bBasicCalc);
        // The three star values give R1R2 + R2R3 + R3R1 = 200 + 600 + 300 = 1100, and each delta
        // value is that sum over one of them: 1100/10 = 110, 1100/20 = 55, 1100/30 = 36.6667.
        assertEquals("Za =  110 Ω",
                answer(root, R.id.tvStarDeltaAns1Name, R.id.tvStarDeltaAns1Value, R.id.tvStarDeltaAns1Symbol));
        assertEquals("Zb =  55 Ω",
                answer(root, R.id.tvStarDeltaAns2Name, R.id.tvStarDeltaAns2Value, R.id.tvStarDeltaAns2Symbol));
        assertEquals("Zc =  36.6667 Ω",
                answer(root, R.id.tvStarDeltaAns3Name, R.id.tvStarDeltaAns3Value, R.id.tvStarDeltaAns3Symbol));

        type(root, R.id.etStarDeltaR2, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void acPower() {
        root = open(AcCircuitsPhoneActivity.class, 3, AcPowerFragment.class, true);
        tap(root, R.id.rbAcPowerSelCalc1);
        tap(root, R.id.rbAcPowerCalc6);
        tap(root, R.id.rbAcPowerKnownActive);
        tap(root, R.id.rbAcPowerKnown2);
        type(root, R.id.etAcPowerVolt, "400");
        type(root, R.id.etAcPowerActive, "10");
        unit(root, R.id.spAcPowerActive, 7);
        type(root, R.id.etAcPowerAngle, "30");
        tap(root, R.id.bBasicCalc);
        // 10000 / (√3 × 400 × cos 30°) = 10000 / 600 = 16.6667, so the 10 entered at spinner
        // position 7 counts as 10 kW.
        assertEquals("I = 16.6667 A", answer(root, R.id.tvAcPowerAnsName, R.id.tvAcPowerAnsValue, R.id.tvAcPowerAnsSymbol));

        type(root, R.id.etAcPowerAngle, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    /** The last AC circuits item is the amplification gain ratio screen. */
    @Test
    public void gainRatioOpensTheDecibelCalculator() {
        // Only the fragment type is asserted; no values are entered on this page.
        assertNotNull(Screens.find(Screens.openPhone(AcCircuitsPhoneActivity.class, 4), DecibelRatioFragment.class));
    }
}
