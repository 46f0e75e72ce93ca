/*
 * Looks up who sent a saved message, by its server id, in the message_inbox table.
 */
package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.database.DBAdapter;

import java.util.ArrayList;

/**
 * This class is to read the messages saved in message_inbox.
 */
public class MessageEntity {

    public Context context;

    public MessageEntity(Context context) {
        this.context = context;
    }

    /**
     * Sender of one message.
     *
     * @param messageId server id of the message
     * @return [sender id, sender name], or null when the message is not saved
     */
    public ArrayList<String> getSpecificMessage(String messageId) {
        ArrayList<ArrayList<String>> rows = DBAdapter.getInstance2(context).rawQueryList(
                "SELECT useridfrom, sendername FROM message_inbox WHERE server_id = ?",
                new String[]{messageId});
        // When several rows share one server id, the first row returned wins, since the query has
        // no ordering. When there is no row the method returns null, so callers must check for it.
        if (rows.size() > 0) {
            return rows.get(0);
        }
        return null;
    }
}
