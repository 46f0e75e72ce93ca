/*
 * Reads live classes from the local database's training_data table, with related course, block,
 * topic and teacher rows, and turns them into LiveClassBean objects or plain maps. Each query
 * method builds one SQL string, splices any caller id in through escapeSql, and runs it through
 * ApplicationUtil with the stored Context. selectListFromQuery yields each row as a list of
 * strings read by column position; fetchListFromQuery yields maps read by column name. The
 * positional readers set a bean field only when its cell is non-null, non-empty and not the text
 * null in any letter case. The teacher list also merges two result sets, drops duplicate rows and
 * inserts header beans between classes.
 */
package com.talbevel.app.entities;

import android.content.Context;

import com.talbevel.app.util.ApplicationUtil;

import app.api.model.LiveClassBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no query state between calls: each method builds its own query and fresh beans, and uses
 * the two fields only to reach the database.
 */
public class LiveClassEntity {
    /**
     * The map-returning methods query through this singleton reference, while the positional ones
     * call ApplicationUtil.getInstance() again at each use.
     */
    public ApplicationUtil applicationUtil;
    /**
     * Passed unchanged to every database call this class makes.
     */
    public Context context;
    public LiveClassEntity(Context context) {
        this.context = context;
        applicationUtil = ApplicationUtil.getInstance();
    }

    /**
     * Doubles each single quote so the value stays inside its quoted SQL literal; for example it's
     * becomes it''s. Null passes through, and string concatenation then writes the text null
     * between the quotes.
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns one bean per distinct row for the course, newest start first, and an empty list when
     * the query yields null or no rows. The inner join on participant drops classes whose
     * teacher_id has no participant row. The left join on course keeps classes that have no course
     * row; their full_name cell is then null and is skipped.
     */
    public ArrayList<LiveClassBean> getAllLiveClassesList(String courseId) {
        ArrayList<LiveClassBean> arrayList = new ArrayList();
        LiveClassBean liveClassBean;
        // Column positions read below: 0 id, 1 name, 2 course id, 3 start time, 4 duration, 5
        // teacher_id, 6 block_id, 7 topic_id, 8 join_url, 9 course name, 10 isAttendee, 11 and 12
        // teacher first and last name, 13 timeout_time. Adding or reordering a selected column
        // shifts every index after it.
        String query = "Select distinct td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id, td.join_url, c.full_name , td.isAttendee, p.first_name,p.last_name, td.timeout_time from training_data td left join course c on (td.course_server_id = c.course_server_id) join participant p on (p.participant_server_id=td.teacher_id) where td.course_server_id= '" + escapeSql(courseId) + " ' order by td.training_start_time DESC";
        ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(query, context);//**** DATABASE CALL
        if (list != null && list.size() > 0) {
            // These locals outlive each iteration, but every row gets a fresh bean and a setter
            // runs only when its cell passes the check. A missing cell therefore leaves that
            // bean's field unset rather than repeating the previous row's value.
            String id = "", name = "", courseId1 = "", startTime = "", duration = "", blockId = "", topicId = "";
            int attendeeId = 0;
            String joinTime = "";
            String joinUrl = "";
            String courseName = "",authorName="";
            int timeoutTime=0;
            for (int i = 0; i < list.size(); i++) {
                liveClassBean = new LiveClassBean();
                // Because the comparison is equalsIgnoreCase, Null, NULL and null all count as
                // absent, along with a real null and an empty string.
                if (list.get(i).get(0) != null && list.get(i).get(0).length() > 0 && !list.get(i).get(0).equalsIgnoreCase("Null")) {
                    id = list.get(i).get(0);
                    liveClassBean.setId(id);
                }
                if (list.get(i).get(1) != null && list.get(i).get(1).length() > 0 && !list.get(i).get(1).equalsIgnoreCase("NUll")) {
                    name = list.get(i).get(1);
                    liveClassBean.setName(name);
                }
                if (list.get(i).get(2) != null && list.get(i).get(2).length() > 0 && !list.get(i).get(2).equalsIgnoreCase("NUll")) {
                    courseId1 = list.get(i).get(2);
                    liveClassBean.setCourseId(courseId1);
                }
                if (list.get(i).get(3) != null && list.get(i).get(3).length() > 0 && !list.get(i).get(3).equalsIgnoreCase("NUll")) {
                    // The bean gets only the clock time, in a form such as 09:30 AM for the
                    // pattern hh:mm a. The unformatted timestamp is stored separately further
                    // down.
                    startTime = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(list.get(i).get(3), "hh:mm a");
                    liveClassBean.setStartTime(startTime);
                }
                if (list.get(i).get(4) != null && list.get(i).get(4).length() > 0 && !list.get(i).get(4).equalsIgnoreCase("NUll")) {
                    duration = list.get(i).get(4);
                    liveClassBean.setDuration(duration);
                }
                if (list.get(i).get(6) != null && list.get(i).get(6).length() > 0 && !list.get(i).get(6).equalsIgnoreCase("NUll")) {
                    blockId = list.get(i).get(6);
                }
                if (list.get(i).get(7) != null && list.get(i).get(7).length() > 0 && !list.get(i).get(7).equalsIgnoreCase("NUll")) {
                    topicId = list.get(i).get(7);
                    liveClassBean.setTopicId(topicId);
                }
                if (list.get(i).get(8) != null && list.get(i).get(8).length() > 0 && !list.get(i).get(8).equalsIgnoreCase("NUll")) {
                    joinUrl = list.get(i).get(8);
                    liveClassBean.setJoinUrl(joinUrl);
                }
                if (list.get(i).get(9) != null && list.get(i).get(9).length() > 0 && !list.get(i).get(9).equalsIgnoreCase("NUll")) {
                    courseName = list.get(i).get(9);
                    liveClassBean.setCourseName(courseName);
                }
                if (list.get(i).get(10) != null && list.get(i).get(10).length() > 0 && !list.get(i).get(10).equalsIgnoreCase("NUll")) {
                    // Integer.parseInt throws NumberFormatException on non-numeric text. Nothing
                    // here catches it, so one bad cell ends the call and no list is returned.
                    attendeeId = Integer.parseInt(list.get(i).get(10));
                }
                // A teacher name is set only when both the first and last name pass the check,
                // joined by one space: first A and last B give A B. If either is missing, the bean
                // gets no teacher name at all, not a partial one.
                if (list.get(i).get(11) != null && list.get(i).get(11).length() > 0 && !list.get(i).get(11).equalsIgnoreCase("NUll")) {
                    if (list.get(i).get(12) != null && list.get(i).get(12).length() > 0 && !list.get(i).get(12).equalsIgnoreCase("Null")) {
                        authorName = (list.get(i).get(11) + " " + list.get(i).get(12));
                        liveClassBean.setTeacherName(authorName);
                    }
                }
                if (list.get(i).get(13) != null && list.get(i).get(13).length() > 0 && !list.get(i).get(13).equalsIgnoreCase("NUll")) {
                    // Like column 10, a non-numeric timeout cell throws NumberFormatException out
                    // of the method.
                    timeoutTime=Integer.parseInt(list.get(i).get(13));
                    liveClassBean.setTimeoutTime(timeoutTime);
                }
                // Column 3 is read a second time so the same timestamp is kept unformatted as the
                // raw start time, next to the clock label set above.
                if (list.get(i).get(3) != null && list.get(i).get(3).length() > 0 && !list.get(i).get(3).equalsIgnoreCase("NUll")) {
                    joinTime = list.get(i).get(3);
                    liveClassBean.setRawStartTime(joinTime);
                }
                arrayList.add(liveClassBean);
            }
        }

        return arrayList;
    }

