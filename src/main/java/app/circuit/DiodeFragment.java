/*
 * Solves the ideal diode equation Id = Is(e^(Vd/VT) − 1) for the diode current, saturation current
 * or diode voltage, whichever the radio group selects, using the other two values. onCreateView
 * inflates the layout and calls bindViews, which fills every view field, fills the prefix spinners
 * and registers this fragment as the listener for the radio group, inputs and buttons, so all
 * later handlers rely on those fields being set. Choosing a quantity shows only the two inputs it
 * needs, then clears them. Each calculate method scales the typed numbers by their spinner's
 * SiPrefixMultiplier to base units, computes, and writes the SiFullPrefix-formatted answer into
 * the name, value and symbol views. A stored preference picks typing through the device keyboard
 * with calc and clear buttons, or through an in-app signed keypad whose clicks edit the focused
 * input.
 */
package app.circuit;

import android.content.Context;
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
 * One instance handles input touches, radio changes and every button click, so onClick tells the
 * two input modes apart by useDeviceKeyboard rather than by separate listeners.
 */
public class DiodeFragment extends Fragment implements View.OnTouchListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    // Thermal voltage kT/q in volts
    private static final double THERMAL_VOLTAGE = 0.025851997074205123d;

    private View rootView;
    /**
     * Read once in bindViews, so a changed preference only takes effect when the view is created
     * again; it picks the onClick branch and whether onTouch is attached.
     */
    private boolean useDeviceKeyboard;
    private TextView enterValuesLabel, diodeCurrentLabel, saturationCurrentLabel, diodeVoltageLabel;
    /**
     * focusedInput is set in onClick from whichever input has focus and keeps the last one found;
     * until an input has focus it is null, and the keypad branch ends in its catch toast.
     */
    private EditText diodeCurrentInput, saturationCurrentInput, diodeVoltageInput, focusedInput;
    private Spinner diodeCurrentSpinner, saturationCurrentSpinner, diodeVoltageSpinner;
    private RadioButton diodeCurrentRadio, saturationCurrentRadio, diodeVoltageRadio;
    private TextView ansNameView, ansValueView, ansSymbolView;
    private TableLayout signedKeyboard;
    private TableRow resultRow;
    /**
     * highlightBackground is a drawable resource id; plainBackground is 0, and
     * setBackgroundResource(0) removes the row's background.
     */
    private int highlightBackground, plainBackground;
    private Button calcButton, clearButton;
    private Context appContext;
    /**
     * Values hold base units (amperes, volts) after multiplying by the matching scale; each
     * calculate method overwrites only the fields it reads, so values from an earlier mode can
     * remain.
     */
    private double diodeCurrent, saturationCurrent, diodeVoltage, resultValue, diodeCurrentScale, saturationCurrentScale, diodeVoltageScale;
    /**
     * Reassigned for each spinner read; only the multiplier taken right after construction is
     * used.
     */
    private SiPrefixMultiplier unitScaler;
    private SiFullPrefix diodeResult;

    /**
     * Is = Id / (e^(Vd/VT) − 1); Math.pow(Math.E, x) is e^x.
     */
    private void calculateSaturationCurrent() {
        try {
            unitScaler = new SiPrefixMultiplier(diodeCurrentSpinner);
            diodeCurrentScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(diodeVoltageSpinner);
            diodeVoltageScale = unitScaler.getMultiplier();

            // An empty or non-numeric field makes parseDouble throw NumberFormatException, which
            // the catch below turns into a toast.
            diodeCurrent = Double.parseDouble(diodeCurrentInput.getText().toString()) * diodeCurrentScale;
            diodeVoltage = Double.parseDouble(diodeVoltageInput.getText().toString()) * diodeVoltageScale;

            // Example: Id = 1 mA and Vd = 0.6 V give Vd/VT ≈ 23.21 and e^23.21 ≈ 1.20e10, so Is ≈
            // 8.3e-14 A. Vd = 0 makes the denominator 0, and double division then yields Infinity
            // or NaN instead of throwing.
            resultValue = (diodeCurrent) / (Math.pow(Math.E, (diodeVoltage / THERMAL_VOLTAGE)) - 1);
            diodeResult = new SiFullPrefix(resultValue);

            ansNameView.setText("Is =");
            ansValueView.setText(diodeResult.signedText());
            ansSymbolView.setText(diodeResult.getPrefix() + "A");
            highlightResult();
        } catch (Exception e) {
            // Any exception lands here, including a failed parse; the answer views keep whatever
            // they showed before.
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_all_fields), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Id = Is(e^(Vd/VT) − 1); a negative Vd makes the bracket approach −1, so the result tends
     * toward −Is.
     */
    private void calculateDiodeCurrent() {
        try {
            unitScaler = new SiPrefixMultiplier(saturationCurrentSpinner);
            saturationCurrentScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(diodeVoltageSpinner);
            diodeVoltageScale = unitScaler.getMultiplier();
            saturationCurrent = Double.parseDouble(saturationCurrentInput.getText().toString()) * saturationCurrentScale;
            diodeVoltage = Double.parseDouble(diodeVoltageInput.getText().toString()) * diodeVoltageScale;

            // Example: Is = 1e-14 A and Vd = 0.7 V give Vd/VT ≈ 27.08 and e^27.08 ≈ 5.75e11, so Id
            // ≈ 5.75 mA.
            resultValue = saturationCurrent * (Math.pow(Math.E, (diodeVoltage / THERMAL_VOLTAGE)) - 1);
            diodeResult = new SiFullPrefix(resultValue);

            ansNameView.setText("Id =");
            ansValueView.setText(diodeResult.signedText());
            ansSymbolView.setText(diodeResult.getPrefix() + "A");
            highlightResult();
        } catch (Exception e) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_all_fields), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Vd = VT·ln(Id/Is + 1), the equation solved for voltage.
     */
    private void calculateDiodeVoltage() {
        try {
            unitScaler = new SiPrefixMultiplier(diodeCurrentSpinner);
            diodeCurrentScale = unitScaler.getMultiplier();
            unitScaler = new SiPrefixMultiplier(saturationCurrentSpinner);
            saturationCurrentScale = unitScaler.getMultiplier();
            diodeCurrent = Double.parseDouble(diodeCurrentInput.getText().toString()) * diodeCurrentScale;
            saturationCurrent = Double.parseDouble(saturationCurrentInput.getText().toString()) * saturationCurrentScale;

            // Example: Id = 1 mA and Is = 1e-14 A give a ratio of 1e11, ln(1e11 + 1) ≈ 25.33, so
            // Vd ≈ 0.655 V. Is = 0 makes the ratio infinite, and a ratio below −1 makes Math.log
            // return NaN; neither throws.
            resultValue = THERMAL_VOLTAGE * Math.log((diodeCurrent / saturationCurrent) + 1);
            diodeResult = new SiFullPrefix(resultValue);

            ansNameView.setText("Vd =");
            ansValueView.setText(diodeResult.signedText());
            ansSymbolView.setText(diodeResult.getPrefix() + "V");
            highlightResult();
        } catch (Exception e) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.enter_all_fields), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The two branches are exclusive: the keypad has its own calc and clear keys, so the plain
     * buttons are shown only without it.
     */
    private void updateKeyboardVisibility() {
        if (useDeviceKeyboard) {
            signedKeyboard.setVisibility(View.GONE);
            calcButton.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
        }
        if (!useDeviceKeyboard) {
            signedKeyboard.setVisibility(View.VISIBLE);
            calcButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case hides the label, input and spinner of the quantity being solved for and shows
        // those of the two known ones.
        switch (checkedId) {
            case R.id.rbDiodesDiodeCurrent:
                enterValuesLabel.setVisibility(View.VISIBLE);
                diodeCurrentLabel.setVisibility(View.GONE);
                saturationCurrentLabel.setVisibility(View.VISIBLE);
                diodeVoltageLabel.setVisibility(View.VISIBLE);
                diodeCurrentInput.setVisibility(View.GONE);
                saturationCurrentInput.setVisibility(View.VISIBLE);
                diodeVoltageInput.setVisibility(View.VISIBLE);
                diodeCurrentSpinner.setVisibility(View.GONE);
                saturationCurrentSpinner.setVisibility(View.VISIBLE);
                diodeVoltageSpinner.setVisibility(View.VISIBLE);
                break;
            case R.id.rbDiodesSaturationCurrent:
                enterValuesLabel.setVisibility(View.VISIBLE);
                diodeCurrentLabel.setVisibility(View.VISIBLE);
                saturationCurrentLabel.setVisibility(View.GONE);
                diodeVoltageLabel.setVisibility(View.VISIBLE);
                diodeCurrentInput.setVisibility(View.VISIBLE);
                saturationCurrentInput.setVisibility(View.GONE);
                diodeVoltageInput.setVisibility(View.VISIBLE);
                diodeCurrentSpinner.setVisibility(View.VISIBLE);
                saturationCurrentSpinner.setVisibility(View.GONE);
                diodeVoltageSpinner.setVisibility(View.VISIBLE);
                break;
            case R.id.rbDiodesDiodeVoltage:
                enterValuesLabel.setVisibility(View.VISIBLE);
                diodeCurrentLabel.setVisibility(View.VISIBLE);
                saturationCurrentLabel.setVisibility(View.VISIBLE);
                diodeVoltageLabel.setVisibility(View.GONE);
                diodeCurrentInput.setVisibility(View.VISIBLE);
                saturationCurrentInput.setVisibility(View.VISIBLE);
                diodeVoltageInput.setVisibility(View.GONE);
                diodeCurrentSpinner.setVisibility(View.VISIBLE);
                saturationCurrentSpinner.setVisibility(View.VISIBLE);
                diodeVoltageSpinner.setVisibility(View.GONE);
                break;
            default:
                // An unknown id returns before the keyboard update and the reset below.
                return;
        }

        // The keypad first becomes visible here, because bindViews hides it; clearInputs then
        // discards typed values and resets the prefix spinners on each mode change.
        updateKeyboardVisibility();
        clearInputs();
    }

    /**
     * Needs rootView to be inflated; every field used by the handlers is assigned here.
     */
    private void bindViews() {
        appContext = getActivity();
        // When the key is absent, the device keyboard is used.
        useDeviceKeyboard = getActivity().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getBoolean("useDeviceKeyboard", true);

        ImageView iv = (ImageView) rootView.findViewById(R.id.ivDiodes);
        iv.setImageResource(R.drawable.diode_graph);

        enterValuesLabel = (TextView) rootView.findViewById(R.id.tvDiodesEnterValues);
        diodeCurrentLabel = (TextView) rootView.findViewById(R.id.tvDiodesDiodeCurrent);
        saturationCurrentLabel = (TextView) rootView.findViewById(R.id.tvDiodesSaturationCurrent);
        diodeVoltageLabel = (TextView) rootView.findViewById(R.id.tvDiodesDiodeVoltage);
        ansNameView = (TextView) rootView.findViewById(R.id.tvDiodesAnsName);
        ansValueView = (TextView) rootView.findViewById(R.id.tvDiodesAnsValue);
        ansSymbolView = (TextView) rootView.findViewById(R.id.tvDiodesAnsSymbol);
        diodeCurrentInput = (EditText) rootView.findViewById(R.id.etDiodesDiodeCurrent);
        saturationCurrentInput = (EditText) rootView.findViewById(R.id.etDiodesSaturationCurrent);
        diodeVoltageInput = (EditText) rootView.findViewById(R.id.etDiodesDiodeVoltage);

        // Touch listeners are attached only in keypad mode, so with the device keyboard the inputs
        // keep their normal touch behaviour.
        if (!useDeviceKeyboard) {
            diodeCurrentInput.setOnTouchListener(this);
            saturationCurrentInput.setOnTouchListener(this);
            diodeVoltageInput.setOnTouchListener(this);
        }

        diodeCurrentSpinner = (Spinner) rootView.findViewById(R.id.spDiodesDiodeCurrent);
        saturationCurrentSpinner = (Spinner) rootView.findViewById(R.id.spDiodesSaturationCurrent);
        diodeVoltageSpinner = (Spinner) rootView.findViewById(R.id.spDiodesDiodeVoltage);
        // Each spinner gets its own adapter; both current spinners list current_range, the voltage
        // spinner volt_range.
        ArrayAdapter<String> currentAdapter = new ArrayAdapter<String>(appContext, R.layout.spinner_text_item, getResources().getStringArray(R.array.current_range));
        currentAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        diodeCurrentSpinner.setAdapter(currentAdapter);
        ArrayAdapter<String> currentAdapter2 = new ArrayAdapter<String>(appContext, R.layout.spinner_text_item, getResources().getStringArray(R.array.current_range));
        currentAdapter2.setDropDownViewResource(R.layout.spinner_list_item);
        saturationCurrentSpinner.setAdapter(currentAdapter2);
        ArrayAdapter<String> voltageAdapter = new ArrayAdapter<String>(appContext, R.layout.spinner_text_item, getResources().getStringArray(R.array.volt_range));
        voltageAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        diodeVoltageSpinner.setAdapter(voltageAdapter);

        RadioGroup rgCalcDiodeValue = (RadioGroup) rootView.findViewById(R.id.rgDiodesCalculate);
        rgCalcDiodeValue.setOnCheckedChangeListener(this);
        diodeCurrentRadio = (RadioButton) rootView.findViewById(R.id.rbDiodesDiodeCurrent);
        saturationCurrentRadio = (RadioButton) rootView.findViewById(R.id.rbDiodesSaturationCurrent);
        diodeVoltageRadio = (RadioButton) rootView.findViewById(R.id.rbDiodesDiodeVoltage);

        calcButton = (Button) rootView.findViewById(R.id.bBasicCalc);
        clearButton = (Button) rootView.findViewById(R.id.bBasicClear);
        Button calculateKeyboardButton = (Button) rootView.findViewById(R.id.bNSKBCalc);
        Button clear = (Button) rootView.findViewById(R.id.bNSKBClear);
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
        calculateKeyboardButton.setOnClickListener(this);
        clear.setOnClickListener(this);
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

        // The answer row's background shows a computed result: set by highlightResult, removed by
        // clearInputs.
        resultRow = (TableRow) rootView.findViewById(R.id.trAns);
        highlightBackground = R.drawable.apptheme_textfield_activated_holo_dark;
        plainBackground = 0;
        signedKeyboard = (TableLayout) rootView.findViewById(R.id.numberSignedKeyboard);
        // Hidden regardless of the preference until a radio choice calls updateKeyboardVisibility.
        signedKeyboard.setVisibility(View.GONE);
    }

    /**
     * Empties the three inputs and the answer, removes the highlight and restores fixed default
     * spinner positions (8 for both current and voltage entries, 14 for saturation current).
     */
    private void clearInputs() {
        diodeCurrentInput.setText("");
        diodeVoltageInput.setText("");
        saturationCurrentInput.setText("");
        ansNameView.setText("");
        ansValueView.setText("");
        ansSymbolView.setText("");
        resultRow.setBackgroundResource(plainBackground);
        diodeCurrentSpinner.setSelection(8);
        diodeVoltageSpinner.setSelection(8);
        saturationCurrentSpinner.setSelection(14);
    }

    private void highlightResult() {
        resultRow.setBackgroundResource(highlightBackground);
    }

    /**
     * In device keyboard mode only the plain calc and clear buttons act; in keypad mode every
     * registered button passes through the digit handling and then the switch below.
     */
    @Override
    public void onClick(View view) {
        if (useDeviceKeyboard) {
            switch (view.getId()) {
                case R.id.bBasicCalc:
                    // The checks are independent, but the radio group allows one checked button,
                    // so at most one calculation runs; with none checked the press does nothing.
                    if (diodeCurrentRadio.isChecked()) {
                        calculateDiodeCurrent();
                    }
                    if (saturationCurrentRadio.isChecked()) {
                        calculateSaturationCurrent();
                    }
                    if (diodeVoltageRadio.isChecked()) {
                        calculateDiodeVoltage();
                    }
                    break;
                case R.id.bBasicClear:
                    clearInputs();
                    break;
            }
        }
        if (!useDeviceKeyboard) {
            try {
                // Every view registered with this listener is a Button, so the cast holds for
                // clicks set up in bindViews.
                Button button = (Button) view;
                String keyLabel = button.getText().toString();
                String numbers = "0123456789.";

                // Targets the input that currently has focus; if none does, the previous
                // focusedInput is reused.
                if (diodeCurrentInput.hasFocus()) {
                    focusedInput = diodeCurrentInput;
                }
                if (saturationCurrentInput.hasFocus()) {
                    focusedInput = saturationCurrentInput;
                }
                if (diodeVoltageInput.hasFocus()) {
                    focusedInput = diodeVoltageInput;
                }
                Editable editable = focusedInput.getText();

                // A key whose label is contained in the digit string is appended, and a dot only
                // when the text has none yet: "3.1" plus "." stays "3.1", plus "4" becomes "3.14".
                if ((numbers.contains(keyLabel)) && ((!keyLabel.equals(".")) || (!editable.toString().contains(".")))) {
                    if (numbers.contains(keyLabel)) {
                        focusedInput.append(keyLabel);
                    }
                }

                // Digit and dot keys have no case here; only the calc, clear, back and sign keys
                // act.
                switch (view.getId()) {
                    case R.id.bNSKBCalc:
                        if (diodeCurrentRadio.isChecked()) {
                            calculateDiodeCurrent();
                        }
                        if (saturationCurrentRadio.isChecked()) {
                            calculateSaturationCurrent();
                        }
                        if (diodeVoltageRadio.isChecked()) {
                            calculateDiodeVoltage();
                        }
                        break;
                    case R.id.bNSKBClear:
                        clearInputs();
                        break;
                    case R.id.bNSKBBack:
                        // Deletes the character before the cursor; with the cursor at position 0
                        // nothing is removed.
                        int start = focusedInput.getSelectionStart();

                        if ((editable != null) && (start > 0)) {
                            editable.delete(start - 1, start);
                        }
                        break;
                    case R.id.bNSKBSign:
                        // Toggles a leading minus: "-2.5" becomes "2.5" and "2.5" becomes "-2.5".
                        // A lone "0" and empty text are left unchanged, and the cursor is moved to
                        // the end afterwards.
                        String numberText = focusedInput.getText().toString();
                        int length = numberText.length();
                        if (length > 0) {
                            try {
                                if (!numberText.equals("0")) {
                                    if (numberText.charAt(0) == '-') {
                                        focusedInput.setText(numberText.subSequence(1, length));
                                    } else {
                                        focusedInput.setText("-" + numberText);
                                    }
                                    focusedInput.setSelection(focusedInput.length());
                                }
                            } catch (IndexOutOfBoundsException e) {
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                // Reached when no input has gained focus yet, among other failures, prompting the
                // user to pick a field.
                Toast.makeText(appContext, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Used only in keypad mode. The EditText handles the touch while its input type is TYPE_NULL,
     * which keeps the system soft keyboard from showing; the original type is then restored and
     * the field takes focus.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int inType;
        EditText edittext;

        switch (view.getId()) {
            case R.id.etDiodesDiodeCurrent:
                inType = diodeCurrentInput.getInputType();
                diodeCurrentInput.setInputType(InputType.TYPE_NULL);
                diodeCurrentInput.onTouchEvent(event);
                diodeCurrentInput.setInputType(inType);
                diodeCurrentInput.requestFocus();
                edittext = diodeCurrentInput;
                break;
            case R.id.etDiodesSaturationCurrent:
                inType = saturationCurrentInput.getInputType();
                saturationCurrentInput.setInputType(InputType.TYPE_NULL);
                saturationCurrentInput.onTouchEvent(event);
                saturationCurrentInput.setInputType(inType);
                saturationCurrentInput.requestFocus();
                edittext = saturationCurrentInput;
                break;
            case R.id.etDiodesDiodeVoltage:
                inType = diodeVoltageInput.getInputType();
                diodeVoltageInput.setInputType(InputType.TYPE_NULL);
                diodeVoltageInput.onTouchEvent(event);
                diodeVoltageInput.setInputType(inType);
                diodeVoltageInput.requestFocus();
                edittext = diodeVoltageInput;
                break;
            default:
                // Returning true consumes the event, so the EditText does not handle the same
                // touch again with its normal input type.
                return true;
        }
        // Keeps the cursor at the end whatever spot was tapped, so keypad digits append and back
        // deletes the last character.
        edittext.setSelection(edittext.getText().length());
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view; bindViews must follow, since it reads from rootView.
        rootView = inflater.inflate(R.layout.diodes, container, false);

        bindViews();

        return rootView;
    }
}
