/*
 * Converts between an inductor's value and its colour bands, in both directions, inside one
 * Android fragment. onCreateView inflates the layout, and bindViews then looks up the views, loads
 * the strings and attaches the listeners. Picking a mode radio runs showCalculatorMode. Picking
 * four or five bands then runs updateModeViews and resetBandSelection, which show the controls for
 * that mode. In radioVtoC mode the typed value and the unit and tolerance spinners go through
 * calculateBandsFromValue, which paints the band swatches. In radioCtoV mode a checked band radio
 * plus a tapped colour swatch store a digit, multiplier or tolerance in shared fields, and
 * formatInductance turns those fields into text.
 */
package app.circuit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvoza.electronicscalculatorpro.R;

import java.text.DecimalFormat;

/**
 * The class is its own listener for three kinds of event. onClick handles buttons, keypad keys and
 * colour swatches, onCheckedChanged handles the mode and band-count groups, and onTouch handles
 * the value field when the in-layout keypad is used. The two band-selection groups use the
 * separate listener fields declared at the end.
 */
public class InductorColorCodeFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, View.OnTouchListener {

	/**
	 * Number parsed from digitString. When drawing bands it is the divisor that gives ratio. When
	 * reading bands it is the factor that bandMultiplier scales.
	 */
	private double digitsValue;
	/**
	 * digitString is built as firstDigit + secondDigit just before each parse. thirdDigit takes
	 * the third significant digit when drawing bands, or "0" when the entry has fewer digits.
	 */
	private String digitString, thirdDigit;
	/**
	 * First significant digit as one character, "0" to "9". It is "." when a gold band is picked
	 * as the first five-band digit, "" after resetOutputViews, and null until it is first set.
	 */
	private String firstDigit;
	/**
	 * Second significant digit, with the same values and states as firstDigit. Band picks fill it,
	 * or calculateBandsFromValue does from the typed entry.
	 */
	private String secondDigit;
	/**
	 * Multiplier in µH per unit of the digit pair, set in onClick from the multiplier band: black
	 * 1, brown 10, red 100, orange 1000, yellow 10000, gold 0.1, silver 0.01. It is 0 until a
	 * multiplier band is picked and again after resetOutputViews, and formatInductance then
	 * computes a value of zero.
	 */
	private double bandMultiplier;
	/**
	 * Last value formatted as text. formatInductance writes it into outputLabel with a unit
	 * suffix.
	 */
	private String formattedValue;
	/**
	 * Its unit depends on the path. calculateBandsFromValue stores µH here (the entry times
	 * unitMultiplier), while formatInductance stores henries (after its 1e-06 factor). A value
	 * left by one path therefore means something different to the other.
	 */
	private double inductanceValue;
	/**
	 * Tolerance text chosen from the tolerance spinner by applyToleranceBandColors. It is shown
	 * after the typed value when bands are drawn from a value.
	 */
	private String toleranceDescription;
	/**
	 * Tolerance text set in onClick by the tolerance band, which is band 4 with four bands and
	 * band 5 with five. formatInductance substitutes R.string.tol_20 while it is null or "".
	 */
	private String toleranceText;
	/**
	 * Multiplier in µH: inductanceValue divided by the digit pair and rounded to hundredths.
	 * showThirdBandColor and showFourthBandColor compare it with exact powers of ten from 0.01 to
	 * 10^7.
	 */
	private double ratio;
	/**
	 * Suffix appended to the typed value in the output text. It is set together with
	 * unitMultiplier.
	 */
	private String unitSymbol;
	/**
	 * µH per entered unit: 10^6 for the H entry, 10^3 for mH, 1 for µH. applyUnitSelection chooses
	 * it by spinner position.
	 */
	private double unitMultiplier;

	/**
	 * Read once in bindViews. True routes entry through the system keyboard and the
	 * Calculate/Clear buttons. False routes it through the in-layout keypad, with onTouch attached
	 * to the value field.
	 */
	private boolean useDeviceKeyboard;
	/**
	 * Reassigned for each message, so only the latest toast is referenced.
	 */
	private Toast toast;
	private TextView calcModeLabel, calculateLabel, selectBandLabel, indValueLabel, tolValueLabel, militaryLabel, outputLabel, blackLabel, brownLabel, redLabel, orangeLabel, yellowLabel, greenLabel, blueLabel, violetLabel, greyLabel, whiteLabel, goldLabel, silverLabel;
	private ImageView blackSwatch, brownSwatch, redSwatch, orangeSwatch, yellowSwatch, greenSwatch, blueSwatch, violetSwatch, greySwatch, whiteSwatch, goldSwatch, silverSwatch, band1Swatch, band2Swatch, band3Swatch, band4Swatch, band5Swatch;
	/**
	 * bandGroup135 holds the band 1, 3 and 5 radios and bandSelect24Group holds bands 2 and 4;
	 * their listeners keep the two groups exclusive. calculateGroup holds the four-band and
	 * five-band radios.
	 */
	private RadioGroup bandGroup135, calculateGroup, bandSelect24Group;
	/**
	 * radioVtoC and radioCtoV share one group, so at most one is checked. That radio decides which
	 * onClick branch acts on a click.
	 */
	private RadioButton radioVtoC, radioCtoV, radio4Bands, radio5Bands, band1Radio, band2Radio, band3Radio, band4Radio, band5Radio;
	private EditText valueInput;
	private Spinner inductanceSpinner, toleranceSpinner;
	private Button calcButton, clearButton;
	/**
	 * Container of the drawn bands. bindViews and showCalculatorMode hide it, and updateModeViews
	 * shows it once a band count is picked.
	 */
	private View inductorLayout;
	private Context context;
	/**
	 * shortFormat formats results of reading bands. longFormat turns scaled entries into plain
	 * digit strings.
	 */
	private DecimalFormat shortFormat, longFormat;
	private View rootView;
	/**
	 * In-layout numeric keypad. It is shown only in radioVtoC mode when useDeviceKeyboard is
	 * false.
	 */
	private TableLayout keypadLayout;
    /**
     * Strings fetched once in bindViews. Band radio texts are built as a band label, ": " and a
     * colour name.
     */
    private String calculatorTitle, calculateTitle, encoderTitle, decoderTitle, fourBandsTitle, fiveBandsTitle;
    private String microSymbol, bandColorsHint, selectBandHint;
    private String band1Label, band2Label, band3Label, band4Label, band5Label;
    private String silverName, blackName, brownName, redName, orangeName, yellowName, greenName, blueName, violetName, greyName, whiteName, goldName;
    private String invalidText;

	/**
	 * Matches the unit spinner position directly. Reordering R.array.inductance_component_range
	 * would therefore change which unit each entry means without any change here. Example: 2.2 at
	 * position 1 becomes 2.2 × 10^3 = 2200 µH. A position outside 0 to 2 changes neither field, so
	 * the values from the previous call stay, or 0 and null before the first call.
	 */
	private void applyUnitSelection() {

		// Determine the unit multiplier
		if (inductanceSpinner.getSelectedItemPosition() == 0) {
			// Everything typed is converted to µH, so one henry counts as a million of them.
			unitMultiplier = Math.pow(10, 6);
			unitSymbol = " H";
		}
		if (inductanceSpinner.getSelectedItemPosition() == 1) {
			unitMultiplier = Math.pow(10, 3);
			unitSymbol = " mH";
		}
		if (inductanceSpinner.getSelectedItemPosition() == 2) {
			unitMultiplier = 1;
			unitSymbol = " \u00B5H";
		}

	}

	/**
	 * Maps tolerance spinner position 0 to 6 onto brown, red, orange, yellow, gold, silver and
	 * black, with the strings tol_1, tol_2, tol_3, tol_4, tol_5, tol_10 and tol_20. The colour
	 * goes on band 4 with four bands and on band 5 with five, so the band-count radio must already
	 * be checked. With neither count checked nothing changes, and toleranceDescription keeps its
	 * last value.
	 */
	private void applyToleranceBandColors() {

		// Determine tolerance band color
		if (toleranceSpinner.getSelectedItemPosition() == 0 & radio4Bands.isChecked()) {
			band4Swatch.setBackgroundResource(R.drawable.band_brown);
			band4Radio.setText(band4Label+": "+brownName);
			toleranceDescription = getString(R.string.tol_1);
		}
		if (toleranceSpinner.getSelectedItemPosition() == 0 & radio5Bands.isChecked()) {
			band5Swatch.setBackgroundResource(R.drawable.band_brown);
			band5Radio.setText(band5Label+": "+brownName);
			toleranceDescription = getString(R.string.tol_1);
		}
		if (toleranceSpinner.getSelectedItemPosition() == 1 & radio4Bands.isChecked()) {
			band4Swatch.setBackgroundResource(R.drawable.band_red);
			band4Radio.setText(band4Label+": "+redName);
			toleranceDescription = getString(R.string.tol_2);
		}
		if (toleranceSpinner.getSelectedItemPosition() == 1 & radio5Bands.isChecked()) {
			band5Swatch.setBackgroundResource(R.drawable.band_red);
			band5Radio.setText(band5Label+": "+redName);
			toleranceDescription = getString(R.string.tol_2);
		}
		if (toleranceSpinner.getSelectedItemPosition() == 2 & radio4Bands.isChecked()) {
			band4Swatch.setBackgroundResource(R.drawable.band_orange);
			band4Radio.setText(band4Label+": "+orangeName);
			toleranceDescription = getString(R.string.tol_3);
		}
		if (toleranceSpinner.getSelectedItemPosition() == 2 & radio5Bands.isChecked()) {
			band5Swatch.setBackgroundResource(R.drawable.band_orange);
			band5Radio.setText(band5Label+": "+orangeName);
			toleranceDescription = getString(R.string.tol_3);
		}
		if (toleranceSpinner.getSelectedItemPosition() == 3 & radio4Bands.isChecked()) {
			band4Swatch.setBackgroundResource(R.drawable.band_yellow);
			band4Radio.setText(band4Label+": "+yellowName);
			toleranceDescription = getString(R.string.tol_4);
		}
		if (toleranceSpinner.getSelectedItemPosition() == 3 & radio5Bands.isChecked()) {
			band5Swatch.setBackgroundResource(R.drawable.band_yellow);
			band5Radio.setText(band5Label+": "+yellowName);
			toleranceDescription = getString(R.string.tol_4);
		}
		if (toleranceSpinner.getSelectedItemPosition() == 4 & radio4Bands.isChecked()) {
			band4Swatch.setBackgroundResource(R.drawable.band_gold);
			band4Radio.setText(band4Label+": "+goldName);
			toleranceDescription = getString(R.string.tol_5);
		}
		if (toleranceSpinner.getSelectedItemPosition() == 4 & radio5Bands.isChecked()) {
			band5Swatch.setBackgroundResource(R.drawable.band_gold);
			band5Radio.setText(band5Label+": "+goldName);
			toleranceDescription = getString(R.string.tol_5);
		}
		if (toleranceSpinner.getSelectedItemPosition() == 5 & radio4Bands.isChecked()) {
			band4Swatch.setBackgroundResource(R.drawable.band_silver);
			band4Radio.setText(band4Label+": "+silverName);
			toleranceDescription = getString(R.string.tol_10);
		}
		if (toleranceSpinner.getSelectedItemPosition() == 5 & radio5Bands.isChecked()) {
			band5Swatch.setBackgroundResource(R.drawable.band_silver);
			band5Radio.setText(band5Label+": "+silverName);
			toleranceDescription = getString(R.string.tol_10);
		}
		if (toleranceSpinner.getSelectedItemPosition() == 6 & radio4Bands.isChecked()) {
			band4Swatch.setBackgroundResource(R.drawable.band_black);
			band4Radio.setText(band4Label+": "+blackName);
			toleranceDescription = getString(R.string.tol_20);
		}
		if (toleranceSpinner.getSelectedItemPosition() == 6 & radio5Bands.isChecked()) {
			band5Swatch.setBackgroundResource(R.drawable.band_black);
			band5Radio.setText(band5Label+": "+blackName);
			toleranceDescription = getString(R.string.tol_20);
		}

	}

