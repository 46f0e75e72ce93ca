/*
 * Reads and writes the app's local SQLite records for the signed-in user: user and user_setting
 * rows, configuration values, participants, menus and labels, marks, alerts and sync bookkeeping.
 * Most methods build a table name, a column list and WHERE text, or a full SQL string, pass it to
 * the shared ApplicationUtil helpers with the context field, then copy the string rows into DTOs
 * or return them as they are. The static ApplicationUtil.userId picks the current user in most
 * queries, so it must hold the right id first; checkIfUserExists can set it from the user table.
 * Sync progress is kept in user_setting columns (course_structure, image_download, file_download,
 * sync_pending_status, last_sync_time). The file and image checks set their flag to 1 when nothing
 * is pending, fetchSyncTimeDifference stamps last_sync_time once all three flags are 1, and
 * updateSYNCStatusInDB with "0" clears them all for a new run.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talbevel.app.bean.LabelDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.text.ContentCipher;
import app.api.model.MenuContainer;
import app.api.model.MenuOption;
import app.api.model.CourseModule;
import app.api.model.IdentifierPair;
import app.api.model.AnnouncementResponse;
import app.api.model.MenuSection;
import app.api.model.ActivityDetails;
import app.api.model.AttendanceRecord3;
import app.api.model.UserStatistics;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no per-user state of its own: each call queries the database again, so two instances built
 * on the same context see the same data.
 */
public class UserEntity {
    /**
     * Shared helper through which almost every query, insert, update and delete in this class
     * runs; it is public, so callers can swap it before use.
     */
    public ApplicationUtil applicationUtil = ApplicationUtil
            .getInstance();
    /**
     * Context passed to the helper on nearly every call. It stays null after the no-argument
     * constructor, so that form is only usable with methods that take their own Context. Even
     * then, getModuleMenus can reach saveMenuIntoDb, which reads this field.
     */
    public Context context;
    /**
     * Default constructor
     */
    public UserEntity() {
    }

    /**
     * Delegates to the default constructor, then keeps the context that the database helpers need.
     */
    public UserEntity(Context context) {
        this();
        this.context = context;
    }

    /**
     * Turns any value into a quoted SQL string literal: the text is wrapped in single quotes and
     * inner quotes are doubled, so O'Neil becomes 'O''Neil'. A null value is first turned into the
     * four letters null by String.valueOf, so it matches the text null rather than SQL NULL.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Reads is_first from every user_setting row with no user filter, and looks only at the first
     * row returned. The result is false only when that value, trimmed and compared ignoring case,
     * is "no". A null list or an empty table gives true, so a fresh install counts as a first
     * login.
     */
    public boolean anyUserFirstLogin() throws Exception {
        ArrayList<ArrayList<String>> userList = applicationUtil
                .uploadListFromDB("user_setting",
                        new String[]{"is_first"}, null, context);
        System.out.println("Is first---"+userList);
        if(userList != null && userList.size()>0){
            if(userList != null && userList.size()>0){
                if(userList.get(0).get(0).trim().equalsIgnoreCase("no")){
                    return false;
                }
            }
        }
        return true;

    }

