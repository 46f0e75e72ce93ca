package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.api.model.AnnouncementResponse;
import app.api.model.AttendanceRecord2;
import app.api.model.AttendanceResponse2;
import app.log.AppLogger;
import app.notification.NotificationEntity2;
import com.talbevel.app.activitywallactivity.TeacherNoteActivity;
import com.talbevel.app.bean.NoteListArraySerializedDTO;
import com.talbevel.app.bean.NotesListSerializedDTO;
import com.talbevel.app.bean.ParticipantListArrayDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

/**
 * This class is used to perform create,update,delete operations on the data of tables in local sqlite database.
 */
public class DBAdapter extends Exception {

    public static int syncCounter;
    public static String sdPath;
    public static AppLogger log;
    public SQLiteDatabase database;
    public static SQLiteDatabase database2;
    public Logger logger = null;

    /**
     * Returns the value as a quoted SQL literal with embedded quotes doubled, e.g. O'Brien becomes
     * 'O''Brien'. A null value becomes the quoted text 'null' through String.valueOf, not SQL
     * NULL.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Runs three passes in order: optional activity dispatch, the notes table sync in one
     * transaction, then image registration in sync_image. Returns false only when the payload list
     * is null; any other failure is rethrown to the caller.
     */
    public synchronized boolean saveNotes(NoteListArraySerializedDTO mNoteListArray,Context context, boolean isNotify) throws Exception{
        try {
            if (logger == null) {
                logger = Logger.getLogger(ApplicationUtil.class);
            }
            List<NotesListSerializedDTO> notesArrayList = new ArrayList<NotesListSerializedDTO>();
            notesArrayList =  mNoteListArray.getData();
            if(notesArrayList==null)
                return false;
            ArrayList<String> local_server_ids_list = new ArrayList<String>();
            // The set of local server ids is read once, before any write. Every later branch
            // decision uses this snapshot, so two notes with the same new id in one payload both
            // take the insert path.
            ArrayList<ArrayList<String>> server_idList = ApplicationUtil.getInstance().uploadListFromDB("notes",new String[] {"server_id"}, null, context);
            if(server_idList!=null && !server_idList.isEmpty()) {
                for (int i = 0; i < server_idList.size(); i++) {
                    local_server_ids_list.add(server_idList.get(i).get(0));
                }
            }

            if(isNotify){
                for (int messageGroup = 0; messageGroup < notesArrayList.size(); messageGroup++)
                {

                    // Token and connectivity are re-checked for each note. If the connection drops
                    // mid-loop, the remaining notes get no activity, and nothing signals this to
                    // the caller.
                    if (ApplicationUtil.accessToken != null
                            && !ApplicationUtil.accessToken.equals("")
                            && ApplicationUtil
                            .checkInternetConn(context)) {
                        // A sticky id of "-1" is a sentinel. Such notes are never notified here
                        // and never written in the sync pass below.
                        if(notesArrayList.get(messageGroup).getStickyid().equals("-1")){
                            log.logValue("notes list", "dont insert note with serverid -1");
                        }
                        else{
                            // check whether a locally stored note was deleted on the server
                            if(!local_server_ids_list.isEmpty() && local_server_ids_list.contains(notesArrayList.get(messageGroup).getStickyid()) && notesArrayList.get(messageGroup).getIsdeleted().equals("1")){
                                NotesListSerializedDTO mNotesListSerializedDTO = new NotesListSerializedDTO();
                                //get note to be deleted
                                ArrayList<ArrayList<String>> notesList = ApplicationUtil.getInstance().uploadListFromDB("notes", new String[]{"course_id","topic_id","modified_time","server_id","fullname","is_teacher"}, "server_id="+sqlLiteral(notesArrayList.get(messageGroup).getStickyid())+" AND user_id= "+sqlLiteral(ApplicationUtil.userId), context);
                                if(notesList!=null && !notesList.isEmpty()) {
                                    ArrayList<String> msgList = notesList.get(0);
                                    // Index 5 is is_teacher, following the projection order above.
                                    // Only teacher notes raise a deleted activity, and they show
                                    // neither as a notification nor in the summary.
                                    if(msgList!=null && msgList.get(5)!=null && msgList.get(5).equalsIgnoreCase("1")){
                                        mNotesListSerializedDTO.setCourseid(msgList.get(0));
                                        mNotesListSerializedDTO.setTopicid(msgList.get(1));
                                        mNotesListSerializedDTO.setTimemodified(msgList.get(2));
                                        mNotesListSerializedDTO.setStickyid(msgList.get(3));
                                        mNotesListSerializedDTO.setFullname(msgList.get(4));

                                        //dispatch deleted activity
                                        NotificationEntity2 deleteActivity = ActivitySaver.getInstance().createActivity(TeacherNoteActivity.class);
                                        if(deleteActivity != null) {
                                            // set the type
                                            deleteActivity.setType("TeacherNoteDeletedActivity");

                                            // set whether the activity should show as notification or not.
                                            deleteActivity.setShowAsNotification(0);

                                            // set whether the activity should show in summary or not.
                                            deleteActivity.setShowAsSummary(0);

                                            // input data
                                            deleteActivity.inputData(mNotesListSerializedDTO, context);

                                        }
                                        ActivityDispatcher.getInstance().dispatchActivity(deleteActivity);
                                    }
                                }
                            }
                            // if it is a new note dispatch the added activity
                            else if(!notesArrayList.get(messageGroup).getStickyid().equals("-1")) {

                                // Only teacher notes raise an added activity. It is shown as an
                                // unseen notification but kept out of the summary.
                                if(notesArrayList.get(messageGroup) != null && notesArrayList.get(messageGroup).getIsteacher() != null && notesArrayList.get(messageGroup).getIsteacher().equalsIgnoreCase("1")){
                                    //dispatch added activity

                                    NotificationEntity2 addedActivity = ActivitySaver.getInstance().createActivity(TeacherNoteActivity.class);
                                    if(addedActivity != null) {
                                        // set the type
                                        addedActivity.setType("TeacherNoteAddedActivity");

                                        // input data
                                        addedActivity.inputData(notesArrayList.get(messageGroup), context);

                                        // set whether the activity should show as notification or not.
                                        addedActivity.setShowAsNotification(1);

                                        // mark the activity as not seen yet
                                        addedActivity.isSeen(false);

                                        // set whether the activity should show in summary or not.
                                        addedActivity.setShowAsSummary(0);

                                        // set the event type
                                        addedActivity.setEventType("topic_sticky_notes_added");

                                    }
                                    ActivityDispatcher.getInstance().dispatchActivity(addedActivity);

                                }
                            }
                            else{
                                log.logValue("notes list", "dont insert note with serverid -1");
                            }
                        }
                    }
                }
            }

            // All note writes share one transaction. endTransaction in finally rolls everything
            // back unless setTransactionSuccessful was reached.
            try {
                database2.beginTransactionNonExclusive();
                SQLiteStatement insertStmt =
                        database2.compileStatement("INSERT INTO notes " +
                                "( description, created_by_id, course_id, topic_id, flag, modified_time, is_teacher,fullname, server_id, user_id, block_unique_id, note_type, note_video_time, vedio_id,reply_notes_server_id,subject)" +
                                " VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?)");
                // Despite its name, this statement deletes rows. The key is server_id, user_id and
                // block_unique_id together.
                SQLiteStatement updateStmt =
                        database2.compileStatement("DELETE FROM notes where server_id=? AND user_id = ? AND block_unique_id= ?");

                SQLiteStatement insertStmt2 =
                        database2.compileStatement("UPDATE notes SET description=?, created_by_id=?, course_id=?, topic_id=?, flag=?, modified_time=?, is_teacher=?,fullname =?, note_type=?, note_video_time=?, vedio_id=?, reply_notes_server_id=?, subject=?" +
                                " where server_id=? AND user_id = ? AND block_unique_id=?" );
                // The connectivity check is part of the loop condition. Losing the connection ends
                // the loop early, yet the rows already written are still committed.
                for (int messageGroup = 0; messageGroup < notesArrayList.size() && ApplicationUtil.accessToken != null
                        && !ApplicationUtil.accessToken.equals("")
                        && ApplicationUtil
                        .checkInternetConn(context); messageGroup++) {

                    // The branch order matches the notification pass: local and deleted means
                    // remove, local means update, otherwise insert unless the id is "-1".
                    if(!local_server_ids_list.isEmpty() && local_server_ids_list.contains(notesArrayList.get(messageGroup).getStickyid()) && notesArrayList.get(messageGroup).getIsdeleted().equals("1")){
                        // note was deleted on the server, remove it locally
                        updateStmt.bindString(1,  notesArrayList.get(messageGroup).getStickyid());
                        updateStmt.bindString(2,  ApplicationUtil.userId);
                        updateStmt.bindString(3,  notesArrayList.get(messageGroup).getBlockid());
                        updateStmt.execute();
                        updateStmt.clearBindings();
                    }

                    else if(!local_server_ids_list.isEmpty() && local_server_ids_list.contains(notesArrayList.get(messageGroup).getStickyid())) {

                        // The "" + prefix turns a null field into the text "null" instead of
                        // passing null to bindString.
                        insertStmt2.bindString(1, "" + notesArrayList.get(messageGroup).getDescription());
                        insertStmt2.bindString(2, notesArrayList.get(messageGroup).getUserid());
                        insertStmt2.bindString(3, notesArrayList.get(messageGroup).getCourseid());
                        insertStmt2.bindString(4, notesArrayList.get(messageGroup).getTopicid());
                        insertStmt2.bindString(5, "done");
                        insertStmt2.bindString(6, notesArrayList.get(messageGroup).getTimemodified());
                        insertStmt2.bindString(7, notesArrayList.get(messageGroup).getIsteacher());
                        insertStmt2.bindString(8, notesArrayList.get(messageGroup).getFullname());
                        insertStmt2.bindString(9, "" + notesArrayList.get(messageGroup).getNote_type());
                        insertStmt2.bindString(10, "" + notesArrayList.get(messageGroup).getNote_video_time());
                        insertStmt2.bindString(11, "" + notesArrayList.get(messageGroup).getVideo_id());
                        insertStmt2.bindString(13, notesArrayList.get(messageGroup).getSubject());
                        insertStmt2.bindString(14, notesArrayList.get(messageGroup).getStickyid());
                        insertStmt2.bindString(15, ApplicationUtil.userId);
                        // The block id is trimmed here because it is part of the WHERE key of the
                        // update.
                        if(notesArrayList.get(messageGroup).getBlockid() != null) {
                            insertStmt2.bindString(16, notesArrayList.get(messageGroup).getBlockid().trim());
                        }else{
                            insertStmt2.bindString(16, notesArrayList.get(messageGroup).getBlockid());
                        }

                        insertStmt2.execute();

                        insertStmt2.clearBindings();
                    }
                    else if(!notesArrayList.get(messageGroup).getStickyid().equals("-1")) {

                        insertStmt.bindString(1, "" + notesArrayList.get(messageGroup).getDescription());
                        insertStmt.bindString(2, notesArrayList.get(messageGroup).getUserid());
                        insertStmt.bindString(3, notesArrayList.get(messageGroup).getCourseid());
                        insertStmt.bindString(4, notesArrayList.get(messageGroup).getTopicid());
                        insertStmt.bindString(5, "done");
                        insertStmt.bindString(6, notesArrayList.get(messageGroup).getTimemodified());
                        insertStmt.bindString(7, notesArrayList.get(messageGroup).getIsteacher());
                        insertStmt.bindString(8, notesArrayList.get(messageGroup).getFullname());
                        insertStmt.bindString(9, notesArrayList.get(messageGroup).getStickyid());
                        insertStmt.bindString(10, ApplicationUtil.userId);
                        insertStmt.bindString(11, "" + notesArrayList.get(messageGroup).getBlockid());
                        insertStmt.bindString(12, "" + notesArrayList.get(messageGroup).getNote_type());
                        insertStmt.bindString(13, "" + notesArrayList.get(messageGroup).getNote_video_time());
                        insertStmt.bindString(14, "" + notesArrayList.get(messageGroup).getVideo_id());
                        insertStmt.bindString(16, "" + notesArrayList.get(messageGroup).getSubject());

                        insertStmt.execute();

                        insertStmt.clearBindings();
                    }
                    else{
                        log.logValue("notes list", "dont insert note with serverid -1");
                    }
                }

                // Reached only when no statement threw, so a partial failure leaves the notes
                // table unchanged.
                database2.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                database2.endTransaction();
            }

            // Runs after the commit and outside the transaction. It covers every note in the
            // payload, including deleted and "-1" notes, with no connectivity check.
            for (int messageGroup = 0; messageGroup < notesArrayList.size(); messageGroup++)
            {
                String tempImgString = "";
                String sizesString = "";
                tempImgString = notesArrayList.get(messageGroup).getImagestring();
                sizesString = notesArrayList.get(messageGroup).getSizesstring();
                // Checking that if notes content is having image link or not

                if (tempImgString!= null && !tempImgString.equals("") && sizesString!= null && !sizesString.equals(""))
                {
                    String[] image_array = new String[1];
                    String[] sizes_array = new String[1];
                    // split takes a regex, so the pipes are escaped. For "a/x.png|||b/y.png" the
                    // result is two entries; sizes are paired with images by position.
                    if(tempImgString.contains("|||")){
                        image_array = new String[tempImgString.split("\\|\\|\\|").length];
                        // spilt images array separated by delimiter and too the variables
                        log.logValue("notes list", "notes list image contain pipe is in if---->" + tempImgString);
                        image_array =  tempImgString.split("\\|\\|\\|");

                        if(!sizesString.equals("")) {
                            sizes_array = new String[sizesString.split("\\|\\|\\|").length];
                            sizes_array = sizesString.split("\\|\\|\\|");
                        }
                    }
                    else{
                        log.logValue("notes list", "notes image not contain pipe is in else---->" + tempImgString);
                        image_array[0] = tempImgString;
                        if(!sizesString.equals(""))
                        {
                            sizes_array[0] = sizesString;
                        }
                    }
                    for(int i=0;i<image_array.length;i++)
                    {
                        // splitting image name from image url
                        String img_name = image_array[i].substring(image_array[i].lastIndexOf('/') + 1, image_array[i].length());
                        // The path is relative. sdPath is prefixed only when the file's existence
                        // is checked further down.
                        String imageFilePath = File.separator + ApplicationConstant.FOLDER_NAME
                                + File.separator + "content" + File.separator
                                + "image" + File.separator + URLDecoder.decode(img_name, "UTF-8");
                        log.logValue("notes list", "notes first image is----> "+image_array[i]);
                        // register the image for the background image sync
                        if(image_array[i].trim().length()>1){
                            String total_size = "";
                            // The URL with ?forcedownload=1 is the key stored in
                            // sync_image.method. Lookups and updates must use this same form.
                            String image_url = image_array[i]+"?forcedownload=1";

                            // When fewer sizes than images are sent, the extra images get an empty
                            // total_size.
                            if (i < sizes_array.length) {
                                total_size = sizes_array[i];
                            }

                            // check first if there no record in local database then only insert the new record to down the file in background through the image service
                            ArrayList<ArrayList<String>> values = ApplicationUtil.getInstance().uploadListFromDB1(
                                    "sync_image", new String[]{"id", "method"},
                                    "method = " + sqlLiteral(image_url), context);

                            // An existing record is not inserted again. Its status is set to 1
                            // only when a file exists at the path stored in its method column.
                            if (values != null && !values.isEmpty()) {
                                //if image already exist the update its status
                                for (int z = 0; z < values.size(); z++) {

                                    ArrayList<String> returnValues = values.get(z);
                                    String imagePath = returnValues.get(1);
                                    String id = returnValues.get(0);
                                    log.logValue("course content sync ","notes checksum local image url is--->  "+imagePath);
                                    File f = new File(imagePath);
                                    log.logValue("notes list", "notes checksum local image url exist--->" + f.exists());
                                    if (f.exists()){
                                        log.logValue("notes list", "notes checksum notes images are not changed checksum matched---> id is--> "+ id);
                                        ContentValues cv = new ContentValues();
                                        cv.put("status", 1);
                                        cv.put("image_type", "notes");
                                        ApplicationUtil
                                                .getInstance()
                                                .updateDataInDB("sync_image", cv,
                                                        context, "id=" + sqlLiteral(id), null);
                                    }else{
                                        log.logValue("course content sync ", "checksum image is not downloaded yet");
                                    }
                                }
                                log.logValue("notes list", "record exist no action");
                            }
                            else
                            {
                                log.logValue("notes list", "record not exist save in lcoal database");
                                ContentValues values2 = new ContentValues();
                                values2.put("method", image_url);
                                values2.put("local_url", imageFilePath);
                                // "D" with status "0" marks the row as a pending download for the
                                // background image sync.
                                values2.put("is_upload", "D");
                                values2.put("status", "0");
                                values2.put("file_type", "image");
                                values2.put("time_stamp", ApplicationUtil.getCurrentUnixTime());
                                values2.put("file_name", URLDecoder.decode(img_name, "UTF-8"));
                                values2.put("course_id", notesArrayList.get(messageGroup).getCourseid());
                                values2.put("topic_id", notesArrayList.get(messageGroup).getTopicid());
                                values2.put("image_type", "notes");
                                values2.put("total_size", total_size);
                                values2.put("quiz_serverid", notesArrayList.get(messageGroup).getStickyid());

                                ApplicationUtil.getInstance().saveCourseInDB("sync_image", null, values2, context);

                                // If the file is already on storage, the new row is marked done at
                                // once so it is not downloaded again.
                                File f = new File(sdPath+imageFilePath);
                                log.logValue("notes list", "checksum local image url exist--->" + f.exists());
                                if (f.exists()){
                                    log.logValue("notes list", "checksum notes images are not changed checksum matched---> method is--> "+ image_url);
                                    ContentValues cv = new ContentValues();
                                    cv.put("status", 1);
                                    cv.put("image_type", "notes");
                                    ApplicationUtil
                                            .getInstance()
                                            .updateDataInDB("sync_image", cv,
                                                    context, "method=" + sqlLiteral(image_url), null);
                                }else{
                                    log.logValue("notes list", "checksum image is not downloaded yet");
                                }

                            }
                        }
                    }
                }
                else{
                    log.logValue("notes list", "notes  Image array size is blank---->");
                }
            }
        } catch (Exception e) {
            throw e;
        }
        return true;
    }


