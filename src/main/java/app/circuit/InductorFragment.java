/*
 * Builds an inductor calculator screen with two modes, stored energy and time constant, each
 * offering a set of unknowns chosen by radio buttons. onCreateView inflates the layout, and
 * bindViews wires the widgets to this fragment. The fragment listens for radio changes, button
 * clicks and, with the in-layout pad, touches on the input fields. Picking a mode resets the
 * panel; picking an unknown shows only the fields and unit spinners its formula needs. A calculate
 * press scales each typed value by its spinner's multiplier, applies the formula and writes the
 * result with an SI prefix into a highlighted answer row.
 */
package app.circuit;

import android.content.Context;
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
 * One instance serves as listener for both radio groups, every button and the five fields, so each
 * callback tells its sources apart by view id.
 */
public class InductorFragment extends Fragment implements OnCheckedChangeListener, OnClickListener, OnTouchListener {

	/**
	 * Set in onCreateView; every findViewById in bindViews runs against it, so it must exist
	 * before bindViews is called.
	 */
	private View rootView;
	/**
	 * The host activity, captured in bindViews and used for the spinner adapters and the pad's
	 * error toast.
	 */
	private Context context;

	private RadioGroup calcTypeGroup;
	private RadioButton selectEnergyRadio, selectTimeConstantRadio, energyRadio, timeConstantRadio, inductanceRadio,
			resistanceRadio, currentRadio;
	private Button calcButton, clearButton;

	/**
	 * Read once from the sharedPrefs file, defaulting to true. It decides whether touch listeners
	 * are attached, which input method is shown and which branch of onClick runs. A changed
	 * preference takes effect only when the view is rebuilt.
	 */
	private boolean useDeviceKeyboard;
	/**
	 * Target of the in-layout pad, chosen again on each pad click from whichever input has focus;
	 * it stays null until some input has been focused.
	 */
	private EditText energyInput, timeInput, resistanceInput, inductanceInput, currentInput, focusedInput;
	private Spinner energySpinner, timeSpinner, resistanceSpinner, inductanceSpinner, currentSpinner;
	/**
	 * Typed numbers already multiplied into base units; the calculate methods write them just
	 * before using them.
	 */
	private double energyValue, timeValue, resistanceValue, inductanceValue, currentValue;
	/**
	 * Multipliers for the current spinner choices; timeUnit comes only from updateTimeUnit, the
	 * others from SiPrefixMultiplier.
	 */
	private double energyUnit, timeUnit, resistanceUnit, inductanceUnit, currentUnit;
	/**
	 * Last answer in base units, shared by all calculate methods.
	 */
	private double result;
	private TableLayout numberKeyboard;

	private TextView selectionTitle, calcTitle, inductanceText, currentText, energyText, timeText, resistanceText,
			answerNameText, answerValueText, answerSymbolText, enterValuesText;
	private TableRow answerRow;
	/**
	 * Background resource ids for the answer row; 0 removes the background when passed to
	 * setBackgroundResource.
	 */
	private int answerHighlight, answerDefault;

	/**
	 * Recreated for each spinner read, and only its getMultiplier result is kept.
	 */
	private SiPrefixMultiplier unitReader;
	/**
	 * Supplies the signed number text and the prefix placed before each answer's unit symbol.
	 */
	private SiFullPrefix formattedResult;

	private String timeConstantSymbol, ohmSymbol, calculatorLabel, calculateLabel, currentLabel, energyLabel,
			timeConstantLabel, inductanceLabel, resistanceLabel, enterAllFieldsMessage;

	/**
	 * Looks up the widgets, fills the five unit spinners from string arrays, registers listeners,
	 * caches localized strings and starts with the number pad hidden.
	 */
	private void bindViews() {
		context = getActivity();
		useDeviceKeyboard = getActivity().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE)
				.getBoolean("useDeviceKeyboard", true);

		selectionTitle = (TextView) rootView.findViewById(R.id.tvIndSelCalc);
		calcTitle = (TextView) rootView.findViewById(R.id.tvIndCalc);

		inductanceText = (TextView) rootView.findViewById(R.id.tvIndInductance);
		currentText = (TextView) rootView.findViewById(R.id.tvIndCurrent);
		energyText = (TextView) rootView.findViewById(R.id.tvIndEnergy);
		timeText = (TextView) rootView.findViewById(R.id.tvIndTime);
		resistanceText = (TextView) rootView.findViewById(R.id.tvIndResis);

		answerNameText = (TextView) rootView.findViewById(R.id.tvIndAnsName);
		answerValueText = (TextView) rootView.findViewById(R.id.tvIndAnsValue);
		answerSymbolText = (TextView) rootView.findViewById(R.id.tvIndAnsSymbol);

