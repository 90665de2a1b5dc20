package app.circuit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

import prefix.SiPrefixMultiplier;
import units2.SiFullPrefix;
import units2.SlewRate;

/**
 * This fragment calculates Vp, Sr, or fmax from the other two
 * variables that can be entered by the user.
 */
public class SlewRateFragment extends Fragment implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, View.OnTouchListener {
	/** Context. */
	private Context context;
	/** Layout. */
	private View rootView;
	/** Determine whether to use device's keyboard or custom keyboard to get
	 * input. */
	private boolean useDeviceKeyboard;
	/** Radio button group selecting the known Vp or Vrms voltage. */
	private RadioGroup inputRadioGroup;
	/** Radio button: calculate slew rate based on the other two variables. */
	private RadioButton srRadio;
	/** Radio button: calculate max frequency based on the other two variables. */
	private RadioButton fmaxRadio;
	/** Radio button: calculate Vpk based on the other two variables. */
	private RadioButton vpRadio;
	/** Radio button: known Vp voltage. */
	private RadioButton inVpRadio;
	/** Radio button: known Vrms voltage. */
	private RadioButton inVrmsRadio;
	/** Label for "known voltage" group. */
	private TextView knownVoltageLabel;
	/** Label for "enter values for other two" group. */
	private TextView enterValuesLabel;
	/** Vpk label. */
	private TextView vpLabel;
	/** Vrms label. */
	private TextView vrmsLabel;
	/** Slew rate label. */
	private TextView srLabel;
	/** Max frequency label. */
	private TextView fmaxLabel;
	/** Display calculation result name. */
	private TextView ansNameView;
	/** Display calculation result value. */
	private TextView ansValueView;
	/** Display calculation result unit symbol. */
	private TextView ansSymbolView;
	/** Vpk value entered by user. */
	private EditText vpInput;
	/** Vrms value entered by user. */
	private EditText vrmsInput;
	/** Slew rate value entered by user. */
	private EditText srInput;
	/** Max frequency value entered by user. */
	private EditText fmaxInput;
	/** Vp unit scale spinner. */
	private Spinner vpUnitSpinner;
	/** Vrms unit scale spinner. */
	private Spinner vrmsUnitSpinner;
	/** Sr unit scale spinner. */
	private Spinner slewUnitSpinner;
	/** Frequency unit scale spinner. */
	private Spinner freqUnitSpinner;
	/** Custom number keyboard. */
	private TableLayout keyboardLayout;
	/** The calculate button. */
	private Button calcButton;
	/** The clear button. */
	private Button clearButton;
	/** The answer table row. */
	private TableRow resultRow;
	/** Focused edittext. */
	private EditText focusedInput;
	/** Used to determine multiplier from a unit scale spinner. */
	private SiPrefixMultiplier unitScaleHelper;
	/** The highlighted answer row background. */
	private int highlightColor;
	/** The plain answer row background. */
	private int plainBackground;
	/** Display message if user doesn't enter all fields. */
	private String enterAllFieldsMessage;
	/** Scaling factor for Vpk input value. */
	private double vpUnitScale;
	/** Scaling factor for Vrms input value. */
	private double vrmsUnitScale;
	/** Scaling factor for slew rate input value. */
	private double slewUnitScale;
	/** Scaling factor for max frequency input value. */
	private double freqUnitScale;
	/** Max frequency in Hz. */
	private double freqHz;
	/** Value of vp in volts. */
	private double vpVolts;
	/** Value of vrms in volts. */
	private double vrmsVolts;
	/** Slew rate value. */
	private double srVoltsPerSecond;
	/** Calculated result. */
	private SiFullPrefix siResult;
	/** Calculated result. */
	private SlewRate srResult;

