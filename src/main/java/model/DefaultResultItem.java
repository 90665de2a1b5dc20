/*
 * A Unit whose last two numeric constructor arguments are both fixed at 0.0.
 */
package model;

public class DefaultResultItem extends Unit {
    public DefaultResultItem(int id, String name, String symbol, int sectionIndex) {
        super(id, name, symbol, sectionIndex, 0.0, 0.0);
    }
}
