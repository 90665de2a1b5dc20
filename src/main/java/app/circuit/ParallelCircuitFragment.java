/*
 * Fragment that totals resistors, capacitors or inductors connected in parallel as the user adds
 * them one at a time. A radio group picks the component kind; onCheckedChanged resets the running
 * totals, loads that kind's unit list into the spinner and shows either Add/Clear buttons for the
 * device keyboard or an on-screen number pad, depending on a shared preference read once in
 * initViews. Each Add press reaches addResistor, addCapacitor or addInductor, which parse the
 * entry, scale it by the selected unit, fold it into the shared running state (count, item,
 * answer, conductance) and rewrite the list, three scaled results and a highlighted answer row.
 * Resistors and inductors sum reciprocals in conductance and show its inverse, while capacitors
 * add straight into answer in microfarads. Clear or a change of kind calls reset, which zeroes
 * that state before the next sum.
 */
package app.circuit;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import units2.SiFullPrefix;

/**
 * Acts as its own listener for the radio group, every button and, with the on-screen pad, touches
 * on the entry field, so onClick and onTouch tell events apart by view id and by the keyboard
 * preference.
 */
public class ParallelCircuitFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, View.OnTouchListener {

    private Context context;
    private RadioButton rbResistor,rbCapacitor,rbInductor;
    /**
     * tvList gains one line per added component, tvNumber labels the next entry, and the three
     * result views show the total in the base unit and two other scales that depend on the kind
     * (kΩ and MΩ, nF and pF, or mH and µH).
     */
    private TextView tvList,tvNumber,tvResultOne,tvResultKilo,tvResultMega,tvCalculate;
    private TextView tvAnsName,tvAnsValue,tvAnsSymbol;
    private EditText etValue;
    private Spinner spUnits;
    private ImageView imageView;
    private Button bAdd,bClear;
    private View view;
    /**
     * The pad is made visible only when useDeviceKeyboard is false; the flag is read in initViews,
     * so a changed preference applies only once onCreateView runs again.
     */
    private TableLayout numberSignedKeyboard;
    private boolean useDeviceKeyboard;

	private String resultString,ohmSymbol,microSymbol,resistorString,capacitorString,inductorString;
    private String calculateString,paResistorString,paCapacitorString,paInductorString;
    private String enterResistorValueString,enterCapacitorValueString,enterInductorValueString;
    /**
     * The pattern requires no integer digit and allows up to nine decimals, so 50 prints as "50",
     * 0.05 as ".05", and digits past the ninth decimal are rounded away.
     */
    private DecimalFormat dfZeroDot;

    /**
     * count is how many components are in the current sum, and item is the number in the next
     * label, kept at count + 1; after two adds count is 2 and tvNumber reads "R3 = ".
     * highlightColour holds a drawable id, and noHighlight 0 makes setBackgroundResource remove
     * the background.
     */
    private int count=0,item=1,highlightColour,noHighlight;
	// entry holds the parsed value, the unit fields hold the multiplier of the selected unit
	private double entry,unitResistance,unitCapacitance,unitInductance,answer,conductance;
	private TableRow trAns;

