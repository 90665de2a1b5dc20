/*
 * Formats a magnitude below one with nano, micro or milli and keeps the sign apart for signedText,
 * leaving one and above unscaled with no prefix.
 */
package units2;

import java.text.DecimalFormat;

public class SiSmallPrefix {
    private boolean negative;
    private String formatted;

    private String prefix;

    public SiSmallPrefix(double value)
    {
        negative = value < 0;
        double abs = Math.abs(value);

        DecimalFormat format = new DecimalFormat("##.####");

        // Nano has no lower bound, so zero also becomes "0" with prefix n; 2.5e-5 fails this test
        // and becomes "25" with µ.
        if (abs < Math.pow(10,-6)) {
            formatted = format.format(abs *Math.pow(10,9));
            prefix = "n";
        }
        else if (abs < Math.pow(10,-3) & abs > Math.pow(10,-7)) {
            formatted = format.format(abs * Math.pow(10,6));
            prefix = "\u00b5";
        }
        else if (abs < 1 & abs > Math.pow(10,-4)) {
            formatted = format.format(abs * Math.pow(10,3));
            prefix = "m";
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
