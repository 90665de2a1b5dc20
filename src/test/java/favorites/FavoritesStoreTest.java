/*
 * Exercises FavoritesStore against Robolectric's application context. Each test gets a store
 * opened in setUp and closed in tearDown, adds rows keyed by a fragment class name, then checks
 * membership, emptiness and the rows returned by getAllFavorites. The cursor columns read here
 * (favTitle, favDescription, favCategory, _id) are the names the store's rows are expected to
 * carry.
 */
package favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesStoreTest {

    /**
     * Key under which the favourite is stored; isFavorite and removeFavorite look rows up by this
     * string.
     */
    private static final String KEY = "app.output2.ZenerOutputFragment";

    private FavoritesStore store;

    @Before
    public void setUp() {
        store = new FavoritesStore(RuntimeEnvironment.getApplication());
        store.open();
    }

    @After
    public void tearDown() {
        store.close();
    }

    @Test
    public void addedFavouriteIsContainedAndListed() {
        store.addFavorite(KEY, "Zener", "Zener regulator", "Power supply");

        assertTrue(store.isFavorite(KEY));
        assertFalse(store.isEmpty());
        Cursor cursor = store.getAllFavorites();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Zener", cursor.getString(cursor.getColumnIndexOrThrow("favTitle")));
        assertEquals("Zener regulator", cursor.getString(cursor.getColumnIndexOrThrow("favDescription")));
        assertEquals("Power supply", cursor.getString(cursor.getColumnIndexOrThrow("favCategory")));
        // getFragmentClassName maps a row's _id back to the key that was given to addFavorite.
        assertEquals(KEY, store.getFragmentClassName(cursor.getLong(cursor.getColumnIndexOrThrow("_id"))));
        cursor.close();
    }

    @Test
    public void removedFavouriteIsGone() {
        store.addFavorite(KEY, "Zener", "Zener regulator", "Power supply");
        // A second favourite shows that removeFavorite deletes only the row with the matching key.
        store.addFavorite("app.output2.Lm317OutputFragment", "LM317", "LM317 regulator", "Power supply");

        store.removeFavorite(KEY);

        assertFalse(store.isFavorite(KEY));
        assertTrue(store.isFavorite("app.output2.Lm317OutputFragment"));
        Cursor cursor = store.getAllFavorites();
        assertEquals(1, cursor.getCount());
        cursor.close();
    }

    @Test
    public void deleteAllFavouritesEmptiesTheStore() {
        store.addFavorite(KEY, "Zener", "Zener regulator", "Power supply");
        store.addFavorite("app.output2.Lm317OutputFragment", "LM317", "LM317 regulator", "Power supply");

        // With two rows present, the call is expected to report success.
        assertTrue(store.deleteAllFavorites());

        assertTrue(store.isEmpty());
        assertFalse(store.isFavorite(KEY));
        Cursor cursor = store.getAllFavorites();
        assertEquals(0, cursor.getCount());
        cursor.close();
    }
}
