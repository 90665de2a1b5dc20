package model;

/**
 * A logic IC's part number and its description.
 */
public class IcItem {
    private String title;
    private String description;

    public IcItem(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The title, which the search filter matches against.
     */
    public String getName() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
