/*
 * Hosts one calculator screen, chosen by the integer "position" extra of the launching Intent,
 * inside the calculatorActivityFrame container of calculator_activity. onCreate hides the title
 * bar, goes fullscreen and applies the orientation stored under "selectedView" in the default
 * preferences. It then sets the layout and asks the activity to finish when a large screen is in
 * landscape. Only on a fresh start, with no saved state, does it commit the chosen fragment.
 */
package com.welvoza.electronicscalculatorpro.Activities;

import android.content.Intent;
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

import app.output2.AirCoreInductorsOutputFragment;
import app.output2.SemiconductorPagerFragment;
import app.output2.SemiconductorsFragment;
import app.output2.SemiconductorsFragment2;
import app.output2.SemiconductorsFragment3;
import app.output2.SemiconductorsFragment4;
import app.output2.SemiconductorsOutputFragment;
import app.output2.SemiconductorsOutputFragment2;
import app.output2.SeriesCircuitsFragment;

public class SemiconductorsPhoneActivity extends FragmentActivity
{
    /**
     * Set to true once by finishIfTabletLandscape and never cleared.
     */
    private boolean isLargeScreen = false;

    private void finishIfTabletLandscape()
    {
        // Masks out the size bits of screenLayout; only the LARGE and XLARGE size classes compare
        // greater than NORMAL.
        if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_NORMAL)
            this.isLargeScreen = true;

        // Both conditions are needed: a large screen in portrait, or a normal-size screen in
        // landscape, keeps the activity open.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && this.isLargeScreen)
            this.finish();
    }

    private void showSelectedFragment()
    {
        Intent intent = getIntent();
        // A missing extra reads as 0 and so opens SeriesCircuitsFragment.
        int position = intent.getIntExtra("position", 0);

        Fragment fragment = null;

        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        // fade transition
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Positions 0 to 8 each map to one fragment. Cases 7 and 8 commit inside the case, which
        // has the same replace-and-commit effect as the shared tail. Any other value returns
        // without committing and leaves the frame empty.
        switch (position)
        {
            case 0:
                fragment = new SeriesCircuitsFragment();
                break;
            case 1:
                fragment = new SemiconductorsOutputFragment();
                break;
            case 2:
                fragment = new SemiconductorsFragment();
                break;
            case 3:
                fragment = new SemiconductorsFragment4();
                break;
            case 4:
                fragment = new SemiconductorPagerFragment();
                break;
            case 5:
                fragment = new SemiconductorsFragment3();
                break;
            case 6:
                fragment = new AirCoreInductorsOutputFragment();
                break;
            case 7:
                fragment = new SemiconductorsOutputFragment2();
                fragmentTransaction.replace(R.id.calculatorActivityFrame, fragment).commit();
                return;
            case 8:
                fragment = new SemiconductorsFragment2();
                fragmentTransaction.replace(R.id.calculatorActivityFrame, fragment).commit();
                return;
            default:
                return;
        }
        fragmentTransaction.replace(R.id.calculatorActivityFrame, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Window features must be requested before setContentView adds content, so this call stays
        // ahead of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // -1, also the default when unset, leaves orientation to the system, 0 forces landscape
        // and 1 forces portrait; any other stored value leaves the requested orientation as it
        // was.
        int screenOrientation = prefs.getInt("selectedView", -1);

        if (screenOrientation == -1)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (screenOrientation == 0)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (screenOrientation == 1)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        this.setContentView(R.layout.calculator_activity);

        this.finishIfTabletLandscape();
        // On recreation the fragment manager restores the previous fragment itself, so committing
        // again would swap in a fresh instance.
        if (savedInstanceState == null) {
            this.showSelectedFragment();
        }
    }
}
