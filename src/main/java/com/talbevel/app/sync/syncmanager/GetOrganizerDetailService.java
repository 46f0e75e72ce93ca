/*
 * Downloads a conference details list and mirrors it into local SQLite tables, then starts
 * background image downloads. A sync calls run twice. While response is null, run sends the
 * request built by createRequestParams, stores the reply in the shared response field and fires a
 * network event. Once response is set, the next run hands it to processResponse. That method
 * parses the JSON, checks the first conference's status and passes the whole list to
 * saveConferenceDetails, which upserts conference, sponsor, organization and location rows in one
 * transaction. Worker success or failure is reported through SyncEventManager.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.google.gson.Gson;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.OnTaskCompleted;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.sync.BannerDownloadTask;
import app.sync.ConferenceDownloadTask;
import app.sync.OrgLogoDownloadTask;
import app.sync.SponsorFileDownloadTask;
import app.sync.UniversityDownloadTask;
import app.api.model.ConferenceDetails;
import app.api.model.ConferenceListResponse;
import app.api.model.OrganizationInfo;
import app.api.model.Location2;
import app.api.model.Organization;
import app.api.model.SyncRecord;
import app.api.model.UniversityInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Fetches conference details and stores conferences, sponsors, organizations and locations locally.
 */
public class GetOrganizerDetailService extends SyncBaseActivity implements Runnable, OnTaskCompleted {

    /**
     * Holds the raw server reply between the fetching run and the processing run. A non-null value
     * makes run parse instead of fetch, and processResponse casts it to SyncRecord.
     */
    public Object response = null;

    /**
     * serviceName is also part of the failure messages built in processResponse and run.
     */
    public GetOrganizerDetailService() {
        entityClassName = GetOrganizerDetailService.class.getSimpleName();
        serviceName = "local_melimucourse_confrence_details_service";
        initializeLogger();
    }


    /**
     * Returns null. The parsed conferences are only written to the database by processResponse and
     * are not kept on this object.
     */
    @Override
    public Object getServiceResponse() {
        return null;
    }

