/*
 * Value holder filled by its constructor except duration, which stays null until set directly.
 * Times are kept as text exactly as given, and live is the only non-text field.
 */
package app.model;

//A conference of the conference list, from the server list or the local table
public class Conference {

    public String id;
    public String name;
    public String description;
    public String banner;
    public String startTime;
    public String endTime;
    public String duration;
    public String location;
    public boolean live;

    public Conference(String id, String name, String description, String banner, String startTime, String endTime,
                      String location, boolean live) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.banner = banner;
        this.startTime = startTime;
        this.endTime = endTime;
        this.location = location;
        this.live = live;
    }
}
