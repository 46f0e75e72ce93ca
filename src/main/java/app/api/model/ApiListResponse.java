/*
 * Gson maps the status, a data list of TopicItem2 and a message; details and count have no
 * @SerializedName, so Gson matches them by field name.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApiListResponse {

	@SerializedName("status")
	public int status;
	@SerializedName("data")
	public ArrayList<TopicItem2> data;
	@SerializedName("message")
	public String message;
	public String details;
	public int count;


	/**
	 * @return The data
	 */
	public ArrayList<TopicItem2> getData()
	{
		return data;
	}

}
