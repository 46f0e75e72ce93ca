package com.talbevel.app.database;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.Html;

import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.api.model.CommentsResponse;
import app.api.model.CourseFile;
import app.api.model.JsonResult;
import app.notification.NotificationEntity2;
import com.talbevel.app.activitywallactivity.AddChatRoomWallActivity;
import com.talbevel.app.bean.AssignmentComment;
import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionListDTOSerialized;
import com.talbevel.app.util.ApplicationUtil;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

public class DBAdapter extends Exception {
    public static SQLiteDatabase database2;
    public SQLiteDatabase database;
    public Logger logger = null;

    /**
     * Synchronized on this adapter, but the writes go through the shared static database2, so
     * other instances are not held off.
     */
    public synchronized boolean saveChatRooms(DiscussionListArrayDTOSerialized discussionListDTOSerialized,
                                              Context context, boolean showNotification) throws Exception {
        try {
            List<DiscussionListDTOSerialized> discussionListDTOSerializedsNew = discussionListDTOSerialized.getData();
            if (logger == null)
                logger = Logger.getLogger(ApplicationUtil.class);
            List<String> discussionids = new ArrayList<>();
            // Existing ids are loaded once up front and are not refreshed, so rows inserted in
            // this call are not seen as existing later in the same loop.
            ArrayList<ArrayList<String>> mainData = ApplicationUtil.getInstance().uploadListFromDB("chat_room",
                    new String[]{"chatroom_id"}, null, context);
            if (mainData != null && !mainData.isEmpty()) {
                for (int i = 0; i < mainData.size(); i++) {
                    discussionids.add(mainData.get(i).get(0));
                }
            }


            boolean updated;
            try {
                database2.beginTransactionNonExclusive();
                // Eleven placeholders; chatroom_id is 9th, course 10th and visible_status 11th,
                // matching the binds in the else branch.
                SQLiteStatement insert = database2.compileStatement("INSERT INTO chat_room ( name, message, modified_time, introformat, keepdays, studentlogs, chattime, schedule, chatroom_id, course, visible_status) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)");
                // The parameter order differs from the insert: visible_status is 9th here, while
                // chatroom_id and course move to the WHERE clause as 10 and 11.
                SQLiteStatement update = database2.compileStatement("UPDATE chat_room SET name=?, message=?, modified_time=?, introformat=?, keepdays=?, studentlogs=?, chattime=?, schedule=?, visible_status =?  where chatroom_id= ? and course=?  ");

                updated = false;
                for (int i = 0; i < discussionListDTOSerializedsNew.size(); i++) {
                    // The session and connection check runs before every entry, so losing the
                    // connection mid-list keeps the rows already written; the transaction is still
                    // marked successful below.
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {
                        // Rows are matched only by chatroom_id against the ids read before the
                        // transaction, so two entries in one response with the same id both take
                        // the insert branch.
                        if (discussionids.contains(discussionListDTOSerializedsNew.get(i).getDiscussionid())) {
                            update.bindString(1, ApplicationUtil.updateHtmltxt(discussionListDTOSerializedsNew.get(i).getName()));
                            update.bindString(2, ApplicationUtil.updateHtmltxt(discussionListDTOSerializedsNew.get(i).getDescription()));
                            update.bindString(3, discussionListDTOSerializedsNew.get(i).getTimemodified());
                            update.bindString(4, discussionListDTOSerializedsNew.get(i).getIntroformat());
                            update.bindString(5, discussionListDTOSerializedsNew.get(i).getKeepdays());
                            update.bindString(6, discussionListDTOSerializedsNew.get(i).getStudentlogs());
                            update.bindString(7, discussionListDTOSerializedsNew.get(i).getChattime());
                            update.bindString(8, discussionListDTOSerializedsNew.get(i).getSchedule());
                            update.bindString(9, discussionListDTOSerializedsNew.get(i).getVisible());
                            update.bindString(10, discussionListDTOSerializedsNew.get(i).getDiscussionid());
                            update.bindString(11, discussionListDTOSerializedsNew.get(i).getCourseid());
                            update.execute();
                            update.clearBindings();
                            updated = true;
                        } else {
                            insert.bindString(1, ApplicationUtil.updateHtmltxt(discussionListDTOSerializedsNew.get(i).getName()));
                            insert.bindString(2, ApplicationUtil.updateHtmltxt(discussionListDTOSerializedsNew.get(i).getDescription()));
                            insert.bindString(3, discussionListDTOSerializedsNew.get(i).getTimemodified());
                            insert.bindString(4, discussionListDTOSerializedsNew.get(i).getIntroformat());
                            insert.bindString(5, discussionListDTOSerializedsNew.get(i).getKeepdays());
                            insert.bindString(6, discussionListDTOSerializedsNew.get(i).getStudentlogs());
                            insert.bindString(7, discussionListDTOSerializedsNew.get(i).getChattime());
                            insert.bindString(8, discussionListDTOSerializedsNew.get(i).getSchedule());
                            insert.bindString(9, discussionListDTOSerializedsNew.get(i).getDiscussionid());
                            insert.bindString(10, discussionListDTOSerializedsNew.get(i).getCourseid());
                            insert.bindString(11, discussionListDTOSerializedsNew.get(i).getVisible());
                            insert.execute();
                            insert.clearBindings();
                            updated = true;
                        }
                    } else {
                        // Without a session or connection, stop and report that nothing was saved
                        updated = false;
                        break;
                    }
                }
                // Reached after a break as well, so any rows written before the check failed are
                // committed, not rolled back.
                database2.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                // Every begin is paired with this end; if setTransactionSuccessful was not
                // reached, the writes made inside the transaction are rolled back.
                database2.endTransaction();
            }
            // Notifications are raised for every entry in the response, whether it was inserted,
            // updated or skipped by the break, and only after the transaction has ended.
            if (showNotification)
                for (int i = 0; i < discussionListDTOSerializedsNew.size(); i++) {
                    NotificationEntity2 activity = ActivitySaver.getInstance().createActivity
                            (AddChatRoomWallActivity.class);
                    if (activity != null) {
                        activity.setType("AddChatRoomWallActivity");
                        activity.inputData(discussionListDTOSerializedsNew.get(i), context);
                        activity.setShowAsNotification(1);
                        activity.isSeen(false);
                        activity.setEventType("chat_room_added");
                        ActivityDispatcher.getInstance().dispatchActivity(activity);
                    }
                }
            // True only if the loop ran at least once and the check held on the last entry it
            // reached; an empty list gives false.
            return updated;
        } catch (Exception e) {
            throw e;
        }
    }