		enterValuesText = (TextView) rootView.findViewById(R.id.tvIndEnterValues);

		inductanceInput = (EditText) rootView.findViewById(R.id.etIndInductance);
		currentInput = (EditText) rootView.findViewById(R.id.etIndCurrent);
		energyInput = (EditText) rootView.findViewById(R.id.etIndEnergy);
		timeInput = (EditText) rootView.findViewById(R.id.etIndTime);
		resistanceInput = (EditText) rootView.findViewById(R.id.etIndResis);

		// With the in-layout pad, touches on fields go to onTouch so focusing a field does not
		// raise the system keyboard; with the device keyboard no touch listener is attached.
		if (!useDeviceKeyboard) {

			inductanceInput.setOnTouchListener(this);
			currentInput.setOnTouchListener(this);
			energyInput.setOnTouchListener(this);
			timeInput.setOnTouchListener(this);
			resistanceInput.setOnTouchListener(this);
		}

		inductanceSpinner = (Spinner) rootView.findViewById(R.id.spIndInductance);
		currentSpinner = (Spinner) rootView.findViewById(R.id.spIndCurrent);
		energySpinner = (Spinner) rootView.findViewById(R.id.spIndEnergy);
		timeSpinner = (Spinner) rootView.findViewById(R.id.spIndTime);
		resistanceSpinner = (Spinner) rootView.findViewById(R.id.spIndResis);

