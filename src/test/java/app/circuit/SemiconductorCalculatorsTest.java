/*
 * Drives each semiconductor and component calculator through SemiconductorsPhoneActivity, opened
 * at menu positions 0 to 8, with each position paired with the fragment class it must show. Every
 * test first picks a mode with radio buttons, then fills fields and unit spinners, and taps the
 * add or calculate button. It then compares the name, value and symbol views that the answer
 * helper joins into one string. Each test ends by blanking or spoiling one input and checking the
 * toast that refuses it.
 */
package app.circuit;

import static org.junit.Assert.assertEquals;
import static testutil.Screens.answer;
import static testutil.Screens.assertToast;
import static testutil.Screens.open;
import static testutil.Screens.tap;
import static testutil.Screens.text;
import static testutil.Screens.type;
import static testutil.Screens.unit;

import android.view.View;

import com.welvoza.electronicscalculatorpro.Activities.SemiconductorsPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The semiconductors and components jobs, each opened at its menu position as MainMenuActivity sends it. */
@RunWith(RobolectricTestRunner.class)
public class SemiconductorCalculatorsTest {

    /**
     * Root view of the screen under test; each test reassigns it from open before any tap or type.
     */
    private View root;

    @Test
    public void seriesAddsEachValueToTheRunningTotal() {
        // Position 0 of the menu must show SeriesCircuitFragment; the later tests use positions 1
        // to 8 for the other calculators.
        root = open(SemiconductorsPhoneActivity.class, 0, SeriesCircuitFragment.class, true);
        tap(root, R.id.rbSeriesResistor);
        type(root, R.id.etSeriesValue, "1");
        tap(root, R.id.bBasicAdd);
        type(root, R.id.etSeriesValue, "2.2");
        // Unit index 1 makes the second value 2.2 kΩ, so the total is 1 Ω + 2200 Ω = 2201 Ω, shown
        // as 2.201 kΩ.
        unit(root, R.id.spSeriesSelect, 1);
        tap(root, R.id.bBasicAdd);
        assertEquals("2 Resistors = 2.201 kΩ",
                answer(root, R.id.tvSeriesAnsName, R.id.tvSeriesAnsValue, R.id.tvSeriesAnsSymbol));

        // Switching to capacitors starts a fresh count; the two resistors no longer appear in the
        // answer.
        tap(root, R.id.rbSeriesCapacitor);
        type(root, R.id.etSeriesValue, "10");
        tap(root, R.id.bBasicAdd);
        type(root, R.id.etSeriesValue, "10");
        tap(root, R.id.bBasicAdd);
        // Two equal series capacitors halve: 1 / (1/10 + 1/10) = 5 µF.
        assertEquals("2 Capacitors = 5 µF",
                answer(root, R.id.tvSeriesAnsName, R.id.tvSeriesAnsValue, R.id.tvSeriesAnsSymbol));
        // A lone point is refused and leaves the total as it was
        type(root, R.id.etSeriesValue, ".");
        tap(root, R.id.bBasicAdd);
        assertToast(root, R.string.enter_capacitor_value);
        assertEquals("2 Capacitors = 5 µF",
                answer(root, R.id.tvSeriesAnsName, R.id.tvSeriesAnsValue, R.id.tvSeriesAnsSymbol));

        // A second tap, with the field left as the failed attempt left it, is refused in the same
        // way.
        tap(root, R.id.bBasicAdd);
        assertToast(root, R.string.enter_capacitor_value);
    }

    @Test
    public void parallelAddsEachValueInParallel() {
        root = open(SemiconductorsPhoneActivity.class, 1, ParallelCircuitFragment.class, true);
        tap(root, R.id.rbParallelInductor);
        type(root, R.id.etParallelValue, "10");
        // Both values use unit index 1, and the expected mH answer implies that index means
        // millihenries here.
        unit(root, R.id.spParallelSelect, 1);
        tap(root, R.id.bBasicAdd);
        type(root, R.id.etParallelValue, "40");
        unit(root, R.id.spParallelSelect, 1);
        tap(root, R.id.bBasicAdd);
        // Parallel inductors combine like series capacitors: 10·40 / (10+40) = 8 mH.
        assertEquals("2 Inductors = 8 mH",
                answer(root, R.id.tvParallelAnsName, R.id.tvParallelAnsValue, R.id.tvParallelAnsSymbol));
        type(root, R.id.etParallelValue, ".");
        tap(root, R.id.bBasicAdd);
        assertToast(root, R.string.enter_inductor_value);
        assertEquals("2 Inductors = 8 mH",
                answer(root, R.id.tvParallelAnsName, R.id.tvParallelAnsValue, R.id.tvParallelAnsSymbol));

        tap(root, R.id.bBasicAdd);
        assertToast(root, R.string.enter_inductor_value);
    }