    /**
     * Lists classes whose activity module is active, visible and available, earliest start first.
     * It covers all courses when courseId is null or empty and only that course otherwise. Rows
     * come back as maps, so values are read by column name rather than position.
     */
    public ArrayList<LiveClassBean> getAllLiveClassesListForStudent(String courseId) {
        ArrayList<LiveClassBean> arrayList = new ArrayList();
        // The inner joins on course, activities_module (matched by training_cmid) and course_user
        // keep only classes that have all three rows, and one bean is made per joined row. The
        // keys read below match the selected column names without their table alias, so aliasing
        // or renaming a column changes the key that must be read.
        String query = "select td.course_server_id,c.full_name,td.topic_id,td.training_server_id,td.training_name,td.training_description,td.duration,td.training_start_time,td.timeout_time,td.meeting_id,td.join_url,td.teacher_id,td.teacher_name,td.organizer_key,td.training_cmid,td.is_recurring_meeting,td.recurrence_type,td.available_week_days,td.monthly_week_days,td.monthly_repeat_option,td.monthly_day,td.montly_week,td.timemodified,am.type,cu.user_role from training_data td inner join course c on (td.course_server_id = c.course_server_id) inner join activities_module am on (td.training_cmid = am.cmid) inner join course_user cu on (c.course_server_id = cu.course_server_id) where am.actions = 'active' AND am.visible = '1' AND am.cm_availablity='true'" + (courseId != null && !courseId.isEmpty() ? " and c.course_server_id = '" + escapeSql(courseId) + "' order by td.training_start_time ASC" : " order by td.training_start_time ASC");
        List<HashMap<String, String>> hashMapList = applicationUtil.fetchListFromQuery(query, context);//**** DATABASE CALL
        String id = "", name = "", courseId1 = "", courseName = "";
        String startTimestamp = "";
        String teacherName = "";
        long timeoutTime = 0;
        String joinUrl = "";
        String meetingId = "";
        String isAttendee = "";
        String topicId = "";
        String description = "";
        String duration = "";
        String cmid = "", userRole = "";
        String recurrenceType = null, type = "";
        String availableWeeks = null;
        String monthlyWeeks = null;
        int monthlyRepeatOption = 0;
        int monthlyDay = 0;
        int monthlyWeek = 0;
        // Unlike the positional readers, string values are copied without checks, so a null cell
        // or the text null reaches the bean unchanged.
        for (int i = 0; i < hashMapList.size(); i++) {
            HashMap<String, String> map_data = hashMapList.get(i);
            LiveClassBean liveClassBean = new LiveClassBean();
            courseId1 = map_data.get("course_server_id");
            liveClassBean.setCourseId(courseId1);
            courseName = map_data.get("full_name");
            liveClassBean.setCourseName(courseName);
            topicId = map_data.get("topic_id");
            liveClassBean.setTopicId(topicId);
            id = map_data.get("training_server_id");
            liveClassBean.setId(id);
            name = map_data.get("training_name");
            liveClassBean.setName(name);
            description = map_data.get("training_description");
            duration = map_data.get("duration");
            liveClassBean.setDuration(duration);
            startTimestamp = map_data.get("training_start_time");
            liveClassBean.setStartTimestamp(startTimestamp);
            teacherName = map_data.get("teacher_name");
            liveClassBean.setTeacherName(teacherName);
            // Long.parseLong here, and the three Integer.parseInt calls below, throw
            // NumberFormatException on a null or non-numeric cell. That ends the whole call with
            // no list returned.
            timeoutTime = Long.parseLong(map_data.get("timeout_time"));
            liveClassBean.setTimeoutTime(timeoutTime);
            meetingId = map_data.get("meeting_id");
            joinUrl = map_data.get("join_url");
            liveClassBean.setJoinUrl(joinUrl);
            cmid = map_data.get("training_cmid");
            liveClassBean.setCmid(cmid);
            isAttendee = map_data.get("is_recurring_meeting");
            liveClassBean.setIsRecurring(isAttendee);
            recurrenceType = map_data.get("recurrence_type");
            liveClassBean.setRecurrenceType(recurrenceType);
            monthlyWeeks = map_data.get("monthly_week_days");
            liveClassBean.setMonthlyWeekDays(monthlyWeeks);
            availableWeeks = map_data.get("available_week_days");
            liveClassBean.setAvailableWeekDays(availableWeeks);
            monthlyRepeatOption = Integer.parseInt(map_data.get("monthly_repeat_option"));
            monthlyDay = Integer.parseInt(map_data.get("monthly_day"));
            // The key montly_week must stay spelled exactly as the selected column td.montly_week,
            // or the lookup returns null and parseInt throws.
            monthlyWeek = Integer.parseInt(map_data.get("montly_week"));
            liveClassBean.setMonthlyRepeatOption(monthlyRepeatOption);
            liveClassBean.setMonthlyDay(monthlyDay);
            liveClassBean.setMonthlyWeek(monthlyWeek);
            type = map_data.get("type");
            liveClassBean.setType(type);
            userRole = map_data.get("user_role");
            arrayList.add(liveClassBean);

        }

        return arrayList;

    }

