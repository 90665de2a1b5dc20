/*
 * Walks through the three settings rows, each of which opens a dialog. It checks that the keyboard
 * choice shows the keypad in a calculator, that the orientation choice applies at once and at the
 * next start, and that a saved startup page is used while a cancelled choice is ignored. Each
 * start() builds a fresh MainMenuActivity, so later steps see what the earlier ones saved.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static testutil.Screens.start;

import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvoza.electronicscalculatorpro.Activities.AcCircuitsPhoneActivity;
import com.welvoza.electronicscalculatorpro.Activities.MainMenuActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.circuit.ReactanceFragment;
import app.dialog.KeyDialog;
import app.dialog.OrientationDialog;
import app.dialog.StartupSelectDialogFragment;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /** Starts the app, goes to the settings page and taps the given row; returns the dialog's view. */
    private static <D extends DialogFragment> View openRow(MainMenuActivity activity, int row, Class<D> dialog) {
        // The settings page is reached through its header button on the given activity, and the
        // tapped row's dialog is then found by its class.
        RecyclerView rows = Screens.menuPage(activity, R.id.settingsButton, SettingsFragment.class)
                .findViewById(R.id.recycler_view);
        Screens.tapRow(rows, row);
        return Screens.find(activity, dialog).getView();
    }

    @Test
    public void rowsReachTheirDialogsAndTheAppFollows() {
        // Keyboard: the on-screen keypad then shows in a calculator.
        View keys = openRow(start(), 0, KeyDialog.class);
        Screens.tap(keys, R.id.rbKeyboardKeypad);
        Screens.tap(keys, R.id.bDialogBoxOk);
        // After choosing the keypad, a newly opened reactance calculator shows the signed keypad
        // once the inductive and reactance modes are picked.
        View reactance = Screens.find(Screens.openPhone(AcCircuitsPhoneActivity.class, 0), ReactanceFragment.class).getView();
        Screens.tap(reactance, R.id.rbInductive);
        Screens.tap(reactance, R.id.rbReactance);
        assertEquals(View.VISIBLE, reactance.findViewById(R.id.numberSignedKeyboard).getVisibility());

        // Orientation: applied at once and at the next start.
        MainMenuActivity activity = start();
        View orientation = openRow(activity, 1, OrientationDialog.class);
        Screens.tap(orientation, R.id.rbOrientationLandscape);
        Screens.tap(orientation, R.id.bDialogBoxOk);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // A fresh start also asks for landscape, so the choice was stored and not only applied to
        // the running activity.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, start().getRequestedOrientation());

        // Startup page: the next start opens on it; a choice cancelled changes nothing.
        View startup = openRow(start(), 2, StartupSelectDialogFragment.class);
        Screens.tap(startup, R.id.rbStartUpCalculator);
        Screens.tap(startup, R.id.bDialogBoxOk);
        // Search is chosen but cancelled, so only the earlier calculator choice may take effect.
        startup = openRow(start(), 2, StartupSelectDialogFragment.class);
        Screens.tap(startup, R.id.rbStartUpSearch);
        Screens.tap(startup, R.id.bDialogBoxCancel);
        activity = start();
        // The next start opens on page 14, labelled Calculator, the page chosen with OK.
        assertEquals(14, ((ViewPager) activity.findViewById(R.id.mainListContainer)).getCurrentItem());
        assertEquals("Calculator", Screens.text(Screens.root(activity), R.id.tvMainMenuLabel));
    }
}
