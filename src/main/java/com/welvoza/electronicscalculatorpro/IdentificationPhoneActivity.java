/*
 * Presents one of six identification fragments in a full-screen, title-less window, selected by
 * the integer "position" extra of the launching intent. onCreate applies the stored language to
 * the resources, requests the window features, applies the stored orientation and inflates the
 * layout, in that order. checkScreenSize then closes the activity on a large screen in landscape.
 * showFragmentForPosition places a fresh fragment in calculatorActivityFrame only when no saved
 * state exists.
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

public class IdentificationPhoneActivity extends android.support.v4.app.FragmentActivity {
    
    /**
     * Set by checkScreenSize when the size class is above normal and never cleared; each instance
     * begins false.
     */
    private boolean isLargeScreen;
    
    private SharedPreferences preferences;
    private Configuration configuration;
    private String localeSetting;
    private Locale currentLocale;

    private void checkScreenSize() {

        // After masking, normal is 2; large (3) and xlarge (4) pass this test, while small and
        // normal do not.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >
                Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            isLargeScreen = true;
        }

        if ((getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) && isLargeScreen) {
            // Closing is only requested, so onCreate still continues to the fragment step once
            // this returns.
            finish();
        }
    }

    private void showFragmentForPosition() {

        Intent intent = getIntent();
        // An absent extra yields 0, which shows IdentificationFragment0.
        int position = intent.getIntExtra("position", 0);

        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fade affects only how the new fragment appears, not which one is chosen.
        transaction.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Position 3, for example, installs a new IdentificationFragment3. Values outside 0 to 5
        // match no case, and the transaction stays uncommitted.
        switch (position) {
            case 0:
                IdentificationFragment0 identificationFragment0 = new IdentificationFragment0();
                transaction.replace(R.id.calculatorActivityFrame, identificationFragment0);
                transaction.commit();
                break;
            case 1:
                IdentificationFragment1 identificationFragment1 = new IdentificationFragment1();
                transaction.replace(R.id.calculatorActivityFrame, identificationFragment1);
                transaction.commit();
                break;
            case 2:
                IdentificationFragment2 identificationFragment2 = new IdentificationFragment2();
                transaction.replace(R.id.calculatorActivityFrame, identificationFragment2);
                transaction.commit();
                break;
            case 3:
                IdentificationFragment3 identificationFragment3 = new IdentificationFragment3();
                transaction.replace(R.id.calculatorActivityFrame, identificationFragment3);
                transaction.commit();
                break;
            case 4:
                IdentificationFragment4 identificationFragment4 = new IdentificationFragment4();
                transaction.replace(R.id.calculatorActivityFrame, identificationFragment4);
                transaction.commit();
                break;
            case 5:
                IdentificationFragment5 identificationFragment5 = new IdentificationFragment5();
                transaction.replace(R.id.calculatorActivityFrame, identificationFragment5);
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
        // Only the language codes are compared: a stored "pt" under a system "en" runs the block,
        // and a stored "en" skips it.
        if (!"".equals(localeSetting) && !configuration.locale.getLanguage().equals(localeSetting)) {
            currentLocale = new Locale(localeSetting);
            // The JVM default changes along with the resource configuration, so locale-aware
            // formatting follows the same language.
            Locale.setDefault(currentLocale);
            configuration.locale = currentLocale;
            // This runs ahead of setContentView, so the inflated layout picks up strings for the
            // chosen language.
            getBaseContext().getResources().updateConfiguration(configuration,
                    getBaseContext().getResources().getDisplayMetrics());
        }

        // This has to run before setContentView, since feature requests are rejected once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The preference stores an ActivityInfo orientation constant that is applied directly.
        // When it is absent, the system chooses.
        setRequestedOrientation(preferences.getInt("selectedView", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));

        setContentView(R.layout.calculator_activity);

        checkScreenSize();
        // On recreation, the fragment manager brings back the previous fragment with its state, so
        // a new one is not created.
        if (savedInstanceState == null) {
            showFragmentForPosition();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
