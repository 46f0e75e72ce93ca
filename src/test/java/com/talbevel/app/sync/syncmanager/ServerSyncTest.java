/*
 * Runs the app's central licence check against the stub server loaded from data.json and checks
 * that the refusal leaves LICENSE_FAIL set and the stored check time at "0". setUp starts the
 * server and an AppSession bound to it, and tearDown finishes the session before stopping the
 * server. Inside the test the login and the central_server_url configuration row are set first;
 * only then is the CentralServerInfoSync service built, fired through SyncEventManager and awaited
 * by its worker name.
 */
package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;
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

import app.api.model.CategoryQuizStatus;
import app.sync.upload.CentralServerInfoSync;
import stubs.server.Server;

/**
 * The central licence check against the server replacement (the central server's host names reach
 * it through the run's proxy setting, see AppSession), which refuses it: the app marks the licence
 * failed and keeps no new check time. Started by hand as the student login screen starts it: the
 * learner's start reaches no start of it (the screens that start it, TalbevelStudentLoginFragment,
 * TalbevelMainActivity and the conference login, are not the learner's login screen, and the sync's
 * step after the question-bank sync is never reached, as nothing starts QuizQuestionBankSyncService).
 * A wrong password's error and the course-list sync are run from the start by
 * TalbevelLoginScreenFragmentTest and TalbevelCourseListActivityTest.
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
        // The session is tied to the stub server that setUp has just started.
        app = new AppSession(context, server);
    }

    @After
    public void tearDown() throws Exception {
        // The session is finished while the server is still up, the reverse of the order setUp
        // builds them in.
        app.finish();
        server.stop();
    }

    @Test
    public void theLicenceCheckIsRefusedAndTheAppMarksTheLicenceFailed() throws Exception {
        app.chooseUniversity();
        // A success title shows that the login reached the server before the licence check runs.
        assertEquals("success", app.logIn("student", "Student#2026").title);
        // the central server's licence address, as the configuration row holds it
        ContentValues url = new ContentValues();
        url.put("value", ApplicationConstantBase.CENTRAL_SERVER_DEVICE_URL);
        // The URL constant is written into the configuration row central_server_url, the row the
        // check is set to use.
        new UserEntity().updateConfigurationDataInDB(url, "central_server_url");

        // as the student login screen starts the check after a login
        INetworkService check = SyncManager.getInstance().createService(CentralServerInfoSync.class);
        check.setEntityDTO(new CategoryQuizStatus());
        check.setModuleType("central");
        check.setContext(context);
        check.setInput();
        SyncEventManager.getInstance().fireStartNetworkHit(check);
        // Waits for the worker named CentralServerInfoSync, so the checks below see the finished
        // check.
        app.awaitWorker("CentralServerInfoSync");

        assertTrue(ApplicationConstantBase.LICENSE_FAIL);
        // a refusal does not renew the stored check time
        assertEquals("0", new UserEntity().getConfigurationInfo("central_server_timestamp"));
    }
}
