/*
 * Links a course to a group by their server ids; the JSON key id fills serverId.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class CourseGroup {
    @SerializedName("id")
    public String serverId;
    @SerializedName("course_server_id")
    public String courseServerId;
    @SerializedName("group_server_id")
    public String groupServerId;
    @SerializedName("group_name")
    public String groupName;
}
