package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import stubs.server.Server;

/**
 * J31: the assignment synced from the server replacement (its detail saved in activities by the
 * assignment detail sync), opened in Home as the activity list opens it; "Add Submission" opens
 * the submission screen, where a text is typed and a file picked, and the confirmed submission
 * reaches the server, which lists both back.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelAssignmentSubmissionFragmentTest {

    private static final String TEXT = "Eye colour over three generations.";
    private static final String FILE = "family-tree.png";

    private Server server;
    private Context context;
    private AppSession session;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = Server.start(0, Paths.get("stubs/server/data.json"));
        context = RuntimeEnvironment.getApplication();
        session = new AppSession(context, server);
    }

    @After
    public void tearDown() throws Exception {
        session.finish();
        server.stop();
    }

    @Test
    public void aTypedTextAndAPickedFileReachTheServer() throws Exception {
        SavedLogin.save();
        session.chooseUniversity();
        token = session.logIn(SavedLogin.USER_NAME, SavedLogin.PASSWORD).code;
        // as the login screen sets it for the chosen university
        ApplicationConstantBase.SITE_URL_IS_HTTPS = ApplicationUtil.containsIgnoreCase(server.baseUrl(), "https");
        SyncManager.getInstance().syncCourse(context);
        session.awaitWorker("CourseSyncService");
        session.finish();
        SyncManager.getInstance().syncAssignments(context);
        session.awaitWorker("AssignmentSyncService");
        session.finish();
        assertEquals("[[Family tree of traits, 11, 1004]]", ApplicationUtil.getInstance().selectListFromQuery(
                "SELECT name, course, cmid FROM activities WHERE server_id = '71' AND mod_name = 'assign'", context).toString());
        Activity front = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen).activity;
        AppHost.settle(Duration.ofSeconds(1));

        // as MapleActivityListingFragment opens an assignment row
        Bundle params = new Bundle();
        params.putString("activity_id", "71");
        params.putString("cmId", "1004");
        params.putString("topic_id", "102");
        params.putString("type", "assign");
        TalbevelAssignmentDetailGradeList detail = new TalbevelAssignmentDetailGradeList();
        detail.setArguments(params);
        ApplicationUtil.replaceFragmentWithBackstack(detail);
        // the course sync brings the student's graded submission of 71 (data.json grades) down with it
        String add = "Edit Submission";
        front = AppHost.follow(Duration.ofSeconds(10), a -> shown(a) instanceof TalbevelAssignmentDetailGradeList
                && AppHost.texts(shown(a).requireView()).contains(add));
        assertTrue(String.join(" > ", AppHost.screens(front)), AppHost.texts(shown(front).requireView()).contains(add));
        shown(front).requireView().findViewById(R.id.btn_submit).performClick();
        front = AppHost.follow(Duration.ofSeconds(10), a -> shown(a) instanceof TalbevelAssignmentSubmissionFragment);
        View screen = shown(front).requireView();
        ((TextView) screen.findViewById(R.id.enteredtext)).setText(TEXT);

        // the add tile opens the system's file picker, which answers with the picked file
        File picked = new File(context.getCacheDir(), FILE);
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        RecyclerView files = screen.findViewById(R.id.rvUploadedFileList);
        files.getChildAt(0).findViewById(R.id.clImage).performClick();
        Intent pick = shadowOf(front).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(front).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) front).getSupportFragmentManager()
                .findFragmentByTag("submitassignmentconfirmation");
        confirm.requireView().findViewById(R.id.ivLeftBtn).performClick();

        JsonObject[] submission = new JsonObject[1];
        AppHost.follow(Duration.ofSeconds(30), a -> (submission[0] = listedSubmission()) != null);
        assertTrue("nothing submitted", submission[0] != null);
        assertEquals(TEXT, submission[0].getAsJsonObject("onlinetext").get("text").getAsString());
        assertEquals(FILE, submission[0].getAsJsonArray("files").get(0).getAsJsonObject().get("filename").getAsString());
    }

    private static Fragment shown(Activity activity) {
        return AppHost.shown(activity, R.id.fragment_container);
    }

    /** The learner's submission of assignment 71 as the server lists it, or null while there is none. */
    private JsonObject listedSubmission() {
        try {
            JsonObject listed = JsonParser.parseString(post("/local/talbevel_app/service.php?wstoken=" + token + "&moodlewsrestformat=json",
                    "wsfunction=local_talbevel_app_assign_get_submissions&lastmaxtimestamp=0&data="
                            + URLEncoder.encode("{\"assign\":\"71\"}", "UTF-8"))).getAsJsonObject();
            for (com.google.gson.JsonElement s : listed.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("submissions")) {
                if ("submitted".equals(s.getAsJsonObject().get("submissionstatus").getAsString())) {
                    return s.getAsJsonObject();
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
