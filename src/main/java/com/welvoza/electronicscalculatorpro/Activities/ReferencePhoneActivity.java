/*
 * Shows one reference table screen full screen on a phone, picked by the integer "position" extra
 * of the launching intent. onCreate requests a title-less full-screen window, applies the
 * orientation saved under "selectedView", inflates calculator_activity, closes the activity on
 * large landscape screens, and on a first start only lets loadFragment commit the matching
 * fragment into calculatorActivityFrame.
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

import app.output2.ReferenceOutputFragment;
import app.output2.ReferenceFragment;
import app.output2.ReferenceOutputFragment2;
import app.output2.ReferenceOutputFragment3;
import app.output2.ReferenceOutputFragment4;
import app.output2.ReferenceFragment2;
import app.output2.SiPrefixesFragment;
import app.output2.ReferenceOutputFragment5;
import app.output2.ReferenceOutputFragment6;

public class ReferencePhoneActivity extends FragmentActivity {

    /**
     * Starts false and is set true only by closeIfTabletLandscape.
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
        // Nine positions, 0 to 8; an absent extra reads as 0 and opens SiPrefixesFragment.
        int position = getIntent().getIntExtra("position",0);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Positions do not follow class numbering: 2 is ReferenceOutputFragment5 and 4 is
        // ReferenceOutputFragment, so a caller's index must match this table, not the class names.
        switch (position) {
        case 0:
            fragment = new SiPrefixesFragment();
            break;
        case 1:
            fragment = new ReferenceFragment();
            break;
        case 2:
            fragment = new ReferenceOutputFragment5();
            break;
        case 3:
            fragment = new ReferenceOutputFragment2();
            break;
        case 4:
            fragment = new ReferenceOutputFragment();
            break;
        case 5:
            fragment = new ReferenceOutputFragment4();
            break;
        case 6:
            fragment = new ReferenceOutputFragment6();
            break;
        case 7:
            fragment = new ReferenceOutputFragment3();
            break;
        case 8:
            fragment = new ReferenceFragment2();
            break;
        default:
            // Positions below 0 or above 8 return early; the uncommitted transaction is simply
            // dropped.
            return;
        }
        fragmentTransaction.replace(R.id.calculatorActivityFrame, fragment);
        fragmentTransaction.commit();
    }
@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // An unset key gives -1, which requests UNSPECIFIED orientation; stored 0 and 1 lock
        // landscape and portrait.
        int selectedView = prefs.getInt("selectedView",-1);
        if(selectedView == -1) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if(selectedView == 0) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if(selectedView == 1) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.calculator_activity);


    // Runs after setContentView, so a closing activity still has its layout; finish() does not end
    // onCreate early.
    closeIfTabletLandscape();
        // Skipped on recreation because the fragment manager restores the fragment from
        // savedInstanceState.
        if (savedInstanceState == null) {
            loadFragment();
        }
    }

}