    public boolean saveComments(CommentsResponse response, Context context) {
        boolean isUpdated = false;

        SQLiteStatement insert;
        SQLiteStatement update;
        SQLiteStatement delete;

        if (response != null) {
            try {
                List<String> ids = new ArrayList<String>();
                // Only comment rows are compared, so a server_id used by another mod_name is
                // treated as new and inserted.
                ArrayList<ArrayList<String>> mainData = ApplicationUtil.getInstance().uploadListFromDB("message_inbox", new String[]{"server_id"}, "mod_name='comment'", context);
                if (mainData != null && !mainData.isEmpty()) {
                    for (int i = 0; i < mainData.size(); i++)
                        ids.add(mainData.get(i).get(0));
                }


                if (logger == null)
                    logger = Logger.getLogger(ApplicationUtil.class);

                List<CourseFile> fileinfo = new ArrayList<CourseFile>();
                List<AssignmentComment> assignmentComments = response.comments;

                database2.beginTransactionNonExclusive();
                insert = database2.compileStatement("INSERT INTO message_inbox ( server_id, assign_id, submit_id, fullmessage, timecreated, useridfrom, useridto ,mod_name) VALUES ( ?, ?, ?, ?, ?, ?, ?,?)");
                // The update leaves useridfrom, useridto and mod_name unchanged, and it matches on
                // server_id alone, not on mod_name.
                update = database2.compileStatement("UPDATE message_inbox SET server_id= ?, assign_id= ?, submit_id= ?, fullmessage= ?, timecreated= ? where server_id=?");
                delete = database2.compileStatement("DELETE FROM message_inbox  where server_id=? AND useridfrom=?");
                for (int i = 0; i < assignmentComments.size(); i++) {

                    // Only comments whose deleted flag is exactly "0", ignoring case, are stored.
                    // A null comment or flag falls to the delete branch.
                    if (assignmentComments.get(i) != null && (assignmentComments.get(i).deleted != null) && assignmentComments.get(i).deleted.equalsIgnoreCase("0")) {
                        if (ids.contains(assignmentComments.get(i).id)) {
                            update.bindString(1, "" + assignmentComments.get(i).id);
                            update.bindString(2, "" + assignmentComments.get(i).assignId);
                            update.bindString(3, "" + assignmentComments.get(i).itemId);
                            if (assignmentComments.get(i).content != null && !assignmentComments.get(i).content.trim().equals("")) {
                                // Html.fromHtml removes markup before storage. Empty or blank
                                // content skips it, and null is stored as the text "null" because
                                // of the string concatenation.
                                update.bindString(4, "" + Html.fromHtml(assignmentComments.get(i).content));
                            } else {
                                update.bindString(4, "" + assignmentComments.get(i).content);

                            }
                            update.bindString(5, "" + assignmentComments.get(i).timeCreated);
                            update.bindString(6, "" + assignmentComments.get(i).id);
                            update.execute();
                            update.clearBindings();
                        } else {
                            insert.bindString(1, "" + assignmentComments.get(i).id);
                            insert.bindString(2, "" + assignmentComments.get(i).assignId);
                            insert.bindString(3, "" + assignmentComments.get(i).itemId);
                            if (assignmentComments.get(i).content != null && !assignmentComments.get(i).content.trim().equals("")) {
                                insert.bindString(4, "" + Html.fromHtml(assignmentComments.get(i).content));
                            } else {
                                insert.bindString(4, "" + assignmentComments.get(i).content);

                            }
                            insert.bindString(5, "" + assignmentComments.get(i).timeCreated);
                            insert.bindString(6, "" + assignmentComments.get(i).userId);
                            insert.bindString(7, ApplicationUtil.userId);
                            insert.bindString(8, "comment");
                            insert.execute();
                            insert.clearBindings();
                        }
                    } else {
                        // For a null entry this line throws before any delete runs, and the
                        // finally ends the transaction without committing.
                        delete.bindString(1, "" + assignmentComments.get(i).id);
                        // The delete also matches on useridfrom, but inserts store the comment
                        // author in useridfrom and the current user in useridto. Only rows whose
                        // useridfrom equals the current user are removed.
                        delete.bindString(2, "" + ApplicationUtil.userId);
                        delete.execute();
                        delete.clearBindings();
                    }
                }
                database2.setTransactionSuccessful();

            } catch (Exception e) {
                throw e;
            } finally {
                database2.endTransaction();
            }
            // Reached only when nothing was thrown, so a null response is the only case that
            // returns false.
            isUpdated = true;
        }
        return isUpdated;
    }

