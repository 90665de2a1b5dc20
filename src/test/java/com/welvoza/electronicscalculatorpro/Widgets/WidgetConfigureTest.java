/*
 * Places home-screen widgets through Robolectric's ShadowAppWidgetManager and runs WidgetConfigure
 * for each one. It checks that the picked list row sets both the widget's label and the screen a
 * tap on it opens, while backing out cancels and leaves the default label. tap follows a click
 * through MainMenuActivity to SearchPhoneActivity, the phone layout's path for a widget intent,
 * and returns the fragment shown there. Several widgets are placed in one test so each can be
 * shown to keep its own choice.
 */
package com.welvoza.electronicscalculatorpro.Widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.Activities.MainMenuActivity;
import com.welvoza.electronicscalculatorpro.Activities.SearchPhoneActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.output2.DcCircuitsOutputFragment;
import app.pinout.PinoutDe9Fragment;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class WidgetConfigureTest {

    /**
     * One shadow is shared by place, label and tap, so ids from createWidget can be used to read
     * each widget's current view.
     */
    private final ShadowAppWidgetManager widgets =
            shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));

    /** The host opens WidgetConfigure for a widget just placed. */
    private static WidgetConfigure configure(int id) {
        // The widget id extra tells WidgetConfigure which widget it is setting up; the result
        // intent echoes it back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WidgetConfigure.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        return Robolectric.buildActivity(WidgetConfigure.class, intent).setup().get();
    }

    private int place() {
        // Creates a widget of WidgetMain using widget_layout and returns its new id.
        return widgets.createWidget(WidgetMain.class, R.layout.widget_layout);
    }

    private static void pick(WidgetConfigure configure, int row) {
        ListView list = configure.findViewById(R.id.lvWidgetDialogBoxList);
        // Builds the row's view through the adapter and passes it with the row as both position
        // and id, as a tap on that row would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private String label(int id) {
        // Read from the widget's current view, so it reflects whatever the last update set.
        return Screens.text(widgets.getViewFor(id), R.id.tvWidgetDescription);
    }

    /** Taps the widget and follows MainMenuActivity on to the screen it opens. */
    private Fragment tap(int id) {
        // The click fires the widget's pending intent, which Robolectric records as the
        // application's next started activity.
        widgets.getViewFor(id).findViewById(R.id.tvWidgetLayout).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("widgetAction", sent.getAction());
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, sent).setup().get();
        SearchPhoneActivity screen = Robolectric.buildActivity(SearchPhoneActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        return screen.getSupportFragmentManager().findFragmentById(R.id.calculatorActivityFrame);
    }

    @Test
    public void pickedEntryBecomesTheWidgetsLabelAndScreen() {
        int wheatstone = place();
        WidgetConfigure configure = configure(wheatstone);
        // The list has 93 rows, so 92 is the last one.
        assertEquals(93, ((ListView) configure.findViewById(R.id.lvWidgetDialogBoxList)).getCount());
        pick(configure, 92);
        // A finished pick reports RESULT_OK and returns the same widget id the host passed in.
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        assertEquals(wheatstone, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        int serial = place();
        // Row 76 becomes the second widget's choice, checked below as "Serial DE9 Pinout".
        pick(configure(serial), 76);

        // Backing out of the list: the host is told to drop the widget, which keeps its default.
        int dropped = place();
        configure = configure(dropped);
        configure.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(configure).getResultCode());
        // A cancelled setup leaves the widget showing its default label.
        assertEquals("Main menu", label(dropped));

        // Each widget keeps its own label and target.
        assertEquals("Wheatstone Bridge", label(wheatstone));
        assertEquals("Serial DE9 Pinout", label(serial));
        // Wheatstone's row opens a DcCircuitsOutputFragment and serial's a PinoutDe9Fragment, so
        // each widget keeps its own target.
        assertTrue(tap(wheatstone) instanceof DcCircuitsOutputFragment);
        assertTrue(tap(serial) instanceof PinoutDe9Fragment);
    }
}
