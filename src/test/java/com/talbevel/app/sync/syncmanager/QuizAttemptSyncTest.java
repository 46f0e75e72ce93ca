/*
 * Walks one learner through two attempts at quiz 61 in the running app and checks the local
 * database after each step. The test reaches the quiz with startScreen, answers and submits with
 * attempt, and reads my_answer and quiz_user through AppSession.rows; quizRows and checkBoxes are
 * view lookups those two helpers rely on. The order of steps matters: the first attempt must be
 * uploaded before the Settings sync can bring back its grade, and AppSession.drain runs before the
 * second attempt so that attempt does not overlap the review sync's rewrite of the stored answers.
 */
package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.R;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.MapleTopicTabbedFragment;
import com.talbevel.app.uilib.TalbevelQuizActivity;
import com.talbevel.app.uilib.TalbevelQuizPracticeReviewActivity;
import com.talbevel.app.uilib.TalbevelQuizStartActivity;
import com.talbevel.app.uilib.TalbevelSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.TopicPagerAdapter;
import app.api.model.LinkConfig;

/**
 * From the start, one path: after a typed login and the sync, the learner opens the
 * drawer's Assignments &amp; Quizzes item, its Quizzes tab and the synced quiz, starts it, answers each
 * question the screen shows (right, wrong, right) and submits; the answers reach the server. The
 * next sync (Settings, Sync) runs the quiz review sync, which saves the server's grade of the
 * attempt. Once the second and last allowed attempt is made, the quiz start screen's review button
 * ("My last attempts (2)") lists each question with its right answer and the learner's.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizAttemptSyncTest {

    @Test
    public void anAttemptIsSubmittedGradedByTheServerAndReviewed() throws Exception {
        // Set before the login is built, since the login's sync is awaited right after by
        // syncEnded.
        AppHost.runsServices = true;
        // The try-with-resources closes the login when the test ends, on failure too.
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();
            Activity front = attempt(startScreen(login));
            assertTrue(AppHost.texts(AppHost.shown(front, R.id.fragment_container).requireView()).contains("The quiz was submitted"));
            // attempt only returned once no is_upload = 0 row of this attempt was left, so every
            // stored answer row of attempt 1 is now marked as sent.
            assertEquals(4, AppSession.rows("SELECT id FROM my_answer WHERE is_upload = 1 AND my_attempt = 1 AND quiz_id = 61").size());

            // the next sync, from Settings' row 1, saves the server's grade of the attempt
            List<String> first = TypedLogin.sync();
            // Opens the drawer item that the next wait expects to show TalbevelSettingActivity;
            // first was read before this, so the wait below can tell a new sync from the login's
            // one.
            login.openDrawerItem(68);
            front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelSettingActivity.class));
            ListView settings = AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.settingList);
            // Row 1 is clicked next, so the adapter must hold at least two rows before getView(1)
            // is called.
            AppHost.follow(Duration.ofSeconds(10), a -> settings.getAdapter() != null && settings.getAdapter().getCount() > 1);
            // The row view comes from the adapter itself, and position 1 and id 1 are passed as a
            // tap on that row would pass them.
            settings.performItemClick(settings.getAdapter().getView(1, null, settings), 1, 1);
            String graded = "SELECT grade, my_attempt FROM quiz_user WHERE quiz_server_id = '61' AND user_id = '2'";
            // Both parts must hold: the first value of TypedLogin.sync() has moved on, so a newer
            // sync ran, and a grade is stored; up to 240 seconds are allowed for the whole sync to
            // reach the review step.
            AppHost.follow(Duration.ofSeconds(240), a -> !TypedLogin.sync().get(0).equals(first.get(0)) && !AppSession.rows(graded + " AND grade IS NOT NULL").isEmpty());
            // AppSession.rows renders each row as a list of column strings, so this reads grade
            // 2.00 for attempt number 1.
            assertEquals("[[2.00, 1]]", AppSession.rows(graded).toString());
            // the review sync also rewrites the stored answers; the next attempt starts once the sync's work has run out
            AppSession.drain();

            // The second and last allowed attempt; its returned screen is not needed, as the
            // review checks it.
            attempt(startScreen(login));
            // The start screen is opened again so its review label counts both attempts.
            View start = startScreen(login);
            assertEquals("My last attempts (2)", ((TextView) start.findViewById(R.id.seereviewlinear)).getText().toString());
            start.findViewById(R.id.seereviewlinear).performClick();
            // Waits for the review fragment and for at least one laid-out row, not only for the
            // screen change.
            front = AppHost.follow(Duration.ofSeconds(10), a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelQuizPracticeReviewActivity
                    && ((RecyclerView) AppHost.shown(a, R.id.fragment_container).requireView().findViewById(R.id.reviewlist)).getChildCount() > 0);
            TalbevelQuizPracticeReviewActivity review = (TalbevelQuizPracticeReviewActivity) AppHost.shown(front, R.id.fragment_container);
            // a swipe to the last question draws each row
            RecyclerView reviewed = review.requireView().findViewById(R.id.reviewlist);
            // Position 2 is the third and last question, so scrolling there has every row bound.
            reviewed.scrollToPosition(2);
            AppHost.settle(Duration.ofMillis(500));
            // Three items, one for each question the attempt answered.
            assertEquals(3, reviewed.getAdapter().getItemCount());
            List<String> shown = new ArrayList<>();
            // Reads the fragment's model rather than the rows; the expected values show label as
            // the answer marked right and url as the learner's answer, e.g. truefalse gives True /
            // False after the learner picked False.
            for (LinkConfig question : review.quizReviewScreenDTOArrayList) {
                shown.add(question.badge + ": " + question.label + " / " + question.url);
            }
            // the list keeps the order the attempt asked them in
            shown.sort(null);
            // After the natural sort the order is multichoice, shortanswer, truefalse, whatever
            // order the attempt asked them in.
            assertEquals(Arrays.asList("multichoice: Mitochondrion / Mitochondrion", "shortanswer: null / nucleus",
                    "truefalse: True / False"), shown);
        }
    }

    /** Opens the quiz from the drawer's Assignments & Quizzes item, Quizzes tab, and returns its start screen. */
    private static View startScreen(TypedLogin login) throws Exception {
        login.openDrawerItem(26);
        // Drawer item 26 must lead to the tabbed topic screen within ten seconds.
        Activity front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(MapleTopicTabbedFragment.class));
        MapleTopicTabbedFragment tabs = (MapleTopicTabbedFragment) AppHost.shown(front, R.id.fragment_container);
        // Tab index 1 is the second tab, the Quizzes tab whose fragment quizRows reads.
        tabs.tabLayout.getTabAt(1).select();
        AppHost.follow(Duration.ofSeconds(10), a -> quizRows(tabs) != null && quizRows(tabs).getChildCount() > 0);
        // On failure the message prints the row list itself.
        assertTrue(String.valueOf(quizRows(tabs)), AppHost.texts(quizRows(tabs)).contains("Cell quiz"));
        // the list's rows drop clicks within CLICK_TIME of the last one; let the host's clock pass it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The card view inside the first row, not the row, takes the click.
        quizRows(tabs).getChildAt(0).findViewById(R.id.cardViewCourse).performClick();
        front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelQuizStartActivity.class));
        // The same three-second idle before the caller taps a button on the start screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The caller gets the start screen's view, from which it finds the start and review
        // buttons.
        return AppHost.shown(front, R.id.fragment_container).requireView();
    }

    /** Starts the quiz, answers the questions in the random order they come (right, wrong, right) and submits. */
    private static Activity attempt(View start) throws Exception {
        start.findViewById(R.id.quizstart).performClick();
        Activity front = null;
        // One pass for each of the quiz's three questions.
        for (int i = 0; i < 3; i++) {
            // A non-empty questionType shows that the next question has loaded, not just that the
            // quiz fragment is present.
            front = AppHost.follow(Duration.ofSeconds(10), a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelQuizActivity
                    && !((TalbevelQuizActivity) AppHost.shown(a, R.id.fragment_container)).questionType.isEmpty());
            TalbevelQuizActivity quiz = (TalbevelQuizActivity) AppHost.shown(front, R.id.fragment_container);
            View screen = quiz.requireView();
            List<CheckBox> choices = new ArrayList<>();
            // The boxes are gathered depth-first, so index 0 and 1 follow the layout order of the
            // choices.
            checkBoxes(screen.findViewById(R.id.answerlistlinear), choices);
            // The questions come in random order, so the answer is chosen by the question's type,
            // not by the pass number.
            if (quiz.questionType.equals("multichoice")) {
                choices.get(0).performClick(); // Mitochondrion
            } else if (quiz.questionType.equals("truefalse")) {
                choices.get(1).performClick(); // False
            } else {
                ((TextView) screen.findViewById(R.id.quizansTxt)).setText("nucleus");
            }
            // Idles before Next, as before the other taps in these tests.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Next on the last question brings up the submit dialog checked after the loop.
            screen.findViewById(R.id.nextrelative).performClick();
            AppHost.settle(Duration.ofMillis(300));
        }
        // The test then confirms with the dialog's negative button, and the upload below follows
        // from that tap.
        assertEquals("Do you want to submit this quiz?", AppHost.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The highest my_attempt of quiz 61 is the attempt just stored.
        String attempt = "SELECT max(my_attempt) FROM my_answer WHERE quiz_id = 61";
        String sent = AppSession.rows(attempt).get(0).get(0);
        // Waits up to 20 seconds until no row of that attempt is still unsent, and returns the
        // activity then in front.
        return AppHost.follow(Duration.ofSeconds(20), a -> AppSession.rows("SELECT id FROM my_answer WHERE is_upload = 0 AND my_attempt = " + sent).isEmpty());
    }

    /** The rows of the Quizzes tab, or null while it has none. */
    private static RecyclerView quizRows(MapleTopicTabbedFragment tabs) {
        // The adapter is null until the pager has been set up, and quizRows returns null for that
        // case.
        TopicPagerAdapter pages = (TopicPagerAdapter) tabs.viewPager.getAdapter();
        // The Quizzes tab is fragment 1, so at least two fragments are needed, and getView stays
        // null until that fragment has built its view.
        View quizzes = pages == null || pages.fragments.size() < 2 ? null : pages.fragments.get(1).getView();
        return quizzes == null ? null : quizzes.findViewById(R.id.activity_list);
    }

    /** The answer choices the question shows, in their order. */
    private static void checkBoxes(View view, List<CheckBox> found) {
        // Preorder: a box is added before anything below it, so the list keeps layout order.
        if (view instanceof CheckBox) {
            found.add((CheckBox) view);
        }
        // The instanceof test in the loop condition ends the recursion at views that have no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            checkBoxes(((ViewGroup) view).getChildAt(i), found);
        }
    }
}
