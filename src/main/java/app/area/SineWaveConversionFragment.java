/*
 * Converts a sine wave's voltage or current between peak, peak-to-peak, RMS and average values and
 * shows the result in an answer row. The user works through three radio groups in order: quantity,
 * then the known form, then the target form. onCheckedChanged reveals each stage and resets the
 * later ones, and only choosing a target shows the value entry. A calculate press in onClick picks
 * one conversion method from the checked buttons; that method scales the typed number by the
 * spinner's multiplier, applies the sine ratio and writes the label, value and symbol. A stored
 * preference chooses between the device keyboard, with its own calculate and clear buttons, and an
 * on-screen signed keypad that edits the entry directly.
 */
package app.area;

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

import prefix.SiPrefixMultiplier;
import units2.SiFullPrefix;

/**
 * Listens to all three radio groups, every button and, in keypad mode, touches on the entry, so
 * each handler tells its sources apart by group or view ID.
 */
public class SineWaveConversionFragment extends Fragment implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener, View.OnTouchListener {

	private View conversionView;

	/**
	 * Multipliers read from the spinner by the latest voltage or current conversion; each
	 * conversion overwrites one of them before using it.
	 */
	private double voltageFactor, currentFactor;
	/**
	 * Scratch values of the latest conversion: the parsed entry, the entry after the multiplier,
	 * and the converted result, all overwritten on each calculate press.
	 */
	private double inputValue = 0;
	private double scaledInput, resultValue;
	/**
	 * Label and unit symbol that the latest conversion wrote into the answer row.
	 */
	private String resultLabel;
	private String resultSymbol;
	/**
	 * Entry text read at the start of each keypad press and by each conversion; the sign key works
	 * on this copy instead of rereading the field.
	 */
	private String inputText;
	private String enterValueMessage;
	private int highlightChangedBackground; // Background used to highlight the answer row.
	private int plainBackground;
	/**
	 * Text of the checked known-form button, set when the from group changes. The to-group handler
	 * and the voltage result labels append it; the target buttons only become visible in the
	 * from-group cases, so a known form is picked first.
	 */
	private String selectedFrom;
	private String calculateLabel;
	private String selectionLabel;

	private RadioGroup calculateGroup;
	private RadioGroup fromGroup;
	private RadioGroup toGroup;

	private RadioButton voltageButton;
	private RadioButton currentButton;
	private RadioButton fromPeakButton;
	private RadioButton toPeakButton;
	private RadioButton fromPeakToPeakButton;
	private RadioButton toPeakToPeakButton;
	private RadioButton fromRmsButton;
	private RadioButton toRmsButton;
	private RadioButton fromAvgButton;
	private RadioButton toAvgButton;

	private TextView calculateView;
	private TextView selectionView;
	private TextView fromView;
	private TextView toView;
	private TextView enterValueView;
	private TextView ansNameView;
	private TextView ansValueView;
	private TextView ansSymbolView;
	private TextView knownView;

	private TableRow ansRow;

	/**
	 * Rebuilt from the spinner at every conversion, so a new prefix choice takes effect on the
	 * next calculate press.
	 */
	private SiPrefixMultiplier spinnerFactor;

	/**
	 * Built from each result; supplies the shown number and the prefix placed before the unit
	 * symbol.
	 */
	private SiFullPrefix ansFullPrefix;

	private Spinner valueSpinner;

	private EditText valueEntry;

	private Button calculateButton;
	private Button clearButton;

	/**
	 * On-screen keypad table, hidden when bound and kept hidden until a target form is chosen in
	 * keypad mode.
	 */
	private TableLayout signedKeyboard;

	/**
	 * Read once in bindViews; decides which branch of onClick answers presses and whether the
	 * entry gets the touch listener.
	 */
	private boolean useDeviceKeyboard;

	/**
	 * Activity captured in bindViews for the spinner adapters and toasts created later in the
	 * handlers.
	 */
	private Context context;

