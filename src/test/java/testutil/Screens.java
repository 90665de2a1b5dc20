package testutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvoza.electronicscalculatorpro.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Shared steps of the screen tests: open a screen as the app does, find a page, type, tap and read. */
public final class Screens {

    private Screens() {
    }

    /** Starts a category's phone activity as MainMenuActivity does, with the menu position as the "position" extra. */
    public static <A extends FragmentActivity> A openPhone(Class<A> activity, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("position", position);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The calculators read "useDeviceKeyboard" (default true): false shows the on-screen keypad. */
    public static void useDeviceKeyboard(boolean device) {
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("useDeviceKeyboard", device).commit();
    }

    /** The first fragment of the given class among the activity's fragments and their children, or null. */
    public static <F extends Fragment> F find(FragmentActivity activity, Class<F> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            F found = find(fragment, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <F extends Fragment> F find(Fragment fragment, Class<F> type) {
        if (type.isInstance(fragment)) {
            return type.cast(fragment);
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            F found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Scrolls a list to the row at position and taps it. */
    public static void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static final int[] SIGNED_KEYPAD_DIGITS = {R.id.bNSKB0, R.id.bNSKB1, R.id.bNSKB2, R.id.bNSKB3,
            R.id.bNSKB4, R.id.bNSKB5, R.id.bNSKB6, R.id.bNSKB7, R.id.bNSKB8, R.id.bNSKB9};

    /** Focuses a field and presses the on-screen signed keypad's keys; '-' is the sign key, which flips what is typed so far. */
    public static void keypad(View root, int field, String keys) {
        root.findViewById(field).requestFocus();
        for (char key : keys.toCharArray()) {
            tap(root, key == '.' ? R.id.bNSKBDot : key == '-' ? R.id.bNSKBSign : SIGNED_KEYPAD_DIGITS[key - '0']);
        }
    }
}
