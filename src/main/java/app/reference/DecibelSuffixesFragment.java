/*
 * Lists decibel suffixes with their descriptions in a ListView. SuffixAdapter is an inner class so
 * it can call the fragment's getResources. It loads two parallel string arrays once and binds
 * entry i of each to the title and description of row i, reusing recycled row views.
 */
package app.reference;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

public class DecibelSuffixesFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.decibel_suffixes_listview, container, false);
        setupList();
        return rootView;
    }

    private void setupList() {
        Context context = getActivity();
        SuffixAdapter adapter = new SuffixAdapter(context);
        ListView listView = (ListView) rootView.findViewById(R.id.lvDbSuffixes);
        listView.setAdapter(adapter);
    }

    private class SuffixAdapter extends BaseAdapter {

        private Context context;
        private String[] titles;
        private String[] descriptions;

        SuffixAdapter(Context context) {
            this.context = context;
            // This calls the enclosing fragment's getResources, so the fragment must be attached
            // when the adapter is constructed.
            titles = getResources().getStringArray(R.array.decibel_title);
            descriptions = getResources().getStringArray(R.array.decibel_description);
        }

        @Override
        public int getCount() {
            // Titles set the row count, so the descriptions array must have at least as many
            // entries.
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position rather than any row data.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when the ListView offers no recycled view; a reused row
            // simply has both texts overwritten below.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflate title and description listview row
                convertView = inflater.inflate(R.layout.title_desc_listview_row, parent, false);
            }
            final TextView titleText = (TextView) convertView.findViewById(R.id.tvLvRowTitle);
            final TextView descText = (TextView) convertView.findViewById(R.id.tvLvRowDesc);
            titleText.setText(titles[position]);
            descText.setText(descriptions[position]);
            return convertView;
        }
    }
}
