/*
 * Gson maps, through @Expose, a status, a message and the "data" array of CourseModule entries
 * into modules.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModuleListResponse {


	@Expose
	@SerializedName("status")
	public Integer status;
	@Expose
	@SerializedName("message")
	public String message;
	@Expose
	@SerializedName("data")
	public List<CourseModule> modules = null;

}
