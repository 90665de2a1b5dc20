/*
 * Displays one of seven converter fragments in a full-screen, title-less window. The choice comes
 * from the integer "position" extra of the intent that started the activity. onCreate reads the
 * stored locale and orientation settings from the default shared preferences and applies them
 * before the layout is inflated. checkScreenSize closes the activity when a large screen is in
 * landscape. showFragmentForPosition then maps the position to a new fragment and commits it with
 * a fade transition.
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

public class ConverterPhoneActivity extends android.support.v4.app.FragmentActivity {
    
    /**
     * Becomes true only when the masked size class exceeds normal; a new instance starts false.
     */
    private boolean isLargeScreen;
    
    private SharedPreferences preferences;
    private Configuration configuration;
    private String localeSetting;
    private Locale currentLocale;

    private void checkScreenSize() {

        // The size mask strips the other screenLayout bits. Normal is 2, so only large (3) and
        // xlarge (4) pass.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >
                Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            isLargeScreen = true;
        }

        if ((getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) && isLargeScreen) {
            // Closing is requested here, but it does not stop onCreate; the fragment transaction
            // after this call still runs.
            finish();
        }
    }

    private void showFragmentForPosition() {

        Intent intent = getIntent();
        // getIntExtra returns 0 when the key is absent, so the first converter is the fallback.
        int position = intent.getIntExtra("position", 0);

        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The transition only changes how the swap animates, not which fragment ends up in the
        // frame.
        transaction.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Position 6, for example, creates ConverterFragment6. Any value below 0 or above 6
        // matches no case, so the begun transaction is never committed.
        switch (position) {
            case 0:
                ConverterFragment0 converterFragment0 = new ConverterFragment0();
                // replace swaps out any fragment already in the frame, so only one remains.
                transaction.replace(R.id.calculatorActivityFrame, converterFragment0);
                transaction.commit();
                break;
            case 1:
                ConverterFragment1 converterFragment1 = new ConverterFragment1();
                transaction.replace(R.id.calculatorActivityFrame, converterFragment1);
                transaction.commit();
                break;
            case 2:
                ConverterFragment2 converterFragment2 = new ConverterFragment2();
                transaction.replace(R.id.calculatorActivityFrame, converterFragment2);
                transaction.commit();
                break;
            case 3:
                ConverterFragment3 converterFragment3 = new ConverterFragment3();
                transaction.replace(R.id.calculatorActivityFrame, converterFragment3);
                transaction.commit();
                break;
            case 4:
                ConverterFragment4 converterFragment4 = new ConverterFragment4();
                transaction.replace(R.id.calculatorActivityFrame, converterFragment4);
                transaction.commit();
                break;
            case 5:
                ConverterFragment5 converterFragment5 = new ConverterFragment5();
                transaction.replace(R.id.calculatorActivityFrame, converterFragment5);
                transaction.commit();
                break;
            case 6:
                ConverterFragment6 converterFragment6 = new ConverterFragment6();
                transaction.replace(R.id.calculatorActivityFrame, converterFragment6);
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
        // Example: with "es" stored and an "en" system locale, the languages differ and the block
        // runs. With "en" stored, it is skipped.
        if (!"".equals(localeSetting) && !configuration.locale.getLanguage().equals(localeSetting)) {
            currentLocale = new Locale(localeSetting);
            // Changing the process-wide default keeps Locale-dependent formatting in step with the
            // resources updated just below.
            Locale.setDefault(currentLocale);
            configuration.locale = currentLocale;
            // This runs before setContentView, so the inflated layout already picks strings for
            // the chosen language.
            getBaseContext().getResources().updateConfiguration(configuration,
                    getBaseContext().getResources().getDisplayMetrics());
        }

        // It has to run before setContentView, since features cannot be requested once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // FLAG_FULLSCREEN is passed as both the value and the mask, so only that flag changes and
        // the status bar is hidden.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The preference holds an ActivityInfo orientation constant that is used as-is. When it is
        // absent, the system decides.
        setRequestedOrientation(preferences.getInt("selectedView", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));

        setContentView(R.layout.calculator_activity);

        // The test reads the current configuration, so a large screen in portrait passes through
        // and keeps the activity.
        checkScreenSize();
        // This runs after setContentView, because the target frame must already be in the layout.
        // On recreation the fragment manager restores the existing fragment and its state.
        if (savedInstanceState == null) {
            showFragmentForPosition();
        }

    }
}
