/*
 * Builds lists of GradeEntry records for the member whose id is in
 * ApplicationUtil.currentMemberUserId, from SQL run through ApplicationUtil.selectListFromQuery.
 * Each list method first calls getChildCourseList to read that member's comma-separated enrolled
 * course ids. It turns them into an OR filter that leaves out course 1, runs one or two joined
 * queries, and copies result columns by position into GradeEntry fields. The member id is read
 * from the static field at call time. The context field is the only instance state the query
 * methods use.
 */
package com.talbevel.app.entities;

import android.content.Context;
import android.util.Log;

import com.talbevel.app.util.ApplicationUtil;

import app.api.model.GradeEntry;

import java.util.ArrayList;

/**
 * Handles application specific parent operation.
 */

public class ParentEntity {

    /**
     * Set only by the String constructor; none of the query methods here read it, since each
     * builds its course filter in local variables.
     */
    public String eventId;
    /**
     * Passed to every selectListFromQuery call. Only the Context constructor assigns it, so the
     * other two constructors leave it null.
     */
    public Context context;

    /**
     * Leaves both fields null.
     */
    public ParentEntity() {

    }

    /**
     * Stores the argument in eventId and leaves context null.
     */
    public ParentEntity(String environment) {
        this.eventId = environment;
    }

    /**
     * The constructor to use before calling the query methods, because it is the one that sets the
     * context they pass on.
     */
    public ParentEntity(Context contextt) {
        this.context = contextt;
    }

    /**
     * Reads the user_setting row for userId and splits its enrolled_courses value on commas. It
     * returns null when the query yields null or no rows. The ids are spliced into the other
     * methods' SQL as written.
     */
    public String[] getChildCourseList(String userId) {
        String query = "select enrolled_courses from user_setting where user_id=" + userId + "";
        ArrayList<ArrayList<String>> enrolledCourseListTemp =
                ApplicationUtil.getInstance().selectListFromQuery(query, context);
        // Stays null unless a row is found; every caller checks for null before indexing.
        String[] courseListArray = null;

        if (enrolledCourseListTemp != null && enrolledCourseListTemp.size() > 0) {
            // Only the first column of the first row is used. For example "4,1,7" becomes
            // ["4","1","7"], and an empty stored value becomes a one-element array holding "".
            courseListArray = enrolledCourseListTemp.get(0).get(0).split(",");
        }
        return courseListArray;
    }

    /*method for getting grades Category detail*/


