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

/**
 * Shows one power supply fragment per launch, chosen by the "position" extra, inside
 * R.id.calculatorActivityFrame.
 */
public class PowerSupplyPhoneActivity extends android.support.v4.app.FragmentActivity {
    
    private boolean isLargeScreen;
    
    private SharedPreferences preferences;
    private Configuration configuration;
    private String localeSetting;
    private Locale currentLocale;

    /**
     * Finishes on large or extra-large screens in landscape. finish() returns normally, so
     * onCreate still commits the fragment.
     */
    private void checkScreenSize() {

        // After masking, values above NORMAL (2), such as LARGE (3) or XLARGE (4), count as large;
        // UNDEFINED (0) does not.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >
                Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            isLargeScreen = true;
        }

        if ((getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) && isLargeScreen) {
            finish();
        }
    }

    private void showFragmentForPosition() {

        Intent intent = getIntent();
        // With no extra, this defaults to 0. Values outside 0 to 2 match nothing, so the frame
        // stays empty.
        int position = intent.getIntExtra("position", 0);

        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        switch (position) {
            case 0:
                PowerSupplyFragment0 powerSupplyFragment0 = new PowerSupplyFragment0();
                // replace keeps one fragment in the frame when onCreate runs again after
                // recreation.
                transaction.replace(R.id.calculatorActivityFrame, powerSupplyFragment0);
                transaction.commit();
                break;
            case 1:
                PowerSupplyFragment1 powerSupplyFragment1 = new PowerSupplyFragment1();
                transaction.replace(R.id.calculatorActivityFrame, powerSupplyFragment1);
                transaction.commit();
                break;
            case 2:
                PowerSupplyFragment2 powerSupplyFragment2 = new PowerSupplyFragment2();
                transaction.replace(R.id.calculatorActivityFrame, powerSupplyFragment2);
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
        // Only the language code is compared. An empty setting or one already active skips the
        // update.
        if (!"".equals(localeSetting) && !configuration.locale.getLanguage().equals(localeSetting)) {
            currentLocale = new Locale(localeSetting);
            // This changes the default locale for the whole process.
            Locale.setDefault(currentLocale);
            configuration.locale = currentLocale;
            getBaseContext().getResources().updateConfiguration(configuration,
                    getBaseContext().getResources().getDisplayMetrics());
        }

        // Window features have to be requested before setContentView; afterwards the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The default -1 is SCREEN_ORIENTATION_UNSPECIFIED, which lets the system choose.
        setRequestedOrientation(preferences.getInt("selectedView", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));

        setContentView(R.layout.calculator_activity);

        checkScreenSize();
        if (savedInstanceState == null) {
            showFragmentForPosition();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
