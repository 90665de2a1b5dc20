/*
 * Checks the search page of MainMenuActivity: the full list count, filtering by typed text, what a
 * tapped result opens, and clearing the query. On a phone a result is sent to SearchPhoneActivity,
 * which rebuilds the fragment from the intent. In a large landscape layout the fragment appears in
 * the output pane of the main activity.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.electronicscalculatorpro.Activities.MainMenuActivity;
import com.welvoza.electronicscalculatorpro.Activities.SearchPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.output2.DcCircuitsOutputFragment;
import app.pinout.PinoutDe9Fragment;
import app.pinout.PinoutUsbCFragment;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /** Taps the first result shown and opens the screen MainMenuActivity sends it to, as on a phone. */
    private static Fragment openFirstResult(MainMenuActivity activity, RecyclerView results) {
        // Taps result 0 and takes the intent that MainMenuActivity recorded as started.
        Screens.tapRow(results, 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The target must be SearchPhoneActivity; the fragment is then read from the activity
        // built from that intent.
        assertEquals(SearchPhoneActivity.class.getName(), sent.getComponent().getClassName());
        SearchPhoneActivity screen = Robolectric.buildActivity(SearchPhoneActivity.class, sent).setup().get();
        return screen.getSupportFragmentManager().findFragmentById(R.id.calculatorActivityFrame);
    }

    @Test
    public void filteredResultOpensItsOwnEntry() {
        MainMenuActivity activity = Screens.start();
        View page = Screens.menuPage(activity, R.id.mainSearchButton, SearchFragment.class);
        RecyclerView results = page.findViewById(R.id.rvSearch);
        // With no query, all 93 entries are listed.
        assertEquals(93, results.getAdapter().getItemCount());

        Screens.type(page, R.id.etMainSearchSearch, "WHEATSTONE");
        // Exactly one entry matches WHEATSTONE, and it opens the DC circuits output screen.
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(openFirstResult(activity, results) instanceof DcCircuitsOutputFragment);

        Screens.type(page, R.id.etMainSearchSearch, "de9");
        // Typing replaces the earlier query, so de9 alone now leaves one result, the DE9 pinout.
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(openFirstResult(activity, results) instanceof PinoutDe9Fragment);

        // An empty search: the delete button clears the query and every entry is back.
        Screens.tap(page, R.id.ibMainSearchDelete);
        assertEquals("", Screens.text(page, R.id.etMainSearchSearch));
        // After the delete button the field is empty and the count is back to the full 93.
        assertEquals(93, results.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "large-land")
    public void twoPaneResultOpensInTheOutputPane() {
        MainMenuActivity activity = Screens.start();
        View page = Screens.menuPage(activity, R.id.mainSearchButton, SearchFragment.class);
        RecyclerView results = page.findViewById(R.id.rvSearch);

        // The query includes a space, and its first match is the USB-C pinout.
        Screens.type(page, R.id.etMainSearchSearch, "usb c");
        Screens.tapRow(results, 0);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.outputFrame) instanceof PinoutUsbCFragment);
    }
}