    /**
     * Rebuilt after every add from the latest total in base units, and used only to fill the
     * answer row's value and prefix.
     */
    private SiFullPrefix prefixedAnswer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.parallel_circuits, container, false);
        // initViews must follow the inflate, because every lookup in it goes through view.
        initViews();

        return view;
    }

    private void initViews(){

        // Cached for building spinner adapters and toasts later.
        context = getContext();

        SharedPreferences prefs = this.getContext().getSharedPreferences(
                "sharedPrefs", Context.MODE_PRIVATE);
        // Defaults to true, so the device keyboard is used until the preference is stored as
        // false.
        useDeviceKeyboard  = prefs.getBoolean("useDeviceKeyboard", true);

        RadioGroup radioGroup = (RadioGroup)view.findViewById(R.id.rgParallelCalculate);
        radioGroup.setOnCheckedChangeListener(this);

        rbResistor = (RadioButton)view.findViewById(R.id.rbParallelResistor);
        rbCapacitor = (RadioButton)view.findViewById(R.id.rbParallelCapacitor);
        rbInductor = (RadioButton)view.findViewById(R.id.rbParallelInductor);

        tvList = (TextView)view.findViewById(R.id.tvParallelList);
        tvNumber = (TextView)view.findViewById(R.id.tvParallelNumber);
        tvResultOne = (TextView)view.findViewById(R.id.tvParallelResultOne);
        tvResultKilo = (TextView)view.findViewById(R.id.tvParallelResultKilo);
        tvResultMega = (TextView)view.findViewById(R.id.tvParallelResultMega);
        tvCalculate = (TextView)view.findViewById(R.id.tvParallelCalculate);
        tvAnsName = (TextView)view.findViewById(R.id.tvParallelAnsName);
        tvAnsValue = (TextView)view.findViewById(R.id.tvParallelAnsValue);
        tvAnsSymbol = (TextView)view.findViewById(R.id.tvParallelAnsSymbol);

        imageView = (ImageView)view.findViewById(R.id.ivParallel);

        etValue = (EditText) view.findViewById(R.id.etParallelValue);
        // Only with the on-screen pad are touches on the field routed through onTouch, which keeps
        // the soft keyboard closed.
        if(!useDeviceKeyboard) {
            etValue.setOnTouchListener(this);
        }

        spUnits = (Spinner) view.findViewById(R.id.spParallelSelect);
        tvList.setTextColor(Color.WHITE);
        tvNumber.setTextColor(Color.WHITE);

        trAns = (TableRow)view.findViewById(R.id.trAns);

        // A drawable resource id used as the row background, not a colour value.
        highlightColour = R.drawable.apptheme_textfield_activated_holo_dark;
        noHighlight = 0;
        //Set onClickListeners for buttons

        //Add & Clear buttons
        bAdd = (Button)view.findViewById(R.id.bBasicAdd);
        bClear = (Button)view.findViewById(R.id.bBasicClear);

        //First (number signs) keyboard buttons
        Button bNSKBAdd = (Button)view.findViewById(R.id.bNSKBAdd);
        Button bNSKBClear = (Button)view.findViewById(R.id.bNSKBClear);

        Button bNSKB0 = (Button)view.findViewById(R.id.bNSKB0);
        Button bNSKB1 = (Button)view.findViewById(R.id.bNSKB1);
        Button bNSKB2 = (Button)view.findViewById(R.id.bNSKB2);
        Button bNSKB3 = (Button)view.findViewById(R.id.bNSKB3);
        Button bNSKB4 = (Button)view.findViewById(R.id.bNSKB4);
        Button bNSKB5 = (Button)view.findViewById(R.id.bNSKB5);
        Button bNSKB6 = (Button)view.findViewById(R.id.bNSKB6);
        Button bNSKB7= (Button)view.findViewById(R.id.bNSKB7);
        Button bNSKB8 = (Button)view.findViewById(R.id.bNSKB8);
        Button bNSKB9 = (Button)view.findViewById(R.id.bNSKB9);

        Button bNSKBDot = (Button)view.findViewById(R.id.bNSKBDot);
        Button bNSKBBack = (Button)view.findViewById(R.id.bNSKBBack);

        // All these buttons share onClick, which tells them apart by id and, for digit keys, by
        // their text.
        bAdd.setOnClickListener(this);
        bClear.setOnClickListener(this);

        bNSKBAdd.setOnClickListener(this);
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

        // Loaded once here so the add methods and the radio handler can build labels without
        // further resource lookups.
        ohmSymbol = getString(R.string.ohm_symbol);
        microSymbol = getString(R.string.micro_symbol);
        resistorString = getString(R.string.resistors);
        capacitorString = getString(R.string.capacitors);
        inductorString = getString(R.string.inductors);
        calculateString = getString(R.string.calculate);
        paResistorString = getString(R.string.resistors_in_parallel);
        paCapacitorString = getString(R.string.capacitors_in_parallel);
        paInductorString = getString(R.string.inductors_in_parallel);
        enterResistorValueString = getString(R.string.enter_resistor_value);
        enterCapacitorValueString = getString(R.string.enter_capacitor_value);
        enterInductorValueString = getString(R.string.enter_inductor_value);

        dfZeroDot = new DecimalFormat("##.#########");

        numberSignedKeyboard = (TableLayout) view.findViewById(R.id.numberSignedKeyboardCircuit);
        // The pad stays hidden until a component kind is chosen; onCheckedChanged then shows
        // either the pad or the Add/Clear pair.
        numberSignedKeyboard.setVisibility(View.GONE);
    }

    /**
     * Clears the list, results and answer row and zeroes the running state so the next add starts
     * a fresh sum. entry and the unit multipliers are left alone because each add overwrites them
     * before use. The label follows whichever radio button is checked and is left as it was if
     * none is.
     */
    private void reset(){
        //Reset the form/TextViews etc
        tvList.setText("");
        tvResultOne.setText("");
        tvResultKilo.setText("");
        tvResultMega.setText("");
        tvAnsName.setText("");
        tvAnsValue.setText("");
        tvAnsSymbol.setText("");
        etValue.setText("");
        // Returns the spinner to its first unit, which every add method maps to a multiplier of 1.
        spUnits.setSelection(0);
        // conductance has to be zeroed along with answer, or a new resistor or inductor sum would
        // still include the reciprocals of the cleared components.
        count=0;item=1;answer=0;conductance=0;
        if (rbResistor.isChecked()) {
            tvNumber.setText("R1 =");
        }
        if (rbCapacitor.isChecked()) {
            tvNumber.setText("C1 =");
        }
        if (rbInductor.isChecked()) {
            tvNumber.setText("L1 =");
        }
        trAns.setBackgroundResource(noHighlight);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        String tableLabel;
        switch (checkedId){
            case R.id.rbParallelResistor:
                tvCalculate.setText(calculateString + ": " + paResistorString);

                reset();
                tvList.setVisibility(View.VISIBLE);
                tvNumber.setVisibility(View.VISIBLE);
                tvResultOne.setVisibility(View.VISIBLE);
                tvResultKilo.setVisibility(View.VISIBLE);
                tvResultMega.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                etValue.setVisibility(View.VISIBLE);
                spUnits.setVisibility(View.VISIBLE);
                // Exactly one input path is shown: Add and Clear next to the device keyboard, or
                // the pad, which has its own Add, Clear and Back keys.
                if(useDeviceKeyboard) {
                    numberSignedKeyboard.setVisibility(View.GONE);
                    bAdd.setVisibility(View.VISIBLE);
                    bClear.setVisibility(View.VISIBLE);
                }
                if(!useDeviceKeyboard) {
                    numberSignedKeyboard.setVisibility(View.VISIBLE);
                    bAdd.setVisibility(View.GONE);
                    bClear.setVisibility(View.GONE);
                }
                // A fresh adapter on each switch makes spinner positions 0, 1 and 2 refer to this
                // kind's units, which the add methods map to multipliers by position alone.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_text_item, this.getResources().getStringArray(R.array.resistance_component_range));
                adapter.setDropDownViewResource(R.layout.spinner_list_item);
                spUnits.setAdapter(adapter);
                imageView.setImageResource(R.drawable.parallel_resistor);
                tableLabel = "R1 =";
                tvNumber.setText(tableLabel);
                // Focus goes to the field so the next value can be typed without a tap.
                etValue.requestFocus();
                break;
            case R.id.rbParallelCapacitor:
                tvCalculate.setText(calculateString + ": " + paCapacitorString);
                reset();
                tvList.setVisibility(View.VISIBLE);
                tvNumber.setVisibility(View.VISIBLE);
                tvResultOne.setVisibility(View.VISIBLE);
                tvResultKilo.setVisibility(View.VISIBLE);
                tvResultMega.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                etValue.setVisibility(View.VISIBLE);
                spUnits.setVisibility(View.VISIBLE);
                if(useDeviceKeyboard) {
                    numberSignedKeyboard.setVisibility(View.GONE);
                    bAdd.setVisibility(View.VISIBLE);
                    bClear.setVisibility(View.VISIBLE);
                }
                if(!useDeviceKeyboard) {
                    numberSignedKeyboard.setVisibility(View.VISIBLE);
                    bAdd.setVisibility(View.GONE);
                    bClear.setVisibility(View.GONE);
                }
                ArrayAdapter<String> adapter1 = new ArrayAdapter<>(context, R.layout.spinner_text_item, this.getResources().getStringArray(R.array.capacitance_component_range));
                adapter1.setDropDownViewResource(R.layout.spinner_list_item);
                spUnits.setAdapter(adapter1);
                imageView.setImageResource(R.drawable.parallel_capacitor);
                tableLabel = "C1 =";
                tvNumber.setText(tableLabel);
                etValue.requestFocus();

                break;
            case R.id.rbParallelInductor:
                tvCalculate.setText(calculateString + ": " + paInductorString);
                reset();
                tvList.setVisibility(View.VISIBLE);
                tvNumber.setVisibility(View.VISIBLE);
                tvResultOne.setVisibility(View.VISIBLE);
                tvResultKilo.setVisibility(View.VISIBLE);
                tvResultMega.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                etValue.setVisibility(View.VISIBLE);
                spUnits.setVisibility(View.VISIBLE);
                if(useDeviceKeyboard) {
                    numberSignedKeyboard.setVisibility(View.GONE);
                    bAdd.setVisibility(View.VISIBLE);
                    bClear.setVisibility(View.VISIBLE);
                }
                if(!useDeviceKeyboard) {
                    numberSignedKeyboard.setVisibility(View.VISIBLE);
                    bAdd.setVisibility(View.GONE);
                    bClear.setVisibility(View.GONE);
                }
                ArrayAdapter<String> adapter2;
                adapter2 = new ArrayAdapter<>(context, R.layout.spinner_text_item, this.getResources().getStringArray(R.array.inductance_component_range));
                adapter2.setDropDownViewResource(R.layout.spinner_list_item);
                spUnits.setAdapter(adapter2);
                imageView.setImageResource(R.drawable.parallel_inductor);
                tableLabel = "L1 =";
                tvNumber.setText(tableLabel);
                etValue.requestFocus();

                break;
            default:
                break;
        }
    }

    /**
     * Refuses the field text with a toast unless it parses as a double, then lists it, converts it
     * to ohms and folds its conductance into the running total. Example: 100 at position 0 and
     * then 100 again gives conductance 0.01 then 0.02, so answer goes from 100 to 50, shown as 50
     * Ω, .05 kΩ and .00005 MΩ.
     */
    private void addResistor(){
		// Add a single resistor
		// Only warn if no value entered
		String resValue = etValue.getText().toString();
        // Text that does not parse, such as ".", is refused like empty text.
        try {
            Double.parseDouble(resValue);
        } catch (NumberFormatException e) {
            resValue = "";
        }
        if (!(resValue.equals(""))) {
            // item and count advance only after the value is accepted, so refused text leaves the
            // labels as they were.
            item++;
            tvNumber.setText("R" + item + " = ");
            count++;
            try {

                // Display the list of resistor values
                tvList.append("R" + count + " =    " + resValue + " "
                        + spUnits.getSelectedItem() + "\n");
                // The field is emptied right after its text is listed, ready for the next value.
                etValue.setText("");

                entry = Double.parseDouble(resValue);

                // Multiplier converting the selected unit to ohms
                if (spUnits.getSelectedItemPosition() == 0) {
                    unitResistance = 1;
                }
                if (spUnits.getSelectedItemPosition() == 1) {
                    unitResistance = Math.pow(10.0, 3.0);
                }
                if (spUnits.getSelectedItemPosition() == 2) {
                    unitResistance = Math.pow(10.0, 6.0);
                }
            } catch (NumberFormatException e) {
                entry = 0;
            }
            // Rpar = 1/(G1+G2+...)
            entry = 1 / (entry * unitResistance);
            conductance = entry + conductance;
            answer = 1 / conductance;

            resultString = (dfZeroDot.format(answer));
            tvResultOne.setText(count + " " + resistorString + " =  "
                    + resultString + " " + ohmSymbol);
            // 10 * 100 is 1000 and 10000 * 100 is one million, the steps from ohms to kΩ and MΩ.
            double answerKilo = answer / (10 * 100);
            String kiloString = (dfZeroDot.format(answerKilo));
            tvResultKilo.setText(" =  " + kiloString + " k" + ohmSymbol);
            double answerMega = answer / (10000 * 100);
            String megaString = (dfZeroDot.format(answerMega));
            tvResultMega.setText(" =  " + megaString + " M" + ohmSymbol);

            // SiFullPrefix receives the total in ohms, and its prefix text is placed before the
            // ohm symbol.
            prefixedAnswer = new SiFullPrefix(answer);
            // Display the result in feedback
            tvAnsName.setText(count + " " + resistorString + " =");
            tvAnsValue.setText(prefixedAnswer.signedText());
            tvAnsSymbol.setText(prefixedAnswer.getPrefix() + ohmSymbol);
            highlightResult();
        }else{
            Toast.makeText(getContext().getApplicationContext(), enterResistorValueString, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sums capacitances directly in microfarads: spinner position 0 counts as µF, 1 multiplies by
     * 10^-3 and 2 by 10^-6. Example: 10 at position 0 and then 470 at position 1 makes answer 10
     * then 10.47, shown as 10.47 µF, 10470 nF and 10470000 pF.
     */
    private void addCapacitor(){
		// Add a single capacitor
        // Only warn if no value entered
		String capValue = etValue.getText().toString();
        // Only empty text is refused here. Text such as "." passes, is listed and counted, then
        // fails to parse in the try below, whose catch sets entry to 0, so it adds nothing to the
        // sum.
        if (!(capValue.equals(""))) {
            item++;
            tvNumber.setText("C" + item + " = ");
            count++;
            try {

                // Display the list of capacitor values
                tvList.append("C" + count + " =    " + capValue + " "
                        + spUnits.getSelectedItem() + "\n");
                etValue.setText("");

                entry = Double.parseDouble(capValue);

                // Multiplier converting the selected unit to microfarads
                if (spUnits.getSelectedItemPosition() == 0) {
                    unitCapacitance = 1;
                }
                if (spUnits.getSelectedItemPosition() == 1) {
                    unitCapacitance = Math.pow(10.0, -3.0);
                }
                if (spUnits.getSelectedItemPosition() == 2) {
                    unitCapacitance = Math.pow(10.0, -6.0);
                }

            } catch (NumberFormatException e) {
                entry = 0;
            }
            // Cp = C1 + C2 + ...
            answer = entry * unitCapacitance + answer;

            resultString = (dfZeroDot.format(answer));
            tvResultOne.setText(count + " " + capacitorString + " =  "
                    + resultString + " " + microSymbol + "F");
            // Multiplying by 1000 gives nF and by 10^6 gives pF; the views named Kilo and Mega
            // show these smaller units here.
            double answerNano = answer * Math.pow(10.0, 3.0);
            String nanoString = (dfZeroDot.format(answerNano));
            tvResultKilo.setText(" =  " + nanoString + " nF");
            double answerPico = answer * Math.pow(10.0, 6.0);
            String picoString = (dfZeroDot.format(answerPico));
            tvResultMega.setText(" =  " + picoString + " pF");

            // SiFullPrefix is given farads, hence the 10^-6 factor: 10.47 µF is passed as
            // 1.047e-5.
            prefixedAnswer = new SiFullPrefix(answer * Math.pow(10.0, -6.0));
            // Display the result in feedback
            tvAnsName.setText(count + " " + capacitorString + " =");
            tvAnsValue.setText(prefixedAnswer.signedText());
            tvAnsSymbol.setText(prefixedAnswer.getPrefix() + "F");
            highlightResult();
        }else{
            Toast.makeText(getContext().getApplicationContext(), enterCapacitorValueString, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Follows the same flow as addResistor, with entries converted to henrys and 1/L summed in
     * conductance. Example: 10 at position 1 (0.01 H) twice gives conductance 100 then 200, so
     * answer goes from 0.01 to 0.005, shown as .005 H, 5 mH and 5000 µH.
     */
    private void addInductor(){
		// Add a single inductor
		// Only warn if no value entered
		String indValue = etValue.getText().toString();
        // The same up-front parse check as in addResistor, so unparsable text gets the inductor
        // toast and is never counted.
        try {
            Double.parseDouble(indValue);
        } catch (NumberFormatException e) {
            indValue = "";
        }
        if (!(indValue.equals(""))) {
            item++;
            tvNumber.setText("L" + item + " = ");
            count++;

            try {
                // Display the list of inductor values
                tvList.append("L" + count + " =    " + indValue + " "
                        + spUnits.getSelectedItem() + "\n");
                etValue.setText("");

                entry = Double.parseDouble(indValue);

                // Multiplier converting the selected unit to Henrys
                if (spUnits.getSelectedItemPosition() == 0) {
                    unitInductance = 1;
                }
                if (spUnits.getSelectedItemPosition() == 1) {
                    unitInductance = Math.pow(10.0, -3.0);
                }
                if (spUnits.getSelectedItemPosition() == 2) {
                    unitInductance = Math.pow(10.0, -6.0);
                }

            } catch (NumberFormatException e) {
                entry = 0;
            }
            // Lp = 1/(1/Ln1+1/Ln2+1/Ln3)
            // 1/Ln is kept in entry and summed into conductance
            entry = 1 / (entry * unitInductance);
            conductance = entry + conductance;
            answer = 1 / conductance;

            resultString = (dfZeroDot.format(answer));
            tvResultOne.setText(count + " " + inductorString + " =  "
                    + resultString + " H");
            // Multiplying by 1000 gives mH and by 10^6 gives µH.
            double answerMilli = answer * Math.pow(10.0, 3.0);
            String milliString = (dfZeroDot.format(answerMilli));
            tvResultKilo.setText(" =  " + milliString + " m" + "H");
            double answerMicro = answer * Math.pow(10.0, 6.0);
            String microString = (dfZeroDot.format(answerMicro));
            tvResultMega.setText(" =  " + microString + " " + microSymbol
                    + "H");

            // Display the result in feedback
            prefixedAnswer = new SiFullPrefix(answer);
            tvAnsName.setText(count + " " + inductorString + " =");
            tvAnsValue.setText(prefixedAnswer.signedText());
            tvAnsSymbol.setText(prefixedAnswer.getPrefix()+ "H");
            highlightResult();
        }else{
            Toast.makeText(getContext().getApplicationContext(), enterInductorValueString, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Marks the answer row as holding a fresh result; reset removes the mark by setting background
     * resource 0.
     */
    private void highlightResult(){

        trAns.setBackgroundResource(highlightColour);
    }

    @Override
    public void onClick(View view) {

        int start = 0;

        if(useDeviceKeyboard){
            switch (view.getId()){
                case R.id.bBasicAdd:
                    // The add method is chosen by the checked radio button; with none checked, Add
                    // does nothing.
                    if(rbResistor.isChecked()){
                        addResistor();
                    }
                    if(rbCapacitor.isChecked()){
                        addCapacitor();
                    }
                    if(rbInductor.isChecked()){
                        addInductor();
                    }
                    break;
                case R.id.bBasicClear:
                    reset();
                    break;
            }
        }

        if(!useDeviceKeyboard){
            try {
                // The cursor position is read before the append below, and Back deletes the
                // character just before it.
                start = etValue.getSelectionStart();

                Button b = (Button) view;
                String s = b.getText().toString();
                Editable editable = etValue.getText();

                String validKeys = "0123456789.";

                // String.contains tests for a substring, so key text of one digit or "." passes.
                if (validKeys.contains(s)) {

                    // A second dot is refused: with "3.3" already entered, pressing "." leaves the
                    // text unchanged.
                    if (!(s.equals(".") && editable.toString().contains("."))) {
                        if (validKeys.contains(s)) {
                            etValue.append(s);
                        }
                    }
                }

                switch (view.getId()) {
                    case R.id.bNSKBAdd:
                        if (rbResistor.isChecked()) {
                            addResistor();
                        }
                        if (rbCapacitor.isChecked()) {
                            addCapacitor();
                        }
                        if (rbInductor.isChecked()) {
                            addInductor();
                        }
                        break;
                    case R.id.bNSKBBack:
                        // Nothing is deleted when the cursor is at the start of the field.
                        if (editable != null && start > 0) {
                            editable.delete(start - 1, start);
                        }
                        break;
                    case R.id.bNSKBClear:
                        reset();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Every failure in pad handling ends in this same toast.
                Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // performClick reports the touch as a click, as Android expects of views whose touch
        // listener consumes events.
        view.performClick();
        int inType = etValue.getInputType();       // backup the input type
        etValue.setInputType(InputType.TYPE_NULL); // disable soft input
        etValue.onTouchEvent(event);               // let the EditText handle the touch
        etValue.setInputType(inType);              // restore input type
        etValue.requestFocus();
        etValue.setSelection(etValue.getText().length());
        return true;
    }
}
