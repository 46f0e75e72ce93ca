package app.adapter;

import java.util.ArrayList;

/**
 * A titled group of filter items, shown as one expandable group of a filter list.
 */
public class ItemGroup {
    public String title;
    public ArrayList<FilterItem> items;

    public ItemGroup(String title, ArrayList<FilterItem> items) {
        this.title = title;
        this.items = items;
    }
}
