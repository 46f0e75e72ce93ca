package app.adapter;

/**
 * One row of a filter group: the text shown (name), and the key and value that identify it when
 * it is checked. The search row at the top of a group is an item with an empty name only.
 */
public class FilterItem {
    public String name;
    public String key;
    public String value;

    public FilterItem(String name) {
        this.name = name;
    }

    public FilterItem(String name, String key, String value) {
        this.name = name;
        this.key = key;
        this.value = value;
    }
}
