/*
 * Computes one of frequency, inductance or resistance of an RL filter from the other two, using f
 * = R / (2πL) and its rearrangements, and shows the answer with an SI prefix. onCreateView
 * inflates the layout, and bindViews wires every view, spinner and listener into the fields. The
 * checked radio button then decides which two inputs are visible, and the matching calculate
 * method reads exactly those inputs. Input comes either from the device keyboard with Apply and
 * Clear buttons or from an on-screen keypad; the mode is chosen once from a shared preference, and
 * onTouch and the keypad branch of onClick serve only keypad mode.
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

public class RlFilterFragment extends Fragment implements View.OnTouchListener,
        RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private Context context;
    private View rootView;
    /**
     * Holds the most recently computed answer; the result views are filled from its signedText and
     * getPrefix.
     */
    private SiFullPrefix result;
    private SiPrefixMultiplier multiplierSelector;

    /**
     * Read once in bindViews, defaulting to true, and never changed afterwards, so it fixes which
     * input mode every handler follows for this view's lifetime.
     */
    private boolean useDeviceKeyboard;

    private TextView ansNameView;
    private TextView ansValueView;
    private TextView ansSymbolView;

    private RadioButton freqButton, inductanceButton, resistanceButton;

    private TableRow resultRow;
    /**
     * Drawable resource ids for the result row, not colours; the plain one is 0.
     */
    private int highlightBackground, plainBackground;
    private String errorMessage;

    private TextView enterValuesView, freqView, inductanceView, resistanceView;

    private Spinner freqSpinner, inductanceSpinner, resistanceSpinner;
    /**
     * SI prefix factors read from the spinners at calculation time; each raw input is multiplied
     * by its factor before entering a formula.
     */
    private double frequencyMultiplier, inductanceMultiplier, resistanceMultiplier;

    /**
     * focusedInput is assigned only by keypad clicks and stays null until one of the three inputs
     * has had focus during a keypad press.
     */
    private EditText freqInput, inductanceInput,
            resistanceInput, focusedInput;

    // Buttons and keypad
    private Button applyButton, clearButton;
    private TableLayout signedKeyboard;

    // Computed values
    private double inductance, resistance, frequency;

    /**
     * Reads the inductance and resistance fields, scales each by its spinner multiplier, and
     * computes f = R / (2πL). The frequency field is never read here, so a hidden or stale value
     * cannot affect the result. Empty or non-numeric text, such as "" or a lone "-" typed on the
     * keypad, makes parseDouble throw NumberFormatException; the toast is shown and the result
     * views keep their previous contents.
     */
    private void calculateFrequency() {
        try {
            inductanceMultiplier = (multiplierSelector = new SiPrefixMultiplier(
                    inductanceSpinner)).getMultiplier();
            resistanceMultiplier = (multiplierSelector = new SiPrefixMultiplier(
                    resistanceSpinner)).getMultiplier();

            inductance = Double.parseDouble(inductanceInput.getText().toString())
                    * inductanceMultiplier;
            resistance = Double.parseDouble(resistanceInput.getText().toString())
                    * resistanceMultiplier;
            // Example: R = 1000 and L = 0.1 give 1000 / (2π·0.1) ≈ 1591.5. A zero inductance
            // yields Infinity or NaN under double arithmetic rather than an exception, so that
            // value is passed on to SiFullPrefix.
            frequency = resistance / (2 * Math.PI * inductance);
            result = new SiFullPrefix(frequency);
            ansNameView.setText("f =");
            ansValueView.setText(result.signedText());
            ansSymbolView.setText(result.getPrefix() + "Hz");
            highlightResult();
        } catch (NumberFormatException nfe) {
            // getActivity is assumed non-null, which holds while the fragment is attached.
            Toast.makeText(getActivity().getApplicationContext(),
                    errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as calculateFrequency but reads frequency and resistance, solving L = R / (2πf).
     */
    private void calculateInductance() {
        try {
            frequencyMultiplier = (multiplierSelector = new SiPrefixMultiplier(
                    freqSpinner)).getMultiplier();
            resistanceMultiplier = (multiplierSelector = new SiPrefixMultiplier(
                    resistanceSpinner)).getMultiplier();

            frequency = Double.parseDouble(freqInput.getText().toString())
                    * frequencyMultiplier;
            resistance = Double.parseDouble(resistanceInput.getText().toString())
                    * resistanceMultiplier;
            // Example: R = 100 and f = 1000 give 100 / 6283.19 ≈ 0.0159; a zero frequency produces
            // Infinity or NaN, not an exception.
            inductance = resistance / (2 * Math.PI * frequency);
            result = new SiFullPrefix(inductance);
            ansNameView.setText("L =");
            ansValueView.setText(result.signedText());
            ansSymbolView.setText(result.getPrefix() + "H");
            highlightResult();
        } catch (NumberFormatException nfe) {
            Toast.makeText(getActivity().getApplicationContext(), errorMessage,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads frequency and inductance and solves R = 2πfL, a product, so zero inputs simply give
     * zero.
     */
    private void calculateResistance() {
        try {
            inductanceMultiplier = (multiplierSelector = new SiPrefixMultiplier(
                    inductanceSpinner)).getMultiplier();
            frequencyMultiplier = (multiplierSelector = new SiPrefixMultiplier(
                    freqSpinner)).getMultiplier();

            frequency = Double.parseDouble(freqInput.getText().toString())
                    * frequencyMultiplier;
            inductance = Double.parseDouble(inductanceInput.getText().toString())
                    * inductanceMultiplier;
            // Example: f = 50 and L = 0.2 give 2π·50·0.2 ≈ 62.83.
            resistance = 2 * Math.PI * frequency * inductance;
            result = new SiFullPrefix(resistance);
            ansNameView.setText("R =");
            ansValueView.setText(result.signedText());
            ansSymbolView.setText(result.getPrefix()
                    + getString(R.string.ohm_symbol));
            highlightResult();
        } catch (NumberFormatException nfe) {
            Toast.makeText(getActivity().getApplicationContext(), errorMessage,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the screen to the state right after choosing a mode: all three inputs are emptied,
     * including whichever one is hidden, the answer is blanked and the highlight removed.
     */
    private void clearFields() {
        inductanceInput.setText("");
        resistanceInput.setText("");
        freqInput.setText("");
        ansNameView.setText("");
        ansValueView.setText("");
        ansSymbolView.setText("");
        // Index 8 is the same default selection bindViews applies, so clearing restores the
        // initial units.
        inductanceSpinner.setSelection(8);
        freqSpinner.setSelection(8);
        resistanceSpinner.setSelection(8);
        resultRow.setBackgroundResource(plainBackground);
    }

    // Dynamically highlight result
    private void highlightResult() {
        // Marks the answer row; clearFields is the only place the plain background is put back.
        resultRow.setBackgroundResource(highlightBackground);
    }

    /* Main fragment code */

    // Create the rootView and bind views from associated layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        rootView = inflater.inflate(R.layout.rl_filter, container, false);

        // Must run before the view is returned, since every listener and calculate method
        // dereferences the fields bindViews assigns.
        bindViews();

        return rootView;
    }

    // Bind views from layout
    private void bindViews() {

        context = getActivity();
        // The preference is read only here, so a change to it takes effect only when the view is
        // created again.
        useDeviceKeyboard = getActivity().getSharedPreferences("sharedPrefs",
                Context.MODE_PRIVATE).getBoolean("useDeviceKeyboard", true);

        freqView = (TextView) rootView.findViewById(R.id.tvRlFilterFrequency);
        inductanceView = (TextView) rootView
                .findViewById(R.id.tvRlFilterInductance);
        resistanceView = (TextView) rootView
                .findViewById(R.id.tvRlFilterResistance);

        enterValuesView = (TextView) rootView
                .findViewById(R.id.tvRlFilterEnterValues);

        ansNameView = (TextView) rootView.findViewById(R.id.tvRlFilterAnsName);
        ansValueView = (TextView) rootView
                .findViewById(R.id.tvRlFilterAnsValue);
        ansSymbolView = (TextView) rootView
                .findViewById(R.id.tvRlFilterAnsSymbol);

        RadioGroup rg = (RadioGroup) rootView.findViewById(R.id.rgRlFilter);
        rg.setOnCheckedChangeListener(this);
        freqButton = (RadioButton) rootView.findViewById(R.id.rbRlFilterFreq);
        inductanceButton = (RadioButton) rootView
                .findViewById(R.id.rbRlFilterL);
        resistanceButton = (RadioButton) rootView
                .findViewById(R.id.rbRlFilterR);

        freqInput = (EditText) rootView.findViewById(R.id.etRlFilterFrequency);
        inductanceInput = (EditText) rootView
                .findViewById(R.id.etRlFilterInductance);
        resistanceInput = (EditText) rootView
                .findViewById(R.id.etRlFilterResistance);
        // In device keyboard mode no touch listener is attached, so the system keyboard behaves
        // normally.
        if (!useDeviceKeyboard) {
            freqInput.setOnTouchListener(this);
            inductanceInput.setOnTouchListener(this);
            resistanceInput.setOnTouchListener(this);
        }

        freqSpinner = (Spinner) rootView.findViewById(R.id.spRlFilterFrequency);
        inductanceSpinner = (Spinner) rootView
                .findViewById(R.id.spRlFilterInductance);
        resistanceSpinner = (Spinner) rootView
                .findViewById(R.id.spRlFilterResistance);

        // Populate spinners with predefined arrays
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                R.layout.spinner_text_item,
                getResources().getStringArray(R.array.frequency));
        // The closed spinner uses spinner_text_item while its open list uses spinner_list_item.
        adapter.setDropDownViewResource(R.layout.spinner_list_item);
        freqSpinner.setAdapter(adapter);

        adapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item,
                getResources().getStringArray(R.array.inductance_range));
        adapter.setDropDownViewResource(R.layout.spinner_list_item);
        inductanceSpinner.setAdapter(adapter);

        adapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item,
                getResources().getStringArray(R.array.resistance_range));
        adapter.setDropDownViewResource(R.layout.spinner_list_item);
        resistanceSpinner.setAdapter(adapter);

        // Bind standard Apply and Clear buttons
        applyButton = (Button) rootView.findViewById(R.id.bBasicCalc);
        clearButton = (Button) rootView.findViewById(R.id.bBasicClear);

        // Bind keypad buttons
        Button keypadCalcButton = (Button) rootView.findViewById(R.id.bNSKBCalc);
        Button keypadClearButton = (Button) rootView.findViewById(R.id.bNSKBClear);
        Button bKB0 = (Button) rootView.findViewById(R.id.bNSKB0);
        Button bKB1 = (Button) rootView.findViewById(R.id.bNSKB1);
        Button bKB2 = (Button) rootView.findViewById(R.id.bNSKB2);
        Button bKB3 = (Button) rootView.findViewById(R.id.bNSKB3);
        Button bKB4 = (Button) rootView.findViewById(R.id.bNSKB4);
        Button bKB5 = (Button) rootView.findViewById(R.id.bNSKB5);
        Button bKB6 = (Button) rootView.findViewById(R.id.bNSKB6);
        Button bKB7 = (Button) rootView.findViewById(R.id.bNSKB7);
        Button bKB8 = (Button) rootView.findViewById(R.id.bNSKB8);
        Button bKB9 = (Button) rootView.findViewById(R.id.bNSKB9);
        Button bKBdot = (Button) rootView.findViewById(R.id.bNSKBDot);
        Button bKBback = (Button) rootView.findViewById(R.id.bNSKBBack);
        Button bKBpm = (Button) rootView.findViewById(R.id.bNSKBSign);

        // Attach click listeners
        applyButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        keypadCalcButton.setOnClickListener(this);
        keypadClearButton.setOnClickListener(this);
        bKB0.setOnClickListener(this);
        bKB1.setOnClickListener(this);
        bKB2.setOnClickListener(this);
        bKB3.setOnClickListener(this);
        bKB4.setOnClickListener(this);
        bKB5.setOnClickListener(this);
        bKB6.setOnClickListener(this);
        bKB7.setOnClickListener(this);
        bKB8.setOnClickListener(this);
        bKB9.setOnClickListener(this);
        bKBdot.setOnClickListener(this);
        bKBback.setOnClickListener(this);
        bKBpm.setOnClickListener(this);

        // Default unit selection of the spinners
        inductanceSpinner.setSelection(8);
        freqSpinner.setSelection(8);
        resistanceSpinner.setSelection(8);

        // Bind result row for dynamic highlighting
        resultRow = (TableRow) rootView.findViewById(R.id.trAns);
        highlightBackground = R.drawable.apptheme_textfield_activated_holo_dark;
        // Passing 0 to setBackgroundResource removes the background, so clearing shows no
        // drawable.
        plainBackground = 0;

        // Assemble common messages
        errorMessage = getString(R.string.enter_all_fields);

        // Start with keypad hidden
        signedKeyboard = (TableLayout) rootView
                .findViewById(R.id.numberSignedKeyboard);
        // The keypad stays hidden until a mode is chosen; updateKeyboardVisibility, run from
        // onCheckedChanged, decides what is shown afterwards.
        signedKeyboard.setVisibility(View.GONE);
    }

    // Set visibility of keyboard used to enter values
    private void updateKeyboardVisibility() {
        // Exactly one of the two branches runs: device mode shows Apply and Clear and hides the
        // keypad, keypad mode does the reverse.
        if (useDeviceKeyboard) {
            signedKeyboard.setVisibility(View.GONE);
            applyButton.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
        }
        if (!useDeviceKeyboard) {
            signedKeyboard.setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        }
    }

    // Handle radio button choice selection
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case shows the two inputs of the known quantities and hides the row of the one
        // being computed, matching which fields the corresponding calculate method reads.
        switch (checkedId) {
            case R.id.rbRlFilterFreq:
                enterValuesView.setVisibility(View.VISIBLE);
                inductanceView.setVisibility(View.VISIBLE);
                inductanceInput.setVisibility(View.VISIBLE);
                inductanceSpinner.setVisibility(View.VISIBLE);
                resistanceView.setVisibility(View.VISIBLE);
                resistanceInput.setVisibility(View.VISIBLE);
                resistanceSpinner.setVisibility(View.VISIBLE);
                freqView.setVisibility(View.GONE);
                freqInput.setVisibility(View.GONE);
                freqSpinner.setVisibility(View.GONE);
                break;
            case R.id.rbRlFilterL:
                enterValuesView.setVisibility(View.VISIBLE);
                inductanceView.setVisibility(View.GONE);
                inductanceInput.setVisibility(View.GONE);
                inductanceSpinner.setVisibility(View.GONE);
                resistanceView.setVisibility(View.VISIBLE);
                resistanceInput.setVisibility(View.VISIBLE);
                resistanceSpinner.setVisibility(View.VISIBLE);
                freqView.setVisibility(View.VISIBLE);
                freqInput.setVisibility(View.VISIBLE);
                freqSpinner.setVisibility(View.VISIBLE);
                break;
            case R.id.rbRlFilterR:
                enterValuesView.setVisibility(View.VISIBLE);
                inductanceView.setVisibility(View.VISIBLE);
                inductanceInput.setVisibility(View.VISIBLE);
                inductanceSpinner.setVisibility(View.VISIBLE);
                resistanceView.setVisibility(View.GONE);
                resistanceInput.setVisibility(View.GONE);
                resistanceSpinner.setVisibility(View.GONE);
                freqView.setVisibility(View.VISIBLE);
                freqInput.setVisibility(View.VISIBLE);
                freqSpinner.setVisibility(View.VISIBLE);
                break;
            default:
                // An unexpected id returns early, leaving keyboard visibility and field contents
                // untouched.
                return;
        }
        // Visibility is updated first and fields cleared second, so switching modes always starts
        // from empty inputs and no highlighted answer.
        updateKeyboardVisibility();
        clearFields();
    }

    /* Event listeners */

    // Handle button clicks
    @Override
    public void onClick(View view) {

        // Only the Apply and Clear ids are handled here; keypad buttons are hidden in this mode,
        // so their clicks do not arrive.
        if (useDeviceKeyboard) {
            switch (view.getId()) {
                case R.id.bBasicCalc:
                    // If no radio button is checked yet, Apply does nothing.
                    if (freqButton.isChecked()) {
                        calculateFrequency();
                    } else if (inductanceButton.isChecked()) {
                        calculateInductance();
                    } else if (resistanceButton.isChecked()) {
                        calculateResistance();
                    }
                    break;
                case R.id.bBasicClear:
                    clearFields();
                    break;
            }
        }

        // Keypad mode: every keypad button comes through here, digits and the dot are appended,
        // and action keys are dispatched by id. Any exception inside is caught below and shown as
        // a toast.
        if (!useDeviceKeyboard) {
            try {
                // Numeric soft keyboard for number input
                // Get button string value
                String key = ((Button) view).getText().toString();

                // Set focused EditText field
                if (inductanceInput.hasFocus())
                    focusedInput = inductanceInput;
                // The later checks override earlier ones; normally at most one input has focus. If
                // none has focus, focusedInput keeps its previous value, or stays null on the
                // first press.
                if (freqInput.hasFocus())
                    focusedInput = freqInput;
                if (resistanceInput.hasFocus())
                    focusedInput = resistanceInput;

                // Text of the focused EditText field
                Editable editBox = focusedInput.getText();

                // Input sanitization for number entry
                // Only allows one decimal point
                if ("0123456789.".contains(key)) {
                    // Don't append decimal point if already a decimal in
                    // string
                    boolean hasDecimal = editBox.toString().contains(".");
                    // A dot is refused when the text already has one, e.g. "3.1" stays "3.1" on a
                    // dot press, while "3" becomes "3.". append always adds at the end of the
                    // text, whatever the cursor position.
                    if (!(key.equals(".") && hasDecimal)) {
                        if ("0123456789.".contains(key)) {
                            focusedInput.append(key);
                        }
                    }
                }

                // Is there an action key or operator symbol?
                switch (view.getId()) {
                    case R.id.bNSKBBack:
                        // Get cursor position, delete if in text box already
                        int pos = focusedInput.getSelectionStart();
                        // Deletes the character just before the cursor, e.g. "123" with the cursor
                        // at 3 becomes "12". A cursor at 0, or a negative selection when none
                        // exists, deletes nothing.
                        if (editBox != null && pos > 0) {
                            editBox.delete(pos - 1, pos);
                        }
                        break;
                    case R.id.bNSKBCalc:
                        if (freqButton.isChecked()) {
                            calculateFrequency();
                        } else if (inductanceButton.isChecked()) {
                            calculateInductance();
                        } else if (resistanceButton.isChecked()) {
                            calculateResistance();
                        }
                        break;
                    case R.id.bNSKBClear:
                        clearFields();
                        break;
                    // Toggles a leading minus: "12" becomes "-12" and "-12" becomes "12". Empty
                    // text and exactly "0" are left alone; a lone "-" becomes empty because
                    // subSequence(1, 1) is empty.
                    case R.id.bNSKBSign:
                        // Switch sign of number in editText
                        String oldText = focusedInput.getText().toString();
                        int length = oldText.length();
                        try {
                            // Only if string has length and is not zero
                            if ((length > 0) && !oldText.equals("0")) {
                                // Switch symbol
                                if (oldText.charAt(0) == '-') {
                                    focusedInput.setText(oldText.subSequence(1,
                                            length));
                                } else {
                                    focusedInput.setText("-" + oldText);
                                }
                                // Reset cursor
                                focusedInput.setSelection(focusedInput.length());
                            }
                        }
                        catch (IndexOutOfBoundsException ioobe) {
                        }
                        // Any IndexOutOfBoundsException from the toggle is swallowed silently
                        // rather than reaching the outer toast.
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Catches every exception from the keypad branch, including the null focusedInput
                // case, and reports it with the same message.
                Toast.makeText(
                        context,
                        getString(R.string.select_known_value),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    // Keep the soft keyboard hidden when an EditText view is touched
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Raises a click so accessibility services see touches on these inputs, since this
        // listener consumes the event itself.
        view.performClick();
        EditText input = null;

        switch (view.getId()) {
            case R.id.etRlFilterFrequency:
                // With the input type set to TYPE_NULL, the field processes the touch, moving
                // focus and cursor, without the system keyboard appearing. The saved type is
                // restored straight afterwards so the field keeps its original input rules.
                int frequencyInputType = freqInput.getInputType();
                freqInput.setInputType(InputType.TYPE_NULL);
                freqInput.onTouchEvent(event);
                freqInput.setInputType(frequencyInputType);
                freqInput.requestFocus();
                input = freqInput;
                break;
            // Same sequence as the frequency case, applied to the inductance input.
            case R.id.etRlFilterInductance:
                int inductanceInputType = inductanceInput.getInputType();
                inductanceInput.setInputType(InputType.TYPE_NULL);
                inductanceInput.onTouchEvent(event);
                inductanceInput.setInputType(inductanceInputType);
                inductanceInput.requestFocus();
                input = inductanceInput;
                break;
            // Same sequence again for the resistance input.
            case R.id.etRlFilterResistance:
                int resistanceInputType = resistanceInput.getInputType();
                resistanceInput.setInputType(InputType.TYPE_NULL);
                resistanceInput.onTouchEvent(event);
                resistanceInput.setInputType(resistanceInputType);
                resistanceInput.requestFocus();
                input = resistanceInput;
                break;
        }

        if (input != null) {
            // Places the cursor at the end, so keypad digits and Back act on the last character
            // regardless of where the user tapped.
            input.setSelection(input.getText().length());
        }
        // Returning true consumes the event, so the EditText's own touch handling does not run
        // again and cannot bring up the system keyboard.
        return true;

    }

}
