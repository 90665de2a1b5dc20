/*
 * Computes one quantity of a Zener diode regulator at a time: series current (Vin − Vout)/Rs,
 * series resistor power (Vin − Vout)²/Rs, Zener power ((Vin − Vout)/Rs)·Vout, or series resistance
 * (Vin − Vout)/Is. The checked radio button picks the target. onCheckedChanged shows only the
 * inputs that target needs and recalculates at once if they are already filled. Each calc method
 * parses the typed numbers, scales them by their unit spinners and writes name, value and unit
 * into the answer row. A stored preference decides whether the device keyboard or an on-screen
 * keypad fills the fields; in keypad mode, onTouch holds back the soft keyboard and onClick edits
 * the focused field.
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

/**
 * Serves as its own radio, touch and click listener, so every handler reads the same view fields
 * that initViews assigns once per inflated layout.
 */
public class ZenerCalcFragment extends Fragment
        implements
        RadioGroup.OnCheckedChangeListener,
        View.OnTouchListener, View.OnClickListener {
    /**
     * Set to the hosting activity in initViews and used for adapters and the keypad's short
     * toasts.
     */
    private Context context;
    private String ohmSymbol;
    private String calculateLabel;
    private String enterValuesMessage;
    private String answerName;
    private String answerText;
    private int activeBackground;
    private int inactiveBackground;
    /**
     * Scaled inputs from the last calculation; every calc method overwrites them, so they hold
     * meaningful values only right after a successful calc.
     */
    private double vInValue;
    private double vOutValue;
    private double rsValue;
    /**
     * Multipliers read from the unit spinners just before parsing, so a change of unit takes
     * effect on the next calculation without any listener on the spinners.
     */
    private double vInScale;
    private double vOutScale;
    private double rsScale;
    /**
     * Last computed answer in base units, before the formatter picks a prefix for display.
     */
    private double result;
    /**
     * Read once in initViews from the "sharedPrefs" file. It chooses between the plain calc/clear
     * buttons and the on-screen keypad, and whether touch listeners are attached to the fields.
     */
    private boolean useDeviceKeyboard;
    private View rootView;
    private RadioButton pzRadio;
    private RadioButton prRadio;
    private RadioButton rsRadio;
    private RadioButton isRadio;
    private TextView enterValuesLabel;
    private TextView vOutLabel;
    private TextView vInLabel;
    private TextView rsLabel;
    private TextView isLabel;
    private TextView answerNameView;
    private TextView answerValueView;
    private TextView answerSymbolView;
    private TextView calcLabel;
    private EditText vOutEdit;
    private EditText vInEdit;
    private EditText rsEdit;
    private EditText isEdit;
    /**
     * Target field of the on-screen keypad. It is updated only when a key is pressed while a field
     * has focus, so it can point to a field that has since lost focus.
     */
    private EditText focusedEdit;
    private Spinner vOutSpinner;
    private Spinner vInSpinner;
    private Spinner resistanceSpinner;
    private Spinner currentSpinner;
    private TableRow answerRow;
    private Button calcButton;
    private Button clearButton;
    private TableLayout numberKeyboard;
    /**
     * Reused for each spinner in turn; only the multiplier read right after each construction
     * matters.
     */
    private SiPrefixMultiplier unitScale;
    private SiFullPrefix resultFormatter;

    /**
     * Series current: (Vin − Vout)/Rs in amperes. With every multiplier equal to 1, Vin 12, Vout
     * 5.1 and Rs 470 give 6.9/470 ≈ 0.01468 A, which the formatter then shows with a prefix such
     * as milli.
     */
    private void calcIs() {
        // Only NumberFormatException is caught, which covers an empty field or text like "." or
        // "-". A zero resistance raises no exception; double division gives an infinite or NaN
        // result that goes straight to the formatter.
        try {
            // All multipliers are read before any text is parsed, so a parse failure leaves the
            // scale fields updated but the value fields unchanged from the previous run.
            unitScale = new SiPrefixMultiplier(vInSpinner);
            vInScale = unitScale.getMultiplier();
            unitScale = new SiPrefixMultiplier(vOutSpinner);
            vOutScale = unitScale.getMultiplier();
            unitScale = new SiPrefixMultiplier(resistanceSpinner);
            rsScale = unitScale.getMultiplier();
            vInValue = Double.parseDouble(vInEdit.getText().toString())
                    * vInScale;
            vOutValue = Double.parseDouble(vOutEdit.getText().toString())
                    * vOutScale;
            rsValue = Double.parseDouble(rsEdit.getText().toString())
                    * rsScale;
            result = (vInValue - vOutValue) / rsValue;
            resultFormatter = new SiFullPrefix(result);
            // The answer name is rebuilt on every call because the row is shared by all four
            // calculations and was last written by whichever one ran before.
            answerName = ("I s =");
            answerNameView.setText(answerName);
            answerValueView.setText(resultFormatter.signedText());
            // Unit text is the formatter's prefix followed by the base unit, so the prefix matches
            // the scaled number that signedText shows.
            answerText = resultFormatter.getPrefix() + "A";
            answerSymbolView.setText(answerText);
            // Highlighting comes last, so a failed parse leaves the row's background as the
            // previous call or clearAll left it.
            highlightAnswer();
        } catch (NumberFormatException nfe) {
            // Uses the application context, which requires the fragment to be attached to an
            // activity when this runs.
            Toast.makeText(getActivity().getApplicationContext(), enterValuesMessage,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Power in the series resistor: (Vin − Vout)²/Rs. With multipliers of 1, 12 V, 5.1 V and 470 Ω
     * give 47.61/470 ≈ 0.1013 W. Squaring makes the result non-negative even when Vout exceeds
     * Vin.
     */
    private void calcPr() {
        try {
            unitScale = new SiPrefixMultiplier(vInSpinner);
            vInScale = unitScale.getMultiplier();
            unitScale = new SiPrefixMultiplier(vOutSpinner);
            vOutScale = unitScale.getMultiplier();
            unitScale = new SiPrefixMultiplier(resistanceSpinner);
            rsScale = unitScale.getMultiplier();
            vInValue = Double.parseDouble(vInEdit.getText().toString())
                    * vInScale;
            vOutValue = Double.parseDouble(vOutEdit.getText().toString())
                    * vOutScale;
            rsValue = Double.parseDouble(rsEdit.getText().toString())
                    * rsScale;
            // Math.pow with exponent 2.0 squares the voltage drop; the drop is taken after both
            // voltages are scaled, so mixed units such as volts and millivolts combine correctly.
            result = Math.pow(vInValue - vOutValue, 2.0)
                    / rsValue;
            resultFormatter = new SiFullPrefix(result);
            answerName = ("P r =");
            answerNameView.setText(answerName);
            answerValueView.setText(resultFormatter.signedText());
            answerText = resultFormatter.getPrefix() + "W";
            answerSymbolView.setText(answerText);
            highlightAnswer();
        } catch (NumberFormatException nfe) {
            Toast.makeText(getActivity().getApplicationContext(), enterValuesMessage,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Zener power: the series current times Vout. With multipliers of 1, 12 V, 5.1 V and 470 Ω
     * give 0.01468 A × 5.1 ≈ 0.07487 W. The result is negative when Vout exceeds Vin.
     */
    private void calcPz() {
        try {
            unitScale = new SiPrefixMultiplier(vInSpinner);
            vInScale = unitScale.getMultiplier();
            unitScale = new SiPrefixMultiplier(vOutSpinner);
            vOutScale = unitScale.getMultiplier();
            unitScale = new SiPrefixMultiplier(resistanceSpinner);
            rsScale = unitScale.getMultiplier();
            vInValue = Double.parseDouble(vInEdit.getText().toString())
                    * vInScale;
            vOutValue = Double.parseDouble(vOutEdit.getText().toString())
                    * vOutScale;
            rsValue = Double.parseDouble(rsEdit.getText().toString())
                    * rsScale;
            // The current is computed inline rather than by calling calcIs, so this method never
            // writes the Is answer into the shared answer row.
            result = ((vInValue - vOutValue) / rsValue) * vOutValue;
            resultFormatter = new SiFullPrefix(result);
            answerName = ("P z =");
            answerNameView.setText(answerName);
            answerValueView.setText(resultFormatter.signedText());
            answerText = resultFormatter.getPrefix() + "W";
            answerSymbolView.setText(answerText);
            highlightAnswer();
        } catch (NumberFormatException nfe) {
            Toast.makeText(getActivity().getApplicationContext(), enterValuesMessage,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Series resistance from a known current: (Vin − Vout)/Is. With multipliers of 1, 12 V, 5.1 V
     * and 0.02 A give 6.9/0.02 = 345 Ω. It reads the current field and spinner instead of the
     * resistance ones.
     */
    private void calcRs() {
        try {
            unitScale = new SiPrefixMultiplier(vInSpinner);
            vInScale = unitScale.getMultiplier();
            unitScale = new SiPrefixMultiplier(vOutSpinner);
            vOutScale = unitScale.getMultiplier();
            unitScale = new SiPrefixMultiplier(currentSpinner);
            // The current multiplier and value stay local because no other method reads them,
            // while the voltage values still go to the shared fields.
            double currentScale = unitScale.getMultiplier();
            vInValue = Double.parseDouble(vInEdit.getText().toString())
                    * vInScale;
            vOutValue = Double.parseDouble(vOutEdit.getText().toString())
                    * vOutScale;
            double currentValue = Double.parseDouble(isEdit.getText()
                    .toString())
                    * currentScale;
            result = (vInValue - vOutValue) / currentValue;
            resultFormatter = new SiFullPrefix(result);
            answerName = ("R s =");
            answerNameView.setText(answerName);
            answerValueView.setText(resultFormatter.signedText());
            // The unit uses the ohm sign loaded from resources in initViews, so initViews must
            // have run before this method.
            answerText = resultFormatter.getPrefix() + ohmSymbol;
            answerSymbolView.setText(answerText);
            highlightAnswer();
        } catch (NumberFormatException nfe) {
            Toast.makeText(getActivity().getApplicationContext(), enterValuesMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Empties all four fields, whether visible or not, resets every unit spinner to position 8 and
     * blanks the answer row. initViews calls it too, so the first screen starts in this same
     * state.
     */
    private void clearAll() {
        rsEdit.setText("");
        vOutEdit.setText("");
        vInEdit.setText("");
        isEdit.setText("");
        resistanceSpinner.setSelection(8);
        vOutSpinner.setSelection(8);
        vInSpinner.setSelection(8);
        currentSpinner.setSelection(8);
        answerNameView.setText("");
        answerValueView.setText("");
        answerSymbolView.setText("");
        // A resource id of 0 removes the row's background, undoing highlightAnswer.
        answerRow.setBackgroundResource(inactiveBackground);
    }

    private void highlightAnswer() {
        answerRow.setBackgroundResource(activeBackground);
    }

    /**
     * Must run after rootView is inflated, since every lookup goes through it. Order inside
     * matters: spinners get their adapters before clearAll sets their selection, and the string
     * fields are loaded before any calculation can use them.
     */
    private void initViews() {
        context = getActivity();
        SharedPreferences prefs = getActivity().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        // Defaults to the device keyboard when the preference has never been saved.
        useDeviceKeyboard = prefs.getBoolean("useDeviceKeyboard", true);

        ImageView imageView = (ImageView) rootView.findViewById(R.id.ivRegZener);
        imageView.setImageResource(R.drawable.regulator_zener_diode);

        RadioGroup calcRadioGroup = (RadioGroup) rootView.findViewById(R.id.rGRegZenerSelCalc);
        calcRadioGroup.setOnCheckedChangeListener(this);
        pzRadio = (RadioButton) rootView.findViewById(R.id.rbRegZenerPz);
        prRadio = (RadioButton) rootView.findViewById(R.id.rbRegZenerPr);
        rsRadio = (RadioButton) rootView.findViewById(R.id.rbRegZenerRs);
        isRadio = (RadioButton) rootView.findViewById(R.id.rbRegZenerIs);

        enterValuesLabel = (TextView) rootView.findViewById(R.id.tvRegZenerEnterValues);
        vOutLabel = (TextView) rootView.findViewById(R.id.tvRegZenerVOut);
        vInLabel = (TextView) rootView.findViewById(R.id.tvRegZenerVIn);
        rsLabel = (TextView) rootView.findViewById(R.id.tvRegZenerRs);
        isLabel = (TextView) rootView.findViewById(R.id.tvRegZenerIs);

        answerNameView = (TextView) rootView.findViewById(R.id.tvRegZenerAnsName);
        answerValueView = (TextView) rootView.findViewById(R.id.tvRegZenerAnsValue);
        answerSymbolView = (TextView) rootView.findViewById(R.id.tvRegZenerAnsSymbol);

        calcLabel = (TextView) rootView.findViewById(R.id.tvRegZenerCalc);

        vOutEdit = (EditText) rootView.findViewById(R.id.etRegZenerVOut);
        vInEdit = (EditText) rootView.findViewById(R.id.etRegZenerVIn);
        rsEdit = (EditText) rootView.findViewById(R.id.etRegZenerRs);
        isEdit = (EditText) rootView.findViewById(R.id.etRegZenerIs);

        // Touch listeners are attached only in keypad mode, so with the device keyboard onTouch is
        // never called and the fields behave normally.
        if (!useDeviceKeyboard) {
            //suppress keyboard
            vOutEdit.setOnTouchListener(this);
            vInEdit.setOnTouchListener(this);
            rsEdit.setOnTouchListener(this);
            isEdit.setOnTouchListener(this);
        }

        vOutSpinner = (Spinner) rootView.findViewById(R.id.spRegZenerVOut);
        vInSpinner = (Spinner) rootView.findViewById(R.id.spRegZenerVIn);
        resistanceSpinner = (Spinner) rootView.findViewById(R.id.spRegZenerRs);
        currentSpinner = (Spinner) rootView.findViewById(R.id.spRegZenerIs);

        // Both voltage spinners use the same range array, so a given position yields the same
        // multiplier for Vin and Vout.
        ArrayAdapter<String> vOutAdapter = new ArrayAdapter<String>(
                context, R.layout.spinner_text_item, getResources().getStringArray(R.array.volt_range));
        vOutAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        vOutSpinner.setAdapter(vOutAdapter);

        ArrayAdapter<String> vInAdapter = new ArrayAdapter<String>(
                context, R.layout.spinner_text_item, getResources().getStringArray(R.array.volt_range));
        vInAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        vInSpinner.setAdapter(vInAdapter);

        ArrayAdapter<String> rsAdapter = new ArrayAdapter<String>(
                context, R.layout.spinner_text_item, getResources().getStringArray(R.array.resistance_range));
        rsAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        resistanceSpinner.setAdapter(rsAdapter);

        ArrayAdapter<String> isAdapter = new ArrayAdapter<String>(
                context, R.layout.spinner_text_item, getResources().getStringArray(R.array.current_range));
        isAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        currentSpinner.setAdapter(isAdapter);

        answerRow = (TableRow) rootView.findViewById(R.id.trAns);
        activeBackground = R.drawable.apptheme_textfield_activated_holo_dark;
        // 0 means no background resource; see clearAll.
        inactiveBackground = 0;

        //onscreenkeyboard buttons
        calcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
        clearButton = (Button) rootView.findViewById(R.id.bBasicClear);
        Button numSignCalcButton = (Button) rootView.findViewById(R.id.bNSKBCalc);
        Button numSignClearButton = (Button) rootView.findViewById(R.id.bNSKBClear);
        Button numSignButton0 = (Button) rootView.findViewById(R.id.bNSKB0);
        Button numSignButton1 = (Button) rootView.findViewById(R.id.bNSKB1);
        Button numSignButton2 = (Button) rootView.findViewById(R.id.bNSKB2);
        Button numSignButton3 = (Button) rootView.findViewById(R.id.bNSKB3);
        Button numSignButton4 = (Button) rootView.findViewById(R.id.bNSKB4);
        Button numSignButton5 = (Button) rootView.findViewById(R.id.bNSKB5);
        Button numSignButton6 = (Button) rootView.findViewById(R.id.bNSKB6);
        Button numSignButton7 = (Button) rootView.findViewById(R.id.bNSKB7);
        Button numSignButton8 = (Button) rootView.findViewById(R.id.bNSKB8);
        Button numSignButton9 = (Button) rootView.findViewById(R.id.bNSKB9);
        Button numSignDotButton = (Button) rootView.findViewById(R.id.bNSKBDot);
        Button numSignBackButton = (Button) rootView.findViewById(R.id.bNSKBBack);
        Button numSignSignButton = (Button) rootView.findViewById(R.id.bNSKBSign);

        // Both keyboards' buttons share one click handler; onClick checks the keyboard mode before
        // it looks at the view id.
        calcButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        numSignCalcButton.setOnClickListener(this);
        numSignClearButton.setOnClickListener(this);
        numSignButton0.setOnClickListener(this);
        numSignButton1.setOnClickListener(this);
        numSignButton2.setOnClickListener(this);
        numSignButton3.setOnClickListener(this);
        numSignButton4.setOnClickListener(this);
        numSignButton5.setOnClickListener(this);
        numSignButton6.setOnClickListener(this);
        numSignButton7.setOnClickListener(this);
        numSignButton8.setOnClickListener(this);
        numSignButton9.setOnClickListener(this);
        numSignDotButton.setOnClickListener(this);
        numSignBackButton.setOnClickListener(this);
        numSignSignButton.setOnClickListener(this);

        ohmSymbol = getString(R.string.ohm_symbol);
        calculateLabel = getString(R.string.calculate);
        enterValuesMessage = getString(R.string.enter_all_fields);

        numberKeyboard = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
        // The keypad starts hidden whatever the preference says; it first appears when a radio
        // button is checked, because only onCheckedChanged calls updateKeyboardVisibility.
        numberKeyboard.setVisibility(View.GONE);


        // The answer row starts unhighlighted and the spinners start at position 8.
        clearAll();
    }

    /**
     * Exactly one of the two branches runs, so either the keypad or the plain calc/clear pair is
     * visible, never both.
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

    /*--------------------Radio group OnCheckedChangeListener---------------------------------*/

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int radioId) {
        //--------------Calculation------------------------------------
        int radioButtonID = radioGroup.getCheckedRadioButtonId();
        // The label comes from the group's checked id rather than the radioId argument; both name
        // the same button when the change comes from a user tap.
        RadioButton checkedButton = (RadioButton) rootView.findViewById(radioButtonID);
        String radioButtonText = checkedButton.getText().toString();
        String calculationText = calculateLabel
                + ": " + radioButtonText;
        calcLabel.setText(calculationText);

        // -------------Keyboard visibility -----------------------
        updateKeyboardVisibility();

        // --------------Visibility of required elements depends on result calculated------------

        enterValuesLabel.setVisibility(View.VISIBLE);

        // Each case shows the three inputs its formula needs and hides the fourth. Is, Pz and Pr
        // share Vin, Vout and Rs, while Rs swaps the resistance row for the current row. Hidden
        // fields keep their text, so switching back restores earlier input.
        switch (radioId) {
            case R.id.rbRegZenerPz:
                vOutLabel.setVisibility(View.VISIBLE);
                vInLabel.setVisibility(View.VISIBLE);
                rsLabel.setVisibility(View.VISIBLE);
                isLabel.setVisibility(View.GONE);

                vOutEdit.setVisibility(View.VISIBLE);
                vInEdit.setVisibility(View.VISIBLE);
                rsEdit.setVisibility(View.VISIBLE);
                isEdit.setVisibility(View.GONE);

                vOutSpinner.setVisibility(View.VISIBLE);
                vInSpinner.setVisibility(View.VISIBLE);
                resistanceSpinner.setVisibility(View.VISIBLE);
                currentSpinner.setVisibility(View.GONE);

                // The check only tests for empty text. A field holding "." or "-" passes it, and
                // calcPz's parse then fails and shows the enter-values toast.
                if (!vInEdit.getText().toString().equals("")
                        && !vOutEdit.getText().toString().equals("")
                        && !rsEdit.getText().toString().equals("")) {
                    calcPz();
                }
                break;

            case R.id.rbRegZenerPr:
                vOutLabel.setVisibility(View.VISIBLE);
                vInLabel.setVisibility(View.VISIBLE);
                rsLabel.setVisibility(View.VISIBLE);
                isLabel.setVisibility(View.GONE);

                vOutEdit.setVisibility(View.VISIBLE);
                vInEdit.setVisibility(View.VISIBLE);
                rsEdit.setVisibility(View.VISIBLE);
                isEdit.setVisibility(View.GONE);

                vOutSpinner.setVisibility(View.VISIBLE);
                vInSpinner.setVisibility(View.VISIBLE);
                resistanceSpinner.setVisibility(View.VISIBLE);
                currentSpinner.setVisibility(View.GONE);

                // Same rule as for Pz, since Pr uses the same three inputs.
                if (!vInEdit.getText().toString().equals("")
                        && !vOutEdit.getText().toString().equals("")
                        && !rsEdit.getText().toString().equals("")) {
                    calcPr();
                }
                break;

            case R.id.rbRegZenerRs:
                vOutLabel.setVisibility(View.VISIBLE);
                vInLabel.setVisibility(View.VISIBLE);
                rsLabel.setVisibility(View.GONE);
                isLabel.setVisibility(View.VISIBLE);

                vOutEdit.setVisibility(View.VISIBLE);
                vInEdit.setVisibility(View.VISIBLE);
                rsEdit.setVisibility(View.GONE);
                isEdit.setVisibility(View.VISIBLE);

                vOutSpinner.setVisibility(View.VISIBLE);
                vInSpinner.setVisibility(View.VISIBLE);
                resistanceSpinner.setVisibility(View.GONE);
                currentSpinner.setVisibility(View.VISIBLE);

                // Rs needs the current field instead of the resistance field, so the check tests
                // isEdit.
                if (!vInEdit.getText().toString().equals("")
                        && !vOutEdit.getText().toString().equals("")
                        && !isEdit.getText().toString().equals("")) {
                    calcRs();
                }
                break;

            case R.id.rbRegZenerIs:
                vOutLabel.setVisibility(View.VISIBLE);
                vInLabel.setVisibility(View.VISIBLE);
                rsLabel.setVisibility(View.VISIBLE);
                isLabel.setVisibility(View.GONE);

                vOutEdit.setVisibility(View.VISIBLE);
                vInEdit.setVisibility(View.VISIBLE);
                rsEdit.setVisibility(View.VISIBLE);
                isEdit.setVisibility(View.GONE);

                vOutSpinner.setVisibility(View.VISIBLE);
                vInSpinner.setVisibility(View.VISIBLE);
                resistanceSpinner.setVisibility(View.VISIBLE);
                currentSpinner.setVisibility(View.GONE);

                // Checking a new target recomputes at once from what is already typed, so the
                // answer row never shows a stale value under a new name when the inputs are
                // complete.
                if (!vInEdit.getText().toString().equals("")
                        && !vOutEdit.getText().toString().equals("")
                        && !rsEdit.getText().toString().equals("")) {
                    calcIs();
                }
                break;
        }
    }

    /*---------------------Onclick Listener for OnScreen keyboard buttons------------------------*/

    @Override
    public void onClick(View v) {


        // Device-keyboard mode only reacts to the plain calc and clear buttons; keypad button ids
        // fall through the switch.
        if (useDeviceKeyboard) {
            switch (v.getId()) {
                case R.id.bBasicCalc:
                    // A RadioGroup checks at most one button, so at most one calculation runs.
                    // With none checked, nothing happens and no toast appears.
                    if (rsRadio.isChecked()) {
                        calcRs();
                    }
                    if (isRadio.isChecked()) {
                        calcIs();
                    }
                    if (prRadio.isChecked()) {
                        calcPr();
                    }
                    if (pzRadio.isChecked()) {
                        calcPz();
                    }
                    break;
                case R.id.bBasicClear:
                    clearAll();
                    break;
            }
        }
        // Keypad path. Any exception here, such as a null focusedEdit or a view that is not a
        // Button, ends in the select_known_value toast instead of crashing.
        if (!useDeviceKeyboard) {
            try {
                String buttonText = ((Button) v).getText().toString();
                // The target is whichever field has focus. With none focused, focusedEdit keeps
                // the last field used, so keys keep going there. Before any field has been touched
                // it is null, and the outer catch shows the select_known_value toast.
                if (vOutEdit.hasFocus()) {
                    focusedEdit = vOutEdit;
                }
                if (vInEdit.hasFocus()) {
                    focusedEdit = vInEdit;
                }
                if (rsEdit.hasFocus()) {
                    focusedEdit = rsEdit;
                }
                if (isEdit.hasFocus()) {
                    focusedEdit = isEdit;
                }

                // editable is the live text buffer, so deleting from it below changes the field
                // directly.
                Editable editable = focusedEdit.getText();
                String text = editable.toString();

                // String.contains is a substring test, so a single digit or a dot passes and is
                // appended. Labels that are not substrings of "0123456789." skip this block and go
                // to the id switch.
                if ("0123456789.".contains(buttonText)) {
                    if (buttonText.equals(".")) {
                        // Only one decimal point is allowed per field: a second dot is refused
                        // with a short toast and the text is left unchanged.
                        if (text.contains(".")) {
                            Toast.makeText(context, "'.'", Toast.LENGTH_SHORT).show();
                        } else if ("0123456789.".contains(buttonText)) {
                            focusedEdit.append(buttonText);
                        }
                    } else if ("0123456789.".contains(buttonText)) {
                        focusedEdit.append(buttonText);
                    }
                }

                switch (v.getId()) {
                    case R.id.bNSKBCalc:
                        if (rsRadio.isChecked()) {
                            calcRs();
                        }
                        if (isRadio.isChecked()) {
                            calcIs();
                        }
                        if (prRadio.isChecked()) {
                            calcPr();
                        }
                        if (pzRadio.isChecked()) {
                            calcPz();
                        }
                        break;
                    case R.id.bNSKBClear:
                        clearAll();
                        break;
                    case R.id.bNSKBBack:
                        // Deletes the character before the cursor. For "12.5" with the cursor at
                        // 4, delete(3, 4) leaves "12.". At position 0 nothing is removed.
                        int cursorPos = focusedEdit.getSelectionStart();
                        if (editable != null && cursorPos > 0) {
                            editable.delete(cursorPos - 1, cursorPos);
                        }
                        break;
                    case R.id.bNSKBSign:
                        // Reads the text again, so the sign toggle sees the current field content.
                        text = focusedEdit.getText().toString();
                        int length = text.length();
                        try {
                            // An empty field or a lone "0" is left unchanged, so a sign cannot be
                            // placed before any digit and "-0" never arises from a bare zero.
                            if (length > 0) {
                                if (!text.equals("0")) {
                                    // Toggles a leading minus: "-5" becomes "5", and "5" or "."
                                    // becomes "-5" or "-.".
                                    if (text.charAt(0) == '-') {
                                        text = text.subSequence(1, length).toString();
                                        focusedEdit.setText(text);
                                    } else {
                                        text = "-" + text;
                                        focusedEdit.setText(text);
                                    }
                                    // setText puts the cursor at the start, so it is moved back to
                                    // the end, where the keypad's next append and backspace act.
                                    focusedEdit.setSelection(focusedEdit.length());
                                }
                            }
                        } catch (IndexOutOfBoundsException iob) {
                            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            } catch (Exception e) {
                Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returning true consumes every touch, so the field's default handling does not run a second
     * time and the soft keyboard is not opened.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int textLength;
        switch (v.getId()) {
            case R.id.etRegZenerVOut:
                int inType = vOutEdit.getInputType(); // Backup the input type
                // With TYPE_NULL set during the native handler, the field still takes focus and
                // places the cursor, but no soft keyboard is shown; the saved type is restored
                // right after.
                vOutEdit.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
                vOutEdit.onTouchEvent(event); // Call native handler
                vOutEdit.setInputType(inType); // Restore input type
                // Focus is requested so that onClick's hasFocus checks pick this field as the
                // keypad target.
                vOutEdit.requestFocus();
                textLength = vOutEdit.getText().length();
                // The cursor goes to the end of the text, so keypad digits are appended and
                // backspace removes the last character.
                vOutEdit.setSelection(textLength);
                return true;
            case R.id.etRegZenerVIn:
                inType = vInEdit.getInputType(); // Backup the input type
                vInEdit.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
                vInEdit.onTouchEvent(event); // Call native handler
                vInEdit.setInputType(inType); // Restore input type
                vInEdit.requestFocus();
                textLength = vInEdit.getText().length();
                vInEdit.setSelection(textLength);
                return true;
            case R.id.etRegZenerRs:
                inType = rsEdit.getInputType(); // Backup the input type
                rsEdit.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
                rsEdit.onTouchEvent(event); // Call native handler
                rsEdit.setInputType(inType); // Restore input type
                rsEdit.requestFocus();
                textLength = rsEdit.getText().length();
                rsEdit.setSelection(textLength);
                return true;
            case R.id.etRegZenerIs:
                inType = isEdit.getInputType(); // Backup the input type
                isEdit.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
                isEdit.onTouchEvent(event); // Call native handler
                isEdit.setInputType(inType); // Restore input type
                isEdit.requestFocus();
                textLength = isEdit.getText().length();
                isEdit.setSelection(textLength);
                return true;
            // Any other view consumes the touch without action; this listener is attached only to
            // the four input fields.
            default:
                return true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.regulator_zener, container, false);

        // Runs only after rootView is assigned, since every lookup in initViews goes through it.
        initViews();

        return rootView;

    }
}
