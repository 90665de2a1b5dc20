/*
 * Checks the fuse colour band screen of IdentificationPhoneActivity, opened at menu position 3, in
 * both directions. Colours painted through the band radio buttons decode to a rating and fuse
 * type, and a rating and type picked from spinners encode to four drawn bands. State left by one
 * mode, such as the band count and the painted bands, carries across the switch, so the steps run
 * in a fixed order inside one test.
 */
package app.circuit;

import static org.junit.Assert.assertEquals;
import static testutil.Screens.answer;
import static testutil.Screens.drawn;
import static testutil.Screens.paint;
import static testutil.Screens.tap;
import static testutil.Screens.text;

import android.view.View;
import android.widget.Spinner;

import com.welvoza.electronicscalculatorpro.Activities.IdentificationPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class FuseColorBandsFragmentTest {

    private View root;

    @Test
    public void coloursGiveRatingAndTypeAndBack() {
        // This test opens the activity through openPhone and find and takes the fragment's view
        // itself, rather than calling open.
        root = Screens.find(Screens.openPhone(IdentificationPhoneActivity.class, 3), FuseColorBandsFragment.class).getView();
        tap(root, R.id.rbFuseColorBandsCalcCtoV);
        // Four bands picked first by mistake; the codes picked there must not carry over to three bands
        tap(root, R.id.rbFuseColorBandsCalc4Bands);
        paint(root, R.id.rbFuseColorBandsBand1, R.id.ivFuseColorBandsBrown);
        paint(root, R.id.rbFuseColorBandsBand2, R.id.ivFuseColorBandsBlack);
        paint(root, R.id.rbFuseColorBandsBand3, R.id.ivFuseColorBandsRed);
        tap(root, R.id.rbFuseColorBandsCalc3Bands);
        paint(root, R.id.rbFuseColorBandsBandWide, R.id.ivFuseColorBandsRed);
        paint(root, R.id.rbFuseColorBandsBand1, R.id.ivFuseColorBandsPurple);
        paint(root, R.id.rbFuseColorBandsBand2, R.id.ivFuseColorBandsPurple);
        tap(root, R.id.bBasicCalc);
        // The answer must come only from the three bands painted after switching to three bands.
        assertEquals("125 mA Fast acting", answer(root, R.id.tvFuseColorBandsAnswerValue, R.id.tvFuseColorBandsAnswerType));

        tap(root, R.id.rbFuseColorBandsCalcVtoC);
        tap(root, R.id.rbFuseColorBandsCalc4Bands);
        Spinner ratings = root.findViewById(R.id.spFuseColorBandsCurrentInput);
        ratings.setSelection(19);
        ((Spinner) root.findViewById(R.id.spFuseColorBandsInputType)).setSelection(3);
        tap(root, R.id.bBasicCalc);
        // Reading the selected item back ties spinner position 19 to the 2.5 A label, so a change
        // in the rating list fails here and not only in the band checks.
        assertEquals("2.5 A", ratings.getSelectedItem());
        assertEquals("2.5 A Slow blow", answer(root, R.id.tvFuseColorBandsAnswerValue, R.id.tvFuseColorBandsAnswerType));
        // Bands are compared by drawable id through drawn: first the wide band, then the three
        // thin bands in order.
        assertEquals(R.drawable.band_green, drawn(root, R.id.ivFuseBandWide));
        assertEquals(R.drawable.band_red, drawn(root, R.id.ivFuseBandThin1));
        assertEquals(R.drawable.band_green, drawn(root, R.id.ivFuseBandThin2));
        assertEquals(R.drawable.band_red, drawn(root, R.id.ivFuseBandThin3));
    }
}
