/*
 * Applies the server's list of items moved out of topics to the local store, deleting matching
 * database rows and on-disk files and, when asked, dispatching deletion activities.
 * createRequestParams must run first: it loads the stored checksum and the user's enrolled course
 * ids and builds serviceURL, entityId and lastChecksum, which run and processResponse read. run
 * works in two phases keyed on serverResponse: while it is null the response is fetched and
 * stored, and once it is set the response is parsed and applied. After the items are applied, the
 * server's new checksum is written to checksum_users so the next request asks only for later
 * changes.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.activitywallactivity.ForumCreationActivity;
import com.talbevel.app.activitywallactivity.QuizActivity;
import com.talbevel.app.activitywallactivity.SiteSurveyActivity;
import com.talbevel.app.activitywallactivity.SurveyActivity;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.api.model.AssignmentGradeDTO;
import app.api.model.ContentGroup;
import app.api.model.ContentItem;
import app.api.model.QuizSettings2;
import app.api.model.SurveyInfo;
import app.api.model.SyncRecord;
import app.notification.NotificationEntity2;
import app.service.parse.ResponseParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fields used here but not declared here (context, printLog, serviceURL, entityId,
 * exceptionMessage, network messages) are inherited from SyncBaseActivity, and outcomes are
 * reported through SyncEventManager events rather than return values.
 */
public class MovedTopicItemListSyncService extends SyncBaseActivity implements Runnable {
    /**
     * Holds the raw SyncRecord from getResponseFromServer; whether it is null decides which branch
     * of run executes, so it must stay null until a fetch succeeds.
     */
    public Object serverResponse = null;
    // value for service data changes check
    public String lastChecksum = "0";

    /**
     * The entity and service names are set before initializeLogger, which runs last.
     */
    public MovedTopicItemListSyncService() {
        entityClassName = MovedTopicItemListSyncService.class.getSimpleName();
        serviceName = ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST;
        initializeLogger();
    }

