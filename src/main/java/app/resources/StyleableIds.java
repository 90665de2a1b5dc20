/*
 * Holds attribute-id arrays and index constants for reading styled attributes. Each array is
 * sorted in ascending order, which Context.obtainStyledAttributes requires for its attrs argument.
 */
package app.resources;

public final class StyleableIds {
    /**
     * firstIndex, secondIndex and thirdIndex are just positions 0, 1 and 2 into a TypedArray read
     * with one of these arrays, so each one's meaning depends on which array was used.
     */
    public static final int firstIndex = 0;
    public static final int[] colorStateListItemAttrs = { 0x010101A5, 0x0101031F, 0x01010647, 0x7F04002C, 0x7F04022A };
    public static final int secondIndex = 1;
    public static final int[] fontFamilyAttrs = { 0x7F0401C8, 0x7F0401C9, 0x7F0401CA, 0x7F0401CB, 0x7F0401CC, 0x7F0401CD, 0x7F0401CE };
    public static final int thirdIndex = 2;
    public static final int[] fontFamilyFontAttrs = { 0x01010532, 0x01010533, 0x0101053F, 0x0101056F, 0x01010570,
                                                      0x7F0401C6, 0x7F0401CF, 0x7F0401D0, 0x7F0401D1, 0x7F04043E };
    /**
     * fragmentAttrs and fragmentContainerViewAttrs both start with android:name, so index 0 reads
     * it from either. Index 1 reads android:id from the first but android:tag from the second.
     */
    public static final int firstModeIndex = 0;
    public static final int[] fragmentAttrs = { 0x01010003, 0x010100D0, 0x010100D1 };
    public static final int secondModeIndex = 1;
    public static final int[] fragmentContainerViewAttrs = { 0x01010003, 0x010100D1 };
    /**
     * Twelve entries, so a TypedArray read with this array has indices 0 to 11.
     */
    public static final int[] gradientColorAttrs = { 0x0101019D, 0x0101019E, 0x010101A1, 0x010101A2, 0x010101A3, 0x010101A4,
                                                     0x01010201, 0x0101020B, 0x01010510, 0x01010511, 0x01010512, 0x01010513 };
    public static final int[] gradientColorItemAttrs = { 0x010101A5, 0x01010514 };
}
