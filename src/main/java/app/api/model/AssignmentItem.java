/*
 * Only public String fields; flags such as available and success are text, and the local, server
 * and response checksums are kept apart for comparison.
 */
package app.api.model;

//Submission state of one assignment module of the user, with the list checksums
public class AssignmentItem {

    public String id;
    public String serverId;
    public String cmid;
    public String userId;
    public String available;
    public String submitStatus;
    public String success;
    public String checksum;
    public String localChecksum;
    public String serverChecksum;
    public String responseChecksum;
}
