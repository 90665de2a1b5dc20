/*
 * Solves a non-inverting op-amp stage: the user picks one unknown (Vin, Vout, Rf, Rg or gain) and
 * enters the others, and the fragment computes it from Vout = Vin × (1 + Rf/Rg). Choosing a radio
 * button hides the unknown's label, field and spinner, shows the keypad or the basic buttons,
 * focuses the first input and clears everything. A calculate press calls the matching calc method.
 * That method reads each spinner's multiplier, scales the parsed text into base units, computes,
 * and writes name, value and unit into the answer row. Input comes either from the device keyboard
 * or from an on-screen keypad. With the keypad, onTouch and onClick edit whichever field has
 * focus.
 */
package app.circuit;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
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

import prefix.SiPrefixMultiplier;
import units2.SiFullPrefix;

/**
 * Acts as its own listener for the radio group, every button and (with the on-screen keypad) the
 * four input fields, so all event routing happens in the three listener methods below.
 */
public class AmpNonInvertingFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, OnTouchListener {
    /**
     * Inflated layout, set in onCreateView before initViews runs; every findViewById lookup
     * depends on it being assigned first.
     */
    private View rootView;
    /**
     * Host activity captured in initViews, used for adapters and the keypad error toast.
     */
    private Context context;

    private TextView enterValuesLabel;
    private TextView vinLabel;
    private TextView voutLabel;
    private TextView rfLabel;
    private TextView rgLabel;

    private TextView answerNameLabel;
    private TextView answerValueLabel;
    private TextView answerSymbolLabel;
    private TableRow answerRow;

    private EditText vinEdit;
    private EditText voutEdit;
    private EditText rfEdit;
    private EditText rgEdit;

    private Spinner vinSpinner;
    private Spinner voutSpinner;
    private Spinner rfSpinner;
    private Spinner rgSpinner;

    /**
     * Operands and result in base units (volts, ohms) after scaling; each calc method overwrites
     * the ones it uses, so these hold no state between calculations that any method reads back.
     */
    private double vinValue;
    private double voutValue;
    private double rfValue;
    private double rgValue;

    /**
     * Multipliers read from the matching spinner at the start of each calculation, so a unit
     * change takes effect on the next press without any spinner listener.
     */
    private double vinScale;
    private double voutScale;
    private double rfScale;
    private double rgScale;

    /**
     * Loaded from string resources in initViews; the ohm symbol is appended after the SI prefix
     * for resistance answers.
     */
    private String ohmSymbol;
    private String enterAllFieldsMessage;

    private RadioButton vinRadio;
    private RadioButton voutRadio;
    private RadioButton rfRadio;
    private RadioButton rgRadio;
    private RadioButton gainRadio;

    private Button calcButton;
    private Button clearButton;

    /**
     * Replaced with a new instance for every spinner read, so it only ever reflects the spinner
     * read most recently.
     */
    private SiPrefixMultiplier spinnerReader;
    /**
     * Wraps the latest computed value; the calc methods take the displayed number from
     * signedText() and the unit prefix from getPrefix().
     */
    private SiFullPrefix resultHolder;

    /**
     * Drawable resource id set on the answer row once a result is shown.
     */
    private int activeBackground;
    /**
     * Zero, so setBackgroundResource(0) removes the row background when results are cleared.
     */
    private int idleBackground;

    private TableLayout numberKeyboard;
    /**
     * The field the on-screen keypad writes into; it is reassigned on each keypad press to
     * whichever field currently has focus and keeps its old value if none does.
     */
    private EditText focusedEdit;
    /**
     * Formats only the unitless gain; the other answers get their formatting from the SI prefix
     * holder.
     */
    private DecimalFormat decimalFormat;
    /**
     * Read once in initViews from the shared preferences, defaulting to true; it decides which
     * onClick branch runs, whether touch listeners are attached and which button set is visible.
     */
    private boolean useDeviceKeyboard;

