/*
 * Groups AdminParticipant items under a title, subtitle, url and footer.
 */
package app.api.model;

import java.util.List;

public class DataGroup {
    public String title;
    public String subtitle;
    public String url;
    public List<AdminParticipant> items;
    public String footer;
}
