/*
 * Opens whichever calculator, converter, reference or pinout screen a search result points at,
 * full screen on a phone. The launching intent's integer "position" extra indexes a list built in
 * loadFragment, whose order must stay aligned with whatever produced that position. onCreate hides
 * the title bar, applies the orientation saved under "selectedView", inflates calculator_activity,
 * finishes on large screens in landscape, and only on a first start commits the chosen fragment
 * into calculatorActivityFrame. Unlike the category activities, it draws on the app.output,
 * app.output2 and app.pinout packages together.
 */
package com.welvoza.electronicscalculatorpro.Activities;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.List;

import app.output.AngleConverterFragment;
import app.output.AreaConverterFragment;
import app.output.DistanceConverterFragment;
import app.output.EnergyFragment;
import app.output.NumberBaseFragment;
import app.output.PowerFragment;
import app.output.SiUnitsFragment;
import app.output.StorageFragment;
import app.output.TemperatureFragment;

import app.output2.SemiconductorsFragment3;
import app.output2.ReferenceAboutFragment;
import app.output2.ReferenceOutputFragment5;
import app.output2.ReferenceOutputFragment;
import app.output2.AcCircuitsOutputFragment;
import app.output2.ReferenceOutputFragment2;
import app.output2.IdentificationOutputFragment;
import app.output2.PowerSupplyOutputFragment;
import app.output2.SemiconductorsFragment;
import app.output2.PhysicsFragment2;
import app.output2.ReferenceOutputFragment3;
import app.output2.AmplifiersFragment;
import app.output2.SemiconductorPagerFragment;
import app.output2.DiodesPagerFragment;
import app.output2.FuseColorBandsFragment;
import app.output2.AmplifierOutputFragment;
import app.output2.AcCircuitsFragment;
import app.output2.IdentificationFragment;
import app.output2.SemiconductorsFragment4;
import app.output2.AirCoreInductorsOutputFragment;
import app.output2.ReferenceOutputFragment6;
import app.output2.InvertingAmplifierFragment;
import app.output2.SummingAmplifierFragment;
import app.output2.PhysicsFragment3;
import app.output2.FilterOutputFragment;
import app.output2.DcCircuitsOutputFragment2;
import app.output2.SemiconductorsOutputFragment2;
import app.output2.SemiconductorsFragment2;
import app.output2.ReferenceFragment;
import app.output2.PhysicsFragment;
import app.output2.AmplifiersOutputFragment;
import app.output2.DcCircuitsFragment;
import app.output2.SemiconductorsOutputFragment;
import app.output2.FiltersOutputFragment;
import app.output2.DcCircuitsOutputFragment3;
import app.output2.AcCircuitsOutputFragment2;
import app.output2.PowerSupplyFragment;
import app.output2.ResistorPagerFragment;
import app.output2.ReferenceFragment2;
import app.output2.FiltersOutputFragment2;
import app.output2.DcCircuitsOutputFragment4;
import app.output2.ReferenceOutputFragment4;
import app.output2.SeriesCircuitsFragment;
import app.output2.SiPrefixesFragment;
import app.output2.ConverterOutputFragment;
import app.output2.AmplifierOutputFragment2;
import app.output2.AcCircuitsOutputFragment3;
import app.output2.TransformerEfficiencyOutputFragment;
import app.output2.TransformerRatiosOutputFragment;
import app.output2.DcCircuitsFragment2;
import app.output2.DcCircuitsOutputFragment;

import app.pinout.PinoutAtKeyboardFragment;
import app.pinout.PinoutAtmega16u2QfnFragment;
import app.pinout.PinoutAtmega16u2TqfpFragment;
import app.pinout.Atmega2560PinoutFragment;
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
import app.pinout.Pinout1602Fragment;
import app.pinout.Pinout1604Fragment;
import app.pinout.Pinout7SegFragment;
import app.pinout.PinOutLm391xFragment;
import app.pinout.PinOutDa15Fragment;
import app.pinout.PinOutJackTsFragment;
import app.pinout.PinOutJackTrsFragment;
import app.pinout.PinOutJackTrrsFragment;
import app.pinout.ScartPinoutFragment;
import app.pinout.PinoutDb25Fragment;
import app.pinout.PinoutDe9Fragment;
import app.pinout.ObdPinoutFragment;
import app.pinout.PinoutUsbCFragment;
import app.pinout.UsbPinoutFragment;
import app.pinout.PinoutUsbAbFragment;
import app.pinout.VgaPinoutFragment;
import app.pinout.Ps2PinoutFragment;
import app.pinout.RcaPinoutFragment;

