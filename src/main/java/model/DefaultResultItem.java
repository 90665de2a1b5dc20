package model;

public class DefaultResultItem extends Unit {
    public DefaultResultItem(int id, String excerpt, String shortName, int steps) {
        // Always passes 0.0 for the last two Unit values.
        super(id, excerpt, shortName, steps, 0.0, 0.0);
    }
}
