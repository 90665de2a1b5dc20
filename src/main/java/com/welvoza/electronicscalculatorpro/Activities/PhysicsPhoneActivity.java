/*
 * Shows one physics calculator full screen on a phone, picked by the integer "position" extra of
 * the launching intent. onCreate sets up a title-less, full-screen window, applies the orientation
 * saved under "selectedView", inflates calculator_activity, closes the activity on large landscape
 * screens and, only when there is no saved state, has loadFragment commit the chosen fragment.
 */
package com.welvoza.electronicscalculatorpro.Activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.welvoza.electronicscalculatorpro.R;

import app.output2.PhysicsFragment;
import app.output2.PhysicsFragment2;
import app.output2.PhysicsFragment3;

public class PhysicsPhoneActivity extends FragmentActivity {

    /**
     * Only closeIfTabletLandscape writes this, and only ever to true.
     */
    private boolean isTablet;

    private void closeIfTabletLandscape() {

        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_NORMAL)
            isTablet = true;
        if (isTablet && (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE))
            finish();
    }

    private void loadFragment() {
        Fragment fragment = null;
        // Position 0 maps to PhysicsFragment2 and 1 to PhysicsFragment, so the order here does not
        // follow the class numbering; an absent extra gives 0.
        int position = getIntent().getIntExtra("position",0);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        switch (position) {

        case 0:
            fragment = new PhysicsFragment2();
            break;
        case 1:
            fragment = new PhysicsFragment();
            break;
        case 2:
            fragment = new PhysicsFragment3();
            break;
        default:
            // Out-of-range positions return early and the begun transaction is dropped
            // uncommitted.
            return;

        }
        // The fade transition set earlier animates this replace; replace removes any fragment
        // already in the frame first.
        fragmentTransaction.replace(R.id.calculatorActivityFrame, fragment);
        fragmentTransaction.commit();
    }
@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Window features must be requested before setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int selectedView = prefs.getInt("selectedView",-1);
        if(selectedView == -1) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if(selectedView == 0) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if(selectedView == 1) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.calculator_activity);


    closeIfTabletLandscape();
        if (savedInstanceState == null) {
            loadFragment();
        }
    }

}
