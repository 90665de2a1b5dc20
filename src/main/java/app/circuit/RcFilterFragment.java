/*
 * Solves the first-order RC filter relation f = 1/(2πRC) for whichever of frequency, capacitance
 * or resistance the radio group selects, using the other two entered values. The radio listener
 * hides the row being solved, shows either the calculate/clear buttons or an on-screen
 * signed-number keypad, and resets the form. A click on calculate reads the two visible fields,
 * scales each by its unit spinner's multiplier, computes the answer in base units and writes it,
 * with an SI prefix and unit symbol, into a highlighted answer row. When the stored preference
 * turns off the device keyboard, touch and click handlers route keypad presses into whichever
 * field last took focus.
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

/*
 * RC filter calculator: solves for frequency, capacitance or resistance
 */
public class RcFilterFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnTouchListener, View.OnClickListener
{
	/**
	 * Inflated layout, set in onCreateView before initViews runs; every view lookup in initViews
	 * goes through it.
	 */
	private View
		rootView;
	private Context
		context;
	/**
	 * On-screen keypad panel, hidden in initViews and only made visible by
	 * updateKeyboardVisibility after a radio selection.
	 */
	private TableLayout
		numberSignedKeyboard;
	/**
	 * focusedInput is the last field found focused when a keypad button was pressed; it stays null
	 * until a field has had focus during a keypad press.
	 */
	private EditText
		frequencyInput, 
		capacitanceInput,
		resistanceInput,
		focusedInput;
	private TextView
		frequencyText,
		capacitanceText,
		resistanceText,
		enterValuesText,
		answerNameText,
		answerValueText,
		answerSymbolText;
	private TableRow
		answerRow;
	private Spinner
		frequencyUnitSpinner,
		capacitanceUnitSpinner,
		resistanceUnitSpinner;
	private Button
		calcButton,
		clearButton;
	private RadioButton
		frequencyRadio,
		capacitanceRadio,
		resistanceRadio;
	/**
	 * Working values in base units (Hz, F, Ω) after multiplying by the spinner multipliers; each
	 * calculate method overwrites the ones it uses and nothing else reads them.
	 */
	private double
		frequency,
		capacitance,
		resistance,
		frequencyUnit,
		capacitanceUnit,
		resistanceUnit;
	/**
	 * Replaced with a new instance for every spinner read, so it only holds the last spinner's
	 * multiplier.
	 */
	private SiPrefixMultiplier
		unitConverter;
	private SiFullPrefix
		result;
	/**
	 * Read once in initViews; it decides both whether the touch listeners are attached and which
	 * branch of onClick handles a press.
	 */
	private boolean
		useDeviceKeyboard;
	private String 
		missingFieldsMessage;
	/**
	 * Drawable ids passed to setBackgroundResource; the default of 0 removes the answer row's
	 * background.
	 */
	private int
		highlightBackground,
		defaultBackground;

