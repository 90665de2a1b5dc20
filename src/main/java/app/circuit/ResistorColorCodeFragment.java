/*
 * Converts between resistor color bands and resistance values in two modes: in the modeVtcButton
 * mode calculateBands turns a typed value and spinner choices into band colors, and in the
 * modeCtvButton mode swatch taps on the checked band feed calculateResistance. onCheckedChanged
 * reacts to mode and band-count radios through resetCalcMode, updateBandVisibility,
 * resetBandSelection and resetOutputs, so only the current mode's views show. Two band-selection
 * groups leave at most one band checked. Picked digits, multiplier, tolerance and temperature text
 * wait in fields until Calculate is pressed. onCreateView must set rootView before initViews binds
 * the views and listeners.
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
 * The fragment is its own listener for radio-group changes, clicks and touches, so
 * onCheckedChanged and onClick receive events from many views and tell them apart by view id. The
 * two band-selection groups are the exception: they use the separate listener fields
 * bands135Listener and bands246Listener, which keep the groups from both holding a checked band.
 */
public class ResistorColorCodeFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, View.OnTouchListener {

    /**
     * Set from getActivity in initViews and used to build the three spinner adapters and the toast
     * shown when keypad handling throws.
     */
    private Context context;
    /**
     * Holds the most recent toast; each message builds a new Toast and overwrites this reference.
     */
    private Toast toast;
    /**
     * Multiplier found in value-entry mode: the resistance in ohms divided by the significand,
     * rounded to hundredths. For 4.7 kΩ with four bands it is 4700 / 47 = 100, which
     * showBand3ByMultiplier turns into a red band 3.
     */
    private double ratioValue;
    /**
     * Output lines, section titles and the twelve color names shown beside the palette swatches;
     * each color name is hidden or shown together with its swatch.
     */
    private TextView modeTitle, calculateTitle, bandSelectTitle, outputValue1, outputValue2, resValueLabel, tolValueText, tempValueText, blackText, brownText, redText,
            orangeText, yellowText, greenText, blueText, violetText, greyText, whiteText, goldText, silverText;
    /**
     * selBand135Group holds the odd band radios and selBand246Group the even ones, as the switch
     * cases of their listeners show; calcModeGroup is the group resetCalcMode clears and then
     * listens to again.
     */
    private RadioGroup calcModeGroup, selBand135Group, selBand246Group;
    /**
     * Mode choice, band-count choice and the six band radios. A band radio's text is rewritten to
     * its label, a colon and the color name whenever that band gets a color, and back to the bare
     * label by resetBandSelection.
     */
    private RadioButton modeVtcButton, modeCtvButton, bands4Button, bands5Button, bands6Button, band1Radio, band2Radio, band3Radio,
            band4Radio, band5Radio, band6Radio;
    /**
     * The first twelve are the palette swatches tapped in color-pick mode. The six band images
     * draw the resistor; each background drawable is the band's current color, or component_space
     * when the band is blank.
     */
    private ImageView blackImage, brownImage, redImage, orangeImage, yellowImage, greenImage, blueImage, violetImage, greyImage, whiteImage,
            goldImage, silverImage, band1Image, band2Image, band3Image, band4Image, band5Image, band6Image;
    /**
     * The typed value in value-entry mode; calculateBands parses its text as a decimal number in
     * the unit chosen by resistanceSpinner, and also prints that text back unchanged.
     */
    private EditText resistorValueInput;
    private Button calcButton, clearButton;
    /**
     * Their selected positions, not their text, drive applyScaleFactor, applyToleranceColor and
     * applyTempCoefColor, so each entry must stay in the order of the string array that fills it.
     */
    private Spinner resistanceSpinner, toleranceSpinner, tempSpinner;
    /**
     * On-screen keypad used instead of the calc and clear buttons when useDeviceKeyboard is false.
     */
    private TableLayout keyboardLayout;
    /**
     * componentLayout holds the drawn resistor; rootView is the inflated layout that initViews
     * searches for every view.
     */
    private View componentLayout, rootView;
    /**
     * band1Digit to band3Digit each hold one significant digit as a one-character string, "" when
     * unset, or null until first assigned. toleranceText and tempText are color-pick results,
     * while toleranceLabel and tempCoefLabel are value-entry results. The other strings are labels
     * loaded once in initViews.
     */
    private String digitString, toleranceText, unitSuffix, ohmSymbol, formattedValue, tempText, blackLabel, brownLabel,
            redLabel, orangeLabel, yellowLabel, greenLabel, blueLabel, violetLabel, greyLabel, whiteLabel, goldLabel,
            silverLabel, band1Digit, band2Digit, band3Digit, band1Label, band2Label, band3Label, band4Label, band5Label,
            band6Label, calculatorLabel, calculateLabel, encoderLabel, decoderLabel, fourBandsLabel, fiveBandsLabel, sixBandsLabel,
            toleranceLabel, tempCoefLabel, bandColorsLabel, selectBandHint , invalidLabel;
    /**
     * shortFormat prints color-pick results with at most two decimals; longFormat has no grouping
     * separators, so for the whole numbers calculateBands gives it each output character is a
     * digit that can be picked out by index.
     */
    private DecimalFormat shortFormat, longFormat;
    /**
     * multiplier is set by color picks and returned to 0 by resetOutputs; scaleFactor comes from
     * the unit spinner. parsedValue and resistanceOhms are working values shared by both
     * calculations and overwritten on each run.
     */
    private double multiplier, parsedValue, scaleFactor, resistanceOhms;
    /**
     * Read once in initViews from shared preferences; it chooses between the device keyboard with
     * calc and clear buttons and the on-screen keypad.
     */
    private boolean useDeviceKeyboard;


    /**
     * The digit bands hold two significant digits with four bands and three with five or six. A
     * later digit of 1–9 cannot be shown: for example 4.72 kΩ with four bands gives "472000", whose
     * digits past the second are "2000". The user is told, and the band row, input and both outputs
     * are cleared. Later digits that are all "0", or none, pass.
     */
    private void showInvalidValue(String laterDigits) {
        // String.matches must cover the whole string, so the class is wrapped in .* to find a 1–9
        // anywhere: "0300" is rejected and "000" passes.
        if (laterDigits.matches(".*[1-9].*")) {
            toast = Toast.makeText(getActivity().getApplicationContext(), invalidLabel, Toast.LENGTH_SHORT);
            toast.show();
            // resetBandSelection also empties the input and puts all three spinners back on
            // position 0, so the user starts again with the first unit, tolerance and temperature
            // entries.
            resetBandSelection();
            outputValue1.setText("");
            outputValue2.setText("");
        }
    }

    /**
     * Maps the unit spinner position to the factor that turns the typed number into ohms and to
     * the unit text printed after it: position 0 is ohms, 1 kilo-ohms, 2 mega-ohms. Any other
     * position leaves both fields as they were. Example: position 1 with input "4.7" gives
     * scaleFactor 1000, so calculateBands works with 4700 Ω and prints "4.7 kΩ".
     */
    private void applyScaleFactor() {
        if (resistanceSpinner.getSelectedItemPosition() == 0) {
            scaleFactor = 1;
            // The leading space separates the suffix from the raw input text it is appended to in
            // calculateBands.
            unitSuffix = " " + ohmSymbol;
        }
        if (resistanceSpinner.getSelectedItemPosition() == 1) {
            scaleFactor = Math.pow(10, 3);
            unitSuffix = " " + "k" + ohmSymbol;
        }
        if (resistanceSpinner.getSelectedItemPosition() == 2) {
            scaleFactor = Math.pow(10, 6);
            unitSuffix = " " + "M" + ohmSymbol;
        }
    }

    /**
     * Colors band 6 and sets tempCoefLabel from the temperature spinner, positions 0 to 8 giving
     * black through grey in color-code order. Every branch also requires six bands, so with four
     * or five bands nothing changes and tempCoefLabel keeps its last value; calculateBands hides
     * outputValue2 in those modes, so that stale label is not shown. Only one position test can
     * match per call.
     */
    private void applyTempCoefColor() {
        if (tempSpinner.getSelectedItemPosition() == 0) {
            if (bands6Button.isChecked()) {
                band6Image.setBackgroundResource(R.drawable.band_black);
                band6Radio.setText(band6Label + ": " + blackLabel);
                tempCoefLabel = getString(R.string.temp_250);
            }
        }
        if (tempSpinner.getSelectedItemPosition() == 1) {
            if (bands6Button.isChecked()) {
                band6Image.setBackgroundResource(R.drawable.band_brown);
                band6Radio.setText(band6Label + ": " + brownLabel);
                tempCoefLabel = getString(R.string.temp_100);
            }
        }
        if (tempSpinner.getSelectedItemPosition() == 2) {
            if (bands6Button.isChecked()) {
                band6Image.setBackgroundResource(R.drawable.band_red);
                band6Radio.setText(band6Label + ": " + redLabel);
                tempCoefLabel = getString(R.string.temp_50);
            }
        }
        if (tempSpinner.getSelectedItemPosition() == 3) {
            if (bands6Button.isChecked()) {
                band6Image.setBackgroundResource(R.drawable.band_orange);
                band6Radio.setText(band6Label + ": " + orangeLabel);
                tempCoefLabel = getString(R.string.temp_15);
            }
        }
        if (tempSpinner.getSelectedItemPosition() == 4) {
            if (bands6Button.isChecked()) {
                band6Image.setBackgroundResource(R.drawable.band_yellow);
                band6Radio.setText(band6Label + ": " + yellowLabel);
                tempCoefLabel = getString(R.string.temp_25);
            }
        }
        if (tempSpinner.getSelectedItemPosition() == 5) {
            if (bands6Button.isChecked()) {
                band6Image.setBackgroundResource(R.drawable.band_green);
                band6Radio.setText(band6Label + ": " + greenLabel);
                tempCoefLabel = getString(R.string.temp_20);
            }
        }
        if (tempSpinner.getSelectedItemPosition() == 6) {
            if (bands6Button.isChecked()) {
                band6Image.setBackgroundResource(R.drawable.band_blue);
                band6Radio.setText(band6Label + ": " + blueLabel);
                tempCoefLabel = getString(R.string.temp_10);
            }
        }
        if (tempSpinner.getSelectedItemPosition() == 7) {
            if (bands6Button.isChecked()) {
                band6Image.setBackgroundResource(R.drawable.band_violet);
                band6Radio.setText(band6Label + ": " + violetLabel);
                tempCoefLabel = getString(R.string.temp_5);
            }
        }
        if (tempSpinner.getSelectedItemPosition() == 8) {
            if (bands6Button.isChecked()) {
                band6Image.setBackgroundResource(R.drawable.band_grey);
                band6Radio.setText(band6Label + ": " + greyLabel);
                tempCoefLabel = getString(R.string.temp_1);
            }
        }
    }

