/*
 * Walks every row of the converter menu page in the phone layout, opening each in
 * ConverterPhoneActivity. For each row it checks that the pager holds two pages of the expected
 * classes, starts on page 0, and files its star under the row's title in the "Converters"
 * category. Rows are matched to PAGES and to the converter_menu strings by the same index, so both
 * must follow the menu's order.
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

import app.area.AngleConversionFragment;
import app.area.AreaConversionFragment;
import app.area.ConversionFragment;
import app.area.NumberBaseConverterFragment;
import app.area.PowerConversionFragment;
import app.area.SineWaveConversionFragment;
import app.formulas.AngleFormulaFragment;
import app.formulas.AreaFormulaFragment;
import app.formulas.ConversionFormulaFragment;
import app.formulas.ConversionFormulaFragment2;
import app.formulas.SineWaveFormulaFragment;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class ConverterPhoneActivityTest {

    /** Converter page, then formula page; every converter pager opens on the converter. */
    private static final Class<?>[][] PAGES = {
            {AngleConversionFragment.class, AngleFormulaFragment.class},
            {AreaConversionFragment.class, AreaFormulaFragment.class},
            {ConversionFragment.class, ConversionFormulaFragment2.class},
            {ConversionFragment.class, ConversionFormulaFragment2.class},
            {NumberBaseConverterFragment.class, app.formulas.NumberBaseConverterFragment.class},
            {PowerConversionFragment.class, ConversionFormulaFragment.class},
            {SineWaveConversionFragment.class, SineWaveFormulaFragment.class},
            {ConversionFragment.class, ConversionFormulaFragment2.class},
            {ConversionFragment.class, ConversionFormulaFragment2.class},
            {ConversionFragment.class, ConversionFormulaFragment2.class},
    };

    @Test
    public void eachMenuRowOpensItsPagesAndItsStarFilesItUnderItsOwnTitle() {
        // Indexed by the same position as PAGES; if the array had fewer entries than PAGES, the
        // loop would fail with an index error.
        String[] titles = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.converter_menu);
        MainMenuActivity menu = Screens.start();
        // The converter menu page is reached through its header button, and its rows are that page
        // fragment's recycler view.
        RecyclerView rows = Screens.menuPage(menu, R.id.converterButton, app.fragments.ConverterFragment.class)
                .findViewById(R.id.recycler_view);
        // Only the first PAGES.length rows (ten) are opened; any later menu row goes unchecked.
        for (int position = 0; position < PAGES.length; position++) {
            Fragment pager = Screens.openRow(menu, rows, position, ConverterPhoneActivity.class);
            ViewPager viewPager = pager.getView().findViewById(R.id.outputFragmentContainer);
            assertEquals(2, viewPager.getAdapter().getCount());
            // containsAll checks membership, not order. Rows 2, 3 and 7 to 9 expect the same two
            // classes, so only their titles tell them apart.
            assertTrue(Screens.pages(pager).containsAll(Arrays.asList(PAGES[position])));
            assertEquals(0, viewPager.getCurrentItem());
            // Passes the row's own title with the "Converters" category, so a star filed under a
            // neighbour's title fails here.
            Screens.assertStarFiles(pager, titles[position], "Converters");
        }
    }
}
