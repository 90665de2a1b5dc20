/*
 * Checks the info page: its version texts, the About and Disclaimer dialogs, and which link the
 * store buttons send depending on which viewer apps resolve. The test begins with no viewer at
 * all, then registers an https viewer and finally a market viewer. Each later check depends on the
 * viewers registered before it.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.welvoza.electronicscalculatorpro.Activities.MainMenuActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.dialog.InfoDialogFragment;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

    /** Installs an app that views links of the given scheme. */
    private static void installViewer(String scheme) {
        // A package and class name are built from the scheme, so each call registers a separate
        // fake app.
        ComponentName viewer = new ComponentName("viewer." + scheme, "viewer." + scheme + ".View");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The view action, the default category and the scheme are all needed for an implicit view
        // intent to resolve to this activity.
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void showsVersionsTextsAndStoreLinks() throws Exception {
        // With this on, starting an activity that nothing resolves fails instead of being
        // recorded, so the no-viewer branch really runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainMenuActivity activity = Screens.start();
        View page = Screens.menuPage(activity, R.id.infoButton, InfoFragment.class);
        assertEquals("Version: 1.0", Screens.text(page, R.id.tvInfoVersion));
        assertEquals("Release: 1", Screens.text(page, R.id.tvInfoRelease));
        assertEquals("Database version: 1", Screens.text(page, R.id.tvInfoDBVersion));

        Screens.tap(page, R.id.ibInfoAbout);
        View about = Screens.find(activity, InfoDialogFragment.class).getView();
        assertEquals(activity.getString(R.string.about), Screens.text(about, R.id.tvInfoDialogLabel));
        assertEquals(activity.getString(R.string.about_text), Screens.text(about, R.id.tvInfoDialogText));
        // The About dialog is closed before Disclaimer opens, so find returns the new
        // InfoDialogFragment.
        Screens.tap(about, R.id.bDialogBoxOk);
        Screens.tap(page, R.id.ibInfoDisclaimer);
        View disclaimer = Screens.find(activity, InfoDialogFragment.class).getView();
        assertEquals(activity.getString(R.string.disclaimer), Screens.text(disclaimer, R.id.tvInfoDialogLabel));
        assertEquals(activity.getString(R.string.disclaimer_text), Screens.text(disclaimer, R.id.tvInfoDialogText));

        // No app for either address: only a message.
        Screens.tap(page, R.id.ibInfoGetEC);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Nothing was started; the only effect is the could_not_open toast.
        assertEquals(activity.getString(R.string.could_not_open), ShadowToast.getTextOfLatestToast());

        // Only a browser: the web address.
        installViewer("https");
        Screens.tap(page, R.id.ibInfoGetEC);
        // With only an https viewer, the button sends a web store address.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.electronicscalculator",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // A store app: the market: address, for the rate button with this app's own package.
        installViewer("market");
        Screens.tap(page, R.id.ibInfoRate);
        // Once a market viewer exists, the rate button sends the market scheme and names this
        // app's own package.
        assertEquals("market://details?id=com.welvoza.electronicscalculatorpro",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
