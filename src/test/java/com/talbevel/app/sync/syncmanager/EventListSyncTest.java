package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbevel.app.R;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.EventListFragment;
import com.talbevel.app.ui.TalbevelCourseListActivity;
import com.talbevel.app.uilib.TalbevelNewEventCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * From the start, on a site without a conference (the conference details list none): the sync
 * that starts after a typed login saves the learner's topics and events (the enrolled courses' and
 * the learner's own, not another course's); the drawer's Courses item lists the courses, a course
 * row's calendar button opens the course's calendar with its day strip and tabs, and a tap on a day
 * selects it. (Its event rows stay empty: the list adapter's getView fills no row.)
 */
@RunWith(RobolectricTestRunner.class)
public class EventListSyncTest {

    @Test
    public void theSyncSavesTheUsersEventsAndTheCourseCalendarShowsThem() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026", withoutConference())) {
            long dashboard = System.currentTimeMillis() / 1000;
            login.syncEnded();
            // the sync the login started ended (its id is its start time), not a later one
            List<String> sync = TypedLogin.sync();
            assertTrue(sync + " dashboard " + dashboard, Long.parseLong(sync.get(0)) < dashboard + 60
                    && Long.parseLong(sync.get(1)) >= Long.parseLong(sync.get(0)));
            assertEquals("[[101], [102], [201]]", AppSession.rows("SELECT topicid FROM maple_topic ORDER BY topicid").toString());
            // courses 11 and 12 and the student's own reminder; not course 13's trip
            assertEquals("[[801], [802], [803], [805]]",
                    AppSession.rows("SELECT event_server_id FROM event WHERE user_id = '2' ORDER BY event_server_id").toString());

            login.openDrawerItem(27);
            Activity front = AppHost.follow(Duration.ofSeconds(10), a -> courses(a) != null && courses(a).getChildCount() > 0);
            // the learner scrolls through the list: a row for each of the learner's courses
            RecyclerView list = courses(front);
            List<String> seen = AppHost.rowTexts(list);
            assertTrue(seen.toString(), seen.containsAll(Arrays.asList("Introduction to Biology", "Algebra Basics")));
            list.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            courses(front).getChildAt(0).findViewById(R.id.btnevent).performClick();
            front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelNewEventCalendar.class));
            TalbevelNewEventCalendar calendar = (TalbevelNewEventCalendar) AppHost.shown(front, R.id.fragment_container);
            // its day strip (today in the middle) and its Timetable / Activities tabs; a tap on tomorrow selects it
            RecyclerView days = calendar.requireView().findViewById(R.id.calendarView);
            AppHost.follow(Duration.ofSeconds(5), a -> days.getChildCount() > 0);
            assertEquals(2, ((TabLayout) calendar.requireView().findViewById(R.id.tab_layout)).getTabCount());
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            for (int i = 0; i < days.getChildCount(); i++) {
                if (AppHost.texts(days.getChildAt(i)).contains(DateFormat.format("dd", tomorrow).toString())) {
                    days.getChildAt(i).performClick();
                }
            }
            String heading = DateFormat.format("EEE, MMM d, yyyy", tomorrow).toString();
            AppHost.follow(Duration.ofSeconds(30), a -> AppHost.texts(calendar.requireView()).contains(heading));
            assertTrue(AppHost.texts(calendar.requireView()).toString(), AppHost.texts(calendar.requireView()).contains(heading));
        }
    }

    /**
     * The drawer's calendar item (20) draws the month before the learner's activities have loaded
     * from the database; today's day, on which an activity opens, is marked once they have.
     */
    @Test
    public void theCalendarMarksTheDayAnActivityOpens() throws Exception {
        AppHost.runsServices = true;
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis() / 1000;
        JsonObject page = data.getAsJsonArray("activities").get(0).getAsJsonObject();
        page.addProperty("startdate", now);
        page.addProperty("enddate", now + 2 * 86400);
        Path copy = Files.createTempFile("data", ".json");
        copy.toFile().deleteOnExit();
        Files.write(copy, data.toString().getBytes(StandardCharsets.UTF_8));
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026", copy)) {
            login.syncEnded();
            login.openDrawerItem(20);
            Activity front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(EventListFragment.class));
            View today = AppHost.find(AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.calendarView),
                    DateFormat.format("d", Calendar.getInstance()).toString());
            AppHost.follow(Duration.ofSeconds(10), a -> today.getBackground() != null);
            assertNotNull("today is not marked", today.getBackground());
        }
    }

    /** A copy of data.json as a site without a conference has it: no conferences, organisers or sponsors. */
    private static Path withoutConference() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (String list : new String[] {"conferences", "conference_organisers", "conference_sponsors"}) {
            data.add(list, new JsonArray());
        }
        Path copy = Files.createTempFile("data", ".json");
        copy.toFile().deleteOnExit();
        Files.write(copy, data.toString().getBytes(StandardCharsets.UTF_8));
        return copy;
    }

    /** The course list's rows, or null while another screen is shown. */
    private static RecyclerView courses(Activity activity) {
        View shown = AppHost.shown(activity, R.id.fragment_container) instanceof TalbevelCourseListActivity
                ? AppHost.shown(activity, R.id.fragment_container).getView() : null;
        return shown == null ? null : shown.findViewById(R.id.listcourse);
    }
}
