/*
 * Displays a static ASCII table in a RecyclerView. setupRecyclerView reads eight parallel
 * string-array resources, combines entry i of each into one AsciiItem, and hands the list to an
 * AsciiTableAdapter along with a divider decoration. There is no search or later update, so the
 * list is rebuilt only when the view is created again.
 */
package app.reference;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.electronicscalculatorpro.R;

import app.adapters.AsciiTableAdapter;
import model.AsciiItem;

import java.util.ArrayList;

public class AsciiReferenceFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ascii_reference_recyclerview, container, false);
        setupRecyclerView();
        return rootView;
    }

    private void setupRecyclerView() {
        Context context = getActivity();
        // Create arraylist of ASCII items
        ArrayList<AsciiItem> allItems = new ArrayList<>();
        String[] dec = getResources().getStringArray(R.array.ascii_dec);
        String[] bin = getResources().getStringArray(R.array.ascii_bin);
        String[] oct = getResources().getStringArray(R.array.ascii_oct);
        String[] hex = getResources().getStringArray(R.array.ascii_hex);
        String[] html = getResources().getStringArray(R.array.ascii_html);
        String[] symbol = getResources().getStringArray(R.array.ascii_symbol);
        String[] name = getResources().getStringArray(R.array.ascii_name);
        String[] description = getResources().getStringArray(R.array.ascii_description);
        AsciiItem item;
        // The dec array sets the row count, so the other seven arrays must be at least as long.
        // The constructor takes oct, hex and bin in that order, which differs from the order they
        // are read above.
        for (int i = 0; i < dec.length; i++) {
            item = new AsciiItem(dec[i], oct[i], hex[i], bin[i], html[i], symbol[i], name[i], description[i]);
            allItems.add(item);
        }
        // When no activity is attached the items are built, but the RecyclerView gets no layout
        // manager or adapter.
        if (context != null) {
            RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.rvReference);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            AsciiTableAdapter adapter = new AsciiTableAdapter(context, allItems);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.listview_divider));
            listView.addItemDecoration(dividerItemDecoration);
            // The content is fixed once set, so the RecyclerView can skip recomputing its own size
            // when the items change.
            listView.setHasFixedSize(true);
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);
        }
    }
}