    @Test
    public void capacitorSolvesChargeAndResistance() {
        root = open(SemiconductorsPhoneActivity.class, 2, CapacitorFragment.class, true);
        tap(root, R.id.radioCapSelCalc0);
        tap(root, R.id.radioCapCalc0);
        type(root, R.id.etCapCap, "100");
        type(root, R.id.etCapVolt, "10");
        tap(root, R.id.bBasicCalc);
        // Consistent with Q = C·V, since 100 µF at 10 V gives 1 mC.
        assertEquals("Q = 1 mC", answer(root, R.id.tvCapAnsName, R.id.tvCapAnsValue, R.id.tvCapAnsSymbol));

        tap(root, R.id.radioCapSelCalc2);
        tap(root, R.id.radioCapCalc4);
        type(root, R.id.etCapCap, "1");
        type(root, R.id.etCapTime, "2");
        // With the time at unit index 1 the expected answer fits R = τ / C: 2 ms over 1 µF gives 2
        // kΩ.
        unit(root, R.id.spCapTime, 1);
        tap(root, R.id.bBasicCalc);
        assertEquals("R = 2 kΩ", answer(root, R.id.tvCapAnsName, R.id.tvCapAnsValue, R.id.tvCapAnsSymbol));

        type(root, R.id.etCapTime, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void inductorSolvesEnergyAndTimeConstant() {
        root = open(SemiconductorsPhoneActivity.class, 3, InductorFragment.class, true);
        tap(root, R.id.radioIndSelCalc0);
        tap(root, R.id.radioIndCalc0);
        type(root, R.id.etIndInductance, "2");
        // Unit index 9 on this spinner fits millihenries: ½·2 mH·3² A = 9 mJ.
        unit(root, R.id.spIndInductance, 9);
        type(root, R.id.etIndCurrent, "3");
        tap(root, R.id.bBasicCalc);
        assertEquals("W = 9 mJ", answer(root, R.id.tvIndAnsName, R.id.tvIndAnsValue, R.id.tvIndAnsSymbol));

        tap(root, R.id.radioIndSelCalc1);
        tap(root, R.id.radioIndCalc1);
        type(root, R.id.etIndInductance, "10");
        unit(root, R.id.spIndInductance, 9);
        type(root, R.id.etIndResis, "100");
        tap(root, R.id.bBasicCalc);
        // Fits τ = L / R: 10 mH over 100 Ω gives 100 µs.
        assertEquals("τ = 100 µs", answer(root, R.id.tvIndAnsName, R.id.tvIndAnsValue, R.id.tvIndAnsSymbol));

        type(root, R.id.etIndResis, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void diodeEquationSolvesCurrentAndVoltage() {
        root = open(SemiconductorsPhoneActivity.class, 4, DiodeFragment.class, true);
        tap(root, R.id.rbDiodesDiodeCurrent);
        type(root, R.id.etDiodesSaturationCurrent, "1");
        unit(root, R.id.spDiodesSaturationCurrent, 12);
        type(root, R.id.etDiodesDiodeVoltage, "0.6");
        tap(root, R.id.bBasicCalc);
        // The diode current grows exponentially with voltage, so at 0.6 V a saturation current
        // scaled by unit index 12 comes out at about 12 mA.
        assertEquals("Id = 12.0104 mA", answer(root, R.id.tvDiodesAnsName, R.id.tvDiodesAnsValue, R.id.tvDiodesAnsSymbol));

        tap(root, R.id.rbDiodesDiodeVoltage);
        type(root, R.id.etDiodesDiodeCurrent, "12");
        unit(root, R.id.spDiodesDiodeCurrent, 9);
        type(root, R.id.etDiodesSaturationCurrent, "1");
        unit(root, R.id.spDiodesSaturationCurrent, 12);
        tap(root, R.id.bBasicCalc);
        // This case inverts the previous one; 12 mA is just under the 12.0104 mA found there, so
        // Vd lands just under 600 mV.
        assertEquals("Vd = 599.9776 mV", answer(root, R.id.tvDiodesAnsName, R.id.tvDiodesAnsValue, R.id.tvDiodesAnsSymbol));

        type(root, R.id.etDiodesSaturationCurrent, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void timerGivesAstableFrequencyAndDutyCycleAndMonostablePulse() {
        root = open(SemiconductorsPhoneActivity.class, 5, TimerFragment.class, true);
        tap(root, R.id.rbTimerAstable);
        tap(root, R.id.rbTimerFrequency);
        type(root, R.id.etTimerResistorOne, "1");
        unit(root, R.id.spTimerResistorOne, 7);
        type(root, R.id.etTimerResistorTwo, "10");
        // Index 7 on both resistor spinners gives 1 kΩ and 10 kΩ, and the expected value fits f =
        // 1.44 / ((R1 + 2R2)·C) = 1.44 / (21 kΩ·10 µF) ≈ 6.8571 Hz.
        unit(root, R.id.spTimerResistorTwo, 7);
        type(root, R.id.etTimerCapacitor, "10");
        tap(root, R.id.bBasicCalc);
        assertEquals("f = 6.8571 Hz", answer(root, R.id.tvTimerAnsName, R.id.tvTimerAnsValue, R.id.tvTimerAnsSymbol));
        // Only the result mode changes, so the inputs kept from the frequency run give
        // (R1+R2)/(R1+2R2) = 11/21 ≈ 52.381 %.
        tap(root, R.id.rbTimerDutyCycle);
        tap(root, R.id.bBasicCalc);
        assertEquals("Duty cycle = 52.381 %",
                answer(root, R.id.tvTimerAnsName, R.id.tvTimerAnsValue, R.id.tvTimerAnsSymbol));

        tap(root, R.id.rbTimerMonostable);
        tap(root, R.id.rbTimerPulseWidth);
        type(root, R.id.etTimerResistor, "100");
        unit(root, R.id.spTimerResistor, 7);
        type(root, R.id.etTimerCapacitor, "10");
        tap(root, R.id.bBasicCalc);
        // Fits the monostable pulse T = 1.1·R·C = 1.1·100 kΩ·10 µF = 1.1 s.
        assertEquals("T = 1.1 s", answer(root, R.id.tvTimerAnsName, R.id.tvTimerAnsValue, R.id.tvTimerAnsSymbol));

        type(root, R.id.etTimerCapacitor, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void airCoreInductorGivesInductanceAndTurns() {
        root = open(SemiconductorsPhoneActivity.class, 6, AirCoreInductorFragment.class, true);
        tap(root, R.id.rbInductorAirInductance);
        type(root, R.id.etInductorAirTurns, "10");
        type(root, R.id.etInductorAirDiameter, "1");
        unit(root, R.id.spInductorAirDiameter, 1);
        type(root, R.id.etInductorAirLength, "1");
        unit(root, R.id.spInductorAirLength, 1);
        tap(root, R.id.bBasicCalc);
        // Fits d²N² / (18d + 40l) with both lengths read in inches at unit index 1: 100 / 58 ≈
        // 1.7241 µH.
        assertEquals("L = 1.7241 µH",
                answer(root, R.id.tvInductorAirAnsName, R.id.tvInductorAirAnsValue, R.id.tvInductorAirAnsSymbol));

        tap(root, R.id.rbInductorAirTurns);
        type(root, R.id.etInductorAirInductance, "98");
        type(root, R.id.etInductorAirDiameter, "25.4");
        type(root, R.id.etInductorAirLength, "50.8");
        tap(root, R.id.bBasicCalc);
        // The same relation solved for turns, with 25.4 and 50.8 read as 1 and 2 inches: 98·(18 +
        // 80) / 1 = 9604 = 98², so N = 98.
        assertEquals("N = 98 turns",
                answer(root, R.id.tvInductorAirAnsName, R.id.tvInductorAirAnsValue, R.id.tvInductorAirAnsSymbol));

        type(root, R.id.etInductorAirLength, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void lm3914GivesReferenceVoltageAndR1() {
        root = open(SemiconductorsPhoneActivity.class, 7, ResistorCalcFragment.class, true);
        tap(root, R.id.rbVref);
        type(root, R.id.etR1, "1");
        type(root, R.id.etR2, "3");
        tap(root, R.id.bBasicCalc);
        // Fits 1.25 V·(1 + R2/R1) = 1.25·4 = 5 V.
        assertEquals("V ref = 5 V", answer(root, R.id.tvAnsName, R.id.tvAnsValue, R.id.tvAnsSymbol));

        tap(root, R.id.rbR1);
        type(root, R.id.etIled, "10");
        tap(root, R.id.bBasicCalc);
        // R1 and R2 keep their earlier values; the expected 1.25 kΩ equals 12.5 V divided by the
        // 10 mA LED current.
        assertEquals("R1 = 1.25 kΩ", answer(root, R.id.tvAnsName, R.id.tvAnsValue, R.id.tvAnsSymbol));

        type(root, R.id.etIled, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void lm3915GivesReferenceVoltageAndR1() {
        root = open(SemiconductorsPhoneActivity.class, 8, LedCalculatorFragment.class, true);
        tap(root, R.id.rbVref);
        type(root, R.id.etR1, "1");
        type(root, R.id.etR2, "2");
        tap(root, R.id.bBasicCalc);
        assertEquals("V ref = 3.91 V", answer(root, R.id.tvAnsName, R.id.tvAnsValue, R.id.tvAnsSymbol));

        tap(root, R.id.rbR1);
        type(root, R.id.etIled, "20");
        type(root, R.id.etVref, "2.2");
        tap(root, R.id.bBasicCalc);
        // Unlike the LM3914 case, this R1 run also reads a typed reference voltage, and blanking
        // that field is what triggers the final toast.
        assertEquals("R1 = 657.8947 Ω", answer(root, R.id.tvAnsName, R.id.tvAnsValue, R.id.tvAnsSymbol));

        type(root, R.id.etVref, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }
}
