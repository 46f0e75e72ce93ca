package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.talbevel.app.entities.QuizEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import app.api.model.QuizSettings2;
import app.sync.upload.QuizAnswersSync;
import stubs.server.Server;

/**
 * J30: once an attempt is submitted, the next quiz question sync makes SyncManager start the quiz
 * review sync, which saves the server's grade of the attempt for the learner.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizReviewSyncTest {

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
    public void theGradeOfASubmittedAttemptIsSaved() throws Exception {
        app.chooseUniversity();
        String userId = app.logIn("student", "Student#2026").group;
        SyncManager.getInstance().syncCourse(context);
        app.awaitWorker("CourseSyncService");
        app.finish();
        SyncManager.getInstance().syncQuizzes(context);
        app.awaitWorker("QuizSyncService");
        app.finish();

        // the attempt as the quiz screens store and submit it: two right answers of three
        QuizEntity quizEntity = new QuizEntity();
        quizEntity.saveAttemptAnswer("my_answer", null, "61", null, "0", context);
        quizEntity.saveAttemptAnswer("my_answer", "901", "61", "9011", "0", context);
        quizEntity.saveAttemptAnswer("my_answer", "902", "61", "9022", "0", context);
        quizEntity.saveAttemptAnswer("my_answer", "903", "61", "nucleus", "0", context);
        QuizSettings2 quizSubmissionSettings = new QuizSettings2();
        quizSubmissionSettings.quizServerId = "61";
        quizSubmissionSettings.attempts = "1";
        INetworkService submit = SyncManager.getInstance().createService(QuizAnswersSync.class);
        submit.setEntityID("61");
        submit.setEntityDTO(quizSubmissionSettings);
        submit.setContext(context);
        submit.setInput();
        SyncEventManager.getInstance().fireStartNetworkHit(submit);
        app.awaitWorker("QuizAnswersSync");
        app.finish();

        app.succeeded.clear();
        app.failed.clear();
        SyncManager.getInstance().syncQuizQuestions(context);
        app.awaitWorker("QuizReviewSyncService");
        assertEquals("[[2.00, 1]]", ApplicationUtil.getInstance().selectListFromQuery(
                "SELECT grade, my_attempt FROM quiz_user WHERE quiz_server_id = '61' AND user_id = '" + userId + "'", context).toString());
    }
}
