package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * After a typed login and its sync, the sticky notes of a topic: the note the server keeps for
 * it is listed; a note added through the screen's dialog is listed and the server holds it; its
 * subject changed through the row's edit dialog is saved for that note, shown when the note is opened
 * again, and the server holds the edit. A teacher's note kept outside any block shows the teacher's
 * edit after the next sync.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelStickNotesFragmentTest {

    private static final String SUBJECT = "Glazing order";
    private static final String EDITED = "Glazing order, revised";
    private static final String NOTE = "Dark layers go on before the light ones.";
    private static final String KEPT = "Mitochondria, ribosomes, Golgi: one line each.";
    private static final String TEACHERS = "Practise two squares before the genetics quiz.";
    private static final String TEACHERS_EDITED = "Practise three squares before the genetics quiz.";

    @Test
    public void anAddedNoteIsListedAndItsEditIsSaved() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD)) {
            login.syncEnded();
            Activity front = openNotes(login.home, "101");
            Fragment notes = AppHost.shown(front, R.id.fragment_container);
            assertTrue(String.join(" > ", AppHost.screens(front)), notes instanceof TalbevelStickNotesFragment);
            // the note data.json keeps for this topic came with the login's sync
            assertTrue(listed(front).toString(), listed(front).contains(KEPT));
            // the screen's buttons drop clicks within CLICK_TIME of the last one (first: the clock's zero); let the host's clock pass it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            notes.requireView().findViewById(R.id.addNoteButton).performClick();
            Dialog add = dialog();
            ((TextView) add.findViewById(R.id.Subject)).setText(SUBJECT);
            ((TextView) add.findViewById(R.id.desciptionText)).setText(NOTE);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            add.findViewById(R.id.doneBtn).performClick();
            // the new note goes below the kept one: the user scrolls down to it
            front = AppHost.follow(Duration.ofSeconds(10), a -> scrolledDown(a).contains(NOTE));
            assertTrue(listed(front).toString(), listed(front).contains(NOTE));
            assertEquals(SUBJECT, subject());
            AppHost.follow(Duration.ofSeconds(10), a -> onServer(login).contains(SUBJECT + ": " + NOTE));
            assertTrue(onServer(login).toString(), onServer(login).contains(SUBJECT + ": " + NOTE));

            // the row's edit button: the dialog shows the subject; the user changes it
            RecyclerView list = AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.notesList);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            row(list).findViewById(R.id.edit).performClick();
            Dialog edit = dialog();
            assertEquals(SUBJECT, ((TextView) edit.findViewById(R.id.Subject)).getText().toString());
            ((TextView) edit.findViewById(R.id.Subject)).setText(EDITED);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            edit.findViewById(R.id.doneBtn).performClick();
            AppHost.follow(Duration.ofSeconds(10), a -> EDITED.equals(subject()));
            assertEquals(EDITED, subject());
            AppHost.follow(Duration.ofSeconds(10), a -> onServer(login).contains(EDITED + ": " + NOTE));
            assertTrue(onServer(login).toString(), onServer(login).contains(EDITED + ": " + NOTE));
            // the note shows its new subject when it is opened again
            AppHost.settle(Duration.ofSeconds(1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            row(list).findViewById(R.id.edit).performClick();
            assertEquals(EDITED, ((TextView) dialog().findViewById(R.id.Subject)).getText().toString());
        }
    }

    @Test
    public void aTeachersNoteWithoutABlockShowsTheTeachersEditAfterTheNextSync() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard(SavedLogin.USER_NAME, SavedLogin.PASSWORD, teachersNoteWithoutBlock())) {
            login.syncEnded();
            List<String> first = TypedLogin.sync();
            Activity front = openNotes(login.home, "102");
            assertTrue(listed(front).toString(), listed(front).contains(TEACHERS));

            // the teacher changes the note's text on the server, as from the teacher's app
            String token = JsonParser.parseString(get(login, "/local/talbevel_app/token.php?username=teacher&password="
                    + URLEncoder.encode("Teacher#2026", "UTF-8"))).getAsJsonObject().get("token").getAsString();
            get(login, "/local/talbevel_app/service.php?moodlewsrestformat=json&wstoken=" + token
                    + "&wsfunction=local_melimucourse_update_sticky&stickyID=772&subject=Punnett%20squares&description="
                    + URLEncoder.encode(TEACHERS_EDITED, "UTF-8"));

            // the drawer's Settings (68); its row 1 is Sync
            login.openDrawerItem(68);
            front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelSettingActivity.class));
            ListView rows = AppHost.shown(front, R.id.fragment_container).requireView().findViewById(R.id.settingList);
            AppHost.follow(Duration.ofSeconds(10), a -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
            rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
            // a new sync (a later id) runs to its end
            AppHost.follow(Duration.ofSeconds(240), a -> Long.parseLong(TypedLogin.sync().get(0)) > Long.parseLong(first.get(0))
                    && Long.parseLong(TypedLogin.sync().get(1)) >= Long.parseLong(TypedLogin.sync().get(0)));

            front = openNotes(login.home, "102");
            assertTrue(listed(front).toString(), listed(front).contains(TEACHERS_EDITED));
        }
    }

    /** A copy of data.json where the teacher's note on topic 102 is kept outside any block. */
    private static Path teachersNoteWithoutBlock() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement note : data.getAsJsonArray("notes")) {
            if (note.getAsJsonObject().get("id").getAsLong() == 772) {
                note.getAsJsonObject().add("blockid", JsonNull.INSTANCE);
            }
        }
        Path copy = Files.createTempFile("data", ".json");
        copy.toFile().deleteOnExit();
        Files.write(copy, data.toString().getBytes(StandardCharsets.UTF_8));
        return copy;
    }

    /** The server's answer to a GET of the path. */
    private static String get(TypedLogin login, String path) throws Exception {
        try (InputStream in = new URL(login.server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens the notes of a topic of course 11 as the topic content's notes badge does, and waits for them to load. */
    private static Activity openNotes(Activity activity, String topicId) throws Exception {
        Bundle parameters = new Bundle();
        parameters.putString("courseIdString", SavedLogin.COURSES[0][0]);
        parameters.putString("courseNameString", SavedLogin.COURSES[0][1]);
        parameters.putString("topicId", topicId);
        ApplicationUtil.openTeacherStudentNavigationFragment(activity, "TalbevelStickNotesFragment", parameters);
        Activity front = AppHost.follow(Duration.ofSeconds(10), TypedLogin.shows(TalbevelStickNotesFragment.class));
        AppHost.settle(Duration.ofSeconds(1));
        return front;
    }

    private static Dialog dialog() throws Exception {
        AppHost.settle(Duration.ofMillis(200));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("no note dialog: " + shown, shown != null && shown.isShowing());
        return shown;
    }

    /** The subject the notes table holds for the note. */
    private static String subject() {
        ArrayList<ArrayList<String>> saved = ApplicationUtil.getInstance().uploadListFromDB("notes", new String[]{"subject"},
                "topic_id='101' and description=" + DatabaseUtils.sqlEscapeString(NOTE), ApplicationUtil.getApplicatioContext());
        return saved == null || saved.size() != 1 ? null : saved.get(0).get(0);
    }

    /** The row of the added note. */
    private static View row(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains(NOTE)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of the note: " + AppHost.texts(list));
    }

    /** The user's notes of course 11 the server holds, as "subject: description", from its own notes list. */
    private static List<String> onServer(TypedLogin login) {
        List<String> notes = new ArrayList<>();
        try (InputStream in = new URL(login.server.baseUrl() + "/local/talbevel_app/service.php?moodlewsrestformat=json&wstoken="
                + ApplicationUtil.accessToken + "&wsfunction=local_melimucourse_listing_sticky&data=2,11&lasttimemodified=0").openStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (JsonElement note : JsonParser.parseString(answer).getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("data")) {
                notes.add(note.getAsJsonObject().get("subject").getAsString() + ": " + note.getAsJsonObject().get("description").getAsString());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return notes;
    }

    /** Scrolls the notes list to its last row, and returns the texts it shows. */
    private static List<String> scrolledDown(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (shown instanceof TalbevelStickNotesFragment && shown.getView() != null) {
            RecyclerView list = shown.getView().findViewById(R.id.notesList);
            list.scrollToPosition(list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 1);
        }
        return listed(activity);
    }

    /** The texts of the notes list the screen shows. */
    private static List<String> listed(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof TalbevelStickNotesFragment) || shown.getView() == null) {
            return Collections.emptyList();
        }
        return AppHost.texts(shown.getView().findViewById(R.id.notesList));
    }
}
