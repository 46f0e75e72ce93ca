/*
 * Wraps a JSON list of AttendanceRecord2 rows with a record total and a status, both kept as
 * strings.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttendanceResponse2 {

    @SerializedName("data")
    public ArrayList<AttendanceRecord2> data = null;

    @SerializedName("totalrecords")
    public String totalrecords;

    public String status;

}
