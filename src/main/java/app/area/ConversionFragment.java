/*
 * Shows a two-step unit conversion screen for one section of the unit registry, chosen by an
 * integer passed in the fragment arguments. Checking a source unit reveals the target list with
 * that same unit hidden. Checking a target reveals the value field plus either Calc/Clear buttons
 * or an on-screen keypad, depending on a stored preference. Calculation parses the field, picks
 * one of three UnitConverter methods by section number, formats the result and highlights the
 * answer row. Changing the source unit resets the target choice, the input and the answer.
 */
package app.area;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import model.Section;
import model.Unit;
import units.UnitConverter;
import units.UnitRegistry;

/**
 * Acts as the one listener for both radio groups, for the buttons wired in initViews and, in
 * keypad mode, for touches on the value field; the handlers tell sources apart by group identity
 * or view id.
 */
public class ConversionFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, View.OnTouchListener {

    private View rootView;
    private RadioGroup fromGroup;
    private RadioGroup toGroup;
    private TextView selectionText;
    private TextView enterValueLabel;
    private EditText knownValueInput;
    private TextView answerNameView;
    private TextView answerValueView;
    private TextView answerSymbolView;
    private TextView knownLabel;
    private TextView toTitle;
    /**
     * Text of the checked source button, set on each source change and reused in the labels built
     * when a target is checked.
     */
    private String selectedFromUnit;
    private String selectionLabel;
    private String enterValueMessage;
    /**
     * Last text read from the value field; onClick refreshes it before the keypad acts and
     * calculate refreshes it before parsing, so the sign toggle and the answer label use the text
     * as it was at that moment.
     */
    private String knownValueText;
    private Context context;
    private Button calcButton, clearButton;
    private TableRow answerRow;
    private TableLayout numberKeyboard;
    /**
     * Background resources for the answer row: 0 clears the background, and the activated one
     * marks a fresh result.
     */
    private int defaultBackgroundRes, activatedBackgroundRes;
    /**
     * Section number passed to UnitRegistry; it also picks the converter method in calculate (4
     * and 10 have their own) and the number format (14 has its own).
     */
    private int conversionType;
    /**
     * Read from preferences in initViews with a default of true; chooses between Calc/Clear with
     * the system keyboard and the on-screen keypad.
     */
    private boolean useDeviceKeyboard;

