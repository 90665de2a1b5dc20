/*
 * Drives MainMenuActivity's seventeen-page pager through the startup setting, the header buttons
 * and the index tiles. It also chooses one row of each menu category. In the phone layout this
 * starts a category activity with a position extra; in the large-land two-pane layout it replaces
 * the fragment in outputFrame and starts nothing. The helpers move the pager, find the page
 * fragment by its "android:switcher" tag, and flush the main looper after each step so that
 * fragments and posted work exist before any assertion. BUTTONS and LABELS are indexed by page
 * number, so both must follow the pager's order.
 */
package com.welvoza.electronicscalculatorpro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.start;
import static testutil.Screens.tapRow;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.circuit.BasicCalculatorFragment;
import app.output.AreaConverterFragment;
import app.output2.AcCircuitsFragment;
import app.output2.AcCircuitsOutputFragment;
import app.output2.AmplifierOutputFragment;
import app.output2.DcCircuitsFragment2;
import app.output2.DcCircuitsOutputFragment2;
import app.output2.FilterOutputFragment;
import app.output2.IdentificationFragment;
import app.output2.PhysicsFragment;
import app.output2.PowerSupplyFragment;
import app.output2.ReferenceFragment;
import app.output2.SemiconductorsOutputFragment;
import app.pinout.Pinout1602Fragment;
import favorites.FavoritesStore;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    /** A menu item of each category: pager page, row (pinout: {group, child}), phone activity, extra, its value, two-pane screen. */
    private static final Object[][] ITEMS = {
            {1, 4, SearchPhoneActivity.class, "position", 4, AcCircuitsOutputFragment.class},
            {2, 0, FavouritesPhoneActivity.class, "position", 1L, DcCircuitsOutputFragment2.class},
            {3, 1, DcCircuitsPhoneActivity.class, "position", 1, DcCircuitsFragment2.class},
            {4, 1, AcCircuitsPhoneActivity.class, "position", 1, AcCircuitsFragment.class},
            {5, 1, PowerSupplyPhoneActivity.class, "position", 1, PowerSupplyFragment.class},
            {6, 1, AmplifiersPhoneActivity.class, "position", 1, AmplifierOutputFragment.class},
            {7, 1, FiltersPhoneActivity.class, "position", 1, FilterOutputFragment.class},
            {8, 1, SemiconductorsPhoneActivity.class, "position", 1, SemiconductorsOutputFragment.class},
            {9, 1, IdentificationPhoneActivity.class, "position", 1, IdentificationFragment.class},
            {10, 1, PhysicsPhoneActivity.class, "position", 1, PhysicsFragment.class},
            {11, 1, ConverterPhoneActivity.class, "position", 1, AreaConverterFragment.class},
            {12, 1, ReferencePhoneActivity.class, "position", 1, ReferenceFragment.class},
            {13, new int[]{3, 1}, PinoutPhoneActivity.class, "positionString", "31", Pinout1602Fragment.class},
    };

    /**
     * Index i is the header button of pager page i, from 0 (index) to 16 (info): seventeen
     * entries, one per dot.
     */
    private static final int[] BUTTONS = {R.id.mainIndexButton, R.id.mainSearchButton, R.id.mainFavoritesButton,
            R.id.dcCircuitsButton, R.id.acCircuitsButton, R.id.powerSupplyButton, R.id.amplifierButton, R.id.filterButton,
            R.id.semiconductorsButton, R.id.identificationButton, R.id.physicsButton, R.id.converterButton,
            R.id.referenceButton, R.id.pinoutButton, R.id.calculatorButton, R.id.settingsButton, R.id.infoButton};

    /**
     * Index i is the label the header shows for page i, in the same order as BUTTONS.
     */
    private static final int[] LABELS = {R.string.index, R.string.search, R.string.favourites, R.string.dc_circuits,
            R.string.ac_circuits, R.string.power_supply, R.string.amplification, R.string.filters, R.string.semiconductors,
            R.string.identification, R.string.physics, R.string.converters, R.string.reference, R.string.pinout,
            R.string.calculator, R.string.action_settings, R.string.info};

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startsOnThePageLabelAndOrientationOfTheSettings() {
        // Page 5 and its label are stored together, as the startup setting does, before the
        // activity is built so it reads them on start.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("startup", 5)
                .putString("startupString", app.getString(R.string.power_supply)).putInt("selectedView", 0).commit();
        // The test expects landscape orientation to come from these stored settings.
        MainMenuActivity activity = start();

        assertEquals(5, pager(activity).getCurrentItem());
        assertShowsPage(activity, 5);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void headerButtonsAndIndexTilesMoveThePager() {
        MainMenuActivity activity = start();
        // Counting down from 16 makes each click after the first move the pager one page from
        // where it is, so stale state from the previous page would show up.
        for (int page = 16; page >= 0; page--) {
            activity.findViewById(BUTTONS[page]).performClick();
            // Runs the posted work so the page change has updated the label, dots and buttons
            // before they are checked.
            ShadowLooper.idleMainLooper();
            assertEquals(page, pager(activity).getCurrentItem());
            assertShowsPage(activity, page);
        }
        // Tile i of the index page opens page i + 1
        tapRow((RecyclerView) list(activity, 0, R.id.recycler_view), 6);
        // Tile 6 lands on page 7, whose label is R.string.filters.
        assertEquals(7, pager(activity).getCurrentItem());
        assertShowsPage(activity, 7);
    }

    @Test
    public void phoneMenuItemsStartTheirCategoryActivity() {
        // Stored before start so the favourites page has a row 0 when it is built.
        addFavourite();
        MainMenuActivity activity = start();
        for (Object[] item : ITEMS) {
            choose(activity, item);
            // Each call takes the next recorded intent, so each iteration reads the intent started
            // by its own choice.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals("page " + item[0], ((Class<?>) item[2]).getName(), next.getComponent().getClassName());
            assertEquals("page " + item[0], item[4], next.getExtras().get((String) item[3]));
        }
    }

    @Test
    @Config(qualifiers = "large-land")
    public void twoPaneMenuItemsOpenTheirScreenBesideTheMenu() {
        addFavourite();
        MainMenuActivity activity = start();
        // The two-pane screen also holds the calculator fragment in its own pane from the start.
        assertTrue(output(activity, R.id.calculatorFragment) instanceof BasicCalculatorFragment);
        for (Object[] item : ITEMS) {
            choose(activity, item);
            assertEquals("page " + item[0], item[5], output(activity, R.id.outputFrame).getClass());
        }
        // No activity was started by any of the thirteen choices, so each one stayed in this
        // window.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void widgetOpensItsSearchEntry() {
        // The same widget intent is used for both layouts: the phone forwards it to
        // SearchPhoneActivity with position 52, while two-pane shows the entry itself.
        Intent widget = new Intent(app, MainMenuActivity.class).setAction("widgetAction").putExtra("widgetPosition", 52);
        MainMenuActivity phone = Robolectric.buildActivity(MainMenuActivity.class, widget).setup().get();
        Intent next = shadowOf(phone).getNextStartedActivity();
        assertEquals(SearchPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(52, next.getIntExtra("position", -1));

        // Qualifiers changed here apply only to activities built afterwards, so the second
        // activity gets the two-pane layout.
        RuntimeEnvironment.setQualifiers("+large-land");
        MainMenuActivity twoPane = Robolectric.buildActivity(MainMenuActivity.class, widget).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(output(twoPane, R.id.outputFrame) instanceof DcCircuitsOutputFragment2);
    }

    private void addFavourite() {
        // The store is opened before writing and closed afterwards. The class name stored here is
        // the fragment the two-pane favourites row is expected to show.
        FavoritesStore store = new FavoritesStore(app);
        store.open();
        store.addFavorite(DcCircuitsOutputFragment2.class.getName(), "LED driver", "Series resistor", "DC circuits");
        store.close();
    }

    /** Chooses a row of a menu page through its list, as a tap does. */
    private static void choose(MainMenuActivity activity, Object[] item) {
        int page = (Integer) item[0];
        // The pinout page needs its group expanded first so the child has a row in the flat list.
        // The flat position then stands in for a tap on that row.
        if (page == 13) {
            int[] child = (int[]) item[1];
            ExpandableListView pinouts = (ExpandableListView) list(activity, page, R.id.mainMenuExpandableListView);
            pinouts.expandGroup(child[0]);
            int flat = pinouts.getFlatListPosition(ExpandableListView.getPackedPositionForChild(child[0], child[1]));
            pinouts.performItemClick(null, flat, 0);
        } else if (page == 2) {
            // The favourites page is a ListView, not a recycler view, and its row comes straight
            // from the table.
            tapRow((ListView) list(activity, page, R.id.lvMainFavorites), (Integer) item[1]);
        } else {
            // The search page keeps its rows in rvSearch; every other menu page uses
            // recycler_view.
            tapRow((RecyclerView) list(activity, page, page == 1 ? R.id.rvSearch : R.id.recycler_view), (Integer) item[1]);
        }
        // Lets the fragment change or the activity start finish before the caller checks it.
        ShadowLooper.idleMainLooper();
    }

    private static View list(MainMenuActivity activity, int page, int id) {
        // Jumping without a scroll and then idling makes the pager create that page's fragment, so
        // the tag lookup below can find it.
        pager(activity).setCurrentItem(page, false);
        ShadowLooper.idleMainLooper();
        Fragment menu = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mainListContainer + ":" + page);
        return menu.getView().findViewById(id);
    }

    private static ViewPager pager(MainMenuActivity activity) {
        return activity.findViewById(R.id.mainListContainer);
    }

    private static Fragment output(MainMenuActivity activity, int pane) {
        return activity.getSupportFragmentManager().findFragmentById(pane);
    }

    /** The label, the highlighted header button and the selected dot all show page, and no other. */
    private void assertShowsPage(MainMenuActivity activity, int page) {
        assertEquals(app.getString(LABELS[page]), ((TextView) activity.findViewById(R.id.tvMainMenuLabel)).getText().toString());
        ViewGroup dots = activity.findViewById(R.id.viewPagerCountDots);
        // One dot per pager page, seventeen in all.
        assertEquals(17, dots.getChildCount());
        for (int i = 0; i < 17; i++) {
            // For each index, the dot and the header button must show the selected look exactly
            // when i equals page, so a second highlighted item also fails.
            assertEquals("dot " + i, i == page, same(((ImageView) dots.getChildAt(i)).getDrawable(), R.drawable.dot_selected));
            assertEquals("button " + i, i == page,
                    same(activity.findViewById(BUTTONS[i]).getBackground(), R.drawable.main_listview_pressed));
        }
    }

    private boolean same(Drawable drawable, int resource) {
        // Drawables loaded from the same resource share one ConstantState, so comparing states
        // tells which resource a drawable came from without reading pixels.
        return drawable.getConstantState() == ContextCompat.getDrawable(app, resource).getConstantState();
    }
}