public class SearchPhoneActivity extends FragmentActivity {

    /**
     * Latched to true by closeIfTabletLandscape and never reset during the activity's life.
     */
    private boolean isTablet;

    private void closeIfTabletLandscape() {

        // SMALL and NORMAL screens leave the flag false, while LARGE and XLARGE set it.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_NORMAL)
            isTablet = true;
        // Closes only in landscape on large screens; portrait on any size and landscape on small
        // or normal screens carry on.
        if (isTablet && (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE))
            finish();
    }

    private void loadFragment() {
        // The index is read as a plain int with 0 as the default, so an intent without the extra
        // opens the first entry, SemiconductorsFragment3.
        int position = getIntent().getIntExtra("position",0);
        // The transaction is begun before the list is built, but nothing is added to it until the
        // final replace.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The list order matches the search result positions
        List<Fragment> fragments = new ArrayList<>();

        // Index 0. Each add takes the next index, so the entry added k lines below this one sits
        // at position k; all 93 entries are constructed on every call even though only one is
        // attached.
        fragments.add(new SemiconductorsFragment3());
        fragments.add(new ReferenceAboutFragment());
        fragments.add(new ReferenceOutputFragment5());
        fragments.add(new ReferenceOutputFragment());
        fragments.add(new AcCircuitsOutputFragment());
        fragments.add(new AngleConverterFragment());
        fragments.add(new AreaConverterFragment());
        fragments.add(new ReferenceOutputFragment2());
        fragments.add(new PinoutAtKeyboardFragment());
        // Index 9; the ATmega pinouts run from here through index 21, Atmega8u2TqfpPinoutFragment.
        fragments.add(new PinoutAtmega16u2QfnFragment());
        fragments.add(new PinoutAtmega16u2TqfpFragment());
        fragments.add(new Atmega2560PinoutFragment());
        fragments.add(new Atmega328DipPinoutFragment());
        fragments.add(new PinoutAtmega328MlfFragment());
        fragments.add(new PinoutAtmega328TqfpFragment());
        fragments.add(new PinoutAtmega32u2QfnFragment());
        fragments.add(new PinoutAtmega32u2TqfpFragment());
        fragments.add(new PinoutAtmega8DipFragment());
        fragments.add(new Atmega8MlfPinoutFragment());
        fragments.add(new Atmega8TqfpPinoutFragment());
        fragments.add(new Atmega8u2QfnPinoutFragment());
        fragments.add(new Atmega8u2TqfpPinoutFragment());
        fragments.add(new IdentificationOutputFragment());
        fragments.add(new PowerSupplyOutputFragment());
        // Worked example: a result at position 24 resolves to this SemiconductorsFragment, since
        // it is the 25th add counted from index 0.
        fragments.add(new SemiconductorsFragment());
        fragments.add(new PhysicsFragment2());
        fragments.add(new ReferenceOutputFragment3());
        fragments.add(new AmplifiersFragment());
        fragments.add(new DinPinoutFragment());
        fragments.add(new SemiconductorPagerFragment());
        fragments.add(new DiodesPagerFragment());
        fragments.add(new Pinout1602Fragment());
        fragments.add(new Pinout1604Fragment());
        fragments.add(new Pinout7SegFragment());
        fragments.add(new PinOutLm391xFragment());
        // Index 35; app.output converters such as this one sit among app.output2 and app.pinout
        // screens rather than grouped, so position alone decides which package a result opens.
        fragments.add(new DistanceConverterFragment());
        fragments.add(new EnergyFragment());
        fragments.add(new FuseColorBandsFragment());
        fragments.add(new AmplifierOutputFragment());
        fragments.add(new PinOutDa15Fragment());
        fragments.add(new AcCircuitsFragment());
        fragments.add(new IdentificationFragment());
        fragments.add(new SemiconductorsFragment4());
        fragments.add(new AirCoreInductorsOutputFragment());
        fragments.add(new ReferenceOutputFragment6());
        fragments.add(new InvertingAmplifierFragment());
        fragments.add(new SummingAmplifierFragment());
        fragments.add(new PinOutJackTsFragment());
        fragments.add(new PinOutJackTrsFragment());
        fragments.add(new PinOutJackTrrsFragment());
        fragments.add(new PhysicsFragment3());
        fragments.add(new FilterOutputFragment());
        fragments.add(new DcCircuitsOutputFragment2());
        fragments.add(new SemiconductorsOutputFragment2());
        fragments.add(new SemiconductorsFragment2());
        fragments.add(new ReferenceFragment());
        fragments.add(new PhysicsFragment());
        fragments.add(new AmplifiersOutputFragment());
        // Index 58, NumberBaseFragment; inserting an entry anywhere above moves this and every
        // later screen up one position, so a search source built for the old order would open a
        // different screen.
        fragments.add(new NumberBaseFragment());
        fragments.add(new ObdPinoutFragment());
        fragments.add(new DcCircuitsFragment());
        fragments.add(new SemiconductorsOutputFragment());
        fragments.add(new PowerFragment());
        fragments.add(new Ps2PinoutFragment());
        fragments.add(new FiltersOutputFragment());
        fragments.add(new DcCircuitsOutputFragment3());
        fragments.add(new RcaPinoutFragment());
        fragments.add(new AcCircuitsOutputFragment2());
        fragments.add(new PowerSupplyFragment());
        fragments.add(new ResistorPagerFragment());
        fragments.add(new ReferenceFragment2());
        fragments.add(new FiltersOutputFragment2());
        fragments.add(new DcCircuitsOutputFragment4());
        fragments.add(new ScartPinoutFragment());
        // Index 74, the last entry before the serial pinouts.
        fragments.add(new ReferenceOutputFragment4());
        // Positions 75 and 76 are the two serial pinouts, DB25 and DE9. Removing either one
        // shifts every later position down by one.
        fragments.add(new PinoutDb25Fragment());
        fragments.add(new PinoutDe9Fragment());
        // Index 77, the first entry after DE9.
        fragments.add(new SeriesCircuitsFragment());
        fragments.add(new SiPrefixesFragment());
        fragments.add(new SiUnitsFragment());
        fragments.add(new ConverterOutputFragment());
        fragments.add(new AmplifierOutputFragment2());
        fragments.add(new AcCircuitsOutputFragment3());
        fragments.add(new StorageFragment());
        fragments.add(new TemperatureFragment());
        fragments.add(new TransformerEfficiencyOutputFragment());
        fragments.add(new TransformerRatiosOutputFragment());
        fragments.add(new PinoutUsbCFragment());
        fragments.add(new UsbPinoutFragment());
        fragments.add(new PinoutUsbAbFragment());
        fragments.add(new VgaPinoutFragment());
        fragments.add(new DcCircuitsFragment2());
        // Index 92, the final entry; valid positions are therefore 0 to 92, and any other value
        // makes ArrayList.get throw IndexOutOfBoundsException before commit.
        fragments.add(new DcCircuitsOutputFragment());
        // replace detaches whatever fragment already fills calculatorActivityFrame and attaches
        // the chosen one; commit schedules the change rather than running it at once.
        fragmentTransaction.replace(R.id.calculatorActivityFrame, fragments.get(position)).commit();

    }

/**
 * SuppressLint silences the lint check that flags orientations fixed from code, which the
 * selectedView branches below can do.
 */
@Override
@SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The no-title request has to precede setContentView; asking for a window feature after
        // content exists makes the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passing FLAG_FULLSCREEN as both value and mask turns that one flag on and leaves the
        // other window flags as they were.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // -1 is the default for an unset key and requests UNSPECIFIED; 0 locks landscape, 1 locks
        // portrait, and any other stored value matches no branch.
        int selectedView = prefs.getInt("selectedView",-1);
        if(selectedView == -1) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if(selectedView == 0) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if(selectedView == 1) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The layout must be inflated before loadFragment, since the transaction targets
            // calculatorActivityFrame inside it.
            setContentView(R.layout.calculator_activity);


    // finish() does not stop onCreate, so on a large landscape screen the fragment is still
    // committed while the activity closes.
    closeIfTabletLandscape();
        // When Android recreates the activity, the fragment manager restores the earlier fragment
        // from the bundle, so a fragment is loaded here only on a fresh start.
        if (savedInstanceState == null) {
            loadFragment();
        }
    }

}
