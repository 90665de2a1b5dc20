/*
 * Shows one of three filter fragments in a full-screen window with no title bar, chosen by the
 * integer "position" extra of the starting intent. onCreate applies the saved language and
 * orientation preferences before the layout is inflated. It then calls checkScreenSize, which
 * finishes the activity for a large screen in landscape, and adds the fragment only on a fresh
 * start.
 */
package com.welvoza.electronicscalculatorpro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import java.util.Locale;

public class FiltersPhoneActivity extends android.support.v4.app.FragmentActivity {
    
    /**
     * Written only by checkScreenSize; true once the size class is found above normal.
     */
    private boolean isLargeScreen;
    
    private SharedPreferences preferences;
    private Configuration configuration;
    private String localeSetting;
    private Locale currentLocale;

    private void checkScreenSize() {

        // Size classes rise from small 1 through xlarge 4, so only large and xlarge exceed normal
        // (2).
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >
                Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            isLargeScreen = true;
        }

        if ((getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) && isLargeScreen) {
            // A phone-sized screen in landscape fails the size test and stays open; only the
            // large-and-landscape combination closes the activity.
            finish();
        }
    }

    private void showFragmentForPosition() {

        Intent intent = getIntent();
        // With no extra supplied, the value is 0, which picks FiltersFragment0.
        int position = intent.getIntExtra("position", 0);

        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Positions 0, 1 and 2 map to the three fragments. Any other value commits nothing, so the
        // frame gets no fragment.
        switch (position) {
            case 0:
                FiltersFragment0 filtersFragment0 = new FiltersFragment0();
                transaction.replace(R.id.calculatorActivityFrame, filtersFragment0);
                transaction.commit();
                break;
            case 1:
                FiltersFragment1 filtersFragment1 = new FiltersFragment1();
                transaction.replace(R.id.calculatorActivityFrame, filtersFragment1);
                transaction.commit();
                break;
            case 2:
                FiltersFragment2 filtersFragment2 = new FiltersFragment2();
                transaction.replace(R.id.calculatorActivityFrame, filtersFragment2);
                transaction.commit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        /** set the locale in case user opts to change it.  The default is "" means use the system default */
        configuration = getBaseContext().getResources().getConfiguration();
        localeSetting = preferences.getString("setLocale", "");
        // Only a differing language triggers the update. A stored "nl" while the system runs "en"
        // switches the resources.
        if (!"".equals(localeSetting) && !configuration.locale.getLanguage().equals(localeSetting)) {
            currentLocale = new Locale(localeSetting);
            Locale.setDefault(currentLocale);
            configuration.locale = currentLocale;
            // The new configuration is pushed into the base context resources before
            // setContentView, so the layout inflates in that language.
            getBaseContext().getResources().updateConfiguration(configuration,
                    getBaseContext().getResources().getDisplayMetrics());
        }

        // Requesting a feature after setContentView throws, so this call keeps its place before
        // the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The stored int becomes the requested orientation without conversion. The unspecified
        // default lets the system decide.
        setRequestedOrientation(preferences.getInt("selectedView", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));

        setContentView(R.layout.calculator_activity);

        checkScreenSize();
        // A non-null bundle means recreation, and the fragment manager restores the earlier
        // fragment with its state instead.
        if (savedInstanceState == null) {
            showFragmentForPosition();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
