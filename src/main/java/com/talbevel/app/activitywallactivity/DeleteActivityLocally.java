/*
 * Removes a single course activity's locally stored data and then posts a notification about the
 * deletion; otherwise it hands itself to ActivitySaver to save to the activity wall. Work starts
 * in run(), which picks a path from isForNotification. On the notification path, startDelete()
 * branches on the activity type and clears that type's database rows, files and calendar entries.
 * messageGeneratorNotification() then builds a title and heading for the same type. inputData()
 * must be called before run(), because every database, calendar and string-resource call goes
 * through the activityContext it stores.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.webkit.WebView;

import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.action.ActivitySaver;

import java.io.File;
import java.util.ArrayList;

/**
 * Runs as a Runnable, so the whole delete-and-notify sequence executes on whichever thread runs
 * it, reading messsageData and activityContext as they stand at that moment.
 */
public class DeleteActivityLocally extends ActivityWallBaseActivity implements Runnable {

    @Override
    public void run() {
        // All work is delegated, so run() itself never throws on the notification path; failures
        // there are caught and logged further down.
        processCommand();
    }

    private void processCommand() {
        // When isForNotification is false, nothing is deleted; the object is only handed to
        // ActivitySaver.
        if (isForNotification) {
            try {
                // The notification is shown only when startDelete() reports success and
                // showNotification is set, so a failed delete never produces a "deleted" message;
                // both checks are needed.
                if (startDelete() && messsageData.showNotification) {
                    messageGeneratorNotification(messsageData);
                }
            } catch (Exception e) {
                // Catches anything thrown while building or posting the notification, such as a
                // missing format argument, so it is logged instead of ending the thread.
                ApplicationUtil.loggerInfo(e);
            }

        } else {
            ActivitySaver.getInstance().saveActivityWall(this);

        }
    }