    /**
     * Walks every user_setting row, and each row overwrites userExists, so only the last row
     * decides the result. For rows [no, yes] it returns false, even though the first row already
     * loaded the user id. A null or empty list gives false.
     */
    public boolean checkIfUserExists() {
        boolean userExists = false;
        ArrayList<ArrayList<String>> userList = applicationUtil
                .uploadListFromDB("user_setting", new String[]{"is_first"},
                        null, context);
        if (userList != null && userList.size() > 0) {
            for (int index = 0; index < userList.size(); index++) {
                ArrayList<String> userListContent = userList.get(index);
                if (userListContent.get(0).equalsIgnoreCase("no")) {
                    try {
                        // Side effect: each "no" row reloads the static ApplicationUtil.userId
                        // from the user table, which later queries in this class use. A failure
                        // here is logged, and the row still counts as an existing user.
                        ApplicationUtil.userId = getUserIdFromDB();
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                    userExists = true;
                } else {
                    userExists = false;
                }
            }
        }
        return userExists;
    }

    /**
     * method to get the content and course sync flag
     *
     * @return
     */
    public boolean courseContenSyncStatus() {
        // True only when the course_structure column for the current userId holds exactly "1"; see
        // fetchUserSyncStatus for the empty and null cases.
        return fetchUserSyncStatus("course_structure");
    }

    /**
     * method to fetch all the files left to be downloaded
     *
     * @return
     */

    public boolean fetchFileStatus() {

        // TAG_TABLE already carries the WHERE keyword and the failed_count filter, so the pieces
        // joined by " and " below form SELECT s.status FROM sync_table s where s.failed_count < 4
        // and s.status=0 and s.module_name!='resource'. Rows that have failed four or more times
        // drop out of the count until updateFileFailedCountDB resets them.
        String TAG_TABLE = "sync_table s where s.failed_count < 4";
        String TAG_WHERE = "s.status=0";
        String TAG_WHERE_TYPE = " and s.module_name!='resource'";
        String whereClause = TAG_WHERE + TAG_WHERE_TYPE;
        String countFileQuery = "SELECT s.status FROM " + TAG_TABLE + " and " + whereClause;
        System.out.println("user sync fetch file status query for status is---> " + countFileQuery);
        ArrayList<ArrayList<String>> fileList = applicationUtil
                .selectListFromQuery(countFileQuery, context);
        if (null != fileList && fileList.size() > 0) {
            int fileCount = 0;
            // The loop adds one for each row, so fileCount ends equal to fileList.size(), and any
            // returned row makes the method report pending files.
            for (int index = 0; index < fileList.size(); index++) {
                fileCount = fileCount + 1;
            }
            System.out.println("user sync---> " + fileCount);
            if (fileCount > 0) {
                return true;
            } else {
                // Nothing is left to download, so file_download is set to "1" for the current
                // user. fetchSyncTimeDifference waits for this flag, together with image_download
                // and course_structure, before it stamps last_sync_time.
                updateUserSyncStatus("file_download", "1");
                return false;
            }
        } else {
            // A null result from the helper is treated like an empty one and also marks file
            // downloads as done.
            updateUserSyncStatus("file_download", "1");
            return false;
        }
    }

    /**
     * method to fetch file sync status
     *
     * @return sync status
     */
    public boolean fetchFileSyncStatus() {
        // Same result and the same side effect as fetchFileStatus, which sets file_download to 1
        // when nothing is pending.
        return fetchFileStatus();
    }

    /**
     * method to fetch all image left for downloading
     *
     * @return
     */

    public boolean fetchImageStatus() {

        // Same pattern as fetchFileStatus, run on sync_image. There is no module filter, so every
        // image row with status 0 and failed_count below 4 counts as pending.
        String TAG_TABLE = "sync_image s where s.failed_count < 4";
        String TAG_WHERE = "s.status=0";
        String whereClause = TAG_WHERE;
        String countImageQuery = "SELECT s.status FROM " + TAG_TABLE + " and " + whereClause;
        System.out.println("user sync fetch image status query for status is---> " + countImageQuery);

        ArrayList<ArrayList<String>> imageList = applicationUtil
                .selectListFromQuery(countImageQuery, context);
        if (null != imageList && imageList.size() > 0) {
            int imageCount = 0;
            for (int index = 0; index < imageList.size(); index++) {
                imageCount = imageCount + 1;
            }
            System.out.println("user sync---> " + imageCount);
            if (imageCount > 0) {
                return true;
            } else {
                // Marks image downloads complete for the current user; updateImageFailedCountDB is
                // how rows stuck at four or more failures come back into this count.
                updateUserSyncStatus("image_download", "1");
                return false;
            }
        } else {
            updateUserSyncStatus("image_download", "1");
            return false;
        }
    }

    /**
     * method to fetch image sync status
     *
     * @return sync status
     */
    public boolean fetchImageSyncStatus() {
        return fetchImageStatus();
    }

    /**
     * The join on course_user makes a participant count only when they share a course with the
     * current userId. serverID is quoted through sqlLiteral, while userId is pasted between quotes
     * as it is. Any returned row gives true; a null or empty result gives false.
     */
    public boolean fetchParticipantExistStatus(String serverID) {
        boolean participantExistStatus = false;
        String checkParticipantQuery="SELECT p.* from participant p JOIN course_user cu on cu.course_server_id = p.course_server_id and cu.user_id='"+ApplicationUtil.userId+"' where p.participant_server_id="+sqlLiteral(serverID);
        System.out.println("classroom participant exist status is---> " + checkParticipantQuery);

        ArrayList<ArrayList<String>> participantList = applicationUtil
                .selectListFromQuery(checkParticipantQuery, context);
        if (null != participantList && !participantList.isEmpty()) {
            participantExistStatus = true;
        }
        return participantExistStatus;
    }

    /**
     * method to fetch sync status from the local db
     *
     * @return sync status
     * @throws Exception
     */

    public boolean fetchSyncStatusFromDB() throws Exception {

        System.out.println("user sync ApplicationConstant.MANUAL_SYNC_FLAG is---> " + ApplicationConstantBase.MANUAL_SYNC_FLAG);
        ArrayList<ArrayList<String>> syncList = applicationUtil
                .uploadListFromDB("user_setting", new String[]{"last_sync_time", "sync_pending_status", "course_structure"},
                        "user_id='" + ApplicationUtil.userId + "'", context);
        if (syncList != null && !syncList.isEmpty()) {
            String syncPendingStatus = "";
            String contentSyncFlag = "";
            for (int index = 0; index < syncList.size(); index++) {
                ArrayList<String> syncStatusList = syncList.get(index);
                syncPendingStatus = syncStatusList.get(1);
                String lastSyncTime = syncStatusList.get(0);
                contentSyncFlag=syncStatusList.get(2);
            }
            // Only the pending status is trimmed and null-checked; course_structure must equal "0"
            // exactly, so a padded " 0" falls through to the time check.
            if (null != syncPendingStatus && syncPendingStatus.trim().equals("0") && contentSyncFlag.equals("0")) {
                System.out.println("user sync is pending so please run it return true");
                return true;
            } else {
                if (getSyncStatusFromDB()) {
                    return true;
                } else {
                    System.out.println("user sync is not pending so please run it return false");
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Turns the elapsed time into a yes or no. The value -1 (never synced, or just stamped) always
     * gives false. Otherwise a gap of at least 28800 gives true: a gap of 29000 returns true and
     * 10000 returns false.
     */
    private boolean getSyncStatusFromDB() {
        boolean syncDelayFlag = false;
        long delayTime = fetchSyncTimeDifference();
        if (delayTime != -1) {
            // Threshold in the same units as the difference between getCurrentUnixTime and the
            // stored last_sync_time; a gap equal to it already counts as due.
            long configDelay = 28800L;
            if (configDelay <= delayTime) {
                syncDelayFlag = true;
            } else {
                syncDelayFlag = false;
            }
        }
        return syncDelayFlag;
    }

    /**
     * method to fetch the time difference between the last sync
     *
     * @return time difference
     */
    public long fetchSyncTimeDifference() {
        long timeDifference = -1;
        ArrayList<ArrayList<String>> syncList = applicationUtil
                .uploadListFromDB("user_setting", new String[]{"last_sync_time"},
                        "user_id='" + ApplicationUtil.userId + "'", context);
        if (syncList != null && !syncList.isEmpty()) {
            String lastSyncTime = "";
            for (int index = 0; index < syncList.size(); index++) {
                ArrayList<String> syncStatusList = syncList.get(index);
                lastSyncTime = syncStatusList.get(0);
            }
            long currentTime = ApplicationUtil.getCurrentUnixTime();
            if (null != lastSyncTime && (lastSyncTime.equals("0") || lastSyncTime.equals(""))) {
                // All three download flags must already be "1" for the first completed sync to be
                // recorded. Otherwise nothing is written, and the next call takes this branch
                // again.
                boolean apilistCourseStatus = fetchUserSyncStatus("file_download");
                boolean assignmentsStatus = fetchUserSyncStatus("image_download");
                boolean quizStatus = fetchUserSyncStatus("course_structure");
                if (apilistCourseStatus && assignmentsStatus && quizStatus) {
                    // Stamps the current time and sets sync_pending_status to "1". This call still
                    // returns -1, so the delay is only measured from the next call on.
                    ContentValues cv=new ContentValues();
                    cv.put("last_sync_time", ApplicationUtil.getCurrentUnixTime());
                    cv.put("sync_pending_status", "1");
                    applicationUtil.updateDataInDB("user_setting", cv, context, "user_id='" + ApplicationUtil.userId + "'", null);
                }
                timeDifference = -1;
            } else {
                timeDifference = currentTime - Long.parseLong(lastSyncTime);
                System.out.println("user sync time difference is so delay---=. " + timeDifference);
            }
            return timeDifference;
        } else {
            System.out.println("user sync time difference is 0");
            // No setting row returns exactly the threshold used in getSyncStatusFromDB, which a
            // caller of that check would treat as a sync that is due.
            return 28800L;
        }
    }

    /**
     * method to fetch the sync status stored for the given key
     *
     * @return boolean
     */
    public boolean fetchUserSyncStatus(String statusKey) {
        boolean userSyncStatus = false;
        String userSyncStatusQuery = "select " + statusKey + " from user_setting where user_id='" + ApplicationUtil.userId + "'";
        System.out.println("user sync fetch sync status query for---> " + statusKey + " is---> " + userSyncStatusQuery);
        ArrayList<ArrayList<String>> syncList = applicationUtil
                .selectListFromQuery(userSyncStatusQuery, context);
        if (syncList != null && !syncList.isEmpty()) {
            String syncFlag = "";
            for (int index = 0; index < syncList.size(); index++) {
                ArrayList<String> syncStatusList = syncList.get(index);
                syncFlag = syncStatusList.get(0);
                System.out.println("user sync status is--- > " + syncFlag);
            }
            if (null != syncFlag) {
                System.out.println("user sync status for key---. " + statusKey + " is--> " + syncFlag);
                if (syncFlag.equals("1")) {
                    userSyncStatus = true;
                } else {
                    userSyncStatus = false;
                }
            } else {
                System.out.println("user sync status null for key---. " + statusKey);
                userSyncStatus = false;
            }
        }
        return userSyncStatus;
    }

    /**
     * Despite its name, the argument is run as a complete SQL query. It must select eleven columns
     * in this order: cm id, activity id, name, type, type label, score, completion status, start
     * date, end date, course id and id number. Positions 0, 1, 6 and 9 go through Integer.valueOf,
     * so a null or non-numeric value there throws NumberFormatException, and a shorter row throws
     * IndexOutOfBoundsException. An empty or null result yields an empty list, never null.
     */
    public List<CourseModule> getActivitiesListOfChild(String whereClause) {
        ArrayList<ArrayList<String>> dataList = applicationUtil
                .selectListFromQuery(whereClause, context);
        List<CourseModule> responselist = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            for (int index = 0; index < dataList.size(); index++) {
                ArrayList<String> userListContent = dataList.get(index);
                CourseModule activitiesObject = new CourseModule();
                activitiesObject.cmId = Integer.valueOf(userListContent.get(0));
                activitiesObject.activityId = Integer.valueOf(userListContent.get(1));
                activitiesObject.name = userListContent.get(2);
                activitiesObject.type = userListContent.get(3);
                activitiesObject.typeLabel = userListContent.get(4);
                activitiesObject.score = userListContent.get(5);
                activitiesObject.completionStatus = Integer.valueOf(userListContent.get(6));
                activitiesObject.startDate = userListContent.get(7);
                activitiesObject.endDate = userListContent.get(8);
                activitiesObject.courseId = Integer.valueOf(userListContent.get(9));
                activitiesObject.idNumber = userListContent.get(10);
                responselist.add(activitiesObject);
            }
        }
        return responselist;
    }

    /**
     * The argument is a full query that must return eight columns: id, subject, description, role,
     * url, read flag, create time and mark-read user id. Boolean.valueOf is true only for the text
     * "true" in any case, so a stored "1" reads as unread. Integer.valueOf on the id and create
     * time throws on null or non-numeric text.
     */
    public List<AnnouncementResponse.AnnouncementItem> getAnnouncementList(String whereClause) {
        ArrayList<ArrayList<String>> dataList = applicationUtil
                .selectListFromQuery(whereClause, context);
        List<AnnouncementResponse.AnnouncementItem> responselist = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            for (int index = 0; index < dataList.size(); index++) {
                ArrayList<String> userListContent = dataList.get(index);
                AnnouncementResponse.AnnouncementItem announcementObject = new AnnouncementResponse.AnnouncementItem();
                announcementObject.announcementId = Integer.valueOf(userListContent.get(0));
                announcementObject.subject = userListContent.get(1);
                announcementObject.description = userListContent.get(2);
                announcementObject.role = userListContent.get(3);
                announcementObject.url = userListContent.get(4);
                announcementObject.isRead = Boolean.valueOf(userListContent.get(5));
                announcementObject.createTime = Integer.valueOf(userListContent.get(6));
                announcementObject.markReadUserId = userListContent.get(7);
                responselist.add(announcementObject);
            }
        }
        return responselist;
    }

    /**
     * Get the highest stored value of the given user setting column
     *
     * @return value
     * @throws Exception
     */
    public String getBuildVersionNo(String key) throws Exception {
        String result="";
        String countUserQuery = "SELECT max(" + key + ") from user_setting";
        ArrayList<ArrayList<String>> userList = applicationUtil
                .executeQuery(countUserQuery, context);
        if (userList != null && userList.size() > 0) {

            for (int index = 0; index < userList.size(); index++) {
                ArrayList<String> userListObj = userList.get(index);
                result = userListObj.get(0);
            }
        }
        System.out.println(key+"---getUserSettings data received---->"+ result);
        return result;
    }

    /**
     * Selects all columns of the configuration rows whose key matches, and takes the third column
     * of the last row. Only for the key url_name is a null or blank result turned into "". Any
     * other key returns the stored value unchanged, so "  " comes back as "  ".
     */
    public String getConfigurationInfo(String key) throws Exception {
        String semesterId="" ;
        ArrayList<ArrayList<String>> configList = applicationUtil
                .uploadListFromDB("configuration", null, "key=" + sqlLiteral(key), context);
        if (configList != null && configList.size() > 0) {
            for (int index = 0; index < configList.size(); index++) {
                ArrayList<String> configObject = configList.get(index);
                semesterId = configObject.get(2);
            }
        }
        if (key != null && key.equals("url_name")) {
            System.out.println("apk update url to fetch ---> " + semesterId);
            if (semesterId != null && !semesterId.trim().equals("")) {
                System.out.println("apk update url to fetch not null ---> " + semesterId);
                return semesterId;
            } else { // if blank no need for url here check
                if (semesterId == null || semesterId.trim().equals("")) {
                    System.out.println("apk update url to fetch null is ---> " + semesterId);
                    return "";
                }
            }
        }
        return semesterId;
    }

    /**
     * Works like getConfigurationInfo but adds value<=now-432000, and SQLite does the subtraction.
     * With now at 1000000, only rows whose value is at most 568000 are returned; otherwise the
     * result is "".
     */
    public String getConfigurationInfoForAlert(String key) throws Exception {
        String semesterId="" ;
        ArrayList<ArrayList<String>> configList = applicationUtil
                .uploadListFromDB("configuration", null, "key="+sqlLiteral(key)+ " and value<="+ApplicationUtil.getCurrentUnixTime()+"-"+432000, context);
        if (configList != null && configList.size() > 0) {
            for (int index = 0; index < configList.size(); index++) {
                ArrayList<String> configObject = configList.get(index);
                semesterId = configObject.get(2);
            }
        }
        if (key != null && key.equals("url_name")) {
            System.out.println("apk update url to fetch ---> " + semesterId);
            if (semesterId != null && !semesterId.trim().equals("")) {
                System.out.println("apk update url to fetch not null ---> " + semesterId);
                return semesterId;
            } else { // if blank no need for url here check
                if (semesterId == null || semesterId.trim().equals("")) {
                    System.out.println("apk update url to fetch null is ---> " + semesterId);
                    return "";
                }
            }
        }
        return semesterId;
    }

    /**
     * Compares the third column of the first matching configuration row with value. On a match it
     * runs a query for user names and does not return or store what it gets. Every exception,
     * including a null value, is caught and dropped.
     */
    public void getConfigurationUser(String key, String value) {
        try {
            ArrayList<ArrayList<String>> configList = applicationUtil
                    .uploadListFromDB("configuration", null,"key="+sqlLiteral(key), context);
            if (configList != null && configList.size() > 0) {
                ArrayList<String> configObject = configList.get(0);
                String semesterId = configObject.get(2);
                if (value.equals(semesterId)) {
                    applicationUtil
                            .uploadListFromDB("user",new String[]{"user_name"}, "", context);
                    int savedUserListSize = configList.size();
                }
            }
        } catch(Exception e){
        }
    }

    /**
     * Fetch participant photo url by participant id
     *
     * @return image url
     */
    public String getImageUrl(String userServerId) {
        String imageURL = "";
        String[] columnName = new String[]{"photo_url"};
        ArrayList<ArrayList<String>> userList = applicationUtil
                .uploadListFromDB("participant", columnName,
                        "participant_server_id=" + sqlLiteral(userServerId), context);

        if (userList != null && userList.size() > 0) {
            for (int index = 0; index < userList.size(); index++) {
                ArrayList<String> userListObj = userList.get(index);
                imageURL = userListObj.get(0);
            }

        }
        return imageURL;
    }

    /**
     * Checks the roles of the participant; returns false when one of them is teacher
     *
     * @param userServerId
     */
    public boolean getIsTeacher(String userServerId) {
        boolean result = false;
        String[] columnName = new String[]{"role"};
        ArrayList<ArrayList<String>> userList = applicationUtil
                .uploadListFromDB("participant", columnName,
                        "participant_server_id=" + sqlLiteral(userServerId), context);
        if (userList != null && userList.size() > 0) {
            ArrayList<String> userListObject = userList.get(0);
            String role = userListObject.get(0);
            String[] arrRoles = role.split(",");

            for (int i = 0; i < arrRoles.length; i++) {
                if (arrRoles[i].equalsIgnoreCase("teacher")) {
                    return result;
                }
            }

        }
        return true;
    }




    /**
     * Every user row except the parent; rows with a NULL role drop out too, because NULL !=
     * 'parent' is not true in SQL. Columns come back as server id, first name, last name, photo
     * URL, image.
     */
    public ArrayList<ArrayList<String>> getKids()
            throws Exception {
        String kidsQuery="select user_server_id,first_name, last_name, photo_url,image from user where role!='parent'";
        return applicationUtil
                .selectListFromQuery(kidsQuery, context);
    }

    /**
     * Get all module label
     *
     * @return list of module lables
     * @throws Exception
     */
    public ArrayList<ArrayList<String>> getModuleLabels(Context mContext, String countryCode)
            throws Exception {

        String countUserQuery = null;
        if (countryCode != null) {
            if(!countryCode.equals("en")){
                if(countryCode.equals("sp")){
                    countUserQuery = "SELECT label_key, sp  FROM module_label ";
                }else  if(countryCode.equals("ar")){
                    countUserQuery = "SELECT label_key, ar  FROM module_label  ";
                }else  if(countryCode.equals("zu")){
                    countUserQuery = "SELECT label_key, zu  FROM module_label where zu IS NOT NULL AND zu != '' ";
                }else  if(countryCode.equals("fr")){
                    countUserQuery = "SELECT label_key, fr  FROM module_label where fr IS NOT NULL AND fr != '' ";
                }else {
                    countUserQuery = "SELECT label_key, en  FROM module_label ";
                }

            }else {
                countUserQuery = "SELECT label_key, en  FROM module_label ";
            }
        }
        ArrayList<ArrayList<String>> moduleList = applicationUtil
                .selectListFromQuery(countUserQuery, mContext);
        return moduleList;
    }

    /**
     * Get student module menu list
     *
     * @return list of module menu
     * @throws Exception
     */
    public ArrayList<MenuSection> getModuleMenus(Context mContext)
            throws Exception {
        ArrayList<MenuOption> arrayChildMenu=new ArrayList<MenuOption>();
        MenuSection menuListDTO = new MenuSection();

        ArrayList<MenuSection> dashboardMenuItem = new ArrayList<MenuSection>();

        String countUserQuery = "SELECT section_name,section_status, menu_name, menu_icon,menu_status, menu_id, is_section FROM menus where menu_status=1 and menu_type='left' ORDER BY sequence ASC ";

        ArrayList<ArrayList<String>> menuList = applicationUtil
                .selectListFromQuery(countUserQuery, mContext);

        // An empty result falls back to the bundled JSON, which is then saved into the menus table
        // and read back.
        if (menuList != null && menuList.size() == 0) {
            dashboardMenuItem=getModuleMenusFromLocal(mContext);
        }else {

            for (int index = 0; index < menuList.size(); index++) {
                ArrayList<String> menuContent = menuList.get(index);
                if(menuContent.get(6).equals("1")) {
                    // The item list is shared by reference with the section just added, so a new
                    // list must follow. Reusing the old one would put the next section's items
                    // into the previous section as well.
                    ArrayList<MenuOption> sectionItems = menuListDTO.menuItems;
                    if (sectionItems != null && !sectionItems.isEmpty()) {
                        dashboardMenuItem.add(menuListDTO);
                        arrayChildMenu=new ArrayList<>();
                    }
                    menuListDTO=new MenuSection();
                    MenuOption menuItemListDTO=new MenuOption();
                    menuItemListDTO.labelKey = menuContent.get(0);
                    menuItemListDTO.status = menuContent.get(1);
                    // Section headers take their label and status from the section columns, and
                    // their id from menu_id, which Integer.parseInt needs to be numeric.
                    menuItemListDTO.menuId = Integer.parseInt(menuContent.get(5));
                    menuListDTO.menuSection = menuItemListDTO;
                } else {
                    MenuOption menuItemListDTO = new MenuOption();
                    menuItemListDTO.labelKey = menuContent.get(2);
                    menuItemListDTO.icon = menuContent.get(3);
                    menuItemListDTO.menuId = Integer.parseInt(menuContent.get(5));
                    menuItemListDTO.status = menuContent.get(1);
                    arrayChildMenu.add(menuItemListDTO);
                    menuListDTO.menuItems = arrayChildMenu;
                }
                // The last row always adds the current section, even one without items, so a
                // trailing empty section is kept, unlike empty sections in the middle.
                if (index == menuList.size() - 1) {
                    dashboardMenuItem.add(menuListDTO);
                }
            }
        }
        return dashboardMenuItem;
    }

    /**
     * Picks a bundled raw JSON menu from the application difference key: 1 picks teacher_menu when
     * checkApplicationPackage is true and menu_student otherwise; 3 picks parent_menu, 4
     * student_menu_kid and 5 teacher_menu; anything else picks menu_student. The key is read again
     * for each branch tested.
     */
    public ArrayList<MenuSection> getModuleMenusFromLocal(Context mContext) {
        InputStream is = null;
        try {
            if (ApplicationUtil.checkApplicationDifferenceKey(mContext) == 1) {
                if (ApplicationUtil.checkApplicationPackage(mContext)) {
                    is =mContext.getResources().openRawResource(R.raw.teacher_menu);
                }else {
                    is = mContext.getResources().openRawResource(R.raw.menu_student);
                }
            }else if (ApplicationUtil.checkApplicationDifferenceKey(mContext) == 3) {
                is=mContext.getResources().openRawResource(R.raw.parent_menu);

            }else if (ApplicationUtil.checkApplicationDifferenceKey(mContext) == 4) {
                is=mContext.getResources().openRawResource(R.raw.student_menu_kid);

            }else if (ApplicationUtil.checkApplicationDifferenceKey(mContext) == 5) {
                is=mContext.getResources().openRawResource(R.raw.teacher_menu);

            } else{
                is = mContext.getResources().openRawResource(R.raw.menu_student);
            }
            // The buffer is sized from available() and filled with a single read call, then
            // decoded as UTF-8.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            Log.e("getModuleMenusFromLocal",json);
            // Saving also rebuilds the section list from the table. Any exception on the way is
            // logged and turns into a null return, so callers must handle null.
            return saveMenuIntoDb(json);
        } catch (Exception ex) {
            Log.e("getModuleMenusFromLocal",ex.getMessage());
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Joins user to user_setting on the server id and returns the token of the first parent row.
     * With no parent row, get(0) throws IndexOutOfBoundsException to the caller.
     */
    public String getParentAccesToken()
            throws Exception {
        String countParentQuery = "select us.token from user join user_setting us on (user.user_server_id = us.user_id) where role='parent'";
        ArrayList<ArrayList<String>> parentList = applicationUtil
                .selectListFromQuery(countParentQuery, context);
        ArrayList<String> configObject = parentList.get(0);
        return configObject.get(0);
    }


    /**
     * gradding_time is today's midnight: the current time is formatted to a date, " 00:00" is
     * added and the result is parsed back. Marks join only when grading_time lies between midnight
     * and midnight+86400, both ends included; with midnight 100000 that is 100000 to 186400.
     * Because the join is a LEFT JOIN, the current user's assignments with no mark today still
     * come back, with null mark columns.
     */
    public ArrayList<ArrayList<String>> getRecentUserAssignmentMarks(String course) throws Exception {
        ArrayList<ArrayList<String>> replaceList = null;
        long gradding_time=ApplicationUtil.getUpdatedTimestampFromDate(ApplicationUtil.getDateTime(ApplicationUtil.getCurrentUnixTime())+" 00:00");
        String TAG_WHERE = "SELECT  a.server_id,a.cmid,a.name ,am.user_marks, am.hightest_marks, am.avg_marks,t.topic_name,a.id from activities a" +
                " left  join assignment_marks am on(a.server_id =am.activity_server_id" +
                " and am.grading_time >= '"+gradding_time+"' AND am.grading_time <= '"+(gradding_time+86400)+"' )"+
                " join activities_users au on (a.server_id = au.server_id)" +
                " JOIN topic t ON ( t.topic_server_id = a.topic_server_id  AND t.visible ='1')"+
                " WHERE a.course = "+sqlLiteral(course)+" and au.user_id = '"+ApplicationUtil.userId+"'  ORDER BY am.modifiedtime DESC";
        System.out.println("assignment marks query is---> " + TAG_WHERE);

        replaceList = applicationUtil
                .selectListFromQuery(TAG_WHERE, context);
        return replaceList;
    }

    /**
     * Same windowed LEFT JOIN as getRecentUserAssignmentMarks, but over quizzes the current user
     * is linked to through quiz_user, limited to visible topics and to the given course id.
     */
    public ArrayList<ArrayList<String>> getRecentUserQuizMarks(String course) throws Exception {
        ArrayList<ArrayList<String>> replaceList = null;
        long gradding_time=ApplicationUtil.getUpdatedTimestampFromDate(ApplicationUtil.getDateTime(ApplicationUtil.getCurrentUnixTime())+" 00:00");
        String TAG_WHERE = "SELECT  q.quiz_server_id,q.cmid,q.name ,am.user_marks, am.hightest_marks, am.avg_marks,t.topic_name,q.id from quiz q" +
                " left  join assignment_marks am on(q.quiz_server_id =am.activity_server_id " +
                " and  am.grading_time >= '"+gradding_time+"' AND am.grading_time <= '"+(gradding_time+86400)+"')"+
                " join quiz_user qu on (q.quiz_server_id = qu.quiz_server_id)" +
                " JOIN topic t ON ( t.topic_server_id = q.topic_id  AND t.visible ='1')"+
                " WHERE q.course_id = "+sqlLiteral(course)+" and qu.user_id = '"+ApplicationUtil.userId+"'  ORDER BY am.modifiedtime DESC";
        System.out.println("Recent quiz progress marks query----->"+TAG_WHERE);
        replaceList = applicationUtil
                .selectListFromQuery(TAG_WHERE, context);
        return replaceList;
    }
    /**
     * Counts today's marks for the current user whose cmid matches a quiz and whose topic is
     * visible, using the same midnight window as the queries above. The count is also stored in
     * shared preferences with commit(), which writes before returning; no row leaves the count at
     * 0.
     */
    public int getRecentUserQuizMarksCount() throws Exception {
        int quizCount=0;
        long gradding_time=ApplicationUtil.getUpdatedTimestampFromDate(ApplicationUtil.getDateTime(ApplicationUtil.getCurrentUnixTime())+" 00:00");
        String TAG_WHERE = "SELECT count(*) FROM assignment_marks  a"+
                " JOIN topic t ON ( t.topic_server_id = a.topic_id  AND t.visible ='1')"
                + " JOIN quiz q ON (a.cmid = q.cmid)"+
                " WHERE a.grading_time >= '"+gradding_time+"' AND a.grading_time <= '"+(gradding_time+86400)+"' AND  user_id ='"+ApplicationUtil.userId+"'"
                + " ORDER BY a.modifiedtime DESC LIMIT 8";
        System.out.println("Recent quiz progress marks query----->"+TAG_WHERE);
        ArrayList<ArrayList<String>> quizCountList = applicationUtil
                .selectListFromQuery(TAG_WHERE, context);
        if (quizCountList != null && quizCountList.size() > 0) {
            quizCount=Integer.parseInt(quizCountList.get(0).get(0));
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("dashboard_recentQuizMarks_count", quizCount);
        edit.commit();
        return quizCount;
    }

    /**
     * Queries the shared read database directly instead of going through applicationUtil, so
     * DBAdapter.readDatabase must already be open. DISTINCT removes rows with the same fifteen
     * values. Column names map to differently named setters: photo_url to setImageArr,
     * user_detatil to setUserDetail, course_server_id to setCourseId and organizer_name to
     * setOrganisation.
     */
    public ArrayList<ParticipantListDTO> getSpeakerData(final int speakerId) {

        String getSpeakerData = "select distinct first_name, last_name, photo_url, email, phone1, phone2,facebook_url,twitter_url,linkedin_url,user_detatil,course_server_id,role , organizer_name, designation , country"
                + " from participant where participant_server_id='" + speakerId + "'";

        Cursor getSpeakerDataCursor = DBAdapter.readDatabase.rawQuery(
                getSpeakerData, null);

        ArrayList<ParticipantListDTO> speakerDataList = new ArrayList<>();
        if (getSpeakerDataCursor != null) {
            if (getSpeakerDataCursor.moveToFirst()) {
                do {
                    ParticipantListDTO participationListDTO = new ParticipantListDTO();
                    participationListDTO.setFirstName(getSpeakerDataCursor.getString(0));
                    participationListDTO.setLastName(getSpeakerDataCursor.getString(1));
                    participationListDTO.setImageArr(getSpeakerDataCursor.getString(2));
                    participationListDTO.setEmail(getSpeakerDataCursor.getString(3));
                    participationListDTO.setPhone1(getSpeakerDataCursor.getString(4));
                    participationListDTO.setPhone2(getSpeakerDataCursor.getString(5));
                    participationListDTO.setFacebookUrl(getSpeakerDataCursor.getString(6));
                    participationListDTO.setTwitterUrl(getSpeakerDataCursor.getString(7));
                    participationListDTO.setLinkedinUrl(getSpeakerDataCursor.getString(8));
                    participationListDTO.setUserDetail(getSpeakerDataCursor.getString(9));
                    participationListDTO.setCourseId(getSpeakerDataCursor.getString(10));
                    participationListDTO.setRole(getSpeakerDataCursor.getString(11));
                    participationListDTO.setOrganisation(getSpeakerDataCursor.getString(12));
                    participationListDTO.setDesignation(getSpeakerDataCursor.getString(13));
                    participationListDTO.setCountry(getSpeakerDataCursor.getString(14));
                    speakerDataList.add(participationListDTO);
                } while (getSpeakerDataCursor.moveToNext());
            }
        }
        return speakerDataList;
    }

    /**
     * Fetch sponsor logo by sponsor server id
     *
     * @return image url
     */
    public String getSponserImage(String serverId) {
        String imageURL = "";
        String[] columnName = new String[]{"logo"};
        ArrayList<ArrayList<String>> sponserList = applicationUtil
                .uploadListFromDB("sponsor", columnName,
                        "server_id=" + sqlLiteral(serverId), context);
        if (sponserList != null && sponserList.size() > 0) {
            for (int index = 0; index < sponserList.size(); index++) {

                ArrayList<String> sponserListObj = sponserList.get(index);
                imageURL = sponserListObj.get(0);
            }
        }

        return imageURL;
    }


    //fetch failed sync list
    public ArrayList<ArrayList<String>> getSyncFailedList() {
    ArrayList<ArrayList<String>> syncLogList = applicationUtil
            .uploadListFromDB("sync_log", new String[]{"service_name"}, "sync_status = 0 and sync_failure_due_to_token=1 and success_status = 0 and user_id='"+ApplicationUtil.userId+"'", context);
        if (syncLogList == null || syncLogList.isEmpty()) {
            syncLogList = new ArrayList<ArrayList<String>>();
        }
        return syncLogList;
    }

    /**
     * Reads only the first company row, with no user filter, and returns [primary_color,
     * secondary_color] by column name. It returns null rather than an empty list when the table is
     * empty.
     */
    public List<String> getThemeColorFromDB() {
        String companyDetailQuery="select primary_color,secondary_color from company";
        List<HashMap<String, String>> countryList = applicationUtil.fetchListFromQuery(companyDetailQuery,context);
        ArrayList<String> colorList = null;
        if (countryList != null && !countryList.isEmpty()) {
            colorList = new ArrayList<>();
            HashMap<String, String> tempMap = countryList.get(0);
            colorList.add(tempMap.get("primary_color"));
            colorList.add(tempMap.get("secondary_color"));
        }
        return colorList;
    }

    /**
     * Finds activities in the current user's visible courses (visible_status above 0) that are not
     * submitted and whose available_till falls after now and before now+1296000. With now 1000000
     * that means between 1000000 and 2296000, both ends excluded. The course's update_time must be
     * non-zero and earlier than now.
     */
    public ArrayList<ArrayList<String>> getUserAlerts() throws Exception {
        long currentUnixTime=ApplicationUtil.getCurrentUnixTime();
        long alertWindowEnd=currentUnixTime+1296000;

        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM-dd-yyyy");
        Date date = new Date();
        String currentDateMorning = dateFormat.format(date);
        // morningTime, the start of today, is only printed below; it does not limit the query.
        long morningTime=ApplicationUtil.getTimesFromDate(currentDateMorning+" 00:00:00");
        String selectQuery = "SELECT distinct a.*, t.course_server_id, c.update_time FROM activities a"
                + " join topic t on t.topic_server_id=a.topic_server_id"+
                " join course c on c.course_server_id=t.course_server_id"+
                " JOIN course_user cu ON(cu.visible_status > 0" +
                " AND cu.course_server_id = c.course_server_id" +
                " AND cu.user_id = '" + ApplicationUtil.userId + "')" + " where" +
                " (c.update_time <'" + currentUnixTime  + "'" + " AND c.update_time != '0' " +" AND a.available_till<'" + alertWindowEnd  + "'" +
                " AND a.available_till > '" + currentUnixTime + "' AND is_submit='0'"+")";
        System.out.println("query for files---> " + selectQuery);

        ArrayList<ArrayList<String>> fileList = applicationUtil
                .selectListFromQuery(selectQuery, context);
        System.out.println(" available_till < "+alertWindowEnd+" and available_till > " +morningTime );

        return fileList;
    }

    /**
     * Method to get assignments marks
     *
     * @param course
     * @return
     * @throws Exception
     */
    public ArrayList<ArrayList<String>> getUserAssignmentMarks(String course) throws Exception {
        ArrayList<ArrayList<String>> replaceList = null;

        String TAG_WHERE = "SELECT  a.server_id,a.cmid,a.name ,am.user_marks, am.hightest_marks, am.avg_marks,t.topic_name,a.id from activities a" +
                " left  join assignment_marks am on(a.server_id =am.activity_server_id and a.mod_name = am.type)"+
                " join activities_users au on (a.server_id = au.server_id and a.mod_name = au.mod_name)" +
                " JOIN topic t ON ( t.topic_server_id = a.topic_server_id  AND t.visible ='1')"+
                " WHERE a.course = "+sqlLiteral(course)+" and au.user_id = '"+ApplicationUtil.userId+"' ORDER BY am.modifiedtime DESC";


        System.out.println("assignment marks query is---> " + TAG_WHERE);
        replaceList = applicationUtil
                .selectListFromQuery(TAG_WHERE, context);

        return replaceList;

    }

    /**
     * Counts complete ("100%"), not started ("0%") and in-progress courses for one user in a
     * single query, and sums the in-progress values. total_course comes from the outer count over
     * the course table. Each percentage is set to 0 when its numerator is 0, so totalCourse is
     * only used as a divisor with a non-zero numerator.
     */
    public UserStatistics getUserCourseProgress(String userId) {
        UserStatistics getUserProgress = new UserStatistics();
        int totalCourse = 0;
        double completeCourse = 0;
        double notStartCourse = 0;
        double inprogressCourse = 0;
        double inprogressCourseValue = 0;
        double completeCoursePerc = 0;
        double notStartCoursePerc = 0;
        double inprogressCoursePerc = 0;
        double inprogressCoursePercFrom = 0;

        String userIdLiteral = sqlLiteral(userId);
        String selectQuery = "select count(course_id) total_course, " +
                "(select count(course_id) from course c where " +
                "c.user_id = " + userIdLiteral + " and " +
                "c.progress =='100%' ) course_complete, " +
                "(select count(course_id) from course c where " +
                "c.user_id = " + userIdLiteral + " and " +
                "c.progress =='0%' ) course_notstarted, " +
                "(select count(course_id) from course c where " +
                "c.user_id =" + userIdLiteral + " and " +
                "c.progress !='0%' and c.progress!='100%' ) course_inprogress," +
                "(select sum(REPLACE(c.progress, '%,',''))" +
                " from course c where c.user_id = " + userIdLiteral + " and " +
                "c.progress != '100%' and c.progress != '0%') course_inprogress_value" +
                " from course";

        List<HashMap<String, String>> getUserCourseProgress = applicationUtil.fetchListFromQuery(selectQuery, context);
        if (getUserCourseProgress != null && getUserCourseProgress.size() > 0) {
            HashMap<String, String> mapValues = getUserCourseProgress.get(0);

            if (mapValues.get("total_course") != null) {
                totalCourse = Integer.parseInt(mapValues.get("total_course"));
            }
            if (mapValues.get("course_complete") != null) {
                completeCourse = Double.parseDouble(mapValues.get("course_complete"));
            }
            if (mapValues.get("course_notstarted") != null) {
                notStartCourse = Double.parseDouble(mapValues.get("course_notstarted"));
            }

            if (mapValues.get("course_inprogress") != null) {
                inprogressCourse = Double.parseDouble(mapValues.get("course_inprogress"));
                // The in-progress count serves as the fallback numerator; the summed progress
                // values below replace it whenever the sum is not null.
                inprogressCoursePercFrom = inprogressCourse;
                getUserProgress.inProgressCourses = inprogressCourse;
            }

            if (mapValues.get("course_inprogress_value") != null) {
                inprogressCourseValue = Double.parseDouble(mapValues.get("course_inprogress_value"));
                inprogressCoursePercFrom = inprogressCourseValue;
            }

            getUserProgress.totalCourses = totalCourse;
            getUserProgress.completedCourses = completeCourse;
            getUserProgress.notStartedCourses = notStartCourse;

            //finding out the value for calculating percentage
            if (completeCourse == 0) {
                getUserProgress.completedPercentage = 0;
            } else {
                // Example: total 4 and 1 complete give 100 * 1 / 4 = 25.0.
                completeCoursePerc = 100 * completeCourse / totalCourse;
                getUserProgress.completedPercentage = completeCoursePerc;
            }

            if (inprogressCoursePercFrom == 0) {
                getUserProgress.inProgressPercentage = 0;
            } else {
                // There is no factor of 100 here, because the summed values are already
                // percentages: in-progress values summing to 120 over a total of 4 give 30.0. When
                // only the count fallback is set, 2 courses over 4 give 0.5.
                inprogressCoursePerc = inprogressCoursePercFrom / totalCourse;
                getUserProgress.inProgressPercentage = inprogressCoursePerc;
            }

            if (notStartCourse == 0) {
                getUserProgress.notStartedPercentage = 0;
            } else {
                notStartCoursePerc = 100 * notStartCourse / totalCourse;
                getUserProgress.notStartedPercentage = notStartCoursePerc;
            }
        }
        return getUserProgress;
    }

    /**
     * Fetch a column of the current user
     *
     * @return value
     * @throws Exception
     */
    public String getUserData(String key) throws Exception {
        String result = "";
        String selectQuery = "";
        String[] columnName = new String[]{key};
        selectQuery = "user_server_id='" + ApplicationUtil.userId + "'";
        ArrayList<ArrayList<String>> userList = applicationUtil
                .uploadListFromDB("user", columnName,
                        selectQuery, context);
        if (userList != null && userList.size() > 0) {
            for (int index = 0; index < userList.size(); index++) {
                ArrayList<String> userListObj = userList.get(index);
                result = userListObj.get(0);
            }


        }
        return result;

    }

    /**
     * method to get user details
     *
     * @return userlist
     */
    public ArrayList<AttendanceRecord3> getUserDetail() {
        ArrayList<AttendanceRecord3> userAttendanceList = new ArrayList<>();
        System.out.println("fetch participant user info in home screen");
        ArrayList<ArrayList<String>> userList = applicationUtil
                .uploadUserInfoFromDB("user", null, null, context);
        if (userList != null && userList.size() > 0) {
            for (int index = 0; index < userList.size(); index++) {

                ArrayList<String> userListContent = userList.get(index);
                AttendanceRecord3 userAttendanceObj = new AttendanceRecord3();
                userAttendanceObj.attendanceStatus = 0;
                userAttendanceObj.isValidated = 0;
                userAttendanceObj.isRemote = 0;
                userAttendanceObj.studentId = userListContent.get(1);
                userAttendanceList.add(userAttendanceObj);
            }
        }
        return userAttendanceList;
    }

    /**
     * Fetch the stored user email
     *
     * @return value
     * @throws Exception
     */
    public String getUserEmail() throws Exception {
        String result = "";
        String[] columnName = new String[]{"email"};
        ArrayList<ArrayList<String>> userList = applicationUtil
                .uploadListFromDB("user", columnName,
                        null, context);
        if (userList != null && userList.size() > 0) {
            for (int index = 0; index < userList.size(); index++) {
                ArrayList<String> userListObj = userList.get(index);
                result = userListObj.get(0);
            }


        }
        return result;

    }


    /**
     * Fetch the stored user full name
     *
     * @return result
     * @throws Exception
     */
    public String getUserFullName() throws Exception {
        String result = "";
        String[] columnName = new String[]{"first_name","last_name"};
        ArrayList<ArrayList<String>> userList = applicationUtil
                .uploadListFromDB("user", columnName,
                        null, context);
        if (userList != null && userList.size() > 0) {
            for (int index = 0; index < userList.size(); index++) {
                ArrayList<String> userListObj = userList.get(index);
                result = userListObj.get(0) + " "+ userListObj.get(1);
            }

        }
        return result;

    }

    /**
     * Method to get user id from DB based on logged in user
     *
     * @return
     */
    public String getUserIdFromDB() throws Exception {
        String userId = "";
        ArrayList<ArrayList<String>> userList=null;
        if(ApplicationUtil.checkApplicationDifferenceKey(ApplicationUtil.getApplicatioContext()) == 3){
            userList = applicationUtil
                    .uploadListFromDB("user", new String[]{"user_server_id"},
                            "role='parent'", context);
        }else {
            userList = applicationUtil
                    .uploadListFromDB("user", new String[]{"user_server_id"},
                            null, context);
        }
        if (userList != null && userList.size() > 0) {
            for (int index = 0; index < userList.size(); index++) {
                ArrayList<String> userListObj = userList.get(index);
                userId = userListObj.get(0);
            }

        }
        return userId;
    }
    /**
     * Every user_server_id in the user table in query order; an empty list when there are none.
     */
    public ArrayList<String> getUserIdsFromDB() throws Exception {
        ArrayList<String> strings=new ArrayList<>();
        ArrayList<ArrayList<String>> userList
                = applicationUtil
                .uploadListFromDB("user", new String[]{"user_server_id"},
                        null, context);
        if (userList != null && userList.size() > 0) {
            for (int index = 0; index < userList.size(); index++) {
                ArrayList<String> userListObj = userList.get(index);
                strings.add(userListObj.get(0));
            }
        }
        return strings;
    }

    /**
     * Copies fixed positions of the uploadUserInfoFromDB row layout: 1 course id, 2 and 3 names, 6
     * photo, 7 email, 12 and 13 phones, 14 to 16 address, city and country, 25 and 26 home
     * coordinates. The DTO fields are overwritten row by row, so the last row wins. With no rows
     * an empty DTO comes back.
     */
    public ParticipantListDTO getUserInfo() throws Exception {
        ArrayList<ArrayList<String>> userList=null;
        ParticipantListDTO participantListDTO = new ParticipantListDTO();
        System.out.println("fetch participant user info in home screen");
        if(ApplicationUtil.checkApplicationDifferenceKey(ApplicationUtil.getApplicatioContext()) == 3){
            userList = applicationUtil
                    .uploadUserInfoFromDB("user", null,"role='parent'", context);
        }else {
            userList = applicationUtil
                    .uploadUserInfoFromDB("user", null,null, context);
        }
        if (userList != null && userList.size() > 0) {
            for (int index = 0; index < userList.size(); index++) {

                ArrayList<String> userListContent = userList.get(index);
                participantListDTO.setCourseId(userListContent.get(1));
                participantListDTO.setFirstName(userListContent.get(2));
                participantListDTO.setLastName(userListContent.get(3));
                participantListDTO.setEmail(userListContent.get(7));
                participantListDTO.setAddress(userListContent.get(14));
                participantListDTO.setCity(userListContent.get(15));
                participantListDTO.setCountry(userListContent.get(16));
                participantListDTO.setPhone1(userListContent.get(12));
                participantListDTO.setPhone2(userListContent.get(13));
                participantListDTO.setPhotoURL(userListContent.get(6));
                participantListDTO.setHomeLattitude(userListContent.get(25));
                participantListDTO.setHomeLongitude(userListContent.get(26));
            }
        }
        return participantListDTO;
    }

    public ParticipantListDTO getUserInfoParent() throws Exception {
        ParticipantListDTO participantListDTO = new ParticipantListDTO();
        System.out.println("fetch participant user info in home screen");
        ArrayList<ArrayList<String>> userList=null;
        // Both branches run the same unfiltered query, so every user row is read whatever the key.
        if(ApplicationUtil.checkApplicationDifferenceKey(ApplicationUtil.getApplicatioContext()) == 3){
            userList = applicationUtil
                    .uploadUserInfoFromDB("user", null,null, context);
        }else {
            userList = applicationUtil
                    .uploadUserInfoFromDB("user", null,null, context);
        }
        if (userList != null && userList.size() > 0) {
            String kidsDetail="";
            for (int index = 0; index < userList.size(); index++) {

                ArrayList<String> userListContent = userList.get(index);
                // Position 20 of the row holds the role. A parent row fills the DTO, and the last
                // parent row wins; every other row appends "first last" and a newline to the kids
                // text.
                if(userListContent.get(20) !=null && userListContent.get(20).equals("parent")) {
                    participantListDTO.setCourseId(userListContent.get(1));
                    participantListDTO.setFirstName(userListContent.get(2));
                    participantListDTO.setLastName(userListContent.get(3));
                    participantListDTO.setEmail(userListContent.get(7));
                    participantListDTO.setAddress(userListContent.get(14));
                    participantListDTO.setCity(userListContent.get(15));
                    participantListDTO.setCountry(userListContent.get(16));
                    participantListDTO.setPhone1(userListContent.get(12));
                    participantListDTO.setPhone2(userListContent.get(13));
                    participantListDTO.setPhotoURL(userListContent.get(6));
                    participantListDTO.setHomeLattitude(userListContent.get(25));
                    participantListDTO.setHomeLongitude(userListContent.get(26));
                }
                else {
                    // Null name parts are skipped, but the space after a first name and the
                    // newline are still added: kid rows (A, B) and (C, null) give "A B\nC \n".
                    if(userListContent.get(2)!=null){
                        kidsDetail=kidsDetail+userListContent.get(2)+" ";
                    }
                    if(userListContent.get(3)!=null){
                        kidsDetail=kidsDetail+userListContent.get(3);
                    }
                    kidsDetail=kidsDetail+"\n";

                }

            }
            // The kids text is only set when at least one user row exists; otherwise that field
            // keeps its initial value.
            participantListDTO.setKidsDetailString(kidsDetail);
        }
        return participantListDTO;
    }

    /**
     * Method to get user certificate details
     *
     * @return user statistics, or null when no user is stored
     */
    public UserStatistics getUserInformation(String userServerId) {
        UserStatistics util = new UserStatistics();


        String selectQuery = "select email, (select count(a.certificate_id) from" +
                " user_certificate a where a.user_id = " + sqlLiteral(userServerId) + " ) certificate_count, " +
                "(select SUM(a.credit_score) from " +
                "user_credit a where a.user_id = " + sqlLiteral(userServerId) + " ) credit_score, " +
                "(select count(a.uninque_id) from " +
                "award_and_achievement a where a.user_id = " + sqlLiteral(userServerId) + " ) badge_count from user";

        ArrayList<ArrayList<String>> userList = null;

        userList = applicationUtil
                .selectListFromQuery(selectQuery, this.context);

        if (userList != null && userList.size() > 0) {
            if (userList.get(0).get(0) != null) {
                util.email=userList.get(0).get(0);
            }
            if (userList.get(0).get(1) != null) {
                util.certificateCount=Integer.parseInt(userList.get(0).get(1));
            }
            if (userList.get(0).get(2) != null) {
                util.creditScore=Integer.parseInt(userList.get(0).get(2));
            }

            if (userList.get(0).get(3) != null) {
                util.badgeCount=Integer.parseInt(userList.get(0).get(3));
            }
        } else
            util = null;

        return util;
    }

    /**
     * Method to get user name from DB based on logged in user
     *
     * @return
     */
    public String getUserNameFromDB()
            throws Exception {
        String userName = "";
        String[] columnName = new String[]{"user_name"};
        ArrayList<ArrayList<String>> userList = applicationUtil
                .uploadListFromDB("user", columnName,
                        null, context);
        if (userList != null && userList.size() > 0) {
            for (int index = 0; index < userList.size(); index++) {
                ArrayList<String> userListObj = userList.get(index);
                userName = userListObj.get(0);
            }

        }
        return userName;
    }


    /**
     * Under application difference key 3 it reads the parent id unless that holds "1", in which
     * case it uses the current userId. The stored value is decrypted row by row, and the last row
     * wins. Exceptions are logged and not rethrown, so the caller always gets a string.
     */
    public String getUserPassword() {
        String password = "";
        try {
            ArrayList<ArrayList<String>> userList;
            if(ApplicationUtil.checkApplicationDifferenceKey(ApplicationUtil.getApplicatioContext()) == 3){
                String  userIdNo= !"1".equals(ApplicationUtil.userIdParent)? ApplicationUtil.userIdParent:ApplicationUtil.userId;
                userList = applicationUtil
                        .uploadListFromDB("user", new String[]{"password"},
                                "user_server_id='"+ userIdNo+"'", context);
            }else {
                userList = applicationUtil
                        .uploadListFromDB("user", new String[]{"password"},
                                "user_server_id='"+ ApplicationUtil.userId+"'", context);
            }

            if (userList != null && userList.size() > 0) {
                for (int index = 0; index < userList.size(); index++) {
                    ArrayList<String> userListObj = userList.get(index);
                    password = userListObj.get(0);
                    password = ContentCipher.decrypt(password);

                }

            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        return password;

    }


    /**
     * Method to get quiz marks
     *
     * @param course
     * @return
     * @throws Exception
     */
    public ArrayList<ArrayList<String>> getUserQuizMarks(String course) throws Exception {


        String TAG_WHERE = "SELECT  q.quiz_server_id,q.cmid,q.name ,am.user_marks, am.hightest_marks, am.avg_marks,t.topic_name,q.id" +
                " from quiz q"
                + " left  join assignment_marks am on(q.quiz_server_id =am.activity_server_id )" +
                " join quiz_user qu on (q.quiz_server_id = qu.quiz_server_id)" +
                " JOIN topic t ON ( t.topic_server_id = q.topic_id  AND t.visible ='1')"+
                " WHERE q.course_id = "+sqlLiteral(course)+" and "+
                "qu.user_id = '"+ApplicationUtil.userId+"'"+
                " and q.type='live'  ORDER BY am.modifiedtime DESC";
        System.out.println("quiz marks querty is--> " + TAG_WHERE);
        return applicationUtil
                .selectListFromQuery(TAG_WHERE, context);
    }

    /**
     * Always reports true; nothing is read from the database.
     */
    public boolean getAssignmentSyncStatus() {
        return true;
    }

    /**
     * courseId is quoted through sqlLiteral, while userId is appended without quotes, so the
     * comparison depends on the stored type. Returns the raw user_role rows.
     */
    public ArrayList<ArrayList<String>> getUserRole(String courseId) {
        String selectQuery = "SELECT user_role FROM course_user WHERE course_server_id=" + sqlLiteral(courseId) + " and user_id=" + ApplicationUtil.userId;
        return applicationUtil.selectListFromQuery(selectQuery, context);
    }

    /**
     * Method to check the current user list size from DB
     *
     * @return user list
     * @throws Exception
     */
    public ArrayList<ArrayList<String>> getUserSavedListSizeFromDB()
            throws Exception {

        ArrayList<ArrayList<String>> userList = applicationUtil
                .uploadListFromDB("user", new String[]{"user_server_id"}, null, context);
        int savedUserListSize = userList.size();
        System.out.println("update utility savedUserListSize is--->" + savedUserListSize);
        return userList;
    }

    /**
     * Fetch a user setting column for the given user id
     *
     * @return value
     * @throws Exception
     */
    public String getUserSettings(String key, String userLoginId) throws Exception {
        String result = "";
        String selectQuery = "";
        String[] columnName = new String[]{key};
        selectQuery = "user_id=" + sqlLiteral(userLoginId);
        ArrayList<ArrayList<String>> userList = applicationUtil
                .uploadListFromDB("user_setting", columnName,
                        selectQuery, context);
        if (userList != null && userList.size() > 0) {
            for (int index = 0; index < userList.size(); index++) {
                ArrayList<String> userListObj = userList.get(index);
                result = userListObj.get(0);
            }

        }
        System.out.println(key+"---getUserSettings data received---->"+ result);
        return result;
    }

    public void inserChildInfo(IdentifierPair childInfo) {
        if (null != childInfo) {
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    /**
     * Checks whether the participant is enrolled in the course
     *
     * @param userId
     * @param courseId
     * @return
     */
    public boolean isEnrolledInCourse(String userId, String courseId) {
        boolean result = false;
        ArrayList<ArrayList<String>> participantList = applicationUtil
                .uploadListFromDB("participant", new String[]{"role"},
                        "participant_server_id="
                                + sqlLiteral(userId) + " and (course_server_id = " + sqlLiteral(courseId)
                                + " OR  course_server_id  LIKE " + sqlLiteral("%," + courseId + ",%") + " "
                                + " OR course_server_id  LIKE " + sqlLiteral("%," + courseId) + " "
                                + " OR  course_server_id  LIKE " + sqlLiteral(courseId + ",%") + ") ", context);
        if (participantList != null && participantList.size() > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Method to check whether it is first time for current logged in user
     *
     * @param userLoginId
     * @return
     * @throws Exception
     */
    public boolean isFirstLogin(String userLoginId) throws Exception {

        boolean result = false;
        ArrayList<ArrayList<String>> userList = applicationUtil
                .uploadListFromDB("user_setting", new String[]{"is_first"},
                        "user_id="
                                + sqlLiteral(userLoginId), context);
        System.out.println("Is first---"+userList);
        if (userList != null && userList.size() > 0) {
            for (int index = 0; index < userList.size(); index++) {
                ArrayList<String> userListObj = userList.get(index);
                result = userListObj.get(0).trim().equalsIgnoreCase("no") ? true : false;
            }
        }
        return !result;
    }

    /**
     * Application difference key 1 loads label_student; any other key loads student_label. An
     * IOException returns null before any parsing. Otherwise the JSON is parsed with Gson,
     * published through ModuleLabelSingleton and also returned raw. Parse errors are unchecked and
     * reach the caller.
     */
    public String loadJSONFromAsset(Context mContext) {
        String json = null;
        try {
            InputStream is;
            if (ApplicationUtil.checkApplicationDifferenceKey(mContext) == 1) {
                is = mContext.getResources().openRawResource(R.raw.label_student); //Stream from resource

            }else {
                is = mContext.getResources().openRawResource(R.raw.student_label); //Stream from resource
            }
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        LabelDTO labelsObject = new Gson().fromJson(json, LabelDTO.class);
        ModuleLabelSingleton.setModuleLabel(labelsObject, mContext);
        return json;
    }

    /**
     * True as soon as any user_setting row exists, whatever its is_first value; a null or empty
     * result gives false.
     */
    public boolean noOfUserLogin() throws Exception {
        ArrayList<ArrayList<String>> userList = applicationUtil
                .uploadListFromDB("user_setting", new String[]{"is_first"}, null, context);
        System.out.println("Is first---"+userList);
        if(userList != null){
            if(userList != null && userList.size()>0){

                    return true;

            }
        }
        return false;

    }

    /**
     * Save the company details of the user, or delete them when none are given
     *
     * @param jsonString userId
     * @return void
     */
    public void saveCompanyDetailIntoDb(String jsonString, String userId) {

        try {
            if(jsonString==null || jsonString.isEmpty() ) {
                String deleteUnivDetail =  "delete"+" " +"from"+" "+"company" +" " + "where" +
                        " " +"user_id" +"="+sqlLiteral(userId);
                applicationUtil.updateQuery(deleteUnivDetail, this.context);
            }else {

                JSONArray jsonArray = new JSONArray(jsonString);

                if (jsonArray.length() == 0) {
                    String deleteUnivDetail = "delete" + " " + "from" + " " + "company" + " " + "where" +
                            " " + "user_id" + "=" + sqlLiteral(userId);
                    applicationUtil.updateQuery(deleteUnivDetail, this.context);
                }else {


                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(j);
                        ContentValues universityDTO = new ContentValues();
                        String universityURL = jsonObject.getString("company_logo_url");

                        universityDTO.put("company_id", jsonObject.getString("companyid"));
                        universityDTO.put("company_name", jsonObject.getString("company_name"));
                        universityDTO.put("company_code", jsonObject.getString("company_code"));
                        universityDTO.put("company_url", universityURL);
                        universityDTO.put("primary_color", jsonObject.getString("primarycolour"));
                        universityDTO.put("secondary_color", jsonObject.getString("secondarycolour"));
                        universityDTO.put("user_id", userId);
                        String universityEmail = "user_id=" + sqlLiteral(userId);
                        ApplicationUtil.decodeImgToFile(universityURL, ApplicationUtil.getUniversityFolderPath(), "university.png");
                        ArrayList<ArrayList<String>> userList = applicationUtil.uploadListFromDB("company", new String[]{"company_id"}, universityEmail, context);
                        if (userList != null && !userList.isEmpty()) {
                            applicationUtil.updateDataInDB("company", universityDTO, this.context, universityEmail, null);
                        } else {
                            applicationUtil.saveDataInDB("company", null, universityDTO, this.context);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Parse the menu JSON, store it and build the left menu sections from the stored menus
     *
     * @param menuJson
     * @return menu sections, or null when the menus could not be saved
     */
    public ArrayList<MenuSection> saveMenuIntoDb(String menuJson) throws Exception {

        MenuContainer menuDto = new Gson().fromJson(menuJson, MenuContainer.class);
        ArrayList<MenuSection> menuList = new ArrayList<>( Arrays.asList(menuDto.menus));
        UniversityEntity universityEntity=new UniversityEntity(this.context);
        MenuSection menuListDTO = new MenuSection();
        ArrayList<MenuOption> arrayChildMenu=new ArrayList<MenuOption>();
        ArrayList<MenuSection> dashboardMenuItem = new ArrayList<MenuSection>();
        if(universityEntity.saveMenu(menuList)) {
            String countUserQuery = "SELECT section_name,section_status, menu_name, menu_icon,menu_status, menu_id, is_section FROM menus where menu_status=1 and section_status=1 and menu_type='left' ORDER BY sequence ASC ";

            ArrayList<ArrayList<String>> menuList_left = applicationUtil
                    .selectListFromQuery(countUserQuery, this.context);
            for (int index = 0; index < menuList_left.size(); index++) {
                ArrayList<String> menuContent = menuList_left.get(index);
                if(menuContent.get(6).equals("1")) {
                    ArrayList<MenuOption> sectionItems = menuListDTO.menuItems;
                    if (sectionItems != null && !sectionItems.isEmpty()) {
                        dashboardMenuItem.add(menuListDTO);
                        arrayChildMenu=new ArrayList<>();
                    }
                    menuListDTO=new MenuSection();
                    MenuOption menuItemListDTO=new MenuOption();
                    menuItemListDTO.labelKey = menuContent.get(0);
                    menuItemListDTO.status = menuContent.get(1);
                    menuListDTO.menuSection = menuItemListDTO;
                } else {
                    MenuOption menuItemListDTO = new MenuOption();
                    menuItemListDTO.labelKey = menuContent.get(2);
                    menuItemListDTO.icon = menuContent.get(3);
                    menuItemListDTO.menuId = Integer.parseInt(menuContent.get(5));
                    menuItemListDTO.status = menuContent.get(1);
                    arrayChildMenu.add(menuItemListDTO);
                    menuListDTO.menuItems = arrayChildMenu;
                }
                if (index == menuList_left.size() - 1) {
                    dashboardMenuItem.add(menuListDTO);
                }
            }
            return dashboardMenuItem;
        }else {
            MenuSection menuListDTO_;
            for (int i = 0; i < menuList.size(); i++) {
                if(menuList.get(i).menuSection.value==1) {
                    menuListDTO_ =menuList.get(i);
                    throw new NullPointerException();
                }

            }
        }

        return null;
    }

    /**
     * Parses the label JSON into LabelDTO and passes its label array, as a new list, to
     * UniversityEntity for insert or update; parse errors propagate.
     */
    public void saveMenuLabelIntoDb(String labelJson)  throws  Exception{

        UniversityEntity universityEntity=new UniversityEntity(this.context);
        LabelDTO labelsObject = new Gson().fromJson(labelJson, LabelDTO.class);
        universityEntity.saveOrUpdateMenuLabel(new ArrayList<>(Arrays.asList(labelsObject.getLabelData())));

    }

    /**
     * Method to save user data in db
     *
     * @param userListDTO     current user values
     * @param userLoginId     - login user id in integer
     * @return number of rows affected or the inserted row id
     * @throws Exception
     */
    public long saveUserDataInDB(ContentValues userListDTO, int userLoginId)
            throws Exception {
        long updatedId = 0;
        ArrayList<ArrayList<String>> userList = applicationUtil
                .uploadListFromDB("user", null,
                        " user_server_id=" + "'" + userLoginId + "' ", context);
        if (userList != null && userList.size() > 0) {
            updatedId = applicationUtil.updateDataInDB(
                    "user", userListDTO, context,
                    " user_server_id=" + "'" + userLoginId + "' ", null);
        } else {
            updatedId = applicationUtil.saveDataInDB(
                    "user", null, userListDTO, context);

        }
        return updatedId;
    }

    /**
     * Copies ActivityDetails fields into user columns by position, not by matching names: group
     * becomes user_server_id, author the first name, avatar the last name, and so on. group must
     * parse as an int. That failure, or any other, is logged and returns -1.
     */
    public long saveUserDetail( ActivityDetails activityDetails) {
        long userLoginId = -1 ;
        try {
            ContentValues userListDTO = new ContentValues();
                userListDTO.put("user_server_id", activityDetails.group);
                userListDTO.put("first_name", activityDetails.author);
                userListDTO.put("last_name", activityDetails.avatar);
                userListDTO.put("user_name", activityDetails.identifier);
                userListDTO.put("password", activityDetails.shortName);
                userListDTO.put("email", activityDetails.courseUrl);
                userListDTO.put("phone1", activityDetails.timeLabel);
                userListDTO.put("phone2", activityDetails.status);
                userListDTO.put("city", activityDetails.grade);
                userListDTO.put("country", activityDetails.feedback);
                userListDTO.put("role", activityDetails.rating);
            userLoginId = saveUserDataInDB(userListDTO, Integer.parseInt(activityDetails.group));
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            userLoginId = -1;
        }


        return userLoginId;
    }

    /**
     * Upsert on user_setting keyed by user_id; the insert path goes through saveCourseInDB, not
     * saveDataInDB.
     */
    public void saveUserSettingDataInDB(ContentValues userListDTO,
                                        int userId) throws Exception {

        ArrayList<ArrayList<String>> userList = applicationUtil
                .uploadListFromDB("user_setting", null,
                        " user_id=" + "'" + userId + "' ",
                        context);
        if (userList != null && userList.size() > 0) {
            applicationUtil.updateDataInDB(
                    "user_setting", userListDTO, context,
                    " user_id=" + "'" + userId + "' ", null);
        } else {
            applicationUtil.saveCourseInDB(
                    "user_setting", null, userListDTO, context);

        }
    }

    /**
     * Method to save user settings data in db
     *
     * @param activityDetails current user object
     * @throws Exception
     */
    public void saveUserSettingDataIntoDb(ActivityDetails activityDetails) throws Exception {

        ContentValues currentUserListDTO = new ContentValues();
        currentUserListDTO.put("is_first", "no");
        currentUserListDTO.put("gcm_token", activityDetails.email);
        currentUserListDTO.put("available_build", activityDetails.progress);
        currentUserListDTO.put("device_safe_flag", activityDetails.location);
        currentUserListDTO.put("token", activityDetails.code);
        currentUserListDTO.put("enrolled_courses", activityDetails.startTime);
        updateUserSettingDataInDB(currentUserListDTO, activityDetails.group);
    }

    /**
     * Updates one status column of the given table
     *
     * @param taskType column name
     * @param statusValue new value
     * @param moduleName table name
     * @param selectQuery where clause
     */
    public void setSyncStatusForModule(String taskType, String statusValue, String moduleName, String selectQuery) {
        System.out.println("apk update sync status for module---> " + moduleName + " columnName---> " + taskType);
        ContentValues userListDTO = new ContentValues();
        userListDTO.put(taskType, statusValue);
        applicationUtil.updateDataInDB(moduleName, userListDTO, context, selectQuery, null);
    }

    /**
     * Returns the five listed columns of the first stored row in that order, or an empty list when
     * the table has none.
     */
    public ArrayList<String> universityUserCheck(Context mContext)throws Exception{
        String[] columns = {"university_baseurl",
                "email",
                "maincolor",
                "university_fullname",
                "is_microsoft_login_enable"};

        ArrayList<String> userDetailList = new ArrayList<>();
        ArrayList<ArrayList<String>> universityDetail = applicationUtil
                .uploadListFromDB("user_unversity_detail", columns,
                        null, mContext);
        if (universityDetail != null && universityDetail.size() > 0 ) {
            return universityDetail.get(0);
        }
        return userDetailList;
    }

    /**
     * Updates the configuration rows whose key equals the quoted key; no row is inserted when none
     * match.
     */
    public void updateConfigurationDataInDB(ContentValues cv, String key) throws Exception {

        applicationUtil.updateDataInDB("configuration", cv, context, " key=" + sqlLiteral(key) + " ", null);

    }

    /**
     * Rows stuck with status 0 after four or more failures get failed_count back to 0 in both
     * sync_table and content, so fetchFileStatus, which skips failed_count of 4 and above, counts
     * them again.
     */
    public void updateFileFailedCountDB() {
        ContentValues userListDTO = new ContentValues();
        userListDTO.put("status", "0");
        userListDTO.put("failed_count", "0");
        applicationUtil.updateDataInDB("sync_table", userListDTO, context, "status = 0 and failed_count >= 4", null);
        applicationUtil.updateDataInDB("content", userListDTO, context, "status = 0 and failed_count >= 4", null);
    }

    /**
     * Method to set the gcm token on every stored user setting row
     *
     * @param userIdEnrollmentToken
     */
    public void updateGCMTokenForOtherUser(String userIdEnrollmentToken) throws Exception {
        System.out.println("updateGCMTokenForOtherUser called--->" + userIdEnrollmentToken);
        ContentValues cv = new ContentValues();
        cv.put("gcm_token", userIdEnrollmentToken);
        int affectedRows = applicationUtil.updateDataInDB("user_setting", cv, context, null, null);
        System.out.println("updateGCMTokenForOtherUser affected rows----" + affectedRows);
    }

    /**
     * Same reset as updateFileFailedCountDB, for sync_image, bringing stuck images back into
     * fetchImageStatus.
     */
    public void updateImageFailedCountDB() {
        ContentValues userListDTO = new ContentValues();
        userListDTO.put("status", "0");
        userListDTO.put("failed_count", "0");
        applicationUtil.updateDataInDB("sync_image", userListDTO, context, "status = 0 and failed_count >= 4", null);
    }

    /**
     * method to update sync status in DB
     *
     * @param status
     */
    public void updateSYNCStatusInDB(String status) throws Exception {
        System.out.println("user sync update status in DB---> " + status + " userID--->  " + ApplicationUtil.userId);
        ContentValues userListDTO = new ContentValues();
        if (status != null && status.equals("1")) {
            userListDTO.put("last_sync_time", ApplicationUtil.getCurrentUnixTime());
        }
        userListDTO.put("sync_pending_status", status);
        if (status != null && status.equals("0")) {
            userListDTO.put("sync_pending_status", status);
            userListDTO.put("last_sync_time", "0");
            userListDTO.put("course_structure", "0");
            userListDTO.put("image_download", "0");
            userListDTO.put("file_download", "0");
        }

        applicationUtil.updateDataInDB("user_setting", userListDTO, context, "user_id=" + "'" + ApplicationUtil.userId + "'", null);
    }

    /**
     * Deletes every sync_log row, for all users, not only the failed entries listed by
     * getSyncFailedList.
     */
    public void updateSyncFailedListStatus() {
        applicationUtil.deleteAllInTable("sync_log",context);
    }

    /**
     * Method to update user data flag and images
     *
     * @param userListDTO
     */
    public void updateUserDataInDB(ContentValues userListDTO) throws Exception {
        String userIdEnrollmentToken = "";
        try{
            if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && !ApplicationUtil.userNameParent.isEmpty()
                    && !"1".equals(ApplicationUtil.userIdParent)){
                userIdEnrollmentToken = ApplicationUtil.userIdParent;
            }else {
                userIdEnrollmentToken = ApplicationUtil.userId;
            }
        }catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            userIdEnrollmentToken = ApplicationUtil.userId;
        }



        userListDTO.put("user_server_id", userIdEnrollmentToken);
        ArrayList<ArrayList<String>> userList = applicationUtil
                .uploadListFromDB("user", null,
                        " user_server_id=" + "'" + userIdEnrollmentToken + "' ", context);
        if (userList != null && userList.size() > 0) {
            applicationUtil.updateDataInDB(
                    "user", userListDTO, context,
                    " user_server_id=" + "'" + userIdEnrollmentToken + "' ", null);
        }
    }

    /**
     * Method to update user data flag for copy
     *
     * @param userListDTO
     */
    public void updateUserDbCopyFlag(ContentValues userListDTO) throws Exception {
        userListDTO.put("user_server_id", ApplicationUtil.userId);
        ArrayList<ArrayList<String>> userList = applicationUtil
                .uploadListFromDB("user", null,
                        " user_server_id=" + "'" + ApplicationUtil.userId + "' ", context);
        if (userList != null && userList.size() > 0) {
            applicationUtil.updateDataInDB(
                    "user", userListDTO, context,
                    " user_server_id=" + "'" + ApplicationUtil.userId + "' ", null);
        }
    }

    /**
     * Ignores a null, empty or "1" id. Any other id is stored in user_id and parsed with
     * Integer.parseInt, which throws NumberFormatException for non-numeric text.
     */
    public void updateUserSettingDataInDB(ContentValues userListDTO,
                                          String userId) throws Exception {
        if (userId != null && !userId.equals("") && !userId.equals("1")) {
            userListDTO.put("user_id", userId);
            saveUserSettingDataInDB(userListDTO, Integer.parseInt(userId));
        }
    }

    /**
     * method to update the user sync status in DB
     *
     * @param statusKey
     * @param statusValue
     */

    public void updateUserSyncStatus(String statusKey, String statusValue) {

        ContentValues syncStatusDTO = new ContentValues();
        syncStatusDTO.put(statusKey, statusValue);
        applicationUtil.updateDataInDB("user_setting", syncStatusDTO, context, "user_id=" + "'" + ApplicationUtil.userId + "'", null);

    }
}
