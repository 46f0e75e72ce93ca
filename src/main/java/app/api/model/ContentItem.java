/*
 * One content entry: id, title, url, type and size, all kept as strings.
 */
package app.api.model;

public class ContentItem {
    public String id;
    public String title;
    public String url;
    public String type;
    public String size;
}
