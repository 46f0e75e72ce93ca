/*
 * Describes one participant row as Gson reads it: annotated fields take JSON keys that often
 * differ from the Java names, and the rest are matched by their own names or filled through
 * setters. Besides profile data it carries message state and a styled fullmessage for display.
 * Each getter and setter only reads or writes its public field, so direct access and accessors
 * reach the same value, and toString gives just the participant id, which is how a list of these
 * prints.
 */
package com.talbevel.app.bean;

import android.text.SpannableStringBuilder;

import com.google.gson.annotations.SerializedName;

public class ParticipantListDTO {

	/**
	 * An explicit no-argument constructor that does nothing; Gson can build instances through it
	 * before filling fields.
	 */
	public ParticipantListDTO() {

	}


	/**
	 * The msg fields have no annotation, so Gson fills them only from keys spelled exactly like
	 * msgCount or msgis_sync; otherwise they stay null until a setter runs.
	 */
	public String msgCount;
	public String getMsgCount() {
		return msgCount;
	}


	public void setMsgCount(String msgCount) {
		this.msgCount = msgCount;
	}


	/**
	 * Read from the lastmessageping key and kept as an unparsed String, so its format is whatever
	 * the JSON holds.
	 */
	@SerializedName("lastmessageping")
	public String lastmessageping;


	public String getLastmessageping() {
		return lastmessageping;
	}


	public void setLastmessageping(String lastmessageping) {
		this.lastmessageping = lastmessageping;
	}


	public String msgis_sync;
	public String getMsgis_sync() {
		return msgis_sync;
	}


	public void setMsgis_sync(String msgis_sync) {
		this.msgis_sync = msgis_sync;
	}


