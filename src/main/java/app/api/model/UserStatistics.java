/*
 * Counts of completed, in-progress and not-started courses are doubles while totalCourses is an
 * int; the percentages are stored, not computed here from the counts.
 */
package app.api.model;

//Course progress figures of the user for the profile dashboard
public class UserStatistics {

    public String email;
    public int totalCourses;
    public double completedCourses;
    public double inProgressCourses;
    public double notStartedCourses;
    public double completedPercentage;
    public double inProgressPercentage;
    public double notStartedPercentage;
    public int badgeCount;
    public int certificateCount;
    public int creditScore;
}
