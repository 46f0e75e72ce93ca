/*
 * Follows the whole sync cycle through the app's UI: a login with services running, the end of the
 * first sync, the rows that sync wrote, a second sync started from the Settings list, then the
 * sync summary and logout. TypedLogin's sync() returns a list whose first two entries the test
 * compares as numbers. A larger first entry means a newer sync, and a second entry not less than
 * the first means that sync has ended. column reads through ApplicationUtil's shared query, so the
 * checks see what the app wrote. Each UI step waits with AppHost.follow until the expected screen
 * is in front, then asserts, because follow returns without failing when its limit passes.
 */
package com.talbevel.app.background;

import static com.talbevel.app.start.TypedLogin.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.TalbevelLoginScreenFragment;
import com.talbevel.app.uilib.TalbevelSettingActivity;
import com.talbevel.app.uilib.TalbevelSyncSummary;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * After a login typed on the login screen the background sync starts by itself (the network's
 * connectivity broadcast reaches the dashboard's receiver, which starts the sync service) and runs
 * to its end, with the user's courses, topics and course participants in the database; Settings →
 * Sync runs it again to its end, and the row's icon opens the sync summary; Logout from the drawer
 * returns to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {

    @Test
    public void theSyncRunsAfterLoginAndFromSettingsAndLogoutReturnsToLogin() throws Exception {
        // Must be set before the login, so the sticky connectivity broadcast exists and the sync
        // service the app starts actually runs.
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();
            List<String> first = sync();
            // The first sync has ended once its second value is at least its first.
            assertTrue(first.toString(), Long.parseLong(first.get(1)) >= Long.parseLong(first.get(0)));
            // The queries are ordered so that the comparison does not depend on insertion order.
            assertEquals(Arrays.asList("11", "12"), column("SELECT course_server_id FROM course ORDER BY course_server_id"));
            assertEquals(Arrays.asList("101", "102", "201"), column("SELECT topicid FROM maple_topic ORDER BY topicid"));
            // containsAll because the table may hold further participants; DISTINCT drops
            // participants listed under more than one course.
            assertTrue(column("SELECT DISTINCT participant_server_id FROM participant").containsAll(Arrays.asList("2", "3", "4")));

            // the drawer's Settings (68); its row 1 is Sync
            login.openDrawerItem(68);
            // Drawer item 68 opens Settings; the wait is for that activity to be in front.
            Activity front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelSettingActivity.class));
            ListView rows = AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.settingList);
            // The list's adapter fills after the screen opens, and row 1 exists only once the list
            // holds more than one row.
            AppHost.follow(Duration.ofSeconds(10), a -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
            // getView builds the row view the list would show, and the same view is used later to
            // click its icon.
            View syncRow = rows.getAdapter().getView(1, null, rows);
            // Position 1 with id 1 runs the list's item click listener the way a tap would.
            rows.performItemClick(syncRow, 1, 1);
            // The toast confirms that the sync was started.
            assertEquals(front.getString(R.string.sync_start), ShadowToast.getTextOfLatestToast());
            // a new sync (a later id) runs to its end
            AppHost.follow(Duration.ofSeconds(240), a -> Long.parseLong(sync().get(0)) > Long.parseLong(first.get(0))
                    && Long.parseLong(sync().get(1)) >= Long.parseLong(sync().get(0)));
            // Repeats the newer-sync check outside the wait, because follow returns after 240
            // seconds without failing.
            assertTrue(sync() + " after " + first, Long.parseLong(sync().get(0)) > Long.parseLong(first.get(0)));
            // nothing changed on the server: the second sync records no forum or survey as updated and
            // adds no quiz, assignment or discussion again (it asks for each quiz and assignment again, as every sync does, and records it updated)
            assertEquals(Arrays.asList("AssignmentAdditionActivity", "QuizAdditionActivity"), column("SELECT activity_type FROM activity_notification"
                    + " WHERE activity_type IN ('ForumUpdateActivity', 'SurveyUpdationActivity', 'QuizAdditionActivity', 'AssignmentAdditionActivity', 'AddDiscussionWallActivity')"
                    + " ORDER BY activity_type"));

            // the sync row's icon opens the sync summary
            syncRow.findViewById(R.id.img).performClick();
            // The icon's click must bring TalbevelSyncSummary to the front within 10 seconds.
            front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelSyncSummary.class));
            assertTrue(String.join(" > ", AppHost.screens(front)), TypedLogin.shows(TalbevelSyncSummary.class).test(front));

            // Drawer item 65 is Logout, which asks for confirmation in an AlertDialog.
            login.openDrawerItem(65);
            // Half a second for the dialog to be shown before it is read as the latest dialog.
            AppHost.settle(Duration.ofMillis(500));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Confirming must lead back to the login screen within 30 seconds.
            front = AppHost.follow(Duration.ofSeconds(30), TypedLogin.shows(TalbevelLoginScreenFragment.class));
            assertTrue(String.join(" > ", AppHost.screens(front)), TypedLogin.shows(TalbevelLoginScreenFragment.class).test(front));
        }
    }

    /** The first column of the query's rows. */
    private static List<String> column(String query) {
        List<String> values = new ArrayList<>();
        // selectListFromQuery may return null, which the loop treats as no rows.
        ArrayList<ArrayList<String>> rows = ApplicationUtil.getInstance().selectListFromQuery(query, ApplicationUtil.getApplicatioContext());
        for (int i = 0; rows != null && i < rows.size(); i++) {
            values.add(rows.get(i).get(0));
        }
        return values;
    }
}
