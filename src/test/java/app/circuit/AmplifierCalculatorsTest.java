/*
 * Walks the amplification menu of AmplifiersPhoneActivity, positions 0 to 5, opening each page
 * through Screens.open with its expected fragment class. Pages opened with false take keypad entry
 * and bNSKBCalc, and the rest type values and press bBasicCalc. Each test solves for one quantity,
 * switches the radio mode at least once to solve for another, then leaves a needed field empty and
 * expects the enter_all_fields toast.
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

import com.welvoza.electronicscalculatorpro.Activities.AmplifiersPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each amplification job from its menu position: pick the mode, enter values, calculate, read the answer. */
@RunWith(RobolectricTestRunner.class)
public class AmplifierCalculatorsTest {

    /**
     * Spinner position the tests pick for a kilo multiplier, as the kΩ answers below bear out.
     */
    private static final int KILO = 7;

    private View root;

    @Test
    public void slewRate() {
        root = open(AmplifiersPhoneActivity.class, 0, SlewRateFragment.class, true);
        tap(root, R.id.rbSlewRateSr);
        tap(root, R.id.rbSlewRateInVp);
        type(root, R.id.etSlewRateVp, "10");
        type(root, R.id.etSlewRateFmax, "10");
        unit(root, R.id.spSlewRateFmax, KILO);
        tap(root, R.id.bBasicCalc);
        // SR = 2π × f × Vp = 2π × 10000 × 10 = 628318 V/s, which is 0.6283 V/µs.
        assertEquals("0.6283 V/µs", answer(root, R.id.tvSlewRateAnsValue, R.id.tvSlewRateAnsSymbol));

        tap(root, R.id.rbSlewRateFmax);
        tap(root, R.id.rbSlewRateInVrms);
        type(root, R.id.etSlewRateVrms, "5");
        type(root, R.id.etSlewRateSr, "0.5");
        tap(root, R.id.bBasicCalc);
        // With Vrms = 5 the peak is 5√2 = 7.0711 V, and fmax = SR / (2π × Vp) = 500000 / (2π ×
        // 7.0711) ≈ 11254 Hz, shown as 11.254 kHz.
        assertEquals("11.254 kHz", answer(root, R.id.tvSlewRateAnsValue, R.id.tvSlewRateAnsSymbol));

        type(root, R.id.etSlewRateSr, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void gainRatio() {
        root = open(AmplifiersPhoneActivity.class, 1, DecibelRatioFragment.class, false);
        tap(root, R.id.rbDecibelRatioVoltage);
        tap(root, R.id.rbDecibelRatioVgain);
        keypad(root, R.id.etDecibelRatioV1, "10");
        keypad(root, R.id.etDecibelRatioV2, "1");
        tap(root, R.id.bNSKBCalc);
        // 20 × log10(10 / 1) = 20 dB; the symbol text carries the (gain) label.
        assertEquals("20 dB (gain)", answer(root, R.id.tvDecibelRatioAnsValue, R.id.tvDecibelRatioAnsSymbol));

        tap(root, R.id.rbDecibelRatioPower);
        tap(root, R.id.rbDecibelRatioPratio);
        // 3- is keyed as 3 and then the minus key; the expected 0.5012 = 10^(-3/10) shows the gain
        // is read as -3 dB.
        keypad(root, R.id.etDecibelRatioPgain, "3-");
        tap(root, R.id.bNSKBCalc);
        assertEquals("0.5012", text(root, R.id.tvDecibelRatioAnsValue));

        tap(root, R.id.rbDecibelRatioCurrent);
        tap(root, R.id.rbDecibelRatioIgain);
        keypad(root, R.id.etDecibelRatioI1, "1");
        // Current mode with only I1 entered leaves the second current empty, so calculate must
        // refuse.
        tap(root, R.id.bNSKBCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void nonInvertingAmplifier() {
        root = open(AmplifiersPhoneActivity.class, 2, AmpNonInvertingFragment.class, true);
        tap(root, R.id.rbAmpNonInvVout);
        type(root, R.id.etAmpNonInvVin, "1");
        type(root, R.id.etAmpNonInvRf, "40");
        unit(root, R.id.spAmpNonInvRf, KILO);
        type(root, R.id.etAmpNonInvRg, "10");
        unit(root, R.id.spAmpNonInvRg, KILO);
        tap(root, R.id.bBasicCalc);
        // Vout = Vin × (1 + Rf/Rg) = 1 × (1 + 40k/10k) = 5 V.
        assertEquals("5 V", answer(root, R.id.tvAmpNonInvAnsValue, R.id.tvAmpNonInvAnsSymbol));

        tap(root, R.id.rbAmpNonInvRg);
        type(root, R.id.etAmpNonInvVin, "0.5");
        type(root, R.id.etAmpNonInvVout, "5");
        type(root, R.id.etAmpNonInvRf, "90");
        unit(root, R.id.spAmpNonInvRf, KILO);
        tap(root, R.id.bBasicCalc);
        // Rearranged, Rg = Rf / (Vout/Vin − 1) = 90k / (10 − 1) = 10 kΩ.
        assertEquals("10 kΩ", answer(root, R.id.tvAmpNonInvAnsValue, R.id.tvAmpNonInvAnsSymbol));

        type(root, R.id.etAmpNonInvRf, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void invertingAmplifier() {
        root = open(AmplifiersPhoneActivity.class, 3, AmpInvertingFragment.class, false);
        tap(root, R.id.rbAmpInvVout);
        keypad(root, R.id.etAmpInvVin, "0.5");
        keypad(root, R.id.etAmpInvRf, "10");
        unit(root, R.id.spAmpInvRf, KILO);
        keypad(root, R.id.etAmpInvRin, "1");
        unit(root, R.id.spAmpInvRin, KILO);
        tap(root, R.id.bNSKBCalc);
        // Vout = −Vin × Rf/Rin = −0.5 × 10k/1k = −5 V.
        assertEquals("-5 V", answer(root, R.id.tvAmpInvAnsValue, R.id.tvAmpInvAnsSymbol));

        tap(root, R.id.rbAmpInvRin);
        keypad(root, R.id.etAmpInvVin, "0.5");
        // 4- enters −4 V, keyed the same way as 3- in the gain ratio test.
        keypad(root, R.id.etAmpInvVout, "4-");
        keypad(root, R.id.etAmpInvRf, "10");
        unit(root, R.id.spAmpInvRf, KILO);
        tap(root, R.id.bNSKBCalc);
        // Rin = −Vin × Rf / Vout = −0.5 × 10k / −4 = 1.25 kΩ.
        assertEquals("1.25 kΩ", answer(root, R.id.tvAmpInvAnsValue, R.id.tvAmpInvAnsSymbol));

        // The expected toast shows that after Clear and a fresh Vin the page still lacks a field
        // this mode needs.
        tap(root, R.id.bNSKBClear);
        keypad(root, R.id.etAmpInvVin, "0.5");
        tap(root, R.id.bNSKBCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void differentialAmplifier() {
        root = open(AmplifiersPhoneActivity.class, 4, AmpDiffFragment.class, true);
        tap(root, R.id.rbAmpDiffVout);
        type(root, R.id.etAmpDiffV1, "1");
        type(root, R.id.etAmpDiffV2, "1.5");
        type(root, R.id.etAmpDiffRf, "100");
        type(root, R.id.etAmpDiffRg, "100");
        type(root, R.id.etAmpDiffR1, "10");
        type(root, R.id.etAmpDiffR2, "10");
        tap(root, R.id.bBasicCalc);
        // With Rf/R1 = Rg/R2 = 10, Vout = 10 × (V2 − V1) = 10 × 0.5 = 5 V; no spinner is set, so
        // only the ratios decide the answer.
        assertEquals("5 V", answer(root, R.id.tvAmpDiffAnsValue, R.id.tvAmpDiffAnsSymbol));

        tap(root, R.id.rbAmpDiffGainNonInv);
        type(root, R.id.etAmpDiffRf, "90");
        type(root, R.id.etAmpDiffR1, "10");
        type(root, R.id.etAmpDiffRg, "30");
        type(root, R.id.etAmpDiffR2, "10");
        tap(root, R.id.bBasicCalc);
        // Non-inverting gain = (1 + Rf/R1) × Rg/(Rg + R2) = (1 + 9) × 30/40 = 7.5; only the value
        // text is checked.
        assertEquals("7.5", text(root, R.id.tvAmpDiffAnsValue));

        type(root, R.id.etAmpDiffR2, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }

    @Test
    public void invertingSummingAmplifier() {
        root = open(AmplifiersPhoneActivity.class, 5, AmpInvSumFragment.class, true);
        tap(root, R.id.rbAmpInvSumVout);
        type(root, R.id.etAmpInvSumRf, "10");
        unit(root, R.id.spAmpInvSumRf, KILO);
        type(root, R.id.etAmpInvSumV1, "1");
        type(root, R.id.etAmpInvSumR1, "10");
        unit(root, R.id.spAmpInvSumR1, KILO);
        type(root, R.id.etAmpInvSumV2, "0.5");
        type(root, R.id.etAmpInvSumR2, "5");
        unit(root, R.id.spAmpInvSumR2, KILO);
        tap(root, R.id.bBasicCalc);
        // Vout = −Rf × (V1/R1 + V2/R2) = −10k × (1/10k + 0.5/5k) = −(1 + 1) = −2 V.
        assertEquals("-2 V", answer(root, R.id.tvAmpInvSumAnsValue, R.id.tvAmpInvSumAnsSymbol));

        tap(root, R.id.rbAmpInvSumRf);
        // Add gives the page a third input row, which the label reports as 3 inputs.
        tap(root, R.id.bAmpInvSumAdd);
        assertEquals("3 inputs", text(root, R.id.tvAmpInvSumInputs));
        type(root, R.id.etAmpInvSumVout, "-3");
        // Each row holds the V field, R field and R spinner ids; all three inputs get 1 V through
        // 10 kΩ.
        for (int[] pair : new int[][] {{R.id.etAmpInvSumV1, R.id.etAmpInvSumR1, R.id.spAmpInvSumR1},
                {R.id.etAmpInvSumV2, R.id.etAmpInvSumR2, R.id.spAmpInvSumR2},
                {R.id.etAmpInvSumV3, R.id.etAmpInvSumR3, R.id.spAmpInvSumR3}}) {
            type(root, pair[0], "1");
            type(root, pair[1], "10");
            unit(root, pair[2], KILO);
        }
        tap(root, R.id.bBasicCalc);
        // Rf = −Vout / Σ(V/R) = 3 / (3 × 1/10k) = 10 kΩ.
        assertEquals("10 kΩ", answer(root, R.id.tvAmpInvSumAnsValue, R.id.tvAmpInvSumAnsSymbol));

        // Blanking the third voltage shows the added row is required too.
        type(root, R.id.etAmpInvSumV3, "");
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.enter_all_fields);
    }
}
