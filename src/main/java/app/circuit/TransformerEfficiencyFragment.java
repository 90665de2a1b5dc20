package app.circuit;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.welvoza.electronicscalculatorpro.R;

import prefix.SiPrefixMultiplier;

/**
 * Fragment that computes transformer efficiency in percent, either from input and output power or
 * from input power and losses. The preference read at view creation decides whether values are
 * typed with the device keyboard or with the in-layout signed number keyboard.
 */
public class TransformerEfficiencyFragment extends androidx.fragment.app.Fragment implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener, View.OnTouchListener {
	private android.content.Context context;

	private android.view.View rootView;

	private android.widget.TableLayout numberSignedKeyboard;

	/**
	 * Replaced with a new reader for each spinner read during a calculation.
	 */
	private prefix.SiPrefixMultiplier valueReader;

	private android.widget.TextView labelIn, labelOut, labelLoss, enterValuesLabel, answerName, answerValue,
			answerSymbol;

	private android.widget.TableRow answerRow;

	private android.widget.RadioButton inOutRadio, lossesRadio;

	/**
	 * Field the signed keyboard writes to. It keeps the last field that had focus and stays null
	 * until one of the three fields has had focus.
	 */
	private android.widget.EditText inputEdit, outputEdit, lossEdit, focusedEdit;

	private android.widget.Spinner inSpinner, outSpinner, lossSpinner;

	private android.widget.Button basicCalcButton, basicClearButton;

	private String enterAllFieldsMessage, resultText;

	private int activeBackgroundRes, inactiveBackgroundRes;

	private boolean useDeviceKeyboard;

	/**
	 * These keep the last calculated values after the answer is shown. They are not reset by
	 * clearFields.
	 */
	private double inputPower, efficiencyPercent, inputRangeFactor;

