/*
 * Runs an RC circuit calculator for a DC source. The user picks the time constant, a charging
 * (closed) circuit or a discharging (open) circuit, and then the quantity to find;
 * onCheckedChanged then shows only the inputs and unit spinners that quantity needs. A calculate
 * press in onClick calls one calculate method per quantity, which scales each typed value by its
 * spinner's multiplier, evaluates an exponential or logarithmic RC formula, and writes the answer
 * with an SI prefix into the answer row. A preference read once in bindViews chooses between the
 * device keyboard and a built-in signed number keypad driven through onTouch and onClick.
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
import units2.SiSmallPrefix;

/**
 * Acts as its own listener for the three radio groups and every button, and, in keypad mode, for
 * the six input fields. Each callback therefore tells its sources apart by view id or group
 * identity.
 */
public class RcDcCalculatorFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, View.OnTouchListener
{
	/**
	 * Taken from getContext in bindViews and used for the spinner adapters and every toast.
	 */
	private Context context;
	private View rootView;
	/**
	 * Reassigned for each spinner read in the calculate methods; only the multiplier read right
	 * after each construction is used.
	 */
	private SiPrefixMultiplier unitMultiplier;
	
	 /* Constants */
	private double eulerNumber = Math.E; //e
	
	/* RadioGroups */
	private RadioGroup calcSelectionGroup;
	/**
	 * Holds the charging quantities. It is cleared together with openSelectionGroup whenever the
	 * calculator type changes, so at most one quantity from the two groups stays checked after
	 * such a change.
	 */
	private RadioGroup closedSelectionGroup;
	private RadioGroup openSelectionGroup;
	
	/* RadioButtons */
	private RadioButton timeConstantRadio;
	private RadioButton closedCurrentRadio;
	private RadioButton closedChargeRadio;
	private RadioButton closedResistorVoltageRadio;
	private RadioButton closedCapVoltageRadio;
	private RadioButton closedTimeVCurrentRadio;
	private RadioButton closedTimeVChargeRadio;
	private RadioButton openCurrentRadio;
	private RadioButton openChargeRadio;
	private RadioButton openResistorVoltageRadio;
	private RadioButton openCapVoltageRadio;
	private RadioButton openTimeVCurrentRadio;
	private RadioButton openTimeVChargeRadio;
	
	/*TextView*/
	private TextView calculatorTitleView;
	private TextView calculateView;
	private TextView capacitanceLabel;
	private TextView resistanceLabel;
	private TextView voltageLabel;
	private TextView timeLabel;
	private TextView currentLabel;
	private TextView chargeLabel;
	private TextView ansNameView;
	private TextView ansValueView;
	private TextView ansSymbolView;
	private TextView enterValuesLabel;
	
	/*EditText*/
	private EditText capacitanceInput;
	private EditText resistanceInput;
	private EditText voltageInput;
	private EditText timeInput;
	private EditText currentInput;
	private EditText chargeInput;
	/**
	 * Target of keypad input: set to whichever field has focus when a keypad button is pressed. It
	 * stays null until the first press finds a focused field, and keeps its previous value when no
	 * field has focus.
	 */
	private EditText activeInput;
	
	/*Spinners*/
	private Spinner capacitanceSpinner;
	private Spinner resistanceSpinner;
	private Spinner voltageSpinner;
	private Spinner timeSpinner;
	private Spinner currentSpinner;
	private Spinner chargeSpinner;
	
	/**
	 * Built-in keypad, visible only when useDeviceKeyboard is false and a calculation that has
	 * inputs is chosen.
	 */
	private TableLayout numberSignedKeyboard;
	
	/*Table Rows*/
	private TableRow answerRow;
	
	/*Buttons*/
	private Button basicCalcButton;
	private Button basicClearButton;
	
	/*Variables for calculator entries*/
	private double capacitance; //the capacitance in Coulombs Per Volt in standard form
	private double charge; //the charge in Coulombs in standard form
	private double current; //the Current in Amps in standard form
	private double time; //the time in seconds in standard form
	private double resistance; //the resistance in Ohms in standard form
	private double voltage; //the voltage in Volts in standard form
	private double result; //the result of the calculation
	/**
	 * Set to V*C just before a time-from-charge calculation and compared with the entered charge.
	 */
	private double maxCharge; //the maximum charge
	/**
	 * Set to V/R just before a time-from-current calculation and compared with the entered
	 * current.
	 */
	private double maxCurrent; //the maximum current
	private double capacitanceScale; //the scale of the capacitance value
	private double chargeScale; //the scale of the charge value
	private double currentScale; //the scale of the current value
	private double resistanceScale; //the scale of the resistance value
	private double voltageScale; //the scale of the voltage value
	/**
	 * Set only by updateTimeScale from the time spinner position, not through SiPrefixMultiplier
	 * like the other scales.
	 */
	private double timeScale; //the scale of the time value
	private String answerSymbol; //The answer symbol name
	private String answerName; //The answer name
	private int highlightBackground; //A highlight background resource
	private int normalBackground; //A default background resource
	private SiFullPrefix quantityResult; //The answer of the charge, current and voltage calculations
	private SiSmallPrefix durationResult; //The answer of the time calculations
	
	/**
	 * Read once from shared preferences in bindViews, defaulting to true, so a changed preference
	 * only applies when the view is created again.
	 */
	private boolean useDeviceKeyboard; //Indicates use of the device keyboard.
	private String enterValueMessage;
	private String timeConstantSymbol;
	private String calculateLabel;
	private String calculatorLabel;
	