    /**
     * Builds one list that mixes header beans, which carry only a day label and a block name, with
     * the class beans that follow each header. The filter is by block and topic when both are
     * given, by topic alone when only topicId is given, by nothing when courseId is -1, and by
     * course otherwise. A blockUniqueId without a topicId is ignored. courseId must be non-null
     * whenever topicId is null, because equalsIgnoreCase is then called on it. Every branch leaves
     * out rows whose edit_or_delete is D.
     */
    public ArrayList<LiveClassBean> getAllLiveClassesListForTeacher(String courseId, String topicId, String blockUniqueId) {
        ArrayList<LiveClassBean> arrayList = new ArrayList<>();
        LiveClassBean liveClassBean;
        String query = "";
        String query1 = "";
        if (topicId != null && blockUniqueId != null) {
            // Each branch writes the same query twice and differs only in joining participant or
            // participant_admin for the teacher row, so a class whose teacher is in either table
            // is found. The block is looked up by its unique id within the same course and topic
            // through a subquery. The inner join on blocks drops classes whose block_id has no
            // blocks row.
            query = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,p.first_name,p.last_name,b.block_name,t.topic_name,td.training_description,td.training_cmid,td.training_start_time from training_data td join participant p on (p.participant_server_id=td.teacher_id) join blocks b on(b.block_server_id=td.block_id) join topic t on(t.topic_server_id=td.topic_id) where td.edit_or_delete != 'D' and td.training_course_id= '" + escapeSql(courseId) + " " + "' and td.topic_id= '" + escapeSql(topicId) + "' and td.block_id= (Select block_server_id from blocks where block_unique_id= '" + escapeSql(blockUniqueId) + "' and course_server_id= '" + escapeSql(courseId) + "' and topic_server_id= '" + escapeSql(topicId) + "') order by td.training_start_time ASC";
            query1 = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,p.first_name,p.last_name,b.block_name,t.topic_name,td.training_description,td.training_cmid,td.training_start_time from training_data td join participant_admin p on (p.participant_server_id=td.teacher_id) join blocks b on(b.block_server_id=td.block_id) join topic t on(t.topic_server_id=td.topic_id) where td.edit_or_delete != 'D' and td.training_course_id= '" + escapeSql(courseId) + " " + "' and td.topic_id= '" + escapeSql(topicId) + "' and td.block_id= (Select block_server_id from blocks where block_unique_id= '" + escapeSql(blockUniqueId) + "' and course_server_id= '" + escapeSql(courseId) + "' and topic_server_id= '" + escapeSql(topicId) + "') order by td.training_start_time ASC";
        } else if (topicId != null) {
            query = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,p.first_name,p.last_name,b.block_name,t.topic_name,td.training_description,td.training_cmid,td.training_start_time from training_data td join participant p on (p.participant_server_id=td.teacher_id) join blocks b on(b.block_server_id=td.block_id) join topic t on(t.topic_server_id=td.topic_id) where td.edit_or_delete != 'D' and td.training_course_id= '"+escapeSql(courseId)+" "+"' and td.topic_id= '"+escapeSql(topicId)+"' order by td.training_start_time ASC";
            query1 = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,p.first_name,p.last_name,b.block_name,t.topic_name,td.training_description,td.training_cmid,td.training_start_time from training_data td join participant_admin p on (p.participant_server_id=td.teacher_id) join blocks b on(b.block_server_id=td.block_id) join topic t on(t.topic_server_id=td.topic_id) where td.edit_or_delete != 'D' and td.training_course_id= '"+escapeSql(courseId)+" "+"' and td.topic_id= '"+escapeSql(topicId)+"' order by td.training_start_time ASC";
        } else if (courseId.equalsIgnoreCase("-1")) {
            // No course filter and no blocks join apply here, so these rows carry 14 columns
            // instead of the 15 in the topic queries, and classes without a block row are kept.
            query = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,p.first_name,p.last_name,t.topic_name,td.training_description,td.training_cmid,td.training_start_time from training_data td join participant p on (p.participant_server_id=td.teacher_id)  join topic t on(t.topic_server_id=td.topic_id) where td.edit_or_delete!='D' order by td.training_start_time ASC";
            query1 = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,p.first_name,p.last_name,t.topic_name,td.training_description,td.training_cmid,td.training_start_time from training_data td join participant_admin p on (p.participant_server_id=td.teacher_id)  join topic t on(t.topic_server_id=td.topic_id) where td.edit_or_delete!='D' order by td.training_start_time ASC";
        } else {
            query = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id," +
                    "td.block_id,td.topic_id,p.first_name,p.last_name,t.topic_name,td.training_description,td.training_cmid,td.training_start_time from training_data td join participant p on " +
                    "(p.participant_server_id=td.teacher_id)  join topic t on(t.topic_server_id=td.topic_id) where td.edit_or_delete!='D' and td.training_course_id= '" + escapeSql(courseId) + " ' order by td.training_start_time ASC";
            query1 = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id," +
                    "td.topic_id,p.first_name,p.last_name,t.topic_name,td.training_description,td.training_cmid,td.training_start_time from training_data td join participant_admin p on " +
                    "(p.participant_server_id=td.teacher_id)  join topic t on(t.topic_server_id=td.topic_id) where td.edit_or_delete!='D' and td.training_course_id= '" + escapeSql(courseId) + " ' order by td.training_start_time ASC";
        }
        // The participant query runs first and the participant_admin query second; their rows are
        // concatenated in that order below.
        ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(query, context);//**** DATABASE CALL
        ArrayList<ArrayList<String>> list1 = ApplicationUtil.getInstance().selectListFromQuery(query1, context);
        // The merged list is not re-sorted. Start times ascend within each half only, and the
        // header pass below compares each row with whichever row comes before it in this merged
        // order.
        list.addAll(list1);
        ArrayList<ArrayList<String>> arrayList1 = new ArrayList<>();

        //Removing duplicate rows
        for (ArrayList<String> data : list) {
            // ArrayList.contains compares rows element by element using String equals. A class
            // that both queries return with identical cells is kept once, at the position of its
            // first copy; rows that differ in any cell, such as the teacher's names, both stay.
            // Each check scans all kept rows, so the cost grows with the square of the row count.
            if (!arrayList1.contains(data)) {
                arrayList1.add(data);
            }
        }
        // The deduplicated rows are copied back into list so the rest of the method reads a single
        // list.
        list.clear();
        list.addAll(arrayList1);
        if (list != null && list.size() > 0) {
            String id = "", name = "", courseId1 = "", startTime = "", duration = "", blockId = "", topicId1 = "";
            String cmid = "";
            String startTimestamp;
            // The topic queries select block_name at position 10, which pushes every later column
            // one place to the right, and shift realigns them. For example, with a topicId the
            // cmid is read from 12 + 1 = 13 and the start timestamp from 14; without one, from 12
            // and 13. Keying on topicId alone matches the branches, because both 15-column queries
            // need a non-null topicId.
            int shift = topicId != null ? 1 : 0;
            for (int i = 0; i < list.size(); i++) {
                // The first row opens the list with a header when its start time and column 10
                // (block_name in the topic queries) are both present. Otherwise the list begins
                // directly with a class bean.
                if (i == 0 && list.get(0).get(3) != null && list.get(0).get(3).length() > 0 && !list.get(0).get(3).equalsIgnoreCase("Null")
                        && list.get(0).get(10) != null && list.get(0).get(10).length() > 0 && !list.get(0).get(10).equalsIgnoreCase("Null")) {
                    String day = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(list.get(0).get(3), "EEEE dd MMM");
                    String blockName = list.get(0).get(10);
                    liveClassBean = new LiveClassBean();
                    liveClassBean.setDayHeader(day);
                    liveClassBean.setBlockName(blockName);
                    arrayList.add(liveClassBean);
                }

                // For later rows, a header is considered only when both this row and the previous
                // one have a start time and a column 10. The three branches below add the same
                // kind of header, so together they emit one when the formatted day differs, or
                // when the day matches but both rows have a block_id and those ids differ.
                // Example: rows (Mon, block 5), (Mon, block 5), (Mon, block 7), (Tue, block 7) get
                // headers before rows 0, 2 and 3. Days compare as EEEE dd MMM labels, which carry
                // no year.
                if (i > 0 && i < list.size() && list.get(i).get(3) != null && list.get(i).get(3).length() > 0 && !list.get(i).get(3).equalsIgnoreCase("Null") && list.get(i).get(10) != null && list.get(i).get(10).length() > 0 && !list.get(i).get(10).equalsIgnoreCase("Null")) {//check for the next date and add a header
                    if (list.get(i - 1).get(3) != null && list.get(i - 1).get(3).length() > 0 && !list.get(i - 1).get(3).equalsIgnoreCase("Null") &&
                            list.get(i - 1).get(10) != null && list.get(i - 1).get(10).length() > 0 && !list.get(i - 1).get(10).equalsIgnoreCase("Null")) {
                        String startDate = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(list.get(i).get(3), "EEEE dd MMM");
                        String prevDate = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(list.get(i - 1).get(3), "EEEE dd MMM");
                        if (startDate.equalsIgnoreCase(prevDate) && !list.get(i).get(6).equalsIgnoreCase(list.get(i - 1).get(6)) &&
                                ((list.get(i).get(6) != null && list.get(i).get(6).length() > 0 && !list.get(i).get(6).equalsIgnoreCase("NUll")) && (list.get(i - 1).get(6) != null && list.get(i - 1).get(6).length() > 0 && !list.get(i - 1).get(6).equalsIgnoreCase("NUll")))) {
                            String day = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(list.get(i).get(3), "EEEE dd MMM");
                            String blockName = list.get(i).get(10);
                            liveClassBean = new LiveClassBean();
                            liveClassBean.setDayHeader(day);
                            liveClassBean.setBlockName(blockName);
                            arrayList.add(liveClassBean);
                        } else if (!startDate.equalsIgnoreCase(prevDate) && !list.get(i).get(6).equalsIgnoreCase(list.get(i - 1).get(6)) &&
                                ((list.get(i).get(6) != null && list.get(i).get(6).length() > 0 && !list.get(i).get(6).equalsIgnoreCase("NUll")) && (list.get(i - 1).get(6) != null && list.get(i - 1).get(6).length() > 0 && !list.get(i - 1).get(6).equalsIgnoreCase("NUll")))) {
                            String day = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(list.get(i).get(3), "EEEE dd MMM");
                            String blockName = list.get(i).get(10);
                            liveClassBean = new LiveClassBean();
                            liveClassBean.setDayHeader(day);
                            liveClassBean.setBlockName(blockName);
                            arrayList.add(liveClassBean);
                        } else if (!startDate.equalsIgnoreCase(prevDate)) {
                            String day = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(list.get(i).get(3), "EEEE dd MMM");
                            String blockName = list.get(i).get(10);
                            liveClassBean = new LiveClassBean();
                            liveClassBean.setDayHeader(day);
                            liveClassBean.setBlockName(blockName);
                            arrayList.add(liveClassBean);
                        }
                    }
                }
                // The class bean is appended after any header made for the same row, so a header
                // always comes right before the class that triggered it.
                liveClassBean = new LiveClassBean();

                if (list.get(i).get(0) != null && list.get(i).get(0).length() > 0 && !list.get(i).get(0).equalsIgnoreCase("Null")) {
                    id = list.get(i).get(0);
                    liveClassBean.setId(id);
                }
                if (list.get(i).get(1) != null && list.get(i).get(1).length() > 0 && !list.get(i).get(1).equalsIgnoreCase("NUll")) {
                    name = list.get(i).get(1);
                    liveClassBean.setName(name);
                }
                if (list.get(i).get(2) != null && list.get(i).get(2).length() > 0 && !list.get(i).get(2).equalsIgnoreCase("NUll")) {
                    courseId1 = list.get(i).get(2);
                    liveClassBean.setCourseId(courseId1);
                }
                if (list.get(i).get(3) != null && list.get(i).get(3).length() > 0 && !list.get(i).get(3).equalsIgnoreCase("NUll")) {
                    // Rows without a usable start time get no clock label, and they never trigger
                    // a header, because the header checks also need column 3.
                    startTime = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(list.get(i).get(3), "hh:mm a");
                    liveClassBean.setStartTime(startTime);
                }
                if (list.get(i).get(4) != null && list.get(i).get(4).length() > 0 && !list.get(i).get(4).equalsIgnoreCase("NUll")) {
                    duration = list.get(i).get(4);
                    liveClassBean.setDuration(duration);
                }
                if (list.get(i).get(6) != null && list.get(i).get(6).length() > 0 && !list.get(i).get(6).equalsIgnoreCase("NUll")) {
                    blockId = list.get(i).get(6);
                }
                if (list.get(i).get(7) != null && list.get(i).get(7).length() > 0 && !list.get(i).get(7).equalsIgnoreCase("NUll")) {
                    topicId1 = list.get(i).get(7);
                    liveClassBean.setTopicId(topicId1);
                }
                if (list.get(i).get(8) != null && list.get(i).get(8).length() > 0 && !list.get(i).get(8).equalsIgnoreCase("NUll")
                        && list.get(i).get(9) != null && list.get(i).get(9).length() > 0 && !list.get(i).get(9).equalsIgnoreCase("Null")) {
                    String fName = list.get(i).get(8);
                    String lName = list.get(i).get(9);
                } else if (list.get(i).get(8) != null && list.get(i).get(8).length() > 0 && !list.get(i).get(8).equalsIgnoreCase("NUll")) {
                    String fName = list.get(i).get(8);
                } else if (list.get(i).get(9) != null && list.get(i).get(9).length() > 0 && !list.get(i).get(9).equalsIgnoreCase("Null")) {
                    String lName = list.get(i).get(9);
                }
                if (list.get(i).get(11) != null && list.get(i).get(11).length() > 0 && !list.get(i).get(11).equalsIgnoreCase("Null")) {
                    String topicName = list.get(i).get(11);
                }
                if (list.get(i).get(12 + shift) != null && list.get(i).get(12 + shift).length() > 0 && !list.get(i).get(12 + shift).equalsIgnoreCase("Null")) {
                    cmid = list.get(i).get(12 + shift);
                    liveClassBean.setCmid(cmid);
                }
                // 13 + shift is the second training_start_time column. It is stored unformatted as
                // the start timestamp, while column 3 supplies the clock label.
                if (list.get(i).get(13 + shift) != null && list.get(i).get(13 + shift).length() > 0 && !list.get(i).get(13 + shift).equalsIgnoreCase("Null")) {
                    startTimestamp = list.get(i).get(13 + shift);
                    liveClassBean.setStartTimestamp(startTimestamp);
                }
                arrayList.add(liveClassBean);
            }
        }
        // The result is never null; it is empty when neither query returned a row.
        return arrayList;

    }

