/*
 * Public fields, with getters for four of them; entityId, participantId, role and userId have none
 * and are read directly. Each getter returns its field unchanged, or null if it was never set.
 */
package app.api.model;

//One changed or deleted item of a course (content module, post or participant), mapped by field names
public class ModuleItem {

    public String courseId;
    public String entityId;
    public String participantId;
    public String role;
    public String userId;
    public String cmid;
    public String serverId;
    public String type;

    public String getCmid() {
        return cmid;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getType() {
        return type;
    }
}