    /**
     * Any exception lands in the catch and is reported as a worker failure. That includes an empty
     * array or list (hit by the index 0 reads), a missing organisation, or a database error
     * rethrown by saveConferenceDetails.
     */
    @SuppressWarnings("unchecked")
    public final void processResponse()
    {
        try {

            if(response != null) {

                // The JSON array sits in the title field of the SyncRecord, and only element 0 of
                // the parsed array is used below.
                ConferenceListResponse[] conferenceListResponse = new Gson().fromJson(((SyncRecord)response).title, ConferenceListResponse[].class);

                // Only the first conference's status decides the whole batch. With status "1",
                // every conference in the list is saved; any other value, such as "0", skips
                // saving and fires failure.
                if ("1".equalsIgnoreCase(conferenceListResponse[0].conferences.get(0).status)) {
                    saveConferenceDetails(conferenceListResponse[0].conferences);
                    // Success is fired right after the transaction commits. The image downloads
                    // started below run as separate tasks, so listeners can see success before any
                    // image arrives.
                    SyncEventManager.getInstance().fireWorkerSucceed(GetOrganizerDetailService.this);
                    // The organisation logo and banner downloads use the first conference only and
                    // are skipped when its logo is null or empty. The banner download sits inside
                    // this check, so a conference without a logo gets no banner download either.
                    if(conferenceListResponse[0].conferences.get(0).organisation.logo != null && !conferenceListResponse[0].conferences.get(0).organisation.logo.isEmpty())
                    {
                        new OrgLogoDownloadTask(context, conferenceListResponse[0].conferences.get(0).organisation.logo).execute(null, null, null);

                        // One empty UniversityInfo is shared by the logo and banner tasks. Both
                        // tasks also get this service as their listener, whose callbacks below are
                        // empty.
                        UniversityInfo universityInfo = new UniversityInfo();

                        //Download Logo
                        UniversityDownloadTask task = new UniversityDownloadTask(context, universityInfo, ApplicationUtil.getFileNameWithExt(conferenceListResponse[0].conferences.get(0).organisation.logo)
                                ,GetOrganizerDetailService.this);
                        // The task gets a file name derived from the logo by getFileNameWithExt,
                        // and the logo value itself as its execute argument.
                        task.execute(conferenceListResponse[0].conferences.get(0).organisation.logo);

                        //Download Banner
                        BannerDownloadTask bannerDownloadTask = new BannerDownloadTask(context, universityInfo, ApplicationUtil.getFileNameWithExt(conferenceListResponse[0].conferences.get(0).banner)
                                ,GetOrganizerDetailService.this);
                        bannerDownloadTask.execute(conferenceListResponse[0].conferences.get(0).banner);
                    }

                    ArrayList<String> imageNotDownloadedPathsNew = new ArrayList<>();

                    ArrayList<ConferenceDetails> conferenceList = conferenceListResponse[0].conferences;

                    // Second pass over every conference: it starts a download for each
                    // organisation logo that is not yet in the conference folder.
                    for (int i = 0; i < conferenceList.size(); i++) {

                        // A logo that is null, blank after trimming, or the text "null" in any
                        // case is skipped.
                        if(conferenceList.get(i).organisation.logo != null && !conferenceList.get(i).organisation.logo.trim().isEmpty() && !conferenceList.get(i).organisation.logo.equalsIgnoreCase("null")){
                            // The folder lives under DBAdapter.basePath and the application
                            // folder. mkdir creates only the last level, so the parent folders
                            // must already exist.
                            String directoryPath = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "conference";

                            File dmDirectory = new File(directoryPath);
                            if (!dmDirectory.exists()) {
                                dmDirectory.mkdir();

                            } else {
                                printLog.logValue("output", "conference image file already created");
                            }

                            // The presence check uses the organisation id followed by the raw logo
                            // value, and a download starts only when no such file exists.
                            File file = new File(dmDirectory, conferenceList.get(i).organisation.id + conferenceList.get(i).organisation.logo);

                            if (!file.exists())
                            {
                                // The download runs with a null listener, so its completion is not
                                // reported back to this service.
                                new ConferenceDownloadTask(context, conferenceList.get(i).organisation.logo, (conferenceList.get(i).organisation.id)+ApplicationUtil.getFileNameWithExt(conferenceList.get(i).organisation.logo), null).execute(null,null,null);
                            }
                            else
                            {
                                printLog.logValue("output", "participant image file already created");
                            }
                        }
                    }

                } else {
                    // For a status other than "1", nothing is saved and the worker is reported
                    // failed.
                    SyncEventManager.getInstance().fireWorkerFailed(GetOrganizerDetailService.this);
                }
            } else {
                // No reply was stored by an earlier run, so there is nothing to parse.
                SyncEventManager.getInstance().fireWorkerFailed(GetOrganizerDetailService.this);

            }

        } catch (Exception exc)
        {
            // Keeps the exception, plus a message built from the service name and URL, for whoever
            // handles the failure event.
            this.exceptionMessage = exc;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().fireWorkerFailed(this);
        }
    }

