/*
 * Its only constructor sets all three fields at once; they stay public and writable afterwards.
 */
package app.api.model;

//A page of the promotional pager: image, title and description
public class PromoItem {

    public int imageResId;
    public String title;
    public String description;

    public PromoItem(int imageResId, String title, String description) {
        this.imageResId = imageResId;
        this.title = title;
        this.description = description;
    }
}
