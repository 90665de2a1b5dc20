/*
 * Implements a reactance calculator screen: the user picks an inductive or capacitive circuit,
 * then the quantity to solve for, enters the two known values with unit spinners, and gets the
 * answer with an SI prefix. onCheckedChanged drives the form: it offers only the calculation
 * choices that fit the circuit type, shows the input fields the chosen formula needs, and clears
 * inputs on each change. Values are typed either with the device keyboard plus Calc/Clear buttons
 * or with an in-app signed keypad, chosen by a shared preference read once in initViews; onTouch
 * and the keypad branch of onClick serve the keypad. A Calc press in either mode dispatches to one
 * of six calculate methods, each reading two fields, scaling them by spinner multipliers, applying
 * a 2πf formula and writing name, value and prefixed unit to the answer row.
 */
package app.circuit;

import android.app.Activity;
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

/**
 * Fragment that acts as its own listener for the radio groups, every button and the four input
 * fields, so onClick, onCheckedChanged and onTouch tell their sources apart by view id.
 */
public class ReactanceFragment extends Fragment implements View.OnClickListener, 
	RadioGroup.OnCheckedChangeListener, View.OnTouchListener {

	private View rootView;
	private Button calcButton;
	private Button clearButton;
	private TextView selectionLabel, frequencyLabel, capacitorLabel;
	private TextView reactanceLabel, inductorLabel;
	private TextView calculateHeader, enterValuesLabel;
	private EditText frequencyInput, capacitorInput, reactanceInput;
	/**
	 * activeInput is the field that keypad keys edit; it is reassigned from whichever input has
	 * focus at each key press and keeps its previous value when none has focus, so it stays null
	 * until some field has been focused.
	 */
	private EditText inductorInput, activeInput;
	private Spinner reactanceUnitSpinner, frequencyUnitSpinner;
	private Spinner capacitorUnitSpinner, inductorUnitSpinner;
	private TextView answerName, answerValue, answerSymbol;
	private RadioGroup selectionGroup, calculationGroup;
	private RadioButton inductiveButton, capacitiveButton, reactanceButton, 
	frequencyButton, inductanceButton, capacitanceButton;
	/**
	 * Physical quantities in base units after the spinner multiplier is applied; result holds the
	 * most recent answer before SI prefix scaling.
	 */
	private double frequency, capacitance, inductance, reactance, result;
	/**
	 * Multipliers are read from the unit spinners at the moment Calc is pressed, so changing a
	 * unit after typing a value still affects the next calculation.
	 */
	private double frequencyMultiplier, capacitorMultiplier, inductorMultiplier, reactanceMultiplier;
	private SiPrefixMultiplier multiplierHelper;
	private String ohmSymbol, calculatorLabel, calculateLabel, enterAllFieldsMessage;
	private String resultName, resultText;
	private SiFullPrefix scaledValue;
	/**
	 * Read only in initViews, so a change to the preference takes effect only when the view is
	 * created again.
	 */
	private boolean useDeviceKeyboard;
	private Context context;
	private TableLayout signedKeyboard;
	private TableRow answerRow;
	/**
	 * activeBackground is a drawable resource id for the highlighted answer row; idleBackground is
	 * 0, which setBackgroundResource treats as removing the background.
	 */
	private int activeBackground, idleBackground;

	/**
	 * Inflates without attaching to the container, as the fragment manager attaches the returned
	 * view itself; initViews must run after rootView is set because every lookup goes through it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
						 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.reactance, container, false);
		initViews();
		return rootView;
	}

	/**
	 * This method initializes the GUI references to the XML-defined views.
	 * It also sets listeners and initializes much of the data.
	 */
	private void initViews () {
		// Defines the context in which you wish to use this application
		context = getActivity();
		
		// Get a reference to this applications SharedPreferences
		SharedPreferences sharedPrefs = getActivity()
				.getSharedPreferences("sharedPrefs", Activity.MODE_PRIVATE);
		
		// Get the setting for which keyboard the user wants
		useDeviceKeyboard = sharedPrefs.getBoolean("useDeviceKeyboard", true);
		
		// Initialize GUI elements
		selectionLabel = (TextView) rootView.findViewById(R.id.tvReactanceSel);
		// calculateHeader is rewritten by onCheckedChanged to show the chosen quantity, and
		// enterValuesLabel is shown only once a quantity has been chosen.
		calculateHeader = (TextView) rootView.findViewById(R.id.tvReactanceCalculate);
		reactanceLabel = (TextView) rootView.findViewById(R.id.tvReactanceReactance);
		frequencyLabel = (TextView) rootView.findViewById(R.id.tvReactanceFrequency);
		capacitorLabel = (TextView) rootView.findViewById(R.id.tvReactanceCapacitor);
		inductorLabel = (TextView) rootView.findViewById(R.id.tvReactanceInductor);
		answerName = (TextView) rootView.findViewById(R.id.tvReactanceAnsName);
		answerValue = (TextView) rootView.findViewById(R.id.tvReactanceAnsValue);
		answerSymbol = (TextView) rootView.findViewById(R.id.tvReactanceAnsSymbol);
		enterValuesLabel = (TextView) rootView.findViewById(R.id.tvReactanceEnterValues);
		
		// Both groups share this fragment as listener; onCheckedChanged compares the group
		// argument with these fields to know which one changed.
		selectionGroup = (RadioGroup) rootView.findViewById(R.id.rGReactanceSel);
		calculationGroup = (RadioGroup) rootView.findViewById(R.id.rGReactanceCalc);
		selectionGroup.setOnCheckedChangeListener(this);
		calculationGroup.setOnCheckedChangeListener(this);

		inductiveButton = (RadioButton) rootView.findViewById(R.id.rbInductive);
		capacitiveButton = (RadioButton) rootView.findViewById(R.id.rbCapacitive);
		reactanceButton = (RadioButton) rootView.findViewById(R.id.rbReactance);
		frequencyButton = (RadioButton) rootView.findViewById(R.id.rbFrequency);
		inductanceButton = (RadioButton) rootView.findViewById(R.id.rbInductance);
		capacitanceButton = (RadioButton) rootView.findViewById(R.id.rbCapacitance);
		
		// The calculation choices start hidden; picking a circuit type in onCheckedChanged reveals
		// the reactance choice plus frequency and either inductance or capacitance.
		reactanceButton.setVisibility(View.GONE);
		frequencyButton.setVisibility(View.GONE);
		inductanceButton.setVisibility(View.GONE);
		capacitanceButton.setVisibility(View.GONE);
		
		reactanceInput = (EditText) rootView.findViewById(R.id.etReactanceReactance);
		frequencyInput = (EditText) rootView.findViewById(R.id.etReactanceFrequency);
		capacitorInput = (EditText) rootView.findViewById(R.id.etReactanceCapacitor);
		inductorInput = (EditText) rootView.findViewById(R.id.etReactanceInductor);
		
		// With the in-app keyboard, intercept touches so the soft keyboard stays hidden
		if (!useDeviceKeyboard) {
			// Only registered in keypad mode, so with the device keyboard onTouch is never called
			// and the fields behave normally.
			reactanceInput.setOnTouchListener(this);
			frequencyInput.setOnTouchListener(this);
			capacitorInput.setOnTouchListener(this);
			inductorInput.setOnTouchListener(this);
		}
		
		reactanceUnitSpinner = (Spinner) rootView.findViewById(R.id.spReactanceReactance);
		frequencyUnitSpinner = (Spinner) rootView.findViewById(R.id.spReactanceFrequency);
		capacitorUnitSpinner = (Spinner) rootView.findViewById(R.id.spReactanceCapacitor);
		inductorUnitSpinner = (Spinner) rootView.findViewById(R.id.spReactanceInductor);
		
		// The reactance spinner reuses the resistance range list, since reactance is also in ohms;
		// each spinner gets its own adapter built from the matching string array.
		ArrayAdapter<String> reactanceUnitAdapter = new ArrayAdapter<>
				(context, R.layout.spinner_text_item, 
						getResources().getStringArray(R.array.resistance_range));
		reactanceUnitAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		reactanceUnitSpinner.setAdapter(reactanceUnitAdapter);
		
		ArrayAdapter<String> capacitanceUnitAdapter = new ArrayAdapter<>
				(context, R.layout.spinner_text_item, 
						getResources().getStringArray(R.array.capacitance_range));
		capacitanceUnitAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		capacitorUnitSpinner.setAdapter(capacitanceUnitAdapter);
		
		ArrayAdapter<String> frequencyUnitAdapter = new ArrayAdapter<>
				(context, R.layout.spinner_text_item, 
						getResources().getStringArray(R.array.frequency));
		frequencyUnitAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		frequencyUnitSpinner.setAdapter(frequencyUnitAdapter);
		
		ArrayAdapter<String> inductanceUnitAdapter = new ArrayAdapter<>
				(context, R.layout.spinner_text_item, 
						getResources().getStringArray(R.array.inductance_range));
		inductanceUnitAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		inductorUnitSpinner.setAdapter(inductanceUnitAdapter);
		
		// The answer row is highlighted after a successful calculation and returned to
		// idleBackground by clearInputs.
		answerRow = (TableRow) rootView.findViewById(R.id.trAns);
		activeBackground = R.drawable.apptheme_textfield_activated_holo_dark;
		idleBackground = 0;
		
		calcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
		clearButton = (Button) rootView.findViewById(R.id.bBasicClear);
		
		// These keypad buttons are held only as locals because onClick identifies them later by
		// view id and by their text.
		Button signedCalcButton = (Button) rootView.findViewById(R.id.bNSKBCalc);
		Button signedClearButton = (Button) rootView.findViewById(R.id.bNSKBClear);
		Button key0 = (Button) rootView.findViewById(R.id.bNSKB0);
		Button key1 = (Button) rootView.findViewById(R.id.bNSKB1);
		Button key2 = (Button) rootView.findViewById(R.id.bNSKB2);
		Button key3 = (Button) rootView.findViewById(R.id.bNSKB3);
		Button key4 = (Button) rootView.findViewById(R.id.bNSKB4);
		Button key5 = (Button) rootView.findViewById(R.id.bNSKB5);
		Button key6 = (Button) rootView.findViewById(R.id.bNSKB6);
		Button key7 = (Button) rootView.findViewById(R.id.bNSKB7);
		Button key8 = (Button) rootView.findViewById(R.id.bNSKB8);
		Button key9 = (Button) rootView.findViewById(R.id.bNSKB9);
		Button keyDot = (Button) rootView.findViewById(R.id.bNSKBDot);
		Button keyBack = (Button) rootView.findViewById(R.id.bNSKBBack);
		Button keySign = (Button) rootView.findViewById(R.id.bNSKBSign);
		
		calcButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		
		signedCalcButton.setOnClickListener(this);
		signedClearButton.setOnClickListener(this);
		key0.setOnClickListener(this);
		key1.setOnClickListener(this);
		key2.setOnClickListener(this);
		key3.setOnClickListener(this);
		key4.setOnClickListener(this);
		key5.setOnClickListener(this);
		key6.setOnClickListener(this);
		key7.setOnClickListener(this);
		key8.setOnClickListener(this);
		key9.setOnClickListener(this);
		keyDot.setOnClickListener(this);
		keyBack.setOnClickListener(this);
		keySign.setOnClickListener(this);
	
		// Initialize data
		ohmSymbol = getString(R.string.ohm_symbol);
		calculatorLabel = getString(R.string.calculator);
		calculateLabel = getString(R.string.calculate);
		enterAllFieldsMessage = getString(R.string.enter_all_fields);
		
		// Set initial GUI visibility 
		signedKeyboard = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
		// The keypad stays hidden until a quantity to solve for is chosen, when
		// updateKeyboardVisibility shows either it or the Calc/Clear buttons.
		signedKeyboard.setVisibility(View.GONE);
	}
	
	/**
	 * This method clears all the input values and unit spinners.
	 */
	private void clearInputs() {
		// Called on every circuit or quantity change as well as by both Clear buttons, so any
		// earlier answer and typed values never carry over to a new formula.
		capacitorInput.setText("");
		inductorInput.setText("");
		frequencyInput.setText("");
		reactanceInput.setText("");
		answerName.setText("");
		answerValue.setText("");
		answerSymbol.setText("");
		answerRow.setBackgroundResource(idleBackground);
		// The unit spinners return to fixed positions: index 10 for capacitance and index 8 for
		// frequency, inductance and reactance.
		capacitorUnitSpinner.setSelection(10);
		frequencyUnitSpinner.setSelection(8);
		inductorUnitSpinner.setSelection(8);
		reactanceUnitSpinner.setSelection(8);
	}

	/**
	 * This method calculates capacitive reactance.
	 */
	private void calculateXc() {
		// Xc = 1/(2πfC). Example: f = 1000 Hz and C = 1e-6 F give 1/(2π·1000·1e-6) ≈ 159.15 Ω; an
		// empty or unparsable field throws NumberFormatException and shows the toast instead.
		try {
			// Save spinner states
			multiplierHelper = new SiPrefixMultiplier(frequencyUnitSpinner);
			frequencyMultiplier = multiplierHelper.getMultiplier();
			multiplierHelper = new SiPrefixMultiplier(capacitorUnitSpinner);
			capacitorMultiplier = multiplierHelper.getMultiplier();

			// Retrieve editor input values and calculate
			capacitance = Double.parseDouble(capacitorInput.getText().toString())
					* capacitorMultiplier;
			frequency = Double.parseDouble(frequencyInput.getText().toString())
					* frequencyMultiplier;
			result = 1 / (frequency * 2 * Math.PI * capacitance);
			// SiFullPrefix supplies both the displayed number (signedText) and the prefix that is
			// joined with the unit symbol in the answer row.
			scaledValue = new SiFullPrefix(result);
			resultName = "Xc =";
			answerName.setText(resultName);
			answerValue.setText(scaledValue.signedText());
			resultText = scaledValue.getPrefix() + ohmSymbol;
			answerSymbol.setText(resultText);
			highlightAnswer();
		} 
		catch (NumberFormatException except) {
			Toast.makeText(getActivity().getApplicationContext(), 
					enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * This method highlights the answer row background.
	 */
	private void highlightAnswer() {
		// Shared by all six calculate methods as their last step, and only reached when both
		// inputs parsed.
		answerRow.setBackgroundResource(activeBackground);
	}
	
	/**
	 * This method hides the signed number keyboard and the calculate and clear buttons.
	 */
	private void hideButtons() {
		// Used when the circuit type changes, so no entry method is shown until a new quantity to
		// solve for is chosen.
		signedKeyboard.setVisibility(View.GONE);
		calcButton.setVisibility(View.GONE);
		clearButton.setVisibility(View.GONE);
	}
	
	/**
	 * This method calculates frequency in an inductive application.
	 */
	private void calculateFrequencyInductive() {
		// f = X/(2πL). Example: X = 31.4159 Ω and L = 0.1 H give 31.4159/(0.2π) ≈ 50 Hz; the
		// capacitor field is not read in this mode.
		try {
			// Save spinner states
			multiplierHelper = new SiPrefixMultiplier(reactanceUnitSpinner);
			reactanceMultiplier = multiplierHelper.getMultiplier();
			multiplierHelper = new SiPrefixMultiplier(inductorUnitSpinner);
			inductorMultiplier = multiplierHelper.getMultiplier();

			// Retrieve editor input values and calculate
			reactance = Double.parseDouble(reactanceInput.getText().toString())
					* reactanceMultiplier;
			inductance = Double.parseDouble(inductorInput.getText().toString())
					* inductorMultiplier;
			result = reactance / (inductance * 2 * Math.PI);
			scaledValue = new SiFullPrefix(result);
			resultName = "f =";
			answerName.setText(resultName);
			answerValue.setText(scaledValue.signedText());
			resultText = scaledValue.getPrefix() + "Hz";
			answerSymbol.setText(resultText);
			highlightAnswer();
		} 
		catch (NumberFormatException except) {
			Toast.makeText(getActivity().getApplicationContext(), 
					enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * This method manages the visibility of the keyboard depending on the 
	 * user's preference.
	 */
	private void updateKeyboardVisibility() {
		// If the user prefers the device keyboard then hide the other keyboard
		if (useDeviceKeyboard) {
			// Exactly one of the two entry methods is visible: the keypad carries its own Calc and
			// Clear keys, so the basic buttons are hidden when it shows.
			signedKeyboard.setVisibility(View.GONE);
			calcButton.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
		}
		// Otherwise if the user prefers the in-app keyboard then hide the other keys
		if (!useDeviceKeyboard) {
			signedKeyboard.setVisibility(View.VISIBLE);
			calcButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
		}
	}
		
	/**
	 * This method calculates capacitance.
	 */
	private void calculateCapacitance() {
		// C = 1/(2πfX). Example: f = 1000 Hz and X = 159.15 Ω give about 1e-6 F, shown with the
		// prefix from SiFullPrefix plus "F".
		try {
			// Save spinner states
			multiplierHelper = new SiPrefixMultiplier(frequencyUnitSpinner);
			frequencyMultiplier = multiplierHelper.getMultiplier();
			multiplierHelper = new SiPrefixMultiplier(reactanceUnitSpinner);
			reactanceMultiplier = multiplierHelper.getMultiplier();

			// Retrieve editor input values and calculate
			frequency = Double.parseDouble(frequencyInput.getText().toString())
					* frequencyMultiplier;
			reactance = Double.parseDouble(reactanceInput.getText().toString())
					* reactanceMultiplier;
			result = 1 / (frequency * 2 * Math.PI * reactance);
			scaledValue = new SiFullPrefix(result);
			resultName = "C =";
			answerName.setText(resultName);
			answerValue.setText(scaledValue.signedText());
			resultText = scaledValue.getPrefix() + "F";
			answerSymbol.setText(resultText);
			highlightAnswer();
		} 
		catch (NumberFormatException except) {
			Toast.makeText(getActivity().getApplicationContext(), 
					enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * This method calculates inductance.
	 */
	private void calculateInductance() {
		// L = X/(2πf). Example: X = 31.4159 Ω and f = 50 Hz give 31.4159/(100π) ≈ 0.1 H; frequency
		// and reactance are the only fields read.
		try {
			// Save spinner states
			multiplierHelper = new SiPrefixMultiplier(frequencyUnitSpinner);
			frequencyMultiplier = multiplierHelper.getMultiplier();
			multiplierHelper = new SiPrefixMultiplier(reactanceUnitSpinner);
			reactanceMultiplier = multiplierHelper.getMultiplier();

			// Retrieve editor input values and calculate
			reactance = Double.parseDouble(reactanceInput.getText().toString())
					* reactanceMultiplier;
			frequency = Double.parseDouble(frequencyInput.getText().toString())
					* frequencyMultiplier;
			result = reactance / (frequency * 2 * Math.PI);
			scaledValue = new SiFullPrefix(result);
			resultName = "L =";
			answerName.setText(resultName);
			answerValue.setText(scaledValue.signedText());
			resultText = scaledValue.getPrefix() + "H";
			answerSymbol.setText(resultText);
			highlightAnswer();
		} 
		catch (NumberFormatException except) {
			Toast.makeText(getActivity().getApplicationContext(), 
					enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * This method calculates inductive reactance.
	 */
	private void calculateXl() {
		// Xl = 2πfL. Example: f = 50 Hz and L = 0.1 H give 2π·50·0.1 ≈ 31.4159 Ω; negative input
		// from the keypad sign key yields a negative result, hence signedText.
		try {
			// Save spinner states
			multiplierHelper = new SiPrefixMultiplier(frequencyUnitSpinner);
			frequencyMultiplier = multiplierHelper.getMultiplier();
			multiplierHelper = new SiPrefixMultiplier(inductorUnitSpinner);
			inductorMultiplier = multiplierHelper.getMultiplier();

			// Retrieve editor input values and calculate
			frequency = Double.parseDouble(frequencyInput.getText().toString())
					* frequencyMultiplier;
			inductance = Double.parseDouble(inductorInput.getText().toString())
					* inductorMultiplier;
			result = frequency * 2 * Math.PI * inductance;
			scaledValue = new SiFullPrefix(result);
			resultName = "Xl =";
			answerName.setText(resultName);
			answerValue.setText(scaledValue.signedText());
			resultText = scaledValue.getPrefix() + ohmSymbol;
			answerSymbol.setText(resultText);
			highlightAnswer();
		} 
		catch (NumberFormatException except) {
			Toast.makeText(getActivity().getApplicationContext(), 
					enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * This method calculates frequency in a capacitive application.
	 */
	private void calculateFrequencyCapacitive() {
		// f = 1/(2πXC). Example: X = 159.15 Ω and C = 1e-6 F give about 1000 Hz; the inductor
		// field is not read in this mode.
		try {
			// Save spinner states
			multiplierHelper = new SiPrefixMultiplier(reactanceUnitSpinner);
			reactanceMultiplier = multiplierHelper.getMultiplier();
			multiplierHelper = new SiPrefixMultiplier(capacitorUnitSpinner);
			capacitorMultiplier = multiplierHelper.getMultiplier();

			// Retrieve editor input values and calculate
			reactance = Double.parseDouble(reactanceInput.getText().toString())
					* reactanceMultiplier;
			capacitance = Double.parseDouble(capacitorInput.getText().toString())
					* capacitorMultiplier;
			result = 1 / (reactance * 2 * Math.PI * capacitance);
			scaledValue = new SiFullPrefix(result);
			resultName = "f =";
			answerName.setText(resultName);
			answerValue.setText(scaledValue.signedText());
			resultText = scaledValue.getPrefix() + "Hz";
			answerSymbol.setText(resultText);
			highlightAnswer();
		} 
		catch (NumberFormatException except) {
			Toast.makeText(getActivity().getApplicationContext(), 
					enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Runs in two phases: first the header labels are updated from the checked button's text, then
	 * the switch and the trailing if-chain set which choices, fields and entry controls are
	 * visible for the new state.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Get if one of the RadioButtons is in the checked state
		int checkedButtonId = group.getCheckedRadioButtonId();
		// getCheckedRadioButtonId returns -1 while a group has nothing checked, as happens during
		// clearCheck, so no label is rewritten then.
		if (checkedButtonId != -1) { // One of the RadioButtons is in the checked state
			if (group.equals(selectionGroup)) {
				RadioButton checkedRadioButton = (RadioButton) rootView.findViewById(checkedButtonId);
				// Get the text of the checked RadioButton
				String buttonText = checkedRadioButton.getText().toString();
				// Add checkedRadioButton selection mode to the text of selectionLabel 
				buttonText = calculatorLabel + ": " + buttonText; 
				// Write the mode text on selectionLabel
				selectionLabel.setText(buttonText);
				// Choosing a circuit type resets the header to the plain calculate label, matching
				// the calculation choice that is cleared below.
				calculateHeader.setText(calculateLabel);
			} else if (group.equals(calculationGroup)) {
				RadioButton checkedRadioButton = (RadioButton) rootView.findViewById(checkedButtonId);
				// Get the text of the checked RadioButton
				String buttonText = checkedRadioButton.getText().toString();
				// Add checkedRadioButton calculation mode to the text of calculateHeader 
				buttonText = calculateLabel + ": " + buttonText; 
				// Write the mode text on calculateHeader
				calculateHeader.setText(buttonText);
			}
		}
		
		// checkedId is -1 when a group is cleared, and any id not listed falls to default, which
		// returns before the shared visibility steps run.
		switch (checkedId) {
		// An inductive circuit can solve for frequency or inductance but not capacitance; the
		// reactance choice is revealed in the circuit-type branch below.
		case R.id.rbInductive:
			capacitanceButton.setVisibility(View.GONE);
			frequencyButton.setVisibility(View.VISIBLE);
			inductanceButton.setVisibility(View.VISIBLE);
		break;
		case R.id.rbCapacitive:
			capacitanceButton.setVisibility(View.VISIBLE);
			frequencyButton.setVisibility(View.VISIBLE);
			inductanceButton.setVisibility(View.GONE);
		break;
		// Solving for reactance needs frequency plus the component matching the circuit type, so
		// the reactance field itself is hidden.
		case R.id.rbReactance:
			if (inductiveButton.isChecked()) {
				inductorLabel.setVisibility(View.VISIBLE);
				inductorInput.setVisibility(View.VISIBLE);
				inductorUnitSpinner.setVisibility(View.VISIBLE);
				capacitorLabel.setVisibility(View.GONE);
				capacitorInput.setVisibility(View.GONE);
				capacitorUnitSpinner.setVisibility(View.GONE);
			}
			else if (capacitiveButton.isChecked()) {
				capacitorLabel.setVisibility(View.VISIBLE);
				capacitorInput.setVisibility(View.VISIBLE);
				capacitorUnitSpinner.setVisibility(View.VISIBLE);
				inductorLabel.setVisibility(View.GONE);
				inductorInput.setVisibility(View.GONE);
				inductorUnitSpinner.setVisibility(View.GONE);
			}
			frequencyLabel.setVisibility(View.VISIBLE);
			frequencyInput.setVisibility(View.VISIBLE);
			frequencyUnitSpinner.setVisibility(View.VISIBLE);
			reactanceLabel.setVisibility(View.GONE);
			reactanceInput.setVisibility(View.GONE);
			reactanceUnitSpinner.setVisibility(View.GONE);
			break;
		// Solving for L or C needs frequency and reactance; the component fields are hidden for
		// both cases in the branch after the switch.
		case R.id.rbInductance:
			frequencyLabel.setVisibility(View.VISIBLE);
			frequencyInput.setVisibility(View.VISIBLE);
			frequencyUnitSpinner.setVisibility(View.VISIBLE);
			reactanceLabel.setVisibility(View.VISIBLE);
			reactanceInput.setVisibility(View.VISIBLE);
			reactanceUnitSpinner.setVisibility(View.VISIBLE);
			capacitorUnitSpinner.setVisibility(View.VISIBLE);
		break;
		case R.id.rbCapacitance:
			frequencyLabel.setVisibility(View.VISIBLE);
			frequencyInput.setVisibility(View.VISIBLE);
			frequencyUnitSpinner.setVisibility(View.VISIBLE);
			reactanceLabel.setVisibility(View.VISIBLE);
			reactanceInput.setVisibility(View.VISIBLE);
			reactanceUnitSpinner.setVisibility(View.VISIBLE);
		break;
		// Solving for frequency needs reactance plus the circuit's component, so the frequency
		// field is hidden.
		case R.id.rbFrequency:
			if (inductiveButton.isChecked()) {
				inductorLabel.setVisibility(View.VISIBLE);
				inductorInput.setVisibility(View.VISIBLE);
				inductorUnitSpinner.setVisibility(View.VISIBLE);
				capacitorLabel.setVisibility(View.GONE);
				capacitorInput.setVisibility(View.GONE);
				capacitorUnitSpinner.setVisibility(View.GONE);
			}
			else if (capacitiveButton.isChecked()) {
				capacitorLabel.setVisibility(View.VISIBLE);
				capacitorInput.setVisibility(View.VISIBLE);
				capacitorUnitSpinner.setVisibility(View.VISIBLE);
				inductorLabel.setVisibility(View.GONE);
				inductorInput.setVisibility(View.GONE);
				inductorUnitSpinner.setVisibility(View.GONE);
			}
			reactanceLabel.setVisibility(View.VISIBLE);
			reactanceInput.setVisibility(View.VISIBLE);
			reactanceUnitSpinner.setVisibility(View.VISIBLE);
			frequencyLabel.setVisibility(View.GONE);
			frequencyInput.setVisibility(View.GONE);
			frequencyUnitSpinner.setVisibility(View.GONE);
		break;
		default:
			return;
		}
		// Choosing a circuit type starts over: every input field and both entry methods are hidden
		// until a quantity is chosen again.
		if ((checkedId == R.id.rbInductive) || (checkedId == R.id.rbCapacitive)) {
			// A new circuit type was chosen: reset the calculation choice
			reactanceButton.setVisibility(View.VISIBLE);
			calculateHeader.setVisibility(View.VISIBLE);
			frequencyLabel.setVisibility(View.GONE);
			frequencyInput.setVisibility(View.GONE);
			frequencyUnitSpinner.setVisibility(View.GONE);
			reactanceLabel.setVisibility(View.GONE);
			reactanceInput.setVisibility(View.GONE);
			reactanceUnitSpinner.setVisibility(View.GONE);
			inductorLabel.setVisibility(View.GONE);
			inductorInput.setVisibility(View.GONE);
			inductorUnitSpinner.setVisibility(View.GONE);
			capacitorLabel.setVisibility(View.GONE);
			capacitorInput.setVisibility(View.GONE);
			capacitorUnitSpinner.setVisibility(View.GONE);
			hideButtons();
			enterValuesLabel.setVisibility(View.GONE);
			// The listener is detached so that clearCheck does not invoke this method again while
			// the reset is in progress, then reattached for the next user choice.
			calculationGroup.setOnCheckedChangeListener(null);
			calculationGroup.clearCheck();
			calculationGroup.setOnCheckedChangeListener(this);
			clearInputs();
		} else if ((checkedId == R.id.rbInductance) || (checkedId == R.id.rbCapacitance)) {
			inductorLabel.setVisibility(View.GONE);
			inductorInput.setVisibility(View.GONE);
			inductorUnitSpinner.setVisibility(View.GONE);
			capacitorLabel.setVisibility(View.GONE);
			capacitorInput.setVisibility(View.GONE);
			capacitorUnitSpinner.setVisibility(View.GONE);
			// Update keyboard visibility
			updateKeyboardVisibility();
			enterValuesLabel.setVisibility(View.VISIBLE);
			// Focus goes to the first visible field so keypad input has a target straight away.
			reactanceInput.requestFocus();
			clearInputs();
		} else {
			// Update keyboard visibility
			updateKeyboardVisibility();
			// In reactance mode frequency is the first visible field; in frequency mode reactance
			// is.
			enterValuesLabel.setVisibility(View.VISIBLE);
			// Frequency is hidden when it is the quantity being solved for.
			if (checkedId == R.id.rbFrequency)
				reactanceInput.requestFocus();
			else
				frequencyInput.requestFocus();
			clearInputs();
		}
	
	}

	@Override
	public void onClick(View view) {
		// With the device keyboard only the basic Calc and Clear buttons are handled; keypad ids
		// are never matched here.
		if (useDeviceKeyboard) {
			switch(view.getId()) {
            // Each branch pairs one circuit type with one quantity to solve for; when no pair is
            // checked, nothing is calculated.
            case R.id.bBasicCalc: {					
				if (inductiveButton.isChecked() && reactanceButton.isChecked())
					calculateXl();
				if (inductiveButton.isChecked() && frequencyButton.isChecked())
					calculateFrequencyInductive();
				if (inductiveButton.isChecked() && inductanceButton.isChecked())
					calculateInductance();
				if (capacitiveButton.isChecked() && reactanceButton.isChecked())
					calculateXc();
				if (capacitiveButton.isChecked() && frequencyButton.isChecked())
					calculateFrequencyCapacitive();
				if (capacitiveButton.isChecked() && capacitanceButton.isChecked())
					calculateCapacitance();
                break;
            }
            case R.id.bBasicClear: {
            	clearInputs();
                break;
            }
			}
		}
		
		// If the user prefers to use the signed number keyboard
		if (!useDeviceKeyboard) {
			// Any exception in keypad handling, including a null activeInput when no field has
			// been focused yet, is caught below and shown as the select-known-value toast.
			try {
				// Get the text of the touched button
				String temp = ((Button) view).getText().toString();
				
				// The input field that has focus becomes activeInput
				if (reactanceInput.hasFocus()) 
					activeInput = reactanceInput;
				if (capacitorInput.hasFocus())
					activeInput = capacitorInput;
				if (frequencyInput.hasFocus())
					activeInput = frequencyInput;
				if (inductorInput.hasFocus())
					activeInput = inductorInput;
				// The text of the active input, edited in place below
				Editable editable = activeInput.getText();

				// Digit and point keys are recognised by their button text; append adds the
				// character at the end of the field's text.
				if ("0123456789.".contains(temp)) {
					// If the decimal point is already present do nothing
					if (temp.equals(".") && editable.toString().contains(".")) {
						Toast.makeText(context, "'.'" , Toast.LENGTH_SHORT)
						.show();
					} // Otherwise insert the typed character in the pointed
					  // input location
					else if ("0123456789.".contains(temp)) {
						activeInput.append(temp);
					}
				}
				// Take care of the non-numeric operations
				switch (view.getId()) {
				// Toggles a leading minus sign: "12" becomes "-12" and back to "12"; an empty
				// field or a lone "0" is left as it is, and the cursor is moved to the end
				// afterwards.
				case R.id.bNSKBSign: // The user typed the sign button
						String inputText = activeInput.getText().toString();
						int strLength = inputText.length();
						if (strLength > 0) {
							try {
								if (!inputText.equals("0")) {
									if (inputText.charAt(0) == '-')
										activeInput.setText(inputText.subSequence(1, strLength));	
									else {
										inputText = "-" + inputText;
										activeInput.setText(inputText);
									}
									activeInput.setSelection(activeInput.length());
								}
							} catch (IndexOutOfBoundsException except) {
								Toast.makeText(context, "Error", Toast.LENGTH_SHORT)
										.show();
							}
						}
						break;
				// Deletes the character just before the cursor. Example: "3.14" with the cursor at
				// 4 becomes "3.1"; at position 0 nothing is deleted.
				case R.id.bNSKBBack: { // The user typed backspace
					int cursorPos = activeInput.getSelectionStart();
					if (editable != null) {						
						if (cursorPos > 0) {
							editable.delete(cursorPos - 1, cursorPos);
						}
					}
				break;
				}
				// Same dispatch as the basic Calc button, reached only in keypad mode.
				case R.id.bNSKBCalc: {					
					if (inductiveButton.isChecked() && reactanceButton.isChecked())
						calculateXl();
					if (inductiveButton.isChecked() && frequencyButton.isChecked())
						calculateFrequencyInductive();
					if (inductiveButton.isChecked() && inductanceButton.isChecked())
						calculateInductance();
					if (capacitiveButton.isChecked() && reactanceButton.isChecked())
						calculateXc();
					if (capacitiveButton.isChecked() && frequencyButton.isChecked())
						calculateFrequencyCapacitive();
					if (capacitiveButton.isChecked() && capacitanceButton.isChecked())
						calculateCapacitance();
                    break;
                }
                // Clears the same fields and spinners as the basic Clear button.
                case R.id.bNSKBClear: {
                	clearInputs();
                    break;
                }
				}	
			} catch (Exception except) {
				Toast.makeText(context,
						getString(R.string.select_known_value), 
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Consumes every touch on the four inputs so the default handling, which would raise the soft
	 * keyboard, does not run.
	 */
	@Override
	public boolean onTouch (View view, MotionEvent event) {
		// Let the touch place the cursor while input type 0 keeps the soft
		// keyboard from appearing, then restore the input type and focus the field.
		EditText touchedInput;
		switch (view.getId()) {
        case R.id.etReactanceReactance: {
        		// The saved input type is restored right after the touch is processed under
        		// TYPE_NULL, so the field keeps its original type for later use.
        		int inType = reactanceInput.getInputType();
        		reactanceInput.setInputType(InputType.TYPE_NULL);
        		reactanceInput.onTouchEvent(event);
        		reactanceInput.setInputType(inType);
        		reactanceInput.requestFocus();
        		touchedInput = reactanceInput;
        		break;
        	}
            case R.id.etReactanceInductor: {
        		int inType = inductorInput.getInputType();
        		inductorInput.setInputType(InputType.TYPE_NULL);
        		inductorInput.onTouchEvent(event);
        		inductorInput.setInputType(inType);
        		inductorInput.requestFocus();
        		touchedInput = inductorInput;
        		break;
            }
            case R.id.etReactanceFrequency: {
        		int inType = frequencyInput.getInputType();
        		frequencyInput.setInputType(InputType.TYPE_NULL);
        		frequencyInput.onTouchEvent(event);
        		frequencyInput.setInputType(inType);
        		frequencyInput.requestFocus();
        		touchedInput = frequencyInput;
        		break;
            }
            case R.id.etReactanceCapacitor: {
            		int inType = capacitorInput.getInputType();
            		capacitorInput.setInputType(InputType.TYPE_NULL);
            		capacitorInput.onTouchEvent(event);
            		capacitorInput.setInputType(inType);
            		capacitorInput.requestFocus();
            		touchedInput = capacitorInput;
                    break;
            }
            default:
            	// Only the four input fields are registered with this listener; any other view id
            	// is consumed without action.
            	return true;
        }
            // Now that the input is focused make sure the cursor is immediately 
            // after the input text
            touchedInput.setSelection(touchedInput.getText().length());
			// The selection set just above places the cursor after the text whatever point was
			// touched, so keypad digits and backspace act at the end.
			return true;
	}

}
