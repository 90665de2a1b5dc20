/*
 * Lets the user pick which calculator entry a newly placed home-screen widget opens. onCreate sets
 * the widget_configure layout; initialize then marks the result canceled and reads the widget id
 * from the extras. It fills the title and list (setupTitle calls setupList) and prepares the
 * AppWidgetManager and a RemoteViews for widget_layout. Tapping a row writes that row's title into
 * the widget and makes the widget open MainMenuActivity with action "widgetAction" and the row
 * position. The click then pushes the update and returns RESULT_OK with the widget id before
 * finishing.
 */
package com.welvoza.electronicscalculatorpro.Widgets;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.welvoza.electronicscalculatorpro.Activities.MainMenuActivity;
import com.welvoza.electronicscalculatorpro.R;

import java.util.ArrayList;

public class WidgetConfigure extends Activity implements AdapterView.OnItemClickListener
{
    private AppWidgetManager appWidgetManager;
    private RemoteViews widgetViews;
    private int appWidgetId;
    /**
     * One list row: the three texts the adapter binds, plus the entry's index in the source
     * arrays.
     */
    private class WidgetItem
    {
        String title;
        String description;
        String category;
        int id;

        WidgetItem(int id, String title, String description, String category)
        {
            this.id = id;
            this.title = title;
            this.description = description;
            this.category = category;
        }

        String getCategory()
        {
            return this.category;
        }

        public String getDescription() {
            return this.description;
        }

        public String getTitle() {
            return this.title;
        }


    }

    private class WidgetListAdapter extends BaseAdapter
    {
        Context context;
        ArrayList<WidgetItem> items = new ArrayList<>();

        /**
         * ids and the three arrays are read in parallel up to titlesText.length, so each must be
         * at least that long or the loop throws ArrayIndexOutOfBoundsException.
         */
        WidgetListAdapter(Context context,int[] ids, String[] titlesText, String[] descriptionText, String[] categoryText)
        {
            this.context = context;

            for (int i = 0; i < titlesText.length; i++)
                items.add(new WidgetItem(ids[i], titlesText[i], descriptionText[i], categoryText[i]));
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // A row is inflated only when the ListView offers no recycled view; attachToRoot is
            // false because the ListView adds the row itself.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.widget_configure_list_item, parent, false);
            }

            TextView titleTxtView = (TextView) v.findViewById(R.id.tvWidgetConfigureTitle);
            TextView descriptionTxtView = (TextView) v.findViewById(R.id.tvWidgetConfigureDescription);
            TextView categoryTxtView = (TextView) v.findViewById(R.id.tvWidgetConfigureCategory);

            WidgetItem entry = items.get(position);

            titleTxtView.setText(entry.getTitle());
            descriptionTxtView.setText(entry.getDescription());
            categoryTxtView.setText(entry.getCategory());
            return v;
        }
    }

    private void initialize()
    {
        // Set first, so leaving without a selection, for example with Back, reports a cancel and
        // the widget host drops the widget.
        setResult(RESULT_CANCELED);

        Bundle extras = getIntent().getExtras();

        // Without extras, appWidgetId keeps its field default of 0.
        if (extras != null)
        {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        this.setupTitle();

        this.appWidgetManager = AppWidgetManager.getInstance(WidgetConfigure.this);
        this.widgetViews = new RemoteViews(this.getPackageName(), R.layout.widget_layout);
    }

    private void setupList()
    {
        String[] titlesText = getResources().getStringArray(R.array.search_menu);
        String[] descriptionText = getResources().getStringArray(R.array.search_menu_disc);
        String[] categoryText = getResources().getStringArray(R.array.search_menu_cat);
        // ids run 0..n-1, so each matches its entry's array index.
        int[] ids = new int[titlesText.length];
        for (int i = 0; i < titlesText.length; i++)
            ids[i] = i;


        WidgetListAdapter adapter = new WidgetListAdapter(this, ids, titlesText, descriptionText, categoryText);

        ListView listView = (ListView) findViewById(R.id.lvWidgetDialogBoxList);


        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(this);
        listView.setTextFilterEnabled(true);
    }

    private void setupTitle()
    {
        TextView widgetTitle = (TextView) findViewById(R.id.tvWidgetConfigureDialogBoxLabel);
        widgetTitle.setText("Select Widget");

        this.setupList();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setContentView(R.layout.widget_configure);

        this.initialize();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // The title comes from the tapped row's own TextView, as bound by getView.
        TextView selection = (TextView) view.findViewById(R.id.tvWidgetConfigureTitle);

        Intent configIntent = new Intent(this, MainMenuActivity.class);
        configIntent.setAction("widgetAction");
        // The clicked row's position equals the entry's index in the search_menu
        // array.
        configIntent.putExtra("widgetPosition", position);

        // The widget id is the request code, so each widget gets its own PendingIntent instead of
        // sharing one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, appWidgetId, configIntent, 0);

        this.widgetViews.setTextViewText(R.id.tvWidgetDescription, selection.getText().toString());
        this.widgetViews.setOnClickPendingIntent(R.id.tvWidgetLayout, pendingIntent);

        this.appWidgetManager.updateAppWidget(this.appWidgetId, this.widgetViews);

        // RESULT_OK carrying the same widget id tells the host that configuration succeeded and
        // the widget should stay.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, this.appWidgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }
}
