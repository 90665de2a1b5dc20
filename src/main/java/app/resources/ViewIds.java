/*
 * Holds three view id constants as raw integers.
 */
package app.resources;

public final class ViewIds {
    public static final int firstViewId = 0x7F090221;
    public static final int secondViewId = 0x7F0906EC;
    public static final int thirdViewId = 0x7F090B15;
}
