/*
 * On every update broadcast, gives each listed widget the label "Main menu" and a tap that opens
 * MainMenuActivity without extras. An update therefore replaces any label and target that
 * WidgetConfigure set.
 */
package com.welvoza.electronicscalculatorpro.Widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.welvoza.electronicscalculatorpro.Activities.MainMenuActivity;
import com.welvoza.electronicscalculatorpro.R;

public class WidgetMain extends AppWidgetProvider
{
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] allAppWidgetIds)
    {
        super.onUpdate(context, appWidgetManager, allAppWidgetIds);

        for (int i = 0; i < allAppWidgetIds.length; ++i)
        {
            int appWidgetId = allAppWidgetIds[i];
            Intent intent = new Intent(context, MainMenuActivity.class);

            // The widget id is the request code, giving each widget its own PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, 0);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            views.setTextViewText(R.id.tvWidgetDescription, "Main menu");
            views.setOnClickPendingIntent(R.id.tvWidgetLayout, pendingIntent);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
