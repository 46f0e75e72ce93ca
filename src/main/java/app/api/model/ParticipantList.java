/*
 * Response with status, message, token and extra, plus ModuleItem entries that getItems returns as
 * stored.
 */
package app.api.model;

import java.util.List;

public class ParticipantList {
    public String status;
    public String message;
    public String token;
    public List<ModuleItem> items;
    public String extra;

    public List<ModuleItem> getItems() {
        return items;
    }
}
