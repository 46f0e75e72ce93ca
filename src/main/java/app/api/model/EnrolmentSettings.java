/*
 * Holds a course's enrolment method and its start and end dates, all kept as strings exactly as
 * the JSON gives them.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnrolmentSettings {

    @SerializedName("enrol_method")
    @Expose
    public String enrolMethod;
    @SerializedName("start_Date")
    @Expose
    public String startDate;
    @SerializedName("end_date")
    @Expose
    public String endDate;
}
