/*
 * Keeps a running series total for resistors, capacitors or inductors that the user enters one
 * value at a time. onCreateView inflates the layout and then calls initViews, which binds views
 * and listeners and must run before any handler. Choosing a component in the radio group clears
 * the running state and swaps the unit list, picture and item label. Each Add parses the field,
 * scales it by the spinner position and folds it into totalValue, as a plain sum for resistors and
 * inductors or a reciprocal sum for capacitors. The total is then shown in three fixed units and
 * in prefixed form, and a stored preference picks device-keyboard or on-screen keypad input.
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
 * The fragment is its own click, touch and radio listener, so onClick and onCheckedChanged tell
 * their sources apart by view id.
 */
public class SeriesCircuitFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener {
	// Series Resistor
	private View rootView;
	private String ohmSymbol;
	private String resistorsLabel;
	private String resistorsInSeriesLabel;
	private String enterResistorMessage;
	/**
	 * Multiplier for the chosen spinner unit, giving ohms; it is set only for positions 0 to 2, so
	 * any other position keeps the last value (initially 0).
	 */
	private double resistorScale;
	private RadioButton resistorButton;
	private String resultText;
	// Series Capacitor
	private String microSymbol;
	private String capacitorsLabel;
	private String capacitorsInSeriesLabel;
	private String enterCapacitorMessage;
	/**
	 * Multiplier that brings an entry to microfarads, the base the capacitor result lines print
	 * in.
	 */
	private double capacitorScale;
	private RadioButton capacitorButton;
	// Series inductor variable names
	private String inductorsLabel;
	private String inductorsInSeriesLabel;
	private String enterInductorMessage;
	/**
	 * Multiplier that brings an entry to henries.
	 */
	private double inductorScale;
	private RadioButton inductorButton;
	// Series Circuit Variables
	private String calculateLabel;
	/**
	 * Value of the latest entry; for capacitors it is overwritten with the entry's reciprocal
	 * before being added to reciprocalSum.
	 */
	private double inputValue;
	private DecimalFormat decimalFormat;
	private Context context;
	/**
	 * Read once in initViews; true selects the device keyboard with the Add and Clear buttons,
	 * false selects the on-screen keypad.
	 */
	private boolean useDeviceKeyboard;
	/**
	 * Number of entries added since the last reset, used in the list labels and result captions.
	 */
	private int itemCount = 0;
	/**
	 * Number shown in numberLabel for the next entry, kept one above itemCount: after two entries
	 * itemCount is 2 and the label reads "R3 = ".
	 */
	private int itemIndex = 1;
	/**
	 * Drawable set on answerRow after each add; plainBackground is 0, which clears the row
	 * background on reset.
	 */
	private int highlightBackground;
	private int plainBackground;
	/**
	 * Running total in ohms for resistors, henries for inductors and microfarads for capacitors,
	 * where it is computed as 1 / reciprocalSum.
	 */
	private double totalValue = 0;
	/**
	 * Sum of 1/C over the capacitors entered, in 1/µF; only addCapacitor uses it.
	 */
	private double reciprocalSum = 0;
	private TableRow answerRow;
	/**
	 * Total expressed with an SI prefix for the answer row; for capacitors it is built from
	 * farads.
	 */
	private SiFullPrefix unitValue;
	private TableLayout keyboardLayout;
	private TextView seriesList;
	private TextView numberLabel;
	private TextView resultOne;
	private TextView resultKilo;
	private TextView resultMega;
	private TextView calculateHeader;
	private TextView answerName;
	private TextView answerValue;
	private TextView answerSymbol;
	private EditText valueInput;
	private ImageView seriesImage;
	private Spinner unitSpinner;
	private Button addButton;
	private Button clearButton;

