/*
 * Computes either the output voltage or the lower resistor R2 of an adjustable regulator with a
 * 1.25 V reference, from numbers the user types and SI prefixes picked in spinners. Choosing a
 * mode in the radio group sets which fields are visible, clears them, and fixes the text of the
 * calculate status line. The calculate button then routes to calculateVOut or calculateR2, which
 * parse the fields, scale them, write the answer row and highlight it. A shared preference, read
 * once in initViews, decides whether input comes from the device keyboard or from an on-screen
 * keypad; in keypad mode onTouch keeps the soft keyboard away and onClick edits whichever field
 * has focus.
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
 * One instance serves as touch, radio, click and checkbox listener for every widget wired up in
 * initViews, so each handler tells its sources apart by view id.
 */
public class RegulatorLm317Fragment extends Fragment implements View.OnTouchListener,
        RadioGroup.OnCheckedChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private View rootView;
    private TextView enterValuesHint, vOutLabel, r2Label, r1Label, answerNameView, answerValueView, answerSymbolView,
            calcStatusView;
    private Spinner vOutSpinner, r1Spinner, r2Spinner;
    /**
     * The field the on-screen keypad edits; onClick sets it from focus and keeps it between
     * presses, so it stays null until some field has had focus.
     */
    private EditText currentInput, vOutInput, r1Input, r2Input;
    private Button basicCalcButton, basicClearButton;
    private RadioButton vOutRadio, r2Radio;
    private CheckBox r1ValueCheckBox;

    private Context context;
    private TableRow answerRow;
    /**
     * Shared by both calculations and overwritten on each run; calculatedValue is read back in
     * calculateVOut for its range warning.
     */
    private double r1Multiplier, r1Ohms, calculatedValue;
    private SiPrefixMultiplier valueReader;
    /**
     * Read once in initViews; it selects which branch of onClick runs, whether touch listeners are
     * set, and which buttons updateKeyboardVisibility shows.
     */
    private boolean useDeviceKeyboard;
    private SiFullPrefix resultValue;
    private String answerText, answerName, ohmSymbol, calculateLabel, enterAllFieldsMessage;
    /**
     * Drawable resource ids passed to setBackgroundResource on the answer row; normalBackground is
     * 0, which removes the row background.
     */
    private int highlightBackground, normalBackground;
    private TableLayout numberKeyboardLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.regulator_lm317, container, false);
        // initViews looks up every view through rootView, so rootView must be assigned first.
        initViews();
        return rootView;
    }

    /**
     * Solves R2 = Vout * R1 / 1.25 - R1, that is R1 * (Vout / 1.25 - 1), with each entered number
     * scaled by the multiplier of its spinner's selected prefix.
     */
    private void calculateR2() {
        try {
            // Each spinner gets its own SiPrefixMultiplier, and the R1 multiplier is read before
            // valueReader is replaced for the voltage spinner.
            valueReader = new SiPrefixMultiplier(r1Spinner);
            r1Multiplier = valueReader.getMultiplier();
            valueReader = new SiPrefixMultiplier(vOutSpinner);
            double vOutMultiplier = valueReader.getMultiplier();
            double r1Entered = Double.parseDouble(r1Input.getText().toString());
            double vOutEntered = Double.parseDouble(vOutInput.getText().toString());
            r1Ohms = r1Entered * r1Multiplier;
            double vOutVolts = vOutEntered * vOutMultiplier;
            // Example: R1 of 240 ohms and Vout of 5 V give 5 * 240 / 1.25 - 240 = 960 - 240 = 720
            // ohms. A Vout below 1.25 V gives a negative result, shown signed.
            calculatedValue = ((vOutVolts * (r1Ohms / 1.25)) - r1Ohms);
            resultValue = new SiFullPrefix(calculatedValue);
            answerName = "R 2 =";
            answerNameView.setText(answerName);
            answerValueView.setText(resultValue.signedText());
            answerText = resultValue.getPrefix() + ohmSymbol;
            answerSymbolView.setText(answerText);
            highlightAnswer();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Solves Vout = 1.25 * (1 + R2 / R1), with both resistances scaled by their spinner
     * multipliers before dividing, so the prefixes may differ.
     */
    private void calculateVOut() {
        try {
            valueReader = new SiPrefixMultiplier(r1Spinner);
            r1Multiplier = valueReader.getMultiplier();
            valueReader = new SiPrefixMultiplier(r2Spinner);
            double r2Multiplier = valueReader.getMultiplier();
            final double r1Entered = Double.parseDouble(r1Input.getText().toString());
            double r2Entered = Double.parseDouble(r2Input.getText().toString());
            r1Ohms = r1Entered * r1Multiplier;
            double r2Ohms = r2Entered * r2Multiplier;
            // Example: R1 of 240 ohms and R2 of 720 ohms give 1.25 * (1 + 3) = 5 V.
            calculatedValue = ((1 + (r2Ohms / r1Ohms)) * 1.25);
            resultValue = new SiFullPrefix(calculatedValue);
            answerName = "V out =";
            answerNameView.setText(answerName);
            answerValueView.setText(resultValue.signedText());
            answerText = resultValue.getPrefix() + "V";
            answerSymbolView.setText(answerText);
            highlightAnswer();
            // The result is still shown; a value above 37 only adds a warning toast after the
            // answer row is filled.
            if (calculatedValue > 37) {
                Toast.makeText(context, "Resistor R 1 too high", Toast.LENGTH_LONG).show();
            }
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Fills R1 with 240 when the checkbox is ticked and empties it otherwise, then resets the R1
     * prefix spinner to position 8, so typed R1 text is lost either way.
     */
    private void resetR1Field() {
        if (r1ValueCheckBox.isChecked() == true) {
            r1Input.setText("240");
        } else {
            r1Input.setText("");
        }
        r1Spinner.setSelection(8);
    }

    /**
     * Resets every input and spinner to its starting state and blanks the answer, regardless of
     * which mode is active.
     */
    private void clearAll() {
        resetR1Field();
        vOutInput.setText("");
        r2Input.setText("");
        vOutSpinner.setSelection(8);
        r2Spinner.setSelection(8);
        answerNameView.setText("");
        answerValueView.setText("");
        answerSymbolView.setText("");
        // Undoes the highlight set by highlightAnswer, so a cleared row no longer looks like a
        // fresh result.
        answerRow.setBackgroundResource(normalBackground);
    }

    private void highlightAnswer() {
        answerRow.setBackgroundResource(highlightBackground);
    }

    private void initViews() {
        context = getActivity();
        SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("sharedPrefs",
                Context.MODE_PRIVATE);
        // Defaults to the device keyboard when the preference has never been stored.
        useDeviceKeyboard = mySharedPreferences.getBoolean("useDeviceKeyboard", true);
        ImageView ivItem = (ImageView) rootView.findViewById(R.id.ivRegLm317);
        ivItem.setImageResource(R.drawable.regulator_lm317);
        r1ValueCheckBox = (CheckBox) rootView.findViewById(R.id.cbRegLm317R1Value);
        // Ticking the box before the listener is attached avoids a call to resetR1Field before the
        // layout is fully looked up.
        r1ValueCheckBox.setChecked(true);
        r1ValueCheckBox.setOnCheckedChangeListener(this);
        RadioGroup radioGrp = (RadioGroup) rootView.findViewById(R.id.rGRegLm317SelCalc);
        radioGrp.setOnCheckedChangeListener(this);
        vOutRadio = (RadioButton) rootView.findViewById(R.id.rbRegLm317VOut);
        r2Radio = (RadioButton) rootView.findViewById(R.id.rbRegLm317R2);
        enterValuesHint = (TextView) rootView.findViewById(R.id.tvRegLm317EnterValues);
        vOutLabel = (TextView) rootView.findViewById(R.id.tvRegLm317VOut);
        r2Label = (TextView) rootView.findViewById(R.id.tvRegLm317R2);
        r1Label = (TextView) rootView.findViewById(R.id.tvRegLm317R1);
        answerNameView = (TextView) rootView.findViewById(R.id.tvRegLm317AnsName);
        answerValueView = (TextView) rootView.findViewById(R.id.tvRegLm317AnsValue);
        answerSymbolView = (TextView) rootView.findViewById(R.id.tvRegLm317AnsSymbol);
        calcStatusView = (TextView) rootView.findViewById(R.id.tvRegLm317Calc);
        vOutInput = (EditText) rootView.findViewById(R.id.etRegLm317VOut);
        r1Input = (EditText) rootView.findViewById(R.id.etRegLm317R1);
        r2Input = (EditText) rootView.findViewById(R.id.etRegLm317R2);
        // Touch listeners are added only in keypad mode; with the device keyboard, touches reach
        // the fields normally and bring up the soft keyboard.
        if (!useDeviceKeyboard) {
            vOutInput.setOnTouchListener(this);
            r1Input.setOnTouchListener(this);
            r2Input.setOnTouchListener(this);
        }
        vOutSpinner = (Spinner) rootView.findViewById(R.id.spRegLm317VOut);
        r1Spinner = (Spinner) rootView.findViewById(R.id.spRegLm317R1);
        r2Spinner = (Spinner) rootView.findViewById(R.id.spRegLm317R2);
        // The two resistance spinners get separate adapters over the same string array, and the
        // voltage spinner uses its own array.
        ArrayAdapter<String> r1Adapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item,
                getResources().getStringArray(R.array.resistance_range));
        r1Adapter.setDropDownViewResource(R.layout.spinner_list_item);
        r1Spinner.setAdapter(r1Adapter);
        ArrayAdapter<String> r2Adapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item,
                getResources().getStringArray(R.array.resistance_range));
        r2Adapter.setDropDownViewResource(R.layout.spinner_list_item);
        r2Spinner.setAdapter(r2Adapter);
        ArrayAdapter<String> vAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item,
                getResources().getStringArray(R.array.volt_range));
        vAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        vOutSpinner.setAdapter(vAdapter);
        answerRow = (TableRow) rootView.findViewById(R.id.trAns);
        highlightBackground = R.drawable.apptheme_textfield_activated_holo_dark;
        normalBackground = 0;
        basicCalcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
        basicClearButton = (Button) rootView.findViewById(R.id.bBasicClear);
        Button calcButton1 = (Button) rootView.findViewById(R.id.bNSKBCalc);
        Button clearButton1 = (Button) rootView.findViewById(R.id.bNSKBClear);
        Button _0Button = (Button) rootView.findViewById(R.id.bNSKB0);
        Button _1Button = (Button) rootView.findViewById(R.id.bNSKB1);
        Button _2Button = (Button) rootView.findViewById(R.id.bNSKB2);
        Button _3Button = (Button) rootView.findViewById(R.id.bNSKB3);
        Button _4Button = (Button) rootView.findViewById(R.id.bNSKB4);
        Button _5Button = (Button) rootView.findViewById(R.id.bNSKB5);
        Button _6Button = (Button) rootView.findViewById(R.id.bNSKB6);
        Button _7Button = (Button) rootView.findViewById(R.id.bNSKB7);
        Button _8Button = (Button) rootView.findViewById(R.id.bNSKB8);
        Button _9Button = (Button) rootView.findViewById(R.id.bNSKB9);
        Button dotButton = (Button) rootView.findViewById(R.id.bNSKBDot);
        Button backButton = (Button) rootView.findViewById(R.id.bNSKBBack);
        Button signButton = (Button) rootView.findViewById(R.id.bNSKBSign);
        // All calculate, clear, digit, dot, back and sign buttons share onClick, which tells them
        // apart by id and by button text.
        basicCalcButton.setOnClickListener(this);
        basicClearButton.setOnClickListener(this);
        calcButton1.setOnClickListener(this);
        clearButton1.setOnClickListener(this);
        _0Button.setOnClickListener(this);
        _1Button.setOnClickListener(this);
        _2Button.setOnClickListener(this);
        _3Button.setOnClickListener(this);
        _4Button.setOnClickListener(this);
        _5Button.setOnClickListener(this);
        _6Button.setOnClickListener(this);
        _7Button.setOnClickListener(this);
        _8Button.setOnClickListener(this);
        _9Button.setOnClickListener(this);
        dotButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        signButton.setOnClickListener(this);
        ohmSymbol = getString(R.string.ohm_symbol);
        calculateLabel = getString(R.string.calculate);
        enterAllFieldsMessage = getString(R.string.enter_all_fields);
        numberKeyboardLayout = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
        // The keypad starts hidden and is shown only once a mode is chosen, when the radio handler
        // calls updateKeyboardVisibility.
        numberKeyboardLayout.setVisibility(View.GONE);
    }

    /**
     * The two checks cover both preference values, so exactly one of keypad or basic buttons ends
     * up visible.
     */
    private void updateKeyboardVisibility() {
        if (useDeviceKeyboard) {
            numberKeyboardLayout.setVisibility(View.GONE);
            basicCalcButton.setVisibility(View.VISIBLE);
            basicClearButton.setVisibility(View.VISIBLE);
        }
        if (!useDeviceKeyboard) {
            numberKeyboardLayout.setVisibility(View.VISIBLE);
            basicCalcButton.setVisibility(View.GONE);
            basicClearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any tick or untick of the R1 checkbox rewrites the R1 field, replacing what the user
        // typed with 240 or an empty field.
        resetR1Field();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The label of the checked button builds the status text, for example the calculate label,
        // a colon, then the radio text.
        int id = group.getCheckedRadioButtonId();
        RadioButton rb = (RadioButton) rootView.findViewById(id);
        String radioButtonLabel = rb.getText().toString();
        String calcStatus = calculateLabel + ": " + radioButtonLabel;
        calcStatusView.setText(calcStatus);
        updateKeyboardVisibility();
        enterValuesHint.setVisibility(View.VISIBLE);
        // Switching mode wipes every field and the answer, so values from the previous mode are
        // never used in the new calculation.
        clearAll();
        resetR1Field();
        // R2 mode hides the R2 row and Vout mode hides the Vout row; R1 stays visible in both
        // since both formulas need it.
        switch (checkedId) {
            case R.id.rbRegLm317R2:
                vOutLabel.setVisibility(View.VISIBLE);
                r2Label.setVisibility(View.GONE);
                r1Label.setVisibility(View.VISIBLE);
                vOutInput.setVisibility(View.VISIBLE);
                r1Input.setVisibility(View.VISIBLE);
                r2Input.setVisibility(View.GONE);
                vOutSpinner.setVisibility(View.VISIBLE);
                r1Spinner.setVisibility(View.VISIBLE);
                r2Spinner.setVisibility(View.GONE);
                break;
            case R.id.rbRegLm317VOut:
                vOutLabel.setVisibility(View.GONE);
                r2Label.setVisibility(View.VISIBLE);
                r1Label.setVisibility(View.VISIBLE);
                vOutInput.setVisibility(View.GONE);
                r1Input.setVisibility(View.VISIBLE);
                r2Input.setVisibility(View.VISIBLE);
                vOutSpinner.setVisibility(View.GONE);
                r1Spinner.setVisibility(View.VISIBLE);
                r2Spinner.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // With the device keyboard only the basic calculate and clear buttons do anything; if no
        // mode is checked, calculate does nothing.
        if (useDeviceKeyboard) {
            switch (v.getId()) {
                case R.id.bBasicCalc:
                    if (vOutRadio.isChecked()) {
                        calculateVOut();
                    }
                    if (r2Radio.isChecked()) {
                        calculateR2();
                    }
                    break;

                case R.id.bBasicClear:
                    clearAll();
                    break;
            }
        }
        if (!useDeviceKeyboard) {
            try {
                String buttonPressed = ((Button) v).getText().toString();
                // The last focused field wins; if no field has focus, currentInput keeps its
                // earlier value, and if it was never set the null access below is caught and shows
                // the select_known_value toast.
                if (vOutInput.hasFocus()) {
                    currentInput = vOutInput;
                }
                if (r1Input.hasFocus()) {
                    currentInput = r1Input;
                }
                if (r2Input.hasFocus()) {
                    currentInput = r2Input;
                }
                Editable editable = currentInput.getText();
                // Digits and the dot append at the end of the field, not at the cursor.
                if ("0123456789.".contains(buttonPressed)) {
                    // A dot is refused with a toast when the field already contains one, so at
                    // most one decimal point can be typed.
                    if (!buttonPressed.equals(".") || !editable.toString().contains(".")) {
                        if ("0123456789.".contains(buttonPressed)) {
                            currentInput.append(buttonPressed);
                        }
                    } else {
                        Toast.makeText(context, "'.'", Toast.LENGTH_SHORT).show();
                    }
                }

                // Digit and dot buttons match no case here, so only calculate, clear, back and
                // sign act in this switch.
                switch (v.getId()) {
                    case R.id.bNSKBCalc:
                        if (vOutRadio.isChecked()) {
                            calculateVOut();
                        }
                        if (r2Radio.isChecked()) {
                            calculateR2();
                        }
                        break;
                    case R.id.bNSKBClear:
                        clearAll();
                        break;
                    case R.id.bNSKBBack:
                        // Deletes the character just before the cursor; with the cursor at
                        // position 0 nothing is removed.
                        int selectionStart = currentInput.getSelectionStart();
                        if (editable != null && selectionStart > 0) {
                            editable.delete(selectionStart - 1, selectionStart);
                        }
                        break;
                    case R.id.bNSKBSign:
                        // Toggles a leading minus: "-12" becomes "12" and "12" becomes "-12"; an
                        // empty field and a field holding exactly "0" are left alone.
                        String numberValueString = currentInput.getText().toString();// used to determine number sign in
                        // keypads
                        int currentValueLength = numberValueString.length();// used to determine number sign in keypads
                        if (currentValueLength > 0) {
                            try {
                                if (!numberValueString.equals("0")) {
                                    if (numberValueString.charAt(0) == '-') {
                                        currentInput.setText(numberValueString.subSequence(1, currentValueLength));
                                    } else {
                                        currentInput.setText("-" + numberValueString);
                                    }
                                    // Setting new text would otherwise leave the cursor where
                                    // setText puts it; moving it to the end keeps later appends
                                    // and back presses consistent.
                                    currentInput.setSelection(currentInput.length());
                                }
                            } catch (IndexOutOfBoundsException e) {
                                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EditText editText;
        switch (v.getId()) {
            case R.id.etRegLm317R1:
                editText = r1Input;
                break;
            case R.id.etRegLm317R2:
                editText = r2Input;
                break;
            case R.id.etRegLm317VOut:
                editText = vOutInput;
                break;
            default:
                // Touches on any other view are consumed without effect.
                return true;
        }
        int inptype = editText.getInputType(); // backup the input type
        editText.setInputType(InputType.TYPE_NULL); // disable soft input
        editText.onTouchEvent(event); // let the view handle the touch
        editText.setInputType(inptype); // restore input type
        // Focus matters because onClick picks the field to edit from whichever field has focus.
        editText.requestFocus();
        editText.setSelection(editText.getText().length()); // move cursor to last
        // character
        return true; // consume touch event
    }
}
