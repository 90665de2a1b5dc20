/*
 * Shows one of nine reference fragments in a full-screen, title-less window, selected by the
 * integer "position" extra of the launching intent. onCreate reads the default shared preferences
 * and applies the stored language to the base context resources. It then requests the window
 * features and the stored orientation, and inflates the layout. checkScreenSize may finish the
 * activity for a large screen in landscape. Afterwards, showFragmentForPosition commits a fresh
 * fragment into calculatorActivityFrame unless saved state is being restored.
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

public class ReferencePhoneActivity extends android.support.v4.app.FragmentActivity {
    
    /**
     * Becomes true once checkScreenSize finds a size class above normal; no code sets it back to
     * false.
     */
    private boolean isLargeScreen;
    
    private SharedPreferences preferences;
    private Configuration configuration;
    private String localeSetting;
    private Locale currentLocale;

    private void checkScreenSize() {

        // Example: an xlarge screen masks to 4, which is above normal (2), so it counts as large.
        // A small screen masks to 1 and does not.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >
                Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            isLargeScreen = true;
        }

        if ((getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) && isLargeScreen) {
            // finish only requests the close, so onCreate still runs on to the fragment
            // transaction afterwards.
            finish();
        }
    }

    private void showFragmentForPosition() {

        Intent intent = getIntent();
        // A missing extra falls back to 0 and shows ReferenceFragment0.
        int position = intent.getIntExtra("position", 0);

        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fade shapes only the entrance animation of the chosen fragment.
        transaction.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Each of the nine cases creates a new fragment and replaces the frame contents; position
        // 8, for example, shows ReferenceFragment8. Any value outside 0 to 8 matches nothing, and
        // the transaction is never committed.
        switch (position) {
            case 0:
                ReferenceFragment0 referenceFragment0 = new ReferenceFragment0();
                transaction.replace(R.id.calculatorActivityFrame, referenceFragment0);
                transaction.commit();
                break;
            case 1:
                ReferenceFragment1 referenceFragment1 = new ReferenceFragment1();
                transaction.replace(R.id.calculatorActivityFrame, referenceFragment1);
                transaction.commit();
                break;
            case 2:
                ReferenceFragment2 referenceFragment2 = new ReferenceFragment2();
                transaction.replace(R.id.calculatorActivityFrame, referenceFragment2);
                transaction.commit();
                break;
            case 3:
                ReferenceFragment3 referenceFragment3 = new ReferenceFragment3();
                transaction.replace(R.id.calculatorActivityFrame, referenceFragment3);
                transaction.commit();
                break;
            case 4:
                ReferenceFragment4 referenceFragment4 = new ReferenceFragment4();
                transaction.replace(R.id.calculatorActivityFrame, referenceFragment4);
                transaction.commit();
                break;
            case 5:
                ReferenceFragment5 referenceFragment5 = new ReferenceFragment5();
                transaction.replace(R.id.calculatorActivityFrame, referenceFragment5);
                transaction.commit();
                break;
            case 6:
                ReferenceFragment6 referenceFragment6 = new ReferenceFragment6();
                transaction.replace(R.id.calculatorActivityFrame, referenceFragment6);
                transaction.commit();
                break;
            case 7:
                ReferenceFragment7 referenceFragment7 = new ReferenceFragment7();
                transaction.replace(R.id.calculatorActivityFrame, referenceFragment7);
                transaction.commit();
                break;
            case 8:
                ReferenceFragment8 referenceFragment8 = new ReferenceFragment8();
                transaction.replace(R.id.calculatorActivityFrame, referenceFragment8);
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
        // The block runs only when the stored language differs from the running one. A stored "ja"
        // under "en" switches it, and a stored "en" does not.
        if (!"".equals(localeSetting) && !configuration.locale.getLanguage().equals(localeSetting)) {
            currentLocale = new Locale(localeSetting);
            // Changing the JVM default alongside the configuration keeps locale-aware formatting
            // in the same language as the resources.
            Locale.setDefault(currentLocale);
            configuration.locale = currentLocale;
            // Because this comes before setContentView, the layout inflates with strings from the
            // chosen language.
            getBaseContext().getResources().updateConfiguration(configuration,
                    getBaseContext().getResources().getDisplayMetrics());
        }

        // Window features cannot be requested once content exists, so this line has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // FLAG_FULLSCREEN serves as both the value and the mask, so no other window flag is
        // touched.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The stored int is used directly as an ActivityInfo orientation constant. The unspecified
        // default lets the system choose.
        setRequestedOrientation(preferences.getInt("selectedView", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));

        setContentView(R.layout.calculator_activity);

        checkScreenSize();
        // With a saved bundle, the fragment manager restores the earlier fragment and its state,
        // so no new fragment is built.
        if (savedInstanceState == null) {
            showFragmentForPosition();
        }

    }
}
