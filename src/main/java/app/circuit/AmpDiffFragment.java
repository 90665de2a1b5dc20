/*
 * Computes the output voltage of a differential op-amp stage, or the gain of its inverting or
 * non-inverting half, from six input fields that are each scaled by a unit-prefix spinner.
 * initViews wires every view and registers the fragment as the listener for the radio group, the
 * buttons and, in keypad mode, the fields' touches. A radio choice sets which inputs show, picks
 * the input controls and clears everything. Calc then checks the radio buttons and runs the
 * matching calc method, which parses the fields, multiplies them by the spinner multipliers and
 * writes the answer row. The keyboard choice is read once from shared preferences and steers both
 * onClick and touch handling.
 */
package app.circuit;

import android.app.Activity;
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

/**
 * The fragment is its own listener for radio changes, clicks and touches, so each handler
 * dispatches on the view or radio id.
 */
public class AmpDiffFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, View.OnTouchListener {

	private View rootView;
	private Context context;
	private Spinner spinnerV1, spinnerV2, spinnerRf, spinnerRg, spinnerR1, spinnerR2;
	/**
	 * Resistances after scaling by their spinner multipliers; each calc method overwrites them, so
	 * they hold only the last calculation's inputs.
	 */
	private double rf, rg, r1, r2;
	/**
	 * Resistor multipliers read from the spinners at the start of each calc, before the parsed
	 * text is multiplied by them.
	 */
	private double rfs, rgs, r1s, r2s;
	private DecimalFormat gainFormat;
	private SiPrefixMultiplier prefValue;
	private RadioButton rbVout, rbGainInv, rbGainNonInv;
	private EditText etV1, etV2, etRf, etRg, etR1, etR2;
	private TextView tvEnterValues, tvV1, tvV2, tvRf, tvRg, tvR1, tvR2;
	/**
	 * Read once in initViews and defaulting to true; true routes input through the system keyboard
	 * and the basic Clear/Calc buttons, false through the on-screen keypad.
	 */
	private boolean useDeviceKeyboard;
	private TableLayout numberKeyboard;
	private Button calcButton, clearButton;
	private TextView ansName, ansValue, ansSymbol;
	/**
	 * msg holds the enter-all-fields text shown when a field fails to parse; result holds the last
	 * formatted gain.
	 */
	private String msg, result;
	private TableRow answerRow;
	/**
	 * highlight is a drawable id; normal is 0, which setBackgroundResource treats as removing the
	 * background.
	 */
	private int highlight, normal;
	/**
	 * The field the keypad writes to, found from focus on each keypad click; it keeps its last
	 * value when no field has focus, and is null until a focused field is first found.
	 */
	private EditText focusedEdit;

