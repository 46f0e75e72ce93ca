/*
 * Name, type, code and title strings, with an enabled flag that defaults to false.
 */
package app.api.model;

public class OptionItem {


    public String name;
    public String type;
    public String code;
    public String title;
    public boolean enabled;

}