	/**
	 * Sets variables to reference layout controllers. Called when the
	 * fragment view is created.
	 */
	private void bindViews() {
		context = getActivity();
		SharedPreferences sharedPrefs = getActivity()
				.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
		// The device keyboard is the default when the preference has never been saved.
		useDeviceKeyboard = sharedPrefs.getBoolean("useDeviceKeyboard", true);
		RadioGroup calcRadioGroup = (RadioGroup) rootView
				.findViewById(R.id.rgSlewRateCalc);
		inputRadioGroup = (RadioGroup) rootView
				.findViewById(R.id.rgSlewRateVin);
		calcRadioGroup.setOnCheckedChangeListener(this);
		inputRadioGroup.setOnCheckedChangeListener(this);
		srRadio = (RadioButton) rootView.findViewById(R.id.rbSlewRateSr);
		fmaxRadio = (RadioButton) rootView.findViewById(R.id.rbSlewRateFmax);
		vpRadio = (RadioButton) rootView.findViewById(R.id.rbSlewRateVp);
		inVpRadio = (RadioButton) rootView.findViewById(R.id.rbSlewRateInVp);
		inVrmsRadio = (RadioButton) rootView
				.findViewById(R.id.rbSlewRateInVrms);
		knownVoltageLabel = (TextView) rootView
				.findViewById(R.id.tvSlewRateKnownVoltage);
		enterValuesLabel = (TextView) rootView
				.findViewById(R.id.tvSlewRateEnterValues);
		vpLabel = (TextView) rootView.findViewById(R.id.tvSlewRateVp);
		vrmsLabel = (TextView) rootView.findViewById(R.id.tvSlewRateVrms);
		srLabel = (TextView) rootView.findViewById(R.id.tvSlewRateSr);
		fmaxLabel = (TextView) rootView.findViewById(R.id.tvSlewRateFmax);
		ansNameView = (TextView) rootView.findViewById(R.id.tvSlewRateAnsName);
		ansValueView = (TextView) rootView
				.findViewById(R.id.tvSlewRateAnsValue);
		ansSymbolView = (TextView) rootView
				.findViewById(R.id.tvSlewRateAnsSymbol);
		vpInput = (EditText) rootView.findViewById(R.id.etSlewRateVp);
		vrmsInput = (EditText) rootView.findViewById(R.id.etSlewRateVrms);
		srInput = (EditText) rootView.findViewById(R.id.etSlewRateSr);
		fmaxInput = (EditText) rootView.findViewById(R.id.etSlewRateFmax);
		// Touch interception is wired only for the custom keypad. With the device keyboard the
		// fields behave normally.
		if (useDeviceKeyboard == false) {
			vpInput.setOnTouchListener(this);
			vrmsInput.setOnTouchListener(this);
			srInput.setOnTouchListener(this);
			fmaxInput.setOnTouchListener(this);
		}
		vpUnitSpinner = (Spinner) rootView.findViewById(R.id.spSlewRateVp);
		vrmsUnitSpinner = (Spinner) rootView.findViewById(R.id.spSlewRateVrms);
		slewUnitSpinner = (Spinner) rootView.findViewById(R.id.spSlewRateSr);
		freqUnitSpinner = (Spinner) rootView.findViewById(R.id.spSlewRateFmax);
		ArrayAdapter<String> vpSpinnerArrayAdapter = new ArrayAdapter<String>(
				context,
				com.welvoza.electronicscalculatorpro.R.layout.spinner_text_item,
				this.getResources()
						.getStringArray(R.array.volt_range));
		// Both voltage spinners use the same volt_range array, so a given index shows the same
		// entry for Vp and Vrms.
		vpSpinnerArrayAdapter
				.setDropDownViewResource(com.welvoza.electronicscalculatorpro.R.layout.spinner_list_item);
		vpUnitSpinner.setAdapter(vpSpinnerArrayAdapter);
		ArrayAdapter<String> vrmsSpinnerArrayAdapter = new ArrayAdapter<String>(
				context,
				com.welvoza.electronicscalculatorpro.R.layout.spinner_text_item,
				this.getResources()
						.getStringArray(R.array.volt_range));
		vrmsSpinnerArrayAdapter
				.setDropDownViewResource(com.welvoza.electronicscalculatorpro.R.layout.spinner_list_item);
		vrmsUnitSpinner.setAdapter(vrmsSpinnerArrayAdapter);
		ArrayAdapter<String> srSpinnerArrayAdapter = new ArrayAdapter<String>(
				context,
				com.welvoza.electronicscalculatorpro.R.layout.spinner_text_item,
				this.getResources()
						.getStringArray(R.array.slew_rate));
		srSpinnerArrayAdapter
				.setDropDownViewResource(com.welvoza.electronicscalculatorpro.R.layout.spinner_list_item);
		slewUnitSpinner.setAdapter(srSpinnerArrayAdapter);
		ArrayAdapter<String> fmaxSpinnerArrayAdapter = new ArrayAdapter<String>(
				context,
				com.welvoza.electronicscalculatorpro.R.layout.spinner_text_item,
				this.getResources()
						.getStringArray(R.array.frequency));
		fmaxSpinnerArrayAdapter
				.setDropDownViewResource(com.welvoza.electronicscalculatorpro.R.layout.spinner_list_item);
		freqUnitSpinner.setAdapter(fmaxSpinnerArrayAdapter);
		resultRow = (TableRow) rootView.findViewById(R.id.trAns);
		highlightColor = com.welvoza.electronicscalculatorpro.R.drawable.apptheme_textfield_activated_holo_dark;
		plainBackground = 0;
		calcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
		clearButton = (Button) rootView.findViewById(R.id.bBasicClear);
		Button calcKey = (Button) rootView.findViewById(R.id.bNSKBCalc);
		Button clearKey = (Button) rootView.findViewById(R.id.bNSKBClear);
		Button keyPad0 = (Button) rootView.findViewById(R.id.bNSKB0);
		Button keyPad1 = (Button) rootView.findViewById(R.id.bNSKB1);
		Button keyPad2 = (Button) rootView.findViewById(R.id.bNSKB2);
		Button keyPad3 = (Button) rootView.findViewById(R.id.bNSKB3);
		Button keyPad4 = (Button) rootView.findViewById(R.id.bNSKB4);
		Button keyPad5 = (Button) rootView.findViewById(R.id.bNSKB5);
		Button keyPad6 = (Button) rootView.findViewById(R.id.bNSKB6);
		Button keyPad7 = (Button) rootView.findViewById(R.id.bNSKB7);
		Button keyPad8 = (Button) rootView.findViewById(R.id.bNSKB8);
		Button keyPad9 = (Button) rootView.findViewById(R.id.bNSKB9);
		Button keyPadDot = (Button) rootView.findViewById(R.id.bNSKBDot);
		Button keyPadBack = (Button) rootView.findViewById(R.id.bNSKBBack);
		Button keyPadSign = (Button) rootView.findViewById(R.id.bNSKBSign);
		calcButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		calcKey.setOnClickListener(this);
		clearKey.setOnClickListener(this);
		keyPad0.setOnClickListener(this);
		keyPad1.setOnClickListener(this);
		keyPad2.setOnClickListener(this);
		keyPad3.setOnClickListener(this);
		keyPad4.setOnClickListener(this);
		keyPad5.setOnClickListener(this);
		keyPad6.setOnClickListener(this);
		keyPad7.setOnClickListener(this);
		keyPad8.setOnClickListener(this);
		keyPad9.setOnClickListener(this);
		keyPadDot.setOnClickListener(this);
		keyPadBack.setOnClickListener(this);
		keyPadSign.setOnClickListener(this);
		keyboardLayout = (TableLayout) rootView
				.findViewById(R.id.numberSignedKeyboard);
		// The keypad starts hidden. updateInputMode shows it once a known voltage or Vpk is chosen
		// and the custom keyboard is in use.
		keyboardLayout.setVisibility(View.GONE);
		enterAllFieldsMessage = getString(R.string.enter_all_fields);
	}