	/**
	 * Sets up the fragment's user interface and assigns values.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to container, since the fragment manager attaches the
		// returned view.
		rootView = inflater.inflate(R.layout.amp_differential, container, false);
		// Must run after inflation, because initViews looks up every view inside rootView.
		initViews();
		return rootView;
	}

	/**
	 * This method is called for every selection on the radio group, and controls the visible components on the UI.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// Switch between radio button choices.
		switch(checkedId){
			// Vout needs all six inputs, so every label, field and voltage spinner is shown; the
			// resistor spinners are shown after the switch.
			case R.id.rbAmpDiffVout:
				tvEnterValues.setVisibility(View.VISIBLE);
    			tvV1.setVisibility(View.VISIBLE);
    			tvV2.setVisibility(View.VISIBLE);
    			tvRf.setVisibility(View.VISIBLE);	
    			tvRg.setVisibility(View.VISIBLE);	
    			tvR1.setVisibility(View.VISIBLE);	
    			tvR2.setVisibility(View.VISIBLE);	
    			etV1.setVisibility(View.VISIBLE);	
    			etV2.setVisibility(View.VISIBLE);	
    			etRf.setVisibility(View.VISIBLE);	
    			etRg.setVisibility(View.VISIBLE);	
    			etR1.setVisibility(View.VISIBLE);	
    			etR2.setVisibility(View.VISIBLE);
    			spinnerV1.setVisibility(View.VISIBLE);
    			spinnerV2.setVisibility(View.VISIBLE);
			break;// of Vout
			
			// Inverting gain uses only Rf and R1, so the other inputs and spinners are hidden, and
			// the case returns early so the shared code after the switch can't make all four
			// resistor spinners visible again.
			case R.id.rbAmpDiffGainInv:
    			tvEnterValues.setVisibility(View.VISIBLE);
    			tvV1.setVisibility(View.GONE);
    			tvV2.setVisibility(View.GONE);
    			tvRf.setVisibility(View.VISIBLE);	
    			tvRg.setVisibility(View.GONE);	
    			tvR1.setVisibility(View.VISIBLE);	
    			tvR2.setVisibility(View.GONE);	
    			etV1.setVisibility(View.GONE);	
    			etV2.setVisibility(View.GONE);	
    			etRf.setVisibility(View.VISIBLE);	
    			etRg.setVisibility(View.GONE);	
    			etR1.setVisibility(View.VISIBLE);	
    			etR2.setVisibility(View.GONE);
    			spinnerV1.setVisibility(View.GONE);
    			spinnerV2.setVisibility(View.GONE);
    			spinnerRf.setVisibility(View.VISIBLE);
    			spinnerRg.setVisibility(View.GONE);
    			spinnerR1.setVisibility(View.VISIBLE);
    			spinnerR2.setVisibility(View.GONE);
    			// Repeats the shared tail after the switch, because the early return skips it.
    			updateKeyboardVisibility();
    			tvEnterValues.setVisibility(View.VISIBLE);
    			clearFields();
			return;// of Inverting Gain
			
			// Non-inverting gain uses the four resistors but no voltages; it breaks rather than
			// returns, so the code below shows all resistor spinners.
			case R.id.rbAmpDiffGainNonInv:
				tvEnterValues.setVisibility(View.VISIBLE);
    			tvV1.setVisibility(View.GONE);
    			tvV2.setVisibility(View.GONE);
    			tvRf.setVisibility(View.VISIBLE);	
    			tvRg.setVisibility(View.VISIBLE);	
    			tvR1.setVisibility(View.VISIBLE);	
    			tvR2.setVisibility(View.VISIBLE);	
    			etV1.setVisibility(View.GONE);	
    			etV2.setVisibility(View.GONE);	
    			etRf.setVisibility(View.VISIBLE);	
    			etRg.setVisibility(View.VISIBLE);	
    			etR1.setVisibility(View.VISIBLE);	
    			etR2.setVisibility(View.VISIBLE);
    			spinnerV1.setVisibility(View.GONE);
    			spinnerV2.setVisibility(View.GONE);
			break;// of Non-Inverting Gain

			// An unknown id changes nothing, not even the fields.
			default:
			return;
		}

		// Show all resistor spinner boxes
		spinnerRf.setVisibility(View.VISIBLE);
		spinnerRg.setVisibility(View.VISIBLE);
		spinnerR1.setVisibility(View.VISIBLE);
		spinnerR2.setVisibility(View.VISIBLE);
		// Here the keypad or the basic Clear/Calc buttons become visible, since initViews hides
		// the keypad until a choice is made.
		updateKeyboardVisibility();
		tvEnterValues.setVisibility(View.VISIBLE);
		// Clearing on each switch drops the inputs and any answer from the previous mode.
		clearFields();
	} // of onCheckedChanged()

	/**
	 * The method determines which button is pressed.
	 */
	@Override
	public void onClick(View v) {

		// Using the device keyboard
		if (useDeviceKeyboard == true){ // Show device keyboard

			// Clear or compute values when a button is pressed
			switch(v.getId()){
				// In device-keyboard mode only the basic Clear and Calc ids are handled; keypad
				// ids match no case and fall through.
				case R.id.bBasicClear: clearFields(); break;
				case R.id.bBasicCalc:
					// A RadioGroup keeps at most one button checked, so at most one calc runs;
					// with none checked, Calc does nothing.
					if (rbVout.isChecked()==true) calcVout();
					if (rbGainInv.isChecked()==true) calcInvertingGain();
					if (rbGainNonInv.isChecked()==true) calcNonInvertingGain();
				break;
			}// of switch
		}// of device keyboard

		// Using the numeric keyboard
		if (useDeviceKeyboard == false){ // Show numeric keyboard

		// Any exception here ends in the select-known-value toast, such as a failed cast of a
		// non-Button view or focusedEdit still being null because no field has had focus.
		try {
    		// Determine which button was pressed
			Button btn = (Button) v;
			// The button's label drives digit entry, so a digit button's text must be exactly that
			// digit.
			String num = btn.getText().toString();

			// Determine which EditText has focus
        	if (etV1.hasFocus()) focusedEdit = etV1;
        	if (etV2.hasFocus()) focusedEdit = etV2;
        	if (etRf.hasFocus()) focusedEdit = etRf;
        	if (etRg.hasFocus()) focusedEdit = etRg;
        	if (etR1.hasFocus()) focusedEdit = etR1;
        	if (etR2.hasFocus()) focusedEdit = etR2;
    		// Taken before the switch, so Back deletes from this same text.
    		Editable editable = focusedEdit.getText();

    		// Append digits, allowing only one decimal point
        	if ("0123456789.".contains(num)==true){
        		if (num.equals(".")==false || editable.toString().contains(".")==false){
        			if ("0123456789.".contains(num)) focusedEdit.append(num);
        		}
        	}

        	// Other buttons 
        	switch(v.getId()){

	        	// Back
        		case R.id.bNSKBBack:
					// Unlike appends, Back deletes the character before the cursor; at position 0
					// nothing is deleted.
					int cursorPos = focusedEdit.getSelectionStart();
					if (editable!=null && cursorPos > 0) {
						editable.delete(cursorPos-1,cursorPos);
					}
				break;

				// +/-
				case R.id.bNSKBSign:
					// The sign toggles by adding or removing a leading minus: "12" becomes "-12"
					// and "-12" becomes "12". Empty text and exactly "0" are left alone, and the
					// cursor then moves to the end.
					String val = focusedEdit.getText().toString();
					int valLength = val.length();
					if (valLength>0){				
						try {
							if (val.equals("0")==false){
								if (val.charAt(0) == '-'){
									focusedEdit.setText(val.subSequence(1, valLength));
								} else {
									val = "-" + val;
									focusedEdit.setText(val);
								}
								focusedEdit.setSelection(focusedEdit.length());
							}
						} catch (IndexOutOfBoundsException e) {}// EditText is empty
					}// of + -
				break;

	        	case R.id.bNSKBClear: clearFields(); break;

	        	// Keypad Calc runs the same selection as the basic Calc in the device-keyboard
	        	// branch.
	        	case R.id.bNSKBCalc:
					if (rbVout.isChecked()==true) calcVout();
					if (rbGainInv.isChecked()==true) calcInvertingGain();
					if (rbGainNonInv.isChecked()==true) calcNonInvertingGain();
				break;     			
			}// of Switch
		}catch (Exception e) {
			// This local msg shadows the field, so the toast shows a different text from the calc
			// methods' parse error.
			String msg = getString(R.string.select_known_value);
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
		} // of numeric keyboard
	} // of onClick()

	/**
	 * This method calculates Vout for a differential amplifier.
	 */
	private void calcVout(){
		
		try{
			// Check voltage units
			prefValue = new SiPrefixMultiplier(spinnerV1);
			double v1s = prefValue.getMultiplier();
			prefValue = new SiPrefixMultiplier(spinnerV2);
			double v2s = prefValue.getMultiplier();

			// Check resistor units
			prefValue = new SiPrefixMultiplier(spinnerRf);
			rfs = prefValue.getMultiplier();
			prefValue = new SiPrefixMultiplier(spinnerRg);
			rgs = prefValue.getMultiplier();
			prefValue = new SiPrefixMultiplier(spinnerR1);
			r1s = prefValue.getMultiplier();
			prefValue = new SiPrefixMultiplier(spinnerR2);
			r2s = prefValue.getMultiplier();

			// An empty field, or one holding only "." or "-", makes parseDouble throw
			// NumberFormatException; the catch shows msg and no answer is written.
			double v1 = Double.parseDouble(etV1.getText().toString()) * v1s; 
			double v2 = Double.parseDouble(etV2.getText().toString()) * v2s; 

			rf = Double.parseDouble(etRf.getText().toString()) * rfs; //feedback
			rg = Double.parseDouble(etRg.getText().toString()) * rgs;
			r1 = Double.parseDouble(etR1.getText().toString()) * r1s;
			r2 = Double.parseDouble(etR2.getText().toString()) * r2s;

			// Vout = V2·(Rg/(Rg+R2))·(R1+Rf)/R1 − V1·Rf/R1. With Rf = Rg = 10000, R1 = R2 = 1000,
			// V1 = 1 and V2 = 2: invTerm = 10, posTerm = 2·(10/11)·11 = 20, so Vout = 10; with V2
			// = 1 the terms cancel to 0. A zero resistance gives infinity or NaN rather than an
			// exception, since these are double operations.
			double gTerm = rf/r1;
			double invTerm = (v1 * gTerm);
			double posTerm = (v2*(rg/(rg+r2))*(r1+rf)/r1);
			double vout = posTerm - invTerm;
			// SiFullPrefix gives the signed number to show and a prefix, and the symbol appends
			// "V" to that prefix.
			SiFullPrefix voutPrefixed = new SiFullPrefix(vout);
			
			ansName.setText("Vout =");
			ansValue.setText(voutPrefixed.signedText());
			ansSymbol.setText(voutPrefixed.getPrefix() + "V");
			// Reached only after every field parsed, so the row is highlighted only when an answer
			// was written.
			highlightAnswer();
		} catch (NumberFormatException e) {
			Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_LONG).show();
		}
	} // of calcVout()

