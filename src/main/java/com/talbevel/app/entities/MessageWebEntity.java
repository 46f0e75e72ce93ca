/*
 * Stores and pages the conversation between two users in the local database. Messages typed here
 * are inserted unsynced, and the lists read back pages of 20, newest first, mapped into
 * MessageChatBean rows. Participant chats use message_inbox and admin chats use
 * admin_message_inbox. Both lists share the mapping of their first ten columns in toMessage, and
 * updateMessageReadStatus clears the unread rows, which both tables mark with read_timestamp 0.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.bean.MessageChatBean;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import java.util.ArrayList;

/**
 *  This class is to save, list and mark as read the messages between two users.
 *  Participant messages are kept in message_inbox, admin conversations in admin_message_inbox.
 *
 *  The message screens fill MessageChatBean as follows, and the rows read back here use the same
 *  fields: subject sender id, tag receiver id, avatarUrl message text, fileUrl creation time,
 *  description message kind, title activity type, isRead read flag, count message type,
 *  ownerName module name, thumbnailUrl/attachmentUrl assignment and submission ids of a comment,
 *  and for a reply type the server id of the message replied to, with mimeType/timeLabel what
 *  the screen takes from that message's date and label (its text and sender name).
 */
public class MessageWebEntity {

    /** Messages read per page. */
    private static final int PAGE_SIZE = 20;

    /**
     * Used for every database call, so an instance is tied to the context it was built with.
     */
    public Context context;
    public AppLogger printLog;

    public MessageWebEntity(Context context) {
        this.context = context;
        this.printLog = new AppLogger();
    }

    /**
     * Lets a caller share its own logger instead of creating a new AppLogger.
     */
    public MessageWebEntity(Context context, AppLogger printLog) {
        this.context = context;
        this.printLog = printLog;
    }

    /**
     * Saves a new message written on this device; it stays unsynced (is_sync 'N') until the send
     * service stores its server id.
     *
     * @param message the message as filled by the message screen
     * @return the same bean with chatId and author set to the local row id, date to its text,
     *         state to its creation time and ownerId to its sync flag, where the message screen reads them
     */
    public MessageChatBean addMessageINDB(MessageChatBean message) {
        ContentValues values = new ContentValues();
        values.put("useridfrom", message.subject);
        values.put("useridto", message.tag);
        values.put("fullmessage", message.avatarUrl);
        values.put("timecreated", message.fileUrl);
        values.put("type", message.description);
        values.put("is_sync", "N");
        // A message that is already read at creation gets its creation time as its read time.
        // Otherwise it gets "0", the value updateMessageReadStatus looks for and toMessage reads
        // as unread.
        values.put("read_timestamp", message.isRead ? message.fileUrl : "0");
        values.put("message_type", message.count);
        // A positive count marks a file message; a count of 0 or less stores no file name.
        if (message.count > 0) {
            // a file message's text is the name of its copy under media/sent, which the list reads as fileName
            message.fileName = message.avatarUrl;
            values.put("uploaded_file_name", message.fileName);
        }
        // Left out when null, so no module name is written.
        if (message.ownerName != null) {
            values.put("mod_name", message.ownerName);
        }
        values.put("assign_id", message.thumbnailUrl);
        values.put("submit_id", message.attachmentUrl);
        // type holds the server id of the replied-to message; null or "0" means a plain message,
        // and the reply columns are then not written.
        if (message.type != null && !message.type.equals("0")) {
            values.put("reply_message_server_id", message.type);
            values.put("reply_message_user_id", message.mimeType);
            values.put("reply_message_user_name", message.timeLabel);
        }
        try {
            // If insertRow throws, the exception is only logged, and the bean comes back with
            // chatId, author, date, state and ownerId as they were passed in.
            long rowId = DBAdapter.getInstance2(context).insertRow("message_inbox", null, values);
            message.chatId = String.valueOf(rowId);
            message.author = message.chatId;
            message.date = message.avatarUrl;
            message.state = message.fileUrl;
            message.ownerId = "N";
        } catch (Exception e) {
            printLog.logException(e);
        }
        return message;
    }

