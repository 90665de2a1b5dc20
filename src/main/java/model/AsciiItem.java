/*
 * Holds one ASCII table row as eight strings. The constructor sets them once and each has its own
 * getter. Nothing here converts between the bases or checks that the values agree, so each string
 * is returned exactly as it was passed in.
 */
package model;

/**
 * One row of the ASCII table: the code in four bases, its HTML number and name, the symbol and a
 * description.
 */
public class AsciiItem {
    /**
     * Every field is a String, including the numeric codes, so they keep whatever formatting the
     * caller used.
     */
    private String decimal;
    private String octal;
    private String hex;
    private String binary;
    private String htmlNumber;
    private String symbol;
    private String htmlName;
    private String description;

    /**
     * All eight parameters are Strings, so swapped arguments still compile. Callers must keep this
     * order, in which symbol comes between htmlNumber and htmlName.
     */
    public AsciiItem(String decimal, String octal, String hex, String binary, String htmlNumber,
                     String symbol, String htmlName, String description) {
        this.decimal = decimal;
        this.octal = octal;
        this.hex = hex;
        this.binary = binary;
        this.htmlNumber = htmlNumber;
        this.symbol = symbol;
        this.htmlName = htmlName;
        this.description = description;
    }

    public String getDecimal() {
        return decimal;
    }

    public String getOctal() {
        return octal;
    }

    public String getHex() {
        return hex;
    }

    public String getBinary() {
        return binary;
    }

    public String getHtmlNumber() {
        return htmlNumber;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getHtmlName() {
        return htmlName;
    }

    public String getDescription() {
        return description;
    }
}
