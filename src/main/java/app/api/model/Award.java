/*
 * Public fields only, with an int id; image URL and logo name each have several fields, none
 * derived from another.
 */
package app.api.model;

//A badge awarded to the user
public class Award {

    public int id;
    public String name;
    public String description;
    public String criteria;
    public String courseName;
    public String issuerName;
    public String badgeImageUrl;
    public String imageUrl;
    public String badgeLogoName;
    public String logo;
    public String logoFileName;
}
