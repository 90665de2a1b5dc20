package com.welvoza.electronicscalculatorpro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.Locale;

/**
 * Main menu holding the category pager, one button per category, the category label and the page
 * dots. Pager page index, button order and the switch cases in onPageSelected and onClick all use the same
 * 0–12 numbering, so they must be changed together. Each open* method shows a topic in this
 * activity when the layout has a visible output frame, and otherwise starts that category's phone
 * activity.
 */
public class MainMenuActivity extends android.support.v4.app.FragmentActivity implements ViewPager.OnPageChangeListener,
View.OnClickListener, AcCircuitsSelectionListener, AmplifiersSelectionListener, ConvertersSelectionListener,
DcCircuitsSelectionListener, FiltersSelectionListener, IdentificationSelectionListener, 
PowerSupplySelectionListener, PhysicsSelectionListener, ReferenceSelectionListener, 
OrientationListener, SemiconductorsSelectionListener {

	private ImageButton dcCircuitsButton, acCircuitsButton, powerSupplyButton, amplifierButton, 
	filterButton, semiconductorsButton, identificationButton, physicsButton, converterButton, 
	referenceButton, settingsButton, calculatorButton, infoButton;
	private TextView labelView, dialogLabelView;
	/**
	 * Assigned in onCreate before the adapter and the page change listener are attached. onClick
	 * relies on it being non-null.
	 */
	private ViewPager viewPager = null;	
	private CategoryPagerAdapter pagerAdapter;	
	private DatabaseHelper databaseHelper;	
	private FrameLayout outputFrame;
	/**
	 * Only true when the inflated layout holds a visible R.id.outputFrame. Every open* method uses
	 * it to pick between showing a fragment here and starting a separate activity.
	 */
	private boolean hasOutputFrame = false;
	private LinearLayout dotContainer;
	private ImageView dotViews[];

	/**
	 * Set from the adapter in addPageDots. It is also the length of dotViews, so onPageSelected must never get
	 * a position at or above it.
	 */
	private int pageCount;
	private Typeface typeface;	
	private SharedPreferences preferences;
	/**
	 * Holds the label text itself, not a page index. It is saved and restored by text and matched
	 * with equals() in initViews.
	 */
	private String selectedLabel;
	private String dcCircuitsLabel, acCircuitsLabel, powerSupplyLabel, amplificationLabel, 
	filtersLabel, semiconductorsLabel, identificationLabel, physicsLabel, convertersLabel,
	referenceLabel, settingsLabel, calculatorLabel, infoLabel;
	
	// Variables for setting locale
 	private Locale locale;
	private Configuration configuration;
	private String localePreference;

	private void initViews() {		

		typeface = Typeface.createFromAsset(getAssets(), "digital.ttf");
		// Only languages whose code contains "en" get the digital font. All others keep the
		// default face at size 25 instead. labelView must already be assigned, which onCreate does
		// before calling this method.
		if(Locale.getDefault().getLanguage().contains("en")) 
			labelView.setTypeface(typeface);
		else
			labelView.setTextSize(25);

		dcCircuitsButton = (ImageButton) findViewById(R.id.dcCircuitsButton);
		acCircuitsButton = (ImageButton) findViewById(R.id.acCircuitsButton);
		powerSupplyButton = (ImageButton) findViewById(R.id.powerSupplyButton);
		amplifierButton = (ImageButton) findViewById(R.id.amplifierButton);
		filterButton = (ImageButton) findViewById(R.id.filterButton);
		semiconductorsButton = (ImageButton) findViewById(R.id.semiconductorsButton);
		identificationButton = (ImageButton) findViewById(R.id.identificationButton);
		physicsButton = (ImageButton) findViewById(R.id.physicsButton);
		converterButton = (ImageButton) findViewById(R.id.converterButton);
		referenceButton = (ImageButton) findViewById(R.id.referenceButton);
		settingsButton = (ImageButton) findViewById(R.id.settingsButton);
		calculatorButton = (ImageButton) findViewById(R.id.calculatorButton);
		infoButton = (ImageButton) findViewById(R.id.infoButton);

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
		settingsButton.setOnClickListener(this);
		calculatorButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);

		// if the selected label isn't specified or if it's set to the default value
		// select the dc circuits button and set the label to DC Circuits
		if (selectedLabel == null || selectedLabel.equals(dcCircuitsLabel)) {
			dcCircuitsButton.setBackgroundResource(R.drawable.main_listview_pressed);
			labelView.setText(dcCircuitsLabel);
		}
		// if the label is set to the ac circuits label
		// select the ac circuits button and set the label to AC Circuits
		if (acCircuitsLabel.equals(selectedLabel)) {
			acCircuitsButton.setBackgroundResource(R.drawable.main_listview_pressed);
			labelView.setText(acCircuitsLabel);
		}
		// if the label is set to the power supply label
		// select the power supply button and set the label to Power Supply
		if (powerSupplyLabel.equals(selectedLabel)) {
			powerSupplyButton.setBackgroundResource(R.drawable.main_listview_pressed);
			labelView.setText(powerSupplyLabel);
		}
		// if the label is set to the amplification label
		// select the amplification button and set the label to Amplification
		if (amplificationLabel.equals(selectedLabel)) {
			amplifierButton.setBackgroundResource(R.drawable.main_listview_pressed);
			labelView.setText(amplificationLabel);
		}
		// if the label is set to the filters label
		// select the filters button and sets the label to Filters
		if (filtersLabel.equals(selectedLabel)) {
			filterButton.setBackgroundResource(R.drawable.main_listview_pressed);
			labelView.setText(filtersLabel);
		}
		// if the label is set to the semiconductors label
		// select the semiconductors button and sets the label to Semiconductors
		if (semiconductorsLabel.equals(selectedLabel)) {
			semiconductorsButton.setBackgroundResource(R.drawable.main_listview_pressed);
			labelView.setText(semiconductorsLabel);
		}
		// if the label is set to the identification label
		// select the identification button and sets the label to Identification
		if (identificationLabel.equals(selectedLabel)) {
			identificationButton.setBackgroundResource(R.drawable.main_listview_pressed);
			labelView.setText(identificationLabel);
		}
		// if the label is set to the physics label
		// select the physics button and sets the label to Physics
		if (physicsLabel.equals(selectedLabel)) {
			physicsButton.setBackgroundResource(R.drawable.main_listview_pressed);
			labelView.setText(physicsLabel);
		}
		// if the label is set to the converters label
		// select the converters button and sets the label to Converters
		if (convertersLabel.equals(selectedLabel)) {
			converterButton.setBackgroundResource(R.drawable.main_listview_pressed);
			labelView.setText(convertersLabel);
		}
		// if the label is set to the reference label
		// select the reference button and set the label to Reference
		if (referenceLabel.equals(selectedLabel)) {
			referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
			labelView.setText(referenceLabel);
		}
		// if the label is set to the calculator label 
		// select the calculator button and set the label to Calculator
		if (calculatorLabel.equals(selectedLabel)) {
			calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
			labelView.setText(calculatorLabel);
		}
		// if the label is set to the settings label
		// select the settings button and set the label to Settings
		if (settingsLabel.equals(selectedLabel)) {
			settingsButton.setBackgroundResource(R.drawable.main_listview_pressed);
			labelView.setText(settingsLabel);
		}
		// if the label is set to the info label 
		// select the info button and set the label to Info
		if (infoLabel.equals(selectedLabel)) {
			infoButton.setBackgroundResource(R.drawable.main_listview_pressed);
			labelView.setText(infoLabel);
		}
		
		// initialise database
		initDatabase();
		// add page dots to the view
		addPageDots();

	}

	// method to add page dots to the viewpager
	private void addPageDots() {

		// set variable to count of adapter pages
		pageCount = pagerAdapter.getCount();
		// creates an array of views sized to the number of
		// view pager pages
		dotViews = new ImageView[pageCount];

		// One dot is created per adapter page. Dot i stands for page i, which onPageSelected relies on when it
		// indexes dotViews by position.
		for (int i = 0; i < pageCount; i++) {
			// creates a new imageview for the dots along the bottom of the view
			// pager 
			dotViews[i] = new ImageView(this);

			// sets an images for that view
			dotViews[i].setImageDrawable(getResources().getDrawable(
					R.drawable.dot_non_selected));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are in pixels, not dp, so the dot spacing changes with screen density.
			params.setMargins(8, 0, 8, 0);

			// The same container is looked up on every pass and each dot is appended to it.
			// Calling this method twice would therefore leave duplicate dots in the view.
			dotContainer = (LinearLayout) findViewById(R.id.viewPagerCountDots);

			dotContainer.addView(dotViews[i], params);
		}

		// Marks page 0 as current. This needs at least one page: with a count of zero the array is
		// empty and index 0 throws.
		dotViews[0].setImageDrawable(getResources().getDrawable(
				R.drawable.dot_selected));

	}

	// method to create and initialise sqlite database
	private void initDatabase() {
		// Runs after the button setup in initViews and on every onCreate, including after
		// rotation.
		databaseHelper = new DatabaseHelper(this);

		try {
			// The database is created before it is opened. openDatabase below assumes
			// createDatabase has succeeded.
			databaseHelper.createDatabase();
		} catch (IOException e) {
			// The checked IOException becomes an unchecked Error, so a failed create ends the
			// activity instead of continuing without data.
			throw new Error("Unable to create database");
		}

		try {
			databaseHelper.openDatabase();
		} catch (SQLException sqle) {

			// The SQLException is rethrown unchanged, so an open failure also propagates out of
			// onCreate.
			throw sqle;
		}

	}

	// method to highlight DC Circuits button and set label 
	private void selectDcCircuits() {
		// None of the select methods clear the other buttons. Callers that move between categories
		// depend on onPageSelected resetting every background first.
		labelView.setText(dcCircuitsLabel);
		selectedLabel = dcCircuitsLabel;
		dcCircuitsButton.setBackgroundResource(R.drawable.main_listview_pressed);		
	}
	
	// method to highlight the AC Circuits button and sets the label
	private void selectAcCircuits() {
		labelView.setText(acCircuitsLabel);
		selectedLabel = acCircuitsLabel;
		acCircuitsButton.setBackgroundResource(R.drawable.main_listview_pressed);		
	}
	
	// method to highlight the Power Supply button and sets the label
	private void selectPowerSupply() {
		labelView.setText(powerSupplyLabel);
		selectedLabel = powerSupplyLabel;
		powerSupplyButton.setBackgroundResource(R.drawable.main_listview_pressed);		
	}
	
	// method to highlight the Amplifier button and sets the label
	private void selectAmplifier() {
		labelView.setText(amplificationLabel);
		selectedLabel = amplificationLabel;
		amplifierButton.setBackgroundResource(R.drawable.main_listview_pressed);		
	}

	// method to highlight the Filters button and sets the label
	private void selectFilters() {
		labelView.setText(filtersLabel);
		selectedLabel = filtersLabel;
		filterButton.setBackgroundResource(R.drawable.main_listview_pressed);	
	}

	// method to  highlight the semiconductors button and sets label
	private void selectSemiconductors() {
		labelView.setText(semiconductorsLabel);
		selectedLabel = semiconductorsLabel;
		semiconductorsButton.setBackgroundResource(R.drawable.main_listview_pressed);
	}
	
	// method to highlight the identification button and sets the label
	private void selectIdentification() {
		labelView.setText(identificationLabel);
		selectedLabel = identificationLabel;
		identificationButton.setBackgroundResource(R.drawable.main_listview_pressed);
	}
	
	// method to highlight the physics button and sets the label
	private void selectPhysics() {
		labelView.setText(physicsLabel);
		selectedLabel = physicsLabel;
		physicsButton.setBackgroundResource(R.drawable.main_listview_pressed);
	}
	
	// method to highlight the converters button and sets the label
	private void selectConverters() {
		labelView.setText(convertersLabel);
		selectedLabel = convertersLabel;
		converterButton.setBackgroundResource(R.drawable.main_listview_pressed);
	}
	
	// method to highlight the reference button and sets label
	private void selectReference() {
		labelView.setText(referenceLabel);
		selectedLabel = referenceLabel;
		referenceButton.setBackgroundResource(R.drawable.main_listview_pressed);
	}
	
	// method to highlight calculator button and set label 
	private void selectCalculator() {
		labelView.setText(calculatorLabel);
		selectedLabel = calculatorLabel;
		calculatorButton.setBackgroundResource(R.drawable.main_listview_pressed);
	}
	
	// method to highlight settings button and set label 
	private void selectSettings() {
		labelView.setText(settingsLabel);
		selectedLabel = settingsLabel;
		settingsButton.setBackgroundResource(R.drawable.main_listview_pressed);
	}
	
	// method to highlight info button and set label 
	private void selectInfo() {
		labelView.setText(infoLabel);
		selectedLabel = infoLabel;
		infoButton.setBackgroundResource(R.drawable.main_listview_pressed);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	// called when a page of the view pager is selected
	@Override
	public void onPageSelected(int position) {		

		// loops through page dots setting them all to non-selected state
		for (int i = 0; i < pageCount; i++) {
			// Resets every dot and then marks the one at position. The position must be below
			// pageCount, since dotViews has exactly pageCount entries.
			dotViews[i].setImageDrawable(getResources().getDrawable(
					R.drawable.dot_non_selected));
		}
		// set the selected page dot to selected
		dotViews[position].setImageDrawable(getResources().getDrawable(
				R.drawable.dot_selected));

		// resets all buttons background forces them back to non selected 
		dcCircuitsButton.setBackgroundResource(R.drawable.listview_background);
		// All thirteen backgrounds are reset before the switch, so that exactly one button ends up
		// highlighted. A position above 12 leaves every button in its normal state and the label
		// unchanged.
		acCircuitsButton.setBackgroundResource(R.drawable.listview_background);
		powerSupplyButton.setBackgroundResource(R.drawable.listview_background);
		amplifierButton.setBackgroundResource(R.drawable.listview_background);
		filterButton.setBackgroundResource(R.drawable.listview_background);
		semiconductorsButton.setBackgroundResource(R.drawable.listview_background);
		identificationButton.setBackgroundResource(R.drawable.listview_background);
		physicsButton.setBackgroundResource(R.drawable.listview_background);
		converterButton.setBackgroundResource(R.drawable.listview_background);
		referenceButton.setBackgroundResource(R.drawable.listview_background);
		settingsButton.setBackgroundResource(R.drawable.listview_background);
		calculatorButton.setBackgroundResource(R.drawable.listview_background);
		infoButton.setBackgroundResource(R.drawable.listview_background);
		
		// switch case for highlighting buttons
		switch (position) {

		// if 0 is selected highlights dc circuits button and set the label
		case 0:
			selectDcCircuits();
			break;

			// if 1 is selected highlights the ac circuits button and sets the label
		case 1:
			selectAcCircuits();
			break;

			// if 2 is selected highlights the power supply button and sets the label
		case 2:
			selectPowerSupply();
			break;

			// if 3 is selected highlights the amplifier button and sets the label
		case 3:
			selectAmplifier();
			break;

			// if 4 is selected highlights the filter button set the label	
		case 4:
			selectFilters();
			break;

			// if 5 is selected highlights the semiconductors button and sets the label
		case 5:
			selectSemiconductors();
			break;
			
			// if 6 is selected highlights the identification button and sets the label
		case 6:
			selectIdentification();
			break;
			
			// if 7 is selected highlights the physics button and sets the label
		case 7:
			selectPhysics();
			break;
			
			// if 8 is selected highlights the converters button and sets the label
		case 8:
			selectConverters();
			break;
		
			// if 9 is selected highlights the reference button and sets the label
		case 9:
			selectReference();
			break;
			
			// if 10 is selected highlights the calculator button and sets the label
		case 10:
			selectCalculator();
			break;
			
			// if 11 is selected highlights the settings button and sets the label
		case 11:
			selectSettings();
			break;
			
			// if 12 is selected highlights the info button and sets the label
		case 12:
			selectInfo();
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	// method to open AC Circuits Fragments
	@Override
	public void openAcCircuits(int position) {

		// With a visible output frame, the position picks the AC Circuits fragment built for
		// R.id.outputFrame, with cases 0–3. Any other position builds no fragment. Without the
		// frame, every position is passed unchecked to AcCircuitsPhoneActivity under the extra key
		// "position".
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// fade transition
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

		if (hasOutputFrame ) {			
			switch (position) {
			case 0:
				fragmentTransaction.replace(
						R.id.outputFrame, new AcCircuitsFragment0());		
				fragmentTransaction.commit();								
				break;
			case 1:
				fragmentTransaction.replace(
						R.id.outputFrame, new AcCircuitsFragment1());				
				fragmentTransaction.commit();				
				break;
			case 2:
				fragmentTransaction.replace(
						R.id.outputFrame, new AcCircuitsFragment2());				
				fragmentTransaction.commit();				
				break;
			case 3:
				fragmentTransaction.replace(
						R.id.outputFrame, new AcCircuitsFragment3());				
				fragmentTransaction.commit();				
				break;

			}
		} else {

			Intent intent = new Intent(this, AcCircuitsPhoneActivity.class);
			intent.putExtra("position", position);
			this.startActivity(intent);
		}
	}

	// method to open Amplifiers Fragments
	@Override
	public void openAmplifiers(int position) {

		// Frame cases cover positions 0–5. Position 1 uses AmplifiersTopic1Fragment rather than
		// the AmplifiersFragmentN naming of its neighbours. On phones, the position is forwarded
		// as "position".
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// fade transition
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

		if (hasOutputFrame) {			
			switch (position) {
			case 0:
				fragmentTransaction.replace(
						R.id.outputFrame, new AmplifiersFragment0());		
				fragmentTransaction.commit();								
				break;
			case 1:
				fragmentTransaction.replace(
						R.id.outputFrame, new AmplifiersTopic1Fragment());				
				fragmentTransaction.commit();				
				break;
			case 2:
				fragmentTransaction.replace(
						R.id.outputFrame, new AmplifiersFragment2());				
				fragmentTransaction.commit();				
				break;
			case 3:
				fragmentTransaction.replace(
						R.id.outputFrame, new AmplifiersFragment3());				
				fragmentTransaction.commit();				
				break;
			case 4:
				fragmentTransaction.replace(
						R.id.outputFrame, new AmplifiersFragment4());				
				fragmentTransaction.commit();				
				break;

			case 5:
				fragmentTransaction.replace(
						R.id.outputFrame, new AmplifiersFragment5());				
				fragmentTransaction.commit();				
				break;

			}
		} else {

			Intent intent = new Intent(this, AmplifiersPhoneActivity.class);
			intent.putExtra("position", position);
			this.startActivity(intent);
		}

	}

	// method to open Converters Fragments
	@Override
	public void openConverters(int position) {

		// Frame cases cover positions 0–6. Without the frame, ConverterPhoneActivity receives the
		// position under "position".
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// fade transition
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

		if (hasOutputFrame) {			
			switch (position) {
			case 0:
				fragmentTransaction.replace(
						R.id.outputFrame, new ConverterFragment0());		
				fragmentTransaction.commit();								
				break;
			case 1:
				fragmentTransaction.replace(
						R.id.outputFrame, new ConverterFragment1());				
				fragmentTransaction.commit();				
				break;
			case 2:
				fragmentTransaction.replace(
						R.id.outputFrame, new ConverterFragment2());				
				fragmentTransaction.commit();				
				break;
			case 3:
				fragmentTransaction.replace(
						R.id.outputFrame, new ConverterFragment3());				
				fragmentTransaction.commit();				
				break;
			case 4:
				fragmentTransaction.replace(
						R.id.outputFrame, new ConverterFragment4());				
				fragmentTransaction.commit();				
				break;

			case 5:
				fragmentTransaction.replace(
						R.id.outputFrame, new ConverterFragment5());				
				fragmentTransaction.commit();				
				break;
			case 6:
				fragmentTransaction.replace(
						R.id.outputFrame, new ConverterFragment6());				
				fragmentTransaction.commit();				
				break;

			}
		} else {

			Intent intent = new Intent(this, ConverterPhoneActivity.class);
			intent.putExtra("position", position);
			this.startActivity(intent);
		}

	}

	// method to open Dc Circuits Fragments
	@Override
	public void openDcCircuits(int position) {

		// Frame cases cover positions 0–4. Without the frame, DcCircuitsPhoneActivity receives the
		// position under "position".
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// fade transition
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

		if (hasOutputFrame) {			
			switch (position) {
			case 0:
				fragmentTransaction.replace(
						R.id.outputFrame, new DcCircuitsFragment0());		
				fragmentTransaction.commit();								
				break;
			case 1:
				fragmentTransaction.replace(
						R.id.outputFrame, new DcCircuitsFragment1());				
				fragmentTransaction.commit();				
				break;
			case 2:
				fragmentTransaction.replace(
						R.id.outputFrame, new DcCircuitsFragment2());				
				fragmentTransaction.commit();				
				break;
			case 3:
				fragmentTransaction.replace(
						R.id.outputFrame, new DcCircuitsFragment3());				
				fragmentTransaction.commit();				
				break;
			case 4:
				fragmentTransaction.replace(
						R.id.outputFrame, new DcCircuitsFragment4());				
				fragmentTransaction.commit();				
				break;

			}
		} else {

			Intent intent = new Intent(this, DcCircuitsPhoneActivity.class);
			intent.putExtra("position", position);
			this.startActivity(intent);
		}

	}

	// method to open Filters Fragments
	@Override
	public void openFilters(int position) {

		// Frame cases cover positions 0–2. Without the frame, FiltersPhoneActivity receives the
		// position under "position".
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// fade transition
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

		if (hasOutputFrame) {			
			switch (position) {
			case 0:
				fragmentTransaction.replace(
						R.id.outputFrame, new FiltersFragment0());		
				fragmentTransaction.commit();								
				break;
			case 1:
				fragmentTransaction.replace(
						R.id.outputFrame, new FiltersFragment1());				
				fragmentTransaction.commit();				
				break;
			case 2:
				fragmentTransaction.replace(
						R.id.outputFrame, new FiltersFragment2());				
				fragmentTransaction.commit();				
				break;

			}
		} else {

			Intent intent = new Intent(this, FiltersPhoneActivity.class);
			intent.putExtra("position", position);
			this.startActivity(intent);
		}

	}

	// method to open Identification Fragments
	@Override
	public void openIdentification(int position) {

		// Frame cases cover positions 0–5. Without the frame, IdentificationPhoneActivity receives
		// the position under "position".
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// fade transition
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

		if (hasOutputFrame) {			
			switch (position) {
			case 0:
				fragmentTransaction.replace(
						R.id.outputFrame, new IdentificationFragment0());		
				fragmentTransaction.commit();								
				break;
			case 1:
				fragmentTransaction.replace(
						R.id.outputFrame, new IdentificationFragment1());				
				fragmentTransaction.commit();				
				break;
			case 2:
				fragmentTransaction.replace(
						R.id.outputFrame, new IdentificationFragment2());				
				fragmentTransaction.commit();				
				break;
			case 3:
				fragmentTransaction.replace(
						R.id.outputFrame, new IdentificationFragment3());				
				fragmentTransaction.commit();				
				break;
			case 4:
				fragmentTransaction.replace(
						R.id.outputFrame, new IdentificationFragment4());				
				fragmentTransaction.commit();				
				break;
			case 5:
				fragmentTransaction.replace(
						R.id.outputFrame, new IdentificationFragment5());				
				fragmentTransaction.commit();				
				break;

			}
		} else {

			Intent intent = new Intent(this, IdentificationPhoneActivity.class);
			intent.putExtra("position", position);
			this.startActivity(intent);
		}

	}

	// method to open Power Supply Fragments
	@Override
	public void openPowerSupply(int position) {

		// Frame cases cover positions 0–2. Without the frame, PowerSupplyPhoneActivity receives
		// the position under "position".
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// fade transition
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

		if (hasOutputFrame) {			
			switch (position) {
			case 0:
				fragmentTransaction.replace(
						R.id.outputFrame, new PowerSupplyFragment0());		
				fragmentTransaction.commit();								
				break;
			case 1:
				fragmentTransaction.replace(
						R.id.outputFrame, new PowerSupplyFragment1());				
				fragmentTransaction.commit();				
				break;
			case 2:
				fragmentTransaction.replace(
						R.id.outputFrame, new PowerSupplyFragment2());				
				fragmentTransaction.commit();				
				break;

			}
		} else {

			Intent intent = new Intent(this, PowerSupplyPhoneActivity.class);
			intent.putExtra("position", position);
			this.startActivity(intent);
		}

	}

	// method to open Semiconductor Fragments
	@Override
	public void openSemiconductors(int position) {

		// Frame cases cover positions 0–5, using the PositionNFragment classes. Without the frame,
		// SemiconductorsPhoneActivity receives the position under "position".
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// fade transition
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

		if (hasOutputFrame) {			
			switch (position) {
			case 0:
				fragmentTransaction.replace(
						R.id.outputFrame, new PositionZeroFragment());		
				fragmentTransaction.commit();								
				break;
			case 1:
				fragmentTransaction.replace(
						R.id.outputFrame, new PositionOneFragment());				
				fragmentTransaction.commit();				
				break;
			case 2:
				fragmentTransaction.replace(
						R.id.outputFrame, new PositionTwoFragment());				
				fragmentTransaction.commit();				
				break;
			case 3:
				fragmentTransaction.replace(
						R.id.outputFrame, new PositionThreeFragment());				
				fragmentTransaction.commit();				
				break;
			case 4:
				fragmentTransaction.replace(
						R.id.outputFrame, new PositionFourFragment());				
				fragmentTransaction.commit();				
				break;
			case 5:
				fragmentTransaction.replace(
						R.id.outputFrame, new PositionFiveFragment());				
				fragmentTransaction.commit();				
				break;

			}
		} else {

			Intent intent = new Intent(this, SemiconductorsPhoneActivity.class);
			intent.putExtra("position", position);
			this.startActivity(intent);
		}

	}

	// method to open Physics Fragments
	@Override
	public void openPhysics(int position) {

		// Frame cases cover only positions 0–1. Without the frame, PhysicsPhoneActivity receives
		// the position under "position".
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// fade transition
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

		if (hasOutputFrame) {			
			switch (position) {
			case 0:
				fragmentTransaction.replace(
						R.id.outputFrame, new PhysicsFragment0());		
				fragmentTransaction.commit();								
				break;
			case 1:
				fragmentTransaction.replace(
						R.id.outputFrame, new PhysicsFragment1());				
				fragmentTransaction.commit();				
				break;

			}
		} else {

			Intent intent = new Intent(this, PhysicsPhoneActivity.class);
			intent.putExtra("position", position);
			this.startActivity(intent);
		}

	}

	// method to open Reference Fragments
	@Override
	public void openReference(int position) {

		// Frame cases cover positions 0–8. Without the frame, ReferencePhoneActivity receives the
		// position under "position".
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// fade transition
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

		if (hasOutputFrame) {			
			switch (position) {
			case 0:
				fragmentTransaction.replace(
						R.id.outputFrame, new ReferenceFragment0());		
				fragmentTransaction.commit();								
				break;
			case 1:
				fragmentTransaction.replace(
						R.id.outputFrame, new ReferenceFragment1());				
				fragmentTransaction.commit();				
				break;
			case 2:
				fragmentTransaction.replace(
						R.id.outputFrame, new ReferenceFragment2());				
				fragmentTransaction.commit();				
				break;
			case 3:
				fragmentTransaction.replace(
						R.id.outputFrame, new ReferenceFragment3());				
				fragmentTransaction.commit();				
				break;
			case 4:
				fragmentTransaction.replace(
						R.id.outputFrame, new ReferenceFragment4());				
				fragmentTransaction.commit();				
				break;

			case 5:
				fragmentTransaction.replace(
						R.id.outputFrame, new ReferenceFragment5());				
				fragmentTransaction.commit();				
				break;
			case 6:
				fragmentTransaction.replace(
						R.id.outputFrame, new ReferenceFragment6());				
				fragmentTransaction.commit();				
				break;
			case 7:
				fragmentTransaction.replace(
						R.id.outputFrame, new ReferenceFragment7());				
				fragmentTransaction.commit();				
				break;
			case 8:
				fragmentTransaction.replace(
						R.id.outputFrame, new ReferenceFragment8());				
				fragmentTransaction.commit();				
				break;

			}
		} else {

			Intent intent = new Intent(this, ReferencePhoneActivity.class);
			intent.putExtra("position", position);
			this.startActivity(intent);
		}

	}

	@Override
	public void setScreenOrientation(int orientation) {
		// Applies the orientation for the current activity only. onCreate reads its startup
		// orientation from the "selectedView" preference, which this method does not write.
		setRequestedOrientation(orientation);
	}

	// onClick for buttons to allow for selection 
	@Override
	public void onClick(View v) {

		// Each button moves the pager to its index and then highlights itself. The index here must
		// match the case for the same button in onPageSelected. Any other clicked view, including
		// dialogLabelView, matches no case and does nothing.
		switch (v.getId()) {		
		case R.id.dcCircuitsButton:
			viewPager.setCurrentItem(0);			
			selectDcCircuits();			
			break;
		case R.id.acCircuitsButton:
			viewPager.setCurrentItem(1);			
			selectAcCircuits();
			break;
		case R.id.powerSupplyButton:
			viewPager.setCurrentItem(2);			
			selectPowerSupply();
			break;
		case R.id.amplifierButton:
			viewPager.setCurrentItem(3);			
			selectAmplifier();
			break;
		case R.id.filterButton:
			viewPager.setCurrentItem(4);			
			selectFilters();
			break;
		case R.id.semiconductorsButton:
			viewPager.setCurrentItem(5);			
			selectSemiconductors();
			break;
		case R.id.identificationButton:
			viewPager.setCurrentItem(6);			
			selectIdentification();
			break;
		case R.id.physicsButton:
			viewPager.setCurrentItem(7);			
			selectPhysics();
			break;
		case R.id.converterButton:
			viewPager.setCurrentItem(8);			
			selectConverters();
			break;
		case R.id.referenceButton:
			viewPager.setCurrentItem(9);			
			selectReference();
			break;
		case R.id.calculatorButton:
			viewPager.setCurrentItem(10);			
			selectCalculator();
			break;
		case R.id.settingsButton:
			viewPager.setCurrentItem(11);			
			selectSettings();
			break;
		case R.id.infoButton:
			viewPager.setCurrentItem(12);			
			selectInfo();
			break;
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Locale
		preferences = PreferenceManager.getDefaultSharedPreferences(this); 
		// Read the language from the preferences
		configuration = getBaseContext().getResources().getConfiguration();
		// An empty string, which is also the default, means no language override.
		localePreference = preferences.getString("setLocale",""); 

		// The configuration is only rewritten when a language is set and differs from the current
		// one. For example, "de" on an English device switches to German, while "en" on an English
		// device changes nothing.
		if(!"".equals(localePreference) && !configuration.locale.getLanguage().equals(localePreference)){
			locale = new Locale(localePreference);
			Locale.setDefault(locale);
			configuration.locale=locale;
			// This must run before setContentView and the getString calls below, so that the
			// layout and the category labels load in the chosen language.
			getBaseContext().getResources().updateConfiguration(configuration,getBaseContext().getResources().getDisplayMetrics());
		}
		
		// Window features have to be requested before setContentView. Android rejects the request
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Falls back to SCREEN_ORIENTATION_UNSPECIFIED when no orientation has been stored.
		setRequestedOrientation(preferences.getInt("selectedView",
				ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
		setContentView(R.layout.main_menu_activity);

		viewPager = (ViewPager) findViewById(R.id.mainListContainer);
		viewPager.setPageTransformer(true, new MainMenuPageTransformer(this));
		pagerAdapter = new CategoryPagerAdapter(this,
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);		
		// onPageSelected reads dotViews and the buttons, which only exist after initViews runs at the end of
		// onCreate.
		viewPager.setOnPageChangeListener(this);
		labelView = (TextView) findViewById(R.id.tvMainMenuLabel);
		dialogLabelView = (TextView) findViewById(R.id.tvDialogBoxLabel);		
		dialogLabelView.setClickable(true);
		dialogLabelView.setOnClickListener(this);
		
		// The labels are read in the locale applied above. initViews compares the restored label
		// against these strings by text, so a label saved under another language matches none of
		// them and no button is highlighted.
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
		settingsLabel = getString(R.string.action_settings);
		calculatorLabel = getString(R.string.calculator);
		infoLabel = getString(R.string.info);
		
		// if there's no saved instance state
		// set the label to DC Circuits and select the first page of the pager
		if (savedInstanceState == null) {
			viewPager.setCurrentItem(0);
			labelView.setText(dcCircuitsLabel);
		} else {
			// get the selected label if the savedInstanceState isn't null
			selectedLabel = savedInstanceState.getString("label");
			// set the selected label to the previously selected label
			labelView.setText(selectedLabel);
		}
		// Select views and layouts
		outputFrame = (FrameLayout) findViewById(R.id.outputFrame);
		// The frame only counts when it exists in the inflated layout and is visible. A layout
		// that has it but hides it behaves like the single-pane case.
		if (outputFrame != null && outputFrame.getVisibility() == FrameLayout.VISIBLE) {
			hasOutputFrame = true;
		}
		// initialise the activity views
		initViews();
	}

	// save the selected label name
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves selectedLabel, which stays null until a page is selected, under the "label" key that
		// onCreate reads back.
		outState.putString("label", selectedLabel);

	}

	// close the database helper opened in initDatabase
	@Override
	protected void onDestroy() {
		if (databaseHelper != null) {
			databaseHelper.close();
		}
		super.onDestroy();
	}

}