    /**
     * Messages exchanged between two participants, newest first.
     *
     * @param useridFrom    one participant
     * @param useridTo      the other participant
     * @param dateTime      load only messages created before this time; null or "0" for the latest
     * @param searchText    only messages containing this text; null or empty for all
     * @param modName       module of the messages ("message", "comment" …); null for all
     * @param assignId      assignment of a comment conversation
     * @param submittedId   submission of a comment conversation
     */
    public ArrayList<MessagesAdapaterEntity> getParicipantMessageList(String useridFrom, String useridTo, String dateTime,
                                                                      String searchText, String modName, String assignId, String submittedId) {
        // Bound values are collected in the order their ? marks are appended, so any new filter
        // must add its mark and its value together.
        ArrayList<String> args = new ArrayList<String>();
        StringBuilder query = new StringBuilder("SELECT id, server_id, useridfrom, useridto, fullmessage, timecreated, type,"
                + " sendername, is_sync, read_timestamp, mod_name, message_type, uploaded_file_name,"
                + " reply_message_server_id, reply_message_user_id, reply_message_user_name FROM message_inbox"
                + " WHERE ((useridfrom = ? AND useridto = ?) OR (useridfrom = ? AND useridto = ?)) AND is_deleted != 'd'");
        // Four values cover both directions: for users 5 and 9 this matches messages from 5 to 9
        // and from 9 to 5.
        args.add(useridFrom);
        args.add(useridTo);
        args.add(useridTo);
        args.add(useridFrom);
        // For paging, pass the state (the raw creation time) of the oldest message already shown
        // to get the next 20 older ones.
        if (dateTime != null && !dateTime.equals("0")) {
            query.append(" AND timecreated < ?");
            args.add(dateTime);
        }
        if (searchText != null && !searchText.trim().isEmpty()) {
            query.append(" AND fullmessage LIKE ?");
            // The text is trimmed and wrapped for a substring match: "  exam " becomes "%exam%".
            args.add("%" + searchText.trim() + "%");
        }
        if (modName != null && !modName.isEmpty()) {
            query.append(" AND mod_name = ?");
            args.add(modName);
            // Comment threads are also narrowed to one assignment and submission; this check
            // ignores case.
            if (modName.equalsIgnoreCase("comment")) {
                query.append(" AND assign_id = ? AND submit_id = ?");
                args.add(assignId);
                args.add(submittedId);
            }
        }
        // PAGE_SIZE is a constant, so it is appended to the query rather than bound.
        query.append(" ORDER BY timecreated DESC LIMIT ").append(PAGE_SIZE);

        ArrayList<MessagesAdapaterEntity> messages = new ArrayList<MessagesAdapaterEntity>();
        for (ArrayList<String> row : DBAdapter.getInstance2(context).rawQueryList(query.toString(), args.toArray(new String[0]))) {
            MessageChatBean message = toMessage(row);
            // Indexes 10 to 15 follow the select list above, so changing its columns means
            // changing these indexes.
            message.ownerName = row.get(10);
            // An empty or non-numeric message_type becomes 0, so the row counts as a non-file
            // message.
            message.count = parseInt(row.get(11));
            message.fileName = row.get(12);
            // replyTo also gets the uploaded file name, the same value as fileName.
            message.replyTo = row.get(12);
            // Reply fields are filled only for replies, mirroring how addMessageINDB wrote them.
            if (row.get(13) != null && !row.get(13).equals("0")) {
                message.type = row.get(13);
                message.mimeType = row.get(14);
                message.timeLabel = row.get(15);
            }
            messages.add(message);
        }
        return messages;
    }

    /**
     * Messages exchanged with an admin, newest first.
     *
     * @param dateTime load only messages created before this time; null or "0" for the latest
     */
    public ArrayList<MessagesAdapaterEntity> getParicipantTheftMessageListDiscussion(String useridFrom, String useridTo, String dateTime) {
        ArrayList<String> args = new ArrayList<String>();
        // admin_message_inbox has no mod_name column, so message_type and uploaded_file_name sit
        // at indexes 10 and 11 here.
        StringBuilder query = new StringBuilder("SELECT id, server_id, useridfrom, useridto, fullmessage, timecreated, type,"
                + " sendername, is_sync, read_timestamp, message_type, uploaded_file_name FROM admin_message_inbox"
                + " WHERE ((useridfrom = ? AND useridto = ?) OR (useridfrom = ? AND useridto = ?)) AND is_deleted != 'd'");
        args.add(useridFrom);
        args.add(useridTo);
        args.add(useridTo);
        args.add(useridFrom);
        if (dateTime != null && !dateTime.equals("0")) {
            query.append(" AND timecreated < ?");
            args.add(dateTime);
        }
        // No search or module filters apply to admin conversations.
        query.append(" ORDER BY timecreated DESC LIMIT ").append(PAGE_SIZE);

        ArrayList<MessagesAdapaterEntity> messages = new ArrayList<MessagesAdapaterEntity>();
        for (ArrayList<String> row : DBAdapter.getInstance2(context).rawQueryList(query.toString(), args.toArray(new String[0]))) {
            MessageChatBean message = toMessage(row);
            message.count = parseInt(row.get(10));
            message.fileName = row.get(11);
            message.replyTo = row.get(11);
            messages.add(message);
        }
        return messages;
    }

    /**
     * Marks as read the messages the other participant sent to this user.
     *
     * @param fromAdminFlag true for an admin conversation
     */
    public void updateMessageReadStatus(String useridFrom, String useridTo, boolean fromAdminFlag) {
        ContentValues values = new ContentValues();
        // The read time is stored in whole seconds: 5,000,123 ms becomes "5000".
        values.put("read_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // Only the direction useridFrom to useridTo is updated, so pass the other participant
        // first and this user second. Rows already read keep their first read time.
        DBAdapter.getInstance2(context).updateRecord(fromAdminFlag ? "admin_message_inbox" : "message_inbox", values,
                "useridfrom = ? AND useridto = ? AND read_timestamp = 0", new String[]{useridFrom, useridTo});
    }

    /**
     * The columns both lists start with: id, server_id, useridfrom, useridto, fullmessage,
     * timecreated, type, sendername, is_sync, read_timestamp. The message screen reads the row id
     * as author, the text as date, the creation time as state, the shown time as fileUrl and the
     * sync flag as ownerId.
     */
    private MessageChatBean toMessage(ArrayList<String> row) {
        MessageChatBean message = new MessageChatBean();
        message.chatId = row.get(0);
        message.author = row.get(0);
        message.messageId = row.get(1);
        message.subject = row.get(2);
        message.date = row.get(4);
        message.tag = row.get(3);
        message.avatarUrl = row.get(4);
        // fileUrl gets the creation time formatted with "HH:mm a" for display, while state keeps
        // the raw value used for paging.
        message.fileUrl = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(row.get(5), "HH:mm a");
        message.description = row.get(6);
        message.senderName = row.get(7);
        message.label = row.get(7);
        message.state = row.get(5);
        message.ownerId = row.get(8);
        // A null or "0" read_timestamp means unread.
        message.isRead = row.get(9) != null && !row.get(9).equals("0");
        return message;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty and non-numeric text, so each
     * of these gives 0.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
