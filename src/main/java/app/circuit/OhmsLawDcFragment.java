/*
 * Solves a DC Ohm's-law problem. The radio group picks which of voltage, current, resistance or
 * power to find, and ticking two of the other three quantities reveals their number fields and
 * prefix spinners. The checkbox listener keeps the shared checked count and shows the calculate
 * controls only at two. A calculate press picks one of twelve formula methods from the radio and
 * checkbox states; each scales the typed numbers by spinner multipliers and writes the answer,
 * prefixed through SiFullPrefix, into the highlighted answer row. A saved preference chooses
 * between the device keyboard with plain buttons and an on-screen keypad that edits the focused
 * field.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

/**
 * Acts as its own listener for clicks, the radio group, the checkboxes and field touches, so all
 * handlers share the fields below and see one state.
 */
public class OhmsLawDcFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener, View.OnTouchListener {
    /**
     * Number of known-value checkboxes currently ticked. It stays between 0 and 2, and reaches 3
     * only for the moment between a third tick and its automatic untick.
     */
    private int checked = 0;
    /**
     * focusedEditText is reassigned on a keypad press only when one of the four fields has focus.
     * Otherwise it keeps the last focused field, and it is null before any field has been focused.
     */
    private EditText voltageEditText, currentEditText, resistanceEditText, powerEditText, focusedEditText;
    private Spinner voltageSpinner, currentSpinner, resistanceSpinner, powerSpinner;
    private TextView ansName, ansValue, calculate, ansSymbol, knownValues;
    private RadioButton rbVolt, rbCurrent, rbResistance, rbPower;
    private CheckBox cbVolt, cbCurrent, cbResistance, cbPower;
    private View rootView;
    private TableLayout numberSignedKeyboard;
    private Context context;
    private Button bBasicCalc, bBasicClear;
    /**
     * Read once in initViews from the shared preferences: true selects the system keyboard with
     * the basic buttons, false the on-screen keypad.
     */
    private boolean useDeviceKeyboard;
    private String ohmSymbol, calculateText, enterAllFields;
    private TableRow trAns;
    /**
     * Both objects are rebuilt on every calculation and carry values only within that one call.
     */
    private SiPrefixMultiplier multiplierObject;
    private SiFullPrefix si;
    /**
     * Each multiplier starts at 1 and is overwritten by each calculation that reads the matching
     * spinner.
     */
    private double powerMultiplier = 1;
    private double currentMultiplier = 1;
    private double voltageMultiplier = 1;
    private double resistanceMultiplier = 1;
    /**
     * Last parsed inputs, already scaled by their multipliers, plus ans for the last result. Each
     * calc method sets only the ones its formula uses, so the rest keep values from earlier
     * presses.
     */
    private double V = 0;
    private double current = 0;
    private double resistance = 0;
    private double power = 0;
    private double ans = 0;
    /**
     * Background resource ids for the answer row. ansHighlight is applied after a result; ansNone
     * is 0, which setBackgroundResource treats as removing the background.
     */
    private int ansHighlight, ansNone;
    private String result;

    /**
     * Empties all four inputs and the answer row, puts every spinner back to index 8 and removes
     * the highlight. It leaves the checkboxes and the radio selection alone, so the same two known
     * fields stay visible for new input.
     */
    private void cleanFields() {
        voltageEditText.setText("");
        currentEditText.setText("");
        resistanceEditText.setText("");
        powerEditText.setText("");
        ansName.setText("");
        ansValue.setText("");
        ansSymbol.setText("");
        voltageSpinner.setSelection(8);
        currentSpinner.setSelection(8);
        resistanceSpinner.setSelection(8);
        powerSpinner.setSelection(8);
        trAns.setBackgroundResource(ansNone);
    }

    /**
     * Marks a fresh result. cleanFields and the under-two branch of the checkbox listener remove
     * the mark again.
     */
    private void highlightAnswerTextField() {
        trAns.setBackgroundResource(ansHighlight);
    }

    /**
     * Used whenever fewer than two known values are ticked, so no calculate control is offered
     * while an input is still unselected.
     */
    private void hideCalcControls() {    // Hide the number keyboard and the basic calculate/clear buttons
        numberSignedKeyboard.setVisibility(View.GONE);
        bBasicCalc.setVisibility(View.GONE);
        bBasicClear.setVisibility(View.GONE);
    }

