/*
 * Checks that SiFullPrefix scales a value into one SI prefix's range and keeps its sign.
 */
package units2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SiFullPrefixTest {

    @Test
    public void scalesToThePrefixOfItsRangeAndKeepsTheSign() {
        SiFullPrefix mega = new SiFullPrefix(2.5e7);
        assertEquals("25", mega.signedText());
        assertEquals("M", mega.getPrefix());

        SiFullPrefix kilo = new SiFullPrefix(-1234.56789);
        // -1234.56789 / 1000 = -1.23456789, shown rounded to four decimals.
        assertEquals("-1.2346", kilo.signedText());
        assertEquals("k", kilo.getPrefix());

        SiFullPrefix nano = new SiFullPrefix(4.7e-9);
        assertEquals("4.7", nano.signedText());
        assertEquals("n", nano.getPrefix());
    }
}
