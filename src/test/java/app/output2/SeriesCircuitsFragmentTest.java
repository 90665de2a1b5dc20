/*
 * Opens the semiconductors phone activity at position 0 and checks the SeriesCircuitsFragment
 * shell. The pager must start on the calculator at index 1, and the about and formula buttons must
 * turn it to 0 and 2 with matching texts. The favourite star must then add and remove the shell's
 * class name in FavoritesStore.
 */
package app.output2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.Screens.tap;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.welvoza.electronicscalculatorpro.Activities.SemiconductorsPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.about.SeriesCircuitsAboutFragment;
import app.formulas.SeriesCircuitsFormulaFragment;
import favorites.FavoritesStore;
import testutil.Screens;

/** The pager shell of a semiconductors job: calculator first, about and formula texts, favourite star. */
@RunWith(RobolectricTestRunner.class)
public class SeriesCircuitsFragmentTest {

    @Test
    public void opensOnTheCalculatorShowsAboutAndFormulaAndTogglesTheFavourite() {
        FragmentActivity activity = Screens.openPhone(SemiconductorsPhoneActivity.class, 0);
        View root = Screens.find(activity, SeriesCircuitsFragment.class).getView();
        ViewPager pager = root.findViewById(R.id.outputFragmentContainer);
        assertEquals(1, pager.getCurrentItem());

        tap(root, R.id.ibOutputFragmentAboutButton);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(Screens.text(Screens.find(activity, SeriesCircuitsAboutFragment.class).getView(), R.id.tvAboutInfo)
                .contains("series"));
        tap(root, R.id.ibOutputFragmentFormulaButton);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(Screens.text(Screens.find(activity, SeriesCircuitsFormulaFragment.class).getView(),
                R.id.tvSeriesComponentsFormulaInfo).contains("R = R1 + R2"));

        // A separate FavoritesStore on the same activity reads what the star button writes; it is
        // opened before the first tap so that isFavorite can query it.
        FavoritesStore favourites = new FavoritesStore(activity);
        favourites.open();
        // The key is the shell's fully qualified class name, not the calculator page's.
        String key = SeriesCircuitsFragment.class.getName();
        tap(root, R.id.ibOutputFragmentFavoriteButton);
        assertTrue(favourites.isFavorite(key));
        // The second tap on the same button must undo the first, so the star is a toggle rather
        // than add-only.
        tap(root, R.id.ibOutputFragmentFavoriteButton);
        assertFalse(favourites.isFavorite(key));
    }
}
