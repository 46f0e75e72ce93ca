package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.talbevel.app.bean.TopicListDTOSerialized;
import com.talbevel.app.bean.TopicPageArrayDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.sync.syncmanager.TopicSyncService;
import com.talbevel.app.ui.MapleDashboardScreen;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.TalbevelTopicContentActivity;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Page activity: a page of a topic, saved as the page sync saves it, is listed in the topic's
 * attachments; a tap shows its text, and leaving it records the page as viewed.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelPageListActivityTest {

    private static final String TOPIC = "22";
    private static final String TOPIC_NAME = "Colour circles";
    private static final String PAGE_ID = "31";
    private static final String PAGE_NAME = "Colour wheel";
    private static final String PAGE_TEXT = "Twelve hues in a circle.";

    @Test
    public void aTopicsPageIsShownAndRecordedAsViewed() throws Exception {
        SavedLogin.save();
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        saveTopicWithPage(landing.activity);

        Bundle bundle = new Bundle();
        bundle.putString("topicIdString", TOPIC);
        bundle.putString("courserIdString", SavedLogin.COURSES[0][0]);
        bundle.putString("brdStrCourseName", SavedLogin.COURSES[0][1]);
        bundle.putString("brdStrTopicName", TOPIC_NAME);
        ApplicationUtil.openTeacherStudentNavigationFragment(landing.activity, "TalbevelTopicContentActivity", bundle);
        Activity front = AppHost.follow(Duration.ofSeconds(15), a -> pageRow(a) != null);
        View row = pageRow(front);
        assertTrue(String.join(" > ", AppHost.screens(front)), row != null);

        row.findViewById(R.id.mainListRow).performClick();
        front = AppHost.follow(Duration.ofSeconds(10), a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelPageListActivity);
        Fragment page = AppHost.shown(front, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(front)), page instanceof TalbevelPageListActivity);
        String loaded = shadowOf((WebView) page.requireView().findViewById(R.id.webview_page)).getLastLoadedUrl();
        String html = new String(Files.readAllBytes(new File(loaded.substring("file:///".length())).toPath()), StandardCharsets.UTF_8);
        assertTrue(html, html.contains(PAGE_TEXT));
        assertEquals("Page : " + PAGE_NAME, ((TextView) front.findViewById(R.id.topHeaderText)).getText().toString());

        front.onBackPressed();
        AppHost.settle(Duration.ofSeconds(1));
        ArrayList<ArrayList<String>> viewed = ApplicationUtil.getInstance().uploadListFromDB("device_report_log",
                new String[]{"object_id"}, "event_name='\\mod_page\\event\\course_module_viewed'", front);
        assertEquals(1, viewed.size());
        assertEquals(PAGE_ID, viewed.get(0).get(0));
    }

    /** The page's row of the topic's attachment list, or null. */
    private static View pageRow(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof TalbevelTopicContentActivity) || shown.getView() == null) {
            return null;
        }
        ListView list = shown.getView().findViewById(R.id.listattachment);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppHost.texts(row).contains(PAGE_NAME)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Topic 22 of course 11, without text of its own, as the topic sync saves it, and its page as
     * the page sync (PageDetailSyncService) saves it.
     */
    private static void saveTopicWithPage(Context context) throws Exception {
        TopicListDTOSerialized topic = new Gson().fromJson("{\"id\":\"" + TOPIC + "\",\"name\":\"" + TOPIC_NAME
                + "\",\"summary\":\"\",\"sequence\":\"2\",\"visible\":\"1\",\"starttime\":\"0\",\"endtime\":\"0\","
                + "\"searchkeywords\":\"\"}", TopicListDTOSerialized.class);
        TopicSyncService topics = new TopicSyncService();
        topics.setContext(context);
        topics.saveTopic(topic, "1796000000", SavedLogin.COURSES[0][0], null, false);
        TopicPageArrayDTOSerialized pages = new Gson().fromJson("{\"status\":\"1\",\"totalrecords\":\"1\",\"data\":[{\"serverid\":\""
                + PAGE_ID + "\",\"cmid\":\"1009\",\"courseid\":\"" + SavedLogin.COURSES[0][0] + "\",\"topicid\":\""
                + TOPIC + "\",\"topicname\":\"" + TOPIC_NAME
                + "\",\"name\":\"" + PAGE_NAME + "\",\"modname\":\"page\",\"description\":\"\",\"content\":\"<p>" + PAGE_TEXT
                + "</p>\",\"sequence\":\"1\",\"visible\":\"1\",\"timemodified\":\"1796000000\"}]}", TopicPageArrayDTOSerialized.class);
        DBAdapter.getInstance2(context).savePages(pages, context);
    }
}
