/*
 * Shows OrientationDialog inside a host that implements its listener. It then checks that
 * confirming landscape does two things: it stores a value in the default preferences, and it
 * reaches the host through onOrientationSelected.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrientationDialogTest {

    /** Applies the chosen orientation as MainMenuActivity does. */
    public static class HostActivity extends FragmentActivity implements OrientationDialog.OrientationListener {
        @Override
        public void onOrientationSelected(int orientation) {
            // Applies the received value directly, so the requested orientation read at the end of
            // the test is what the dialog sent.
            setRequestedOrientation(orientation);
        }
    }

    @Test
    public void storesAndAppliesTheChosenOrientation() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        OrientationDialog dialog = new OrientationDialog();
        dialog.show(activity.getSupportFragmentManager(), "orientation");
        activity.getSupportFragmentManager().executePendingTransactions();
        View view = dialog.getView();

        view.findViewById(R.id.rbOrientationLandscape).performClick();
        view.findViewById(R.id.bDialogBoxOk).performClick();

        // Landscape is stored as 0 under selectedView; the default of -1 shows up if nothing was
        // saved.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getInt("selectedView", -1));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }
}
