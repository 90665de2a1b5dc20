/*
 * Turns a slew rate into a number and a unit label, choosing the unit from the magnitude in the
 * constructor and keeping the sign separate for signedText.
 */
package units2;

import java.text.DecimalFormat;

public class SlewRate {
    private boolean negative;
    private String formatted;

    private String prefix;

    // value is given in V/s and shown per ns, µs, ms or s
    public SlewRate(double value) {
        negative = value < 0;
        double abs = Math.abs(value);

        DecimalFormat format = new DecimalFormat("##.####");

        if (abs > Math.pow(10, 6)) {
            formatted = format.format(abs * Math.pow(10, -9));
            prefix = "V/ns";
        }
        else if (abs > Math.pow(10,3) & abs < Math.pow(10,7)) {
            // Magnitudes above 1e3 and up to 1e6 scale to above 0.001 and at most 1 here, so 1e6
            // V/s prints "1" with V/µs.
            formatted = format.format(abs * Math.pow(10, -6));
            prefix = "V/\u00b5s";
        }
        else if (abs > 1 & abs < Math.pow(10,4)) {
            formatted = format.format(abs  * Math.pow(10, -3));
            prefix = "V/ms";
        }
        else {
            formatted = format.format(abs);
            prefix = "V/s";
        }
    }

    public String signedText()
    {
        return negative ? "-" + formatted : formatted;
    }

    public String getPrefix()
    {
        return prefix;
    }
}
