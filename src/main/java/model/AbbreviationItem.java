package model;

/**
 * An abbreviation and what it stands for.
 */
public class AbbreviationItem {
    private String title;
    private String description;

    public AbbreviationItem(String title, String description) {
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