	/**
	 * Clears the stored band picks so that formatInductance starts from nothing. The digits become
	 * "", the tolerance text becomes "" (which formatInductance treats as unset) and the
	 * multiplier becomes 0. It also shows the output label, the whole colour palette and the band
	 * drawing, which undoes the per-band filtering of the band listeners until another band is
	 * checked.
	 */
	private void resetOutputViews() {
		firstDigit = "";
		secondDigit = "";
		thirdDigit = "";
		toleranceText = "";
		// A zero multiplier means a result read before any multiplier band is picked comes out as
		// zero.
		bandMultiplier = 0;
		outputLabel.setVisibility(View.VISIBLE);
		blackLabel.setVisibility(View.VISIBLE);
		brownLabel.setVisibility(View.VISIBLE);
		redLabel.setVisibility(View.VISIBLE);
		orangeLabel.setVisibility(View.VISIBLE);
		yellowLabel.setVisibility(View.VISIBLE);
		greenLabel.setVisibility(View.VISIBLE);
		blueLabel.setVisibility(View.VISIBLE);
		violetLabel.setVisibility(View.VISIBLE);
		greyLabel.setVisibility(View.VISIBLE);
		whiteLabel.setVisibility(View.VISIBLE);
		goldLabel.setVisibility(View.VISIBLE);
		silverLabel.setVisibility(View.VISIBLE);
		// The drawing is made visible here too, because this method also runs on a band-count
		// change in radioCtoV mode.
		inductorLayout.setVisibility(View.VISIBLE);
		blackSwatch.setVisibility(View.VISIBLE);
		brownSwatch.setVisibility(View.VISIBLE);
		redSwatch.setVisibility(View.VISIBLE);
		orangeSwatch.setVisibility(View.VISIBLE);
		yellowSwatch.setVisibility(View.VISIBLE);
		greenSwatch.setVisibility(View.VISIBLE);
		blueSwatch.setVisibility(View.VISIBLE);
		violetSwatch.setVisibility(View.VISIBLE);
		greySwatch.setVisibility(View.VISIBLE);
		whiteSwatch.setVisibility(View.VISIBLE);
		goldSwatch.setVisibility(View.VISIBLE);
		silverSwatch.setVisibility(View.VISIBLE);

		outputLabel.setText("");
	}

	/*
     * reset the input views
     */
	private void clearInputs() {
		// Position 0 means the H entry in applyUnitSelection and brown with tol_1 in
		// applyToleranceBandColors. A cleared form therefore uses those until they are changed.
		// The band swatches are untouched here; onClick follows this call with resetBandSelection.
		valueInput.setText("");
		inductanceSpinner.setSelection(0);
		toleranceSpinner.setSelection(0);
		outputLabel.setText("");
	}

	/**
	 * Uses the digit colour code from 0 black to 9 white. With four bands the first digit goes on
	 * band 1. With five bands band 1 holds the fixed silver band, so the digit moves to band 2. A
	 * digit of "" matches no branch and leaves the band as it was.
	 */
	private void showFirstBandColors() {

		// Determine first digit band colour assignment
		if (firstDigit.contentEquals("0")) {
			// Both count radios are tested separately. With neither checked, no band is painted.
			if (radio4Bands.isChecked()) {
				band1Swatch.setBackgroundResource(R.drawable.band_black);
				band1Radio.setText(band1Label+": "+blackName);
			}
			if (radio5Bands.isChecked()) {
				band2Swatch.setBackgroundResource(R.drawable.band_black);
				band2Radio.setText(band2Label+": "+blackName);
			}
		}
		if (firstDigit.contentEquals("1")) {
			if (radio4Bands.isChecked()) {
				band1Swatch.setBackgroundResource(R.drawable.band_brown);
				band1Radio.setText(band1Label+": "+brownName);
			}
			if (radio5Bands.isChecked()) {
				band2Swatch.setBackgroundResource(R.drawable.band_brown);
				band2Radio.setText(band2Label+": "+brownName);
			}
		}
		if (firstDigit.contentEquals("2")) {
			if (radio4Bands.isChecked()) {
				band1Swatch.setBackgroundResource(R.drawable.band_red);
				band1Radio.setText(band1Label+": "+redName);
			}
			if (radio5Bands.isChecked()) {
				band2Swatch.setBackgroundResource(R.drawable.band_red);
				band2Radio.setText(band2Label+": "+redName);
			}
		}
		if (firstDigit.contentEquals("3")) {
			if (radio4Bands.isChecked()) {
				band1Swatch.setBackgroundResource(R.drawable.band_orange);
				band1Radio.setText(band1Label+": "+orangeName);
			}
			if (radio5Bands.isChecked()) {
				band2Swatch.setBackgroundResource(R.drawable.band_orange);
				band2Radio.setText(band2Label+": "+orangeName);
			}
		}
		if (firstDigit.contentEquals("4")) {
			if (radio4Bands.isChecked()) {
				band1Swatch.setBackgroundResource(R.drawable.band_yellow);
				band1Radio.setText(band1Label+": "+yellowName);
			}
			if (radio5Bands.isChecked()) {
				band2Swatch.setBackgroundResource(R.drawable.band_yellow);
				band2Radio.setText(band2Label+": "+yellowName);
			}
		}
		if (firstDigit.contentEquals("5")) {
			if (radio4Bands.isChecked()) {
				band1Swatch.setBackgroundResource(R.drawable.band_green);
				band1Radio.setText(band1Label+": "+greenName);
			}
			if (radio5Bands.isChecked()) {
				band2Swatch.setBackgroundResource(R.drawable.band_green);
				band2Radio.setText(band2Label+": "+greenName);
			}
		}
		if (firstDigit.contentEquals("6")) {
			if (radio4Bands.isChecked()) {
				band1Swatch.setBackgroundResource(R.drawable.band_blue);
				band1Radio.setText(band1Label+": "+blueName);
			}
			if (radio5Bands.isChecked()) {
				band2Swatch.setBackgroundResource(R.drawable.band_blue);
				band2Radio.setText(band2Label+": "+blueName);
			}
		}
		if (firstDigit.contentEquals("7")) {
			if (radio4Bands.isChecked()) {
				band1Swatch.setBackgroundResource(R.drawable.band_violet);
				band1Radio.setText(band1Label+": "+violetName);
			}
			if (radio5Bands.isChecked()) {
				band2Swatch.setBackgroundResource(R.drawable.band_violet);
				band2Radio.setText(band2Label+": "+violetName);
			}
		}
		if (firstDigit.contentEquals("8")) {
			if (radio4Bands.isChecked()) {
				band1Swatch.setBackgroundResource(R.drawable.band_grey);
				band1Radio.setText(band1Label+": "+greyName);
			}
			if (radio5Bands.isChecked()) {
				band2Swatch.setBackgroundResource(R.drawable.band_grey);
				band2Radio.setText(band2Label+": "+greyName);
			}
		}
		if (firstDigit.contentEquals("9")) {
			if (radio4Bands.isChecked()) {
				band1Swatch.setBackgroundResource(R.drawable.band_white);
				band1Radio.setText(band1Label+": "+whiteName);
			}
			if (radio5Bands.isChecked()) {
				band2Swatch.setBackgroundResource(R.drawable.band_white);
				band2Radio.setText(band2Label+": "+whiteName);
			}
		}
	}

	/**
	 * The second digit goes on band 2 with four bands and on band 3 with five, one place after the
	 * first digit. It uses the same 0 black to 9 white mapping as showFirstBandColors.
	 */
	private void showSecondBandColors() {

		// Determine second digit band colour
		if (secondDigit.contentEquals("0")) {
			if (radio4Bands.isChecked()) {
				band2Swatch.setBackgroundResource(R.drawable.band_black);
				band2Radio.setText(band2Label+": "+blackName);
			}
			if (radio5Bands.isChecked()) {
				band3Swatch.setBackgroundResource(R.drawable.band_black);
				band3Radio.setText(band3Label+": "+blackName);
			}
		}
		if (secondDigit.contentEquals("1")) {
			if (radio4Bands.isChecked()) {
				band2Swatch.setBackgroundResource(R.drawable.band_brown);
				band2Radio.setText(band2Label+": "+brownName);
			}
			if (radio5Bands.isChecked()) {
				band3Swatch.setBackgroundResource(R.drawable.band_brown);
				band3Radio.setText(band3Label+": "+brownName);
			}
		}
		if (secondDigit.contentEquals("2")) {
			if (radio4Bands.isChecked()) {
				band2Swatch.setBackgroundResource(R.drawable.band_red);
				band2Radio.setText(band2Label+": "+redName);
			}
			if (radio5Bands.isChecked()) {
				band3Swatch.setBackgroundResource(R.drawable.band_red);
				band3Radio.setText(band3Label+": "+redName);
			}
		}
		if (secondDigit.contentEquals("3")) {
			if (radio4Bands.isChecked()) {
				band2Swatch.setBackgroundResource(R.drawable.band_orange);
				band2Radio.setText(band2Label+": "+orangeName);
			}
			if (radio5Bands.isChecked()) {
				band3Swatch.setBackgroundResource(R.drawable.band_orange);
				band3Radio.setText(band3Label+": "+orangeName);
			}
		}
		if (secondDigit.contentEquals("4")) {
			if (radio4Bands.isChecked()) {
				band2Swatch.setBackgroundResource(R.drawable.band_yellow);
				band2Radio.setText(band2Label+": "+yellowName);
			}
			if (radio5Bands.isChecked()) {
				band3Swatch.setBackgroundResource(R.drawable.band_yellow);
				band3Radio.setText(band3Label+": "+yellowName);
			}
		}
		if (secondDigit.contentEquals("5")) {
			if (radio4Bands.isChecked()) {
				band2Swatch.setBackgroundResource(R.drawable.band_green);
				band2Radio.setText(band2Label+": "+greenName);
			}
			if (radio5Bands.isChecked()) {
				band3Swatch.setBackgroundResource(R.drawable.band_green);
				band3Radio.setText(band3Label+": "+greenName);
			}
		}
		if (secondDigit.contentEquals("6")) {
			if (radio4Bands.isChecked()) {
				band2Swatch.setBackgroundResource(R.drawable.band_blue);
				band2Radio.setText(band2Label+": "+blueName);
			}
			if (radio5Bands.isChecked()) {
				band3Swatch.setBackgroundResource(R.drawable.band_blue);
				band3Radio.setText(band3Label+": "+blueName);
			}
		}
		if (secondDigit.contentEquals("7")) {
			if (radio4Bands.isChecked()) {
				band2Swatch.setBackgroundResource(R.drawable.band_violet);
				band2Radio.setText(band2Label+": "+violetName);
			}
			if (radio5Bands.isChecked()) {
				band3Swatch.setBackgroundResource(R.drawable.band_violet);
				band3Radio.setText(band3Label+": "+violetName);
			}
		}
		if (secondDigit.contentEquals("8")) {
			if (radio4Bands.isChecked()) {
				band2Swatch.setBackgroundResource(R.drawable.band_grey);
				band2Radio.setText(band2Label+": "+greyName);
			}
			if (radio5Bands.isChecked()) {
				band3Swatch.setBackgroundResource(R.drawable.band_grey);
				band3Radio.setText(band3Label+": "+greyName);
			}
		}
		if (secondDigit.contentEquals("9")) {
			if (radio4Bands.isChecked()) {
				band2Swatch.setBackgroundResource(R.drawable.band_white);
				band2Radio.setText(band2Label+": "+whiteName);
			}
			if (radio5Bands.isChecked()) {
				band3Swatch.setBackgroundResource(R.drawable.band_white);
				band3Radio.setText(band3Label+": "+whiteName);
			}
		}
	}

	/**
	 * Paints the four-band multiplier band from ratio in µH: 0.01 silver, 0.1 gold, then 1 black
	 * up to 10^7 violet. Any other ratio, such as 0 or 0.5, matches nothing and leaves band 3 as
	 * it was.
	 */
	private void showThirdBandColor() {

		// Determine third band colour from the multiplier
		if (ratio == 0.01) {
			// Math.round(x) / 100 returns the double nearest to k/100, which is the same double as
			// the literals 0.01 and 0.1. Math.pow(10, n) is exact for these whole results. The ==
			// tests can therefore match.
			band3Swatch.setBackgroundResource(R.drawable.band_silver);
			band3Radio.setText(band3Label+": "+silverName);
		}
		if (ratio == 0.1) {
			band3Swatch.setBackgroundResource(R.drawable.band_gold);
			band3Radio.setText(band3Label+": "+goldName);
		}
		if (ratio == 1) {
			band3Swatch.setBackgroundResource(R.drawable.band_black);
			band3Radio.setText(band3Label+": "+blackName);
		}
		if (ratio == 10) {
			band3Swatch.setBackgroundResource(R.drawable.band_brown);
			band3Radio.setText(band3Label+": "+brownName);
		}
		if (ratio == 100) {
			band3Swatch.setBackgroundResource(R.drawable.band_red);
			band3Radio.setText(band3Label+": "+redName);
		}
		if (ratio == Math.pow(10, 3)) {
			band3Swatch.setBackgroundResource(R.drawable.band_orange);
			band3Radio.setText(band3Label+": "+orangeName);
		}
		if (ratio == Math.pow(10, 4)) {
			band3Swatch.setBackgroundResource(R.drawable.band_yellow);
			band3Radio.setText(band3Label+": "+yellowName);
		}
		if (ratio == Math.pow(10, 5)) {
			band3Swatch.setBackgroundResource(R.drawable.band_green);
			band3Radio.setText(band3Label+": "+greenName);
		}
		if (ratio == Math.pow(10, 6)) {
			band3Swatch.setBackgroundResource(R.drawable.band_blue);
			band3Radio.setText(band3Label+": "+blueName);
		}
		if (ratio == Math.pow(10, 7)) {
			band3Swatch.setBackgroundResource(R.drawable.band_violet);
			band3Radio.setText(band3Label+": "+violetName);
		}
	}

