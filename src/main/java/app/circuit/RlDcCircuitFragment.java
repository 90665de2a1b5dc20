/*
 * Calculates the time constant, current, time, and resistor or inductor voltage of a series
 * resistor-inductor circuit with a DC source, in a fragment whose screen is inflated from a layout
 * and wired in bindViews. A main radio group picks the time constant, closed circuit or open
 * circuit, and two sub-groups pick the quantity; onCheckedChanged then shows only the inputs that
 * choice needs and clears stale values. A calculate press reaches onClick, which runs the calc
 * method matching the checked radio button. Each calc method reads the unit spinners through
 * SiPrefixMultiplier, parses and scales the text fields, evaluates an exponential formula and
 * writes name, value and unit into the answer row. The stored preference useDeviceKeyboard decides
 * whether the basic calculate and clear buttons or an on-screen number pad drive input; with the
 * pad, onTouch keeps the system keyboard away and onClick edits whichever field has focus.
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
import units2.SiSmallPrefix;

/**
 * Acts as its own listener for the three radio groups, every button and, in number-pad mode, the
 * five text fields, so onCheckedChanged, onClick and onTouch route all events by view or group
 * identity.
 */
public class RlDcCircuitFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener, View.OnTouchListener {

    /**
     * Activity captured in bindViews; used to build the spinner adapters and to show each toast.
     */
    private Context context;
    /**
     * Reassigned to a fresh SiPrefixMultiplier for each spinner inside a calculation; it carries
     * nothing from one call to the next.
     */
    private SiPrefixMultiplier unitScaler;
    /**
     * Inputs after multiplying by their unit's multiplier; each calc method parses the ones it
     * uses before using them, so values left from an earlier mode are never read.
     */
    private double inductance;
    private double resistance;
    private double voltage;
    private double time;
    /**
     * Math.pow(eulerNumber, x) is used below as e^x.
     */
    private double eulerNumber = Math.E;
    /**
     * Multipliers taken from the unit spinners; timeUnitScale is set differently, by
     * updateTimeUnitScale from the time spinner position.
     */
    private double inductanceScale;
    private double resistanceScale;
    private double voltageScale;
    private double timeUnitScale;
    private double current;
    private double currentScale;
    /**
     * V / R, the bound that the two time-solving methods compare the entered current against
     * before taking a logarithm.
     */
    private double maxCurrent;
    /**
     * Raw result before it is handed to a prefix formatter for display.
     */
    private double resultValue;
    /**
     * Loaded once from resources in bindViews; answerName and answerText are rebuilt for each
     * result.
     */
    private String enterValueMessage;
    private String timeConstantSymbol;
    private String answerName;
    private String answerText;
    private String calculateLabel;
    private String calculatorLabel;
    /**
     * Formatter for current and voltage answers, while timeResult formats time answers; both
     * supply the shown number through signedText and the unit prefix through getPrefix.
     */
    private SiFullPrefix formattedResult;
    private SiSmallPrefix timeResult;
    /**
     * Copied from shared preferences in bindViews; true means system keyboard with the basic
     * buttons, false means the in-layout number pad.
     */
    private boolean useDeviceKeyboard;
    /**
     * Number pad layout, hidden at setup and shown by updateKeyboardVisibility in number-pad mode.
     */
    private TableLayout keyboardTable;
    /**
     * Drawable id put on the answer row by highlightAnswer; plainBackground is 0, which makes
     * setBackgroundResource remove the background.
     */
    private int highlightBackground;
    private int plainBackground;
    private View rootView;
    private RadioGroup calcSelectGroup;
    private RadioButton timeConstantRadio;
    private RadioGroup openSelectGroup;
    private RadioGroup closedSelectGroup;
    private RadioButton currentOpenRadio;
    private RadioButton timeVCurrentOpenRadio;
    private RadioButton vDropResistorOpenRadio;
    private RadioButton vDropInductorOpenRadio;
    private RadioButton currentClosedRadio;
    private RadioButton timeVCurrentClosedRadio;
    private RadioButton vDropResistorClosedRadio;
    private RadioButton vDropInductorClosedRadio;
    private TextView calculatorText;
    private TextView calculateText;
    private TextView inductanceLabel;
    private TextView resistanceLabel;
    private TextView voltageLabel;
    private TextView currentLabel;
    private TextView timeLabel;
    private TextView ansNameText;
    private TextView ansValueText;
    private TextView ansSymbolText;
    private TextView enterValuesText;
    private EditText inductanceInput;
    private EditText resistanceInput;
    private EditText voltageInput;
    private EditText currentInput;
    private EditText timeInput;
    private Spinner inductanceUnit;
    private Spinner resistanceUnit;
    private Spinner voltageUnit;
    private Spinner currentUnit;
    private Spinner timeUnit;
    private TableRow answerRow;
    private Button basicCalcButton;
    private Button basicClearButton;
    /**
     * Field the number pad edits; onClick refreshes it from whichever input has focus, and while
     * it is still null a pad press ends in onClick's catch and its toast.
     */
    private EditText focusedInput;

    /**
     * rootView must be assigned before bindViews runs, because every lookup there goes through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rl_dc_circuit, container, false);

        // initialise view elements
        bindViews();

        return rootView;
    }


    /**
     * Looks up every view, registers this fragment as listener, fills the unit spinners and loads
     * strings; it runs on each view creation, so a recreated view gets its listeners again.
     */
    private void bindViews() {
        context = getActivity();
        // A missing "useDeviceKeyboard" key yields true, so the system keyboard is the default.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("sharedPrefs",
                Context.MODE_PRIVATE);
        useDeviceKeyboard = sharedPreferences.getBoolean("useDeviceKeyboard", true);

        ImageView ivRlCircuit = (ImageView) rootView.findViewById(R.id.ivRlDc);
        ivRlCircuit.setImageResource(R.drawable.rl_dc_circuit);

