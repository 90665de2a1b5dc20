/*
 * Runs a Wheatstone bridge calculator screen: the user picks either the unknown-resistance mode or
 * the output-voltage mode, types values with the device keyboard or an on-screen number pad, and
 * reads the result with an SI prefix. onCreateView inflates the layout, and initViews then wires
 * every view, spinner and button to this fragment as their listener. Choosing a mode clears all
 * fields, shows only the inputs that mode needs and decides which keyboard controls are visible. A
 * calculate press reads each number, scales it by its unit spinner's multiplier and applies the
 * bridge formula. It then writes the answer's name, value and unit into the answer row and
 * highlights that row.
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

/**
 * The fragment is its own touch, click and radio-group listener, so each handler below dispatches
 * on the view or id it receives.
 */
public class WheatstoneBridgeFragment extends Fragment implements View.OnTouchListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener{
    private View rootView;
    private Context context;

    private SiPrefixMultiplier spinnerConverter;
    /**
     * Re-created on each calculation; its signedText and getPrefix supply the answer value and
     * unit prefix.
     */
    private SiFullPrefix result;
    
    private Button basicCalcButton, basicClearButton;
    private TextView enterValuesLabel, vinLabel, r1Label, r2Label, r3Label, rxLabel, ansNameLabel, ansValueLabel, ansSymbolLabel, calculateTypeLabel;
    /**
     * focusedInput is not looked up from the layout: onClick points it at whichever input has
     * focus, and it keeps its last value when none does.
     */
    private EditText vinInput, r1Input, r2Input, r3Input, rxInput, focusedInput;
    private Spinner vinUnitSpinner, r1UnitSpinner, r2UnitSpinner, r3UnitSpinner, rxUnitSpinner;
    private TableRow answerRow;
    private TableLayout numberKeyboard;
    private RadioButton resistorRadio, voutRadio;
    /**
     * Loaded once in initViews; calculateText starts the mode heading built in onCheckedChanged.
     */
    private String enterAllFieldsMessage, ohmSymbol, calculateText;
    
    //Shared Preferences
    private boolean useDeviceKeyboard;
    
    //Answer-row backgrounds
    private int highlightBackground, plainBackground;
    /**
     * Values after scaling by their unit multipliers; each calculation overwrites and reads them
     * within the same call.
     */
    private double vinValue, r1Value, r2Value, r3Value, rxValue;
    /**
     * Filled from the unit spinners at the start of each calculation, before the typed numbers are
     * parsed.
     */
    private double vinMultiplier, r1Multiplier, r2Multiplier, r3Multiplier, rxMultiplier;