    /**
     * Works depth-first: each child directory is emptied and removed through the recursive call
     * before the loop moves on, and contentFile itself is deleted last. The result is only that
     * final delete, so a child that failed to delete shows up only as the parent failing to
     * delete. A path that does not exist skips the listing and returns what delete gives for a
     * missing file.
     */
    public static boolean deleteRecursively(File contentFile) {
        if (contentFile.exists()) {
            System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel contentFile");
            File files[] = contentFile.listFiles();
            if (files == null) {
                System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel contentFile No file");
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel contentFile is folder " + files[i]);
                    deleteRecursively(files[i]);
                } else {
                    System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel contentFile is file " + files[i]);
                    files[i].delete();
                }
            }
        }
        return (contentFile.delete());
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
     * becomes O''Neil; String.valueOf turns a null value into the text null.
     */
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Dispatches on each item's title: forum, resource, questionnaire, assignment and quiz each
     * clear their own tables, and any other title is ignored. value is the new checksum to store
     * and lastChecksum decides between insert and update. notifyDeletion controls notifications
     * for forums, surveys and assignments only, while quizzes check
     * ApplicationConstantBase.isRegularSyc directly. The checksum row is written after the loop
     * however many items were handled.
     */
    public final void processMovedItems(ContentGroup topicObj, String value, String lastChecksum, boolean notifyDeletion) {
        printLog.logValue("course content sync ", "moved topic item deleteMovedRecord function is called---->");
        // A null items list throws here, and the exception is caught in processResponse, which
        // reports the worker as failed.
        List<ContentItem> contentItemList = topicObj.items;
        for (int i = 0; i < contentItemList.size(); i++) {
            if (contentItemList.get(i).title != null && !contentItemList.get(i).title.equals("")) {
                if (contentItemList.get(i).title.equals("forum")) {
                    if (notifyDeletion) {
                        // A forum item is identified by its url as the server forum id and its id
                        // as the cmid.
                        String whereForumQuery = "server_forum_id='" + escapeSql(contentItemList.get(i).url) + "' AND cmid= '" + escapeSql(contentItemList.get(i).id) + "'";
                        // The forum row is read before the deletes below, because the notification
                        // needs its course, modified time and server id, and these are gone once
                        // the row is removed.
                        ArrayList<ArrayList<String>> forumList = ApplicationUtil.getInstance().uploadListFromDB("forum", new String[]{"course", "modified_time", "server_forum_id"}, whereForumQuery, context);
                        if (forumList != null && forumList.size() > 0) {
                            ArrayList<String> itemValue = forumList.get(0);
                            AssignmentGradeDTO folderItem = new AssignmentGradeDTO();
                            folderItem.courseId = itemValue.get(0);
                            folderItem.modifiedTime = itemValue.get(1);
                            folderItem.serverId = itemValue.get(2);
                            ActivitySaver activityCenter = ActivitySaver.getInstance();
                            // The activity is created from the forum creation class, and setType
                            // then relabels it as a deletion.
                            NotificationEntity2 genericDTO = activityCenter.createActivity(ForumCreationActivity.class);
                            if (genericDTO != null) {
                                genericDTO.setType("ForumDeletionActivity");
                                genericDTO.inputData(folderItem, context);
                                genericDTO.setEventType("forum_deleted_at_server");
                                genericDTO.setShowAsNotification(0);
                                genericDTO.isSeen(false);
                            }
                            ActivityDispatcher activityDispatcher = ActivityDispatcher.getInstance();
                            activityDispatcher.dispatchActivity(genericDTO);
                        }
                    }
                    // call for delete record
                    ApplicationUtil.getInstance().deleteRowInTable("forum", " where server_forum_id='" + escapeSql(contentItemList.get(i).url) + "' AND cmid= '" + escapeSql(contentItemList.get(i).id) + "'", context);
                    // Discussions and posts are keyed on the forum server id alone, so they are
                    // cleared for that forum whatever the cmid.
                    ApplicationUtil.getInstance().deleteRowInTable("forum_discusstion", " where forum='" + escapeSql(contentItemList.get(i).url) + "'", context);
                    ApplicationUtil.getInstance().deleteRowInTable("forum_post", " where forum_id='" + escapeSql(contentItemList.get(i).url) + "'", context);
                    ApplicationUtil.getInstance().deleteRowInTable("forum_post_Virtual", " where forum_id='" + escapeSql(contentItemList.get(i).url) + "'", context);
                } else if (contentItemList.get(i).title.equals("resource")) {
                    // For a resource, content rows match both server id and cmid, while
                    // content_user and sync_table rows match on server id alone.
                    ApplicationUtil.getInstance().deleteRowInTable("content", " where server_id='" + escapeSql(contentItemList.get(i).url) + "' AND cmid= '" + escapeSql(contentItemList.get(i).id) + "'", context);
                    ApplicationUtil.getInstance().deleteRowInTable("content_user", " where server_id='" + escapeSql(contentItemList.get(i).url) + "'", context);
                    ApplicationUtil.getInstance().deleteRowInTable("sync_table", " where server_id='" + escapeSql(contentItemList.get(i).url) + "'", context);
                } else if (contentItemList.get(i).title.equals("questionnaire")) {
                    // For questionnaire items, url carries the survey id and type carries the
                    // course id.
                    printLog.logValue("course content sync ", "moved topic item " + "deleted survey id is--->" + contentItemList.get(i).url + "deleted course id is-->" + contentItemList.get(i).type);
                    String surveyIDLong = contentItemList.get(i).url;
                    String surveyCourseId = contentItemList.get(i).type;

                    String[] column = {"questionnaire_survey_id", "course_server_id", "survey_name"};
                    String where = "questionnaire_survey_id='" + escapeSql(surveyIDLong) + "'";
                    // The survey row is read before any deletion so its id, course and name can
                    // fill the deletion notification.
                    ArrayList<ArrayList<String>> surveyList = ApplicationUtil.getInstance().uploadListFromDB("survey", column, where, context);
                    if (notifyDeletion && surveyList != null && surveyList.size() > 0) {
                        ArrayList<String> itemValue = surveyList.get(0);

                        SurveyInfo surveyObj = new SurveyInfo();
                        surveyObj.courseServerId = itemValue.get(1);
                        surveyObj.surveyId = itemValue.get(0);
                        surveyObj.surveyName = itemValue.get(2);
                        surveyObj.modifiedTime = "" + ApplicationUtil.getCurrentUnixTime();
                        ActivitySaver activityCenter = ActivitySaver.getInstance();
                        NotificationEntity2 notification;
                        // A null course id or a course id of 1 produces a site survey activity,
                        // and any other value a course survey: type 42 gives SurveyActivity, type
                        // 1 gives SiteSurveyActivity.
                        if (surveyCourseId != null && !surveyCourseId.equalsIgnoreCase("1")) {
                            notification = activityCenter.createActivity(SurveyActivity.class);
                            notification.setType("SurveyDeletionActivity");
                        } else {
                            notification = activityCenter.createActivity(SiteSurveyActivity.class);
                            notification.setType("SiteSurveyDeletionActivity");
                        }
                        notification.inputData(surveyObj, context);
                        ActivityDispatcher activityDispatcher = ActivityDispatcher.getInstance();
                        activityDispatcher.dispatchActivity(notification);
                    }
                    // The question ids are read first, and each question's choices, image files,
                    // image rows and question row are then removed in turn.
                    ArrayList<ArrayList<String>> questionList = ApplicationUtil.getInstance().uploadListFromDB("survey_question", new String[]{"questionnaire_id"}, "questionnaire_survey_id='" + escapeSql(surveyIDLong) + "'", context);
                    String questionId;
                    ArrayList<ArrayList<String>> choiceList;
                    String sync_Where;
                    ArrayList<ArrayList<String>> imageList;
                    if (questionList != null && !questionList.isEmpty()) {
                        String surveyLocalID = surveyIDLong;
                        for (int j = 0; j < questionList.size(); j++) {
                            choiceList = new ArrayList<>();
                            questionId = questionList.get(j).get(0);
                            printLog.logValue("course content sync ", "delete survey data for question Id---> " + questionId + " survey Id is--/ " + surveyLocalID);
                            // delete choiceList
                            choiceList = ApplicationUtil.getInstance().uploadListFromDB("survey_question_choice", new String[]{"choice_id"}, "questionnaire_id='" + escapeSql(questionId) + "'", context);
                            if (choiceList != null && !choiceList.isEmpty()) {
                                for (int k = 0; k < choiceList.size(); k++) {
                                    // Choices are removed one choice_id at a time from the ids
                                    // just read.
                                    ApplicationUtil.getInstance().deleteRowInTable("survey_question_choice", " where choice_id='" + escapeSql(choiceList.get(k).get(0)) + "'", context);

                                }
                            }
                            // delete the question's images
                            String imageQuestionSurveyID = questionId + "," + surveyLocalID;
                            printLog.logValue("course content sync ", "delete survey question image ---->  " + imageQuestionSurveyID);
                            // Survey image rows are keyed by question id and survey id joined with
                            // a comma, so question 5 of survey 12 is looked up as 5,12.
                            imageList = ApplicationUtil.getInstance().uploadListFromDB("sync_image", new String[]{"local_url"}, "survey_question_id='" + escapeSql(imageQuestionSurveyID) + "'", context);
                            printLog.logValue("course content sync ", "survey delete sync_image where query---. imageQuestionSurveyID" + imageQuestionSurveyID);
                            if (imageList != null && !imageList.isEmpty()) {
                                printLog.logValue("course content sync ", "survey image delete size is---> " + imageList.size());
                                for (int p = 0; p < imageList.size(); p++) {
                                    printLog.logValue("course content sync ", "surveyImagePath delete local path is---> " + imageList.get(p).get(0));
                                    // The length check keeps the substring below from reading past
                                    // the end of a short path.
                                    if (imageList.get(p).get(0) != null && imageList.get(p).get(0).trim().length() >= 7) {
                                        // directory of the image, without the leading scheme prefix
                                        String surveyImagePath = imageList.get(p).get(0).substring(7, imageList.get(p).get(0).lastIndexOf("/"));
                                        printLog.logValue("course content sync ", "survey image path after substring is---.  " + surveyImagePath);
                                        if (new File(surveyImagePath).exists()) {
                                            // The whole directory holding the image is removed,
                                            // not just the one file.
                                            boolean surveyImageDelete = deleteRecursively(new File(surveyImagePath));
                                            printLog.logValue("course content sync ", "survey sync image data deleted----->  " + surveyImageDelete + " name is--------->" + surveyImagePath);
                                        }
                                    }
                                }
                            }

                            // delete the image rows from sync_image and the question from survey_question
                            sync_Where = " where survey_question_id='" + escapeSql(imageQuestionSurveyID) + "'";
                            // The image rows are deleted only after their files, since the
                            // local_url column is what locates the files on disk.
                            ApplicationUtil.getInstance().deleteRowInTable("sync_image", sync_Where, context);
                            ApplicationUtil.getInstance().deleteRowInTable("survey_question", " where questionnaire_id='" + escapeSql(questionId) + "'", context);

                        }
                    }

                    // The survey folder lives at FOLDER_NAME/content/<courseId>/survey/<surveyId>
                    // under DBAdapter.basePath; course 42 and survey 7 give
                    // /FOLDER_NAME/content/42/survey/7.
                    String surveyFilePath = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + surveyCourseId + File.separator + "survey" + File.separator + surveyIDLong;
                    printLog.logValue("course content sync ", "delete survey the path is-----> " + surveyFilePath + " survey id is---> " + surveyIDLong);
                    File file = new File(DBAdapter.basePath, surveyFilePath);
                    if (file.exists()) {
                        deleteRecursively(file);
                    }
                    ApplicationUtil.getInstance().deleteRowInTable("survey", "WHERE questionnaire_survey_id = '" + escapeSql(surveyIDLong) + "'", context);
                    // Only the current user's survey_user rows are removed.
                    ApplicationUtil.getInstance().deleteRowInTable("survey_user", "WHERE questionnaire_survey_id = '" + escapeSql(surveyIDLong) + "'" + " AND user_id ='" + ApplicationUtil.userId + "'", context);
                } else if (contentItemList.get(i).title.equals("assignment")) {
                    printLog.logValue("course content sync ", "moved topic item deleted assignment id is--->" + contentItemList.get(i).url + "deleted course id is-->" + contentItemList.get(i).type);
                    if (notifyDeletion) {
                        ArrayList<String> itemValue;
                        String whereAssign = "server_id='" + escapeSql(contentItemList.get(i).url) + "'";
                        // The activities row is read before its deletion below so its topic, name
                        // and server id can fill the notification.
                        ArrayList<ArrayList<String>> assignmentListMoved = ApplicationUtil.getInstance().uploadListFromDB("activities", new String[]{"server_id", "topic_server_id", "topic_name", "name"}, whereAssign, context);
                        if (assignmentListMoved != null && assignmentListMoved.size() > 0) {
                            itemValue = assignmentListMoved.get(0);

                            AssignmentGradeDTO assignment = new AssignmentGradeDTO();
                            assignment.topicServerId = itemValue.get(1);
                            assignment.serverId = itemValue.get(0);
                            assignment.name = itemValue.get(3);
                            assignment.modifiedTime = "" + ApplicationUtil.getCurrentUnixTime();
                            assignment.topicName = itemValue.get(2);
                            // The activity row has no course id, so it is looked up in the topic
                            // table through the topic server id.
                            assignment.courseId = ApplicationUtil.getInstance().getColumnFormTable(context, "topic", new String[]{"course_server_id"}, " topic_server_id='" + escapeSql(itemValue.get(1)) + "'");

                            ActivitySaver activityCenter = ActivitySaver.getInstance();
                            NotificationEntity2 genericDTO = activityCenter.createActivity(AssignmentActivity.class);
                            if (genericDTO != null) {
                                genericDTO.setType("AssignmentDeletionActivity");
                                genericDTO.inputData(assignment, context);
                            }
                            ActivityDispatcher activityDispatcher = ActivityDispatcher.getInstance();
                            activityDispatcher.dispatchActivity(genericDTO);
                        }
                    }
                    // This delete needs both conditions to match: topic_server_id against the
                    // item's size field and server_id against its url.
                    ApplicationUtil.getInstance().deleteRowInTable("activities", " where topic_server_id='" + escapeSql(contentItemList.get(i).size) + "' AND server_id= '" + escapeSql(contentItemList.get(i).url) + "'", context);
                    ApplicationUtil.getInstance().deleteRowInTable("activities_users", " where server_id='" + escapeSql(contentItemList.get(i).url) + "'  AND cmid= '" + escapeSql(contentItemList.get(i).id) + "'", context);
                } else if (contentItemList.get(i).title.equals("quiz")) {
                    printLog.logValue("course content sync ", "moved topic item deleted quiz id " + "id is--->" + contentItemList.get(i).url + "deleted course id is-->" + contentItemList.get(i).type);
                    // For quiz items the url is used as a topic id, so every quiz under that topic
                    // is removed, not one quiz.
                    String quizTopicID = contentItemList.get(i).url;

                    String where = "topic_id='" + escapeSql(quizTopicID) + "'";
                    ArrayList<ArrayList<String>> quizList = ApplicationUtil.getInstance().uploadListFromDB("quiz", new String[]{"quiz_server_id"}, where, context);
                    if (quizList != null && !quizList.isEmpty()) {
                        for (int j = 0; j < quizList.size(); j++) {
                            String quizId = quizList.get(j).get(0);
                            // A null column list reads whole rows, and the answer delete below
                            // takes index 2 as q_server_id, so it depends on the question table's
                            // column order.
                            ArrayList<ArrayList<String>> quizQuestionList = ApplicationUtil.getInstance().uploadListFromDB("question", null, "quiz_id='" + escapeSql(quizId) + "'", context);
//Deleting answers against quiz questions
                            if (quizQuestionList != null && !quizQuestionList.isEmpty()) {
                                for (int k = 0; k < quizQuestionList.size(); k++) {
                                    where = " where q_server_id='" + escapeSql(quizQuestionList.get(k).get(2)) + "'";
                                    // Answers are removed question by question before the question
                                    // rows themselves.
                                    ApplicationUtil.getInstance().deleteRowInTable("answer", where, context);
                                }
                                where = " where quiz_id='" + escapeSql(quizId) + "'";
                                // Question rows are deleted only when at least one question was
                                // found for this quiz.
                                ApplicationUtil.getInstance().deleteRowInTable("question", where, context);
                            }
//Delete Quiz Images From Device
                            ArrayList<ArrayList<String>> imageList = ApplicationUtil.getInstance().uploadListFromDB("sync_image", new String[]{"local_url"}, "quiz_serverid='" + escapeSql(quizId) + "'", context);
                            if (imageList != null && !imageList.isEmpty()) {

                                for (int k = 0; k < imageList.size(); k++) {
                                    //get image path
                                    String imagePath;
                                    if (imageList.get(k).get(0) != null && imageList.get(k).get(0).trim().length() >= 7) {
                                        // The first seven characters are dropped and only the
                                        // single file is deleted, not its directory.
                                        imagePath = imageList.get(k).get(0).substring(7, imageList.get(k).get(0).trim().length());
                                        printLog.logValue("course content sync ", "code reached here quiz new path----> " + imagePath);
                                        File file = new File(imagePath);
                                        printLog.logValue("course content sync ", "code reached here quizlist size course finder" + file.exists());
                                        if (file.exists()) {
                                            printLog.logValue("course content sync ", "code reached here quizlist size course finder in side directory exist");
                                            boolean surveyImageDelete = new File(imagePath).delete();
                                            printLog.logValue("course content sync ", "sync image data deleted----->  " + surveyImageDelete + " name is--------->" + imagePath);
                                        }
                                    }
                                }
                            }
                            // The quiz notification depends on the global isRegularSyc rather than
                            // the notifyDeletion parameter; processResponse passes that same
                            // value, so both agree on that path.
                            if (ApplicationConstantBase.isRegularSyc) {
                                // The quiz row is read here, before the quiz table delete after
                                // the loop, so its topic and name are still available.
                                ArrayList<ArrayList<String>> quizActivityList = ApplicationUtil.getInstance().uploadListFromDB("quiz", new String[]{"topic_id", "topic_name", "quiz_server_id", "name"}, "quiz_server_id='" + escapeSql(quizId) + "'", context);
                                if (quizActivityList != null && !quizActivityList.isEmpty()) {
                                    ArrayList<String> itemValue = quizActivityList.get(0);

                                    QuizSettings2 quizSettingsTeacher = new QuizSettings2();
                                    quizSettingsTeacher.quizServerId = itemValue.get(2);
                                    quizSettingsTeacher.name = itemValue.get(3);
                                    quizSettingsTeacher.topicId = itemValue.get(0);
                                    quizSettingsTeacher.modifiedTime = "" + ApplicationUtil.getCurrentUnixTime();
                                    quizSettingsTeacher.topicName = itemValue.get(1);
                                    quizSettingsTeacher.courseServerId = ApplicationUtil.getInstance().getColumnFormTable(context, "topic", new String[]{"course_server_id"}, " topic_server_id='" + escapeSql(itemValue.get(0)) + "'");

                                    ActivitySaver activityCenter = ActivitySaver.getInstance();
                                    NotificationEntity2 genericDTO = activityCenter.createActivity(QuizActivity.class);
                                    if (genericDTO != null) {
                                        genericDTO.setType("QuizDeletionActivity");
                                        genericDTO.inputData(quizSettingsTeacher, context);
                                        ActivityDispatcher activityDispatcher = ActivityDispatcher.getInstance();
                                        activityDispatcher.dispatchActivity(genericDTO);
                                    }

                                }
                            }
                        }
                    }

                    // call for delete record
                    ApplicationUtil.getInstance().deleteRowInTable("quiz", " where topic_id='" + escapeSql(quizTopicID) + "'", context);
                    // Only the current user's quiz_user rows for that topic are removed.
                    ApplicationUtil.getInstance().deleteRowInTable("quiz_user", " where topic_id='" + escapeSql(quizTopicID) + "' AND user_id = '" + ApplicationUtil.userId + "'", context);
                }

            } else {
                // Items with a null or empty title are logged and skipped without touching any
                // table.
                printLog.logValue("course content sync ", "moved topic item deleted record list is blank--->");
            }
        }

        String where;
        // The checksum row records the service, the user and the new value with status 1.
        ContentValues contentValues = new ContentValues();

        contentValues.put("service_name", ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST);
        contentValues.put("user_id", ApplicationUtil.userId);
        // value is the new checksum from the server; processResponse passes topicObj.type here.
        contentValues.put("checksum_value", value);
        contentValues.put("status", "1");
        // course_id is fixed at 0 because one checksum covers every course sent in the request.
        contentValues.put("course_id", "0");
        printLog.logValue("moved item", "moved topic item details local checksum updated value is---->" + topicObj.url);
        // createRequestParams sets lastChecksum to 0 when no stored row exists, so 0, null or
        // blank means insert a first row; otherwise the existing row for this user and service is
        // updated.
        if (lastChecksum == null || lastChecksum.trim().equals("") || lastChecksum.trim().equals("0")) {
            // first time inset in table
            ApplicationUtil.getInstance().saveCourseInDB("checksum_users", null, contentValues, context);
            printLog.logValue("moved item", "moved topic item details checksum is in save course");
        } else {
            //update in table
            where = "user_id='" + ApplicationUtil.userId + "' and service_name='" + ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST + "'";
            ApplicationUtil.getInstance().updateDataInDB("checksum_users", contentValues, context, where, null);
            printLog.logValue("moved item", "moved topic item details checksum is in update course");

        }
    }

