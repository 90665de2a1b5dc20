/*
 * Shows one of six calculator fragments in a full-screen, title-less window, picked by the integer
 * "position" extra of the starting intent. The order of steps in onCreate matters. The locale from
 * preferences is applied first, then the window features and orientation, then the layout. After
 * that, checkScreenSize may close the activity on a large landscape screen, and a fragment is
 * committed into calculatorActivityFrame only when no saved state exists.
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

public class AmplifiersPhoneActivity extends android.support.v4.app.FragmentActivity {
    
    /**
     * Records whether the size class is above normal; it is written only inside checkScreenSize.
     */
    private boolean isLargeScreen;
    
    private SharedPreferences preferences;
    private Configuration configuration;
    private String localeSetting;
    private Locale currentLocale;

    private void checkScreenSize() {

        // For an xlarge screen, the masked size is 4, which is above normal (2), so the flag is
        // set.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >
                Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            isLargeScreen = true;
        }

        if ((getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) && isLargeScreen) {
            // This fires only when both tests hold, for example a large screen in landscape; a
            // large screen in portrait stays open.
            finish();
        }
    }

    private void showFragmentForPosition() {

        Intent intent = getIntent();
        // With no extra, the value is 0 and AmplifiersFragment0 is shown.
        int position = intent.getIntExtra("position", 0);

        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fade plays as the chosen fragment enters the frame.
        transaction.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Position 1 shows AmplifiersTopic1Fragment, and position 5 shows AmplifiersFragment5. A
        // value outside 0 to 5 falls through every case, and the transaction is left uncommitted.
        switch (position) {
            case 0:
                AmplifiersFragment0 amplifiersFragment0 = new AmplifiersFragment0();
                transaction.replace(R.id.calculatorActivityFrame, amplifiersFragment0);
                transaction.commit();
                break;
            case 1:
                AmplifiersTopic1Fragment amplifiersTopic1Fragment = new AmplifiersTopic1Fragment();
                transaction.replace(R.id.calculatorActivityFrame, amplifiersTopic1Fragment);
                transaction.commit();
                break;
            case 2:
                AmplifiersFragment2 amplifiersFragment2 = new AmplifiersFragment2();
                transaction.replace(R.id.calculatorActivityFrame, amplifiersFragment2);
                transaction.commit();
                break;
            case 3:
                AmplifiersFragment3 amplifiersFragment3 = new AmplifiersFragment3();
                transaction.replace(R.id.calculatorActivityFrame, amplifiersFragment3);
                transaction.commit();
                break;
            case 4:
                AmplifiersFragment4 amplifiersFragment4 = new AmplifiersFragment4();
                transaction.replace(R.id.calculatorActivityFrame, amplifiersFragment4);
                transaction.commit();
                break;
            case 5:
                AmplifiersFragment5 amplifiersFragment5 = new AmplifiersFragment5();
                transaction.replace(R.id.calculatorActivityFrame, amplifiersFragment5);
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
        // The switch happens only when the stored language differs from the running one; a stored
        // "fr" under "en" switches it, while a matching "fr" skips the update.
        if (!"".equals(localeSetting) && !configuration.locale.getLanguage().equals(localeSetting)) {
            currentLocale = new Locale(localeSetting);
            // The JVM default locale and the resource configuration are both changed, so
            // locale-aware formatting and string resources agree.
            Locale.setDefault(currentLocale);
            configuration.locale = currentLocale;
            getBaseContext().getResources().updateConfiguration(configuration,
                    getBaseContext().getResources().getDisplayMetrics());
        }

        // A feature request made after setContentView throws, so this line must stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The stored value goes straight to the window as an ActivityInfo orientation constant.
        // The unspecified default leaves the choice to the system.
        setRequestedOrientation(preferences.getInt("selectedView", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));

        setContentView(R.layout.calculator_activity);

        checkScreenSize();
        // On recreation, the bundle is non-null and the fragment manager restores the previous
        // fragment, so no new one is created.
        if (savedInstanceState == null) {
            showFragmentForPosition();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
