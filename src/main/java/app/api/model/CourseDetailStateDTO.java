/*
 * Holds one public String; getCourse returns it unchanged, or null if it was never set.
 */
package app.api.model;

//The course an invite-student commission request is for
public class CourseDetailStateDTO {

    public String course;

    public String getCourse() {
        return course;
    }
}
