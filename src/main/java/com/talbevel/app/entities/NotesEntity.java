/*
 * Keeps a user's course notes in the local SQLite "notes" table and starts server sync work for
 * them. The add methods build ContentValues, insert them through ApplicationUtil.saveCourseInDB
 * and return the caller's NotesListDTO filled with the new row id and display fields. Edits and
 * deletes first read the row's server_id: a synced row is flagged "update" or "delete" and, when a
 * token and a connection exist, a NoteUpdateTask or NotesDelete is built by SyncManager and fired
 * through SyncEventManager; a row never synced is kept as "add" or removed outright. The listing
 * methods join notes with participant, sync_table, blocks and pinned messages, take six rows per
 * page and add date-header DTOs between days. The course, topic and block ids and the Context set
 * by the constructors scope the count and block queries, so an object must be built with the
 * fields those methods read.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Build;
import android.util.Log;

import com.talbevel.app.bean.NotesListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.UIBaseActivity;
import com.talbevel.app.util.ApplicationUtil;

import app.crypto.CryptoUtil;
import app.crypto.FileCrypto;
import app.sync.upload.NoteUpdateTask;
import app.sync.upload.NotesDelete;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import org.json.JSONArray;

/**
 * The inherited serviceName, methodName, printLog and setServiceResponse come from UIBaseActivity.
 * Runnable lets the object be run so that it calls one of its own methods by name.
 */
public class NotesEntity extends UIBaseActivity implements Runnable {
    /**
     * Course server id filtered on by getCourseNotesListing, getNoteCountBlock and both
     * conversation counts. getNotesListingBlock may overwrite it from its DTO.
     */
    public String mCourseId;
    public String mTopicId;
    /**
     * Block unique id used by the block queries. deleteNote also sends it to the server as the
     * DTO's description.
     */
    public String mblockId;
    /**
     * Passed to every ApplicationUtil database, network and logging call. The String-only and
     * no-argument constructors leave it null.
     */
    public Context context;
    /**
     * Recomputed from ApplicationUtil.checkApplicationPackage at the start of each add and listing
     * method. It is true in the teacher build of the app.
     */
    public boolean isTeacher;
    /**
     * Set by deleteAllNote to "1" in the teacher app and "0" otherwise, and then matched against
     * the is_teacher column.
     */
    public String isTeacherFlagValue;

    /**
     * Sets only the course id, which is enough for the SQL of getCourseNotesListing. context stays
     * null.
     */
    public NotesEntity(String courseId) {
        this.mCourseId = courseId;
    }

    /**
     * Builds an object for block-level work. getNoteCountBlock, getAllBlockNotesConversationCount
     * and getNotesListingBlock read the course, topic and block ids kept here.
     */
    public NotesEntity(String topicId, String courseId, String blockId, long topicServerId, Context context) {
        this.context = context;
        this.mCourseId = courseId;
        this.mTopicId = topicId;
        this.mblockId = blockId;
    }

    /**
     * Same as the block constructor but without a block id, so mblockId stays null.
     * getNotesListingBlock then takes its ids from the DTO.
     */
    public NotesEntity(String topicId, String courseId, long topicServerId, Context context) {
        this.context = context;
        this.mCourseId = courseId;
        this.mTopicId = topicId;
    }

    public NotesEntity(Context context) {
        this.context = context;
    }

    /**
     * This form serves the reflective path through run(). It names the service "noteslist" and
     * sets up printLog, which the video add methods and processCommand write to.
     */
    public NotesEntity() {
        this.serviceName = "noteslist";
        initializeLogger();
    }