	private java.text.DecimalFormat resultFormat;

	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
			android.os.Bundle savedInstanceState) {
		rootView = inflater.inflate(com.welvoza.electronicscalculatorpro.R.layout.transformer_efficiency, container, false);

		// Initialise the views
		initViews();
		return rootView;
	}

	// Initialise the views
	private void initViews() {

		// Get a context
		context = getContext();

		// Get device keyboard preference
		android.content.SharedPreferences settings = getContext().getSharedPreferences("sharedPrefs",
				android.content.Context.MODE_PRIVATE);
		// Defaults to the device keyboard when the preference has never been stored. It is read
		// once here, so a changed setting only takes effect when the view is created again.
		useDeviceKeyboard = settings.getBoolean("useDeviceKeyboard", true);

		// Instantiate the image view
		android.widget.ImageView circuitImage = rootView.findViewById(com.welvoza.electronicscalculatorpro.R.id.ivTransformerEfficiency);
		circuitImage.setImageResource(com.welvoza.electronicscalculatorpro.R.drawable.transformer_eff);

		/*
		 * The TextViews are used to swap between visibility and invisibility
		 * depending on which radio button is clicked. This is so that the
		 * correct options are presented to the user.
		 */
		// Instantiate TextView for In label
		labelIn = (android.widget.TextView) rootView
				.findViewById(com.welvoza.electronicscalculatorpro.R.id.tvTransformerEfficiencyIn);
		// Instantiate TextView for Out label
		labelOut = (android.widget.TextView) rootView
				.findViewById(com.welvoza.electronicscalculatorpro.R.id.tvTransformerEfficiencyOut);
		// Instantiate TextView for Loss label
		labelLoss = (android.widget.TextView) rootView
				.findViewById(com.welvoza.electronicscalculatorpro.R.id.tvTransformerEfficiencyLoss);
		// Instantiate TextView for Enter values..... label
		enterValuesLabel = (android.widget.TextView) rootView
				.findViewById(com.welvoza.electronicscalculatorpro.R.id.tvTransformerEfficiencyEnterValues);
		// Instantiate TextView for answer name
		answerName = (android.widget.TextView) rootView
				.findViewById(com.welvoza.electronicscalculatorpro.R.id.tvTransformerEfficiencyAnsName);
		// Instantiate TextView for answer value
		answerValue = (android.widget.TextView) rootView
				.findViewById(com.welvoza.electronicscalculatorpro.R.id.tvTransformerEfficiencyAnsValue);
		// Instantiate TextView for answer unit symbol
		answerSymbol = (android.widget.TextView) rootView
				.findViewById(com.welvoza.electronicscalculatorpro.R.id.tvTransformerEfficiencyAnsSymbol);

		/*
		 * The radio group. When a radio button is selected, it triggers
		 * onCheckedChanged method wherein the TextViews are toggled. The radio
		 * group comprises two radio buttons. Note that only one radio button
		 * may be selected.
		 */
		// Instantiate the radio group
		android.widget.RadioGroup radioGroup = (android.widget.RadioGroup) rootView
				.findViewById(com.welvoza.electronicscalculatorpro.R.id.rgTransformerEfficiency);
		// Set an event listener on the radio group
		radioGroup.setOnCheckedChangeListener(this);

		// Instantiate RadioButtons
		inOutRadio = (android.widget.RadioButton) rootView
				.findViewById(com.welvoza.electronicscalculatorpro.R.id.rbTransformerEfficiencyInOut);
		lossesRadio = (android.widget.RadioButton) rootView
				.findViewById(com.welvoza.electronicscalculatorpro.R.id.rbTransformerEfficiencyInLosses);

		/*
		 * The EditText views where the user enters values
		 */
		// Instantiate the In EditText
		inputEdit = (android.widget.EditText) rootView
				.findViewById(com.welvoza.electronicscalculatorpro.R.id.etTransformerEfficiencyIn);
		// Instantiate the Out EditText
		outputEdit = (android.widget.EditText) rootView
				.findViewById(com.welvoza.electronicscalculatorpro.R.id.etTransformerEfficiencyOut);
		// Instantiate the Losses EditText
		lossEdit = (android.widget.EditText) rootView
				.findViewById(com.welvoza.electronicscalculatorpro.R.id.etTransformerEfficiencyLoss);
		// Set touch listeners when the signed number keyboard is used
		if (!useDeviceKeyboard) {
			// Set a touch listener for the In view
			inputEdit.setOnTouchListener(this);
			// Set a touch listener for the Out view
			outputEdit.setOnTouchListener(this);
			// Set a touch listener for the Losses view
			lossEdit.setOnTouchListener(this);
		}

		/*
		 * The spinners associated with each edit text field
		 */
		// Instantiate the Input spinner
		inSpinner = (android.widget.Spinner) rootView
				.findViewById(com.welvoza.electronicscalculatorpro.R.id.spTransformerEfficiencyIn);
		// Instantiate the Output spinner
		outSpinner = (android.widget.Spinner) rootView
				.findViewById(com.welvoza.electronicscalculatorpro.R.id.spTransformerEfficiencyOut);
		// Instantiate the Loss spinner
		lossSpinner = (android.widget.Spinner) rootView
				.findViewById(com.welvoza.electronicscalculatorpro.R.id.spTransformerEfficiencyLoss);
		// Get spinner list
		String[] spinnerList = getResources().getStringArray(com.welvoza.electronicscalculatorpro.R.array.power_range);
		// Instantiate an array adapter
		android.widget.ArrayAdapter<String> adapter = new android.widget.ArrayAdapter<String>(context,
				com.welvoza.electronicscalculatorpro.R.layout.spinner_text_item, spinnerList);
		// Set the drop-down view
		adapter.setDropDownViewResource(com.welvoza.electronicscalculatorpro.R.layout.spinner_list_item);
		// Set the array adapter to the spinner
		inSpinner.setAdapter(adapter);
		// Set the spinner to its default value
		inSpinner.setSelection(8);
		// Instantiate another array adapter
		android.widget.ArrayAdapter<String> adapter2 = new android.widget.ArrayAdapter<String>(context,
				com.welvoza.electronicscalculatorpro.R.layout.spinner_text_item, spinnerList);
		// Set the drop-down view
		adapter2.setDropDownViewResource(com.welvoza.electronicscalculatorpro.R.layout.spinner_list_item);
		// Set the array adapter to the spinner
		outSpinner.setAdapter(adapter2);
		// Set the spinner to its default value
		outSpinner.setSelection(8);
		// Instantiate another array adapter
		android.widget.ArrayAdapter<String> adapter3 = new android.widget.ArrayAdapter<String>(context,
				com.welvoza.electronicscalculatorpro.R.layout.spinner_text_item, spinnerList);
		// Set the drop-down view
		adapter3.setDropDownViewResource(com.welvoza.electronicscalculatorpro.R.layout.spinner_list_item);
		// Set the array adapter to the spinner
		lossSpinner.setAdapter(adapter3);
		// Set the spinner to its default value
		lossSpinner.setSelection(8);

		/*
		 * The calculate and clear buttons which are visible when device
		 * keyboard is used
		 */
		// Instantiate the basic calculate button
		basicCalcButton = (android.widget.Button) rootView.findViewById(com.welvoza.electronicscalculatorpro.R.id.bBasicCalc);
		// Instantiate the basic clear button
		basicClearButton = (android.widget.Button) rootView.findViewById(com.welvoza.electronicscalculatorpro.R.id.bBasicClear);

		// Instantiate buttons from number signed keyboard
		android.widget.Button bNSKBCalc = (android.widget.Button) rootView.findViewById(com.welvoza.electronicscalculatorpro.R.id.bNSKBCalc);
		android.widget.Button bNSKBClear = (android.widget.Button) rootView.findViewById(com.welvoza.electronicscalculatorpro.R.id.bNSKBClear);
		android.widget.Button bNSKB0 = (android.widget.Button) rootView.findViewById(com.welvoza.electronicscalculatorpro.R.id.bNSKB0);
		android.widget.Button bNSKB1 = (android.widget.Button) rootView.findViewById(com.welvoza.electronicscalculatorpro.R.id.bNSKB1);
		android.widget.Button bNSKB2 = (android.widget.Button) rootView.findViewById(com.welvoza.electronicscalculatorpro.R.id.bNSKB2);
		android.widget.Button bNSKB3 = (android.widget.Button) rootView.findViewById(com.welvoza.electronicscalculatorpro.R.id.bNSKB3);
		android.widget.Button bNSKB4 = (android.widget.Button) rootView.findViewById(com.welvoza.electronicscalculatorpro.R.id.bNSKB4);
		android.widget.Button bNSKB5 = (android.widget.Button) rootView.findViewById(com.welvoza.electronicscalculatorpro.R.id.bNSKB5);
		android.widget.Button bNSKB6 = (android.widget.Button) rootView.findViewById(com.welvoza.electronicscalculatorpro.R.id.bNSKB6);
		android.widget.Button bNSKB7 = (android.widget.Button) rootView.findViewById(com.welvoza.electronicscalculatorpro.R.id.bNSKB7);
		android.widget.Button bNSKB8 = (android.widget.Button) rootView.findViewById(com.welvoza.electronicscalculatorpro.R.id.bNSKB8);
		android.widget.Button bNSKB9 = (android.widget.Button) rootView.findViewById(com.welvoza.electronicscalculatorpro.R.id.bNSKB9);
		android.widget.Button bNSKBDot = (android.widget.Button) rootView.findViewById(com.welvoza.electronicscalculatorpro.R.id.bNSKBDot);
		android.widget.Button bNSKBBack = (android.widget.Button) rootView.findViewById(com.welvoza.electronicscalculatorpro.R.id.bNSKBBack);
		android.widget.Button bNSKBSign = (android.widget.Button) rootView.findViewById(com.welvoza.electronicscalculatorpro.R.id.bNSKBSign);

		// Set click listeners
		basicCalcButton.setOnClickListener(this);
		basicClearButton.setOnClickListener(this);
		// Keyboard buttons get listeners even in device-keyboard mode. There onClick only reacts
		// to the basic calculate and clear ids, so these clicks do nothing.
		bNSKBCalc.setOnClickListener(this);
		bNSKBClear.setOnClickListener(this);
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
		bNSKBDot.setOnClickListener(this);
		bNSKBBack.setOnClickListener(this);
		bNSKBSign.setOnClickListener(this);

		// Instantiate answer row
		answerRow = (android.widget.TableRow) rootView.findViewById(com.welvoza.electronicscalculatorpro.R.id.trAns);

		// Set resources for highlighting
		activeBackgroundRes = com.welvoza.electronicscalculatorpro.R.drawable.apptheme_textfield_activated_holo_dark;
		// Zero passed to setBackgroundResource removes the background, which is how the answer
		// highlight is cleared.
		inactiveBackgroundRes = 0;

		// Message
		enterAllFieldsMessage = getString(com.welvoza.electronicscalculatorpro.R.string.enter_all_fields);

		// Initially keyboard is invisible
		numberSignedKeyboard = (android.widget.TableLayout) rootView.findViewById(com.welvoza.electronicscalculatorpro.R.id.numberSignedKeyboard);
		// Only updateKeyboardVisibility shows the keyboard, and only onCheckedChanged calls it.
		// The keyboard stays hidden until a mode radio button is checked.
		numberSignedKeyboard.setVisibility(View.GONE);

		// Decimal format
		resultFormat = new java.text.DecimalFormat("##.##");
	}

	// Update keyboard visibility
	private void updateKeyboardVisibility() {
		// Exactly one of the signed keyboard and the basic calculate and clear buttons is visible
		// at a time.
		if (useDeviceKeyboard) {
			numberSignedKeyboard.setVisibility(View.GONE);
			basicCalcButton.setVisibility(View.VISIBLE);
			basicClearButton.setVisibility(View.VISIBLE);
		}
		if (!useDeviceKeyboard) {
			numberSignedKeyboard.setVisibility(View.VISIBLE);
			basicCalcButton.setVisibility(View.GONE);
			basicClearButton.setVisibility(View.GONE);
		}
	}

	// Highlight answer
	private void highlightAnswer() {
		answerRow.setBackgroundResource(activeBackgroundRes);
	}

	/*
	 * onCheckedChanged method is an implemented interface method used to
	 * detect when the user checks one of the radio buttons in the radio group
	 * Based on the checked radio button, the appropriate options are
	 * displayed to the user
	 */
	@Override
	public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
		// Each mode shows the input field and hides the field the other mode needs. Hidden fields
		// are never read by that mode's calculation.
		switch (checkedId) {
			// If losses radio button is checked, the following options are visible:
			case com.welvoza.electronicscalculatorpro.R.id.rbTransformerEfficiencyInLosses:
				enterValuesLabel.setVisibility(View.VISIBLE);
				labelOut.setVisibility(View.GONE);
				outputEdit.setVisibility(View.GONE);
				outSpinner.setVisibility(View.GONE);
				labelIn.setVisibility(View.VISIBLE);
				inputEdit.setVisibility(View.VISIBLE);
				inSpinner.setVisibility(View.VISIBLE);
				labelLoss.setVisibility(View.VISIBLE);
				lossEdit.setVisibility(View.VISIBLE);
				lossSpinner.setVisibility(View.VISIBLE);
				break;

			// If in-out radio button is checked, the following options are visible:
			case com.welvoza.electronicscalculatorpro.R.id.rbTransformerEfficiencyInOut:
				enterValuesLabel.setVisibility(View.VISIBLE);
				labelIn.setVisibility(View.VISIBLE);
				inputEdit.setVisibility(View.VISIBLE);
				inSpinner.setVisibility(View.VISIBLE);
				labelOut.setVisibility(View.VISIBLE);
				outputEdit.setVisibility(View.VISIBLE);
				outSpinner.setVisibility(View.VISIBLE);
				labelLoss.setVisibility(View.GONE);
				lossEdit.setVisibility(View.GONE);
				lossSpinner.setVisibility(View.GONE);
				break;

			// Any other id, such as the -1 reported when the check is cleared, leaves the layout,
			// the keyboard and the field contents unchanged.
			default:
				return;
		}

		// Update keyboard visibility
		updateKeyboardVisibility();
		// Clear fields
		clearFields();
	}

	/*
	 * onClick method is an implemented interface method used to
	 * detect when the user clicks one of the calculate or clear buttons
	 * based on the application settings, the appropriate operation is carried
	 * out based on the radio button which is checked
	 */
	@Override
	public void onClick(View v) {
		// If the device keyboard is used
		if (useDeviceKeyboard) {
			switch (v.getId()) {
				// If the calculate button is clicked, perform appropriate calculation
				case com.welvoza.electronicscalculatorpro.R.id.bBasicCalc:
					// With neither radio button checked, calculate does nothing.
					if(inOutRadio.isChecked()) {
						calculateFromOutput();
					}
					else if (lossesRadio.isChecked()) {
						calculateFromLosses();
					}
					break;
				// If the clear button is clicked, clear all fields
				case com.welvoza.electronicscalculatorpro.R.id.bBasicClear:
					clearFields();
					break;
			}
		}
		// The flag does not change inside onClick, so exactly one of the two branches runs.
		if (!useDeviceKeyboard) {
			// If no field has ever had focus, focusedEdit is null. The resulting exception, like
			// any other thrown here, is caught below and shows the select-known-value message.
			try {
				// Get text for the view clicked as a string
				String text = ((Button) v).getText().toString();
				// Assign appropriate editText based on focus
				if (inputEdit.hasFocus()) {
					// If no field has focus now, the field that had focus last keeps receiving
					// keys.
					focusedEdit = inputEdit;
				}
				if (outputEdit.hasFocus()) {
					focusedEdit = outputEdit;
				}
				if (lossEdit.hasFocus()) {
					focusedEdit = lossEdit;
				}
				// Get the text of the focused EditText
				android.text.Editable editable = focusedEdit.getText();
				// The valid string to append to the EditText
				String validString = "0123456789.";
				/*
				 * Digits and the decimal point are appended, but a decimal
				 * point only when the text does not contain one yet.
				 * This ensures there is only one decimal point in the number
				 * i.e. there may be something like 12.23, but not 12.3.4
				 */
				if ((validString.contains(text))) {
					// Digits are always appended. A point is appended only when the text has none
					// yet, so "12.3" accepts more digits but no second point.
					if (!text.equals(".") || (!editable.toString().contains("."))) {
						if (validString.contains(text)) {
							// append always adds at the end of the text, not at the cursor
							// position.
							focusedEdit.append(text);
						}
					}
				}
				// Perform actions based on which button is pressed
				switch (v.getId()) {
					// If the backspace button is clicked, perform appropriate action
					case R.id.bNSKBBack:
						// Get the cursor position
						int position = focusedEdit.getSelectionStart();
						// If there is some text
						if (editable != null) {
							// If the cursor position is greater than 0 then delete
							if (position > 0) {
								// Removes the character left of the cursor. At position 0 nothing
								// is removed.
								editable.delete(position - 1, position);
							}
						}
						break;
					// If the calculate button is clicked, perform appropriate calculation
					case R.id.bNSKBCalc:
						if(inOutRadio.isChecked()) {
							calculateFromOutput();
						}
						else if (lossesRadio.isChecked()) {
							calculateFromLosses();
						}
						break;
					// If the clear button is clicked, clear all fields
					case R.id.bNSKBClear:
						clearFields();
						break;
					// If the sign button is clicked, perform appropriate action
					case R.id.bNSKBSign:
						// Get text from selected EditText
						String strNumber = focusedEdit.getText().toString();
						// Length of the string
						int length = strNumber.length();
						// If the length is greater than 0
						if (length > 0) {
							// Toggles a leading minus: "12.5" becomes "-12.5" and back again.
							// Exactly "0" is left unsigned. A lone "-" becomes empty. The cursor
							// is moved to the end both ways.
							try {
								// If the string is not 0
								if (!strNumber.equals("0")) {
									// If the first digit is -
									if (strNumber.charAt(0) == '-') {
										// Change string between the given limits by
										// removing the - sign
										focusedEdit.setText(strNumber.subSequence(1, length));
										// Place cursor at end of text
										focusedEdit.setSelection(focusedEdit.length());
									} else {
										// Prepend the string with - and
										// set the text
										focusedEdit.setText("-" + strNumber);
										// Place cursor at end of text
										focusedEdit.setSelection(focusedEdit.length());
									}

								}
							} catch (IndexOutOfBoundsException e) {
								/* Do nothing when this exception is seen */
							}
						}
						break;
				}
			} catch (Exception e) {
				// If an exception is thrown, display message to user
				Toast.makeText(context,
						getString(com.welvoza.electronicscalculatorpro.R.string.select_known_value),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/*
	 * The calculateFromOutput() method calculates efficiency eta% given in/out values
	 */
	private void calculateFromOutput() {
		// Only NumberFormatException is handled. An empty or unparsable field shows the
		// enter-all-fields message and leaves the previous answer in place.
		try {
			// Get spinner values
			valueReader = new SiPrefixMultiplier(inSpinner);
			// Each value is scaled by the factor SiPrefixMultiplier reports for its own spinner,
			// so input and output may use different ranges. For example, 2 with factor 1000 and
			// 1500 with factor 1 give 2000 and 1500, which is 75%.
			inputRangeFactor = valueReader.getMultiplier();
			valueReader = new SiPrefixMultiplier(outSpinner);
			double outputRangeFactor = valueReader.getMultiplier();
			// Get EditText view values
			inputPower = Double.parseDouble(inputEdit.getText().toString())*inputRangeFactor;
			// The division is done in doubles. A zero input gives Infinity or NaN instead of an
			// exception, and that value is formatted and shown.
			double outputPower = Double.parseDouble(outputEdit.getText().toString())*outputRangeFactor;
			// Perform calculation based on given formula
			efficiencyPercent = (outputPower/inputPower)*100;
			// Format the result as a String
			resultText = resultFormat.format(efficiencyPercent);
			// Set correct values to correct fields in the answer section
			answerName.setText("\u0220 =");
			// The "##.##" format keeps at most two fraction digits, so 95.4567 shows as "95.46"
			// and 100.0 as "100".
			answerValue.setText(resultText);
			answerSymbol.setText("%");
			// Highlight the answer
			highlightAnswer();
		} catch (NumberFormatException e) {
			// The message goes through the application context taken from getContext(), which is
			// non-null only while the fragment is attached.
			Toast.makeText(getContext().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/*
	 * The calculateFromLosses() method calculates efficiency eta% given in and
	 * loss values
	 */
	private void calculateFromLosses() {
		// As in calculateFromOutput, only a parse failure is caught. The losses field is read
		// instead of the output field.
		try {
			// Get spinner values
			valueReader = new SiPrefixMultiplier(inSpinner);
			inputRangeFactor = valueReader.getMultiplier();
			valueReader = new SiPrefixMultiplier(lossSpinner);
			double lossRangeFactor = valueReader.getMultiplier();
			// Get EditText view values
			inputPower = Double.parseDouble(inputEdit.getText().toString())*inputRangeFactor;
			// Efficiency is (input - loss) / input * 100, so input 200 and loss 10 give 95%. A
			// loss above the input gives a negative result, and a zero input gives Infinity or
			// NaN.
			double lossPower = Double.parseDouble(lossEdit.getText().toString())*lossRangeFactor;
			// Perform calculation based on given formula
			efficiencyPercent = ((inputPower - lossPower)/inputPower)*100;
			// Format the result as a String
			resultText = resultFormat.format(efficiencyPercent);
			// Set correct values to correct fields in the answer section
			answerName.setText("\u0220 =");
			answerValue.setText(resultText);
			answerSymbol.setText("%");
			// Highlight the answer
			highlightAnswer();
		} catch (NumberFormatException e) {
			Toast.makeText(getContext().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/*
	 * The clearFields() method clears all the fields and highlighted answer from
	 * the user interface
	 */
	private void clearFields() {
		// clearFields also runs on every mode switch, so values typed in one mode never carry over
		// into the other.
		inputEdit.setText("");
		outputEdit.setText("");
		lossEdit.setText("");
		answerName.setText("");
		answerValue.setText("");
		answerSymbol.setText("");
		// Index 8 must match the default selected in initViews and must exist in the power_range
		// array, or setSelection fails.
		inSpinner.setSelection(8);
		outSpinner.setSelection(8);
		lossSpinner.setSelection(8);
		answerRow.setBackgroundResource(inactiveBackgroundRes);
	}

	/*
	 * onTouch method is an implemented interface method used to
	 * detect when the user touches on one of the edit text views
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Report the touch as a click
		v.performClick();
		// Get the view that was touched
		switch (v.getId()) {
			/* The input parameter edit text */
			case com.welvoza.electronicscalculatorpro.R.id.etTransformerEfficiencyIn:
				// Get the current input type
				int inType = inputEdit.getInputType();
				// Set the input type to 0 - disables the soft keyboard
				inputEdit.setInputType(InputType.TYPE_NULL);
				// Trigger touch event to ensure cursor moves to correct position
				inputEdit.onTouchEvent(event);
				// Restore original input type
				inputEdit.setInputType(inType);
				// Request focus
				inputEdit.requestFocus();
				// Set selection to end of input value string
				inputEdit.setSelection(inputEdit.getText().length());
				// In each case the input type is set to TYPE_NULL only for this touch. The field
				// moves its cursor without opening the soft keyboard, then the original type is
				// restored. The cursor is finally placed at the end so appended digits line up
				// with it.
				break;

			            /* The output parameter edit text */
			case R.id.etTransformerEfficiencyOut:
				// Get the current input type
				int outputInputType = outputEdit.getInputType();
				// Set the input type to 0 - disables the soft keyboard
				outputEdit.setInputType(InputType.TYPE_NULL);
				// Trigger touch event to ensure cursor moves to correct position
				outputEdit.onTouchEvent(event);
				// Restore original input type
				outputEdit.setInputType(outputInputType);
				// Request focus
				outputEdit.requestFocus();
				// Set selection to end of output value string
				outputEdit.setSelection(outputEdit.getText().length());
				break;

			            /* The loss parameter edit text */
			case R.id.etTransformerEfficiencyLoss:
				// Get the current input type
				int lossInputType = lossEdit.getInputType();
				// Set the input type to 0 - disables the soft keyboard
				lossEdit.setInputType(InputType.TYPE_NULL);
				// Trigger touch event to ensure cursor moves to correct position
				lossEdit.onTouchEvent(event);
				// Restore original input type
				lossEdit.setInputType(lossInputType);
				// Request focus
				lossEdit.requestFocus();
				// Set selection to end of loss value string
				lossEdit.setSelection(lossEdit.getText().length());
				break;
		}
		// Returning true consumes the touch, so the field does not process the event a second time
		// with its restored input type, which could open the soft keyboard.
		return true;
	}
}
