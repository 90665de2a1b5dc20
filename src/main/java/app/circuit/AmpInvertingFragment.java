/*
 * Computes one unknown of an inverting amplifier (Vin, Vout, Rf, Rin or the voltage gain) from the
 * other values. onCreateView inflates the layout and initViews binds every widget and listener.
 * Picking a radio button in onCheckedChanged hides the unknown's label, field and prefix spinner,
 * shows the input controls and clears all values. A calculate press in onClick goes to the solver
 * for the checked radio, which scales each typed number by its spinner's multiplier, solves Vout =
 * -(Rf/Rin)·Vin for the unknown, writes the result to the answer row and highlights it. A saved
 * preference chooses between the device keyboard and an in-layout numeric keypad whose keys edit
 * whichever field has focus.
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

import prefix.SiPrefixMultiplier;
import units2.SiFullPrefix;

/**
 * The fragment is its own listener for the mode radio group, for every button, and in keypad mode
 * for touches on the four fields, so all input handling runs through onCheckedChanged, onClick and
 * onTouch.
 */
public class AmpInvertingFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener, View.OnTouchListener {

    private View rootView;
    private Context context;
    private String enterAllFieldsMessage;
    /**
     * Read once in initViews from the private "sharedPrefs" store and defaults to true. A change
     * to that preference only takes effect when the view is created again.
     */
    private boolean useDeviceKeyboard;
    private TableLayout keyboardLayout;
    /**
     * The field that keypad keys act on. It is refreshed on each keypad click from whichever field
     * has focus, and keeps its old value when no field has focus.
     */
    private EditText focusedEdit;
    private Button calcButton, clearButton;
    private DecimalFormat decimalFormat;
    private TextView enterValuesLabel, vinLabel, voutLabel, rfLabel, rinLabel;
    private TextView ansNameLabel, ansValueLabel, ansSymbolLabel;
    private String ohmSymbol;
    private EditText vinEdit, voutEdit, rfEdit, rinEdit;
    private Spinner vinSpinner, voutSpinner, rfSpinner, rinSpinner;
    private RadioButton vinRadio, voutRadio, rfRadio, rinRadio, gainRadio;
    /**
     * Reassigned by each multiplier read; only getMultiplier on each new instance is used.
     */
    private SiPrefixMultiplier spinnerReader;
    /**
     * Values after scaling by their prefix multipliers. Each calculate method overwrites the
     * values it reads and the one it solves, so nothing carries over between presses.
     */
    private double vinValue, voutValue, rfValue, rinValue;
    private double vinMultiplier, voutMultiplier, rfMultiplier, rinMultiplier;
    private SiFullPrefix engResult;
    private TableRow answerRow;
    /**
     * The answer row shows the drawable while an answer is displayed, and 0 after clearing, which
     * setBackgroundResource treats as no background.
     */
    private int highlightBackground, normalBackground;

    /**
     * Must run after rootView is inflated, since every lookup goes through it. It hides the keypad
     * until a mode is chosen and attaches the touch listeners only when the keypad replaces the
     * device keyboard.
     */
    private void initViews() {
        context = getActivity();

        // getActivity() is used directly, so this relies on the fragment being attached, which
        // holds while onCreateView runs.
        SharedPreferences sharedPrefs = getActivity().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        useDeviceKeyboard = sharedPrefs.getBoolean("useDeviceKeyboard", true);

        ((ImageView) rootView.findViewById(R.id.ivAmpInv)).setImageResource(R.drawable.amp_inv);

        enterValuesLabel = (TextView) rootView.findViewById(R.id.tvAmpInvEnterValues);

        vinLabel = (TextView) rootView.findViewById(R.id.tvAmpInvVin);
        voutLabel = (TextView) rootView.findViewById(R.id.tvAmpInvVout);
        rfLabel = (TextView) rootView.findViewById(R.id.tvAmpInvRf);
        rinLabel = (TextView) rootView.findViewById(R.id.tvAmpInvRin);

        ansNameLabel = (TextView) rootView.findViewById(R.id.tvAmpInvAnsName);
        ansValueLabel = (TextView) rootView.findViewById(R.id.tvAmpInvAnsValue);
        ansSymbolLabel = (TextView) rootView.findViewById(R.id.tvAmpInvAnsSymbol);

        vinEdit = (EditText) rootView.findViewById(R.id.etAmpInvVin);
        voutEdit = (EditText) rootView.findViewById(R.id.etAmpInvVout);
        rfEdit = (EditText) rootView.findViewById(R.id.etAmpInvRf);
        rinEdit = (EditText) rootView.findViewById(R.id.etAmpInvRin);

        // Touch interception is only needed for the keypad; with the device keyboard the fields
        // handle touches as usual.
        if (!useDeviceKeyboard) {
            vinEdit.setOnTouchListener(this);
            voutEdit.setOnTouchListener(this);
            rfEdit.setOnTouchListener(this);
            rinEdit.setOnTouchListener(this);
        }

        vinSpinner = (Spinner) rootView.findViewById(R.id.spAmpInvVin);
        voutSpinner = (Spinner) rootView.findViewById(R.id.spAmpInvVout);
        rfSpinner = (Spinner) rootView.findViewById(R.id.spAmpInvRf);
        rinSpinner = (Spinner) rootView.findViewById(R.id.spAmpInvRin);
               
        // Each spinner gets its own adapter. The two voltage spinners list volt_range and the two
        // resistance spinners list resistance_range.
        ArrayAdapter<String> voltRangeAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray((R.array.volt_range)));
        voltRangeAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        vinSpinner.setAdapter(voltRangeAdapter);
        