	/**
	 * Inflates the layout and binds every view before returning it, so all listeners and adapters
	 * are in place before the user can touch anything.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.rc_dc_circuit, container, false);
		bindViews();
		return rootView;
	}
	
	private void bindViews()
	{
		context = getContext();
		// The preference file is private to the app; a missing key falls back to using the device
		// keyboard.
		SharedPreferences sharedPrefs = getContext().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
		useDeviceKeyboard = sharedPrefs.getBoolean("useDeviceKeyboard", true);
		
		//Set image resource
		ImageView ivImageRight = (ImageView) rootView.findViewById(R.id.ivRcDc);
		// The circuit picture is set in code rather than relying on the layout alone.
		ivImageRight.setImageResource(R.drawable.rc_dc_circuit);
		
		//RadioGroup
		calcSelectionGroup = (RadioGroup) rootView.findViewById(R.id.rgRcDcSelCalc);
		openSelectionGroup = (RadioGroup) rootView.findViewById(R.id.rgRcDcSelOpen);
		closedSelectionGroup = (RadioGroup) rootView.findViewById(R.id.rgRcDcSelClosed);
		
		// One listener serves all three groups; onCheckedChanged compares the group it receives
		// with these fields to decide which heading to update.
		calcSelectionGroup.setOnCheckedChangeListener(this);
		openSelectionGroup.setOnCheckedChangeListener(this);
		closedSelectionGroup.setOnCheckedChangeListener(this);
		
		closedCurrentRadio = (RadioButton) rootView.findViewById(R.id.rbRcDcCurrentClosed);
		closedChargeRadio = (RadioButton) rootView.findViewById(R.id.rbRcDcChargeClosed);
		closedResistorVoltageRadio = (RadioButton) rootView.findViewById(R.id.rbRcDcVDropResistorClosed);
		closedCapVoltageRadio = (RadioButton) rootView.findViewById(R.id.rbRcDcVDropCapClosed);
		timeConstantRadio = (RadioButton) rootView.findViewById(R.id.rbRcDcTimeConstant);
		openCurrentRadio = (RadioButton) rootView.findViewById(R.id.rbRcDcCurrentOpen);
		openChargeRadio = (RadioButton) rootView.findViewById(R.id.rbRcDcChargeOpen);
		openResistorVoltageRadio = (RadioButton) rootView.findViewById(R.id.rbRcDcVDropResistorOpen);
		openCapVoltageRadio = (RadioButton) rootView.findViewById(R.id.rbRcDcVDropCapOpen);
		openTimeVCurrentRadio = (RadioButton) rootView.findViewById(R.id.rbRcDcTimeVCurrentOpen);
		closedTimeVCurrentRadio = (RadioButton) rootView.findViewById(R.id.rbRcDcTimeVCurrentClosed);
		openTimeVChargeRadio = (RadioButton) rootView.findViewById(R.id.rbRcDcTimeVChargeOpen);
		closedTimeVChargeRadio = (RadioButton) rootView.findViewById(R.id.rbRcDcTimeVChargeClosed);
		
		//TextView
		calculatorTitleView = (TextView) rootView.findViewById(R.id.tvRcDcCalculator);
		calculateView = (TextView) rootView.findViewById(R.id.tvRcDcCalculate);
		capacitanceLabel = (TextView) rootView.findViewById(R.id.tvRcDcCapacitance);
		resistanceLabel = (TextView) rootView.findViewById(R.id.tvRcDcResistance);
		voltageLabel = (TextView) rootView.findViewById(R.id.tvRcDcVoltage);
		timeLabel = (TextView) rootView.findViewById(R.id.tvRcDcTime);
		currentLabel = (TextView) rootView.findViewById(R.id.tvRcDcCurrent);
		chargeLabel = (TextView) rootView.findViewById(R.id.tvRcDcCharge);
		ansNameView = (TextView) rootView.findViewById(R.id.tvRcDcAnsName);
		ansValueView = (TextView) rootView.findViewById(R.id.tvRcDcAnsValue);
		ansSymbolView = (TextView) rootView.findViewById(R.id.tvRcDcAnsSymbol);
		enterValuesLabel = (TextView) rootView.findViewById(R.id.tvRcDcEnterValues);
		
		//EditText
		capacitanceInput = (EditText) rootView.findViewById(R.id.etRcDcCapacitance);
		resistanceInput = (EditText) rootView.findViewById(R.id.etRcDcResistance);
		voltageInput = (EditText) rootView.findViewById(R.id.etRcDcVoltage);
		timeInput = (EditText) rootView.findViewById(R.id.etRcDcTime);
		currentInput = (EditText) rootView.findViewById(R.id.etRcDcCurrent);
		chargeInput = (EditText) rootView.findViewById(R.id.etRcDcCharge);
		
		// Touch listeners are attached only in keypad mode, where onTouch gives a field focus
		// without opening the soft keyboard.
		if(!useDeviceKeyboard)	{
			capacitanceInput.setOnTouchListener(this);
			resistanceInput.setOnTouchListener(this);
			voltageInput.setOnTouchListener(this);
			timeInput.setOnTouchListener(this);
			currentInput.setOnTouchListener(this);
			chargeInput.setOnTouchListener(this);
		}		
		
		//Spinners
		capacitanceSpinner = (Spinner) rootView.findViewById(R.id.spRcDcCapacitance);
		resistanceSpinner = (Spinner) rootView.findViewById(R.id.spRcDcResistance);
		voltageSpinner = (Spinner) rootView.findViewById(R.id.spRcDcVoltage);
		timeSpinner = (Spinner) rootView.findViewById(R.id.spRcDcTime);
		currentSpinner = (Spinner) rootView.findViewById(R.id.spRcDcCurrent);
		chargeSpinner = (Spinner) rootView.findViewById(R.id.spRcDcCharge);
		
		// Each spinner shows its own string array. The positions that resetFields selects and that
		// updateTimeScale tests are indexes into these arrays, so reordering an array changes
		// which unit those positions mean.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.capacitance_range));
        adapter.setDropDownViewResource(R.layout.spinner_list_item);
        capacitanceSpinner.setAdapter(adapter);
 
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.resistance_range));
        adapter1.setDropDownViewResource(R.layout.spinner_list_item);
        resistanceSpinner.setAdapter(adapter1);
        
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.volt_range));
        adapter2.setDropDownViewResource(R.layout.spinner_list_item);
        voltageSpinner.setAdapter(adapter2);
        
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.current_range));
        adapter3.setDropDownViewResource(R.layout.spinner_list_item);
        currentSpinner.setAdapter(adapter3);
        
        // updateTimeScale turns positions 0 to 3 of this array into 1, 10^-3, 10^-6 and 10^-9
        // seconds.
        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.time));
        adapter4.setDropDownViewResource(R.layout.spinner_list_item);
        timeSpinner.setAdapter(adapter4);
        
        ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.charge));
        adapter5.setDropDownViewResource(R.layout.spinner_list_item);
        chargeSpinner.setAdapter(adapter5);
        
        //Table rows
        answerRow = (TableRow) rootView.findViewById(R.id.trAns);
        
        //Answer row background resources
		highlightBackground = R.drawable.apptheme_textfield_activated_holo_dark;
		// Resource id 0 makes setBackgroundResource remove the background, which is how
		// clearResults and resetFields take the highlight off the answer row.
		normalBackground = 0;
		
		basicCalcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
		basicClearButton = (Button) rootView.findViewById(R.id.bBasicClear);
        Button numberKBCalc = (Button) rootView.findViewById(R.id.bNSKBCalc);
        Button numberKBClear = (Button) rootView.findViewById(R.id.bNSKBClear);
        Button numberKB0 = (Button) rootView.findViewById(R.id.bNSKB0);
        Button numberKB1 = (Button) rootView.findViewById(R.id.bNSKB1);
        Button numberKB2 = (Button) rootView.findViewById(R.id.bNSKB2);
        Button numberKB3 = (Button) rootView.findViewById(R.id.bNSKB3);
        Button numberKB4 = (Button) rootView.findViewById(R.id.bNSKB4);
        Button numberKB5 = (Button) rootView.findViewById(R.id.bNSKB5);
        Button numberKB6 = (Button) rootView.findViewById(R.id.bNSKB6);
        Button numberKB7 = (Button) rootView.findViewById(R.id.bNSKB7);
        Button numberKB8 = (Button) rootView.findViewById(R.id.bNSKB8);
        Button numberKB9 = (Button) rootView.findViewById(R.id.bNSKB9);
        Button numberKBDot = (Button) rootView.findViewById(R.id.bNSKBDot);
        Button numberKBBk = (Button) rootView.findViewById(R.id.bNSKBBack);
        Button numberKBSign = (Button) rootView.findViewById(R.id.bNSKBSign);
        
		// Both the basic buttons and all keypad buttons go to onClick in either mode; onClick uses
		// useDeviceKeyboard to decide which ids it acts on.
		basicCalcButton.setOnClickListener(this);
		basicClearButton.setOnClickListener(this);
        numberKBCalc.setOnClickListener(this);
        numberKBClear.setOnClickListener(this);
        numberKB0.setOnClickListener(this);
        numberKB1.setOnClickListener(this);
        numberKB2.setOnClickListener(this);
        numberKB3.setOnClickListener(this);
        numberKB4.setOnClickListener(this);
        numberKB5.setOnClickListener(this);
        numberKB6.setOnClickListener(this);
        numberKB7.setOnClickListener(this);
        numberKB8.setOnClickListener(this);
        numberKB9.setOnClickListener(this);
        numberKBDot.setOnClickListener(this);
        numberKBBk.setOnClickListener(this);
        numberKBSign.setOnClickListener(this);
        
		//Strings resources
        enterValueMessage = getString(R.string.enter_value);
        timeConstantSymbol = getString(R.string.time_constant_symbol);
        calculateLabel = getString(R.string.calculate);
        calculatorLabel = getString(R.string.calculator);
        
        //The signed number keyboard starts hidden
        numberSignedKeyboard = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
        // Stays hidden until a quantity is chosen and showKeypad decides which entry controls to
        // show.
        numberSignedKeyboard.setVisibility(View.GONE);
	}

	/**
	 * Handles all three groups. The first part updates a heading from the checked button's text.
	 * The switch then sets which inputs, spinners and quantity radios are visible for checkedId.
	 * Quantity cases return early, keeping the typed values and only clearing the old answer.
	 * Calculator-type cases break to the code below, which clears both quantity groups and every
	 * field.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
        // Read from the group rather than taken from checkedId; it is -1 when the group has just
        // been cleared, which skips both heading updates.
        int radioButtonId = group.getCheckedRadioButtonId();
        
		//Calculator title
        if(radioButtonId != -1 && group.equals(calcSelectionGroup))	{
 
            View radioButton = rootView.findViewById(radioButtonId);
            String radioButtonText = ((RadioButton) radioButton).getText().toString();
            // The title is built from calculatorLabel, a colon and the chosen button's text, so
            // the button text in the layout is what the user sees here.
            String tvText = calculatorLabel + ": " + radioButtonText;
            calculatorTitleView.setText(tvText);
        }
		//Change the Calculate text
        else if(radioButtonId != -1 && (group.equals(closedSelectionGroup) || group.equals(openSelectionGroup))) {
            
        	// The open and closed groups share one calculate heading, so whichever group changed
        	// last sets it; resetFields later puts back calculateLabel alone.
        	View radioButton = rootView.findViewById(radioButtonId);
            String radioButtonText = ((RadioButton) radioButton).getText().toString();
            String tvText = calculateLabel + ": " + radioButtonText;
            calculateView.setText(tvText);
        }
        	
			// An id of -1, which RadioGroup reports when a group is cleared, and any id not listed
			// here reach default and return without touching fields or answers.
			switch(checkedId)	{
			
				// The eight time-domain quantities share one layout. C, R, V and t are shown;
				// current and charge are hidden because t is an input and the answer is one of the
				// others.
				case R.id.rbRcDcCurrentOpen	:

				case R.id.rbRcDcChargeOpen :
					
				case R.id.rbRcDcVDropResistorOpen :
					
				case R.id.rbRcDcVDropCapOpen :
					
				case R.id.rbRcDcCurrentClosed :
					
				case R.id.rbRcDcChargeClosed :
					
				case R.id.rbRcDcVDropResistorClosed :
					
				case R.id.rbRcDcVDropCapClosed :
					capacitanceLabel.setVisibility(View.VISIBLE);
					resistanceLabel.setVisibility(View.VISIBLE);
					voltageLabel.setVisibility(View.VISIBLE);
					timeLabel.setVisibility(View.VISIBLE);
					currentLabel.setVisibility(View.GONE);
					chargeLabel.setVisibility(View.GONE);
					capacitanceInput.setVisibility(View.VISIBLE);
					resistanceInput.setVisibility(View.VISIBLE);
					voltageInput.setVisibility(View.VISIBLE);
					timeInput.setVisibility(View.VISIBLE);
					currentInput.setVisibility(View.GONE);
					chargeInput.setVisibility(View.GONE);
					capacitanceSpinner.setVisibility(View.VISIBLE);
					resistanceSpinner.setVisibility(View.VISIBLE);
					voltageSpinner.setVisibility(View.VISIBLE);
					timeSpinner.setVisibility(View.VISIBLE);
					currentSpinner.setVisibility(View.GONE);
					chargeSpinner.setVisibility(View.GONE);
					
					// showKeypad picks the basic buttons or the built-in keypad from
					// useDeviceKeyboard.
					showKeypad();
					enterValuesLabel.setVisibility(View.VISIBLE);
					// Focus starts on capacitance so keypad presses have a target even before the
					// user taps a field.
					capacitanceInput.requestFocus();
					clearResults();
					// Returning here skips the group clearing below, which would otherwise uncheck
					// the quantity just chosen. It also skips resetFields, so typed values stay
					// and only the previous answer is removed.
					return;
					
				// The time constant needs only C and R, so every quantity radio and the calculate
				// heading are hidden. The break then clears both quantity groups and resets all
				// fields.
				case R.id.rbRcDcTimeConstant :
					
					openCurrentRadio.setVisibility(View.GONE);
					openChargeRadio.setVisibility(View.GONE);
					openResistorVoltageRadio.setVisibility(View.GONE);
					openCapVoltageRadio.setVisibility(View.GONE);
					closedCurrentRadio.setVisibility(View.GONE);
					closedChargeRadio.setVisibility(View.GONE);
					closedResistorVoltageRadio.setVisibility(View.GONE);
					closedCapVoltageRadio.setVisibility(View.GONE);
					openTimeVCurrentRadio.setVisibility(View.GONE);
					closedTimeVCurrentRadio.setVisibility(View.GONE);
					openTimeVChargeRadio.setVisibility(View.GONE);
					closedTimeVChargeRadio.setVisibility(View.GONE);
					calculateView.setVisibility(View.GONE);
					capacitanceLabel.setVisibility(View.VISIBLE);
					resistanceLabel.setVisibility(View.VISIBLE);
					voltageLabel.setVisibility(View.GONE);
					timeLabel.setVisibility(View.GONE);
					currentLabel.setVisibility(View.GONE);
					chargeLabel.setVisibility(View.GONE);
					capacitanceInput.setVisibility(View.VISIBLE);
					resistanceInput.setVisibility(View.VISIBLE);
					voltageInput.setVisibility(View.GONE);
					timeInput.setVisibility(View.GONE);
					currentInput.setVisibility(View.GONE);
					chargeInput.setVisibility(View.GONE);
					capacitanceSpinner.setVisibility(View.VISIBLE);
					resistanceSpinner.setVisibility(View.VISIBLE);
					voltageSpinner.setVisibility(View.GONE);
					timeSpinner.setVisibility(View.GONE);
					chargeSpinner.setVisibility(View.GONE);
					currentSpinner.setVisibility(View.GONE);
					
					showKeypad();
					
					enterValuesLabel.setVisibility(View.VISIBLE);
					ansNameView.setVisibility(View.VISIBLE);
					capacitanceInput.requestFocus();
					break;
					
				// Finding time from current needs C, R, V and I; t is hidden because it is the
				// answer.
				case R.id.rbRcDcTimeVCurrentOpen :
					
				case R.id.rbRcDcTimeVCurrentClosed :
					capacitanceLabel.setVisibility(View.VISIBLE);
					resistanceLabel.setVisibility(View.VISIBLE);
					voltageLabel.setVisibility(View.VISIBLE);
					timeLabel.setVisibility(View.GONE);
					currentLabel.setVisibility(View.VISIBLE);
					chargeLabel.setVisibility(View.GONE);
					capacitanceInput.setVisibility(View.VISIBLE);
					resistanceInput.setVisibility(View.VISIBLE);
					voltageInput.setVisibility(View.VISIBLE);
					timeInput.setVisibility(View.GONE);
					currentInput.setVisibility(View.VISIBLE);
					chargeInput.setVisibility(View.GONE);
					capacitanceSpinner.setVisibility(View.VISIBLE);
					resistanceSpinner.setVisibility(View.VISIBLE);
					voltageSpinner.setVisibility(View.VISIBLE);
					timeSpinner.setVisibility(View.GONE);
					currentSpinner.setVisibility(View.VISIBLE);
					chargeSpinner.setVisibility(View.GONE);
					
					showKeypad();
					enterValuesLabel.setVisibility(View.VISIBLE);
					capacitanceInput.requestFocus();
					clearResults();
					return;
					
				// Finding time from charge needs C, R, V and Q; t is hidden because it is the
				// answer.
				case R.id.rbRcDcTimeVChargeOpen :
					
				case R.id.rbRcDcTimeVChargeClosed :
					
					capacitanceLabel.setVisibility(View.VISIBLE);
					resistanceLabel.setVisibility(View.VISIBLE);
					voltageLabel.setVisibility(View.VISIBLE);
					timeLabel.setVisibility(View.GONE);
					currentLabel.setVisibility(View.GONE);
					chargeLabel.setVisibility(View.VISIBLE);
					capacitanceInput.setVisibility(View.VISIBLE);
					resistanceInput.setVisibility(View.VISIBLE);
					voltageInput.setVisibility(View.VISIBLE);
					timeInput.setVisibility(View.GONE);
					currentInput.setVisibility(View.GONE);
					chargeInput.setVisibility(View.VISIBLE);
					capacitanceSpinner.setVisibility(View.VISIBLE);
					resistanceSpinner.setVisibility(View.VISIBLE);
					voltageSpinner.setVisibility(View.VISIBLE);
					timeSpinner.setVisibility(View.GONE);
					currentSpinner.setVisibility(View.GONE);
					chargeSpinner.setVisibility(View.VISIBLE);
					
					showKeypad();
					enterValuesLabel.setVisibility(View.VISIBLE);
					capacitanceInput.requestFocus();
					clearResults();
					return;
					
				// Shows only the charging quantities. Inputs and keypad stay hidden until one is
				// chosen, and the break leads to the group clearing, so no quantity from the open
				// circuit stays checked.
				case R.id.rbRcDcCalcClosedCircuit :
					
					openCurrentRadio.setVisibility(View.GONE);
					openChargeRadio.setVisibility(View.GONE);
					openResistorVoltageRadio.setVisibility(View.GONE);
					openCapVoltageRadio.setVisibility(View.GONE);
					closedCurrentRadio.setVisibility(View.VISIBLE);
					closedChargeRadio.setVisibility(View.VISIBLE);
					closedResistorVoltageRadio.setVisibility(View.VISIBLE);
					closedCapVoltageRadio.setVisibility(View.VISIBLE);
					openTimeVCurrentRadio.setVisibility(View.GONE);
					closedTimeVCurrentRadio.setVisibility(View.VISIBLE);
					openTimeVChargeRadio.setVisibility(View.GONE);
					closedTimeVChargeRadio.setVisibility(View.VISIBLE);
					
					//Hide the inputs until a calculation is chosen
					calculateView.setVisibility(View.VISIBLE);
					capacitanceLabel.setVisibility(View.GONE);
					resistanceLabel.setVisibility(View.GONE);
					voltageLabel.setVisibility(View.GONE);
					timeLabel.setVisibility(View.GONE);
					currentLabel.setVisibility(View.GONE);
					chargeLabel.setVisibility(View.GONE);
					capacitanceInput.setVisibility(View.GONE);
					resistanceInput.setVisibility(View.GONE);
					voltageInput.setVisibility(View.GONE);
					timeInput.setVisibility(View.GONE);
					currentInput.setVisibility(View.GONE);
					chargeInput.setVisibility(View.GONE);
					capacitanceSpinner.setVisibility(View.GONE);
					resistanceSpinner.setVisibility(View.GONE);
					voltageSpinner.setVisibility(View.GONE);
					timeSpinner.setVisibility(View.GONE);
					currentSpinner.setVisibility(View.GONE);
					chargeSpinner.setVisibility(View.GONE);
					hideKeypad();
					enterValuesLabel.setVisibility(View.GONE);
					break;
				
				// Mirror of the closed-circuit case: only the discharging quantities are shown,
				// inputs and keypad are hidden until one is chosen, and both quantity groups are
				// cleared below.
				case R.id.rbRcDcCalcOpenCircuit :
					
					openCurrentRadio.setVisibility(View.VISIBLE);
					openChargeRadio.setVisibility(View.VISIBLE);
					openResistorVoltageRadio.setVisibility(View.VISIBLE);
					openCapVoltageRadio.setVisibility(View.VISIBLE);
					closedCurrentRadio.setVisibility(View.GONE);
					closedChargeRadio.setVisibility(View.GONE);
					closedResistorVoltageRadio.setVisibility(View.GONE);
					closedCapVoltageRadio.setVisibility(View.GONE);
					openTimeVCurrentRadio.setVisibility(View.VISIBLE);
					closedTimeVCurrentRadio.setVisibility(View.GONE);
					openTimeVChargeRadio.setVisibility(View.VISIBLE);
					closedTimeVChargeRadio.setVisibility(View.GONE);
					
					//Hide the inputs until a calculation is chosen
					calculateView.setVisibility(View.VISIBLE);
					capacitanceLabel.setVisibility(View.GONE);
					resistanceLabel.setVisibility(View.GONE);
					voltageLabel.setVisibility(View.GONE);
					timeLabel.setVisibility(View.GONE);
					currentLabel.setVisibility(View.GONE);
					chargeLabel.setVisibility(View.GONE);
					capacitanceInput.setVisibility(View.GONE);
					resistanceInput.setVisibility(View.GONE);
					voltageInput.setVisibility(View.GONE);
					timeInput.setVisibility(View.GONE);
					currentInput.setVisibility(View.GONE);
					chargeInput.setVisibility(View.GONE);
					capacitanceSpinner.setVisibility(View.GONE);
					resistanceSpinner.setVisibility(View.GONE);
					voltageSpinner.setVisibility(View.GONE);
					timeSpinner.setVisibility(View.GONE);
					currentSpinner.setVisibility(View.GONE);
					chargeSpinner.setVisibility(View.GONE);
					hideKeypad();
					enterValuesLabel.setVisibility(View.GONE);
					break;
				
				// Reached for -1 when a group is cleared while its listener is attached, so that
				// clearing changes nothing else.
				default:
					return;
			}
		
		/* Remove the listener before clearing so clearing does not call it again */
	    closedSelectionGroup.setOnCheckedChangeListener(null);
	    closedSelectionGroup.clearCheck();
	    closedSelectionGroup.setOnCheckedChangeListener(this);
	    
