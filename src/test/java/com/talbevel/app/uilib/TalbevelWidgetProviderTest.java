/*
 * Logs in with services on, waits for the sync, places a widget through Robolectric's
 * AppWidgetManager shadow, and then builds the widget's RemoteViewsService as the launcher would
 * and asks its factory for rows. Each row's RemoteViews is inflated into a throwaway FrameLayout
 * to read the course name. The names must be the two synced courses in the order given.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.ui.R;
import com.talbevel.app.webservice.WidgetRemoteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * After a typed login and the sync it starts, the home-screen widget the user places lists
 * the learner's synced courses. The launcher's and the system's part: placing the widget runs the
 * provider's update (as the system's update broadcast does), and the launcher's list asks the
 * widget's remote adapter service for its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelWidgetProviderTest {

    @Test
    public void thePlacedWidgetListsTheSyncedCourses() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();
            Context context = RuntimeEnvironment.getApplication();
            // createWidget runs the provider's update for the new widget and returns its id, which
            // the adapter intent then carries.
            int widget = shadowOf(AppWidgetManager.getInstance(context)).createWidget(TalbevelWidgetProvider.class, R.layout.talbevel_widget_layout);
            // the launcher's list view asks the remote adapter service of the widget for its rows
            Intent adapter = new Intent(context, WidgetRemoteService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget);
            // The service is created with the same intent that onGetViewFactory receives, so the
            // factory sees the widget id just as a launcher request would carry it.
            RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(WidgetRemoteService.class, adapter).create().get().onGetViewFactory(adapter);
            // onCreate has to run before getCount. The count is then polled, because the rows may
            // fill in after the factory is created.
            rows.onCreate();
            AppHost.follow(Duration.ofSeconds(10), a -> rows.getCount() == 2);

            List<String> names = new ArrayList<>();
            for (int i = 0; i < rows.getCount(); i++) {
                // apply inflates the RemoteViews with the FrameLayout as parent, which gives a
                // real view to read itemcourse from.
                names.add(((TextView) rows.getViewAt(i).apply(context, new FrameLayout(context)).findViewById(R.id.itemcourse)).getText().toString());
            }
            assertEquals(Arrays.asList("Algebra Basics", "Introduction to Biology"), names);
        }
    }
}
