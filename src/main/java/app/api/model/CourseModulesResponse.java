/*
 * Wraps a status, a message and the list of modules for a course. note has neither @SerializedName
 * nor @Expose, so a Gson instance that requires @Expose skips it.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseModulesResponse {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    public String note;
    @SerializedName("data")
    @Expose
    public List<CourseModule2> data = null;


    public List<CourseModule2> getData() {
        return data;
    }
}
