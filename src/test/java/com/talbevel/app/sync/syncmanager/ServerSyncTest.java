package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;

import app.api.model.ActivityDetails;
import app.api.model.CategoryQuizStatus;
import app.sync.upload.CentralServerInfoSync;
import stubs.server.Server;

/**
 * The app against the server replacement on 127.0.0.1 (the central server's host names reach it through
 * the run's proxy setting, see AppSession): the university list sets the server, the
 * login screen's web client logs in, the course-list sync fills the database and tells its
 * subscriber, and the licence check is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSyncTest {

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
    public void aWrongPasswordGetsTheServersLoginErrorAndNoToken() throws Exception {
        app.chooseUniversity();

        ActivityDetails result = app.logIn("student", "not-the-password");

        assertEquals("fail", result.title);
        // the login screen shows this text in its alert (errorMsg = lgnDTO.type)
        assertEquals("Invalid login, please try again", result.type);
        assertEquals("", ApplicationUtil.accessToken);
    }

    @Test
    public void theCourseListSyncSavesTheUsersCoursesAndTellsTheSubscriber() throws Exception {
        app.chooseUniversity();
        ActivityDetails login = app.logIn("student", "Student#2026");
        assertEquals("success", login.title);
        assertEquals(login.code, ApplicationUtil.accessToken);
        assertFalse(ApplicationUtil.userId.isEmpty());

        SyncManager.getInstance().syncCourse(context);
        app.awaitWorker("CourseSyncService");

        ArrayList<ArrayList<String>> courses = ApplicationUtil.getInstance().selectListFromQuery(
                "SELECT course_server_id, full_name FROM course ORDER BY course_server_id", context);
        assertEquals(2, courses.size());
        assertEquals("11", courses.get(0).get(0));
        assertEquals("12", courses.get(1).get(0));
        assertNotNull(courses.get(0).get(1));
        ArrayList<ArrayList<String>> enrolled = ApplicationUtil.getInstance().uploadListFromDB(
                "course_user", new String[]{"course_server_id"}, "user_id=" + android.database.DatabaseUtils.sqlEscapeString(ApplicationUtil.userId), context);
        assertEquals(2, enrolled.size());
    }

    @Test
    public void theLicenceCheckIsRefusedAndTheAppMarksTheLicenceFailed() throws Exception {
        app.chooseUniversity();
        assertEquals("success", app.logIn("student", "Student#2026").title);
        // the central server's licence address, as the configuration row holds it
        ContentValues url = new ContentValues();
        url.put("value", ApplicationConstantBase.CENTRAL_SERVER_DEVICE_URL);
        new UserEntity().updateConfigurationDataInDB(url, "central_server_url");

        // as the student login screen starts the check after a login
        INetworkService check = SyncManager.getInstance().createService(CentralServerInfoSync.class);
        check.setEntityDTO(new CategoryQuizStatus());
        check.setModuleType("central");
        check.setContext(context);
        check.setInput();
        SyncEventManager.getInstance().fireStartNetworkHit(check);
        app.awaitWorker("CentralServerInfoSync");

        assertTrue(ApplicationConstantBase.LICENSE_FAIL);
        // a refusal does not renew the stored check time
        assertEquals("0", new UserEntity().getConfigurationInfo("central_server_timestamp"));
    }
}
