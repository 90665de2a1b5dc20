/*
 * Hosts a single calculator fragment in a full-screen window with no title bar, after applying the
 * stored language preference. checkScreenSize handles orientation by screen size. Large screens in
 * landscape close the activity, and normal or smaller screens are locked to portrait. The fragment
 * is committed only on a fresh start.
 */
package com.welvoza.electronicscalculatorpro;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import java.util.Locale;

public class PocketCalculatorPhoneActivity extends android.support.v4.app.FragmentActivity {
    
    private boolean isLargeScreen;
    
    private SharedPreferences preferences;
    private Configuration configuration;
    private String localeSetting;
    private Locale currentLocale;

    private void checkScreenSize() {

        // Computed once and reused by both tests below; a typical phone screen masks to normal
        // (2).
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        if (screenSize > Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            isLargeScreen = true;
        }

        if ((getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) && isLargeScreen) {
            // Only reachable for sizes above normal, such as large (3) in landscape.
            finish();
        }

        // The finish branch needs a size above normal and this one needs at most normal, so on a
        // single call only one of them can act.
        if (screenSize <= Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        /** set the locale in case user opts to change it.  The default is "" means use the system default */
        configuration = getBaseContext().getResources().getConfiguration();
        localeSetting = preferences.getString("setLocale", "");
        // Only the language code is compared: a stored "de" under an "en" system locale switches
        // the resources.
        if (!"".equals(localeSetting) && !configuration.locale.getLanguage().equals(localeSetting)) {
            currentLocale = new Locale(localeSetting);
            Locale.setDefault(currentLocale);
            configuration.locale = currentLocale;
            getBaseContext().getResources().updateConfiguration(configuration,
                    getBaseContext().getResources().getDisplayMetrics());
        }

        // This must come before setContentView, since feature requests fail once content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.calculator_activity);

        checkScreenSize();
        if (savedInstanceState == null) {
            // On recreation, the fragment manager restores the existing fragment, so a new one is
            // added only when there is no saved state.
            getSupportFragmentManager().beginTransaction().replace(R.id.calculatorActivityFrame, new PocketCalculatorFragment()).commit();
        }
    }
}
