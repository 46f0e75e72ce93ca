/*
 * Checks that a page saved by the sync can be opened from its topic's content. After a typed login
 * with background services running, it waits until the page_list table holds a row. It then opens
 * the first topic through the topic content test's helpers and waits for the right drawer menu to
 * offer Attachments. Clicking that entry opens a dialog whose file list must contain the page, and
 * tapping its first row opens the page activity. The page's text is checked in the HTML file the
 * web view loaded. menuItem finds a labelled entry in the right drawer and is used both as a wait
 * condition and to get the position to click.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.TalbevelTopicContentActivity;
import com.talbevel.app.ui.TalbevelTopicContentActivityTest;
import com.talbevel.app.util.ModuleLabelSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Page activity: the sync that starts by itself after a typed login saves the courses' pages
 * (stubs/server/data.json: page 1 of topic 101 "Cells" of course 11; the page step follows the
 * topic resources); the course's row on the course list, then the topic's row, open the topic's
 * content, whose menu's Attachments lists the page, and a tap shows the page's text.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelPageListActivityTest {

    private static final String PAGE_NAME = "Reading: the cell";
    private static final String PAGE_TEXT = "Every living thing is made of cells.";

    @Test
    public void aSyncedPageOpensFromItsTopicsContent() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();
            // syncEnded alone is not enough here: the page step runs after the topic resources, so
            // the test also waits for a row in page_list.
            AppHost.follow(Duration.ofSeconds(20), a -> !AppSession.rows("SELECT page_id FROM page_list").isEmpty());

            // Position 0 is the first topic row on the list the helper opens.
            TalbevelTopicContentActivityTest.openTopic(TalbevelTopicContentActivityTest.openTopicList(login), 0);
            // the topic menu of the right drawer: Attachments lists the topic's page
            String attachments = (String) ModuleLabelSingleton.getModuleLabelHashMap().get("confattachments");
            Activity front = AppHost.follow(Duration.ofSeconds(20), a -> menuItem(a, attachments) >= 0);
            ListView menu = front.findViewById(R.id.nav_view_right).findViewById(R.id.course_list_view);
            int item = menuItem(front, attachments);
            assertTrue(String.join(" > ", AppHost.screens(front)) + " " + AppHost.texts(menu), item >= 0);
            // The item's position is passed as both position and id.
            menu.performItemClick(menu.getChildAt(item), item, item);
            // Waits until the latest dialog has the file list and that list shows the page's name;
            // a dialog without the list counts as not there yet.
            AppHost.follow(Duration.ofSeconds(30), a -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listfile) != null
                    && AppHost.texts(ShadowDialog.getLatestDialog().findViewById(R.id.listfile)).contains(PAGE_NAME));
            RecyclerView pages = ShadowDialog.getLatestDialog().findViewById(R.id.listfile);
            assertTrue(AppHost.texts(pages).toString(), AppHost.texts(pages).contains(PAGE_NAME));
            // Taps the first laid-out row. The assertion above only shows that the page's name is
            // somewhere in the list, so this step relies on the page being first.
            pages.getChildAt(0).findViewById(R.id.filelinear).performClick();

            front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelPageListActivity.class));
            assertTrue(String.join(" > ", AppHost.screens(front)), TypedLogin.shows(TalbevelPageListActivity.class).test(front));
            Fragment page = AppHost.shown(front, R.id.fragment_container);
            String loaded = shadowOf((WebView) page.requireView().findViewById(R.id.webview_page)).getLastLoadedUrl();
            String html = new String(Files.readAllBytes(new File(loaded.substring("file:///".length())).toPath()), StandardCharsets.UTF_8);
            assertTrue(html, html.contains(PAGE_TEXT));
        }
    }

    /** The position of the item of the topic content's right drawer menu with the label, or -1. */
    static int menuItem(Activity activity, String label) {
        // Returns -1 while another fragment fills the container, so callers keep polling until the
        // topic content shows.
        if (!(AppHost.shown(activity, R.id.fragment_container) instanceof TalbevelTopicContentActivity)) {
            return -1;
        }
        ListView menu = activity.findViewById(R.id.nav_view_right).findViewById(R.id.course_list_view);
        // The null check sits in the loop condition, so a missing menu gives -1; only children
        // already laid out are searched.
        for (int i = 0; menu != null && i < menu.getChildCount(); i++) {
            if (AppHost.texts(menu.getChildAt(i)).contains(label)) {
                return i;
            }
        }
        return -1;
    }
}
