/*
 * Holds one course module from the module list, mapped by Gson through @Expose fields: ids,
 * section, name, type with label and icon, visibility, completion, score, availability, dates,
 * video id and a web link. The fields without @Expose, from sortIndex to recurrenceType, are set
 * by the client, and a Gson that reads only exposed fields leaves them at their defaults.
 * compareTo orders modules by sortIndex, so sorting a list of them gives ascending sortIndex.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseModule implements Comparable {

	/**
	 * Set by the client and used only by compareTo; it defaults to 0, so unset modules all compare
	 * equal.
	 */
	public int sortIndex;

	@Expose
	@SerializedName("courseid")
	public Integer courseId;
	@Expose
	@SerializedName("section")
	public Integer section;
	@Expose
	@SerializedName("sequence")
	public String sequence;
	@Expose
	@SerializedName("name")
	public String name;
	@Expose
	@SerializedName("activityid")
	public Integer activityId;
	@Expose
	@SerializedName("cmid")
	public Integer cmId;
	@Expose
	@SerializedName("type")
	public String type;
	@Expose
	@SerializedName("type_label")
	public String typeLabel;
	@Expose
	@SerializedName("type_icon")
	public String typeIcon;
	@Expose
	@SerializedName("visible")
	public Integer visible;
	@Expose
	@SerializedName("completion")
	public Integer completion;
	@Expose
	@SerializedName("score")
	public String score;
	@Expose
	@SerializedName("availability")
	public String availability;
	@Expose
	@SerializedName("completion_status")
	public Integer completionStatus;
	@Expose
	@SerializedName("start_date")
	public String startDate;
	@Expose
	@SerializedName("end_date")
	public String endDate;
	@Expose
	@SerializedName("videoid")
	public String videoId;
	/**
	 * The field and key names keep the "availablity" spelling, which must match the JSON exactly.
	 */
	@Expose
	@SerializedName("cm_availablity")
	public Boolean cmAvailablity;
	@Expose
	@SerializedName("cm_availablity_msg")
	public String cmAvailablityMsg;
	@Expose
	@SerializedName("cm_course_visibility")
	public Boolean cmCourseVisibility;
	@Expose
	@SerializedName("idnumber")
	public String idNumber;
	@Expose
	@SerializedName("timemodified")
	public String timeModified;
	@Expose
	@SerializedName("action")
	public String action;
	@Expose
	@SerializedName("web_view_url")
	public String webViewUrl;
	public String extraInfo;
	public String extra;
	public String caption;
	public String tag;
	public String details;
	public String label;
	public String kind;
	public int position;
	public String notes;
	public String subtitle;
	public String recurrenceType;

	/**
	 * Unboxes the Boolean, so when the JSON lacked "cm_availablity" the field is null and this
	 * throws NullPointerException.
	 */
	public boolean getCmAvailablity() {
		return cmAvailablity;
	}

	/**
	 * Autoboxes the argument, so after this call getCmAvailablity can no longer fail on null.
	 */
	public void setCmAvailablity(boolean available) {
		cmAvailablity = available;
	}

	/**
	 * Casts the argument to CourseModule, so comparing with any other type throws
	 * ClassCastException. The sign of the difference gives the order: with sortIndex 3 against 7
	 * the result is -4, so the first module sorts ahead.
	 */
	@Override
	public int compareTo(Object other) {
		int otherSortIndex = ((CourseModule) other).sortIndex;

		return sortIndex - otherSortIndex;
	}

}
