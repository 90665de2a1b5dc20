/*
 * Runs one of five calculator fragments inside a full-screen window without a title bar, selected
 * by the integer "position" extra of the launching intent. onCreate first applies the preferred
 * language to the base context resources, then the window flags and the stored orientation, then
 * inflates the layout. checkScreenSize may finish the activity on a large landscape screen. A
 * fragment is committed only when there is no saved state to restore.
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

public class DcCircuitsPhoneActivity extends android.support.v4.app.FragmentActivity {
    
    /**
     * Holds the result of the size test in checkScreenSize; only that method writes it.
     */
    private boolean isLargeScreen;
    
    private SharedPreferences preferences;
    private Configuration configuration;
    private String localeSetting;
    private Locale currentLocale;

    private void checkScreenSize() {

        // Example: a normal phone screen masks to 2, which is not above normal (2), so the flag
        // stays false.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >
                Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            isLargeScreen = true;
        }

        if ((getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) && isLargeScreen) {
            // Both conditions must hold: a large size class and landscape orientation. Either one
            // alone keeps the activity open.
            finish();
        }
    }

    private void showFragmentForPosition() {

        Intent intent = getIntent();
        // An intent without the extra gives 0 and shows DcCircuitsFragment0.
        int position = intent.getIntExtra("position", 0);

        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Each case creates a fresh fragment, so nothing is carried over from an earlier one. A
        // position outside 0 to 4 leaves the frame without a new fragment.
        switch (position) {
            case 0:
                DcCircuitsFragment0 dcCircuitsFragment0 = new DcCircuitsFragment0();
                transaction.replace(R.id.calculatorActivityFrame, dcCircuitsFragment0);
                transaction.commit();
                break;
            case 1:
                DcCircuitsFragment1 dcCircuitsFragment1 = new DcCircuitsFragment1();
                transaction.replace(R.id.calculatorActivityFrame, dcCircuitsFragment1);
                transaction.commit();
                break;
            case 2:
                DcCircuitsFragment2 dcCircuitsFragment2 = new DcCircuitsFragment2();
                transaction.replace(R.id.calculatorActivityFrame, dcCircuitsFragment2);
                transaction.commit();
                break;
            case 3:
                DcCircuitsFragment3 dcCircuitsFragment3 = new DcCircuitsFragment3();
                transaction.replace(R.id.calculatorActivityFrame, dcCircuitsFragment3);
                transaction.commit();
                break;
            case 4:
                DcCircuitsFragment4 dcCircuitsFragment4 = new DcCircuitsFragment4();
                transaction.replace(R.id.calculatorActivityFrame, dcCircuitsFragment4);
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
        // Only the language code is checked. A stored "it" under an "en" system locale triggers
        // the update, while a stored "en" leaves it untouched.
        if (!"".equals(localeSetting) && !configuration.locale.getLanguage().equals(localeSetting)) {
            currentLocale = new Locale(localeSetting);
            // Setting the JVM default as well keeps number and date formatting in the same
            // language as the string resources.
            Locale.setDefault(currentLocale);
            configuration.locale = currentLocale;
            // This must happen before setContentView so that inflation already uses resources in
            // the new language.
            getBaseContext().getResources().updateConfiguration(configuration,
                    getBaseContext().getResources().getDisplayMetrics());
        }

        // Window features may only be requested before content is set, so this sits ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The stored int is applied directly as an ActivityInfo orientation constant. The
        // unspecified default lets the system choose.
        setRequestedOrientation(preferences.getInt("selectedView", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));

        setContentView(R.layout.calculator_activity);

        checkScreenSize();
        // After recreation, the saved bundle is non-null and the fragment manager restores the
        // earlier fragment, so it is not replaced.
        if (savedInstanceState == null) {
            showFragmentForPosition();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
