/*
 * Drives a capacitor calculator screen with three calculators: charge, stored energy and RC time
 * constant. Each calculator can solve for one of its quantities. Both radio groups feed one
 * listener. Picking a calculator clears the inputs and sets which calculation radios show, and
 * picking a calculation shows only the input fields, unit spinners and keys that formula needs. A
 * Calc press reads the checked radios, converts each entry to base units with the multiplier its
 * spinner gives, applies the formula and writes the result with its prefix and unit into a
 * highlighted answer row. A saved preference chooses between the device keyboard with basic Calc
 * and Clear buttons and an on-screen keypad that types into the focused field.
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
import units2.SiSmallPrefix;

/**
 * The fragment is its own listener for both radio groups, for every button and, when the on-screen
 * keypad is in use, for touches on the six input fields.
 */
public class CapacitorFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, View.OnTouchListener {
	
	//Views
	private View rootView;
	/**
	 * Six numeric entry fields. Each is paired with a caption and a unit spinner, and the three
	 * are always shown or hidden together.
	 */
	private EditText chargeInput;
	private EditText capacitanceInput;
	private EditText voltageInput;
	private EditText energyInput;
	private EditText timeInput;
	private EditText resistanceInput;
	/**
	 * Caption above the calculator group. onCheckedChanged sets it to "<calculator>: <name>" when
	 * a calculator is picked.
	 */
	private TextView selectionCaption;
	private TextView energyCaption;
	/**
	 * Caption above the calculation group. hideAllFields resets it to the plain calculate label,
	 * and each calculation case appends the chosen quantity.
	 */
	private TextView calcCaption;
	private TextView resistanceCaption;
	private TextView timeCaption;
	private TextView capacitanceCaption;
	private Spinner energySpinner;
	private RadioButton calcChargeRadio;
	private RadioButton calcEnergyRadio;
	private RadioButton calcTimeRadio;
	private RadioButton calcCapacitanceRadio;
	private RadioButton calcResistanceRadio;
	private RadioButton selChargeRadio;
	private RadioButton selEnergyRadio;
	private RadioButton selTimeConstantRadio;
	/**
	 * Kept as a field so that hideAllFields can clear its check while its listener is detached.
	 */
	private RadioGroup calcRadioGroup;
	private Spinner timeSpinner;
	private Spinner capacitanceSpinner;
	private Spinner chargeSpinner;
	private Spinner voltageSpinner;
	private Spinner resistanceSpinner;
	private TextView answerNameView;
	private TextView answerValueView;
	private TextView answerSymbolView;
	private TableRow answerRow;
	private TextView enterValuesView;
	/**
	 * Signed on-screen keypad. It is shown instead of basicCalcButton and basicClearButton when
	 * the device keyboard is off.
	 */
	private TableLayout numberKeyboard;
	private Button basicCalcButton;
	private Button basicClearButton;
	private TextView voltageCaption;
	//RadioButtons used
	private RadioButton radioVoltage;
	//Resources for indicating the user has calculated a value
	private int highlightBackground;
	/**
	 * Zero makes setBackgroundResource remove the answer row's background instead of loading a
	 * drawable.
	 */
	private int normalBackground;
	//Class data
	private SiFullPrefix result;
	/**
	 * Scratch object rebuilt for each spinner read. Only its multiplier is used, and that is
	 * copied into the matching *Unit field at once.
	 */
	private SiPrefixMultiplier unitFactor;
	/**
	 * Base-unit multipliers per quantity. Every calculate method except the two time ones
	 * refreshes them from their spinners just before use. timeUnit comes from updateTimeUnit.
	 */
	private double chargeUnit, capacitanceUnit, voltageUnit, timeUnit, energyUnit, resistanceUnit;
	/**
	 * Entered values after multiplying by their unit, so every formula works in base units. They
	 * are overwritten on each calculation and are not read anywhere else.
	 */
	private double chargeValue, capacitanceValue, voltageValue, timeValue, energyValue, resistanceValue;
	private double resultValue;
	private TextView chargeCaption;
	private Context context;
	/**
	 * Read once in initViews. True means the system keyboard is used. False switches on the touch
	 * interception and the keypad handling in onClick.
	 */
	private boolean useDeviceKeyboard;
	/**
	 * Last input that held focus when a keypad key was pressed. It keeps that value between
	 * presses, so the keypad still targets it after focus moves to a button.
	 */
	private EditText focusedInput;
	private String timeConstantSymbol;
	private String ohmSymbol;
	private String calculatorLabel;
	private String calculateLabel;
	private String chargeLabel;
	private String energyStoredLabel;
	private String timeConstantLabel;
	private String capacitanceLabel;
	private String voltageLabel;
	private String resistanceLabel;
	
	/**
	 * Message shown when an entry cannot be parsed as a number.
	 */
	private String enterAllFieldsMessage;

