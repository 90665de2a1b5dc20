/*
 * Lists physics topics, each with a short description, in a vertical list with dividers, and
 * passes the tapped row to the host activity. onCreateView pairs each physics_menu title with the
 * physics_menu_disc entry at the same position. It gives the resulting list to MenuListAdapter,
 * with this fragment as the click listener. onAttach casts the host activity to
 * OnPhysicsItemSelectedListener, and onMenuItemClick passes the row position straight through.
 */
package app.fragments;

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

import app.adapters.MenuListAdapter;
import model.MenuItem;

import java.util.ArrayList;

public class PhysicsMenuFragment extends Fragment implements MenuListAdapter.MenuClickListener {

    private OnPhysicsItemSelectedListener mCallback;

    public PhysicsMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        Context context = getActivity();
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);

        // With no host activity the list is skipped, and the inflated layout is returned with
        // nothing in it.
        if(context != null) {
            ArrayList<MenuItem> items = new ArrayList<>();
            String[] physicsMenu = context.getResources().getStringArray(R.array.physics_menu);
            // Read by the same index as the titles, so this array needs at least as many entries
            // as physics_menu.
            String[] physicsMenuDic = context.getResources().getStringArray(R.array.physics_menu_disc);

            for (int i = 0; i < physicsMenu.length; i++) {
                items.add(new MenuItem(physicsMenu[i], physicsMenuDic[i]));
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
        return rootView;
    }

    // Define the events that the fragment will use to communicate.
    public interface OnPhysicsItemSelectedListener{
        /**
         * index is the row position. It equals the position in physics_menu because the list is
         * neither sorted nor filtered.
         */
        void onPhysicsItemSelected(int index);
    }


    // Make sure that container activity implement the callback interface.
    // If not, the error is logged.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Only assigned when the host implements the interface. A failed cast is printed and
            // leaves mCallback unset.
            mCallback = (OnPhysicsItemSelectedListener) getActivity();
        }
        catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMenuItemClick(int position){
        mCallback.onPhysicsItemSelected(position);
    }
}
