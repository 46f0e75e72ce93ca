/*
 * Groups a key, value, label and hint as plain strings.
 */
package app.api.model;

public class StringBundle {

    public String key;
    public String value;
    public String label;
    public String hint;
}
