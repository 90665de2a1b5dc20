/*
 * Shows the app's main menu as a 17-page swipeable pager, with a row of section buttons and a row
 * of position dots beside it, and routes each choice made on a menu page to the screen that shows
 * it. onCreate applies the saved orientation, builds the pager, restores the selected section
 * title, wires the buttons, opens the favourites store and then picks two-pane or single-pane mode
 * from whether the output frame is visible. In two-pane mode each item callback swaps a newly
 * built fragment into the output frame. In single-pane mode it starts a per-section activity with
 * the position as an extra. The adapter, the button handler, the page-change handler and the dot
 * row share one page order.
 */
package com.welvoza.electronicscalculatorpro.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.SQLException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.welvoza.electronicscalculatorpro.R;

import java.util.ArrayList;
import java.util.List;

import app.circuit.BasicCalculatorFragment;
import app.output.AngleConverterFragment;
import app.output.AreaConverterFragment;
import app.output.DistanceConverterFragment;
import app.output.EnergyFragment;
import app.output.NumberBaseFragment;
import app.output.PowerFragment;
import app.output.SiUnitsFragment;
import app.output.StorageFragment;
import app.output.TemperatureFragment;
import app.dialog.OrientationDialog;
import favorites.FavoritesStore;
import app.fragments.ACCircuitsFragment;
import app.fragments.AmplifiersFragment;
import app.fragments.ConverterFragment;
import app.fragments.DcCircuitsFragment;
import app.fragments.FavouritesFragment;
import app.fragments.FiltersFragment;
import app.fragments.IdentificationFragment;
import app.fragments.IndexMenuFragment;
import app.fragments.InfoFragment;
import app.fragments.PhysicsMenuFragment;
import app.fragments.PowerSupplyMenuFragment;
import app.fragments.ReferenceMenuFragment;
import app.fragments.SearchFragment;
import app.fragments.SemiconductorsMenuFragment;
import app.fragments.SettingsFragment;
import app.output2.AcCircuitsOutputFragment;
import app.output2.AcCircuitsOutputFragment2;
import app.output2.AcCircuitsOutputFragment3;
import app.output2.AcCircuitsFragment;
import app.output2.AirCoreInductorsOutputFragment;
import app.output2.AmplifierOutputFragment;
import app.output2.AmplifierOutputFragment2;
import app.output2.SummingAmplifierFragment;
import app.output2.AmplifiersOutputFragment;
import app.output2.ConverterOutputFragment;
import app.output2.DcCircuitsFragment2;
import app.output2.DcCircuitsOutputFragment;
import app.output2.DcCircuitsOutputFragment2;
import app.output2.DcCircuitsOutputFragment3;
import app.output2.DcCircuitsOutputFragment4;
import app.output2.FilterOutputFragment;
import app.output2.FiltersOutputFragment;
import app.output2.FiltersOutputFragment2;
import app.output2.IdentificationOutputFragment;
import app.output2.ResistorPagerFragment;
import app.output2.FuseColorBandsFragment;
import app.output2.DiodesPagerFragment;
import app.output2.ReferenceAboutFragment;
import app.output2.InvertingAmplifierFragment;
import app.output2.PhysicsFragment;
import app.output2.PhysicsFragment2;
import app.output2.PhysicsFragment3;
import app.output2.PowerSupplyOutputFragment;
import app.output2.PowerSupplyFragment;
import app.output2.TransformerRatiosOutputFragment;
import app.output2.TransformerEfficiencyOutputFragment;
import app.output2.Lm317OutputFragment;
import app.output2.ZenerOutputFragment;
import app.output2.ReferenceFragment;
import app.output2.ReferenceFragment2;
import app.output2.ReferenceOutputFragment;
import app.output2.ReferenceOutputFragment2;
import app.output2.ReferenceOutputFragment3;
import app.output2.ReferenceOutputFragment4;
import app.output2.ReferenceOutputFragment5;
import app.output2.ReferenceOutputFragment6;
import app.output2.SemiconductorPagerFragment;
import app.output2.SemiconductorsFragment;
import app.output2.SemiconductorsFragment2;
import app.output2.SemiconductorsFragment3;
import app.output2.SemiconductorsFragment4;
import app.output2.SemiconductorsOutputFragment;
import app.output2.SemiconductorsOutputFragment2;
import app.output2.SeriesCircuitsFragment;
import app.output2.SiPrefixesFragment;
import app.pinout.Atmega2560PinoutFragment;
import app.pinout.Atmega328DipPinoutFragment;
import app.pinout.Atmega8MlfPinoutFragment;
import app.pinout.Atmega8TqfpPinoutFragment;
import app.pinout.Atmega8u2QfnPinoutFragment;
import app.pinout.Atmega8u2TqfpPinoutFragment;
import app.pinout.DinPinoutFragment;
import app.pinout.ObdPinoutFragment;
import app.pinout.PinOutDa15Fragment;
import app.pinout.PinOutJackTrrsFragment;
import app.pinout.PinOutJackTrsFragment;
import app.pinout.PinOutJackTsFragment;
import app.pinout.PinOutLm391xFragment;
import app.pinout.Pinout1602Fragment;
import app.pinout.Pinout1604Fragment;
import app.pinout.Pinout7SegFragment;
import app.pinout.PinoutAtKeyboardFragment;
import app.pinout.PinoutAtmega16u2QfnFragment;
import app.pinout.PinoutAtmega16u2TqfpFragment;
import app.pinout.PinoutAtmega328MlfFragment;
import app.pinout.PinoutAtmega328TqfpFragment;
import app.pinout.PinoutAtmega32u2QfnFragment;
import app.pinout.PinoutAtmega32u2TqfpFragment;
import app.pinout.PinoutAtmega8DipFragment;
import app.pinout.PinoutDb25Fragment;
import app.pinout.PinoutDe9Fragment;
import app.pinout.PinoutMenuFragment;
import app.pinout.PinoutUsbAbFragment;
import app.pinout.PinoutUsbCFragment;
import app.pinout.Ps2PinoutFragment;
import app.pinout.RcaPinoutFragment;
import app.pinout.ScartPinoutFragment;
import app.pinout.UsbPinoutFragment;
import app.pinout.VgaPinoutFragment;

