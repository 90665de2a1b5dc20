/*
 * Shows a dialog with fifteen radio buttons for choosing which section the app opens at start, and
 * stores the choice in default shared preferences under "startup" (the index) and "startupString"
 * (the localized name). onCreateView inflates the layout and calls initViews, which wires the
 * buttons, registers the check listener and then restores the stored choice. Checking a button
 * updates startupIndex and startupName through onCheckedChanged. The OK click persists them, and
 * both buttons close the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.welvoza.electronicscalculatorpro.R;

public class StartupSelectDialogFragment extends DialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	
	/**
	 * Default shared preferences, assigned in restoreSelection and read again when OK is pressed,
	 * so onClick relies on initViews having run first.
	 */
	private SharedPreferences preferences;
	private Context context;
    /**
     * Localized name of the chosen section, set only by onCheckedChanged; it stays null until a
     * known button is checked.
     */
    private String startupName;
    /**
     * Position of the chosen section, 0 to 14; it must use the same numbering as the switches in
     * onCheckedChanged and restoreSelection.
     */
    private int startupIndex;
    
    private RadioButton indexButton;
    private RadioButton searchButton;
    private RadioButton favoritesButton;
    private RadioButton dcCircuitsButton;
    private RadioButton acCircuitsButton;
    private RadioButton powerSupplyButton;
    private RadioButton ampButton;
    private RadioButton filtersButton;
    private RadioButton semiconductorsButton;
    private RadioButton identificationButton;
    private RadioButton physicsButton;
    private RadioButton convertersButton;
    private RadioButton referenceButton;
    private RadioButton pinoutButton;
    private RadioButton calculatorButton;
    
    private View dialogView;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		
		// Maps the checked button id to its index and name; for example, checking rbStartUpFilters
		// gives index 7 and the filters string. An unknown id leaves both fields unchanged.
		switch(checkedId) {
		case R.id.rbStartUpIndex:
			startupName = getString(R.string.index);
			startupIndex = 0;
			break;
		case R.id.rbStartUpSearch:
			startupName = getString(R.string.search);
			startupIndex = 1;
			break;
		case R.id.rbStartUpFavorites:
			startupName = getString(R.string.favourites);
			startupIndex = 2;
			break;
		case R.id.rbStartUpDcCircuits:
			startupName = getString(R.string.dc_circuits);
			startupIndex = 3;
			break;
		case R.id.rbStartUpAcCircuits:
			startupName = getString(R.string.ac_circuits);
			startupIndex = 4;
			break;
		case R.id.rbStartUpPowerSupply:
			startupName = getString(R.string.power_supply);
			startupIndex = 5;
			break;
		case R.id.rbStartUpAmp:
			startupName = getString(R.string.amplification);
			startupIndex = 6;
			break;
		case R.id.rbStartUpFilters:
			startupName = getString(R.string.filters);
			startupIndex = 7;
			break;
		case R.id.rbStartUpSemiconductors:
			startupName = getString(R.string.semiconductors);
			startupIndex = 8;
			break;
		case R.id.rbStartUpIdentification:
			startupName = getString(R.string.identification);
			startupIndex = 9;
			break;
		case R.id.rbStartUpPhysics:
			startupName = getString(R.string.physics);
			startupIndex = 10;
			break;
		case R.id.rbStartUpConverters:
			startupName = getString(R.string.converters);
			startupIndex = 11;
			break;
		case R.id.rbStartUpReference:
			startupName = getString(R.string.reference);
			startupIndex = 12;
			break;
		case R.id.rbStartUpPinout:
			startupName = getString(R.string.pinout);
			startupIndex = 13;
			break;
		case R.id.rbStartUpCalculator:
			startupName = getString(R.string.calculator);
			startupIndex = 14;
			break;
		default:
			break;
		}
		
	}
	
	private void initViews() {
		context = getActivity();
		// Drops the dialog's title bar, so the layout's own label serves as the heading.
		Window window = getDialog().getWindow();

		if(window != null) {
			window.requestFeature(Window.FEATURE_NO_TITLE);
		}

		TextView dialogBoxLabel = (TextView) dialogView.findViewById(R.id.tvStartUpDialogBoxLabel);
		dialogBoxLabel.setText(getString(R.string.select_startup));

		Button okButton = (Button) dialogView.findViewById(R.id.bDialogBoxOk);
		Button cancelButton = (Button) dialogView.findViewById(R.id.bDialogBoxCancel);
		
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		// The listener is registered before restoreSelection, so the setChecked call there fires
		// onCheckedChanged and fills startupName as well as startupIndex; swapping the order would
		// leave startupName null until the user taps a button.
		RadioGroup startUpRadioGroup = (RadioGroup) dialogView.findViewById(R.id.rgStartUp);
		startUpRadioGroup.setOnCheckedChangeListener(this);
		
		indexButton = (RadioButton) dialogView.findViewById(R.id.rbStartUpIndex);
	    searchButton = (RadioButton) dialogView.findViewById(R.id.rbStartUpSearch);
	    favoritesButton = (RadioButton) dialogView.findViewById(R.id.rbStartUpFavorites);
	    dcCircuitsButton = (RadioButton) dialogView.findViewById(R.id.rbStartUpDcCircuits);
	    acCircuitsButton = (RadioButton) dialogView.findViewById(R.id.rbStartUpAcCircuits);
	    powerSupplyButton = (RadioButton) dialogView.findViewById(R.id.rbStartUpPowerSupply);
	    ampButton = (RadioButton) dialogView.findViewById(R.id.rbStartUpAmp);
	    filtersButton = (RadioButton) dialogView.findViewById(R.id.rbStartUpFilters);
	    semiconductorsButton = (RadioButton) dialogView.findViewById(R.id.rbStartUpSemiconductors);
	    identificationButton = (RadioButton) dialogView.findViewById(R.id.rbStartUpIdentification);
	    physicsButton = (RadioButton) dialogView.findViewById(R.id.rbStartUpPhysics);
	    convertersButton = (RadioButton) dialogView.findViewById(R.id.rbStartUpConverters);
	    referenceButton = (RadioButton) dialogView.findViewById(R.id.rbStartUpReference);
	    pinoutButton = (RadioButton) dialogView.findViewById(R.id.rbStartUpPinout);
	    calculatorButton = (RadioButton) dialogView.findViewById(R.id.rbStartUpCalculator);
	    
	    restoreSelection();
	}

	/*
	 * Checks the radio button that matches the startup index
	 * stored in the shared preferences.
	 * 
	 */
	private void restoreSelection() {
		/*
		 * Restore currently selected setting.
		 */
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		startupIndex = preferences.getInt("startup", 0);
		
		// A stored value outside 0 to 14 matches no case, so no button is checked and startupIndex
		// keeps the value as read.
		switch(startupIndex) {
		case 0:
			indexButton.setChecked(true);
			break;
		case 1:
			searchButton.setChecked(true);
			break;
		case 2:
			favoritesButton.setChecked(true);
			break;
		case 3:
			dcCircuitsButton.setChecked(true);
			break;
		case 4:
			acCircuitsButton.setChecked(true);
			break;
		case 5:
			powerSupplyButton.setChecked(true);
			break;
		case 6:
	    	ampButton.setChecked(true);
			break;
		case 7:
			filtersButton.setChecked(true);
			break;
		case 8:
			semiconductorsButton.setChecked(true);
			break;
		case 9:
			identificationButton.setChecked(true);
			break;
		case 10:
			physicsButton.setChecked(true);
			break;
		case 11:
			convertersButton.setChecked(true);
			break;
		case 12:
			referenceButton.setChecked(true);
			break;
		case 13:
			pinoutButton.setChecked(true);
			break;
		case 14:
			calculatorButton.setChecked(true);
			break;
		}
		
	}

	@Override
	public void onClick(View view) {
		
		// OK writes both keys together with apply, which updates the in-memory preferences at once
		// and writes to disk in the background; Cancel leaves preferences untouched.
		switch(view.getId()) {
		case R.id.bDialogBoxOk:
			// Save only when the selection differs from the stored one
			if(startupIndex != preferences.getInt("startup", 0)) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("startup", startupIndex);
				editor.putString("startupString", startupName);
				editor.apply();
			}
			// falls through to dismiss the dialog
		case R.id.bDialogBoxCancel:
			dismiss();
			break;
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without attaching to container because the dialog adds the returned view
		// itself; initViews needs dialogView set first, since every lookup goes through it.
		dialogView = inflater.inflate(R.layout.startup_select_dialog_box, container, false);

		initViews();
		
		return dialogView;
	}

}
