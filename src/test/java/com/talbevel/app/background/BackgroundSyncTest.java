package com.talbevel.app.background;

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
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelSettingActivity;
import com.talbevel.app.uilib.TalbevelSyncSummary;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J56: after a login typed on the login screen the background sync starts by itself (the network's
 * connectivity broadcast reaches the dashboard's receiver) and fills the database with the user's
 * courses; Settings → Sync shows the sync running and its icon opens the sync summary; Logout from
 * the drawer returns to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {

    @Test
    public void theSyncRunsAfterLoginAndFromSettingsAndLogoutReturnsToLogin() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            AppHost.follow(Duration.ofSeconds(60), a -> courses().size() == 2);
            assertEquals(Arrays.asList("11", "12"), courses());

            // Settings, as Home's drawer item 68 opens it; row 1 is Sync
            ApplicationUtil.replaceFragmentWithBackstack(TalbevelSettingActivity.newInstance(TalbevelSettingActivity.class.getName(), null));
            Activity front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelSettingActivity.class));
            ListView rows = AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.settingList);
            AppHost.follow(Duration.ofSeconds(10), a -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
            View syncRow = rows.getAdapter().getView(1, null, rows);
            rows.performItemClick(syncRow, 1, 1);
            AppHost.settle(Duration.ofSeconds(2));
            assertTrue(AppHost.texts(syncRow).toString(), AppHost.texts(syncRow).contains(front.getString(R.string.syncprogress)));

            // the sync row's icon opens the sync summary
            syncRow.findViewById(R.id.img).performClick();
            front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelSyncSummary.class));
            assertTrue(String.join(" > ", AppHost.screens(front)), TypedLogin.shows(TalbevelSyncSummary.class).test(front));

            Home home = (Home) login.home;
            AppHost.follow(Duration.ofSeconds(20), a -> home.navigationView.getMenu().findItem(65) != null);
            home.onNavigationItemSelected(home.navigationView.getMenu().findItem(65));
            AppHost.settle(Duration.ofMillis(500));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            front = AppHost.follow(Duration.ofSeconds(30), TypedLogin.shows(TalbevelLoginScreenFragment.class));
            assertTrue(String.join(" > ", AppHost.screens(front)), TypedLogin.shows(TalbevelLoginScreenFragment.class).test(front));
        }
    }

    /** The server ids of the courses the sync stored. */
    private static List<String> courses() {
        List<String> ids = new ArrayList<>();
        ArrayList<ArrayList<String>> rows = ApplicationUtil.getInstance().selectListFromQuery(
                "SELECT course_server_id FROM course ORDER BY course_server_id", ApplicationUtil.getApplicatioContext());
        for (int i = 0; rows != null && i < rows.size(); i++) {
            ids.add(rows.get(i).get(0));
        }
        return ids;
    }
}
