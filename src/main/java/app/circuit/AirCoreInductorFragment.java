/*
 * Calculates either the inductance of an air-core coil from turns, diameter and length, or the
 * turns needed for a given inductance, and shows the result in an answer row. onCreateView
 * inflates the layout and initViews wires every widget to this fragment as listener. Choosing a
 * radio button resets the inputs, shows only the fields that mode needs and picks the keyboard.
 * onClick then either runs the chosen calculation or, when the in-app keyboard is active, edits
 * whichever field has focus. Each calculation reads the unit spinners into factor fields first,
 * then parses the text fields, so the factors must be refreshed before the inputs are scaled.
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

import java.text.DecimalFormat;

import units2.SiFullPrefix;

/**
 * One object serves as click, radio-group and touch listener, so each callback branches on the id
 * of the view it receives.
 */
public class AirCoreInductorFragment extends Fragment implements View.OnClickListener,
                                                                 RadioGroup.OnCheckedChangeListener,
                                                                 View.OnTouchListener
{
    // Inductor_Air fields
    private Context context;
    private View rootView;
    /**
     * Hold the last parsed or computed values and the unit multipliers. The update...Factor
     * methods overwrite the multipliers just before each calculation uses them.
     */
    private double inductance,
                   turns,
                   diameterInches,
                   lengthInches,
                   inductanceUnitFactor,
                   diameterUnitFactor,
                   lengthUnitFactor;

    // GENERAL fields
    private DecimalFormat decimalFormat;
    private String errorMessage,
                   calculateLabel;
    /**
     * Read once in initViews from shared preferences, with a default of true. It selects between
     * the system keyboard with the basic Calc/Clear buttons and the in-app number keyboard.
     */
    private boolean useDeviceKeyboard;
    private int activeBackgroundRes,
                inactiveBackgroundRes;

    // Layout
    private TableRow ansRow;
    /**
     * Starts GONE and becomes visible only through updateKeyboardVisibility, which runs after a
     * radio button is checked.
     */
    private TableLayout numberSignedKeyboard;
    private Spinner inductanceUnitSpinner,
                    diameterUnitSpinner,
                    lengthUnitSpinner;
    private Button calcButton,
                   clearButton;
    private RadioButton inductanceRadio,
                        turnsRadio;
    private TextView enterValuesLabel,
                     inductanceLabel,
                     turnsLabel,
                     turnsValueLabel,
                     diameterLabel,
                     lengthLabel,
                     ansNameView,
                     ansValueView,
                     ansSymbolView,
                     calculateView;
    /**
     * focusedInput stays null until an in-app key is pressed while a field has focus, and then
     * keeps the last field found even after focus leaves all four.
     */
    private EditText inductanceInput,
                     turnsInput,
                     diameterInput,
                     lengthInput,
                     focusedInput; // For number signed keyboard

    // INITIAL SETUP - Executed when the fragment's view is created

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view must exist before initViews runs, because every lookup there goes through
        // rootView.
        rootView = inflater.inflate(R.layout.inductor_air_core, container, false);
        initViews();
        return rootView;
    } // END of onCreateView()

    private void initViews()
    {
        context = getActivity();
        // The preference is read only here, so a change takes effect the next time the view is
        // created.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        useDeviceKeyboard = sharedPreferences.getBoolean("useDeviceKeyboard", true);
        ((ImageView) rootView.findViewById(R.id.ivInductorAir)).setImageResource(R.drawable.air_core_inductor);

        enterValuesLabel = (TextView) rootView.findViewById(R.id.tvInductorAirEnterValues);
        inductanceLabel = (TextView) rootView.findViewById(R.id.tvInductorAirInductance);
        turnsLabel = (TextView) rootView.findViewById(R.id.tvInductorAirTurns);
        turnsValueLabel = (TextView) rootView.findViewById(R.id.tvInductorAirTurnsValue);
        diameterLabel = (TextView) rootView.findViewById(R.id.tvInductorAirDiameter);
        lengthLabel = (TextView) rootView.findViewById(R.id.tvInductorAirLength);
        ansNameView = (TextView) rootView.findViewById(R.id.tvInductorAirAnsName);
        ansValueView = (TextView) rootView.findViewById(R.id.tvInductorAirAnsValue);
        ansSymbolView = (TextView) rootView.findViewById(R.id.tvInductorAirAnsSymbol);
        calculateView = (TextView) rootView.findViewById(R.id.tvInductorAirCalculate);

        inductanceInput = (EditText) rootView.findViewById(R.id.etInductorAirInductance);
        turnsInput = (EditText) rootView.findViewById(R.id.etInductorAirTurns);
        diameterInput = (EditText) rootView.findViewById(R.id.etInductorAirDiameter);
        lengthInput = (EditText) rootView.findViewById(R.id.etInductorAirLength);
        // Touch listeners are attached only for the in-app keyboard. With the system keyboard the
        // fields handle touches normally.
        if (!useDeviceKeyboard)
        {
            inductanceInput.setOnTouchListener(this);
            turnsInput.setOnTouchListener(this);
            diameterInput.setOnTouchListener(this);
            lengthInput.setOnTouchListener(this);
        } // END of if (!useDeviceKeyboard)

        inductanceUnitSpinner = (Spinner) rootView.findViewById(R.id.spInductorAirInductance);
        diameterUnitSpinner = (Spinner) rootView.findViewById(R.id.spInductorAirDiameter);
        lengthUnitSpinner = (Spinner) rootView.findViewById(R.id.spInductorAirLength);

        ArrayAdapter<String> inductanceSpinnerAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_text_item,
                getResources().getStringArray(R.array.inductance_component_range));
        inductanceSpinnerAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        inductanceUnitSpinner.setAdapter(inductanceSpinnerAdapter);

        ArrayAdapter<String> diameterSpinnerAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_text_item,
                getResources().getStringArray(R.array.diameter));
        diameterSpinnerAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        diameterUnitSpinner.setAdapter(diameterSpinnerAdapter);

        // The length spinner uses the same diameter array, so positions 0 and 1 mean the same unit
        // in updateDiameterFactor and updateLengthFactor.
        ArrayAdapter<String> lengthSpinnerAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_text_item,
                getResources().getStringArray(R.array.diameter));
        lengthSpinnerAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        lengthUnitSpinner.setAdapter(lengthSpinnerAdapter);

        ansRow = (TableRow) rootView.findViewById(R.id.trAns);
        // Used by showAnswerHighlight to mark a fresh result. resetFields applies the inactive
        // value to clear it.
        activeBackgroundRes = R.drawable.apptheme_textfield_activated_holo_dark;
        // setBackgroundResource(0) removes the background instead of loading a resource.
        inactiveBackgroundRes = 0;

        calcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
        clearButton = (Button) rootView.findViewById(R.id.bBasicClear);
        Button numberSignedCalcButton = (Button) rootView.findViewById(R.id.bNSKBCalc);
        Button numberSignedClearButton = (Button) rootView.findViewById(R.id.bNSKBClear);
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

        // Both button sets are registered with this fragment whichever keyboard is in use, and
        // onClick ignores the set that does not match useDeviceKeyboard.
        calcButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        numberSignedCalcButton.setOnClickListener(this);
        numberSignedClearButton.setOnClickListener(this);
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

        ((RadioGroup) rootView.findViewById(R.id.rgInductorAirCalc)).setOnCheckedChangeListener(this);
        inductanceRadio = (RadioButton) rootView.findViewById(R.id.rbInductorAirInductance);
        turnsRadio = (RadioButton) rootView.findViewById(R.id.rbInductorAirTurns);

        // General initialisations
        errorMessage = getString(R.string.enter_all_fields);
        calculateLabel = getString(R.string.calculate);
        // Formats the turns result with at most two fraction digits and no forced zeros. For
        // example, 10.0 becomes "10" and 9.8765 becomes "9.88".
        decimalFormat = new DecimalFormat("##.##");

        // Hidden at start. Until a radio button is chosen, neither keyboard layout is applied by
        // this code.
        numberSignedKeyboard = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
        numberSignedKeyboard.setVisibility(View.GONE);
    } // END of initViews()

    // RADIO GROUP - Executed when a radio button is selected

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Builds the "Calculate: <mode>" header from the checked button's own text, so it follows
        // the radio button's label.
        RadioButton checkedRadio = (RadioButton) rootView.findViewById(group.getCheckedRadioButtonId());
        String fieldCalculateLabel = checkedRadio.getText().toString();
        String calculateViewText = calculateLabel + ": " + fieldCalculateLabel;
        calculateView.setText(calculateViewText);
        // Every mode switch clears all inputs, resets the units and removes the highlight, so
        // values from the other mode never carry over.
        resetFields();
        switch (checkedId)
        {
            case R.id.rbInductorAirInductance:
                enterValuesLabel.setVisibility(View.VISIBLE);
                inductanceLabel.setVisibility(View.GONE);
                turnsLabel.setVisibility(View.VISIBLE);
                turnsValueLabel.setVisibility(View.VISIBLE);
                diameterLabel.setVisibility(View.VISIBLE);
                lengthLabel.setVisibility(View.VISIBLE);
                inductanceInput.setVisibility(View.GONE);
                turnsInput.setVisibility(View.VISIBLE);
                diameterInput.setVisibility(View.VISIBLE);
                lengthInput.setVisibility(View.VISIBLE);
                inductanceUnitSpinner.setVisibility(View.GONE);
                break;
            case R.id.rbInductorAirTurns:
                enterValuesLabel.setVisibility(View.VISIBLE);
                inductanceLabel.setVisibility(View.VISIBLE);
                turnsLabel.setVisibility(View.GONE);
                turnsValueLabel.setVisibility(View.GONE);
                diameterLabel.setVisibility(View.VISIBLE);
                lengthLabel.setVisibility(View.VISIBLE);
                inductanceInput.setVisibility(View.VISIBLE);
                turnsInput.setVisibility(View.GONE);
                diameterInput.setVisibility(View.VISIBLE);
                lengthInput.setVisibility(View.VISIBLE);
                inductanceUnitSpinner.setVisibility(View.VISIBLE);
                break;
            default:
                // An unknown id returns before the spinners and keyboard are updated, leaving the
                // layout as it was.
                return;
        } // END of switch (checkedId)
        diameterUnitSpinner.setVisibility(View.VISIBLE);
        lengthUnitSpinner.setVisibility(View.VISIBLE);
        // The keyboard choice is applied here rather than in initViews, so the in-app keyboard
        // first appears when a mode is picked.
        updateKeyboardVisibility();
    } // END of onCheckedChanged(RadioGroup group, int checkedId)

    // BUTTONS - Executed when a button is clicked

    @Override
    public void onClick(View v)
    {
        // Only the basic Calc and Clear buttons act here. Key presses from the in-app keyboard do
        // nothing in this mode.
        if (useDeviceKeyboard) // Using device keyboard
        {
            switch (v.getId())
            {
                case R.id.bBasicCalc:
                    if (inductanceRadio.isChecked()) { calculateInductance(); }
                    if (turnsRadio.isChecked()) { calculateTurns(); }
                    break;
                case R.id.bBasicClear:
                    resetFields();
                    break;
            } // END of switch (v.getId())
        } // END of if (useDeviceKeyboard)

        // Every press goes through this try block. If no field has ever been focused, focusedInput
        // is null and reading its text throws, so the user gets a toast. That includes Calc and
        // Clear, because the text is read before the switch.
        if (!useDeviceKeyboard) // Using NumberSignedKeyboard
        {
            try // Determine which input field has focus.
                // If none has had focus -> A toast will be triggered and application will not terminate.
            {
                String buttonText = ((Button) v).getText().toString();

                // Each check can overwrite the previous one, but only the field that currently
                // holds focus matches. If none does, the earlier field is kept.
                if (inductanceInput.hasFocus()) { focusedInput = inductanceInput; }
                if (lengthInput.hasFocus()) { focusedInput = lengthInput; }
                if (turnsInput.hasFocus()) { focusedInput = turnsInput; }
                if (diameterInput.hasFocus()) { focusedInput = diameterInput; }

                Editable editable = focusedInput.getText();

                // Digits and the dot are always appended at the end of the text, not at the
                // cursor. A second dot is refused when the text already has one, so "1.5" followed
                // by "." stays "1.5".
                if ("0123456789.".contains(buttonText))
                    if (!(buttonText.equals(".") && editable.toString().contains(".")))
                        if ("0123456789.".contains(buttonText))
                            focusedInput.append(buttonText);

                switch (v.getId())
                {
                    case R.id.bNSKBBack:
                        // getSelectionStart gives the cursor position. The guard skips deletion at
                        // position 0 or when there is no selection (a negative value), so "12"
                        // with the cursor at 2 becomes "1".
                        int indexAfter = focusedInput.getSelectionStart();

                        if (editable != null && indexAfter > 0)
                        {
                            editable.delete(indexAfter-1, indexAfter);
                        } // END of if (editable != null && indexAfter > 0)
                        break;
                    case R.id.bNSKBCalc:
                        if (inductanceRadio.isChecked()) { calculateInductance(); }
                        if (turnsRadio.isChecked()) { calculateTurns(); }
                        break;
                    case R.id.bNSKBClear:
                        resetFields();
                        break;
                    case R.id.bNSKBSign:
                        // Toggles a leading minus. "5" becomes "-5" and "-5" becomes "5", while an
                        // empty field and a lone "0" are left unchanged.
                        String inputText = focusedInput.getText().toString();
                        int length = inputText.length();
                        if (length > 0)
                        {
                            try
                            {
                                if (!inputText.equals("0"))
                                {
                                    if (inputText.charAt(0) == '-')
                                    {
                                        focusedInput.setText(inputText.subSequence(1, length));
                                    } //END of if (inputText.charAt(0) == '-')
                                    else
                                    {
                                        focusedInput.setText("-" + inputText);
                                    } //END of else
                                    // The cursor moves to the end after setText so later appends
                                    // and Back work from the end.
                                    focusedInput.setSelection(focusedInput.length());
                                } //END of if (!inputText.equals("0"))
                            }
                            catch (IndexOutOfBoundsException e) { /* Do nothing */ }
                        } //END of if (length > 0)
                        break;
                } // END of switch (v.getId())
            } // END of try
            catch (Exception e) // Toast triggered
            {
                // Catches any exception from this block, and the message asks the user to pick a
                // field first.
                Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
            } // END of catch (Exception e)
        } // END of if (!useDeviceKeyboard)
    } // END of onClick(View v)

    // INPUT FIELD TOUCH - Executed when an input field is touched

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Reports the touch as a click so accessibility services still see it.
        v.performClick();
        if (v.getId() == R.id.etInductorAirInductance)
        {
            int oldInputType = inductanceInput.getInputType();
            // The field handles the touch while its input type is TYPE_NULL, which keeps the
            // system keyboard from opening, and the original type is restored straight after. The
            // same steps repeat for each field below.
            inductanceInput.setInputType(InputType.TYPE_NULL);
            inductanceInput.onTouchEvent(event);
            inductanceInput.setInputType(oldInputType);
            inductanceInput.requestFocus();
            // Focus is then forced and the cursor is put at the end, matching where the in-app
            // keys append text.
            inductanceInput.setSelection(inductanceInput.getText().length());
        } // END of if (v.getId() == R.id.etInductorAirInductance)
        if (v.getId() == R.id.etInductorAirTurns)
        {
            int oldInputType = turnsInput.getInputType();
            turnsInput.setInputType(InputType.TYPE_NULL);
            turnsInput.onTouchEvent(event);
            turnsInput.setInputType(oldInputType);
            turnsInput.requestFocus();
            turnsInput.setSelection(turnsInput.getText().length());
        } // END of if (v.getId() == R.id.etInductorAirTurns)
        if (v.getId() == R.id.etInductorAirDiameter)
        {
            int oldInputType = diameterInput.getInputType();
            diameterInput.setInputType(InputType.TYPE_NULL);
            diameterInput.onTouchEvent(event);
            diameterInput.setInputType(oldInputType);
            diameterInput.requestFocus();
            diameterInput.setSelection(diameterInput.getText().length());
        } // END of if (v.getId() == R.id.etInductorAirDiameter)
        if (v.getId() == R.id.etInductorAirLength)
        {
            int oldInputType = lengthInput.getInputType();
            lengthInput.setInputType(InputType.TYPE_NULL);
            lengthInput.onTouchEvent(event);
            lengthInput.setInputType(oldInputType);
            lengthInput.requestFocus();
            lengthInput.setSelection(lengthInput.getText().length());
        } // END of if (v.getId() == R.id.etInductorAirLength)
        // Returning true consumes the touch, so the field's own default handling does not run
        // again.
        return true;
    } // END of onTouch(View v, MotionEvent event)

    // CALCULATIONS

    private void calculateInductance()
    {
        try
        {
            // The factors are refreshed from the spinners on every press, so a unit change made
            // after typing still counts.
            updateDiameterFactor();
            updateLengthFactor();
            // An empty or non-numeric field throws NumberFormatException, which the catch turns
            // into the "enter all fields" toast.
            turns = Double.parseDouble(turnsInput.getText().toString());
            diameterInches = Double.parseDouble(diameterInput.getText().toString()) * diameterUnitFactor;
            lengthInches = Double.parseDouble(lengthInput.getText().toString()) * lengthUnitFactor;

            // L = d²N² / (18d + 40l) × 10⁻⁶ with the scaled diameter and length. For example,
            // N=10, d=1, l=1 gives 1·100/58×10⁻⁶ ≈ 1.724×10⁻⁶. Zero diameter and length give 0/0 =
            // NaN, and no exception is thrown.
            inductance = (Math.pow(diameterInches, 2) * Math.pow(turns, 2))
                    / ((diameterInches * 18) + (lengthInches * 40)) * Math.pow(10, -6);

            // SiFullPrefix splits the value into a displayed number and a prefix, and "H" is
            // appended to that prefix.
            SiFullPrefix answer = new SiFullPrefix(inductance);

            ansNameView.setText("L =");
            ansValueView.setText(answer.signedText());
            ansSymbolView.setText(answer.getPrefix() + "H");
            showAnswerHighlight();
        }
        catch (Exception e)
        {
            Toast.makeText(getActivity().getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
        }
    } // END of calculateInductance()

    /**
     * Solves the same relation for N using the inductance times its unit factor, without the 10⁻⁶
     * term used in calculateInductance.
     */
    private void calculateTurns()
    {
        try
        {
            updateDiameterFactor();
            updateLengthFactor();
            // The inductance factor is needed only in this mode, so calculateInductance does not
            // refresh it.
            updateInductanceFactor();
            inductance = Double.parseDouble(inductanceInput.getText().toString()) * inductanceUnitFactor;
            diameterInches = Double.parseDouble(diameterInput.getText().toString()) * diameterUnitFactor;
            lengthInches = Double.parseDouble(lengthInput.getText().toString()) * lengthUnitFactor;

            // N = √(L·(18d + 40l)) / d. For example, L=1.7241 with the factor-1 unit, d=1, l=1
            // gives √100 / 1 = 10. A zero diameter divides by zero and yields infinity or NaN
            // instead of throwing, so no toast appears.
            turns = Math.sqrt(inductance * ((diameterInches * 18) + (lengthInches * 40)))
                    / diameterInches;

            // The result is shown as a plain number with "turns", not through SiFullPrefix.
            String answer = decimalFormat.format(turns);

            ansNameView.setText("N =");
            ansValueView.setText(answer);
            ansSymbolView.setText("turns");
            showAnswerHighlight();
        }
        catch (Exception e)
        {
            Toast.makeText(getActivity().getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
        }
    } // END of calculateTurns()

    // UNIT SELECTOR

    private void updateDiameterFactor()
    {
        // Only positions 0 and 1 are handled. Any other position keeps the previous factor, which
        // is 0.0 before the first assignment.
        if (diameterUnitSpinner.getSelectedItemPosition() == 0) { diameterUnitFactor = 0.0393700787401575; }
        if (diameterUnitSpinner.getSelectedItemPosition() == 1) { diameterUnitFactor = 1; }
    } // END of updateDiameterFactor()

    private void updateInductanceFactor()
    {
        // Position 0 multiplies the entry by 10⁶, position 1 by 10³ and position 2 leaves it as
        // typed. resetFields selects position 2.
        if (inductanceUnitSpinner.getSelectedItemPosition() == 0) { inductanceUnitFactor = Math.pow(10, 6); }
        if (inductanceUnitSpinner.getSelectedItemPosition() == 1) { inductanceUnitFactor = Math.pow(10, 3); }
        if (inductanceUnitSpinner.getSelectedItemPosition() == 2) { inductanceUnitFactor = 1; }
    } // END of updateInductanceFactor()

    private void updateLengthFactor()
    {
        if (lengthUnitSpinner.getSelectedItemPosition() == 0) { lengthUnitFactor = 0.0393700787401575; }
        if (lengthUnitSpinner.getSelectedItemPosition() == 1) { lengthUnitFactor = 1; }
    } // END of updateLengthFactor()

    // RESET BUTTONS AND INPUT FIELDS TO AN INITIAL STATE

    private void resetFields()
    {
        inductanceInput.setText("");
        diameterInput.setText("");
        lengthInput.setText("");
        turnsInput.setText("");
        ansNameView.setText("");
        ansValueView.setText("");
        ansSymbolView.setText("");
        // Resets the units to the positions whose factors are 0.0393700787401575 for length and
        // diameter and 1 for inductance.
        lengthUnitSpinner.setSelection(0);
        diameterUnitSpinner.setSelection(0);
        inductanceUnitSpinner.setSelection(2);
        // Clears the highlight so only a new calculation re-marks the answer row.
        ansRow.setBackgroundResource(inactiveBackgroundRes);
    } // END OF resetFields()

    // HIGHLIGHTS THE ANSWER TABLE ROW

    private void showAnswerHighlight()
    {
        // Called only after a calculation succeeds, so a failed parse leaves the row as it was.
        ansRow.setBackgroundResource(activeBackgroundRes);
    } // END OF showAnswerHighlight()

    // SHOWS CORRECT KEYBOARD

    private void updateKeyboardVisibility()
    {
        // Exactly one of the two branches runs. The system-keyboard branch shows the basic
        // Calc/Clear buttons, and the other replaces them with the in-app keyboard, which has its
        // own Calc and Clear keys.
        if (useDeviceKeyboard) // Usual Android Keyboard used
        {
            numberSignedKeyboard.setVisibility(View.GONE);
            calcButton.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
        }

        if (!useDeviceKeyboard) // NumberSignedKeyboard used
        {
            numberSignedKeyboard.setVisibility(View.VISIBLE);
            calcButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        }
    } // END of updateKeyboardVisibility()

} // END of AirCoreInductorFragment
