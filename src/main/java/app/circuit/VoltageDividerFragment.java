/*
 * Solves a two-resistor voltage divider for whichever of input voltage, output voltage, R1 or R2
 * the user picks, using the other three values typed with SI prefix spinners. onCreateView
 * inflates the layout, reads the keyboard preference and wires the listeners. Choosing a radio
 * button clears the form, hides the unknown's row and shows either the in-layout keypad or the
 * basic calculate and clear buttons. Calculate scales each visible entry by its spinner's
 * multiplier, applies the matching rearranged divider formula and writes the value, prefix and
 * unit into the highlighted answer row. When the device keyboard is turned off, touches on the
 * entry fields are intercepted so the keypad edits whichever field has focus.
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
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

/** Class to calculate voltage divider values */
public class VoltageDividerFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, View.OnTouchListener {
	/**
	 * Root view inflated in onCreateView; onCheckedChanged finds the checked radio button through
	 * it.
	 */
	private View vDView;
	/**
	 * currentField is the field the keypad edits; onClick reassigns it from focus on every press,
	 * and it stays null until one of the four fields has had focus.
	 */
	private EditText etVin, etVout, etR1, etR2, currentField;
	/**
	 * Scratch values shared by the four calculate methods: each overwrites the inputs it needs, in
	 * base units, before computing calcAnswer, so values left over from an earlier calculation are
	 * not read.
	 */
	private double vIn, vOut, calcAnswer, R1, R2;
	private Spinner spVin, spVout, spR1, spR2;
	private SiPrefixMultiplier prefixConverter;
	private SiFullPrefix calcAnswerFull;
	private String calcTitle, ohmSymbol, answerName, unitText, errorMsg;
	private TextView tvVin, tvVout, tvR1, tvR2, tvCalcTitle, tvCalcResult,
			tvCalcFullVal, tvCalcSym, tvEnterValuesMsg;
	private Button bBasicCalculate, bBasicClear, bNSKBBasicCalculate,
			bNSKBBasicClear, bNSKB0, bNSKB1, bNSKB2, bNSKB3, bNSKB4, bNSKB5,
			bNSKB6, bNSKB7, bNSKB8, bNSKB9, bNSKBDecimal, bNSKBBack, bNSKBSign;
	private RadioButton rbVin, rbVout, rbVR1, rbVR2;
	/**
	 * Background resources for the answer row: the solid drawable highlights a fresh result, and 0
	 * makes setBackgroundResource remove the background.
	 */
	private int calcRowBgTrans, calcRowBgSolid;
	/**
	 * Multipliers read from the prefix spinners just before each calculation; a typed number is
	 * multiplied by its spinner's value, so 4.7 with a multiplier of 1000 becomes 4700.
	 */
	private double vInSpAmount, vOutSpAmount, r1SpAmount, r2SpAmount;
	private Context context;
	/**
	 * Read once in onCreateView; true selects the system keyboard with the basic calculate and
	 * clear buttons, false selects the in-layout keypad.
	 */
	private boolean useDeviceKeyboard;
	private TableLayout calcKeyboard;
	private TableRow calcRow;

	/** Method to clear all TextViews and EditText boxes */
	private void clearFields() {
		// Used by both clear buttons and on every radio change; all four fields are emptied,
		// hidden ones too, so old text cannot feed a later calculation that solves for a different
		// unknown.
		etVin.setText("");
		etVout.setText("");
		etR1.setText("");
		etR2.setText("");
		tvCalcResult.setText("");
		tvCalcFullVal.setText("");
		tvCalcSym.setText("");
		// Removing the highlight shows that no result is current.
		calcRow.setBackgroundResource(calcRowBgTrans);
		// All four spinners go back to the same index, 8, whatever prefix was chosen before.
		spVin.setSelection(8);
		spVout.setSelection(8);
		spR1.setSelection(8);
		spR2.setSelection(8);
	}