	/*
	 * Calculate selected field using provided RC values
	 * All values input are Strings, convert to doubles.
	 * Unparsable or empty fields produce a toast msg.
	 */
	private void calculateCapacitance()
	{
		try
		{
			// Only the two known quantities' spinners are read; the capacitance spinner is ignored
			// because capacitance is the unknown here.
			unitConverter = new SiPrefixMultiplier(frequencyUnitSpinner);
			frequencyUnit = unitConverter.getMultiplier();
			unitConverter = new SiPrefixMultiplier(resistanceUnitSpinner);
			resistanceUnit = unitConverter.getMultiplier();

			// An empty or non-numeric field makes parseDouble throw NumberFormatException, which
			// skips the rest of the block, so the answer row keeps its previous contents.
			frequency = Double.parseDouble(frequencyInput.getText().toString());
			frequency *= frequencyUnit;

			resistance = Double.parseDouble(resistanceInput.getText().toString());
			resistance *= resistanceUnit;

			/*	Capacitor Frequency (f) filter formulae, f= 1/(2πRC)				*/
			capacitance = 1/(frequency*resistance*2*Math.PI);

			// Example: f = 1 kHz and R = 1 kΩ give C = 1/(2π·1e6) ≈ 1.59e-7 F, which is handed to
			// SiFullPrefix for its signed text and prefix.
			result = new SiFullPrefix(capacitance);
			answerNameText.setText("C =");
			answerValueText.setText(result.signedText());
			answerSymbolText.setText(result.getPrefix()+"F");
			highlightAnswer();
		}
		catch(NumberFormatException e)
		{
			// Only NumberFormatException is caught; the toast uses the application context and the
			// message loaded in initViews.
			Toast.makeText(getActivity().getApplicationContext(),missingFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/*
	 * Calculate selected field using provided RC values
	 * All values input are Strings, convert to doubles.
	 * Unparsable or empty fields produce a toast msg.
	 */
	private void calculateFrequency()
	{
		try
		{
			// Capacitance and resistance are known here, so only their spinners supply
			// multipliers.
			unitConverter = new SiPrefixMultiplier(capacitanceUnitSpinner);
			capacitanceUnit = unitConverter.getMultiplier();
			unitConverter = new SiPrefixMultiplier(resistanceUnitSpinner);
			resistanceUnit = unitConverter.getMultiplier();

			capacitance = Double.parseDouble(capacitanceInput.getText().toString());
			capacitance *= capacitanceUnit;

			resistance = Double.parseDouble(resistanceInput.getText().toString());
			resistance *= resistanceUnit;

			/*	Capacitor Frequency (f) filter formulae, f= 1/(2πRC)				*/
			frequency = 1/(capacitance*resistance*2*Math.PI);

			// Example: R = 1 kΩ and C = 1 µF give f = 1/(2π·1e-3) ≈ 159.15 Hz, passed to
			// SiFullPrefix for prefixed display.
			result = new SiFullPrefix(frequency);
			answerNameText.setText("f =");
			answerValueText.setText(result.signedText());
			answerSymbolText.setText(result.getPrefix()+"Hz");
			highlightAnswer();
		}
		catch(NumberFormatException e)
		{
			Toast.makeText(getActivity().getApplicationContext(),missingFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/*
	 * Calculate selected field using provided RC values
	 * All values input are Strings, convert to doubles.
	 * Unparsable or empty fields produce a toast msg.
	 */
	private void calculateResistance()
	{
		try
		{
			// Frequency and capacitance are known, so the resistance spinner is left unread.
			unitConverter = new SiPrefixMultiplier(capacitanceUnitSpinner);
			capacitanceUnit = unitConverter.getMultiplier();
			unitConverter = new SiPrefixMultiplier(frequencyUnitSpinner);
			frequencyUnit = unitConverter.getMultiplier();

			frequency = Double.parseDouble(frequencyInput.getText().toString());
			frequency *= frequencyUnit;

			capacitance = Double.parseDouble(capacitanceInput.getText().toString());
			capacitance *= capacitanceUnit;
			
			/*	Capacitor Frequency (f) filter formulae, f= 1/(2πRC)				*/
			resistance = 1/(capacitance*frequency*2*Math.PI);

			// Example: C = 100 nF and f = 1 kHz give R = 1/(2π·1e-4) ≈ 1591.5 Ω before prefix
			// formatting.
			result = new SiFullPrefix(resistance);
			answerNameText.setText("R =");
			answerValueText.setText(result.signedText());
			// The ohm sign comes from a string resource rather than a literal, unlike the F and Hz
			// symbols above.
			answerSymbolText.setText(result.getPrefix()+getString(R.string.ohm_symbol));
			highlightAnswer();
		}
		catch(NumberFormatException e)
		{
			Toast.makeText(getActivity().getApplicationContext(),missingFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/*
	 * Reset all fields and result area
	 */
	private void clearFields()
	{
		// All three inputs are emptied, including the one currently hidden, so a stale value
		// cannot reappear when another quantity is selected.
		capacitanceInput.setText("");
		resistanceInput.setText("");
		frequencyInput.setText("");
		answerNameText.setText("");
		answerValueText.setText("");
		answerSymbolText.setText("");
		// These spinner indices repeat the defaults set in initViews; both places must change
		// together to keep reset and startup consistent.
		capacitanceUnitSpinner.setSelection(10);
		frequencyUnitSpinner.setSelection(8);
		resistanceUnitSpinner.setSelection(8);
		// Undoes highlightAnswer; resource id 0 clears the row's background.
		answerRow.setBackgroundResource(defaultBackground);
	}

	/*
	 * Change background to attract focus to answer area
	 */
	private void highlightAnswer()
	{
		// The highlight stays until clearFields resets it, including across later calculations.
		answerRow.setBackgroundResource(highlightBackground);
	}

	/*
	 * Set up views and listeners.
	 * Fill the spinners with their unit arrays and set default units.
	 */
	private void initViews()
	{
		context = getActivity();
		// Preferences file "sharedPrefs", key "useDeviceKeyboard"; when the key is absent the
		// device keyboard is used.
		SharedPreferences appdata = getActivity().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
		useDeviceKeyboard = appdata.getBoolean("useDeviceKeyboard", true); // use system keyboard as default

		frequencyText = (TextView)rootView.findViewById(R.id.tvRcFilterFrequency);
		capacitanceText = (TextView)rootView.findViewById(R.id.tvRcFilterCapacitance);
		resistanceText = (TextView)rootView.findViewById(R.id.tvRcFilterResistance);
		enterValuesText = (TextView)rootView.findViewById(R.id.tvRcFilterEnterValues);
		answerNameText = (TextView)rootView.findViewById(R.id.tvRcFilterAnsName);
		answerValueText = (TextView)rootView.findViewById(R.id.tvRcFilterAnsValue); 
		answerSymbolText = (TextView)rootView.findViewById(R.id.tvRcFilterAnsSymbol); 
	
		RadioGroup radioGroup = (RadioGroup)rootView.findViewById(R.id.rgRcFilter);
		radioGroup.setOnCheckedChangeListener(this);
		frequencyRadio = (RadioButton)rootView.findViewById(R.id.rbRcFilterF);
		capacitanceRadio = (RadioButton)rootView.findViewById(R.id.rbRcFilterC);
		resistanceRadio = (RadioButton)rootView.findViewById(R.id.rbRcFilterR);

		frequencyInput = (EditText)rootView.findViewById(R.id.etRcFilterFrequency);
		capacitanceInput = (EditText)rootView.findViewById(R.id.etRcFilterCapacitance);
		resistanceInput = (EditText)rootView.findViewById(R.id.etRcFilterResistance);

		// The touch listener that suppresses the system keyboard is only attached in keypad mode;
		// otherwise fields behave as normal EditTexts.
		if (!useDeviceKeyboard)
		{
			frequencyInput.setOnTouchListener(this);
			capacitanceInput.setOnTouchListener(this);
			resistanceInput.setOnTouchListener(this);
		}

		frequencyUnitSpinner = (Spinner)rootView.findViewById(R.id.spRcFilterFrequency);
		capacitanceUnitSpinner = (Spinner)rootView.findViewById(R.id.spRcFilterCapacitance);
		resistanceUnitSpinner = (Spinner)rootView.findViewById(R.id.spRcFilterResistance);

		// Each spinner gets its adapter here, which must happen before the setSelection calls
		// below so the chosen indices exist.
		ArrayAdapter<String> frequencyAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.frequency));
		frequencyAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		frequencyUnitSpinner.setAdapter(frequencyAdapter);

		ArrayAdapter<String> capacitanceAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.capacitance_range));
		capacitanceAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		capacitanceUnitSpinner.setAdapter(capacitanceAdapter);

		ArrayAdapter<String> resistanceAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.resistance_range));
		resistanceAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		resistanceUnitSpinner.setAdapter(resistanceAdapter);
		
		calcButton = (Button)rootView.findViewById(R.id.bBasicCalc);
		clearButton = (Button)rootView.findViewById(R.id.bBasicClear);
		Button numberSignedCalcButton = (Button)rootView.findViewById(R.id.bNSKBCalc);
		Button numberSignedClearButton = (Button)rootView.findViewById(R.id.bNSKBClear);
		Button number0Button = (Button)rootView.findViewById(R.id.bNSKB0);
		Button number1Button = (Button)rootView.findViewById(R.id.bNSKB1);
		Button number2Button = (Button)rootView.findViewById(R.id.bNSKB2);
		Button number3Button = (Button)rootView.findViewById(R.id.bNSKB3);
		Button number4Button = (Button)rootView.findViewById(R.id.bNSKB4);
		Button number5Button = (Button)rootView.findViewById(R.id.bNSKB5);
		Button number6Button = (Button)rootView.findViewById(R.id.bNSKB6);
		Button number7Button = (Button)rootView.findViewById(R.id.bNSKB7);
		Button number8Button = (Button)rootView.findViewById(R.id.bNSKB8);
		Button number9Button = (Button)rootView.findViewById(R.id.bNSKB9);
		Button numberDotButton = (Button)rootView.findViewById(R.id.bNSKBDot);
		Button numberBackButton = (Button)rootView.findViewById(R.id.bNSKBBack);
		Button signButton = (Button)rootView.findViewById(R.id.bNSKBSign);

		calcButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		numberSignedCalcButton.setOnClickListener(this);
		numberSignedClearButton.setOnClickListener(this);
		number0Button.setOnClickListener(this);
		number1Button.setOnClickListener(this);
		number2Button.setOnClickListener(this);
		number3Button.setOnClickListener(this);
		number4Button.setOnClickListener(this);
		number5Button.setOnClickListener(this);
		number6Button.setOnClickListener(this);
		number7Button.setOnClickListener(this);
		number8Button.setOnClickListener(this);
		number9Button.setOnClickListener(this);
		numberDotButton.setOnClickListener(this);
		numberBackButton.setOnClickListener(this);
		signButton.setOnClickListener(this);

		// Indices 10 and 8 must lie inside the corresponding resource arrays or setSelection will
		// not select them.
		capacitanceUnitSpinner.setSelection(10);
		frequencyUnitSpinner.setSelection(8);
		resistanceUnitSpinner.setSelection(8);
		// answerRow is looked up here; clearFields and highlightAnswer depend on it, and they only
		// run from listeners after initViews returns.
		answerRow = (TableRow)rootView.findViewById(R.id.trAns);
		highlightBackground = R.drawable.apptheme_textfield_activated_holo_dark;
		defaultBackground = 0;

		// The message is resolved once and reused by all three calculate methods.
		missingFieldsMessage = getString(R.string.enter_all_fields);

		// set up number signed keyboard
		numberSignedKeyboard = (TableLayout)rootView.findViewById(R.id.numberSignedKeyboard);
		// The keypad starts hidden even in keypad mode; it only appears once a radio button
		// triggers updateKeyboardVisibility.
		numberSignedKeyboard.setVisibility(View.GONE);
	}

	/*
	 * Show either the calculate/clear buttons or the number signed keyboard according to user preference
	 */
	private void updateKeyboardVisibility()
	{
		// The two conditions are complementary, so exactly one block runs per call.
		if (useDeviceKeyboard)
		{
			// hide the number signed keyboard and show the calculate/clear buttons
			numberSignedKeyboard.setVisibility(View.GONE);
			calcButton.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
		}
		if (!useDeviceKeyboard)
		{
			// show the number signed keyboard and hide the calculate/clear buttons
			numberSignedKeyboard.setVisibility(View.VISIBLE);
			calcButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
		}
	}

	/*
	 * Show/hide input fields according to the value selected for calculation
	 * Updates keyboard visibility and clears fields
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Each case hides the label, field and spinner of the quantity being solved and shows the
		// other two rows plus the prompt text.
		switch (checkedId)
		{
			case R.id.rbRcFilterF:
				enterValuesText.setVisibility(View.VISIBLE);
				frequencyText.setVisibility(View.GONE);
				frequencyInput.setVisibility(View.GONE);
				frequencyUnitSpinner.setVisibility(View.GONE);
				capacitanceText.setVisibility(View.VISIBLE);
				capacitanceInput.setVisibility(View.VISIBLE);
				capacitanceUnitSpinner.setVisibility(View.VISIBLE);
				resistanceText.setVisibility(View.VISIBLE);
				resistanceInput.setVisibility(View.VISIBLE);
				resistanceUnitSpinner.setVisibility(View.VISIBLE);
				break;
			case R.id.rbRcFilterC:
				enterValuesText.setVisibility(View.VISIBLE);
				frequencyText.setVisibility(View.VISIBLE);
				frequencyInput.setVisibility(View.VISIBLE);
				frequencyUnitSpinner.setVisibility(View.VISIBLE);
				capacitanceText.setVisibility(View.GONE);
				capacitanceInput.setVisibility(View.GONE);
				capacitanceUnitSpinner.setVisibility(View.GONE);
				resistanceText.setVisibility(View.VISIBLE);
				resistanceInput.setVisibility(View.VISIBLE);
				resistanceUnitSpinner.setVisibility(View.VISIBLE);
				break;
			case R.id.rbRcFilterR:
				enterValuesText.setVisibility(View.VISIBLE);
				frequencyText.setVisibility(View.VISIBLE);
				frequencyInput.setVisibility(View.VISIBLE);
				frequencyUnitSpinner.setVisibility(View.VISIBLE);
				capacitanceText.setVisibility(View.VISIBLE);
				capacitanceInput.setVisibility(View.VISIBLE);
				capacitanceUnitSpinner.setVisibility(View.VISIBLE);
				resistanceText.setVisibility(View.GONE);
				resistanceInput.setVisibility(View.GONE);
				resistanceUnitSpinner.setVisibility(View.GONE);
				break;
			// An unrecognised id returns early, skipping the keyboard update and the form reset.
			default:
				return;
		}
        // Every switch of target quantity refreshes the keyboard area and wipes inputs and answer,
        // so values never carry over between modes.
        updateKeyboardVisibility();
		clearFields();
	}

	/*
	 * Listen for user interaction with calculate, clear or number signed keyboard buttons
	 * Take appropriate action
	 */
	@Override
	public void onClick(View v)
	{
		// In device-keyboard mode only the basic calculate and clear buttons have an effect; the
		// selected radio button picks the calculation.
		if (useDeviceKeyboard)
		{
			switch (v.getId())
			{
				case R.id.bBasicCalc:
					if (frequencyRadio.isChecked())
					{
						calculateFrequency();
					}
					else if (capacitanceRadio.isChecked())
					{
						calculateCapacitance();
					}
					else if (resistanceRadio.isChecked())
					{
						calculateResistance();
					}
					break;
				case R.id.bBasicClear:
					clearFields();
					break;
			}
		}
		// Keypad mode: digit, dot, backspace, sign, calculate and clear presses all arrive here.
		if (!useDeviceKeyboard)
		{
			try
			{
				String text = ((Button)v).getText().toString();
				// If no field has focus the previous focusedInput is kept; if none was ever set,
				// the null dereference below falls to the outer catch, which shows the
				// select-known-value message.
				if(capacitanceInput.hasFocus())
				{
					focusedInput = capacitanceInput;
				}
				if(frequencyInput.hasFocus())
				{
					focusedInput = frequencyInput;
				}
				if(resistanceInput.hasFocus())
				{
					focusedInput = resistanceInput;
				}
				// editable is the field's live text, so the backspace case below edits the field
				// directly.
				Editable editable = focusedInput.getText();
				// A dot is rejected when the field already holds one: with "3.1", pressing "."
				// changes nothing while pressing "5" gives "3.15".
				String decimalFilter = "0123456789.";
				// number 0 -> ., do not allow multiple decimal point character insertion
				if (decimalFilter.contains(text) && !(text.equals(".") && (editable.toString().contains("."))))
				{
					// if the button text is a number -> append
					if (decimalFilter.contains(text))
					{
						// append number character due to button press
						focusedInput.append(text);
					}
				}
				// The switch runs after the append attempt; digit and dot buttons reach the
				// default case and do nothing more.
				switch (v.getId())
				{
					case R.id.bNSKBCalc:
						if (frequencyRadio.isChecked())
						{
							calculateFrequency();
						}
						else if (capacitanceRadio.isChecked())
						{
							calculateCapacitance();
						}
						else if (resistanceRadio.isChecked())
						{
							calculateResistance();
						}
						break;
					case R.id.bNSKBClear:
						clearFields();
						break;
					case R.id.bNSKBBack:
						// Deletes the character just before the cursor in the live Editable; at
						// position 0 or with an empty field nothing is removed.
						int cursorPosition = focusedInput.getSelectionStart();
						if (editable != null && cursorPosition > 0)
						{
							editable.delete(cursorPosition - 1, cursorPosition);
						}
						break;
					case R.id.bNSKBSign:
						// Toggles a leading minus: "12" becomes "-12" and "-12" becomes "12"; an
						// empty field is left unchanged.
						String inputText = focusedInput.getText().toString();
						int nChars = inputText.length();
						if (nChars > 0)
						{
							try
							{
								// A lone "0" is not negated, and after any toggle the cursor is
								// moved to the end of the new text.
								if (!inputText.equals("0"))
								{
									char firstCharacter = inputText.charAt(0);
									if (firstCharacter == '-')
									{
										inputText = inputText.subSequence(1, nChars).toString();
										focusedInput.setText(inputText);
									}
									else
									{
										focusedInput.setText(("-" + inputText));
									}
									focusedInput.setSelection(focusedInput.length());
								}
							}
							catch (IndexOutOfBoundsException e)
							{
							}
						}
						break;
					default:
						break;
				}
			}
			catch(Exception e)
			{
				// Any exception in keypad handling, such as a null focusedInput, is reported with
				// the select-known-value toast instead of propagating.
				Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
			}
		}
	}

	/*
	 * Listen for user touch interaction.
	 * Close system keyboard.
	 * Move cursor according to edit text selected
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
        // Forwards the touch as a click for accessibility before the event is consumed below.
        v.performClick();
		EditText inputSelected;
		int inType;
		switch (v.getId())
		{
			case R.id.etRcFilterFrequency:
				// Setting input type to TYPE_NULL while the field processes the touch lets it take
				// the touch without opening the system keyboard; the original type is then
				// restored.
				inType = frequencyInput.getInputType();
				frequencyInput.setInputType(InputType.TYPE_NULL);
				frequencyInput.onTouchEvent(event);
				frequencyInput.setInputType(inType);
				// Requesting focus here is what lets onClick's hasFocus checks find this field
				// when a keypad button is pressed next.
				frequencyInput.requestFocus();
				inputSelected = frequencyInput;
				break;
			case R.id.etRcFilterCapacitance:
				inType = capacitanceInput.getInputType();
				capacitanceInput.setInputType(InputType.TYPE_NULL);
				capacitanceInput.onTouchEvent(event);
				capacitanceInput.setInputType(inType);
				capacitanceInput.requestFocus();
				inputSelected = capacitanceInput;
				break;
			case R.id.etRcFilterResistance:
				inType = resistanceInput.getInputType();
				resistanceInput.setInputType(InputType.TYPE_NULL);
				resistanceInput.onTouchEvent(event);
				resistanceInput.setInputType(inType);
				resistanceInput.requestFocus();
				inputSelected = resistanceInput;
				break;
			default:
				return true;
		}
		// Any cursor position the touch produced is overridden so keypad input always appends at
		// the end.
		inputSelected.setSelection(inputSelected.getText().length()); //move cursor to end of the text input.
		// Returning true consumes the event, so the default EditText touch handling does not run a
		// second time.
		return true;
	}

	/*
	 * Inflate view and store in rootView variable, init all views
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// rootView must be assigned before initViews, which performs every lookup through it;
		// attachToRoot is false because the container adds the view itself.
		rootView = inflater.inflate(R.layout.rc_filter, container, false);
		initViews();
		return rootView;
	}
}
