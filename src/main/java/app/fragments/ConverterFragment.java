/*
 * Lists the converter menu entries from paired title and description string arrays in a
 * RecyclerView, and reports the tapped row index to the host through ConverterListener. Unlike the
 * sibling menus, the inflated root is kept in a field so populateList can find the RecyclerView
 * inside it. onCreateView must assign that field before calling populateList.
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

public class ConverterFragment extends Fragment implements MenuListAdapter.MenuClickListener {
    /**
     * Root of the inflated layout, assigned in onCreateView. populateList reads it, so it must be
     * set first.
     */
    private View view;
    private ConverterListener listener;

    public interface ConverterListener {
        void onConverterItemSelected(int position);
    }

    /**
     * Reads both arrays and attaches adapter, layout manager and divider. It does nothing when the
     * fragment has no activity.
     */
    private void populateList(){
        Context context = getActivity();
        if (context != null) {
            ArrayList<MenuItem> items = new ArrayList<>();
            String[] titles = context.getResources().getStringArray(R.array.converter_menu);
            String[] descriptions = context.getResources().getStringArray(R.array.converter_menu_disc);

            // The loop is bounded by titles only, so descriptions must be at least as long. Three
            // titles yield rows 0, 1 and 2.
            for (int i = 0; i < titles.length; i++) {
                items.add(new MenuItem(titles[i], descriptions[i]));
            }

            // Depends on the view field already holding the inflated layout.
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            MenuListAdapter adapter = new MenuListAdapter(context, items, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            DividerItemDecoration itemDecorator = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            itemDecorator.setDrawable(context.getResources().getDrawable(R.drawable.listview_divider));
            recyclerView.addItemDecoration(itemDecorator);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }


    // This method is called when a menu item is clicked, the host gets the position
    // to determine the fragment to load
    @Override
    public void onMenuItemClick(int position) {
        listener.onConverterItemSelected(position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement ConverterListener only causes a logged stack trace,
            // and listener remains null.
            listener = (ConverterListener) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        // Must follow the inflate call above, because populateList looks up the RecyclerView
        // through the view field.
        populateList();
        return view;
    }

}