    /**
     * Clears participant_online before the try block, so this delete still happens when the
     * payload list turns out to be null.
     */
    public synchronized boolean saveParticipantsOnline(ParticipantListArrayDTO mParticipantListArray,Context context, String courseid, String schoolid) throws Exception{
        ApplicationUtil.getInstance().deleteAllInTable("participant_online",
                context);
        try {
            ArrayList<ParticipantListDTO> participantArrayList = new ArrayList<ParticipantListDTO>();
            participantArrayList =  mParticipantListArray.getData();
            if(participantArrayList==null)
                return false;

            if(logger == null) {
                logger = Logger.getLogger(ApplicationUtil.class);
            }
            ArrayList<String> local_server_ids_list = new ArrayList<String>();
            ArrayList<ArrayList<String>> server_idList = ApplicationUtil.getInstance().uploadListFromDB("participant_online", new String[] { "participant_id" }, null, context);
            if(server_idList!=null && !server_idList.isEmpty()){
                for(int i=0;i< server_idList.size();i++) {
                    local_server_ids_list.add(server_idList.get(i).get(0));
                }
            }

            for (int messageGroup = 0; messageGroup < participantArrayList.size(); messageGroup++)
            {
                ContentValues values = new ContentValues();
                values.put("type","online");
                values.put("chatroom_id",  schoolid);
                values.put("participant_id", participantArrayList.get(messageGroup).getParticipantId());

                // check the local database to see if the record is not already existed in local database
                if(courseid.contains(",")){
                    String[] arrayofcourseid = courseid.split(",");
                    for(int i=0;i<arrayofcourseid.length;i++){
                        values.put("courseid",  arrayofcourseid[i]);
                        ArrayList<ArrayList<String>> tempLDetails = ApplicationUtil
                                .getInstance().uploadListFromDB(
                                        "participant_online", new String[]{"participant_id"},
                                        "participant_id= "
                                                + sqlLiteral(participantArrayList.get(messageGroup).getParticipantId())
                                                + " and courseid="+ sqlLiteral(arrayofcourseid[i]), context);

                        if (tempLDetails != null && !tempLDetails.isEmpty()) {
                            ApplicationUtil
                                    .getInstance()
                                    .updateDataInDB("participant_online", values, context,
                                            "participant_id= " + sqlLiteral(participantArrayList.get(messageGroup).getParticipantId()) + " and courseid="+ sqlLiteral(arrayofcourseid[i]),
                                            null);
                        } else {
                            ApplicationUtil.getInstance().saveCourseInDB("participant_online", null, values, context);
                        }
                    }
                }else {
                    values.put("courseid", courseid);

                    // With a single course, the match is on participant_id alone, so the update
                    // rewrites every row of that participant whatever its course.
                    if (local_server_ids_list.contains(participantArrayList.get(messageGroup).getParticipantId())) {
                        ApplicationUtil
                                .getInstance()
                                .updateDataInDB("participant_online", values, context,
                                        "participant_id= " + sqlLiteral(participantArrayList.get(messageGroup).getParticipantId()),
                                        null);
                    } else {
                        ApplicationUtil.getInstance().saveCourseInDB("participant_online", null, values, context);
                    }
                }
            }

            // Sent only after all rows are written, so listeners refresh against the complete
            // list.
            sendChatBroadcast("com.broadcasttest.refreshparticipant",context);

        } catch (Exception e) {
            throw e;
        }
        return true;
    }


