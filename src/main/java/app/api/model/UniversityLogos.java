/*
 * Gson holder of two ImageUrls: the main logo and the header logo.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class UniversityLogos {

	@SerializedName("university_logo")
	public ImageUrls logo;
	@SerializedName("university_header_log")
	public ImageUrls headerLogo;

}