    /**
     * Must run after rootView is inflated, since every lookup goes through it; onCreateView keeps
     * that order.
     */
    private void initViews() {
        //Context
        context = getActivity();

        //Preferences
        SharedPreferences sharedPref = getActivity().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        // Read only here, so the keyboard mode stays fixed while this view exists; without a
        // stored value it defaults to the device keyboard. The touch listeners below are attached
        // only in custom-pad mode, where onTouch keeps the system keyboard closed.
        useDeviceKeyboard = sharedPref.getBoolean("useDeviceKeyboard", true);
        
        //Wheatstone Bridge Image
        ImageView wheatstoneBridgeImage = (ImageView) rootView.findViewById(R.id.ivWheatstoneBridge);
        wheatstoneBridgeImage.setImageResource(R.drawable.wheatstone_bridge);
        
        //Views
        enterValuesLabel = (TextView) rootView.findViewById(R.id.tvWheatstoneBridgeEnterValues);
        vinLabel = (TextView) rootView.findViewById(R.id.tvWheatstoneBridgeVin);
        r1Label = (TextView) rootView.findViewById(R.id.tvWheatstoneBridgeR1);
        r2Label = (TextView) rootView.findViewById(R.id.tvWheatstoneBridgeR2);
        r3Label = (TextView) rootView.findViewById(R.id.tvWheatstoneBridgeR3);
        rxLabel = (TextView) rootView.findViewById(R.id.tvWheatstoneBridgeRx);
        ansNameLabel = (TextView) rootView.findViewById(R.id.tvWheatstoneBridgeAnsName);
        ansValueLabel = (TextView) rootView.findViewById(R.id.tvWheatstoneBridgeAnsValue);
        ansSymbolLabel = (TextView) rootView.findViewById(R.id.tvWheatstoneBridgeAnsSymbol);
        calculateTypeLabel = (TextView) rootView.findViewById(R.id.tvWheatstoneBridgeCalculate);

        vinInput = (EditText) rootView.findViewById(R.id.etWheatstoneBridgeVin);
        r1Input = (EditText) rootView.findViewById(R.id.etWheatstoneBridgeR1);
        r2Input = (EditText) rootView.findViewById(R.id.etWheatstoneBridgeR2);
        r3Input = (EditText) rootView.findViewById(R.id.etWheatstoneBridgeR3);
        rxInput = (EditText) rootView.findViewById(R.id.etWheatstoneBridgeRx);
        if(!useDeviceKeyboard) {
            vinInput.setOnTouchListener(this);
            r1Input.setOnTouchListener(this);
            r2Input.setOnTouchListener(this);
            r3Input.setOnTouchListener(this);
            rxInput.setOnTouchListener(this);
        }

        //Spinners
        vinUnitSpinner = (Spinner) rootView.findViewById(R.id.spWheatstoneBridgeVin);
        r1UnitSpinner = (Spinner) rootView.findViewById(R.id.spWheatstoneBridgeR1);
        r2UnitSpinner = (Spinner) rootView.findViewById(R.id.spWheatstoneBridgeR2);
        r3UnitSpinner = (Spinner) rootView.findViewById(R.id.spWheatstoneBridgeR3);
        rxUnitSpinner = (Spinner) rootView.findViewById(R.id.spWheatstoneBridgeRx);
        // The four resistance spinners each get their own adapter over the same resistance_range
        // array, while Vin uses volt_range.
        ArrayAdapter<String> r1UnitAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.resistance_range));
        r1UnitAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        r1UnitSpinner.setAdapter(r1UnitAdapter);
        ArrayAdapter<String> r2UnitAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.resistance_range));
        r2UnitAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        r2UnitSpinner.setAdapter(r2UnitAdapter);
        ArrayAdapter<String> r3UnitAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.resistance_range));
        r3UnitAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        r3UnitSpinner.setAdapter(r3UnitAdapter);
        ArrayAdapter<String> rxUnitAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.resistance_range));
        rxUnitAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        rxUnitSpinner.setAdapter(rxUnitAdapter);
        ArrayAdapter<String> voltUnitAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.volt_range));
        voltUnitAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        vinUnitSpinner.setAdapter(voltUnitAdapter);

        //Calculator Buttons
        basicCalcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
        basicClearButton = (Button) rootView.findViewById(R.id.bBasicClear);
        Button nskbCalcButton = (Button) rootView.findViewById(R.id.bNSKBCalc);
        Button nskbClearButton = (Button) rootView.findViewById(R.id.bNSKBClear);
        Button nskb0Button = (Button) rootView.findViewById(R.id.bNSKB0);
        Button nskb1Button = (Button) rootView.findViewById(R.id.bNSKB1);
        Button nskb2Button = (Button) rootView.findViewById(R.id.bNSKB2);
        Button nskb3Button = (Button) rootView.findViewById(R.id.bNSKB3);
        Button nskb4Button = (Button) rootView.findViewById(R.id.bNSKB4);
        Button nskb5Button = (Button) rootView.findViewById(R.id.bNSKB5);
        Button nskb6Button = (Button) rootView.findViewById(R.id.bNSKB6);
        Button nskb7Button = (Button) rootView.findViewById(R.id.bNSKB7);
        Button nskb8Button = (Button) rootView.findViewById(R.id.bNSKB8);
        Button nskb9Button = (Button) rootView.findViewById(R.id.bNSKB9);
        Button nskbDotButton = (Button) rootView.findViewById(R.id.bNSKBDot);
        Button nskbBackButton = (Button) rootView.findViewById(R.id.bNSKBBack);
        Button nskbSignButton = (Button) rootView.findViewById(R.id.bNSKBSign);

        // Both the basic buttons and the pad buttons route to onClick; which set reacts depends on
        // useDeviceKeyboard there, not on which buttons are visible.
        basicCalcButton.setOnClickListener(this);
        basicClearButton.setOnClickListener(this);
        nskbCalcButton.setOnClickListener(this);
        nskbClearButton.setOnClickListener(this);
        nskb0Button.setOnClickListener(this);
        nskb1Button.setOnClickListener(this);
        nskb2Button.setOnClickListener(this);
        nskb3Button.setOnClickListener(this);
        nskb4Button.setOnClickListener(this);
        nskb5Button.setOnClickListener(this);
        nskb6Button.setOnClickListener(this);
        nskb7Button.setOnClickListener(this);
        nskb8Button.setOnClickListener(this);
        nskb9Button.setOnClickListener(this);
        nskbDotButton.setOnClickListener(this);
        nskbBackButton.setOnClickListener(this);
        nskbSignButton.setOnClickListener(this);

        //Answer Row
        answerRow = (TableRow) rootView.findViewById(R.id.trAns);
        // Kept as a resource id rather than a drawable because highlightAnswer passes it to
        // setBackgroundResource.
        highlightBackground = R.drawable.apptheme_textfield_activated_holo_dark;
        // setBackgroundResource treats 0 as no background. This is how clearFields removes the
        // highlight.
        plainBackground = 0;

        //Calculation Type
        RadioGroup calculationRadio = (RadioGroup) rootView.findViewById(R.id.rgWheatstoneBridgeCalc);
        calculationRadio.setOnCheckedChangeListener(this);
        // resistorRadio and voutRadio are kept so the calculate branches in onClick can ask which
        // mode is active.
        resistorRadio = (RadioButton) rootView.findViewById(R.id.rbWheatstoneBridgeResistor);
        voutRadio = (RadioButton) rootView.findViewById(R.id.rbWheatstoneBridgeVout);
        //Strings
        enterAllFieldsMessage = getString(R.string.enter_all_fields);
        ohmSymbol = getString(R.string.ohm_symbol);
        calculateText = getString(R.string.calculate);

        //Hide Signed Keyboard
        numberKeyboard = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
        // The pad starts hidden in either keyboard mode; updateKeyboardVisibility shows it only
        // after a calculation type is picked.
        numberKeyboard.setVisibility(View.GONE);
    }

    /**
     * Called only after a known mode is chosen, so the pad or the basic Calculate/Clear pair only
     * switches state then; the two conditions are opposites, so exactly one branch runs.
     */
    private void updateKeyboardVisibility() {
        if(useDeviceKeyboard) {
            numberKeyboard.setVisibility(View.GONE);
            basicCalcButton.setVisibility(View.VISIBLE);
            basicClearButton.setVisibility(View.VISIBLE);
        }
        if(!useDeviceKeyboard) {
            numberKeyboard.setVisibility(View.VISIBLE);
            basicCalcButton.setVisibility(View.GONE);
            basicClearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the "Calculate: <mode>" heading from the checked button's own text, then clears
     * everything so values typed for one mode never carry into the other.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //Get selected button text
        int selectedButtonId = group.getCheckedRadioButtonId();
        RadioButton selectedButton = (RadioButton) rootView.findViewById(selectedButtonId);
        String buttonText = selectedButton.getText().toString();
        String calculateTypeText = calculateText + ": " + buttonText;
        calculateTypeLabel.setText(calculateTypeText);
        // Runs before the switch, so even an unrecognised id wipes the inputs, the answer and the
        // spinner choices.
        clearFields();

        //Visibility of views
        switch (checkedId){
            // Resistance mode needs only R1, R2 and R3; the Vin and Rx rows are hidden because Rx
            // is the result here.
            case R.id.rbWheatstoneBridgeResistor: 		//Calculate Resistance
                enterValuesLabel.setVisibility(View.VISIBLE);
                vinLabel.setVisibility(View.GONE);
                r1Label.setVisibility(View.VISIBLE);
                r2Label.setVisibility(View.VISIBLE);
                r3Label.setVisibility(View.VISIBLE);
                rxLabel.setVisibility(View.GONE);

                vinInput.setVisibility(View.GONE);
                r1Input.setVisibility(View.VISIBLE);
                r2Input.setVisibility(View.VISIBLE);
                r3Input.setVisibility(View.VISIBLE);
                rxInput.setVisibility(View.GONE);

                vinUnitSpinner.setVisibility(View.GONE);
                r1UnitSpinner.setVisibility(View.VISIBLE);
                r2UnitSpinner.setVisibility(View.VISIBLE);
                r3UnitSpinner.setVisibility(View.VISIBLE);
                rxUnitSpinner.setVisibility(View.GONE);
                break; 


            // Vout mode needs all five values, so every label, input and spinner is shown.
            case R.id.rbWheatstoneBridgeVout:		//Calculate Vout
                enterValuesLabel.setVisibility(View.VISIBLE);
                vinLabel.setVisibility(View.VISIBLE);
                r1Label.setVisibility(View.VISIBLE);
                r2Label.setVisibility(View.VISIBLE);
                r3Label.setVisibility(View.VISIBLE);
                rxLabel.setVisibility(View.VISIBLE);

                vinInput.setVisibility(View.VISIBLE);
                r1Input.setVisibility(View.VISIBLE);
                r2Input.setVisibility(View.VISIBLE);
                r3Input.setVisibility(View.VISIBLE);
                rxInput.setVisibility(View.VISIBLE);

                vinUnitSpinner.setVisibility(View.VISIBLE);
                r1UnitSpinner.setVisibility(View.VISIBLE);
                r2UnitSpinner.setVisibility(View.VISIBLE);
                r3UnitSpinner.setVisibility(View.VISIBLE);
                rxUnitSpinner.setVisibility(View.VISIBLE);
                break;

            default:
                // An unknown id returns here, so updateKeyboardVisibility is skipped and the
                // visibility stays as it was.
                return;
        }

        updateKeyboardVisibility();
    }

    /**
     * The device-keyboard branch only reacts to the basic Calculate and Clear buttons, while the
     * custom branch handles the whole pad.
     */
    @Override
    public void onClick(View v) {
        //Standard onscreen calculator
        if(useDeviceKeyboard) {
            switch(v.getId()) {
                case R.id.bBasicCalc:
                    // Two separate checks rather than if/else: with neither radio checked, nothing
                    // is computed.
                    if(resistorRadio.isChecked()) calculateResistance();
                    if(voutRadio.isChecked()) calculateVout();
                    break;
                case R.id.bBasicClear: clearFields(); break;
            }
        }

        //Custom number keyboard
        if(!useDeviceKeyboard) {
            // Any exception in the pad branch ends in the select_known_value toast. For example,
            // if no input has had focus yet, focusedInput is still null and the getText call below
            // throws.
            try {
                // The cast expects every clicked view to be a Button, because its label is also
                // the character that gets typed.
                String buttonPressed = ((Button) v).getText().toString();

                //Update focusedInput to currently selected text field
                if (vinInput.hasFocus()) focusedInput = vinInput;
                if (r1Input.hasFocus()) focusedInput = r1Input;
                if (r2Input.hasFocus()) focusedInput = r2Input;
                if (r3Input.hasFocus()) focusedInput = r3Input;
                if (rxInput.hasFocus()) focusedInput = rxInput;
                Editable editable = focusedInput.getText();

                //Prevent input of multiple decimals ('..' or '.' followed by '.' ex: '.5.').
                if ("0123456789.".contains(buttonPressed)) {
                    if (buttonPressed.equals(".") && editable.toString().contains(".")) {
                        Toast.makeText(context, "'.'", Toast.LENGTH_SHORT).show();
                    } else {
                        if ("0123456789.".contains(buttonPressed)) {
                            focusedInput.append(buttonPressed);
                        }
                    }
                }

                switch(v.getId()) {
                    case R.id.bNSKBCalc:
                        if(resistorRadio.isChecked()) calculateResistance();
                        if(voutRadio.isChecked()) calculateVout();
                        break;
                    case R.id.bNSKBClear: clearFields(); break;
                    case R.id.bNSKBBack:
                        // Backspace works at the cursor, unlike typing: with "123" and the cursor
                        // after '2' it removes '2' and leaves "13". At position 0 nothing is
                        // deleted.
                        int cursorPositionBack = focusedInput.getSelectionStart();
                        if ((editable != null) && cursorPositionBack > 0) {
                            editable.delete(cursorPositionBack - 1, cursorPositionBack);
                        }
                        break;
                    case R.id.bNSKBSign:
                        try {
                            String convert = focusedInput.getText().toString();
                            int numberLength = convert.length();
                            // Toggles a leading minus: "5" becomes "-5" and "-5" becomes "5".
                            // Empty text and a lone "0" stay unchanged, and after a rewrite the
                            // cursor moves to the end.
                            if (numberLength > 0 && !convert.equals("0")) {
                                if (convert.charAt(0) == '-') {
                                    convert = convert.subSequence(1, numberLength).toString();
                                } else if (convert.charAt(0) != '-') {
                                    convert = "-" + convert;
                                }
                                focusedInput.setText(convert);
                                focusedInput.setSelection(focusedInput.length());
                            }
                        } catch (IndexOutOfBoundsException ioobe) {
                            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            } catch(Exception e) {
                Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Attached only in custom-pad mode. Each matching input briefly takes TYPE_NULL so it can
     * place the cursor and take focus from the touch without the system keyboard opening.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The touch is consumed here instead of by the view's default handling, so performClick is
        // called to keep the click contract for accessibility services.
        v.performClick();
        // The five blocks differ only in the field they touch; only the block whose id matches the
        // touched view runs.
        if(v.getId() == R.id.etWheatstoneBridgeVin) {
            final int inputTypeOriginal = vinInput.getInputType();    // backup the input type
            vinInput.setInputType(InputType.TYPE_NULL); 			 // disable soft input
            vinInput.onTouchEvent(event);                			 // let the view handle the touch
            vinInput.setInputType(inputTypeOriginal);                // restore input type
            vinInput.requestFocus();                                 // bring focus to edit text
            vinInput.setSelection(vinInput.getText().length());      // set cursor to end of text
        }

        if(v.getId() == R.id.etWheatstoneBridgeR1) {
            final int inputTypeOriginal = r1Input.getInputType();    // backup the input type
            r1Input.setInputType(InputType.TYPE_NULL); 			 	 // disable soft input
            r1Input.onTouchEvent(event);                			 // let the view handle the touch
            r1Input.setInputType(inputTypeOriginal);                 // restore input type
            r1Input.requestFocus();                                  // bring focus to edit text
            r1Input.setSelection(r1Input.getText().length());        // set cursor to end of text
        }

        if(v.getId() == R.id.etWheatstoneBridgeR2) {
            final int inputTypeOriginal = r2Input.getInputType();    // backup the input type
            r2Input.setInputType(InputType.TYPE_NULL); 			 	 // disable soft input
            r2Input.onTouchEvent(event);                			 // let the view handle the touch
            r2Input.setInputType(inputTypeOriginal);                 // restore input type
            r2Input.requestFocus();                                  // bring focus to edit text
            r2Input.setSelection(r2Input.getText().length());        // set cursor to end of text
        }

        if(v.getId() == R.id.etWheatstoneBridgeR3) {
            final int inputTypeOriginal = r3Input.getInputType();    // backup the input type
            r3Input.setInputType(InputType.TYPE_NULL); 			 	 // disable soft input
            r3Input.onTouchEvent(event);                			 // let the view handle the touch
            r3Input.setInputType(inputTypeOriginal);                 // restore input type
            r3Input.requestFocus();                                  // bring focus to edit text
            r3Input.setSelection(r3Input.getText().length());        // set cursor to end of text
        }

        if(v.getId() == R.id.etWheatstoneBridgeRx) {
            final int inputTypeOriginal = rxInput.getInputType();    // backup the input type
            rxInput.setInputType(InputType.TYPE_NULL); 			 	 // disable soft input
            rxInput.onTouchEvent(event);                			 // let the view handle the touch
            rxInput.setInputType(inputTypeOriginal);                 // restore input type
            rxInput.requestFocus();                                  // bring focus to edit text
            rxInput.setSelection(rxInput.getText().length());        // set cursor to end of text
        }

        return true;                  // return true, to prevent Android from opening its own keyboard
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; rootView has to be set before initViews, which looks everything up
        // through it.
        rootView = inflater.inflate(R.layout.wheatstone_bridge, container, false);	//inflate layout
        initViews();
        return rootView;
    }

    /**
     * Solves Rx = R2·R3 / R1 from the three scaled resistances. Example: if the entries scale to
     * 1000, 2000 and 3000 ohms, then Rx = 2000·3000 / 1000 = 6000 ohms, which SiFullPrefix then
     * formats with a prefix.
     */
    private void calculateResistance() {
        try {
            // A new SiPrefixMultiplier is built for each spinner and only its multiplier is kept,
            // taken from that spinner's current selection.
            spinnerConverter = new SiPrefixMultiplier(r1UnitSpinner);
            r1Multiplier = spinnerConverter.getMultiplier();
            spinnerConverter = new SiPrefixMultiplier(r2UnitSpinner);
            r2Multiplier = spinnerConverter.getMultiplier();
            spinnerConverter = new SiPrefixMultiplier(r3UnitSpinner);
            r3Multiplier = spinnerConverter.getMultiplier();


            // Empty or non-numeric text throws NumberFormatException here, before any label
            // changes, so the previous answer stays on screen next to the enter_all_fields toast.
            r1Value = Double.parseDouble(r1Input.getText().toString()) * r1Multiplier;
            r2Value = Double.parseDouble(r2Input.getText().toString()) * r2Multiplier;
            r3Value = Double.parseDouble(r3Input.getText().toString()) * r3Multiplier;

            // Double division does not throw: an R1 of 0 gives infinity, or NaN when the numerator
            // is also 0, and that value goes on to SiFullPrefix.
            rxValue = (r3Value * r2Value) / r1Value;

            result = new SiFullPrefix(rxValue);

            ansNameLabel.setText("Rx =");
            ansValueLabel.setText(result.signedText());
            ansSymbolLabel.setText(result.getPrefix() + ohmSymbol);
            highlightAnswer();
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught; any other exception leaves this method.
            Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Computes the difference between the two divider voltages, Vin·R2/(R1+R2) minus
     * Vin·Rx/(Rx+R3). Example: with Vin = 10 V, R1 = R2 = R3 = 1000 Ω and Rx = 2000 Ω, this gives
     * 5 − 6.667 = −1.667 V, and signedText keeps the sign.
     */
    private void calculateVout() {
        try {
            spinnerConverter = new SiPrefixMultiplier(r1UnitSpinner);
            r1Multiplier = spinnerConverter.getMultiplier();
            spinnerConverter = new SiPrefixMultiplier(r2UnitSpinner);
            r2Multiplier = spinnerConverter.getMultiplier();
            spinnerConverter = new SiPrefixMultiplier(r3UnitSpinner);
            r3Multiplier = spinnerConverter.getMultiplier();
            spinnerConverter = new SiPrefixMultiplier(rxUnitSpinner);
            rxMultiplier = spinnerConverter.getMultiplier();
            // Vin's spinner uses the volt_range list, so its multiplier comes from a different
            // list than the resistances.
            spinnerConverter = new SiPrefixMultiplier(vinUnitSpinner);
            vinMultiplier = spinnerConverter.getMultiplier();


            r1Value = Double.parseDouble(r1Input.getText().toString()) * r1Multiplier;
            r2Value = Double.parseDouble(r2Input.getText().toString()) * r2Multiplier;
            r3Value = Double.parseDouble(r3Input.getText().toString()) * r3Multiplier;
            rxValue = Double.parseDouble(rxInput.getText().toString()) * rxMultiplier;
            vinValue = Double.parseDouble(vinInput.getText().toString()) * vinMultiplier;

            double vout1 = (vinValue * r2Value) / (r1Value + r2Value);
            double vout2 = (vinValue * rxValue) / (rxValue + r3Value);
            // When the two terms are equal the result is 0; with Rx = 1000 Ω in the example above,
            // both terms are 5 V.
            double vout = vout1 - vout2;


            result = new SiFullPrefix(vout);

            ansNameLabel.setText("Vout =");
            ansValueLabel.setText(result.signedText());
            ansSymbolLabel.setText(result.getPrefix() + "V");
            highlightAnswer();
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Empties all five inputs, including any hidden in the current mode, blanks the answer labels
     * and resets every unit spinner.
     */
    private void clearFields() {
        vinInput.setText("");
        r1Input.setText("");
        r2Input.setText("");
        r3Input.setText("");
        rxInput.setText("");
        ansNameLabel.setText("");
        ansValueLabel.setText("");
        ansSymbolLabel.setText("");

        // Position 8 has to exist in both the resistance and the volt lists, since all five
        // spinners are set to it.
        vinUnitSpinner.setSelection(8);
        r1UnitSpinner.setSelection(8);
        r2UnitSpinner.setSelection(8);
        r3UnitSpinner.setSelection(8);
        rxUnitSpinner.setSelection(8);

        //Remove highlight from answer row
        answerRow.setBackgroundResource(plainBackground);
    }

    /**
     * Called only after an answer has been written; clearFields removes the highlight by applying
     * plainBackground.
     */
    private void highlightAnswer() {
        //Highlight answer row
        answerRow.setBackgroundResource(highlightBackground);
    }
}