	/**
	 * Reads the Vp and maximum frequency input fields.
	 * Calculate and display slew rate from Vp and frequency.
	 * Updates the display with the calculation result. Called when 'calculate'
	 * is tapped.
	 */
	private void calcSrFromVpFreq() {
		// An empty or non-numeric field makes parseDouble throw NumberFormatException, and only
		// the toast is shown. The previous answer stays on screen. Scale fields assigned before
		// the throw keep their new values.
		try {
			// Read the scaling factor associated with the Vp and
			// frequency unit spinners.
			unitScaleHelper = new SiPrefixMultiplier(vpUnitSpinner);
			// Each helper is read right after construction because unitScaleHelper is reused for
			// the next spinner.
			vpUnitScale = unitScaleHelper.getMultiplier();
			unitScaleHelper = new SiPrefixMultiplier(freqUnitSpinner);
			freqUnitScale = unitScaleHelper.getMultiplier();
			vpVolts = Double.parseDouble(vpInput.getText().toString())
					* vpUnitScale;
			freqHz = Double.parseDouble(fmaxInput.getText().toString())
					* freqUnitScale;
			// Sr = 2 * pi * fmax * Vp
			srVoltsPerSecond = 2.0 * Math.PI * freqHz * vpVolts;
			srResult = new SlewRate(srVoltsPerSecond);
			ansNameView.setText("Sr =");
			ansValueView.setText(srResult.signedText());
			ansSymbolView.setText(srResult.getPrefix());
			// Set the answer square to have a highlighted background for the
			// calculation result.
			highlightResult();
		} catch (NumberFormatException e) {
			// Display error message.
			Toast.makeText(
					getActivity().getApplicationContext(),
					enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Reads the Vrms and maximum frequency input fields.
	 * Calculate and display the slew rate from Vrms and maximum frequency.
	 * Updates the display with the calculation result. Called when 'calculate'
	 * is tapped.
	 */
	private void calcSrFromVrmsFreq() {
		try {
			// Read the scaling factor associated with the Vrms and
			// maximum frequency unit spinners.
			unitScaleHelper = new SiPrefixMultiplier(vrmsUnitSpinner);
			vrmsUnitScale = unitScaleHelper.getMultiplier();
			unitScaleHelper = new SiPrefixMultiplier(freqUnitSpinner);
			freqUnitScale = unitScaleHelper.getMultiplier();
			vrmsVolts = Double.parseDouble(vrmsInput.getText().toString())
					* vrmsUnitScale;
			freqHz = Double.parseDouble(fmaxInput.getText().toString())
					* freqUnitScale;
			// Sr = 2 * pi * fmax * Vrms * sqrt(2)
			srVoltsPerSecond = 2.0 * Math.PI * freqHz * vrmsVolts
					* Math.sqrt(2);
			srResult = new SlewRate(srVoltsPerSecond);
			// Set the answer square to have a highlighted background for the
			// calculation result.
			ansNameView.setText("Sr =");
			ansValueView.setText(srResult.signedText());
			ansSymbolView.setText(srResult.getPrefix());
			highlightResult();
		} catch (NumberFormatException e) {
			// Display error message.
			Toast.makeText(
					getActivity().getApplicationContext(),
					enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Reads the Vp and slew rate input fields.
	 * Calculate and display the maximum frequency from Vp and slew rate.
	 * Updates the display with the calculation result. Called when 'calculate'
	 * is tapped.
	 */
	private void calcFmaxFromVpSr() {
		try {
			// Read the scaling factor associated with the Vp and slew rate
			// unit spinners.
			unitScaleHelper = new SiPrefixMultiplier(vpUnitSpinner);
			vpUnitScale = unitScaleHelper.getMultiplier();
			readSlewUnitScale();
			vpVolts = Double.parseDouble(vpInput.getText().toString())
					* vpUnitScale;
			srVoltsPerSecond = Double.parseDouble(srInput.getText()
					.toString()) * slewUnitScale;
			// fmax = Sr / (2 * pi * Vp)
			freqHz = srVoltsPerSecond / (vpVolts * 2.0 * Math.PI);
			siResult = new SiFullPrefix(freqHz);
			ansNameView.setText("fmax =");
			ansValueView.setText(siResult.signedText());
			ansSymbolView.setText(siResult.getPrefix() + "Hz");
			highlightResult();
		} catch (NumberFormatException e) {
			// Display error message.
			Toast.makeText(
					getActivity().getApplicationContext(),
					enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Reads the Vrms and slew rate input fields.
	 * Calculate and display the maximum frequency from Vrms and slew rate.
	 * Updates the display with the calculation result. Called when 'calculate'
	 * is tapped.
	 */
	private void calcFmaxFromVrmsSr() {
		try {
			// Read the scaling factor associated with the Vrms and slew rate
			// unit spinners.
			unitScaleHelper = new SiPrefixMultiplier(vrmsUnitSpinner);
			vrmsUnitScale = unitScaleHelper.getMultiplier();
			readSlewUnitScale();
			vrmsVolts = Double.parseDouble(vrmsInput.getText().toString())
					* vrmsUnitScale;
			srVoltsPerSecond = Double.parseDouble(srInput.getText()
					.toString()) * slewUnitScale;
			// fmax = Sr / (2 * pi * Vrms * sqrt(2))
			freqHz = srVoltsPerSecond
					/ (vrmsVolts * 2.0 * Math.PI * Math.sqrt(2));
			siResult = new SiFullPrefix(freqHz);
			ansNameView.setText("fmax =");
			ansValueView.setText(siResult.signedText());
			ansSymbolView.setText(siResult.getPrefix() + "Hz");
			highlightResult();
		} catch (NumberFormatException e) {
			// Display error message.
			Toast.makeText(
					getActivity().getApplicationContext(),
					enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Reads the slew rate and maximum frequency input fields.
	 * Calculate and display the peak voltage from slew rate and maximum
	 * frequency.
	 * Updates the display with the calculation result. Called when 'calculate'
	 * is tapped.
	 */
	private void calcVpkFromSr() {
		try {
			// Read the scaling factor associated with the maximum frequency 
			// unit spinner.
			unitScaleHelper = new SiPrefixMultiplier(freqUnitSpinner);
			freqUnitScale = unitScaleHelper.getMultiplier();
			readSlewUnitScale();
			freqHz = Double.parseDouble(fmaxInput.getText().toString())
					* freqUnitScale;
			srVoltsPerSecond = Double.parseDouble(srInput.getText()
					.toString()) * slewUnitScale;
			// Vp = Sr / (2 * pi * fmax)
			vpVolts = srVoltsPerSecond / (2.0 * Math.PI * freqHz);
			siResult = new SiFullPrefix(vpVolts);
			ansNameView.setText("Vpk =");
			ansValueView.setText(siResult.signedText());
			ansSymbolView.setText(siResult.getPrefix() + "V");
			highlightResult();
		} catch (NumberFormatException e) {
			// Display error message.
			Toast.makeText(
					getActivity().getApplicationContext(),
					enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Read the slew rate units spinner, and set variable slewUnitScale
	 * equal to the multiplier associated with the spinner selection.
	 */
	private void readSlewUnitScale() {
		// Positions 0 to 3 map to 1, 10^3, 10^6 and 10^9. Any other position leaves slewUnitScale
		// at its previous value, which is 0.0 before the first match. Example: "5" entered at
		// position 2 becomes 5e6.
		if (slewUnitSpinner.getSelectedItemPosition() == 0) {
			slewUnitScale = 1.0;
		}
		if (slewUnitSpinner.getSelectedItemPosition() == 1) {
			slewUnitScale = Math.pow(10.0, 3.0);
		}
		if (slewUnitSpinner.getSelectedItemPosition() == 2) {
			slewUnitScale = Math.pow(10.0, 6.0);
		}
		if (slewUnitSpinner.getSelectedItemPosition() == 3) {
			slewUnitScale = Math.pow(10.0, 9.0);
		}
	}

	/** Clear input fields and result value in result box. */
	private void resetFields() {
		vpInput.setText("");
		vrmsInput.setText("");
		srInput.setText("");
		fmaxInput.setText("");
		ansNameView.setText("");
		ansValueView.setText("");
		ansSymbolView.setText("");
		// plainBackground is 0, and a resource id of 0 removes the background, undoing
		// highlightResult.
		resultRow.setBackgroundResource(plainBackground);
		// Reset the voltage and frequency spinners, and the slew rate unit
		// spinner.
		vpUnitSpinner.setSelection(8);
		vrmsUnitSpinner.setSelection(8);
		slewUnitSpinner.setSelection(2);
		freqUnitSpinner.setSelection(8);
	}

	/** Display the highlighted background for the calculation result. */
	private void highlightResult() {
		resultRow.setBackgroundResource(highlightColor);
	}

	/** Hides the user input controls. */
	private void hideInputControls() {
		keyboardLayout.setVisibility(View.GONE);
		calcButton.setVisibility(View.GONE);
		clearButton.setVisibility(View.GONE);
	}

	/**
	 * Show or hide the custom keyboard and buttons depending on the
	 * keyboard usage setting.
	 */
	private void updateInputMode() {
		// Only one of these two blocks runs: the first shows the calculate and clear buttons, the
		// second the keypad, never both.
		if (useDeviceKeyboard == true) {
			keyboardLayout.setVisibility(View.GONE);
			calcButton.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
		}
		if (useDeviceKeyboard == false) {
			keyboardLayout.setVisibility(View.VISIBLE);
			calcButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
		}
	}

	/**
	 * User clicks parameter to be calculated or values to be entered.
	 * If 'sr' or 'fmax' is to be calculated, hide its input and show the
	 * other one.
	 */
	@Override
	public void onCheckedChanged(RadioGroup rg, int checkID) {
		// One listener serves both radio groups, and the checked id alone decides what happens, so
		// the ids must stay distinct across the two groups.
		switch (checkID) {
		case R.id.rbSlewRateSr:
		case R.id.rbSlewRateFmax:
			// Clear known voltage radio group, then add listener again.
			inputRadioGroup.setOnCheckedChangeListener(null);
			inputRadioGroup.clearCheck();
			inputRadioGroup.setOnCheckedChangeListener(this);
			knownVoltageLabel.setVisibility(View.VISIBLE);
			knownVoltageLabel.setVisibility(View.VISIBLE);
			inVpRadio.setVisibility(View.VISIBLE);
			inVrmsRadio.setVisibility(View.VISIBLE);
			enterValuesLabel.setVisibility(View.GONE);
			vpLabel.setVisibility(View.GONE);
			vrmsLabel.setVisibility(View.GONE);
			srLabel.setVisibility(View.GONE);
			fmaxLabel.setVisibility(View.GONE);
			vpInput.setVisibility(View.GONE);
			vrmsInput.setVisibility(View.GONE);
			srInput.setVisibility(View.GONE);
			fmaxInput.setVisibility(View.GONE);
			vpUnitSpinner.setVisibility(View.GONE);
			vrmsUnitSpinner.setVisibility(View.GONE);
			slewUnitSpinner.setVisibility(View.GONE);
			freqUnitSpinner.setVisibility(View.GONE);
			// Inputs, keypad and buttons stay hidden until a known voltage is picked, so after
			// switching between Sr and fmax the user must choose Vp or Vrms again.
			hideInputControls();
			resetFields();
			break;
		case R.id.rbSlewRateInVp:
			enterValuesLabel.setVisibility(View.VISIBLE);
			vrmsLabel.setVisibility(View.GONE);
			vrmsInput.setVisibility(View.GONE);
			vrmsUnitSpinner.setVisibility(View.GONE);
			vpLabel.setVisibility(View.VISIBLE);
			vpInput.setVisibility(View.VISIBLE);
			vpUnitSpinner.setVisibility(View.VISIBLE);
			if (srRadio.isChecked() == true) {
				srLabel.setVisibility(View.GONE);
				fmaxLabel.setVisibility(View.VISIBLE);
				srInput.setVisibility(View.GONE);
				fmaxInput.setVisibility(View.VISIBLE);
				slewUnitSpinner.setVisibility(View.GONE);
				freqUnitSpinner.setVisibility(View.VISIBLE);
			}
			// When fmax is not checked, the else branch still runs updateInputMode and
			// resetFields, so every path through this case ends with both calls.
			if (fmaxRadio.isChecked() == true) {
				srLabel.setVisibility(View.VISIBLE);
				fmaxLabel.setVisibility(View.GONE);
				srInput.setVisibility(View.VISIBLE);
				fmaxInput.setVisibility(View.GONE);
				slewUnitSpinner.setVisibility(View.VISIBLE);
				freqUnitSpinner.setVisibility(View.GONE);
				updateInputMode();
				resetFields();
			} else {
				updateInputMode();
				resetFields();
			}
			break;
		case R.id.rbSlewRateInVrms:
			enterValuesLabel.setVisibility(View.VISIBLE);
			vrmsLabel.setVisibility(View.VISIBLE);
			vrmsInput.setVisibility(View.VISIBLE);
			vrmsUnitSpinner.setVisibility(View.VISIBLE);
			vpLabel.setVisibility(View.GONE);
			vpInput.setVisibility(View.GONE);
			vpUnitSpinner.setVisibility(View.GONE);
			if (srRadio.isChecked() == true) {
				srLabel.setVisibility(View.GONE);
				fmaxLabel.setVisibility(View.VISIBLE);
				srInput.setVisibility(View.GONE);
				fmaxInput.setVisibility(View.VISIBLE);
				slewUnitSpinner.setVisibility(View.GONE);
				freqUnitSpinner.setVisibility(View.VISIBLE);
			}
			if (fmaxRadio.isChecked() == true) {
				srLabel.setVisibility(View.VISIBLE);
				fmaxLabel.setVisibility(View.GONE);
				srInput.setVisibility(View.VISIBLE);
				fmaxInput.setVisibility(View.GONE);
				slewUnitSpinner.setVisibility(View.VISIBLE);
				freqUnitSpinner.setVisibility(View.GONE);
				updateInputMode();
				resetFields();
			} else {
				updateInputMode();
				resetFields();
			}
			break;
		case R.id.rbSlewRateVp:
			knownVoltageLabel.setVisibility(View.GONE);
			knownVoltageLabel.setVisibility(View.GONE);
			inVpRadio.setVisibility(View.GONE);
			inVrmsRadio.setVisibility(View.GONE);
			enterValuesLabel.setVisibility(View.VISIBLE);
			vpLabel.setVisibility(View.GONE);
			vrmsLabel.setVisibility(View.GONE);
			srLabel.setVisibility(View.VISIBLE);
			fmaxLabel.setVisibility(View.VISIBLE);
			vpInput.setVisibility(View.GONE);
			vrmsInput.setVisibility(View.GONE);
			srInput.setVisibility(View.VISIBLE);
			fmaxInput.setVisibility(View.VISIBLE);
			vpUnitSpinner.setVisibility(View.GONE);
			vrmsUnitSpinner.setVisibility(View.GONE);
			slewUnitSpinner.setVisibility(View.VISIBLE);
			freqUnitSpinner.setVisibility(View.VISIBLE);
			updateInputMode();
			resetFields();
			break;
		}
	}

	/* User clicks calculate, clear or keypad buttons. */
	@Override
	public void onClick(View view) {
		// useDeviceKeyboard is fixed in bindViews, so exactly one of the two blocks runs per
		// click. The device-keyboard block handles only the calculate and clear buttons.
		if (useDeviceKeyboard == true) {
			switch (view.getId()) {
			case R.id.bBasicCalc:
				// Each radio group holds one checked button, so at most one of these calls runs.
				// Sr and fmax also need a known voltage picked. Vpk needs none.
				if (srRadio.isChecked() == true
						&& inVrmsRadio.isChecked() == true) {
					calcSrFromVrmsFreq();
				}
				if (srRadio.isChecked() == true
						&& inVpRadio.isChecked() == true) {
					calcSrFromVpFreq();
				}
				if (fmaxRadio.isChecked() == true
						&& inVrmsRadio.isChecked() == true) {
					calcFmaxFromVrmsSr();
				}
				if (fmaxRadio.isChecked() == true
						&& inVpRadio.isChecked() == true) {
					calcFmaxFromVpSr();
				}
				if (vpRadio.isChecked() == true) {
					calcVpkFromSr();
				}
				break;
			case R.id.bBasicClear:
				resetFields();
				break;
			}
		}
		if (useDeviceKeyboard == false) {
			try {
				String key = ((Button) view).getText().toString();
				if (vpInput.hasFocus()) {
					focusedInput = vpInput;
				}
				if (vrmsInput.hasFocus()) {
					focusedInput = vrmsInput;
				}
				if (srInput.hasFocus()) {
					focusedInput = srInput;
				}
				if (fmaxInput.hasFocus()) {
					focusedInput = fmaxInput;
				}
				// If no field has had focus yet, focusedInput is still null and this throws. The
				// outer catch turns that into the select-known-value message. focusedInput is only
				// ever overwritten, so a field that lost focus stays the target.
				Editable editString = focusedInput.getText();
				// Digit and dot keys are recognised by their label text. Every other key falls
				// through to the id switch below.
				if ("0123456789.".contains(key)) {
					// Don't allow second decimal point.
					if (key.equals(".") && editString.toString().contains(".")) {
					}
					else {
						if ("0123456789.".contains(key)) {
							focusedInput.append(key);
						}
					}
				}
				switch (view.getId()) {
				case R.id.bNSKBCalc:
					if (srRadio.isChecked() == true
							&& inVrmsRadio.isChecked() == true) {
						calcSrFromVrmsFreq();
					}
					if (srRadio.isChecked() == true
							&& inVpRadio.isChecked() == true) {
						calcSrFromVpFreq();
					}
					if (fmaxRadio.isChecked() == true
							&& inVrmsRadio.isChecked() == true) {
						calcFmaxFromVrmsSr();
					}
					if (fmaxRadio.isChecked() == true
							&& inVpRadio.isChecked() == true) {
						calcFmaxFromVpSr();
					}
					if (vpRadio.isChecked() == true) {
						calcVpkFromSr();
					}
					break;
				case R.id.bNSKBClear:
					resetFields();
					break;
				case R.id.bNSKBBack:
					int cursorPosition = focusedInput.getSelectionStart();
					// getSelectionStart returns -1 with no cursor and 0 at the start. Both are
					// excluded, so backspace only removes the character left of the cursor.
					if ((editString != null) && (cursorPosition > 0)) {
						editString.delete(cursorPosition - 1, cursorPosition);
					}
					break;
				case R.id.bNSKBSign:
					try {
						String temp = focusedInput.getText().toString();
						int tempLength = temp.length();
						// An empty field and a lone "0" are left as they are. Otherwise the sign
						// toggles: "12" becomes "-12" and "-12" becomes "12". The cursor then goes
						// to the end.
						if (tempLength > 0) {
							if (temp.equals("0")) {
							}
							else {
								if (temp.charAt(0) == '-') {
									focusedInput.setText(temp.subSequence(1,
											tempLength));
								}
								else {
									focusedInput.setText("-" + temp);
								}
								focusedInput.setSelection(focusedInput.length());
							}
						}
					}
					catch (IndexOutOfBoundsException exception) {
					}
					break;
				}
			}
			catch (Exception e) {
				// Any exception in the keypad handling, including the null target above, ends here
				// with the same message.
				Toast.makeText(context,
						getString(R.string.select_known_value), Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * Enables user to touch the input fields to have a cursor displayed.
	 * This method is not needed if the app is used just with the device's
	 * keyboard.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.etSlewRateVp) {
			int inType = vpInput.getInputType();
			// TYPE_NULL is set only while the touch is forwarded, so the field moves its cursor
			// and takes focus without the device's soft keyboard opening. The original input type
			// is restored right after, so keypad characters are still accepted.
			vpInput.setInputType(InputType.TYPE_NULL);
			vpInput.onTouchEvent(event);
			vpInput.setInputType(inType);
			vpInput.requestFocus();
			// The cursor is forced to the end, so keypad digits always append, wherever the touch
			// landed.
			vpInput.setSelection(vpInput.getText().length());
		}
		if (v.getId() == R.id.etSlewRateVrms) {
			int inType = vrmsInput.getInputType();
			vrmsInput.setInputType(InputType.TYPE_NULL);
			vrmsInput.onTouchEvent(event);
			vrmsInput.setInputType(inType);
			vrmsInput.requestFocus();
			vrmsInput.setSelection(vrmsInput.getText().length());
		}
		if (v.getId() == R.id.etSlewRateSr) {
			int inType = srInput.getInputType();
			srInput.setInputType(InputType.TYPE_NULL);
			srInput.onTouchEvent(event);
			srInput.setInputType(inType);
			srInput.requestFocus();
			srInput.setSelection(srInput.getText().length());
		}
		if (v.getId() == R.id.etSlewRateFmax) {
			int inType = fmaxInput.getInputType();
			fmaxInput.setInputType(InputType.TYPE_NULL);
			fmaxInput.onTouchEvent(event);
			fmaxInput.setInputType(inType);
			fmaxInput.requestFocus();
			fmaxInput.setSelection(fmaxInput.getText().length());
		}
		// Returning true consumes the event, so the field's own touch handling goes no further
		// than the forwarded call above.
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView must be set before bindViews, which looks up every view through it.
		rootView = inflater.inflate(R.layout.slew_rate, container, false);
		// Adds controller references and other initialization.
		bindViews();
		return (rootView);
	}
}