    /**
     * Parses the stored response and acts on its title: datablank means nothing to apply and
     * counts as success, success applies the items once the url check passes, and anything else
     * fails. Any exception, including a parse or database failure inside processMovedItems, is
     * caught and reported as a worker failure with the service name and URL.
     */
    public void processResponse() {
        try {
            ResponseParser responseParser = ResponseParser.getInstance();
            SyncRecord response = (SyncRecord) serverResponse;
            getContext();
            ContentGroup topicObj = responseParser.parseMovedTopicItems(response);
            if (topicObj.title.trim().equals("datablank")) {
                printLog.logValue("topic completion", "server data is blank");
                networkSuccessMessage = ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST + " == " + serviceURL;
                SyncEventManager.getInstance().fireWorkerSucceed(this);
            } else if (topicObj.title.trim().equals("success")) {
                // The update is applied only when url is non-null and equals description;
                // otherwise the worker fails and the stored checksum is left unchanged.
                if (topicObj.url != null && topicObj.url.equals(topicObj.description)) {
                    if (topicObj.title.trim().equals("datablank")) {
                        printLog.logValue("moved item", "nothing is moved");
                    }
                    if (topicObj.title.trim().equals("success") && topicObj.url != null && topicObj.url.equals(topicObj.description)) {
                        // type is passed as the new checksum and isRegularSyc as notifyDeletion.
                        processMovedItems(topicObj, topicObj.type, lastChecksum, ApplicationConstantBase.isRegularSyc);

                    } else {
                        printLog.logValue("moved item", "moved topic checksum does not match");
                    }
                    // Success is reported after processMovedItems has returned, so every delete
                    // and the checksum write are done first.
                    SyncEventManager.getInstance().fireWorkerSucceed(this);
                } else {
                    SyncEventManager.getInstance().fireWorkerFailed(this);
                }
            } else {
                SyncEventManager.getInstance().fireWorkerFailed(this);
            }
        } catch (Exception e) {
            // The exception and failing URL are kept on the worker for whoever handles the failure
            // event.
            this.exceptionMessage = e;
            this.networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getInstance().fireWorkerFailed(this);
        }
    }