    /**
     * Deletes a file or directory tree depth-first: each child directory is emptied and removed
     * recursively, each plain file is deleted, and then the top entry itself is deleted. The
     * return value reflects only that last delete; failures on children are ignored, but they
     * leave the parent non-empty, so its delete then returns false.
     */
    public static boolean deleteDirectory(File contentFile) {
        if (contentFile.exists()) {
            System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST eduapp contentFile");
            File[] files = contentFile.listFiles();
            // listFiles() returns null for a plain file or on an I/O error; this returns true at
            // once without deleting contentFile at all.
            if (files == null) {
                System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST eduapp contentFile No file");
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST eduapp contentFile is folder " + files[i]);
                    deleteDirectory(files[i]);
                } else {
                    System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST eduapp contentFile is file " + files[i]);
                    files[i].delete();
                }
            }
        }
        // Also reached when contentFile does not exist; File.delete() then returns false.
        return (contentFile.delete());
    }

    /**
     * Builds a quoted SQL literal for the string WHERE clauses below: sqlEscapeString wraps the
     * text in single quotes and doubles any quote inside, so 12 becomes '12' and O'Brien becomes
     * 'O''Brien'. A null value turns into the text 'null' through String.valueOf.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Removes one calendar event: the numeric id is taken from the last path segment of the stored
     * URI and appended to baseUri. For example, a stored ".../events/42" becomes events/42, and
     * that row is deleted through the content resolver.
     */
    private void deleteFromCalender(String calenderURI, Uri baseUri) {
        try {
            Uri updateUri = null;
            // Long.parseLong throws on a non-numeric or missing last segment; that lands in the
            // catch below, so a bad stored URI only logs and the caller carries on.
            updateUri = ContentUris.withAppendedId(baseUri, Long.parseLong(Uri.parse(calenderURI)
                    .getLastPathSegment()));
            activityContext.getContentResolver().delete(updateUri, null, null);
            MLog.warn("delete calendar event");
        } catch (Exception exception) {
            MLog.warn("delete calendar event exception");
            ApplicationUtil.loggerInfo(exception);
        }
    }

    /**
     * Deletes a questionnaire in dependency order: for each question, its choices, synced images
     * and question row; then the survey's folder on disk; then the survey row and the current
     * user's survey_user row.
     */
    private void deleteSurvey(String surveyID, String courseId) {
        String[] surveyColumns = {"questionnaire_survey_id", "course_server_id", "survey_name"};
        String surveyWhere = "questionnaire_survey_id=" + sqlLiteral(surveyID);
        ApplicationUtil.getInstance().uploadListFromDB("survey", surveyColumns,
                surveyWhere, activityContext);
        ArrayList<ArrayList<String>> surveyQuestionDetail = null;
        String[] columnsQuestion = {"questionnaire_id"};
        String whereClauseQuestion = "questionnaire_survey_id=" + sqlLiteral(surveyID);
        // The question ids must be read here, before deleteSurveyData() removes the
        // survey_question rows; after that this query would find nothing to walk.
        surveyQuestionDetail = ApplicationUtil.getInstance().uploadListFromDB("survey_question",
                columnsQuestion, whereClauseQuestion, activityContext);
        if (surveyQuestionDetail != null && !surveyQuestionDetail.isEmpty()) {
            ArrayList<String> allquestionId;
            for (int k = 0; k < surveyQuestionDetail.size(); k++) {
                allquestionId = new ArrayList<String>();
                // Column 0 is questionnaire_id, the only column requested in columnsQuestion.
                String questID = surveyQuestionDetail.get(k).get(0);
                printLog.logValue("course content sync ", "delete survey data for question Id---> " + questID + " survey Id is--/ " + surveyID);
                deleteSurveyData(questID, surveyID);
            }
        }
        // Relative path under DBAdapter.basePath, e.g.
        // FOLDER_NAME/content/<courseId>/survey/<surveyID>; each survey has its own folder, so
        // only that survey's files go.
        String path = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + courseId + File.separator + "survey" + File.separator + surveyID;

        printLog.logValue("course content sync ", "delete survey the path is-----> " + path + " survey id is---> " + surveyID);
        File f = new File(DBAdapter.basePath, path);
        if (f.exists()) {
            deleteDirectory(f);
        }
        ApplicationUtil.getInstance().deleteRowInTable("survey", "WHERE questionnaire_survey_id = " + sqlLiteral(surveyID), activityContext);
        // survey_user rows are removed only for ApplicationUtil.userId, so rows for other user ids
        // with the same survey id are kept.
        ApplicationUtil.getInstance().deleteRowInTable("survey_user", "WHERE questionnaire_survey_id = " + sqlLiteral(surveyID) + " AND " + "user_id" + " =" + sqlLiteral(ApplicationUtil.userId), activityContext);
    }

    /**
     * Clears everything hanging off one survey question: each choice row one by one, the image
     * directories recorded in sync_image, then the sync_image rows and the question row itself.
     */
    private void deleteSurveyData(String questionID, String surveyID) {

        ArrayList<ArrayList<String>> surveyChoiceID;
        String[] choiceId = {"choice_id"};
        String whereQuestionChoice = "questionnaire_id=" + sqlLiteral(questionID);
        surveyChoiceID = ApplicationUtil.getInstance().uploadListFromDB("survey_question_choice", choiceId, whereQuestionChoice, activityContext);
        if (surveyChoiceID != null && !surveyChoiceID.isEmpty()) {
            for (int k = 0; k < surveyChoiceID.size(); k++) {
                String whereDeleteChoice = " where choice_id=" + sqlLiteral(surveyChoiceID.get(k).get(0));
                ApplicationUtil.getInstance().deleteRowInTable("survey_question_choice", whereDeleteChoice, activityContext);
            }
        }
        // sync_image keys survey images by question id and survey id joined with a comma, e.g.
        // question 12 of survey 5 gives "12,5".
        String surveyImageQuestionID = questionID + "," + surveyID;
        printLog.logValue("course content sync ", "delete survey question image ---->  " + surveyImageQuestionID);
        ArrayList<ArrayList<String>> surveyUrl = ApplicationUtil.getInstance()
                .uploadListFromDB("sync_image", new String[]{"local_url"}, "survey_question_id=" + sqlLiteral(surveyImageQuestionID), activityContext);

        printLog.logValue("course content sync ", "survey delete sync_image where query---. imageQuestionSurveyID" + surveyImageQuestionID);
        if (surveyUrl != null && !surveyUrl.isEmpty()) {
            printLog.logValue("course content sync ", "survey image delete size is---> " + surveyUrl.size());
            for (int i = 0; i < surveyUrl.size(); i++) {
                printLog.logValue("course content sync ", "surveyImagePath delete local path is---> " + surveyUrl.get(i).get(0));
                if (surveyUrl.get(i).get(0) != null && surveyUrl.get(i).get(0).trim().length() >= 7) {
                    String delimage = surveyUrl.get(i).get(0).substring(7, surveyUrl.get(i).get(0).lastIndexOf("/"));

                    printLog.logValue("course content sync ", "survey image path after substring is---.  " + delimage);
                    File dir = new File(delimage);
                    if (dir.exists()) {
                        boolean deleted = deleteDirectory(dir);
                        printLog.logValue("course content sync ", "survey sync image data deleted-----> " + " " + deleted + " name is--------->" + delimage);
                    }
                }
            }
        }

        // The rows go after the files so that, if the file step throws, the paths are still
        // recorded.
        ApplicationUtil.getInstance().deleteRowInTable("sync_image", " where survey_question_id=" + sqlLiteral(surveyImageQuestionID), activityContext);
        ApplicationUtil.getInstance().deleteRowInTable("survey_question", " where questionnaire_id=" + sqlLiteral(questionID), activityContext);
    }

    /**
     * Dispatches on the activity type and deletes that type's local data. Types that match no
     * branch do nothing and still return true. Any exception stops the sequence and returns false;
     * steps already run are not undone here, so a failure can leave partial data.
     */
    private boolean startDelete() {
        // Base URI of the device calendar's events table; deleteFromCalender() appends the event
        // id to it.
        Uri calenderUri = Uri.parse("content://com.android.calendar/events");
        String storedCalendarUri = null;
        try {
            // A null activity type throws here and is caught below, giving false.
            if (messsageData.getActivityType().equals("resource")) {
                String localPath;
                // The file paths are read from content before its rows are deleted below, since
                // after that the downloaded files could no longer be found.
                ArrayList<ArrayList<String>> filePath = ApplicationUtil
                        .getInstance().uploadListFromDB("content", new String[]{"file_url_local"},
                                "cmid=" + sqlLiteral(messsageData.getActivityCmid()), activityContext);
                if ((filePath != null) && (filePath.size() > 0)) {
                    for (int i = 0; i < filePath.size(); i++) {
                        localPath = filePath.get(i).get(0);
                        // Null or empty paths are skipped, as new File("") would not point at a
                        // real download.
                        if (localPath != null && !localPath.equals("")) {
                            if (new File(localPath).exists()) {
                                boolean deleted = new File(localPath).delete();
                                printLog.logValue("course content sync ", "file deleted----->  " + deleted);
                            } else {
                                printLog.logValue("course content sync ", "delete file path not exist---> " + localPath);
                            }
                        }
                    }
                }
                // resource uses two keys: block_module, content_user, sync_table and lock_module
                // are keyed by the activity id, while content is keyed by cmid.
                ApplicationUtil.getInstance().deleteRowInTable("block_module", " where activity_id=" + sqlLiteral(messsageData.getActivityId()), activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("content", " where cmid=" + sqlLiteral(messsageData.getActivityCmid()), activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("content_user", " where server_id=" + sqlLiteral(messsageData.getActivityId()), activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("sync_table", " where server_id=" + sqlLiteral(messsageData.getActivityId()), activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("lock_module", " where lock_server_id=" + sqlLiteral(messsageData.getActivityId()) + " and module_name='resource'", activityContext);

            }
            else if (messsageData.getActivityType().equals("discussionpost")) {
                try {
                    ForumEntity forumEntity = new ForumEntity(activityContext);
                    // The post's details are looked up before its forum_post rows are deleted,
                    // since the lookup would find nothing afterwards. The first row's first two
                    // columns are copied onto messsageData as extra value and extra info.
                    ArrayList<ArrayList<String>> discuPostDetail = forumEntity.getDiscussionPostDetail(messsageData.getActivityId());
                    if (discuPostDetail != null && discuPostDetail.size() > 0) {
                        messsageData.setExtraValue(discuPostDetail.get(0).get(0));
                        messsageData.setExtraInfo(discuPostDetail.get(0).get(1));
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }

                printLog.logValue("course content sync ", "content forum post delete--------> " + messsageData.getActivityId());
                ApplicationUtil.getInstance().deleteRowInTable("forum_post", " where server_post_id=" + sqlLiteral(messsageData.getActivityId()), activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("forum_post_Virtual", " where server_post_id=" + sqlLiteral(messsageData.getActivityId()), activityContext);
            } else if (messsageData.getActivityType().equals("forumdiscussion")) {
                printLog.logValue("course content sync ", "content forum delete discussion Post for forum--------> " + messsageData.getActivityId());
                // For forumdiscussion the cmid field holds the discussion id; posts in both post
                // tables are removed before the discussion row itself.
                ApplicationUtil.getInstance().deleteRowInTable("forum_post", " where discussion=" + sqlLiteral(messsageData.getActivityCmid()), activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("forum_post_Virtual", " where discussion=" + sqlLiteral(messsageData.getActivityCmid()), activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("forum_discusstion", " where server_discussion_id=" + sqlLiteral(messsageData.getActivityCmid()), activityContext);
            } else if (messsageData.getActivityType().equals("forum")) {
                // For forum, the activity id matches posts and discussions through forum_id/forum,
                // while the forum row itself is matched by cmid; lock_module rows are limited to
                // module_name 'forum'.
                ApplicationUtil.getInstance().deleteRowInTable("block_module", " where activity_id=" + sqlLiteral(messsageData.getActivityId()), activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("forum_post", " where forum_id=" + sqlLiteral(messsageData.getActivityId()), activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("forum_post_Virtual", " where forum_id=" + sqlLiteral(messsageData.getActivityId()), activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("forum_discusstion", " where forum=" + sqlLiteral(messsageData.getActivityId()), activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("forum", " where cmid=" + sqlLiteral(messsageData.getActivityCmid()), activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("lock_module", " where lock_server_id=" + sqlLiteral(messsageData.getActivityId()) + " and module_name='forum'", activityContext);
            } else if (messsageData.getActivityType().equals("questionnaire")) {
                printLog.logValue("course content sync ", "delete survey course id is---> " + messsageData.getCourseId() + " and survey id is----> " + messsageData.getActivityId());
                ApplicationUtil.getInstance().deleteRowInTable("block_module", " where activity_id=" + sqlLiteral(messsageData.getActivityId()), activityContext);
                // deleteSurvey() also removes the survey's folder, so this branch clears both
                // database rows and files.
                deleteSurvey(messsageData.getActivityId(), messsageData.getCourseId());
                ApplicationUtil.getInstance().deleteRowInTable("lock_module", " where lock_server_id=" + sqlLiteral(messsageData.getActivityId()) + " and module_name='questionnaire'", activityContext);
            } else if (messsageData.getActivityType().equals("quiz")) {
                ApplicationUtil.getInstance().deleteRowInTable("block_module", " where activity_id=" + sqlLiteral(messsageData.getActivityId()), activityContext);
                // Rows whose calender_uri holds 'n' are excluded, so only a stored event URI comes
                // back; the null/empty check below skips the calendar call when there is none.
                storedCalendarUri = ApplicationUtil.getInstance().getColumnFormTable(activityContext, "quiz", new String[]{"calender_uri"}, " cmid=" + sqlLiteral(messsageData.getActivityCmid()) + " and calender_uri != 'n'");
                if (storedCalendarUri != null && !storedCalendarUri.isEmpty())
                    deleteFromCalender(storedCalendarUri, calenderUri);
                String[] quizColumns = {"quiz_server_id", "topic_id", "topic_name"};
                String quizWhere = "quiz_server_id=" + sqlLiteral(messsageData.getActivityId());
                // The quiz rows are read before the quiz row is deleted so the check below can
                // still tell whether a quiz existed; quiz_user rows are removed only in that case.
                ArrayList<ArrayList<String>> quizRows = ApplicationUtil.getInstance().uploadListFromDB("quiz", quizColumns, quizWhere, activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("quiz", " where quiz_server_id=" + sqlLiteral(messsageData.getActivityId()), activityContext);
                if (quizRows != null && !quizRows.isEmpty()) {
                    ApplicationUtil.getInstance().deleteRowInTable("quiz_user", " where quiz_server_id=" + sqlLiteral(messsageData.getActivityId()), activityContext);
                }
                ApplicationUtil.getInstance().deleteRowInTable("lock_module", " where lock_server_id=" + sqlLiteral(messsageData.getActivityId()) + " and module_name='quiz'", activityContext);

            } else if (messsageData.getActivityType().equals("assign")) {
                // ids longer than 6 chars starting with "1000" carry the block activity id after that prefix
                if (messsageData.getActivityId().length() > 6 && messsageData.getActivityId().substring(0, 4).equals("1000"))
                    ApplicationUtil.getInstance().deleteRowInTable("block_module", " where activity_id=" + sqlLiteral(messsageData.getActivityId().substring(4, messsageData.getActivityId().length())), activityContext);
                else
                    ApplicationUtil.getInstance().deleteRowInTable("block_module", " where activity_id=" + sqlLiteral(messsageData.getActivityId()), activityContext);
                // Same calendar handling as quiz, but read from the activities table.
                storedCalendarUri = ApplicationUtil.getInstance().getColumnFormTable(activityContext, "activities", new String[]{"calender_uri"}, "cmid=" + sqlLiteral(messsageData.getActivityCmid()) + " and calender_uri != 'n'");
                if (storedCalendarUri != null && !storedCalendarUri.isEmpty())
                    deleteFromCalender(storedCalendarUri, calenderUri);
                String[] assignmentColumns = {"server_id", "topic_server_id", "topic_name"};
                String whereCluase = "cmid=" + sqlLiteral(messsageData.getActivityCmid());
                // Read before the delete for the same reason as quizRows: activities_users and
                // activities_config are cleared only when an activities row was found for this
                // cmid.
                ArrayList<ArrayList<String>> assignmentRows = ApplicationUtil.getInstance().uploadListFromDB("activities", assignmentColumns, whereCluase, activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("activities", " where cmid=" + sqlLiteral(messsageData.getActivityCmid()), activityContext);
                if (assignmentRows != null && !assignmentRows.isEmpty()) {
                    ApplicationUtil.getInstance().deleteRowInTable("activities_users", " where cmid=" + sqlLiteral(messsageData.getActivityCmid()), activityContext);
                    ApplicationUtil.getInstance().deleteRowInTable("activities_config", " where assignment_server_id=" + sqlLiteral(messsageData.getActivityId()), activityContext);
                }
                // The lock row is tagged 'assignment' although the activity type is "assign".
                ApplicationUtil.getInstance().deleteRowInTable("lock_module", " where lock_server_id=" + sqlLiteral(messsageData.getActivityId()) + " and module_name='assignment'", activityContext);

            } else if (messsageData.getActivityType().equals("page")) {
                ApplicationUtil.getInstance().deleteRowInTable("block_module", " where activity_id=" + sqlLiteral(messsageData.getActivityId()), activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("page_list", " where cmid=" + sqlLiteral(messsageData.getActivityCmid()), activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("lock_module", " where lock_server_id=" + sqlLiteral(messsageData.getActivityId()) + " and module_name='page'", activityContext);
            } else if (messsageData.getActivityType().equals("chat")) {
                ApplicationUtil.getInstance().deleteRowInTable("block_module", " where activity_id=" + sqlLiteral(messsageData.getActivityId()), activityContext);
                // Chat messages and the room are matched on both the chatroom id and the course
                // id, so the same room id under another course is left alone.
                ApplicationUtil.getInstance().deleteRowInTable("chatroom_messages", " where chatroom_id=" + sqlLiteral(messsageData.getActivityId()) + " and course_id=" + sqlLiteral(messsageData.getCourseId()), activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("chat_room", " where chatroom_id=" + sqlLiteral(messsageData.getActivityId()) + " and course=" + sqlLiteral(messsageData.getCourseId()), activityContext);
            } else if (messsageData.getActivityType().equals("schedulergtt")) {
                MLog.warn("live data name----- 1");
                // Attendees go before the training row; only the training_data delete is also
                // limited by course.
                ApplicationUtil.getInstance().deleteRowInTable("training_attendees", " where training_server_id=" + sqlLiteral(messsageData.getActivityId()), activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("training_data", " where training_server_id=" + sqlLiteral(messsageData.getActivityId()) + " and course_server_id=" + sqlLiteral(messsageData.getCourseId()), activityContext);
            } else if (messsageData.getActivityType().equals("url")) {
                ApplicationUtil.getInstance().deleteRowInTable("block_module", " where activity_id=" + sqlLiteral(messsageData.getActivityId()), activityContext);
                // url clears the same block_module, content and content_user rows as resource, but
                // no downloaded files, sync_table or lock_module rows.
                ApplicationUtil.getInstance().deleteRowInTable("content", " where cmid=" + sqlLiteral(messsageData.getActivityCmid()), activityContext);
                ApplicationUtil.getInstance().deleteRowInTable("content_user", " where server_id=" + sqlLiteral(messsageData.getActivityId()), activityContext);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            return false;
        }
        // Also reached when the type matched no branch.
        return true;
    }

    /**
     * Intentionally a no-op: this class takes no UI actions.
     */
    @Override
    public void actionListener(String viewId, String text, String className,
                               String messageId, WebView webview, Activity activity) {

    }

    @Override
    public void inputData(Object object, Context context) {
        // Only the context is kept; the object argument is ignored. It must be set before run(),
        // or every database call above gets a null context.
        activityContext = context;
    }

    /**
     * A no-op here, so the messsageData used by startDelete() does not come from this call.
     */
    @Override
    public void setMesssageData(SNSDTO messsageData, Context context) {
    }

    /**
     * Chooses a localized title format and heading by activity type and posts them through
     * generateNotification(). Most formats take the activity name and then the course name. The
     * switch reads the public activityType field, while startDelete() uses getActivityType().
     */
    private void messageGeneratorNotification(SNSDataDTO messsageData) {

        String title = null;
        String heading = null;
        // A switch on a null String throws NullPointerException; processCommand() catches it and
        // logs it.
        switch (messsageData.activityType) {
            case "assign":
                title = String.format(activityContext.getString(R.string.assign_delete_notification), messsageData.activityName, messsageData.courseName);
                heading = activityContext.getString(R.string.assignment_noti_title);
                break;

            case "quiz":
                title = String.format(activityContext.getString(R.string.quiz_delete_notification), messsageData.activityName, messsageData.courseName);
                heading = activityContext.getString(R.string.quizheading);
                break;
            case "forum":
                title = String.format(activityContext.getString(R.string.forum_delete_notification), messsageData.activityName, messsageData.courseName);
                heading = activityContext.getString(R.string.forum);
                break;
            case "forumdiscussion":
                title = String.format(activityContext.getString(R.string.forumdiscussion_delete_notification), messsageData.activityName, messsageData.courseName);
                heading = activityContext.getResources().getString(R.string.forum_dis_nav);
                break;
            case "questionnaire":
            // "questionnaire" and "survey" fall through to the same survey text.
            case "survey":
                title = String.format(activityContext.getString(R.string.survey_delete_notification), messsageData.activityName, messsageData.courseName);
                heading = activityContext.getString(R.string.survey_nav);
                break;
            case "choice":
                title = String.format(activityContext.getString(R.string.poll_delete_notification), messsageData.activityName, messsageData.courseName);
                heading = activityContext.getString(R.string.poll_nav);
                break;
            case "chat":
                title = String.format(activityContext.getString(R.string.chat_delete_notification), messsageData.activityName, messsageData.courseName);
                heading = activityContext.getString(R.string.chat_nav);
                break;
            case "chatpost":
                title = String.format(activityContext.getString(R.string.chatpost_delete_notification), messsageData.activityName, messsageData.courseName);
                heading = activityContext.getString(R.string.chatpost);
                break;
            case "message":
                title = String.format(activityContext.getString(R.string.message_delete_notification), messsageData.activityName, messsageData.courseName);
                heading = activityContext.getString(R.string.message_nav);
                break;
            // assign_grade reuses the generic message text and changes only the heading.
            case "assign_grade":
                title = String.format(activityContext.getString(R.string.message_delete_notification), messsageData.activityName, messsageData.courseName);
                heading = activityContext.getString(R.string.assign_grade_noti_title);
                break;
            // resource, url and page share attachment_noti_title as their heading and differ only
            // in title text.
            case "resource":
                title = String.format(activityContext.getString(R.string.resource_delete_notification), messsageData.activityName, messsageData.courseName);
                heading = activityContext.getString(R.string.attachment_noti_title);
                break;
            case "url":
                title = String.format(activityContext.getString(R.string.url_delete_notification), messsageData.activityName, messsageData.courseName);
                heading = activityContext.getString(R.string.attachment_noti_title);
                break;
            case "discussionpost":
                // Only the activity name is passed; this format takes no course name.
                title = String.format(activityContext.getString(R.string.discussionpost_delete_notification), messsageData.activityName);
                heading = activityContext.getString(R.string.discussionpost);
                break;
            case "schedulergtt":
                // Uses the configurable module labels for "liveclass" and "course" in place of
                // fixed words, giving four arguments in the order label, activity, label, course.
                // A missing label key yields null, which String.format prints as "null".
                title = String.format(activityContext.getString(R.string.liveclass_delete_noti), ModuleLabelSingleton.getModuleLabelHashMap().get("liveclass"), messsageData.activityName, ModuleLabelSingleton.getModuleLabelHashMap().get("course"), messsageData.courseName);
                heading = ModuleLabelSingleton.getModuleLabelHashMap().get("liveclass");
                break;
            case "page":
                title = String.format(activityContext.getString(R.string.page_delete_notification), messsageData.activityName, messsageData.courseName);
                heading = activityContext.getString(R.string.attachment_noti_title);
                break;
            case "participant":
                title = String.format(activityContext.getString(R.string.particpant_delete_notification), messsageData.activityName, messsageData.courseName);
                heading = activityContext.getString(R.string.participant_noti_title);
                break;
            // Any other type, "participant" excepted, gets the generic message text and a general
            // heading.
            default:
                title = String.format(activityContext.getString(R.string.message_delete_notification), messsageData.activityName, messsageData.courseName);
                heading = activityContext.getString(R.string.etext_datausgLay);
                break;
        }
        // The last argument is passed as null for every type.
        generateNotification(activityContext, title, heading, null);
    }

    /**
     * A no-op; the type comes only from messsageData.
     */
    @Override
    public void setType(String type) {

    }

    /**
     * A no-op; this class parses no JSON.
     */
    @Override
    public void parseJson(Object object) {
    }

}