		// Each spinner shows a compact layout when closed and a list layout when open.
		// updateTimeUnit maps positions of R.array.time straight to multipliers, so reordering
		// that array changes results.
		ArrayAdapter<String> timeAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item,
				getResources().getStringArray(R.array.time));
		timeAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		timeSpinner.setAdapter(timeAdapter);

		ArrayAdapter<String> energyAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item,
				getResources().getStringArray(R.array.energy));
		energyAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		energySpinner.setAdapter(energyAdapter);

		ArrayAdapter<String> inductanceAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item,
				getResources().getStringArray(R.array.inductance_range));
		inductanceAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		inductanceSpinner.setAdapter(inductanceAdapter);

		ArrayAdapter<String> currentAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item,
				getResources().getStringArray(R.array.current_range));
		currentAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		currentSpinner.setAdapter(currentAdapter);

		ArrayAdapter<String> resistanceAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item,
				getResources().getStringArray(R.array.resistance_range));
		resistanceAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		resistanceSpinner.setAdapter(resistanceAdapter);

		// The first group picks the mode and calcTypeGroup picks the unknown; both report to
		// onCheckedChanged, which separates them by the checked id.
		RadioGroup selectionGroup = (RadioGroup) rootView.findViewById(R.id.rGIndSelCalc);
		calcTypeGroup = (RadioGroup) rootView.findViewById(R.id.rGIndCalc);

		selectionGroup.setOnCheckedChangeListener(this);
		calcTypeGroup.setOnCheckedChangeListener(this);

		selectEnergyRadio = (RadioButton) rootView.findViewById(R.id.radioIndSelCalc0);
		selectTimeConstantRadio = (RadioButton) rootView.findViewById(R.id.radioIndSelCalc1);

		energyRadio = (RadioButton) rootView.findViewById(R.id.radioIndCalc0);
		timeConstantRadio = (RadioButton) rootView.findViewById(R.id.radioIndCalc1);
		resistanceRadio = (RadioButton) rootView.findViewById(R.id.radioIndCalc2);
		currentRadio = (RadioButton) rootView.findViewById(R.id.radioIndCalc3);
		inductanceRadio = (RadioButton) rootView.findViewById(R.id.radioIndCalc4);

		answerRow = (TableRow) rootView.findViewById(R.id.trAns);
		answerHighlight = R.drawable.apptheme_textfield_activated_holo_dark;
		answerDefault = 0;

		calcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
		clearButton = (Button) rootView.findViewById(R.id.bBasicClear);

		// The pad's calculate and clear keys share onClick with the basic buttons, but they are
		// only handled in the branch taken when the device keyboard is off.
		Button calcKeyboardButton = (Button) rootView.findViewById(R.id.bNSKBCalc);
		Button clearKeyboardButton = (Button) rootView.findViewById(R.id.bNSKBClear);

		// Digit and dot keys are recognized in onClick by their button text, backspace and sign by
		// their ids.
		Button b0 = (Button) rootView.findViewById(R.id.bNSKB0);
		Button b1 = (Button) rootView.findViewById(R.id.bNSKB1);
		Button b2 = (Button) rootView.findViewById(R.id.bNSKB2);
		Button b3 = (Button) rootView.findViewById(R.id.bNSKB3);
		Button b4 = (Button) rootView.findViewById(R.id.bNSKB4);
		Button b5 = (Button) rootView.findViewById(R.id.bNSKB5);
		Button b6 = (Button) rootView.findViewById(R.id.bNSKB6);
		Button b7 = (Button) rootView.findViewById(R.id.bNSKB7);
		Button b8 = (Button) rootView.findViewById(R.id.bNSKB8);
		Button b9 = (Button) rootView.findViewById(R.id.bNSKB9);
		Button bDot = (Button) rootView.findViewById(R.id.bNSKBDot);
		Button back = (Button) rootView.findViewById(R.id.bNSKBBack);
		Button sign = (Button) rootView.findViewById(R.id.bNSKBSign);

		calcButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		calcKeyboardButton.setOnClickListener(this);
		clearKeyboardButton.setOnClickListener(this);

		b0.setOnClickListener(this);
		b1.setOnClickListener(this);
		b2.setOnClickListener(this);
		b3.setOnClickListener(this);
		b4.setOnClickListener(this);
		b5.setOnClickListener(this);
		b6.setOnClickListener(this);
		b7.setOnClickListener(this);
		b8.setOnClickListener(this);
		b9.setOnClickListener(this);
		bDot.setOnClickListener(this);
		back.setOnClickListener(this);
		sign.setOnClickListener(this);

		// Cached once so onCheckedChanged and the calculate methods can build titles and answer
		// labels.
		timeConstantSymbol = getString(R.string.time_constant_symbol);
		ohmSymbol = getString(R.string.ohm_symbol);
		calculatorLabel = getString(R.string.calculator);
		calculateLabel = getString(R.string.calculate);
		currentLabel = getString(R.string.current_i);
		energyLabel = getString(R.string.energy_stored);
		timeConstantLabel = getString(R.string.time_constant);
		inductanceLabel = getString(R.string.inductance_l);
		resistanceLabel = getString(R.string.resistance_r);
		enterAllFieldsMessage = getString(R.string.enter_all_fields);

		numberKeyboard = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
		// The pad stays hidden until an unknown is picked, when updateKeyboardVisibility decides.
		numberKeyboard.setVisibility(View.GONE);
	}

	/**
	 * Computes W = L·I²/2. If the inductance spinner multiplier is 0.001 and 10 is typed, L = 0.01
	 * H; with I = 2 A, W = 0.5 × 0.01 × 4 = 0.02 J.
	 */
	private void calculateEnergy() {
		try {
			// Both multipliers are read on each press so a changed spinner is picked up;
			// unitReader is reused for the second spinner.
			unitReader = new SiPrefixMultiplier(inductanceSpinner);

			inductanceUnit = unitReader.getMultiplier();

			unitReader = new SiPrefixMultiplier(currentSpinner);

			currentUnit = unitReader.getMultiplier();

			// Empty or malformed text makes parseDouble throw NumberFormatException. That skips
			// the answer update, so the previous answer stays on screen, and the enter-all-fields
			// toast is shown.
			inductanceValue = (Double.parseDouble(inductanceInput.getText().toString())) * inductanceUnit;
			currentValue = (Double.parseDouble(currentInput.getText().toString())) * currentUnit;

			result = (0.5 * inductanceValue * (Math.pow(currentValue, 2)));

			formattedResult = new SiFullPrefix(result);

			answerNameText.setText("W =");
			answerValueText.setText(formattedResult.signedText());
			// The unit text is the formatter's prefix followed by the SI symbol.
			answerSymbolText.setText(formattedResult.getPrefix() + "J");

			highlightAnswer();

		} catch (NumberFormatException nfe) {
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * Inverts the energy formula as I = √(2W/L). With W = 0.02 J and L = 0.01 H, 2 × 0.02 / 0.01 =
	 * 4, so I = 2 A. A negative ratio gives NaN from Math.sqrt and L = 0 gives Infinity; neither
	 * throws, so both reach the formatter.
	 */
	private void calculateCurrent() {
		try {

			unitReader = new SiPrefixMultiplier(energySpinner);

			energyUnit = unitReader.getMultiplier();

			unitReader = new SiPrefixMultiplier(inductanceSpinner);

			inductanceUnit = unitReader.getMultiplier();

			inductanceValue = (Double.parseDouble(inductanceInput.getText().toString())) * inductanceUnit;
			energyValue = (Double.parseDouble(energyInput.getText().toString())) * energyUnit;

			result = (Math.sqrt(2 * energyValue / inductanceValue));

			formattedResult = new SiFullPrefix(result);

			answerNameText.setText("I =");
			answerValueText.setText(formattedResult.signedText());
			answerSymbolText.setText(formattedResult.getPrefix() + "A");

			highlightAnswer();

		} catch (NumberFormatException nfe) {

			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * τ = L/R. With L = 0.01 H and R = 100 Ω, τ = 0.0001 s.
	 */
	private void calculateTimeConstant() {
		try {

			unitReader = new SiPrefixMultiplier(resistanceSpinner);

			resistanceUnit = unitReader.getMultiplier();

			unitReader = new SiPrefixMultiplier(inductanceSpinner);

			inductanceUnit = unitReader.getMultiplier();

			inductanceValue = (Double.parseDouble(inductanceInput.getText().toString())) * inductanceUnit;
			resistanceValue = (Double.parseDouble(resistanceInput.getText().toString())) * resistanceUnit;

			result = (inductanceValue / resistanceValue);

			// A local SiSmallPrefix, so the formattedResult field is left untouched.
			SiSmallPrefix timeConstantResult = new SiSmallPrefix(result);

			// The label uses the cached time-constant symbol instead of a fixed letter.
			answerNameText.setText(timeConstantSymbol + " =");
			answerValueText.setText(timeConstantResult.signedText());
			answerSymbolText.setText(timeConstantResult.getPrefix() + "s");

			highlightAnswer();

		} catch (NumberFormatException nfe) {

			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * R = L/τ, with the time field as τ. updateTimeUnit must run first because timeUnit comes from
	 * the time spinner position, not from SiPrefixMultiplier. With L = 0.01 H and 1 at position 1,
	 * τ = 0.001 s, so R = 10 Ω.
	 */
	private void calculateResistance() {

		updateTimeUnit();

		try {

			unitReader = new SiPrefixMultiplier(inductanceSpinner);

			inductanceUnit = unitReader.getMultiplier();

			inductanceValue = (Double.parseDouble(inductanceInput.getText().toString())) * inductanceUnit;
			timeValue = (Double.parseDouble(timeInput.getText().toString())) * timeUnit;

			result = (inductanceValue / timeValue);

			formattedResult = new SiFullPrefix(result);

			answerNameText.setText("R =");
			answerValueText.setText(formattedResult.signedText());
			answerSymbolText.setText(formattedResult.getPrefix() + ohmSymbol);

			highlightAnswer();

		} catch (NumberFormatException nfe) {

			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * L = τ·R. With τ = 0.001 s and R = 10 Ω, L = 0.01 H. Like calculateResistance, it refreshes
	 * timeUnit before parsing the time field.
	 */
	private void calculateInductanceFromTimeConstant() {

		updateTimeUnit();

		try {

			unitReader = new SiPrefixMultiplier(resistanceSpinner);

			resistanceUnit = unitReader.getMultiplier();

			timeValue = (Double.parseDouble(timeInput.getText().toString())) * timeUnit;
			resistanceValue = (Double.parseDouble(resistanceInput.getText().toString())) * resistanceUnit;

			result = (timeValue * resistanceValue);

			formattedResult = new SiFullPrefix(result);

			answerNameText.setText("L =");
			answerValueText.setText(formattedResult.signedText());
			answerSymbolText.setText(formattedResult.getPrefix() + "H");

			highlightAnswer();

		} catch (NumberFormatException nfe) {

			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * L = 2W/I². With W = 0.02 J and I = 2 A, L = 0.04 / 4 = 0.01 H. I = 0 makes the divisor zero,
	 * giving a non-finite double rather than an exception.
	 */
	private void calculateInductanceFromEnergy() {

		try {

			unitReader = new SiPrefixMultiplier(energySpinner);

			energyUnit = unitReader.getMultiplier();

			unitReader = new SiPrefixMultiplier(currentSpinner);

			currentUnit = unitReader.getMultiplier();

			currentValue = (Double.parseDouble(currentInput.getText().toString())) * currentUnit;
			energyValue = (Double.parseDouble(energyInput.getText().toString())) * energyUnit;

			result = (2 * energyValue / (Math.pow(currentValue, 2)));

			formattedResult = new SiFullPrefix(result);

			answerNameText.setText("L =");
			answerValueText.setText(formattedResult.signedText());
			answerSymbolText.setText(formattedResult.getPrefix() + "H");

			highlightAnswer();

		} catch (NumberFormatException nfe) {

			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * Empties all five fields, visible or not, and blanks the answer and its highlight. Spinners
	 * go back to fixed start positions: 8 for four of them and 0 for time, which updateTimeUnit
	 * maps to multiplier 1. Every radio change and both clear buttons call it.
	 */
	private void clearInputs() {

		currentInput.setText("");
		inductanceInput.setText("");
		energyInput.setText("");
		timeInput.setText("");
		resistanceInput.setText("");
		inductanceSpinner.setSelection(8);
		currentSpinner.setSelection(8);
		energySpinner.setSelection(8);
		timeSpinner.setSelection(0);
		resistanceSpinner.setSelection(8);

		answerNameText.setText("");
		answerValueText.setText("");
		answerSymbolText.setText("");

		answerRow.setBackgroundResource(answerDefault);
	}

	/**
	 * Only a successful calculation calls this, and clearInputs undoes it, so a highlighted row
	 * always holds a result from the current inputs.
	 */
	private void highlightAnswer() {

		answerRow.setBackgroundResource(answerHighlight);
	}

	/**
	 * Hides the pad and both basic buttons together, so nothing can start a calculation until an
	 * unknown is chosen again.
	 */
	private void hideKeyboard() {

		numberKeyboard.setVisibility(View.GONE);
		calcButton.setVisibility(View.GONE);
		clearButton.setVisibility(View.GONE);
	}

	/**
	 * Returns the lower panel to its empty state after a mode change: all labels, fields and
	 * spinners are hidden, and the title falls back to the bare calculate label.
	 */
	private void hideCalcInputs() {

		hideKeyboard();

		enterValuesText.setVisibility(View.GONE);

		calcTitle.setText(calculateLabel);

		inductanceText.setVisibility(View.GONE);
		currentText.setVisibility(View.GONE);
		energyText.setVisibility(View.GONE);
		timeText.setVisibility(View.GONE);
		resistanceText.setVisibility(View.GONE);

		inductanceInput.setVisibility(View.GONE);
		currentInput.setVisibility(View.GONE);
		energyInput.setVisibility(View.GONE);
		timeInput.setVisibility(View.GONE);
		resistanceInput.setVisibility(View.GONE);

		inductanceSpinner.setVisibility(View.GONE);
		currentSpinner.setVisibility(View.GONE);
		energySpinner.setVisibility(View.GONE);
		timeSpinner.setVisibility(View.GONE);
		resistanceSpinner.setVisibility(View.GONE);

		// The listener is detached because clearCheck would otherwise call onCheckedChanged in the
		// middle of the reset. It is reattached at once so later choices still work.
		calcTypeGroup.setOnCheckedChangeListener(null);
		calcTypeGroup.clearCheck();
		calcTypeGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * Maps time spinner positions 0 to 3 to multipliers 1, 10⁻³, 10⁻⁶ and 10⁻⁹. Any other position
	 * leaves timeUnit at its previous value, which is 0.0 before the first match.
	 */
	private void updateTimeUnit() {
		if (timeSpinner.getSelectedItemPosition() == 0) {
			timeUnit = 1;
		}
		if (timeSpinner.getSelectedItemPosition() == 1) {
			timeUnit = Math.pow(10.0, -3.0);
		}
		if (timeSpinner.getSelectedItemPosition() == 2) {
			timeUnit = Math.pow(10.0, -6.0);
		}
		if (timeSpinner.getSelectedItemPosition() == 3) {
			timeUnit = Math.pow(10.0, -9.0);
		}
	}

	/**
	 * Shows exactly one input method: the basic calculate and clear buttons with the device
	 * keyboard, or the in-layout pad without them.
	 */
	private void updateKeyboardVisibility() {

		if (useDeviceKeyboard) {
			numberKeyboard.setVisibility(View.GONE);
			calcButton.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
		}

		if (!useDeviceKeyboard) {

			numberKeyboard.setVisibility(View.VISIBLE);
			calcButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
		}

	}

	/**
	 * Inflates without attaching to the container, since the fragment's view is added by the
	 * fragment manager. bindViews must follow the inflate because it reads from rootView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.inductors, container, false);

		bindViews();

		return rootView;
	}

	/**
	 * Mode ids reset the panel and choose which unknowns are offered. Unknown ids show the fields
	 * their formula needs, focus the first one and show the input method. Inductance appears in
	 * both modes with different inputs, so its fields are chosen after the switch from the mode
	 * radio.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {

		// Energy mode offers energy, current and inductance, and hides the time-constant and
		// resistance unknowns.
		case R.id.radioIndSelCalc0:

			clearInputs();
			selectionTitle.setText(calculatorLabel + ": " + energyLabel);
			calcTitle.setVisibility(View.VISIBLE);
			currentRadio.setVisibility(View.VISIBLE);
			inductanceRadio.setVisibility(View.VISIBLE);
			energyRadio.setVisibility(View.VISIBLE);
			timeConstantRadio.setVisibility(View.GONE);
			resistanceRadio.setVisibility(View.GONE);
			hideCalcInputs();

			break;

		// Time-constant mode offers time constant, resistance and inductance.
		case R.id.radioIndSelCalc1:

			clearInputs();
			selectionTitle.setText(calculatorLabel + ": " + timeConstantLabel);
			calcTitle.setVisibility(View.VISIBLE);
			currentRadio.setVisibility(View.GONE);
			inductanceRadio.setVisibility(View.VISIBLE);
			energyRadio.setVisibility(View.GONE);
			timeConstantRadio.setVisibility(View.VISIBLE);
			resistanceRadio.setVisibility(View.VISIBLE);
			hideCalcInputs();

			break;

		// Each unknown case clears first and then shows only its formula's inputs: energy needs
		// inductance and current.
		case R.id.radioIndCalc0: // energy

			clearInputs();
			calcTitle.setText(calculateLabel + ": " + energyLabel);
			inductanceText.setVisibility(View.VISIBLE);
			currentText.setVisibility(View.VISIBLE);
			energyText.setVisibility(View.GONE);
			timeText.setVisibility(View.GONE);
			resistanceText.setVisibility(View.GONE);

			inductanceInput.setVisibility(View.VISIBLE);
			currentInput.setVisibility(View.VISIBLE);
			energyInput.setVisibility(View.GONE);
			timeInput.setVisibility(View.GONE);
			resistanceInput.setVisibility(View.GONE);

			inductanceSpinner.setVisibility(View.VISIBLE);
			currentSpinner.setVisibility(View.VISIBLE);
			energySpinner.setVisibility(View.GONE);
			timeSpinner.setVisibility(View.GONE);
			resistanceSpinner.setVisibility(View.GONE);

			updateKeyboardVisibility();
			enterValuesText.setVisibility(View.VISIBLE);
			inductanceInput.requestFocus();

			break;

		// The time constant needs inductance and resistance.
		case R.id.radioIndCalc1: // time constant

			clearInputs();
			calcTitle.setText(calculateLabel + ": " + timeConstantLabel);
			inductanceText.setVisibility(View.VISIBLE);
			currentText.setVisibility(View.GONE);
			energyText.setVisibility(View.GONE);
			timeText.setVisibility(View.GONE);
			resistanceText.setVisibility(View.VISIBLE);

			inductanceInput.setVisibility(View.VISIBLE);
			currentInput.setVisibility(View.GONE);
			energyInput.setVisibility(View.GONE);
			timeInput.setVisibility(View.GONE);
			resistanceInput.setVisibility(View.VISIBLE);

			inductanceSpinner.setVisibility(View.VISIBLE);
			currentSpinner.setVisibility(View.GONE);
			energySpinner.setVisibility(View.GONE);
			timeSpinner.setVisibility(View.GONE);
			resistanceSpinner.setVisibility(View.VISIBLE);

			updateKeyboardVisibility();
			enterValuesText.setVisibility(View.VISIBLE);
			inductanceInput.requestFocus();

			break;

		// Resistance needs inductance and the time field, which is read as τ.
		case R.id.radioIndCalc2: // resistance

			clearInputs();
			calcTitle.setText(calculateLabel + ": " + resistanceLabel);
			inductanceText.setVisibility(View.VISIBLE);
			currentText.setVisibility(View.GONE);
			energyText.setVisibility(View.GONE);
			timeText.setVisibility(View.VISIBLE);
			resistanceText.setVisibility(View.GONE);

			inductanceInput.setVisibility(View.VISIBLE);
			currentInput.setVisibility(View.GONE);
			energyInput.setVisibility(View.GONE);
			timeInput.setVisibility(View.VISIBLE);
			resistanceInput.setVisibility(View.GONE);

			inductanceSpinner.setVisibility(View.VISIBLE);
			currentSpinner.setVisibility(View.GONE);
			energySpinner.setVisibility(View.GONE);
			timeSpinner.setVisibility(View.VISIBLE);
			resistanceSpinner.setVisibility(View.GONE);

			updateKeyboardVisibility();
			enterValuesText.setVisibility(View.VISIBLE);
			inductanceInput.requestFocus();

			break;

		// Current needs inductance and energy.
		case R.id.radioIndCalc3: // current

			clearInputs();
			calcTitle.setText(calculateLabel + ": " + currentLabel);
			inductanceText.setVisibility(View.VISIBLE);
			currentText.setVisibility(View.GONE);
			energyText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.GONE);
			resistanceText.setVisibility(View.GONE);

			inductanceInput.setVisibility(View.VISIBLE);
			currentInput.setVisibility(View.GONE);
			energyInput.setVisibility(View.VISIBLE);
			timeInput.setVisibility(View.GONE);
			resistanceInput.setVisibility(View.GONE);

			inductanceSpinner.setVisibility(View.VISIBLE);
			currentSpinner.setVisibility(View.GONE);
			energySpinner.setVisibility(View.VISIBLE);
			timeSpinner.setVisibility(View.GONE);
			resistanceSpinner.setVisibility(View.GONE);

			updateKeyboardVisibility();
			enterValuesText.setVisibility(View.VISIBLE);
			inductanceInput.requestFocus();

			break;

		// Fields are left to the block after the switch, which picks them by mode.
		case R.id.radioIndCalc4: // inductance

			clearInputs();
			calcTitle.setText(calculateLabel + ": " + inductanceLabel);

			updateKeyboardVisibility();
			enterValuesText.setVisibility(View.VISIBLE);
			currentInput.requestFocus();

			break;
		}

		// Runs on every callback, mode changes included. After a mode change, hideCalcInputs has
		// cleared the calc group, so neither branch matches. With energy mode and inductance as
		// the unknown, it shows current and energy and focuses current.
		if (selectEnergyRadio.isChecked() & inductanceRadio.isChecked()) {

			inductanceText.setVisibility(View.GONE);
			currentText.setVisibility(View.VISIBLE);
			energyText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.GONE);
			resistanceText.setVisibility(View.GONE);

			inductanceInput.setVisibility(View.GONE);
			currentInput.setVisibility(View.VISIBLE);
			energyInput.setVisibility(View.VISIBLE);
			timeInput.setVisibility(View.GONE);
			resistanceInput.setVisibility(View.GONE);

			inductanceSpinner.setVisibility(View.GONE);
			currentSpinner.setVisibility(View.VISIBLE);
			energySpinner.setVisibility(View.VISIBLE);
			timeSpinner.setVisibility(View.GONE);
			resistanceSpinner.setVisibility(View.GONE);

			currentInput.requestFocus();

		} else if (selectTimeConstantRadio.isChecked() & inductanceRadio.isChecked()) {
			// With time-constant mode and inductance as the unknown, it shows time and resistance
			// and focuses time.
			inductanceText.setVisibility(View.GONE);
			currentText.setVisibility(View.GONE);
			energyText.setVisibility(View.GONE);
			timeText.setVisibility(View.VISIBLE);
			resistanceText.setVisibility(View.VISIBLE);

			inductanceInput.setVisibility(View.GONE);
			currentInput.setVisibility(View.GONE);
			energyInput.setVisibility(View.GONE);
			timeInput.setVisibility(View.VISIBLE);
			resistanceInput.setVisibility(View.VISIBLE);

			inductanceSpinner.setVisibility(View.GONE);
			currentSpinner.setVisibility(View.GONE);
			energySpinner.setVisibility(View.GONE);
			timeSpinner.setVisibility(View.VISIBLE);
			resistanceSpinner.setVisibility(View.VISIBLE);

			timeInput.requestFocus();
		}
	}

	/**
	 * Takes one of two disjoint branches set by useDeviceKeyboard. The device-keyboard branch
	 * handles only the basic calculate and clear buttons; the pad branch handles every pad key.
	 */
	@Override
	public void onClick(View v) {

		if (useDeviceKeyboard) {
			switch (v.getId()) {

			case R.id.bBasicCalc:

				// Inductance has two formulas, so the mode radio picks one. Each group holds one
				// check, so at most one of these six tests is true, and none runs when no unknown
				// is chosen.
				if (inductanceRadio.isChecked() & selectEnergyRadio.isChecked()) {
					calculateInductanceFromEnergy();
				}

				if (inductanceRadio.isChecked() & selectTimeConstantRadio.isChecked()) {
					calculateInductanceFromTimeConstant();
				}

				if (energyRadio.isChecked()) {
					calculateEnergy();
				}

				if (timeConstantRadio.isChecked()) {
					calculateTimeConstant();
				}

				if (resistanceRadio.isChecked()) {
					calculateResistance();
				}

				if (currentRadio.isChecked()) {
					calculateCurrent();
				}

				break;

			case R.id.bBasicClear:

				clearInputs();

				break;
			}
		}

		// Any exception here is caught and reported with the select-known-value toast, including
		// the case where no field has been focused yet and focusedInput is still null.
		if (!useDeviceKeyboard) {
			try {

				String btnTxt = ((Button) v).getText().toString();

				// The checks run in order and the last match wins; a single field holds focus, so
				// this selects it.
				if (inductanceInput.hasFocus()) {
					focusedInput = inductanceInput;
				}
				if (currentInput.hasFocus()) {
					focusedInput = currentInput;
				}
				if (energyInput.hasFocus()) {
					focusedInput = energyInput;
				}
				if (resistanceInput.hasFocus()) {
					focusedInput = resistanceInput;
				}
				if (timeInput.hasFocus()) {
					focusedInput = timeInput;
				}

				Editable editable = focusedInput.getText();

				// Digits and the dot are appended at the end. A dot is accepted only when the text
				// has none, so pressing '.' on '1.5' leaves '1.5'.
				if ("0123456789.".contains(btnTxt)) {
					if (!btnTxt.equals(".") || !(editable.toString().contains("."))) {
						if ("0123456789.".contains(btnTxt)) {
							focusedInput.append(btnTxt);
						}
					}
				}
				switch (v.getId()) {

				// Deletes the character before the cursor; at position 0 nothing changes.
				case R.id.bNSKBBack:

					int start = focusedInput.getSelectionStart();

					if (editable != null && start > 0) {
						editable.delete(start - 1, start);
					}

					break;

				// Toggles a leading minus: '12' becomes '-12' and '-12' becomes '12'. Empty text
				// and a lone '0' are left alone, and after a change the cursor moves to the end.
				case R.id.bNSKBSign:

					String inputValue = focusedInput.getText().toString();

					int len = inputValue.length();

					if (len > 0) {

						try {
							if (!inputValue.equals("0")) {

								if (inputValue.charAt(0) == '-') {
									inputValue = inputValue.subSequence(1, len).toString();
									focusedInput.setText(inputValue);
								} else {
									inputValue = "-" + inputValue;
									focusedInput.setText(inputValue);
								}
								focusedInput.setSelection(focusedInput.length());
							}
						} catch (IndexOutOfBoundsException e) {
						}
					}

					break;

				// Uses the same formula dispatch as the basic calculate button.
				case R.id.bNSKBCalc:

					if (inductanceRadio.isChecked() & selectEnergyRadio.isChecked()) {
						calculateInductanceFromEnergy();
					}

					if (inductanceRadio.isChecked() & selectTimeConstantRadio.isChecked()) {
						calculateInductanceFromTimeConstant();
					}

					if (energyRadio.isChecked()) {
						calculateEnergy();
					}

					if (timeConstantRadio.isChecked()) {
						calculateTimeConstant();
					}

					if (resistanceRadio.isChecked()) {
						calculateResistance();
					}

					if (currentRadio.isChecked()) {
						calculateCurrent();
					}

					break;

				case R.id.bNSKBClear:

					clearInputs();

					break;

				}
			} catch (Exception e) {

				Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
			}
		}
	}

	// Passes the touch on with input type 0 so the field gets focus without opening the system keyboard
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The original input type is saved and restored around the forwarded event so the field
		// keeps its type. requestFocus then makes hasFocus true, which onClick uses to pick
		// focusedInput.
		EditText editText = null;

		switch (v.getId()) {
		case R.id.etIndInductance:

			int inputType = inductanceInput.getInputType();
			inductanceInput.setInputType(InputType.TYPE_NULL);
			inductanceInput.onTouchEvent(event);
			inductanceInput.setInputType(inputType);
			inductanceInput.requestFocus();
			editText = inductanceInput;

			break;

		case R.id.etIndEnergy:

			int inputType0 = energyInput.getInputType();
			energyInput.setInputType(InputType.TYPE_NULL);
			energyInput.onTouchEvent(event);
			energyInput.setInputType(inputType0);
			energyInput.requestFocus();
			editText = energyInput;

			break;

		case R.id.etIndTime:

			int inputType1 = timeInput.getInputType();
			timeInput.setInputType(InputType.TYPE_NULL);
			timeInput.onTouchEvent(event);
			timeInput.setInputType(inputType1);
			timeInput.requestFocus();
			editText = timeInput;

			break;

		case R.id.etIndResis:

			int inputType2 = resistanceInput.getInputType();
			resistanceInput.setInputType(InputType.TYPE_NULL);
			resistanceInput.onTouchEvent(event);
			resistanceInput.setInputType(inputType2);
			resistanceInput.requestFocus();
			editText = resistanceInput;

			break;

		case R.id.etIndCurrent:

			int inputType3 = currentInput.getInputType();
			currentInput.setInputType(InputType.TYPE_NULL);
			currentInput.onTouchEvent(event);
			currentInput.setInputType(inputType3);
			currentInput.requestFocus();
			editText = currentInput;

			break;

		// Views other than the five fields are consumed without action; returning here skips
		// setSelection while editText is still null.
		default:
			return true;
		}

		// The cursor goes to the end so pad digits and backspace act on the tail of the text.
		editText.setSelection(editText.getText().length());

		// Returning true consumes the touch, so the field's only handling of it is the
		// onTouchEvent call above.
		return true;
	}

}
