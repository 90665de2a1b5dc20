/*
 * Hosts one of five calculator fragments in a full-screen window with no title bar, choosing it
 * from the integer "position" extra of the launching intent. onCreate applies the stored language,
 * window and orientation settings before inflating the layout, and only then places a fragment in
 * calculatorActivityFrame. checkScreenSize then closes the activity when a large screen is held in
 * landscape. The fragment is added only on a fresh start.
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

public class AcCircuitsPhoneActivity extends android.support.v4.app.FragmentActivity {

    /**
     * Set true only by checkScreenSize; each new instance starts false and nothing resets it.
     */
    private boolean isLargeScreen;

    private SharedPreferences preferences;
    private Configuration configuration;
    private String localeSetting;
    private Locale currentLocale;

    private void checkScreenSize() {

        // The mask keeps just the size class, ordered small 1, normal 2, large 3, xlarge 4, so a
        // large screen gives 3 > 2.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >
                Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            isLargeScreen = true;
        }

        if ((getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) && isLargeScreen) {
            // finish only asks for the activity to close, so onCreate still goes on to the
            // fragment step after this returns.
            finish();
        }
    }

    private void showFragmentForPosition() {

        Intent intent = getIntent();
        // A missing extra yields 0, which selects the first case.
        int position = intent.getIntExtra("position", 0);

        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Position 2, for example, puts a new AcCircuitsFragment2 in the frame; a value outside 0
        // to 4 matches no case, and the transaction is never committed.
        switch (position) {
            case 0:
                AcCircuitsFragment0 acCircuitsFragment0 = new AcCircuitsFragment0();
                transaction.replace(R.id.calculatorActivityFrame, acCircuitsFragment0);
                transaction.commit();
                break;
            case 1:
                AcCircuitsFragment1 acCircuitsFragment1 = new AcCircuitsFragment1();
                transaction.replace(R.id.calculatorActivityFrame, acCircuitsFragment1);
                transaction.commit();
                break;
            case 2:
                AcCircuitsFragment2 acCircuitsFragment2 = new AcCircuitsFragment2();
                transaction.replace(R.id.calculatorActivityFrame, acCircuitsFragment2);
                transaction.commit();
                break;
            case 3:
                AcCircuitsFragment3 acCircuitsFragment3 = new AcCircuitsFragment3();
                transaction.replace(R.id.calculatorActivityFrame, acCircuitsFragment3);
                transaction.commit();
                break;
            case 4:
                AmplifiersTopic1Fragment amplifiersTopic1Fragment = new AmplifiersTopic1Fragment();
                transaction.replace(R.id.calculatorActivityFrame, amplifiersTopic1Fragment);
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
        // Only the language part is compared, so a stored "de" against a running "en" locale
        // triggers the switch.
        if (!"".equals(localeSetting) && !configuration.locale.getLanguage().equals(localeSetting)) {
            currentLocale = new Locale(localeSetting);
            Locale.setDefault(currentLocale);
            configuration.locale = currentLocale;
            // Doing this before setContentView makes the layout and its strings load from the
            // chosen language's resources.
            getBaseContext().getResources().updateConfiguration(configuration,
                    getBaseContext().getResources().getDisplayMetrics());
        }

        // This must precede setContentView, because a feature request made after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The stored int is passed straight through as an ActivityInfo orientation constant; with
        // nothing stored, the system picks the orientation.
        setRequestedOrientation(preferences.getInt("selectedView", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));

        setContentView(R.layout.calculator_activity);

        checkScreenSize();
        // A recreated activity gets its fragment back from the fragment manager, so replacing it
        // here would drop that fragment's state.
        if (savedInstanceState == null) {
            showFragmentForPosition();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
