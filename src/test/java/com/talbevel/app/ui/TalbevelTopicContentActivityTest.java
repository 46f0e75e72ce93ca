package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talbevel.app.bean.BlockListArrayDTOSerialized;
import com.talbevel.app.bean.TopicListDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.sync.syncmanager.TopicSyncService;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.CourseListAdapter5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
     * The block's speech, kept as it was: no sync fills the blocks table from the start
     * (TopicBlockSyncService is created nowhere and no caller shows the datastring it posts), so
     * the topic and its block are saved as those syncs save them and the topic is opened by name.
     */
    @Test
    public void theTopicIsShownAndItsBlockIsReadAloudHighlighted() throws Exception {
        SavedLogin.save();
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        saveTopic(landing.activity);

        Bundle bundle = new Bundle();
        bundle.putString("topicIdString", TOPIC);
        bundle.putString("courserIdString", SavedLogin.COURSES[0][0]);
        bundle.putString("brdStrCourseName", SavedLogin.COURSES[0][1]);
        bundle.putString("brdStrTopicName", TOPIC_NAME);
        ApplicationUtil.openTeacherStudentNavigationFragment(landing.activity, "TalbevelTopicContentActivity", bundle);
        Activity front = AppHost.follow(Duration.ofSeconds(15), a -> pageLoaded(a) != null);
        TalbevelTopicContentActivity topic = pageLoaded(front);
        assertNotNull(String.join(" > ", AppHost.screens(front)), topic);
        String page = new String(Files.readAllBytes(new File(topic.loadUrlFile.substring("file:///".length())).toPath()),
                StandardCharsets.UTF_8);
        assertTrue(page, page.contains(BLOCK_TEXT));

        // the page's script reports each block it shows (JavaScriptInterface "MyAndroid")
        TalbevelTopicContentActivity.JavaScriptInterface pageBridge =
                (TalbevelTopicContentActivity.JavaScriptInterface) shadowOf(topic.mWebView).getJavascriptInterface("MyAndroid");
        pageBridge.receiveBlockButtonsId(BLOCK);
        AppHost.settle(Duration.ofMillis(500));
        assertTrue(topic.listVisibleHeaders.contains(BLOCK));

        // its speech button: the app checks the voice data, the engine starts and reads the block
        pageBridge.receiveIdButton(BLOCK + "_tts");
        ShadowActivity host = shadowOf(front);
        Intent check = null;
        for (int i = 0; i < 50 && check == null; i++) {
            AppHost.settle(Duration.ofMillis(100));
            ShadowActivity.IntentForResult started = host.getNextStartedActivityForResult();
            check = started == null || !TextToSpeech.Engine.ACTION_CHECK_TTS_DATA.equals(started.intent.getAction()) ? null : started.intent;
        }
        assertNotNull("no voice data check", check);
        host.receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // the engine reads on the app's thread; the page changes it asks for run on the main thread
        for (int i = 0; i < 50 && engine.getLastSpokenText() == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(BLOCK_TEXT, engine.getLastSpokenText());
        String highlight = "'" + BLOCK + "');if(e){e.style.backgroundColor='" + color(front, 0) + "'";
        List<String> scripts = new ArrayList<>();
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            scripts.add(shadowOf(topic.mWebView).getLastLoadedUrl());
        }
        assertTrue(scripts.toString(), scripts.stream().anyMatch(s -> s != null && s.contains(highlight)));
    }

    /** The block background of the given role (arrayColor's index; 0: the block being read aloud). */
    private static String color(Context context, int index) {
        return context.getResources().getStringArray(R.array.topic_block_colors)[index];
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