    /**
     * Returns the raw maps, one per joined row, without building beans. A recording is tied to its
     * class when zoom_class_id equals training_server_id, and to a course through its activity
     * module. In each map, topic_id holds the module's section, because of the alias in the query.
     * Only a null courseId drops the course filter here, whereas the student list also drops it
     * for an empty one.
     */
    public List<HashMap<String, String>> getAllLiveClassesRecording(String courseId) {
        String query = "select mr.cmid,td.course_server_id,mr.name,mr.description,mr.type,mr.filename,mr.fileurl,mr.filesize,mr.file_status,am.section as topic_id,mr.zoom_class_id,mr.timecreated,c.full_name,am.cm_availablity from maple_resource mr join activities_module am on (mr.cmid = am.cmid) join course c on (c.course_server_id=am.course_id) join course_user cu on(cu.course_server_id = am.course_id) join training_data td on (td.training_server_id=mr.zoom_class_id) where am.actions = 'active' AND am.visible = '1' and am.cm_course_visibility='true'" + (courseId != null ? "AND c.course_server_id='" + escapeSql(courseId) + "'" : "");
        List<HashMap<String, String>> list = applicationUtil.fetchListFromQuery(query, context);
        return list;
    }

    /**
     * Fetches a class that has a training_attendees row for ApplicationUtil.userId. The inner join
     * on meeting_id and student_id drops every other class, and join_url comes from that attendee
     * row rather than from training_data. The class is found by block when blockUniqueId is
     * non-empty and trainingId is null, and by trainingId otherwise. The method returns null when
     * no row matches; when several rows match, each replaces the previous bean, so the last row
     * wins.
     */
    public LiveClassBean getLiveClassDetailForStudent(String trainingId, String courseId, String topicId, String blockUniqueId) {
        String query = "";
        if (blockUniqueId != null && blockUniqueId.length() > 0 && trainingId == null) {
            //query for class data -- Student
            query = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,td.meeting_id,tr.join_url,b.block_unique_id,b.block_name,c.full_name,t.topic_name from training_data  td join training_attendees tr on(tr.meeting_id=td.meeting_id and tr.student_id='" + ApplicationUtil.userId + "') join blocks b on(b.block_server_id=td.block_id and b.course_server_id=td.training_course_id and b.topic_server_id=td.topic_id) join course c on (c.course_server_id=td.training_course_id) join topic t on(t.topic_server_id=td.topic_id) where td.training_course_id = '" + escapeSql(courseId) + "' and td.topic_id= '" + escapeSql(topicId) + "' and td.block_id=(Select block_server_id from blocks where block_unique_id= '" + escapeSql(blockUniqueId) + "' and course_server_id= '" + escapeSql(courseId) + "' and topic_server_id= '" + escapeSql(topicId) + "')";
        } else {
            query = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,td.meeting_id,tr.join_url,b.block_unique_id,b.block_name,c.full_name,t.topic_name from training_data td join training_attendees tr on(tr.meeting_id=td.meeting_id and tr.student_id='" + ApplicationUtil.userId + "') join blocks b on(b.block_server_id=td.block_id and b.course_server_id=td.training_course_id and b.topic_server_id=td.topic_id) join course c on (c.course_server_id=td.training_course_id) join topic t on(t.topic_server_id=td.topic_id) where td.training_course_id ='" + escapeSql(courseId) + "' and td.topic_id='" + escapeSql(topicId) + "' and td.training_server_id='" + escapeSql(trainingId) + "'";
        }
        ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(query, context);//**** DATABASE CALL

        LiveClassBean liveClassBean = null;
        if (list != null && list.size() > 0) {
            String id = "", name = "", courseId1 = "", startTime = "", duration = "", blockId = "", topicId1 = "", joinUrl = "";
            String meetingId = "";
            String blockUniqueId1 = "", blockName = "", courseName = "", topicName = "", dayHeader = "", rawStartTime = "";
            for (int i = 0; i < list.size(); i++) {
                liveClassBean = new LiveClassBean();
                if (list.get(i).get(0) != null && list.get(i).get(0).length() > 0 && !list.get(i).get(0).equalsIgnoreCase("Null")) {
                    id = list.get(i).get(0);
                    liveClassBean.setId(id);
                }
                if (list.get(i).get(1) != null && list.get(i).get(1).length() > 0 && !list.get(i).get(1).equalsIgnoreCase("Null")) {
                    name = list.get(i).get(1);
                    liveClassBean.setName(name);
                }
                if (list.get(i).get(2) != null && list.get(i).get(2).length() > 0 && !list.get(i).get(2).equalsIgnoreCase("Null")) {
                    courseId1 = list.get(i).get(2);
                    liveClassBean.setCourseId(courseId1);
                }
                if (list.get(i).get(3) != null && list.get(i).get(3).length() > 0 && !list.get(i).get(3).equalsIgnoreCase("Null")) {
                    // The same timestamp feeds a full date-time label, a day header and the raw
                    // value, so all three stay consistent for one class; the detail screen shows the
                    // label and reckons its join window from the start time, a timestamp.
                    startTime = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(list.get(i).get(3), "EEEE,dd MMM yyyy, hh:mm a");
                    // The label is assigned to the field directly, whereas the teacher detail
                    // stores the same label through setStartTime.
                    liveClassBean.startDateTime = startTime;
                    dayHeader = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(list.get(i).get(3), "EEEE dd MMM");
                    liveClassBean.setDayHeader(dayHeader);
                    rawStartTime = list.get(i).get(3);
                    liveClassBean.setRawStartTime(rawStartTime);
                    liveClassBean.setStartTimestamp(rawStartTime);
                }
                if (list.get(i).get(4) != null && list.get(i).get(4).length() > 0 && !list.get(i).get(4).equalsIgnoreCase("Null")) {
                    duration = list.get(i).get(4);
                    liveClassBean.setDuration(duration);
                }
                if (list.get(i).get(6) != null && list.get(i).get(6).length() > 0 && !list.get(i).get(6).equalsIgnoreCase("Null")) {
                    blockId = list.get(i).get(6);
                }
                if (list.get(i).get(7) != null && list.get(i).get(7).length() > 0 && !list.get(i).get(7).equalsIgnoreCase("Null")) {
                    topicId1 = list.get(i).get(7);
                    liveClassBean.setTopicId(topicId1);
                }
                if (list.get(i).get(8) != null && list.get(i).get(8).length() > 0 && !list.get(i).get(8).equalsIgnoreCase("Null")) {
                    meetingId = list.get(i).get(8);
                }
                if (list.get(i).get(9) != null && list.get(i).get(9).length() > 0 && !list.get(i).get(9).equalsIgnoreCase("Null")) {
                    joinUrl = list.get(i).get(9);
                    liveClassBean.setJoinUrl(joinUrl);
                }
                // Both student queries select the same 14 columns in the same order, so positions
                // 10 to 13 are block unique id, block name, course name and topic name whichever
                // query ran.
                if (list.get(i).get(10) != null && list.get(i).get(10).length() > 0 && !list.get(i).get(10).equalsIgnoreCase("Null")) {
                    blockUniqueId1 = list.get(i).get(10);
                    liveClassBean.setBlockUniqueId(blockUniqueId1);
                }
                if (list.get(i).get(11) != null && list.get(i).get(11).length() > 0 && !list.get(i).get(11).equalsIgnoreCase("Null")) {
                    blockName = list.get(i).get(11);
                    liveClassBean.setBlockName(blockName);
                }
                if (list.get(i).get(12) != null && list.get(i).get(12).length() > 0 && !list.get(i).get(12).equalsIgnoreCase("Null")) {
                    courseName = list.get(i).get(12);
                    liveClassBean.setCourseName(courseName);
                }
                if (list.get(i).get(13) != null && list.get(i).get(13).length() > 0 && !list.get(i).get(13).equalsIgnoreCase("Null")) {
                    topicName = list.get(i).get(13);
                    liveClassBean.setTopicName(topicName);
                }
            }
        }

        return liveClassBean;

    }

