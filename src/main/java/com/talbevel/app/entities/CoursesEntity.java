/*
 * Reads course, course-type, participant, message, attendance, activity and organization rows from
 * the app's local SQLite database and turns them into DTOs or raw row lists for screens. Almost
 * every method builds a SQL string, runs it through
 * ApplicationUtil.getInstance().selectListFromQuery, and maps each returned row by column
 * position, so a select list and the indexes read from its rows must change together. The current
 * user comes from the shared static ApplicationUtil.userId, and several list methods reload it
 * from UserEntity before building their queries. ApplicationConstantBase.BUILD_CONFIG and
 * ApplicationUtil.checkApplicationPackage choose between query shapes and column layouts.
 * Per-course list methods also call CourseEntity, EventsEntity and LiveClassEntity to attach
 * completion data, events and live classes to each DTO.
 */
package com.talbevel.app.entities;

import android.content.ContentValues;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.talbevel.app.bean.CategoryListProCourseDto;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.bean.CourseListDTOSerialized;
import com.talbevel.app.bean.CourseTypeDto;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.Triplet;

import app.log.AppLogger;
import app.api.model.CourseModule;
import app.api.model.EmptyModel;
import app.api.model.LastReadCourseDetail;
import app.api.model.OrganizationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * This is Course table Entity layer
 */
public class CoursesEntity {

    /*Declare global variable*/
    public Context context;

    /**
     * constructor
     *
     * @param context
     */
    public CoursesEntity(Context context) {
        // Most instance queries and resource lookups go through this field, while the static
        // methods take a Context argument instead; several instance methods also take a context
        // parameter for the query but still use this field for the package check.
        this.context = context;
    }

    /**
     * get the courses having quiz marks graded today
     *
     * @return list of courses list
     * @throws Exception
     */
    public static List<CourseListDTO> getAllRecentQuizCoursesList(Context mcontext) throws Exception {
        // Collects the user's courses that have a quiz mark graded within the current calendar
        // day, one DTO per result row; the returned list is empty rather than null when nothing
        // matches.
        List<CourseListDTO> coursesList = new ArrayList<>();
        long currentDateInUnix;
        long fromDateInUnix;
        /*current date in unix*/
        currentDateInUnix = ApplicationUtil.getCurrentUnixTime();

        /*get date in date format*/
        String fromDate = ApplicationUtil.getDateTime(currentDateInUnix);
        // Appending " 00:00" to the formatted day turns it back into a date-time at the start of
        // today, so fromDateInUnix is today's midnight as ApplicationUtil parses it, not the
        // current moment.
        fromDate = fromDate + " 00:00";
        fromDateInUnix = ApplicationUtil.getUpdatedTimestampFromDate(fromDate);

        // The grading window runs from fromDateInUnix to fromDateInUnix + 86400, one day of
        // seconds, both ends inclusive; e.g. a midnight of 1000 accepts grading times 1000 to
        // 87400. Rows with grading_time '0' are excluded, the quiz join keeps only marks whose
        // activity is a quiz, and DISTINCT collapses repeated rows for the same course, so a
        // course with three graded quizzes today appears once.
        String query = "SELECT distinct(am.course_id) ,c.full_name, c.short_name, c.teacher FROM assignment_marks am " +
                "JOIN course c ON (am.course_id = c.course_server_id AND c.update_time <'" + currentDateInUnix + "' AND c.update_time !='0' and cu.visible_status > 0) " +
                "JOIN course_user cu ON (c.course_server_id = cu.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "')" +
                " JOIN quiz q ON (am.activity_server_id = q.quiz_server_id) " +
                " WHERE(am.grading_time !='0' AND am.grading_time >= '" + fromDateInUnix + "'" +
                " AND am.grading_time <= '" + (fromDateInUnix + 86400) + "')";
        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, mcontext);

