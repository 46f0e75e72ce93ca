package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.entities.QuizEntity;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.ui.MapleDashboardScreen;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.model.LinkConfig;
import stubs.server.Server;

/**
 * J30: after the quiz sync and an attempt, the quiz start screen's review button opens the review,
 * which lists each question of the last attempt with its right answer and the learner's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelQuizPracticeReviewActivityTest {

    private Server server;
    private Context context;
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        server = Server.start(0, Paths.get("stubs/server/data.json"));
        context = RuntimeEnvironment.getApplication();
        session = new AppSession(context, server);
    }

    @After
    public void tearDown() throws Exception {
        session.finish();
        server.stop();
    }

    @Test
    public void theReviewListsTheLastAttemptsAnswers() throws Exception {
        SavedLogin.save();
        session.chooseUniversity();
        assertEquals("success", session.logIn(SavedLogin.USER_NAME, SavedLogin.PASSWORD).title);
        SyncManager.getInstance().syncCourse(context);
        session.awaitWorker("CourseSyncService");
        session.finish();
        SyncManager.getInstance().syncQuizQuestions(context);
        session.awaitWorker("QuizQuestionSyncService");
        SyncManager.getInstance().syncQuizzes(context);
        session.awaitWorker("QuizSyncService");
        session.finish();
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);

        // attempt 1 as TalbevelQuizActivity stores it: right, wrong, right
        QuizEntity quizEntity = new QuizEntity();
        quizEntity.saveAttemptAnswer("my_answer", null, "61", null, "0", context);
        quizEntity.saveAttemptAnswer("my_answer", "901", "61", "9011", "0", context);
        quizEntity.saveAttemptAnswer("my_answer", "902", "61", "9022", "0", context);
        quizEntity.saveAttemptAnswer("my_answer", "903", "61", "nucleus", "0", context);

        // TalbevelQuizStartActivity's review button, with the synced quiz row the start screen reads
        List<String> quiz = ApplicationUtil.getInstance().selectListFromQuery(
                "SELECT type, name, total_attempt, duration FROM quiz WHERE quiz_server_id = '61'", context).get(0);
        Bundle b = new Bundle();
        b.putString("quizid", "61");
        b.putString("is_practice", quiz.get(0));
        b.putString("attempt", "1");
        b.putString("quiz_name", quiz.get(1));
        b.putString("attempt_allowed", quiz.get(2));
        b.putLong("quiz_endDate", Long.MAX_VALUE);
        b.putString("duration", quiz.get(3));
        ApplicationUtil.openClass(TalbevelQuizPracticeReviewActivity.newInstance("From Quizstart", b), landing.activity);
        Activity front = AppHost.follow(Duration.ofSeconds(10), a -> rows(a) > 0);

        TalbevelQuizPracticeReviewActivity review = (TalbevelQuizPracticeReviewActivity) AppHost.shown(front, R.id.fragment_container);
        assertEquals(3, rows(front));
        assertEquals(View.GONE, review.getView().findViewById(R.id.liststatus).getVisibility());
        List<String> shown = new ArrayList<>();
        for (LinkConfig question : review.quizReviewScreenDTOArrayList) {
            shown.add(question.badge + ": " + question.label + " / " + question.url);
        }
        assertEquals(Arrays.asList("multichoice: Mitochondrion / Mitochondrion", "truefalse: True / False",
                "shortanswer: null / nucleus"), shown);
    }

    /** The rows the review screen's list holds, 0 while another screen is shown. */
    private static int rows(Activity activity) {
        if (!(AppHost.shown(activity, R.id.fragment_container) instanceof TalbevelQuizPracticeReviewActivity)) {
            return 0;
        }
        View view = AppHost.shown(activity, R.id.fragment_container).getView();
        RecyclerView list = view == null ? null : view.findViewById(R.id.reviewlist);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
