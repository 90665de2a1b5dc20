package model;

/**
 * One unit of a conversion section. A value in this unit times toBaseFactor gives the section's
 * base unit, and a base value times fromBaseFactor gives this unit.
 */
public class Unit {
    private int id;
    private String name;
    private String symbol;
    private int sectionIndex;
    private double toBaseFactor;
    private double fromBaseFactor;

    public Unit(int id, String name, String symbol, int sectionIndex, double toBaseFactor, double fromBaseFactor) {
        this.id = id;
        this.name = name;
        this.symbol = symbol;
        this.sectionIndex = sectionIndex;
        this.toBaseFactor = toBaseFactor;
        this.fromBaseFactor = fromBaseFactor;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public double getToBaseFactor() {
        return toBaseFactor;
    }

    public double getFromBaseFactor() {
        return fromBaseFactor;
    }
}
