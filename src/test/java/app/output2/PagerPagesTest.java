/*
 * Checks that two pager shells hold all their pages. The Zener job of the power supply activity
 * (position 5) builds its about, calculator and formula pages and opens on the calculator. The
 * reference activity at position 7 builds its decibel suffixes about page. Pages are found through
 * the shared Screens lookup, and their texts are read with the local helper.
 */
package app.output2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.welvoza.electronicscalculatorpro.Activities.PowerSupplyPhoneActivity;
import com.welvoza.electronicscalculatorpro.Activities.ReferencePhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.about.DbSuffixesAboutFragment;
import app.about.ZenerAboutFragment;
import app.circuit.ZenerCalcFragment;
import app.formulas.RegulatorZenerFormulaFragment;
import testutil.Screens;

/** The pagers hold the about, calculator and formula pages that were missing, with their texts. */
@RunWith(RobolectricTestRunner.class)
public class PagerPagesTest {

    /**
     * Reads a text from the page's root view; the page must already have a view, or getView()
     * gives null.
     */
    private static String text(Fragment page, int id) {
        return Screens.text(page.getView(), id);
    }

    @Test
    public void calculatorPagerHoldsAboutCalculatorAndFormulaAndOpensOnTheCalculator() {
        FragmentActivity activity = Screens.openPhone(PowerSupplyPhoneActivity.class, 5);
        ZenerOutputFragment pager = Screens.find(activity, ZenerOutputFragment.class);

        assertEquals(1, ((ViewPager) pager.getView().findViewById(R.id.outputFragmentContainer)).getCurrentItem());
        assertNotNull(Screens.find(activity, ZenerCalcFragment.class));
        // The about and formula pages can be found while the pager shows index 1 because a
        // ViewPager keeps the pages next to the current one created.
        assertTrue(text(Screens.find(activity, ZenerAboutFragment.class), R.id.tvAboutInfo).contains("Zener"));
        assertTrue(text(Screens.find(activity, RegulatorZenerFormulaFragment.class), R.id.tvZenerFormulaInfo)
                .contains("series resistor"));
    }

    @Test
    public void referencePagerHoldsItsAboutPage() {
        FragmentActivity activity = Screens.openPhone(ReferencePhoneActivity.class, 7);

        assertNotNull(Screens.find(activity, ReferenceOutputFragment3.class));
        assertTrue(text(Screens.find(activity, DbSuffixesAboutFragment.class), R.id.tvAboutInfo).contains("dBm"));
    }
}
