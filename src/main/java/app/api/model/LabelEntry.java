/*
 * A key, value and category, all plain strings with no mapping annotations.
 */
package app.api.model;

public class LabelEntry {

	public String key;
	public String value;
	public String category;

}
