/*
 * Solves one unknown of a series LED circuit (supply voltage, series resistor, voltage per LED or
 * LED current) from the other three plus the LED count, and shows the answer with an SI prefix.
 * onCreateView inflates the layout and bindViews wires every widget, listener and string. Picking
 * a radio button in onCheckedChanged clears the form and hides the inputs of the chosen unknown. A
 * Calculate click runs the calc method for the checked button, which scales each typed number by
 * its spinner multiplier and fills the result rows. A saved preference chooses between the device
 * keyboard and an on-screen keypad; with the keypad, onTouch places the cursor and onClick edits
 * the input that last had focus.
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
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * One instance serves as the click, radio-change and touch listener for all of its widgets, so
 * each callback branches on the view or checked id.
 */
public class LedCalcFragment extends Fragment implements
        View.OnClickListener,
        OnCheckedChangeListener,
        OnTouchListener {
	
	/**
	 * Scratch values that each calc method overwrites: the last parsed inputs after spinner
	 * scaling and the last result. count is parsed with parseDouble, so fractional text such as
	 * "2.5" is accepted.
	 */
	private double					rsValue,
									vinValue,
									vLedValue,
									iLedValue,
									count,
									result,
									rsMultiplier, 
									vinMultiplier,
									vLedMultiplier,
									iLedMultiplier; 
							
	private TextView 				ansNameView,
									ansValueView,
									ansSymbolView,
									enterValuesView,
									powerRNameView,
									powerRValueView,
									powerRSymbolView,
									powerLedNameView,
									powerLedValueView,
									powerLedSymbolView,
									powerTotalNameView,
									powerTotalValueView,
									powerTotalSymbolView,
									
									rsLabel,
									vinLabel,
									vLedLabel,
									iLedLabel,
									countLabel,
									countSymbol,
									calcLabel;
	
	private TableLayout				numberKeyboard;
	private TableRow				ansRow,
									powerRRow,
									powerLedRow,
									powerTotalRow;
	
	/**
	 * Resource ids for setBackgroundResource: the drawable marks rows that hold a fresh result,
	 * and 0 removes the row background.
	 */
	private int						highlightBackground,
									plainBackground;
	
	private String					resultName,
									resultText,
									ohmSymbol,
									voltageTooLowMessage,
									calculateLabel,
									enterAllMessage;
	
	/**
	 * Holds only the most recently built multiplier; each calc method reassigns it once per
	 * spinner, so its value between calls carries no meaning.
	 */
	private SiPrefixMultiplier		spinnerMultiplier;						
	private RadioButton				radioRs,
									radioVin,
									radioVLed,
									radioILed;
	/**
	 * focusedInput is the target of keypad edits; onClick sets it from whichever input has focus
	 * and leaves the previous value when none does.
	 */
	private EditText				rsInput,
									vinInput,
									vLedInput,
									iLedInput,
									countInput,
									focusedInput;
	private Spinner					rsSpinner,
									vinSpinner,
									vLedSpinner,
									iLedSpinner;
	private Button					calcButton,
									clearButton;
	private Context					context;
	private SiFullPrefix			resultValue;
	/**
	 * Read once in bindViews; it decides which listeners are attached and which branch of onClick
	 * runs.
	 */
	private boolean					useDeviceKeyboard;
	private View 					rootView;

	/**
	 * Solves I = (Vin − count·Vled) / Rs and reads only Rs, Vin, Vled and count, so the hidden
	 * current input is ignored. With multipliers of 1, Vin 12, Vled 3, count 3 and Rs 100 give (12
	 * − 9) / 100 = 0.03 A.
	 */
	private void calcILed() {
		try {
			// Each new SiPrefixMultiplier is built from the spinner's current selection, so unit
			// changes take effect at the next calculation without any spinner listener.
			rsMultiplier = (spinnerMultiplier = new SiPrefixMultiplier(rsSpinner)).getMultiplier();
			vinMultiplier = (spinnerMultiplier = new SiPrefixMultiplier(vinSpinner)).getMultiplier();
			vLedMultiplier = (spinnerMultiplier = new SiPrefixMultiplier(vLedSpinner)).getMultiplier();
			
			// Empty or non-numeric text makes parseDouble throw NumberFormatException, which skips
			// to the catch and leaves the result rows unchanged; fields parsed before the failing
			// one keep their new values.
			rsValue = (Double.parseDouble(rsInput.getText().toString()))*rsMultiplier;
			vinValue = (Double.parseDouble(vinInput.getText().toString()))*vinMultiplier;
			vLedValue = (Double.parseDouble(vLedInput.getText().toString()))*vLedMultiplier;
			count = Double.parseDouble(countInput.getText().toString());

			// The LEDs drop the whole supply or more, so no positive current exists. With Vin 12
			// and Vled 3, a count of 4 gives 12 ≥ 12 and lands here, and the answer row shows the
			// message instead of a number.
			if((vLedValue*count)>=vinValue) {
				//Voltage too low
				ansNameView.setText("");
				ansValueView.setText("");
				ansSymbolView.setText("");
				ansRow.setBackgroundResource(highlightBackground);
				ansValueView.setText(voltageTooLowMessage);
				Toast.makeText(context, voltageTooLowMessage, Toast.LENGTH_SHORT).show();
			}
			else {
				
				// The guard makes the numerator positive here, so an Rs of 0 gives positive
				// infinity under double division rather than an exception.
				result = (vinValue-(vLedValue*count))/rsValue;

				// The value text and the prefix come from the same SiFullPrefix, which keeps the
				// number and its unit prefix in step.
				resultValue = new SiFullPrefix(result);
				resultName = "I led =";
				ansNameView.setText(resultName);
				ansValueView.setText(resultValue.signedText());
				resultText = resultValue.getPrefix() + "A";
				ansSymbolView.setText(resultText);
				// Only the answer row is highlighted in this mode; the power rows stay as the last
				// clearAll left them.
				highlightAnswer();
			}
		} catch (NumberFormatException nfe) {
			// The same toast handles every parse failure, so the user is not told which field is
			// at fault.
			Toast.makeText(getActivity().getApplicationContext(),
					enterAllMessage, Toast.LENGTH_LONG).show();
		}
	}
		
	private void calcRs() {
		try {
			vinMultiplier = (spinnerMultiplier = new SiPrefixMultiplier(vinSpinner)).getMultiplier();
			vLedMultiplier = (spinnerMultiplier = new SiPrefixMultiplier(vLedSpinner)).getMultiplier();
			iLedMultiplier = (spinnerMultiplier = new SiPrefixMultiplier(iLedSpinner)).getMultiplier();
			
			vinValue = (Double.parseDouble(vinInput.getText().toString()))*vinMultiplier;
			vLedValue = (Double.parseDouble(vLedInput.getText().toString()))*vLedMultiplier;
			iLedValue = (Double.parseDouble(iLedInput.getText().toString()))*iLedMultiplier;
			count = Double.parseDouble(countInput.getText().toString());
			
			// Same guard as calcILed, but the three power rows are also blanked and unhighlighted
			// so figures from an earlier success do not sit beside the message.
			if((vLedValue*count)>=vinValue) {
				//Voltage too low
				ansNameView.setText("");
				ansValueView.setText("");
				ansSymbolView.setText("");
				powerRNameView.setText("");
				powerRValueView.setText("");
				powerRSymbolView.setText("");
				powerLedNameView.setText("");
				powerLedValueView.setText("");
				powerLedSymbolView.setText("");
				powerTotalNameView.setText("");
				powerTotalValueView.setText("");
				powerTotalSymbolView.setText("");
				
				ansRow.setBackgroundResource(highlightBackground);
				powerRRow.setBackgroundResource(plainBackground);
				powerLedRow.setBackgroundResource(plainBackground);
				powerTotalRow.setBackgroundResource(plainBackground);
				
				ansValueView.setText(voltageTooLowMessage);
				Toast.makeText(context, voltageTooLowMessage, Toast.LENGTH_SHORT).show();
			}
			else {
				
				// The numerator is positive past the guard, so a current of 0 yields positive
				// infinity rather than NaN or an exception.
				result = (vinValue-(vLedValue*count))/iLedValue;
				
				resultValue = new SiFullPrefix(result);
				resultName = "Rs =";
				ansNameView.setText(resultName);
				ansValueView.setText(resultValue.signedText());
				resultText = resultValue.getPrefix() + ohmSymbol;
				ansSymbolView.setText(resultText);
				highlightAnswer();
				
				// Resistor power is the resistor's voltage times the current: with the example, 1
				// V × 0.02 A = 0.02 W.
				double powerR = ((vinValue-(vLedValue*count))*iLedValue);
				resultValue = new SiFullPrefix(powerR);
				powerRNameView.setText("Pr =");
				powerRValueView.setText(resultValue.signedText());
				String powerRText = resultValue.getPrefix() + "W";
				powerRSymbolView.setText(powerRText);
				powerRRow.setBackgroundResource(highlightBackground);
				
				// LED power is every LED's drop times the shared series current: 2 V × 2 × 0.02 A
				// = 0.08 W, so the total below is 0.10 W, equal to 5 V × 0.02 A.
				double powerLed = (vLedValue*(count*iLedValue));
				resultValue = new SiFullPrefix(powerLed);
				powerLedNameView.setText("Pled =");
				powerLedValueView.setText(resultValue.signedText());
				powerLedSymbolView.setText(resultValue.getPrefix() + "W");
				powerLedRow.setBackgroundResource(highlightBackground);

				// The total is what the supply delivers: Vin × I. Example: 0.12 W + 0.12 W = 0.24 W.
				resultValue = new SiFullPrefix(powerR + powerLed);
				powerTotalNameView.setText("Ptotal =");
				powerTotalValueView.setText(resultValue.signedText());
				powerTotalSymbolView.setText(resultValue.getPrefix() + "W");
				powerTotalRow.setBackgroundResource(highlightBackground);
			}
		} catch (NumberFormatException nfe) {
			Toast.makeText(getActivity().getApplicationContext(),
					enterAllMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Solves Vin = Rs·I + count·Vled and never reads the hidden Vin input. No voltage guard is
	 * needed because every input set yields a value. With multipliers of 1, Rs 100, I 0.02, Vled 2
	 * and count 3 give 2 + 6 = 8 V.
	 */
	private void calcVin() {
		try {
			rsMultiplier = (spinnerMultiplier = new SiPrefixMultiplier(rsSpinner)).getMultiplier();
			vLedMultiplier = (spinnerMultiplier = new SiPrefixMultiplier(vLedSpinner)).getMultiplier();
			iLedMultiplier = (spinnerMultiplier = new SiPrefixMultiplier(iLedSpinner)).getMultiplier();
			
			rsValue = (Double.parseDouble(rsInput.getText().toString()))*rsMultiplier;
			vLedValue = (Double.parseDouble(vLedInput.getText().toString()))*vLedMultiplier;
			iLedValue = (Double.parseDouble(iLedInput.getText().toString()))*iLedMultiplier;
			count = Double.parseDouble(countInput.getText().toString());
						
			result = (rsValue*iLedValue)+(vLedValue*count);
			
			resultValue = new SiFullPrefix(result);
			resultName = "V in =";
			ansNameView.setText(resultName);
			ansValueView.setText(resultValue.signedText());
			resultText = resultValue.getPrefix() + "V";
			ansSymbolView.setText(resultText);
			highlightAnswer();
				
		} catch (NumberFormatException nfe) {
			Toast.makeText(getActivity().getApplicationContext(),
					enterAllMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	private void calcVLed() {
		try {
			rsMultiplier = (spinnerMultiplier = new SiPrefixMultiplier(rsSpinner)).getMultiplier();
			vinMultiplier = (spinnerMultiplier = new SiPrefixMultiplier(vinSpinner)).getMultiplier();
			iLedMultiplier = (spinnerMultiplier = new SiPrefixMultiplier(iLedSpinner)).getMultiplier();
			
			rsValue = (Double.parseDouble(rsInput.getText().toString()))*rsMultiplier;
			vinValue = (Double.parseDouble(vinInput.getText().toString()))*vinMultiplier;
			iLedValue = (Double.parseDouble(iLedInput.getText().toString()))*iLedMultiplier;
			count = Double.parseDouble(countInput.getText().toString());
						
			result = (vinValue-(rsValue*iLedValue))/count;
			
			resultValue = new SiFullPrefix(result);
			resultName = "V led =";
			ansNameView.setText(resultName);
			ansValueView.setText(resultValue.signedText());
			resultText = resultValue.getPrefix() + "V";
			ansSymbolView.setText(resultText);
			highlightAnswer();
				
		} catch (NumberFormatException nfe) {
			Toast.makeText(getActivity().getApplicationContext(),
					enterAllMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Resets every input, unit selection and result row. It runs on every radio change and on both
	 * Clear buttons. count goes back to "1" rather than empty, so a single-LED calculation works
	 * without retyping it.
	 */
	private void clearAll() {
		rsInput.setText("");
		vinInput.setText("");
		vLedInput.setText("");
		iLedInput.setText("");
		countInput.setText("1");
		// default unit selections
		rsSpinner.setSelection(8);
		vinSpinner.setSelection(8);
		vLedSpinner.setSelection(8);
		iLedSpinner.setSelection(9);
		ansNameView.setText("");
    	ansValueView.setText("");
    	ansSymbolView.setText("");
    	powerRNameView.setText("");
		powerRValueView.setText("");
		powerRSymbolView.setText("");
		powerLedNameView.setText("");
		powerLedValueView.setText("");
		powerLedSymbolView.setText("");
		powerTotalNameView.setText("");
		powerTotalValueView.setText("");
		powerTotalSymbolView.setText("");
    	// A background of 0 removes the highlight that a successful calculation set.
    	ansRow.setBackgroundResource(plainBackground);
    	powerRRow.setBackgroundResource(plainBackground);
    	powerLedRow.setBackgroundResource(plainBackground);
    	powerTotalRow.setBackgroundResource(plainBackground);
	}
	
	/**
	 * Shared by every successful calc method; the power rows are highlighted separately in calcRs.
	 */
	private void highlightAnswer() {
    	ansRow.setBackgroundResource(highlightBackground);
	}
	
	/**
	 * Assigns every view field, so it must run after rootView is inflated and before any other
	 * method uses them; onCreateView calls it right after inflating.
	 */
	private void bindViews() {
		context = getActivity();
		// The file name and key must match what writes this setting; when the key is unset, the
		// default of true selects the device keyboard.
		SharedPreferences sharedPrefs = getActivity().getSharedPreferences("sharedPrefs", 
				Context.MODE_PRIVATE);
		useDeviceKeyboard = sharedPrefs.getBoolean("useDeviceKeyboard", true);
		
		calcLabel = (TextView)rootView.findViewById(R.id.tvLEDCalc);
		rsLabel = (TextView)rootView.findViewById(R.id.tvLEDRs);
		vinLabel = (TextView)rootView.findViewById(R.id.tvLEDVin);
		vLedLabel = (TextView)rootView.findViewById(R.id.tvLEDVLed);
		iLedLabel = (TextView)rootView.findViewById(R.id.tvLEDILed);
		countLabel = (TextView)rootView.findViewById(R.id.tvLEDCount);
		countSymbol = (TextView)rootView.findViewById(R.id.tvLEDCountSymbol);
		
		ansNameView = (TextView)rootView.findViewById(R.id.tvLEDAnsName);
		ansValueView = (TextView)rootView.findViewById(R.id.tvLEDAnsValue);
		ansSymbolView = (TextView)rootView.findViewById(R.id.tvLEDAnsSymbol);
		enterValuesView = (TextView)rootView.findViewById(R.id.tvLEDEnterValues);
		
		powerRNameView = (TextView)rootView.findViewById(R.id.tvLEDAnsPowerRName);
		powerRValueView = (TextView)rootView.findViewById(R.id.tvLEDAnsPowerRValue);
		powerRSymbolView = (TextView)rootView.findViewById(R.id.tvLEDAnsPowerRSymbol);
		powerLedNameView = (TextView)rootView.findViewById(R.id.tvLEDAnsPowerLedName);
		powerLedValueView = (TextView)rootView.findViewById(R.id.tvLEDAnsPowerLedValue);
		powerLedSymbolView = (TextView)rootView.findViewById(R.id.tvLEDAnsPowerLedSymbol);
		powerTotalNameView = (TextView)rootView.findViewById(R.id.tvLEDAnsPowerTotalName);
		powerTotalValueView = (TextView)rootView.findViewById(R.id.tvLEDAnsPowerTotalValue);
		powerTotalSymbolView = (TextView)rootView.findViewById(R.id.tvLEDAnsPowerTotalSymbol);
		
		final ImageView ivLed = (ImageView)rootView.findViewById(R.id.ivLED);
		ivLed.setImageResource(R.drawable.led_driver);

		final  RadioGroup radioBtns = (RadioGroup)rootView.findViewById(R.id.rGLedSelCalc);
		radioBtns.setOnCheckedChangeListener(this);
		radioRs = (RadioButton)rootView.findViewById(R.id.radioLEDRs);
		radioVin = (RadioButton)rootView.findViewById(R.id.radioLEDVin);
		radioVLed = (RadioButton)rootView.findViewById(R.id.radioLEDVLed);
		radioILed = (RadioButton) rootView.findViewById(R.id.radioLEDILed);

		rsInput = (EditText)rootView.findViewById(R.id.etLEDRs);
		vinInput = (EditText)rootView.findViewById(R.id.etLEDVin);
		vLedInput = (EditText)rootView.findViewById(R.id.etLEDVLed);
		iLedInput = (EditText)rootView.findViewById(R.id.etLEDILed);
		countInput = (EditText)rootView.findViewById(R.id.etLEDCount);
		
		// Touch listeners are attached only for keypad mode, so with the device keyboard touches
		// reach the fields unchanged.
		if (!useDeviceKeyboard) {
	        rsInput.setOnTouchListener(this);
	        vinInput.setOnTouchListener(this);
	        vLedInput.setOnTouchListener(this);
	        iLedInput.setOnTouchListener(this);
	        countInput.setOnTouchListener(this);
		}
		
		rsSpinner = (Spinner)rootView.findViewById(R.id.spLEDRs);
		vinSpinner = (Spinner)rootView.findViewById(R.id.spLEDVin);
		vLedSpinner = (Spinner)rootView.findViewById(R.id.spLEDVLed);
		iLedSpinner = (Spinner)rootView.findViewById(R.id.spLEDILed);
		ArrayAdapter<String> rsSpinnerArrayAdapter = new ArrayAdapter<String> (
				context, R.layout.spinner_text_item, 
				this.getResources().getStringArray(R.array.resistance_range));
		rsSpinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		rsSpinner.setAdapter(rsSpinnerArrayAdapter);
		
		ArrayAdapter<String> vinSpinnerArrayAdapter = new ArrayAdapter<String> (
				context, R.layout.spinner_text_item, 
				this.getResources().getStringArray(R.array.volt_range));
		vinSpinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		vinSpinner.setAdapter(vinSpinnerArrayAdapter);
		
		ArrayAdapter<String> vLedSpinnerArrayAdapter = new ArrayAdapter<String> (
				context, R.layout.spinner_text_item, 
				this.getResources().getStringArray(R.array.volt_range));
		vLedSpinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		vLedSpinner.setAdapter(vLedSpinnerArrayAdapter);
		
		ArrayAdapter<String> iLedSpinnerArrayAdapter = new ArrayAdapter<String> (
				context, R.layout.spinner_text_item, 
				this.getResources().getStringArray(R.array.current_range));
		iLedSpinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		iLedSpinner.setAdapter(iLedSpinnerArrayAdapter);
		
		ansRow = (TableRow)rootView.findViewById(R.id.trAns);
		
		powerRRow = (TableRow)rootView.findViewById(R.id.trAnsPowerR);
    	powerLedRow = (TableRow)rootView.findViewById(R.id.trAnsPowerLed);
    	powerTotalRow = (TableRow)rootView.findViewById(R.id.trAnsPowerTotal);
    	
    	// Row highlight for fresh results; 0 for plain means setBackgroundResource removes the
    	// background entirely.
    	highlightBackground  = R.drawable.apptheme_textfield_activated_holo_dark;
    	plainBackground = 0;
		
		// Two sets of buttons: the basic Calculate/Clear pair for the device keyboard and the
		// keypad set. All route to onClick, which decides by useDeviceKeyboard which ones act.
		calcButton = (Button)rootView.findViewById(R.id.bBasicCalc);
		clearButton = (Button)rootView.findViewById(R.id.bBasicClear);
		Button calcSignedButton = (Button)rootView.findViewById(R.id.bNSKBCalc);
		Button clearSignedButton = (Button)rootView.findViewById(R.id.bNSKBClear);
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
		Button bNSKBDot = (Button) rootView.findViewById(R.id.bNSKBDot);
		Button bNSKBBack = (Button) rootView.findViewById(R.id.bNSKBBack);
		Button bNSKBSign = (Button) rootView.findViewById(R.id.bNSKBSign);
		
		calcButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		calcSignedButton.setOnClickListener(this);
		clearSignedButton.setOnClickListener(this);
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
		
		ohmSymbol = getString(R.string.ohm_symbol);
		voltageTooLowMessage = getString(R.string.voltage_too_low);
		calculateLabel = getString(R.string.calculate);
		enterAllMessage = getString(R.string.enter_all_fields);
        
		// The keypad stays hidden until a radio button is chosen; updateKeyboardVisibility in
		// onCheckedChanged then shows it if the preference asks for it.
		numberKeyboard = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
        numberKeyboard.setVisibility(View.GONE);  
	}
	
    /**
     * Shows the keypad or the basic Calculate/Clear buttons, never both, according to the
     * preference.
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
	 * The heading becomes calculateLabel + ": " + the checked button's text. clearAll runs before
	 * the switch, so fields about to be hidden are emptied too and cannot carry stale text into a
	 * later mode.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The button is looked up through rootView by the group's current checked id rather than
		// by checkedId.
		final RadioButton checkedButton = (RadioButton) rootView.findViewById(group.getCheckedRadioButtonId());
		final String labelCalc = calculateLabel + ": " + checkedButton.getText().toString();
		calcLabel.setText(labelCalc);
		
		updateKeyboardVisibility();
		
		enterValuesView.setVisibility(View.VISIBLE);
		
		clearAll();
		
		final EditText focus;
		
		// Each case hides the label, input and spinner of the unknown being solved and shows the
		// rest; count stays visible in every mode because every formula uses it.
		switch(checkedId) {
		
		case R.id.radioLEDRs:
			rsLabel.setVisibility(View.GONE);
			vinLabel.setVisibility(View.VISIBLE);
			vLedLabel.setVisibility(View.VISIBLE);
			iLedLabel.setVisibility(View.VISIBLE);
			countLabel.setVisibility(View.VISIBLE);
			countSymbol.setVisibility(View.VISIBLE);
			rsInput.setVisibility(View.GONE);
			vinInput.setVisibility(View.VISIBLE);
			vLedInput.setVisibility(View.VISIBLE);
			iLedInput.setVisibility(View.VISIBLE);
			countInput.setVisibility(View.VISIBLE);
			rsSpinner.setVisibility(View.GONE);
			vinSpinner.setVisibility(View.VISIBLE);
			vLedSpinner.setVisibility(View.VISIBLE);
			iLedSpinner.setVisibility(View.VISIBLE);
			// Focus goes to the first visible input: Vin here because Rs is hidden, and Rs in
			// every other mode.
			focus = vinInput;
			
			break;
			
		case R.id.radioLEDVin:
			rsLabel.setVisibility(View.VISIBLE);
			vinLabel.setVisibility(View.GONE);
			vLedLabel.setVisibility(View.VISIBLE);
			iLedLabel.setVisibility(View.VISIBLE);
			countLabel.setVisibility(View.VISIBLE);
			countSymbol.setVisibility(View.VISIBLE);
			rsInput.setVisibility(View.VISIBLE);
			vinInput.setVisibility(View.GONE);
			vLedInput.setVisibility(View.VISIBLE);
			iLedInput.setVisibility(View.VISIBLE);
			countInput.setVisibility(View.VISIBLE);
			rsSpinner.setVisibility(View.VISIBLE);
			vinSpinner.setVisibility(View.GONE);
			vLedSpinner.setVisibility(View.VISIBLE);
			iLedSpinner.setVisibility(View.VISIBLE);
			focus = rsInput;
			
			break;
			
		case R.id.radioLEDVLed:
			rsLabel.setVisibility(View.VISIBLE);
			vinLabel.setVisibility(View.VISIBLE);
			vLedLabel.setVisibility(View.GONE);
			iLedLabel.setVisibility(View.VISIBLE);
			countLabel.setVisibility(View.VISIBLE);
			countSymbol.setVisibility(View.VISIBLE);
			rsInput.setVisibility(View.VISIBLE);
			vinInput.setVisibility(View.VISIBLE);
			vLedInput.setVisibility(View.GONE);
			iLedInput.setVisibility(View.VISIBLE);
			countInput.setVisibility(View.VISIBLE);
			rsSpinner.setVisibility(View.VISIBLE);
			vinSpinner.setVisibility(View.VISIBLE);
			vLedSpinner.setVisibility(View.GONE);
			iLedSpinner.setVisibility(View.VISIBLE);
			focus = rsInput;
			
			break;
			
		case R.id.radioLEDILed:
			rsLabel.setVisibility(View.VISIBLE);
			vinLabel.setVisibility(View.VISIBLE);
			vLedLabel.setVisibility(View.VISIBLE);
			iLedLabel.setVisibility(View.GONE);
			countLabel.setVisibility(View.VISIBLE);
			countSymbol.setVisibility(View.VISIBLE);
			rsInput.setVisibility(View.VISIBLE);
			vinInput.setVisibility(View.VISIBLE);
			vLedInput.setVisibility(View.VISIBLE);
			iLedInput.setVisibility(View.GONE);
			countInput.setVisibility(View.VISIBLE);
			rsSpinner.setVisibility(View.VISIBLE);
			vinSpinner.setVisibility(View.VISIBLE);
			vLedSpinner.setVisibility(View.VISIBLE);
			iLedSpinner.setVisibility(View.GONE);
			focus = rsInput;

			break;
			
		// An unknown id returns before requestFocus, which also keeps the final focus variable
		// assigned on every path that reaches it.
		default: return;
		}
		
		focus.requestFocus();
		
	}

	/**
	 * Handles both button sets; only the branch matching useDeviceKeyboard runs, so the buttons of
	 * the other set do nothing.
	 */
	@Override
	public void onClick(View v) {
		
		// Only the basic buttons act in this branch; the keypad's layout is GONE in this mode.
		if (useDeviceKeyboard) {
		
			switch (v.getId()) {
			
	        case R.id.bBasicCalc:
	        	// A RadioGroup allows one checked button, so at most one calc runs, and none runs
	        	// before a mode is chosen.
	        	if (radioRs.isChecked()) { calcRs(); }
	        	if (radioVin.isChecked()) { calcVin(); }
	        	if (radioVLed.isChecked()) { calcVLed(); }
	        	if (radioILed.isChecked()) { calcILed(); }
	            break;
 	            
	        case R.id.bBasicClear:
	        	clearAll();
	            break;
	            
			}
		}
		
		if (!useDeviceKeyboard) {
    	    try {
    	        
    	        // Every view registered for clicks in bindViews is a Button, so the cast and
    	        // getText hold for them.
    	        Button button = (Button)v;
    	        String keyLabel = button.getText().toString();
    	        
    	        // At most one input has focus, so the order of checks does not matter. If none
    	        // does, the previous target is kept; if there was none yet, the getText call below
    	        // throws and the outer catch shows the select_known_value message.
    	        if (rsInput.hasFocus()) { focusedInput = rsInput; }
    	        if (iLedInput.hasFocus()) { focusedInput = iLedInput; }
    	        if (vinInput.hasFocus()) { focusedInput = vinInput; }
    	        if (vLedInput.hasFocus()) { focusedInput = vLedInput; }
    	        if (countInput.hasFocus()) { focusedInput = countInput; }

    	        Editable text = focusedInput.getText();

    	        // Digit and dot keys append at the end of the text, whatever the cursor position.
    	        // A second dot is refused with a short toast, so "3.3" stays "3.3" when "." is
    	        // pressed.
    	        if("0123456789.".contains(keyLabel)) {
    	            if(keyLabel.equals(".") && text.toString().contains(".")) {
    	                // Display error message
    	                Toast.makeText(context, "'.'", Toast.LENGTH_SHORT).show();
    	            }
    	            else if ("0123456789.".contains(keyLabel)) {
    	                focusedInput.append(keyLabel);
    	            }
    	        }

    	        // Keypad Calculate and Clear mirror the basic buttons; digit keys fall through
    	        // this switch without a matching case.
    	        switch (v.getId())
    	        {
                    case R.id.bNSKBCalc:
                		if (radioRs.isChecked()) { calcRs(); }
                		if (radioVin.isChecked()) { calcVin(); }
                		if (radioVLed.isChecked()) { calcVLed(); }
                		if (radioILed.isChecked()) { calcILed(); }
                    break;
                    case R.id.bNSKBClear:
					    clearAll();
    	        	break;
    	        	// Toggles a leading minus: "12" becomes "-12" and back to "12". Empty text and
    	        	// a lone "0" are left alone, and the cursor is moved to the end after each
    	        	// change.
    	        	case R.id.bNSKBSign:
    	        	    String val = focusedInput.getText().toString();
    	        	    final int length = val.length();
    	        	    if (length>0) {
    	        	        try {
    	        	            if (!val.equals("0")) {
                                        if (val.charAt(0) == '-') {
                                            val = val.subSequence(1, length).toString();
                                            focusedInput.setText(val);
                                        } else {
                                            val = "-" + val;
                                            focusedInput.setText(val);
                                        }
                                        focusedInput.setSelection(focusedInput.length());
                                    }
                                } catch (IndexOutOfBoundsException e) {
                                    Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                                }
                    		}
                   	break;
                   	// Deletes the character before the cursor from the live Editable, which
                   	// updates the field directly; at position 0 nothing is removed.
                   	case R.id.bNSKBBack:
                        int location = focusedInput.getSelectionStart();
                   		if (text != null && location > 0) {
                   			text.delete(location - 1, location);
                   		}
                   	break;
    	        }
    	    }

            catch (Exception e) {
    	        // Any exception from keypad handling, including a null focusedInput, ends here
    	        // with the same long toast.
    	        Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
    	    }
		}
	}

	/**
	 * Lets a touch place focus and the cursor without the soft keyboard. The input type is set to
	 * TYPE_NULL only while the EditText handles the event, then restored so the field's text
	 * behaves as before. The cursor is then moved to the end, where keypad digits are appended.
	 * Returning true consumes the event, so no default touch handling runs afterwards.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		// Place the cursor without bringing up the soft keyboard
		final int inType;
		
		// Every case runs the same sequence on a different input; a new input needs its own case
		// here and a touch listener in bindViews.
		switch (view.getId()) {
		
			case R.id.etLEDRs:
				inType = rsInput.getInputType();
				rsInput.setInputType(InputType.TYPE_NULL);
				rsInput.onTouchEvent(event);
				rsInput.setInputType(inType);
				rsInput.requestFocus();
				rsInput.setSelection(rsInput.getText().length());
				break;
				
			case R.id.etLEDVin:
				inType = vinInput.getInputType();
				vinInput.setInputType(InputType.TYPE_NULL);
				vinInput.onTouchEvent(event);
				vinInput.setInputType(inType);
				vinInput.requestFocus();
				vinInput.setSelection(vinInput.getText().length());
				break;
				
			case R.id.etLEDVLed:
				inType = vLedInput.getInputType();
				vLedInput.setInputType(InputType.TYPE_NULL);
				vLedInput.onTouchEvent(event);
				vLedInput.setInputType(inType);
				vLedInput.requestFocus();
				vLedInput.setSelection(vLedInput.getText().length());
				break;
				
			case R.id.etLEDILed:
				inType = iLedInput.getInputType();
				iLedInput.setInputType(InputType.TYPE_NULL);
				iLedInput.onTouchEvent(event);
				iLedInput.setInputType(inType);
				iLedInput.requestFocus();
				iLedInput.setSelection(iLedInput.getText().length());
				break;
				
			case R.id.etLEDCount:
				inType = countInput.getInputType();
				countInput.setInputType(InputType.TYPE_NULL);
				countInput.onTouchEvent(event);
				countInput.setInputType(inType);
				countInput.requestFocus();
				countInput.setSelection(countInput.getText().length());
				break;
				
			// Touches on any other view are consumed without action.
			default:
				return true;
		}
		
		return true;
	}

    /**
     * Inflates without attaching to the container, as the fragment framework attaches the view,
     * then binds the views, which needs rootView in place.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.led_driver, container, false);
        bindViews();
        return rootView;
    }

}