	/**
	 * This method calculates Av for an inverting amplifier.
	 */
	private void calcInvertingGain(){
		
		try{
			// Resistor spinner values
			prefValue = new SiPrefixMultiplier(spinnerRf);
			rfs = prefValue.getMultiplier();
			prefValue = new SiPrefixMultiplier(spinnerR1);
			r1s = prefValue.getMultiplier();
			// Resistor values
			rf = Double.parseDouble(etRf.getText().toString()) * rfs;//feedback
			r1 = Double.parseDouble(etR1.getText().toString()) * r1s;
			
			// Inverting gain is −Rf/R1: Rf = 10000 and R1 = 1000 give −10, shown as "-10". Only
			// the ratio matters, so the same prefix on both spinners leaves the gain unchanged.
			double gain = - (rf/r1);
			// "##.####" rounds to at most four decimals and drops trailing zeros; because it
			// requires no integer digit, a gain of 1/3 shows as ".3333".
			result = gainFormat.format(gain);
			ansName.setText("A =");
			ansValue.setText(result);
			highlightAnswer();
		} catch (NumberFormatException e) {
			Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_LONG).show();
		}
	} // of calcInvertingGain()

	/**
	 * This method calculates Av for a non-inverting amplifier.
	 */
	private void calcNonInvertingGain(){
		
		try{
			// Resistor spinner values
			prefValue = new SiPrefixMultiplier(spinnerRf);
			rfs = prefValue.getMultiplier();
			prefValue = new SiPrefixMultiplier(spinnerRg);
			rgs = prefValue.getMultiplier();
			prefValue = new SiPrefixMultiplier(spinnerR1);
			r1s = prefValue.getMultiplier();
			prefValue = new SiPrefixMultiplier(spinnerR2);
			r2s = prefValue.getMultiplier();

			rf = Double.parseDouble(etRf.getText().toString()) * rfs;//feedback
			rg = Double.parseDouble(etRg.getText().toString()) * rgs;
			r1 = Double.parseDouble(etR1.getText().toString()) * r1s;
			r2 = Double.parseDouble(etR2.getText().toString()) * r2s;

			// Non-inverting gain is ((Rf+R1)/R1)·(Rg/(Rg+R2)), the same factor calcVout applies to
			// V2: Rf = Rg = 10000 and R1 = R2 = 1000 give 11·(10/11) = 10.
			double gainTerm1 = (rf+r1)/r1;
			double gainTerm2 = rg/(rg+r2);

			double gain = gainTerm1 * gainTerm2;

			// ansSymbol is not set here, so a gain shows no unit; the clear on each mode switch
			// removes any "V" left by calcVout.
			result = gainFormat.format(gain);
			ansName.setText("A =");
			ansValue.setText(result);
			highlightAnswer();
		} catch (NumberFormatException e) {
			Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_LONG).show();
		}
	} // of calcNonInvertingGain()

	/**
	 * Clears the input fields and the answer, resets the unit spinners and removes the answer highlight.
	 */
	private void clearFields(){
		// Hidden fields are emptied too, so a later switch to Vout starts blank.
		etV1.setText("");
		etV2.setText("");
		etRf.setText("");
		etRg.setText("");
		etR1.setText("");
		etR2.setText("");
		ansName.setText("");
		ansValue.setText("");
		ansSymbol.setText("");
		// Every unit spinner goes back to position 8 of its list, for voltages and resistances
		// alike.
		spinnerV1.setSelection(8);
		spinnerV2.setSelection(8);
		spinnerRf.setSelection(8);
		spinnerRg.setSelection(8);
		spinnerR1.setSelection(8);
		spinnerR2.setSelection(8);
		// Resource 0 removes the background, undoing highlightAnswer.
		answerRow.setBackgroundResource(normal);
	} // of clearFields()

	/**
	 * Highlights the answer row.
	 */
	private void highlightAnswer(){
		answerRow.setBackgroundResource(highlight);
	} // of highlightAnswer()

    /**
     * Finds views by id.
     */
    private void initViews(){

    	// The activity serves as the context for adapters and toasts; this runs inside
    	// onCreateView, while the fragment is attached.
    	context = getActivity();
    	SharedPreferences sharedPrefs = getActivity().getSharedPreferences("sharedPrefs", Activity.MODE_PRIVATE);
		// Read once per view creation, so a changed preference takes effect only when the view is
		// created again.
		useDeviceKeyboard = sharedPrefs.getBoolean("useDeviceKeyboard", true);

		// Set the circuit image
		ImageView ivCircuitImage = (ImageView) rootView.findViewById(R.id.ivAmpDiff);
		ivCircuitImage.setImageResource(R.drawable.amp_diff);

    	// TextViews
    	tvEnterValues = (TextView) rootView.findViewById(R.id.tvAmpDiffEnterValues);
		tvV1 = (TextView) rootView.findViewById(R.id.tvAmpDiffV1);
		tvV2 = (TextView) rootView.findViewById(R.id.tvAmpDiffV2);
		tvRf = (TextView) rootView.findViewById(R.id.tvAmpDiffRf);
		tvRg = (TextView) rootView.findViewById(R.id.tvAmpDiffRg);
		tvR1 = (TextView) rootView.findViewById(R.id.tvAmpDiffR1);
		tvR2 = (TextView) rootView.findViewById(R.id.tvAmpDiffR2);
		ansName = (TextView) rootView.findViewById(R.id.tvAmpDiffAnsName);
		ansValue = (TextView) rootView.findViewById(R.id.tvAmpDiffAnsValue);
		ansSymbol = (TextView) rootView.findViewById(R.id.tvAmpDiffAnsSymbol);

		// EditText boxes
		etV1 = (EditText) rootView.findViewById(R.id.etAmpDiffV1);
		etV2 = (EditText) rootView.findViewById(R.id.etAmpDiffV2);
		etRf = (EditText) rootView.findViewById(R.id.etAmpDiffRf);
		etRg = (EditText) rootView.findViewById(R.id.etAmpDiffRg);
		etR1 = (EditText) rootView.findViewById(R.id.etAmpDiffR1);
		etR2 = (EditText) rootView.findViewById(R.id.etAmpDiffR2);
		
		// Override the keyboard and instead show the numeric keypad
		if (useDeviceKeyboard == false){
	    	etV1.setOnTouchListener(this);
	    	etV2.setOnTouchListener(this);
	    	etRf.setOnTouchListener(this);
	    	etRg.setOnTouchListener(this);
	    	etR1.setOnTouchListener(this);
	    	etR2.setOnTouchListener(this);
		}

		// Spinner boxes
		spinnerV1 = (Spinner) rootView.findViewById(R.id.spAmpDiffV1);
		spinnerV2 = (Spinner) rootView.findViewById(R.id.spAmpDiffV2);
		spinnerRf = (Spinner) rootView.findViewById(R.id.spAmpDiffRf);
		spinnerRg = (Spinner) rootView.findViewById(R.id.spAmpDiffRg);
		spinnerR1 = (Spinner) rootView.findViewById(R.id.spAmpDiffR1);
		spinnerR2 = (Spinner) rootView.findViewById(R.id.spAmpDiffR2);
		// Both voltage spinners share one adapter over the volt_range array, and the four resistor
		// spinners share another over resistance_range.
		String [] voltRangeInputs = getResources().getStringArray(R.array.volt_range);
		ArrayAdapter<String> voltRangeAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item, voltRangeInputs); 
		voltRangeAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		spinnerV1.setAdapter(voltRangeAdapter);
		spinnerV2.setAdapter(voltRangeAdapter);

		String [] resistorRangeInputs = getResources().getStringArray(R.array.resistance_range);
		ArrayAdapter<String> resistanceAdapter = new ArrayAdapter<String>(context,R.layout.spinner_text_item,resistorRangeInputs);
		resistanceAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		spinnerRg.setAdapter(resistanceAdapter);
		spinnerRf.setAdapter(resistanceAdapter);
		spinnerR1.setAdapter(resistanceAdapter);
		spinnerR2.setAdapter(resistanceAdapter);

		// Set up highlighted answer 
		answerRow = (TableRow) rootView.findViewById(R.id.trAns);
		highlight = R.drawable.apptheme_textfield_activated_holo_dark;
		normal = 0;

		// Buttons (Basic)
    	calcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
    	clearButton = (Button) rootView.findViewById(R.id.bBasicClear);

    	// Buttons (NSKB)
    	Button nskbCalcButton = (Button) rootView.findViewById(R.id.bNSKBCalc);
    	Button nskbClearButton = (Button) rootView.findViewById(R.id.bNSKBClear);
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
    	Button buttonBack = (Button) rootView.findViewById(R.id.bNSKBBack);
    	Button buttonSign = (Button) rootView.findViewById(R.id.bNSKBSign);

		// Keypad buttons report to onClick in both modes; while the device keyboard is in use,
		// their ids match nothing there.
		calcButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		nskbCalcButton.setOnClickListener(this);
		nskbClearButton.setOnClickListener(this);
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
		buttonBack.setOnClickListener(this);
		buttonSign.setOnClickListener(this);

    	// Radio button listener
    	RadioGroup calcGroup = (RadioGroup) rootView.findViewById(R.id.rgAmpDiffCalc);
    	// From here each radio choice drives onCheckedChanged, which calls
    	// updateKeyboardVisibility.
    	calcGroup.setOnCheckedChangeListener(this);

    	// Radio button initialization
        rbVout = (RadioButton) rootView.findViewById(R.id.rbAmpDiffVout);
        rbGainInv = (RadioButton) rootView.findViewById(R.id.rbAmpDiffGainInv);
        rbGainNonInv = (RadioButton) rootView.findViewById(R.id.rbAmpDiffGainNonInv);

    	// Error message
		msg = getString(R.string.enter_all_fields);

		// Numeric keyboard
		numberKeyboard = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
		// Stays hidden until onCheckedChanged calls updateKeyboardVisibility.
		numberKeyboard.setVisibility(View.GONE);//hide until needed

    	gainFormat = new DecimalFormat("##.####");
    } // of initViews()

	/**
	 * Shows the device or numeric keyboard based on the user's selection.
	 */
    private void updateKeyboardVisibility() {
		// The two conditions exclude each other, so either the keypad shows alone or the basic
		// Clear and Calc buttons show without it.
		if (useDeviceKeyboard == true) {// Device keyboard
			numberKeyboard.setVisibility(View.GONE);
			calcButton.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
		}// of device keyboard
		if (useDeviceKeyboard == false) {// Numeric keyboard
			numberKeyboard.setVisibility(View.VISIBLE);
			calcButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
		}// of numeric keyboard
	} // of updateKeyboardVisibility()

	/**
	 * Displays the numeric keyboard when the user touches an editable field.
	 * @param event Any touch event on the screen.
	 * @param v The view that was touched.
	 * @return Always true.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		 // Reports the touch as a click before handling it.
		 v.performClick();
		// Show numberKeyboard
		switch(v.getId()){
		case R.id.etAmpDiffV1:
			// With the input type set to TYPE_NULL while the field handles the touch, the touch
			// can focus the field and place the cursor without raising the soft keyboard; the
			// saved type is then restored. Each case repeats this for its own field.
			int inputType1 = etV1.getInputType();
			etV1.setInputType(InputType.TYPE_NULL);
			etV1.onTouchEvent(event);
			etV1.setInputType(inputType1);
			// onClick uses focus to find the field the keypad writes to.
			etV1.requestFocus();
			// Puts the cursor at the end, where keypad digits are appended.
			etV1.setSelection(etV1.getText().length());
		break;
		case R.id.etAmpDiffV2:
			int inputType2 = etV2.getInputType();
			etV2.setInputType(InputType.TYPE_NULL);
			etV2.onTouchEvent(event);
			etV2.setInputType(inputType2);
			etV2.requestFocus();
			etV2.setSelection(etV2.getText().length());
		break;
		case R.id.etAmpDiffRf:
			int inputType3 = etRf.getInputType();
			etRf.setInputType(InputType.TYPE_NULL);
			etRf.onTouchEvent(event);
			etRf.setInputType(inputType3);
			etRf.requestFocus();
			etRf.setSelection(etRf.getText().length());
		break;
		case R.id.etAmpDiffRg:
			int inputType4 = etRg.getInputType();
			etRg.setInputType(InputType.TYPE_NULL);
			etRg.onTouchEvent(event);
			etRg.setInputType(inputType4);
			etRg.requestFocus();
			etRg.setSelection(etRg.getText().length());
		break;
		case R.id.etAmpDiffR1:
			int inputType5 = etR1.getInputType();
			etR1.setInputType(InputType.TYPE_NULL);
			etR1.onTouchEvent(event);
			etR1.setInputType(inputType5);
			etR1.requestFocus();
			etR1.setSelection(etR1.getText().length());
		break;
		case R.id.etAmpDiffR2:
			int inputType6 = etR2.getInputType();
			etR2.setInputType(InputType.TYPE_NULL);
			etR2.onTouchEvent(event);
			etR2.setInputType(inputType6);
			etR2.requestFocus();
			etR2.setSelection(etR2.getText().length());
		break;

		}// of switch
		// Returning true consumes the touch, so the EditText's own handling doesn't run a second
		// time.
		return true;
	} // of onTouch()
}// of AmpDiffFragment
