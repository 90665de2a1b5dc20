/*
 * Shows a searchable list of entries built from three parallel string arrays and passes the chosen
 * entry's index to the host activity. setupSearch builds presetList once, with each item carrying
 * its position as its id, and hands it to SearchResultsAdapter. Every change in the search box
 * reaches onTextChanged, which calls filter to build a sublist and give it to the adapter. The
 * delete button clears the box, which runs the same path with empty text. onAttach casts the host
 * activity to OnSearchItemSelectedListener for onResultClick to use.
 */
package app.fragments;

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

import app.adapters.SearchResultsAdapter;
import model.SearchItem;

import java.util.ArrayList;

public class SearchFragment extends Fragment implements TextWatcher, View.OnClickListener, SearchResultsAdapter.ResultClickListener{

    private View rootView;
    private EditText etSearch;
    /**
     * The full, unfiltered list. filter always starts from this list, so deleting characters
     * brings earlier matches back.
     */
    private ArrayList<SearchItem> presetList;
    private SearchResultsAdapter adapter;
    private OnSearchItemSelectedListener mCallback;

    public SearchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.main_search_listview, container, false);
        setupSearch();
        return rootView;
    }

    // Define the events that the fragment will use to communicate.
    public interface OnSearchItemSelectedListener{
        void onSearchItemSelected(int index);
    }

    // Make sure that container activity implement the callback interface.
    // If not, the error is logged.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Any exception from the cast is printed, not just ClassCastException, and in that
            // case mCallback stays unset.
            mCallback = (OnSearchItemSelectedListener) getActivity();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setupSearch(){
        Context context = getActivity();
        etSearch = rootView.findViewById(R.id.etMainSearchSearch);
        etSearch.addTextChangedListener(this);

        ImageButton ibDelete = rootView.findViewById(R.id.ibMainSearchDelete);
        ibDelete.setOnClickListener(this);

        String[] searchMenu = getResources().getStringArray(R.array.search_menu);
        String[] searchMenuDisc = getResources().getStringArray(R.array.search_menu_disc);
        // The description and category arrays are read by the same index as search_menu, so each
        // needs at least as many entries.
        String[] searchMenuCat = getResources().getStringArray(R.array.search_menu_cat);

        // Each id is the item's position in search_menu, from 0 to n-1, so an item keeps its
        // original index after filtering. For example, the fourth entry keeps id 3 even when it is
        // the only match shown.
        int[] id = new int[searchMenu.length];
        for (int i = 0; i < searchMenu.length; i++) {
            id[i] = i;
        }

        presetList = new ArrayList<>();
        for (int i = 0; i < searchMenu.length; i++) {
            presetList.add(new SearchItem(id[i], searchMenu[i], searchMenuDisc[i], searchMenuCat[i]));
        }

        // The adapter and the list view are set up only when a host activity exists. presetList is
        // built in either case.
        if (context != null) {
            adapter = new SearchResultsAdapter(context, presetList, this);
            RecyclerView rvSearch = rootView.findViewById(R.id.rvSearch);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.listview_divider));
            rvSearch.addItemDecoration(itemDecoration);
            rvSearch.setHasFixedSize(true);
            rvSearch.setLayoutManager(linearLayoutManager);
            rvSearch.setAdapter(adapter);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){
        // Runs on every edit, so the list follows the box as the user types or deletes.
        filter(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after){}

    @Override
    public void afterTextChanged(Editable s){}

    /**
     * A case-insensitive substring match on the name only; descriptions and categories are not
     * searched. An empty string is contained in every name, so empty text restores the whole list.
     * For example, both "AMP" and "amp" keep an entry whose name contains "Amplifier".
     */
    private void filter(String text){
        ArrayList<SearchItem> filteredList = new ArrayList<>();

        for(SearchItem item : presetList) {
            if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }
        adapter.setItems(filteredList);
    }

    @Override
    public void onClick(View v){
        // Setting empty text fires onTextChanged, so filter("") runs and the full list comes back.
        etSearch.setText("");
    }

    @Override
    public void onResultClick(int index) {
        // The adapter sends the item's index in search_menu, not its row in the list shown, so a
        // filtered result still opens its own entry.
        mCallback.onSearchItemSelected(index);
    }
}
