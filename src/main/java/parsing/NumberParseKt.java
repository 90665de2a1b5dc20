/*
 * Parses text as a signed long in a given radix, giving null instead of an exception for empty
 * text, a lone sign, a character digitOf rejects, or overflow; parseLong fixes the radix at 10 and
 * delegates.
 */
package parsing;

import reflection.Checks;

class NumberParseKt extends NumberParseBase{
    public static Long parseLong(String text)
    {
        Checks.checkNotNullParameter(text, "<this>");
        return parseLongRadix(text, 10);
    }


    public static final Long parseLongRadix(String text, int radix)
    {
        Checks.checkNotNullParameter(text, "<this>");
        CharDigits.checkRadix(radix);

        int len = text.length();
        if (len == 0) {
            return null;
        }

        char first = text.charAt(0);
        long limit;
        boolean negative;
        int i;
        // A first character below '0' can only be a sign; limit is the most negative accumulated
        // value allowed, Long.MIN_VALUE for '-' and -Long.MAX_VALUE otherwise.
        if (Checks.compare(first, '0') < 0) {
            if (len == 1) {
                return null;
            }
            switch (first) {
                case '+':
                    negative = false;
                    limit = -Long.MAX_VALUE;
                    i = 1;
                    break;
                case '-':
                    negative = true;
                    limit = Long.MIN_VALUE;
                    i = 1;
                    break;
                default:
                    return null;
            }
        }
        else {
            negative = false;
            limit = -Long.MAX_VALUE;
            i = 0;
        }
        // the result is accumulated as a negative number so that Long.MIN_VALUE fits
        long result = 0;
        long stopValue = -256204778801521550L; // -9223372036854775807 / 36

        while (i < len) {
            char c= text.charAt(i);
            int digit = CharDigits.digitOf(c, radix);
            if (digit < 0) {
                return null;
            }
            // For radix up to 36, no multiply can overflow until result first drops below the
            // starting threshold; then the exact limit / radix is computed once, and a second drop
            // means overflow.
            if (result < stopValue) {
                if (stopValue == -256204778801521550L) {
                    stopValue = limit / radix;
                    if (result < stopValue) {
                        return null;
                    }
                }
                else {
                    return null;
                }
            }
            result *= radix;
            // Tests result - digit against limit without subtracting: for "9223372036854775808"
            // result is -9223372036854775800 here and limit + 8 is -9223372036854775799, so null
            // is returned.
            if (result < (limit + digit)) {
                return null;
            }
            result -= digit;
            i++;
        }
        return negative ? result : -result;
    }
}
