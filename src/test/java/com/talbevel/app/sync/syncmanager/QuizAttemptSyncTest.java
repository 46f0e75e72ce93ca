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
import java.util.ArrayList;

import app.api.model.QuizSettings2;
import app.sync.upload.QuizAnswersSync;
import stubs.server.Server;

/**
 * J29: the quiz and its questions come down through the quiz syncs, an attempt is started and
 * answered as the quiz screens store it, and QuizAnswersSync submits it; the server's accepted
 * result marks the attempt's answers uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizAttemptSyncTest {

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
    public void anAnsweredAttemptIsSubmittedAndMarkedUploaded() throws Exception {
        app.chooseUniversity();
        assertEquals("success", app.logIn("student", "Student#2026").title);
        SyncManager.getInstance().syncCourse(context);
        app.awaitWorker("CourseSyncService");
        // the topic and activity syncs that follow the course list
        app.finish();
        SyncManager.getInstance().syncQuizQuestions(context);
        app.awaitWorker("QuizQuestionSyncService");
        SyncManager.getInstance().syncQuizzes(context);
        app.awaitWorker("QuizSyncService");
        ArrayList<ArrayList<String>> questions = ApplicationUtil.getInstance().selectListFromQuery(
                "SELECT q_server_id FROM question WHERE quiz_id = 61 ORDER BY q_server_id", context);
        assertEquals(3, questions.size());
        assertEquals(1, ApplicationUtil.getInstance().selectListFromQuery(
                "SELECT topic_id FROM quiz WHERE quiz_server_id = '61'", context).size());

        // TalbevelQuizStartActivity starts attempt 1, TalbevelQuizActivity stores each answer
        QuizEntity quizEntity = new QuizEntity();
        quizEntity.saveAttemptAnswer("my_answer", null, "61", null, "0", context);
        quizEntity.saveAttemptAnswer("my_answer", "901", "61", "9011", "0", context);
        quizEntity.saveAttemptAnswer("my_answer", "902", "61", "9022", "0", context);
        quizEntity.saveAttemptAnswer("my_answer", "903", "61", "nucleus", "0", context);

        // TalbevelQuizActivity.fireEventQuizSubmission, online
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

        ArrayList<ArrayList<String>> uploaded = ApplicationUtil.getInstance().selectListFromQuery(
                "SELECT is_upload FROM my_answer WHERE quiz_id = '61' AND my_attempt = 1", context);
        assertEquals(4, uploaded.size());
        for (ArrayList<String> row : uploaded) {
            assertEquals("1", row.get(0));
        }
    }
}
