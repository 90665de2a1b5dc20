/*
 * Computes capacitor-filter values for a full-wave or half-wave rectifier: output DC voltage,
 * required capacitance, ripple factor, and peak-to-peak or RMS ripple voltage. One radio group
 * picks the rectifier and another picks the quantity; onCheckedChanged shows only the inputs that
 * quantity needs and clears old values. A calculate press makes onClick test both groups and run
 * one of ten calc methods. Each calc method scales the typed numbers by the prefix chosen in the
 * matching spinner and writes the answer rows. A stored preference chooses between the device
 * keyboard with two buttons and an on-screen keypad, which onClick and onTouch drive together.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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
 * Serves as its own listener for button clicks, radio changes and field touches, so each handler
 * switches on view ids to tell its sources apart.
 */
public class CapacitorFilterFragment extends Fragment implements
        OnClickListener, OnCheckedChangeListener, OnTouchListener {
    private Context context;
    /**
     * Read once in bindViews and never changed afterwards. It decides whether the touch listeners
     * are attached, which keyboard updateKeyboardVisibility shows, and which branch of onClick
     * runs.
     */
    private boolean useDeviceKeyboard;

    /**
     * Inputs in base units, each the typed number times its spinner multiplier. Every calc method
     * overwrites the ones it uses before reading them, so no value carries over from one
     * calculation to the next.
     */
    private double vpeakValue;
    private double vrippleValue;
    private double rlValue;
    private double freqValue;
    private double capValue;
    private double resultValue;

    /**
     * Multipliers read from the unit spinners through SiPrefixMultiplier just before each
     * calculation. A spinner change therefore takes effect on the next calculate press without any
     * listener.
     */
    private double vpeakScale;
    private double vrippleScale;
    private double rlScale;
    private double freqScale;
    private double capScale;

    /**
     * Set only by the ripple-factor methods, which format a unitless result with decimalFormat
     * instead of SiFullPrefix.
     */
    private String resultText;
    private String percentText;

    /**
     * Rebuilt for each spinner in turn inside a calc method; only the multiplier read right after
     * each construction is used.
     */
    private SiPrefixMultiplier multiplierSelector;
    private SiFullPrefix siValue;
    private DecimalFormat decimalFormat;

    private TableRow ansRow, ansRow2;
    private TextView calcTitle;
    private TextView enterValuesText;
    private TextView vpeakLabel;
    private TextView vrippleLabel;
    private TextView rlLabel;
    private TextView freqLabel;
    private TextView capLabel;
    private TextView ansName;
    private TextView ansValue;
    private TextView ansSymbol;
    private TextView ansName2;
    private TextView ansValue2;
    private TextView ansSymbol2;

    private EditText etVpeak;
    private EditText etVripple;
    private EditText etRl;
    private EditText etFreq;
    private EditText etCap;

    private Spinner spVpeak;
    private Spinner spVripple;
    private Spinner spRl;
    private Spinner spFreq;
    private Spinner spCap;

    private RadioGroup calcGroup;
    private RadioButton fullWaveRadio;
    private RadioButton halfWaveRadio;
    private RadioButton rippleFactorRadio;
    private RadioButton rippleVppRadio;
    private RadioButton rippleVrmsRadio;
    private RadioButton rbVout;
    private RadioButton rbReqCap;

    private ImageView rectifierImage;

    private Button calcButton;
    private Button clearButton;

    private TableLayout numberKeyboard;

    /**
     * The drawable id marks a filled answer row. normalBackground is 0, and
     * setBackgroundResource(0) removes the background, which is how clearFields un-highlights the
     * rows.
     */
    private int highlightBackground;
    private int normalBackground;

    /**
     * The keypad's target field, chosen in onClick from whichever input has focus. It stays null
     * until some field has been focused, and a null target ends in the outer catch's toast.
     */
    private EditText focusedInput;
    private View rootView;

    /**
     * Empty public constructor, as the framework requires to re-create a Fragment.
     */
    public CapacitorFilterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here (false); the fragment host attaches it. rootView must be
        // set before bindViews, which looks up every view through it.
        rootView = inflater.inflate(R.layout.capacitor_filter, container, false);
        bindViews();
        return rootView;
    }

    /**
     * Looks up and wires all views once per view creation, reads the keyboard preference, and
     * fills the unit spinners. The spinner index defaults in clearFields and the id switches in
     * the handlers depend on what is set up here.
     */
    private void bindViews() {
        int layout = R.layout.spinner_text_item;

        context = getContext();
        SharedPreferences prefs = getContext().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        // Defaults to true, so the device keyboard is used when the preference has never been
        // saved.
        useDeviceKeyboard = prefs.getBoolean("useDeviceKeyboard", true);

        calcTitle = (TextView) rootView.findViewById(R.id.tvCapFilterCalc);
        enterValuesText = (TextView) rootView.findViewById(R.id.tvCapFilterEnterValues);
        vpeakLabel = (TextView) rootView.findViewById(R.id.tvCapFilterVpeak);
        vrippleLabel = (TextView) rootView.findViewById(R.id.tvCapFilterVripple);
        rlLabel = (TextView) rootView.findViewById(R.id.tvCapFilterRl);
        freqLabel = (TextView) rootView.findViewById(R.id.tvCapFilterFreq);
        capLabel = (TextView) rootView.findViewById(R.id.tvCapFilterCap);

        ansName = (TextView) rootView.findViewById(R.id.tvCapFilterAnsName);
        ansValue = (TextView) rootView.findViewById(R.id.tvCapFilterAnsValue);
        ansSymbol = (TextView) rootView.findViewById(R.id.tvCapFilterAnsSymbol);

        ansName2 = (TextView) rootView.findViewById(R.id.tvCapFilterAnsName2);
        ansValue2 = (TextView) rootView.findViewById(R.id.tvCapFilterAnsValue2);
        ansSymbol2 = (TextView) rootView.findViewById(R.id.tvCapFilterAnsSymbol2);

        RadioGroup rectGroup = (RadioGroup) rootView.findViewById(R.id.rgCapFilterSelRec);
        calcGroup = (RadioGroup) rootView.findViewById(R.id.rgCapFilterCalc);

        // Both groups share one listener; onCheckedChanged tells them apart only by the checked
        // button's id.
        rectGroup.setOnCheckedChangeListener(this);
        calcGroup.setOnCheckedChangeListener(this);

        fullWaveRadio = (RadioButton) rootView.findViewById(R.id.rbCapFilterFullWave);
        halfWaveRadio = (RadioButton) rootView.findViewById(R.id.rbCapFilterHalfWave);
        rippleFactorRadio = (RadioButton) rootView.findViewById(R.id.rbCapFilterRippleFactor);
        rippleVppRadio = (RadioButton) rootView.findViewById(R.id.rbCapFilterRippleVoltagePP);
        rippleVrmsRadio = (RadioButton) rootView.findViewById(R.id.rbCapFilterRippleVoltageRMS);
        rbVout = (RadioButton) rootView.findViewById(R.id.rbCapFilterVout);
        rbReqCap = (RadioButton) rootView.findViewById(R.id.rbCapFilterReqCap);

        etVpeak = (EditText) rootView.findViewById(R.id.etCapFilterVpeak);
        etVripple = (EditText) rootView.findViewById(R.id.etCapFilterVripple);
        etRl = (EditText) rootView.findViewById(R.id.etCapFilterRl);
        etFreq = (EditText) rootView.findViewById(R.id.etCapFilterFreq);
        etCap = (EditText) rootView.findViewById(R.id.etCapFilterCap);

        // In keypad mode a touch on a field goes to onTouch, which focuses the field without
        // raising the system keyboard; in device-keyboard mode fields behave normally.
        if (!useDeviceKeyboard) {
            etVpeak.setOnTouchListener(this);
            etVripple.setOnTouchListener(this);
            etRl.setOnTouchListener(this);
            etFreq.setOnTouchListener(this);
            etCap.setOnTouchListener(this);
        }

        spVpeak = (Spinner) rootView.findViewById(R.id.spCapFilterVpeak);
        spVripple = (Spinner) rootView.findViewById(R.id.spCapFilterVripple);
        spRl = (Spinner) rootView.findViewById(R.id.spCapFilterRl);
        spFreq = (Spinner) rootView.findViewById(R.id.spCapFilterFreq);
        spCap = (Spinner) rootView.findViewById(R.id.spCapFilterCap);

        // Each spinner lists prefix choices from a string array. clearFields selects index 8, or
        // index 10 for capacitance, so reordering these arrays changes the unit a cleared form
        // starts with.
        ArrayAdapter<CharSequence> vpeakAdapter = new ArrayAdapter<>(context, layout, getResources()
                .getStringArray(R.array.volt_range));
        vpeakAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        spVpeak.setAdapter(vpeakAdapter);

        ArrayAdapter<CharSequence> vrippleAdapter = new ArrayAdapter<>(context, layout, getResources()
                .getStringArray(R.array.volt_range));
        vrippleAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        spVripple.setAdapter(vrippleAdapter);

        ArrayAdapter<CharSequence> rlAdapter = new ArrayAdapter<>(context, layout, getResources()
                .getStringArray(R.array.resistance_range));
        rlAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        spRl.setAdapter(rlAdapter);

        ArrayAdapter<CharSequence> freqAdapter = new ArrayAdapter<>(context, layout, getResources()
                .getStringArray(R.array.frequency));
        freqAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        spFreq.setAdapter(freqAdapter);

        ArrayAdapter<CharSequence> capAdapter = new ArrayAdapter<>(context, layout, getResources()
                .getStringArray(R.array.capacitance_range));
        capAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        spCap.setAdapter(capAdapter);

        rectifierImage = (ImageView) rootView.findViewById(R.id.ivCapFilterRectifier);

        calcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
        clearButton = (Button) rootView.findViewById(R.id.bBasicClear);

        // Keypad buttons stay local because they are only reached through onClick. They are wired
        // in both modes, but onClick ignores them unless useDeviceKeyboard is false.
        Button calcNumberKeyboardButton = (Button) rootView.findViewById(R.id.bNSKBCalc);
        Button clearNumberKeyboardButton = (Button) rootView.findViewById(R.id.bNSKBClear);
        Button zeroNumberKeyboardButton = (Button) rootView.findViewById(R.id.bNSKB0);
        Button oneNumberKeyboardButton = (Button) rootView.findViewById(R.id.bNSKB1);
        Button twoNumberKeyboardButton = (Button) rootView.findViewById(R.id.bNSKB2);
        Button threeNumberKeyboardButton = (Button) rootView.findViewById(R.id.bNSKB3);
        Button fourNumberKeyboardButton = (Button) rootView.findViewById(R.id.bNSKB4);
        Button fiveNumberKeyboardButton = (Button) rootView.findViewById(R.id.bNSKB5);
        Button sixNumberKeyboardButton = (Button) rootView.findViewById(R.id.bNSKB6);
        Button sevenNumberKeyboardButton = (Button) rootView.findViewById(R.id.bNSKB7);
        Button eightNumberKeyboardButton = (Button) rootView.findViewById(R.id.bNSKB8);
        Button nineNumberKeyboardButton = (Button) rootView.findViewById(R.id.bNSKB9);
        Button dotNumberKeyboardButton = (Button) rootView.findViewById(R.id.bNSKBDot);
        Button backspaceNumberKeyboardButton = (Button) rootView.findViewById(R.id.bNSKBBack);
        Button signNumberKeyboardButton = (Button) rootView.findViewById(R.id.bNSKBSign);

        calcButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        calcNumberKeyboardButton.setOnClickListener(this);
        clearNumberKeyboardButton.setOnClickListener(this);
        zeroNumberKeyboardButton.setOnClickListener(this);
        oneNumberKeyboardButton.setOnClickListener(this);
        twoNumberKeyboardButton.setOnClickListener(this);
        threeNumberKeyboardButton.setOnClickListener(this);
        fourNumberKeyboardButton.setOnClickListener(this);
        fiveNumberKeyboardButton.setOnClickListener(this);
        sixNumberKeyboardButton.setOnClickListener(this);
        sevenNumberKeyboardButton.setOnClickListener(this);
        eightNumberKeyboardButton.setOnClickListener(this);
        nineNumberKeyboardButton.setOnClickListener(this);
        dotNumberKeyboardButton.setOnClickListener(this);
        backspaceNumberKeyboardButton.setOnClickListener(this);
        signNumberKeyboardButton.setOnClickListener(this);

        ansRow = (TableRow) rootView.findViewById(R.id.trAns);
        ansRow2 = (TableRow) rootView.findViewById(R.id.trAns2);

        highlightBackground = R.drawable.apptheme_textfield_activated_holo_dark;
        normalBackground = 0;

        numberKeyboard = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
        // Starts hidden. updateKeyboardVisibility shows it only after a quantity is picked, and in
        // keypad mode only.
        numberKeyboard.setVisibility(View.GONE);

        // At most five fraction digits, with no trailing zeros. For example, 0.0481125 becomes
        // "0.04811".
        decimalFormat = new DecimalFormat("##.#####");
    }

    /**
     * Empties all five inputs and both answer rows, removes their highlight, and resets every unit
     * spinner to its default index. It does not touch either radio group, so the current rectifier
     * and quantity stay selected.
     */
    private void clearFields() {
        etVpeak.setText("");
        etVripple.setText("");
        etRl.setText("");
        etFreq.setText("");
        etCap.setText("");

        ansName.setText("");
        ansValue.setText("");
        ansSymbol.setText("");

        ansName2.setText("");
        ansValue2.setText("");
        ansSymbol2.setText("");

        ansRow.setBackgroundResource(normalBackground);
        ansRow2.setBackgroundResource(normalBackground);

        // These indices must stay inside the sizes of the arrays loaded in bindViews, or
        // setSelection has no valid item to pick.
        spVpeak.setSelection(8);
        spVripple.setSelection(8);
        spRl.setSelection(8);
        spFreq.setSelection(8);
        spCap.setSelection(10);

    }

    private void highlightAnsRow2() {
        ansRow2.setBackgroundResource(highlightBackground);
    }

    private void highlightAnsRow() {
        ansRow.setBackgroundResource(highlightBackground);
    }

    /**
     * Hides both the keypad and the device-keyboard buttons, so after a rectifier change no
     * calculate control shows until a quantity is picked again.
     */
    private void hideNumberKeyboardButtons() {
        numberKeyboard.setVisibility(View.GONE);
        calcButton.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
    }

    /**
     * Full-wave output DC voltage: Vdc = Vp − Vp/(4·f·RL·C). An empty or non-numeric field makes
     * parseDouble throw, which the catch turns into a toast. A zero divisor gives an infinite or
     * NaN double instead of an exception.
     */
    private void calcVdcFullWave() {
        try {
            multiplierSelector = new SiPrefixMultiplier(spRl);
            rlScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spFreq);
            freqScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spCap);
            capScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spVpeak);
            vpeakScale = multiplierSelector.getMultiplier();

            vpeakValue = Double.parseDouble(etVpeak.getText().toString()) * vpeakScale;
            rlValue = Double.parseDouble(etRl.getText().toString()) * rlScale;
            freqValue = Double.parseDouble(etFreq.getText().toString()) * freqScale;
            capValue = Double.parseDouble(etCap.getText().toString()) * capScale;

            // Example: Vp = 20 V, f = 60 Hz, RL = 1 kΩ, C = 100 µF. Then 4·60·1000·0.0001 = 24,
            // 20/24 ≈ 0.833, and Vdc ≈ 19.17 V.
            resultValue = vpeakValue - (vpeakValue / (4 * freqValue * rlValue * capValue));
            siValue = new SiFullPrefix(resultValue);

            ansName.setText("V dc =");
            // SiFullPrefix rescales the result to a prefixed mantissa; its prefix is joined with
            // "V" so the value and unit agree.
            ansValue.setText(siValue.signedText());
            ansSymbol.setText(siValue.getPrefix() + "V");
            highlightAnsRow();
        } catch (Exception e) {
            Toast.makeText(getContext().getApplicationContext(),
                    getString(R.string.enter_all_fields), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Half-wave output DC voltage: the same steps as the full-wave case, with 2 in place of 4 in
     * the divisor.
     */
    private void calcVdcHalfWave() {
        try {
            multiplierSelector = new SiPrefixMultiplier(spRl);
            rlScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spFreq);
            freqScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spCap);
            capScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spVpeak);
            vpeakScale = multiplierSelector.getMultiplier();

            vpeakValue = Double.parseDouble(etVpeak.getText().toString()) * vpeakScale;
            rlValue = Double.parseDouble(etRl.getText().toString()) * rlScale;
            freqValue = Double.parseDouble(etFreq.getText().toString()) * freqScale;
            capValue = Double.parseDouble(etCap.getText().toString()) * capScale;

            // With the full-wave example inputs, 2·60·1000·0.0001 = 12, 20/12 ≈ 1.667, and Vdc ≈
            // 18.33 V.
            resultValue = vpeakValue - (vpeakValue / (2 * freqValue * rlValue * capValue));
            siValue = new SiFullPrefix(resultValue);

            ansName.setText("V dc =");
            ansValue.setText(siValue.signedText());
            ansSymbol.setText(siValue.getPrefix() + "V");
            highlightAnsRow();
        } catch (Exception e) {
            Toast.makeText(getContext().getApplicationContext(),
                    getString(R.string.enter_all_fields), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Rectifier ids swap the circuit picture and reset the whole form. Quantity ids show only the
     * inputs that formula reads, then pick the calc controls and clear old values. An id from
     * neither group, such as the −1 passed when a group is cleared, matches no case.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbCapFilterFullWave:
                rectifierImage.setImageResource(R.drawable.cap_filter_fullwave);
                // resetLayout unchecks the quantity, so after every rectifier change the quantity
                // must be picked again before calculating.
                resetLayout();
                break;

            case R.id.rbCapFilterHalfWave:
                rectifierImage.setImageResource(R.drawable.cap_filter_halfwave);
                resetLayout();
                break;

            // Required capacitance reads Vp, ripple voltage, f and RL. C is the answer here, so
            // its label, field and spinner are hidden.
            case R.id.rbCapFilterReqCap:
                enterValuesText.setVisibility(View.VISIBLE);
                vpeakLabel.setVisibility(View.VISIBLE);
                vrippleLabel.setVisibility(View.VISIBLE);
                freqLabel.setVisibility(View.VISIBLE);
                capLabel.setVisibility(View.GONE);
                rlLabel.setVisibility(View.VISIBLE);
                etVpeak.setVisibility(View.VISIBLE);
                etVripple.setVisibility(View.VISIBLE);
                etFreq.setVisibility(View.VISIBLE);
                etCap.setVisibility(View.GONE);
                etRl.setVisibility(View.VISIBLE);
                spVpeak.setVisibility(View.VISIBLE);
                spVripple.setVisibility(View.VISIBLE);
                spFreq.setVisibility(View.VISIBLE);
                spCap.setVisibility(View.GONE);
                spRl.setVisibility(View.VISIBLE);
                updateKeyboardVisibility();
                // clearFields runs after the layout change, so values typed for a different
                // quantity never feed this formula.
                clearFields();

                break;

            // The ripple-factor formulas read only f, RL and C, so both voltage inputs are hidden.
            case R.id.rbCapFilterRippleFactor:
                enterValuesText.setVisibility(View.VISIBLE);
                vpeakLabel.setVisibility(View.GONE);
                vrippleLabel.setVisibility(View.GONE);
                freqLabel.setVisibility(View.VISIBLE);
                capLabel.setVisibility(View.VISIBLE);
                rlLabel.setVisibility(View.VISIBLE);
                etVpeak.setVisibility(View.GONE);
                etVripple.setVisibility(View.GONE);
                etFreq.setVisibility(View.VISIBLE);
                etCap.setVisibility(View.VISIBLE);
                etRl.setVisibility(View.VISIBLE);
                spVpeak.setVisibility(View.GONE);
                spVripple.setVisibility(View.GONE);
                spFreq.setVisibility(View.VISIBLE);
                spCap.setVisibility(View.VISIBLE);
                spRl.setVisibility(View.VISIBLE);
                updateKeyboardVisibility();
                clearFields();
                break;

            // Output voltage and both ripple voltages read the same four inputs, so they share one
            // layout.
            case R.id.rbCapFilterVout:
            case R.id.rbCapFilterRippleVoltagePP:
            case R.id.rbCapFilterRippleVoltageRMS:
                showRippleVoltageLayout();
                break;
        }
    }

    /**
     * Unchecks the quantity and hides every input, label and calc control, leaving only the
     * quantity title and group visible.
     */
    private void resetLayout() {
        // The listener is detached while clearing, so clearCheck does not call back into
        // onCheckedChanged; it is reattached right after.
        calcGroup.setOnCheckedChangeListener(null);
        calcGroup.clearCheck();
        calcGroup.setOnCheckedChangeListener(this);

        calcTitle.setVisibility(View.VISIBLE);
        calcGroup.setVisibility(View.VISIBLE);
        enterValuesText.setVisibility(View.GONE);

        vpeakLabel.setVisibility(View.GONE);
        vrippleLabel.setVisibility(View.GONE);
        rlLabel.setVisibility(View.GONE);
        freqLabel.setVisibility(View.GONE);
        capLabel.setVisibility(View.GONE);

        etVpeak.setVisibility(View.GONE);
        etVripple.setVisibility(View.GONE);
        etRl.setVisibility(View.GONE);
        etFreq.setVisibility(View.GONE);
        etCap.setVisibility(View.GONE);

        spVpeak.setVisibility(View.GONE);
        spVripple.setVisibility(View.GONE);
        spRl.setVisibility(View.GONE);
        spFreq.setVisibility(View.GONE);
        spCap.setVisibility(View.GONE);

        clearFields();
        hideNumberKeyboardButtons();
    }

    /**
     * Full-wave required capacitance: C = Vp/(2·Vr·f·RL), with every input scaled by its spinner
     * first.
     */
    private void calcCapFullWave() {
        try {
            multiplierSelector = new SiPrefixMultiplier(spRl);
            rlScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spFreq);
            freqScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spVripple);
            vrippleScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spVpeak);
            vpeakScale = multiplierSelector.getMultiplier();

            vpeakValue = Double.parseDouble(etVpeak.getText().toString()) * vpeakScale;
            vrippleValue = Double.parseDouble(etVripple.getText().toString()) * vrippleScale;
            rlValue = Double.parseDouble(etRl.getText().toString()) * rlScale;
            freqValue = Double.parseDouble(etFreq.getText().toString()) * freqScale;

            // Example: Vp = 20 V, Vr = 1 V, f = 60 Hz, RL = 1 kΩ gives 20/120000 ≈ 1.667e-4 F,
            // shown through SiFullPrefix as about 166.7 with a micro prefix.
            resultValue = vpeakValue / (2 * vrippleValue * freqValue *  rlValue); // C
            siValue = new SiFullPrefix(resultValue);
            ansName.setText("C =");
            ansValue.setText(siValue.signedText());
            ansSymbol.setText(siValue.getPrefix() + "F");
            highlightAnsRow();
        } catch (Exception e) {
            Toast.makeText(getContext().getApplicationContext(),
                    getString(R.string.enter_all_fields), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Half-wave required capacitance: the same steps without the factor 2, so the result is twice
     * the full-wave value for equal inputs.
     */
    private void calcCapHalfWave() {
        try {
            multiplierSelector = new SiPrefixMultiplier(spRl);
            rlScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spFreq);
            freqScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spVripple);
            vrippleScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spVpeak);
            vpeakScale = multiplierSelector.getMultiplier();

            vpeakValue = Double.parseDouble(etVpeak.getText().toString()) * vpeakScale;
            vrippleValue = Double.parseDouble(etVripple.getText().toString()) * vrippleScale;
            rlValue = Double.parseDouble(etRl.getText().toString()) * rlScale;
            freqValue = Double.parseDouble(etFreq.getText().toString()) * freqScale;

            // With the full-wave example inputs, 20/60000 ≈ 3.333e-4 F, about 333.3 µF.
            resultValue = vpeakValue / (vrippleValue * freqValue * rlValue); // C
            siValue = new SiFullPrefix(resultValue);
            ansName.setText("C =");
            ansValue.setText(siValue.signedText());
            ansSymbol.setText(siValue.getPrefix() + "F");
            highlightAnsRow();
        } catch (Exception e) {
            Toast.makeText(getContext().getApplicationContext(),
                    getString(R.string.enter_all_fields), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Full-wave ripple factor: r = 1/(4·√3·f·RL·C). It ignores Vp and ripple voltage and fills
     * both answer rows: r as a plain ratio and r·100 as a percentage.
     */
    private void calcRippleFactorFullWave() {
        try {
            multiplierSelector = new SiPrefixMultiplier(spRl);
            rlScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spFreq);
            freqScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spCap);
            capScale = multiplierSelector.getMultiplier();

            rlValue = Double.parseDouble(etRl.getText().toString()) * rlScale;
            freqValue = Double.parseDouble(etFreq.getText().toString()) * freqScale;
            capValue = Double.parseDouble(etCap.getText().toString()) * capScale;

            // Example: f = 60 Hz, RL = 1 kΩ, C = 100 µF gives a divisor of about 41.57, so r ≈
            // 0.0240563, shown as "0.02406".
            resultValue = 1 / (4 * Math.sqrt(3) * freqValue * rlValue * capValue); // r
            resultText = decimalFormat.format(resultValue);
            ansName.setText("r =");
            ansValue.setText(resultText);
            // r has no unit, so the symbol cell is emptied rather than left with a unit from an
            // earlier result.
            ansSymbol.setText("");
            highlightAnsRow();

            // The same example gives 2.40563 in the percentage row.
            percentText = decimalFormat.format(resultValue * 100);
            ansName2.setText("% r =");
            ansValue2.setText(percentText);
            ansSymbol2.setText("%");
            highlightAnsRow2();
        } catch (Exception e) {
            Toast.makeText(getContext().getApplicationContext(),
                    getString(R.string.enter_all_fields), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Half-wave ripple factor: 2 replaces 4 in the divisor. The example inputs give r ≈ 0.0481125,
     * shown as "0.04811", and 4.81125 %.
     */
    private void calcRippleFactorHalfWave() {
        try {
            multiplierSelector = new SiPrefixMultiplier(spRl);
            rlScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spFreq);
            freqScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spCap);
            capScale = multiplierSelector.getMultiplier();

            rlValue = Double.parseDouble(etRl.getText().toString()) * rlScale;
            freqValue = Double.parseDouble(etFreq.getText().toString()) * freqScale;
            capValue = Double.parseDouble(etCap.getText().toString()) * capScale;

            resultValue = 1 / (2 * Math.sqrt(3) * freqValue * rlValue * capValue); // r
            resultText = decimalFormat.format(resultValue);
            ansName.setText("r =");
            ansValue.setText(resultText);
            ansSymbol.setText("");
            highlightAnsRow();

            percentText = decimalFormat.format(resultValue * 100);
            ansName2.setText("% r =");
            ansValue2.setText(percentText);
            ansSymbol2.setText("%");
            highlightAnsRow2();
        } catch (Exception e) {
            Toast.makeText(getContext().getApplicationContext(),
                    getString(R.string.enter_all_fields), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Input layout shared by output voltage and both ripple-voltage quantities: Vp, f, C and RL
     * are visible, and ripple voltage is hidden because these formulas compute it or Vdc.
     */
    private void showRippleVoltageLayout() {
        enterValuesText.setVisibility(View.VISIBLE);
        vpeakLabel.setVisibility(View.VISIBLE);
        vrippleLabel.setVisibility(View.GONE);
        freqLabel.setVisibility(View.VISIBLE);
        capLabel.setVisibility(View.VISIBLE);
        rlLabel.setVisibility(View.VISIBLE);

        etVpeak.setVisibility(View.VISIBLE);
        etVripple.setVisibility(View.GONE);
        etFreq.setVisibility(View.VISIBLE);
        etCap.setVisibility(View.VISIBLE);
        etRl.setVisibility(View.VISIBLE);

        spVpeak.setVisibility(View.VISIBLE);
        spVripple.setVisibility(View.GONE);
        spFreq.setVisibility(View.VISIBLE);
        spCap.setVisibility(View.VISIBLE);
        spRl.setVisibility(View.VISIBLE);

        updateKeyboardVisibility();
        clearFields();
    }

    /**
     * Full-wave peak-to-peak ripple: Vr(pp) = Vp/(2·f·RL·C).
     */
    private void calcVrppFullWave() {
        try {
            multiplierSelector = new SiPrefixMultiplier(spRl);
            rlScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spFreq);
            freqScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spCap);
            capScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spVpeak);
            vpeakScale = multiplierSelector.getMultiplier();

            vpeakValue = Double.parseDouble(etVpeak.getText().toString()) * vpeakScale;
            rlValue = Double.parseDouble(etRl.getText().toString()) * rlScale;
            freqValue = Double.parseDouble(etFreq.getText().toString()) * freqScale;
            capValue = Double.parseDouble(etCap.getText().toString()) * capScale;

            // Example: 20 V, 60 Hz, 1 kΩ, 100 µF gives 20/12 ≈ 1.667 V.
            resultValue = vpeakValue / (2 * freqValue * rlValue * capValue); // Vr(pp)
            siValue = new SiFullPrefix(resultValue);
            ansName.setText("Vr(pp) =");
            ansValue.setText(siValue.signedText());
            ansSymbol.setText(siValue.getPrefix() + "V");
            highlightAnsRow();
        } catch (Exception e) {
            Toast.makeText(getContext().getApplicationContext(),
                    getString(R.string.enter_all_fields), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Half-wave peak-to-peak ripple: the divisor drops the 2, so the example inputs give 20/6 ≈
     * 3.333 V.
     */
    private void calcVrppHalfWave() {
        try {
            multiplierSelector = new SiPrefixMultiplier(spRl);
            rlScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spFreq);
            freqScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spCap);
            capScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spVpeak);
            vpeakScale = multiplierSelector.getMultiplier();

            vpeakValue = Double.parseDouble(etVpeak.getText().toString()) * vpeakScale;
            rlValue = Double.parseDouble(etRl.getText().toString()) * rlScale;
            freqValue = Double.parseDouble(etFreq.getText().toString()) * freqScale;
            capValue = Double.parseDouble(etCap.getText().toString()) * capScale;

            resultValue = vpeakValue / (freqValue * rlValue * capValue); // Vr(pp)
            siValue = new SiFullPrefix(resultValue);
            ansName.setText("Vr(pp) =");
            ansValue.setText(siValue.signedText());
            ansSymbol.setText(siValue.getPrefix() + "V");
            highlightAnsRow();
        } catch (Exception e) {
            Toast.makeText(getContext().getApplicationContext(),
                    getString(R.string.enter_all_fields), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Full-wave RMS ripple: Vr(rms) = Vp/(4·√3·f·RL·C), which equals the peak-to-peak result
     * divided by 2·√3.
     */
    private void calcVrmsFullWave() {
        try {
            multiplierSelector = new SiPrefixMultiplier(spRl);
            rlScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spFreq);
            freqScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spCap);
            capScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spVpeak);
            vpeakScale = multiplierSelector.getMultiplier();

            vpeakValue = Double.parseDouble(etVpeak.getText().toString()) * vpeakScale;
            rlValue = Double.parseDouble(etRl.getText().toString()) * rlScale;
            freqValue = Double.parseDouble(etFreq.getText().toString()) * freqScale;
            capValue = Double.parseDouble(etCap.getText().toString()) * capScale;

            // Example: 20 V over a divisor of about 41.57 gives ≈ 0.481 V, which is 1.667 V /
            // 3.464.
            resultValue = vpeakValue / (4 * Math.sqrt(3) * freqValue * rlValue * capValue); // Vr(rms)
            siValue = new SiFullPrefix(resultValue);
            ansName.setText("Vr(rms) =");
            ansValue.setText(siValue.signedText());
            ansSymbol.setText(siValue.getPrefix() + "V");
            highlightAnsRow();
        } catch (Exception e) {
            Toast.makeText(getContext().getApplicationContext(),
                    getString(R.string.enter_all_fields), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Half-wave RMS ripple uses 2·√3 in the divisor; the example inputs give 20/20.78 ≈ 0.962 V.
     */
    private void calcVrmsHalfWave() {
        try {
            multiplierSelector = new SiPrefixMultiplier(spRl);
            rlScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spFreq);
            freqScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spCap);
            capScale = multiplierSelector.getMultiplier();

            multiplierSelector = new SiPrefixMultiplier(spVpeak);
            vpeakScale = multiplierSelector.getMultiplier();

            vpeakValue = Double.parseDouble(etVpeak.getText().toString()) * vpeakScale;
            rlValue = Double.parseDouble(etRl.getText().toString()) * rlScale;
            freqValue = Double.parseDouble(etFreq.getText().toString()) * freqScale;
            capValue = Double.parseDouble(etCap.getText().toString()) * capScale;

            resultValue = vpeakValue / (2 * Math.sqrt(3) * freqValue * rlValue * capValue); // Vr(rms)
            siValue = new SiFullPrefix(resultValue);
            ansName.setText("Vr(rms) =");
            ansValue.setText(siValue.signedText());
            ansSymbol.setText(siValue.getPrefix() + "V");
            highlightAnsRow();
        } catch (Exception e) {
            Toast.makeText(getContext().getApplicationContext(),
                    getString(R.string.enter_all_fields), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Shows exactly one set of calc controls: the two buttons when the device keyboard is in use,
     * otherwise the keypad. Its callers then run clearFields.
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

    /**
     * Only the branch matching useDeviceKeyboard runs. Device mode handles just the calculate and
     * clear buttons; keypad mode handles digit, dot, backspace, sign, calculate and clear keys.
     */
    @Override
    public void onClick(View v) {
        if (useDeviceKeyboard) {
            switch (v.getId()) {
                case R.id.bBasicCalc:
                    // Each radio group allows one checked button, so at most one of these ten
                    // pairs matches. If no quantity is checked, none runs and nothing happens.
                    if (fullWaveRadio.isChecked() && rippleFactorRadio.isChecked()) {
                        calcRippleFactorFullWave();
                    }
                    if (halfWaveRadio.isChecked() && rippleFactorRadio.isChecked()) {
                        calcRippleFactorHalfWave();
                    }
                    if (fullWaveRadio.isChecked() && rippleVppRadio.isChecked()) {
                        calcVrppFullWave();
                    }
                    if (halfWaveRadio.isChecked() && rippleVppRadio.isChecked()) {
                        calcVrppHalfWave();
                    }
                    if (fullWaveRadio.isChecked() && rippleVrmsRadio.isChecked()) {
                        calcVrmsFullWave();
                    }
                    if (halfWaveRadio.isChecked() && rippleVrmsRadio.isChecked()) {
                        calcVrmsHalfWave();
                    }
                    if (fullWaveRadio.isChecked() && rbVout.isChecked()) {
                        calcVdcFullWave();
                    }
                    if (halfWaveRadio.isChecked() && rbVout.isChecked()) {
                        calcVdcHalfWave();
                    }
                    if (fullWaveRadio.isChecked() && rbReqCap.isChecked()) {
                        calcCapFullWave();
                    }
                    if (halfWaveRadio.isChecked() && rbReqCap.isChecked()) {
                        calcCapHalfWave();
                    }
                    break;

                case R.id.bBasicClear:
                    clearFields();
                    break;
            }
        }
        if (!useDeviceKeyboard) {
            try {
                // Every view wired to this listener is a Button, so its label can be read as the
                // typed character.
                Button button = (Button) v;
                String buttonText = button.getText().toString();

                // When no field has focus, focusedInput keeps its last value. When one does, that
                // field becomes the target for the keys below.
                if (etVpeak.hasFocus()) {
                    focusedInput = etVpeak;
                }
                if (etVripple.hasFocus()) {
                    focusedInput = etVripple;
                }
                if (etRl.hasFocus()) {
                    focusedInput = etRl;
                }
                if (etFreq.hasFocus()) {
                    focusedInput = etFreq;
                }
                if (etCap.hasFocus()) {
                    focusedInput = etCap;
                }

                Editable focusedText = focusedInput.getText();

                // Only digit and dot labels are appended; other keys fall through to the switch. A
                // dot is skipped when the field already holds one, so "3.1" stays "3.1" on a
                // second dot.
                String buttonTextValid = "0123456789.";
                if (buttonTextValid.contains(buttonText)) {
                    if (!(buttonText.equals(".") && focusedText.toString().contains("."))) {
                        if (buttonTextValid.contains(buttonText)) {
                            // append always adds at the end of the text, whatever the cursor
                            // position.
                            focusedInput.append(buttonText);
                        }
                    }
                }

                // Digit and dot keys match no case here, so after appending nothing else happens.
                switch (v.getId()) {
                    case R.id.bNSKBCalc:
                        if (fullWaveRadio.isChecked() && rippleFactorRadio.isChecked()) {
                            calcRippleFactorFullWave();
                        }
                        if (halfWaveRadio.isChecked() && rippleFactorRadio.isChecked()) {
                            calcRippleFactorHalfWave();
                        }
                        if (fullWaveRadio.isChecked() && rippleVppRadio.isChecked()) {
                            calcVrppFullWave();
                        }
                        if (halfWaveRadio.isChecked() && rippleVppRadio.isChecked()) {
                            calcVrppHalfWave();
                        }
                        if (fullWaveRadio.isChecked() && rippleVrmsRadio.isChecked()) {
                            calcVrmsFullWave();
                        }
                        if (halfWaveRadio.isChecked() && rippleVrmsRadio.isChecked()) {
                            calcVrmsHalfWave();
                        }
                        if (fullWaveRadio.isChecked() && rbVout.isChecked()) {
                            calcVdcFullWave();
                        }
                        if (halfWaveRadio.isChecked() && rbVout.isChecked()) {
                            calcVdcHalfWave();
                        }
                        if (fullWaveRadio.isChecked() && rbReqCap.isChecked()) {
                            calcCapFullWave();
                        }
                        if (halfWaveRadio.isChecked() && rbReqCap.isChecked()) {
                            calcCapHalfWave();
                        }
                        break;

                    case R.id.bNSKBClear:
                        clearFields();
                        break;

                    case R.id.bNSKBBack:
                        // Removes the character before the cursor; at position 0 nothing is
                        // removed. Example: "12.5" with the cursor at 4 becomes "12.".
                        int cursorPosition = focusedInput.getSelectionStart();
                        if (focusedText != null && cursorPosition > 0) {
                            focusedText.delete(cursorPosition - 1, cursorPosition);
                        }
                        break;

                    // Toggles a leading minus: "5" becomes "-5" and back to "5". An empty field
                    // and a lone "0" are left unchanged.
                    case R.id.bNSKBSign:
                        String text = focusedInput.getText().toString();
                        int length = text.length();
                        if (length > 0) {
                            try {
                                if (!text.equals("0")) {
                                    if (text.charAt(0) == '-') {
                                        focusedInput.setText(text.subSequence(1, length));
                                    } else {
                                        focusedInput.setText("-" + text);
                                    }
                                    // After setText the cursor is moved to the end, so a following
                                    // backspace removes the last character.
                                    focusedInput.setSelection(focusedInput.length());
                                }
                            } catch (IndexOutOfBoundsException e) {
                                // Do nothing
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                // Any exception in keypad handling, including a null target field, ends in this
                // toast instead of propagating.
                Toast.makeText(context,
                        getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Attached only in keypad mode. It maps the touched view to its field, delivers the touch with
     * input disabled, focuses the field, and consumes the event by returning true. Unknown views
     * are consumed without effect.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EditText editText;

        switch (v.getId()) {
            case R.id.etCapFilterVpeak: {
                editText = etVpeak;
                break;
            }
            case R.id.etCapFilterVripple: {
                editText = etVripple;
                break;
            }

            case R.id.etCapFilterRl: {
                editText = etRl;
                break;
            }

            case R.id.etCapFilterFreq: {
                editText = etFreq;
                break;
            }

            case R.id.etCapFilterCap: {
                editText = etCap;
                break;
            }

            default:
                return true;
        }
        // Pass the touch on with input disabled so the system keyboard stays hidden
        int inputType = editText.getInputType();
        editText.setInputType(InputType.TYPE_NULL);
        editText.onTouchEvent(event);
        // Restoring the saved input type keeps the field's original input settings after the touch
        // has been handled.
        editText.setInputType(inputType);
        // Focus is what onClick checks to pick focusedInput, so the keypad types into the field
        // touched last.
        editText.requestFocus();

        // Putting the cursor at the end means backspace deletes the last character, matching where
        // append adds new ones.
        editText.setSelection(editText.getText().length());

        return true;
    }
}
