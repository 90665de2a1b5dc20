/*
 * Maps a spinner's selected position to a power-of-ten multiplier for SI prefixes. The constructor
 * reads the position once and getMultiplier returns the result. Positions 0 to 16 run from 10^24
 * down to 10^-24, three exponents per step, and position 8 gives 1. Because the selection is
 * sampled only at construction, a new instance is needed after the spinner changes.
 */
package prefix;

import android.widget.Spinner;

/**
 * Gets the value of the multiplier for the selected prefix
 */
public class SiPrefixMultiplier {

    private double multiplier;

    /**
     * Each position matches at most one check. A position outside 0–16, such as -1 when nothing is
     * selected, leaves multiplier at its default 0.0. For example, position 10 gives 10^-6, so 4.7
     * times it is 4.7e-6.
     */
    public SiPrefixMultiplier(Spinner siPrefixesSpinner) {
        if (siPrefixesSpinner.getSelectedItemPosition() == 0) {
            multiplier = Math.pow(10, 24); //Yotta
        }
        if (siPrefixesSpinner.getSelectedItemPosition() == 1) {
            multiplier = Math.pow(10, 21); //Zetta
        }
        if (siPrefixesSpinner.getSelectedItemPosition() == 2) {
            multiplier = Math.pow(10, 18); //Exa
        }
        if (siPrefixesSpinner.getSelectedItemPosition() == 3) {
            multiplier = Math.pow(10, 15); //Peta
        }
        if (siPrefixesSpinner.getSelectedItemPosition() == 4) {
            multiplier = Math.pow(10, 12); //Tera
        }
        if (siPrefixesSpinner.getSelectedItemPosition() == 5) {
            multiplier = Math.pow(10, 9); //Giga
        }
        if (siPrefixesSpinner.getSelectedItemPosition() == 6) {
            multiplier = Math.pow(10, 6); //Mega
        }
        if (siPrefixesSpinner.getSelectedItemPosition() == 7) {
            multiplier = Math.pow(10, 3); //Kilo
        }
        if (siPrefixesSpinner.getSelectedItemPosition() == 8) {
            multiplier = 1.0; //Default
        }
        if (siPrefixesSpinner.getSelectedItemPosition() == 9) {
            multiplier = Math.pow(10, -3); //Milli
        }
        if (siPrefixesSpinner.getSelectedItemPosition() == 10) {
            multiplier = Math.pow(10, -6); //Micro
        }
        if (siPrefixesSpinner.getSelectedItemPosition() == 11) {
            multiplier = Math.pow(10, -9); //Nano
        }
        if (siPrefixesSpinner.getSelectedItemPosition() == 12) {
            multiplier = Math.pow(10, -12); //Pico
        }
        if (siPrefixesSpinner.getSelectedItemPosition() == 13) {
            multiplier = Math.pow(10, -15); //Femto
        }
        if (siPrefixesSpinner.getSelectedItemPosition() == 14) {
            multiplier = Math.pow(10, -18); //Atto
        }
        if (siPrefixesSpinner.getSelectedItemPosition() == 15) {
            multiplier = Math.pow(10, -21); //Zepto
        }
        if (siPrefixesSpinner.getSelectedItemPosition() == 16) {
            multiplier = Math.pow(10, -24); //Yocto
        }
    }

    /**
     * @return the multiplier for the SI prefix selected
     */
    public double getMultiplier() {
        // Returns the value fixed at construction, or 0.0 if the position was not mapped.
        return multiplier;
    }
}
