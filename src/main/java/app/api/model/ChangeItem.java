/*
 * Public String fields only; cmId suits a module item, userId and role a participant item.
 */
package app.api.model;

//One changed module or deleted participant of a course
public class ChangeItem {

    public String courseId;
    public String cmId;
    public String type;
    public String serverId;
    public String userId;
    public String role;
}
