/*
 * items starts null since no constructor fills it, and maxTimeModified is text that callers parse.
 */
package app.api.model;

import java.util.ArrayList;

//Changed modules or deleted participants with the latest modification time and the checksums
public class ChangeListResponse {

    public ArrayList<ChangeItem> items;
    public String status;
    public String localChecksum;
    public String serverChecksum;
    public String maxTimeModified;
}
