/*
 * Builds the amplifiers menu as a RecyclerView of title and description rows read from paired
 * string-array resources. Row taps travel from MenuListAdapter to onMenuItemClick, which hands the
 * tapped index to the host activity through AmplifiersListener. The host must implement that
 * interface; onAttach captures it before any click can arrive, because attach runs before the view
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

public class AmplifiersFragment extends Fragment implements MenuListAdapter.MenuClickListener {
    /**
     * Holds the host activity after a successful cast in onAttach, and is null otherwise.
     */
    private AmplifiersListener listener;

    public interface AmplifiersListener {
        void onAmplifierItemSelected(int position);
    }

    // This method is called when a menu item is clicked, the position is sent to the
    // host to determine the fragment to have open
    @Override
    public void onMenuItemClick(int position) {
        listener.onAmplifierItemSelected(position);
    }

    // ----------------- FRAGMENT LIFECYCLE ----------------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Uses getActivity() rather than the context parameter. If the cast fails, a toast
            // naming the class is shown and the field is left unset.
            listener = (AmplifiersListener) getActivity();
        } catch (ClassCastException e) {
            Toast.makeText(getActivity(), this.getClass().toString() + "error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Context context = getActivity();
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        // If getActivity() returns null, no rows are loaded and only the bare layout is returned.
        if (context != null){
            ArrayList<MenuItem> items = new ArrayList<>();
            String[] titles = context.getResources().getStringArray(R.array.amplifiers_menu);
            String[] descriptions = context.getResources().getStringArray(R.array.amplifiers_menu_disc);
            // Entries are paired by index. For example, titles[1] and descriptions[1] form the
            // second row, which reports position 1 when tapped.
            for (int i = 0; i<titles.length; i++){
                items.add(new MenuItem(titles[i], descriptions[i]));
            }

            RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
            MenuListAdapter adapter = new MenuListAdapter(context, items, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            DividerItemDecoration itemDecorator = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            // Replaces the decoration's default divider with the app's own divider drawable
            // between vertical rows.
            itemDecorator.setDrawable(context.getResources().getDrawable(R.drawable.listview_divider));
            recyclerView.addItemDecoration(itemDecorator);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }
}