	/** Binds the views of the inflated layout, registers the listeners and loads the labels. */
	private void bindViews() {
		// Defaults to true, so without a stored preference the device keyboard and the layout's
		// basic calculate and clear buttons are used.
		SharedPreferences prefs = getActivity().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        useDeviceKeyboard = prefs.getBoolean("useDeviceKeyboard", true);
		// All three groups report to onCheckedChanged, which tells them apart by comparing its
		// group argument with these fields.
		calculateGroup = (RadioGroup) conversionView.findViewById(R.id.rgSineConCalculate);
		fromGroup = (RadioGroup) conversionView.findViewById(R.id.rgSineConFrom);
		toGroup = (RadioGroup) conversionView.findViewById(R.id.rgSineConTo);
		
		calculateGroup.setOnCheckedChangeListener(this);
		fromGroup.setOnCheckedChangeListener(this);
		toGroup.setOnCheckedChangeListener(this);

		voltageButton = (RadioButton) conversionView.findViewById(R.id.rbSineConVoltage);
		currentButton = (RadioButton) conversionView.findViewById(R.id.rbSineConCurrent);
		fromPeakButton = (RadioButton) conversionView.findViewById(R.id.rbSineConFromPeak);
		toPeakButton = (RadioButton) conversionView.findViewById(R.id.rbSineConToPeak);
		fromPeakToPeakButton = (RadioButton) conversionView.findViewById(R.id.rbSineConFromP2P);
		toPeakToPeakButton = (RadioButton) conversionView.findViewById(R.id.rbSineConToP2P);
		fromRmsButton = (RadioButton) conversionView.findViewById(R.id.rbSineConFromRms);
		toRmsButton = (RadioButton) conversionView.findViewById(R.id.rbSineConToRms);
		fromAvgButton = (RadioButton) conversionView.findViewById(R.id.rbSineConFromAvg);
		toAvgButton = (RadioButton) conversionView.findViewById(R.id.rbSineConToAvg);

		calculateView = (TextView) conversionView.findViewById(R.id.tvSineConCalculate);
		selectionView = (TextView) conversionView.findViewById(R.id.tvSineConSelection);
		fromView = (TextView) conversionView.findViewById(R.id.tvSineConFrom);
		toView = (TextView) conversionView.findViewById(R.id.tvSineConTo);
		enterValueView = (TextView) conversionView.findViewById(R.id.tvSineConEnterValue);
		ansNameView = (TextView) conversionView.findViewById(R.id.tvSineConAnsName);
		ansValueView = (TextView) conversionView.findViewById(R.id.tvSineConAnsValue);
		ansSymbolView = (TextView) conversionView.findViewById(R.id.tvSineConAnsSymbol);
		knownView = (TextView) conversionView.findViewById(R.id.tvSineConKnown);

		ansRow = (TableRow) conversionView.findViewById(R.id.trAns);

		highlightChangedBackground = R.drawable.apptheme_textfield_activated_holo_dark;
		// setBackgroundResource(0) removes the background rather than loading a resource. That is
		// what clears the answer highlight.
		plainBackground = 0;

		valueSpinner = (Spinner) conversionView.findViewById(R.id.spSineConKnown);

		valueEntry = (EditText) conversionView.findViewById(R.id.etSineConKnown);
		// Only in keypad mode does the entry get the touch listener that keeps the soft keyboard
		// from opening.
		if (!useDeviceKeyboard) valueEntry.setOnTouchListener(this);
		calculateButton = (Button) conversionView.findViewById(R.id.bBasicCalc);
		clearButton = (Button) conversionView.findViewById(R.id.bBasicClear);
		// These keypad buttons are held only in locals; once their listeners are set, onClick
		// recognises them by ID or by label text.
		Button singConCalculateButton = (Button) conversionView.findViewById(R.id.bNSKBCalc);
		Button singConClearButton = (Button) conversionView.findViewById(R.id.bNSKBClear);
		Button singConZeroButton = (Button) conversionView.findViewById(R.id.bNSKB0);
		Button singConOneButton = (Button) conversionView.findViewById(R.id.bNSKB1);
		Button singConTwoButton = (Button) conversionView.findViewById(R.id.bNSKB2);
		Button singConThreeButton = (Button) conversionView.findViewById(R.id.bNSKB3);
		Button singConFourButton = (Button) conversionView.findViewById(R.id.bNSKB4);
		Button singConFiveButton = (Button) conversionView.findViewById(R.id.bNSKB5);
		Button singConSixButton = (Button) conversionView.findViewById(R.id.bNSKB6);
		Button singConSevenButton = (Button) conversionView.findViewById(R.id.bNSKB7);
		Button singConEightButton = (Button) conversionView.findViewById(R.id.bNSKB8);
		Button singConNineButton = (Button) conversionView.findViewById(R.id.bNSKB9);
		Button singConDotButton = (Button) conversionView.findViewById(R.id.bNSKBDot);
		Button singConBackButton = (Button) conversionView.findViewById(R.id.bNSKBBack);
		Button singConSignButton = (Button) conversionView.findViewById(R.id.bNSKBSign);

		// Every button shares onClick: the device-keyboard branch answers only the two basic IDs,
		// while the keypad branch handles the keypad IDs and label texts.
		calculateButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		singConCalculateButton.setOnClickListener(this);
		singConClearButton.setOnClickListener(this);
		singConZeroButton.setOnClickListener(this);
		singConOneButton.setOnClickListener(this);
		singConTwoButton.setOnClickListener(this);
		singConThreeButton.setOnClickListener(this);
		singConFourButton.setOnClickListener(this);
		singConFiveButton.setOnClickListener(this);
		singConSixButton.setOnClickListener(this);
		singConSevenButton.setOnClickListener(this);
		singConEightButton.setOnClickListener(this);
		singConNineButton.setOnClickListener(this);
		singConDotButton.setOnClickListener(this);
		singConBackButton.setOnClickListener(this);
		singConSignButton.setOnClickListener(this);
		context = getActivity();
		// Labels are fetched once here and joined with button text in onCheckedChanged.
		calculateLabel = getString(R.string.calculate);
        selectionLabel = getString(R.string.selection);
        enterValueMessage = getString(R.string.enter_value);

		signedKeyboard = (TableLayout) conversionView.findViewById(R.id.numberSignedKeyboard);
		// Hidden at start; the keypad appears only through updateKeypadVisibility after a target
		// form is chosen.
		signedKeyboard.setVisibility(View.GONE);
	}

