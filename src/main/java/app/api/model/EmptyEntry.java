package app.api.model;

/**
 * The assignment whose grades a teacher grade sync loads: course, assignment and the extra value
 * the grades are saved with.
 */
public class EmptyEntry {

    public String courseId;
    public String assignmentServerId;
    public String extraVal;

    public String getCourseId() {
        return courseId;
    }

    public String getAssignmentServerId() {
        return assignmentServerId;
    }

    public String getExtraVal() {
        return extraVal;
    }
}
