/*
 * Checks the index page's tile grid inside MainMenuActivity. It checks the tile count and the
 * first tile's label and icon, and that a tile tap moves the main ViewPager and updates the menu
 * label. Both taps here show tile n leading to pager page n + 1.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvoza.electronicscalculatorpro.Activities.MainMenuActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class IndexMenuFragmentTest {

    @Test
    public void tileMovesThePagerToItsPage() {
        MainMenuActivity activity = Screens.start();
        ViewPager pager = activity.findViewById(R.id.mainListContainer);
        RecyclerView grid = Screens.find(activity, IndexMenuFragment.class).getView().findViewById(R.id.recycler_view);
        // Sixteen tiles, matching pager pages 1 to 16.
        assertEquals(16, grid.getAdapter().getItemCount());
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Search", Screens.text(first, R.id.tvIndexItem));
        // Robolectric's drawable shadow reports the resource id the icon was made from, which
        // proves the first tile uses ic_search.
        assertEquals(R.drawable.ic_search,
                shadowOf(((ImageView) first.findViewById(R.id.ivIndexItem)).getDrawable()).getCreatedFromResId());

        Screens.tapRow(grid, 15);
        // The last tile, at position 15, reaches page 16, labelled Info.
        assertEquals(16, pager.getCurrentItem());
        assertEquals("Info", Screens.text(Screens.root(activity), R.id.tvMainMenuLabel));

        // Back on the index through its header button, the first tile still leads to page 1.
        grid = Screens.menuPage(activity, R.id.mainIndexButton, IndexMenuFragment.class).findViewById(R.id.recycler_view);
        Screens.tapRow(grid, 0);
        assertEquals(1, pager.getCurrentItem());
    }
}
