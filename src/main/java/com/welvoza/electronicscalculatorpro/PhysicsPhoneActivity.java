/*
 * Shows one of two physics fragments in a full-screen window without a title bar, chosen by the
 * integer "position" extra of the starting intent. onCreate applies the stored language and
 * orientation from the default shared preferences before inflating the layout. checkScreenSize
 * closes the activity when a large screen is in landscape. The fragment is added only on a fresh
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

public class PhysicsPhoneActivity extends android.support.v4.app.FragmentActivity {
    
    /**
     * Only checkScreenSize sets this, and only to true.
     */
    private boolean isLargeScreen;
    
    private SharedPreferences preferences;
    private Configuration configuration;
    private String localeSetting;
    private Locale currentLocale;

    private void checkScreenSize() {

        // The masked size class is compared with normal (2), so large (3) and xlarge (4) count as
        // large.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >
                Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            isLargeScreen = true;
        }

        if ((getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) && isLargeScreen) {
            // This needs both a large size class and landscape; a large screen in portrait keeps
            // the activity.
            finish();
        }
    }

    private void showFragmentForPosition() {

        Intent intent = getIntent();
        // Without the extra the value is 0, so PhysicsFragment0 is the fallback.
        int position = intent.getIntExtra("position", 0);

        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Position 0 or 1 picks a fragment. Any other value matches no case, and nothing is
        // committed.
        switch (position) {
            case 0:
                PhysicsFragment0 physicsFragment0 = new PhysicsFragment0();
                transaction.replace(R.id.calculatorActivityFrame, physicsFragment0);
                transaction.commit();
                break;
            case 1:
                PhysicsFragment1 physicsFragment1 = new PhysicsFragment1();
                transaction.replace(R.id.calculatorActivityFrame, physicsFragment1);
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
        // Example: with "sv" stored and "en" running, the languages differ and the resources are
        // switched.
        if (!"".equals(localeSetting) && !configuration.locale.getLanguage().equals(localeSetting)) {
            currentLocale = new Locale(localeSetting);
            Locale.setDefault(currentLocale);
            configuration.locale = currentLocale;
            // This happens before setContentView, so the layout inflates with strings in the
            // chosen language.
            getBaseContext().getResources().updateConfiguration(configuration,
                    getBaseContext().getResources().getDisplayMetrics());
        }

        // Requesting a feature after content is set throws, so this stays ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The stored int is applied unchanged as an ActivityInfo orientation constant, and the
        // unspecified default leaves it to the system.
        setRequestedOrientation(preferences.getInt("selectedView", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));

        setContentView(R.layout.calculator_activity);

        checkScreenSize();
        // On recreation, the restored fragment keeps its state, because no new fragment replaces
        // it.
        if (savedInstanceState == null) {
            showFragmentForPosition();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
