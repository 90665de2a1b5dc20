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

import java.text.DecimalFormat;

import prefix.SiPrefixMultiplier;

/**
 * The decibel ratio calculator fragment.
 * This class uses the decibel ratio calculator layout {@link R.layout#gain_ratio}
 * for the user interface.
 *
 * <p>The calculator can be used to calculate decibel ratios (gains / losses)
 * or to find amplitude ratios from decibel ratios.
 *
 */
public class DecibelRatioFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, View.OnTouchListener {

    /* instantiate amplitude ratio string variables to be changed in the code later */
    private String calculatorTitle, calculateText, ratioText, voltageText, powerText, currentText, gainText, enterAllFieldsMessage, gainWord, lossWord, gainLossWord, resultValueText;

    /* instantiate double variables to hold value results */
    private double resultNumber;

    /* instantiate a variable to hold decimal formatting, used to round display output of calculation results */
    private DecimalFormat decimalFormat;

    /* instantiate helper for unit prefix multipliers */
    private SiPrefixMultiplier unitHelper;

    /* instantiate variables for root view and context */
    private View rootView;
    private Context context;

    /* instantiate widgets for use in the code */
    private Button basicCalcButton;
    private Button basicClearButton;
    private TextView calcTitleView;
    private TextView calcLabelView;
    private TextView v1DescView;
    private TextView v2DescView;
    private TextView p1DescView;
    private TextView p2DescView;
    private TextView i1DescView;
    private TextView i2DescView;
    private TextView v1LabelView;
    private TextView v2LabelView;
    private TextView p1LabelView;
    private TextView p2LabelView;
    private TextView i1LabelView;
    private TextView i2LabelView;
    private TextView vGainLabel;
    private TextView pGainLabel;
    private TextView iGainLabel;
    private TextView vGainValue;
    private TextView pGainValue;
    private TextView iGainValue;
    private TextView resultName;
    private TextView resultValue;
    private TextView resultSymbol;
    private TextView enterValuesHint;
    private EditText v1Input;
    private EditText v2Input;
    private EditText p1Input;
    private EditText p2Input;
    private EditText i1Input;
    private EditText i2Input;
    private EditText vGainInput;
    private EditText pGainInput;
    private EditText iGainInput;
    private EditText focusedInput;
    private Spinner v1Spinner;
    private Spinner v2Spinner;
    private Spinner p1Spinner;
    private Spinner p2Spinner;
    private Spinner i1Spinner;
    private Spinner i2Spinner;
    private RadioButton vGainRadio;
    private RadioButton pGainRadio;
    private RadioButton iGainRadio;
    private RadioButton vRatioRadio;
    private RadioButton pRatioRadio;
    private RadioButton iRatioRadio;
    private RadioGroup modeGroup;
    private TableLayout keyboardTable;
    private TableRow resultRow;

    /* instantiate result row backgrounds */
    private int resultRowActiveBg, resultRowDefaultBg;

    /* instantiate boolean to hold preference for keyboard state (device keyboard or calculator keyboard) */
    private boolean useDeviceKeyboard;

