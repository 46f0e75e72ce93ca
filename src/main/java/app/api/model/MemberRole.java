/*
 * @SerializedName keeps the JSON keys "id" and "role" even if the fields are renamed, and @Expose
 * includes both when Gson is set to skip fields lacking it.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

//A course of the course summary with the role of the user in it
public class MemberRole {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("role")
    @Expose
    public String role;

    //the course id, compared with the course ids of the local tables
    @Override
    public String toString() {
        return id;
    }
}
