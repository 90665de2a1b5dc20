/*
 * Exercises the inductor colour code screen of IdentificationPhoneActivity in one ordered run.
 * First, bands painted in colour-to-value mode decode to a value and tolerance. Then a typed value
 * with unit and tolerance spinners encodes to four drawn bands. The later steps rely on the
 * four-band value mode left by the earlier ones. They check that values with more significant
 * digits than the digit bands hold are refused with the invalid toast, and that no answer or stale
 * band is left behind.
 */
package app.circuit;

import static org.junit.Assert.assertEquals;
import static testutil.Screens.assertToast;
import static testutil.Screens.drawn;
import static testutil.Screens.open;
import static testutil.Screens.paint;
import static testutil.Screens.tap;
import static testutil.Screens.text;
import static testutil.Screens.type;

import android.view.View;
import android.widget.Spinner;

import com.welvoza.electronicscalculatorpro.Activities.IdentificationPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InductorColorCodeFragmentTest {

    private View root;

    @Test
    public void militaryColoursGiveValueAndTypedValueGivesColours() {
        root = open(IdentificationPhoneActivity.class, 1, InductorColorCodeFragment.class, true);
        tap(root, R.id.rbIndColCodeCalcCtV);
        tap(root, R.id.rbIndColCodeCalc5Bands);
        paint(root, R.id.rbIndColCodeBand2, R.id.ivIndColCodeGold);
        paint(root, R.id.rbIndColCodeBand3, R.id.ivIndColCodeGreen);
        paint(root, R.id.rbIndColCodeBand4, R.id.ivIndColCodeBlack);
        paint(root, R.id.rbIndColCodeBand5, R.id.ivIndColCodeSilver);
        tap(root, R.id.bBasicCalc);
        // Band 1 is left unpainted; only bands 2 to 5 are set before calculating.
        assertEquals("500 nH ±10%", text(root, R.id.tvIndColCodeOutputValue1));

        tap(root, R.id.rbIndColCodeCalcVtC);
        tap(root, R.id.rbIndColCodeCalc4Bands);
        type(root, R.id.etIndColCodeIndValue, "4.7");
        ((Spinner) root.findViewById(R.id.spIndColCodeIndValue)).setSelection(1);
        ((Spinner) root.findViewById(R.id.spIndColCodeTolValue)).setSelection(1);
        tap(root, R.id.bBasicCalc);
        // 4.7 mH is 4700 µH: yellow 4, violet 7 and red ×100, then red for ±2%. The loop below
        // checks each band and names it by number on failure.
        assertEquals("4.7 mH ±2%", text(root, R.id.tvIndColCodeOutputValue1));
        int[] expected = {R.drawable.band_yellow, R.drawable.band_violet, R.drawable.band_red, R.drawable.band_red};
        int[] bands = {R.id.ivIndBand1, R.id.ivIndBand2, R.id.ivIndBand3, R.id.ivIndBand4};
        for (int i = 0; i < bands.length; i++) {
            assertEquals("band " + (i + 1), expected[i], drawn(root, bands[i]));
        }

        // Two digit bands cannot show a third significant digit
        type(root, R.id.etIndColCodeIndValue, "4.72");
        // 4.72 needs three significant digits where four bands carry two, so calculate must give
        // the invalid toast and leave the answer line empty.
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.invalid);
        assertEquals("", text(root, R.id.tvIndColCodeOutputValue1));

        // nor a fourth, even after a value that painted band 3
        type(root, R.id.etIndColCodeIndValue, "4.7");
        ((Spinner) root.findViewById(R.id.spIndColCodeIndValue)).setSelection(1);
        // This valid calculation paints band 3 first, so the next step can see whether a refused
        // value resets it.
        tap(root, R.id.bBasicCalc);
        type(root, R.id.etIndColCodeIndValue, "4.701");
        ((Spinner) root.findViewById(R.id.spIndColCodeIndValue)).setSelection(1);
        tap(root, R.id.bBasicCalc);
        assertToast(root, R.string.invalid);
        // After 4.701 is refused, band 3 must be back to ind_space and not the red drawn for 4.7.
        assertEquals(R.drawable.ind_space, drawn(root, R.id.ivIndBand3));
    }
}
