/*
 * A titled group whose sections list holds ActivityDetail entries; getSections returns that list
 * itself, or null if it was never set.
 */
package app.api.model;

import java.util.List;

public class GroupedList {

    public String title;
    public String subtitle;
    public String description;
    public String footer;
    public List<ActivityDetail> sections;


    public List<ActivityDetail> getSections() {
        return sections;
    }
}
