/*
 * Runs a calculator screen for a timer circuit: picking a circuit type shows a diagram and the
 * matching quantities to solve for, and picking a quantity reveals only the input fields that its
 * formula reads. bindViews wires every view once after inflation. onCheckedChanged drives
 * visibility for both radio groups, and onClick sends Calc to whichever calculate method matches
 * the checked quantity button. Each calculate method parses the text fields, scales them by the
 * unit spinners, applies a fixed formula and writes a label, value and unit into the answer row.
 * An optional on-screen keypad replaces the system keyboard, with onTouch and onClick sharing the
 * focused field through activeInput.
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

import java.text.DecimalFormat;

import prefix.SiPrefixMultiplier;
import units2.SiFullPrefix;
import units2.SiSmallPrefix;

public class TimerFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, View.OnTouchListener
{

	/**
	 * Inflated layout root; every findViewById lookup goes through it, so it must be set before
	 * bindViews runs.
	 */
	private View rootView;

	private Context context;

	private RadioGroup calculatorGroup;
	private RadioGroup timerGroup;

	private RadioButton resistorButton;
	private RadioButton capacitorButton;
	private RadioButton pulseWidthButton;
	private RadioButton triggerOnButton;
	private RadioButton triggerOffButton;
	private RadioButton timeCycleButton;
	private RadioButton frequencyButton;
	private RadioButton dutyCycleButton;

	private EditText resistorOneInput;
	private EditText resistorTwoInput;
	private EditText capacitorInput;
	private EditText resistorInput;
	private EditText pulseWidthInput;

	private Spinner resistorOneUnits;
	private Spinner resistorTwoUnits;
	private Spinner capacitorUnits;
	private Spinner resistorUnits;
	private Spinner timeUnits;

	private TextView timerSelectionText;
	private TextView calculateText;
	private TextView resistorOneLabel;
	private TextView resistorTwoLabel;
	private TextView capacitorLabel;
	private TextView resistorLabel;
	private TextView pulseWidthLabel, enterValuesText;
	private TextView answerNameText, answerValueText, answerSymbolText;

	private TableRow answerRow;

	private ImageView timerImage;

	private Button calcButton;
	private Button clearButton;

	/**
	 * Read once in bindViews and never refreshed. True means system keyboard plus Calc and Clear
	 * buttons; false means the in-layout keypad and touch interception.
	 */
	private boolean useDeviceKeyboard;
	private TableLayout keypad;
	/**
	 * Field that keypad keys edit, chosen from whichever input has focus at click time; if none
	 * has focus it keeps the previous click's field, and it stays null until a field is focused.
	 */
	private EditText activeInput;

	private String ohmSymbol;
	private String enterAllFieldsMessage;
	private String dutyCycleLabel;
	private String calculateLabel, selectionLabel;

	/**
	 * Holds frequency, capacitance and resistance results, which are rendered with SiFullPrefix.
	 */
	private SiFullPrefix scaledValueResult;
	/**
	 * Holds the three time results (t1, t2 and T in both modes), which are rendered with
	 * SiSmallPrefix.
	 */
	private SiSmallPrefix scaledTimeResult;

	/**
	 * Parsed input times its unit multiplier. These are overwritten by each calculation and carry
	 * no meaning between calls.
	 */
	private double resistorOneValue;
	private double resistorTwoValue;
	private double capacitorValue;
	private double resistorValue;
	private double pulseWidthValue;

	/**
	 * Set from the unit spinners at the start of each calculation; timeMultiplier comes from
	 * updateTimeMultiplier instead.
	 */
	private double resistorOneMultiplier;
	private double resistorTwoMultiplier;
	private double capacitorMultiplier;
	private double resistorMultiplier;
	private double timeMultiplier;

	/**
	 * Raw result in base units before prefix scaling, or a percentage for the duty cycle.
	 */
	private double resultValue;

	private String resultLabel;
	private String resultText;

	/**
	 * Used only for the duty cycle; the other results are formatted by the prefix classes.
	 */
	private DecimalFormat decimalFormat;

	/**
	 * Drawable resource id applied to the answer row after a successful calculation.
	 */
	private int highlightBackground;
	/**
	 * Passing 0 to setBackgroundResource removes the background, which un-highlights the answer
	 * row.
	 */
	private int noBackground;

	/**
	 * Replaced for every spinner read; only getMultiplier's result is kept.
	 */
	private SiPrefixMultiplier spinnerMultiplier;

	/**
	 * Inflates the timer layout without attaching it, because the fragment framework attaches the
	 * returned view itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.timer, container, false);

		// Has to follow inflation, since bindViews resolves every view from rootView.
		bindViews();

		return rootView;
	}

	/**
	 * Looks up and wires every view, fills the unit spinners, caches strings and sets the keypad
	 * hidden. Listeners are attached here, so any callback can assume the fields are non-null.
	 */
	private void bindViews()
	{
		context = getActivity();
		// Defaults to the system keyboard when the preference has never been written.
		SharedPreferences sharedPrefs = getActivity().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
		useDeviceKeyboard = sharedPrefs.getBoolean("useDeviceKeyboard", true);

		timerSelectionText = (TextView) rootView.findViewById(R.id.tvTimerSelection);
		calculateText = (TextView) rootView.findViewById(R.id.tvTimerCalculate);
		resistorOneLabel = (TextView) rootView.findViewById(R.id.tvTimerResistorOne);
		resistorTwoLabel = (TextView) rootView.findViewById(R.id.tvTimerResistorTwo);
		capacitorLabel = (TextView) rootView.findViewById(R.id.tvTimerCapacitor);
		resistorLabel = (TextView) rootView.findViewById(R.id.tvTimerResistor);
		pulseWidthLabel = (TextView) rootView.findViewById(R.id.tvTimerPulseWidth);
		answerNameText = (TextView) rootView.findViewById(R.id.tvTimerAnsName);
		answerValueText = (TextView) rootView.findViewById(R.id.tvTimerAnsValue);
		answerSymbolText = (TextView) rootView.findViewById(R.id.tvTimerAnsSymbol);
		enterValuesText = (TextView) rootView.findViewById(R.id.tvTimerEnterValues);

		calculatorGroup = (RadioGroup) rootView.findViewById(R.id.rGTimerCalculator);
		calculatorGroup.setOnCheckedChangeListener(this);

		timerGroup = (RadioGroup) rootView.findViewById(R.id.rGTimer);
		timerGroup.setOnCheckedChangeListener(this);

		triggerOnButton = (RadioButton) rootView.findViewById(R.id.rbTimerTriggerOn);
		triggerOffButton = (RadioButton) rootView.findViewById(R.id.rbTimerTriggerOff);
		timeCycleButton = (RadioButton) rootView.findViewById(R.id.rbTimerTimeCycle);
		frequencyButton = (RadioButton) rootView.findViewById(R.id.rbTimerFrequency);
		dutyCycleButton = (RadioButton) rootView.findViewById(R.id.rbTimerDutyCycle);
		capacitorButton = (RadioButton) rootView.findViewById(R.id.rbTimerCapacitor);
		resistorButton = (RadioButton) rootView.findViewById(R.id.rbTimerResistor);
		pulseWidthButton = (RadioButton) rootView.findViewById(R.id.rbTimerPulseWidth);

		resistorOneInput = (EditText) rootView.findViewById(R.id.etTimerResistorOne);
		resistorTwoInput = (EditText) rootView.findViewById(R.id.etTimerResistorTwo);
		capacitorInput = (EditText) rootView.findViewById(R.id.etTimerCapacitor);
		resistorInput = (EditText) rootView.findViewById(R.id.etTimerResistor);
		pulseWidthInput = (EditText) rootView.findViewById(R.id.etTimerPulseWidth);

		// Touch interception is installed only in keypad mode; in device-keyboard mode the fields
		// keep normal touch behaviour.
		if (!useDeviceKeyboard)
		{
			resistorOneInput.setOnTouchListener(this);
			resistorTwoInput.setOnTouchListener(this);
			capacitorInput.setOnTouchListener(this);
			resistorInput.setOnTouchListener(this);
			pulseWidthInput.setOnTouchListener(this);
		}

		resistorOneUnits = (Spinner) rootView.findViewById(R.id.spTimerResistorOne);
		resistorTwoUnits = (Spinner) rootView.findViewById(R.id.spTimerResistorTwo);
		capacitorUnits = (Spinner) rootView.findViewById(R.id.spTimerCapacitor);
		resistorUnits = (Spinner) rootView.findViewById(R.id.spTimerResistor);
		timeUnits = (Spinner) rootView.findViewById(R.id.spTimerPulseWidth);

		// The three resistor spinners use separate adapters over the same resistance list, so each
		// keeps its own selection.
		ArrayAdapter<String> metricAdapter1 = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.resistance_range));
		metricAdapter1.setDropDownViewResource(R.layout.spinner_list_item);
		resistorOneUnits.setAdapter(metricAdapter1);

		ArrayAdapter<String> metricAdapter2 = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.resistance_range));
		metricAdapter2.setDropDownViewResource(R.layout.spinner_list_item);
		resistorTwoUnits.setAdapter(metricAdapter2);

		ArrayAdapter<String> metricAdapter3 = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.resistance_range));
		metricAdapter3.setDropDownViewResource(R.layout.spinner_list_item);
		resistorUnits.setAdapter(metricAdapter3);

		ArrayAdapter<String> cAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.capacitance_range));
		cAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		capacitorUnits.setAdapter(cAdapter);

		ArrayAdapter<String> tAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.time));
		tAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		timeUnits.setAdapter(tAdapter);

		// Default selections.
		resistorOneUnits.setSelection(8);
		resistorTwoUnits.setSelection(8);
		capacitorUnits.setSelection(10);
		resistorUnits.setSelection(8);
		// resetInputs restores these same indexes, so a default change has to be made in both
		// places.
		timeUnits.setSelection(0);

		answerRow = (TableRow) rootView.findViewById(R.id.trAns);
		// Kept as a resource id, not a Drawable, because highlightAnswer passes it to
		// setBackgroundResource.
		highlightBackground = R.drawable.apptheme_textfield_activated_holo_dark;
		noBackground = 0;

		calcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
		clearButton = (Button) rootView.findViewById(R.id.bBasicClear);

		Button nskbCalc = (Button) rootView.findViewById(R.id.bNSKBCalc);
		Button nskbClear = (Button) rootView.findViewById(R.id.bNSKBClear);

		Button nskb0 = (Button) rootView.findViewById(R.id.bNSKB0);
		Button nskb1 = (Button) rootView.findViewById(R.id.bNSKB1);
		Button nskb2 = (Button) rootView.findViewById(R.id.bNSKB2);
		Button nskb3 = (Button) rootView.findViewById(R.id.bNSKB3);
		Button nskb4 = (Button) rootView.findViewById(R.id.bNSKB4);
		Button nskb5 = (Button) rootView.findViewById(R.id.bNSKB5);
		Button nskb6 = (Button) rootView.findViewById(R.id.bNSKB6);
		Button nskb7 = (Button) rootView.findViewById(R.id.bNSKB7);
		Button nskb8 = (Button) rootView.findViewById(R.id.bNSKB8);
		Button nskb9 = (Button) rootView.findViewById(R.id.bNSKB9);
		Button nskbDot = (Button) rootView.findViewById(R.id.bNSKBDot);
		Button nskbBack = (Button) rootView.findViewById(R.id.bNSKBBack);
		Button nskbSign = (Button) rootView.findViewById(R.id.bNSKBSign);

		calcButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		nskbCalc.setOnClickListener(this);
		nskbClear.setOnClickListener(this);
		nskb0.setOnClickListener(this);
		nskb1.setOnClickListener(this);
		nskb2.setOnClickListener(this);
		nskb3.setOnClickListener(this);
		nskb4.setOnClickListener(this);
		nskb5.setOnClickListener(this);
		nskb6.setOnClickListener(this);
		nskb7.setOnClickListener(this);
		nskb8.setOnClickListener(this);
		nskb9.setOnClickListener(this);
		nskbDot.setOnClickListener(this);
		nskbBack.setOnClickListener(this);
		nskbSign.setOnClickListener(this);

		timerImage = (ImageView) rootView.findViewById(R.id.ivTimer);

		// Shows up to four fraction digits and drops trailing zeros, so 60.0 prints as "60" and
		// 66.666… as "66.6667".
		decimalFormat = new DecimalFormat("##.####");
		ohmSymbol = getString(R.string.ohm_symbol);
		enterAllFieldsMessage = getString(R.string.enter_all_fields);
		dutyCycleLabel = getString(R.string.duty_cycle);
		calculateLabel = getString(R.string.calculate);
		selectionLabel = getString(R.string.selection);

		keypad = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
		// Stays hidden until a quantity is chosen, when updateKeypadVisibility reveals either the
		// keypad or the Calc and Clear buttons.
		keypad.setVisibility(View.GONE);
	}

	/**
	 * The two branches are exclusive: exactly one of keypad or Calc/Clear pair is visible
	 * afterwards.
	 */
	private void updateKeypadVisibility()
	{
		if (useDeviceKeyboard)
		{
			keypad.setVisibility(View.GONE);
			calcButton.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
		}
		if (!useDeviceKeyboard)
		{
			keypad.setVisibility(View.VISIBLE);
			calcButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Shared listener for both groups. The selection label for the group that fired is updated
	 * first, then checkedId picks which views to show; a circuit choice rebuilds the quantity list
	 * and a quantity choice reveals its inputs.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// -1 if no radio button in the group is checked.
		int checkedButton = group.getCheckedRadioButtonId();

		// Skipped when the group was just cleared, which leaves the previous header text in place.
		if (checkedButton != -1)
		{
			if (group.equals(calculatorGroup))
			{
				RadioButton selectedCButton = (RadioButton) rootView.findViewById(checkedButton);
				String selectedCText = selectedCButton.getText().toString();
				selectedCText = selectionLabel + ": " + selectedCText;
				timerSelectionText.setText(selectedCText);
			}
		}

		// Same guard for the quantity group, whose header becomes "Calculate: <quantity>".
		if (checkedButton != -1)
		{
			if (group.equals(timerGroup))
			{
				RadioButton selectedTimerButton = (RadioButton) rootView.findViewById(checkedButton);
				String selectedTimerText = selectedTimerButton.getText().toString();
				selectedTimerText = calculateLabel + ": " + selectedTimerText;
				calculateText.setText(selectedTimerText);
			}
		}

		// A cleared group reports -1, which matches no case, so clearing a selection changes no
		// visibility.
		switch (checkedId)
		{
			case R.id.rbTimerAstable:
				// Show Astable image.
				timerImage.setVisibility(View.VISIBLE);
				timerImage.setImageResource(R.drawable.astable);
				// Reset the timer RadioGroup selection. This removes the
				// calculator field options.
				timerGroup.setOnCheckedChangeListener(null);
				timerGroup.clearCheck();
				// The listener is detached during clearCheck so that clearing does not call back
				// into this method, then reattached so later user picks are handled.
				timerGroup.setOnCheckedChangeListener(this);
				// Show calculator fields.
				calculateText.setVisibility(View.VISIBLE);
				// Resets the header to the bare label because the quantity selection that fed the
				// longer text has just been cleared.
				calculateText.setText(calculateLabel);
				triggerOnButton.setVisibility(View.VISIBLE);
				triggerOffButton.setVisibility(View.VISIBLE);
				timeCycleButton.setVisibility(View.VISIBLE);
				frequencyButton.setVisibility(View.VISIBLE);
				dutyCycleButton.setVisibility(View.VISIBLE);
				capacitorButton.setVisibility(View.GONE);
				resistorButton.setVisibility(View.GONE);
				pulseWidthButton.setVisibility(View.GONE);
				// Hide all fields.
				hideAllInputs();
				break;

			case R.id.rbTimerBistable:
				// Show Bistable image.
				timerImage.setVisibility(View.VISIBLE);
				timerImage.setImageResource(R.drawable.timer_bistable);
				// Hide the RadioGroup selection.
				calculateText.setVisibility(View.GONE);
				// Bistable and pinout offer nothing to solve, so every quantity option is hidden,
				// and hideAllInputs also hides the keypad and the Calc and Clear buttons.
				triggerOnButton.setVisibility(View.GONE);
				triggerOffButton.setVisibility(View.GONE);
				timeCycleButton.setVisibility(View.GONE);
				frequencyButton.setVisibility(View.GONE);
				dutyCycleButton.setVisibility(View.GONE);
				capacitorButton.setVisibility(View.GONE);
				resistorButton.setVisibility(View.GONE);
				pulseWidthButton.setVisibility(View.GONE);
				// Hide all fields.
				hideAllInputs();
				break;

			case R.id.rbTimerMonostable:
				// Show Monostable image.
				timerImage.setVisibility(View.VISIBLE);
				timerImage.setImageResource(R.drawable.monostable);
				// Reset the timer RadioGroup selection. This removes the
				// calculator field options.
				timerGroup.setOnCheckedChangeListener(null);
				timerGroup.clearCheck();
				timerGroup.setOnCheckedChangeListener(this);
				// Show calculator fields.
				calculateText.setVisibility(View.VISIBLE);
				calculateText.setText(calculateLabel);
				triggerOnButton.setVisibility(View.GONE);
				triggerOffButton.setVisibility(View.GONE);
				timeCycleButton.setVisibility(View.GONE);
				frequencyButton.setVisibility(View.GONE);
				dutyCycleButton.setVisibility(View.GONE);
				capacitorButton.setVisibility(View.VISIBLE);
				resistorButton.setVisibility(View.VISIBLE);
				pulseWidthButton.setVisibility(View.VISIBLE);
				// Hide all fields.
				hideAllInputs();
				break;

			case R.id.rbTimerPinout:
				// Show pinout image.
				timerImage.setVisibility(View.VISIBLE);
				timerImage.setImageResource(R.drawable.timer_pinout);
				// Hide the RadioGroup selection.
				calculateText.setVisibility(View.GONE);
				triggerOnButton.setVisibility(View.GONE);
				triggerOffButton.setVisibility(View.GONE);
				timeCycleButton.setVisibility(View.GONE);
				frequencyButton.setVisibility(View.GONE);
				dutyCycleButton.setVisibility(View.GONE);
				capacitorButton.setVisibility(View.GONE);
				resistorButton.setVisibility(View.GONE);
				pulseWidthButton.setVisibility(View.GONE);
				// Hide all fields.
				hideAllInputs();
				break;

			// Each of the five options that read R1, R2 and C reveals the same three fields and
			// keeps their typed values, so a user can switch among these results without retyping.
			// The resistor and pulse-width fields are already hidden by hideAllInputs from the
			// circuit choice.
			case R.id.rbTimerTriggerOn:
				resistorOneLabel.setVisibility(View.VISIBLE);
				resistorTwoLabel.setVisibility(View.VISIBLE);
				capacitorLabel.setVisibility(View.VISIBLE);
				resistorOneInput.setVisibility(View.VISIBLE);
				resistorTwoInput.setVisibility(View.VISIBLE);
				capacitorInput.setVisibility(View.VISIBLE);
				resistorOneUnits.setVisibility(View.VISIBLE);
				resistorTwoUnits.setVisibility(View.VISIBLE);
				capacitorUnits.setVisibility(View.VISIBLE);
				// Makes an entry control appear only once there are fields to fill, after
				// hideAllInputs hid them at circuit selection.
				updateKeypadVisibility();
				enterValuesText.setVisibility(View.VISIBLE);
				// Focus matters in keypad mode, where onClick sends keys to whichever field has
				// focus.
				resistorOneInput.requestFocus();
				answerRow.setBackgroundResource(noBackground);
				answerNameText.setText("");
				answerValueText.setText("");
				answerSymbolText.setText("");
				break;

			case R.id.rbTimerTriggerOff:
				resistorOneLabel.setVisibility(View.VISIBLE);
				resistorTwoLabel.setVisibility(View.VISIBLE);
				capacitorLabel.setVisibility(View.VISIBLE);
				resistorOneInput.setVisibility(View.VISIBLE);
				resistorTwoInput.setVisibility(View.VISIBLE);
				capacitorInput.setVisibility(View.VISIBLE);
				resistorOneUnits.setVisibility(View.VISIBLE);
				resistorTwoUnits.setVisibility(View.VISIBLE);
				capacitorUnits.setVisibility(View.VISIBLE);
				updateKeypadVisibility();
				enterValuesText.setVisibility(View.VISIBLE);
				resistorOneInput.requestFocus();
				answerRow.setBackgroundResource(noBackground);
				answerNameText.setText("");
				answerValueText.setText("");
				answerSymbolText.setText("");
				break;

			case R.id.rbTimerTimeCycle:
				resistorOneLabel.setVisibility(View.VISIBLE);
				resistorTwoLabel.setVisibility(View.VISIBLE);
				capacitorLabel.setVisibility(View.VISIBLE);
				resistorOneInput.setVisibility(View.VISIBLE);
				resistorTwoInput.setVisibility(View.VISIBLE);
				capacitorInput.setVisibility(View.VISIBLE);
				resistorOneUnits.setVisibility(View.VISIBLE);
				resistorTwoUnits.setVisibility(View.VISIBLE);
				capacitorUnits.setVisibility(View.VISIBLE);
				updateKeypadVisibility();
				enterValuesText.setVisibility(View.VISIBLE);
				resistorOneInput.requestFocus();
				answerRow.setBackgroundResource(noBackground);
				answerNameText.setText("");
				answerValueText.setText("");
				answerSymbolText.setText("");
				break;

			case R.id.rbTimerFrequency:
				resistorOneLabel.setVisibility(View.VISIBLE);
				resistorTwoLabel.setVisibility(View.VISIBLE);
				capacitorLabel.setVisibility(View.VISIBLE);
				resistorOneInput.setVisibility(View.VISIBLE);
				resistorTwoInput.setVisibility(View.VISIBLE);
				capacitorInput.setVisibility(View.VISIBLE);
				resistorOneUnits.setVisibility(View.VISIBLE);
				resistorTwoUnits.setVisibility(View.VISIBLE);
				capacitorUnits.setVisibility(View.VISIBLE);
				updateKeypadVisibility();
				enterValuesText.setVisibility(View.VISIBLE);
				resistorOneInput.requestFocus();
				answerRow.setBackgroundResource(noBackground);
				answerNameText.setText("");
				answerValueText.setText("");
				answerSymbolText.setText("");
				break;

			case R.id.rbTimerDutyCycle:
				resistorOneLabel.setVisibility(View.VISIBLE);
				resistorTwoLabel.setVisibility(View.VISIBLE);
				capacitorLabel.setVisibility(View.VISIBLE);
				resistorOneInput.setVisibility(View.VISIBLE);
				resistorTwoInput.setVisibility(View.VISIBLE);
				capacitorInput.setVisibility(View.VISIBLE);
				resistorOneUnits.setVisibility(View.VISIBLE);
				resistorTwoUnits.setVisibility(View.VISIBLE);
				capacitorUnits.setVisibility(View.VISIBLE);
				updateKeypadVisibility();
				enterValuesText.setVisibility(View.VISIBLE);
				resistorOneInput.requestFocus();
				answerRow.setBackgroundResource(noBackground);
				answerNameText.setText("");
				answerValueText.setText("");
				answerSymbolText.setText("");
				break;

			// These three options each hide the field being solved for and show the other two.
			// Unlike the R1/R2/C options, they call resetInputs, which blanks every field and
			// resets every unit spinner.
			case R.id.rbTimerCapacitor:
				capacitorLabel.setVisibility(View.GONE);
				resistorLabel.setVisibility(View.VISIBLE);
				pulseWidthLabel.setVisibility(View.VISIBLE);
				capacitorInput.setVisibility(View.GONE);
				resistorInput.setVisibility(View.VISIBLE);
				pulseWidthInput.setVisibility(View.VISIBLE);
				capacitorUnits.setVisibility(View.GONE);
				resistorUnits.setVisibility(View.VISIBLE);
				timeUnits.setVisibility(View.VISIBLE);
				updateKeypadVisibility();
				enterValuesText.setVisibility(View.VISIBLE);
				resistorInput.requestFocus();
				answerRow.setBackgroundResource(noBackground);
				answerNameText.setText("");
				answerValueText.setText("");
				answerSymbolText.setText("");
				resetInputs();
				break;

			case R.id.rbTimerResistor:
				capacitorLabel.setVisibility(View.VISIBLE);
				resistorLabel.setVisibility(View.GONE);
				pulseWidthLabel.setVisibility(View.VISIBLE);
				capacitorInput.setVisibility(View.VISIBLE);
				resistorInput.setVisibility(View.GONE);
				pulseWidthInput.setVisibility(View.VISIBLE);
				capacitorUnits.setVisibility(View.VISIBLE);
				resistorUnits.setVisibility(View.GONE);
				timeUnits.setVisibility(View.VISIBLE);
				updateKeypadVisibility();
				enterValuesText.setVisibility(View.VISIBLE);
				capacitorInput.requestFocus();
				answerRow.setBackgroundResource(noBackground);
				answerNameText.setText("");
				answerValueText.setText("");
				answerSymbolText.setText("");
				resetInputs();
				break;

			case R.id.rbTimerPulseWidth:
				capacitorLabel.setVisibility(View.VISIBLE);
				resistorLabel.setVisibility(View.VISIBLE);
				pulseWidthLabel.setVisibility(View.GONE);
				capacitorInput.setVisibility(View.VISIBLE);
				resistorInput.setVisibility(View.VISIBLE);
				pulseWidthInput.setVisibility(View.GONE);
				capacitorUnits.setVisibility(View.VISIBLE);
				resistorUnits.setVisibility(View.VISIBLE);
				timeUnits.setVisibility(View.GONE);
				updateKeypadVisibility();
				enterValuesText.setVisibility(View.VISIBLE);
				resistorInput.requestFocus();
				answerRow.setBackgroundResource(noBackground);
				answerNameText.setText("");
				answerValueText.setText("");
				answerSymbolText.setText("");
				resetInputs();
				break;
		}
	}

	/**
	 * In device-keyboard mode only Calc and Clear are handled. In keypad mode every keypad button
	 * comes here: digits and the dot append to the focused field, and Back, Sign, Calc and Clear
	 * act by view id.
	 */
	@Override
	public void onClick(View v)
	{

		if (useDeviceKeyboard)
		{
			switch (v.getId())
			{
				// Polls every quantity button in turn and runs the calculation for each one
				// checked; when none is checked nothing runs and the answer row is left as it is.
				case R.id.bBasicCalc:
					if (triggerOnButton.isChecked())
						calculateHighTime();
					if (triggerOffButton.isChecked())
						calculateLowTime();
					if (timeCycleButton.isChecked())
						calculateAstableTime();
					if (frequencyButton.isChecked())
						calculateFrequency();
					if (dutyCycleButton.isChecked())
						calculateDutyCycle();
					if (capacitorButton.isChecked())
						calculateCapacitance();
					if (resistorButton.isChecked())
						calculateResistance();
					if (pulseWidthButton.isChecked())
						calculateMonostableTime();
					break;

				case R.id.bBasicClear:
					resetInputs();
					break;
			}
		}

		// The whole keypad path sits in one try, so a failure in any step, including a null
		// activeInput, ends in the single toast at the bottom.
		if (!useDeviceKeyboard)
		{

			try
			{
				// The cast assumes the clicked view is a Button, which holds for every view
				// registered to this listener in bindViews.
				String key = ((Button) v).getText().toString();

				// The checks run in a fixed order and the last field with focus wins; when no
				// field has focus, activeInput keeps its earlier value.
				if ((resistorInput.hasFocus()))
					activeInput = resistorInput;
				if ((resistorOneInput.hasFocus()))
					activeInput = resistorOneInput;
				if ((resistorTwoInput.hasFocus()))
					activeInput = resistorTwoInput;
				if ((capacitorInput.hasFocus()))
					activeInput = capacitorInput;
				if ((pulseWidthInput.hasFocus()))
					activeInput = pulseWidthInput;

				// Throws NullPointerException if no field has been focused yet, which the outer
				// catch turns into the select-known-value toast.
				Editable editable = activeInput.getText();

				// Uses substring matching, so Calc, Clear, Back and Sign pass through here only
				// when their labels are not substrings of this string.
				String check = "0123456789.";
				if (check.contains(key))
				{
					// Allows at most one decimal point per field: a second one shows a toast and
					// is not appended.
					if (key.equals(".") && editable.toString().contains("."))
						Toast.makeText(context, "'.'", Toast.LENGTH_SHORT).show();
					else if (check.contains(key))
						activeInput.append(key);
				}

				// Runs after the append step, so a digit key both appends and reaches this switch,
				// where no case matches it.
				switch (v.getId())
				{
					case R.id.bNSKBCalc:
						if (triggerOnButton.isChecked())
							calculateHighTime();
						if (triggerOffButton.isChecked())
							calculateLowTime();
						if (timeCycleButton.isChecked())
							calculateAstableTime();
						if (frequencyButton.isChecked())
							calculateFrequency();
						if (dutyCycleButton.isChecked())
							calculateDutyCycle();
						if (capacitorButton.isChecked())
							calculateCapacitance();
						if (resistorButton.isChecked())
							calculateResistance();
						if (pulseWidthButton.isChecked())
							calculateMonostableTime();
						break;

					case R.id.bNSKBClear:
						resetInputs();
						break;

					case R.id.bNSKBBack:
						// Deletes the character just before the cursor; at position 0 nothing is
						// removed.
						int cursorPosition = activeInput.getSelectionStart();
						if (editable != null && cursorPosition > 0)
							editable.delete(cursorPosition - 1, cursorPosition);
						break;

					case R.id.bNSKBSign:
						String text = activeInput.getText().toString();
						int length = text.length();

						// Flips a leading minus: "12" becomes "-12" and "-12" becomes "12", and an
						// empty field or exactly "0" is left unchanged.
						if (length > 0)
							try
							{
								if (!text.equals("0"))
								{
									if (text.charAt(0) == '-')
										activeInput.setText(text.subSequence(1, length));
									else
									{
										text = "-" + text;
										activeInput.setText(text);
									}
									// Moves the cursor to the end, since setText would otherwise
									// leave it at the start.
									activeInput.setSelection(activeInput.length());
								}
							} catch (IndexOutOfBoundsException e)
							{
								Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
							}

						break;
				}

			} catch (Exception e)
			{
				// Shown for any exception in keypad handling, most often when no input field has
				// been focused yet.
				Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * Computes t1 = 0.693·(R1+R2)·C. Each value is the parsed text times its spinner multiplier.
	 * Parse errors, including an empty field, become the enter-all-fields toast, and the answer
	 * row keeps its old contents.
	 */
	private void calculateHighTime()
	{
		try
		{
			spinnerMultiplier = new SiPrefixMultiplier(resistorOneUnits);
			resistorOneMultiplier = spinnerMultiplier.getMultiplier();

			spinnerMultiplier = new SiPrefixMultiplier(resistorTwoUnits);
			resistorTwoMultiplier = spinnerMultiplier.getMultiplier();

			spinnerMultiplier = new SiPrefixMultiplier(capacitorUnits);
			capacitorMultiplier = spinnerMultiplier.getMultiplier();

			// Double.parseDouble throws NumberFormatException on empty or malformed text; that is
			// the only failure this method catches.
			resistorOneValue = Double.parseDouble(resistorOneInput.getText().toString()) * resistorOneMultiplier;
			resistorTwoValue = Double.parseDouble(resistorTwoInput.getText().toString()) * resistorTwoMultiplier;
			capacitorValue = Double.parseDouble(capacitorInput.getText().toString()) * capacitorMultiplier;

			// With R1 = 1 kΩ, R2 = 2 kΩ and C = 1 µF in base units: 0.693 × 3000 × 1e-6 = 2.079e-3
			// s.
			resultValue = 0.693 * (resistorOneValue + resistorTwoValue) * capacitorValue;
			// SiSmallPrefix gives the display value and prefix; the prefix is joined with "s" to
			// form the unit symbol.
			scaledTimeResult = new SiSmallPrefix(resultValue);

			resultLabel = "t1 =";
			answerNameText.setText(resultLabel);

			answerValueText.setText(scaledTimeResult.signedText());

			resultText = scaledTimeResult.getPrefix() + "s";
			answerSymbolText.setText(resultText);
			highlightAnswer();

		} catch (NumberFormatException e)
		{
			// Uses the application context so the toast does not hold a reference to the activity.
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Same parsing as calculateHighTime, but only R2 and C enter the result; R1 is still parsed,
	 * so an empty R1 field also raises the toast.
	 */
	private void calculateLowTime()
	{
		try
		{
			spinnerMultiplier = new SiPrefixMultiplier(resistorOneUnits);
			resistorOneMultiplier = spinnerMultiplier.getMultiplier();

			spinnerMultiplier = new SiPrefixMultiplier(resistorTwoUnits);
			resistorTwoMultiplier = spinnerMultiplier.getMultiplier();

			spinnerMultiplier = new SiPrefixMultiplier(capacitorUnits);
			capacitorMultiplier = spinnerMultiplier.getMultiplier();

			resistorOneValue = Double.parseDouble(resistorOneInput.getText().toString()) * resistorOneMultiplier;
			resistorTwoValue = Double.parseDouble(resistorTwoInput.getText().toString()) * resistorTwoMultiplier;
			capacitorValue = Double.parseDouble(capacitorInput.getText().toString()) * capacitorMultiplier;

			// With R2 = 2 kΩ and C = 1 µF: 0.693 × 2000 × 1e-6 = 1.386e-3 s.
			resultValue = 0.693 * resistorTwoValue * capacitorValue;
			scaledTimeResult = new SiSmallPrefix(resultValue);

			resultLabel = "t2 =";
			answerNameText.setText(resultLabel);

			answerValueText.setText(scaledTimeResult.signedText());

			resultText = scaledTimeResult.getPrefix() + "s";
			answerSymbolText.setText(resultText);
			highlightAnswer();

		} catch (NumberFormatException e)
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Period of the R1/R2/C configuration; it equals calculateHighTime plus calculateLowTime for
	 * the same inputs.
	 */
	private void calculateAstableTime()
	{
		try
		{
			spinnerMultiplier = new SiPrefixMultiplier(resistorOneUnits);
			resistorOneMultiplier = spinnerMultiplier.getMultiplier();

			spinnerMultiplier = new SiPrefixMultiplier(resistorTwoUnits);
			resistorTwoMultiplier = spinnerMultiplier.getMultiplier();

			spinnerMultiplier = new SiPrefixMultiplier(capacitorUnits);
			capacitorMultiplier = spinnerMultiplier.getMultiplier();

			resistorOneValue = Double.parseDouble(resistorOneInput.getText().toString()) * resistorOneMultiplier;
			resistorTwoValue = Double.parseDouble(resistorTwoInput.getText().toString()) * resistorTwoMultiplier;
			capacitorValue = Double.parseDouble(capacitorInput.getText().toString()) * capacitorMultiplier;

			// With R1 = 1 kΩ, R2 = 2 kΩ and C = 1 µF: 0.693 × 5000 × 1e-6 = 3.465e-3 s, which is
			// 2.079 ms plus 1.386 ms.
			resultValue = 0.693 * (resistorOneValue + 2 * resistorTwoValue) * capacitorValue;
			scaledTimeResult = new SiSmallPrefix(resultValue);

			resultLabel = "T =";
			answerNameText.setText(resultLabel);

			answerValueText.setText(scaledTimeResult.signedText());

			resultText = scaledTimeResult.getPrefix() + "s";
			answerSymbolText.setText(resultText);
			highlightAnswer();

		} catch (NumberFormatException e)
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Frequency from the same three inputs. 1.44 is close to 1/0.693 (about 1.443), so the result
	 * is roughly the reciprocal of calculateAstableTime.
	 */
	private void calculateFrequency()
	{
		try
		{
			spinnerMultiplier = new SiPrefixMultiplier(resistorOneUnits);
			resistorOneMultiplier = spinnerMultiplier.getMultiplier();

			spinnerMultiplier = new SiPrefixMultiplier(resistorTwoUnits);
			resistorTwoMultiplier = spinnerMultiplier.getMultiplier();

			spinnerMultiplier = new SiPrefixMultiplier(capacitorUnits);
			capacitorMultiplier = spinnerMultiplier.getMultiplier();

			resistorOneValue = Double.parseDouble(resistorOneInput.getText().toString()) * resistorOneMultiplier;
			resistorTwoValue = Double.parseDouble(resistorTwoInput.getText().toString()) * resistorTwoMultiplier;
			capacitorValue = Double.parseDouble(capacitorInput.getText().toString()) * capacitorMultiplier;

			// With R1 = 1 kΩ, R2 = 2 kΩ and C = 1 µF: 1.44 / (5000 × 1e-6) = 288 Hz. A zero
			// denominator yields Infinity rather than an exception, so no toast appears.
			resultValue = 1.44 / ((resistorOneValue + 2 * resistorTwoValue) * capacitorValue);
			// SiFullPrefix is used here because frequencies can need large prefixes as well as
			// small ones; the prefix is joined with "Hz".
			scaledValueResult = new SiFullPrefix(resultValue);

			resultLabel = "f =";
			answerNameText.setText(resultLabel);

			answerValueText.setText(scaledValueResult.signedText());

			resultText = scaledValueResult.getPrefix() + "Hz";
			answerSymbolText.setText(resultText);
			highlightAnswer();

		} catch (NumberFormatException e)
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Percentage of the period spent high: (R1+R2)/(R1+2·R2)·100. C is parsed but cancels out, yet
	 * an empty capacitor field still raises the toast.
	 */
	private void calculateDutyCycle()
	{
		try
		{
			spinnerMultiplier = new SiPrefixMultiplier(resistorOneUnits);
			resistorOneMultiplier = spinnerMultiplier.getMultiplier();

			spinnerMultiplier = new SiPrefixMultiplier(resistorTwoUnits);
			resistorTwoMultiplier = spinnerMultiplier.getMultiplier();

			spinnerMultiplier = new SiPrefixMultiplier(capacitorUnits);
			capacitorMultiplier = spinnerMultiplier.getMultiplier();

			resistorOneValue = Double.parseDouble(resistorOneInput.getText().toString()) * resistorOneMultiplier;
			resistorTwoValue = Double.parseDouble(resistorTwoInput.getText().toString()) * resistorTwoMultiplier;
			capacitorValue = Double.parseDouble(capacitorInput.getText().toString()) * capacitorMultiplier;

			// With R1 = 1 kΩ and R2 = 2 kΩ: 3000/5000 × 100 = 60. The result always lies between
			// 50 and 100 for non-negative resistances, with at least one of them non-zero.
			resultValue = (resistorOneValue + resistorTwoValue) / (resistorOneValue + 2 * resistorTwoValue) * 100;

			// Formatted directly rather than prefix-scaled, because a percentage takes no SI
			// prefix.
			String dutyCycleText = decimalFormat.format(resultValue);

			resultLabel = dutyCycleLabel + " =";
			answerNameText.setText(resultLabel);
			answerValueText.setText(dutyCycleText);
			answerSymbolText.setText("%");
			highlightAnswer();

		} catch (NumberFormatException e)
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Solves C = t / (1.1·R). The time multiplier is refreshed before the try because the time
	 * spinner does not go through SiPrefixMultiplier.
	 */
	private void calculateCapacitance()
	{
		// Must run before the pulse-width value is parsed; otherwise the multiplier from an
		// earlier call, or 0 on the first call, would be used.
		updateTimeMultiplier();

		try
		{
			spinnerMultiplier = new SiPrefixMultiplier(resistorUnits);
			resistorMultiplier = spinnerMultiplier.getMultiplier();

			resistorValue = Double.parseDouble(resistorInput.getText().toString()) * resistorMultiplier;
			pulseWidthValue = Double.parseDouble(pulseWidthInput.getText().toString()) * timeMultiplier;

			// With t = 1 s and R = 10 kΩ: 1 / (1.1 × 10000) ≈ 9.09e-5 F, shown with the matching
			// prefix and "F".
			resultValue = pulseWidthValue / (1.1 * resistorValue);
			scaledValueResult = new SiFullPrefix(resultValue);

			resultLabel = "C =";
			answerNameText.setText(resultLabel);

			answerValueText.setText(scaledValueResult.signedText());

			resultText = scaledValueResult.getPrefix() + "F";
			answerSymbolText.setText(resultText);
			highlightAnswer();

		} catch (NumberFormatException e)
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Solves T = 1.1·R·C from the resistor and capacitor fields; no time input is read, so
	 * updateTimeMultiplier is not needed.
	 */
	private void calculateMonostableTime()
	{
		try
		{
			spinnerMultiplier = new SiPrefixMultiplier(resistorUnits);
			resistorMultiplier = spinnerMultiplier.getMultiplier();

			spinnerMultiplier = new SiPrefixMultiplier(capacitorUnits);
			capacitorMultiplier = spinnerMultiplier.getMultiplier();

			capacitorValue = Double.parseDouble(capacitorInput.getText().toString()) * capacitorMultiplier;
			resistorValue = Double.parseDouble(resistorInput.getText().toString()) * resistorMultiplier;

			// With R = 10 kΩ and C = 1 µF: 1.1 × 10000 × 1e-6 = 0.011 s.
			resultValue = 1.1 * resistorValue * capacitorValue;
			scaledTimeResult = new SiSmallPrefix(resultValue);

			resultLabel = "T =";
			answerNameText.setText(resultLabel);

			answerValueText.setText(scaledTimeResult.signedText());

			resultText = scaledTimeResult.getPrefix() + "s";
			answerSymbolText.setText(resultText);
			highlightAnswer();

		} catch (NumberFormatException e)
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Solves R = t / (1.1·C) from the capacitor and pulse-width fields, refreshing the time
	 * multiplier first for the same reason as calculateCapacitance.
	 */
	private void calculateResistance()
	{
		updateTimeMultiplier();

		try
		{
			spinnerMultiplier = new SiPrefixMultiplier(capacitorUnits);
			capacitorMultiplier = spinnerMultiplier.getMultiplier();

			capacitorValue = Double.parseDouble(capacitorInput.getText().toString()) * capacitorMultiplier;
			pulseWidthValue = Double.parseDouble(pulseWidthInput.getText().toString()) * timeMultiplier;

			// With t = 1 s and C = 1 µF: 1 / 1.1e-6 ≈ 909091 Ω. A zero capacitance gives Infinity,
			// not a toast.
			resultValue = pulseWidthValue / (1.1 * capacitorValue);
			scaledValueResult = new SiFullPrefix(resultValue);

			resultLabel = "R =";
			answerNameText.setText(resultLabel);

			answerValueText.setText(scaledValueResult.signedText());

			// The ohm symbol comes from a string resource cached in bindViews.
			resultText = scaledValueResult.getPrefix() + ohmSymbol;
			answerSymbolText.setText(resultText);
			highlightAnswer();

		} catch (NumberFormatException e)
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Maps time spinner positions 0 to 3 to factors 1, 1e-3, 1e-6 and 1e-9. Any other position
	 * leaves timeMultiplier at its previous value.
	 */
	private void updateTimeMultiplier()
	{
		if (timeUnits.getSelectedItemPosition() == 0)
			timeMultiplier = 1;

		if (timeUnits.getSelectedItemPosition() == 1)
			timeMultiplier = Math.pow(10, -3.0);

		if (timeUnits.getSelectedItemPosition() == 2)
			timeMultiplier = Math.pow(10, -6.0);

		if (timeUnits.getSelectedItemPosition() == 3)
			timeMultiplier = Math.pow(10, -9.0);
	}

	/**
	 * Installed only in keypad mode. Each field gets the touch with its input type briefly set to
	 * TYPE_NULL, so the cursor and focus update while the system keyboard stays closed. The field
	 * then gets focus and its cursor goes to the end.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{

		switch (view.getId())
		{
			case R.id.etTimerResistorOne:
				int inputType0 = resistorOneInput.getInputType();
				// The original type is saved first so it can be restored right after the touch is
				// processed, keeping the field's declared input type intact.
				resistorOneInput.setInputType(InputType.TYPE_NULL);
				resistorOneInput.onTouchEvent(event);
				resistorOneInput.setInputType(inputType0);
				// Focus is requested explicitly because onClick picks activeInput from focus.
				resistorOneInput.requestFocus();
				resistorOneInput.setSelection(resistorOneInput.getText().length());
				break;

			case R.id.etTimerResistorTwo:
				int inputType1 = resistorTwoInput.getInputType();
				resistorTwoInput.setInputType(InputType.TYPE_NULL);
				resistorTwoInput.onTouchEvent(event);
				resistorTwoInput.setInputType(inputType1);
				resistorTwoInput.requestFocus();
				resistorTwoInput.setSelection(resistorTwoInput.getText().length());
				break;

			case R.id.etTimerCapacitor:
				int inputType2 = capacitorInput.getInputType();
				capacitorInput.setInputType(InputType.TYPE_NULL);
				capacitorInput.onTouchEvent(event);
				capacitorInput.setInputType(inputType2);
				capacitorInput.requestFocus();
				capacitorInput.setSelection(capacitorInput.getText().length());
				break;

			case R.id.etTimerResistor:
				int inputType3 = resistorInput.getInputType();
				resistorInput.setInputType(InputType.TYPE_NULL);
				resistorInput.onTouchEvent(event);
				resistorInput.setInputType(inputType3);
				resistorInput.requestFocus();
				resistorInput.setSelection(resistorInput.getText().length());
				break;

			case R.id.etTimerPulseWidth:
				int inputType4 = pulseWidthInput.getInputType();
				pulseWidthInput.setInputType(InputType.TYPE_NULL);
				pulseWidthInput.onTouchEvent(event);
				pulseWidthInput.setInputType(inputType4);
				pulseWidthInput.requestFocus();
				pulseWidthInput.setSelection(pulseWidthInput.getText().length());
				break;
		}
		// Returning true consumes the event, so the field's default touch handling, which could
		// open the keyboard, does not run a second time.
		return true;
	}

	/**
	 * Clears all five inputs and the answer, and puts every unit spinner back to the defaults set
	 * in bindViews.
	 */
	private void resetInputs()
	{
		capacitorInput.setText("");
		pulseWidthInput.setText("");
		resistorInput.setText("");
		resistorOneInput.setText("");
		resistorTwoInput.setText("");
		answerNameText.setText("");
		answerValueText.setText("");
		answerSymbolText.setText("");
		// Removes the highlight so a cleared answer row does not look like a fresh result.
		answerRow.setBackgroundResource(noBackground);
		// These indexes must match the ones in bindViews for Clear to restore the starting state.
		capacitorUnits.setSelection(10);
		timeUnits.setSelection(0);
		resistorUnits.setSelection(8);
		resistorOneUnits.setSelection(8);
		resistorTwoUnits.setSelection(8);
	}

	/**
	 * Called only after a result has been written, so a highlighted row always holds a computed
	 * answer.
	 */
	private void highlightAnswer()
	{
		answerRow.setBackgroundResource(highlightBackground);
	}

	/**
	 * Unlike updateKeypadVisibility, this hides both entry controls at once, leaving no way to
	 * calculate until a quantity is chosen again.
	 */
	private void hideKeypad()
	{
		keypad.setVisibility(View.GONE);
		calcButton.setVisibility(View.GONE);
		clearButton.setVisibility(View.GONE);
	}

	/**
	 * Called on every circuit choice to return the screen to a state with no fields, no answer and
	 * no entry controls. The quantity cases then reveal only what they need.
	 */
	private void hideAllInputs()
	{
		resistorOneLabel.setVisibility(View.GONE);
		resistorTwoLabel.setVisibility(View.GONE);
		capacitorLabel.setVisibility(View.GONE);
		resistorLabel.setVisibility(View.GONE);
		pulseWidthLabel.setVisibility(View.GONE);

		resistorOneInput.setVisibility(View.GONE);
		resistorTwoInput.setVisibility(View.GONE);
		capacitorInput.setVisibility(View.GONE);
		resistorInput.setVisibility(View.GONE);
		pulseWidthInput.setVisibility(View.GONE);

		resistorOneUnits.setVisibility(View.GONE);
		resistorTwoUnits.setVisibility(View.GONE);
		capacitorUnits.setVisibility(View.GONE);
		resistorUnits.setVisibility(View.GONE);
		timeUnits.setVisibility(View.GONE);

		answerRow.setBackgroundResource(noBackground);
		// Hides the keypad and both buttons, so the next quantity selection has to call
		// updateKeypadVisibility to show one of them again.
		hideKeypad();
		answerNameText.setText("");
		answerValueText.setText("");
		answerSymbolText.setText("");
		enterValuesText.setVisibility(View.GONE);
	}

}
