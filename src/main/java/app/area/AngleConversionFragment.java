/*
 * Converts an angle between degrees, gradians and radians. The user picks a source unit, then a
 * target unit, then types a value and presses calculate. onCreateView inflates the layout, and
 * initViews binds every view and registers the fragment as listener for both radio groups, the
 * input field and the buttons. onCheckedChanged drives the screen state: a source choice hides the
 * same-unit target and resets the target step, while a target choice opens the input step. onClick
 * sends calculate to one of six convert methods, which share scratch fields and write into the
 * answer row. A stored preference chooses between the device keyboard with separate calc and clear
 * buttons, and an on-screen number keyboard handled through onClick and onTouch.
 */
package app.area;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

import java.text.DecimalFormat;

/**
 * The fragment is its own listener for radio-group changes, button clicks and input touches, and
 * each callback tells its sources apart by group or view id.
 */
public class AngleConversionFragment extends Fragment implements OnCheckedChangeListener, OnClickListener, OnTouchListener {

    private Context context;
    private DecimalFormat formatter;
    private boolean useDeviceKeyboard;

    //radio buttons
    private RadioGroup fromGroup;
    private RadioGroup toGroup;
    private RadioButton fromDegree;
    private RadioButton toDegree;
    private RadioButton fromGradian;
    private RadioButton toGradian;
    private RadioButton fromRadian;
    private RadioButton toRadian;
    //text views
    private TextView selectionLabel;
    private TextView toLabel;
    private TextView enterValueLabel;
    private TextView answerNameView;
    private TextView answerValueView;
    private TextView answerSymbolView;
    private TextView knownLabel;
    //edit text fields
    private EditText knownInput;
    //buttons
    private Button calcButton;
    private Button clearButton;
    //number keyboard
    private TableLayout numberKeyboard;
    //other views
    private TableRow answerRow;
    private View rootView;
    //conversion variables
    private double inputNumber;
    /**
     * The conversion fields are overwritten on every conversion; onClick also reuses inputValue to
     * hold the text as it was before the current key press.
     */
    private double resultNumber;
    private String inputValue;
    private String resultText;
    private String equationText;
    /**
     * These hold the text of the checked radio buttons and feed the selection line, the input
     * caption and the answer row.
     */
    private String fromUnit;
    private String toUnit;
    //local strings
    private String selectionString;
    private String enterValueString;
    //drawable ids
    private int answerHighlight;
    private int answerClear;

