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

import app.area.AngleConversionFragment;
import app.area.AreaConversionFragment;
import app.area.ConversionFragment;
import app.area.NumberBaseConverterFragment;
import app.area.PowerConversionFragment;
import app.area.SineWaveConversionFragment;
import app.formulas.AngleFormulaFragment;
import app.formulas.AreaFormulaFragment;
import app.formulas.ConversionFormulaFragment;
import app.formulas.ConversionFormulaFragment2;
import app.formulas.SineWaveFormulaFragment;
import favorites.FavoritesStore;
import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class ConverterPhoneActivityTest {

    /** Converter page, then formula page; every converter pager opens on the converter. */
    private static final Class<?>[][] PAGES = {
            {AngleConversionFragment.class, AngleFormulaFragment.class},
            {AreaConversionFragment.class, AreaFormulaFragment.class},
            {ConversionFragment.class, ConversionFormulaFragment2.class},
            {ConversionFragment.class, ConversionFormulaFragment2.class},
            {NumberBaseConverterFragment.class, app.formulas.NumberBaseConverterFragment.class},
            {PowerConversionFragment.class, ConversionFormulaFragment.class},
            {SineWaveConversionFragment.class, SineWaveFormulaFragment.class},
            {ConversionFragment.class, ConversionFormulaFragment2.class},
            {ConversionFragment.class, ConversionFormulaFragment2.class},
            {ConversionFragment.class, ConversionFormulaFragment2.class},
    };

    @Test
    public void eachMenuRowOpensItsPagesAndItsStarFilesItUnderItsOwnTitle() {
        String[] titles = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.converter_menu);
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        Screens.tap(Screens.root(menu), R.id.converterButton);
        RecyclerView rows = Screens.find(menu, app.fragments.ConverterFragment.class).getView().findViewById(R.id.recycler_view);
        for (int position = 0; position < PAGES.length; position++) {
            Screens.tapRow(rows, position);
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(ConverterPhoneActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(position, intent.getIntExtra("position", -1));
            FragmentActivity activity = Robolectric.buildActivity(ConverterPhoneActivity.class, intent).setup().get();
            Fragment pager = activity.getSupportFragmentManager().findFragmentById(R.id.calculatorActivityFrame);
            ViewPager viewPager = pager.getView().findViewById(R.id.outputFragmentContainer);
            List<Class<?>> shown = new ArrayList<>();
            for (Fragment page : pager.getChildFragmentManager().getFragments()) {
                shown.add(page.getClass());
            }
            assertEquals(2, viewPager.getAdapter().getCount());
            assertTrue(shown.containsAll(Arrays.asList(PAGES[position])));
            assertEquals(0, viewPager.getCurrentItem());

            FavoritesStore store = new FavoritesStore(activity);
            store.open();
            tap(pager.getView(), R.id.ibOutputFragmentFavoriteButton);
            Cursor favourites = store.getAllFavorites();
            assertEquals(1, favourites.getCount());
            favourites.moveToFirst();
            assertEquals(titles[position], favourites.getString(favourites.getColumnIndexOrThrow("favTitle")));
            assertEquals("Converters", favourites.getString(favourites.getColumnIndexOrThrow("favCategory")));
            assertEquals(pager.getClass().getName(), store.getFragmentClassName(favourites.getLong(0)));
            favourites.close();
            tap(pager.getView(), R.id.ibOutputFragmentFavoriteButton);
            assertFalse(store.isFavorite(pager.getClass().getName()));
            store.close();
        }
    }
}
