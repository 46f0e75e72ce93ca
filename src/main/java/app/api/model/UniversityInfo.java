/*
 * Gson model of a university's branding and the signed-in user's account data. Logos and colour
 * theme parse into nested UniversityLogos and UniversityTheme objects, labels into a LabelDTO and
 * menus into a MenuContainer, each null when its key is absent.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import com.talbevel.app.bean.LabelDTO;

public class UniversityInfo {

	@SerializedName("id")
	public String id;
	@SerializedName("university_shortname")
	public String shortName;
	@SerializedName("university_fullname")
	public String fullName;
	@SerializedName("university_baseurl")
	public String baseUrl;
	@SerializedName("university_logo_url")
	public UniversityLogos logoUrl;
	@SerializedName("university_color_xml")
	public UniversityTheme colorXml;
	@SerializedName("university_supportemail")
	public String supportEmail;
	@SerializedName("university_phone")
	public String phone;
	@SerializedName("username")
	public String username;
	@SerializedName("email")
	public String email;
	@SerializedName("enrollmentnumber")
	public String enrollmentNumber;
	@SerializedName("timestamp")
	public int timestamp;
	@SerializedName("mod_submission_type")
	public String submissionType;
	@SerializedName("labels")
	public LabelDTO labels;
	/**
	 * Gson matches the key exactly as written, character for character; a missing key leaves
	 * false.
	 */
	@SerializedName("is_conference_availble")
	public boolean conferenceAvailable;

	/**
	 * These page fields are ints, so each reads 0 when its key is missing.
	 */
	@SerializedName("profile_edit_page")
	public int profileEditPage;
	@SerializedName("terms_condition_page")
	public int termsConditionPage;
	@SerializedName("sponsor_page")
	public int sponsorPage;
	@SerializedName("welcome_page")
	public int welcomePage;
	@SerializedName("social_page")
	public int socialPage;

	@SerializedName("menus")
	public MenuContainer menus;
	@SerializedName("university_widget_logo")
	public String widgetLogo;

}
