/*
 * Plain record of name, type, code, title and value strings, with no mapping annotations.
 */
package app.api.model;

public class DetailRecord {

    public String name;
    public String type;
    public String code;
    public String title;
    public String value;
}