        calcSelectGroup = (RadioGroup) rootView.findViewById(R.id.rgRlDcSelCalc);
        openSelectGroup = (RadioGroup) rootView.findViewById(R.id.rgRlDcSelOpen);
        closedSelectGroup = (RadioGroup) rootView.findViewById(R.id.rgRlDcSelClosed);
        // All three groups share this listener; onCheckedChanged tells them apart by group
        // instance and checked id.
        calcSelectGroup.setOnCheckedChangeListener(this);
        openSelectGroup.setOnCheckedChangeListener(this);
        closedSelectGroup.setOnCheckedChangeListener(this);
        // Kept as fields because onClick checks them with isChecked to choose a calculation and
        // onCheckedChanged toggles their visibility.
        timeConstantRadio = (RadioButton) rootView.findViewById(R.id.rbRlDcTimeConstant);
        currentOpenRadio = (RadioButton) rootView.findViewById(R.id.rbRlDcCurrentOpen);
        timeVCurrentOpenRadio = (RadioButton) rootView.findViewById(R.id.rbRlDcTimeVCurrentOpen);
        vDropResistorOpenRadio = (RadioButton) rootView.findViewById(R.id.rbRlDcVDropResistorOpen);
        vDropInductorOpenRadio = (RadioButton) rootView.findViewById(R.id.rbRlDcVDropInductorOpen);
        currentClosedRadio = (RadioButton) rootView.findViewById(R.id.rbRlDcCurrentClosed);
        timeVCurrentClosedRadio = (RadioButton) rootView.findViewById(R.id.rbRlDcTimeVCurrentClosed);
        vDropResistorClosedRadio = (RadioButton) rootView.findViewById(R.id.rbRlDcVDropResistorClosed);
        vDropInductorClosedRadio = (RadioButton) rootView.findViewById(R.id.rbRlDcVDropInductorClosed);

        calculatorText = (TextView) rootView.findViewById(R.id.tvRlDcCalculator);
        calculateText = (TextView) rootView.findViewById(R.id.tvRlDcCalculate);
        inductanceLabel = (TextView) rootView.findViewById(R.id.tvRlDcInductance);
        resistanceLabel = (TextView) rootView.findViewById(R.id.tvRlDcResistance);
        voltageLabel = (TextView) rootView.findViewById(R.id.tvRlDcVoltage);
        currentLabel = (TextView) rootView.findViewById(R.id.tvRlDcCurrent);
        timeLabel = (TextView) rootView.findViewById(R.id.tvRlDcTime);
        ansNameText = (TextView) rootView.findViewById(R.id.tvRlDcAnsName);
        ansValueText = (TextView) rootView.findViewById(R.id.tvRlDcAnsValue);
        ansSymbolText = (TextView) rootView.findViewById(R.id.tvRlDcAnsSymbol);
        enterValuesText = (TextView) rootView.findViewById(R.id.tvRlDcEnterValues);

        inductanceInput = (EditText) rootView.findViewById(R.id.etRlDcInductance);
        resistanceInput = (EditText) rootView.findViewById(R.id.etRlDcResistance);
        voltageInput = (EditText) rootView.findViewById(R.id.etRlDcVoltage);
        currentInput = (EditText) rootView.findViewById(R.id.etRlDcCurrent);
        timeInput = (EditText) rootView.findViewById(R.id.etRlDcTime);
        // The touch listener goes on only in number-pad mode; with the system keyboard the fields
        // keep their default touch handling.
        if (!useDeviceKeyboard) {
            // set touch listener for basic view edit text views
            inductanceInput.setOnTouchListener(this);
            resistanceInput.setOnTouchListener(this);
            voltageInput.setOnTouchListener(this);
            currentInput.setOnTouchListener(this);
            timeInput.setOnTouchListener(this);
        }
        inductanceUnit = (Spinner) rootView.findViewById(R.id.spRlDcInductance);
        resistanceUnit = (Spinner) rootView.findViewById(R.id.spRlDcResistance);
        voltageUnit = (Spinner) rootView.findViewById(R.id.spRlDcVoltage);
        currentUnit = (Spinner) rootView.findViewById(R.id.spRlDcCurrent);
        timeUnit = (Spinner) rootView.findViewById(R.id.spRlDcTime);

        // Each spinner gets its own adapter over a string-array resource; the item order fixes the
        // positions resetAll selects and updateTimeUnitScale reads.
        ArrayAdapter<String> spAdapter;
        spAdapter = new ArrayAdapter<String>(context,
                R.layout.spinner_text_item, getResources().getStringArray(R.array.inductance_range));
        spAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        inductanceUnit.setAdapter(spAdapter);

        spAdapter = new ArrayAdapter<String>(context,
                R.layout.spinner_text_item, getResources().getStringArray(R.array.resistance_range));
        spAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        resistanceUnit.setAdapter(spAdapter);

        spAdapter = new ArrayAdapter<String>(context,
                R.layout.spinner_text_item, getResources().getStringArray(R.array.volt_range));
        spAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        voltageUnit.setAdapter(spAdapter);

        spAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_text_item, getResources().getStringArray(R.array.current_range));
        spAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        currentUnit.setAdapter(spAdapter);

        spAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_text_item, getResources().getStringArray(R.array.time));
        spAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        timeUnit.setAdapter(spAdapter);

        // Row whose background marks a fresh result; clearAnswer and resetAll set it back to
        // plain.
        answerRow = (TableRow) rootView.findViewById(R.id.trAns);
        highlightBackground = R.drawable.apptheme_textfield_activated_holo_dark;
        plainBackground = 0;

        // The basic buttons serve system-keyboard mode and the NSKB buttons form the number pad;
        // all are registered whatever the mode, and each branch of onClick switches only on its
        // own mode's ids.
        basicCalcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
        basicClearButton = (Button) rootView.findViewById(R.id.bBasicClear);
        Button calcButton = (Button) rootView.findViewById(R.id.bNSKBCalc);
        Button clearButton = (Button) rootView.findViewById(R.id.bNSKBClear);
        Button button0 = (Button) rootView.findViewById(R.id.bNSKB0);
        Button button1 = (Button) rootView.findViewById(R.id.bNSKB1);
        Button button2 = (Button) rootView.findViewById(R.id.bNSKB2);
        Button button3 = (Button) rootView.findViewById(R.id.bNSKB3);
        Button button4 = (Button) rootView.findViewById(R.id.bNSKB4);
        Button button5 = (Button) rootView.findViewById(R.id.bNSKB5);
        Button button6 = (Button) rootView.findViewById(R.id.bNSKB6);
        Button button7 = (Button) rootView.findViewById(R.id.bNSKB7);
        Button button8 = (Button) rootView.findViewById(R.id.bNSKB8);
        Button button9 = (Button) rootView.findViewById(R.id.bNSKB9);
        Button buttonDot = (Button) rootView.findViewById(R.id.bNSKBDot);
        Button buttonBack = (Button) rootView.findViewById(R.id.bNSKBBack);
        Button buttonSign = (Button) rootView.findViewById(R.id.bNSKBSign);
        basicCalcButton.setOnClickListener(this);
        basicClearButton.setOnClickListener(this);
        calcButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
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
        buttonDot.setOnClickListener(this);
        buttonBack.setOnClickListener(this);
        buttonSign.setOnClickListener(this);

        // Fetched once so the calc methods and onCheckedChanged can build messages and headings
        // without further resource lookups.
        enterValueMessage = getString(R.string.enter_value);
        timeConstantSymbol = getString(R.string.time_constant_symbol);
        calculateLabel = getString(R.string.calculate);
        calculatorLabel = getString(R.string.calculator);

        // The pad starts hidden; updateKeyboardVisibility shows it once an option with inputs is
        // chosen.
        keyboardTable = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
        keyboardTable.setVisibility(View.GONE);
    }

    /**
     * First updates the heading for the group that fired, then sets visibility for the chosen
     * option. Main selections break out to clear both sub-groups and call resetAll, while
     * sub-selections return early and keep the typed inputs.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The group's live checked id is read rather than checkedId; it is -1 for a cleared group,
        // which skips both heading updates.
        int rgIdChecked = radioGroup.getCheckedRadioButtonId();
        // The main group's heading becomes calculatorLabel, a colon and the checked button's text.
        if ((rgIdChecked != -1) && (radioGroup.equals(calcSelectGroup))) {
            String selectedText = ((RadioButton)rootView.findViewById(rgIdChecked)).
                    getText().toString();
            calculatorText.setText(calculatorLabel + ": " + selectedText);
        } else if ((rgIdChecked != -1) && ((radioGroup.equals(closedSelectGroup)) ||
                (radioGroup.equals(openSelectGroup)))) {
            // Sub-group choices go into the calculate heading; resetAll puts back the bare label
            // whenever a main option is picked.
            String selectedText = ((RadioButton)rootView.findViewById(rgIdChecked)).
                    getText().toString();
            calculateText.setText(calculateLabel + ": " + selectedText);
        }

        switch (checkedId) {
            // Closed circuit shows its own quantity buttons, hides the open ones and every input,
            // and hides both button sets because nothing can be computed until a quantity is
            // chosen.
            case R.id.rbRlDcCalcClosedCircuit:
                currentOpenRadio.setVisibility(View.GONE);
                timeVCurrentOpenRadio.setVisibility(View.GONE);
                vDropResistorOpenRadio.setVisibility(View.GONE);
                vDropInductorOpenRadio.setVisibility(View.GONE);
                currentClosedRadio.setVisibility(View.VISIBLE);
                timeVCurrentClosedRadio.setVisibility(View.VISIBLE);
                vDropResistorClosedRadio.setVisibility(View.VISIBLE);
                vDropInductorClosedRadio.setVisibility(View.VISIBLE);
                calculateText.setVisibility(View.VISIBLE);
                inductanceLabel.setVisibility(View.GONE);
                resistanceLabel.setVisibility(View.GONE);
                voltageLabel.setVisibility(View.GONE);
                currentLabel.setVisibility(View.GONE);
                timeLabel.setVisibility(View.GONE);
                inductanceInput.setVisibility(View.GONE);
                resistanceInput.setVisibility(View.GONE);
                voltageInput.setVisibility(View.GONE);
                currentInput.setVisibility(View.GONE);
                timeInput.setVisibility(View.GONE);
                inductanceUnit.setVisibility(View.GONE);
                resistanceUnit.setVisibility(View.GONE);
                voltageUnit.setVisibility(View.GONE);
                currentUnit.setVisibility(View.GONE);
                timeUnit.setVisibility(View.GONE);
                hideKeyboardButtons();
                enterValuesText.setVisibility(View.GONE);
                break;
            // Open circuit mirrors the closed case with the two sets of quantity buttons swapped.
            case R.id.rbRlDcCalcOpenCircuit:
                currentOpenRadio.setVisibility(View.VISIBLE);
                timeVCurrentOpenRadio.setVisibility(View.VISIBLE);
                vDropResistorOpenRadio.setVisibility(View.VISIBLE);
                vDropInductorOpenRadio.setVisibility(View.VISIBLE);
                currentClosedRadio.setVisibility(View.GONE);
                timeVCurrentClosedRadio.setVisibility(View.GONE);
                vDropResistorClosedRadio.setVisibility(View.GONE);
                vDropInductorClosedRadio.setVisibility(View.GONE);
                calculateText.setVisibility(View.VISIBLE);
                inductanceLabel.setVisibility(View.GONE);
                resistanceLabel.setVisibility(View.GONE);
                voltageLabel.setVisibility(View.GONE);
                currentLabel.setVisibility(View.GONE);
                timeLabel.setVisibility(View.GONE);
                inductanceInput.setVisibility(View.GONE);
                resistanceInput.setVisibility(View.GONE);
                voltageInput.setVisibility(View.GONE);
                currentInput.setVisibility(View.GONE);
                timeInput.setVisibility(View.GONE);
                inductanceUnit.setVisibility(View.GONE);
                resistanceUnit.setVisibility(View.GONE);
                voltageUnit.setVisibility(View.GONE);
                currentUnit.setVisibility(View.GONE);
                timeUnit.setVisibility(View.GONE);
                hideKeyboardButtons();
                enterValuesText.setVisibility(View.GONE);
                break;
            // The time constant needs only L and R, so just those two inputs show, and the
            // calculate heading is hidden because this option has no sub-choice.
            case R.id.rbRlDcTimeConstant:
                currentOpenRadio.setVisibility(View.GONE);
                timeVCurrentOpenRadio.setVisibility(View.GONE);
                vDropResistorOpenRadio.setVisibility(View.GONE);
                vDropInductorOpenRadio.setVisibility(View.GONE);
                currentClosedRadio.setVisibility(View.GONE);
                timeVCurrentClosedRadio.setVisibility(View.GONE);
                vDropResistorClosedRadio.setVisibility(View.GONE);
                vDropInductorClosedRadio.setVisibility(View.GONE);
                calculateText.setVisibility(View.GONE);
                inductanceLabel.setVisibility(View.VISIBLE);
                resistanceLabel.setVisibility(View.VISIBLE);
                voltageLabel.setVisibility(View.GONE);
                currentLabel.setVisibility(View.GONE);
                timeLabel.setVisibility(View.GONE);
                inductanceInput.setVisibility(View.VISIBLE);
                resistanceInput.setVisibility(View.VISIBLE);
                voltageInput.setVisibility(View.GONE);
                currentInput.setVisibility(View.GONE);
                timeInput.setVisibility(View.GONE);
                inductanceUnit.setVisibility(View.VISIBLE);
                resistanceUnit.setVisibility(View.VISIBLE);
                voltageUnit.setVisibility(View.GONE);
                currentUnit.setVisibility(View.GONE);
                timeUnit.setVisibility(View.GONE);
                // Shows either the pad or the basic buttons, according to the keyboard preference.
                updateKeyboardVisibility();
                enterValuesText.setVisibility(View.VISIBLE);
                ansNameText.setVisibility(View.VISIBLE);
                // Focusing the first field lets the number pad type into it at once, since onClick
                // targets the focused input.
                inductanceInput.requestFocus();
                break;
            // Current and both voltage quantities, in either circuit state, take L, R, V and t;
            // the current field stays hidden.
            case R.id.rbRlDcCurrentOpen:
            case R.id.rbRlDcCurrentClosed:
            case R.id.rbRlDcVDropResistorOpen:
            case R.id.rbRlDcVDropResistorClosed:
            case R.id.rbRlDcVDropInductorOpen:
            case R.id.rbRlDcVDropInductorClosed:
                inductanceLabel.setVisibility(View.VISIBLE);
                resistanceLabel.setVisibility(View.VISIBLE);
                voltageLabel.setVisibility(View.VISIBLE);
                currentLabel.setVisibility(View.GONE);
                timeLabel.setVisibility(View.VISIBLE);
                inductanceInput.setVisibility(View.VISIBLE);
                resistanceInput.setVisibility(View.VISIBLE);
                voltageInput.setVisibility(View.VISIBLE);
                currentInput.setVisibility(View.GONE);
                timeInput.setVisibility(View.VISIBLE);
                inductanceUnit.setVisibility(View.VISIBLE);
                resistanceUnit.setVisibility(View.VISIBLE);
                voltageUnit.setVisibility(View.VISIBLE);
                currentUnit.setVisibility(View.GONE);
                timeUnit.setVisibility(View.VISIBLE);
                updateKeyboardVisibility();
                enterValuesText.setVisibility(View.VISIBLE);
                inductanceInput.requestFocus();
                // Only the answer is cleared, so values typed for one quantity carry over to
                // another picked in the same circuit state.
                clearAnswer();
                // Returning here skips the sub-group clearing below, which would uncheck the
                // button just chosen.
                return;
            case R.id.rbRlDcTimeVCurrentOpen:
            case R.id.rbRlDcTimeVCurrentClosed:
                inductanceLabel.setVisibility(View.VISIBLE);
                resistanceLabel.setVisibility(View.VISIBLE);
                voltageLabel.setVisibility(View.VISIBLE);
                currentLabel.setVisibility(View.VISIBLE);
                timeLabel.setVisibility(View.GONE);
                inductanceInput.setVisibility(View.VISIBLE);
                resistanceInput.setVisibility(View.VISIBLE);
                voltageInput.setVisibility(View.VISIBLE);
                currentInput.setVisibility(View.VISIBLE);
                timeInput.setVisibility(View.GONE);
                inductanceUnit.setVisibility(View.VISIBLE);
                resistanceUnit.setVisibility(View.VISIBLE);
                voltageUnit.setVisibility(View.VISIBLE);
                currentUnit.setVisibility(View.VISIBLE);
                timeUnit.setVisibility(View.GONE);
                updateKeyboardVisibility();
                enterValuesText.setVisibility(View.VISIBLE);
                inductanceInput.requestFocus();
                clearAnswer();
                return;
            // Any other id, including -1 for a cleared group, changes nothing.
            default:
                return;
        }

        // reset both selection groups to keep only one Radio Group selected at any time
        closedSelectGroup.setOnCheckedChangeListener(null);
        // The listener is detached around clearCheck so clearing does not call back into this
        // method, then reattached so later picks still arrive.
        closedSelectGroup.clearCheck();
        closedSelectGroup.setOnCheckedChangeListener(this);
        openSelectGroup.setOnCheckedChangeListener(null);
        openSelectGroup.clearCheck();
        openSelectGroup.setOnCheckedChangeListener(this);
        // clear input and answer fields
        resetAll();
    }

    // process clicks for "calculate" and "clear" buttons and basic
    // calculator number pad
    @Override
    public void onClick(View v) {

        // In system-keyboard mode only the basic calculate and clear buttons matter, since digits
        // come from the keyboard.
        if(useDeviceKeyboard) {
            switch (v.getId()) {
                case R.id.bBasicCalc:
                    // Closed-circuit buttons map to calcCurrentRising, calcTimeToCurrent,
                    // calcResistorVoltageRise and calcInductorVoltageDecay; open-circuit buttons
                    // map to calcCurrentDecay, calcTimeFromCurrentDecay, calcResistorVoltageDecay
                    // and calcInductorVoltageRise. A main-option change unchecks both sub-groups,
                    // so no choice from the other circuit state stays checked.
                    if(timeConstantRadio.isChecked()) {
                        calcTimeConstant();
                    }
                    if(currentClosedRadio.isChecked()) {
                        calcCurrentRising();
                    }
                    if(timeVCurrentClosedRadio.isChecked()) {
                        calcTimeToCurrent();
                    }
                    if(vDropResistorClosedRadio.isChecked()) {
                        calcResistorVoltageRise();
                    }
                    if(vDropInductorClosedRadio.isChecked()) {
                        calcInductorVoltageDecay();
                    }
                    if(currentOpenRadio.isChecked()) {
                        calcCurrentDecay();
                    }
                    if(timeVCurrentOpenRadio.isChecked()) {
                        calcTimeFromCurrentDecay();
                    }
                    if(vDropResistorOpenRadio.isChecked()) {
                        calcResistorVoltageDecay();
                    }
                    if(vDropInductorOpenRadio.isChecked()) {
                        calcInductorVoltageRise();
                    }
                    break;

                // Clear empties the fields and answer and resets the spinners, but keeps the radio
                // choices.
                case R.id.bBasicClear:
                    resetAll();
                    break;
            }
        }

        // In number-pad mode every click, calculate and clear included, first passes through the
        // digit handling below.
        if(!useDeviceKeyboard) {
            // Any exception here, such as focusedInput still being null because no field has been
            // focused, ends in the select_known_value toast.
            try {
                // Every view registered with this listener is a Button, so the cast holds; its
                // label is what a digit key appends.
                String buttonString = ((Button) v).getText().toString();

                // check which EditText view has focus
                if(currentInput.hasFocus()) {
                    // If no input has focus, focusedInput keeps its earlier value, so a pad press
                    // still edits the last field used.
                    focusedInput = currentInput;
                }
                if(inductanceInput.hasFocus()) {
                    focusedInput = inductanceInput;
                }
                if(resistanceInput.hasFocus()) {
                    focusedInput = resistanceInput;
                }
                if(timeInput.hasFocus()) {
                    focusedInput = timeInput;
                }
                if(voltageInput.hasFocus()) {
                    focusedInput = voltageInput;
                }

                Editable editableText = focusedInput.getText();
                // Digit and dot labels are appended at the end of the field, not at the cursor;
                // other labels fall through to the id switch.
                if("0123456789.".contains(buttonString)) {
                    // A second dot is refused with a short toast so the text stays one decimal
                    // number; for example "3.1" plus "." stays "3.1".
                    if(buttonString.equals(".") && editableText.toString().contains(".")) {
                        Toast.makeText(context, "'.'", Toast.LENGTH_SHORT).show();
                    } else {
                        if("0123456789.".contains(buttonString)) {
                            focusedInput.append(buttonString);
                        }
                    }
                }
                switch (v.getId()) {
                    // The pad's calculate key runs the same mapping as the basic calculate button.
                    case R.id.bNSKBCalc:
                        if(timeConstantRadio.isChecked()) {
                            calcTimeConstant();
                        }
                        if(currentClosedRadio.isChecked()) {
                            calcCurrentRising();
                        }
                        if(timeVCurrentClosedRadio.isChecked()) {
                            calcTimeToCurrent();
                        }
                        if(vDropResistorClosedRadio.isChecked()) {
                            calcResistorVoltageRise();
                        }
                        if(vDropInductorClosedRadio.isChecked()) {
                            calcInductorVoltageDecay();
                        }
                        if(currentOpenRadio.isChecked()) {
                            calcCurrentDecay();
                        }
                        if(timeVCurrentOpenRadio.isChecked()) {
                            calcTimeFromCurrentDecay();
                        }
                        if(vDropResistorOpenRadio.isChecked()) {
                            calcResistorVoltageDecay();
                        }
                        if(vDropInductorOpenRadio.isChecked()) {
                            calcInductorVoltageRise();
                        }
                        break;
                    case R.id.bNSKBClear:
                        resetAll();
                        break;

                    case R.id.bNSKBBack:
                        // Backspace removes the character just before the cursor; a cursor at 0,
                        // or -1 when the field has no selection, deletes nothing.
                        int cursorPosition = focusedInput.getSelectionStart();
                        if (editableText != null && cursorPosition > 0) {
                            editableText.delete(cursorPosition - 1, cursorPosition);
                        }
                        break;

                    case R.id.bNSKBSign:
                        // Sign toggles a leading minus, so "12" becomes "-12" and "-12" becomes
                        // "12"; an empty field or a lone "0" is left as it is.
                        String inputText = focusedInput.getText().toString();
                        int numberLength = inputText.length();
                        if (numberLength > 0) {
                            try {
                                if (!inputText.equals("0")) {
                                    if (inputText.charAt(0) == '-') {
                                        focusedInput.setText(inputText.subSequence(1, numberLength));
                                    } else {
                                        focusedInput.setText("-" + inputText);
                                    }
                                    // Places the cursor after the last character so a following
                                    // backspace removes from the end.
                                    focusedInput.setSelection(focusedInput.length());
                                }
                            } catch (IndexOutOfBoundsException e) {
                                Toast.makeText(context, "Error",
                                        Toast.LENGTH_SHORT).show();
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

    // keep the device keyboard hidden while the touched field takes focus
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The touched field takes focus, which onClick relies on to pick the pad's target, and its
        // cursor moves to the end to match the pad appending there.
        switch (v.getId()) {
            case R.id.etRlDcInductance:
                final int inputTypeInductance = inductanceInput.getInputType(); // backup original input type
                inductanceInput.setInputType(InputType.TYPE_NULL); // disable standard keyboard
                inductanceInput.onTouchEvent(event);                 // let the field handle the touch
                inductanceInput.setInputType(inputTypeInductance);    // restore input type
                inductanceInput.requestFocus();
                ((EditText)v).setSelection(((EditText)v).getText().length());
                break;
            case R.id.etRlDcResistance:
                final int inputTypeResistance = resistanceInput.getInputType(); // backup original input type
                resistanceInput.setInputType(InputType.TYPE_NULL); // disable standard keyboard
                resistanceInput.onTouchEvent(event);                 // let the field handle the touch
                resistanceInput.setInputType(inputTypeResistance);    // restore input type
                resistanceInput.requestFocus();
                ((EditText)v).setSelection(((EditText)v).getText().length());
                break;
            case R.id.etRlDcVoltage:
                final int inputTypeVoltage = voltageInput.getInputType(); // backup original input type
                voltageInput.setInputType(InputType.TYPE_NULL); // disable standard keyboard
                voltageInput.onTouchEvent(event);                 // let the field handle the touch
                voltageInput.setInputType(inputTypeVoltage);    // restore input type
                voltageInput.requestFocus();
                ((EditText)v).setSelection(((EditText)v).getText().length());
                break;
            case R.id.etRlDcCurrent:
                final int inputTypeCurrent = currentInput.getInputType(); // backup original input type
                currentInput.setInputType(InputType.TYPE_NULL); // disable standard keyboard
                currentInput.onTouchEvent(event);                 // let the field handle the touch
                currentInput.setInputType(inputTypeCurrent);    // restore input type
                currentInput.requestFocus();
                ((EditText)v).setSelection(((EditText)v).getText().length());
                break;
            case R.id.etRlDcTime:
                final int inputTypeTime = timeInput.getInputType(); // backup original input type
                timeInput.setInputType(InputType.TYPE_NULL); // disable standard keyboard
                timeInput.onTouchEvent(event);                 // let the field handle the touch
                timeInput.setInputType(inputTypeTime);    // restore input type
                timeInput.requestFocus();
                ((EditText)v).setSelection(((EditText)v).getText().length());
        }
        // The field already received the event through onTouchEvent, so returning true ends
        // handling there.
        return true; // consume touch
    }

    /**
     * Chooses between the two entry controls by useDeviceKeyboard: the pad, or the basic calculate
     * and clear buttons.
     */
    private void updateKeyboardVisibility() {
        if (useDeviceKeyboard) {
            keyboardTable.setVisibility(View.GONE);
            basicCalcButton.setVisibility(View.VISIBLE);
            basicClearButton.setVisibility(View.VISIBLE);
        }
        if (!useDeviceKeyboard) {
            keyboardTable.setVisibility(View.VISIBLE);
            basicCalcButton.setVisibility(View.GONE);
            basicClearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Used when only a circuit state is chosen; with no inputs visible there is nothing to
     * compute, so both button sets go.
     */
    private void hideKeyboardButtons() {
        keyboardTable.setVisibility(View.GONE);
        basicCalcButton.setVisibility(View.GONE);
        basicClearButton.setVisibility(View.GONE);
    }

    /**
     * Full reset after a main selection or a clear: empties the five inputs and the answer,
     * restores the bare calculate heading, removes the highlight and moves the spinners to fixed
     * positions.
     */
    private void resetAll() {
        inductanceInput.setText("");
        resistanceInput.setText("");
        voltageInput.setText("");
        currentInput.setText("");
        timeInput.setText("");
        ansNameText.setText("");
        ansValueText.setText("");
        ansSymbolText.setText("");
        calculateText.setText(calculateLabel);
        answerRow.setBackgroundResource(plainBackground);

        // reset all the spinners to their default units
        inductanceUnit.setSelection(8);
        // Positions are indexes into each string array; time position 0 is the one
        // updateTimeUnitScale maps to a scale of 1.0.
        resistanceUnit.setSelection(8);
        currentUnit.setSelection(8);
        voltageUnit.setSelection(8);
        timeUnit.setSelection(0);
    }

    /**
     * Lighter reset used when a sub-option changes or a current is out of range; inputs and units
     * stay, and only the answer and its highlight go.
     */
    private void clearAnswer() {
        ansNameText.setText("");
        ansValueText.setText("");
        ansSymbolText.setText("");
        answerRow.setBackgroundResource(plainBackground);
    }

    /**
     * Marks the row as holding a new result; each calc method ends here on success.
     */
    private void highlightAnswer() {
        answerRow.setBackgroundResource(highlightBackground);
    }

    /**
     * Time constant tau = L / R. For example, an inductance that scales to 0.01 and a resistance
     * of 100 give 0.01 / 100 = 1e-4 s. An empty or malformed field makes parseDouble throw
     * NumberFormatException, which shows the enter-value toast and leaves the previous answer
     * shown.
     */
    private void calcTimeConstant() {
        try {
            // Multipliers are read before parsing; each entered number is multiplied by its
            // selected unit's multiplier before the formula uses it.
            unitScaler = new SiPrefixMultiplier(resistanceUnit);
            resistanceScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(inductanceUnit);
            inductanceScale = unitScaler.getMultiplier();
            inductance = Double.parseDouble(inductanceInput.getText().
                    toString()) * inductanceScale;
            resistance = Double.parseDouble(resistanceInput.getText().
                    toString()) * resistanceScale;
            // Double division does not throw; a zero resistance yields an infinite or NaN value
            // that goes to the formatter as it is.
            resultValue = inductance / resistance;
            timeResult = new SiSmallPrefix(resultValue);
            answerName = timeConstantSymbol + " =";
            ansNameText.setText(answerName);
            ansValueText.setText(timeResult.signedText());
            // The unit is the formatter's prefix followed by s for seconds.
            answerText = timeResult.getPrefix() + "s";
            ansSymbolText.setText(answerText);
            highlightAnswer();
        }
        catch (NumberFormatException ex) {
            Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps the time spinner position to a multiplier: 0 gives 1, 1 gives 1e-3, 2 gives 1e-6 and 3
     * gives 1e-9. Any other position leaves timeUnitScale as it was, which is 0.0 before the first
     * match. Every method that reads the time input calls this before its try block.
     */
    private void updateTimeUnitScale() {
        if(timeUnit.getSelectedItemPosition() == 0) {// SI Units
            timeUnitScale = 1.0;
        }
        if(timeUnit.getSelectedItemPosition() == 1) {// mS
            timeUnitScale = Math.pow(10.0, -3.0);
        }
        if(timeUnit.getSelectedItemPosition() == 2) {// uS
            timeUnitScale = Math.pow(10.0, -6.0);
        }
        if(timeUnit.getSelectedItemPosition() == 3) {// nS
            timeUnitScale = Math.pow(10.0, -9.0);
        }
    }

    // calculate iL from t
    private void calcCurrentRising() {
        // Refreshed before parsing so the time spinner's present position applies to this
        // calculation.
        updateTimeUnitScale();
        try {
            unitScaler = new SiPrefixMultiplier(resistanceUnit);
            resistanceScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(inductanceUnit);
            inductanceScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(voltageUnit);
            voltageScale = unitScaler.getMultiplier();
            inductance = Double.parseDouble(inductanceInput.getText().
                    toString()) * inductanceScale;
            resistance = Double.parseDouble(resistanceInput.getText().
                    toString()) * resistanceScale;
            voltage = Double.parseDouble(voltageInput.getText().
                    toString()) * voltageScale;
            // Time does not go through SiPrefixMultiplier; its scale comes from
            // updateTimeUnitScale.
            time = Double.parseDouble(timeInput.getText().
                    toString());
            time = time * timeUnitScale; // convert to seconds
            // Closed-circuit rising current i = (V / R)(1 - e^(-R t / L)). Example: V = 12, R = 6,
            // L = 3, and 500 entered at time position 1 gives t = 0.5 s; R / L = 2, the exponent
            // is -1, e^-1 = 0.3679, so i = 2 * 0.6321 = 1.264 A.
            resultValue = (voltage / resistance) * (1 - Math.pow(eulerNumber,
                    -(resistance / inductance) * time));
            formattedResult = new SiFullPrefix(resultValue);
            answerName = "It =";
            ansNameText.setText(answerName);
            ansValueText.setText(formattedResult.signedText());
            answerText = formattedResult.getPrefix() + "A";
            ansSymbolText.setText(answerText);
            highlightAnswer();
        }
        catch (NumberFormatException ex) {
            // Every parse comes before the first setText, so a bad field leaves the answer row
            // untouched.
            Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
        }
    }

    // calculate t from It
    private void calcTimeToCurrent() {
        // Inverts the rising-current curve, t = -(L / R) ln(1 - I R / V); no time input is read,
        // so updateTimeUnitScale is not needed here.
        try {
            unitScaler = new SiPrefixMultiplier(resistanceUnit);
            resistanceScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(inductanceUnit);
            inductanceScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(voltageUnit);
            voltageScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(currentUnit);
            currentScale = unitScaler.getMultiplier();
            inductance = Double.parseDouble(inductanceInput.getText().
                    toString()) * inductanceScale;
            resistance = Double.parseDouble(resistanceInput.getText().
                    toString()) * resistanceScale;
            voltage = Double.parseDouble(voltageInput.getText().
                    toString()) * voltageScale;
            current = Double.parseDouble(currentInput.getText().
                    toString()) * currentScale;
            // The rising current only approaches V / R, so a target at or above it has no finite
            // time and is turned away before the logarithm.
            maxCurrent = voltage / resistance;
            if(current < maxCurrent) {
                // Example: V = 10, R = 10, L = 1, I = 0.5 gives I R / V = 0.5 and ln(0.5) =
                // -0.693, so t = -(0.1)(-0.693) = 0.0693 s.
                resultValue = -(inductance / resistance) * Math.log(1 -
                        (current * resistance / voltage));
                timeResult = new SiSmallPrefix(resultValue);
                answerName = "t =";
                ansNameText.setText(answerName);
                ansValueText.setText(timeResult.signedText());
                answerText = timeResult.getPrefix() + "s";
                ansSymbolText.setText(answerText);
                highlightAnswer();
            }
            else if(current >= maxCurrent) {
                // A current exactly equal to V / R is never reached, so it is refused the same way
                // and the previous answer is cleared.
                Toast.makeText(context, "It > Imax", Toast.LENGTH_LONG).show();
                clearAnswer();
            }
        }
        catch (NumberFormatException ex) {
            Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
        }
    }

    // calculate vL from t
    private void calcInductorVoltageRise() {
        updateTimeUnitScale();
        try {
            unitScaler = new SiPrefixMultiplier(resistanceUnit);
            resistanceScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(inductanceUnit);
            inductanceScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(voltageUnit);
            voltageScale = unitScaler.getMultiplier();
            inductance = Double.parseDouble(inductanceInput.getText().
                    toString()) * inductanceScale;
            resistance = Double.parseDouble(resistanceInput.getText().
                    toString()) * resistanceScale;
            voltage = Double.parseDouble(voltageInput.getText().
                    toString()) * voltageScale;
            time = Double.parseDouble(timeInput.getText().
                    toString());
            time = time * timeUnitScale; // convert to seconds
            // v = V e^(-R t / L). Example: V = 12, R / L = 2 per second and t = 0.5 s give 12 *
            // 0.3679 = 4.415 V.
            resultValue = voltage * Math.pow(eulerNumber,
                    -(resistance / inductance) * time);
            formattedResult = new SiFullPrefix(resultValue);
            answerName = "Vl =";
            ansNameText.setText(answerName);
            ansValueText.setText(formattedResult.signedText());
            answerText = formattedResult.getPrefix() + "V";
            ansSymbolText.setText(answerText);
            highlightAnswer();
        }
        catch (NumberFormatException ex) {
            Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
        }
    }

    // calculate vR from t
    private void calcResistorVoltageRise() {
        updateTimeUnitScale();
        try {
            unitScaler = new SiPrefixMultiplier(resistanceUnit);
            resistanceScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(inductanceUnit);
            inductanceScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(voltageUnit);
            voltageScale = unitScaler.getMultiplier();
            inductance = Double.parseDouble(inductanceInput.getText().
                    toString()) * inductanceScale;
            resistance = Double.parseDouble(resistanceInput.getText().
                    toString()) * resistanceScale;
            voltage = Double.parseDouble(voltageInput.getText().
                    toString()) * voltageScale;
            time = Double.parseDouble(timeInput.getText().
                    toString());
            time = time * timeUnitScale; // convert to seconds
            // Resistor voltage rises as V (1 - e^(-R t / L)), the remainder of V after the
            // inductor term at the same instant. Example: V = 12, R / L = 2 per second, t = 0.5 s
            // gives 12 * 0.6321 = 7.585 V, and 7.585 + 4.415 = 12.
            resultValue = voltage * (1 - Math.pow(eulerNumber,
                    -(resistance / inductance) * time));
            formattedResult = new SiFullPrefix(resultValue);
            answerName = "Vr =";
            ansNameText.setText(answerName);
            ansValueText.setText(formattedResult.signedText());
            answerText = formattedResult.getPrefix() + "V";
            ansSymbolText.setText(answerText);
            highlightAnswer();
        }
        catch (NumberFormatException ex) {
            Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
        }
    }

    // calculate iL from t
    private void calcCurrentDecay() {
        updateTimeUnitScale();
        try {
            unitScaler = new SiPrefixMultiplier(resistanceUnit);
            resistanceScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(inductanceUnit);
            inductanceScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(voltageUnit);
            voltageScale = unitScaler.getMultiplier();
            inductance = Double.parseDouble(inductanceInput.getText().
                    toString()) * inductanceScale;
            resistance = Double.parseDouble(resistanceInput.getText().
                    toString()) * resistanceScale;
            voltage = Double.parseDouble(voltageInput.getText().
                    toString()) * voltageScale;
            time = Double.parseDouble(timeInput.getText().
                    toString());
            time = time * timeUnitScale; // convert to seconds
            // Open-circuit current decays from V / R as i = (V / R) e^(-R t / L). Example: V = 12,
            // R = 6, L = 3, t = 0.5 s gives 2 * 0.3679 = 0.736 A.
            resultValue = (voltage / resistance) * Math.pow(eulerNumber,
                    -(resistance / inductance) * time);
            formattedResult = new SiFullPrefix(resultValue);
            answerName = "It =";
            ansNameText.setText(answerName);
            ansValueText.setText(formattedResult.signedText());
            answerText = formattedResult.getPrefix() + "A";
            ansSymbolText.setText(answerText);
            highlightAnswer();
        }
        catch (NumberFormatException ex) {
            Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
        }
    }

    // calculate t from It
    private void calcTimeFromCurrentDecay() {
        // Inverts the decay, t = -(L / R) ln(I R / V); no time input is read, so
        // updateTimeUnitScale is not called.
        try {
            unitScaler = new SiPrefixMultiplier(resistanceUnit);
            resistanceScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(inductanceUnit);
            inductanceScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(voltageUnit);
            voltageScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(currentUnit);
            currentScale = unitScaler.getMultiplier();
            inductance = Double.parseDouble(inductanceInput.getText().
                    toString()) * inductanceScale;
            resistance = Double.parseDouble(resistanceInput.getText().
                    toString()) * resistanceScale;
            voltage = Double.parseDouble(voltageInput.getText().
                    toString()) * voltageScale;
            current = Double.parseDouble(currentInput.getText().
                    toString()) * currentScale;
            maxCurrent = voltage / resistance;
            // Currents up to V / R are accepted because the decay starts from V / R. Example: V =
            // 10, R = 10, L = 1, I = 0.5 gives ln(0.5) = -0.693, so t = 0.1 * 0.693 = 0.0693 s.
            if(current <= maxCurrent) {
                resultValue = -(inductance / resistance) * Math.log(current *
                        resistance / voltage);
                timeResult = new SiSmallPrefix(resultValue);
                answerName = "t =";
                ansNameText.setText(answerName);
                ansValueText.setText(timeResult.signedText());
                answerText = timeResult.getPrefix() + "s";
                ansSymbolText.setText(answerText);
                highlightAnswer();
            }
            else if(current > maxCurrent) {
                // A current exactly equal to V / R is handled above and gives ln(1) = 0, so t is
                // 0.
                Toast.makeText(context, "It > Imax", Toast.LENGTH_LONG).show();
                clearAnswer();
            }
        }
        catch (NumberFormatException ex) {
            Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
        }
    }

    // calculate vR from t
    private void calcResistorVoltageDecay() {
        updateTimeUnitScale();
        try {
            // get multipliers for input and output values
            unitScaler = new SiPrefixMultiplier(resistanceUnit);
            resistanceScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(inductanceUnit);
            inductanceScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(voltageUnit);
            voltageScale = unitScaler.getMultiplier();
            inductance = Double.parseDouble(inductanceInput.getText().
                    toString()) * inductanceScale;
            resistance = Double.parseDouble(resistanceInput.getText().
                    toString()) * resistanceScale;
            voltage = Double.parseDouble(voltageInput.getText().
                    toString()) * voltageScale;
            time = Double.parseDouble(timeInput.getText().
                    toString());
            time = time * timeUnitScale; // convert to seconds
            // Resistor voltage in the open state is V e^(-R t / L). Example: V = 12, R / L = 2 per
            // second, t = 0.5 s gives 12 * 0.3679 = 4.415 V.
            resultValue = voltage * (Math.pow(eulerNumber, -(resistance / inductance) * time));
            formattedResult = new SiFullPrefix(resultValue);
            answerName = "Vr =";
            ansNameText.setText(answerName);
            ansValueText.setText(formattedResult.signedText());
            answerText = formattedResult.getPrefix() + "V";
            ansSymbolText.setText(answerText);
            highlightAnswer();
        }
        catch (NumberFormatException ex) {
            Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
        }
    }

    // calculate vL from t
    private void calcInductorVoltageDecay() {
        updateTimeUnitScale();
        try {
            unitScaler = new SiPrefixMultiplier(resistanceUnit);
            resistanceScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(inductanceUnit);
            inductanceScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(voltageUnit);
            voltageScale = unitScaler.getMultiplier();
            inductance = Double.parseDouble(inductanceInput.getText().
                    toString()) * inductanceScale;
            resistance = Double.parseDouble(resistanceInput.getText().
                    toString()) * resistanceScale;
            voltage = Double.parseDouble(voltageInput.getText().
                    toString()) * voltageScale;
            time = Double.parseDouble(timeInput.getText().
                    toString());
            time = time * timeUnitScale; // convert to seconds
            // v = V e^(-R t / L), labelled Vl. Example: V = 5, R = 100, L = 0.01 gives R / L =
            // 10000 per second; 100 entered at time position 2 is 1e-4 s, so the exponent is -1
            // and v = 5 * 0.3679 = 1.839 V.
            resultValue = voltage * Math.pow(eulerNumber, -(resistance /
                    inductance) * time);
            formattedResult = new SiFullPrefix(resultValue);
            answerName = "Vl =";
            ansNameText.setText(answerName);
            ansValueText.setText(formattedResult.signedText());
            answerText = formattedResult.getPrefix() + "V";
            ansSymbolText.setText(answerText);
            highlightAnswer();
        }
        catch (NumberFormatException ex) {
            // As in the other calc methods, a parse failure keeps the last answer and its
            // highlight on screen.
            Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
        }
    }
}
