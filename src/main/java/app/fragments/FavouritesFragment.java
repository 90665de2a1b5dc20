package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.cursoradapters.FavouritesCursorAdapter;
import app.dialog.DeleteFavouriteDialog;
import com.welvoza.electronicscalculatorpro.R;
import favorites.FavoritesStore;

/**
 * Shows stored favourites with refresh and delete-all buttons. Picking one passes its item id to
 * FavouritesListener.
 */
public class FavouritesFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View view;
    private Context context;
    private FavoritesStore database;
    private Button deleteButton;
    private ListView listView;
    private FavouritesListener listener;
    private Cursor favouritesCursor;

    public interface FavouritesListener {
        void onFavouriteSelected(long id);
    }

    // The delete button is hidden while there are no favourites
    private void updateDeleteButton() {
        // This asks the store directly, so it reflects the current contents only when called after
        // a change.
        int visibility = database.isEmpty() ? View.INVISIBLE : View.VISIBLE;
        deleteButton.setVisibility(visibility);
    }

    /**
     * Order matters here: deleteButton must be found before updateDeleteButton, and the store
     * opened before it is queried.
     */
    private void setUpViews() {

        context = getActivity();
        Button refreshButton = view.findViewById(R.id.bMainFavoritesRefresh);
        deleteButton = view.findViewById(R.id.bMainFavoritesDelete);

        refreshButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        listView = view.findViewById(R.id.lvMainFavorites);
        database = new FavoritesStore(context);
        try {
            database.open();
        } catch (SQLException e) {
            // A failed open ends here with an unchecked Error rather than a screen with no data.
            throw new Error("Unable to open database");
        }
        updateDeleteButton();
        loadFavourites();
    }

    // Load database as a Cursor object, establish the views to display the fields, associate the
    // ListView with the Adapter then set the OnItemClickListener against the ListView so each item
    // within the ListView becomes clickable
    private void loadFavourites() {
        // Each call builds a new cursor and adapter. The column names must exist in the cursor and
        // line up one-to-one with viewIds.
        Cursor cursor = database.getAllFavorites();
        String[] columns = new String[]{"favTitle", "favDescription", "favCategory"};
        int[] viewIds = new int[]{R.id.tvFavoritesTitle, R.id.tvFavoritesDescription, R.id.tvFavoritesCategory};
        FavouritesCursorAdapter cursorAdapter = new FavouritesCursorAdapter(context, R.layout.favourites_list_item, cursor, columns, viewIds, 0);
        listView.setAdapter(cursorAdapter);
        listView.setOnItemClickListener(this);
        if (favouritesCursor != null && favouritesCursor != cursor) {
            favouritesCursor.close();
        }
        favouritesCursor = cursor;
    }

    // Implementing the OnClickListener interface to handle the clicks of the two buttons
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bMainFavoritesRefresh:
                loadFavourites();
                updateDeleteButton();
                break;
            case R.id.bMainFavoritesDelete:
                FragmentManager manager = getParentFragmentManager();
                DeleteFavouriteDialog dialog = new DeleteFavouriteDialog();
                // Request code 0 is the value onActivityResult checks before deleting everything.
                dialog.setTargetFragment(this, 0);
                dialog.show(manager, "dialog");
                break;
        }
    }

    // Implementing the OnItemClickListener interface
    // Passes the id of the clicked favourite on to the listener
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // id is the adapter's item id, not the row position.
        listener.onFavouriteSelected(id);
    }

    // Receives the result of the delete dialog
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // check for the requestCode and load the favourites
        if (requestCode == 0 && database.deleteAllFavorites()) {
            loadFavourites();
            deleteButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Unlike the menu fragments, this casts the context passed in. A failed cast is only
            // logged.
            listener = (FavouritesListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.favourites_listview, container, false);
        // view must be assigned first, because setUpViews finds every widget inside it.
        setUpViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        favouritesCursor.close();
        favouritesCursor = null;
        database.close();
        super.onDestroyView();
    }
}
