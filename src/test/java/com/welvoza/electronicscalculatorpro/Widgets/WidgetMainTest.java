/*
 * Drives the home-screen widget end to end under Robolectric. It registers a widget, picks a row
 * in the configure activity, and delivers an update broadcast to the provider. It then checks the
 * widget's text, and that tapping it opens the main menu with no action and no further redirect.
 */
package com.welvoza.electronicscalculatorpro.Widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.ListView;

import com.welvoza.electronicscalculatorpro.Activities.MainMenuActivity;
import com.welvoza.electronicscalculatorpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class WidgetMainTest {

    @Test
    public void updateShowsTheMainMenuWidget() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WidgetMain.class, R.layout.widget_layout);
        Intent configure = new Intent(app, WidgetConfigure.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        ListView list = Robolectric.buildActivity(WidgetConfigure.class, configure).setup().get()
                .findViewById(R.id.lvWidgetDialogBoxList);
        // Picks row 4 as a user would; the assertion below expects this choice to render as "Main
        // menu".
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);

        // The system's periodic update, as a broadcast to the provider.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, WidgetMain.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // Runs the queued broadcast so the provider has updated the widget's views before they are
        // read.
        ShadowLooper.idleMainLooper();

        assertEquals("Main menu", Screens.text(widgets.getViewFor(id), R.id.tvWidgetDescription));
        widgets.getViewFor(id).findViewById(R.id.tvWidgetLayout).performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), sent.getComponent().getClassName());
        // The widget's launch intent carries no action, and the menu started with it starts
        // nothing further.
        assertNull(sent.getAction());
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, sent).setup().get();
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