    /**
     * Must run after rootView is inflated, since every lookup goes through it. It wires this
     * fragment as listener of the checkboxes, radio group and all buttons, fills each spinner from
     * its range array and caches the strings the handlers need.
     */
    private void initViews() {
        context = getActivity();
        // The keyboard choice falls back to true, the device keyboard, when the preference has
        // never been saved.
        SharedPreferences sharedPref = (getActivity()).getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        useDeviceKeyboard = sharedPref.getBoolean("useDeviceKeyboard", true);
        rbVolt = rootView.findViewById(R.id.rbOhmsLawVolt);
        rbCurrent = rootView.findViewById(R.id.rbOhmsLawCurrent);
        rbResistance = rootView.findViewById(R.id.rbOhmsLawResistance);
        rbPower = rootView.findViewById(R.id.rbOhmsLawPower);
        cbVolt = rootView.findViewById(R.id.cbOhmsLawVolt);
        cbCurrent = rootView.findViewById(R.id.cbOhmsLawCurrent);
        cbResistance = rootView.findViewById(R.id.cbOhmsLawResistance);
        cbPower = rootView.findViewById(R.id.cbOhmsLawPower);
        cbVolt.setOnCheckedChangeListener(this);
        cbCurrent.setOnCheckedChangeListener(this);
        cbResistance.setOnCheckedChangeListener(this);
        cbPower.setOnCheckedChangeListener(this);
        voltageEditText = rootView.findViewById(R.id.etOhmsLawVolt);
        currentEditText = rootView.findViewById(R.id.etOhmsLawCurrent);
        resistanceEditText = rootView.findViewById(R.id.etOhmsLawResistance);
        powerEditText = rootView.findViewById(R.id.etOhmsLawPower);
        // Touch interception is installed only for the on-screen keypad, where onTouch handles
        // focus and cursor itself. With the device keyboard the fields keep their normal touch
        // behaviour.
        if (!useDeviceKeyboard) {
            voltageEditText.setOnTouchListener(this);
            currentEditText.setOnTouchListener(this);
            resistanceEditText.setOnTouchListener(this);
            powerEditText.setOnTouchListener(this);
        }
        ImageView ivOhmsLaw = rootView.findViewById(R.id.ivOhmsLaw);
        ivOhmsLaw.setImageResource(R.drawable.ohms_law);
        voltageSpinner = rootView.findViewById(R.id.spOhmsLawVolt);
        currentSpinner = rootView.findViewById(R.id.spOhmsLawCurrent);
        resistanceSpinner = rootView.findViewById(R.id.spOhmsLawResistance);
        powerSpinner = rootView.findViewById(R.id.spOhmsLawPower);
        // Each spinner gets its own range array with a separate dropdown row layout; every calc
        // method later hands the spinner to SiPrefixMultiplier to obtain the factor for its field.
        ArrayAdapter<String> voltArrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item,
                getResources().getStringArray(R.array.volt_range));
        voltArrayAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        voltageSpinner.setAdapter(voltArrayAdapter);
        ArrayAdapter<String> currentArrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item,
                getResources().getStringArray(R.array.current_range));
        currentArrayAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        currentSpinner.setAdapter(currentArrayAdapter);
        ArrayAdapter<String> resistanceArrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item,
                getResources().getStringArray(R.array.resistance_range));
        resistanceArrayAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        resistanceSpinner.setAdapter(resistanceArrayAdapter);
        ArrayAdapter<String> powerArrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item,
                getResources().getStringArray(R.array.power_range));
        powerArrayAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        powerSpinner.setAdapter(powerArrayAdapter);
        RadioGroup radioGroup = rootView.findViewById(R.id.rGOhmsLaw);
        radioGroup.setOnCheckedChangeListener(this);
        knownValues = rootView.findViewById(R.id.tvOhmsLawKnownValues);
        calculate = rootView.findViewById(R.id.tvOhmsLawCalculate);
        ansName = rootView.findViewById(R.id.tvOhmsLawAnsName);
        ansValue = rootView.findViewById(R.id.tvOhmsLawAnsValue);
        ansSymbol = rootView.findViewById(R.id.tvOhmsLawAnsSymbol);
        trAns = rootView.findViewById(R.id.trAns);
        ansHighlight = R.drawable.apptheme_textfield_activated_holo_dark;
        ansNone = 0;
        bBasicCalc = rootView.findViewById(R.id.bBasicCalc);
        bBasicClear = rootView.findViewById(R.id.bBasicClear);
        // Keypad buttons stay local because only their ids and labels matter afterwards: onClick
        // tells them apart by id, and digits and dot by their text.
        Button bCalc = rootView.findViewById(R.id.bNSKBCalc);
        Button bClear = rootView.findViewById(R.id.bNSKBClear);
        Button b0 = rootView.findViewById(R.id.bNSKB0);
        Button b1 = rootView.findViewById(R.id.bNSKB1);
        Button b2 = rootView.findViewById(R.id.bNSKB2);
        Button b3 = rootView.findViewById(R.id.bNSKB3);
        Button b4 = rootView.findViewById(R.id.bNSKB4);
        Button b5 = rootView.findViewById(R.id.bNSKB5);
        Button b6 = rootView.findViewById(R.id.bNSKB6);
        Button b7 = rootView.findViewById(R.id.bNSKB7);
        Button b8 = rootView.findViewById(R.id.bNSKB8);
        Button b9 = rootView.findViewById(R.id.bNSKB9);
        Button bDot = rootView.findViewById(R.id.bNSKBDot);
        Button bBack = rootView.findViewById(R.id.bNSKBBack);
        Button bSign = rootView.findViewById(R.id.bNSKBSign);
        bBasicCalc.setOnClickListener(this);
        bBasicClear.setOnClickListener(this);
        bCalc.setOnClickListener(this);
        bClear.setOnClickListener(this);
        b0.setOnClickListener(this);
        b1.setOnClickListener(this);
        b2.setOnClickListener(this);
        b3.setOnClickListener(this);
        b4.setOnClickListener(this);
        b5.setOnClickListener(this);
        b6.setOnClickListener(this);
        b7.setOnClickListener(this);
        b8.setOnClickListener(this);
        b9.setOnClickListener(this);
        bDot.setOnClickListener(this);
        bBack.setOnClickListener(this);
        bSign.setOnClickListener(this);
        ohmSymbol = getString(R.string.ohm_symbol);
        calculateText = getString(R.string.calculate);
        enterAllFields = getString(R.string.enter_all_fields);
        // The keypad starts hidden and appears only through updateControlVisibility once two known
        // values are ticked.
        numberSignedKeyboard = rootView.findViewById(R.id.numberSignedKeyboard);
        numberSignedKeyboard.setVisibility(View.GONE);
    }

    /**
     * Reads the multiplier of each input's spinner, scales the typed numbers and multiplies them.
     * For example, 2 with a multiplier of 0.001 and 4.7 with a multiplier of 1000 give 0.002 ×
     * 4700 = 9.4 V. An empty or non-numeric field makes parseDouble throw NumberFormatException,
     * which shows the enter-all-fields toast and leaves the previous answer on screen.
     */
    private void calcV() {  //V = IR
        try {
            multiplierObject = new SiPrefixMultiplier(currentSpinner);
            currentMultiplier = multiplierObject.getMultiplier();
            multiplierObject = new SiPrefixMultiplier(resistanceSpinner);
            resistanceMultiplier = multiplierObject.getMultiplier();
            current = Double.parseDouble(currentEditText.getText().toString()) * currentMultiplier;
            resistance = Double.parseDouble(resistanceEditText.getText().toString()) * resistanceMultiplier;
            ans = current * resistance;
            // SiFullPrefix receives the raw result. Its signedText fills the value field and its
            // getPrefix is joined to the unit letter for the symbol field; every calc method below
            // uses these same display steps.
            si = new SiFullPrefix(ans);
            ansName.setText("V =");
            ansValue.setText(si.signedText());
            result = si.getPrefix() + "V";
            ansSymbol.setText(result);
            highlightAnswerTextField();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity().getApplicationContext(), enterAllFields, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as calcV with power over current, e.g. 6 W / 0.5 A = 12 V. A current of 0 does not
     * throw, since double division gives Infinity or NaN, and that value is passed to SiFullPrefix
     * like any other.
     */
    private void calcV_Power_Current() {  //V = P/I
        try {
            multiplierObject = new SiPrefixMultiplier(currentSpinner);
            currentMultiplier = multiplierObject.getMultiplier();
            multiplierObject = new SiPrefixMultiplier(powerSpinner);
            powerMultiplier = multiplierObject.getMultiplier();
            current = Double.parseDouble(currentEditText.getText().toString()) * currentMultiplier;
            power = Double.parseDouble(powerEditText.getText().toString()) * powerMultiplier;
            ans = power / current;
            si = new SiFullPrefix(ans);
            ansName.setText("V =");
            ansValue.setText(si.signedText());
            result = si.getPrefix() + "V";
            ansSymbol.setText(result);
            highlightAnswerTextField();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity().getApplicationContext(), enterAllFields, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Multiplies power by resistance before the square root, e.g. 2 W × 50 Ω = 100, giving 10 V. A
     * negative product, possible with the keypad's sign key, makes Math.sqrt return NaN instead of
     * throwing.
     */
    private void calcV_Power_R() {  //V = sqrt(PR)
        try {
            multiplierObject = new SiPrefixMultiplier(resistanceSpinner);
            resistanceMultiplier = multiplierObject.getMultiplier();
            multiplierObject = new SiPrefixMultiplier(powerSpinner);
            powerMultiplier = multiplierObject.getMultiplier();
            power = Double.parseDouble(powerEditText.getText().toString()) * powerMultiplier;
            resistance = Double.parseDouble(resistanceEditText.getText().toString()) * resistanceMultiplier;
            ans = Math.sqrt(power * resistance);
            si = new SiFullPrefix(ans);
            ansName.setText("V =");
            ansValue.setText(si.signedText());
            result = si.getPrefix() + "V";
            ansSymbol.setText(result);
            highlightAnswerTextField();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity().getApplicationContext(), enterAllFields, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Voltage over resistance, e.g. 12 V / 24 Ω = 0.5 A, labelled with the ampere letter. A zero
     * resistance gives an infinite or NaN result rather than an exception.
     */
    private void calcI() {    //I = V/R
        try {
            multiplierObject = new SiPrefixMultiplier(voltageSpinner);
            voltageMultiplier = multiplierObject.getMultiplier();
            multiplierObject = new SiPrefixMultiplier(resistanceSpinner);
            resistanceMultiplier = multiplierObject.getMultiplier();
            resistance = Double.parseDouble(resistanceEditText.getText().toString()) * resistanceMultiplier;
            V = Double.parseDouble(voltageEditText.getText().toString()) * voltageMultiplier;
            ans = V / resistance;
            si = new SiFullPrefix(ans);
            ansName.setText("I =");
            ansValue.setText(si.signedText());
            result = si.getPrefix() + "A";
            ansSymbol.setText(result);
            highlightAnswerTextField();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity().getApplicationContext(), enterAllFields, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Voltage over current, e.g. 12 V / 0.5 A = 24. The unit is the ohm symbol loaded from
     * resources rather than a literal letter.
     */
    private void calcR() {  //R = V/I
        try {
            multiplierObject = new SiPrefixMultiplier(voltageSpinner);
            voltageMultiplier = multiplierObject.getMultiplier();
            multiplierObject = new SiPrefixMultiplier(currentSpinner);
            currentMultiplier = multiplierObject.getMultiplier();
            current = Double.parseDouble(currentEditText.getText().toString()) * currentMultiplier;
            V = Double.parseDouble(voltageEditText.getText().toString()) * voltageMultiplier;
            ans = V / current;
            si = new SiFullPrefix(ans);
            ansName.setText("R =");
            ansValue.setText(si.signedText());
            result = si.getPrefix() + ohmSymbol;
            ansSymbol.setText(result);
            highlightAnswerTextField();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity().getApplicationContext(), enterAllFields, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Power over voltage, e.g. 6 W / 12 V = 0.5 A, with the same parsing and error path as the
     * other calc methods.
     */
    private void calcI_Volt_Power() {    //I = P/V
        try {
            multiplierObject = new SiPrefixMultiplier(voltageSpinner);
            voltageMultiplier = multiplierObject.getMultiplier();
            multiplierObject = new SiPrefixMultiplier(powerSpinner);
            powerMultiplier = multiplierObject.getMultiplier();
            power = Double.parseDouble(powerEditText.getText().toString()) * powerMultiplier;
            V = Double.parseDouble(voltageEditText.getText().toString()) * voltageMultiplier;
            ans = power / V;
            si = new SiFullPrefix(ans);
            ansName.setText("I =");
            ansValue.setText(si.signedText());
            result = si.getPrefix() + "A";
            ansSymbol.setText(result);
            highlightAnswerTextField();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity().getApplicationContext(), enterAllFields, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Divides first, then takes the root: 2 W / 50 Ω = 0.04, whose square root is 0.2 A. Inputs of
     * opposite sign give a negative quotient and so NaN.
     */
    private void calcI_Power_R() {  //I = sqrt(P/R)
        try {
            multiplierObject = new SiPrefixMultiplier(resistanceSpinner);
            resistanceMultiplier = multiplierObject.getMultiplier();
            multiplierObject = new SiPrefixMultiplier(powerSpinner);
            powerMultiplier = multiplierObject.getMultiplier();
            power = Double.parseDouble(powerEditText.getText().toString()) * powerMultiplier;
            resistance = Double.parseDouble(resistanceEditText.getText().toString()) * resistanceMultiplier;
            ans = Math.sqrt(power / resistance);
            si = new SiFullPrefix(ans);
            ansName.setText("I =");
            ansValue.setText(si.signedText());
            result = si.getPrefix() + "A";
            ansSymbol.setText(result);
            highlightAnswerTextField();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity().getApplicationContext(), enterAllFields, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Squares the scaled voltage, not the typed number, so the multiplier is squared too. For
     * example, 12 V squared is 144, and over 6 W that gives 24 Ω.
     */
    private void calcR_Volt_Power() {  //R = V^2 / P
        try {
            multiplierObject = new SiPrefixMultiplier(voltageSpinner);
            voltageMultiplier = multiplierObject.getMultiplier();
            multiplierObject = new SiPrefixMultiplier(powerSpinner);
            powerMultiplier = multiplierObject.getMultiplier();
            power = Double.parseDouble(powerEditText.getText().toString()) * powerMultiplier;
            V = Double.parseDouble(voltageEditText.getText().toString()) * voltageMultiplier;
            ans = V * V / power;  //V^2 / P
            si = new SiFullPrefix(ans);
            ansName.setText("R =");
            ansValue.setText(si.signedText());
            result = si.getPrefix() + ohmSymbol;
            ansSymbol.setText(result);
            highlightAnswerTextField();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity().getApplicationContext(), enterAllFields, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Squares the scaled current before dividing: 2 W / (0.5 A)² = 2 / 0.25 = 8 Ω. A zero current
     * divides by zero without an exception.
     */
    private void calcR_Power_Current() { //R = P / I^2
        try {
            multiplierObject = new SiPrefixMultiplier(currentSpinner);
            currentMultiplier = multiplierObject.getMultiplier();
            multiplierObject = new SiPrefixMultiplier(powerSpinner);
            powerMultiplier = multiplierObject.getMultiplier();
            power = Double.parseDouble(powerEditText.getText().toString()) * powerMultiplier;
            current = Double.parseDouble(currentEditText.getText().toString()) * currentMultiplier;
            ans = power / (current * current);  //P / I^2
            si = new SiFullPrefix(ans);
            ansName.setText("R =");
            ansValue.setText(si.signedText());
            result = si.getPrefix() + ohmSymbol;
            ansSymbol.setText(result);
            highlightAnswerTextField();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity().getApplicationContext(), enterAllFields, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Product of voltage and current, e.g. 12 V × 0.5 A = 6 W, labelled with the watt letter.
     */
    private void calcP_Current_Volt() {  //P = w = IV
        try {
            multiplierObject = new SiPrefixMultiplier(currentSpinner);
            currentMultiplier = multiplierObject.getMultiplier();
            multiplierObject = new SiPrefixMultiplier(voltageSpinner);
            voltageMultiplier = multiplierObject.getMultiplier();
            V = Double.parseDouble(voltageEditText.getText().toString()) * voltageMultiplier;
            current = Double.parseDouble(currentEditText.getText().toString()) * currentMultiplier;
            ans = V * current;
            si = new SiFullPrefix(ans);
            ansName.setText("P =");
            ansValue.setText(si.signedText());
            result = si.getPrefix() + "W";
            ansSymbol.setText(result);
            highlightAnswerTextField();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity().getApplicationContext(), enterAllFields, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Voltage squared over resistance: 10 V gives 100, and over 50 Ω that is 2 W.
     */
    private void calcP_Volt_R() {  //P = w = V^2/R
        try {
            multiplierObject = new SiPrefixMultiplier(resistanceSpinner);
            resistanceMultiplier = multiplierObject.getMultiplier();
            multiplierObject = new SiPrefixMultiplier(voltageSpinner);
            voltageMultiplier = multiplierObject.getMultiplier();
            V = Double.parseDouble(voltageEditText.getText().toString()) * voltageMultiplier;
            resistance = Double.parseDouble(resistanceEditText.getText().toString()) * resistanceMultiplier;
            ans = V * V / resistance;    //V^2/R
            si = new SiFullPrefix(ans);
            ansName.setText("P =");
            ansValue.setText(si.signedText());
            result = si.getPrefix() + "W";
            ansSymbol.setText(result);
            highlightAnswerTextField();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity().getApplicationContext(), enterAllFields, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Current squared times resistance: (0.2 A)² = 0.04, times 50 Ω gives 2 W, matching the other
     * power formulas for the same circuit.
     */
    private void calcP_Current_R() {  //P = w = I^2 x R
        try {
            multiplierObject = new SiPrefixMultiplier(resistanceSpinner);
            resistanceMultiplier = multiplierObject.getMultiplier();
            multiplierObject = new SiPrefixMultiplier(currentSpinner);
            currentMultiplier = multiplierObject.getMultiplier();
            current = Double.parseDouble(currentEditText.getText().toString()) * currentMultiplier;
            resistance = Double.parseDouble(resistanceEditText.getText().toString()) * resistanceMultiplier;
            ans = current * current * resistance;
            si = new SiFullPrefix(ans);
            ansName.setText("P =");
            ansValue.setText(si.signedText());
            result = si.getPrefix() + "W";
            ansSymbol.setText(result);
            highlightAnswerTextField();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity().getApplicationContext(), enterAllFields, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called once two known values are ticked. It shows the basic calculate and clear buttons for
     * the device keyboard, or otherwise the on-screen keypad, which has its own calculate and
     * clear keys. Exactly one of the two blocks runs.
     */
    private void updateControlVisibility() {
        if (useDeviceKeyboard) {
            numberSignedKeyboard.setVisibility(View.GONE);
            bBasicCalc.setVisibility(View.VISIBLE);
            bBasicClear.setVisibility(View.VISIBLE);
        }
        if (!useDeviceKeyboard) {
            numberSignedKeyboard.setVisibility(View.VISIBLE);
            bBasicCalc.setVisibility(View.GONE);
            bBasicClear.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every actual change of a known-value checkbox, including changes made in code here
     * and in the radio listener. A tick increments checked and reveals that quantity's field and
     * spinner with focus. An untick decrements it, hides the pair and resets its text and spinner.
     * A tick arriving with two already ticked is undone: checked goes to 3, and setChecked(false)
     * re-enters this method through the untick branch, bringing it back to 2 and leaving the
     * earlier two boxes and their values unchanged.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbOhmsLawVolt:
                if (cbVolt.isChecked() && checked >= 2) { // User has already checked two options, and has now checked a third
                    checked++;     // Unchecking below counts down again
                    cbVolt.setChecked(false);     // Uncheck option
                    // Previously selected options must remain as-is.
                } else if (cbVolt.isChecked()) {
                    checked++;
                    voltageEditText.setVisibility(View.VISIBLE);
                    voltageSpinner.setVisibility(View.VISIBLE);
                    voltageEditText.requestFocus();
                    break;
                } else if (!cbVolt.isChecked()) {
                    checked--;
                    // INVISIBLE keeps the row's space, whereas the radio listener removes the
                    // target quantity's row with GONE.
                    voltageEditText.setVisibility(View.INVISIBLE);
                    voltageSpinner.setVisibility(View.INVISIBLE);
                    voltageEditText.setText("");
                    // Because the value is cleared on untick, a box ticked again later starts
                    // empty at the default spinner index.
                    voltageSpinner.setSelection(8);
                }
                break;
            case R.id.cbOhmsLawCurrent:
                if (cbCurrent.isChecked() && checked >= 2) { // User has already checked two options, and has now checked a third
                    checked++;     // Unchecking below counts down again
                    cbCurrent.setChecked(false);     // Uncheck option
                    // Previously selected options must remain as-is.
                } else if (cbCurrent.isChecked()) {
                    checked++;
                    currentEditText.setVisibility(View.VISIBLE);
                    currentSpinner.setVisibility(View.VISIBLE);
                    currentEditText.requestFocus();
                    break;
                } else if (!cbCurrent.isChecked()) {
                    checked--;
                    currentEditText.setVisibility(View.INVISIBLE);
                    currentSpinner.setVisibility(View.INVISIBLE);
                    currentEditText.setText("");
                    currentSpinner.setSelection(8);
                }
                break;
            case R.id.cbOhmsLawResistance:
                if (cbResistance.isChecked() && checked >= 2) { // User has already checked two options, and has now checked a third
                    checked++;     // Unchecking below counts down again
                    cbResistance.setChecked(false);     // Uncheck option
                    // Previously selected options must remain as-is.
                } else if (cbResistance.isChecked()) {
                    checked++;
                    resistanceEditText.setVisibility(View.VISIBLE);
                    resistanceSpinner.setVisibility(View.VISIBLE);
                    resistanceEditText.requestFocus();
                    break;
                } else if (!cbResistance.isChecked()) {
                    checked--;
                    resistanceEditText.setVisibility(View.INVISIBLE);
                    resistanceSpinner.setVisibility(View.INVISIBLE);
                    resistanceEditText.setText("");
                    resistanceSpinner.setSelection(8);
                }
                break;
            case R.id.cbOhmsLawPower:
                if (cbPower.isChecked() && checked >= 2) { // User has already checked two options, and has now checked a third
                    checked++;     // Unchecking below counts down again
                    cbPower.setChecked(false);     // Uncheck option
                    // Previously selected options must remain as-is.
                } else if (cbPower.isChecked()) {
                    checked++;
                    powerEditText.setVisibility(View.VISIBLE);
                    powerSpinner.setVisibility(View.VISIBLE);
                    powerEditText.requestFocus();
                    break;
                } else if (!cbPower.isChecked()) {
                    checked--;
                    powerEditText.setVisibility(View.INVISIBLE);
                    powerSpinner.setVisibility(View.INVISIBLE);
                    powerEditText.setText("");
                    powerSpinner.setSelection(8);
                }
                break;
        }
        // After a rejected third tick this test runs twice, once inside the nested call and once
        // here, both times with checked at 2, so the controls are just shown again.
        if (checked == 2) {
            updateControlVisibility();
        }
        else if (checked < 2) {
            // Below two known values no formula can run, so the controls are hidden and any
            // earlier answer and its highlight are removed.
            hideCalcControls();
            ansName.setText("");
            ansValue.setText("");
            ansSymbol.setText("");
            trAns.setBackgroundResource(ansNone);  //0
        }
    }

    /**
     * Changing the quantity to solve for starts over. All four boxes are unticked first, and each
     * change runs the checkbox listener, which lowers checked to 0, hides their fields and
     * controls and clears the answer. Only then does cleanFields reset the fields and spinners.
     * The heading is rebuilt from the chosen radio button's text.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        cbCurrent.setChecked(false);
        cbResistance.setChecked(false);
        cbPower.setChecked(false);
        cbVolt.setChecked(false);
        RadioButton rb; // Get and display the quantity to calculate
        int selectedId = group.getCheckedRadioButtonId();
        rb = rootView.findViewById(selectedId);
        String selectedRadioButton = rb.getText().toString();
        String s = calculateText + ": " + selectedRadioButton;
        calculate.setText(s);
        cleanFields();
        // The target's checkbox, field and spinner are removed with GONE so it cannot also be
        // ticked as known, and the other three boxes are shown. Since every box was unticked
        // above, the hidden one is never left checked.
        switch (checkedId) {
            case R.id.rbOhmsLawVolt:
                cbVolt.setVisibility(View.GONE);
                voltageEditText.setVisibility(View.GONE);
                voltageSpinner.setVisibility(View.GONE);
                cbCurrent.setVisibility(View.VISIBLE);
                cbResistance.setVisibility(View.VISIBLE);
                cbPower.setVisibility(View.VISIBLE);
                break;
            case R.id.rbOhmsLawCurrent:
                cbCurrent.setVisibility(View.GONE);
                currentEditText.setVisibility(View.GONE);
                currentSpinner.setVisibility(View.GONE);
                cbVolt.setVisibility(View.VISIBLE);
                cbResistance.setVisibility(View.VISIBLE);
                cbPower.setVisibility(View.VISIBLE);
                break;
            case R.id.rbOhmsLawResistance:
                cbResistance.setVisibility(View.GONE);
                resistanceEditText.setVisibility(View.GONE);
                resistanceSpinner.setVisibility(View.GONE);
                cbCurrent.setVisibility(View.VISIBLE);
                cbVolt.setVisibility(View.VISIBLE);
                cbPower.setVisibility(View.VISIBLE);
                break;
            case R.id.rbOhmsLawPower:
                cbPower.setVisibility(View.GONE);
                powerEditText.setVisibility(View.GONE);
                powerSpinner.setVisibility(View.GONE);
                cbCurrent.setVisibility(View.VISIBLE);
                cbResistance.setVisibility(View.VISIBLE);
                cbVolt.setVisibility(View.VISIBLE);
                break;
            // An id matching none of the four buttons returns before the known-values label is
            // shown.
            default:
                return;
        }
        knownValues.setVisibility(View.VISIBLE);
    }

    /**
     * Handles every button of the screen. With the device keyboard only the basic calculate and
     * clear buttons act. With the on-screen keypad, the pressed key edits focusedEditText, or
     * calculates or clears. Calculation tests the twelve combinations of target radio button and
     * two ticked boxes in a fixed order and runs the first match; with fewer than two boxes ticked
     * none match and nothing happens.
     */
    @Override
    public void onClick(View v) {
        if (useDeviceKeyboard) {
            switch (v.getId()) {
            case R.id.bBasicCalc:
                // The target's own box is hidden and unticked by the radio listener, and at most
                // two boxes are ticked, so at most one of these conditions holds at a time.
                if (rbVolt.isChecked() && cbCurrent.isChecked() && cbResistance.isChecked()) {  //V = IR
                    calcV();
                }
                else if (rbVolt.isChecked() && cbCurrent.isChecked() && cbPower.isChecked()) {  //V = P/I
                    calcV_Power_Current();
                }
                else if (rbVolt.isChecked() && cbResistance.isChecked() && cbPower.isChecked()) {  //V = sqrt(PR)
                    calcV_Power_R();
                }
                else if (rbCurrent.isChecked() && cbVolt.isChecked() && cbResistance.isChecked()) { //I = V/R
                    calcI();
                }
                else if (rbCurrent.isChecked() && cbVolt.isChecked() && cbPower.isChecked()) { //I = P/V
                    calcI_Volt_Power();
                }
                else if (rbCurrent.isChecked() && cbResistance.isChecked() && cbPower.isChecked()) { //I = sqrt(P/R)
                    calcI_Power_R();
                }
                else if (rbResistance.isChecked() && cbVolt.isChecked() && cbCurrent.isChecked()) { //R = V/I
                    calcR();
                }
                else if (rbResistance.isChecked() && cbVolt.isChecked() && cbPower.isChecked()) { //R = V^2 / P
                    calcR_Volt_Power();
                }
                else if (rbResistance.isChecked() && cbCurrent.isChecked() && cbPower.isChecked()) { //R = P / I^2
                    calcR_Power_Current();
                }
                else if (rbPower.isChecked() && cbVolt.isChecked() && cbCurrent.isChecked()) { //P = VI
                    calcP_Current_Volt();
                }
                else if (rbPower.isChecked() && cbVolt.isChecked() && cbResistance.isChecked()) { //P = V^2 / R
                    calcP_Volt_R();
                }
                else if (rbPower.isChecked() && cbResistance.isChecked() && cbCurrent.isChecked()) { //P = I^2 x R
                    calcP_Current_R();
                }
                break;

            case R.id.bBasicClear:
                cleanFields();
                break;
            }
        }
        // useDeviceKeyboard is set only in initViews, so only one of the two blocks runs for a
        // given click.
        if (!useDeviceKeyboard) {
            try {
                // The cast holds because initViews registers this listener only on Buttons.
                Button b = (Button) v;
                String buttonValue = b.getText().toString();
                int cursorPosition;
                // Only one field holds focus, so at most one assignment runs. If none has focus,
                // the previous field is kept; before any field has been focused it is null, so
                // getText below throws and the outer catch shows the select-known-value toast.
                if (voltageEditText.hasFocus()) {
                    focusedEditText = voltageEditText;
                }
                if (resistanceEditText.hasFocus()) {
                    focusedEditText = resistanceEditText;
                }
                if (currentEditText.hasFocus()) {
                    focusedEditText = currentEditText;
                }
                if (powerEditText.hasFocus()) {
                    focusedEditText = powerEditText;
                }
                Editable editable = focusedEditText.getText(); //Returns the Editable text
                // Digit and dot keys are recognised by their label and appended at the end of the
                // field, whatever the cursor position. A second dot is refused with a short toast.
                if ("0123456789.".contains(buttonValue)) {
                    if (buttonValue.equals(".") && editable.toString().contains(".")) {
                        Toast.makeText(context, "'.'", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        if ("0123456789.".contains(buttonValue)) {
                            focusedEditText.append(buttonValue);
                        }
                    }
                }
                // Remaining keys are told apart by id; digit and dot keys also pass through this
                // switch but match no case.
                switch (v.getId()) {
                case R.id.bNSKBBack:
                    // Backspace removes the character just before the cursor. At position 0 there
                    // is nothing before it, and the field is left as is.
                    cursorPosition = focusedEditText.getSelectionStart();
                    if (editable != null && cursorPosition > 0) {
                        editable.delete(cursorPosition - 1, cursorPosition);
                    }
                    break;
                // Same dispatch as the basic calculate button, so both input styles reach the same
                // twelve methods.
                case R.id.bNSKBCalc:
                    if (rbVolt.isChecked() && cbCurrent.isChecked() && cbResistance.isChecked()) {  //V = IR
                        calcV();
                    }
                    else if (rbVolt.isChecked() && cbCurrent.isChecked() && cbPower.isChecked()) {  //V = P/I
                        calcV_Power_Current();
                    }
                    else if (rbVolt.isChecked() && cbResistance.isChecked() && cbPower.isChecked()) {  //V = sqrt(PR)
                        calcV_Power_R();
                    }
                    else if (rbCurrent.isChecked() && cbVolt.isChecked() && cbResistance.isChecked()) { //I = V/R
                        calcI();
                    }
                    else if (rbCurrent.isChecked() && cbVolt.isChecked() && cbPower.isChecked()) { //I = P/V
                        calcI_Volt_Power();
                    }
                    else if (rbCurrent.isChecked() && cbResistance.isChecked() && cbPower.isChecked()) { //I = sqrt(P/R)
                        calcI_Power_R();
                    }
                    else if (rbResistance.isChecked() && cbVolt.isChecked() && cbCurrent.isChecked()) { //R = V/I
                        calcR();
                    }
                    else if (rbResistance.isChecked() && cbVolt.isChecked() && cbPower.isChecked()) { //R = V^2 / P
                        calcR_Volt_Power();
                    }
                    else if (rbResistance.isChecked() && cbCurrent.isChecked() && cbPower.isChecked()) { //R = P / I^2
                        calcR_Power_Current();
                    }
                    else if (rbPower.isChecked() && cbVolt.isChecked() && cbCurrent.isChecked()) { //P = VI
                        calcP_Current_Volt();
                    }
                    else if (rbPower.isChecked() && cbVolt.isChecked() && cbResistance.isChecked()) { //P = V^2 / R
                        calcP_Volt_R();
                    }
                    else if (rbPower.isChecked() && cbResistance.isChecked() && cbCurrent.isChecked()) { //P = I^2 x R
                        calcP_Current_R();
                    }
                    break;
                case R.id.bNSKBClear:
                    cleanFields();
                    break;
                case R.id.bNSKBSign:
                    // The sign key toggles a leading minus on the focused field's text: 5 becomes
                    // -5 and -5 becomes 5. An empty field and the exact text 0 are left unchanged.
                    String s = focusedEditText.getText().toString();
                    int length = s.length();
                    if (length > 0) {
                        try {
                            if (!s.equals("0")) {    //Disable for Zero
                                if (s.charAt(0) == '-') {
                                    focusedEditText.setText(s.subSequence(1, length));    //Remove '-'
                                }
                                else {
                                    s = "-" + s;
                                    focusedEditText.setText(s);    //Add '-'
                                }
                                // Places the cursor after the last character, so a following
                                // backspace deletes from the end where digits are appended.
                                focusedEditText.setSelection(focusedEditText.length());  // Set cursor to end of text string
                            }
                        }
                        catch (IndexOutOfBoundsException e) {
                            Toast.makeText(context,"Error",Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            } catch (Exception e) {
                // Any other failure in keypad handling, such as no field having been focused yet,
                // ends here with a hint to select a known value instead of crashing.
                Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Registered only for the on-screen keypad. Each of the four blocks matches one field by id
     * and runs the same steps, and the input-type change lasts only while the field processes this
     * one event. Afterwards the field takes focus, which is how onClick learns which field the
     * keypad edits, and the cursor moves to the end, where digit keys append.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int inType;
        if (v.getId() == R.id.etOhmsLawVolt) {
            inType = voltageEditText.getInputType(); // backup the input type
            voltageEditText.setInputType(InputType.TYPE_NULL); // disable the soft keyboard
            voltageEditText.onTouchEvent(event); // let the view handle the touch
            voltageEditText.setInputType(inType); // restore input type
            voltageEditText.requestFocus();
            voltageEditText.setSelection(voltageEditText.getText().length());
        }
        if (v.getId() == R.id.etOhmsLawCurrent) {
            inType = currentEditText.getInputType(); // backup the input type
            currentEditText.setInputType(InputType.TYPE_NULL); // disable the soft keyboard
            currentEditText.onTouchEvent(event); // let the view handle the touch
            currentEditText.setInputType(inType); // restore input type
            currentEditText.requestFocus();
            currentEditText.setSelection(currentEditText.getText().length());
        }
        if (v.getId() == R.id.etOhmsLawResistance) {
            inType = resistanceEditText.getInputType(); // backup the input type
            resistanceEditText.setInputType(InputType.TYPE_NULL); // disable the soft keyboard
            resistanceEditText.onTouchEvent(event); // let the view handle the touch
            resistanceEditText.setInputType(inType); // restore input type
            resistanceEditText.requestFocus();
            resistanceEditText.setSelection(resistanceEditText.getText().length());
        }
        if (v.getId() == R.id.etOhmsLawPower) {
            inType = powerEditText.getInputType(); // backup the input type
            powerEditText.setInputType(InputType.TYPE_NULL); // disable the soft keyboard
            powerEditText.onTouchEvent(event); // let the view handle the touch
            powerEditText.setInputType(inType); // restore input type
            powerEditText.requestFocus();
            powerEditText.setSelection(powerEditText.getText().length());
        }
        return true; // consume touch event
    }

    /**
     * Resets checked before inflating because fragment fields outlive a destroyed view, and a
     * count left from an earlier view would not match the new checkboxes. initViews needs rootView
     * already set, hence the order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        checked = 0;
        rootView = inflater.inflate(R.layout.ohms_law_dc, container, false);
        initViews();
        return rootView;
    }
}
