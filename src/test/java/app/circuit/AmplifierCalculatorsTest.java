package app.circuit;

import static org.junit.Assert.assertEquals;
import static testutil.Screens.keypad;
import static testutil.Screens.tap;
import static testutil.Screens.text;
import static testutil.Screens.type;

import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.Activities.AmplifiersPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testutil.Screens;

/** Each amplification job from its menu position: pick the mode, enter values, calculate, read the answer. */
@RunWith(RobolectricTestRunner.class)
public class AmplifierCalculatorsTest {

    private static final int KILO = 7;

    private View root;

    private void open(int position, Class<? extends Fragment> calculator, boolean deviceKeyboard) {
        Screens.useDeviceKeyboard(deviceKeyboard);
        root = Screens.find(Screens.openPhone(AmplifiersPhoneActivity.class, position), calculator).getView();
    }

    private void kilo(int spinner) {
        ((Spinner) root.findViewById(spinner)).setSelection(KILO);
    }

    private String answer(int value, int symbol) {
        return text(root, value) + " " + text(root, symbol);
    }

    private void assertEnterAllFields() {
        assertEquals(root.getContext().getString(R.string.enter_all_fields), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void slewRate() {
        open(0, SlewRateFragment.class, true);
        tap(root, R.id.rbSlewRateSr);
        tap(root, R.id.rbSlewRateInVp);
        type(root, R.id.etSlewRateVp, "10");
        type(root, R.id.etSlewRateFmax, "10");
        kilo(R.id.spSlewRateFmax);
        tap(root, R.id.bBasicCalc);
        assertEquals("0.6283 V/µs", answer(R.id.tvSlewRateAnsValue, R.id.tvSlewRateAnsSymbol));

        tap(root, R.id.rbSlewRateFmax);
        tap(root, R.id.rbSlewRateInVrms);
        type(root, R.id.etSlewRateVrms, "5");
        type(root, R.id.etSlewRateSr, "0.5");
        tap(root, R.id.bBasicCalc);
        assertEquals("11.254 kHz", answer(R.id.tvSlewRateAnsValue, R.id.tvSlewRateAnsSymbol));

        type(root, R.id.etSlewRateSr, "");
        tap(root, R.id.bBasicCalc);
        assertEnterAllFields();
    }

    @Test
    public void gainRatio() {
        open(1, DecibelRatioFragment.class, false);
        tap(root, R.id.rbDecibelRatioVoltage);
        tap(root, R.id.rbDecibelRatioVgain);
        keypad(root, R.id.etDecibelRatioV1, "10");
        keypad(root, R.id.etDecibelRatioV2, "1");
        tap(root, R.id.bNSKBCalc);
        assertEquals("20 dB (gain)", answer(R.id.tvDecibelRatioAnsValue, R.id.tvDecibelRatioAnsSymbol));

        tap(root, R.id.rbDecibelRatioPower);
        tap(root, R.id.rbDecibelRatioPratio);
        keypad(root, R.id.etDecibelRatioPgain, "3-");
        tap(root, R.id.bNSKBCalc);
        assertEquals("0.5012", text(root, R.id.tvDecibelRatioAnsValue));

        tap(root, R.id.rbDecibelRatioCurrent);
        tap(root, R.id.rbDecibelRatioIgain);
        keypad(root, R.id.etDecibelRatioI1, "1");
        tap(root, R.id.bNSKBCalc);
        assertEnterAllFields();
    }

    @Test
    public void nonInvertingAmplifier() {
        open(2, AmpNonInvertingFragment.class, true);
        tap(root, R.id.rbAmpNonInvVout);
        type(root, R.id.etAmpNonInvVin, "1");
        type(root, R.id.etAmpNonInvRf, "40");
        kilo(R.id.spAmpNonInvRf);
        type(root, R.id.etAmpNonInvRg, "10");
        kilo(R.id.spAmpNonInvRg);
        tap(root, R.id.bBasicCalc);
        assertEquals("5 V", answer(R.id.tvAmpNonInvAnsValue, R.id.tvAmpNonInvAnsSymbol));

        tap(root, R.id.rbAmpNonInvRg);
        type(root, R.id.etAmpNonInvVin, "0.5");
        type(root, R.id.etAmpNonInvVout, "5");
        type(root, R.id.etAmpNonInvRf, "90");
        kilo(R.id.spAmpNonInvRf);
        tap(root, R.id.bBasicCalc);
        assertEquals("10 kΩ", answer(R.id.tvAmpNonInvAnsValue, R.id.tvAmpNonInvAnsSymbol));

        type(root, R.id.etAmpNonInvRf, "");
        tap(root, R.id.bBasicCalc);
        assertEnterAllFields();
    }

    @Test
    public void invertingAmplifier() {
        open(3, AmpInvertingFragment.class, false);
        tap(root, R.id.rbAmpInvVout);
        keypad(root, R.id.etAmpInvVin, "0.5");
        keypad(root, R.id.etAmpInvRf, "10");
        kilo(R.id.spAmpInvRf);
        keypad(root, R.id.etAmpInvRin, "1");
        kilo(R.id.spAmpInvRin);
        tap(root, R.id.bNSKBCalc);
        assertEquals("-5 V", answer(R.id.tvAmpInvAnsValue, R.id.tvAmpInvAnsSymbol));

        tap(root, R.id.rbAmpInvRin);
        keypad(root, R.id.etAmpInvVin, "0.5");
        keypad(root, R.id.etAmpInvVout, "4-");
        keypad(root, R.id.etAmpInvRf, "10");
        kilo(R.id.spAmpInvRf);
        tap(root, R.id.bNSKBCalc);
        assertEquals("1.25 kΩ", answer(R.id.tvAmpInvAnsValue, R.id.tvAmpInvAnsSymbol));

        tap(root, R.id.bNSKBClear);
        keypad(root, R.id.etAmpInvVin, "0.5");
        tap(root, R.id.bNSKBCalc);
        assertEnterAllFields();
    }

    @Test
    public void differentialAmplifier() {
        open(4, AmpDiffFragment.class, true);
        tap(root, R.id.rbAmpDiffVout);
        type(root, R.id.etAmpDiffV1, "1");
        type(root, R.id.etAmpDiffV2, "1.5");
        type(root, R.id.etAmpDiffRf, "100");
        type(root, R.id.etAmpDiffRg, "100");
        type(root, R.id.etAmpDiffR1, "10");
        type(root, R.id.etAmpDiffR2, "10");
        tap(root, R.id.bBasicCalc);
        assertEquals("5 V", answer(R.id.tvAmpDiffAnsValue, R.id.tvAmpDiffAnsSymbol));

        tap(root, R.id.rbAmpDiffGainNonInv);
        type(root, R.id.etAmpDiffRf, "90");
        type(root, R.id.etAmpDiffR1, "10");
        type(root, R.id.etAmpDiffRg, "30");
        type(root, R.id.etAmpDiffR2, "10");
        tap(root, R.id.bBasicCalc);
        assertEquals("7.5", text(root, R.id.tvAmpDiffAnsValue));

        type(root, R.id.etAmpDiffR2, "");
        tap(root, R.id.bBasicCalc);
        assertEnterAllFields();
    }

    @Test
    public void invertingSummingAmplifier() {
        open(5, AmpInvSumFragment.class, true);
        tap(root, R.id.rbAmpInvSumVout);
        type(root, R.id.etAmpInvSumRf, "10");
        kilo(R.id.spAmpInvSumRf);
        type(root, R.id.etAmpInvSumV1, "1");
        type(root, R.id.etAmpInvSumR1, "10");
        kilo(R.id.spAmpInvSumR1);
        type(root, R.id.etAmpInvSumV2, "0.5");
        type(root, R.id.etAmpInvSumR2, "5");
        kilo(R.id.spAmpInvSumR2);
        tap(root, R.id.bBasicCalc);
        assertEquals("-2 V", answer(R.id.tvAmpInvSumAnsValue, R.id.tvAmpInvSumAnsSymbol));

        tap(root, R.id.rbAmpInvSumRf);
        tap(root, R.id.bAmpInvSumAdd);
        assertEquals("3 inputs", text(root, R.id.tvAmpInvSumInputs));
        type(root, R.id.etAmpInvSumVout, "-3");
        for (int[] pair : new int[][] {{R.id.etAmpInvSumV1, R.id.etAmpInvSumR1, R.id.spAmpInvSumR1},
                {R.id.etAmpInvSumV2, R.id.etAmpInvSumR2, R.id.spAmpInvSumR2},
                {R.id.etAmpInvSumV3, R.id.etAmpInvSumR3, R.id.spAmpInvSumR3}}) {
            type(root, pair[0], "1");
            type(root, pair[1], "10");
            kilo(pair[2]);
        }
        tap(root, R.id.bBasicCalc);
        assertEquals("10 kΩ", answer(R.id.tvAmpInvSumAnsValue, R.id.tvAmpInvSumAnsSymbol));

        type(root, R.id.etAmpInvSumV3, "");
        tap(root, R.id.bBasicCalc);
        assertEnterAllFields();
    }
}
