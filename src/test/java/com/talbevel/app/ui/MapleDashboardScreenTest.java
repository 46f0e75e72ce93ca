package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.uilib.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start with a saved login (SavedLogin: saved as the login screen saves it, with the user's
 * courses in the test's own database) lands on the dashboard in Home, which shows a card per course.
 */
@RunWith(RobolectricTestRunner.class)
public class MapleDashboardScreenTest {

    @Test
    public void startWithSavedLoginShowsDashboardWithTheUsersCourseCards() throws Exception {
        SavedLogin.save();

        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> courseNames(a).size() == SavedLogin.COURSES.length);

        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);
        assertTrue(String.join(" > ", landing.screens),
                AppHost.shown(landing.activity, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertEquals(Arrays.asList(SavedLogin.COURSES[0][1], SavedLogin.COURSES[1][1]), courseNames(landing.activity));
    }

    /** The titles of the course cards in the dashboard's course list. */
    private static List<String> courseNames(Activity activity) {
        List<String> names = new ArrayList<>();
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof MapleDashboardScreen) || shown.getView() == null) {
            return names;
        }
        RecyclerView list = shown.getView().findViewById(R.id.list_subject);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.name_text_view);
            names.add(title.getText().toString());
        }
        return names;
    }
}
