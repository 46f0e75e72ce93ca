/*
 * Exercises the topic content screen after the post-login sync has stored courses, topics and
 * blocks. The helpers open the drawer's course list, tap the first course and then a topic. They
 * wait until the WebView's last loaded URL is the page file the screen wrote. The page's script is
 * not run: the JavaScriptInterface registered as "MyAndroid" is called directly with the ids the
 * page would send. That drives block reports, speech, bookmarks and block items. Speech goes
 * through Robolectric's TextToSpeech shadow, after the voice data check is answered by hand.
 * openTopicList and openTopic are public and static, taking only a login or an activity.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;

import app.adapter.CourseListAdapter5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * From the start with a typed login: once the sync that starts by itself has stored
 * the learner's courses, topics, topic completion and the topics' blocks, the drawer's courses item
 * (27) lists the courses; a tap on a course row lists its topics, and a tap on a topic shows its
 * content with its blocks: a block is read aloud and highlighted, and bookmarked; the live lab
 * block's item opens the live class's join screen, which says the learner is not invited, the open
 * hours block's the class the learner attends, whose Live opens its join URL, and the partners
 * block's chat item its room.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelTopicContentActivityTest {

    /** The blocks of topic 101 "Cells" (stubs/server/data.json). */
    public static final String BLOCK = "block1011";
    /**
     * The text the speech check expects to hear, and that the written page must contain.
     */
    public static final String BLOCK_TEXT = "A cell is the smallest unit of life: a membrane holds its cytoplasm and, in plants and animals, a nucleus.";
    /**
     * Block ids the page turns into item ids by adding suffixes such as "_single_liveclass" or
     * "_single_chat".
     */
    private static final String LIVE_BLOCK = "block1012";
    private static final String CHAT_BLOCK = "block1013";
    private static final String OPEN_BLOCK = "block1014";

    @Test
    public void aTopicShowsItsBlocksWhichAreReadAloudBookmarkedAndOpenTheirItems() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            // Waits for the sync to end, so the course, topic and block tables are filled before
            // the course list is opened.
            login.syncEnded();
            Activity front = openTopicList(login);
            // rows gives null until the topic list has drawn at least one child.
            RecyclerView topics = rows(front, TalbevelTopicListActivity.class, R.id.recyclerView);
            assertTrue(String.join(" > ", AppHost.screens(front)), topics != null && AppHost.texts(topics).contains("Cells"));
            // a swipe brings the course's next topic onto the screen
            topics.scrollToPosition(1);
            AppHost.settle(Duration.ofMillis(500));
            assertTrue(AppHost.texts(topics).toString(), AppHost.texts(topics).contains("Genetics"));

            // Position 0 is "Cells", topic 101, whose blocks the constants name.
            TalbevelTopicContentActivity topic = openTopic(front, 0);
            // Reads the file the screen wrote, not the WebView's contents, so no script has to
            // run.
            String page = page(topic);
            assertTrue(page, page.contains("What living things are made of.") && page.contains(BLOCK_TEXT));
            // the blocks' items the page draws: the live lab's live class, the partners' chat room
            assertTrue(page, page.contains("liveclasspoiuyt19^1,~Live lab$" + LIVE_BLOCK) && page.contains("chatpoiuyt19^1,~Lab partners$" + CHAT_BLOCK));

            // the page's script reports each block it shows (JavaScriptInterface "MyAndroid")
            TalbevelTopicContentActivity.JavaScriptInterface pageBridge = bridge(topic);
            // Reports block1011 as shown, as the page's script would; the screen records it in
            // listVisibleHeaders.
            pageBridge.receiveBlockButtonsId(BLOCK);
            // Lets the main looper run what the report posted before the field is read.
            AppHost.settle(Duration.ofMillis(500));
            assertTrue(topic.listVisibleHeaders.contains(BLOCK));

            // its speech button: the app checks the voice data, the engine starts and reads the block
            pageBridge.receiveIdButton(BLOCK + "_tts");
            ShadowActivity host = shadowOf(front);
            Intent check = null;
            // Up to 50 polls, 100 ms apart, for an activity started for result. Any started intent
            // that is not the voice data check is discarded, and the loop keeps looking.
            for (int i = 0; i < 50 && check == null; i++) {
                AppHost.settle(Duration.ofMillis(100));
                ShadowActivity.IntentForResult started = host.getNextStartedActivityForResult();
                check = started == null || !TextToSpeech.Engine.ACTION_CHECK_TTS_DATA.equals(started.intent.getAction()) ? null : started.intent;
            }
            assertNotNull("no voice data check", check);
            // Answers the check with CHECK_VOICE_DATA_PASS so the app goes on to build its engine.
            host.receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
            ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
            // The shadow engine's init listener is called by hand with SUCCESS so the app can
            // begin speaking.
            engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
            // the engine reads on the app's thread; the page changes it asks for run on the main thread
            for (int i = 0; i < 50 && engine.getLastSpokenText() == null; i++) {
                // Thread.sleep rather than looper idling, because the reading runs on another
                // thread; this waits five seconds at most.
                Thread.sleep(100);
            }
            assertEquals(BLOCK_TEXT, engine.getLastSpokenText());
            // The script fragment expected to find block1011 and set its background to colour 0 of
            // topic_block_colors.
            String highlight = "'" + BLOCK + "');if(e){e.style.backgroundColor='" + color(front, 0) + "'";
            List<String> scripts = new ArrayList<>();
            // Runs the main looper one task at a time and records the WebView's last URL after
            // each one, because each later script would replace an earlier one as the last loaded
            // URL.
            while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                scripts.add(shadowOf(topic.mWebView).getLastLoadedUrl());
            }
            // Passes if any recorded URL holds the highlight; null entries from tasks that loaded
            // nothing are skipped.
            assertTrue(scripts.toString(), scripts.stream().anyMatch(s -> s != null && s.contains(highlight)));

            // its bookmark button keeps the block among the learner's bookmarks
            pageBridge.receiveIdButton(BLOCK + "_bookmark");
            // The bookmark is keyed by topic 101 and the block id.
            String bookmarked = "SELECT id FROM book_mark WHERE topic_id = '101' AND block_unique_id = '" + BLOCK + "'";
            AppHost.follow(Duration.ofSeconds(10), a -> !AppSession.rows(bookmarked).isEmpty());
            // Exactly one row, so the tap stores a single bookmark.
            assertEquals(1, AppSession.rows(bookmarked).size());

            // the live lab block's item (the page names a block's single item "<block>_single_<kind>")
            // opens the live class's join screen; the learner is not among the lab's attendees
            pageBridge.receiveIdButton(LIVE_BLOCK + "_single_liveclass");
            front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelLiveClassDescriptionFragment.class));
            assertTrue(String.join(" > ", AppHost.screens(front)), TypedLogin.shows(TalbevelLiveClassDescriptionFragment.class).test(front));
            TalbevelLiveClassDescriptionFragment join = (TalbevelLiveClassDescriptionFragment) AppHost.shown(front, R.id.fragment_container);
            // The fragment receives the block id as the live class's server id.
            assertEquals(LIVE_BLOCK, join.liveClassBlockServerId);
            // The not-invited panel shows only after the fragment has looked up the attendees, so
            // its state is polled.
            AppHost.follow(Duration.ofSeconds(10), a -> join.notInvitedLinearLayout.isShown());
            assertTrue(AppHost.texts(join.requireView()).toString(), join.notInvitedLinearLayout.isShown() && !join.joinButton.isShown());

            // the open hours block's class, which the learner attends and which is on now: its name,
            // start and duration (5304420 minutes, to 2037), and Live opens its join URL
            front.onBackPressed();
            // Waits until the page file is once more the WebView's last loaded URL.
            front = AppHost.follow(Duration.ofSeconds(15), a -> pageLoaded(a) != null);
            // The bridge is fetched again from the topic screen now shown, not kept from before.
            bridge(pageLoaded(front)).receiveIdButton(OPEN_BLOCK + "_single_liveclass");
            // the screen's timer has checked the class's times once the hint of a class not yet on is gone
            front = AppHost.follow(Duration.ofSeconds(10), a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelLiveClassDescriptionFragment
                    && AppHost.texts(AppHost.shown(a, R.id.fragment_container).requireView()).contains("Microscope open hours")
                    && !((TalbevelLiveClassDescriptionFragment) AppHost.shown(a, R.id.fragment_container)).warninglayout.isShown());
            TalbevelLiveClassDescriptionFragment open = (TalbevelLiveClassDescriptionFragment) AppHost.shown(front, R.id.fragment_container);
            List<String> details = AppHost.texts(open.requireView());
            // Formats the class start with the same pattern and the default locale and time zone
            // as the screen, so the expected text matches wherever the test runs.
            String start = new SimpleDateFormat("EEEE,dd MMM yyyy, hh:mm a", Locale.getDefault()).format(new Date(1796115600000L));
            // "88407 hr" is the 5304420-minute duration divided by 60.
            assertTrue(details.toString(), details.contains("Microscope open hours") && details.contains(start) && details.contains("88407 hr"));
            // For an attendee, the join button shows and the not-invited panel stays hidden.
            assertTrue(details.toString(), open.joinButton.isShown() && !open.notInvitedLinearLayout.isShown());
            open.joinButton.performClick();
            // Join starts an ACTION_VIEW intent, read back as the application shadow's next
            // started activity.
            Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browse.getAction());
            assertEquals("https://meet.example/gtt/7731-0092", browse.getDataString());

            // back on the topic's content, the partners block's chat item opens the course's room
            front.onBackPressed();
            // Waits for the reloaded page again, as after the first back.
            front = AppHost.follow(Duration.ofSeconds(15), a -> pageLoaded(a) != null);
            bridge(pageLoaded(front)).receiveIdButton(CHAT_BLOCK + "_single_chat");
            front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelChatFragment.class));
            assertTrue(String.join(" > ", AppHost.screens(front)), TypedLogin.shows(TalbevelChatFragment.class).test(front));
            // The chat fragment opens room "81" for this course's partners block.
            assertEquals("81", ((TalbevelChatFragment) AppHost.shown(front, R.id.fragment_container)).chatRoomId);
        }
    }

    @Test
    public void aTouchOnTheTopicPageStartsTheSelectionOnADeviceInGerman() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();
            TalbevelTopicContentActivity topic = openTopic(openTopicList(login), 0);
            // a device set to German writes decimals with a comma
            Locale locale = Locale.getDefault();
            // The default locale is changed only around the touch and restored in finally, so the
            // rest of the test and later tests keep the original.
            Locale.setDefault(Locale.GERMANY);
            try {
                long now = SystemClock.uptimeMillis();
                // Fractional coordinates, so a German locale would write them with a comma
                // decimal.
                MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120.5f, 80.25f, 0);
                topic.mWebView.dispatchTouchEvent(down);
                down.recycle();
            } finally {
                Locale.setDefault(locale);
            }
            String touch = shadowOf(topic.mWebView).getLastLoadedUrl();
            // Requires two numbers with dot decimals, separated by a comma and a space; comma
            // decimals would fail to match.
            assertTrue(touch, touch.matches("javascript:android\\.selection\\.startTouch\\(\\d+\\.\\d+, \\d+\\.\\d+\\);"));
        }
    }

    @Test
    public void eachBlockOfASectionWithTwoBlocksIsOnTheTopicPage() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();
            // topic 102 "Genetics": its section "Dominant and recessive" holds two blocks
            String page = page(openTopic(openTopicList(login), 1));
            // Both blocks of the section must appear, each after its heading's "~" marker.
            assertTrue(page, page.contains("~Dominant and recessive$block1021") && page.contains("~Codominance$block1022"));
        }
    }

    /** The topic page's file as the screen wrote it. */
    private static String page(TalbevelTopicContentActivity topic) throws Exception {
        return new String(Files.readAllBytes(new File(topic.loadUrlFile.substring("file:///".length())).toPath()), StandardCharsets.UTF_8);
    }

    /** The bridge the topic page's script calls (JavaScriptInterface "MyAndroid"). */
    private static TalbevelTopicContentActivity.JavaScriptInterface bridge(TalbevelTopicContentActivity topic) {
        // The WebView shadow keeps each added JavaScript interface under its name.
        return (TalbevelTopicContentActivity.JavaScriptInterface) shadowOf(topic.mWebView).getJavascriptInterface("MyAndroid");
    }

    /** The block background of the given role (arrayColor's index; 0: the block being read aloud). */
    private static String color(Context context, int index) {
        // index 0 is the colour of the block being read aloud.
        return context.getResources().getStringArray(R.array.topic_block_colors)[index];
    }

    /**
     * From the dashboard: the drawer's courses item (27), then a tap on the row of the learner's
     * first course (Introduction to Biology); returns the activity once its topic list has rows.
     */
    public static Activity openTopicList(TypedLogin login) throws Exception {
        // Drawer item 27, the course list.
        login.openDrawerItem(27);
        // Waits until the course list has drawn at least one row.
        Activity front = AppHost.follow(Duration.ofSeconds(10), a -> rows(a, TalbevelCourseListActivity.class, R.id.listcourse) != null);
        // the row's layout carries the row's position as its id (CourseListAdapter5)
        ((CourseListAdapter5.CourseViewHolder) rows(front, TalbevelCourseListActivity.class, R.id.listcourse)
                .findViewHolderForAdapterPosition(0)).mainCourseLayout.performClick();
        // The tap on the course row leads to the topic list, which must draw rows before it is
        // returned.
        front = AppHost.follow(Duration.ofSeconds(10), a -> rows(a, TalbevelTopicListActivity.class, R.id.recyclerView) != null);
        assertTrue(String.join(" > ", AppHost.screens(front)), rows(front, TalbevelTopicListActivity.class, R.id.recyclerView) != null);
        return front;
    }

    /** Taps the shown topic list's row at the position; returns the topic's content once its page is loaded. */
    public static TalbevelTopicContentActivity openTopic(Activity front, int position) throws Exception {
        RecyclerView topics = rows(front, TalbevelTopicListActivity.class, R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled into place and the view allowed to settle first.
        topics.scrollToPosition(position);
        AppHost.settle(Duration.ofMillis(500));
        // The tap lands on the row's topicHeader view.
        topics.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.topicHeader).performClick();
        front = AppHost.follow(Duration.ofSeconds(15), a -> pageLoaded(a) != null);
        assertTrue(String.join(" > ", AppHost.screens(front)), pageLoaded(front) != null);
        return pageLoaded(front);
    }

    /** The shown screen's list of the given id once it has rows, else null. */
    private static RecyclerView rows(Activity activity, Class<?> screen, int id) {
        // isInstance is false for null as well, so a missing fragment or one of another type both
        // give null.
        if (!screen.isInstance(AppHost.shown(activity, R.id.fragment_container))
                || AppHost.shown(activity, R.id.fragment_container).getView() == null) {
            return null;
        }
        RecyclerView list = AppHost.shown(activity, R.id.fragment_container).getView().findViewById(id);
        // A list with no drawn children is treated as not ready yet.
        return list == null || list.getChildCount() == 0 ? null : list;
    }

    /** The topic content screen once its page is loaded in the web view, else null. */
    private static TalbevelTopicContentActivity pageLoaded(Activity activity) {
        if (!(AppHost.shown(activity, R.id.fragment_container) instanceof TalbevelTopicContentActivity)) {
            return null;
        }
        TalbevelTopicContentActivity topic = (TalbevelTopicContentActivity) AppHost.shown(activity, R.id.fragment_container);
        // mWebView may still be null while the fragment builds its views.
        String loaded = topic.mWebView == null ? null : shadowOf(topic.mWebView).getLastLoadedUrl();
        // Matches only while the page file is the WebView's latest load; a later script load
        // replaces the last URL, and until the next page load this returns null.
        return loaded != null && topic.loadUrlFile != null && loaded.equals(topic.loadUrlFile) ? topic : null;
    }
}