    @Override
    public void createRequestParams() {
        // Reads the checksum stored after the previous successful sync for this user and service.
        ArrayList<ArrayList<String>> checksumList = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[]{"checksum_value"}, "user_id='" + ApplicationUtil.userId + "' and service_name='" + ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST + "'", context);

        if (checksumList != null && !checksumList.isEmpty()) {
            // If several rows match, the loop leaves lastChecksum at the last one.
            for (int k = 0; k < checksumList.size(); k++) {
                printLog.logValue("moved item", "moved topic item  checksumListForTopicItem is---->" + checksumList.size());
                lastChecksum = checksumList.get(k).get(0);
            }
        } else {
            // Resetting to 0 both asks the server for everything and later makes processMovedItems
            // insert the checksum row instead of updating it.
            lastChecksum = "0";
            printLog.logValue("moved item", "moved topic item details checksum value is in else---->");
        }

        // Only courses the current user is enrolled in, through course_user, are included in the
        // request.
        String query = "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id  where cu.user_id = '" + ApplicationUtil.userId + "'";
        ArrayList<ArrayList<String>> courseListForTopicList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        String courseIdForTopicItem = "";
        if (courseListForTopicList != null && courseListForTopicList.size() > 0) {
            printLog.logValue("moved item", "moved topic item  courseListForTopic is not blank--> " + courseListForTopicList.size());
            for (int k = 0; k < courseListForTopicList.size(); k++) {
                // Ids are joined with a trailing comma that is then removed: courses 3 and 8 give
                // 3,8, then 3,8.
                courseIdForTopicItem += courseListForTopicList.get(k).get(0) + ",";
            }
            if (courseIdForTopicItem != null && courseIdForTopicItem.length() > 1) {
                courseIdForTopicItem = courseIdForTopicItem.substring(0, courseIdForTopicItem.length() - 1);
            }
        }
        // With no enrolled courses the entity id stays empty, and run then reports success without
        // contacting the server.
        setEntityID(courseIdForTopicItem);
        HashMap<String, String> inputParameters = new HashMap<>();

