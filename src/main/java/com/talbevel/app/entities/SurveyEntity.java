/*
 * Reads and writes the local survey tables for the user held in the statically imported userId,
 * through the ApplicationUtil singleton, and removes survey files on disk. The fields act as query
 * inputs: which constructor is used decides which of context, course, survey, question, topic and
 * block are set, and currentTime is fixed when the object is built. The three list builders each
 * run an unanswered and an answered query, merge the answered rows into the unanswered list with a
 * remaining-time column, then pick the archived rows, and getCountRecentSurveys counts their
 * results. deleteSurvey drives deleteSurveyData, which drives deleteDirectory.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SearchItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import static com.talbevel.app.util.ApplicationUtil.userId;

/**
 * Every database method hands the context field to ApplicationUtil, and only the constructors
 * taking a Context set it, so instances built with the other constructors need context assigned
 * before they query. Methods also change this object's fields: getCountRecentSurveys rewrites
 * mCourseName and mCourseId, and the list builders overwrite rowElmSize.
 */
public class SurveyEntity {
    /**
     * Also read directly for SharedPreferences in getCountRecentSurveys, and passed to each
     * SurveyEntity the list builders create for timestamp lookups.
     */
    public Context context;
    /**
     * Taken once when the object is built and compared with start_time, closed_time and answer
     * timestamps; the windows measured against it, 86400, 604800 and 2592000, are one day, one
     * week and thirty days in seconds. A long-lived instance keeps comparing against this old
     * moment, while the archive pass takes a fresh clock reading for elapsed time.
     */
    public long currentTime = ApplicationUtil.getCurrentUnixTime();
    /**
     * The value "All" selects the all-courses queries in the list builders unless topic and block
     * ids are both set; any other value, including "", selects the single-course queries. It must
     * be non-null when the block branch is not taken, since equals is called on it.
     */
    public String mCourseName;
    /**
     * Written into the single-course and block queries as course_server_id='<value>', for example
     * '7'; the all-courses queries ignore it and leave out course 1 instead.
     */
    public int mCourseId;
    /**
     * Read by surveyTimestampResponse, isSurveyResponseAvailable, surveyResponse,
     * getSurveyQuestionList and LoadSurveyChoiceList; set by the two constructors that take a
     * survey id.
     */
    public String mSurveyId;
    /**
     * Length of the last answered, not yet closed row that a list builder gave a remaining-time
     * column; when each row holds one entry per selected column, that is the twelve selected
     * columns plus the inserted one, 13.
     */
    public int rowElmSize;
    /**
     * Only LoadSurveyChoiceList reads it, and only the SurveyEntity(String, String) constructor
     * sets it.
     */
    public String mQuestionId;
    /**
     * Leaves context, course and survey fields at their defaults; mtopicId and mblockId still
     * start as "" because field initializers run before any constructor body, even when declared
     * after it.
     */
    public SurveyEntity() {
    }
    /**
     * An empty string switches the topic/block filter off; the list builders use the block_module
     * queries only when this and mblockId are both non-empty, and a null passed in also counts as
     * non-empty there.
     */
    public String mtopicId= "";
    public String mblockId = "";
    /**
     * Deletes a file tree depth first: subdirectories are emptied by recursion before the loop
     * moves on, plain files are deleted, and the returned value is only whether path itself was
     * deleted at the end. Child failures are not reported, but File.delete refuses a non-empty
     * directory, so any leftover child makes the final result false. A path that does not exist
     * skips the loop and its final delete returns false.
     */
    public static boolean deleteDirectory(File path) {
        if( path.exists() ) {
            System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel contentFile");
            File[] files = path.listFiles();
            // listFiles gives null for a path that is not a directory or cannot be listed; the
            // method then returns true at once and path itself is not deleted.
            if (files == null) {
                System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel contentFile No file");
                return true;
            }
            for(int i=0; i<files.length; i++) {
                if(files[i].isDirectory()) {
                    System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel contentFile is folder "+files[i]);

                    // The recursive result is not checked; a folder that could not be emptied
                    // shows up only through the final delete of path failing.
                    deleteDirectory(files[i]);
                }
                else {
                    System.out.println("DELETE UNENROLLED COURSES DIRECTORY EXIST talbevel contentFile is file "+files[i]);

                    // A file that cannot be deleted stays where it is, and its delete result is
                    // not checked.
                    files[i].delete();
                }
            }
        }
        return(path.delete());
    }
    /******* quotes a value as an SQL string literal*/
    private static String sqlLiteral(String value) {
        // sqlEscapeString wraps the text in single quotes and doubles each inner quote, so it's
        // becomes 'it''s'. String.valueOf turns a null argument into the text null, so a null id
        // is matched as the string 'null', never as SQL NULL.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    /******* this method delete the data related to survey and call from deleteSurvey method*/
    private void deleteSurveyData(String pQuestionID, String pSurveyID) {
        // Removes one question's data in a set order: its choice rows, then the image folders
        // named in sync_image, then the sync_image rows, then the survey_question rows. The
        // folders must be deleted before their rows, because those rows are where the local paths
        // are read from. deleteSurvey calls this once per question of a survey no other user
        // holds.
        ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
        /******* selecting of the id of question choice to delete data in choice */

        ArrayList<ArrayList<String>> surveyQuestionsChoiceID = applicationUtil.uploadListFromDB("survey_question_choice", new String[]{"choice_id"},"questionnaire_id=" + sqlLiteral(pQuestionID), context);
        // Each selected choice_id is deleted one at a time, and each delete removes every
        // survey_question_choice row with that choice_id, not only rows under this question.
        if(surveyQuestionsChoiceID != null && !surveyQuestionsChoiceID.isEmpty()) {
            for (int j = 0; j < surveyQuestionsChoiceID.size(); j++) {
                applicationUtil.deleteRowInTable("survey_question_choice"," where choice_id=" + sqlLiteral(surveyQuestionsChoiceID.get(j).get(0)),context);
            }
        }
        /******* query to get all image url to delete them*/
        String imageQuestionSurveyID = pQuestionID + "," + pSurveyID;
        // sync_image rows are keyed by question id, a comma and survey id, so question "12" of
        // survey "5" gives "12,5"; getSurveyImagePath matches the same shape by its ",5" ending.
        System.out.println("delete survey question image ---->  " + imageQuestionSurveyID);
        ArrayList<ArrayList<String>> surveyImage = applicationUtil.uploadListFromDB("sync_image", new String[]{"local_url"},"survey_question_id=" + sqlLiteral(imageQuestionSurveyID), context);
        System.out.println("survey delete sync_image where query---. imageQuestionSurveyID" + imageQuestionSurveyID);
        if(surveyImage != null && !surveyImage.isEmpty()) {
            System.out.println("survey image delete size is---> " + surveyImage);
            for (int j = 0; j < surveyImage.size(); j++) {
                System.out.println("surveyImagePath delete local path is---> "+surveyImage.get(j).get(0));
                if(surveyImage.get(j).get(0)!=null&&surveyImage.get(j).get(0).trim().length()>=7) {
                    /******* remove file:// part and the file name from the path */
                    String encrToPlainSurveyImagePath = surveyImage.get(j).get(0).substring(7, surveyImage.get(j).get(0).lastIndexOf("/"));
                    System.out.println("survey image path after substring is---.  " + encrToPlainSurveyImagePath);
                    /******* check if the folder exists*/
                    if (new File(encrToPlainSurveyImagePath).exists()) {
                        /******* delete the directory which is image folder*/
                        boolean folderSurvey = deleteDirectory(new File(encrToPlainSurveyImagePath));
                        System.out.println("survey sync image data deleted----->  " + folderSurvey + " name is--------->" + encrToPlainSurveyImagePath);
                    }
                }
            }
        }
        // Rows are removed after the folders, and they are removed even when a folder was absent
        // or could not be deleted.
        applicationUtil.deleteRowInTable("sync_image", " where survey_question_id=" + sqlLiteral(imageQuestionSurveyID), context);
        // survey_question rows go last; deleteSurvey read this question id from them before
        // calling here.
        applicationUtil.deleteRowInTable("survey_question", " where questionnaire_id=" + sqlLiteral(pQuestionID), context);
    }
    /**
     * Needs mQuestionId and mSurveyId, which the SurveyEntity(String, String) constructor sets,
     * plus context assigned separately because that constructor leaves it null. DISTINCT drops
     * choices repeated with the same three selected values, and with no ORDER BY the rows come
     * back in the database's order.
     */
    public ArrayList<ArrayList<String>> LoadSurveyChoiceList() throws Exception{
        String sSurveyActivity = "";
        sSurveyActivity = "SELECT distinct questionnaire_id ,choice_id,choice_content FROM survey_question_choice "+" WHERE questionnaire_id="+ sqlLiteral(mQuestionId) +" and questionnaire_survey_id="+sqlLiteral(mSurveyId);
        System.out.println("survey activity question query is----> "+sSurveyActivity);
        return ApplicationUtil.getInstance().selectListFromQuery(sSurveyActivity,context);
    }
    /**
     * On an edit, updates every row of tableName for this survey and the current user with
     * cValues; otherwise adds user_id to the caller's own cValues, which the caller sees
     * afterwards, and passes it to saveCourseInDB. The edit path matches on a survey_id column, so
     * tableName needs one.
     */
    public void UpdatedSurveyAnswer(String tableName, ContentValues cValues, boolean isSurveyEdited,String pSurveyId) throws Exception{
        if (isSurveyEdited) {
            ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
            String whereClauseCategory = "survey_id=" + sqlLiteral(pSurveyId) + " AND user_id ='" + userId + "'";
            applicationUtil.updateDataInDB(tableName, cValues, context, whereClauseCategory, null);
            System.out.println("survey selected choice question query is----> " + isSurveyEdited + "survey id is--->" + pSurveyId) ;
        } else {
            cValues.put("user_id", userId);
            ApplicationUtil.getInstance().saveCourseInDB(tableName, null, cValues, context);
            System.out.println("survey selected choice question query is----> " + isSurveyEdited) ;
        }
    }
    /**
     * Removes the current user's copy of a survey. When another user still has a survey_user row
     * for it, questions, images and the survey folder are kept and only this user's enrolment row
     * goes; otherwise every question is cleared through deleteSurveyData and the survey folder
     * under DBAdapter.basePath is deleted. Both branches end by deleting this user's survey_user
     * row.
     */
    public void deleteSurvey(String pSurveyID, int pCourseID) {
        ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
        /******* check whether other users are enrolled in this survey, their data is kept*/
        ArrayList<ArrayList<String>> myOwnSurvey = applicationUtil.uploadListFromDB("survey_user", new String[]{"questionnaire_survey_id"}, "questionnaire_survey_id=" + sqlLiteral(pSurveyID) + " AND user_id !=" + "'" + userId + "'", context);
        // Each returned value equals pSurveyID, since the query filters on it, so every pass
        // issues the same delete; after the first pass there is nothing left for it to match.
        if(myOwnSurvey != null && myOwnSurvey.size() >0){
            System.out.println("delete survey not for this user---> " + userId + " survey Id is--/ " + pSurveyID);
            for (int j=0; j< myOwnSurvey.size(); j++){
                String myOwnSurveyID = myOwnSurvey.get(j).get(0);

                System.out.println("delete survey data for my delted survey Id---> " + myOwnSurveyID + " survey Id is--/ " + pSurveyID);
                applicationUtil.deleteRowInTable("survey_user", " where questionnaire_survey_id=" + sqlLiteral(myOwnSurveyID) + " AND user_id ="+ "'" + userId + "' ", context);

            }
        }
        else {
            /******* no other user has this survey, delete its questions*/
            ArrayList<ArrayList<String>> surveySurveyQuestions = applicationUtil.uploadListFromDB("survey_question", new String[]{"questionnaire_id"},"questionnaire_survey_id=" + sqlLiteral(pSurveyID), context);
            // All question ids are read from survey_question before any is deleted, so the list
            // stays complete while deleteSurveyData removes rows one question at a time.
            if (surveySurveyQuestions != null && !surveySurveyQuestions.isEmpty()) {
                for (int i = 0; i < surveySurveyQuestions.size(); i++) {
                    String questionID = surveySurveyQuestions.get(i).get(0);
                    System.out.println("delete survey data for question Id---> " + questionID + " survey Id is--/ " + pSurveyID);
                    deleteSurveyData(questionID, pSurveyID);
                }
            }
        }
        /******* delete direcory of survey*/
        String encrSurveyPath = File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + pCourseID+File.separator+"survey"+File.separator+pSurveyID;
        // For course 7 and survey "42" this joins ApplicationConstant.FOLDER_NAME, content, 7,
        // survey and 42 with File.separator, starting with a separator.
        System.out.println("delete survey the path is-----> " + encrSurveyPath +" survey id is---> "+ pSurveyID);
        // new File(parent, child) joins the two, so the leading separator of the relative path
        // does not make it absolute; the result lies under DBAdapter.basePath.
        File surveyFile = new File(DBAdapter.basePath, encrSurveyPath);

        // The same emptiness test that chose the branch above guards this delete, so shared survey
        // files stay on disk while other users are enrolled.
        if (surveyFile.exists() && (myOwnSurvey == null || myOwnSurvey.isEmpty())) {
            deleteDirectory(surveyFile);
        }
        // Matches the same rows the shared-branch loop deletes, so on that branch it finds none
        // left; on the other branch it removes this user's enrolment.
        applicationUtil.deleteRowInTable("survey_user","WHERE questionnaire_survey_id = " + sqlLiteral(pSurveyID) + " AND user_id ='" + userId + "'",context);
    }
    /**
     * Returns this user's answer rows for one question, each holding question id, choice id,
     * server_is_response and survey_response_timestamp in that order; no rows means the user has
     * not answered it.
     */
    public ArrayList<ArrayList<String>> getAttemptAnswer(String questionId, String questionKeySelectedChoiceId) throws Exception{
        ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
        String whereClause = "questionnaire_id=" + sqlLiteral(questionId) + " AND " + " " + "user_id ='" + userId + "'";
        ArrayList<ArrayList<String>> surveyAttempted =  applicationUtil.uploadListFromDB("survey_answer",new String[]{ "questionnaire_id", "choice_id", "server_is_response", "survey_response_timestamp"},whereClause,context);
        System.out.println("survey selected choice question query is----> " + surveyAttempted);
        return surveyAttempted;
    }
    /**
     * Counts the surveys still open to the user and stores the total in SharedPreferences under
     * dashboard_survey_count. It runs getCourseSurveyList twice, first with name "All" and course
     * -1, then with "" and course 1; the all-courses queries leave out course 1 and the
     * single-course queries keep only it, so the passes do not overlap. Each pass counts header
     * ids left after removing archived ids. The fields stay at "" and 1 afterwards, and if topic
     * and block ids are set both passes use the block queries instead.
     */
    public int getCountRecentSurveys() {
        mCourseName = "All";
        mCourseId = -1;
        SearchItemClickListener searchItemClickListener = new SearchItemClickListener();
        try {
            // A thrown exception is printed and the listener built just above is kept, so the null
            // checks below must cope with whatever that fresh object holds in headers and footers.
            searchItemClickListener = getCourseSurveyList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*Holding data for not attempted*/
        ArrayList<ArrayList<String>> userCourseSurveyList = searchItemClickListener.headers;
        ArrayList<String> idListHeaderSurvey = new ArrayList<>();
        /*Holding data for archived*/
        ArrayList<ArrayList<String>> userCourseSurveyelmsSize = searchItemClickListener.footers;
        ArrayList<String> idListFooterSurvey = new ArrayList<>();
        // Headers hold every row of the pass, open and archived alike, because the list builder
        // adds archived rows to footers without taking them out of headers.
        if (userCourseSurveyList != null && userCourseSurveyList.size() > 0) {
            for (int i = 0; i < userCourseSurveyList.size(); i++) {
                idListHeaderSurvey.add(userCourseSurveyList.get(i).get(0));
            }
        }
        if (userCourseSurveyelmsSize != null && userCourseSurveyelmsSize.size() > 0) {
            for (int i = 0; i < userCourseSurveyelmsSize.size(); i++) {
                idListFooterSurvey.add(userCourseSurveyelmsSize.get(i).get(0));
            }
        }
        // List.remove(Object) drops only the first equal id per call, so each footer entry cancels
        // one header entry: headers A, B, A with footers A leave B, A and a count of 2.
        if (idListFooterSurvey.size() > 0) {
            for (int i = 0; i < idListFooterSurvey.size(); i++) {
                idListHeaderSurvey.remove(idListFooterSurvey.get(i));
            }
        }
        int activityCount = idListHeaderSurvey.size();

        activityCount += 0;

        // "" is not "All", so this second pass takes the single-course queries with
        // course_server_id='1'.
        mCourseName = "";
        mCourseId = 1;
        searchItemClickListener = new SearchItemClickListener();
        try {
            searchItemClickListener = getCourseSurveyList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*Holding data for not attempted*/
        userCourseSurveyList = searchItemClickListener.headers;
        idListHeaderSurvey = new ArrayList<>();
        /*Holding data for archived*/
        userCourseSurveyelmsSize = searchItemClickListener.footers;
        idListFooterSurvey = new ArrayList<>();
        if (userCourseSurveyList != null && userCourseSurveyList.size() > 0) {
            for (int i = 0; i < userCourseSurveyList.size(); i++) {
                idListHeaderSurvey.add(userCourseSurveyList.get(i).get(0));
            }
        }
        if (userCourseSurveyelmsSize != null && userCourseSurveyelmsSize.size() > 0) {
            for (int i = 0; i < userCourseSurveyelmsSize.size(); i++) {
                idListFooterSurvey.add(userCourseSurveyelmsSize.get(i).get(0));
            }
        }
        if (idListFooterSurvey.size() > 0) {
            for (int i = 0; i < idListFooterSurvey.size(); i++) {
                idListHeaderSurvey.remove(idListFooterSurvey.get(i));
            }
        }
        // Adds this pass to the first; for example 3 open surveys across other courses and 2 in
        // course 1 store 5.
        activityCount += idListHeaderSurvey.size();

        // context is dereferenced here, so it must be set even when every query above returned
        // nothing.
        SharedPreferences sharedPreferences = context.getSharedPreferences (ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt("dashboard_survey_count", activityCount);
        // commit writes synchronously and its success flag is not checked; the same count is also
        // returned.
        editor.commit();
        return activityCount;
    }
    /******* get survey not attempted and attempted list for a course which its id is in constructor*/
    public SearchItemClickListener getCourseSurveyList() throws Exception {
        /*Attempted surveys that are closed or can be answered only once*/
        ArrayList<ArrayList<String>> recentActivityList = new ArrayList<>();
        /*Surveys that can not be answered now*/
        ArrayList<ArrayList<String>> archiveActivityList = new ArrayList<>();
        /*Temporary List used for sorting*/
        ArrayList<ArrayList<String>> tempList = new ArrayList<>();
        /*Temporary List used for sorting*/
        ArrayList<ArrayList<String>> tempOnceList = new ArrayList<>();
        /*Temporary List used for sorting*/
        ArrayList<ArrayList<String>> tempClosedList = new ArrayList<>();
        /*List of attempted surveys*/
        ArrayList<ArrayList<String>> attemptactivityList;
        ApplicationUtil.getCurrentUnixTime();
        // Fills the returned listener for the fields' course, all courses, or one topic block:
        // headers gets every matching row, footers the rows that cannot be answered now, rows the
        // answered surveys that are closed or answer-once. Headers ends ordered as unanswered rows
        // by closed_time, answered rows of other response types, periodic rows by remaining time,
        // answer-once rows, then closed rows. Archived rows stay in headers too, and all three
        // lists share the same row objects.
        SearchItemClickListener searchItemClickListener = new SearchItemClickListener();
        /*Get not attempted data list*/
        ArrayList<ArrayList<String>> activityList;
        // The ids are compared by content, so this branch runs only when both fields hold
        // non-empty ids.
        if(!"".equals(mblockId)&&!"".equals(mtopicId)) {
            System.out.println("survey activity category name is in else--->" + mCourseName);
            // Unanswered query: the survey must be linked to this topic and block in block_module,
            // enrolled for this user in survey_user, have no survey_answer row from this user, and
            // be open now, meaning started and not yet closed, or started with closed_time 0 for
            // no end and a non-zero start_time. Templates and surveys with visible 0 are left out,
            // the left join keeps surveys without lock data, and rows are ordered by closed_time.
            String sSurveyActivity = "SELECT survey.questionnaire_survey_id, survey.course_server_id, survey.survey_name, survey.start_time, survey.closed_time , survey.response_type, su.my_attempt, survey.id, course_module_id,loc.module_name, loc.is_access, loc.lock_message " +
                    " FROM survey JOIN block_module bmod ON bmod.activity_id=survey.questionnaire_survey_id AND survey.course_server_id='" + mCourseId + "' AND  bmod.topic_id =" + sqlLiteral(mtopicId) +
                    " AND  bmod.block_id=" + sqlLiteral(mblockId) +
                    " JOIN survey_user su ON (survey.questionnaire_survey_id = su.questionnaire_survey_id AND su.user_id = '" + userId + "')" +
                    " left  join lock_module loc on(survey.questionnaire_survey_id =loc.lock_server_id and loc.module_name = 'questionnaire'  ) " +
                    " WHERE survey.questionnaire_survey_id NOT IN  ( select s.survey_id from survey_answer s where s.survey_id = survey.questionnaire_survey_id AND user_id = '" + userId + "')" +
                    " and survey.course_server_id='" + mCourseId + "' AND " +
                    "((survey.start_time < '" + currentTime + "' AND survey.closed_time > '" + currentTime + "'" +
                    ") OR (survey.start_time < '" + currentTime + "' AND survey.closed_time = '0' AND survey.start_time != '0' ) )" +
                    " and survey.survey_type !='template'and survey.visible !=0  order by survey.closed_time";
            /*Get attempted data list*/
            String surveyActivityArchiveQuery = "SELECT survey.questionnaire_survey_id, survey.course_server_id, survey.survey_name, survey.start_time, survey.closed_time , survey.response_type, su.my_attempt, survey.id, course_module_id, loc.module_name, loc.is_access, loc.lock_message " +
                    " FROM survey JOIN block_module bmod ON bmod.activity_id=survey.questionnaire_survey_id AND survey.course_server_id='" + mCourseId + "' AND  bmod.topic_id =" + sqlLiteral(mtopicId) +
                    " AND  bmod.block_id=" + sqlLiteral(mblockId) +
                    " JOIN survey_user su ON (survey.questionnaire_survey_id = su.questionnaire_survey_id AND su.user_id = '" + userId + "')" +
                    " left join lock_module loc on(survey.questionnaire_survey_id =loc.lock_server_id and loc.module_name = 'questionnaire'  )  " +
                    " WHERE survey.questionnaire_survey_id IN  ( select s.survey_id from survey_answer s where s.survey_id = survey.questionnaire_survey_id AND user_id = '" + userId + "')"
                    + " and survey.course_server_id='" + mCourseId + "' and survey.survey_type !='template' and survey.visible !=0  order by survey.closed_time";
            System.out.println("survey activity not attempted  query is----> " + sSurveyActivity);
            System.out.println("survey activity  attempted  query is----> " + surveyActivityArchiveQuery);
            activityList = ApplicationUtil.getInstance().selectListFromQuery(sSurveyActivity, context);
            // The answered query keeps the same joins but requires a survey_answer row from this
            // user and applies no time window, so answered surveys arrive here whether or not they
            // have closed, for the grouping below.
            attemptactivityList = ApplicationUtil.getInstance().selectListFromQuery(surveyActivityArchiveQuery, context);
        }else if(mCourseName.equals("All")) {
            System.out.println("survey activity category name is in if --->" + mCourseName);
            // All-courses variant: instead of one course it needs a course_user row with
            // visible_status above 0 and a course row whose update_time is before now, and it
            // leaves out course 1, which getCountRecentSurveys counts in its own pass.
            String sSurveyActivity = "SELECT survey.questionnaire_survey_id, survey.course_server_id, survey.survey_name, survey.start_time, survey.closed_time , survey.response_type, su.my_attempt, survey.id, course_module_id, loc.module_name, loc.is_access, loc.lock_message " +
            " FROM survey JOIN survey_user su ON (survey.questionnaire_survey_id = su.questionnaire_survey_id AND su.user_id = '" + userId + "')" +
            " JOIN course_user cu ON(cu.course_server_id =survey.course_server_id AND cu.visible_status > 0 )" +
            " JOIN course c ON (c.course_server_id=survey.course_server_id)" +
            " left join lock_module loc on(survey.questionnaire_survey_id =loc.lock_server_id  and loc.module_name = 'questionnaire'  )  " +
            " WHERE survey.questionnaire_survey_id NOT IN  ( select s.survey_id from survey_answer s where s.survey_id = survey.questionnaire_survey_id AND user_id = '" + userId + "')" +
            " and survey.course_server_id !=1 AND " +
            "((survey.start_time < '" + currentTime +
                    "'and c.update_time<'" + currentTime + "' AND survey.closed_time > '" + currentTime + "'" +
                    ") OR (survey.start_time < '" + currentTime + "' AND survey.closed_time = '0' AND survey.start_time != '0' ) ) and survey.survey_type !='template' and c.update_time<'" + currentTime + "' and survey.visible !=0  order by survey.closed_time";

            // Answered rows for all courses under the same course filters, again with no open-time
            // window.
            String surveyActivityArchiveQuery = "SELECT survey.questionnaire_survey_id, survey.course_server_id, survey.survey_name, survey.start_time, survey.closed_time , survey.response_type, su.my_attempt, survey.id, course_module_id, loc.module_name, loc.is_access, loc.lock_message " +
                    " FROM survey JOIN survey_user su ON (survey.questionnaire_survey_id = su.questionnaire_survey_id AND su.user_id = '" + userId + "')   " +
                    " JOIN course_user cu ON(cu.course_server_id =survey.course_server_id AND cu.visible_status > 0 )" +
                    " JOIN course c ON (c.course_server_id=survey.course_server_id) " +
                    " left join lock_module loc on(survey.questionnaire_survey_id =loc.lock_server_id and loc.module_name = 'questionnaire'  ) " +
                    " WHERE   survey.questionnaire_survey_id IN     ( select s.survey_id from survey_answer s where s.survey_id = survey.questionnaire_survey_id AND user_id = '" + userId + "')" +
                    " and survey.course_server_id !=1 and survey.survey_type !='template'" +
                    " and c.update_time<'" + currentTime + "' and survey.visible !=0  order by survey.closed_time";
            /*Get data not attempted list*/
            System.out.println("survey activity not attempted  query for All is----> " + sSurveyActivity);
            System.out.println("survey activity  attempted  query for All is----> " + surveyActivityArchiveQuery);
            activityList =  ApplicationUtil.getInstance().selectListFromQuery(sSurveyActivity, context);
            /*Get attempted data list*/
            attemptactivityList = ApplicationUtil.getInstance().selectListFromQuery(surveyActivityArchiveQuery, context);
        } else {
            System.out.println("survey activity category name is in else--->" + mCourseName);
            // Single-course variant without a block filter, chosen by any mCourseName other than
            // "All", including "".
            String sSurveyActivity = "SELECT survey.questionnaire_survey_id, survey.course_server_id, survey.survey_name, survey.start_time, survey.closed_time , survey.response_type, su.my_attempt, survey.id, course_module_id,loc.module_name, loc.is_access, loc.lock_message " +
                    " FROM survey JOIN survey_user su ON (survey.questionnaire_survey_id = su.questionnaire_survey_id AND su.user_id = '" + userId + "')" +
                    " left  join lock_module loc on(survey.questionnaire_survey_id =loc.lock_server_id and loc.module_name = 'questionnaire'  ) " +
                    " WHERE survey.questionnaire_survey_id NOT IN  ( select s.survey_id from survey_answer s where s.survey_id = survey.questionnaire_survey_id AND user_id = '" + userId + "')" +
                    " and survey.course_server_id='" + mCourseId + "' AND " +
                    "((survey.start_time < '" + currentTime + "' AND survey.closed_time > '" + currentTime + "'" +
                    ") OR (survey.start_time < '" + currentTime + "' AND survey.closed_time = '0' AND survey.start_time != '0' ) ) and survey.survey_type !='template'and survey.visible !=0  order by survey.closed_time";
            String surveyActivityArchiveQuery = "SELECT survey.questionnaire_survey_id, survey.course_server_id, survey.survey_name, survey.start_time, survey.closed_time , survey.response_type, su.my_attempt, survey.id, course_module_id, loc.module_name, loc.is_access, loc.lock_message " +
                    " FROM survey JOIN survey_user su ON (survey.questionnaire_survey_id = su.questionnaire_survey_id AND su.user_id = '" + userId + "')" +
                    " left join lock_module loc on(survey.questionnaire_survey_id =loc.lock_server_id and loc.module_name = 'questionnaire'  )  " +
                    " WHERE survey.questionnaire_survey_id IN  ( select s.survey_id from survey_answer s where s.survey_id = survey.questionnaire_survey_id AND user_id = '" + userId + "')"
                    + " and survey.course_server_id='" + mCourseId + "' and survey.survey_type !='template' and survey.visible !=0  order by survey.closed_time";
            System.out.println("survey activity not attempted  query is----> " + sSurveyActivity);
            System.out.println("survey activity  attempted  query is----> " + surveyActivityArchiveQuery);
            activityList = ApplicationUtil.getInstance().selectListFromQuery(sSurveyActivity, context);
            attemptactivityList = ApplicationUtil.getInstance().selectListFromQuery(surveyActivityArchiveQuery, context);
        }
        // With no answered rows nothing below runs: headers is the unanswered list exactly as
        // queried, and rows and footers stay empty, with no archive test applied to rows the query
        // already limited to open surveys.
        if (attemptactivityList != null && !attemptactivityList.isEmpty()) {
            /*Accessing every item and calculating remaining time using current time*/
            for (int i = 0; i < attemptactivityList.size(); i++) {
                ArrayList<String> timeExp = attemptactivityList.get(i);
                String surveyIdd = attemptactivityList.get(i).get(0);
                // A new SurveyEntity per row fetches this user's answer timestamp for the survey,
                // or "0" when there is none, and Long.valueOf parses it; this is one extra query
                // per answered row.
                long surveyResponsetime = Long.valueOf(new SurveyEntity(surveyIdd,context).surveyTimestampResponse());
                String surveyResposeTyperm = attemptactivityList.get(i).get(5);
                // closed_time 0 means no end and is never treated as past; a row whose non-zero
                // closed_time has passed goes to rows and to the closed group with nothing
                // inserted at index 8.
                if(Long.parseLong(attemptactivityList.get(i).get(4).toString()) < currentTime  &&  !attemptactivityList.get(i).get(4).trim().equals("0"))
                {
                    recentActivityList.add(timeExp);
                    tempClosedList.add(timeExp);
                }
                else{
                    System.out.println("attempted list  activity list in db is---"+activityList.size() + "archive list size is  here are--->" + attemptactivityList.size() + "value of i is---->" + i + " responce type is--->"+attemptactivityList.get(i).get(5));
                    // Index 8 gets the seconds left in the thirty-day window: answered 100000
                    // seconds ago gives 2592000 - 100000 = 2492000, and answered longer than
                    // 2592000 seconds ago gives a negative value. The insert shifts
                    // course_module_id and the lock columns up by one, so answered rows hold them
                    // at 9 to 12 while unanswered rows keep them at 8 to 11.
                    if (surveyResposeTyperm.equals("monthly")) {
                        /*Calculate remaining Monthly time*/
                        long surveyAttemptedtTime = currentTime - surveyResponsetime;
                        long responsetime = 2592000 -surveyAttemptedtTime;
                        /*Adding Elapsed time at Index 8*/
                        timeExp.add(8, responsetime + "");
                        System.out.println("attempted list check monthly responsetime is---->" + 2592000 + "current time is---->" + surveyAttemptedtTime + "elapsed time is--->" + responsetime);
                        /*Adding in list*/
                        tempList.add(timeExp);
                    }
                    else if(surveyResposeTyperm.equals("weekly")){
                        /*Calculate remaining weekly time*/
                        long surveyAttemptedtTime = currentTime-surveyResponsetime;
                        // Weekly window of 604800 seconds: answered two days, 172800 seconds, ago
                        // leaves 432000.
                        long responsetime = 604800 -surveyAttemptedtTime;
                        /*Adding Elapsed time at Index 8*/
                        timeExp.add(8, responsetime + "");
                        System.out.println("attempted list check weekly responsetime is---->" + 604800 + "current time is---->" + surveyAttemptedtTime + "elapsed time is--->" + responsetime);
                        /*Adding in list*/
                        tempList.add(timeExp);
                    }
                    else if(surveyResposeTyperm.equals("daily")){
                        /*Calculate remaining daily time*/
                        long surveyAttemptedtTime = currentTime-surveyResponsetime;
                        // Daily window of 86400 seconds: answered 3600 seconds ago leaves 82800,
                        // and answered 90000 seconds ago gives -3600.
                        long responsetime = 86400 -surveyAttemptedtTime;
                        System.out.println("attempted list check daily responsetime is---->" + 86400 + "current time is---->" + surveyAttemptedtTime + "elapsed time is--->" + responsetime);
                        /*Adding Elapsed time at Index 8*/
                        timeExp.add(8,String.valueOf(responsetime));
                        /*Adding in list*/
                        tempList.add(timeExp);
                    }
                    else if(surveyResposeTyperm.equals("once")){
                        /*Set value 1 and add in recent list */
                        timeExp.add(8,"1");
                        // Answer-once rows get the fixed value 1 and go both to rows and, through
                        // tempOnceList, to headers after the periodic rows.
                        recentActivityList.add(timeExp);
                        tempOnceList.add(timeExp);
                    }
                    else {
                        /*Set value 0 and add in activity list*/
                        timeExp.add(8,"0");
                        // Any other response type, such as unlimited, gets 0 and is appended to
                        // headers during this loop, so these rows sit right after the unanswered
                        // ones and before the sorted periodic rows.
                        activityList.add(timeExp);
                    }
                    System.out.println("attempted list responsetime is blank---->"+surveyResponsetime+"type is--->"+surveyResposeTyperm);
                    // This field holds the row length after the insert; it is overwritten on every
                    // pass, so the last row processed decides its value.
                    rowElmSize = timeExp.size();
                    System.out.println("attempted list row list new var size is---->" + rowElmSize);
                }

            }
            /*Sorting remaining time and adding in list*/
            Object[] temp = tempList.toArray();
            /*Custom Comparator for sorting using the remaining time column of the row*/
            Arrays.sort(temp, new Comparator<Object>() {
                // Only monthly, weekly and daily rows reach tempList, and each had a value
                // inserted at index 8, so get(8) always reads remaining-time text. Arrays.sort on
                // objects is stable, so rows with equal text keep the closed_time order of the
                // query.
                @Override
                public int compare(Object t, Object t1) {
                    ArrayList<String> temp1 = (ArrayList) t;
                    ArrayList<String> temp2 = (ArrayList) t1;
                    String value1 = temp1.get(8);
                    String value2 = temp2.get(8);
                    System.out.println("attempted list row list  size inside function is temp1---->" + temp1);
                    System.out.println("attempted list row list  size inside function is temp2---->" + temp2);
                    return value1.compareTo(value2);
                }
            });
            /*Clear unsorted list*/
            tempList.clear();
            // Clearing tempList leaves the sorted array temp holding the rows, which the loop
            // below appends to headers.
            System.out.println("attempted list temp.lenth is------> " + temp.length);
            /*Adding sorted rows in activity list*/
            for (Object t : temp) {
                System.out.println("attempted list soreted in list are------> " + t.toString());
                // The unchecked cast holds because every element came from the answered query as
                // an ArrayList<String> row.
                activityList.add((ArrayList<String>) t);
            }
            /*Adding those which can be done only once*/
            Object[] tempOnce = tempOnceList.toArray();
            // Answer-once rows follow the periodic ones in query order, and closed rows come last.
            for (Object t : tempOnce) {
                System.out.println("attempted list soreted in list are------> " + t.toString());
                activityList.add((ArrayList<String>) t);
            }
            Object[] tempClosed= tempClosedList.toArray();
            for (Object t : tempClosed) {
                System.out.println("attempted list elapsed sorted in list are------> " + t.toString());
                activityList.add((ArrayList<String>) t);
            }
            /*Adding in Archives if survey expired or already answered in its period*/
            for (int i = 0; i < activityList.size(); i++) {
                // Second pass over the merged headers, unanswered rows included, deciding per row
                // whether it also goes to footers; no row is removed from headers. Each row costs
                // one more timestamp query. Only the five response types named below are tested,
                // so a row of any other type never reaches footers.
                ArrayList<String> recentActivity = activityList.get(i);
                String surveyResponseType = activityList.get(i).get(5);
                String surveyIdd = activityList.get(i).get(0);
                String surveyEndTime = activityList.get(i).get(4);
                // An empty string is never returned by surveyTimestampResponse when no answer
                // exists, it returns "0", so the non-empty checks below also pass for unanswered
                // surveys and compare against time zero; the once-only check also leaves out "0".
                String surveyResponsetime = new SurveyEntity(surveyIdd,context).surveyTimestampResponse();
                // An unlimited survey is archived only when its non-zero closed_time has passed;
                // answering it never archives it.
                if (surveyResponseType.equals("unlimited")) {
                    System.out.println("survey listing end date is----> "+ surveyEndTime+"current date is--->"+currentTime+"integer value is--->"+Long.valueOf(surveyEndTime));
                    if(Long.valueOf(surveyEndTime) < currentTime && !surveyEndTime.trim().equals("0")) {
                        System.out.println("survey listing response end date time is less" + surveyEndTime);
                        archiveActivityList.add(recentActivity);
                    }
                    else{
                        System.out.println("survey listing user can attempt unlimited time--->"+surveyResponseType);
                    }
                }
                else if (surveyResponseType.equals("once")) {
                    // An answer-once survey is archived when closed, or once this user has a
                    // non-zero answer timestamp for it.
                    if(Long.valueOf(surveyEndTime) < currentTime && !surveyEndTime.trim().equals("0")) {
                        System.out.println("survey response end date time is less" + surveyEndTime);
                        archiveActivityList.add(recentActivity);
                    }
                    else if(surveyResponsetime!=null&&!surveyResponsetime.equals("")&&!surveyResponsetime.equals("0")){
                        System.out.println("survey user can response once attempt once time--->"+surveyResponsetime);
                        archiveActivityList.add(recentActivity);
                    }
                    else{
                        System.out.println("survey user can response once  attempt once time in else--->"+surveyResponsetime);
                    }
                }
                else if (surveyResponseType.equals("monthly")) {
                    // Elapsed time uses a fresh clock reading while the closed test uses the
                    // stored currentTime. Answered 100000 seconds ago gives a difference of
                    // 100000, within 2592000, so the row is archived until thirty days have
                    // passed, and exactly 2592000 still archives.
                    long surveyAttemptedtTime = ApplicationUtil.getCurrentUnixTime();
                    System.out.println("survey user can response user can attempt SurveyWeeklyAttemptedtTime is---> "+surveyAttemptedtTime+ "surveyResponsetime is---->" +surveyResponsetime);
                    if(Long.valueOf(surveyEndTime) < currentTime && !surveyEndTime.trim().equals("0")) {
                        System.out.println("survey response end date time is less" + surveyEndTime);
                        archiveActivityList.add(recentActivity);
                    }
                    else  if(surveyResponsetime!=null&&!surveyResponsetime.equals("")){
                        long surveyDiffTime = surveyAttemptedtTime -Long.valueOf(surveyResponsetime);
                        if(surveyDiffTime <= 2592000){
                            System.out.println("survey user can response  attempt monthly--->"+surveyResponseType+"surveyDiffTime time is--->"+surveyDiffTime);
                            archiveActivityList.add(recentActivity);
                        }
                        else{
                            System.out.println("survey user can response  attempt monthly in else--->"+surveyResponseType);
                        }
                    }
                    else{
                        System.out.println("survey user can response attempt  in else--->"+surveyResponseType);
                    }
                    System.out.println("survey user can response attempt  time--->"+surveyResponseType);
                }
                else if (surveyResponseType.equals("daily")) {
                    if(Long.valueOf(surveyEndTime) < currentTime && !surveyEndTime.trim().equals("0")) {
                        System.out.println("survey response end date time is less" + surveyEndTime);
                        archiveActivityList.add(recentActivity);
                    }
                    else if(surveyResponsetime!=null&&!surveyResponsetime.equals("")){
                        // Answered 3600 seconds ago gives 3600, within 86400, so the row is
                        // archived; once more than 86400 seconds have passed it stays answerable.
                        long surveyAttemptedtTime = ApplicationUtil.getCurrentUnixTime();
                        System.out.println("survey user can response daily attempt SurveyAttemptedtTime is--"+surveyAttemptedtTime+"surveyresponsetime is---->"+surveyResponsetime);
                        long surveyDiffTime = surveyAttemptedtTime- Long.valueOf(surveyResponsetime);
                        System.out.println("survey user can response daily attempt daily diff time is--->"+surveyDiffTime+"surveydailytime is  is--->"+86400);
                        if(surveyDiffTime <= 86400){
                            System.out.println("survey user can response daily attempt daily--->"+surveyResponseType+"surveyDiffTime time is--->"+surveyDiffTime);
                            archiveActivityList.add(recentActivity);
                        }
                        else {
                            System.out.println("survey user can response daily attempt daily in else--->"+surveyResponseType+"surveyDiffTime time is--->"+surveyDiffTime);
                        }

                    }
                    else{
                        System.out.println("survey user can response daily attempt daily  time in blank--->"+surveyResponseType);
                    }
                    System.out.println("survey user can response daily redlist is----> "+archiveActivityList);
                }
                else if (surveyResponseType.equals("weekly")) {
                    long surveyAttemptedtTime = ApplicationUtil.getCurrentUnixTime();
                    System.out.println("survey user can response weekly attempt SurveyWeeklyAttemptedtTime is---> "+surveyAttemptedtTime+ "surveyResponsetime is---->" +surveyResponsetime);
                    if(Long.valueOf(surveyEndTime) < currentTime && !surveyEndTime.trim().equals("0")) {
                        System.out.println("survey response end date time is less" + surveyEndTime);
                        archiveActivityList.add(recentActivity);
                    }
                    else  if(surveyResponsetime!=null&&!surveyResponsetime.equals("")){
                        // Answered eight days ago gives 691200, over 604800, so the row stays
                        // answerable; two days ago gives 172800 and archives it.
                        long surveyDiffTime = surveyAttemptedtTime - Long.valueOf(surveyResponsetime);

                        if(surveyDiffTime <= 604800){
                            System.out.println("survey user can response weekly attempt daily--->"+surveyResponseType+"surveyDiffTime time is--->"+surveyDiffTime);
                            archiveActivityList.add(recentActivity);
                        }
                        else{
                            System.out.println("survey user can response weekly attempt daily in else--->"+surveyResponseType);
                        }
                    }
                    else{
                        System.out.println("survey user can response weekly attempt weekly time in blank--->"+surveyResponseType);
                    }
                }
            }
        } else {
            System.out.println("activity list is empty");
            System.out.println("survey archive activity list in db is in else---"+activityList.size() + "values are--->" +activityList);
        }

        // Every entry in rows and footers is also in headers, as the same row object.
        searchItemClickListener.rows = recentActivityList;
        searchItemClickListener.footers = archiveActivityList;
        searchItemClickListener.headers = activityList;
        return searchItemClickListener;
    }
    /**
     * Fetches one question by zero-based position in id order: LIMIT questionIndex,1 skips
     * questionIndex rows and takes one, so 0 gives the first question, 2 the third, and an index
     * past the last gives no rows. All survey_question columns are returned.
     */
    public ArrayList<ArrayList<String>> getNextPreviousQuestion(String surveyID, int questionIndex) throws Exception {
        ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
        String loadQuestionQuery = "SELECT * FROM survey_question where questionnaire_survey_id=" + sqlLiteral(surveyID) + "  order by id limit " + questionIndex + "," + "1";
        System.out.println("load question query " + loadQuestionQuery);
        return applicationUtil.selectListFromQuery(loadQuestionQuery, context);

    }
    /**
     * Same three-branch build and post-processing as getCourseSurveyList(), except in the
     * plain-course branch, whose queries do not limit survey_user or survey_answer to the current
     * user. There a survey counts as answered once any user has answered it, and each survey
     * yields one row per matching survey_user row. Timestamp lookups later still read only this
     * user's answers.
     */
    public SearchItemClickListener getParentCourseSurveyList() throws Exception {
        /*Attempted surveys that are closed or can be answered only once*/
        ArrayList<ArrayList<String>> recentActivityList = new ArrayList<>();
        /*Surveys that can not be answered now*/
        ArrayList<ArrayList<String>> archiveActivityList = new ArrayList<>();
        /*Temporary List used for sorting*/
        ArrayList<ArrayList<String>> tempList = new ArrayList<>();
        /*Temporary List used for sorting*/
        ArrayList<ArrayList<String>> tempOnceList = new ArrayList<>();
        /*Temporary List used for sorting*/
        ArrayList<ArrayList<String>> tempClosedList = new ArrayList<>();
        /*List of attempted surveys*/
        ArrayList<ArrayList<String>> attemptactivityList;
        ApplicationUtil.getCurrentUnixTime();
        SearchItemClickListener searchItemClickListener = new SearchItemClickListener();
        /*Get not attempted data list*/
        ArrayList<ArrayList<String>> activityList;
        // Block-filter branch, entered only when both ids are non-empty, with the same queries as
        // in getCourseSurveyList().
        if(!"".equals(mblockId)&&!"".equals(mtopicId)) {
            System.out.println("survey activity category name is in else--->" + mCourseName);
            String sSurveyActivity = "SELECT survey.questionnaire_survey_id, survey.course_server_id, survey.survey_name, survey.start_time, survey.closed_time , survey.response_type, su.my_attempt, survey.id, course_module_id,loc.module_name, loc.is_access, loc.lock_message " +
                    " FROM survey JOIN block_module bmod ON bmod.activity_id=survey.questionnaire_survey_id AND survey.course_server_id='" + mCourseId + "' AND  bmod.topic_id =" + sqlLiteral(mtopicId) +
                    " AND  bmod.block_id=" + sqlLiteral(mblockId) +
                    " JOIN survey_user su ON (survey.questionnaire_survey_id = su.questionnaire_survey_id AND su.user_id = '" + userId + "')" +
                    " left  join lock_module loc on(survey.questionnaire_survey_id =loc.lock_server_id and loc.module_name = 'questionnaire'  ) " +
                    " WHERE survey.questionnaire_survey_id NOT IN  ( select s.survey_id from survey_answer s where s.survey_id = survey.questionnaire_survey_id AND user_id = '" + userId + "')" +
                    " and survey.course_server_id='" + mCourseId + "' AND " +
                    "((survey.start_time < '" + currentTime + "' AND survey.closed_time > '" + currentTime + "'" +
                    ") OR (survey.start_time < '" + currentTime + "' AND survey.closed_time = '0' AND survey.start_time != '0' ) )" +
                    " and survey.survey_type !='template'and survey.visible !=0  order by survey.closed_time";
            /*Get attempted data list*/
            String surveyActivityArchiveQuery = "SELECT survey.questionnaire_survey_id, survey.course_server_id, survey.survey_name, survey.start_time, survey.closed_time , survey.response_type, su.my_attempt, survey.id, course_module_id, loc.module_name, loc.is_access, loc.lock_message " +
                    " FROM survey JOIN block_module bmod ON bmod.activity_id=survey.questionnaire_survey_id AND survey.course_server_id='" + mCourseId + "' AND  bmod.topic_id =" + sqlLiteral(mtopicId) +
                    " AND  bmod.block_id=" + sqlLiteral(mblockId) +
                    " JOIN survey_user su ON (survey.questionnaire_survey_id = su.questionnaire_survey_id AND su.user_id = '" + userId + "')" +
                    " left join lock_module loc on(survey.questionnaire_survey_id =loc.lock_server_id and loc.module_name = 'questionnaire'  )  " +
                    " WHERE survey.questionnaire_survey_id IN  ( select s.survey_id from survey_answer s where s.survey_id = survey.questionnaire_survey_id AND user_id = '" + userId + "')"
                    + " and survey.course_server_id='" + mCourseId + "' and survey.survey_type !='template' and survey.visible !=0  order by survey.closed_time";
            System.out.println("survey activity not attempted  query is----> " + sSurveyActivity);
            System.out.println("survey activity  attempted  query is----> " + surveyActivityArchiveQuery);
            activityList = ApplicationUtil.getInstance().selectListFromQuery(sSurveyActivity, context);
            attemptactivityList = ApplicationUtil.getInstance().selectListFromQuery(surveyActivityArchiveQuery, context);
        }
        else if(mCourseName.equals("All")) {
            System.out.println("survey activity category name is in if --->" + mCourseName);
            String sSurveyActivity = "SELECT survey.questionnaire_survey_id, survey.course_server_id, survey.survey_name, survey.start_time, survey.closed_time , survey.response_type, su.my_attempt, survey.id, course_module_id, loc.module_name, loc.is_access, loc.lock_message " +
                    " FROM survey JOIN survey_user su ON (survey.questionnaire_survey_id = su.questionnaire_survey_id AND su.user_id = '" + userId + "')" +
                    " JOIN course_user cu ON(cu.course_server_id =survey.course_server_id AND cu.visible_status > 0 )" +
                    " JOIN course c ON (c.course_server_id=survey.course_server_id)" +
                    " left join lock_module loc on(survey.questionnaire_survey_id =loc.lock_server_id  and loc.module_name = 'questionnaire'  )  " +
                    " WHERE survey.questionnaire_survey_id NOT IN  ( select s.survey_id from survey_answer s where s.survey_id = survey.questionnaire_survey_id AND user_id = '" + userId + "')" +
                    " and survey.course_server_id !=1 AND " +
                    "((survey.start_time < '" + currentTime +
                    "'and c.update_time<'" + currentTime + "' AND survey.closed_time > '" + currentTime + "'" +
                    ") OR (survey.start_time < '" + currentTime + "' AND survey.closed_time = '0' AND survey.start_time != '0' ) ) and survey.survey_type !='template' and c.update_time<'" + currentTime + "' and survey.visible !=0  order by survey.closed_time";

            String surveyActivityArchiveQuery = "SELECT survey.questionnaire_survey_id, survey.course_server_id, survey.survey_name, survey.start_time, survey.closed_time , survey.response_type, su.my_attempt, survey.id, course_module_id, loc.module_name, loc.is_access, loc.lock_message " +
                    " FROM survey JOIN survey_user su ON (survey.questionnaire_survey_id = su.questionnaire_survey_id AND su.user_id = '" + userId + "')   " +
                    " JOIN course_user cu ON(cu.course_server_id =survey.course_server_id AND cu.visible_status > 0 )" +
                    " JOIN course c ON (c.course_server_id=survey.course_server_id) " +
                    " left join lock_module loc on(survey.questionnaire_survey_id =loc.lock_server_id and loc.module_name = 'questionnaire'  ) " +
                    " WHERE   survey.questionnaire_survey_id IN     ( select s.survey_id from survey_answer s where s.survey_id = survey.questionnaire_survey_id AND user_id = '" + userId + "')" +
                    " and survey.course_server_id !=1 and survey.survey_type !='template'" +
                    " and c.update_time<'" + currentTime + "' and survey.visible !=0  order by survey.closed_time";
            /*Get data not attempted list*/
            System.out.println("survey activity not attempted  query for All is----> " + sSurveyActivity);
            System.out.println("survey activity  attempted  query for All is----> " + surveyActivityArchiveQuery);
            activityList =  ApplicationUtil.getInstance().selectListFromQuery(sSurveyActivity, context);
            /*Get attempted data list*/
            attemptactivityList = ApplicationUtil.getInstance().selectListFromQuery(surveyActivityArchiveQuery, context);
        } else {
            System.out.println("survey activity category name is in else--->" + mCourseName);
            // Unlike the other branches, survey_user and the survey_answer subquery match every
            // user here, so enrolment or an answer by anyone qualifies a survey.
            String sSurveyActivity = "SELECT survey.questionnaire_survey_id, survey.course_server_id, survey.survey_name, survey.start_time, survey.closed_time , survey.response_type, su.my_attempt, survey.id, course_module_id,loc.module_name, loc.is_access, loc.lock_message " +
                    " FROM survey JOIN survey_user su ON (survey.questionnaire_survey_id = su.questionnaire_survey_id)" +
                    " left  join lock_module loc on(survey.questionnaire_survey_id =loc.lock_server_id and loc.module_name = 'questionnaire'  ) " +
                    " WHERE survey.questionnaire_survey_id NOT IN  ( select s.survey_id from survey_answer s where s.survey_id = survey.questionnaire_survey_id )" +
                    " and survey.course_server_id='" + mCourseId + "' AND " +
                    "((survey.start_time < '" + currentTime + "' AND survey.closed_time > '" + currentTime + "'" +
                    ") OR (survey.start_time < '" + currentTime + "' AND survey.closed_time = '0' AND survey.start_time != '0' ) ) and survey.survey_type !='template'and survey.visible !=0  order by survey.closed_time";
            // Answered rows here are surveys with an answer from any user, with no open-time
            // window.
            String surveyActivityArchiveQuery = "SELECT survey.questionnaire_survey_id, survey.course_server_id, survey.survey_name, survey.start_time, survey.closed_time , survey.response_type, su.my_attempt, survey.id, course_module_id, loc.module_name, loc.is_access, loc.lock_message " +
                    " FROM survey JOIN survey_user su ON (survey.questionnaire_survey_id = su.questionnaire_survey_id)" +
                    " left join lock_module loc on(survey.questionnaire_survey_id =loc.lock_server_id and loc.module_name = 'questionnaire'  )  " +
                    " WHERE survey.questionnaire_survey_id IN  ( select s.survey_id from survey_answer s where s.survey_id = survey.questionnaire_survey_id )"
                    + " and survey.course_server_id='" + mCourseId + "' and survey.survey_type !='template' and survey.visible !=0  order by survey.closed_time";
            System.out.println("survey activity not attempted  query is----> " + sSurveyActivity);
            System.out.println("survey activity  attempted  query is----> " + surveyActivityArchiveQuery);
            activityList = ApplicationUtil.getInstance().selectListFromQuery(sSurveyActivity, context);
            attemptactivityList = ApplicationUtil.getInstance().selectListFromQuery(surveyActivityArchiveQuery, context);
        }
        // From here the steps match getCourseSurveyList(): answered rows get an index-8 value, are
        // grouped, sorted and appended to headers, then the archive pass fills footers.
        if (attemptactivityList != null && !attemptactivityList.isEmpty()) {
            /*Accessing every item and calculating remaining time using current time*/
            for (int i = 0; i < attemptactivityList.size(); i++) {
                ArrayList<String> timeExp = attemptactivityList.get(i);
                String surveyIdd = attemptactivityList.get(i).get(0);
                long surveyResponsetime = Long.valueOf(new SurveyEntity(surveyIdd,context).surveyTimestampResponse());
                String surveyResposeTyperm = attemptactivityList.get(i).get(5);
                if(Long.parseLong(attemptactivityList.get(i).get(4).toString()) < currentTime  &&  !attemptactivityList.get(i).get(4).trim().equals("0"))
                {
                    recentActivityList.add(timeExp);
                    tempClosedList.add(timeExp);
                }
                else{
                    System.out.println("attempted list  activity list in db is---"+activityList.size() + "archive list size is  here are--->" + attemptactivityList.size() + "value of i is---->" + i + " responce type is--->"+attemptactivityList.get(i).get(5));
                    if (surveyResposeTyperm.equals("monthly")) {
                        /*Calculate remaining Monthly time*/
                        long surveyAttemptedtTime = currentTime - surveyResponsetime;
                        long responsetime = 2592000 -surveyAttemptedtTime;
                        /*Adding Elapsed time at Index 8*/
                        timeExp.add(8, responsetime + "");
                        System.out.println("attempted list check monthly responsetime is---->" + 2592000 + "current time is---->" + surveyAttemptedtTime + "elapsed time is--->" + responsetime);
                        /*Adding in list*/
                        tempList.add(timeExp);
                    }
                    else if(surveyResposeTyperm.equals("weekly")){
                        /*Calculate remaining weekly time*/
                        long surveyAttemptedtTime = currentTime-surveyResponsetime;
                        long responsetime = 604800 -surveyAttemptedtTime;
                        /*Adding Elapsed time at Index 8*/
                        timeExp.add(8, responsetime + "");
                        System.out.println("attempted list check weekly responsetime is---->" + 604800 + "current time is---->" + surveyAttemptedtTime + "elapsed time is--->" + responsetime);
                        /*Adding in list*/
                        tempList.add(timeExp);
                    }
                    else if(surveyResposeTyperm.equals("daily")){
                        /*Calculate remaining daily time*/
                        long surveyAttemptedtTime = currentTime-surveyResponsetime;
                        long responsetime = 86400 -surveyAttemptedtTime;
                        System.out.println("attempted list check daily responsetime is---->" + 86400 + "current time is---->" + surveyAttemptedtTime + "elapsed time is--->" + responsetime);
                        /*Adding Elapsed time at Index 8*/
                        timeExp.add(8,responsetime+"");
                        /*Adding in list*/
                        tempList.add(timeExp);
                    }
                    else if(surveyResposeTyperm.equals("once")){
                        /*Set value 1 and add in recent list */
                        timeExp.add(8,"1");
                        recentActivityList.add(timeExp);
                        tempOnceList.add(timeExp);
                    }
                    else {
                        /*Set value 0 and add in activity list*/
                        timeExp.add(8,"0");
                        activityList.add(timeExp);
                    }
                    System.out.println("attempted list responsetime is blank---->"+surveyResponsetime+"type is--->"+surveyResposeTyperm);
                    rowElmSize = timeExp.size();
                    System.out.println("attempted list row list new var size is---->" + rowElmSize);
                }

            }
            /*Sorting remaining time and adding in list*/
            Object[] temp = tempList.toArray();
            /*Custom Comparator for sorting using the remaining time column of the row*/
            Arrays.sort(temp, new Comparator<Object>() {
                @Override
                public int compare(Object t, Object t1) {
                    ArrayList<String> temp1 = (ArrayList) t;
                    ArrayList<String> temp2 = (ArrayList) t1;
                    String value1 = temp1.get(8);
                    String value2 = temp2.get(8);
                    System.out.println("attempted list row list  size inside function is temp1---->" + temp1);
                    System.out.println("attempted list row list  size inside function is temp2---->" + temp2);
                    return value1.compareTo(value2);
                }
            });
            /*Clear unsorted list*/
            tempList.clear();
            System.out.println("attempted list temp.lenth is------> " + temp.length);
            /*Adding sorted rows in activity list*/
            for (Object t : temp) {
                System.out.println("attempted list soreted in list are------> " + t.toString());
                activityList.add((ArrayList<String>) t);
            }
            /*Adding those which can be done only once*/
            Object[] tempOnce = tempOnceList.toArray();
            for (Object t : tempOnce) {
                System.out.println("attempted list soreted in list are------> " + t.toString());
                activityList.add((ArrayList<String>) t);
            }
            Object[] tempClosed= tempClosedList.toArray();
            for (Object t : tempClosed) {
                System.out.println("attempted list elapsed sorted in list are------> " + t.toString());
                activityList.add((ArrayList<String>) t);
            }
            /*Adding in Archives if survey expired or already answered in its period*/
            for (int i = 0; i < activityList.size(); i++) {
                // Archive decisions read only this user's timestamp, so a survey that reached
                // headers through another user's answer is judged here as not answered by this
                // user.
                ArrayList<String> recentActivity = activityList.get(i);
                String surveyResponseType = activityList.get(i).get(5);
                String surveyIdd = activityList.get(i).get(0);
                String surveyEndTime = activityList.get(i).get(4);
                String surveyResponsetime = new SurveyEntity(surveyIdd,context).surveyTimestampResponse();
                if (surveyResponseType.equals("unlimited")) {
                    System.out.println("survey listing end date is----> "+ surveyEndTime+"current date is--->"+currentTime+"integer value is--->"+Long.valueOf(surveyEndTime));
                    if(Long.valueOf(surveyEndTime) < currentTime && !surveyEndTime.trim().equals("0")) {
                        System.out.println("survey listing response end date time is less" + surveyEndTime);
                        archiveActivityList.add(recentActivity);
                    }
                    else{
                        System.out.println("survey listing user can attempt unlimited time--->"+surveyResponseType);
                    }
                }
                else if (surveyResponseType.equals("once")) {
                    if(Long.valueOf(surveyEndTime) < currentTime && !surveyEndTime.trim().equals("0")) {
                        System.out.println("survey response end date time is less" + surveyEndTime);
                        archiveActivityList.add(recentActivity);
                    }
                    else if(surveyResponsetime!=null&&!surveyResponsetime.equals("")&&!surveyResponsetime.equals("0")){
                        System.out.println("survey user can response once attempt once time--->"+surveyResponsetime);
                        archiveActivityList.add(recentActivity);
                    }
                    else{
                        System.out.println("survey user can response once  attempt once time in else--->"+surveyResponsetime);
                    }
                }
                else if (surveyResponseType.equals("monthly")) {
                    long surveyAttemptedtTime = ApplicationUtil.getCurrentUnixTime();
                    System.out.println("survey user can response user can attempt SurveyWeeklyAttemptedtTime is---> "+surveyAttemptedtTime+ "surveyResponsetime is---->" +surveyResponsetime);
                    if(Long.valueOf(surveyEndTime) < currentTime && !surveyEndTime.trim().equals("0")) {
                        System.out.println("survey response end date time is less" + surveyEndTime);
                        archiveActivityList.add(recentActivity);
                    }
                    else  if(surveyResponsetime!=null&&!surveyResponsetime.equals("")){
                        long surveyDiffTime = surveyAttemptedtTime -Long.valueOf(surveyResponsetime);
                        if(surveyDiffTime <= 2592000){
                            System.out.println("survey user can response  attempt monthly--->"+surveyResponseType+"surveyDiffTime time is--->"+surveyDiffTime);
                            archiveActivityList.add(recentActivity);
                        }
                        else{
                            System.out.println("survey user can response  attempt monthly in else--->"+surveyResponseType);
                        }
                    }
                    else{
                        System.out.println("survey user can response attempt  in else--->"+surveyResponseType);
                    }
                    System.out.println("survey user can response attempt  time--->"+surveyResponseType);
                }
                else if (surveyResponseType.equals("daily")) {
                    if(Long.valueOf(surveyEndTime) < currentTime && !surveyEndTime.trim().equals("0")) {
                        System.out.println("survey response end date time is less" + surveyEndTime);
                        archiveActivityList.add(recentActivity);
                    }
                    else if(surveyResponsetime!=null&&!surveyResponsetime.equals("")){
                        long surveyAttemptedtTime = ApplicationUtil.getCurrentUnixTime();
                        System.out.println("survey user can response daily attempt SurveyAttemptedtTime is--"+surveyAttemptedtTime+"surveyresponsetime is---->"+surveyResponsetime);
                        long surveyDiffTime = surveyAttemptedtTime- Long.valueOf(surveyResponsetime);
                        System.out.println("survey user can response daily attempt daily diff time is--->"+surveyDiffTime+"surveydailytime is  is--->"+86400);
                        if(surveyDiffTime <= 86400){
                            System.out.println("survey user can response daily attempt daily--->"+surveyResponseType+"surveyDiffTime time is--->"+surveyDiffTime);
                            archiveActivityList.add(recentActivity);
                        }
                        else {
                            System.out.println("survey user can response daily attempt daily in else--->"+surveyResponseType+"surveyDiffTime time is--->"+surveyDiffTime);
                        }

                    }
                    else{
                        System.out.println("survey user can response daily attempt daily  time in blank--->"+surveyResponseType);
                    }
                    System.out.println("survey user can response daily redlist is----> "+archiveActivityList);
                }
                else if (surveyResponseType.equals("weekly")) {
                    long surveyAttemptedtTime = ApplicationUtil.getCurrentUnixTime();
                    System.out.println("survey user can response weekly attempt SurveyWeeklyAttemptedtTime is---> "+surveyAttemptedtTime+ "surveyResponsetime is---->" +surveyResponsetime);
                    if(Long.valueOf(surveyEndTime) < currentTime && !surveyEndTime.trim().equals("0")) {
                        System.out.println("survey response end date time is less" + surveyEndTime);
                        archiveActivityList.add(recentActivity);
                    }
                    else  if(surveyResponsetime!=null&&!surveyResponsetime.equals("")){
                        long surveyDiffTime = surveyAttemptedtTime - Long.valueOf(surveyResponsetime);

                        if(surveyDiffTime <= 604800){
                            System.out.println("survey user can response weekly attempt daily--->"+surveyResponseType+"surveyDiffTime time is--->"+surveyDiffTime);
                            archiveActivityList.add(recentActivity);
                        }
                        else{
                            System.out.println("survey user can response weekly attempt daily in else--->"+surveyResponseType);
                        }
                    }
                    else{
                        System.out.println("survey user can response weekly attempt weekly time in blank--->"+surveyResponseType);
                    }
                }
            }
        } else {
            System.out.println("activity list is empty");
            System.out.println("survey archive activity list in db is in else---"+activityList.size() + "values are--->" +activityList);
        }

        searchItemClickListener.rows = recentActivityList;
        searchItemClickListener.footers = archiveActivityList;
        searchItemClickListener.headers = activityList;
        return searchItemClickListener;
    }
    /**
     * Returns the choice ids this user picked for one question in one attempt; the attempt is
     * compared as quoted text, for example my_attempt='2'.
     */
    public ArrayList<ArrayList<String>> getSurveyAttemptAnswer(String questionId, int attemptNumber) throws Exception{
        ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
        String wereClauser = "questionnaire_id=" + sqlLiteral(questionId) + " and my_attempt='" + attemptNumber + "' AND user_id ='" + userId + "'";
        ArrayList<ArrayList<String>> questionSelectAnwser = applicationUtil.uploadListFromDB("survey_answer",new String[]{ "choice_id"},wereClauser,context);
        return questionSelectAnwser;
    }
    /**
     * Counts survey rows with this id, 0 when the survey is not stored locally; DISTINCT changes
     * nothing, since count(*) yields a single row.
     */
    public int getSurveyCount(String surveyID){
        ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
        String sqlQuery = "SELECT distinct count(*) FROM survey where questionnaire_survey_id=" + sqlLiteral(surveyID) + ";";
        return applicationUtil.getCountDataFromQuery(sqlQuery, context);
    }
    /**
     * Returns the first row of survey details joined with survey_user: id, name, start_time,
     * closed_time, my_attempt, survey_respondant_type and course_module_id. The join is not
     * limited to the current user, so with several enrolled users my_attempt comes from whichever
     * row the database returns first. get(0) needs at least one matching row.
     */
    public ArrayList<String> getSurveyDetailEvent(String surveyID) throws Exception{
        ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
        ArrayList<ArrayList<String>> listDBElement = new ArrayList<ArrayList<String>>();
        ArrayList<String> listHeader = new ArrayList<String>();
        String query = "Select su.questionnaire_survey_id , su.survey_name, su.start_time, su.closed_time, sur.my_attempt,su.survey_respondant_type , su.course_module_id from survey su join survey_user" +
                " sur on (su.questionnaire_survey_id = sur.questionnaire_survey_id) " + " where su.questionnaire_survey_id = " + sqlLiteral(surveyID);
        listDBElement = applicationUtil.selectListFromQuery(query, context);
        System.out.println("Survey response listDBElement query --->" + query);
        listHeader = listDBElement.get(0);
        return listHeader;
    }
    /***** get survey visible status and closed time*/
    public ArrayList<String> getSurveyHidden(String surveyId) {
        // Returns visible and closed_time for the survey as a two-entry list, or null when no
        // survey row matches, so callers must check for null.
        ArrayList<ArrayList<String>> surveyDetails;
        ArrayList<String> surveyData = null;

        ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
        String sqlCourse = "Select visible, closed_time from survey where questionnaire_survey_id="+sqlLiteral(surveyId);
        surveyDetails = applicationUtil.selectListFromQuery(sqlCourse, context);
        if (surveyDetails.size() > 0) {
            surveyData = surveyDetails.get(0);
        }
        return surveyData;
    }
    /**
     * Collects the local_url of every sync_image row whose key ends with a comma and this survey
     * id, which covers images of any question of the survey. Survey "5" matches "12,5" but not
     * "12,15". Inside LIKE, a % or _ within the id acts as a wildcard.
     */
    public ArrayList<String> getSurveyImagePath(String surveyID, Context context) {
        ArrayList<String> surveyImagesEncryption= new ArrayList<>();
        String surveyImageId =  "," +surveyID ;
        System.out.println("encryption survey question image ---->  " + surveyImageId);
        ArrayList<ArrayList<String>> surveyImagee = ApplicationUtil.getInstance().uploadListFromDB("sync_image", new String[]{"local_url"},"survey_question_id like " + sqlLiteral("%" + surveyImageId), this.context);
        System.out.println("survey encryption sync_image where query---. imageQuestionSurveyID" + surveyImageId);
        if(surveyImagee != null && !surveyImagee.isEmpty()) {
            for (int j = 0; j < surveyImagee.size(); j++) {
                System.out.println("surveyImagePath encryption local path is---> "+surveyImagee.get(j).get(0));

                surveyImagesEncryption.add(surveyImagee.get(j).get(0));
            }
        }
        return surveyImagesEncryption;
    }
    /**
     * Lists the distinct questions of mSurveyId; each row holds survey id, question type, content,
     * question id, then the precise, zero-header, length and required settings. With no ORDER BY
     * the rows follow the database's order.
     */
    public ArrayList<ArrayList<String>> getSurveyQuestionList() throws Exception {
        String query = "SELECT distinct questionnaire_survey_id , question_type,  question_content ,questionnaire_id,question_precise,precise_zero_header,question_length,question_required FROM survey_question  WHERE questionnaire_survey_id =" + sqlLiteral(mSurveyId);
        System.out.println("survey activity archive query is----> " + query);
        ArrayList<ArrayList<String>> questionList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        System.out.println("survey question size is---> " + questionList);
        return questionList;
    }
    /**
     * True when this user has at least one survey_answer row for mSurveyId; a null or empty result
     * gives false.
     */
    public boolean isSurveyResponseAvailable() throws Exception {
        System.out.println("Survey response surveyIdList called");
        ArrayList<ArrayList<String>> listDBElement = new ArrayList<ArrayList<String>>();
        ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
        listDBElement = applicationUtil.uploadListFromDB("survey_answer", null, "survey_id  = " + sqlLiteral(mSurveyId) + " AND user_id ='" + userId + "'", context);
        if(listDBElement!=null&&listDBElement.size()>0){
            return true;
        }else
            return false;
    }
    /**
     * Same edit-or-insert pattern as UpdatedSurveyAnswer, but an edit matches by question id and
     * user, so every row of tableName for that question and user is updated. On insert the
     * caller's cValues gains user_id.
     */
    public void saveSurveyAnswer(String tableName, ContentValues cValues, boolean isSurveyEdited, String pQuestionId, String pQuestionChoiceID) throws Exception {
        if (isSurveyEdited) {
            ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
            String whereClauseCategory;
            whereClauseCategory = "questionnaire_id=" + sqlLiteral(pQuestionId) + " AND user_id ='" + userId + "'";
            applicationUtil.updateDataInDB(tableName, cValues, context, whereClauseCategory, null);
            System.out.println("survey selected choice question query is----> " + isSurveyEdited );
        } else {
            cValues.put("user_id", userId);
            ApplicationUtil.getInstance().saveCourseInDB(tableName, null, cValues, context);
            System.out.println("survey selected choice question query is----> " + isSurveyEdited);
        }
    }
    /**
     * Returns the id of every survey this user is enrolled in, one entry per survey_user row, so
     * an id enrolled twice appears twice; no rows give an empty list.
     */
    public ArrayList<String> surveyIdList() throws Exception {
        System.out.println("Survey response surveyIdList called");
        ArrayList<ArrayList<String>> listDBElement = new ArrayList<ArrayList<String>>();
        ArrayList<String> listHeader = new ArrayList<String>();
        String query = "Select su.questionnaire_survey_id from survey_user su where su.user_id = '" + userId+ "'";
        ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
        listDBElement = applicationUtil.selectListFromQuery(query, context);
        System.out.println("Survey response listDBElement query --->" + query);
        for (int i = 0; i < listDBElement.size(); i++) {
            listHeader.add(listDBElement.get(i).get(0));
        }
        return listHeader;
    }
    //returns the answers of this user for the survey
    public ArrayList<ArrayList<String>> surveyResponse() throws Exception {
        // Same filter as isSurveyResponseAvailable, but the rows themselves are returned, with
        // null passed as the column list.
        System.out.println("Survey response surveyIdList called");
        ArrayList<ArrayList<String>> listDBElement = new ArrayList<ArrayList<String>>();
        ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
        listDBElement = applicationUtil.uploadListFromDB("survey_answer", null, "survey_id  = " + sqlLiteral(mSurveyId) + " AND user_id ='" + userId + "'", context);
        return listDBElement;
    }
    /**
     * Copies start_time and closed_time of the survey into a list; it reads get(0), so at least
     * one survey row must exist, and only the first row is used.
     */
    public ArrayList<String> surveyStartEndTime(String surveyID) throws Exception {
        ArrayList<ArrayList<String>> listDBElement = new ArrayList<ArrayList<String>>();
        ArrayList<String> listHeader = new ArrayList<String>();
        String query = "Select su.start_time, su.closed_time from survey su where su.questionnaire_survey_id = " + sqlLiteral(surveyID);
        ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
        listDBElement = applicationUtil.selectListFromQuery(query, context);
        System.out.println("Survey end start time listDBElement query --->" + query);
        for (int i = 0; i < listDBElement.get(0).size(); i++) {
            listHeader.add(listDBElement.get(0).get(i));
        }
        return listHeader;
    }
    /**
     * Returns this user's response timestamp for mSurveyId as text, or "0" when the result is null
     * or empty. With several answer rows, for example one per question, each loop pass overwrites
     * response, so the last row returned wins. The list builders parse this with Long.valueOf and
     * treat "0" as not answered.
     */
    public String surveyTimestampResponse() throws Exception {
        System.out.println("Survey response surveyIdList called");
        ArrayList<ArrayList<String>> listDBElement = new ArrayList<ArrayList<String>>();
        ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
        listDBElement = applicationUtil.uploadListFromDB("survey_answer", new String[]{ "survey_response_timestamp"}, "survey_id  = " + sqlLiteral(mSurveyId) + " AND user_id ='" + userId + "'", context);

        String response = "";
        if(listDBElement != null && !listDBElement.isEmpty()) {
            for (int i = 0; i < listDBElement.size(); i++) {
                response = listDBElement.get(i).get(0);
            }
        }
        else{
            response="0";
        }
        return response;
    }

    /**
     * Sets my_attempt in this user's survey_user row for the survey; the list builders later read
     * that value as column 6 of each row.
     */
    public void updateSurveyAttempt(int answerAttempted,String quesetionKeySurveyID) throws Exception{
        ApplicationUtil applicationUtil = ApplicationUtil.getInstance();
        ContentValues contentValues = new ContentValues();
        contentValues.put("my_attempt", answerAttempted);
        String whereClauser = "questionnaire_survey_id="  + sqlLiteral(quesetionKeySurveyID)  + " AND user_id ='" + userId + "'";
        applicationUtil.updateDataInDB("survey_user", contentValues, context, whereClauser,null);
    }
    /**
     * Sets only context, leaving course, survey and question fields unset, which fits the methods
     * that take their ids as arguments.
     */
    public SurveyEntity(Context context) {this.context = context;}
    /******* for survey list of a course*/
    public SurveyEntity(String surveyName, int courseId) {
        // The first argument is stored as mCourseName, so "All" selects the all-courses queries;
        // context is not set here.
        mCourseName = surveyName;
        mCourseId = courseId;
        System.out.println("survey name is entity list is--->"+mCourseName+" courseid is----> "+mCourseId);
    }
    /**
     * Also fills the topic and block filter; when both are non-empty the list builders use the
     * block_module queries and ignore the "All" name.
     */
    public SurveyEntity(String surveyName, int courseId, String topicId, String blockId) {
        mCourseName = surveyName;
        mCourseId = courseId;
        mtopicId = topicId;
        mblockId = blockId;
        System.out.println("survey name is entity list is--->"+mCourseName+" courseid is----> "+mCourseId);
    }
    /**
     * The list builders use this to look up one survey's timestamp with their own context.
     */
    public SurveyEntity(String pSurveyID, Context context1) {

        System.out.println("survey id in entity list is--->"+pSurveyID);
        mSurveyId = pSurveyID;
        context = context1;
    }
    /**
     * Sets the survey and question ids that LoadSurveyChoiceList reads; context must be assigned
     * separately.
     */
    public SurveyEntity(String pSurveyID, String pQuestionID) {
        mSurveyId = pSurveyID;
        System.out.println("survey name is entity list is--->"+mSurveyId);
        mQuestionId = pQuestionID;
    }
    /**
     * Single-survey variant: both queries filter on pSurveyActivityID instead of course, topic or
     * block, and always limit survey_user and survey_answer to this user. The post-processing
     * matches getCourseSurveyList(), so headers, rows and footers hold only rows for that survey,
     * split the same way.
     */
    public SearchItemClickListener getCourseSurveyList(String pSurveyActivityID) throws Exception {
        /*Attempted surveys that are closed or can be answered only once*/
        ArrayList<ArrayList<String>> recentActivityList = new ArrayList<>();
        /*Surveys that can not be answered now*/
        ArrayList<ArrayList<String>> archiveActivityList = new ArrayList<>();
        /*Temporary List used for sorting*/
        ArrayList<ArrayList<String>> tempList = new ArrayList<>();
        /*Temporary List used for sorting*/
        ArrayList<ArrayList<String>> tempOnceList = new ArrayList<>();
        /*Temporary List used for sorting*/
        ArrayList<ArrayList<String>> tempClosedList = new ArrayList<>();
        /*List of attempted surveys*/
        ArrayList<ArrayList<String>> attemptactivityList;
        SearchItemClickListener searchItemClickListener = new SearchItemClickListener();
        /*Get not attempted data list*/
        ArrayList<ArrayList<String>> activityList;
        System.out.println("survey activity category name is in else--->"+mCourseName);
        // The survey must be enrolled and unanswered for this user, open now, not a template and
        // visible; otherwise this query returns no rows.
        String sSurveyActivity = "SELECT survey.questionnaire_survey_id, survey.course_server_id, survey.survey_name, survey.start_time, survey.closed_time , survey.response_type, su.my_attempt, survey.id, course_module_id,loc.module_name, loc.is_access, loc.lock_message" +
                " FROM survey JOIN survey_user su ON (survey.questionnaire_survey_id = su.questionnaire_survey_id" +
                " AND su.user_id = '" + userId + "')" +
                "  left  join lock_module loc on(survey.questionnaire_survey_id =loc.lock_server_id and loc.module_name = 'questionnaire'  ) " +
                " WHERE survey.questionnaire_survey_id NOT IN  ( select s.survey_id from survey_answer s where s.survey_id = survey.questionnaire_survey_id AND user_id = '" + userId + "')"
                 + " and survey.questionnaire_survey_id=" + sqlLiteral(pSurveyActivityID) + " AND " +
                "((survey.start_time < '" + currentTime + "' AND survey.closed_time > '" + currentTime + "'" +
                ") OR (survey.start_time < '" + currentTime + "' AND survey.closed_time = '0' AND survey.start_time != '0' ) ) and survey.survey_type !='template'and survey.visible !=0  order by survey.closed_time";
        /*Get attempted data list*/
        String surveyActivityArchiveQuery = "SELECT survey.questionnaire_survey_id, survey.course_server_id, survey.survey_name, survey.start_time, survey.closed_time , survey.response_type, su.my_attempt, survey.id, course_module_id, loc.module_name, loc.is_access, loc.lock_message FROM survey JOIN survey_user su ON (survey.questionnaire_survey_id = su.questionnaire_survey_id AND su.user_id = '" + userId + "')"
                + " left  join lock_module loc on(survey.questionnaire_survey_id =loc.lock_server_id and loc.module_name = 'questionnaire'  )  " +
                " WHERE survey.questionnaire_survey_id IN  ( select s.survey_id from survey_answer s where s.survey_id = survey.questionnaire_survey_id AND user_id = '" + userId + "')"
                + " and survey.questionnaire_survey_id=" + sqlLiteral(pSurveyActivityID) + " and survey.survey_type !='template' and survey.visible !=0  order by survey.closed_time";
        activityList = ApplicationUtil.getInstance().selectListFromQuery(sSurveyActivity, context);
        attemptactivityList = ApplicationUtil.getInstance().selectListFromQuery(surveyActivityArchiveQuery, context);
        // From here the grouping, remaining-time column, sorting and archive pass repeat those of
        // getCourseSurveyList().
        if (attemptactivityList != null && !attemptactivityList.isEmpty()) {
            /*Accessing every item and calculating remaining time using current time*/
            for (int i = 0; i < attemptactivityList.size(); i++) {
                ArrayList<String> timeExp = attemptactivityList.get(i);
                String surveyIdd = attemptactivityList.get(i).get(0);
                // Every row here belongs to pSurveyActivityID, so each per-row lookup returns the
                // same timestamp.
                long surveyResponsetime = Long.valueOf(new SurveyEntity(surveyIdd,context).surveyTimestampResponse());
                String surveyResposeTyperm = attemptactivityList.get(i).get(5);
                if(Long.parseLong(attemptactivityList.get(i).get(4).toString()) < currentTime  &&  !attemptactivityList.get(i).get(4).trim().equals("0"))
                {
                    recentActivityList.add(timeExp);
                    tempClosedList.add(timeExp);
                }
                else{
                    System.out.println("attempted list  activity list in db is---"+activityList.size() + "archive list size is  here are--->" + attemptactivityList.size() + "value of i is---->" + i + " responce type is--->"+attemptactivityList.get(i).get(5));
                    if (surveyResposeTyperm.equals("monthly")) {
                        /*Calculate remaining Monthly time*/
                        long surveyAttemptedtTime = currentTime - surveyResponsetime;
                        long responsetime = 2592000 -surveyAttemptedtTime;
                        /*Adding Elapsed time at Index 8*/
                        timeExp.add(8, responsetime + "");
                        System.out.println("attempted list check monthly responsetime is---->" + 2592000 + "current time is---->" + surveyAttemptedtTime + "elapsed time is--->" + responsetime);
                        /*Adding in list*/
                        tempList.add(timeExp);
                    }
                    else if(surveyResposeTyperm.equals("weekly")){
                        /*Calculate remaining weekly time*/
                        long surveyAttemptedtTime = currentTime-surveyResponsetime;
                        long responsetime = 604800 -surveyAttemptedtTime;
                        /*Adding Elapsed time at Index 8*/
                        timeExp.add(8, responsetime + "");
                        System.out.println("attempted list check weekly responsetime is---->" + 604800 + "current time is---->" + surveyAttemptedtTime + "elapsed time is--->" + responsetime);
                        /*Adding in list*/
                        tempList.add(timeExp);
                    }
                    else if(surveyResposeTyperm.equals("daily")){
                        /*Calculate remaining daily time*/
                        long surveyAttemptedtTime = currentTime-surveyResponsetime;
                        long responsetime = 86400 -surveyAttemptedtTime;
                        System.out.println("attempted list check daily responsetime is---->" + 86400 + "current time is---->" + surveyAttemptedtTime + "elapsed time is--->" + responsetime);
                        /*Adding Elapsed time at Index 8*/
                        timeExp.add(8,responsetime+"");
                        /*Adding in list*/
                        tempList.add(timeExp);
                    }
                    else if(surveyResposeTyperm.equals("once")){
                        /*Set value 1 and add in recent list */
                        timeExp.add(8,"1");
                        recentActivityList.add(timeExp);
                        tempOnceList.add(timeExp);
                    }
                    else {
                        /*Set value 0 and add in activity list*/
                        timeExp.add(8,"0");
                        activityList.add(timeExp);
                    }
                    System.out.println("attempted list responsetime is blank---->"+surveyResponsetime+"type is--->"+surveyResposeTyperm);
                    rowElmSize = timeExp.size();
                    System.out.println("attempted list row list new var size is---->" + rowElmSize);
                }

            }
            /*Sorting remaining time and adding in list*/
            Object[] temp = tempList.toArray();
            /*Custom Comparator for sorting using the remaining time column of the row*/
            Arrays.sort(temp, new Comparator<Object>() {
                @Override
                public int compare(Object t, Object t1) {
                    ArrayList<String> temp1 = (ArrayList) t;
                    ArrayList<String> temp2 = (ArrayList) t1;
                    String value1 = temp1.get(8);
                    String value2 = temp2.get(8);
                    System.out.println("attempted list row list  size inside function is temp1---->" + temp1);
                    System.out.println("attempted list row list  size inside function is temp2---->" + temp2);
                    return value1.compareTo(value2);
                }
            });
            /*Clear unsorted list*/
            tempList.clear();
            System.out.println("attempted list temp.lenth is------> " + temp.length);
            /*Adding sorted rows in activity list*/
            for (Object t : temp) {
                System.out.println("attempted list soreted in list are------> " + t.toString());
                activityList.add((ArrayList<String>) t);
            }
            /*Adding those which can be done only once*/
            Object[] tempOnce = tempOnceList.toArray();
            for (Object t : tempOnce) {
                System.out.println("attempted list soreted in list are------> " + t.toString());
                activityList.add((ArrayList<String>) t);
            }
            Object[] tempClosed= tempClosedList.toArray();
            for (Object t : tempClosed) {
                System.out.println("attempted list elapsed sorted in list are------> " + t.toString());
                activityList.add((ArrayList<String>) t);
            }
            /*Adding in Archives if survey expired or already answered in its period*/
            for (int i = 0; i < activityList.size(); i++) {
                ArrayList<String> recentActivity = activityList.get(i);
                String surveyResponseType = activityList.get(i).get(5);
                String surveyIdd = activityList.get(i).get(0);
                String surveyEndTime = activityList.get(i).get(4);
                // As above, every row shares one survey id, so this lookup repeats the same query
                // and result for each row.
                String surveyResponsetime = new SurveyEntity(surveyIdd,context).surveyTimestampResponse();
                if (surveyResponseType.equals("unlimited")) {
                    System.out.println("survey listing end date is----> "+ surveyEndTime+"current date is--->"+currentTime+"integer value is--->"+Long.valueOf(surveyEndTime));
                    if(Long.valueOf(surveyEndTime) < currentTime && !surveyEndTime.trim().equals("0")) {
                        System.out.println("survey listing response end date time is less" + surveyEndTime);
                        archiveActivityList.add(recentActivity);
                    }
                    else{
                        System.out.println("survey listing user can attempt unlimited time--->"+surveyResponseType);
                    }
                }
                else if (surveyResponseType.equals("once")) {
                    if(Long.valueOf(surveyEndTime) < currentTime && !surveyEndTime.trim().equals("0")) {
                        System.out.println("survey response end date time is less" + surveyEndTime);
                        archiveActivityList.add(recentActivity);
                    }
                    else if(surveyResponsetime!=null&&!surveyResponsetime.equals("")&&!surveyResponsetime.equals("0")){
                        System.out.println("survey user can response once attempt once time--->"+surveyResponsetime);
                        archiveActivityList.add(recentActivity);
                    }
                    else{
                        System.out.println("survey user can response once  attempt once time in else--->"+surveyResponsetime);
                    }
                }
                else if (surveyResponseType.equals("monthly")) {
                    long surveyAttemptedtTime = ApplicationUtil.getCurrentUnixTime();
                    System.out.println("survey user can response user can attempt SurveyWeeklyAttemptedtTime is---> "+surveyAttemptedtTime+ "surveyResponsetime is---->" +surveyResponsetime);
                    if(Long.valueOf(surveyEndTime) < currentTime && !surveyEndTime.trim().equals("0")) {
                        System.out.println("survey response end date time is less" + surveyEndTime);
                        archiveActivityList.add(recentActivity);
                    }
                    else  if(surveyResponsetime!=null&&!surveyResponsetime.equals("")){
                        long surveyDiffTime = surveyAttemptedtTime -Long.valueOf(surveyResponsetime);
                        if(surveyDiffTime <= 2592000){
                            System.out.println("survey user can response  attempt monthly--->"+surveyResponseType+"surveyDiffTime time is--->"+surveyDiffTime);
                            archiveActivityList.add(recentActivity);
                        }
                        else{
                            System.out.println("survey user can response  attempt monthly in else--->"+surveyResponseType);
                        }
                    }
                    else{
                        System.out.println("survey user can response attempt  in else--->"+surveyResponseType);
                    }
                    System.out.println("survey user can response attempt  time--->"+surveyResponseType);
                }
                else if (surveyResponseType.equals("daily")) {
                    if(Long.valueOf(surveyEndTime) < currentTime && !surveyEndTime.trim().equals("0")) {
                        System.out.println("survey response end date time is less" + surveyEndTime);
                        archiveActivityList.add(recentActivity);
                    }
                    else if(surveyResponsetime!=null&&!surveyResponsetime.equals("")){
                        long surveyAttemptedtTime = ApplicationUtil.getCurrentUnixTime();
                        System.out.println("survey user can response daily attempt SurveyAttemptedtTime is--"+surveyAttemptedtTime+"surveyresponsetime is---->"+surveyResponsetime);
                        long surveyDiffTime = surveyAttemptedtTime- Long.valueOf(surveyResponsetime);
                        System.out.println("survey user can response daily attempt daily diff time is--->"+surveyDiffTime+"surveydailytime is  is--->"+86400);
                        if(surveyDiffTime <= 86400){
                            System.out.println("survey user can response daily attempt daily--->"+surveyResponseType+"surveyDiffTime time is--->"+surveyDiffTime);
                            archiveActivityList.add(recentActivity);
                        }
                        else {
                            System.out.println("survey user can response daily attempt daily in else--->"+surveyResponseType+"surveyDiffTime time is--->"+surveyDiffTime);
                        }

                    }
                    else{
                        System.out.println("survey user can response daily attempt daily  time in blank--->"+surveyResponseType);
                    }
                    System.out.println("survey user can response daily redlist is----> "+archiveActivityList);
                }
                else if (surveyResponseType.equals("weekly")) {
                    long surveyAttemptedtTime = ApplicationUtil.getCurrentUnixTime();
                    System.out.println("survey user can response weekly attempt SurveyWeeklyAttemptedtTime is---> "+surveyAttemptedtTime+ "surveyResponsetime is---->" +surveyResponsetime);
                    if(Long.valueOf(surveyEndTime) < currentTime && !surveyEndTime.trim().equals("0")) {
                        System.out.println("survey response end date time is less" + surveyEndTime);
                        archiveActivityList.add(recentActivity);
                    }
                    else  if(surveyResponsetime!=null&&!surveyResponsetime.equals("")){
                        long surveyDiffTime = surveyAttemptedtTime - Long.valueOf(surveyResponsetime);

                        if(surveyDiffTime <= 604800){
                            System.out.println("survey user can response weekly attempt daily--->"+surveyResponseType+"surveyDiffTime time is--->"+surveyDiffTime);
                            archiveActivityList.add(recentActivity);
                        }
                        else{
                            System.out.println("survey user can response weekly attempt daily in else--->"+surveyResponseType);
                        }
                    }
                    else{
                        System.out.println("survey user can response weekly attempt weekly time in blank--->"+surveyResponseType);
                    }
                }
            }
        } else {
            System.out.println("activity list is empty");
            System.out.println("survey archive activity list in db is in else---"+activityList.size() + "values are--->" +activityList);
        }

        searchItemClickListener.rows = recentActivityList;
        searchItemClickListener.footers = archiveActivityList;
        searchItemClickListener.headers = activityList;
        return searchItemClickListener;
    }
}