	/** Method to calculate V in */
	private void calculateVIn() {
		// The catch turns a NumberFormatException from an empty or malformed field into the error
		// toast; the answer row then keeps whatever it showed before.
		try {
			// Get spinner multiplier values
			prefixConverter = new SiPrefixMultiplier(spVout);
			vOutSpAmount = prefixConverter.getMultiplier();

			prefixConverter = new SiPrefixMultiplier(spR1);
			r1SpAmount = prefixConverter.getMultiplier();

			prefixConverter = new SiPrefixMultiplier(spR2);
			r2SpAmount = prefixConverter.getMultiplier();

			// Convert inputs to doubles
			vOut = Double.parseDouble(etVout.getText().toString()); // v out
			vOut *= vOutSpAmount;
			R1 = Double.parseDouble(etR1.getText().toString()); // R1
			R1 *= r1SpAmount;
			R2 = Double.parseDouble(etR2.getText().toString()); // R2
			R2 *= r2SpAmount;

			// Calculate
			calcAnswer = vOut / (R2 / (R1 + R2));// v in calculation

			// Display result
			calcAnswerFull = new SiFullPrefix(calcAnswer);
			answerName = "V in =";
			tvCalcResult.setText(answerName);
			tvCalcFullVal.setText(calcAnswerFull.signedText());
			unitText = calcAnswerFull.getPrefix() + "V";
			tvCalcSym.setText(unitText);
			calcRow.setBackgroundResource(calcRowBgSolid); // Highlight answer
			// box
		} catch (NumberFormatException nfe) {
			Toast.makeText(getActivity().getApplicationContext(), errorMsg, Toast.LENGTH_LONG)
					.show();
		}
	}

	/** Method to calculate V out */
	private void calculateVOut() {
		try {
			// Get spinner multiplier values
			prefixConverter = new SiPrefixMultiplier(spVin);
			vInSpAmount = prefixConverter.getMultiplier();

			prefixConverter = new SiPrefixMultiplier(spR1);
			r1SpAmount = prefixConverter.getMultiplier();

			prefixConverter = new SiPrefixMultiplier(spR2);
			r2SpAmount = prefixConverter.getMultiplier();

			// Convert inputs to doubles
			vIn = Double.parseDouble(etVin.getText().toString()); // v in
			vIn *= vInSpAmount;
			R1 = Double.parseDouble(etR1.getText().toString()); // R1
			R1 *= r1SpAmount;
			R2 = Double.parseDouble(etR2.getText().toString()); // R2
			R2 *= r2SpAmount;

			// Calculate
			calcAnswer = R2 / (R1 + R2) * vIn; // v out calculation

			// Display result
			calcAnswerFull = new SiFullPrefix(calcAnswer);
			answerName = "V out =";
			tvCalcResult.setText(answerName);
			tvCalcFullVal.setText(calcAnswerFull.signedText());
			unitText = calcAnswerFull.getPrefix() + "V";
			tvCalcSym.setText(unitText);
			calcRow.setBackgroundResource(calcRowBgSolid); // Highlight answer
															// box
		} catch (NumberFormatException nfe) {
			Toast.makeText(getActivity().getApplicationContext(), errorMsg, Toast.LENGTH_LONG)
					.show();
		}
	}

