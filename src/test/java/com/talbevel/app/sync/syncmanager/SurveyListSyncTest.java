package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.talbevel.app.util.ApplicationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;

import stubs.server.Server;

/**
 * J34: the survey sync as SyncManager starts it asks for the surveys of the learner's courses,
 * fetches the detail of each new one and saves it: the course survey is stored with its course,
 * name, dates and module id.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyListSyncTest {

    private Server server;
    private Context context;
    private AppSession app;

    @Before
    public void setUp() throws Exception {
        server = Server.start(0, Paths.get("stubs/server/data.json"));
        context = RuntimeEnvironment.getApplication();
        app = new AppSession(context, server);
    }

    @After
    public void tearDown() throws Exception {
        app.finish();
        server.stop();
    }

    @Test
    public void theSurveySyncSavesTheCourseSurveyWithItsDetail() throws Exception {
        app.chooseUniversity();
        assertEquals("success", app.logIn("student", "Student#2026").title);
        SyncManager.getInstance().syncCourse(context);
        app.awaitWorker("CourseSyncService");

        SyncManager.getInstance().syncSurveys(context);
        app.awaitWorker("SurveySyncService");

        ArrayList<ArrayList<String>> surveys = ApplicationUtil.getInstance().uploadListFromDB("survey",
                new String[]{"course_server_id", "survey_name", "start_time", "closed_time", "course_module_id", "modified_time"},
                "questionnaire_survey_id='91'", context);
        assertEquals(1, surveys.size());
        assertEquals("11", surveys.get(0).get(0));
        assertEquals("Course feedback", surveys.get(0).get(1));
        assertEquals("1796000000", surveys.get(0).get(2));
        assertEquals("1799000000", surveys.get(0).get(3));
        assertEquals("1009", surveys.get(0).get(4));
        assertEquals("1796000000", surveys.get(0).get(5));
    }
}
