/*
 * Sets up a fullscreen screen that shows one of six semiconductor calculator fragments, chosen by
 * the "position" intent extra. onCreate first applies the language saved in shared preferences,
 * then sets the window flags and orientation before inflating the layout. It then finishes the
 * activity when a large screen is in landscape. The fragment is added only on a fresh start,
 * because after recreation the fragment manager restores the previous one.
 */
package com.welvoza.electronicscalculatorpro;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import java.util.Locale;

public class SemiconductorsPhoneActivity extends FragmentActivity {

    /**
     * Starts false and is only ever set to true, and only in finishIfLandscapeOnLargeScreen.
     */
    private boolean isLargeScreen;

    private SharedPreferences preferences;
    private Configuration configuration;
    private String language;
    private Locale locale;

    private void finishIfLandscapeOnLargeScreen(){
        // Masks out the screen size class; LARGE and XLARGE compare above NORMAL, so only those
        // count as large.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_NORMAL)
                isLargeScreen = true;
        // The non-short-circuit & evaluates both sides; the activity ends only when both are true.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE & isLargeScreen)
                finish();
    }

    private void showFragmentForPosition(){
        // A missing extra gives 0, the first fragment; a value outside 0 to 5 matches no case, so
        // nothing is committed and the frame stays empty.
        int position = getIntent().getIntExtra("position", 0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // fragment fade transition
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        switch (position)
        {
            case 0:
                transaction.replace(R.id.calculatorActivityFrame, new FirstSemiconductorFragment());
                transaction.commit();
                break;
            case 1:
                transaction.replace(R.id.calculatorActivityFrame, new SecondSemiconductorFragment());
                transaction.commit();
                break;
            case 2:
                transaction.replace(R.id.calculatorActivityFrame, new ThirdSemiconductorFragment());
                transaction.commit();
                break;
            case 3:
                transaction.replace(R.id.calculatorActivityFrame, new FourthSemiconductorFragment());
                transaction.commit();
                break;
            case 4:
                transaction.replace(R.id.calculatorActivityFrame, new FifthSemiconductorFragment());
                transaction.commit();
                break;
            case 5:
                transaction.replace(R.id.calculatorActivityFrame, new SixthSemiconductorFragment());
                transaction.commit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locale
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        configuration = getBaseContext().getResources().getConfiguration();
        language = preferences.getString("setLocale", "");

        // An empty preference keeps the system language; a stored language that already matches is
        // skipped as well.
        if (!"".equals(language) && !configuration.locale.getLanguage().equals(language))
        {
            locale = new Locale(language);
            Locale.setDefault(locale);
            configuration.locale = locale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        }

        // UI
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The "selectedView" preference holds an orientation constant; the default, unspecified,
        // lets the system decide.
        setRequestedOrientation(preferences.getInt("selectedView", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        // Inflated after the locale update, so layout strings use the chosen language, and after
        // the window feature request, which Android requires to come first.
        setContentView(R.layout.calculator_activity);

        finishIfLandscapeOnLargeScreen();
        if (savedInstanceState == null) {
            showFragmentForPosition();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
