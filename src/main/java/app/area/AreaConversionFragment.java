/*
 * Converts an area value between two units chosen from radio groups. onCreateView inflates the
 * layout and initViews binds the views and reads the keyboard preference. Picking a source unit
 * hides the matching target option and resets the form through resetToSelection; picking a target
 * reveals the value input. calculate parses the typed value, looks up both units by radio label in
 * section 0 of the UnitRegistry, scales it through UnitConverter and shows the result on a
 * highlighted row. Input comes from the system keyboard with Calc/Clear buttons, or from an
 * in-layout signed keypad whose buttons edit the EditText through onClick, chosen by one
 * preference flag read once.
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

import model.Section;
import model.Unit;
import units.UnitConverter;
import units.UnitRegistry;

/**
 * Acts as the listener for both radio groups, every button and, in keypad mode, touches on the
 * input, so each callback dispatches on the view id or group.
 */
public class AreaConversionFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, View.OnTouchListener
{

    /**
     * Read once in initViews from the "useDeviceKeyboard" preference, defaulting to true. For the
     * life of the view it chooses between the system keyboard with Calc/Clear buttons and the
     * in-layout signed keypad.
     */
    private boolean useDeviceKeyboard;
    private View rootView;
    private TextView selectionView, toLabel, knownLabel, ansNameView, ansValueView, ansSymbolView, enterValueLabel;
    private EditText knownInput;
    private RadioGroup fromGroup, toGroup;
    private RadioButton toSqInRadio, toSqMmRadio, toSqCmRadio, toSqFtRadio, toSqYdRadio, toSqMRadio, toSqMiRadio, toHaRadio, toSqKmRadio, toAcreRadio;
    private TableRow resultRow;
    private Button calcButton, clearButton;
    /**
     * fromUnitName is kept from the source-group callback so the target-group callback can build
     * the "from - to" label. enteredValue holds the input text last read by calculate or onClick.
     */
    private String fromUnitName, enteredValue, selectionPrefix, enterValueMessage;
    private Context context;
    private DecimalFormat decimalFormat;
    /**
     * Drawable resource ids for the result row. Passing 0 to setBackgroundResource removes the
     * background, and activatedBackground marks a fresh result.
     */
    private int defaultBackground, activatedBackground;
    private TableLayout signedKeyboard;

