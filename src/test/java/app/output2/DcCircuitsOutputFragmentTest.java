/*
 * Opens the DC circuits phone activity at position 5 and checks the Wheatstone bridge job's pager
 * shell. It must start on the calculator page, which holds WheatstoneBridgeFragment, and the about
 * and formula header buttons must turn it to pages 0 and 2 with their texts. The favourite star is
 * then checked through the shared helper.
 */
package app.output2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testutil.Screens.tap;
import static testutil.Screens.text;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.welvoza.electronicscalculatorpro.Activities.DcCircuitsPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.about.WheatstoneAboutFragment;
import app.circuit.WheatstoneBridgeFragment;
import app.formulas.WheatstoneFormulaFragment;
import testutil.Screens;

/** The DC circuits pager shell, shown for the Wheatstone bridge: pages, header buttons and the favourite star. */
@RunWith(RobolectricTestRunner.class)
public class DcCircuitsOutputFragmentTest {

    @Test
    public void opensOnCalculatorShowsAboutAndFormulaAndStarTogglesFavourite() {
        FragmentActivity activity = Screens.openPhone(DcCircuitsPhoneActivity.class, 5);
        View shell = Screens.find(activity, DcCircuitsOutputFragment.class).getView();
        ViewPager pager = shell.findViewById(R.id.outputFragmentContainer);
        assertEquals(1, pager.getCurrentItem());
        // This proves the calculator page at index 1 is the Wheatstone fragment, not just any page
        // of the shell.
        assertNotNull(Screens.find(activity, WheatstoneBridgeFragment.class));
        assertEquals("Wheatstone Bridge", text(shell, R.id.tvOutputFragmentLabel));

        tap(shell, R.id.ibOutputFragmentAboutButton);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(text(Screens.find(activity, WheatstoneAboutFragment.class).getView(), R.id.tvAboutInfo)
                .startsWith("Wheatstone bridge"));
        tap(shell, R.id.ibOutputFragmentFormulaButton);
        // The formula text is matched as a substring, so other lines around the Vout formula do
        // not break the test.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(text(Screens.find(activity, WheatstoneFormulaFragment.class).getView(), R.id.tvWheatstoneFormulaInfo)
                .contains("Vout = Vin x R2 / (R1 + R2) - Vin x Rx / (Rx + R3)"));

        // The first string given to the helper is the same label asserted in the header above.
        Screens.assertStarToggles(Screens.find(activity, DcCircuitsOutputFragment.class), "Wheatstone Bridge", "DC Circuits");
    }
}
