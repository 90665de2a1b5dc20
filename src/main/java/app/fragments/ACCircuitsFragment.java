/*
 * Shows the AC circuits menu as a vertical list built from two parallel string arrays, one title
 * and one description per row. The host activity must implement ACCircuitsListener. onAttach
 * stores it, and each row tap comes from MenuListAdapter into onMenuItemClick, which passes the
 * row index on so the host can choose the screen to open. The list is rebuilt every time the view
 * is created.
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

import app.adapters.MenuListAdapter;
import com.welvoza.electronicscalculatorpro.R;
import model.MenuItem;

import java.util.ArrayList;

public class ACCircuitsFragment extends Fragment implements MenuListAdapter.MenuClickListener {

    /**
     * Set in onAttach from the host activity. It stays null if the activity does not implement the
     * interface.
     */
    private ACCircuitsListener listener;

    public interface ACCircuitsListener {
        void onAcCircuitsItemSelected(int position);
    }

    // This method is called when a menu item is clicked, the position is sent to the
    // host to determine the fragment to open
    @Override
    public void onMenuItemClick(int position) {
        listener.onAcCircuitsItemSelected(position);
    }

    // ----------------- FRAGMENT LIFECYCLE ----------------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The activity is cast, not the context argument. A failed cast only shows a short
            // toast and leaves listener unset.
            listener = (ACCircuitsListener) getActivity();
        } catch (ClassCastException e) {
            Toast.makeText(getActivity(), this.getClass().toString() + "error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Context context = getActivity();
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        // With no activity, the inflated layout is returned with an empty RecyclerView and no
        // adapter attached.
        if (context != null){
            ArrayList<MenuItem> items = new ArrayList<>();
            String[] titles = context.getResources().getStringArray(R.array.ac_circuits_menu);
            String[] descriptions = context.getResources().getStringArray(R.array.ac_circuits_menu_disc);
            // The row index equals the array index, so with three titles the host receives
            // positions 0 to 2. The descriptions array needs at least as many entries as titles.
            for (int i = 0; i<titles.length; i++){
                items.add(new MenuItem(titles[i], descriptions[i]));
            }

            RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
            MenuListAdapter adapter = new MenuListAdapter(context, items, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            DividerItemDecoration itemDecorator = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            itemDecorator.setDrawable(context.getResources().getDrawable(R.drawable.listview_divider));
            recyclerView.addItemDecoration(itemDecorator);
            // A fixed size lets the list skip re-measuring itself when adapter contents change.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }
}