    /**
     * Finds and wires the views. context must be assigned before populateUnits, because
     * createUnitButton inflates with it. The target list and the keypad start hidden and are shown
     * later by onCheckedChanged and updateKeyboardVisibility.
     */
    private void initViews() {
        context = this.getContext();
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        useDeviceKeyboard = sharedPreferences.getBoolean("useDeviceKeyboard", true);
        fromGroup = rootView.findViewById(R.id.radio_group_from);
        toGroup = rootView.findViewById(R.id.radio_group_to);
        fromGroup.setOnCheckedChangeListener(this);
        toGroup.setOnCheckedChangeListener(this);
        // The target list stays invisible until a source unit is checked.
        toGroup.setVisibility(View.INVISIBLE);
        Section section = UnitRegistry.getInstance().getSection(conversionType);
        populateUnits(section);
        selectionText = (TextView) rootView.findViewById(R.id.tvConSelection);
        toTitle = (TextView) rootView.findViewById(R.id.tvConTo);
        enterValueLabel = (TextView) rootView.findViewById(R.id.tvConEnterValue);
        answerNameView = (TextView) rootView.findViewById(R.id.tvConAnsName);
        answerValueView = (TextView) rootView.findViewById(R.id.tvConAnsValue);
        answerSymbolView = (TextView) rootView.findViewById(R.id.tvConAnsSymbol);
        knownLabel = (TextView) rootView.findViewById(R.id.tvConKnown);
        answerRow = (TableRow) rootView.findViewById(R.id.trAns);
        activatedBackgroundRes = R.drawable.apptheme_textfield_activated_holo_dark;
        defaultBackgroundRes = 0;
        knownValueInput = (EditText) rootView.findViewById(R.id.etConKnown);
        // The touch hook is attached only in keypad mode, so with the system keyboard the field
        // behaves normally.
        if (!useDeviceKeyboard) {
            knownValueInput.setOnTouchListener(this);
        }
        calcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
        clearButton = (Button) rootView.findViewById(R.id.bBasicClear);
        Button calculateButton = (Button) rootView.findViewById(R.id.bNSKBCalc);
        Button clearSignedButton = (Button) rootView.findViewById(R.id.bNSKBClear);
        Button b0 = (Button) rootView.findViewById(R.id.bNSKB0);
        Button b1 = (Button) rootView.findViewById(R.id.bNSKB1);
        Button b2 = (Button) rootView.findViewById(R.id.bNSKB2);
        Button b3 = (Button) rootView.findViewById(R.id.bNSKB3);
        Button b4 = (Button) rootView.findViewById(R.id.bNSKB4);
        Button b5 = (Button) rootView.findViewById(R.id.bNSKB5);
        Button b6 = (Button) rootView.findViewById(R.id.bNSKB6);
        Button b7 = (Button) rootView.findViewById(R.id.bNSKB7);
        Button b8 = (Button) rootView.findViewById(R.id.bNSKB8);
        Button b9 = (Button) rootView.findViewById(R.id.bNSKB9);
        Button dot = (Button) rootView.findViewById(R.id.bNSKBDot);
        Button back = (Button) rootView.findViewById(R.id.bNSKBBack);
        Button sign = (Button) rootView.findViewById(R.id.bNSKBSign);
        calcButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        calculateButton.setOnClickListener(this);
        clearSignedButton.setOnClickListener(this);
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
        dot.setOnClickListener(this);
        back.setOnClickListener(this);
        sign.setOnClickListener(this);
        calculateButton.setOnClickListener(this);
        clearSignedButton.setOnClickListener(this);
        selectionLabel = getString(R.string.selection);
        enterValueMessage = getString(R.string.enter_value);
        numberKeyboard = rootView.findViewById(R.id.numberSignedKeyboard);
        numberKeyboard.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.conversion_fragment, container, false);
        // The conversion type is read from the arguments on first creation and from the saved
        // state after recreation. It must be set before initViews, which builds the unit lists
        // from that section.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                conversionType = args.getInt("conversion_type");
            }
        } else {
            conversionType = savedInstanceState.getInt("conversion_type", conversionType);
        }
        initViews();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreateView reads back.
        outState.putInt("conversion_type", conversionType);
    }

    /**
     * Adds each unit of the section twice, once per group and in the same order, so child index i
     * names the same unit in both groups; onCheckedChanged relies on that index to hide the source
     * unit among the targets. Both buttons for a unit get the unit's id as their view id.
     */
    private void populateUnits(Section section) {
        // Clearing first keeps repeated calls from stacking duplicate buttons.
        fromGroup.removeAllViews();
        toGroup.removeAllViews();

        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < section.getItems().size(); i++) {
            Unit unit = section.getItems().get(i);
            fromGroup.addView(createUnitButton(unit), layoutParams);
            toGroup.addView(createUnitButton(unit), layoutParams);
        }
    }

    /**
     * Handles both groups; a cleared check (id -1) does nothing. For the source group it resets
     * the screen and shows every target but the one at the same index, e.g. checking the third
     * source hides the third target. For the target group it fills the selection label with both
     * names and the known label with the source name and ' =', then shows the value field.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int selectionId = group.getCheckedRadioButtonId();
        if (selectionId != -1 && group.equals(fromGroup)) {
            showUnitSelection();
            RadioButton selectionButton = (RadioButton) rootView.findViewById(selectionId);
            selectedFromUnit = selectionButton.getText().toString();
            int position = fromGroup.indexOfChild(selectionButton);
            String labelText;
            // The trailing '-' marks that the target is still to be chosen.
            labelText = selectionLabel + ": " + selectedFromUnit + " " + "-";
            selectionText.setText(labelText);
            toGroup.setVisibility(View.VISIBLE);
            for (int i = 0; i < toGroup.getChildCount(); i++) {
                toGroup.getChildAt(i).setVisibility(View.VISIBLE);
            }
            // INVISIBLE keeps the button's slot, so the other target buttons do not shift.
            toGroup.getChildAt(position).setVisibility(View.INVISIBLE);
        }
        if (selectionId != -1 && group.equals(toGroup)) {
            RadioButton selectionButton = (RadioButton) rootView.findViewById(selectionId);
            String selectedToUnit = selectionButton.getText().toString();
            String labelText = selectionLabel + ": " + selectedFromUnit + " - " + selectedToUnit;
            selectionText.setText(labelText);
            labelText = selectedFromUnit + " =";
            knownLabel.setText(labelText);
            showKnownInput();
        }
    }

    /**
     * Returns the screen to the choose-a-target state: input, labels and keypad hidden, answer
     * emptied and unhighlighted, target check cleared.
     */
    private void showUnitSelection() {
        toTitle.setVisibility(View.VISIBLE);
        enterValueLabel.setVisibility(View.GONE);
        knownLabel.setVisibility(View.GONE);
        knownValueInput.setVisibility(View.GONE);
        hideKeyboardButtons();
        answerRow.setBackgroundResource(defaultBackgroundRes);
        clearInputs();
        // The listener is detached while clearing, so the reset triggers no onCheckedChanged call
        // for the target group, and then it is reattached.
        toGroup.setOnCheckedChangeListener(null);
        toGroup.clearCheck();
        toGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Shows the focused field with the controls that match the keyboard preference, and empties
     * the answer so a result from the old pair is not left showing.
     */
    private void showKnownInput() {
        knownLabel.setVisibility(View.VISIBLE);
        enterValueLabel.setVisibility(View.VISIBLE);
        knownValueInput.setVisibility(View.VISIBLE);
        knownValueInput.requestFocus();
        updateKeyboardVisibility();
        answerNameView.setText("");
        answerValueView.setText("");
        answerSymbolView.setText("");
        answerRow.setBackgroundResource(defaultBackgroundRes);
    }

    /**
     * With the system keyboard only the Calc and Clear buttons act. In keypad mode every press
     * runs inside one try block, and any exception there shows the select-known-value message
     * instead.
     */
    @Override
    public void onClick(View v) {
        if (useDeviceKeyboard) {
            switch (v.getId()) {
                case R.id.bBasicCalc:
                    calculate();
                    break;
                case R.id.bBasicClear:
                    clearInputs();
                    break;
            }
        }
        if (!useDeviceKeyboard) {
            try {
                int pos = knownValueInput.getSelectionStart();
                String key = ((Button) v).getText().toString();
                knownValueText = knownValueInput.getText().toString();
                Editable editable = knownValueInput.getText();
                // Digit and dot keys append at the end of the text, not at the cursor; a second
                // dot is refused with a short toast, e.g. '1.5' stays '1.5' when '.' is pressed.
                if ("0123456789.".contains(key)) {
                    if (key.equals(".") && editable.toString().contains(".")) {
                        Toast.makeText(context, "'.'", Toast.LENGTH_SHORT).show();
                    } else {
                        if ("0123456789.".contains(key)) {
                            knownValueInput.append(key);
                        }
                    }
                }

                switch (v.getId()) {
                    case R.id.bNSKBBack:
                        // Back deletes the one character before the cursor; at position 0 nothing
                        // changes.
                        if (editable != null) {
                            if (pos > 0) {
                                editable.delete(pos - 1, pos);
                            }
                        }
                        break;
                    // Sign toggles a leading minus on the text read above, e.g. '12' becomes '-12'
                    // and '-12' becomes '12'. Empty text and exactly '0' are left alone, and the
                    // cursor moves to the end.
                    case R.id.bNSKBSign:
                        CharSequence charSequence;
                        int length = knownValueText.length();
                        if (length > 0) {
                            try {
                                if (!knownValueText.equals("0")) {
                                    if (knownValueText.charAt(0) == '-') {
                                        charSequence = knownValueText.subSequence(1, length);
                                        knownValueInput.setText(charSequence);
                                    } else {
                                        charSequence = "-" + knownValueText;
                                        knownValueInput.setText(charSequence);
                                    }
                                    knownValueInput.setSelection(knownValueInput.length());
                                }
                            } catch (IndexOutOfBoundsException e) {
                                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case R.id.bNSKBCalc:
                        calculate();
                        break;
                    case R.id.bNSKBClear:
                        clearInputs();
                        break;
                }
            } catch (Exception e) {
                Toast.makeText(context, this.getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Empties the field and the three answer views and removes the highlight; both chosen units
     * stay checked.
     */
    private void clearInputs() {
        knownValueInput.setText("");
        answerValueView.setText("");
        answerNameView.setText("");
        answerSymbolView.setText("");
        answerRow.setBackgroundResource(defaultBackgroundRes);
    }

    /**
     * Converts the field value from the checked source unit to the checked target unit and shows
     * it with the unit symbols. It needs a checked button in both groups, and its buttons appear
     * only after a target has been checked. Empty or non-numeric text makes parseDouble throw
     * NumberFormatException, which shows the enter-value message and leaves the answer views
     * unchanged.
     */
    private void calculate() {
        try {
            UnitConverter converter = new UnitConverter();
            knownValueText = knownValueInput.getText().toString();
            double value = 0;
            // Sections 4 and 10 each use their own UnitConverter method; every other section uses
            // scaleByUnitRatio.
            switch (conversionType) {
                case 4:
                    value = converter.divideByUnitRatio(Double.parseDouble(knownValueText),
                            selectedUnit(fromGroup), selectedUnit(toGroup));
                    break;
                case 10:
                    value = converter.convertToUnit(Double.parseDouble(knownValueText),
                            selectedUnit(fromGroup), selectedUnit(toGroup));
                    break;
                default:
                    value = converter.scaleByUnitRatio(Double.parseDouble(knownValueText),
                            selectedUnit(fromGroup), selectedUnit(toGroup));
                    break;
            }
            String ans;
            // Section 14 uses a wide pattern with '.' as the decimal sign and a space every three
            // integer digits, e.g. 1234567.5 prints as '1 234 567.5', and keeps a long run of
            // fraction digits.
            if (conversionType == 14) {
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setDecimalSeparator('.');
                symbols.setGroupingSeparator(' ');
                DecimalFormat powerFormat = new DecimalFormat("#############################################"
                        + ",###.################################################");
                powerFormat.setDecimalFormatSymbols(symbols);
                ans = powerFormat.format(value);
            } else {
                // Other sections keep at most seven fraction digits, no grouping and the locale's
                // decimal sign, e.g. 2.123456789 rounds to '2.1234568'.
                DecimalFormat df = new DecimalFormat("##.#######");
                ans = df.format(value);
                // A nonzero value that rounds away to '0' or '-0' falls back to Double.toString,
                // e.g. 0.00000001 prints as '1.0E-8' rather than '0'.
                if (value != 0 && ans.matches("-?0")) {
                    ans = Double.toString(value);
                }
            }
            answerValueView.setText(ans);
            // Section 10 puts the degree string before each unit symbol; other sections show bare
            // symbols, e.g. the typed text '25', a space, the source symbol and ' =', with the
            // target symbol after the value.
            if (conversionType == 10) {
                String degree = getString(R.string.degree_symbol);
                answerNameView.setText(TextUtils.concat(knownValueText, " ", degree, selectedUnit(fromGroup).getSymbol(), " ="));
                answerSymbolView.setText(TextUtils.concat(degree, selectedUnit(toGroup).getSymbol()));
            } else {
                answerNameView.setText(TextUtils.concat(knownValueText, " ", selectedUnit(fromGroup).getSymbol(), " ="));
                answerSymbolView.setText(TextUtils.concat(selectedUnit(toGroup).getSymbol()));
            }
            highlightAnswer();
        } catch (NumberFormatException e) {
            Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps a group's checked button back to its Unit by matching the button text against each unit
     * name in the section, returning the first unit when no name matches. It expects a checked
     * button, since an id of -1 finds no view.
     */
    private Unit selectedUnit(RadioGroup group) {
        int id = group.getCheckedRadioButtonId();
        String selectedUnit = ((RadioButton) rootView.findViewById(id)).getText().toString();
        Section section = UnitRegistry.getInstance().getSection(conversionType);
        for (Unit unit : section.getItems()) {
            if (TextUtils.equals(unit.getName(), selectedUnit)) {
                return unit;
            }
        }
        return section.getItems().get(0);
    }

    /**
     * Inflates a new radio button on each call, so each group gets its own instance. The unit name
     * is both its label and the key that selectedUnit matches on.
     */
    private RadioButton createUnitButton(Unit unit) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RadioButton button = (RadioButton) inflater.inflate(R.layout.unit_radio_button, null);
        button.setId(unit.getId());
        button.setText(unit.getName());
        return button;
    }

    /**
     * Marks the answer row as holding a fresh result; clearInputs, showKnownInput and
     * showUnitSelection remove the mark.
     */
    private void highlightAnswer() {
        answerRow.setBackgroundResource(activatedBackgroundRes);
    }

    /**
     * Used while no target is chosen, so no input control shows.
     */
    private void hideKeyboardButtons() {
        numberKeyboard.setVisibility(View.GONE);
        calcButton.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
    }

    /**
     * Exactly one set of controls shows: Calc and Clear with the system keyboard, the keypad
     * otherwise.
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

    // Lets the field take touches and focus without opening the system keyboard
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Reports a click so the touch still counts as one for accessibility.
        v.performClick();
        int inType = knownValueInput.getInputType();
        // With the input type set to TYPE_NULL during the field's own touch handling, the field
        // takes the touch without raising the soft keyboard; the original type is restored right
        // after.
        knownValueInput.setInputType(InputType.TYPE_NULL);
        knownValueInput.onTouchEvent(event);
        knownValueInput.setInputType(inType);
        knownValueInput.requestFocus();
        // The cursor is forced to the end, where the keypad appends and in front of which Back
        // deletes.
        knownValueInput.setSelection(knownValueInput.getText().length());
        // Returning true consumes the event so no other handler acts on it.
        return true;
    }
}