    /**
     * Errors are swallowed: the method returns false and keeps whatever rows were already written.
     */
    public synchronized boolean saveAnnouncements(AnnouncementResponse mAnnouncementResponse, Context mContext){
        try {
            if (mAnnouncementResponse.data != null) {
                // If fewer announcements arrive than syncCounter, the table is emptied first so
                // that removed ones disappear. For example, with a counter of 10 and 8 received,
                // the table is cleared before saving.
                if (mAnnouncementResponse.data.size() < syncCounter) {
                    ApplicationUtil.getInstance().deleteAllInTable( "announcements", mContext);
                }
                for (int i = 0; i < mAnnouncementResponse.data.size(); i++) {
                    ContentValues values = new ContentValues();
                    // The "" + prefix stores a null field as the text "null".
                    values.put("announcement_id", "" + mAnnouncementResponse.data.get(i).announcementId);
                    values.put("subject", "" + mAnnouncementResponse.data.get(i).subject);
                    values.put("discription", "" + mAnnouncementResponse.data.get(i).description);
                    values.put("role", "" + mAnnouncementResponse.data.get(i).role);
                    values.put("url", "" + mAnnouncementResponse.data.get(i).url);
                    values.put("is_read", "" + mAnnouncementResponse.data.get(i).isRead);
                    values.put("create_time", "" + mAnnouncementResponse.data.get(i).createTime);
                    values.put("markread_user_id", "" + mAnnouncementResponse.data.get(i).markReadUserId);

                    ArrayList<ArrayList<String>> tempAnnouncementDetails = ApplicationUtil.getInstance().uploadListFromDB("announcements", new String[]{"announcement_id"}, "announcement_id="+sqlLiteral(mAnnouncementResponse.data.get(i).announcementId), mContext);

                    if (tempAnnouncementDetails != null && !tempAnnouncementDetails.isEmpty()) {
                        ApplicationUtil.getInstance().updateDataInDB("announcements", values, mContext, "announcement_id="+sqlLiteral(mAnnouncementResponse.data.get(i).announcementId), null);
                    } else {
                        ApplicationUtil.getInstance().saveDataInDB("announcements", null, values, mContext);
                    }

                    //download the image if not available
                    String downloadPath = ApplicationUtil.getTalbevelFolderPath() + File.separator + "feeds";
                    // A null url throws here. The exception is caught below and the method returns
                    // false, leaving earlier rows saved.
                    if(!mAnnouncementResponse.data.get(i).url.isEmpty()){
                        // The file name is the announcement id plus the extension returned for the
                        // url, e.g. 42 and ".jpg" give "42.jpg". An existing file is never
                        // downloaded again.
                        String fileName = mAnnouncementResponse.data.get(i).announcementId + getFileExtension(mAnnouncementResponse.data.get(i).url);
                        File fileToBeDownloaded = new File(downloadPath,fileName);
                        if(!fileToBeDownloaded.exists()){
                            ApplicationUtil.decodeImgToFile(mAnnouncementResponse.data.get(i).url, downloadPath, fileName);
                        }
                    }

                }
            }
            return true;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false for a null response. Other failures are rethrown after the transaction is
     * rolled back.
     */
    public synchronized boolean saveAttendanceRecords(AttendanceResponse2 mAttendanceResponse, Context context) throws Exception {
        if(mAttendanceResponse == null){
            return false;
        }
        try {
            ArrayList<AttendanceRecord2> records = new ArrayList<AttendanceRecord2>();
            records = mAttendanceResponse.records;

            if (logger == null) {
                logger = Logger.getLogger(ApplicationUtil.class);
            }

            try {
                database2.beginTransactionNonExclusive();
                SQLiteStatement sqLiteStatement =
                        database2.compileStatement("INSERT INTO attendance_record_teacher " +
                                "( attendance_uninque_id, userid, courseid, sync_status, attendanceOpenTime, attendanceDate, wifi_id)" +
                                " VALUES ( ?, ?, ?, ?, ?, ?, ?)");

                SQLiteStatement sqLiteStatement2 =
                        database2.compileStatement("UPDATE attendance_record_teacher SET attendanceOpenTime= ?" +
                                " where attendance_uninque_id=? and courseid= ?" );

                for (int i = 0; i < records.size(); i++) {

                    // Existence is checked by attendance id and user id, but the update below
                    // matches attendance id and course id.
                    ArrayList<ArrayList<String>> tempAttendanceTeacher = ApplicationUtil
                            .getInstance().uploadListFromDB(
                                    "attendance_record_teacher",
                                    new String[] { "attendance_uninque_id" },
                                    "attendance_uninque_id="
                                            + sqlLiteral(records.get(i).attUid) + " and userid="+ sqlLiteral(records.get(i).userId),
                                    context);
                    if (tempAttendanceTeacher != null
                            && !tempAttendanceTeacher.isEmpty()) {

                        // existing record: only the attendance open time is updated
                        sqLiteStatement2.bindString(1,  ""
                                + records.get(i).openTime);
                        sqLiteStatement2.bindString(2,  ""
                                + records.get(i).attUid);
                        sqLiteStatement2.bindString(3,  ""
                                + records.get(i).courseId);


                        sqLiteStatement2.execute();

                        sqLiteStatement2.clearBindings();
                    } else {
                        sqLiteStatement.bindString(1,  ""
                                + records.get(i).attUid);

                        sqLiteStatement.bindString(2,  ""
                                + records.get(i).userId);

                        sqLiteStatement.bindString(3,  ""
                                + records.get(i).courseId);

                        // sync_status is stored as the text "null", not as SQL NULL.
                        sqLiteStatement.bindString(4,  "null");

                        sqLiteStatement.bindString(5,  ""
                                + records.get(i).openTime);

                        sqLiteStatement.bindString(6,  ""
                                + records.get(i).date);

                        sqLiteStatement.bindString(7,  ""
                                + records.get(i).wifiId);

                        sqLiteStatement.execute();

                        sqLiteStatement.clearBindings();
                    }

                }

                // Without this call, endTransaction in finally discards every insert and update
                // from this loop.
                database2.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                database2.endTransaction();
            }
        } catch (Exception e) {
            throw e;
        }
        return true;
    }


}
