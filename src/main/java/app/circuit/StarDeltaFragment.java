/*
 * Converts three resistances between star and delta networks on an Android screen, reading each
 * value together with a prefix chosen in a spinner and showing the three results with scaled
 * prefixes. onCreateView inflates the layout and bindViews caches every view, reads the keyboard
 * preference and registers the fragment as listener, so bindViews must run before any callback
 * fires. Picking a radio button clears everything and shows only the matching set of labels,
 * fields and spinners. A calculate press, from the basic buttons or the on-screen keypad,
 * dispatches by the checked radio button to one of the two calculate methods, which fill and
 * highlight the shared answer rows.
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
 * The fragment is its own listener: the radio group reports mode changes, every button reports
 * clicks, and the six input fields report touches when the on-screen keypad replaces the device
 * keyboard.
 */
public class StarDeltaFragment
        extends Fragment
        implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener,
        View.OnTouchListener {
    private View rootView;
    private Context context;
    private TextView calculateHeading;
    private TextView labelR1;
    private TextView labelR2;
    private TextView labelR3;
    private TextView labelRA;
    private TextView labelRB;
    private TextView labelRC;
    private EditText inputR1;
    private EditText inputR2;
    private EditText inputR3;
    private EditText inputRA;
    private EditText inputRB;
    private EditText inputRC;

    private TableLayout numberSignedKeyboard;

    private RadioButton starToDeltaRadio;
    private RadioButton deltaToStarRadio;

    private Spinner spinnerR1;
    private Spinner spinnerR2;
    private Spinner spinnerR3;
    private Spinner spinnerRA;
    private Spinner spinnerRB;
    private Spinner spinnerRC;

    private Button basicCalcButton;
    private Button basicClearButton;

    private TextView ans1Name;
    private TextView ans2Name;
    private TextView ans3Name;
    private TextView ans1Value;
    private TextView ans2Value;
    private TextView ans3Value;
    private TextView ans1Symbol;
    private TextView ans2Symbol;
    private TextView ans3Symbol;

    private TableRow answerRow1;
    private TableRow answerRow2;
    private TableRow answerRow3;

    private TextView enterValuesLabel;

    /**
     * Scratch holder reused for each of the three answers in turn; only the last computed value
     * remains after a calculation.
     */
    private SiFullPrefix result;
    /**
     * Rebuilt once per spinner in each calculation, so it ends up holding the third spinner's
     * converter.
     */
    private SiPrefixMultiplier converter;

    private String calculateLabel;
    private String ohmSymbol;
    private String enterAllFieldsMessage;
    /**
     * Holds the prefix-plus-ohm text of the most recently written answer row; each calculation
     * overwrites it three times.
     */
    private String lastResultText;

    /**
     * Read once in bindViews with a default of true, so a preference changed elsewhere takes
     * effect only after the view is created again.
     */
    private boolean useDeviceKeyboard;

    /**
     * The input field that had focus at the most recent keypad press; it keeps its previous value
     * when no field has focus, and starts out null.
     */
    private EditText focusedInput;

    /**
     * A drawable resource id passed to setBackgroundResource for the three answer rows after a
     * successful calculation.
     */
    private int highlightBackground;
    /**
     * Passing 0 to setBackgroundResource removes the row background, which is how clearAll
     * un-highlights the answers.
     */
    private int normalBackground;

    /**
     * Hard-coded prefixes written into the answer-name column; the Z1 to Z3 set labels star
     * results and the Za to Zc set labels delta results.
     */
    private String z1Label;
    private String z2Label;
    private String z3Label;
    private String zaLabel;
    private String zbLabel;
    private String zcLabel;

    /**
     * Reads R1, R2 and R3, converts them to a delta and writes Za, Zb and Zc into answer rows 1 to
     * 3. Example: R1 = R2 = R3 = 10 with the same multiplier gives d = 100 + 100 + 100 = 300, so
     * each delta resistor is 300 / 10 = 30.
     */
    private void calculateStarToDelta() {
        try {
            // get the input resistor multipliers
            converter = new SiPrefixMultiplier(spinnerR1);
            // Each typed value is multiplied by the multiplier for its own spinner, so the three
            // inputs may use different prefixes.
            double r1Multiplier = converter.getMultiplier();
            converter = new SiPrefixMultiplier(spinnerR2);
            double r2Multiplier = converter.getMultiplier();
            converter = new SiPrefixMultiplier(spinnerR3);
            double r3Multiplier = converter.getMultiplier();

            // get the input resistor values
            final double r1, r2, r3;
            // Double.parseDouble throws NumberFormatException for an empty field, or for a lone
            // "-" or "." from the keypad, which sends control to the catch block before any answer
            // row changes.
            r1 = Double.parseDouble(inputR1.getText().toString()) * r1Multiplier;
            r2 = Double.parseDouble(inputR2.getText().toString()) * r2Multiplier;
            r3 = Double.parseDouble(inputR3.getText().toString()) * r3Multiplier;
            final double	ra, rb, rc, d;
            // d is the sum of the pairwise products and serves as the shared numerator; each delta
            // resistor is d divided by the star resistor at the opposite node.
            d = (r1 * r2 + r1 * r3 + r2 * r3);
            // Doubles do not throw on division by zero: a zero R1 with nonzero R2 and R3 yields
            // Infinity, and all-zero inputs yield NaN, and these values are passed on to
            // SiFullPrefix unchanged.
            ra = d / r1;
            rb = d / r2;
            rc = d / r3;

            // output answers using appropriate prefixes for delta resistors
            result = new SiFullPrefix(ra);
            ans1Name.setText(zaLabel);
            // signedText supplies the scaled number and getPrefix the matching prefix, so the
            // value and symbol columns must come from the same SiFullPrefix instance.
            ans1Value.setText(result.signedText());
            lastResultText = result.getPrefix() + ohmSymbol;
            ans1Symbol.setText(lastResultText);

            result = new SiFullPrefix(rb);
            ans2Name.setText(zbLabel);
            ans2Value.setText(result.signedText());
            lastResultText = result.getPrefix() + ohmSymbol;
            ans2Symbol.setText(lastResultText);

            result = new SiFullPrefix(rc);
            ans3Name.setText(zcLabel);
            ans3Value.setText(result.signedText());
            lastResultText = result.getPrefix() + ohmSymbol;
            ans3Symbol.setText(lastResultText);

            // highlight the answers
            highlightAnswers();
        } catch (NumberFormatException e) {
            // if any fields are empty
            Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads RA, RB and RC, converts them to a star and writes Z1, Z2 and Z3 into the same answer
     * rows used by the other direction. Example: RA = RB = RC = 30 gives z = 90, so each star
     * resistor is 900 / 90 = 10, the inverse of the star-to-delta example.
     */
    private void calculateDeltaToStar() {
        try {
            // get the input resistor multipliers
            converter = new SiPrefixMultiplier(spinnerRA);
            double rAMultiplier = converter.getMultiplier();
            converter = new SiPrefixMultiplier(spinnerRB);
            double rBMultiplier = converter.getMultiplier();
            converter = new SiPrefixMultiplier(spinnerRC);
            double rCMultiplier = converter.getMultiplier();

            // get the input resistor values
            final double	ra, rb, rc, z;
            // As in the other direction, an empty or unparsable field throws NumberFormatException
            // and leaves every answer row untouched.
            ra = Double.parseDouble(inputRA.getText().toString()) * rAMultiplier;
            rb = Double.parseDouble(inputRB.getText().toString()) * rBMultiplier;
            rc = Double.parseDouble(inputRC.getText().toString()) * rCMultiplier;
            final double	r1, r2, r3;
            // z is the total of the three delta resistors and is the shared denominator; if all
            // three are zero, each star result is 0 / 0, which is NaN.
            z = ra + rb + rc;
            // Each star resistor is the product of the two delta resistors that meet at its node
            // divided by z: Z1 uses RB and RC, Z2 uses RC and RA, and Z3 uses RB and RA.
            r1 = (rb * rc) / z;
            r2 = (rc * ra) / z;
            r3 = (rb * ra) / z;

            // output answers using appropriate prefixes for star resistors
            result = new SiFullPrefix(r1);
            ans1Name.setText(z1Label);
            ans1Value.setText(result.signedText());
            lastResultText = result.getPrefix() + ohmSymbol;
            ans1Symbol.setText(lastResultText);

            result = new SiFullPrefix(r2);
            ans2Name.setText(z2Label);
            ans2Value.setText(result.signedText());
            lastResultText = result.getPrefix() + ohmSymbol;
            ans2Symbol.setText(lastResultText);

            result = new SiFullPrefix(r3);
            ans3Name.setText(z3Label);
            ans3Value.setText(result.signedText());
            lastResultText = result.getPrefix() + ohmSymbol;
            ans3Symbol.setText(lastResultText);

            // highlight the answers
            highlightAnswers();
        } catch (NumberFormatException e) {
            // if any fields are empty
            Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resets both input sets, not only the visible one, so switching modes never leaves stale
     * values hidden in the fields that are GONE.
     */
    private void clearAll() {
        inputR1.setText("");
        inputR2.setText("");
        inputR3.setText("");
        inputRA.setText("");
        inputRB.setText("");
        inputRC.setText("");
        // Every prefix spinner goes back to position 8 of the resistance_range array, which each
        // of the six adapters holds.
        spinnerR1.setSelection(8);
        spinnerR2.setSelection(8);
        spinnerR3.setSelection(8);
        spinnerRA.setSelection(8);
        spinnerRB.setSelection(8);
        spinnerRC.setSelection(8);
        // clear and unhighlight the answer fields
        ans1Name.setText("");
        ans2Name.setText("");
        ans3Name.setText("");
        ans1Value.setText("");
        ans2Value.setText("");
        ans3Value.setText("");
        ans1Symbol.setText("");
        ans2Symbol.setText("");
        ans3Symbol.setText("");
        answerRow1.setBackgroundResource(normalBackground);
        answerRow2.setBackgroundResource(normalBackground);
        answerRow3.setBackgroundResource(normalBackground);
    }

    /**
     * Applied only after all three answers have been written, so a failed parse never highlights
     * rows.
     */
    private void highlightAnswers() {
        answerRow1.setBackgroundResource(highlightBackground);
        answerRow2.setBackgroundResource(highlightBackground);
        answerRow3.setBackgroundResource(highlightBackground);
    }

    private void bindViews() {
        // context is set here and is used by the keypad toasts and the spinner adapters, so it is
        // only valid once bindViews has run.
        context = getActivity();

        // get the keyboard setting
        SharedPreferences settings = getActivity()
                .getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        // When the key is absent the device keyboard is used; the value decides below whether the
        // fields get touch listeners.
        useDeviceKeyboard = settings.getBoolean("useDeviceKeyboard", true);

        // The diagram image is set in code rather than taken from the layout.
        ImageView imageView =
                (ImageView) rootView.findViewById(R.id.ivStarDelta);
        imageView.setImageResource(R.drawable.star_delta);

        // get pointers for all the views
        calculateHeading = rootView.findViewById(R.id.tvStarDeltaCalculate);
        labelR1 = rootView.findViewById(R.id.tvStarDeltaR1);
        labelR2 = rootView.findViewById(R.id.tvStarDeltaR2);
        labelR3 = rootView.findViewById(R.id.tvStarDeltaR3);
        labelRA = rootView.findViewById(R.id.tvStarDeltaRA);
        labelRB = rootView.findViewById(R.id.tvStarDeltaRB);
        labelRC = rootView.findViewById(R.id.tvStarDeltaRC);
        ans1Name = rootView.findViewById(R.id.tvStarDeltaAns1Name);
        ans2Name = rootView.findViewById(R.id.tvStarDeltaAns2Name);
        ans3Name = rootView.findViewById(R.id.tvStarDeltaAns3Name);
        ans1Value = rootView.findViewById(R.id.tvStarDeltaAns1Value);
        ans2Value = rootView.findViewById(R.id.tvStarDeltaAns2Value);
        ans3Value = rootView.findViewById(R.id.tvStarDeltaAns3Value);
        ans1Symbol = rootView.findViewById(R.id.tvStarDeltaAns1Symbol);
        ans2Symbol = rootView.findViewById(R.id.tvStarDeltaAns2Symbol);
        ans3Symbol = rootView.findViewById(R.id.tvStarDeltaAns3Symbol);
        enterValuesLabel = rootView.findViewById(R.id.tvStarDeltaEnterValues);

        // set the radio group listener and store the radio buttons in vars
        RadioGroup radioGroup = rootView.findViewById(R.id.rGStarDelta);
        radioGroup.setOnCheckedChangeListener(this);
        starToDeltaRadio = (RadioButton) rootView.findViewById(
                R.id.rbStarToDelta);
        deltaToStarRadio = (RadioButton) rootView.findViewById(
                R.id.rbDeltaToStar);

        // set the edit fields
        inputR1 = (EditText) rootView.findViewById(R.id.etStarDeltaR1);
        inputR2 = (EditText) rootView.findViewById(R.id.etStarDeltaR2);
        inputR3 = (EditText) rootView.findViewById(R.id.etStarDeltaR3);
        inputRA = (EditText) rootView.findViewById(R.id.etStarDeltaRA);
        inputRB = (EditText) rootView.findViewById(R.id.etStarDeltaRB);
        inputRC = (EditText) rootView.findViewById(R.id.etStarDeltaRC);
        // With the on-screen keypad, onTouch intercepts touches on the fields to stop the soft
        // keyboard from opening; with the device keyboard the fields keep their default touch
        // handling.
        if (!useDeviceKeyboard) {
            inputR1.setOnTouchListener(this);
            inputR2.setOnTouchListener(this);
            inputR3.setOnTouchListener(this);
            inputRA.setOnTouchListener(this);
            inputRB.setOnTouchListener(this);
            inputRC.setOnTouchListener(this);
        }

        // set the spinners
        spinnerR1 = (Spinner) rootView.findViewById(R.id.spStarDeltaR1);
        spinnerR2 = (Spinner) rootView.findViewById(R.id.spStarDeltaR2);
        spinnerR3 = (Spinner) rootView.findViewById(R.id.spStarDeltaR3);
        spinnerRA = (Spinner) rootView.findViewById(R.id.spStarDeltaRA);
        spinnerRB = (Spinner) rootView.findViewById(R.id.spStarDeltaRB);
        spinnerRC = (Spinner) rootView.findViewById(R.id.spStarDeltaRC);
        ArrayAdapter<String> spinnerArrayAdapter1, spinnerArrayAdapter2,
                spinnerArrayAdapter3, spinnerArrayAdapter4,
                spinnerArrayAdapter5,spinnerArrayAdapter6;

        // Each spinner gets its own adapter over the same resistance_range array, so selections
        // stay independent.
        spinnerArrayAdapter1 = new ArrayAdapter<>(
                context, R.layout.spinner_text_item,
                getResources().getStringArray(R.array.resistance_range));
        spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinner_list_item);
        spinnerR1.setAdapter(spinnerArrayAdapter1);

        spinnerArrayAdapter2 = new ArrayAdapter<>(
                context, R.layout.spinner_text_item,
                getResources().getStringArray(R.array.resistance_range));
        spinnerArrayAdapter2.setDropDownViewResource(R.layout.spinner_list_item);
        spinnerR2.setAdapter(spinnerArrayAdapter2);

        spinnerArrayAdapter3 = new ArrayAdapter<>(
                context,
                R.layout.spinner_text_item,
                getResources().getStringArray(R.array.resistance_range));
        spinnerArrayAdapter3.setDropDownViewResource(R.layout.spinner_list_item);
        spinnerR3.setAdapter(spinnerArrayAdapter3);

        spinnerArrayAdapter4 = new ArrayAdapter<>(
                context,
                R.layout.spinner_text_item,
                getResources().getStringArray(R.array.resistance_range));
        spinnerArrayAdapter4.setDropDownViewResource(R.layout.spinner_list_item);
        spinnerRA.setAdapter(spinnerArrayAdapter4);

        spinnerArrayAdapter5 = new ArrayAdapter<>(
                context,
                R.layout.spinner_text_item,
                getResources().getStringArray(R.array.resistance_range));
        spinnerArrayAdapter5.setDropDownViewResource(R.layout.spinner_list_item);
        spinnerRB.setAdapter(spinnerArrayAdapter5);

        spinnerArrayAdapter6 = new ArrayAdapter<>(
                context,
                R.layout.spinner_text_item,
                getResources().getStringArray(R.array.resistance_range));
        spinnerArrayAdapter6.setDropDownViewResource(R.layout.spinner_list_item);
        spinnerRC.setAdapter(spinnerArrayAdapter6);

        // get table rows for highlighting
        answerRow1 = (TableRow) rootView.findViewById(R.id.trAns1);
        answerRow2 = (TableRow) rootView.findViewById(R.id.trAns2);
        answerRow3 = (TableRow) rootView.findViewById(R.id.trAns3);

        // get the highlighted answer-row background, and 0 for none
        highlightBackground =
                R.drawable.apptheme_textfield_activated_holo_dark;
        normalBackground = 0;

        // get the calculate and clear buttons and register listeners
        basicCalcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
        basicClearButton = (Button) rootView.findViewById(R.id.bBasicClear);
        Button numberCalcButton = (Button) rootView.findViewById(R.id.bNSKBCalc);
        Button numberClearButton = (Button) rootView.findViewById(R.id.bNSKBClear);
        Button number0Button = (Button) rootView.findViewById(R.id.bNSKB0);
        Button number1Button = (Button) rootView.findViewById(R.id.bNSKB1);
        Button number2Button = (Button) rootView.findViewById(R.id.bNSKB2);
        Button number3Button = (Button) rootView.findViewById(R.id.bNSKB3);
        Button number4Button = (Button) rootView.findViewById(R.id.bNSKB4);
        Button number5Button = (Button) rootView.findViewById(R.id.bNSKB5);
        Button number6Button = (Button) rootView.findViewById(R.id.bNSKB6);
        Button number7Button = (Button) rootView.findViewById(R.id.bNSKB7);
        Button number8Button = (Button) rootView.findViewById(R.id.bNSKB8);
        Button number9Button = (Button) rootView.findViewById(R.id.bNSKB9);
        Button numberDotButton = (Button) rootView.findViewById(R.id.bNSKBDot);
        Button numberBackButton = (Button) rootView.findViewById(R.id.bNSKBBack);
        Button numberSignButton = (Button) rootView.findViewById(R.id.bNSKBSign);
        basicCalcButton.setOnClickListener(this);
        basicClearButton.setOnClickListener(this);
        numberCalcButton.setOnClickListener(this);
        numberClearButton.setOnClickListener(this);
        number0Button.setOnClickListener(this);
        number1Button.setOnClickListener(this);
        number2Button.setOnClickListener(this);
        number3Button.setOnClickListener(this);
        number4Button.setOnClickListener(this);
        number5Button.setOnClickListener(this);
        number6Button.setOnClickListener(this);
        number7Button.setOnClickListener(this);
        number8Button.setOnClickListener(this);
        number9Button.setOnClickListener(this);
        numberDotButton.setOnClickListener(this);
        numberBackButton.setOnClickListener(this);
        numberSignButton.setOnClickListener(this);

        // get strings
        calculateLabel = getString(R.string.calculate);
        ohmSymbol = getString(R.string.ohm_symbol);
        enterAllFieldsMessage = getString(R.string.enter_all_fields);
        z1Label = "Z1 = ";
        z2Label = "Z2 = ";
        z3Label = "Z3 = ";
        zaLabel = "Za = ";
        zbLabel = "Zb = ";
        zcLabel = "Zc = ";

        // The keypad starts hidden; it becomes visible only through updateKeyboardVisibility,
        // which runs once the user selects a conversion direction.
        numberSignedKeyboard = (TableLayout) rootView.findViewById(
                R.id.numberSignedKeyboard);
        numberSignedKeyboard.setVisibility(View.GONE);
    }

    /**
     * Exactly one of the two branches runs, so the keypad and the basic calculate and clear
     * buttons are never shown together.
     */
    private void updateKeyboardVisibility() {

        if (useDeviceKeyboard) {
            numberSignedKeyboard.setVisibility(View.GONE);
            basicCalcButton.setVisibility(View.VISIBLE);
            basicClearButton.setVisibility(View.VISIBLE);
        }

        if (!useDeviceKeyboard) {
            numberSignedKeyboard.setVisibility(View.VISIBLE);
            basicCalcButton.setVisibility(View.GONE);
            basicClearButton.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // get the radio button selected
        RadioButton radioButton;
        // The id is read back from the group and used to look up the button whose text becomes the
        // heading, for example the calculate label, a colon and the button text.
        int selectedId = group.getCheckedRadioButtonId();
        radioButton = (RadioButton) rootView.findViewById(selectedId);
        String operationName = radioButton.getText().toString();
        // write the operation name to the TextView
        String text = calculateLabel + ": " + operationName;
        calculateHeading.setText(text);
        // clear the input fields
        clearAll();
        switch (checkedId) {
            case R.id.rbDeltaToStar:
                // show the A, B, C field labels and hide the 1, 2, 3 labels
                labelR1.setVisibility(View.GONE);
                labelR2.setVisibility(View.GONE);
                labelR3.setVisibility(View.GONE);
                labelRA.setVisibility(View.VISIBLE);
                labelRB.setVisibility(View.VISIBLE);
                labelRC.setVisibility(View.VISIBLE);
                // show the A, B, C fields and hide the 1, 2, 3 fields
                inputR1.setVisibility(View.GONE);
                inputR2.setVisibility(View.GONE);
                inputR3.setVisibility(View.GONE);
                inputRA.setVisibility(View.VISIBLE);
                inputRB.setVisibility(View.VISIBLE);
                inputRC.setVisibility(View.VISIBLE);
                // show the A, B, C spinners and hide the 1, 2, 3 spinners
                spinnerR1.setVisibility(View.GONE);
                spinnerR2.setVisibility(View.GONE);
                spinnerR3.setVisibility(View.GONE);
                spinnerRA.setVisibility(View.VISIBLE);
                spinnerRB.setVisibility(View.VISIBLE);
                spinnerRC.setVisibility(View.VISIBLE);
                // The keyboard visibility is refreshed here, which is the first point at which the
                // keypad can appear.
                updateKeyboardVisibility();
                enterValuesLabel.setVisibility(View.VISIBLE);
                // set cursor to RA edit field
                inputRA.requestFocus();
                break;
            case R.id.rbStarToDelta:
                // show the 1, 2, 3 field labels and hide the A, B, C labels
                labelR1.setVisibility(View.VISIBLE);
                labelR2.setVisibility(View.VISIBLE);
                labelR3.setVisibility(View.VISIBLE);
                labelRA.setVisibility(View.GONE);
                labelRB.setVisibility(View.GONE);
                labelRC.setVisibility(View.GONE);
                // show the 1, 2, 3 fields and hide the A, B, C fields
                inputR1.setVisibility(View.VISIBLE);
                inputR2.setVisibility(View.VISIBLE);
                inputR3.setVisibility(View.VISIBLE);
                inputRA.setVisibility(View.GONE);
                inputRB.setVisibility(View.GONE);
                inputRC.setVisibility(View.GONE);
                // show the 1, 2, 3 spinners and hide the A, B, C spinners
                spinnerR1.setVisibility(View.VISIBLE);
                spinnerR2.setVisibility(View.VISIBLE);
                spinnerR3.setVisibility(View.VISIBLE);
                spinnerRA.setVisibility(View.GONE);
                spinnerRB.setVisibility(View.GONE);
                spinnerRC.setVisibility(View.GONE);
                updateKeyboardVisibility();
                enterValuesLabel.setVisibility(View.VISIBLE);
                // set cursor to R1 edit field
                inputR1.requestFocus();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        if (useDeviceKeyboard) {
            switch (v.getId()) {
                case R.id.bBasicCalc: {
                    // Both checks run in sequence, but only one radio button can be checked, so at
                    // most one calculation happens; with none checked nothing is computed.
                    if (starToDeltaRadio.isChecked())
                        calculateStarToDelta();
                    if (deltaToStarRadio.isChecked())
                        calculateDeltaToStar();
                    break;
                }
                case R.id.bBasicClear: {
                    clearAll();
                    break;
                }
            }
        }

        if (!useDeviceKeyboard) {
            try {
                // Keypad key text doubles as the typed character, so digit and dot buttons must
                // carry exactly that character as their label.
                String key = ((Button) v).getText().toString();

                // Only one field can hold focus, so at most one of these assignments matches; if
                // none does, focusedInput keeps the field from the previous press.
                if (inputR1.hasFocus())
                    focusedInput = inputR1;
                if (inputR2.hasFocus())
                    focusedInput = inputR2;
                if (inputR3.hasFocus())
                    focusedInput = inputR3;
                if (inputRA.hasFocus())
                    focusedInput = inputRA;
                if (inputRB.hasFocus())
                    focusedInput = inputRB;
                if (inputRC.hasFocus())
                    focusedInput = inputRC;

                // When no field has ever had focus, focusedInput is still null, and the exception
                // raised here is caught by the outer catch, which shows the select-known-value
                // toast.
                Editable editable = focusedInput.getText();

                String numberKeys = "0123456789.";
                // ensure there is at most one dot
                if (numberKeys.contains(key)) {
                    // A second dot is refused: for example, with "3.5" in the field, pressing "."
                    // shows a short toast and drops the dot from numberKeys, so the check below no
                    // longer matches and nothing is appended.
                    if (key.equals(".") && editable.toString().contains(".")) {
                        Toast.makeText(context, "'.'", Toast.LENGTH_SHORT).show();
                        numberKeys = "0123456789";
                    }
                    // append always adds at the end of the text, whatever the cursor position.
                    if (numberKeys.contains(key))
                        focusedInput.append(key);
                }

                switch (v.getId()) {
                    case R.id.bNSKBBack: {
                        // remove the character before the cursor
                        int pos = focusedInput.getSelectionStart();
                        // At position 0 there is nothing before the cursor, so the key does
                        // nothing.
                        if (editable != null && pos > 0) {
                            editable.delete(pos - 1, pos);
                        }
                        break;
                    }

                    case R.id.bNSKBClear: {
                        clearAll();
                        break;
                    }

                    case R.id.bNSKBCalc: {
                        if (starToDeltaRadio.isChecked())
                            calculateStarToDelta();
                        if (deltaToStarRadio.isChecked())
                            calculateDeltaToStar();
                        break;
                    }

                    case R.id.bNSKBSign: {
                        String number = focusedInput.getText().toString();
                        int len = number.length();
                        if (len > 0) {
                            try {
                                // A lone "0" is left unsigned; otherwise a leading minus is
                                // toggled, so "5" becomes "-5" and "-5" becomes "5".
                                if (!number.equals("0")) {
                                    if (number.charAt(0) == '-')
                                        focusedInput.setText(number.subSequence(1, len));
                                    else
                                        focusedInput.setText("-" + number);
                                    // setText resets the cursor, so the selection is moved back to
                                    // the end so that later keypad input follows the number.
                                    focusedInput.setSelection(focusedInput.length());
                                }
                            } catch (IndexOutOfBoundsException e) {
                                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                // Any failure in the keypad path, including a missing focused field or a view that
                // is not a Button, ends here with a long toast instead of crashing.
                Toast.makeText(context, getString(R.string.select_known_value),
                        Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int inType; // backup the input type
        EditText touchedInput;

        switch (v.getId()) {
            case R.id.etStarDeltaR1:
                // Setting TYPE_NULL for the duration of the field's own onTouchEvent stops that
                // touch from opening the soft keyboard; the saved type is restored at once so the
                // field keeps its normal input rules.
                inType = inputR1.getInputType(); // backup the input type
                inputR1.setInputType(InputType.TYPE_NULL); // disable soft input
                inputR1.onTouchEvent(event); // call native handler
                inputR1.setInputType(inType); // restore input type
                // give the field focus
                inputR1.requestFocus();
                touchedInput = inputR1;
                break;
            case R.id.etStarDeltaR2:
                inType = inputR2.getInputType(); // backup the input type
                inputR2.setInputType(InputType.TYPE_NULL); // disable soft input
                inputR2.onTouchEvent(event); // call native handler
                inputR2.setInputType(inType); // restore input type
                // give the field focus
                inputR2.requestFocus();
                touchedInput = inputR2;
                break;
            case R.id.etStarDeltaR3:
                inType = inputR3.getInputType(); // backup the input type
                inputR3.setInputType(InputType.TYPE_NULL); // disable soft input
                inputR3.onTouchEvent(event); // call native handler
                inputR3.setInputType(inType); // restore input type
                // give the field focus
                inputR3.requestFocus();
                touchedInput = inputR3;
                break;
            case R.id.etStarDeltaRA:
                inType = inputRA.getInputType(); // backup the input type
                inputRA.setInputType(InputType.TYPE_NULL); // disable soft input
                inputRA.onTouchEvent(event); // call native handler
                inputRA.setInputType(inType); // restore input type
                // give the field focus
                inputRA.requestFocus();
                touchedInput = inputRA;
                break;
            case R.id.etStarDeltaRB:
                inType = inputRB.getInputType(); // backup the input type
                inputRB.setInputType(InputType.TYPE_NULL); // disable soft input
                inputRB.onTouchEvent(event); // call native handler
                inputRB.setInputType(inType); // restore input type
                // give the field focus
                inputRB.requestFocus();
                touchedInput = inputRB;
                break;
            case R.id.etStarDeltaRC:
                inType = inputRC.getInputType(); // backup the input type
                inputRC.setInputType(InputType.TYPE_NULL); // disable soft input
                inputRC.onTouchEvent(event); // call native handler
                inputRC.setInputType(inType); // restore input type
                // give the field focus
                inputRC.requestFocus();
                touchedInput = inputRC;
                break;
            default:
                // Touches on any other view are consumed without further handling.
                return true;
        }
        // move cursor to end of input
        int textLength = touchedInput.getText().length();
        touchedInput.setSelection(textLength);
        return true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, and rootView must be set
        // before bindViews, which looks up every view through it.
        rootView = inflater.inflate(R.layout.star_delta, container, false);
        bindViews();
        return rootView;
    }
}
