/*
 * Keeps assignment comments in the local database and pairs local deletions with server delete
 * requests. New comments are inserted with flag "add" and sync status "N". Deletions first set
 * flag "delete" on the stored row, and only when an access token is present and the device is
 * online do they build an AssignmentCommentDelete service and pass it to SyncEventManager. The
 * count methods run count(*) queries and parse the single cell. getCommentListing reads a page of
 * at most six comments joined with author and attachment rows, and turns each into an
 * AssignmentComment, adding date heading entries between days. addCommentInDB and
 * getCommentListing use the context given to the constructor, while the delete and count methods
 * use the context passed to them.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.text.Html;

import com.talbevel.app.bean.AssignmentComment;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;
import app.sync.upload.AssignmentCommentDelete;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 *  This class is to save and update Comments.
 *  It has methods to save, delete, count and list comments.
 */

public class CommentsEntity {

    public Logger MLog;
    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it null.
     */
    public AppLogger printLog;
    /**
     * Context used by addCommentInDB and getCommentListing; the other methods take their own
     * context argument instead.
     */
    public Context context;
    public String tempDate;

    public CommentsEntity(Context context) {
        this.context = context;

    }

    /**
     * Parameters concatenated into SQL strings pass through this. String.valueOf turns null into
     * the text "null", so a null argument becomes the literal 'null' and matches that text, not
     * SQL NULL. Embedded quotes are doubled, so O'Neil becomes 'O''Neil'.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Public Constructor to initialize values
     */

    public CommentsEntity(Context context, AppLogger printLog) {

        this.context = context;

        this.printLog = printLog;

    }


    /**
     * Method to add comment in DB to sync with webservice.
     *
     * @param assignmentComment instance of AssignmentComment bean class.
     * @return instance of AssignmentComment with message_id, createdby user and flag passed .
     */
    public AssignmentComment addCommentInDB(AssignmentComment assignmentComment) {
        // Builds the row for assignment_comment; user_id comes from the session user in
        // ApplicationUtil, not from the bean.
        ContentValues values = new ContentValues();
        values.put("assign_id", assignmentComment.assignId);
        values.put("submit_id", assignmentComment.itemId);
        values.put("flag", "add");
        values.put("content", assignmentComment.content);
        values.put("time_created", assignmentComment.timeCreated);
        values.put("user_id", ApplicationUtil.userId);
        // The id returned by the insert becomes both id and localId, so the local row id is
        // what later delete calls match on "id".
        long messageId = ApplicationUtil.getInstance().saveCourseInDB("assignment_comment",
                null, values, this.context);
        assignmentComment.id = messageId + "";
        assignmentComment.userId = ApplicationUtil.userId;
        // displayTime is filled only when a timestamp is present, so a comment with a null or
        // empty timeCreated keeps whatever displayTime it already had.
        if (null != assignmentComment.timeCreated && !assignmentComment.timeCreated.isEmpty())
            assignmentComment.displayTime = ApplicationUtil.getInstance()
                    .getDateTimeFromTimeStamp(assignmentComment.timeCreated, "HH:mm a");
        assignmentComment.timeCreated = assignmentComment.timeCreated;
        // syncStatus "N" is the same value that getCommentListing gives to rows whose sync_status
        // is not "1".
        assignmentComment.status = "0";
        assignmentComment.localId = messageId + "";
        assignmentComment.syncStatus = "N";
        return assignmentComment;
    }


