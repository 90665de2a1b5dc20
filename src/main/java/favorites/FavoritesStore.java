package favorites;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The user's favourite screens, kept in an SQLite table. A screen's key is its fragment's fully
 * qualified class name, which the activities load again with Class.forName.
 */
public class FavoritesStore extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favourites.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE = "favourites";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_CLASS_NAME = "favClassName";
    private static final String COLUMN_TITLE = "favTitle";
    private static final String COLUMN_DESCRIPTION = "favDescription";
    private static final String COLUMN_CATEGORY = "favCategory";

    private SQLiteDatabase database;

    public FavoritesStore(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_CLASS_NAME + " TEXT NOT NULL UNIQUE, "
                + COLUMN_TITLE + " TEXT, "
                + COLUMN_DESCRIPTION + " TEXT, "
                + COLUMN_CATEGORY + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only version 1 so far.
    }

    /**
     * Opens the database, creating it on first use. Must be called before the other methods,
     * except getDatabaseVersion.
     */
    public void open() throws android.database.SQLException {
        database = getWritableDatabase();
    }

    public boolean isFavorite(String key) {
        return DatabaseUtils.queryNumEntries(database, TABLE, COLUMN_CLASS_NAME + " = ?", new String[]{key}) > 0;
    }

    /**
     * Adding a key that is already stored replaces its title, description and category.
     */
    public void addFavorite(String key, String title, String description, String category) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CLASS_NAME, key);
        values.put(COLUMN_TITLE, title);
        values.put(COLUMN_DESCRIPTION, description);
        values.put(COLUMN_CATEGORY, category);
        database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorite(String key) {
        database.delete(TABLE, COLUMN_CLASS_NAME + " = ?", new String[]{key});
    }

    /**
     * All favourites in the order they were added, with the columns _id, favTitle,
     * favDescription and favCategory.
     */
    public Cursor getAllFavorites() {
        return database.query(TABLE, new String[]{COLUMN_ID, COLUMN_TITLE, COLUMN_DESCRIPTION, COLUMN_CATEGORY},
                null, null, null, null, COLUMN_ID);
    }

    /**
     * Returns true when there was anything to delete.
     */
    public boolean deleteAllFavorites() {
        return database.delete(TABLE, "1", null) > 0;
    }

    public boolean isEmpty() {
        return DatabaseUtils.queryNumEntries(database, TABLE) == 0;
    }

    /**
     * Returns the class name stored under the row id, or null when there is no such row.
     */
    public String getFragmentClassName(long id) {
        Cursor cursor = database.query(TABLE, new String[]{COLUMN_CLASS_NAME}, COLUMN_ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The schema version of the database file, which is opened (and created) for it.
     */
    public int getDatabaseVersion() {
        return getReadableDatabase().getVersion();
    }
}
