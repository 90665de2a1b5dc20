/*
 * Lists power supply topics, each with a short description, in a vertical list with dividers, and
 * passes the tapped row to the host activity. onCreateView inflates the shared recycler layout and
 * then calls setupMenu. setupMenu pairs each power_supply_menu title with the
 * power_supply_menu_disc entry at the same position and hands the list to MenuListAdapter, with
 * this fragment as the listener. onAttach casts the host activity to
 * OnPowerSupplyItemSelectedListener, and onMenuItemClick forwards the row position through it.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.electronicscalculatorpro.R;

import app.adapters.MenuListAdapter;
import model.MenuItem;

import java.util.ArrayList;

public class PowerSupplyMenuFragment extends Fragment implements MenuListAdapter.MenuClickListener {

    /**
     * Kept from onCreateView so that setupMenu can find the recycler view inside it, which means
     * setupMenu must run after inflation.
     */
    private View rootView;
    private OnPowerSupplyItemSelectedListener mCallback;

    public PowerSupplyMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        setupMenu();
        return rootView;
    }

    // Define the events that the fragment will use to communicate.
    public interface OnPowerSupplyItemSelectedListener{
        /**
         * index is the row position, which equals the position in power_supply_menu because the
         * items are added in that order and never filtered.
         */
        void onPowerSupplyItemSelected(int index);
    }


    // Make sure that container activity implement the callback interface.
    // If not, an error toast is shown.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (OnPowerSupplyItemSelectedListener) getActivity();
        } catch (ClassCastException e) {
            // A failed cast shows a short toast with the class name and leaves mCallback unset.
            Toast.makeText(getActivity(), getClass().toString() + "error", Toast.LENGTH_SHORT).show();
        }
    }

    private void setupMenu(){
        Context context = getActivity();
        // With no host activity, nothing is added and the list stays empty.
        if(context != null) {
            ArrayList<MenuItem> items = new ArrayList<>();

            String[] menuItems = context.getResources().getStringArray(R.array.power_supply_menu);
            // Read by the same index as the titles, so this array needs at least as many entries
            // as power_supply_menu.
            String[] menuDics = context.getResources().getStringArray(R.array.power_supply_menu_disc);

            for (int i = 0; i < menuItems.length; i++) {
                items.add(new MenuItem(menuItems[i], menuDics[i]));
            }

            RecyclerView rvItemsList = rootView.findViewById(R.id.recycler_view);
            MenuListAdapter recyclerViewAdapter = new MenuListAdapter(context, items, this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            // Replaces the default divider with the app's own drawable before the decoration is
            // added to the list.
            itemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.listview_divider));
            rvItemsList.addItemDecoration(itemDecoration);
            rvItemsList.setHasFixedSize(true);
            rvItemsList.setLayoutManager(layoutManager);
            rvItemsList.setAdapter(recyclerViewAdapter);
        }
    }

    @Override
    public void onMenuItemClick(int position){
        mCallback.onPowerSupplyItemSelected(position);
    }
}
