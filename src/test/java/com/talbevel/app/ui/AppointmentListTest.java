package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import stubs.server.Server;

/**
 * J46: an appointment made on the appointment screen a speaker profile opens is saved in the event
 * table and listed by the appointments entry of Home's drawer (6).
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentListTest {

    private static final String PLACE = "Hall B, booth 4";
    private static final String ABOUT = "Portfolio review before the keynote";

    private Server server;
    private AppSession app;

    @Before
    public void setUp() throws Exception {
        server = Server.start(0, Paths.get("stubs/server/data.json"));
        app = new AppSession(RuntimeEnvironment.getApplication(), server);
    }

    @After
    public void tearDown() throws Exception {
        app.finish();
        server.stop();
    }

    @Test
    public void aSavedAppointmentIsListedByTheDrawersAppointmentsEntry() throws Exception {
        SavedLogin.save();
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);
        Home home = (Home) landing.activity;

        // as the speaker profile's appointment button opens it
        Bundle speaker = new Bundle();
        speaker.putString("conferenceId", "501");
        speaker.putString("conferenceName", "Spring Art Fair");
        speaker.putString("speakername", "Tara Tutor");
        ApplicationUtil.openClass(CreateConferenceAppointment.newInstance(CreateConferenceAppointment.class.getName(), speaker), home);
        AppHost.follow(Duration.ofSeconds(10), a -> AppHost.shown(a, R.id.fragment_container) instanceof CreateConferenceAppointment);
        CreateConferenceAppointment create = (CreateConferenceAppointment) AppHost.shown(home, R.id.fragment_container);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        create.onDateSet("in three days", "Start Date", day);
        create.appointmentBinding.loctext.setText(PLACE);
        create.appointmentBinding.appointmentdesc.setText(ABOUT);
        create.appointmentBinding.appdurationhr.setText("1");
        create.appointmentBinding.saveapoButton.performClick();
        AppHost.settle(Duration.ofMillis(500));

        ArrayList<ArrayList<String>> saved = ApplicationUtil.getInstance().selectListFromQuery(
                "SELECT eventtype, courseid, event_location FROM event WHERE description = " + DatabaseUtils.sqlEscapeString(ABOUT), home);
        assertEquals("[[appointment, 501, " + PLACE + "]]", saved.toString());

        home.onNavigationItemSelected(new RoboMenuItem(6));
        Activity front = AppHost.follow(Duration.ofSeconds(10), a -> listed(a).contains(ABOUT));
        assertTrue(String.join(" > ", AppHost.screens(front)), AppHost.shown(front, R.id.fragment_container) instanceof AppointmentList);
        assertTrue(listed(front).toString(), listed(front).contains(ABOUT) && listed(front).contains(PLACE));
    }

    /** The texts of the appointment list shown in Home's container. */
    private static List<String> listed(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof AppointmentList) || shown.getView() == null) {
            return Collections.emptyList();
        }
        return AppHost.texts(shown.getView());
    }
}