	/**
	 * Inflates the capacitor layout and wires it up before returning it. initViews relies on
	 * rootView being set first.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.capacitors, container, false);
		
		initViews();
		
		return rootView;
		
	}
	
	/**
	 * Looks up every view, attaches this fragment as a listener, fills the unit spinners and
	 * caches labels. It must run after rootView is inflated and while the fragment has an
	 * activity, because it uses getActivity and getResources.
	 */
	private void initViews() {
		
		context = getActivity();
		
		// The keyboard choice defaults to the device keyboard when the preference was never saved.
		SharedPreferences sharedPrefs = getActivity().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
		useDeviceKeyboard = sharedPrefs.getBoolean("useDeviceKeyboard", true);
		
		//TextViews
		selectionCaption = (TextView) rootView.findViewById(R.id.tvCapSelCalc);
		calcCaption = (TextView) rootView.findViewById(R.id.tvCapCalc);
		chargeCaption = (TextView) rootView.findViewById(R.id.tvCapCharge);
		capacitanceCaption = (TextView) rootView.findViewById(R.id.tvCapCap);
		voltageCaption = (TextView) rootView.findViewById(R.id.tvCapVolt);
		energyCaption = (TextView) rootView.findViewById(R.id.tvCapEnergy);
		timeCaption = (TextView) rootView.findViewById(R.id.tvCapTime);
		resistanceCaption = (TextView) rootView.findViewById(R.id.tvCapResis);
		answerNameView = (TextView) rootView.findViewById(R.id.tvCapAnsName);
		answerValueView = (TextView) rootView.findViewById(R.id.tvCapAnsValue);
		answerSymbolView = (TextView) rootView.findViewById(R.id.tvCapAnsSymbol);
		enterValuesView = (TextView) rootView.findViewById(R.id.tvCapEnterValues);
		
		//EditTexts
		chargeInput = (EditText) rootView.findViewById(R.id.etCapCharge);
		capacitanceInput = (EditText) rootView.findViewById(R.id.etCapCap);
		voltageInput = (EditText) rootView.findViewById(R.id.etCapVolt);
		energyInput = (EditText) rootView.findViewById(R.id.etCapEnergy);
		timeInput = (EditText) rootView.findViewById(R.id.etCapTime);
		resistanceInput = (EditText) rootView.findViewById(R.id.etCapResis);

		// Touch interception is only needed for the custom keypad, so the device keyboard behaves
		// normally when the preference is on.
		if (!useDeviceKeyboard) {
			chargeInput.setOnTouchListener(this);
			capacitanceInput.setOnTouchListener(this);
			voltageInput.setOnTouchListener(this);
			energyInput.setOnTouchListener(this);
			timeInput.setOnTouchListener(this);
			resistanceInput.setOnTouchListener(this);	
		}
		
		//Spinners
				chargeSpinner = (Spinner) rootView.findViewById(R.id.spCapCharge);
				capacitanceSpinner = (Spinner) rootView.findViewById(R.id.spCapCap);
				voltageSpinner = (Spinner) rootView.findViewById(R.id.spCapVolt);
				energySpinner = (Spinner) rootView.findViewById(R.id.spCapEnergy);
				timeSpinner = (Spinner) rootView.findViewById(R.id.spCapTime);
				resistanceSpinner = (Spinner) rootView.findViewById(R.id.spCapResis);
				//Time unit Spinner
				ArrayAdapter<String> timeAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.time));
				timeAdapter.setDropDownViewResource(R.layout.spinner_list_item);
				timeSpinner.setAdapter(timeAdapter);
				//Energy unit Spinner
				ArrayAdapter<String> energyAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.energy));
				energyAdapter.setDropDownViewResource(R.layout.spinner_list_item);
				energySpinner.setAdapter(energyAdapter);
				//Capacitance unit Spinner
				ArrayAdapter<String> capacitanceAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.capacitance_range));
				capacitanceAdapter.setDropDownViewResource(R.layout.spinner_list_item);
				capacitanceSpinner.setAdapter(capacitanceAdapter);
				//Charge unit Spinner
				ArrayAdapter<String> chargeAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.charge));
				chargeAdapter.setDropDownViewResource(R.layout.spinner_list_item);
				chargeSpinner.setAdapter(chargeAdapter);
				//Resistance unit Spinner
				ArrayAdapter<String> resistanceAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.resistance_range));
				resistanceAdapter.setDropDownViewResource(R.layout.spinner_list_item);
				resistanceSpinner.setAdapter(resistanceAdapter);
				//Voltage unit Spinner
				ArrayAdapter<String> voltageAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.volt_range));
				voltageAdapter.setDropDownViewResource(R.layout.spinner_list_item);
				voltageSpinner.setAdapter(voltageAdapter);
		
		
		//RadioGroups
		RadioGroup selGroup = (RadioGroup) rootView.findViewById(R.id.rGCapSelCalc);
		calcRadioGroup = (RadioGroup) rootView.findViewById(R.id.rGCapCalc);
		// One listener serves both groups. onCheckedChanged tells them apart by the checked id
		// alone, because every id is distinct.
		selGroup.setOnCheckedChangeListener(this);
		calcRadioGroup.setOnCheckedChangeListener(this);
		
		//RadioButtons
		selChargeRadio = (RadioButton) rootView.findViewById(R.id.radioCapSelCalc0);
		selEnergyRadio = (RadioButton) rootView.findViewById(R.id.radioCapSelCalc1);
		selTimeConstantRadio = (RadioButton) rootView.findViewById(R.id.radioCapSelCalc2);
		calcChargeRadio = (RadioButton) rootView.findViewById(R.id.radioCapCalc0);
		calcEnergyRadio = (RadioButton) rootView.findViewById(R.id.radioCapCalc1);
		calcTimeRadio = (RadioButton) rootView.findViewById(R.id.radioCapCalc2);
		calcCapacitanceRadio = (RadioButton) rootView.findViewById(R.id.radioCapCalc3);
		calcResistanceRadio = (RadioButton) rootView.findViewById(R.id.radioCapCalc4);
		radioVoltage = (RadioButton) rootView.findViewById(R.id.radioCapCalc5);
		
		// answerRow is highlighted by setResultBackground after a successful calculation and reset
		// by clearInputs.
		answerRow = (TableRow) rootView.findViewById(R.id.trAns);
		
		//Resources for indicating the user has calculated a value
		highlightBackground = R.drawable.apptheme_textfield_activated_holo_dark;
		// The calculation keys register here. onClick ignores them while the device keyboard is
		// on, because that branch only handles bBasicCalc and bBasicClear.
		normalBackground = 0;
		
		//Buttons
		basicCalcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
		basicClearButton = (Button) rootView.findViewById(R.id.bBasicClear);
		Button nsCalcButton = (Button) rootView.findViewById(R.id.bNSKBCalc);
		Button nsClearButton = (Button) rootView.findViewById(R.id.bNSKBClear);
		Button nsKb0Button = (Button) rootView.findViewById(R.id.bNSKB0);
		Button nsKb1Button = (Button) rootView.findViewById(R.id.bNSKB1);
		Button nsKb2Button = (Button) rootView.findViewById(R.id.bNSKB2);
		Button nsKb3Button = (Button) rootView.findViewById(R.id.bNSKB3);
		Button nsKb4Button = (Button) rootView.findViewById(R.id.bNSKB4);
		Button nsKb5Button = (Button) rootView.findViewById(R.id.bNSKB5);
		Button nsKb6Button = (Button) rootView.findViewById(R.id.bNSKB6);
		Button nsKb7Button = (Button) rootView.findViewById(R.id.bNSKB7);
		Button nsKb8Button = (Button) rootView.findViewById(R.id.bNSKB8);
		Button nsKb9Button = (Button) rootView.findViewById(R.id.bNSKB9);
		Button nsKbDotButton = (Button) rootView.findViewById(R.id.bNSKBDot);
		Button nsKbBackspaceButton = (Button) rootView.findViewById(R.id.bNSKBBack);
		Button nsKbNegateButton = (Button) rootView.findViewById(R.id.bNSKBSign);
		basicCalcButton.setOnClickListener(this);
		basicClearButton.setOnClickListener(this);
		nsCalcButton.setOnClickListener(this);
		nsClearButton.setOnClickListener(this);
		nsKb0Button.setOnClickListener(this);
		nsKb1Button.setOnClickListener(this);
		nsKb2Button.setOnClickListener(this);
		nsKb3Button.setOnClickListener(this);
		nsKb4Button.setOnClickListener(this);
		nsKb5Button.setOnClickListener(this);
		nsKb6Button.setOnClickListener(this);
		nsKb7Button.setOnClickListener(this);
		nsKb8Button.setOnClickListener(this);
		nsKb9Button.setOnClickListener(this);
		nsKbDotButton.setOnClickListener(this);
		nsKbBackspaceButton.setOnClickListener(this);
		nsKbNegateButton.setOnClickListener(this);
		
		//Get symbols from string resources
		timeConstantSymbol = getResources().getString(R.string.time_constant_symbol);
		ohmSymbol = getResources().getString(R.string.ohm_symbol);
		
		//Get labels from string resources
		calculatorLabel = getResources().getString(R.string.calculator);
		calculateLabel = getResources().getString(R.string.calculate);
		chargeLabel = getResources().getString(R.string.charge);
		energyStoredLabel = getResources().getString(R.string.energy_stored);
		timeConstantLabel = getResources().getString(R.string.time_constant);
		capacitanceLabel = getResources().getString(R.string.capacitance_c);
		voltageLabel = getResources().getString(R.string.voltage_e);
		resistanceLabel = getResources().getString(R.string.resistance_r);
		enterAllFieldsMessage = getResources().getString(R.string.enter_all_fields);
		
		// Whichever keypad layout the preference picks is revealed later by
		// updateKeyboardVisibility.
		numberKeyboard = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
		// The keypad stays hidden until a calculation radio is chosen and updateKeyboardVisibility
		// runs.
		numberKeyboard.setVisibility(View.GONE);
	}

	/**
	 * Runs in two stages. The switch handles the radio that changed: a calculator radio resets the
	 * screen, and a calculation radio shows its fields. The block after the switch then looks at
	 * both groups together, to lay out the capacitance and voltage calculations whose fields
	 * depend on the chosen calculator. Every branch starts with clearInputs, so any radio change
	 * discards typed values and the previous answer.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// Charge calculator: offers charge, capacitance and voltage as the quantities to solve
		// for.
		case R.id.radioCapSelCalc0:
			clearInputs();
			selectionCaption.setText(calculatorLabel+": "+chargeLabel);
			calcCaption.setVisibility(View.VISIBLE);
			radioVoltage.setVisibility(View.VISIBLE);
			calcCapacitanceRadio.setVisibility(View.VISIBLE);
			calcChargeRadio.setVisibility(View.VISIBLE);
			calcEnergyRadio.setVisibility(View.GONE);
			calcTimeRadio.setVisibility(View.GONE);
			calcResistanceRadio.setVisibility(View.GONE);
			// hideAllFields also unchecks the calculation group, so the user must pick a
			// calculation again after every calculator change.
			hideAllFields();
			break;
		// Energy calculator: offers energy, capacitance and voltage.
		case R.id.radioCapSelCalc1:
			clearInputs();
			selectionCaption.setText(calculatorLabel+": "+energyStoredLabel);
			calcCaption.setVisibility(View.VISIBLE);
			radioVoltage.setVisibility(View.VISIBLE);
			calcCapacitanceRadio.setVisibility(View.VISIBLE);
			calcEnergyRadio.setVisibility(View.VISIBLE);
			calcChargeRadio.setVisibility(View.GONE);
			calcTimeRadio.setVisibility(View.GONE);
			calcResistanceRadio.setVisibility(View.GONE);
			hideAllFields();
			break;
		// Time-constant calculator: offers time constant, capacitance and resistance. Voltage is
		// hidden here.
		case R.id.radioCapSelCalc2:
			clearInputs();
			selectionCaption.setText(calculatorLabel+": "+timeConstantLabel);
			calcCaption.setVisibility(View.VISIBLE);
			calcResistanceRadio.setVisibility(View.VISIBLE);
			calcCapacitanceRadio.setVisibility(View.VISIBLE);
			calcTimeRadio.setVisibility(View.VISIBLE);
			calcChargeRadio.setVisibility(View.GONE);
			calcEnergyRadio.setVisibility(View.GONE);
			radioVoltage.setVisibility(View.GONE);
			hideAllFields();
			break;
		// Charge uses Q = C·V, so only capacitance and voltage are asked for.
		case R.id.radioCapCalc0:
			clearInputs();
			calcCaption.setText(calculateLabel+": "+chargeLabel);
			//Show input fields
			chargeCaption.setVisibility(View.GONE);
			capacitanceCaption.setVisibility(View.VISIBLE);
			voltageCaption.setVisibility(View.VISIBLE);
			energyCaption.setVisibility(View.GONE);
			timeCaption.setVisibility(View.GONE);
			resistanceCaption.setVisibility(View.GONE);
			//Show EditTexts
			chargeInput.setVisibility(View.GONE);
			capacitanceInput.setVisibility(View.VISIBLE);
			voltageInput.setVisibility(View.VISIBLE);
			energyInput.setVisibility(View.GONE);
			timeInput.setVisibility(View.GONE);
			resistanceInput.setVisibility(View.GONE);
			//Show Spinners
			chargeSpinner.setVisibility(View.GONE);
			capacitanceSpinner.setVisibility(View.VISIBLE);
			voltageSpinner.setVisibility(View.VISIBLE);
			energySpinner.setVisibility(View.GONE);
			timeSpinner.setVisibility(View.GONE);
			resistanceSpinner.setVisibility(View.GONE);
			updateKeyboardVisibility();
			//Enable input fields
			enterValuesView.setVisibility(View.VISIBLE);
			capacitanceInput.requestFocus();
			break;
		// Stored energy uses W = ½·C·V², so it needs the same two inputs as charge.
		case R.id.radioCapCalc1:
			clearInputs();
			calcCaption.setText(calculateLabel+": "+energyStoredLabel);
			//Show input fields
			chargeCaption.setVisibility(View.GONE);
			capacitanceCaption.setVisibility(View.VISIBLE);
			voltageCaption.setVisibility(View.VISIBLE);
			energyCaption.setVisibility(View.GONE);
			timeCaption.setVisibility(View.GONE);
			resistanceCaption.setVisibility(View.GONE);
			//Show EditTexts
			chargeInput.setVisibility(View.GONE);
			capacitanceInput.setVisibility(View.VISIBLE);
			voltageInput.setVisibility(View.VISIBLE);
			energyInput.setVisibility(View.GONE);
			timeInput.setVisibility(View.GONE);
			resistanceInput.setVisibility(View.GONE);
			//Show Spinners
			chargeSpinner.setVisibility(View.GONE);
			capacitanceSpinner.setVisibility(View.VISIBLE);
			voltageSpinner.setVisibility(View.VISIBLE);
			energySpinner.setVisibility(View.GONE);
			timeSpinner.setVisibility(View.GONE);
			resistanceSpinner.setVisibility(View.GONE);
			updateKeyboardVisibility();
			//Enable input fields
			enterValuesView.setVisibility(View.VISIBLE);
			capacitanceInput.requestFocus();
			break;
		// The time constant uses τ = R·C, so capacitance and resistance are shown.
		case R.id.radioCapCalc2:
			clearInputs();
			calcCaption.setText(calculateLabel+": "+timeConstantLabel);
			//Show input fields
			chargeCaption.setVisibility(View.GONE);
			capacitanceCaption.setVisibility(View.VISIBLE);
			voltageCaption.setVisibility(View.GONE);
			energyCaption.setVisibility(View.GONE);
			timeCaption.setVisibility(View.GONE);
			resistanceCaption.setVisibility(View.VISIBLE);
			//Show EditTexts
			chargeInput.setVisibility(View.GONE);
			capacitanceInput.setVisibility(View.VISIBLE);
			voltageInput.setVisibility(View.GONE);
			energyInput.setVisibility(View.GONE);
			timeInput.setVisibility(View.GONE);
			resistanceInput.setVisibility(View.VISIBLE);
			//Show Spinners
			chargeSpinner.setVisibility(View.GONE);
			capacitanceSpinner.setVisibility(View.VISIBLE);
			voltageSpinner.setVisibility(View.GONE);
			energySpinner.setVisibility(View.GONE);
			timeSpinner.setVisibility(View.GONE);
			resistanceSpinner.setVisibility(View.VISIBLE);
			updateKeyboardVisibility();
			//Enable input fields
			enterValuesView.setVisibility(View.VISIBLE);
			capacitanceInput.requestFocus();
			break;
		// Capacitance is solved differently by each calculator, so this case only sets the caption
		// and keys. The block after the switch picks the fields.
		case R.id.radioCapCalc3:
			clearInputs();
			calcCaption.setText(calculateLabel+": "+capacitanceLabel);
			//Fields are shown below according to the selected calculator
			updateKeyboardVisibility();
			//Enable input fields
			enterValuesView.setVisibility(View.VISIBLE);
			chargeInput.requestFocus();
			break;
		// Resistance uses R = t / C, so capacitance and time are shown.
		case R.id.radioCapCalc4:
			clearInputs();
			calcCaption.setText(calculateLabel+": "+resistanceLabel);
			//Show input fields
			chargeCaption.setVisibility(View.GONE);
			capacitanceCaption.setVisibility(View.VISIBLE);
			voltageCaption.setVisibility(View.GONE);
			energyCaption.setVisibility(View.GONE);
			timeCaption.setVisibility(View.VISIBLE);
			resistanceCaption.setVisibility(View.GONE);
			//Show EditTexts
			chargeInput.setVisibility(View.GONE);
			capacitanceInput.setVisibility(View.VISIBLE);
			voltageInput.setVisibility(View.GONE);
			energyInput.setVisibility(View.GONE);
			timeInput.setVisibility(View.VISIBLE);
			resistanceInput.setVisibility(View.GONE);
			//Show Spinners
			chargeSpinner.setVisibility(View.GONE);
			capacitanceSpinner.setVisibility(View.VISIBLE);
			voltageSpinner.setVisibility(View.GONE);
			energySpinner.setVisibility(View.GONE);
			timeSpinner.setVisibility(View.VISIBLE);
			resistanceSpinner.setVisibility(View.GONE);
			updateKeyboardVisibility();
			//Enable input fields
			enterValuesView.setVisibility(View.VISIBLE);
			capacitanceInput.requestFocus();
			break;
		// Voltage is solved differently by the charge and energy calculators, so the fields are
		// left to the block after the switch.
		case R.id.radioCapCalc5:
			clearInputs();
			calcCaption.setText(calculateLabel+": "+voltageLabel);
			//Fields are shown below according to the selected calculator
			updateKeyboardVisibility();
			//Enable input fields
			enterValuesView.setVisibility(View.VISIBLE);
			chargeInput.requestFocus();
			break;
		default:
			break;
		}
		
		//Show the fields needed by the selected calculator and calculation
		boolean capacitanceFromCharge = selChargeRadio.isChecked() & calcCapacitanceRadio.isChecked();
		boolean capacitanceFromEnergy = selEnergyRadio.isChecked() & calcCapacitanceRadio.isChecked();
		boolean capacitanceFromTime = selTimeConstantRadio.isChecked() & calcCapacitanceRadio.isChecked();
		// C = Q / V: shows charge and voltage, and hides capacitance because it is the output.
		if (capacitanceFromCharge) {
			chargeCaption.setVisibility(View.VISIBLE);
			capacitanceCaption.setVisibility(View.GONE);
			voltageCaption.setVisibility(View.VISIBLE);
			energyCaption.setVisibility(View.GONE);
			timeCaption.setVisibility(View.GONE);
			resistanceCaption.setVisibility(View.GONE);
			chargeInput.setVisibility(View.VISIBLE);
			capacitanceInput.setVisibility(View.GONE);
			voltageInput.setVisibility(View.VISIBLE);
			energyInput.setVisibility(View.GONE);
			timeInput.setVisibility(View.GONE);
			resistanceInput.setVisibility(View.GONE);
			chargeSpinner.setVisibility(View.VISIBLE);
			capacitanceSpinner.setVisibility(View.GONE);
			voltageSpinner.setVisibility(View.VISIBLE);
			energySpinner.setVisibility(View.GONE);
			chargeInput.requestFocus();
		} else if (capacitanceFromEnergy) {
			chargeCaption.setVisibility(View.GONE);
			capacitanceCaption.setVisibility(View.GONE);
			voltageCaption.setVisibility(View.VISIBLE);
			energyCaption.setVisibility(View.VISIBLE);
			timeCaption.setVisibility(View.GONE);
			resistanceCaption.setVisibility(View.GONE);
			chargeInput.setVisibility(View.GONE);
			capacitanceInput.setVisibility(View.GONE);
			voltageInput.setVisibility(View.VISIBLE);
			energyInput.setVisibility(View.VISIBLE);
			timeInput.setVisibility(View.GONE);
			resistanceInput.setVisibility(View.GONE);
			chargeSpinner.setVisibility(View.GONE);
			capacitanceSpinner.setVisibility(View.GONE);
			voltageSpinner.setVisibility(View.VISIBLE);
			energySpinner.setVisibility(View.VISIBLE);
			voltageInput.requestFocus();
		} else if (capacitanceFromTime) {
			chargeCaption.setVisibility(View.GONE);
			capacitanceCaption.setVisibility(View.GONE);
			voltageCaption.setVisibility(View.GONE);
			energyCaption.setVisibility(View.GONE);
			timeCaption.setVisibility(View.VISIBLE);
			resistanceCaption.setVisibility(View.VISIBLE);
			chargeInput.setVisibility(View.GONE);
			capacitanceInput.setVisibility(View.GONE);
			voltageInput.setVisibility(View.GONE);
			energyInput.setVisibility(View.GONE);
			timeInput.setVisibility(View.VISIBLE);
			resistanceInput.setVisibility(View.VISIBLE);
			chargeSpinner.setVisibility(View.GONE);
			capacitanceSpinner.setVisibility(View.GONE);
			voltageSpinner.setVisibility(View.GONE);
			energySpinner.setVisibility(View.GONE);
			timeSpinner.setVisibility(View.VISIBLE);
			resistanceSpinner.setVisibility(View.VISIBLE);
			timeInput.requestFocus();
			// Returns early so the shared lines at the end do not hide the time and resistance
			// spinners this branch has just shown.
			return;
		} else if (selChargeRadio.isChecked() & radioVoltage.isChecked()) {
			chargeCaption.setVisibility(View.VISIBLE);
			capacitanceCaption.setVisibility(View.VISIBLE);
			voltageCaption.setVisibility(View.GONE);
			energyCaption.setVisibility(View.GONE);
			timeCaption.setVisibility(View.GONE);
			resistanceCaption.setVisibility(View.GONE);
			chargeInput.setVisibility(View.VISIBLE);
			capacitanceInput.setVisibility(View.VISIBLE);
			voltageInput.setVisibility(View.GONE);
			energyInput.setVisibility(View.GONE);
			timeInput.setVisibility(View.GONE);
			resistanceInput.setVisibility(View.GONE);
			chargeSpinner.setVisibility(View.VISIBLE);
			capacitanceSpinner.setVisibility(View.VISIBLE);
			voltageSpinner.setVisibility(View.GONE);
			energySpinner.setVisibility(View.GONE);
			chargeInput.requestFocus();
		} else if (selEnergyRadio.isChecked() & radioVoltage.isChecked()) {
			chargeCaption.setVisibility(View.GONE);
			capacitanceCaption.setVisibility(View.VISIBLE);
			voltageCaption.setVisibility(View.GONE);
			energyCaption.setVisibility(View.VISIBLE);
			timeCaption.setVisibility(View.GONE);
			resistanceCaption.setVisibility(View.GONE);
			chargeInput.setVisibility(View.GONE);
			capacitanceInput.setVisibility(View.VISIBLE);
			voltageInput.setVisibility(View.GONE);
			energyInput.setVisibility(View.VISIBLE);
			timeInput.setVisibility(View.GONE);
			resistanceInput.setVisibility(View.GONE);
			chargeSpinner.setVisibility(View.GONE);
			capacitanceSpinner.setVisibility(View.VISIBLE);
			voltageSpinner.setVisibility(View.GONE);
			energySpinner.setVisibility(View.VISIBLE);
			capacitanceInput.requestFocus();
		} else {
			return;
		}
		// These two spinners are never part of the charge-based or energy-based layouts above, so
		// they are hidden for those four branches.
		timeSpinner.setVisibility(View.GONE);
		resistanceSpinner.setVisibility(View.GONE);
		
	}

	/**
	 * Handles every button. With the device keyboard, only basic Clear and Calc are acted on. With
	 * the keypad, digits and the dot go to the focused field, and then the switch handles Back,
	 * Clear, Calc and Sign. Any exception on the keypad path, such as no field having held focus
	 * yet, ends in the select-known-value toast.
	 */
	@Override
	public void onClick(View v) {
		if (useDeviceKeyboard) {
			switch (v.getId()) {
			case R.id.bBasicClear:
				clearInputs();
				break;
			case R.id.bBasicCalc:
				// Each flag pairs a calculation radio with the calculator radio where the formula
				// depends on it. These are independent ifs, so every flag that is true runs its
				// method, and none runs when no calculation is checked.
				boolean one = calcCapacitanceRadio.isChecked() & selChargeRadio.isChecked();
				boolean two = calcCapacitanceRadio.isChecked() & selEnergyRadio.isChecked();
				boolean three = calcCapacitanceRadio.isChecked() & selTimeConstantRadio.isChecked();
				boolean four = calcChargeRadio.isChecked();
				boolean five = calcEnergyRadio.isChecked();
				boolean six = calcResistanceRadio.isChecked();
				boolean seven = calcTimeRadio.isChecked();
				boolean eight = radioVoltage.isChecked() & selChargeRadio.isChecked();
				boolean nine = radioVoltage.isChecked() & selEnergyRadio.isChecked();
				if (one) calculateCapacitance();
				if (two) calculateCapacitanceFromEnergy();
				if (three) calculateCapacitanceFromTime();
				if (four) calculateCharge();
				if (five) calculateEnergy();
				if (six) calculateResistance();
				if (seven) calculateTimeConstant();
				if (eight) calculateVoltage();
				if (nine) calculateVoltageFromEnergy();
				break;
			}
		}
		// A second if and not an else, but the flag cannot change during a call, so only one
		// branch runs per press.
		if (!useDeviceKeyboard) {
			try {
				// Only buttons register this listener, so the cast holds. The label text is the
				// key's character.
				String inputValue = ((Button) v).getText().toString();
				//Set focused EditText
				if (capacitanceInput.hasFocus()) focusedInput = capacitanceInput;
				if (chargeInput.hasFocus()) focusedInput = chargeInput;
				if (energyInput.hasFocus()) focusedInput = energyInput;
				if (resistanceInput.hasFocus()) focusedInput = resistanceInput;
				if (timeInput.hasFocus()) focusedInput = timeInput;
				if (voltageInput.hasFocus()) focusedInput = voltageInput;
				// If no field has been focused since the fragment started, focusedInput is null
				// and this throws. The outer catch then shows the toast.
				Editable inputValueText = focusedInput.getText();
				//Only process keys that are supposed to enter a valid number in the EditText
				if ("0123456789.".contains(inputValue)) {
					//Dot key
					if (inputValue.equals(".")) {
						//Check if an existing decimal point exists. If not, fall through and insert value into EditText
						if (inputValueText.toString().contains(".")) {
							//Ignore a second decimal point
						} else {
							//Process numbers
							if ("0123456789.".contains(inputValue)) {
								// append always adds at the end of the text, whatever the cursor
								// position.
								focusedInput.append(inputValue);
							}
						}
					} else {
						//Process numbers
						if ("0123456789.".contains(inputValue)) {
							focusedInput.append(inputValue);
						}
					}
				}
				// Runs for every key. Digit and dot presses match no case here.
				switch (v.getId()) {
				// Deletes the character just before the cursor. Nothing happens when the cursor is
				// at the start.
				case R.id.bNSKBBack:
					int cursorLocation = focusedInput.getSelectionStart();
					if (inputValueText != null) {
						if (cursorLocation > 0) {
							inputValueText.delete(cursorLocation-1, cursorLocation);
						}
					}
					break;
				case R.id.bNSKBClear:
					clearInputs();
					break;
				case R.id.bNSKBCalc:
					// Same dispatch as the basic Calc button, for the keypad's own Calc key.
					boolean one2 = calcCapacitanceRadio.isChecked() & selChargeRadio.isChecked();
					boolean two2 = calcCapacitanceRadio.isChecked() & selEnergyRadio.isChecked();
					boolean three2 = calcCapacitanceRadio.isChecked() & selTimeConstantRadio.isChecked();
					boolean four2 = calcChargeRadio.isChecked();
					boolean five2 = calcEnergyRadio.isChecked();
					boolean six2 = calcResistanceRadio.isChecked();
					boolean seven2 = calcTimeRadio.isChecked();
					boolean eight2 = radioVoltage.isChecked() & selChargeRadio.isChecked();
					boolean nine2 = radioVoltage.isChecked() & selEnergyRadio.isChecked();
					if (one2) calculateCapacitance();
					if (two2) calculateCapacitanceFromEnergy();
					if (three2) calculateCapacitanceFromTime();
					if (four2) calculateCharge();
					if (five2) calculateEnergy();
					if (six2) calculateResistance();
					if (seven2) calculateTimeConstant();
					if (eight2) calculateVoltage();
					if (nine2) calculateVoltageFromEnergy();
					break;
				// Toggles a leading minus sign. For example, "12.5" becomes "-12.5" and "-3"
				// becomes "3". An empty field or exactly "0" is left alone. The cursor then moves
				// to the end.
				case R.id.bNSKBSign:
					String existingValue = focusedInput.getText().toString();
					int existingValueLength = existingValue.length();
					if (existingValueLength > 0) {
						try {
							if (!existingValue.equals("0")) {
								if (existingValue.charAt(0) == '-') {
									focusedInput.setText(existingValue.subSequence(1, existingValueLength));
								} else {
									focusedInput.setText("-"+existingValue);
								}
								focusedInput.setSelection(focusedInput.length());
							}
						}catch(IndexOutOfBoundsException e) {

						}
					}
					break;
				}
			} catch (Exception e) {
				// Toast covering any failure on the keypad path, most often that no input field
				// has been focused yet.
				Toast.makeText(context, getResources().getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Registered only when the keypad is in use. It sets the input type to TYPE_NULL while the
	 * EditText handles the touch, so focus and cursor placement happen without the soft keyboard
	 * opening, then restores the type. It returns true to consume the event, so the field does not
	 * handle it a second time.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		EditText editText = null;
		switch (v.getId()) {
		case R.id.etCapCharge:
			int chargeInputType = chargeInput.getInputType();
			chargeInput.setInputType(InputType.TYPE_NULL);
			chargeInput.onTouchEvent(event);
			// The original type is restored right after the event, so the field keeps its numeric
			// input settings.
			chargeInput.setInputType(chargeInputType);
			chargeInput.requestFocus();
			editText = chargeInput;
			break;
		case R.id.etCapCap:
			int capacitorInputType = capacitanceInput.getInputType();
			capacitanceInput.setInputType(InputType.TYPE_NULL);
			capacitanceInput.onTouchEvent(event);
			capacitanceInput.setInputType(capacitorInputType);
			capacitanceInput.requestFocus();
			editText = capacitanceInput;
			break;
		case R.id.etCapVolt:
			int voltageInputType = voltageInput.getInputType();
			voltageInput.setInputType(InputType.TYPE_NULL);
			voltageInput.onTouchEvent(event);
			voltageInput.setInputType(voltageInputType);
			voltageInput.requestFocus();
			editText = voltageInput;
			break;
		case R.id.etCapEnergy:
			int energyInputType = energyInput.getInputType();
			energyInput.setInputType(InputType.TYPE_NULL);
			energyInput.onTouchEvent(event);
			energyInput.setInputType(energyInputType);
			energyInput.requestFocus();
			editText = energyInput;
			break;
		case R.id.etCapTime:
			int timeInputType = timeInput.getInputType();
			timeInput.setInputType(InputType.TYPE_NULL);
			timeInput.onTouchEvent(event);
			timeInput.setInputType(timeInputType);
			timeInput.requestFocus();
			editText = timeInput;
			break;
		case R.id.etCapResis:
			int resistanceInputType = resistanceInput.getInputType();
			resistanceInput.setInputType(InputType.TYPE_NULL);
			resistanceInput.onTouchEvent(event);
			resistanceInput.setInputType(resistanceInputType);
			resistanceInput.requestFocus();
			editText = resistanceInput;
			break;
		default:
			// Unknown views are consumed without any handling. editText stays null only on this
			// path, which returns before it is used.
			return true;
		}
		// Puts the cursor after the last character, which matches where the keypad appends digits.
		editText.setSelection(editText.getText().length());
		return true;
	}

	/**
	 * Empties every input and the answer, sets each spinner to a fixed default position and
	 * removes the answer highlight. It runs on every radio change and on both Clear buttons.
	 */
	private void clearInputs() {
		chargeInput.setText("");
		capacitanceInput.setText("");
		voltageInput.setText("");
		energyInput.setText("");
		timeInput.setText("");
		resistanceInput.setText("");
		chargeSpinner.setSelection(8);
		capacitanceSpinner.setSelection(10);
		voltageSpinner.setSelection(8);
		energySpinner.setSelection(8);
		// Time position 0 is the entry that updateTimeUnit maps to a multiplier of 1.
		timeSpinner.setSelection(0);
		resistanceSpinner.setSelection(8);
		answerNameView.setText("");
		answerValueView.setText("");
		answerSymbolView.setText("");
		setResultBackground(false);
	}
	
	/**
	 * C = Q / V in base units. For example, with multipliers of 1, 0.01 and 5 give 0.002, which
	 * SiFullPrefix then formats. An empty or non-numeric entry throws NumberFormatException and
	 * shows the toast. A voltage of 0 gives Infinity or NaN with no exception, and that value is
	 * passed on unchanged.
	 */
	private void calculateCapacitance() {
		try {
			unitFactor = new SiPrefixMultiplier(chargeSpinner);
			chargeUnit = unitFactor.getMultiplier();
			unitFactor = new SiPrefixMultiplier(voltageSpinner);
			voltageUnit = unitFactor.getMultiplier();
			//Normalize selected units using multiplier
			chargeValue = Double.parseDouble(chargeInput.getText().toString()) * chargeUnit;
			voltageValue = Double.parseDouble(voltageInput.getText().toString()) * voltageUnit;
			resultValue = chargeValue/voltageValue;
			// SiFullPrefix turns the base value into display text plus a prefix, which is joined
			// with the unit letter below.
			result = new SiFullPrefix(resultValue);
			answerNameView.setText("C =");
			answerValueView.setText(result.signedText());
			answerSymbolView.setText(result.getPrefix()+"F");
			setResultBackground(true);
		}  catch (NumberFormatException e) {
			showErrorToast(Toast.LENGTH_LONG);
		}		
	}
	
	/**
	 * W = ½·C·V². For example, 100e-6 F at 10 V gives 0.5 × 100e-6 × 100 = 0.005 J.
	 */
	private void calculateEnergy() {
		try {
			unitFactor = new SiPrefixMultiplier(capacitanceSpinner);
			capacitanceUnit = unitFactor.getMultiplier();
			unitFactor = new SiPrefixMultiplier(voltageSpinner);
			voltageUnit = unitFactor.getMultiplier();
			//Normalize selected units using multiplier
			capacitanceValue = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceUnit;
			voltageValue = Double.parseDouble(voltageInput.getText().toString()) * voltageUnit;
			resultValue = capacitanceValue * 0.5 * Math.pow(voltageValue, 2);
			result = new SiFullPrefix(resultValue);
			answerNameView.setText("W =");
			answerValueView.setText(result.signedText());
			answerSymbolView.setText(result.getPrefix()+"J");
			setResultBackground(true);
		} catch (NumberFormatException e) {
			showErrorToast(Toast.LENGTH_LONG);
		}
	}
	
	/**
	 * R = t / C. For example, 1 s over 100e-6 F gives 10000 Ω. timeUnit must be refreshed before
	 * the try, because the time spinner has no SiPrefixMultiplier conversion here.
	 */
	private void calculateResistance() {
		updateTimeUnit();
		try {
			unitFactor = new SiPrefixMultiplier(capacitanceSpinner);
			capacitanceUnit = unitFactor.getMultiplier();
			//Normalize selected units using multiplier
			capacitanceValue = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceUnit;
			timeValue = Double.parseDouble(timeInput.getText().toString()) * timeUnit;
			resultValue = timeValue / capacitanceValue;
			result = new SiFullPrefix(resultValue);
			answerNameView.setText("R =");
			answerValueView.setText(result.signedText());
			answerSymbolView.setText(result.getPrefix()+ohmSymbol);
			setResultBackground(true);
		} catch (NumberFormatException e) {
			showErrorToast(Toast.LENGTH_LONG);
		}
	}
	
	/**
	 * τ = R·C. For example, 10000 Ω × 100e-6 F gives 1 s. The result goes through SiSmallPrefix,
	 * not SiFullPrefix, and is shown in seconds.
	 */
	private void calculateTimeConstant() {
		try {
			unitFactor = new SiPrefixMultiplier(resistanceSpinner);
			resistanceUnit = unitFactor.getMultiplier();
			unitFactor = new SiPrefixMultiplier(capacitanceSpinner);
			capacitanceUnit = unitFactor.getMultiplier();
			//Normalize selected units using multiplier
			resistanceValue = Double.parseDouble(resistanceInput.getText().toString()) * resistanceUnit;
			capacitanceValue = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceUnit;
			resultValue = resistanceValue * capacitanceValue;
			SiSmallPrefix timeConstantResult = new SiSmallPrefix(resultValue);
			answerNameView.setText(timeConstantSymbol+" =");
			answerValueView.setText(timeConstantResult.signedText());
			answerSymbolView.setText(timeConstantResult.getPrefix()+"s");
			setResultBackground(true);
		} catch (NumberFormatException e) {
			showErrorToast(Toast.LENGTH_LONG);
		}
	}
	
	/**
	 * C = t / R. For example, 1 s over 10000 Ω gives 1e-4 F. Like calculateResistance, it takes
	 * the time multiplier from updateTimeUnit.
	 */
	private void calculateCapacitanceFromTime() {
		updateTimeUnit();
		try {
			unitFactor = new SiPrefixMultiplier(resistanceSpinner);
			resistanceUnit = unitFactor.getMultiplier();
			//Normalize selected units using multiplier
			timeValue = Double.parseDouble(timeInput.getText().toString()) * timeUnit;
			resistanceValue = Double.parseDouble(resistanceInput.getText().toString()) * resistanceUnit;
			resultValue = timeValue/resistanceValue;
			result = new SiFullPrefix(resultValue);
			answerNameView.setText("C =");
			answerValueView.setText(result.signedText());
			answerSymbolView.setText(result.getPrefix()+"F");
			setResultBackground(true);
		} catch (NumberFormatException e) {
			showErrorToast(Toast.LENGTH_LONG);
		}
	}
	
	/**
	 * C = 2W / V². For example, 0.005 J at 10 V gives 0.01 / 100 = 1e-4 F. Zero volts gives
	 * Infinity or NaN with no exception.
	 */
	private void calculateCapacitanceFromEnergy() {
		try {
			unitFactor = new SiPrefixMultiplier(energySpinner);
			energyUnit = unitFactor.getMultiplier();
			unitFactor = new SiPrefixMultiplier(voltageSpinner);
			voltageUnit = unitFactor.getMultiplier();
			//Normalize selected units using multiplier
			energyValue = Double.parseDouble(energyInput.getText().toString()) * energyUnit;
			voltageValue = Double.parseDouble(voltageInput.getText().toString()) * voltageUnit;
			resultValue = energyValue * 2/Math.pow(voltageValue, 2);
			result = new SiFullPrefix(resultValue);
			answerNameView.setText("C =");
			answerValueView.setText(result.signedText());
			answerSymbolView.setText(result.getPrefix()+"F");
			setResultBackground(true);
		} catch (NumberFormatException e) {
			showErrorToast(Toast.LENGTH_LONG);
		}
	}
	
	/**
	 * V = √(2W / C). For example, 0.005 J on 1e-4 F gives √100 = 10 V. A negative ratio makes
	 * Math.sqrt return NaN with no exception.
	 */
	private void calculateVoltageFromEnergy() {
		try {
			unitFactor = new SiPrefixMultiplier(capacitanceSpinner);
			capacitanceUnit = unitFactor.getMultiplier();
			unitFactor = new SiPrefixMultiplier(energySpinner);
			energyUnit = unitFactor.getMultiplier();
			//Normalize selected units using multiplier
			capacitanceValue = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceUnit;
			energyValue = Double.parseDouble(energyInput.getText().toString()) * energyUnit;
			resultValue = Math.sqrt((energyValue * 2) / capacitanceValue);
			result = new SiFullPrefix(resultValue);
			answerNameView.setText("V =");
			answerValueView.setText(result.signedText());
			answerSymbolView.setText(result.getPrefix()+"V");
			setResultBackground(true);
		} catch (NumberFormatException e) {
			showErrorToast(Toast.LENGTH_LONG);
		}
	}
	
	/**
	 * Q = C·V. For example, 100e-6 F at 10 V gives 1e-3 C.
	 */
	private void calculateCharge() {
		try {
			unitFactor = new SiPrefixMultiplier(capacitanceSpinner);
			capacitanceUnit = unitFactor.getMultiplier();
			unitFactor = new SiPrefixMultiplier(voltageSpinner);
			voltageUnit = unitFactor.getMultiplier();
			//Normalize selected units using multiplier
			capacitanceValue = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceUnit;
			voltageValue = Double.parseDouble(voltageInput.getText().toString()) * voltageUnit;
			resultValue = capacitanceValue * voltageValue;
			result = new SiFullPrefix(resultValue);
			answerNameView.setText("Q =");
			answerValueView.setText(result.signedText());
			answerSymbolView.setText(result.getPrefix()+"C");
			setResultBackground(true);
		} catch (NumberFormatException e) {
			showErrorToast(Toast.LENGTH_LONG);
		}
	}
	
	/**
	 * V = Q / C, solved by the charge calculator. For example, 1e-3 C on 100e-6 F gives 10 V.
	 */
	private void calculateVoltage() {
		try {
			unitFactor = new SiPrefixMultiplier(capacitanceSpinner);
			capacitanceUnit = unitFactor.getMultiplier();
			unitFactor = new SiPrefixMultiplier(chargeSpinner);
			chargeUnit = unitFactor.getMultiplier();
			//Normalize selected units using multiplier
			capacitanceValue = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceUnit;
			chargeValue = Double.parseDouble(chargeInput.getText().toString()) * chargeUnit;
			resultValue = chargeValue / capacitanceValue;
			result = new SiFullPrefix(resultValue);
			answerNameView.setText("V =");
			answerValueView.setText(result.signedText());
			answerSymbolView.setText(result.getPrefix()+"V");
			setResultBackground(true);
		} catch (NumberFormatException e) {
			showErrorToast(Toast.LENGTH_LONG);
		}
	}
	
	/**
	 * Maps time spinner positions 0 to 3 to 1, 1e-3, 1e-6 and 1e-9. Any other position leaves
	 * timeUnit at its previous value, which is 0.0 if it was never set.
	 */
	private void updateTimeUnit() {
		if (timeSpinner.getSelectedItemPosition()==0) {
			timeUnit = 1;
		}
		if (timeSpinner.getSelectedItemPosition()==1) {
			timeUnit = Math.pow(10, -3);
		}
		if (timeSpinner.getSelectedItemPosition()==2) {
			timeUnit = Math.pow(10, -6);
		}
		if (timeSpinner.getSelectedItemPosition()==3) {
			timeUnit = Math.pow(10, -9);
		}
	}
	
	/**
	 * Resets the calculation area after a calculator change. It hides every caption, field,
	 * spinner and key, and unchecks the calculation group.
	 */
	private void hideAllFields() {
		calcCaption.setText(calculateLabel);
		hideKeypadButtons();
		enterValuesView.setVisibility(View.GONE);
		chargeCaption.setVisibility(View.GONE);
		capacitanceCaption.setVisibility(View.GONE);
		voltageCaption.setVisibility(View.GONE);
		energyCaption.setVisibility(View.GONE);
		timeCaption.setVisibility(View.GONE);
		resistanceCaption.setVisibility(View.GONE);
		chargeInput.setVisibility(View.GONE);
		capacitanceInput.setVisibility(View.GONE);
		voltageInput.setVisibility(View.GONE);
		energyInput.setVisibility(View.GONE);
		timeInput.setVisibility(View.GONE);
		resistanceInput.setVisibility(View.GONE);
		chargeSpinner.setVisibility(View.GONE);
		capacitanceSpinner.setVisibility(View.GONE);
		voltageSpinner.setVisibility(View.GONE);
		energySpinner.setVisibility(View.GONE);
		timeSpinner.setVisibility(View.GONE);
		resistanceSpinner.setVisibility(View.GONE);
		//Make sure all radio buttons are unchecked
		calcRadioGroup.setOnCheckedChangeListener(null);
		calcRadioGroup.clearCheck();
		calcRadioGroup.setOnCheckedChangeListener(this);
	}
	
	/**
	 * true applies the highlight drawable, and false clears the background through the zero
	 * resource.
	 */
	private void setResultBackground(boolean background) {
		if (background == true) {
			answerRow.setBackgroundResource(highlightBackground);
		} else {
			answerRow.setBackgroundResource(normalBackground);
		}
	}
	
	/**
	 * Shows the enter-all-fields message for the given Toast duration.
	 */
	private void showErrorToast(int duration) {
		// Uses the application context, so the toast does not use the activity context.
		Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, duration).show();
	}
	
	/**
	 * Shows either the signed keypad or the basic Calc and Clear buttons, never both, according to
	 * the preference. It is called each time a calculation is chosen.
	 */
	private void updateKeyboardVisibility() {
		if (useDeviceKeyboard) {
			numberKeyboard.setVisibility(View.GONE);
			basicCalcButton.setVisibility(View.VISIBLE);
			basicClearButton.setVisibility(View.VISIBLE);
		}
		if (!useDeviceKeyboard) {
			numberKeyboard.setVisibility(View.VISIBLE);
			basicCalcButton.setVisibility(View.GONE);
			basicClearButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Hides both key sets until a calculation is chosen again. It is called from hideAllFields.
	 */
	private void hideKeypadButtons () {
		numberKeyboard.setVisibility(View.GONE);
		basicCalcButton.setVisibility(View.GONE);
		basicClearButton.setVisibility(View.GONE);
	}
	
}
