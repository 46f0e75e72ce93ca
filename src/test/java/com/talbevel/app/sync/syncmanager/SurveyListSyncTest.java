/*
 * Takes one learner from a typed login to a submitted survey and then to its review, checking the
 * database and the screens along the way. The test method drives the taps and waits, and listed
 * and reviewed read the survey list and the review only while those screens are in front,
 * returning an empty list otherwise, so AppHost.follow keeps polling instead of failing. Each tap
 * comes after the sync has brought the survey and after a three-second idle of the main looper.
 */
package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.R;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.uilib.TalbevelSurveyActivity;
import com.talbevel.app.uilib.TalbevelSurveyAttemptActivity;
import com.talbevel.app.uilib.TalbevelSurveyReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * From the start: after a typed login (the sync runs by itself and brings the survey) the learner
 * opens the drawer's Survey item, sees the course survey, opens it on its questions, answers them (a
 * choice and a typed text) and submits; the answers are stored, taken by the server, and the screen
 * returns to the survey list, where the survey's review shows the answers given.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyListSyncTest {

    /**
     * Used both to type the answer and to find it again in the database and in the review.
     */
    private static final String WISH = "More time in the lab.";

    @Test
    public void aSubmittedSurveyIsStoredAndTakenByTheServer() throws Exception {
        // Set before the login, since its sync is awaited right after by syncEnded.
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            // the sync the login starts brings the course's survey and its questions
            login.syncEnded();
            // Drawer item 5 must open the survey list with Course feedback within 20 seconds.
            login.openDrawerItem(5);
            Activity front = AppHost.follow(Duration.ofSeconds(20), a -> listed(a).contains("Course feedback"));
            assertTrue(listed(front).toString(), listed(front).contains("Course feedback"));
            RecyclerView list = AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.surveylistlinear);
            // Idles three seconds before the tap, as before each tap in these tests.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // The first row's main layout, not the row itself, opens the attempt screen.
            list.getChildAt(0).findViewById(R.id.surveylistrowmainlinear).performClick();
            // Four answer views mean all of the survey's questions are built, so the indexes 0 and
            // 3 used below exist.
            front = AppHost.follow(Duration.ofSeconds(10), a -> TypedLogin.shows(TalbevelSurveyAttemptActivity.class).test(a)
                    && ((TalbevelSurveyAttemptActivity) AppHost.shown(a, R.id.fragment_container)).answerViews.size() == 4);
            // Searches the whole window for the question text, not only the fragment.
            assertTrue(AppHost.texts(front.getWindow().getDecorView()).contains("How is the pace of the course?"));
            TalbevelSurveyAttemptActivity attempt = (TalbevelSurveyAttemptActivity) AppHost.shown(front, R.id.fragment_container);
            ((RadioButton) ((RadioGroup) attempt.answerViews.get(0)).getChildAt(1)).setChecked(true);
            ((EditText) attempt.answerViews.get(3)).setText(WISH);
            // The fragment's root holds one container whose last child is taken as the submit
            // button.
            ViewGroup screen = (ViewGroup) ((ViewGroup) attempt.requireView()).getChildAt(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            screen.getChildAt(screen.getChildCount() - 1).performClick();
            // server_is_response = 'Y' keeps only the answers that came back as taken by the
            // server.
            String taken = "SELECT choice_id FROM survey_answer WHERE survey_id = '91' AND server_is_response = 'Y'";
            front = AppHost.follow(Duration.ofSeconds(20), a -> AppSession.rows(taken).size() == 4);
            assertEquals(4, AppSession.rows(taken).size());
            // The typed text is stored in choice_id as well, so that one column carries both WISH
            // and the picked choice 91012.
            assertTrue(AppSession.rows(taken).toString(), AppSession.rows(taken).toString().contains(WISH) && AppSession.rows(taken).toString().contains("91012"));
            // the attempt screen closes on the survey list, whose row now opens the review of the answers given
            assertTrue(String.join(" > ", AppHost.screens(front)), listed(front).contains("Course feedback"));
            // The list is looked up again, since the survey list shown now is a new view.
            list = AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.surveylistlinear);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // The first row's green button opens the review, and it must be visible once the
            // survey is answered.
            View review = list.getChildAt(0).findViewById(R.id.greenbtnid);
            assertEquals(View.VISIBLE, review.getVisibility());
            review.performClick();
            front = AppHost.follow(Duration.ofSeconds(10), a -> reviewed(a).contains(WISH));
            // The review must show About right, the text of the second radio button picked above,
            // together with WISH.
            assertTrue(reviewed(front).toString(), reviewed(front).contains("About right") && reviewed(front).contains(WISH));
        }
    }

    /** The texts of the answered questions the review shows. */
    private static List<String> reviewed(Activity activity) {
        // Returns an empty list while another screen is in front, so the wait goes on.
        if (!TypedLogin.shows(TalbevelSurveyReviewActivity.class).test(activity)) {
            return new ArrayList<>();
        }
        return AppHost.texts(AppHost.shown(activity, R.id.fragment_container).requireView().findViewById(R.id.surveyreviewlistlinear));
    }

    /** The texts of the survey rows the list shows. */
    private static List<String> listed(Activity activity) {
        // The same guard for the survey list screen.
        if (!TypedLogin.shows(TalbevelSurveyActivity.class).test(activity)) {
            return new ArrayList<>();
        }
        return AppHost.texts(AppHost.shown(activity, R.id.fragment_container).requireView().findViewById(R.id.surveylistlinear));
    }
}
