/*
 * Computes impedance for series or parallel RL, RC, LC and RLC circuits from up to three typed
 * values, each scaled by the multiplier of its own prefix spinner. onCreateView inflates the
 * layout and calls initViews, which binds every view and listener, so it must run before any
 * callback. The user first picks series or parallel in designGroup, which reveals and resets
 * circuitGroup; picking a circuit there shows only the inputs that circuit needs. A calculate
 * click then reads both groups, runs the matching calc method, and writes Z with an SI prefix and
 * ohm symbol into the highlighted result row. A shared-preferences flag chooses between the device
 * keyboard with two buttons and an on-screen keypad, which onClick and onTouch drive through
 * focusedInput.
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
 * Acts as its own listener for button clicks, both radio groups and touches on the three inputs,
 * so each callback tells its sources apart by view id or group.
 */
public class ImpedanceFragment extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, View.OnTouchListener {

    /**
     * String array resource whose entries fill all three prefix spinners; SiPrefixMultiplier turns
     * the selected entry into a number.
     */
    private final int unitArrayId = R.array.resistance_range;
    /**
     * Must be a valid index in the unitArrayId array.
     */
    private final int defaultSpinnerPosition = 8; // Spinner position restored on clear

    /**
     * Scratch reader that each calc method replaces once per spinner before calling getMultiplier,
     * so it carries nothing from one calculation to the next.
     */
    private SiPrefixMultiplier spinnerReader;
    private Spinner spinnerR;// Resistors
    /**
     * Multiplier read from spinnerR at calculation time; resistance is the typed value times this,
     * so an entry of 2.2 with a multiplier of 1000 becomes 2200.
     */
    private double resistanceScale; // Resistors
    private double resistance; // Accounts for SI scaling

    private Spinner spinnerXc;// Capacitive reactance
    private double reactanceCScale; // Capacitive reactance
    private double reactanceC;// Accounts for SI scaling

    private Spinner spinnerXl;// Inductive reactance
    private double reactanceLScale; // Inductive reactance
    private double reactanceL;// Accounts for SI scaling

    /**
     * Result of the latest calc method in ohms. With positive inputs only the two LC formulas can
     * give a negative value, and that value is passed on to SiFullPrefix for display.
     */
    private double impedance; // Parallel and series
    /**
     * Wraps impedance so the display takes a scaled number from signedText and the matching prefix
     * from getPrefix.
     */
    private SiFullPrefix impedanceResult;

    private String calculatorLabel; // Saved as string resource for localization
    private String calculateLabel;
    /**
     * Toast text shown by every calc method when a visible field cannot be parsed, which includes
     * an empty field.
     */
    private String enterAllFieldsMessage;

    private String ohmSymbol; // Ohm-Ω symbol
    private String resultPrefix; // Label shown before the answer
    private String resultText; // The SI prefix + ohm symbol combined

    /**
     * circuitLabel and designLabel echo the chosen circuit and design above their radio groups.
     */
    private TextView circuitLabel;
    private TextView designLabel;

    private TextView resultNameView; // Display strings as answer
    private TextView resultValueView;
    private TextView resultSymbolView;

    private TextView resistorLabel; // Input strings left hand side (LHS)
    private EditText resistorInput;

    private TextView reactanceCLabel; // Input strings left hand side (LHS)
    private EditText reactanceCInput;

    private TextView reactanceLLabel; // Input strings left hand side (LHS)
    private EditText reactanceLInput;

    private TextView enterValuesHint;

    private RadioGroup designGroup; // Series or parallel design
    private RadioGroup circuitGroup; // Used for calculating configuration

    /**
     * Read by onClick to choose between the series and parallel formulas; one of the two must be
     * checked for any calculation to run.
     */
    private RadioButton seriesRadio;
    private RadioButton parallelRadio;

    /**
     * Circuit choices; together with a design button they select one of eight calc methods in
     * onClick.
     */
    private RadioButton rlRadio;
    private RadioButton rcRadio;
    private RadioButton lcRadio;
    private RadioButton rlcRadio;

    /**
     * Input that keypad presses edit. onClick sets it from whichever of the three inputs has focus
     * and leaves it unchanged when none has, so it stays null until an input first gets focus in
     * keypad mode.
     */
    private EditText focusedInput; // Focused editText

    private Context context;

    /**
     * Read once in initViews with a default of true; decides whether touch listeners are attached
     * and which set of controls updateKeyboardVisibility shows.
     */
    private boolean useDeviceKeyboard; // Preference set to use device's number keyboard

    /**
     * Inflated layout set in onCreateView; initViews and onCheckedChanged look views up in it.
     */
    private View rootView;

    private Button calcButton; // Buttons used with the device keyboard
    private Button clearButton;

    private TableLayout numberKeyboard; // Custom on screen keypad
    private TableRow resultRow;
    /**
     * Drawable ids passed to setBackgroundResource on resultRow; defaultBackground is 0, which
     * removes the background rather than naming a drawable.
     */
    private int activatedBackground;
    private int defaultBackground;