    /**
     * Method to delete All comments in DB to sync with webservice.
     */
    public void deleteAllComments(String courseID, String entityName, String instanceId, boolean multiCourseFlag, String nodeID, String topicId, Context context) {

        // Collects the server_id of every comment this user wrote on the topic; each inner list
        // has one column, which is read as get(0) below.
        ArrayList<ArrayList<String>> list=ApplicationUtil.getInstance().uploadListFromDB("assignment_comment", new String[] { "server_id" }, "assign_id=" + quote(topicId) + " AND user_id = " + quote(ApplicationUtil.userId), context);
        if(null!=list && list.size()>0){
            for (int i=0;i<list.size();i++){
                String commentId=list.get(i).get(0);
                if (null != commentId) {

                    // Marking flag "delete" happens before any network step, so without a token or
                    // a connection the row keeps this flag and no request is sent from here.
                    ContentValues array = new ContentValues();
                    array.put("flag", "delete");
                    ApplicationUtil.getInstance().updateDataInDB("assignment_comment", array, context, "  server_id= " + quote(commentId) + " AND user_id = " + quote(ApplicationUtil.userId), null);
                    // The delete DTO carries the server id in its id field, and the same id is set
                    // as the service's entity id.
                    AssignmentComment assignmentComment = new AssignmentComment();
                    assignmentComment.id = commentId;
                    // A null or empty access token skips the request, and so does a failed
                    // connectivity check.
                    if (null != ApplicationUtil.accessToken && !ApplicationUtil.accessToken.equals("")) {
                        if (ApplicationUtil.checkInternetConn(context)) {
                            INetworkService networkService = SyncManager.getInstance().createService(AssignmentCommentDelete.class);
                            if (networkService != null) {
                                networkService.setEntityID(commentId);
                                networkService.setModuleType("deletecomment");
                                networkService.setEntityDTO(assignmentComment);
                                networkService.setContext(context);
                                networkService.setInput();
                            }

                            SyncEventManager.getInstance().fireStartNetworkHit(networkService);
                        }
                    }

                } else {
                    // A row never sent to the server (null server_id) is removed locally, together
                    // with this user's other unsent rows on the same topic.
                    ApplicationUtil.getInstance().deleteRowInTable("assignment_comment", " where  assign_id = " + quote(topicId) + " AND server_id IS NULL AND user_id = " + quote(ApplicationUtil.userId), context);

                    // Records a deleteAll event log for the node, with the current Unix time and
                    // user.
                    ApplicationUtil.getDevicesavedAllLogsinDB(context, ApplicationUtil.getCurrentUnixTime(), ApplicationUtil.userId, nodeID, "\\core\\event\\topicwisecomments_deleted", "deleteAll", nodeID);
                }

            }

        }


    }


    /**
     * Method to delete comments in DB to sync with webservice.
     *
     * @params instance of AssignmentComment bean class.
     */
    public void deleteComments(AssignmentComment assignmentComment, Context context) {
        /*Delete  SINGLE assignment topic comment*/
        String messageID = assignmentComment.id;
        // The id here is the local row id, as set by addCommentInDB or read from column id by
        // getCommentListing.
        if (null != messageID) {
            ContentValues array = new ContentValues();
            array.put("flag", "delete");
            // A return of -1 from updateDataInDB is taken as failure, and then no delete request
            // is built.
            if (-1 != ApplicationUtil.getInstance().updateDataInDB("assignment_comment", array, context, "id=" + quote(messageID), null)) {

                AssignmentComment assignmentCommentDelete = new AssignmentComment();
                // Unlike deleteAllComments, this DTO carries the id in serverId rather than id.
                assignmentCommentDelete.serverId = messageID;
                if (null != ApplicationUtil.accessToken && !ApplicationUtil.accessToken.equals("")) {
                    if (ApplicationUtil.checkInternetConn(context)) {
                        INetworkService networkService = SyncManager.getInstance().createService(AssignmentCommentDelete.class);
                        if (networkService != null) {
                            networkService.setEntityID(messageID);
                            networkService.setModuleType("deletecomment");
                            networkService.setEntityDTO(assignmentCommentDelete);
                            networkService.setContext(context);
                            networkService.setInput();
                        }

                        SyncEventManager.getInstance().fireStartNetworkHit(networkService);
                    }
                }

            }
        } else {
            ApplicationUtil.getInstance().deleteRowInTable("assignment_comment", " where id='" + "null" + "'", context);
        }

    }


    /**
     * Method to get the count of all comments of Student.
     * @param assignmentId
     * @param submitId
     * @param context
     * @result Integer value of all conversations
     */

    public int getAllCommentsConversationCount(Context context,String assignmentId,String submitId){
        int average=0;
        ArrayList<ArrayList<String>>contList;
        // Counts rows in message_inbox, not assignment_comment. Under SQL rules a row whose
        // is_deleted is NULL fails the != 'd' test and is not counted.
        String conversationCountSql=  "SELECT count(*) from message_inbox where assign_id = " + quote(assignmentId) + " and submit_id = " + quote(submitId) + " and is_deleted!='d'";

        contList = ApplicationUtil.getInstance().selectListFromQuery(conversationCountSql, context);
        if(null!=contList&&!contList.isEmpty()){
            // count(*) yields one row with one cell, read as text and parsed; with no matching
            // rows that cell is "0". average stays 0 when the query returns no list or an empty
            // one.
            average = Integer.parseInt(contList.get(0).get(0));

        }

        return average;
    }

    /**
     * Method to get the count of all comments of Teacher.
     * @param assignmentId
     * @param context
     * @result Integer value of all conversations
     */