    /**
     * Calculates the resistance of Rf.
     */
    private void calcRf() {
        // Rearranges the gain relation: Rf = Rg × (Vout/Vin − 1). Example in base units: Vout 5,
        // Vin 0.5, Rg 1000 gives 1000 × (10 − 1) = 9000 Ω. An empty or non-numeric field (such as
        // "" or ".") makes parseDouble throw, which skips the result and shows the toast. Double
        // division does not throw, so a zero Vin yields an infinite ratio instead of reaching the
        // catch.
        try {
            // Get input values.
            spinnerReader = new SiPrefixMultiplier(vinSpinner);	// Read Vin spinner.
            vinScale = spinnerReader.getMultiplier();
            spinnerReader = new SiPrefixMultiplier(voutSpinner);	// Read Vout spinner.
            voutScale = spinnerReader.getMultiplier();
            spinnerReader = new SiPrefixMultiplier(rgSpinner);	// Read Rg spinner.
            rgScale = spinnerReader.getMultiplier();
            vinValue = Double.parseDouble(vinEdit.getText().toString()) * vinScale;
            voutValue = Double.parseDouble(voutEdit.getText().toString()) * voutScale;
            rgValue = Double.parseDouble(rgEdit.getText().toString()) * rgScale;
            // Calculation.
            rfValue = rgValue*((voutValue/vinValue) - 1);
            // Set results.
            resultHolder = new SiFullPrefix(rfValue);
            answerNameLabel.setText("Rf =");
            answerValueLabel.setText(resultHolder.signedText());
            answerSymbolLabel.setText(resultHolder.getPrefix() + ohmSymbol);
            // Highlight answer.
            highlightAnswer();
        } catch (NumberFormatException e) {
            // Reached when any of the three parses fails; the answer row keeps whatever it showed
            // before.
            Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }	// End of method calcRf.

    /**
     * Calculates the resistance of Rg.
     */
    private void calcRg() {
        // Inverts the same relation: Rg = Rf / (Vout/Vin − 1). Example: Rf 9000, Vout 5, Vin 0.5
        // gives 9000 / 9 = 1000 Ω. Equal Vout and Vin make the divisor zero, which in double
        // arithmetic gives Infinity or NaN rather than an exception.
        try {
            // Get input values.
            spinnerReader = new SiPrefixMultiplier(vinSpinner);	// Read Vin spinner.
            vinScale = spinnerReader.getMultiplier();
            spinnerReader = new SiPrefixMultiplier(voutSpinner);	// Read Vout spinner.
            voutScale = spinnerReader.getMultiplier();
            spinnerReader = new SiPrefixMultiplier(rfSpinner);	// Read Rf spinner.
            rfScale = spinnerReader.getMultiplier();
            vinValue = Double.parseDouble(vinEdit.getText().toString()) * vinScale;
            voutValue = Double.parseDouble(voutEdit.getText().toString()) * voutScale;
            rfValue = Double.parseDouble(rfEdit.getText().toString()) * rfScale;
            // Calculation.
            rgValue = rfValue/((voutValue/vinValue) - 1);
            // Set results.
            resultHolder = new SiFullPrefix(rgValue);
            answerNameLabel.setText("Rg =");
            answerValueLabel.setText(resultHolder.signedText());
            answerSymbolLabel.setText(resultHolder.getPrefix() + ohmSymbol);
            // Highlight answer.
            highlightAnswer();
        } catch (NumberFormatException e) {
            // Shown only for parse failures, since the arithmetic itself never throws.
            Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }	// End of method calcRg.

    /**
     * Calculates the input voltage feed to +Terminal.
     */
    private void calcVin() {
        try {
            // Get input values.
            spinnerReader = new SiPrefixMultiplier(voutSpinner);	// Read Vout spinner.
            voutScale = spinnerReader.getMultiplier();
            spinnerReader = new SiPrefixMultiplier(rfSpinner);	// Read Rf spinner.
            rfScale = spinnerReader.getMultiplier();
            spinnerReader = new SiPrefixMultiplier(rgSpinner);	// Read Rg spinner.
            rgScale = spinnerReader.getMultiplier();
            voutValue = Double.parseDouble(voutEdit.getText().toString()) * voutScale;
            rfValue = Double.parseDouble(rfEdit.getText().toString()) * rfScale;
            rgValue = Double.parseDouble(rgEdit.getText().toString()) * rgScale;
            // Vin = Vout / (1 + Rf/Rg). Example: Vout 5, Rf 9000, Rg 1000 gives 5 / 10 = 0.5 V.
            vinValue = voutValue/((rfValue/rgValue) + 1);
            // Set results.
            resultHolder = new SiFullPrefix(vinValue);
            answerNameLabel.setText("Vin =");
            answerValueLabel.setText(resultHolder.signedText());
            answerSymbolLabel.setText(resultHolder.getPrefix() + "V");
            // Highlight answer.
            highlightAnswer();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }	// End of method calcVin.

    /**
     * Calculates the output voltage.
     */
    private void calcVout() {
        try {
            // Get input values.
            spinnerReader = new SiPrefixMultiplier(vinSpinner);	// Read Vin spinner.
            vinScale = spinnerReader.getMultiplier();
            spinnerReader = new SiPrefixMultiplier(rfSpinner);	// Read Rf spinner.
            rfScale = spinnerReader.getMultiplier();
            spinnerReader = new SiPrefixMultiplier(rgSpinner);	// Read Rg spinner.
            rgScale = spinnerReader.getMultiplier();
            vinValue = Double.parseDouble(vinEdit.getText().toString()) * vinScale;
            rfValue = Double.parseDouble(rfEdit.getText().toString()) * rfScale;
            rgValue = Double.parseDouble(rgEdit.getText().toString()) * rgScale;
            // Vout = Vin × (1 + Rf/Rg). Example: Vin 0.5, Rf 9000, Rg 1000 gives 0.5 × 10 = 5 V.
            voutValue = vinValue * ((rfValue/rgValue) + 1);
            // Set results.
            resultHolder = new SiFullPrefix(voutValue);
            answerNameLabel.setText("Vout =");
            answerValueLabel.setText(resultHolder.signedText());
            answerSymbolLabel.setText(resultHolder.getPrefix() + "V");
            // Highlight answer.
            highlightAnswer();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }	//End of method calcVout.

    /**
     * Calculates the gain.
     */
    private void calcGain() {
        // Gain needs only the two resistors; their spinners matter only as a ratio, so Rf 9 with a
        // kilo multiplier and Rg 1 with the same multiplier both give 10.
        try {
            // Get input values.
            spinnerReader = new SiPrefixMultiplier(rfSpinner);	// Read Rf spinner.
            rfScale = spinnerReader.getMultiplier();
            spinnerReader = new SiPrefixMultiplier(rgSpinner);	// Read Rg spinner.
            rgScale = spinnerReader.getMultiplier();
            rfValue = Double.parseDouble(rfEdit.getText().toString()) * rfScale;
            rgValue = Double.parseDouble(rgEdit.getText().toString()) * rgScale;
            // Non-inverting gain is never below 1 for positive resistors. Example: Rf 9000, Rg
            // 1000 gives A = 10.
            double gain = 1 + rfValue/rgValue;
            // Formated results.
            String answer = decimalFormat.format(gain);
            // The symbol label is not written because gain is unitless. It stays empty, since
            // selecting this mode through the radio group runs clearAll first.
            answerNameLabel.setText("A =");
            // The "##.####" pattern keeps at most four fraction digits and drops trailing zeros,
            // so 10.123456 shows as 10.1235 and 10.0 shows as 10.
            answerValueLabel.setText(answer);
            // Highlight answer.
            highlightAnswer();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }	//End of method calcGain.

    /**
     * Clears all EditText fields and results table.
     */
    private void clearAll() {
        // Clear EditText fields.
        vinEdit.setText("");
        // Called after every radio change as well as from both clear buttons, so a new mode always
        // starts with empty inputs and no answer.
        voutEdit.setText("");
        rfEdit.setText("");
        rgEdit.setText("");
        // Clear results.
        answerNameLabel.setText("");
        answerValueLabel.setText("");
        answerSymbolLabel.setText("");
        // Clear spinner values and selection.
        vinSpinner.setSelection(8);
        // These three calls, with the Vin call above, return every spinner to position 8 of its
        // list, so unit choices from an earlier calculation do not carry into the next one.
        voutSpinner.setSelection(8);
        rfSpinner.setSelection(8);
        rgSpinner.setSelection(8);
        // Set components to inactive state.
        answerRow.setBackgroundResource(idleBackground);
    }	//End of method clearAll.

    /**
     * "Activates" the table row storing the results, by changing its background.
     */
    private void highlightAnswer() {
        // Called only after a result has been written; clearAll restores the idle background.
        answerRow.setBackgroundResource(activeBackground);
    }	// End of method highlightAnswer.

    /**
     * Get and set all the views.
     */
    private void initViews() {
        // Must run after rootView is inflated and while the fragment is attached, since it uses
        // both getActivity() and the inflated views.
        context = getActivity();
        // Check keyboard preference.
        useDeviceKeyboard = getActivity().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE)
                .getBoolean("useDeviceKeyboard", true);
        // Set up image.
        ImageView image = (ImageView) rootView.findViewById(R.id.ivAmpNonInv);
        image.setImageResource(R.drawable.amp_non_inv);
        // Set up text views.
        enterValuesLabel = (TextView) rootView.findViewById(R.id.tvAmpNonInvEnterValues);
        vinLabel = (TextView) rootView.findViewById(R.id.tvAmpNonInvVin);
        voutLabel = (TextView) rootView.findViewById(R.id.tvAmpNonInvVout);
        rfLabel = (TextView) rootView.findViewById(R.id.tvAmpNonInvRf);
        rgLabel = (TextView) rootView.findViewById(R.id.tvAmpNonInvRg);
        answerNameLabel = (TextView) rootView.findViewById(R.id.tvAmpNonInvAnsName);
        answerValueLabel = (TextView) rootView.findViewById(R.id.tvAmpNonInvAnsValue);
        answerSymbolLabel = (TextView) rootView.findViewById(R.id.tvAmpNonInvAnsSymbol);

        vinEdit = (EditText) rootView.findViewById(R.id.etAmpNonInvVin);
        voutEdit = (EditText) rootView.findViewById(R.id.etAmpNonInvVout);
        rfEdit = (EditText) rootView.findViewById(R.id.etAmpNonInvRf);
        rgEdit = (EditText) rootView.findViewById(R.id.etAmpNonInvRg);
        // Set on touch if not using device keyboard.
        if (!useDeviceKeyboard ) {
            // Touch handling is wired only for the on-screen keypad, where onTouch keeps the soft
            // keyboard from appearing; with the device keyboard the fields behave normally.
            vinEdit.setOnTouchListener(this);
            voutEdit.setOnTouchListener(this);
            rfEdit.setOnTouchListener(this);
            rgEdit.setOnTouchListener(this);
        }

        // Each spinner receives its own adapter built from the same string array. The voltage
        // spinners use the voltage list and the resistor spinners the resistance list, and the
        // multiplier reader converts the chosen entry.
        vinSpinner = (Spinner) rootView.findViewById(R.id.spAmpNonInvVin);
        voutSpinner = (Spinner) rootView.findViewById(R.id.spAmpNonInvVout);
        rfSpinner = (Spinner) rootView.findViewById(R.id.spAmpNonInvRf);
        rgSpinner = (Spinner) rootView.findViewById(R.id.spAmpNonInvRg);
        // Configuring Vin spinner.
        ArrayAdapter<CharSequence> voltAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.volt_range));
        // Specify the layout to use when the list of choices appears.
        voltAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        // Apply the adapter to the spinner.
        vinSpinner.setAdapter(voltAdapter);
        // Configuring Vout spinner.
        voltAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.volt_range));
        // Specify the layout to use when the list of choices appears.
        voltAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        // Apply the adapter to the spinner.
        voutSpinner.setAdapter(voltAdapter);
        // Configuring Rf.
        ArrayAdapter<CharSequence> resistanceAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.resistance_range));
        // Specify the layout to use when the list of choices appears.
        resistanceAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        // Apply the adapter to the spinner.
        rfSpinner.setAdapter(resistanceAdapter);
        // Configuring Rg.
        resistanceAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.resistance_range));
        // Specify the layout to use when the list of choices appears.
        resistanceAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        // Apply the adapter to rg.
        rgSpinner.setAdapter(resistanceAdapter);

        // Set up table row object for activating and deactivating.
        answerRow = (TableRow) rootView.findViewById(R.id.trAns);
        // The answer row toggles between these two backgrounds as its active or idle state.
        activeBackground = R.drawable.apptheme_textfield_activated_holo_dark;
        idleBackground = 0;

        // Initialise buttons.
        //BasicKeyboard
        calcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
        // The basic Calc/Clear pair serves the device-keyboard mode, and the NSKB buttons below
        // make up the on-screen keypad. All of them report to this fragment's onClick, which tells
        // them apart by view id.
        clearButton = (Button) rootView.findViewById(R.id.bBasicClear);
        //NumberSignedKeyboard
        Button nskbCalc = (Button) rootView.findViewById(R.id.bNSKBCalc);
        Button nskbClear = (Button) rootView.findViewById(R.id.bNSKBClear);
        Button nskb0 = (Button) rootView.findViewById(R.id.bNSKB0);
        Button nskb1 = (Button) rootView.findViewById(R.id.bNSKB1);
        Button nskb2 = (Button) rootView.findViewById(R.id.bNSKB2);
        Button nskb3 = (Button) rootView.findViewById(R.id.bNSKB3);
        Button nskb4 = (Button) rootView.findViewById(R.id.bNSKB4);
        Button nskb5 = (Button) rootView.findViewById(R.id.bNSKB5);
        Button nskb6 = (Button) rootView.findViewById(R.id.bNSKB6);
        Button nskb7 = (Button) rootView.findViewById(R.id.bNSKB7);
        Button nskb8 = (Button) rootView.findViewById(R.id.bNSKB8);
        Button nskb9 = (Button) rootView.findViewById(R.id.bNSKB9);
        Button nskbDot = (Button) rootView.findViewById(R.id.bNSKBDot);
        Button nskbBack = (Button) rootView.findViewById(R.id.bNSKBBack);
        Button nskbSign = (Button) rootView.findViewById(R.id.bNSKBSign);
        // Attach the listeners.
        calcButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // Digit, dot and sign buttons share the same listener. Their visible text drives what is
        // appended, so digit handling depends on each button's label rather than its id.
        nskbCalc.setOnClickListener(this);
        nskbClear.setOnClickListener(this);
        nskb0.setOnClickListener(this);
        nskb1.setOnClickListener(this);
        nskb2.setOnClickListener(this);
        nskb3.setOnClickListener(this);
        nskb4.setOnClickListener(this);
        nskb5.setOnClickListener(this);
        nskb6.setOnClickListener(this);
        nskb7.setOnClickListener(this);
        nskb8.setOnClickListener(this);
        nskb9.setOnClickListener(this);
        nskbDot.setOnClickListener(this);
        nskbBack.setOnClickListener(this);
        nskbSign.setOnClickListener(this);
        // Initialise the RadioGroup.
        RadioGroup calcGroup = (RadioGroup) rootView.findViewById(R.id.rgAmpNonInvCalc);
        // No radio button is checked by code here, so nothing can be calculated until the user
        // picks an unknown.
        calcGroup.setOnCheckedChangeListener(this);
        // Initialise Radio Buttons.
        vinRadio = (RadioButton) rootView.findViewById(R.id.rbAmpNonInvVin);
        voutRadio = (RadioButton) rootView.findViewById(R.id.rbAmpNonInvVout);
        rfRadio = (RadioButton) rootView.findViewById(R.id.rbAmpNonInvRf);
        rgRadio = (RadioButton) rootView.findViewById(R.id.rbAmpNonInvRg);
        gainRadio = (RadioButton) rootView.findViewById(R.id.rbAmpNonInvGain);
        // Set constant values.
        enterAllFieldsMessage = getString(R.string.enter_all_fields);
        // Fetched once here and reused by every calc method.
        ohmSymbol = getString(R.string.ohm_symbol);
        // Initialise the Keyboard.
        numberKeyboard = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
        // The keypad starts hidden and appears only when a radio selection calls
        // updateKeyboardVisibility with the device keyboard turned off.
        numberKeyboard.setVisibility(View.GONE);
        // Number Formatter.
        decimalFormat = new DecimalFormat("##.####");

    }	//End of method initViews.

    /**
     * Updates the visibility of the keyboard panel according to preference.
     */
    private void updateKeyboardVisibility() {
        // The two conditions are complementary, so exactly one branch runs. Device-keyboard mode
        // shows the basic buttons, and keypad mode shows the keypad and hides the basic buttons.
        if (useDeviceKeyboard) {
            numberKeyboard.setVisibility(View.GONE);
            calcButton.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
        }
        // Hiding the basic Calc/Clear here leaves the keypad's own Calc and Clear as the only
        // triggers in this mode.
        if (!useDeviceKeyboard) {
            numberKeyboard.setVisibility(View.VISIBLE);
            calcButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        }
    }	//End of method updateKeyboardVisibility.

    /* Listener Methods */
    /**
     * Group check listener, listens for the selection of the radio groups.
     */
    @Override
    public void onCheckedChanged(RadioGroup btnGroup, int btnId) {
        // Switch visibility of EditTexts and Spinners.
        switch (btnId) {
            // Each case hides the row for the chosen unknown and shows the other three, so only
            // values the formula needs can be entered. Gain is the exception: it hides both
            // voltage rows.
            case R.id.rbAmpNonInvVin:
                // TextView.
                vinLabel.setVisibility(View.GONE);
                voutLabel.setVisibility(View.VISIBLE);
                rfLabel.setVisibility(View.VISIBLE);
                rgLabel.setVisibility(View.VISIBLE);
                // EditTexts.
                vinEdit.setVisibility(View.GONE);
                voutEdit.setVisibility(View.VISIBLE);
                rfEdit.setVisibility(View.VISIBLE);
                rgEdit.setVisibility(View.VISIBLE);
                //Spinners.
                vinSpinner.setVisibility(View.GONE);
                voutSpinner.setVisibility(View.VISIBLE);
                rfSpinner.setVisibility(View.VISIBLE);
                rgSpinner.setVisibility(View.VISIBLE);
                // Show/hide keypad.
                updateKeyboardVisibility();
                enterValuesLabel.setVisibility(View.VISIBLE);
                // Set focus to Vout.
                voutEdit.requestFocus();
                // After the break, execution falls through to clearAll, so switching the unknown
                // always wipes inputs, the answer and the spinner choices.
                break;
            case R.id.rbAmpNonInvVout:
                // TextView.
                vinLabel.setVisibility(View.VISIBLE);
                voutLabel.setVisibility(View.GONE);
                rfLabel.setVisibility(View.VISIBLE);
                rgLabel.setVisibility(View.VISIBLE);
                // EditTexts.
                vinEdit.setVisibility(View.VISIBLE);
                voutEdit.setVisibility(View.GONE);
                rfEdit.setVisibility(View.VISIBLE);
                rgEdit.setVisibility(View.VISIBLE);
                //Spinners.
                vinSpinner.setVisibility(View.VISIBLE);
                voutSpinner.setVisibility(View.GONE);
                rfSpinner.setVisibility(View.VISIBLE);
                rgSpinner.setVisibility(View.VISIBLE);
                // Show/hide keypad.
                updateKeyboardVisibility();
                enterValuesLabel.setVisibility(View.VISIBLE);
                // Set focus to Vin.
                vinEdit.requestFocus();
                break;
            case R.id.rbAmpNonInvRf:
                // TextView.
                vinLabel.setVisibility(View.VISIBLE);
                voutLabel.setVisibility(View.VISIBLE);
                rfLabel.setVisibility(View.GONE);
                rgLabel.setVisibility(View.VISIBLE);
                // EditTexts.
                vinEdit.setVisibility(View.VISIBLE);
                voutEdit.setVisibility(View.VISIBLE);
                rfEdit.setVisibility(View.GONE);
                rgEdit.setVisibility(View.VISIBLE);
                //Spinners.
                vinSpinner.setVisibility(View.VISIBLE);
                voutSpinner.setVisibility(View.VISIBLE);
                rfSpinner.setVisibility(View.GONE);
                rgSpinner.setVisibility(View.VISIBLE);
                // Show/hide keypad.
                updateKeyboardVisibility();
                enterValuesLabel.setVisibility(View.VISIBLE);
                // Set focus to Vin.
                vinEdit.requestFocus();
                break;
            case R.id.rbAmpNonInvRg:
                // TextView.
                vinLabel.setVisibility(View.VISIBLE);
                voutLabel.setVisibility(View.VISIBLE);
                rfLabel.setVisibility(View.VISIBLE);
                rgLabel.setVisibility(View.GONE);
                // EditTexts.
                vinEdit.setVisibility(View.VISIBLE);
                voutEdit.setVisibility(View.VISIBLE);
                rfEdit.setVisibility(View.VISIBLE);
                rgEdit.setVisibility(View.GONE);
                //Spinners.
                vinSpinner.setVisibility(View.VISIBLE);
                voutSpinner.setVisibility(View.VISIBLE);
                rfSpinner.setVisibility(View.VISIBLE);
                rgSpinner.setVisibility(View.GONE);
                // Show/hide keypad.
                updateKeyboardVisibility();
                enterValuesLabel.setVisibility(View.VISIBLE);
                // Set focus to Vin.
                vinEdit.requestFocus();
                break;
            // Gain depends only on Rf and Rg, so both voltage rows are hidden and focus goes to
            // Rf.
            case R.id.rbAmpNonInvGain:
                // TextView.
                vinLabel.setVisibility(View.GONE);
                voutLabel.setVisibility(View.GONE);
                rfLabel.setVisibility(View.VISIBLE);
                rgLabel.setVisibility(View.VISIBLE);
                // EditTexts.
                vinEdit.setVisibility(View.GONE);
                voutEdit.setVisibility(View.GONE);
                rfEdit.setVisibility(View.VISIBLE);
                rgEdit.setVisibility(View.VISIBLE);
                //Spinners.
                vinSpinner.setVisibility(View.GONE);
                voutSpinner.setVisibility(View.GONE);
                rfSpinner.setVisibility(View.VISIBLE);
                rgSpinner.setVisibility(View.VISIBLE);
                // Show/hide keypad.
                updateKeyboardVisibility();
                enterValuesLabel.setVisibility(View.VISIBLE);
                // Set focus to Rf.
                rfEdit.requestFocus();
                break;
            // Returning here skips clearAll for any id that is not one of the five known radio
            // buttons.
            default:
                return;
        }	// End of switch statement.
        // Runs after the visibility changes, so the cleared state also resets the answer row
        // background to idle.
        clearAll();
    }	// End of onCheckedChanged.

    /**
     * Click listener, listens for button clicks.
     *
     * @param theButtonView the view object of the button clicked.
     */

    @Override
    public void onClick(View theButtonView) {
        // The two branches split on the same flag, so a click is handled either as a basic button
        // or as a keypad key, never as both.
        if(useDeviceKeyboard) {
            switch (theButtonView.getId()) {
                case R.id.bBasicCalc:
                    // The checks run in sequence rather than as else-ifs. The radio group allows
                    // one checked button, so at most one calculation runs, and none if no unknown
                    // has been chosen.
                    if (vinRadio.isChecked()) {
                        calcVin();
                    }
                    if (voutRadio.isChecked()) {
                        calcVout();
                    }
                    if (rfRadio.isChecked()) {
                        calcRf();
                    }
                    if (rgRadio.isChecked()) {
                        calcRg();
                    }
                    if (gainRadio.isChecked()) {
                        calcGain();
                    }
                    break;
                case R.id.bBasicClear:
                    clearAll();
                    break;
                default:
                    break;
            }
        }
        // Every view reaching this branch is cast to Button, and any exception inside it leads to
        // the toast below. That includes a null focusedEdit when no field has had focus yet.
        if(!useDeviceKeyboard) {
            try {
                // The key's label, for example "7" or ".", is what gets appended, not a value
                // derived from its id.
                String buttonText = ((Button) theButtonView).getText().toString();
                // Set currently focused edit text.
                if (vinEdit.hasFocus()) {
                    // Picks the target field from current focus on every press; if none of the
                    // four has focus, the previous target is kept.
                    focusedEdit = vinEdit;
                }
                if (voutEdit.hasFocus()) {
                    focusedEdit = voutEdit;
                }
                if (rfEdit.hasFocus()) {
                    focusedEdit = rfEdit;
                }
                if (rgEdit.hasFocus()) {
                    focusedEdit = rgEdit;
                }
                // Get text in focused text view.
                Editable editableText = focusedEdit.getText();
                // Check for dot entry.
                if ("0123456789.".contains(buttonText)) {
                    // A dot is appended only when the field has none yet. Pressing "." on "3.5"
                    // changes nothing, while on "3" it gives "3.".
                    if (!buttonText.equals(".") || !editableText.toString().contains(".")) {
                        if ("0123456789.".contains(buttonText)) {
                            focusedEdit.append(buttonText);
                        }
                    }
                }
                // Appending digits happened above. This switch handles the keys with their own
                // behaviour: sign, backspace, clear and calculate.
                switch (theButtonView.getId()) {
                    case R.id.bNSKBSign:
                        // Toggle the first character of the focused edit text.
                        String stringText = focusedEdit.getText().toString();
                        // An empty field is left alone, so the sign key cannot produce a lone "-".
                        int stringLength = stringText.length();
                        if (stringLength > 0) {
                            try {
                                // A field holding exactly "0" is not toggled. Otherwise a leading
                                // minus is removed ("-2.2" becomes "2.2") or added ("4" becomes
                                // "-4").
                                if (!stringText.equals("0")) {
                                    if (stringText.charAt(0) == '-') {
                                        focusedEdit.setText(stringText.
                                                subSequence(1, stringLength));
                                    } else {
                                        focusedEdit.setText("-" + stringText);
                                    }
                                    // setText puts the cursor at the start, so it is moved back to
                                    // the end so that later digits append after the number.
                                    focusedEdit.setSelection(focusedEdit.length());
                                }
                            } catch (IndexOutOfBoundsException e) {}
                        }
                        break;
                    case R.id.bNSKBBack:
                        // Delete the character before the blinking cursor.
                        int position = focusedEdit.getSelectionStart();
                        // Deletes the one character left of the cursor, so "123" with the cursor
                        // at the end becomes "12". With the cursor at position 0 nothing happens.
                        if (editableText != null && position > 0) {
                            editableText.delete(position - 1, position);
                        }
                        break;
                    // Same reset as the basic Clear button, including spinner positions.
                    case R.id.bNSKBClear:
                        clearAll();
                        break;
                    case R.id.bNSKBCalc:
                        if (vinRadio.isChecked()) {
                            calcVin();
                        }
                        if (voutRadio.isChecked()) {
                            calcVout();
                        }
                        if (rfRadio.isChecked()) {
                            calcRf();
                        }
                        if (rgRadio.isChecked()) {
                            calcRg();
                        }
                        if (gainRadio.isChecked()) {
                            calcGain();
                        }
                        break;
                }	// End of switch statement.
            } catch (Exception e) {
                // Any failure in keypad handling, such as having no focused field to write into,
                // ends here rather than crashing the fragment.
                Toast.makeText(context, getString(R.string.select_known_value),
                        Toast.LENGTH_LONG).show();
            }
        }
    }	// End of onClick method.

    /**
     * Touch listener, listens for changes in touch on components (meant for EditText keyboard).
     *
     * @param theTouchedView the view touched.
     * @param theMotionEvent the motion event.
     */
    @Override
    public boolean onTouch(View theTouchedView, MotionEvent theMotionEvent) {
        // Calls performClick so accessibility click handling still sees the touch, since this
        // listener consumes the event.
        theTouchedView.performClick();
        if (theTouchedView.getId() == R.id.etAmpNonInvRf) {
            // Setting TYPE_NULL while the touch is forwarded lets the field take focus and move its
            // cursor without raising the soft keyboard. The original type is then restored so the
            // field still accepts text.
            int savedInputType = rfEdit.getInputType();
            rfEdit.setInputType(InputType.TYPE_NULL);
            // The field processes the touch while its input type is TYPE_NULL, and focus and
            // cursor placement are set afterwards, so the keypad's target field follows the user's
            // tap.
            rfEdit.onTouchEvent(theMotionEvent);
            rfEdit.setInputType(savedInputType);
            rfEdit.requestFocus();
            // Forces the cursor to the end of the text whatever spot was tapped, which keeps
            // keypad digits appending and backspace deleting from the end.
            rfEdit.setSelection(rfEdit.getText().length());
        }
        // The same sequence repeats for Rg, Vin and Vout. Each block only acts when the touched
        // view's id matches, so one touch affects one field.
        if (theTouchedView.getId() == R.id.etAmpNonInvRg) {
            int savedInputType = rgEdit.getInputType();
            rgEdit.setInputType(InputType.TYPE_NULL);
            rgEdit.onTouchEvent(theMotionEvent);
            rgEdit.setInputType(savedInputType);
            rgEdit.requestFocus();
            rgEdit.setSelection(rgEdit.getText().length());
        }
        if (theTouchedView.getId() == R.id.etAmpNonInvVin) {
            int savedInputType = vinEdit.getInputType();
            vinEdit.setInputType(InputType.TYPE_NULL);
            vinEdit.onTouchEvent(theMotionEvent);
            vinEdit.setInputType(savedInputType);
            vinEdit.requestFocus();
            vinEdit.setSelection(vinEdit.getText().length());
        }
        if (theTouchedView.getId() == R.id.etAmpNonInvVout) {
            int savedInputType = voutEdit.getInputType();
            voutEdit.setInputType(InputType.TYPE_NULL);
            voutEdit.onTouchEvent(theMotionEvent);
            voutEdit.setInputType(savedInputType);
            voutEdit.requestFocus();
            voutEdit.setSelection(voutEdit.getText().length());
        }
        // Returning true marks the touch as consumed, so the field gets no further default touch
        // handling beyond the forwarded call above.
        return true;
    }	//End of onTouch method.

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.amp_non_inverting, container, false);
        // Must follow the inflate, since initViews looks up every widget through rootView.
        initViews();

        return rootView;
    }

}	// End of AmpNonInvertingFragment.
