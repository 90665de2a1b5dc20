/*
 * Shows the settings screen as a vertical list built from two parallel string-array resources, and
 * opens one of three dialogs depending on which row is tapped. onCreateView inflates the layout
 * into rootView and then calls setupRecyclerView, which pairs titles and descriptions by index
 * into MenuItem objects and hands them to MenuListAdapter with this fragment as the click
 * listener. The adapter reports taps back through onMenuItemClick by row position.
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
import app.dialog.KeyDialog;
import app.dialog.OrientationDialog;
import app.dialog.StartupSelectDialogFragment;
import model.MenuItem;

import java.util.ArrayList;

public class SettingsFragment extends Fragment implements MenuListAdapter.MenuClickListener {

    /**
     * Inflated layout, kept so setupRecyclerView can find the list inside it; it is only assigned
     * in onCreateView.
     */
    private View rootView;

    private void setupRecyclerView() {

        // getActivity returns null when the fragment is not attached; the whole setup is then
        // skipped and the list stays without an adapter.
        Context context = getActivity();

        if (context != null) {
            ArrayList<MenuItem> items = new ArrayList<>();
            String[] menuTitles = context
                    .getResources()
                    .getStringArray(R.array.settings_menu);

            String[] menuDescriptions = context.getResources().getStringArray(R.array.settings_menu_desc);

            // The title array sets the row count: row i takes the title and the description at the
            // same index, so the description array needs at least as many entries as the title
            // array.
            for (int i = 0; i < menuTitles.length; i++) {

                items.add(new MenuItem(
                        menuTitles[i],
                        menuDescriptions[i]));

            }

            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            MenuListAdapter listAdapter = new MenuListAdapter(context, items, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // Divider between vertically stacked rows, drawn with the app's own divider drawable
            // in place of the default one.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDrawable(context.getResources()
                    .getDrawable(R.drawable.listview_divider));
            recyclerView.addItemDecoration(dividerItemDecoration);
            // Tells the list its own size does not depend on adapter contents, so item changes
            // need not relayout the list itself.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(listAdapter);

        }
    }

    @Override
    public void onMenuItemClick(int position) {

        // Positions follow the order of the settings_menu array: 0 opens KeyDialog, 1
        // OrientationDialog, 2 StartupSelectDialogFragment, each shown in the child fragment
        // manager under its own tag; any other position does nothing.
        switch (position) {
            case 0:
                androidx.fragment.app.FragmentManager keyFM = getChildFragmentManager();
                KeyDialog keyDialog = new KeyDialog();

                if (keyFM == null)
                    return;

                keyDialog.show(keyFM, "keyDialog");
                break;
            case 1:
                androidx.fragment.app.FragmentManager orientationFM = getChildFragmentManager();
                OrientationDialog orientationDialog = new OrientationDialog();

                if (orientationFM == null)
                    return;

                orientationDialog.show(orientationFM, "orientation");
                break;
            case 2:
                androidx.fragment.app.FragmentManager startupFM = getChildFragmentManager();
                StartupSelectDialogFragment startupSelectDialogFragment = new StartupSelectDialogFragment();
                if (startupFM == null)
                    return;

                startupSelectDialogFragment.show(startupFM, "startup");
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater
                .inflate(
                        R.layout.fragment_recyclerview,
                        container,
                        false);


        // Must come after rootView is assigned, because setupRecyclerView looks up the list inside
        // it.
        setupRecyclerView();


        return rootView;
    }

}
