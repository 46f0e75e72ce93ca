package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import app.api.model.AssessmentInfo;
import app.api.model.AssignmentSubmission;
import app.api.model.CourseModule2;
import app.api.model.CourseModulesResponse;
import app.api.model.SubmissionInfo;
import app.database.DatabaseHelper;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {
    public static SQLiteDatabase database2;
    public SQLiteDatabase database;
    public Logger logger=null;
    public DatabaseHelper helper;

    /**
     * Upserts each module into maple_resource by cmid inside one transaction on the static
     * database2, which must be open before this is called. A null response returns false without
     * touching the database, and an empty list commits nothing and returns true.
     */
    public synchronized boolean saveResourceList(CourseModulesResponse responseData, Context context) throws Exception {
        if (responseData != null) {
            try {
                if(logger==null) {
                    logger = Logger.getLogger(ApplicationUtil.class);
                }

                List<CourseModule2> coursesList = new ArrayList<>();
                coursesList = responseData.getData();

                String insertSQL = "INSERT INTO maple_resource ( cmid, name, modname, url, availablefrom, availableuntil, type, serverid, description, is_access,lock_message,zoom_class_id, type_mod,filename,filepath,filesize,fileurl,timecreated,timemodified,sortorder,userid,author,license,mapping) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                String updateSQL = "UPDATE maple_resource SET name=?, modname=?, url=?, availablefrom=?, availableuntil=?, type=?, serverid=?, description=?, is_access=?,lock_message=?,zoom_class_id=?, type_mod=?, filename=?, filepath=?, filesize=?,fileurl=?,timecreated=?, timemodified=?, sortorder=?, userid=?,author=?,license=?,mapping=? where cmid=? ";

                database2.beginTransactionNonExclusive();
                SQLiteStatement insertStatement = database2.compileStatement(insertSQL);
                SQLiteStatement updateStatement = database2.compileStatement(updateSQL);

                // update resources already stored, insert the others
                for (int i =0;i<coursesList.size();i++){

                    // The cmid is string-escaped, so a row is found only when it is stored in the
                    // same text form that the insert binds.
                    String whereClause= "cmid="+DatabaseUtils.sqlEscapeString(""+coursesList.get(i).getCmId());


                    // An existence check that runs once per module. A null or empty result means
                    // no row with this cmid exists, so the module is inserted.
                    ArrayList<ArrayList<String>> listItems = ApplicationUtil.getInstance().uploadListFromDB("maple_resource", new String[]{ "cmid" }, whereClause,context);


                    if ((listItems == null || listItems.isEmpty()) ) {
                        // Every value is bound as text through string concatenation, so a null
                        // field is stored as the four-character text "null" rather than SQL NULL.
                        insertStatement.bindString(1, "" + coursesList.get(i).getCmId());
                        insertStatement.bindString(2, "" + coursesList.get(i).getName());
                        insertStatement.bindString(3,  ""+coursesList.get(i).getModName());
                        insertStatement.bindString(4,  ""+coursesList.get(i).getUrl());
                        insertStatement.bindString(5, "" + coursesList.get(i).getAvailableFrom());
                        insertStatement.bindString(6, "" + coursesList.get(i).getAvailableUntil());
                        insertStatement.bindString(7, "" + coursesList.get(i).getType());
                        insertStatement.bindString(8, "" + coursesList.get(i).getServerId());
                        insertStatement.bindString(9, "" + coursesList.get(i).getDescription());
                        insertStatement.bindString(10, "" + coursesList.get(i).getIsAccess());
                        insertStatement.bindString(11, "" + coursesList.get(i).getLockMessage());
                        insertStatement.bindString(12, "" + coursesList.get(i).getZoomClassId());
                        // Only the first content entry of a module is stored. A module with an
                        // empty contents list throws here, the transaction ends without being
                        // marked successful, and every row from this call is rolled back.
                        insertStatement.bindString(13, "" + coursesList.get(i).getContents().get(0).getType());
                        insertStatement.bindString(14, "" + coursesList.get(i).getContents().get(0).getFileName());
                        insertStatement.bindString(15, "" + coursesList.get(i).getContents().get(0).getFilePath());
                        insertStatement.bindString(16, "" + coursesList.get(i).getContents().get(0).getFileSize());
                        insertStatement.bindString(17, "" + coursesList.get(i).getContents().get(0).getFileUrl());
                        insertStatement.bindString(18, "" + coursesList.get(i).getContents().get(0).getTimeCreated());
                        insertStatement.bindString(19, "" + coursesList.get(i).getContents().get(0).getTimeModified());
                        insertStatement.bindString(20, "" + coursesList.get(i).getContents().get(0).getSortOrder());
                        insertStatement.bindString(21, "" + coursesList.get(i).getContents().get(0).getUserId());
                        insertStatement.bindString(22, "" + coursesList.get(i).getContents().get(0).getAuthor());
                        insertStatement.bindString(23, "" + coursesList.get(i).getContents().get(0).getLicense());
                        insertStatement.bindString(24, "" + coursesList.get(i).getContents().get(0).getMapping());
                        insertStatement.execute();
                        // Clearing the bindings lets the one compiled statement be reused for the
                        // next module without stale values.
                        insertStatement.clearBindings();

                    } else {

                        updateStatement.bindString(1, "" + coursesList.get(i).getName());
                        updateStatement.bindString(2, "" + coursesList.get(i).getModName());
                        updateStatement.bindString(3, "" + coursesList.get(i).getUrl());
                        updateStatement.bindString(4, "" + coursesList.get(i).getAvailableFrom());
                        updateStatement.bindString(5,  ""+coursesList.get(i).getAvailableUntil());
                        updateStatement.bindString(6, "" + coursesList.get(i).getType());
                        updateStatement.bindString(7, "" + coursesList.get(i).getServerId());
                        updateStatement.bindString(8,  ""+coursesList.get(i).getDescription());
                        updateStatement.bindString(9, "" + coursesList.get(i).getIsAccess());
                        updateStatement.bindString(10, "" + coursesList.get(i).getLockMessage());
                        updateStatement.bindString(11, "" + coursesList.get(i).getZoomClassId());
                        updateStatement.bindString(12, "" + coursesList.get(i).getContents().get(0).getType());
                        updateStatement.bindString(13, "" + coursesList.get(i).getContents().get(0).getFileName());
                        updateStatement.bindString(14, "" + coursesList.get(i).getContents().get(0).getFilePath());
                        updateStatement.bindString(15,"" + coursesList.get(i).getContents().get(0).getFileSize());
                        updateStatement.bindString(16, "" + coursesList.get(i).getContents().get(0).getFileUrl());
                        updateStatement.bindString(17, "" + coursesList.get(i).getContents().get(0).getTimeCreated());
                        updateStatement.bindString(18, "" + coursesList.get(i).getContents().get(0).getTimeModified());
                        updateStatement.bindString(19, "" + coursesList.get(i).getContents().get(0).getSortOrder());
                        updateStatement.bindString(20, "" + coursesList.get(i).getContents().get(0).getUserId());
                        updateStatement.bindString(21, "" + coursesList.get(i).getContents().get(0).getAuthor());
                        updateStatement.bindString(22, "" + coursesList.get(i).getContents().get(0).getLicense());
                        updateStatement.bindString(23, "" + coursesList.get(i).getContents().get(0).getMapping());
                        // The cmid is bound last because it fills the WHERE placeholder that
                        // follows the 23 SET columns.
                        updateStatement.bindString(24, "" + coursesList.get(i).getCmId());
                        updateStatement.execute();
                        updateStatement.clearBindings();
                    }

                }
                // This is reached only after every module has been written. Any exception before
                // it skips the commit, and endTransaction in the finally block then rolls back.
                database2.setTransactionSuccessful();

                return true;
            } catch (Exception e) {
                // The exception is rethrown unchanged so the caller sees the failure, and the
                // finally block still ends the transaction.
                throw e;
            } finally {
                database2.endTransaction();
            }
        }
        return false;
    }


    /**
     * Adds the first subscribed session for the course to the device calendar and records the
     * returned calendar URI in course_user. Any failure is only logged, so the caller never sees
     * an exception.
     */
    public final void addSessionToCalendar(String courseServerId) {
        try{
            EventsEntity eventsEntity=new EventsEntity(ApplicationUtil.context);
            ArrayList<ArrayList<String>> eventList = eventsEntity.detailSessionSubscribed(ApplicationUtil.context, courseServerId);

            // Only the first row is used. The columns are read as start seconds, end seconds, a
            // text at index 2, the title at index 3, the location and the course server id, and an
            // empty list throws and ends up in the catch.
            String eventStartSeconds=eventList.get(0).get(0);
            String eventEndSeconds=eventList.get(0).get(1);
            String sessionTitle="Session -"+eventList.get(0).get(3);
            String sessionDesc=eventList.get(0).get(3)+" - "+eventList.get(0).get(2);
            String sessionLocation=eventList.get(0).get(4);
            // The course server id is replaced by the value stored with the event, so the
            // course_user update below matches that id and not the argument.
            courseServerId=eventList.get(0).get(5);

            String uri = "";

            if(!(eventStartSeconds==null || eventEndSeconds==null)) {
                // A start or end value that is not a number throws NumberFormatException, which
                // the catch turns into a log entry with no calendar event and no URI saved.
                Long eventStartSecondsLong = Long.parseLong(eventStartSeconds);
                Long eventEndSecondsLong = Long.parseLong(eventEndSeconds);
                Long durationInSeconds = eventEndSecondsLong - eventStartSecondsLong;
                // This day count is computed from the duration but never passed to the calendar
                // call.
                int day = (int) TimeUnit.SECONDS.toDays(durationInSeconds);
                // reminder starts ten minutes before the session
                uri = ApplicationUtil.addEventToCalender(sessionTitle, sessionDesc, sessionLocation, eventStartSecondsLong - 600, eventStartSecondsLong, ApplicationUtil.context, courseServerId, "session", 0, 0L);
            }else{
                // With no start or end time, the event is still added with both times set to 0.
                uri = ApplicationUtil.addEventToCalender(sessionTitle, sessionDesc, sessionLocation, 0, 0, ApplicationUtil.context, courseServerId, "session", 0, 0L);
            }

            // An empty URI is stored as "n", so a row that was processed without getting a
            // calendar event can still be told apart from one left untouched.
            if(uri.equalsIgnoreCase(""))
                uri="n";

            ContentValues course_user = new ContentValues();
            course_user.put("calender_uri",uri);

            ApplicationUtil.getInstance().updateDataInDB("course_user", course_user, ApplicationUtil.context, "course_server_id = " + DatabaseUtils.sqlEscapeString("" + courseServerId) + " AND " + "user_id =" + DatabaseUtils.sqlEscapeString("" + ApplicationUtil.userId), null);

        }catch (Exception ex){
            ApplicationUtil.loggerInfo(ex);
        }

    }

    /**
     * Inserts or updates one scorm row keyed by id. It returns false, and writes nothing, when
     * there is no access token or no internet connection.
     */
    public synchronized boolean saveScorm(AssessmentInfo matrixInfo,int topic_id,int sequence,int visible,Context context) throws Exception {

        boolean saved = true;
        try {
            // The transaction is opened before the login and connection check, so the offline path
            // still commits an empty transaction and then returns false.
            database2.beginTransactionNonExclusive();
            String insertSQL = "INSERT INTO scorm ( id, topicid, cmid, name, path,available_from,available_till,description,topic_name,sequence,visible,course,grade,timemodified,attempts) VALUES ( ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?,?, ?, ?)";

            String updateSQL = "UPDATE scorm SET id=?, topicid=?, cmid=?, name=?, path=?,available_from=?,available_till=?,description=?,topic_name=?,sequence=?,visible=?,course=?,grade=?,timemodified=?,attempts=? where id=?";

            SQLiteStatement insertStatement = database2.compileStatement(insertSQL);
            SQLiteStatement updateStatement = database2.compileStatement(updateSQL);

            // only stored while logged in and online
            if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {

                String whereClause="id="+DatabaseUtils.sqlEscapeString(""+matrixInfo.id);

                ArrayList<ArrayList<String>> listItems = ApplicationUtil.getInstance().uploadListFromDB("scorm", new String[]{"id"}, whereClause,context);

                if ((listItems == null || listItems.isEmpty())) {
                    insertStatement.bindString(1, "" + matrixInfo.id);
                    insertStatement.bindString(2, "" + topic_id);
                    insertStatement.bindString(3, "" + matrixInfo.cmid);
                    // The name, path and description are bound directly here rather than
                    // concatenated. A null value therefore makes bindString throw
                    // IllegalArgumentException, and the transaction rolls back.
                    insertStatement.bindString(4, matrixInfo.name);
                    insertStatement.bindString(5, matrixInfo.path);
                    insertStatement.bindString(6, "" + matrixInfo.availableFrom);
                    insertStatement.bindString(7, "" + matrixInfo.availableUntil);
                    insertStatement.bindString(8, matrixInfo.description);
                    // The topic_name column is always written as "n" here and is never taken from
                    // the input.
                    insertStatement.bindString(9, "n");
                    insertStatement.bindString(10, String.valueOf(sequence));
                    insertStatement.bindString(11, String.valueOf(visible));
                    insertStatement.bindString(12, "" + matrixInfo.course);
                    insertStatement.bindString(13, "" + matrixInfo.grade);
                    insertStatement.bindString(14, "" + matrixInfo.timeModified);
                    insertStatement.bindString(15, "" + matrixInfo.attempts);
                    insertStatement.execute();

                    insertStatement.clearBindings();
                } else {
                    updateStatement.bindString(1, "" + matrixInfo.id);
                    updateStatement.bindString(2, String.valueOf(topic_id));
                    updateStatement.bindString(3, "" + matrixInfo.cmid);
                    // The update binds name and path directly, so these also throw on null.
                    // Description is concatenated in the update, so a null description is stored
                    // as the text "null".
                    updateStatement.bindString(4, matrixInfo.name);
                    updateStatement.bindString(5, matrixInfo.path);
                    updateStatement.bindString(6, "" + matrixInfo.availableFrom);
                    updateStatement.bindString(7, "" + matrixInfo.availableUntil);
                    updateStatement.bindString(8, "" + matrixInfo.description);
                    updateStatement.bindString(9, "n");
                    updateStatement.bindString(10, String.valueOf(sequence));
                    updateStatement.bindString(11, String.valueOf(visible));
                    updateStatement.bindString(12, "" + matrixInfo.course);
                    updateStatement.bindString(13, "" + matrixInfo.grade);
                    updateStatement.bindString(14, "" + matrixInfo.timeModified);
                    updateStatement.bindString(15, "" + matrixInfo.attempts);
                    // The id is bound a second time for the WHERE clause, and it is also rewritten
                    // with the same value in the SET list.
                    updateStatement.bindString(16, "" + matrixInfo.id);
                    updateStatement.execute();
                    updateStatement.clearBindings();
                }
            }else{
                saved = false;
            }
            database2.setTransactionSuccessful();
            return saved;
        }catch (Exception e){
            throw e;
        }finally {
            database2.endTransaction();
        }


    }



    /**
     * Inserts or updates the current user's activities_users row for one assignment and module
     * name. Only the submit flags and the user id are written.
     */
    public final boolean saveSubmission(SubmissionInfo submissionInfo, Context context) throws Exception {

        ApplicationUtil appUtil=ApplicationUtil.getInstance();
        // Only the first submission is read. A null or empty submissions list throws, and because
        // there is no catch the exception reaches the caller.
        AssignmentSubmission assignmentSubmission=submissionInfo.submissions.get(0);

        ContentValues new_course = new ContentValues();
        // Only the exact, case-sensitive status "submitted" counts as submitted. Any other value,
        // including null, stores 0.
        if (assignmentSubmission.submissionStatus!=null && assignmentSubmission.submissionStatus.equals("submitted")){
            new_course.put("submitstatus", "1");
            new_course.put("is_submit", "1");
        }else {
            new_course.put("submitstatus", "0");
            new_course.put("is_submit", "0");
        }

        new_course.put("user_id",ApplicationUtil.userId);
        // The same where clause is used for both the lookup and the update, so a row is matched by
        // user, server id and module name together.
        String whereClause="user_id = "+DatabaseUtils.sqlEscapeString(""+ApplicationUtil.userId) + " AND " +
                "server_id = "+DatabaseUtils.sqlEscapeString(""+submissionInfo.assignmentId) + " and "+
                "mod_name="+DatabaseUtils.sqlEscapeString(""+submissionInfo.modName);

        ArrayList<ArrayList<String>> listItems = appUtil.uploadListFromDB("activities_users",
                new String[]{"server_id"}, whereClause,context);
        long result=0;
        if (listItems==null || listItems.isEmpty()){
            // A newly inserted row carries only the flags and the user id. server_id and mod_name
            // are not set, so a later call with the same arguments will not find this row and will
            // insert again.
            result = appUtil.saveDataInDB("activities_users", null, new_course,context);
        }else{
            result = appUtil.updateDataInDB("activities_users", new_course, context, whereClause, null);
        }
         // The result is -1 when an insert fails or 0 when an update matched no rows, and both are
         // reported as false.
         if (result==-1 || result==0){
            return false;
        }else{
             return true;
         }
    }
}