	    /* Remove the listener before clearing so clearing does not call it again */
	    openSelectionGroup.setOnCheckedChangeListener(null);
	    openSelectionGroup.clearCheck();
	    openSelectionGroup.setOnCheckedChangeListener(this);
	
	    // Empties every input and answer and restores the default spinner positions, so switching
	    // calculator type never carries old values into the new formula.
	    resetFields();
	}
	
	/**
	 * With the device keyboard, only the two basic button ids do anything. In keypad mode every
	 * button first goes through digit handling and then the id switch, all inside one try. Its
	 * catch turns any failure, such as no field having had focus yet, into a toast asking the user
	 * to select a value.
	 */
	@Override
	public void onClick(View v)
	{
		if(useDeviceKeyboard)	{
			switch(v.getId())	{
			
				case R.id.bBasicCalc :
					
					// Each if is tested on its own, so the method run is the one whose radio is
					// checked; with no radio checked, nothing is calculated.
					if(timeConstantRadio.isChecked())	{
						calculateTimeConstant();
					}
					if(closedCurrentRadio.isChecked())	{
						calculateCurrentCharging();
					}
					if(closedChargeRadio.isChecked())	{
						calculateChargeCharging();
					}
					if(closedResistorVoltageRadio.isChecked())	{
						calculateResistorVoltageCharging();
					}
					if(closedCapVoltageRadio.isChecked())	{
						calculateCapVoltageCharging();
					}
					if(closedTimeVCurrentRadio.isChecked())	{
						calculateTimeFromCurrent();
					}
					if(closedTimeVChargeRadio.isChecked())	{
						calculateTimeFromCharge();
					}
					if(openCurrentRadio.isChecked())	{
						calculateCurrentDischarge();
					}
					if(openChargeRadio.isChecked())	{
						calculateChargeDischarge();
					}
					if(openResistorVoltageRadio.isChecked())	{
						calculateResistorVoltageDischarge();
					}
					if(openCapVoltageRadio.isChecked())	{
						calculateCapVoltageDischarge();
					}
					if(openTimeVCurrentRadio.isChecked())	{
						calculateTimeFromCurrentAbs();
					}
					if(openTimeVChargeRadio.isChecked())	{
						calculateTimeFromChargeDischarge();
					}
					break;
					
				case R.id.bBasicClear :
					resetFields();
					break;
			}
		}
		
		// A separate test rather than an else, but useDeviceKeyboard does not change while the
		// view exists, so only one of the two branches runs per click.
		if(!useDeviceKeyboard)	{
			
				try	{
					
					// Only buttons register this listener in bindViews, so the cast holds for
					// every view that arrives here.
					Button pressedButton = (Button) v;
					String buttonTextValue = pressedButton.getText().toString(); //Get the button text
					
					// The focused input becomes the target. If none has focus, the previous target
					// is reused; if there never was one, getText below throws and the outer catch
					// shows the select-a-value toast.
					if(currentInput.hasFocus())	{
						activeInput = currentInput;
					}
					if(capacitanceInput.hasFocus())	{
						activeInput = capacitanceInput;
					}
					if(resistanceInput.hasFocus())	{
						activeInput = resistanceInput;
					}
					if(timeInput.hasFocus())	{
						activeInput = timeInput;
					}
					if(voltageInput.hasFocus())	{
						activeInput = voltageInput;
					}
					if(chargeInput.hasFocus())	{
						activeInput = chargeInput;
					}
					Editable text = activeInput.getText(); //The text of the active EditText
					
					// Digits and the point are appended at the end of the text, not at the cursor.
					// A second point is refused with a short toast, so keypad entry never adds a
					// second point to a value.
					if("0123456789.".contains(buttonTextValue))	{
						
						if(buttonTextValue.equals(".") && text.toString().contains("."))	{
							
		                    Toast.makeText(context, "'.'", Toast.LENGTH_SHORT).show();
		                }
		                else	{
		                	
		                	if("0123456789.".contains(buttonTextValue))	{
		                		
		                		activeInput.append(buttonTextValue);
		                	}
		                }
		            }
					// Runs after the digit handling for every button; digit buttons match no case
					// here and fall out of the switch.
					switch(v.getId())	{
						
						case R.id.bNSKBBack :
							
							// Deletes the one character before the selection start; at position 0
							// nothing is removed. onTouch moves the cursor to the end of a tapped
							// field, so this usually removes the last character typed.
							int cursorPosition = activeInput.getSelectionStart();
							if(text != null && cursorPosition > 0)	{
								
								text.delete(cursorPosition -1, cursorPosition);
							}
							break;
						
						case R.id.bNSKBCalc :
							
							// Same dispatch as the basic calculate button, so both entry modes run
							// identical calculations.
							if(timeConstantRadio.isChecked())	{
								calculateTimeConstant();
							}
							if(closedCurrentRadio.isChecked())	{
								calculateCurrentCharging();
							}
							if(closedChargeRadio.isChecked())	{
								calculateChargeCharging();
							}
							if(closedResistorVoltageRadio.isChecked())	{
								calculateResistorVoltageCharging();
							}
							if(closedCapVoltageRadio.isChecked())	{
								calculateCapVoltageCharging();
							}
							if(closedTimeVCurrentRadio.isChecked())	{
								calculateTimeFromCurrent();
							}
							if(closedTimeVChargeRadio.isChecked())	{
								calculateTimeFromCharge();
							}
							if(openCurrentRadio.isChecked())	{
								calculateCurrentDischarge();
							}
							if(openChargeRadio.isChecked())	{
								calculateChargeDischarge();
							}
							if(openResistorVoltageRadio.isChecked())	{
								calculateResistorVoltageDischarge();
							}
							if(openCapVoltageRadio.isChecked())	{
								calculateCapVoltageDischarge();
							}
							if(openTimeVCurrentRadio.isChecked())	{
								calculateTimeFromCurrentAbs();
							}
							if(openTimeVChargeRadio.isChecked())	{
								calculateTimeFromChargeDischarge();
							}
							break;
							
						case R.id.bNSKBClear :
							
							// Resets all inputs and spinners, not just the focused field.
							resetFields();
							break;
							
						case R.id.bNSKBSign :
							//Reverses the current plus/minus sign							
							String stringValue = activeInput.getText().toString();
							// Flips a leading minus sign: "12.5" becomes "-12.5" and back. A lone
							// "0" is left unchanged, a lone "-" becomes empty, and the cursor
							// moves to the end after each change.
							int textLength = stringValue.length();
							
							try	{
								if(textLength > 0)	{
									
									if(!stringValue.equals("0"))	{
									
										if(stringValue.charAt(0) == '-')	{
										
											String stringValue1 = stringValue.subSequence(1, textLength).toString();
											activeInput.setText(stringValue1);
										}
										else	{
									
											String stringValue1 = "-" + stringValue;
											activeInput.setText(stringValue1);
										}
										activeInput.setSelection(activeInput.length());
									}
								}
							}
							catch(IndexOutOfBoundsException ex)	{
								
								Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
							}
							break;
						}
				}
				catch(Exception x)	{
					
					Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
				}
			}
	}

	/**
	 * Registered only in keypad mode. For each input, the input type is set to TYPE_NULL while the
	 * field handles the touch, so it gains focus and places its cursor without opening the soft
	 * keyboard. The original type is then restored so the field keeps its numeric type. Returning
	 * true stops further handling of the touch.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if(v.getId() == R.id.etRcDcCapacitance)	{
			
			int inType = capacitanceInput.getInputType(); // backup the input type
			capacitanceInput.setInputType(InputType.TYPE_NULL); // disable soft input
			capacitanceInput.onTouchEvent(event); // let the field handle the touch
			capacitanceInput.setInputType(inType); // restore input type
			
			capacitanceInput.requestFocus();
			// The cursor goes to the end so that back-key deletion and appended digits both work
			// at the end of the value.
			capacitanceInput.setSelection(capacitanceInput.getText().length());
			
	        return true; // consume touch event
		}
		if(v.getId() == R.id.etRcDcResistance)	{
			
			int inType = resistanceInput.getInputType(); // backup the input type
			resistanceInput.setInputType(InputType.TYPE_NULL); // disable soft input
			resistanceInput.onTouchEvent(event); // let the field handle the touch
			resistanceInput.setInputType(inType); // restore input type
			
			resistanceInput.requestFocus();
			resistanceInput.setSelection(resistanceInput.getText().length());
			
	        return true; // consume touch event
		}
		if(v.getId() == R.id.etRcDcVoltage)	{
			
			int inType = voltageInput.getInputType(); // backup the input type
			voltageInput.setInputType(InputType.TYPE_NULL); // disable soft input
			voltageInput.onTouchEvent(event); // let the field handle the touch
			voltageInput.setInputType(inType); // restore input type
			
			voltageInput.requestFocus();
			voltageInput.setSelection(voltageInput.getText().length());
			
	        return true; // consume touch event
		}
		if(v.getId() == R.id.etRcDcTime)	{
			
			int inType = timeInput.getInputType(); // backup the input type
			timeInput.setInputType(InputType.TYPE_NULL); // disable soft input
			timeInput.onTouchEvent(event); // let the field handle the touch
			timeInput.setInputType(inType); // restore input type
			
			timeInput.requestFocus();
			timeInput.setSelection(timeInput.getText().length());
			
	        return true; // consume touch event
		}
		if(v.getId() == R.id.etRcDcCurrent)	{
			
			int inType = currentInput.getInputType(); // backup the input type
			currentInput.setInputType(InputType.TYPE_NULL); // disable soft input
			currentInput.onTouchEvent(event); // let the field handle the touch
			currentInput.setInputType(inType); // restore input type
			
			currentInput.requestFocus();
			currentInput.setSelection(currentInput.getText().length());
			
	        return true; // consume touch event
		}
		if(v.getId() == R.id.etRcDcCharge)	{
			
			int inType = chargeInput.getInputType(); // backup the input type
			chargeInput.setInputType(InputType.TYPE_NULL); // disable soft input
			chargeInput.onTouchEvent(event); // let the field handle the touch
			chargeInput.setInputType(inType); // restore input type
			
			chargeInput.requestFocus();
			chargeInput.setSelection(chargeInput.getText().length());
			
	        return true; // consume touch event
		}
		// Only the six inputs register this listener, so this return is reached only for a view
		// with another id.
		return true;
	}
	
	
	/**
	 * tau = R*C, with each value scaled by its spinner's multiplier. Example: 10 with a multiplier
	 * of 1e-6 and 1000 with a multiplier of 1 give 1e-5 * 1e3 = 0.01 s, which goes to
	 * SiSmallPrefix. Empty or unparsable input raises NumberFormatException, and the method then
	 * only shows a toast, leaving any earlier answer on screen. updateTimeScale is not needed here
	 * because time is not an input.
	 */
	private void calculateTimeConstant()
	{
		try	{

			// Each SiPrefixMultiplier is built from one spinner and read at once, because
			// unitMultiplier is overwritten for the next spinner.
			unitMultiplier = new SiPrefixMultiplier(resistanceSpinner);
			resistanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(capacitanceSpinner);
			capacitanceScale = unitMultiplier.getMultiplier();
			
			capacitance = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceScale;
			resistance = Double.parseDouble(resistanceInput.getText().toString()) * resistanceScale;
			result = capacitance * resistance;
			
			durationResult = new SiSmallPrefix(result);
			
			answerName = timeConstantSymbol + " =";
			ansNameView.setText(answerName);
			ansValueView.setText(durationResult.signedText());
			// The prefix text from SiSmallPrefix goes before the seconds unit, so the value and
			// the unit shown always come from the same object.
			answerSymbol = durationResult.getPrefix() + "s";
			ansSymbolView.setText(answerSymbol);
			
			highlightAnswer();
			
		}
		catch(NumberFormatException ex)	{
			
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}		
	}
	
	/**
	 * Vc = V(1 - e^(-t/RC)). Example: V = 5 V, R = 1 kΩ and C = 1 mF give RC = 1 s; at t = 1 s
	 * this is 5 * (1 - 0.368), about 3.16 V. At t = 0 the result is 0 V.
	 */
	private void calculateCapVoltageCharging()
	{
		// Must run before the time is parsed below, because it sets the timeScale that the time
		// value is multiplied by.
		updateTimeScale();
		
		try	{
			
			unitMultiplier = new SiPrefixMultiplier(resistanceSpinner);
			resistanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(capacitanceSpinner);
			capacitanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(voltageSpinner);
			voltageScale = unitMultiplier.getMultiplier();
			
			capacitance = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceScale;
			resistance = Double.parseDouble(resistanceInput.getText().toString()) * resistanceScale;
			voltage = Double.parseDouble(voltageInput.getText().toString()) * voltageScale;
			// Example: 250 with the time spinner at position 1 becomes 250 * 10^-3 = 0.25 s.
			time = Double.parseDouble(timeInput.getText().toString()) * timeScale;
			
			// With R or C at 0, the double division does not throw; t/(RC) becomes infinite or
			// NaN, and that value flows into the result without a toast.
			result = voltage * (1 - Math.pow(eulerNumber, -(time/(resistance * capacitance))));
			
			quantityResult = new SiFullPrefix(result);
			
			answerName = "Vc =";
			ansNameView.setText(answerName);
			ansValueView.setText(quantityResult.signedText());
			answerSymbol = quantityResult.getPrefix() + "V";
			ansSymbolView.setText(answerSymbol);
			
			highlightAnswer();
		}
		catch(NumberFormatException ex)	{
			
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Vr = V e^(-t/RC), the part of the source voltage still across the resistor. With the same
	 * example this is 5 * 0.368, about 1.84 V, and Vr plus Vc equals V.
	 */
	private void calculateResistorVoltageCharging()
	{
		updateTimeScale();
		
		try	{
			
			unitMultiplier = new SiPrefixMultiplier(resistanceSpinner);
			resistanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(capacitanceSpinner);
			capacitanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(voltageSpinner);
			voltageScale = unitMultiplier.getMultiplier();
			
			capacitance = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceScale;
			resistance = Double.parseDouble(resistanceInput.getText().toString()) * resistanceScale;
			voltage = Double.parseDouble(voltageInput.getText().toString()) * voltageScale;
			time = Double.parseDouble(timeInput.getText().toString()) * timeScale;
			
			result = voltage * Math.pow(eulerNumber, -(time/(resistance * capacitance)));
			
			quantityResult = new SiFullPrefix(result);
			
			answerName = "Vr =";
			ansNameView.setText(answerName);
			ansValueView.setText(quantityResult.signedText());
			answerSymbol = quantityResult.getPrefix() + "V";
			ansSymbolView.setText(answerSymbol);
			
			highlightAnswer();
		}
		catch(NumberFormatException ex)	{
			
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Q = VC(1 - e^(-t/RC)). Example: 5 V, 1 mF and RC = 1 s at t = 1 s give 0.005 * 0.632, about
	 * 3.16e-3 C. VC is the limit that calculateTimeFromCharge uses as maxCharge.
	 */
	private void calculateChargeCharging()
	{
		updateTimeScale();
		
		try	{
			
			unitMultiplier = new SiPrefixMultiplier(resistanceSpinner);
			resistanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(capacitanceSpinner);
			capacitanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(voltageSpinner);
			voltageScale = unitMultiplier.getMultiplier();
			
			capacitance = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceScale;
			resistance = Double.parseDouble(resistanceInput.getText().toString()) * resistanceScale;
			voltage = Double.parseDouble(voltageInput.getText().toString()) * voltageScale;
			time = Double.parseDouble(timeInput.getText().toString()) * timeScale;
			
			result = voltage * capacitance * (1 - Math.pow(eulerNumber, -(time/(resistance * capacitance))));
			
			quantityResult = new SiFullPrefix(result);
			
			answerName = "Qt =";
			ansNameView.setText(answerName);
			ansValueView.setText(quantityResult.signedText());
			answerSymbol = quantityResult.getPrefix() + "C";
			ansSymbolView.setText(answerSymbol);
			
			highlightAnswer();
		}
		catch(NumberFormatException ex)	{
			
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * I = (V/R) e^(-t/RC), starting at V/R when t is 0. Example: 5 V over 1 kΩ is 5 mA, and at t =
	 * RC that is multiplied by 0.368 to give about 1.84e-3 A.
	 */
	private void calculateCurrentCharging()
	{
		updateTimeScale();
		
		try	{
			
			unitMultiplier = new SiPrefixMultiplier(resistanceSpinner);
			resistanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(capacitanceSpinner);
			capacitanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(voltageSpinner);
			voltageScale = unitMultiplier.getMultiplier();
			
			capacitance = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceScale;
			resistance = Double.parseDouble(resistanceInput.getText().toString()) * resistanceScale;
			voltage = Double.parseDouble(voltageInput.getText().toString()) * voltageScale;
			time = Double.parseDouble(timeInput.getText().toString()) * timeScale;
			
			result = voltage/resistance * Math.pow(eulerNumber, -(time/(resistance * capacitance)));
			
			quantityResult = new SiFullPrefix(result);
			
			answerName = "It =";
			ansNameView.setText(answerName);
			ansValueView.setText(quantityResult.signedText());
			answerSymbol = quantityResult.getPrefix() + "A";
			ansSymbolView.setText(answerSymbol);
			
			highlightAnswer();
		}
		catch(NumberFormatException ex)	{
			
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Inverts the charging charge formula: t = -RC ln(1 - Q/(VC)). Time is the answer here, so
	 * updateTimeScale is not called. Example: Q = 3.16e-3 C, V = 5 V and C = 1 mF give 1 - 0.632 =
	 * 0.368, whose ln is -1, so t = 1 s for RC = 1 s.
	 */
	private void calculateTimeFromCharge()
	{	
		try	{
			
			unitMultiplier = new SiPrefixMultiplier(resistanceSpinner);
			resistanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(capacitanceSpinner);
			capacitanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(voltageSpinner);
			voltageScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(chargeSpinner);
			chargeScale = unitMultiplier.getMultiplier();
			
			capacitance = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceScale;
			resistance = Double.parseDouble(resistanceInput.getText().toString()) * resistanceScale;
			voltage = Double.parseDouble(voltageInput.getText().toString()) * voltageScale;
			charge = Double.parseDouble(chargeInput.getText().toString()) * chargeScale;
			// V*C is the charge the capacitor approaches while charging; the refusal below is
			// based on it.
			maxCharge = voltage * capacitance;
			
			// Q below Qmax keeps the logarithm's argument above 0. Qmax itself is never reached,
			// so it is refused like a larger charge.
			if(charge < maxCharge)	{
				
				// A charge of 0 gives ln(1) = 0 and a time of 0; a negative charge makes the log
				// argument above 1 and gives a negative time.
				result = -(resistance * capacitance) * Math.log(1 - (charge/(capacitance * voltage)));
				
				durationResult = new SiSmallPrefix(result);
				
				answerName = "t =";
				ansNameView.setText(answerName);
				ansValueView.setText(durationResult.signedText());
				answerSymbol = durationResult.getPrefix() + "s";
				ansSymbolView.setText(answerSymbol);
				
				highlightAnswer();
			}
			else if(charge >= maxCharge)	{
				
				// clearResults removes any earlier answer so a stale time is not left highlighted
				// beside the refusal.
				Toast.makeText(context, "Qt > Qmax", Toast.LENGTH_LONG).show();
				clearResults();
			}
		}
		catch(NumberFormatException ex)	{
			
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Inverts the charging current: t = -RC ln(IR/V). Example: I = 1.84 mA, R = 1 kΩ and V = 5 V
	 * give IR/V = 0.368, whose ln is -1, so t = 1 s for RC = 1 s. At I = V/R the ratio is 1 and t
	 * is 0.
	 */
	private void calculateTimeFromCurrent()
	{	
		try	{
			
			unitMultiplier = new SiPrefixMultiplier(resistanceSpinner);
			resistanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(capacitanceSpinner);
			capacitanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(voltageSpinner);
			voltageScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(currentSpinner);
			currentScale = unitMultiplier.getMultiplier();
			
			capacitance = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceScale;
			resistance = Double.parseDouble(resistanceInput.getText().toString()) * resistanceScale;
			voltage = Double.parseDouble(voltageInput.getText().toString()) * voltageScale;
			current = Double.parseDouble(currentInput.getText().toString()) * currentScale;
			// V/R is the current at t = 0, the largest the charging current reaches, so the
			// refusal below compares against it.
			maxCurrent = voltage/resistance;
			
			if(current <= maxCurrent)	{
				
				// A current of 0 makes the ratio 0; Math.log then returns negative infinity, so
				// the time becomes positive infinity.
				result = -(capacitance * resistance) * Math.log((current * resistance)/voltage);
				
				durationResult = new SiSmallPrefix(result);
				
				answerName = "t =";
				ansNameView.setText(answerName);
				ansValueView.setText(durationResult.signedText());
				answerSymbol = durationResult.getPrefix() + "s";
				ansSymbolView.setText(answerSymbol);
				
				highlightAnswer();
			}
			else if(current > maxCurrent)	{
				
				Toast.makeText(context, "It > Imax", Toast.LENGTH_LONG).show();
				clearResults();
			}
		}
		catch(NumberFormatException ex)	{
			
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	
	/**
	 * Vc = V e^(-t/RC), where V is the starting capacitor voltage. Example: 5 V with RC = 1 s at t
	 * = 2 s gives 5 * 0.135, about 0.68 V.
	 */
	private void calculateCapVoltageDischarge()
	{
		updateTimeScale();
		
		try	{
			
			unitMultiplier = new SiPrefixMultiplier(resistanceSpinner);
			resistanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(capacitanceSpinner);
			capacitanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(voltageSpinner);
			voltageScale = unitMultiplier.getMultiplier();
			
			capacitance = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceScale;
			resistance = Double.parseDouble(resistanceInput.getText().toString()) * resistanceScale;
			voltage = Double.parseDouble(voltageInput.getText().toString()) * voltageScale;
			time = Double.parseDouble(timeInput.getText().toString()) * timeScale;
			
			result = voltage * Math.pow(eulerNumber, -(time/(resistance * capacitance)));
			
			quantityResult = new SiFullPrefix(result);
			
			answerName = "Vc =";
			ansNameView.setText(answerName);
			ansValueView.setText(quantityResult.signedText());
			answerSymbol = quantityResult.getPrefix() + "V";
			ansSymbolView.setText(answerSymbol);
			
			highlightAnswer();
		}
		catch(NumberFormatException ex)	{
			
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Evaluates the same expression as calculateCapVoltageDischarge, V e^(-t/RC), and labels the
	 * answer Vr.
	 */
	private void calculateResistorVoltageDischarge()
	{
		updateTimeScale();
		
		try	{
			
			unitMultiplier = new SiPrefixMultiplier(resistanceSpinner);
			resistanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(capacitanceSpinner);
			capacitanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(voltageSpinner);
			voltageScale = unitMultiplier.getMultiplier();
			
			capacitance = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceScale;
			resistance = Double.parseDouble(resistanceInput.getText().toString()) * resistanceScale;
			voltage = Double.parseDouble(voltageInput.getText().toString()) * voltageScale;
			time = Double.parseDouble(timeInput.getText().toString()) * timeScale;
			
			result = voltage * Math.pow(eulerNumber, -(time/(resistance * capacitance)));
			
			quantityResult = new SiFullPrefix(result);
			
			answerName = "Vr =";
			ansNameView.setText(answerName);
			ansValueView.setText(quantityResult.signedText());
			answerSymbol = quantityResult.getPrefix() + "V";
			ansSymbolView.setText(answerSymbol);
			
			highlightAnswer();
		}
		catch(NumberFormatException ex)	{
			
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Q = VC e^(-t/RC), starting from VC at t = 0. Example: 5 V, 1 mF and RC = 1 s at t = 1 s give
	 * 0.005 * 0.368, about 1.84e-3 C.
	 */
	private void calculateChargeDischarge()
	{
		updateTimeScale();
		
		try	{
			
			unitMultiplier = new SiPrefixMultiplier(resistanceSpinner);
			resistanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(capacitanceSpinner);
			capacitanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(voltageSpinner);
			voltageScale = unitMultiplier.getMultiplier();
			
			capacitance = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceScale;
			resistance = Double.parseDouble(resistanceInput.getText().toString()) * resistanceScale;
			voltage = Double.parseDouble(voltageInput.getText().toString()) * voltageScale;
			time = Double.parseDouble(timeInput.getText().toString()) * timeScale;
			
			result = voltage * capacitance * Math.pow(eulerNumber, -(time/(resistance * capacitance)));
			
			quantityResult = new SiFullPrefix(result);
			
			answerName = "Qt =";
			ansNameView.setText(answerName);
			ansValueView.setText(quantityResult.signedText());
			answerSymbol = quantityResult.getPrefix() + "C";
			ansSymbolView.setText(answerSymbol);
			
			highlightAnswer();
		}
		catch(NumberFormatException ex)	{
			
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * I = -(V/R) e^(-t/RC), which is negative for positive V and R. Example: 5 V and 1 kΩ at t =
	 * RC give about -1.84e-3 A. calculateTimeFromCurrentAbs accepts that negative value as input.
	 */
	private void calculateCurrentDischarge()
	{
		updateTimeScale();
		
		try	{
			
			unitMultiplier = new SiPrefixMultiplier(resistanceSpinner);
			resistanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(capacitanceSpinner);
			capacitanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(voltageSpinner);
			voltageScale = unitMultiplier.getMultiplier();
			
			capacitance = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceScale;
			resistance = Double.parseDouble(resistanceInput.getText().toString()) * resistanceScale;
			voltage = Double.parseDouble(voltageInput.getText().toString()) * voltageScale;
			time = Double.parseDouble(timeInput.getText().toString()) * timeScale;
			
			result = -(voltage/resistance) * Math.pow(eulerNumber, -(time/(resistance * capacitance)));
			
			quantityResult = new SiFullPrefix(result);
			
			answerName = "It =";
			ansNameView.setText(answerName);
			ansValueView.setText(quantityResult.signedText());
			answerSymbol = quantityResult.getPrefix() + "A";
			ansSymbolView.setText(answerSymbol);
			
			highlightAnswer();
		}
		catch(NumberFormatException ex)	{
			
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Inverts the discharge charge formula: t = -RC ln(Q/(VC)). Example: Q = 1.84e-3 C, V = 5 V
	 * and C = 1 mF give a ratio of 0.368, whose ln is -1, so t = 1 s for RC = 1 s. A charge of 0
	 * gives ln(0), negative infinity, and so an infinite time.
	 */
	private void calculateTimeFromChargeDischarge()
	{
		try	{
			
			unitMultiplier = new SiPrefixMultiplier(resistanceSpinner);
			resistanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(capacitanceSpinner);
			capacitanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(voltageSpinner);
			voltageScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(chargeSpinner);
			chargeScale = unitMultiplier.getMultiplier();
			
			capacitance = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceScale;
			resistance = Double.parseDouble(resistanceInput.getText().toString()) * resistanceScale;
			voltage = Double.parseDouble(voltageInput.getText().toString()) * voltageScale;
			charge = Double.parseDouble(chargeInput.getText().toString()) * chargeScale;
			// Here V*C is the starting charge, so any larger charge is refused below.
			maxCharge = voltage * capacitance;
			
			// Q below Qmax keeps Q/(CV) under 1, so the time is positive. Qmax itself gives 0.
			if(charge <= maxCharge)	{
				
				result = -(resistance * capacitance) * Math.log(charge/(capacitance * voltage));
				
				durationResult = new SiSmallPrefix(result);
				
				answerName = "t =";
				ansNameView.setText(answerName);
				ansValueView.setText(durationResult.signedText());
				answerSymbol = durationResult.getPrefix() + "s";
				ansSymbolView.setText(answerSymbol);
				
				highlightAnswer();
			}
			else if(charge > maxCharge)	{
				
				Toast.makeText(context, "Qt > Qmax", Toast.LENGTH_LONG).show();
				clearResults();
			}
		}
		catch(NumberFormatException ex)	{
			
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Inverts the discharge current with t = -RC ln(|I|R/V). The sign is dropped first so the
	 * negative value that calculateCurrentDischarge shows can be typed back in: -1.84 mA becomes
	 * 1.84 mA, and with R = 1 kΩ and V = 5 V that gives t = 1 s for RC = 1 s.
	 */
	private void calculateTimeFromCurrentAbs()
	{
		try	{
			
			unitMultiplier = new SiPrefixMultiplier(resistanceSpinner);
			resistanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(capacitanceSpinner);
			capacitanceScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(voltageSpinner);
			voltageScale = unitMultiplier.getMultiplier();
			unitMultiplier = new SiPrefixMultiplier(currentSpinner);
			currentScale = unitMultiplier.getMultiplier();
			
			capacitance = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceScale;
			resistance = Double.parseDouble(resistanceInput.getText().toString()) * resistanceScale;
			voltage = Double.parseDouble(voltageInput.getText().toString()) * voltageScale;
			current = Double.parseDouble(currentInput.getText().toString()) * currentScale;
			if(current < 0)	{
				
				current = current * -1;
			}
			
			// Compared after the sign is dropped, so the limit applies to the magnitude of the
			// current.
			maxCurrent = voltage/resistance;
			
			if(current <= maxCurrent)	{
				
				result = -(capacitance * resistance) * Math.log((current * resistance)/voltage);
				
				durationResult = new SiSmallPrefix(result);
				
				answerName = "t =";
				ansNameView.setText(answerName);
				ansValueView.setText(durationResult.signedText());
				answerSymbol = durationResult.getPrefix() + "s";
				ansSymbolView.setText(answerSymbol);
				
				highlightAnswer();
			}
			else if(current > maxCurrent)	{
				
				// As in the other time calculations, the previous answer is cleared here; this
				// method also clears it when parsing fails.
				Toast.makeText(context, "It > Imax", Toast.LENGTH_LONG).show();
				clearResults();
			}
		}
		catch(NumberFormatException ex)	{
			
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
			clearResults();
		}
	}
	
	
	/**
	 * Maps time spinner positions 0, 1, 2 and 3 to 1, 1e-3, 1e-6 and 1e-9 seconds per entered
	 * unit. Any other position leaves timeScale unchanged, and it is 0 before the first call.
	 */
	private void updateTimeScale()
	{
		if(timeSpinner.getSelectedItemPosition() == 0)	{
			
			timeScale = 1;
		}
		if(timeSpinner.getSelectedItemPosition() == 1)	{
			
			timeScale = Math.pow(10, -3);
		}
		if(timeSpinner.getSelectedItemPosition() == 2)	{
			
			timeScale = Math.pow(10, -6);
		}
		if(timeSpinner.getSelectedItemPosition() == 3)	{
			
			timeScale = Math.pow(10, -9);
		}
	}
	/**
	 * Removes only the answer text and its highlight, keeping typed values and spinner choices. It
	 * runs when the quantity changes or a time calculation is refused.
	 */
	private void clearResults()
	{
		ansNameView.setText("");
		ansValueView.setText("");
		ansSymbolView.setText("");
		
		answerRow.setBackgroundResource(normalBackground);
	}
		
	/**
	 * Empties all six inputs and the answer, restores the calculate heading without a quantity
	 * name, and sets each spinner back to a fixed default position.
	 */
	private void resetFields()
	{
		capacitanceInput.setText("");
		resistanceInput.setText("");
		voltageInput.setText("");
		timeInput.setText("");
		currentInput.setText("");
		chargeInput.setText("");
		
		ansNameView.setText("");
		ansValueView.setText("");
		ansSymbolView.setText("");
		
		calculateView.setText(calculateLabel);
		
		answerRow.setBackgroundResource(normalBackground);
		
		// These indexes must stay within the string arrays bound in bindViews. Putting the time
		// spinner at position 0 makes updateTimeScale use seconds.
		capacitanceSpinner.setSelection(10);
        resistanceSpinner.setSelection(8);
        voltageSpinner.setSelection(8);
        timeSpinner.setSelection(0);
        currentSpinner.setSelection(8);
        chargeSpinner.setSelection(8);
	}

	/**
	 * Called after an answer is written; clearResults and resetFields undo it by setting
	 * normalBackground.
	 */
	private void highlightAnswer()
	{
		answerRow.setBackgroundResource(highlightBackground);
	}
	
	/**
	 * Hides the controls of both entry modes while no quantity is chosen, so calculate cannot be
	 * pressed while the inputs are hidden.
	 */
	private void hideKeypad()
	{
		numberSignedKeyboard.setVisibility(View.GONE);
		basicCalcButton.setVisibility(View.GONE);
		basicClearButton.setVisibility(View.GONE);
	}
	
	//Shows either the basic buttons or the signed number keyboard
	private void showKeypad()
	{
		// Two ifs on the same flag, so exactly one of the keypad and the basic button pair ends up
		// visible.
		if(useDeviceKeyboard)	{
			numberSignedKeyboard.setVisibility(View.GONE);
			basicCalcButton.setVisibility(View.VISIBLE);
			basicClearButton.setVisibility(View.VISIBLE);
		}
		if(!useDeviceKeyboard)	{
			numberSignedKeyboard.setVisibility(View.VISIBLE);
			basicCalcButton.setVisibility(View.GONE);
			basicClearButton.setVisibility(View.GONE);
		}
	}
}