        ArrayAdapter<String> voutAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray((R.array.volt_range)));
        voutAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        voutSpinner.setAdapter(voutAdapter);

        ArrayAdapter<String> resistanceAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.resistance_range));
        resistanceAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        rfSpinner.setAdapter(resistanceAdapter);

        ArrayAdapter<String> rinAdapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.resistance_range));
        rinAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        rinSpinner.setAdapter(rinAdapter);

        answerRow = (TableRow) rootView.findViewById(R.id.trAns);
        highlightBackground = R.drawable.apptheme_textfield_activated_holo_dark;
        normalBackground = 0;

        calcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
        clearButton = (Button) rootView.findViewById(R.id.bBasicClear);

        // The keypad buttons are held only as locals. Every one routes to onClick, which tells
        // them apart by id and, for digits and the dot, by their label text.
        Button NumberSignedCalcButton = (Button) rootView.findViewById(R.id.bNSKBCalc);
        Button NumberSignedClearButton = (Button) rootView.findViewById(R.id.bNSKBClear);

        Button NumberSigned0Button = (Button) rootView.findViewById(R.id.bNSKB0);
        Button NumberSigned1Button = (Button) rootView.findViewById(R.id.bNSKB1);
        Button NumberSigned2Button = (Button) rootView.findViewById(R.id.bNSKB2);
        Button NumberSigned3Button = (Button) rootView.findViewById(R.id.bNSKB3);
        Button NumberSigned4Button = (Button) rootView.findViewById(R.id.bNSKB4);
        Button NumberSigned5Button = (Button) rootView.findViewById(R.id.bNSKB5);
        Button NumberSigned6Button = (Button) rootView.findViewById(R.id.bNSKB6);
        Button NumberSigned7Button = (Button) rootView.findViewById(R.id.bNSKB7);
        Button NumberSigned8Button = (Button) rootView.findViewById(R.id.bNSKB8);
        Button NumberSigned9Button = (Button) rootView.findViewById(R.id.bNSKB9);
        Button NumberSignedDotButton = (Button) rootView.findViewById(R.id.bNSKBDot);
        Button NumberSignedBackButton = (Button) rootView.findViewById(R.id.bNSKBBack);
        Button NumberSignedPlusMinusButton = (Button) rootView.findViewById(R.id.bNSKBSign);

        calcButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        NumberSignedCalcButton.setOnClickListener(this);
        NumberSignedClearButton.setOnClickListener(this);

        NumberSigned0Button.setOnClickListener(this);
        NumberSigned1Button.setOnClickListener(this);
        NumberSigned2Button.setOnClickListener(this);
        NumberSigned3Button.setOnClickListener(this);
        NumberSigned4Button.setOnClickListener(this);
        NumberSigned5Button.setOnClickListener(this);
        NumberSigned6Button.setOnClickListener(this);
        NumberSigned7Button.setOnClickListener(this);
        NumberSigned8Button.setOnClickListener(this);
        NumberSigned9Button.setOnClickListener(this);
        NumberSignedDotButton.setOnClickListener(this);
        NumberSignedBackButton.setOnClickListener(this);
        NumberSignedPlusMinusButton.setOnClickListener(this);

        ((RadioGroup) rootView.findViewById(R.id.rgAmpInvCalc)).setOnCheckedChangeListener(this);

        vinRadio = (RadioButton) rootView.findViewById(R.id.rbAmpInvVin);
        voutRadio = (RadioButton) rootView.findViewById(R.id.rbAmpInvVout);
        rfRadio = (RadioButton) rootView.findViewById(R.id.rbAmpInvRf);
        rinRadio = (RadioButton) rootView.findViewById(R.id.rbAmpInvRin);
        gainRadio = (RadioButton) rootView.findViewById(R.id.rbAmpInvGain);

        enterAllFieldsMessage = getString(R.string.enter_all_fields);
        ohmSymbol = getString(R.string.ohm_symbol);

        keyboardLayout = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
        keyboardLayout.setVisibility(View.GONE);

        // Used only for the unitless gain. It keeps at most four decimals and forces no leading
        // zero, so -0.33333 prints as -.3333 and -10.0 prints as -10.
        decimalFormat = new DecimalFormat("##.####");
    }
    
    /**
     * Exactly one input path is shown. The keypad replaces the Calculate and Clear buttons because
     * it has its own calc and clear keys.
     */
    private void updateKeyboardVisibility() {
        if (useDeviceKeyboard) {
            keyboardLayout.setVisibility(View.GONE);
            calcButton.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
        }
        if (!useDeviceKeyboard) {
            keyboardLayout.setVisibility(View.VISIBLE);
            calcButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        }
    }
    
    /**
     * Solves Vin = -Vout·Rin/Rf from the three visible fields. An empty or non-numeric field makes
     * parseDouble throw before any label changes, so the old answer stays and a toast asks for all
     * fields. Example with scaled values Vout = 2, Rin = 1000 and Rf = 10000: -(2·1000)/10000 =
     * -0.2 V.
     */
    private void calculateVin() {
       try{
        voutMultiplier = (spinnerReader = new SiPrefixMultiplier(voutSpinner)).getMultiplier();
        rfMultiplier = (spinnerReader = new SiPrefixMultiplier(rfSpinner)).getMultiplier();
        rinMultiplier = (spinnerReader = new SiPrefixMultiplier(rinSpinner)).getMultiplier();
        
        voutValue = Double.parseDouble(voutEdit.getText().toString()) * voutMultiplier;
        rfValue = Double.parseDouble(rfEdit.getText().toString()) * rfMultiplier;
        rinValue = Double.parseDouble(rinEdit.getText().toString()) * rinMultiplier;
        
        // A zero Rf does not throw. Double division gives an infinite or NaN value, which goes on
        // to SiFullPrefix as is.
        vinValue = -(voutValue * rinValue) / rfValue;
        // The SiFullPrefix result supplies the value text and a prefix; the prefix is joined to
        // the unit on the symbol label.
        engResult = new SiFullPrefix(vinValue);

        ansNameLabel.setText("Vin =");
        ansValueLabel.setText(engResult.signedText());
        ansSymbolLabel.setText(engResult.getPrefix() + "V");

        highlightAnswer();
       }
       
       catch(NumberFormatException e){
        Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show(); 
       }
    }
    
    /**
     * Uses the relation in its direct form, Vout = -Rf·Vin/Rin. For example, Vin = 0.1, Rf = 10000
     * and Rin = 1000 give -(10000·0.1)/1000 = -1 V, and a negative Vin gives a positive Vout.
     */
    private void calculateVout() {
       try {
        vinMultiplier = (spinnerReader = new SiPrefixMultiplier(vinSpinner)).getMultiplier();
        rfMultiplier = (spinnerReader = new SiPrefixMultiplier(rfSpinner)).getMultiplier();
        rinMultiplier = (spinnerReader = new SiPrefixMultiplier(rinSpinner)).getMultiplier();
        
        vinValue = Double.parseDouble(vinEdit.getText().toString()) * vinMultiplier;
        rfValue = Double.parseDouble(rfEdit.getText().toString()) * rfMultiplier;
        rinValue = Double.parseDouble(rinEdit.getText().toString()) * rinMultiplier;

        voutValue = -(rfValue * vinValue) / rinValue;
        engResult = new SiFullPrefix(voutValue);

        ansNameLabel.setText("Vout =");
        ansValueLabel.setText(engResult.signedText());
        ansSymbolLabel.setText(engResult.getPrefix() + "V");

        highlightAnswer();
       }
       
       catch(NumberFormatException e){
        Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
       }
    }
    
    /**
     * Solves Rf = -Vout·Rin/Vin. For example, Vin = 0.5, Vout = -5 and Rin = 1000 give
     * -(-5·1000)/0.5 = 10000 ohms, while two voltages of the same sign produce a negative result.
     */
    private void calculateRf() {
       try {
        vinMultiplier = (spinnerReader = new SiPrefixMultiplier(vinSpinner)).getMultiplier();
        voutMultiplier = (spinnerReader = new SiPrefixMultiplier(voutSpinner)).getMultiplier();
        rinMultiplier = (spinnerReader = new SiPrefixMultiplier(rinSpinner)).getMultiplier();

        vinValue = Double.parseDouble(vinEdit.getText().toString()) * vinMultiplier;
        voutValue = Double.parseDouble(voutEdit.getText().toString()) * voutMultiplier;
        rinValue = Double.parseDouble(rinEdit.getText().toString()) * rinMultiplier;

        rfValue = -(voutValue * rinValue) / vinValue;
        engResult = new SiFullPrefix(rfValue);

        ansNameLabel.setText("Rf =");
        ansValueLabel.setText(engResult.signedText());
        ansSymbolLabel.setText(engResult.getPrefix() + ohmSymbol);

        highlightAnswer();
       }
       
       catch(NumberFormatException e){
        Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
       }
    }
    
    /**
     * Solves the same relation for the input resistor, Rin = -Vin·Rf/Vout. For example, Vin = 0.1,
     * Rf = 10000 and Vout = -1 give -(0.1·10000)/(-1) = 1000 ohms.
     */
    private void calculateRin() {
       try {
        vinMultiplier = (spinnerReader = new SiPrefixMultiplier(vinSpinner)).getMultiplier();
        voutMultiplier = (spinnerReader = new SiPrefixMultiplier(voutSpinner)).getMultiplier();
        rfMultiplier = (spinnerReader = new SiPrefixMultiplier(rfSpinner)).getMultiplier();

        vinValue = Double.parseDouble(vinEdit.getText().toString()) * vinMultiplier;
        voutValue = Double.parseDouble(voutEdit.getText().toString()) * voutMultiplier;
        rfValue = Double.parseDouble(rfEdit.getText().toString()) * rfMultiplier;

        rinValue = -(vinValue * rfValue) / voutValue;
        engResult = new SiFullPrefix(rinValue);

        ansNameLabel.setText("Rin =");
        ansValueLabel.setText(engResult.signedText());
        ansSymbolLabel.setText(engResult.getPrefix() + ohmSymbol);

        highlightAnswer();
       }
       
       catch(NumberFormatException e){
        Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
       }
    }
    
    /**
     * Needs only the two resistors, since A = -Rf/Rin. The gain is formatted with decimalFormat
     * instead of SiFullPrefix because it has no unit. The symbol label is not written here; the
     * mode switch that selected gain has already cleared it. For example, Rf = 10000 and Rin =
     * 1000 give -10.
     */
    private void calculateGain() {
       try {
        rfMultiplier = (spinnerReader = new SiPrefixMultiplier(rfSpinner)).getMultiplier();
        rinMultiplier = (spinnerReader = new SiPrefixMultiplier(rinSpinner)).getMultiplier();

        rfValue = Double.parseDouble(rfEdit.getText().toString()) * rfMultiplier;
        rinValue = Double.parseDouble(rinEdit.getText().toString()) * rinMultiplier;

        // A zero Rin gives an infinite or NaN gain rather than an exception, so no toast appears
        // for it.
        double voltageGain = (-rfValue / rinValue);
        String ansString = decimalFormat.format(voltageGain);

        ansNameLabel.setText("A =");
        ansValueLabel.setText(ansString);

        highlightAnswer();
       }
       
       catch(NumberFormatException e){
        Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
       }
        
    }
    
    /**
     * Empties all four fields (hidden ones included) and the answer labels, puts every spinner
     * back at the same position 8, and removes the answer highlight. It runs on each mode change
     * as well as on Clear, so no value from an earlier mode is kept.
     */
    private void clearAll() {
        vinEdit.setText("");
        voutEdit.setText("");
        rfEdit.setText("");
        rinEdit.setText("");
        ansNameLabel.setText("");
        ansValueLabel.setText("");
        ansSymbolLabel.setText("");
        vinSpinner.setSelection(8);
        voutSpinner.setSelection(8);
        rfSpinner.setSelection(8);
        rinSpinner.setSelection(8);
                                
        answerRow.setBackgroundResource(normalBackground);
    }
    
    /**
     * Each solver calls this only after its arithmetic and labels are done, so a parse failure
     * leaves the highlight as it was.
     */
    private void highlightAnswer() {
        answerRow.setBackgroundResource(highlightBackground);
    }
    

    @Override
    public void onCheckedChanged(RadioGroup rg, int checkedId) {
        // Each case hides the label, field and spinner of the quantity being solved for (both
        // voltages in gain mode), shows the rest and the input controls, focuses the first visible
        // field, and then clears. clearAll changes only text, spinners and background, so the
        // requested focus stays for the keypad's first key.
        switch (checkedId) {
            case R.id.rbAmpInvVin:
                vinLabel.setVisibility(View.GONE);
                voutLabel.setVisibility(View.VISIBLE);
                rfLabel.setVisibility(View.VISIBLE);
                rinLabel.setVisibility(View.VISIBLE);

                vinEdit.setVisibility(View.GONE);
                voutEdit.setVisibility(View.VISIBLE);
                rfEdit.setVisibility(View.VISIBLE);
                rinEdit.setVisibility(View.VISIBLE);

                vinSpinner.setVisibility(View.GONE);
                voutSpinner.setVisibility(View.VISIBLE);
                rfSpinner.setVisibility(View.VISIBLE);
                rinSpinner.setVisibility(View.VISIBLE);

                updateKeyboardVisibility();
                enterValuesLabel.setVisibility(View.VISIBLE);
                voutEdit.requestFocus(); // give the edit field focus


                clearAll(); // clear existing values
                break;

            case R.id.rbAmpInvVout:
                vinLabel.setVisibility(View.VISIBLE);
                voutLabel.setVisibility(View.GONE);
                rfLabel.setVisibility(View.VISIBLE);
                rinLabel.setVisibility(View.VISIBLE);

                vinEdit.setVisibility(View.VISIBLE);
                voutEdit.setVisibility(View.GONE);
                rfEdit.setVisibility(View.VISIBLE);
                rinEdit.setVisibility(View.VISIBLE);

                vinSpinner.setVisibility(View.VISIBLE);
                voutSpinner.setVisibility(View.GONE);
                rfSpinner.setVisibility(View.VISIBLE);
                rinSpinner.setVisibility(View.VISIBLE);

                updateKeyboardVisibility();
                enterValuesLabel.setVisibility(View.VISIBLE);
                vinEdit.requestFocus(); // give the edit field focus


                clearAll(); // clear existing values
                break;

            case R.id.rbAmpInvRf:
                vinLabel.setVisibility(View.VISIBLE);
                voutLabel.setVisibility(View.VISIBLE);
                rfLabel.setVisibility(View.GONE);
                rinLabel.setVisibility(View.VISIBLE);

                vinEdit.setVisibility(View.VISIBLE);
                voutEdit.setVisibility(View.VISIBLE);
                rfEdit.setVisibility(View.GONE);
                rinEdit.setVisibility(View.VISIBLE);

                vinSpinner.setVisibility(View.VISIBLE);
                voutSpinner.setVisibility(View.VISIBLE);
                rfSpinner.setVisibility(View.GONE);
                rinSpinner.setVisibility(View.VISIBLE);

                updateKeyboardVisibility();
                enterValuesLabel.setVisibility(View.VISIBLE);
                vinEdit.requestFocus(); // give the edit field focus


                clearAll(); // clear existing values
                break;

            case R.id.rbAmpInvRin:
                vinLabel.setVisibility(View.VISIBLE);
                voutLabel.setVisibility(View.VISIBLE);
                rfLabel.setVisibility(View.VISIBLE);
                rinLabel.setVisibility(View.GONE);

                vinEdit.setVisibility(View.VISIBLE);
                voutEdit.setVisibility(View.VISIBLE);
                rfEdit.setVisibility(View.VISIBLE);
                rinEdit.setVisibility(View.GONE);

                vinSpinner.setVisibility(View.VISIBLE);
                voutSpinner.setVisibility(View.VISIBLE);
                rfSpinner.setVisibility(View.VISIBLE);
                rinSpinner.setVisibility(View.GONE);

                updateKeyboardVisibility();
                enterValuesLabel.setVisibility(View.VISIBLE);
                vinEdit.requestFocus(); // give the edit field focus


                clearAll(); // clear existing values
                break;
                
            // Gain mode hides both voltage rows because A depends only on Rf and Rin.
            case R.id.rbAmpInvGain:
                vinLabel.setVisibility(View.GONE);
                voutLabel.setVisibility(View.GONE);
                rfLabel.setVisibility(View.VISIBLE);
                rinLabel.setVisibility(View.VISIBLE);

                vinEdit.setVisibility(View.GONE);
                voutEdit.setVisibility(View.GONE);
                rfEdit.setVisibility(View.VISIBLE);
                rinEdit.setVisibility(View.VISIBLE);

                vinSpinner.setVisibility(View.GONE);
                voutSpinner.setVisibility(View.GONE);
                rfSpinner.setVisibility(View.VISIBLE);
                rinSpinner.setVisibility(View.VISIBLE);

                updateKeyboardVisibility();
                enterValuesLabel.setVisibility(View.VISIBLE);
                rfEdit.requestFocus(); // give the edit field focus


                clearAll(); // clear existing values
                break;
        }
        
    }


    /**
     * Has two blocks, one per input mode. Only one of them runs, because useDeviceKeyboard does
     * not change after initViews. Calculate runs the solver for each checked radio; if no radio is
     * checked, nothing happens.
     */
    @Override
    public void onClick(View v) {
        // device keyboard is being used
        if (useDeviceKeyboard) {
            switch (v.getId()) {
                case R.id.bBasicCalc:
                    if (vinRadio.isChecked()) {
                        this.calculateVin();
                    }
                    if (voutRadio.isChecked()) {
                        this.calculateVout();
                    }
                    if (rfRadio.isChecked()) {
                        this.calculateRf();
                    }
                    if (rinRadio.isChecked()) {
                        this.calculateRin();
                    }
                    if (gainRadio.isChecked()){
                        this.calculateGain();
                    }
                    break;

                case R.id.bBasicClear:
                    this.clearAll();
                    break;
            }
        }

        // numeric keyboard is being used
        if (!useDeviceKeyboard) {
            // Any exception in keypad handling is caught below and shown as the select-known-value
            // toast. This includes the cast to Button and a null focusedEdit before any field has
            // had focus.
            try {
                String buttonValue = ((Button) v).getText().toString();

                // Picks the focused field. If none has focus, the earlier choice is kept; on the
                // very first click it is still null, so getText throws into the outer catch.
                if (vinEdit.hasFocus()) {
                    focusedEdit = vinEdit;
                }
                if (voutEdit.hasFocus()) {
                    focusedEdit = voutEdit;
                }
                if (rfEdit.hasFocus()) {
                    focusedEdit = rfEdit;
                }
                if (rinEdit.hasFocus()) {
                    focusedEdit = rinEdit;
                }
                // This is the field's live Editable, so the backspace deletion below edits the
                // field directly.
                Editable text = focusedEdit.getText();

                // Digit keys always append. The dot key appends only if the field has no dot yet,
                // so "3." stays "3." after another dot. Control keys fail the first test and go on
                // to the switch.
                if (("0123456789.".contains(buttonValue))
                        && (!buttonValue.equals(".") || !text.toString().contains("."))) {
                    if ("0123456789.".contains(buttonValue)) {
                        focusedEdit.append(buttonValue);
                    }
                }
                // Calc runs inside the keypad try block, but each solver catches its own
                // NumberFormatException first, so missing fields still give the enter-all-fields
                // toast.
                switch (v.getId()) {
                    case R.id.bNSKBCalc:
                        if (vinRadio.isChecked()) {
                            this.calculateVin();
                        }
                        if (voutRadio.isChecked()) {
                            this.calculateVout();
                        }
                        if (rfRadio.isChecked()) {
                            this.calculateRf();
                        }
                        if (rinRadio.isChecked()) {
                            this.calculateRin();
                        }
                        if (gainRadio.isChecked()){
                            this.calculateGain();
                        }
                        break;

                    case R.id.bNSKBClear:
                        this.clearAll();
                        break;

                    // Deletes the character before the cursor, while digits are always appended at
                    // the end. onTouch moves the cursor to the end, so the two usually coincide.
                    // At the start of the field nothing is removed.
                    case R.id.bNSKBBack:
                        int start = focusedEdit.getSelectionStart();

                        if ((text != null) && (start > 0)) {
                            text.delete(start - 1, start);
                        }
                        break;

                    // Toggles a leading minus: "5" becomes "-5" and "-5" becomes "5". An empty
                    // field and a lone "0" are left unchanged, and the cursor is then moved to the
                    // end.
                    case R.id.bNSKBSign:
                        String currentValue = focusedEdit.getText().toString();
                        int currentLength = currentValue.length();

                        if (currentLength > 0) {
                            try {
                                if (!currentValue.equals("0")) {
                                    // the first character is a minus sign, remove it
                                    if (currentValue.charAt(0) == '-') {
                                        focusedEdit.setText(currentValue.subSequence(1, currentLength));
                                    }
                                    else {
                                        focusedEdit.setText("-" + currentValue);
                                    }
                                    // keep the cursor at the end of the text
                                    focusedEdit.setSelection(focusedEdit.length());
                                }
                            }
                            catch (IndexOutOfBoundsException ex) {
                            }
                        }
                        break;
                }

            } catch (Exception ex) {
                // This toast covers every failure in the keypad path, including a key pressed
                // before any field was focused.
                Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show(); // fail gracefully
            }
        }
    }

    /**
     * Attached only in keypad mode. For the touched field it saves the input type, sets TYPE_NULL
     * while the field processes the event so no soft keyboard opens, restores the type, then
     * focuses the field and puts the cursor at the end for keypad appends. Returning true consumes
     * the touch, so the field's usual touch handling does not run again.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Calling performClick keeps click behaviour, such as accessibility actions, for a
        // listener that consumes the touch.
        v.performClick();

        if (v.getId() == R.id.etAmpInvRf) {
            int inType = rfEdit.getInputType();
            rfEdit.setInputType(InputType.TYPE_NULL);
            rfEdit.onTouchEvent(event);
            rfEdit.setInputType(inType);
            rfEdit.requestFocus();
            rfEdit.setSelection(rfEdit.getText().length()); // cursor at end of field
        }
        if (v.getId() == R.id.etAmpInvRin) {
            int inType = rinEdit.getInputType();
            rinEdit.setInputType(InputType.TYPE_NULL);
            rinEdit.onTouchEvent(event);
            rinEdit.setInputType(inType);
            rinEdit.requestFocus();
            rinEdit.setSelection(rinEdit.getText().length()); // cursor at end of field
        }
        if (v.getId() == R.id.etAmpInvVin) {
            int inType = vinEdit.getInputType();
            vinEdit.setInputType(InputType.TYPE_NULL);
            vinEdit.onTouchEvent(event);
            vinEdit.setInputType(inType);
            vinEdit.requestFocus();
            vinEdit.setSelection(vinEdit.getText().length()); // cursor at end of field
        }
        if (v.getId() == R.id.etAmpInvVout) {
            int inType = voutEdit.getInputType();
            voutEdit.setInputType(InputType.TYPE_NULL);
            voutEdit.onTouchEvent(event);
            voutEdit.setInputType(inType);
            voutEdit.requestFocus();
            voutEdit.setSelection(voutEdit.getText().length()); // cursor at end of field
        }
        return true;
    }


    /**
     * Inflates without attaching to the container, which the fragment manager does later. rootView
     * must be set before initViews runs, because every lookup goes through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.amp_inverting, container, false);

        this.initViews();
        return rootView;
    }
}