        // The same values are kept as input parameters and also written into the GET URL built
        // below.
        inputParameters.put("wsfunction", ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST);
        inputParameters.put("courseid", courseIdForTopicItem);
        inputParameters.put("lastmodifiedtime", lastChecksum);

        StringBuilder url2BString = new StringBuilder();
        url2BString.append(ApplicationConstantBase.SERVICE_URL)
                .append("/webservice/rest/server.php?wsfunction=")
                .append(ApplicationConstantBase.GET_MOVED_TOPIC_ITEMLIST)
                .append("&wstoken=")
                .append(ApplicationUtil.accessToken)
                .append("&courseid=")
                .append(courseIdForTopicItem)
                .append("&lastmodifiedtime=")
                .append(lastChecksum)
                .append("&moodlewsrestformat=json");

        // serviceURL is also used in the success and failure messages, so it must be set before
        // run.
        serviceURL = url2BString.toString();
        setInputParameters(inputParameters);
    }

    @Override
    public void run() {
        // The first call fetches the response and later calls apply it; the branch is chosen by
        // whether serverResponse is already set.
        try {
            if (this.serverResponse != null) {
                processResponse();
            } else if (getEntityId() == null || getEntityId().equals("")) {
                // With no course ids there is nothing to ask for, so the worker succeeds
                // immediately.
                SyncEventManager.getInstance().fireWorkerSucceed(this);
            } else {
                // A null response leaves serverResponse null, so a later run fetches again instead
                // of processing.
                this.serverResponse = getResponseFromServer();
                if (this.serverResponse == null) {
                    SyncEventManager.getInstance().fireNetworkFailed(this);
                    return;
                }
                // Only a network success event is fired here; the response is applied when run is
                // called again with serverResponse set.
                SyncEventManager.getInstance().fireNetworkSucceed(this);
            }
        } catch (Exception e) {
            this.exceptionMessage = e;
            this.networkFailedMessage = serviceName + serviceURL;
            // Exceptions during the fetch are reported as network failures, unlike exceptions in
            // processResponse, which count as worker failures.
            SyncEventManager.getInstance().fireNetworkFailed(this);
        }
    }

    @Override
    public Object getServiceResponse() {
        // Always returns null; the fetched response is kept in serverResponse instead.
        return null;
    }

    @Override
    public void setEntityID(String entityID) {
        // Stores the comma-joined course ids that run checks before fetching.
        this.entityId = entityID;
    }

    @Override
    public void setException(Exception e) {
        // Stores the exception the same way run and processResponse do when they catch one.
        this.exceptionMessage = e;
    }
}