    /**
     * Colors the tolerance band and sets toleranceLabel from the tolerance spinner. With four
     * bands the tolerance is band 4; with five or six it is band 5, because band 4 is then the
     * multiplier. Positions 0 to 8 give brown, red, gold, silver, no color, grey, violet, blue and
     * green, each paired with its own tol_ string.
     */
    private void applyToleranceColor() {
        if (toleranceSpinner.getSelectedItemPosition() == 0) {
            if (bands4Button.isChecked()) {
                band4Image.setBackgroundResource(R.drawable.band_brown);
                band4Radio.setText(band4Label + ": " + brownLabel);
                toleranceLabel = getString(R.string.tol_1);

            }
            if (bands5Button.isChecked() || bands6Button.isChecked()) {
                band5Image.setBackgroundResource(R.drawable.band_brown);
                band5Radio.setText(band5Label + ": " + brownLabel);
                toleranceLabel = getString(R.string.tol_1);

            }
        }
        if (toleranceSpinner.getSelectedItemPosition() == 1) {
            if (bands4Button.isChecked()) {
                band4Image.setBackgroundResource(R.drawable.band_red);
                band4Radio.setText(band4Label + ": " + redLabel);
                toleranceLabel = getString(R.string.tol_2);

            }
            if (bands5Button.isChecked() || bands6Button.isChecked()) {
                band5Image.setBackgroundResource(R.drawable.band_red);
                band5Radio.setText(band5Label + ": " + redLabel);
                toleranceLabel = getString(R.string.tol_2);

            }

        }
        if (toleranceSpinner.getSelectedItemPosition() == 2) {
            if (bands4Button.isChecked()) {
                band4Image.setBackgroundResource(R.drawable.band_gold);
                band4Radio.setText(band4Label + ": " + goldLabel);
                toleranceLabel = getString(R.string.tol_5);

            }
            if (bands5Button.isChecked() || bands6Button.isChecked()) {
                band5Image.setBackgroundResource(R.drawable.band_gold);
                band5Radio.setText(band5Label + ": " + goldLabel);
                toleranceLabel = getString(R.string.tol_5);

            }

        }
        if (toleranceSpinner.getSelectedItemPosition() == 3) {
            if (bands4Button.isChecked()) {
                band4Image.setBackgroundResource(R.drawable.band_silver);
                band4Radio.setText(band4Label + ": " + silverLabel);
                toleranceLabel = getString(R.string.tol_10);

            }
            if (bands5Button.isChecked() || bands6Button.isChecked()) {
                band5Image.setBackgroundResource(R.drawable.band_silver);
                band5Radio.setText(band5Label + ": " + silverLabel);
                toleranceLabel = getString(R.string.tol_10);

            }

        }
        // Position 4 has no band color, so the band is drawn as component_space. With four bands
        // the radio text ends after the colon, while five or six bands append R.string.none.
        if (toleranceSpinner.getSelectedItemPosition() == 4) {
            if (bands4Button.isChecked()) {
                band4Image.setBackgroundResource(R.drawable.component_space);
                band4Radio.setText(band4Label + ": ");
                toleranceLabel = getString(R.string.tol_20);

            }
            if (bands5Button.isChecked() || bands6Button.isChecked()) {
                band5Image.setBackgroundResource(R.drawable.component_space);
                band5Radio.setText(band5Label + ": " + getString(R.string.none));
                toleranceLabel = getString(R.string.tol_20);

            }

        }
        if (toleranceSpinner.getSelectedItemPosition() == 5) {
            if (bands4Button.isChecked()) {
                band4Image.setBackgroundResource(R.drawable.band_grey);
                band4Radio.setText(band4Label + ": " + greyLabel);
                toleranceLabel = getString(R.string.tol_0_05);

            }
            if (bands5Button.isChecked() || bands6Button.isChecked()) {
                band5Image.setBackgroundResource(R.drawable.band_grey);
                band5Radio.setText(band5Label + ": " + greyLabel);
                toleranceLabel = getString(R.string.tol_0_05);

            }

        }
        if (toleranceSpinner.getSelectedItemPosition() == 6) {
            if (bands4Button.isChecked()) {
                band4Image.setBackgroundResource(R.drawable.band_violet);
                band4Radio.setText(band4Label + ": " + violetLabel);
                toleranceLabel = getString(R.string.tol_0_1);

            }
            if (bands5Button.isChecked() || bands6Button.isChecked()) {
                band5Image.setBackgroundResource(R.drawable.band_violet);
                band5Radio.setText(band5Label + ": " + violetLabel);
                toleranceLabel = getString(R.string.tol_0_1);

            }

        }
        if (toleranceSpinner.getSelectedItemPosition() == 7) {
            if (bands4Button.isChecked()) {
                band4Image.setBackgroundResource(R.drawable.band_blue);
                band4Radio.setText(band4Label + ": " + blueLabel);
                toleranceLabel = getString(R.string.tol_0_25);

            }
            if (bands5Button.isChecked() || bands6Button.isChecked()) {
                band5Image.setBackgroundResource(R.drawable.band_blue);
                band5Radio.setText(band5Label + ": " + blueLabel);
                toleranceLabel = getString(R.string.tol_0_25);

            }

        }
        if (toleranceSpinner.getSelectedItemPosition() == 8) {
            if (bands4Button.isChecked()) {
                band4Image.setBackgroundResource(R.drawable.band_green);
                band4Radio.setText(band4Label + ": " + greenLabel);
                toleranceLabel = getString(R.string.tol_0_5);
            }
            if (bands5Button.isChecked() || bands6Button.isChecked()) {
                band5Image.setBackgroundResource(R.drawable.band_green);
                band5Radio.setText(band5Label + ": " + greenLabel);
                toleranceLabel = getString(R.string.tol_0_5);
            }

        }
    }

    /**
     * Undoes what the band listeners did to the palette, makes the output lines visible and
     * forgets every color pick. multiplier returns to 0, so a Calculate before a new multiplier
     * pick gives zero: brown then black alone yields "10" × 0 = 0, printed in ohms with the
     * default tolerance text.
     */
    private void resetOutputs() {
        blackText.setVisibility(View.VISIBLE);
        brownText.setVisibility(View.VISIBLE);
        redText.setVisibility(View.VISIBLE);
        orangeText.setVisibility(View.VISIBLE);
        yellowText.setVisibility(View.VISIBLE);
        greenText.setVisibility(View.VISIBLE);
        blueText.setVisibility(View.VISIBLE);
        violetText.setVisibility(View.VISIBLE);
        greyText.setVisibility(View.VISIBLE);
        whiteText.setVisibility(View.VISIBLE);
        goldText.setVisibility(View.VISIBLE);
        silverText.setVisibility(View.VISIBLE);
        componentLayout.setVisibility(View.VISIBLE);
        blackImage.setVisibility(View.VISIBLE);
        brownImage.setVisibility(View.VISIBLE);
        redImage.setVisibility(View.VISIBLE);
        orangeImage.setVisibility(View.VISIBLE);
        yellowImage.setVisibility(View.VISIBLE);
        greenImage.setVisibility(View.VISIBLE);
        blueImage.setVisibility(View.VISIBLE);
        violetImage.setVisibility(View.VISIBLE);
        greyImage.setVisibility(View.VISIBLE);
        whiteImage.setVisibility(View.VISIBLE);
        goldImage.setVisibility(View.VISIBLE);
        silverImage.setVisibility(View.VISIBLE);

        // The output lines are made visible again because updateBandVisibility hides them in
        // value-entry mode.
        outputValue1.setVisibility(View.VISIBLE);
        outputValue2.setVisibility(View.VISIBLE);

        // Using "" rather than null lets calculateResistance concatenate the digits safely; with
        // four bands band3Digit stays "" and the number is built from two digits only.
        band1Digit = "";
        band2Digit = "";
        band3Digit = "";
        // An empty toleranceText is replaced with R.string.tol_20 by calculateResistance, and an
        // empty tempText leaves outputValue2 blank.
        toleranceText = "";
        tempText = "";
        multiplier = 0;

        outputValue1.setText("");
        outputValue2.setText("");
    }

    /**
     * Empties the typed value and returns the unit, temperature and tolerance spinners to position
     * 0; the band images are blanked separately by resetBandSelection, which onClick calls right
     * after.
     */
    private void clearInputs() {
        resistorValueInput.setText("");
        resistanceSpinner.setSelection(0);
        tempSpinner.setSelection(0);
        toleranceSpinner.setSelection(0);
        outputValue1.setText("");
        outputValue2.setText("");
    }


    /**
     * Colors band 1 from band1Digit with the standard code, 1 brown through 9 white. There is no
     * case for "0", matching the band 1 palette, which hides black; a digit with no case leaves
     * band 1 as it was.
     */
    private void showBand1Color() {
        if (band1Digit.contentEquals("1")) {
            band1Image.setBackgroundResource(R.drawable.band_brown);
            band1Radio.setText(band1Label + ": " + brownLabel);
        }
        if (band1Digit.contentEquals("2")) {
            band1Image.setBackgroundResource(R.drawable.band_red);
            band1Radio.setText(band1Label + ": " + redLabel);
        }
        if (band1Digit.contentEquals("3")) {
            band1Image.setBackgroundResource(R.drawable.band_orange);
            band1Radio.setText(band1Label + ": " + orangeLabel);
        }
        if (band1Digit.contentEquals("4")) {
            band1Image.setBackgroundResource(R.drawable.band_yellow);
            band1Radio.setText(band1Label + ": " + yellowLabel);
        }
        if (band1Digit.contentEquals("5")) {
            band1Image.setBackgroundResource(R.drawable.band_green);
            band1Radio.setText(band1Label + ": " + greenLabel);
        }
        if (band1Digit.contentEquals("6")) {
            band1Image.setBackgroundResource(R.drawable.band_blue);
            band1Radio.setText(band1Label + ": " + blueLabel);
        }
        if (band1Digit.contentEquals("7")) {
            band1Image.setBackgroundResource(R.drawable.band_violet);
            band1Radio.setText(band1Label + ": " + violetLabel);
        }
        if (band1Digit.contentEquals("8")) {
            band1Image.setBackgroundResource(R.drawable.band_grey);
            band1Radio.setText(band1Label + ": " + greyLabel);
        }
        if (band1Digit.contentEquals("9")) {
            band1Image.setBackgroundResource(R.drawable.band_white);
            band1Radio.setText(band1Label + ": " + whiteLabel);
        }
    }

    /**
     * Colors band 2 from band2Digit with the full digit code, 0 black through 9 white; a value
     * with no case changes nothing.
     */
    private void showBand2Color() {
        if (band2Digit.contentEquals("0")) {
            band2Image.setBackgroundResource(R.drawable.band_black);
            band2Radio.setText(band2Label + ": " + blackLabel);
        }
        if (band2Digit.contentEquals("1")) {
            band2Image.setBackgroundResource(R.drawable.band_brown);
            band2Radio.setText(band2Label + ": " + brownLabel);
        }
        if (band2Digit.contentEquals("2")) {
            band2Image.setBackgroundResource(R.drawable.band_red);
            band2Radio.setText(band2Label + ": " + redLabel);
        }
        if (band2Digit.contentEquals("3")) {
            band2Image.setBackgroundResource(R.drawable.band_orange);
            band2Radio.setText(band2Label + ": " + orangeLabel);
        }
        if (band2Digit.contentEquals("4")) {
            band2Image.setBackgroundResource(R.drawable.band_yellow);
            band2Radio.setText(band2Label + ": " + yellowLabel);
        }
        if (band2Digit.contentEquals("5")) {
            band2Image.setBackgroundResource(R.drawable.band_green);
            band2Radio.setText(band2Label + ": " + greenLabel);
        }
        if (band2Digit.contentEquals("6")) {
            band2Image.setBackgroundResource(R.drawable.band_blue);
            band2Radio.setText(band2Label + ": " + blueLabel);
        }
        if (band2Digit.contentEquals("7")) {
            band2Image.setBackgroundResource(R.drawable.band_violet);
            band2Radio.setText(band2Label + ": " + violetLabel);
        }
        if (band2Digit.contentEquals("8")) {
            band2Image.setBackgroundResource(R.drawable.band_grey);
            band2Radio.setText(band2Label + ": " + greyLabel);
        }
        if (band2Digit.contentEquals("9")) {
            band2Image.setBackgroundResource(R.drawable.band_white);
            band2Radio.setText(band2Label + ": " + whiteLabel);
        }
    }

    /**
     * Colors band 3 as a digit with the same 0–9 code. calculateBands calls it only with five or
     * six bands, where band 3 is the third significant digit rather than the multiplier.
     */
    private void showBand3Color() {
        if (band3Digit.contentEquals("0")) {
            band3Image.setBackgroundResource(R.drawable.band_black);
            band3Radio.setText(band3Label + ": " + blackLabel);
        }
        if (band3Digit.contentEquals("1")) {
            band3Image.setBackgroundResource(R.drawable.band_brown);
            band3Radio.setText(band3Label + ": " + brownLabel);
        }
        if (band3Digit.contentEquals("2")) {
            band3Image.setBackgroundResource(R.drawable.band_red);
            band3Radio.setText(band3Label + ": " + redLabel);
        }
        if (band3Digit.contentEquals("3")) {
            band3Image.setBackgroundResource(R.drawable.band_orange);
            band3Radio.setText(band3Label + ": " + orangeLabel);
        }
        if (band3Digit.contentEquals("4")) {
            band3Image.setBackgroundResource(R.drawable.band_yellow);
            band3Radio.setText(band3Label + ": " + yellowLabel);
        }
        if (band3Digit.contentEquals("5")) {
            band3Image.setBackgroundResource(R.drawable.band_green);
            band3Radio.setText(band3Label + ": " + greenLabel);
        }
        if (band3Digit.contentEquals("6")) {
            band3Image.setBackgroundResource(R.drawable.band_blue);
            band3Radio.setText(band3Label + ": " + blueLabel);
        }
        if (band3Digit.contentEquals("7")) {
            band3Image.setBackgroundResource(R.drawable.band_violet);
            band3Radio.setText(band3Label + ": " + violetLabel);
        }
        if (band3Digit.contentEquals("8")) {
            band3Image.setBackgroundResource(R.drawable.band_grey);
            band3Radio.setText(band3Label + ": " + greyLabel);
        }
        if (band3Digit.contentEquals("9")) {
            band3Image.setBackgroundResource(R.drawable.band_white);
            band3Radio.setText(band3Label + ": " + whiteLabel);
        }
    }