	/**
	 * The same multiplier mapping as showThirdBandColor, painted on band 4. With five bands the
	 * multiplier comes after three bands: silver and two digits.
	 */
	private void showFourthBandColor() {

		// Determine fourth band colour from the multiplier
		if (ratio == 0.01) {
			band4Swatch.setBackgroundResource(R.drawable.band_silver);
			band4Radio.setText(band4Label+": "+silverName);
		}
		if (ratio == 0.1) {
			band4Swatch.setBackgroundResource(R.drawable.band_gold);
			band4Radio.setText(band4Label+": "+goldName);
		}
		if (ratio == 1) {
			band4Swatch.setBackgroundResource(R.drawable.band_black);
			band4Radio.setText(band4Label+": "+blackName);
		}
		if (ratio == 10) {
			band4Swatch.setBackgroundResource(R.drawable.band_brown);
			band4Radio.setText(band4Label+": "+brownName);
		}
		if (ratio == 100) {
			band4Swatch.setBackgroundResource(R.drawable.band_red);
			band4Radio.setText(band4Label+": "+redName);
		}
		if (ratio == Math.pow(10, 3)) {
			band4Swatch.setBackgroundResource(R.drawable.band_orange);
			band4Radio.setText(band4Label+": "+orangeName);
		}
		if (ratio == Math.pow(10, 4)) {
			band4Swatch.setBackgroundResource(R.drawable.band_yellow);
			band4Radio.setText(band4Label+": "+yellowName);
		}
		if (ratio == Math.pow(10, 5)) {
			band4Swatch.setBackgroundResource(R.drawable.band_green);
			band4Radio.setText(band4Label+": "+greenName);
		}
		if (ratio == Math.pow(10, 6)) {
			band4Swatch.setBackgroundResource(R.drawable.band_blue);
			band4Radio.setText(band4Label+": "+blueName);
		}
		if (ratio == Math.pow(10, 7)) {
			band4Swatch.setBackgroundResource(R.drawable.band_violet);
			band4Radio.setText(band4Label+": "+violetName);
		}
	}

	/**
	 * Hides both entry routes, the keypad and the Calculate/Clear buttons, whichever preference is
	 * set. showCalculatorMode uses it so that no calculation is offered before a band count is
	 * chosen.
	 */
	private void hideKeypadAndButtons() {
		// Hide keypad and buttons
		keypadLayout.setVisibility(View.GONE);
		calcButton.setVisibility(View.GONE);
		clearButton.setVisibility(View.GONE);
	}

