package com.welvoza.electronicscalculatorpro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.tap;

import android.content.Intent;
import android.database.Cursor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvoza.electronicscalculatorpro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.about.DiodeTypesAboutFragment;
import app.about.FuseColorBandsAboutFragment;
import app.about.InductorColorAboutFragment;
import app.about.PrintedCapacitorAboutFragment;
import app.about.ResistorColorAboutFragment;
import app.circuit.FuseColorBandsFragment;
import app.circuit.IdentificationCalculatorFragment;
import app.circuit.InductorColorCodeFragment;
import app.circuit.ResistorColorCodeFragment;
import app.formulas.CapPrintedFormulaFragment;
import app.formulas.FuseColorBandsFormulaFragment;
import app.formulas.InductorColorFormulaFragment;
import app.formulas.ResistorColorFormulaFragment;
import app.reference.AboutFragment;
import app.reference.DiodeTypesFragment;
import app.reference.SevenSegmentFragment;
import favorites.FavoritesStore;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class IdentificationPhoneActivityTest {

    /** Pages in pager order; three-page pagers open on the calculator (page 1), two-page ones on page 0. */
    private static final Class<?>[][] PAGES = {
            {ResistorColorAboutFragment.class, ResistorColorCodeFragment.class, ResistorColorFormulaFragment.class},
            {InductorColorAboutFragment.class, InductorColorCodeFragment.class, InductorColorFormulaFragment.class},
            {PrintedCapacitorAboutFragment.class, IdentificationCalculatorFragment.class, CapPrintedFormulaFragment.class},
            {FuseColorBandsAboutFragment.class, FuseColorBandsFragment.class, FuseColorBandsFormulaFragment.class},
            {DiodeTypesFragment.class, DiodeTypesAboutFragment.class},
            {SevenSegmentFragment.class, AboutFragment.class},
    };

    @Test
    public void eachMenuRowOpensItsPagesAndItsStarFilesItUnderItsOwnTitle() {
        String[] titles = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.identification_menu);
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        Screens.tap(Screens.root(menu), R.id.identificationButton);
        RecyclerView rows = Screens.find(menu, app.fragments.IdentificationFragment.class).getView().findViewById(R.id.recycler_view);
        for (int position = 0; position < PAGES.length; position++) {
            Screens.tapRow(rows, position);
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(IdentificationPhoneActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(position, intent.getIntExtra("position", -1));
            FragmentActivity activity = Robolectric.buildActivity(IdentificationPhoneActivity.class, intent).setup().get();
            Fragment pager = activity.getSupportFragmentManager().findFragmentById(R.id.calculatorActivityFrame);
            ViewPager viewPager = pager.getView().findViewById(R.id.outputFragmentContainer);
            List<Class<?>> shown = new ArrayList<>();
            for (Fragment page : pager.getChildFragmentManager().getFragments()) {
                shown.add(page.getClass());
            }
            assertEquals(PAGES[position].length, viewPager.getAdapter().getCount());
            assertTrue(shown.containsAll(Arrays.asList(PAGES[position])));
            assertEquals(PAGES[position].length == 3 ? 1 : 0, viewPager.getCurrentItem());

            FavoritesStore store = new FavoritesStore(activity);
            store.open();
            tap(pager.getView(), R.id.ibOutputFragmentFavoriteButton);
            Cursor favourites = store.getAllFavorites();
            assertEquals(1, favourites.getCount());
            favourites.moveToFirst();
            assertEquals(titles[position], favourites.getString(favourites.getColumnIndexOrThrow("favTitle")));
            assertEquals("Identification", favourites.getString(favourites.getColumnIndexOrThrow("favCategory")));
            assertEquals(pager.getClass().getName(), store.getFragmentClassName(favourites.getLong(0)));
            favourites.close();
            tap(pager.getView(), R.id.ibOutputFragmentFavoriteButton);
            assertFalse(store.isFavorite(pager.getClass().getName()));
            store.close();
        }
    }
}
