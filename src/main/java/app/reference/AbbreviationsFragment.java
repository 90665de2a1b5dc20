/*
 * Shows a searchable list of abbreviations built from two parallel string-array resources, one of
 * codes and one of descriptions. onCreateView inflates the layout, and setupViews wires the search
 * field and the clear button to this fragment, builds the full item list and attaches an adapter
 * to the RecyclerView. Each text change reruns filter, which pushes the matching subset to the
 * adapter. The clear button empties the field, which fires a text change and so restores the full
 * list.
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

import app.adapters.IndexedTitleDescAdapter;
import model.AbbreviationItem;

import java.util.ArrayList;

public class AbbreviationsFragment extends Fragment implements TextWatcher, View.OnClickListener {

    private View rootView;
    /**
     * This is the unfiltered master list. Filtering never changes it and only replaces the items
     * the adapter shows.
     */
    private ArrayList<AbbreviationItem> allItems;
    private IndexedTitleDescAdapter adapter;
    private EditText searchEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.abbreviations_listview, container, false);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        Context context = getActivity();
        searchEditText = (EditText) rootView.findViewById(R.id.etAbbreviationsSearch);
        searchEditText.addTextChangedListener(this);
        ImageButton deleteButton = (ImageButton) rootView.findViewById(R.id.ibAbbreviationsDelete);
        deleteButton.setOnClickListener(this);
        // Create arraylist of abbreviation items
        allItems = new ArrayList<>();
        String[] codes = getResources().getStringArray(R.array.abbreviation_codes);
        String[] descriptions = getResources().getStringArray(R.array.abbreviation_descriptions);
        AbbreviationItem item;
        // The codes array sets the count, so the descriptions array must be at least as long or
        // the lookup throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < codes.length; i++) {
            item = new AbbreviationItem(codes[i], descriptions[i]);
            allItems.add(item);
        }
        // Without an attached activity the items are still built, but no adapter is created and
        // the field stays null.
        if (context != null) {
            RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.rvAbbreviations);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            adapter = new IndexedTitleDescAdapter(context, allItems);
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
        ArrayList<AbbreviationItem> filteredList = new ArrayList<>();
        for (AbbreviationItem item : allItems) {
            // Matching is a case-insensitive substring test on the name only. For example, the
            // query "ac" matches "AC" and "DAC", and empty text matches every item.
            String name = item.getName().toLowerCase();
            if (name.contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }
        // Each call hands the adapter a fresh list, so results never build on an earlier filter.
        adapter.setItems(filteredList);
    }


    @Override
    public void onClick(View v) {
        // Setting empty text triggers onTextChanged, which refilters to every item.
        searchEditText.setText("");
    }
}
