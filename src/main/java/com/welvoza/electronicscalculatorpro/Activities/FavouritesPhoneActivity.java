/*
 * Shows a fragment the user saved as a favourite, looked up by id in a FavoritesStore. onCreate
 * sets up the full-screen window and orientation, then closes on a large landscape screen. It
 * opens the store and, on a first creation, reads the long "position" extra as a favourite id. The
 * stored class name is instantiated by reflection and swapped into calculatorActivityFrame. The
 * store stays open for the activity's lifetime and is closed in onDestroy.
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

import favorites.FavoritesStore;

public class FavouritesPhoneActivity extends FragmentActivity {

  /**
   * Created and opened in onCreate, read by showFavouriteFragment, and closed in onDestroy.
   */
  private FavoritesStore database;
  private boolean isTablet;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    var prefs = PreferenceManager.getDefaultSharedPreferences(this);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);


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

    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      if (isTablet) {
        finish();
      }
    }

    // Must come before showFavouriteFragment, which queries the store. It runs even when finish()
    // was just called.
    openDatabase();
    if (savedInstanceState == null) {
      showFavouriteFragment();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Closes the store that onCreate opened through openDatabase.
    database.close();
  }

  private void showFavouriteFragment() {

    // Here "position" carries a long favourite id, not a list index. A missing extra gives id 0.
    var favouriteId = getIntent().getLongExtra("position", 0);
    Fragment selectedFragment = null;

    try {
      var favouriteClassName = database.getFragmentClassName(favouriteId);
      // The stored name must resolve to a Fragment subclass with a public no-argument constructor.
      // A lookup, load, construction or cast failure all surface as exceptions that reach the
      // catch.
      selectedFragment = (Fragment) Class.forName(favouriteClassName).newInstance();

    } catch (Exception ex) {
      // On any failure the activity is closed instead of showing a fragment.
      ex.printStackTrace();
      finish();
      return;
    }

    // Reached only when a fragment was built, so the replace never gets a null fragment.
    var fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    fragmentTransaction.replace(R.id.calculatorActivityFrame, selectedFragment);
    fragmentTransaction.commit();
  }

  private void openDatabase() {

    database = new FavoritesStore(this);

    try {
      database.open();

    } catch (android.database.SQLException ex) {
      // Rethrows the SQLException as an Error, which a catch (Exception) block does not intercept.
      throw new Error("Unable to open database");
    }
  }
}