    /**
     * Performs the same lookup as the student detail but without the attendee join, so any
     * matching class in training_data is found and join_url is the class's own. The method returns
     * null when there are no rows and the last row's bean when there are several.
     */
    public LiveClassBean getLiveClassDetailForTeacher(String trainingId, String courseId, String topicId, String blockUniqueId) {
        String query = "";
        if (blockUniqueId != null && blockUniqueId.length() > 0 && trainingId == null) {
            //query for class data -- Teacher
            query = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,td.meeting_id,td.join_url,b.block_unique_id,b.block_name,c.full_name,t.topic_name from training_data  td join blocks b on(b.block_server_id=td.block_id and b.course_server_id=td.training_course_id and b.topic_server_id=td.topic_id) join course c on (c.course_server_id=td.training_course_id) join topic t on(t.topic_server_id=td.topic_id) where td.training_course_id = '" + escapeSql(courseId) + "' and td.topic_id= '" + escapeSql(topicId) + "' and td.block_id=(Select block_server_id from blocks where block_unique_id= '" + escapeSql(blockUniqueId) + "' and course_server_id= '" + escapeSql(courseId) + "' and topic_server_id= '" + escapeSql(topicId) + "')";
        } else {
            // This query selects only twelve columns: indexes 10 and 11 hold full_name and
            // topic_name here, so the block fields below are read only for the block query.
            query = "Select td.training_server_id,td.training_name,td.training_course_id,td.training_start_time,td.duration,td.teacher_id,td.block_id,td.topic_id,td.meeting_id,td.join_url,c.full_name,t.topic_name from training_data td join course c on (c.course_server_id=td.training_course_id) join topic t on(t.topic_server_id=td.topic_id) where td.training_course_id ='" + escapeSql(courseId) + "' and td.topic_id='" + escapeSql(topicId) + "' and td.training_server_id='" + escapeSql(trainingId) + "'";
        }
        ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().selectListFromQuery(query, context);//**** DATABASE CALL

        LiveClassBean liveClassBean = null;
        if (list != null && list.size() > 0) {
            String id = "", name = "", courseId1 = "", startTime = "", duration = "", blockId = "", topicId1 = "", joinUrl = "";
            String meetingId = "";
            String blockUniqueId1 = "", blockName = "", dayHeader = "", rawStartTime = "";
            for (int i = 0; i < list.size(); i++) {
                liveClassBean = new LiveClassBean();
                if (list.get(i).get(0) != null && list.get(i).get(0).length() > 0 && !list.get(i).get(0).equalsIgnoreCase("Null")) {
                    id = list.get(i).get(0);
                    liveClassBean.setId(id);
                }
                if (list.get(i).get(1) != null && list.get(i).get(1).length() > 0 && !list.get(i).get(1).equalsIgnoreCase("Null")) {
                    name = list.get(i).get(1);
                    liveClassBean.setName(name);
                }
                if (list.get(i).get(2) != null && list.get(i).get(2).length() > 0 && !list.get(i).get(2).equalsIgnoreCase("Null")) {
                    courseId1 = list.get(i).get(2);
                    liveClassBean.setCourseId(courseId1);
                }
                if (list.get(i).get(3) != null && list.get(i).get(3).length() > 0 && !list.get(i).get(3).equalsIgnoreCase("Null")) {
                    // The full date-time label goes through setStartTime here. Only the raw start
                    // time is stored, with no separate start timestamp.
                    startTime = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(list.get(i).get(3), "EEEE,dd MMM yyyy, hh:mm a");
                    liveClassBean.setStartTime(startTime);
                    dayHeader = ApplicationUtil.getInstance().getDateTimeFromTimeStamp(list.get(i).get(3), "EEEE dd MMM");
                    liveClassBean.setDayHeader(dayHeader);
                    rawStartTime = list.get(i).get(3);
                    liveClassBean.setRawStartTime(rawStartTime);
                }
                if (list.get(i).get(4) != null && list.get(i).get(4).length() > 0 && !list.get(i).get(4).equalsIgnoreCase("Null")) {
                    duration = list.get(i).get(4);
                    liveClassBean.setDuration(duration);
                }
                if (list.get(i).get(6) != null && list.get(i).get(6).length() > 0 && !list.get(i).get(6).equalsIgnoreCase("Null")) {
                    blockId = list.get(i).get(6);
                }
                if (list.get(i).get(7) != null && list.get(i).get(7).length() > 0 && !list.get(i).get(7).equalsIgnoreCase("Null")) {
                    topicId1 = list.get(i).get(7);
                    liveClassBean.setTopicId(topicId1);
                }
                if (list.get(i).get(8) != null && list.get(i).get(8).length() > 0 && !list.get(i).get(8).equalsIgnoreCase("Null")) {
                    meetingId = list.get(i).get(8);
                }
                if (list.get(i).get(9) != null && list.get(i).get(9).length() > 0 && !list.get(i).get(9).equalsIgnoreCase("Null")) {
                    joinUrl = list.get(i).get(9);
                    liveClassBean.setJoinUrl(joinUrl);
                }
                if (blockUniqueId != null && blockUniqueId.length() > 0 && trainingId == null && list.get(i).get(10) != null && list.get(i).get(10).length() > 0 && !list.get(i).get(10).equalsIgnoreCase("Null")) {
                    blockUniqueId1 = list.get(i).get(10);
                    liveClassBean.setBlockUniqueId(blockUniqueId1);
                }
                if (blockUniqueId != null && blockUniqueId.length() > 0 && trainingId == null && list.get(i).get(11) != null && list.get(i).get(11).length() > 0 && !list.get(i).get(11).equalsIgnoreCase("Null")) {
                    blockName = list.get(i).get(11);
                    liveClassBean.setBlockName(blockName);
                }
            }
        }

        return liveClassBean;

    }
}
