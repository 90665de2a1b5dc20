/*
 * Calculates one of heat energy, current, resistance, time or power from Joule's law Q = I²·R·t,
 * with P = Q/t. onCreateView inflates the layout and bindViews wires up the spinners, buttons and
 * radio group. Choosing a radio button in onCheckedChanged clears everything, hides the row of the
 * unknown quantity and shows the matching keyboard. A calculate press in onClick runs the calc
 * method whose radio button is checked; it scales each typed value by its spinner's multiplier,
 * computes, formats the result with a prefix and highlights the answer row. A stored preference
 * chooses between the device keyboard and a built-in keypad driven through onTouch and onClick.
 */
package app.circuit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

import prefix.SiPrefixMultiplier;
import units2.SiFullPrefix;
import units2.SiSmallPrefix;

/**
 * Listens to its own buttons, the touches on its input fields and the radio group. The calc
 * methods share the value and scale fields below, and each run overwrites them from the current
 * inputs.
 */
public class JoulesLawFragment extends Fragment implements OnClickListener,
		OnTouchListener, OnCheckedChangeListener {

	/**
	 * Set in onCreateView before bindViews runs; every widget lookup in bindViews and
	 * onCheckedChanged goes through it.
	 */
	private View rootView;
	private Context context;
	/**
	 * Read once from preferences in bindViews. True routes clicks through the basic calc and clear
	 * buttons; false routes them through the built-in keypad and turns on the keyboard suppression
	 * in onTouch.
	 */
	private boolean useDeviceKeyboard;

	// For converting number with units to number without units
	private SiPrefixMultiplier unitScaleReader;

	// For converting to prefix and custom units
	private SiFullPrefix resultValue;

	// Calculation Values
	private double energyScale, currentScale, resistanceScale, timeScale,
			current, resistance, time, energy;

	// For highlighting the result
	private int highlightBackground, plainBackground;

	// Basic keyboard objects
	private Button basicCalcButton, basicClearButton;
	/**
	 * Hidden in bindViews and shown by updateKeyboardVisibility only when the device keyboard is
	 * off.
	 */
	private TableLayout keyboardLayout;

	// Strings
	private String ohmSymbol, enterAllFieldsMessage, calculateLabel;

	// Widget references
	private Spinner spinnerEnergy, spinnerCurrent, spinnerResistance,
			spinnerTime;
	/**
	 * The radio group lets only one of these be checked at a time, and onClick uses them to pick
	 * which calc method runs.
	 */
	private RadioButton radioEnergy, radioCurrent, radioResistance, radioTime,radioPower;
	private TextView resultName, calculateText, resultValueText, resultSymbol,
			labelEnergy, labelCurrent, labelResistance, labelTime,labelEnterValues;
	private EditText energyInput, currentInput, resistanceInput, timeInput;
	private TableRow answerRow; // For result highlighting
	/**
	 * Holds the last input that had focus when a keypad key was pressed and keeps it between
	 * presses; it stays null until a key is pressed while a field has focus.
	 */
	private EditText focusedInput;

	/**
	 * Solves I = √(Q / (R·t)). Example: 200 J, 5 Ω and 10 s give √(200 / 50) = 2 A. A negative
	 * ratio gives NaN from Math.sqrt, and a zero R or t gives a non-finite value rather than an
	 * exception.
	 */
	private void calcCurrent() {
		try {

			// Parse user input and
			// convert numbers with units to scaled number for calculating
			unitScaleReader = new SiPrefixMultiplier(spinnerEnergy);
			energyScale = unitScaleReader.getMultiplier();
			unitScaleReader = new SiPrefixMultiplier(spinnerResistance);
			resistanceScale = unitScaleReader.getMultiplier();
			// Time is an input here, so its multiplier must be refreshed from the time spinner
			// before the time field is parsed.
			updateTimeScale();

			// An empty or non-numeric field makes parseDouble throw NumberFormatException, which
			// skips the rest of the method and shows the enter-all-fields toast.
			energy = Double.parseDouble(energyInput.getText().toString())
					* energyScale;
			resistance = Double.parseDouble(resistanceInput.getText()
					.toString()) * resistanceScale;
			time = Double.parseDouble(timeInput.getText().toString())
					* timeScale;

			// Calculate result
			current = Math.sqrt(energy / (resistance * time));

			// Convert for displaying neat number and appropriate units
			resultValue = new SiFullPrefix(current);

			// display result
			resultName.setText("I =");
			resultValueText.setText(resultValue.signedText());
			resultSymbol.setText(resultValue.getPrefix() + "A");
			highlightResult();

		} catch (NumberFormatException e) {
			Toast.makeText(getActivity().getApplicationContext(),
					enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Solves P = Q / t using only the energy and time fields, the only two shown in power mode.
	 * Example: 200 J over 10 s gives 20 W.
	 */
	private void calcPower() {
		try {

			// Parse user input and
			// convert numbers with units to scaled number for calculating
			unitScaleReader = new SiPrefixMultiplier(spinnerEnergy);
			energyScale = unitScaleReader.getMultiplier();
			updateTimeScale();

			energy = Double.parseDouble(energyInput.getText().toString())
					* energyScale;
			time = Double.parseDouble(timeInput.getText().toString())
					* timeScale;

			// Calculate result
			double powerResult = energy / time;

			// Convert for displaying neat number and appropriate units
			resultValue = new SiFullPrefix(powerResult);

			// display result;
			resultName.setText("P =");
			resultValueText.setText(resultValue.signedText());
			resultSymbol.setText(resultValue.getPrefix() + "W");
			highlightResult();

		} catch (NumberFormatException e) {
			Toast.makeText(getActivity().getApplicationContext(),
					enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Q = I²·R·t, with the result stored in the energy field. Example: 2 A, 5 Ω and 10 s give 4 × 5
	 * × 10 = 200 J.
	 */
	private void calcEnergy() {
		try {

			// Parse user input and
			// convert numbers with units to scaled number for calculating
			unitScaleReader = new SiPrefixMultiplier(spinnerCurrent);
			currentScale = unitScaleReader.getMultiplier();
			unitScaleReader = new SiPrefixMultiplier(spinnerResistance);
			resistanceScale = unitScaleReader.getMultiplier();
			updateTimeScale();

			current = Double.parseDouble(currentInput.getText().toString())
					* currentScale;
			resistance = Double.parseDouble(resistanceInput.getText()
					.toString()) * resistanceScale;
			time = Double.parseDouble(timeInput.getText().toString())
					* timeScale;

			// Calculate result
			energy = Math.pow(current, 2) * resistance * time;

			// Convert for displaying neat number and appropriate units
			resultValue = new SiFullPrefix(energy);

			// display result;
			resultName.setText("Q =");
			resultValueText.setText(resultValue.signedText());
			resultSymbol.setText(resultValue.getPrefix() + "J");
			highlightResult();

		} catch (NumberFormatException e) {
			Toast.makeText(getActivity().getApplicationContext(),
					enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Solves R = Q / (I²·t). Example: 200 J, 2 A and 10 s give 200 / (4 × 10) = 5 Ω. A zero
	 * current or time gives a non-finite result rather than an exception.
	 */
	private void calcResistance() {
		try {

			// Parse user input and
			// convert numbers with units to scaled number for calculating
			unitScaleReader = new SiPrefixMultiplier(spinnerEnergy);
			energyScale = unitScaleReader.getMultiplier();
			unitScaleReader = new SiPrefixMultiplier(spinnerCurrent);
			currentScale = unitScaleReader.getMultiplier();
			updateTimeScale();

			energy = Double.parseDouble(energyInput.getText().toString())
					* energyScale;
			current = Double.parseDouble(currentInput.getText().toString())
					* currentScale;
			time = Double.parseDouble(timeInput.getText().toString())
					* timeScale;

			// Calculate result
			resistance = energy / (Math.pow(current, 2) * time);

			// Convert for displaying neat number and appropriate units
			resultValue = new SiFullPrefix(resistance);

			// display result;
			resultName.setText("R =");
			resultValueText.setText(resultValue.signedText());
			// The ohm sign comes from the string resource loaded in bindViews.
			resultSymbol.setText(resultValue.getPrefix() + ohmSymbol);
			highlightResult();

		} catch (NumberFormatException e) {
			Toast.makeText(getActivity().getApplicationContext(),
					enterAllFieldsMessage, Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * Solves t = Q / (I²·R). Example: 200 J, 2 A and 5 Ω give 200 / (4 × 5) = 10 s. Time is the
	 * output here, so updateTimeScale is not called and the time spinner plays no part.
	 */
	private void calcTime() {
		try {

			// Parse user input and
			// convert numbers with units to scaled number for calculating
			unitScaleReader = new SiPrefixMultiplier(spinnerEnergy);
			energyScale = unitScaleReader.getMultiplier();
			unitScaleReader = new SiPrefixMultiplier(spinnerCurrent);
			currentScale = unitScaleReader.getMultiplier();
			unitScaleReader = new SiPrefixMultiplier(spinnerResistance);
			resistanceScale = unitScaleReader.getMultiplier();

			energy = Double.parseDouble(energyInput.getText().toString())
					* energyScale;
			current = Double.parseDouble(currentInput.getText().toString())
					* currentScale;
			resistance = Double.parseDouble(resistanceInput.getText()
					.toString()) * resistanceScale;

			// Calculate result
			time = energy / (Math.pow(current, 2) * resistance);

			// Convert for displaying neat number and appropriate units
			SiSmallPrefix timeResultValue = new SiSmallPrefix(time);

			// display result;
			resultName.setText("t =");
			// The time result is formatted by SiSmallPrefix, while the other calc methods use
			// SiFullPrefix.
			resultValueText.setText(timeResultValue.signedText());
			resultSymbol.setText(timeResultValue.getPrefix() + "s");
			highlightResult();

		} catch (NumberFormatException e) {
			Toast.makeText(getActivity().getApplicationContext(),
					enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Maps the time spinner position to a factor: 0 gives 1, 1 gives 10⁻³, 2 gives 10⁻⁶ and 3
	 * gives 10⁻⁹, so 5 entered at position 1 becomes 0.005. Any other position leaves timeScale at
	 * its previous value, which is 0.0 before the first match.
	 */
	private void updateTimeScale() {
		// Double check spinner order and item positions if
		// changes are made to the resource array
		if (spinnerTime.getSelectedItemPosition() == 0) {
			timeScale = 1;
		}
		if (spinnerTime.getSelectedItemPosition() == 1) {
			timeScale = Math.pow(10, -3);
		}
		if (spinnerTime.getSelectedItemPosition() == 2) {
			timeScale = Math.pow(10, -6);
		}
		if (spinnerTime.getSelectedItemPosition() == 3) {
			timeScale = Math.pow(10, -9);
		}
	}

	/**
	 * Empties all inputs and the answer, resets the spinners and removes the answer highlight. It
	 * runs on every radio change and from both clear buttons.
	 */
	private void clearFields() {
		energyInput.setText("");
		currentInput.setText("");
		resistanceInput.setText("");
		timeInput.setText("");
		resultName.setText("");
		resultValueText.setText("");
		resultSymbol.setText("");
		// The prefix spinners return to position 8 and the time spinner to position 0, which
		// updateTimeScale reads as a factor of 1.
		spinnerEnergy.setSelection(8);
		spinnerCurrent.setSelection(8);
		spinnerResistance.setSelection(8);
		spinnerTime.setSelection(0);

		// Reset result highlight
		answerRow.setBackgroundResource(plainBackground);
	}

	private void highlightResult() {
		answerRow.setBackgroundResource(highlightBackground);
	}

	/**
	 * Looks up every widget, fills the four spinners from string arrays and registers this
	 * fragment as their listener. rootView must already be set, so it runs only from onCreateView
	 * after the inflate.
	 */
	private void bindViews() {
		context = getActivity();

		// Find out whether to use built in keyboard or device keyboard
		SharedPreferences sp = getActivity().getSharedPreferences("sharedPrefs",
				Context.MODE_PRIVATE);
		// A missing preference defaults to true, which selects the device keyboard.
		useDeviceKeyboard = sp.getBoolean("useDeviceKeyboard", true);

		// Get references to widgets
		ImageView image = (ImageView) rootView
				.findViewById(R.id.ivJoulesLaw);
		image.setImageResource(R.drawable.joules_law_heating);
		labelEnterValues = (TextView) rootView
				.findViewById(R.id.tvJoulesLawEnterValues);
		labelEnergy = (TextView) rootView.findViewById(R.id.tvJoulesLawQ);
		labelCurrent = (TextView) rootView.findViewById(R.id.tvJoulesLawI);
		labelTime = (TextView) rootView.findViewById(R.id.tvJoulesLawT);
		labelResistance = (TextView) rootView.findViewById(R.id.tvJoulesLawR);
		resultName = (TextView) rootView.findViewById(R.id.tvJoulesLawAnsName);
		resultValueText = (TextView) rootView
				.findViewById(R.id.tvJoulesLawAnsValue);
		resultSymbol = (TextView) rootView
				.findViewById(R.id.tvJoulesLawAnsSymbol);
		calculateText = (TextView) rootView
				.findViewById(R.id.tvJoulesLawCalculate);
		energyInput = (EditText) rootView.findViewById(R.id.etJoulesLawQ);
		currentInput = (EditText) rootView.findViewById(R.id.etJoulesLawI);
		timeInput = (EditText) rootView.findViewById(R.id.etJoulesLawT);
		resistanceInput = (EditText) rootView.findViewById(R.id.etJoulesLawR);

		// Touch listeners are attached only for the built-in keypad, so onTouch never runs while
		// the device keyboard is in use.
		if (useDeviceKeyboard == false) {
			energyInput.setOnTouchListener(this);
			currentInput.setOnTouchListener(this);
			timeInput.setOnTouchListener(this);
			resistanceInput.setOnTouchListener(this);
		}

		// Get reference to spinner and populate with data from string array
		spinnerEnergy = (Spinner) rootView.findViewById(R.id.spJoulesLawQ);
		spinnerCurrent = (Spinner) rootView.findViewById(R.id.spJoulesLawI);
		spinnerTime = (Spinner) rootView.findViewById(R.id.spJoulesLawT);
		spinnerResistance = (Spinner) rootView.findViewById(R.id.spJoulesLawR);

		ArrayAdapter<CharSequence> adapterEnergy = new ArrayAdapter<CharSequence>(
				context, R.layout.spinner_text_item, getResources()
						.getStringArray(R.array.energy));
		adapterEnergy.setDropDownViewResource(R.layout.spinner_list_item);
		spinnerEnergy.setAdapter(adapterEnergy);

		ArrayAdapter<CharSequence> adapterCurrent = new ArrayAdapter<CharSequence>(
				context, R.layout.spinner_text_item, getResources()
						.getStringArray(R.array.current_range));
		adapterCurrent.setDropDownViewResource(R.layout.spinner_list_item);
		spinnerCurrent.setAdapter(adapterCurrent);

		ArrayAdapter<CharSequence> adapterResistance = new ArrayAdapter<CharSequence>(
				context, R.layout.spinner_text_item, getResources()
						.getStringArray(R.array.resistance_range));
		adapterResistance.setDropDownViewResource(R.layout.spinner_list_item);
		spinnerResistance.setAdapter(adapterResistance);

		ArrayAdapter<CharSequence> adapterTime = new ArrayAdapter<CharSequence>(
				context, R.layout.spinner_text_item, getResources()
						.getStringArray(R.array.time));
		adapterTime.setDropDownViewResource(R.layout.spinner_list_item);
		spinnerTime.setAdapter(adapterTime);

		// Gets reference to answer row
		answerRow = (TableRow) rootView.findViewById(R.id.trAns);

		// Set background colours for highlighting the answer values
		highlightBackground = R.drawable.apptheme_textfield_activated_holo_dark;
		plainBackground = 0;

		// ////// Keyboard /////////////

		// Basic Keyboard
		basicCalcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
		basicClearButton = (Button) rootView.findViewById(R.id.bBasicClear);

		// Numerical Keyboard Buttons
		Button calc = (Button) rootView.findViewById(R.id.bNSKBCalc);
		Button clear = (Button) rootView.findViewById(R.id.bNSKBClear);
		Button button0 = (Button) rootView.findViewById(R.id.bNSKB0);
		Button button1 = (Button) rootView.findViewById(R.id.bNSKB1);
		Button button2 = (Button) rootView.findViewById(R.id.bNSKB2);
		Button button3 = (Button) rootView.findViewById(R.id.bNSKB3);
		Button button4 = (Button) rootView.findViewById(R.id.bNSKB4);
		Button button5 = (Button) rootView.findViewById(R.id.bNSKB5);
		Button button6 = (Button) rootView.findViewById(R.id.bNSKB6);
		Button button7 = (Button) rootView.findViewById(R.id.bNSKB7);
		Button button8 = (Button) rootView.findViewById(R.id.bNSKB8);
		Button button9 = (Button) rootView.findViewById(R.id.bNSKB9);
		Button buttonDot = (Button) rootView.findViewById(R.id.bNSKBDot);
		Button buttonDel = (Button) rootView.findViewById(R.id.bNSKBBack);
		Button buttonChangeSign = (Button) rootView.findViewById(R.id.bNSKBSign);
		
		// Add click listeners
		basicCalcButton.setOnClickListener(this);
		basicClearButton.setOnClickListener(this);
		calc.setOnClickListener(this);
		clear.setOnClickListener(this);
		button0.setOnClickListener(this);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		button5.setOnClickListener(this);
		button6.setOnClickListener(this);
		button7.setOnClickListener(this);
		button8.setOnClickListener(this);
		button9.setOnClickListener(this);
		buttonDot.setOnClickListener(this);
		buttonDel.setOnClickListener(this);
		buttonChangeSign.setOnClickListener(this);

		// Get reference to radio group and radio buttons
		RadioGroup radioGroup = (RadioGroup) rootView
				.findViewById(R.id.rgJoulesLawCalc);
		radioGroup.setOnCheckedChangeListener(this);
		radioEnergy = (RadioButton) rootView.findViewById(R.id.rbJoulesLawQ);
		radioCurrent = (RadioButton) rootView.findViewById(R.id.rbJoulesLawI);
		radioTime = (RadioButton) rootView.findViewById(R.id.rbJoulesLawT);
		radioResistance = (RadioButton) rootView
				.findViewById(R.id.rbJoulesLawR);
		radioPower = (RadioButton) rootView
				.findViewById(R.id.rbJoulesLawP);

		// Get string resources
		enterAllFieldsMessage = getString(R.string.enter_all_fields);
		ohmSymbol = getString(R.string.ohm_symbol);
		calculateLabel = getString(R.string.calculate);

		// Set visibility of numeric keypad
		keyboardLayout = (TableLayout) rootView
				.findViewById(R.id.numberSignedKeyboard);
		// The keypad stays hidden until a radio button is chosen, because only onCheckedChanged
		// calls updateKeyboardVisibility.
		keyboardLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows one input method at a time: the basic calc and clear buttons with the keypad hidden,
	 * or the keypad with those two buttons hidden.
	 */
	private void updateKeyboardVisibility() {
		// Activate basic keyboard for use with device keyboard
		if (useDeviceKeyboard == true) {
			keyboardLayout.setVisibility(View.GONE);
			basicCalcButton.setVisibility(View.VISIBLE);
			basicClearButton.setVisibility(View.VISIBLE);
		}

		// Activate advanced numeric keyboard
		if (useDeviceKeyboard == false) {
			keyboardLayout.setVisibility(View.VISIBLE);
			basicCalcButton.setVisibility(View.GONE);
			basicClearButton.setVisibility(View.GONE);
		}
	}

	/**
	 * On each radio choice, shows "calculate: <label>", clears all fields, then hides the label,
	 * input and spinner of the chosen unknown and shows the rest. Any other id returns early,
	 * before the keyboard and the enter-values label are updated.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Put a discriptive message in the 'calculate' area
		int radioId = group.getCheckedRadioButtonId();
		RadioButton checkedRb = (RadioButton) rootView.findViewById(radioId);
		String checkedRbLabel = checkedRb.getText().toString();
		String calculateMessage = calculateLabel + ": " + checkedRbLabel;
		calculateText.setText(calculateMessage);

		// Clearing here stops values typed for an earlier quantity from being carried into the new
		// calculation.
		clearFields();

		// Activate and deactivate fields as appropriate
		switch (checkedId) {
		case R.id.rbJoulesLawQ:
			labelEnergy.setVisibility(View.GONE);
			labelCurrent.setVisibility(View.VISIBLE);
			labelTime.setVisibility(View.VISIBLE);
			labelResistance.setVisibility(View.VISIBLE);

			energyInput.setVisibility(View.GONE);
			currentInput.setVisibility(View.VISIBLE);
			timeInput.setVisibility(View.VISIBLE);
			resistanceInput.setVisibility(View.VISIBLE);

			spinnerEnergy.setVisibility(View.GONE);
			spinnerCurrent.setVisibility(View.VISIBLE);
			spinnerTime.setVisibility(View.VISIBLE);
			spinnerResistance.setVisibility(View.VISIBLE);
			break;
		case R.id.rbJoulesLawI:
			labelEnergy.setVisibility(View.VISIBLE);
			labelCurrent.setVisibility(View.GONE);
			labelTime.setVisibility(View.VISIBLE);
			labelResistance.setVisibility(View.VISIBLE);

			energyInput.setVisibility(View.VISIBLE);
			currentInput.setVisibility(View.GONE);
			timeInput.setVisibility(View.VISIBLE);
			resistanceInput.setVisibility(View.VISIBLE);

			spinnerEnergy.setVisibility(View.VISIBLE);
			spinnerCurrent.setVisibility(View.GONE);
			spinnerTime.setVisibility(View.VISIBLE);
			spinnerResistance.setVisibility(View.VISIBLE);
			break;
		case R.id.rbJoulesLawR:
			labelEnterValues.setVisibility(View.VISIBLE);
			labelEnergy.setVisibility(View.VISIBLE);
			labelCurrent.setVisibility(View.VISIBLE);
			labelTime.setVisibility(View.VISIBLE);
			labelResistance.setVisibility(View.GONE);

			energyInput.setVisibility(View.VISIBLE);
			currentInput.setVisibility(View.VISIBLE);
			timeInput.setVisibility(View.VISIBLE);
			resistanceInput.setVisibility(View.GONE);

			spinnerEnergy.setVisibility(View.VISIBLE);
			spinnerCurrent.setVisibility(View.VISIBLE);
			spinnerTime.setVisibility(View.VISIBLE);
			spinnerResistance.setVisibility(View.GONE);
			break;

		// Power mode leaves only energy and time visible, the two values calcPower reads.
		case R.id.rbJoulesLawP:
			labelEnterValues.setVisibility(View.VISIBLE);
			labelEnergy.setVisibility(View.VISIBLE);
			labelCurrent.setVisibility(View.GONE);
			labelTime.setVisibility(View.VISIBLE);
			labelResistance.setVisibility(View.GONE);

			energyInput.setVisibility(View.VISIBLE);
			currentInput.setVisibility(View.GONE);
			timeInput.setVisibility(View.VISIBLE);
			resistanceInput.setVisibility(View.GONE);

			spinnerEnergy.setVisibility(View.VISIBLE);
			spinnerCurrent.setVisibility(View.GONE);
			spinnerTime.setVisibility(View.VISIBLE);
			spinnerResistance.setVisibility(View.GONE);
			break;

		case R.id.rbJoulesLawT:
			labelEnterValues.setVisibility(View.VISIBLE);
			labelEnergy.setVisibility(View.VISIBLE);
			labelCurrent.setVisibility(View.VISIBLE);
			labelTime.setVisibility(View.GONE);
			labelResistance.setVisibility(View.VISIBLE);

			energyInput.setVisibility(View.VISIBLE);
			currentInput.setVisibility(View.VISIBLE);
			timeInput.setVisibility(View.GONE);
			resistanceInput.setVisibility(View.VISIBLE);

			spinnerEnergy.setVisibility(View.VISIBLE);
			spinnerCurrent.setVisibility(View.VISIBLE);
			spinnerTime.setVisibility(View.GONE);
			spinnerResistance.setVisibility(View.VISIBLE);
			break;

		default:
			return;
		}

		updateKeyboardVisibility();
		
		labelEnterValues.setVisibility(View.VISIBLE);
	}

	/**
	 * In device-keyboard mode only the basic clear and calc buttons are handled. In keypad mode
	 * digits are appended to the focused field and the delete, clear, calc and sign keys are
	 * handled. Any exception in keypad mode, including no field having had focus yet, is caught
	 * and shown as the select-known-value toast.
	 */
	@Override
	public void onClick(View view) {
		if (useDeviceKeyboard == true) {
			switch (view.getId()) {
			case R.id.bBasicClear:
				clearFields();
				break;

			case R.id.bBasicCalc:
				// Only one radio button can be checked, so at most one calc method runs; with none
				// checked nothing happens.
				if (radioEnergy.isChecked()) {
					calcEnergy();
				}
				if (radioCurrent.isChecked()) {
					calcCurrent();
				}
				if (radioTime.isChecked()) {
					calcTime();
				}
				if (radioResistance.isChecked()) {
					calcResistance();
				}
				if (radioPower.isChecked()) {
					calcPower();
				}
				break;
			}
		}

		if (useDeviceKeyboard == false) {
			try {
				// Convert Button that was pressed to string
				Button keyPressed = (Button) view;
				String buttonValue = keyPressed.getText().toString();

				// Check which edit text has focus and get content if so
				if (resistanceInput.hasFocus()) {
					focusedInput = resistanceInput;
				}
				if (energyInput.hasFocus()) {
					focusedInput = energyInput;
				}
				if (currentInput.hasFocus()) {
					focusedInput = currentInput;
				}
				if (timeInput.hasFocus()) {
					focusedInput = timeInput;
				}
				Editable inputEditable = focusedInput.getText();

				// Append editable with the button value if it is a number
				if ("0123456789.".contains(buttonValue)) {
					if (buttonValue.equals(".")
							&& inputEditable.toString().contains(".")) {
						Toast.makeText(context, "\'" + "." + "\'",
								Toast.LENGTH_SHORT).show();
					} else {
						if ("0123456789.".contains(buttonValue)) {
							focusedInput.append(buttonValue);
						}
					}
				}

				switch (view.getId()) {
				case R.id.bNSKBBack:
					// Number signed keyboard delete one character
					int selection = focusedInput.getSelectionStart();
					if (!(inputEditable == null) && selection > 0) {
						inputEditable.delete(selection - 1, selection);
					}
					break;

				case R.id.bNSKBClear:
					clearFields();
					break;

				case R.id.bNSKBCalc:
					if (radioEnergy.isChecked()) {
						calcEnergy();
					}
					if (radioCurrent.isChecked()) {
						calcCurrent();
					}
					if (radioTime.isChecked()) {
						calcTime();
					}
					if (radioResistance.isChecked()) {
						calcResistance();
					}
					if (radioPower.isChecked()) {
						calcPower();
					}
					break;

				// Toggles a leading minus: "12" becomes "-12" and "-12" becomes "12". A text of
				// exactly "0" is left unsigned, and afterwards the cursor moves to the end.
				case R.id.bNSKBSign:
					String currentText = focusedInput.getText().toString();
					int currentLength = currentText.length();
					if (currentLength > 0) {
						try {
							if (!currentText.equals("0")) {
								if (currentText.charAt(0) == '-') {
									focusedInput
											.setText(currentText.subSequence(1,
													currentLength));
								} else {
									String signedText = "-" + currentText;
									focusedInput.setText(signedText);
								}
								focusedInput.setSelection(focusedInput.length());
							}
						} catch (IndexOutOfBoundsException e) {
							Toast.makeText(context, "Error",
									Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}

			} catch (Exception e) {
				Toast.makeText(context,
						getString(R.string.select_known_value),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Lets a field take focus and place its cursor without opening the soft keyboard, so the
	 * built-in keypad can be used. The input type is TYPE_NULL only while the field handles the
	 * touch, then restored so the field keeps its original type. The cursor then goes to the end,
	 * where keypad appends and deletes work. Returning true consumes the event.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Because this listener consumes the touch, performClick keeps click handling and
		// accessibility working.
		view.performClick();
		if (view.getId() == R.id.etJoulesLawQ) {
			int inType = energyInput.getInputType(); // Backup the input type
			energyInput.setInputType(InputType.TYPE_NULL); // Disable standard
															// keyboard
			energyInput.onTouchEvent(event); // Call default handler
			energyInput.setInputType(inType); // Restore input type
			energyInput.requestFocus();
			energyInput.setSelection(energyInput.getText().length());
		}

		if (view.getId() == R.id.etJoulesLawI) {
			int inType = currentInput.getInputType(); // Backup the input type
			currentInput.setInputType(InputType.TYPE_NULL); // Disable standard
															// keyboard
			currentInput.onTouchEvent(event); // Call default handler
			currentInput.setInputType(inType); // Restore input type
			currentInput.requestFocus();
			currentInput.setSelection(currentInput.getText().length());
		}

		if (view.getId() == R.id.etJoulesLawR) {
			int inType = resistanceInput.getInputType(); // Backup the input
															// type
			resistanceInput.setInputType(InputType.TYPE_NULL); // Disable
																// standard
																// keyboard
			resistanceInput.onTouchEvent(event); // Call default handler
			resistanceInput.setInputType(inType); // Restore input type
			resistanceInput.requestFocus();
			resistanceInput.setSelection(resistanceInput.getText().length());
		}

		if (view.getId() == R.id.etJoulesLawT) {
			int inType = timeInput.getInputType(); // Backup the input type
			timeInput.setInputType(InputType.TYPE_NULL); // Disable standard
															// keyboard
			timeInput.onTouchEvent(event); // Call default handler
			timeInput.setInputType(inType); // Restore input type
			timeInput.requestFocus();
			timeInput.setSelection(timeInput.getText().length());
		}
		return true;
	}

	/**
	 * Inflates without attaching, since the fragment manager adds the returned view to the
	 * container itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.joules_law, container, false);
		// bindViews relies on rootView, so it must come after the inflate.
		bindViews();

		return rootView;
	}
}
