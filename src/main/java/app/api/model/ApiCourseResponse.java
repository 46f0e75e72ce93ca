/*
 * Wraps a status code, a message and a list of course records read from the data key. The list
 * stays null, not empty, when that key is absent.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talbevel.app.bean.EntityIdArrDTOCourseSerialized;

import java.util.List;

public class ApiCourseResponse {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<EntityIdArrDTOCourseSerialized> data = null;
}