    /**
     * Calculates the current gain in dB from I1 and I2 and displays it in {@link #resultValue}.
     * Toast message is used to display {@link #enterAllFieldsMessage} when the input is invalid.
     */
    private void calculateCurrentGainDb() {
        /* this is run when the calculate button is pressed for amplitude current gain calculation */
        try {
            // Each multiplier is read straight after its helper is built, because unitHelper is
            // replaced for the second spinner on the next line. Both inputs are scaled by their
            // own prefix, so I1 and I2 may be entered in different units; with equal prefixes the
            // two multipliers cancel.
            unitHelper = new SiPrefixMultiplier(i1Spinner);
            double multiplier1 = unitHelper.getMultiplier();
            unitHelper = new SiPrefixMultiplier(i2Spinner);
            double multiplier2 = unitHelper.getMultiplier();

            /* attempt to get result for amplitude current gain */
            /* current gain A = 20log(i1 / i2) where i1 = I1 and i2 = I2 */
            resultNumber = (20) * (Math.log10((Double.parseDouble(i1Input.getText().toString())) * multiplier1 /
                    ((Double.parseDouble(i2Input.getText().toString())) * multiplier2)));

            /* format the result for displaying amplitude current gain */
            /* if gain is negative, we must change it to a loss */
            if (resultNumber < 0) {
                // Only a strictly negative result picks the loss word and only a strictly positive
                // one the gain word. For example, I1 = 2 and I2 = 1 with the same prefix give 20 ×
                // log10(2) = 6.0206 dB, shown as a gain. Equal inputs give exactly 0 dB, which
                // counts as a gain. A zero or negative quotient gives NaN or an infinity, and NaN
                // matches no branch, so gainLossWord keeps the word from the last calculation.
                gainLossWord = lossWord;
            }
            /* if gain is zero or positive, we must change it to a gain */
            if (resultNumber >= 0) {
                gainLossWord = gainWord;
            }
            /* attempt to round result to 4dp */
            resultValueText = decimalFormat.format(resultNumber);
            /* attempt to display amplitude current gain Gi */
            resultName.setText("Gi =");
            // decimalFormat rounds to at most four decimals and drops trailing zeros, so
            // 6.02059991 is shown as 6.0206 and 6.0 as 6.
            resultValue.setText(resultValueText);
            // The bracketed word is whichever branch above last set gainLossWord.
            resultSymbol.setText("dB (" + gainLossWord + ")");
            /* highlight result */
            highlightResult();
        } catch (Exception e) {
            /* invalid or missing input */
            Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Calculates the current ratio from a gain in dB and displays it in {@link #resultValue}.
     * Toast message is used to display {@link #enterAllFieldsMessage} when the input is invalid.
     */
    private void calculateCurrentRatioFromDb() {
        /* this is run when the calculate button is pressed for amplitude current ratio calculation */
        try {
            /* attempt to get result for amplitude current ratio */
            /* current ratio Ai = antilog(Gi/20) where Gi = current gain in dB */
            resultNumber = Math.pow(10, ((Double.parseDouble(iGainInput.getText().toString()) / 20)));

            /* format the result for displaying amplitude current ratio */
            resultValueText = decimalFormat.format(resultNumber);
            /* attempt to display amplitude current ratio Ai */
            resultName.setText("Ai =");
            // The input is already in dB, so no prefix multiplier applies. Gi = 20 gives
            // 10^(20/20) = 10, and Gi = 0 gives 1. resultSymbol is not set, so it stays as
            // clearFields left it when this mode was chosen. An empty field throws in parseDouble
            // and ends in the toast below.
            resultValue.setText(resultValueText);
            /* highlight result */
            highlightResult();
        } catch (Exception e) {
            /* invalid or missing input */
            Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Calculates the power gain in dB from P1 and P2 and displays it in {@link #resultValue}.
     * Toast message is used to display {@link #enterAllFieldsMessage} when the input is invalid.
     */
    private void calculatePowerGainDb() {
        /* this is run when the calculate button is pressed for amplitude power gain calculation */
        try {
            // Each multiplier must be read before unitHelper is rebuilt for the other spinner.
            unitHelper = new SiPrefixMultiplier(p1Spinner);
            double multiplier1 = unitHelper.getMultiplier();
            unitHelper = new SiPrefixMultiplier(p2Spinner);
            double multiplier2 = unitHelper.getMultiplier();

            /* attempt to get result for amplitude power gain */
            /* power gain A = 10log(p1 / p2) where p1 = P1 and p2 = P2 */
            resultNumber = (10) * (Math.log10((Double.parseDouble(p1Input.getText().toString())) * multiplier1 /
                    ((Double.parseDouble(p2Input.getText().toString())) * multiplier2)));

            /* format the result for displaying amplitude power gain */
            /* if gain is negative, we must change it to a loss */
            if (resultNumber < 0) {
                // Power uses a factor of 10 rather than 20. P1 = 1 and P2 = 2 with the same prefix
                // give 10 × log10(0.5) = -3.0103 dB, which takes the loss word. A result of
                // exactly 0 is a gain, and NaN leaves the previous word in place.
                gainLossWord = lossWord;
            }
            /* if gain is zero or positive, we must change it to a gain */
            if (resultNumber >= 0) {
                gainLossWord = gainWord;
            }
            /* attempt to round result to 4dp */
            resultValueText = decimalFormat.format(resultNumber);
            /* attempt to display amplitude power gain Gp */
            resultName.setText("Gp =");
            resultValue.setText(resultValueText);
            // The unit and the word are written together, so the word shown always belongs to this
            // result or the one before it.
            resultSymbol.setText("dB (" + gainLossWord + ")");
            /* highlight result */
            highlightResult();
        } catch (Exception e) {
            /* invalid or missing input */
            Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Calculates the power ratio from a gain in dB and displays it in {@link #resultValue}.
     * Toast message is used to display {@link #enterAllFieldsMessage} when the input is invalid.
     */
    private void calculatePowerRatioFromDb() {
        /* this is run when the calculate button is pressed for amplitude power ratio calculation */
        try {
            /* attempt to get result for amplitude power ratio */
            /* power ratio Ap = antilog(Gp/10) where Gp = power gain in dB */
            resultNumber = Math.pow(10, Double.parseDouble(pGainInput.getText().toString()) / 10);

            /* format the result for displaying power ratio */
            resultValueText = decimalFormat.format(resultNumber);
            /* attempt to display amplitude power ratio Ap */
            resultName.setText("Ap =");
            // Gp = 3 gives 10^0.3, shown as 1.9953. Gp = -10 gives 0.1. As with the other ratio
            // modes, no unit prefix and no symbol are involved.
            resultValue.setText(resultValueText);
            /* highlight result */
            highlightResult();
        } catch (Exception e) {
            /* invalid or missing input */
            Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Calculates the voltage gain in dB from V1 and V2 and displays it in {@link #resultValue}.
     * Toast message is used to display {@link #enterAllFieldsMessage} when the input is invalid.
     */
    private void calculateVoltageGainDb() {
        /* this is run when the calculate button is pressed for amplitude voltage gain calculation */
        try {
            // The multipliers are read before unitHelper is reassigned, just as in the other gain
            // calculations.
            unitHelper = new SiPrefixMultiplier(v1Spinner);
            double multiplier1 = unitHelper.getMultiplier();
            unitHelper = new SiPrefixMultiplier(v2Spinner);
            double multiplier2 = unitHelper.getMultiplier();

            /* attempt to get result for amplitude voltage gain */
            /* voltage gain A = 20log(v1 / v2) where v1 = V1 and v2 = V2 */
            resultNumber = (20) * (Math.log10((Double.parseDouble(v1Input.getText().toString())) * multiplier1 /
                    ((Double.parseDouble(v2Input.getText().toString())) * multiplier2)));

            /* format the result for displaying amplitude voltage gain */
            /* if gain is negative, we must change it to a loss */
            if (resultNumber < 0) {
                // V1 = 2 and V2 = 1 with the same prefix give 20 × log10(2) = 6.0206 dB, a gain.
                // Swapping the inputs gives -6.0206 dB, a loss. Only a non-NaN result updates
                // the word, and exactly 0 dB counts as a gain.
                gainLossWord = lossWord;
            }
            /* if gain is zero or positive, we must change it to a gain */
            if (resultNumber >= 0) {
                gainLossWord = gainWord;
            }
            /* attempt to round result to 4dp */
            resultValueText = decimalFormat.format(resultNumber);
            /* attempt to display amplitude voltage gain Gv */
            resultName.setText("Gv =");
            // The display steps match the current and power versions, so the three stay in one
            // format.
            resultValue.setText(resultValueText);
            resultSymbol.setText("dB (" + gainLossWord + ")");
            /* highlight result */
            highlightResult();
        } catch (Exception e) {
            /* invalid or missing input */
            Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Calculates the voltage ratio from a gain in dB and displays it in {@link #resultValue}.
     * Toast message is used to display {@link #enterAllFieldsMessage} when the input is invalid.
     */
    private void calculateVoltageRatioFromDb() {
        /* this is run when the calculate button is pressed for amplitude voltage ratio calculation */
        try {
            /* attempt to get result for amplitude voltage ratio */
            /* voltage ratio Av = antilog(Gv/20) where Gv = voltage gain in dB */
            resultNumber = Math.pow(10, Double.parseDouble(vGainInput.getText().toString()) / 20);

            /* format the result for displaying amplitude voltage ratio */
            resultValueText = decimalFormat.format(resultNumber);
            /* attempt to display amplitude voltage ratio Av */
            resultName.setText("Av =");
            // Gv = 6 gives 10^(6/20), shown as 1.9953. Gv = -20 gives 0.1.
            resultValue.setText(resultValueText);
            /* highlight result */
            highlightResult();
        } catch (Exception e) {
            /* invalid or missing input */
            Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called whenever user changes calculator types in the calculator radio group.
     * This reestablishes views and sets them to the correct visibilities.
     * {@link #clearFields()} and {@link #hideKeypad()} methods are called.
     */
    private void resetLayout() {
        /* clears fields and removes highlighted result */
        clearFields();

        /* clear modeGroup */
        modeGroup.clearCheck();

        /* sets standard label text */
        calcLabelView.setText(calculateText);

        /* hides all views for use when the calculator layout needs reestablishing */
        v1DescView.setVisibility(View.GONE);
        // Every input-related view is hidden here. Each sub-calculation case in onCheckedChanged
        // makes its own set visible again. modeGroup.clearCheck above fires onCheckedChanged with
        // an id of -1, which matches no case, so it only unchecks the radios.
        v2DescView.setVisibility(View.GONE);
        p1DescView.setVisibility(View.GONE);
        p2DescView.setVisibility(View.GONE);
        i1LabelView.setVisibility(View.GONE);
        i2LabelView.setVisibility(View.GONE);
        i1DescView.setVisibility(View.GONE);
        i2DescView.setVisibility(View.GONE);
        p1LabelView.setVisibility(View.GONE);
        p2LabelView.setVisibility(View.GONE);
        v1LabelView.setVisibility(View.GONE);
        v2LabelView.setVisibility(View.GONE);
        vGainLabel.setVisibility(View.GONE);
        pGainLabel.setVisibility(View.GONE);
        iGainLabel.setVisibility(View.GONE);
        vGainValue.setVisibility(View.GONE);
        pGainValue.setVisibility(View.GONE);
        iGainValue.setVisibility(View.GONE);
        v1Input.setVisibility(View.GONE);
        v2Input.setVisibility(View.GONE);
        p1Input.setVisibility(View.GONE);
        p2Input.setVisibility(View.GONE);
        i1Input.setVisibility(View.GONE);
        i2Input.setVisibility(View.GONE);
        vGainInput.setVisibility(View.GONE);
        pGainInput.setVisibility(View.GONE);
        iGainInput.setVisibility(View.GONE);
        // With the keypad and basic buttons hidden, no calculate button can be reached until a
        // sub-calculation radio is picked, because only those cases call updateKeyboardVisibility.
        hideKeypad();
        enterValuesHint.setVisibility(View.GONE);
        v1Spinner.setVisibility(View.GONE);
        v2Spinner.setVisibility(View.GONE);
        p1Spinner.setVisibility(View.GONE);
        p2Spinner.setVisibility(View.GONE);
        i1Spinner.setVisibility(View.GONE);
        i2Spinner.setVisibility(View.GONE);
    }

    /**
     * Clears all input boxes, resets spinners and retires highlighted result.
     * This method is called when a calculator type is selected or the clear button is pressed.
     */
    private void clearFields() {

        /* sets empty text */
        v1Input.setText("");
        // All nine inputs are emptied whatever the mode, so every mode switch starts blank.
        v2Input.setText("");
        p1Input.setText("");
        p2Input.setText("");
        i1Input.setText("");
        i2Input.setText("");
        vGainInput.setText("");
        pGainInput.setText("");
        iGainInput.setText("");
        resultValue.setText("");
        resultName.setText("");
        resultSymbol.setText("");

        /* sets original result background */
        resultRow.setBackgroundResource(resultRowDefaultBg);

        /* resets spinners to standard selection */
        v1Spinner.setSelection(8);
        // All six spinners return to index 8, so volt_range, power_range and current_range each
        // need at least nine entries.
        v2Spinner.setSelection(8);
        p1Spinner.setSelection(8);
        p2Spinner.setSelection(8);
        i1Spinner.setSelection(8);
        i2Spinner.setSelection(8);

    }

    /**
     * Called when a result row is available for user view.
     * Highlights {@link #resultRow} in the user interface
     * to bring attention to the answer.
     */
    private void highlightResult() {
        /* sets result table row background to highlighted */
        resultRow.setBackgroundResource(resultRowActiveBg);
    }

    /**
     * Called when user selects Voltage, Power or Current radio button.
     * Hides the calculator keyboard layout or basic buttons.
     * This helps with redrawing the calculators interface when it needs to be reset.
     */
    private void hideKeypad() {
        // Hidden together so that neither input method shows while no sub-calculation is selected.
        keyboardTable.setVisibility(View.GONE);
        basicCalcButton.setVisibility(View.GONE);
        basicClearButton.setVisibility(View.GONE);
    }

    /**
     * Starts up the decibel ratios calculator.
     * This includes initialising instances.
     * Called from the {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} method.
     */
    private void initViews() {
        /* sets context */
        context = getActivity();

        /* reads shared preferences, use device keyboard is true by default */
        SharedPreferences sharedPrefs = getActivity().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        // This is read only here. The touch listeners below and both branches of onClick depend on
        // it, so a changed preference takes effect only when the view is created again.
        useDeviceKeyboard = sharedPrefs.getBoolean("useDeviceKeyboard", true);

        /* populates variables with string constants */
        calculatorTitle = getString(R.string.calculator);
        calculateText = getString(R.string.calculate);
        ratioText = getString(R.string.ratio);
        voltageText = getString(R.string.voltage_v);
        powerText = getString(R.string.power_p);
        currentText = getString(R.string.current_i);
        String reference = getString(R.string.reference);
        String measured = getString(R.string.measured);
        gainText = getString(R.string.gain_loss);
        enterAllFieldsMessage = getString(R.string.enter_all_fields);
        gainWord = getString(R.string.gain);
        lossWord = getString(R.string.loss);
        String in = getString(R.string.in);
        String out = getString(R.string.out);

        /* populates decibel calculator title, label and descriptions with above string constants */
        calcTitleView = (TextView) rootView.findViewById(R.id.tvDecibelRatioCalculator);
        calcLabelView = (TextView) rootView.findViewById(R.id.tvDecibelRatioCalculate);
        v1DescView = (TextView) rootView.findViewById(R.id.tvDecibelRatioVdesc0);
        // V1 is the measured output and V2 the reference input, matching the numerator and
        // denominator of the gain formulas. An output larger than the reference gives a positive
        // result, which is shown as a gain.
        v1DescView.setText("V1 = " + measured + " (" + out + ")");
        v2DescView = (TextView) rootView.findViewById(R.id.tvDecibelRatioVdesc1);
        v2DescView.setText("V2 = " + reference + " (" + in + ")");
        p1DescView = (TextView) rootView.findViewById(R.id.tvDecibelRatioPdesc0);
        p1DescView.setText("P1 = " + measured + " (" + out + ")");
        p2DescView = (TextView) rootView.findViewById(R.id.tvDecibelRatioPdesc1);
        p2DescView.setText("P2 = " + reference + " (" + in + ")");
        i1DescView = (TextView) rootView.findViewById(R.id.tvDecibelRatioIdesc0);
        i1DescView.setText("I1 = " + measured + " (" + out + ")");
        i2DescView = (TextView) rootView.findViewById(R.id.tvDecibelRatioIdesc1);
        i2DescView.setText("I2 = " + reference + " (" + in + ")");
        /* establishes input labels, and sets gain labels with above string constants */
        v1LabelView = (TextView) rootView.findViewById(R.id.tvDecibelRatioV1);
        v2LabelView = (TextView) rootView.findViewById(R.id.tvDecibelRatioV2);
        p1LabelView = (TextView) rootView.findViewById(R.id.tvDecibelRatioP1);
        p2LabelView = (TextView) rootView.findViewById(R.id.tvDecibelRatioP2);
        i1LabelView = (TextView) rootView.findViewById(R.id.tvDecibelRatioI1);
        i2LabelView = (TextView) rootView.findViewById(R.id.tvDecibelRatioI2);
        vGainLabel = (TextView) rootView.findViewById(R.id.tvDecibelRatioVgain);
        // The gain labels share gainText with the gain radio buttons below, so both read the same.
        vGainLabel.setText("V " + gainText + " =");
        pGainLabel = (TextView) rootView.findViewById(R.id.tvDecibelRatioPgain);
        pGainLabel.setText("P " + gainText + " =");
        iGainLabel = (TextView) rootView.findViewById(R.id.tvDecibelRatioIgain);
        iGainLabel.setText("I " + gainText + " =");
        /* establishes gain value views */
        vGainValue = (TextView) rootView.findViewById(R.id.tvDecibelRatioVgainValue);
        pGainValue = (TextView) rootView.findViewById(R.id.tvDecibelRatioPgainValue);
        iGainValue = (TextView) rootView.findViewById(R.id.tvDecibelRatioIgainValue);

        /* establishes answer widgets */
        resultName = (TextView) rootView.findViewById(R.id.tvDecibelRatioAnsName);
        resultValue = (TextView) rootView.findViewById(R.id.tvDecibelRatioAnsValue);
        resultSymbol = (TextView) rootView.findViewById(R.id.tvDecibelRatioAnsSymbol);

        /* establishes input widgets */
        enterValuesHint = (TextView) rootView.findViewById(R.id.tvDecibelRatioEnterValues);
        v1Input = (EditText) rootView.findViewById(R.id.etDecibelRatioV1);
        v2Input = (EditText) rootView.findViewById(R.id.etDecibelRatioV2);
        p1Input = (EditText) rootView.findViewById(R.id.etDecibelRatioP1);
        p2Input = (EditText) rootView.findViewById(R.id.etDecibelRatioP2);
        i1Input = (EditText) rootView.findViewById(R.id.etDecibelRatioI1);
        i2Input = (EditText) rootView.findViewById(R.id.etDecibelRatioI2);
        vGainInput = (EditText) rootView.findViewById(R.id.etDecibelRatioVgain);
        pGainInput = (EditText) rootView.findViewById(R.id.etDecibelRatioPgain);
        iGainInput = (EditText) rootView.findViewById(R.id.etDecibelRatioIgain);

        /* check for use of device keyboard */
        if (!useDeviceKeyboard) {
            // Touch listeners are attached only for the calculator keyboard. With the device
            // keyboard the inputs keep their normal touch handling and the soft keyboard.
            v1Input.setOnTouchListener(this);
            v2Input.setOnTouchListener(this);
            p1Input.setOnTouchListener(this);
            p2Input.setOnTouchListener(this);
            i1Input.setOnTouchListener(this);
            i2Input.setOnTouchListener(this);
            vGainInput.setOnTouchListener(this);
            pGainInput.setOnTouchListener(this);
            iGainInput.setOnTouchListener(this);
        }

        /* adds access to result row so that it can be highlighted */
        resultRow = (TableRow) rootView.findViewById(R.id.trAns);

        /* backgrounds of result row for highlighted and normal state */
        resultRowActiveBg = R.drawable.apptheme_textfield_activated_holo_dark;
        // A resource id of 0 makes setBackgroundResource remove the background, so an
        // unhighlighted result row has none.
        resultRowDefaultBg = 0;

        /* sets up basic buttons for use with the device keyboard */
        /* basic calculate button */
        basicCalcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
        /* basic clear button */
        basicClearButton = (Button) rootView.findViewById(R.id.bBasicClear);
        /* establish calculator buttons */
        Button calculate = (Button) rootView.findViewById(R.id.bNSKBCalc);
        Button clear = (Button) rootView.findViewById(R.id.bNSKBClear);
        Button zero = (Button) rootView.findViewById(R.id.bNSKB0);
        Button one = (Button) rootView.findViewById(R.id.bNSKB1);
        Button two = (Button) rootView.findViewById(R.id.bNSKB2);
        Button three = (Button) rootView.findViewById(R.id.bNSKB3);
        Button four = (Button) rootView.findViewById(R.id.bNSKB4);
        Button five = (Button) rootView.findViewById(R.id.bNSKB5);
        Button six = (Button) rootView.findViewById(R.id.bNSKB6);
        Button seven = (Button) rootView.findViewById(R.id.bNSKB7);
        Button eight = (Button) rootView.findViewById(R.id.bNSKB8);
        Button nine = (Button) rootView.findViewById(R.id.bNSKB9);
        Button dot = (Button) rootView.findViewById(R.id.bNSKBDot);
        Button back = (Button) rootView.findViewById(R.id.bNSKBBack);
        Button sign = (Button) rootView.findViewById(R.id.bNSKBSign);
        /* sets up buttons with on click listeners */
        basicCalcButton.setOnClickListener(this);
        basicClearButton.setOnClickListener(this);
        calculate.setOnClickListener(this);
        clear.setOnClickListener(this);
        zero.setOnClickListener(this);
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
        six.setOnClickListener(this);
        seven.setOnClickListener(this);
        eight.setOnClickListener(this);
        nine.setOnClickListener(this);
        dot.setOnClickListener(this);
        back.setOnClickListener(this);
        sign.setOnClickListener(this);

        /* sets up spinners */
        v1Spinner = (Spinner) rootView.findViewById(R.id.spDecibelRatioV1);
        v2Spinner = (Spinner) rootView.findViewById(R.id.spDecibelRatioV2);
        p1Spinner = (Spinner) rootView.findViewById(R.id.spDecibelRatioP1);
        p2Spinner = (Spinner) rootView.findViewById(R.id.spDecibelRatioP2);
        i1Spinner = (Spinner) rootView.findViewById(R.id.spDecibelRatioI1);
        i2Spinner = (Spinner) rootView.findViewById(R.id.spDecibelRatioI2);
        // Spinner item layouts
        int spinnerLayout = R.layout.spinner_text_item;
        int spinnerDropdown = R.layout.spinner_list_item;
        // Spinner Drop down elements
        ArrayAdapter<String> v1Adapter = new ArrayAdapter<>(context, spinnerLayout, getResources().getStringArray(R.array.volt_range));
        // Drop down layout style
        v1Adapter.setDropDownViewResource(spinnerDropdown);
        // attaching data adapter to spinner
        v1Spinner.setAdapter(v1Adapter);
        // Spinner Drop down elements
        ArrayAdapter<String> v2Adapter = new ArrayAdapter<>(context, spinnerLayout, getResources().getStringArray(R.array.volt_range));
        // Drop down layout style
        v2Adapter.setDropDownViewResource(spinnerDropdown);
        // attaching data adapter to spinner
        v2Spinner.setAdapter(v2Adapter);
        // Spinner Drop down elements
        ArrayAdapter<String> p1Adapter = new ArrayAdapter<>(context, spinnerLayout, getResources().getStringArray(R.array.power_range));
        // Drop down layout style
        p1Adapter.setDropDownViewResource(spinnerDropdown);
        // attaching data adapter to spinner
        p1Spinner.setAdapter(p1Adapter);
        // Spinner Drop down elements
        ArrayAdapter<String> p2Adapter = new ArrayAdapter<>(context, spinnerLayout, getResources().getStringArray(R.array.power_range));
        // Drop down layout style
        p2Adapter.setDropDownViewResource(spinnerDropdown);
        // attaching data adapter to spinner
        p2Spinner.setAdapter(p2Adapter);
        // Spinner Drop down elements
        ArrayAdapter<String> i1Adapter = new ArrayAdapter<>(context, spinnerLayout, getResources().getStringArray(R.array.current_range));
        // Drop down layout style
        i1Adapter.setDropDownViewResource(spinnerDropdown);
        // attaching data adapter to spinner
        i1Spinner.setAdapter(i1Adapter);
        // Spinner Drop down elements
        ArrayAdapter<String> i2Adapter = new ArrayAdapter<>(context, spinnerLayout, getResources().getStringArray(R.array.current_range));
        // Drop down layout style
        i2Adapter.setDropDownViewResource(spinnerDropdown);
        // attaching data adapter to spinner
        i2Spinner.setAdapter(i2Adapter);

        /* sets up radio buttons */
        RadioGroup calculatorGroup = (RadioGroup) rootView.findViewById(R.id.rGDecibelRatioCalculator);
        // Both groups share onCheckedChanged. Their radio ids are distinct, so one switch handles
        // either group.
        modeGroup = (RadioGroup) rootView.findViewById(R.id.rGDecibelRatioCalculate);
        calculatorGroup.setOnCheckedChangeListener(this);
        modeGroup.setOnCheckedChangeListener(this);
        vGainRadio = (RadioButton) rootView.findViewById(R.id.rbDecibelRatioVgain);
        // The bracketed symbols match the result names set by the calculation methods (Gv, Gp, Gi,
        // Av, Ap, Ai).
        vGainRadio.setText("V " + gainText + " (Gv)");
        pGainRadio = (RadioButton) rootView.findViewById(R.id.rbDecibelRatioPgain);
        pGainRadio.setText("P " + gainText + " (Gp)");
        iGainRadio = (RadioButton) rootView.findViewById(R.id.rbDecibelRatioIgain);
        iGainRadio.setText("I " + gainText + " (Gi)");
        vRatioRadio = (RadioButton) rootView.findViewById(R.id.rbDecibelRatioVratio);
        vRatioRadio.setText("V " + ratioText + " (Av)");
        pRatioRadio = (RadioButton) rootView.findViewById(R.id.rbDecibelRatioPratio);
        pRatioRadio.setText("P " + ratioText + " (Ap)");
        iRatioRadio = (RadioButton) rootView.findViewById(R.id.rbDecibelRatioIratio);
        iRatioRadio.setText("I " + ratioText + " (Ai)");

        /* initialise the decimal format with up to 4 decimal places */
        decimalFormat = new DecimalFormat( "##.####" );

        /* set up calculator keyboard, set to hidden by default */
        keyboardTable = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
        // The keyboard stays hidden until a sub-calculation is picked. updateKeyboardVisibility
        // then shows either it or the basic buttons.
        keyboardTable.setVisibility(View.GONE);
    }

    /**
     * Initiates the display of the calculator keyboard.
     * Basic buttons are visible if calculator keyboard is not in use.
     */
    private void updateKeyboardVisibility() {
        // The two conditions are opposites, so exactly one branch runs and only one input method
        // is ever visible.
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
     * Called whenever user changes calculator types in the calculator radio group.
     * This reestablishes views and sets them to the correct visibilities.
     * Called methods within this method are {@link #resetLayout()},
     * {@link #clearFields()} and {@link #updateKeyboardVisibility()}
     * @param group the radio group whose checked button changed
     * @param checkedId id of the newly checked radio button
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is -1 after modeGroup.clearCheck. It matches no case, so nothing changes.
        switch (checkedId) {
            // Choosing a quantity shows only its own gain and ratio radios. resetLayout then
            // unchecks modeGroup and hides every input, so nothing can be calculated until one of
            // those two radios is picked.
            case R.id.rbDecibelRatioVoltage:
                /* sets calculator title */
                calcTitleView.setText(calculatorTitle + ": " + voltageText);

                /* displays calculator input entry labels */
                calcLabelView.setVisibility(View.VISIBLE);

                /* sets the correct sub-calculation radio buttons to visible */
                vGainRadio.setVisibility(View.VISIBLE);
                pGainRadio.setVisibility(View.GONE);
                iGainRadio.setVisibility(View.GONE);
                vRatioRadio.setVisibility(View.VISIBLE);
                pRatioRadio.setVisibility(View.GONE);
                iRatioRadio.setVisibility(View.GONE);

                /* clears text boxes, takes away highlighted result, de-selects spinners */
                resetLayout();

                break;
            case R.id.rbDecibelRatioPower:
                /* sets calculator title */
                calcTitleView.setText(calculatorTitle + ": " + powerText);

                /* displays calculator input entry labels */
                calcLabelView.setVisibility(View.VISIBLE);

                /* sets the correct sub-calculation radio buttons to visible */
                vGainRadio.setVisibility(View.GONE);
                pGainRadio.setVisibility(View.VISIBLE);
                iGainRadio.setVisibility(View.GONE);
                vRatioRadio.setVisibility(View.GONE);
                pRatioRadio.setVisibility(View.VISIBLE);
                iRatioRadio.setVisibility(View.GONE);

                /* clears text boxes, takes away highlighted result, de-selects spinners */
                resetLayout();

                break;
            case R.id.rbDecibelRatioCurrent:
                /* sets calculator title */
                calcTitleView.setText(calculatorTitle + ": " + currentText);

                /* displays calculator input entry labels */
                calcLabelView.setVisibility(View.VISIBLE);

                /* sets the correct sub-calculation radio buttons to visible */
                vGainRadio.setVisibility(View.GONE);
                pGainRadio.setVisibility(View.GONE);
                iGainRadio.setVisibility(View.VISIBLE);
                vRatioRadio.setVisibility(View.GONE);
                pRatioRadio.setVisibility(View.GONE);
                iRatioRadio.setVisibility(View.VISIBLE);

                /* clears text boxes, takes away highlighted result, de-selects spinners */
                resetLayout();

                break;
            // Every related view gets an explicit visibility, so switching straight from any other
            // sub-mode leaves nothing of that mode on screen.
            case R.id.rbDecibelRatioVgain:
                /* sets label text */
                calcLabelView.setText(calculateText + ": V " + gainText);

                /* shows correct V1 and V2 input labels, and hides P1, P2, I1, and I2 input labels */
                v1LabelView.setVisibility(View.VISIBLE);
                v2LabelView.setVisibility(View.VISIBLE);
                p1LabelView.setVisibility(View.GONE);
                p2LabelView.setVisibility(View.GONE);
                i1LabelView.setVisibility(View.GONE);
                i2LabelView.setVisibility(View.GONE);

                /* hides voltage gain label */
                vGainLabel.setVisibility(View.GONE);
                /* shows V1 and V2 descriptions, and hides P1, P2, I1, and I2 descriptions */
                v1DescView.setVisibility(View.VISIBLE);
                v2DescView.setVisibility(View.VISIBLE);
                p1DescView.setVisibility(View.GONE);
                p2DescView.setVisibility(View.GONE);
                i1DescView.setVisibility(View.GONE);
                i2DescView.setVisibility(View.GONE);
                /* hides other gain labels and values, and shows V1 and V2 input boxes */
                pGainLabel.setVisibility(View.GONE);
                iGainLabel.setVisibility(View.GONE);
                vGainValue.setVisibility(View.GONE);
                pGainValue.setVisibility(View.GONE);
                iGainValue.setVisibility(View.GONE);
                v1Input.setVisibility(View.VISIBLE);
                v2Input.setVisibility(View.VISIBLE);
                p1Input.setVisibility(View.GONE);
                p2Input.setVisibility(View.GONE);
                i1Input.setVisibility(View.GONE);
                i2Input.setVisibility(View.GONE);
                vGainInput.setVisibility(View.GONE);
                pGainInput.setVisibility(View.GONE);
                iGainInput.setVisibility(View.GONE);

                /* sets keyboard visibility */
                updateKeyboardVisibility();

                // The hint is shown only once a sub-calculation has been chosen; resetLayout hides
                // it again.
                enterValuesHint.setVisibility(View.VISIBLE);

                /* requests focus for first input box */
                v1Input.requestFocus();

                /* shows and hides appropriate spinners */
                v1Spinner.setVisibility(View.VISIBLE);
                v2Spinner.setVisibility(View.VISIBLE);
                p1Spinner.setVisibility(View.GONE);
                p2Spinner.setVisibility(View.GONE);
                i1Spinner.setVisibility(View.GONE);
                i2Spinner.setVisibility(View.GONE);

                // This runs last so the mode starts with empty inputs, spinners at index 8 and no
                // highlighted result. The focus requested above is kept.
                clearFields();
                break;
            case R.id.rbDecibelRatioPgain:
                /* sets label text */
                calcLabelView.setText(calculateText + ": P " + gainText);

                /* shows correct P1 and P2 input labels, and hides V1, V2, I1, and I2 input labels */
                v1LabelView.setVisibility(View.GONE);
                v2LabelView.setVisibility(View.GONE);
                p1LabelView.setVisibility(View.VISIBLE);
                p2LabelView.setVisibility(View.VISIBLE);
                i1LabelView.setVisibility(View.GONE);
                i2LabelView.setVisibility(View.GONE);

                /* hides voltage gain label */
                vGainLabel.setVisibility(View.GONE);
                /* shows P1 and P2 descriptions, and hides V1, V2, I1, and I2 descriptions */
                v1DescView.setVisibility(View.GONE);
                v2DescView.setVisibility(View.GONE);
                p1DescView.setVisibility(View.VISIBLE);
                p2DescView.setVisibility(View.VISIBLE);
                i1DescView.setVisibility(View.GONE);
                i2DescView.setVisibility(View.GONE);
                /* hides other gain labels and values, and shows P1 and P2 input boxes */
                pGainLabel.setVisibility(View.GONE);
                iGainLabel.setVisibility(View.GONE);
                vGainValue.setVisibility(View.GONE);
                pGainValue.setVisibility(View.GONE);
                iGainValue.setVisibility(View.GONE);
                v1Input.setVisibility(View.GONE);
                v2Input.setVisibility(View.GONE);
                p1Input.setVisibility(View.VISIBLE);
                p2Input.setVisibility(View.VISIBLE);
                i1Input.setVisibility(View.GONE);
                i2Input.setVisibility(View.GONE);
                vGainInput.setVisibility(View.GONE);
                pGainInput.setVisibility(View.GONE);
                iGainInput.setVisibility(View.GONE);

                /* sets keyboard visibility */
                updateKeyboardVisibility();

                enterValuesHint.setVisibility(View.VISIBLE);

                /* requests focus for first input box */
                p1Input.requestFocus();

                /* shows and hides appropriate spinners */
                v1Spinner.setVisibility(View.GONE);
                v2Spinner.setVisibility(View.GONE);
                p1Spinner.setVisibility(View.VISIBLE);
                p2Spinner.setVisibility(View.VISIBLE);
                i1Spinner.setVisibility(View.GONE);
                i2Spinner.setVisibility(View.GONE);

                clearFields();
                break;
            case R.id.rbDecibelRatioIgain:
                /* sets label text */
                calcLabelView.setText(calculateText + ": I " + gainText);

                /* shows correct I1 and I2 input labels, and hides V1, V2, P1, and P2 input labels */
                v1LabelView.setVisibility(View.GONE);
                v2LabelView.setVisibility(View.GONE);
                p1LabelView.setVisibility(View.GONE);
                p2LabelView.setVisibility(View.GONE);
                i1LabelView.setVisibility(View.VISIBLE);
                i2LabelView.setVisibility(View.VISIBLE);

                /* hides voltage gain label */
                vGainLabel.setVisibility(View.GONE);
                /* shows I1 and I2 descriptions, and hides V1, V2, P1, and P2 descriptions */
                v1DescView.setVisibility(View.GONE);
                v2DescView.setVisibility(View.GONE);
                p1DescView.setVisibility(View.GONE);
                p2DescView.setVisibility(View.GONE);
                i1DescView.setVisibility(View.VISIBLE);
                i2DescView.setVisibility(View.VISIBLE);
                /* hides other gain labels and values, and shows I1 and I2 input boxes */
                pGainLabel.setVisibility(View.GONE);
                iGainLabel.setVisibility(View.GONE);
                vGainValue.setVisibility(View.GONE);
                pGainValue.setVisibility(View.GONE);
                iGainValue.setVisibility(View.GONE);
                v1Input.setVisibility(View.GONE);
                v2Input.setVisibility(View.GONE);
                p1Input.setVisibility(View.GONE);
                p2Input.setVisibility(View.GONE);
                i1Input.setVisibility(View.VISIBLE);
                i2Input.setVisibility(View.VISIBLE);
                vGainInput.setVisibility(View.GONE);
                pGainInput.setVisibility(View.GONE);
                iGainInput.setVisibility(View.GONE);

                /* sets keyboard visibility */
                updateKeyboardVisibility();

                enterValuesHint.setVisibility(View.VISIBLE);

                /* requests focus for first input box */
                i1Input.requestFocus();

                /* shows and hides appropriate spinners */
                v1Spinner.setVisibility(View.GONE);
                v2Spinner.setVisibility(View.GONE);
                p1Spinner.setVisibility(View.GONE);
                p2Spinner.setVisibility(View.GONE);
                i1Spinner.setVisibility(View.VISIBLE);
                i2Spinner.setVisibility(View.VISIBLE);

                clearFields();
                break;
            // Ratio modes take a single dB value and show no spinners, because a dB figure carries
            // no unit prefix.
            case R.id.rbDecibelRatioVratio:
                /* sets label text */
                calcLabelView.setText(calculateText + ": V " + ratioText);

                /* hides input labels */
                v1LabelView.setVisibility(View.GONE);
                v2LabelView.setVisibility(View.GONE);
                p1LabelView.setVisibility(View.GONE);
                p2LabelView.setVisibility(View.GONE);
                i1LabelView.setVisibility(View.GONE);
                i2LabelView.setVisibility(View.GONE);

                /* shows voltage gain label */
                vGainLabel.setVisibility(View.VISIBLE);
                /* hides input descriptions */
                v1DescView.setVisibility(View.GONE);
                v2DescView.setVisibility(View.GONE);
                p1DescView.setVisibility(View.GONE);
                p2DescView.setVisibility(View.GONE);
                i1DescView.setVisibility(View.GONE);
                i2DescView.setVisibility(View.GONE);
                /* hides other gain labels, and shows gain value box and hides others */
                pGainLabel.setVisibility(View.GONE);
                iGainLabel.setVisibility(View.GONE);
                // The value view is shown together with vGainLabel. Every other case and
                // resetLayout hide both again.
                vGainValue.setVisibility(View.VISIBLE);
                pGainValue.setVisibility(View.GONE);
                iGainValue.setVisibility(View.GONE);
                v1Input.setVisibility(View.GONE);
                v2Input.setVisibility(View.GONE);
                p1Input.setVisibility(View.GONE);
                p2Input.setVisibility(View.GONE);
                i1Input.setVisibility(View.GONE);
                i2Input.setVisibility(View.GONE);
                /* shows gain input box and hides other input boxes */
                vGainInput.setVisibility(View.VISIBLE);
                pGainInput.setVisibility(View.GONE);
                iGainInput.setVisibility(View.GONE);

                /* sets keyboard visibility */
                updateKeyboardVisibility();

                enterValuesHint.setVisibility(View.VISIBLE);

                /* requests focus for gain input box */
                vGainInput.requestFocus();

                /* hides all spinners */
                v1Spinner.setVisibility(View.GONE);
                v2Spinner.setVisibility(View.GONE);
                p1Spinner.setVisibility(View.GONE);
                p2Spinner.setVisibility(View.GONE);
                i1Spinner.setVisibility(View.GONE);
                i2Spinner.setVisibility(View.GONE);

                clearFields();
                break;
            case R.id.rbDecibelRatioPratio:
                /* sets label text */
                calcLabelView.setText(calculateText + ": P " + ratioText);

                /* hides input labels */
                v1LabelView.setVisibility(View.GONE);
                v2LabelView.setVisibility(View.GONE);
                p1LabelView.setVisibility(View.GONE);
                p2LabelView.setVisibility(View.GONE);
                i1LabelView.setVisibility(View.GONE);
                i2LabelView.setVisibility(View.GONE);

                /* hides voltage gain label */
                vGainLabel.setVisibility(View.GONE);
                /* hides input descriptions */
                v1DescView.setVisibility(View.GONE);
                v2DescView.setVisibility(View.GONE);
                p1DescView.setVisibility(View.GONE);
                p2DescView.setVisibility(View.GONE);
                i1DescView.setVisibility(View.GONE);
                i2DescView.setVisibility(View.GONE);
                /* shows power gain label and value box, and hides others */
                pGainLabel.setVisibility(View.VISIBLE);
                iGainLabel.setVisibility(View.GONE);
                vGainValue.setVisibility(View.GONE);
                pGainValue.setVisibility(View.VISIBLE);
                iGainValue.setVisibility(View.GONE);
                v1Input.setVisibility(View.GONE);
                v2Input.setVisibility(View.GONE);
                p1Input.setVisibility(View.GONE);
                p2Input.setVisibility(View.GONE);
                i1Input.setVisibility(View.GONE);
                i2Input.setVisibility(View.GONE);
                /* shows gain input box and hides other input boxes */
                vGainInput.setVisibility(View.GONE);
                pGainInput.setVisibility(View.VISIBLE);
                iGainInput.setVisibility(View.GONE);

                /* sets keyboard visibility */
                updateKeyboardVisibility();

                enterValuesHint.setVisibility(View.VISIBLE);

                /* requests focus for gain input */
                pGainInput.requestFocus();

                /* hides all spinners */
                v1Spinner.setVisibility(View.GONE);
                v2Spinner.setVisibility(View.GONE);
                p1Spinner.setVisibility(View.GONE);
                p2Spinner.setVisibility(View.GONE);
                i1Spinner.setVisibility(View.GONE);
                i2Spinner.setVisibility(View.GONE);

                clearFields();
                break;
            case R.id.rbDecibelRatioIratio:
                /* sets label text */
                calcLabelView.setText(calculateText + ": I " + ratioText);

                /* hides input labels */
                v1LabelView.setVisibility(View.GONE);
                v2LabelView.setVisibility(View.GONE);
                p1LabelView.setVisibility(View.GONE);
                p2LabelView.setVisibility(View.GONE);
                i1LabelView.setVisibility(View.GONE);
                i2LabelView.setVisibility(View.GONE);

                /* hides voltage gain label */
                vGainLabel.setVisibility(View.GONE);
                /* hides input descriptions */
                v1DescView.setVisibility(View.GONE);
                v2DescView.setVisibility(View.GONE);
                p1DescView.setVisibility(View.GONE);
                p2DescView.setVisibility(View.GONE);
                i1DescView.setVisibility(View.GONE);
                i2DescView.setVisibility(View.GONE);
                /* shows current gain label and value box, and hides others */
                pGainLabel.setVisibility(View.GONE);
                iGainLabel.setVisibility(View.VISIBLE);
                vGainValue.setVisibility(View.GONE);
                pGainValue.setVisibility(View.GONE);
                iGainValue.setVisibility(View.VISIBLE);
                v1Input.setVisibility(View.GONE);
                v2Input.setVisibility(View.GONE);
                p1Input.setVisibility(View.GONE);
                p2Input.setVisibility(View.GONE);
                i1Input.setVisibility(View.GONE);
                i2Input.setVisibility(View.GONE);
                /* shows gain input box and hides other input boxes */
                vGainInput.setVisibility(View.GONE);
                pGainInput.setVisibility(View.GONE);
                iGainInput.setVisibility(View.VISIBLE);

                /* sets keyboard visibility */
                updateKeyboardVisibility();

                enterValuesHint.setVisibility(View.VISIBLE);

                /* requests focus for gain input */
                iGainInput.requestFocus();

                /* hides all spinners */
                v1Spinner.setVisibility(View.GONE);
                v2Spinner.setVisibility(View.GONE);
                p1Spinner.setVisibility(View.GONE);
                p2Spinner.setVisibility(View.GONE);
                i1Spinner.setVisibility(View.GONE);
                i2Spinner.setVisibility(View.GONE);

                clearFields();
                break;
        }
    }

    /**
     * Called when the user clicks on a button.
     * This deals with events from the calculator keyboard and the basic buttons.
     * Called method within this method is {@link #clearFields()}.
     * @param view view
     */
    @Override
    public void onClick(View view) {
        // With the device keyboard only the two basic buttons act. The calculator keyboard is
        // hidden in that case, and its keys are handled in the block below.
        if (useDeviceKeyboard) {
            switch (view.getId()) {
                case R.id.bBasicClear:
                    clearFields();
                    break;
                case R.id.bBasicCalc:
                    // These are separate ifs rather than a chain. If no sub-calculation radio is
                    // checked, nothing runs and no message appears.
                    if (vGainRadio.isChecked()) {
                        /* pass input to perform gain/less calculation in voltage form */
                        calculateVoltageGainDb();
                    }
                    if (vRatioRadio.isChecked()) {
                        /* pass input to perform ratio calculation in voltage form */
                        calculateVoltageRatioFromDb();
                    }
                    if (pGainRadio.isChecked()) {
                        /* pass input to perform gain/less calculation in power form */
                        calculatePowerGainDb();
                    }
                    if (pRatioRadio.isChecked()) {
                        /* pass input to perform ratio calculation in power form */
                        calculatePowerRatioFromDb();
                    }
                    if (iGainRadio.isChecked()) {
                        /* pass input to perform gain/less calculation in current form */
                        calculateCurrentGainDb();
                    }
                    if (iRatioRadio.isChecked()) {
                        /* pass input to perform ratio calculation in current form */
                        calculateCurrentRatioFromDb();
                    }
                    break;
                default:
                    break;
            }
        }

        if (!useDeviceKeyboard) {
            // This method will run for all the buttons on the number-signed keyboard.
            try {
                // Only Buttons are registered with this listener, so the cast holds for every view
                // that reaches here.
                Button button = (Button) view;
                String buttonPressed = button.getText().toString();

                /* select focused edit text */
                if (i1Input.hasFocus()) focusedInput = i1Input;
                if (i2Input.hasFocus()) focusedInput = i2Input;
                if (iGainInput.hasFocus()) focusedInput = iGainInput;
                if (p1Input.hasFocus()) focusedInput = p1Input;
                if (p2Input.hasFocus()) focusedInput = p2Input;
                if (pGainInput.hasFocus()) focusedInput = pGainInput;
                if (v1Input.hasFocus()) focusedInput = v1Input;
                if (v2Input.hasFocus()) focusedInput = v2Input;
                if (vGainInput.hasFocus()) focusedInput = vGainInput;

                Editable editable = focusedInput.getText();

                // A minus sign is not in the pattern, so the sign key is the only way to make a
                // value negative.
                String allowablePattern = "0123456789.";

                // A second decimal point is refused: "1.5" stays "1.5" when the dot is pressed.
                // Digits are always appended at the end, whatever the cursor position.
                if (allowablePattern.contains(buttonPressed) && !(buttonPressed.equals(".")
                        && editable.toString().contains("."))) {
                    if (allowablePattern.contains(buttonPressed)) {
                        focusedInput.append(buttonPressed);
                    }
                }

                // This switch runs after the append step for every key. Action keys are handled
                // here; digit keys match no case.
                switch (view.getId()) {
                    case R.id.bNSKBBack:
                        // getSelectionStart returns -1 when there is no cursor and 0 when the
                        // cursor is at the start, and both skip the delete. The character before
                        // the cursor is removed, and onTouch keeps the cursor at the end.
                        int start = focusedInput.getSelectionStart();
                        if (editable != null && start > 0) {
                            editable.delete(start - 1, start);
                        }
                        break;
                    case R.id.bNSKBSign:
                        String inputText = focusedInput.getText().toString();
                        int length = inputText.length();

                        if (length > 0) {
                            try {
                                // Empty text and the exact text "0" are left unchanged. Otherwise
                                // the sign toggles, so "5" becomes "-5" and "-5" becomes "5". The
                                // cursor then moves to the end, so later appends and back-deletes
                                // line up.
                                if (!inputText.equals("0")) {
                                    if (inputText.charAt(0) == '-') {
                                        focusedInput.setText(inputText.subSequence(1, length));
                                    } else {
                                        focusedInput.setText("-" + inputText);
                                    }
                                    focusedInput.setSelection(focusedInput.length());
                                }
                            } catch (IndexOutOfBoundsException ignored) {
                            }
                        }
                        break;
                    case R.id.bNSKBCalc:
                        // The same dispatch as the basic calculate button, so both input methods
                        // give identical results.
                        if (vGainRadio.isChecked()) {
                            /* pass input to perform gain/less calculation in voltage form */
                            calculateVoltageGainDb();
                        }
                        if (vRatioRadio.isChecked()) {
                            /* pass input to perform ratio calculation in voltage form */
                            calculateVoltageRatioFromDb();
                        }
                        if (pGainRadio.isChecked()) {
                            /* pass input to perform gain/less calculation in power form */
                            calculatePowerGainDb();
                        }
                        if (pRatioRadio.isChecked()) {
                            /* pass input to perform ratio calculation in power form */
                            calculatePowerRatioFromDb();
                        }
                        if (iGainRadio.isChecked()) {
                            /* pass input to perform gain/less calculation in current form */
                            calculateCurrentGainDb();
                        }
                        if (iRatioRadio.isChecked()) {
                            /* pass input to perform ratio calculation in current form */
                            calculateCurrentRatioFromDb();
                        }
                        break;
                    case R.id.bNSKBClear:
                        clearFields();
                        break;
                }
            } catch (Exception e) {
                // Any exception in this block, including a null focusedInput, ends here instead of
                // escaping the click.
                Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * To check and prevent the device keyboard from appearing over the calculator keyboard.
     * @param view view
     * @param event motion event
     * @return true
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Here we need to put the disable the keypad when the EditText gets focus.
        EditText focusedEditText;
        int savedInputType;
        // Each case clears the input type while forwarding the touch. The EditText still takes
        // focus and cursor placement but does not ask for the soft keyboard. The saved type is
        // then restored, so the field keeps its original input type.
        switch (view.getId()) {
            case R.id.etDecibelRatioV1:
                savedInputType = v1Input.getInputType();
                v1Input.setInputType(InputType.TYPE_NULL);
                v1Input.onTouchEvent(event);
                v1Input.setInputType(savedInputType);
                // Focus is requested after the type is restored, so the hasFocus scan in onClick
                // finds this field.
                v1Input.requestFocus();
                focusedEditText = v1Input;
                break;
            case R.id.etDecibelRatioV2:
                savedInputType = v2Input.getInputType();
                v2Input.setInputType(InputType.TYPE_NULL);
                v2Input.onTouchEvent(event);
                v2Input.setInputType(savedInputType);
                v2Input.requestFocus();
                focusedEditText = v2Input;
                break;
            case R.id.etDecibelRatioP1:
                savedInputType = p1Input.getInputType();
                p1Input.setInputType(InputType.TYPE_NULL);
                p1Input.onTouchEvent(event);
                p1Input.setInputType(savedInputType);
                p1Input.requestFocus();
                focusedEditText = p1Input;
                break;
            case R.id.etDecibelRatioP2:
                savedInputType = p2Input.getInputType();
                p2Input.setInputType(InputType.TYPE_NULL);
                p2Input.onTouchEvent(event);
                p2Input.setInputType(savedInputType);
                p2Input.requestFocus();
                focusedEditText = p2Input;
                break;
            case R.id.etDecibelRatioI1:
                savedInputType = i1Input.getInputType();
                i1Input.setInputType(InputType.TYPE_NULL);
                i1Input.onTouchEvent(event);
                i1Input.setInputType(savedInputType);
                i1Input.requestFocus();
                focusedEditText = i1Input;
                break;
            case R.id.etDecibelRatioI2:
                savedInputType = i2Input.getInputType();
                i2Input.setInputType(InputType.TYPE_NULL);
                i2Input.onTouchEvent(event);
                i2Input.setInputType(savedInputType);
                i2Input.requestFocus();
                focusedEditText = i2Input;
                break;
            case R.id.etDecibelRatioVgain:
                savedInputType = vGainInput.getInputType();
                vGainInput.setInputType(InputType.TYPE_NULL);
                vGainInput.onTouchEvent(event);
                vGainInput.setInputType(savedInputType);
                vGainInput.requestFocus();
                focusedEditText = vGainInput;
                break;
            case R.id.etDecibelRatioPgain:
                savedInputType = pGainInput.getInputType();
                pGainInput.setInputType(InputType.TYPE_NULL);
                pGainInput.onTouchEvent(event);
                pGainInput.setInputType(savedInputType);
                pGainInput.requestFocus();
                focusedEditText = pGainInput;
                break;
            case R.id.etDecibelRatioIgain:
                savedInputType = iGainInput.getInputType();
                iGainInput.setInputType(InputType.TYPE_NULL);
                iGainInput.onTouchEvent(event);
                iGainInput.setInputType(savedInputType);
                iGainInput.requestFocus();
                focusedEditText = iGainInput;
                break;
            // Any other view has its touch consumed without changes.
            default:
                return true;
        }
        // Putting the cursor at the end keeps back-delete in line with the keypad, which always
        // appends at the end.
        focusedEditText.setSelection(focusedEditText.getText().length());

        // Returning true consumes the event, so the view's own onTouchEvent does not run a second
        // time.
        return true; //disables the keyboard
    }

    /**
     * Creates the layout of the fragment.
     * Returns the root view for the fragment's UI.
     *
     * @param inflater the LayoutInflater object to inflate views
     * @param container this is the parent view that the fragment UI will attach to
     * @param savedInstanceState the previous saved states
     * @return root view of the layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and does not add it to the
        // container itself.
        rootView = inflater.inflate(R.layout.gain_ratio, container, false);
        /* initialises the calculator, calls the initViews() method */
        initViews();
        // initViews must run before this return, since every listener and widget field is set
        // there.
        return rootView;
    }

}