    /**
     * Upserts every conference in the list, together with its sponsors, organisation and location,
     * in one database transaction. Each row is matched by server id: an existing row is updated
     * and a missing one inserted. Returns true on completion. Any exception is rethrown after the
     * transaction ends without being marked successful, so no rows from this call are kept.
     */
    @SuppressWarnings("unchecked")
    public final boolean saveConferenceDetails(ArrayList<ConferenceDetails> conferenceDetails) throws Exception {
        try {
            // Creates the shared MLog logger on first use, keyed to ApplicationUtil.
            if (MLog == null) {
                MLog = Logger.getLogger(ApplicationUtil.class);
            }
            // A non-exclusive transaction lets other readers use the database while these writes
            // are pending. The finally block always ends it.
            DBAdapter.database2.beginTransactionNonExclusive();

            // The eight statements are compiled once and reused for every row. Each execute is
            // followed by clearBindings, so values from one row cannot carry over to the next.
            SQLiteStatement conferenceInsertStat = DBAdapter.database2.compileStatement("INSERT INTO conference ( server_id, conference_name , conference_description, conference_image, conference_start_date, conference_end_date, banner) VALUES ( ?,?, ?, ?, ?, ?,?)");
            SQLiteStatement conferenceUpdateStat = DBAdapter.database2.compileStatement(" UPDATE conference  SET conference_name=? , conference_description = ? , conference_image=?, conference_start_date=?,conference_end_date=?, banner=? where server_id = ?");
            SQLiteStatement conferenceSponsorInsertStat = DBAdapter.database2.compileStatement("INSERT INTO sponsor ( server_id, name , description, logo, website, groups) VALUES ( ?,?, ?, ?, ?,?)");
            SQLiteStatement conferenceSponsorUpdateStat = DBAdapter.database2.compileStatement(" UPDATE sponsor  SET name=? , description = ? , logo=?, website=?,groups=? where server_id = ?");
            SQLiteStatement organizationInsertStat = DBAdapter.database2.compileStatement("INSERT INTO organization ( server_id, name , description, logo, email, phone, facebook, twitter, linkedin, conferenceId) VALUES ( ?,?,?,?,?,?,?,?,?,?)");
            SQLiteStatement organizationUpdateStat = DBAdapter.database2.compileStatement(" UPDATE organization  SET name=? , description = ? , logo=?,email=?,phone=?,facebook=?, twitter=?, linkedin=? , conferenceId=? where server_id = ?");
            SQLiteStatement conferenceLocationInsertStat = DBAdapter.database2.compileStatement("INSERT INTO conference_location (conference_server_id , address, lat , long , gcode) VALUES ( ?, ?, ?, ?, ?)");
            SQLiteStatement conferenceLocationUpdateStat = DBAdapter.database2.compileStatement(" UPDATE conference_location  SET address = ? , lat=? , long=? ,gcode=? where conference_server_id = ?");
            for (int i = 0; i < conferenceDetails.size(); i++) {

                // Existence check: sqlEscapeString quotes the id, so id 42 gives the clause
                // server_id ='42'. A non-empty result selects the update branch; otherwise the
                // insert branch further down runs.
                ArrayList<ArrayList<String>> conference = ApplicationUtil.getInstance().uploadListFromDB("conference" , new String[]{"server_id"}, "server_id =" + DatabaseUtils.sqlEscapeString("" + conferenceDetails.get(i).getConferenceId()), context);
                if (conference != null && !conference.isEmpty()) { //Update case

                    ConferenceDetails conferenceObj = conferenceDetails.get(i);
                    // "" + value turns a null getter result into the text "null", because
                    // SQLiteStatement.bindString rejects null. The same pattern is used for the
                    // bound columns below.
                    conferenceUpdateStat.bindString(1, "" + conferenceObj.getConferenceName());          // name
                    conferenceUpdateStat.bindString(2, "" + conferenceObj.getConferenceDescription());    // desc
                    // The conference image column stores the organisation logo, not a field of the
                    // conference itself.
                    conferenceUpdateStat.bindString(3, "" + conferenceObj.getOrganisation().getLogo());         // image
                    conferenceUpdateStat.bindString(4, "" + conferenceObj.getConferenceStartDate());          // start date
                    conferenceUpdateStat.bindString(5, "" + conferenceObj.getConferenceEndDate());     // end Date
                    conferenceUpdateStat.bindString(6, "" + conferenceObj.getBanner());       // banner name
                    // Parameter 7 is the WHERE server_id value, so the SET columns are bound 1 to
                    // 6 in SQL order.
                    conferenceUpdateStat.bindString(7, "" + conferenceObj.getConferenceId());      // id
                    conferenceUpdateStat.execute();
                    conferenceUpdateStat.clearBindings();

                    // Sponsors are upserted by their own server_id, not scoped to the conference.
                    // A sponsor shared by two conferences keeps one row, holding the values from
                    // the conference processed last.
                    for(int k = 0; k < conferenceObj.getConferenceSponsors().size(); k++) {

                        ArrayList<ArrayList<String>> sponsorConference = ApplicationUtil.getInstance().uploadListFromDB("sponsor", new String[]{"server_id"}, "server_id =" + DatabaseUtils.sqlEscapeString("" + conferenceObj.getConferenceSponsors().get(k).getId()), context);
                        if (sponsorConference != null && !sponsorConference.isEmpty()) {

                            Organization sponsor = conferenceDetails.get(i).getConferenceSponsors().get(k);
                            conferenceSponsorUpdateStat.bindString(1, "" + sponsor.getName());          //  name
                            conferenceSponsorUpdateStat.bindString(2, "" + sponsor.getDescription());    //  desc
                            conferenceSponsorUpdateStat.bindString(3, "" + sponsor.getLogo());         //  image name
                            conferenceSponsorUpdateStat.bindString(4, "" + sponsor.getWebsite());          // website
                            conferenceSponsorUpdateStat.bindString(5, "" + sponsor.getGroup());     //  group of sponsor
                            conferenceSponsorUpdateStat.bindString(6, "" + sponsor.getId());      // id
                            conferenceSponsorUpdateStat.execute();
                            conferenceSponsorUpdateStat.clearBindings();

                            // A sponsor logo is downloaded only when it is not null, not empty and
                            // not the text "null".
                            if(sponsor.getLogo() != null && !sponsor.getLogo().isEmpty() && !sponsor.getLogo().equalsIgnoreCase("null"))
                            {
                                String directoryPath = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "sponsor";

                                File dmDirectory = new File(directoryPath);
                                if (!dmDirectory.exists()) {
                                    dmDirectory.mkdir();

                                } else {
                                    Log.d("output", "file already created");
                                }

                                // Unlike the conference logos, an existing sponsor file under this
                                // name is deleted and a fresh download is started on every sync.
                                File file = new File(dmDirectory, sponsor.getId() + ApplicationUtil.getFileNameWithExt(sponsor.getLogo()));

                                if (file.exists()) {
                                    file.delete();
                                }

                                // The download is started with a null listener, so this service
                                // gets no completion callback for it.
                                SponsorFileDownloadTask sponsorFileDownloadTask = new SponsorFileDownloadTask(context, sponsor.getLogo(), ApplicationUtil.getFileNameWithExt(sponsor.getLogo()), null);
                                sponsorFileDownloadTask.execute(null, null, null);
                            }
                        }
                        else //Insert case
                        {
                            // For a new sponsor, server_id comes first because the INSERT column
                            // list starts with it, while the UPDATE binds it last.
                            Organization sponsor = conferenceDetails.get(i).getConferenceSponsors().get(k);
                            conferenceSponsorInsertStat.bindString(1, "" + sponsor.getId());         // server_id
                            conferenceSponsorInsertStat.bindString(2, "" + sponsor.getName()); // name
                            conferenceSponsorInsertStat.bindString(3, "" + sponsor.getDescription());   // desc
                            conferenceSponsorInsertStat.bindString(4, "" + sponsor.getLogo());          // logo
                            conferenceSponsorInsertStat.bindString(5, "" + sponsor.getWebsite());    // website
                            conferenceSponsorInsertStat.bindString(6, "" + sponsor.getGroup());      // group of sponsor
                            conferenceSponsorInsertStat.execute();
                            conferenceSponsorInsertStat.clearBindings();

                            // Same logo filter, file removal and download as in the sponsor update
                            // branch above.
                            if(sponsor.getLogo() != null && !sponsor.getLogo().isEmpty() && !sponsor.getLogo().equalsIgnoreCase("null"))
                            {
                                String directoryPath = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "sponsor";

                                File dmDirectory = new File(directoryPath);
                                if (!dmDirectory.exists()) {
                                    dmDirectory.mkdir();

                                } else {
                                    Log.d("output", "file already created");
                                }

                                File file = new File(dmDirectory, sponsor.getId() + ApplicationUtil.getFileNameWithExt(sponsor.getLogo()));

                                if (file.exists()) {
                                    file.delete();
                                }

                                SponsorFileDownloadTask sponsorFileDownloadTask = new SponsorFileDownloadTask(context, sponsor.getLogo(), ApplicationUtil.getFileNameWithExt(sponsor.getLogo()), null);
                                sponsorFileDownloadTask.execute(null, null, null);
                            }
                        }
                    }

                    // The organisation is upserted by its own id, and its conferenceId column is
                    // overwritten with the current conference. An organisation shared by several
                    // conferences ends up pointing at the last one in the list.
                    ArrayList<ArrayList<String>> organization = ApplicationUtil.getInstance().uploadListFromDB("organization", new String[]{"server_id"}, "server_id =" + DatabaseUtils.sqlEscapeString("" + conferenceDetails.get(i).getOrganisation().getId()), context);
                    if (organization != null && !organization.isEmpty()) {

                        OrganizationInfo orgInfo = conferenceDetails.get(i).getOrganisation();
                        organizationUpdateStat.bindString(1, "" + orgInfo.getOrgName());          // name
                        organizationUpdateStat.bindString(2, "" + orgInfo.getOrgDescription());    // desc
                        organizationUpdateStat.bindString(3, "" + orgInfo.getLogo());         // logo
                        // Email is bound with the "" prefix like the other columns, so a null
                        // email is stored as the text "null".
                        organizationUpdateStat.bindString(4, "" + orgInfo.getOrgContact().getEmail());          // email
                        organizationUpdateStat.bindString(5, "" + orgInfo.getOrgContact().getPhoneNumber());     // phone
                        organizationUpdateStat.bindString(6, "" + orgInfo.getFacebook());       // facebook
                        organizationUpdateStat.bindString(7, "" + orgInfo.getTwitter());      // twitter
                        organizationUpdateStat.bindString(8, "" + orgInfo.getLinkedin());      // linkedin
                        // Parameter 9 links the organisation to this conference, and parameter 10
                        // is the WHERE server_id.
                        organizationUpdateStat.bindString(9, "" + conferenceDetails.get(i).getConferenceId());      // conferenceId
                        organizationUpdateStat.bindString(10, "" + orgInfo.getId());      // server_id
                        organizationUpdateStat.execute();
                        organizationUpdateStat.clearBindings();

                    } else //Insert case
                    {
                        OrganizationInfo orgInfo = conferenceDetails.get(i).getOrganisation();
                        // In the insert, server_id is bound first and conferenceId last, following
                        // the INSERT column list.
                        organizationInsertStat.bindString(1, "" + orgInfo.getId());         // server_id
                        organizationInsertStat.bindString(2, "" + orgInfo.getOrgName()); // name
                        organizationInsertStat.bindString(3, "" + orgInfo.getOrgDescription());   // desc
                        organizationInsertStat.bindString(4, "" + orgInfo.getLogo());          // logo
                        organizationInsertStat.bindString(5, "" + orgInfo.getOrgContact().getEmail());    // email
                        organizationInsertStat.bindString(6, "" + orgInfo.getOrgContact().getPhoneNumber());      // phone
                        organizationInsertStat.bindString(7, "" + orgInfo.getFacebook());         // facebook
                        organizationInsertStat.bindString(8, "" + orgInfo.getTwitter());       // twitter
                        organizationInsertStat.bindString(9, "" + orgInfo.getLinkedin());        // linkedin
                        organizationInsertStat.bindString(10, "" + conferenceDetails.get(i).getConferenceId());        // conferenceId
                        organizationInsertStat.execute();
                        organizationInsertStat.clearBindings();
                    }


                    // The organization variable is reused for the location lookup. Locations are
                    // keyed by conference id rather than an id of their own, so the update below
                    // rewrites every row holding that conference id.
                    organization = ApplicationUtil.getInstance().uploadListFromDB("conference_location", new String[]{"conference_server_id"}, "conference_server_id =" + DatabaseUtils.sqlEscapeString("" + conferenceDetails.get(i).getConferenceId()), context);
                    if (organization != null && !organization.isEmpty()) {

                        Location2 location = conferenceDetails.get(i).getLocation();
                        conferenceLocationUpdateStat.bindString(1, "" + location.getAddress());          // address
                        // Latitude and longitude are stored as text through the string
                        // concatenation.
                        conferenceLocationUpdateStat.bindString(2, "" + location.getLat());    // lat
                        conferenceLocationUpdateStat.bindString(3, "" + location.getLng());    // long
                        conferenceLocationUpdateStat.bindString(4, "" + location.getGeocode());    // gcode
                        conferenceLocationUpdateStat.bindString(5, "" + conferenceDetails.get(i).getConferenceId());         // conference_server_id
                        conferenceLocationUpdateStat.execute();
                        conferenceLocationUpdateStat.clearBindings();
                    } else //Insert case
                    {
                        Location2 location = conferenceDetails.get(i).getLocation();
                        conferenceLocationInsertStat.bindString(1, conferenceDetails.get(i).getConferenceId());         // conference_server_id
                        conferenceLocationInsertStat.bindString(2, "" + location.getAddress()); // address
                        conferenceLocationInsertStat.bindString(3, "" + location.getLat());   // lat
                        conferenceLocationInsertStat.bindString(4, "" + location.getLng());          // long
                        conferenceLocationInsertStat.bindString(5, "" + location.getGeocode());    // gcode
                        conferenceLocationInsertStat.execute();
                        conferenceLocationInsertStat.clearBindings();
                    }

                } else { //Insert case
                    // New conference: it is inserted with server_id first. Its sponsors,
                    // organisation and location then go through the same existence checks as in
                    // the update branch.
                    ConferenceDetails conferenceObj = conferenceDetails.get(i);
                    conferenceInsertStat.bindString(1, "" + conferenceObj.getConferenceId());         // server_id
                    conferenceInsertStat.bindString(2, "" + conferenceObj.getConferenceName()); // name
                    conferenceInsertStat.bindString(3, "" + conferenceObj.getConferenceDescription());   // desc
                    conferenceInsertStat.bindString(4, "" + conferenceObj.getOrganisation().getLogo());          // image
                    conferenceInsertStat.bindString(5, "" + conferenceObj.getConferenceStartDate());    // start date
                    conferenceInsertStat.bindString(6, "" + conferenceObj.getConferenceEndDate());      // end date
                    conferenceInsertStat.bindString(7, "" + conferenceObj.getBanner());         // banner
                    conferenceInsertStat.execute();
                    conferenceInsertStat.clearBindings();

                    // Sponsors of a new conference may already exist from other conferences, so
                    // each one still gets the existence check.
                    for(int k = 0; k < conferenceObj.getConferenceSponsors().size(); k++) {

                        ArrayList<ArrayList<String>> organization = ApplicationUtil.getInstance().uploadListFromDB("sponsor", new String[]{"server_id"}, "server_id =" + DatabaseUtils.sqlEscapeString("" + conferenceDetails.get(i).getConferenceSponsors().get(k).getId()), context);
                        if (organization != null && !organization.isEmpty()) {

                            Organization sponsor = conferenceDetails.get(i).getConferenceSponsors().get(k);
                            conferenceSponsorUpdateStat.bindString(1, "" + sponsor.getName());          // name
                            conferenceSponsorUpdateStat.bindString(2, "" + sponsor.getDescription());    // desc
                            conferenceSponsorUpdateStat.bindString(3, "" + sponsor.getLogo());         // logo
                            conferenceSponsorUpdateStat.bindString(4, "" + sponsor.getWebsite());          // website
                            conferenceSponsorUpdateStat.bindString(5, "" + sponsor.getGroup());     // group of sponsor
                            conferenceSponsorUpdateStat.bindString(6, "" + sponsor.getId());      // id
                            conferenceSponsorUpdateStat.execute();
                            conferenceSponsorUpdateStat.clearBindings();

                            if(sponsor.getLogo() != null && !sponsor.getLogo().isEmpty() && !sponsor.getLogo().equalsIgnoreCase("null"))
                            {
                                String directoryPath = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "sponsor";

                                File dmDirectory = new File(directoryPath);
                                if (!dmDirectory.exists()) {
                                    dmDirectory.mkdir();

                                } else {
                                    Log.d("output", "file already created");
                                }

                                File file = new File(dmDirectory, sponsor.getId() + ApplicationUtil.getFileNameWithExt(sponsor.getLogo()));

                                if (file.exists()) {
                                    file.delete();
                                }

                                SponsorFileDownloadTask sponsorFileDownloadTask = new SponsorFileDownloadTask(context, sponsor.getLogo(), ApplicationUtil.getFileNameWithExt(sponsor.getLogo()), null);
                                sponsorFileDownloadTask.execute(null, null, null);
                            }

                        } else //Insert case
                        {
                            Organization sponsor = conferenceDetails.get(i).getConferenceSponsors().get(k);
                            conferenceSponsorInsertStat.bindString(1, "" + sponsor.getId());         // server_id
                            conferenceSponsorInsertStat.bindString(2, "" + sponsor.getName()); // name
                            conferenceSponsorInsertStat.bindString(3, "" + sponsor.getDescription());   // desc
                            conferenceSponsorInsertStat.bindString(4, "" + sponsor.getLogo());          // logo
                            conferenceSponsorInsertStat.bindString(5, "" + sponsor.getWebsite());    // website
                            conferenceSponsorInsertStat.bindString(6, "" + sponsor.getGroup());      // group of sponsor
                            conferenceSponsorInsertStat.execute();
                            conferenceSponsorInsertStat.clearBindings();

                            if(sponsor.getLogo() != null && !sponsor.getLogo().isEmpty() && !sponsor.getLogo().equalsIgnoreCase("null"))
                            {
                                String directoryPath = DBAdapter.basePath + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "sponsor";

                                File dmDirectory = new File(directoryPath);
                                if (!dmDirectory.exists()) {
                                    dmDirectory.mkdir();

                                } else {
                                    Log.d("output", "file already created");
                                }

                                File file = new File(dmDirectory, sponsor.getId() + ApplicationUtil.getFileNameWithExt(sponsor.getLogo()));

                                if (file.exists()) {
                                    file.delete();
                                }

                                SponsorFileDownloadTask sponsorFileDownloadTask = new SponsorFileDownloadTask(context, sponsor.getLogo(), ApplicationUtil.getFileNameWithExt(sponsor.getLogo()), null);
                                sponsorFileDownloadTask.execute(null, null, null);
                            }
                        }
                    }

                    // Declared anew here because the earlier organization variable belongs to the
                    // update branch's scope.
                    ArrayList<ArrayList<String>> organization = ApplicationUtil.getInstance().uploadListFromDB("organization", new String[]{"server_id"}, "server_id =" + DatabaseUtils.sqlEscapeString("" + conferenceDetails.get(i).getOrganisation().getId()), context);
                    if (organization != null && !organization.isEmpty()) {

                        OrganizationInfo orgInfo = conferenceDetails.get(i).getOrganisation();
                        organizationUpdateStat.bindString(1, "" + orgInfo.getOrgName());          // name
                        organizationUpdateStat.bindString(2, "" + orgInfo.getOrgDescription());    // desc
                        organizationUpdateStat.bindString(3, "" + orgInfo.getLogo());         // logo
                        organizationUpdateStat.bindString(4, "" + orgInfo.getOrgContact().getEmail());          // email
                        organizationUpdateStat.bindString(5, "" + orgInfo.getOrgContact().getPhoneNumber());     // phone
                        organizationUpdateStat.bindString(5, "" + orgInfo.getOrgContact().getPhoneNumber());     // phone
                        organizationUpdateStat.bindString(6, "" + orgInfo.getFacebook());       // facebook
                        organizationUpdateStat.bindString(7, "" + orgInfo.getTwitter());      // twitter
                        organizationUpdateStat.bindString(8, "" + orgInfo.getLinkedin());      // linkedin
                        organizationUpdateStat.bindString(9, "" + conferenceDetails.get(i).getConferenceId());      // conferenceId
                        organizationUpdateStat.bindString(10, "" + orgInfo.getId());      // server_id
                        organizationUpdateStat.execute();
                        organizationUpdateStat.clearBindings();

                    } else //Insert case
                    {
                        OrganizationInfo orgInfo = conferenceDetails.get(i).getOrganisation();
                        organizationInsertStat.bindString(1, "" + orgInfo.getId());         // server_id
                        organizationInsertStat.bindString(2, "" + orgInfo.getOrgName()); // name
                        organizationInsertStat.bindString(3, "" + orgInfo.getOrgDescription());   // desc
                        organizationInsertStat.bindString(4, "" + orgInfo.getLogo());          // logo
                        organizationInsertStat.bindString(5, "" + orgInfo.getOrgContact().getEmail());    // email
                        organizationInsertStat.bindString(6, "" + orgInfo.getOrgContact().getPhoneNumber());      // phone
                        organizationInsertStat.bindString(7, "" + orgInfo.getFacebook());         // facebook
                        organizationInsertStat.bindString(8, "" + orgInfo.getTwitter());       // twitter
                        organizationInsertStat.bindString(9, "" + orgInfo.getLinkedin());        // linkedin
                        organizationInsertStat.bindString(10, "" + conferenceDetails.get(i).getConferenceId());        // conferenceId
                        organizationInsertStat.execute();
                        organizationInsertStat.clearBindings();
                    }

                    // A location row may already exist under this conference id, so the check is
                    // repeated even for a new conference.
                    organization = ApplicationUtil.getInstance().uploadListFromDB("conference_location", new String[]{"conference_server_id"}, "conference_server_id =" + DatabaseUtils.sqlEscapeString("" + conferenceDetails.get(i).getConferenceId()), context);
                    if (organization != null && !organization.isEmpty()) {

                        Location2 location = conferenceDetails.get(i).getLocation();
                        conferenceLocationUpdateStat.bindString(1, "" + location.getAddress());          // address
                        conferenceLocationUpdateStat.bindString(2, "" + location.getLat());    // lat
                        conferenceLocationUpdateStat.bindString(3, "" + location.getLng());    // long
                        conferenceLocationUpdateStat.bindString(4, "" + location.getGeocode());    // gcode
                        conferenceLocationUpdateStat.bindString(5, "" + conferenceDetails.get(i).getConferenceId());         // conference_server_id
                        conferenceLocationUpdateStat.execute();
                        conferenceLocationUpdateStat.clearBindings();
                    } else //Insert case
                    {
                        Location2 location = conferenceDetails.get(i).getLocation();
                        conferenceLocationInsertStat.bindString(1, conferenceDetails.get(i).getConferenceId());         // conference_server_id
                        conferenceLocationInsertStat.bindString(2, "" + location.getAddress()); // address
                        conferenceLocationInsertStat.bindString(3, "" + location.getLat());   // lat
                        conferenceLocationInsertStat.bindString(4, "" + location.getLng());          // long
                        conferenceLocationInsertStat.bindString(5, "" + location.getGeocode());    // gcode
                        conferenceLocationInsertStat.execute();
                        conferenceLocationInsertStat.clearBindings();
                    }
                }
            }
            // Reached only when every row succeeded. It marks the transaction for commit when
            // endTransaction runs.
            DBAdapter.database2.setTransactionSuccessful();

        } catch (Exception exc) {

            // Rethrown unchanged so that processResponse reports the failure. The finally block
            // runs first and rolls the transaction back.
            throw exc;
        } finally {
            // Ends the transaction on every path; without setTransactionSuccessful, all writes
            // from this call are rolled back.
            DBAdapter.database2.endTransaction();
        }
        // Failures surface as exceptions, never as a false return.
        return true;
    }

