/*
 * Gson model of a place, with an address, coordinates and a geocode all kept as strings; lng binds
 * the JSON key "long", which cannot be a Java field name.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class Location2 {
	@SerializedName("address")
	public String address;
	@SerializedName("lat")
	public String lat;
	@SerializedName("long")
	public String lng;
	@SerializedName("gcode")
	public String geocode;

	public String getAddress() {
		return address;
	}

	public String getGeocode() {
		return geocode;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}
}