	// Shows or hides the correct keypad views.
	private void updateKeypadVisibility() {
		// Exactly one branch runs: device mode shows the basic calculate and clear buttons, keypad
		// mode shows the keypad table and hides those two.
		if (useDeviceKeyboard) {
			signedKeyboard.setVisibility(View.GONE);
			calculateButton.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
		}
		if (!useDeviceKeyboard) {
			signedKeyboard.setVisibility(View.VISIBLE);
			calculateButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
		}
	}

	/** Called when a radio button has been selected. Switch
	 * statement switches on the view ID, not the value. */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reads the group's checked ID rather than checkedId; after a clearCheck it is -1, which
		// each of the three guards below skips.
		int selectedId = group.getCheckedRadioButtonId();
		RadioButton radioButton = null;
		if (selectedId != -1 && group.equals(calculateGroup)) { // Prevents null radio button ID present.
			// The checked button is looked up in the whole layout so its label can be copied into
			// the heading.
			radioButton = (RadioButton) conversionView.findViewById(selectedId);
			String calculate = radioButton.getText().toString();
			calculateView.setText(calculateLabel + ": " + calculate);
		}
		if (selectedId != -1 && group.equals(fromGroup)) { // Prevents null radio button ID present.
			radioButton = (RadioButton) conversionView.findViewById(selectedId);
			// The trailing dash waits for the target, which the to-group branch adds in place of
			// it.
			selectedFrom = radioButton.getText().toString();
			selectionView.setText(selectionLabel + ": " + selectedFrom + " -");
		}
		if (selectedId != -1 && group.equals(toGroup)) { // Prevents null radio button ID present.
			radioButton = (RadioButton) conversionView.findViewById(selectedId);
			String to = radioButton.getText().toString();
			selectionView.setText(selectionLabel + ": " + selectedFrom + " - " + to);
			knownView.setText(selectedFrom + " =");
			// Choosing a target is the last stage, so only here are the entry, spinner and input
			// buttons shown.
			showValueEntry();
		}
		ArrayAdapter<String> spinnerAdapter;
		// Second pass on the ID of the button that changed; to-group IDs match no case, so a
		// target choice ends after the block above.
		switch (checkedId) {
			// Relabels all eight form buttons with volt symbols and loads the volt range into the
			// spinner. The adapter is set before showSelectionStage because its clearValues call
			// selects spinner position 8 on the new adapter.
			case R.id.rbSineConVoltage:
				fromPeakButton.setText("Vpk");
				fromPeakToPeakButton.setText("Vpk-pk");
				fromRmsButton.setText("Vrms");
				fromAvgButton.setText("Vavg");
				toPeakButton.setText("Vpk");
				toPeakToPeakButton.setText("Vpk-pk");
				toRmsButton.setText("Vrms");
				toAvgButton.setText("Vavg");
				spinnerAdapter = new ArrayAdapter<String>(context,R.layout.spinner_text_item,
						getResources().getStringArray(R.array.volt_range));
				spinnerAdapter.setDropDownViewResource(R.layout.spinner_list_item);
				valueSpinner.setAdapter(spinnerAdapter);
				showSelectionStage();
				break;
			// Same as the voltage case with ampere symbols and the current range array.
			case R.id.rbSineConCurrent:
				fromPeakButton.setText("Ipk");
				fromPeakToPeakButton.setText("Ipk-pk");
				fromRmsButton.setText("Irms");
				fromAvgButton.setText("Iavg");
				toPeakButton.setText("Ipk");
				toPeakToPeakButton.setText("Ipk-pk");
				toRmsButton.setText("Irms");
				toAvgButton.setText("Iavg");
				spinnerAdapter = new ArrayAdapter<String>(context,
						R.layout.spinner_text_item,
						getResources().getStringArray(
								R.array.current_range));
				spinnerAdapter.setDropDownViewResource(R.layout.spinner_list_item);
				valueSpinner.setAdapter(spinnerAdapter);
				showSelectionStage();
				break;
			case R.id.rbSineConFromPeak:
				// The target matching the known form is made INVISIBLE, not GONE, so a same-form
				// conversion cannot be chosen while the other buttons keep their places.
				toPeakButton.setVisibility(View.INVISIBLE);
				toPeakToPeakButton.setVisibility(View.VISIBLE);
				toRmsButton.setVisibility(View.VISIBLE);
				toAvgButton.setVisibility(View.VISIBLE);
				// Picking a new known form also drops any earlier target and answer.
				showTargetStage();
				break;
			case R.id.rbSineConFromP2P:
				toPeakButton.setVisibility(View.VISIBLE);
				toPeakToPeakButton.setVisibility(View.INVISIBLE);
				toRmsButton.setVisibility(View.VISIBLE);
				toAvgButton.setVisibility(View.VISIBLE);
				showTargetStage();
				break;
			case R.id.rbSineConFromRms:
				toPeakButton.setVisibility(View.VISIBLE);
				toPeakToPeakButton.setVisibility(View.VISIBLE);
				toRmsButton.setVisibility(View.INVISIBLE);
				toAvgButton.setVisibility(View.VISIBLE);
				showTargetStage();
				break;
			case R.id.rbSineConFromAvg:
				toPeakButton.setVisibility(View.VISIBLE);
				toPeakToPeakButton.setVisibility(View.VISIBLE);
				toRmsButton.setVisibility(View.VISIBLE);
				toAvgButton.setVisibility(View.INVISIBLE);
				showTargetStage();
				break;
		}
	}

	/**
	 * Resets the screen after the quantity changes: known forms shown, targets, entry and input
	 * buttons hidden, answer cleared, and both later groups unchecked.
	 */
	private void showSelectionStage() {
		selectionView.setVisibility(View.VISIBLE);
		selectionView.setText(selectionLabel + ":");
		fromView.setVisibility(View.VISIBLE);
		toView.setVisibility(View.INVISIBLE);
		fromPeakButton.setVisibility(View.VISIBLE);
		fromPeakToPeakButton.setVisibility(View.VISIBLE);
		fromRmsButton.setVisibility(View.VISIBLE);
		fromAvgButton.setVisibility(View.VISIBLE);
		toPeakButton.setVisibility(View.INVISIBLE);
		toPeakToPeakButton.setVisibility(View.INVISIBLE);
		toRmsButton.setVisibility(View.INVISIBLE);
		toAvgButton.setVisibility(View.INVISIBLE);
		enterValueView.setVisibility(View.GONE);
		knownView.setVisibility(View.GONE);
		valueEntry.setVisibility(View.GONE);
		valueSpinner.setVisibility(View.GONE);
		hideKeypadButtons();
		clearValues();
		// The listener is removed while clearCheck runs so the change it causes does not re-enter
		// the stage logic, then put back for the next user choice.
		toGroup.setOnCheckedChangeListener(null);
		toGroup.clearCheck();
		toGroup.setOnCheckedChangeListener(this);
		// The from group is cleared too, though selectedFrom keeps its old text until a new known
		// form is checked.
		fromGroup.setOnCheckedChangeListener(null);
		fromGroup.clearCheck();
		fromGroup.setOnCheckedChangeListener(this);
	}

	/** Shows the known value entry and clears the previous answer. */
	private void showValueEntry() {
		knownView.setVisibility(View.VISIBLE);
		enterValueView.setVisibility(View.VISIBLE);
		valueEntry.setVisibility(View.VISIBLE);
		valueSpinner.setVisibility(View.VISIBLE);
		// Focus goes to the entry so the cursor is in the field for typing or keypad presses.
		valueEntry.requestFocus();
		// The preference then decides whether the keypad or the basic buttons appear.
		updateKeypadVisibility();
		ansNameView.setText("");
		ansValueView.setText("");
		ansSymbolView.setText("");
		ansRow.setBackgroundResource(plainBackground); // Clear previous selection
	}

	/**
	 * Empties the entry and answer views, removes the highlight and moves the spinner to position
	 * 8 of its array; runs on clear presses and on every stage reset.
	 */
	private void clearValues() {
		valueEntry.setText("");
		ansValueView.setText("");
		ansSymbolView.setText("");
		ansNameView.setText("");
		ansRow.setBackgroundResource(plainBackground); // Clear previous selection
		valueSpinner.setSelection(8);
	}

	/**
	 * Runs when the known form changes: shows the target heading, hides entry and input buttons,
	 * clears the answer and unchecks any old target while the quantity and known form stay
	 * checked.
	 */
	private void showTargetStage() {
		toView.setVisibility(View.VISIBLE);
		enterValueView.setVisibility(View.GONE);
		knownView.setVisibility(View.GONE);
		valueEntry.setVisibility(View.GONE);
		valueSpinner.setVisibility(View.GONE);
		hideKeypadButtons();
		clearValues();
		toGroup.setOnCheckedChangeListener(null);
		toGroup.clearCheck();
		toGroup.setOnCheckedChangeListener(this);
	}

	/** Set / update the background of the result answer. */
	private void highlightResultRow() {
		// Each conversion calls this last, so only a finished result is highlighted; clearValues
		// and showValueEntry reset it.
		ansRow.setBackgroundResource(highlightChangedBackground);
	}

	/** Hides the on-screen keypad and the calculate and clear buttons. */
	private void hideKeypadButtons() {
		// Hides both input sets whatever the mode; updateKeypadVisibility brings the right one
		// back once a target is chosen.
		signedKeyboard.setVisibility(View.GONE);
		calculateButton.setVisibility(View.GONE);
		clearButton.setVisibility(View.GONE);
	}

	/** Called when a keypad, calculate or clear button has been pressed.
	 * Switch statement has been switched on the ID and not the text value. */
	@Override
	public void onClick(View inputView) {
		// In device-keyboard mode only the two basic button IDs do anything, since typing goes
		// through the soft keyboard.
		if (useDeviceKeyboard) {
			switch (inputView.getId()) {
				case R.id.bBasicCalc:
					// Each test pairs one known form with one target. Each group allows one
					// checked button, so at most one pair matches, and the checked quantity then
					// picks the voltage or current method. If nothing matches, for example with no
					// target checked, the press does nothing.
					if (fromPeakButton.isChecked() && toPeakToPeakButton.isChecked()) {
						if (voltageButton.isChecked()) convertVoltagePeakToP2p();
						if (currentButton.isChecked()) convertCurrentPeakToP2p();
					}
					if (fromPeakButton.isChecked() && toRmsButton.isChecked()) {
						if (voltageButton.isChecked()) convertVoltagePeakToRms();
						if (currentButton.isChecked()) convertCurrentPeakToRms();
					}
					if (fromPeakButton.isChecked() && toAvgButton.isChecked()) {
						if (voltageButton.isChecked()) convertVoltagePeakToAvg();
						if (currentButton.isChecked()) convertCurrentPeakToAvg();
					}
					if (fromPeakToPeakButton.isChecked() && toPeakButton.isChecked()) {
						if (voltageButton.isChecked()) convertVoltageP2pToPeak();
						if (currentButton.isChecked()) convertCurrentP2pToPeak();
					}
					if (fromPeakToPeakButton.isChecked() && toRmsButton.isChecked()) {
						if (voltageButton.isChecked()) convertVoltageP2pToRms();
						if (currentButton.isChecked()) convertCurrentP2pToRms();
					}
					if (fromPeakToPeakButton.isChecked() && toAvgButton.isChecked()) {
						if (voltageButton.isChecked()) convertVoltageP2pToAvg();
						if (currentButton.isChecked()) convertCurrentP2pToAvg();
					}
					if (fromRmsButton.isChecked() && toPeakButton.isChecked()) {
						if (voltageButton.isChecked()) convertVoltageRmsToPeak();
						if (currentButton.isChecked()) convertCurrentRmsToPeak();
					}
					if (fromRmsButton.isChecked() && toPeakToPeakButton.isChecked()) {
						if (voltageButton.isChecked()) convertVoltageRmsToP2p();
						if (currentButton.isChecked()) convertCurrentRmsToP2p();
					}
					if (fromRmsButton.isChecked() && toAvgButton.isChecked()) {
						if (voltageButton.isChecked()) convertVoltageRmsToAvg();
						if (currentButton.isChecked()) convertCurrentRmsToAvg();
					}
					if (fromAvgButton.isChecked() && toPeakButton.isChecked()) {
						if (voltageButton.isChecked()) convertVoltageAvgToPeak();
						if (currentButton.isChecked()) convertCurrentAvgToPeak();
					}
					if (fromAvgButton.isChecked() && toPeakToPeakButton.isChecked()) {
						if (voltageButton.isChecked()) convertVoltageAvgToP2p();
						if (currentButton.isChecked()) convertCurrentAvgToP2p();
					}
					if (fromAvgButton.isChecked() && toRmsButton.isChecked()) {
						if (voltageButton.isChecked()) convertVoltageAvgToRms();
						if (currentButton.isChecked()) convertCurrentAvgToRms();
					}
					break;
				case R.id.bBasicClear:
					clearValues();
					break;
			}
		}
		// In keypad mode every press comes through here, and the entry's state is read before
		// anything changes it.
		if (!useDeviceKeyboard) {
			try {
				// Cursor position before the press; only backspace uses it.
				int currentPosition = valueEntry.getSelectionStart();
				// The cast holds because only Buttons are registered for clicks; their label text
				// then separates digit and dot keys from the rest.
				String text = ((Button) inputView).getText().toString();
				inputText = valueEntry.getText().toString();
				Editable valueEntryText = valueEntry.getText();
				if ("0123456789.".contains(text)) {
					// A second dot is refused with a short toast, so keypad input keeps at most
					// one decimal point: with '1.5' in the field, pressing '.' leaves it
					// unchanged.
					if (text.equals(".") && valueEntryText.toString().contains(".")) {
						String message = "'.'";
						Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
					} else if ("0123456789.".contains(text)) {
						// Digits and the dot are appended at the end of the text, not at the
						// cursor.
						valueEntry.append(text);
					}
				}
				// Calculate, clear, sign and backspace are handled by ID; digit and dot presses
				// reach the default case after being appended above.
				switch (inputView.getId()) {
					// Same pair dispatch as the device-keyboard branch, keyed to the keypad's
					// calculate ID.
					case R.id.bNSKBCalc:
						if (fromPeakButton.isChecked() && toPeakToPeakButton.isChecked()) {
							if (voltageButton.isChecked()) convertVoltagePeakToP2p();
							if (currentButton.isChecked()) convertCurrentPeakToP2p();
						}
						if (fromPeakButton.isChecked() && toRmsButton.isChecked()) {
							if (voltageButton.isChecked()) convertVoltagePeakToRms();
							if (currentButton.isChecked()) convertCurrentPeakToRms();
						}
						if (fromPeakButton.isChecked() && toAvgButton.isChecked()) {
							if (voltageButton.isChecked()) convertVoltagePeakToAvg();
							if (currentButton.isChecked()) convertCurrentPeakToAvg();
						}
						if (fromPeakToPeakButton.isChecked() && toPeakButton.isChecked()) {
							if (voltageButton.isChecked()) convertVoltageP2pToPeak();
							if (currentButton.isChecked()) convertCurrentP2pToPeak();
						}
						if (fromPeakToPeakButton.isChecked() && toRmsButton.isChecked()) {
							if (voltageButton.isChecked()) convertVoltageP2pToRms();
							if (currentButton.isChecked()) convertCurrentP2pToRms();
						}
						if (fromPeakToPeakButton.isChecked() && toAvgButton.isChecked()) {
							if (voltageButton.isChecked()) convertVoltageP2pToAvg();
							if (currentButton.isChecked()) convertCurrentP2pToAvg();
						}
						if (fromRmsButton.isChecked() && toPeakButton.isChecked()) {
							if (voltageButton.isChecked()) convertVoltageRmsToPeak();
							if (currentButton.isChecked()) convertCurrentRmsToPeak();
						}
						if (fromRmsButton.isChecked() && toPeakToPeakButton.isChecked()) {
							if (voltageButton.isChecked()) convertVoltageRmsToP2p();
							if (currentButton.isChecked()) convertCurrentRmsToP2p();
						}
						if (fromRmsButton.isChecked() && toAvgButton.isChecked()) {
							if (voltageButton.isChecked()) convertVoltageRmsToAvg();
							if (currentButton.isChecked()) convertCurrentRmsToAvg();
						}
						if (fromAvgButton.isChecked() && toPeakButton.isChecked()) {
							if (voltageButton.isChecked()) convertVoltageAvgToPeak();
							if (currentButton.isChecked()) convertCurrentAvgToPeak();
						}
						if (fromAvgButton.isChecked() && toPeakToPeakButton.isChecked()) {
							if (voltageButton.isChecked()) convertVoltageAvgToP2p();
							if (currentButton.isChecked()) convertCurrentAvgToP2p();
						}
						if (fromAvgButton.isChecked() && toRmsButton.isChecked()) {
							if (voltageButton.isChecked()) convertVoltageAvgToRms();
							if (currentButton.isChecked()) convertCurrentAvgToRms();
						}
						break;
					case R.id.bNSKBClear:
						clearValues();
						break;
					case R.id.bNSKBSign:
						// Uses inputText read at the start of this press; the sign key adds no
						// text, so it still matches the field.
						int signOptionValueEntryLength = inputText.length();
						if (signOptionValueEntryLength > 0) {
							try {
								if (!inputText.equals("0")) { // '0' on its own
									// Toggles a leading minus: '-2.5' becomes '2.5' and '2.5'
									// becomes '-2.5'; an empty entry is skipped by the length
									// test.
									if (inputText.charAt(0) == '-') {
										valueEntry.setText(inputText.subSequence(1,signOptionValueEntryLength));
									} else {
										valueEntry.setText("-" + inputText);
									}
									// setText replaces the content, so the cursor is moved back to
									// the end.
									valueEntry.setSelection(valueEntry.length());
								}
							} catch (IndexOutOfBoundsException e) {
								String message = "Error";
								Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
							}
						}
						break;
					case R.id.bNSKBBack:
						// Deletes the one character before the cursor: in '12.5' with the cursor
						// at 3 it removes '.', leaving '125'; at position 0 nothing happens.
						if (valueEntryText != null && currentPosition > 0) {
							valueEntryText.delete(currentPosition - 1, currentPosition);
						}
						break;
					default:
						break;
				}
			} catch (Exception e) {
				// Any other exception raised while handling a keypad press ends here with the
				// select-known-value message.
				String errorMessage = getString(R.string.select_known_value);
				Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
			}
		}
	}

	// Current conversions from peak.
	private void convertCurrentPeakToAvg() {
		// Every conversion follows one path: multiplier from the spinner, parse the entry, scale,
		// apply the sine ratio, then fill label, value and prefixed symbol and highlight the row.
		// Peak to average is 2/π: 10 A peak gives about 6.366 A average.
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			currentFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			// An empty or non-numeric entry such as '-' or '.' throws NumberFormatException here,
			// before any view changes, so the previous answer stays and a toast asks for a value.
			inputValue = Double.parseDouble(inputText);
			// The multiplier is applied before the ratio, so the result is in base units: 5 with a
			// multiplier of 0.001 becomes 0.005 before converting.
			scaledInput = inputValue * currentFactor;
			resultValue = 2 * scaledInput / Math.PI;
			// The base-unit result goes to SiFullPrefix, which supplies both the shown number and
			// the prefix put before the unit symbol.
			ansFullPrefix = new SiFullPrefix(resultValue);
			// Current labels use fixed unit text; the voltage methods append selectedFrom instead.
			resultLabel = inputText + " Apk =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Aavg";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	private void convertCurrentPeakToRms() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			currentFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * currentFactor;
			// Peak to RMS divides by √2: 10 A peak gives about 7.071 A RMS.
			resultValue = scaledInput / Math.sqrt(2);
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " Apk =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Arms";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	private void convertCurrentPeakToP2p() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			currentFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * currentFactor;
			// Peak-to-peak is twice peak: 3 A peak gives 6 A peak-to-peak.
			resultValue = scaledInput * 2;
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " Apk =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Apk-pk";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	// Current conversions from peak-to-peak.
	private void convertCurrentP2pToPeak() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			currentFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * currentFactor;
			// Peak is half of peak-to-peak: 6 A peak-to-peak gives 3 A peak.
			resultValue = scaledInput / 2;
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " Apk-pk =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Apk";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	private void convertCurrentP2pToRms() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			currentFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * currentFactor;
			// √8 equals 2√2, halving and the RMS step combined: 20 A peak-to-peak gives about
			// 7.071 A RMS.
			resultValue = scaledInput / Math.sqrt(8);
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " Apk-pk =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Arms";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	private void convertCurrentP2pToAvg() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			currentFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * currentFactor;
			// Halving followed by 2/π leaves 1/π: 20 A peak-to-peak gives about 6.366 A average.
			resultValue = scaledInput / Math.PI;
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " Apk-pk =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Aavg";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	// Current conversions from average.
	private void convertCurrentAvgToPeak() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			currentFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * currentFactor;
			// Inverse of the 2/π ratio: 6.366 A average gives about 10 A peak.
			resultValue = scaledInput * Math.PI / 2;
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " Aavg =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Apk";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	private void convertCurrentAvgToP2p() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			currentFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * currentFactor;
			// π is π/2 doubled: 6.366 A average gives about 20 A peak-to-peak.
			resultValue = scaledInput * Math.PI;
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " Aavg =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Apk-pk";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	private void convertCurrentAvgToRms() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			currentFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * currentFactor;
			// π/√8 is π/2 followed by 1/√2: 6.366 A average gives about 7.071 A RMS.
			resultValue = scaledInput * Math.PI / Math.sqrt(8);
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " Aavg =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Arms";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	// Current conversions from RMS.
	private void convertCurrentRmsToPeak() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			currentFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * currentFactor;
			// Inverse of the RMS step: 7.071 A RMS gives about 10 A peak.
			resultValue = scaledInput * Math.sqrt(2);
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " Arms =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Apk";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	private void convertCurrentRmsToP2p() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			currentFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * currentFactor;
			// √8 is √2 then doubling: 7.071 A RMS gives about 20 A peak-to-peak.
			resultValue = scaledInput * Math.sqrt(8);
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " Arms =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Apk-pk";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	private void convertCurrentRmsToAvg() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			currentFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * currentFactor;
			// √8/π reverses the average-to-RMS ratio: 7.071 A RMS gives about 6.366 A average.
			resultValue = scaledInput * Math.sqrt(8) / Math.PI;
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " Arms =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Aavg";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	// Voltage conversions from peak.
	private void convertVoltagePeakToAvg() {
		// Voltage methods match the current ones step for step, except that the factor lands in
		// voltageFactor and the label repeats the known-form text from selectedFrom.
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			voltageFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * voltageFactor;
			// 2/π again: 230 V peak gives about 146.4 V average.
			resultValue = 2 * scaledInput / Math.PI;
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " " + selectedFrom + " =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Vavg";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	private void convertVoltagePeakToRms() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			voltageFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * voltageFactor;
			// Divide by √2: 325 V peak gives about 229.8 V RMS.
			resultValue = scaledInput / Math.sqrt(2);
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " " + selectedFrom + " =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Vrms";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	/** Calculate peak and convert to peak to peak. */
	private void convertVoltagePeakToP2p() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			voltageFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * voltageFactor;
			// Doubling: 12 V peak gives 24 V peak-to-peak.
			resultValue = scaledInput * 2;
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " " + selectedFrom + " =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Vpk-pk";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	// Voltage conversions from peak-to-peak.
	private void convertVoltageP2pToPeak() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			voltageFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * voltageFactor;
			// Halving: 24 V peak-to-peak gives 12 V peak.
			resultValue = scaledInput / 2;
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " " + selectedFrom + " =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Vpk";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	private void convertVoltageP2pToRms() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			voltageFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * voltageFactor;
			// Divide by √8: 650 V peak-to-peak gives about 229.8 V RMS.
			resultValue = scaledInput / Math.sqrt(8);
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " " + selectedFrom + " =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Vrms";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	private void convertVoltageP2pToAvg() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			voltageFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * voltageFactor;
			// Divide by π: 24 V peak-to-peak gives about 7.639 V average.
			resultValue = scaledInput / Math.PI;
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " " + selectedFrom + " =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Vavg";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	// RMS selected options.
	private void convertVoltageRmsToPeak() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			voltageFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * voltageFactor;
			// Multiply by √2: 230 V RMS gives about 325.3 V peak.
			resultValue = scaledInput * Math.sqrt(2);
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " " + selectedFrom + " =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Vpk";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	private void convertVoltageRmsToP2p() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			voltageFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * voltageFactor;
			// Multiply by √8: 230 V RMS gives about 650.5 V peak-to-peak.
			resultValue = scaledInput * Math.sqrt(8);
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " " + selectedFrom + " =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Vpk-pk";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	private void convertVoltageRmsToAvg() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			voltageFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * voltageFactor;
			// √8/π: 230 V RMS gives about 207.1 V average.
			resultValue = scaledInput * Math.sqrt(8) / Math.PI;
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " " + selectedFrom + " =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Vavg";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	// From average options.
	private void convertVoltageAvgToPeak() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			voltageFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * voltageFactor;
			// π/2: 10 V average gives about 15.71 V peak.
			resultValue = scaledInput * Math.PI / 2;
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " " + selectedFrom + " =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Vpk";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	private void convertVoltageAvgToP2p() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			voltageFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * voltageFactor;
			// π: 10 V average gives about 31.42 V peak-to-peak.
			resultValue = scaledInput * Math.PI;
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " " + selectedFrom + " =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Vpk-pk";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	private void convertVoltageAvgToRms() {
		try {
			spinnerFactor = new SiPrefixMultiplier(valueSpinner);
			voltageFactor = spinnerFactor.getMultiplier();
			inputText = valueEntry.getText().toString();
			inputValue = Double.parseDouble(inputText);
			scaledInput = inputValue * voltageFactor;
			// π/√8: 10 V average gives about 11.11 V RMS.
			resultValue = scaledInput * Math.PI / Math.sqrt(8);
			ansFullPrefix = new SiFullPrefix(resultValue);
			resultLabel = inputText + " " + selectedFrom + " =";
			ansNameView.setText(resultLabel);
			ansValueView.setText(ansFullPrefix.signedText());
			resultSymbol = ansFullPrefix.getPrefix() + "Vrms";
			ansSymbolView.setText(resultSymbol);
			highlightResultRow();
		} catch (NumberFormatException e) {
			Toast.makeText(context, enterValueMessage, Toast.LENGTH_LONG).show();
		}
	}

	/** Keeps the device keyboard closed on touch and moves the cursor to the end. */
	@Override
	public boolean onTouch(View inputView, MotionEvent event) {
		// The input type is saved, set to TYPE_NULL while the touch is forwarded so the field
		// takes focus and places its cursor without raising the soft keyboard, then restored.
		int inType = valueEntry.getInputType();
		valueEntry.setInputType(InputType.TYPE_NULL);
		valueEntry.onTouchEvent(event);
		valueEntry.setInputType(inType);
		valueEntry.requestFocus();
		// The cursor is forced to the end, matching the keypad, which always appends there.
		valueEntry.setSelection(valueEntry.getText().length());
		// Returning true consumes the event, so the default touch handling does not run a second
		// time.
		return true;
	}

	/**
	 * Inflates without attaching to the container, since the fragment's returned view is added by
	 * the framework; bindViews must follow because every field it sets is looked up in
	 * conversionView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		conversionView = inflater.inflate(R.layout.sine_wave_conversion, container, false);
		bindViews();
		return conversionView;
	}
}