    /**
     * Empties the three inputs and the result, returns every spinner to defaultSpinnerPosition and
     * removes the result highlight. It does not touch the radio groups or field visibility, so the
     * current circuit stays selected.
     */
    private void clearInputs() {

        resistorInput.setText("");
        reactanceCInput.setText("");
        reactanceLInput.setText("");
        spinnerR.setSelection(defaultSpinnerPosition);
        spinnerXc.setSelection(defaultSpinnerPosition);
        spinnerXl.setSelection(defaultSpinnerPosition);
        resultNameView.setText("");
        resultValueView.setText("");
        resultSymbolView.setText("");
        resultRow.setBackgroundResource(defaultBackground);
    }

    /**
     * Marks the result row as holding a fresh answer; clearInputs undoes this.
     */
    private void highlightResultRow() {
        resultRow.setBackgroundResource(activatedBackground);
    }

    /**
     * Hides the keypad and the device-keyboard buttons together, used while no circuit is chosen
     * so no calculate control is shown.
     */
    private void hideNumberKeyboard() {

        numberKeyboard.setVisibility(View.GONE);
        calcButton.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
    }

    private void initViews() {

        // Preferences are read through the activity, so this needs the fragment to be attached,
        // which holds when it is called from onCreateView.
        SharedPreferences prefs = getActivity()
                .getSharedPreferences("sharedPrefs",
                        Context.MODE_PRIVATE);
        useDeviceKeyboard = prefs.getBoolean("useDeviceKeyboard", true);

        // Kept for the spinner adapters and the keypad toasts.
        context = getActivity();

        designLabel = (TextView) rootView.findViewById(R.id.tvImpedanceSelDes);
        circuitLabel = (TextView) rootView.findViewById(R.id.tvImpedanceSelCir);
        resistorLabel = (TextView) rootView.findViewById(R.id.tvImpedanceR);
        reactanceLLabel = (TextView) rootView.findViewById(R.id.tvImpedanceXL);
        reactanceCLabel = (TextView) rootView.findViewById(R.id.tvImpedanceXC);
        resultNameView = (TextView) rootView.findViewById(R.id.tvImpedanceAnsName);
        resultValueView = (TextView) rootView.findViewById(R.id.tvImpedanceAnsValue);
        resultSymbolView = (TextView) rootView.findViewById(R.id.tvImpedanceAnsSymbol);
        enterValuesHint = (TextView) rootView.findViewById(R.id.tvImpedanceEnterValues);

        designGroup = (RadioGroup) rootView.findViewById(R.id.rGImpDesign);
        circuitGroup = (RadioGroup) rootView.findViewById(R.id.rGImpCircuit);

        // Both groups report to the same onCheckedChanged, which tells them apart by group and by
        // checked id.
        designGroup.setOnCheckedChangeListener(this); // Listener is "this"
        circuitGroup.setOnCheckedChangeListener(this); // Listener is "this"

        seriesRadio = (RadioButton) rootView.findViewById(R.id.rbImpSeries);
        parallelRadio = (RadioButton) rootView.findViewById(R.id.rbImpParallel);

        // Hidden until user selects series or parallel
        rlRadio = (RadioButton) rootView.findViewById(R.id.rbImpRL);
        rcRadio = (RadioButton) rootView.findViewById(R.id.rbImpRC);
        lcRadio = (RadioButton) rootView.findViewById(R.id.rbImpLC);
        rlcRadio = (RadioButton) rootView.findViewById(R.id.rbImpRLC);

        // Set extra configurations invisible first
        rlRadio.setVisibility(View.GONE);
        rcRadio.setVisibility(View.GONE);
        lcRadio.setVisibility(View.GONE);
        rlcRadio.setVisibility(View.GONE);

        // These three inputs are the only sources of numbers for the calc methods.
        resistorInput = (EditText) rootView.findViewById(R.id.etImpedanceR);
        reactanceCInput = (EditText) rootView.findViewById(R.id.etImpedanceXC);
        reactanceLInput = (EditText) rootView.findViewById(R.id.etImpedanceXL);

        // Touch listeners are attached only in keypad mode; with the device keyboard the inputs
        // keep normal touch handling and onTouch is never called.
        if (!useDeviceKeyboard) {
            resistorInput.setOnTouchListener(this); // Listener is "this", controls NSKB input
            reactanceCInput.setOnTouchListener(this); // Listener is "this", controls NSKB input
            reactanceLInput.setOnTouchListener(this); // Listener is "this", controls NSKB input
        }

        // ArrayAdapter with SI prefix spinners for user selections
        spinnerR = (Spinner) rootView.findViewById(R.id.spImpedanceR);
        spinnerXc = (Spinner) rootView.findViewById(R.id.spImpedanceXC);
        spinnerXl = (Spinner) rootView.findViewById(R.id.spImpedanceXL);

        // Each spinner gets its own adapter over the same array, so their selections are
        // independent; the two layouts set the closed and dropdown item look.
        ArrayAdapter<CharSequence> resistorSpinnerArrayAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_text_item, getResources().getStringArray(unitArrayId));
        resistorSpinnerArrayAdapter  // Custom resistor spinner layouts
                .setDropDownViewResource(R.layout.spinner_list_item);
        spinnerR.setAdapter(resistorSpinnerArrayAdapter);

