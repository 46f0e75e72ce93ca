/*
 * Gson maps an attendance list reply: the status, the "data" array into records, a total count and
 * a modified time.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttendanceResponse {

	@Expose
	@SerializedName("status")
	public Integer status;
	@SerializedName("data")
	@Expose
	public ArrayList<AttendanceDetail> records = null;
	@SerializedName("totalcount")
	@Expose
	public Integer totalCount;
	@SerializedName("modifiedtime")
	@Expose
	public Integer modifiedTime;


	/**
	 * 
	 * @return The records
	 */
	public ArrayList<AttendanceDetail> getRecords()
	{
		return records;
	}

}
