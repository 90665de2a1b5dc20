/*
 * Presents the DC circuits menu: the titles and descriptions string arrays become MenuItem rows in
 * a divided vertical RecyclerView. When a row is tapped, MenuListAdapter calls onMenuItemClick,
 * which forwards the index to the host activity through DcCircuitsListener. The host must
 * implement that interface, since the listener is taken from the activity in onAttach.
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

public class DcCircuitsFragment extends Fragment implements MenuListAdapter.MenuClickListener {

    /**
     * Taken from the activity in onAttach, and left null if the activity is of another type.
     */
    private DcCircuitsListener listener;

    public interface DcCircuitsListener {
        void onDcCircuitsItemSelected(int position);
    }

    @Override
    public void onMenuItemClick(int position) {
        // Passes the adapter position unchanged; the host maps it to the screen to show.
        listener.onDcCircuitsItemSelected(position);
    }

    // ----------------- FRAGMENT LIFECYCLE ----------------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A ClassCastException here is caught, a short toast is shown, and attachment
            // continues without a listener.
            listener = (DcCircuitsListener) getActivity();
        } catch (ClassCastException e) {
            Toast.makeText(getActivity(), this.getClass().toString() + "error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Context context = getActivity();

        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        // Without an activity the resources can't be read, so an empty list layout is returned.
        if (context != null){
            ArrayList<MenuItem> items = new ArrayList<>();
            String[] titles = context.getResources().getStringArray(R.array.dc_circuits_menu);
            String[] descriptions = context.getResources().getStringArray(R.array.dc_circuits_menu_disc);
            // Title and description share an index, which is also the position later sent to the
            // host.
            for (int i = 0; i<titles.length; i++){
                items.add(new MenuItem(titles[i], descriptions[i]));
            }

            RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
            MenuListAdapter adapter = new MenuListAdapter(context, items, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            DividerItemDecoration itemDecorator = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            // The custom divider is drawn between rows of the vertical list.
            itemDecorator.setDrawable(context.getResources().getDrawable(R.drawable.listview_divider));
            recyclerView.addItemDecoration(itemDecorator);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }
}