    public synchronized boolean saveCompTableData(JsonResult result, Context context, String tabId,int page_no) throws Exception {

        try {

            SQLiteStatement insert;
            SQLiteStatement update;
            database2.beginTransactionNonExclusive();

            insert = database2.compileStatement("INSERT INTO comp_table_data ( tabId, graphId, graphTableValue, page_no) VALUES ( ?, ?, ?, ?)");
            // The match ignores page_no, so one tabId and graphId pair keeps a single row whose
            // page_no is overwritten. This means a lookup for another page inserts a second row.
            update = database2.compileStatement("UPDATE comp_table_data SET graphTableValue= ?, page_no= ? where tabId=? and graphId=?");

            // The key and tabId are escaped as SQL literals, while page_no is quoted directly; it
            // is an int, so it cannot break the quoting. For example, key 7, tab "a" and page 2
            // give graphId='7' and tabId='a' and page_no='2'.
            ArrayList<ArrayList<String>> mainData = ApplicationUtil.getInstance().uploadListFromDB("comp_table_data", new String[]{"graphId"}, "graphId="+DatabaseUtils.sqlEscapeString(""+result.key)+" and tabId="+DatabaseUtils.sqlEscapeString(""+tabId)+" and page_no='"+page_no+"'", context);

            // The lookup runs outside the statements but inside the open transaction, so it sees
            // this connection's pending writes.
            if (mainData != null && !mainData.isEmpty()) {
                update.bindString(1, ""+result.data.toString());
                update.bindString(2, ""+page_no);
                update.bindString(3, ""+tabId);
                update.bindString(4, ""+result.key);
                update.execute();
                update.clearBindings();
            }
            else {
                insert.bindString(1, ""+tabId);
                insert.bindString(2, ""+result.key);
                insert.bindString(3, ""+result.data.toString());
                insert.bindString(4, ""+page_no);

                insert.execute();
                insert.clearBindings();
            }
            database2.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            throw (e);
        }
        finally {
            database2.endTransaction();
        }
        // Returns true whenever no exception escapes; failures surface only as thrown exceptions.
        return true;
    }


    public int compareKeys(String lhs, String rhs){


        // Always returns 0, so every pair of keys compares as equal.
        return 0;
    }
}
