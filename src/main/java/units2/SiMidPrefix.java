/*
 * Like the full SI formatter but limited to mega, kilo, centi, milli, micro, nano, pico and femto;
 * the constructor splits off the sign and formats the magnitude once for signedText and getPrefix
 * to return.
 */
package units2;

import java.text.DecimalFormat;

public class SiMidPrefix
{
    private boolean negative;
    private String formatted;

    private String prefix;

    public SiMidPrefix(double value)
    {
        negative = value < 0;
        double abs = Math.abs(value);

        DecimalFormat format = new DecimalFormat("##.####");
        
        // M has no upper bound here, so 1e12 prints as "1000000" with M.
        if (abs > Math.pow(10,6)) {
            formatted = format.format(abs / Math.pow(10,6));
            prefix = "M";
        }
        else if (abs > Math.pow(10,3) & abs < Math.pow(10,7)) {
            formatted = format.format(abs / Math.pow(10,3));
            prefix = "k";
        }
        else if (abs < 1 & abs > Math.pow(10,-3)) {
            // Centi takes everything between 1e-3 and 1, so 0.05 gives "5" c, and milli only
            // receives values from just above 1e-4 up to 1e-3, where 0.001 gives "1" m.
            formatted = format.format(abs * Math.pow(10,2));
            prefix = "c";
        }
        else if (abs < Math.pow(10,-2) & abs > Math.pow(10,-4)) {
            formatted = format.format(abs * Math.pow(10,3));
            prefix = "m";
        }
        else if (abs < Math.pow(10,-3) & abs > Math.pow(10,-7)) {
            formatted = format.format(abs * Math.pow(10,6));
            prefix = "\u00b5";
        }
        else if (abs < Math.pow(10,-6) & abs > Math.pow(10,-10)) {
            formatted = format.format(abs * Math.pow(10,9));
            prefix = "n";
        }
        else if (abs < Math.pow(10,-9) & abs > Math.pow(10,-13)) {
            formatted = format.format(abs * Math.pow(10,12));
            prefix = "p";
        }
        else if (abs < Math.pow(10, -12) & abs > Math.pow(10, -16)) {
            formatted = format.format(abs * Math.pow(10, 15));
            prefix = "f";
        }
        else {
            // Zero, magnitudes from 1 up to and including 1000, and anything at or below 1e-16 are
            // shown unscaled with no prefix.
            formatted = format.format(abs);
            prefix = "";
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

//M = 1000000.0
//k = 1000.0
//c = 0.01
//m = 0.001
//µ = 0.000001 = 0x00B5
//n = 0.000000001
//p = 0.000000000001
//f = 0.000000000000001
