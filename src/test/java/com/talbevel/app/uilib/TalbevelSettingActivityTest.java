/*
 * Logs in by typing the saved credentials, opens the settings entry from the drawer, waits until
 * the settings fragment's list has rows, and checks the nine row titles in order. The rows helper
 * reads each title by asking the list's adapter to build that row's view, so it does not depend on
 * which rows the ListView has laid out. It returns an empty list while any other fragment is in
 * front, which lets the follow predicate keep polling.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The settings screen, opened from the drawer after a typed login, shows its rows. */
@RunWith(RobolectricTestRunner.class)
public class TalbevelSettingActivityTest {

    @Test
    public void theSettingsItemShowsTheSettingsRows() throws Exception {
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            // the drawer's settings item
            login.openDrawerItem(68);
            // Polls the front activity for up to ten seconds until rows finds at least one title.
            // The assertion that follows puts the joined screen path in its message, so a wrong
            // fragment shows where the app ended up.
            Activity front = AppHost.follow(Duration.ofSeconds(10), a -> rows(a).size() > 0);
            assertTrue(String.join(" > ", AppHost.screens(front)),
                    AppHost.shown(front, R.id.fragment_container) instanceof TalbevelSettingActivity);

            Context c = front;
            List<String> rows = rows(front);
            // the version row carries the installed version after its title
            assertTrue(rows.toString(), rows.size() == 9 && rows.get(7).startsWith(c.getString(R.string.version)));
            // The version row's text is the title followed by the installed version, which changes
            // from build to build. Index 7 is therefore replaced by the bare title before the
            // whole list is compared.
            rows.set(7, c.getString(R.string.version));
            assertEquals(Arrays.asList("Account Settings", c.getString(R.string.sync), c.getString(R.string.editprofile_name),
                    c.getString(R.string.changepasswordheading), c.getString(R.string.change_lang), "More",
                    c.getString(R.string.txtSupport), c.getString(R.string.version), c.getString(R.string.logout)), rows);
        }
    }

    /** The titles of the rows the settings list's adapter makes for it. */
    private static List<String> rows(Activity activity) {
        List<String> titles = new ArrayList<>();
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof TalbevelSettingActivity) || shown.getView() == null) {
            return titles;
        }
        ListView list = shown.getView().findViewById(R.id.settingList);
        // The null check on the adapter sits in the loop condition, so a list with no adapter
        // yields no titles. getView(i, null, list) builds a fresh row view with no recycled view
        // to reuse.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.txt);
            titles.add(title.getText().toString());
        }
        return titles;
    }
}
