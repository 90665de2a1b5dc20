/*
 * Scales a double by the SI prefix that fits its magnitude, from yocto to yotta, and keeps the
 * sign apart from the formatted number. The constructor does all the work once; signedText and
 * getPrefix only read the stored text and prefix, so callers join them to build a label. Zero,
 * magnitudes from 1 up to and including 1000, and values at or below 1e-25 reach the last branch
 * and are shown unscaled with an empty prefix.
 */
package units2;

import java.text.DecimalFormat;

public class SiFullPrefix
{
    private boolean negative;
    private String formatted;

    private String prefix;

    public SiFullPrefix(double value)
    {
        // The sign comes from value < 0, so negative zero gets no minus sign.
        negative = value < 0;
        double abs = Math.abs(value);

        // Keeps at most four fraction digits, rounded half-even, and writes no grouping
        // separators, so 1e6 in the k branch prints as "1000".
        DecimalFormat format = new DecimalFormat("##.####");

        // Branches are tried top to bottom and the first match wins, so from Z down to k each upper
        // bound is already implied by the failed branch above; 2.5e7 skips G and lands in M as "25".
        if (abs > Math.pow(10, 24)) {
            formatted = format.format(abs / Math.pow(10, 24));
            prefix = "Y";
        }
        else if (abs > Math.pow(10,21) & abs < Math.pow(10,25)) {
            formatted = format.format(abs / Math.pow(10,21));
            prefix = "Z";
        }
        else if (abs > Math.pow(10,18) & abs <Math.pow(10,22)) {
            formatted = format.format(abs / Math.pow(10,18));
            prefix = "E";
        }
        else if (abs > Math.pow(10,15) & abs <Math.pow(10,19)) {
            formatted = format.format(abs / Math.pow(10,15));
            prefix = "P";
        }
        else if (abs > Math.pow(10,12) & abs <Math.pow(10,16)) {
            formatted = format.format(abs / Math.pow(10,12));
            prefix = "T";
        }
        else if (abs > Math.pow(10,9) & abs <Math.pow(10,13)) {
            formatted = format.format(abs / Math.pow(10,9));
            prefix = "G";
        }
        else if (abs > Math.pow(10,6) & abs <Math.pow(10,10)) {
            formatted = format.format(abs / Math.pow(10,6));
            prefix = "M";
        }
        else if (abs > Math.pow(10,3) & abs <Math.pow(10,7)) {
            formatted = format.format(abs / Math.pow(10,3));
            prefix = "k";
        }
        else if (abs < 1 & abs > Math.pow(10,-4)) {
            // Below 1 the scale multiplies instead: 0.0042 lands here and becomes "4.2", while
            // exactly 1e-4 fails this test and becomes "100" with µ.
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
        else if (abs < Math.pow(10, -15) & abs > Math.pow(10, -19)) {
            formatted = format.format(abs * Math.pow(10, 18));
            prefix = "a";
        }
        else if (abs < Math.pow(10, -18) & abs > Math.pow(10, -22)) {
            formatted = format.format(abs * Math.pow(10, 21));
            prefix = "z";
        }
        else if (abs < Math.pow(10, -21) & abs > Math.pow(10, -25)) {
            formatted = format.format(abs * Math.pow(10, 24));
            prefix = "y";
        }
        else {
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
