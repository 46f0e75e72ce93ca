/*
 * Mirrors on the device the content that the server reports as deleted, in two rounds. A request
 * built by createRequestParams sends, for every enrolled course plus course "1", the checksum
 * saved by the last run, and run() fetches the reply into the response field. processDeletedItems
 * turns that reply into one status item per course and starts a detail service for each real
 * course id. The detail replies come back through internalNetworkSucceed and
 * internalNetworkFailed: a matching reply removes the listed modules from the database, the
 * device's files and the calendar, then stores the new checksum for that course. The instance
 * subscribes to internal network events in its constructor and unsubscribes just before it reports
 * the worker as finished, once every status item has been marked received.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.CategoryQuizStatus;
import app.api.model.ModuleItem;
import app.api.model.ParticipantList;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as a Runnable for the checksum request and its processing, and as an internal network
 * subscriber so it can receive the results of the detail services it starts.
 */
public class DeleteContentChecksumService extends SyncBaseActivity implements Runnable,
        ISyncInternalNetworkSubscriber {

    /**
     * Raw server reply: run() fills it from getResponseFromServer, and processDeletedItems casts
     * it to SyncRecord. A non-null value also switches run() from fetching to processing.
     */
    public Object response = null;
    /**
     * One status item per course returned by the server; each item's received flag records whether
     * its detail service has answered, successfully or not.
     */
    public ArrayList<CategoryQuizStatus> checksumItems = new ArrayList<>();

    /**
     * Registers with the event manager so that replies from the detail services started in
     * processDeletedItems reach this object; the contains check keeps the instance from being
     * listed more than once.
     */
    public DeleteContentChecksumService() {
        super();
        entityClassName = DeleteContentChecksumService.class.getSimpleName();
        serviceName = ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM;
        SyncEventManager manager = SyncEventManager.getInstance();

        if (!manager.internalNetworkSubscribers.contains(this)) {
            manager.internalNetworkSubscribers.add(this);
        }
        initializeLogger();
    }

    @Override
    public void createRequestParams() {
        ArrayList<String> courseList = new ArrayList<String>();
        CoursesEntity coursesEntity = new CoursesEntity(context);
        ArrayList<ArrayList<String>> tempCourseArray = coursesEntity.getCourseAsPerEnrollment();
        if (tempCourseArray != null && !tempCourseArray.isEmpty()) {
            for (int i = 0; i < tempCourseArray.size(); i++) {
                // Only the first column of each enrollment row is used, as the course id.
                courseList.add(tempCourseArray.get(i).get(0));
            }
        }
        // Course "1" is appended unconditionally, so the list is never empty and the request below
        // is always built, even for a user with no enrollments.
        courseList.add("1");
        printLog.logValue("course content sync ","delete content courseID list is--> " + courseList);
        String dataString = "";
        if (courseList.isEmpty() == false) {
            for (int k = 0; k < courseList.size(); k++) {
                String deleteServerId = courseList.get(k);
                // Reads any checksum saved for this course by internalNetworkSucceed; sqlValue
                // quotes the id so it compares as a string literal.
                ArrayList<ArrayList<String>> tempArray = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[]{"checksum_value"}, "service_name='" + ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM + "' and course_id="+ sqlValue(deleteServerId), context);
                // "0" for both parts is what the server receives when no row exists or the stored
                // value has no "||" separator.
                String localChecksumTime = "0";
                String localChecksumValue = "0";
                if (tempArray != null && !tempArray.isEmpty()) {
                    // If several rows match, the last one that contains a separator decides the
                    // values sent.
                    for (int i = 0; i < tempArray.size(); i++) {
                        // stored value has the form "time||value"
                        String storedChecksum = tempArray.get(i).get(0);
                        if (storedChecksum.contains("||")) {
                            String data[] = storedChecksum.split("\\|\\|");
                            localChecksumTime = data[0];
                            localChecksumValue = data[1];
                        }
                    }
                }
                else {
                    printLog.logValue("course content sync ","user deleted content checksum value is in else---->");
                }

                // Each entry is "courseId,value,time" followed by "|||". Example: course 12 stored
                // as "50||abc" plus course 1 with no row gives "12,abc,50|||1,0,0|||" before
                // trimming.
                dataString = dataString + deleteServerId + "," + localChecksumValue + "," + localChecksumTime + "|||";
                printLog.logValue("course content sync ","user deleted content dataString is===>  "+ dataString);
            }
            // Any non-empty string built above ends in "|||", so the length check only guards the
            // substring call.
            if(dataString != null && dataString.length() > 3) {
                // drop the trailing "|||" separator
                dataString = dataString.substring(0, dataString.length() - 3);
            }
        }
        if(dataString != null && !dataString.isEmpty()) {
            HashMap<String, String> inputParameters = new HashMap<String, String>();
            inputParameters.put("wsfunction", ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM);
            inputParameters.put("data", dataString);
            // The device token and the elapsed value come from lgnDTO, which this method reads
            // without checking; they go into both the map and the URL.
            inputParameters.put("localdevicetoken", lgnDTO.notes);
            inputParameters.put("timestamp", lgnDTO.elapsed + "");
            //REST
            StringBuilder urlBuilder = new StringBuilder() ;
            urlBuilder.append(ApplicationConstantBase.SERVICE_URL);
            urlBuilder.append("/webservice/rest/server.php");
            urlBuilder.append("?");
            urlBuilder.append("wstoken=");
            urlBuilder.append(ApplicationUtil.accessToken);
            urlBuilder.append("&");
            urlBuilder.append("moodlewsrestformat=json");
            urlBuilder.append("&");
            urlBuilder.append("wsfunction=");
            urlBuilder.append(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM).append("&data=").append(dataString).append("&localdevicetoken=");
            urlBuilder.append(lgnDTO.notes);
            urlBuilder.append("&");
            urlBuilder.append("timestamp=");
            urlBuilder.append(lgnDTO.elapsed);

            serviceURL = urlBuilder.toString();
            this.setInputParameters(inputParameters);
        }

    }

    /**
     * Returns true only when the list is non-empty and every item's received flag is exactly
     * "true"; it stops at the first item that is not, and an empty list yields false.
     */
    public final boolean allDetailsReceived() {
        boolean detailsReceived = false;
        for (int i = 0; i < checksumItems.size(); i++) {
            String isReceived = checksumItems.get(i).received;
            if (isReceived != null && isReceived.equals("true")) {
                detailsReceived = true;
            }
            else {
                detailsReceived = false;
                break;
            }
        }
        return detailsReceived;
    }

    /**
     * Takes the numeric event id from the last path segment of the stored event URI and deletes
     * that id under the given events URI. Any failure, such as a segment that is not a number, is
     * logged and swallowed, so deleting a module never stops because its calendar entry is gone.
     */
    public final void deleteCalendarEvent(String delete_calender_uri,Uri calender_uri)
    {
        try {
            long eventID = Long.parseLong(Uri.parse(delete_calender_uri).getLastPathSegment());
            Uri deleteUri = null;
            deleteUri = ContentUris.withAppendedId(calender_uri, eventID);
            context.getContentResolver().delete(deleteUri, null, null);
            MLog.warn("delete calendar event");
        } catch (Exception e) {
            MLog.warn("delete calendar event exception");
            ApplicationUtil.loggerInfo(e);
        }

    }

    /**
     * Removes one survey: its questions with their choices, images and image folders, the survey's
     * content folder, the survey row and the current user's survey_user row. Question ids must be
     * read before the question rows are deleted, because the choice and image lookups depend on
     * them.
     */
    public final void deleteSurveyData(String serverId,String courseId)
    {
        String[] requiredFields =  {"questionnaire_survey_id", "course_server_id","survey_name"};
        String whereClasue = "questionnaire_survey_id=" + sqlValue(serverId);
        ApplicationUtil.getInstance().uploadListFromDB("survey", requiredFields, whereClasue, context);

        //for delete empty questions and image also

        String[] requiredFieldSurveyQuestion =  {"questionnaire_id"};
        String whereClasueSurveyQuestion = "questionnaire_survey_id=" + sqlValue(serverId);
        ArrayList<ArrayList<String>> surveyArray = ApplicationUtil.getInstance().uploadListFromDB("survey_question", requiredFieldSurveyQuestion, whereClasueSurveyQuestion, context);
        // Each row holds one question id of this survey; its dependent rows are deleted before the
        // question row itself.
        if (surveyArray != null && !surveyArray.isEmpty()) {
            for (int s = 0; s < surveyArray.size(); s++) {
                new ArrayList<>();
                String surveyID = surveyArray.get(s).get(0);
                printLog.logValue("course content sync ", "delete survey data for question Id---> " + surveyID +" survey Id is--/ "+ serverId);
                String[] requiredFieldsChoice =  {"choice_id"};
                String where = "questionnaire_id=" + sqlValue(surveyID);
                ArrayList<ArrayList<String>> choiceIdArray = ApplicationUtil.getInstance().uploadListFromDB("survey_question_choice", requiredFieldsChoice, where, context);
                if (choiceIdArray != null && !choiceIdArray.isEmpty()) {
                    for (int c = 0; c < choiceIdArray.size(); c++) {
                        // Deletes choices one choice_id at a time, using the ids found by the
                        // query just above.
                        ApplicationUtil.getInstance().deleteRowInTable("survey_question_choice", " where choice_id=" + sqlValue(choiceIdArray.get(c).get(0)), context);
                    }
                }

                // Image rows are keyed by "questionId,surveyId". For example, question 7 of survey
                // 42 gives "7,42".
                String surveyQuestionSurveyID = surveyID + "," + serverId;
                String[] requiredFieldsImage =  {"local_url"};
                printLog.logValue("course content sync ", "delete survey question image ---->  " + surveyQuestionSurveyID);
                ArrayList<ArrayList<String>> imageIdArray = ApplicationUtil.getInstance().uploadListFromDB("sync_image", requiredFieldsImage, "survey_question_id=" + sqlValue(surveyQuestionSurveyID) , context);
                printLog.logValue("course content sync ", "survey delete sync_image where query---. imageQuestionSurveyID" + surveyQuestionSurveyID);
                if(imageIdArray != null && !imageIdArray.isEmpty()) {

                    printLog.logValue("course content sync ", "survey image delete size is---> " + imageIdArray.size());
                    for (int im = 0; im < imageIdArray.size(); im++) {
                        printLog.logValue("course content sync ", "surveyImagePath delete local path is---> " + imageIdArray.get(im).get(0));
                        // The length check makes sure index 7 exists before the substring below is
                        // taken.
                        if (imageIdArray.get(im).get(0) != null && imageIdArray.get(im).get(0).trim().length() >= 7) {
                            String imagePath = imageIdArray.get(im).get(0).substring(7, imageIdArray.get(im).get(0).lastIndexOf("/"));
                            printLog.logValue("course content sync ", "survey image path after substring is---.  " + imagePath);
                            File file = new File(imagePath);
                            if (file.exists()) {
                                boolean deleted = deleteRecursive(file);
                                printLog.logValue("course content sync ", "survey sync image data deleted----->  " + deleted + " name is--------->" + imagePath);
                            }
                        }
                    }
                }
                // The image rows for this question are removed after their folders, because the
                // folder paths are read from these rows.
                ApplicationUtil.getInstance().deleteRowInTable("sync_image", " where survey_question_id=" + sqlValue(surveyQuestionSurveyID), context);
                ApplicationUtil.getInstance().deleteRowInTable("survey_question", " where questionnaire_id=" + sqlValue(surveyID) , context);

            }
        }
        // The folder is resolved under DBAdapter.basePath as
        // FOLDER_NAME/content/courseId/survey/surveyId. For example, course 5 and survey 42 give
        // .../content/5/survey/42.
        String surveyPath = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content"
                + File.separator + courseId + File.separator + "survey";
        String surveyPathDelete =  surveyPath + File.separator + serverId;
        this.printLog.logValue("course content sync ", "delete survey the path is-----> " + surveyPathDelete + " survey id is---> " + serverId);
        File file = new File(DBAdapter.basePath, surveyPathDelete);
        if (file.exists()) {
            deleteRecursive(file);
        }

        //delete the content from database
        ApplicationUtil.getInstance().deleteRowInTable("survey", "WHERE questionnaire_survey_id = " + sqlValue(serverId), context);
        // Only the current user's survey_user row is removed; rows of other user ids stay.
        ApplicationUtil.getInstance().deleteRowInTable("survey_user",  "WHERE questionnaire_survey_id = " + sqlValue(serverId) + " AND user_id =" + sqlValue(ApplicationUtil.userId), context);
    }

    /**
     * Quotes a value for SQL with DatabaseUtils.sqlEscapeString, which wraps it in single quotes
     * and doubles any embedded quote. String.valueOf turns null into the text "null", which is
     * then quoted like any other value.
     */
    private static String sqlValue(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Deletes a folder tree depth-first and returns the result of deleting the top entry itself.
     * Child delete results are ignored, and for a path that does not exist the final delete
     * returns false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {

            System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel " + "contentFile");

            File[] files = fileOrDirectory.listFiles();
            // listFiles gives null for a plain file or an unreadable folder; the method then
            // returns true right away, without reaching the final delete.
            if(files == null) {
            System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel "+ "contentFile" + " No file");
                return true;
           }

            for (int i = 0; i < files.length; i++) {

                if(files[i].isDirectory())
                {
                    System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel " + "contentFile" + " is folder " + files[i]);
                    // Subfolders are emptied first, so their own final delete can succeed.
                    deleteRecursive(files[i]);
                }
                else {
                    System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel " + "contentFile" + " is file " + files[i]);
                    files[i].delete();
                }

            }
        }
        // A folder can only be removed once it is empty, so this runs after its children have been
        // handled.
        return (fileOrDirectory.delete());
    }

    /**
     * Parses the stored reply into checksumItems and, for each course id, starts a
     * DeleteContentDetailService carrying that id and the server's time. The worker only finishes
     * later, through the callbacks. An empty or null list finishes the worker at once. Any
     * exception records the service name and URL and is rethrown so run() reports a network
     * failure.
     */
    public void processDeletedItems() throws Exception {
        ResponseParser responseParser;
        try {
            responseParser = ResponseParser.getInstance();
            checksumItems = responseParser.parseDeletedCourseChecksums((SyncRecord) response);
            if (checksumItems != null && ! checksumItems.isEmpty()) {
                for (int i = 0; i < checksumItems.size(); i++) {
                    String courseId = checksumItems.get(i).entityId;

                    // An entity id of "-1" is the server's way of saying there is nothing for this
                    // user. The worker is reported finished, but the loop goes on to the remaining
                    // items.
                    if(courseId != null && courseId.equals("-1")) {
                        printLog.logValue("course content sync ","user deleted not exist on server");
                        SyncEventManager manager = SyncEventManager.getInstance();
                        if (manager.internalNetworkSubscribers.contains(this))
                            manager.internalNetworkSubscribers.remove(this);
                        SyncEventManager.getInstance().fireWorkerSucceed(this);
                    }
                    else {
                        String checksumTime = checksumItems.get(i).entityTime;
                        try {
                            INetworkService detailService = null;
                            // The detail service gets the course id, the server's time and the
                            // context, and setInput is called before it is announced. Its id is
                            // what markItemReceived later matches against.
                            detailService = SyncManager.getInstance().createService(DeleteContentDetailService.class);
                            if (detailService != null) {
                                detailService.setEntityID(courseId);
                                detailService.setEntityTime(checksumTime);
                                detailService.setContext(getContext());
                                detailService.setInput();
                            }
                            // The event manager passes this on to subscribers.
                            // startInternalNetworkHit below is what queues the detail service on
                            // the pool.
                            SyncEventManager.getInstance().fireStartInternalNetworkService(detailService);
                        } catch (Exception e) {
                            exceptionMessage = e;
                            networkFailedMessage = serviceName + serviceURL;
                            throw e;
                        }
                    }
                }

            }
            else {
                // No items means nothing to wait for, so the worker unsubscribes and succeeds
                // without any detail request.
                SyncEventManager manager = SyncEventManager.getInstance();
                if (manager.internalNetworkSubscribers.contains(this))
                    manager.internalNetworkSubscribers.remove(this);
                SyncEventManager.getInstance().fireWorkerSucceed(this);
            }
        } catch (Exception e) {
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            throw e;
        }
    }


    /**
     * Removes from the database, files and calendar every module listed in a detail reply,
     * choosing the tables by each item's type. It returns false as soon as the access token is
     * missing or the device is offline; rows already removed stay removed, and the caller then
     * leaves the stored checksum unchanged. Unknown types are skipped. The method is synchronized,
     * so two detail replies never delete at the same time.
     */
    public final synchronized boolean deleteModulesContent(ParticipantList response,String courseId) {

        //sync and resource content file path also delete from local path

        ArrayList<String> existCmids = new ArrayList<String>();
        // The standard calendar provider events URI; the stored event ids are appended to it in
        // deleteCalendarEvent.
        Uri calender_uri = Uri.parse("content://com.android.calendar/events");

        List<ModuleItem> items = response.getItems();
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                // Checked before every item, so losing the token or the connection partway through
                // stops the deletion at that item.
                if(ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equals("") || !ApplicationUtil.checkInternetConn(context))
                {
                    return false;
                }

                // For a resource, the downloaded files are removed first, because their paths are
                // read from the content rows that are deleted next.
                if (items.get(i).getType().equals("resource")) {
                    String[] requiredFields =  {"file_url_local"};
                    String whereClasue = "cmid=" + sqlValue(items.get(i).getCmid());
                    ArrayList<ArrayList<String>> content_file_path = ApplicationUtil.getInstance().uploadListFromDB("content", requiredFields, whereClasue, context);
                    if (content_file_path != null && content_file_path.size() > 0) {

                        for (int k = 0; k < content_file_path.size(); k++) {
                            String path = content_file_path.get(k).get(0);
                            if (path != null && !path.equals("")) {
                                File file = new File(path);
                                if (file.exists()) {
                                    boolean delete = file.delete();
                                    printLog.logValue("course content sync ", "file deleted----->  " + delete);
                                } else {
                                    printLog.logValue("course content sync ", "delete file path not exist---> " + path);
                                }
                            }
                        }
                    }
                    // Resource rows are cleared from block_module, content, content_user,
                    // sync_table and lock_module; the lock row is limited to module_name
                    // 'resource'.
                    ApplicationUtil.getInstance().deleteRowInTable("block_module", " where activity_id=" + sqlValue(items.get(i).getServerId()), context);
                    ApplicationUtil.getInstance().deleteRowInTable("content", " where cmid=" + sqlValue(items.get(i).getCmid()), context);
                    ApplicationUtil.getInstance().deleteRowInTable("content_user", " where server_id=" + sqlValue(items.get(i).getServerId()), context);
                    ApplicationUtil.getInstance().deleteRowInTable("sync_table", " where server_id=" + sqlValue(items.get(i).getServerId()), context);
                    ApplicationUtil.getInstance().deleteRowInTable("lock_module", " where lock_server_id=" + sqlValue(items.get(i).getServerId()) + " and module_name='resource'", context);

                }

                else if (items.get(i).getType().equals("post")) {
                    // A single forum post is removed from both forum_post and forum_post_Virtual
                    // by its server post id.
                    printLog.logValue("course content sync ", "content forum post delete--------> " + items.get(i).getServerId());
                    ApplicationUtil.getInstance().deleteRowInTable("forum_post", " where server_post_id=" + sqlValue(items.get(i).getServerId()), context);
                    ApplicationUtil.getInstance().deleteRowInTable("forum_post_Virtual", " where server_post_id=" + sqlValue(items.get(i).getServerId()), context);

                } else if (items.get(i).getType().equals("discussion")) {
                    // A discussion takes its posts with it, matched on the discussion column,
                    // before its own forum_discusstion row is removed.
                    printLog.logValue("course content sync ", "content forum delete discussion Post for forum--------> " + items.get(i).getServerId());
                    ApplicationUtil.getInstance().deleteRowInTable("forum_post", " where discussion=" + sqlValue(items.get(i).getServerId()), context);
                    ApplicationUtil.getInstance().deleteRowInTable("forum_post_Virtual", " where discussion=" + sqlValue(items.get(i).getServerId()), context);
                    ApplicationUtil.getInstance().deleteRowInTable("forum_discusstion", " where server_discussion_id=" + sqlValue(items.get(i).getServerId()), context);

                } else if (items.get(i).getType().equals("forum")) {
                    // A whole forum removes its posts, discussions, forum row and lock row. Posts
                    // and discussions are matched by forum id, while the forum row is matched by
                    // cmid.
                    ApplicationUtil.getInstance().deleteRowInTable("block_module", " where activity_id=" + sqlValue(items.get(i).getServerId()), context);
                    ApplicationUtil.getInstance().deleteRowInTable("forum_post", " where forum_id=" + sqlValue(items.get(i).getServerId()), context);
                    ApplicationUtil.getInstance().deleteRowInTable("forum_post_Virtual", " where forum_id=" + sqlValue(items.get(i).getServerId()), context);
                    ApplicationUtil.getInstance().deleteRowInTable("forum_discusstion", " where forum=" + sqlValue(items.get(i).getServerId()), context);
                    ApplicationUtil.getInstance().deleteRowInTable("forum", " where cmid=" + sqlValue(items.get(i).getCmid()), context);
                    ApplicationUtil.getInstance().deleteRowInTable("lock_module", " where lock_server_id=" + sqlValue(items.get(i).getServerId()) + " and module_name='forum'", context);
                }
                else if (items.get(i).getType().equals("questionnaire")) {
                    // Surveys go through deleteSurveyData, which also needs the item's own course
                    // id to locate the survey's folder.
                    printLog.logValue("course content sync ","delete survey course id is---> " + items.get(i).getCourseId() +" and survey id is----> "+items.get(i).getServerId());
                    ApplicationUtil.getInstance().deleteRowInTable("block_module", " where activity_id=" + sqlValue(items.get(i).getServerId()), context);
                    deleteSurveyData(items.get(i).getServerId(), items.get(i).getCourseId());
                    ApplicationUtil.getInstance().deleteRowInTable("lock_module", " where lock_server_id=" + sqlValue(items.get(i).getServerId()) + " and module_name='questionnaire'", context);
                }
                else if (items.get(i).getType().equals("quiz")) {
                    ApplicationUtil.getInstance().deleteRowInTable("block_module", " where activity_id=" + sqlValue(items.get(i).getServerId()), context);
                    // Despite the variable name, this reads the quiz's stored calendar URI; rows
                    // with the value 'n' are excluded, so only quizzes that have a calendar entry
                    // trigger a deletion.
                    String cmid = ApplicationUtil.getInstance().getColumnFormTable(context, "quiz", new String[] {"calender_uri"}, " cmid=" + sqlValue(items.get(i).getCmid()) + " and calender_uri != 'n'");
                    if(cmid != null && !cmid.isEmpty()) {
                        deleteCalendarEvent(cmid, calender_uri);
                    }

                    String[] requiredFields1 = {"quiz_server_id", "topic_id", "topic_name"};
                    String whereClasue1 = "quiz_server_id=" + sqlValue(items.get(i).getServerId());
                    ArrayList<ArrayList<String>> quizOfflineArray = null;
                    // The quiz rows are read before they are deleted, so that their existence can
                    // decide whether quiz_user rows are also cleared.
                    quizOfflineArray = ApplicationUtil.getInstance().uploadListFromDB("quiz", requiredFields1, whereClasue1, context);

                    //delete the content from database
                    ApplicationUtil.getInstance().deleteRowInTable("quiz", " where quiz_server_id=" + sqlValue(items.get(i).getServerId()), context);
                    if (quizOfflineArray != null && !quizOfflineArray.isEmpty()) {
                        ApplicationUtil.getInstance().deleteRowInTable("quiz_user", " where quiz_server_id=" + sqlValue(items.get(i).getServerId()), context);
                    }
                    ApplicationUtil.getInstance().deleteRowInTable("lock_module", " where lock_server_id=" + sqlValue(items.get(i).getServerId()) + " and module_name='quiz'", context);

                } else if (items.get(i).getType().equals("assignment")) {
                    // Ids longer than six characters that start with "1000" remove block_module
                    // rows for two shortened ids. For example, "1000123456" removes the rows for
                    // "123456" and "3456"; any other id is used as it is.
                    if (items.get(i).getServerId().length() > 6 && items.get(i).getServerId().substring(0, 4).equals("1000")) {
                        ApplicationUtil.getInstance().deleteRowInTable("block_module", " where activity_id=" + sqlValue(items.get(i).getServerId().substring(4, items.get(i).getServerId().length())), context);
                        ApplicationUtil.getInstance().deleteRowInTable("block_module", " where activity_id=" + sqlValue(items.get(i).getServerId().substring(6, items.get(i).getServerId().length())), context);

                    } else {
                        ApplicationUtil.getInstance().deleteRowInTable("block_module", " where activity_id=" + sqlValue(items.get(i).getServerId()), context);
                    }
                    // Same calendar lookup as for quizzes, but in the activities table.
                    String cmid = ApplicationUtil.getInstance().getColumnFormTable(context, "activities", new String[] {"calender_uri"}, " cmid=" + sqlValue(items.get(i).getCmid()) + " and calender_uri != 'n'");
                    if(cmid != null && !cmid.isEmpty()) {
                        deleteCalendarEvent(cmid, calender_uri);
                    }

                    String[] requiredFieldsAssignment = {"server_id", "topic_server_id", "topic_name"};
                    String whereClauseAssignment = "cmid=" + sqlValue(items.get(i).getCmid());
                    ArrayList<ArrayList<String>> assignmentArray = null;
                    // Read before the delete below, so that user and config rows are removed only
                    // when the assignment existed locally; the config rows are matched by server
                    // id, not by cmid.
                    assignmentArray = ApplicationUtil.getInstance().uploadListFromDB("activities", requiredFieldsAssignment, whereClauseAssignment, context);

                    //delete the content from database
                    ApplicationUtil.getInstance().deleteRowInTable("activities", " where cmid=" + sqlValue(items.get(i).getCmid()), context);

                    if (assignmentArray != null && !assignmentArray.isEmpty()) {
                        ApplicationUtil.getInstance().deleteRowInTable("activities_users", " where cmid=" + sqlValue(items.get(i).getCmid()), context);
                        ApplicationUtil.getInstance().deleteRowInTable("activities_config", " where assignment_server_id=" + sqlValue(items.get(i).getServerId()), context);
                    }

                    ApplicationUtil.getInstance().deleteRowInTable("lock_module", " where lock_server_id=" + sqlValue(items.get(i).getServerId()) + " and module_name='assignment'", context);

                } else if (items.get(i).getType().equals("page")) {
                    // Pages remove their block_module, page_list and lock_module rows.
                    ApplicationUtil.getInstance().deleteRowInTable("block_module", " where activity_id=" + sqlValue(items.get(i).getServerId()), context);
                    ApplicationUtil.getInstance().deleteRowInTable("page_list", " where cmid=" + sqlValue(items.get(i).getCmid()), context);
                    ApplicationUtil.getInstance().deleteRowInTable("lock_module", " where lock_server_id=" + sqlValue(items.get(i).getServerId()) + " and module_name='page'", context);
                }

                else if (items.get(i).getType().equals("chat")) {
                    // Chat rows are removed only within the course given to this method, not the
                    // item's own course id.
                    ApplicationUtil.getInstance().deleteRowInTable("block_module", " where activity_id=" + sqlValue(items.get(i).getServerId()), context);
                    ApplicationUtil.getInstance().deleteRowInTable("chatroom_messages", " where chatroom_id=" + sqlValue(items.get(i).getServerId()) + " and course_id="+sqlValue(courseId), context);
                    ApplicationUtil.getInstance().deleteRowInTable("chat_room", " where chatroom_id=" + sqlValue(items.get(i).getServerId()) + " and course="+sqlValue(courseId), context);
                } else if (items.get(i).getType().equals("schedulergtt")) {
                    // Training attendees are matched by training id alone, while training data is
                    // also limited to this course.
                    ApplicationUtil.getInstance().deleteRowInTable("training_attendees", " where training_server_id=" + sqlValue(items.get(i).getServerId()), context);
                    ApplicationUtil.getInstance().deleteRowInTable("training_data", " where training_server_id=" + sqlValue(items.get(i).getServerId()) + " and training_course_id="+sqlValue(courseId), context);
                } else if (items.get(i).getType().equals("url")) {
                    // A URL module clears the same content tables as a resource, but has no local
                    // file to delete.
                    ApplicationUtil.getInstance().deleteRowInTable("block_module", " where activity_id=" + sqlValue(items.get(i).getServerId()), context);
                    ApplicationUtil.getInstance().deleteRowInTable("content", " where cmid=" + sqlValue(items.get(i).getCmid()), context);
                    ApplicationUtil.getInstance().deleteRowInTable("content_user", " where server_id=" + sqlValue(items.get(i).getServerId()), context);
                }

                else if (items.get(i).getType().equals("event")) {
                    // Events are found by their server id rather than by cmid; any calendar entry
                    // is removed before the event row.
                    String cmid = ApplicationUtil.getInstance().getColumnFormTable(context, "event", new String[] {"calender_uri"}, " event_server_id=" + sqlValue(items.get(i).getServerId()) + " and calender_uri != 'n'");
                    if(cmid != null && !cmid.isEmpty()) {
                        deleteCalendarEvent(cmid, calender_uri);
                    }
                    ApplicationUtil.getInstance().deleteRowInTable("event", " where event_server_id=" + sqlValue(items.get(i).getServerId()), context);
                }
            }
            // An empty or null item list also counts as success.
            return true;
        }
        else {
            printLog.logValue("course content sync ","deleted list is empty");
            return true;
        }
    }

    /**
     * Sets the received flag on the first status item whose entity id equals the service's id and
     * returns its index, or -1 when none matches. With duplicate ids, every call marks only the
     * first match.
     */
    public final int markItemReceived(INetworkService service) {
        for (int i = 0; i < checksumItems.size(); i++) {
            CategoryQuizStatus entity = checksumItems.get(i);
            if (service.getEntityId().equals(entity.entityId)) {
                checksumItems.get(i).received = "true";
                return i;
            }
        }
        return -1;
    }


    @Override
    public synchronized void internalNetworkFailed(INetworkService service) {
        try {
            // Only the detail service's events are handled; other services' failures are ignored
            // here.
            if(service.getServiceName() != null && service.getServiceName().equals(ApplicationConstantBase.GET_DELETED_ITEM_DETAIL)) {
                networkFailedMessage = service.getServiceName() + service.getServiceURL();
                markItemReceived(service);
                if (allDetailsReceived() ) {
                    SyncEventManager manager = SyncEventManager.getInstance();
                    if (manager.internalNetworkSubscribers.contains(this)) {
                        manager.internalNetworkSubscribers.remove(this);
                    }
                    SyncEventManager.getInstance().fireWorkerSucceed(this);
                }
            }

        }

        catch (Exception e) {
            // If handling the failure itself throws, the whole worker is reported failed.
            networkFailedMessage = service.getServiceName() + service.getServiceURL();
            SyncEventManager.getInstance().fireWorkerFailed(this);
        }

    }


    @Override
    public synchronized void internalNetworkSucceed(INetworkService service) {
        try {
            if(service.getServiceName() != null && service.getServiceName().equals(ApplicationConstantBase.GET_DELETED_ITEM_DETAIL)) {

                ParticipantList myList = null;
                // Same list object as checksumItems, not a copy, so marking an item received
                // updates the state that allDetailsReceived reads.
                ArrayList<CategoryQuizStatus> resolved = checksumItems;
                myList = (ParticipantList) service.getServiceResponse();
                if (resolved != null && resolved.size() > 0) {
                    int index = markItemReceived(service);
                    if (index > -1) {
                        String contentCourseId = resolved.get(index).entityId;

                        // Content is deleted only when the status is "success", the reply's
                        // message equals its token, and the first listed item belongs to the
                        // course whose index was just found.
                        if ( myList != null && myList.status.trim().equals("success") && myList.message != null && myList.message.equals(myList.token)  && myList.items.get(0).entityId.equals(contentCourseId)) {
                            printLog.logValue("course content sync ", "user deleted content details there is same saved checksum is----> " + myList.token + "serverchecksum is--->" + myList.message);
                            //delete all the contents
                            if (deleteModulesContent(myList, contentCourseId)) {
                                // Saved as "token||extra". On the next run createRequestParams
                                // splits it, sending extra as the value and token as the time. For
                                // example, "t1||e1" for course 12 is sent as "12,e1,t1".
                                String checksumValue = myList.token + "||" + myList.extra;

                                ContentValues insertValues = new ContentValues();
                                insertValues.put("service_name", ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM);
                                insertValues.put("user_id", ApplicationUtil.userId);
                                insertValues.put("checksum_value", checksumValue);
                                insertValues.put("status", "1");
                                insertValues.put("course_id", contentCourseId);
                                printLog.logValue("course content sync ", "user deleted content details local checksum updated value is---->" + myList.message);
                                // Updates the course's existing checksum row, or inserts a new row
                                // if none exists, so each course keeps a single row.
                                ArrayList<ArrayList<String>> tempArray = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[]{"checksum_value"}, "service_name='" + ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM + "' and course_id="+ sqlValue(contentCourseId), context);
                                if (tempArray != null && !tempArray.isEmpty()) {
                                    ApplicationUtil.getInstance().updateDataInDB("checksum_users", insertValues, context, "service_name='" + ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM + "' and course_id="+ sqlValue(contentCourseId), null);
                                    printLog.logValue("course content sync ","user deleted content details  checksum is in update course");
                                } else {
                                    ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, insertValues, context);
                                    printLog.logValue("course content sync ","user deleted content details  checksum is in save course");
                                }
                                workerSuccessMessage = String.format("%s %s", ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM, checksumValue);
                            }
                        }
                    }
                    else if(index == -1) {
                        // A reply that matches no status item ends the whole worker as failed,
                        // after it unsubscribes.
                        MLog.warn("delete content response detail received index is -1 so marking it failed");
                        SyncEventManager manager = SyncEventManager.getInstance();
                        if (manager.internalNetworkSubscribers.contains(this))
                            manager.internalNetworkSubscribers.remove(this);

                        SyncEventManager.getInstance().fireWorkerFailed(this);
                    }
                    // Checked after every reply, whether or not content was deleted, so the worker
                    // finishes on the last outstanding course.
                    if (allDetailsReceived() ) {
                        SyncEventManager manager = SyncEventManager.getInstance();
                        if (manager.internalNetworkSubscribers.contains(this))
                            manager.internalNetworkSubscribers.remove(this);
                        SyncEventManager.getInstance().fireWorkerSucceed(this);
                    }

                    else {
                        printLog.logValue("delete content sync detail sync ", "else network succeed");
                    }
                }
            }

        } catch (Exception e) {
            // Any exception while handling the reply reports the detail service as failed through
            // the event manager.
            networkFailedMessage = service.getServiceName() + service.getServiceURL();
            exceptionMessage = e;
            SyncEventManager.getInstance().fireInternalNetworkFailed(service);
        }
    }

    @Override
    public void run() {
        try {
            if (response != null) {
                processDeletedItems();
            } else {
                if (getInputParameters() == null || getInputParameters().equals("")) {
                    networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getInstance().fireWorkerSucceed(this);
                } else {
                    // A null reply is reported as a network failure instead of being processed.
                    response = getResponseFromServer();
                    if (response != null) {
                        networkSuccessMessage = serviceName + "==" + serviceURL;
                        SyncEventManager.getInstance().fireNetworkSucceed(this);

                    }
                    //in case of empty response tell main process
                    else {
                        SyncEventManager.getInstance().fireNetworkFailed(this);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one rethrown by processDeletedItems, is reported as a
            // network failure of this worker.
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    @Override
    public void setException(Exception exception) {
        exceptionMessage = exception;
    }

    @Override
    public void startInternalNetworkHit(INetworkService service) {
        // Only detail services are submitted to the pool; requests for any other service are left
        // to their own subscribers.
        if(service.getServiceName() != null && service.getServiceName().equals(ApplicationConstantBase.GET_DELETED_ITEM_DETAIL)) {
            SyncQueueManager.getInstance().submitToPool(service);
        }
    }

    @Override
    public Object getServiceResponse() {
        // The reply of this service is kept in the public response field and is not exposed
        // through this interface method.
        return null;
    }

    @Override
    public void updateFileProgress(INetworkService service, boolean status) {

    }

    @Override
    public void setEntityID(String s) {

    }
}
