/*
 * Computes single-phase and three-phase AC quantities (active, reactive and apparent power, power
 * factor, phase angle, voltage or current) from values typed into an Android fragment's form. The
 * user picks a phase, a target and the known values through four radio groups. onCheckedChanged
 * turns each choice into a set of visible fields, clears old values and shows the keyboard only
 * once the needed inputs are on screen. A calculate press in onClick tests the checked radios and
 * runs the matching calc method, which parses the fields, scales each by its unit spinner's prefix
 * multiplier, applies the formula and writes a name, a value and a unit into the answer row before
 * highlighting it. A stored preference chooses between the device keyboard with basic buttons and
 * a built-in signed keypad that edits whichever field has focus. All calc methods share scratch
 * fields on the fragment, and onCreateView must run initViews before any handler, because every
 * view field is bound there.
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
 * The fragment is its own listener for all four radio groups, for every button and, in keypad
 * mode, for every input field. onCheckedChanged, onClick and onTouch therefore tell their sources
 * apart only by view or radio id.
 */
public class AcPowerFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, View.OnTouchListener {
	private Context context;
	private View rootView;
	/**
	 * Read once from the "sharedPrefs" store in initViews and defaults to true. True means the
	 * system soft keyboard plus the basic calc and clear buttons. False means the in-layout signed
	 * keypad, with touch interception on every input field.
	 */
	private boolean useDeviceKeyboard;
	private DecimalFormat decimalFormat;
    /**
     * Scratch object rebuilt from one unit spinner before each read. Only its getMultiplier value
     * is kept, in one of the *Factor fields, so it carries nothing from one calculation to the
     * next.
     */
    private SiPrefixMultiplier multiplier;
    /**
     * Wraps the latest numeric result. Its signedText and getPrefix together fill the value cell
     * and the unit-symbol cell of the answer row.
     */
    private SiFullPrefix resultValue;
    /**
     * Holds the decimalFormat output for the power factor and phase angle answers, which do not go
     * through resultValue.
     */
    private String formattedValue;
    /**
     * Shared scratch values that each calc method overwrites. Every method assigns each of these
     * it reads before reading it, so a result depends only on the fields that method parses
     * itself.
     */
    private double result, voltFactor, currentFactor, activeFactor, reactiveFactor, apparentFactor, activePower, reactivePower,
    			   apparentPower, voltage, current, powerFactor, angleDegrees;
    /**
     * Localized strings loaded in initViews and joined into the headings. For example, the known
     * heading is built as knownLabel + ": " + activePowerLabel + " & " + powerFactorLabel.
     */
    private String calculateLabel, activePowerLabel, reactivePowerLabel, apparentPowerLabel, powerFactorLabel, phaseAngleLabel,
    			   enterAllFieldsMessage, calculatorLabel, knownLabel, activeAndApparentLabel, voltageLabel, currentLabel;
    /**
     * enterValuesView is the prompt shown once the fields needed by the current choice are
     * visible. The three ans* views form the answer row that every calc method writes.
     */
    private TextView selectCalcLabel, calcLabel, knownLabelView, activeView, reactiveView, apparentView, powerFactorView, angleView,
    				 voltView, currentView, powerFactorSymbolView, angleSymbolView, ansNameView, ansValueView, ansSymbolView,
    				 enterValuesView;
	/**
	 * Phase selector. As the dispatch in onClick shows, selectCalcRadio0 picks the single-phase
	 * set of calculations and selectCalcRadio1 the three-phase set.
	 */
	private RadioGroup selCalcGroup;
	/**
	 * Target quantity. The labels set in onCheckedChanged show that calcRadio0 to calcRadio6 pick
	 * active power, reactive power, apparent power, power factor, phase angle, voltage and
	 * current, in that order.
	 */
	private RadioGroup calcGroup;
	/**
	 * Bound to rgAcPowerKnown. Its check is cleared with the listener detached whenever a power
	 * type is picked, and again in resetKnownRadios.
	 */
	private RadioGroup knownGroup;
	/**
	 * Bound to rgAcPowerKnownPower. resetKnownRadios clears it with the listener detached.
	 */
	private RadioGroup knownPowerGroup;
	private RadioButton selectCalcRadio0;	
	private RadioButton selectCalcRadio1;
	private RadioButton calcRadio0;
	private RadioButton calcRadio1;
	private RadioButton calcRadio2;
	private RadioButton calcRadio3;
	private RadioButton calcRadio4;
	private RadioButton calcRadio5;
	private RadioButton calcRadio6;
	/**
	 * The label texts in onCheckedChanged and updateKnownLabel show what the known radios mean.
	 * knownRadio0 is active and apparent power, knownRadio1 is the power factor and knownRadio2 is
	 * the phase angle.
	 */
	private RadioButton knownRadio0;
	/**
	 * Power types offered when the target is voltage or current. Apparent power needs neither a
	 * factor nor an angle, so picking it hides knownRadio1 and knownRadio2.
	 */
	private RadioButton knownActiveRadio;
	private RadioButton knownReactiveRadio;
	private RadioButton knownApparentRadio;
	private RadioButton knownRadio1;
	private RadioButton knownRadio2;
	private EditText activeInput;
	private EditText reactiveInput;
	private EditText apparentInput;
	private EditText voltInput;
	private EditText currentInput;
	private EditText powerFactorInput;
	private EditText angleInput;
	private Spinner activeUnit;
	private Spinner reactiveUnit;
	private Spinner apparentUnit;
	private Spinner voltUnit;
	private Spinner currentUnit;
	/**
	 * Its background signals success. It shows highlightBackground after a calculation and
	 * plainBackground after any change of inputs or choices.
	 */
	private TableRow answerRow;	
	/**
	 * plainBackground is resource id 0, which makes setBackgroundResource remove the row's
	 * background instead of loading a drawable.
	 */
	private int highlightBackground, plainBackground;
	/**
	 * Shown only in device-keyboard mode. The keypad has its own calc and clear keys, bNSKBCalc
	 * and bNSKBClear, which initViews wires as local variables.
	 */
	private Button basicCalcButton;
	private Button basicClearButton;
	/**
	 * The signed keypad table. It is hidden at start, and updateKeyboardVisibility shows it only
	 * when useDeviceKeyboard is false.
	 */
	private TableLayout numberKeyboard;
	/**
	 * The field that keypad presses edit. onClick re-reads it from focus on every press and keeps
	 * the old value when no field has focus, so it stays null until some field has been focused.
	 */
	private EditText focusedInput;
	
   
    /**
     * Three-phase voltage from active power, current and power factor: V = P / (√3 · I · pf). Each
     * field is first scaled by its spinner's multiplier, so the values enter the formula in base
     * units. Example: P = 3000, I = 10, pf = 0.8 gives 3000 / 13.856 ≈ 216.5 V.
     */
    private void calcVoltageThreePhaseFromActivePf() {

		try {

			// A new SiPrefixMultiplier is built for each spinner. Its factor is copied out before
			// the shared multiplier field is replaced by the next one.
			multiplier = new SiPrefixMultiplier(activeUnit);
			activeFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(currentUnit);
			currentFactor = multiplier.getMultiplier();
			
			// Double.parseDouble throws NumberFormatException for an empty or non-numeric field,
			// including a lone "-" or ".". Control then jumps straight to the toast, and the
			// answer row keeps whatever it showed before.
			activePower = Double.parseDouble(activeInput.getText().toString()) * activeFactor;

			current = Double.parseDouble(currentInput.getText().toString()) * currentFactor;
			
			powerFactor = Double.parseDouble(powerFactorInput.getText().toString());
			
			// A current or power factor of 0 makes the divisor zero. Double division then yields
			// Infinity or NaN without throwing, so the catch is not reached and that value goes on
			// to SiFullPrefix.
			result = activePower / (Math.sqrt(3) * current * powerFactor);
			// SiFullPrefix supplies both the signed number text and a prefix. The prefix is put in
			// front of the base symbol, so the unit cell reads the prefix followed by "V".
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("V =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "V");
			// The highlight is applied last, only after all three answer cells are written, so a
			// failed parse never highlights the row.
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			// The toast is the only feedback for a failed parse. The previous answer stays on
			// screen unchanged.
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Three-phase V = S / (√3 · I), with no factor or angle, because apparent power already covers
	 * both components. Example: S = 1732.05, I = 10 gives 1732.05 / 17.3205 = 100 V.
	 */
	private void calcVoltageThreePhaseFromApparent() {

		try {

			multiplier = new SiPrefixMultiplier(apparentUnit);
			apparentFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(currentUnit);
			currentFactor = multiplier.getMultiplier();
			
			apparentPower = Double.parseDouble(apparentInput.getText().toString()) * apparentFactor;
			
			current = Double.parseDouble(currentInput.getText().toString()) * currentFactor;
			
			result = apparentPower / (Math.sqrt(3) * current);
			
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("V =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "V");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
				
	}
	
	
	/**
	 * Three-phase V = Q / (√3 · I · sin φ). φ is typed in degrees and converted to radians for
	 * Math.sin. Example: Q = 866, I = 10, φ = 30° gives sin 0.5, a divisor of 8.66 and V = 100 V.
	 */
	private void calcVoltageThreePhaseFromReactiveAngle() {
		
		try {
			
			multiplier = new SiPrefixMultiplier(reactiveUnit);
			reactiveFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(currentUnit);
			currentFactor = multiplier.getMultiplier();
			
			reactivePower = Double.parseDouble(reactiveInput.getText().toString()) * reactiveFactor;
			
			current = Double.parseDouble(currentInput.getText().toString()) * currentFactor;
			
			angleDegrees = Double.parseDouble(angleInput.getText().toString());
			
	
			// At φ = 0° the sine is exactly zero, and at 180° it is very close to zero. The
			// quotient then becomes infinite or very large instead of raising an exception.
			result = reactivePower / (Math.sqrt(3) * current * Math.sin(Math.toRadians(angleDegrees)));
			
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("V =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "V");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Same formula as the angle variant, but φ is first recovered as acos(pf), and the sine of
	 * that angle equals √(1 − pf²). Example: pf = 0.8 gives φ ≈ 36.87° and sin 0.6; with Q = 600
	 * and I = 10 the divisor is 10.392 and V ≈ 57.74 V.
	 */
	private void calcVoltageThreePhaseFromReactivePf() {
		
		try {			
			
			multiplier = new SiPrefixMultiplier(reactiveUnit);
			reactiveFactor = multiplier.getMultiplier();

			multiplier = new SiPrefixMultiplier(currentUnit);
			currentFactor = multiplier.getMultiplier();

			reactivePower = Double.parseDouble(reactiveInput.getText().toString()) * reactiveFactor;
			
			current = Double.parseDouble(currentInput.getText().toString()) * currentFactor;
		
			powerFactor = Double.parseDouble(powerFactorInput.getText().toString());
			
			// Math.acos returns NaN for a power factor outside −1 to 1, so such input reaches the
			// result as NaN rather than the toast. pf = 1 gives φ = 0 and a zero divisor.
			angleDegrees = Math.toDegrees(Math.acos(powerFactor));

			result = reactivePower / (Math.sqrt(3) * current * Math.sin(Math.toRadians(angleDegrees)));
			
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("V =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "V");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}	

	
	/**
	 * Prepares the voltage and current targets. It swaps the factor and angle choices for the
	 * three power-type radios, hides every power, factor and angle field, then clears both known
	 * groups through resetKnownRadios. The caller then chooses whether voltage or current stays
	 * visible.
	 */
	private void showPowerTypeChoices() {
		
		knownLabelView.setVisibility(View.VISIBLE);
		knownRadio2.setVisibility(View.GONE);
		knownRadio1.setVisibility(View.GONE);
		knownRadio0.setVisibility(View.GONE);
		knownActiveRadio.setVisibility(View.VISIBLE);
		knownReactiveRadio.setVisibility(View.VISIBLE);
		knownApparentRadio.setVisibility(View.VISIBLE);
		
		// The keypad and the prompt stay hidden until updateKnownLabel finds a complete set of
		// known values.
		hideNumberKeyboard();
		
		enterValuesView.setVisibility(View.GONE);
		ansNameView.setText("");
		answerRow.setBackgroundResource(plainBackground);
		
		activeView.setVisibility(View.GONE);
		reactiveView.setVisibility(View.GONE);
		apparentView.setVisibility(View.GONE);
		angleView.setVisibility(View.GONE);
		powerFactorView.setVisibility(View.GONE);
		angleSymbolView.setVisibility(View.GONE);
		powerFactorSymbolView.setVisibility(View.GONE);
		activeInput.setVisibility(View.GONE);
		reactiveInput.setVisibility(View.GONE);
		apparentInput.setVisibility(View.GONE);
		angleInput.setVisibility(View.GONE);
		powerFactorInput.setVisibility(View.GONE);
		activeUnit.setVisibility(View.GONE);
		reactiveUnit.setVisibility(View.GONE);
		apparentUnit.setVisibility(View.GONE);
		
		resetKnownRadios();
		
	}
	
	
	/**
	 * Returns the screen to the start of a new phase choice. All seven target radios are shown;
	 * every known radio, label, field and spinner is hidden; the keyboard controls are hidden; and
	 * the values are cleared.
	 */
	private void resetCalcGroup() {
		
		calcLabel.setVisibility(View.VISIBLE);
		calcLabel.setText(calculateLabel);
		calcRadio0.setVisibility(View.VISIBLE);
		calcRadio1.setVisibility(View.VISIBLE);
		calcRadio2.setVisibility(View.VISIBLE);
		calcRadio3.setVisibility(View.VISIBLE);
		calcRadio4.setVisibility(View.VISIBLE);
		calcRadio5.setVisibility(View.VISIBLE);
		calcRadio6.setVisibility(View.VISIBLE);
		knownLabelView.setVisibility(View.GONE);
		knownRadio0.setVisibility(View.GONE);
		knownRadio1.setVisibility(View.GONE);
		knownRadio2.setVisibility(View.GONE);
		knownActiveRadio.setVisibility(View.GONE);
		knownReactiveRadio.setVisibility(View.GONE);
		knownApparentRadio.setVisibility(View.GONE);
		activeView.setVisibility(View.GONE);
		apparentView.setVisibility(View.GONE);
		reactiveView.setVisibility(View.GONE);
		voltView.setVisibility(View.GONE);
		currentView.setVisibility(View.GONE);
		powerFactorView.setVisibility(View.GONE);
		angleView.setVisibility(View.GONE);
		powerFactorSymbolView.setVisibility(View.GONE);
		angleSymbolView.setVisibility(View.GONE);
		activeInput.setVisibility(View.GONE);
		reactiveInput.setVisibility(View.GONE);
		apparentInput.setVisibility(View.GONE);
		voltInput.setVisibility(View.GONE);
		currentInput.setVisibility(View.GONE);
		powerFactorInput.setVisibility(View.GONE);
		angleInput.setVisibility(View.GONE);
		activeUnit.setVisibility(View.GONE);
		reactiveUnit.setVisibility(View.GONE);
		apparentUnit.setVisibility(View.GONE);
		voltUnit.setVisibility(View.GONE);
		currentUnit.setVisibility(View.GONE);
		hideNumberKeyboard();
		enterValuesView.setVisibility(View.GONE);
		
		// clearCheck reports a change to the group's listener. Detaching this fragment around it
		// keeps the reset from running the handler, and attaching it again right after keeps later
		// taps reported.
		calcGroup.setOnCheckedChangeListener(null);
		calcGroup.clearCheck();
		calcGroup.setOnCheckedChangeListener(this);
		
		clearInputs();
		
	}
	
	
	/**
	 * Called after any known-value choice changes. It decides whether enough is known to show the
	 * keyboard and the prompt, and it rewrites the Known heading for the chosen power type and
	 * factor. It also clears the inputs, so no value typed for an earlier combination is used.
	 */
	private void updateKnownLabel() {		
		
		// By operator precedence the test reads (power type chosen AND factor or angle chosen) OR
		// apparent chosen, so apparent power alone counts as complete. Example: active plus
		// knownRadio2 shows the keyboard, while active alone hides it and blanks the answer name.
		if((knownActiveRadio.isChecked() || knownReactiveRadio.isChecked() || knownApparentRadio.isChecked()) &&
		   (knownRadio1.isChecked() || knownRadio2.isChecked()) || knownApparentRadio.isChecked()) {
					
			updateKeyboardVisibility();
			enterValuesView.setVisibility(View.VISIBLE);
			
		} else {
			
			hideNumberKeyboard();
			enterValuesView.setVisibility(View.GONE);
			ansNameView.setText("");
			
		}
		
		answerRow.setBackgroundResource(plainBackground);

		// If none of the six combinations below matches, for example when only a factor is chosen,
		// the heading keeps the text it already had.
		if(knownActiveRadio.isChecked() && knownRadio1.isChecked()) knownLabelView.setText(knownLabel + ": " +
				activePowerLabel + " & " + powerFactorLabel);

		if(knownActiveRadio.isChecked() && knownRadio2.isChecked()) knownLabelView.setText(knownLabel + ": " +
				activePowerLabel + " & " + phaseAngleLabel);

		if(knownReactiveRadio.isChecked() && knownRadio1.isChecked()) knownLabelView.setText(knownLabel + ": " +
				reactivePowerLabel + " & " + powerFactorLabel);

		if(knownReactiveRadio.isChecked() && knownRadio2.isChecked()) knownLabelView.setText(knownLabel + ": " +
				reactivePowerLabel + " & " + phaseAngleLabel);

		if(knownApparentRadio.isChecked() && knownRadio1.isChecked()) knownLabelView.setText(knownLabel + ": " +
				apparentPowerLabel + " & " + powerFactorLabel);

		if(knownApparentRadio.isChecked() && knownRadio2.isChecked()) knownLabelView.setText(knownLabel + ": " +
				apparentPowerLabel + " & " + phaseAngleLabel);
		
		// Clearing here also resets the answer cells and the highlight, so any change of choice
		// discards the previous result.
		clearInputs();
		
	}

	
	/**
	 * Resets the Known heading to its bare label and unchecks both known groups with the listener
	 * detached, so the reset does not start another round of onCheckedChanged. It then clears the
	 * inputs.
	 */
	private void resetKnownRadios() {
		
		knownLabelView.setText(knownLabel);
		
		knownGroup.setOnCheckedChangeListener(null);
		knownGroup.clearCheck();
		knownGroup.setOnCheckedChangeListener(this);
		knownPowerGroup.setOnCheckedChangeListener(null);
		knownPowerGroup.clearCheck();
		knownPowerGroup.setOnCheckedChangeListener(this);
		
		clearInputs();
		
	}
	
	
	/**
	 * Shared reset used by most choice changes and by both clear buttons. It only changes values
	 * and never visibility, so callers set visibility themselves.
	 */
	private void clearInputs() {
		
		ansNameView.setText("");
		ansValueView.setText("");
		ansSymbolView.setText("");
		answerRow.setBackgroundResource(plainBackground);
		
		activeInput.setText("");
		reactiveInput.setText("");
		angleInput.setText("");
		apparentInput.setText("");
		currentInput.setText("");
		powerFactorInput.setText("");
		voltInput.setText("");
		
		// All five spinners go back to index 8. SiPrefixMultiplier is built from the spinner
		// itself, so this position sets the scale used until the user changes a spinner.
		activeUnit.setSelection(8);
		reactiveUnit.setSelection(8);
		apparentUnit.setSelection(8);
		currentUnit.setSelection(8);
		voltUnit.setSelection(8);
		
	}

	
	/**
	 * Marks a successful calculation. Each calc method calls it only after writing the answer, and
	 * clearInputs or any change of choice removes it again.
	 */
	private void setAnswerHighlight() {
		
		answerRow.setBackgroundResource(highlightBackground);
		
	}



	/**
	 * Hides the controls of both input modes at once, the keypad and the basic buttons, whichever
	 * mode is active. updateKeyboardVisibility is the counterpart that shows the right set.
	 */
	private void hideNumberKeyboard() {
		
		numberKeyboard.setVisibility(View.GONE);
		basicCalcButton.setVisibility(View.GONE);
		basicClearButton.setVisibility(View.GONE);
		
	}

	

	/**
	 * Must run once from onCreateView after rootView is inflated, because every lookup goes
	 * through rootView and every other method uses the fields set here. It reads the keyboard
	 * preference, binds the views, registers this fragment as listener, fills the unit spinners
	 * and loads the label strings.
	 */
	private void initViews() {
		
		context = getActivity();
		
		SharedPreferences sharedPrefs = getActivity().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
		// The default is true, so when no value is stored the system keyboard is used and no touch
		// interception is installed.
		useDeviceKeyboard = sharedPrefs.getBoolean("useDeviceKeyboard", true);
		
		selectCalcLabel = (TextView) rootView.findViewById(R.id.tvAcPowerSelCalc);
		calcLabel = (TextView) rootView.findViewById(R.id.tvAcPowerCalc);
		knownLabelView = (TextView) rootView.findViewById(R.id.tvAcPowerKnown);
		activeView = (TextView) rootView.findViewById(R.id.tvAcPowerActive);
		apparentView = (TextView) rootView.findViewById(R.id.tvAcPowerApparent);
		reactiveView = (TextView) rootView.findViewById(R.id.tvAcPowerReactive);
		voltView = (TextView) rootView.findViewById(R.id.tvAcPowerVolt);
		currentView = (TextView) rootView.findViewById(R.id.tvAcPowerCurrent);
		powerFactorView = (TextView) rootView.findViewById(R.id.tvAcPowerPowerFactor);
		angleView = (TextView) rootView.findViewById(R.id.tvAcPowerAngle);
		powerFactorSymbolView = (TextView) rootView.findViewById(R.id.tvAcPowerPowerFactorSymbol);
		angleSymbolView = (TextView) rootView.findViewById(R.id.tvAcPowerAngleSymbol);
		ansNameView = (TextView) rootView.findViewById(R.id.tvAcPowerAnsName);
		ansValueView = (TextView) rootView.findViewById(R.id.tvAcPowerAnsValue);
		ansSymbolView = (TextView) rootView.findViewById(R.id.tvAcPowerAnsSymbol);
		enterValuesView = (TextView) rootView.findViewById(R.id.tvAcPowerEnterValues);
		
		selCalcGroup = (RadioGroup) rootView.findViewById(R.id.rgAcPowerSelCalc);
		calcGroup = (RadioGroup) rootView.findViewById(R.id.rgAcPowerCalc);
		knownGroup = (RadioGroup) rootView.findViewById(R.id.rgAcPowerKnown);
		knownPowerGroup = (RadioGroup) rootView.findViewById(R.id.rgAcPowerKnownPower);
		// All four groups report to the same onCheckedChanged, which tells them apart by the
		// checked id.
		selCalcGroup.setOnCheckedChangeListener(this);
		calcGroup.setOnCheckedChangeListener(this);
		knownGroup.setOnCheckedChangeListener(this);
		knownPowerGroup.setOnCheckedChangeListener(this);
		
		selectCalcRadio0 = (RadioButton) rootView.findViewById(R.id.rbAcPowerSelCalc0);
		selectCalcRadio1 = (RadioButton) rootView.findViewById(R.id.rbAcPowerSelCalc1);
		calcRadio0 = (RadioButton) rootView.findViewById(R.id.rbAcPowerCalc0);
		calcRadio1 = (RadioButton) rootView.findViewById(R.id.rbAcPowerCalc1);
		calcRadio2 = (RadioButton) rootView.findViewById(R.id.rbAcPowerCalc2);
		calcRadio3 = (RadioButton) rootView.findViewById(R.id.rbAcPowerCalc3);
		calcRadio4 = (RadioButton) rootView.findViewById(R.id.rbAcPowerCalc4);
		calcRadio5 = (RadioButton) rootView.findViewById(R.id.rbAcPowerCalc5);
		calcRadio6 = (RadioButton) rootView.findViewById(R.id.rbAcPowerCalc6);
		knownRadio0 = (RadioButton) rootView.findViewById(R.id.rbAcPowerKnown0);
		knownRadio1 = (RadioButton) rootView.findViewById(R.id.rbAcPowerKnown1);
		knownRadio2 = (RadioButton) rootView.findViewById(R.id.rbAcPowerKnown2);
		knownActiveRadio = (RadioButton) rootView.findViewById(R.id.rbAcPowerKnownActive);
		knownReactiveRadio = (RadioButton) rootView.findViewById(R.id.rbAcPowerKnownReactive);
		knownApparentRadio = (RadioButton) rootView.findViewById(R.id.rbAcPowerKnownApparent);
		activeInput = (EditText) rootView.findViewById(R.id.etAcPowerActive);
		apparentInput = (EditText) rootView.findViewById(R.id.etAcPowerApparent);
		reactiveInput = (EditText) rootView.findViewById(R.id.etAcPowerReactive);
		voltInput = (EditText) rootView.findViewById(R.id.etAcPowerVolt);
		currentInput = (EditText) rootView.findViewById(R.id.etAcPowerCurrent);
		powerFactorInput = (EditText) rootView.findViewById(R.id.etAcPowerPowerFactor);
		angleInput = (EditText) rootView.findViewById(R.id.etAcPowerAngle);
		// Only in keypad mode do the fields get onTouch, which places the caret without letting
		// the soft keyboard open. With the device keyboard the fields behave normally.
		if(! useDeviceKeyboard) {
			activeInput.setOnTouchListener(this);
			apparentInput.setOnTouchListener(this);
			reactiveInput.setOnTouchListener(this);
			voltInput.setOnTouchListener(this);
			currentInput.setOnTouchListener(this);
			powerFactorInput.setOnTouchListener(this);
			angleInput.setOnTouchListener(this);
		}
		activeUnit = (Spinner) rootView.findViewById(R.id.spAcPowerActive);
		apparentUnit = (Spinner) rootView.findViewById(R.id.spAcPowerApparent);
		reactiveUnit = (Spinner) rootView.findViewById(R.id.spAcPowerReactive);
		voltUnit = (Spinner) rootView.findViewById(R.id.spAcPowerVolt);
		currentUnit = (Spinner) rootView.findViewById(R.id.spAcPowerCurrent);
		
		// Each spinner gets its own string array of unit choices and shares the same item layouts.
		// SiPrefixMultiplier later receives the spinner itself to find the factor for the selected
		// entry.
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.power_range));  
	    adapter.setDropDownViewResource(R.layout.spinner_list_item);
	    activeUnit.setAdapter(adapter);
	    
	    adapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.apparent_power_range));  
	    adapter.setDropDownViewResource(R.layout.spinner_list_item);
	    apparentUnit.setAdapter(adapter);
	    
	    adapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.reactive_power_range));  
	    adapter.setDropDownViewResource(R.layout.spinner_list_item);
	    reactiveUnit.setAdapter(adapter);
	    
	    adapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.volt_range));  
	    adapter.setDropDownViewResource(R.layout.spinner_list_item);
	    voltUnit.setAdapter(adapter);
	    
	    adapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.current_range));  
	    adapter.setDropDownViewResource(R.layout.spinner_list_item);
	    currentUnit.setAdapter(adapter);
	    
	    answerRow = (TableRow) rootView.findViewById(R.id.trAns);
		highlightBackground = R.drawable.apptheme_textfield_activated_holo_dark;
		plainBackground = 0;
		
		basicCalcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
		basicClearButton = (Button) rootView.findViewById(R.id.bBasicClear);
		
		// The keypad buttons stay local variables because onClick identifies them by id and reads
		// digits from their text. Only the keypad table is kept as a field.
		Button bNSKBCalc = (Button) rootView.findViewById(R.id.bNSKBCalc);
		Button bNSKBClear = (Button) rootView.findViewById(R.id.bNSKBClear);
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
		
		basicCalcButton.setOnClickListener(this);
		basicClearButton.setOnClickListener(this);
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
		
		calculatorLabel = getString(R.string.calculator);
		calculateLabel = getString(R.string.calculate);
		activePowerLabel = getString(R.string.active_power);
		reactivePowerLabel = getString(R.string.reactive_power);
		apparentPowerLabel = getString(R.string.apparent_power);
		powerFactorLabel = getString(R.string.power_factor);
		phaseAngleLabel = getString(R.string.phase_angle);
		enterAllFieldsMessage = getString(R.string.enter_all_fields);
		knownLabel = getString(R.string.known);
		activeAndApparentLabel = getString(R.string.active_and_apparent);
		voltageLabel = getString(R.string.voltage_v);
        currentLabel = getString(R.string.current_i);
		// The pattern has optional integer digits and up to four fraction digits. It is used for
		// the power factor and angle answers; for example, 36.869897 becomes "36.8699".
		decimalFormat = new DecimalFormat("##.####");
		
		numberKeyboard = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
		// The keypad is hidden until a complete set of inputs is on screen, whatever the keyboard
		// preference.
		numberKeyboard.setVisibility(View.GONE);
		
	}


	/**
	 * Shows exactly one control set: the basic buttons in device-keyboard mode, or the signed
	 * keypad otherwise. The two tests are complementary, so one of them always applies.
	 */
	private void updateKeyboardVisibility() {

		if(useDeviceKeyboard) {
			
			numberKeyboard.setVisibility(View.GONE);
			basicCalcButton.setVisibility(View.VISIBLE);
			basicClearButton.setVisibility(View.VISIBLE);
			
		}
		
		if(! useDeviceKeyboard) {
			
			numberKeyboard.setVisibility(View.VISIBLE);
			basicCalcButton.setVisibility(View.GONE);
			basicClearButton.setVisibility(View.GONE);
			
		}
		
	}
	
	
	/**
	 * Layout for the targets built from voltage and current (active, reactive and apparent power).
	 * It shows both fields with their unit spinners, hides the power, factor and angle fields and
	 * clears the values. The factor or angle field is added later by the known-value cases.
	 */
	private void showVoltCurrentInputs() {
		
		voltView.setVisibility(View.VISIBLE);
		currentView.setVisibility(View.VISIBLE);
		activeView.setVisibility(View.GONE);
		reactiveView.setVisibility(View.GONE);
		apparentView.setVisibility(View.GONE);
		angleView.setVisibility(View.GONE);
		powerFactorView.setVisibility(View.GONE);
		angleSymbolView.setVisibility(View.GONE);
		powerFactorSymbolView.setVisibility(View.GONE);
		voltInput.setVisibility(View.VISIBLE);
		currentInput.setVisibility(View.VISIBLE);
		activeInput.setVisibility(View.GONE);
		reactiveInput.setVisibility(View.GONE);
		apparentInput.setVisibility(View.GONE);
		angleInput.setVisibility(View.GONE);
		powerFactorInput.setVisibility(View.GONE);
		voltUnit.setVisibility(View.VISIBLE);
		currentUnit.setVisibility(View.VISIBLE);
		activeUnit.setVisibility(View.GONE);
		reactiveUnit.setVisibility(View.GONE);
		apparentUnit.setVisibility(View.GONE);
		
		clearInputs();
		
	}
	
	
	/**
	 * Single-phase P = V · I · cos φ, with φ in degrees. Example: V = 230, I = 10, φ = 60° gives
	 * cos 0.5 and P = 1150 W. An angle between 90° and 270° makes the cosine, and so the result,
	 * negative.
	 */
	private void calcActivePowerVoltCurrentAngle() {

		try {

			multiplier = new SiPrefixMultiplier(voltUnit);
			voltFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(currentUnit);
			currentFactor = multiplier.getMultiplier();
			
			voltage = Double.parseDouble(voltInput.getText().toString()) * voltFactor;
			
			current = Double.parseDouble(currentInput.getText().toString()) * currentFactor;
			
			angleDegrees = Double.parseDouble(angleInput.getText().toString());
			
			result = voltage * current * Math.cos(Math.toRadians(angleDegrees));
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("P =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "W");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Single-phase P = V · I · pf. Example: 230 · 10 · 0.8 = 1840 W.
	 */
	private void calcActivePowerVoltCurrentPf() {

		try {
			
			multiplier = new SiPrefixMultiplier(voltUnit);
			voltFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(currentUnit);
			currentFactor = multiplier.getMultiplier();
			
			voltage = Double.parseDouble(voltInput.getText().toString()) * voltFactor;
			
			current = Double.parseDouble(currentInput.getText().toString()) * currentFactor;
			
			// The power factor field has no unit spinner, so it is parsed as typed with no
			// multiplier.
			powerFactor = Double.parseDouble(powerFactorInput.getText().toString());
			
			result = voltage * current * powerFactor;
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("P =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "W");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * φ = acos(pf) in degrees, shown through decimalFormat with a degree sign instead of an SI
	 * prefix. Example: pf = 0.5 gives 60°, and pf = 0.8 gives 36.8699°.
	 */
	private void calcPhaseAngleFromPowerFactor() {

		try {
			
			powerFactor = Double.parseDouble(powerFactorInput.getText().toString());
			
			angleDegrees = Math.toDegrees(Math.acos(powerFactor));
			
			formattedValue = decimalFormat.format(angleDegrees);
			ansNameView.setText("\u03C6 =");
			ansValueView.setText(formattedValue);
			ansSymbolView.setText("\u00B0");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}

	
	/**
	 * The power factor is derived first as P / S and then turned into φ = acos(P / S). Example: P
	 * = 800, S = 1000 gives 0.8 and φ = 36.8699°. Each power is scaled by its own spinner, so
	 * different prefixes still divide correctly.
	 */
	private void calcPhaseAngleFromActiveApparent() {

		try {
			
			multiplier = new SiPrefixMultiplier(activeUnit);
			activeFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(apparentUnit);
			apparentFactor = multiplier.getMultiplier();
			
			activePower = Double.parseDouble(activeInput.getText().toString()) * activeFactor;
			apparentPower = Double.parseDouble(apparentInput.getText().toString()) * apparentFactor;
			
			// S = 0 gives an infinite or NaN ratio, acos of that is NaN, and no exception is
			// raised.
			powerFactor = activePower / apparentPower;

			angleDegrees = Math.toDegrees(Math.acos(powerFactor));
			
			formattedValue = decimalFormat.format(angleDegrees);
			ansNameView.setText("\u03C6 =");
			ansValueView.setText(formattedValue);
			ansSymbolView.setText("\u00B0");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Single-phase S = V · I, which needs no angle. Example: 230 · 10 = 2300 VA.
	 */
	private void calcApparentPowerVoltCurrent() {

		try {
			
			multiplier = new SiPrefixMultiplier(voltUnit);
			voltFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(currentUnit);
			currentFactor = multiplier.getMultiplier();
			
			voltage = Double.parseDouble(voltInput.getText().toString()) * voltFactor;
			
			current = Double.parseDouble(currentInput.getText().toString()) * currentFactor;
			
			result = voltage * current;
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("S =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "VA");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Single-phase I = P / (V · cos φ), with the cosine stored in powerFactor before the division.
	 * Example: P = 1150, V = 230, φ = 60° gives 1150 / 115 = 10 A. At 90° the cosine is near zero
	 * and the result becomes very large.
	 */
	private void calcCurrentFromActiveVoltAngle() {

		try {
			
			multiplier = new SiPrefixMultiplier(activeUnit);
			activeFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(voltUnit);
			voltFactor = multiplier.getMultiplier();
			
			activePower = Double.parseDouble(activeInput.getText().toString()) * activeFactor;
			
			voltage = Double.parseDouble(voltInput.getText().toString()) * voltFactor;
			
			angleDegrees = Double.parseDouble(angleInput.getText().toString());
			
			powerFactor = Math.cos(Math.toRadians(angleDegrees));

			result = activePower / (voltage * powerFactor);
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("I =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "A");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Single-phase I = P / (V · pf). Example: P = 1840, V = 230, pf = 0.8 gives 1840 / 184 = 10 A.
	 */
	private void calcCurrentFromActiveVoltPf() {

		try {
			
			multiplier = new SiPrefixMultiplier(activeUnit);
			activeFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(voltUnit);
			voltFactor = multiplier.getMultiplier();
			
			activePower = Double.parseDouble(activeInput.getText().toString()) * activeFactor;
			
			voltage = Double.parseDouble(voltInput.getText().toString()) * voltFactor;
			
			powerFactor = Double.parseDouble(powerFactorInput.getText().toString());
			
			result = activePower / (voltage * powerFactor);
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("I =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "A");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Single-phase I = S / V. Example: S = 2300, V = 230 gives 10 A. V = 0 yields Infinity or NaN
	 * rather than the toast.
	 */
	private void calcCurrentFromApparentVolt() {

		try {
			
			multiplier = new SiPrefixMultiplier(apparentUnit);
			apparentFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(voltUnit);
			voltFactor = multiplier.getMultiplier();
			
			apparentPower = Double.parseDouble(apparentInput.getText().toString()) * apparentFactor;
			
			voltage = Double.parseDouble(voltInput.getText().toString()) * voltFactor;
			
			result = apparentPower / voltage;
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("I =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "A");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Single-phase I = Q / (V · sin φ). Example: Q = 1380, V = 230, φ = 36.87° gives sin 0.6, a
	 * divisor of 138 and I = 10 A.
	 */
	private void calcCurrentFromReactiveVoltAngle() {
		
		try {
			
			multiplier = new SiPrefixMultiplier(reactiveUnit);
			reactiveFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(voltUnit);
			voltFactor = multiplier.getMultiplier();
			
			reactivePower = Double.parseDouble(reactiveInput.getText().toString()) * reactiveFactor;
			
			voltage = Double.parseDouble(voltInput.getText().toString()) * voltFactor;
			
			angleDegrees = Double.parseDouble(angleInput.getText().toString());
			
			result = reactivePower / (voltage * Math.sin(Math.toRadians(angleDegrees)));
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("I =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "A");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
			
	}
	
	
	/**
	 * Recovers φ = acos(pf) and divides by V · sin φ, so I = Q / (V · √(1 − pf²)). Example: Q =
	 * 600, V = 100, pf = 0.8 gives sin 0.6 and I = 10 A. pf = 1 makes the sine zero.
	 */
	private void calcCurrentFromReactiveVoltPf() {

		try {
			multiplier = new SiPrefixMultiplier(reactiveUnit);
			reactiveFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(voltUnit);
			voltFactor = multiplier.getMultiplier();
			
			reactivePower = Double.parseDouble(reactiveInput.getText().toString()) * reactiveFactor;
			
			voltage = Double.parseDouble(voltInput.getText().toString()) * voltFactor;
			
			powerFactor = Double.parseDouble(powerFactorInput.getText().toString());
			
			angleDegrees = Math.toDegrees(Math.acos(powerFactor));
			
			result = reactivePower / (voltage * Math.sin(Math.toRadians(angleDegrees)));
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("I =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "A");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * cos φ from an angle in degrees, formatted to at most four decimals. Example: 60° gives 0.5.
	 * The symbol cell is not written, because a power factor has no unit.
	 */
	private void calcCosPhiFromAngle() {

		try {
			
			angleDegrees = Double.parseDouble(angleInput.getText().toString());
			
			powerFactor = Math.cos(Math.toRadians(angleDegrees));	
			
			formattedValue = decimalFormat.format(powerFactor);
			ansNameView.setText("cos \u03C6 =");
			ansValueView.setText(formattedValue);			
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * pf = P / S after each power is scaled by its spinner. Example: P = 1500, S = 2000 gives
	 * 0.75. Like the angle variant, it writes no unit symbol.
	 */
	private void calcPowerFactorFromActiveApparent() {

		try {
			
			multiplier = new SiPrefixMultiplier(activeUnit);
			activeFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(apparentUnit);
			apparentFactor = multiplier.getMultiplier();
			
			activePower = Double.parseDouble(activeInput.getText().toString()) * activeFactor;
			
			apparentPower = Double.parseDouble(apparentInput.getText().toString()) * apparentFactor;
			
			powerFactor = activePower / apparentPower;
			
			formattedValue = decimalFormat.format(powerFactor);
			ansNameView.setText("cos \u03C6 =");
			ansValueView.setText(formattedValue);
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	
	}
	
	
	/**
	 * Single-phase Q = V · I · sin φ, shown in VAr. Example: V = 100, I = 10, φ = 30° gives 500
	 * VAr. A negative angle gives a negative Q.
	 */
	private void calcReactivePowerVoltCurrentAngle() {

		try {
			
			multiplier = new SiPrefixMultiplier(voltUnit);
			voltFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(currentUnit);
			currentFactor = multiplier.getMultiplier();
			
			voltage = Double.parseDouble(voltInput.getText().toString()) * voltFactor;
			
			current = Double.parseDouble(currentInput.getText().toString()) * currentFactor;
			
			angleDegrees = Double.parseDouble(angleInput.getText().toString());
			
			result = voltage * current * Math.sin(Math.toRadians(angleDegrees));
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("Q =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "VAr");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Q = V · I · sin(acos pf), which equals V · I · √(1 − pf²) for pf between −1 and 1. Example:
	 * 100 · 10 · 0.6 = 600 VAr for pf = 0.8.
	 */
	private void calcReactivePowerVoltCurrentPf() {

		try {

			multiplier = new SiPrefixMultiplier(voltUnit);
			voltFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(currentUnit);
			currentFactor = multiplier.getMultiplier();
			
			voltage = Double.parseDouble(voltInput.getText().toString()) * voltFactor;
			
			current = Double.parseDouble(currentInput.getText().toString()) * currentFactor;
			
			powerFactor = Double.parseDouble(powerFactorInput.getText().toString());
			
			angleDegrees = Math.toDegrees(Math.acos(powerFactor));
			
			result = voltage * current * Math.sin(Math.toRadians(angleDegrees));
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("Q =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "VAr");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Single-phase V = P / (I · cos φ). Example: P = 1150, I = 10, φ = 60° gives 1150 / 5 = 230 V.
	 */
	private void calcVoltageFromActiveCurrentAngle() {

		try {

			multiplier = new SiPrefixMultiplier(activeUnit);
			activeFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(currentUnit);
			currentFactor = multiplier.getMultiplier();
			
			activePower = Double.parseDouble(activeInput.getText().toString()) * activeFactor;
			
			current = Double.parseDouble(currentInput.getText().toString()) * currentFactor;
			
			angleDegrees = Double.parseDouble(angleInput.getText().toString());
			
			powerFactor = Math.cos(Math.toRadians(angleDegrees));

			result = activePower / (current * powerFactor);
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("V =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "V");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Single-phase V = P / (I · pf). Example: P = 1840, I = 10, pf = 0.8 gives 230 V.
	 */
	private void calcVoltageFromActiveCurrentPf() {

		try {

			multiplier = new SiPrefixMultiplier(activeUnit);
			activeFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(currentUnit);
			currentFactor = multiplier.getMultiplier();
			
			activePower = Double.parseDouble(activeInput.getText().toString()) * activeFactor;
			
			current = Double.parseDouble(currentInput.getText().toString()) * currentFactor;
			
			powerFactor = Double.parseDouble(powerFactorInput.getText().toString());
			
			result = activePower / (current * powerFactor);
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("V =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "V");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Single-phase V = S / I. Example: S = 2300, I = 10 gives 230 V. A current of 0 yields
	 * Infinity or NaN without the toast.
	 */
	private void calcVoltageFromApparentCurrent() {

		try {

			multiplier = new SiPrefixMultiplier(apparentUnit);
			apparentFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(currentUnit);
			currentFactor = multiplier.getMultiplier();
			
			apparentPower = Double.parseDouble(apparentInput.getText().toString()) * apparentFactor;
			
			current = Double.parseDouble(currentInput.getText().toString()) * currentFactor;
			
			result = apparentPower / current;
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("V =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "V");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Single-phase V = Q / (I · sin φ). Example: Q = 500, I = 10, φ = 30° gives 500 / 5 = 100 V.
	 */
	private void calcVoltageFromReactiveCurrentAngle() {

		try {

			multiplier = new SiPrefixMultiplier(reactiveUnit);
			reactiveFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(currentUnit);
			currentFactor = multiplier.getMultiplier();
			
			reactivePower = Double.parseDouble(reactiveInput.getText().toString()) * reactiveFactor;
			
			current = Double.parseDouble(currentInput.getText().toString()) * currentFactor;
			
			angleDegrees = Double.parseDouble(angleInput.getText().toString());
	
			result = reactivePower / (current * Math.sin(Math.toRadians(angleDegrees)));			
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("V =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "V");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Single-phase V = Q / (I · sin(acos pf)). Example: Q = 600, I = 10, pf = 0.8 gives sin 0.6
	 * and V = 100 V.
	 */
	private void calcVoltageFromReactiveCurrentPf() {
		
		try {
			
			multiplier = new SiPrefixMultiplier(reactiveUnit);
			reactiveFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(currentUnit);
			currentFactor = multiplier.getMultiplier();
			
			reactivePower = Double.parseDouble(reactiveInput.getText().toString()) * reactiveFactor;
			
			current = Double.parseDouble(currentInput.getText().toString()) * currentFactor;
			
			powerFactor = Double.parseDouble(powerFactorInput.getText().toString());
			
			angleDegrees = Math.toDegrees(Math.acos(powerFactor));
			
			result = reactivePower / (current * Math.sin(Math.toRadians(angleDegrees)));
			resultValue = new SiFullPrefix(result);		

			ansNameView.setText("V =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "V");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Three-phase P = √3 · V · I · cos φ. Example: V = 400, I = 10, φ = 0° gives ≈ 6928.2 W.
	 */
	private void calcActivePowerThreePhaseAngle() {
		
		try {

			// The current multiplier is read before the voltage one here, the reverse of the
			// single-phase methods. Each factor scales only its own field, so the order changes
			// nothing.
			multiplier = new SiPrefixMultiplier(currentUnit);
			currentFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(voltUnit);
			voltFactor = multiplier.getMultiplier();
			
			voltage = Double.parseDouble(voltInput.getText().toString()) * voltFactor;
			
			current = Double.parseDouble(currentInput.getText().toString()) * currentFactor;
			
			angleDegrees = Double.parseDouble(angleInput.getText().toString());
			
			result = Math.sqrt(3) * voltage * current * Math.cos(Math.toRadians(angleDegrees));
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("P =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "W");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}

	}
	
	
	/**
	 * Three-phase P = √3 · V · I · pf. Example: 1.732 · 400 · 10 · 0.8 ≈ 5542.6 W.
	 */
	private void calcActivePowerThreePhasePf() {
		
		try {

			multiplier = new SiPrefixMultiplier(currentUnit);
			currentFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(voltUnit);
			voltFactor = multiplier.getMultiplier();
			
			voltage = Double.parseDouble(voltInput.getText().toString()) * voltFactor;
			
			current = Double.parseDouble(currentInput.getText().toString()) * currentFactor;
			
			powerFactor = Double.parseDouble(powerFactorInput.getText().toString());
			
			result = Math.sqrt(3) * voltage * current * powerFactor;			
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("P =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "W");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Same computation as calcPhaseAngleFromPowerFactor. The phase count does not enter φ =
	 * acos(pf), so both settings give the same angle.
	 */
	private void calcPhaseAngleThreePhaseFromPowerFactor() {

		try {
			
			powerFactor = Double.parseDouble(powerFactorInput.getText().toString());
			
			angleDegrees = Math.toDegrees(Math.acos(powerFactor));
			
			formattedValue = decimalFormat.format(angleDegrees);
			ansNameView.setText("\u03C6 =");
			ansValueView.setText(formattedValue);
			ansSymbolView.setText("\u00B0");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Same as the single-phase version. φ = acos(P / S) needs no √3, because that factor would
	 * appear in both P and S and cancel in the ratio.
	 */
	private void calcPhaseAngleThreePhaseFromActiveApparent() {

		try {
			
			multiplier = new SiPrefixMultiplier(activeUnit);
			activeFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(apparentUnit);
			apparentFactor = multiplier.getMultiplier();
			
			activePower = Double.parseDouble(activeInput.getText().toString()) * activeFactor;
			apparentPower = Double.parseDouble(apparentInput.getText().toString()) * apparentFactor;
			
			powerFactor = activePower / apparentPower;

			angleDegrees = Math.toDegrees(Math.acos(powerFactor));
			
			formattedValue = decimalFormat.format(angleDegrees);
			ansNameView.setText("\u03C6 =");
			ansValueView.setText(formattedValue);
			ansSymbolView.setText("\u00B0");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Three-phase S = √3 · V · I. Example: V = 400, I = 10 gives ≈ 6928.2 VA.
	 */
	private void calcApparentPowerThreePhase() {

		try {
			
			multiplier = new SiPrefixMultiplier(currentUnit);
			currentFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(voltUnit);
			voltFactor = multiplier.getMultiplier();
			
			voltage = Double.parseDouble(voltInput.getText().toString()) * voltFactor;
			
			current = Double.parseDouble(currentInput.getText().toString()) * currentFactor;
			
			result = Math.sqrt(3) * voltage * current;
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("S =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "VA");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
				
	}


	/**
	 * Three-phase I = P / (√3 · V · cos φ). Example: P = 6928.2, V = 400, φ = 0° gives 10 A.
	 */
	private void calcCurrentThreePhaseFromActiveAngle() {
		
		try {
			
			multiplier = new SiPrefixMultiplier(activeUnit);
			activeFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(voltUnit);
			voltFactor = multiplier.getMultiplier();
			
			activePower = Double.parseDouble(activeInput.getText().toString()) * activeFactor;
			
			voltage = Double.parseDouble(voltInput.getText().toString()) * voltFactor;
			
			angleDegrees = Double.parseDouble(angleInput.getText().toString());
			
			powerFactor = Math.cos(Math.toRadians(angleDegrees));
			
			result = activePower / (Math.sqrt(3) * voltage * powerFactor);
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("I =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "A");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	
	}
	
	
	/**
	 * Three-phase I = P / (√3 · V · pf). Example: P = 5542.6, V = 400, pf = 0.8 gives ≈ 10 A.
	 */
	private void calcCurrentThreePhaseFromActivePf() {
		
		try {

			multiplier = new SiPrefixMultiplier(activeUnit);
			activeFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(voltUnit);
			voltFactor = multiplier.getMultiplier();
			
			activePower = Double.parseDouble(activeInput.getText().toString()) * activeFactor;
			
			voltage = Double.parseDouble(voltInput.getText().toString()) * voltFactor;
			
			powerFactor = Double.parseDouble(powerFactorInput.getText().toString());
			
			result = activePower / (Math.sqrt(3) * voltage * powerFactor);			
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("I =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "A");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Three-phase I = S / (√3 · V). Example: S = 6928.2, V = 400 gives 10 A.
	 */
	private void calcCurrentThreePhaseFromApparent() {

		try {
			
			multiplier = new SiPrefixMultiplier(apparentUnit);
			apparentFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(voltUnit);
			voltFactor = multiplier.getMultiplier();
			
			apparentPower = Double.parseDouble(apparentInput.getText().toString()) * apparentFactor;
			
			voltage = Double.parseDouble(voltInput.getText().toString()) * voltFactor;
			
			result = apparentPower / (Math.sqrt(3) * voltage);
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("I =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "A");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}

	}

	
	/**
	 * Three-phase I = Q / (√3 · V · sin φ). Example: Q = 3464.1, V = 400, φ = 30° gives a divisor
	 * of 346.41 and 10 A.
	 */
	private void calcCurrentThreePhaseFromReactiveAngle() {
		
		try {
			
			multiplier = new SiPrefixMultiplier(reactiveUnit);
			reactiveFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(voltUnit);
			voltFactor = multiplier.getMultiplier();
			
			reactivePower = Double.parseDouble(reactiveInput.getText().toString()) * reactiveFactor;
			
			voltage = Double.parseDouble(voltInput.getText().toString()) * voltFactor;
			
			angleDegrees = Double.parseDouble(angleInput.getText().toString());
			
			result = reactivePower / (Math.sqrt(3) * voltage * Math.sin(Math.toRadians(angleDegrees)));
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("I =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "A");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Three-phase I = Q / (√3 · V · sin(acos pf)). Example: pf = 0.8, V = 400, Q = 4156.9 gives a
	 * divisor of 415.69 and ≈ 10 A.
	 */
	private void calcCurrentThreePhaseFromReactivePf() {
		
		try {							
			
			multiplier = new SiPrefixMultiplier(reactiveUnit);
			reactiveFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(voltUnit);
			voltFactor = multiplier.getMultiplier();
			
			reactivePower = Double.parseDouble(reactiveInput.getText().toString()) * reactiveFactor;
			
			voltage = Double.parseDouble(voltInput.getText().toString()) * voltFactor;
			
			powerFactor = Double.parseDouble(powerFactorInput.getText().toString());
			
			angleDegrees = Math.toDegrees(Math.acos(powerFactor));
			
			result = reactivePower / (Math.sqrt(3) * voltage * Math.sin(Math.toRadians(angleDegrees)));
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("I =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "A");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Same result as calcCosPhiFromAngle, since cos φ does not depend on the phase count. Example:
	 * 45° gives 0.7071.
	 */
	private void calcCosPhiThreePhaseFromAngle() {

		try {
			
			angleDegrees = Double.parseDouble(angleInput.getText().toString());	
			
			powerFactor = Math.cos(Math.toRadians(angleDegrees));
			
			formattedValue = decimalFormat.format(powerFactor);
			
			ansNameView.setText("cos \u03C6 =");
			ansValueView.setText(formattedValue);
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * pf = P / S, as in the single-phase version; the √3 terms of P and S cancel. Example: 5542.6
	 * / 6928.2 = 0.8.
	 */
	private void calcPowerFactorThreePhaseFromActiveApparent() {

		try {
			
			multiplier = new SiPrefixMultiplier(activeUnit);
			activeFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(apparentUnit);
			apparentFactor = multiplier.getMultiplier();
			
			activePower = Double.parseDouble(activeInput.getText().toString()) * activeFactor;
			apparentPower = Double.parseDouble(apparentInput.getText().toString()) * apparentFactor;
			
			powerFactor = activePower / apparentPower;
			
			formattedValue = decimalFormat.format(powerFactor);
			ansNameView.setText("cos \u03C6 =");
			ansValueView.setText(formattedValue);
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Three-phase Q = √3 · V · I · sin φ. Example: V = 400, I = 10, φ = 30° gives ≈ 3464.1 VAr.
	 */
	private void calcReactivePowerThreePhaseAngle() {
		
		try {
			
			multiplier = new SiPrefixMultiplier(currentUnit);
			currentFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(voltUnit);
			voltFactor = multiplier.getMultiplier();
			
			voltage = Double.parseDouble(voltInput.getText().toString()) * voltFactor;
			
			current = Double.parseDouble(currentInput.getText().toString()) * currentFactor;
			
			angleDegrees = Double.parseDouble(angleInput.getText().toString());
			
			result = Math.sqrt(3) * voltage * current * Math.sin(Math.toRadians(angleDegrees));			
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("Q =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "VAr");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}


	/**
	 * Three-phase Q = √3 · V · I · sin(acos pf). Example: pf = 0.8 with V = 400 and I = 10 gives ≈
	 * 4156.9 VAr.
	 */
	private void calcReactivePowerThreePhasePf() {

		try {
		
			multiplier = new SiPrefixMultiplier(currentUnit);
			currentFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(voltUnit);
			voltFactor = multiplier.getMultiplier();
			
			voltage = Double.parseDouble(voltInput.getText().toString()) * voltFactor;
			
			current = Double.parseDouble(currentInput.getText().toString()) * currentFactor;
			
			powerFactor = Double.parseDouble(powerFactorInput.getText().toString());
			
			angleDegrees = Math.toDegrees(Math.acos(powerFactor));
			
			result = Math.sqrt(3) * voltage * current * Math.sin(Math.toRadians(angleDegrees));
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("Q =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "VAr");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Three-phase V = P / (√3 · I · cos φ). Example: P = 5196.2, I = 10, φ = 30° gives a divisor
	 * of 15 and ≈ 346.4 V.
	 */
	private void calcVoltageThreePhaseFromActiveAngle() {

		try {

			multiplier = new SiPrefixMultiplier(activeUnit);
			activeFactor = multiplier.getMultiplier();
			
			multiplier = new SiPrefixMultiplier(currentUnit);
			currentFactor = multiplier.getMultiplier();
			
			activePower = Double.parseDouble(activeInput.getText().toString()) * activeFactor;
			
			current = Double.parseDouble(currentInput.getText().toString()) * currentFactor;
			
			angleDegrees = Double.parseDouble(angleInput.getText().toString());
			
			powerFactor = Math.cos(Math.toRadians(angleDegrees));

			result = activePower / (Math.sqrt(3) * current * powerFactor);
			resultValue = new SiFullPrefix(result);

			ansNameView.setText("V =");
			ansValueView.setText(resultValue.signedText());
			ansSymbolView.setText(resultValue.getPrefix() + "V");
			setAnswerHighlight();
			
		} catch (NumberFormatException e) {						
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
		
	}

	
//  Interface method
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Single handler for all four radio groups. It first handles a phase change, then switches
		// on checkedId. Target cases set up the screen and return; factor and angle cases add
		// their field and return; the three power-type cases break to the shared tail. Reading the
		// id from the group means a cleared group gives -1, which skips the phase branch.
		int selectedRadioID = group.getCheckedRadioButtonId();
		
		if(selectedRadioID != -1 && group.equals(selCalcGroup)) { // only the phase selector updates the calculator label

			String calcName = ((RadioButton) rootView.findViewById(selectedRadioID)).getText().toString();			
			selectCalcLabel.setText(calculatorLabel + ": " + calcName);

			// Changing the phase resets the whole target selection, so a target picked under one
			// phase never carries over to the other.
			resetCalcGroup();

		}
		
		// Radio ids are unique across the four groups, so one switch serves them all, and the
		// phase radio ids fall through to default.
		switch (checkedId) {
		// Active power target: voltage and current fields plus the factor and angle choices. The
		// keyboard stays hidden until one of those choices is made.
		case R.id.rbAcPowerCalc0:
			
			calcLabel.setText(calculateLabel + ": " + activePowerLabel);
			
			showVoltCurrentInputs();
			
			knownLabelView.setVisibility(View.VISIBLE);
			knownRadio2.setVisibility(View.VISIBLE);
			knownRadio1.setVisibility(View.VISIBLE);
			knownRadio0.setVisibility(View.GONE);
			knownActiveRadio.setVisibility(View.GONE);
			knownReactiveRadio.setVisibility(View.GONE);
			knownApparentRadio.setVisibility(View.GONE);
			
			hideNumberKeyboard();			
			
			enterValuesView.setVisibility(View.GONE);
			ansNameView.setText("");
			answerRow.setBackgroundResource(plainBackground);
			
			// Clears both known groups silently, so a factor picked for another target does not
			// carry over.
			resetKnownRadios();
            return;
			
		// Reactive power target: same layout and choices as active power; only the heading
		// differs.
		case R.id.rbAcPowerCalc1:
			
			calcLabel.setText(calculateLabel + ": " + reactivePowerLabel);
			
			showVoltCurrentInputs();
			
			knownLabelView.setVisibility(View.VISIBLE);
			knownRadio2.setVisibility(View.VISIBLE);
			knownRadio1.setVisibility(View.VISIBLE);
			knownRadio0.setVisibility(View.GONE);
			knownActiveRadio.setVisibility(View.GONE);
			knownReactiveRadio.setVisibility(View.GONE);
			knownApparentRadio.setVisibility(View.GONE);
			
			hideNumberKeyboard();
			
			enterValuesView.setVisibility(View.GONE);
			ansNameView.setText("");
			answerRow.setBackgroundResource(plainBackground);
			
			resetKnownRadios();
			return;
			
		// Apparent power needs only voltage and current, so no known choice is offered and the
		// keyboard and prompt appear at once.
		case R.id.rbAcPowerCalc2:
			
			calcLabel.setText(calculateLabel + ": " + apparentPowerLabel);
			
			showVoltCurrentInputs();
			
			knownLabelView.setVisibility(View.GONE);
			knownRadio2.setVisibility(View.GONE);
			knownRadio1.setVisibility(View.GONE);
			knownRadio0.setVisibility(View.GONE);
			knownActiveRadio.setVisibility(View.GONE);
			knownReactiveRadio.setVisibility(View.GONE);
			knownApparentRadio.setVisibility(View.GONE);
			
			updateKeyboardVisibility();
						
			enterValuesView.setVisibility(View.VISIBLE);
			answerRow.setBackgroundResource(plainBackground);
			// Focus decides which field the keypad edits, so it is placed on the first field the
			// user fills in.
			voltInput.requestFocus();
			
			resetKnownRadios();
			return;
			
		// Power factor can come from active and apparent power (knownRadio0) or from the angle
		// (knownRadio2). The power factor choice itself is hidden, and all fields stay hidden
		// until one of those two is picked.
		case R.id.rbAcPowerCalc3:
			
			calcLabel.setText(calculateLabel + ": " + powerFactorLabel);
			knownLabelView.setVisibility(View.VISIBLE);
			knownRadio2.setVisibility(View.VISIBLE);
			knownRadio1.setVisibility(View.GONE);
			
			knownRadio0.setVisibility(View.VISIBLE);
			knownActiveRadio.setVisibility(View.GONE);
			knownReactiveRadio.setVisibility(View.GONE);
			knownApparentRadio.setVisibility(View.GONE);
			
			hideNumberKeyboard();
			
			enterValuesView.setVisibility(View.GONE);
			ansNameView.setText("");
			answerRow.setBackgroundResource(plainBackground);
			
			voltView.setVisibility(View.GONE);
			currentView.setVisibility(View.GONE);
			activeView.setVisibility(View.GONE);
			reactiveView.setVisibility(View.GONE);
			apparentView.setVisibility(View.GONE);
			angleView.setVisibility(View.GONE);
			powerFactorView.setVisibility(View.GONE);
			angleSymbolView.setVisibility(View.GONE);
			powerFactorSymbolView.setVisibility(View.GONE);
			voltInput.setVisibility(View.GONE);
			currentInput.setVisibility(View.GONE);
			activeInput.setVisibility(View.GONE);
			reactiveInput.setVisibility(View.GONE);
			apparentInput.setVisibility(View.GONE);
			angleInput.setVisibility(View.GONE);
			powerFactorInput.setVisibility(View.GONE);
			voltUnit.setVisibility(View.GONE);
			currentUnit.setVisibility(View.GONE);
			activeUnit.setVisibility(View.GONE);
			reactiveUnit.setVisibility(View.GONE);
			apparentUnit.setVisibility(View.GONE);
			
			resetKnownRadios();
			return;
			
		// Phase angle can come from active and apparent power or from the power factor, so
		// knownRadio1 is offered and the angle choice is hidden.
		case R.id.rbAcPowerCalc4:
			
			calcLabel.setText(calculateLabel + ": " + phaseAngleLabel);
			knownLabelView.setVisibility(View.VISIBLE);
			knownRadio2.setVisibility(View.GONE);
			knownRadio1.setVisibility(View.VISIBLE);
			
			knownRadio0.setVisibility(View.VISIBLE);
			knownActiveRadio.setVisibility(View.GONE);
			knownReactiveRadio.setVisibility(View.GONE);
			knownApparentRadio.setVisibility(View.GONE);
			
			hideNumberKeyboard();
			
			enterValuesView.setVisibility(View.GONE);
			ansNameView.setText("");
			answerRow.setBackgroundResource(plainBackground);
			
			voltView.setVisibility(View.GONE);
			currentView.setVisibility(View.GONE);
			activeView.setVisibility(View.GONE);
			reactiveView.setVisibility(View.GONE);
			apparentView.setVisibility(View.GONE);
			angleView.setVisibility(View.GONE);
			powerFactorView.setVisibility(View.GONE);
			angleSymbolView.setVisibility(View.GONE);
			powerFactorSymbolView.setVisibility(View.GONE);
			voltInput.setVisibility(View.GONE);
			currentInput.setVisibility(View.GONE);
			activeInput.setVisibility(View.GONE);
			reactiveInput.setVisibility(View.GONE);
			apparentInput.setVisibility(View.GONE);
			angleInput.setVisibility(View.GONE);
			powerFactorInput.setVisibility(View.GONE);
			voltUnit.setVisibility(View.GONE);
			currentUnit.setVisibility(View.GONE);
			activeUnit.setVisibility(View.GONE);
			reactiveUnit.setVisibility(View.GONE);
			apparentUnit.setVisibility(View.GONE);
			
			resetKnownRadios();
			return;
			
		// Voltage target: the power-type radios are offered and current is the only other field
		// shown. The power field appears once a type is picked.
		case R.id.rbAcPowerCalc5:
			
			calcLabel.setText(calculateLabel + ": " + voltageLabel);
			
			showPowerTypeChoices();
			
			voltView.setVisibility(View.GONE);
			currentView.setVisibility(View.VISIBLE);
			voltInput.setVisibility(View.GONE);
			currentInput.setVisibility(View.VISIBLE);
			voltUnit.setVisibility(View.GONE);
			currentUnit.setVisibility(View.VISIBLE);

			return;
			
		// Current target: like the voltage target, but the voltage field is the one left visible.
		case R.id.rbAcPowerCalc6:
			
			calcLabel.setText(calculateLabel + ": " + currentLabel);
			
			showPowerTypeChoices();
			
			voltView.setVisibility(View.VISIBLE);
			currentView.setVisibility(View.GONE);
			voltInput.setVisibility(View.VISIBLE);
			currentInput.setVisibility(View.GONE);
			voltUnit.setVisibility(View.VISIBLE);
			currentUnit.setVisibility(View.GONE);
			return;
			
		// Active and apparent power are a complete input set, so the keyboard and prompt appear at
		// once with focus on active power. Typed values are kept and only the answer cells are
		// blanked.
		case R.id.rbAcPowerKnown0:
			
			knownLabelView.setText(knownLabel + ": " + activeAndApparentLabel);
			voltView.setVisibility(View.GONE);
			currentView.setVisibility(View.GONE);
			activeView.setVisibility(View.VISIBLE);
			reactiveView.setVisibility(View.GONE);
			apparentView.setVisibility(View.VISIBLE);
			angleView.setVisibility(View.GONE);
			powerFactorView.setVisibility(View.GONE);
			angleSymbolView.setVisibility(View.GONE);
			powerFactorSymbolView.setVisibility(View.GONE);
			voltInput.setVisibility(View.GONE);
			currentInput.setVisibility(View.GONE);
			activeInput.setVisibility(View.VISIBLE);
			reactiveInput.setVisibility(View.GONE);
			apparentInput.setVisibility(View.VISIBLE);
			angleInput.setVisibility(View.GONE);
			powerFactorInput.setVisibility(View.GONE);
			voltUnit.setVisibility(View.GONE);
			currentUnit.setVisibility(View.GONE);
			activeUnit.setVisibility(View.VISIBLE);
			reactiveUnit.setVisibility(View.GONE);
			apparentUnit.setVisibility(View.VISIBLE);
			
			updateKeyboardVisibility();
			enterValuesView.setVisibility(View.VISIBLE);
			answerRow.setBackgroundResource(plainBackground);
			activeInput.requestFocus();
			
            ansNameView.setText("");
            ansValueView.setText("");
            ansSymbolView.setText("");
	
			return;
			
		// Power factor chosen: its field replaces the angle field, then updateKnownLabel runs. For
		// the targets handled below it hides the keypad when no power type is checked, so each
		// block shows it again and rewrites the heading.
		case R.id.rbAcPowerKnown1:
			
			powerFactorView.setVisibility(View.VISIBLE);
			powerFactorInput.setVisibility(View.VISIBLE);
			powerFactorInput.requestFocus();
			powerFactorSymbolView.setVisibility(View.VISIBLE);
			
			angleView.setVisibility(View.GONE);
			angleSymbolView.setVisibility(View.GONE);
			angleInput.setVisibility(View.GONE);
			
			updateKnownLabel();
			
			
			// Active or reactive power targets also need voltage and current besides the factor.
			if(calcRadio0.isChecked() || calcRadio1.isChecked()) {
				knownLabelView.setText(knownLabel + ": " + powerFactorLabel);
				voltView.setVisibility(View.VISIBLE);
				currentView.setVisibility(View.VISIBLE);
				activeView.setVisibility(View.GONE);
				reactiveView.setVisibility(View.GONE);
				apparentView.setVisibility(View.GONE);
				voltInput.setVisibility(View.VISIBLE);
				currentInput.setVisibility(View.VISIBLE);
				activeInput.setVisibility(View.GONE);
				reactiveInput.setVisibility(View.GONE);
				apparentInput.setVisibility(View.GONE);
				voltUnit.setVisibility(View.VISIBLE);
				currentUnit.setVisibility(View.VISIBLE);
				activeUnit.setVisibility(View.GONE);
				reactiveUnit.setVisibility(View.GONE);
				apparentUnit.setVisibility(View.GONE);

				updateKeyboardVisibility();
				enterValuesView.setVisibility(View.VISIBLE);
				answerRow.setBackgroundResource(plainBackground);
				powerFactorInput.requestFocus();
			}
			
			// The phase angle target from the power factor needs no other field, so everything
			// except the factor is hidden.
			if(calcRadio4.isChecked()) {
				knownLabelView.setText(knownLabel + ": " + powerFactorLabel);
				voltView.setVisibility(View.GONE);
				currentView.setVisibility(View.GONE);
				activeView.setVisibility(View.GONE);
				reactiveView.setVisibility(View.GONE);
				apparentView.setVisibility(View.GONE);
				voltInput.setVisibility(View.GONE);
				currentInput.setVisibility(View.GONE);
				activeInput.setVisibility(View.GONE);
				reactiveInput.setVisibility(View.GONE);
				apparentInput.setVisibility(View.GONE);
				voltUnit.setVisibility(View.GONE);
				currentUnit.setVisibility(View.GONE);
				activeUnit.setVisibility(View.GONE);
				reactiveUnit.setVisibility(View.GONE);
				apparentUnit.setVisibility(View.GONE);
				
				updateKeyboardVisibility();
				enterValuesView.setVisibility(View.VISIBLE);
				answerRow.setBackgroundResource(plainBackground);
				powerFactorInput.requestFocus();
			}			

			return;
			
		// Angle chosen: its field replaces the power factor field. The blocks below then override
		// the heading and visibility for targets that do not use a power type.
		case R.id.rbAcPowerKnown2:
			
			angleView.setVisibility(View.VISIBLE);
			powerFactorView.setVisibility(View.GONE);
			angleSymbolView.setVisibility(View.VISIBLE);
			powerFactorSymbolView.setVisibility(View.GONE);
			angleInput.setVisibility(View.VISIBLE);
			angleInput.requestFocus();
			powerFactorInput.setVisibility(View.GONE);
			
			updateKnownLabel();
			
			// Active or reactive power from the angle also needs voltage and current.
			if(calcRadio0.isChecked() || calcRadio1.isChecked()) {
				knownLabelView.setText(knownLabel + ": " + phaseAngleLabel);
				voltView.setVisibility(View.VISIBLE);
				currentView.setVisibility(View.VISIBLE);
				activeView.setVisibility(View.GONE);
				reactiveView.setVisibility(View.GONE);
				apparentView.setVisibility(View.GONE);
				voltInput.setVisibility(View.VISIBLE);
				currentInput.setVisibility(View.VISIBLE);
				activeInput.setVisibility(View.GONE);
				reactiveInput.setVisibility(View.GONE);
				apparentInput.setVisibility(View.GONE);
				voltUnit.setVisibility(View.VISIBLE);
				currentUnit.setVisibility(View.VISIBLE);
				activeUnit.setVisibility(View.GONE);
				reactiveUnit.setVisibility(View.GONE);
				apparentUnit.setVisibility(View.GONE);

				updateKeyboardVisibility();
				enterValuesView.setVisibility(View.VISIBLE);
				answerRow.setBackgroundResource(plainBackground);
				angleInput.requestFocus();
			}
			
			// The power factor target from the angle needs only the angle field.
			if(calcRadio3.isChecked()) {
				knownLabelView.setText(knownLabel + ": " + phaseAngleLabel);
				voltView.setVisibility(View.GONE);
				currentView.setVisibility(View.GONE);
				activeView.setVisibility(View.GONE);
				reactiveView.setVisibility(View.GONE);
				apparentView.setVisibility(View.GONE);
				voltInput.setVisibility(View.GONE);
				currentInput.setVisibility(View.GONE);
				activeInput.setVisibility(View.GONE);
				reactiveInput.setVisibility(View.GONE);
				apparentInput.setVisibility(View.GONE);
				voltUnit.setVisibility(View.GONE);
				currentUnit.setVisibility(View.GONE);
				activeUnit.setVisibility(View.GONE);
				reactiveUnit.setVisibility(View.GONE);
				apparentUnit.setVisibility(View.GONE);
				
				updateKeyboardVisibility();
				enterValuesView.setVisibility(View.VISIBLE);
				answerRow.setBackgroundResource(plainBackground);
				angleInput.requestFocus();
			}
							
			return;
			
		// The power-type cases break instead of returning, so the shared tail below runs. Active
		// and reactive power still need a factor or an angle, so knownRadio1 and knownRadio2 are
		// shown.
		case R.id.rbAcPowerKnownActive:
			
			knownLabelView.setText(knownLabel);
			activeView.setVisibility(View.VISIBLE);
			reactiveView.setVisibility(View.GONE);
			apparentView.setVisibility(View.GONE);
			powerFactorView.setVisibility(View.GONE);
			angleView.setVisibility(View.GONE);
			powerFactorSymbolView.setVisibility(View.GONE);
			angleSymbolView.setVisibility(View.GONE);
			activeInput.setVisibility(View.VISIBLE);
			reactiveInput.setVisibility(View.GONE);
			apparentInput.setVisibility(View.GONE);
			angleInput.setVisibility(View.GONE);
			powerFactorInput.setVisibility(View.GONE);
			activeUnit.setVisibility(View.VISIBLE);
			reactiveUnit.setVisibility(View.GONE);
			apparentUnit.setVisibility(View.GONE);
			knownRadio1.setVisibility(View.VISIBLE);
			knownRadio2.setVisibility(View.VISIBLE);
			break;
			
		// Reactive power type: same as active, with the reactive field and spinner shown instead.
		case R.id.rbAcPowerKnownReactive:
			
			knownLabelView.setText(knownLabel);
			activeView.setVisibility(View.GONE);
			reactiveView.setVisibility(View.VISIBLE);
			apparentView.setVisibility(View.GONE);
			powerFactorView.setVisibility(View.GONE);
			angleView.setVisibility(View.GONE);
			powerFactorSymbolView.setVisibility(View.GONE);
			angleSymbolView.setVisibility(View.GONE);
			activeInput.setVisibility(View.GONE);
			reactiveInput.setVisibility(View.VISIBLE);
			apparentInput.setVisibility(View.GONE);
			angleInput.setVisibility(View.GONE);
			powerFactorInput.setVisibility(View.GONE);
			activeUnit.setVisibility(View.GONE);
			reactiveUnit.setVisibility(View.VISIBLE);
			apparentUnit.setVisibility(View.GONE);
			knownRadio1.setVisibility(View.VISIBLE);
			knownRadio2.setVisibility(View.VISIBLE);
			break;
			
		// Apparent power is complete with voltage or current alone. The factor and angle choices
		// are hidden and focus moves to the apparent field.
		case R.id.rbAcPowerKnownApparent:
			
			knownLabelView.setText(knownLabel + ": " + apparentPowerLabel);
			activeView.setVisibility(View.GONE);
			reactiveView.setVisibility(View.GONE);
			apparentView.setVisibility(View.VISIBLE);
			powerFactorView.setVisibility(View.GONE);
			angleView.setVisibility(View.GONE);
			powerFactorSymbolView.setVisibility(View.GONE);
			angleSymbolView.setVisibility(View.GONE);
			activeInput.setVisibility(View.GONE);
			reactiveInput.setVisibility(View.GONE);
			apparentInput.setVisibility(View.VISIBLE);
			apparentInput.requestFocus();
			angleInput.setVisibility(View.GONE);
			powerFactorInput.setVisibility(View.GONE);
			activeUnit.setVisibility(View.GONE);
			reactiveUnit.setVisibility(View.GONE);
			apparentUnit.setVisibility(View.VISIBLE);
			knownRadio1.setVisibility(View.GONE);
			knownRadio2.setVisibility(View.GONE);
			break;
			
		// Reached by the phase radio ids and by the -1 that a cleared group reports.
		default:
			return;
						
		} // end switch
		
		// only reached after choosing the known power type
		knownGroup.setOnCheckedChangeListener(null);
		// Detached during clearCheck so the cleared group does not re-enter this handler. As a
		// result, knownGroup loses its checked radio each time the power type changes.
		knownGroup.clearCheck();
		knownGroup.setOnCheckedChangeListener(this);

		// Recomputes keyboard visibility and the heading from the new state, and clears the
		// inputs.
		updateKnownLabel();
		
	} // End onCheckedChanged method
	


//  Interface method
	@Override	
	public void onClick(View v) {
	
		// Device-keyboard mode: only the basic calc and clear buttons act here. Typing goes
		// through the soft keyboard straight into the fields.
		if(useDeviceKeyboard) {
		
			switch (v.getId()) {
			case R.id.bBasicCalc: 
	
				// Each combination is an independent if, not an else-if chain, so every matching
				// combination runs. With no match the press does nothing.
				if(selectCalcRadio0.isChecked() && calcRadio0.isChecked() && knownRadio1.isChecked()) calcActivePowerVoltCurrentPf();
				if(selectCalcRadio0.isChecked() && calcRadio0.isChecked() && knownRadio2.isChecked()) calcActivePowerVoltCurrentAngle();
				
				if(selectCalcRadio0.isChecked() && calcRadio1.isChecked() && knownRadio1.isChecked()) calcReactivePowerVoltCurrentPf();
				if(selectCalcRadio0.isChecked() && calcRadio1.isChecked() && knownRadio2.isChecked()) calcReactivePowerVoltCurrentAngle();
				
				// Apparent power as the target has no known-value condition, because it needs no
				// factor or angle.
				if(selectCalcRadio0.isChecked() && calcRadio2.isChecked()) calcApparentPowerVoltCurrent();
	
				// For the power factor target, knownRadio1 is never offered, so no branch tests it
				// here.
				if(selectCalcRadio0.isChecked() && calcRadio3.isChecked() && knownRadio0.isChecked()) calcPowerFactorFromActiveApparent();			
				if(selectCalcRadio0.isChecked() && calcRadio3.isChecked() && knownRadio2.isChecked()) calcCosPhiFromAngle();		
				
				if(selectCalcRadio0.isChecked() && calcRadio4.isChecked() && knownRadio0.isChecked()) calcPhaseAngleFromActiveApparent();
				if(selectCalcRadio0.isChecked() && calcRadio4.isChecked() && knownRadio1.isChecked()) calcPhaseAngleFromPowerFactor();
				
				// single-phase
				if(selectCalcRadio0.isChecked() && calcRadio5.isChecked() && knownActiveRadio.isChecked() && knownRadio1.isChecked()) calcVoltageFromActiveCurrentPf();
				if(selectCalcRadio0.isChecked() && calcRadio5.isChecked() && knownActiveRadio.isChecked() && knownRadio2.isChecked()) calcVoltageFromActiveCurrentAngle();
				if(selectCalcRadio0.isChecked() && calcRadio5.isChecked() && knownReactiveRadio.isChecked() && knownRadio1.isChecked()) calcVoltageFromReactiveCurrentPf();
				if(selectCalcRadio0.isChecked() && calcRadio5.isChecked() && knownReactiveRadio.isChecked() && knownRadio2.isChecked()) calcVoltageFromReactiveCurrentAngle();
				// Apparent power as the known type is tested without knownRadio1 or knownRadio2,
				// matching the hidden choices in onCheckedChanged.
				if(selectCalcRadio0.isChecked() && calcRadio5.isChecked() && knownApparentRadio.isChecked()) calcVoltageFromApparentCurrent();
				
				if(selectCalcRadio0.isChecked() && calcRadio6.isChecked() && knownActiveRadio.isChecked() && knownRadio1.isChecked()) calcCurrentFromActiveVoltPf();
				if(selectCalcRadio0.isChecked() && calcRadio6.isChecked() && knownActiveRadio.isChecked() && knownRadio2.isChecked()) calcCurrentFromActiveVoltAngle();
				if(selectCalcRadio0.isChecked() && calcRadio6.isChecked() && knownReactiveRadio.isChecked() && knownRadio1.isChecked()) calcCurrentFromReactiveVoltPf();
				if(selectCalcRadio0.isChecked() && calcRadio6.isChecked() && knownReactiveRadio.isChecked() && knownRadio2.isChecked()) calcCurrentFromReactiveVoltAngle();
				if(selectCalcRadio0.isChecked() && calcRadio6.isChecked() && knownApparentRadio.isChecked()) calcCurrentFromApparentVolt();
				
	
				// Three-phase
				if(selectCalcRadio1.isChecked() && calcRadio0.isChecked() && knownRadio1.isChecked()) calcActivePowerThreePhasePf();
				if(selectCalcRadio1.isChecked() && calcRadio0.isChecked() && knownRadio2.isChecked()) calcActivePowerThreePhaseAngle();
				
				if(selectCalcRadio1.isChecked() && calcRadio1.isChecked() && knownRadio1.isChecked()) calcReactivePowerThreePhasePf();
				if(selectCalcRadio1.isChecked() && calcRadio1.isChecked() && knownRadio2.isChecked()) calcReactivePowerThreePhaseAngle();
				
				if(selectCalcRadio1.isChecked() && calcRadio2.isChecked()) calcApparentPowerThreePhase();
				
				if(selectCalcRadio1.isChecked() && calcRadio3.isChecked() && knownRadio0.isChecked()) calcPowerFactorThreePhaseFromActiveApparent(); 
				if(selectCalcRadio1.isChecked() && calcRadio3.isChecked() && knownRadio2.isChecked()) calcCosPhiThreePhaseFromAngle();
				
				if(selectCalcRadio1.isChecked() && calcRadio4.isChecked() && knownRadio0.isChecked()) calcPhaseAngleThreePhaseFromActiveApparent();
				if(selectCalcRadio1.isChecked() && calcRadio4.isChecked() && knownRadio1.isChecked()) calcPhaseAngleThreePhaseFromPowerFactor();
				
				if(selectCalcRadio1.isChecked() && calcRadio5.isChecked() && knownActiveRadio.isChecked() && knownRadio1.isChecked()) calcVoltageThreePhaseFromActivePf();
				if(selectCalcRadio1.isChecked() && calcRadio5.isChecked() && knownActiveRadio.isChecked() && knownRadio2.isChecked()) calcVoltageThreePhaseFromActiveAngle();
				if(selectCalcRadio1.isChecked() && calcRadio5.isChecked() && knownReactiveRadio.isChecked() && knownRadio1.isChecked()) calcVoltageThreePhaseFromReactivePf();
				if(selectCalcRadio1.isChecked() && calcRadio5.isChecked() && knownReactiveRadio.isChecked() && knownRadio2.isChecked()) calcVoltageThreePhaseFromReactiveAngle();
				if(selectCalcRadio1.isChecked() && calcRadio5.isChecked() && knownApparentRadio.isChecked()) calcVoltageThreePhaseFromApparent();
				
				if(selectCalcRadio1.isChecked() && calcRadio6.isChecked() && knownActiveRadio.isChecked() && knownRadio1.isChecked()) calcCurrentThreePhaseFromActivePf();
				if(selectCalcRadio1.isChecked() && calcRadio6.isChecked() && knownActiveRadio.isChecked() && knownRadio2.isChecked()) calcCurrentThreePhaseFromActiveAngle();
				if(selectCalcRadio1.isChecked() && calcRadio6.isChecked() && knownReactiveRadio.isChecked() && knownRadio1.isChecked()) calcCurrentThreePhaseFromReactivePf();
				if(selectCalcRadio1.isChecked() && calcRadio6.isChecked() && knownReactiveRadio.isChecked() && knownRadio2.isChecked()) calcCurrentThreePhaseFromReactiveAngle();
				if(selectCalcRadio1.isChecked() && calcRadio6.isChecked() && knownApparentRadio.isChecked()) calcCurrentThreePhaseFromApparent();
	
				break;
				
			case R.id.bBasicClear:
				
				// Resets values and spinners only; the visible fields and the radio choices stay
				// as they are.
				clearInputs();
				break;
				
			} // end switch	
			
		} // end if
		
		// Keypad mode: every button click, digits included, lands here. Digit text is appended to
		// the focused field first, then the id switch handles the calc, clear, back and sign keys.
		if(! useDeviceKeyboard) {
			
			try {
				
				// Each view registered with this listener in initViews is a Button, so the cast
				// holds for every click routed here.
				String buttonInput = ((Button) v).getText().toString();
				
				// Only one field can hold focus, so at most one of these assignments fires. With
				// none focused, the previous focusedInput is reused, and if none was ever set, the
				// access below throws and the catch shows the select-known-value message.
				if(activeInput.hasFocus()) focusedInput = activeInput;
				if(angleInput.hasFocus()) focusedInput = angleInput;
				if(apparentInput.hasFocus()) focusedInput = apparentInput;
				if(currentInput.hasFocus()) focusedInput = currentInput;
				if(powerFactorInput.hasFocus()) focusedInput = powerFactorInput;
				if(reactiveInput.hasFocus()) focusedInput = reactiveInput;
				if(voltInput.hasFocus()) focusedInput = voltInput;
				
				Editable focusedInputText = focusedInput.getText();
				
				// Keys whose text is not a digit or the dot skip appending entirely. Example:
				// pressing the dot turns "3" into "3." but leaves "3.1" unchanged.
				if("0123456789.".contains(buttonInput)) { // at most one '.'
					if( ! buttonInput.equals(".") || ! (focusedInputText.toString()).contains(".")) {
						if("0123456789.".contains(buttonInput)) focusedInput.append(buttonInput);
					}
				}
				
				switch (v.getId()) {
				// Same dispatch table as the device-keyboard branch, so both modes reach the same
				// calc methods.
				case R.id.bNSKBCalc: 
		
					if(selectCalcRadio0.isChecked() && calcRadio0.isChecked() && knownRadio1.isChecked()) calcActivePowerVoltCurrentPf();
					if(selectCalcRadio0.isChecked() && calcRadio0.isChecked() && knownRadio2.isChecked()) calcActivePowerVoltCurrentAngle();
					
					if(selectCalcRadio0.isChecked() && calcRadio1.isChecked() && knownRadio1.isChecked()) calcReactivePowerVoltCurrentPf();
					if(selectCalcRadio0.isChecked() && calcRadio1.isChecked() && knownRadio2.isChecked()) calcReactivePowerVoltCurrentAngle();
					
					if(selectCalcRadio0.isChecked() && calcRadio2.isChecked()) calcApparentPowerVoltCurrent();
		
					if(selectCalcRadio0.isChecked() && calcRadio3.isChecked() && knownRadio0.isChecked()) calcPowerFactorFromActiveApparent();			
					if(selectCalcRadio0.isChecked() && calcRadio3.isChecked() && knownRadio2.isChecked()) calcCosPhiFromAngle();				
					
					if(selectCalcRadio0.isChecked() && calcRadio4.isChecked() && knownRadio0.isChecked()) calcPhaseAngleFromActiveApparent();
					if(selectCalcRadio0.isChecked() && calcRadio4.isChecked() && knownRadio1.isChecked()) calcPhaseAngleFromPowerFactor();
					
					// single-phase
					if(selectCalcRadio0.isChecked() && calcRadio5.isChecked() && knownActiveRadio.isChecked() && knownRadio1.isChecked()) calcVoltageFromActiveCurrentPf();
					if(selectCalcRadio0.isChecked() && calcRadio5.isChecked() && knownActiveRadio.isChecked() && knownRadio2.isChecked()) calcVoltageFromActiveCurrentAngle();
					if(selectCalcRadio0.isChecked() && calcRadio5.isChecked() && knownReactiveRadio.isChecked() && knownRadio1.isChecked()) calcVoltageFromReactiveCurrentPf();
					if(selectCalcRadio0.isChecked() && calcRadio5.isChecked() && knownReactiveRadio.isChecked() && knownRadio2.isChecked()) calcVoltageFromReactiveCurrentAngle();
					if(selectCalcRadio0.isChecked() && calcRadio5.isChecked() && knownApparentRadio.isChecked()) calcVoltageFromApparentCurrent();
					
					if(selectCalcRadio0.isChecked() && calcRadio6.isChecked() && knownActiveRadio.isChecked() && knownRadio1.isChecked()) calcCurrentFromActiveVoltPf();
					if(selectCalcRadio0.isChecked() && calcRadio6.isChecked() && knownActiveRadio.isChecked() && knownRadio2.isChecked()) calcCurrentFromActiveVoltAngle();
					if(selectCalcRadio0.isChecked() && calcRadio6.isChecked() && knownReactiveRadio.isChecked() && knownRadio1.isChecked()) calcCurrentFromReactiveVoltPf();
					if(selectCalcRadio0.isChecked() && calcRadio6.isChecked() && knownReactiveRadio.isChecked() && knownRadio2.isChecked()) calcCurrentFromReactiveVoltAngle();
					if(selectCalcRadio0.isChecked() && calcRadio6.isChecked() && knownApparentRadio.isChecked()) calcCurrentFromApparentVolt();
					
		
					// Three-phase
					if(selectCalcRadio1.isChecked() && calcRadio0.isChecked() && knownRadio1.isChecked()) calcActivePowerThreePhasePf();
					if(selectCalcRadio1.isChecked() && calcRadio0.isChecked() && knownRadio2.isChecked()) calcActivePowerThreePhaseAngle();
					
					if(selectCalcRadio1.isChecked() && calcRadio1.isChecked() && knownRadio1.isChecked()) calcReactivePowerThreePhasePf();
					if(selectCalcRadio1.isChecked() && calcRadio1.isChecked() && knownRadio2.isChecked()) calcReactivePowerThreePhaseAngle();
					
					if(selectCalcRadio1.isChecked() && calcRadio2.isChecked()) calcApparentPowerThreePhase();
					
					if(selectCalcRadio1.isChecked() && calcRadio3.isChecked() && knownRadio0.isChecked()) calcPowerFactorThreePhaseFromActiveApparent(); 
					if(selectCalcRadio1.isChecked() && calcRadio3.isChecked() && knownRadio2.isChecked()) calcCosPhiThreePhaseFromAngle();
					
					if(selectCalcRadio1.isChecked() && calcRadio4.isChecked() && knownRadio0.isChecked()) calcPhaseAngleThreePhaseFromActiveApparent();
					if(selectCalcRadio1.isChecked() && calcRadio4.isChecked() && knownRadio1.isChecked()) calcPhaseAngleThreePhaseFromPowerFactor();
					
					if(selectCalcRadio1.isChecked() && calcRadio5.isChecked() && knownActiveRadio.isChecked() && knownRadio1.isChecked()) calcVoltageThreePhaseFromActivePf();
					if(selectCalcRadio1.isChecked() && calcRadio5.isChecked() && knownActiveRadio.isChecked() && knownRadio2.isChecked()) calcVoltageThreePhaseFromActiveAngle();
					if(selectCalcRadio1.isChecked() && calcRadio5.isChecked() && knownReactiveRadio.isChecked() && knownRadio1.isChecked()) calcVoltageThreePhaseFromReactivePf();
					if(selectCalcRadio1.isChecked() && calcRadio5.isChecked() && knownReactiveRadio.isChecked() && knownRadio2.isChecked()) calcVoltageThreePhaseFromReactiveAngle();
					if(selectCalcRadio1.isChecked() && calcRadio5.isChecked() && knownApparentRadio.isChecked()) calcVoltageThreePhaseFromApparent();
					
					if(selectCalcRadio1.isChecked() && calcRadio6.isChecked() && knownActiveRadio.isChecked() && knownRadio1.isChecked()) calcCurrentThreePhaseFromActivePf();
					if(selectCalcRadio1.isChecked() && calcRadio6.isChecked() && knownActiveRadio.isChecked() && knownRadio2.isChecked()) calcCurrentThreePhaseFromActiveAngle();
					if(selectCalcRadio1.isChecked() && calcRadio6.isChecked() && knownReactiveRadio.isChecked() && knownRadio1.isChecked()) calcCurrentThreePhaseFromReactivePf();
					if(selectCalcRadio1.isChecked() && calcRadio6.isChecked() && knownReactiveRadio.isChecked() && knownRadio2.isChecked()) calcCurrentThreePhaseFromReactiveAngle();
					if(selectCalcRadio1.isChecked() && calcRadio6.isChecked() && knownApparentRadio.isChecked()) calcCurrentThreePhaseFromApparent();
		
					break;
					
				case R.id.bNSKBClear:
					
					clearInputs();
					break;
					
				case R.id.bNSKBBack:
					
					// Deletes the character before the caret rather than the last character.
					// Example: "12.5" with the caret at 4 deletes index 3 and gives "12."; with
					// the caret at 0 nothing changes.
					int index = focusedInput.getSelectionStart();
					if(focusedInputText != null && index > 0) focusedInputText.delete(index - 1, index);
					break;
					
				case R.id.bNSKBSign:
					
					// Toggles a leading minus and moves the caret to the end. Example: "5" becomes
					// "-5" and "-5" becomes "5"; an empty field and a plain "0" are left alone.
					String strValue = focusedInput.getText().toString();
					int size = strValue.length();
					
					if(size > 0) {						
						try {
							if(! strValue.equals("0")) {
								if(strValue.charAt(0) == '-') {
									focusedInput.setText(strValue.subSequence(1, size));
								} else {
									focusedInput.setText("-" + strValue);
								}
								
								focusedInput.setSelection(focusedInput.length());						
							}
						} catch (IndexOutOfBoundsException e) {					
							e.printStackTrace();
						}
					}
					
					break;
					
				default:
					break;
				} // end switch
				
			} catch (Exception e) {
				// Catches any failure in keypad handling, including a null focusedInput when no
				// field has been focused yet, and asks the user to pick a known value.
				Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
			}
		}
		
	} // end onClick(View v)
	

	
//	Interface method	
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// Installed only in keypad mode. Each field briefly gets TYPE_NULL, so its own touch
		// handling takes focus and places the caret without opening the soft keyboard. The saved
		// input type is then restored and the caret moved to the end. Returning true consumes the
		// event, so the field's default touch handling does not run again.
		switch (view.getId()) {
		case R.id.etAcPowerActive:
			// savedInputType is declared in the first case and reused by the later ones, because
			// all cases of a switch share one scope.
			int savedInputType = activeInput.getInputType();
			activeInput.setInputType(InputType.TYPE_NULL);
			activeInput.onTouchEvent(event);
			activeInput.setInputType(savedInputType);
			activeInput.requestFocus();
			activeInput.setSelection(activeInput.getText().length());
			return true;

		case R.id.etAcPowerAngle:
			savedInputType = angleInput.getInputType();
			angleInput.setInputType(InputType.TYPE_NULL);
			angleInput.onTouchEvent(event);
			angleInput.setInputType(savedInputType);
			angleInput.requestFocus();
			angleInput.setSelection(angleInput.getText().length());
			return true;

		case R.id.etAcPowerApparent:
			savedInputType = apparentInput.getInputType();
			apparentInput.setInputType(InputType.TYPE_NULL);
			apparentInput.onTouchEvent(event);
			apparentInput.setInputType(savedInputType);
			apparentInput.requestFocus();
			apparentInput.setSelection(apparentInput.getText().length());
			return true;

		case R.id.etAcPowerCurrent:
			savedInputType = currentInput.getInputType();
			currentInput.setInputType(InputType.TYPE_NULL);
			currentInput.onTouchEvent(event);
			currentInput.setInputType(savedInputType);
			currentInput.requestFocus();
			currentInput.setSelection(currentInput.getText().length());
			return true;

		case R.id.etAcPowerPowerFactor:
			savedInputType = powerFactorInput.getInputType();
			powerFactorInput.setInputType(InputType.TYPE_NULL);
			powerFactorInput.onTouchEvent(event);
			powerFactorInput.setInputType(savedInputType);
			powerFactorInput.requestFocus();
			powerFactorInput.setSelection(powerFactorInput.getText().length());
			return true;

		case R.id.etAcPowerReactive:
			savedInputType = reactiveInput.getInputType();
			reactiveInput.setInputType(InputType.TYPE_NULL);
			reactiveInput.onTouchEvent(event);
			reactiveInput.setInputType(savedInputType);
			reactiveInput.requestFocus();
			reactiveInput.setSelection(reactiveInput.getText().length());
			return true;
			
		case R.id.etAcPowerVolt:
			savedInputType = voltInput.getInputType();
			voltInput.setInputType(InputType.TYPE_NULL);
			voltInput.onTouchEvent(event);
			voltInput.setInputType(savedInputType);
			voltInput.requestFocus();
			voltInput.setSelection(voltInput.getText().length());
			return true;

		}
		
		// Views not matched above also have their event consumed.
		return true;

	}

	
//	Interface method
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself. rootView must be assigned before initViews, which looks up every view
		// through it.
		rootView = inflater.inflate(R.layout.ac_power, container, false);		
		initViews();
		return rootView;
	}

}
