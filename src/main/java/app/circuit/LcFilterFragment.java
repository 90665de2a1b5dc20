/*
 * Android fragment that solves the LC resonance relation f = 1/(2π√(LC)) for whichever of
 * frequency, capacitance or inductance the radio group selects, using the other two values as
 * typed and scaled by their SI prefix spinners. onCreateView inflates the layout and initViews
 * binds every view and registers the fragment as the listener for all of them. Picking a radio
 * hides the unknown's row, shows either the basic buttons or the on-screen keypad, and clears the
 * form. A calculate press dispatches to one of three calculate methods, which share the double
 * fields and write the formatted answer. When the saved preference turns off the device keyboard,
 * keypad presses edit whichever input has focus and onTouch gives that focus without raising the
 * system keyboard.
 */
package app.circuit;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

import prefix.SiPrefixMultiplier;
import units2.SiFullPrefix;

/**
 * A single instance is the click, checked-change and touch listener for every control, so each
 * handler tells sources apart by view id.
 */
public class LcFilterFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, View.OnTouchListener {
    private Context context;
    private TextView frequencyLabel, capacitanceLabel, inductanceLabel, answerName, answerValue, answerSymbol, enterValuesLabel;
    private RadioButton frequencyRadio, capacitanceRadio, inductanceRadio;
    private EditText frequencyInput, capacitanceInput, inductanceInput, focusedInput;
    private Spinner frequencySpinner, capacitanceSpinner, inductanceSpinner;
    /**
     * Values in base units (Hz, F, H) after multiplying by the spinner multiplier; a failed parse
     * resets only the two inputs of that calculation.
     */
    private double frequency, inductance, capacitance, frequencyScale, inductanceScale, capacitanceScale;
    private Button calcButton, clearButton;
    private TableRow answerRow;
    /**
     * Drawable resource ids passed to setBackgroundResource on the answer row.
     */
    private int highlightBackground, plainBackground;
    private String enterAllFieldsMessage;
    private SiPrefixMultiplier scaler;
    private SiFullPrefix result;
    private TableLayout numberKeypad;
    /**
     * Read once in initViews, so a changed preference only applies when the view is rebuilt.
     */
    private boolean useDeviceKeyboard;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initViews looks every view up through rootView, so rootView must be assigned before it
        // runs.
        rootView = inflater.inflate(R.layout.lc_filter, container, false);
        initViews();
        return rootView;
    }

    /**
     * Solves 1/(4π²f²L); for example 1 kHz and 10 mH give 4π² × 1e6 × 0.01 ≈ 394784, so C ≈
     * 2.533e-6 F, shown with the prefix SiFullPrefix picks. A blank or non-numeric field throws
     * NumberFormatException, but a zero value does not: double division then yields Infinity,
     * which is passed on to SiFullPrefix.
     */
    private void calculateCapacitance() {
        try {
            // Multipliers are read from the spinners' current selection before parsing, so a unit
            // change after the last press takes effect on the next one.
            frequencyScale = (scaler = new SiPrefixMultiplier(frequencySpinner)).getMultiplier();
            inductanceScale = (scaler = new SiPrefixMultiplier(inductanceSpinner)).getMultiplier();
            frequency = Double.parseDouble(frequencyInput.getText().toString()) * frequencyScale;
            inductance = Double.parseDouble(inductanceInput.getText().toString()) * inductanceScale;
            capacitance = 1 / (4 * Math.pow(Math.PI, 2) * Math.pow(frequency, 2) * inductance);
            result = new SiFullPrefix(capacitance);

            answerName.setText("C =");
            answerValue.setText(result.signedText());
            answerSymbol.setText(result.getPrefix() + "F");
            highlightAnswer();

        } catch (NumberFormatException e) {
            frequency = 0;
            inductance = 0;
            // getContext() is only non-null while the fragment is attached.
            Toast.makeText(getContext().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Solves 1/(2π√(LC)); 10 mH and 2.533 µF give LC ≈ 2.533e-8, √ ≈ 1.592e-4, times 2π ≈ 1e-3, so
     * f ≈ 1000 Hz. A negative product makes Math.sqrt return NaN rather than throw.
     */
    private void calculateFrequency() {
        try {
            capacitanceScale = (scaler = new SiPrefixMultiplier(capacitanceSpinner)).getMultiplier();
            inductanceScale = (scaler = new SiPrefixMultiplier(inductanceSpinner)).getMultiplier();
            capacitance = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceScale;
            inductance = Double.parseDouble(inductanceInput.getText().toString()) * inductanceScale;
            frequency = 1 / (2 * Math.PI * Math.sqrt(inductance * capacitance));
            result = new SiFullPrefix(frequency);

            answerName.setText("f =");
            answerValue.setText(result.signedText());
            answerSymbol.setText(result.getPrefix() + "Hz");
            highlightAnswer();

        } catch (NumberFormatException e) {
            capacitance = 0;
            inductance = 0;
            Toast.makeText(getContext().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same formula as calculateCapacitance with C and L swapped; 1 kHz and 1 µF give 4π² × 1e6 ×
     * 1e-6 ≈ 39.48, so L ≈ 0.02533 H.
     */
    private void calculateInductance() {
        try {
            capacitanceScale = (scaler = new SiPrefixMultiplier(capacitanceSpinner)).getMultiplier();
            frequencyScale = (scaler = new SiPrefixMultiplier(frequencySpinner)).getMultiplier();
            frequency = Double.parseDouble(frequencyInput.getText().toString()) * frequencyScale;
            capacitance = Double.parseDouble(capacitanceInput.getText().toString()) * capacitanceScale;
            inductance = 1 / (4 * Math.pow(Math.PI, 2) * Math.pow(frequency, 2) * capacitance);
            result = new SiFullPrefix(inductance);

            answerName.setText("L =");
            answerValue.setText(result.signedText());
            answerSymbol.setText(result.getPrefix() + "H");
            highlightAnswer();

        } catch (NumberFormatException e) {
            frequency = 0;
            capacitance = 0;
            Toast.makeText(getContext().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Also called on every radio change, so switching the unknown discards all typed values and
     * the previous answer.
     */
    private void clearFields() {
        capacitanceInput.setText("");
        inductanceInput.setText("");
        frequencyInput.setText("");
        answerName.setText("");
        answerValue.setText("");
        answerSymbol.setText("");
        // Must match the default indexes initViews selects; they index the string arrays bound to
        // each spinner, so reordering those arrays changes the default units.
        capacitanceSpinner.setSelection(10);
        frequencySpinner.setSelection(8);
        inductanceSpinner.setSelection(8);
        answerRow.setBackgroundResource(plainBackground);
    }

    private void highlightAnswer() {
        answerRow.setBackgroundResource(highlightBackground);
    }

    /**
     * Binds views, adapters and listeners; only the keypad visibility is set here, while the basic
     * buttons keep their layout visibility until a radio change calls updateKeyboardVisibility.
     */
    private void initViews() {
        context = getContext();
        SharedPreferences settings = getContext().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        // Missing preference defaults to the device keyboard.
        useDeviceKeyboard = settings.getBoolean("useDeviceKeyboard", true);

        frequencyLabel = rootView.findViewById(R.id.tvLcFilterFrequency);
        capacitanceLabel = rootView.findViewById(R.id.tvLcFilterCapacitance);
        inductanceLabel = rootView.findViewById(R.id.tvLcFilterInductance);
        enterValuesLabel = rootView.findViewById(R.id.tvLcFilterEnterValues);
        answerName = rootView.findViewById(R.id.tvLcFilterAnsName);
        answerValue = rootView.findViewById(R.id.tvLcFilterAnsValue);
        answerSymbol = rootView.findViewById(R.id.tvLcFilterAnsSymbol);

        RadioGroup outputGroup = rootView.findViewById(R.id.rgLcFilter);
        outputGroup.setOnCheckedChangeListener(this);
        frequencyRadio = rootView.findViewById(R.id.rbLcFilterFreq);
        capacitanceRadio = rootView.findViewById(R.id.rbLcFilterCap);
        inductanceRadio = rootView.findViewById(R.id.rbLcFilterInd);

        frequencyInput = rootView.findViewById(R.id.etLcFilterFrequency);
        capacitanceInput = rootView.findViewById(R.id.etLcFilterCapacitance);
        inductanceInput = rootView.findViewById(R.id.etLcFilterInductance);
        // Touch listeners go on only in keypad mode, so with the device keyboard the fields behave
        // as plain EditTexts.
        if (!useDeviceKeyboard) {
            frequencyInput.setOnTouchListener(this);
            capacitanceInput.setOnTouchListener(this);
            inductanceInput.setOnTouchListener(this);
        }

        frequencySpinner = rootView.findViewById(R.id.spLcFilterFrequency);
        capacitanceSpinner = rootView.findViewById(R.id.spLcFilterCapacitance);
        inductanceSpinner = rootView.findViewById(R.id.spLcFilterInductance);

        // The spinner layouts come from the app's resource arrays; SiPrefixMultiplier later
        // derives the multiplier from the selected spinner.
        ArrayAdapter<String> freqSpinnerAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_text_item, getResources().getStringArray(R.array.frequency));
        freqSpinnerAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        frequencySpinner.setAdapter(freqSpinnerAdapter);

        ArrayAdapter<String> capSpinnerAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_text_item, getResources().getStringArray(R.array.capacitance_range));
        capSpinnerAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        capacitanceSpinner.setAdapter(capSpinnerAdapter);

        ArrayAdapter<String> indSpinnerAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_text_item, getResources().getStringArray(R.array.inductance_range));
        indSpinnerAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        inductanceSpinner.setAdapter(indSpinnerAdapter);

        // Both button sets are registered in either mode; onClick decides which ids it acts on
        // from useDeviceKeyboard.
        calcButton = rootView.findViewById(R.id.bBasicCalc);
        clearButton = rootView.findViewById(R.id.bBasicClear);
        Button buttonCalc = rootView.findViewById(R.id.bNSKBCalc);
        Button buttonClear = rootView.findViewById(R.id.bNSKBClear);
        Button button0 = rootView.findViewById(R.id.bNSKB0);
        Button button1 = rootView.findViewById(R.id.bNSKB1);
        Button button2 = rootView.findViewById(R.id.bNSKB2);
        Button button3 = rootView.findViewById(R.id.bNSKB3);
        Button button4 = rootView.findViewById(R.id.bNSKB4);
        Button button5 = rootView.findViewById(R.id.bNSKB5);
        Button button6 = rootView.findViewById(R.id.bNSKB6);
        Button button7 = rootView.findViewById(R.id.bNSKB7);
        Button button8 = rootView.findViewById(R.id.bNSKB8);
        Button button9 = rootView.findViewById(R.id.bNSKB9);
        Button buttonDecimal = rootView.findViewById(R.id.bNSKBDot);
        Button buttonBack = rootView.findViewById(R.id.bNSKBBack);
        Button buttonPlusMinus = rootView.findViewById(R.id.bNSKBSign);
        calcButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        buttonCalc.setOnClickListener(this);
        buttonClear.setOnClickListener(this);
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
        buttonDecimal.setOnClickListener(this);
        buttonBack.setOnClickListener(this);
        buttonPlusMinus.setOnClickListener(this);

        // Set after setAdapter so the index refers to an entry of the bound array.
        capacitanceSpinner.setSelection(10);
        frequencySpinner.setSelection(8);
        inductanceSpinner.setSelection(8);

        answerRow = rootView.findViewById(R.id.trAns);
        highlightBackground = R.drawable.apptheme_textfield_activated_holo_dark;
        // setBackgroundResource(0) removes the row background.
        plainBackground = 0;
        enterAllFieldsMessage = getString(R.string.enter_all_fields);
        numberKeypad = rootView.findViewById(R.id.numberSignedKeyboard);
        // Hidden until a radio selection decides which button set to show.
        numberKeypad.setVisibility(View.GONE);
    }

    /**
     * The two checks are complementary on the same flag, so exactly one branch runs: the keypad
     * and the basic calc/clear buttons are never visible together.
     */
    @SuppressWarnings("ConstantConditions")
    private void updateKeyboardVisibility() {
        if (useDeviceKeyboard) {
            numberKeypad.setVisibility(View.GONE);
            calcButton.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
        }

        if (!useDeviceKeyboard) {
            numberKeypad.setVisibility(View.VISIBLE);
            calcButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        }
    }

    /**
     * For each case the unknown's label, input and spinner go GONE and the other two rows become
     * visible; an id outside the three cases changes nothing.
     */
    @Override
    public void onCheckedChanged(@NonNull RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbLcFilterFreq:
                enterValuesLabel.setVisibility(View.VISIBLE);
                capacitanceLabel.setVisibility(View.VISIBLE);
                capacitanceInput.setVisibility(View.VISIBLE);
                capacitanceSpinner.setVisibility(View.VISIBLE);
                inductanceLabel.setVisibility(View.VISIBLE);
                inductanceInput.setVisibility(View.VISIBLE);
                inductanceSpinner.setVisibility(View.VISIBLE);
                frequencyLabel.setVisibility(View.GONE);
                frequencyInput.setVisibility(View.GONE);
                frequencySpinner.setVisibility(View.GONE);
                // Runs before clearFields so the right buttons are visible when the form resets.
                updateKeyboardVisibility();
                clearFields();
                break;
            case R.id.rbLcFilterCap:
                enterValuesLabel.setVisibility(View.VISIBLE);
                capacitanceLabel.setVisibility(View.GONE);
                capacitanceInput.setVisibility(View.GONE);
                capacitanceSpinner.setVisibility(View.GONE);
                inductanceLabel.setVisibility(View.VISIBLE);
                inductanceInput.setVisibility(View.VISIBLE);
                inductanceSpinner.setVisibility(View.VISIBLE);
                frequencyLabel.setVisibility(View.VISIBLE);
                frequencyInput.setVisibility(View.VISIBLE);
                frequencySpinner.setVisibility(View.VISIBLE);
                updateKeyboardVisibility();
                clearFields();
                break;
            case R.id.rbLcFilterInd:
                enterValuesLabel.setVisibility(View.VISIBLE);
                capacitanceLabel.setVisibility(View.VISIBLE);
                capacitanceInput.setVisibility(View.VISIBLE);
                capacitanceSpinner.setVisibility(View.VISIBLE);
                inductanceLabel.setVisibility(View.GONE);
                inductanceInput.setVisibility(View.GONE);
                inductanceSpinner.setVisibility(View.GONE);
                frequencyLabel.setVisibility(View.VISIBLE);
                frequencyInput.setVisibility(View.VISIBLE);
                frequencySpinner.setVisibility(View.VISIBLE);
                updateKeyboardVisibility();
                clearFields();
                break;
        }
    }

    /**
     * In device-keyboard mode only the two basic buttons do anything; in keypad mode every keypad
     * button is handled by the second block.
     */
    @Override
    public void onClick(View view) {
        if (useDeviceKeyboard) {
            switch (view.getId()) {
                case R.id.bBasicCalc:                                                                                   // Calculate
                    // The checked radio chooses the unknown; with none checked, nothing is
                    // calculated.
                    if (frequencyRadio.isChecked()) calculateFrequency();
                    else if (capacitanceRadio.isChecked()) calculateCapacitance();
                    else if (inductanceRadio.isChecked()) calculateInductance();
                    break;
                case R.id.bBasicClear:                                                                                   // Clear
                    clearFields();
                    break;
            }
        }

        if (!useDeviceKeyboard) {
            try {
                // Any view that is not a Button throws ClassCastException, which the outer catch
                // turns into a toast.
                String selectedKey = ((Button) view).getText().toString();
                // focusedInput keeps the last field that had focus; if none of the three ever had
                // focus it stays null, and the NullPointerException below is what triggers the
                // select_known_value toast.
                if (capacitanceInput.hasFocus()) focusedInput = capacitanceInput;
                if (frequencyInput.hasFocus()) focusedInput = frequencyInput;
                if (inductanceInput.hasFocus()) focusedInput = inductanceInput;
                Editable text = focusedInput.getText();
                // Digit or point labels are appended at the end of the text, not at the cursor; a
                // second point is refused, so "3.5" with "." stays "3.5" while "7" gives "3.57".
                if ("0123456789.".contains(selectedKey)) if (!(selectedKey.equals(".") && text.toString().contains(".")))
                    if ("0123456789.".contains(selectedKey)) focusedInput.append(selectedKey);

                // Runs after the append check, so Calc, Clear, Back and Sign are told apart by id
                // rather than label.
                switch (view.getId()) {
                    case R.id.bNSKBCalc:
                        if (frequencyRadio.isChecked()) calculateFrequency();
                        else if (capacitanceRadio.isChecked()) calculateCapacitance();
                        else if (inductanceRadio.isChecked()) calculateInductance();
                        break;
                    case R.id.bNSKBClear:
                        clearFields();
                        break;
                    case R.id.bNSKBBack:
                        // Deletes the character before the cursor; at position 0 nothing is
                        // removed.
                        int startSelection = focusedInput.getSelectionStart();
                        if (text != null && startSelection > 0) text.delete(startSelection - 1, startSelection);
                        break;
                    // Toggles a leading minus: "12" becomes "-12" and "-12" becomes "12"; an empty
                    // field or exactly "0" is left unchanged.
                    case R.id.bNSKBSign:
                        String inputText = focusedInput.getText().toString();
                        int length = inputText.length();
                        if (length > 0) {
                            try {
                                if (!inputText.equals("0")) {
                                    if (inputText.charAt(0) == '-') focusedInput.setText(inputText.subSequence(1, length));
                                    else focusedInput.setText("-" + inputText);
                                    // Cursor goes to the end so later keypad digits, which are
                                    // appended, line up with where it shows.
                                    focusedInput.setSelection(focusedInput.length());
                                }
                            } catch (IndexOutOfBoundsException ignore) { }
                        }
                        break;
                }
            } catch (Exception e) {
                Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only attached in keypad mode; it replaces the field's normal touch handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, @NonNull MotionEvent event) {
        // performClick keeps accessibility click events firing for the field, which the lint
        // suppression above covers.
        view.performClick();
        EditText editText;

        switch (view.getId()) {
            case R.id.etLcFilterFrequency:
                int inputType = frequencyInput.getInputType();
                // The input type is set to TYPE_NULL only while the event is forwarded, so the
                // field still moves its cursor and takes the touch but no soft keyboard opens; the
                // original type is restored right after.
                frequencyInput.setInputType(InputType.TYPE_NULL);
                frequencyInput.onTouchEvent(event);
                frequencyInput.setInputType(inputType);
                // Focus matters because onClick picks its target field from hasFocus().
                frequencyInput.requestFocus();
                editText = frequencyInput;
                break;

            case R.id.etLcFilterCapacitance:
                inputType = capacitanceInput.getInputType();
                capacitanceInput.setInputType(InputType.TYPE_NULL);
                capacitanceInput.onTouchEvent(event);
                capacitanceInput.setInputType(inputType);
                capacitanceInput.requestFocus();
                editText = capacitanceInput;
                break;

            case R.id.etLcFilterInductance:
                inputType = inductanceInput.getInputType();
                inductanceInput.setInputType(InputType.TYPE_NULL);
                inductanceInput.onTouchEvent(event);
                inductanceInput.setInputType(inputType);
                inductanceInput.requestFocus();
                editText = inductanceInput;
                break;

            default:
                // Unrecognised views still have the event consumed, with no other action.
                return true;
        }

        // Cursor moved to the end because keypad digits are appended there, whatever spot was
        // touched.
        editText.setSelection(editText.getText().length());
        return true;
    }
}
