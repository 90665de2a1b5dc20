/*
 * Shows one connector, display, IC or microcontroller pinout full screen on a phone. Unlike the
 * sibling activities it selects the screen from a String extra, "positionString", rather than an
 * int "position", and matches it against fixed codes in loadFragment. onCreate prepares a
 * title-less full-screen window, applies the orientation saved under "selectedView", inflates
 * calculator_activity, finishes on large landscape screens, and commits the chosen fragment into
 * calculatorActivityFrame only on a fresh start.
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

import app.pinout.Pinout1602Fragment;
import app.pinout.Pinout1604Fragment;
import app.pinout.Pinout7SegFragment;
import app.pinout.PinoutDb25Fragment;
import app.pinout.PinoutDe9Fragment;
import app.pinout.PinoutAtKeyboardFragment;
import app.pinout.PinoutUsbAbFragment;
import app.pinout.PinoutAtmega16u2QfnFragment;
import app.pinout.PinoutUsbCFragment;
import app.pinout.PinoutAtmega16u2TqfpFragment;
import app.pinout.UsbPinoutFragment;
import app.pinout.Atmega2560PinoutFragment;
import app.pinout.VgaPinoutFragment;
import app.pinout.Atmega328DipPinoutFragment;
import app.pinout.PinoutAtmega328MlfFragment;
import app.pinout.PinoutAtmega328TqfpFragment;
import app.pinout.PinoutAtmega32u2QfnFragment;
import app.pinout.PinoutAtmega32u2TqfpFragment;
import app.pinout.PinoutAtmega8DipFragment;
import app.pinout.Atmega8MlfPinoutFragment;
import app.pinout.Atmega8TqfpPinoutFragment;
import app.pinout.Atmega8u2QfnPinoutFragment;
import app.pinout.Atmega8u2TqfpPinoutFragment;
import app.pinout.DinPinoutFragment;
import app.pinout.PinOutLm391xFragment;
import app.pinout.PinOutDa15Fragment;
import app.pinout.PinOutJackTrrsFragment;
import app.pinout.PinOutJackTrsFragment;
import app.pinout.PinOutJackTsFragment;
import app.pinout.ObdPinoutFragment;
import app.pinout.Ps2PinoutFragment;
import app.pinout.RcaPinoutFragment;
import app.pinout.ScartPinoutFragment;

public class PinoutPhoneActivity extends FragmentActivity {

    /**
     * Becomes true only inside closeIfTabletLandscape and is never set back to false.
     */
    private boolean isTablet;

    private void closeIfTabletLandscape() {

        // Size bits above SCREENLAYOUT_SIZE_NORMAL mean a LARGE or XLARGE screen.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_NORMAL)
            isTablet = true;
        // Orientation is read from the current configuration, so one device can pass or fail this
        // check depending on how it is held.
        if (isTablet && (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE))
            finish();
    }

    private void loadFragment() {
        Fragment fragment = null;
        // getStringExtra yields null when the extra is absent, and a String switch on null throws
        // NullPointerException, so callers have to supply a code.
        String position = getIntent().getStringExtra("positionString");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Matching compares the whole string with equals, so "41" and "410" are separate codes,
        // and leading zeros count: "0" would not match "00".
        switch (position) {

            // Codes 00 to 06 form the first group of seven; the next group starts at 10, and any
            // code in between, such as 07, falls to default.
            case "00":
                fragment = new RcaPinoutFragment();
                break;
            case "01":
                fragment = new PinOutJackTsFragment();
                break;
            case "02":
                fragment = new PinOutJackTrsFragment();
                break;
            case "03":
                fragment = new PinOutJackTrrsFragment();
                break;
            case "04":
                fragment = new ScartPinoutFragment();
                break;
            case "05":
                fragment = new VgaPinoutFragment();
                break;
            case "06":
                fragment = new DinPinoutFragment();
                break;
            case "10":
                fragment = new PinoutUsbAbFragment();
                break;
            case "11":
                fragment = new UsbPinoutFragment();
                break;
            case "12":
                fragment = new PinoutDe9Fragment();
                break;
            case "13":
                fragment = new PinoutDb25Fragment();
                break;
            case "14":
                fragment = new Ps2PinoutFragment();
                break;
            case "15":
                fragment = new PinoutAtKeyboardFragment();
                break;
            case "16":
                fragment = new PinoutUsbCFragment();
                break;
            // Code 20 is the only entry in its group.
            case "20":
                fragment = new PinOutDa15Fragment();
                break;
            case "30":
                fragment = new Pinout7SegFragment();
                break;
            case "31":
                fragment = new Pinout1602Fragment();
                break;
            case "32":
                fragment = new Pinout1604Fragment();
                break;
            case "33":
                fragment = new PinOutLm391xFragment();
                break;
            // The 4x run goes from 40 through 49 and continues with the three-character codes 410,
            // 411 and 412.
            case "40":
                fragment = new PinoutAtmega8DipFragment();
                break;
            case "41":
                fragment = new Atmega8MlfPinoutFragment();
                break;
            case "42":
                fragment = new Atmega8TqfpPinoutFragment();
                break;
            case "43":
                fragment = new Atmega328DipPinoutFragment();
                break;
            case "44":
                fragment = new PinoutAtmega328TqfpFragment();
                break;
            case "45":
                fragment = new PinoutAtmega328MlfFragment();
                break;
            case "46":
                fragment = new Atmega2560PinoutFragment();
                break;
            case "47":
                fragment = new Atmega8u2QfnPinoutFragment();
                break;
            case "48":
                fragment = new Atmega8u2TqfpPinoutFragment();
                break;
            case "49":
                fragment = new PinoutAtmega16u2QfnFragment();
                break;
            // Example: an intent carrying "410" matches neither "41" nor "49" because the strings
            // differ, and lands here on PinoutAtmega16u2TqfpFragment.
            case "410":
                fragment = new PinoutAtmega16u2TqfpFragment();
                break;
            case "411":
                fragment = new PinoutAtmega32u2QfnFragment();
                break;
            case "412":
                fragment = new PinoutAtmega32u2TqfpFragment();
                break;
            // Code 50 is the only entry after the 4x run.
            case "50":
                fragment = new ObdPinoutFragment();
                break;
            // Unknown non-null codes return without committing, leaving calculatorActivityFrame
            // empty.
            default:
                return;
        }

        // replace clears any fragment already in the frame before adding this one; the fade
        // transition set above applies to the swap.
        fragmentTransaction.replace(R.id.calculatorActivityFrame, fragment);
        fragmentTransaction.commit();
    }
@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // This request must precede setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A missing key yields -1 and the system chooses orientation; 0 and 1 lock landscape and
        // portrait, and other values change nothing.
        int selectedView = prefs.getInt("selectedView",-1);
        if(selectedView == -1) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if(selectedView == 0) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if(selectedView == 1) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // calculatorActivityFrame exists only after this inflation, so it has to come before
            // loadFragment.
            setContentView(R.layout.calculator_activity);


    closeIfTabletLandscape();
        // A recreated activity gets its fragment back from saved state, so the switch runs only on
        // a first launch, and a missing code can only throw then.
        if (savedInstanceState == null) {
            loadFragment();
        }
    }

}
