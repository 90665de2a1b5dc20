/*
 * Drives the amplification phone activity at position 0 under Robolectric and checks its pager
 * shell. The ViewPager must start on the calculator, the about and formula header buttons must
 * turn it and show the slew rate texts, and the favourite star must toggle.
 */
package app.output2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.Screens.tap;
import static testutil.Screens.text;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.welvoza.electronicscalculatorpro.Activities.AmplifiersPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.about.SlewRateAboutFragment;
import app.formulas.SlewRateFormulaFragment;
import testutil.Screens;

/** The amplification pager shell, shown for slew rate: pages, header buttons and the favourite star. */
@RunWith(RobolectricTestRunner.class)
public class AmplifierOutputFragment2Test {

    @Test
    public void opensOnCalculatorShowsAboutAndFormulaAndStarTogglesFavourite() {
        // Position 0 here lands on the slew rate job, as the header label check below confirms.
        FragmentActivity activity = Screens.openPhone(AmplifiersPhoneActivity.class, 0);
        View shell = Screens.find(activity, AmplifierOutputFragment2.class).getView();
        ViewPager pager = shell.findViewById(R.id.outputFragmentContainer);
        // Pages sit as about at 0, calculator at 1 and formula at 2, so index 1 means the shell
        // opened on the calculator.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Slew Rate", text(shell, R.id.tvOutputFragmentLabel));

        tap(shell, R.id.ibOutputFragmentAboutButton);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(text(Screens.find(activity, SlewRateAboutFragment.class).getView(), R.id.tvAboutInfo)
                .startsWith("Slew rate"));
        tap(shell, R.id.ibOutputFragmentFormulaButton);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(text(Screens.find(activity, SlewRateFormulaFragment.class).getView(), R.id.tvSlewRateFormulaInfo)
                .contains("Sr = 2 x pi x f x Vpk"));

        // The shared helper gets the shell, the same label asserted in the header above, and the
        // string "Amplification".
        Screens.assertStarToggles(Screens.find(activity, AmplifierOutputFragment2.class), "Slew Rate", "Amplification");
    }
}
