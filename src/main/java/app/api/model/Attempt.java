/*
 * Gson model of one attempt; every value, including grade, times and the attempt number, stays the
 * raw JSON string, so callers parse and compare them themselves.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class Attempt {

    @SerializedName("startedon")
    public String startedOn;
    @SerializedName("grade")
    public String grade;
    @SerializedName("timetaken")
    public String timeTaken;
    @SerializedName("attemptid")
    public String attemptId;
    @SerializedName("attemptnumber")
    public String attemptNumber;
    @SerializedName("timemodified")
    public String timeModified;
    @SerializedName("state")
    public String state;
    @SerializedName("completedon")
    public String completedOn;
}
