package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ExpandableListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Server;

/**
 * From the start with a typed login: once the sync that starts after the login has ended, the
 * drawer's assignments item (26) lists the synced assignment; its row opens the assignment's
 * detail, where the learner's graded submission shows its mark and grader (from the marks
 * sync) and offers "Edit Submission"; on the submission screen
 * a text is typed and a file picked, and the confirmed submission reaches the server, which lists
 * both back. A picked file that is gone by the time of the submit keeps the screen open with the
 * error, and no saved submission lists it.
 */
@RunWith(RobolectricTestRunner.class)
// the case that submits runs last: after its upload a next typed login in this JVM gets an empty profile screen
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TalbevelAssignmentSubmissionFragmentTest {

    private static final String TEXT = "Eye colour over three generations.";
    private static final String FILE = "family-tree.png";

    @Test
    public void aTypedTextAndAPickedFileReachTheServer() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin app = TypedLogin.toDashboard("student", "Student#2026")) {
            app.syncEnded();
            app.openDrawerItem(26);
            Activity front = AppHost.follow(Duration.ofSeconds(10), a -> rows(a) != null && rows(a).getChildCount() > 0);
            assertTrue(String.join(" > ", AppHost.screens(front)), rows(front) != null);
            assertTrue(AppHost.texts(rows(front)).toString(), AppHost.texts(rows(front)).contains("Family tree of traits"));
            // the list's rows drop clicks within CLICK_TIME of the last one; let the host's clock pass it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            rows(front).getChildAt(0).findViewById(R.id.cardViewCourse).performClick();

            // the sync brought the student's graded submission of 71 (data.json grades) down
            String add = "Edit Submission";
            front = AppHost.follow(Duration.ofSeconds(10), a -> shown(a) instanceof TalbevelAssignmentDetailGradeList
                    && AppHost.texts(shown(a).requireView()).contains(add));
            assertTrue(String.join(" > ", AppHost.screens(front)), AppHost.texts(shown(front).requireView()).contains(add));
            // The status is graded once the marks sync has the learner's mark, and the grade shows
            List<String> detail = AppHost.texts(shown(front).requireView());
            assertTrue(detail.toString(), detail.contains("Graded") && detail.contains("86.00"));
            // its last group, Feedback & Grade, opened by a tap: who graded it
            ExpandableListView groups = ((TalbevelAssignmentDetailGradeList) shown(front)).mExpList;
            int feedback = groups.getExpandableListAdapter().getGroupCount() - 1;
            int position = groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(feedback));
            groups.performItemClick(null, position, groups.getItemIdAtPosition(position));
            AppHost.settle(Duration.ofMillis(300));
            View child = groups.getExpandableListAdapter().getChildView(feedback, 0, true, null, groups);
            assertEquals("Tara Tutor", ((TextView) child.findViewById(R.id.tvGradeBy)).getText().toString());
            shown(front).requireView().findViewById(R.id.btn_submit).performClick();
            front = AppHost.follow(Duration.ofSeconds(10), a -> shown(a) instanceof TalbevelAssignmentSubmissionFragment);
            View screen = shown(front).requireView();
            ((TextView) screen.findViewById(R.id.enteredtext)).setText(TEXT);

            pickFile(front, screen);
            submit(front, screen);

            String token = front.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, 0)
                    .getString(ApplicationConstantBase.LOGIN_TOKEN, "");
            JsonObject[] submission = new JsonObject[1];
            AppHost.follow(Duration.ofSeconds(30), a -> (submission[0] = listedSubmission(app.server, token)) != null);
            assertTrue("nothing submitted", submission[0] != null);
            assertEquals(TEXT, submission[0].getAsJsonObject("onlinetext").get("text").getAsString());
            assertEquals(FILE, submission[0].getAsJsonArray("files").get(0).getAsJsonObject().get("filename").getAsString());
        }
    }

    @Test
    public void aPickedFileGoneBeforeTheSubmitKeepsTheScreenAndSavesNoSubmissionListingIt() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin app = TypedLogin.toDashboard("student", "Student#2026")) {
            app.syncEnded();
            app.openDrawerItem(26);
            Activity front = AppHost.follow(Duration.ofSeconds(10), a -> rows(a) != null && rows(a).getChildCount() > 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            rows(front).getChildAt(0).findViewById(R.id.cardViewCourse).performClick();
            front = AppHost.follow(Duration.ofSeconds(10), a -> shown(a) instanceof TalbevelAssignmentDetailGradeList
                    && AppHost.texts(shown(a).requireView()).contains("Edit Submission"));
            shown(front).requireView().findViewById(R.id.btn_submit).performClick();
            front = AppHost.follow(Duration.ofSeconds(10), a -> shown(a) instanceof TalbevelAssignmentSubmissionFragment);
            View screen = shown(front).requireView();
            ((TextView) screen.findViewById(R.id.enteredtext)).setText(TEXT);

            // the picked file is deleted from its folder before the learner submits
            Files.delete(pickFile(front, screen).toPath());
            submit(front, screen);

            String error = "Error while uploading file";
            AppHost.follow(Duration.ofSeconds(10), a -> error.equals(ShadowToast.getTextOfLatestToast())
                    || !(shown(a) instanceof TalbevelAssignmentSubmissionFragment));
            assertEquals(error, ShadowToast.getTextOfLatestToast());
            assertTrue(String.join(" > ", AppHost.screens(front)), shown(front) instanceof TalbevelAssignmentSubmissionFragment);
            ArrayList<ArrayList<String>> saved = ApplicationUtil.getInstance().selectListFromQuery(
                    "SELECT file_name FROM assignment_submit WHERE server_id = '71'", ApplicationUtil.getApplicatioContext());
            for (ArrayList<String> row : saved) {
                assertFalse(row.toString(), row.get(0) != null && row.get(0).contains(FILE));
            }
        }
    }

    /** The add tile opens the system's file picker, which answers with the picked file; returns it. */
    private static File pickFile(Activity front, View screen) throws Exception {
        File picked = new File(front.getCacheDir(), FILE);
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        RecyclerView files = screen.findViewById(R.id.rvUploadedFileList);
        files.getChildAt(0).findViewById(R.id.clImage).performClick();
        Intent pick = shadowOf(front).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(front).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();
        return picked;
    }

    /** Submit, confirmed in the screen's confirmation dialog. */
    private static void submit(Activity front, View screen) {
        screen.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) front).getSupportFragmentManager()
                .findFragmentByTag("submitassignmentconfirmation");
        confirm.requireView().findViewById(R.id.ivLeftBtn).performClick();
    }

    /** The rows of the assignments tab the drawer's item shows, or null. */
    private static RecyclerView rows(Activity activity) {
        Fragment tabs = shown(activity);
        return tabs instanceof MapleTopicTabbedFragment && tabs.getView() != null
                ? ((MapleTopicTabbedFragment) tabs).viewPager.findViewById(R.id.activity_list) : null;
    }

    private static Fragment shown(Activity activity) {
        return AppHost.shown(activity, R.id.fragment_container);
    }

    /** The learner's submission of assignment 71 as the server lists it, or null while there is none. */
    private static JsonObject listedSubmission(Server server, String token) {
        try {
            JsonObject listed = JsonParser.parseString(post(server, "/local/talbevel_app/service.php?wstoken=" + token + "&moodlewsrestformat=json",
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

    private static String post(Server server, String path, String form) throws Exception {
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
