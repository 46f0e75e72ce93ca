/*
 * Plain holder of settings: strings for naming and location, boxed Long times and limits that stay
 * null until set, and primitive counts and flags defaulting to 0 and false.
 */
package app.api.model;

public class Preferences {

	public String label;
	public String format;
	public String source;
	public String token;
	public String path;
	public String url;
	public String region;
	public String key;
	public String icon;
	public String mode;
	public String color;
	public Long endTime;
	public Long startTime;
	public Long lastUpdate;
	public Long lastSync;
	public Long sizeLimit;
	public Long deadline;
	public int count;
	public int limit;
	public boolean locked;
	public boolean enabled;
	public boolean hidden;

}
