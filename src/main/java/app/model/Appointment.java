/*
 * Holds one appointment. The times are longs as passed in and duration is separate text; nothing
 * checks that they agree.
 */
package app.model;

//An event (appointment) of the user with its time, duration and location
public class Appointment {

    public long startTime;
    public long endTime;
    public String duration;
    public String firstName;
    public String lastName;
    public String profileTime;
    public String description;
    public String location;

    public Appointment(long startTime, long endTime, String duration, String firstName, String lastName,
                       String description, String location) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.firstName = firstName;
        this.lastName = lastName;
        // Holds the joined name, not a time: 'Ann' and 'Lee' give 'Ann Lee', and a null or empty
        // last name gives 'Ann'.
        this.profileTime = lastName != null && !lastName.isEmpty() ? firstName + " " + lastName : firstName;
        this.description = description;
        this.location = location;
    }
}
