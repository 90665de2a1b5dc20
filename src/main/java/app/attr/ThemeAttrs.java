/*
 * Holds three fixed int constants, named as theme attributes, for shared lookup.
 */
package app.attr;

public final class ThemeAttrs {

	public static final int attr7f0402f8 = 2130969336;
	
	public static final int attr7f04022a = 2130969130;
	
	public static final int attr7f04002c = 2130968620;
	
}
