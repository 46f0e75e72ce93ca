/*
 * Response carrying a status, message, token and CourseListDTO list; getCourses returns that list
 * field itself, possibly null.
 */
package app.api.model;

import com.talbevel.app.bean.CourseListDTO;

import java.util.List;

public class CourseListResponse {
    public String status;
    public String message;
    public String token;
    public List<CourseListDTO> courses;

    public List<CourseListDTO> getCourses() {
        return courses;
    }
}
