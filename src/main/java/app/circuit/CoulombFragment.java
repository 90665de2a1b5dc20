/*
 * Runs a Coulomb's-law calculator screen that solves for whichever quantity the user marks
 * unknown: force F = k·q1·q2/r², charge q = F·r²/(k·q), or distance r = √(k·q1·q2/F). onCreateView
 * inflates the layout and bindViews wires the views, unit spinners and listeners. Choosing a mode
 * clears the inputs and shows only the fields that mode needs. Calculate clicks turn each entry
 * into SI units with its spinner's multiplier and write the formatted result into the result row.
 * When the stored preference turns off the device keyboard, an on-screen keypad edits whichever
 * field has focus, and touches on the fields are handled so the soft keyboard stays closed.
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
import units2.SiMidPrefix;

public class CoulombFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
		View.OnTouchListener
{
	/**
	 * Set in onCreateView before bindViews runs, because every findViewById lookup goes through
	 * it.
	 */
	private View rootView;

	private Context viewContext;

	private TextView calcTitleView, forceCaptionView, ch1CaptionView, ch2CaptionView, knownChargeCaptionView,
			distanceCaptionView, resultNameView, resultValueView, resultSymbolView, enterValuesView;

	private RadioButton forceRadio, chargeRadio, distanceRadio;
	private EditText etForce, etCh1, etCh2, etChKnown, etDistance;
	private Spinner spinnerForceUnit, spinnerCh1Unit, spinnerCh2Unit, spinnerChKnownUnit, spinnerDistanceUnit;

	/**
	 * Rebuilt from each spinner in turn inside the calculate methods, so it only holds the
	 * multiplier of the last spinner read.
	 */
	private SiPrefixMultiplier unitScaleHelper;

	/**
	 * Inputs already scaled to SI units, overwritten on every calculation; clearFields empties the
	 * text boxes but leaves these numbers as they were.
	 */
	private double forceValue, ch1Value, ch2Value, distanceValue, ch1Scale, ch2Scale, forceScale, distanceScale;

	private double resultValue;

	private SiFullPrefix scientificResult;

	/**
	 * Coulomb's constant k in N·m²/C², shared by all three formulas.
	 */
	private double coulombConstant = 8.987551787368176E09;

	private TableRow resultRow;

	/**
	 * Drawable resource id that highlightResult puts behind the result row.
	 */
	private int highlightColor;
	/**
	 * Resource id 0 makes setBackgroundResource remove the row's background, which is how
	 * clearFields removes the highlight.
	 */
	private int plainBackground;

	private Button basicCalcButton, basicClearButton;

	private TableLayout numberKeyboardLayout;

	private boolean useDeviceKeyboard;

	private String calculateLabel, forceOnChargesLabel, chargeUnknownLabel, distanceBetweenLabel,
			enterAllFieldsMessage;

	/**
	 * The input the keypad edits, found again on every keypad click; it stays null until some
	 * field has had focus.
	 */
	private EditText focusedField;

	/**
	 * Solves q = F·r²/(k·q_known). Example: F = 8.987551787 N, r = 1 m and a known charge of 1 C
	 * give q = 1e-9 C.
	 */
	private void calculateCharge()
	{
		// Must run before distanceValue is computed, because distanceScale is only refreshed here
		// and keeps whatever the last call left (0.0 before any call).
		updateDistanceScale();

		try
		{
			unitScaleHelper = new SiPrefixMultiplier(spinnerForceUnit);
			forceScale = unitScaleHelper.getMultiplier();

			unitScaleHelper = new SiPrefixMultiplier(spinnerChKnownUnit);
			double chargeScale = unitScaleHelper.getMultiplier();

			// An empty or non-numeric entry such as "" or "-" throws NumberFormatException, which
			// skips the result update and shows the toast below.
			forceValue = Double.parseDouble(etForce.getText().toString()) * forceScale;

			double knownChargeValue = Double.parseDouble(etChKnown.getText().toString()) * chargeScale;
			distanceValue = Double.parseDouble(etDistance.getText().toString()) * distanceScale;

			// This is double arithmetic, so a known charge of 0 gives Infinity or NaN instead of
			// an exception.
			resultValue = (forceValue * Math.pow(distanceValue, 2)) / (coulombConstant * knownChargeValue);
			scientificResult = new SiFullPrefix(resultValue);

			resultNameView.setText("q =");
			resultValueView.setText(scientificResult.signedText());
			resultSymbolView.setText(scientificResult.getPrefix() + "C");
			highlightResult();
		}
		catch (NumberFormatException e)
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Solves r = √(k·q1·q2/F). Example: q1 = q2 = 1 C and F = 8.987551787e9 N give r = 1 m.
	 * Distance is the output here, so updateDistanceScale is not needed.
	 */
	private void calculateDistance()
	{
		try
		{
			unitScaleHelper = new SiPrefixMultiplier(spinnerCh1Unit);
			ch1Scale = unitScaleHelper.getMultiplier();

			unitScaleHelper = new SiPrefixMultiplier(spinnerCh2Unit);
			ch2Scale = unitScaleHelper.getMultiplier();

			unitScaleHelper = new SiPrefixMultiplier(spinnerForceUnit);
			forceScale = unitScaleHelper.getMultiplier();

			ch1Value = Double.parseDouble(etCh1.getText().toString()) * ch1Scale;
			ch2Value = Double.parseDouble(etCh2.getText().toString()) * ch2Scale;
			forceValue = Double.parseDouble(etForce.getText().toString()) * forceScale;

			// Charges of opposite sign with a positive force make the radicand negative, so the
			// result is NaN. A zero force gives Infinity.
			resultValue = Math.sqrt(coulombConstant * ((ch1Value * ch2Value) / forceValue));
			SiMidPrefix distanceResult = new SiMidPrefix(resultValue);

			resultNameView.setText("r =");
			resultValueView.setText(distanceResult.signedText());
			resultSymbolView.setText(distanceResult.getPrefix() + "m");
			highlightResult();
		}
		catch (NumberFormatException e)
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Solves F = k·q1·q2/r². Example: q1 = q2 = 1e-6 C at r = 1 m gives F = 8.987551787e9 × 1e-12
	 * ≈ 8.99e-3 N.
	 */
	private void calculateForce()
	{
		// Refreshes distanceScale from the distance spinner before the distance is parsed.
		updateDistanceScale();

		try
		{
			unitScaleHelper = new SiPrefixMultiplier(spinnerCh1Unit);
			ch1Scale = unitScaleHelper.getMultiplier();

			unitScaleHelper = new SiPrefixMultiplier(spinnerCh2Unit);
			ch2Scale = unitScaleHelper.getMultiplier();

			ch1Value = Double.parseDouble(etCh1.getText().toString()) * ch1Scale;
			ch2Value = Double.parseDouble(etCh2.getText().toString()) * ch2Scale;
			distanceValue = Double.parseDouble(etDistance.getText().toString()) * distanceScale;

			resultValue = coulombConstant * ((ch1Value * ch2Value) / Math.pow(distanceValue, 2));
			scientificResult = new SiFullPrefix(resultValue);

			resultNameView.setText("F =");
			resultValueView.setText(scientificResult.signedText());
			resultSymbolView.setText(scientificResult.getPrefix() + "N");
			highlightResult();
		}
		catch (NumberFormatException e)
		{
			Toast.makeText(getActivity().getApplicationContext(), enterAllFieldsMessage, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Resets every input, the result row and the unit spinners. The radio selection and
	 * focusedField are left unchanged.
	 */
	private void clearFields()
	{
		etForce.setText("");
		etCh1.setText("");
		etCh2.setText("");
		etChKnown.setText("");
		etDistance.setText("");
		resultNameView.setText("");
		resultValueView.setText("");
		resultSymbolView.setText("");
		resultRow.setBackgroundResource(plainBackground);

		// Distance position 1 is the entry that updateDistanceScale maps to a factor of 1.0. Force
		// and charge spinners return to position 8.
		spinnerDistanceUnit.setSelection(1);
		spinnerForceUnit.setSelection(8);
		spinnerCh1Unit.setSelection(8);
		spinnerCh2Unit.setSelection(8);
		spinnerChKnownUnit.setSelection(8);

	}

	/**
	 * Maps spinner positions 0–6 to the factors 10³, 1, 10⁻², 10⁻³, 10⁻⁶, 10⁻⁹ and 10⁻¹². Any
	 * other position leaves distanceScale at its previous value.
	 */
	private void updateDistanceScale()
	{
		if (spinnerDistanceUnit.getSelectedItemPosition() == 0)
		{
			distanceScale = Math.pow(10, 3);
		}
		if (spinnerDistanceUnit.getSelectedItemPosition() == 1)
		{
			distanceScale = 1.0d;
		}
		if (spinnerDistanceUnit.getSelectedItemPosition() == 2)
		{
			distanceScale = Math.pow(10, -2);
		}
		if (spinnerDistanceUnit.getSelectedItemPosition() == 3)
		{
			distanceScale = Math.pow(10, -3);
		}
		if (spinnerDistanceUnit.getSelectedItemPosition() == 4)
		{
			distanceScale = Math.pow(10, -6);
		}
		if (spinnerDistanceUnit.getSelectedItemPosition() == 5)
		{
			distanceScale = Math.pow(10, -9);
		}
		if (spinnerDistanceUnit.getSelectedItemPosition() == 6)
		{
			distanceScale = Math.pow(10, -12);
		}
	}

	private void highlightResult()
	{
		resultRow.setBackgroundResource(highlightColor);
	}

	/**
	 * Must be called after rootView is inflated. The keyboard preference is read only here, so a
	 * change to it takes effect the next time the view is created.
	 */
	private void bindViews()
	{
		viewContext = getActivity();

		SharedPreferences prefs = getActivity().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);

		// The default of true means the device keyboard is used when the preference has never been
		// saved.
		useDeviceKeyboard = prefs.getBoolean("useDeviceKeyboard", true);

		calcTitleView = rootView.findViewById(R.id.tvCoulCalc);
		forceCaptionView = rootView.findViewById(R.id.tvCoulForce);
		ch1CaptionView = rootView.findViewById(R.id.tvCoulCh1);
		ch2CaptionView = rootView.findViewById(R.id.tvCoulCh2);
		knownChargeCaptionView = rootView.findViewById(R.id.tvCoulChKnown);
		distanceCaptionView = rootView.findViewById(R.id.tvCoulDist);

		resultNameView = rootView.findViewById(R.id.tvCoulAnsName);
		resultValueView = rootView.findViewById(R.id.tvCoulAnsValue);
		resultSymbolView = rootView.findViewById(R.id.tvCoulAnsSymbol);

		enterValuesView = rootView.findViewById(R.id.tvCoulEnterValues);

		RadioGroup radioGroup = rootView.findViewById(R.id.radioGroupCoul);
		radioGroup.setOnCheckedChangeListener(this);
		forceRadio = rootView.findViewById(R.id.radioCoul0);
		chargeRadio = rootView.findViewById(R.id.radioCoul1);
		distanceRadio = rootView.findViewById(R.id.radioCoul2);

		etForce = rootView.findViewById(R.id.etCoulForce);
		etCh1 = rootView.findViewById(R.id.etCoulCh1);
		etCh2 = rootView.findViewById(R.id.etCoulCh2);
		etChKnown = rootView.findViewById(R.id.etCoulChKnown);
		etDistance = rootView.findViewById(R.id.etCoulDist);

		// The touch interception is registered only in on-screen-keypad mode, so with the device
		// keyboard the fields behave normally.
		if (!useDeviceKeyboard)
		{
			etForce.setOnTouchListener(this);
			etCh1.setOnTouchListener(this);
			etCh2.setOnTouchListener(this);
			etChKnown.setOnTouchListener(this);
			etDistance.setOnTouchListener(this);
		}

		spinnerForceUnit = rootView.findViewById(R.id.spCoulForce);
		spinnerCh1Unit = rootView.findViewById(R.id.spCoulCh1);
		spinnerCh2Unit = rootView.findViewById(R.id.spCoulCh2);
		spinnerChKnownUnit = rootView.findViewById(R.id.spCoulChKnown);
		spinnerDistanceUnit = rootView.findViewById(R.id.spCoulDist);

		// The three charge spinners each get their own adapter over the same string array, so each
		// keeps its own selection.
		ArrayAdapter<String> ch1Adapter = new ArrayAdapter<String>(viewContext, R.layout.spinner_text_item,
				getResources().getStringArray(R.array.charge));
		ch1Adapter.setDropDownViewResource(R.layout.spinner_list_item);
		spinnerCh1Unit.setAdapter(ch1Adapter);

		ArrayAdapter<String> ch2Adapter = new ArrayAdapter<String>(viewContext, R.layout.spinner_text_item,
				getResources().getStringArray(R.array.charge));
		ch2Adapter.setDropDownViewResource(R.layout.spinner_list_item);
		spinnerCh2Unit.setAdapter(ch2Adapter);

		ArrayAdapter<String> knownChargeAdapter = new ArrayAdapter<String>(viewContext, R.layout.spinner_text_item,
				getResources().getStringArray(R.array.charge));
		knownChargeAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		spinnerChKnownUnit.setAdapter(knownChargeAdapter);

		ArrayAdapter<String> forceAdapter = new ArrayAdapter<String>(viewContext, R.layout.spinner_text_item,
				getResources().getStringArray(R.array.force));
		forceAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		spinnerForceUnit.setAdapter(forceAdapter);

		ArrayAdapter<String> distanceAdapter = new ArrayAdapter<String>(viewContext, R.layout.spinner_text_item,
				getResources().getStringArray(R.array.distance));
		distanceAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		spinnerDistanceUnit.setAdapter(distanceAdapter);
		// Matches the default that clearFields restores. Until a mode change calls clearFields,
		// the other spinners stay on position 0, the adapter's default.
		spinnerDistanceUnit.setSelection(1);

		resultRow = rootView.findViewById(R.id.trAns);

		highlightColor = R.drawable.apptheme_textfield_activated_holo_dark;
		plainBackground = 0;

		basicCalcButton = rootView.findViewById(R.id.bBasicCalc);
		basicClearButton = rootView.findViewById(R.id.bBasicClear);
		Button nskbCalcBtn = rootView.findViewById(R.id.bNSKBCalc);
		Button nskbClearBtn = rootView.findViewById(R.id.bNSKBClear);
		Button nskb0Btn = rootView.findViewById(R.id.bNSKB0);
		Button nskb1Btn = rootView.findViewById(R.id.bNSKB1);
		Button nskb2Btn = rootView.findViewById(R.id.bNSKB2);
		Button nskb3Btn = rootView.findViewById(R.id.bNSKB3);
		Button nskb4Btn = rootView.findViewById(R.id.bNSKB4);
		Button nskb5Btn = rootView.findViewById(R.id.bNSKB5);
		Button nskb6Btn = rootView.findViewById(R.id.bNSKB6);
		Button nskb7Btn = rootView.findViewById(R.id.bNSKB7);
		Button nskb8Btn = rootView.findViewById(R.id.bNSKB8);
		Button nskb9Btn = rootView.findViewById(R.id.bNSKB9);
		Button nskbDotBtn = rootView.findViewById(R.id.bNSKBDot);
		Button nskbBackBtn = rootView.findViewById(R.id.bNSKBBack);
		Button nskbSignBtn = rootView.findViewById(R.id.bNSKBSign);

		basicCalcButton.setOnClickListener(this);
		basicClearButton.setOnClickListener(this);
		nskbCalcBtn.setOnClickListener(this);
		nskbClearBtn.setOnClickListener(this);
		nskb0Btn.setOnClickListener(this);
		nskb1Btn.setOnClickListener(this);
		nskb2Btn.setOnClickListener(this);
		nskb3Btn.setOnClickListener(this);
		nskb4Btn.setOnClickListener(this);
		nskb5Btn.setOnClickListener(this);
		nskb6Btn.setOnClickListener(this);
		nskb7Btn.setOnClickListener(this);
		nskb8Btn.setOnClickListener(this);
		nskb9Btn.setOnClickListener(this);
		nskbDotBtn.setOnClickListener(this);
		nskbBackBtn.setOnClickListener(this);
		nskbSignBtn.setOnClickListener(this);

		calculateLabel = getString(R.string.calculate);
		forceOnChargesLabel = getString(R.string.force_on_charges);
		chargeUnknownLabel = getString(R.string.charge_unknown);
		distanceBetweenLabel = getString(R.string.distance_between_charges);
		enterAllFieldsMessage = getString(R.string.enter_all_fields);

		numberKeyboardLayout = rootView.findViewById(R.id.numberSignedKeyboard);
		// Hidden at start whatever the preference says; updateKeyboardVisibility shows it only
		// once a mode is chosen.
		numberKeyboardLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows either the on-screen keypad or the two basic buttons, never both, according to
	 * useDeviceKeyboard.
	 */
	private void updateKeyboardVisibility()
	{
		if (useDeviceKeyboard)
		{
			numberKeyboardLayout.setVisibility(View.GONE);
			basicCalcButton.setVisibility(View.VISIBLE);
			basicClearButton.setVisibility(View.VISIBLE);
		}
		if (!useDeviceKeyboard)
		{
			numberKeyboardLayout.setVisibility(View.VISIBLE);
			basicCalcButton.setVisibility(View.GONE);
			basicClearButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Each case clears the old values, hides the input, caption and spinner of the unknown
	 * quantity, and shows the rest. radioCoul0 solves force from q1, q2 and r. radioCoul1 solves a
	 * charge from F, the known charge and r. radioCoul2 solves distance from F, q1 and q2.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		EditText firstInput;

		switch (checkedId)
		{
			case R.id.radioCoul0:
				clearFields();

				forceCaptionView.setVisibility(View.GONE);
				ch1CaptionView.setVisibility(View.VISIBLE);
				ch2CaptionView.setVisibility(View.VISIBLE);
				knownChargeCaptionView.setVisibility(View.GONE);
				distanceCaptionView.setVisibility(View.VISIBLE);

				calcTitleView.setText(calculateLabel + ": " + forceOnChargesLabel);

				etForce.setVisibility(View.GONE);
				etCh1.setVisibility(View.VISIBLE);
				etCh2.setVisibility(View.VISIBLE);
				etChKnown.setVisibility(View.GONE);
				etDistance.setVisibility(View.VISIBLE);

				spinnerForceUnit.setVisibility(View.GONE);
				spinnerCh1Unit.setVisibility(View.VISIBLE);
				spinnerCh2Unit.setVisibility(View.VISIBLE);
				spinnerChKnownUnit.setVisibility(View.GONE);
				spinnerDistanceUnit.setVisibility(View.VISIBLE);

				updateKeyboardVisibility();

				enterValuesView.setVisibility(View.VISIBLE);

				// The first visible input gets focus, so the keypad has a field to type into right
				// away.
				firstInput = etCh1;
				break;
			case R.id.radioCoul1:
				clearFields();

				forceCaptionView.setVisibility(View.VISIBLE);
				ch1CaptionView.setVisibility(View.GONE);
				ch2CaptionView.setVisibility(View.GONE);
				knownChargeCaptionView.setVisibility(View.VISIBLE);
				distanceCaptionView.setVisibility(View.VISIBLE);

				calcTitleView.setText(calculateLabel + ": " + chargeUnknownLabel);

				etForce.setVisibility(View.VISIBLE);
				etCh1.setVisibility(View.GONE);
				etCh2.setVisibility(View.GONE);
				etChKnown.setVisibility(View.VISIBLE);
				etDistance.setVisibility(View.VISIBLE);

				spinnerForceUnit.setVisibility(View.VISIBLE);
				spinnerCh1Unit.setVisibility(View.GONE);
				spinnerCh2Unit.setVisibility(View.GONE);
				spinnerChKnownUnit.setVisibility(View.VISIBLE);
				spinnerDistanceUnit.setVisibility(View.VISIBLE);

				updateKeyboardVisibility();

				enterValuesView.setVisibility(View.VISIBLE);

				firstInput = etForce;
				break;
			case R.id.radioCoul2:
				clearFields();

				forceCaptionView.setVisibility(View.VISIBLE);
				ch1CaptionView.setVisibility(View.VISIBLE);
				ch2CaptionView.setVisibility(View.VISIBLE);
				knownChargeCaptionView.setVisibility(View.GONE);
				distanceCaptionView.setVisibility(View.GONE);

				calcTitleView.setText(calculateLabel + ": " + distanceBetweenLabel);

				etForce.setVisibility(View.VISIBLE);
				etCh1.setVisibility(View.VISIBLE);
				etCh2.setVisibility(View.VISIBLE);
				etChKnown.setVisibility(View.GONE);
				etDistance.setVisibility(View.GONE);

				spinnerForceUnit.setVisibility(View.VISIBLE);
				spinnerCh1Unit.setVisibility(View.VISIBLE);
				spinnerCh2Unit.setVisibility(View.VISIBLE);
				spinnerChKnownUnit.setVisibility(View.GONE);
				spinnerDistanceUnit.setVisibility(View.GONE);

				updateKeyboardVisibility();

				enterValuesView.setVisibility(View.VISIBLE);

				firstInput = etForce;
				break;
			// Unknown ids return early, so focus is requested only once a mode has set firstInput.
			default:
				return;
		}

		firstInput.requestFocus();
	}

	/**
	 * Two separate paths: device-keyboard mode reacts only to the basic calculate and clear
	 * buttons, while keypad mode treats every click as a key press. Every view registered here is
	 * a Button, so the cast below succeeds for them.
	 */
	@Override
	public void onClick(View v)
	{
		if (useDeviceKeyboard)
		{
			switch (v.getId())
			{
				case R.id.bBasicCalc:
					if (forceRadio.isChecked())
					{
						calculateForce();
					}
					if (chargeRadio.isChecked())
					{
						calculateCharge();
					}
					if (distanceRadio.isChecked())
					{
						calculateDistance();
					}
					break;
				case R.id.bBasicClear:
					clearFields();
					break;
			}
		}
		if (!useDeviceKeyboard)
		{
			try
			{
				Button button = (Button) v;
				String textString = button.getText().toString();

				// Only one view holds focus at a time, so at most one of these checks matches. If
				// none matches, the previously focused field is kept. If no field was ever
				// focused, focusedField is null and the exception reaches the outer toast.
				if (etCh1.hasFocus())
				{
					focusedField = etCh1;
				}
				if (etCh2.hasFocus())
				{
					focusedField = etCh2;
				}
				if (etChKnown.hasFocus())
				{
					focusedField = etChKnown;
				}
				if (etDistance.hasFocus())
				{
					focusedField = etDistance;
				}
				if (etForce.hasFocus())
				{
					focusedField = etForce;
				}

				Editable editable = focusedField.getText();

				// Only one decimal point is allowed per value
				if ("0123456789.".contains(textString))
				{
					if ((textString.equals(".") && editable.toString().contains(".")))
					{

					}
					else
					{
						if ("0123456789.".contains(textString))
						{
							focusedField.append(textString);
						}
					}
				}

				// Runs after the append step. Command keys are told apart by view id rather than
				// by label.
				switch (v.getId())
				{
					case R.id.bNSKBCalc:
						if (forceRadio.isChecked())
						{
							calculateForce();
						}
						if (chargeRadio.isChecked())
						{
							calculateCharge();
						}
						if (distanceRadio.isChecked())
						{
							calculateDistance();
						}
						break;
					case R.id.bNSKBClear:
						clearFields();
						break;
					case R.id.bNSKBSign:

						// Toggles a leading minus. Example: "12.5" becomes "-12.5" and "-3"
						// becomes "3". An empty field or a plain "0" is left as it is, and the
						// cursor moves to the end afterward.
						String amountText = focusedField.getText().toString();
						int length = amountText.length();

						if (length > 0)
						{
							try
							{
								if (!amountText.equals("0"))
								{
									if (amountText.charAt(0) == '-')
									{
										focusedField.setText(amountText.subSequence(1, length));
									}
									else
									{
										focusedField.setText("-" + amountText);
									}
									focusedField.setSelection(focusedField.length());
								}
							}
							catch (IndexOutOfBoundsException e)
							{
							}
						}
						break;
					case R.id.bNSKBBack:
						// Deletes the character just before the cursor. Example: "123" with the
						// cursor at 3 calls delete(2, 3) and leaves "12". Nothing is deleted when
						// the cursor is at position 0.
						int start = focusedField.getSelectionStart();

						if (editable != null && start > 0)
						{
							editable.delete(start - 1, start);
						}
						break;
				}
			}
			catch (Exception e)
			{
				// Catches every failure in keypad handling, including the case where no field has
				// been focused yet, and asks the user to pick a value.
				Toast.makeText(viewContext, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Registered only when the on-screen keypad is in use. Returning true consumes the event, so
	 * the EditText's own touch handling does not run a second time.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent ev)
	{
		// Reports the touch as a click, as Android expects from a View.OnTouchListener that
		// consumes touches.
		v.performClick();

		EditText editText;

		switch (v.getId())
		{
			case R.id.etCoulForce:
				editText = etForce;
				break;
			case R.id.etCoulCh1:
				editText = etCh1;
				break;
			case R.id.etCoulCh2:
				editText = etCh2;
				break;
			case R.id.etCoulChKnown:
				editText = etChKnown;
				break;
			case R.id.etCoulDist:
				editText = etDistance;
				break;

			default:
				// A view that is not one of the five inputs has its touch consumed and nothing
				// else happens.
				return true;
		}

		// Let the field take the touch and focus without showing the soft keyboard
		int inType = editText.getInputType();
		editText.setInputType(InputType.TYPE_NULL);
		editText.onTouchEvent(ev);
		// The original input type comes back right after the touch is handled, so later text
		// changes and formatting work as before.
		editText.setInputType(inType);
		editText.requestFocus();
		// Puts the cursor at the end, so the keypad's backspace removes the last character by
		// default.
		editText.setSelection(editText.getText().length());

		return true;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.coulombs, container, false);
		bindViews();
		return rootView;
	}
}
