/*
 * Converts a typed power value between units picked from two radio groups and shows the result in
 * a highlighted answer row. Picking a From unit hides the same unit among the To buttons and calls
 * resetToUnitSelection, which hides the input and clears the To choice. Picking a To unit calls
 * prepareInput, which reveals the value field and either the Calc and Clear buttons or the
 * on-screen signed number keyboard, as set by the stored useDeviceKeyboard preference. calculate
 * parses the field, finds both Unit objects in section 7 of UnitRegistry by matching radio labels
 * to unit names, and passes them to UnitConverter. Fields set in initViews are shared by every
 * callback, so the view must be inflated and initialised before any listener fires.
 */
package app.area;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

import model.Section;
import model.Unit;
import units.UnitConverter;
import units.UnitRegistry;

/**
 * Registers itself as the listener for all buttons, both radio groups and, in custom-keyboard
 * mode, touches on the value field, so each event is sorted by view id or group inside the three
 * callbacks below.
 */
public class PowerConversionFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, View.OnTouchListener {

    /**
     * Root view set in onCreateView; every findViewById in this class, including the lookups in
     * onCheckedChanged and selectedUnit, searches it.
     */
    private View v;

    // Radio Groups
    private RadioGroup rgPowerConFrom;

    private RadioGroup rgPowerConTo;

    // Radio Buttons
    private RadioButton rbFromBtuMin;

    /**
     * To buttons are kept because onCheckedChanged toggles their visibility; From buttons are
     * recognised only through checkedId.
     */
    private RadioButton rbToBtuMin;

    private RadioButton rbFromFtLbMin;

    private RadioButton rbToFtLbMin;

    private RadioButton rbFromHp;

    private RadioButton rbToHp;

    private RadioButton rbFromkW;

    private RadioButton rbTokW;

    private RadioButton rbFromW;

    private RadioButton rbToW;

    private RadioButton rbToHpUK;

    private RadioButton rbToMW;

    private RadioButton rbToCalS;

    private RadioButton rbToKva;

    private RadioButton rbToBtuSec;

    private RadioButton rbToFtLbSec;

    // keyboard buttons
    private Button bBasicCalc;

    private Button bBasicClear;

    // TextViews
    private TextView tvPowerConSelection;
    private TextView tvPowerConKnown;
    private TextView tvPowerConTo;
    private TextView tvPowerConEnterValue;
    private TextView tvPowerConAnsName;
    private TextView tvPowerConAnsValue;
    private TextView tvPowerConAnsSymbol;

    // EditText fields
    private EditText etPowerConKnown;

    private String sSelecLabel;  // Used in display text - "Selection:" in TextView tvPowerConSelection

    private String sFrom; // What is taken from the users selection in RadioButton

    /**
     * Text of the checked To button; it is not reset when the To group is cleared, so it keeps the
     * previous choice until a new one is made.
     */
    private String sTo;

    private String sKnown; // Value entered in EditText etPowerConKnown by user

    /**
     * Localized prompt shown as a toast when the field cannot be parsed as a number.
     */
    private String sEnterValue;

    /**
     * Used for toasts; assigned near the end of initViews, before any listener can fire.
     */
    private Context context;

    private DecimalFormat df;

    /**
     * Signed number keyboard; starts hidden and is shown only by updateKeyboardVisibility when the
     * device keyboard is off.
     */
    private TableLayout numberKeyboard;
    /**
     * Answer row whose background switches between the two resources below to mark a fresh result.
     */
    private TableRow trAns;

    // Answer-row background resources; 0 is none
    private int highlightBackground;
    private int plainBackground;

    /**
     * Read once in initViews and never reassigned, so a changed preference takes effect only when
     * the view is created again.
     */
    private boolean useDeviceKeyboard;