    // Invokes the method named by methodName and hands its result to the service response
    private void processCommand() {
        try {
            // methodName must name a public method of this class with no parameters, such as
            // getCourseNotesListing on an object whose fields are already set. Any reflective
            // failure, including an exception thrown inside the method, is only printed, and then
            // no service response is set.
            setServiceResponse(getClass().getMethod(methodName, new Class[0]).invoke(this, new Object[0]));
            printLog.logValue("notes list ", "fetch notes list set service response called");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists every non-deleted note of the current user in mCourseId. Inner joins with topic,
     * course and the user's course_user enrolment leave out notes whose topic, course or enrolment
     * row is missing. Rows come sorted by topic id and then newest first.
     */
    public List<NotesListDTO> getCourseNotesListing() throws Exception {
        String query = "SELECT n.id,n.description,n.created_by_id,n.course_id,n.topic_id,n.flag,n.server_id,n.user_id,"
                + "n.modified_time,n.timestamp, t.topic_name, c.full_name, cu.user_course_enroll_startdate, "
                + "cu.user_course_enroll_enddate  FROM notes n JOIN topic t ON t.topic_server_id = n.topic_id"
                + " JOIN course c ON c.course_server_id= n.course_id "
                + " JOIN course_user cu ON (cu.course_server_id = n.course_id AND cu.user_id ="
                + sqlLiteral(ApplicationUtil.userId)
                + ") WHERE n.flag !='delete' AND n.user_id="
                + sqlLiteral(ApplicationUtil.userId)
                + " and n.course_id="
                + sqlLiteral(mCourseId)
                + " ORDER BY n.topic_id, n.timestamp DESC";
        ArrayList<ArrayList<String>> noteRows = null;
        List<NotesListDTO> notesList = new ArrayList<NotesListDTO>();
        // With no rows, or a null result, the empty list is returned rather than null.
        noteRows = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (noteRows != null && noteRows.size() > 0) {

            for (int i = 0; i < noteRows.size(); i++) {

                ArrayList<String> list = noteRows.get(i);
                NotesListDTO dto = new NotesListDTO();
                // Column order follows the SELECT list: 0 id, 1 description, 3 course_id, 4
                // topic_id. The DTO reuses its fields: senderName holds the text, ownerName the
                // topic and unusedId the course.
                dto.chatId = list.get(0);
                dto.senderName = list.get(1);
                dto.ownerName = list.get(4);
                dto.unusedId = list.get(3);
                String topicName = list.get(10);
                String courseName = list.get(11);
                String courseStartDate = list.get(12);
                String courseEndDate = list.get(13);
                notesList.add(dto);
            }

        }
        return notesList;


    }

    /**
     * Inserts a topic-level note. The caller fills senderName (the text), tag (the subject),
     * unusedId (the course), ownerName (the topic) and count (the message type). For a reply it
     * also fills type, attachmentUrl and timeLabel with the replied note's server id, its user id
     * and its user name.
     */
    public NotesListDTO addNote(NotesListDTO noteList) throws Exception {

        // The is_teacher column is written only when this is true, so a student note leaves the
        // column at whatever default the table gives it.
        isTeacher = ApplicationUtil.checkApplicationPackage(context);
        ContentValues values = new ContentValues();
        values.put("description", noteList.senderName);
        values.put("subject", noteList.tag);
        values.put("created_by_id", ApplicationUtil.userId);
        values.put("modified_time", Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
        values.put("course_id", noteList.unusedId);
        values.put("topic_id", noteList.ownerName);
        // message type 3 is saved with flag done
        if (noteList.count == 3)
            values.put("flag", "done");
        else
            values.put("flag", "add");

        // "0" marks a note not tied to a block. The block variants store the block id here
        // instead.
        values.put("block_unique_id ", "0");
        values.put("user_id", ApplicationUtil.userId);
        values.put("fullname", ApplicationUtil.userName);
        values.put("message_type", noteList.count);

        // A null type or "0" means the note is not a reply, and the three reply columns are not
        // written.
        if (noteList.type != null && !noteList.type.equalsIgnoreCase("0")) {
            values.put("reply_notes_server_id", noteList.type);
            values.put("reply_note_user_id", noteList.attachmentUrl);
            values.put("reply_note_user_name", noteList.timeLabel);
        }

        if (isTeacher) {
            values.put("is_teacher", Integer.valueOf(1));

        }

        // The returned row id becomes both chatId and author, so the UI can address the local row
        // before any server id exists.
        long noteId = ApplicationUtil.getInstance().saveCourseInDB("notes", null, values, context);
        noteList.chatId = noteId + "";
        noteList.isPinned = false;
        // title carries the teacher flag as the text "true" or "false", the same slot the listings
        // fill from is_teacher.
        noteList.title = "" + isTeacher;
        // fileUrl gets the formatted "HH:mm a" time and state gets the raw unix time. Each comes
        // from its own clock read, as does modified_time.
        noteList.fileUrl = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(ApplicationUtil.getCurrentUnixTime() + "", "HH:mm a");
        noteList.state = ApplicationUtil.getCurrentUnixTime() + "";
        noteList.subject = ApplicationUtil.userId;
        // "N" is the value the listings give a row whose flag is still "add", so a new note shows
        // like an unsynced one.
        noteList.ownerId = "N";
        noteList.author = noteId + "";
        // The event log is written here without the noteId != -1 check that the block variants
        // use.
        ApplicationUtil.getDevicesavedAllLogsinDB(context, ApplicationUtil.getCurrentUnixTime(), ApplicationUtil.userId, "0",
                "\\core\\event\\course_notes_created", "submit", noteId + "");//create log
        return noteList;
    }

    /**
     * Inserts a note tied to a block. It takes the same DTO fields as addNote, except that
     * description carries the block id and no subject is stored. The returned DTO is marked
     * pinned.
     */
    public NotesListDTO addNoteBlock(NotesListDTO noteList) throws Exception {

        isTeacher = ApplicationUtil.checkApplicationPackage(context);
        // currentTime is read once so that state and the shown time agree. modified_time uses a separate
        // clock read and can differ by a second.
        long currentTime = ApplicationUtil.getCurrentUnixTime();
        ContentValues values = new ContentValues();
        values.put("description", noteList.senderName);
        values.put("created_by_id", ApplicationUtil.userId);
        values.put("modified_time", Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
        values.put("course_id", noteList.unusedId);
        values.put("topic_id", noteList.ownerName);
        // message type 3 is saved with flag done
        if (noteList.count == 3)
            values.put("flag", "done");
        else
            values.put("flag", "add");

        // description must be non-null, since trim() is called on it. Trimming keeps the stored id
        // equal to the id that later block queries pass through sqlLiteral.
        values.put("block_unique_id ", noteList.description.trim());
        values.put("user_id", ApplicationUtil.userId);
        values.put("fullname", ApplicationUtil.userName);
        values.put("message_type", noteList.count);
        if (noteList.type != null && !noteList.type.equalsIgnoreCase("0")) {
            values.put("reply_notes_server_id", noteList.type);
            values.put("reply_note_user_id", noteList.attachmentUrl);
            values.put("reply_note_user_name", noteList.timeLabel);
        }
        if (isTeacher) {
            values.put("is_teacher", Integer.valueOf(1));

        }
        long noteId = ApplicationUtil.getInstance().saveCourseInDB("notes", null, values, context);
        noteList.chatId = noteId + "";
        // Unlike addNote, the DTO comes back pinned and with no subject filled in.
        noteList.isPinned = true;
        noteList.state = currentTime + "";
        noteList.title = "" + isTeacher;
        noteList.fileUrl = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(
                currentTime + "", "HH:mm a");
        noteList.author = noteId + "";
        noteList.ownerId = "N";
        //here we check is there any new row added in database.if it is added then only we are creating logs
        if (noteId != -1) {
            ApplicationUtil.getDevicesavedAllLogsinDB(context, ApplicationUtil.getCurrentUnixTime(), ApplicationUtil.userId, "0",
                    "\\core\\event\\course_notes_created", "submit", noteId + "");//create log

        }
        return noteList;
    }

    /**
     * Inserts a block note with the fewest columns. It writes no message_type, no reply columns
     * and no subject, and the flag is always "add". The block id in description is stored without
     * trimming.
     */
    public NotesListDTO addNoteBlockVideo(NotesListDTO noteList) throws Exception {
        isTeacher = ApplicationUtil.checkApplicationPackage(context);
        printLog.logValue("notes screen ", "inside add notes");

        ContentValues values = new ContentValues();
        values.put("description", noteList.senderName);
        values.put("created_by_id", ApplicationUtil.userId);
        values.put("modified_time", Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
        values.put("course_id", noteList.unusedId);
        values.put("topic_id", noteList.ownerName);

        values.put("flag", "add");

        values.put("block_unique_id ", noteList.description);
        values.put("user_id", ApplicationUtil.userId);
        values.put("fullname", ApplicationUtil.userName);

        if (isTeacher) {
            values.put("is_teacher", Integer.valueOf(1));

        }

        // This insert takes its Context from getContext() instead of the context field used by the
        // other add methods.
        long noteId = ApplicationUtil.getInstance().saveCourseInDB("notes", null, values, getContext());
        // Only chatId, isPinned and title are filled here, so fileUrl, state, author and ownerId
        // keep whatever the caller set.
        noteList.chatId = noteId + "";
        noteList.isPinned = true;
        noteList.title = "" + isTeacher;
        printLog.logValue("notes screen ", "inside add notes" + noteId);
        //here we check is there any new row added in database.if it is added then only we are creating logs
        if (noteId != -1) {
            ApplicationUtil.getDevicesavedAllLogsinDB(context, ApplicationUtil.getCurrentUnixTime(), ApplicationUtil.userId, "0",
                    "\\core\\event\\course_notes_created", "submit", noteId + "");//create log

        }
        return noteList;
    }

    /**
     * Inserts a note attached to a point in a video. getVideoNotesListing reads such notes back by
     * vedio_id. One clock read, currentTime, supplies both modified_time and the returned fileUrl.
     */
    public NotesListDTO addNoteVideo(NotesListDTO noteList) throws Exception {
        isTeacher = ApplicationUtil.checkApplicationPackage(context);
        printLog.logValue("notes screen ", "inside add notes");
        long currentTime = ApplicationUtil.getCurrentUnixTime();
        ContentValues values = new ContentValues();
        values.put("description", noteList.senderName);
        values.put("created_by_id", ApplicationUtil.userId);
        values.put("modified_time", Long.valueOf(currentTime));
        values.put("course_id", noteList.unusedId);
        values.put("topic_id", noteList.ownerName);
        values.put("flag", "add");

        values.put("block_unique_id ", "0");
        values.put("user_id", ApplicationUtil.userId);
        values.put("fullname", ApplicationUtil.userName);

        // noteList.timestamp is the playback position stored with the note. getVideoNotesListing
        // parses it back as an int.
        values.put("note_video_time", Long.valueOf(noteList.timestamp));
        values.put("note_type", "video");
        // The video's id travels in the DTO's avatarUrl field.
        values.put("vedio_id", noteList.avatarUrl);
        if (isTeacher) {
            values.put("is_teacher", Integer.valueOf(1));

        }

        long noteId = ApplicationUtil.getInstance().saveCourseInDB("notes", null, values, context);
        noteList.chatId = noteId + "";
        noteList.isPinned = false;
        noteList.title = "" + isTeacher;
        // Here fileUrl holds the raw unix time, not the "HH:mm a" text that addNote and
        // addNoteBlock put in it.
        noteList.fileUrl = currentTime + "";
        printLog.logValue("notes screen ", "inside add notes" + noteId);

        // Like addNote, this logs the creation event whatever noteId the insert returned.
        ApplicationUtil.getDevicesavedAllLogsinDB(context, ApplicationUtil.getCurrentUnixTime(), ApplicationUtil.userId, "0",
                "\\core\\event\\course_notes_created", "submit", noteId + "");//create log

        return noteList;
    }

    /**
     * Updates the text and subject of the note with local row id id, but only when it belongs to
     * the current user, and sets modified_time to the given timestamp. If the update result is not
     * -1, it also tries to start a NoteUpdateTask. The boolean result is true for any update
     * result other than 0.
     */
    public boolean editNote(String editNotetitle, String editNoteDescription, int id, Context context, long timestamp) throws Exception {
        ContentValues values = new ContentValues();
        values.put("description", editNotetitle);
        values.put("subject", editNoteDescription);
        values.put("modified_time", Long.valueOf(timestamp));
        String messageId = "";
        // The whole row is read, and column 6 is taken as the server id, the same index
        // deleteAllNote uses. If several rows came back the loop would keep the last one.
        ArrayList<ArrayList<String>> data = ApplicationUtil.getInstance().uploadListFromDB("notes", null, " id=" + sqlLiteral(id) + " AND user_id= " + sqlLiteral(ApplicationUtil.userId), context);
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                ArrayList<String> list = data.get(i);
                messageId = list.get(6);
            }
            // A null server id means the note never reached the server, so it stays "add" and is
            // not turned into an update. If no row matched, no flag is written at all.
            if (messageId != null)
                values.put("flag", "update");
            else
                values.put("flag", "add");
        }

        boolean isEdited = false;

        // editNotetitle is the note's text: it is stored as description and sent as the server's
        // description.
        int isUpdated = ApplicationUtil.getInstance().updateDataInDB("notes", values, context, " id=" + sqlLiteral(id) + " AND user_id= " + sqlLiteral(ApplicationUtil.userId), null);
        if (isUpdated != -1) {
            NotesListDTO msgList = new NotesListDTO();
            msgList.senderName = editNotetitle;
            msgList.tag = editNoteDescription;
            msgList.state = timestamp + "";
            msgList.messageId = messageId;
            // description carries the block id in these DTOs. "0" matches the block_unique_id that
            // addNote stores for topic-level notes.
            msgList.description = "0";
            String token = ApplicationUtil.accessToken;
            // The network task is built only with a non-empty access token and a live connection.
            // Without them only the local row and its flag change.
            if (token != null && !token.equals("")) {
                if (ApplicationUtil.checkInternetConn(context)) {
                    INetworkService buildserver = SyncManager.getInstance()
                            .createService(NoteUpdateTask.class);
                    if (buildserver != null) {
                        // The task is keyed by the local row id, and the DTO's messageId carries
                        // the server id.
                        buildserver.setEntityID(id + "");

                        buildserver.setEntityDTO(msgList);
                        buildserver.setContext(context);
                        buildserver.setInput();
                    }
                    SyncEventManager.getInstance().fireStartNetworkHit(
                            buildserver);
                }
            }

        }
        // Any non-zero result counts as edited. For example, 1 row updated gives true and 0 rows
        // gives false.
        if (isUpdated != 0)
            isEdited = true;
        return isEdited;
    }

    /**
     * The block form of editNote. The row is matched on local id, user and block id, only the
     * description changes, and modified_time is left as it was. The DTO sent with the task carries
     * the server id and the block id.
     */
    public boolean editNoteBlock(String editNoteDescription, String id, String noteblockuniqueid) throws Exception {
        ContentValues values = new ContentValues();
        values.put("description", editNoteDescription);
        String serverId = "";
        ArrayList<ArrayList<String>> data = ApplicationUtil.getInstance().uploadListFromDB("notes", null, " id=" + sqlLiteral(id) + " AND user_id= " + sqlLiteral(ApplicationUtil.userId) + " AND block_unique_id= " + sqlLiteral(noteblockuniqueid), context);
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                ArrayList<String> list = data.get(i);
                serverId = list.get(6);
            }
            // With an empty lookup, serverId keeps its initial "" and no flag is written. Only a
            // stored null server id leads to "add".
            if (serverId != null)
                values.put("flag", "update");
            else
                values.put("flag", "add");
        }

        boolean isEdited = false;

        int isUpdated = ApplicationUtil.getInstance().updateDataInDB("notes", values, context, "id=" + sqlLiteral(id) + " AND user_id= " + sqlLiteral(ApplicationUtil.userId) + " AND block_unique_id= " + sqlLiteral(noteblockuniqueid), null);
        if (isUpdated != -1) {
            NotesListDTO msgList = new NotesListDTO();
            msgList.senderName = editNoteDescription;
            msgList.messageId = serverId;
            // Sends the block id so the server-side update can find the block the note belongs to.
            msgList.description = noteblockuniqueid;

            String token = ApplicationUtil.accessToken;
            if (token != null && !token.equals("")) {

                if (ApplicationUtil.checkInternetConn(context)) {
                    INetworkService buildserver = SyncManager.getInstance()
                            .createService(NoteUpdateTask.class);
                    if (buildserver != null) {
                        buildserver.setEntityID(id);
                        buildserver.setEntityDTO(msgList);
                        buildserver.setContext(context);
                        buildserver.setInput();

                    }


                    SyncEventManager.getInstance().fireStartNetworkHit(
                            buildserver);
                }

            }

        }
        if (isUpdated != 0)
            isEdited = true;
        return isEdited;
    }

    /**
     * Deletes a user's notes in one topic. The lookup filters topic_id by topicServerId, while the
     * update and delete below filter by topicId, so the caller must pass both ids. In the teacher
     * app only the user's own teacher notes (is_teacher '1', created by the user) are touched.
     * Otherwise only rows with is_teacher '0' are touched.
     */
    public void deleteAllNote(String courseId, String topicId, String blockId, boolean flag, String topicServerId) throws Exception {
        String teacherCondition;
        if (ApplicationUtil.checkApplicationPackage(this.context)) {
            isTeacherFlagValue = "1";
            teacherCondition = " AND is_teacher= '" + isTeacherFlagValue + "' AND created_by_id= " + sqlLiteral(ApplicationUtil.userId);
        } else {
            isTeacherFlagValue = "0";
            teacherCondition = " AND is_teacher= '" + isTeacherFlagValue + "'";
        }
        ArrayList<ArrayList<String>> data = ApplicationUtil.getInstance().uploadListFromDB("notes", null,
                "user_id = " + sqlLiteral(ApplicationUtil.userId) + " AND topic_id= " + sqlLiteral(topicServerId) + teacherCondition, this.context);
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // Column 6 of the notes row is the server id. A non-null value means the note
                // exists on the server and must be deleted there too.
                String server_id = data.get(i).get(6);
                if (server_id != null) {
                    // already synced notes are flagged for deletion on the server
                    ContentValues contentValue = new ContentValues();
                    contentValue.put("flag", "delete");
                    // The row is soft-deleted by flag, and each row is matched by its server id so
                    // that other rows of the topic keep their state.
                    long status = ApplicationUtil.getInstance().updateDataInDB("notes", contentValue, this.context,
                            "user_id = " + sqlLiteral(ApplicationUtil.userId) + " AND topic_id= " + sqlLiteral(topicId) + " AND server_id= " + sqlLiteral(server_id) + teacherCondition, null);
                    NotesListDTO list = new NotesListDTO();
                    // The task's entity id is the update's return value as text, while messageId
                    // carries the server id and description the block id.
                    String noteid = status + "";
                    list.description = blockId;
                    list.messageId = server_id;
                    if (ApplicationUtil.accessToken != null
                            && !ApplicationUtil.accessToken.equals("")) {
                        if (ApplicationUtil.checkInternetConn(this.context)) {
                            INetworkService buildserver = SyncManager.getInstance()
                                    .createService(NotesDelete.class);
                            if (buildserver != null) {
                                buildserver.setEntityID(noteid);
                                buildserver
                                        .setModuleType("deletenotes");
                                buildserver.setEntityDTO(list);
                                buildserver.setContext(this.context);
                                buildserver.setInput();
                            }
                            SyncEventManager.getInstance().fireStartNetworkHit(
                                    buildserver);
                        }
                    }
                } else {
                    // This one delete removes every unsynced row of the topic that matches
                    // teacherCondition. It runs again, and logs again, for
                    // each unsynced row in data.
                    ApplicationUtil.getInstance().deleteRowInTable("notes",
                            " where  user_id= " + sqlLiteral(ApplicationUtil.userId) + " AND topic_id= " + sqlLiteral(topicId) + " AND server_id IS NULL " + teacherCondition, this.context);
                    long currentTime = ApplicationUtil.getCurrentUnixTime();
                    ApplicationUtil.getDevicesavedAllLogsinDB(this.context, currentTime, ApplicationUtil.userId, topicServerId,
                            "\\core\\event\\topicwisenotes_deleted", "deleteAll", topicServerId);
                }
            }
        }
    }

    /**
     * Deletes one note by local row id. A synced note (non-empty server id) is flagged "delete"
     * for the current user, and a NotesDelete task is started when a token and a connection exist.
     * An unsynced note is removed from the table and a delete event is logged. This form uses the
     * context and mblockId fields.
     */
    public void deleteNote(String note) throws Exception {
        String server_id = "";
        // This lookup does not filter by user. A missing row or an empty server_id therefore
        // leads to the local delete in the else branch.
        ArrayList<ArrayList<String>> data = ApplicationUtil.getInstance().uploadListFromDB("notes", new String[]{"server_id"}, "id=" + sqlLiteral(note), context);
        if (data != null && !data.isEmpty()) {
            // Only the first row's server id is read, since an id lookup is expected to return a
            // single row.
            server_id = data.get(0).get(0);
        }

        if (server_id != null && !server_id.equals("")) {
            ContentValues contentValue = new ContentValues();
            contentValue.put("flag", "delete");
            long status = ApplicationUtil.getInstance().updateDataInDB("notes", contentValue, context,
                    "id=" + sqlLiteral(note) + " AND user_id= " + sqlLiteral(ApplicationUtil.userId), null);
            // The server delete is attempted only when the local flag update did not return -1.
            if (status != -1) {
                NotesListDTO list = new NotesListDTO();
                String noteid = note + "";
                list.description = mblockId;
                list.messageId = server_id;
                if (ApplicationUtil.accessToken != null
                        && !ApplicationUtil.accessToken.equals("")) {
                    if (ApplicationUtil.checkInternetConn(context)) {
                        INetworkService buildserver = SyncManager.getInstance()
                                .createService(NotesDelete.class);
                        if (buildserver != null) {
                            buildserver.setEntityID(noteid);
                            buildserver
                                    .setModuleType("deletenotes");
                            buildserver.setEntityDTO(list);
                            buildserver.setContext(context);
                            buildserver.setInput();
                        }
                        SyncEventManager.getInstance().fireStartNetworkHit(
                                buildserver);
                    }
                }
            }

        } else {
            // The hard delete keeps the user filter, so a row of another user found by the lookup
            // is not removed.
            ApplicationUtil.getInstance().deleteRowInTable("notes", " where id=" + sqlLiteral(note) + " AND user_id= " + sqlLiteral(ApplicationUtil.userId), context);
            long currentTime = ApplicationUtil.getCurrentUnixTime();
            ApplicationUtil.getDevicesavedAllLogsinDB(context, currentTime, ApplicationUtil.userId, note,
                    "\\core\\event\\course_notes_deleted", "delete", note);//here we call createlog method for delete note call


        }
    }

    /**
     * Deletes one block note matched on local id, user and block id. The soft-delete path runs
     * unless the stored server id is null. With no matching row, server_id keeps "" and the flag
     * update simply matches nothing.
     */
    public void deleteNoteBlock(String deletenote, String noteblo) throws Exception {
        String server_id = "";
        ArrayList<ArrayList<String>> data = ApplicationUtil.getInstance().uploadListFromDB("notes", null, "id=" + sqlLiteral(deletenote) + " AND user_id= " + sqlLiteral(ApplicationUtil.userId) + " AND block_unique_id= " + sqlLiteral(noteblo), context);
        if (data != null && data.size() > 0) {
            for (int j = 0; j < data.size(); j++) {
                // The loop keeps the server id of the last matching row.
                server_id = data.get(j).get(6);
            }
        }
        if (server_id != null) {
            ContentValues contentValue = new ContentValues();
            contentValue.put("flag", "delete");
            long status = ApplicationUtil.getInstance().updateDataInDB("notes", contentValue, context,
                    "id=" + sqlLiteral(deletenote) + " AND user_id= " + sqlLiteral(ApplicationUtil.userId) + " AND block_unique_id= " + sqlLiteral(noteblo), null);
            NotesListDTO list = new NotesListDTO();
            // As in deleteAllNote, the task's entity id is the update's return value, and
            // messageId carries the server id.
            String noteid = status + "";
            list.messageId = server_id;
            list.description = noteblo;
            if (ApplicationUtil.accessToken != null
                    && !ApplicationUtil.accessToken.equals("")) {
                if (ApplicationUtil.checkInternetConn(context)) {
                    INetworkService buildserver = SyncManager.getInstance()
                            .createService(NotesDelete.class);
                    if (buildserver != null) {
                        buildserver.setEntityID(noteid);
                        buildserver
                                .setModuleType("deletenotes");
                        buildserver.setEntityDTO(list);
                        buildserver.setContext(context);
                        buildserver.setInput();
                    }
                    SyncEventManager.getInstance().fireStartNetworkHit(
                            buildserver);
                }
            }
        } else {
            // Reached only for a row whose server id column is null, meaning it never reached the
            // server. There is no event log here, unlike deleteNote.
            ApplicationUtil.getInstance().deleteRowInTable("notes", " where id=" + sqlLiteral(deletenote) + " AND user_id= " + sqlLiteral(ApplicationUtil.userId) + " AND block_unique_id= " + sqlLiteral(noteblo), context);

        }

    }

    public int getNoteCountBlock() throws Exception {
        //Method for getting note count

        int notecount;
        // Needs mCourseId, mTopicId and mblockId, so it suits the five-argument constructor. The
        // count includes notes of any author and skips only rows flagged "delete".
        String Query = "SELECT count(*) FROM notes WHERE course_id=" + sqlLiteral(mCourseId) + " AND user_id = " + sqlLiteral(ApplicationUtil.userId) + " AND topic_id=" + sqlLiteral(mTopicId) + " AND  block_unique_id = " + sqlLiteral(mblockId) + " AND  flag !='delete'";
        notecount = ApplicationUtil.getInstance().getCountDataFromQuery(Query, context);
        return notecount;
    }

    /**
     * Loads up to six non-deleted block notes of the current user, newest first, with date headers
     * added, for a messages adapter. It returns null, not an empty list, when no rows match.
     */
    public ArrayList<MessagesAdapaterEntity> getNotesListingBlock(NotesListDTO notesList) throws Exception {

        ArrayList<MessagesAdapaterEntity> noteListData = null;

        isTeacher = ApplicationUtil.checkApplicationPackage(context);
        JSONArray jsonArray = new JSONArray();

        long timeStamp = 0;
        // When mblockId is null and the DTO names a "block_" id, the ids come from the DTO and
        // fileUrl becomes the paging cursor. It is parsed as an int, so it must hold whole
        // seconds. When mblockId is already set, timeStamp stays 0 and the first page is always
        // loaded.
        if (mblockId == null && notesList.description.contains("block_")) {
            mblockId = notesList.description;
            mCourseId = notesList.unusedId;
            mTopicId = notesList.ownerName;
            timeStamp = Integer.parseInt(notesList.fileUrl);
        }
        ArrayList<MessagesAdapaterEntity> arrayNotesList = new ArrayList<>();
        ArrayList<MessagesAdapaterEntity> notesData = new ArrayList<>();
        String query;

        // Both queries select the same columns: 0 id, 1 description, 2 course, 3 topic, 4 flag, 5
        // server_id, 6 user_id, 7 modified_time, 8 block, 9 is_teacher, 10 and 11 first and last
        // name, 12 created_by_id, 13 to 15 sync_table method, name and total_file_size, 16 to 18
        // reply id, user and name, and 19 message_type.
        if (timeStamp == 0) {
            query = new StringBuilder(" SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , n.flag ," +
                            " n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , n.is_teacher,p.first_name,p.last_name," +
                            "n.created_by_id, st.method,st.name,st.total_file_size,n.reply_notes_server_id,n.reply_note_user_id," +
                            "n.reply_note_user_name, n.message_type  FROM notes as n join participant as p left join sync_table as st on " +
                            "n.content_server_id=st.server_id where n.flag !='delete' and n.course_id=").
                    append(sqlLiteral(mCourseId)).append(" and n.topic_id=").
                    append(sqlLiteral(mTopicId)).append(" AND n.block_unique_id= ").append(sqlLiteral(mblockId)).
                    append(" AND n.user_id=").append(sqlLiteral(ApplicationUtil.userId)).
                    append(" and n.created_by_id  = p.participant_server_id  ORDER BY modified_time DESC limit ").
                    append(6).append(" )").toString();
        } else {
            // The second page form adds modified_time < timeStamp. For example, a cursor of
            // 1700000000 returns only notes older than that second.
            query = new StringBuilder(" SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , n.flag ," +
                            " n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , n.is_teacher,p.first_name,p.last_name,n.created_by_id," +
                            " st.method,st.name,st.total_file_size,n.reply_notes_server_id,n.reply_note_user_id,n.reply_note_user_name, n.message_type" +
                            "   FROM notes as n join participant as p left join sync_table as st on n.content_server_id=st.server_id" +
                            " where n.flag !='delete' and n.course_id=").append(sqlLiteral(mCourseId)).
                    append(" and n.topic_id=").append(sqlLiteral(mTopicId)).append(" AND n.block_unique_id= ").append(sqlLiteral(mblockId)).
                    append(" AND n.user_id=").append(sqlLiteral(ApplicationUtil.userId)).
                    append(" and n.created_by_id  = p.participant_server_id  and modified_time< '").append(timeStamp).
                    append("' ORDER BY modified_time DESC limit ").append(6).append(" )").toString();
        }
        ArrayList<ArrayList<String>> data = ApplicationUtil.getInstance().selectListFromQuery(query, context);

        if (data != null && data.size() > 0) {
            noteListData = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                NotesListDTO dto = new NotesListDTO();
                String creator = "";
                ArrayList<String> localURL = data.get(i);
                // "N" marks a row whose flag is still "add" and "Y" marks one updated or synced.
                // If modified_time is null, creator stays "".
                if (localURL.get(7) != null) {
                    if (localURL.get(4).equals("add"))
                        creator = "N";
                    else
                        creator = "Y";
                }

                dto.chatId = localURL.get(0);
                // The parseInt round trip requires the id column to hold an integer. It yields the
                // same digits as chatId.
                dto.author = String.valueOf(Integer.parseInt(localURL.get(0)));
                dto.senderName = localURL.get(1);
                dto.summary = localURL.get(1);
                dto.unusedId = localURL.get(2);
                dto.ownerName = localURL.get(3);
                dto.messageId = localURL.get(5);
                // subject first gets user_id and then is overwritten with created_by_id, which
                // also becomes serverId.
                dto.subject = localURL.get(6);
                dto.fileUrl = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(
                        localURL.get(7), "HH:mm a");
                dto.state = localURL.get(7);
                dto.description = localURL.get(8);
                dto.title = localURL.get(9);
                String firstName = localURL.get(10);
                String lastName = localURL.get(11);
                dto.serverId = localURL.get(12);
                dto.subject = localURL.get(12);
                String method = localURL.get(13);
                dto.fileName = localURL.get(14);
                long td;
                if (localURL.get(15) != null)
                    td = Long.parseLong(localURL.get(15));
                dto.type = localURL.get(16);
                dto.ownerId = creator;
                dto.label = firstName + " " + lastName;
                // message_type must hold an integer string, or parseInt throws and the whole
                // listing fails.
                dto.count = Integer.parseInt(localURL.get(19));
                // For a reply, the replied-to note is fetched by its server id. attachmentUrl gets
                // its creator id, replyMessage its text, recipient its message type and timeLabel
                // its author's full name.
                if (localURL.get(16) != null && !localURL.get(16).equalsIgnoreCase("0")) {
                    dto.type = localURL.get(16);

                    String Query1 = "Select n.server_id , n.description , n.created_by_id, n.message_type,p.first_name,p.last_name from notes n join participant p on (p.participant_server_id=n.created_by_id)" +
                            "where server_id=" + sqlLiteral(localURL.get(16));
                    ArrayList<ArrayList<String>> data1 = ApplicationUtil.getInstance().selectListFromQuery(Query1, context);
                    if (data1 != null && data1.size() > 0) {
                        dto.attachmentUrl = data1.get(0).get(2);
                        dto.replyMessage = data1.get(0).get(1);
                        dto.recipient = data1.get(0).get(3);

                        ArrayList<ArrayList<String>> grpData = data1;
                        ArrayList<String> strData = grpData.get(0);
                        dto.timeLabel = strData.get(4) + " " + strData.get(5);

                    }

                }

                noteListData.add(dto);
                // Rows arrive newest first, and a header follows the last note of each day. For
                // example, notes on day A, day A and day B produce: note, note, header A, note,
                // header B.
                if (i + 1 < data.size()) {
                    // a date header is added where the day changes between two notes
                    if (!ApplicationUtil.getInstance().getDateTimeFromTimeStamp(data.get(i).get(7), "dd MMMM yyyy").equalsIgnoreCase(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(data.get(i + 1).get(7), "dd MMMM yyyy"))) {
                        NotesListDTO dateHeader = new NotesListDTO();
                        dateHeader.content = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(data.get(i).get(7), "dd MMMM yyyy") + "";
                        dateHeader.state = data.get(i).get(7);
                        noteListData.add(dateHeader);
                    }
                }
                // this if condition to add the last item as a date time
                if (i == data.size() - 1) {
                    NotesListDTO dateHeader = new NotesListDTO();
                    dateHeader.content = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(data.get(i).get(7), "dd MMMM yyyy") + "";
                    dateHeader.state = data.get(i).get(7);
                    noteListData.add(dateHeader);
                }

            }

        }

        return noteListData;
    }

    /**
     * Lists the current user's non-deleted notes for one video as id, text and playback position.
     * It returns an empty list when there are none.
     */
    public List<NotesListDTO> getVideoNotesListing(
            String vedioUniqueID) throws Exception {
        printLog.logValue("notes screen ", "load notes list");
        ArrayList<String> localURL;
        List<NotesListDTO> noteList = new ArrayList<>();

        String Query;

        // Notes flagged "delete" and notes of other users are left out.
        Query = "SELECT id,description,note_video_time  FROM notes where vedio_id = " + sqlLiteral(vedioUniqueID)
                + " AND flag !='delete' AND user_id=" + sqlLiteral(ApplicationUtil.userId);


        ArrayList<ArrayList<String>> data = ApplicationUtil
                .getInstance().selectListFromQuery(Query, context);

        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {

                localURL = data.get(i);
                NotesListDTO dto = new NotesListDTO();

                dto.chatId = localURL.get(0);
                dto.senderName = localURL.get(1);
                // note_video_time must parse as an int, or the listing throws.
                dto.timestamp = Integer.parseInt((localURL.get(2)));

                noteList.add(dto);

            }
        }
        return noteList;
    }

    /**
     * Loads up to six topic notes of the current user, newest first, with date headers.
     * notesList.isDeleted selects teacher-only notes (is_teacher '1'), and otherwise notes of
     * every author are listed. notesList.unusedId and ownerName supply the course and topic. It
     * returns null when no rows match.
     */
    public ArrayList<MessagesAdapaterEntity> getNotesListing(NotesListDTO notesList, String notesid, int limit) throws Exception {
        isTeacher = ApplicationUtil.checkApplicationPackage(context);
        JSONArray jsonArray = new JSONArray();
        ArrayList<MessagesAdapaterEntity> noteListData = null;
        String query1;
        if (notesList.isDeleted) {
            // query for getting teacher notes
            if (notesid != null && !notesid.equals("0"))
                query1 = new StringBuilder
                        ("SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , " +
                                "n.flag , n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , " +
                                "n.is_teacher,p.first_name,p.last_name,n.created_by_id,bl.block_name," +
                                " st.method,st.name,st.total_file_size,reply_notes_server_id,pm.type, n.message_type" +
                                " FROM notes as n  left join blocks bl on (n.block_unique_id=bl.block_unique_id)" +
                                " and ( n.topic_id=bl.topic_server_id) join participant as p left join sync_table as st on st.server_id=n.content_server_id" +
                                " left join pined_message pm on (pm.message_server_id=n.server_id and mod_name='notes' )" +
                                " where n.flag !='delete'" +
                                " and n.course_id=").append(sqlLiteral(notesList.unusedId))
                                .append(" and n.topic_id=").append(sqlLiteral(notesList.ownerName)).append(" and " +
                                        "n.is_teacher='1' AND n.user_id=")
                                .append(sqlLiteral(ApplicationUtil.userId)).append(" and n.created_by_id  " +
                                "= p.participant_server_id  and modified_time< ").append(sqlLiteral(notesList.fileUrl))
                                .append(" ORDER BY modified_time DESC limit ")
                                .append(6)
                                .append(" )").toString();
            else
                query1 = new StringBuilder
                        ("SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , " +
                                "n.flag , n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , " +
                                "n.is_teacher,p.first_name,p.last_name,n.created_by_id,bl.block_name, st.method,st.name,st.total_file_size," +
                                "reply_notes_server_id,pm.type, n.message_type" +
                                " FROM notes as n left join blocks bl on (n.block_unique_id=bl.block_unique_id) and ( n.topic_id=bl.topic_server_id) " +
                                "join participant as p left join sync_table as st on st.server_id=n.content_server_id" +
                                " left join pined_message pm on (pm.message_server_id=n.server_id and mod_name='notes' )" +
                                " where n.flag !='delete' and n.course_id=").append(sqlLiteral(notesList.unusedId))
                                .append(" and n.topic_id=").append(sqlLiteral(notesList.ownerName)).append("" +
                                        " and n.is_teacher='1' AND n.user_id=")
                                .append(sqlLiteral(ApplicationUtil.userId)).append(" and n.created_by_id  " +
                                "= p.participant_server_id  ORDER BY modified_time DESC limit ")
                                .append(6)
                                .append(" )").toString();


        } else {
            //query for getting student notes
            if (notesid != null && !notesid.equals("0"))
                query1 = new StringBuilder
                        ("SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , " +
                                "n.flag , n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , " +
                                "n.is_teacher,p.first_name,p.last_name,n.created_by_id,bl.block_name," +
                                " st.method,st.name,st.total_file_size,reply_notes_server_id,pm.type, n.message_type" +
                                " FROM notes as n left join blocks bl on (n.block_unique_id=bl.block_unique_id)" +
                                " and ( n.topic_id=bl.topic_server_id) join participant as p " +
                                "left join sync_table as st on st.server_id=n.content_server_id" +
                                " left join pined_message pm on (pm.message_server_id=n.server_id and mod_name='notes' )" +
                                " where n.flag !='delete' and n.course_id=").append(sqlLiteral(notesList.unusedId))
                                .append(" and n.topic_id=").append(sqlLiteral(notesList.ownerName)).append("   " +
                                        "AND n.user_id=")
                                .append(sqlLiteral(ApplicationUtil.userId)).append(" and n.created_by_id  " +
                                "= p.participant_server_id  and modified_time< ").append(sqlLiteral(notesList.fileUrl))
                                .append(" ORDER BY modified_time DESC limit ")
                                .append(6)
                                .append(" )").toString();
            else
                query1 = new StringBuilder
                        ("SELECT * FROM (SELECT distinct  n.id  , n.description ,  n.course_id , n.topic_id  , " +
                                "n.flag , n.server_id , n.user_id  , n.modified_time , n.block_unique_id  , " +
                                "n.is_teacher,p.first_name,p.last_name,n.created_by_id,bl.block_name, st.method,st.name,st.total_file_size," +
                                "reply_notes_server_id,pm.type, n.message_type" +
                                " FROM notes as n left join blocks bl on (n.block_unique_id=bl.block_unique_id) and ( n.topic_id=bl.topic_server_id) join " +
                                "participant as p left join sync_table as st on st.server_id=n.content_server_id" +
                                " left join pined_message pm on (pm.message_server_id=n.server_id and mod_name='notes' )" +
                                " where n.flag !='delete' and n.course_id=").append(sqlLiteral(notesList.unusedId))
                                .append(" and n.topic_id=").append(sqlLiteral(notesList.ownerName)).append("   " +
                                        "AND n.user_id=")
                                .append(sqlLiteral(ApplicationUtil.userId)).append(" and n.created_by_id  " +
                                "= p.participant_server_id  ORDER BY modified_time DESC limit ")
                                .append(6)
                                .append(" ) ").toString();

        }


        // The column layout differs from getNotesListingBlock: 13 is block_name, 14 to 16 are the
        // sync method, name and size, 17 is the reply server id, 18 the pin type and 19
        // message_type.
        ArrayList<ArrayList<String>> data1 = ApplicationUtil.getInstance().selectListFromQuery(query1, context);
        if (data1 != null && data1.size() > 0) {
            noteListData = new ArrayList<>();

            for (int i = 0; i < data1.size(); i++) {
                NotesListDTO dto = new NotesListDTO();
                String creator = "";
                ArrayList<String> localURL = data1.get(i);
                // Same "N"/"Y" rule as the block listing: an "add" flag means the note is not yet
                // synced.
                if (localURL.get(7) != null) {
                    if (localURL.get(4).equals("add")) {
                        creator = "N";
                    } else {
                        creator = "Y";
                    }
                }
                dto.author = String.valueOf(Integer.parseInt(localURL.get(0)));
                dto.chatId = localURL.get(0);
                dto.senderName = localURL.get(1);
                dto.summary = localURL.get(1);
                dto.unusedId = localURL.get(2);
                dto.ownerName = localURL.get(3);
                dto.messageId = localURL.get(5);
                dto.subject = localURL.get(6);
                dto.fileUrl = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(
                        localURL.get(7), "HH:mm a");
                dto.state = localURL.get(7);
                dto.description = localURL.get(8);
                dto.title = localURL.get(9);
                String firstName = localURL.get(10);
                String lastName = localURL.get(11);
                dto.serverId = localURL.get(12);
                dto.subject = localURL.get(12);
                String ptoPath = localURL.get(13);
                String fileSize = localURL.get(14);
                dto.fileName = localURL.get(15);
                long td;
                if (localURL.get(16) != null)
                    td = Long.parseLong(localURL.get(16));
                dto.ownerId = creator;
                dto.label = firstName + " " + lastName;
                // pinType is null unless a pined_message row with mod_name 'notes' matches the
                // note's server id.
                dto.pinType = localURL.get(18);

                dto.count = Integer.parseInt(localURL.get(19));
                // Unlike the block listing, type is set only for replies, so a plain note keeps
                // the DTO's default type.
                if (localURL.get(17) != null && !localURL.get(17).equalsIgnoreCase("0")) {
                    dto.type = localURL.get(17);

                    String Query1 = "Select n.server_id , n.description , n.created_by_id, n.message_type,p.first_name,p.last_name from notes n join participant p on (p.participant_server_id=n.created_by_id)" +
                            "where server_id=" + sqlLiteral(localURL.get(17));
                    ArrayList<ArrayList<String>> data = ApplicationUtil.getInstance().selectListFromQuery(Query1, context);
                    if (data != null && data.size() > 0) {
                        dto.attachmentUrl = data.get(0).get(2);
                        dto.replyMessage = data.get(0).get(1);
                        dto.recipient = data.get(0).get(3);
                        ArrayList<ArrayList<String>> grpData = data;
                        ArrayList<String> strData = grpData.get(0);
                        dto.timeLabel = strData.get(4) + " " + strData.get(5);

                    }

                }

                noteListData.add(dto);
                // Date headers follow the same rule as in getNotesListingBlock: one after each
                // day's last note and one after the final note.
                if (i + 1 < data1.size()) {
                    // a date header is added where the day changes between two notes
                    if (!ApplicationUtil.getInstance().getDateTimeFromTimeStamp(data1.get(i).get(7), "dd MMMM yyyy").equalsIgnoreCase(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(data1.get(i + 1).get(7), "dd MMMM yyyy"))) {
                        NotesListDTO dateHeader = new NotesListDTO();
                        dateHeader.content = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(data1.get(i).get(7), "dd MMMM yyyy") + "";
                        dateHeader.state = data1.get(i).get(7);
                        noteListData.add(dateHeader);
                    }
                }
                // this if condition to add the last item as a date time
                if (i == data1.size() - 1) {
                    NotesListDTO dateHeader = new NotesListDTO();
                    dateHeader.content = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(data1.get(i).get(7), "dd MMMM yyyy") + "";
                    dateHeader.state = data1.get(i).get(7);
                    noteListData.add(dateHeader);
                }
            }
        }
        return noteListData;
    }

    /**
     * Counts the current user's non-empty, non-deleted notes in mCourseId and mTopicId whose
     * creator has a participant row. When flag is true, only teacher notes are counted. The
     * context parameter, not the field, is used for the query, and 0 is returned when no result
     * row comes back.
     */
    public int getAllNotesConversationCount(Context context, boolean flag) {
        //Returns no. of notes
        int count = 0;
        String query = "";
        if (flag)    //Query for Teacher only
            query = "SELECT count(*) FROM notes as n join participant as p where n.description != '' and n.flag"
                            + " !='delete' and n.course_id=" + sqlLiteral(mCourseId) + " and n.topic_id=" + sqlLiteral(mTopicId)
                            + "   AND n.user_id=" + sqlLiteral(ApplicationUtil.userId)
                            + " and n.created_by_id  = p.participant_server_id and n.is_teacher ='1' ORDER BY timestamp DESC";

        else        //Query for both Teacher & Student
            query = "SELECT count(*) FROM notes as n join participant as p where n.description != '' and n.flag"
                            + " !='delete' and n.course_id=" + sqlLiteral(mCourseId) + " and n.topic_id="
                    + sqlLiteral(mTopicId) + "   AND n.user_id="
                    + sqlLiteral(ApplicationUtil.userId) + " "
                            + "and n.created_by_id  = p.participant_server_id  ORDER BY timestamp DESC";

        ArrayList<ArrayList<String>> countResult = ApplicationUtil
                .getInstance().selectListFromQuery(query, context);
        if (countResult != null && !countResult.isEmpty()) {
            // count(*) yields one row with one cell, which is parsed from its text form.
            count = Integer.parseInt(countResult.get(0).get(0));
        }
        return count;
    }

    /**
     * Counts the current user's non-deleted notes in the block set by mblockId. The inner join
     * with blocks also requires a blocks row for the same block and topic. A note whose block is
     * missing from that table is therefore counted by getNoteCountBlock but not here.
     */
    public int getAllBlockNotesConversationCount(Context context) {
        //Returns no. notes in block
        int count = 0;
        String query = "";

        query = "SELECT count(*) FROM notes as n join participant as p join blocks bl on (n.block_unique_id=bl.block_unique_id)and ( n.topic_id=bl.topic_server_id)" +
                        " where n.flag !='delete' and n.course_id="
                        + sqlLiteral(mCourseId) + " and n.topic_id=" + sqlLiteral(mTopicId)
                        + " AND n.block_unique_id= " + sqlLiteral(mblockId)
                        + " AND n.user_id=" + sqlLiteral(ApplicationUtil.userId)
                        + " and n.created_by_id  = p.participant_server_id  ";

        ArrayList<ArrayList<String>> countResult = ApplicationUtil
                .getInstance().selectListFromQuery(query, context);
        if (countResult != null && !countResult.isEmpty()) {
            count = Integer.parseInt(countResult.get(0).get(0));
        }
        return count;
    }

    /**
     * Decrypts every stored notes image of the topic in notesList.ownerName whose quiz_serverid is
     * '0'. Decryption failures are only printed, so the result is true in every case where no
     * other exception is thrown.
     */
    public boolean getTopicNotesImagePath(NotesListDTO notesList) throws Exception {
        String uploadedTopicPath = "";
        String Query1 = "topic_id=" + sqlLiteral(notesList.ownerName) + " and quiz_serverid='0' and image_type='notes'";
        ArrayList<ArrayList<String>> data = ApplicationUtil.getInstance().uploadListFromDB("sync_image", new String[]{"local_url"}, Query1, context);
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                uploadedTopicPath = data.get(i).get(0);
                if (uploadedTopicPath != null && !uploadedTopicPath.equals("")) {
                    String topicImagePth = "";
                    String topicImageSdcardPath = "";
                    // A path containing "sdcard" is already absolute, and the output name drops
                    // its first 32 characters. Any other path is relative to DBAdapter.basePath,
                    // and the output name drops its first 15 characters. substring throws if the
                    // path is shorter than that.
                    if (uploadedTopicPath.indexOf("sdcard") != -1) {
                        topicImagePth = uploadedTopicPath.substring(32, uploadedTopicPath.length());//removed the folder name and just keep filename
                        topicImageSdcardPath = uploadedTopicPath;
                    } else {
                        topicImagePth = uploadedTopicPath.substring(15, uploadedTopicPath.length());//removed the folder name and just keep filename
                        topicImageSdcardPath = DBAdapter.basePath + uploadedTopicPath;

                    }

                    final String KEY = "YOUR_FILE_KEY_HERE";
                    Log.d("image descryption", "encryption topic image path is-----> " + uploadedTopicPath + " topicImagePth is---> "
                            + topicImagePth + "topicImageSdcardPath is---> " + topicImageSdcardPath);
                    File originalTopicFile = new File(topicImageSdcardPath);
                    File secretTopicPathFile = new File(topicImagePth);
                    // On API 27 (O_MR1) and above, FileCrypto decrypts the file to the output
                    // path. Older releases go through CryptoUtil with a derived AES key and pass
                    // only the output file's name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        try {
                            FileCrypto.cryptFile(Cipher.DECRYPT_MODE, KEY,
                                    originalTopicFile, secretTopicPathFile);
                        } catch (CryptoException e) {
                            System.out.println(e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        byte[] raw = CryptoUtil.deriveAesKey("YOUR_LEGACY_KEY_HERE".getBytes());
                        String thumpnailImageResPath = secretTopicPathFile.getName();
                        CryptoUtil.decryptSyncImage(originalTopicFile, context, raw, thumpnailImageResPath);

                    }
                }
            }
        }
        return true;

    }

    /**
     * Returns the local_url of each notes image whose quiz_serverid equals topicID, in query
     * order. The list is empty when there are none. size() is called before any null check, so
     * this relies on uploadListFromDB returning a list.
     */
    public ArrayList<String> getStickyNotesImagePath(String topicID, Context mContext) {
        System.out.println("encryption topicId is--->" + topicID);
        String localURL = "";
        ArrayList<String> imageList = new ArrayList<>();
        ArrayList<ArrayList<String>> courseDataList;
        String Query1 = "quiz_serverid=" + sqlLiteral(topicID) + " and image_type='notes'";
        courseDataList = ApplicationUtil.getInstance().uploadListFromDB("sync_image",
                new String[]{"local_url"},
                Query1, mContext);

        System.out.println("courseDataList is-----> " + courseDataList.size());

        if (!courseDataList.isEmpty()) {
            System.out.println("encryption this topic has imaages");
            for (int i = 0; i < courseDataList.size(); i++) {
                ArrayList<String> list = null;
                list = courseDataList.get(i);
                localURL = list.get(0);
                System.out.println("encryption topic image path is----> " + localURL);
                imageList.add(localURL);
            }
        }
        return imageList;
    }

    /**
     * Turns any value into a quoted SQL string literal with embedded quotes doubled. For example,
     * 42 becomes '42' and O'Neil becomes 'O''Neil'. A null value becomes the text 'null', not SQL
     * NULL.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    public void run() {
        // Runs the method named by methodName, so methodName and the fields that method reads must
        // be set before the object is run.
        processCommand();
    }

    /**
     * The thread flag is ignored, and run behaves the same on any thread.
     */
    @Override
    public void setISUIThread(boolean isUIThread) {
    }

}
