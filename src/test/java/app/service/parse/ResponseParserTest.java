package app.service.parse;

import static org.junit.Assert.assertEquals;

import com.talbevel.app.bean.CourseListDTOSerialized;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.model.ActivityDetails;
import app.api.model.SyncRecord;

/**
 * Answers of the learning server, in the shapes shared/wsapi.md lists and the server replacement
 * sends, read by the app's parser into its models.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    /** local_talbevel_app_get_course_detail for course 11. */
    private static final String COURSE_DETAIL = "{\"status\":1,\"message\":\"\",\"data\":[{\"id\":11,"
            + "\"fullname\":\"Introduction to Biology\",\"shortname\":\"BIO101\",\"startdate\":1793000000,\"visible\":1,"
            + "\"credit\":0,\"description\":\"Cells, genes and ecosystems.\",\"fileimage\":\"\",\"tags\":[],"
            + "\"category\":[{\"id\":1,\"name\":\"Sciences\"}],"
            + "\"enrol\":{\"enrol_method\":\"manual\",\"start_Date\":\"1793000000\",\"end_date\":\"0\"},"
            + "\"roles\":{\"editingteacher\":[{\"id\":3,\"fullname\":\"Tara Tutor\"}],\"format\":{\"name\":\"topics\",\"type\":\"topics\",\"settings\":[]}},"
            + "\"completion\":{\"enabled\":1,\"progress\":\"0\"}}]}";

    /** local_talbevel_app_get_user_info for the student. */
    private static final String USER_INFO = "{\"status\":1,\"message\":\"\",\"data\":{\"userid\":2,\"username\":\"student\","
            + "\"firstname\":\"Sam\",\"lastname\":\"Learner\",\"fullname\":\"Sam Learner\",\"email\":\"sam.learner@stub-university.test\","
            + "\"phone1\":\"5550101\",\"phone2\":\"\",\"city\":\"Springfield\",\"country\":\"US\","
            + "\"userpictureurl\":\"http://127.0.0.1/user/pix.php/2/f1.jpg\",\"agree\":1,\"enrol_course\":\"11,12\","
            + "\"company_details\":\"\",\"assigned_user\":[]}}";

    @Test
    public void readsACourseDetailIntoTheCourseModelWithItsChecksums() throws Exception {
        SyncRecord answer = new SyncRecord();
        answer.title = COURSE_DETAIL;
        // the checksum header: the MD5 of the body, as the server sends it
        answer.label = ApplicationUtil.getActualString(COURSE_DETAIL);

        CourseListDTOSerialized course = ResponseParser.getInstance().parseCourseDetail(answer);

        assertEquals(Integer.valueOf(11), course.getId());
        assertEquals("Introduction to Biology", course.getFullname());
        assertEquals(Integer.valueOf(1), course.getVisible());
        assertEquals("1793000000", course.getEnrol().startDate);
        assertEquals("topics", course.getRoles().format.name);
        assertEquals("0", course.getCompletion().progress);
        assertEquals("success", course.getStatus());
        // CourseSyncService saves a detail only when the local checksum is set; here it equals the header
        assertEquals(answer.label, course.getServerDataLocalChecksum());
        assertEquals(answer.label, course.serverChecksum);
    }

    @Test
    public void readsTheUserInfoThatTheLoginKeeps() throws Exception {
        ActivityDetails user = ResponseParser.getInstance().parseUserInfo(USER_INFO);

        assertEquals("success", user.title);
        assertEquals("2", user.group);
        assertEquals("Sam", user.author);
        assertEquals("Learner", user.avatar);
        assertEquals("student", user.identifier);
        assertEquals("sam.learner@stub-university.test", user.courseUrl);
        assertEquals("Springfield", user.grade);
        assertEquals("US", user.feedback);
    }
}