    /**
     * Four-band multiplier: colors band 3 from ratioValue, 0.01 silver, 0.1 gold, then 1 through
     * 10^9 black through white. The tests are exact ==, which works because calculateBands rounds
     * ratioValue to hundredths first and Math.pow returns exact doubles for these integer powers
     * of ten. A ratio outside the list, such as 0, matches nothing and band 3 keeps its previous
     * image.
     */
    private void showBand3ByMultiplier() {
        if (ratioValue == 0.01) {
            band3Image.setBackgroundResource(R.drawable.band_silver);
            band3Radio.setText(band3Label + ": " + silverLabel);
        }
        if (ratioValue == 0.1) {
            band3Image.setBackgroundResource(R.drawable.band_gold);
            band3Radio.setText(band3Label + ": " + goldLabel);
        }
        if (ratioValue == 1) {
            band3Image.setBackgroundResource(R.drawable.band_black);
            band3Radio.setText(band3Label + ": " + blackLabel);
        }
        if (ratioValue == 10) {
            band3Image.setBackgroundResource(R.drawable.band_brown);
            band3Radio.setText(band3Label + ": " + brownLabel);
        }
        if (ratioValue == 100) {
            band3Image.setBackgroundResource(R.drawable.band_red);
            band3Radio.setText(band3Label + ": " + redLabel);
        }
        if (ratioValue == Math.pow(10, 3)) {
            band3Image.setBackgroundResource(R.drawable.band_orange);
            band3Radio.setText(band3Label + ": " + orangeLabel);
        }
        if (ratioValue == Math.pow(10, 4)) {
            band3Image.setBackgroundResource(R.drawable.band_yellow);
            band3Radio.setText(band3Label + ": " + yellowLabel);
        }
        if (ratioValue == Math.pow(10, 5)) {
            band3Image.setBackgroundResource(R.drawable.band_green);
            band3Radio.setText(band3Label + ": " + greenLabel);
        }
        if (ratioValue == Math.pow(10, 6)) {
            band3Image.setBackgroundResource(R.drawable.band_blue);
            band3Radio.setText(band3Label + ": " + blueLabel);
        }
        if (ratioValue == Math.pow(10, 7)) {
            band3Image.setBackgroundResource(R.drawable.band_violet);
            band3Radio.setText(band3Label + ": " + violetLabel);
        }
        if (ratioValue == Math.pow(10, 8)) {
            band3Image.setBackgroundResource(R.drawable.band_grey);
            band3Radio.setText(band3Label + ": " + greyLabel);
        }
        if (ratioValue == Math.pow(10, 9)) {
            band3Image.setBackgroundResource(R.drawable.band_white);
            band3Radio.setText(band3Label + ": " + whiteLabel);
        }
    }

    /**
     * The same mapping for the five- and six-band multiplier on band 4. Example: 4.7 kΩ with five
     * bands has significand 470, so ratioValue is 4700 / 470 = 10 and band 4 turns brown.
     */
    private void showBand4ByMultiplier() {

        if (ratioValue == 0.01) {
            band4Image.setBackgroundResource(R.drawable.band_silver);
            band4Radio.setText(band4Label + ": " + silverLabel);
        }
        if (ratioValue == 0.1) {
            band4Image.setBackgroundResource(R.drawable.band_gold);
            band4Radio.setText(band4Label + ": " + goldLabel);
        }
        if (ratioValue == 1) {
            band4Image.setBackgroundResource(R.drawable.band_black);
            band4Radio.setText(band4Label + ": " + blackLabel);
        }
        if (ratioValue == 10) {
            band4Image.setBackgroundResource(R.drawable.band_brown);
            band4Radio.setText(band4Label + ": " + brownLabel);
        }
        if (ratioValue == 100) {
            band4Image.setBackgroundResource(R.drawable.band_red);
            band4Radio.setText(band4Label + ": " + redLabel);
        }
        if (ratioValue == Math.pow(10, 3)) {
            band4Image.setBackgroundResource(R.drawable.band_orange);
            band4Radio.setText(band4Label + ": " + orangeLabel);
        }
        if (ratioValue == Math.pow(10, 4)) {
            band4Image.setBackgroundResource(R.drawable.band_yellow);
            band4Radio.setText(band4Label + ": " + yellowLabel);
        }
        if (ratioValue == Math.pow(10, 5)) {
            band4Image.setBackgroundResource(R.drawable.band_green);
            band4Radio.setText(band4Label + ": " + greenLabel);
        }
        if (ratioValue == Math.pow(10, 6)) {
            band4Image.setBackgroundResource(R.drawable.band_blue);
            band4Radio.setText(band4Label + ": " + blueLabel);
        }
        if (ratioValue == Math.pow(10, 7)) {
            band4Image.setBackgroundResource(R.drawable.band_violet);
            band4Radio.setText(band4Label + ": " + violetLabel);
        }
        if (ratioValue == Math.pow(10, 8)) {
            band4Image.setBackgroundResource(R.drawable.band_grey);
            band4Radio.setText(band4Label + ": " + greyLabel);
        }
        if (ratioValue == Math.pow(10, 9)) {
            band4Image.setBackgroundResource(R.drawable.band_white);
            band4Radio.setText(band4Label + ": " + whiteLabel);
        }
    }

    /**
     * Hides both ways of entering a value, the keypad and the calc and clear buttons;
     * resetCalcMode uses it until a band count is chosen, after which updateBandVisibility or
     * updateKeyboardVisibility shows the right one again.
     */
    private void hideKeyboardButtons() {
        keyboardLayout.setVisibility(View.GONE);
        calcButton.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
    }

    /**
     * Listener for the odd bands. It unchecks the even group so at most one band is checked across
     * both groups, then in color-pick mode shows only the swatches valid for the checked band.
     * Hidden swatches are INVISIBLE, not GONE, so the palette keeps its spacing.
     */
    private RadioGroup.OnCheckedChangeListener bands135Listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // checkedId is -1 when the group was cleared rather than picked, and then the other
            // group is left alone. The other group's listener is detached while it is cleared so
            // its handler does not run and clear this group in turn, and it is reattached for
            // later picks.
            if (checkedId != -1) {
                selBand246Group.setOnCheckedChangeListener(null);
                selBand246Group.clearCheck();
                selBand246Group.setOnCheckedChangeListener(bands246Listener);
            }

