package com.talbevel.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.log.AppLogger;
import app.notification.NotificationEntity2;
import com.talbevel.app.activitywallactivity.AddDiscussionPostActivity;
import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.bean.DiscussionPostListDTOSerialized;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;

/**
 * Holds the static database2 handle used by syncDiscussionPosts, plus basePath for locating
 * downloaded media and the log used during sync.
 */
public class DBAdapter extends Exception {
    public static String basePath;
    public static AppLogger log;
    public static SQLiteDatabase database2;
    public SQLiteDatabase database;
    public Logger logger = null;

    /**
     * Wraps a value as a quoted SQL literal so ids can be put into the string conditions passed to
     * uploadListFromDB. String.valueOf turns null into the text "null", so a null id matches a row
     * whose column holds that text, not SQL NULL.
     */
    private static String sqlQuote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * This method updates /inserts discussion post records in database
     */
    public synchronized boolean syncDiscussionPosts(
                DiscussionPostListArrayDTOSerialized serializedObj,
                Context context, String discussion_id, boolean isNotification)
                throws Exception {
        boolean result = false;
        try {
            if (logger == null)
                logger = Logger.getLogger(ApplicationUtil.class);
            List<DiscussionPostListDTOSerialized> lst;
            lst = serializedObj.getData();
            ArrayList<String> server_post_id_list = new ArrayList<String>();
            ArrayList<String> server_post_id_list1 = new ArrayList<String>();
            String condition = null;
            String[] fields = {"server_post_id"};
            ArrayList<ArrayList<String>> server_post_id;
            // fetching all server post ids to check insert or update
            condition = "discussion=" + sqlQuote(discussion_id);
            // Existing server post ids are loaded once before the loop. A post that appears twice
            // in lst is inserted twice, because the list is not updated after each insert.
            server_post_id = ApplicationUtil.getInstance().uploadListFromDB(
                    "forum_post", fields, condition, context);
            if (server_post_id != null && !server_post_id.isEmpty()) {
                for (int i = 0; i < server_post_id.size(); i++)
                    server_post_id_list.add(server_post_id.get(i).get(0));
            }
            // fetching all server post ids to check insert or update END

            ArrayList<ArrayList<String>> server_post_id1;
            // fetching all server post ids to check insert or update
            condition = "discussion=" + sqlQuote(discussion_id);
            // forum_post_Virtual is tracked separately from forum_post, so a post can be updated
            // in one table and inserted in the other.
            server_post_id1 = ApplicationUtil.getInstance().uploadListFromDB(
                    "forum_post_Virtual", fields, condition, context);
            if (server_post_id1 != null && !server_post_id1.isEmpty()) {
                for (int i = 0; i < server_post_id1.size(); i++)
                    server_post_id_list1.add(server_post_id1.get(i).get(0));
            }
            // fetching all server post ids to check insert or update END
            try {
                // One transaction covers all post writes. A failure anywhere in the loop rolls
                // back every row, because setTransactionSuccessful is never reached.
                database2.beginTransactionNonExclusive();
                SQLiteStatement statement;
                // Twelve placeholders. Position 10 (sent_status) is always bound to "1" for
                // downloaded posts, and 12 (message_type) is derived from the file extension.
                String rawQuery = "INSERT INTO forum_post "
                        + "( discussion, parent, from_user_id, user_name, subject, message, forum_id, modified_time, server_post_id, sent_status, uploaded_file_name,message_type)"
                        + " VALUES " + "( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?"
                        + " )";
                statement = database2.compileStatement(rawQuery);

                SQLiteStatement statement_update;
                // The WHERE clause uses placeholders 11 to 13. A row whose stored forum_id differs
                // from the incoming one is not updated, even though its server_post_id matched the
                // lookup.
                String rawQuery1 = "UPDATE forum_post SET "
                        + "discussion = ?, parent=?, from_user_id=?,user_name=?, "
                        + "subject=?, message=?, forum_id=?, modified_time=?, uploaded_file_name=?, message_type=? where server_post_id= ? and discussion=? and forum_id=?";
                statement_update = database2.compileStatement(rawQuery1);

                SQLiteStatement statement1;
                // The virtual table has no sent_status, file name or message_type columns, so it
                // takes only nine bindings.
                String rawQuery2 = "INSERT INTO forum_post_Virtual "
                        + "( discussion, parent, from_user_id, user_name, subject, message, forum_id, modified_time, server_post_id )"
                        + " VALUES " + "( ?, ?, ?, ?, ?, ?, ?, ?, ?" + " )";
                statement1 = database2.compileStatement(rawQuery2);

                SQLiteStatement statement_update1;
                String rawQuery3 = "UPDATE forum_post_Virtual SET "
                        + "discussion = ?, parent=?, from_user_id=?,user_name=?, "
                        + "subject=?, message=?, forum_id=?, modified_time=? where server_post_id= ? and discussion=? and forum_id=?";
                statement_update1 = database2.compileStatement(rawQuery3);

                logger.info("forum discussion post going to insert--> "+lst.size()+" time is===> "+ApplicationUtil.getDate());
                for (int i = 0; i < lst.size(); i++) {
                    logger.info("forum discussion post going to insert inside for loop --> "+i+" time is===> "+ApplicationUtil.getDate());
                    // The token and connectivity are checked once per post. If either fails
                    // partway through, the loop stops, result stays false and the rows already
                    // written are still committed.
                    if (ApplicationUtil.accessToken != null
                            && !ApplicationUtil.accessToken.equals("")) {
                        if (ApplicationUtil.checkInternetConn(context)) {
                            // Membership is tested against the ids read from the discussion
                            // column. Binding "" + value turns a null field into the text "null"
                            // rather than failing.
                            if (server_post_id_list.contains(lst.get(i)
                                            .getPostid())) {
                            // update part here
                                statement_update.bindString(1, ""+lst.get(i).getDiscussionid());
                                statement_update.bindString(2, ""+lst.get(i).getParent());
                                statement_update.bindString(3, ""+lst.get(i).getUserid());
                                statement_update.bindString(4, ""+ApplicationUtil.updateHtmltxt(lst.get(i).getUsername()));
                                statement_update.bindString(5, ""+lst.get(i).getSubject());
                                statement_update.bindString(6, ""+lst.get(i).getMessage());
                                statement_update.bindString(7, ""+lst.get(i).getForumid());
                                statement_update.bindString(8, ""+lst.get(i).getTimemodified());
                                if (lst.get(i).getFileName() != null && !lst.get(i).getFileName().equals("")) {
                                    String file_ext;
                                    statement_update.bindString(9, ""+lst.get(i).getFileName());
                                    file_ext = ApplicationUtil.getFileExt(lst.get(i).getFileName());
                                    // message_type codes: images give 1, mp3 gives 2, the listed
                                    // video and wav extensions give 3, anything else gives 0. Only
                                    // the image test ignores case, so "MP4" falls through to 0.
                                    // Example: "clip.mp4" gives 3.
                                    if (file_ext.trim().equalsIgnoreCase("jpg") || file_ext.trim().equalsIgnoreCase("JPG") || file_ext.trim().equalsIgnoreCase("png") || file_ext.trim().equalsIgnoreCase("PNG") || file_ext.trim().equalsIgnoreCase("gif") || file_ext.trim().equalsIgnoreCase("jpeg") || file_ext.trim().equalsIgnoreCase("bmp"))
                                        statement_update.bindString(10, "1");
                                    else if (file_ext.trim().equals("mp4") || file_ext.trim().equals("wmv") || file_ext.trim().equals("m4v") || file_ext.trim().equals("mpg") || file_ext.trim().equals("wav"))
                                        statement_update.bindString(10, "3");
                                    else if (file_ext.trim().equals("mp3"))
                                        statement_update.bindString(10, "2");
                                    else
                                        statement_update.bindString(10, "0");
                                } else {
                                    // Without an attachment, the file name is stored as an empty
                                    // string and the type as 0.
                                    statement_update.bindString(9, "");
                                    statement_update.bindString(10, "0");
                                }
                                statement_update.bindString(11, ""+lst.get(i).getPostid());
                                statement_update.bindString(12, ""+lst.get(i).getDiscussionid());
                                statement_update.bindString(13, ""+lst.get(i).getForumid());
                                statement_update.execute();
                                // clearBindings lets the same compiled statement be reused on the
                                // next iteration without carrying over old values.
                                statement_update.clearBindings();
                            } else {
                                statement.bindString(1, ""+lst.get(i).getDiscussionid());
                                statement.bindString(2, ""+lst.get(i).getParent());
                                statement.bindString(3, ""+lst.get(i).getUserid());
                                // The prefix is applied before updateHtmltxt here, while the
                                // update path applies it after. Both bind text.
                                statement.bindString(4, ApplicationUtil.updateHtmltxt(""+lst.get(i).getUsername()));
                                statement.bindString(5, ""+lst.get(i).getSubject());
                                statement.bindString(6,""+ lst.get(i).getMessage());
                                statement.bindString(7,  ""+lst.get(i).getForumid());
                                statement.bindString(8,""+ lst.get(i).getTimemodified());
                                statement.bindString(9, ""+lst.get(i).getPostid());
                                statement.bindString(10, "1");
                                if (lst.get(i).getFileName() != null && !lst.get(i).getFileName().equals("")) {
                                    String file_ext;
                                    statement.bindString(11, lst.get(i).getFileName());
                                    file_ext = ApplicationUtil.getFileExt(lst.get(i).getFileName());
                                    if (file_ext.trim().equalsIgnoreCase("jpg") || file_ext.trim().equalsIgnoreCase("JPG") || file_ext.trim().equalsIgnoreCase("png") || file_ext.trim().equalsIgnoreCase("PNG") || file_ext.trim().equalsIgnoreCase("gif") || file_ext.trim().equalsIgnoreCase("jpeg") || file_ext.trim().equalsIgnoreCase("bmp"))
                                        statement.bindString(12, "1");
                                    else if (file_ext.trim().equals("mp4") || file_ext.trim().equals("wmv") || file_ext.trim().equals("m4v") || file_ext.trim().equals("mpg") || file_ext.trim().equals("wav"))
                                        statement.bindString(12, "3");
                                    else if (file_ext.trim().equals("mp3"))
                                        statement.bindString(12, "2");
                                    else
                                        statement.bindString(12, "0");
                                } else {
                                    statement.bindString(11, "");
                                    statement.bindString(12, "0");
                                }
                                statement.execute();
                                statement.clearBindings();
                            }
                            // Here the post id is turned into a string before the contains check,
                            // unlike the forum_post check above.
                            if (server_post_id_list1.contains(lst.get(i).getPostid()+"")) {
                                // update part here
                                statement_update1.bindString(1, "" + lst.get(i).getDiscussionid());
                                statement_update1.bindString(2, "" + lst.get(i).getParent());
                                statement_update1.bindString(3, "" + lst.get(i).getUserid());
                                statement_update1.bindString(4, ApplicationUtil.updateHtmltxt("" + lst.get(i).getUsername()));
                                statement_update1.bindString(5, "" + lst.get(i).getSubject());
                                statement_update1.bindString(6, "" + lst.get(i).getMessage());
                                statement_update1.bindString(7, "" + lst.get(i).getForumid());
                                statement_update1.bindString(8, "" + lst.get(i).getTimemodified());
                                statement_update1.bindString(9, "" + lst.get(i).getPostid());
                                statement_update1.bindString(10, "" + lst.get(i).getDiscussionid());
                                statement_update1.bindString(11, "" + lst.get(i).getForumid());
                                statement_update1.execute();
                                statement_update1.clearBindings();
                            } else {
                                statement1.bindString(1, "" + lst.get(i).getDiscussionid());
                                statement1.bindString(2, "" + lst.get(i).getParent());
                                statement1.bindString(3, "" + lst.get(i).getUserid());
                                statement1.bindString(4, ApplicationUtil.updateHtmltxt(""+lst.get(i).getUsername()));
                                statement1.bindString(5, "" + lst.get(i).getSubject());
                                statement1.bindString(6, "" +  lst.get(i).getMessage());
                                statement1.bindString(7, "" +  lst.get(i).getForumid());
                                statement1.bindString(8, "" + lst.get(i).getTimemodified());
                                statement1.bindString(9, "" + lst.get(i).getPostid());
                                statement1.execute();
                                statement1.clearBindings();
                            }
                        } else {
                            result = false;
                            break;
                        }
                    } else {
                        result = false;
                        break;
                    }
                    // This is reached only after a post is written, so result reflects the last
                    // completed iteration.
                    result = true;
                }
                database2.setTransactionSuccessful();
            } catch (Exception e) {
                throw e;
            } finally {
                // endTransaction always runs. It commits only when setTransactionSuccessful was
                // called, and rolls back otherwise, including when the exception is rethrown.
                database2.endTransaction();
            }
            // This step runs after the transaction and outside it. Failures here leave the post
            // rows committed.
            for (int i = 0; i < lst.size(); i++) { // sync_table data adding
                if (lst.get(i).getFilepath()!=null && !lst.get(i).getFilepath().isEmpty()) {
                    ContentValues ContentValues = new ContentValues();
                    boolean checkFileStatus;
                    checkFileStatus = false;
                    File thisfile;
                    // Files from the current user are looked up under media/sent, and all others
                    // under media.
                    if (lst.get(i).getUserid().equals(ApplicationUtil.userId)) {
                        thisfile = new File(
                                basePath
                                        + File.separator
                                        + ApplicationConstant.FOLDER_NAME
                                        + File.separator
                                        + "media"
                                        + File.separator
                                        + "sent"
                                        + File.separator,
                                lst.get(i).getFileName());

                    } else {
                        thisfile = new File(basePath + File.separator
                                + ApplicationConstant.FOLDER_NAME
                                + File.separator + "media" + File.separator,
                                lst.get(i).getFileName());// Getting a file within the dir.
                    }
                    if (thisfile.exists()) {
                        checkFileStatus = true;

                    } else {
                        checkFileStatus = false;
                    }
                    // status records whether the file is already on disk: 1 if it exists, 0 if it
                    // still has to be downloaded.
                    if (checkFileStatus) {
                        log.logValue("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 1");
                        ContentValues.put("status", "1");
                    } else {
                        log.logValue("course forum post sync ", "Fileeee-->checkFileStatus-----> update to 0");
                        ContentValues.put("status", "0");
                    }

                    // The forcedownload=1 query is appended to every stored URL. Example: a file
                    // path "X" is stored as "X?forcedownload=1".
                    ContentValues.put("method", lst.get(i).getFilepath()+"?forcedownload=1");
                    ContentValues.put("name", lst.get(i).getFileName());
                    ContentValues.put("is_upload", "D");
                    ContentValues.put("time_stamp", ApplicationUtil
                            .getCurrentUnixTime());
                    ContentValues.put("total_file_size", lst.get(i)
                            .getFilesize());
                    ContentValues.put("module_name", "forumpost");
                    condition = null;
                    ArrayList<ArrayList<String>> file_id = null;
                    // The sync_table row is keyed by server_id and module_name, so each post has
                    // at most one download row, and a later sync overwrites it.
                    condition = "server_id="
                            + sqlQuote(lst.get(i).getPostid())
                            + " and module_name='forumpost'";
                    file_id = ApplicationUtil.getInstance()
                            .uploadListFromDB("sync_table",
                                    null, condition, context);
                    log.logValue("course forum post sync ", "sync_table data server_id='" + lst.get(i).getPostid() + "' and method ='" +lst.get(i).getFilepath()+"'");
                    if (file_id == null || file_id.isEmpty()) {
                        // server_id is put only on insert. The update keeps the matched row's
                        // existing server_id.
                        ContentValues.put("server_id", lst.get(i)
                                .getPostid());
                        ApplicationUtil.getInstance().saveCourseInDB(
                                "sync_table", null, ContentValues, context);

                    } else {
                        log.logValue("course forum post sync ", "sync_table data update");
                        ApplicationUtil.getInstance().updateDataInDB(
                                "sync_table", ContentValues, context,
                                condition, null);
                    }
                    // This runs only when the first post has a file path. If only later posts have
                    // files, the user's file_download status is not reset here.
                    if (i == 0) {
                        logger.warn("file download url is there in webservice so marking file download status 0");
                        UserEntity uEntity = new UserEntity(context);
                        uEntity.updateUserSyncStatus("file_download", "0");
                    }
                }
                else {
                    logger.debug("this forum post doesn't have the URL");
                }
            } // sync_table data adding END
            // Notifications are sent only when the discussion already has a stored checksum other
            // than "0". This keeps the first full sync of a discussion from producing one
            // notification per post.
            if (isNotification) {
                for (int i = 0; i < lst.size(); i++) {
                    String fields1[] = {"server_discussion_id",
                            "forum_discussion_post_checksum"};
                    String condition1 = "server_discussion_id="
                            + sqlQuote(lst.get(i).getDiscussionid());
                    ArrayList<ArrayList<String>> exist = ApplicationUtil.getInstance().uploadListFromDB("forum_discusstion", fields1,
                                condition1, context);
                    if(exist!=null&& exist.size()>0){
                        String existGroupCheckSum = exist.get(0).get(1);
                        // The checksum check reads the stored value before this method overwrites
                        // it below.
                        if(existGroupCheckSum!=null && !existGroupCheckSum.equalsIgnoreCase("0"))
                        {
                                // The current user's own posts are rebuilt with the name "You" and
                                // the current time before they are dispatched.
                                if (lst.get(i).getUserid()
                                        .equalsIgnoreCase(ApplicationUtil.userId)) {
                                    DiscussionPostListDTOSerialized forumPostObj = new DiscussionPostListDTOSerialized();
                                    forumPostObj.setForumid(lst.get(i).getForumid());
                                    forumPostObj.setDiscussionid(""
                                            + lst.get(i).getDiscussionid());
                                    forumPostObj.setTimemodified(String
                                            .valueOf(ApplicationUtil
                                                    .getCurrentUnixTime()));
                                    forumPostObj.setUsername("You");
                                    forumPostObj.setMessage(lst.get(i)
                                            .getMessage());
                                    NotificationEntity2 notify;

                                    notify = ActivitySaver
                                            .getInstance().createActivity(
                                                            AddDiscussionPostActivity.class);
                                    // parsing reference links in the message
                                    try {
                                        TalbevelParseLinkMessageActivity objfind = new TalbevelParseLinkMessageActivity(
                                                context);
                                        forumPostObj
                                                .setMessage(objfind
                                                        .ParseReferenceLinkMessage(
                                                                lst.get(i)
                                                                        .getMessageString(),
                                                                true, true));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ApplicationUtil.loggerInfo(e);
                                    }
                                    if (notify != null) {
                                        notify.setType("AddDiscussionPostActivity");
                                        notify.inputData(forumPostObj, context);
                                        notify.setShowAsNotification(1);
                                        notify.setShowAsSummary(1);
                                        notify.isSeen(false);
                                        notify.setEventType("discussion_added_post");
                                    }
                                    // This is dispatched even when createActivity returned null,
                                    // unlike the branch below, which dispatches only a non-null
                                    // entity.
                                    ActivityDispatcher.getInstance()
                                            .dispatchActivity(notify);

                                } else {
                                    NotificationEntity2 notify;
                                    notify = ActivitySaver.getInstance().createActivity(AddDiscussionPostActivity.class);
                                    if (notify != null) {
                                        notify.setType("AddDiscussionPostActivity");
                                        notify.inputData(lst.get(i), context);
                                        notify.setShowAsNotification(1);
                                        notify.setShowAsSummary(1);
                                        notify.isSeen(false);
                                        notify.setEventType("discussion_added_post");
                                        ActivityDispatcher.getInstance().dispatchActivity(
                                                notify);
                                    }
                                }
                            }
                        }
                    }
                }
            // The discussion checksum advances to the server's maxdate even when the loop broke
            // early on a missing token or connection.
            String cheksum_entity = serializedObj.getMaxdate();
            String fields4[] = {"forum_discussion_post_checksum"};
            String condition4;
            ContentValues updateValuess = new ContentValues();
            updateValuess.put("forum_discussion_post_checksum",
                    cheksum_entity);
            ArrayList<ArrayList<String>> checkvalue;
            log.logValue("course content sync ", "forum discussion post details local checksum updated value is---->" + cheksum_entity);
            condition4 = "server_discussion_id="
                    + sqlQuote(discussion_id);

            // The checksum row is updated if it exists and inserted otherwise. The insert sets
            // only the checksum column, not server_discussion_id.
            checkvalue = ApplicationUtil.getInstance().uploadListFromDB(
                    "forum_discusstion", fields4, condition4, context);
            if (checkvalue != null && !checkvalue.isEmpty()) {
                ApplicationUtil.getInstance().updateDataInDB(
                        "forum_discusstion", updateValuess, context,
                        condition4, null);
                log.logValue("course content sync ", "forum discussion post details  checksum is in update course");
            } else {
                ApplicationUtil.getInstance()
                        .saveCourseInDB("forum_discusstion",
                                null, updateValuess, context);
                log.logValue("course content sync ", "forum discussion post details  checksum is in save course");
            }
            logger.info("forum discussion post going to end--> "+lst.size()+" time is===> "+ApplicationUtil.getDate());
        } catch (Exception e) {
            throw e;
        }
        return result;
    }
}
