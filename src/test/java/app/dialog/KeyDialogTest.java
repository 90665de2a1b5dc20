/*
 * Shows KeyDialog over a bare FragmentActivity, picks the on-screen keypad option and confirms it.
 * It then reads the useDeviceKeyboard flag from the private sharedPrefs file.
 */
package app.dialog;

import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyDialogTest {

    @Test
    public void storesTheChosenKeyboard() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KeyDialog dialog = new KeyDialog();
        dialog.show(activity.getSupportFragmentManager(), "keyDialog");
        // Runs the show transaction now so the dialog's view exists before it is searched.
        activity.getSupportFragmentManager().executePendingTransactions();
        View view = dialog.getView();

        view.findViewById(R.id.rbKeyboardKeypad).performClick();
        view.findViewById(R.id.bDialogBoxOk).performClick();

        // The default of true makes the assertion fail when OK writes nothing, so only a stored
        // false passes.
        assertFalse(activity.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE)
                .getBoolean("useDeviceKeyboard", true));
    }
}
