/*
 * Title and description for one list row; the no-argument constructor leaves both null.
 */
package model;

public class MenuItem {
    private String name;
    private String desc;

    public MenuItem() {
    }

    public MenuItem(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getDescription() {
        return desc;
    }

    public String getTitle() {
        return name;
    }
}
