/*
 * Covers the six power supply screens of PowerSupplyPhoneActivity, each opened by menu position 0
 * to 5. The rectifier screen is opened twice, once for outputs and once for peak inverse voltage.
 * Within a test the radio buttons pick diode type, circuit, unknown and known input before values
 * go in. Calculate is pressed and the value and symbol are compared, and values typed for one mode
 * may stay in place for the next. Screens opened with true use type and bBasicCalc, and those
 * opened with false use keypad and the bNSKB buttons. Most tests end with a missing input that
 * must raise the enter_all_fields toast.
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

import com.welvoza.electronicscalculatorpro.Activities.PowerSupplyPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each power supply job from its menu position: pick the mode, enter values, calculate, read the answer. */
@RunWith(RobolectricTestRunner.class)
public class PowerSupplyCalculatorsTest {

    private View root;

    @Test
    public void transformerRatios() {
        root = open(PowerSupplyPhoneActivity.class, 0, TransformerFragment.class, true);
        tap(root, R.id.rbTransformerVs);
        tap(root, R.id.rbTransformerKnownN);
        type(root, R.id.etTransformerVp, "240");
        type(root, R.id.etTransformerNp, "1000");
        type(root, R.id.etTransformerNs, "50");
        tap(root, R.id.bBasicCalc);
        // Vs = Vp·Ns/Np = 240 × 50 / 1000 = 12 V.
        assertEquals("12 V", answer(root, R.id.tvTransformerAnsValue, R.id.tvTransformerAnsSymbol));

        tap(root, R.id.rbTransformerIp);
        tap(root, R.id.rbTransformerKnownZ);
        type(root, R.id.etTransformerIs, "2");
        type(root, R.id.etTransformerZs, "8");
        type(root, R.id.etTransformerZp, "3.2");
        unit(root, R.id.spTransformerZp, 7);
        tap(root, R.id.bBasicCalc);
        // Ip = Is·√(Zs/Zp): the asserted 100 mA is 2 A × √(8 Ω / 3200 Ω) = 2 × 0.05 A, so Zp is
        // read as 3.2 kΩ.
        assertEquals("100 mA", answer(root, R.id.tvTransformerAnsValue, R.id.tvTransformerAnsSymbol));

        type(root, R.id.etTransformerZs, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void rectifiers() {
        root = open(PowerSupplyPhoneActivity.class, 1, RectifierFragment.class, true);
        tap(root, R.id.rbRectifierDiodeSi);
        tap(root, R.id.rbRectifierFullWaveBridge);
        tap(root, R.id.rbRectifierVout);
        tap(root, R.id.rbRectifierKnownVrms);
        type(root, R.id.etRectifierVrms, "10");
        tap(root, R.id.bBasicCalc);
        // Full-wave bridge with silicon diodes: the peak of 10 V rms is 14.1421 V, less two drops
        // of 0.7 V, giving 12.7421 V.
        assertEquals("12.7421 V", answer(root, R.id.tvRectifierAnsValue, R.id.tvRectifierAnsSymbol));
        // The rms line is that output peak over √2: 12.7421 / 1.4142 ≈ 9.0101 V.
        assertEquals("9.0101 V", answer(root, R.id.tvRectifierAnsValueRms, R.id.tvRectifierAnsSymbolRms));

        tap(root, R.id.rbRectifierDiodeGe);
        tap(root, R.id.rbRectifierHalfWave);
        tap(root, R.id.rbRectifierIout);
        tap(root, R.id.rbRectifierKnownVpeak);
        type(root, R.id.etRectifierVpeak, "12");
        type(root, R.id.etRectifierRl, "1");
        unit(root, R.id.spRectifierRl, 7);
        tap(root, R.id.bBasicCalc);
        // Half wave with germanium: 12 V less one 0.3 V drop is 11.7 V, and 11.7 V over the 1 kΩ
        // load gives 11.7 mA.
        assertEquals("11.7 mA", answer(root, R.id.tvRectifierAnsValue, R.id.tvRectifierAnsSymbol));

        type(root, R.id.etRectifierRl, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    /** PIV is the output peak plus one drop (Vpk - Vd) for centre tap and bridge, and Vpk for half wave. */
    @Test
    public void rectifierPeakInverseVoltage() {
        root = open(PowerSupplyPhoneActivity.class, 1, RectifierFragment.class, true);
        tap(root, R.id.rbRectifierDiodeSi);
        tap(root, R.id.rbRectifierFullWaveCenterTap);
        tap(root, R.id.rbRectifierVpeakInverse);
        tap(root, R.id.rbRectifierKnownVpeak);
        type(root, R.id.etRectifierVpeak, "24");
        tap(root, R.id.bBasicCalc);
        // Centre tap, silicon: 24 − 0.7 = 23.3 V.
        assertEquals("23.3 V", answer(root, R.id.tvRectifierAnsValue, R.id.tvRectifierAnsSymbol));

        tap(root, R.id.rbRectifierFullWaveBridge);
        tap(root, R.id.rbRectifierVpeakInverse);
        tap(root, R.id.rbRectifierKnownVrms);
        type(root, R.id.etRectifierVrms, "10");
        tap(root, R.id.bBasicCalc);
        // Bridge from 10 V rms: output peak 14.1421 − 1.4 = 12.7421 V, plus one 0.7 V drop, gives
        // 13.4421 V.
        assertEquals("13.4421 V", answer(root, R.id.tvRectifierAnsValue, R.id.tvRectifierAnsSymbol));

        tap(root, R.id.rbRectifierHalfWave);
        tap(root, R.id.rbRectifierVpeakInverse);
        tap(root, R.id.rbRectifierKnownVpeak);
        type(root, R.id.etRectifierVpeak, "12");
        tap(root, R.id.bBasicCalc);
        // Half wave gives back the typed peak unchanged, 12 V.
        assertEquals("12 V", answer(root, R.id.tvRectifierAnsValue, R.id.tvRectifierAnsSymbol));
    }

    @Test
    public void capacitorFilter() {
        root = open(PowerSupplyPhoneActivity.class, 2, CapacitorFilterFragment.class, false);
        tap(root, R.id.rbCapFilterFullWave);
        tap(root, R.id.rbCapFilterRippleVoltagePP);
        keypad(root, R.id.etCapFilterVpeak, "10");
        keypad(root, R.id.etCapFilterFreq, "50");
        keypad(root, R.id.etCapFilterRl, "1000");
        keypad(root, R.id.etCapFilterCap, "1000");
        tap(root, R.id.bNSKBCalc);
        // The asserted 100 mV fits Vr = Vpk/(2·f·RL·C) for full wave: 10 / (2 × 50 × 1000 × C) =
        // 0.1 V when C is 1000 µF.
        assertEquals("100 mV", answer(root, R.id.tvCapFilterAnsValue, R.id.tvCapFilterAnsSymbol));

        tap(root, R.id.rbCapFilterHalfWave);
        tap(root, R.id.rbCapFilterReqCap);
        keypad(root, R.id.etCapFilterVpeak, "12");
        keypad(root, R.id.etCapFilterVripple, "1");
        keypad(root, R.id.etCapFilterFreq, "60");
        keypad(root, R.id.etCapFilterRl, "100");
        tap(root, R.id.bNSKBCalc);
        // Half wave required capacitance is C = Vpk/(f·RL·Vr) = 12 / (60 × 100 × 1) = 0.002 F,
        // which is 2 mF.
        assertEquals("2 mF", answer(root, R.id.tvCapFilterAnsValue, R.id.tvCapFilterAnsSymbol));

        tap(root, R.id.bNSKBClear);
        keypad(root, R.id.etCapFilterVpeak, "12");
        tap(root, R.id.bNSKBCalc);
        // After the clear, only Vpk is entered again, so the toast shows that the other fields
        // were emptied.
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void transformerEfficiency() {
        root = open(PowerSupplyPhoneActivity.class, 3, TransformerEfficiencyFragment.class, false);
        tap(root, R.id.rbTransformerEfficiencyInOut);
        keypad(root, R.id.etTransformerEfficiencyIn, "200");
        keypad(root, R.id.etTransformerEfficiencyOut, "150");
        tap(root, R.id.bNSKBCalc);
        // Efficiency = out/in = 150 / 200 = 75 %.
        assertEquals("75 %", answer(root, R.id.tvTransformerEfficiencyAnsValue, R.id.tvTransformerEfficiencyAnsSymbol));

        tap(root, R.id.rbTransformerEfficiencyInLosses);
        keypad(root, R.id.etTransformerEfficiencyIn, "2");
        unit(root, R.id.spTransformerEfficiencyIn, 7);
        keypad(root, R.id.etTransformerEfficiencyLoss, "100");
        tap(root, R.id.bNSKBCalc);
        // With 2 kW in and 100 W of losses: (2000 − 100) / 2000 = 95 %.
        assertEquals("95 %", answer(root, R.id.tvTransformerEfficiencyAnsValue, R.id.tvTransformerEfficiencyAnsSymbol));

        tap(root, R.id.bNSKBClear);
        keypad(root, R.id.etTransformerEfficiencyIn, "2");
        tap(root, R.id.bNSKBCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void lm317Regulator() {
        root = open(PowerSupplyPhoneActivity.class, 4, RegulatorLm317Fragment.class, true);
        tap(root, R.id.rbRegLm317VOut);
        // R1 is expected to come filled with 240, so only R2 is typed for the output voltage.
        assertEquals("240", text(root, R.id.etRegLm317R1));
        type(root, R.id.etRegLm317R2, "720");
        tap(root, R.id.bBasicCalc);
        // Vout = 1.25 × (1 + R2/R1) = 1.25 × (1 + 720/240) = 5 V.
        assertEquals("5 V", answer(root, R.id.tvRegLm317AnsValue, R.id.tvRegLm317AnsSymbol));

        tap(root, R.id.rbRegLm317R2);
        type(root, R.id.etRegLm317VOut, "12");
        tap(root, R.id.bBasicCalc);
        // R2 = R1 × (Vout/1.25 − 1) = 240 × (9.6 − 1) = 2064 Ω, shown as 2.064 kΩ.
        assertEquals("2.064 kΩ", answer(root, R.id.tvRegLm317AnsValue, R.id.tvRegLm317AnsSymbol));

        type(root, R.id.etRegLm317VOut, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void zenerRegulator() {
        root = open(PowerSupplyPhoneActivity.class, 5, ZenerCalcFragment.class, false);
        tap(root, R.id.rbRegZenerRs);
        keypad(root, R.id.etRegZenerVIn, "12");
        keypad(root, R.id.etRegZenerVOut, "5.1");
        keypad(root, R.id.etRegZenerIs, "20");
        unit(root, R.id.spRegZenerIs, 9);
        tap(root, R.id.bNSKBCalc);
        // Rs = (Vin − Vz)/Is = (12 − 5.1) / 0.020 = 345 Ω.
        assertEquals("345 Ω", answer(root, R.id.tvRegZenerAnsValue, R.id.tvRegZenerAnsSymbol));

        tap(root, R.id.rbRegZenerPz);
        keypad(root, R.id.etRegZenerRs, "470");
        tap(root, R.id.bNSKBCalc);
        // Vin and Vout stay from the previous mode, and only Rs is added. Is = 6.9 / 470 ≈ 14.681
        // mA, and Pz = 5.1 V × 14.681 mA ≈ 74.8723 mW.
        assertEquals("74.8723 mW", answer(root, R.id.tvRegZenerAnsValue, R.id.tvRegZenerAnsSymbol));

        tap(root, R.id.bNSKBClear);
        keypad(root, R.id.etRegZenerVIn, "12");
        tap(root, R.id.bNSKBCalc);
        assertToast(root, R.string.enter_all_fields);
    }
}
