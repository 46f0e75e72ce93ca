/*
 * Handles a tap on one row of a course item list whose rows are lists of strings addressed by
 * fixed indexes, and opens a screen chosen by the type string at index 2. Rows of type assignment
 * or assign go through several steps: their flags and grade numbers are parsed into fields of the
 * shared adapter, a submission status is looked up in the local assignment_submit table, and then
 * either the submission detail screen or the grade list screen opens. Quiz rows load their details
 * from the local database, format the start and end times, and open either the quiz start screen
 * or a web view. Timetable events open a detail fragment, and every other type opens the event
 * screen in display mode. Each tap overwrites the adapter fields it uses, so those fields hold the
 * values of the last tapped assignment row.
 */
package app.adapter;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.entities.AlertListEntity;
import com.talbevel.app.ui.TalbevelAssignmentDetailGradeList;
import com.talbevel.app.ui.TalbevelSubmitAssignmentDetailActivity;
import com.talbevel.app.uilib.TalbevelAddEventActivity;
import com.talbevel.app.uilib.TalbevelQuizStartActivity;
import com.talbevel.app.uilib.TalbevelWebView;
import com.talbevel.app.util.ApplicationUtil;


import java.util.ArrayList;

public class CourseItemClickListener implements View.OnClickListener {
    /**
     * Adapter whose items rows are read on each tap; its public fields also serve as scratch
     * storage for the assignment branch, so a tap on another row overwrites them.
     */
    public final CourseAssignmentAdapter courseAssignmentAdapter;
    /**
     * Row index fixed when the listener is created, so a tap reads whatever row sits at that index
     * in items at the time of the tap.
     */
    public final int position;
 public CourseItemClickListener(CourseAssignmentAdapter courseAssignmentAdapter, int position ){
this.courseAssignmentAdapter = courseAssignmentAdapter;
     this.position = position;
 }
    /**
     * Does nothing when items is null or empty; otherwise it reads the row at position directly,
     * with no check of position against the list size or of the row's length.
     */
    @Override
    public  void onClick(View view) {

        int pos = position;
        /**
         * check status for assignment submission
         **/

        if(courseAssignmentAdapter.items!=null && !courseAssignmentAdapter.items.isEmpty()){
            // The type match here is case-sensitive. For example, "Assignment" skips this branch
            // and the quiz branch, fails the case-insensitive timetable check, and reaches the
            // final event branch.
            if (courseAssignmentAdapter.items.get(pos).get(2).equals("assignment") || courseAssignmentAdapter.items.get(pos).get(2).equals("assign")) {

                /**
                 * getting information to display status of assignment
                 */

                boolean flagOnlineText=false;
                boolean flagUploadFile=false;

                // Index 15 equal to "true" in any case marks the assignment as taking online text;
                // any other value, including null, leaves the flag false.
                if (courseAssignmentAdapter.items.get(pos)!=null && courseAssignmentAdapter.items.get(pos).get(15)!=null && courseAssignmentAdapter.items.get(pos).get(15).equalsIgnoreCase("true")) {
                    flagOnlineText = true;
                }

                // Index 16 works the same way for file upload; both flags go into each assignment
                // bundle below.
                if (courseAssignmentAdapter.items.get(pos)!=null &&courseAssignmentAdapter.items.get(pos).get(16)!=null && courseAssignmentAdapter.items.get(pos).get(16).equalsIgnoreCase("true")) {
                    flagUploadFile = true;
                }

                // isSelectable becomes true only when index 13 equals "true" ignoring case; it is
                // read back below as lockStatus.
                courseAssignmentAdapter.isSelectable = courseAssignmentAdapter.items.get(pos).get(13)!=null && courseAssignmentAdapter.items.get(pos).get(13).equalsIgnoreCase("true");

                // These four fields are reset before parsing, so a row without grade data or a
                // highlight value does not inherit numbers from the previously tapped row.
                courseAssignmentAdapter.selectedPosition = 0;
                courseAssignmentAdapter.itemLimit = 0;
                courseAssignmentAdapter.spanCount = 0;
                courseAssignmentAdapter.isHighlighted = false;
                // All three grade fields must be non-empty before parsing. If any is missing, the
                // values stay at zero. A non-numeric value throws
                // NumberFormatException.
                if (courseAssignmentAdapter.items.get(pos).get(22)!=null && !courseAssignmentAdapter.items.get(pos).get(22).equalsIgnoreCase("")&& courseAssignmentAdapter.items.get(pos).get(23)!=null && !courseAssignmentAdapter.items.get(pos).get(23).equalsIgnoreCase("") && courseAssignmentAdapter.items.get(pos).get(24)!=null && !courseAssignmentAdapter.items.get(pos).get(24).equalsIgnoreCase("")){
                    // The parsed numbers are read back below as gradeMarks, itemLimt and
                    // spanCount, and are used only by getGradeMarksValue in the submission detail
                    // branch.
                    courseAssignmentAdapter.selectedPosition = Integer.parseInt(courseAssignmentAdapter.items.get(pos).get(22));
                    courseAssignmentAdapter.itemLimit = Integer.parseInt(courseAssignmentAdapter.items.get(pos).get(23));
                    courseAssignmentAdapter.spanCount = Integer.parseInt(courseAssignmentAdapter.items.get(pos).get(24));

                }
                // A value of "1" clears the highlight, and any other non-empty value sets it. An
                // empty or null value leaves it cleared.
                if (courseAssignmentAdapter.items.get(pos).get(10)!=null &&  !courseAssignmentAdapter.items.get(pos).get(10).equalsIgnoreCase("")) {
                    // The result is read back as userFlagLock, which together with gradebookId
                    // decides between the two assignment screens.
                    if (courseAssignmentAdapter.items.get(pos).get(10).equalsIgnoreCase("1")) {
                        courseAssignmentAdapter.isHighlighted = false;
                    } else {
                        courseAssignmentAdapter.isHighlighted = true;
                    }
                }


                /**
                 * getting submission details from database as per condition
                 */

                if(courseAssignmentAdapter.items.get(pos).get(8)!=null && !courseAssignmentAdapter.items.get(pos).get(8).isEmpty()) {
                    // Reads the status column of assignment_submit for this row's server id (index
                    // 8), the current ApplicationUtil.userId and the module name at index 12.
                    // sqlEscapeString wraps each value in single quotes and doubles any quote
                    // inside it. The result goes to headerTitle, which this method does not clear
                    // beforehand, so when index 8 is null or empty headerTitle keeps its earlier
                    // value.
                    courseAssignmentAdapter.headerTitle = ApplicationUtil.getInstance().getColumnFormTable(ApplicationUtil.getApplicatioContext(), "assignment_submit", new String[]{"status"}, " server_id=" + DatabaseUtils.sqlEscapeString(courseAssignmentAdapter.items.get(pos).get(8)) + "  and user_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId)) + " and mod_name = " + DatabaseUtils.sqlEscapeString(String.valueOf(courseAssignmentAdapter.items.get(pos).get(12))));

                }


                String moduleType = courseAssignmentAdapter.items.get(pos).get(2);
                String topicId = courseAssignmentAdapter.items.get(pos).get(9);
                String serverId = courseAssignmentAdapter.items.get(pos).get(8);
                String courseId = courseAssignmentAdapter.items.get(pos).get(21);
                String courseName = courseAssignmentAdapter.items.get(pos).get(3);
                String submitStatus = courseAssignmentAdapter.items.get(pos).get(25);
                String gradeStatus = courseAssignmentAdapter.items.get(pos).get(18);
                boolean lockStatus = courseAssignmentAdapter.isSelectable;
                String lockMessage = courseAssignmentAdapter.items.get(pos).get(14);
                String submitId = courseAssignmentAdapter.items.get(pos).get(20);
                String teacherName = courseAssignmentAdapter.items.get(pos).get(19);
                // These locals are read back from the adapter fields set above for this row.
                int gradeMarks = courseAssignmentAdapter.selectedPosition;
                int itemLimt = courseAssignmentAdapter.itemLimit;
                int spanCount = courseAssignmentAdapter.spanCount;
                boolean userFlagLock = courseAssignmentAdapter.isHighlighted;
                // The outer branch already requires index 2 to be exactly "assignment" or
                // "assign", so moduleType below is non-null and matches. Only alertMsgType decides
                // the path: a non-null status goes to the first branch, and null goes to the
                // second.
                String alertMsgType = courseAssignmentAdapter.headerTitle;
                String startDate = courseAssignmentAdapter.items.get(pos).get(5);
                String endDate = courseAssignmentAdapter.items.get(pos).get(4);
                // A null or empty value at index 11 counts as 0. A non-numeric value throws before
                // any screen opens.
                int gradebookId = (courseAssignmentAdapter.items.get(pos).get(11) == null || courseAssignmentAdapter.items.get(pos).get(11).isEmpty()) ? 0 : Integer.parseInt(courseAssignmentAdapter.items.get(pos).get(11));

                /**
                 * Using these details to attach with fragments
                 */

                if (alertMsgType!=null && moduleType!=null &&(moduleType.equalsIgnoreCase("assignment") || moduleType.equalsIgnoreCase("assign"))) {

                    // With a status present, the submission detail screen opens when userFlagLock
                    // is true or index 11 parses to 1. For example, index 10 "1" with index 11 "0"
                    // gives the grade list screen instead.
                    if (userFlagLock==true || gradebookId==1){

                        String assId = serverId;
                        Bundle bundle = new Bundle();
                        bundle.putString("sendername", teacherName);
                        bundle.putString("submitId", submitId);
                        // ProgressValue is the text form of whatever getGradeMarksValue returns
                        // for the numbers from indexes 22 to 24; when those indexes are missing it
                        // receives 0, 0 and 0.
                        String ProgressValue = "" + ApplicationUtil.getGradeMarksValue(gradeMarks, itemLimt, spanCount);
                        bundle.putString("assignId", assId);
                        bundle.putString("ProgressValue", ProgressValue);
                        bundle.putString("courseName", courseName);
                        bundle.putString("moduleType", ApplicationUtil.getAssignmentType(flagUploadFile, flagOnlineText,courseAssignmentAdapter.context));
                        bundle.putString("assignmentSubmitted", submitStatus);
                        bundle.putString("topicId", topicId);
                        bundle.putBoolean("flagOnlineText", flagOnlineText);
                        bundle.putBoolean("flagUploadFile", flagUploadFile);
                        bundle.putString("courseId", courseId);
                        bundle.putString("submitStatus", submitStatus);
                        bundle.putString("gradeStatus", gradeStatus);
                        bundle.putBoolean("lockStatus", lockStatus);
                        bundle.putString("lockMessage", lockMessage);
                        bundle.putBoolean("userFlagLock", userFlagLock);
                        bundle.putString("startDate", startDate);
                        bundle.putString("endDate", endDate);
                        bundle.putString("moduleType", moduleType);
                        bundle.putString("previousFragment", "TalbevelCourseList");
                        // This screen receives the server id under assignId and the teacher name
                        // under sendername, while the grade list bundles below use serverId and
                        // teacherName; keep each bundle's keys in step with the screen that reads
                        // it.
                        ApplicationUtil.openClassNotAdded(TalbevelSubmitAssignmentDetailActivity.newInstance(TalbevelSubmitAssignmentDetailActivity.class.getName(), bundle), "TalbevelCourseList", bundle);


                    }
                        else{

                            // Opened when a submission status exists but neither userFlagLock nor
                            // gradebookId 1 applies; unlike the detail bundle, this one carries no
                            // ProgressValue.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("flagOnlineText", flagOnlineText);
                            bundle.putBoolean("flagUploadFile", flagUploadFile);
                            bundle.putString("topicId", topicId);
                            bundle.putString("serverId", serverId);
                            bundle.putString("courseId", courseId);
                            bundle.putString("courseName", courseName);
                            bundle.putString("submitStatus", submitStatus);
                            bundle.putString("gradeStatus", gradeStatus);
                            bundle.putBoolean("lockStatus", lockStatus);
                            bundle.putString("lockMessage", lockMessage);
                            bundle.putString("submitId", submitId);
                            bundle.putString("teacherName", teacherName);
                            bundle.putBoolean("userFlagLock", userFlagLock);
                            bundle.putString("startDate", startDate);
                            bundle.putString("endDate", endDate);
                            bundle.putString("moduleType", moduleType);
                            bundle.putString("previousFragment", "TalbevelCourseList");
                            ApplicationUtil.openClassNotAdded(TalbevelAssignmentDetailGradeList.newInstance(TalbevelAssignmentDetailGradeList.class.getName(), bundle), "TalbevelCourseList", bundle);
                    }

                } /**
                 * Used when no submission status was found for the assignment
                 */
                else if (moduleType!=null && (moduleType.equalsIgnoreCase("assignment") || moduleType.equalsIgnoreCase("assign")) && alertMsgType==null) {

                    // Reached when no submission status is known for the row; it builds the same
                    // keys as the preceding grade list bundle, so both paths open the grade list
                    // screen with identical input.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("flagOnlineText", flagOnlineText);
                    bundle.putBoolean("flagUploadFile", flagUploadFile);
                    bundle.putString("topicId", topicId);
                    bundle.putString("serverId", serverId);
                    bundle.putString("courseId", courseId);
                    bundle.putString("courseName", courseName);
                    bundle.putString("submitStatus", submitStatus);
                    bundle.putString("gradeStatus", gradeStatus);
                    bundle.putBoolean("lockStatus", lockStatus);
                    bundle.putString("lockMessage", lockMessage);
                    bundle.putString("submitId", submitId);
                    bundle.putString("teacherName", teacherName);
                    bundle.putBoolean("userFlagLock", userFlagLock);
                    bundle.putString("startDate", startDate);
                    bundle.putString("endDate", endDate);
                    bundle.putString("moduleType", moduleType);
                    bundle.putString("previousFragment", "TalbevelCourseList");
                    ApplicationUtil.openClassNotAdded(TalbevelAssignmentDetailGradeList.newInstance(TalbevelAssignmentDetailGradeList.class.getName(), bundle), "TalbevelCourseList", bundle);


                }
            } else if (courseAssignmentAdapter.items.get(pos).get(2).equals("quiz")) {
                    String elementId=courseAssignmentAdapter.items.get(pos).get(14);
                    // A quiz row whose index 13 is "false" and whose index 12 is "quiz", both
                    // ignoring case, opens nothing; every other quiz row loads its details below.
                    if(courseAssignmentAdapter.items.get(pos).size()>13 && courseAssignmentAdapter.items.get(pos).get(13)!=null && courseAssignmentAdapter.items.get(pos).get(13).equalsIgnoreCase("false")
                            && courseAssignmentAdapter.items.get(pos).get(12)!=null && !courseAssignmentAdapter.items.get(pos).get(12).equals("") && courseAssignmentAdapter.items.get(pos).get(12).equalsIgnoreCase("quiz")) {
                    // nothing is opened for this entry

            }else {
                        // load the quiz details from the local database
                        String quizServerID = courseAssignmentAdapter.items.get(pos).get(8);
                        ArrayList<String> listDBElement = new ArrayList<String>();
                        AlertListEntity alertListEntityObj = new AlertListEntity();
                        // Only the first row of the result is read, so the quiz identified by
                        // index 8 needs at least one row in the local alert list. Its columns feed
                        // the bundles below, with start and end times at 1 and 2, the type at 4
                        // and the URL at 5.
                        ArrayList<ArrayList<String>> listDBElemnt = alertListEntityObj.getQuizAlertList(quizServerID, courseAssignmentAdapter.context);
                        // A missing start time is taken as 0 and reaches the "-" fallback below.
                        long startTime = (listDBElemnt.get(0).get(1) == null || listDBElemnt.get(0).get(1).equals("")) ? 0 : Long.parseLong(listDBElemnt.get(0).get(1));
                        String convStartTime = "";
                        // Any exception from the time conversion is discarded, leaving
                        // convStartTime empty, and a null result is turned into an empty string
                        // just below.
                        try {
                            convStartTime = ApplicationUtil.selectedDeviceTimeZone(courseAssignmentAdapter.context, startTime);

                        } catch (Exception ex) {
                        }
                        if (convStartTime == null || convStartTime.equals(""))
                            convStartTime = "";
                        // Same rule as the start time: a null or empty column 2 becomes 0, and a
                        // non-numeric value throws before any screen opens.
                        long endTime = (listDBElemnt.get(0).get(2) == null || listDBElemnt.get(0).get(2).equals("")) ? 0 : Long.parseLong(listDBElemnt.get(0).get(2));
                        String convEndTime = "";
                        // Conversion errors are discarded here the same way as for the start time.
                        try {
                            convEndTime = ApplicationUtil.selectedDeviceTimeZone(courseAssignmentAdapter.context, endTime);

                        } catch (Exception ex) {
                        }
                        if (convEndTime == null || convEndTime.equals(""))
                            convEndTime = "";
                        // The raw column, not the converted text, decides the dash: null, empty or
                        // "0" shows "-", so a stored start of "0" never displays a converted time.
                        if (listDBElemnt.get(0).get(1) == null || listDBElemnt.get(0).get(1).equals("") || listDBElemnt.get(0).get(1).equals("0")) {
                            convStartTime = "-";
                        }
                        if (listDBElemnt.get(0).get(2) == null || listDBElemnt.get(0).get(2).equals("") || listDBElemnt.get(0).get(2).equals("0")) {
                            convEndTime = "-";
                        }
                        // A practiceMode or liveMode quiz opens the quiz start screen; any other
                        // type, or a null type, falls through to the web view.
                        if (listDBElemnt.get(0).get(4) != null && listDBElemnt.get(0).get(4).equals(courseAssignmentAdapter.practiceMode)) {
                            // Column 4 equal to the adapter's practiceMode opens the quiz start
                            // screen; the bundle carries both the formatted times and the raw
                            // strings from columns 1 and 2.
                            Bundle bundle = new Bundle();
                            bundle.putString("quizpracticetype", listDBElemnt.get(0).get(4));
                            bundle.putString("quizid", listDBElemnt.get(0).get(10));
                            bundle.putString("quizname", listDBElemnt.get(0).get(0));
                            bundle.putString("quizdesc", listDBElemnt.get(0).get(6));
                            bundle.putString("quizstarttime", convStartTime);
                            bundle.putString("quizendtime", convEndTime);
                            bundle.putString("quizattemptallowed", listDBElemnt.get(0).get(7));
                            bundle.putString("quizmyattempt", listDBElemnt.get(0).get(8));
                            bundle.putString("quizduration", listDBElemnt.get(0).get(9));
                            bundle.putString("starttimestring", listDBElemnt.get(0).get(1));
                            bundle.putString("endtimestring", listDBElemnt.get(0).get(2));
                            bundle.putString("displayfeedback", listDBElemnt.get(0).get(11));
                            bundle.putString("quiztopicname", listDBElemnt.get(0).get(12));
                            bundle.putString("topicId", listDBElemnt.get(0).get(16));
                            // The adapter's context is cast to AppCompatActivity here, so this
                            // branch needs the list to be shown with an AppCompatActivity context.
                            ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance("1001", bundle), (AppCompatActivity) courseAssignmentAdapter.context);
                        } else if (listDBElemnt.get(0).get(4) != null && listDBElemnt.get(0).get(4).equals(courseAssignmentAdapter.liveMode)) {
                            // Column 4 equal to liveMode builds the same keys as the practice
                            // branch; the two bundles differ only in the column 4 value they
                            // carry.
                            Bundle bundle = new Bundle();
                            bundle.putString("quizpracticetype", listDBElemnt.get(0).get(4));
                            bundle.putString("quizid", listDBElemnt.get(0).get(10));
                            bundle.putString("quizname", listDBElemnt.get(0).get(0));
                            bundle.putString("quizdesc", listDBElemnt.get(0).get(6));
                            bundle.putString("quizstarttime", convStartTime);
                            bundle.putString("quizendtime", convEndTime);
                            bundle.putString("quizattemptallowed", listDBElemnt.get(0).get(7));
                            bundle.putString("quizmyattempt", listDBElemnt.get(0).get(8));
                            bundle.putString("quizduration", listDBElemnt.get(0).get(9));
                            bundle.putString("starttimestring", listDBElemnt.get(0).get(1));
                            bundle.putString("endtimestring", listDBElemnt.get(0).get(2));
                            bundle.putString("displayfeedback", listDBElemnt.get(0).get(11));
                            bundle.putString("quiztopicname", listDBElemnt.get(0).get(12));
                            bundle.putString("topicId", listDBElemnt.get(0).get(16));
                            ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance("1001", bundle), (AppCompatActivity) courseAssignmentAdapter.context);
                        } else {
                            System.out.println("quiz is online");
                            // Any other quiz type, including null, opens a web view that receives
                            // only the URL from column 5.
                            Bundle bundle = new Bundle();
                            System.out.println("listDBElemnt.get(0).get(5)----> " + listDBElemnt.get(0).get(5));
                            bundle.putString("quizURL", listDBElemnt.get(0).get(5));
                            ApplicationUtil.openClass(TalbevelWebView.newInstance("1001", bundle), (AppCompatActivity) courseAssignmentAdapter.context);
                        }
                    }
                }else if (courseAssignmentAdapter.items.get(pos).get(2).equalsIgnoreCase("timetable_event")) {
                // Timetable events pass index 9 as the course server id and index 8 as the event
                // server id, and open a fragment chosen by name through the navigation helper.
                Bundle bundle = new Bundle();
                bundle.putString("course_server_id",courseAssignmentAdapter.items.get(pos).get(9));
                bundle.putString("time_table_event_server_id",courseAssignmentAdapter.items.get(pos).get(8));
                ApplicationUtil.openTeacherStudentNavigationFragment(courseAssignmentAdapter.context,
                    "TalbevelTimeTableEventDetailFragment", bundle);
            }else {
                // Every type not handled above opens the event screen in display mode. Index 5 is
                // sent both as eventStartTime and as event, index 4 as eventEndTime and index 6 as
                // eventTypeSome.
                Bundle assignEvent = new Bundle();
                assignEvent.putString("addEventFrom", "displayPersonalEvent");
                assignEvent.putString("eventTitle", courseAssignmentAdapter.items.get(pos).get(0));
                assignEvent.putString("eventDescription", courseAssignmentAdapter.items.get(pos).get(1));
                assignEvent.putString("eventType", courseAssignmentAdapter.items.get(pos).get(2));
                assignEvent.putString("eventStartTime", courseAssignmentAdapter.items.get(pos).get(5));
                assignEvent.putString("eventEndTime", courseAssignmentAdapter.items.get(pos).get(4));
                assignEvent.putString("event", courseAssignmentAdapter.items.get(pos).get(5));
                assignEvent.putString("eventTypeSome", courseAssignmentAdapter.items.get(pos).get(6));
                ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance("1001", assignEvent), (AppCompatActivity) courseAssignmentAdapter.context);
            }
        }



    }
}
