/*
 * Looks up assignment and quiz details by server id through ApplicationUtil's shared query helper,
 * for a given Context. Each query keeps visible rows of one module type and filters on one id. It
 * inner-joins the tables a row must have and left-joins optional ones such as locks, grades, marks
 * and submissions, whose columns may then come back null or empty. Two methods hand back the raw
 * rows, whose meaning depends on column position; the three-argument overload instead maps one
 * row's columns onto the fields of a Preferences object.
 */
package com.talbevel.app.entities;

import android.content.Context;
import android.database.DatabaseUtils;

import com.talbevel.app.util.ApplicationUtil;

import app.api.model.Preferences;

import java.util.ArrayList;

public class AlertListEntity {
    /**
     * Set from the second constructor argument; the first argument is not stored.
     */
    public String mCourseId;

    public AlertListEntity(String id, String courseId) {
        mCourseId = courseId;
    }

    /**
     * Wraps the value in single quotes with any inner quote doubled, so ids are spliced into the
     * SQL as literals; a null id becomes the text null.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public ArrayList<ArrayList<String>> getAssignmentAlertList(String assignment_id, Context context) {
        ArrayList<ArrayList<String>> topicList = new ArrayList<ArrayList<String>>();

        // Both 'assignment' and 'assign' mod_name values count, and inner joins to
        // activities_users, activities_config, topic and course drop any assignment missing one of
        // those rows. The select has 26 columns, with available_from and available_till at
        // positions 3 and 4 and again at 21 and 22, so callers index by these fixed positions.
        String mResultQuery = "SELECT distinct a.server_id, a.topic_server_id,a.name,a.available_from," +
                " a.available_till,a.description,a.type,a.resubmitflag,a.mod_name,au.is_submit, loc.module_name," +
                " loc.is_access, loc.lock_message,ac.is_online_type,ac.is_file_type, grade.grade, grade.gradingstatus," +
                "grade.gradedby,sub.submit_id,c.course_server_id, c.full_name, a.available_from,a.available_till,am.user_marks," +
                " am.hightest_marks, am.avg_marks" +
                " FROM activities a JOIN activities_users au ON (au.server_id = a.server_id and au.mod_name" +
                " = a.mod_name) join activities_config ac ON (ac.assignment_server_id = a.server_id and" +
                " ac.mod_name = a.mod_name) left JOIN assignment_grade_detail grade ON (grade.assignment_server_id" +
                " = a.server_id and grade.mod_name = a.mod_name) left join assignment_marks am ON (am.activity_server_id" +
                " = a.server_id and am.type = a.mod_name) left join assignment_submit sub ON (sub.server_id = a.server_id and" +
                " sub.mod_name = a.mod_name)  left  Join lock_module loc on(a.server_id =loc.lock_server_id and" +
                " loc.module_name = a.mod_name )  join topic t on t.topic_server_id=a.topic_server_id join course c on" +
                " c.course_server_id=t.course_server_id where (a.mod_name='assignment' OR a.mod_name ='assign')" +
                " and a.visible !=0 and a.server_id=" + quote(assignment_id) + " order by a.id";


        // Returned as the helper gives it, with no null check.
        ArrayList<ArrayList<String>> activtyList = ApplicationUtil.getInstance().selectListFromQuery(mResultQuery, context);

        return activtyList;
    }

    public ArrayList<ArrayList<String>> getQuizAlertList(String quiz_id, Context context) {
        ArrayList<ArrayList<String>> quizzesList = new ArrayList<>();

        // The lock join matches on lock_server_id alone, without the module name, and 17 columns
        // come back, from q.name at 0 to q.topic_id at 16.
        String mResultQuery = "SELECT distinct q.name, q.available_from, q.available_till, q.course_id, q.type," +
                " q.mod_url, q.description, q.total_attempt, qu.my_attempt, q.duration, q.quiz_server_id," +
                " q.display_feedback,q.topic_name,loc.module_name, loc.is_access, loc.lock_message," +
                "q.topic_id FROM quiz q JOIN quiz_user qu ON (qu.quiz_server_id = q.quiz_server_id) left Join" +
                " lock_module loc on(q.quiz_server_id=loc.lock_server_id )  where mod_name='quiz' and" +
                " q.visible !=0 and q.quiz_server_id=" + quote(quiz_id) + " order by q.id";


        ArrayList<ArrayList<String>> assignmentsList = ApplicationUtil.getInstance().selectListFromQuery(mResultQuery, context);

        return assignmentsList;
    }


    public Preferences getAssignmentAlertList(String assignment_id,String user_id, Context context) {
        ArrayList<ArrayList<String>> topicList = new ArrayList<ArrayList<String>>();
        Preferences alerts = null;
        // Thirty columns, from a.name at 0 to a.id at 29; the loop below reads them by these
        // positions, so adding or reordering a column means changing both.
        String mResultQuery = "SELECT distinct a.name,a.available_from, a.available_till,t.topic_name,a.description," +
                "a.server_id, a.topic_server_id,a.mod_name,a.type,a.resubmitflag,au.is_submit," +
                "au.submitstatus , loc.module_name, loc.is_access, loc.lock_message,c.course_server_id," +
                "grade.grade, grade.gradedon, grade.feedbackcomment, grade.gradingstatus," +
                " c.full_name,ac.is_online_type,ac.is_file_type, sub.submit_id," +
                "am.user_marks, am.hightest_marks, am.avg_marks, grade.gradedby,sub.status ,a.id" +
                " FROM activities a JOIN activities_users au ON (au.server_id = a.server_id and" +
                " au.mod_name = a.mod_name) join activities_config ac ON (ac.assignment_server_id" +
                " = a.server_id and ac.mod_name = a.mod_name)" +
                " left JOIN assignment_grade_detail grade ON (grade.assignment_server_id = a.server_id" +
                " and grade.mod_name = a.mod_name) left join assignment_marks am ON (am.activity_server_id = a.server_id and am.type = a.mod_name)" +
                " left join assignment_submit sub ON (sub.server_id = a.server_id and sub.mod_name = a.mod_name)" +
                "  left  Join lock_module loc on(a.server_id =loc.lock_server_id and loc.module_name = a.mod_name )" +
                "  join topic t on t.topic_server_id=a.topic_server_id join course c on c.course_server_id=t.course_server_id " +
                "where (a.mod_name='assignment' OR a.mod_name ='assign') and a.visible !=0 and a.server_id=" + quote(assignment_id) +" order by a.id";


        ArrayList<ArrayList<String>> activtyList = ApplicationUtil.getInstance().selectListFromQuery(mResultQuery, context);

        // A null or empty result leaves alerts null, and that null is what the caller receives.
        if (activtyList != null) {
            try {
                if (activtyList.size() > 0) {

                    for (int i = 0; i < activtyList.size(); i++) {
                        // A new object is created for each row, so when several rows match only
                        // the last row's values are returned.
                        alerts = new Preferences();

                        String name = activtyList.get(i).get(0);
                        alerts.startTime =  Long.parseLong(activtyList.get(i).get(1));//for available date
                        alerts.endTime =  Long.parseLong(activtyList.get(i).get(2)); //available_till
                        String topicName=activtyList.get(i).get(3);
                        String description = activtyList.get(i).get(4);
                        // Columns 5 and 6 are a.server_id and a.topic_server_id; like every
                        // Long.parseLong and Integer.parseInt here, a null or non-numeric value
                        // throws and stops the mapping.
                        alerts.lastSync = Long.parseLong(activtyList.get(i).get(5));
                        alerts.lastUpdate = Long.parseLong(activtyList.get(i).get(6));
                        alerts.label = activtyList.get(i).get(7);
                        String type=activtyList.get(i).get(8);
                        alerts.count = Integer.parseInt(activtyList.get(i).get(9));
                        alerts.limit = Integer.parseInt(activtyList.get(i).get(10));
                        int attempts = Integer.parseInt(activtyList.get(i).get(11));
                        alerts.token = activtyList.get(i).get(12);
                        // Boolean.parseBoolean yields true only for the text true in any letter
                        // case, so a stored 1 or a null maps to false.
                        alerts.enabled = Boolean.parseBoolean(activtyList.get(i).get(13));
                        alerts.mode=activtyList.get(i).get(14);
                        alerts.deadline=Long.parseLong(activtyList.get(i).get(15));
                        String grade= activtyList.get(i).get(16);
                        String gradedon=activtyList.get(i).get(17);
                        String feedback= activtyList.get(i).get(18);
                        alerts.region=activtyList.get(i).get(19);
                        alerts.source=activtyList.get(i).get(20);
                        alerts.hidden=Boolean.parseBoolean(activtyList.get(i).get(21));
                        alerts.locked=Boolean.parseBoolean(activtyList.get(i).get(22));
                        // submit_id comes from a left join and may be missing; null or empty gives
                        // a null sizeLimit instead of a parse error.
                        if(activtyList.get(i).get(23) != null && !activtyList.get(i).get(23).equals("")) {
                            alerts.sizeLimit = Long.parseLong(activtyList.get(i).get(23));
                        }
                        else {
                            alerts.sizeLimit = null;
                        }
                        alerts.key=activtyList.get(i).get(24);
                        alerts.url=activtyList.get(i).get(25);
                        alerts.path=activtyList.get(i).get(26);
                        alerts.format=activtyList.get(i).get(27);
                        alerts.color=activtyList.get(i).get(28);
                        alerts.icon=activtyList.get(i).get(29);
                    }
                }

            } catch (Exception e) {
                // A parse failure is logged and swallowed; alerts then still points at the object
                // for the failing row, filled only up to the column that failed.
                ApplicationUtil.loggerInfo(e);
            }

        }
        return alerts;
    }

    public AlertListEntity() {
    }
}