    /**
     * Gets input value in Degrees and converts it to Gradians
     * Outputs result
     */
    private void convertDegreeToGradian() {
        // Each convert method follows the same steps: read the text, parse it, apply its factor,
        // format the result, then fill the equation, value and unit views and highlight the row.
        // Parsing comes first, so a bad value leaves the previous answer views untouched.
        try {
            inputValue = knownInput.getText().toString();
            inputNumber = Double.parseDouble(inputValue);
            // A right angle is 90 degrees and 100 gradians, so the method divides by 0.9: 90 / 0.9
            // = 100.
            resultNumber = (inputNumber / 0.9);
            resultText = formatter.format(resultNumber);
            // The equation echoes the raw input text rather than the parsed number, so an entry
            // such as 090 appears exactly as typed.
            equationText = inputValue + " " + fromUnit + " =";
            answerNameView.setText(equationText);
            answerValueView.setText(resultText);
            answerSymbolView.setText(toUnit);
            highlightAnswer();
        } catch (NumberFormatException ex) {
            // Empty text, a lone '-' or a lone '.' fails parseDouble. In that case only this toast
            // appears and the answer row keeps its previous state.
            Toast.makeText(context, enterValueString, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Gets input value in Degrees and converts it to Radians
     * Outputs result
     */
    private void convertDegreeToRadian() {
        try {
            inputValue = knownInput.getText().toString();
            inputNumber = Double.parseDouble(inputValue);
            // π radians is 180 degrees, so 180 becomes 3.1416 after rounding to four decimals. 10
            // becomes 0.174533, which shows as .1745 because the pattern requires no integer
            // digit.
            resultNumber = (inputNumber * Math.PI / 180);
            resultText = formatter.format(resultNumber);
            equationText = inputValue + " " + fromUnit + " =";
            answerNameView.setText(equationText);
            answerValueView.setText(resultText);
            answerSymbolView.setText(toUnit);
            highlightAnswer();
        } catch (NumberFormatException ex) {
            Toast.makeText(context, enterValueString, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Gets input value in Gradians and converts it to Degrees
     * Outputs result
     */
    private void convertGradianToDegree() {
        try {
            inputValue = knownInput.getText().toString();
            inputNumber = Double.parseDouble(inputValue);
            // This is the inverse of the degree-to-gradian rule: 100 × 0.9 = 90.
            resultNumber = (inputNumber * 0.9);
            resultText = formatter.format(resultNumber);
            equationText = inputValue + " " + fromUnit + " =";
            answerNameView.setText(equationText);
            answerValueView.setText(resultText);
            answerSymbolView.setText(toUnit);
            highlightAnswer();
        } catch (NumberFormatException ex) {
            Toast.makeText(context, enterValueString, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Gets input value in Gradians and converts it to Radians
     * Outputs result
     */
    private void convertGradianToRadian() {
        try {
            inputValue = knownInput.getText().toString();
            inputNumber = Double.parseDouble(inputValue);
            // π radians is 200 gradians, so 100 gradians becomes π/2, which shows as 1.5708.
            resultNumber = (inputNumber * Math.PI / 200);
            resultText = formatter.format(resultNumber);
            equationText = inputValue + " " + fromUnit + " =";
            answerNameView.setText(equationText);
            answerValueView.setText(resultText);
            answerSymbolView.setText(toUnit);
            highlightAnswer();
        } catch (NumberFormatException ex) {
            Toast.makeText(context, enterValueString, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Gets input value in Radians and converts it to Degrees
     * Outputs result
     */
    private void convertRadianToDegree() {
        try {
            inputValue = knownInput.getText().toString();
            inputNumber = Double.parseDouble(inputValue);
            // One radian gives 180/π ≈ 57.29578, which shows as 57.2958.
            resultNumber = (inputNumber * 180 / Math.PI);
            resultText = formatter.format(resultNumber);
            equationText = inputValue + " " + fromUnit + " =";
            answerNameView.setText(equationText);
            answerValueView.setText(resultText);
            answerSymbolView.setText(toUnit);
            highlightAnswer();
        } catch (NumberFormatException ex) {
            Toast.makeText(context, enterValueString, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Gets input value in Radians and converts it to Gradians
     * Outputs result
     */
    private void convertRadianToGradian() {
        try {
            inputValue = knownInput.getText().toString();
            inputNumber = Double.parseDouble(inputValue);
            // One radian gives 200/π ≈ 63.66198; it rounds to 63.6620 and shows as 63.662 because
            // optional digits drop the trailing zero.
            resultNumber = (inputNumber * 200 / Math.PI);
            resultText = formatter.format(resultNumber);
            equationText = inputValue + " " + fromUnit + " =";
            answerNameView.setText(equationText);
            answerValueView.setText(resultText);
            answerSymbolView.setText(toUnit);
            highlightAnswer();
        } catch (NumberFormatException ex) {
            Toast.makeText(context, enterValueString, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the input field so the known value can be entered
     */
    private void resetForKnownInput() {
        knownLabel.setVisibility(View.VISIBLE);
        enterValueLabel.setVisibility(View.VISIBLE);
        knownInput.setVisibility(View.VISIBLE);
        // The field gets focus before the keyboard mode is applied, so digits from either keyboard
        // go straight into it.
        knownInput.requestFocus();
        updateKeyboardVisibility();
        // Only the answer views are cleared and the typed value survives, so changing the target
        // unit and calculating again reuses it.
        answerNameView.setText("");
        answerValueView.setText("");
        answerSymbolView.setText("");
        answerRow.setBackgroundResource(answerClear);
    }

    /**
     * Clears number values from display without resetting units
     */
    private void clearAnswer() {
        answerNameView.setText("");
        // Unlike resetForKnownInput, this also empties the input field, so both clear buttons wipe
        // the value and the answer.
        knownInput.setText("");
        answerValueView.setText("");
        answerSymbolView.setText("");
        answerRow.setBackgroundResource(answerClear);
    }

    /**
     * Resets the display after selecting where the conversion values are from to allow them to be specified
     */
    private void resetToSelection() {
        toLabel.setVisibility(View.VISIBLE);
        enterValueLabel.setVisibility(View.GONE);
        knownLabel.setVisibility(View.GONE);
        knownInput.setVisibility(View.GONE);
        // hideKeyboards also hides the device-mode calc and clear buttons, so nothing can be
        // calculated until a target unit is chosen again.
        hideKeyboards();
        answerRow.setBackgroundResource(answerClear);
        clearAnswer();
        // clearCheck would otherwise fire onCheckedChanged for toGroup while a source change is
        // still being handled. Detaching the listener around it avoids that nested callback, and
        // reattaching it keeps later target picks working.
        toGroup.setOnCheckedChangeListener(null);
        toGroup.clearCheck();
        toGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Highlights the answer when it has been calculated
     */
    private void highlightAnswer() {
        // The highlight is the only visual sign that a conversion succeeded; clearAnswer and both
        // reset methods remove it.
        answerRow.setBackgroundResource(answerHighlight);
    }

    /**
     * Hides keyboard
     */
    private void hideKeyboards() {
        numberKeyboard.setVisibility(View.GONE);
        calcButton.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
    }

    /**
     * Initialization of views
     */
    private void initViews() {
        context = getContext();
        // The keyboard mode is read once here and defaults to true, meaning the device keyboard; a
        // changed preference only takes effect when the view is created again.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        useDeviceKeyboard = sharedPreferences.getBoolean("useDeviceKeyboard", true);
        //radio buttons
        fromGroup = rootView.findViewById(R.id.rgAngleConFrom);
        toGroup = rootView.findViewById(R.id.rgAngleConTo);
        fromGroup.setOnCheckedChangeListener(this);
        toGroup.setOnCheckedChangeListener(this);
        fromDegree = rootView.findViewById(R.id.rbAngleConFromDegree);
        toDegree = rootView.findViewById(R.id.rbAngleConToDegree);
        fromGradian = rootView.findViewById(R.id.rbAngleConFromGradian);
        toGradian = rootView.findViewById(R.id.rbAngleConToGradian);
        fromRadian = rootView.findViewById(R.id.rbAngleConFromRadian);
        toRadian = rootView.findViewById(R.id.rbAngleConToRadian);
        //text views
        selectionLabel = rootView.findViewById(R.id.tvAngleConSelection);
        toLabel = rootView.findViewById(R.id.tvAngleConTo);
        enterValueLabel = rootView.findViewById(R.id.tvAngleConEnterValue);
        answerNameView = rootView.findViewById(R.id.tvAngleConAnsName);
        answerValueView = rootView.findViewById(R.id.tvAngleConAnsValue);
        answerSymbolView = rootView.findViewById(R.id.tvAngleConAnsSymbol);
        knownLabel = rootView.findViewById(R.id.tvAngleConKnown);
        //other views
        answerRow = rootView.findViewById(R.id.trAns);
        answerHighlight = R.drawable.apptheme_textfield_activated_holo_dark;
        // Passing resource id 0 to setBackgroundResource removes the background, which is how the
        // answer row loses its highlight.
        answerClear = 0;
        //edit text fields
        knownInput = rootView.findViewById(R.id.etAngleConKnown);
        // The touch listener is registered only for the on-screen keyboard mode, where onTouch
        // stops the system keyboard from appearing.
        if (!useDeviceKeyboard)
            knownInput.setOnTouchListener(this);
        calcButton = rootView.findViewById(R.id.bBasicCalc);
        clearButton = rootView.findViewById(R.id.bBasicClear);
        // The on-screen keyboard buttons are kept only as locals, because onClick identifies them
        // by view id or by their label text.
        Button numKeyboardCalcButton = rootView.findViewById(R.id.bNSKBCalc);
        Button numKeyboardClearButton = rootView.findViewById(R.id.bNSKBClear);
        Button numKeyboard0Button = rootView.findViewById(R.id.bNSKB0);
        Button numKeyboard1Button = rootView.findViewById(R.id.bNSKB1);
        Button numKeyboard2Button = rootView.findViewById(R.id.bNSKB2);
        Button numKeyboard3Button = rootView.findViewById(R.id.bNSKB3);
        Button numKeyboard4Button = rootView.findViewById(R.id.bNSKB4);
        Button numKeyboard5Button = rootView.findViewById(R.id.bNSKB5);
        Button numKeyboard6Button = rootView.findViewById(R.id.bNSKB6);
        Button numKeyboard7Button = rootView.findViewById(R.id.bNSKB7);
        Button numKeyboard8Button = rootView.findViewById(R.id.bNSKB8);
        Button numKeyboard9Button = rootView.findViewById(R.id.bNSKB9);
        Button numKeyboardDotButton = rootView.findViewById(R.id.bNSKBDot);
        Button numKeyboardBackButton = rootView.findViewById(R.id.bNSKBBack);
        Button numKeyboardSignButton = rootView.findViewById(R.id.bNSKBSign);
        calcButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        numKeyboardCalcButton.setOnClickListener(this);
        numKeyboardClearButton.setOnClickListener(this);
        numKeyboard0Button.setOnClickListener(this);
        numKeyboard1Button.setOnClickListener(this);
        numKeyboard2Button.setOnClickListener(this);
        numKeyboard3Button.setOnClickListener(this);
        numKeyboard4Button.setOnClickListener(this);
        numKeyboard5Button.setOnClickListener(this);
        numKeyboard6Button.setOnClickListener(this);
        numKeyboard7Button.setOnClickListener(this);
        numKeyboard8Button.setOnClickListener(this);
        numKeyboard9Button.setOnClickListener(this);
        numKeyboardDotButton.setOnClickListener(this);
        numKeyboardBackButton.setOnClickListener(this);
        numKeyboardSignButton.setOnClickListener(this);
        // The pattern gives at most four rounded fraction digits and drops trailing zeros. It
        // requires no integer digit, so values below one print without a leading zero.
        formatter = new DecimalFormat("##.####");
        selectionString = getString(R.string.selection);
        enterValueString = getString(R.string.enter_value);
        numberKeyboard = rootView.findViewById(R.id.numberSignedKeyboard);
        // The on-screen keyboard starts hidden and appears only through updateKeyboardVisibility
        // once a target unit is picked.
        numberKeyboard.setVisibility(View.GONE);
    }

    /**
     * Updates keyboard visibility based on the keyboard preference
     */
    private void updateKeyboardVisibility() {
        // The two checks exclude each other, so exactly one layout applies: device mode shows the
        // calc and clear buttons, and custom mode shows the number keyboard instead.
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

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedID) {
        // The checked id is read back from the group; it is -1 right after a group is cleared, and
        // then neither unit branch runs.
        int idSelected = group.getCheckedRadioButtonId();
        if (idSelected != -1) {
            // Picking a source stores its label in fromUnit and shows the selection line ending in
            // ' -' until a target is chosen.
            if (group.equals(fromGroup)) {
                RadioButton rb = rootView.findViewById(idSelected);
                fromUnit = rb.getText().toString();
                selectionLabel.setText(selectionString + ": " + fromUnit + " -");
            }
        }
        if (idSelected != -1) {
            // Picking a target completes the selection line, captions the input with fromUnit and
            // opens the input step.
            if (group.equals(toGroup)) {
                RadioButton rb = rootView.findViewById(idSelected);
                toUnit = rb.getText().toString();
                selectionLabel.setText(selectionString + ": " + fromUnit + " - " + toUnit);
                knownLabel.setText(fromUnit + " =");
                resetForKnownInput();
            }
        }
        // checkedID matches a case only for the three source buttons; target ids reach default and
        // leave the visibilities alone.
        switch (checkedID) {
            case R.id.rbAngleConFromDegree:
                // The same-unit target is made INVISIBLE rather than GONE, so the target row keeps
                // its layout while a same-unit conversion can't be picked. resetToSelection then
                // unchecks any earlier target.
                toDegree.setVisibility(View.INVISIBLE);
                toGradian.setVisibility(View.VISIBLE);
                toRadian.setVisibility(View.VISIBLE);
                resetToSelection();
                return;
            case R.id.rbAngleConFromGradian:
                toDegree.setVisibility(View.VISIBLE);
                toGradian.setVisibility(View.INVISIBLE);
                toRadian.setVisibility(View.VISIBLE);
                resetToSelection();
                return;
            case R.id.rbAngleConFromRadian:
                toDegree.setVisibility(View.VISIBLE);
                toGradian.setVisibility(View.VISIBLE);
                toRadian.setVisibility(View.INVISIBLE);
                resetToSelection();
                return;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        // useDeviceKeyboard does not change after initViews, so only one of the two blocks below
        // runs per click.
        if (useDeviceKeyboard) {
            switch (v.getId()) {
                case R.id.bBasicCalc:
                    // Each group allows one checked button, so at most one of these six pairs
                    // matches. With no target checked, nothing is calculated, and same-unit pairs
                    // have no branch.
                    if (fromDegree.isChecked() && toGradian.isChecked()) {
                        convertDegreeToGradian();
                    }
                    if (fromDegree.isChecked() && toRadian.isChecked()) {
                        convertDegreeToRadian();
                    }
                    if (fromGradian.isChecked() && toDegree.isChecked()) {
                        convertGradianToDegree();
                    }
                    if (fromGradian.isChecked() && toRadian.isChecked()) {
                        convertGradianToRadian();
                    }
                    if (fromRadian.isChecked() && toDegree.isChecked()) {
                        convertRadianToDegree();
                    }
                    if (fromRadian.isChecked() && toGradian.isChecked()) {
                        convertRadianToGradian();
                    }
                    break;
                case R.id.bBasicClear:
                    clearAnswer();
                    break;
                default:
                    break;
            }
        }
        if (!useDeviceKeyboard) {
            try {
                // The caret position is captured before any character is appended; the back key
                // uses it.
                int cursorPos = knownInput.getSelectionStart();
                // Each clicked view is cast to Button and its label decides whether it is a
                // character key. A failed cast or any other error lands in the outer catch.
                String key = ((Button) v).getText().toString();
                inputValue = knownInput.getText().toString();
                Editable editable = knownInput.getText();
                // This is a substring test on the label. Single digits and '.' pass, and any other
                // label passes only if it is part of this string.
                if ("0123456789.".contains(key)) {
                    // A second decimal point is refused with a short toast, so the on-screen keys
                    // never produce two dots.
                    if (key.equals(".") && editable.toString().contains(".")) {
                        Toast.makeText(context, "'.'", Toast.LENGTH_SHORT).show();
                    } else if ("0123456789.".contains(key)) {
                        // append always adds at the end whatever the caret position, and onTouch
                        // keeps the caret at the end to match.
                        knownInput.append(key);
                    }
                }
                switch (v.getId()) {
                    case R.id.bNSKBCalc:
                        if (fromDegree.isChecked() && toGradian.isChecked()) {
                            convertDegreeToGradian();
                        }
                        if (fromDegree.isChecked() && toRadian.isChecked()) {
                            convertDegreeToRadian();
                        }
                        if (fromGradian.isChecked() && toDegree.isChecked()) {
                            convertGradianToDegree();
                        }
                        if (fromGradian.isChecked() && toRadian.isChecked()) {
                            convertGradianToRadian();
                        }
                        if (fromRadian.isChecked() && toDegree.isChecked()) {
                            convertRadianToDegree();
                        }
                        if (fromRadian.isChecked() && toGradian.isChecked()) {
                            convertRadianToGradian();
                        }
                        break;
                    case R.id.bNSKBClear:
                        clearAnswer();
                        break;
                    case R.id.bNSKBBack:
                        // This deletes the character just before the caret, and nothing happens
                        // with the caret at 0. For example, '12.5' with the caret at 4 becomes
                        // '12.'.
                        if (editable != null && cursorPos > 0)
                            editable.delete(cursorPos - 1, cursorPos);
                        break;
                    case R.id.bNSKBSign:
                        // This toggles a leading minus on the text read before this click, so
                        // '12.5' becomes '-12.5' and then '12.5' again. Empty text and a lone '0'
                        // are left as they are.
                        int inputLength = inputValue.length();
                        if (inputLength > 0) {
                            try {
                                if (!inputValue.equals("0")) {
                                    if (inputValue.charAt(0) == '-') {
                                        knownInput.setText(inputValue.subSequence(1, inputLength)); // cut out minus and apply to value str
                                        knownInput.setSelection(knownInput.length()); // set caret to end
                                    } else {
                                        knownInput.setText("-" + inputValue); // prepend minus and apply to value str
                                        knownInput.setSelection(knownInput.length()); // set caret to end
                                    }
                                }
                            } catch (IndexOutOfBoundsException ex) {
                                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                            }
                        }
                    // The sign case has no break and falls into default, which only breaks.
                    default:
                        break;
                }
            } catch (Exception ex) {
                // Any exception from the key handling, such as a view that is not a Button, shows
                // the select-known-value message instead of propagating.
                Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The input type is switched to TYPE_NULL while the field handles the touch, so it takes
        // focus and places the caret without opening the system keyboard. The original type is
        // restored right after.
        int inType = knownInput.getInputType();
        knownInput.setInputType(InputType.TYPE_NULL);
        knownInput.onTouchEvent(event);
        knownInput.setInputType(inType);
        knownInput.requestFocus();
        // The caret is forced to the end because the number keys always append there.
        knownInput.setSelection(knownInput.getText().length());
        return true; // Consume touch event
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned for the host to attach.
        rootView = inflater.inflate(R.layout.angle_conversion, container, false);
        // initViews looks everything up through rootView, so it must run after the inflate.
        initViews();
        return rootView;
    }
}
