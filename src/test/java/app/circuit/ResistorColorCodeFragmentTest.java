/*
 * Checks the resistor colour code screen of IdentificationPhoneActivity in both directions.
 * Painted bands decode to a value line, and a typed value with unit, tolerance and temperature
 * spinners encodes to drawn bands. Values too precise for the digit bands must be refused without
 * leaving stale bands. The second test runs each four-band multiplier through encode and back to
 * decode and compares the two value lines. Steps inside each test depend on the mode and bands
 * left by the previous step, so their order matters.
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

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResistorColorCodeFragmentTest {

    private View root;

    @Test
    public void tappedColoursGiveValueAndTypedValueGivesColours() {
        root = open(IdentificationPhoneActivity.class, 0, ResistorColorCodeFragment.class, true);
        tap(root, R.id.rbResColCodeCalcCtV);
        tap(root, R.id.rbResColCodeCalc4Bands);
        paint(root, R.id.rbResColCodeBand1, R.id.ivResColCodeYellow);
        paint(root, R.id.rbResColCodeBand2, R.id.ivResColCodeViolet);
        paint(root, R.id.rbResColCodeBand3, R.id.ivResColCodeRed);
        paint(root, R.id.rbResColCodeBand4, R.id.ivResColCodeGold);
        tap(root, R.id.bBasicCalc);
        // Yellow 4, violet 7, red ×100 and gold ±5% give 4700 Ω. The line is expected with two
        // spaces before the unit.
        assertEquals("4.7  kΩ ±5%", text(root, R.id.tvResColCodeOutputValue1));
        // Calculating from colours also redraws the component, so band 3 must show the red picked
        // for the multiplier.
        assertEquals(R.drawable.band_red, drawn(root, R.id.ivComponentBand3));

        tap(root, R.id.rbResColCodeCalcVtC);
        tap(root, R.id.rbResColCodeCalc6Bands);
        type(root, R.id.etResColCodeResValue, "2.2");
        ((Spinner) root.findViewById(R.id.spResColCodeResValue)).setSelection(2);
        ((Spinner) root.findViewById(R.id.spResColCodeTolValue)).setSelection(0);
        ((Spinner) root.findViewById(R.id.spResColCodeTempValue)).setSelection(1);
        tap(root, R.id.bBasicCalc);
        // Unit position 2 turns 2.2 into 2.2 MΩ, and tolerance position 0 gives ±1%.
        assertEquals("2.2 MΩ ±1%", text(root, R.id.tvResColCodeOutputValue1));
        // Temperature position 1 gives 100 ppm/K, drawn as the sixth band.
        assertEquals("100 ppm/K", text(root, R.id.tvResColCodeOutputValue2));
        // Six bands for 2.2 MΩ: red 2, red 2, black 0, then yellow ×10⁴ makes 220 × 10⁴ Ω. Brown
        // is used for ±1% and brown again for 100 ppm/K.
        int[] expected = {R.drawable.band_red, R.drawable.band_red, R.drawable.band_black,
                R.drawable.band_yellow, R.drawable.band_brown, R.drawable.band_brown};
        int[] bands = {R.id.ivComponentBand1, R.id.ivComponentBand2, R.id.ivComponentBand3,
                R.id.ivComponentBand4, R.id.ivComponentBand5, R.id.ivComponentBand6};
        for (int i = 0; i < bands.length; i++) {
            assertEquals("band " + (i + 1), expected[i], drawn(root, bands[i]));
        }

        type(root, R.id.etResColCodeResValue, "");
        tap(root, R.id.bBasicCalc);
        // An empty value gets its own enter_resistor_value toast, not the enter_all_fields message
        // other screens use.
        assertToast(root, R.string.enter_resistor_value);

        // A significant digit more than the digit bands hold is refused, not left on stale bands.
        String[][] tooPrecise = {{"4.723", "" + R.id.rbResColCodeCalc5Bands}, {"4.701", "" + R.id.rbResColCodeCalc4Bands}};
        for (String[] value : tooPrecise) {
            tap(root, Integer.parseInt(value[1]));
            type(root, R.id.etResColCodeResValue, "4.7");
            ((Spinner) root.findViewById(R.id.spResColCodeResValue)).setSelection(1);
            // This valid 4.7 calculation paints bands 3 and 4 first, so the check after the
            // refused value shows they were reset.
            tap(root, R.id.bBasicCalc);
            type(root, R.id.etResColCodeResValue, value[0]);
            ((Spinner) root.findViewById(R.id.spResColCodeResValue)).setSelection(1);
            tap(root, R.id.bBasicCalc);
            assertToast(root, R.string.invalid);
            // The refused value is the failure message, and bands 3 and 4 must both be back to
            // component_space.
            assertEquals(value[0], R.drawable.component_space, drawn(root, R.id.ivComponentBand3));
            assertEquals(value[0], R.drawable.component_space, drawn(root, R.id.ivComponentBand4));
        }
    }

    /** Band 3 of four is the multiplier, silver (x0.01) to white (x10^9); decoding a colour must give back what encoding it came from. */
    @Test
    public void everyFourBandMultiplierDecodesToTheValueItEncodes() {
        root = open(IdentificationPhoneActivity.class, 0, ResistorColorCodeFragment.class, true);
        // Every row has 47 as its significant digits and differs only in decimal place and unit
        // position. The rows run from 0.47 at the first unit to 47000 at the third, so band 3
        // steps through the multiplier colours.
        String[][] typed = {{"0.47", "0"}, {"4.7", "0"}, {"47", "0"}, {"470", "0"}, {"4.7", "1"}, {"47", "1"},
                {"470", "1"}, {"4.7", "2"}, {"47", "2"}, {"470", "2"}, {"4700", "2"}, {"47000", "2"}};
        // colours and swatches are parallel: the same index names a colour and its swatch, and the
        // lookup below relies on that order.
        String[] colours = {"Black", "Brown", "Red", "Orange", "Yellow", "Green", "Blue", "Violet", "Grey", "White", "Gold", "Silver"};
        int[] swatches = {R.id.ivResColCodeBlack, R.id.ivResColCodeBrown, R.id.ivResColCodeRed, R.id.ivResColCodeOrange,
                R.id.ivResColCodeYellow, R.id.ivResColCodeGreen, R.id.ivResColCodeBlue, R.id.ivResColCodeViolet,
                R.id.ivResColCodeGrey, R.id.ivResColCodeWhite, R.id.ivResColCodeGold, R.id.ivResColCodeSilver};
        for (String[] value : typed) {
            tap(root, R.id.rbResColCodeCalcVtC);
            tap(root, R.id.rbResColCodeCalc4Bands);
            type(root, R.id.etResColCodeResValue, value[0]);
            ((Spinner) root.findViewById(R.id.spResColCodeResValue)).setSelection(Integer.parseInt(value[1]));
            tap(root, R.id.bBasicCalc);
            String encoded = text(root, R.id.tvResColCodeOutputValue1);
            String band3 = text(root, R.id.rbResColCodeBand3);
            // The band 3 label reads as a prefix, then ": ", then the colour name. The name after
            // the separator is what gets looked up in colours.
            String multiplier = band3.substring(band3.indexOf(": ") + 2);

            tap(root, R.id.rbResColCodeCalcCtV);
            tap(root, R.id.rbResColCodeCalc4Bands);
            paint(root, R.id.rbResColCodeBand1, R.id.ivResColCodeYellow);
            paint(root, R.id.rbResColCodeBand2, R.id.ivResColCodeViolet);
            // Yellow and violet keep the digits 4 and 7, and only the multiplier swatch changes
            // from row to row.
            paint(root, R.id.rbResColCodeBand3, swatches[Arrays.asList(colours).indexOf(multiplier)]);
            paint(root, R.id.rbResColCodeBand4, R.id.ivResColCodeBrown);
            tap(root, R.id.bBasicCalc);
            // The decoded line is compared with the encoded one after its double space is
            // collapsed. Because the whole line is compared, the tolerance the value mode leaves
            // by default must read the same as brown. The multiplier colour is the failure
            // message.
            assertEquals(multiplier, encoded, text(root, R.id.tvResColCodeOutputValue1).replace("  ", " "));
        }
    }
}
