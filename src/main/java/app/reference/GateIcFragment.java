/*
 * Shows a searchable list of gate ICs. onCreateView stores the activity as the context before
 * setupViews runs. setupViews wires the search field to this TextWatcher, gives the clear button
 * an anonymous listener, builds the master list from two parallel string arrays and attaches a
 * TitleDescAdapter. Each edit reruns filter, which sends the matching subset to the adapter.
 */
package app.reference;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.electronicscalculatorpro.R;

import app.adapters.TitleDescAdapter;
import model.IcItem;

import java.util.ArrayList;

public class GateIcFragment extends Fragment implements TextWatcher {

    private View rootView;
    private EditText searchEditText;
    private TitleDescAdapter adapter;
    private ArrayList<IcItem> allItems;
    /**
     * This is captured once in onCreateView and must be set before setupViews; if it is null, the
     * RecyclerView is left without an adapter.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.gate_ic_listview, container, false);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        searchEditText = (EditText) rootView.findViewById(R.id.etSearch);
        searchEditText.addTextChangedListener(this);
        ImageButton deleteButton = (ImageButton) rootView.findViewById(R.id.ibGateDelete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires onTextChanged with empty text, which restores the full
                // list.
                searchEditText.setText("");
            }
        });
        // Create arraylist of ic items
        allItems = new ArrayList<>();
        String[] codes = getResources().getStringArray(R.array.ic_codes);
        String[] descs = getResources().getStringArray(R.array.ic_descriptions);
        IcItem item;
        // The codes array sets the count, so the descriptions array must be at least as long.
        for (int i = 0; i < codes.length; i++) {
            item = new IcItem(codes[i], descs[i]);
            allItems.add(item);
        }
        if (context != null) {
            RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.rvGateIc);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            adapter = new TitleDescAdapter(context, allItems);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.listview_divider));
            listView.addItemDecoration(dividerItemDecoration);
            listView.setHasFixedSize(true);
            listView.setLayoutManager(layoutManager);
            // Apply the adapter to the RecyclerView
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void filter(String text) {
        ArrayList<IcItem> filteredList = new ArrayList<>();
        for (IcItem item : allItems) {
            // This is a case-insensitive substring test on the name; for example, "and" matches
            // both "AND" and "NAND", and an empty query matches every item.
            String name = item.getName().toLowerCase();
            if (name.contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }
        // Replaces what the adapter shows while allItems stays intact for the next query.
        adapter.setItems(filteredList);
    }
}
