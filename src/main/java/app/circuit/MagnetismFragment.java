/*
 * Solves magnetism formulas in three calculators: magnetic field, flux and permeability. A first
 * radio group picks the calculator and a second picks the quantity to solve for. onCheckedChanged
 * shows only the inputs, unit labels and spinners that quantity needs. onClick sends the calculate
 * action to one calculate method, which parses the visible inputs, scales them by the spinner
 * multipliers, writes the result to the answer row and highlights it. The keyboard preference is
 * read once in initViews and chooses between the device keyboard with calc and clear buttons, or
 * an on-screen keypad that types into the focused input. All methods share the view fields and
 * scratch double fields that initViews and the calculations fill.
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

import java.text.DecimalFormat;

import prefix.SiPrefixMultiplier;
import units2.SiFullPrefix;

/**
 * One instance serves as the listener for both radio groups, every button and, in keypad mode,
 * every input field. Each callback tells the sources apart only by view id.
 */
public class MagnetismFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, View.OnTouchListener{
	
	/*VIEWS*/
	private View rootView;
	/**
	 * The on-screen numeric keypad. updateKeypadVisibility shows it only when the device keyboard
	 * is off, and hideAllResults and hideKeypadButtons hide it again.
	 */
	private TableLayout keypadTable;
	/**
	 * Row holding the answer name, value and symbol. highlightAnswer sets the highlight drawable
	 * after a successful calculation, and clearInputs removes it.
	 */
	private TableRow answerRow;
	private Button calcButton, clearButton;
	private TextView calculatorTitleView, calculateTitleView, enterValuesView, answerNameView, answerValueView, answerSymbolView,
					 fluxLabel, areaLabel, fieldLabel, currentLabel, turnsLabel, lengthLabel, fluxDensityLabel, permeabilityLabel,
					 webersLabel, ampTurnMeterLabel, turnsValueLabel, teslasLabel, teslaMeterAmpLabel;
	/**
	 * Second-level group that picks the quantity to solve for. It stays hidden until a calculator
	 * is chosen, and hideAllResults unchecks it whenever the calculator changes.
	 */
	private RadioGroup calcModeGroup;
	private RadioButton calculatorFieldRadio,
						calculatorFluxRadio, calculatorPermeabilityRadio,
						calcFieldRadio, calcCurrentRadio, calcTurnsRadio, calcLengthRadio, 
						calcFluxDensityRadio, calcAreaRadio, calcPermeabilityRadio, calcFluxRadio;
	/**
	 * Target of keypad key presses, chosen in onClick from whichever input has focus. If no input
	 * has focus, it keeps the input chosen on an earlier press.
	 */
	private EditText fieldInput, currentInput, turnsInput, lengthInput, fluxDensityInput, 
					 fluxInput, areaInput, permeabilityInput, focusedInput;
	private Spinner currentSpinner, areaSpinner, lengthSpinner;
	
	/*MISC*/
	private int defaultBackground, highlightBackground;
	/**
	 * Scratch values in SI base units. Each calculate method assigns every value it reads from the
	 * inputs before using it, so no parsed input carries from one calculation to the next.
	 */
	private double currentValue, fieldValue, turnsValue, lengthValue, fluxDensityValue, permeabilityValue;
	/**
	 * areaScale and lengthScale keep whatever updateAreaScale and updateLengthScale last set.
	 * currentScale is read again from the current spinner on every calculation that uses it.
	 */
	private double currentScale, areaScale, lengthScale, fluxValue, areaValue, resultValue;
	private String resultText, calculatorTitle, calculateLabel, enterAllFieldsMessage;
	/**
	 * Shared formatter for every result except current, which SiFullPrefix formats.
	 */
	private DecimalFormat valueFormat;
	private SiPrefixMultiplier currentPrefixReader;
	
	/**
	 * Context captured in initViews. It builds the spinner adapters and the toast shown for keypad
	 * errors.
	 */
	private Context appContext;
	/**
	 * Read only in initViews. A changed preference therefore takes effect only when onCreateView
	 * builds the view again.
	 */
	private boolean useDeviceKeyboard;
	
	/**
	 * Holds the most recent missing-input toast. Each parse failure replaces it with a new toast.
	 */
	private Toast messageToast;
	
	/**
	 * Inflates the layout and runs initViews before returning, so every field the listeners use is
	 * set before any listener can fire.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/*Inflate and return content view*/
		rootView = inflater.inflate(R.layout.magnetism, container, false);
		
		/*Initialize views*/
		initViews();
		
