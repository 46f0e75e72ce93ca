/*
 * A titled group, with its type and url, holding its ContentItem entries.
 */
package app.api.model;

import java.util.List;

public class ContentGroup {
    public String type;
    public String title;
    public String description;
    public String url;
    public List<ContentItem> items;
}