	/** Method to calculate R1 */
	private void calculateR1() {
		try {
			// Get spinner multiplier values
			prefixConverter = new SiPrefixMultiplier(spVout);
			vOutSpAmount = prefixConverter.getMultiplier();

			prefixConverter = new SiPrefixMultiplier(spVin);
			vInSpAmount = prefixConverter.getMultiplier();

			prefixConverter = new SiPrefixMultiplier(spR2);
			r2SpAmount = prefixConverter.getMultiplier();

			// Convert inputs to doubles
			vIn = Double.parseDouble(etVin.getText().toString()); // v in
			vIn *= vInSpAmount;
			vOut = Double.parseDouble(etVout.getText().toString()); // v out
			vOut *= vOutSpAmount;
			R2 = Double.parseDouble(etR2.getText().toString()); // R2
			R2 *= r2SpAmount;

			// Calculate
			calcAnswer = (vIn * R2 / vOut) - R2; // R1 calculation

			// Display result
			calcAnswerFull = new SiFullPrefix(calcAnswer);
			answerName = "R1 =";
			tvCalcResult.setText(answerName);
			tvCalcFullVal.setText(calcAnswerFull.signedText());
			// Resistances use the ohm symbol string loaded in onCreateView instead of "V".
			unitText = calcAnswerFull.getPrefix() + ohmSymbol;
			tvCalcSym.setText(unitText);
			calcRow.setBackgroundResource(calcRowBgSolid); // Highlight answer
															// box
		} catch (NumberFormatException nfe) {
			Toast.makeText(getActivity().getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
		}
	}

	/** Method to calculate R2 */
	private void calculateR2() {
		try {
			// Get spinner multiplier values
			prefixConverter = new SiPrefixMultiplier(spVout);
			vOutSpAmount = prefixConverter.getMultiplier();

			prefixConverter = new SiPrefixMultiplier(spVin);
			vInSpAmount = prefixConverter.getMultiplier();

			prefixConverter = new SiPrefixMultiplier(spR1);
			r1SpAmount = prefixConverter.getMultiplier();

			// Convert inputs to doubles
			vIn = Double.parseDouble(etVin.getText().toString()); // v in
			vIn *= vInSpAmount;
			vOut = Double.parseDouble(etVout.getText().toString()); // v out
			vOut *= vOutSpAmount;
			R1 = Double.parseDouble(etR1.getText().toString()); // R1
			R1 *= r1SpAmount;

			// Calculate
			calcAnswer = R1 / ((vIn / vOut) - 1); // R2 calculation

			// Display result
			calcAnswerFull = new SiFullPrefix(calcAnswer);
			answerName = "R2 =";
			tvCalcResult.setText(answerName);
			tvCalcFullVal.setText(calcAnswerFull.signedText());
			unitText = calcAnswerFull.getPrefix() + ohmSymbol;
			tvCalcSym.setText(unitText);
			calcRow.setBackgroundResource(calcRowBgSolid); // Highlight answer
															// box
		} catch (NumberFormatException nfe) {
			Toast.makeText(getActivity().getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Method to change which keyboard is visible based on user setting in app
	 * preferences
	 */
	private void showHideKeyboard() {
		// The two tests are complementary, so exactly one set of controls is visible: the keypad,
		// or the basic calculate and clear buttons.
		if (useDeviceKeyboard) {
			calcKeyboard.setVisibility(View.GONE);
			bBasicCalculate.setVisibility(View.VISIBLE);
			bBasicClear.setVisibility(View.VISIBLE);
		}
		if (!useDeviceKeyboard) {
			calcKeyboard.setVisibility(View.VISIBLE);
			bBasicCalculate.setVisibility(View.GONE);
			bBasicClear.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		vDView = inflater.inflate(R.layout.voltage_divider_resistor, container,
				false);

		// The activity is kept as the context for the spinner adapters and the keypad toasts.
		context = this.getActivity();
		// Check if user has set to not display the device's keyboard
		SharedPreferences sp = getActivity().getSharedPreferences(
				"sharedPrefs", Context.MODE_PRIVATE);
		// With no stored value, the device keyboard is used.
		useDeviceKeyboard = sp.getBoolean("useDeviceKeyboard", true);

		// Initialise objects
		tvVin = (TextView) vDView.findViewById(R.id.tvVoltDividerVin);
		tvVout = (TextView) vDView.findViewById(R.id.tvVoltDividerVout);
		tvR1 = (TextView) vDView.findViewById(R.id.tvVoltDividerR1);
		tvR2 = (TextView) vDView.findViewById(R.id.tvVoltDividerR2);
		tvCalcTitle = (TextView) vDView.findViewById(R.id.tvVoltDivideCalculate);
		tvEnterValuesMsg = (TextView) vDView.findViewById(R.id.tvVoltDividerEnterValues);
		etVin = (EditText) vDView.findViewById(R.id.etVoltDividerVin);
		etVout = (EditText) vDView.findViewById(R.id.etVoltDividerVout);
		etR1 = (EditText) vDView.findViewById(R.id.etVoltDividerR1);
		etR2 = (EditText) vDView.findViewById(R.id.etVoltDividerR2);

		// In keypad mode, touches on the fields go to onTouch so the system keyboard does not
		// open; in device mode the fields behave normally.
		if (!useDeviceKeyboard) {
			etVin.setOnTouchListener(this); // overwrites OnTouch action
			etVout.setOnTouchListener(this);
			etR1.setOnTouchListener(this);
			etR2.setOnTouchListener(this);
		}

		ImageView pic = (ImageView) vDView
				.findViewById(R.id.ivVoltageDivider);
		pic.setImageResource(R.drawable.voltage_divider);

		spVin = (Spinner) vDView.findViewById(R.id.spVoltDividerVin);
		spVout = (Spinner) vDView.findViewById(R.id.spVoltDividerVout);
		spR1 = (Spinner) vDView.findViewById(R.id.spVoltDividerR1);
		spR2 = (Spinner) vDView.findViewById(R.id.spVoltDividerR2);

		// R1 spinner
		ArrayAdapter<?> rAdapter = new ArrayAdapter<Object>(context,
				R.layout.spinner_text_item,
				getResources().getStringArray(R.array.resistance_range));
		rAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		spR1.setAdapter(rAdapter);
		// R2 spinner
		ArrayAdapter<?> r2Adapter = new ArrayAdapter<Object>(context,
				R.layout.spinner_text_item,
				getResources().getStringArray(R.array.resistance_range));
		r2Adapter.setDropDownViewResource(R.layout.spinner_list_item);
		spR2.setAdapter(r2Adapter);
		// Vin spinner
		ArrayAdapter<?> voltageInAdapter = new ArrayAdapter<Object>(context,
				R.layout.spinner_text_item,
				getResources().getStringArray(R.array.volt_range));
		voltageInAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		spVin.setAdapter(voltageInAdapter);
		// Vout spinner
		ArrayAdapter<?> voltageOutAdapter = new ArrayAdapter<Object>(context,
				R.layout.spinner_text_item,
				getResources().getStringArray(R.array.volt_range));
		voltageOutAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		spVout.setAdapter(voltageOutAdapter);

		// Set listeners etc
		RadioGroup calcGroup = (RadioGroup) vDView
				.findViewById(R.id.rGVoltDivideCalc);
		// The fragment handles radio changes itself; the four buttons are kept so the calculate
		// branches can test which one is checked.
		calcGroup.setOnCheckedChangeListener(this);
		rbVin = (RadioButton) vDView.findViewById(R.id.rbVDVin);
		rbVout = (RadioButton) vDView.findViewById(R.id.rbVDVout);
		rbVR1 = (RadioButton) vDView.findViewById(R.id.rbVDR1);
		rbVR2 = (RadioButton) vDView.findViewById(R.id.rbVDR2);
		tvCalcResult = (TextView) vDView
				.findViewById(R.id.tvVoltDividerAnsName);
		tvCalcFullVal = (TextView) vDView
				.findViewById(R.id.tvVoltDividerAnsValue);
		tvCalcSym = (TextView) vDView
				.findViewById(R.id.tvVoltDividerAnsSymbol);
		// The answer row whose background switches between highlighted and cleared.
		calcRow = (TableRow) vDView.findViewById(R.id.trAns);
		calcRowBgSolid = R.drawable.apptheme_textfield_activated_holo_dark;
		calcRowBgTrans = 0;
		bBasicCalculate = (Button) vDView.findViewById(R.id.bBasicCalc);
		bBasicClear = (Button) vDView.findViewById(R.id.bBasicClear);
		bNSKBBasicCalculate = (Button) vDView.findViewById(R.id.bNSKBCalc);
		bNSKBBasicClear = (Button) vDView.findViewById(R.id.bNSKBClear);
		bNSKB0 = (Button) vDView.findViewById(R.id.bNSKB0);
		bNSKB1 = (Button) vDView.findViewById(R.id.bNSKB1);
		bNSKB2 = (Button) vDView.findViewById(R.id.bNSKB2);
		bNSKB3 = (Button) vDView.findViewById(R.id.bNSKB3);
		bNSKB4 = (Button) vDView.findViewById(R.id.bNSKB4);
		bNSKB5 = (Button) vDView.findViewById(R.id.bNSKB5);
		bNSKB6 = (Button) vDView.findViewById(R.id.bNSKB6);
		bNSKB7 = (Button) vDView.findViewById(R.id.bNSKB7);
		bNSKB8 = (Button) vDView.findViewById(R.id.bNSKB8);
		bNSKB9 = (Button) vDView.findViewById(R.id.bNSKB9);
		bNSKBDecimal = (Button) vDView.findViewById(R.id.bNSKBDot);
		bNSKBBack = (Button) vDView.findViewById(R.id.bNSKBBack);
		bNSKBSign = (Button) vDView.findViewById(R.id.bNSKBSign);

		// Click listener assignments
		bBasicCalculate.setOnClickListener(this);
		bBasicClear.setOnClickListener(this);
		bNSKBBasicCalculate.setOnClickListener(this);
		bNSKBBasicClear.setOnClickListener(this);
		bNSKB0.setOnClickListener(this);
		bNSKB1.setOnClickListener(this);
		bNSKB2.setOnClickListener(this);
		bNSKB3.setOnClickListener(this);
		bNSKB4.setOnClickListener(this);
		bNSKB5.setOnClickListener(this);
		bNSKB6.setOnClickListener(this);
		bNSKB7.setOnClickListener(this);
		bNSKB8.setOnClickListener(this);
		bNSKB9.setOnClickListener(this);
		bNSKBDecimal.setOnClickListener(this);
		bNSKBBack.setOnClickListener(this);
		bNSKBSign.setOnClickListener(this);

		// Initialise strings
		ohmSymbol = getString(R.string.ohm_symbol);
		errorMsg = getString(R.string.enter_all_fields);
		calcTitle = getString(R.string.calculate);

		// Custom keyboard
		calcKeyboard = (TableLayout) vDView.findViewById(R.id.numberSignedKeyboard);
		// The keypad starts hidden whatever the preference; showHideKeyboard only runs once a
		// calculation type is chosen.
		calcKeyboard.setVisibility(View.GONE);

		return vDView;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Update title
		int selected_id = group.getCheckedRadioButtonId();
		RadioButton rb = (RadioButton) vDView.findViewById(selected_id);
		String buttonLabel = rb.getText().toString();
		String title = calcTitle + ": " + buttonLabel;
		tvCalcTitle.setText(title);
		// Clear input and result fields
		clearFields();
		showHideKeyboard();
		tvEnterValuesMsg.setVisibility(View.VISIBLE);
		// Set to visible / not visible depending on RadioButton
		switch (checkedId) {
		case R.id.rbVDVin:
			// Hide TextView and EditText and Spinner
			tvVin.setVisibility(View.GONE);
			tvVout.setVisibility(View.VISIBLE);
			tvR1.setVisibility(View.VISIBLE);
			tvR2.setVisibility(View.VISIBLE);
			etVin.setVisibility(View.GONE);
			etVout.setVisibility(View.VISIBLE);
			etR1.setVisibility(View.VISIBLE);
			etR2.setVisibility(View.VISIBLE);
			spVin.setVisibility(View.GONE);
			spVout.setVisibility(View.VISIBLE);
			spR1.setVisibility(View.VISIBLE);
			spR2.setVisibility(View.VISIBLE);

			etVout.requestFocus();
			break;
		case R.id.rbVDVout:
			// Hide TextView and EditText and Spinner
			tvVin.setVisibility(View.VISIBLE);
			tvVout.setVisibility(View.GONE);
			tvR1.setVisibility(View.VISIBLE);
			tvR2.setVisibility(View.VISIBLE);
			etVin.setVisibility(View.VISIBLE);
			etVout.setVisibility(View.GONE);
			etR1.setVisibility(View.VISIBLE);
			etR2.setVisibility(View.VISIBLE);
			spVin.setVisibility(View.VISIBLE);
			spVout.setVisibility(View.GONE);
			spR1.setVisibility(View.VISIBLE);
			spR2.setVisibility(View.VISIBLE);

			etVin.requestFocus();
			break;
		case R.id.rbVDR1:
			// Hide TextView and EditText and Spinner
			tvVin.setVisibility(View.VISIBLE);
			tvVout.setVisibility(View.VISIBLE);
			tvR1.setVisibility(View.GONE);
			tvR2.setVisibility(View.VISIBLE);
			etVin.setVisibility(View.VISIBLE);
			etVout.setVisibility(View.VISIBLE);
			etR1.setVisibility(View.GONE);
			etR2.setVisibility(View.VISIBLE);
			spVin.setVisibility(View.VISIBLE);
			spVout.setVisibility(View.VISIBLE);
			spR1.setVisibility(View.GONE);
			spR2.setVisibility(View.VISIBLE);

			etVin.requestFocus();
			break;
		case R.id.rbVDR2:
			// Hide TextView and EditText and Spinner
			tvVin.setVisibility(View.VISIBLE);
			tvVout.setVisibility(View.VISIBLE);
			tvR1.setVisibility(View.VISIBLE);
			tvR2.setVisibility(View.GONE);
			etVin.setVisibility(View.VISIBLE);
			etVout.setVisibility(View.VISIBLE);
			etR1.setVisibility(View.VISIBLE);
			etR2.setVisibility(View.GONE);
			spVin.setVisibility(View.VISIBLE);
			spVout.setVisibility(View.VISIBLE);
			spR1.setVisibility(View.VISIBLE);
			spR2.setVisibility(View.GONE);

			etVin.requestFocus();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The two mode blocks are exclusive; in device mode only the basic calculate and clear
		// buttons do anything.
		if (useDeviceKeyboard) {
			switch (v.getId()) { // Buttons
			case R.id.bBasicCalc:
				// The radio group lets only one button be checked, so at most one calculation
				// runs; if none is checked, the press does nothing.
				if (rbVin.isChecked()) {
					calculateVIn();
				}
				if (rbVout.isChecked()) {
					calculateVOut();
				}
				if (rbVR1.isChecked()) {
					calculateR1();
				}
				if (rbVR2.isChecked()) {
					calculateR2();
				}
				break;
			case R.id.bBasicClear:
				clearFields();
				break;
			}
		}
		if (!useDeviceKeyboard) {
			try {
				// Every view given this listener is a Button, so its label is the character to
				// enter.
				Button b = (Button) v;
				String buttonText = b.getText().toString();
				final String decimal = ".";
				// The focused field becomes the edit target; when none has focus, currentField
				// keeps the previous target, or stays null and the resulting exception is reported
				// by the outer catch.
				if (etR1.hasFocus()) {
					currentField = etR1;
				}
				if (etR2.hasFocus()) {
					currentField = etR2;
				}
				if (etVin.hasFocus()) {
					currentField = etVin;
				}
				if (etVout.hasFocus()) {
					currentField = etVout;
				}
				Editable text = currentField.getText();
				// Append values to the EditText field
				if ("0123456789.".contains(buttonText)) {
					if (buttonText.equals(decimal)
							&& (text.toString().contains(decimal))) {
						Toast.makeText(context, "'" + decimal + "'",
								Toast.LENGTH_SHORT).show();
					} else if ("0123456789.".contains(buttonText)) {
						// Only append valid button text values
						currentField.append(buttonText);
					}
				}
				// Digit and decimal presses also reach this switch but match no case.
				switch (v.getId()) { // Buttons
				case R.id.bNSKBBack:
					// Back deletes the character before the cursor. A position above 0 rules out both a
					// cursor at the start and a missing selection, which getSelectionStart reports
					// as -1.
					final int cursorPosition = currentField.getSelectionStart();
					if (text != null && cursorPosition > 0) {
						text.delete(cursorPosition - 1, cursorPosition);
					}
					break;
				// Same dispatch as the device-mode calculate button.
				case R.id.bNSKBCalc:
					if (rbVin.isChecked()) {
						calculateVIn();
					}
					if (rbVout.isChecked()) {
						calculateVOut();
					}
					if (rbVR1.isChecked()) {
						calculateR1();
					}
					if (rbVR2.isChecked()) {
						calculateR2();
					}
					break;
				case R.id.bNSKBClear:
					clearFields();
					break;
				case R.id.bNSKBSign:
					// Toggles a leading minus: "5" becomes "-5" and "-5" becomes "5", while an
					// empty field or a lone "0" is left as it is.
					String entered = currentField.getText().toString();
					String zero = "0";
					int length = entered.length();
					if (length > 0) {
						try {
							if (!entered.equals(zero)) {
								if (entered.charAt(0) == '-') {
									currentField.setText(entered.subSequence(1,
											length));
								} else {
									String value = "-" + entered;
									currentField.setText(value);
								}
								// Set the cursor to the correct position
								currentField.setSelection(currentField.length());
							}
						} catch (IndexOutOfBoundsException ioobe) {
							Toast.makeText(context, "Error", Toast.LENGTH_SHORT)
									.show();
						}
					}
					break;

				}
			} catch (Exception e) { // e.g. no input field has focus yet
				Toast.makeText(context,
						getString(R.string.select_known_value),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each case runs the same steps for its own field.
		switch (v.getId()) {
		case R.id.etVoltDividerVin:
			int inType = etVin.getInputType(); // Get the EditText input type
			// Setting the input type to TYPE_NULL while the field processes the touch keeps the
			// system keyboard from being raised; restoring it afterwards keeps the field's
			// original input rules.
			etVin.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
			etVin.onTouchEvent(event); // Let the EditText handle the touch
			etVin.setInputType(inType); // Restore input type
			etVin.requestFocus();
			// The cursor goes to the end so Back deletes the last character and new digits follow
			// the existing text.
			etVin.setSelection(etVin.getText().length()); // Set Cursor to
															// correct position
			break;
		case R.id.etVoltDividerVout:
			int outType = etVout.getInputType(); // Get the EditText input type
			etVout.setInputType(InputType.TYPE_NULL); // Disable standard
														// keyboard
			etVout.onTouchEvent(event); // Let the EditText handle the touch
			etVout.setInputType(outType); // Restore input type
			etVout.requestFocus();
			etVout.setSelection(etVout.getText().length());
			break;
		case R.id.etVoltDividerR1:
			int r1Type = etR1.getInputType(); // Get the EditText input type
			etR1.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
			etR1.onTouchEvent(event); // Let the EditText handle the touch
			etR1.setInputType(r1Type); // Restore input type
			etR1.requestFocus();
			etR1.setSelection(etR1.getText().length());
			break;
		case R.id.etVoltDividerR2:
			int r2Type = etR2.getInputType(); // Get the EditText input type
			etR2.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
			etR2.onTouchEvent(event); // Let the EditText handle the touch
			etR2.setInputType(r2Type); // Restore input type
			etR2.requestFocus();
			etR2.setSelection(etR2.getText().length());
			break;
		}
		// Returning true consumes the event, so the field's default touch handling does not run a
		// second time and cannot open the keyboard.
		return true;
	}
}