    /**
     * Reads the input, converts it from the checked source unit to the checked target unit and
     * fills the three result views. For example, input 2 shows "2 <from symbol> =", then the
     * formatted number, then the target symbol. Input that Double.parseDouble rejects, including
     * an empty field, leaves the result views unchanged and shows the enter-value toast.
     */
    private void calculate()
    {
        try
        {
            enteredValue = knownInput.getText().toString();
            double enteredValueDouble = Double.parseDouble(enteredValue);
            double result = new UnitConverter().scaleByUnitRatio(enteredValueDouble, getSelectedUnit(fromGroup), getSelectedUnit(toGroup));
            ansNameView.setText(TextUtils.concat(enteredValue, " ", getSelectedUnit(fromGroup).getSymbol(), " ="));
            // Keeps at most seven fractional digits and drops trailing zeros: 2.5 shows as "2.5"
            // and 1/3 as "0.3333333".
            String resultString = decimalFormat.format(result);
            // A nonzero value too small for seven decimals is shown in full instead of as zero.
            if (result != 0 && resultString.matches("-?0"))
            {
                // For example, 4.0E-8 formats as "0" but is shown as "4.0E-8".
                resultString = Double.toString(result);
            }
            ansValueView.setText(resultString);
            ansSymbolView.setText(TextUtils.concat(getSelectedUnit(toGroup).getSymbol()));
            // The highlight is applied only after all three views are set, so the row background
            // marks a completed result.
            highlightResult();
        } catch (NumberFormatException e)
        {
            Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called once a target unit is checked. It shows the value label and field, focuses the field
     * and shows the controls for the current keyboard mode. It also blanks any earlier result so
     * it is not read against the new unit pair.
     */
    private void showKnownInput()
    {
        knownLabel.setVisibility(View.VISIBLE);
        enterValueLabel.setVisibility(View.VISIBLE);
        knownInput.setVisibility(View.VISIBLE);
        knownInput.requestFocus();
        updateKeypadVisibility();
        ansNameView.setText("");
        ansValueView.setText("");
        ansSymbolView.setText("");
        resultRow.setBackgroundResource(defaultBackground);
    }

    /**
     * Empties the typed value and the result views and removes the highlight. Both unit selections
     * and the input's visibility stay as they are. Used by both Clear buttons.
     */
    private void clearInput()
    {
        knownInput.setText("");
        ansValueView.setText("");
        ansNameView.setText("");
        ansSymbolView.setText("");
        resultRow.setBackgroundResource(defaultBackground);
    }

    /**
     * Returns the form to the choose-target step after the source unit changes. It hides the value
     * input and all keypad controls, clears the input and result, and unchecks the target group.
     */
    private void resetToSelection()
    {
        toLabel.setVisibility(View.VISIBLE);
        enterValueLabel.setVisibility(View.GONE);
        knownLabel.setVisibility(View.GONE);
        knownInput.setVisibility(View.GONE);
        hideKeypadButtons();
        resultRow.setBackgroundResource(defaultBackground);
        clearInput();
        // The listener is detached while clearing, so clearCheck does not call onCheckedChanged
        // for toGroup with the cleared state.
        toGroup.setOnCheckedChangeListener(null);
        toGroup.clearCheck();
        toGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Maps the checked radio button to a Unit by comparing its label with each unit name in
     * section 0 of the registry, so radio labels must equal the registry names exactly. A label
     * with no match yields the section's first unit instead of failing.
     */
    private Unit getSelectedUnit(RadioGroup radioGroup)
    {
        int id = radioGroup.getCheckedRadioButtonId();
        // find the checked RadioButton in the root view by its id
        RadioButton selectedRadioButton = rootView.findViewById(id);
        String selection = selectedRadioButton.getText().toString();
        Section section = UnitRegistry.getInstance().getSection(0);
        for (Unit temp : section.getItems())
        {
            if (TextUtils.equals(temp.getName(), selection))
            {
                return temp;
            }
        }
        // fall back to the first unit when no name matches
        return section.getItems().get(0);
    }

    private void highlightResult()
    {
        resultRow.setBackgroundResource(activatedBackground);
    }


    /**
     * Hides both control sets, the signed keypad and the Calc/Clear pair, whatever the keyboard
     * mode; updateKeypadVisibility shows the right set again.
     */
    private void hideKeypadButtons()
    {
        signedKeyboard.setVisibility(View.GONE);
        calcButton.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
    }

    /**
     * Must run after rootView is inflated, because every lookup goes through it. It must also run
     * while the fragment is attached, because it uses getActivity and getString.
     */
    private void initViews()
    {
        context = getActivity();
        SharedPreferences sp = getActivity().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        useDeviceKeyboard = sp.getBoolean("useDeviceKeyboard", true);
        fromGroup = rootView.findViewById(R.id.rgAreaConFrom);
        toGroup = rootView.findViewById(R.id.rgAreaConTo);
        fromGroup.setOnCheckedChangeListener(this);
        toGroup.setOnCheckedChangeListener(this);


        toSqInRadio = rootView.findViewById(R.id.rbAreaConToSqIn);
        toSqMmRadio = rootView.findViewById(R.id.rbAreaConToSqMm);
        toSqCmRadio = rootView.findViewById(R.id.rbAreaConToSqCm);
        toSqFtRadio = rootView.findViewById(R.id.rbAreaConToSqFt);
        toSqYdRadio = rootView.findViewById(R.id.rbAreaConToSqYd);
        toSqMRadio = rootView.findViewById(R.id.rbAreaConToSqM);
        toSqMiRadio = rootView.findViewById(R.id.rbAreaConToSqMi);
        toHaRadio = rootView.findViewById(R.id.rbAreaConToHa);
        toSqKmRadio = rootView.findViewById(R.id.rbAreaConToSqKm);
        toAcreRadio = rootView.findViewById(R.id.rbAreaConToAcre);

        selectionView = rootView.findViewById(R.id.tvAreaConSelection);
        toLabel = rootView.findViewById(R.id.tvAreaConTo);
        enterValueLabel = rootView.findViewById(R.id.tvAreaConEnterValue);
        ansNameView = rootView.findViewById(R.id.tvAreaConAnsName);
        ansValueView = rootView.findViewById(R.id.tvAreaConAnsValue);
        ansSymbolView = rootView.findViewById(R.id.tvAreaConAnsSymbol);
        knownLabel = rootView.findViewById(R.id.tvAreaConKnown);

        resultRow = rootView.findViewById(R.id.trAns);
        activatedBackground = R.drawable.apptheme_textfield_activated_holo_dark;
        defaultBackground = 0;
        knownInput = rootView.findViewById(R.id.etAreaConKnown);
        // In keypad mode, touches on the field go to onTouch, which keeps the system keyboard from
        // opening.
        if (!useDeviceKeyboard)
        {
            knownInput.setOnTouchListener(this);
        }
        // bBasicCalc and bBasicClear are the system-keyboard controls, and the bNSKB buttons
        // belong to the signed keypad. All of them report to onClick, which routes by mode and id.
        calcButton = rootView.findViewById(R.id.bBasicCalc);
        clearButton = rootView.findViewById(R.id.bBasicClear);
        Button keypadCalcButton = rootView.findViewById(R.id.bNSKBCalc);
        Button keypadClearButton = rootView.findViewById(R.id.bNSKBClear);
        Button nSKB0 = rootView.findViewById(R.id.bNSKB0);
        Button nSKB1 = rootView.findViewById(R.id.bNSKB1);
        Button nSKB2 = rootView.findViewById(R.id.bNSKB2);
        Button nSKB3 = rootView.findViewById(R.id.bNSKB3);
        Button nSKB4 = rootView.findViewById(R.id.bNSKB4);
        Button nSKB5 = rootView.findViewById(R.id.bNSKB5);
        Button nSKB6 = rootView.findViewById(R.id.bNSKB6);
        Button nSKB7 = rootView.findViewById(R.id.bNSKB7);
        Button nSKB8 = rootView.findViewById(R.id.bNSKB8);
        Button nSKB9 = rootView.findViewById(R.id.bNSKB9);
        Button nSKBDecimalPoint = rootView.findViewById(R.id.bNSKBDot);
        Button nSKBBackspace = rootView.findViewById(R.id.bNSKBBack);
        Button nSKBSign = rootView.findViewById(R.id.bNSKBSign);
        calcButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        keypadCalcButton.setOnClickListener(this);
        keypadClearButton.setOnClickListener(this);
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
        nSKBDecimalPoint.setOnClickListener(this);
        nSKBBackspace.setOnClickListener(this);
        nSKBSign.setOnClickListener(this);
        keypadCalcButton.setOnClickListener(this);
        keypadClearButton.setOnClickListener(this);
        decimalFormat = new DecimalFormat("##.#######");
        selectionPrefix = getString(R.string.selection);
        enterValueMessage = getString(R.string.enter_value);
        signedKeyboard = rootView.findViewById(R.id.numberSignedKeyboard);
        // The keypad starts hidden and appears only through updateKeypadVisibility once a target
        // unit is chosen.
        signedKeyboard.setVisibility(View.GONE);
	}

    /**
     * Shows one control set for the current mode: the Calc/Clear buttons when the device keyboard
     * is used, otherwise the signed keypad, which has its own calc and clear keys.
     */
    private void updateKeypadVisibility()
    {
        if (useDeviceKeyboard)
        {
            signedKeyboard.setVisibility(View.GONE);
            calcButton.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
        }
        if (!useDeviceKeyboard)
        {
            signedKeyboard.setVisibility(View.VISIBLE);
            calcButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        }
    }


    /**
     * Handles both radio groups. A source pick updates the selection label. A target pick
     * completes the label, labels the input with the source unit and reveals it. The switch then
     * acts only on source-radio ids. Target ids and the -1 of a cleared group fall to default and
     * return, so choosing a target never resets the form.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
    {
        // get selected radio button from radioGroup
        int id = radioGroup.getCheckedRadioButtonId();
        // find the radiobutton by returned id
        if (id != -1 && radioGroup.equals(fromGroup))
        {
            RadioButton selectedRadioButton = rootView.findViewById(id);
            fromUnitName = selectedRadioButton.getText().toString();
            // A source label X gives "<prefix>: X -"; a later target pick Y replaces it with
            // "<prefix>: X - Y".
            String selectionText = selectionPrefix + ": " + fromUnitName + " -";
            selectionView.setText(selectionText);
        }

        if (id != -1 && radioGroup.equals(toGroup))
        {
            RadioButton selectedRadioButton = rootView.findViewById(id);
            String toUnitName = selectedRadioButton.getText().toString();
            String selectionText = selectionPrefix + ": " + fromUnitName + " - " + toUnitName;
            selectionView.setText(selectionText);
            selectionText = fromUnitName + " =";
            knownLabel.setText(selectionText);
            showKnownInput();
        }
        switch (checkedId)
        {
            // Each source case hides only the target for the same unit, so a unit cannot be
            // converted to itself. INVISIBLE keeps that option's space, so the other options do
            // not shift. After the switch, resetToSelection clears any stale target and result.
            case R.id.rbAreaConFromAcre:
                toSqInRadio.setVisibility(View.VISIBLE);
                toSqMmRadio.setVisibility(View.VISIBLE);
                toSqCmRadio.setVisibility(View.VISIBLE);
                toSqFtRadio.setVisibility(View.VISIBLE);
                toSqYdRadio.setVisibility(View.VISIBLE);
                toSqMRadio.setVisibility(View.VISIBLE);
                toSqMiRadio.setVisibility(View.VISIBLE);
                toHaRadio.setVisibility(View.VISIBLE);
                toSqKmRadio.setVisibility(View.VISIBLE);
                toAcreRadio.setVisibility(View.INVISIBLE);
                break;
            case R.id.rbAreaConFromHa:
                toSqInRadio.setVisibility(View.VISIBLE);
                toSqMmRadio.setVisibility(View.VISIBLE);
                toSqCmRadio.setVisibility(View.VISIBLE);
                toSqFtRadio.setVisibility(View.VISIBLE);
                toSqYdRadio.setVisibility(View.VISIBLE);
                toSqMRadio.setVisibility(View.VISIBLE);
                toSqMiRadio.setVisibility(View.VISIBLE);
                toHaRadio.setVisibility(View.INVISIBLE);
                toSqKmRadio.setVisibility(View.VISIBLE);
                toAcreRadio.setVisibility(View.VISIBLE);
                break;
            case R.id.rbAreaConFromSqCm:
                toSqInRadio.setVisibility(View.VISIBLE);
                toSqMmRadio.setVisibility(View.VISIBLE);
                toSqCmRadio.setVisibility(View.INVISIBLE);
                toSqFtRadio.setVisibility(View.VISIBLE);
                toSqYdRadio.setVisibility(View.VISIBLE);
                toSqMRadio.setVisibility(View.VISIBLE);
                toSqMiRadio.setVisibility(View.VISIBLE);
                toHaRadio.setVisibility(View.VISIBLE);
                toSqKmRadio.setVisibility(View.VISIBLE);
                toAcreRadio.setVisibility(View.VISIBLE);
                break;
            case R.id.rbAreaConFromSqFt:
                toSqInRadio.setVisibility(View.VISIBLE);
                toSqMmRadio.setVisibility(View.VISIBLE);
                toSqCmRadio.setVisibility(View.VISIBLE);
                toSqFtRadio.setVisibility(View.INVISIBLE);
                toSqYdRadio.setVisibility(View.VISIBLE);
                toSqMRadio.setVisibility(View.VISIBLE);
                toSqMiRadio.setVisibility(View.VISIBLE);
                toHaRadio.setVisibility(View.VISIBLE);
                toSqKmRadio.setVisibility(View.VISIBLE);
                toAcreRadio.setVisibility(View.VISIBLE);
                break;
            case R.id.rbAreaConFromSqIn:
                toSqInRadio.setVisibility(View.INVISIBLE);
                toSqMmRadio.setVisibility(View.VISIBLE);
                toSqCmRadio.setVisibility(View.VISIBLE);
                toSqFtRadio.setVisibility(View.VISIBLE);
                toSqYdRadio.setVisibility(View.VISIBLE);
                toSqMRadio.setVisibility(View.VISIBLE);
                toSqMiRadio.setVisibility(View.VISIBLE);
                toHaRadio.setVisibility(View.VISIBLE);
                toSqKmRadio.setVisibility(View.VISIBLE);
                toAcreRadio.setVisibility(View.VISIBLE);
                break;
            case R.id.rbAreaConFromSqKm:
                toSqInRadio.setVisibility(View.VISIBLE);
                toSqMmRadio.setVisibility(View.VISIBLE);
                toSqCmRadio.setVisibility(View.VISIBLE);
                toSqFtRadio.setVisibility(View.VISIBLE);
                toSqYdRadio.setVisibility(View.VISIBLE);
                toSqMRadio.setVisibility(View.VISIBLE);
                toSqMiRadio.setVisibility(View.VISIBLE);
                toHaRadio.setVisibility(View.VISIBLE);
                toSqKmRadio.setVisibility(View.INVISIBLE);
                toAcreRadio.setVisibility(View.VISIBLE);
                break;
            case R.id.rbAreaConFromSqM:
                toSqInRadio.setVisibility(View.VISIBLE);
                toSqMmRadio.setVisibility(View.VISIBLE);
                toSqCmRadio.setVisibility(View.VISIBLE);
                toSqFtRadio.setVisibility(View.VISIBLE);
                toSqYdRadio.setVisibility(View.VISIBLE);
                toSqMRadio.setVisibility(View.INVISIBLE);
                toSqMiRadio.setVisibility(View.VISIBLE);
                toHaRadio.setVisibility(View.VISIBLE);
                toSqKmRadio.setVisibility(View.VISIBLE);
                toAcreRadio.setVisibility(View.VISIBLE);
                break;
            case R.id.rbAreaConFromSqMi:
                toSqInRadio.setVisibility(View.VISIBLE);
                toSqMmRadio.setVisibility(View.VISIBLE);
                toSqCmRadio.setVisibility(View.VISIBLE);
                toSqFtRadio.setVisibility(View.VISIBLE);
                toSqYdRadio.setVisibility(View.VISIBLE);
                toSqMRadio.setVisibility(View.VISIBLE);
                toSqMiRadio.setVisibility(View.INVISIBLE);
                toHaRadio.setVisibility(View.VISIBLE);
                toSqKmRadio.setVisibility(View.VISIBLE);
                toAcreRadio.setVisibility(View.VISIBLE);
                break;
            case R.id.rbAreaConFromSqMm:
                toSqInRadio.setVisibility(View.VISIBLE);
                toSqMmRadio.setVisibility(View.INVISIBLE);
                toSqCmRadio.setVisibility(View.VISIBLE);
                toSqFtRadio.setVisibility(View.VISIBLE);
                toSqYdRadio.setVisibility(View.VISIBLE);
                toSqMRadio.setVisibility(View.VISIBLE);
                toSqMiRadio.setVisibility(View.VISIBLE);
                toHaRadio.setVisibility(View.VISIBLE);
                toSqKmRadio.setVisibility(View.VISIBLE);
                toAcreRadio.setVisibility(View.VISIBLE);
                break;
            case R.id.rbAreaConFromSqYd:
                toSqInRadio.setVisibility(View.VISIBLE);
                toSqMmRadio.setVisibility(View.VISIBLE);
                toSqCmRadio.setVisibility(View.VISIBLE);
                toSqFtRadio.setVisibility(View.VISIBLE);
                toSqYdRadio.setVisibility(View.INVISIBLE);
                toSqMRadio.setVisibility(View.VISIBLE);
                toSqMiRadio.setVisibility(View.VISIBLE);
                toHaRadio.setVisibility(View.VISIBLE);
                toSqKmRadio.setVisibility(View.VISIBLE);
                toAcreRadio.setVisibility(View.VISIBLE);
                break;
            default:
                return;
        }
        resetToSelection();
    }


    /**
     * In device-keyboard mode only the Calc and Clear buttons act. In keypad mode, digit and point
     * keys append to the end of the text whatever the cursor position, while calc, clear,
     * backspace and sign act by id. Any exception in this path, such as the Button cast, is
     * reported with the select-known-value toast.
     */
    @Override
    public void onClick(View view)
    {
        if (useDeviceKeyboard)
        {
            switch (view.getId())
            {
                case R.id.bBasicCalc:
                    calculate();
                    break;
                case R.id.bBasicClear:
                    clearInput();
                    break;
            }
        }
        if (!useDeviceKeyboard)
        {
            try
            {
                // The cursor position is captured before any edit, and backspace deletes the
                // character just before it.
                int position = knownInput.getSelectionStart();
                String selectedButton = ((Button) view).getText().toString();
                enteredValue = knownInput.getText().toString();
                Editable enteredValueEditable = knownInput.getText();
                // This is a substring test: each single digit or "." matches, while the labels of
                // the other keys fall through to the id switch.
                if ("0123456789.".contains(selectedButton))
                {
                    // A second point is refused with a short toast, so the value holds at most one
                    // decimal point; for example, "3.1" followed by "." stays "3.1".
                    if (selectedButton.equals(".") && enteredValueEditable.toString().contains("."))
                    {
                        Toast.makeText(context, "'.'", Toast.LENGTH_SHORT).show();
                    } else if ("0123456789.".contains(selectedButton))
                    {
                        knownInput.append(selectedButton);
                    }
                }
                switch (view.getId())
                {
                    case R.id.bNSKBCalc:
                        calculate();
                        break;
                    case R.id.bNSKBClear:
                        clearInput();
                        break;
                    case R.id.bNSKBBack:
                    {
                        // Nothing is deleted at position 0, or when getSelectionStart reports no
                        // cursor as -1.
                        if (enteredValueEditable != null && position > 0)
                        {
                            enteredValueEditable.delete(position - 1, position);
                        }
                    }
                    break;
                    case R.id.bNSKBSign:
                    {
                        // Toggles a leading minus and puts the cursor at the end: "12" becomes
                        // "-12" and "-12" becomes "12". An empty field and a lone "0" are left
                        // unchanged.
                        if (enteredValue.length() > 0)
                        {
                            try
                            {
                                int length = enteredValue.length();
                                if (!enteredValue.equals("0"))
                                {
                                    if (enteredValue.charAt(0) == '-')
                                    {
                                        knownInput.setText(enteredValue.subSequence(1, length));
                                        knownInput.setSelection(knownInput.length());
                                    } else
                                    {
                                        knownInput.setText("-" + enteredValue);
                                        knownInput.setSelection(knownInput.length());
                                    }
                                }
                            } catch (IndexOutOfBoundsException e)
                            {
                                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                }
            } catch (Exception ex)
            {
                Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Used in keypad mode only. The input type is set to TYPE_NULL while the touch is forwarded,
     * so the EditText handles the tap without opening the system keyboard. The saved type is then
     * restored. Focus and a cursor at the end make keypad edits and backspace act on the last
     * character. Returning true consumes the event, so the field's own touch handling does not run
     * a second time.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        // performClick keeps click accessibility working for a touch that this listener consumes.
        view.performClick();
        // suppress the system keyboard while forwarding the touch to the input
        int inputType = knownInput.getInputType();
        knownInput.setInputType(InputType.TYPE_NULL);
        knownInput.onTouchEvent(motionEvent);
        knownInput.setInputType(inputType);
        knownInput.requestFocus();
        knownInput.setSelection(knownInput.getText().length());

        return true;
    }


    /**
     * Inflates without attaching, since the fragment manager adds the returned view to the
     * container. It then binds the views, and initViews depends on rootView being set first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.area_conversion, container, false);
        initViews();
        return rootView;
    }


}
