package app.circuit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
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

    private void paint(int band, int colour) {
        tap(root, band);
        tap(root, colour);
    }

    private int drawn(int bandImage) {
        return shadowOf(root.findViewById(bandImage).getBackground()).getCreatedFromResId();
    }

    private String answer() {
        return text(root, R.id.tvFuseColorBandsAnswerValue) + " " + text(root, R.id.tvFuseColorBandsAnswerType);
    }

    @Test
    public void coloursGiveRatingAndTypeAndBack() {
        root = Screens.find(Screens.openPhone(IdentificationPhoneActivity.class, 3), FuseColorBandsFragment.class).getView();
        tap(root, R.id.rbFuseColorBandsCalcCtoV);
        // Four bands picked first by mistake; the codes picked there must not carry over to three bands
        tap(root, R.id.rbFuseColorBandsCalc4Bands);
        paint(R.id.rbFuseColorBandsBand1, R.id.ivFuseColorBandsBrown);
        paint(R.id.rbFuseColorBandsBand2, R.id.ivFuseColorBandsBlack);
        paint(R.id.rbFuseColorBandsBand3, R.id.ivFuseColorBandsRed);
        tap(root, R.id.rbFuseColorBandsCalc3Bands);
        paint(R.id.rbFuseColorBandsBandWide, R.id.ivFuseColorBandsRed);
        paint(R.id.rbFuseColorBandsBand1, R.id.ivFuseColorBandsPurple);
        paint(R.id.rbFuseColorBandsBand2, R.id.ivFuseColorBandsPurple);
        tap(root, R.id.bBasicCalc);
        assertEquals("125 mA Fast acting", answer());

        tap(root, R.id.rbFuseColorBandsCalcVtoC);
        tap(root, R.id.rbFuseColorBandsCalc4Bands);
        Spinner ratings = root.findViewById(R.id.spFuseColorBandsCurrentInput);
        ratings.setSelection(19);
        ((Spinner) root.findViewById(R.id.spFuseColorBandsInputType)).setSelection(3);
        tap(root, R.id.bBasicCalc);
        assertEquals("2.5 A", ratings.getSelectedItem());
        assertEquals("2.5 A Slow blow", answer());
        assertEquals(R.drawable.band_green, drawn(R.id.ivFuseBandWide));
        assertEquals(R.drawable.band_red, drawn(R.id.ivFuseBandThin1));
        assertEquals(R.drawable.band_green, drawn(R.id.ivFuseBandThin2));
        assertEquals(R.drawable.band_red, drawn(R.id.ivFuseBandThin3));
    }
}
