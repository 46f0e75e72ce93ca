/*
 * Shared Observable state for course, group, attendance and student screens. Background Runnables
 * fill its public lists and then post an empty message to the matching Handler. Each Handler's
 * callback runs on the thread that built this model, marks it changed and notifies observers with
 * a Bundle naming what loaded. The constructor wires the four handlers and immediately starts the
 * course load, so observers added after that message is handled miss the course notification.
 * Loads for groups, attendance and students start only when callers ask.
 */
package app.course.model;

import android.content.Context;
import android.os.Handler;

import app.api.model.AttendanceRecord3;
import app.api.model.CourseGroup;

import com.talbevel.app.entities.CommonAttendanceEntity;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class CourseDataModel extends Observable {

    /**
     * Set from the first course row's column 1 once courses load.
     */
    public String selectedCourseId;
    /**
     * Set to the first group's server id by GroupLoadTask.
     */
    public String selectedGroupId;
    /**
     * Raw course rows; columns 0 and 2 form the display name and column 1 is the id.
     */
    public ArrayList<ArrayList<String>> courseRows = new ArrayList<>();
    public List<CourseGroup> courses = new ArrayList<>();
    public ArrayList<AttendanceRecord3> attendanceList = new ArrayList<>();

    public ArrayList<AttendanceRecord3> studentList = new ArrayList<>();
    public ArrayList<AttendanceRecord3> filteredStudents = new ArrayList<>();
    /**
     * Left null until loadStudents runs.
     */
    public ArrayList<AttendanceRecord3> studentsOnCourseGroup;

    public ArrayList<String> courseNames = new ArrayList<>();
    public ArrayList<String> groupNames = new ArrayList<>();
    /**
     * Display times parallel to attendanceList, or one placeholder entry when none exist.
     */
    public ArrayList<String> attendanceDates = new ArrayList<>();

    public Context context;

    /**
     * Handlers that background loaders message when their data is ready.
     */
    public Handler courseHandler;
    public Handler groupHandler;
    public Handler attendanceHandler;
    public Handler studentHandler;


    public CourseDataModel(Context context) {
        this.context = context;

        ApplicationUtil.getCurrentDate();
        ApplicationUtil.getCurrentUnixTime();

        // Each handler uses the constructor without a Looper, so it is bound to the looper of the
        // thread running this constructor; background tasks post to them to hand control back to
        // that thread.
        courseHandler = new Handler(new CourseLoadedCallback(this));

        groupHandler = new Handler(new GroupLoadedCallback(this));

        attendanceHandler = new Handler(new AttendanceLoadedCallback(this));

        studentHandler = new Handler(new StudentLoadedCallback(this));

        // Course load starts on its own thread right away; CourseLoadedCallback reports the
        // result.
        new Thread(new CoursesLoadTask(this)).start();
    }

    /**
     * setChanged is protected in Observable, so these static helpers let the callback classes set
     * the changed flag before calling notifyObservers.
     */
    public static void markCourseLoaded(CourseDataModel owner) {
        owner.setChanged();
    }

    public static void markStudentLoaded(CourseDataModel owner) {
        owner.setChanged();
    }

    public static void markStudentNotLoaded(CourseDataModel owner) {
        owner.setChanged();
    }

    // Copies attendance status and validation flag from the matching student list entries
    public static ArrayList mergeStudentData(CourseDataModel owner,
                                             ArrayList<AttendanceRecord3> studentsOnCourseGroup,
                                             ArrayList<AttendanceRecord3> studentList) {

        if (studentsOnCourseGroup != null && studentsOnCourseGroup.size() > 0 &&
                studentList != null && studentList.size() > 0) {

            // Outer loop over studentList, inner over the group; the break stops at the first
            // group entry with a matching id, so duplicate ids in the group only update the first.
            // Example: group ids A and B with a studentList entry for B marked present copies that
            // status and flag to B and leaves A as it was.
            for (int i = 0; i < studentList.size(); i++) {

                for (int j = 0; j < studentsOnCourseGroup.size(); j++) {

                    if (studentsOnCourseGroup.get(j).id.equals(studentList.get(i).studentId)) {
                        studentsOnCourseGroup.get(j).attendanceStatus = studentList.get(i).attendanceStatus;
                        studentsOnCourseGroup.get(j).isValidated = studentList.get(i).isValidated;

                        break;
                    }
                }
            }
        }
        // Returns the same list it was given, now updated in place; with either list null or empty
        // it comes back unchanged.
        return studentsOnCourseGroup;
    }

    public static void markCourseNotLoaded(CourseDataModel owner) {
        owner.setChanged();
    }

    public static void markGroupLoaded(CourseDataModel owner) {
        owner.setChanged();
    }

    public static void markAttendanceLoaded(CourseDataModel owner) {
        owner.setChanged();
    }

    public static void markAttendanceHaveLoaded(CourseDataModel owner) {
        owner.setChanged();
    }

    public static void markAttendanceNotLoaded(CourseDataModel owner) {
        owner.setChanged();
    }

    /**
     * Each call starts a new thread that overwrites attendanceList and attendanceDates and then
     * messages attendanceHandler.
     */
    public void loadAttendance(long entityId, String selectedDate, String selectedEndDate) {
        new Thread(new AttendanceLoadTask(this, entityId, selectedDate, selectedEndDate)).start();
    }

    public void loadStudents(String entityId, final String startTime, final String studentStatus, final String key) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CourseEntity courseEntity = new CourseEntity(context);
                    CommonAttendanceEntity commonAttendanceEntity = new CommonAttendanceEntity(context);

                    // All three lists are cleared and replaced before loading, so a failed query
                    // leaves them empty rather than holding the previous results.
                    if (studentsOnCourseGroup != null) {
                        studentsOnCourseGroup.clear();
                        studentsOnCourseGroup = null;
                    }

                    if (studentList != null) {
                        studentList.clear();
                        studentList = null;
                    }

                    if (filteredStudents != null) {
                        filteredStudents.clear();
                        filteredStudents = null;
                    }

                    studentsOnCourseGroup = new ArrayList<>();
                    studentList = new ArrayList<>();
                    filteredStudents = new ArrayList<>();

                    // On this branch studentHandler is signalled once the student list is read.
                    if (!ApplicationUtil.checkApplicationPackage(context)) {

                        // Step 2 :: student list (entityId, startTime, studentStatus)

                        studentList = commonAttendanceEntity.getStudentList(entityId, startTime, studentStatus, key);

                        // On this path filteredStudents becomes the same list object as
                        // studentList; if no students come back it stays the new empty list.
                        if (studentList != null && studentList.size() > 0) {

                            // filtered students
                            filteredStudents = studentList;
                        }

                        studentHandler.sendEmptyMessage(0);

                    } else {
                        // Step 1 :: students on course group (entityId, startTime)

                        studentsOnCourseGroup = courseEntity.getStudentOnCourseGroup(context, entityId, startTime, false);

                        // Without group students nothing else is queried, and filteredStudents
                        // stays empty so StudentLoadedCallback reports not loaded.
                        if (studentsOnCourseGroup != null && studentsOnCourseGroup.size() > 0) {

                            // Step 2 :: student list (entityId, startTime, studentStatus)
                            studentList = commonAttendanceEntity.getStudentList(entityId, startTime, studentStatus, key);

                            // The group list is merged in place and returned, so filteredStudents
                            // and studentsOnCourseGroup end up as the same object.
                            if (studentList != null && studentList.size() > 0) {

                                // filtered students
                                filteredStudents = mergeStudentData(
                                        CourseDataModel.this,
                                        studentsOnCourseGroup,
                                        studentList
                                );

                            } else {
                                // With no student list rows the group members are shown without
                                // attendance data.
                                filteredStudents = studentsOnCourseGroup;
                            }
                        }

                        studentHandler.sendEmptyMessage(0);
                    }

                } catch (Exception e) {
                    // Message sends are inside the try, so an exception here means studentHandler
                    // gets no message and observers hear nothing.
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }).start();
    }
}
