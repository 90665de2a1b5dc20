package testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvoza.electronicscalculatorpro.Activities.MainMenuActivity;
import com.welvoza.electronicscalculatorpro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import favorites.FavoritesStore;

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

    /** Opens a category's phone activity at a menu position with the chosen keyboard; returns the view of the given page. */
    public static View open(Class<? extends FragmentActivity> phone, int position, Class<? extends Fragment> page,
            boolean deviceKeyboard) {
        useDeviceKeyboard(deviceKeyboard);
        return find(openPhone(phone, position), page).getView();
    }

    /** Picks the item at position in a unit (or prefix) spinner. */
    public static void unit(View root, int spinner, int position) {
        ((Spinner) root.findViewById(spinner)).setSelection(position);
    }

    /** The texts of the given views joined by spaces, as an answer reads: name, value, symbol. */
    public static String answer(View root, int... ids) {
        StringJoiner answer = new StringJoiner(" ");
        for (int id : ids) {
            answer.add(text(root, id));
        }
        return answer.toString();
    }

    /** The latest toast shows the given string. */
    public static void assertToast(View root, int message) {
        assertEquals(root.getContext().getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** Picks a colour band, then the colour swatch to paint it with. */
    public static void paint(View root, int band, int colour) {
        tap(root, band);
        tap(root, colour);
    }

    /** The drawable a band image is painted with. */
    public static int drawn(View root, int bandImage) {
        return Shadows.shadowOf(root.findViewById(bandImage).getBackground()).getCreatedFromResId();
    }

    /** Starts the app at its launcher activity. */
    public static MainMenuActivity start() {
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Taps a header button of the main menu; returns the view of the menu page it shows. */
    public static View menuPage(MainMenuActivity activity, int button, Class<? extends Fragment> page) {
        tap(root(activity), button);
        return find(activity, page).getView();
    }

    /** Taps the row at position of a list view. */
    public static void tapRow(ListView list, int position) {
        ShadowLooper.idleMainLooper();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    /** Taps a menu row, checks it starts the phone activity with the row as "position", starts that; returns its pager. */
    public static Fragment openRow(MainMenuActivity menu, androidx.recyclerview.widget.RecyclerView rows, int position,
            Class<? extends FragmentActivity> phone) {
        tapRow(rows, position);
        Intent intent = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(phone.getName(), intent.getComponent().getClassName());
        assertEquals(position, intent.getIntExtra("position", -1));
        FragmentActivity activity = Robolectric.buildActivity(phone, intent).setup().get();
        return activity.getSupportFragmentManager().findFragmentById(R.id.calculatorActivityFrame);
    }

    /** The classes of a pager's pages. */
    public static List<Class<?>> pages(Fragment pager) {
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            pages.add(page.getClass());
        }
        return pages;
    }

    /** Taps a pager's star: one favourite, with the title, category and pager's class; a second tap removes it. */
    public static void assertStarFiles(Fragment pager, String title, String category) {
        FavoritesStore store = new FavoritesStore(pager.requireActivity());
        store.open();
        tap(pager.getView(), R.id.ibOutputFragmentFavoriteButton);
        Cursor favourites = store.getAllFavorites();
        assertEquals(1, favourites.getCount());
        favourites.moveToFirst();
        assertEquals(title, favourites.getString(favourites.getColumnIndexOrThrow("favTitle")));
        assertEquals(category, favourites.getString(favourites.getColumnIndexOrThrow("favCategory")));
        assertEquals(pager.getClass().getName(), store.getFragmentClassName(favourites.getLong(0)));
        favourites.close();
        tap(pager.getView(), R.id.ibOutputFragmentFavoriteButton);
        assertFalse(store.isFavorite(pager.getClass().getName()));
        store.close();
    }

    /** Taps a pager's star: the pager is a favourite with the title and category; a second tap removes it. */
    public static void assertStarToggles(Fragment pager, String title, String category) {
        FavoritesStore favourites = new FavoritesStore(pager.requireActivity());
        favourites.open();
        String key = pager.getClass().getName();
        tap(pager.getView(), R.id.ibOutputFragmentFavoriteButton);
        assertTrue(favourites.isFavorite(key));
        Cursor row = favourites.getAllFavorites();
        assertTrue(row.moveToFirst());
        assertEquals(title, row.getString(row.getColumnIndexOrThrow("favTitle")));
        assertEquals(category, row.getString(row.getColumnIndexOrThrow("favCategory")));
        row.close();
        tap(pager.getView(), R.id.ibOutputFragmentFavoriteButton);
        assertFalse(favourites.isFavorite(key));
        favourites.close();
    }
}
