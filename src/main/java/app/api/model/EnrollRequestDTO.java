/*
 * Public String fields only, with dates and status kept as text. getEventId has no field of its
 * own, so whatever courseId holds is also the event id.
 */
package app.api.model;

//Enrolment (or poll) request of a user for a course or event
public class EnrollRequestDTO {

    public String userId;
    public String courseId;
    public String entityId;
    public String firstName;
    public String lastName;
    public String email;
    public String mobile;
    public String countryCode;
    public String enrollmentStatus;
    public String enrollmentDate;
    public String timeEnroll;

    //the event of a poll request is the course the polls belong to
    public String getEventId() {
        return courseId;
    }
}