    public int getAllCommentsConversationCountTeacher(Context context,String assignmentId){
        int average=0;
        ArrayList<ArrayList<String>>contList;
        // Counts every comment on the assignment across all users and flags, so rows marked
        // "delete" are included.
        String conversationCountSql=  "SELECT count(*) from assignment_comment where assign_id = " + quote(assignmentId);
         contList = ApplicationUtil.getInstance().selectListFromQuery(conversationCountSql, context);
        if(null!=contList&&!contList.isEmpty()){
            average = Integer.parseInt(contList.get(0).get(0));

        }

        return average;
    }
    /**
     * Method to get Comments Listing, with a date heading after each day's comments.
     * @param assignId id of the assignment.
     * @param timeCreatedBefore load only comments created before this timestamp; null or "0" for the latest.
     * @result Listing of messages
     */

    public ArrayList<MessagesAdapaterEntity> getCommentListing(String assignId, String timeCreatedBefore) {
        String query = "";
        AssignmentComment heading;
        ArrayList<MessagesAdapaterEntity> headingList = new ArrayList<MessagesAdapaterEntity>();
        ArrayList<ArrayList<String>> array_list_topics = new ArrayList<ArrayList<String>>();
        // A null or "0" cutoff loads the newest page. Any other value loads only comments strictly
        // older than it, so passing the oldest timeCreated already shown fetches the previous
        // page.
        if (null != timeCreatedBefore && !timeCreatedBefore.equals("0")) {

            // Each comment is read in two branches, one joined to participant and one to
            // participant_admin, so the author name comes from whichever table holds user_id. A
            // comment whose user is in neither table is dropped. The left join to sync_table adds
            // the attachment method, name and size when content_server_id matches.
            StringBuilder builder = new StringBuilder("SELECT * FROM (SELECT c.id, c.server_id, c.assign_id, c.submit_id, c.content,c. time_created, c.user_id, c.sync_status,c.message_type, c.content_server_id, c.uploaded_file_name,p.first_name,p.last_name,st.method,st.name,st.total_file_size,c.flag from assignment_comment c left join sync_table as st on (c.content_server_id=st.server_id)\n" +
                    " join participant as p  on (c.user_id = p.participant_server_id)  where c.assign_id = ").append(quote(assignId)).append(" and c.time_created< ").append(quote(timeCreatedBefore))
                    .append("  union SELECT c.id, c.server_id, c.assign_id, c.submit_id, c.content,c. time_created, c.user_id, c.sync_status,c.message_type, c.content_server_id, c.uploaded_file_name,po.first_name,po.last_name,st.method,st.name,st.total_file_size,c.flag from assignment_comment c left join sync_table as st on (c.content_server_id=st.server_id)\n" +
                            "join participant_admin as po  on (c.user_id  = po.participant_server_id) where c.assign_id = ");
            builder.append(quote(assignId)).append(" and c.time_created< ").append(quote(timeCreatedBefore)).append(" order by c. time_created DESC limit ");
            // In SQLite the ORDER BY and LIMIT 6 apply to the whole union, which gives the six
            // newest comments by time_created. The outer query then orders those six by id,
            // descending.
            query = builder.append(6).append(" )ORDER BY id DESC").toString();
        } else {
            query = "SELECT * FROM (SELECT c.id, c.server_id, c.assign_id, c.submit_id, c.content,c. time_created, c.user_id, c.sync_status,c.message_type, c.content_server_id, c.uploaded_file_name,p.first_name,p.last_name,st.method,st.name,st.total_file_size,c.flag from assignment_comment c left join sync_table as st on (c.content_server_id=st.server_id)\n" +
                    " join participant as p  on (c.user_id = p.participant_server_id)" +
                    "  where c.assign_id = " + quote(assignId) + " union SELECT c.id, c.server_id, c.assign_id, c.submit_id, c.content,c. time_created, c.user_id, c.sync_status,c.message_type, c.content_server_id, c.uploaded_file_name,po.first_name,po.last_name,st.method,st.name,st.total_file_size,c.flag from assignment_comment c left join sync_table as st on (c.content_server_id=st.server_id)\n" +
                    "join participant_admin as po  on (c.user_id  = po.participant_server_id)" +
                    " where c.assign_id = " + quote(assignId) + " order by c. time_created DESC limit " + 6 + " )ORDER BY id DESC";
        }

        // Column positions in each row: 0 id, 1 server_id, 2 assign_id, 3 submit_id, 4 content, 5
        // time_created, 6 user_id, 7 sync_status, 8 message_type, 9 content_server_id, 10
        // uploaded_file_name, 11 first_name, 12 last_name, 13 method, 14 name, 15 total_file_size,
        // 16 flag.
        array_list_topics= ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if(null!=array_list_topics && array_list_topics.size()>0)
        {

            for(int i=0; i<(array_list_topics).size();++i){
                ArrayList<String> array_list_topic=(array_list_topics).get(i);
                // Only sync_status "1" maps to "Y"; null, "0" or any other value gives "N".
                String syncStatus="N";
                if(array_list_topic.get(7)!=null) {
                    if (array_list_topic.get(7).equals("1")) {
                        syncStatus = "Y";
                    }
                }
                AssignmentComment topicPojo=new AssignmentComment();
                topicPojo.id =array_list_topics.get(i).get(0);
                topicPojo.serverId =array_list_topics.get(i).get(1);
                topicPojo.assignId =array_list_topics.get(i).get(2);
                String submitId = array_list_topics.get(i).get(3);
                String htmlContent =null;
                // Html.fromHtml strips markup, so "<b>Hi</b>" becomes "Hi"; null or blank content
                // is stored unchanged.
                if(array_list_topics.get(i).get(4)!=null && !array_list_topics.get(i).get(4).trim().equals(""))
                { htmlContent = Html.fromHtml(array_list_topics.get(i).get(4)).toString(); topicPojo.content = htmlContent; }else{
                    htmlContent = array_list_topics.get(i).get(4); topicPojo.content = htmlContent; }

                if(null!=array_list_topics.get(i).get(5)&&!array_list_topics.get(i).get(5).isEmpty()){
                    topicPojo.displayTime= ApplicationUtil.getInstance().getDateTimeFromTimeStamp(array_list_topics.get(i).get(5), "HH:mm a");
                    // Parsing and reprinting normalises the timestamp, so "0012" becomes "12", and
                    // non-numeric text throws NumberFormatException.
                    String displayDateSeconds=String.valueOf(Long.parseLong(array_list_topics.get(i).get(5)));
                    topicPojo.timeCreated =displayDateSeconds;
                }
                topicPojo.userId =(array_list_topics.get(i).get(6));
                topicPojo.syncStatus =syncStatus;

                if(null!=array_list_topics.get(i).get(8)&&!array_list_topics.get(i).get(8).isEmpty()) {
                    // Integer.parseInt throws on a non-numeric message_type; null or empty leaves
                    // rank at its default.
                    topicPojo.rank = Integer.parseInt(array_list_topics.get(i).get(8));
                }

                String syncTableId = array_list_topics.get(i).get(9);
                topicPojo.uploadedFileName = array_list_topics.get(i).get(10);
                String firstName = array_list_topics.get(i).get(11);
                String secondName = array_list_topics.get(i).get(12);
                String method = array_list_topics.get(i).get(13);
                // The attachment name comes from sync_table.name through the left join, so it is
                // null when no sync row matches.
                topicPojo.fileName =array_list_topics.get(i).get(14);
                Long totalSize = null;
                if(array_list_topics.get(i).get(15)!=null&&!array_list_topics.get(i).get(15).isEmpty()) {
                    // An empty or null total_file_size leaves totalSize null; non-numeric text
                    // throws.
                    totalSize = Long.parseLong(array_list_topics.get(i).get(15));
                }
                String flag = array_list_topics.get(i).get(16);


                // Each comment is added before any heading for its day, so in list order a heading
                // follows the last comment of that day.
                headingList.add(topicPojo);
                // A heading is inserted when the next row falls on a different day, and it is
                // labelled with this row's day. With rows on day A, A, B the list becomes comment,
                // comment, heading A, comment, heading B.
                if(i+1< array_list_topics.size()) {

                    if (!ApplicationUtil.getInstance().getDateTimeFromTimeStamp(array_list_topics.get(i).get(5), "dd MMMM yyyy").equalsIgnoreCase(ApplicationUtil.getInstance().getDateTimeFromTimeStamp(array_list_topics.get(i + 1).get(5), "dd MMMM yyyy"))) {
                        // A heading is an AssignmentComment whose replyToId holds the formatted
                        // day and whose timeCreated holds the raw timestamp; its other fields stay
                        // at their defaults.
                        heading = new AssignmentComment();
                        heading.replyToId = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(array_list_topics.get(i).get(5), "dd MMMM yyyy");
                        heading.timeCreated = array_list_topics.get(i).get(5);
                        headingList.add(heading);
                    }
                }
                // The last row always gets its own day heading, so a non-empty result ends with a
                // heading and an empty result returns an empty list.
                if (i==array_list_topics.size()-1) {
                    heading = new AssignmentComment();
                    heading.replyToId = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(array_list_topics.get(i).get(5), "dd MMMM yyyy");
                    heading.timeCreated = array_list_topics.get(i).get(5);
                    headingList.add(heading);
                }               }



        }

       return  headingList;}}