        ArrayAdapter<CharSequence> reactanceCSpinnerArrayAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_text_item, getResources().getStringArray(unitArrayId));
        reactanceCSpinnerArrayAdapter  // Custom resistor spinner layouts
                .setDropDownViewResource(R.layout.spinner_list_item);
        spinnerXc.setAdapter(reactanceCSpinnerArrayAdapter);

        ArrayAdapter<CharSequence> reactanceLSpinnerArrayAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_text_item, getResources().getStringArray(unitArrayId));
        reactanceLSpinnerArrayAdapter  // Custom resistor spinner layouts
                .setDropDownViewResource(R.layout.spinner_list_item);
        spinnerXl.setAdapter(reactanceLSpinnerArrayAdapter);

        resultRow = (TableRow) rootView.findViewById(R.id.trAns);
        activatedBackground = R.drawable.apptheme_textfield_activated_holo_dark;
        defaultBackground = 0;

        // Both sets of calculate and clear buttons and all keypad keys share onClick; which set
        // responds is decided there by useDeviceKeyboard.
        calcButton = (Button) rootView.findViewById(R.id.bBasicCalc); // Device keyboard
        clearButton = (Button) rootView.findViewById(R.id.bBasicClear);
        Button nSKBSolveButton = (Button) rootView.findViewById(R.id.bNSKBCalc); // Custom num keyboard
        Button nSKBClearButton = (Button) rootView.findViewById(R.id.bNSKBClear);
        Button nSKB0 = (Button) rootView.findViewById(R.id.bNSKB0);
        Button nSKB1 = (Button) rootView.findViewById(R.id.bNSKB1);
        Button nSKB2 = (Button) rootView.findViewById(R.id.bNSKB2);
        Button nSKB3 = (Button) rootView.findViewById(R.id.bNSKB3);
        Button nSKB4 = (Button) rootView.findViewById(R.id.bNSKB4);
        Button nSKB5 = (Button) rootView.findViewById(R.id.bNSKB5);
        Button nSKB6 = (Button) rootView.findViewById(R.id.bNSKB6);
        Button nSKB7 = (Button) rootView.findViewById(R.id.bNSKB7);
        Button nSKB8 = (Button) rootView.findViewById(R.id.bNSKB8);
        Button nSKB9 = (Button) rootView.findViewById(R.id.bNSKB9);
        Button nSKBDot = (Button) rootView.findViewById(R.id.bNSKBDot);
        Button nSKBBack = (Button) rootView.findViewById(R.id.bNSKBBack);
        Button nSKBSign = (Button) rootView.findViewById(R.id.bNSKBSign);

        calcButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        nSKBSolveButton.setOnClickListener(this);
        nSKBClearButton.setOnClickListener(this);
        nSKB0.setOnClickListener(this);
        nSKB1.setOnClickListener(this);
        nSKB2.setOnClickListener(this);
        nSKB3.setOnClickListener(this);
        nSKB4.setOnClickListener(this);
        nSKB5.setOnClickListener(this);
        nSKB6.setOnClickListener(this);
        nSKB7.setOnClickListener(this);
        nSKB8.setOnClickListener(this);
        nSKB9.setOnClickListener(this);
        nSKBDot.setOnClickListener(this);
        nSKBBack.setOnClickListener(this);
        nSKBSign.setOnClickListener(this);

        // Strings are loaded once here, so later label and toast text follows the locale in effect
        // when the view was created.
        ohmSymbol = getString(R.string.ohm_symbol);
        calculatorLabel = getString(R.string.calculator);
        calculateLabel = getString(R.string.calculate);
        enterAllFieldsMessage = getString(R.string.enter_all_fields);

        // Custom on screen keyboard initialization, hidden until user needs it
        numberKeyboard = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
        numberKeyboard.setVisibility(View.GONE);
    }


    /**
     * Parallel LC: Z = XC*XL/(XL-XC). With XC=4 and XL=10 that is 40/6 ≈ 6.667; with XL=4 and
     * XC=10 it is 40/-6 ≈ -6.667. Equal reactances make the denominator 0, and double division
     * then gives an infinite value, or NaN when both are 0, instead of throwing.
     */
    private void calcParallelXcXl() {
        try {
            // Multipliers are read before any parsing, so the scale fields are updated even when a
            // parse then fails.
            spinnerReader = new SiPrefixMultiplier(spinnerXc);
            reactanceCScale = spinnerReader.getMultiplier();
            spinnerReader = new SiPrefixMultiplier(spinnerXl);
            reactanceLScale = spinnerReader.getMultiplier();

            // An empty or non-numeric field makes parseDouble throw NumberFormatException, which
            // skips every display step and shows the toast, leaving the previous result on screen.
            reactanceC = Double.parseDouble(reactanceCInput.getText().toString());
            reactanceC *= reactanceCScale;
            reactanceL = Double.parseDouble(reactanceLInput.getText().toString());
            reactanceL *= reactanceLScale;
            impedance = (reactanceC * reactanceL)
                    / (reactanceL - reactanceC);
            // Value and prefix both come from the same SiFullPrefix object, so the number shown
            // and the unit beside it always agree in scale.
            impedanceResult = new SiFullPrefix(impedance);
            resultPrefix = "Z =";
            resultNameView.setText(resultPrefix);
            resultValueView.setText(impedanceResult.signedText());
            resultText = impedanceResult.getPrefix() + ohmSymbol;
            resultSymbolView.setText(resultText);
            highlightResultRow();

        } catch (NumberFormatException e) {
            Toast toast = Toast.makeText(getActivity().getApplicationContext(),
                    enterAllFieldsMessage, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Parallel RC: Z = R*XC/sqrt(R²+XC²). With R=3 and XC=4 that is 12/sqrt(25) = 2.4. Both zero
     * gives 0/0, which is NaN.
     */
    private void calcParallelRXc() {
        try {
            spinnerReader = new SiPrefixMultiplier(spinnerR);
            resistanceScale = spinnerReader.getMultiplier();
            spinnerReader = new SiPrefixMultiplier(spinnerXc);
            reactanceCScale = spinnerReader.getMultiplier();
            resistance = Double.parseDouble(resistorInput.getText().toString());
            resistance *= resistanceScale;
            reactanceC = Double.parseDouble(reactanceCInput.getText().toString());
            reactanceC *= reactanceCScale;
            impedance = (reactanceC * resistance)
                    / Math.sqrt(Math.pow(resistance, 2) + Math.pow(reactanceC, 2));
            impedanceResult = new SiFullPrefix(impedance);
            resultPrefix = "Z =";
            resultNameView.setText(resultPrefix);
            resultValueView.setText(impedanceResult.signedText());
            resultText = impedanceResult.getPrefix() + ohmSymbol;
            resultSymbolView.setText(resultText);
            highlightResultRow();

        } catch (NumberFormatException e) {
            Toast toast = Toast.makeText(getActivity().getApplicationContext(),
                    enterAllFieldsMessage, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Parallel RLC: Z = R*XC*XL/sqrt(XL²*XC² + R²*(XL-XC)²). With R=5, XC=3, XL=4 the root is
     * sqrt(144+25) = 13, so Z = 60/13 ≈ 4.615. When XL equals XC the second term vanishes and, for
     * positive inputs, Z reduces to R.
     */
    private void calcParallelRXcXl() {
        try {
            spinnerReader = new SiPrefixMultiplier(spinnerR);
            resistanceScale = spinnerReader.getMultiplier();
            spinnerReader = new SiPrefixMultiplier(spinnerXc);
            reactanceCScale = spinnerReader.getMultiplier();
            spinnerReader = new SiPrefixMultiplier(spinnerXl);
            reactanceLScale = spinnerReader.getMultiplier();
            // Fields are parsed in the order R, XL, XC; the first one that fails throws, and the
            // rest are not read.
            resistance = Double.parseDouble(resistorInput.getText().toString());
            resistance *= resistanceScale;
            reactanceL = Double.parseDouble(reactanceLInput.getText().toString());
            reactanceL *= reactanceLScale;
            reactanceC = Double.parseDouble(reactanceCInput.getText().toString());
            reactanceC *= reactanceCScale;
            impedance = (resistance * reactanceC * reactanceL)
                    / Math.sqrt((Math.pow(reactanceL, 2) * Math.pow(reactanceC, 2))
                    + (Math.pow(resistance, 2)) * Math.pow(reactanceL - reactanceC, 2));
            impedanceResult = new SiFullPrefix(impedance);
            resultPrefix = "Z =";
            resultNameView.setText(resultPrefix);
            resultValueView.setText(impedanceResult.signedText());
            resultText = impedanceResult.getPrefix() + ohmSymbol;
            resultSymbolView.setText(resultText);
            highlightResultRow();

        } catch (NumberFormatException e) {
            Toast toast = Toast.makeText(getActivity().getApplicationContext(),
                    enterAllFieldsMessage, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Parallel RL: Z = R*XL/sqrt(R²+XL²). R=3 and XL=4 give 12/5 = 2.4; for positive inputs the
     * result is always below the smaller of R and XL.
     */
    private void calcParallelRXl() {
        try {
            spinnerReader = new SiPrefixMultiplier(spinnerR);
            resistanceScale = spinnerReader.getMultiplier();
            spinnerReader = new SiPrefixMultiplier(spinnerXl);
            reactanceLScale = spinnerReader.getMultiplier();
            resistance = Double.parseDouble(resistorInput.getText().toString());
            resistance *= resistanceScale;
            reactanceL = Double.parseDouble(reactanceLInput.getText().toString());
            reactanceL *= reactanceLScale;
            impedance = (resistance * reactanceL)
                    / Math.sqrt(Math.pow(resistance, 2) + Math.pow(reactanceL, 2));
            impedanceResult = new SiFullPrefix(impedance);
            resultPrefix = "Z =";
            resultNameView.setText(resultPrefix);
            resultValueView.setText(impedanceResult.signedText());
            resultText = impedanceResult.getPrefix() + ohmSymbol;
            resultSymbolView.setText(resultText);
            highlightResultRow();

        } catch (NumberFormatException e) {
            Toast toast = Toast.makeText(getActivity().getApplicationContext(),
                    enterAllFieldsMessage, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Series LC: Z = XL - XC with no square root, so the sign survives. XL=10 and XC=4 give 6,
     * XL=4 and XC=10 give -6, and equal reactances give 0.
     */
    private void calcSeriesXcXl() {
        try {
            spinnerReader = new SiPrefixMultiplier(spinnerXc);
            reactanceCScale = spinnerReader.getMultiplier();
            spinnerReader = new SiPrefixMultiplier(spinnerXl);
            reactanceLScale = spinnerReader.getMultiplier();

            reactanceC = Double.parseDouble(reactanceCInput.getText().toString());
            reactanceC *= reactanceCScale;
            reactanceL = Double.parseDouble(reactanceLInput.getText().toString());
            reactanceL *= reactanceLScale;
            impedance = reactanceL - reactanceC;
            impedanceResult = new SiFullPrefix(impedance);
            resultPrefix = "Z =";
            resultNameView.setText(resultPrefix);
            resultValueView.setText(impedanceResult.signedText());
            resultText = impedanceResult.getPrefix() + ohmSymbol;
            resultSymbolView.setText(resultText);
            highlightResultRow();

        } catch (NumberFormatException e) {
            Toast toast = Toast.makeText(getActivity().getApplicationContext(),
                    enterAllFieldsMessage, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Series RC: Z = sqrt(R²+XC²), so R=3 and XC=4 give 5. Both terms are squared, so the result
     * is never negative even if an input was made negative with the sign key.
     */
    private void calcSeriesRXc() {
        try {
            spinnerReader = new SiPrefixMultiplier(spinnerR);
            resistanceScale = spinnerReader.getMultiplier();
            spinnerReader = new SiPrefixMultiplier(spinnerXc);
            reactanceCScale = spinnerReader.getMultiplier();
            resistance = Double.parseDouble(resistorInput.getText().toString());
            resistance *= resistanceScale;
            reactanceC = Double.parseDouble(reactanceCInput.getText().toString());
            reactanceC *= reactanceCScale;
            impedance = Math.sqrt(Math.pow(resistance, 2) + (Math.pow(reactanceC, 2)));
            impedanceResult = new SiFullPrefix(impedance);
            resultPrefix = "Z =";
            resultNameView.setText(resultPrefix);
            resultValueView.setText(impedanceResult.signedText());
            resultText = impedanceResult.getPrefix() + ohmSymbol;
            resultSymbolView.setText(resultText);
            highlightResultRow();

        } catch (NumberFormatException e) {
            Toast toast = Toast.makeText(getActivity().getApplicationContext(),
                    enterAllFieldsMessage, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Series RLC: Z = sqrt(R² + (XL-XC)²). With R=3, XL=10, XC=6 that is sqrt(9+16) = 5. When XL
     * equals XC the reactances cancel and Z equals |R|.
     */
    private void calcSeriesRXcXl() {
        try {
            spinnerReader = new SiPrefixMultiplier(spinnerR);
            resistanceScale = spinnerReader.getMultiplier();
            spinnerReader = new SiPrefixMultiplier(spinnerXc);
            reactanceCScale = spinnerReader.getMultiplier();
            spinnerReader = new SiPrefixMultiplier(spinnerXl);
            reactanceLScale = spinnerReader.getMultiplier();
            resistance = Double.parseDouble(resistorInput.getText().toString());
            resistance *= resistanceScale;
            reactanceL = Double.parseDouble(reactanceLInput.getText().toString());
            reactanceL *= reactanceLScale;
            reactanceC = Double.parseDouble(reactanceCInput.getText().toString());
            reactanceC *= reactanceCScale;
            impedance = Math.sqrt(Math.pow(resistance, 2) + (Math.pow(reactanceL - reactanceC, 2)));
            impedanceResult = new SiFullPrefix(impedance);
            resultPrefix = "Z =";
            resultNameView.setText(resultPrefix);
            resultValueView.setText(impedanceResult.signedText());
            resultText = impedanceResult.getPrefix() + ohmSymbol;
            resultSymbolView.setText(resultText);
            highlightResultRow();

        } catch (NumberFormatException e) {
            Toast toast = Toast.makeText(getActivity().getApplicationContext(),
                    enterAllFieldsMessage, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Series RL: Z = sqrt(R²+XL²). R=3 and XL=4 give 5, and with a multiplier of 1000 on both
     * spinners the same entries give 5000.
     */
    private void calcSeriesRXl() {
        try {
            spinnerReader = new SiPrefixMultiplier(spinnerR);
            resistanceScale = spinnerReader.getMultiplier();
            spinnerReader = new SiPrefixMultiplier(spinnerXl);
            reactanceLScale = spinnerReader.getMultiplier();
            resistance = Double.parseDouble(resistorInput.getText().toString());
            resistance *= resistanceScale;
            reactanceL = Double.parseDouble(reactanceLInput.getText().toString());
            reactanceL *= reactanceLScale;
            impedance = Math.sqrt(Math.pow(resistance, 2) + (Math.pow(reactanceL, 2)));
            impedanceResult = new SiFullPrefix(impedance);
            resultPrefix = "Z =";
            resultNameView.setText(resultPrefix);
            resultValueView.setText(impedanceResult.signedText());
            resultText = impedanceResult.getPrefix() + ohmSymbol;
            resultSymbolView.setText(resultText);
            highlightResultRow();
        } catch (NumberFormatException e) {
            Toast toast = Toast.makeText(getActivity().getApplicationContext(),
                    enterAllFieldsMessage, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Shows exactly one input method for the stored preference: the keypad alone, or the
     * device-keyboard calculate and clear buttons. It is called each time a circuit is picked,
     * after hideNumberKeyboard may have hidden both.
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

    // Listen for RadioButton selections
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        // Reads the group's current check rather than checkedId; after clearCheck it is -1, which
        // skips both label updates.
        int radioButtonID = radioGroup.getCheckedRadioButtonId();

        // The label updates run before the switch, so on a design change circuitLabel is left
        // alone here and then reset to calculateLabel by the series/parallel case.
        if (radioButtonID != -1 && radioGroup.equals(circuitGroup)) {
            // Show the selected circuit in the label
            RadioButton radioButton = (RadioButton) rootView.findViewById(radioButtonID);
            String radioButtonLabel = radioButton.getText().toString();
            radioButtonLabel = calculatorLabel + ": " + radioButtonLabel;
            circuitLabel.setText(radioButtonLabel);

        }

        if (radioButtonID != -1 && radioGroup.equals(designGroup)) {
            // Show the selected design in the label
            RadioButton radioButton = (RadioButton) rootView.findViewById(radioButtonID);
            String radioButtonLabel = radioButton.getText().toString();
            radioButtonLabel = calculateLabel + ": " + radioButtonLabel;
            designLabel.setText(radioButtonLabel);
        }

        // checkedId is the id just checked in either group. Both groups share this one switch, so
        // their button ids must stay distinct.
        switch (checkedId) {
            // Changing design resets the form: circuit choices appear, inputs, keypad and hint are
            // hidden, values are cleared and the circuit selection is dropped, so a circuit must
            // be picked again before calculating.
            case R.id.rbImpSeries:
            case R.id.rbImpParallel:

                // Make configurations visible after series or parallel is selected
                rlRadio.setVisibility(View.VISIBLE);
                rcRadio.setVisibility(View.VISIBLE);
                lcRadio.setVisibility(View.VISIBLE);
                rlcRadio.setVisibility(View.VISIBLE);

                circuitLabel.setVisibility(View.VISIBLE);
                circuitLabel.setText(calculateLabel);

                // Hide all input fields until user selects circuit configuration
                resistorLabel.setVisibility(View.INVISIBLE);
                resistorInput.setVisibility(View.INVISIBLE);
                spinnerR.setVisibility(View.INVISIBLE);
                reactanceLLabel.setVisibility(View.INVISIBLE);
                reactanceLInput.setVisibility(View.INVISIBLE);
                spinnerXl.setVisibility(View.INVISIBLE);
                reactanceCLabel.setVisibility(View.INVISIBLE);
                reactanceCInput.setVisibility(View.INVISIBLE);
                spinnerXc.setVisibility(View.INVISIBLE);
                hideNumberKeyboard();
                enterValuesHint.setVisibility(View.GONE);

                clearInputs();
                // Reset group to allow selection of new category from list
                // Suppress listener while clearing
                circuitGroup.setOnCheckedChangeListener(null);
                circuitGroup.clearCheck();
                // Put listener back
                circuitGroup.setOnCheckedChangeListener(this);
                break;

            // Each circuit case shows the rows it needs, removes the others with GONE, shows the
            // chosen input method and the hint, focuses the first visible field, and clears old
            // values and the result.
            case R.id.rbImpRL:

                resistorLabel.setVisibility(View.VISIBLE);
                resistorInput.setVisibility(View.VISIBLE);
                spinnerR.setVisibility(View.VISIBLE);
                reactanceLLabel.setVisibility(View.VISIBLE);
                reactanceLInput.setVisibility(View.VISIBLE);
                spinnerXl.setVisibility(View.VISIBLE);
                reactanceCLabel.setVisibility(View.GONE);
                reactanceCInput.setVisibility(View.GONE);
                spinnerXc.setVisibility(View.GONE);

                updateKeyboardVisibility();

                enterValuesHint.setVisibility(View.VISIBLE);

                // Focus decides which field the keypad edits, because onClick takes focusedInput
                // from whichever input has focus.
                resistorInput.requestFocus();
                clearInputs();
                break;

            case R.id.rbImpRC:

                resistorLabel.setVisibility(View.VISIBLE);
                resistorInput.setVisibility(View.VISIBLE);
                spinnerR.setVisibility(View.VISIBLE);
                reactanceLLabel.setVisibility(View.GONE);
                reactanceLInput.setVisibility(View.GONE);
                spinnerXl.setVisibility(View.GONE);
                reactanceCLabel.setVisibility(View.VISIBLE);
                reactanceCInput.setVisibility(View.VISIBLE);
                spinnerXc.setVisibility(View.VISIBLE);

                updateKeyboardVisibility();

                enterValuesHint.setVisibility(View.VISIBLE);

                resistorInput.requestFocus();
                clearInputs();
                break;

            // LC has no resistor row, so focus goes to the inductive reactance field instead.
            case R.id.rbImpLC:

                resistorLabel.setVisibility(View.GONE);
                resistorInput.setVisibility(View.GONE);
                spinnerR.setVisibility(View.GONE);
                reactanceLLabel.setVisibility(View.VISIBLE);
                reactanceLInput.setVisibility(View.VISIBLE);
                spinnerXl.setVisibility(View.VISIBLE);
                reactanceCLabel.setVisibility(View.VISIBLE);
                reactanceCInput.setVisibility(View.VISIBLE);
                spinnerXc.setVisibility(View.VISIBLE);

                updateKeyboardVisibility();

                enterValuesHint.setVisibility(View.VISIBLE);

                reactanceLInput.requestFocus();
                clearInputs();
                break;

            case R.id.rbImpRLC:

                resistorLabel.setVisibility(View.VISIBLE);
                resistorInput.setVisibility(View.VISIBLE);
                spinnerR.setVisibility(View.VISIBLE);
                reactanceLLabel.setVisibility(View.VISIBLE);
                reactanceLInput.setVisibility(View.VISIBLE);
                spinnerXl.setVisibility(View.VISIBLE);
                reactanceCLabel.setVisibility(View.VISIBLE);
                reactanceCInput.setVisibility(View.VISIBLE);
                spinnerXc.setVisibility(View.VISIBLE);

                updateKeyboardVisibility();

                enterValuesHint.setVisibility(View.VISIBLE);

                resistorInput.requestFocus();
                clearInputs();
                break;

            // Any id not handled above, including -1 when a group is cleared with its listener
            // attached, changes nothing more.
            default:
                return;
        }
    }

    /**
     * Handles both input modes, and only the block for the current useDeviceKeyboard value runs,
     * so keypad keys do nothing in device-keyboard mode and the basic buttons do nothing in keypad
     * mode.
     */
    @Override
    public void onClick(View view) {

        if (useDeviceKeyboard) {

            switch (view.getId()) {

                case R.id.bBasicCalc:

                    // Each group holds at most one check, so at most one of these eight pairs
                    // matches and at most one calc method runs; with no circuit chosen none does.
                    // The non-short-circuit & evaluates both sides but gives the same result as
                    // &&.
                    if ((seriesRadio.isChecked() & rlRadio.isChecked())) {
                        calcSeriesRXl();
                    }

                    if ((seriesRadio.isChecked() & rcRadio.isChecked())) {
                        calcSeriesRXc();
                    }

                    if ((seriesRadio.isChecked() & lcRadio.isChecked())) {
                        calcSeriesXcXl();
                    }

                    if ((seriesRadio.isChecked() & rlcRadio.isChecked())) {
                        calcSeriesRXcXl();
                    }

                    if ((parallelRadio.isChecked() & rlRadio.isChecked())) {
                        calcParallelRXl();
                    }

                    if ((parallelRadio.isChecked() & rcRadio.isChecked())) {
                        calcParallelRXc();
                    }

                    if ((parallelRadio.isChecked() & lcRadio.isChecked())) {
                        calcParallelXcXl();
                    }

                    if ((parallelRadio.isChecked() & rlcRadio.isChecked())) {
                        calcParallelRXcXl();
                    }
                    break;

                case R.id.bBasicClear: // Device keyboard

                    clearInputs();
                    break;

            }
        }

        if (!useDeviceKeyboard)

        {
            // Any exception in keypad handling ends in the select_known_value toast; the usual
            // case is focusedInput still being null because no input has had focus yet.
            try {

                String buttonLabel = ((Button) view).getText().toString();

                // Only one view can hold focus, so at most one of these three assignments happens
                // per click.
                if (resistorInput.hasFocus()) {
                    focusedInput = resistorInput;
                }

                if (reactanceCInput.hasFocus()) {
                    focusedInput = reactanceCInput;
                }

                if (reactanceLInput.hasFocus()) {
                    focusedInput = reactanceLInput;
                }

                Editable editable = focusedInput.getText();

                // contains tests for a substring, so a single digit or a dot passes. A second dot
                // in the same field is refused with a short toast instead of being appended.
                if ("0123456789.".contains(buttonLabel)) {

                    if (buttonLabel.equals(".") &&
                            editable.toString().contains(".")) {

                        Toast toast = Toast.makeText(context,
                                "'.'",
                                Toast.LENGTH_SHORT);
                        toast.show();

                    } else if ("0123456789.".contains(buttonLabel)) {
                        focusedInput.append(buttonLabel);

                    }
                }


                // Digit handling above runs first for every key; this switch then handles the
                // command keys by id, and digit keys pass through it without a match.
                switch (view.getId()) {

                    case R.id.bNSKBCalc: // Custom NSKB
                        if ((seriesRadio.isChecked() & rlRadio.isChecked())) {
                            calcSeriesRXl();
                        }

                        if ((seriesRadio.isChecked() & rcRadio.isChecked())) {
                            calcSeriesRXc();
                        }

                        if ((seriesRadio.isChecked() & lcRadio.isChecked())) {
                            calcSeriesXcXl();
                        }

                        if ((seriesRadio.isChecked() & rlcRadio.isChecked())) {
                            calcSeriesRXcXl();
                        }

                        if ((parallelRadio.isChecked() & rlRadio.isChecked())) {
                            calcParallelRXl();
                        }

                        if ((parallelRadio.isChecked() & rcRadio.isChecked())) {
                            calcParallelRXc();
                        }

                        if ((parallelRadio.isChecked() & lcRadio.isChecked())) {
                            calcParallelXcXl();
                        }

                        if ((parallelRadio.isChecked() & rlcRadio.isChecked())) {
                            calcParallelRXcXl();
                        }
                        break;

                    case R.id.bNSKBClear: // Custom NSKB
                        clearInputs();
                        break;

                    // Deletes the character just before the selection start; at position 0 nothing
                    // happens. onTouch puts the cursor at the end, so after a tap this removes the
                    // last character.
                    case R.id.bNSKBBack:
                        int startSelection = focusedInput.getSelectionStart();
                        if (editable != null && startSelection > 0)
                            editable.delete(startSelection - 1, startSelection);
                        break;


                    // Toggles a leading minus: "12" becomes "-12" and "-12" becomes "12". Empty
                    // text and exactly "0" are left unchanged, and after a toggle the cursor is
                    // put at the end.
                    case R.id.bNSKBSign: // Sign toggle
                        String currentValue = focusedInput.getText().toString();
                        int length = currentValue.length();

                        if (length > 0 && !currentValue.equals("0")) {
                            try {
                                if (currentValue.charAt(0) == '-') {
                                    focusedInput.setText(currentValue.subSequence(1, length));
                                } else {
                                    String negative = "-" + currentValue;
                                    focusedInput.setText(negative);
                                }
                                focusedInput.setSelection(focusedInput.length());
                            } catch (IndexOutOfBoundsException e) {
                                Toast toast = Toast.makeText(context,
                                        "Error",
                                        Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }

                        break;
                }
            } catch (Exception e) {
                Toast toast = Toast.makeText(context,
                        getString(R.string.select_known_value),
                        Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    /**
     * Consumes touches on the three inputs so that the field still gets focus and a cursor from
     * the keypad's point of view, then places that cursor at the end.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        EditText editText;

        switch (v.getId()) {

            case R.id.etImpedanceR:

                // With the input type set to TYPE_NULL while the EditText handles the touch, it
                // does not ask for the system soft keyboard; the original type is restored right
                // after.
                int inputType = resistorInput.getInputType();

                resistorInput.setInputType(InputType.TYPE_NULL);
                resistorInput.onTouchEvent(event);
                resistorInput.setInputType(inputType);
                resistorInput.requestFocus();
                editText = resistorInput;
                break;

            case R.id.etImpedanceXC:

                inputType = reactanceCInput.getInputType();

                reactanceCInput.setInputType(InputType.TYPE_NULL);
                reactanceCInput.onTouchEvent(event);
                reactanceCInput.setInputType(inputType);
                reactanceCInput.requestFocus();
                editText = reactanceCInput;
                break;

            case R.id.etImpedanceXL:
                inputType = reactanceLInput.getInputType();

                reactanceLInput.setInputType(InputType.TYPE_NULL);
                reactanceLInput.onTouchEvent(event);
                reactanceLInput.setInputType(inputType);
                reactanceLInput.requestFocus();
                editText = reactanceLInput;
                break;

            // Touches on any other view are consumed too, though only the three inputs have this
            // listener.
            default:
                return true;
        }

        // Moving the cursor to the end means backspace acts on the last character wherever the
        // user tapped.
        int editTextLength = editText.getText().length();
        editText.setSelection(editTextLength);

        // Returning true stops the default touch handling, which already ran once through
        // onTouchEvent above.
        return true;
    } // Touch listener


    /**
     * Inflates without attaching to container and binds all views before returning, so every field
     * and listener is set before any callback can reach them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.impedance, container, false);
        initViews();
        return rootView;
    }

}
