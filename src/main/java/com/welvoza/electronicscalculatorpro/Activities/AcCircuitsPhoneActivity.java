/*
 * Shows one AC-circuit or amplifier fragment in a full-screen activity. onCreate hides the title
 * and applies the orientation stored under "selectedView". It then inflates calculator_activity
 * and finishes when a large or extra-large screen is in landscape. Only on a first creation,
 * showFragment reads the intent's int "position" and swaps the matching fragment into
 * calculatorActivityFrame in one fading transaction.
 */
package com.welvoza.electronicscalculatorpro.Activities;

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

import app.output2.AcCircuitsOutputFragment;
import app.output2.AcCircuitsOutputFragment2;
import app.output2.AcCircuitsOutputFragment3;
import app.output2.AcCircuitsFragment;
import app.output2.AmplifierOutputFragment;

public class AcCircuitsPhoneActivity extends FragmentActivity {

  /**
   * Starts false on every new instance and is set only when the screen size bucket is above
   * normal.
   */
  private boolean isTablet;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    var prefs = PreferenceManager.getDefaultSharedPreferences(this);

    // Window features must be requested before setContentView, and requesting one afterwards
    // throws, so this call stays ahead of the inflate.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);


    // Reads -1 when the key was never stored. Values other than -1, 0 and 1 leave the requested
    // orientation as it was.
    int selectedView = prefs.getInt("selectedView", -1);

    if (selectedView == -1) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    if (selectedView == 0) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    if (selectedView == 1) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    setContentView(R.layout.calculator_activity);

    //finish if tablet being used in landscape mode
    var screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    if (screenSize > Configuration.SCREENLAYOUT_SIZE_NORMAL) {
      isTablet = true;
    }

    // finish() only schedules the close, so onCreate keeps running and the fragment below is still
    // committed.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      if (isTablet) {
        finish();
      }
    }

    // After recreation the fragment manager restores the earlier fragment itself, so it is not
    // replaced again.
    if (savedInstanceState == null) {
      showFragment();
    }
  }


  private void showFragment() {

    // A missing extra falls back to 0, which shows AcCircuitsOutputFragment2.
    var position = getIntent().getIntExtra("position", 0);

    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

    // Each case commits its own replace. A position outside 0 to 4 matches no case, so nothing is
    // committed and the frame stays empty.
    switch (position) {

      case 0:
        Fragment selectedFragment0 = new AcCircuitsOutputFragment2();
        fragmentTransaction.replace(R.id.calculatorActivityFrame, selectedFragment0);
        fragmentTransaction.commit();
        break;

      case 1:
        Fragment selectedFragment1 = new AcCircuitsFragment();
        fragmentTransaction.replace(R.id.calculatorActivityFrame, selectedFragment1);
        fragmentTransaction.commit();
        break;

      case 2:
        Fragment selectedFragment2 = new AcCircuitsOutputFragment3();
        fragmentTransaction.replace(R.id.calculatorActivityFrame, selectedFragment2);
        fragmentTransaction.commit();
        break;

      case 3:
        Fragment selectedFragment3 = new AcCircuitsOutputFragment();
        fragmentTransaction.replace(R.id.calculatorActivityFrame, selectedFragment3);
        fragmentTransaction.commit();
        break;

      case 4:
        Fragment selectedFragment4 = new AmplifierOutputFragment();
        fragmentTransaction.replace(R.id.calculatorActivityFrame, selectedFragment4);
        fragmentTransaction.commit();
        break;

    }
  }
}