    /**
     * Builds the request parameters: the web service function name and the current user id from
     * ApplicationUtil.
     */
    @Override
    public void createRequestParams() {

        printLog.logValue("forum list detail", "data check forum list is--> " + dataString);
        HashMap<String, String> inputParameters = new HashMap<>();
        inputParameters.put("wsfunction", "local_melimucourse_confrence_details_service");
        inputParameters.put("userid", ApplicationUtil.userId);

        String serviceUrl = ApplicationConstantBase.SERVICE_URL;
        String accessToken = ApplicationUtil.accessToken;
        String userId = ApplicationUtil.userId;
        // prepareRequest is empty in this class, so calling it adds nothing before the parameters
        // are set.
        prepareRequest();
        // The base class keeps these parameters; run reads them back through getInputParameters.
        setInputParameters(inputParameters);
    }

    public void prepareRequest() {
    }

    /**
     * The first call fetches and the second processes, depending on whether response is already
     * filled. Fetch outcomes fire network events, while processResponse fires worker events.
     */
    @Override
    public void run() {
        try {
            if (this.response != null) {
                processResponse();
            } else {
                // With no parameters, the service counts as done without contacting the server and
                // fires both worker and internal network success.
                if (getInputParameters() == null || getInputParameters().equals("")) {
                    networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getInstance().fireWorkerSucceed(this);
                    SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
                } else {
                    // Stores the reply for the next run; nothing is parsed here.
                    this.response = getResponseFromServer();
                    // A null reply is reported as a network failure and leaves response null, so a
                    // later run would fetch again.
                    if (this.response == null)
                        SyncEventManager.getInstance().fireNetworkFailed(this);
                    else {
                        networkSuccessMessage = serviceName + "==" + serviceURL;
                        SyncEventManager.getInstance().fireNetworkSucceed(this);
                    }
                }
            }
        } catch (Exception exc) {
            // Exceptions from the fetch are reported as network failures; processResponse catches
            // its own exceptions.
            this.exceptionMessage = exc;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    /**
     * Completion callbacks from the logo and banner tasks arrive here and are ignored.
     */
    @Override
    public void onTaskCompleted(boolean isSuccess, String message,String imageName, boolean flag) {

    }

    @Override
    public void onMultipleFileDownloadComplete() {

    }

    /**
     * Does not store the exception, so exceptionMessage is set only by the catch blocks in
     * processResponse and run.
     */
    @Override
    public void setException(Exception e) {

    }
}
