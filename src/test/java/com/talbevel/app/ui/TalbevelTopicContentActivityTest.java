package com.talbevel.app.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talbevel.app.bean.BlockListArrayDTOSerialized;
import com.talbevel.app.bean.TopicListDTOSerialized;
import com.talbevel.app.database.DBAdapter;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.sync.syncmanager.TopicSyncService;
import com.talbevel.app.start.TypedLogin;

import app.adapter.CourseListAdapter5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * J19 and J20 from the start with a typed login: once the sync that starts by itself has stored
 * the learner's courses, topics and topic completion, the drawer's courses item (27) lists the
 * courses; a tap on a course row lists its topics, and a tap on a topic shows its content.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelTopicContentActivityTest {

    public static final String TOPIC = "21";
    public static final String TOPIC_NAME = "Mixing colours";
    public static final String BLOCK = "block2101";
    public static final String BLOCK_TEXT = "Red and yellow make orange.";

    @Test
    public void aCourseRowListsItsTopicsAndATopicShowsItsContent() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();
            Activity front = openTopicList(login);
            RecyclerView topics = rows(front, TalbevelTopicListActivity.class, R.id.recyclerView);
            assertTrue(String.join(" > ", AppHost.screens(front)), topics != null && AppHost.texts(topics).contains("Cells"));
            // a swipe brings the course's next topic onto the screen
            topics.scrollToPosition(1);
            AppHost.settle(Duration.ofMillis(500));
            assertTrue(AppHost.texts(topics).toString(), AppHost.texts(topics).contains("Genetics"));

            TalbevelTopicContentActivity topic = openTopic(front, 0);
            String page = new String(Files.readAllBytes(new File(topic.loadUrlFile.substring("file:///".length())).toPath()),
                    StandardCharsets.UTF_8);
            assertTrue(page, page.contains("What living things are made of."));
        }
    }

    /**
     * From the dashboard: the drawer's courses item (27), then a tap on the row of the learner's
     * first course (Introduction to Biology); returns the activity once its topic list has rows.
     */
    public static Activity openTopicList(TypedLogin login) throws Exception {
        login.openDrawerItem(27);
        Activity front = AppHost.follow(Duration.ofSeconds(10), a -> rows(a, TalbevelCourseListActivity.class, R.id.listcourse) != null);
        // the row's layout carries the row's position as its id (CourseListAdapter5)
        ((CourseListAdapter5.CourseViewHolder) rows(front, TalbevelCourseListActivity.class, R.id.listcourse)
                .findViewHolderForAdapterPosition(0)).mainCourseLayout.performClick();
        front = AppHost.follow(Duration.ofSeconds(10), a -> rows(a, TalbevelTopicListActivity.class, R.id.recyclerView) != null);
        assertTrue(String.join(" > ", AppHost.screens(front)), rows(front, TalbevelTopicListActivity.class, R.id.recyclerView) != null);
        return front;
    }

    /** Taps the shown topic list's row at the position; returns the topic's content once its page is loaded. */
    public static TalbevelTopicContentActivity openTopic(Activity front, int position) throws Exception {
        RecyclerView topics = rows(front, TalbevelTopicListActivity.class, R.id.recyclerView);
        topics.scrollToPosition(position);
        AppHost.settle(Duration.ofMillis(500));
        topics.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.topicHeader).performClick();
        front = AppHost.follow(Duration.ofSeconds(15), a -> pageLoaded(a) != null);
        assertTrue(String.join(" > ", AppHost.screens(front)), pageLoaded(front) != null);
        return pageLoaded(front);
    }

    /** The shown screen's list of the given id once it has rows, else null. */
    private static RecyclerView rows(Activity activity, Class<?> screen, int id) {
        if (!screen.isInstance(AppHost.shown(activity, R.id.fragment_container))
                || AppHost.shown(activity, R.id.fragment_container).getView() == null) {
            return null;
        }
        RecyclerView list = AppHost.shown(activity, R.id.fragment_container).getView().findViewById(id);
        return list == null || list.getChildCount() == 0 ? null : list;
    }

    /** The topic content screen once its page is loaded in the web view, else null. */
    private static TalbevelTopicContentActivity pageLoaded(Activity activity) {
        if (!(AppHost.shown(activity, R.id.fragment_container) instanceof TalbevelTopicContentActivity)) {
            return null;
        }
        TalbevelTopicContentActivity topic = (TalbevelTopicContentActivity) AppHost.shown(activity, R.id.fragment_container);
        String loaded = topic.mWebView == null ? null : shadowOf(topic.mWebView).getLastLoadedUrl();
        return loaded != null && topic.loadUrlFile != null && loaded.equals(topic.loadUrlFile) ? topic : null;
    }

    /** Topic 21 of course 11 with one block, saved as the topic sync and the block sync save them. */
    public static void saveTopic(Context context) throws Exception {
        TopicListDTOSerialized topic = new Gson().fromJson("{\"id\":\"" + TOPIC + "\",\"name\":\"" + TOPIC_NAME
                + "\",\"summary\":\"<div id='" + BLOCK + "'>" + BLOCK_TEXT + "</div>\",\"sequence\":\"1\",\"visible\":\"1\","
                + "\"starttime\":\"0\",\"endtime\":\"0\",\"searchkeywords\":\"\"}", TopicListDTOSerialized.class);
        TopicSyncService topics = new TopicSyncService();
        topics.setContext(context);
        topics.saveTopic(topic, "1796000000", SavedLogin.COURSES[0][0], null, false);
        BlockListArrayDTOSerialized blocks = new Gson().fromJson("{\"status\":\"1\",\"totalrecord\":\"1\",\"data\":[{\"blockid\":\""
                + BLOCK + "\",\"blockserverid\":\"2101\",\"block_name\":\"Orange\",\"section_name\":\"\",\"content\":\"" + BLOCK_TEXT
                + "\",\"keywords\":\"\",\"weightagevalue\":\"1\",\"pause\":\"0\",\"idealtimespent\":\"60\",\"sequence\":\"1\","
                + "\"timemodified\":\"1796000000\",\"topicid\":\"" + TOPIC + "\"}]}", BlockListArrayDTOSerialized.class);
        DBAdapter.getInstance2(context).saveBlocks(blocks, SavedLogin.COURSES[0][0], context, TOPIC);
    }
}
