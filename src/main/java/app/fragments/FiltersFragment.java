/*
 * Renders the filters menu as a RecyclerView of MenuItem rows made from matching title and
 * description string arrays. Taps reach onMenuItemClick through MenuListAdapter, and the row index
 * is sent to the host activity via FiltersListener. onAttach must find the activity implementing
 * that interface for clicks to be delivered.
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

public class FiltersFragment extends Fragment implements MenuListAdapter.MenuClickListener {

    /**
     * Assigned in onAttach by casting the host activity, and null if that cast fails.
     */
    private FiltersListener listener;

    public interface FiltersListener {
        void onFilterItemSelected(int position);
    }

    // This method is called when a menu item is clicked, the position is sent to the
    // host to determine the fragment to open
    @Override
    public void onMenuItemClick(int position) {
        // Position 0 is the first entry of the filters title array.
        listener.onFilterItemSelected(position);
    }

    // ----------------- FRAGMENT LIFECYCLE ----------------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the activity lacks FiltersListener, the exception is only printed and the
            // fragment still attaches.
            listener = (FiltersListener) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Context context = getActivity();
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        // When no activity is available, the layout is returned without an adapter, so it shows no
        // rows.
        if (context != null) {
            ArrayList<MenuItem> items = new ArrayList<>();
            String[] titles = context.getResources().getStringArray(R.array.filters_menu);
            String[] descriptions = context.getResources().getStringArray(R.array.filters_menu_disc);
            // Pairs entries by index. The descriptions array must hold at least titles.length
            // items.
            for (int i = 0; i < titles.length; i++) {
                items.add(new MenuItem(titles[i], descriptions[i]));
            }

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            MenuListAdapter adapter = new MenuListAdapter(context, items, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            DividerItemDecoration itemDecorator = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            itemDecorator.setDrawable(context.getResources().getDrawable(R.drawable.listview_divider));
            recyclerView.addItemDecoration(itemDecorator);
            // A fixed size stops adapter changes from forcing the RecyclerView to measure itself
            // again.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

}
