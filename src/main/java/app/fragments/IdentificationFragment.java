/*
 * Displays the identification menu as a list of title and description rows taken from two
 * index-aligned string arrays. MenuListAdapter reports taps to onMenuItemClick, which relays the
 * row position to the host activity through IdentificationListener so the host can load the
 * matching screen. The listener comes from the activity during onAttach, which runs before any
 * clicks can occur.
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

import app.adapters.MenuListAdapter;
import com.welvoza.electronicscalculatorpro.R;
import model.MenuItem;

import java.util.ArrayList;

public class IdentificationFragment extends Fragment implements MenuListAdapter.MenuClickListener {
    /**
     * Holds the host activity cast to IdentificationListener. It is null if the host does not
     * implement it.
     */
    private IdentificationListener listener;

    public interface IdentificationListener {
        void onIdentificationSelected(int position);
    }

    // This method is called when a menu item is clicked. The host then
    // loads a fragment based on the position integer sent
    @Override
    public void onMenuItemClick(int position) {
        // Forwards the tapped row index unchanged, for example 2 for the third title.
        listener.onIdentificationSelected(position);
    }

    // ----------------- FRAGMENT LIFECYCLE ----------------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast is taken from getActivity(). A mismatch prints the stack trace and leaves
            // listener unset.
            listener = (IdentificationListener) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);

        // If there is no activity, the resources are skipped and an empty RecyclerView is
        // returned.
        if (context != null) {
            ArrayList<MenuItem> items = new ArrayList<>();
            String[] titles = context.getResources().getStringArray(R.array.identification_menu);
            String[] descriptions = context.getResources().getStringArray(R.array.identification_menu_disc);
            // Both arrays are read by the same index, so descriptions must be no shorter than
            // titles.
            for (int i = 0; i < titles.length; i++) {
                items.add(new MenuItem(titles[i], descriptions[i]));
            }

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            MenuListAdapter adapter = new MenuListAdapter(context, items, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            DividerItemDecoration itemDecorator = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            // Replaces the default divider with the app's own drawable.
            itemDecorator.setDrawable(context.getResources().getDrawable(R.drawable.listview_divider));
            recyclerView.addItemDecoration(itemDecorator);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

}
