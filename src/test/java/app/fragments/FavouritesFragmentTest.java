/*
 * Checks the favourites page of MainMenuActivity end to end. Stars are added by opening pinout
 * screens in separate PinoutPhoneActivity instances, and the page's refresh button brings them
 * into the list. A tapped row sends an intent whose position extra is the row's item id, and
 * FavouritesPhoneActivity rebuilds the matching pinout fragment from it. Deleting goes through
 * DeleteFavouriteDialog, and reusing an intent whose favourite is gone must make that activity
 * finish. In a large landscape layout, a tapped row fills the output pane instead.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.welvoza.electronicscalculatorpro.Activities.FavouritesPhoneActivity;
import com.welvoza.electronicscalculatorpro.Activities.MainMenuActivity;
import com.welvoza.electronicscalculatorpro.Activities.PinoutPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.dialog.DeleteFavouriteDialog;
import app.pinout.PinoutDb25Fragment;
import app.pinout.PinoutDe9Fragment;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class FavouritesFragmentTest {

    /** Opens a pinout screen as the pinout menu does and taps its star. */
    private static void star(String pinoutCode) {
        // The code goes in the positionString extra; per the assertions below, "12" yields the DE9
        // pinout and "13" the one shown as PinoutDb25Fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinoutPhoneActivity.class)
                .putExtra("positionString", pinoutCode);
        PinoutPhoneActivity screen = Robolectric.buildActivity(PinoutPhoneActivity.class, intent).setup().get();
        Screens.tap(Screens.root(screen), R.id.ibOutputFragmentFavoriteButton);
    }

    /**
     * Taps the page's delete button and returns the view of the DeleteFavouriteDialog it shows, so
     * a test can answer it.
     */
    private static View deleteDialog(MainMenuActivity activity, View page) {
        Screens.tap(page, R.id.bMainFavoritesDelete);
        return Screens.find(activity, DeleteFavouriteDialog.class).getView();
    }

    @Test
    public void starredScreensAreListedOpenedAndDeleted() {
        MainMenuActivity activity = Screens.start();
        View page = Screens.menuPage(activity, R.id.mainFavoritesButton, FavouritesFragment.class);
        ListView list = page.findViewById(R.id.lvMainFavorites);
        assertEquals(0, list.getCount());
        // With no favourites the delete button is hidden but still takes up its space.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.bMainFavoritesDelete).getVisibility());

        star("13");
        star("12");
        // The stars were made in other activities, so the page is refreshed before counting.
        Screens.tap(page, R.id.bMainFavoritesRefresh);
        assertEquals(2, list.getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.bMainFavoritesDelete).getVisibility());
        // The second starred screen, "12", is in row 1, so the rows follow the order of starring.
        View row = list.getChildAt(1);
        assertEquals("Computer", Screens.text(row, R.id.tvFavoritesTitle));
        assertEquals("Serial DE9 (RS-232)", Screens.text(row, R.id.tvFavoritesDescription));
        assertEquals(activity.getString(R.string.pinout), Screens.text(row, R.id.tvFavoritesCategory));

        Screens.tapRow(list, 1);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The extra is the row's id, not its position; a screen built from this intent must
        // resolve that id back to the DE9 pinout.
        assertEquals(list.getItemIdAtPosition(1), sent.getLongExtra("position", -1));
        FavouritesPhoneActivity screen = Robolectric.buildActivity(FavouritesPhoneActivity.class, sent).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.calculatorActivityFrame) instanceof PinoutDe9Fragment);

        // Answering no keeps the list; yes empties it.
        Screens.tap(deleteDialog(activity, page), R.id.bDialogBoxCancel);
        assertEquals(2, list.getCount());
        // Each answer needs a new dialog, so the helper taps delete again before OK.
        Screens.tap(deleteDialog(activity, page), R.id.bDialogBoxOk);
        assertEquals(0, list.getCount());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.bMainFavoritesDelete).getVisibility());
        // The deleted row's screen closes instead of crashing.
        assertTrue(Robolectric.buildActivity(FavouritesPhoneActivity.class, sent).setup().get().isFinishing());
    }

    @Test
    @Config(qualifiers = "large-land")
    public void twoPaneRowOpensInTheOutputPane() {
        // The star is added before the main menu starts, so the list already holds it without a
        // refresh.
        star("13");
        MainMenuActivity activity = Screens.start();
        ListView list = Screens.menuPage(activity, R.id.mainFavoritesButton, FavouritesFragment.class)
                .findViewById(R.id.lvMainFavorites);

        Screens.tapRow(list, 0);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.outputFrame) instanceof PinoutDb25Fragment);
    }
}