		return rootView;
	}
	
	/************************VIEW INITIALIZER********************************************************/
	private void initViews(){
		// Finds every view, registers this fragment as listener, fills the three spinners, loads
		// strings and hides the quantity group and keypad. useDeviceKeyboard must be read first,
		// because it decides below whether the inputs get the touch listener.
		appContext = getContext();
		// A missing useDeviceKeyboard key defaults to true, so the
		// device keyboard is used unless the preference turned it off.
		SharedPreferences sharedPrefs = getContext().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
		useDeviceKeyboard = sharedPrefs.getBoolean("useDeviceKeyboard", true);
		
		calculatorTitleView = (TextView) rootView.findViewById(R.id.tvMagCalculator);
		calculateTitleView = (TextView) rootView.findViewById(R.id.tvMagCalculate);
		
		fluxLabel = (TextView) rootView.findViewById(R.id.tvMagFlux);
		areaLabel = (TextView) rootView.findViewById(R.id.tvMagArea);
		fieldLabel = (TextView) rootView.findViewById(R.id.tvMagField);
		currentLabel = (TextView) rootView.findViewById(R.id.tvMagCurrent);
		turnsLabel = (TextView) rootView.findViewById(R.id.tvMagTurns);
		lengthLabel = (TextView) rootView.findViewById(R.id.tvMagLength);
		fluxDensityLabel = (TextView) rootView.findViewById(R.id.tvMagFluxDensity);
		permeabilityLabel = (TextView) rootView.findViewById(R.id.tvMagPermeability);
		webersLabel = (TextView) rootView.findViewById(R.id.tvMagWebers);
		ampTurnMeterLabel = (TextView) rootView.findViewById(R.id.tvMagAmpTurnMeter);
		turnsValueLabel = (TextView) rootView.findViewById(R.id.tvMagTurnsValue);
		teslasLabel = (TextView) rootView.findViewById(R.id.tvMagTeslas);
		teslaMeterAmpLabel = (TextView) rootView.findViewById(R.id.tvMagTeslaMeterAmp);
		answerNameView = (TextView) rootView.findViewById(R.id.tvMagAnsName);
		answerValueView = (TextView) rootView.findViewById(R.id.tvMagAnsValue);
		answerSymbolView = (TextView) rootView.findViewById(R.id.tvMagAnsSymbol);
		enterValuesView = (TextView) rootView.findViewById(R.id.tvMagEnterValues);
		
		RadioGroup calcModeSelectGroup = (RadioGroup) rootView.findViewById(R.id.rGMagCalculator);
		calcModeGroup = (RadioGroup) rootView.findViewById(R.id.rGMagCalculate);
		// Both groups report to the same onCheckedChanged, which tells them apart only by the
		// checked radio's id. Every radio id must therefore be unique across the two groups.
		calcModeSelectGroup.setOnCheckedChangeListener(this);
		calcModeGroup.setOnCheckedChangeListener(this);
		// Hidden until a calculator radio is checked; the rbMagCalculator cases of
		// onCheckedChanged make it visible.
		calcModeGroup.setVisibility(View.GONE);
		
		calculatorFieldRadio = (RadioButton) rootView.findViewById(R.id.rbMagCalculatorField);
		calculatorFluxRadio = (RadioButton) rootView.findViewById(R.id.rbMagCalculatorFlux);
		calculatorPermeabilityRadio = (RadioButton) rootView.findViewById(R.id.rbMagCalculatorPerm);
		calcFieldRadio = (RadioButton) rootView.findViewById(R.id.rbMagCalcField);
		calcCurrentRadio = (RadioButton) rootView.findViewById(R.id.rbMagCalcCurrent);
		calcTurnsRadio = (RadioButton) rootView.findViewById(R.id.rbMagCalcTurns);
		calcLengthRadio = (RadioButton) rootView.findViewById(R.id.rbMagCalcLength);
		calcFluxDensityRadio = (RadioButton) rootView.findViewById(R.id.rbMagCalcFluxDensity);
		calcFluxRadio = (RadioButton) rootView.findViewById(R.id.rbMagCalcFlux);
		calcAreaRadio = (RadioButton) rootView.findViewById(R.id.rbMagCalcArea);
		calcPermeabilityRadio = (RadioButton) rootView.findViewById(R.id.rbMagCalcPermeability);
		
		fieldInput = (EditText) rootView.findViewById(R.id.etMagField);
		currentInput = (EditText) rootView.findViewById(R.id.etMagCurrent);
		turnsInput = (EditText) rootView.findViewById(R.id.etMagTurns);
		lengthInput = (EditText) rootView.findViewById(R.id.etMagLength);
		fluxDensityInput = (EditText) rootView.findViewById(R.id.etMagFluxDensity);
		fluxInput = (EditText) rootView.findViewById(R.id.etMagFlux);
		areaInput = (EditText) rootView.findViewById(R.id.etMagArea);
		permeabilityInput = (EditText) rootView.findViewById(R.id.etMagPermeability);
		
		/*Disable soft keyboard and set custom one*/
		if(!useDeviceKeyboard){
			// The touch listener is set only in keypad mode, so onTouch's soft-keyboard
			// suppression runs only when the custom keypad is in use.
			fieldInput.setOnTouchListener(this);
			currentInput.setOnTouchListener(this);
			turnsInput.setOnTouchListener(this);
			lengthInput.setOnTouchListener(this);
			fluxDensityInput.setOnTouchListener(this);
			fluxInput.setOnTouchListener(this);
			areaInput.setOnTouchListener(this);
			permeabilityInput.setOnTouchListener(this);
		}
		
		/********************SET SPINNER CHOICES**************************************/
		
		areaSpinner = (Spinner) rootView.findViewById(R.id.spMagArea);
		currentSpinner = (Spinner) rootView.findViewById(R.id.spMagCurrent);
		lengthSpinner = (Spinner) rootView.findViewById(R.id.spMagLength);
		
		/*CURRENT SPINNER*/
		ArrayAdapter<String> current_adapt = new ArrayAdapter<String>(appContext, R.layout.spinner_text_item, getResources().getStringArray(R.array.current_range));
        // The position picked in each spinner is later mapped to a numeric multiplier, so the
        // order of each string array must match the position checks in the scale methods and
        // SiPrefixMultiplier.
        current_adapt.setDropDownViewResource(R.layout.spinner_list_item);
        currentSpinner.setAdapter(current_adapt);
        
        /*AREA SPINNER*/
        ArrayAdapter<String> area_adapt = new ArrayAdapter<String>(appContext, R.layout.spinner_text_item, getResources().getStringArray(R.array.area));
        area_adapt.setDropDownViewResource(R.layout.spinner_list_item);
        areaSpinner.setAdapter(area_adapt);
        
        /*LENGTH SPINNER*/
        ArrayAdapter<String> length_adapt = new ArrayAdapter<String>(appContext, R.layout.spinner_text_item, getResources().getStringArray(R.array.length));
        length_adapt.setDropDownViewResource(R.layout.spinner_list_item);
        lengthSpinner.setAdapter(length_adapt);
        // Position 2 gives lengthScale 1 in updateLengthScale, so typed lengths start unscaled.
        // clearInputs restores the same position.
        lengthSpinner.setSelection(2);
        
        /**************************************************************************/
        
        answerRow = (TableRow) rootView.findViewById(R.id.trAns);
        highlightBackground = R.drawable.apptheme_textfield_activated_holo_dark;
        // A resource id of 0 passed to setBackgroundResource removes the row background, which is
        // how clearInputs un-highlights the answer.
        defaultBackground = 0;
        
        /*Set click listeners for calc, clear and keypad buttons*/
		calcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
		clearButton = (Button) rootView.findViewById(R.id.bBasicClear);
		Button numberCalcButton = (Button) rootView.findViewById(R.id.bNSKBCalc);
		Button numberClearButton = (Button) rootView.findViewById(R.id.bNSKBClear);
		Button zeroKey = (Button) rootView.findViewById(R.id.bNSKB0);
		Button oneKey = (Button) rootView.findViewById(R.id.bNSKB1);
		Button twoKey = (Button) rootView.findViewById(R.id.bNSKB2);
		Button threeKey = (Button) rootView.findViewById(R.id.bNSKB3);
		Button fourKey = (Button) rootView.findViewById(R.id.bNSKB4);
		Button fiveKey = (Button) rootView.findViewById(R.id.bNSKB5);
		Button sixKey = (Button) rootView.findViewById(R.id.bNSKB6);
		Button sevenKey = (Button) rootView.findViewById(R.id.bNSKB7);
		Button eightKey = (Button) rootView.findViewById(R.id.bNSKB8);
		Button nineKey = (Button) rootView.findViewById(R.id.bNSKB9);
		Button dotKey = (Button) rootView.findViewById(R.id.bNSKBDot);
		Button backspaceKey = (Button) rootView.findViewById(R.id.bNSKBBack);
		Button signKey = (Button) rootView.findViewById(R.id.bNSKBSign);
		
		// Keypad keys and the calc and clear buttons all route to onClick. Which ones are acted on
		// depends on useDeviceKeyboard.
		calcButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		numberCalcButton.setOnClickListener(this);
		numberClearButton.setOnClickListener(this);
		zeroKey.setOnClickListener(this);
		oneKey.setOnClickListener(this);
		twoKey.setOnClickListener(this);
		threeKey.setOnClickListener(this);
		fourKey.setOnClickListener(this);
		fiveKey.setOnClickListener(this);
		sixKey.setOnClickListener(this);
		sevenKey.setOnClickListener(this);
		eightKey.setOnClickListener(this);
		nineKey.setOnClickListener(this);
		dotKey.setOnClickListener(this);
		backspaceKey.setOnClickListener(this);
		signKey.setOnClickListener(this);
		
		/*set title strings and number format*/
		calculatorTitle = getResources().getString(R.string.calculator);
		calculateLabel = getResources().getString(R.string.calculate);
		enterAllFieldsMessage = getResources().getString(R.string.enter_all_fields);
		// Prints up to seven fraction digits with no grouping and DecimalFormat's default
		// half-even rounding. A result smaller in size than about 5e-8 therefore shows as zero.
		valueFormat = new DecimalFormat("##.#######");
		keypadTable = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
		// The keypad starts hidden; updateKeypadVisibility reveals it only after a quantity is
		// chosen.
		keypadTable.setVisibility(View.GONE);
	}
	
	
	/********************************ON CHANGED LISTENER**************************************************/
	@Override
	public void onCheckedChanged(RadioGroup rg, int id) {
		/*Show the labels and inputs needed by the selected radio button*/
		switch(id){
		// Each quantity case clears old inputs, shows the needed labels, inputs and spinners,
		// hides the rest, sets up keypad or buttons, and focuses the first input. Area is solved
		// from flux and flux density alone. No area spinner is shown, because calculateArea picks
		// the output unit itself.
		case R.id.rbMagCalcArea:
			calculateTitleView.setText(calculateLabel + ": " + getResources().getString(R.string.area));
			// Clearing before the layout change stops values and an answer from the previous mode
			// carrying over. It also puts the spinners back to their default positions.
			clearInputs();
			fluxLabel.setVisibility(View.VISIBLE);
			areaLabel.setVisibility(View.GONE);
			fieldLabel.setVisibility(View.GONE);
			currentLabel.setVisibility(View.GONE);
			turnsLabel.setVisibility(View.GONE);
			lengthLabel.setVisibility(View.GONE);
			fluxDensityLabel.setVisibility(View.VISIBLE);
			permeabilityLabel.setVisibility(View.GONE);
			webersLabel.setVisibility(View.VISIBLE);
			ampTurnMeterLabel.setVisibility(View.GONE);
			turnsValueLabel.setVisibility(View.GONE);
			teslasLabel.setVisibility(View.VISIBLE);
			teslaMeterAmpLabel.setVisibility(View.GONE);
			
			fieldInput.setVisibility(View.GONE);
			currentInput.setVisibility(View.GONE);
			turnsInput.setVisibility(View.GONE);
			lengthInput.setVisibility(View.GONE);
			fluxDensityInput.setVisibility(View.VISIBLE);
			fluxInput.setVisibility(View.VISIBLE);
			areaInput.setVisibility(View.GONE);
			permeabilityInput.setVisibility(View.GONE);
			
			areaSpinner.setVisibility(View.GONE);
			currentSpinner.setVisibility(View.GONE);
			lengthSpinner.setVisibility(View.GONE);
			
			/*Change keyboard visibility*/
			updateKeypadVisibility();
			enterValuesView.setVisibility(View.VISIBLE);
			
			/*Request focus in first EditText for immediate use*/
			fluxInput.requestFocus();
			break;
			
		// Current needs field, turns and length. The length spinner is shown because
		// calculateCurrent scales length. The current spinner stays hidden because SiFullPrefix
		// chooses the output prefix.
		case R.id.rbMagCalcCurrent:
			calculateTitleView.setText(calculateLabel + ": " + getResources().getString(R.string.current_i));
			clearInputs();
			fluxLabel.setVisibility(View.GONE);
			areaLabel.setVisibility(View.GONE);
			fieldLabel.setVisibility(View.VISIBLE);
			currentLabel.setVisibility(View.GONE);
			turnsLabel.setVisibility(View.VISIBLE);
			lengthLabel.setVisibility(View.VISIBLE);
			fluxDensityLabel.setVisibility(View.GONE);
			permeabilityLabel.setVisibility(View.GONE);
			webersLabel.setVisibility(View.GONE);
			ampTurnMeterLabel.setVisibility(View.VISIBLE);
			turnsValueLabel.setVisibility(View.VISIBLE);
			teslasLabel.setVisibility(View.GONE);
			teslaMeterAmpLabel.setVisibility(View.GONE);
			
			fieldInput.setVisibility(View.VISIBLE);
			currentInput.setVisibility(View.GONE);
			turnsInput.setVisibility(View.VISIBLE);
			lengthInput.setVisibility(View.VISIBLE);
			fluxDensityInput.setVisibility(View.GONE);
			fluxInput.setVisibility(View.GONE);
			areaInput.setVisibility(View.GONE);
			permeabilityInput.setVisibility(View.GONE);
			
			areaSpinner.setVisibility(View.GONE);
			currentSpinner.setVisibility(View.GONE);
			lengthSpinner.setVisibility(View.VISIBLE);
			
			updateKeypadVisibility();
			enterValuesView.setVisibility(View.VISIBLE);
			fieldInput.requestFocus();
			break;
			
		// The field radio exists in two calculators with different formulas, so the checked
		// calculator radio picks the layout. The field calculator uses current, turns and length,
		// each with its spinner where one exists.
		case R.id.rbMagCalcField:
			clearInputs();
			calculateTitleView.setText(calculateLabel + ": " + getResources().getString(R.string.magnetic_field));
			if(calculatorFieldRadio.isChecked()){
				fluxLabel.setVisibility(View.GONE);
				areaLabel.setVisibility(View.GONE);
				fieldLabel.setVisibility(View.GONE);
				currentLabel.setVisibility(View.VISIBLE);
				turnsLabel.setVisibility(View.VISIBLE);
				lengthLabel.setVisibility(View.VISIBLE);
				fluxDensityLabel.setVisibility(View.GONE);
				permeabilityLabel.setVisibility(View.GONE);
				webersLabel.setVisibility(View.GONE);
				ampTurnMeterLabel.setVisibility(View.GONE);
				turnsValueLabel.setVisibility(View.VISIBLE);
				teslasLabel.setVisibility(View.GONE);
				teslaMeterAmpLabel.setVisibility(View.GONE);
				
				fieldInput.setVisibility(View.GONE);
				currentInput.setVisibility(View.VISIBLE);
				turnsInput.setVisibility(View.VISIBLE);
				lengthInput.setVisibility(View.VISIBLE);
				fluxDensityInput.setVisibility(View.GONE);
				fluxInput.setVisibility(View.GONE);
				areaInput.setVisibility(View.GONE);
				permeabilityInput.setVisibility(View.GONE);
				
				areaSpinner.setVisibility(View.GONE);
				currentSpinner.setVisibility(View.VISIBLE);
				lengthSpinner.setVisibility(View.VISIBLE);
				
				updateKeypadVisibility();
				enterValuesView.setVisibility(View.VISIBLE);
				currentInput.requestFocus();
			}
			// Under the permeability calculator, field is solved from flux density and
			// permeability, neither of which has a unit spinner.
			if(calculatorPermeabilityRadio.isChecked()){
				fluxLabel.setVisibility(View.GONE);
				areaLabel.setVisibility(View.GONE);
				fieldLabel.setVisibility(View.GONE);
				currentLabel.setVisibility(View.GONE);
				turnsLabel.setVisibility(View.GONE);
				lengthLabel.setVisibility(View.GONE);
				fluxDensityLabel.setVisibility(View.VISIBLE);
				permeabilityLabel.setVisibility(View.VISIBLE);
				webersLabel.setVisibility(View.GONE);
				ampTurnMeterLabel.setVisibility(View.GONE);
				turnsValueLabel.setVisibility(View.GONE);
				teslasLabel.setVisibility(View.VISIBLE);
				teslaMeterAmpLabel.setVisibility(View.VISIBLE);
				
				fieldInput.setVisibility(View.GONE);
				currentInput.setVisibility(View.GONE);
				turnsInput.setVisibility(View.GONE);
				lengthInput.setVisibility(View.GONE);
				fluxDensityInput.setVisibility(View.VISIBLE);
				fluxInput.setVisibility(View.GONE);
				areaInput.setVisibility(View.GONE);
				permeabilityInput.setVisibility(View.VISIBLE);
				
				areaSpinner.setVisibility(View.GONE);
				currentSpinner.setVisibility(View.GONE);
				lengthSpinner.setVisibility(View.GONE);
				
				updateKeypadVisibility();
				enterValuesView.setVisibility(View.VISIBLE);
				fluxDensityInput.requestFocus();
			}
			break;
			
		// Flux needs flux density and area. The area spinner is shown because calculateFlux scales
		// area through updateAreaScale.
		case R.id.rbMagCalcFlux:
			calculateTitleView.setText(calculateLabel + ": " + getResources().getString(R.string.magnetic_flux));
			clearInputs();
			fluxLabel.setVisibility(View.GONE);
			areaLabel.setVisibility(View.VISIBLE);
			fieldLabel.setVisibility(View.GONE);
			currentLabel.setVisibility(View.GONE);
			turnsLabel.setVisibility(View.GONE);
			lengthLabel.setVisibility(View.GONE);
			fluxDensityLabel.setVisibility(View.VISIBLE);
			permeabilityLabel.setVisibility(View.GONE);
			webersLabel.setVisibility(View.GONE);
			ampTurnMeterLabel.setVisibility(View.GONE);
			turnsValueLabel.setVisibility(View.GONE);
			teslasLabel.setVisibility(View.VISIBLE);
			teslaMeterAmpLabel.setVisibility(View.GONE);
			
			fieldInput.setVisibility(View.GONE);
			currentInput.setVisibility(View.GONE);
			turnsInput.setVisibility(View.GONE);
			lengthInput.setVisibility(View.GONE);
			fluxDensityInput.setVisibility(View.VISIBLE);
			fluxInput.setVisibility(View.GONE);
			areaInput.setVisibility(View.VISIBLE);
			permeabilityInput.setVisibility(View.GONE);
			
			areaSpinner.setVisibility(View.VISIBLE);
			currentSpinner.setVisibility(View.GONE);
			lengthSpinner.setVisibility(View.GONE);
			
			updateKeypadVisibility();
			enterValuesView.setVisibility(View.VISIBLE);
			areaInput.requestFocus();
			break;
			
		// Flux density also has two formulas. The flux calculator solves it from flux and scaled
		// area.
		case R.id.rbMagCalcFluxDensity:
			calculateTitleView.setText(calculateLabel + ": " + getResources().getString(R.string.magnetic_flux_density));
			clearInputs();
			if(calculatorFluxRadio.isChecked()){
				fluxLabel.setVisibility(View.VISIBLE);
				areaLabel.setVisibility(View.VISIBLE);
				fieldLabel.setVisibility(View.GONE);
				currentLabel.setVisibility(View.GONE);
				turnsLabel.setVisibility(View.GONE);
				lengthLabel.setVisibility(View.GONE);
				fluxDensityLabel.setVisibility(View.GONE);
				permeabilityLabel.setVisibility(View.GONE);
				webersLabel.setVisibility(View.VISIBLE);
				ampTurnMeterLabel.setVisibility(View.GONE);
				turnsValueLabel.setVisibility(View.GONE);
				teslasLabel.setVisibility(View.GONE);
				teslaMeterAmpLabel.setVisibility(View.GONE);
				
				fieldInput.setVisibility(View.GONE);
				currentInput.setVisibility(View.GONE);
				turnsInput.setVisibility(View.GONE);
				lengthInput.setVisibility(View.GONE);
				fluxDensityInput.setVisibility(View.GONE);
				fluxInput.setVisibility(View.VISIBLE);
				areaInput.setVisibility(View.VISIBLE);
				permeabilityInput.setVisibility(View.GONE);
				
				areaSpinner.setVisibility(View.VISIBLE);
				currentSpinner.setVisibility(View.GONE);
				lengthSpinner.setVisibility(View.GONE);
				
				updateKeypadVisibility();
				enterValuesView.setVisibility(View.VISIBLE);
				fluxInput.requestFocus();
			}
			// The permeability calculator solves flux density from field and permeability, with no
			// spinners.
			if(calculatorPermeabilityRadio.isChecked()){
				fluxLabel.setVisibility(View.GONE);
				areaLabel.setVisibility(View.GONE);
				fieldLabel.setVisibility(View.VISIBLE);
				currentLabel.setVisibility(View.GONE);
				turnsLabel.setVisibility(View.GONE);
				lengthLabel.setVisibility(View.GONE);
				fluxDensityLabel.setVisibility(View.GONE);
				permeabilityLabel.setVisibility(View.VISIBLE);
				webersLabel.setVisibility(View.GONE);
				ampTurnMeterLabel.setVisibility(View.VISIBLE);
				turnsValueLabel.setVisibility(View.GONE);
				teslasLabel.setVisibility(View.GONE);
				teslaMeterAmpLabel.setVisibility(View.VISIBLE);
				
				fieldInput.setVisibility(View.VISIBLE);
				currentInput.setVisibility(View.GONE);
				turnsInput.setVisibility(View.GONE);
				lengthInput.setVisibility(View.GONE);
				fluxDensityInput.setVisibility(View.GONE);
				fluxInput.setVisibility(View.GONE);
				areaInput.setVisibility(View.GONE);
				permeabilityInput.setVisibility(View.VISIBLE);
				
				areaSpinner.setVisibility(View.GONE);
				currentSpinner.setVisibility(View.GONE);
				lengthSpinner.setVisibility(View.GONE);
				
				updateKeypadVisibility();
				enterValuesView.setVisibility(View.VISIBLE);
				fieldInput.requestFocus();
			}
			break;
			
		// Length needs field, current and turns. The current spinner is shown for
		// calculateLength's current multiplier. The length spinner is hidden because the method
		// picks mm, cm or m for its output.
		case R.id.rbMagCalcLength:
			calculateTitleView.setText(calculateLabel + ": " + getResources().getString(R.string.length));
			clearInputs();
			fluxLabel.setVisibility(View.GONE);
			areaLabel.setVisibility(View.GONE);
			fieldLabel.setVisibility(View.VISIBLE);
			currentLabel.setVisibility(View.VISIBLE);
			turnsLabel.setVisibility(View.VISIBLE);
			lengthLabel.setVisibility(View.GONE);
			fluxDensityLabel.setVisibility(View.GONE);
			permeabilityLabel.setVisibility(View.GONE);
			webersLabel.setVisibility(View.GONE);
			ampTurnMeterLabel.setVisibility(View.VISIBLE);
			turnsValueLabel.setVisibility(View.VISIBLE);
			teslasLabel.setVisibility(View.GONE);
			teslaMeterAmpLabel.setVisibility(View.GONE);
			
			fieldInput.setVisibility(View.VISIBLE);
			currentInput.setVisibility(View.VISIBLE);
			turnsInput.setVisibility(View.VISIBLE);
			lengthInput.setVisibility(View.GONE);
			fluxDensityInput.setVisibility(View.GONE);
			fluxInput.setVisibility(View.GONE);
			areaInput.setVisibility(View.GONE);
			permeabilityInput.setVisibility(View.GONE);
			
			areaSpinner.setVisibility(View.GONE);
			currentSpinner.setVisibility(View.VISIBLE);
			lengthSpinner.setVisibility(View.GONE);
			
			updateKeypadVisibility();
			enterValuesView.setVisibility(View.VISIBLE);
			fieldInput.requestFocus();
			break;
			
		// Permeability is solved from field and flux density, both unscaled.
		case R.id.rbMagCalcPermeability:
			calculateTitleView.setText(calculateLabel + ": " + getResources().getString(R.string.permeability));
			clearInputs();
			fluxLabel.setVisibility(View.GONE);
			areaLabel.setVisibility(View.GONE);
			fieldLabel.setVisibility(View.VISIBLE);
			currentLabel.setVisibility(View.GONE);
			turnsLabel.setVisibility(View.GONE);
			lengthLabel.setVisibility(View.GONE);
			fluxDensityLabel.setVisibility(View.VISIBLE);
			permeabilityLabel.setVisibility(View.GONE);
			webersLabel.setVisibility(View.GONE);
			ampTurnMeterLabel.setVisibility(View.VISIBLE);
			turnsValueLabel.setVisibility(View.GONE);
			teslasLabel.setVisibility(View.VISIBLE);
			teslaMeterAmpLabel.setVisibility(View.GONE);
			
			fieldInput.setVisibility(View.VISIBLE);
			currentInput.setVisibility(View.GONE);
			turnsInput.setVisibility(View.GONE);
			lengthInput.setVisibility(View.GONE);
			fluxDensityInput.setVisibility(View.VISIBLE);
			fluxInput.setVisibility(View.GONE);
			areaInput.setVisibility(View.GONE);
			permeabilityInput.setVisibility(View.GONE);
			
			areaSpinner.setVisibility(View.GONE);
			currentSpinner.setVisibility(View.GONE);
			lengthSpinner.setVisibility(View.GONE);
			
			updateKeypadVisibility();
			enterValuesView.setVisibility(View.VISIBLE);
			fieldInput.requestFocus();
			break;
			
		// Turns needs field, current and length, with both the current and length spinners shown.
		case R.id.rbMagCalcTurns:
			calculateTitleView.setText(calculateLabel + ": " + getResources().getString(R.string.number_of_turns));
			clearInputs();
			fluxLabel.setVisibility(View.GONE);
			areaLabel.setVisibility(View.GONE);
			fieldLabel.setVisibility(View.VISIBLE);
			currentLabel.setVisibility(View.VISIBLE);
			turnsLabel.setVisibility(View.GONE);
			lengthLabel.setVisibility(View.VISIBLE);
			fluxDensityLabel.setVisibility(View.GONE);
			permeabilityLabel.setVisibility(View.GONE);
			webersLabel.setVisibility(View.GONE);
			ampTurnMeterLabel.setVisibility(View.VISIBLE);
			turnsValueLabel.setVisibility(View.GONE);
			teslasLabel.setVisibility(View.GONE);
			teslaMeterAmpLabel.setVisibility(View.GONE);
			
			fieldInput.setVisibility(View.VISIBLE);
			currentInput.setVisibility(View.VISIBLE);
			turnsInput.setVisibility(View.GONE);
			lengthInput.setVisibility(View.VISIBLE);
			fluxDensityInput.setVisibility(View.GONE);
			fluxInput.setVisibility(View.GONE);
			areaInput.setVisibility(View.GONE);
			permeabilityInput.setVisibility(View.GONE);
			
			areaSpinner.setVisibility(View.GONE);
			currentSpinner.setVisibility(View.VISIBLE);
			lengthSpinner.setVisibility(View.VISIBLE);
			
			updateKeypadVisibility();
			enterValuesView.setVisibility(View.VISIBLE);
			fieldInput.requestFocus();
			break;
			
		// Calculator-level cases only change which quantity radios are visible. hideAllResults
		// then hides every input and unchecks the quantity group, so a quantity must be picked
		// again. The field calculator offers field, current, turns and length.
		case R.id.rbMagCalculatorField:
			clearInputs();
			calculatorTitleView.setText(calculatorTitle + ": " + getResources().getString(R.string.magnetic_field));
			calculateTitleView.setVisibility(View.VISIBLE);
			calculateTitleView.setText(calculateLabel);
			calcModeGroup.setVisibility(View.VISIBLE);
			calcFieldRadio.setVisibility(View.VISIBLE);
			calcCurrentRadio.setVisibility(View.VISIBLE);
			calcTurnsRadio.setVisibility(View.VISIBLE);
			calcLengthRadio.setVisibility(View.VISIBLE);
			calcFluxDensityRadio.setVisibility(View.GONE);
			calcFluxRadio.setVisibility(View.GONE);
			calcAreaRadio.setVisibility(View.GONE);
			calcPermeabilityRadio.setVisibility(View.GONE);
			hideAllResults();
			break;
			
		// The flux calculator offers flux density, flux and area.
		case R.id.rbMagCalculatorFlux:
			calculatorTitleView.setText(calculatorTitle + ": " + getResources().getString(R.string.magnetic_flux));
			clearInputs();
			calculateTitleView.setVisibility(View.VISIBLE);
			calculateTitleView.setText(calculateLabel);
			calcModeGroup.setVisibility(View.VISIBLE);
			calcFieldRadio.setVisibility(View.GONE);
			calcCurrentRadio.setVisibility(View.GONE);
			calcTurnsRadio.setVisibility(View.GONE);
			calcLengthRadio.setVisibility(View.GONE);
			calcFluxDensityRadio.setVisibility(View.VISIBLE);
			calcFluxRadio.setVisibility(View.VISIBLE);
			calcAreaRadio.setVisibility(View.VISIBLE);
			calcPermeabilityRadio.setVisibility(View.GONE);
			hideAllResults();
			break;
			
		// The permeability calculator offers field, flux density and permeability.
		case R.id.rbMagCalculatorPerm:
			calculatorTitleView.setText(calculatorTitle + ": " + getResources().getString(R.string.permeability));
			clearInputs();
			calculateTitleView.setVisibility(View.VISIBLE);
			calculateTitleView.setText(calculateLabel);
			calcModeGroup.setVisibility(View.VISIBLE);
			calcFieldRadio.setVisibility(View.VISIBLE);
			calcCurrentRadio.setVisibility(View.GONE);
			calcTurnsRadio.setVisibility(View.GONE);
			calcLengthRadio.setVisibility(View.GONE);
			calcFluxDensityRadio.setVisibility(View.VISIBLE);
			calcFluxRadio.setVisibility(View.GONE);
			calcAreaRadio.setVisibility(View.GONE);
			calcPermeabilityRadio.setVisibility(View.VISIBLE);
			hideAllResults();
			break;
		}
	}
	/**************************************ONCLICK LISTENER FOR BUTTONS********************************/
	@Override
	public void onClick(View v) {
		/*Perform calculation and/or clear inputs depending on selected mode*/
		
		if(useDeviceKeyboard){
			// In device-keyboard mode only the calc and clear buttons are handled; typing goes
			// through the soft keyboard.
			switch (v.getId()){
			// The field and flux-density radios appear in two calculators, so the checked
			// calculator radio is also tested. The other quantity radios are visible in one
			// calculator each. Because each group allows one checked radio, at most one
			// calculation runs per click.
			case R.id.bBasicCalc:
				if(calculatorFieldRadio.isChecked() && calcFieldRadio.isChecked())
					calculateMagneticField();
				if(calculatorPermeabilityRadio.isChecked() && calcFieldRadio.isChecked())
					calculateFieldFromPermeability();
				if(calculatorFluxRadio.isChecked() && calcFluxDensityRadio.isChecked())
					calculateFluxDensity();
				if(calculatorPermeabilityRadio.isChecked() && calcFluxDensityRadio.isChecked())
					calculateFluxDensityFromField();
				if(calcCurrentRadio.isChecked())
					calculateCurrent();
				if(calcTurnsRadio.isChecked())
					calculateTurns();
				if(calcLengthRadio.isChecked())
					calculateLength();
				if(calcFluxRadio.isChecked())
					calculateFlux();
				if(calcAreaRadio.isChecked())
					calculateArea();
				if(calcPermeabilityRadio.isChecked())
					calculatePermeability();
				break;
			// Clearing also resets the spinners and un-highlights the answer row.
			case R.id.bBasicClear:
				clearInputs();
				break;
			}
		}
		
		// Keypad mode: the try covers everything, so a failure anywhere below ends in the
		// select-known-value toast.
		if(!useDeviceKeyboard){		
			try{
			// Every button that reaches here is cast to Button, and its label text is used as the
			// key.
			String key = ((Button)v).getText().toString();        
			
			// Each input is probed in turn and a later match overrides an earlier one. With a
			// single focused view, exactly one check succeeds.
			if(areaInput.hasFocus())
				focusedInput = areaInput;
			if(currentInput.hasFocus())
				focusedInput = currentInput;
			if(fluxInput.hasFocus())
				focusedInput = fluxInput;
			if(fluxDensityInput.hasFocus())
				focusedInput = fluxDensityInput;
			if(lengthInput.hasFocus())
				focusedInput = lengthInput;
			if(fieldInput.hasFocus())
				focusedInput = fieldInput;
			if(turnsInput.hasFocus())
				focusedInput = turnsInput;
			if(permeabilityInput.hasFocus())
				focusedInput = permeabilityInput;
			
			// If no input has ever had focus, focusedInput is still null here. The resulting
			// exception is caught at the end of this branch.
			Editable editable = focusedInput.getText();
			
			// Digits and the dot are appended to the end of the text wherever the cursor is. A dot
			// is dropped if the text already has one, so with "3.1" a dot press changes nothing
			// and with "3" it gives "3.".
			if ("0123456789.".contains(key)) {
				if (!key.equals(".") ||
						!editable.toString().contains(".")) {
					if ("0123456789.".contains(key) == true) {
						focusedInput.append(key);
					}
				}
			}
			switch (v.getId()) {
			// Same dispatch as in device-keyboard mode, reached through the keypad's own calc key.
			case R.id.bNSKBCalc:
				if(calculatorFieldRadio.isChecked() && calcFieldRadio.isChecked())
					calculateMagneticField();
				if(calculatorPermeabilityRadio.isChecked() && calcFieldRadio.isChecked())
					calculateFieldFromPermeability();
				if(calculatorFluxRadio.isChecked() && calcFluxDensityRadio.isChecked())
					calculateFluxDensity();
				if(calculatorPermeabilityRadio.isChecked() && calcFluxDensityRadio.isChecked())
					calculateFluxDensityFromField();
				if(calcCurrentRadio.isChecked())
					calculateCurrent();
				if(calcTurnsRadio.isChecked())
					calculateTurns();
				if(calcLengthRadio.isChecked())
					calculateLength();
				if(calcFluxRadio.isChecked())
					calculateFlux();
				if(calcAreaRadio.isChecked())
					calculateArea();
				if(calcPermeabilityRadio.isChecked())
					calculatePermeability();
				break;
			case R.id.bNSKBClear:
				clearInputs();
				break;
			case R.id.bNSKBBack:
				// Deletes the one character before the selection start. With "123" and the cursor
				// at 3 the text becomes "12"; with the cursor at 0 nothing happens.
				int cursorPosition = focusedInput.getSelectionStart();
				if (editable != null && cursorPosition > 0) {
					editable.delete(cursorPosition - 1, cursorPosition);
				}
				break;
			// Toggles a leading minus sign: "12" becomes "-12", and "-12" becomes "12". Empty text
			// is left unchanged.
			case R.id.bNSKBSign:
				String etString = focusedInput.getText().toString();
				int length = etString.length();
				if (length > 0) {
					try{
						// Exactly "0" is left unsigned, but other zero forms such as "0.0" still
						// toggle.
						if (!etString.equals("0")) {
							if (etString.charAt(0) == '-') {
								focusedInput.setText(etString.subSequence(1,length));
							} else {
								focusedInput.setText("-" + etString);
							}
							// setText puts the cursor at the start, so it is moved to the end for
							// further key presses to follow.
							focusedInput.setSelection(focusedInput.length());
						}
					}catch(IndexOutOfBoundsException e){}
				} 
				break;
			}
			}catch(Exception e){
				// Shown for any exception in keypad handling, including the null focusedInput case
				// above.
				Toast.makeText(appContext, getResources().getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
			}
		}
	}
	/***************************************CALCULATE VALUES*******************************************/
	private void calculateFlux(){
		/*Calculate flux*/
		updateAreaScale();
		// Flux = flux density × area, with area in square metres. The area scale is refreshed just
		// before parsing, so the spinner's current position applies. For example, B = 0.5 and 20
		// at position 1 give 20 × 1e-4 = 0.002 m², so flux = 0.001 Wb.
		try{
			areaValue = Double.parseDouble(areaInput.getText().toString())*areaScale;
			fluxDensityValue = Double.parseDouble(fluxDensityInput.getText().toString());
			
			resultValue = fluxDensityValue * areaValue;
			
			resultText = valueFormat.format(resultValue);
			answerNameView.setText(getResources().getString(R.string.flux));
			answerValueView.setText(resultText);
			answerSymbolView.setText(getResources().getString(R.string.webers));
			highlightAnswer();
		}catch(NumberFormatException ne){
			// Double.parseDouble throws NumberFormatException for an empty field or for text such
			// as "-" or ".", so any missing input ends here and nothing in the answer row changes.
			messageToast = Toast.makeText(getContext().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG);
			messageToast.show();
		}
	}
	
	/**
	 * Area = flux / flux density, computed in square metres with neither input scaled. The
	 * branches below choose the displayed unit.
	 */
	private void calculateArea(){
		/*Calculate area*/
		try{
			fluxValue = Double.parseDouble(fluxInput.getText().toString());
			fluxDensityValue = Double.parseDouble(fluxDensityInput.getText().toString());
			
			resultValue = fluxValue/fluxDensityValue;
			
			// Results below 1e-4 m² are shown in mm². For example, flux 1e-6 and B 0.5 give 2e-6
			// m², shown as 2 mm². Zero and negative results also fall into this branch.
			if(resultValue < Math.pow(10, -4)){
				resultText = valueFormat.format(resultValue * Math.pow(10, 6));
				answerNameView.setText("A =");
				answerValueView.setText(resultText);
				answerSymbolView.setText(getResources().getString(R.string.millimeter_sq));
			}else if(resultValue < 1 & resultValue > Math.pow(10, -5)){
				resultText = valueFormat.format(resultValue * Math.pow(10, 4));
				answerNameView.setText("A =");
				answerValueView.setText(resultText);
				answerSymbolView.setText(getResources().getString(R.string.centimeter_sq));
			}else{
				// Results of 1 m² or more, and an infinite quotient from a zero flux density, are
				// shown in m² unscaled.
				resultText = valueFormat.format(resultValue);
				answerNameView.setText("A =");
				answerValueView.setText(resultText);
				answerSymbolView.setText(getResources().getString(R.string.meter_sq));
			}

			highlightAnswer();
		}catch(NumberFormatException ne){
			messageToast = Toast.makeText(getContext().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG);
			messageToast.show();
		}
	}
	
	/**
	 * B = H × μ with both inputs unscaled. For example, H = 1000 and μ = 0.002 give 2 T.
	 */
	private void calculateFluxDensityFromField(){
		/*calculate flux density*/
		try{
			fieldValue = Double.parseDouble(fieldInput.getText().toString());
			permeabilityValue = Double.parseDouble(permeabilityInput.getText().toString());
			resultValue = fieldValue * permeabilityValue;
			
			resultText = valueFormat.format(resultValue);
			answerNameView.setText("B =");
			answerValueView.setText(resultText);
			answerSymbolView.setText(getResources().getString(R.string.teslas));
			highlightAnswer();
		}catch(NumberFormatException ne){
			messageToast = Toast.makeText(getContext().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG);
			messageToast.show();
		}
	}
	
	/**
	 * H = B / μ. For example, B = 2 and μ = 0.002 give 1000. A zero permeability yields an
	 * infinite or NaN double, not an exception, so no toast appears.
	 */
	private void calculateFieldFromPermeability(){
		/*Calculate field*/
		try{
			fluxDensityValue = Double.parseDouble(fluxDensityInput.getText().toString());
			permeabilityValue = Double.parseDouble(permeabilityInput.getText().toString());
			
			resultValue = fluxDensityValue/permeabilityValue;
			
			resultText = valueFormat.format(resultValue);
			answerNameView.setText("H =");
			answerValueView.setText(resultText);
			answerSymbolView.setText(getResources().getString(R.string.amp_t_meter));
			highlightAnswer();
		}catch(NumberFormatException ne){
			messageToast = Toast.makeText(getContext().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG);
			messageToast.show();
		}
	}
	
	/**
	 * μ = B / H. For example, B = 2 and H = 1000 give 0.002.
	 */
	private void calculatePermeability(){
		/*Calculate permeability*/
		try{
			fieldValue = Double.parseDouble(fieldInput.getText().toString());
			fluxDensityValue = Double.parseDouble(fluxDensityInput.getText().toString());
			
			resultValue = fluxDensityValue/fieldValue;
			
			resultText = valueFormat.format(resultValue);
			answerNameView.setText(getResources().getString(R.string.perm));
			answerValueView.setText(resultText);
			answerSymbolView.setText(getResources().getString(R.string.tesla_meter_amp));
			highlightAnswer();
		}catch(NumberFormatException ne){
			messageToast = Toast.makeText(getContext().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG);
			messageToast.show();
		}
	}
	
	/**
	 * B = flux / area, with area converted to square metres first. For example, flux 0.001 with 20
	 * at area position 1 gives 0.001 / 0.002 = 0.5 T.
	 */
	private void calculateFluxDensity(){
		/*Calculate flux density*/
		updateAreaScale();
		try{
			fluxValue = Double.parseDouble(fluxInput.getText().toString());
			areaValue = Double.parseDouble(areaInput.getText().toString())*areaScale;
			
			// A zero area makes the quotient infinite or NaN without throwing, so the formatted
			// value is shown rather than the missing-input toast.
			resultValue = fluxValue/areaValue;
			
			resultText = valueFormat.format(resultValue);
			answerNameView.setText("B =");
			answerValueView.setText(resultText);
			answerSymbolView.setText(getResources().getString(R.string.teslas));
			highlightAnswer();
		}catch(NumberFormatException ne){
			messageToast = Toast.makeText(getContext().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG);
			messageToast.show();
		}
	}
	
	/**
	 * I = H × l / N, with l converted to metres by the length spinner. For example, H = 100, 50 at
	 * length position 1 (0.5 m) and N = 10 give 5.
	 */
	private void calculateCurrent(){
		/*Calculate current*/
		updateLengthScale();
		try{
			fieldValue = Double.parseDouble(fieldInput.getText().toString());
			lengthValue = Double.parseDouble(lengthInput.getText().toString())*lengthScale;
			turnsValue = Double.parseDouble(turnsInput.getText().toString());
			
			resultValue = (fieldValue*lengthValue)/turnsValue;
			
			// SiFullPrefix supplies the displayed number through signedText() and a prefix through
			// getPrefix(), which is written before the ampere symbol.
			SiFullPrefix result = new SiFullPrefix(resultValue);
			answerNameView.setText("I =");
			answerValueView.setText(result.signedText());
			answerSymbolView.setText(result.getPrefix() + "A");
			highlightAnswer();
		}catch(NumberFormatException ne){
			messageToast = Toast.makeText(getContext().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG);
			messageToast.show();
		}
	}
	
	/**
	 * l = I × N / H. updateLengthScale is not called because length is the output here. The
	 * current is multiplied by the current spinner's multiplier before use.
	 */
	private void calculateLength(){
		/*Calculate length*/
		try{
			// The multiplier is read inside the try, so a NumberFormatException from it also leads
			// to the missing-input toast.
			currentPrefixReader = new SiPrefixMultiplier(currentSpinner);
			currentScale = currentPrefixReader.getMultiplier();
			fieldValue = Double.parseDouble(fieldInput.getText().toString());
			currentValue = Double.parseDouble(currentInput.getText().toString())*currentScale;
			turnsValue = Double.parseDouble(turnsInput.getText().toString());
			
			resultValue = (currentValue*turnsValue)/fieldValue;
			
			// Results below 0.01 m are shown in mm: with current multiplier 1, I = 2, N = 1 and H
			// = 1000 give 0.002 m, shown as 2 mm. Results from 0.01 up to just under 1 m are shown
			// in cm: I = 2, N = 100, H = 1000 give 0.2 m, shown as 20 cm. Anything else is shown
			// in metres.
			if(resultValue < Math.pow(10, -2)){
				resultText = valueFormat.format(resultValue * Math.pow(10, 3));
				answerNameView.setText("l =");
				answerValueView.setText(resultText);
				answerSymbolView.setText("mm");
			}else if(resultValue < 1 & resultValue > Math.pow(10, -3)){
				resultText = valueFormat.format(resultValue * Math.pow(10, 2));
				answerNameView.setText("l =");
				answerValueView.setText(resultText);
				answerSymbolView.setText("cm");
			}else{
				resultText = valueFormat.format(resultValue);
				answerNameView.setText("l =");
				answerValueView.setText(resultText);
				answerSymbolView.setText("m");
			}
			
			highlightAnswer();
			
		}catch(NumberFormatException ne){
			messageToast = Toast.makeText(getContext().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG);
			messageToast.show();
		}
	}
	
	/**
	 * N = H × l / I, with length scaled by the length spinner and current by the current spinner.
	 * The turn count is shown as a plain decimal, not rounded to a whole number.
	 */
	private void calculateTurns(){
		/*Calculate turns*/
		updateLengthScale();
		try{
			currentPrefixReader = new SiPrefixMultiplier(currentSpinner);
			currentScale = currentPrefixReader.getMultiplier();
			fieldValue = Double.parseDouble(fieldInput.getText().toString());
			currentValue = Double.parseDouble(currentInput.getText().toString())*currentScale;
			lengthValue = Double.parseDouble(lengthInput.getText().toString())*lengthScale;
			
			resultValue = (fieldValue*lengthValue)/currentValue;
			
			resultText = valueFormat.format(resultValue);
			answerNameView.setText("N =");
			answerValueView.setText(resultText);
			answerSymbolView.setText(getResources().getString(R.string.turns));
			highlightAnswer();
		}catch(NumberFormatException ne){
			messageToast = Toast.makeText(getContext().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG);
			messageToast.show();
		}
	}
	
	/**
	 * H = I × N / l. With current multiplier 1, I = 2, N = 100 and 50 at length position 1 (0.5 m)
	 * give 400 A/m.
	 */
	private void calculateMagneticField(){
		/*Calculate magnetic field strength*/
		updateLengthScale();
		try{
			currentPrefixReader = new SiPrefixMultiplier(currentSpinner);
			currentScale = currentPrefixReader.getMultiplier();
			currentValue = Double.parseDouble(currentInput.getText().toString())*currentScale;
			turnsValue = Double.parseDouble(turnsInput.getText().toString());
			lengthValue = Double.parseDouble(lengthInput.getText().toString())*lengthScale;
			resultValue = (currentValue*turnsValue)/lengthValue;
			
			resultText = valueFormat.format(resultValue);
			answerNameView.setText("H =");
			answerValueView.setText(resultText);
			answerSymbolView.setText(getResources().getString(R.string.amp_t_meter));
			highlightAnswer();
		}catch(NumberFormatException ne){
			messageToast = Toast.makeText(getContext().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG);
			messageToast.show();
		}
	}
	
	/**************************UTILITY FUNCTIONS*******************************************/
	
	/*get spinner value for scaling*/
	private void updateAreaScale(){
		// Map the area spinner position (m², cm², mm²) to a multiplier to square metres: position
		// 0 gives 1, 1 gives 1e-4, 2 gives 1e-6. Typing 5 at position 1 gives 5e-4. Any other position
		// leaves areaScale unchanged, which is 0 before its first assignment.
		if(areaSpinner.getSelectedItemPosition() == 0)
			areaScale = 1;
		if(areaSpinner.getSelectedItemPosition() == 1)
			areaScale = Math.pow(10, -4);
		if(areaSpinner.getSelectedItemPosition() == 2)
			areaScale = Math.pow(10, -6);
	}
	
	/**
	 * Maps length spinner position to a multiplier: 0 gives 1e-3, 1 gives 1e-2 and 2 gives 1, so
	 * 250 at position 0 becomes 0.25. Any other position leaves lengthScale unchanged.
	 */
	private void updateLengthScale(){
		if(lengthSpinner.getSelectedItemPosition() == 0)
			lengthScale = Math.pow(10, -3);
		if(lengthSpinner.getSelectedItemPosition() == 1)
			lengthScale = Math.pow(10, -2);
		if(lengthSpinner.getSelectedItemPosition() == 2)
			lengthScale = 1;
	}
	
	/*Reset visible views*/
	private void hideAllResults(){
		// Used when the calculator changes. It hides every label, input, spinner, the prompt and
		// the keypad, so nothing shows until a quantity radio is checked.
		fluxLabel.setVisibility(View.GONE);
		areaLabel.setVisibility(View.GONE);
		fieldLabel.setVisibility(View.GONE);
		currentLabel.setVisibility(View.GONE);
		turnsLabel.setVisibility(View.GONE);
		lengthLabel.setVisibility(View.GONE);
		fluxDensityLabel.setVisibility(View.GONE);
		permeabilityLabel.setVisibility(View.GONE);
		webersLabel.setVisibility(View.GONE);
		ampTurnMeterLabel.setVisibility(View.GONE);
		turnsValueLabel.setVisibility(View.GONE);
		teslasLabel.setVisibility(View.GONE);
		teslaMeterAmpLabel.setVisibility(View.GONE);
		enterValuesView.setVisibility(View.GONE);
		keypadTable.setVisibility(View.GONE);
		
		fieldInput.setVisibility(View.GONE);
		currentInput.setVisibility(View.GONE);
		turnsInput.setVisibility(View.GONE);
		lengthInput.setVisibility(View.GONE);
		fluxDensityInput.setVisibility(View.GONE);
		permeabilityInput.setVisibility(View.GONE);
		fluxInput.setVisibility(View.GONE);
		areaInput.setVisibility(View.GONE);
		
		areaSpinner.setVisibility(View.GONE);
		currentSpinner.setVisibility(View.GONE);
		lengthSpinner.setVisibility(View.GONE);
		
		// The listener is detached around clearCheck so the uncheck does not call
		// onCheckedChanged, then reattached so later quantity choices are handled.
		calcModeGroup.setOnCheckedChangeListener(null);
		calcModeGroup.clearCheck();
		calcModeGroup.setOnCheckedChangeListener(this);

		
		// Also hides the calc and clear buttons, so no calculation can be started until
		// updateKeypadVisibility runs for a chosen quantity.
		hideKeypadButtons();
	}
	
	/*Clear text fields and reset spinners*/
	private void clearInputs(){
		// Empties all eight inputs, including hidden ones, so a hidden field cannot keep a value
		// from an earlier mode.
		fluxInput.setText("");
		currentInput.setText("");
		areaInput.setText("");
		fluxDensityInput.setText("");
		lengthInput.setText("");
		fieldInput.setText("");
		permeabilityInput.setText("");
		turnsInput.setText("");
		// Spinners return to their starting positions. Length position 2 matches the unscaled
		// multiplier, and the current spinner is reset to position 8.
		areaSpinner.setSelection(0);
		currentSpinner.setSelection(8);
		lengthSpinner.setSelection(2);
		
		/*Reset result text and background*/
		answerNameView.setText("");
		answerValueView.setText("");
		answerSymbolView.setText("");
		// Removes the highlight, because defaultBackground is 0.
		answerRow.setBackgroundResource(defaultBackground);
	}
	
	private void highlightAnswer(){
		// Marks the answer row as holding a fresh result; clearInputs undoes this.
		answerRow.setBackgroundResource(highlightBackground);
	}
	
	/**
	 * Hides the keypad and both device-keyboard buttons together, leaving no calculate control on
	 * screen.
	 */
	private void hideKeypadButtons(){
		keypadTable.setVisibility(View.GONE);
		calcButton.setVisibility(View.GONE);
		clearButton.setVisibility(View.GONE);
	}

	/**
	 * Registered only in keypad mode. Each input case sets its input type to TYPE_NULL while
	 * passing on the touch, so the tap moves focus and cursor without opening the soft keyboard.
	 * It then restores the original type, requests focus and puts the cursor at the end of the
	 * text.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		/*Hide soft keyboard for active EditText*/
		switch(v.getId()){
		case R.id.etMagArea:
			int inType = areaInput.getInputType();
			// The original type is saved first and restored after the event, so the input keeps
			// its numeric type for later use.
			areaInput.setInputType(InputType.TYPE_NULL);
			areaInput.onTouchEvent(event);
			areaInput.setInputType(inType);
			areaInput.requestFocus();
			// Putting the cursor at the end keeps it in line with the keypad, which appends digits
			// rather than inserting at the cursor.
			areaInput.setSelection(areaInput.getText().length());
			break;
		case R.id.etMagCurrent:
			int inType1 = currentInput.getInputType();
			currentInput.setInputType(InputType.TYPE_NULL);
			currentInput.onTouchEvent(event);
			currentInput.setInputType(inType1);
			currentInput.requestFocus();
			currentInput.setSelection(currentInput.getText().length());
			break;
		case R.id.etMagField:
			int inType2 = fieldInput.getInputType();
			fieldInput.setInputType(InputType.TYPE_NULL);
			fieldInput.onTouchEvent(event);
			fieldInput.setInputType(inType2);
			fieldInput.requestFocus();
			fieldInput.setSelection(fieldInput.getText().length());
			break;
		case R.id.etMagFlux:
			int inType3 = fluxInput.getInputType();
			fluxInput.setInputType(InputType.TYPE_NULL);
			fluxInput.onTouchEvent(event);
			fluxInput.setInputType(inType3);
			fluxInput.requestFocus();
			fluxInput.setSelection(fluxInput.getText().length());
			break;
		case R.id.etMagFluxDensity:
			int inType4 = fluxDensityInput.getInputType();
			fluxDensityInput.setInputType(InputType.TYPE_NULL);
			fluxDensityInput.onTouchEvent(event);
			fluxDensityInput.setInputType(inType4);
			fluxDensityInput.requestFocus();
			fluxDensityInput.setSelection(fluxDensityInput.getText().length());
			break;
		case R.id.etMagLength:
			int inType5 = lengthInput.getInputType();
			lengthInput.setInputType(InputType.TYPE_NULL);
			lengthInput.onTouchEvent(event);
			lengthInput.setInputType(inType5);
			lengthInput.requestFocus();
			lengthInput.setSelection(lengthInput.getText().length());
			break;
		case R.id.etMagPermeability:
			int inType6 = permeabilityInput.getInputType();
			permeabilityInput.setInputType(InputType.TYPE_NULL);
			permeabilityInput.onTouchEvent(event);
			permeabilityInput.setInputType(inType6);
			permeabilityInput.requestFocus();
			permeabilityInput.setSelection(permeabilityInput.getText().length());
			break;
		case R.id.etMagTurns:
			int inType7 = turnsInput.getInputType();
			turnsInput.setInputType(InputType.TYPE_NULL);
			turnsInput.onTouchEvent(event);
			turnsInput.setInputType(inType7);
			turnsInput.requestFocus();
			turnsInput.setSelection(turnsInput.getText().length());
			break;
		}
		// Returning true consumes the touch, so the input's default handling does not run a second
		// time and open the keyboard.
		return true;
	}
	
	/**
	 * Called by every quantity case. Device-keyboard mode shows the calc and clear buttons and
	 * hides the keypad; keypad mode does the reverse, because the keypad has its own calc and
	 * clear keys.
	 */
	private void updateKeypadVisibility(){
		if(useDeviceKeyboard){
			keypadTable.setVisibility(View.GONE);
			calcButton.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
		}
		
		if(!useDeviceKeyboard){
			keypadTable.setVisibility(View.VISIBLE);
			calcButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
		}
	}
}
