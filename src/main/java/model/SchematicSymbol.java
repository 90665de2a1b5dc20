package model;

/**
 * A schematic symbol's name and the drawable that shows it.
 */
public class SchematicSymbol {
    private String name;
    private int imageResId;

    public SchematicSymbol(String name, int imageResId) {
        this.name = name;
        this.imageResId = imageResId;
    }

    public String getName() {
        return name;
    }

    public int getImageResId() {
        return imageResId;
    }
}
