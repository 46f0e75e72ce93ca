/*
 * Gson maps, through @Expose, an Integer enabled flag and a progress string; both stay null when
 * absent.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ToggleProgress
{
	@Expose
	@SerializedName("enabled")
	public Integer enabled;
	@Expose
	@SerializedName("progress")
	public String progress;

}