            switch (checkedId) {
                // Band 1 is the first significant digit: brown through white are shown, while
                // black, gold and silver are hidden.
                case R.id.rbResColCodeBand1:
                    if (modeCtvButton.isChecked()) {
                        blackText.setVisibility(View.INVISIBLE);
                        brownText.setVisibility(View.VISIBLE);
                        redText.setVisibility(View.VISIBLE);
                        orangeText.setVisibility(View.VISIBLE);
                        yellowText.setVisibility(View.VISIBLE);
                        greenText.setVisibility(View.VISIBLE);
                        blueText.setVisibility(View.VISIBLE);
                        violetText.setVisibility(View.VISIBLE);
                        greyText.setVisibility(View.VISIBLE);
                        whiteText.setVisibility(View.VISIBLE);
                        goldText.setVisibility(View.INVISIBLE);
                        silverText.setVisibility(View.INVISIBLE);
                        blackImage.setVisibility(View.INVISIBLE);
                        brownImage.setVisibility(View.VISIBLE);
                        redImage.setVisibility(View.VISIBLE);
                        orangeImage.setVisibility(View.VISIBLE);
                        yellowImage.setVisibility(View.VISIBLE);
                        greenImage.setVisibility(View.VISIBLE);
                        blueImage.setVisibility(View.VISIBLE);
                        violetImage.setVisibility(View.VISIBLE);
                        greyImage.setVisibility(View.VISIBLE);
                        whiteImage.setVisibility(View.VISIBLE);
                        goldImage.setVisibility(View.INVISIBLE);
                        silverImage.setVisibility(View.INVISIBLE);
                    }
                    return;

                // Band 3 is the multiplier with four bands, so all twelve swatches including gold
                // and silver show; with five or six bands it is the third digit and gold and
                // silver are hidden.
                case R.id.rbResColCodeBand3:
                    if (modeCtvButton.isChecked()) {
                        if (bands4Button.isChecked()) {
                            blackText.setVisibility(View.VISIBLE);
                            brownText.setVisibility(View.VISIBLE);
                            redText.setVisibility(View.VISIBLE);
                            orangeText.setVisibility(View.VISIBLE);
                            yellowText.setVisibility(View.VISIBLE);
                            greenText.setVisibility(View.VISIBLE);
                            blueText.setVisibility(View.VISIBLE);
                            violetText.setVisibility(View.VISIBLE);
                            greyText.setVisibility(View.VISIBLE);
                            whiteText.setVisibility(View.VISIBLE);
                            goldText.setVisibility(View.VISIBLE);
                            silverText.setVisibility(View.VISIBLE);
                            blackImage.setVisibility(View.VISIBLE);
                            brownImage.setVisibility(View.VISIBLE);
                            redImage.setVisibility(View.VISIBLE);
                            orangeImage.setVisibility(View.VISIBLE);
                            yellowImage.setVisibility(View.VISIBLE);
                            greenImage.setVisibility(View.VISIBLE);
                            blueImage.setVisibility(View.VISIBLE);
                            violetImage.setVisibility(View.VISIBLE);
                            greyImage.setVisibility(View.VISIBLE);
                            whiteImage.setVisibility(View.VISIBLE);
                            goldImage.setVisibility(View.VISIBLE);
                            silverImage.setVisibility(View.VISIBLE);
                        }
                        if (bands5Button.isChecked() || bands6Button.isChecked()) {
                            blackText.setVisibility(View.VISIBLE);
                            brownText.setVisibility(View.VISIBLE);
                            redText.setVisibility(View.VISIBLE);
                            orangeText.setVisibility(View.VISIBLE);
                            yellowText.setVisibility(View.VISIBLE);
                            greenText.setVisibility(View.VISIBLE);
                            blueText.setVisibility(View.VISIBLE);
                            violetText.setVisibility(View.VISIBLE);
                            greyText.setVisibility(View.VISIBLE);
                            whiteText.setVisibility(View.VISIBLE);
                            goldText.setVisibility(View.INVISIBLE);
                            silverText.setVisibility(View.INVISIBLE);
                            blackImage.setVisibility(View.VISIBLE);
                            brownImage.setVisibility(View.VISIBLE);
                            redImage.setVisibility(View.VISIBLE);
                            orangeImage.setVisibility(View.VISIBLE);
                            yellowImage.setVisibility(View.VISIBLE);
                            greenImage.setVisibility(View.VISIBLE);
                            blueImage.setVisibility(View.VISIBLE);
                            violetImage.setVisibility(View.VISIBLE);
                            greyImage.setVisibility(View.VISIBLE);
                            whiteImage.setVisibility(View.VISIBLE);
                            goldImage.setVisibility(View.INVISIBLE);
                            silverImage.setVisibility(View.INVISIBLE);
                        }
                        // This return sits inside the mode test. In value-entry mode the case
                        // falls through into the band 5 case, whose body makes the same mode test,
                        // so nothing changes before that case returns.
                        return;
                    }

                // Band 5 is the tolerance with five or six bands, so only the tolerance colors
                // brown, red, green, blue, violet, grey, gold and silver are shown.
                case R.id.rbResColCodeBand5:
                    if (modeCtvButton.isChecked()) {
                        blackText.setVisibility(View.INVISIBLE);
                        brownText.setVisibility(View.VISIBLE);
                        redText.setVisibility(View.VISIBLE);
                        orangeText.setVisibility(View.INVISIBLE);
                        yellowText.setVisibility(View.INVISIBLE);
                        greenText.setVisibility(View.VISIBLE);
                        blueText.setVisibility(View.VISIBLE);
                        violetText.setVisibility(View.VISIBLE);
                        greyText.setVisibility(View.VISIBLE);
                        whiteText.setVisibility(View.INVISIBLE);
                        goldText.setVisibility(View.VISIBLE);
                        silverText.setVisibility(View.VISIBLE);

                        blackImage.setVisibility(View.INVISIBLE);
                        brownImage.setVisibility(View.VISIBLE);
                        redImage.setVisibility(View.VISIBLE);
                        orangeImage.setVisibility(View.INVISIBLE);
                        yellowImage.setVisibility(View.INVISIBLE);
                        greenImage.setVisibility(View.VISIBLE);
                        blueImage.setVisibility(View.VISIBLE);
                        violetImage.setVisibility(View.VISIBLE);
                        greyImage.setVisibility(View.VISIBLE);
                        whiteImage.setVisibility(View.INVISIBLE);
                        goldImage.setVisibility(View.VISIBLE);
                        silverImage.setVisibility(View.VISIBLE);

                    }
                    return;

            }
        }
    };

    /**
     * Listener for the even bands, mirroring bands135Listener: it clears the odd group without
     * callbacks and sets the palette for band 2, 4 or 6.
     */
    private RadioGroup.OnCheckedChangeListener bands246Listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if (checkedId != -1) {
                selBand135Group.setOnCheckedChangeListener(null);
                selBand135Group.clearCheck();
                selBand135Group.setOnCheckedChangeListener(bands135Listener);
            }

            switch (checkedId) {
                // Band 2 is a significant digit, so all ten digit colors show and gold and silver
                // are hidden.
                case R.id.rbResColCodeBand2:
                    if (modeCtvButton.isChecked()) {
                        blackText.setVisibility(View.VISIBLE);
                        brownText.setVisibility(View.VISIBLE);
                        redText.setVisibility(View.VISIBLE);
                        orangeText.setVisibility(View.VISIBLE);
                        yellowText.setVisibility(View.VISIBLE);
                        greenText.setVisibility(View.VISIBLE);
                        blueText.setVisibility(View.VISIBLE);
                        violetText.setVisibility(View.VISIBLE);
                        greyText.setVisibility(View.VISIBLE);
                        whiteText.setVisibility(View.VISIBLE);
                        goldText.setVisibility(View.INVISIBLE);
                        silverText.setVisibility(View.INVISIBLE);
                        blackImage.setVisibility(View.VISIBLE);
                        brownImage.setVisibility(View.VISIBLE);
                        redImage.setVisibility(View.VISIBLE);
                        orangeImage.setVisibility(View.VISIBLE);
                        yellowImage.setVisibility(View.VISIBLE);
                        greenImage.setVisibility(View.VISIBLE);
                        blueImage.setVisibility(View.VISIBLE);
                        violetImage.setVisibility(View.VISIBLE);
                        greyImage.setVisibility(View.VISIBLE);
                        whiteImage.setVisibility(View.VISIBLE);
                        goldImage.setVisibility(View.INVISIBLE);
                        silverImage.setVisibility(View.INVISIBLE);
                    }
                    return;

                // Band 4 is the tolerance with four bands and shows the same eight colors band 5
                // shows with five or six bands; with five or six bands it is the multiplier and
                // all twelve swatches show.
                case R.id.rbResColCodeBand4:
                    if (modeCtvButton.isChecked()) {
                        if (bands4Button.isChecked()) {
                            blackText.setVisibility(View.INVISIBLE);
                            brownText.setVisibility(View.VISIBLE);
                            redText.setVisibility(View.VISIBLE);
                            orangeText.setVisibility(View.INVISIBLE);
                            yellowText.setVisibility(View.INVISIBLE);
                            greenText.setVisibility(View.VISIBLE);
                            blueText.setVisibility(View.VISIBLE);
                            violetText.setVisibility(View.VISIBLE);
                            greyText.setVisibility(View.VISIBLE);
                            whiteText.setVisibility(View.INVISIBLE);
                            goldText.setVisibility(View.VISIBLE);
                            silverText.setVisibility(View.VISIBLE);
                            blackImage.setVisibility(View.INVISIBLE);
                            brownImage.setVisibility(View.VISIBLE);
                            redImage.setVisibility(View.VISIBLE);
                            orangeImage.setVisibility(View.INVISIBLE);
                            yellowImage.setVisibility(View.INVISIBLE);
                            greenImage.setVisibility(View.VISIBLE);
                            blueImage.setVisibility(View.VISIBLE);
                            violetImage.setVisibility(View.VISIBLE);
                            greyImage.setVisibility(View.VISIBLE);
                            whiteImage.setVisibility(View.INVISIBLE);
                            goldImage.setVisibility(View.VISIBLE);
                            silverImage.setVisibility(View.VISIBLE);
                        }
                        if (bands5Button.isChecked() || bands6Button.isChecked()) {
                            blackText.setVisibility(View.VISIBLE);
                            brownText.setVisibility(View.VISIBLE);
                            redText.setVisibility(View.VISIBLE);
                            orangeText.setVisibility(View.VISIBLE);
                            yellowText.setVisibility(View.VISIBLE);
                            greenText.setVisibility(View.VISIBLE);
                            blueText.setVisibility(View.VISIBLE);
                            violetText.setVisibility(View.VISIBLE);
                            greyText.setVisibility(View.VISIBLE);
                            whiteText.setVisibility(View.VISIBLE);
                            goldText.setVisibility(View.VISIBLE);
                            silverText.setVisibility(View.VISIBLE);
                            blackImage.setVisibility(View.VISIBLE);
                            brownImage.setVisibility(View.VISIBLE);
                            redImage.setVisibility(View.VISIBLE);
                            orangeImage.setVisibility(View.VISIBLE);
                            yellowImage.setVisibility(View.VISIBLE);
                            greenImage.setVisibility(View.VISIBLE);
                            blueImage.setVisibility(View.VISIBLE);
                            violetImage.setVisibility(View.VISIBLE);
                            greyImage.setVisibility(View.VISIBLE);
                            whiteImage.setVisibility(View.VISIBLE);
                            goldImage.setVisibility(View.VISIBLE);
                            silverImage.setVisibility(View.VISIBLE);
                        }
                        // As in the band 3 case, value-entry mode falls through to the band 6
                        // case, whose body is skipped by the same mode test.
                        return;
                    }
                // Band 6 is the temperature coefficient, offered as black through grey, matching
                // onClick, which sets tempText for band 6 only for these nine colors.
                case R.id.rbResColCodeBand6:
                    if (modeCtvButton.isChecked()) {
                        blackText.setVisibility(View.VISIBLE);
                        brownText.setVisibility(View.VISIBLE);
                        redText.setVisibility(View.VISIBLE);
                        orangeText.setVisibility(View.VISIBLE);
                        yellowText.setVisibility(View.VISIBLE);
                        greenText.setVisibility(View.VISIBLE);
                        blueText.setVisibility(View.VISIBLE);
                        violetText.setVisibility(View.VISIBLE);
                        greyText.setVisibility(View.VISIBLE);
                        whiteText.setVisibility(View.INVISIBLE);
                        goldText.setVisibility(View.INVISIBLE);
                        silverText.setVisibility(View.INVISIBLE);
                        blackImage.setVisibility(View.VISIBLE);
                        brownImage.setVisibility(View.VISIBLE);
                        redImage.setVisibility(View.VISIBLE);
                        orangeImage.setVisibility(View.VISIBLE);
                        yellowImage.setVisibility(View.VISIBLE);
                        greenImage.setVisibility(View.VISIBLE);
                        blueImage.setVisibility(View.VISIBLE);
                        violetImage.setVisibility(View.VISIBLE);
                        greyImage.setVisibility(View.VISIBLE);
                        whiteImage.setVisibility(View.INVISIBLE);
                        goldImage.setVisibility(View.INVISIBLE);
                        silverImage.setVisibility(View.INVISIBLE);
                    }
                    return;
            }
        }

    };

    /**
     * Shows the views for the checked mode after a band count is chosen. Color-pick mode gets the
     * palette, output lines and calc and clear buttons; the input and spinners stay hidden as
     * resetCalcMode left them. Value-entry mode hides the palette and outputs and shows the input,
     * unit and tolerance spinners and the keypad or buttons. With neither mode checked neither
     * block runs.
     */
    private void updateBandVisibility() {
        if (modeCtvButton.isChecked()) {
            bandSelectTitle.setText(selectBandHint);
            outputValue1.setVisibility(View.VISIBLE);
            outputValue2.setVisibility(View.VISIBLE);
            blackText.setVisibility(View.VISIBLE);
            brownText.setVisibility(View.VISIBLE);
            redText.setVisibility(View.VISIBLE);
            orangeText.setVisibility(View.VISIBLE);
            yellowText.setVisibility(View.VISIBLE);
            greenText.setVisibility(View.VISIBLE);
            blueText.setVisibility(View.VISIBLE);
            violetText.setVisibility(View.VISIBLE);
            greyText.setVisibility(View.VISIBLE);
            whiteText.setVisibility(View.VISIBLE);
            goldText.setVisibility(View.VISIBLE);
            silverText.setVisibility(View.VISIBLE);
            componentLayout.setVisibility(View.VISIBLE);

            blackImage.setVisibility(View.VISIBLE);
            brownImage.setVisibility(View.VISIBLE);
            redImage.setVisibility(View.VISIBLE);
            orangeImage.setVisibility(View.VISIBLE);
            yellowImage.setVisibility(View.VISIBLE);
            greenImage.setVisibility(View.VISIBLE);
            blueImage.setVisibility(View.VISIBLE);
            violetImage.setVisibility(View.VISIBLE);
            greyImage.setVisibility(View.VISIBLE);
            whiteImage.setVisibility(View.VISIBLE);
            goldImage.setVisibility(View.VISIBLE);
            silverImage.setVisibility(View.VISIBLE);

            calcButton.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
        }
        if (modeVtcButton.isChecked()) {
            bandSelectTitle.setText(bandColorsLabel);
            outputValue1.setVisibility(View.GONE);
            outputValue2.setVisibility(View.GONE);
            blackText.setVisibility(View.GONE);
            brownText.setVisibility(View.GONE);
            redText.setVisibility(View.GONE);
            orangeText.setVisibility(View.GONE);
            yellowText.setVisibility(View.GONE);
            greenText.setVisibility(View.GONE);
            blueText.setVisibility(View.GONE);
            violetText.setVisibility(View.GONE);
            greyText.setVisibility(View.GONE);
            whiteText.setVisibility(View.GONE);
            goldText.setVisibility(View.GONE);
            silverText.setVisibility(View.GONE);

            blackImage.setVisibility(View.GONE);
            brownImage.setVisibility(View.GONE);
            redImage.setVisibility(View.GONE);
            orangeImage.setVisibility(View.GONE);
            yellowImage.setVisibility(View.GONE);
            greenImage.setVisibility(View.GONE);
            blueImage.setVisibility(View.GONE);
            violetImage.setVisibility(View.GONE);
            greyImage.setVisibility(View.GONE);
            whiteImage.setVisibility(View.GONE);
            goldImage.setVisibility(View.GONE);
            silverImage.setVisibility(View.GONE);
            componentLayout.setVisibility(View.VISIBLE);

            // Chooses between the keypad and the calc and clear buttons from the stored
            // preference.
            updateKeyboardVisibility();
            resistanceSpinner.setVisibility(View.VISIBLE);
            toleranceSpinner.setVisibility(View.VISIBLE);
            resistorValueInput.setVisibility(View.VISIBLE);
            // Focus goes to the input so device-keyboard typing or keypad entry lands there.
            resistorValueInput.requestFocus();
            // The outputs stay hidden until calculateBands shows outputValue1 and, for six bands
            // only, outputValue2.
            outputValue1.setVisibility(View.GONE);
            outputValue2.setVisibility(View.GONE);
            resValueLabel.setVisibility(View.VISIBLE);
            tolValueText.setVisibility(View.VISIBLE);
            // Only six bands have a temperature band, so the temperature spinner and its label
            // show only then.
            if (bands4Button.isChecked()) {
                tempSpinner.setVisibility(View.GONE);
                tempValueText.setVisibility(View.GONE);
            }
            if (bands5Button.isChecked()) {
                tempSpinner.setVisibility(View.GONE);
                tempValueText.setVisibility(View.GONE);
            }
            if (bands6Button.isChecked()) {
                tempSpinner.setVisibility(View.VISIBLE);
                tempValueText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds every view from rootView, so it must run after the layout is inflated. It registers
     * the listeners, fills the spinners, builds the number formats and loads all labels once,
     * leaving the resistor drawing and keypad hidden until a band count is chosen.
     */
    private void initViews() {
        context = getActivity();
        // The default of true uses the device keyboard unless the preference
        // turns it off.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        useDeviceKeyboard = sharedPreferences.getBoolean("useDeviceKeyboard", true);
        modeTitle = rootView.findViewById(R.id.tvResColCodeSelCalculator);
        calculateTitle = rootView.findViewById(R.id.tvResColCodeCalculate);
        bandSelectTitle = rootView.findViewById(R.id.tvResColCodeSelectBand);
        outputValue1 = rootView.findViewById(R.id.tvResColCodeOutputValue1);
        outputValue2 = rootView.findViewById(R.id.tvResColCodeOutputValue2);
        resValueLabel = rootView.findViewById(R.id.tvResColCodeResValue);
        tolValueText = rootView.findViewById(R.id.tvResColCodeTolValue);
        tempValueText = rootView.findViewById(R.id.tvResColCodeTempValue);
        blackText = rootView.findViewById(R.id.tvResColCodeBlack);
        brownText = rootView.findViewById(R.id.tvResColCodeBrown);
        redText = rootView.findViewById(R.id.tvResColCodeRed);
        orangeText = rootView.findViewById(R.id.tvResColCodeOrange);
        yellowText = rootView.findViewById(R.id.tvResColCodeYellow);
        greenText = rootView.findViewById(R.id.tvResColCodeGreen);
        blueText = rootView.findViewById(R.id.tvResColCodeBlue);
        violetText = rootView.findViewById(R.id.tvResColCodeViolet);
        greyText = rootView.findViewById(R.id.tvResColCodeGrey);
        whiteText = rootView.findViewById(R.id.tvResColCodeWhite);
        goldText = rootView.findViewById(R.id.tvResColCodeGold);
        silverText = rootView.findViewById(R.id.tvResColCodeSilver);
        // Both mode and band-count changes go to this fragment's onCheckedChanged, which tells
        // them apart by the checked button's id.
        RadioGroup calculatorModeGroup = rootView.findViewById(R.id.rgResColCodeCalculator);
        calcModeGroup = rootView.findViewById(R.id.rgResColCodeCalculate);
        selBand135Group = rootView.findViewById(R.id.rgResColCodeSelBand135);
        selBand246Group = rootView.findViewById(R.id.rGResColCodeSelBand246);
        calculatorModeGroup.setOnCheckedChangeListener(this);
        calcModeGroup.setOnCheckedChangeListener(this);
        // The band groups get their own listeners, which keep at most one band checked across the
        // two groups and adjust the palette.
        selBand135Group.setOnCheckedChangeListener(bands135Listener);
        selBand246Group.setOnCheckedChangeListener(bands246Listener);

        modeVtcButton = rootView.findViewById(R.id.rbResColCodeCalcVtC);
        modeCtvButton = rootView.findViewById(R.id.rbResColCodeCalcCtV);
        bands4Button = rootView.findViewById(R.id.rbResColCodeCalc4Bands);
        bands5Button = rootView.findViewById(R.id.rbResColCodeCalc5Bands);
        bands6Button = rootView.findViewById(R.id.rbResColCodeCalc6Bands);
        band1Radio = rootView.findViewById(R.id.rbResColCodeBand1);
        band2Radio = rootView.findViewById(R.id.rbResColCodeBand2);
        band3Radio = rootView.findViewById(R.id.rbResColCodeBand3);
        band4Radio = rootView.findViewById(R.id.rbResColCodeBand4);
        band5Radio = rootView.findViewById(R.id.rbResColCodeBand5);
        band6Radio = rootView.findViewById(R.id.rbResColCodeBand6);
        blackImage = rootView.findViewById(R.id.ivResColCodeBlack);
        brownImage = rootView.findViewById(R.id.ivResColCodeBrown);
        redImage = rootView.findViewById(R.id.ivResColCodeRed);
        orangeImage = rootView.findViewById(R.id.ivResColCodeOrange);
        yellowImage = rootView.findViewById(R.id.ivResColCodeYellow);
        greenImage = rootView.findViewById(R.id.ivResColCodeGreen);
        blueImage = rootView.findViewById(R.id.ivResColCodeBlue);
        violetImage = rootView.findViewById(R.id.ivResColCodeViolet);
        greyImage = rootView.findViewById(R.id.ivResColCodeGrey);
        whiteImage = rootView.findViewById(R.id.ivResColCodeWhite);
        goldImage = rootView.findViewById(R.id.ivResColCodeGold);
        silverImage = rootView.findViewById(R.id.ivResColCodeSilver);
        band1Image = rootView.findViewById(R.id.ivComponentBand1);
        band2Image = rootView.findViewById(R.id.ivComponentBand2);
        band3Image = rootView.findViewById(R.id.ivComponentBand3);
        band4Image = rootView.findViewById(R.id.ivComponentBand4);
        band5Image = rootView.findViewById(R.id.ivComponentBand5);
        band6Image = rootView.findViewById(R.id.ivComponentBand6);
        // Swatch clicks go to onClick, which acts on them only in color-pick mode and only for the
        // checked band radio.
        blackImage.setOnClickListener(this);
        brownImage.setOnClickListener(this);
        redImage.setOnClickListener(this);
        orangeImage.setOnClickListener(this);
        yellowImage.setOnClickListener(this);
        greenImage.setOnClickListener(this);
        blueImage.setOnClickListener(this);
        violetImage.setOnClickListener(this);
        greyImage.setOnClickListener(this);
        whiteImage.setOnClickListener(this);
        goldImage.setOnClickListener(this);
        silverImage.setOnClickListener(this);
        resistorValueInput = rootView.findViewById(R.id.etResColCodeResValue);
        // The touch listener is set only for the on-screen keypad; since the preference is read
        // once here, a change to it applies the next time the view is created.
        if (!useDeviceKeyboard) {
            resistorValueInput.setOnTouchListener(this);
        }
        resistanceSpinner = rootView.findViewById(R.id.spResColCodeResValue);
        toleranceSpinner = rootView.findViewById(R.id.spResColCodeTolValue);
        tempSpinner = rootView.findViewById(R.id.spResColCodeTempValue);
        // Each spinner shows a string array; applyToleranceColor, applyScaleFactor and
        // applyTempCoefColor read only the selected position, so the order of these arrays fixes
        // which color or factor each entry gives.
        ArrayAdapter<String> adapterSpinnerTol = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.tolerance_resistor));
        adapterSpinnerTol.setDropDownViewResource(R.layout.spinner_list_item);
        toleranceSpinner.setAdapter(adapterSpinnerTol);
        ArrayAdapter<String> adapterSpinnerResistance = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.resistance_component_range));
        adapterSpinnerResistance.setDropDownViewResource(R.layout.spinner_list_item);
        resistanceSpinner.setAdapter(adapterSpinnerResistance);
        ArrayAdapter<String> adapterSpinnerTemp = new ArrayAdapter<String>(context, R.layout.spinner_text_item, getResources().getStringArray(R.array.temp_coef));
        adapterSpinnerTemp.setDropDownViewResource(R.layout.spinner_list_item);
        tempSpinner.setAdapter(adapterSpinnerTemp);
        // The calc and clear buttons serve both modes; onClick checks the mode to decide between
        // calculateBands and calculateResistance.
        calcButton = rootView.findViewById(R.id.bBasicCalc);
        clearButton = rootView.findViewById(R.id.bBasicClear);
        calcButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // Keypad keys all go to onClick, which appends digit and point keys by their text and
        // handles calc, clear and back by id.
        Button kbCalcButton = rootView.findViewById(R.id.bNuSKBCalc);
        Button kbClearButton = rootView.findViewById(R.id.bNuSKBClear);
        Button kbNumZeroButton = rootView.findViewById(R.id.bNuSKB0);
        Button kbNumOneButton = rootView.findViewById(R.id.bNuSKB1);
        Button kbNumTwoButton = rootView.findViewById(R.id.bNuSKB2);
        Button kbNumThreeButton = rootView.findViewById(R.id.bNuSKB3);
        Button kbNumFourButton = rootView.findViewById(R.id.bNuSKB4);
        Button kbNumFiveButton = rootView.findViewById(R.id.bNuSKB5);
        Button kbNumSixButton = rootView.findViewById(R.id.bNuSKB6);
        Button kbNumSevenButton = rootView.findViewById(R.id.bNuSKB7);
        Button kbNumEightButton = rootView.findViewById(R.id.bNuSKB8);
        Button kbNumNineButton = rootView.findViewById(R.id.bNuSKB9);
        Button kbDotButton = rootView.findViewById(R.id.bNuSKBDot);
        Button kbBackButton = rootView.findViewById(R.id.bNuSKBBack);
        kbCalcButton.setOnClickListener(this);
        kbClearButton.setOnClickListener(this);
        kbNumZeroButton.setOnClickListener(this);
        kbNumOneButton.setOnClickListener(this);
        kbNumTwoButton.setOnClickListener(this);
        kbNumThreeButton.setOnClickListener(this);
        kbNumFourButton.setOnClickListener(this);
        kbNumFiveButton.setOnClickListener(this);
        kbNumSixButton.setOnClickListener(this);
        kbNumSevenButton.setOnClickListener(this);
        kbNumEightButton.setOnClickListener(this);
        kbNumNineButton.setOnClickListener(this);
        kbDotButton.setOnClickListener(this);
        kbBackButton.setOnClickListener(this);
        componentLayout = rootView.findViewById(R.id.componentLayout);
        // Hidden until updateBandVisibility shows the resistor once a band count is picked.
        componentLayout.setVisibility(View.GONE);
        ohmSymbol = getString(R.string.ohm_symbol);
        // "##.##" keeps up to two decimals: 10000 / 1000 prints as "10" and 4700000 / 10^6 as
        // "4.7". The long pattern has no grouping and prints 47000 as "47000", which
        // calculateBands reads digit by digit.
        shortFormat = new DecimalFormat("##.##");
        longFormat = new DecimalFormat("####################.###########################");
        calculatorLabel = getString(R.string.calculator);
        calculateLabel = getString(R.string.calculate);
        encoderLabel = getString(R.string.encoder);
        decoderLabel = getString(R.string.decoder);
        fourBandsLabel = getString(R.string.four_bands);
        fiveBandsLabel = getString(R.string.five_bands);
        sixBandsLabel = getString(R.string.six_bands);
        bandColorsLabel = getString(R.string.band_colors);
        selectBandHint = getString(R.string.select_band_then_color);
        band1Label = getString(R.string.band_1);
        band2Label = getString(R.string.band_2);
        band3Label = getString(R.string.band_3);
        band4Label = getString(R.string.band_4);
        band5Label = getString(R.string.band_5);
        band6Label = getString(R.string.band_6);
        blackLabel = getString(R.string.black);
        brownLabel = getString(R.string.brown);
        redLabel = getString(R.string.red);
        orangeLabel = getString(R.string.orange);
        yellowLabel = getString(R.string.yellow);
        greenLabel = getString(R.string.green);
        blueLabel = getString(R.string.blue);
        violetLabel = getString(R.string.violet);
        greyLabel = getString(R.string.grey);
        whiteLabel = getString(R.string.white);
        goldLabel = getString(R.string.gold);
        silverLabel = getString(R.string.silver);
        invalidLabel = getString(R.string.invalid);
        keyboardLayout = rootView.findViewById(R.id.numberUnsignedKeyboardComponent);
        keyboardLayout.setVisibility(View.GONE);
    }

    /**
     * Shows either the keypad or the calc and clear buttons, never both, depending on
     * useDeviceKeyboard.
     */
    private void updateKeyboardVisibility() {
        if (useDeviceKeyboard) {
            keyboardLayout.setVisibility(View.GONE);
            calcButton.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
        }
        if (!useDeviceKeyboard) {
            keyboardLayout.setVisibility(View.VISIBLE);
            calcButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the band row to a blank state: band groups visible and unchecked, radio texts back
     * to bare labels, every band image component_space, the input empty and all spinners at
     * position 0. It runs after a band-count change, on Clear and on invalid input. Band 5 and 6
     * radio visibility is left to onCheckedChanged.
     */
    private void resetBandSelection() {
        bandSelectTitle.setVisibility(View.VISIBLE);
        selBand135Group.setVisibility(View.VISIBLE);
        selBand246Group.setVisibility(View.VISIBLE);
        // Listeners are detached so clearCheck raises no callbacks, then reattached so the user's
        // next pick is handled.
        selBand135Group.setOnCheckedChangeListener(null);
        selBand246Group.setOnCheckedChangeListener(null);
        selBand135Group.clearCheck();
        selBand246Group.clearCheck();
        selBand135Group.setOnCheckedChangeListener(bands135Listener);
        selBand246Group.setOnCheckedChangeListener(bands246Listener);
        band1Radio.setVisibility(View.VISIBLE);
        band2Radio.setVisibility(View.VISIBLE);
        band3Radio.setVisibility(View.VISIBLE);
        band4Radio.setVisibility(View.VISIBLE);
        band1Radio.setText(band1Label);
        band2Radio.setText(band2Label);
        band3Radio.setText(band3Label);
        band4Radio.setText(band4Label);
        band5Radio.setText(band5Label);
        band6Radio.setText(band6Label);
        band1Image.setBackgroundResource(R.drawable.component_space);
        band2Image.setBackgroundResource(R.drawable.component_space);
        band3Image.setBackgroundResource(R.drawable.component_space);
        band4Image.setBackgroundResource(R.drawable.component_space);
        band5Image.setBackgroundResource(R.drawable.component_space);
        band6Image.setBackgroundResource(R.drawable.component_space);
        resistorValueInput.setText("");
        resistanceSpinner.setSelection(0);
        tempSpinner.setSelection(0);
        toleranceSpinner.setSelection(0);
    }

    /**
     * Color-pick Calculate: joins the picked digits, scales by the multiplier and prints the value
     * in Ω, kΩ or MΩ with the tolerance, plus tempText on the second line. Example with six bands:
     * brown, black, black, brown, brown, red gives "100" × 10 = 1000, printed in ohms with tol_1,
     * and temp_50 below.
     */
    private void calculateResistance() {


        try {
            // In four-band mode a band-3 click sets band3Digit to "", so this concatenation holds
            // two digits; with five or six bands it holds three. A digit never assigned is null
            // and becomes the text "null", and nothing picked leaves "". Double.valueOf rejects
            // both and the catch clears the outputs. Example: brown, black, orange gives
            // "10" × 1000 = 10000, shown as "10  kΩ".
            digitString = band1Digit + band2Digit + band3Digit;
            parsedValue = Double.valueOf(digitString);
            // multiplier is 0 until a multiplier color is picked, since both its field default and
            // resetOutputs give 0, so the result is then 0 Ω.
            resistanceOhms = parsedValue * multiplier;
            // The default is stored in the field itself, so it stays until a tolerance color or
            // resetOutputs replaces it.
            if (toleranceText == null || toleranceText.isEmpty()) {
                toleranceText = getString(R.string.tol_20);
            }
            // The range tests are strict: exactly 10^6 Ω falls to the next branch and prints "1000
            // kΩ", and exactly 1000 Ω falls to the last branch and prints "1000 Ω".
            if (resistanceOhms > Math.pow(10, 6)) {
                formattedValue = shortFormat.format(resistanceOhms / Math.pow(10, 6));
                outputValue1.setText(formattedValue + "  M" + ohmSymbol + " " + toleranceText);
                // tempText stays "" unless a band 6 color was picked, so the second line is blank
                // with four or five bands.
                outputValue2.setText(tempText);
            } else
            if (resistanceOhms > Math.pow(10, 3) & resistanceOhms < Math.pow(10, 7)) {
                formattedValue = shortFormat.format(resistanceOhms / Math.pow(10, 3));
                outputValue1.setText(formattedValue + "  k" + ohmSymbol + " " + toleranceText);
                outputValue2.setText(tempText);
            } else {
                // Below 1000 Ω, including 0, the ohm value itself is printed with one space before
                // the symbol, where the other branches use two.
                formattedValue = shortFormat.format(resistanceOhms);
                outputValue1.setText(formattedValue + " " + ohmSymbol + " " + toleranceText);
                outputValue2.setText(tempText);
            }
        } catch (NumberFormatException e) {
            // A digit string that cannot be parsed clears both outputs and shows the invalid
            // message.
            outputValue1.setText("");
            outputValue2.setText("");
            toast = Toast.makeText(getActivity().getApplicationContext(), invalidLabel, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Value-entry Calculate: reads the typed value and spinners, prints the value, splits its
     * digits into significant digits and a multiplier and colors the bands. Example: "4.7" kΩ with
     * four bands gives digits 4, 7, 0 and multiplier 4700 / 47 = 100, so bands 1 to 3 are yellow,
     * violet and red, and band 4 comes from the tolerance spinner.
     */
    private void calculateBands() {
        try {
            // An empty field shows a prompt and resets the band row instead of trying to parse.
            if (resistorValueInput.getText().toString().equals("")) {
                toast = Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.enter_resistor_value), Toast.LENGTH_SHORT);
                toast.show();
                resetBandSelection();
                outputValue1.setText("");
                outputValue2.setText("");
            } else {
                // These run first because the lines below read scaleFactor, unitSuffix,
                // toleranceLabel and tempCoefLabel. If parsing then fails, resetBandSelection in
                // the catch blanks the bands they colored.
                applyScaleFactor();
                applyTempCoefColor();
                applyToleranceColor();

                // resistance in ohms
                resistanceOhms = Double.parseDouble(resistorValueInput.getText().toString()) * scaleFactor;
                formattedValue = longFormat.format(resistanceOhms);
                // entered digits without the decimal point, scaled to ohms
                double significandValue = Double.parseDouble(resistorValueInput.getText().toString().replace(".", "")) * scaleFactor;
                // Examples: "4.7" in kΩ gives 47 × 1000 = 47000, printed "47000"; "0.47" in Ω
                // becomes "047", which parses to 47, so leading zeros are dropped before the
                // digits are read.
                String formattedDigits = longFormat.format(significandValue);
                outputValue1.setVisibility(View.VISIBLE);
                // Only six bands have a temperature line to show; otherwise outputValue2 is GONE.
                if (bands6Button.isChecked()) {
                    outputValue2.setVisibility(View.VISIBLE);
                } else outputValue2.setVisibility(View.GONE);
                // The first line repeats the typed text as entered, not the parsed number,
                // followed by the unit suffix and the tolerance label.
                outputValue1.setText(resistorValueInput.getText().toString() + unitSuffix + " " + toleranceLabel);
                outputValue2.setText(tempCoefLabel);
                // Short digit strings are padded with "0": input "1" in Ω gives formattedDigits
                // "1" and digits 1, 0, 0. With four bands the significand is then 10 and the ratio
                // 1 / 10 = 0.1, so the bands read brown, black, gold.
                if (formattedDigits.length() == 0) {
                    band1Digit = "";
                    band2Digit = "";
                    band3Digit = "";
                }
                if (formattedDigits.length() == 1) {
                    // charAt picks single characters, so each band digit is a one-character string
                    // that the show methods compare with contentEquals.
                    band1Digit = String.valueOf(formattedDigits.charAt(0));
                    band2Digit = "0";
                    band3Digit = "0";

                }
                if (formattedDigits.length() == 2) {
                    band1Digit = String.valueOf(formattedDigits.charAt(0));
                    band2Digit = String.valueOf(formattedDigits.charAt(1));
                    band3Digit = "0";
                }
                // Longer strings keep their first three characters; what follows is checked by
                // showInvalidValue below.
                if (formattedDigits.length() >= 3) {
                    band1Digit = String.valueOf(formattedDigits.charAt(0));
                    band2Digit = String.valueOf(formattedDigits.charAt(1));
                    band3Digit = String.valueOf(formattedDigits.charAt(2));
                }

                // 4 bands: two digit bands, band 3 is the multiplier
                if (bands4Button.isChecked()) {
                    showBand1Color();
                    showBand2Color();
                    // Four-band mode has only two digit bands, so a later significant digit of 1–9
                    // is rejected here. The rejection clears the input and band images, but the
                    // lines below still run on the values already computed.
                    showInvalidValue(formattedDigits.substring(Math.min(2, formattedDigits.length())));
                    // With four bands only two digits form the significand.
                    digitString = band1Digit + band2Digit;
                    parsedValue = Double.valueOf(digitString);
                    // Example: 4700 Ω over the significand 47 gives 100, the red multiplier.
                    ratioValue = resistanceOhms / parsedValue;
                    // Rounding to hundredths lets a quotient that binary floating point leaves
                    // slightly off, such as one near 0.01 for 0.47 Ω over 47, equal the exact
                    // values showBand3ByMultiplier compares against.
                    long ratioLong = Math.round(ratioValue * 100);
                    ratioValue = ratioLong / 100.0d;
                    showBand3ByMultiplier();
                }

                // 5 or 6 bands: three digit bands, band 4 is the multiplier
                if (bands5Button.isChecked() || bands6Button.isChecked()) {
                    showBand1Color();
                    showBand2Color();
                    showBand3Color();
                    // With three digit bands the significand uses all three digits: "4.7" kΩ gives
                    // 470 and a ratio of 4700 / 470 = 10, brown.
                    digitString = band1Digit + band2Digit + band3Digit;
                    parsedValue = Double.valueOf(digitString);
                    ratioValue = resistanceOhms / parsedValue;
                    long ratioLong = Math.round(ratioValue * 100);
                    ratioValue = ratioLong / 100.0d;
                    showBand4ByMultiplier();
                    // A fourth or later significant digit of 1–9 cannot be shown with three digit
                    // bands.
                    showInvalidValue(formattedDigits.substring(Math.min(3, formattedDigits.length())));
                }
            }
        } catch (NumberFormatException e) {
            // Unparseable input, such as a lone ".", shows the invalid message and resets the
            // bands, the input and both outputs.
            toast = Toast.makeText(getActivity().getApplicationContext(), invalidLabel, Toast.LENGTH_SHORT);
            toast.show();
            resetBandSelection();
            outputValue1.setText("");
            outputValue2.setText("");
        }
    }

    /**
     * Runs when the mode changes: shows the band-count buttons, unchecks the band count and any
     * band without triggering listeners, and hides everything else, so the mode's views appear
     * only once a band count is picked.
     */
    private void resetCalcMode() {
        calculateTitle.setVisibility(View.VISIBLE);
        calculateTitle.setText(calculateLabel);
        calcModeGroup.setVisibility(View.VISIBLE);
        bands4Button.setVisibility(View.VISIBLE);
        bands5Button.setVisibility(View.VISIBLE);
        bands6Button.setVisibility(View.VISIBLE);
        selBand135Group.setOnCheckedChangeListener(null);
        selBand246Group.setOnCheckedChangeListener(null);
        calcModeGroup.setOnCheckedChangeListener(null);
        selBand135Group.clearCheck();
        selBand246Group.clearCheck();
        calcModeGroup.clearCheck();
        selBand135Group.setOnCheckedChangeListener(bands135Listener);
        selBand246Group.setOnCheckedChangeListener(bands246Listener);
        calcModeGroup.setOnCheckedChangeListener(this);
        // clearCheck has just run on this group, so the id is -1 here and the hide block runs on
        // each call.
        if (calcModeGroup.getCheckedRadioButtonId() == -1) {
            bandSelectTitle.setVisibility(View.GONE);
            outputValue1.setVisibility(View.GONE);
            outputValue2.setVisibility(View.GONE);
            resValueLabel.setVisibility(View.GONE);
            tolValueText.setVisibility(View.GONE);
            tempValueText.setVisibility(View.GONE);
            blackText.setVisibility(View.GONE);
            brownText.setVisibility(View.GONE);
            redText.setVisibility(View.GONE);
            orangeText.setVisibility(View.GONE);
            yellowText.setVisibility(View.GONE);
            greenText.setVisibility(View.GONE);
            blueText.setVisibility(View.GONE);
            violetText.setVisibility(View.GONE);
            greyText.setVisibility(View.GONE);
            whiteText.setVisibility(View.GONE);
            goldText.setVisibility(View.GONE);
            silverText.setVisibility(View.GONE);
            componentLayout.setVisibility(View.GONE);
            selBand135Group.setVisibility(View.GONE);
            selBand246Group.setVisibility(View.GONE);

            blackImage.setVisibility(View.GONE);
            brownImage.setVisibility(View.GONE);
            redImage.setVisibility(View.GONE);
            orangeImage.setVisibility(View.GONE);
            yellowImage.setVisibility(View.GONE);
            greenImage.setVisibility(View.GONE);
            blueImage.setVisibility(View.GONE);
            violetImage.setVisibility(View.GONE);
            greyImage.setVisibility(View.GONE);
            whiteImage.setVisibility(View.GONE);
            goldImage.setVisibility(View.GONE);
            silverImage.setVisibility(View.GONE);

            resistorValueInput.setVisibility(View.GONE);
            // Hides the keypad and the calc and clear buttons until a band count is chosen and
            // updateBandVisibility shows the right ones.
            hideKeyboardButtons();
            resistanceSpinner.setVisibility(View.GONE);
            toleranceSpinner.setVisibility(View.GONE);
            tempSpinner.setVisibility(View.GONE);
        }
    }


    /**
     * Handles both mode and band-count radios by checked id. Choosing a mode resets to band-count
     * selection and retitles the screen; choosing a band count sets the band radios for that count
     * and shows the current mode's views.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {

            // Each mode case calls resetCalcMode first, then titles the screen with the calculator
            // label and the mode's label.
            case R.id.rbResColCodeCalcVtC:
                resetCalcMode();
                modeTitle.setText(calculatorLabel + ": " + decoderLabel);
                break;
            case R.id.rbResColCodeCalcCtV:
                resetCalcMode();
                modeTitle.setText(calculatorLabel + ": " + encoderLabel);
                break;
            // Band 5 and 6 radios are INVISIBLE, not GONE, so the band row keeps its spacing.
            // updateBandVisibility runs before resetBandSelection, which makes the band groups and
            // bands 1 to 4 visible again.
            case R.id.rbResColCodeCalc4Bands:
                calculateTitle.setText(calculateLabel + ": " + fourBandsLabel);
                band5Radio.setVisibility(View.INVISIBLE);
                band6Radio.setVisibility(View.INVISIBLE);
                updateBandVisibility();
                resetBandSelection();
                // Only color-pick mode clears the previous picks with resetOutputs; value-entry
                // mode returns here, keeping its outputs hidden as updateBandVisibility left them.
                if (!modeCtvButton.isChecked()) {
                    return;
                } else resetOutputs();
                break;
            // Five bands: band 5 is shown for the tolerance and band 6 stays hidden, so no
            // temperature color can be picked.
            case R.id.rbResColCodeCalc5Bands:
                calculateTitle.setText(calculateLabel + ": " + fiveBandsLabel);
                band5Radio.setVisibility(View.VISIBLE);
                band6Radio.setVisibility(View.INVISIBLE);
                updateBandVisibility();
                resetBandSelection();
                if (!modeCtvButton.isChecked()) {
                    return;
                } else resetOutputs();
                break;
            // Six bands show both band 5 for the tolerance and band 6 for the temperature
            // coefficient.
            case R.id.rbResColCodeCalc6Bands:
                calculateTitle.setText(calculateLabel + ": " + sixBandsLabel);
                band5Radio.setVisibility(View.VISIBLE);
                band6Radio.setVisibility(View.VISIBLE);
                updateBandVisibility();
                resetBandSelection();
                if (!modeCtvButton.isChecked()) {
                    return;
                } else resetOutputs();
                break;
        }
    }

    /**
     * Routes clicks by mode and keyboard preference through three independent if blocks, each
     * keyed on a different combination of the checked mode and useDeviceKeyboard.
     */
    @Override
    public void onClick(View v) {

        // Value-entry mode with the device keyboard: only the calc and clear buttons do anything
        // here.
        if (useDeviceKeyboard && modeVtcButton.isChecked()) {
            switch (v.getId()) {
                case R.id.bBasicCalc:
                    calculateBands();
                    break;
                // Clear empties the input and spinners and blanks the bands; resetBandSelection
                // repeats the input and spinner reset.
                case R.id.bBasicClear:
                    clearInputs();
                    resetBandSelection();
                    break;
            }

        }

        // Value-entry mode with the on-screen keypad.
        if (!useDeviceKeyboard && modeVtcButton.isChecked()) {
            try {
                // The cast assumes a Button; any other view throws ClassCastException, which the
                // catch below turns into a toast.
                Button numberButtons = (Button) v;
                String val = numberButtons.getText().toString();
                Editable editable = resistorValueInput.getText();
                final String ALLOWED_FLOAT_CHARS = "0123456789.";
                // contains tests for a substring of "0123456789.", so single digits and the point
                // pass, except a second point: with "4.7" in the field a "." key adds nothing.
                // Text outside the allowed set appends nothing and is handled by the switch below.
                if (ALLOWED_FLOAT_CHARS.contains(val) && !((val.equals(".")) && editable.toString().contains("."))) {
                    if (ALLOWED_FLOAT_CHARS.contains(val)) {
                        // append always adds at the end; onTouch keeps the cursor there too, so
                        // what is shown matches where Back deletes.
                        resistorValueInput.append(val);
                    }
                }
                switch (v.getId()) {
                    case R.id.bNuSKBCalc:
                        calculateBands();
                        break;
                    case R.id.bNuSKBClear:
                        clearInputs();
                        resetBandSelection();
                        break;
                    case R.id.bNuSKBBack:
                        // Back deletes the character before the cursor; at position 0, or with no
                        // selection (-1), nothing is deleted.
                        int cursorPosition = resistorValueInput.getSelectionStart();
                        if (editable != null) {
                            if (cursorPosition > 0) {
                                editable.delete(cursorPosition - 1, cursorPosition);
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                Toast.makeText(context, getString(R.string.select_known_value), Toast.LENGTH_LONG).show();
            }
        }

        // Color-pick mode: calc and clear act as usual, and a swatch click applies its color to
        // whichever band radio is checked. The band listeners leave at most one checked, so one
        // block below runs per click; with no band checked a swatch click does nothing.
        if (modeCtvButton.isChecked()) {
            switch (v.getId()) {
                case R.id.bBasicClear:
                    // Clear forgets the picks and blanks the band row, input and spinners.
                    resetOutputs();
                    resetBandSelection();
                    break;
                case R.id.bBasicCalc:
                    calculateResistance();
                    break;
                // Black: digit 0 for bands 2 and 3, multiplier 1 for band 3 with four bands or
                // band 4 otherwise, and coefficient temp_250 for band 6. Band 1 has no block,
                // matching its palette, which hides black.
                case R.id.ivResColCodeBlack:
                    if (band2Radio.isChecked()) {
                        band2Radio.setText(band2Label + ": " + blackLabel);
                        band2Image.setBackgroundResource(R.drawable.band_black);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band2Label + ": " + blackLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        band2Digit = "0";
                    }
                    if (band3Radio.isChecked()) {
                        band3Radio.setText(band3Label + ": " + blackLabel);
                        band3Image.setBackgroundResource(R.drawable.band_black);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band3Label + ": " + blackLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // With four bands band 3 is the multiplier, so band3Digit is set to "" and
                        // calculateResistance joins only two digits.
                        if (bands4Button.isChecked()) {
                            multiplier = 1;
                            band3Digit = "";
                        }
                        if (bands5Button.isChecked() || bands6Button.isChecked()) {
                            band3Digit = "0";
                        }
                    }
                    if (band4Radio.isChecked()) {
                        band4Radio.setText(band4Label + ": " + blackLabel);
                        band4Image.setBackgroundResource(R.drawable.band_black);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band4Label + ": " + blackLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // The multiplier is set only with five or six bands; with four bands band
                        // 4 is the tolerance and its palette hides black.
                        if (bands5Button.isChecked() || bands6Button.isChecked()) {
                            multiplier = 1;
                        }
                    }
                    if (band6Radio.isChecked()) {
                        band6Radio.setText(band6Label + ": " + blackLabel);
                        band6Image.setBackgroundResource(R.drawable.band_black);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band6Label + ": " + blackLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        tempText = getString(R.string.temp_250);
                    }
                    break;
                // Brown: digit 1, multiplier 10, tolerance tol_1 on band 4 with four bands or on
                // band 5, and coefficient temp_100 on band 6.
                case R.id.ivResColCodeBrown:
                    if (band1Radio.isChecked()) {
                        band1Radio.setText(band1Label + ": " + brownLabel);
                        band1Image.setBackgroundResource(R.drawable.band_brown);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band1Label + ": " + brownLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        band1Digit = "1";
                    }
                    if (band2Radio.isChecked()) {
                        band2Radio.setText(band2Label + ": " + brownLabel);
                        band2Image.setBackgroundResource(R.drawable.band_brown);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band2Label + ": " + brownLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        band2Digit = "1";
                    }
                    if (band3Radio.isChecked()) {
                        band3Radio.setText(band3Label + ": " + brownLabel);
                        band3Image.setBackgroundResource(R.drawable.band_brown);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band3Label + ": " + brownLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (bands4Button.isChecked()) {
                            multiplier = 10;
                            band3Digit = "";
                        }
                        if (bands5Button.isChecked() || bands6Button.isChecked())
                            band3Digit = "1";
                    }
                    if (band4Radio.isChecked()) {
                        band4Radio.setText(band4Label + ": " + brownLabel);
                        band4Image.setBackgroundResource(R.drawable.band_brown);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band4Label + ": " + brownLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // Band 4 means tolerance with four bands and multiplier with five or six,
                        // so each color that can be either sets a different field per band count.
                        if (bands4Button.isChecked()) {
                            toleranceText = getString(R.string.tol_1);
                        }
                        if (bands5Button.isChecked() || bands6Button.isChecked()) {
                            multiplier = 10;
                        }
                    }
                    if (band5Radio.isChecked()) {
                        band5Radio.setText(band5Label + ": " + brownLabel);
                        band5Image.setBackgroundResource(R.drawable.band_brown);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band5Label + ": " + brownLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        toleranceText = getString(R.string.tol_1);
                    }
                    if (band6Radio.isChecked()) {
                        band6Radio.setText(band6Label + ": " + brownLabel);
                        band6Image.setBackgroundResource(R.drawable.band_brown);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band6Label + ": " + brownLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        tempText = getString(R.string.temp_100);
                    }
                    break;
                // Red: digit 2, multiplier 100, tolerance tol_2 on band 4 with four bands or on
                // band 5, and coefficient temp_50 on band 6.
                case R.id.ivResColCodeRed:
                    if (band1Radio.isChecked()) {
                        band1Radio.setText(band1Label + ": " + redLabel);
                        band1Image.setBackgroundResource(R.drawable.band_red);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band1Label + ": " + redLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        band1Digit = "2";
                    }
                    if (band2Radio.isChecked()) {
                        band2Radio.setText(band2Label + ": " + redLabel);
                        band2Image.setBackgroundResource(R.drawable.band_red);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band2Label + ": " + redLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        band2Digit = "2";
                    }
                    if (band3Radio.isChecked()) {
                        band3Radio.setText(band3Label + ": " + redLabel);
                        band3Image.setBackgroundResource(R.drawable.band_red);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band3Label + ": " + redLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (bands4Button.isChecked()) {
                            multiplier = 100;
                            band3Digit = "";
                        }
                        if (bands5Button.isChecked() || bands6Button.isChecked())
                            band3Digit = "2";
                    }
                    if (band4Radio.isChecked()) {
                        band4Radio.setText(band4Label + ": " + redLabel);
                        band4Image.setBackgroundResource(R.drawable.band_red);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band4Label + ": " + redLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (bands4Button.isChecked()) {
                            toleranceText = getString(R.string.tol_2);
                        }
                        if (bands5Button.isChecked() || bands6Button.isChecked()) {
                            multiplier = 100;
                        }
                    }
                    if (band5Radio.isChecked()) {
                        band5Radio.setText(band5Label + ": " + redLabel);
                        band5Image.setBackgroundResource(R.drawable.band_red);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band5Label + ": " + redLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        toleranceText = getString(R.string.tol_2);
                    }
                    if (band6Radio.isChecked()) {
                        band6Radio.setText(band6Label + ": " + redLabel);
                        band6Image.setBackgroundResource(R.drawable.band_red);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band6Label + ": " + redLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        tempText = getString(R.string.temp_50);
                    }
                    break;
                // Orange: digit 3, multiplier 1000 and coefficient temp_15. It is not a tolerance
                // color, so band 4 sets only a multiplier and band 5 has no block.
                case R.id.ivResColCodeOrange:
                    if (band1Radio.isChecked()) {
                        band1Radio.setText(band1Label + ": " + orangeLabel);
                        band1Image.setBackgroundResource(R.drawable.band_orange);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band1Label + ": " + orangeLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        band1Digit = "3";
                    }
                    if (band2Radio.isChecked()) {
                        band2Radio.setText(band2Label + ": " + orangeLabel);
                        band2Image.setBackgroundResource(R.drawable.band_orange);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band2Label + ": " + orangeLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        band2Digit = "3";
                    }
                    if (band3Radio.isChecked()) {
                        band3Radio.setText(band3Label + ": " + orangeLabel);
                        band3Image.setBackgroundResource(R.drawable.band_orange);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band3Label + ": " + orangeLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (bands4Button.isChecked()) {
                            multiplier = 1000;
                            band3Digit = "";
                        }
                        if (bands5Button.isChecked() || bands6Button.isChecked()) {
                            band3Digit = "3";
                        }
                    }
                    if (band4Radio.isChecked()) {
                        band4Radio.setText(band4Label + ": " + orangeLabel);
                        band4Image.setBackgroundResource(R.drawable.band_orange);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band4Label + ": " + orangeLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (bands5Button.isChecked() || bands6Button.isChecked()) {
                            multiplier = 1000;
                        }
                    }
                    if (band6Radio.isChecked()) {
                        band6Radio.setText(band6Label + ": " + orangeLabel);
                        band6Image.setBackgroundResource(R.drawable.band_orange);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band6Label + ": " + orangeLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        tempText = getString(R.string.temp_15);
                    }
                    break;
                // Yellow: digit 4, multiplier 10000 and coefficient temp_25; like orange it has no
                // tolerance, so band 5 has no block.
                case R.id.ivResColCodeYellow:
                    if (band1Radio.isChecked()) {
                        band1Radio.setText(band1Label + ": " + yellowLabel);
                        band1Image.setBackgroundResource(R.drawable.band_yellow);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band1Label + ": " + yellowLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        band1Digit = "4";
                    }
                    if (band2Radio.isChecked()) {
                        band2Radio.setText(band2Label + ": " + yellowLabel);
                        band2Image.setBackgroundResource(R.drawable.band_yellow);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band2Label + ": " + yellowLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        band2Digit = "4";
                    }
                    if (band3Radio.isChecked()) {
                        band3Radio.setText(band3Label + ": " + yellowLabel);
                        band3Image.setBackgroundResource(R.drawable.band_yellow);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band3Label + ": " + yellowLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (bands4Button.isChecked()) {
                            multiplier = 10000;
                            band3Digit = "";
                        }
                        if (bands5Button.isChecked() || bands6Button.isChecked()) {
                            band3Digit = "4";
                        }
                    }
                    if (band4Radio.isChecked()) {
                        band4Radio.setText(band4Label + ": " + yellowLabel);
                        band4Image.setBackgroundResource(R.drawable.band_yellow);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band4Label + ": " + yellowLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (bands5Button.isChecked() || bands6Button.isChecked()) {
                            multiplier = 10000;
                        }
                    }
                    if (band6Radio.isChecked()) {
                        band6Radio.setText(band6Label + ": " + yellowLabel);
                        band6Image.setBackgroundResource(R.drawable.band_yellow);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band6Label + ": " + yellowLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        tempText = getString(R.string.temp_25);
                    }
                    break;
                // Green: digit 5, multiplier 100000, tolerance tol_0_5 on band 4 with four bands
                // or on band 5, and coefficient temp_20 on band 6.
                case R.id.ivResColCodeGreen:
                    if (band1Radio.isChecked()) {
                        band1Radio.setText(band1Label + ": " + greenLabel);
                        band1Image.setBackgroundResource(R.drawable.band_green);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band1Label + ": " + greenLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        band1Digit = "5";
                    }
                    if (band2Radio.isChecked()) {
                        band2Radio.setText(band2Label + ": " + greenLabel);
                        band2Image.setBackgroundResource(R.drawable.band_green);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band2Label + ": " + greenLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        band2Digit = "5";
                    }
                    if (band3Radio.isChecked()) {
                        band3Radio.setText(band3Label + ": " + greenLabel);
                        band3Image.setBackgroundResource(R.drawable.band_green);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band3Label + ": " + greenLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (bands4Button.isChecked()) {
                            multiplier = 100000;
                            band3Digit = "";
                        }
                        if (bands5Button.isChecked() || bands6Button.isChecked()) {
                            band3Digit = "5";
                        }
                    }
                    if (band4Radio.isChecked()) {
                        band4Radio.setText(band4Label + ": " + greenLabel);
                        band4Image.setBackgroundResource(R.drawable.band_green);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band4Label + ": " + greenLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (bands4Button.isChecked()) {
                            toleranceText = getString(R.string.tol_0_5);
                        }
                        if (bands5Button.isChecked() || bands6Button.isChecked()) {
                            multiplier = 100000;
                        }

                    }
                    if (band5Radio.isChecked()) {
                        band5Radio.setText(band5Label + ": " + greenLabel);
                        band5Image.setBackgroundResource(R.drawable.band_green);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band5Label + ": " + greenLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        toleranceText = getString(R.string.tol_0_5);
                    }
                    if (band6Radio.isChecked()) {
                        band6Radio.setText(band6Label + ": " + greenLabel);
                        band6Image.setBackgroundResource(R.drawable.band_green);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band6Label + ": " + greenLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        tempText = getString(R.string.temp_20);
                    }
                    break;
                // Blue: digit 6, multiplier 10^6, tolerance tol_0_25 on band 4 with four bands or
                // on band 5, and coefficient temp_10 on band 6.
                case R.id.ivResColCodeBlue:
                    if (band1Radio.isChecked()) {
                        band1Radio.setText(band1Label + ": " + blueLabel);
                        band1Image.setBackgroundResource(R.drawable.band_blue);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band1Label + ": " + blueLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        band1Digit = "6";
                    }
                    if (band2Radio.isChecked()) {
                        band2Radio.setText(band2Label + ": " + blueLabel);
                        band2Image.setBackgroundResource(R.drawable.band_blue);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band2Label + ": " + blueLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        band2Digit = "6";
                    }
                    if (band3Radio.isChecked()) {
                        band3Radio.setText(band3Label + ": " + blueLabel);
                        band3Image.setBackgroundResource(R.drawable.band_blue);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band3Label + ": " + blueLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (bands4Button.isChecked()) {
                            multiplier = Math.pow(10, 6);
                            band3Digit = "";
                        }
                        if (bands5Button.isChecked() || bands6Button.isChecked()) {
                            band3Digit = "6";
                        }
                    }
                    if (band4Radio.isChecked()) {
                        band4Radio.setText(band4Label + ": " + blueLabel);
                        band4Image.setBackgroundResource(R.drawable.band_blue);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band4Label + ": " + blueLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (bands4Button.isChecked()) {
                            toleranceText = getString(R.string.tol_0_25);
                        }
                        if (bands5Button.isChecked() || bands6Button.isChecked()) {
                            multiplier = Math.pow(10, 6);
                        }
                    }
                    if (band5Radio.isChecked()) {
                        band5Radio.setText(band5Label + ": " + blueLabel);
                        band5Image.setBackgroundResource(R.drawable.band_blue);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band5Label + ": " + blueLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        toleranceText = getString(R.string.tol_0_25);
                    }
                    if (band6Radio.isChecked()) {
                        band6Radio.setText(band6Label + ": " + blueLabel);
                        band6Image.setBackgroundResource(R.drawable.band_blue);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band6Label + ": " + blueLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        tempText = getString(R.string.temp_10);
                    }
                    break;
                // Violet: digit 7, multiplier 10^7, tolerance tol_0_1 on band 4 with four bands or
                // on band 5, and coefficient temp_5 on band 6.
                case R.id.ivResColCodeViolet:
                    if (band1Radio.isChecked()) {
                        band1Radio.setText(band1Label + ": " + violetLabel);
                        band1Image.setBackgroundResource(R.drawable.band_violet);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band1Label + ": " + violetLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        band1Digit = "7";
                    }
                    if (band2Radio.isChecked()) {
                        band2Radio.setText(band2Label + ": " + violetLabel);
                        band2Image.setBackgroundResource(R.drawable.band_violet);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band2Label + ": " + violetLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        band2Digit = "7";
                    }
                    if (band3Radio.isChecked()) {
                        band3Radio.setText(band3Label + ": " + violetLabel);
                        band3Image.setBackgroundResource(R.drawable.band_violet);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band3Label + ": " + violetLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (bands4Button.isChecked()) {
                            multiplier = Math.pow(10, 7);
                            band3Digit = "";
                        }
                        if (bands5Button.isChecked() || bands6Button.isChecked()) {
                            band3Digit = "7";
                        }
                    }
                    if (band4Radio.isChecked()) {
                        band4Radio.setText(band4Label + ": " + violetLabel);
                        band4Image.setBackgroundResource(R.drawable.band_violet);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band4Label + ": " + violetLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (bands4Button.isChecked()) {
                            toleranceText = getString(R.string.tol_0_1);
                        }
                        if (bands5Button.isChecked() || bands6Button.isChecked()) {
                            multiplier = Math.pow(10, 7);
                        }
                    }
                    if (band5Radio.isChecked()) {
                        band5Radio.setText(band5Label + ": " + violetLabel);
                        band5Image.setBackgroundResource(R.drawable.band_violet);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band5Label + ": " + violetLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        toleranceText = getString(R.string.tol_0_1);
                    }
                    if (band6Radio.isChecked()) {
                        band6Radio.setText(band6Label + ": " + violetLabel);
                        band6Image.setBackgroundResource(R.drawable.band_violet);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band6Label + ": " + violetLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        tempText = getString(R.string.temp_5);
                    }
                    break;
                // Grey: digit 8, multiplier 10^8, tolerance tol_0_05 on band 4 with four bands or
                // on band 5, and coefficient temp_1 on band 6.
                case R.id.ivResColCodeGrey:
                    if (band1Radio.isChecked()) {
                        band1Radio.setText(band1Label + ": " + greyLabel);
                        band1Image.setBackgroundResource(R.drawable.band_grey);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band1Label + ": " + greyLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        band1Digit = "8";
                    }
                    if (band2Radio.isChecked()) {
                        band2Radio.setText(band2Label + ": " + greyLabel);
                        band2Image.setBackgroundResource(R.drawable.band_grey);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band2Label + ": " + greyLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        band2Digit = "8";
                    }
                    if (band3Radio.isChecked()) {
                        band3Radio.setText(band3Label + ": " + greyLabel);
                        band3Image.setBackgroundResource(R.drawable.band_grey);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band3Label + ": " + greyLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (bands4Button.isChecked()) {
                            multiplier = Math.pow(10, 8);
                            band3Digit = "";
                        }
                        if (bands5Button.isChecked() || bands6Button.isChecked())
                            band3Digit = "8";
                    }
                    if (band4Radio.isChecked()) {
                        band4Radio.setText(band4Label + ": " + greyLabel);
                        band4Image.setBackgroundResource(R.drawable.band_grey);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band4Label + ": " + greyLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (bands4Button.isChecked()) {
                            toleranceText = getString(R.string.tol_0_05);
                        }
                        if (bands5Button.isChecked() || bands6Button.isChecked()) {
                            multiplier = Math.pow(10, 8);
                        }
                    }
                    if (band5Radio.isChecked()) {
                        band5Radio.setText(band5Label + ": " + greyLabel);
                        band5Image.setBackgroundResource(R.drawable.band_grey);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band5Label + ": " + greyLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        toleranceText = getString(R.string.tol_0_05);
                    }
                    if (band6Radio.isChecked()) {
                        band6Radio.setText(band6Label + ": " + greyLabel);
                        band6Image.setBackgroundResource(R.drawable.band_grey);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band6Label + ": " + greyLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        tempText = getString(R.string.temp_1);
                    }
                    break;
                // White: digit 9 and multiplier 10^9 only; it has no tolerance or coefficient, so
                // bands 5 and 6 have no block.
                case R.id.ivResColCodeWhite:
                    if (band1Radio.isChecked()) {
                        band1Radio.setText(band1Label + ": " + whiteLabel);
                        band1Image.setBackgroundResource(R.drawable.band_white);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band1Label + ": " + whiteLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        band1Digit = "9";
                    }
                    if (band2Radio.isChecked()) {
                        band2Radio.setText(band2Label + ": " + whiteLabel);
                        band2Image.setBackgroundResource(R.drawable.band_white);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band2Label + ": " + whiteLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        band2Digit = "9";
                    }
                    if (band3Radio.isChecked()) {
                        band3Radio.setText(band3Label + ": " + whiteLabel);
                        band3Image.setBackgroundResource(R.drawable.band_white);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band3Label + ": " + whiteLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (bands4Button.isChecked()) {
                            multiplier = Math.pow(10, 9);
                            band3Digit = "";
                        }
                        if (bands5Button.isChecked() || bands6Button.isChecked())
                            band3Digit = "9";
                    }
                    if (band4Radio.isChecked()) {
                        band4Radio.setText(band4Label + ": " + whiteLabel);
                        band4Image.setBackgroundResource(R.drawable.band_white);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band4Label + ": " + whiteLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (bands5Button.isChecked() || bands6Button.isChecked())
                            multiplier = Math.pow(10, 9);
                    }
                    break;
                // Gold is no digit: it gives multiplier 0.1 on band 3 with four bands or on band 4
                // with five or six, and tolerance tol_5 on band 4 with four bands or on band 5.
                case R.id.ivResColCodeGold:
                    if (band3Radio.isChecked()) {
                        band3Radio.setText(band3Label + ": " + goldLabel);
                        band3Image.setBackgroundResource(R.drawable.band_gold);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band3Label + ": " + goldLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // Unlike the digit colors, gold leaves band3Digit unchanged here;
                        // resetOutputs and the other four-band band 3 picks set it to "", so two
                        // digits are joined.
                        if (bands4Button.isChecked()) {
                            multiplier = 0.1;
                        }
                    }
                    if (band4Radio.isChecked()) {
                        band4Radio.setText(band4Label + ": " + goldLabel);
                        band4Image.setBackgroundResource(R.drawable.band_gold);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band4Label + ": " + goldLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (bands4Button.isChecked()) {
                            toleranceText = getString(R.string.tol_5);
                        }
                        if (bands5Button.isChecked() || bands6Button.isChecked()) {
                            multiplier = 0.1;
                        }
                    }
                    if (band5Radio.isChecked()) {
                        band5Radio.setText(band5Label + ": " + goldLabel);
                        band5Image.setBackgroundResource(R.drawable.band_gold);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band5Label + ": " + goldLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        toleranceText = getString(R.string.tol_5);
                    }
                    break;
                // Silver gives multiplier 0.01 on band 3 with four bands or on band 4 with five or
                // six, and tolerance tol_10 on band 4 with four bands or on band 5.
                case R.id.ivResColCodeSilver:
                    if (band3Radio.isChecked()) {
                        band3Radio.setText(band3Label + ": " + silverLabel);
                        band3Image.setBackgroundResource(R.drawable.band_silver);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band3Label + ": " + silverLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (bands4Button.isChecked()) {
                            // Example with four bands: red, red, silver gives "22" × 0.01 = 0.22,
                            // printed in the ohm branch of calculateResistance.
                            multiplier = 0.01;
                        }
                    }
                    if (band4Radio.isChecked()) {
                        band4Radio.setText(band4Label + ": " + silverLabel);
                        band4Image.setBackgroundResource(R.drawable.band_silver);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band4Label + ": " + silverLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (bands4Button.isChecked()) {
                            toleranceText = getString(R.string.tol_10);
                        }
                        if (bands5Button.isChecked() || bands6Button.isChecked()) {
                            multiplier = 0.01;
                        }
                    }
                    if (band5Radio.isChecked()) {
                        band5Radio.setText(band5Label + ": " + silverLabel);
                        band5Image.setBackgroundResource(R.drawable.band_silver);
                        toast = Toast.makeText(getActivity().getApplicationContext(), band5Label + ": " + silverLabel, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        toleranceText = getString(R.string.tol_10);
                    }
                    break;
            }
        }
    }

    /**
     * Used only with the on-screen keypad. The touch is passed to the input while its input type
     * is TYPE_NULL, which keeps the system keyboard from opening; then the type is restored, focus
     * is taken and the cursor moves to the end, where keypad digits are appended. Returning true
     * consumes the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)

    {
        int inputType = resistorValueInput.getInputType();
        resistorValueInput.setInputType(InputType.TYPE_NULL);
        resistorValueInput.onTouchEvent(event);
        resistorValueInput.setInputType(inputType);
        resistorValueInput.requestFocus();
        final int textLength = resistorValueInput.getText().length();
        resistorValueInput.setSelection(textLength);
        return true;
    }

    /**
     * Inflates the layout without attaching it to the container, as fragments require, then binds
     * views; rootView must be assigned before initViews reads it.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.resistor_color_code, container, false);
        initViews();
        return rootView;
    }
}
