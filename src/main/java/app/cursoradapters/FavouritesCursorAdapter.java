package app.cursoradapters;

import android.content.Context;
import android.database.Cursor;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

/**
 * Binds the favourites cursor to the list rows: each column in from goes into the TextView with the
 * id at the same place in to. The cursor's _id becomes the row's item id.
 */
public class FavouritesCursorAdapter extends SimpleCursorAdapter {

    public FavouritesCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, int flags) {
        super(context, layout, cursor, from, to, flags);
    }
}