/**
 * Implements the callback interfaces of the menu fragments it hosts, the button click interface
 * and the pager's page-change interface, so menu navigation, button presses and swipes are all
 * handled by this one activity instance.
 */
public class MainMenuActivity extends FragmentActivity
        implements IndexMenuFragment.OnIndexSelectedListener,
        SearchFragment.OnSearchItemSelectedListener,
        DcCircuitsFragment.DcCircuitsListener,
        ACCircuitsFragment.ACCircuitsListener,
        PowerSupplyMenuFragment.OnPowerSupplyItemSelectedListener,
        AmplifiersFragment.AmplifiersListener,
        PhysicsMenuFragment.OnPhysicsItemSelectedListener,
        FiltersFragment.FiltersListener,
        SemiconductorsMenuFragment.OnSemiconductorItemSelectedListener,
        View.OnClickListener,
        IdentificationFragment.IdentificationListener,
        ConverterFragment.ConverterListener,
        ReferenceMenuFragment.OnReferenceItemSelectedListener,
        OrientationDialog.OrientationListener,
        ViewPager.OnPageChangeListener,
        FavouritesFragment.FavouritesListener,
        PinoutMenuFragment.OnPinoutSelectedListener {

    /**
     * Section titles read from string resources in onCreate. initViews compares currentLabel
     * against each one with equals, and the select methods copy one of them into currentLabel and
     * menuLabel, so each title needs to be a distinct string for exactly one button to be
     * highlighted.
     */
    private String indexLabel;
    private String searchLabel;
    private String favouritesLabel;
    private String dcCircuitsLabel;
    private String acCircuitsLabel;
    private String powerSupplyLabel;
    private String amplificationLabel;
    private String filtersLabel;
    private String semiconductorsLabel;
    private String identificationLabel;
    private String physicsLabel;
    private String convertersLabel;
    private String referenceLabel;
    private String pinoutLabel;
    private String settingsLabel;
    private String calculatorLabel;
    private String infoLabel;
    /**
     * Title of the section shown last. It starts as the "startupString" preference, falling back
     * to indexLabel. When the activity is recreated it is replaced by the "label" value written in
     * onSaveInstanceState. Each select method overwrites it.
     */
    private String currentLabel;
    /**
     * Heading view whose text always follows the most recent select method or the startup match in
     * initViews.
     */
    private TextView menuLabel;
    /**
     * Set to true in onCreate only when the layout has a visible output frame. Each item callback
     * reads it to choose between replacing the output frame and starting a phone activity. It is
     * set before the widget intent is handled, so a widget launch opens in the right mode.
     */
    private boolean isTwoPane;
    /**
     * Favourites store opened in openDatabase during initViews and closed in onDestroy.
     * onFavouriteSelected reads fragment class names from it, so it must be open for the
     * activity's whole life.
     */
    private FavoritesStore database;
    /**
     * Holds the 17 menu pages. Its current index is the shared page number that onPageSelected,
     * onClick and onIndexSelected all work with.
     */
    private ViewPager viewPager = null;
    /**
     * One indicator image per pager page, built by initDots. onPageSelected indexes it directly
     * with the page position, so its length has to equal the adapter's page count.
     */
    private ImageView[] dotViews;
    /**
     * Assigned at the start of initViews. initDots and onPageSelected(int) load drawables through it, so it
     * must be set before either runs.
     */
    private Context appContext;
    /**
     * Copy of pagerAdapter.getCount() taken in initDots. It bounds the loop in onPageSelected that
     * clears every dot.
     */
    private int dotCount;
    /**
     * Adapter created in onCreate before initViews runs, because initDots reads its page count to
     * size the dot row.
     */
    private MainPagerAdapter pagerAdapter;
    /**
     * Section buttons, one per pager page, found in initViews. onPageSelected resets all of their
     * backgrounds, and a select method then marks exactly one as pressed.
     */
    private ImageButton indexButton;
    private ImageButton searchButton;
    private ImageButton favouritesButton;
    private ImageButton dcCircuitsButton;
    private ImageButton acCircuitsButton;
    private ImageButton powerSupplyButton;
    private ImageButton amplifierButton;
    private ImageButton filterButton;
    private ImageButton semiconductorsButton;
    private ImageButton identificationButton;
    private ImageButton physicsButton;
    private ImageButton converterButton;
    private ImageButton referenceButton;
    private ImageButton pinoutButton;
    private ImageButton settingsButton;
    private ImageButton calculatorButton;
    private ImageButton infoButton;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Three preferences are read here: "startup" for the first page index, "selectedView" for
        // the orientation and "startupString" for the first section title.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Window features must be requested before setContentView, because the platform rejects
        // them once content has been added. For that reason these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Defaults to page 0, the index page, when no startup page has been stored.
        int startUp = prefs.getInt("startup", 0);
        // A stored -1 requests an unspecified orientation, 0 landscape and 1 portrait. Any other
        // value matches none of the three checks, so no orientation is requested here.
        int orientationPreference = prefs.getInt("selectedView", -1);
        if (orientationPreference == -1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        if (orientationPreference == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (orientationPreference == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.main_menu_activity);
        // The pager is found after setContentView, since findViewById searches the layout that was
        // just inflated.
        viewPager = findViewById(R.id.mainListContainer);
        // Pages shrink towards half size as they move away from the centre
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Worked scale values: position 0 gives abs(0-1)=1 and a scale of 1.0. Position
                // 0.5 gives 0.5 and a scale of 0.75. Position 1 or -1 gives 0 and a scale of 0.5.
                // Beyond one page the value rises again (position 2 gives 1), but those pages are
                // off screen.
                float normalizedposition = Math.abs(Math.abs(position) - 1);
                page.setScaleX(normalizedposition / 2 + 0.5f);
                page.setScaleY(normalizedposition / 2 + 0.5f);
            }
        });
        // The adapter uses the activity's fragment manager, so the menu page fragments are kept by
        // the same manager that the output-frame transactions use.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The activity listens to its own pager, so a swipe ends in onPageSelected, which moves
        // the dot and button highlight to match the new page.
        viewPager.addOnPageChangeListener(this);
        menuLabel = findViewById(R.id.tvMainMenuLabel);
        // All titles are loaded before currentLabel is chosen, because both the preference default
        // and the matching in initViews depend on them.
        indexLabel = getString(R.string.index);
        searchLabel = getString(R.string.search);
        favouritesLabel = getString(R.string.favourites);
        dcCircuitsLabel = getString(R.string.dc_circuits);
        acCircuitsLabel = getString(R.string.ac_circuits);
        powerSupplyLabel = getString(R.string.power_supply);
        amplificationLabel = getString(R.string.amplification);
        filtersLabel = getString(R.string.filters);
        semiconductorsLabel = getString(R.string.semiconductors);
        identificationLabel = getString(R.string.identification);
        physicsLabel = getString(R.string.physics);
        convertersLabel = getString(R.string.converters);
        referenceLabel = getString(R.string.reference);
        pinoutLabel = getString(R.string.pinout);
        settingsLabel = getString(R.string.action_settings);
        calculatorLabel = getString(R.string.calculator);
        infoLabel = getString(R.string.info);
        // Without a stored startup string, the index title is used, so a fresh install highlights
        // the index button.
        currentLabel = prefs.getString("startupString", indexLabel);

        // On recreation, the title saved by onSaveInstanceState takes priority over the
        // preference, so the section shown before rotation stays highlighted.
        if (savedInstanceState != null) {
            currentLabel = savedInstanceState.getString("label");
        }

        // initViews must run before setCurrentItem. A page change calls onPageSelected, which uses
        // the buttons, the dot array and appContext that initViews assigns.
        initViews();
        // Moves to the stored startup page. If this changes the page, onPageSelected resets the
        // highlight and moves the selected dot away from dot 0.
        viewPager.setCurrentItem(startUp);
        // findViewById returns null when the inflated layout has no such view. Together with the
        // visibility check, this makes a layout without a visible output frame single-pane.
        FrameLayout container = findViewById(R.id.outputFrame);

        // A visible output frame means the two-pane layout is in use
        if (container != null && container.getVisibility() == View.VISIBLE) {
            isTwoPane = true;
            // A two-pane layout can also have its own calculator frame. It gets a separate
            // BasicCalculatorFragment that is independent of the calculator page in the pager.
            FrameLayout calculatorLayout = findViewById(R.id.calculatorFragment);

            if (calculatorLayout != null && calculatorLayout.getVisibility() == View.VISIBLE) {
                FragmentManager fm = getSupportFragmentManager();
                BasicCalculatorFragment basicCalculatorFragment = new BasicCalculatorFragment();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                // replace runs on every creation, including after rotation, so any calculator
                // fragment restored into this frame is swapped for a new one.
                fragmentTransaction.replace(R.id.calculatorFragment, basicCalculatorFragment);
                fragmentTransaction.commit();
            }
        }
        // A launch with the "widgetAction" action carries "widgetPosition" (default 0). It is
        // handled as a search-result position and opens that screen straight away.
        Intent intent = getIntent();
        try {
            if (intent != null) {
                if (intent.getAction() != null) {
                    if (intent.getAction().equals("widgetAction")) {
                        int widgetPosition = intent.getIntExtra("widgetPosition", 0);
                        onSearchItemSelected(widgetPosition);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception on this path is printed and onCreate returns normally, including an
            // IndexOutOfBoundsException from an out-of-range position in two-pane mode.
            e.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is reset to the unselected image before the new one is marked, so only one dot
        // is selected whichever page was shown before. position must be below dotCount.
        for (int i = 0; i < dotCount; i++) {
            dotViews[i].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(appContext, R.drawable.dot_non_selected));
        }

        dotViews[position].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(appContext, R.drawable.dot_selected));
        // Every button background is reset first, because each select method marks only its own
        // button. Without this reset, earlier highlights would remain.
        indexButton.setBackgroundResource(R.drawable.listview_background);
        searchButton.setBackgroundResource(R.drawable.listview_background);
        favouritesButton.setBackgroundResource(R.drawable.listview_background);
        dcCircuitsButton.setBackgroundResource(R.drawable.listview_background);
        acCircuitsButton.setBackgroundResource(R.drawable.listview_background);
        powerSupplyButton.setBackgroundResource(R.drawable.listview_background);
        amplifierButton.setBackgroundResource(R.drawable.listview_background);
        filterButton.setBackgroundResource(R.drawable.listview_background);
        semiconductorsButton.setBackgroundResource(R.drawable.listview_background);
        identificationButton.setBackgroundResource(R.drawable.listview_background);
        physicsButton.setBackgroundResource(R.drawable.listview_background);
        converterButton.setBackgroundResource(R.drawable.listview_background);
        referenceButton.setBackgroundResource(R.drawable.listview_background);
        pinoutButton.setBackgroundResource(R.drawable.listview_background);
        settingsButton.setBackgroundResource(R.drawable.listview_background);
        calculatorButton.setBackgroundResource(R.drawable.listview_background);
        infoButton.setBackgroundResource(R.drawable.listview_background);

        // These case numbers must match the page order in MainPagerAdapter.getItem and the indices used
        // in onClick. In all three places 14 is the calculator and 15 is settings.
        switch (position) {
            case 0:
                selectIndex();
                break;
            case 1:
                selectSearch();
                break;
            case 2:
                selectFavourites();
                break;
            case 3:
                selectDcCircuits();
                break;
            case 4:
                selectAcCircuits();
                break;
            case 5:
                selectPowerSupply();
                break;
            case 6:
                selectAmplifiers();
                break;
            case 7:
                selectFilters();
                break;
            case 8:
                selectSemiconductors();
                break;
            case 9:
                selectIdentification();
                break;
            case 10:
                selectPhysics();
                break;
            case 11:
                selectConverters();
                break;
            case 12:
                selectReference();
                break;
            case 13:
                selectPinout();
                break;
            case 14:
                selectCalculator();
                break;
            case 15:
                selectSettings();
                break;
            case 16:
                selectInfo();
                break;
        }
    }

    /**
     * No work is done on scroll progress or scroll state; only the page selection in onPageSelected(int)
     * updates the UI.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Must be called once from onCreate after setContentView and after currentLabel is settled. It
     * assigns appContext first, finds and wires the buttons, highlights the button whose title
     * equals currentLabel, then opens the store and builds the dots.
     */
    private void initViews() {
        appContext = getApplicationContext();
        indexButton = findViewById(R.id.mainIndexButton);
        searchButton = findViewById(R.id.mainSearchButton);
        favouritesButton = findViewById(R.id.mainFavoritesButton);
        dcCircuitsButton = findViewById(R.id.dcCircuitsButton);
        acCircuitsButton = findViewById(R.id.acCircuitsButton);
        powerSupplyButton = findViewById(R.id.powerSupplyButton);
        amplifierButton = findViewById(R.id.amplifierButton);
        filterButton = findViewById(R.id.filterButton);
        semiconductorsButton = findViewById(R.id.semiconductorsButton);
        identificationButton = findViewById(R.id.identificationButton);
        physicsButton = findViewById(R.id.physicsButton);
        converterButton = findViewById(R.id.converterButton);
        referenceButton = findViewById(R.id.referenceButton);
        pinoutButton = findViewById(R.id.pinoutButton);
        settingsButton = findViewById(R.id.settingsButton);
        calculatorButton = findViewById(R.id.calculatorButton);
        infoButton = findViewById(R.id.infoButton);

        // All buttons share this activity as their click listener. onClick tells them apart by
        // view id.
        indexButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        favouritesButton.setOnClickListener(this);
        dcCircuitsButton.setOnClickListener(this);
        acCircuitsButton.setOnClickListener(this);
        powerSupplyButton.setOnClickListener(this);
        amplifierButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        semiconductorsButton.setOnClickListener(this);
        identificationButton.setOnClickListener(this);
        physicsButton.setOnClickListener(this);
        converterButton.setOnClickListener(this);
        referenceButton.setOnClickListener(this);
        pinoutButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        calculatorButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);

        // Each title is tested in its own if, not an else chain. If currentLabel equals none of
        // them, no button is highlighted and menuLabel keeps the text from the layout. For
        // example, the index button is highlighted when currentLabel equals indexLabel.
        if (currentLabel.equals(indexLabel)) {
            indexButton.setBackgroundResource(R.drawable.main_listview_pressed);
            menuLabel.setText(indexLabel);
        }

        if (currentLabel.equals(searchLabel)) {
            searchButton.setBackgroundResource(R.drawable.main_listview_pressed);
            menuLabel.setText(searchLabel);
        }

        if (currentLabel.equals(favouritesLabel)) {
            favouritesButton.setBackgroundResource(R.drawable.main_listview_pressed);
            menuLabel.setText(favouritesLabel);
        }

        if (currentLabel.equals(dcCircuitsLabel)) {
            dcCircuitsButton.setBackgroundResource(R.drawable.main_listview_pressed);
            menuLabel.setText(dcCircuitsLabel);
        }

        if (currentLabel.equals(acCircuitsLabel)) {
            acCircuitsButton.setBackgroundResource(R.drawable.main_listview_pressed);
            menuLabel.setText(acCircuitsLabel);
        }

        if (currentLabel.equals(powerSupplyLabel)) {
            powerSupplyButton.setBackgroundResource(R.drawable.main_listview_pressed);
            menuLabel.setText(powerSupplyLabel);
        }

        if (currentLabel.equals(amplificationLabel)) {
            amplifierButton.setBackgroundResource(R.drawable.main_listview_pressed);
            menuLabel.setText(amplificationLabel);
        }

        if (currentLabel.equals(filtersLabel)) {
            filterButton.setBackgroundResource(R.drawable.main_listview_pressed);
            menuLabel.setText(filtersLabel);
        }

        if (currentLabel.equals(semiconductorsLabel)) {
            semiconductorsButton.setBackgroundResource(R.drawable.main_listview_pressed);
            menuLabel.setText(semiconductorsLabel);
        }

        if (currentLabel.equals(identificationLabel)) {
            identificationButton.setBackgroundResource(R.drawable.main_listview_pressed);
            menuLabel.setText(identificationLabel);
        }

        if (currentLabel.equals(physicsLabel)) {
            physicsButton.setBackgroundResource(R.drawable.main_listview_pressed);
            menuLabel.setText(physicsLabel);
        }

        if (currentLabel.equals(convertersLabel)) {
            converterButton.setBackgroundResource(R.drawable.main_listview_pressed);
            menuLabel.setText(convertersLabel);
        }

        if (currentLabel.equals(referenceLabel)) {
            referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
            menuLabel.setText(referenceLabel);
        }

        if (currentLabel.equals(pinoutLabel)) {
            pinoutButton.setBackgroundResource(R.drawable.main_listview_pressed);
            menuLabel.setText(pinoutLabel);
        }

        if (currentLabel.equals(calculatorLabel)) {
            calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
            menuLabel.setText(calculatorLabel);
        }

        if (currentLabel.equals(settingsLabel)) {
            settingsButton.setBackgroundResource(R.drawable.main_listview_pressed);
            menuLabel.setText(settingsLabel);
        }

        if (currentLabel.equals(infoLabel)) {
            infoButton.setBackgroundResource(R.drawable.main_listview_pressed);
            menuLabel.setText(infoLabel);
        }
        // The store is opened here rather than in onCreate, so it is already open by the time
        // onCreate handles a widget intent. A failure stops creation through the Error thrown in
        // openDatabase.
        openDatabase();
        initDots();
    }

    /**
     * Creates the favourites store with the activity as its context and opens it. An SQLException
     * from open is rethrown as an Error, so the activity never continues with a store that
     * onFavouriteSelected and onDestroy would then use unopened.
     */
    private void openDatabase() {
        database = new FavoritesStore(this);

        try {
            database.open();
        } catch (SQLException e) {
            throw new Error("Unable to open database");
        }
    }

    /**
     * Builds one dot per adapter page inside viewPagerCountDots. Dot 0 starts out selected, so at
     * least one page is required; onPageSelected(int) moves the selection later.
     */
    private void initDots() {
        // The dot count comes from the adapter, so the dot row always has as many dots as getCount
        // returns, which is 17.
        dotCount = pagerAdapter.getCount();
        dotViews = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dotViews[i] = new ImageView(this);
            dotViews[i].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(appContext, R.drawable.dot_non_selected));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, so this spacing of 8 on each side looks narrower
            // on denser screens.
            params.setMargins(8, 0, 8, 0);
            // The same container is looked up on each pass and receives the dots in page order, so
            // dot i sits at child position i.
            LinearLayout sliderDotsContainer = findViewById(R.id.viewPagerCountDots);
            sliderDotsContainer.addView(dotViews[i], params);
        }
        // Dot 0 is marked even when the startup page is another one. The later
        // setCurrentItem(startUp) in onCreate fires onPageSelected, which moves the mark.
        dotViews[0].setImageDrawable(androidx.core.content.ContextCompat.getDrawable(appContext, R.drawable.dot_selected));
    }

    /**
     * Saves the current section title under "label". onCreate reads that value back in preference
     * to the "startupString" preference.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("label", currentLabel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the store opened in openDatabase. This must stay the last use of database, since
        // onFavouriteSelected cannot read it afterwards.
        database.close();
    }

    /**
     * The index list lists the sections that follow it, so item n maps to page n+1. For example,
     * item 0 opens page 1 (search) and item 15 opens page 16 (info). Item 16 would ask for page
     * 17, one past the last page.
     */
    @Override
    public void onIndexSelected(int position) {
        viewPager.setCurrentItem((position + 1), true);
    }

    /**
     * The transaction is begun before the mode check. In two-pane mode, a position outside 0 to 2
     * returns before commit and the output frame is left as it is. In single-pane mode the
     * transaction is never committed, and the raw position is sent to FiltersPhoneActivity under
     * "position".
     */
    @Override
    public void onFilterItemSelected(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        if (isTwoPane) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new FiltersOutputFragment();
                    break;
                case 1:
                    fragment = new FilterOutputFragment();
                    break;
                case 2:
                    fragment = new FiltersOutputFragment2();
                    break;
                default:
                    return;
            }
            // replace removes whatever fragment occupies the output frame. No back-stack entry is
            // added, so Back does not return to the previous output screen.
            fragmentTransaction.replace(R.id.outputFrame, fragment);
            fragmentTransaction.commit();
        } else {
            Intent intent = new Intent(this, FiltersPhoneActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * Positions 0 to 8 are valid in two-pane mode. The mapping does not follow the class-name
     * numbers: for example, 2 opens ReferenceOutputFragment5 and 4 opens ReferenceOutputFragment.
     * Other positions return without any change.
     */
    @Override
    public void onReferenceItemSelected(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        if (isTwoPane) {
            Fragment fragment = null;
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
                    return;
            }
            fragmentTransaction.replace(R.id.outputFrame, fragment);
            fragmentTransaction.commit();
        } else {
            Intent intent = new Intent(this, ReferencePhoneActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * Positions 0 to 5 are valid in two-pane mode. Position 0 opens AmplifierOutputFragment2 and 1
     * opens AmplifierOutputFragment, so a position's number and the class suffix do not match.
     */
    @Override
    public void onAmplifierItemSelected(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        if (isTwoPane) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new AmplifierOutputFragment2();
                    break;
                case 1:
                    fragment = new AmplifierOutputFragment();
                    break;
                case 2:
                    fragment = new AmplifiersOutputFragment();
                    break;
                case 3:
                    fragment = new InvertingAmplifierFragment();
                    break;
                case 4:
                    // Fully qualified because the simple name AmplifiersFragment refers to the
                    // imported menu page class in app.fragments, which is a different type.
                    fragment = new app.output2.AmplifiersFragment();
                    break;
                case 5:
                    fragment = new SummingAmplifierFragment();
                    break;
                default:
                    return;
            }
            fragmentTransaction.replace(R.id.outputFrame, fragment);
            fragmentTransaction.commit();
        } else {
            Intent intent = new Intent(this, AmplifiersPhoneActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * Each button passes its page index to viewPager and applies the label and highlight directly.
     * A select method only marks its own button; clearing the other buttons is left to onPageSelected(int). The
     * indices here must match MainPagerAdapter.getItem.
     */
    @Override
    public void onClick(View v) {
        // Each button moves the pager and then calls the matching select method directly. If the
        // page changes, onPageSelected also clears the backgrounds and marks the same button. The
        // direct call still marks the button when the pager reports no change. Clicks from other
        // views match no case and are ignored.
        switch (v.getId()) {
            case R.id.mainIndexButton:
                viewPager.setCurrentItem(0, true);
                selectIndex();
                break;
            case R.id.mainSearchButton:
                viewPager.setCurrentItem(1, true);
                selectSearch();
                break;
            case R.id.mainFavoritesButton:
                viewPager.setCurrentItem(2, true);
                selectFavourites();
                break;
            case R.id.dcCircuitsButton:
                viewPager.setCurrentItem(3, true);
                selectDcCircuits();
                break;
            case R.id.acCircuitsButton:
                viewPager.setCurrentItem(4, true);
                selectAcCircuits();
                break;
            case R.id.powerSupplyButton:
                viewPager.setCurrentItem(5, true);
                selectPowerSupply();
                break;
            case R.id.amplifierButton:
                viewPager.setCurrentItem(6, true);
                selectAmplifiers();
                break;
            case R.id.filterButton:
                viewPager.setCurrentItem(7, true);
                selectFilters();
                break;
            case R.id.semiconductorsButton:
                viewPager.setCurrentItem(8, true);
                selectSemiconductors();
                break;
            case R.id.identificationButton:
                viewPager.setCurrentItem(9, true);
                selectIdentification();
                break;
            case R.id.physicsButton:
                viewPager.setCurrentItem(10, true);
                selectPhysics();
                break;
            case R.id.converterButton:
                viewPager.setCurrentItem(11, true);
                selectConverters();
                break;
            case R.id.referenceButton:
                viewPager.setCurrentItem(12, true);
                selectReference();
                break;
            case R.id.pinoutButton:
                viewPager.setCurrentItem(13, true);
                selectPinout();
                break;
            case R.id.calculatorButton:
                viewPager.setCurrentItem(14, true);
                selectCalculator();
                break;
            case R.id.settingsButton:
                viewPager.setCurrentItem(15, true);
                selectSettings();
                break;
            case R.id.infoButton:
                viewPager.setCurrentItem(16, true);
                selectInfo();
                break;
        }
    }

    /**
     * Each select method sets the heading, updates currentLabel (saved in onSaveInstanceState) and
     * marks its button as pressed. It does not clear the other buttons, so callers clear them
     * first or rely on onPageSelected.
     */
    private void selectIndex() {
        menuLabel.setText(indexLabel);
        currentLabel = indexLabel;
        indexButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    private void selectSearch() {
        menuLabel.setText(searchLabel);
        currentLabel = searchLabel;
        searchButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    private void selectFavourites() {
        menuLabel.setText(favouritesLabel);
        currentLabel = favouritesLabel;
        favouritesButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    private void selectAcCircuits() {
        menuLabel.setText(acCircuitsLabel);
        currentLabel = acCircuitsLabel;
        acCircuitsButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    private void selectPhysics() {
        menuLabel.setText(physicsLabel);
        currentLabel = physicsLabel;
        physicsButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    private void selectSemiconductors() {
        menuLabel.setText(semiconductorsLabel);
        currentLabel = semiconductorsLabel;
        semiconductorsButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    private void selectAmplifiers() {
        menuLabel.setText(amplificationLabel);
        currentLabel = amplificationLabel;
        amplifierButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    private void selectIdentification() {
        menuLabel.setText(identificationLabel);
        currentLabel = identificationLabel;
        identificationButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    private void selectFilters() {
        menuLabel.setText(filtersLabel);
        currentLabel = filtersLabel;
        filterButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    private void selectPowerSupply() {
        menuLabel.setText(powerSupplyLabel);
        currentLabel = powerSupplyLabel;
        powerSupplyButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    private void selectReference() {
        menuLabel.setText(referenceLabel);
        currentLabel = referenceLabel;
        referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    private void selectConverters() {
        menuLabel.setText(convertersLabel);
        currentLabel = convertersLabel;
        converterButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    private void selectDcCircuits() {
        menuLabel.setText(dcCircuitsLabel);
        currentLabel = dcCircuitsLabel;
        dcCircuitsButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    private void selectPinout() {
        menuLabel.setText(pinoutLabel);
        currentLabel = pinoutLabel;
        pinoutButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    /**
     * Only sets the calculator title and highlight. The calculator itself is page 14 of the pager.
     */
    private void selectCalculator() {
        menuLabel.setText(calculatorLabel);
        currentLabel = calculatorLabel;
        calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    /**
     * Settings is page 15, after the calculator. Its position in the button handler and the
     * adapter must stay the same.
     */
    private void selectSettings() {
        menuLabel.setText(settingsLabel);
        currentLabel = settingsLabel;
        settingsButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    private void selectInfo() {
        menuLabel.setText(infoLabel);
        currentLabel = infoLabel;
        infoButton.setBackgroundResource(R.drawable.main_listview_pressed);
    }

    /**
     * In two-pane mode the position indexes a list of 93 fragments, so valid values are 0 to 92,
     * and their order must match the search results. All 93 are constructed on each call and only
     * one is committed. get throws IndexOutOfBoundsException for any other value.
     */
    @Override
    public void onSearchItemSelected(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        if (isTwoPane) {
            // Indexed by the selected search result position
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(new SemiconductorsFragment3());
            fragments.add(new ReferenceAboutFragment());
            fragments.add(new ReferenceOutputFragment5());
            fragments.add(new ReferenceOutputFragment());
            fragments.add(new AcCircuitsOutputFragment());
            fragments.add(new AngleConverterFragment());
            fragments.add(new AreaConverterFragment());
            fragments.add(new ReferenceOutputFragment2());
            fragments.add(new PinoutAtKeyboardFragment());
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
            fragments.add(new SemiconductorsFragment());
            fragments.add(new PhysicsFragment2());
            fragments.add(new ReferenceOutputFragment3());
            fragments.add(new app.output2.AmplifiersFragment());
            fragments.add(new DinPinoutFragment());
            fragments.add(new SemiconductorPagerFragment());
            fragments.add(new DiodesPagerFragment());
            fragments.add(new Pinout1602Fragment());
            fragments.add(new Pinout1604Fragment());
            fragments.add(new Pinout7SegFragment());
            fragments.add(new PinOutLm391xFragment());
            fragments.add(new DistanceConverterFragment());
            fragments.add(new EnergyFragment());
            fragments.add(new FuseColorBandsFragment());
            fragments.add(new AmplifierOutputFragment());
            fragments.add(new PinOutDa15Fragment());
            fragments.add(new AcCircuitsFragment());
            fragments.add(new app.output2.IdentificationFragment());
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
            fragments.add(new NumberBaseFragment());
            fragments.add(new ObdPinoutFragment());
            fragments.add(new app.output2.DcCircuitsFragment());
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
            fragments.add(new ReferenceOutputFragment4());
            fragments.add(new PinoutDb25Fragment());
            fragments.add(new PinoutDe9Fragment());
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
            fragments.add(new DcCircuitsOutputFragment());
            // The chosen fragment replaces the output frame and the transaction is committed in
            // one chained call. The other 92 instances are never attached.
            fragmentTransaction.replace(R.id.outputFrame, fragments.get(position)).commit();
        } else {
            // The position is passed on unchecked, so SearchPhoneActivity must use the same
            // 0-to-92 order as the list above.
            Intent intent = new Intent(this, SearchPhoneActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * Positions 0 to 4 are valid in two-pane mode. Position 0 opens AcCircuitsOutputFragment2,
     * 3 opens AcCircuitsOutputFragment and 4 the gain ratio screen, as in AcCircuitsPhoneActivity.
     */
    @Override
    public void onAcCircuitsItemSelected(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        if (isTwoPane) {
            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new AcCircuitsOutputFragment2();
                    break;
                case 1:
                    fragment = new AcCircuitsFragment();
                    break;
                case 2:
                    fragment = new AcCircuitsOutputFragment3();
                    break;
                case 3:
                    fragment = new AcCircuitsOutputFragment();
                    break;
                case 4:
                    // This is the same fragment class that the amplifier callback opens for
                    // position 1, so two menus reach one screen.
                    fragment = new AmplifierOutputFragment();
                    break;
                default:
                    return;
            }
            fragmentTransaction.replace(R.id.outputFrame, fragment);
            fragmentTransaction.commit();
        } else {
            Intent intent = new Intent(this, AcCircuitsPhoneActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * Positions 0 to 5 are valid in two-pane mode. Position 0 opens the Ohm's law pager
     * app.output2.DcCircuitsFragment and 1 opens DcCircuitsFragment2, not an output fragment.
     */
    @Override
    public void onDcCircuitsItemSelected(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        if (isTwoPane) {
            Fragment fragment = null;

            switch (position) {
                case 0:
                    // Fully qualified because the simple name DcCircuitsFragment refers to the
                    // imported menu page in app.fragments, which this activity also listens to.
                    fragment = new app.output2.DcCircuitsFragment();
                    break;
                case 1:
                    fragment = new DcCircuitsFragment2();
                    break;
                case 2:
                    fragment = new DcCircuitsOutputFragment2();
                    break;
                case 3:
                    fragment = new DcCircuitsOutputFragment4();
                    break;
                case 4:
                    fragment = new DcCircuitsOutputFragment3();
                    break;
                case 5:
                    fragment = new DcCircuitsOutputFragment();
                    break;
                default:
                    return;
            }
            fragmentTransaction.replace(R.id.outputFrame, fragment);
            fragmentTransaction.commit();
        } else {
            Intent intent = new Intent(this, DcCircuitsPhoneActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * Positions 0 to 5 are valid in two-pane mode, in the same order as PowerSupplyPhoneActivity.
     */
    @Override
    public void onPowerSupplyItemSelected(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        if (isTwoPane) {
            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new TransformerRatiosOutputFragment();
                    break;
                case 1:
                    fragment = new PowerSupplyFragment();
                    break;
                case 2:
                    fragment = new PowerSupplyOutputFragment();
                    break;
                case 3:
                    fragment = new TransformerEfficiencyOutputFragment();
                    break;
                case 4:
                    fragment = new Lm317OutputFragment();
                    break;
                case 5:
                    fragment = new ZenerOutputFragment();
                    break;
                default:
                    return;
            }
            // As in the other callbacks, nothing is committed for a position outside the switch.
            fragmentTransaction.replace(R.id.outputFrame, fragment);
            fragmentTransaction.commit();
        } else {
            Intent intent = new Intent(this, PowerSupplyPhoneActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * Positions 0 to 9 are valid in two-pane mode. Position 6 opens ConverterOutputFragment,
     * between PowerFragment and SiUnitsFragment.
     */
    @Override
    public void onConverterItemSelected(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        if (isTwoPane) {
            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new AngleConverterFragment();
                    break;
                case 1:
                    fragment = new AreaConverterFragment();
                    break;
                case 2:
                    fragment = new DistanceConverterFragment();
                    break;
                case 3:
                    fragment = new EnergyFragment();
                    break;
                case 4:
                    fragment = new NumberBaseFragment();
                    break;
                case 5:
                    fragment = new PowerFragment();
                    break;
                case 6:
                    fragment = new ConverterOutputFragment();
                    break;
                case 7:
                    fragment = new SiUnitsFragment();
                    break;
                case 8:
                    fragment = new StorageFragment();
                    break;
                case 9:
                    fragment = new TemperatureFragment();
                    break;
                default:
                    return;
            }
            fragmentTransaction.replace(R.id.outputFrame, fragment);
            fragmentTransaction.commit();
        } else {
            Intent intent = new Intent(this, ConverterPhoneActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * Positions 0 to 2 are valid in two-pane mode. Position 0 opens PhysicsFragment2, 1 opens
     * PhysicsFragment and 2 opens PhysicsFragment3. Any other position returns without any change.
     */
    @Override
    public void onPhysicsItemSelected(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        if (isTwoPane) {
            Fragment fragment = null;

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
                    return;
            }
            fragmentTransaction.replace(R.id.outputFrame, fragment);
            fragmentTransaction.commit();
        } else {
            Intent intent = new Intent(this, PhysicsPhoneActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * Positions 0 to 8 are valid in two-pane mode. Position 0 opens
     * SeriesCircuitsFragment, and 3 opens SemiconductorsFragment4.
     */
    @Override
    public void onSemiconductorItemSelected(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        if (isTwoPane) {
            Fragment fragment = null;
            switch (position) {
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
                    break;
                case 8:
                    fragment = new SemiconductorsFragment2();
                    break;
                default:
                    return;
            }
            fragmentTransaction.replace(R.id.outputFrame, fragment);
            fragmentTransaction.commit();
        } else {
            Intent intent = new Intent(this, SemiconductorsPhoneActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * Positions 0 to 5 are valid in two-pane mode, in the same order as IdentificationPhoneActivity.
     */
    @Override
    public void onIdentificationSelected(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        if (isTwoPane) {
            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new ResistorPagerFragment();
                    break;
                case 1:
                    // Fully qualified because the simple name IdentificationFragment refers to the
                    // imported menu page that hosts this callback.
                    fragment = new app.output2.IdentificationFragment();
                    break;
                case 2:
                    fragment = new IdentificationOutputFragment();
                    break;
                case 3:
                    fragment = new FuseColorBandsFragment();
                    break;
                case 4:
                    fragment = new DiodesPagerFragment();
                    break;
                case 5:
                    fragment = new ReferenceAboutFragment();
                    break;
                default:
                    return;
            }
            fragmentTransaction.replace(R.id.outputFrame, fragment);
            fragmentTransaction.commit();
        } else {
            Intent intent = new Intent(this, IdentificationPhoneActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * Applies the chosen orientation at once. This method does not write the "selectedView"
     * preference, so the next onCreate applies whatever that preference holds.
     */
    @Override
    public void onOrientationSelected(int orientation) {
        setRequestedOrientation(orientation);
    }

    /**
     * Pinout screens are keyed by strings compared exactly, so "41" and "410" are separate keys,
     * and "4" or "041" opens nothing. In single-pane mode the key is passed under "positionString"
     * instead of "position", so the receiver must read a string.
     */
    @Override
    public void onPinoutSelected(String position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        if (isTwoPane) {
            Fragment pinoutFragment = null;
            switch (position) {
                case "00":
                    pinoutFragment = new RcaPinoutFragment();
                    break;
                case "01":
                    pinoutFragment = new PinOutJackTsFragment();
                    break;
                case "02":
                    pinoutFragment = new PinOutJackTrsFragment();
                    break;
                case "03":
                    pinoutFragment = new PinOutJackTrrsFragment();
                    break;
                case "04":
                    pinoutFragment = new ScartPinoutFragment();
                    break;
                case "05":
                    pinoutFragment = new VgaPinoutFragment();
                    break;
                case "06":
                    pinoutFragment = new DinPinoutFragment();
                    break;
                case "10":
                    pinoutFragment = new PinoutUsbAbFragment();
                    break;
                case "11":
                    pinoutFragment = new UsbPinoutFragment();
                    break;
                case "12":
                    pinoutFragment = new PinoutDe9Fragment();
                    break;
                case "13":
                    pinoutFragment = new PinoutDb25Fragment();
                    break;
                case "14":
                    pinoutFragment = new Ps2PinoutFragment();
                    break;
                case "15":
                    pinoutFragment = new PinoutAtKeyboardFragment();
                    break;
                case "16":
                    pinoutFragment = new PinoutUsbCFragment();
                    break;
                case "20":
                    pinoutFragment = new PinOutDa15Fragment();
                    break;
                case "30":
                    pinoutFragment = new Pinout7SegFragment();
                    break;
                case "31":
                    pinoutFragment = new Pinout1602Fragment();
                    break;
                case "32":
                    pinoutFragment = new Pinout1604Fragment();
                    break;
                case "33":
                    pinoutFragment = new PinOutLm391xFragment();
                    break;
                case "40":
                    pinoutFragment = new PinoutAtmega8DipFragment();
                    break;
                case "41":
                    pinoutFragment = new Atmega8MlfPinoutFragment();
                    break;
                case "42":
                    pinoutFragment = new Atmega8TqfpPinoutFragment();
                    break;
                case "43":
                    pinoutFragment = new Atmega328DipPinoutFragment();
                    break;
                case "44":
                    pinoutFragment = new PinoutAtmega328TqfpFragment();
                    break;
                case "45":
                    pinoutFragment = new PinoutAtmega328MlfFragment();
                    break;
                case "46":
                    pinoutFragment = new Atmega2560PinoutFragment();
                    break;
                case "47":
                    pinoutFragment = new Atmega8u2QfnPinoutFragment();
                    break;
                case "48":
                    pinoutFragment = new Atmega8u2TqfpPinoutFragment();
                    break;
                case "49":
                    pinoutFragment = new PinoutAtmega16u2QfnFragment();
                    break;
                case "50":
                    pinoutFragment = new ObdPinoutFragment();
                    break;
                // Three-character keys follow the two-character ones. For example, "410" opens
                // PinoutAtmega16u2TqfpFragment while "41" opens Atmega8MlfPinoutFragment.
                case "410":
                    pinoutFragment = new PinoutAtmega16u2TqfpFragment();
                    break;
                case "411":
                    pinoutFragment = new PinoutAtmega32u2QfnFragment();
                    break;
                case "412":
                    pinoutFragment = new PinoutAtmega32u2TqfpFragment();
                    break;
                default:
                    return;
            }
            fragmentTransaction.replace(R.id.outputFrame, pinoutFragment);
            fragmentTransaction.commit();

        } else {
            Intent intent = new Intent(this, PinoutPhoneActivity.class);
            intent.putExtra("positionString", position);
            startActivity(intent);
        }
    }

    /**
     * favouriteId is the favourites key handed to the store. The stored name is resolved by
     * reflection, so the class must be a Fragment with a public no-argument constructor, and it
     * must keep its fully qualified name. Any failure, including a class of the wrong type, is
     * printed and leaves favouriteFragment null, and then nothing opens in either mode.
     */
    @Override
    public void onFavouriteSelected(long favouriteId) {
        Fragment favouriteFragment = null;
        try {
            String className = database.getFragmentClassName(favouriteId);
            Class<?> fragmentClass = Class.forName(className);
            // newInstance calls the public no-argument constructor. The cast throws
            // ClassCastException for a class that is not a Fragment, and the catch below handles
            // that.
            favouriteFragment = (Fragment) fragmentClass.newInstance();

        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        if (isTwoPane && favouriteFragment != null) {
            fragmentTransaction.replace(R.id.outputFrame, favouriteFragment);
            fragmentTransaction.commit();
        } else if (!isTwoPane && favouriteFragment != null) {
            Intent intent = new Intent(this, FavouritesPhoneActivity.class);
            intent.putExtra("position", favouriteId);
            startActivity(intent);
        }
    }

    /**
     * This page order is the pager layout. The indices used by onPageSelected(int), onClick and the dot row all
     * follow it.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * Takes the activity's fragment manager from onCreate, so page fragments are stored there
         * and come back with the activity's restored state.
         */
        MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Fixed page count. initDots builds this many dots and onPageSelected(int) indexes dotViews by
            // page, so the count must equal the number of cases in getItem and the 17 menu buttons.
            return 17;
        }

        /**
         * FragmentPagerAdapter calls getItem only when its manager holds no fragment for that
         * page, so each menu page is created once and then reused. The null default is never
         * reached while getCount returns 17.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = new IndexMenuFragment();
                    break;
                case 1:
                    fragment = new SearchFragment();
                    break;
                case 2:
                    fragment = new FavouritesFragment();
                    break;
                case 3:
                    fragment = new DcCircuitsFragment();
                    break;
                case 4:
                    fragment = new ACCircuitsFragment();
                    break;
                case 5:
                    fragment = new PowerSupplyMenuFragment();
                    break;
                case 6:
                    fragment = new AmplifiersFragment();
                    break;
                case 7:
                    fragment = new FiltersFragment();
                    break;
                case 8:
                    fragment = new SemiconductorsMenuFragment();
                    break;
                case 9:
                    fragment = new IdentificationFragment();
                    break;
                case 10:
                    fragment = new PhysicsMenuFragment();
                    break;
                case 11:
                    fragment = new ConverterFragment();
                    break;
                case 12:
                    fragment = new ReferenceMenuFragment();
                    break;
                case 13:
                    fragment = new PinoutMenuFragment();
                    break;
                case 14:
                    // Page 14 is the pager's own calculator, separate from the calculator frame
                    // that two-pane layouts fill in onCreate.
                    fragment = new BasicCalculatorFragment();
                    break;
                case 15:
                    fragment = new SettingsFragment();
                    break;
                case 16:
                    fragment = new InfoFragment();
                    break;
                default:
                    fragment = null;
                    break;
            }
            return fragment;
        }
    }
}
