/*
 * Walks the DC circuits menu of DcCircuitsPhoneActivity, positions 0 to 5, opening each page with
 * Screens.open and its expected fragment class. The voltage divider, opened with false, uses
 * keypad and bNSKBCalc, and the other pages type values and press bBasicCalc. Each calculator test
 * sets a mode, enters values, with spinner positions where a unit matters, calculates and compares
 * name, value and symbol joined. Further tests cover the LED supply check, the decay after the RL
 * and RC circuits are switched off, and the bridge output at and off balance.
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

import com.welvoza.electronicscalculatorpro.Activities.DcCircuitsPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each DC circuits job from its menu position: pick the mode, enter values, calculate, read the answer. */
@RunWith(RobolectricTestRunner.class)
public class DcCircuitsCalculatorsTest {

    /**
     * Root of the page the current test opened, reassigned at the start of each test.
     */
    private View root;

    @Test
    public void ohmsLaw() {
        root = open(DcCircuitsPhoneActivity.class, 0, OhmsLawDcFragment.class, true);
        tap(root, R.id.rbOhmsLawCurrent);
        tap(root, R.id.cbOhmsLawVolt);
        tap(root, R.id.cbOhmsLawResistance);
        type(root, R.id.etOhmsLawVolt, "12");
        type(root, R.id.etOhmsLawResistance, "4");
        unit(root, R.id.spOhmsLawResistance, 7);
        tap(root, R.id.bBasicCalc);
        // 12 V / 4 kΩ = 3 mA, so spinner position 7 gives kilo here, as in the amplifier tests.
        assertEquals("I = 3 mA", answer(root, R.id.tvOhmsLawAnsName, R.id.tvOhmsLawAnsValue, R.id.tvOhmsLawAnsSymbol));

        type(root, R.id.etOhmsLawResistance, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void voltageDivider() {
        root = open(DcCircuitsPhoneActivity.class, 1, VoltageDividerFragment.class, false);
        tap(root, R.id.rbVDVout);
        keypad(root, R.id.etVoltDividerVin, "12");
        keypad(root, R.id.etVoltDividerR1, "10");
        keypad(root, R.id.etVoltDividerR2, "4.7");
        unit(root, R.id.spVoltDividerR1, 7);
        unit(root, R.id.spVoltDividerR2, 7);
        tap(root, R.id.bNSKBCalc);
        // Vout = Vin × R2/(R1 + R2) = 12 × 4.7/14.7 = 3.8367 V; both resistors sit at spinner
        // position 7, so the multiplier cancels.
        assertEquals("V out = 3.8367 V",
                answer(root, R.id.tvVoltDividerAnsName, R.id.tvVoltDividerAnsValue, R.id.tvVoltDividerAnsSymbol));

        // On this keypad page the blank case is made with Clear and calculate rather than by
        // typing an empty field.
        tap(root, R.id.bNSKBClear);
        tap(root, R.id.bNSKBCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void ledDriver() {
        root = open(DcCircuitsPhoneActivity.class, 2, LedCalcFragment.class, true);
        tap(root, R.id.radioLEDRs);
        type(root, R.id.etLEDVin, "12");
        type(root, R.id.etLEDVLed, "2");
        type(root, R.id.etLEDILed, "20");
        type(root, R.id.etLEDCount, "3");
        tap(root, R.id.bBasicCalc);
        // Three LEDs drop 3 × 2 = 6 V of the 12, and 6 V / 20 mA = 300 Ω, so the 20 entered is
        // read as milliamps.
        assertEquals("Rs = 300 Ω", answer(root, R.id.tvLEDAnsName, R.id.tvLEDAnsValue, R.id.tvLEDAnsSymbol));
        // Pr = I² × Rs = 0.02² × 300 = 0.12 W = 120 mW.
        assertEquals("Pr = 120 mW",
                answer(root, R.id.tvLEDAnsPowerRName, R.id.tvLEDAnsPowerRValue, R.id.tvLEDAnsPowerRSymbol));
        // Pled = 6 V × 20 mA = 120 mW across all three LEDs together.
        assertEquals("Pled = 120 mW",
                answer(root, R.id.tvLEDAnsPowerLedName, R.id.tvLEDAnsPowerLedValue, R.id.tvLEDAnsPowerLedSymbol));
        // Ptotal = Pr + Pled = 12 V × 20 mA = 240 mW.
        assertEquals("Ptotal = 240 mW",
                answer(root, R.id.tvLEDAnsPowerTotalName, R.id.tvLEDAnsPowerTotalValue, R.id.tvLEDAnsPowerTotalSymbol));

        type(root, R.id.etLEDVin, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    /** The LEDs' total drop must stay below the supply; at or above it the answer row says so. */
    @Test
    public void ledSupplyBelowTheLedDropIsRefused() {
        root = open(DcCircuitsPhoneActivity.class, 2, LedCalcFragment.class, true);
        tap(root, R.id.radioLEDILed);
        type(root, R.id.etLEDVin, "5");
        type(root, R.id.etLEDVLed, "3.2");
        type(root, R.id.etLEDRs, "100");
        type(root, R.id.etLEDCount, "2");
        tap(root, R.id.bBasicCalc);
        // Two LEDs need 2 × 3.2 = 6.4 V, above the 5 V supply, so no current can be solved; the
        // same voltage_too_low text must fill the answer value and the latest toast.
        String tooLow = root.getContext().getString(R.string.voltage_too_low);
        assertEquals(tooLow, text(root, R.id.tvLEDAnsValue));
        assertEquals(tooLow, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rlCircuit() {
        root = open(DcCircuitsPhoneActivity.class, 3, RlDcCircuitFragment.class, true);
        tap(root, R.id.rbRlDcCalcClosedCircuit);
        tap(root, R.id.rbRlDcCurrentClosed);
        type(root, R.id.etRlDcResistance, "100");
        type(root, R.id.etRlDcInductance, "10");
        unit(root, R.id.spRlDcInductance, 9);
        type(root, R.id.etRlDcVoltage, "10");
        type(root, R.id.etRlDcTime, "100");
        unit(root, R.id.spRlDcTime, 2);
        tap(root, R.id.bBasicCalc);
        // τ = L/R, and 63.2121 mA = (10/100) × (1 − e^-1) A, so with these entries and spinner
        // positions t is exactly one time constant.
        assertEquals("It = 63.2121 mA", answer(root, R.id.tvRlDcAnsName, R.id.tvRlDcAnsValue, R.id.tvRlDcAnsSymbol));

        type(root, R.id.etRlDcTime, "");
        tap(root, R.id.bBasicCalc);
        // This page reports a blank field with enter_value, unlike the Ohm's law, divider, LED and
        // bridge pages, which use enter_all_fields.
        assertToast(root, R.string.enter_value);
    }

    /** Switched off, the current decays through R and L alone, so VR and VL are both V e^(-t/tau). */
    @Test
    public void rlCircuitSwitchedOffDecays() {
        root = open(DcCircuitsPhoneActivity.class, 3, RlDcCircuitFragment.class, true);
        tap(root, R.id.rbRlDcCalcOpenCircuit);
        tap(root, R.id.rbRlDcVDropInductorOpen);
        type(root, R.id.etRlDcResistance, "100");
        type(root, R.id.etRlDcInductance, "10");
        unit(root, R.id.spRlDcInductance, 9);
        type(root, R.id.etRlDcVoltage, "10");
        type(root, R.id.etRlDcTime, "100");
        unit(root, R.id.spRlDcTime, 2);
        tap(root, R.id.bBasicCalc);
        // At one time constant after switch-off, 10 × e^-1 = 3.6788 V.
        assertEquals("Vl = 3.6788 V", answer(root, R.id.tvRlDcAnsName, R.id.tvRlDcAnsValue, R.id.tvRlDcAnsSymbol));
        // Only the mode radio changes, so the values typed above are reused for the next
        // calculation.
        tap(root, R.id.rbRlDcVDropResistorOpen);
        tap(root, R.id.bBasicCalc);
        assertEquals("Vr = 3.6788 V", answer(root, R.id.tvRlDcAnsName, R.id.tvRlDcAnsValue, R.id.tvRlDcAnsSymbol));
        tap(root, R.id.rbRlDcCurrentOpen);
        tap(root, R.id.bBasicCalc);
        // It = (10/100) × e^-1 = 36.7879 mA.
        assertEquals("It = 36.7879 mA", answer(root, R.id.tvRlDcAnsName, R.id.tvRlDcAnsValue, R.id.tvRlDcAnsSymbol));
    }

    @Test
    public void rcCircuit() {
        root = open(DcCircuitsPhoneActivity.class, 4, RcDcCalculatorFragment.class, true);
        tap(root, R.id.rbRcDcCalcClosedCircuit);
        tap(root, R.id.rbRcDcVDropCapClosed);
        type(root, R.id.etRcDcResistance, "10");
        unit(root, R.id.spRcDcResistance, 7);
        type(root, R.id.etRcDcCapacitance, "100");
        type(root, R.id.etRcDcVoltage, "10");
        type(root, R.id.etRcDcTime, "1");
        tap(root, R.id.bBasicCalc);
        // 10 × (1 − e^-1) = 6.3212 V, so with these entries t equals one time constant RC.
        assertEquals("Vc = 6.3212 V", answer(root, R.id.tvRcDcAnsName, R.id.tvRcDcAnsValue, R.id.tvRcDcAnsSymbol));

        type(root, R.id.etRcDcVoltage, "");
        tap(root, R.id.bBasicCalc);
        // As on the RL page, a blank voltage gives enter_value.
        assertToast(root, R.string.enter_value);
    }

    /** Discharging, the capacitor drives the current through R alone, so Vr and Vc are both V e^(-t/RC). */
    @Test
    public void rcCircuitDischargeDecays() {
        root = open(DcCircuitsPhoneActivity.class, 4, RcDcCalculatorFragment.class, true);
        tap(root, R.id.rbRcDcCalcOpenCircuit);
        tap(root, R.id.rbRcDcVDropResistorOpen);
        type(root, R.id.etRcDcResistance, "10");
        unit(root, R.id.spRcDcResistance, 7);
        type(root, R.id.etRcDcCapacitance, "100");
        type(root, R.id.etRcDcVoltage, "10");
        type(root, R.id.etRcDcTime, "1");
        tap(root, R.id.bBasicCalc);
        // 10 × e^-1 = 3.6788 V, one time constant into the discharge.
        assertEquals("Vr = 3.6788 V", answer(root, R.id.tvRcDcAnsName, R.id.tvRcDcAnsValue, R.id.tvRcDcAnsSymbol));
        tap(root, R.id.rbRcDcVDropCapOpen);
        tap(root, R.id.bBasicCalc);
        assertEquals("Vc = 3.6788 V", answer(root, R.id.tvRcDcAnsName, R.id.tvRcDcAnsValue, R.id.tvRcDcAnsSymbol));
    }

    @Test
    public void wheatstoneBridge() {
        root = open(DcCircuitsPhoneActivity.class, 5, WheatstoneBridgeFragment.class, true);
        tap(root, R.id.rbWheatstoneBridgeResistor);
        type(root, R.id.etWheatstoneBridgeR1, "1");
        type(root, R.id.etWheatstoneBridgeR2, "2");
        type(root, R.id.etWheatstoneBridgeR3, "3");
        unit(root, R.id.spWheatstoneBridgeR1, 7);
        unit(root, R.id.spWheatstoneBridgeR2, 7);
        unit(root, R.id.spWheatstoneBridgeR3, 7);
        tap(root, R.id.bBasicCalc);
        // Balance gives Rx = R2 × R3 / R1 = 2k × 3k / 1k = 6 kΩ.
        assertEquals("Rx = 6 kΩ",
                answer(root, R.id.tvWheatstoneBridgeAnsName, R.id.tvWheatstoneBridgeAnsValue, R.id.tvWheatstoneBridgeAnsSymbol));

        type(root, R.id.etWheatstoneBridgeR3, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    /** The output is 0 V at the Rx the resistor mode gives (R2 R3 / R1), and Vin (R2/(R1+R2) - Rx/(Rx+R3)) off it. */
    @Test
    public void wheatstoneOutputBalancesAtTheCalculatedRx() {
        root = open(DcCircuitsPhoneActivity.class, 5, WheatstoneBridgeFragment.class, true);
        tap(root, R.id.rbWheatstoneBridgeVout);
        type(root, R.id.etWheatstoneBridgeVin, "10");
        type(root, R.id.etWheatstoneBridgeR1, "1");
        type(root, R.id.etWheatstoneBridgeR2, "2");
        type(root, R.id.etWheatstoneBridgeR3, "3");
        type(root, R.id.etWheatstoneBridgeRx, "6");
        tap(root, R.id.bBasicCalc);
        // 10 × (2/3 − 6/9) = 0; no spinner is set, so all resistors share one multiplier and only
        // their ratios count.
        assertEquals("Vout = 0 V",
                answer(root, R.id.tvWheatstoneBridgeAnsName, R.id.tvWheatstoneBridgeAnsValue, R.id.tvWheatstoneBridgeAnsSymbol));
        type(root, R.id.etWheatstoneBridgeRx, "3");
        tap(root, R.id.bBasicCalc);
        // 10 × (2/3 − 3/6) = 10/6 = 1.6667 V; here value and symbol are joined by hand, with no
        // name row.
        assertEquals("1.6667 V", text(root, R.id.tvWheatstoneBridgeAnsValue) + " "
                + text(root, R.id.tvWheatstoneBridgeAnsSymbol));
    }
}
