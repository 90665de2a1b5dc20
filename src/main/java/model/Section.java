/*
 * Groups Unit items under an index and a count; the list is kept as passed in and is the only
 * value exposed.
 */
package model;

import java.util.List;

public class Section {
    private int index;
    private int count;
    private List<Unit> items;

    public Section(int index, int count, List<Unit> itemList) {
        this.index = index;
        this.count = count;
        this.items = itemList;
    }

    public List<Unit> getItems() {
        return items;
    }
}
