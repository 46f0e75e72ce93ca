/*
 * Reads and writes the local SQLite rows for course blocks (the units inside a topic), plus the
 * notes, bookmarks, activities, live classes and videos attached to them, and block and topic
 * progress percentages. Most methods build a SQL string, quote every inserted value through
 * sqlLiteral, and hand it to ApplicationUtil or DBAdapter, which return rows as lists of string
 * lists. Instance state is shared: the topic id set by one constructor filters the section, scroll
 * and analytics methods, and the context set by another is used by the methods that take no
 * Context argument. Progress flows in two steps: insertUpdateBlockAnalyticsData raises one block's
 * percentage, then insertUpdateAnalyticsDataTopic averages the topic's blocks into topic_user.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;

import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.DetailRecord2;
import app.log.AppLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.collections.MultiMap;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockEntity {
    /**
     * Topic id used as the filter by getBlockSectionFromTable, getBlocksDataFromTable and both
     * analytics methods. Only the String constructor sets it. A null value is quoted by sqlLiteral
     * as the text 'null', so it matches no real topic id rather than raising an error.
     */
    public String mTopicId;
    public AppLogger printLog;
    /**
     * Used by every method that takes no Context parameter, such as the query helpers and
     * addConceptToDB. Only the Context constructor sets it; the other two constructors leave it
     * null.
     */
    public Context context ;


    public BlockEntity() {
        printLog = new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);
    }

    public BlockEntity(Context context) {
        this.context = context;
        printLog = new AppLogger();
    }

    public BlockEntity(String mTopicId) {
        this.mTopicId = mTopicId;
        printLog = new AppLogger();
        Logger.getLogger(TalbevelStudentApplication.class);
    }

    /**
     * Lists the blocks of one topic, joining topic for its sequence. Each row fills a
     * DetailRecord2 as follows: third is the block server id, second the name, fourth the summary,
     * fifth the block unique id and sixth the course id. No rows, or a null result, gives an empty
     * list rather than null.
     */
    public List<DetailRecord2> getBlocksDetailsWithActivities(String topicServerId){
        String BlockDetail = "SELECT block.block_server_id, block.block_name, block.summery " +
                ",block.sequence , block.block_unique_id , block.course_server_id , block.is_sync " +
                ", top.sequence from blocks block left join topic top on (block.topic_server_id = top.topic_server_id) " +
                "where block.topic_server_id=" + sqlLiteral(topicServerId);
        List<DetailRecord2> tBlocksResults = new ArrayList<>();
        ArrayList<ArrayList<String>> sBlocksRecords = ApplicationUtil.getInstance().selectListFromQuery(BlockDetail, context);
        if (sBlocksRecords != null && sBlocksRecords.size() > 0) {
            for (int i = 0; i < sBlocksRecords.size(); i++) {
                DetailRecord2 DR = new DetailRecord2();
                DR.third = sBlocksRecords.get(i).get(0);
                DR.second = sBlocksRecords.get(i).get(1);
                DR.fourth = sBlocksRecords.get(i).get(2);
                String sequence = sBlocksRecords.get(i).get(3);
                DR.fifth = sBlocksRecords.get(i).get(4);
                DR.sixth = sBlocksRecords.get(i).get(5);
                String isSyncBlock = sBlocksRecords.get(i).get(6);
                String topicSequence = sBlocksRecords.get(i).get(7);
                // Called once per block with the block unique id in fifth and the given topic id.
                new EventsEntity().getBlockActivityDetail(DR.fifth,topicServerId);
                tBlocksResults.add(DR);

            }
        }
        return tBlocksResults;

    }

    /**
     * Fetches the block sections of the current topic, ordered by sequence.
     *
     * @return map of block sections, or null on a database error
     */
    @SuppressWarnings("unchecked")
    public MultiMap getBlockSectionFromTable(Context context) {
        String[] columns = {"block_unique_id", "section_name", "block_name", "sequence", "block_server_id"};

        // Rows are restricted to the current topic and to the signed-in user in
        // ApplicationUtil.userId; the map is ordered by the sequence column.
        String condition = " topic_server_id= " + sqlLiteral(mTopicId) + " AND user_Id=" + sqlLiteral(ApplicationUtil.userId);
        MultiMap tempMultiMap = null;

        DBAdapter dbAdapter = DBAdapter.getInstance2(context);
        try {
            tempMultiMap = dbAdapter.queryBlockMap("blocks", columns, condition, null, null, null, "sequence");
            printLog.logValue("file list size in util", "" + tempMultiMap.size());
        } catch (SQLException e) {
            printLog.logValue("expection in filelisting", "");
            printLog.logException(e);
            tempMultiMap = null;
        } finally {
            printLog.logValue("FileList finally", "");
        }
        return tempMultiMap;
    }

    /**
     * Fetches the scroll data of the blocks of the current topic, ordered by sequence.
     *
     * @return map of block data, or null on a database error
     */
    public LinkedHashMap<String, ScrollDto> getBlocksDataFromTable(Context context) {
        String[] columns;
        // The column list depends on ApplicationUtil.checkApplicationPackage: when it returns
        // true, is_sync is requested along with block_server_id.
        if (ApplicationUtil.checkApplicationPackage(context)) {
            columns = new String[]{"block_unique_id", "summery", "pause_in_second", "idle_time_spend", "weightage", "block_server_id, is_sync"};

        } else {
            columns = new String[]{"block_unique_id", "summery", "pause_in_second", "idle_time_spend", "weightage", "block_server_id"};

        }

        String condition = " topic_server_id= " + sqlLiteral(mTopicId) + " AND user_Id=" + sqlLiteral(ApplicationUtil.userId);
        DBAdapter dbAdapter = DBAdapter.getInstance2(context);
        LinkedHashMap<String, ScrollDto> blockDataMap = null;
        try {
            // mTopicId is passed to the adapter along with the query parts, in addition to being
            // used in the condition.
            blockDataMap = dbAdapter.getBlockScrollMap("blocks", columns, condition, null, null, null, "sequence", mTopicId);
            printLog.logValue("file list size in util", "" + blockDataMap.size());
        } catch (SQLException e) {
            printLog.logValue("expection in filelisting", "");
            printLog.logException(e);
            blockDataMap = null;
        } finally {
            printLog.logValue("FileList finally", "");
        }
        return blockDataMap;
    }

    /**
     * This method is used to add concept into database
     *
     * @param dRecord - DetailRecord object
     * @return dbId - local DB ID
     */
    public long addConceptToDB(DetailRecord2 dRecord) {
        // Inserts a new block for the topic in dRecord.first with fixed defaults: weightage 100,
        // pause 120 seconds, percentage 0 and not synced, with edit_or_delete "N". It uses the
        // context field, so the object must have been built with a Context.
        ContentValues contentValues  = new ContentValues();
        contentValues.put("course_server_id", dRecord.sixth);
        contentValues.put("topic_server_id", dRecord.first);
        contentValues.put("block_name", dRecord.second);
        contentValues.put("section_name", "");
        contentValues.put("summery", dRecord.fourth);
        contentValues.put("weightage", 100);
        contentValues.put("pause_in_second", 120);
        contentValues.put("modifiedtime", 0);
        contentValues.put("is_sync", "0");
        contentValues.put("edit_or_delete", "N");
        contentValues.put("user_Id", ApplicationUtil.userId);
        contentValues.put("percentage", "0");
        // This second put of section_name replaces the empty string put above, so the block name
        // is what gets stored.
        contentValues.put("section_name", dRecord.second);
        contentValues.put("forum_check", 0);

        // The next sequence comes from MAX(sequence) over all rows of this topic, with no user
        // filter. For example, a MAX of "4" stores sequence 5 and block_unique_id "block_5"; a
        // topic with no blocks gives null, so it takes sequence 1 and "block_1".
        String resultSequence = DBAdapter.getInstance2(context).queryFirstString("blocks", new String[]{"MAX(sequence)"}, "topic_server_id=" + sqlLiteral(dRecord.first) + " ");

        if (resultSequence != null) {
            contentValues.put("sequence", (Integer.parseInt(resultSequence) + 1));
            int seq = Integer.parseInt(resultSequence) + 1;
            contentValues.put("block_unique_id", "block_" + seq);

        } else {
            contentValues.put("sequence", 1);
            contentValues.put("block_unique_id", "block_" + 1);
        }
        long id = ApplicationUtil.getInstance().saveCourseInDB("blocks",null, contentValues, context);

        // block_server_id is derived from the new rowid offset by
        // ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE. The rowid is only known after the
        // insert, so a second statement writes it, and only when the insert returned a positive
        // id.
        if(id>0) {
            ContentValues cv = new ContentValues();
            cv.put("block_server_id", (id + ApplicationConstant.MAKE_LOCAL_SERVER_ID_DIFFRENCE));
            ApplicationUtil.getInstance().updateDataInDB("blocks", cv, context, "rowid=" + id, null);
        }
        return id;
    }

    /** This method is used to update a concept in the database
     *  @param record - DetailRecord object
     * */
    public void updateConceptToDB(DetailRecord2 record, Context context) throws Exception {
        // Only the name and summary are changed, for the row whose block_server_id equals
        // record.third. modifiedtime is set to SQL NULL and edit_or_delete to "E", which marks the
        // row as locally edited.
        ContentValues contentValues  = new ContentValues();
        contentValues.put("block_name", record.second);
        contentValues.put("summery", record.fourth);
        contentValues.put("modifiedtime", (String) null);
        contentValues.put("edit_or_delete", "E");
        ApplicationUtil.getInstance().updateDataInDB("blocks", contentValues, context, "block_server_id=" + sqlLiteral(record.third), null);
    }

    /**
     * Builds the time-tracking record for one block visit. A null scrollDto returns null. If a put
     * throws a JSONException, it is logged and the partly filled object is still returned.
     */
    public JSONObject getJsonObjectBlock(ScrollDto scrollDto,long startTime, long endTime,String topicId) {
        JSONObject jsonArray = null;
        if(scrollDto!=null){

            try {
                jsonArray = new JSONObject();
                jsonArray.put("topic_id",topicId);
                jsonArray.put("block_id",scrollDto.id);
                jsonArray.put("spend_time",scrollDto.spendTime);
                jsonArray.put("idle_time",scrollDto.idleTime);
                jsonArray.put("weightage",scrollDto.weightage);
                jsonArray.put("star_time",startTime);
                jsonArray.put("end_time",endTime);
                jsonArray.put("user_id",ApplicationUtil.userId);
            } catch (JSONException e) {
                printLog.logException(e);
            }

        }



        return jsonArray;
    }


    /**
     * Runs the given query and returns its first value rounded up.
     *
     * @return the rounded value, or 0 if there is none
     */
    public int fetchColumnFormTable(Context context, String query) {
        // Meant for a single-value aggregate query. For example, an AVG of "42.3" becomes 43. A
        // null first value, as AVG gives over no rows, leaves the result at 0.
        int count = 0;
        DBAdapter dbAdapter = DBAdapter.getInstance2(context);
        ArrayList<ArrayList<String>> rowValue = dbAdapter.rawQueryList(query);

        // The query is expected to return at least one row, because get(0) is read before any size
        // check.
        if (rowValue.get(0) != null && rowValue.get(0).get(0) != null) {
            count = (int) (Math.ceil(Double.parseDouble(rowValue.get(0).get(0))));
        }
        return count;
    }

    /**
     * Adds the given percentage to the block's stored percentage, capped at 100.
     */
    public void insertUpdateBlockAnalyticsData(Context context, double timeSpend, String blockUniqueID) {
        // The timeSpend argument is added as percentage points to the stored integer percentage of
        // one block of the current topic, for the current user. If no matching row exists, nothing
        // is written.
        DBAdapter dbAdapter1;
        String[] fetchAnalyticsData = new String[1];
        fetchAnalyticsData[0] = "percentage";
        try {

            dbAdapter1 = DBAdapter.getInstance2(context);

            ArrayList<ArrayList<String>> list = dbAdapter1.queryList("blocks", fetchAnalyticsData,  "topic_server_id= " + sqlLiteral(mTopicId) + " and block_unique_id = " + sqlLiteral(blockUniqueID) + " and user_id = " + sqlLiteral(ApplicationUtil.userId), null, null, null, null);
            if (!list.isEmpty()) {
                String timespendDB = list.get(0).get(0);
                int timeSpendUptoDate = 0;
                if (timespendDB != null) {
                    // Stored value 60 plus 45.5 gives 105.5, which is capped to 100; stored 30
                    // plus 12.2 gives 42.2, which is rounded up to 43. A null stored value writes
                    // 0 and ignores timeSpend. The stored text must parse as an int.
                    timeSpendUptoDate = (int) Math.ceil((Integer.parseInt(timespendDB) + timeSpend > 100) ? 100 : Integer.parseInt(timespendDB) + timeSpend);
                }
                String update = "UPDATE blocks SET percentage = " + timeSpendUptoDate + " WHERE topic_server_id= " + sqlLiteral(mTopicId) + " and block_unique_id = " + sqlLiteral(blockUniqueID) + " and user_id = " + sqlLiteral(ApplicationUtil.userId);
                // The UPDATE text runs through updateAnalyticDataInTable, which applies it by
                // stepping the cursor. The value logged is that method's return value.
                int rowsUpdated = updateAnalyticDataInTable(context, update);
                printLog.logValue("These columns are updated====", "" + rowsUpdated);

            }
        } catch (SQLException e) {
            printLog.logValue("expection in filelisting", "");
            printLog.logException(e);
        }
    }

    /**
     * Recomputes the topic's completion as the rounded-up average of its blocks' percentages for
     * this user. It should run after insertUpdateBlockAnalyticsData so that the block changes are
     * included. The result is capped at 100 and written to topic_user with is_sync set to "N".
     */
    public void insertUpdateAnalyticsDataTopic(Context context) {
        String query = "SELECT  avg(percentage)  FROM blocks where topic_server_id=" + sqlLiteral(mTopicId) + "  and user_id = " + sqlLiteral(ApplicationUtil.userId);
        try {

            // A topic with no blocks gives an AVG of NULL, so fetchColumnFormTable returns 0 and 0
            // is stored as the completion.
            int timeSpendUptoDate =fetchColumnFormTable(context,query);
            double completion = timeSpendUptoDate > 100 ? 100 : timeSpendUptoDate;
            ContentValues contentValues  = new ContentValues();
            contentValues.put("is_sync", "N");
            contentValues.put("topic_completion", Math.ceil(completion));
            ApplicationUtil.getInstance().updateDataInDB("topic_user", contentValues, context,  "topic_server_id=" + sqlLiteral(mTopicId) + "  and user_id = " + sqlLiteral(ApplicationUtil.userId),null);
        } catch (SQLException e) {
            printLog.logValue("expection in filelisting", "");
            printLog.logException(e);
        }
    }

    /**
     * This method is used to Update the Analytics data.
     */
    public int updateAnalyticDataInTable(Context context , String query) {
        DBAdapter dbAdapter = DBAdapter.getInstance2(context);
        int count = 0;
        Cursor cursor = null;
        try {

            // rawQuery only compiles the statement. The statement runs when the cursor is stepped,
            // so moveToFirst is what applies an UPDATE passed in here. It uses the static
            // DBAdapter.database2, which is expected to be opened by getInstance2 on the line
            // above. Any exception is logged and 0 is returned.
            cursor = DBAdapter.database2.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                // The value returned is the result cursor's column count when a first row exists,
                // and 0 otherwise.
                count = cursor.getColumnCount();
            }
            cursor.close();

        } catch (Exception e) {
            DBAdapter.log.logException(e);
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Inserts the given values into the table and returns the row id, or 0 on failure.
     */
    public int insertBlockInTable(String tableName, String nullColumnHack, ContentValues contentValues,Context context) {
        // getInstance2 is called for the static DBAdapter.database2 that the insert uses; the
        // local adapter itself is not used further. The long row id is cast to int on return.
        DBAdapter dbAdapter = DBAdapter.getInstance2(context);
        long id = 0;
        try {

            id = DBAdapter.database2.insert(tableName, "", contentValues);

        } catch (SQLException e) {
            ApplicationUtil.loggerInfo(e);
        }

        return (int) id;
    }

    /**
     * This method is used to Insert all the Analytics data collected.
     */
    public void saveAnalyticLogInDatabase(Context context, JSONArray jsonArr) {

        // The whole JSON array is stored as text in a single analytic_log row for the current
        // user, marked unsynced with "N".
        ContentValues contentValues  = new ContentValues();
        contentValues.put("topic_log", jsonArr.toString());
        contentValues.put("user_id", ApplicationUtil.userId);
        contentValues.put("is_sync", "N");
        long updatedValue = ApplicationUtil.getInstance().saveCourseInDB("analytic_log",null, contentValues, context);
        printLog.logValue("updated value in Database ", "" + updatedValue);
    }

    public ArrayList<ArrayList<String>> getBlocksNotesOnTopic(String topicServerId){
        // Returns one row per distinct block of the topic, as [block_unique_id, note count]. The
        // LEFT JOIN keeps blocks without notes, and COUNT over the notes column gives them 0.
        // Notes are not filtered on their flag here, unlike in getTopicBlockDetailsById.
        String Notequery = "SELECT blks.block_unique_id,IFNULL(COUNT(note.block_unique_id),0) AS counts " +
                "FROM(SELECT DISTINCT block_unique_id,topic_server_id FROM blocks) blks LEFT JOIN notes note ON (blks.topic_server_id = note.topic_id AND blks.block_unique_id = note.block_unique_id ) " +
                "WHERE blks.topic_server_id = " + sqlLiteral(topicServerId) + " GROUP BY blks.block_unique_id";
        ArrayList<ArrayList<String>> notes = ApplicationUtil.getInstance().selectListFromQuery(Notequery, context);
        return notes;
    }

    public ArrayList<ArrayList<String>> getTopicBlockDetails(String topicServerId, String block_unique_id) {
        // Spaces are removed from the block id before matching, so "block 5" looks up "block5".
        // The result rows are [block_name, topic_name, block_server_id].
        String topicvideo = "SELECT b.block_name, t.topic_name ,b.block_server_id from blocks b JOIN topic t ON (t.topic_server_id = b.topic_server_id) where " +
                " b.topic_server_id = " + sqlLiteral(topicServerId) +
                "AND b.block_unique_id = " + sqlLiteral(block_unique_id.replace(" ", ""));
        ArrayList<ArrayList<String>> detailsFromTopicVideo = ApplicationUtil.getInstance().selectListFromQuery(topicvideo, context);
        return detailsFromTopicVideo;
    }

    public ArrayList<ArrayList<String>> getTopicBlockDetailsByName(String topicServerId,String blockName) {
        // Looks up a block by its exact name within the topic. The result rows are
        // [block_unique_id, topic_name].
        String topicvideo = "SELECT b.block_unique_id, t.topic_name from blocks b JOIN topic t ON (t.topic_server_id = b.topic_server_id) where " +
                " b.topic_server_id = " + sqlLiteral(topicServerId) + " AND b.block_name = " + sqlLiteral(blockName) ;
        ArrayList<ArrayList<String>> detailsFromTopicVideo =
                ApplicationUtil.getInstance().selectListFromQuery(topicvideo, context);
        return detailsFromTopicVideo;
    }

    /**
     * Merges four lists in a fixed order: activities, notes, bookmarks, then live classes. In each
     * row, the second column holds the activity type or the literal 'notes', 'bookmark' or
     * 'liveclass', which tells callers the kind of row. Live classes are matched on blockServerId;
     * the other queries use BlockId as the block unique id.
     */
    public ArrayList<ArrayList<String>> getTopicBlockDetailsById(String topicId, String BlockId, String blockServerId) {
        ArrayList<ArrayList<String>> contentTopic = new ArrayList<>();
        String topicBlockDetails = "SELECT bmod.activity_id, bmod.activity_type , c.status , q.available_till, " +
                "sur.closed_time  from block_module bmod " +
                "left join content c on (c.server_id = bmod.activity_id) " +
                "left join quiz q on ( q.quiz_server_id = bmod.activity_id ) " +
                "left join survey sur on ( sur.questionnaire_survey_id = bmod.activity_id )" +
                " where bmod.topic_id=" + sqlLiteral(topicId) + " AND bmod.block_id =" + sqlLiteral(BlockId);
        String Notequery = "SELECT server_id, 'notes' as Constant from notes where  topic_id = " + sqlLiteral(topicId) + " AND  flag!='delete' " +
                " AND block_unique_id = " + sqlLiteral(BlockId);
        String bookMarkQuery = "SELECT block_unique_id, 'bookmark' as Constant FROM book_mark WHERE user_id = " + sqlLiteral(ApplicationUtil.userId) + " AND topic_id=" + sqlLiteral(topicId) + " AND " +
                " block_unique_id = " + sqlLiteral(BlockId);
        String onlineLiveClasses = "SELECT meeting_id, 'liveclass' as Constant FROM training_data where topic_id = " + sqlLiteral(topicId) + " AND " +
                "block_id = " + sqlLiteral(blockServerId);
        // Activity rows carry five columns: id, type, content status, quiz available_till and
        // survey closed_time, the last two read as unix times.
        ArrayList<ArrayList<String>> contentTopicDetails = ApplicationUtil.getInstance().selectListFromQuery(topicBlockDetails, context);
        try {
            long currentUnixTime = ApplicationUtil.getCurrentUnixTime();
            // Drop quizzes and questionnaires without an end time or already closed
            for(int i=0;i<contentTopicDetails.size();i++){
                if(contentTopicDetails.get(i).get(1).equalsIgnoreCase("quiz")){
                    if(contentTopicDetails.get(i).get(3) == null){
                        // remove(i--) steps the index back, so the row that shifts into slot i is
                        // checked next. For example, with a current time of 1000, a quiz with
                        // available_till 900 is dropped and one with 1200 is kept.
                        contentTopicDetails.remove(i--);
                    } else if(Long.parseLong(contentTopicDetails.get(i).get(3))<currentUnixTime) {
                        contentTopicDetails.remove(i--);
                    }
                } else if(contentTopicDetails.get(i).get(1).equalsIgnoreCase("questionnaire")) {
                    if(contentTopicDetails.get(i).get(4) == null){
                        contentTopicDetails.remove(i--);
                    } else if(Long.parseLong(contentTopicDetails.get(i).get(4))<currentUnixTime) {
                        contentTopicDetails.remove(i--);
                    }
                }
            }
        } catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }

        ArrayList<ArrayList<String>> noteTopicDetails = ApplicationUtil.getInstance().selectListFromQuery(Notequery, context);
        ArrayList<ArrayList<String>> bookMarkTopicDetails = ApplicationUtil.getInstance().selectListFromQuery(bookMarkQuery, context);
        ArrayList<ArrayList<String>> liveClassTable = new ArrayList<>();
        liveClassTable = ApplicationUtil.getInstance().selectListFromQuery(onlineLiveClasses, context);
        contentTopic.addAll(contentTopicDetails);
        contentTopic.addAll(noteTopicDetails);
        contentTopic.addAll(bookMarkTopicDetails);
        contentTopic.addAll(liveClassTable);
        return contentTopic;

    }

    public ArrayList<ArrayList<String>> getBlockTopicDetailsForQuiz(String quizServerId){
        // Finds the blocks whose block_module rows reference the quiz, along with the quiz's
        // course full name and id, with duplicates removed by DISTINCT.
        String query = "SELECT distinct bmod.block_id, crs.full_name , crs.course_server_id from block_module bmod " +
                "JOIN blocks blks on (bmod.block_id = blks.block_unique_id and  bmod.topic_id= blks.topic_server_id) " +
                "join course crs on (crs.course_server_id= qz.course_id )" +
                " join quiz qz on (qz.quiz_server_id =" + sqlLiteral(quizServerId) + ") where bmod.activity_id=" + sqlLiteral(quizServerId);
        ArrayList<ArrayList<String>> details = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        return details;
    }

    public ArrayList<ArrayList<String>> getconferenceActivities(String eventId) {
        ArrayList<ArrayList<String>> eventTable = new ArrayList<>();
        // Poll rows have five columns, with the open time last, while survey rows have four. In
        // both, the fourth column is the 'poll' or 'questionnaire' tag. Surveys are matched by
        // course_server_id equal to the event id.
        String poll = "SELECT poll.poll_server_id, poll.poll_name ,poll.poll_closetime ,'poll' as Constant,poll.poll_opentime" +
                " from conference_poll poll where poll.poll_event_id=" + sqlLiteral(eventId);
        String survey = "SELECT s.questionnaire_survey_id, s.survey_name ,s.modified_time ,'questionnaire' as Constant from survey s" +
                " where s.course_server_id=" + sqlLiteral(eventId);

        ArrayList<ArrayList<String>> pollEvent = ApplicationUtil.getInstance().selectListFromQuery(poll, context);
        ArrayList<ArrayList<String>> surveyEvent = ApplicationUtil.getInstance().selectListFromQuery(survey, context);


        eventTable.addAll(pollEvent);
        eventTable.addAll(surveyEvent);
        return eventTable;
    }

    public ArrayList<ArrayList<String>> getAllassociatedfileForVideo(String videoServerId){
        // Returns the files mapped to one video as [file_name, file_type, file_size, mapping,
        // name_of_language].
        String query = "select file_name,file_type,file_size,mapping,name_of_language from content_video_mapping where server_id= "+ sqlLiteral(videoServerId);
        ArrayList<ArrayList<String>> videoResults = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        return videoResults;

    }
    public boolean checkIFVideo(String videoServerId){
        // A null or empty lookup result means the id has no content_video_mapping row, so the
        // method returns false.
        ArrayList<ArrayList<String>> videoResult = ApplicationUtil.getInstance().uploadListFromDB("content_video_mapping", new String[]{"server_id"},
                "server_id=" + sqlLiteral(videoServerId), context);
        return (videoResult!=null && !videoResult.isEmpty());
    }
    public ArrayList<ArrayList<String>> getVideoDataIFVideo(String videoServerId){
        // Runs the same lookup as checkIFVideo but returns the raw rows, each holding only
        // server_id.
        ArrayList<ArrayList<String>> videoData =  ApplicationUtil.getInstance().uploadListFromDB("content_video_mapping", new String[]{"server_id"},
                "server_id=" + sqlLiteral(videoServerId), context);
        return videoData;
    }

    public DetailRecord2 fetchBlockValues(String blockServerid) throws Exception {
        // With no matching row, the record is returned with second and fourth left unset. If
        // several rows match, the last one read wins.
        String query = "SELECT block.block_name, block.summery from blocks block where block.block_server_id=" + sqlLiteral(blockServerid);
        ArrayList<ArrayList<String>> records = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        DetailRecord2 rec =new DetailRecord2();
        if (records != null && records.size() > 0) {

            for (int i = 0; i < records.size(); i++) {
                rec.second = records.get(i).get(0);
                rec.fourth = records.get(i).get(1);
            }
        }
        return rec;
       }

    public ArrayList<DetailRecord2> getAllBlocks(String coursId,String topicId){
        ArrayList<DetailRecord2> blocksResults = new ArrayList<>();
        // Rows are mapped to DetailRecord2 as follows: second is the block name, first the topic
        // id and third the block server id. There is no user filter and no ordering.
        String query ="SELECT block_name,topic_server_id,block_server_id FROM blocks WHERE course_server_id = "+ sqlLiteral(coursId) + " and topic_server_id = "+sqlLiteral(topicId);
        ArrayList<ArrayList<String>> blockResult = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (blockResult != null && blockResult.size() > 0) {
            for (int i = 0; i < blockResult.size(); i++) {
                DetailRecord2 DR = new DetailRecord2();
                DR.second = blockResult.get(i).get(0);
                DR.first = blockResult.get(i).get(1);
                DR.third = blockResult.get(i).get(2);
                blocksResults.add(DR);
            }
        }
        return blocksResults;
    }

    /**
     * Turns any value into a quoted SQL string literal with embedded quotes doubled. For example,
     * it's becomes 'it''s' and 42 becomes '42'. A null becomes the literal 'null'.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
