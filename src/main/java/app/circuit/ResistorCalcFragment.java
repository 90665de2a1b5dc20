/*
 * Android fragment that computes one of four values from the others: Vref = 1.25 × (1 + R2/R1), R2
 * = R1 × (Vref/1.25 − 1), LED current I = 12.5 / R1, and R1 = 12.5 / I. onCreateView inflates the
 * layout, and initViews finds every view and wires every listener. The radio group then picks the
 * mode, and onCheckedChanged clears the fields and shows only the inputs that mode needs. A Calc
 * press reads each visible field, scales it by the multiplier of its unit spinner, and writes the
 * name, value and prefixed unit into the answer row. Input comes from the device keyboard or, when
 * a stored preference turns that off, from an on-screen key table whose presses onClick applies to
 * the focused field.
 */
package app.circuit;

import android.content.Context;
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

public class ResistorCalcFragment extends Fragment implements View.OnClickListener, View.OnTouchListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Working values in base units, each equal to the typed number times the multiplier of its
     * spinner. For example, "2.2" with a multiplier of 1000 gives 2200. Each calc method
     * overwrites the fields it uses, so they hold only the last calculation's inputs.
     */
    private double vrefScaled, r1Ohms, iledScaled, r2Scaled;// component values scaledby multipliers
    /**
     * Each multiplier is re-read from its spinner on every calculation, so a unit change takes
     * effect on the next Calc press without any listener.
     */
    private double vrefMultiplier, r1Multiplier, r2Multiplier, iledMultiplier;
    private String ohmSymbol, enterAllFieldsMessage, calculateText,
            resultName; //used in several places
    /**
     * focusedInput is set in onClick from whichever field has focus and stays null until a field
     * has taken focus while the on-screen keyboard is in use.
     */
    private EditText vrefInput, iledInput, r1Input, r2Input, focusedInput;// NumberSignedKeyboard may modify inputs with touch event
    private Spinner vrefSpinner, currentSpinner, r1Spinner, r2Spinner;
    private double resultValue;
    private SiFullPrefix result;
    private SiPrefixMultiplier multiplierCalc;
    private String resultSymbolText;
    private TextView ansNameView,ansValueView, ansSymbolView, vrefLabel, iledLabel, r1Label, r2Label, calculateLabel, enterValuesLabel;
    private RadioButton vrefRadio, iledRadio, r1Radio, r2Radio;
    private View rootView;
    /**
     * Read once in initViews. It decides both whether the touch listeners are attached and which
     * branch of onClick handles button presses.
     */
    private boolean useDeviceKeyboard;
    private TableLayout numberKeyboard;
    private TableRow answerRow;
    /**
     * idleBackground is 0, so setBackgroundResource(0) removes the answer row's background instead
     * of applying a drawable.
     */
    private int activeBackground, idleBackground;
    private Button basicCalcButton, basicClearButton;
    /**
     * The hosting activity, set in initViews and used for toasts and adapters.
     */
    private Context context;

    /**
     * Reset active values
     */
    private void clearInputs() {
        // Called by both Clear buttons and by every mode change, so values typed for one mode
        // never remain as hidden inputs of another. The spinners go back to fixed default
        // positions in their arrays, 8, 9, 7 and 7, which assumes each array is at least that
        // long.
        vrefInput.setText("");
        iledInput.setText("");
        r1Input.setText("");
        r2Input.setText("");

        ansNameView.setText("");
        ansValueView.setText("");
        ansSymbolView.setText("");
        answerRow.setBackgroundResource(idleBackground);
        vrefSpinner.setSelection(8);
        currentSpinner.setSelection(9);
        r1Spinner.setSelection(7);
        r2Spinner.setSelection(7);
    }

    private void highlightAnswer() {
        // Each calculation calls this only after a successful result, and clearInputs sets the
        // idle background again.
        answerRow.setBackgroundResource(activeBackground);
    }

    /**
     * LED current from R1 (I = 12.5 / R1)
     */
    private void calcLedCurrent() {
        try {
            // The spinner is read at this moment, so the result always uses the unit currently
            // selected. Example: R1 = 1 with a multiplier of 1000 gives r1Ohms 1000 and a current
            // of 12.5 / 1000 = 0.0125 A before SiFullPrefix formats it.
            r1Multiplier = (multiplierCalc = new SiPrefixMultiplier(r1Spinner)).getMultiplier();
            r1Ohms = (Double.parseDouble(r1Input.getText().toString()) * r1Multiplier);
            // An empty or non-numeric field throws NumberFormatException in parseDouble and
            // reaches the toast. A zero R1 divides without throwing, because double division by
            // zero yields Infinity, and that value goes on to SiFullPrefix.
            resultValue = (12.5 / r1Ohms);
            result = new SiFullPrefix(resultValue);
            resultName = "I led =";
            ansNameView.setText(resultName);
            ansValueView.setText(result.signedText());
            // The unit shown is the prefix chosen by SiFullPrefix plus a fixed "A", so value and
            // unit always come from the same SiFullPrefix instance.
            resultSymbolText = result.getPrefix() + "A";
            ansSymbolView.setText(resultSymbolText);
            highlightAnswer();
        } catch (NumberFormatException e) {
            Toast.makeText(context, enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Find views, set adapters and listeners, and hide the numberKeyboard
     */
    private void initViews() {
        // Everything in this method depends on rootView, so onCreateView must assign it before
        // calling this method.
        context = getActivity();
        // The preference is read only when the view is created, so changing it affects the next
        // creation of this view and not the screen already shown.
        useDeviceKeyboard = getActivity().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getBoolean("useDeviceKeyboard", true);

        vrefLabel = (TextView) rootView.findViewById(R.id.tvVref);
        iledLabel = (TextView) rootView.findViewById(R.id.tvIled);
        r1Label = (TextView) rootView.findViewById(R.id.tvR1);
        r2Label = (TextView) rootView.findViewById(R.id.tvR2);
        calculateLabel = (TextView) rootView.findViewById(R.id.tvCalculate);
        enterValuesLabel = (TextView) rootView.findViewById(R.id.tvEnterValues);

        vrefInput = (EditText) rootView.findViewById(R.id.etVref);
        iledInput = (EditText) rootView.findViewById(R.id.etIled);
        r1Input = (EditText) rootView.findViewById(R.id.etR1);
        r2Input = (EditText) rootView.findViewById(R.id.etR2);
        // Only the custom keyboard needs the touch handler; with the device keyboard, touches keep
        // their normal behaviour and the soft keyboard appears.
        if (!useDeviceKeyboard) {
            vrefInput.setOnTouchListener(this);
            iledInput.setOnTouchListener(this);
            r1Input.setOnTouchListener(this);
            r2Input.setOnTouchListener(this);
        }

        vrefSpinner = (Spinner) rootView.findViewById(R.id.spVref);
        currentSpinner = (Spinner) rootView.findViewById(R.id.spIled);
        r1Spinner = (Spinner) rootView.findViewById(R.id.spR1);
        r2Spinner = (Spinner) rootView.findViewById(R.id.spR2);
        // Each spinner gets its own ArrayAdapter, even R1 and R2, which share the same resistance
        // array, so no adapter instance is shared between two spinners.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                context,
                R.layout.spinner_text_item,
                getResources()
                        .getStringArray(R.array.resistance_range));
        spinnerAdapter
                .setDropDownViewResource(R.layout.spinner_list_item);
        r1Spinner.setAdapter(spinnerAdapter);
        spinnerAdapter = new ArrayAdapter<String>(
                context,
                R.layout.spinner_text_item,
                getResources()
                        .getStringArray(R.array.resistance_range));
        spinnerAdapter
                .setDropDownViewResource(R.layout.spinner_list_item);
        r2Spinner.setAdapter(spinnerAdapter);
        spinnerAdapter = new ArrayAdapter<String>(
                context,
                R.layout.spinner_text_item,
                getResources()
                        .getStringArray(R.array.volt_range));
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        vrefSpinner.setAdapter(spinnerAdapter);
        spinnerAdapter = new ArrayAdapter<String>(
                context,
                R.layout.spinner_text_item,
                getResources()
                        .getStringArray(R.array.current_range));
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        currentSpinner.setAdapter(spinnerAdapter);

        //assign listeners
        RadioGroup rdGrp = (RadioGroup) rootView.findViewById(R.id.rgCalc);
        // This is registered before any radio is checked, so nothing reacts until the user picks a
        // mode; until then the inputs keep their layout state and Calc does nothing.
        rdGrp.setOnCheckedChangeListener(this);
        vrefRadio = (RadioButton) rootView.findViewById(R.id.rbVref);
        iledRadio = (RadioButton) rootView.findViewById(R.id.rbIled);
        r1Radio = (RadioButton) rootView.findViewById(R.id.rbR1);
        r2Radio = (RadioButton) rootView.findViewById(R.id.rbR2);

        ansNameView = (TextView) rootView.findViewById(R.id.tvAnsName);
        ansValueView = (TextView) rootView.findViewById(R.id.tvAnsValue);
        ansSymbolView = (TextView) rootView.findViewById(R.id.tvAnsSymbol);

        answerRow = (TableRow) rootView.findViewById(R.id.trAns);
        // The drawable applied by highlightAnswer after a successful result; clearInputs restores
        // idleBackground.
        activeBackground = R.drawable.apptheme_textfield_activated_holo_dark;
        idleBackground = 0;

        basicCalcButton = (Button) rootView
                .findViewById(R.id.bBasicCalc);
        basicClearButton = (Button) rootView
                .findViewById(R.id.bBasicClear);
        //assign listeners
        Button calcK = (Button) rootView
                .findViewById(R.id.bNSKBCalc);
        Button clearK = (Button) rootView
                .findViewById(R.id.bNSKBClear);
        Button numberK0 = (Button) rootView
                .findViewById(R.id.bNSKB0);
        Button numberK1 = (Button) rootView
                .findViewById(R.id.bNSKB1);
        Button numberK2 = (Button) rootView
                .findViewById(R.id.bNSKB2);
        Button numberK3 = (Button) rootView
                .findViewById(R.id.bNSKB3);
        Button numberK4 = (Button) rootView
                .findViewById(R.id.bNSKB4);
        Button numberK5 = (Button) rootView
                .findViewById(R.id.bNSKB5);
        Button numberK6 = (Button) rootView
                .findViewById(R.id.bNSKB6);
        Button numberK7 = (Button) rootView
                .findViewById(R.id.bNSKB7);
        Button numberK8 = (Button) rootView
                .findViewById(R.id.bNSKB8);
        Button numberK9 = (Button) rootView
                .findViewById(R.id.bNSKB9);
        Button dotK = (Button) rootView
                .findViewById(R.id.bNSKBDot);
        Button backK = (Button) rootView
                .findViewById(R.id.bNSKBBack);
        Button signK = (Button) rootView
                .findViewById(R.id.bNSKBSign);
        // All key buttons share this fragment as their listener, and onClick tells them apart by
        // view id and by their label text.
        basicCalcButton.setOnClickListener(this);
        basicClearButton.setOnClickListener(this);
        calcK.setOnClickListener(this);
        clearK.setOnClickListener(this);
        numberK0.setOnClickListener(this);
        numberK1.setOnClickListener(this);
        numberK2.setOnClickListener(this);
        numberK3.setOnClickListener(this);
        numberK4.setOnClickListener(this);
        numberK5.setOnClickListener(this);
        numberK6.setOnClickListener(this);
        numberK7.setOnClickListener(this);
        numberK8.setOnClickListener(this);
        numberK9.setOnClickListener(this);
        dotK.setOnClickListener(this);
        backK.setOnClickListener(this);
        signK.setOnClickListener(this);

        //set Strings
        ohmSymbol = getString(R.string.ohm_symbol);
        enterAllFieldsMessage = getString(R.string.enter_all_fields);
        calculateText = getString(R.string.calculate);

        numberKeyboard = (TableLayout) rootView
                .findViewById(R.id.numberSignedKeyboard);
        // The key table stays hidden until a mode is chosen, when updateKeyboardVisibility shows
        // it if the device keyboard is turned off.
        numberKeyboard.setVisibility(View.GONE);
    }

    /**
     * R1 from the LED current (R1 = 12.5 / I)
     */
    private void calcR1() {
        try {
            iledMultiplier = (multiplierCalc = new SiPrefixMultiplier(currentSpinner)).getMultiplier();
            iledScaled = (Double.parseDouble(iledInput.getText().toString()) * iledMultiplier);

            // Example: 10 in a field whose multiplier is 0.001 gives iledScaled 0.01, and 12.5 /
            // 0.01 = 1250 Ω.
            resultValue = 12.5 / iledScaled ;
            result = new SiFullPrefix(resultValue);
            resultName = "R1 =";
            ansNameView.setText(resultName);
            ansValueView.setText(result.signedText());
            resultSymbolText = result.getPrefix() + ohmSymbol;
            ansSymbolView.setText(resultSymbolText);
            highlightAnswer();
        } catch (NumberFormatException e) {
            Toast.makeText(context, enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * R2 from Vref and R1
     */
    private void calcR2() {
        try {
            // Both spinners are read before either field is parsed; a parse failure leaves the new
            // multipliers stored but changes no result view.
            r1Multiplier = (multiplierCalc = new SiPrefixMultiplier(r1Spinner)).getMultiplier();
            vrefMultiplier = (multiplierCalc = new SiPrefixMultiplier(vrefSpinner)).getMultiplier();
            r1Ohms = Double.parseDouble(r1Input.getText().toString())
                    * r1Multiplier;
            vrefScaled = Double.parseDouble(vrefInput.getText().toString())
                    * vrefMultiplier;
            // This is the inverse of calcVref. Vref 5 V with R1 1000 Ω gives 1000 × (5 / 1.25 − 1)
            // = 3000 Ω. A Vref below 1.25 makes the result negative, and that value passes to
            // SiFullPrefix unchanged.
            resultValue = r1Ohms * (vrefScaled / 1.25 - 1.0);
            result = new SiFullPrefix(resultValue);
            resultName = "R2 =";
            ansNameView.setText(resultName);
            ansValueView.setText(result.signedText());
            resultSymbolText = result.getPrefix() + ohmSymbol;
            ansSymbolView.setText(resultSymbolText);
            highlightAnswer();
        } catch (NumberFormatException e) {
            Toast.makeText(context, enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Show/hide number keyboard
     */
    private void updateKeyboardVisibility() {
        // Both ifs test the same flag, so exactly one of the two blocks runs: the key table and
        // the basic buttons are never visible together.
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
     * Vref from R1 and R2
     */
    private void calcVref() {
        try {
            r1Multiplier = (multiplierCalc = new SiPrefixMultiplier(r1Spinner)).getMultiplier();
            r2Multiplier = (multiplierCalc = new SiPrefixMultiplier(r2Spinner)).getMultiplier();
            r1Ohms = Double.parseDouble(r1Input.getText().toString()) * r1Multiplier;
            r2Scaled = Double.parseDouble(r2Input.getText().toString()) * r2Multiplier;
            // Example: R1 1000 Ω and R2 2000 Ω give (2000 / 1000 + 1) × 1.25 = 3.75 V, and calcR2
            // with 3.75 V and R1 1000 Ω gives back 2000 Ω.
            resultValue = ((r2Scaled / r1Ohms) + 1) * 1.25;
            result = new SiFullPrefix(resultValue);
            resultName = "V ref =";
            ansNameView.setText(resultName);
            ansValueView.setText(result.signedText());
            resultSymbolText = result.getPrefix() + "V";
            ansSymbolView.setText(resultSymbolText);
            highlightAnswer();
        } catch (NumberFormatException e) {
            Toast.makeText(context, enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup rdGrp, int checkedId) {
        // The selected button is looked up by the group's current checked id; its label becomes
        // part of the heading, for example "Calculate: R1" if the label reads "R1".
        final int checkedButtonId = rdGrp.getCheckedRadioButtonId();
        final RadioButton selectedButton = (RadioButton) rootView
                .findViewById(checkedButtonId);
        final String selectedText = selectedButton.getText().toString();
        String selectedMessage = calculateText + ": " + selectedText;
        calculateLabel.setText(selectedMessage);
        // Clearing comes before the visibility changes, so a mode switch always starts with empty
        // fields, default units and an unhighlighted answer.
        clearInputs();
        updateKeyboardVisibility();
        enterValuesLabel.setVisibility(View.VISIBLE);
        // In each case a field is shown only when the formula for that mode reads it: Vref needs
        // R1 and R2, LED current needs R1, R1 needs the current, and R2 needs Vref and R1. The
        // first needed field gets focus, so on-screen key presses have a target without a tap.
        switch (checkedId) {
            case R.id.rbVref:
                vrefLabel.setVisibility(View.GONE);
                iledLabel.setVisibility(View.GONE);
                r1Label.setVisibility(View.VISIBLE);
                r2Label.setVisibility(View.VISIBLE);
                vrefInput.setVisibility(View.GONE);
                iledInput.setVisibility(View.GONE);
                r1Input.setVisibility(View.VISIBLE);
                r2Input.setVisibility(View.VISIBLE);
                vrefSpinner.setVisibility(View.GONE);
                currentSpinner.setVisibility(View.GONE);
                r1Spinner.setVisibility(View.VISIBLE);
                r2Spinner.setVisibility(View.VISIBLE);
                r1Input.requestFocus();
                break;
            case R.id.rbIled:
                vrefLabel.setVisibility(View.GONE);
                iledLabel.setVisibility(View.GONE);
                r1Label.setVisibility(View.VISIBLE);
                r2Label.setVisibility(View.GONE);
                vrefInput.setVisibility(View.GONE);
                iledInput.setVisibility(View.GONE);
                r1Input.setVisibility(View.VISIBLE);
                r2Input.setVisibility(View.GONE);
                vrefSpinner.setVisibility(View.GONE);
                currentSpinner.setVisibility(View.GONE);
                r1Spinner.setVisibility(View.VISIBLE);
                r2Spinner.setVisibility(View.GONE);
                r1Input.requestFocus();
                break;
            case R.id.rbR1:
                vrefLabel.setVisibility(View.GONE);
                iledLabel.setVisibility(View.VISIBLE);
                r1Label.setVisibility(View.GONE);
                r2Label.setVisibility(View.GONE);
                vrefInput.setVisibility(View.GONE);
                iledInput.setVisibility(View.VISIBLE);
                r1Input.setVisibility(View.GONE);
                r2Input.setVisibility(View.GONE);
                vrefSpinner.setVisibility(View.GONE);
                currentSpinner.setVisibility(View.VISIBLE);
                r1Spinner.setVisibility(View.GONE);
                r2Spinner.setVisibility(View.GONE);
                iledInput.requestFocus();
                break;
            case R.id.rbR2:
                vrefLabel.setVisibility(View.VISIBLE);
                iledLabel.setVisibility(View.GONE);
                r1Label.setVisibility(View.VISIBLE);
                r2Label.setVisibility(View.GONE);
                vrefInput.setVisibility(View.VISIBLE);
                iledInput.setVisibility(View.GONE);
                r1Input.setVisibility(View.VISIBLE);
                r2Input.setVisibility(View.GONE);
                vrefSpinner.setVisibility(View.VISIBLE);
                currentSpinner.setVisibility(View.GONE);
                r1Spinner.setVisibility(View.VISIBLE);
                r2Spinner.setVisibility(View.GONE);
                vrefInput.requestFocus();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (useDeviceKeyboard) {
            switch (view.getId()) {
                case R.id.bBasicCalc:
                    // The four checks are separate ifs, so the button runs the formula of every
                    // checked radio; with none checked, Calc does nothing.
                    if (vrefRadio.isChecked()) {
                        calcVref();
                    }
                    if (iledRadio.isChecked()) {
                        calcLedCurrent();
                    }
                    if (r1Radio.isChecked()) {
                        calcR1();
                    }
                    if (r2Radio.isChecked()) {
                        calcR2();
                    }
                    break;
                case R.id.bBasicClear:
                    clearInputs();
                    break;
            }
        }

        // With the custom keyboard every key press comes here. Any exception, including the
        // NullPointerException from using focusedInput before any field has had focus, ends in the
        // "select known value" toast.
        if (!useDeviceKeyboard) {
            try {
                String buttonText = ((Button) view).getText().toString();
                // The last matching check wins, but only one view holds focus at a time. If none
                // of the four has focus, focusedInput keeps the field chosen by the previous
                // press.
                if (r1Input.hasFocus()) {
                    focusedInput = r1Input;
                }
                if (r2Input.hasFocus()) {
                    focusedInput = r2Input;
                }
                if (vrefInput.hasFocus()) {
                    focusedInput = vrefInput;
                }
                if (iledInput.hasFocus()) {
                    focusedInput = iledInput;
                }

                Editable focusedEtext = focusedInput.getText();
                // respond to number button click putting result in etext with focus
                if ("0123456789."
                        .contains(buttonText)) {
                    // One decimal point per field: a second "." is refused with a short toast, and
                    // the field is left unchanged.
                    if (buttonText.equals(".")
                            && focusedInput.getText().toString()
                            .contains(".")) {
                        Toast.makeText(context, "'.'", Toast.LENGTH_SHORT).show();
                    } else if ("0123456789."
                            .contains(buttonText)) {
                        // append always adds at the end of the text, while Back deletes at the
                        // cursor. onTouch moves the cursor to the end on each tap, so the two
                        // usually agree.
                        focusedInput.append(buttonText);
                    }
                }
                switch (view.getId()) {
                    case R.id.bNSKBCalc:
                        if (vrefRadio.isChecked()) {
                            calcVref();
                        }
                        if (iledRadio.isChecked()) {
                            calcLedCurrent();
                        }
                        if (r1Radio.isChecked()) {
                            calcR1();
                        }
                        if (r2Radio.isChecked()) {
                            calcR2();
                        }
                        break;
                    case R.id.bNSKBClear:
                        clearInputs();
                        break;
                    case R.id.bNSKBBack:
                        // Deletes the single character before the cursor, for example "12.5" with
                        // the cursor at 4 becomes "12."; at position 0 nothing is removed.
                        int cursorPosition = focusedInput
                                .getSelectionStart();
                        if (focusedEtext != null && cursorPosition > 0) {
                            focusedEtext.delete(cursorPosition - 1, cursorPosition);
                        }
                        break;
                    case R.id.bNSKBSign:
                        // Toggles a leading minus: "12" becomes "-12" and "-12" becomes "12".
                        // Empty text and the exact text "0" are left as they are, and the cursor
                        // is moved to the end after the change.
                        String insertedText = focusedInput.getText().toString();
                        int length = insertedText.length();
                        if (length > 0) {
                            try {
                                if (!insertedText.equals("0")) {
                                    if (insertedText.charAt(0) == '-') {
                                        insertedText = insertedText.subSequence(1, length).toString();
                                        focusedInput.setText(insertedText);
                                    } else {
                                        insertedText = "-" + insertedText;
                                        focusedInput.setText(insertedText);
                                    }
                                    focusedInput.setSelection(focusedInput.length());// move cursor to end of newly displayed result
                                }
                            } catch (IndexOutOfBoundsException e) {
                                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                            }

                        }
                        break;
                }
            } catch (Exception e) {
                Toast.makeText(context, getString(R.string.select_known_value),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        EditText editText = null;
        int inType;
        // The same four steps repeat for each field: save the input type, set TYPE_NULL so the
        // touch cannot open the soft keyboard, let the EditText handle the touch for focus and
        // cursor, then restore the type so the text still accepts its usual characters.
        switch (view.getId()) {
            case R.id.etVref:
                editText = vrefInput;
                inType = editText.getInputType(); // backup input type
                editText.setInputType(InputType.TYPE_NULL); // disable soft input
                editText.onTouchEvent(motionEvent); // call native handler
                editText.setInputType(inType); // restore input type
                break;
            case R.id.etIled:
                editText = iledInput;
                inType = editText.getInputType(); // backup input type
                editText.setInputType(InputType.TYPE_NULL); // disable soft input
                editText.onTouchEvent(motionEvent); // call native handler
                editText.setInputType(inType); // restore input type
                break;
            case R.id.etR1:
                editText = r1Input;
                inType = editText.getInputType(); // backup input type
                editText.setInputType(InputType.TYPE_NULL); // disable soft input
                editText.onTouchEvent(motionEvent); // call native handler
                editText.setInputType(inType); // restore input type
                break;
            case R.id.etR2:
                editText = r2Input;
                inType = editText.getInputType(); // backup input type
                editText.setInputType(InputType.TYPE_NULL); // disable soft input
                editText.onTouchEvent(motionEvent); // call native handler
                editText.setInputType(inType); // restore input type
                break;
            default:
                // Touches on any other view are consumed without effect; the listener is attached
                // only to the four inputs.
                return true;
        }
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        // Returning true stops any further handling of the touch, which would otherwise open the
        // soft keyboard on top of the key table.
        return true;  // consume touch event so keyboard not displayed
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // rootView must be assigned before initViews runs, because every view lookup there goes
        // through it.
        rootView = inflater.inflate(R.layout.display_driver_3914, viewGroup, false);
        initViews();
        return rootView;
    }
}