	/**
	 * Switches the visible views for the checked mode. It is called from the band-count cases of
	 * onCheckedChanged, after the count radio is checked. radioCtoV shows the full palette and the
	 * Calculate and Clear buttons whatever useDeviceKeyboard says. radioVtoC hides the palette and
	 * output and shows the typed-entry controls. With no mode checked, nothing changes.
	 */
	private void updateModeViews() {
		// Update views when encoder/decoder mode is selected

		// Determine which mode is selected
		if (radioCtoV.isChecked()) {
			// Set the select band label hint text
			selectBandLabel.setText(selectBandHint);

			// Show output views
			outputLabel.setVisibility(View.VISIBLE);
			blackLabel.setVisibility(View.VISIBLE);
			brownLabel.setVisibility(View.VISIBLE);
			redLabel.setVisibility(View.VISIBLE);
			orangeLabel.setVisibility(View.VISIBLE);
			yellowLabel.setVisibility(View.VISIBLE);
			greenLabel.setVisibility(View.VISIBLE);
			blueLabel.setVisibility(View.VISIBLE);
			violetLabel.setVisibility(View.VISIBLE);
			greyLabel.setVisibility(View.VISIBLE);
			whiteLabel.setVisibility(View.VISIBLE);
			goldLabel.setVisibility(View.VISIBLE);
			silverLabel.setVisibility(View.VISIBLE);
			inductorLayout.setVisibility(View.VISIBLE);
			blackSwatch.setVisibility(View.VISIBLE);
			brownSwatch.setVisibility(View.VISIBLE);
			redSwatch.setVisibility(View.VISIBLE);
			orangeSwatch.setVisibility(View.VISIBLE);
			yellowSwatch.setVisibility(View.VISIBLE);
			greenSwatch.setVisibility(View.VISIBLE);
			blueSwatch.setVisibility(View.VISIBLE);
			violetSwatch.setVisibility(View.VISIBLE);
			greySwatch.setVisibility(View.VISIBLE);
			whiteSwatch.setVisibility(View.VISIBLE);
			goldSwatch.setVisibility(View.VISIBLE);
			silverSwatch.setVisibility(View.VISIBLE);
			// In radioCtoV mode the Calculate and Clear buttons are shown even when the keypad
			// preference is set, because reading bands needs no typing.
			calcButton.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
		}
		// The entry controls are not hidden in the radioCtoV branch above; showCalculatorMode has
		// already hidden them on the mode change.
		if (radioVtoC.isChecked()) {

			// Set the band colors hint text
			selectBandLabel.setText(bandColorsHint);

			// Hide output views
			outputLabel.setVisibility(View.GONE);
			blackLabel.setVisibility(View.GONE);
			brownLabel.setVisibility(View.GONE);
			redLabel.setVisibility(View.GONE);
			orangeLabel.setVisibility(View.GONE);
			yellowLabel.setVisibility(View.GONE);
			greenLabel.setVisibility(View.GONE);
			blueLabel.setVisibility(View.GONE);
			violetLabel.setVisibility(View.GONE);
			greyLabel.setVisibility(View.GONE);
			whiteLabel.setVisibility(View.GONE);
			goldLabel.setVisibility(View.GONE);
			silverLabel.setVisibility(View.GONE);
			blackSwatch.setVisibility(View.GONE);
			brownSwatch.setVisibility(View.GONE);
			redSwatch.setVisibility(View.GONE);
			orangeSwatch.setVisibility(View.GONE);
			yellowSwatch.setVisibility(View.GONE);
			greenSwatch.setVisibility(View.GONE);
			blueSwatch.setVisibility(View.GONE);
			violetSwatch.setVisibility(View.GONE);
			greySwatch.setVisibility(View.GONE);
			whiteSwatch.setVisibility(View.GONE);
			goldSwatch.setVisibility(View.GONE);
			silverSwatch.setVisibility(View.GONE);
			// The band drawing stays visible in this mode because calculateBandsFromValue paints
			// the result onto it.
			inductorLayout.setVisibility(View.VISIBLE);

			// Only this branch chooses between the keypad and the Calculate/Clear buttons. In
			// radioCtoV mode the keypad therefore stays hidden from showCalculatorMode.
			updateInputMethodVisibility();

			// Inputs
			inductanceSpinner.setVisibility(View.VISIBLE);
			toleranceSpinner.setVisibility(View.VISIBLE);
			valueInput.setVisibility(View.VISIBLE);
			// Focus moves to the entry so that system-keyboard typing goes into it. The keypad
			// appends directly and does not depend on focus.
			valueInput.requestFocus();

			// Labels with no value
			outputLabel.setVisibility(View.GONE);
			// The unit and tolerance captions appear only for typed entry; showCalculatorMode
			// hides them on each mode change.
			indValueLabel.setVisibility(View.VISIBLE);
			tolValueLabel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks up every view from rootView, so it must run after onCreateView has inflated the
	 * layout. getContext and getString need the fragment attached, which holds during
	 * onCreateView. Besides wiring listeners, it sets the starting state: the band drawing and the
	 * keypad are hidden, and the preference read here fixes the entry route until the view is
	 * created again.
	 */
	private void bindViews() {

		context = getContext();
		SharedPreferences preferences = getContext().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
		// Reads key "useDeviceKeyboard" from the "sharedPrefs" file, defaulting to true. Without a
		// stored setting, the system keyboard and the Calculate/Clear buttons are used.
		useDeviceKeyboard = preferences.getBoolean("useDeviceKeyboard", true);

		// Setup field components
		calcModeLabel = rootView.findViewById(R.id.tvIndColCodeSelCalculator);
		calculateLabel = rootView.findViewById(R.id.tvIndColCodeCalculate);
		selectBandLabel = rootView.findViewById(R.id.tvIndColCodeSelectBand);
		militaryLabel = rootView.findViewById(R.id.tvIndColCodeMilitary);
		outputLabel = rootView.findViewById(R.id.tvIndColCodeOutputValue1);
		indValueLabel = rootView.findViewById(R.id.tvIndColCodeIndValue);
		tolValueLabel = rootView.findViewById(R.id.tvIndColCodeTolValue);
		blackLabel = rootView.findViewById(R.id.tvIndColCodeBlack);
		brownLabel = rootView.findViewById(R.id.tvIndColCodeBrown);
		redLabel = rootView.findViewById(R.id.tvIndColCodeRed);
		orangeLabel = rootView.findViewById(R.id.tvIndColCodeOrange);
		yellowLabel = rootView.findViewById(R.id.tvIndColCodeYellow);
		greenLabel = rootView.findViewById(R.id.tvIndColCodeGreen);
		blueLabel = rootView.findViewById(R.id.tvIndColCodeBlue);
		violetLabel = rootView.findViewById(R.id.tvIndColCodeViolet);
		greyLabel = rootView.findViewById(R.id.tvIndColCodeGrey);
		whiteLabel = rootView.findViewById(R.id.tvIndColCodeWhite);
		goldLabel = rootView.findViewById(R.id.tvIndColCodeGold);
		silverLabel = rootView.findViewById(R.id.tvIndColCodeSilver);


        // Calculator mode
        RadioGroup calcModeGroup = rootView.findViewById(R.id.rgIndColCodeCalculator);
        calculateGroup = rootView.findViewById(R.id.rgIndColCodeCalculate);
		bandGroup135 = rootView.findViewById(R.id.rgIndColCodeSelBand135);
		bandSelect24Group = rootView.findViewById(R.id.rGIndColCodeSelBand24);
		// The mode group and the band-count group both go to this class's onCheckedChanged, which
		// tells them apart by the checked id.
		calcModeGroup.setOnCheckedChangeListener(this);
		calculateGroup.setOnCheckedChangeListener(this);
        // The band groups get their own listeners, so checking a radio in one group can clear the
        // other group.
        bandGroup135.setOnCheckedChangeListener(bandGroup135Listener);
        bandSelect24Group.setOnCheckedChangeListener(bandGroup24Listener);

		// calculate mode radio buttons
		radioVtoC = rootView.findViewById(R.id.rbIndColCodeCalcVtC);
		radioCtoV = rootView.findViewById(R.id.rbIndColCodeCalcCtV);

		// How many bands radio buttons
		radio4Bands = rootView.findViewById(R.id.rbIndColCodeCalc4Bands);
		radio5Bands = rootView.findViewById(R.id.rbIndColCodeCalc5Bands);

		// Selected band radio buttons
		band1Radio = rootView.findViewById(R.id.rbIndColCodeBand1);
		band2Radio = rootView.findViewById(R.id.rbIndColCodeBand2);
		band3Radio = rootView.findViewById(R.id.rbIndColCodeBand3);
		band4Radio = rootView.findViewById(R.id.rbIndColCodeBand4);
		band5Radio = rootView.findViewById(R.id.rbIndColCodeBand5);

		// Color code swatches
		blackSwatch = rootView.findViewById(R.id.ivIndColCodeBlack);
		brownSwatch = rootView.findViewById(R.id.ivIndColCodeBrown);
		redSwatch = rootView.findViewById(R.id.ivIndColCodeRed);
		orangeSwatch = rootView.findViewById(R.id.ivIndColCodeOrange);
		yellowSwatch = rootView.findViewById(R.id.ivIndColCodeYellow);
		greenSwatch = rootView.findViewById(R.id.ivIndColCodeGreen);
		blueSwatch = rootView.findViewById(R.id.ivIndColCodeBlue);
		violetSwatch = rootView.findViewById(R.id.ivIndColCodeViolet);
		greySwatch = rootView.findViewById(R.id.ivIndColCodeGrey);
		whiteSwatch = rootView.findViewById(R.id.ivIndColCodeWhite);
		goldSwatch = rootView.findViewById(R.id.ivIndColCodeGold);
		silverSwatch = rootView.findViewById(R.id.ivIndColCodeSilver);

		// Band swatches
		band1Swatch = rootView.findViewById(R.id.ivIndBand1);
		band2Swatch = rootView.findViewById(R.id.ivIndBand2);
		band3Swatch = rootView.findViewById(R.id.ivIndBand3);
		band4Swatch = rootView.findViewById(R.id.ivIndBand4);
		band5Swatch = rootView.findViewById(R.id.ivIndBand5);

		// Every swatch shares onClick, which reads the checked band radio and the band count to
		// decide what the tapped colour means.
		blackSwatch.setOnClickListener(this);
		brownSwatch.setOnClickListener(this);
		redSwatch.setOnClickListener(this);
		orangeSwatch.setOnClickListener(this);
		yellowSwatch.setOnClickListener(this);
		greenSwatch.setOnClickListener(this);
		blueSwatch.setOnClickListener(this);
		violetSwatch.setOnClickListener(this);
		greySwatch.setOnClickListener(this);
		whiteSwatch.setOnClickListener(this);
		goldSwatch.setOnClickListener(this);
		silverSwatch.setOnClickListener(this);

		// Inductance value
		valueInput = rootView.findViewById(R.id.etIndColCodeIndValue);

        // set valueInput to be interactive with soft keypad if useDeviceKeyboard
        // is false
        if (!useDeviceKeyboard) {valueInput.setOnTouchListener(this);}

		// Inductance unit Spinner
		inductanceSpinner = rootView.findViewById(R.id.spIndColCodeIndValue);

		// Tolerance Spinner
		toleranceSpinner = rootView.findViewById(R.id.spIndColCodeTolValue);

		// Inductance unit Spinner
		ArrayAdapter<String> inductanceAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_text_item,
                getResources().getStringArray(R.array.inductance_component_range));
		// Spinner positions follow the order of these arrays. applyUnitSelection and
		// applyToleranceBandColors read positions as fixed numbers.
		inductanceAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		inductanceSpinner.setAdapter(inductanceAdapter);

		// Tolerance Spinner
		ArrayAdapter<String> toleranceAdapter = new ArrayAdapter<>(context,
                R.layout.spinner_text_item,
                getResources().getStringArray(R.array.tolerance_inductor));
		toleranceAdapter.setDropDownViewResource(R.layout.spinner_list_item);
		toleranceSpinner.setAdapter(toleranceAdapter);

		// Buttons & associated Listeners- Calculate & Clear
		calcButton = rootView.findViewById(R.id.bBasicCalc);
		clearButton = rootView.findViewById(R.id.bBasicClear);
		// Calculate and Clear share onClick with the keypad and the swatches. The checked mode
		// radio decides which branch acts on them.
		calcButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		// These keypad buttons are looked up only to attach listeners. onClick identifies
		// calculate, clear and backspace by id, but reads digits and the point from the button
		// text.
		Button keypadCalcButton = rootView.findViewById(R.id.bNuSKBCalc);
		Button keypadClearButton = rootView.findViewById(R.id.bNuSKBClear);
		Button key0Button = rootView.findViewById(R.id.bNuSKB0);
		Button key1Button = rootView.findViewById(R.id.bNuSKB1);
		Button key2Button = rootView.findViewById(R.id.bNuSKB2);
		Button key3Button = rootView.findViewById(R.id.bNuSKB3);
		Button key4Button = rootView.findViewById(R.id.bNuSKB4);
		Button key5Button = rootView.findViewById(R.id.bNuSKB5);
		Button key6Button = rootView.findViewById(R.id.bNuSKB6);
		Button key7Button = rootView.findViewById(R.id.bNuSKB7);
		Button key8Button = rootView.findViewById(R.id.bNuSKB8);
		Button key9Button = rootView.findViewById(R.id.bNuSKB9);
		Button decButton = rootView.findViewById(R.id.bNuSKBDot);
		Button backButton = rootView.findViewById(R.id.bNuSKBBack);

		keypadCalcButton.setOnClickListener(this);
		keypadClearButton.setOnClickListener(this);
		key0Button.setOnClickListener(this);
		key1Button.setOnClickListener(this);
		key2Button.setOnClickListener(this);
		key3Button.setOnClickListener(this);
		key4Button.setOnClickListener(this);
		key5Button.setOnClickListener(this);
		key6Button.setOnClickListener(this);
		key7Button.setOnClickListener(this);
		key8Button.setOnClickListener(this);
		key9Button.setOnClickListener(this);
		decButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// Layout for the inductor color code
		inductorLayout = rootView.findViewById(R.id.inductorLayout);
		// The drawing stays hidden until a band count is picked and updateModeViews shows it.
		inductorLayout.setVisibility(View.GONE);

		// Keeps at most two fraction digits for results: 4.7 stays "4.7" and 3.333 becomes "3.33".
		shortFormat = new DecimalFormat("##.##");
		// Uses no grouping separator and allows up to 27 fraction digits. calculateBandsFromValue
		// depends on a whole number formatting as digits alone.
		longFormat = new DecimalFormat("####################.###########################");

        //  String values
        //  Inductor color code text
        calculatorTitle = getString(R.string.calculator);
        calculateTitle = getString(R.string.calculate);
        encoderTitle = getString(R.string.encoder);
        decoderTitle = getString(R.string.decoder);
        fourBandsTitle= getString(R.string.four_bands);
        fiveBandsTitle= getString(R.string.five_bands);
        bandColorsHint = getString(R.string.band_colors);
        selectBandHint = getString(R.string.select_band_then_color);
        microSymbol = getString(R.string.micro_symbol);

		//  Band Labels
        band1Label = getString(R.string.band_1);
        band2Label = getString(R.string.band_2);
        band3Label = getString(R.string.band_3);
        band4Label = getString(R.string.band_4);
        band5Label = getString(R.string.band_5);

        // Band Color Hints
        blackName = getString(R.string.black);
        brownName = getString(R.string.brown);
        redName = getString(R.string.red);
        orangeName = getString(R.string.orange);
        yellowName = getString(R.string.yellow);
        greenName = getString(R.string.green);
        blueName = getString(R.string.blue);
        violetName = getString(R.string.violet);
        greyName = getString(R.string.grey);
        whiteName = getString(R.string.white);
        goldName = getString(R.string.gold);
        silverName = getString(R.string.silver);

        // Messages
        invalidText = getString(R.string.invalid);

		// Number keyboard
		keypadLayout = rootView.findViewById(R.id.numberUnsignedKeyboardComponent);
		// The keypad starts hidden. updateInputMethodVisibility shows it only in radioVtoC mode
		// when useDeviceKeyboard is false.
		keypadLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows exactly one entry route, because the two tests are complementary. One route is the
	 * keypad, with the Calculate/Clear buttons hidden; the other is the buttons, with the keypad
	 * hidden. The keypad has its own calculate and clear keys, which onClick handles.
	 */
	private void updateInputMethodVisibility() {

		// Determine if software keyboard or the soft keypad are used to input text data
		if(useDeviceKeyboard){
			//hide keypadLayout
			keypadLayout.setVisibility(View.GONE);
			// Show buttons
			calcButton.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);}

		if(!useDeviceKeyboard) {

			// Show keypadLayout
			keypadLayout.setVisibility(View.VISIBLE);
			// Hide buttons when using soft keypad
			calcButton.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the band picker and drawing to blank: both band groups unchecked, band texts without
	 * a colour, and every band swatch blank. With five bands, band 1 is then redrawn silver. It
	 * also empties the value entry and sets both spinners to position 0, but it leaves the stored
	 * digits, multiplier and output text alone; callers clear those separately.
	 */
	private void resetBandSelection() {

		// Set radio button defaults
		selectBandLabel.setVisibility(View.VISIBLE);
		bandGroup135.setVisibility(View.VISIBLE);
		bandSelect24Group.setVisibility(View.VISIBLE);

        // The listeners are detached so the band listeners do not run for this clearCheck. They
        // are put back right after, so later user picks still reach them.
        bandGroup135.setOnCheckedChangeListener(null);
        bandSelect24Group.setOnCheckedChangeListener(null);
        bandGroup135.clearCheck();
        bandSelect24Group.clearCheck();
        bandGroup135.setOnCheckedChangeListener(bandGroup135Listener);
        bandSelect24Group.setOnCheckedChangeListener(bandGroup24Listener);

		band1Radio.setVisibility(View.VISIBLE);
		band2Radio.setVisibility(View.VISIBLE);
		band3Radio.setVisibility(View.VISIBLE);
		band4Radio.setVisibility(View.VISIBLE);
		// band5Radio keeps its visibility; the band-count case in onCheckedChanged controls it.
		band1Radio.setText(band1Label);
		band2Radio.setText(band2Label);
		band3Radio.setText(band3Label);
		band4Radio.setText(band4Label);
		band5Radio.setText(band5Label);

		band1Swatch.setBackgroundResource(R.drawable.ind_space);
		band2Swatch.setBackgroundResource(R.drawable.ind_space);
		band3Swatch.setBackgroundResource(R.drawable.ind_space);
		band4Swatch.setBackgroundResource(R.drawable.ind_space);

		// radio5Bands must already hold the current count when this runs, or the silver band 1 is
		// drawn for the wrong layout.
		if (radio5Bands.isChecked()) {
			band1Swatch.setBackgroundResource(R.drawable.band_silver);
			band1Radio.setText(band1Label+": "+silverName);
		}

		band5Swatch.setBackgroundResource(R.drawable.ind_space);

		// The entry is emptied here as well, so a value typed for the old layout does not carry
		// into the new one.
		valueInput.setText("");
		inductanceSpinner.setSelection(0);
		toleranceSpinner.setSelection(0);
	}

	/**
	 * Decodes the picked bands. firstDigit and secondDigit are joined and read as a number, scaled
	 * by bandMultiplier, which is in µH, and converted to henries by 1e-06. For example, yellow,
	 * violet, red with four bands gives 47 × 100 = 4700 µH = 4.7e-3 H, shown as 4.7 mH. With five
	 * bands a gold digit band stores ".", so gold, green, black reads ".5" × 1 = 0.5 µH, shown as
	 * 500 nH. Digits emptied by a reset, or never picked (null joins as "null"), make
	 * Double.valueOf throw. The catch then clears the output label and shows the invalid message.
	 */
	private void formatInductance() {

		// Format the inductance output value
		try {

			// Build the inductance value from the selected bands
			digitString = firstDigit + secondDigit;
			// Sample joins: "4" + "7" reads 47 and "." + "5" reads 0.5. "" + "7" reads 7 when the
			// first digit was never picked after a reset, while null + "7" becomes "null7" and
			// fails.
			digitsValue = Double.valueOf(digitString);
			// digitsValue × bandMultiplier is in µH, and 1e-06 turns it into henries. Example: red
			// red brown with four bands gives 22 × 10 = 220 µH = 2.2e-4 H.
			inductanceValue = (digitsValue * bandMultiplier) * 1e-06;

			// * * * * * This is where the decoded values are output to the screen * * * * *
			if (toleranceText == null || toleranceText == "") {
				// toleranceText is null before any tolerance pick. resetOutputViews sets it to the
				// literal "", which is the same interned string as the "" tested here. Both cases
				// fall back to R.string.tol_20.
				toleranceText = getString(R.string.tol_20);
			}

			// if inductance value is less than a micro-Henry, show nanoHenry x 10^-9
			if (inductanceValue < Math.pow(10, -6)) {
				// Below 1 µH the result is shown in nanohenries. Brown black silver with four
				// bands is 10 × 0.01 µH = 1e-7 H, times 10^9 = 100 nH.
				formattedValue = shortFormat.format(inductanceValue * Math.pow(10, 9));
				outputLabel.setText(formattedValue + " nH " + toleranceText);
			}

			// if inductance value is in between 0.1 microHenry and 1 milliHenry, show microHenry x 10^-6
			else if ((inductanceValue < Math.pow(10, -3)) & (inductanceValue > Math.pow(10, -7))) {
				// The lower bound already holds here, since anything under 10^-6 took the branch
				// above. Brown black brown is 100 µH = 1e-4 H, shown as 100 µH.
				formattedValue = shortFormat.format(inductanceValue * Math.pow(10, 6));
				outputLabel.setText(formattedValue + " " + microSymbol + "H " + toleranceText);
			}

			// if inductance value is in between 0.1 milliHenry and 1 henry, show milliHenry x 10^-3
			else if ((inductanceValue < (1)) & (inductanceValue > Math.pow(10, -4))) {
				// Covers 1 mH up to just under 1 H; the 10^-4 bound already holds after the branch
				// above. Orange orange orange is 33 × 1000 µH = 0.033 H, shown as 33 mH.
				formattedValue = shortFormat.format(inductanceValue * Math.pow(10, 3));
				outputLabel.setText(formattedValue + " mH " + toleranceText);
			}

			// otherwise show the henry value
			else {
				// Values of 1 H and above land here. The largest pick, white white yellow, is 99 ×
				// 10000 µH = 0.99 H, which stays in the mH branch.
				formattedValue = shortFormat.format(inductanceValue);
				outputLabel.setText(formattedValue + " H " + toleranceText);
			}
		} catch (NumberFormatException e) {
			// The old result is removed so it is not read as the result of the failed pick.
			outputLabel.setText("");
			toast = Toast.makeText(getContext().getApplicationContext(), invalidText, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

    /**
     * Encodes a typed value into bands. Unit and tolerance are applied first because the output
     * text below uses unitSymbol and toleranceDescription. Only the first two significant digits
     * are drawn, and any later one must be 0 because only two bands carry digits. An entry that
     * does not parse, such as "." alone, throws NumberFormatException. The catch shows the invalid
     * message and resets the bands, the input and the output.
     */
    private void calculateBandsFromValue() {
        // updates inductor band colors based on value

        try {

                // Make sure a value was entered
                if (valueInput.getText().toString().equals("")) {
                    // An empty entry is handled here without parsing, and none of the band drawing
                    // below runs.
                    toast = Toast.makeText(getContext().getApplicationContext(), getResources().getString(R.string.enter_inductor_value), Toast.LENGTH_SHORT);
                    toast.show();
                    resetBandSelection();
                    outputLabel.setText("");
                } else {

                    // Determine the unit multiplier
                    applyUnitSelection();

                    // Determine tolerance band color
                    applyToleranceBandColors();

                    // Determine the inductor value selected
                    inductanceValue = (Double.parseDouble(valueInput.getText().toString()) * unitMultiplier);
                    // inductanceValue is in µH from here on: "2.2" with mH is 2200. formattedValue
                    // keeps it as plain digits, while the output line below echoes the raw entry
                    // instead.
                    formattedValue = longFormat.format(inductanceValue);

                    // Get double number as a String for color band calculation
                    Double scaledDigits = Double.parseDouble(valueInput.getText().toString().replace(".", "")) * unitMultiplier;
                    // scaledDigits drops the decimal point before scaling, so these characters
                    // are the entry's significant digits followed by zeros. For example, "4.7"
                    // with mH gives 47 × 1000 = 47000, so the digits are 4, 7, 0. Leading zeros
                    // vanish in the parse: "0.33" with µH reads as "033", which becomes 33. The
                    // pattern has no grouping separator, and a plain decimal entry scales to a
                    // whole number, so the text holds digits only and can be indexed by position.
                    String digitText = longFormat.format(scaledDigits);
                    // digitCount is the number of characters in the digit text, and it decides how
                    // many digits are taken below.
                    int digitCount = digitText.length();

                    // Display the inductor value
                    outputLabel.setVisibility(View.VISIBLE);
                    // The output shows the entry as typed, then the unit suffix and the spinner's
                    // tolerance text. Those two come from the apply calls above, which is why they
                    // run first.
                    outputLabel.setText(valueInput.getText().toString() + unitSymbol + " " + toleranceDescription);

                    if (digitCount == 0) {
                        // clear all three digits
                        firstDigit = "";
                        secondDigit = "";
                        thirdDigit = "";
                    }
                    // A single digit pairs with 0. "5" in µH gives 50, so ratio = 5 / 50 = 0.1,
                    // which is gold, and 50 × 0.1 µH is 5 µH again.
                    if (digitCount == 1) {
                        // set secondDigit and thirdDigit to 0
                        firstDigit = String.valueOf(digitText.charAt(0));
                        secondDigit = "0";
                        thirdDigit = "0";
                    }
                    // Two digits are used as they are. "47" in µH gives ratio = 47 / 47 = 1, which
                    // is black.
                    if (digitCount == 2) {
                        // set thirdDigit to 0
                        firstDigit = String.valueOf(digitText.charAt(0));
                        secondDigit = String.valueOf(digitText.charAt(1));
                        thirdDigit = "0";
                    }
                    // Digits past the third get no band and pass the check below only when they
                    // are 0. "1" with H gives 1000000, so the digits are 1, 0, 0 and the pair is
                    // 10. The ratio is 10^6 / 10 = 10^5, which is green.
                    if (digitCount >= 3) {
                        // set all three digits
                        firstDigit = String.valueOf(digitText.charAt(0));
                        secondDigit = String.valueOf(digitText.charAt(1));
                        // "47" in the H entry is 47 × 10^6 µH = 47000000, so the digits are 4, 7,
                        // 0 and the ratio is 10^6, which is blue.
                        thirdDigit = String.valueOf(digitText.charAt(2));
                    }

                    // With four bands the digits go on bands 1 and 2 and the multiplier on band 3.
                    // applyToleranceBandColors has already drawn the tolerance on band 4.
                    if (radio4Bands.isChecked()) {

                        showFirstBandColors();

                        showSecondBandColors();

                        // A nonzero third or later digit shows the invalid message and resets the
                        // bands and the input.
                        validateThirdDigit(digitText.substring(Math.min(2, digitCount)));

                        // Determine multiplier to display 3rd band
                        digitString = firstDigit + secondDigit;
                        // An entry of 0 gives 0 / 0 below, which is NaN. Math.round(NaN) is 0, so
                        // no multiplier colour matches and band 3 keeps its previous look.
                        digitsValue = Double.valueOf(digitString);
                        ratio = (inductanceValue / digitsValue);
                        // Rounding to hundredths absorbs binary error from the division, so the
                        // exact tests can match. A ratio under 0.005 becomes 0 and matches
                        // nothing: 0.001 µH gives 0.001 / 10 = 0.0001.
                        ratio = (double) Math.round(ratio * 100) / 100;

                        showThirdBandColor();

                    }
                    // With five bands, band 1 is silver, the digits go on bands 2 and 3, the
                    // multiplier on band 4, and the tolerance on band 5.
                    if (radio5Bands.isChecked()) {

                        showFirstBandColors();

                        showSecondBandColors();

                        validateThirdDigit(digitText.substring(Math.min(2, digitCount)));

                        // With five bands, band 1 carries no digit and is painted silver on every
                        // calculation.
                        band1Swatch.setBackgroundResource(R.drawable.band_silver);
                        band1Radio.setText(band1Label + ": " + silverName);

                        // Determine multiplier to display 4th band
                        digitString = firstDigit + secondDigit;
                        digitsValue = Double.valueOf(digitString);
                        // The ratio uses the same µH scale as the four-band case. Only the band
                        // that shows it differs, which is band 4 here.
                        ratio = (inductanceValue / digitsValue);
                        ratio = (double) Math.round(ratio * 100) / 100;

                        showFourthBandColor();

                    }

                }


        }catch (NumberFormatException e) {
                toast = Toast.makeText(getContext().getApplicationContext(), invalidText, Toast.LENGTH_SHORT);
                toast.show();
                resetBandSelection();
                outputLabel.setText("");
                return;
            }
        }

	/**
	 * Runs when either mode radio is picked. It shows the band-count choice, unchecks it and both
	 * band groups with their listeners detached, and hides the rest. Each mode therefore starts
	 * from a fresh band-count pick, which reaches onCheckedChanged again.
	 */
	private void showCalculatorMode() {
		// calculator mode enabled

		calculateLabel.setVisibility(View.VISIBLE);
		calculateLabel.setText(calculateTitle);
		calculateGroup.setVisibility(View.VISIBLE);
		radio4Bands.setVisibility(View.VISIBLE);
		radio5Bands.setVisibility(View.VISIBLE);

		// The listeners are detached so that clearing these groups does not run the band-count
		// cases or the band filtering partway through the reset.
		bandGroup135.setOnCheckedChangeListener(null);
		bandSelect24Group.setOnCheckedChangeListener(null);
		calculateGroup.setOnCheckedChangeListener(null);

		bandGroup135.clearCheck();
		bandSelect24Group.clearCheck();
		calculateGroup.clearCheck();

		bandGroup135.setOnCheckedChangeListener(bandGroup135Listener);
		bandSelect24Group.setOnCheckedChangeListener(bandGroup24Listener);
		calculateGroup.setOnCheckedChangeListener(this);

		// clearCheck has just run, so the id is -1 here and the hiding below happens on each mode
		// change.
		if (calculateGroup.getCheckedRadioButtonId() == -1) {

			// No calculate radio button selected yet, hide those button and their input views
			selectBandLabel.setVisibility(View.GONE);
			outputLabel.setVisibility(View.GONE);
			indValueLabel.setVisibility(View.GONE);
			tolValueLabel.setVisibility(View.GONE);
			militaryLabel.setVisibility(View.GONE);
			blackLabel.setVisibility(View.GONE);
			brownLabel.setVisibility(View.GONE);
			redLabel.setVisibility(View.GONE);
			orangeLabel.setVisibility(View.GONE);
			yellowLabel.setVisibility(View.GONE);
			greenLabel.setVisibility(View.GONE);
			blueLabel.setVisibility(View.GONE);
			violetLabel.setVisibility(View.GONE);
			greyLabel.setVisibility(View.GONE);
			whiteLabel.setVisibility(View.GONE);
			goldLabel.setVisibility(View.GONE);
			silverLabel.setVisibility(View.GONE);
			inductorLayout.setVisibility(View.GONE);
			bandGroup135.setVisibility(View.GONE);
			bandSelect24Group.setVisibility(View.GONE);

			blackSwatch.setVisibility(View.GONE);
			brownSwatch.setVisibility(View.GONE);
			redSwatch.setVisibility(View.GONE);
			orangeSwatch.setVisibility(View.GONE);
			yellowSwatch.setVisibility(View.GONE);
			greenSwatch.setVisibility(View.GONE);
			blueSwatch.setVisibility(View.GONE);
			violetSwatch.setVisibility(View.GONE);
			greySwatch.setVisibility(View.GONE);
			whiteSwatch.setVisibility(View.GONE);
			goldSwatch.setVisibility(View.GONE);
			silverSwatch.setVisibility(View.GONE);
			valueInput.setVisibility(View.GONE);
			// The keypad and buttons are hidden too. updateModeViews, after a band count is
			// chosen, brings back the ones that match the mode and preference.
			hideKeypadAndButtons();
			inductanceSpinner.setVisibility(View.GONE);
			toleranceSpinner.setVisibility(View.GONE);
		}
	}

	/**
	 * Passes when the significant digits from the third on are all "0", or there are none; any
	 * digit 1 to 9 among them is rejected.
	 */
	private void validateThirdDigit(String laterDigits) {

		// Validate Digit 3 and later
		if (laterDigits.matches(".*[1-9].*")) {

			// A non-zero third or later digit can't be shown with two digit bands; alert and reset
			toast = Toast.makeText(getContext().getApplicationContext(), invalidText, Toast.LENGTH_SHORT);
			toast.show();
			resetBandSelection();
			outputLabel.setText("");
		}
	}

    /**
     * Handles the mode group and the band-count group by checked id; a cleared group reports -1,
     * which matches no case. Picking a mode resets the screen through showCalculatorMode and sets
     * its title. Picking a count sets the band layout for that count, then rebuilds the views for
     * the current mode.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        switch (checkedId) {

            case R.id.rbIndColCodeCalcVtC:
                // value to color code
                showCalculatorMode();
                calcModeLabel.setText(calculatorTitle+": "+decoderTitle);
                break;

            case R.id.rbIndColCodeCalcCtV:
                // color code to value
                showCalculatorMode();
                calcModeLabel.setText(calculatorTitle+": "+encoderTitle);
                break;

            case R.id.rbIndColCodeCalc4Bands:
                calculateLabel.setText(calculateTitle+": "+fourBandsTitle);
                // INVISIBLE hides band 5 but keeps its space in the layout, unlike GONE.
                band5Radio.setVisibility(View.INVISIBLE);
                militaryLabel.setVisibility(View.GONE);
                updateModeViews();
                // radio4Bands or radio5Bands is already checked when this listener runs, so
                // resetBandSelection draws the silver band 1 only for five bands.
                resetBandSelection();
                band1Radio.setText(band1Label);
                band1Swatch.setBackgroundResource(R.drawable.ind_space);
                // Stored picks are cleared only in radioCtoV mode, where they feed
                // formatInductance. calculateBandsFromValue rebuilds them on each run.
                if (radioCtoV.isChecked()) {
                    resetOutputViews();
                }
                break;

            case R.id.rbIndColCodeCalc5Bands:
                calculateLabel.setText(calculateTitle+": "+fiveBandsTitle);
                band5Radio.setVisibility(View.VISIBLE);
                militaryLabel.setVisibility(View.VISIBLE);
                updateModeViews();
                resetBandSelection();
                // With five bands, band 1 is silver and stores nothing. The digits start at band
                // 2.
                band1Radio.setText(band1Label+": "+silverName);
                band1Swatch.setBackgroundResource(R.drawable.band_silver);
                if (radioCtoV.isChecked()) {
                    resetOutputViews();
                }
                break;
        }
    }

	/**
	 * Has three independent branches: typed entry with the system keyboard, typed entry with the
	 * in-layout keypad, and colour picks in radioCtoV mode. The first two differ in
	 * useDeviceKeyboard and the third needs the other mode radio, so at most one branch acts on a
	 * click.
	 */
	@Override
	public void onClick(View v) {
		// Calculate Button but only if encode mode has been set/active
		if (useDeviceKeyboard && radioVtoC.isChecked()) {

			// Only the Calculate and Clear ids are handled here. Other views clicked in this mode
			// fall through without effect.
			switch (v.getId()) {

				case R.id.bBasicCalc:

					calculateBandsFromValue(); break;

				case R.id.bBasicClear:

					clearInputs();
					resetBandSelection();
					break;
			}

		}

		//  Handle number entry from the on-screen keypad when the device keyboard is not used
		if(!useDeviceKeyboard && radioVtoC.isChecked()) {

		    // Every click reaching here is treated as a key. Its text is read, a digit or point is
		    // appended, and then the id chooses the calculate, clear or backspace action.
		    try {

	            // The cast fails for a view that is not a Button, and the catch below then shows
	            // the select_known_value toast.
	            String key = ((Button) v).getText().toString();
            	String oldText = valueInput.getText().toString();

		        // Numeric Keyboard input handler
		        Editable editable = valueInput.getText();
		        String num = "0123456789.";
		        // contains tests for a substring of "0123456789.", so a key labelled with one
		        // digit or "." passes.
		        if (num.contains(key)) {
		            // A second decimal point is refused: "4." plus "." stays "4.". Digits are
		            // appended every time.
		            if (!key.equals(".") || !oldText.contains(".")) {
		                valueInput.append(key);
		            }
		        }

		        // Buttons
                switch (v.getId()) {

                    case R.id.bNuSKBCalc:

                        calculateBandsFromValue(); break;

                    case R.id.bNuSKBClear:

                        clearInputs();
                        resetBandSelection();
                        break;

                    // Deletes the character before the cursor. With the cursor at the end of
                    // "4.7", it removes the 7. A selection start of 0, or -1 with no cursor, fails
                    // the test, and nothing is deleted.
                    case R.id.bNuSKBBack:
                        int cursorPos = valueInput.getSelectionStart();
                        if (editable != null && cursorPos > 0) {
                            editable.delete(cursorPos - 1, cursorPos);
                        }
                }

            } catch (Exception e) {

		        // This toast uses the context stored in bindViews, unlike the other messages,
		        // which take the application context.
		        Toast.makeText(context,
		                getString(R.string.select_known_value),
		                Toast.LENGTH_LONG).show();
	            }
		}


		// Calculate Button but only if decode mode has been set/active
		if (radioCtoV.isChecked()) {
			// Picks made here only store values and repaint one band; nothing is computed until
			// Calculate calls formatInductance.
			switch (v.getId()) {

					case R.id.bBasicClear:

						// resetOutputViews clears the stored picks first, then resetBandSelection
						// blanks the drawing and the band radios.
						resetOutputViews();
						resetBandSelection();
						break;

					case R.id.bBasicCalc:

					// formatInductance reads whatever picks are stored now. A band never picked
					// since the last reset contributes "" or 0.
					formatInductance();
						break;

				// Each colour case updates whichever band radio is checked; the two band groups
				// clear each other, so at most one is. The meaning depends on the count. With four
				// bands, bands 1 to 4 are digit, digit, multiplier, tolerance. With five, bands 2
				// to 5 are digit, digit, multiplier, tolerance.
				case R.id.ivIndColCodeBlack:

					if (band1Radio.isChecked()) {
						band1Radio.setText(band1Label+": "+blackName);
						band1Swatch.setBackgroundResource(R.drawable.band_black);
						toast = Toast.makeText(getContext().getApplicationContext(), band1Label+": "+blackName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							firstDigit = "0";
						}
					}
					if (band2Radio.isChecked()) {
						band2Radio.setText(band2Label+": "+blackName);
						band2Swatch.setBackgroundResource(R.drawable.band_black);
						toast = Toast.makeText(getContext().getApplicationContext(), band2Label+": "+blackName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							secondDigit = "0";
						}
						if (radio5Bands.isChecked()) {
							firstDigit = "0";
						}
					}
					if (band3Radio.isChecked()) {
						band3Radio.setText(band3Label+": "+blackName);
						band3Swatch.setBackgroundResource(R.drawable.band_black);
						toast = Toast.makeText(getContext().getApplicationContext(), band3Label+": "+blackName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							// Black as a multiplier is ×1 µH, so brown black black reads 10 µH.
							bandMultiplier = 1;
						}
						if (radio5Bands.isChecked()) {
							secondDigit = "0";
						}
					}
					if (band4Radio.isChecked()) {
						band4Radio.setText(band4Label+": "+blackName);
						band4Swatch.setBackgroundResource(R.drawable.band_black);
						toast = Toast.makeText(getContext().getApplicationContext(), band4Label+": "+blackName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							toleranceText = getString(R.string.tol_20);
						}
						if (radio5Bands.isChecked()) {
							bandMultiplier = 1;
						}
					}
					if (band5Radio.isChecked()) {
						band5Radio.setText(band5Label+": "+blackName);
						band5Swatch.setBackgroundResource(R.drawable.band_black);
						toast = Toast.makeText(getContext().getApplicationContext(), band5Label+": "+blackName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						// Band 5 is visible only with five bands, so here it always means
						// tolerance.
						toleranceText = getString(R.string.tol_20);
					}
					break;

				case R.id.ivIndColCodeBrown:

					if (band1Radio.isChecked()) {
						band1Radio.setText(band1Label+": "+brownName);
						band1Swatch.setBackgroundResource(R.drawable.band_brown);
						toast = Toast.makeText(getContext().getApplicationContext(), band1Label+": "+brownName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							firstDigit = "1";
						}
					}
					if (band2Radio.isChecked()) {
						band2Radio.setText(band2Label+": "+brownName);
						band2Swatch.setBackgroundResource(R.drawable.band_brown);
						toast = Toast.makeText(getContext().getApplicationContext(), band2Label+": "+brownName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							secondDigit = "1";
						}
						if (radio5Bands.isChecked()) {
							firstDigit = "1";
						}
					}
					if (band3Radio.isChecked()) {
						band3Radio.setText(band3Label+": "+brownName);
						band3Swatch.setBackgroundResource(R.drawable.band_brown);
						toast = Toast.makeText(getContext().getApplicationContext(), band3Label+": "+brownName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							// Brown as a multiplier is ×10 µH: brown black brown gives 10 × 10 =
							// 100 µH.
							bandMultiplier = 10;
						}
						if (radio5Bands.isChecked()) {
							secondDigit = "1";
						}
					}
					if (band4Radio.isChecked()) {
						band4Radio.setText(band4Label+": "+brownName);
						band4Swatch.setBackgroundResource(R.drawable.band_brown);
						toast = Toast.makeText(getContext().getApplicationContext(), band4Label+": "+brownName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							toleranceText = getString(R.string.tol_1);
						}
						if (radio5Bands.isChecked()) {
							bandMultiplier = 10;
						}
					}
					if (band5Radio.isChecked()) {
						band5Radio.setText(band5Label+": "+brownName);
						band5Swatch.setBackgroundResource(R.drawable.band_brown);
						toast = Toast.makeText(getContext().getApplicationContext(), band5Label+": "+brownName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						toleranceText = getString(R.string.tol_1);
					}
					break;

				case R.id.ivIndColCodeRed:

					if (band1Radio.isChecked()) {
						band1Radio.setText(band1Label+": "+redName);
						band1Swatch.setBackgroundResource(R.drawable.band_red);
						toast = Toast.makeText(getContext().getApplicationContext(), band1Label+": "+redName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							firstDigit = "2";
						}
					}
					if (band2Radio.isChecked()) {
						band2Radio.setText(band2Label+": "+redName);
						band2Swatch.setBackgroundResource(R.drawable.band_red);
						toast = Toast.makeText(getContext().getApplicationContext(), band2Label+": "+redName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							secondDigit = "2";
						}
						if (radio5Bands.isChecked()) {
							firstDigit = "2";
						}
					}
					if (band3Radio.isChecked()) {
						band3Radio.setText(band3Label+": "+redName);
						band3Swatch.setBackgroundResource(R.drawable.band_red);
						toast = Toast.makeText(getContext().getApplicationContext(), band3Label+": "+redName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							bandMultiplier = 100;
						}
						if (radio5Bands.isChecked()) {
							secondDigit = "2";
						}
					}
					if (band4Radio.isChecked()) {
						band4Radio.setText(band4Label+": "+redName);
						band4Swatch.setBackgroundResource(R.drawable.band_red);
						toast = Toast.makeText(getContext().getApplicationContext(), band4Label+": "+redName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							toleranceText = getString(R.string.tol_2);
						}
						if (radio5Bands.isChecked()) {
							bandMultiplier = 100;
						}
					}
					if (band5Radio.isChecked()) {
						band5Radio.setText(band5Label+": "+redName);
						band5Swatch.setBackgroundResource(R.drawable.band_red);
						toast = Toast.makeText(getContext().getApplicationContext(), band5Label+": "+redName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						toleranceText = getString(R.string.tol_2);
					}
					break;

				case R.id.ivIndColCodeOrange:

					if (band1Radio.isChecked()) {
						band1Radio.setText(band1Label+": "+orangeName);
						band1Swatch.setBackgroundResource(R.drawable.band_orange);
						toast = Toast.makeText(getContext().getApplicationContext(), band1Label+": "+orangeName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							firstDigit = "3";
						}
					}
					if (band2Radio.isChecked()) {
						band2Radio.setText(band2Label+": "+orangeName);
						band2Swatch.setBackgroundResource(R.drawable.band_orange);
						toast = Toast.makeText(getContext().getApplicationContext(), band2Label+": "+orangeName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							secondDigit = "3";
						}
						if (radio5Bands.isChecked()) {
							firstDigit = "3";
						}
					}
					if (band3Radio.isChecked()) {
						band3Radio.setText(band3Label+": "+orangeName);
						band3Swatch.setBackgroundResource(R.drawable.band_orange);
						toast = Toast.makeText(getContext().getApplicationContext(), band3Label+": "+orangeName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							// Orange as a multiplier is ×1000 µH: brown black orange gives 10 ×
							// 1000 µH = 10 mH.
							bandMultiplier = 1000;
						}
						if (radio5Bands.isChecked()) {
							secondDigit = "3";
						}
					}
					if (band4Radio.isChecked()) {
						band4Radio.setText(band4Label+": "+orangeName);
						band4Swatch.setBackgroundResource(R.drawable.band_orange);
						toast = Toast.makeText(getContext().getApplicationContext(), band4Label+": "+orangeName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							toleranceText = getString(R.string.tol_3);
						}
						if (radio5Bands.isChecked()) {
							bandMultiplier = 1000;
						}
					}
					if (band5Radio.isChecked()) {
						band5Radio.setText(band5Label+": "+orangeName);
						band5Swatch.setBackgroundResource(R.drawable.band_orange);
						toast = Toast.makeText(getContext().getApplicationContext(), band5Label+": "+orangeName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						toleranceText = getString(R.string.tol_3);
					}
					break;

				case R.id.ivIndColCodeYellow:

					if (band1Radio.isChecked()) {
						band1Radio.setText(band1Label+": "+yellowName);
						band1Swatch.setBackgroundResource(R.drawable.band_yellow);
						toast = Toast.makeText(getContext().getApplicationContext(), band1Label+": "+yellowName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							firstDigit = "4";
						}
					}
					if (band2Radio.isChecked()) {
						band2Radio.setText(band2Label+": "+yellowName);
						band2Swatch.setBackgroundResource(R.drawable.band_yellow);
						toast = Toast.makeText(getContext().getApplicationContext(), band2Label+": "+yellowName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							secondDigit = "4";
						}
						if (radio5Bands.isChecked()) {
							firstDigit = "4";
						}
					}
					if (band3Radio.isChecked()) {
						band3Radio.setText(band3Label+": "+yellowName);
						band3Swatch.setBackgroundResource(R.drawable.band_yellow);
						toast = Toast.makeText(getContext().getApplicationContext(), band3Label+": "+yellowName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							// Yellow is the largest multiplier, ×10000 µH: white white yellow
							// gives 99 × 10000 µH = 0.99 H.
							bandMultiplier = 10000;
						}
						if (radio5Bands.isChecked()) {
							secondDigit = "4";
						}
					}
					if (band4Radio.isChecked()) {
						band4Radio.setText(band4Label+": "+yellowName);
						band4Swatch.setBackgroundResource(R.drawable.band_yellow);
						toast = Toast.makeText(getContext().getApplicationContext(), band4Label+": "+yellowName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							toleranceText = getString(R.string.tol_4);
						}
						if (radio5Bands.isChecked()) {
							bandMultiplier = 10000;
						}
					}
					if (band5Radio.isChecked()) {
						band5Radio.setText(band5Label+": "+yellowName);
						band5Swatch.setBackgroundResource(R.drawable.band_yellow);
						toast = Toast.makeText(getContext().getApplicationContext(), band5Label+": "+yellowName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						toleranceText = getString(R.string.tol_4);
					}
					break;

				// Green through white are digits only and set no multiplier or tolerance. Band 3
				// stores a digit with five bands only. The band-group listeners hide these
				// swatches for four-band band 3, for band 4 and for band 5.
				case R.id.ivIndColCodeGreen:

					if (band1Radio.isChecked()) {
						band1Radio.setText(band1Label+": "+greenName);
						band1Swatch.setBackgroundResource(R.drawable.band_green);
						toast = Toast.makeText(getContext().getApplicationContext(), band1Label+": "+greenName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							firstDigit = "5";
						}
					}
					if (band2Radio.isChecked()) {
						band2Radio.setText(band2Label+": "+greenName);
						band2Swatch.setBackgroundResource(R.drawable.band_green);
						toast = Toast.makeText(getContext().getApplicationContext(), band2Label+": "+greenName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							secondDigit = "5";
						}
						if (radio5Bands.isChecked()) {
							firstDigit = "5";
						}
					}
					if (band3Radio.isChecked()) {
						band3Radio.setText(band3Label+": "+greenName);
						band3Swatch.setBackgroundResource(R.drawable.band_green);
						toast = Toast.makeText(getContext().getApplicationContext(), band3Label+": "+greenName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio5Bands.isChecked()) {
							secondDigit = "5";
						}
					}
					break;

				case R.id.ivIndColCodeBlue:

					if (band1Radio.isChecked()) {
						band1Radio.setText(band1Label+": "+blueName);
						band1Swatch.setBackgroundResource(R.drawable.band_blue);
						toast = Toast.makeText(getContext().getApplicationContext(), band1Label+": "+blueName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							firstDigit = "6";
						}
					}
					if (band2Radio.isChecked()) {
						band2Radio.setText(band2Label+": "+blueName);
						band2Swatch.setBackgroundResource(R.drawable.band_blue);
						toast = Toast.makeText(getContext().getApplicationContext(), band2Label+": "+blueName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							secondDigit = "6";
						}
						if (radio5Bands.isChecked()) {
							firstDigit = "6";
						}
					}
					if (band3Radio.isChecked()) {
						band3Radio.setText(band3Label+": "+blueName);
						band3Swatch.setBackgroundResource(R.drawable.band_blue);
						toast = Toast.makeText(getContext().getApplicationContext(), band3Label+": "+blueName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio5Bands.isChecked()) {
							secondDigit = "6";
						}
					}
					break;

				case R.id.ivIndColCodeViolet:

					if (band1Radio.isChecked()) {
						band1Radio.setText(band1Label+": "+violetName);
						band1Swatch.setBackgroundResource(R.drawable.band_violet);
						toast = Toast.makeText(getContext().getApplicationContext(), band1Label+": "+violetName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							firstDigit = "7";
						}
					}
					if (band2Radio.isChecked()) {
						band2Radio.setText(band2Label+": "+violetName);
						band2Swatch.setBackgroundResource(R.drawable.band_violet);
						toast = Toast.makeText(getContext().getApplicationContext(), band2Label+": "+violetName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							secondDigit = "7";
						}
						if (radio5Bands.isChecked()) {
							firstDigit = "7";
						}
					}
					if (band3Radio.isChecked()) {
						band3Radio.setText(band3Label+": "+violetName);
						band3Swatch.setBackgroundResource(R.drawable.band_violet);
						toast = Toast.makeText(getContext().getApplicationContext(), band3Label+": "+violetName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio5Bands.isChecked()) {
							secondDigit = "7";
						}
					}
					break;

				case R.id.ivIndColCodeGrey:

					if (band1Radio.isChecked()) {
						band1Radio.setText(band1Label+": "+greyName);
						band1Swatch.setBackgroundResource(R.drawable.band_grey);
						toast = Toast.makeText(getContext().getApplicationContext(), band1Label+": "+greyName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							firstDigit = "8";
						}
					}
					if (band2Radio.isChecked()) {
						band2Radio.setText(band2Label+": "+greyName);
						band2Swatch.setBackgroundResource(R.drawable.band_grey);
						toast = Toast.makeText(getContext().getApplicationContext(), band2Label+": "+greyName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							secondDigit = "8";
						}
						if (radio5Bands.isChecked()) {
							firstDigit = "8";
						}
					}
					if (band3Radio.isChecked()) {
						band3Radio.setText(band3Label+": "+greyName);
						band3Swatch.setBackgroundResource(R.drawable.band_grey);
						toast = Toast.makeText(getContext().getApplicationContext(), band3Label+": "+greyName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio5Bands.isChecked()) {
							secondDigit = "8";
						}
					}
					break;

				case R.id.ivIndColCodeWhite:

					if (band1Radio.isChecked()) {
						band1Radio.setText(band1Label+": "+whiteName);
						band1Swatch.setBackgroundResource(R.drawable.band_white);
						toast = Toast.makeText(getContext().getApplicationContext(), band1Label+": "+whiteName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							firstDigit = "9";
						}
					}
					if (band2Radio.isChecked()) {
						band2Radio.setText(band2Label+": "+whiteName);
						band2Swatch.setBackgroundResource(R.drawable.band_white);
						toast = Toast.makeText(getContext().getApplicationContext(), band2Label+": "+whiteName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							secondDigit = "9";
						}
						if (radio5Bands.isChecked()) {
							firstDigit = "9";
						}
					}
					if (band3Radio.isChecked()) {
						band3Radio.setText(band3Label+": "+whiteName);
						band3Swatch.setBackgroundResource(R.drawable.band_white);
						toast = Toast.makeText(getContext().getApplicationContext(), band3Label+": "+whiteName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio5Bands.isChecked()) {
							secondDigit = "9";
						}
					}
					break;


				// Gold is a digit only with five bands, where it stands for a decimal point: gold
				// then green joins to ".5", read as 0.5. Two gold digit bands join to "..", which
				// fails to parse, and formatInductance shows the invalid message.
				case R.id.ivIndColCodeGold:

					if (band2Radio.isChecked()) {
						band2Radio.setText(band2Label+": "+goldName);
						band2Swatch.setBackgroundResource(R.drawable.band_gold);
						toast = Toast.makeText(getContext().getApplicationContext(), band2Label+": "+goldName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio5Bands.isChecked()) {
							firstDigit = ".";
						}
					}
					if (band3Radio.isChecked()) {
						band3Radio.setText(band3Label+": "+goldName);
						band3Swatch.setBackgroundResource(R.drawable.band_gold);
						toast = Toast.makeText(getContext().getApplicationContext(), band3Label+": "+goldName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						// As a four-band multiplier, gold is ×0.1 µH: yellow violet gold gives 47
						// × 0.1 = 4.7 µH.
						if (radio4Bands.isChecked()) {
							bandMultiplier = 0.1;
						}
						if (radio5Bands.isChecked()) {
							secondDigit = ".";
						}
					}
					if (band4Radio.isChecked()) {
						band4Radio.setText(band4Label+": "+goldName);
						band4Swatch.setBackgroundResource(R.drawable.band_gold);
						toast = Toast.makeText(getContext().getApplicationContext(), band4Label+": "+goldName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							toleranceText = getString(R.string.tol_5);
						}
						if (radio5Bands.isChecked()) {
							bandMultiplier = 0.1;
						}
					}
					if (band5Radio.isChecked()) {
						band5Radio.setText(band5Label+": "+goldName);
						band5Swatch.setBackgroundResource(R.drawable.band_gold);
						toast = Toast.makeText(getContext().getApplicationContext(), band5Label+": "+goldName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio5Bands.isChecked()) {
							toleranceText = getString(R.string.tol_5);
						}
					}
					break;

				// Silver is handled for bands 3 to 5 only. Band 1's silver is drawn by
				// resetBandSelection, so tapping silver with band 1 checked changes nothing.
				case R.id.ivIndColCodeSilver:

					if (band3Radio.isChecked()) {
						band3Radio.setText(band3Label + ": "+ silverName);
						band3Swatch.setBackgroundResource(R.drawable.band_silver);
						toast = Toast.makeText(getContext().getApplicationContext(), band3Label + ": "+ silverName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							// Silver is the smallest multiplier, ×0.01 µH; formatInductance shows
							// such results in nanohenries.
							bandMultiplier = 0.01;
						}
					}
					if (band4Radio.isChecked()) {
						band4Radio.setText(band4Label + ": "+ silverName);
						band4Swatch.setBackgroundResource(R.drawable.band_silver);
						toast = Toast.makeText(getContext().getApplicationContext(), band4Label + ": "+ silverName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio4Bands.isChecked()) {
							toleranceText = getString(R.string.tol_10);
						}
						if (radio5Bands.isChecked()) {
							bandMultiplier = 0.01;
						}
					}
					if (band5Radio.isChecked()) {
						band5Radio.setText(band5Label + ": "+ silverName);
						band5Swatch.setBackgroundResource(R.drawable.band_silver);
						toast = Toast.makeText(getContext().getApplicationContext(), band5Label + ": "+ silverName, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
						toast.show();
						if (radio5Bands.isChecked()) {
							toleranceText = getString(R.string.tol_10);
						}
					}
					break;
			}
		}
	}

	/**
	 * Attached only when the in-layout keypad is used. The input type is set to TYPE_NULL while
	 * onTouchEvent runs, so the field takes focus and places the cursor without opening the system
	 * keyboard. The saved type is restored afterwards.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int inType = valueInput.getInputType(); // store input type
		valueInput.setInputType(InputType.TYPE_NULL); // disable soft input
		valueInput.onTouchEvent(event); // let the view handle the touch
		valueInput.setInputType(inType); // restore input type
		valueInput.requestFocus();
		// The cursor is then placed at the end, so keypad appends and backspace both act at the
		// end of the text.
		valueInput.setSelection(valueInput.getText().length());// Move cursor to end of text

		// Returning true consumes the touch, so the field's own touch handling does not run a
		// second time.
		return true;
	}
	
	/*
	*  Handle the fragment's creation 
	*/ 
	@Override
	public View onCreateView(
		LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflate layout for the fragment
		rootView = inflater.inflate(R.layout.inductor_color_code, container, false);	
		
		// Bind views and listeners
		bindViews();

		// The returned view is the rootView that bindViews searched, so the fields refer to views
		// in this layout.
		return rootView;
		
	}

    // Band 1, 3 and 5 selection: clears the band 2/4 group and shows the colours valid for the band
    private RadioGroup.OnCheckedChangeListener bandGroup135Listener = new RadioGroup.OnCheckedChangeListener() {
        // Checking band 1, 3 or 5 first unchecks bands 2 and 4. Then, in radioCtoV mode only, it
        // shows just the swatches valid for that band. An id of -1 from a clear skips both steps.
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (checkedId != -1) {
                // The other group's listener is detached so its clearCheck does not run it for
                // this change in code, and it is reattached right after.
                bandSelect24Group.setOnCheckedChangeListener(null);
                bandSelect24Group.clearCheck();
                bandSelect24Group.setOnCheckedChangeListener(bandGroup24Listener);
            }
            // With four bands, band 1 is the first digit: black to white, with no gold or silver.
            if (checkedId == R.id.rbIndColCodeBand1) {

					if (radioCtoV.isChecked() && radio4Bands.isChecked()) {
						blackLabel.setVisibility(View.VISIBLE);
						brownLabel.setVisibility(View.VISIBLE);
						redLabel.setVisibility(View.VISIBLE);
						orangeLabel.setVisibility(View.VISIBLE);
						yellowLabel.setVisibility(View.VISIBLE);
						greenLabel.setVisibility(View.VISIBLE);
						blueLabel.setVisibility(View.VISIBLE);
						violetLabel.setVisibility(View.VISIBLE);
						greyLabel.setVisibility(View.VISIBLE);
						whiteLabel.setVisibility(View.VISIBLE);
						goldLabel.setVisibility(View.INVISIBLE);
						silverLabel.setVisibility(View.INVISIBLE);
						blackSwatch.setVisibility(View.VISIBLE);
						brownSwatch.setVisibility(View.VISIBLE);
						redSwatch.setVisibility(View.VISIBLE);
						orangeSwatch.setVisibility(View.VISIBLE);
						yellowSwatch.setVisibility(View.VISIBLE);
						greenSwatch.setVisibility(View.VISIBLE);
						blueSwatch.setVisibility(View.VISIBLE);
						violetSwatch.setVisibility(View.VISIBLE);
						greySwatch.setVisibility(View.VISIBLE);
						whiteSwatch.setVisibility(View.VISIBLE);
						goldSwatch.setVisibility(View.INVISIBLE);
						silverSwatch.setVisibility(View.INVISIBLE);
					}

					// With five bands, band 1 allows silver only, and onClick stores nothing for
					// silver on band 1.
					if (radioCtoV.isChecked() && radio5Bands.isChecked()) {
						blackLabel.setVisibility(View.INVISIBLE);
						brownLabel.setVisibility(View.INVISIBLE);
						redLabel.setVisibility(View.INVISIBLE);
						orangeLabel.setVisibility(View.INVISIBLE);
						yellowLabel.setVisibility(View.INVISIBLE);
						greenLabel.setVisibility(View.INVISIBLE);
						blueLabel.setVisibility(View.INVISIBLE);
						violetLabel.setVisibility(View.INVISIBLE);
						greyLabel.setVisibility(View.INVISIBLE);
						whiteLabel.setVisibility(View.INVISIBLE);
						goldLabel.setVisibility(View.INVISIBLE);
						silverLabel.setVisibility(View.VISIBLE);
						blackSwatch.setVisibility(View.INVISIBLE);
						brownSwatch.setVisibility(View.INVISIBLE);
						redSwatch.setVisibility(View.INVISIBLE);
						orangeSwatch.setVisibility(View.INVISIBLE);
						yellowSwatch.setVisibility(View.INVISIBLE);
						greenSwatch.setVisibility(View.INVISIBLE);
						blueSwatch.setVisibility(View.INVISIBLE);
						violetSwatch.setVisibility(View.INVISIBLE);
						greySwatch.setVisibility(View.INVISIBLE);
						whiteSwatch.setVisibility(View.INVISIBLE);
						goldSwatch.setVisibility(View.INVISIBLE);
						silverSwatch.setVisibility(View.VISIBLE);
					}
			}

			// With four bands, band 3 is the multiplier: black to yellow plus gold and silver.
			// These match the bandMultiplier values that onClick sets.
			if (checkedId == R.id.rbIndColCodeBand3) {
					if (radioCtoV.isChecked() && radio4Bands.isChecked()) {
						blackLabel.setVisibility(View.VISIBLE);
						brownLabel.setVisibility(View.VISIBLE);
						redLabel.setVisibility(View.VISIBLE);
						orangeLabel.setVisibility(View.VISIBLE);
						yellowLabel.setVisibility(View.VISIBLE);
						greenLabel.setVisibility(View.INVISIBLE);
						blueLabel.setVisibility(View.INVISIBLE);
						violetLabel.setVisibility(View.INVISIBLE);
						greyLabel.setVisibility(View.INVISIBLE);
						whiteLabel.setVisibility(View.INVISIBLE);
						goldLabel.setVisibility(View.VISIBLE);
						silverLabel.setVisibility(View.VISIBLE);
						blackSwatch.setVisibility(View.VISIBLE);
						brownSwatch.setVisibility(View.VISIBLE);
						redSwatch.setVisibility(View.VISIBLE);
						orangeSwatch.setVisibility(View.VISIBLE);
						yellowSwatch.setVisibility(View.VISIBLE);
						greenSwatch.setVisibility(View.INVISIBLE);
						blueSwatch.setVisibility(View.INVISIBLE);
						violetSwatch.setVisibility(View.INVISIBLE);
						greySwatch.setVisibility(View.INVISIBLE);
						whiteSwatch.setVisibility(View.INVISIBLE);
						goldSwatch.setVisibility(View.VISIBLE);
						silverSwatch.setVisibility(View.VISIBLE);
					}
					// With five bands, band 3 is the second digit: black to white plus gold, which
					// onClick stores as ".".
					if (radioCtoV.isChecked() && radio5Bands.isChecked()) {
						blackLabel.setVisibility(View.VISIBLE);
						brownLabel.setVisibility(View.VISIBLE);
						redLabel.setVisibility(View.VISIBLE);
						orangeLabel.setVisibility(View.VISIBLE);
						yellowLabel.setVisibility(View.VISIBLE);
						greenLabel.setVisibility(View.VISIBLE);
						blueLabel.setVisibility(View.VISIBLE);
						violetLabel.setVisibility(View.VISIBLE);
						greyLabel.setVisibility(View.VISIBLE);
						whiteLabel.setVisibility(View.VISIBLE);
						goldLabel.setVisibility(View.VISIBLE);
						silverLabel.setVisibility(View.INVISIBLE);
						blackSwatch.setVisibility(View.VISIBLE);
						brownSwatch.setVisibility(View.VISIBLE);
						redSwatch.setVisibility(View.VISIBLE);
						orangeSwatch.setVisibility(View.VISIBLE);
						yellowSwatch.setVisibility(View.VISIBLE);
						greenSwatch.setVisibility(View.VISIBLE);
						blueSwatch.setVisibility(View.VISIBLE);
						violetSwatch.setVisibility(View.VISIBLE);
						greySwatch.setVisibility(View.VISIBLE);
						whiteSwatch.setVisibility(View.VISIBLE);
						goldSwatch.setVisibility(View.VISIBLE);
						silverSwatch.setVisibility(View.INVISIBLE);
					}
			}

			// Band 5 exists only with five bands and is the tolerance band. Its colours match
			// those in applyToleranceBandColors: black to yellow plus gold and silver.
			if (checkedId == R.id.rbIndColCodeBand5) {
					if (radioCtoV.isChecked() && radio5Bands.isChecked()) {
						blackLabel.setVisibility(View.VISIBLE);
						brownLabel.setVisibility(View.VISIBLE);
						redLabel.setVisibility(View.VISIBLE);
						orangeLabel.setVisibility(View.VISIBLE);
						yellowLabel.setVisibility(View.VISIBLE);
						greenLabel.setVisibility(View.INVISIBLE);
						blueLabel.setVisibility(View.INVISIBLE);
						violetLabel.setVisibility(View.INVISIBLE);
						greyLabel.setVisibility(View.INVISIBLE);
						whiteLabel.setVisibility(View.INVISIBLE);
						goldLabel.setVisibility(View.VISIBLE);
						silverLabel.setVisibility(View.VISIBLE);
						blackSwatch.setVisibility(View.VISIBLE);
						brownSwatch.setVisibility(View.VISIBLE);
						redSwatch.setVisibility(View.VISIBLE);
						orangeSwatch.setVisibility(View.VISIBLE);
						yellowSwatch.setVisibility(View.VISIBLE);
						greenSwatch.setVisibility(View.INVISIBLE);
						blueSwatch.setVisibility(View.INVISIBLE);
						violetSwatch.setVisibility(View.INVISIBLE);
						greySwatch.setVisibility(View.INVISIBLE);
						whiteSwatch.setVisibility(View.INVISIBLE);
						goldSwatch.setVisibility(View.VISIBLE);
						silverSwatch.setVisibility(View.VISIBLE);
					}
			}
		}};

    // Band 2 and 4 selection: clears the band 1/3/5 group and shows the colours valid for the band
    private RadioGroup.OnCheckedChangeListener bandGroup24Listener = new RadioGroup.OnCheckedChangeListener() {
        // Checking band 2 or 4 first unchecks bands 1, 3 and 5, with the same detach and reattach.
        // Then, in radioCtoV mode, it filters the swatches.
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (checkedId != -1) {
                bandGroup135.setOnCheckedChangeListener(null);
                bandGroup135.clearCheck();
                bandGroup135.setOnCheckedChangeListener(bandGroup135Listener);
            }
            // With four bands, band 2 is the second digit, black to white. With five bands it is
            // the first digit, which also allows gold as a leading point.
            if (checkedId == R.id.rbIndColCodeBand2) {

					if (radioCtoV.isChecked() && radio4Bands.isChecked()) {
						blackLabel.setVisibility(View.VISIBLE);
						brownLabel.setVisibility(View.VISIBLE);
						redLabel.setVisibility(View.VISIBLE);
						orangeLabel.setVisibility(View.VISIBLE);
						yellowLabel.setVisibility(View.VISIBLE);
						greenLabel.setVisibility(View.VISIBLE);
						blueLabel.setVisibility(View.VISIBLE);
						violetLabel.setVisibility(View.VISIBLE);
						greyLabel.setVisibility(View.VISIBLE);
						whiteLabel.setVisibility(View.VISIBLE);
						goldLabel.setVisibility(View.INVISIBLE);
						silverLabel.setVisibility(View.INVISIBLE);
						blackSwatch.setVisibility(View.VISIBLE);
						brownSwatch.setVisibility(View.VISIBLE);
						redSwatch.setVisibility(View.VISIBLE);
						orangeSwatch.setVisibility(View.VISIBLE);
						yellowSwatch.setVisibility(View.VISIBLE);
						greenSwatch.setVisibility(View.VISIBLE);
						blueSwatch.setVisibility(View.VISIBLE);
						violetSwatch.setVisibility(View.VISIBLE);
						greySwatch.setVisibility(View.VISIBLE);
						whiteSwatch.setVisibility(View.VISIBLE);
						goldSwatch.setVisibility(View.INVISIBLE);
						silverSwatch.setVisibility(View.INVISIBLE);
					}

					// Gold is shown here because onClick stores it as "." for the first five-band
					// digit, giving entries such as ".5".
					if (radioCtoV.isChecked() && radio5Bands.isChecked()) {
						blackLabel.setVisibility(View.VISIBLE);
						brownLabel.setVisibility(View.VISIBLE);
						redLabel.setVisibility(View.VISIBLE);
						orangeLabel.setVisibility(View.VISIBLE);
						yellowLabel.setVisibility(View.VISIBLE);
						greenLabel.setVisibility(View.VISIBLE);
						blueLabel.setVisibility(View.VISIBLE);
						violetLabel.setVisibility(View.VISIBLE);
						greyLabel.setVisibility(View.VISIBLE);
						whiteLabel.setVisibility(View.VISIBLE);
						goldLabel.setVisibility(View.VISIBLE);
						silverLabel.setVisibility(View.INVISIBLE);
						blackSwatch.setVisibility(View.VISIBLE);
						brownSwatch.setVisibility(View.VISIBLE);
						redSwatch.setVisibility(View.VISIBLE);
						orangeSwatch.setVisibility(View.VISIBLE);
						yellowSwatch.setVisibility(View.VISIBLE);
						greenSwatch.setVisibility(View.VISIBLE);
						blueSwatch.setVisibility(View.VISIBLE);
						violetSwatch.setVisibility(View.VISIBLE);
						greySwatch.setVisibility(View.VISIBLE);
						whiteSwatch.setVisibility(View.VISIBLE);
						goldSwatch.setVisibility(View.VISIBLE);
						silverSwatch.setVisibility(View.INVISIBLE);
					}
			}

			// Band 4 is the tolerance with four bands and the multiplier with five. Both use black
			// to yellow plus gold and silver, so the visible set is the same and onClick decides
			// the meaning.
			if (checkedId == R.id.rbIndColCodeBand4) {

					if (radioCtoV.isChecked() && radio4Bands.isChecked()) {
						blackLabel.setVisibility(View.VISIBLE);
						brownLabel.setVisibility(View.VISIBLE);
						redLabel.setVisibility(View.VISIBLE);
						orangeLabel.setVisibility(View.VISIBLE);
						yellowLabel.setVisibility(View.VISIBLE);
						greenLabel.setVisibility(View.INVISIBLE);
						blueLabel.setVisibility(View.INVISIBLE);
						violetLabel.setVisibility(View.INVISIBLE);
						greyLabel.setVisibility(View.INVISIBLE);
						whiteLabel.setVisibility(View.INVISIBLE);
						goldLabel.setVisibility(View.VISIBLE);
						silverLabel.setVisibility(View.VISIBLE);
						blackSwatch.setVisibility(View.VISIBLE);
						brownSwatch.setVisibility(View.VISIBLE);
						redSwatch.setVisibility(View.VISIBLE);
						orangeSwatch.setVisibility(View.VISIBLE);
						yellowSwatch.setVisibility(View.VISIBLE);
						greenSwatch.setVisibility(View.INVISIBLE);
						blueSwatch.setVisibility(View.INVISIBLE);
						violetSwatch.setVisibility(View.INVISIBLE);
						greySwatch.setVisibility(View.INVISIBLE);
						whiteSwatch.setVisibility(View.INVISIBLE);
						goldSwatch.setVisibility(View.VISIBLE);
						silverSwatch.setVisibility(View.VISIBLE);
					}

					if (radioCtoV.isChecked() && radio5Bands.isChecked()) {
						blackLabel.setVisibility(View.VISIBLE);
						brownLabel.setVisibility(View.VISIBLE);
						redLabel.setVisibility(View.VISIBLE);
						orangeLabel.setVisibility(View.VISIBLE);
						yellowLabel.setVisibility(View.VISIBLE);
						greenLabel.setVisibility(View.INVISIBLE);
						blueLabel.setVisibility(View.INVISIBLE);
						violetLabel.setVisibility(View.INVISIBLE);
						greyLabel.setVisibility(View.INVISIBLE);
						whiteLabel.setVisibility(View.INVISIBLE);
						goldLabel.setVisibility(View.VISIBLE);
						silverLabel.setVisibility(View.VISIBLE);
						blackSwatch.setVisibility(View.VISIBLE);
						brownSwatch.setVisibility(View.VISIBLE);
						redSwatch.setVisibility(View.VISIBLE);
						orangeSwatch.setVisibility(View.VISIBLE);
						yellowSwatch.setVisibility(View.VISIBLE);
						greenSwatch.setVisibility(View.INVISIBLE);
						blueSwatch.setVisibility(View.INVISIBLE);
						violetSwatch.setVisibility(View.INVISIBLE);
						greySwatch.setVisibility(View.INVISIBLE);
						whiteSwatch.setVisibility(View.INVISIBLE);
						goldSwatch.setVisibility(View.VISIBLE);
						silverSwatch.setVisibility(View.VISIBLE);
					}
			}

    	}};

}