    public ArrayList<GradeEntry> getGradedCategory() {
        ArrayList<GradeEntry> resultList = new ArrayList<>();
        String query;
        String eventIdLoc = "";
        // Graded items: builds a course filter from the member's courses, then selects graded
        // activities with their course, teacher, grading time and marks, newest grading first.
        String[] courseResult = getChildCourseList(ApplicationUtil.currentMemberUserId);
        if (courseResult != null) {
            // An empty enrolled_courses value splits to [""], so this check skips the loop rather
            // than emitting a clause with no course id.
            if (!courseResult[0].isEmpty()) {
                for (int i = 0; i < courseResult.length; i++) {
                    // Whether a term gets the " OR" prefix depends on whether any term has been
                    // added yet, not on i. A skipped "1" in first place therefore does not leave a
                    // dangling OR. For example ["1","4","7"] gives " activities.course=4 OR
                    // activities.course=7".
                    if (eventIdLoc.isEmpty()) {
                        if (!courseResult[i].equals("1"))
                            eventIdLoc = eventIdLoc + " activities.course=" + courseResult[i];

                    } else {
                        if (!courseResult[i].equals("1"))
                            eventIdLoc = eventIdLoc + " OR activities.course=" + courseResult[i];

                    }
                }
            }
            // With no enrolled course but course 1, nothing matches, instead of empty parentheses
            if (eventIdLoc.isEmpty())
                eventIdLoc = "0";
            // Joins activities to topic (limited to the member's own activity rows), course and
            // assignment_marks. It keeps only activities that appear in assignment_submit, fall in
            // the member's courses and have marks for the member. The parentheses keep the OR
            // chain from binding to the neighbouring AND conditions.
            query =
                    "SELECT activities.name,course.full_name,course.teacher,assignment_marks.grading_time,assignment_marks.user_marks\n" +
                            "FROM activities \n" +
                            "INNER JOIN topic\n" +
                            "ON activities.topic_server_id = topic.topic_server_id AND activities.user_id=" + ApplicationUtil.currentMemberUserId + "\n" +
                            "INNER JOIN course\n" +
                            "ON topic.course_server_id = course.course_server_id\n" +
                            " INNER JOIN assignment_marks\n" +
                            " ON assignment_marks.activity_server_id = activities.server_id\n" +
                            "WHERE activities.server_id in (SELECT server_id FROM assignment_submit) AND " + "(" + eventIdLoc + ")" + " AND assignment_marks.user_id=" + ApplicationUtil.currentMemberUserId + " ORDER BY assignment_marks.grading_time DESC";
        } else {
            // Reached when the member has no user_setting row. It has no course filter and no
            // assignment_marks.user_id condition, and is restricted only by activities.user_id and
            // the assignment_submit membership test.
            query =
                    "SELECT activities.name,course.full_name,course.teacher,assignment_marks.grading_time,assignment_marks.user_marks\n" +
                            "FROM activities \n" +
                            "INNER JOIN topic\n" +
                            "ON activities.topic_server_id = topic.topic_server_id AND activities.user_id=" + ApplicationUtil.currentMemberUserId + "\n" +
                            "INNER JOIN course\n" +
                            "ON topic.course_server_id = course.course_server_id\n" +
                            " INNER JOIN assignment_marks\n" +
                            " ON assignment_marks.activity_server_id = activities.server_id\n" +
                            "WHERE activities.server_id in (SELECT server_id FROM assignment_submit) ORDER BY assignment_marks.grading_time DESC";

        }
        ArrayList<ArrayList<String>> list =
                ApplicationUtil.getInstance().selectListFromQuery(query, context);


        // Columns are read by position in SELECT order: name, course full name (stored as
        // topicName), teacher, grading time (stored as date), then marks. Each name is also
        // written to the debug log.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Log.d("MyListVal", list.get(i).get(0));
                GradeEntry dto = new GradeEntry();
                dto.name = list.get(i).get(0);
                dto.topicName = list.get(i).get(1);
                dto.teacher = list.get(i).get(2);
                dto.date = list.get(i).get(3);
                // The marks are copied only when the row has a fifth column, so a shorter row
                // leaves marks at its default.
                if (list.get(i).size() > 4) {
                    dto.marks = list.get(i).get(4);
                }
                resultList.add(dto);

            }
        }
        return resultList;
    }

    /**
     * Pending work: unsubmitted assignments and unattempted quizzes in the member's courses,
     * activities first, then quizzes. Both are dated by available_till and tagged with mod_name as
     * category. It returns an empty list when the member has no user_setting row.
     */
    public ArrayList<GradeEntry> getHomeWorkCategory() {
        ArrayList<GradeEntry> resultList = new ArrayList<>();
        String quizQuery;
        String activityQuery;
        String quizEventIdLoc = "";
        String eventIdLoc = "";
        String[] courseResult = getChildCourseList(ApplicationUtil.currentMemberUserId);
        if (courseResult != null) {
            if (!courseResult[0].isEmpty()) {
                for (int i = 0; i < courseResult.length; i++) {
                    // Two filters are built in lockstep, one on quiz.course_id and one on
                    // activities.course. Both are keyed on eventIdLoc being empty, so each gets
                    // its " OR" at the same positions. ["4","7"] gives " quiz.course_id=4 OR
                    // quiz.course_id=7" alongside the matching activities filter.
                    if (eventIdLoc.isEmpty()) {
                        if (!courseResult[i].equals("1")) {
                            quizEventIdLoc = quizEventIdLoc + " quiz.course_id=" + courseResult[i];
                            eventIdLoc = eventIdLoc + " activities.course=" + courseResult[i];

                        }
                    } else {
                        if (!courseResult[i].equals("1")) {
                            quizEventIdLoc = quizEventIdLoc + " OR quiz.course_id=" + courseResult[i];
                            eventIdLoc = eventIdLoc + " OR activities.course=" + courseResult[i];

                        }
                    }
                }
            }
            // With no enrolled course but course 1, nothing matches, instead of empty parentheses
            if (eventIdLoc.isEmpty())
                eventIdLoc = quizEventIdLoc = "0";
            // Selects activities whose assignment_submit row for this member has is_submit==0,
            // joined through topic to course. The fourth column is the availability deadline and
            // the fifth is mod_name.
            activityQuery =
                    "SELECT activities.name,course.full_name,course.teacher,activities.available_till,activities.mod_name\n" +
                            "FROM activities \n" +
                            "INNER JOIN topic\n" +
                            "ON activities.topic_server_id = topic.topic_server_id AND activities.user_id=" + ApplicationUtil.currentMemberUserId + "" +
                            " INNER JOIN course\n" +
                            "ON topic.course_server_id = course.course_server_id \n" +
                            "INNER JOIN assignment_submit \n" +
                            "ON assignment_submit.server_id =activities.server_id  " +
                            " WHERE assignment_submit.is_submit==0 AND (" + eventIdLoc + ")" + " AND assignment_submit.user_id=" + ApplicationUtil.currentMemberUserId + "";

            // Selects the member's quizzes whose quiz_user row for the member has my_attempt==0.
            // It uses the same five-column layout as the activity query, so both result sets can
            // be mapped by one loop.
            quizQuery =
                    "SELECT quiz.name,course.full_name, course.teacher, quiz.available_till,quiz.mod_name FROM quiz\n" +
                            "  INNER JOIN course ON quiz.course_id = course.course_server_id \n" +
                            "  INNER JOIN quiz_user ON quiz.quiz_server_id = quiz_user.quiz_server_id AND quiz_user.user_id=" + ApplicationUtil.currentMemberUserId + "" +
                            "  WHERE quiz.user_id==" + ApplicationUtil.currentMemberUserId + " AND quiz_user.my_attempt==0 AND (" + quizEventIdLoc + ")";

            ArrayList<ArrayList<String>>
                    activityList = ApplicationUtil.getInstance().selectListFromQuery(activityQuery, context);

            ArrayList<ArrayList<String>>
                    quizList = ApplicationUtil.getInstance().selectListFromQuery(quizQuery, context);
            // The quiz rows are appended after the activity rows. No ordering is applied to the
            // combined list, so entries come out in database order within each group.
            activityList.addAll(quizList);
            if (activityList.size() > 0) {
                for (int i = 0; i < activityList.size(); i++) {
                    Log.d("MyListVal", activityList.get(i).get(0));
                    GradeEntry dto = new GradeEntry();
                    dto.name = activityList.get(i).get(0);
                    dto.topicName = activityList.get(i).get(1);
                    dto.teacher = activityList.get(i).get(2);
                    dto.date = activityList.get(i).get(3);
                    // Column four carries mod_name, which lets callers tell assignment rows from
                    // quiz rows.
                    dto.category = activityList.get(i).get(4);

                    // Both queries above select five columns, so marks is filled only when a row
                    // comes back with a sixth.
                    if (activityList.get(i).size() > 5) {
                        dto.marks = activityList.get(i).get(5);
                    }
                    resultList.add(dto);

                }
            }
        }
        return resultList;
    }

    /**
     * Chooses queries by the label in catagotyType. "Due date" gives pending work, "Submitted on"
     * gives submitted but ungraded work, and any other value gives graded activities. The rows are
     * mapped the same way as in getHomeWorkCategory. It returns an empty list when the member has
     * no user_setting row.
     */
    public ArrayList<GradeEntry> getHomeworkBasedOnCategory(String catagotyType) {
        ArrayList<GradeEntry> resultList = new ArrayList<>();
        String activityQuery = null;
        String quizQuery = null;
        String quizEventIdLoc = "";
        String eventIdLoc = "";
        String[] courseResult = getChildCourseList(ApplicationUtil.currentMemberUserId);
        if (courseResult != null) {
            if (!courseResult[0].isEmpty()) {
                for (int i = 0; i < courseResult.length; i++) {
                    if (eventIdLoc.isEmpty()) {
                        if (!courseResult[i].equals("1")) {
                            quizEventIdLoc = quizEventIdLoc + " quiz.course_id=" + courseResult[i];
                            eventIdLoc = eventIdLoc + " activities.course=" + courseResult[i];

                        }
                    } else {
                        if (!courseResult[i].equals("1")) {
                            quizEventIdLoc = quizEventIdLoc + " OR quiz.course_id=" + courseResult[i];
                            eventIdLoc = eventIdLoc + " OR activities.course=" + courseResult[i];

                        }
                    }
                }
            }
            // With no enrolled course but course 1, nothing matches, instead of empty parentheses
            if (eventIdLoc.isEmpty())
                eventIdLoc = quizEventIdLoc = "0";
            // The queries for this case match those in getHomeWorkCategory: unsubmitted
            // assignments and unattempted quizzes, dated by available_till.
            if ("Due date".equals(catagotyType)) {
                activityQuery =
                        "SELECT activities.name,course.full_name,course.teacher,activities.available_till,activities.mod_name\n" +
                                "FROM activities \n" +
                                "INNER JOIN topic\n" +
                                "ON activities.topic_server_id = topic.topic_server_id AND activities.user_id=" + ApplicationUtil.currentMemberUserId + "" +
                                " INNER JOIN course\n" +
                                "ON topic.course_server_id = course.course_server_id \n" +
                                "INNER JOIN assignment_submit \n" +
                                "ON assignment_submit.server_id =activities.server_id  " +
                                " WHERE assignment_submit.is_submit==0 AND (" + eventIdLoc + ")" + " AND assignment_submit.user_id=" + ApplicationUtil.currentMemberUserId + "";

                quizQuery =
                        "SELECT quiz.name,course.full_name, course.teacher, quiz.available_till,quiz.mod_name FROM quiz\n" +
                                "  INNER JOIN course ON quiz.course_id = course.course_server_id \n" +
                                "  INNER JOIN quiz_user ON quiz.quiz_server_id = quiz_user.quiz_server_id AND quiz_user.user_id=" + ApplicationUtil.currentMemberUserId + "" +
                                "  WHERE quiz.user_id==" + ApplicationUtil.currentMemberUserId + " AND quiz_user.my_attempt==0 AND (" + quizEventIdLoc + ")";
            } else if ("Submitted on".equals(catagotyType)) {
                // Submitted assignments (is_submit==1), dated by assignment_submit.available_time.
                // The NOT EXISTS subquery drops any submission that already has an 'assign' row in
                // assignment_marks for this member, so graded work is not shown as merely
                // submitted.
                activityQuery =
                        "SELECT activities.name,course.full_name,course.teacher,assignment_submit.available_time,activities.mod_name\n" +
                                "FROM activities \n" +
                                "INNER JOIN topic\n" +
                                "ON activities.topic_server_id = topic.topic_server_id AND activities.user_id=" + ApplicationUtil.currentMemberUserId + "" +
                                " INNER JOIN course\n" +
                                "ON topic.course_server_id = course.course_server_id \n" +
                                "INNER JOIN assignment_submit \n" +
                                "ON assignment_submit.server_id =activities.server_id " +
                                " WHERE assignment_submit.is_submit==1 AND (" + eventIdLoc + ")" +
                                "AND NOT EXISTS " +
                                "(SELECT assignment_submit.server_id FROM assignment_marks am WHERE assignment_submit.server_id = am.activity_server_id " +
                                "AND am.type = 'assign'" +
                                " AND am.user_id=" + ApplicationUtil.currentMemberUserId + ") AND assignment_submit.user_id=" + ApplicationUtil.currentMemberUserId + "";

                // Quizzes the member has attempted at least once (my_attempt>0), dated by
                // available_from. The member-id condition appears both in the join and in the
                // WHERE clause.
                quizQuery =
                        "SELECT quiz.name,course.full_name, course.teacher, quiz.available_from,quiz.mod_name FROM quiz\n" +
                                "  INNER JOIN course ON quiz.course_id = course.course_server_id and quiz.user_id = " + ApplicationUtil.currentMemberUserId + " \n" +
                                "  INNER JOIN quiz_user ON quiz.quiz_server_id = quiz_user.quiz_server_id and quiz_user.user_id = " + ApplicationUtil.currentMemberUserId + " \n" +
                                "  WHERE quiz.user_id==" + ApplicationUtil.currentMemberUserId + " AND quiz_user.my_attempt>0 AND (" + quizEventIdLoc + ")";

            } else {
                // Graded activities, newest first, using the same joins as getGradedCategory.
                // mod_name sits at column four and user_marks at column five, so the mapping loop
                // fills both category and marks.
                activityQuery =
                        "SELECT activities.name,course.full_name,course.teacher,assignment_marks.grading_time,activities.mod_name,assignment_marks.user_marks\n" +
                                "FROM activities \n" +
                                "INNER JOIN topic\n" +
                                "ON activities.topic_server_id = topic.topic_server_id AND activities.user_id=" + ApplicationUtil.currentMemberUserId + "\n" +
                                "INNER JOIN course\n" +
                                "ON topic.course_server_id = course.course_server_id\n" +
                                " INNER JOIN assignment_marks\n" +
                                " ON assignment_marks.activity_server_id = activities.server_id\n" +
                                "WHERE activities.server_id in (SELECT server_id FROM assignment_submit) AND " + "(" + eventIdLoc + ")" + " AND assignment_marks.user_id=" + ApplicationUtil.currentMemberUserId + " ORDER BY assignment_marks.grading_time DESC";

            }

            ArrayList<ArrayList<String>>
                    activityList = ApplicationUtil.getInstance().selectListFromQuery(activityQuery, context);

            ArrayList<ArrayList<String>>
                    quizList = ApplicationUtil.getInstance().selectListFromQuery(quizQuery, context);

            // Any quiz rows follow the activity rows. Rows are mapped by position, so every query
            // feeding this loop must keep name, course, teacher, date and category in that order.
            activityList.addAll(quizList);
            if (activityList.size() > 0) {
                for (int i = 0; i < activityList.size(); i++) {
                    Log.d("MyListVal", activityList.get(i).get(0));
                    GradeEntry dto = new GradeEntry();
                    dto.name = activityList.get(i).get(0);
                    dto.topicName = activityList.get(i).get(1);
                    dto.teacher = activityList.get(i).get(2);
                    dto.date = activityList.get(i).get(3);
                    dto.category = activityList.get(i).get(4);

                    // Only the graded-activity query selects a sixth column, so marks is set only
                    // for that branch.
                    if (activityList.get(i).size() > 5) {
                        dto.marks = activityList.get(i).get(5);
                    }
                    resultList.add(dto);

                }
            }
        }

        // Still empty if getChildCourseList returned null, since no query runs in that case.
        return resultList;
    }
}