        if (courseList != null && courseList.size() > 0) {
            for (int k = 0; k < courseList.size(); k++) {
                ArrayList<String> courseDataList = courseList.get(k);
                CourseListDTO dto = new CourseListDTO();
                // The select order is course id, full name, short name, teacher, so index 2 feeds
                // the short name and index 1 the full name; keep these indexes in step with the
                // select list above.
                dto.setCourseId(courseDataList.get(0));
                dto.setCourseShortName(courseDataList.get(2));
                dto.setCourseFullName(courseDataList.get(1));
                dto.setTeacher(courseDataList.get(3));

                coursesList.add(dto);
            }
        }
        return coursesList;
    }

    /**
     * get the course for Notification Manager according to the server id
     *
     * @return course details
     * @throws Exception
     */
    public static CourseListDTO getAllCoursesById(Context context, String courseService) throws Exception {
        // A DTO is always returned: when no row matches, the caller gets an empty one with no
        // course id set instead of null, so callers test its fields rather than the reference.
        CourseListDTO courseListDTO = new CourseListDTO();

        String query;
        long currentDateUnix = ApplicationUtil.getCurrentUnixTime();
        // In a BUILD_CONFIG 1 build where the package check passes, the query drops the
        // cu.visible_status > 0 condition, so hidden enrolments are returned too; in every other
        // combination the enrolment must be visible. Both shapes also require an update_time
        // before now and not '0'.
        if (ApplicationConstantBase.BUILD_CONFIG == 1 && ApplicationUtil.checkApplicationPackage(context)) {
            query = "SELECT c.course_server_id,c.full_name,c.teacher,cu.user_course_enroll_startdate,cu.user_course_enroll_enddate,cu.completion FROM" +
                    " course c JOIN course_user cu ON (c.course_server_id = cu.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "') " +
                    "WHERE (c.update_time <'" + currentDateUnix + "' AND c.update_time !='0' and c.course_server_id ='" + courseService + "' and  c.update_time !='0') ";
        } else {
            query = "SELECT c.course_server_id,c.full_name,c.teacher,cu.user_course_enroll_startdate,cu.user_course_enroll_enddate,cu.completion FROM" +
                    " course c JOIN course_user cu ON (c.course_server_id = cu.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "') " +
                    "WHERE (c.update_time <'" + currentDateUnix + "' AND c.update_time !='0' and c.course_server_id ='" + courseService + "' and  c.update_time !='0' and cu.visible_status > 0) ";
        }

        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);

        if (courseList != null && courseList.size() > 0) {
            // Only the first row is mapped; the columns are course id, full name, teacher, enrol
            // start date, enrol end date and completion, in that order.
            ArrayList<String> courseDataList = courseList.get(0);

            courseListDTO.setCourseId(courseDataList.get(0));
            courseListDTO.setCourseFullName(courseDataList.get(1));
            courseListDTO.setTeacher(courseDataList.get(2));
            courseListDTO.setUserCourseEnrolStartDate(courseDataList.get(3));
            courseListDTO.setUserCourseEnrolEndDate(courseDataList.get(4));
            // Completion data is computed by CourseEntity for the course id in column 0, which
            // runs its own lookup for this course.
            courseListDTO.setCourseData(new CourseEntity(courseDataList.get(0)).getCompletePercentage(courseDataList.get(0)));
        }

        return courseListDTO;
    }

    /**
     * get course id Details
     *
     * @param courseId
     * @return
     */
    public CourseListDTOSerialized getCourseSerialized(String courseId) {
        // Returns null when no course matches. The id is concatenated without quotes, so courseId
        // must be a numeric string for the comparison to work as an id match.
        CourseListDTOSerialized courseListDTO = null;
        String query = "Select course_server_id, full_name " + ", teacher from course where course_server_id=" + courseId;

        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);

        if (courseList != null && courseList.size() > 0) {
            courseListDTO = new CourseListDTOSerialized();
            // Integer.parseInt throws NumberFormatException if the stored server id is not an
            // integer.
            courseListDTO.setId(Integer.parseInt(courseList.get(0).get(0)));
            courseListDTO.setFullname(courseList.get(0).get(1));
        }

        return courseListDTO;
    }

    /**
     * get course type, currency and amount of a course
     *
     * @param courseId
     * @return courseTypeDto
     */
    public CourseTypeDto getClosedCourseFeeDetail(String courseId) {
        // Returns null when the course has no row or when its course_type finds no row in the
        // course-type table, because the inner join on the type id drops it; the type id column is
        // matched by equality with the course's course_type.
        CourseTypeDto courseTypeDto = null;

        String query = "Select c.course_type, mct.currency,mct.max_talbevel_amount , c.course_fee,c.course_enrollment_type from talbevel_course_type mct" +
                " join course c on (mct.id=c.course_type) " +
                "where c.course_server_id='" + courseId + "'";

        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);

        if (courseList != null && courseList.size() > 0) {
            courseTypeDto = new CourseTypeDto();
            // Each column is copied only when non-null, so missing values leave the DTO's own
            // defaults; columns 0 to 2 are course type id, currency and maximum platform amount.
            if (courseList.get(0).get(0) != null)
                courseTypeDto.courseTypeId = courseList.get(0).get(0);
            if (courseList.get(0).get(1) != null)
                courseTypeDto.currency = courseList.get(0).get(1);
            if (courseList.get(0).get(2) != null)
                courseTypeDto.maxPlatformAmount = courseList.get(0).get(2);
            if (courseList.get(0).get(3) != null) {
                String courseFee = courseList.get(0).get(3);
            }
            if (courseList.get(0).get(4) != null) {
                String enrollmentType = courseList.get(0).get(4);
            }
        }
        return courseTypeDto;
    }

    /**
     * get details of a course using course server id
     *
     * @param courseTaggedId
     * @return course summary
     */
    public CourseTypeDto getClosedCourseSummary(String courseTaggedId) {
        // Returns null when the course row cannot be joined to a course type by id; otherwise a
        // DTO with type details and the teacher amount derived from the course fee. The id is put
        // in the SQL unquoted, so it must be numeric.
        CourseTypeDto courseTypeDto = null;
        String query = "Select c.course_fee " +
                ",c.course_enrollment_type " +
                ", c.course_type" +
                ",mct.fullname" +
                ",mct.currency" +
                ",mct.max_talbevel_amount" +
                ",mct.shortname" +
                " from course c join talbevel_course_type mct on (mct.id=c.course_type) where c.course_server_id=" + courseTaggedId;

        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (courseList != null && courseList.size() > 0) {
            courseTypeDto = new CourseTypeDto();
            if (courseList.get(0).get(0) != null) {
                String courseFee = courseList.get(0).get(0);
            }
            if (courseList.get(0).get(1) != null) {
                String enrollmentType = courseList.get(0).get(1);
            }

            // maxTeacherAmount is the course fee minus the type's maximum platform amount, both
            // parsed as int; e.g. a fee of 500 with a platform amount of 120 gives "380". It is
            // set only when both columns are non-null, and a decimal or non-numeric value in
            // either throws NumberFormatException.
            if (courseList.get(0).get(0) != null && courseList.get(0).get(5) != null) {
                String teacherAmount = String.valueOf(Integer.parseInt(courseList.get(0).get(0)) - Integer.parseInt(courseList.get(0).get(5)));
                courseTypeDto.maxTeacherAmount = teacherAmount;
            }
            // Columns 2 to 6 are course type id, type full name, currency, maximum platform amount
            // and type short name, each copied only when non-null.
            if (courseList.get(0).get(2) != null)
                courseTypeDto.courseTypeId = courseList.get(0).get(2);
            if (courseList.get(0).get(3) != null)
                courseTypeDto.fullName = courseList.get(0).get(3);
            if (courseList.get(0).get(4) != null)
                courseTypeDto.currency = courseList.get(0).get(4);
            if (courseList.get(0).get(5) != null)
                courseTypeDto.maxPlatformAmount = courseList.get(0).get(5);
            // The short name is compared case-insensitively with the four type names "University",
            // "school", "short" and "crash" to pick a duration string resource.
            if (courseList.get(0).get(6) != null) {
                courseTypeDto.shortName = courseList.get(0).get(6);
                if (courseList.get(0).get(6).equalsIgnoreCase("University")) {
                    String duration = context.getResources().getString(R.string.medium_terms_course_fee_duration_type);
                } else if (courseList.get(0).get(6).equalsIgnoreCase("school")) {
                    String duration = context.getResources().getString(R.string.full_year_course_fee_duration_type);
                } else if (courseList.get(0).get(6).equalsIgnoreCase("short")) {
                    String duration = context.getResources().getString(R.string.Short_course_fee_duration_type);
                } else if (courseList.get(0).get(6).equalsIgnoreCase("crash")) {
                    String duration = context.getResources().getString(R.string.cash_course_fee_duration_type);
                }
            }
        }
        return courseTypeDto;
    }

    /**
     * get Closed course types from talbevel_course_type table
     *
     * @return shortName , fullName
     */
    public ArrayList<CourseTypeDto> getClosedCourseTypeFromDB() {
        // Builds one CourseTypeDto per row of the course-type table, in the order the database
        // returns them; the list is empty when the table has no rows.
        ArrayList<CourseTypeDto> courseTypeDtoList = new ArrayList<>();
        String query = "Select id,fullname,shortname,max_talbevel_amount,min_duration,max_duration,currency from talbevel_course_type";
        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (courseList != null && courseList.size() > 0) {
            for (int i = 0; i < courseList.size(); i++) {
                CourseTypeDto courseTypeDto = new CourseTypeDto();
                // The select order is id, full name, short name, maximum platform amount, minimum
                // duration, maximum duration, currency; null columns are skipped so the DTO keeps
                // its defaults.
                if (courseList.get(i).get(0) != null)
                    courseTypeDto.courseTypeId = courseList.get(i).get(0);
                if (courseList.get(i).get(1) != null)
                    courseTypeDto.fullName = courseList.get(i).get(1);
                if (courseList.get(i).get(2) != null) {
                    courseTypeDto.shortName = courseList.get(i).get(2);
                    if (courseList.get(i).get(2).equalsIgnoreCase("University")) {
                        String duration = context.getResources().getString(R.string.medium_terms_course_fee_duration_type);
                    } else if (courseList.get(i).get(2).equalsIgnoreCase("school")) {
                        String duration = context.getResources().getString(R.string.full_year_course_fee_duration_type);
                    } else if (courseList.get(i).get(2).equalsIgnoreCase("short")) {
                        String duration = context.getResources().getString(R.string.Short_course_fee_duration_type);
                    } else if (courseList.get(i).get(2).equalsIgnoreCase("crash")) {
                        String duration = context.getResources().getString(R.string.cash_course_fee_duration_type);
                    }
                }

                if (courseList.get(i).get(3) != null)
                    courseTypeDto.maxPlatformAmount = courseList.get(i).get(3);
                if (courseList.get(i).get(4) != null)
                    courseTypeDto.minDuration = courseList.get(i).get(4);
                if (courseList.get(i).get(5) != null)
                    courseTypeDto.maxDuration = courseList.get(i).get(5);
                if (courseList.get(i).get(6) != null)
                    courseTypeDto.currency = courseList.get(i).get(6);
                courseTypeDtoList.add(courseTypeDto);
            }
        }

        return courseTypeDtoList;
    }

    /**
     * get Conference Banner image url
     *
     * @return ArrayList<ArrayList<String>> banner
     */
    public ArrayList<ArrayList<String>> getConfernceBanner() {
        // Returns the raw rows unchanged; each inner list holds the banner column of one
        // conference row.
        String query = "SELECT banner from conference";

        ArrayList<ArrayList<String>> bannerList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        return bannerList;
    }

    /**
     * get course id assigned as per enrollments category
     *
     * @return enrollment category type and course id
     */
    public ArrayList<ArrayList<String>> getCourseAsPerEnrollment() {
        // Four query shapes come from two switches, the package check and BUILD_CONFIG. With the
        // package check passing, a BUILD_CONFIG 1 build keeps only courses whose is_sync is not
        // '0'; with it failing, a BUILD_CONFIG 1 build keeps courses whose enrollment type is
        // 'paid' or whose fee is 0; any other BUILD_CONFIG lists every course the user is enrolled
        // in.
        String query = "";
        if (ApplicationUtil.checkApplicationPackage(context)) {
            if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                query = "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id " +
                        " where cu.user_id = '" + ApplicationUtil.userId + "'" +
                        " and c.is_sync != '0'";
            } else
                query = "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id " +
                        " where cu.user_id = '" + ApplicationUtil.userId + "'";
        } else {
            if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                query = "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id " +
                        " where cu.user_id = '" + ApplicationUtil.userId + "'" +
                        " and  ((c.course_enrollment_type = 'paid') || (c.course_fee = 0))";
            } else
                query = "Select c.course_server_id from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id " +
                        " where cu.user_id = '" + ApplicationUtil.userId + "'";
        }


        // Each inner list holds one course server id of the current user's enrolments.
        ArrayList<ArrayList<String>> bannerList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        return bannerList;
    }

    /**
     * get the enrolled course ids stored in the user settings
     *
     * @return enrolled course ids
     */
    public String[] getCourseAsPerEnrollmentParent() {
        // Reads the user's enrolled_courses setting, a comma-separated id string stored on the
        // user_setting row, and splits it into ids.
        String query = "";

        query = "Select enrolled_courses from user_setting where user_id='" + ApplicationUtil.userId + "'";


        ArrayList<ArrayList<String>> enrolledCourse = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        String[] createdCourses = null;
        // The first row of the result is read here for logging, so this method needs a
        // user_setting row for the current user to exist.
        Log.d("queryResult", String.valueOf(enrolledCourse.get(0).get(0)));
        // Returns null when the stored value is null or empty; otherwise e.g. "12,15" yields
        // {"12", "15"}. split does not trim, so a stored "12, 15" keeps the space in " 15".
        if (enrolledCourse.get(0) != null && enrolledCourse.get(0).get(0) != null && !enrolledCourse.get(0).get(0).isEmpty())
            createdCourses = enrolledCourse.get(0).get(0).split(",");
        return createdCourses;
    }

    /**
     * get the course ids, roles and enroll dates of the user's courses
     *
     * @return List of course ids
     */
    public ArrayList<ArrayList<String>> getCourseAsPerEnrollmentParticipant() {
        String query = "";

        // The negated condition holds only when BUILD_CONFIG is 1 and the package check fails;
        // then only courses with enrollment type 'paid' or a fee of 0 are listed. In every other
        // case all the user's enrolments are returned, each row holding course id, user role and
        // enrol start date.
        if (!(ApplicationConstantBase.BUILD_CONFIG != 1 || ApplicationUtil.checkApplicationPackage(context))) {
            query = "Select c.course_server_id,cu.user_role,cu.user_course_enroll_startdate from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id " +
                    " where cu.user_id = '" + ApplicationUtil.userId + "' and  (c.course_enrollment_type = 'paid' || c.course_fee == 0)";
        } else {
            query = "Select c.course_server_id,cu.user_role,cu.user_course_enroll_startdate from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id " +
                    " where cu.user_id = '" + ApplicationUtil.userId + "'";
        }


        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        return courseList;
    }

    /**
     * get closed course category server id
     *
     * @param appLogger
     * @return server Id
     */
    public int getCourseCourseServerId(AppLogger appLogger) {
        // Looks up the category whose cat_id_number is 'closed_course' and returns its server id,
        // or 0 when no such row exists; the query and counts are written to the given logger.
        int closedCourseServerId = 0;
        String closedCourseQuery = "Select cat_server_id from pro_course_category_list where cat_id_number='closed_course'";
        appLogger.logValue("Closed Course fetch query", closedCourseQuery);
        ArrayList<ArrayList<String>> courseProCategoryList = ApplicationUtil.getInstance().selectListFromQuery(closedCourseQuery, context);

        if (courseProCategoryList != null && courseProCategoryList.size() > 0) {
            appLogger.logValue("Closed Course fetch count", "" + courseProCategoryList.size());
            ArrayList<String> courseModel = courseProCategoryList.get(0);

            // Only the first row is used; parseInt throws NumberFormatException if the stored
            // category id is not an integer.
            closedCourseServerId = Integer.parseInt(courseModel.get(0));
            appLogger.logValue("Closed Course fetch count", String.valueOf(closedCourseServerId));
        }
        return closedCourseServerId;
    }

    /**
     * getCourse End Date
     *
     * @param serverId
     * @return endDate
     */
    public long getCourseEndDate(String serverId) {
        // Precondition: the course row exists and its course_end_date is a numeric string, since
        // the first row is read and parsed as a long without checks.
        String curseEndDate = "Select  course_end_date FROM course where course_server_id= '" + serverId + "'";
        ArrayList<ArrayList<String>> courseEndDate = ApplicationUtil.getInstance().selectListFromQuery(curseEndDate, context);

        return Long.parseLong(courseEndDate.get(0).get(0));
    }

    /**
     * get course format type
     *
     * @param courseId
     * @return format type
     */
    public String getCourseFormatType(String courseId) {
        // Uses DBAdapter's single-value helper rather than selectListFromQuery; a null result is
        // replaced with an empty string so callers can compare the format type without a null
        // check.
        DBAdapter dbAdapter = DBAdapter.getInstance2(context);
        String whereCondition = "course_server_id='" + courseId + "' ";
        String courseFormateType = dbAdapter.queryFirstString("course", new String[]{"course_format_type"}, whereCondition);
        if (courseFormateType == null)
            courseFormateType = "";

        return courseFormateType;
    }

    /**
     * get details of a course
     *
     * @param courseTaggedId
     * @return installed courses details
     */
    public CourseListDTO getCourseFormateType(String courseTaggedId) {
        // Returns null when no course matches; otherwise id, format type and full name. The id is
        // concatenated unquoted, so it must be numeric.
        CourseListDTO courseListDTO = null;

        String query = "Select course_server_id, course_format_type,full_name from course where course_server_id=" + courseTaggedId;
        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);

        if (courseList != null && courseList.size() > 0) {
            courseListDTO = new CourseListDTO();
            courseListDTO.setCourseId(courseList.get(0).get(0));
            courseListDTO.setCourseFormat(courseList.get(0).get(1));
            courseListDTO.setCourseFullName(courseList.get(0).get(2));
        }

        return courseListDTO;
    }

    /**
     * get details of a course up update time.
     *
     * @param courseTaggedId
     * @return installed courses details
     */
    public CourseListDTO getCourseFormateTypeWithVisibleStatus(String courseTaggedId) {
        // Only courses whose update_time is before the current time are matched, read once at the
        // start of the call.
        long currentUnixTime = ApplicationUtil.getCurrentUnixTime();

        CourseListDTO courseListDTO = null;

        // The LEFT JOIN keeps the course even when it has no course_user row, in which case the
        // visibility column at index 3 is null. The join does not filter by user, so with several
        // course_user rows for the course the first row the database returns decides the
        // visibility.
        String query = "Select c.course_server_id, c.course_format_type,c.full_name,cu.visible_status from course as c left join course_user as  cu on (c.course_server_id=cu.course_server_id)  where c.update_time<'" + currentUnixTime + "'" +
                "and c.course_server_id=" + courseTaggedId;
        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);

        if (courseList != null && courseList.size() > 0) {
            courseListDTO = new CourseListDTO();
            courseListDTO.setCourseId(courseList.get(0).get(0));
            courseListDTO.setCourseFormat(courseList.get(0).get(1));
            courseListDTO.setCourseFullName(courseList.get(0).get(2));
            courseListDTO.setCoursevisible(courseList.get(0).get(3));
        }

        return courseListDTO;
    }

    /**
     * get course name detail using course serverId
     *
     * @param serverId
     * @return course full name
     */
    public String getCourseName(String serverId) {
        // Precondition: the course row exists, because the first row is read without a size check.
        String curseNameQuery = "Select  full_name FROM course where course_server_id= '" + serverId + "'";
        ArrayList<ArrayList<String>> courseName = ApplicationUtil.getInstance().selectListFromQuery(curseNameQuery, context);

        return courseName.get(0).get(0);
    }

    /**
     * get full name, main type and short code of a course
     *
     * @param serverId
     * @return course name and type details
     */
    public ArrayList<ArrayList<String>> getCourseNameType(String serverId) {
        ArrayList<ArrayList<String>> curseFullNameDetail = new ArrayList<>();

        // Each row holds full name, main type id and short code of the course, in that order.
        String curseNameQuery = "Select  full_name, course_main_type_id , course_short_code  FROM course where course_server_id= '" + serverId + "'";
        curseFullNameDetail = ApplicationUtil.getInstance().selectListFromQuery(curseNameQuery, context);

        return curseFullNameDetail;
    }

    /**
     * get the course ids and enroll dates of the user's courses
     *
     * @return course ids and enroll start dates
     */
    public ArrayList<ArrayList<String>> getCourseParticipant() {
        // Rows hold course id and enrol start date for every enrolment of the current user, with
        // no visibility or update-time filter.
        String query = "Select c.course_server_id,cu.user_course_enroll_startdate from course c JOIN course_user cu ON c.course_server_id = cu.course_server_id " +
                " where cu.user_id = '" + ApplicationUtil.userId + "'";


        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        return courseList;
    }

    /**
     * get details of a course
     *
     * @param courseServerId
     * @param courseMainType
     * @return result list
     */
    public ArrayList<String> getCourseProTypeDetail(String courseServerId, String courseMainType) {
        // Returns an empty list when nothing matches, otherwise the first row. The select list
        // depends on the main type: professional courses return the course fee first, while closed
        // courses return the course type's maximum student amount first and add the type's maximum
        // platform amount as a ninth column.
        ArrayList<String> proCourseDetail = new ArrayList<>();
        String query = null;

        if (courseMainType.equalsIgnoreCase("professional_course"))
            query = "Select distinct  c.course_fee, c.course_type , c.course_currency , c.full_name, c.short_name " +
                    ",c.course_short_code,c.course_enrollment_type,c.web_access" +
                    " from course c where (course_server_id= '" + courseServerId + "' )";
        else if (courseMainType.equalsIgnoreCase("closed_course"))
            query = "Select distinct mct.max_student_amount, c.course_type , c.course_currency " +
                    ", c.full_name, c.short_name " +
                    ", c.course_short_code,c.course_enrollment_type,c.web_access" +
                    ", mct.max_talbevel_amount" +
                    " from talbevel_course_type  mct" +
                    "  left join course  c on (mct.id = c.course_type ) " +
                    " where course_server_id= '" + courseServerId + "'";

        // The caller reads the returned row by position, so it must know which of the two select
        // lists was used.
        ArrayList<ArrayList<String>> proCourseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (proCourseList != null && proCourseList.size() > 0)
            proCourseDetail = proCourseList.get(0);
        return proCourseDetail;
    }

    /**
     * get progress detail of a course
     *
     * @return result list
     */
    public ArrayList<ArrayList<String>> getCourseProgressList() {
        // Returns the progress text of each course joined to a course_user row with visible_status
        // above '0'; the join carries no user condition.
        String query = "SELECT c.progress from course c  JOIN course_user cu ON (cu.course_server_id = c.course_server_id AND cu.visible_status > '0')";

        ArrayList<ArrayList<String>> progressList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        return progressList;
    }

    /**
     * get course type full name
     *
     * @param courseTypeId
     * @return full name of the course type
     */
    public String getCourseType(String courseTypeId) {
        // Returns whatever DBAdapter gives for the fullname of the course type with this id,
        // without the empty-string fallback that getCourseFormatType applies.
        return DBAdapter.getInstance2(context).queryFirstString("talbevel_course_type", new String[]{"fullname"}, "id='" + courseTypeId + "' ");
    }

    /**
     * get details of the course types of a currency
     *
     * @param currency
     * @return course type details
     */
    public ArrayList<CourseTypeDto> getCourseTypeDetails(String currency) {
        // SELECT * maps columns by position, so the mapping below depends on the course-type
        // table's column order; index 0 is not copied into the DTO.
        String query = "select * from talbevel_course_type where currency='" + currency + "'";
        ArrayList<ArrayList<String>> courseTypeList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        ArrayList<CourseTypeDto> courseTypeDtoList = new ArrayList<>();
        if (courseTypeList != null && courseTypeList.size() > 0) {
            for (int i = 0; i < courseTypeList.size(); i++) {
                CourseTypeDto courseTypeDto = new CourseTypeDto();
                // Columns 1 to 20 map in order to full name, short name, country, currency, the
                // local-currency minimum and maximum student, teacher and platform amounts, their
                // USD counterparts, the duration limits and the creation and update timestamps.
                courseTypeDto.fullName = courseTypeList.get(i).get(1);
                courseTypeDto.shortName = courseTypeList.get(i).get(2);
                courseTypeDto.country = courseTypeList.get(i).get(3);
                courseTypeDto.currency = courseTypeList.get(i).get(4);
                courseTypeDto.minStudentAmount = courseTypeList.get(i).get(5);
                courseTypeDto.maxStudentAmount = courseTypeList.get(i).get(6);
                courseTypeDto.minTeacherAmount = courseTypeList.get(i).get(7);
                courseTypeDto.maxTeacherAmount = courseTypeList.get(i).get(8);
                courseTypeDto.minPlatformAmount = courseTypeList.get(i).get(9);
                courseTypeDto.maxPlatformAmount = courseTypeList.get(i).get(10);
                courseTypeDto.minStudentAmountUsd = courseTypeList.get(i).get(11);
                courseTypeDto.maxPlatformAmountUsd = courseTypeList.get(i).get(12);
                courseTypeDto.minTeacherAmountUsd = courseTypeList.get(i).get(13);
                courseTypeDto.maxTeacherAmountUsd = courseTypeList.get(i).get(14);
                courseTypeDto.minPlatformAmountUsd = courseTypeList.get(i).get(15);
                courseTypeDto.maxPlatformAmountUsd = courseTypeList.get(i).get(16);
                courseTypeDto.minDuration = courseTypeList.get(i).get(17);
                courseTypeDto.maxDuration = courseTypeList.get(i).get(18);
                courseTypeDto.creationDate = courseTypeList.get(i).get(19);
                courseTypeDto.updationDate = courseTypeList.get(i).get(20);
                courseTypeDtoList.add(courseTypeDto);
            }
        }
        return courseTypeDtoList;
    }

    /**
     * get details of the course types of a currency and short name
     *
     * @param currency
     * @param shortName
     * @return course type details
     */
    public ArrayList<CourseTypeDto> getDetailsOnCourseType(String currency, String shortName) {
        // Same positional mapping as getCourseTypeDetails, with rows narrowed to one short name as
        // well as one currency.
        String query = "select * from talbevel_course_type where currency='" + currency + "' and shortname='" + shortName + "'";
        ArrayList<ArrayList<String>> courseTypeList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        ArrayList<CourseTypeDto> courseTypeDtoList = new ArrayList<>();
        if (courseTypeList != null && courseTypeList.size() > 0) {
            for (int i = 0; i < courseTypeList.size(); i++) {
                CourseTypeDto courseTypeDto = new CourseTypeDto();
                courseTypeDto.fullName = courseTypeList.get(i).get(1);
                courseTypeDto.shortName = courseTypeList.get(i).get(2);
                courseTypeDto.country = courseTypeList.get(i).get(3);
                courseTypeDto.currency = courseTypeList.get(i).get(4);
                courseTypeDto.minStudentAmount = courseTypeList.get(i).get(5);
                courseTypeDto.maxStudentAmount = courseTypeList.get(i).get(6);
                courseTypeDto.minTeacherAmount = courseTypeList.get(i).get(7);
                courseTypeDto.maxTeacherAmount = courseTypeList.get(i).get(8);
                courseTypeDto.minPlatformAmount = courseTypeList.get(i).get(9);
                courseTypeDto.maxPlatformAmount = courseTypeList.get(i).get(10);
                courseTypeDto.minStudentAmountUsd = courseTypeList.get(i).get(11);
                courseTypeDto.maxPlatformAmountUsd = courseTypeList.get(i).get(12);
                courseTypeDto.minTeacherAmountUsd = courseTypeList.get(i).get(13);
                courseTypeDto.maxTeacherAmountUsd = courseTypeList.get(i).get(14);
                courseTypeDto.minPlatformAmountUsd = courseTypeList.get(i).get(15);
                courseTypeDto.maxPlatformAmountUsd = courseTypeList.get(i).get(16);
                courseTypeDto.minDuration = courseTypeList.get(i).get(17);
                courseTypeDto.maxDuration = courseTypeList.get(i).get(18);
                courseTypeDto.creationDate = courseTypeList.get(i).get(19);
                courseTypeDto.updationDate = courseTypeList.get(i).get(20);
                courseTypeDtoList.add(courseTypeDto);
            }
        }
        return courseTypeDtoList;
    }

    /*
    get all course list for attendance tracking
     */
    public ArrayList<ArrayList<String>> getCourselistForAttendance() {
        // Lists every course in the table with no user or visibility filter; each row holds id,
        // full name and teacher.
        ArrayList<ArrayList<String>> allCourseList = new ArrayList<>();
        String curseNameQuery = "Select course_server_id,full_name,teacher from course";
        allCourseList = ApplicationUtil.getInstance().selectListFromQuery(curseNameQuery, context);
        return allCourseList;
    }

    /**
     * get details of a course
     *
     * @param courseTaggedId
     * @return installed courses details
     */
    public List<CourseListDTO> getCoursesDetail(Context context, String courseTaggedId) throws Exception {
        /*login person Userid*/
        if (ApplicationUtil.userId == null || ApplicationUtil.userId.trim().equals("") || ApplicationUtil.userId.equals("1")) {
            // A null, blank or "1" user id is treated as not loaded, so it is reloaded from the
            // user table before the query uses it; the reload writes the shared static field, so
            // all later callers see the new value.
            ApplicationUtil.userId = new UserEntity().getUserIdFromDB();
        }
        /*Current time in unix*/
        ApplicationUtil.getCurrentUnixTime();

        List<CourseListDTO> coursesList = new ArrayList<>();

        StringBuilder queryBuilder = new StringBuilder();
        String query = "";
        // participant.course_server_id holds a comma-separated list, so four patterns find the
        // course id in it: the whole value, a middle entry, the last entry and the first entry.
        // For id 7 they match "7", "3,7,9", "3,7" and "7,9", while the commas keep "17" or "71"
        // from matching.
        queryBuilder.append("Select c.course_server_id,c.full_name," +
                "c.short_name,c.update_time,c.teacher,c.course_summary,c.course_format_type,event_category,event_category_name,event_sponsor,image_url,cu.user_course_enroll_enddate,cu.is_subscribed,c.course_teacher_id , cu.hall_name, p.role , p.first_name , p.last_name , p.course_server_id , p.participant_server_id from course c " +
                "join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='");
        queryBuilder.append(ApplicationUtil.userId);
        queryBuilder.append("') left join participant p on (p.course_server_id = '");
        queryBuilder.append(courseTaggedId);
        queryBuilder.append("' OR  p.course_server_id  LIKE '%,");
        queryBuilder.append(courseTaggedId);
        queryBuilder.append(",%'  OR p.course_server_id  LIKE '%,");
        queryBuilder.append(courseTaggedId);
        queryBuilder.append("'  OR  p.course_server_id  LIKE '");
        queryBuilder.append(courseTaggedId);
        queryBuilder.append(",%')");
        queryBuilder.append(" where c.course_server_id ='");
        queryBuilder.append(courseTaggedId);
        // Rows repeat once per matching participant, so the loop below builds one DTO per row;
        // ordering by role and then name fixes which row becomes the first DTO.
        queryBuilder.append("' and cu.visible_status!='0' order by cu.user_role, c.full_name ");
        query = queryBuilder.toString();

        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);


        if (courseList != null && courseList.size() > 0) {
            for (int i = 0; i < courseList.size(); i++) {
                CourseListDTO courseListDTO = new CourseListDTO();
                courseListDTO.setCourseId(courseList.get(i).get(0));
                courseListDTO.setCourseFullName(courseList.get(i).get(1));
                courseListDTO.setCourseShortName(courseList.get(i).get(2));
                courseListDTO.setUserCourseEnrolStartDate(courseList.get(i).get(3));
                courseListDTO.setTeacher(courseList.get(i).get(4));
                courseListDTO.setCourseSummary(courseList.get(i).get(5));
                courseListDTO.setCourseFormatType(courseList.get(i).get(6));
                // parseInt throws NumberFormatException when event_category is null or
                // non-numeric, so every course read here needs a numeric category.
                courseListDTO.setCourseCategoryId(Integer.parseInt(courseList.get(i).get(7)));
                courseListDTO.setCourseCategoryName(courseList.get(i).get(8));
                courseListDTO.setSponsers(courseList.get(i).get(9));
                courseListDTO.setImage_url(courseList.get(i).get(10));
                courseListDTO.setUserCourseEnrolEndDate(courseList.get(i).get(11));
                courseListDTO.setIsSubscribed(courseList.get(i).get(12));
                courseListDTO.setCourseTeacherId(courseList.get(i).get(13));
                courseListDTO.setHallName(courseList.get(i).get(14));

                // In a BUILD_CONFIG 1 build further fields are filled from the same row by
                // position, and when the package check fails column 13 must parse as an int.
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    courseListDTO.setEnrollmentType(courseList.get(i).get(6));
                    courseListDTO.setProgram_name(courseList.get(i).get(7));
                    courseListDTO.setCourse_institution(courseList.get(i).get(8));
                    courseListDTO.setUserCourseEnrolEndDate(courseList.get(i).get(9));
                    courseListDTO.setCourseFee(courseList.get(i).get(10));
                    courseListDTO.setCourseCurrency(courseList.get(i).get(11));
                    if (ApplicationUtil.checkApplicationPackage(this.context)) {
                        courseListDTO.setCoursevisible(courseList.get(i).get(12));
                        courseListDTO.setCourseCommission(courseList.get(i).get(13));
                        courseListDTO.setCourseType(courseList.get(i).get(14));
                    } else {
                        courseListDTO.setRepresentativeStatus(Integer.parseInt(courseList.get(i).get(13)));
                        courseListDTO.setCourseCommission(courseList.get(i).get(14));
                        courseListDTO.setCourseType(courseList.get(i).get(15));
                    }
                }

                coursesList.add(courseListDTO);
            }
            // Teacher details are written only to the first DTO; every row of this result
            // describes the same course, so one DTO carries the moderator for the screen.
            CourseListDTO courseListDTO = coursesList.get(0);
            for (int i = 0; i < courseList.size(); i++) {
                // Column 18 is the participant's course list and column 15 its role list; they are
                // parallel comma lists, so entry j of one pairs with entry j of the other, and the
                // role list needs at least as many entries as the course list up to the match.
                if (courseList.get(i).get(18) != null && courseList.get(i).get(15) != null) {

                    String participantCourses = courseList.get(i).get(18);
                    String participantRoles = "";
                    participantRoles = courseList.get(i).get(15);
                    // Course entries are trimmed before comparing, but role entries are not, so a
                    // role written with a leading space will not equal "teacher".
                    String[] participantCourseList = participantCourses.split(",");
                    String[] participantCourseProgress = participantRoles.split(",");

                    for (int j = 0; j < participantCourseList.length; j++) {
                        // e.g. a course list "3,7" with roles "student,teacher" and courseTaggedId
                        // 7 stops at j = 1 and reads "teacher", so that participant becomes the
                        // moderator. The break means only the first entry naming the course
                        // counts, teacher or not.
                        if (participantCourseList[j].trim().equalsIgnoreCase(courseTaggedId)) {
                            if (participantCourseProgress[j].equalsIgnoreCase("teacher")) {
                                courseListDTO.setUserRole(participantCourseProgress[j]);
                                courseListDTO.setModeratorName(courseList.get(i).get(16) + " " + courseList.get(i).get(17));
                                courseListDTO.setModeratorId(courseList.get(i).get(19));
                            }
                            break;
                        }
                    }
                }
            }

        }

        return coursesList;
    }

    /**
     * get all course details filtered by progress status
     *
     * @param progress_status
     * @return details of courses
     */
    public List<CourseListDTO> getCoursesList(Context context, String progress_status) throws Exception {
        /*login person Userid*/
        if (ApplicationUtil.userId == null || ApplicationUtil.userId.trim().equals("") || ApplicationUtil.userId.equals("1")) {
            ApplicationUtil.userId = new UserEntity().getUserIdFromDB();
        }
        /*Current time in unix*/
        ApplicationUtil.getCurrentUnixTime();
        String progress = "";
        String query;
        // progress_status picks a filter on the stored percentage text: "completed" keeps exactly
        // '100%', "notstarted" exactly '0%', and "inprogress" anything else; any other status adds
        // no filter. The comparison is on strings, so a value such as '100.0%' counts as in
        // progress.
        if (progress_status.equals("completed")) {
            progress = " and c.progress=='100%'";
        } else if (progress_status.equals("inprogress")) {
            progress = " and c.progress !='0%' and c.progress!='100%'";
        } else if (progress_status.equals("notstarted")) {
            progress = " and c.progress =='0%'";
        }
        // Only enrolments with visible_status '1' are joined, with no user condition, newest
        // enrol_start first; user_role is selected twice, at indexes 6 and 9.
        query = "Select distinct c.course_server_id,c.full_name,c.short_name,c.update_time,c.course_summary,c.course_format_type, cu.user_role, c.progress, c.image_url, cu.user_role , c.enrol_start from " +
                " course c join course_user cu on(cu.course_server_id=c.course_server_id) where cu.visible_status='1' " + progress + " ORDER BY c.enrol_start DESC";
        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);

        List<CourseListDTO> coursesList = new ArrayList<>();

        if (courseList != null && courseList.size() > 0) {
            for (int i = 0; i < courseList.size(); i++) {
                CourseListDTO courseListDTO = new CourseListDTO();
                courseListDTO.setCourseId(courseList.get(i).get(0));
                courseListDTO.setCourseFullName(courseList.get(i).get(1));
                courseListDTO.setCourseShortName(courseList.get(i).get(2));
                if (courseList.get(i).get(10) != null) {
                    courseListDTO.setCourseStartDate(courseList.get(i).get(10));
                }
                courseListDTO.setCourseSummary(courseList.get(i).get(4));
                courseListDTO.setUserRole(courseList.get(i).get(6));
                courseListDTO.setCourseProgress(courseList.get(i).get(7));
                if (courseList.get(i).get(8) != null) {
                    courseListDTO.setImage_url(courseList.get(i).get(8));
                }
                if (courseList.get(i).get(9) != null) {
                    // Column 9 repeats the role from column 6, so this setter replaces it only
                    // when the value is non-null; the start date at column 10 is treated the same
                    // way.
                    courseListDTO.setUserRole(courseList.get(i).get(9));
                }

                coursesList.add(courseListDTO);
            }

        }

        return coursesList;
    }

    /**
     * get course id of all courses id in course table
     *
     * @return courseServerId
     * @throws Exception
     */
    public String getCoursesListId(Context context) throws Exception {
        // Joins the ids of all courses in the table with commas; an empty table gives an empty
        // string.
        String courseIds = "";
        String query = "Select distinct course_server_id from course";
        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (courseList != null && courseList.size() > 0) {
            for (int i = 0; i < courseList.size(); i++) {
                courseIds = courseIds + courseList.get(i).get(0) + ",";
            }
            // Drops the trailing comma: rows 4 and 9 build "4,9," and then "4,9". A single row
            // such as 5 builds "5," of length 2, which passes the length check and becomes "5".
            if (courseIds != null && courseIds.length() > 1) {
                courseIds = courseIds.substring(0, courseIds.length() - 1);
            }
        }

        return courseIds;
    }

    /**
     * get comma separated course ids of a user
     *
     * @param userId
     * @return course ids
     * @throws Exception
     */
    public String getCoursesListIdOfUser(Context context, String userId) throws Exception {
        // Filters by the course table's own user_id column rather than through course_user, and
        // builds the text with a StringBuilder; the trailing comma is removed the same way as in
        // getCoursesListId.
        String query = "Select distinct course_server_id from course WHERE user_id = '" + userId + "'";
        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        StringBuilder courseIds = new StringBuilder();
        if (courseList != null && courseList.size() > 0) {
            for (int i = 0; i < courseList.size(); i++) {
                courseIds.append(courseList.get(i).get(0));
                courseIds.append(",");
            }
            // The StringBuilder is replaced with a new one holding the text minus its last
            // character, so the returned string has no trailing comma.
            if (courseIds.length() > 1) {
                courseIds = new StringBuilder(courseIds.substring(0, courseIds.length() - 1));
            }
        }
        return courseIds.toString();
    }

    /**
     * get the admin participants list with their latest messages
     *
     * @return participants list
     */
    public List<ParticipantListDTO> getAdminParticipantList(Context context) throws Exception {
        // Builds the admin chat list: one DTO per participant_admin row with its latest message,
        // followed by one per security_settings admin with theirs. Admin rows are added only
        // inside the participant branch, so when there are no participant rows the result is empty
        // even if admin rows exist.
        List<ParticipantListDTO> participantList = new ArrayList<>();
        long currentDateInUnix = ApplicationUtil.getCurrentUnixTime();

        String query = null;

        // Each correlated subquery returns one value per participant, ordered newest first so the
        // first value is the latest message, time, sync flag or sender; unread counts messages of
        // type 'unread' sent by that participant. GROUP BY collapses the message join so each
        // participant appears once, and the ordering puts recent conversations first, then names
        // case-insensitively.
        query = "SELECT p.participant_server_id ,p.first_name,p.last_name, p.role , (select m.fullmessage from admin_message_inbox m where ((m.useridfrom ='45228' and m.useridto =p.participant_server_id)  or ( m.useridto='" + ApplicationUtil.userId + "' and m.useridfrom=p.participant_server_id)) AND is_deleted !='d'  order by m.timecreated desc) fullmessage , mi.type, (select m.timecreated from admin_message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto and is_deleted !='d' order by m.timecreated desc) timecreated , (select m.is_sync from admin_message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto order by m.timecreated desc) is_sync,(select m.useridfrom from admin_message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto order by m.timecreated desc) useridfrom , (select count(type) from admin_message_inbox m where (m.useridfrom=p.participant_server_id) and type='unread') unread ,(select m.mod_name from admin_message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto and is_deleted !='d' order by m.timecreated desc)mod_name" +
                " FROM participant_admin p  left join admin_message_inbox mi on  mi.useridfrom=p.participant_server_id  or mi.useridto=p.participant_server_id" +
                " where p.participant_server_id !='45228'  group by p.participant_server_id order by mi.timecreated desc, LOWER(p.first_name)";

        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);

        // The admin query uses the same subquery pattern keyed by admin_mobile and excludes the
        // admin whose name equals the logged-in user's first name; its rows have no module-name
        // column.
        String queryAdmin = " SELECT ss.admin_mobile ,ss.admin_name,ss.admin_name, mi.role , (select m.fullmessage from admin_message_inbox m where ((m.useridfrom ='" + ApplicationUtil.userId + "' and m.useridto = ss.admin_mobile)  or ( m.useridto='" + ApplicationUtil.userId + "' and m.useridfrom= ss.admin_mobile)) AND is_deleted !='d'  order by m.timecreated desc) fullmessage , mi.type, (select m.timecreated from admin_message_inbox m where ss.admin_mobile=m.useridfrom or  ss.admin_mobile=m.useridto and is_deleted !='d' order by m.timecreated desc) timecreated, (select m.is_sync from admin_message_inbox m where ss.admin_mobile=m.useridfrom or  ss.admin_mobile=m.useridto order by m.timecreated desc) is_sync,(select m.useridfrom from admin_message_inbox m where ss.admin_mobile=m.useridfrom or  ss.admin_mobile=m.useridto order by m.timecreated desc) useridfrom , (select count(type) from admin_message_inbox m where (m.useridfrom=ss.admin_mobile) and type='unread') unread" +
                " FROM security_settings ss  left join admin_message_inbox mi on  mi.useridfrom=ss.admin_mobile  or mi.useridto=ss.admin_mobile" +
                " where ss.admin_name !='" + ApplicationUtil.fname + "' " +
                " group by ss.admin_mobile order by mi.timecreated desc, LOWER(ss.admin_name)";

        ArrayList<ArrayList<String>> adminAmilList = ApplicationUtil.getInstance().selectListFromQuery(queryAdmin, context);
        // Both raw result lists are fetched before mapping; participant rows are mapped first, so
        // the admin entries always follow them in the returned list.
        if (courseList != null && courseList.size() > 0) {
            for (int k = 0; k < courseList.size(); k++) {
                ArrayList<String> participantDataList = courseList.get(k);

                // In a package whose name starts with the checked prefix, participants whose role
                // text contains "student" are left out; in any other package all rows are kept.
                // The context is tested for null before its package name is read.
                if (context != null && context.getPackageName() != null && context.getPackageName().startsWith("com.talbevel.app.ui.vruksha")) {
                    if (!participantDataList.get(3).contains("student")) {
                        ParticipantListDTO dto = new ParticipantListDTO();
                        dto.setParticipantId(participantDataList.get(0));
                        dto.setFirstName(participantDataList.get(1));
                        dto.setLastName(participantDataList.get(2));
                        // A comma in the role text means several roles and is reported as
                        // "student_teacher"; e.g. "student,teacher" becomes "student_teacher",
                        // while "teacher" stays as it is.
                        if (participantDataList.get(3).contains(",")) {
                            dto.setRole("student_teacher");
                        } else {
                            dto.setRole(participantDataList.get(3));
                        }
                        // A non-empty message is parsed into a SpannableStringBuilder with links;
                        // a null or empty message becomes an empty builder, so the DTO's message
                        // is set in both cases.
                        if (participantDataList.get(4) != null && !participantDataList.get(4).equals("")) {
                            SpannableStringBuilder builder = new TalbevelParseLinkMessageActivity(this.context).ParseReferenceLinkMessage(participantDataList.get(4), false, false);
                            dto.setFullmessage(builder);
                        } else {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append("");
                            dto.setFullmessage(builder);
                        }

                        // Indexes 5 to 10 follow the select list: message type, time created, sync
                        // flag, sender id, unread count and module name.
                        dto.setMsgtype(participantDataList.get(5));
                        dto.setMsgtimecreated(participantDataList.get(6));
                        dto.setMsgis_sync(participantDataList.get(7));
                        dto.setMsguseridfrom(participantDataList.get(8));
                        dto.setMsgCount(participantDataList.get(9));
                        dto.setModName(participantDataList.get(10));

                        participantList.add(dto);
                    }
                } else {
                    ParticipantListDTO dto = new ParticipantListDTO();
                    dto.setParticipantId(participantDataList.get(0));
                    dto.setFirstName(participantDataList.get(1));
                    dto.setLastName(participantDataList.get(2));
                    if (participantDataList.get(3).contains(",")) {
                        dto.setRole("student_teacher");
                    } else {
                        dto.setRole(participantDataList.get(3));
                    }
                    if (participantDataList.get(4) != null && !participantDataList.get(4).equals("")) {
                        SpannableStringBuilder builder = new TalbevelParseLinkMessageActivity(this.context).ParseReferenceLinkMessage(participantDataList.get(4), false, false);
                        dto.setFullmessage(builder);
                    } else {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append("");
                        dto.setFullmessage(builder);
                    }

                    dto.setMsgtype(participantDataList.get(5));
                    dto.setMsgtimecreated(participantDataList.get(6));
                    dto.setMsgis_sync(participantDataList.get(7));
                    dto.setMsguseridfrom(participantDataList.get(8));
                    dto.setMsgCount(participantDataList.get(9));
                    dto.setModName(participantDataList.get(10));

                    participantList.add(dto);
                }
            }
            // Admin rows come from the second query, whose columns are mobile, admin name twice,
            // role, latest message, type, time, sync flag, sender and unread count.
            if (adminAmilList != null && adminAmilList.size() > 0) {
                for (int k = 0; k < adminAmilList.size(); k++) {
                    ArrayList<String> participantDataList = adminAmilList.get(k);

                    // Admin rows take the fixed role "theftadmin", an empty last name and the raw
                    // message text without link parsing; the same package rule drops rows whose
                    // role text contains "student".
                    if (context != null && context.getPackageName() != null && context.getPackageName().startsWith("com.talbevel.app.ui.vruksha")) {
                        if (!participantDataList.get(3).contains("student")) {
                            ParticipantListDTO dto = new ParticipantListDTO();
                            dto.setParticipantId(participantDataList.get(0));
                            dto.setFirstName(participantDataList.get(1));
                            dto.setLastName("");
                            dto.setRole("theftadmin");

                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(participantDataList.get(4));
                            dto.setFullmessage(builder);
                            dto.setFullmessage(builder);
                            dto.setMsgtype(participantDataList.get(5));
                            dto.setMsgtimecreated(participantDataList.get(6));
                            dto.setMsgis_sync(participantDataList.get(7));
                            dto.setMsguseridfrom(participantDataList.get(8));
                            dto.setMsgCount(participantDataList.get(9));

                            participantList.add(dto);
                        }
                    } else {
                        ParticipantListDTO dto = new ParticipantListDTO();
                        dto.setParticipantId(participantDataList.get(0));
                        dto.setFirstName(participantDataList.get(1));
                        dto.setLastName("");
                        dto.setRole("theftadmin");
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append(participantDataList.get(4));
                        dto.setFullmessage(builder);
                        dto.setFullmessage(builder);
                        dto.setMsgtype(participantDataList.get(5));
                        dto.setMsgtimecreated(participantDataList.get(6));
                        dto.setMsgis_sync(participantDataList.get(7));
                        dto.setMsguseridfrom(participantDataList.get(8));
                        dto.setMsgCount(participantDataList.get(9));
                        participantList.add(dto);
                    }
                }
            }
        }
        return participantList;
    }

    /**
     * get all conference participants list of dtos.
     *
     * @return participants list
     */
    public List<ParticipantListDTO> getAllConferenceParticipantList(Context context, ArrayList<ArrayList<String>> courseList, boolean hasPublishCtaPermission) throws Exception {
        // Lists every participant except the current user and anyone with first name 'Admin', one
        // row per participant sorted by lower-case first name; each DTO is marked "offline".
        List<ParticipantListDTO> participantList = new ArrayList<>();
        long currentDateInUnix = ApplicationUtil.getCurrentUnixTime();
        if (courseList.contains("All") && courseList.contains("1")) {
            courseList.remove(0);
        }
        String query = "";
        String course = "";
        if (courseList.size() > 0) {
            for (int i = 0; i < courseList.size(); i++) {
                if (i == (courseList.size() - 1)) {
                    course = course + " (p.course_server_id = '" + courseList.get(i).get(1) + "' OR  p.course_server_id  LIKE '%," + courseList.get(i).get(1) + ",%'  OR p.course_server_id  LIKE '%," + courseList.get(i).get(1) + "'" +
                            "  OR  p.course_server_id  LIKE '" + courseList.get(i).get(1) + ",%') ";
                } else {
                    course = course + " (p.course_server_id = '" + courseList.get(i).get(1) + "' OR  p.course_server_id  LIKE '%," + courseList.get(i).get(1) + ",%'  OR p.course_server_id  LIKE '%," + courseList.get(i).get(1) + "'" +
                            "  OR  p.course_server_id  LIKE '" + courseList.get(i).get(1) + ",%') OR ";
                }
            }

        }

        // The select order is id, first name, last name, role, email, photo URL, organizer name
        // and designation, matching the indexes read below.
        query = "SELECT p.participant_server_id ,p.first_name, p.last_name, p.role,p.email,p.photo_url , p.organizer_name, p.designation " + " from participant p   where p.participant_server_id != '" +
                ApplicationUtil.userId + "' and p.first_name != 'Admin'  group by p.participant_server_id  order by  LOWER(p.first_name)";

        ArrayList<ArrayList<String>> participantListdta = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (participantListdta != null && participantListdta.size() > 0) {
            for (int k = 0; k < participantListdta.size(); k++) {
                ArrayList<String> participantDataList = participantListdta.get(k);
                ParticipantListDTO ParticipantListDTO = new ParticipantListDTO();
                ParticipantListDTO.setParticipantId(participantDataList.get(0));
                ParticipantListDTO.setFirstName(participantDataList.get(1));
                ParticipantListDTO.setLastName(participantDataList.get(2));
                ParticipantListDTO.setUserType("offline");
                ParticipantListDTO.setEmail(participantDataList.get(4));
                ParticipantListDTO.setPhotoURL(participantDataList.get(5));
                ParticipantListDTO.setOrganisation(participantDataList.get(6));
                ParticipantListDTO.setDesignation(participantDataList.get(7));

                // Role text is mapped by substring: containing both words gives "student_teacher",
                // one of them gives that word, and a role with neither leaves the DTO's role
                // unset.
                if (participantDataList.get(3).contains("student") && participantDataList.get(3).contains("teacher")) {
                    ParticipantListDTO.setRole("student_teacher");
                } else if (participantDataList.get(3).contains("student")) {
                    ParticipantListDTO.setRole("student");
                } else if (participantDataList.get(3).contains("teacher")) {
                    ParticipantListDTO.setRole("teacher");
                }

                participantList.add(ParticipantListDTO);
            }
        }

        return participantList;
    }

    /**
     * get AllCourseName name details on the basis of user
     *
     * @param participantId
     * @return details of all course name detail on the basis of course id
     */
    public ArrayList<ArrayList<String>> getAllCourseName(String participantId) throws Exception {
        ArrayList<ArrayList<String>> allcourseNameList = null;
        String query = "";

        // Returns the distinct full names of courses joined to participant rows of the given
        // participant id.
        query = "SELECT   distinct c.full_name from participant p join course c on  p.course_server_id= c.course_server_id  where p.participant_server_id='" + participantId + "'";
        allcourseNameList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        return allcourseNameList;
    }

    /**
     * get AllCourses Enroll Date on the basis of user
     *
     * @return enroll dates and course ids
     */
    public ArrayList<ArrayList<String>> getAllCoursesEnrollDate() {
        // uploadListFromDB takes table, columns and a where clause; rows hold enrol start, enrol
        // end and course id for the current user's enrolments whose visible_status is not 0. The
        // user id is concatenated unquoted, so it must be numeric.
        ArrayList<ArrayList<String>> allcourseServerId1 = ApplicationUtil.getInstance().uploadListFromDB("course_user",
                new String[]{"user_course_enroll_startdate", "user_course_enroll_enddate", "course_server_id"},
                "visible_status != 0  AND user_id = " + ApplicationUtil.userId,
                context);

        return allcourseServerId1;
    }

    /**
     * get all course serverId information
     *
     * @return ArrayList<ArrayList<String>> full_name , courseServerId
     */
    public ArrayList<ArrayList<String>> getAllCourses() {
        ArrayList<ArrayList<String>> allcourseNameList = null;
        long ctime = ApplicationUtil.getCurrentUnixTime();
        // Rows hold full name and id of the user's courses updated before now and not at time '0',
        // ordered by the user's role and then by name.
        String query = "SELECT c.full_name, c.course_server_id from course c  JOIN course_user cu ON (cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "') where c.update_time <'" + ctime + "' AND c.update_time !='0' order by cu.user_role, c.full_name";
        allcourseNameList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        return allcourseNameList;
    }

    /**
     * get all courses with their completion details
     *
     * @return list of courses list
     * @throws Exception
     */
    public List<CourseListDTO> getAllCoursesCompletionList() throws Exception {
        List<CourseListDTO> coursesList = new ArrayList<>();
        String query = "";
        long currentDateUnix = ApplicationUtil.getCurrentUnixTime();
        // SELECT c.*, cu.* maps by position across both tables, so the indexes below depend on the
        // course table's column order followed by course_user's: 1 id, 2 full name, 3 short name,
        // 5 teacher, 11 completion, 13 enrol start and 14 enrol end.
        query = "SELECT c.*, cu.* FROM course c JOIN course_user cu ON (c.course_server_id = cu.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "') " +
                "WHERE (c.update_time <'" + currentDateUnix + "' AND c.update_time !='0' and cu.visible_status > 0) order by cu.user_role, c.full_name ";
        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (courseList != null && courseList.size() > 0) {
            for (int i = 0; i < courseList.size(); i++) {
                ArrayList<String> courseDataList = courseList.get(i);
                CourseListDTO courseListDTO = new CourseListDTO();
                courseListDTO.setCourseId(courseDataList.get(1));
                courseListDTO.setCourseShortName(courseDataList.get(3));
                courseListDTO.setCourseFullName(courseDataList.get(2));
                courseListDTO.setTeacher(courseDataList.get(5));
                courseListDTO.setCompletion(courseDataList.get(11));
                courseListDTO.setUserCourseEnrolEndDate(courseDataList.get(14));
                courseListDTO.setUserCourseEnrolStartDate(courseDataList.get(13));
                // Each course also gets completion data from CourseEntity, one extra lookup per
                // row, keyed by the id in column 1.
                CourseEntity courseEntity = new CourseEntity(courseDataList.get(1));
                courseListDTO.setCourseData(courseEntity.getCompletePercentage(courseDataList.get(1)));

                /*current time in unix*/
                currentDateUnix = ApplicationUtil.getCurrentUnixTime();
                // get event range
                EventsEntity eventsEntity = new EventsEntity();
                // Events are loaded per course by full name, with the current time taken again for
                // each row.
                courseListDTO.setEventList(eventsEntity.loadEventList(
                        2, currentDateUnix, 0L, courseDataList.get(2)));
                coursesList.add(courseListDTO);
            }
        }
        return coursesList;
    }

    /**
     * get all course list from the course table.
     *
     * @return list of courses list
     * @throws Exception
     */
    public List<CourseListDTO> getAllCoursesList(Context context, boolean hasPublishCtaPermission) throws Exception {
        /*Live class entity*/
        LiveClassEntity liveClassEntity = new LiveClassEntity(context);

        /*login person Userid*/
        if (ApplicationUtil.userId == null || ApplicationUtil.userId.trim().equals("") || ApplicationUtil.userId.equals("1")) {
            ApplicationUtil.userId = new UserEntity().getUserIdFromDB();
        }
        /*current time in unix*/
        long currentDateUnix = ApplicationUtil.getCurrentUnixTime();

        String query;
        // BUILD_CONFIG 1 uses the shared query whose columns depend on the package check; other
        // builds count visible topics through the LEFT JOIN, so topicCount at index 7 is 0 for a
        // course with none, and only enrolments with visible_status '1' updated before now are
        // listed.
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            query = getBuildConfigOneCourseQuery(hasPublishCtaPermission, currentDateUnix);
        } else
            query = "Select distinct " +
                    " c.course_server_id,c.full_name,c.short_name" +
                    ",cu.user_course_enroll_startdate,c.teacher,c.course_summary" +
                    ",c.course_format_type,count(t.course_server_id) AS topicCount" +
                    " FROM course c LEFT JOIN topic t ON (c.course_server_id=t.course_server_id and t.visible=1) " +
                    "LEFT JOIN course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId + "') " +
                    "where c.update_time<'" + currentDateUnix + "'and cu.visible_status='1' GROUP BY c.course_server_id";

        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);

        /*initialize and get the values for course object*/
        List<CourseListDTO> coursesList = new ArrayList<>();

        CourseListDTO courseListDTO;
        EventsEntity eventsEntity;

        if (courseList != null && courseList.size() > 0) {
            for (int i = 0; i < courseList.size(); i++) {
                /*initialize the present course object*/
                courseListDTO = new CourseListDTO();
                /* Query liveclass entity for live class list in get
                 * all courses list  */
                courseListDTO.setLiveClassesData(liveClassEntity.getAllLiveClassesList(courseList.get(i).get(0)));

                courseListDTO.setCourseId(courseList.get(i).get(0));
                courseListDTO.setCourseFullName(courseList.get(i).get(1));
                courseListDTO.setCourseShortName(courseList.get(i).get(2));
                courseListDTO.setUserCourseEnrolStartDate(courseList.get(i).get(3));
                courseListDTO.setTeacher(courseList.get(i).get(4));
                courseListDTO.setCourseSummary(courseList.get(i).get(5));
                courseListDTO.setCourseFormatType(courseList.get(i).get(6));
                courseListDTO.setNoOfTopic(courseList.get(i).get(7));
                // Completion data is computed after the id is set, because the call reads it back
                // from the DTO.
                courseListDTO.setCourseData(new CourseEntity(courseListDTO.getCourseId()).getCompletePercentage(courseListDTO.getCourseId()));

                /*current time in unix*/
                currentDateUnix = ApplicationUtil.getCurrentUnixTime();
                // get event range
                eventsEntity = new EventsEntity();
                // With the package check passing in a BUILD_CONFIG 1 build, events come from
                // loadCourseEvent by course id; in every other case from loadEventList by course
                // full name.
                if (ApplicationUtil.checkApplicationPackage(this.context) && ApplicationConstantBase.BUILD_CONFIG == 1) {
                    courseListDTO.setEventCourseListBeanArrayList(eventsEntity.loadCourseEvent(courseListDTO.getCourseId(), ApplicationUtil.checkApplicationPackage(this.context)));
                } else
                    courseListDTO.setEventList(eventsEntity.loadEventList(
                            2, currentDateUnix, 0L, courseListDTO.getCourseFullName()));

                coursesList.add(courseListDTO);
            }
        }

        return coursesList;
    }

    /**
     * The course list query of a BUILD_CONFIG 1 build, which the course list and its progress graph read alike.
     */
    private String getBuildConfigOneCourseQuery(boolean hasPublishCtaPermission, long currentDateUnix) {
        // Three layouts share the first twelve columns. With the package check passing,
        // visible_status is at 12, the type's maximum amount at 13 and its full name at 14; with
        // it failing, cu.is_reprentative is inserted at 13, pushing the amount to 14 and the name
        // to 15. Callers branch on the same check to read the right indexes. The course-type join
        // needs a type with the course's short name and currency, so a course without one is not
        // listed.
        if (ApplicationUtil.checkApplicationPackage(this.context)) {
            // With publish permission, hidden ('-1') enrolments are listed as well as visible
            // ('1') ones, and the descending sort puts visible rows first; without it the package
            // query applies no visibility filter.
            if (hasPublishCtaPermission) {
                return "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.teacher,c.course_summary,c.course_enrollment_type,c.course_program_name" +
                        ",c.course_institution,c.course_end_date,c.course_fee,c.course_currency,cu.visible_status,mct.max_talbevel_amount,mct.fullname" +
                        " from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId + "') join talbevel_course_type mct on(mct.shortname=c.course_type and mct.currency=c.course_currency)" +
                        " where c.update_time!='0' and (cu.visible_status='1'  or cu.visible_status='-1') order by cu.visible_status DESC";
            }
            return "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.teacher,c.course_summary,c.course_enrollment_type,c.course_program_name" +
                    ",c.course_institution,c.course_end_date,c.course_fee,c.course_currency,cu.visible_status,mct.max_talbevel_amount,mct.fullname" +
                    " from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId + "') join talbevel_course_type mct on(mct.shortname=c.course_type and mct.currency=c.course_currency)" +
                    " where c.update_time!='0'  order by cu.user_role, c.full_name ";
        }
        // Outside the package check, only enrolments with visible_status '1' whose course was
        // updated before now are listed.
        return "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.teacher,c.course_summary,c.course_enrollment_type,c.course_program_name" +
                ",c.course_institution,c.course_end_date,c.course_fee,c.course_currency,cu.visible_status,cu.is_reprentative,mct.max_talbevel_amount,mct.fullname" +
                " from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId + "')" +
                "join talbevel_course_type mct on(mct.shortname=c.course_type and mct.currency=c.course_currency) where c.update_time<'" + currentDateUnix + "' and cu.visible_status='1' order by cu.user_role, c.full_name ";
    }

    /**
     * get all course list from the course table for Progress graph.
     *
     * @return list of courses list
     * @throws Exception
     */
    public List<CourseListDTO> getAllCoursesListProgressGraph(Context context, boolean hasPublishCtaPermission) throws Exception {
        /*Live class entity*/
        LiveClassEntity liveClassEntity = new LiveClassEntity(context);

        /*login person Userid*/
        if (ApplicationUtil.userId == null || ApplicationUtil.userId.trim().equals("") || ApplicationUtil.userId.equals("1")) {
            ApplicationUtil.userId = new UserEntity().getUserIdFromDB();
        }
        /*current time in unix*/
        long currentDateUnix = ApplicationUtil.getCurrentUnixTime();

        String query;
        // Same choice as getAllCoursesList, but the non-BUILD_CONFIG-1 query groups by c.course_id
        // instead of c.course_server_id.
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            query = getBuildConfigOneCourseQuery(hasPublishCtaPermission, currentDateUnix);
        } else
            query = "Select distinct  c.course_server_id,c.full_name,c.short_name" +
                    ",cu.user_course_enroll_startdate,c.teacher,c.course_summary" +
                    ",c.course_format_type,count(t.course_server_id) AS topicCount" +
                    " FROM course c LEFT JOIN topic t ON (c.course_server_id=t.course_server_id and t.visible=1) " +
                    "LEFT JOIN course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId + "') " +
                    "where c.update_time<'" + currentDateUnix + "'and cu.visible_status='1' " +
                    "GROUP BY c.course_id ";

        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);

        /*initialize and get the values for course object*/
        List<CourseListDTO> coursesList = new ArrayList<>();

        CourseListDTO courseListDTO;
        EventsEntity eventsEntity;

        if (courseList != null && courseList.size() > 0) {
            for (int i = 0; i < courseList.size(); i++) {
                /*initialize the present course object*/
                courseListDTO = new CourseListDTO();
                /* Query liveclass entity for live class list in get
                 * all courses list  */
                courseListDTO.setLiveClassesData(liveClassEntity.getAllLiveClassesList(courseList.get(i).get(0)));

                courseListDTO.setCourseId(courseList.get(i).get(0));
                courseListDTO.setCourseFullName(courseList.get(i).get(1));
                courseListDTO.setCourseShortName(courseList.get(i).get(2));
                courseListDTO.setUserCourseEnrolStartDate(courseList.get(i).get(3));
                courseListDTO.setTeacher(courseList.get(i).get(4));
                courseListDTO.setCourseSummary(courseList.get(i).get(5));
                courseListDTO.setCourseFormatType(courseList.get(i).get(6));
                courseListDTO.setNoOfTopic(courseList.get(i).get(7));
                // In a BUILD_CONFIG 1 build the shared query's columns are read here: 6 enrollment
                // type, 7 program name, 8 institution, 9 end date, 10 fee, 11 currency, then the
                // package-dependent tail described on getBuildConfigOneCourseQuery.
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    courseListDTO.setEnrollmentType(courseList.get(i).get(6));
                    courseListDTO.setProgram_name(courseList.get(i).get(7));
                    courseListDTO.setCourse_institution(courseList.get(i).get(8));
                    courseListDTO.setUserCourseEnrolEndDate(courseList.get(i).get(9));
                    courseListDTO.setCourseFee(courseList.get(i).get(10));
                    courseListDTO.setCourseCurrency(courseList.get(i).get(11));
                    if (ApplicationUtil.checkApplicationPackage(this.context)) {
                        courseListDTO.setCoursevisible(courseList.get(i).get(12));
                        courseListDTO.setCourseCommission(courseList.get(i).get(13));
                        courseListDTO.setCourseType(courseList.get(i).get(14));
                    } else {
                        // parseInt throws NumberFormatException when is_reprentative is null or
                        // non-numeric.
                        courseListDTO.setRepresentativeStatus(Integer.parseInt(courseList.get(i).get(13)));
                        courseListDTO.setCourseCommission(courseList.get(i).get(14));
                        courseListDTO.setCourseType(courseList.get(i).get(15));
                    }
                }
                courseListDTO.setCourseData(new CourseEntity(courseListDTO.getCourseId()).getCompletePercentage(courseListDTO.getCourseId()));

                /*current time in unix*/
                currentDateUnix = ApplicationUtil.getCurrentUnixTime();
                // get event range
                eventsEntity = new EventsEntity();
                if (ApplicationUtil.checkApplicationPackage(this.context) && ApplicationConstantBase.BUILD_CONFIG == 1) {
                    courseListDTO.setEventCourseListBeanArrayList(eventsEntity.loadCourseEvent(courseListDTO.getCourseId(), ApplicationUtil.checkApplicationPackage(this.context)));
                } else
                    courseListDTO.setEventList(eventsEntity.loadEventList(
                            2, currentDateUnix, 0L, courseListDTO.getCourseFullName()));

                coursesList.add(courseListDTO);
            }
        }

        return coursesList;
    }

    /**
     * get all course serverId information
     *
     * @return ArrayList<ArrayList<String>> full_name , courseServerId
     */
    public ArrayList<ArrayList<String>> getAllCoursesName() {
        ArrayList<ArrayList<String>> allcourseNameList = null;
        long ctime = ApplicationUtil.getCurrentUnixTime();
        String query;
        // Package builds with BUILD_CONFIG 1 list all the user's courses with organization id and
        // logo URL as columns 2 and 3; otherwise courses with any visible enrolment updated before
        // now, with short name as column 2.
        if (ApplicationConstantBase.BUILD_CONFIG == 1 && ApplicationUtil.checkApplicationPackage(context)) {
            query = "SELECT c.full_name, c.course_server_id,c.organization_id,c.organization_logo_url from course c  JOIN course_user cu" +
                    " ON (cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "')";
        } else {
            query = "SELECT c.full_name, c.course_server_id, c.short_name from course c  " +
                    "JOIN course_user cu ON (cu.course_server_id = c.course_server_id AND cu.visible_status > '0') " +
                    " WHERE (update_time <'" + ctime + "' AND update_time !='0' )";
        }

        allcourseNameList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        return allcourseNameList;
    }


    /**
     * get AllCoursesName name details on the basis of user
     *
     * @param userId
     * @return details of all course name detail on the basis of course id
     */
    public ArrayList<ArrayList<String>> getAllCoursesNameParent(String userId) {
        ArrayList<ArrayList<String>> allcourseNameList = null;
        long ctime = ApplicationUtil.getCurrentUnixTime();
        String query = "";

        // Same columns and filter as the non-package branch of getAllCoursesName, but limited to
        // the given user's visible enrolments.
        query = "SELECT c.full_name, c.course_server_id, c.short_name from course c  " +
                "JOIN course_user cu ON (cu.course_server_id = c.course_server_id AND cu.user_id = '" + userId + "' AND cu.visible_status > '0') " +
                " WHERE (update_time <'" + ctime + "' AND update_time !='0' )";

        allcourseNameList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        return allcourseNameList;
    }

    /**
     * get list of participants of the given courses with their latest messages
     *
     * @return participants list
     */
    public List<ParticipantListDTO> getAllParticipantCompletionList(Context context, ArrayList<ArrayList<String>> courseList, boolean hasPublishCtaPermission) {
        // Returns participants of the given courses with their latest message, leaving out the
        // current user; when the course list is empty no query runs and the result is empty.
        List<ParticipantListDTO> participantList = new ArrayList<>();
        ArrayList<ArrayList<String>> participantListdta = new ArrayList<>();
        long currentDateInUnix = ApplicationUtil.getCurrentUnixTime();
        if (courseList.contains("All") && courseList.contains("1")) {
            courseList.remove(0);
        }
        String query = "";
        String course = "";
        String courseId = "";
        // Each course adds the four comma-list patterns joined with OR, and the last course gets
        // no trailing OR; courses 4 and 9 give "(...4...) OR (...9...)", which the query wraps in
        // AND ( ). Index 1 of each inner list must hold the course id.
        if (courseList.size() > 0) {
            for (int i = 0; i < courseList.size(); i++) {
                if (i == (courseList.size() - 1)) {
                    courseId = courseList.get(i).get(1);
                    course = course + " (p.course_server_id = '" + courseId + "' " +
                            "OR  p.course_server_id  LIKE '%," + courseId + ",%'  " +
                            "OR p.course_server_id  LIKE '%," + courseId + "'  " +
                            "OR  p.course_server_id  LIKE '" + courseId + ",%') ";
                } else {
                    courseId = courseList.get(i).get(1);
                    course = course + " (p.course_server_id = '" + courseId + "' " +
                            "OR  p.course_server_id  LIKE '%," + courseId + ",%'  " +
                            "OR p.course_server_id  LIKE '%," + courseId + "'  " +
                            "OR  p.course_server_id  LIKE '" + courseId + ",%') OR ";
                }
            }
        }

        // With publish permission the online table is joined, adding po.type at index 11 and
        // sorting by it descending before message time; without it rows are ordered by message
        // time and then lower-case first name.
        if (hasPublishCtaPermission) {
            query = "SELECT   p.participant_server_id ,p.first_name,p.last_name, p.role ,p.course_server_id,  (select m.fullmessage from message_inbox m where ((m.useridfrom ='" + ApplicationUtil.userId + "' and m.useridto =p.participant_server_id)  or ( m.useridto='" + ApplicationUtil.userId + "' and m.useridfrom=p.participant_server_id)) AND is_deleted !='d'  order by m.timecreated desc) fullmessage , mi.type, (select m.timecreated from message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto and is_deleted !='d' order by m.timecreated desc) timecreated, (select m.is_sync from message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto order by m.timecreated desc) is_sync,(select m.useridfrom from message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto order by m.timecreated desc) useridfrom , (select count(type) from message_inbox m where (m.useridfrom=p.participant_server_id) and type='unread') unread, po.type " +
                    "FROM participant p left JOIN participant_online po ON (po.participant_id = p.participant_server_id  )  " +
                    "left join message_inbox mi on  mi.useridfrom=p.participant_server_id " +
                    " or mi.useridto=p.participant_server_id where p.participant_server_id !='" + ApplicationUtil.userId + "' " +
                    "AND (" + course + ") group by p.participant_server_id " +
                    " order by  po.type desc, mi.timecreated desc";
        } else {
            query = "SELECT   p.participant_server_id ,p.first_name,p.last_name, p.role ,p.course_server_id,  (select m.fullmessage from message_inbox m where ((m.useridfrom ='" + ApplicationUtil.userId + "' and m.useridto =p.participant_server_id)  or ( m.useridto='" + ApplicationUtil.userId + "' and m.useridfrom=p.participant_server_id)) AND is_deleted !='d'  order by m.timecreated desc) fullmessage , mi.type, (select m.timecreated from message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto and is_deleted !='d' order by m.timecreated desc) timecreated, (select m.is_sync from message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto order by m.timecreated desc) is_sync,(select m.useridfrom from message_inbox m where p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto order by m.timecreated desc) useridfrom , (select count(type) from message_inbox m where (m.useridfrom=p.participant_server_id) and type='unread') unread FROM participant p  left join message_inbox mi on  mi.useridfrom=p.participant_server_id  or mi.useridto=p.participant_server_id where p.participant_server_id !='" + ApplicationUtil.userId + "'" + " AND (" + course + ") group by p.participant_server_id order by mi.timecreated desc, LOWER(p.first_name)";
        }

        // The query runs only when at least one course was given, because an empty course string
        // would leave "AND ()" in the SQL.
        if (courseList.size() > 0) {
            participantListdta = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        }
        if (participantListdta != null && participantListdta.size() > 0) {
            for (int k = 0; k < participantListdta.size(); k++) {
                ArrayList<String> participantDataList = participantListdta.get(k);

                // In a package whose name starts with the checked prefix, participants whose role
                // text contains "student" are left out; in any other package every row is mapped
                // the same way.
                if (context != null && context.getPackageName() != null && context.getPackageName().startsWith("com.talbevel.app.ui.vruksha")) {
                    if (!participantDataList.get(3).contains("student")) {
                        ParticipantListDTO ParticipantListDTO = new ParticipantListDTO();
                        ParticipantListDTO.setCourseId(participantDataList.get(4));
                        ParticipantListDTO.setParticipantId(participantDataList.get(0));
                        ParticipantListDTO.setFirstName(participantDataList.get(1));
                        ParticipantListDTO.setLastName(participantDataList.get(2));
                        if (hasPublishCtaPermission) {
                            // Index 11 exists only in the permission query, so the flag must be
                            // the same one used to build it; without permission every participant
                            // is marked "offline".
                            ParticipantListDTO.setUserType(participantDataList.get(11));
                        } else {
                            ParticipantListDTO.setUserType("offline");
                        }

                        // Roles map by substring: both words give "student_teacher", one gives
                        // that word, neither leaves the role unset.
                        if (participantDataList.get(3).contains("student") && participantDataList.get(3).contains("teacher")) {
                            ParticipantListDTO.setRole("student_teacher");
                        } else if (participantDataList.get(3).contains("student")) {
                            ParticipantListDTO.setRole("student");
                        } else if (participantDataList.get(3).contains("teacher")) {
                            ParticipantListDTO.setRole("teacher");
                        }
                        // A non-empty latest message is parsed for links; otherwise an empty
                        // builder is set, so the DTO always has a message object.
                        if (participantDataList.get(5) != null && !participantDataList.get(5).equals("")) {
                            SpannableStringBuilder builder = new TalbevelParseLinkMessageActivity(context).ParseReferenceLinkMessage(participantDataList.get(5), false, false);
                            ParticipantListDTO.setFullmessage(builder);
                        } else {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append("");
                            ParticipantListDTO.setFullmessage(builder);
                        }
                        ParticipantListDTO.setMsgtype(participantDataList.get(6));
                        ParticipantListDTO.setMsgtimecreated(participantDataList.get(7));
                        ParticipantListDTO.setMsgis_sync(participantDataList.get(8));
                        ParticipantListDTO.setMsguseridfrom(participantDataList.get(9));
                        ParticipantListDTO.setMsgCount(participantDataList.get(10));

                        participantList.add(ParticipantListDTO);
                    }

                } else {
                    ParticipantListDTO ParticipantListDTO = new ParticipantListDTO();
                    ParticipantListDTO.setCourseId(participantDataList.get(4));
                    ParticipantListDTO.setParticipantId(participantDataList.get(0));
                    ParticipantListDTO.setFirstName(participantDataList.get(1));
                    ParticipantListDTO.setLastName(participantDataList.get(2));
                    if (hasPublishCtaPermission) {
                        ParticipantListDTO.setUserType(participantDataList.get(11));
                    } else {
                        ParticipantListDTO.setUserType("offline");
                    }
                    if (participantDataList.get(3).contains("student") && participantDataList.get(3).contains("teacher")) {
                        ParticipantListDTO.setRole("student_teacher");
                    } else if (participantDataList.get(3).contains("student")) {
                        ParticipantListDTO.setRole("student");
                    } else if (participantDataList.get(3).contains("teacher")) {
                        ParticipantListDTO.setRole("teacher");
                    }
                    if (participantDataList.get(5) != null && !participantDataList.get(5).equals("")) {
                        SpannableStringBuilder builder = new TalbevelParseLinkMessageActivity(context).ParseReferenceLinkMessage(participantDataList.get(5), false, false);
                        ParticipantListDTO.setFullmessage(builder);
                    } else {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append("");
                        ParticipantListDTO.setFullmessage(builder);
                    }
                    ParticipantListDTO.setMsgtype(participantDataList.get(6));
                    ParticipantListDTO.setMsgtimecreated(participantDataList.get(7));
                    ParticipantListDTO.setMsgis_sync(participantDataList.get(8));
                    ParticipantListDTO.setMsguseridfrom(participantDataList.get(9));
                    ParticipantListDTO.setMsgCount(participantDataList.get(10));

                    participantList.add(ParticipantListDTO);
                }
            }
        }

        return participantList;
    }

    /**
     * get the participants of the given courses
     *
     * @return participants list
     */
    public List<ParticipantListDTO> getAllParticipantList(Context context, ArrayList<ArrayList<String>> profList, boolean hasPublishCtaPermission) throws Exception {
        // Four queries: the course filter applies only when profList has rows, and the permission
        // flag joins the online table, adding po.type at index 4 and sorting by it descending
        // instead of by first name.
        List<ParticipantListDTO> participantList = new ArrayList<>();
        ArrayList<ArrayList<String>> participantListdta;
        long currentDateInUnix = ApplicationUtil.getCurrentUnixTime();
        if (profList.contains("All") && profList.contains("1")) {
            profList.remove(0);
        }
        String query = "";
        String course = "";
        String courseId = "";
        if (profList.size() > 0) {
            for (int i = 0; i < profList.size(); i++) {
                if (i == (profList.size() - 1)) {
                    courseId = profList.get(i).get(1);
                    course = course + " (p.course_server_id = '" + courseId + "' " +
                            "OR  p.course_server_id  LIKE '%," + courseId + ",%'  " +
                            "OR p.course_server_id  LIKE '%," + courseId + "'  " +
                            "OR  p.course_server_id  LIKE '" + courseId + ",%') ";
                } else {
                    courseId = profList.get(i).get(1);
                    course = course + " (p.course_server_id = '" + courseId + "' " +
                            "OR  p.course_server_id  LIKE '%," + courseId + ",%'  " +
                            "OR p.course_server_id  LIKE '%," + courseId + "'  " +
                            "OR  p.course_server_id  LIKE '" + courseId + ",%') OR ";
                }
            }
        }

        // An empty profList leaves the course string empty, so the first two branches list every
        // participant except the current user.
        if (profList.size() == 0 && course.isEmpty() && hasPublishCtaPermission) {
            query = "SELECT p.participant_server_id ,p.first_name, p.last_name, p.role,po.type " + " from participant p left JOIN participant_online po ON (po.participant_id = p.participant_server_id  )   where p.participant_server_id != '" +
                    ApplicationUtil.userId + "' group by p.participant_server_id  order by po.type desc";
        } else if (profList.size() == 0 && course.isEmpty()) {
            query = "SELECT p.participant_server_id ,p.first_name, p.last_name, p.role " +
                    " from participant p   where p.participant_server_id != '" + ApplicationUtil.userId + "'" +
                    "  group by p.participant_server_id  order by  LOWER(p.first_name)";
        } else if (hasPublishCtaPermission) {
            query = "SELECT p.participant_server_id ,p.first_name, p.last_name, p.role,po.type  " + "from participant p left JOIN participant_online po ON (po.participant_id = p.participant_server_id  ) " + "  where p.participant_server_id != '" +
                    ApplicationUtil.userId + "' AND (" + course + ")  group by p.participant_server_id  order by po.type desc";
        } else {
            query = "SELECT p.participant_server_id ,p.first_name, p.last_name, p.role  from participant p   where p.participant_server_id != '" +
                    ApplicationUtil.userId + "' AND (" + course + ")  group by p.participant_server_id  order by  LOWER(p.first_name)";
        }


        // The query runs in every branch here, unlike getAllParticipantCompletionList, so an empty
        // course list still returns participants.
        participantListdta = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (participantListdta != null && participantListdta.size() > 0) {
            for (int k = 0; k < participantListdta.size(); k++) {
                ArrayList<String> participantDataList = participantListdta.get(k);

                if (context != null && context.getPackageName() != null && context.getPackageName().startsWith("com.talbevel.app.ui.vruksha")) {
                    if (!participantDataList.get(3).contains("student")) {
                        ParticipantListDTO ParticipantListDTO = new ParticipantListDTO();
                        ParticipantListDTO.setParticipantId(participantDataList.get(0));
                        ParticipantListDTO.setFirstName(participantDataList.get(1));
                        ParticipantListDTO.setLastName(participantDataList.get(2));
                        // Index 4 exists only in the permission queries; without permission every
                        // participant is marked "offline".
                        if (hasPublishCtaPermission) {
                            ParticipantListDTO.setUserType(participantDataList.get(4));
                        } else {
                            ParticipantListDTO.setUserType("offline");
                        }
                        if (participantDataList.get(3).contains("student") && participantDataList.get(3).contains("teacher")) {
                            ParticipantListDTO.setRole("student_teacher");
                        } else if (participantDataList.get(3).contains("student")) {
                            ParticipantListDTO.setRole("student");
                        } else if (participantDataList.get(3).contains("teacher")) {
                            ParticipantListDTO.setRole("teacher");
                        }
                        participantList.add(ParticipantListDTO);
                    }
                } else {
                    ParticipantListDTO ParticipantListDTO = new ParticipantListDTO();
                    ParticipantListDTO.setParticipantId(participantDataList.get(0));
                    ParticipantListDTO.setFirstName(participantDataList.get(1));
                    ParticipantListDTO.setLastName(participantDataList.get(2));
                    if (hasPublishCtaPermission) {
                        ParticipantListDTO.setUserType(participantDataList.get(4));
                    } else {
                        ParticipantListDTO.setUserType("offline");
                    }
                    if (participantDataList.get(3).contains("student") && participantDataList.get(3).contains("teacher")) {
                        ParticipantListDTO.setRole("student_teacher");
                    } else if (participantDataList.get(3).contains("student")) {
                        ParticipantListDTO.setRole("student");
                    } else if (participantDataList.get(3).contains("teacher")) {
                        ParticipantListDTO.setRole("teacher");
                    }
                    participantList.add(ParticipantListDTO);
                }
            }
        }
        return participantList;
    }

    /**
     * get list of teacher participants with their latest message.
     *
     * @return list of ParticipantListDTO List
     */
    public List<ParticipantListDTO> getAllParticipantParent(Context context) {
        List<ParticipantListDTO> participantList = new ArrayList<>();

        // Lists participants whose role mentions teacher, each with its latest message text and
        // time; the CASE expressions turn a missing message into an empty string, so those two
        // columns are not null. Rows are sorted by first name ignoring case.
        String query = "SELECT p.id,p.course_server_id,p.first_name,p.last_name,p.email,p.role," +
                "(case when (select m.fullmessage from message_inbox m where ( p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto )  order by m.timecreated desc) is null then '' else " +
                "(select m.fullmessage from message_inbox m where ( p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto )  order by m.timecreated desc) end ) " +
                "lastmessage, " +
                "(case when (select m.timecreated from message_inbox m where ( p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto )  order by m.timecreated desc) is null then '' else " +
                "(select m.timecreated from message_inbox m where ( p.participant_server_id=m.useridfrom or  p.participant_server_id=m.useridto )  order by m.timecreated desc) end ) " +
                "lastmessagetime " +
                "FROM participant p WHERE p.role LIKE '%teacher%' ORDER BY p.first_name COLLATE NOCASE ASC";
        Log.d("queryResult", query);

        ArrayList<ArrayList<String>> participantListdta = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (participantListdta != null && participantListdta.size() > 0) {
            for (int k = 0; k < participantListdta.size(); k++) {
                ArrayList<String> participantDataList = participantListdta.get(k);
                ParticipantListDTO ParticipantListDTO = new ParticipantListDTO();
                ParticipantListDTO.setCourseId(participantDataList.get(1));
                ParticipantListDTO.setParticipantId(participantDataList.get(0));
                ParticipantListDTO.setFirstName(participantDataList.get(2));
                ParticipantListDTO.setLastName(participantDataList.get(3));
                ParticipantListDTO.setEmail(participantDataList.get(4));
                ParticipantListDTO.setUserType("offline");
                // A combined student and teacher role maps to "teacher" here, unlike the other
                // participant lists, so the final role check keeps such participants.
                if (participantDataList.get(5).contains("student") && participantDataList.get(5).contains("teacher")) {
                    ParticipantListDTO.setRole("teacher");
                } else if (participantDataList.get(5).contains("student")) {
                    ParticipantListDTO.setRole("student");
                } else if (participantDataList.get(5).contains("teacher")) {
                    ParticipantListDTO.setRole("teacher");
                }

                if (participantDataList.get(6) != null && !participantDataList.get(6).equals("")) {
                    SpannableStringBuilder builder = new TalbevelParseLinkMessageActivity(context).ParseReferenceLinkMessage(participantDataList.get(6), false, false);
                    ParticipantListDTO.setFullmessage(builder);
                } else {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append("");
                    ParticipantListDTO.setFullmessage(builder);
                }
                ParticipantListDTO.setMsgtype(participantDataList.get(6));
                ParticipantListDTO.setMsgtimecreated(participantDataList.get(7));
                // Only DTOs whose mapped role contains "teacher" are added to the result.
                if (ParticipantListDTO.getRole().contains("teacher"))
                    participantList.add(ParticipantListDTO);
            }
        }
        return participantList;
    }

    /**
     * get featured teacher list from the user table.
     *
     * @return teacher list
     */
    public ArrayList<ParticipantListDTO> getFeaturedTeacher(AppLogger appLogger) {
        // Reads every row of the user table with no role filter; each row holds server id, first
        // name and last name.
        String query = "Select u.user_server_id,u.first_name,u.last_name from user u";
        ArrayList<ParticipantListDTO> teacherList = new ArrayList<>();
        ArrayList<ArrayList<String>> teacherListDetail = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (teacherListDetail != null && teacherListDetail.size() > 0) {
            for (int i = 0; i < teacherListDetail.size(); i++) {
                ParticipantListDTO participantDataList = new ParticipantListDTO();
                // A column counts as absent when it is null, empty or the text "NULL" in any case;
                // absent fields stay unset on the DTO, which is still added to the list.
                if (teacherListDetail.get(i).get(0) != null && !teacherListDetail.get(i).get(0).equalsIgnoreCase("") && !teacherListDetail.get(i).get(0).equalsIgnoreCase("NULL"))
                    participantDataList.setParticipantId(teacherListDetail.get(i).get(0));
                if (teacherListDetail.get(i).get(1) != null && !teacherListDetail.get(i).get(1).equalsIgnoreCase("") && !teacherListDetail.get(i).get(1).equalsIgnoreCase("NULL"))
                    participantDataList.setFirstName(teacherListDetail.get(i).get(1));
                if (teacherListDetail.get(i).get(2) != null && !teacherListDetail.get(i).get(2).equalsIgnoreCase("") && !teacherListDetail.get(i).get(2).equalsIgnoreCase("NULL"))
                    participantDataList.setLastName(teacherListDetail.get(i).get(2));

                teacherList.add(participantDataList);
            }
            appLogger.logValue("Feature tecaher name result", String.valueOf(teacherList.size()));
        }
        return teacherList;
    }


    /**
     * get server ids of unread messages of the participants
     *
     * @return list of message server ids
     */
    public ArrayList<ArrayList<String>> getserverIdList() {
        String query;
        ArrayList<ArrayList<String>> participantListdta;

        // Returns the distinct server ids of unread messages sent to or from any participant other
        // than the current user.
        query = "Select distinct mi.server_id FROM participant p   " +
                "join message_inbox mi on  mi.useridfrom=p.participant_server_id  or mi.useridto=p.participant_server_id where " +
                "p.participant_server_id !='" + ApplicationUtil.userId + "' and type ='unread'";

        participantListdta = ApplicationUtil.getInstance().selectListFromQuery(query, context);

        return participantListdta;
    }

    /**
     * get the required Session for attendance tracking detail
     *
     * @param startTime , endTime
     * @return attendance sessions
     */
    public ArrayList<ArrayList<String>> getAttendanceSessionByDate(long startTime, long endTime) {
        long currentDateInUnix = ApplicationUtil.getCurrentUnixTime();
        // attendanceOpenTime must lie strictly between startTime and endTime. Although attendance
        // records are left joined, these WHERE tests on their open time drop courses with no
        // record in that window, so each row is one opened attendance session of a visible course,
        // ordered by role and name.
        String query = "SELECT c.full_name, c.course_server_id , ad.attendanceOpenTime , ad.attendance_uninque_id from course c " +
                " JOIN course_user cu ON (cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "' AND cu.visible_status > '0') " +
                "left join attendance_record_teacher ad on (ad.courseid = c.course_server_id and ad.userid = '" + ApplicationUtil.userId + "')" +
                " WHERE (update_time <'" + currentDateInUnix + "' AND update_time !='0' " +
                "and ad.attendanceOpenTime>'" + startTime + "' " +
                "and ad.attendanceOpenTime<'" + endTime + "') order by cu.user_role, c.full_name";
        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        return courseList;
    }

    /**
     * get the organization server id
     *
     * @return server id or empty string
     */
    public String getChortId() {
        // A null result from DBAdapter is turned into an empty string.
        String chortId = DBAdapter.getInstance2(context).queryFirstString("organization", new String[]{"server_id"}, "");
        return chortId != null ? chortId : "";
    }

    /**
     * get the marked status of student
     *
     * @param attendanceId
     * @return attendance status list
     */
    public ArrayList<ArrayList<String>> getMarkedStatusForAttendance(String attendanceId) {
        ArrayList<ArrayList<String>> allCourseList = new ArrayList<>();
        // Compares the given id with the courseid column of attendance_detail_student and returns
        // each matching row's attendance status.
        String curseNameQuery = "Select attendanceStatus from attendance_detail_student where courseid='" + attendanceId + "'";
        allCourseList = ApplicationUtil.getInstance().selectListFromQuery(curseNameQuery, context);
        return allCourseList;
    }

    /**
     * Resets status and failed_count to "0" on the attachment's row in sync_table, matched by
     * server_id.
     */
    public void updateAttachmentStatus(String attachmentServerId) {
        ContentValues contentValuesfileList = new ContentValues();
        contentValuesfileList.put("status", "0");
        contentValuesfileList.put("failed_count", "0");
        ApplicationUtil.getInstance().updateDataInDB("sync_table", contentValuesfileList, context, "server_id = '" + attachmentServerId + "'", null);

        // The content table gets the same reset for the same server_id; both updates run
        // regardless of how many rows the first one changed.
        ContentValues contentValuesfileContentList = new ContentValues();
        contentValuesfileContentList.put("status", "0");
        contentValuesfileContentList.put("failed_count", "0");
        ApplicationUtil.getInstance().updateDataInDB("content", contentValuesfileContentList, context, "server_id = '" + attachmentServerId + "'", null);
    }

    /**
     * get the name and server id of a course
     *
     * @return ArrayList<ArrayList<String>> full_name , courseServerId
     */
    public ArrayList<ArrayList<String>> getAllCoursesIdByName(String courseId) {
        long ctime = ApplicationUtil.getCurrentUnixTime();
        // Rows hold full name and id of the given course, when the user has a visible enrolment in
        // it and it was updated before now and not at '0'.
        String query = "SELECT c.full_name, c.course_server_id from course c  JOIN course_user cu ON (cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId
                + "' AND cu.visible_status > '0') WHERE (update_time <'" + ctime + "' AND update_time !='0' ) and c.course_server_id = '" + courseId + " 'order by full_name";
        ArrayList<ArrayList<String>> allcourseNameList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        return allcourseNameList;
    }

    /**
     * get comma separated server ids of all visible courses
     *
     * @return course server ids
     */
    public String getAllCoursesIds() {
        ArrayList<ArrayList<String>> allcourseServerId = null;
        long ctime = ApplicationUtil.getCurrentUnixTime();
        // Returns the ids of the user's visible courses updated before now, ordered by full name
        // and joined with commas; e.g. rows 4 and 9 give "4,9", and no rows give an empty string.
        String query = "SELECT c.course_server_id from course c  JOIN course_user cu ON (cu.course_server_id = c.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "' AND cu.visible_status > '0')" +
                " WHERE (update_time <'" + ctime + "' AND update_time !='0' ) order by full_name";
        allcourseServerId = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        String coruseServerId = "";
        if (allcourseServerId != null && !allcourseServerId.isEmpty()) {
            for (int i = 0; i < allcourseServerId.size(); i++) {
                ArrayList<String> coruseServerIdList = allcourseServerId.get(i);
                coruseServerId = coruseServerId + coruseServerIdList.get(0) + ",";
            }
            if (coruseServerId != null && coruseServerId.length() > 0) {
                coruseServerId = coruseServerId.substring(0, coruseServerId.length() - 1);
            }
        }
        return coruseServerId;
    }

    /**
     * Maps a caller-supplied query whose rows must hold 14 columns in this order: cmid, activity
     * id, name, type, type label, score, completion status, start date, end date, course id, id
     * number, web view URL, section and availability.
     */
    public List<CourseModule> getUpcomingEventsList(String todaysActivityQuery) {

        ArrayList<ArrayList<String>> assignmentDateDetail = ApplicationUtil.getInstance().selectListFromQuery(todaysActivityQuery, context);
        /*List of tasks*/
        ArrayList<CourseModule> upcomingCourseModuleList = new ArrayList<>();

        // populate the task list
        if (assignmentDateDetail != null && assignmentDateDetail.size() > 0) {
            for (int i = 0; i < assignmentDateDetail.size(); i++) {
                // get list from independent list
                ArrayList<String> assignDetail = assignmentDateDetail.get(i);
                // create course module task bean
                CourseModule courseModuleTaskBean = new CourseModule();
                // activity details
                courseModuleTaskBean.cmId = (Integer.valueOf(assignDetail.get(0)));
                // Integer.valueOf throws NumberFormatException on null or non-numeric text at
                // indexes 0, 1, 6, 9 and 12, so the query must supply numbers there.
                courseModuleTaskBean.activityId = (Integer.valueOf(assignDetail.get(1)));
                courseModuleTaskBean.name = (assignDetail.get(2));
                courseModuleTaskBean.type = (assignDetail.get(3));
                courseModuleTaskBean.typeLabel = (assignDetail.get(4));
                courseModuleTaskBean.score = (assignDetail.get(5));
                courseModuleTaskBean.completionStatus = (Integer.valueOf(assignDetail.get(6)));
                courseModuleTaskBean.startDate = (assignDetail.get(7));
                courseModuleTaskBean.endDate = (assignDetail.get(8));
                courseModuleTaskBean.courseId = (Integer.valueOf(assignDetail.get(9)));
                courseModuleTaskBean.idNumber = (assignDetail.get(10));
                courseModuleTaskBean.webViewUrl = (assignDetail.get(11));
                courseModuleTaskBean.section = (Integer.valueOf(assignDetail.get(12)));
                // Boolean.parseBoolean yields true only for "true" in any case; "1" or null give
                // false.
                courseModuleTaskBean.setCmAvailablity(Boolean.parseBoolean(assignDetail.get(13)));

                // add to list
                upcomingCourseModuleList.add(courseModuleTaskBean);
            }
        }

        return upcomingCourseModuleList;
    }

    public List<CourseModule> fetchActivityListFromDb() throws Exception {
        // Lists visible, active activity modules of enrolled courses, newest start date first;
        // resource, training, bookmark and activity data are left joined so modules without them
        // still appear.
        String query = "SELECT am.course_id,am.section,am.sequence,am.name" +
                ",am.activity_id,am.cmid,am.type as activitytype" +
                ",am.type_label,am.type_icon,am.web_view_url,am.completion" +
                ",am.score,am.completion_status,am.start_date,am.end_date" +
                ",am.availability,am.cm_availablity_msg,am.cm_course_visibility" +
                ",am.cm_availablity,con.fileurl,con.filename" +
                ",con.filesize,con.file_status,live.training_start_time" +
                ",live.timeout_time,live.duration,book.list_status" +
                ",ue.user_role,act.type,act.user_id,live.is_recurring_meeting" +
                ",live.recurrence_type,live.available_week_days,live.monthly_repeat_option" +
                ",live.monthly_day,live.monthly_week_days,live.montly_week FROM activities_module am" +
                " LEFT JOIN maple_resource con on (con.cmid = am.cmid)" +
                " LEFT JOIN training_data live on (live.training_cmid = am.cmid)" +
                " LEFT JOIN book_mark book on (book.topic_id = am.section)" +
                " JOIN course_user ue on(am.course_id = ue.course_server_id)" +
                " LEFT JOIN activities act on (am.cmid = act.cmid) WHERE am.visible = '1' AND am.actions = 'active' ORDER by am.start_date DESC";

        // Rows come back as column-name maps; am.type is aliased to activitytype because act.type
        // is also selected, and both would otherwise share the key "type".
        List<HashMap<String, String>> courseList = ApplicationUtil.getInstance().fetchListFromQuery(query, context);

        /*List of tasks*/
        ArrayList<CourseModule> taskList = new ArrayList<>();

        // populate the task list
        if (courseList != null && courseList.size() > 0) {
            for (int i = 0; i < courseList.size(); i++) {
                // get list from independent list
                HashMap<String, String> assignDetail = courseList.get(i);
                // create course module task bean
                CourseModule courseModuleTaskBean = new CourseModule();

                // type must be non-null, since equals is called on it just below.
                String type = assignDetail.get("activitytype");
                // activity details
                courseModuleTaskBean.cmId = Integer.valueOf(assignDetail.get("cmid"));
                courseModuleTaskBean.activityId = Integer.valueOf(assignDetail.get("activity_id"));
                courseModuleTaskBean.name = assignDetail.get("name");
                courseModuleTaskBean.type = type;
                courseModuleTaskBean.typeLabel = assignDetail.get("type_label");
                courseModuleTaskBean.score = assignDetail.get("score");
                courseModuleTaskBean.completionStatus = Integer.valueOf(assignDetail.get("completion_status"));
                // For the two meeting types tested here, start and end come from the training
                // table's start and timeout times; every other activity uses the module's own
                // start and end dates.
                if (type.equals("zoom") || type.equals("msteam")) {
                    courseModuleTaskBean.startDate = assignDetail.get("training_start_time");
                    courseModuleTaskBean.endDate = assignDetail.get("timeout_time");
                } else {
                    courseModuleTaskBean.startDate = assignDetail.get("start_date");
                    courseModuleTaskBean.endDate = assignDetail.get("end_date");
                }
                courseModuleTaskBean.courseId = Integer.valueOf(assignDetail.get("course_id"));
                // idNumber carries the activity's user_id, and the label, extra, subtitle,
                // caption, tag and extraInfo fields carry the recurring-meeting settings, so
                // readers of CourseModule must use the same mapping.
                courseModuleTaskBean.idNumber = assignDetail.get("user_id");
                courseModuleTaskBean.webViewUrl = assignDetail.get("web_view_url");
                courseModuleTaskBean.label = assignDetail.get("is_recurring_meeting");
                courseModuleTaskBean.recurrenceType = assignDetail.get("recurrence_type");
                courseModuleTaskBean.extra = assignDetail.get("monthly_day");
                courseModuleTaskBean.subtitle = assignDetail.get("available_week_days");
                courseModuleTaskBean.caption = assignDetail.get("monthly_week_days");
                courseModuleTaskBean.tag = assignDetail.get("monthly_repeat_option");
                courseModuleTaskBean.extraInfo = assignDetail.get("montly_week");
                courseModuleTaskBean.section = Integer.valueOf(assignDetail.get("section"));
                courseModuleTaskBean.setCmAvailablity(Boolean.parseBoolean(assignDetail.get("cm_availablity")));
                // add to list
                taskList.add(courseModuleTaskBean);
            }
        }

        return taskList;
    }

    /**
     * update course status of the user
     *
     * @param contentValuess
     * @param securityToken course server id
     */
    public void updateCourseStatus(ContentValues contentValuess, String securityToken) {
        // securityToken holds the course server id; only the current user's course_user row for
        // that course is updated, and the user id is concatenated unquoted, so it must be numeric.
        String where = "course_server_id = '" + securityToken + "' AND user_id =" + ApplicationUtil.userId;
        ApplicationUtil.getInstance().updateDataInDB("course_user", contentValuess, context, where, null);
    }

    /*
    get last read course detail for recent course read
    */
    public LastReadCourseDetail getLastReadCourseDetail() {
        // max() over topic_user makes this an aggregate with a single row; SQLite takes the other
        // bare columns from the row holding the latest pre_use_time, giving the most recently read
        // topic and its course.
        ArrayList<ArrayList<String>> courseBeanLogModelList = ApplicationUtil.getInstance().selectListFromQuery("Select max(tu.pre_use_time) as lastread , tu.topic_server_id, mt.name , c.full_name" +
                " , tu.spenttime_topic_read , c.course_server_id, c.image_url, mt.summary from topic_user tu join maple_topic mt on (mt.topicid = tu.topic_server_id) join" +
                " course c on (c.course_server_id = mt.courseid)", context);

        LastReadCourseDetail courseBeanLogModel = new LastReadCourseDetail();
        // A parse failure is logged and the partly filled model is still returned, so callers
        // never receive null.
        try {
            // The loop keeps the last row's values; with the single aggregate row it fills the
            // model once, skipping null columns.
            if (courseBeanLogModelList != null && courseBeanLogModelList.size() > 0) {
                for (int i = 0; i < courseBeanLogModelList.size(); i++) {
                    if (courseBeanLogModelList.get(i).get(0) != null)
                        courseBeanLogModel.lastRead = Long.parseLong(courseBeanLogModelList.get(i).get(0));
                    if (courseBeanLogModelList.get(i).get(1) != null)
                        courseBeanLogModel.topicServerId = Integer.parseInt(courseBeanLogModelList.get(i).get(1));
                    if (courseBeanLogModelList.get(i).get(2) != null)
                        courseBeanLogModel.topicName = courseBeanLogModelList.get(i).get(2);
                    if (courseBeanLogModelList.get(i).get(3) != null)
                        courseBeanLogModel.courseFullName = courseBeanLogModelList.get(i).get(3);
                    if (courseBeanLogModelList.get(i).get(4) != null)
                        courseBeanLogModel.spentTime = Integer.parseInt(courseBeanLogModelList.get(i).get(4));
                    if (courseBeanLogModelList.get(i).get(5) != null)
                        courseBeanLogModel.courseServerId = courseBeanLogModelList.get(i).get(5);
                    if (courseBeanLogModelList.get(i).get(6) != null)
                        courseBeanLogModel.imageUrl = courseBeanLogModelList.get(i).get(6);
                    if (courseBeanLogModelList.get(i).get(7) != null)
                        courseBeanLogModel.topicSummary = courseBeanLogModelList.get(i).get(7);

                }
            }
        } catch (Exception ex) {
            ApplicationUtil.loggerInfo(ex);
        }
        return courseBeanLogModel;
    }

    /**
     * get the latest course with its remaining duration
     *
     * @return latest course detail
     */
    public ArrayList<ArrayList<String>> getLatestCourseDetail() {
        String query = "";

        long currentDateUnix = ApplicationUtil.getCurrentUnixTime();


        // MAX(course_server_id) makes a single-row aggregate over the user's courses updated
        // before now, and Diffrence is course_end_date minus update_time of the row SQLite picks;
        // e.g. 5000 and 3000 give 2000.
        query = "SELECT MAX(c.course_server_id),c.course_end_date - c.update_time as Diffrence ," +
                "course_program_name, course_institution FROM course c JOIN course_user cu ON (c.course_server_id = cu.course_server_id AND cu.user_id = '" + ApplicationUtil.userId + "') WHERE (c.update_time <'" + currentDateUnix + "' AND c.update_time !='0') ";

        ArrayList<ArrayList<String>> courseEventSpentTime = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        return courseEventSpentTime;
    }

    public ArrayList<ArrayList<String>> getOrganizerDetail() {
        // Returns raw rows of organization name, description and logo.
        String query = "SELECT name , description , logo  from organization";
        ArrayList<ArrayList<String>> organizerDetail = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        return organizerDetail;
    }

    public OrganizationInfo getOrganizerSocialDetail() {
        String query = "SELECT name , description , logo, facebook, twitter, linkedin  from organization";
        ArrayList<ArrayList<String>> organizerList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        OrganizationInfo organizationInfo = null;
        // Only the first organization row is mapped; null is returned when the table has no rows.
        if (organizerList != null && organizerList.size() > 0) {
            organizationInfo = new OrganizationInfo();
            organizationInfo.orgName = organizerList.get(0).get(0);
            organizationInfo.orgDescription = organizerList.get(0).get(1);
            organizationInfo.logo = organizerList.get(0).get(2);
            organizationInfo.facebook = organizerList.get(0).get(3);
            organizationInfo.twitter = organizerList.get(0).get(4);
            organizationInfo.linkedin = organizerList.get(0).get(5);
        }
        return organizationInfo;
    }

    /**
     * get Professional course categories
     *
     * @param parentServerId
     * @return CategoryListDto list
     */
    public ArrayList<CategoryListProCourseDto> getProfessionalCourseCategory(int parentServerId, AppLogger appLogger) {

        ArrayList<CategoryListProCourseDto> courseCategoryList = new ArrayList<>();
        // A parent id of 0 or below skips the query and returns an empty list.
        if (parentServerId > 0) {
            String query = "Select cat_server_id,cat_name from pro_course_category_list where cat_parent=" + parentServerId;
            appLogger.logValue("Professional Course Category fetch query", query);
            ArrayList<ArrayList<String>> courseProCategoryList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
            if (courseProCategoryList != null && courseProCategoryList.size() > 0) {
                appLogger.logValue("Professional Course Category fetch count", "" + courseProCategoryList.size());
                for (int m = 0; m < courseProCategoryList.size(); m++) {
                    CategoryListProCourseDto courseModelBean = new CategoryListProCourseDto();
                    ArrayList<String> courseModel = courseProCategoryList.get(m);
                    // parseInt throws NumberFormatException if a stored category id is not an
                    // integer.
                    courseModelBean.id = Integer.parseInt(courseModel.get(0));
                    courseModelBean.name = courseModel.get(1);
                    courseCategoryList.add(courseModelBean);
                }
                appLogger.logValue("Professional Course Category count", "" + courseCategoryList.size());
            }
        }
        return courseCategoryList;
    }

    /**
     * get professional course server id
     *
     * @param appLogger
     * @return server Id
     */
    public int getProfessionalCourseServerId(AppLogger appLogger) {
        int professionalServerId = 0;
        // Same lookup as getCourseCourseServerId but for the 'professional_course' category;
        // returns 0 when it is absent.
        String query = "Select cat_server_id from pro_course_category_list where cat_id_number='professional_course'";
        appLogger.logValue("Professional Course fetch query", query);

        ArrayList<ArrayList<String>> courseProCategoryList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (courseProCategoryList != null && courseProCategoryList.size() > 0) {
            appLogger.logValue("Professional Course fetch count", "" + courseProCategoryList.size());
            ArrayList<String> courseModel = courseProCategoryList.get(0);
            professionalServerId = Integer.parseInt(courseModel.get(0));
            appLogger.logValue("Professional Course fetch count", String.valueOf(professionalServerId));
        }
        return professionalServerId;
    }

    /**
     * get the course list of a teacher, optionally filtered
     *
     * @param visibleOnly
     * @param filterSet
     * @return list of courses
     */
    public List<CourseListDTO> getTeacherCourseList(boolean visibleOnly, Set<Triplet<Long, Long, Long>> filterSet) {
        List<CourseListDTO> coursesList = new ArrayList<>();
        // Default joins and filter when no filters are given: visible enrolments only, with the
        // professional detail and session tables left joined.
        String visibleCondition = " left join professional_course_detail pcd on (pcd.course_server_id = c.course_server_id) left join session_list sl on (sl.course_server_id = c.course_server_id) where cu.visible_status=1";
        String filterCondition;
        if (filterSet != null && filterSet.size() > 0) {
            // Each filter is a Triplet whose first part names the kind and whose second part is
            // cast to String, so callers store strings there; clauses are joined with " or " in
            // the Set's iteration order.
            Object[] filters = filterSet.toArray();
            String condition = "";
            for (int i = 0; i < filters.length; i++) {
                if (i > 0) {
                    condition = condition + " or ";
                }
                Triplet filter = (Triplet) filters[i];
                String filterValue = (String) filter.getSecond();
                int filterId;
                // The "1*forInstroctorLed" marker stands for id 1; kind "4" keeps its text value
                // and uses id 0; any other value must parse as an int and becomes the id.
                if (filterValue.equalsIgnoreCase("1*forInstroctorLed")) {
                    filterId = 1;
                    filterValue = "";
                } else if (filter.getFirst().equals("4")) {
                    filterId = 0;
                } else {
                    filterId = Integer.parseInt(filterValue);
                    filterValue = "";
                }
                // Kind "2" filters on professional category, kind "3" on course type or the main
                // category's server id from the third part, kind "4" on session availability text.
                // e.g. one kind "2" filter with value "14" gives " pcd.course_category_server_id
                // =14".
                if (filter.getFirst().equals("2")) {
                    condition = condition + " pcd.course_category_server_id =" + filterId;
                } else if (filter.getFirst().equals("3")) {
                    condition = condition + " c.course_type =" + filterId + " or pccl.cat_server_id =" + filter.getThird();
                } else if (filter.getFirst().equals("4")) {
                    condition = condition + " sl.session_available_during ='" + filterValue + "'";
                }
            }
            // Joins are added only when the condition needs them: session_list for availability,
            // professional_course_detail for category; otherwise only a WHERE is added.
            if (condition.contains("sl.session_available_during")) {
                filterCondition = " left join professional_course_detail pcd on (pcd.course_server_id = c.course_server_id) left join session_list sl on (sl.course_server_id = c.course_server_id) where " + condition;
            } else if (condition.contains("pcd.course_category_server_id")) {
                filterCondition = " left join professional_course_detail pcd on (pcd.course_server_id = c.course_server_id) where " + condition;
            } else {
                filterCondition = " where " + condition;
            }
            // visibleCondition carries the same clauses ANDed with visible status and is used when
            // visibleOnly is set; filterCondition applies them without the visibility test.
            visibleCondition = " left join professional_course_detail pcd on (pcd.course_server_id = c.course_server_id) left join session_list sl on (sl.course_server_id = c.course_server_id) where cu.visible_status=1" + " and (" + condition + ")";
        } else {
            filterCondition = "";
        }
        String query;
        // Four query shapes: filtered or not, and visible-only or not. All select the same 18
        // columns in the same order, with the currency taken from the user row rather than from
        // the course.
        if (!filterCondition.equals("")) {
            if (visibleOnly) {
                query = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.course_summary,c.course_enrollment_type,c.course_program_name,c.course_institution,c.course_end_date,c.course_fee,u.currency,cu.visible_status,c.course_main_type_id,pccl.cat_id_number,c.course_type,c.organization_name,c.web_access, c.course_short_code from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId +
                        "') left join pro_course_category_list pccl on (pccl.cat_server_id=c.course_main_type_id) join user u on(u.user_server_id='" + ApplicationUtil.userId + "') " + visibleCondition + " order by cu.user_role, c.full_name ";
            } else {
                query = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.course_summary,c.course_enrollment_type,c.course_program_name,c.course_institution,c.course_end_date,c.course_fee,u.currency,cu.visible_status,c.course_main_type_id,pccl.cat_id_number,c.course_type,c.organization_name ,c.web_access, c.course_short_code from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId +
                        "') left join pro_course_category_list pccl on (pccl.cat_server_id=c.course_main_type_id) join user u on(u.user_server_id='" + ApplicationUtil.userId + "') " + filterCondition + " order by cu.user_role, c.full_name ";
            }
        } else if (visibleOnly) {
            query = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.course_summary,c.course_enrollment_type,c.course_program_name,c.course_institution,c.course_end_date,c.course_fee,u.currency,cu.visible_status,c.course_main_type_id,pccl.cat_id_number,c.course_type,c.organization_name ,c.web_access,  c.course_short_code from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId +
                    "') left join pro_course_category_list pccl on (pccl.cat_server_id=c.course_main_type_id) join user u on(u.user_server_id='" + ApplicationUtil.userId + "') where cu.visible_status=1 order by cu.user_role, c.full_name ";
        } else {
            query = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.course_summary,c.course_enrollment_type,c.course_program_name,c.course_institution,c.course_end_date,c.course_fee,u.currency,cu.visible_status,c.course_main_type_id,pccl.cat_id_number,c.course_type,c.organization_name ,c.web_access, c.course_short_code from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId +
                    "') left join pro_course_category_list pccl on (pccl.cat_server_id=c.course_main_type_id) join user u on(u.user_server_id='" + ApplicationUtil.userId + "') order by cu.user_role, c.full_name ";
        }
        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (courseList != null && courseList.size() > 0) {
            for (int i = 0; i < courseList.size(); i++) {
                CourseListDTO courseListDTO = new CourseListDTO();
                if (courseList.get(i).get(0) != null)
                    courseListDTO.setCourseId(courseList.get(i).get(0));
                if (courseList.get(i).get(1) != null)
                    courseListDTO.setCourseFullName(courseList.get(i).get(1));
                if (courseList.get(i).get(2) != null)
                    courseListDTO.setCourseShortName(courseList.get(i).get(2));
                if (courseList.get(i).get(3) != null)
                    courseListDTO.setUserCourseEnrolStartDate(courseList.get(i).get(3));
                if (courseList.get(i).get(4) != null)
                    courseListDTO.setCourseSummary(courseList.get(i).get(4));
                if (courseList.get(i).get(5) != null)
                    courseListDTO.setEnrollmentType(courseList.get(i).get(5));
                if (courseList.get(i).get(6) != null)
                    courseListDTO.setProgram_name(courseList.get(i).get(6));
                if (courseList.get(i).get(7) != null)
                    courseListDTO.setCourse_institution(courseList.get(i).get(7));
                if (courseList.get(i).get(8) != null)
                    courseListDTO.setUserCourseEnrolEndDate(courseList.get(i).get(8));
                if (courseList.get(i).get(9) != null)
                    courseListDTO.setCourseFee(courseList.get(i).get(9));
                if (courseList.get(i).get(10) != null)
                    courseListDTO.setCourseCurrency(courseList.get(i).get(10));
                if (courseList.get(i).get(11) != null)
                    courseListDTO.setCoursevisible(courseList.get(i).get(11));
                if (courseList.get(i).get(12) != null)
                    courseListDTO.setCourseMainType(courseList.get(i).get(12));
                if (courseList.get(i).get(13) != null)
                    courseListDTO.setMainCourseTypeCategoryId(courseList.get(i).get(13));
                if (courseList.get(i).get(14) != null)
                    courseListDTO.setCourseType(courseList.get(i).get(14));
                if (courseList.get(i).get(15) != null)
                    courseListDTO.setOrganization_name(courseList.get(i).get(15));
                if (courseList.get(i).get(16) != null)
                    courseListDTO.setWebAccess(courseList.get(i).get(16));
                if (courseList.get(i).get(17) != null)
                    courseListDTO.setCourseTypeShortCode(courseList.get(i).get(17));
                // Professional courses get a second query for duration, category and publish flag;
                // closed courses look up their type's full name by id; other main types get
                // neither.
                if (courseListDTO.getMainCourseTypeCategoryId() != null) {
                    if (courseListDTO.getMainCourseTypeCategoryId().equalsIgnoreCase("professional_course")) {
                        // The detail query inner joins the category list, so a professional course
                        // whose detail row has no matching category gets none of these fields.
                        String detailQuery = "Select pcd.course_duration,pcd.course_duration_type,pccl.cat_name,pcd.course_category_server_id,pcd.course_teacher_earning,pcd.course_talbevel_earning, pcd.is_temp_publish from course c join professional_course_detail pcd on (pcd.course_server_id=c.course_server_id) join pro_course_category_list pccl on (pccl.cat_server_id=pcd.course_category_server_id) where c.course_server_id=" + courseListDTO.getCourseId();
                        ArrayList<ArrayList<String>> detailList = ApplicationUtil.getInstance().selectListFromQuery(detailQuery, context);
                        if (detailList != null && detailList.size() > 0) {
                            if (detailList.get(0).get(0) != null)
                                courseListDTO.setCourseDuration(Long.parseLong(detailList.get(0).get(0)));
                            if (detailList.get(0).get(1) != null)
                                courseListDTO.setCourseDurationType(detailList.get(0).get(1));
                            if (detailList.get(0).get(2) != null)
                                courseListDTO.setCourseCategoryName(detailList.get(0).get(2));
                            if (detailList.get(0).get(3) != null)
                                courseListDTO.setCourseCategoryId(Integer.parseInt(detailList.get(0).get(3)));
                            if (detailList.get(0).get(6) != null)
                                courseListDTO.setCoursePublish(detailList.get(0).get(6));
                        }
                    } else if (courseListDTO.getMainCourseTypeCategoryId().equalsIgnoreCase("closed_course")) {
                        String typeQuery = "Select fullname from talbevel_course_type where id = " + courseListDTO.getCourseType();
                        ArrayList<ArrayList<String>> typeList = ApplicationUtil.getInstance().selectListFromQuery(typeQuery, context);
                        if (typeList != null && typeList.size() > 0) {
                            courseListDTO.setCourseTypeName(typeList.get(0).get(0));
                        }
                    }
                }
                // Every course, whatever its type, gets its events from loadCourseEvent by course
                // id.
                EventsEntity eventsEntity = new EventsEntity();
                ApplicationUtil.getCurrentUnixTime();
                courseListDTO.setEventCourseListBeanArrayList(eventsEntity.loadCourseEvent(courseListDTO.getCourseId(), ApplicationUtil.checkApplicationPackage(context)));
                coursesList.add(courseListDTO);
            }
        }
        return coursesList;
    }

    /**
     * get visible topic ids of a course
     *
     * @param courseId
     * @return topic server ids
     */
    public ArrayList<ArrayList<String>> getTopicofCourse(String courseId) {
        // Returns the server ids of the course's topics whose visible flag is 1.
        String query = "SELECT t.topic_server_id from topic t where t.course_server_id ='" + courseId + "' AND t.visible=1";
        return ApplicationUtil.getInstance().selectListFromQuery(query, context);
    }

    /**
     * get the details of a course being created as closed course
     *
     * @param courseId
     * @return closed course model
     */
    public EmptyModel getCreateClosedCourseDetail(String courseId) {
        // Returns an empty model when the course row exists and null when it does not; the id is
        // concatenated unquoted, so it must be numeric.
        EmptyModel emptyModel = null;
        String query = "Select course_server_id, full_name, short_name " +
                ",course_summary, update_time , course_end_date , course_program_name , course_institution , image_file_path from course where course_server_id=" + courseId;
        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (courseList != null && courseList.size() > 0) {
            emptyModel = new EmptyModel();

            // Columns 0, 4 and 5 are parsed as long when non-null, so non-numeric text there
            // throws NumberFormatException.
            if (courseList.get(0).get(0) != null)
                Long.parseLong(courseList.get(0).get(0));
            if (courseList.get(0).get(1) != null) {
                String courseName = courseList.get(0).get(1);
            }
            if (courseList.get(0).get(2) != null) {
                String shortCode = courseList.get(0).get(2);
            }
            if (courseList.get(0).get(3) != null) {
                String courseSummary = courseList.get(0).get(3);
            }
            if (courseList.get(0).get(4) != null)
                Long.parseLong(courseList.get(0).get(4));
            if (courseList.get(0).get(5) != null)
                Long.parseLong(courseList.get(0).get(5));
            if (courseList.get(0).get(6) != null) {
                String hallName = courseList.get(0).get(6);
            }
            if (courseList.get(0).get(7) != null) {
                String organizer_name = courseList.get(0).get(7);
            }
            if (courseList.get(0).get(8) != null) {
                String imageFilePath = courseList.get(0).get(8);
            }
        }

        return emptyModel;
    }

    /**
     * get the course list filtered by the given filters
     *
     * @param filterSet
     * @return list of courses
     * @throws Exception
     */
    public List<CourseListDTO> getFilteredCourseList(Set<Triplet<Long, Long, Long>> filterSet) throws Exception {
        List<CourseListDTO> coursesList = new ArrayList<>();
        String filterCondition;
        if (filterSet != null && filterSet.size() > 0) {
            // Clauses are joined with " or " in the Set's iteration order: kind "3" filters by
            // teacher id, kind "4" by course type together with the main category from the third
            // part, kind "5" by session availability, and kind "2" adds no clause.
            Object[] filters = filterSet.toArray();
            String condition = "";
            for (int i = 0; i < filters.length; i++) {
                if (i > 0) {
                    condition = condition + " or ";
                }
                Triplet filter = (Triplet) filters[i];
                String filterValue = (String) filter.getSecond();
                int filterId;
                // The "1*forInstroctorLed" marker stands for id 1; any other value must parse as
                // an int.
                if (filterValue.equalsIgnoreCase("1*forInstroctorLed")) {
                    filterId = 1;
                } else {
                    filterId = Integer.parseInt(filterValue);
                }
                if (!filter.getFirst().equals("2")) {
                    if (filter.getFirst().equals("3")) {
                        condition = condition + " c.course_teacher_id =" + filterId;
                    } else if (filter.getFirst().equals("4")) {
                        if (!filter.getThird().toString().equalsIgnoreCase("professional_course")) {
                            filter.getThird().toString().equalsIgnoreCase("closed_course");
                        }
                        condition = condition + " c.course_type =" + filterId + " and pccl.cat_server_id =" + filter.getThird();
                    } else if (filter.getFirst().equals("5")) {
                        condition = condition + " sl.session_available_during ='" + filterId + "'";
                    }
                }
            }
            // Any filter brings an inner join to professional_course_detail, so only courses with
            // a detail row remain; an availability filter also inner joins session_list.
            if (condition.contains("sl.session_available_during")) {
                filterCondition = " join professional_course_detail pcd on (pcd.course_server_id = c.course_server_id) join session_list sl on (sl.course_server_id = c.course_server_id) where " + condition;
            } else {
                filterCondition = " join professional_course_detail pcd on (pcd.course_server_id = c.course_server_id) where " + condition;
            }
        } else {
            filterCondition = "";
        }
        String query;
        // Both queries inner join the category list on the main type id, so a course without a
        // matching category row is not listed.
        if (!filterCondition.equals("")) {
            query = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.teacher,c.course_summary,c.course_enrollment_type,c.course_program_name,c.course_institution,c.course_end_date,c.course_fee,c.course_currency,cu.visible_status,cu.is_reprentative,c.course_main_type_id,pccl.cat_id_number,c.course_type,c.course_format_type from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId +
                    "') join pro_course_category_list pccl on (pccl.cat_server_id=c.course_main_type_id) " + filterCondition + " order by cu.user_role, c.full_name ";
        } else {
            query = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.teacher,c.course_summary,c.course_enrollment_type,c.course_program_name,c.course_institution,c.course_end_date,c.course_fee,c.course_currency,cu.visible_status,cu.is_reprentative,c.course_main_type_id,pccl.cat_id_number,c.course_type,c.course_format_type from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId +
                    "') join pro_course_category_list pccl on (pccl.cat_server_id=c.course_main_type_id) order by cu.user_role, c.full_name ";
        }
        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        if (courseList != null && courseList.size() > 0) {
            for (int i = 0; i < courseList.size(); i++) {
                CourseListDTO courseListDTO = new CourseListDTO();
                if (courseList.get(i).get(0) != null)
                    courseListDTO.setCourseId(courseList.get(i).get(0));
                if (courseList.get(i).get(1) != null)
                    courseListDTO.setCourseFullName(courseList.get(i).get(1));
                if (courseList.get(i).get(2) != null)
                    courseListDTO.setCourseShortName(courseList.get(i).get(2));
                if (courseList.get(i).get(3) != null)
                    courseListDTO.setUserCourseEnrolStartDate(courseList.get(i).get(3));
                if (courseList.get(i).get(4) != null)
                    courseListDTO.setTeacher(courseList.get(i).get(4));
                if (courseList.get(i).get(5) != null)
                    courseListDTO.setCourseSummary(courseList.get(i).get(5));
                if (courseList.get(i).get(6) != null)
                    courseListDTO.setEnrollmentType(courseList.get(i).get(6));
                if (courseList.get(i).get(7) != null)
                    courseListDTO.setProgram_name(courseList.get(i).get(7));
                if (courseList.get(i).get(8) != null)
                    courseListDTO.setCourse_institution(courseList.get(i).get(8));
                if (courseList.get(i).get(9) != null)
                    courseListDTO.setUserCourseEnrolEndDate(courseList.get(i).get(9));
                if (courseList.get(i).get(10) != null)
                    courseListDTO.setCourseFee(courseList.get(i).get(10));
                if (courseList.get(i).get(11) != null)
                    courseListDTO.setCourseCurrency(courseList.get(i).get(11));
                if (courseList.get(i).get(12) != null)
                    courseListDTO.setCoursevisible(courseList.get(i).get(12));
                if (courseList.get(i).get(13) != null)
                    courseListDTO.setRepresentativeStatus(Integer.parseInt(courseList.get(i).get(13)));
                if (courseList.get(i).get(14) != null)
                    courseListDTO.setCourseMainType(courseList.get(i).get(14));
                if (courseList.get(i).get(15) != null)
                    courseListDTO.setMainCourseTypeCategoryId(courseList.get(i).get(15));
                if (courseList.get(i).get(16) != null)
                    courseListDTO.setCourseType(courseList.get(i).get(16));
                if (courseList.get(i).get(17) != null)
                    courseListDTO.setCourseFormatType(courseList.get(i).get(17));
                if (courseListDTO.getMainCourseTypeCategoryId() != null) {
                    // Professional courses get their detail fields from a second query; other main
                    // types keep only the first query's fields.
                    if (courseListDTO.getMainCourseTypeCategoryId().equalsIgnoreCase("professional_course")) {
                        // This detail query reads the category name stored on the detail row and
                        // adds fee type, enrolment, payment, organization and certificate fields;
                        // the organization id and certificate flag are parsed as int.
                        String detailQuery = "Select pcd.course_duration,pcd.course_duration_type,pcd.category_name,pcd.course_category_server_id,pcd.course_teacher_earning,pcd.course_talbevel_earning,pcd.feetype,pcd.is_enrolled,pcd.is_paid,pcd.organization_id,pcd.organization_name,pcd.certificate_provided from course c join professional_course_detail pcd on (pcd.course_server_id=c.course_server_id) where pcd.course_server_id=" + courseListDTO.getCourseId();
                        ArrayList<ArrayList<String>> detailList = ApplicationUtil.getInstance().selectListFromQuery(detailQuery, context);
                        if (detailList != null && detailList.size() > 0) {
                            if (detailList.get(0).get(0) != null)
                                courseListDTO.setCourseDuration(Long.parseLong(detailList.get(0).get(0)));
                            if (detailList.get(0).get(1) != null)
                                courseListDTO.setCourseDurationType(detailList.get(0).get(1));
                            if (detailList.get(0).get(2) != null)
                                courseListDTO.setCourseCategoryName(detailList.get(0).get(2));
                            if (detailList.get(0).get(3) != null)
                                courseListDTO.setCourseCategoryId(Integer.parseInt(detailList.get(0).get(3)));
                            if (detailList.get(0).get(6) != null)
                                courseListDTO.setFeetype(detailList.get(0).get(6));
                            if (detailList.get(0).get(7) != null)
                                courseListDTO.setIs_enrolled(detailList.get(0).get(7));
                            if (detailList.get(0).get(8) != null)
                                courseListDTO.setIsPaid(detailList.get(0).get(8));
                            if (detailList.get(0).get(9) != null)
                                courseListDTO.setOrganization_id(Integer.parseInt(detailList.get(0).get(9)));
                            if (detailList.get(0).get(10) != null)
                                courseListDTO.setOrganization_name(detailList.get(0).get(10));
                            if (detailList.get(0).get(11) != null)
                                courseListDTO.setCertificate_provided(Integer.parseInt(detailList.get(0).get(11)));
                        }
                    } else {
                        courseListDTO.getMainCourseTypeCategoryId().equalsIgnoreCase("closed_course");
                    }
                }
                courseListDTO.setCourseData(new CourseEntity(courseListDTO.getCourseId()).getCompletePercentage(courseListDTO.getCourseId()));
                EventsEntity eventsEntity = new EventsEntity();
                long currentDateUnix = ApplicationUtil.getCurrentUnixTime();
                // With the package check passing in a BUILD_CONFIG 1 build, events come from
                // loadCourseEvent by id; otherwise from loadEventList by full name.
                if (ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.BUILD_CONFIG == 1) {
                    courseListDTO.setEventCourseListBeanArrayList(eventsEntity.loadCourseEvent(courseListDTO.getCourseId(), ApplicationUtil.checkApplicationPackage(context)));
                } else
                    courseListDTO.setEventList(eventsEntity.loadEventList(
                            2, currentDateUnix, 0L, courseListDTO.getCourseFullName()));
                coursesList.add(courseListDTO);
            }
        }
        return coursesList;
    }

    /**
     * get the session list filtered by the given filters
     *
     * @param filterSet
     * @param subscribedOnly
     * @return list of sessions
     * @throws Exception
     */
    public List<CourseListDTO> getFilteredSessionList(Set<Triplet<Long, Long, Long>> filterSet, boolean subscribedOnly) throws Exception {
        // Builds the session filter one Triplet at a time; the connector placed before each clause
        // depends on the clause's kind and on what the condition already holds.
        String condition;
        if (filterSet != null && filterSet.size() > 0) {
            Object[] filters = filterSet.toArray();
            condition = "";
            for (int i = 0; i < filters.length; i++) {
                Triplet filter = (Triplet) filters[i];
                String filterValue = (String) filter.getSecond();
                int filterId;
                if (filterValue.equalsIgnoreCase("1*forInstroctorLed")) {
                    filterId = 1;
                } else {
                    filterId = Integer.parseInt(filterValue);
                }
                // filterId is passed to ApplicationUtil as a day value to get the two timestamp
                // bounds that kind "3" uses.
                long filterDay = filterId;
                String midNightTimeStamp = ApplicationUtil.getMidNightTimeStamp(filterDay);
                String midMoringTimeStamp = ApplicationUtil.getMidMoringTimeStamp(filterDay);
                // No connector goes before the first clause. Kind "1" is joined with " and "; kind
                // "3" with " or " until a category or format clause exists, then " and "; any
                // other kind with " and " once a date clause exists, else " or ". e.g. two date
                // filters give "date A or date B", and a category filter after them adds " and ".
                if (i > 0 && !condition.equalsIgnoreCase("")) {
                    if (filter.getFirst().equals("1")) {
                        condition = condition + " and ";
                    } else if (filter.getFirst().equals("3")) {
                        if (!condition.contains("event_category") && !condition.contains("course_format_type")) {
                            condition = condition + " or ";
                        } else {
                            condition = condition + " and ";
                        }
                    } else if (condition.contains("user_course_enroll_startdate")) {
                        condition = condition + " and ";
                    } else {
                        condition = condition + " or ";
                    }
                }
                // Kind "1" excludes sessions whose format type is 'filler', kind "3" keeps enrol
                // start dates between the two bounds inclusive, and kind "4" matches an event
                // category id.
                if (filter.getFirst().equals("1")) {
                    condition = condition + " c.course_format_type != '" + "filler" + "'";
                } else if (filter.getFirst().equals("3")) {
                    condition = condition + " cu.user_course_enroll_startdate >= '" + midMoringTimeStamp + "' and cu.user_course_enroll_startdate <= '" + midNightTimeStamp + "'";
                } else if (filter.getFirst().equals("4")) {
                    condition = condition + " c.event_category = " + filterId;
                }
            }
        } else {
            condition = "";
        }
        String query;
        if (!condition.equals("")) {
            // All four shapes keep only enrolments with visible_status '1'; subscribedOnly also
            // requires is_subscribed '1', and rows are ordered by enrol start date.
            if (subscribedOnly) {
                query = "Select c.course_server_id,c.full_name,c.short_name,cu.user_course_enroll_startdate,c.teacher,c.course_summary,c.course_format_type,event_category,event_category_name,event_sponsor,image_url,cu.user_course_enroll_enddate,cu.is_subscribed,cu.hall_name from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId +
                        "' and cu.visible_status='1' )  where " + condition + " and cu.visible_status='1' and cu.is_subscribed ='1'  order by cu.user_course_enroll_startdate  ";
            } else {
                query = "Select c.course_server_id,c.full_name,c.short_name,cu.user_course_enroll_startdate,c.teacher,c.course_summary,c.course_format_type,event_category,event_category_name,event_sponsor,image_url,cu.user_course_enroll_enddate,cu.is_subscribed, cu.hall_name from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId +
                        "' and cu.visible_status='1' )  where " + condition + " and cu.visible_status='1' order by cu.user_course_enroll_startdate  ";
            }
        } else if (subscribedOnly) {
            query = "Select c.course_server_id,c.full_name,c.short_name,cu.user_course_enroll_startdate,c.teacher,c.course_summary,c.course_format_type,event_category,event_category_name,event_sponsor,image_url,cu.user_course_enroll_enddate,cu.is_subscribed, cu.hall_name from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId +
                    "' and cu.visible_status='1' )  where  cu.visible_status='1' and cu.is_subscribed ='1' order by cu.user_course_enroll_startdate  ";
        } else {
            query = "Select c.course_server_id,c.full_name,c.short_name,cu.user_course_enroll_startdate,c.teacher,c.course_summary,c.course_format_type,event_category,event_category_name,event_sponsor,image_url,cu.user_course_enroll_enddate,cu.is_subscribed, cu.hall_name from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId +
                    "' and cu.visible_status='1' )  where  cu.visible_status='1' order by cu.user_course_enroll_startdate  ";
        }
        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        List<CourseListDTO> coursesList = new ArrayList<>();
        if (courseList != null && courseList.size() > 0) {
            for (int i = 0; i < courseList.size(); i++) {
                CourseListDTO courseListDTO = new CourseListDTO();
                courseListDTO.setCourseId(courseList.get(i).get(0));
                courseListDTO.setCourseFullName(courseList.get(i).get(1));
                courseListDTO.setCourseShortName(courseList.get(i).get(2));
                courseListDTO.setUserCourseEnrolStartDate(courseList.get(i).get(3));
                courseListDTO.setTeacher(courseList.get(i).get(4));
                courseListDTO.setCourseSummary(courseList.get(i).get(5));
                courseListDTO.setCourseFormatType(courseList.get(i).get(6));
                // event_category is parsed only when non-null, unlike in getCoursesDetail.
                if (courseList.get(i).get(7) != null) {
                    courseListDTO.setCourseCategoryId(Integer.parseInt(courseList.get(i).get(7)));
                }
                courseListDTO.setCourseCategoryName(courseList.get(i).get(8));
                courseListDTO.setSponsers(courseList.get(i).get(9));
                courseListDTO.setImage_url(courseList.get(i).get(10));
                courseListDTO.setUserCourseEnrolEndDate(courseList.get(i).get(11));
                courseListDTO.setIsSubscribed(courseList.get(i).get(12));
                courseListDTO.setHallName(courseList.get(i).get(13));
                courseListDTO.setConferenceName("Testing Cohort");
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    courseListDTO.setEnrollmentType(courseList.get(i).get(6));
                    courseListDTO.setProgram_name(courseList.get(i).get(7));
                    courseListDTO.setCourse_institution(courseList.get(i).get(8));
                    courseListDTO.setUserCourseEnrolEndDate(courseList.get(i).get(9));
                    courseListDTO.setCourseFee(courseList.get(i).get(10));
                    courseListDTO.setCourseCurrency(courseList.get(i).get(11));
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        courseListDTO.setCoursevisible(courseList.get(i).get(12));
                        courseListDTO.setCourseCommission(courseList.get(i).get(13));
                        courseListDTO.setCourseType(courseList.get(i).get(14));
                    } else {
                        courseListDTO.setRepresentativeStatus(Integer.parseInt(courseList.get(i).get(13)));
                        courseListDTO.setCourseCommission(courseList.get(i).get(14));
                        courseListDTO.setCourseType(courseList.get(i).get(15));
                    }
                }
                coursesList.add(courseListDTO);
            }
        }
        return coursesList;
    }

    /**
     * get the session list of the user
     *
     * @return list of sessions
     * @throws Exception
     */
    public List<CourseListDTO> getAllSessionList(Context context, boolean hasPublishCtaPermission, boolean subscribedOnly) throws Exception {
        /*login person Userid*/
        if (ApplicationUtil.userId == null || ApplicationUtil.userId.trim().equals("") || ApplicationUtil.userId.equals("1")) {
            ApplicationUtil.userId = new UserEntity().getUserIdFromDB();
        }
        ApplicationUtil.getCurrentUnixTime();
        String query;
        // BUILD_CONFIG 1 uses the same three layouts as getBuildConfigOneCourseQuery, except that
        // the non-package shape has no update-time bound; other builds list enrolments whose
        // visible_status is not '0', optionally only subscribed ones, by enrol start date.
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            if (ApplicationUtil.checkApplicationPackage(this.context)) {
                if (hasPublishCtaPermission) {
                    query = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.teacher,c.course_summary,c.course_enrollment_type,c.course_program_name" +
                            ",c.course_institution,c.course_end_date,c.course_fee,c.course_currency,cu.visible_status,mct.max_talbevel_amount,mct.fullname" +
                            " from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId + "') join talbevel_course_type mct on(mct.shortname=c.course_type and mct.currency=c.course_currency)" +
                            " where c.update_time!='0' and (cu.visible_status='1'  or cu.visible_status='-1') order by cu.visible_status DESC";
                } else {
                    query = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.teacher,c.course_summary,c.course_enrollment_type,c.course_program_name" +
                            ",c.course_institution,c.course_end_date,c.course_fee,c.course_currency,cu.visible_status,mct.max_talbevel_amount,mct.fullname" +
                            " from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId + "') join talbevel_course_type mct on(mct.shortname=c.course_type and mct.currency=c.course_currency)" +
                            " where c.update_time!='0'  order by cu.user_role, c.full_name ";
                }
            } else {
                query = "Select c.course_server_id,c.full_name,c.short_name,c.update_time,c.teacher,c.course_summary,c.course_enrollment_type,c.course_program_name" +
                        ",c.course_institution,c.course_end_date,c.course_fee,c.course_currency,cu.visible_status,cu.is_reprentative,mct.max_talbevel_amount,mct.fullname" +
                        " from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId + "')" +
                        "join talbevel_course_type mct on(mct.shortname=c.course_type and mct.currency=c.course_currency) where cu.visible_status='1' order by cu.user_role, c.full_name ";
            }
        } else if (subscribedOnly) {
            // subscribedOnly adds is_subscribed = '1' to the non-BUILD_CONFIG-1 query.
            query = "Select c.course_server_id,c.full_name,c.short_name,cu.user_course_enroll_startdate,c.teacher,c.course_summary,c.course_format_type,event_category,event_category_name,event_sponsor,image_url,cu.user_course_enroll_enddate,cu.is_subscribed , cu.hall_name from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId +
                    "')  where  cu.visible_status!='0'and cu.is_subscribed = '1' order by cu.user_course_enroll_startdate ";
        } else {
            query = "Select c.course_server_id,c.full_name,c.short_name,cu.user_course_enroll_startdate,c.teacher,c.course_summary,c.course_format_type,event_category,event_category_name,event_sponsor,image_url,cu.user_course_enroll_enddate,cu.is_subscribed , cu.hall_name from course c join course_user cu on(cu.course_server_id=c.course_server_id and cu.user_id='" + ApplicationUtil.userId +
                    "')  where  cu.visible_status!='0' order by cu.user_course_enroll_startdate  ";
        }
        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        List<CourseListDTO> coursesList = new ArrayList<>();
        if (courseList != null && courseList.size() > 0) {
            for (int i = 0; i < courseList.size(); i++) {
                CourseListDTO courseListDTO = new CourseListDTO();
                courseListDTO.setCourseId(courseList.get(i).get(0));
                courseListDTO.setCourseFullName(courseList.get(i).get(1));
                courseListDTO.setCourseShortName(courseList.get(i).get(2));
                courseListDTO.setUserCourseEnrolStartDate(courseList.get(i).get(3));
                courseListDTO.setTeacher(courseList.get(i).get(4));
                courseListDTO.setCourseSummary(courseList.get(i).get(5));
                courseListDTO.setCourseFormatType(courseList.get(i).get(6));
                // Category id, category name, sponsors and image URL are set only when non-null,
                // so absent values keep the DTO's defaults.
                if (courseList.get(i).get(7) != null) {
                    courseListDTO.setCourseCategoryId(Integer.parseInt(courseList.get(i).get(7)));
                }
                if (courseList.get(i).get(8) != null) {
                    courseListDTO.setCourseCategoryName(courseList.get(i).get(8));
                }
                if (courseList.get(i).get(9) != null) {
                    courseListDTO.setSponsers(courseList.get(i).get(9));
                }
                if (courseList.get(i).get(10) != null) {
                    courseListDTO.setImage_url(courseList.get(i).get(10));
                }
                courseListDTO.setUserCourseEnrolEndDate(courseList.get(i).get(11));
                courseListDTO.setIsSubscribed(courseList.get(i).get(12));
                courseListDTO.setHallName(courseList.get(i).get(13));
                courseListDTO.setConferenceName("Testing Cohort");
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    courseListDTO.setEnrollmentType(courseList.get(i).get(6));
                    courseListDTO.setProgram_name(courseList.get(i).get(7));
                    courseListDTO.setCourse_institution(courseList.get(i).get(8));
                    courseListDTO.setUserCourseEnrolEndDate(courseList.get(i).get(9));
                    courseListDTO.setCourseFee(courseList.get(i).get(10));
                    courseListDTO.setCourseCurrency(courseList.get(i).get(11));
                    if (ApplicationUtil.checkApplicationPackage(this.context)) {
                        courseListDTO.setCoursevisible(courseList.get(i).get(12));
                        courseListDTO.setCourseCommission(courseList.get(i).get(13));
                        courseListDTO.setCourseType(courseList.get(i).get(14));
                    } else {
                        courseListDTO.setRepresentativeStatus(Integer.parseInt(courseList.get(i).get(13)));
                        courseListDTO.setCourseCommission(courseList.get(i).get(14));
                        courseListDTO.setCourseType(courseList.get(i).get(15));
                    }
                }
                coursesList.add(courseListDTO);
            }
        }
        return coursesList;
    }

    /**
     * Counts paid and free courses over the whole course table, with no user filter.
     */
    public CourseListDTO getFreeAndPadidCourseCount(String course) {
        CourseListDTO courseListDTO = new CourseListDTO();

        String paidCoursequery = "SELECT count (*) from course where course_enrollment_type='paid'";
        ArrayList<ArrayList<String>> paidCourse = ApplicationUtil.getInstance().selectListFromQuery(paidCoursequery, context);


        String freeCoursequery = "SELECT count (*) from course where course_enrollment_type='free'";
        ArrayList<ArrayList<String>> freeCourse = ApplicationUtil.getInstance().selectListFromQuery(freeCoursequery, context);

        // count(*) without GROUP BY returns one row, so the fallback to 0 applies only when no row
        // comes back at all.
        if (paidCourse != null && paidCourse.size() > 0) {
            courseListDTO.setPaidCourseCount(Integer.parseInt(paidCourse.get(0).get(0)));
        } else {
            courseListDTO.setPaidCourseCount(0);
        }
        if (freeCourse != null && freeCourse.size() > 0) {
            courseListDTO.setFreeCourseCount(Integer.parseInt(freeCourse.get(0).get(0)));
        } else {
            courseListDTO.setFreeCourseCount(0);
        }
        return courseListDTO;
    }

    /**
     * get the display name of a course type
     *
     * @param courseType
     * @return localized course type name
     */
    public String getFullCourseTypeName(String courseType) {
        // Exact, case-sensitive matches on "university", "school" and "crash" pick their strings;
        // any other value, including "University", falls through to the short-course string, and a
        // null courseType throws NullPointerException.
        return courseType.equals("university") ? context.getString(R.string.univeristy)
                : courseType.equals("school") ? context.getString(R.string.school)
                : courseType.equals("crash") ? context.getString(R.string.crash) : context.getString(R.string.shortCourse);
    }

    /**
     * get courses from the given query
     *
     * @param query
     * @return list of courses
     * @throws Exception
     */
    public List<CourseListDTO> getCoursesList(String query) throws Exception {
        // The caller's query must select at least 7 columns in this order: id, full name, short
        // name, progress, image URL, summary and user role.
        ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().selectListFromQuery(query, context);
        List<CourseListDTO> coursesList = new ArrayList<>();
        if (courseList != null && courseList.size() > 0) {
            for (int i = 0; i < courseList.size(); i++) {
                ArrayList<String> courseDataList = courseList.get(i);
                CourseListDTO courseListDTO = new CourseListDTO();
                courseListDTO.setCourseId(courseDataList.get(0));
                courseListDTO.setCourseFullName(courseDataList.get(1));
                courseListDTO.setCourseShortName(courseDataList.get(2));
                courseListDTO.setCourseProgress(courseDataList.get(3));
                courseListDTO.setImage_url(courseDataList.get(4));
                courseListDTO.setCourseSummary(courseDataList.get(5));
                courseListDTO.setUserRole(courseDataList.get(6));
                coursesList.add(courseListDTO);
            }
        }
        return coursesList;
    }
}
