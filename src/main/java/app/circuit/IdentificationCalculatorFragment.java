package app.circuit;

import android.annotation.SuppressLint;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Printed capacitor code calculator. It reads a code such as 104 or 104K (two significant digits,
 * a multiplier digit and an optional tolerance letter) and shows the value in pF, nF and µF, or it
 * turns a capacitance into its code. Input comes from the device keyboard or the on-screen
 * keypad, as set by the "useDeviceKeyboard" preference.
 */
public class IdentificationCalculatorFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, View.OnTouchListener {
    /**
     * Tolerance letters in the order of capacitor_printed_tolerances, whose position 0 is "no
     * letter", so letter i sits at spinner position i + 1.
     */
    private static final String TOLERANCE_LETTERS = "BCDFGJKMZ";
    /**
     * Factors from the unit spinner positions (pF, nF, µF) to picofarads.
     */
    private static final double[] UNIT_TO_PICOFARADS = {1, 1e3, 1e6};

    private Context context;
    private TextView codeAnswer, picoAnswer, nanoAnswer, microAnswer, toleranceAnswer;
    private RadioButton codeToValueRadio, valueToCodeRadio;
    private EditText codeInput, valueInput, focusedInput;
    private Spinner unitSpinner, toleranceSpinner;
    private Button calcButton, clearButton;
    private TableLayout numberKeypad;
    private String[] toleranceNames;
    private DecimalFormat valueFormat;
    private boolean useDeviceKeyboard;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.capacitor_printed_code, container, false);
        initViews();
        return rootView;
    }

    /**
     * Reads the code field, for example "104K": a trailing tolerance letter overrides the
     * tolerance spinner, which is then set to match it.
     */
    private void calculateValue() {
        String code = codeInput.getText().toString().trim().toUpperCase(Locale.ROOT);
        if (code.isEmpty()) {
            Toast.makeText(context, getString(R.string.enter_value), Toast.LENGTH_LONG).show();
            return;
        }
        int tolerance = toleranceSpinner.getSelectedItemPosition();
        char last = code.charAt(code.length() - 1);
        if (Character.isLetter(last)) {
            tolerance = TOLERANCE_LETTERS.indexOf(last) + 1;
            code = code.substring(0, code.length() - 1);
        }
        double picofarads = decodeDigits(code);
        // An unknown letter gives tolerance 0 here, so it is refused like a bad digit group.
        if (Double.isNaN(picofarads) || (Character.isLetter(last) && tolerance == 0)) {
            Toast.makeText(context, getString(R.string.capacitor_printed_invalid_code), Toast.LENGTH_LONG).show();
            return;
        }
        toleranceSpinner.setSelection(tolerance);
        showAnswer(code, picofarads, tolerance);
    }

    /**
     * Turns the typed value into a code, with the letter of the selected tolerance appended.
     */
    private void calculateCode() {
        double picofarads;
        try {
            picofarads = Double.parseDouble(valueInput.getText().toString())
                    * UNIT_TO_PICOFARADS[unitSpinner.getSelectedItemPosition()];
        } catch (NumberFormatException e) {
            Toast.makeText(context, getString(R.string.enter_value), Toast.LENGTH_LONG).show();
            return;
        }
        String code = encodeDigits(picofarads);
        if (code == null) {
            Toast.makeText(context, getString(R.string.capacitor_printed_no_code), Toast.LENGTH_LONG).show();
            return;
        }
        showAnswer(code, picofarads, toleranceSpinner.getSelectedItemPosition());
    }

    /**
     * Returns the value in pF of a code without its letter, or NaN if it is not one. One or two
     * digits are the value in pF. Three digits are two significant digits and a multiplier: 0 to
     * 6 for 10^0 to 10^6, 8 for 0.01 and 9 for 0.1, so 104 is 10 × 10^4 pF = 100 nF and 479 is
     * 4.7 pF. 7 is not used.
     */
    private double decodeDigits(String digits) {
        if (!digits.matches("[0-9]{1,3}")) return Double.NaN;
        double picofarads;
        if (digits.length() < 3) {
            picofarads = Integer.parseInt(digits);
        } else {
            int multiplier = digits.charAt(2) - '0';
            if (multiplier == 7) return Double.NaN;
            int exponent = multiplier == 8 ? -2 : multiplier == 9 ? -1 : multiplier;
            picofarads = Integer.parseInt(digits.substring(0, 2)) * Math.pow(10, exponent);
        }
        return picofarads > 0 ? picofarads : Double.NaN;
    }

    /**
     * Returns the three-digit code of a value in pF, or null when the value needs more than two
     * significant digits or lies outside 0.1 pF to 99 µF. For example, 100000 pF gives 10 × 10^4,
     * so "104", and 4.7 pF gives 47 × 10^-1, so "479".
     */
    private String encodeDigits(double picofarads) {
        if (!(picofarads > 0) || Double.isInfinite(picofarads)) return null;
        int exponent = (int) Math.floor(Math.log10(picofarads)) - 1;
        long significant = Math.round(picofarads / Math.pow(10, exponent));
        // A value just under a power of ten can round up to 100, which is 10 at the next exponent.
        if (significant == 100) {
            significant = 10;
            exponent++;
        }
        // The relative margin only absorbs floating-point error, such as 4.7 × 1e6.
        if (Math.abs(picofarads / Math.pow(10, exponent) - significant) > 1e-6 * significant) return null;
        if (exponent < -2 || exponent > 6) return null;
        int multiplier = exponent == -2 ? 8 : exponent == -1 ? 9 : exponent;
        return String.valueOf(significant) + multiplier;
    }

    private void showAnswer(String digits, double picofarads, int tolerance) {
        String letter = tolerance > 0 ? String.valueOf(TOLERANCE_LETTERS.charAt(tolerance - 1)) : "";
        codeAnswer.setText(digits + letter);
        picoAnswer.setText(valueFormat.format(picofarads) + " pF");
        nanoAnswer.setText(valueFormat.format(picofarads / 1e3) + " nF");
        microAnswer.setText(valueFormat.format(picofarads / 1e6) + " " + getString(R.string.micro_symbol) + "F");
        toleranceAnswer.setText(tolerance > 0 ? toleranceNames[tolerance] : "");
    }

    private void clearFields() {
        codeInput.setText("");
        valueInput.setText("");
        codeAnswer.setText("");
        picoAnswer.setText("");
        nanoAnswer.setText("");
        microAnswer.setText("");
        toleranceAnswer.setText("");
        unitSpinner.setSelection(0);
        toleranceSpinner.setSelection(0);
    }

    private void initViews() {
        context = getContext();
        // Read once, when the view is created. Without a stored value the device keyboard is used.
        SharedPreferences settings = context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        useDeviceKeyboard = settings.getBoolean("useDeviceKeyboard", true);

        codeAnswer = rootView.findViewById(R.id.tvCapPrintedAnsCode);
        picoAnswer = rootView.findViewById(R.id.tvCapPrintedAnsPico);
        nanoAnswer = rootView.findViewById(R.id.tvCapPrintedAnsNano);
        microAnswer = rootView.findViewById(R.id.tvCapPrintedAnsMicro);
        toleranceAnswer = rootView.findViewById(R.id.tvCapPrintedAnsTolerance);

        codeToValueRadio = rootView.findViewById(R.id.rbCapPrintedCodeToValue);
        valueToCodeRadio = rootView.findViewById(R.id.rbCapPrintedValueToCode);

        codeInput = rootView.findViewById(R.id.etCapPrintedCode);
        valueInput = rootView.findViewById(R.id.etCapPrintedValue);
        // In keypad mode the fields take touches without opening the soft keyboard.
        if (!useDeviceKeyboard) {
            codeInput.setOnTouchListener(this);
            valueInput.setOnTouchListener(this);
        }

        unitSpinner = rootView.findViewById(R.id.spCapPrintedUnit);
        toleranceSpinner = rootView.findViewById(R.id.spCapPrintedTolerance);
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_text_item, getResources().getStringArray(R.array.capacitor_printed_units));
        unitAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        unitSpinner.setAdapter(unitAdapter);
        toleranceNames = getResources().getStringArray(R.array.capacitor_printed_tolerances);
        ArrayAdapter<String> toleranceAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_text_item, toleranceNames);
        toleranceAdapter.setDropDownViewResource(R.layout.spinner_list_item);
        toleranceSpinner.setAdapter(toleranceAdapter);

        calcButton = rootView.findViewById(R.id.bBasicCalc);
        clearButton = rootView.findViewById(R.id.bBasicClear);
        calcButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        int[] keyIds = {R.id.bNuSKB0, R.id.bNuSKB1, R.id.bNuSKB2, R.id.bNuSKB3, R.id.bNuSKB4, R.id.bNuSKB5,
                R.id.bNuSKB6, R.id.bNuSKB7, R.id.bNuSKB8, R.id.bNuSKB9, R.id.bNuSKBDot, R.id.bNuSKBBack,
                R.id.bNuSKBCalc, R.id.bNuSKBClear};
        for (int keyId : keyIds) {
            rootView.findViewById(keyId).setOnClickListener(this);
        }
        numberKeypad = rootView.findViewById(R.id.numberUnsignedKeyboardComponent);

        valueFormat = new DecimalFormat("0.##########");

        RadioGroup modeGroup = rootView.findViewById(R.id.rgCapPrintedCalculate);
        modeGroup.setOnCheckedChangeListener(this);
        // Opens on code to value; the listener shows the matching fields and input method.
        codeToValueRadio.setChecked(true);
    }

    private void updateKeyboardVisibility() {
        numberKeypad.setVisibility(useDeviceKeyboard ? View.GONE : View.VISIBLE);
        calcButton.setVisibility(useDeviceKeyboard ? View.VISIBLE : View.GONE);
        clearButton.setVisibility(useDeviceKeyboard ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckedChanged(@NonNull RadioGroup group, int checkedId) {
        // The code field is shown for decoding, the value field and its unit for encoding.
        boolean decoding = checkedId == R.id.rbCapPrintedCodeToValue;
        codeInput.setVisibility(decoding ? View.VISIBLE : View.GONE);
        valueInput.setVisibility(decoding ? View.GONE : View.VISIBLE);
        unitSpinner.setVisibility(decoding ? View.GONE : View.VISIBLE);
        focusedInput = decoding ? codeInput : valueInput;
        updateKeyboardVisibility();
        clearFields();
    }

    private void calculate() {
        if (codeToValueRadio.isChecked()) calculateValue();
        else if (valueToCodeRadio.isChecked()) calculateCode();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bBasicCalc:
            case R.id.bNuSKBCalc:
                calculate();
                break;
            case R.id.bBasicClear:
            case R.id.bNuSKBClear:
                clearFields();
                break;
            case R.id.bNuSKBBack:
                // Deletes the character before the cursor.
                Editable text = focusedInput.getText();
                int start = focusedInput.getSelectionStart();
                if (start > 0) text.delete(start - 1, start);
                break;
            default:
                // Digit and decimal-point keys carry their symbol as text; a second "." is ignored.
                String key = ((Button) view).getText().toString();
                if (!(key.equals(".") && focusedInput.getText().toString().contains("."))) focusedInput.append(key);
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, @NonNull MotionEvent event) {
        view.performClick();
        EditText editText = (EditText) view;
        // With TYPE_NULL the forwarded touch places the cursor without opening the soft keyboard.
        int inputType = editText.getInputType();
        editText.setInputType(InputType.TYPE_NULL);
        editText.onTouchEvent(event);
        editText.setInputType(inputType);
        editText.requestFocus();
        // The keypad appends at the end, so the cursor goes there.
        editText.setSelection(editText.getText().length());
        focusedInput = editText;
        return true;
    }
}
