package model;

/**
 * One entry of the search list: its position in search_menu, title, description and category.
 */
public class SearchItem {
    private int index;
    private String title;
    private String description;
    private String category;

    public SearchItem(int index, String title, String description, String category) {
        this.index = index;
        this.title = title;
        this.description = description;
        this.category = category;
    }

    public int getIndex() {
        return index;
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

    public String getCategory() {
        return category;
    }
}
