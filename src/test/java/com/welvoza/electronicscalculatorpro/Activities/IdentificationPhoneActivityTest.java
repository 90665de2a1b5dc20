/*
 * Opens each identification menu row in IdentificationPhoneActivity and checks its pager's page
 * count, page classes and opening page, plus where its star files the entry. The expected page
 * count comes from the length of each PAGES row, so one table covers both the three-page
 * colour-code pagers and the two-page reference pagers. Titles come from the identification_menu
 * array at the same index, so the table and the array must follow the menu's order.
 */
package com.welvoza.electronicscalculatorpro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvoza.electronicscalculatorpro.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.about.DiodeTypesAboutFragment;
import app.about.FuseColorBandsAboutFragment;
import app.about.InductorColorAboutFragment;
import app.about.PrintedCapacitorAboutFragment;
import app.about.ResistorColorAboutFragment;
import app.circuit.FuseColorBandsFragment;
import app.circuit.IdentificationCalculatorFragment;
import app.circuit.InductorColorCodeFragment;
import app.circuit.ResistorColorCodeFragment;
import app.formulas.CapPrintedFormulaFragment;
import app.formulas.FuseColorBandsFormulaFragment;
import app.formulas.InductorColorFormulaFragment;
import app.formulas.ResistorColorFormulaFragment;
import app.reference.AboutFragment;
import app.reference.DiodeTypesFragment;
import app.reference.SevenSegmentFragment;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class IdentificationPhoneActivityTest {

    /** Pages in pager order; three-page pagers open on the calculator (page 1), two-page ones on page 0. */
    private static final Class<?>[][] PAGES = {
            {ResistorColorAboutFragment.class, ResistorColorCodeFragment.class, ResistorColorFormulaFragment.class},
            {InductorColorAboutFragment.class, InductorColorCodeFragment.class, InductorColorFormulaFragment.class},
            {PrintedCapacitorAboutFragment.class, IdentificationCalculatorFragment.class, CapPrintedFormulaFragment.class},
            {FuseColorBandsAboutFragment.class, FuseColorBandsFragment.class, FuseColorBandsFormulaFragment.class},
            {DiodeTypesFragment.class, DiodeTypesAboutFragment.class},
            {SevenSegmentFragment.class, AboutFragment.class},
    };

    @Test
    public void eachMenuRowOpensItsPagesAndItsStarFilesItUnderItsOwnTitle() {
        // Read by position beside PAGES, so titles[position] is the label the star is expected to
        // use for that row.
        String[] titles = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.identification_menu);
        MainMenuActivity menu = Screens.start();
        // The identification page is opened through its header button, and the fragment class
        // confirms the right page was shown.
        RecyclerView rows = Screens.menuPage(menu, R.id.identificationButton, app.fragments.IdentificationFragment.class)
                .findViewById(R.id.recycler_view);
        for (int position = 0; position < PAGES.length; position++) {
            Fragment pager = Screens.openRow(menu, rows, position, IdentificationPhoneActivity.class);
            ViewPager viewPager = pager.getView().findViewById(R.id.outputFragmentContainer);
            // The expected count is 3 for rows 0 to 3 and 2 for rows 4 and 5, the diode and
            // seven-segment rows.
            assertEquals(PAGES[position].length, viewPager.getAdapter().getCount());
            assertTrue(Screens.pages(pager).containsAll(Arrays.asList(PAGES[position])));
            // For example, row 0 lists three classes, so the pager must open on item 1, while row
            // 5 lists two, so it must open on item 0.
            assertEquals(PAGES[position].length == 3 ? 1 : 0, viewPager.getCurrentItem());
            // Uses the "Identification" category with this row's title.
            Screens.assertStarFiles(pager, titles[position], "Identification");
        }
    }
}
