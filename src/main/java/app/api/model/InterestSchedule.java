/*
 * Holds one user's interest with a time interval and availability, plus user and server ids, all
 * as strings read from JSON.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class InterestSchedule {
    @SerializedName("interest")
    public String interest;
    @SerializedName("time_interval")
    public String timeInterval;
    @SerializedName("availability")
    public String availability;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("server_id")
    public String serverId;
}
