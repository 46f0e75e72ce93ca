/*
 * Converts raw server responses into the app's model objects, mostly from the JSON text a
 * SyncRecord carries in title, with the server's checksum in label. Gson maps whole objects, and
 * org.json reads fields one by one. Most parsers stamp a status string such as "success" or
 * "datablank" into a field of the result, often on the first array element, and many also attach
 * the checksum string from ApplicationUtil.getActualString and the server checksum so callers can
 * compare them. Shared state is the lazily created singleton, a static AppLogger that getInstance
 * replaces on every call, and a Log4j logger set up in the constructor. One method downloads a
 * topic bundle over HTTP in ranged chunks, checks its MD5 and reads it back as text.
 */
package app.service.parse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbevel.app.bean.AssignmentComment;
import com.talbevel.app.bean.AssignmentMarkListDTO;
import com.talbevel.app.bean.AttendanceArrayListSerialized;
import com.talbevel.app.bean.AttendanceTeacherArrayListSerialized;
import com.talbevel.app.bean.BlockActivityArrayDtoSerialized;
import com.talbevel.app.bean.BlockListArrayDTOSerialized;
import com.talbevel.app.bean.BroadcastListArraySerializedDTO;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.bean.CourseListDTOSerialized;
import com.talbevel.app.bean.CourseListDetatil;
import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionListDTO;
import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.bean.EventListArraySerializedDTO;
import com.talbevel.app.bean.TalbevelCourseLiveClassDto;
import com.talbevel.app.bean.MessageListArrayDTOSerialize;
import com.talbevel.app.bean.NoteListArraySerializedDTO;
import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.bean.TopicListDTODetail;
import com.talbevel.app.bean.TopicListDTOSerialized;
import com.talbevel.app.bean.TopicPageArrayDTOSerialized;
import com.talbevel.app.bean.UniversityArrayListDTO;
import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ActivityDetail;
import app.api.model.ActivityDetails;
import app.api.model.AdminParticipant;
import app.api.model.ApiCourseResponse;
import app.api.model.AssessmentInfo;
import app.api.model.AssignmentGradeDTO;
import app.api.model.AssignmentItem;
import app.api.model.AssignmentListResponse;
import app.api.model.ApiListResponse;
import app.api.model.AttendanceResponse;
import app.api.model.AttendanceResponse2;
import app.api.model.BadgeResponse;
import app.api.model.CommentsResponse;
import app.api.model.CategoryQuizStatus;
import app.api.model.CertificateListResponse;
import app.api.model.ModuleItem;
import app.api.model.ChatPostDTO;
import app.api.model.GraphResponse;
import app.api.model.ConferenceListResponse;
import app.api.model.ContentBundle;
import app.api.model.CourseList;
import app.api.model.CourseListResponse;
import app.api.model.CoursePage;
import app.api.model.CourseStatsPage;
import app.api.model.CreditListResponse;
import app.api.model.DataGroup;
import app.api.model.EnrolledStudentsResponse;
import app.api.model.CourseModule2;
import app.api.model.CourseModulesResponse;
import app.api.model.GroupedList;
import app.api.model.JsonResult;
import app.api.model.KeyValuePair;
import app.api.model.LabelEntry;
import app.api.model.MessageDTO;
import app.api.model.ModuleListResponse;
import app.api.model.RecordListResponse;
import app.api.model.ContentGroup;
import app.api.model.ContentItem;
import app.api.model.ParticipantList;
import app.api.model.SiteConfigResponse;
import app.api.model.QuadRecord;
import app.api.model.LabelPair;
import app.api.model.MemberList;
import app.api.model.MenuContainer;
import app.api.model.QuizDataResponse;
import app.api.model.QuizSettings2;
import app.api.model.SectionInfo;
import app.api.model.TitleHolder;
import app.api.model.SimpleValue;
import app.api.model.SubmissionInfo;
import app.api.model.SubmissionListResponse;
import app.api.model.SurveyInfo;
import app.api.model.SyncRecord;
import app.api.model.ItemPage;
import app.api.model.TopicItem;
import app.api.model.TopicItem2;
import app.api.model.TopicEntry;
import app.api.model.UpdateInfo;
import app.api.model.UserDto;
import app.log.AppLogger;
import app.log.LogConfig;
import app.webservice.LoginWebService;
import app.webservice.WebServiceClient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Apart from the two loggers, the parser keeps no per-call state. Each method reads its input,
 * builds or fills a result and returns it. Callers tell outcomes apart through status strings, not
 * through exceptions. Many methods let JSONException or Gson exceptions escape, so a malformed or
 * incomplete response reaches the caller as an exception unless the method catches it itself.
 */
public class ResponseParser {

    /**
     * Holds the singleton that getInstance creates on its first call. The field is public and
     * static, so any code can read or replace it, and no locking guards its creation.
     */
    public static ResponseParser instance;
    /**
     * Holds the AppLogger that several methods use to record caught exceptions, and that
     * downloadAndVerifyTopic uses to record values. Within this class only getInstance assigns it,
     * and each call gives it a new AppLogger. It stays null until getInstance has run, so methods
     * that call reporter.logException need an earlier getInstance call.
     */
    public static AppLogger reporter;
    /**
     * Holds the Log4j logger the constructor sets up. Every method writes its diagnostics through
     * it, including full response bodies at info level.
     */
    public Logger logger;

    // =========================================================================
    // Initialization
    // =========================================================================

    /**
     * Initializes Log4j and the logger.
     */
    public ResponseParser() {
        // The log file path is internal storage, then FOLDER_NAME, then LOG_FILE_NAME, joined with
        // the platform separator. apply() runs before the logger is fetched, so this configuration
        // is in place before the first message is written.
        LogConfig config = new LogConfig();
        config.filePath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
                + File.separator + ApplicationConstant.LOG_FILE_NAME;
        config.apply();
        // The logger is registered under ApplicationUtil's class name, not this class's name, so
        // any log filtering or level setting must target that category to affect this parser.
        logger = Logger.getLogger(ApplicationUtil.class);
    }

    /**
     * Returns the singleton instance of this parser.
     */
    public static ResponseParser getInstance() {
        // This runs on every call, not just the first, so reporter is swapped for a new AppLogger
        // each time even when the singleton already exists.
        reporter = new AppLogger();
        // The returned logger is discarded. With Log4j, the only effect is that the category for
        // the application class exists afterwards.
        Logger.getLogger(TalbevelStudentApplication.class);
        // Construction is lazy: the first call runs the constructor, and with it the logging
        // setup. Later calls return the same object.
        if (instance == null) {
            instance = new ResponseParser();
        }
        return instance;
    }

    // =========================================================================
    // Authentication & Login Parsers
    // =========================================================================

    /**
     * Parses the login web service response.
     *
     * @param resp server response string
     * @return ActivityDetails with title="success" or "fail"
     */
    public ActivityDetails parseLoginResponse(String resp) throws Exception {
        logger.warn("service response is---------> received");
        // Parsing sits outside the try, so text that is not a JSON object throws JSONException to
        // the caller. Leading and trailing whitespace is trimmed first so it cannot break parsing.
        JSONObject result = new JSONObject(resp.trim());
        ActivityDetails response = new ActivityDetails();
        try {
            if (result.has("token")) {
                response.code = result.getString("token");
            }
            if (!result.has("error")) {
                if (result.has("username")) {
                    response.identifier = result.getString("username");
                }
                // If the reply has both "uid" and "id", group ends up with the "id" value because
                // it is assigned second. For example, {"uid":"5","id":"9"} gives group "9".
                if (result.has("uid")) {
                    response.group = result.getString("uid");
                }
                if (result.has("id")) {
                    response.group = result.getString("id");
                }
                response.title = "success";
            } else {
                // On an error reply the URL of the last request is logged to help trace which call
                // failed. type receives the server's error text for display or branching by the
                // caller.
                logger.error(WebServiceClient.lastRequestUrl);
                response.title = "fail";
                response.type = result.getString("error");
            }
        } catch (Exception e) {
            // This handler runs only if reading a field above throws. It marks the result as
            // failed, then reads "error" again; if that key is also missing, that JSONException
            // leaves the method.
            logger.error(WebServiceClient.lastRequestUrl);
            reporter.logException(e);
            response.title = "fail";
            response.type = result.getString("error");
        }
        return response;
    }

    /**
     * Parses user info response.
     *
     * @param resp JSON string containing user info
     * @return ActivityDetails with parsed user information
     */
    public ActivityDetails parseUserInfo(String resp) throws Exception {
        logger.info("service response for user is---------> " + resp);
        logger.info("in side token parser");
        JSONObject userData = new JSONObject(resp).getJSONObject("data");

        ActivityDetails userInfo = new ActivityDetails();
        // userid and agree go through getInt, so each must be a number or a numeric string. Both
        // are stored as strings in the result.
        int userId = userData.getInt("userid");
        String firstName = userData.getString("firstname");
        String lastName = userData.getString("lastname");
        String pictureUrl = userData.getString("userpictureurl");
        String userName = userData.getString("username");

        logger.info("got userid ======>" + userId);
        logger.info("got userName ======>" + userName);

        userInfo.group = String.valueOf(userId);
        userInfo.author = firstName;
        userInfo.avatar = lastName;
        userInfo.identifier = userName;
        userInfo.visibility = pictureUrl;
        userInfo.courseUrl = userData.getString("email");
        userInfo.timeLabel = userData.getString("phone1");
        userInfo.status = userData.getString("phone2");
        userInfo.grade = userData.getString("city");
        userInfo.feedback = userData.getString("country");
        userInfo.count = String.valueOf(userData.getInt("agree"));
        userInfo.timeZone = userData.getString("company_details");
        // title is set to "success" only after every field has been read, so a returned object
        // always has every field above filled.
        userInfo.title = "success";
        return userInfo;
    }

