package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.talbevel.app.dbmodel.AssigmentGradeDetailModel;
import com.talbevel.app.entities.AssignmentEntity;
import com.talbevel.app.entities.AssignmentSumissionEntity;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import stubs.server.Server;

/**
 * J32: the marks sync that SyncManager starts after the assignment sync, and the grade sync the app
 * runs after a submission: the teacher's mark, grade and feedback on the server are saved and read
 * by the assignment detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AssignmentMarksSyncTest {

    private Server server;
    private Context context;
    private AppSession app;

    @Before
    public void setUp() throws Exception {
        server = Server.start(0, Paths.get("stubs/server/data.json"));
        context = RuntimeEnvironment.getApplication();
        app = new AppSession(context, server);
    }

    @After
    public void tearDown() throws Exception {
        app.finish();
        server.stop();
    }

    @Test
    public void theTeachersGradeIsSavedAndShownInTheDetail() throws Exception {
        app.chooseUniversity();
        assertEquals("success", app.logIn("student", "Student#2026").title);
        SyncManager.getInstance().syncCourse(context);
        app.awaitWorker("CourseSyncService");
        app.finish();
        SyncManager.getInstance().syncAssignments(context);
        app.awaitWorker("AssignmentMarksSyncService");
        app.finish();
        // the grade refresh the app runs after a submission (AssignmentFileUpload)
        app.succeeded.clear();
        app.failed.clear();
        new AssignmentSumissionEntity(context).hitWebServiceResoponce(context);
        app.awaitWorker("AssignmentGradeDataSyncService");

        assertEquals("[[86, 86, 86, Family tree of traits]]", ApplicationUtil.getInstance().selectListFromQuery(
                "SELECT user_marks, hightest_marks, avg_marks, activity_name FROM assignment_marks WHERE activity_server_id = '71' AND type = 'assign'", context).toString());
        assertEquals("[[86.00, Tara Tutor, A clear tree; mark the carriers too.]]", ApplicationUtil.getInstance().selectListFromQuery(
                "SELECT grade, gradedby, feedbackcomment FROM assignment_grade_detail WHERE assignment_server_id = '71' AND mod_name = 'assign'", context).toString());
        // what TalbevelAssignmentDetailGradeList shows as the grade
        AssigmentGradeDetailModel detail = new AssignmentEntity().getAssignmentDetail("1004", "102");
        assertEquals("86", detail.getUserMarks());
        assertEquals("86.00", detail.getScore());
    }
}
