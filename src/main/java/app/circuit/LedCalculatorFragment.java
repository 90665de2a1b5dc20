/*
 * Computes one of three circuit values (a reference voltage, an LED current or the resistor R1)
 * from the other values typed into edit fields, each scaled by an SI prefix chosen in the spinner
 * beside it. onCreateView inflates the layout and bindViews wires every view and listener.
 * Choosing a radio button resets the form, shows only the inputs that mode needs and focuses its
 * first field. A calculate button dispatches to calculateVref, calculateLedCurrent or calculateR1
 * by the checked radio, and each fills and highlights the answer row with the name, prefixed value
 * and unit. A shared-preferences flag picks between the device keyboard and an on-screen number
 * pad whose keys onClick handles.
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
 * Acts as its own listener for the mode radio group, for every calculator and keypad button, and,
 * when the on-screen pad is used, for touches on the four edit fields.
 */
public class LedCalculatorFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
		View.OnClickListener, View.OnTouchListener {

	private View rootView;
	private Context context;
	private SiFullPrefix result;
	/**
	 * Recreated for each spinner read; only the multiplier of the spinner just passed in is used.
	 */
	private SiPrefixMultiplier spinnerValueReader;

	private Spinner vrefSpinner, currentSpinner, r1Spinner, r2Spinner;
	/**
	 * Scratch values shared by the three calculate methods; each method rereads every value it
	 * uses, so nothing carries over between calculations.
	 */
	private double vrefMultiplier, iledMultiplier, r1Multiplier, r2Multiplier;
	private double vrefValue, iledScaled, r1Value, r2Value;
	private TextView vrefLabel, iledLabel, r1Label, r2Label, calculateResultLabel, enterValuesHint;
	/**
	 * focusedEdit is the target of on-screen key presses; it keeps the last field seen with focus,
	 * so with no field focused a key still goes to that earlier field, and before any field has
	 * had focus it is null.
	 */
	private EditText vrefEdit, iledEdit, r1Edit, r2Edit, focusedEdit;
	private String answerName, answerSymbol, ohmSymbol, enterAllFieldsMessage, calculateLabel;
	private RadioButton vrefRadio, iledRadio, r1Radio, r2Radio;
	private TextView answerNameView, answerValueView, answerSymbolView;
	private TableRow answerRow;
	private Button calcButton ,clearButton;
	private double calculatedValue;
	/**
	 * Drawable id applied to the answer row after a successful calculation; defaultBackground is
	 * 0, which setBackgroundResource treats as removing the background.
	 */
	private int highlightBackground;
	private int defaultBackground;
	private TableLayout numberKeyboard;
	/**
	 * Read once in bindViews from shared preferences, defaulting to true; it decides which
	 * listeners are set and which button ids onClick answers.
	 */
	private boolean useDeviceKeyboard;

	/**
	 * Empties every input and the answer row and puts each spinner back at a fixed default index;
	 * those indices must stay within the lengths of the range arrays bound in bindViews.
	 */
	private void clearFields() {
		vrefEdit.setText("");
		iledEdit.setText("");
		r1Edit.setText("");
		r2Edit.setText("");

		answerNameView.setText("");
		answerValueView.setText("");
		answerSymbolView.setText("");
		answerRow.setBackgroundResource(defaultBackground);

		vrefSpinner.setSelection(8);
		currentSpinner.setSelection(9);
		r1Spinner.setSelection(7);
		r2Spinner.setSelection(7);
	}

	private void highlightAnswer() {
		answerRow.setBackgroundResource(highlightBackground);
	}
	
	/**
	 * Parses R1 and the voltage, each multiplied by its spinner's factor, then evaluates 12.5 / R1
	 * + V / 2200. Example: 1000 Ω and 5 V give 0.0125 + 0.00227 ≈ 0.01477, which SiFullPrefix
	 * splits into a value and a prefix shown before A.
	 */
	private void calculateLedCurrent() {
		try {
			spinnerValueReader = new SiPrefixMultiplier(r1Spinner);
			r1Multiplier = spinnerValueReader.getMultiplier();
			
			spinnerValueReader = new SiPrefixMultiplier(vrefSpinner);
			vrefMultiplier = spinnerValueReader.getMultiplier();
			
			r1Value = Double.parseDouble(r1Edit.getText().toString())
					* r1Multiplier;
			vrefValue = Double.parseDouble(vrefEdit.getText().toString())
					* vrefMultiplier;
			calculatedValue = 12.5 / r1Value + (vrefValue / 2200);

			result = new SiFullPrefix(calculatedValue);
			answerName = "I led =";
			answerNameView.setText(answerName);
			answerValueView.setText(result.signedText());
			answerSymbol = result.getPrefix() + "A";
			answerSymbolView.setText(answerSymbol);
			highlightAnswer();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterAllFieldsMessage, Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Inverts the current formula as R1 = 12.5 / (I − V / 2200). Example: 20 mA and 5 V give 0.02
	 * − 0.00227 = 0.01773, so R1 ≈ 705 Ω; a current smaller than V / 2200 makes the divisor
	 * negative and so the result negative.
	 */
	private void calculateR1() {
		try {
			spinnerValueReader = new SiPrefixMultiplier(currentSpinner);
			iledMultiplier = spinnerValueReader.getMultiplier();
			iledScaled = Double.parseDouble(iledEdit.getText().toString())
					* iledMultiplier;

			spinnerValueReader = new SiPrefixMultiplier(vrefSpinner);
			vrefMultiplier = spinnerValueReader.getMultiplier();
			vrefValue = Double.parseDouble(vrefEdit.getText().toString())
					* vrefMultiplier;

			calculatedValue = 12.5 / (iledScaled - (vrefValue / 2200));
			
			result = new SiFullPrefix(calculatedValue);
			answerName = "R1 =";
			answerNameView.setText(answerName);
			answerValueView.setText(result.signedText());
			answerSymbol = result.getPrefix() + ohmSymbol;
			answerSymbolView.setText(answerSymbol);
			highlightAnswer();
			
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}
	// /////////////////////////////////////////////////////////////////////////////
	// on clicks
	// /////////////////////////////////////////////////////////////////////////////

	@Override
	public void onClick(View view) {
		// With the device keyboard only the two basic buttons matter; calculate runs the method
		// for each checked radio button, and does nothing when none is checked.
		if (useDeviceKeyboard) {
			switch (view.getId()) {
			case R.id.bBasicCalc:
				if (vrefRadio.isChecked()) {
					calculateVref();
				}
				if (iledRadio.isChecked()) {
					calculateLedCurrent();
				}
				if (r1Radio.isChecked()) {
					calculateR1();
				}
				break;

			case R.id.bBasicClear:
				clearFields();
				break;
			}
		}

		// On-screen pad path: casting a non-Button view or using a still-null focusedEdit throws,
		// and the outer catch turns any such exception into a toast asking for a known value.
		if (!useDeviceKeyboard) {
			try {
				String buttonText = ((Button) view).getText().toString();
				// If several checks matched the last would win; with no field focused, focusedEdit
				// keeps its earlier value.
				if (r1Edit.hasFocus()) {
					focusedEdit = r1Edit;
				}
				if (r2Edit.hasFocus()) {
					focusedEdit = r2Edit;
				}
				if (vrefEdit.hasFocus()) {
					focusedEdit = vrefEdit;
				}
				if (iledEdit.hasFocus()) {
					focusedEdit = iledEdit;
				}

				Editable editable = focusedEdit.getText();

				// Digit and dot keys are recognised by their label text rather than their id, so a
				// key labelled with a digit appends here even if it also matches a case below.
				if ("0123456789.".contains(buttonText)) {
					// A dot is refused with a short toast when the field already contains one.
					if (buttonText.equals(".")
							&& editable.toString().contains(".")) {
						Toast.makeText(context, "'" + "." + "'",
								Toast.LENGTH_SHORT).show();
					} else if ("0123456789.".contains(buttonText)) {
						focusedEdit.append(buttonText);
					}
				}

				// Calc, clear, back and sign keys are matched by id after the text check.
				switch (view.getId()) {
				case R.id.bNSKBCalc:
					if (vrefRadio.isChecked()) {
						calculateVref();
					}
					if (iledRadio.isChecked()) {
						calculateLedCurrent();
					}
					if (r1Radio.isChecked()) {
						calculateR1();
					}
					break;
				case R.id.bNSKBClear:
					clearFields();
					break;
				case R.id.bNSKBBack:
					// Deletes the single character before the cursor; at position 0, or with no
					// selection where getSelectionStart returns -1, nothing is removed.
					int cursorPosition = focusedEdit.getSelectionStart();
					if (editable != null && cursorPosition > 0) {
						editable.delete(cursorPosition - 1, cursorPosition);
					}
					break;
				case R.id.bNSKBSign:
					String editTextContent = focusedEdit.getText().toString();
					int editTextContentLength = editTextContent.length();

					// Toggles a leading minus: "12" becomes "-12" and "-12" becomes "12". An empty
					// field and the exact text "0" are left alone, and after a toggle the cursor
					// moves to the end.
					if (editTextContentLength > 0) {
						try {
							if (!(editTextContent.equals("0"))) {
								if (editTextContent.charAt(0) == '-') {
									focusedEdit.setText(editTextContent
											.subSequence(1,
													editTextContentLength));
								} else {
									editTextContent = "-" + editTextContent;
									focusedEdit.setText(editTextContent);
								}
								focusedEdit.setSelection(focusedEdit.length());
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
	 * Computes 1.25 × (R2 / R1 + 1) + R2 × 80e-6 from both resistor fields. Example: R1 = 240 Ω
	 * and R2 = 720 Ω give 1.25 × 4 = 5, plus 0.0576, about 5.058 V.
	 */
	private void calculateVref() {
		try {
			spinnerValueReader = new SiPrefixMultiplier(r1Spinner);
			r1Multiplier = spinnerValueReader.getMultiplier();
			
			spinnerValueReader = new SiPrefixMultiplier(r2Spinner);
			r2Multiplier = spinnerValueReader.getMultiplier();
			
			r1Value = Double.parseDouble(r1Edit.getText().toString())
					* r1Multiplier;
			r2Value = Double.parseDouble(r2Edit.getText().toString())
					* r2Multiplier;
			
			calculatedValue = 1.25 * (r2Value / r1Value + 1) + (r2Value * (80 * Math.pow(10, -6)));

			result = new SiFullPrefix(calculatedValue);
			answerName = "V ref =";
			answerNameView.setText(answerName);
			answerValueView.setText(result.signedText());
			answerSymbol = result.getPrefix() + "V";
			answerSymbolView.setText(answerSymbol);
			highlightAnswer();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterAllFieldsMessage, Toast.LENGTH_LONG)
					.show();
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// on checked changes
	// /////////////////////////////////////////////////////////////////////////////

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// The heading takes the checked button's text, then the form is reset and the pad or basic
		// buttons shown before the per-mode layout below.
		int selectedId = radioGroup.getCheckedRadioButtonId();
		RadioButton selectedRadioButton = (RadioButton) rootView
				.findViewById(selectedId);
		String selectedRadioButtonText = selectedRadioButton.getText()
				.toString();

		calculateResultLabel.setText(calculateLabel + ": " + selectedRadioButtonText);

		// Clearing here means a newly chosen mode always starts with empty fields, default
		// prefixes and no highlighted answer.
		clearFields();
		updateKeyboardVisibility();
		enterValuesHint.setVisibility(View.VISIBLE);

		EditText focusedEditReference = null;
		// Each case shows exactly the inputs its calculate method reads: R1 and R2 for the
		// voltage, the voltage and R1 for the current, the voltage and current for R1.
		switch (checkedId) {
		case R.id.rbVref:
			vrefLabel.setVisibility(View.GONE);
			iledLabel.setVisibility(View.GONE);
			r1Label.setVisibility(View.VISIBLE);
			r2Label.setVisibility(View.VISIBLE);

			vrefEdit.setVisibility(View.GONE);
			iledEdit.setVisibility(View.GONE);
			r1Edit.setVisibility(View.VISIBLE);
			r2Edit.setVisibility(View.VISIBLE);

			vrefSpinner.setVisibility(View.GONE);
			currentSpinner.setVisibility(View.GONE);
			r1Spinner.setVisibility(View.VISIBLE);
			r2Spinner.setVisibility(View.VISIBLE);
			focusedEditReference = r1Edit;
			break;
		case R.id.rbIled:
			vrefLabel.setVisibility(View.VISIBLE);
			iledLabel.setVisibility(View.GONE);
			r1Label.setVisibility(View.VISIBLE);
			r2Label.setVisibility(View.GONE);

			vrefEdit.setVisibility(View.VISIBLE);
			iledEdit.setVisibility(View.GONE);
			r1Edit.setVisibility(View.VISIBLE);
			r2Edit.setVisibility(View.GONE);

			vrefSpinner.setVisibility(View.VISIBLE);
			currentSpinner.setVisibility(View.GONE);
			r1Spinner.setVisibility(View.VISIBLE);
			r2Spinner.setVisibility(View.GONE);
			focusedEditReference = vrefEdit;
			break;
		case R.id.rbR1:
			vrefLabel.setVisibility(View.VISIBLE);
			iledLabel.setVisibility(View.VISIBLE);
			r1Label.setVisibility(View.GONE);
			r2Label.setVisibility(View.GONE);

			vrefEdit.setVisibility(View.VISIBLE);
			iledEdit.setVisibility(View.VISIBLE);
			r1Edit.setVisibility(View.GONE);
			r2Edit.setVisibility(View.GONE);

			vrefSpinner.setVisibility(View.VISIBLE);
			currentSpinner.setVisibility(View.VISIBLE);
			r1Spinner.setVisibility(View.GONE);
			r2Spinner.setVisibility(View.GONE);
			focusedEditReference = iledEdit;
			break;
		// Any other id, such as the R2 radio, returns before the focus call, so
		// focusedEditReference is never dereferenced while null; labels and fields keep their
		// previous visibility.
		default:
			return;
		}
		focusedEditReference.requestFocus();
	}

	// /////////////////////////////////////////////////////////////////////////////
	// binding views
	// /////////////////////////////////////////////////////////////////////////////

	private void bindViews() {
		// Must run after rootView is inflated, since every lookup goes through it; the preference
		// read here decides whether the four fields get touch listeners.
		context = getActivity();
		SharedPreferences sharedPrefs = getActivity()
				.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
		useDeviceKeyboard = sharedPrefs.getBoolean("useDeviceKeyboard", true);

		vrefLabel = (TextView) rootView.findViewById(R.id.tvVref);
		iledLabel = (TextView) rootView.findViewById(R.id.tvIled);
		r1Label = (TextView) rootView.findViewById(R.id.tvR1);
		r2Label = (TextView) rootView.findViewById(R.id.tvR2);
		calculateResultLabel = (TextView) rootView
				.findViewById(R.id.tvCalculate);
		enterValuesHint = (TextView) rootView.findViewById(R.id.tvEnterValues);

		vrefEdit = (EditText) rootView.findViewById(R.id.etVref);
		iledEdit = (EditText) rootView.findViewById(R.id.etIled);
		r1Edit = (EditText) rootView.findViewById(R.id.etR1);
		r2Edit = (EditText) rootView.findViewById(R.id.etR2);

		if (!useDeviceKeyboard) {
			vrefEdit.setOnTouchListener(this);
			iledEdit.setOnTouchListener(this);
			r1Edit.setOnTouchListener(this);
			r2Edit.setOnTouchListener(this);
		}

		vrefSpinner = (Spinner) rootView.findViewById(R.id.spVref);
		currentSpinner = (Spinner) rootView.findViewById(R.id.spIled);
		r1Spinner = (Spinner) rootView.findViewById(R.id.spR1);
		r2Spinner = (Spinner) rootView.findViewById(R.id.spR2);

		// R1 and R2 each get a separate adapter over the same resistance array, and the other
		// spinners use the volt and current arrays; item order must match the default indices used
		// in clearFields.
		ArrayAdapter<String> spinnerAdapterR1 = new ArrayAdapter<String>(
				context, R.layout.spinner_text_item, getResources().getStringArray(
						R.array.resistance_range));
		spinnerAdapterR1
				.setDropDownViewResource(R.layout.spinner_list_item);
		r1Spinner.setAdapter(spinnerAdapterR1);

		ArrayAdapter<String> spinnerAdapterR2 = new ArrayAdapter<String>(
				context, R.layout.spinner_text_item, getResources().getStringArray(
						R.array.resistance_range));
		spinnerAdapterR2
				.setDropDownViewResource(R.layout.spinner_list_item);
		r2Spinner.setAdapter(spinnerAdapterR2);

		ArrayAdapter<String> spinnerAdapterV = new ArrayAdapter<String>(
				context, R.layout.spinner_text_item, getResources().getStringArray(
						R.array.volt_range));
		spinnerAdapterV
				.setDropDownViewResource(R.layout.spinner_list_item);
		vrefSpinner.setAdapter(spinnerAdapterV);

		ArrayAdapter<String> spinnerAdapterC = new ArrayAdapter<String>(
				context, R.layout.spinner_text_item, getResources().getStringArray(
						R.array.current_range));
		spinnerAdapterC
				.setDropDownViewResource(R.layout.spinner_list_item);
		currentSpinner.setAdapter(spinnerAdapterC);

		RadioGroup rgCalc = (RadioGroup) rootView.findViewById(R.id.rgCalc);
		rgCalc.setOnCheckedChangeListener(this);
		vrefRadio = (RadioButton) rootView.findViewById(R.id.rbVref);
		iledRadio = (RadioButton) rootView.findViewById(R.id.rbIled);
		r1Radio = (RadioButton) rootView.findViewById(R.id.rbR1);
		r2Radio = (RadioButton) rootView.findViewById(R.id.rbR2);

		answerNameView = (TextView) rootView.findViewById(R.id.tvAnsName);
		answerValueView = (TextView) rootView.findViewById(R.id.tvAnsValue);
		answerSymbolView = (TextView) rootView.findViewById(R.id.tvAnsSymbol);
		answerRow = (TableRow) rootView.findViewById(R.id.trAns);
		highlightBackground = R.drawable.apptheme_textfield_activated_holo_dark;
		defaultBackground = 0;

		calcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
		clearButton = (Button) rootView.findViewById(R.id.bBasicClear);

		Button bNSKBcalc = (Button) rootView.findViewById(R.id.bNSKBCalc);
		Button bNSKBclear = (Button) rootView.findViewById(R.id.bNSKBClear);
		Button bNSKB0 = (Button) rootView.findViewById(R.id.bNSKB0);
		Button bNSKB1 = (Button) rootView.findViewById(R.id.bNSKB1);
		Button bNSKB2 = (Button) rootView.findViewById(R.id.bNSKB2);
		Button bNSKB3 = (Button) rootView.findViewById(R.id.bNSKB3);
		Button bNSKB4 = (Button) rootView.findViewById(R.id.bNSKB4);
		Button bNSKB5 = (Button) rootView.findViewById(R.id.bNSKB5);
		Button bNSKB6 = (Button) rootView.findViewById(R.id.bNSKB6);
		Button bNSKB7 = (Button) rootView.findViewById(R.id.bNSKB7);
		Button bNSKB8 = (Button) rootView.findViewById(R.id.bNSKB8);
		Button bNSKB9 = (Button) rootView.findViewById(R.id.bNSKB9);
		Button bNSKBdot = (Button) rootView.findViewById(R.id.bNSKBDot);
		Button bNSKBback = (Button) rootView.findViewById(R.id.bNSKBBack);
		Button bNSKBsign = (Button) rootView.findViewById(R.id.bNSKBSign);

		// Every button, basic or pad, is routed to onClick, which ignores the set that does not
		// match the keyboard preference.
		calcButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		bNSKBcalc.setOnClickListener(this);
		bNSKBclear.setOnClickListener(this);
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
		bNSKBdot.setOnClickListener(this);
		bNSKBback.setOnClickListener(this);
		bNSKBsign.setOnClickListener(this);

		ohmSymbol = getString(
				R.string.ohm_symbol);
		enterAllFieldsMessage = getString(
				R.string.enter_all_fields);
		calculateLabel = getString(
				R.string.calculate);

		numberKeyboard = (TableLayout) rootView
				.findViewById(R.id.numberSignedKeyboard);
		// The pad starts hidden and the basic buttons visible until a mode is chosen, because
		// updateKeyboardVisibility is only called from onCheckedChanged.
		numberKeyboard.setVisibility(View.GONE);
	}

	/**
	 * Shows either the pad or the calc and clear buttons, never both, according to the preference
	 * read in bindViews.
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
	 * Inflates without attaching, since the fragment manager adds the returned view, and binds
	 * views before returning so every field exists before the first callback.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.display_driver_3915, container,
				false);
		bindViews();
		return rootView;
	}

	// Clears the input type while the touch is handled so the cursor moves
	// without the soft keyboard opening.
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// For the touched field the input type is saved and restored around onTouchEvent, so
		// cursor and focus handling still run while the keyboard stays closed.
		EditText editText = null;
		int inputType = -1;
		switch (v.getId()) {
		case R.id.etVref:
			inputType = vrefEdit.getInputType();
			vrefEdit.setInputType(InputType.TYPE_NULL);
			vrefEdit.onTouchEvent(event);
			vrefEdit.setInputType(inputType);
			vrefEdit.requestFocus();
			editText = vrefEdit;
			break;
		case R.id.etR2:
			inputType = r2Edit.getInputType();
			r2Edit.setInputType(InputType.TYPE_NULL);
			r2Edit.onTouchEvent(event);
			r2Edit.setInputType(inputType);
			r2Edit.requestFocus();
			editText = r2Edit;
			break;
		case R.id.etR1:
			inputType = r1Edit.getInputType();
			r1Edit.setInputType(InputType.TYPE_NULL);
			r1Edit.onTouchEvent(event);
			r1Edit.setInputType(inputType);
			r1Edit.requestFocus();
			editText = r1Edit;
			break;
		case R.id.etIled:
			inputType = iledEdit.getInputType();
			iledEdit.setInputType(InputType.TYPE_NULL);
			iledEdit.onTouchEvent(event);
			iledEdit.setInputType(inputType);
			iledEdit.requestFocus();
			editText = iledEdit;
			break;
		default:
			return true;
		}
		// Moves the cursor to the end regardless of where the touch landed, so pad keys append;
		// returning true consumes every event, including those on views not listed.
		editText.setSelection(editText.getText().length());
		return true;
	}

}
