/*
 * Gson maps one conference: its id, name, start and end dates, description, banner, status and
 * message, with a nested location, organisation and list of sponsors. The dates stay as strings.
 * Several JSON keys are spelled "confrence", and the @SerializedName values must keep that
 * spelling or those fields stay null after parsing. The getters hand back the fields as stored.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConferenceDetails
{

	 @SerializedName("id")
	    public String conferenceId;
	    @SerializedName("confrencename")
	    public String conferenceName;
	    @SerializedName("confrencestartdate")
	    public String conferenceStartDate;
	    @SerializedName("confrencenddate")
	    public String conferenceEndDate;
	    @SerializedName("confrencedescription")
	    public String conferenceDescription;
	    /**
	     * Null unless the JSON supplies a banner; the initializer only restates the default.
	     */
	    @SerializedName("banner")
	    public String banner = null;
	    @SerializedName("status")
	    public String status;
	    @SerializedName("message")
	    public String message;

	    /**
	     * Nested objects stay null when their keys are missing, so callers must check before
	     * reading them.
	     */
	    @SerializedName("location")
	    public Location2 location = null;
	    @SerializedName("organisation")
	    public OrganizationInfo organisation = null;

	    /**
	     * The "conference_sponsor" array lands here as a list of Organization; it is null when
	     * absent.
	     */
	    @SerializedName("conference_sponsor")
	    public ArrayList<Organization> conferenceSponsors = null;


	/**
	 * 
	 * @return The banner
	 */
	public String getBanner()
	{
		return banner;
	}

	/**
	 * 
	 * @return The confrencedescription
	 */
	public String getConferenceDescription()
	{
		return conferenceDescription;
	}

	/**
	 * 
	 * @return The confrencename
	 */
	public String getConferenceName()
	{
		return conferenceName;
	}

	/**
	 * 
	 * @return The confrencenddate
	 */
	public String getConferenceEndDate()
	{
		return conferenceEndDate;
	}

	/**
	 * 
	 * @return The confrencestartdate
	 */
	public String getConferenceStartDate()
	{
		return conferenceStartDate;
	}

	/**
	 * 
	 * @return The id
	 */
	public String getConferenceId()
	{
		return conferenceId;
	}

	/**
	 * 
	 * @return The location
	 */
	public Location2 getLocation()
	{
		return location;
	}

	/**
	 * 
	 * @return The organisation
	 */
	public OrganizationInfo getOrganisation()
	{
		return organisation;
	}

	/**
	 * 
	 * @return The conference sponsors
	 */
	public ArrayList<Organization> getConferenceSponsors()
	{
		return conferenceSponsors;
	}
}