	/**
	 * Adds one capacitor, rejecting empty or non-numeric text with a toast before any counter
	 * changes. Example: 10 and 10 at position 0 give reciprocalSum 0.1 + 0.1 = 0.2, so totalValue
	 * is 5, shown as 5 in microfarads, 5000 nF and 5000000 pF.
	 */
	private void addCapacitor() {
		String input = valueInput.getText().toString();
		if (input.equals("")) {
			Toast toast = Toast.makeText(getActivity().getApplicationContext(),
					enterCapacitorMessage, Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		try {
			// Parsed here only to validate; the same text is parsed again below, so the later
			// catch does not arise in this method.
			Double.parseDouble(input);
		} catch (NumberFormatException nfe) {
			Toast toast = Toast.makeText(getActivity().getApplicationContext(),
					enterCapacitorMessage, Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		// itemIndex is bumped before the label so the label names the next capacitor to enter.
		itemIndex++;
		numberLabel.setText("C" + itemIndex + " = ");
		itemCount++;
		try {
			seriesList.append("C" + itemCount + " =    " + input + " "
					+ unitSpinner.getSelectedItem() + "\n");
			valueInput.setText("");
			inputValue = Double.parseDouble(input);
			// Position 0 keeps the value as is, while positions 1 and 2 divide it by 1000 and
			// 1000000 to reach microfarads.
			if (unitSpinner.getSelectedItemPosition() == 0)
				capacitorScale = 1;
			if (unitSpinner.getSelectedItemPosition() == 1)
				capacitorScale = Math.pow(10, -3);
			if (unitSpinner.getSelectedItemPosition() == 2)
				capacitorScale = Math.pow(10, -6);
		} catch (NumberFormatException nfe) {
			inputValue = 0;
		}
		// An entry of 0 makes this Infinity rather than throwing, after which the total prints as
		// 0.
		inputValue = 1 / (inputValue * capacitorScale);
		reciprocalSum = inputValue + reciprocalSum;
		totalValue = 1 / reciprocalSum;
		resultText = decimalFormat.format(totalValue);
		resultOne.setText(itemCount + " " + capacitorsLabel + " =  "
				+ resultText + " " + microSymbol + "F");
		// totalValue is in microfarads, so multiplying by 1000 and 1000000 gives nanofarads and
		// picofarads.
		double nano = totalValue * Math.pow(10, 3);
		String nanoText = decimalFormat.format(nano);
		resultKilo.setText(" =  " + nanoText + " nF");
		double pico = totalValue * Math.pow(10, 6);
		String picoText = decimalFormat.format(pico);
		resultMega.setText(" =  " + picoText + " pF");
		// Scaled by 10^-6 to farads so the chosen prefix matches the real magnitude.
		unitValue = new SiFullPrefix(totalValue * Math.pow(10, -6));
		answerName.setText(itemCount + " " + capacitorsLabel + " =");
		answerValue.setText(unitValue.signedText());
		answerSymbol.setText(unitValue.getPrefix() + "F");
		highlightAnswer();
		return;
	}

	/**
	 * Clears every display and zeroes all running state, then resets the item label to the first
	 * item of whichever component is checked. Clear and every component switch both call it.
	 */
	private void resetCalculator() {
		seriesList.setText("");
		resultOne.setText("");
		resultKilo.setText("");
		resultMega.setText("");
		answerName.setText("");
		answerValue.setText("");
		answerSymbol.setText("");
		valueInput.setText("");
		unitSpinner.setSelection(0);
		itemCount = 0;
		itemIndex = 1;
		totalValue = 0;
		reciprocalSum = 0;
		if (resistorButton.isChecked())
			numberLabel.setText("R1 =");
		if (capacitorButton.isChecked())
			numberLabel.setText("C1 =");
		if (inductorButton.isChecked())
			numberLabel.setText("L1 =");
		// Removes the highlight that highlightAnswer set.
		answerRow.setBackgroundResource(plainBackground);
	}

	private void highlightAnswer() {
		answerRow.setBackgroundResource(highlightBackground);
	}

	/**
	 * Adds one inductor to a plain sum. Only empty text is refused up front; text that fails to
	 * parse is still listed and counted, and the catch makes it add zero. Example: 10 at position
	 * 1 adds 0.01 H, shown as 0.01 H, 10 mH and 10000 µH.
	 */
	private void addInductor() {
		String input = valueInput.getText().toString();
		if (input.equals("")) {
			Toast toast = Toast.makeText(getActivity().getApplicationContext(),
					enterInductorMessage, Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		itemIndex++;
		numberLabel.setText("L" + itemIndex + " = ");
		itemCount++;
		try {
			seriesList.append("L" + itemCount + " =    " + input + " "
					+ unitSpinner.getSelectedItem() + "\n");
			valueInput.setText("");
			inputValue = Double.parseDouble(input);
			// Positions 1 and 2 scale by 10^-3 and 10^-6 so totalValue stays in henries; when
			// parsing fails these lines are skipped and the last scale remains.
			if (unitSpinner.getSelectedItemPosition() == 0)
				inductorScale = 1;
			if (unitSpinner.getSelectedItemPosition() == 1)
				inductorScale = Math.pow(10, -3);
			if (unitSpinner.getSelectedItemPosition() == 2)
				inductorScale = Math.pow(10, -6);
		} catch (NumberFormatException nfe) {
			inputValue = 0;
		}
		totalValue = inputValue * inductorScale + totalValue;
		resultText = decimalFormat.format(totalValue);
		resultOne.setText(itemCount + " " + inductorsLabel + " =  " + resultText
				+ " H");
		// Henries times 1000 gives millihenries, and times 10^6 gives microhenries.
		double milli = totalValue * Math.pow(10, 3);
		String resultMilli = decimalFormat.format(milli);
		resultKilo.setText(" =  " + resultMilli + " mH");
		double micro = totalValue * Math.pow(10, 6);
		String resultMicro = decimalFormat.format(micro);
		resultMega.setText(" =  " + resultMicro + " " + microSymbol + "H");
		unitValue = new SiFullPrefix(totalValue);
		answerName.setText(itemCount + " " + inductorsLabel + " =");
		answerValue.setText(unitValue.signedText());
		answerSymbol.setText(unitValue.getPrefix() + "H");
		highlightAnswer();
		return;
	}

	/**
	 * Binds views, wires listeners and loads strings; every handler relies on the fields set here.
	 */
	private void initViews() {
		context = getActivity();

		SharedPreferences preferences = this.getActivity()
				.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
		// An absent preference counts as true, giving device-keyboard mode.
		useDeviceKeyboard = preferences.getBoolean("useDeviceKeyboard", true);

		RadioGroup group = (RadioGroup) rootView.findViewById(R.id.rgSeriesCalculate);
		group.setOnCheckedChangeListener(this);
		resistorButton = (RadioButton) rootView.findViewById(R.id.rbSeriesResistor);
		capacitorButton = (RadioButton) rootView.findViewById(R.id.rbSeriesCapacitor);
		inductorButton = (RadioButton) rootView.findViewById(R.id.rbSeriesInductor);

		seriesList = (TextView) rootView.findViewById(R.id.tvSeriesList);
		numberLabel = (TextView) rootView.findViewById(R.id.tvSeriesNumber);
		resultOne = (TextView) rootView.findViewById(R.id.tvSeriesResultOne);
		resultKilo = (TextView) rootView.findViewById(R.id.tvSeriesResultKilo);
		resultMega = (TextView) rootView.findViewById(R.id.tvSeriesResultMega);

		calculateHeader = (TextView) rootView.findViewById(R.id.tvSeriesCalculate);
		answerName = (TextView) rootView.findViewById(R.id.tvSeriesAnsName);
		answerValue = (TextView) rootView.findViewById(R.id.tvSeriesAnsValue);
		answerSymbol = (TextView) rootView.findViewById(R.id.tvSeriesAnsSymbol);

		seriesImage = (ImageView) rootView.findViewById(R.id.ivSeries);
		valueInput = (EditText) rootView.findViewById(R.id.etSeriesValue);
		// In keypad mode, touches on the field go to onTouch instead of opening the soft keyboard.
		if (useDeviceKeyboard == false)
			valueInput.setOnTouchListener(this);

		unitSpinner = (Spinner) rootView.findViewById(R.id.spSeriesSelect);

		seriesList.setTextColor(Color.WHITE);
		numberLabel.setTextColor(Color.WHITE);
		answerRow = (TableRow) rootView.findViewById(R.id.trAns);
		highlightBackground = R.drawable.apptheme_textfield_activated_holo_dark;
		plainBackground = 0;

		addButton = (Button) rootView.findViewById(R.id.bBasicAdd);
		clearButton = (Button) rootView.findViewById(R.id.bBasicClear);
		Button keyboardAddButton = (Button) rootView.findViewById(R.id.bNSKBAdd);
		Button keyboardClearButton = (Button) rootView.findViewById(R.id.bNSKBClear);
		Button zeroButton = (Button) rootView.findViewById(R.id.bNSKB0);
		Button oneButton = (Button) rootView.findViewById(R.id.bNSKB1);
		Button twoButton = (Button) rootView.findViewById(R.id.bNSKB2);
		Button threeButton = (Button) rootView.findViewById(R.id.bNSKB3);
		Button fourButton = (Button) rootView.findViewById(R.id.bNSKB4);
		Button fiveButton = (Button) rootView.findViewById(R.id.bNSKB5);
		Button sixButton = (Button) rootView.findViewById(R.id.bNSKB6);
		Button sevenButton = (Button) rootView.findViewById(R.id.bNSKB7);
		Button eightButton = (Button) rootView.findViewById(R.id.bNSKB8);
		Button nineButton = (Button) rootView.findViewById(R.id.bNSKB9);
		Button dotButton = (Button) rootView.findViewById(R.id.bNSKBDot);
		Button backButton = (Button) rootView.findViewById(R.id.bNSKBBack);
		addButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		keyboardAddButton.setOnClickListener(this);
		keyboardClearButton.setOnClickListener(this);
		zeroButton.setOnClickListener(this);
		oneButton.setOnClickListener(this);
		twoButton.setOnClickListener(this);
		threeButton.setOnClickListener(this);
		fourButton.setOnClickListener(this);
		fiveButton.setOnClickListener(this);
		sixButton.setOnClickListener(this);
		sevenButton.setOnClickListener(this);
		eightButton.setOnClickListener(this);
		nineButton.setOnClickListener(this);
		dotButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		ohmSymbol = getString(R.string.ohm_symbol);
		microSymbol = getString(R.string.micro_symbol);
		resistorsLabel = getString(R.string.resistors);
		capacitorsLabel = getString(R.string.capacitors);
		inductorsLabel = getString(R.string.inductors);
		calculateLabel = getString(R.string.calculate);
		resistorsInSeriesLabel = getString(R.string.resistors_in_series);
		capacitorsInSeriesLabel = getString(R.string.capacitors_in_series);
		inductorsInSeriesLabel = getString(R.string.inductors_in_series);
		enterResistorMessage = getString(R.string.enter_resistor_value);
		enterCapacitorMessage = getString(R.string.enter_capacitor_value);
		enterInductorMessage = getString(R.string.enter_inductor_value);
		// Prints at most nine fraction digits, drops trailing zeros and uses no grouping
		// separators.
		decimalFormat = new DecimalFormat("##.#########");

		keyboardLayout = (TableLayout) rootView
				.findViewById(R.id.numberSignedKeyboardCircuit);
		// The keypad stays hidden until a component is chosen and showControls calls
		// updateKeyboardVisibility.
		keyboardLayout.setVisibility(View.GONE);
	}

	/**
	 * Adds one resistor to a plain sum in ohms; as in addInductor, only empty text is refused
	 * before counting. Example: 470 at position 0 then 2.2 at position 1 gives 470 + 2200 = 2670,
	 * shown as 2670, 2.67 and 0.00267 with the ohm, kilo-ohm and mega-ohm suffixes.
	 */
	private void addResistor() {
		String input = valueInput.getText().toString();
		if (input.equals("")) {
			Toast toast = Toast.makeText(getActivity().getApplicationContext(),
					enterResistorMessage, Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		itemIndex++;
		numberLabel.setText("R" + itemIndex + " = ");
		itemCount++;
		try {
			seriesList.append("R" + itemCount + " =    " + input + " "
					+ unitSpinner.getSelectedItem() + "\n");
			valueInput.setText("");
			inputValue = Double.parseDouble(input);

			// Positions 1 and 2 multiply by 1000 and 1000000 to give ohms.
			if (unitSpinner.getSelectedItemPosition() == 0)
				resistorScale = 1;
			if (unitSpinner.getSelectedItemPosition() == 1)
				resistorScale = Math.pow(10, 3);
			if (unitSpinner.getSelectedItemPosition() == 2)
				resistorScale = Math.pow(10, 6);

		} catch (NumberFormatException nfe) {
			inputValue = 0;
		}
		totalValue = inputValue * resistorScale + totalValue;
		resultText = decimalFormat.format(totalValue);
		resultOne.setText(itemCount + " " + resistorsLabel + " =  "
				+ resultText + " " + ohmSymbol);
		// Dividing ohms by 10^3 and 10^6 gives the kilo and mega lines.
		double kilo = totalValue / Math.pow(10, 3);
		String resultKiloF = decimalFormat.format(kilo);
		resultKilo.setText(" =  " + resultKiloF + " k" + ohmSymbol);
		double mega = totalValue / Math.pow(10, 6);
		String resultMegaF = decimalFormat.format(mega);
		resultMega.setText(" =  " + resultMegaF + " M" + ohmSymbol);

		unitValue = new SiFullPrefix(totalValue);

		answerName.setText(itemCount + " " + resistorsLabel + " =");
		answerValue.setText(unitValue.signedText());
		answerSymbol.setText(unitValue.getPrefix() + ohmSymbol);
		highlightAnswer();
		return;
	}

	/**
	 * Makes the entry widgets visible and then applies the keyboard mode; each component choice
	 * calls it.
	 */
	private void showControls() {
		seriesList.setVisibility(View.VISIBLE);
		numberLabel.setVisibility(View.VISIBLE);
		resultOne.setVisibility(View.VISIBLE);
		resultKilo.setVisibility(View.VISIBLE);
		resultMega.setVisibility(View.VISIBLE);
		seriesImage.setVisibility(View.VISIBLE);
		valueInput.setVisibility(View.VISIBLE);
		unitSpinner.setVisibility(View.VISIBLE);
		updateKeyboardVisibility();
	}

	/**
	 * Shows exactly one input set: the keypad in keypad mode, or the Add and Clear buttons in
	 * device-keyboard mode.
	 */
	private void updateKeyboardVisibility() {
		if (useDeviceKeyboard == true) {
			keyboardLayout.setVisibility(View.GONE);
			addButton.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
		}
		if (useDeviceKeyboard == false) {
			keyboardLayout.setVisibility(View.VISIBLE);
			addButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case resets first, then installs that component's unit list, picture and first
		// label, and focuses the value field.
		switch (checkedId) {
		case R.id.rbSeriesResistor:
			calculateHeader.setText(calculateLabel + ": "
					+ resistorsInSeriesLabel);
			resetCalculator();
			showControls();
			ArrayAdapter<String> resistorAdapter = new ArrayAdapter<String>(context,
					R.layout.spinner_text_item, getResources().getStringArray(
							R.array.resistance_component_range));
			resistorAdapter.setDropDownViewResource(R.layout.spinner_list_item);
			unitSpinner.setAdapter(resistorAdapter);
			seriesImage.setImageResource(R.drawable.series_resistor);
			numberLabel.setText("R1 =");
			valueInput.requestFocus();
			break;
		case R.id.rbSeriesCapacitor:
			calculateHeader.setText(calculateLabel + ": "
					+ capacitorsInSeriesLabel);
			resetCalculator();
			showControls();
			ArrayAdapter<String> capacitorAdapter = new ArrayAdapter<String>(context,
					R.layout.spinner_text_item, getResources().getStringArray(
							R.array.capacitance_component_range));
			capacitorAdapter
					.setDropDownViewResource(R.layout.spinner_list_item);
			unitSpinner.setAdapter(capacitorAdapter);
			seriesImage.setImageResource(R.drawable.series_capacitor);
			numberLabel.setText("C1 =");
			valueInput.requestFocus();
			break;
		case R.id.rbSeriesInductor:
			calculateHeader.setText(calculateLabel + ": "
					+ inductorsInSeriesLabel);
			resetCalculator();
			showControls();
			ArrayAdapter<String> inductorAdapter = new ArrayAdapter<String>(context,
					R.layout.spinner_text_item, getResources().getStringArray(
							R.array.inductance_component_range));
			inductorAdapter.setDropDownViewResource(R.layout.spinner_list_item);
			unitSpinner.setAdapter(inductorAdapter);
			seriesImage.setImageResource(R.drawable.series_inductor);
			numberLabel.setText("L1 =");
			valueInput.requestFocus();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// In device-keyboard mode only the Add and Clear ids act, and the checked radio button
		// decides which add method runs.
		if (useDeviceKeyboard == true) {
			switch (v.getId()) {
			case R.id.bBasicAdd:
				if (resistorButton.isChecked())
					addResistor();
				if (capacitorButton.isChecked())
					addCapacitor();
				if (inductorButton.isChecked())
					addInductor();
				break;
			case R.id.bBasicClear:
				resetCalculator();
				break;
			}
		}

		if (useDeviceKeyboard == false) {
			try {
				// The cursor position is read before any text changes; Back deletes the character
				// just before it.
				int position = valueInput.getSelectionStart();
				String value = ((Button) v).getText().toString();
				Editable editable = valueInput.getText();
				String dot = ".";
				String numbers = "0123456789.";

				// A button whose text is a digit or the dot types that text at the end of the
				// field, but a dot is dropped if the field already holds one, so "3.1" followed by
				// a dot stays "3.1".
				if (numbers.contains(value)) {
					if (value.equals(dot) && editable.toString().contains(dot))
						value = "";
					else if (numbers.contains(value)) {
						valueInput.append(value);
					}
				}

				switch (v.getId()) {
				case R.id.bNSKBBack:
					if (editable != null && position > 0) {
						editable.delete(position - 1, position);
					}
					break;
				case R.id.bNSKBClear:
					resetCalculator();
					break;
				case R.id.bNSKBAdd:
					if (resistorButton.isChecked())
						addResistor();
					if (capacitorButton.isChecked())
						addCapacitor();
					if (inductorButton.isChecked())
						addInductor();
					break;
				}
			} catch (Exception e) {
				// Any exception thrown while handling the keypad, including one from an add
				// method, ends in this toast instead of propagating.
				Toast toast = Toast.makeText(context,
						getString(R.string.select_known_value),
						Toast.LENGTH_LONG);
				toast.show();
			}
		}
	}

	/**
	 * Lets the touch place focus while the input type is briefly TYPE_NULL so no soft keyboard
	 * opens, then restores the type and moves the cursor to the end, where keypad digits are
	 * appended. Returning true consumes the event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.performClick();
		int inType = valueInput.getInputType();
		valueInput.setInputType(InputType.TYPE_NULL);
		valueInput.onTouchEvent(event);
		valueInput.setInputType(inType);
		valueInput.requestFocus();
		valueInput.setSelection(valueInput.getText().length());
		return true;
	}

	/**
	 * initViews runs right after inflation because it looks up every view in rootView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.series_circuits, container, false);
		initViews();
		return rootView;
	}
}