    /**
     * The framework recreates fragments through this no-argument constructor, so all setup lives
     * in onCreateView.
     */
    public PowerConversionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.power_conversion, container, false);
        // initViews reads from v, so the inflate must happen first.
        initViews();
        return v;
    }

    private void initViews() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        // A missing key defaults to the device keyboard.
        useDeviceKeyboard = sharedPreferences.getBoolean("useDeviceKeyboard", true);
        rgPowerConFrom = (RadioGroup) v.findViewById(R.id.rgPowerConFrom);
        rgPowerConTo = (RadioGroup) v.findViewById(R.id.rgPowerConTo);
        // Both groups report to the same callback, which tells them apart by comparing the group
        // argument.
        rgPowerConFrom.setOnCheckedChangeListener(this);
        rgPowerConTo.setOnCheckedChangeListener(this);
        rbFromBtuMin = (RadioButton) v.findViewById(R.id.rbPowerConFromBtuMin);
        rbToBtuMin = (RadioButton) v.findViewById(R.id.rbPowerConToBtuMin);
        rbFromFtLbMin = (RadioButton) v.findViewById(R.id.rbPowerConFromFtLbMin);
        rbToFtLbMin = (RadioButton) v.findViewById(R.id.rbPowerConToFtLb);
        rbFromHp = (RadioButton) v.findViewById(R.id.rbPowerConFromHp);
        rbToHp = (RadioButton) v.findViewById(R.id.rbPowerConToHp);
        rbFromkW = (RadioButton) v.findViewById(R.id.rbPowerConFromKW);
        rbTokW = (RadioButton) v.findViewById(R.id.rbPowerConToKw);
        rbFromW = (RadioButton) v.findViewById(R.id.rbPowerConFromW);
        rbToBtuSec = (RadioButton) v.findViewById(R.id.rbPowerConToBtuSec);
        rbToFtLbSec = (RadioButton) v.findViewById(R.id.rbPowerConToFtLbSec);
        rbToKva = (RadioButton) v.findViewById(R.id.rbPowerConToKva);
        rbToCalS = (RadioButton) v.findViewById(R.id.rbPowerConToCalS);
        rbToMW = (RadioButton) v.findViewById(R.id.rbPowerConToMW);
        rbToHpUK = (RadioButton) v.findViewById(R.id.rbPowerConToHpUK);
        rbToW = (RadioButton) v.findViewById(R.id.rbPowerConToW);
        tvPowerConSelection = (TextView) v.findViewById(R.id.tvPowerConSelection);
        tvPowerConTo = (TextView) v.findViewById(R.id.tvPowerConTo);
        tvPowerConEnterValue = (TextView) v.findViewById(R.id.tvPowerConEnterValue);
        tvPowerConAnsName = (TextView) v.findViewById(R.id.tvPowerConAnsName);
        tvPowerConAnsValue = (TextView) v.findViewById(R.id.tvPowerConAnsValue);
        tvPowerConAnsSymbol = (TextView) v.findViewById(R.id.tvPowerConAnsSymbol);
        tvPowerConKnown = (TextView) v.findViewById(R.id.tvPowerConKnown);
        trAns = (TableRow) v.findViewById(R.id.trAns);
        // setBackgroundResource(0) removes the background, so plainBackground clears the
        // highlight.
        highlightBackground = R.drawable.apptheme_textfield_activated_holo_dark;
        plainBackground = 0;
        etPowerConKnown = (EditText) v.findViewById(R.id.etPowerConKnown);
        // Touches are intercepted only in custom-keyboard mode, so the system keyboard works
        // normally otherwise.
        if(!useDeviceKeyboard) {
            etPowerConKnown.setOnTouchListener(this);
        }
        bBasicCalc = (Button) v.findViewById(R.id.bBasicCalc);
        bBasicClear = (Button) v.findViewById(R.id.bBasicClear);
        // Buttons needed only for listener registration are kept as locals.
        Button bNSKBCalc = (Button) v.findViewById(R.id.bNSKBCalc);
        Button bNSKBClear = (Button) v.findViewById(R.id.bNSKBClear);
        Button bNSKB0 = (Button) v.findViewById(R.id.bNSKB0);
        Button bNSKB1 = (Button) v.findViewById(R.id.bNSKB1);
        Button bNSKB2 = (Button) v.findViewById(R.id.bNSKB2);
        Button bNSKB3 = (Button) v.findViewById(R.id.bNSKB3);
        Button bNSKB4 = (Button) v.findViewById(R.id.bNSKB4);
        Button bNSKB5 = (Button) v.findViewById(R.id.bNSKB5);
        Button bNSKB6 = (Button) v.findViewById(R.id.bNSKB6);
        Button bNSKB7 = (Button) v.findViewById(R.id.bNSKB7);
        Button bNSKB8 = (Button) v.findViewById(R.id.bNSKB8);
        Button bNSKB9 = (Button) v.findViewById(R.id.bNSKB9);
        Button bNSKBDot = (Button) v.findViewById(R.id.bNSKBDot);
        Button bNSKBBack = (Button) v.findViewById(R.id.bNSKBBack);
        Button bNSKBSign = (Button) v.findViewById(R.id.bNSKBSign);

        bBasicCalc.setOnClickListener(this);
        bBasicClear.setOnClickListener(this);
        bNSKBCalc.setOnClickListener(this);
        bNSKBClear.setOnClickListener(this);
        bNSKB0.setOnClickListener(this);
        bNSKB1.setOnClickListener(this);
        bNSKB2.setOnClickListener(this);
        bNSKB3.setOnClickListener(this);
        bNSKB4.setOnClickListener(this);
        bNSKB5.setOnClickListener(this);
        bNSKB6.setOnClickListener(this);
        bNSKB7.setOnClickListener(this);
        bNSKB8.setOnClickListener(this);
        bNSKB9.setOnClickListener(this);
        bNSKBDot.setOnClickListener(this);
        bNSKBBack.setOnClickListener(this);
        bNSKBSign.setOnClickListener(this);

        context = getActivity();
        // At most seven fractional digits and no trailing zeros: 2.5 formats as 2.5 and one third
        // as 0.3333333.
        df = new DecimalFormat("##.#######");
        sSelecLabel = getString(R.string.selection);
        sEnterValue = getString(R.string.enter_value);
        numberKeyboard = (TableLayout) v.findViewById(R.id.numberSignedKeyboard);
        // Stays hidden until a To unit is picked; prepareInput then shows it if the device
        // keyboard is off.
        numberKeyboard.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {
        // The flag is fixed for the fragment's life, so only one of the two blocks below ever
        // runs; in device-keyboard mode digits come from the system keyboard and only Calc and
        // Clear are handled.
        if(useDeviceKeyboard) {
            switch (view.getId()) {
                case R.id.bBasicCalc:
                    calculate();
                    break;
                case R.id.bBasicClear:
                    clearInput();
                    break;
            }
        }
        if(!useDeviceKeyboard) {
            try {
                // Read before any change so Back removes the character left of the cursor.
                int iCursorPos = etPowerConKnown.getSelectionStart();
                // Every view registered in this mode is a Button, so the cast holds; the label
                // decides digit entry before the id switch runs.
                String sButton = ((Button) view).getText().toString();
                sKnown = etPowerConKnown.getText().toString();
                Editable edText = etPowerConKnown.getText();
                // Digits and the dot are appended at the end, not at the cursor; onTouch keeps the
                // cursor at the end so the two agree.
                if ("0123456789.".contains(sButton)) {
                    // Only one decimal point is allowed; a second one shows a short toast instead
                    // of being appended.
                    if (sButton.equals(".") && edText.toString().contains(".")) {
                        Toast.makeText(context, "'.'", Toast.LENGTH_SHORT).show();
                    } else if ("0123456789.".contains(sButton)) {
                        etPowerConKnown.append(sButton);
                    }
                }
                switch (view.getId()) {
                    case R.id.bNSKBCalc:
                        calculate();
                        break;
                    case R.id.bNSKBClear:
                        clearInput();
                        break;
                    case R.id.bNSKBBack:
                        if (edText != null) { //Prevents crash
                            // At position 0 there is nothing to the left, so Back does nothing;
                            // with text 12.5 and the cursor at 4, the 5 is deleted.
                            if (iCursorPos > 0) {
                                edText.delete(iCursorPos - 1, iCursorPos);
                            }
                        }
                        break;
                    case R.id.bNSKBSign:
                        // The sign toggles on the text: -12 becomes 12 and 12 becomes -12; empty
                        // text and a lone 0 are left as they are.
                        int iLength = sKnown.length();
                        if (iLength > 0) {
                            try {
                                if (!sKnown.equals("0")) { //Prevents from making zero negative
                                    if (sKnown.charAt(0) == '-') {
                                        etPowerConKnown.setText(sKnown.subSequence(1,iLength)); //Remove the leading -
                                    } else {
                                        etPowerConKnown.setText("-" + sKnown); // Put the leading -
                                    }
                                    // Puts the cursor after the last character so later appends
                                    // and Back work from the end.
                                    etPowerConKnown.setSelection(etPowerConKnown.length());
                                }
                            } catch (IndexOutOfBoundsException e) {
                                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                }
            }
            catch (Exception e) {
                // Any other exception while handling a key, calculate included, ends here with a
                // long toast asking for a known value.
                Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Uses the group's current checked id rather than checkedId; -1 means the group was just
        // cleared, and no label is updated.
        int checkedButtonID = radioGroup.getCheckedRadioButtonId();
        if (checkedButtonID != -1 && radioGroup.equals(rgPowerConFrom)) {
            // The label text is kept as is, because selectedUnit later matches unit names against
            // the same labels.
            sFrom = ((RadioButton) v.findViewById(checkedButtonID)).getText().toString();
            String selectionText = sSelecLabel + ": " + sFrom + " -";
            tvPowerConSelection.setText(selectionText);
        }
        if (checkedButtonID != -1 && radioGroup.equals(rgPowerConTo)) {
            sTo = ((RadioButton) v.findViewById(checkedButtonID)).getText().toString();
            // Reuses sFrom from the earlier From pick, giving "Selection: <from> - <to>".
            String selectionText = sSelecLabel + ": " + sFrom + " - " + sTo;
            tvPowerConSelection.setText(selectionText);
            String knownLabelText = sFrom + " =";
            tvPowerConKnown.setText(knownLabelText);
            // Choosing a To unit is what reveals the value field and the keyboard.
            prepareInput();
        }
        // Only From ids have cases, so a To pick matches none and leaves visibility alone. Each
        // case hides the To button of the same unit and shows the rest, so a unit is never offered
        // as its own target. INVISIBLE keeps the button's space, so the To list does not shift.
        switch (checkedId) {
            case R.id.rbPowerConFromBtuSec:
                rbToBtuMin.setVisibility(View.VISIBLE);
                rbToFtLbMin.setVisibility(View.VISIBLE);
                rbToHp.setVisibility(View.VISIBLE);
                rbTokW.setVisibility(View.VISIBLE);
                rbToW.setVisibility(View.VISIBLE);
                rbToMW.setVisibility(View.VISIBLE);
                rbToHpUK.setVisibility(View.VISIBLE);
                rbToFtLbSec.setVisibility(View.VISIBLE);
                rbToBtuSec.setVisibility(View.INVISIBLE);
                rbToCalS.setVisibility(View.VISIBLE);
                rbToKva.setVisibility(View.VISIBLE);
                // Any From change hides the input and clears the To choice, so a new target must
                // be picked.
                resetToUnitSelection();
                break;
            case R.id.rbPowerConFromBtuMin:
                rbToBtuMin.setVisibility(View.INVISIBLE);
                rbToFtLbMin.setVisibility(View.VISIBLE);
                rbToHp.setVisibility(View.VISIBLE);
                rbTokW.setVisibility(View.VISIBLE);
                rbToW.setVisibility(View.VISIBLE);
                rbToMW.setVisibility(View.VISIBLE);
                rbToHpUK.setVisibility(View.VISIBLE);
                rbToFtLbSec.setVisibility(View.VISIBLE);
                rbToBtuSec.setVisibility(View.VISIBLE);
                rbToCalS.setVisibility(View.VISIBLE);
                rbToKva.setVisibility(View.VISIBLE);
                resetToUnitSelection();
                break;
            case R.id.rbPowerConFromFtLbSec:
                rbToBtuMin.setVisibility(View.VISIBLE);
                rbToFtLbMin.setVisibility(View.VISIBLE);
                rbToHp.setVisibility(View.VISIBLE);
                rbTokW.setVisibility(View.VISIBLE);
                rbToW.setVisibility(View.VISIBLE);
                rbToMW.setVisibility(View.VISIBLE);
                rbToHpUK.setVisibility(View.VISIBLE);
                rbToFtLbSec.setVisibility(View.INVISIBLE);
                rbToBtuSec.setVisibility(View.VISIBLE);
                rbToCalS.setVisibility(View.VISIBLE);
                rbToKva.setVisibility(View.VISIBLE);
                resetToUnitSelection();
                break;
            case R.id.rbPowerConFromFtLbMin:
                rbToBtuMin.setVisibility(View.VISIBLE);
                rbToFtLbMin.setVisibility(View.INVISIBLE);
                rbToHp.setVisibility(View.VISIBLE);
                rbTokW.setVisibility(View.VISIBLE);
                rbToW.setVisibility(View.VISIBLE);
                rbToMW.setVisibility(View.VISIBLE);
                rbToHpUK.setVisibility(View.VISIBLE);
                rbToFtLbSec.setVisibility(View.VISIBLE);
                rbToBtuSec.setVisibility(View.VISIBLE);
                rbToCalS.setVisibility(View.VISIBLE);
                rbToKva.setVisibility(View.VISIBLE);
                resetToUnitSelection();
                break;
            case R.id.rbPowerConFromHp:
                rbToBtuMin.setVisibility(View.VISIBLE);
                rbToFtLbMin.setVisibility(View.VISIBLE);
                rbToHp.setVisibility(View.INVISIBLE);
                rbTokW.setVisibility(View.VISIBLE);
                rbToW.setVisibility(View.VISIBLE);
                rbToMW.setVisibility(View.VISIBLE);
                rbToHpUK.setVisibility(View.VISIBLE);
                rbToFtLbSec.setVisibility(View.VISIBLE);
                rbToBtuSec.setVisibility(View.VISIBLE);
                rbToCalS.setVisibility(View.VISIBLE);
                rbToKva.setVisibility(View.VISIBLE);
                resetToUnitSelection();
                break;
            case R.id.rbPowerConFromKW:
                rbToBtuMin.setVisibility(View.VISIBLE);
                rbToFtLbMin.setVisibility(View.VISIBLE);
                rbToHp.setVisibility(View.VISIBLE);
                rbTokW.setVisibility(View.INVISIBLE);
                rbToW.setVisibility(View.VISIBLE);
                rbToMW.setVisibility(View.VISIBLE);
                rbToHpUK.setVisibility(View.VISIBLE);
                rbToFtLbSec.setVisibility(View.VISIBLE);
                rbToBtuSec.setVisibility(View.VISIBLE);
                rbToCalS.setVisibility(View.VISIBLE);
                rbToKva.setVisibility(View.VISIBLE);
                resetToUnitSelection();
                break;
            case R.id.rbPowerConFromW:
                rbToBtuMin.setVisibility(View.VISIBLE);
                rbToFtLbMin.setVisibility(View.VISIBLE);
                rbToHp.setVisibility(View.VISIBLE);
                rbTokW.setVisibility(View.VISIBLE);
                rbToW.setVisibility(View.INVISIBLE);
                rbToMW.setVisibility(View.VISIBLE);
                rbToHpUK.setVisibility(View.VISIBLE);
                rbToFtLbSec.setVisibility(View.VISIBLE);
                rbToBtuSec.setVisibility(View.VISIBLE);
                rbToCalS.setVisibility(View.VISIBLE);
                rbToKva.setVisibility(View.VISIBLE);
                resetToUnitSelection();
                break;
            case R.id.rbPowerConFromMW:
                rbToBtuMin.setVisibility(View.VISIBLE);
                rbToFtLbMin.setVisibility(View.VISIBLE);
                rbToHp.setVisibility(View.VISIBLE);
                rbTokW.setVisibility(View.VISIBLE);
                rbToW.setVisibility(View.VISIBLE);
                rbToMW.setVisibility(View.INVISIBLE);
                rbToHpUK.setVisibility(View.VISIBLE);
                rbToFtLbSec.setVisibility(View.VISIBLE);
                rbToBtuSec.setVisibility(View.VISIBLE);
                rbToCalS.setVisibility(View.VISIBLE);
                rbToKva.setVisibility(View.VISIBLE);
                resetToUnitSelection();
                break;
            case R.id.rbPowerConFromHpUK:
                rbToBtuMin.setVisibility(View.VISIBLE);
                rbToFtLbMin.setVisibility(View.VISIBLE);
                rbToHp.setVisibility(View.VISIBLE);
                rbTokW.setVisibility(View.VISIBLE);
                rbToW.setVisibility(View.VISIBLE);
                rbToMW.setVisibility(View.VISIBLE);
                rbToHpUK.setVisibility(View.INVISIBLE);
                rbToFtLbSec.setVisibility(View.VISIBLE);
                rbToBtuSec.setVisibility(View.VISIBLE);
                rbToCalS.setVisibility(View.VISIBLE);
                rbToKva.setVisibility(View.VISIBLE);
                resetToUnitSelection();
                break;
            case R.id.rbPowerConFromCalS:
                rbToBtuMin.setVisibility(View.VISIBLE);
                rbToFtLbMin.setVisibility(View.VISIBLE);
                rbToHp.setVisibility(View.VISIBLE);
                rbTokW.setVisibility(View.VISIBLE);
                rbToW.setVisibility(View.VISIBLE);
                rbToMW.setVisibility(View.VISIBLE);
                rbToHpUK.setVisibility(View.VISIBLE);
                rbToFtLbSec.setVisibility(View.VISIBLE);
                rbToBtuSec.setVisibility(View.VISIBLE);
                rbToCalS.setVisibility(View.INVISIBLE);
                rbToKva.setVisibility(View.VISIBLE);
                resetToUnitSelection();
                break;
            case R.id.rbPowerConFromKva:
                rbToBtuMin.setVisibility(View.VISIBLE);
                rbToFtLbMin.setVisibility(View.VISIBLE);
                rbToHp.setVisibility(View.VISIBLE);
                rbTokW.setVisibility(View.VISIBLE);
                rbToW.setVisibility(View.VISIBLE);
                rbToMW.setVisibility(View.VISIBLE);
                rbToHpUK.setVisibility(View.VISIBLE);
                rbToFtLbSec.setVisibility(View.VISIBLE);
                rbToBtuSec.setVisibility(View.VISIBLE);
                rbToCalS.setVisibility(View.VISIBLE);
                rbToKva.setVisibility(View.INVISIBLE);
                resetToUnitSelection();
                break;
        }
    }

    private void prepareInput() {
        // Shows the label, prompt and field, focuses the field and blanks any old answer, so a
        // result never sits beside a unit pair it was not computed for.
        tvPowerConKnown.setVisibility(View.VISIBLE);
        tvPowerConEnterValue.setVisibility(View.VISIBLE);
        etPowerConKnown.setVisibility(View.VISIBLE);
        etPowerConKnown.requestFocus();
        updateKeyboardVisibility();
        tvPowerConAnsName.setText("");
        tvPowerConAnsValue.setText("");
        tvPowerConAnsSymbol.setText("");
        trAns.setBackgroundResource(plainBackground);
    }

    /**
     * Empties the field and answer without changing visibility or the unit choices; used by both
     * Clear buttons and by resetToUnitSelection.
     */
    private void clearInput() {
        etPowerConKnown.setText("");
        tvPowerConAnsValue.setText("");
        tvPowerConAnsName.setText("");
        tvPowerConAnsSymbol.setText("");
        trAns.setBackgroundResource(plainBackground);
    }

    private void calculate() {
        try {
            sKnown = etPowerConKnown.getText().toString();
            // Empty or non-numeric text throws NumberFormatException here; the toast below answers
            // it and the previous answer stays on screen.
            double dKnown = Double.parseDouble(sKnown);
            // Both units are read from the current radio choices on each call, so the result
            // follows what is checked at that moment.
            double dAns = new UnitConverter().scaleByUnitRatio(dKnown, selectedUnit(rgPowerConFrom), selectedUnit(rgPowerConTo));
            String sAns = df.format(dAns);
            // A nonzero result below the seventh decimal would format as 0 or -0; Double.toString
            // is used instead, so 0.00000002 shows as 2.0E-8.
            if (dAns != 0 && sAns.matches("-?0")) {
                sAns = Double.toString(dAns);
            }
            // The left side echoes the raw typed text, not the parsed number, so an entry of 5.
            // shows as "5. <symbol> =".
            tvPowerConAnsName.setText(TextUtils.concat(sKnown, " ", selectedUnit(rgPowerConFrom).getSymbol(), " ="));
            tvPowerConAnsValue.setText(sAns);
            tvPowerConAnsSymbol.setText(TextUtils.concat(selectedUnit(rgPowerConTo).getSymbol()));

            // Marks a computed result; every path that clears the answer sets plainBackground
            // again.
            highlightAnswerRow();

        }
        catch (NumberFormatException e) {
            Toast.makeText(context, sEnterValue, Toast.LENGTH_LONG).show();
        }
    }

    // Finds the unit whose name matches the checked radio button; falls back to the first unit
    private Unit selectedUnit(RadioGroup groupRg) {

        // The label of the checked button is the lookup key.
        int checkedButtonID = groupRg.getCheckedRadioButtonId();
        String selectedUnitText = ((RadioButton) v.findViewById(checkedButtonID)).getText().toString();
        // Units come from section 7 of the registry; if no name equals the label, the first unit
        // of that section is returned instead of failing.
        Section section = UnitRegistry.getInstance().getSection(7);
        List<Unit> units = section.getItems();
        Iterator<Unit> iUnit = units.iterator();
        while (iUnit.hasNext()) {
            Unit unit = iUnit.next();
            // TextUtils.equals compares by content and treats two nulls as equal.
            if (TextUtils.equals(unit.getName(), selectedUnitText)) {
                return unit;
            }
        }
        return units.get(0);
    }

    private void highlightAnswerRow() {
        // Called only after a successful conversion.
        trAns.setBackgroundResource(highlightBackground);
    }

    private void updateKeyboardVisibility() {
        // Device-keyboard mode shows Calc and Clear; otherwise the custom keyboard replaces them.
        if(useDeviceKeyboard) {
            numberKeyboard.setVisibility(View.GONE);
            bBasicCalc.setVisibility(View.VISIBLE);
            bBasicClear.setVisibility(View.VISIBLE);
        }
        if(!useDeviceKeyboard) {
            numberKeyboard.setVisibility(View.VISIBLE);
            bBasicCalc.setVisibility(View.GONE);
            bBasicClear.setVisibility(View.GONE);
        }
    }
    private void resetToUnitSelection() {
        // Returns the screen to the point where only the To choice is pending; the field and all
        // buttons stay hidden until prepareInput runs again.
        tvPowerConTo.setVisibility(View.VISIBLE);
        tvPowerConEnterValue.setVisibility(View.GONE);
        tvPowerConKnown.setVisibility(View.GONE);
        etPowerConKnown.setVisibility(View.GONE);
        hideKeyboardButtons();
        trAns.setBackgroundResource(plainBackground);
        clearInput();
        // clear the TO radio group so upon changing the FROM radio group options
        // the user is presented with an empty TO radio group rather than the one previous selected.
        rgPowerConTo.setOnCheckedChangeListener(null); // Removes the OnCheckedChangeListener on RadioGroup rgPowerConTo
        // This runs inside onCheckedChanged, so with the listener detached the clear does not
        // re-enter it, and sTo keeps its old text until a new To is picked.
        rgPowerConTo.clearCheck();
        rgPowerConTo.setOnCheckedChangeListener(this); // Restore the OnCheckedChangeListener on RadioGroup rgPowerConTo
    }

    private void hideKeyboardButtons() {
        // Hides both button sets regardless of the preference; updateKeyboardVisibility later
        // shows the right one.
        numberKeyboard.setVisibility(View.GONE);
        bBasicCalc.setVisibility(View.GONE);
        bBasicClear.setVisibility(View.GONE);
    }

    // Used to try to prevent keyboard being displayed when EditText touched
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The parameter v hides the field v; the method acts only on etPowerConKnown. The input
        // type is saved so it can be restored after the touch.
        int edInputType = etPowerConKnown.getInputType();
        etPowerConKnown.setInputType(InputType.TYPE_NULL); // TYPE_NULL prevents keyboard coming up
        // The event is passed on while the type is NULL, so focus and cursor handling still run
        // without the soft keyboard opening.
        etPowerConKnown.onTouchEvent(event);
        etPowerConKnown.setInputType(edInputType);
        etPowerConKnown.requestFocus();
        // Moves the cursor to the end, where onClick appends digits.
        etPowerConKnown.setSelection(etPowerConKnown.getText().length());
        // Returning true consumes the event, so the default touch handling, which could open the
        // keyboard, does not run again.
        return true;
    }
}