	public String msgtype;
	public String getMsgtype() {
		return msgtype;
	}


	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}


	/**
	 * The JSON key id lands here, so getParticipantId and toString both return it.
	 */
	@SerializedName("id")
	public String participantId;
	@SerializedName("firstname")
	public String firstName;
	
	@SerializedName("lastname")
	public String lastName;
	
	@SerializedName("email")
	public String email;
	
	@SerializedName("city")
	public String city;
	
	@SerializedName("country")
	public String country;
	
	@SerializedName("username")
	public String username;
	
	@SerializedName("phone1")
	public String phone1;
	
	@SerializedName("phone2")
	public String phone2;
	
	@SerializedName("institution")
	public String institution;
	
	@SerializedName("organisation")
	public String organisation;
	
	@SerializedName("timezone")
	public String timezone;
	
	@SerializedName("role")
	public String role;
	
	public String address;
	public String msn;
	public String photoURL;
	@SerializedName("lang")
	public String language;
	public String userType;
	public String aim;
	/**
	 * Taken from enroldate as an unparsed String.
	 */
	@SerializedName("enroldate")
	public String enrolledDate;
	public String yahoo;
	/**
	 * The groups key arrives as one String; nothing here splits it into parts.
	 */
	@SerializedName("groups")
	public String groups;
	public String interlinkingModuleName;
	public String interlinkingEntityName;
	public String interlinkingEntityId;
	/**
	 * Bound to the key fiels_of_interest exactly as spelled; the Java name interest can change
	 * freely because the annotation, not the field name, fixes the key.
	 */
	@SerializedName("fiels_of_interest")
	public String interest;



	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}


	/**
	 * The description key fills userDetail, not a field named description.
	 */
	@SerializedName("description")
	public String userDetail;
	@SerializedName("designation")
	public String designation;
	public String kidsDetailString;

	@SerializedName("courseid")
	public String courseId;
	
	@SerializedName("linkedin")
	public String linkedinUrl;
	@SerializedName("facebook")
	public String facebookUrl;
	@SerializedName("twitter")
	public String twitterUrl;
	
	/**
	 * Filled from the image key as one String.
	 */
	@SerializedName("image")
	public String imageArr;
	/**
	 * homeLattitude and homeLongitude are plain Strings with no annotation, matched by these exact
	 * spellings and never parsed as numbers here.
	 */
	public String homeLattitude;
	public String getHomeLattitude() {
		return homeLattitude;
	}


	public void setHomeLattitude(String homeLattitude) {
		this.homeLattitude = homeLattitude;
	}

	public String getHomeLongitude() {
		return homeLongitude;
	}


	public void setHomeLongitude(String homeLongitude) {
		this.homeLongitude = homeLongitude;
	}

	public String homeLongitude;
	public String enrollmentStatus;
	
	/**
	 * Held as an Android SpannableStringBuilder rather than a String so styling spans are kept; it
	 * is mutable, and the getter hands back this same object, so edits by a caller show up here.
	 */
	public SpannableStringBuilder fullmessage;
	
	
	public SpannableStringBuilder getFullmessage() {
		return fullmessage;
	}

	public void setFullmessage(SpannableStringBuilder fullmessage) {
		this.fullmessage = fullmessage;
	}
	
	/**
	 * A boxed Boolean, so it is null until set; unboxing getIsAdminFlag() into a boolean throws
	 * NullPointerException in that state.
	 */
	public Boolean isAdminFlag;
	
	public String msguseridfrom;
	public String msgtimecreated;
	public String modName;


	public String getMsguseridfrom() {
		return msguseridfrom;
	}


	public void setMsguseridfrom(String msguseridfrom) {
		this.msguseridfrom = msguseridfrom;
	}


	public String getMsgtimecreated() {
		return msgtimecreated;
	}


	public void setMsgtimecreated(String msgtimecreated) {
		this.msgtimecreated = msgtimecreated;
	}


	public String getModName() {
		return modName;
	}


	public void setModName(String modName) {
		this.modName = modName;
	}

	
	
	
	public String getParticipantId() {
		return participantId;
	}


	/**
	 * Changing the id also changes what toString and list printing show.
	 */
	public void setParticipantId(String participantId) {
		this.participantId = participantId;
	}


	public String getFirstName() {
		return firstName;
	}


	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}


	public String getLastName() {
		return lastName;
	}


	public void setLastName(String lastName) {
		this.lastName = lastName;
	}


	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public String getCity() {
		return city;
	}


	public void setCity(String city) {
		this.city = city;
	}


	public String getCountry() {
		return country;
	}


	public void setCountry(String country) {
		this.country = country;
	}


	public String getUsername() {
		return username;
	}


	public void setUsername(String username) {
		this.username = username;
	}


	public String getPhone1() {
		return phone1;
	}


	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}


	public String getPhone2() {
		return phone2;
	}


	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}


	public String getInstitution() {
		return institution;
	}


	public void setInstitution(String institution) {
		this.institution = institution;
	}


	public String getOrganisation() {
		return organisation;
	}


	public void setOrganisation(String organisation) {
		this.organisation = organisation;
	}


	public String getTimezone() {
		return timezone;
	}


	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}


	public String getRole() {
		return role;
	}


	public void setRole(String role) {
		this.role = role;
	}


	public String getAddress() {
		return address;
	}


	public void setAddress(String address) {
		this.address = address;
	}


	public String getMsn() {
		return msn;
	}


	public void setMsn(String msn) {
		this.msn = msn;
	}


	public String getPhotoURL() {
		return photoURL;
	}


	public void setPhotoURL(String photoURL) {
		this.photoURL = photoURL;
	}


	public String getLanguage() {
		return language;
	}


	public void setLanguage(String language) {
		this.language = language;
	}


	public String getUserType() {
		return userType;
	}


	public void setUserType(String userType) {
		this.userType = userType;
	}


	public String getAim() {
		return aim;
	}


	public void setAim(String aim) {
		this.aim = aim;
	}


	public String getEnrolledDate() {
		return enrolledDate;
	}


	public void setEnrolledDate(String enrolledDate) {
		this.enrolledDate = enrolledDate;
	}


	public String getYahoo() {
		return yahoo;
	}


	public void setYahoo(String yahoo) {
		this.yahoo = yahoo;
	}


	public String getGroups() {
		return groups;
	}


	public void setGroups(String groups) {
		this.groups = groups;
	}


	public String getInterlinkingModuleName() {
		return interlinkingModuleName;
	}


	public void setInterlinkingModuleName(String interlinkingModuleName) {
		this.interlinkingModuleName = interlinkingModuleName;
	}


	public String getInterlinkingEntityName() {
		return interlinkingEntityName;
	}


	public void setInterlinkingEntityName(String interlinkingEntityName) {
		this.interlinkingEntityName = interlinkingEntityName;
	}


	public String getInterlinkingEntityId() {
		return interlinkingEntityId;
	}


	public void setInterlinkingEntityId(String interlinkingEntityId) {
		this.interlinkingEntityId = interlinkingEntityId;
	}


	public String getUserDetail() {
		return userDetail;
	}


	public void setUserDetail(String userDetail) {
		this.userDetail = userDetail;
	}


	public String getDesignation() {
		return designation;
	}


	public void setDesignation(String designation) {
		this.designation = designation;
	}


	public String getKidsDetailString() {
		return kidsDetailString;
	}


	public void setKidsDetailString(String kidsDetailString) {
		this.kidsDetailString = kidsDetailString;
	}


	public String getCourseId() {
		return courseId;
	}


	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}


	public String getLinkedinUrl() {
		return linkedinUrl;
	}


	public void setLinkedinUrl(String linkedinUrl) {
		this.linkedinUrl = linkedinUrl;
	}


	public String getFacebookUrl() {
		return facebookUrl;
	}


	public void setFacebookUrl(String facebookUrl) {
		this.facebookUrl = facebookUrl;
	}


	public String getTwitterUrl() {
		return twitterUrl;
	}


	public void setTwitterUrl(String twitterUrl) {
		this.twitterUrl = twitterUrl;
	}


	public String getImageArr() {
		return imageArr;
	}


	public void setImageArr(String imageArr) {
		this.imageArr = imageArr;
	}


	public String getEnrollmentStatus() {
		return enrollmentStatus;
	}


	public void setEnrollmentStatus(String enrollmentStatus) {
		this.enrollmentStatus = enrollmentStatus;
	}


	public Boolean getIsAdminFlag() {
		return isAdminFlag;
	}


	public void setIsAdminFlag(Boolean isAdminFlag) {
		this.isAdminFlag = isAdminFlag;
	}

	/**
	 * Returns only the participant id, possibly null; ParticipantListArrayDTO.toString relies on
	 * this, so a list prints as its ids.
	 */
	@Override
	public String toString() {
		return getParticipantId();
	}


}
