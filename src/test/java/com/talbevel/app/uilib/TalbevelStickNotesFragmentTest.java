package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.ui.MapleDashboardScreen;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Sticky notes of a topic, opened in Home after a saved login: a note added through the screen's
 * dialog is saved for the topic and course and listed by the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelStickNotesFragmentTest {

    private static final String SUBJECT = "Glazing order";
    private static final String NOTE = "Dark layers go on before the light ones.";

    @Test
    public void anAddedNoteIsSavedAndListed() throws Exception {
        SavedLogin.save();
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);

        Activity front = openNotes(landing.activity);
        Fragment notes = AppHost.shown(front, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(front)), notes instanceof TalbevelStickNotesFragment);
        // the screen's buttons drop clicks within CLICK_TIME of the last one (first: the clock's zero); let the host's clock pass it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        notes.requireView().findViewById(R.id.addNoteButton).performClick();
        AppHost.settle(Duration.ofMillis(200));
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue("no add-note dialog: " + add, add != null && add.isShowing());
        ((TextView) add.findViewById(R.id.Subject)).setText(SUBJECT);
        ((TextView) add.findViewById(R.id.desciptionText)).setText(NOTE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        add.findViewById(R.id.doneBtn).performClick();
        front = AppHost.follow(Duration.ofSeconds(10), a -> listed(a).contains(NOTE));
        assertTrue(listed(front).toString(), listed(front).contains(NOTE));

        // saved for the topic and course the screen was opened for
        ArrayList<ArrayList<String>> saved = ApplicationUtil.getInstance().uploadListFromDB("notes", new String[]{"subject", "course_id"},
                "topic_id='21' and description=" + DatabaseUtils.sqlEscapeString(NOTE), front);
        assertEquals(1, saved.size());
        assertEquals(SUBJECT, saved.get(0).get(0));
        assertEquals(SavedLogin.COURSES[0][0], saved.get(0).get(1));
    }

    /** Opens the notes of course 11's topic as the topic content's notes badge does, and waits for them to load. */
    private static Activity openNotes(Activity activity) throws Exception {
        Bundle parameters = new Bundle();
        parameters.putString("courseIdString", SavedLogin.COURSES[0][0]);
        parameters.putString("courseNameString", SavedLogin.COURSES[0][1]);
        parameters.putString("topicId", "21");
        ApplicationUtil.openTeacherStudentNavigationFragment(activity, "TalbevelStickNotesFragment", parameters);
        Activity front = AppHost.follow(Duration.ofSeconds(10),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof TalbevelStickNotesFragment);
        AppHost.settle(Duration.ofSeconds(1));
        return front;
    }

    /** The texts of the notes list the screen shows. */
    private static List<String> listed(Activity activity) {
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof TalbevelStickNotesFragment) || shown.getView() == null) {
            return java.util.Collections.emptyList();
        }
        return AppHost.texts(shown.getView().findViewById(R.id.notesList));
    }
}
