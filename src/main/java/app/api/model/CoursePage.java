/*
 * One page of CourseListDTO entries under data, with totalCount from totalcount; extra is an
 * unannotated int defaulting to 0.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import com.talbevel.app.bean.CourseListDTO;

import java.util.ArrayList;

public class CoursePage {
    @SerializedName("totalcount")
    public int totalCount;
    @SerializedName("data")
    public ArrayList<CourseListDTO> courses = null;
    public int extra;
}