    /**
     * Parses enrolled students response.
     *
     * @param record synchronization result record
     * @return Array of enrolled student details
     */
    public EnrolledStudentsResponse[] parseEnrolledStudents(SyncRecord record)
            throws Exception {
        String resp = record.title;
        try {
            logger.info("enrolled student service response is----. " + resp);
            // The checksum string is computed only to be logged; this method attaches it to
            // nothing.
            final String serverDataChecksum = ApplicationUtil
                    .getActualString(resp);
            logger.info("enrolled student submit server data checksum is-----> "
                    + serverDataChecksum);
            Gson gson = new Gson();
            EnrolledStudentsResponse[] studentsListDto = gson
                    .fromJson(resp, EnrolledStudentsResponse[].class);

            // The blank case replaces the whole server array with a placeholder whose note is "0"
            // and status is "datablank", so any other elements the server sent are dropped.
            if (studentsListDto != null
                    && studentsListDto[0].data.size() < 1) {
                studentsListDto = new EnrolledStudentsResponse[1];
                EnrolledStudentsResponse studentsListArraySerializedDTO = new EnrolledStudentsResponse();
                studentsListArraySerializedDTO.note = "0";
                studentsListArraySerializedDTO.status = "datablank";
                studentsListDto[0] = studentsListArraySerializedDTO;
            } else if (studentsListDto != null
                    && studentsListDto[0].data.size() > 0) {
                studentsListDto[0].status = "success";
            }
            return studentsListDto;

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses site user information response.
     *
     * @param record synchronization record with the user info
     * @return UserDto with user info
     */
    public UserDto parseSiteUserInfo(SyncRecord record) throws Exception {
        String resp = record.title;
        logger.info("site info service response for user is---------> " + resp);
        JSONObject json = new JSONObject(resp);
        JSONObject userData = json.getJSONObject("data");
        UserDto user = new UserDto();

        int userId = userData.getInt("userid");
        String userName = userData.getString("username");

        user.email = userData.getString("email");
        user.phone1 = userData.getString("phone1");
        user.phone2 = userData.getString("phone2");
        user.city = userData.getString("city");
        user.country = userData.getString("country");
        user.userId = userId;
        user.firstName = userData.getString("firstname");
        user.fullName = userData.getString("fullname");
        user.lastName = userData.getString("lastname");
        user.username = userData.getString("username");
        user.pictureUrl = userData.getString("userpictureurl");
        // agree is read and discarded. The getInt call still throws when the key is missing or not
        // numeric, so the response must carry it.
        userData.getInt("agree");
        // The role is fixed to "member" whatever the response says.
        user.role = "member";

        logger.info("got userid ======>" + userId);
        logger.info("got userName ======>" + userName);

        logger.info("enrolled courses for user 1---->" + userData.getString("enrol_course"));
        // enrol_course is stored as the raw string the server sent. This method does not split or
        // parse it.
        user.enrolCourse = userData.getString("enrol_course");
        return user;
    }

    /**
     * Parses token response.
     *
     * @param resp synchronization record containing token response
     * @return ActivityDetails with authentication info
     */
    public ActivityDetails parseTokenResponse(SyncRecord resp)
            throws Exception {
        logger.info("in side token parser");
        String resultToken = resp.title;
        logger.info("service response is---------> received");
        // Parsing is outside the try, so text that is not a JSON object throws straight to the
        // caller before any flag can change.
        JSONObject resultObj = new JSONObject(resultToken.trim());
        ActivityDetails token = new ActivityDetails();
        try {
            // getString throws when "token" is absent, which sends control to the catch block
            // below. username is also required on the success path.
            String newToken = resultObj.getString("token");
            logger.info("token parsed ======>");
            token.code = newToken;

            if (resultObj.has("token")) {
                token.published = true;
                token.identifier = resultObj.getString("username");
            } else {
                token.published = false;
                token.identifier = resultObj.getString("username");
            }
            token.title = "success";
        } catch (Exception e) {
            logger.info("catch exception in token--- not found");
            try {
                // The matches ignore case but must be otherwise exact. The three flags live in
                // ApplicationConstantBase as static state read elsewhere, and this method only
                // ever sets them to true. Any other error text leaves all three flags unchanged.
                if (resultObj.getString("error").equalsIgnoreCase("Invalid login, please try again")) {
                    logger.info("password changed flag on reset to login");
                    ApplicationConstantBase.IS_PASSWORD_CHANGED = true;
                } else if (resultObj.getString("error").equalsIgnoreCase("User does not exist")) {
                    ApplicationConstantBase.IS_USER_DELETED = true;
                } else if (resultObj.getString("error").equalsIgnoreCase("Account Suspended")) {
                    ApplicationConstantBase.IS_USER_SUSPENDED = true;
                } else {
                    logger.info("passsword changed flag is not on continue service");
                }
                // Every reply that has an "error" key ends with title "fail", whether or not one
                // of the three known texts matched.
                token.title = "fail";
            } catch (Exception e2) {
                // The rethrown exception is e, the original failure to read the token, not e2, so
                // callers see why the token could not be read.
                throw e;
            }
        }

        return token;
    }

    /**
     * Parses change password response.
     *
     * @param resp server response record
     * @return status message
     */
    public String parseChangePasswordResult(SyncRecord resp) throws Exception {
        String resultToken = resp.title;
        logger.info("change password  service response for ---------> " + resultToken);
        JSONObject object = new JSONObject(resultToken);
        object.getJSONObject("data");
        String passwordChanged = object.getString("status");
        object.getString("message");
        logger.info("change password status is-------------> " + passwordChanged);
        return passwordChanged;
    }

    /**
     * Parses change password response delivered as an array.
     *
     * @param resp server response record
     * @return last status in the array, "0" if none
     */
    public String parseChangePasswordStatus(SyncRecord resp) throws Exception {
        String resultToken = resp.title;
        logger.info("change password  service response for ---------> " + resultToken);
        JSONArray resultObjArray = new JSONArray(resultToken);
        logger.info("change password  size " + resultObjArray.length());
        String status = "0";
        for (int i = 0; i < resultObjArray.length(); i++) {
            status = resultObjArray.getJSONObject(i).getString("status");
            // The message is read only so that a missing "message" key throws JSONException. Its
            // value is not used.
            resultObjArray.getJSONObject(i).getString("message");
            logger.info("change password status is-------------> " + status);
        }
        return status;
    }

    /**
     * Parses the central server data send response.
     *
     * @param record synchronization record
     * @return ActivityDetails with status and licence status
     */
    public ActivityDetails parseCentralServerStatus(SyncRecord record) throws Exception {
        String resp = record.title;
        logger.info("central server data send response is ---------> " + resp);
        ActivityDetails token = new ActivityDetails();
        JSONObject resultObj = new JSONObject(resp);
        token.title = resultObj.getString("status");
        // CentralServerInfoSync reads the licence state from website.
        token.website = resultObj.getString("licencestatus");
        return token;
    }

    // =========================================================================
    // User Profile Parsers
    // =========================================================================

    /**
     * Parses the edit user profile response delivered as an array.
     *
     * @param resultToken server response string
     * @return ActivityDetails with update result
     */
    public ActivityDetails parseProfileEditResult(String resultToken) throws Exception {
        logger.info("apk Edit user profile service response for ---------> " + resultToken);
        ActivityDetails token = new ActivityDetails();
        JSONArray resultObjArray = new JSONArray(resultToken);
        logger.info("edit user reposnse data size " + resultObjArray.length());
        for (int i = 0; i < resultObjArray.length(); i++) {
            String result = resultObjArray.getJSONObject(i).getString("status");
            String message = resultObjArray.getJSONObject(i).getString("message");
            token.title = result;
            token.type = message;
            logger.info("edit user reposnse is in loop--------> " + token.type);
        }
        return token;
    }

    /**
     * Parses profile update response.
     *
     * @param resp server response record
     * @return ActivityDetails with update result
     */
    public ActivityDetails parseProfileUpdate(SyncRecord resp)
            throws Exception {
        String resultToken = resp.title;
        logger.info("apk Edit user profile service response for ---------> " + resultToken);
        ActivityDetails token = new ActivityDetails();
        JSONObject object = new JSONObject(resultToken);
        try {
            // The order of reads matters for partial results. If "data" is missing, nothing is
            // set. If "data" is an empty array, title and type are already set when
            // getJSONObject(0) throws, so only attemptsCount keeps its default.
            JSONArray resultObjArray = object.getJSONArray("data");
            token.title = object.getString("status");
            token.type = object.getString("message");
            // The key spelling "profielupdateapproval" must match the server exactly. Only the
            // first element of the data array is read.
            token.attemptsCount = resultObjArray.getJSONObject(0).getInt("profielupdateapproval");
            logger.info("edit user reposnse is in loop--------> " + token.type);
        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }
        return token;
    }

    /**
     * Parses open attendance response.
     *
     * @param record synchronization record containing attendance data
     * @return Array of attendance records
     */
    public AttendanceResponse2[] parseOpenAttendance(SyncRecord record)
            throws Exception {
        try {
            String resp = record.title;
            logger.info("open attendance detail service response is----. " + resp);
            // The checksum string is only logged here and is not stored in the result.
            final String serverDataChecksum = ApplicationUtil.getActualString(resp);
            logger.info("open attendance detail  list values submit server data checksum is-----> " + serverDataChecksum);
            Gson gson = new Gson();
            AttendanceResponse2[] studentsListDto = gson.fromJson(resp, AttendanceResponse2[].class);
            if (studentsListDto != null
                    && studentsListDto.length < 1) {
                studentsListDto = new AttendanceResponse2[1];
                AttendanceResponse2 studentsListArraySerializedDTO = new AttendanceResponse2();
                studentsListArraySerializedDTO.totalrecords = "0";
                studentsListArraySerializedDTO.status = "datablank";
                studentsListDto[0] = studentsListArraySerializedDTO;
            } else if (studentsListDto != null
                    && studentsListDto.length > 0) {
                studentsListDto[0].status = "success";
            }
            return studentsListDto;

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses student data response.
     *
     * @param record synchronization record containing student data
     * @return QuizSettings2 with student information
     */
    public QuizSettings2 parseStudentData(SyncRecord record)
            throws Exception {
        String resp = record.title;
        JSONObject json = new JSONObject(resp);
        JSONObject jsonObj = json.getJSONObject("data");
        Gson dto = new Gson();
        String cnvtObj = jsonObj.toString();
        QuizSettings2 contactsDTO = null;
        // Gson maps only the data object, so fields outside "data" never reach QuizSettings2.
        contactsDTO = dto.fromJson(cnvtObj, QuizSettings2.class);
        // getInt needs "status" to be present and numeric. Only the value 1 counts as success: for
        // example, status 1 gives notes "success", while status 0 or 2 gives "datablank".
        if (json.getInt("status") == 1) {
            contactsDTO.notes = "success";
        } else {
            contactsDTO.notes = "datablank";
        }
        return contactsDTO;
    }

    /**
     * Parses teacher attendance response.
     *
     * @param record synchronization record containing teacher attendance
     * @return Array of teacher attendance records
     */
    public AttendanceTeacherArrayListSerialized[] parseTeacherAttendance(
            SyncRecord record) throws Exception {
        try {
            String resp = record.title;
            logger.info("attendance detail service response is----. " + resp);
            final String serverDataChecksum = ApplicationUtil
                    .getActualString(resp);
            logger.info("attendance detail  list values submit server data checksum is-----> "
                    + serverDataChecksum);
            Gson gson = new Gson();
            AttendanceTeacherArrayListSerialized[] studentsListDto = gson
                    .fromJson(resp,
                            AttendanceTeacherArrayListSerialized[].class);

            if (studentsListDto != null
                    && studentsListDto.length < 1) {
                studentsListDto = new AttendanceTeacherArrayListSerialized[1];
                AttendanceTeacherArrayListSerialized studentsListArraySerializedDTO = new AttendanceTeacherArrayListSerialized();
                studentsListArraySerializedDTO.totalRecords = "0";
                studentsListArraySerializedDTO.status = "datablank";
                studentsListDto[0] = studentsListArraySerializedDTO;
            } else if (studentsListDto != null
                    && studentsListDto.length > 0) {
                studentsListDto[0].status = "success";
            }
            return studentsListDto;

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses student attendance list response.
     *
     * @param record synchronization record containing attendance
     * @return Array of attendance records
     */
    public AttendanceArrayListSerialized[] parseAttendanceList(SyncRecord record) throws Exception {
        try {
            String resp = record.title;
            logger.info("attendance detail service response is----. " + resp);
            final String serverDataChecksum = ApplicationUtil.getActualString(resp);
            logger.info("block detail list values submit server data checksum is-----> " + serverDataChecksum);
            AttendanceArrayListSerialized[] attendanceList = new Gson()
                    .fromJson(resp, AttendanceArrayListSerialized[].class);
            if (attendanceList != null && attendanceList.length < 1) {
                AttendanceArrayListSerialized[] blankList = new AttendanceArrayListSerialized[1];
                AttendanceArrayListSerialized blank = new AttendanceArrayListSerialized();
                blank.setTotalcount("0");
                blank.setStatus("datablank");
                blankList[0] = blank;
                return blankList;
            }
            if (attendanceList != null && attendanceList.length > 0) {
                attendanceList[0].setStatus("success");
            }
            return attendanceList;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses university details response.
     *
     * @param universityDetails university details from the server
     * @return UniversityDetailMainDTO
     */
    public UniversityDetailMainDTO parseLabelMenu(Object universityDetails, Context context) throws Exception {

        String resp = universityDetails.toString();
        logger.info("label menu list  response for  is ---------> " + resp);
        Gson gson = new Gson();
        UniversityDetailMainDTO universityDetailDto = gson.fromJson(resp, UniversityDetailMainDTO.class);
        universityDetailDto.setStatus("success");
        SharedPreferences.Editor editor = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Context.MODE_PRIVATE).edit();
        editor.commit();

        return universityDetailDto;
    }

    /**
     * Parses the menu file of the site (a SyncRecord whose title holds the JSON) into the menus of
     * the given university details.
     *
     * @param universityDetails university details the menus belong to
     * @param menuResponse      SyncRecord of the menu file download
     * @return universityDetails with its menus set
     */
    public UniversityDetailMainDTO parseMenuFromJSONString(UniversityDetailMainDTO universityDetails, Object menuResponse, Context context) {
        String resp = ((SyncRecord) menuResponse).title;
        logger.info("menu list  response for  is ---------> " + resp);
        universityDetails.getUserDTO().menus = new Gson().fromJson(resp, MenuContainer.class);
        return universityDetails;
    }

    /**
     * Parses university list response.
     *
     * @param record synchronization record
     * @return UniversityArrayListDTO with status and received count
     */
    public UniversityArrayListDTO parseUniversityList(SyncRecord record) throws Exception {
        try {
            String resp = record.title;
            logger.info("community detail service response is----. " + resp);
            UniversityArrayListDTO universityList = new Gson().fromJson(resp, UniversityArrayListDTO.class);
            // For an empty list, a fresh DTO is returned with status "datablank", and
            // client_recieved set to the list size, which is 0 in this branch.
            if (universityList != null && universityList.getListDto().size() < 1) {
                new UniversityArrayListDTO();
                UniversityArrayListDTO blankList = new UniversityArrayListDTO();
                blankList.setStatus("datablank");
                blankList.setClient_recieved(universityList.getListDto().size());
                return blankList;
            }
            // For a non-empty list, the parsed object itself is returned with status "success" and
            // client_recieved equal to its entry count. For example, three universities give 3.
            if (universityList != null && universityList.getListDto().size() > 0) {
                universityList.setStatus("success");
                universityList.setClient_recieved(universityList.getListDto().size());
            }
            return universityList;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses prelogin detail response.
     *
     * @param record synchronization record
     * @return SiteConfigResponse
     */
    public SiteConfigResponse parsePreLogin(SyncRecord record) throws Exception {
        try {
            String resp = record.title;
            logger.info("prelogin detail service response is----. " + resp);
            return new Gson().fromJson(resp, SiteConfigResponse.class);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses FAQ URL response.
     *
     * @param resp server response record
     * @return SimpleValue containing FAQ URL
     */
    public SimpleValue parseFaqUrl(SyncRecord resp)
            throws Exception {
        SimpleValue simpleValue = new SimpleValue();
        String resultToken = resp.title;
        // This output goes to standard out rather than to the Log4j logger, so it does not appear
        // in the log file.
        System.out.println("FAQ details  service response is---------> "
                + resultToken);
        ApplicationUtil.getActualString(resultToken);
        JSONObject object = new JSONObject(resultToken);
        if (object.has("url")) {
            object.getString("country");
            String url = object.getString("url");
            simpleValue.value = url;
        } else {
            return simpleValue;
        }
        return simpleValue;
    }

    /**
     * Parses compliance response.
     *
     * @param record synchronization record
     * @return GraphResponse
     */
    public GraphResponse parseCompliance(SyncRecord record) throws Exception {
        try {
            String resp = record.title;
            GraphResponse compliance = new Gson().fromJson(resp, GraphResponse.class);
            logger.info("topic user details inside if ");
            return compliance;
        } catch (Exception e) {
            logger.info("parse complaince error " + e);
            throw e;
        }
    }

    // =========================================================================
    // Course Management Parsers
    // =========================================================================

    /**
     * Parses course details response from web service.
     *
     * @param record synchronization record containing course data
     * @return CourseListDTOSerialized with parsed course details
     */
    public CourseListDTOSerialized parseCourseDetail(SyncRecord record) throws Exception {
        try {
            String resp = record.title;
            String serverChecksum = record.label;
            System.out.println("course list values get course user course detail list for course  service response is---------> "
                    + resp);
            // The local checksum string is computed from the raw response text before any mapping,
            // so it reflects exactly the bytes received.
            final String serverDataChecksum = ApplicationUtil.getActualString(resp);

            CourseListDetatil detail = new Gson().fromJson(resp, CourseListDetatil.class);

            if (detail.getData() != null) {
                detail.getData().get(0).setServerDataLocalChecksum(serverDataChecksum);
                detail.getData().get(0).setServerChecksum(serverChecksum);
                detail.getData().get(0).setStatus("success");
            }
            System.out.println("course list values new serverDatachecksum is------> "
                    + serverDataChecksum);
            return detail.getData().get(0);
        } catch (Exception e2) {
            throw e2;
        }
    }

    /**
     * Parses course completion response.
     *
     * @param record synchronization record with completion data
     * @return CourseListResponse with completion details
     */
    public CourseListResponse parseCourseCompletion(SyncRecord record,
                                               Context context) throws Exception {
        String jsonData = record.title;
        String serverChecksum = record.label;
        logger.info("course completion details  service response is---------> "
                + jsonData);
        CourseListResponse downtimeDto = new CourseListResponse();
        logger.info("my course completion details  service response is---------> "
                + serverChecksum);

        final String serverDataChecksum = ApplicationUtil
                .getActualString(jsonData);
        JSONArray completionArrayObject = new JSONArray(jsonData);
        // Only the outer array is checked for emptiness. An outer element with an empty "data"
        // array still returns "success", with an empty course list.
        if (completionArrayObject.length() < 1) {
            logger.warn("course completion array length is less than1");
            downtimeDto.status = "datablank";
            return downtimeDto;
        } else {
            JSONArray completionArray = completionArrayObject
                    .getJSONObject(0).getJSONArray("data");
            ArrayList<CourseListDTO> completionList = new ArrayList<CourseListDTO>();
            for (int i = 0; i < completionArray.length(); i++) {
                CourseListDTO completionDto = new CourseListDTO();
                JSONObject courseCompletionObject = completionArray
                        .getJSONObject(i);
                completionDto.setCourseId(courseCompletionObject.getString("id"));
                completionDto.setUserid(courseCompletionObject.getString("userid"));
                completionDto.setCompletion(courseCompletionObject.getString("completion"));
                completionDto.setUserCourseEnrolStartDate(courseCompletionObject.getString("userCourseEnrolStartDate"));
                completionDto.setUserCourseEnrolEndDate(courseCompletionObject.getString("userCourseEnrolEndDate"));
                completionDto.setCourseTeacherId(courseCompletionObject.getString("teacherid"));
                completionDto.setTeacher(courseCompletionObject.getString("teacher"));
                // When BUILD_CONFIG is 1, each row must also carry the category, course type, fee,
                // enrolment, organisation and paid fields, because getInt and getString throw for
                // any that are missing. imageurl is the one optional key here, and "no" stands in
                // when it is absent.
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    completionDto.setCourseCategoryId(courseCompletionObject.getInt("category"));
                    completionDto.setMainCourseTypeCategoryId(courseCompletionObject.getString("coursemaincategory"));
                    completionDto.setCourseType(courseCompletionObject.getString("coursetype"));
                    completionDto.setCourseMainType(courseCompletionObject.getString("course_main_type"));
                    completionDto.setFeetype(courseCompletionObject.getString("feetype"));
                    completionDto.setIs_enrolled(courseCompletionObject.getString("is_enrolled"));
                    // The organisation id arrives as text. The literal string "null" maps to 0,
                    // and anything else must parse as an int. For example, "42" gives 42, while
                    // "abc" throws NumberFormatException out of the method.
                    completionDto.setOrganization_id(courseCompletionObject.getString("organization_id").equalsIgnoreCase("null") ? 0 : Integer.parseInt(courseCompletionObject.getString("organization_id")));
                    completionDto.setOrganization_name(courseCompletionObject.getString("organization_name"));
                    completionDto.setCategory_name(courseCompletionObject.getString("category_name"));
                    completionDto.setIsPaid(courseCompletionObject.getString("is_paid"));
                    completionDto.setUserid(courseCompletionObject.getString("userid"));
                    if (courseCompletionObject.has("imageurl")) {
                        completionDto.setOrganization_logo_url(courseCompletionObject.getString("imageurl"));
                    } else {
                        completionDto.setOrganization_logo_url("no");
                    }
                }
                // The enrolment type has three sources. When BUILD_CONFIG is 1 and
                // checkApplicationPackage returns false, "representativeStatus" is required and
                // "is_paid" decides: "yes" gives paid, "no" gives free, a missing key gives paid,
                // and any other value leaves the type unset. In every other case, "feetype" is
                // used, with "paid" when it is absent.
                if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {
                    completionDto.setRepresentativeStatus(courseCompletionObject.getInt("representativeStatus"));
                    if (courseCompletionObject.has("is_paid")) {
                        if (courseCompletionObject.getString("is_paid") != null && courseCompletionObject.getString("is_paid").equalsIgnoreCase("yes")) {
                            completionDto.setEnrollmentType("paid");
                        } else if (courseCompletionObject.getString("is_paid") != null && courseCompletionObject.getString("is_paid").equalsIgnoreCase("no")) {
                            completionDto.setEnrollmentType("free");
                        }
                    } else {
                        completionDto.setEnrollmentType("paid");
                    }
                } else {
                    completionDto.setEnrollmentType(courseCompletionObject.has("feetype") ? courseCompletionObject.getString("feetype") : "paid");
                }
                // webaccess is optional and defaults to "N" when absent.
                completionDto.setWebAccess(courseCompletionObject
                        .has("webaccess") ? courseCompletionObject
                        .getString("webaccess") : "N");
                completionList.add(completionDto);
            }
            downtimeDto.courses = completionList;
            downtimeDto.status = "success";
            downtimeDto.message = serverDataChecksum;
            downtimeDto.token = serverChecksum;
            return downtimeDto;
        }

    }

    /**
     * Downloads a topic bundle in 32 KB ranges, verifies its MD5 checksum
     * and returns the file content.
     *
     * @param urlToConnect URL to download content bundle
     * @param context      application context
     * @param fileSize     size of the file in bytes
     * @param checksum     expected MD5 checksum for verification
     * @param courseId     id used in the local file name
     * @return file content, or an empty string if the checksum does not match
     */
    public final String downloadAndVerifyTopic(final String urlToConnect,
                                               Context context, final int fileSize, final String checksum,
                                               String courseId) throws Exception {
        String fileName = "topic" + courseId + ".json";
        String data = "";
        try {
            logger.info("topic list detail preexecute called----> ");
            int downloaded = 0;
            HttpURLConnection con = null;
            URL url = new URL(urlToConnect);
            // Each pass opens a fresh connection to the same URL and appends whatever the response
            // body holds. The loop ends only when the running byte count equals fileSize exactly,
            // so the size the server reports must match what it actually sends.
            do {
                con = (HttpURLConnection) url.openConnection();
                File videFile = new File(context.getFilesDir()
                        + File.separator + fileName);
                boolean fileExist = videFile.exists();
                int byteToDownload = 1024 * 32;
                // The Range header depends on whether the file already exists. If it exists, the
                // request is bytes=downloaded-(downloaded+32768). If not, it is
                // bytes=downloaded-32768. The range end is inclusive, so a pass can return 32769
                // bytes. For example, with fileSize 70000 and no file: pass 1 asks 0-32768 and
                // ends at 32769, pass 2 asks 32769-65537 and ends at 65538, and pass 3 asks
                // 65538-98306 and receives the last 4462 bytes, giving 70000.
                if (fileExist) {
                    int downloadTmp = downloaded + byteToDownload;
                    logger.info("topic list detail file download exist in sdcard=====>byteDownload is-->  "
                            + byteToDownload
                            + "\tdownloaded is--->  "
                            + downloaded
                            + " total downloadedData is--> "
                            + downloadTmp);
                    con.setRequestProperty("Range", "bytes=" + downloaded
                            + "-" + downloadTmp);
                } else {
                    logger.info("topic list detail file download not exist in sdcard");
                    con.setRequestProperty("Range", "bytes=" + downloaded + "-"
                            + byteToDownload);
                }
                con.setDoInput(true);
                con.setDoOutput(true);
                con.connect();
                InputStream input = new BufferedInputStream(con.getInputStream());
                logger.info("topic list detail input is=========> " + input + " downloaded is-----> " + downloaded
                        + " connection.getContentLength() is----> " + con.getContentLength());
                FileOutputStream fos = null;
                // The first pass, with downloaded still 0, opens the file without append, so any
                // earlier copy is truncated. Every later pass appends after the bytes already
                // written.
                if (downloaded == 0) {
                    fos = new FileOutputStream(context.getFilesDir()
                            + File.separator + fileName);
                } else {
                    fos = new FileOutputStream(context.getFilesDir()
                            + File.separator + fileName, true);
                }
                BufferedOutputStream bout = new BufferedOutputStream(fos, 1024);
                byte[] data1 = new byte[1024];
                int x = 0;
                // The whole response body is copied in 1024-byte reads, and downloaded grows by
                // each count. A server that ignores Range and sends the full file finishes the
                // download in a single pass.
                while ((x = input.read(data1, 0, 1024)) >= 0) {
                    downloaded = downloaded + x;

                    bout.write(data1, 0, x);

                }
                // The buffered stream is flushed and closed before the next pass opens the same
                // file again. Without this, bytes could still sit in the buffer when the file is
                // reopened or hashed.
                bout.flush();
                bout.close();
                fos.flush();
                fos.close();
                input.close();
                logger.info("topic list detail file download donwload read file while-downloaded----> " + downloaded + " totalFileLength is----> " + fileSize);
            } while (fileSize != downloaded);
            logger.info("topic list detail file download downloaded and content length are same--- ");
            con.disconnect();
            // The digest is computed over the file as stored on disk, not over the bytes in
            // memory, so it checks what later reads will actually see.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int length;
            FileInputStream fis = new FileInputStream(context.getFilesDir()
                    + File.separator + fileName);
            byte[] bytes = new byte[1024];
            while ((length = fis.read(bytes)) != -1) {
                digest.update(bytes, 0, length);
            }
            byte[] tmpdigest = digest.digest();
            StringBuffer sb = new StringBuffer("");
            // Each byte is masked to 0-255 and offset by 0x100 so that its hex form always has
            // three digits, and the leading digit is then dropped. For example, 0x0a becomes 266,
            // written "10a", which gives "0a". This keeps every byte at two lowercase hex digits.
            for (int i = 0; i < tmpdigest.length; i++) {
                sb.append(Integer.toString(((int) tmpdigest[i] & 0xff) + 0x100,
                        16).substring(1));
            }
            String localChecksum = sb.toString();
            logger.info("topic list detail file checksum is====> " + sb.toString() + " serverChecksum is===> " + checksum);
            fis.close();
            // A checksum that differs only in letter case counts as a mismatch, because equals is
            // used rather than equalsIgnoreCase.
            if (localChecksum != null && localChecksum.equals(checksum)) {

                File fileOps = new File(context.getFilesDir()
                        + File.separator + fileName);
                BufferedReader br = new BufferedReader(new FileReader(fileOps));
                String line;
                StringBuilder sbStr = new StringBuilder("");
                while ((line = br.readLine()) != null) {
                    sbStr.append(line);

                }
                logger.info("topic list detail output is--> " + sbStr.toString());
                data = sbStr.toString();
                br.close();
            }
        } catch (Exception e) {
            // Any failure records the course id and file name, logs the exception through
            // ApplicationUtil, and rethrows it, so callers still see the original exception.
            reporter.logValue("exception in topic saving ",
                    "topic list detail id is === " + courseId + " topic Filename is==== " + fileName);
            ApplicationUtil.loggerInfo(e);
            throw e;
        }
        return data;
    }

    /**
     * Parses topic list detail: downloads the topic bundle named in the
     * response and returns its parsed content.
     *
     * @param record      synchronization record
     * @param context application context
     * @param topicId id used in the local file name
     * @return TopicListDTOSerialized from the downloaded bundle
     */
    public TopicListDTOSerialized parseTopicList(SyncRecord record, Context context, String topicId) throws Exception {
        try {
            String resp = record.title;
            String serverChecksum = record.label;
            logger.info("topic list detail service response is---------> " + resp);
            final String serverDataChecksum = ApplicationUtil.getActualString(resp);
            JSONObject dataObj = new JSONObject(resp).getJSONObject("data");
            String topicUrl = dataObj.getString("topicurl");
            String checksum = dataObj.getString("checksum");
            String fileSize = dataObj.getString("filesize");
            TopicListDTODetail detail;
            // A download is attempted only when the URL is not blank and the size is neither "0"
            // nor "". The size must parse as an int, and a value such as "12kb" throws
            // NumberFormatException.
            if (topicUrl != null && !topicUrl.trim().equals("") && fileSize != null && !fileSize.equals("0")
                    && !fileSize.equals("")) {
                int size = Integer.parseInt(fileSize);
                // The access token is appended to the URL as an extra path segment, joined with
                // File.separator.
                String topicJson = downloadAndVerifyTopic(topicUrl + File.separator + ApplicationUtil.accessToken,
                        context, size, checksum, topicId);
                // An empty string from the download means the MD5 check failed. No mapping is
                // attempted in that case.
                if (topicJson != null && !topicJson.equals("")) {
                    detail = new Gson().fromJson(topicJson, TopicListDTODetail.class);
                    if (detail != null) {
                        detail.getData().setServerDataLocalChecksum(serverDataChecksum);
                        detail.getData().setServerChecksum(serverChecksum);
                        detail.getData().setStatus("success");
                    }
                } else {
                    detail = null;
                }
            } else {
                detail = null;
            }
            return detail.getData();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses course information from web service.
     *
     * @param record synchronization record with course data
     * @return ApiCourseResponse with course list details
     */
    public ApiCourseResponse parseCourseInfo(SyncRecord record)
            throws Exception {
        try {
            String resp = record.title;
            System.out.println("course details service response is ---------> "
                    + resp);
            ApiCourseResponse courseList = null;
            Gson gson = new Gson();
            courseList = gson.fromJson(resp, ApiCourseResponse.class);
            System.out
                    .println("updated save log getUserCourseList  modified parsor called--->"
                            + ApplicationUtil.getCurrentUnixTime());
            return courseList;
        } catch (Exception e2) {
            throw e2;
        }
    }

    /**
     * Parses attendance detail response.
     *
     * @param record synchronization record with the course topics
     * @return ApiListResponse with the topics
     */
    public ApiListResponse parseAttendanceDetail(SyncRecord record) throws Exception {
        try {
            String resp = record.title;
            logger.info("attendance detail service response is----. " + resp);
            final String serverDataChecksum = ApplicationUtil.getActualString(resp);
            logger.info("attendance detail  list values submit server data checksum is-----> " + serverDataChecksum);
            Gson gson = new Gson();
            ApiListResponse studentsListDto = gson.fromJson(resp, ApiListResponse.class);
            if (studentsListDto != null && studentsListDto.data.size() < 1) {
                studentsListDto = new ApiListResponse();
                ArrayList<TopicItem2> modetailsListArraySerializedDTOArray = new ArrayList<TopicItem2>();
                studentsListDto.count = 0;
                studentsListDto.details = "datablank";
                studentsListDto.data = modetailsListArraySerializedDTOArray;
            } else if (studentsListDto != null && studentsListDto.data.size() > 0) {
                studentsListDto.details = "success";
            }
            return studentsListDto;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses course list from web service and copies event dates and
     * categories into the course fields.
     *
     * @param record synchronization record with course list
     * @return Array of CoursePage
     */
    public CoursePage[] parseUserCourseList(SyncRecord record) throws Exception {
        try {
            String resp = record.title;
            logger.info("community detail service response is----. " + resp);
            Gson gson = new Gson();
            CoursePage[] studentsListDto = gson.fromJson(resp, CoursePage[].class);

            if (studentsListDto != null
                    && studentsListDto.length < 1) {
                CoursePage[] blankList = new CoursePage[1];
                CoursePage blank = new CoursePage();
                blank.extra = studentsListDto.length;
                blankList[0] = blank;
                return blankList;
            } else if (studentsListDto != null
                    && studentsListDto.length > 0) {
                studentsListDto[0].extra = studentsListDto[0].courses
                        .size();
                for (int i = 0; i < studentsListDto[0].courses.size(); i++) {
                    studentsListDto[0].courses.get(i).setUserCourseEnrolStartDate(studentsListDto[0].courses.get(i).getCourseStartDate());
                    studentsListDto[0].courses.get(i).setUserCourseEnrolEndDate(studentsListDto[0].courses.get(i).getEnddate());
                    // eventcategory is stored as text and must parse as an int. A value such as
                    // "abc" throws NumberFormatException, which the catch rethrows.
                    studentsListDto[0].courses.get(i).setCourseCategoryId(Integer.parseInt(studentsListDto[0].courses.get(i).getEventcategory()));
                    studentsListDto[0].courses.get(i).setCourseCategoryName(studentsListDto[0].courses.get(i).getEventcategoryname());
                }
            }
            return studentsListDto;

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses community details response from web service.
     *
     * @param record synchronization record
     * @return Array of CourseList or null
     */
    public CourseList[] parseCommunityDetails(SyncRecord record) throws Exception {
        try {
            final String resp = record.title;
            logger.info("community detail service response is----. " + resp);

            CourseList[] studentsListDto;
            final Gson gson = new Gson();
            studentsListDto = gson.fromJson(resp, CourseList[].class);

            if (studentsListDto != null && studentsListDto.length < 1) {
                studentsListDto = new CourseList[1];
                studentsListDto[0] = new CourseList();
                studentsListDto[0].pageNumber = 0;
            } else if (studentsListDto != null
                    && studentsListDto.length > 0) {
                studentsListDto[0].pageNumber = studentsListDto[0].courses
                        .size();
            }
            return studentsListDto;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses course completion list for community display.
     *
     * @param record synchronization record with community completion data
     * @return Array of CourseStatsPage with community status
     */
    public CourseStatsPage[] parseCommunityStatusList(
            SyncRecord record) throws Exception {
        try {
            final String resp = record.title;
            logger.info("community detail service response is----. " + resp);

            CourseStatsPage[] studentsListDto;
            final Gson gson = new Gson();
            studentsListDto = gson.fromJson(resp, CourseStatsPage[].class);

            if (studentsListDto != null
                    && studentsListDto.length < 1) {
                studentsListDto = new CourseStatsPage[1];
                studentsListDto[0] = new CourseStatsPage();
                studentsListDto[0].note = "datablank";
            } else if (studentsListDto != null
                    && studentsListDto.length > 0) {
                studentsListDto[0].note = "success";
                studentsListDto[0].data.size();
            }
            return studentsListDto;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses community items from web service.
     *
     * @param record synchronization record
     * @return Array of ConferenceListResponse or null
     */
    public ConferenceListResponse[] parseCommunityItems(
            SyncRecord record) throws Exception {
        try {
            final String resp = record.title;
            logger.info("community detail service response is----. " + resp);
            ConferenceListResponse[] studentsListDto;
            Gson gson = new Gson();
            studentsListDto = gson.fromJson(resp,
                    ConferenceListResponse[].class);

            if (studentsListDto != null
                    && studentsListDto.length < 1) {
                ConferenceListResponse[] blankList = new ConferenceListResponse[1];
                ConferenceListResponse arrayListSerializedDTO = new ConferenceListResponse();
                arrayListSerializedDTO.pageCount = studentsListDto.length;
                blankList[0] = arrayListSerializedDTO;
                return blankList;
            } else if (studentsListDto != null
                    && studentsListDto.length > 0) {
                studentsListDto[0].pageCount = studentsListDto[0].conferences
                        .size();
            }
            return studentsListDto;

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses the built-in sample video list.
     *
     * @return Array of ItemPage; the status is in note of the first element
     */
    public ItemPage[] parseVideoList() throws Exception {
        try {
            String resp = "[\n\t{\n\t\t\"data\": [\n"
                    + "\t\t\t{\n\t\t\t\t\"video_server_id\": 135,\n\t\t\t\t\"video_name\": \"Plenary Sessions\",\n\t\t\t\t\"video_creation_time\": 1512568800,\n\t\t\t\t\"video_size\": 39956,\n\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n\t\t\t\t\"training_name\": \"Test your brain\",\n\t\t\t\t\"training_server_id\": 123,\n\t\t\t\t\"timestamp\": 1512568800,\n\t\t\t\t\"visible\": 1,\n\t\t\t\t\"video_duration\": 1512\n\t\t\t},\n"
                    + "\t\t\t{\n\t\t\t\t\"video_server_id\": 136,\n\t\t\t\t\"video_name\": \"Plenary Sessions\",\n\t\t\t\t\"video_creation_time\": 1512568800,\n\t\t\t\t\"video_size\": 39956,\n\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n\t\t\t\t\"training_name\": \"Test your brain\",\n\t\t\t\t\"training_server_id\": 123,\n\t\t\t\t\"timestamp\": \"1512568800\",\n\t\t\t\t\"visible\": 1,\n\t\t\t\t\"video_duration\": 1512\n\t\t\t},\n"
                    + "\t\t\t{\n\t\t\t\t\"video_server_id\": 137,\n\t\t\t\t\"video_name\": \"Plenary Sessions\",\n\t\t\t\t\"video_creation_time\": 1512568800,\n\t\t\t\t\"video_size\": \"39956\",\n\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n\t\t\t\t\"training_name\": \"Test your brain\",\n\t\t\t\t\"training_server_id\": 123,\n\t\t\t\t\"timestamp\": \"1512568800\",\n\t\t\t\t\"visible\": 1,\n\t\t\t\t\"video_duration\": 1512\n\t\t\t},\n"
                    + "\t\t\t{\n\t\t\t\t\"video_server_id\": 138,\n\t\t\t\t\"video_name\": \"Plenary Sessions\",\n\t\t\t\t\"video_creation_time\": 1512568800,\n\t\t\t\t\"video_size\": \"39956\",\n\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n\t\t\t\t\"training_name\": \"Test your brain\",\n\t\t\t\t\"training_server_id\": 123,\n\t\t\t\t\"timestamp\": \"1512568800\",\n\t\t\t\t\"visible\": 1,\n\t\t\t\t\"video_duration\": 1512\n\t\t\t},\n"
                    + "\t\t\t{\n\t\t\t\t\"video_server_id\": 139,\n\t\t\t\t\"video_name\": \"Plenary Sessions\",\n\t\t\t\t\"video_creation_time\": 1512568800,\n\t\t\t\t\"video_size\": 39956,\n\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n\t\t\t\t\"training_name\": \"Test your brain\",\n\t\t\t\t\"training_server_id\": 123,\n\t\t\t\t\"timestamp\": 1512568800,\n\t\t\t\t\"visible\": 1,\n\t\t\t\t\"video_duration\": 1512\n\t\t\t},\n"
                    + "\t\t\t{\n\t\t\t\t\"video_server_id\": 140,\n\t\t\t\t\"video_name\": \"Plenary Sessions\",\n\t\t\t\t\"video_creation_time\": 1512568800,\n\t\t\t\t\"video_size\": 39956,\n\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n\t\t\t\t\"training_name\": \"Test your brain\",\n\t\t\t\t\"training_server_id\": 123,\n\t\t\t\t\"timestamp\": 1512568800,\n\t\t\t\t\"visible\": 1,\n\t\t\t\t\"video_duration\": 1512\n\t\t\t},\n"
                    + "\t\t\t{\n\t\t\t\t\"video_server_id\": 141,\n\t\t\t\t\"video_name\": \"Plenary Sessions\",\n\t\t\t\t\"video_creation_time\": 1512568800,\n\t\t\t\t\"video_size\": \"39956\",\n\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n\t\t\t\t\"training_name\": \"Test your brain\",\n\t\t\t\t\"training_server_id\": 123,\n\t\t\t\t\"timestamp\": \"1512568800\",\n\t\t\t\t\"visible\": 1,\n\t\t\t\t\"video_duration\": 1512\n\t\t\t},\n"
                    + "\t\t\t{\n\t\t\t\t\"video_server_id\": 142,\n\t\t\t\t\"video_name\": \"Plenary Sessions\",\n\t\t\t\t\"video_creation_time\": 1512568800,\n\t\t\t\t\"video_size\": 39956,\n\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n\t\t\t\t\"training_name\": \"Test your brain\",\n\t\t\t\t\"training_server_id\": 123,\n\t\t\t\t\"timestamp\": 1512568800,\n\t\t\t\t\"visible\": 1,\n\t\t\t\t\"video_duration\": 1512\n\t\t\t},\n"
                    + "\t\t\t{\n\t\t\t\t\"video_server_id\": 144,\n\t\t\t\t\"video_name\": \"Plenary Sessions\",\n\t\t\t\t\"video_creation_time\": 1512568800,\n\t\t\t\t\"video_size\": \"39956\",\n\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n\t\t\t\t\"training_name\": \"Test your brain\",\n\t\t\t\t\"training_server_id\": 123,\n\t\t\t\t\"timestamp\": \"1512568800\",\n\t\t\t\t\"visible\": 1,\n\t\t\t\t\"video_duration\": 1512\n\t\t\t},\n"
                    + "\t\t\t{\n\t\t\t\t\"video_server_id\": 145,\n\t\t\t\t\"video_name\": \"Plenary Sessions\",\n\t\t\t\t\"video_creation_time\": 1512568800,\n\t\t\t\t\"video_size\": \"39956\",\n\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n\t\t\t\t\"training_name\": \"Test your brain\",\n\t\t\t\t\"training_server_id\": 123,\n\t\t\t\t\"timestamp\": \"1512568800\",\n\t\t\t\t\"visible\": 1,\n\t\t\t\t\"video_duration\": 1512\n\t\t\t},\n"
                    + "\t\t\t{\n\t\t\t\t\"video_server_id\": 146,\n\t\t\t\t\"video_name\": \"Plenary Sessions\",\n\t\t\t\t\"video_creation_time\": 1512568800,\n\t\t\t\t\"video_size\": 39956,\n\t\t\t\t\"streaming_url\": \"rtsp://184.72.239.149/vod/mp4:BigBuckBunny_175k.mov\",\n\t\t\t\t\"download_url\": \"https://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_30mb.mp4\",\n\t\t\t\t\"training_name\": \"Test your brain\",\n\t\t\t\t\"training_server_id\": 123,\n\t\t\t\t\"timestamp\": 1512568800,\n\t\t\t\t\"visible\": 1,\n\t\t\t\t\"video_duration\": 1512\n\t\t\t}\n"
                    + "\t\t],\n\t\t\"totalcount\": 22\n\t}\n]";
            logger.info("community detail service response is----. " + resp);
            ItemPage[] videoList = new Gson().fromJson(resp, ItemPage[].class);
            if (videoList != null && videoList.length < 1) {
                ItemPage[] blankList = new ItemPage[1];
                ItemPage blank = new ItemPage();
                blank.note = "datablank";
                blankList[0] = blank;
                return blankList;
            }
            if (videoList != null && videoList.length > 0) {
                videoList[0].note = "success";
                videoList[0].data.size();
            }
            return videoList;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses topic completion details.
     *
     * @param record synchronization record
     * @return ContentBundle with the topic completion items, status (first), the checksum made
     *         here (second) and the server's (third)
     */
    public ContentBundle parseTopicCompletion(SyncRecord record) throws Exception {
        ContentBundle completion = new ContentBundle();
        String resp = record.title;
        String serverChecksum = record.label;
        System.out.println("my topic completion details  service response is---------> " + resp);
        final String serverDataChecksum = ApplicationUtil.getActualString(resp);
        JSONArray completionArrayObject = new JSONArray(resp);
        // An empty outer array returns a ContentBundle with only first set to "datablank". The
        // checksum fields stay unset.
        if (completionArrayObject.length() < 1) {
            completion.first = "datablank";
            return completion;
        }
        JSONArray completionArray = completionArrayObject.getJSONObject(0).getJSONArray("data");
        ArrayList<TopicItem> topicList = new ArrayList<TopicItem>();
        for (int i = 0; i < completionArray.length(); i++) {
            TopicItem topicItem = new TopicItem();
            JSONObject topicObject = completionArray.getJSONObject(i);
            topicItem.topicServerId = topicObject.getString("id");
            topicItem.topicCompletion = topicObject.getString("completion");
            topicItem.readCount = topicObject.getString("visits");
            topicItem.spentTimeTopicRead = topicObject.getString("duration");
            topicItem.preUseTime = topicObject.getString("lastaccesstime");
            topicList.add(topicItem);
        }
        completion.items = topicList;
        completion.second = serverDataChecksum;
        completion.third = serverChecksum;
        completion.first = "success";
        return completion;
    }

    /**
     * Parses topic user detail list.
     *
     * @param record synchronization record
     * @return Array of TopicEntry; a single entry with entityId -1 when blank
     */
    public TopicEntry[] parseTopicUserDetails(SyncRecord record) throws Exception {
        try {
            String resp = record.title;
            logger.info("topic user topic detail list  Modified Timestamp service response is ---------> " + resp);
            Gson gson = new Gson();
            TopicEntry[] details = gson.fromJson(resp, TopicEntry[].class);
            if (details != null && details.length >= 1) {
                TopicEntry[] details2 = gson.fromJson(resp, TopicEntry[].class);
                logger.info("topic user details inside if ");
                return details2;
            }
            TopicEntry[] details2 = new TopicEntry[1];
            TopicEntry detail = new TopicEntry();
            detail.entityId = -1;
            details2[0] = detail;
            logger.info("topic user details inside else " + details2[0].entityId);
            return details2;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses moved topic items.
     *
     * @param record synchronization record
     * @return ContentGroup with the moved items (id cmid, type course, title module, url server
     *         id, size topic), status (title), the checksum made here (url), the server's
     *         (description) and the latest time (type)
     */
    public ContentGroup parseMovedTopicItems(SyncRecord record) throws Exception {
        String resp = record.title;
        String serverChecksum = record.label;
        logger.info("user event details values submit new checksum string is----. " + resp);
        final String serverDataChecksum = ApplicationUtil.getActualString(resp);
        logger.info("moved topic item detail service checksum is--->" + serverDataChecksum);
        ContentGroup movedList = new ContentGroup();
        ArrayList<ContentItem> items = new ArrayList<ContentItem>();
        JSONArray resultObjArray = new JSONArray(resp);
        ArrayList<String> timeList = new ArrayList<String>();
        if (resultObjArray.length() < 1) {
            logger.info("moved topic item values checksum list user list result array is blank");
            movedList.title = "datablank";
            return movedList;
        }
        for (int i = 0; i < resultObjArray.length(); i++) {
            ContentItem item = new ContentItem();
            item.id = resultObjArray.getJSONObject(i).getString("cmid");
            item.type = resultObjArray.getJSONObject(i).getString("courseid");
            item.title = resultObjArray.getJSONObject(i).getString("modname");
            item.url = resultObjArray.getJSONObject(i).getString("serverid");
            resultObjArray.getJSONObject(i).getString("timemodified");
            item.size = resultObjArray.getJSONObject(i).getString("topicid");
            items.add(item);
        }
        movedList.items = items;
        movedList.title = "success";
        movedList.url = serverDataChecksum;
        movedList.description = serverChecksum;
        // timeList is never filled in this method, so type (the latest time) is always "0".
        movedList.type = !timeList.isEmpty() ? Collections.max(timeList) : "0";
        logger.info("updated save log getMovedTopicItemList  details  parsor called--->"
                + ApplicationUtil.getCurrentUnixTime());
        return movedList;
    }

    /**
     * Parses module change list.
     *
     * @param record synchronization record
     * @return ParticipantList with changed modules and latest modification time
     */
    public ParticipantList parseModuleChanges(SyncRecord record) throws Exception {
        String resp = record.title;
        String serverChecksum = record.label;
        final String serverDataChecksum = ApplicationUtil.getActualString(resp);
        ParticipantList changeList = new ParticipantList();
        ArrayList<ModuleItem> items = new ArrayList<ModuleItem>();
        ArrayList<String> timeList = new ArrayList<String>();
        JSONArray resultObjArray = new JSONArray(resp);
        for (int i = 0; i < resultObjArray.length(); i++) {
            ModuleItem item = new ModuleItem();
            item.courseId = resultObjArray.getJSONObject(i).getString("courseid");
            item.entityId = item.courseId;
            item.cmid = resultObjArray.getJSONObject(i).getString("cmid");
            item.type = resultObjArray.getJSONObject(i).getString("type");
            item.serverId = resultObjArray.getJSONObject(i).getString("serverid");
            items.add(item);
            timeList.add(resultObjArray.getJSONObject(i).getString("timemodified"));
        }
        // Collections.max compares the timestamps as strings, so the largest value is chosen by
        // text order. For example, "999" wins over "1000". Equal-length timestamps compare the
        // same way as numbers.
        String maxTime = !timeList.isEmpty() ? Collections.max(timeList) : "0";
        // message carries the checksum made here and token the server's; the caller compares the
        // two and stores token||extra as the new checksum.
        changeList.items = items;
        changeList.status = "success";
        changeList.message = serverDataChecksum;
        changeList.extra = maxTime;
        changeList.token = serverChecksum;
        return changeList;
    }

    /**
     * Parses deleted participant list.
     *
     * @param record synchronization record
     * @return ParticipantList with deleted participants and latest modification time
     */
    public ParticipantList parseDeletedParticipants(SyncRecord record) throws Exception {
        String resp = record.title;
        String serverChecksum = record.label;
        logger.info("user deleted participant service response for ---------> " + resp);
        final String serverDataChecksum = ApplicationUtil.getActualString(resp);
        logger.info("user deleted participant server checksum string is ---------> " + serverDataChecksum);
        ParticipantList changeList = new ParticipantList();
        ArrayList<ModuleItem> items = new ArrayList<ModuleItem>();
        ArrayList<String> timeList = new ArrayList<String>();
        JSONArray resultObjArray = new JSONArray(resp);
        for (int i = 0; i < resultObjArray.length(); i++) {
            ModuleItem item = new ModuleItem();
            item.courseId = resultObjArray.getJSONObject(i).getString("courseid");
            item.userId = resultObjArray.getJSONObject(i).getString("userid");
            item.role = resultObjArray.getJSONObject(i).getString("role");
            items.add(item);
            timeList.add(resultObjArray.getJSONObject(i).getString("timemodified"));
        }
        String maxTime = !timeList.isEmpty() ? Collections.max(timeList) : "0";
        changeList.items = items;
        changeList.status = "success";
        changeList.message = serverDataChecksum;
        changeList.token = serverChecksum;
        changeList.extra = maxTime;
        return changeList;
    }

    /**
     * Parses course checksum list.
     *
     * @param record synchronization record
     * @return list of course and entity ids
     */
    @SuppressLint("NewApi")
    public ArrayList<CategoryQuizStatus> parseCourseChecksums(SyncRecord record) throws Exception {
        ArrayList<CategoryQuizStatus> arrayData = new ArrayList<CategoryQuizStatus>();
        String jsonData = record.title;
        JSONArray resultObjArray = new JSONArray(jsonData);
        if (resultObjArray.length() < 1) {
            logger.info("course checksum values checksum list user list result array is blank");
            CategoryQuizStatus arrayListSerializedDTO = new CategoryQuizStatus();
            arrayListSerializedDTO.entityId = "-1";
            arrayData.add(arrayListSerializedDTO);
            return arrayData;
        }
        for (int i = 0; i < resultObjArray.length(); i++) {
            CategoryQuizStatus arrayListSerializedDTO = new CategoryQuizStatus();
            JSONObject rowObj = resultObjArray.getJSONObject(i);
            arrayListSerializedDTO.courseId = rowObj.getString("courseid");
            arrayListSerializedDTO.entityId = rowObj.getString("entityid");
            arrayData.add(arrayListSerializedDTO);
        }
        logger.info("updated save log getSurveyQuestionList  checksum parsor  is  called--->"
                + ApplicationUtil.getCurrentUnixTime());
        return arrayData;
    }

    /**
     * Parses module locking feature response.
     *
     * @param record synchronization record
     * @return RecordListResponse: status (code), the checksum made here (title), the server's
     *         (extra)
     */
    public RecordListResponse parseModuleLocking(SyncRecord record) throws JSONException {
        String resp = record.title;
        String serverChecksum = record.label;
        logger.info("module locking feature service response is----. " + resp);
        final String serverDataChecksum = ApplicationUtil.getActualString(resp);
        logger.info("module locking feature list values submit server data checksum is-----> " + serverDataChecksum);
        Gson gson = new Gson();
        JSONArray resultObjArray = new JSONArray(resp);
        if (resultObjArray.length() < 1) {
            RecordListResponse blank = new RecordListResponse();
            // The blank response carries totalRecords "0" and no status or checksums.
            blank.totalRecords = "0";
            return blank;
        }
        RecordListResponse lockResponse = gson.fromJson(resultObjArray.getString(0), RecordListResponse.class);
        if (lockResponse != null) {
            lockResponse.code = "success";
            lockResponse.title = serverDataChecksum;
            lockResponse.extra = serverChecksum;
        }
        return lockResponse;
    }

    /**
     * Parses page module list.
     *
     * @param record synchronization record
     * @return TopicPageArrayDTOSerialized
     */
    public TopicPageArrayDTOSerialized parseTopicPages(SyncRecord record) throws Exception {
        String resp = record.title;
        String serverChecksum = record.label;
        logger.info("page module list service response is---------> " + resp);
        final String serverDataChecksum = ApplicationUtil.getActualString(resp);
        Gson gson = new Gson();
        JSONArray resultObjArray = new JSONArray(resp);
        if (resultObjArray.length() < 1) {
            TopicPageArrayDTOSerialized blank = new TopicPageArrayDTOSerialized();
            blank.setTotalrecords("0");
            return blank;
        }
        TopicPageArrayDTOSerialized pages = gson.fromJson(resultObjArray.getString(0), TopicPageArrayDTOSerialized.class);
        if (pages != null) {
            pages.setStatus("success");
            pages.setServerDataLocalChecksum(serverDataChecksum);
            pages.setServerChecksum(serverChecksum);
        }
        return pages;
    }

    /**
     * Parses page module modified timestamps.
     *
     * @param record synchronization record
     * @return list of page module entries
     */
    public ArrayList<CategoryQuizStatus> parsePageModuleChecksums(SyncRecord record) throws JSONException {
        ArrayList<CategoryQuizStatus> arrayData = new ArrayList<CategoryQuizStatus>();
        String jsonData = record.title;
        JSONArray resultObjArray = new JSONArray(jsonData);
        logger.info("page module modified Timestamp service response is ---------> " + jsonData);
        if (resultObjArray.length() < 1) {
            logger.info(" page module modified result array is blank");
            CategoryQuizStatus arrayListSerializedDTO = new CategoryQuizStatus();
            arrayListSerializedDTO.entityId = "-1";
            arrayData.add(arrayListSerializedDTO);
            return arrayData;
        }
        for (int i = 0; i < resultObjArray.length(); i++) {
            CategoryQuizStatus arrayListSerializedDTO = new CategoryQuizStatus();
            JSONObject rowObj = resultObjArray.getJSONObject(i);
            arrayListSerializedDTO.courseId = rowObj.getString("courseid");
            arrayListSerializedDTO.entityId = rowObj.getString("entityid");
            arrayListSerializedDTO.timeModified = rowObj.getString("timemodified");
            arrayListSerializedDTO.visible = rowObj.getString("visible");
            arrayListSerializedDTO.sequence = rowObj.getString("sequence");
            arrayListSerializedDTO.topicId = rowObj.getString("topicid");
            arrayListSerializedDTO.topicName = rowObj.getString("topicname");
            arrayData.add(arrayListSerializedDTO);
        }
        return arrayData;
    }

    // =========================================================================
    // Survey Parsers
    // =========================================================================

    /**
     * Parses survey details response from web service.
     *
     * @param record      synchronization record with surveys data
     * @param context application context
     * @return SurveyInfo containing survey details
     */
    public SurveyInfo parseSurveyList(SyncRecord record, Context context)
            throws Exception {
        SurveyInfo surveyData = new SurveyInfo();
        String resp = record.title;
        String serverChecksum = record.label;

        logger.info("survey service response is---------> " + resp);

        final String serverDataChecksum = ApplicationUtil
                .getActualString(resp);
        logger.info("survey list value server data checksum is-----> "
                + serverDataChecksum);

        JSONObject courseJson = null;
        courseJson = new JSONObject(resp);
        surveyData.localChecksum = serverDataChecksum;
        surveyData.serverChecksum = serverChecksum;

        JSONObject dataObj = courseJson.getJSONObject("data");
        surveyData.questionnaireId = dataObj
                .getString("questionnaireServerID");
        // courseID is read only so that a missing key throws. Its value is not used.
        dataObj.getString("courseID");

        surveyData.surveyName = dataObj.getString("name");
        surveyData.intro = dataObj.getString("intro");

        String startDate = dataObj.getString("opendate");
        surveyData.openDate = startDate;

        String endDate = dataObj.getString("closedate");
        surveyData.closeDate = endDate;

        String repeatSurvey = dataObj.getString("responsetype");

        surveyData.cmId = dataObj.getString("cmid");

        surveyData.surveyType = dataObj.getString("surveytype");
        surveyData.searchKeywords = dataObj.getString("searchkeywords");
        surveyData.introImage = dataObj.getString("introImageString");

        if (dataObj.has("sizesstring")) {
            surveyData.sizes = dataObj.getString("sizesstring");
        } else {
            surveyData.sizes = "";
        }

        // The response type codes map as follows: "0" to UNLIMITED, "1" to once, "2" to daily, "3"
        // to weekly and "4" to monthly, each a string resource. Any other value, such as "7",
        // falls back to once.
        if (repeatSurvey.equals("0")) {
            surveyData.repeatType = context.getString(R.string.UNLIMITED);
        } else if (repeatSurvey.equals("1")) {
            surveyData.repeatType = context.getString(R.string.once);
        } else if (repeatSurvey.equals("2")) {
            surveyData.repeatType = context.getString(R.string.daily);
        } else if (repeatSurvey.equals("3")) {
            surveyData.repeatType = context.getString(R.string.weekly_txt);
        } else if (repeatSurvey.equals("4")) {
            surveyData.repeatType = context.getString(R.string.monthly_txt);
        } else {
            surveyData.repeatType = context.getString(R.string.once);
        }
        surveyData.status = "success";

        logger.info("updated save log getSurveyList details pArsor  is  called--->"
                + ApplicationUtil.getCurrentUnixTime());
        return surveyData;
    }

    /**
     * Parses site info response from web service.
     *
     * @param record synchronization record with site info
     * @return ActivityDetails with user info
     */
    public ActivityDetails parseSiteInfo(SyncRecord record) throws Exception {
        String resp = record.title;
        logger.info("site info service response for user is---------> " + resp);
        JSONObject json = new JSONObject(resp);
        JSONObject userData = json.getJSONObject("data");
        ActivityDetails user = new ActivityDetails();

        int userId = userData.getInt("userid");
        String firstName = userData.getString("firstname");
        String lastName = userData.getString("lastname");
        String pictureUrl = userData.getString("userpictureurl");
        String userName = userData.getString("username");
        logger.info("got userid ======>" + userId);
        logger.info("got userName ======>" + userName);
        user.group = String.valueOf(userId);
        user.author = firstName;
        user.avatar = lastName;
        user.identifier = userName;
        user.visibility = pictureUrl;
        user.courseUrl = userData.getString("email");
        user.timeLabel = userData.getString("phone1");
        user.status = userData.getString("phone2");
        user.grade = userData.getString("city");
        user.feedback = userData.getString("country");
        user.title = "success";
        int courseCount = userData.getInt("agree");
        user.itemCount = courseCount;
        logger.info("enrolled courses for user 1---->" + userData.getString("enrol_course"));
        user.startTime = userData.getString("enrol_course");
        user.timeZone = userData.getString("company_details");
        if (ApplicationUtil.checkApplicationDifferenceKey(ApplicationUtil.getApplicatioContext()) == 3) {
            user.location = "parent";
            // In the parent case, "assigned_user" must be an array of objects that each carry a
            // "token". The tokens are kept in array order.
            JSONArray tokenArray = userData.getJSONArray("assigned_user");
            ArrayList<String> tokenArrayList = new ArrayList<String>();
            for (int i = 0; i < tokenArray.length(); i++) {
                tokenArrayList.add(tokenArray.getJSONObject(i).getString("token"));
            }
            user.attachmentNames = tokenArrayList;
        } else {
            user.location = "student";
        }
        return user;
    }

    /**
     * Parses survey question detail service response.
     *
     * @param record     synchronization record with question data
     * @param footer value stored as the list footer
     * @return GroupedList containing survey questions
     */
    public GroupedList parseSurveyQuestions(SyncRecord record,
                                            String footer) throws Exception {
        GroupedList downtimeDto = new GroupedList();
        ArrayList<ActivityDetail> surveyQuestions = new ArrayList<ActivityDetail>();
        String jsonData = record.title;
        String serverChecksum = record.label;
        logger.info("check survey question  detail service response is for survey---------> "
                + jsonData);
        final String serverDataChecksum = ApplicationUtil
                .getActualString(jsonData);
        logger.info("survey list value server data checksum is-----> "
                + serverDataChecksum);

        JSONArray modulesList = new JSONArray(jsonData);
        logger.info("survey question detail list result array size "
                + modulesList.length());
        for (int i = 0; i < modulesList.length(); i++) {
            JSONObject reportListObject = modulesList.getJSONObject(i);
            ActivityDetail surveyQuestionsDto = new ActivityDetail();
            surveyQuestionsDto.courseId = reportListObject
                    .getString("id");
            surveyQuestionsDto.sectionName = reportListObject
                    .getString("name");
            surveyQuestionsDto.sectionId = reportListObject
                    .getString("type");

            surveyQuestionsDto.moduleName = reportListObject
                    .getString("content");
            surveyQuestionsDto.moduleId = reportListObject
                    .getString("required");
            surveyQuestionsDto.moduleType = reportListObject
                    .getString("deleted");
            surveyQuestionsDto.moduleIcon = reportListObject
                    .getString("type_id");

            surveyQuestionsDto.moduleUrl = reportListObject
                    .getString("position");
            surveyQuestionsDto.moduleStatus = reportListObject
                    .getString("length");

            surveyQuestionsDto.moduleVisible = reportListObject
                    .getString("precise");

            surveyQuestionsDto.moduleCompletion = reportListObject
                    .getString("quesImageString");

            String rateHeadingForQuestion = "";
            surveyQuestionsDto.moduleNote = reportListObject.has("total_size")
                    ? reportListObject.getString("total_size") : "";

            // "choices" holds a JSON array encoded as a string, so it is parsed a second time. It
            // must be valid array text even for question types whose choices are then ignored.
            String choicesString = reportListObject.getString("choices");
            JSONArray choicesArray = new JSONArray(choicesString);

            ArrayList<KeyValuePair> choicesListFilter = new ArrayList<KeyValuePair>();
            // Only these five type names, matched exactly, keep their choices. Every other type
            // ends with an empty attributes list.
            if (reportListObject.getString("type").equals("Check Boxes") ||
                    reportListObject.getString("type").equals("Radio Buttons") ||
                    reportListObject.getString("type").equals("Dropdown Box") ||
                    reportListObject.getString("type").equals("Rate (scale 1..5)") ||
                    reportListObject.getString("type").equals("Mutual Exclusive")) {
                for (int j = 0; j < choicesArray.length(); j++) {
                    KeyValuePair keyValuePair = new KeyValuePair();
                    if (surveyQuestionsDto.sectionId != null && surveyQuestionsDto.sectionId.equalsIgnoreCase("Rate (scale 1..5)")) {

                        logger.info("survey question detail json this means it is rate question");

                        // For a rate question whose precise value is "0", a choice whose content
                        // contains "=" adds the text after its first "=" to the heading. Its
                        // KeyValuePair is still added to the list, with no fields set. For
                        // example, contents "1=Poor" and "2=Good" build the heading "Poor=Good=".
                        if (surveyQuestionsDto.moduleVisible != null && surveyQuestionsDto.moduleVisible.equals("0")) {
                            if (choicesArray.getJSONObject(j).getString("content") != null && choicesArray.getJSONObject(j).getString("content").contains("=")) {
                                String[] headingArray = choicesArray.getJSONObject(j).getString("content").split("=");
                                rateHeadingForQuestion = rateHeadingForQuestion + headingArray[1] + "=";
                            } else {
                                logger.info("json this means this ranking does not contain heading with precise 0");
                                keyValuePair.second = choicesArray.getJSONObject(j).getString("choiceid");
                                keyValuePair.first = choicesArray.getJSONObject(j).getString("content");
                            }
                        } else if (surveyQuestionsDto.moduleVisible != null && surveyQuestionsDto.moduleVisible.equals("3")) {
                            keyValuePair.second = choicesArray.getJSONObject(j).getString("choiceid");
                            keyValuePair.first = choicesArray.getJSONObject(j).getString("content");
                        } else {
                            keyValuePair.second = choicesArray.getJSONObject(j).getString("choiceid");
                            keyValuePair.first = choicesArray.getJSONObject(j).getString("content");
                        }
                    } else {
                        // For ordinary choices, second holds choiceid and first holds the content
                        // text.
                        keyValuePair.second = choicesArray.getJSONObject(j).getString("choiceid");
                        keyValuePair.first = choicesArray.getJSONObject(j).getString("content");
                    }
                    choicesListFilter.add(keyValuePair);
                }
            }

            // drop the trailing "=" separator
            if (rateHeadingForQuestion.trim().length() > 1) {
                rateHeadingForQuestion = rateHeadingForQuestion.substring(0, rateHeadingForQuestion.length() - 1);

            }
            logger.info("json this means this ranking does not contain heading with precise " + rateHeadingForQuestion);
            surveyQuestionsDto.moduleDate = rateHeadingForQuestion;
            surveyQuestionsDto.attributes = choicesListFilter;

            surveyQuestions.add(surveyQuestionsDto);
        }
        // subtitle holds the local checksum string and description the server checksum. footer is
        // passed straight through from the caller.
        downtimeDto.subtitle = serverDataChecksum;
        downtimeDto.description = serverChecksum;
        downtimeDto.sections = surveyQuestions;
        downtimeDto.footer = footer;
        downtimeDto.title = "success";
        logger.info("updated save log getSurveyQuestionList  details parsor  is  called--->"
                + ApplicationUtil.getCurrentUnixTime());
        return downtimeDto;
    }

    /**
     * Parses submit course survey result.
     *
     * @param resp synchronization record with submission result
     * @return ActivityDetails with submission status
     */
    public ActivityDetails parseCourseSurveyResult(SyncRecord resp)
            throws Exception {
        ActivityDetails user = new ActivityDetails();
        String resultToken = resp.title;
        JSONArray resultObjArray = new JSONArray(resultToken);
        logger.info("send course survey result array size "
                + resultObjArray.length());
        for (int i = 0; i < resultObjArray.length(); i++) {
            String result = resultObjArray.getJSONObject(i).getString("status");
            String surveyId = resultObjArray.getJSONObject(i).getString("submitid");
            user.title = result;
            user.tags = surveyId;
        }
        return user;
    }

    /**
     * Parses survey response details.
     *
     * @param resp   synchronization record with response
     * @param footer value stored as the footer
     * @return SectionInfo with survey responses
     */
    public SectionInfo parseSurveyResponses(SyncRecord resp, String footer)
            throws Exception {
        SectionInfo downtimeDto = new SectionInfo();
        String resultToken = resp.title;
        String serverChecksum = resp.label;
        logger.info("Survey response details data response is---->"
                + resultToken);
        ArrayList<LabelEntry> surveyQuestions = new ArrayList<LabelEntry>();
        final String serverDataChecksum = ApplicationUtil
                .getActualString(resultToken);
        logger.info("survey list value server data checksum is-----> "
                + serverDataChecksum);

        JSONArray modulesList = new JSONArray(resultToken);
        for (int j = 0; j < modulesList.length(); j++) {
            JSONArray dataArray = modulesList.getJSONObject(j)
                    .getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject reportListObject = dataArray.getJSONObject(i);
                LabelEntry surveyQuestionsDto = new LabelEntry();
                // get(...).toString() accepts any JSON value type, so numbers and strings both
                // work, and JSON null becomes the text "null".
                surveyQuestionsDto.key = reportListObject
                        .get("id").toString();
                // These values are discarded, but get throws JSONException when a key is missing,
                // so every one of these keys must be present in each row.
                reportListObject.get("survey_id").toString();
                surveyQuestionsDto.category = reportListObject
                        .get("submitted").toString();
                reportListObject.get("name").toString();
                reportListObject.get("type").toString();
                reportListObject.get("content").toString();
                reportListObject.get("required").toString();
                reportListObject.get("deleted").toString();
                reportListObject.get("type_id").toString();
                reportListObject.get("position").toString();
                reportListObject.get("length").toString();
                reportListObject.get("precise").toString();
                surveyQuestionsDto.value = reportListObject
                        .get("response").toString();

                surveyQuestions.add(surveyQuestionsDto);

            }

        }

        downtimeDto.summary = serverDataChecksum;
        downtimeDto.subtitle = serverChecksum;
        downtimeDto.items = surveyQuestions;
        downtimeDto.footer = footer;
        downtimeDto.title = "success";
        return downtimeDto;
    }

    /**
     * Parses survey response checksum list.
     *
     * @param record synchronization record
     * @return ArrayList of CategoryQuizStatus
     */
    @SuppressLint("NewApi")
    public ArrayList<CategoryQuizStatus> parseSurveyResponseChecksums(
            SyncRecord record) throws Exception {
        ArrayList<CategoryQuizStatus> arrayData = new ArrayList<CategoryQuizStatus>();
        String jsonData = record.title;
        JSONArray resultObjArray = new JSONArray(jsonData);
        logger.info("Survey response details checksum service response is ---------> "
                + record);
        if (resultObjArray.length() < 1) {
            logger.info("Survey response details list user list result array is blank");
            CategoryQuizStatus arrayListSerializedDTO = new CategoryQuizStatus();
            arrayListSerializedDTO.entityId = "-1";
            arrayData.add(arrayListSerializedDTO);
        } else {
            for (int i = 0; i < resultObjArray.length(); i++) {
                CategoryQuizStatus arrayListSerializedDTO = new CategoryQuizStatus();
                JSONObject rowObj = resultObjArray.getJSONObject(i);

                arrayListSerializedDTO.courseId = rowObj.getString("courseid");
                arrayListSerializedDTO.entityId = rowObj.getString("entityid");
                arrayData.add(arrayListSerializedDTO);
            }
        }
        return arrayData;
    }

    /**
     * Parses user survey list modified timestamps.
     *
     * @param record synchronization record
     * @return list of survey entries
     */
    public ArrayList<CategoryQuizStatus> parseSurveyListChecksums(SyncRecord record) throws Exception {
        ArrayList<CategoryQuizStatus> arrayData = new ArrayList<CategoryQuizStatus>();
        String jsonData = record.title;
        JSONArray resultObjArray = new JSONArray(jsonData);
        logger.info("user survey list  Modified Timestamp service response is ---------> " + record);
        if (resultObjArray.length() < 1) {
            logger.info(" user survey list result array is blank");
            CategoryQuizStatus arrayListSerializedDTO = new CategoryQuizStatus();
            arrayListSerializedDTO.entityId = "-1";
            arrayData.add(arrayListSerializedDTO);
            return arrayData;
        }
        for (int i = 0; i < resultObjArray.length(); i++) {
            CategoryQuizStatus arrayListSerializedDTO = new CategoryQuizStatus();
            JSONObject rowObj = resultObjArray.getJSONObject(i);
            arrayListSerializedDTO.courseId = rowObj.getString("courseid");
            arrayListSerializedDTO.entityId = rowObj.getString("entityid");
            arrayListSerializedDTO.timeModified = rowObj.getString("timemodified");
            arrayListSerializedDTO.visible = rowObj.getString("visible");
            arrayListSerializedDTO.sequence = rowObj.getString("sequence");
            arrayData.add(arrayListSerializedDTO);
        }
        logger.info("updated save log getSurveyList modified time  parsor  is  called--->"
                + ApplicationUtil.getCurrentUnixTime());
        return arrayData;
    }

    // =========================================================================
    // Graph, Quiz and Award Parsers
    // =========================================================================

    /**
     * Parses graph data.
     *
     * @param resp server response record
     * @return JsonResult with graph values, or null for a blank response
     */
    public JsonResult parseGraphData(SyncRecord resp) throws Exception {
        try {
            String result = resp.title;
            logger.info("graph data response. " + result);

            if (result != null && !result.isEmpty()) {
                JsonResult detail = new JsonResult();
                JSONObject resultObj = new JSONObject(result);
                detail.key = resultObj.getString("graphId");
                detail.rowCount = resultObj.getInt("totalcount");
                resultObj.getInt("maxModifiedTime");
                detail.rows = resultObj.getJSONArray("tableRedValue");
                detail.columns = resultObj.getJSONArray("tableGreenValue");
                detail.data = resultObj;
                // columnCount is the combined length of the two value arrays. For example, 3 red
                // values and 2 green values give 5.
                detail.columnCount = detail.rows.length()
                        + detail.columns.length();
                return detail;
            }

            return null;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses quiz review detail.
     *
     * @param resp server response record
     * @return QuizDataResponse with status
     */
    public QuizDataResponse parseQuizReview(SyncRecord resp)
            throws Exception {
        String result = resp.title;
        QuizDataResponse quizData = null;
        try {
            logger.info("quiz review detail service response is----. " + result);
            Gson gson = new Gson();
            quizData = gson.fromJson(result, QuizDataResponse.class);
            // status is set to "success" before the emptiness check, so the datablank case
            // overrides it.
            if (quizData != null)
                quizData.status = "success";
            if (quizData != null && quizData.data.size() < 1) {
                quizData.status = "datablank";
            }
            return quizData;
        } catch (Exception e) {
            logger.error(LoginWebService.lastUrl);
            reporter.logException(e);
            // A Gson failure leaves quizData null, so the caller gets null. A failure after
            // mapping, such as a null data list, returns the object with status "fail".
            if (quizData != null)
                quizData.status = "fail";
        }
        return quizData;
    }

    /**
     * Parses quiz attempts.
     *
     * @param record synchronization record
     * @return MemberList with the attempts per quiz (label quiz id, value attempt), status, the
     *         checksum made here (message) and the server's (token)
     */
    public MemberList parseQuizAttempts(SyncRecord record) throws Exception {
        String resp = record.title;
        String serverChecksum = record.label;
        logger.info("quiz attempts detailt service response for quiz list is ---------> " + resp);
        MemberList attemptList = new MemberList();
        final String serverDataChecksum = ApplicationUtil.getActualString(resp);
        logger.info("quiz attempts detail list values submit server data checksum is-----> " + serverDataChecksum);
        JSONArray resultObjArray = new JSONArray(resp);
        if (resultObjArray.length() < 1) {
            attemptList.status = "datablank";
            return attemptList;
        }
        ArrayList<String> timeList = new ArrayList<String>();
        ArrayList<LabelPair> attempts = new ArrayList<LabelPair>();
        for (int i = 0; i < resultObjArray.length(); i++) {
            JSONObject rowObj = resultObjArray.getJSONObject(i);
            LabelPair attempt = new LabelPair();
            attempt.label = rowObj.getString("quizid");
            attempt.value = rowObj.getString("attempt");
            attempts.add(attempt);
        }
        if (!timeList.isEmpty()) {
            Collections.max(timeList);
        }
        attemptList.members = attempts;
        attemptList.message = serverDataChecksum;
        attemptList.token = serverChecksum;
        attemptList.status = "success";
        return attemptList;
    }

    /**
     * Parses award detail.
     *
     * @param record synchronization record
     * @return CreditListResponse; an empty one when the list is blank
     */
    public CreditListResponse parseAwardDetail(SyncRecord record) throws Exception {
        try {
            String resp = record.title;
            logger.info("award detail service response is----. " + resp);
            Gson gson = new Gson();
            CreditListResponse studentsListDto = gson.fromJson(resp, CreditListResponse.class);

            if (studentsListDto != null && studentsListDto.data.size() < 1) {
                studentsListDto = new CreditListResponse();
                studentsListDto.totalCount = 0;
                studentsListDto.status = 0;
            }
            return studentsListDto;

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Maps a certificate list response with Gson and returns the mapped object. A null from Gson,
     * which Gson gives for empty input, is returned as is, and exceptions are rethrown.
     */
    public CertificateListResponse parseAwardRecord(SyncRecord record) throws Exception {
        try {
            String resp = record.title;
            logger.info("award detail service response is----. " + resp);
            Gson gson = new Gson();
            CertificateListResponse studentsListDto = gson.fromJson(resp, CertificateListResponse.class);

            if (studentsListDto != null && studentsListDto.data.size() < 1) {
                CertificateListResponse blank = new CertificateListResponse();
                blank.totalCount = 0;
                blank.status = 0;
            }
            return studentsListDto;

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Maps a badge response with Gson and returns the mapped object. A null from Gson is returned
     * as is, and exceptions are rethrown.
     */
    public BadgeResponse parseAwardSummary(SyncRecord record) throws Exception {
        try {
            String resp = record.title;
            logger.info("award detail service response is----. " + resp);
            Gson gson = new Gson();
            BadgeResponse studentsListDto = gson.fromJson(resp, BadgeResponse.class);

            if (studentsListDto != null && studentsListDto.data.size() < 1) {
                BadgeResponse blank = new BadgeResponse();
                blank.totalCount = 0;
                blank.status = 0;
            }
            return studentsListDto;

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses grade list.
     *
     * @param record synchronization record
     * @return CourseModulesResponse with the topic resources and status (note)
     */
    public CourseModulesResponse parseGradeList(SyncRecord record) throws Exception {
        try {
            String resp = record.title;
            ApplicationUtil.getActualString(resp);
            Gson gson = new Gson();
            CourseModulesResponse coursePage = gson.fromJson(resp, CourseModulesResponse.class);

            if (coursePage != null && coursePage.data.size() < 1) {
                CourseModulesResponse blank = new CourseModulesResponse();
                ArrayList<CourseModule2> items = new ArrayList<CourseModule2>();
                blank.note = "datablank";
                blank.data = items;
                return blank;
            }
            if (coursePage != null && coursePage.data.size() > 0) {
                coursePage.note = "success";
            }
            return coursePage;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses module item list.
     *
     * @param record synchronization record
     * @return ModuleListResponse; an empty one when the list is blank
     */
    public ModuleListResponse parseItemList(SyncRecord record) throws Exception {
        try {
            String resp = record.title;
            ApplicationUtil.getActualString(resp);
            Gson gson = new Gson();

            ModuleListResponse coursePage = gson.fromJson(resp, ModuleListResponse.class);

            if (coursePage != null && coursePage.modules.size() < 1) {
                ModuleListResponse blank = new ModuleListResponse();
                blank.modules = new ArrayList<>();
                return blank;
            }
            if (coursePage != null) {
                coursePage.modules.size();
            }
            return coursePage;
        } catch (Exception e) {
            throw e;
        }
    }

    // =========================================================================
    // Notes, Events, Messages
    // =========================================================================

    /**
     * Parses the note add, update or delete response.
     *
     * @param resp   server response record
     * @param action "add", "update" or "delete"
     * @return NotesListDTO with status and message
     */
    public NotesListDTO parseNoteResult(SyncRecord resp, String action) throws JSONException {
        NotesListDTO dto = new NotesListDTO();
        logger.info("update notes Note web service response for ---------> " + resp);
        String result = resp.title;
        if (action.equals("add")) {
            JSONArray resultObjArray = new JSONArray(result);
            logger.info("update notes note add reposnse data size " + resultObjArray.length());
            for (int i = 0; i < resultObjArray.length(); i++) {
                dto.status = resultObjArray.getJSONObject(i).getString("status");
                dto.message = resultObjArray.getJSONObject(i).getString("message");
                dto.stickyId = resultObjArray.getJSONObject(i).getString("stickyID");
                logger.info("update notes noteadd reposnse is in loop--------> " + dto.message);
            }
        } else if (action.equals("update")) {
            JSONArray resultObjArray = new JSONArray(result);
            logger.info("update notes note update reposnse data size " + resultObjArray.length());
            for (int i = 0; i < resultObjArray.length(); i++) {
                dto.status = resultObjArray.getJSONObject(i).getString("status");
                dto.message = resultObjArray.getJSONObject(i).getString("message");
                logger.info("update notesnoteadd reposnse is in loop--------> " + dto.message);
            }
        } else if (action.equals("delete")) {
            JSONArray resultObjArray = new JSONArray(result);
            logger.info("update notes note delete reposnse data size " + resultObjArray.length());
            for (int i = 0; i < resultObjArray.length(); i++) {
                dto.status = resultObjArray.getJSONObject(i).getString("status");
                dto.message = resultObjArray.getJSONObject(i).getString("message");
                logger.info("update notes note delete reposnse is in loop--------> " + dto.message);
            }
        }
        return dto;
    }

    /**
     * Parses note list.
     *
     * @param record synchronization record
     * @return NoteListArraySerializedDTO[]
     */
    public NoteListArraySerializedDTO[] parseNoteList(SyncRecord record) throws Exception {
        try {
            String jsonResult = record.title;
            String serverChecksum = record.label;
            logger.info("note list response details list  response for  is ---------> " + jsonResult);
            final String serverDataChecksum = ApplicationUtil.getActualString(jsonResult);
            NoteListArraySerializedDTO[] noteList = new Gson().fromJson(jsonResult, NoteListArraySerializedDTO[].class);
            if (noteList != null && noteList.length < 1) {
                NoteListArraySerializedDTO[] blankList = new NoteListArraySerializedDTO[1];
                NoteListArraySerializedDTO blank = new NoteListArraySerializedDTO();
                blank.setTotalcount(0);
                blank.setStatus("datablank");
                blankList[0] = blank;
                return blankList;
            }
            if (noteList != null && noteList.length > 0) {
                noteList[0].setStatus("success");
                noteList[0].setServerDataLocalChecksum(serverDataChecksum);
                noteList[0].setServerChecksum(serverChecksum);
            }
            return noteList;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses the assignment comment add or delete response.
     *
     * @param resp   server response record
     * @param action "add" or "delete"
     * @return AssignmentComment with status
     */
    public AssignmentComment parseAssignmentComment(SyncRecord resp, String action) throws JSONException {
        AssignmentComment comment = new AssignmentComment();
        String result = resp.title;
        if (action.equals("add")) {
            JSONArray resultObjArray = new JSONArray(result);
            logger.info("update notes note add reposnse data size " + resultObjArray.length());
            for (int i = 0; i < resultObjArray.length(); i++) {
                comment.status = resultObjArray.getJSONObject(i).getString("status");
                comment.id = resultObjArray.getJSONObject(i).getString("id");
            }
        } else if (action.equals("delete")) {
            JSONArray resultObjArray = new JSONArray(result);
            for (int i = 0; i < resultObjArray.length(); i++) {
                comment.status = resultObjArray.getJSONObject(i).getString("status");
            }
        }
        return comment;
    }

    /**
     * Parses event list from web service.
     *
     * @param record synchronization record with event data
     * @return EventListArraySerializedDTO[] with event list
     */
    public EventListArraySerializedDTO[] parseEventList(SyncRecord record)
            throws Exception {
        String jsonResult = record.title;
        String serverChecksum = record.label;
        logger.info("event list response details list  response for  is ---------> "
                + jsonResult);
        final String serverDataChecksum = ApplicationUtil
                .getActualString(jsonResult);
        Gson gson = new Gson();
        EventListArraySerializedDTO arrayListSerializedDTO[] = gson
                .fromJson(jsonResult, EventListArraySerializedDTO[].class);
        if (arrayListSerializedDTO != null
                && arrayListSerializedDTO.length < 1) {
            arrayListSerializedDTO = new EventListArraySerializedDTO[1];
            EventListArraySerializedDTO arrayListArraySerializedDTO = new EventListArraySerializedDTO();
            arrayListArraySerializedDTO.setTotalcount(0);
            arrayListArraySerializedDTO.setStatus("datablank");
            arrayListSerializedDTO[0] = arrayListArraySerializedDTO;
        } else if (arrayListSerializedDTO != null
                && arrayListSerializedDTO.length > 0) {
            arrayListSerializedDTO[0].setStatus("success");
            arrayListSerializedDTO[0]
                    .setServerDataLocalChecksum(serverDataChecksum);
            arrayListSerializedDTO[0].setServerChecksum(serverChecksum);
        }

        return arrayListSerializedDTO;
    }

    /**
     * Parses broadcast list; an object response marks the result as failed.
     *
     * @param record synchronization record
     * @return BroadcastListArraySerializedDTO[]
     */
    public BroadcastListArraySerializedDTO[] parseBroadcastList(SyncRecord record) throws Exception {
        String jsonResult = record.title;
        String serverChecksum = record.label;
        logger.info("broadcast list response details list  response for  is ---------> " + jsonResult);
        BroadcastListArraySerializedDTO[] broadcastList = null;
        final String serverDataChecksum = ApplicationUtil.getActualString(jsonResult);
        Gson gson = new Gson();
        logger.warn("parser broadcast before");
        Object value = new JSONTokener(jsonResult).nextValue();
        if (value instanceof JSONObject) {
            broadcastList = new BroadcastListArraySerializedDTO[]{new BroadcastListArraySerializedDTO()};
            broadcastList[0].setStatus("fail");
        } else if (value instanceof JSONArray) {
            // The TypeToken gives Gson the array type at runtime. The cast is needed because
            // fromJson with a Type returns an unchecked generic value.
            broadcastList = (BroadcastListArraySerializedDTO[]) gson.fromJson(jsonResult,
                    new TypeToken<BroadcastListArraySerializedDTO[]>() {}.getType());
            logger.warn("parser broadcast after");
            if (broadcastList != null && broadcastList.length < 1) {
                BroadcastListArraySerializedDTO[] blankList = new BroadcastListArraySerializedDTO[1];
                BroadcastListArraySerializedDTO blank = new BroadcastListArraySerializedDTO();
                blank.setTotalcount(0);
                blank.setStatus("datablank");
                blankList[0] = blank;
                return blankList;
            }
            if (broadcastList != null && broadcastList.length > 0) {
                broadcastList[0].setStatus("success");
                broadcastList[0].setServerDataLocalChecksum(serverDataChecksum);
                broadcastList[0].setServerChecksum(serverChecksum);
            }
        }
        return broadcastList;
    }

    /**
     * Parses discussion list from web service.
     *
     * @param record service handler record
     * @return DiscussionListArrayDTOSerialized[] with discussion items
     */
    public DiscussionListArrayDTOSerialized[] parseDiscussionList(
            SyncRecord record) throws Exception {
        String jsonResult = record.title;
        String serverChecksum = record.label;
        logger.info("forum discussion list service response for Discussion list is ---------> "
                + jsonResult);
        final String serverDataChecksum = ApplicationUtil
                .getActualString(jsonResult);
        Gson gson = new Gson();
        DiscussionListArrayDTOSerialized arrayListSerializedDTO[] = gson
                .fromJson(jsonResult,
                        DiscussionListArrayDTOSerialized[].class);
        if (arrayListSerializedDTO != null
                && arrayListSerializedDTO.length < 1) {
            arrayListSerializedDTO = new DiscussionListArrayDTOSerialized[1];
            DiscussionListArrayDTOSerialized arrayListArraySerializedDTO = new DiscussionListArrayDTOSerialized();
            arrayListArraySerializedDTO.setTotalcount(0);
            arrayListArraySerializedDTO.setStatus("datablank");
            arrayListSerializedDTO[0] = arrayListArraySerializedDTO;
        } else if (arrayListSerializedDTO != null
                && arrayListSerializedDTO.length > 0) {
            arrayListSerializedDTO[0].setStatus("success");
            arrayListSerializedDTO[0]
                    .setServerDataLocalChecksum(serverDataChecksum);
            arrayListSerializedDTO[0].setServerChecksum(serverChecksum);
        }

        return arrayListSerializedDTO;
    }

    /**
     * Parses forum discussion post list.
     *
     * @param record service handler record
     * @return DiscussionPostListArrayDTOSerialized[]
     */
    public DiscussionPostListArrayDTOSerialized[] parseDiscussionPostList(SyncRecord record) throws Exception {
        String jsonResult = record.title;
        String serverChecksum = record.label;
        logger.info("forum discussion post service response is----. " + jsonResult);
        final String serverDataChecksum = ApplicationUtil.getActualString(jsonResult);
        logger.info("forum discussion list values submit server data checksum is-----> " + serverDataChecksum);
        DiscussionPostListArrayDTOSerialized[] postList = new Gson()
                .fromJson(jsonResult, DiscussionPostListArrayDTOSerialized[].class);
        if (postList != null && postList.length < 1) {
            DiscussionPostListArrayDTOSerialized[] blankList = new DiscussionPostListArrayDTOSerialized[1];
            DiscussionPostListArrayDTOSerialized blank = new DiscussionPostListArrayDTOSerialized();
            blank.setTotalcount(0);
            blank.setStatus("datablank");
            blankList[0] = blank;
            return blankList;
        }
        if (postList != null && postList.length > 0) {
            postList[0].setStatus("success");
            postList[0].setServerDataLocalChecksum(serverDataChecksum);
            postList[0].setServerChecksum(serverChecksum);
        }
        return postList;
    }

    /**
     * Parses message list from web service.
     *
     * @param record service handler record
     * @return MessageListArrayDTOSerialize[] with message list
     */
    public MessageListArrayDTOSerialize[] parseMessageList(
            SyncRecord record) throws Exception {
        try {
            String resp = record.title;
            String serverChecksum = record.label;
            logger.info("user messsages inbox all service response is---> "
                    + resp);
            final String serverDataChecksum = ApplicationUtil
                    .getActualString(resp);
            logger.info("user messages all value new checksum string is----. "
                    + serverDataChecksum);

            Gson gson = new Gson();
            MessageListArrayDTOSerialize[] messageBoxDto = gson
                    .fromJson(resp, MessageListArrayDTOSerialize[].class);

            if (messageBoxDto != null && messageBoxDto.length < 1) {
                messageBoxDto = new MessageListArrayDTOSerialize[1];
                MessageListArrayDTOSerialize dto = new MessageListArrayDTOSerialize();
                dto.setTotalcount(0);
                messageBoxDto[0] = dto;
            } else if (messageBoxDto != null && messageBoxDto.length > 0) {
                messageBoxDto[0].setServerDataLocalChecksum(serverDataChecksum);
                messageBoxDto[0].setServerChecksum(serverChecksum);
            }
            return messageBoxDto;

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses the add message response.
     *
     * @param resp server response record
     * @return MessageDTO with last status and id
     */
    public MessageDTO parseEventPostResult(SyncRecord resp) throws Exception {
        String jsonResult = resp.title;
        MessageDTO messageId = new MessageDTO();
        logger.info("service URL for add messages response for  add message ---------> "
                + jsonResult);
        JSONArray messageBoxList = new JSONArray(jsonResult);
        logger.info("event post result array size " + messageBoxList.length());
        for (int i = 0; i < messageBoxList.length(); i++) {
            messageId.status = messageBoxList.getJSONObject(i).getString("status");
            messageId.id = messageBoxList.getJSONObject(i).getString("id");
        }
        return messageId;

    }

    /**
     * Parses inbox messages.
     *
     * @param record synchronization record with inbox messages
     * @return MessageListArrayDTOSerialize with parsed messages
     */
    public MessageListArrayDTOSerialize parseInboxMessages(
            SyncRecord record) throws Exception {
        try {
            String resp = record.title;
            logger.info("user messsages inbox all service response is---> "
                    + resp);
            final String serverDataChecksum = ApplicationUtil
                    .getActualString(resp);
            logger.info("user messages all value new checksum string is----. "
                    + serverDataChecksum);

            Gson gson = new Gson();
            return gson.fromJson(resp, MessageListArrayDTOSerialize.class);

        } catch (
                Exception e) {
            throw e;
        }
    }

    /**
     * Parses sent message result.
     *
     * @param resp server response string
     * @return TitleHolder with status, "0" on error
     */
    public TitleHolder parseSentMessage(String resp) throws Exception {
        logger.info("sent message service response for  sent message ---------> " + resp);
        TitleHolder mailDto = new TitleHolder();
        JSONArray resultObjArray = new JSONObject(resp).getJSONArray("data");
        logger.info("event post result array size " + resultObjArray.length());
        try {
            for (int i = 0; i < resultObjArray.length(); i++) {
                mailDto.title = resultObjArray.getJSONObject(i).getString("status");
                resultObjArray.getJSONObject(i).getString("message");
            }
        } catch (Exception e) {
            reporter.logException(e);
            mailDto.title = "0";
        }
        return mailDto;
    }

    /**
     * Parses sent discussion result.
     *
     * @param record synchronization record
     * @return DiscussionListDTO with discussion and post ids
     */
    public DiscussionListDTO parseSentDiscussion(SyncRecord record) throws Exception {
        String resp = record.title;
        logger.info("sent discussion service response ---------> " + resp);
        JSONArray resultObjArray = new JSONArray(resp);
        logger.info("event post result array size " + resultObjArray.length());
        DiscussionListDTO mailDto = new DiscussionListDTO();
        for (int i = 0; i < resultObjArray.length(); i++) {
            String status = resultObjArray.getJSONObject(i).getString("status");
            String discussionId = resultObjArray.getJSONObject(i).getString("discussionid");
            String postId = resultObjArray.getJSONObject(i).getString("postid");
            mailDto.discussionId = discussionId;
            mailDto.postId = postId;
            mailDto.status = status;
        }
        return mailDto;
    }

    // =========================================================================
    // Forum Parsers
    // =========================================================================

    /**
     * Parses forum post status from web service.
     *
     * @param record synchronization record with post data
     * @return ChatPostDTO with status and post id
     */
    public ChatPostDTO parseForumPostStatus(SyncRecord record)
            throws Exception {
        String resp = record.title;
        ChatPostDTO chatResponse = new ChatPostDTO();
        this.logger.info("add forum post service response for ---------> "
                + resp);
        JSONArray resultObjArray = new JSONArray(resp);
        for (int i = 0; i < resultObjArray.length(); i++) {
            chatResponse.status = resultObjArray.getJSONObject(i).getString("status");
            this.logger.info("add forum post service status======>  " + chatResponse.status);
            if (chatResponse.status.equals("1")) {
                chatResponse.serverChatId = resultObjArray.getJSONObject(i).getString("postid");
            }
        }
        return chatResponse;

    }

    /**
     * Parses forum post result from web service.
     *
     * @param resp service response string
     * @return ChatPostDTO with forum post status, "fail" on error
     */
    public ChatPostDTO parseForumPostResult(String resp)
            throws Exception {
        ChatPostDTO chatResponse = new ChatPostDTO();
        logger.info("add forum post service response for ---------> " + resp);
        JSONArray resultObjArray = new JSONArray(resp);
        try {
            for (int i = 0; i < resultObjArray.length(); i++) {
                String status = resultObjArray.getJSONObject(i).getString("status");
                chatResponse.status = status;
                logger.info("add forum post service status======>  " + status);
                if (status.equals("1")) {
                    String msgId = resultObjArray.getJSONObject(i).getString("postid");
                    chatResponse.serverChatId = msgId;
                }
            }
        } catch (Exception e) {
            logger.error("");
            reporter.logException(e);

            chatResponse.status = "fail";

        }
        return chatResponse;
    }

    /**
     * Parses forum discussion modified timestamps.
     *
     * @param record service handler record
     * @return ArrayList of CategoryQuizStatus with discussion items
     */
    public ArrayList<CategoryQuizStatus> parseForumDiscussionChecksums(
            SyncRecord record) throws Exception {
        ArrayList<CategoryQuizStatus> arrayData = new ArrayList<CategoryQuizStatus>();
        String jsonData = record.title;
        JSONArray resultObjArray = new JSONArray(jsonData);

        logger.info("forum discussion list values user quiz detail list  Modified Timestamp service response is ---------> "
                + jsonData);

        if (resultObjArray.length() < 1) {
            logger.info("forum discussion values checksum list user list result array is blank");
            CategoryQuizStatus arrayListSerializedDTO = new CategoryQuizStatus();
            arrayListSerializedDTO.entityId = "-1";
            arrayData.add(arrayListSerializedDTO);
        } else {
            for (int i = 0; i < resultObjArray.length(); i++) {
                CategoryQuizStatus arrayListSerializedDTO1 = new CategoryQuizStatus();
                JSONObject rowObj = resultObjArray.getJSONObject(i);
                arrayListSerializedDTO1.lastTimestamp = rowObj.getString("lasttimemodified");
                arrayListSerializedDTO1.entityId = rowObj.getString("entityid");
                arrayData.add(arrayListSerializedDTO1);
            }
        }
        return arrayData;
    }

    /**
     * Parses forum post modified timestamps.
     *
     * @param record synchronization record with forum post data
     * @return ArrayList of CategoryQuizStatus with forum post items
     */
    public ArrayList<CategoryQuizStatus> parseForumPostChecksums(
            SyncRecord record) throws Exception {
        ArrayList<CategoryQuizStatus> arrayData = new ArrayList<CategoryQuizStatus>();
        try {
            String jsonData = record.title;
            JSONArray resultObjArray = new JSONArray(jsonData);

            logger.info("forum discussion post list values user quiz detail list  Modified Timestamp service response is ---------> "
                    + jsonData);

            if (resultObjArray.length() < 1) {
                logger.info("forum discussion post values checksum list user list result array is blank");
                CategoryQuizStatus arrayListSerializedDTO = new CategoryQuizStatus();
                arrayListSerializedDTO.entityId = "-1";
                arrayData.add(arrayListSerializedDTO);
            } else {
                for (int i = 0; i < resultObjArray.length(); i++) {
                    CategoryQuizStatus arrayListSerializedDTO1 = new CategoryQuizStatus();
                    JSONObject rowObj = resultObjArray.getJSONObject(i);
                    arrayListSerializedDTO1.lastTimestamp = rowObj.getString("lasttimemodified");
                    arrayListSerializedDTO1.entityId = rowObj.getString("entityid");
                    arrayData.add(arrayListSerializedDTO1);
                }
            }
        } catch (Exception e) {
            reporter.logException(e);
            throw e;
        }
        return arrayData;
    }

    /**
     * Parses forum activity details from web service.
     *
     * @param record synchronization record with forum activity details
     * @return AssignmentGradeDTO with forum activity information
     */
    public AssignmentGradeDTO parseForumActivity(SyncRecord record)
            throws Exception {
        String resp = record.title;
        String serverChecksum = record.label;

        logger.info("forum list value service response for forum activity is ---------> "
                + resp);
        final String serverDataChecksum = ApplicationUtil
                .getActualString(resp);
        AssignmentGradeDTO gradeDto = new AssignmentGradeDTO();
        logger.info("forum list value new checksum string is----. "
                + serverDataChecksum);
        try {

            JSONArray jsonArray = new JSONArray(resp);
            JSONObject jsonObj = jsonArray.getJSONObject(0);
            gradeDto.localChecksum = serverDataChecksum;
            gradeDto.serverChecksum = serverChecksum;
            JSONObject dataObj = jsonObj.getJSONObject("data");
            gradeDto.cmId = dataObj.getString("cmid");
            gradeDto.name = dataObj.getString("name");
            dataObj.getString("availablefrom");
            dataObj.getString("availableuntil");
            gradeDto.modName = dataObj.getString("modname");
            gradeDto.url = dataObj.getString("url");
            gradeDto.type = dataObj.getString("type");

            gradeDto.serverId = dataObj.getString("serverid");
            dataObj.getString("description");
            dataObj.getString("searchkeywords");

            if (dataObj.has("sizesstring")) {
                dataObj.getString("sizesstring");
            }
            logger.info("module asresubmit flag for serverId-->" + dataObj.getString("serverid") + "--Resubmit Flag-- " + dataObj
                    .getString("resubmit"));
            dataObj.getString("resubmit");
            // A server id of "28" changes only which log message is written; the result is the
            // same either way.
            if (gradeDto.serverId.equals("28")) {
                logger.info("module resubmit Resubmit-- " + dataObj.getString("resubmit"));
            } else {
                logger.info("module resubmit flag for serverId-->" + dataObj.getString("serverid") + "Resubmit-- " + dataObj
                        .getString("resubmit"));
            }

            gradeDto.status = "success";

            return gradeDto;
        } catch (Exception e) {
            gradeDto.status = "fail";
            throw e;
        }

    }

    /**
     * Parses forum list modified timestamps.
     *
     * @param record service handler record
     * @return ArrayList of forum entries
     */
    public ArrayList<CategoryQuizStatus> parseForumChecksums(
            SyncRecord record) throws Exception {
        try {
            ArrayList<CategoryQuizStatus> arrayData = new ArrayList<CategoryQuizStatus>();
            String jsonData = record.title;
            JSONArray resultObjArray = new JSONArray(jsonData);

            logger.info("forum list values list  Modified Timestamp service response is ---------> "
                    + jsonData);

            if (resultObjArray.length() < 1) {
                logger.info("forum list user list result array is blank");
                CategoryQuizStatus arrayListSerializedDTO = new CategoryQuizStatus();
                arrayListSerializedDTO.entityId = "-1";
                arrayData.add(arrayListSerializedDTO);
            } else {
                for (int i = 0; i < resultObjArray.length(); i++) {
                    CategoryQuizStatus arrayListSerializedDTO = new CategoryQuizStatus();
                    JSONObject rowObj = resultObjArray.getJSONObject(i);
                    arrayListSerializedDTO.entityId = rowObj.getString("entityid");
                    arrayListSerializedDTO.timeModified = rowObj.getString("timemodified");
                    arrayListSerializedDTO.courseId = rowObj.getString("courseid");
                    arrayListSerializedDTO.topicId = rowObj.getString("topicid");
                    arrayListSerializedDTO.topicName = rowObj.getString("topicname");
                    arrayListSerializedDTO.visible = rowObj.getString("visible");
                    arrayListSerializedDTO.sequence = rowObj.getString("sequence");
                    arrayData.add(arrayListSerializedDTO);

                }

            }
            return arrayData;
        } catch (Exception e) {
            throw e;
        }
    }

    // =========================================================================
    // Block Parsers
    // =========================================================================

    /**
     * Parses block activity details.
     *
     * @param record synchronization record
     * @return BlockActivityArrayDtoSerialized[]
     */
    public BlockActivityArrayDtoSerialized[] parseBlockActivities(SyncRecord record) throws Exception {
        try {
            String resp = record.title;
            logger.info("block detail service response is----. " + resp);
            final String serverDataChecksum = ApplicationUtil.getActualString(resp);
            logger.info("block detail list values submit server data checksum is-----> " + serverDataChecksum);
            BlockActivityArrayDtoSerialized[] activities = new Gson()
                    .fromJson(resp, BlockActivityArrayDtoSerialized[].class);
            if (activities != null && activities.length < 1) {
                BlockActivityArrayDtoSerialized[] blankList = new BlockActivityArrayDtoSerialized[1];
                BlockActivityArrayDtoSerialized blank = new BlockActivityArrayDtoSerialized();
                blank.setTotalcount("0");
                blank.setStatus("datablank");
                blankList[0] = blank;
                return blankList;
            }
            if (activities != null && activities.length > 0) {
                activities[0].setStatus("success");
            }
            return activities;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses block list.
     *
     * @param record synchronization record
     * @return BlockListArrayDTOSerialized, status "fail" on error
     */
    public BlockListArrayDTOSerialized parseBlockList(SyncRecord record) throws Exception {
        String resp = record.title;
        String serverChecksum = record.label;
        BlockListArrayDTOSerialized blockList = null;
        try {
            logger.info("block detail service response is----. " + resp);
            final String serverDataChecksum = ApplicationUtil.getActualString(resp);
            logger.info("block detail list values submit server data checksum is-----> " + serverDataChecksum);
            blockList = new Gson().fromJson(resp, BlockListArrayDTOSerialized.class);
            // For an empty data list, totalrecord becomes "0". The next block then runs for every
            // non-null result, so any returned object leaves with status "success" and both
            // checksums.
            if (blockList != null && blockList.getData().size() < 1) {
                blockList.setTotalrecord("0");
                blockList.setStatus("datablank");
            }
            if (blockList != null) {
                blockList.setStatus("success");
                blockList.setServerDataLocalChecksum(serverDataChecksum);
                blockList.setServerChecksum(serverChecksum);
            }
            return blockList;
        } catch (Exception e) {
            logger.error(LoginWebService.lastUrl);
            reporter.logException(e);
            if (blockList != null) {
                blockList.setStatus("fail");
            }
            return blockList;
        }
    }

    /**
     * Parses block details.
     *
     * @param record synchronization record
     * @return CommentsResponse[]; the status is in extra of the first element
     */
    public CommentsResponse[] parseBlockDetails(SyncRecord record) throws Exception {
        try {
            String resp = record.title;
            logger.info("block detail service response is----. " + resp);
            final String serverDataChecksum = ApplicationUtil.getActualString(resp);
            logger.info("block detail list values submit server data checksum is-----> " + serverDataChecksum);
            CommentsResponse[] details = new Gson().fromJson(resp, CommentsResponse[].class);
            if (details != null && details.length < 1) {
                CommentsResponse[] blankList = new CommentsResponse[1];
                CommentsResponse blank = new CommentsResponse();
                blank.totalCount = "0";
                blank.extra = "datablank";
                blankList[0] = blank;
                return blankList;
            }
            if (details != null && details.length > 0) {
                details[0].extra = "success";
            }
            return details;
        } catch (Exception e) {
            throw e;
        }
    }

    // =========================================================================
    // Status Parsers
    // =========================================================================

    /**
     * Parses the delete content response.
     *
     * @param resp server response record
     * @return status, empty on error
     */
    public String parseDeleteContentStatus(SyncRecord resp)
            throws JSONException {
        String resultToken = resp.title;
        logger.info("selcted delete content service response for ---------> "
                + resultToken);
        JSONObject inboxObject = new JSONObject(resultToken);
        logger.info("selcted delete content array size "
                + inboxObject.length());
        String inboxStatus = "";

        try {
            inboxStatus = inboxObject
                    .getString("status");
            inboxObject.getString("message");
        } catch (Exception e) {
            logger.error("");
            reporter.logException(e);

        }

        return inboxStatus;
    }

    /**
     * Parses the sync log response.
     *
     * @param resp server response record
     * @return last status, "0" if none
     */
    public String parseSyncLogStatus(SyncRecord resp)
            throws Exception {
        String resultToken = resp.title;
        logger.warn("send sync log service response for ---------> "
                + resultToken);
        JSONArray resultObjArray = new JSONArray(resultToken);
        logger.warn("send sync log result array size "
                + resultObjArray.length());
        String status = "0";
        for (int i = 0; i < resultObjArray.length(); i++) {
            status = resultObjArray.getJSONObject(i).getString("status");
        }
        return status;
    }

    /**
     * Returns the status of the last element of a JSON array reply, or "0" when the array is
     * empty. Invalid JSON or a missing key throws JSONException.
     */
    public String parseAnalyticsStatus(SyncRecord resp)
            throws Exception {
        String resultToken = resp.title;
        logger.info("send analytic service response for ---------> "
                + resultToken);
        JSONArray resultObjArray = new JSONArray(resultToken);
        logger.info("send analytic result array size "
                + resultObjArray.length());
        String status = "0";
        for (int i = 0; i < resultObjArray.length(); i++) {
            status = resultObjArray.getJSONObject(i).getString("status");
        }
        return status;
    }

    /**
     * Parses the send location response.
     *
     * @param resp server response string
     * @return last status, "0" if none
     */
    public String parseLocationSendStatus(String resp) throws Exception {
        String resultToken = resp;
        logger.info("theft send user location webservice response for ---------> "
                + resultToken);
        JSONArray resultObjArray = new JSONArray(resultToken);
        logger.info("send location data size " + resultObjArray.length());
        String status = "0";
        try {
            for (int i = 0; i < resultObjArray.length(); i++) {
                status = resultObjArray.getJSONObject(i).getString("status");
                logger.info("send location service status is-------------> "
                        + status);
            }
        } catch (Exception e) {
            logger.error(WebServiceClient.lastRequestUrl);
            reporter.logException(e);

        }
        return status;
    }

    /**
     * Parses the country list.
     *
     * @param resp server response string
     * @return list of id, short name, full name and phone code
     */
    public ArrayList<QuadRecord> parseCountries(String resp)
            throws Exception {
        logger.info("country data getCountryData response---" + resp);
        ArrayList<QuadRecord> countryDataList = new ArrayList<QuadRecord>();
        JSONArray jArry = new JSONArray(resp);
        for (int i = 0; i < jArry.length(); i++) {

            QuadRecord json = new QuadRecord();
            json.first = jArry.getJSONObject(i).getString("id");
            json.second = jArry.getJSONObject(i).getString("shortname");
            json.third = jArry.getJSONObject(i).getString("fullname");
            json.fourth = jArry.getJSONObject(i).getString("phonecode");
            countryDataList.add(json);
        }
        return countryDataList;
    }

    /**
     * Parses the send quiz response.
     *
     * @param resp server response record
     * @return ActivityDetails with status and submit id
     */
    @SuppressLint("NewApi")
    public ActivityDetails parseQuizUploadResult(SyncRecord resp) throws Exception {
        ActivityDetails token = new ActivityDetails();
        String resultToken = resp.title;
        logger.info("quiz list in upload send quiz service response for ---------> "
                + resultToken);
        JSONArray resultObjArray = new JSONArray(resultToken);
        logger.info("quiz list in upload send quiz result array size "
                + resultObjArray.length());
        try {
            for (int i = 0; i < resultObjArray.length(); i++) {
                token.title = resultObjArray.getJSONObject(i).getString("status");
                token.tags = resultObjArray.getJSONObject(i).getString("submitid");
            }
        } catch (Exception e) {
            logger.error("");
            reporter.logException(e);

        }

        return token;
    }

    /**
     * Parses the update apk response.
     *
     * @param resp server response string
     * @return UpdateInfo with the update details
     */
    public UpdateInfo parseUpdateInfo(String resp) throws Exception {
        logger.info("quiz list in upload check update apk service response for ---------> " + resp);
        UpdateInfo updateInfo = new UpdateInfo();
        JSONArray resultObjArray = new JSONArray(resp);
        logger.info("quiz list in upload update apk result array size " + resultObjArray.length());
        try {
            for (int i = 0; i < resultObjArray.length(); i++) {
                resultObjArray.getJSONObject(i).getString("available_status");
                updateInfo.apkPath = resultObjArray.getJSONObject(i).getString("path");
                updateInfo.forceInstall = resultObjArray.getJSONObject(i).getString("force_install");
                updateInfo.version = resultObjArray.getJSONObject(i).getString("version");
                updateInfo.cleanedFlag = resultObjArray.getJSONObject(i).getString("cleancontent");
                updateInfo.apkSize = resultObjArray.getJSONObject(i).getString("size");
                updateInfo.whatsNewFeature = resultObjArray.getJSONObject(i).getString("whatsnew");
                updateInfo.buildName = resultObjArray.getJSONObject(i).getString("versionname");
                updateInfo.queryXmlPath = resultObjArray.getJSONObject(i).getString("queryxmlpath");
            }
        } catch (Exception e) {
            reporter.logException(e);
        }
        return updateInfo;
    }

    /**
     * Reads a JSON array of registered users into an ActivityDetails; the last element's values
     * win. The mapping is: id to group, names to author and avatar, enrollmentnumber to address,
     * username to identifier, email to courseUrl, city to grade, phonenumber to timeLabel and
     * token to code. An empty array gives title "datablank".
     */
    public ActivityDetails parseDeviceRegistration(String resultToken) throws Exception {
        logger.info("device registration  service response received");
        JSONArray resultObjArray = new JSONArray(resultToken);
        ActivityDetails token = new ActivityDetails();
        logger.info("send assignment array size " + resultObjArray.length());
        if (resultObjArray.length() < 1) {
            logger.info(" page module modified result array is blank");
            token.title = "datablank";
        } else {
            for (int i = 0; i < resultObjArray.length(); i++) {
                token.title = "success";
                token.group = resultObjArray.getJSONObject(i).getString("id");
                token.author = resultObjArray.getJSONObject(i).getString("firstname");
                token.avatar = resultObjArray.getJSONObject(i).getString("lastname");
                token.address = resultObjArray.getJSONObject(i).getString("enrollmentnumber");
                token.identifier = resultObjArray.getJSONObject(i).getString("username");
                token.courseUrl = resultObjArray.getJSONObject(i).getString("email");
                token.grade = resultObjArray.getJSONObject(i).getString("city");
                token.timeLabel = resultObjArray.getJSONObject(i).getString("phonenumber");
                token.code = resultObjArray.getJSONObject(i).getString("token");
            }
        }
        return token;
    }

    /**
     * Parses the GCM registration response.
     *
     * @param resp server response record
     * @return last status, "0" if none
     */
    public String parseGcmStatus(SyncRecord resp) throws Exception {
        String resultToken = resp.title;
        logger.warn("GCM service response for ---------> " + resultToken);
        JSONArray resultArray = new JSONArray(resultToken);
        logger.warn("gcm data size " + resultArray);
        String status = "0";
        for (int i = 0; i < resultArray.length(); i++) {
            status = resultArray.getJSONObject(i).getString("status");
            logger.warn("GCM status is-------------> " + status);
        }
        return status;
    }

    /**
     * Parses the course report log response.
     *
     * @param record synchronization record
     * @return last status, "0" if none
     */
    public String parseCourseReportStatus(SyncRecord record)
            throws Exception {
        String reportlog = record.title;
        logger.info("course report log service response for ---------> "
                + reportlog);
        JSONArray resultObjArray = new JSONArray(reportlog);
        String status = "0";
        for (int i = 0; i < resultObjArray.length(); i++) {
            status = resultObjArray.getJSONObject(i).getString("status");
        }
        return status;
    }

    /**
     * Parses the central server apk authentication response.
     *
     * @param resp server response record
     * @return ActivityDetails with url, university name and user status
     */
    public ActivityDetails parseApkAuthCheck(SyncRecord resp) throws Exception {
        String jsonData = resp.title;
        logger.warn("central server URL check for apk authentication ---------> "
                + jsonData);
        ActivityDetails token = new ActivityDetails();
        JSONObject resultObj = new JSONObject(jsonData);

        token.language = resultObj.getString("url");
        token.level = resultObj.getString("universityname");
        token.region = resultObj.getString("userstatus");
        token.title = "success";
        return token;
    }

    // =========================================================================
    // Assignment Parsers
    // =========================================================================

    /**
     * Parses assign module details.
     *
     * @param record synchronization record with assign module
     * @return AssessmentInfo array; a single entry with id -1 when blank
     */
    public AssessmentInfo[] parseAssignDetails(SyncRecord record)
            throws Exception {
        try {
            String resp = record.title;
            logger.info("Assign and Assign module detail service response is ---------> "
                    + resp);
            Gson gson = new Gson();
            AssessmentInfo[] assignList = gson.fromJson(resp,
                    AssessmentInfo[].class);
            if (assignList != null && assignList.length >= 1) {
                AssessmentInfo[] assignList2 = gson.fromJson(resp,
                        AssessmentInfo[].class);
                logger.info("Assign and Assign module detail inside if ");
                return assignList2;
            } else {
                AssessmentInfo[] assignList2 = new AssessmentInfo[1];
                AssessmentInfo assignList3 = new AssessmentInfo();
                assignList3.id = -1;
                assignList2[0] = assignList3;
                logger.info("Assign and Assign module detail inside else "
                        + assignList2[0].id);
                return assignList2;
            }

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses assignment submit checksum list.
     *
     * @param dayActivityDto synchronization record
     * @return list of course and topic ids
     */
    public ArrayList<CategoryQuizStatus> parseAssignmentChecksums(
            SyncRecord dayActivityDto) throws Exception {
        ArrayList<CategoryQuizStatus> activityMap = new ArrayList<CategoryQuizStatus>();
        String dayActivityReportJSON = dayActivityDto.title;
        JSONArray assignmentArray = new JSONArray(dayActivityReportJSON);
        logger.info("assignment list submit response details checksum service response is ---------> "
                + dayActivityReportJSON);
        if (assignmentArray.length() < 1) {
            logger.info("assignment list submit list user list result array is blank");
            CategoryQuizStatus arrayListSerializedDTO = new CategoryQuizStatus();
            arrayListSerializedDTO.courseId = "-1";
            activityMap.add(arrayListSerializedDTO);
        } else {
            for (int k = 0; k < assignmentArray.length(); k++) {
                CategoryQuizStatus arrayListSerializedDTO = new CategoryQuizStatus();
                JSONObject assignmentObject = assignmentArray
                        .getJSONObject(k);
                arrayListSerializedDTO.courseId = assignmentObject.getString("courseid");
                arrayListSerializedDTO.topicId = assignmentObject.getString("topicid");
                activityMap.add(arrayListSerializedDTO);
            }
        }
        return activityMap;

    }

    /**
     * Parses assign module grade details.
     *
     * @param record synchronization record
     * @return SubmissionInfo array
     */
    public SubmissionInfo[] parseAssignGrades(SyncRecord record)
            throws Exception {
        String resp = record.title;
        String courseServerChecksum = record.label;
        final String courseServerDataChecksum = ApplicationUtil
                .getActualString(resp);
        logger.info("Assign and Assign module grade detail service response is ---------> "
                + resp);
        Gson gson = new Gson();
        SubmissionInfo[] assignList = gson.fromJson(resp,
                SubmissionInfo[].class);
        if (assignList != null && assignList.length >= 1) {
            logger.info("Assign and Assign module grade detail inside if ");
            assignList[0].status = "success";
            assignList[0].course = courseServerDataChecksum;
            assignList[0].user = courseServerChecksum;
            assignList[0].extra = "0";
        } else {
            SubmissionInfo[] assignList2 = new SubmissionInfo[1];
            SubmissionInfo assignList3 = new SubmissionInfo();
            assignList3.extra = "-1";
            assignList3.status = "datablank";
            assignList2[0] = assignList3;

            logger.info("Assign and Assign module grade detail inside else");
            return assignList2;
        }
        return assignList;

    }

    /**
     * Parses assign module grade detail list.
     *
     * @param record synchronization record with grade detail
     * @return SubmissionListResponse with grade list details
     */
    public SubmissionListResponse parseAssignGradeDetail(SyncRecord record) throws Exception {
        String resp = record.title;
        ApplicationUtil.getActualString(resp);
        logger.info("Assign and Assign module grade detail service response is ---------> " + resp);
        Gson gson = new Gson();
        SubmissionListResponse summary = gson.fromJson(resp, SubmissionListResponse.class);
        if (summary != null) {
            if (summary.data.size() >= 1) {
                summary.extra = "success";
            } else {
                summary.extra = "datablank";
            }
        } else {
            summary = new SubmissionListResponse();
            summary.extra = "fail";
            logger.info("Assign and Assign module grade detail inside else");
        }
        return summary;

    }

    /**
     * Parses assignment marks.
     *
     * @param record synchronization record with assignment
     * @return AssignmentMarkListDTO with assignment marks details
     */
    public AssignmentMarkListDTO parseAssignmentMarks(SyncRecord record) throws Exception {
        String resp = record.title;
        try {
            logger.info("assignment marks detail service response is----. " + resp);
            final String serverDataChecksum = ApplicationUtil
                    .getActualString(resp);
            logger.info("assignment marks values submit server data checksum is-----> " + serverDataChecksum);
            Gson gson = new Gson();
            AssignmentMarkListDTO assignmentMarkList = gson.fromJson(resp, AssignmentMarkListDTO.class);
            if (assignmentMarkList != null) {
                assignmentMarkList.setStatus("success");
            }

            return assignmentMarkList;

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Parses deleted participant timestamps.
     *
     * @param record synchronization record
     * @return list of course ids and last deleted timestamps
     */
    public ArrayList<CategoryQuizStatus> parseDeletedParticipantChecksums(
            SyncRecord record) throws Exception {
        ArrayList<CategoryQuizStatus> arrayData = new ArrayList<CategoryQuizStatus>();
        String jsonData = record.title;
        JSONArray resultObjArray = new JSONArray(jsonData);
        System.out.println("user deleted particpant details checksum service response is ---------> " + jsonData);
        if (resultObjArray.length() < 1) {
            System.out.println("user deleted particpant details  checksum list user list result array is blank");
            CategoryQuizStatus arrayListSerializedDTO = new CategoryQuizStatus();
            arrayListSerializedDTO.courseId = "-1";
            arrayData.add(arrayListSerializedDTO);
        } else {
            for (int i = 0; i < resultObjArray.length(); i++) {
                CategoryQuizStatus arrayListSerializedDTO = new CategoryQuizStatus();
                JSONObject rowObj = resultObjArray.getJSONObject(i);
                arrayListSerializedDTO.courseId = rowObj.getString("courseid");
                arrayListSerializedDTO.lastTimestamp = rowObj.getString("lastdeletedtimestamp");
                arrayData.add(arrayListSerializedDTO);
            }
        }
        return arrayData;
    }

    /**
     * Parses deleted course timestamps.
     *
     * @param record synchronization record
     * @return list of course ids and last deleted timestamps
     */
    public ArrayList<CategoryQuizStatus> parseDeletedCourseChecksums(
            SyncRecord record) throws Exception {
        ArrayList<CategoryQuizStatus> arrayData = new ArrayList<CategoryQuizStatus>();
        String jsonData = record.title;

        JSONArray resultObjArray = new JSONArray(jsonData);

        if (resultObjArray.length() < 1) {
            CategoryQuizStatus arrayListSerializedDTO = new CategoryQuizStatus();
            arrayListSerializedDTO.entityId = "-1";
            arrayData.add(arrayListSerializedDTO);
        } else {
            for (int i = 0; i < resultObjArray.length(); i++) {
                CategoryQuizStatus arrayListSerializedDTO = new CategoryQuizStatus();
                JSONObject rowObj = resultObjArray.getJSONObject(i);
                arrayListSerializedDTO.entityId = rowObj.getString("courseid");
                arrayListSerializedDTO.entityTime = rowObj.getString("lastdeletedtimestamp");
                arrayData.add(arrayListSerializedDTO);
            }
        }
        return arrayData;
    }

    /**
     * Parses assignment detail.
     *
     * @param record synchronization record
     * @return AssignmentListResponse with detail "success" or "fail"
     */
    public AssignmentListResponse parseAssignDetailsResult(
            SyncRecord record) throws Exception {
        try {
            String resp = record.title;
            logger.info("Assign and Assign module detail service response is ---------> "
                    + resp);
            Gson gson = new Gson();
            AssignmentListResponse assignList = gson.fromJson(resp, AssignmentListResponse.class);
            if (assignList != null) {
                assignList.detail = "success";
                return assignList;
            }
            AssignmentListResponse failed = new AssignmentListResponse();
            failed.detail = "fail";
            return failed;

        } catch (Exception e2) {
            throw e2;
        }
    }

    /**
     * Parses quiz question randomization timestamps.
     *
     * @param record synchronization record
     * @return list of entity ids
     */
    public ArrayList<CategoryQuizStatus> parseQuizQuestionChecksums(
            SyncRecord record) throws Exception {
        ArrayList<CategoryQuizStatus> arrayData = new ArrayList<CategoryQuizStatus>();
        String jsonData = record.title;
        JSONArray resultObjArray = new JSONArray(jsonData);

        logger.info("Quiz questions randomization quiz question details  Modified Timestamp service response is ---------> " + jsonData);
        for (int i = 0; i < resultObjArray.length(); i++) {
            JSONObject rowObj = resultObjArray.getJSONObject(i);
            new ArrayList<String>();
            CategoryQuizStatus arrayListSerializedDTO = new CategoryQuizStatus();
            arrayListSerializedDTO.entityId = rowObj.getString("entityid");

            arrayData.add(arrayListSerializedDTO);
        }
        return arrayData;
    }

    /**
     * Parses the assignment module list of the first element.
     *
     * @param record synchronization record
     * @return list of assignment items; empty on error
     */
    public ArrayList<AssignmentItem> parseAssignmentList(
            SyncRecord record) throws Exception {
        ArrayList<AssignmentItem> arrayDTO = new ArrayList<AssignmentItem>();
        String resp = record.title;
        String serverChecksum = record.label;
        try {
            logger.info("assignment list values JSON submit new checksum string is----. " + resp);
            final String serverDataChecksum = ApplicationUtil.getActualString(resp);
            logger.info("assignment list values JSON submit server data checksum is-----> " + serverDataChecksum);
            JSONArray jsonArray = new JSONArray(resp);
            if (jsonArray.length() >= 1) {
                logger.info("assignment list values JSON is in if  1st element is size of list is---->" + arrayDTO.size());
                JSONArray module = jsonArray.getJSONObject(0).getJSONArray("modules");
                if (module.length() > 0) {
                    logger.info("assignment module array is not blank go forward length is-> " + module.length());
                    for (int i = 0; i < module.length(); i++) {
                        AssignmentItem assignmentItem = new AssignmentItem();
                        JSONObject jsonObject = module.getJSONObject(i);
                        assignmentItem.userId = ApplicationUtil.userId;
                        assignmentItem.serverId = jsonObject.getString("serverid");
                        assignmentItem.available = "true";
                        assignmentItem.submitStatus = jsonObject.getString("submitstatus");
                        assignmentItem.id = jsonObject.getString("id");
                        assignmentItem.localChecksum = serverDataChecksum;
                        assignmentItem.serverChecksum = serverChecksum;
                        arrayDTO.add(assignmentItem);
                    }
                } else {
                    logger.info("assignment module array is blank");
                    AssignmentItem assignmentItem = new AssignmentItem();
                    assignmentItem.localChecksum = serverDataChecksum;
                    assignmentItem.serverChecksum = serverChecksum;
                    assignmentItem.available = "false";
                    arrayDTO.add(assignmentItem);

                }

            } else {
                logger.info("assignment list values JSON is in else  1st element is size of list is---->" + arrayDTO.size());
            }
        } catch (Exception e) {
            reporter.logException(e);
        }
        return arrayDTO;
    }

    /**
     * Parses the send assignment response.
     *
     * @param msgResponse synchronization record
     * @return ActivityDetails with status and submit id
     */
    public ActivityDetails parseAssignmentSubmitResult(SyncRecord msgResponse) throws Exception {
        String resultToken = msgResponse.title;
        logger.info("send assignment service response for ---------> " + resultToken);
        ActivityDetails token = new ActivityDetails();
        JSONObject resultObj = new JSONObject(resultToken);
        JSONArray resultObjArray = resultObj.getJSONArray("data");
        token.title = resultObj.getString("status");
        resultObj.getString("message");
        logger.info("send assignment array size " + resultObjArray.length());

        for (int i = 0; i < resultObjArray.length(); i++) {
            token.tags = resultObjArray.getJSONObject(i).getString("submitid");
        }
        return token;
    }

    /**
     * Parses the assignment upload response.
     *
     * @param asResponse server response string
     * @return ActivityDetails with status and submit id
     */
    public ActivityDetails parseAssignmentUploadResult(String asResponse) throws Exception {
        logger.info("parse assignment upload service response for ---------> "
                + asResponse);
        ActivityDetails token = new ActivityDetails();
        JSONArray resultObjArray = new JSONArray(asResponse);
        logger.info("upload assignment result array size "
                + resultObjArray.length());
        try {
            for (int i = 0; i < resultObjArray.length(); i++) {
                token.title = resultObjArray.getJSONObject(i).getString("status");
                token.tags = resultObjArray.getJSONObject(i).getString("submitid");
                resultObjArray.getJSONObject(i).getString("message");
            }
        } catch (Exception e) {
            reporter.logException(e);

        }
        return token;
    }

    // =========================================================================
    // Participant Parsers
    // =========================================================================

    /**
     * Parses the admin participant list.
     *
     * @param ad synchronization record
     * @return DataGroup with participants and latest modification time
     */
    public DataGroup parseAdminParticipants(SyncRecord ad) throws Exception {
        DataGroup dashboardDto = new DataGroup();
        ArrayList<AdminParticipant> listData = new ArrayList<AdminParticipant>();

        String resultToken = ad.title;
        String serverChecksum = ad.label;
        JSONArray resultObjArray = new JSONArray(resultToken);
        logger.info("Admin participant response details list  response for  is ---------> " + resultToken);
        if (resultObjArray.length() < 1) {
            dashboardDto.title = "datablank";
            return dashboardDto;
        } else {

            // The checksum string is computed only on this non-empty path, so the blank result
            // carries no checksums.
            final String serverDataChecksum = ApplicationUtil
                    .getActualString(resultToken);
            logger.info("Admin participant response details  result array size "
                    + resultObjArray.length());

            ArrayList<String> listTimeModified = new ArrayList<String>();

            for (int i = 0; i < resultObjArray.length(); i++) {
                logger.info("Admin participant response details subject"
                        + resultObjArray.length());
                AdminParticipant adminParticipantDTO = new AdminParticipant();
                adminParticipantDTO.id = resultObjArray.getJSONObject(i).getString("id");
                adminParticipantDTO.username = resultObjArray.getJSONObject(i).getString("username");
                adminParticipantDTO.firstName = resultObjArray.getJSONObject(i).getString("firstname");
                adminParticipantDTO.lastName = resultObjArray.getJSONObject(i).getString("lastname");
                adminParticipantDTO.email = resultObjArray.getJSONObject(i).getString("email");
                adminParticipantDTO.phone1 = resultObjArray.getJSONObject(i).getString("phone1");
                adminParticipantDTO.phone2 = resultObjArray.getJSONObject(i).getString("phone2");
                adminParticipantDTO.institution = resultObjArray.getJSONObject(i).getString("institution");
                adminParticipantDTO.city = resultObjArray.getJSONObject(i).getString("city");
                adminParticipantDTO.country = resultObjArray.getJSONObject(i).getString("country");
                adminParticipantDTO.role = resultObjArray.getJSONObject(i).getString("role");
                adminParticipantDTO.timeModified = resultObjArray.getJSONObject(i).getString("timemodified");
                listTimeModified.add(adminParticipantDTO.timeModified);
                listData.add(adminParticipantDTO);

            }
            String max = !listTimeModified.isEmpty() ? Collections.max(listTimeModified) : "0";
            dashboardDto.items = listData;
            dashboardDto.title = "success";
            dashboardDto.subtitle = serverDataChecksum;
            dashboardDto.footer = serverChecksum;
            dashboardDto.url = max;

        }

        return dashboardDto;
    }

    /**
     * Parses the attendance list of the course participants.
     *
     * @param record synchronization record
     * @return AttendanceResponse
     */
    public AttendanceResponse parseParticipants(SyncRecord record) {
        String resp = record.title;
        logger.info("participant value response details list  response for  is ---------> " + resp);
        ApplicationUtil.getActualString(resp);
        return new Gson().fromJson(resp, AttendanceResponse.class);
    }

    /**
     * Parses participant list.
     *
     * @param record synchronization record
     * @return ParticipantListArrayDTO[]
     */
    public ParticipantListArrayDTO[] parseParticipantList(SyncRecord record) throws Exception {
        String resp = record.title;
        String serverChecksum = record.label;
        logger.info("participant value response details list  response for  is ---------> " + resp);
        final String serverDataChecksum = ApplicationUtil.getActualString(resp);
        ParticipantListArrayDTO[] participants = new Gson().fromJson(resp, ParticipantListArrayDTO[].class);
        if (participants != null && participants.length < 1) {
            ParticipantListArrayDTO[] blankList = new ParticipantListArrayDTO[1];
            ParticipantListArrayDTO blank = new ParticipantListArrayDTO();
            blank.setTotalcount(0);
            blank.setStatus("datablank");
            blankList[0] = blank;
            return blankList;
        }
        if (participants != null && participants.length > 0) {
            participants[0].setStatus("success");
            participants[0].setServerDataLocalChecksum(serverDataChecksum);
            participants[0].setServerChecksum(serverChecksum);
        }
        return participants;
    }

    /**
     * Parses live class details.
     *
     * @param record synchronization record
     * @return TalbevelCourseLiveClassDto with status "success" in errorMessage
     */
    public TalbevelCourseLiveClassDto parseLiveClass(SyncRecord record) throws Exception {
        String resp = record.title;
        logger.info("participant value response details list  response for  is ---------> " + resp);
        ApplicationUtil.getActualString(resp);
        TalbevelCourseLiveClassDto liveClass = new Gson().fromJson(resp, TalbevelCourseLiveClassDto.class);
        if (liveClass != null) {
            liveClass.errorMessage = "success";
        }
        return liveClass;
    }

}
