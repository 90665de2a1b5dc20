/*
 * Shows the top-level menu as a three-column grid of icon and label tiles and passes the position
 * of a tapped tile to the host activity. onCreateView inflates the shared recycler layout and then
 * calls setupGrid. setupGrid pairs each string of index_list with the icon at the same position
 * and hands the list to MainGridAdapter, with this fragment as its click listener. onAttach casts
 * the host activity to OnIndexSelectedListener, and onItemClick relays each tap through that
 * reference, so attachment has to come before any click.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.electronicscalculatorpro.R;

import app.adapters.MainGridAdapter;
import model.IdLabel;

import java.util.ArrayList;

public class IndexMenuFragment extends Fragment implements MainGridAdapter.ItemClickListener {

    /**
     * Kept from onCreateView so that setupGrid can find the recycler view inside it, which means
     * setupGrid must run after inflation.
     */
    private View rootView;
    private Context context;
    /**
     * Holds the host activity as the callback. It is only assigned when the cast in onAttach
     * succeeds.
     */
    private OnIndexSelectedListener mCallback;

    public IndexMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        setupGrid();
        return rootView;
    }

    // Define the events that the fragment will use to communicate.
    public interface OnIndexSelectedListener {
        /**
         * index is the position of the tile in the grid. This equals its position in index_list
         * because the items are added in that order and are never sorted or filtered.
         */
        void onIndexSelected(int index);
    }


    // Make sure that container activity implement the callback interface.
    // If not, an error toast is shown.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (OnIndexSelectedListener) getActivity();
        } catch (ClassCastException e) {
            // A failed cast shows a short toast with the class name and leaves mCallback unset.
            Toast.makeText(getActivity(), getClass().toString() + "error", Toast.LENGTH_SHORT).show();
        }
    }


    private void setupGrid(){
        context = getContext();
        ArrayList<IdLabel> items = new ArrayList<>();
        String[] indexList = getResources().getStringArray(R.array.index_list);
        // Icons are matched to labels by position, so index_list must have no more entries than
        // this array and must follow its order. For example, the fifth label is shown with
        // ic_power_supply.
        int[] icons = new int[] {
                R.drawable.ic_search,
                R.drawable.ic_favourite,
                R.drawable.ic_dc_circuits,
                R.drawable.ic_ac_circuits,
                R.drawable.ic_power_supply,
                R.drawable.ic_amplification,
                R.drawable.ic_filters,
                R.drawable.ic_semiconductors,
                R.drawable.ic_identification,
                R.drawable.ic_physics,
                R.drawable.ic_convert,
                R.drawable.ic_reference,
                R.drawable.ic_pinout,
                R.drawable.ic_calculator,
                R.drawable.ic_settings,
                R.drawable.ic_info
        };

        for (int i = 0; i < indexList.length; i++) {
            items.add(new IdLabel(icons[i], indexList[i]));
        }

        RecyclerView rvItemsList = rootView.findViewById(R.id.recycler_view);
        MainGridAdapter mainAdapter = new MainGridAdapter(this.context, items, this);
        // Three tiles per row, so position 4 is drawn in the second row, middle column.
        GridLayoutManager layoutManager = new GridLayoutManager(this.context, 3);

        rvItemsList.setHasFixedSize(true);
        rvItemsList.setLayoutManager(layoutManager);
        rvItemsList.setAdapter(mainAdapter);
    }

    @Override
    public void onItemClick(int position) {
        mCallback.onIndexSelected(position);
    }
}
