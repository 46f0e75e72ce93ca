package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.ui.MapleDashboardScreen;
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
 * J60: after a saved login, the home-screen widget placed by the launcher lists the user's
 * courses, the rows its remote adapter service makes.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelWidgetProviderTest {

    @Test
    public void thePlacedWidgetListsTheUsersCourses() throws Exception {
        SavedLogin.save();
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(30),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleDashboardScreen);
        assertTrue(String.join(" > ", landing.screens), landing.activity instanceof Home);

        Context context = RuntimeEnvironment.getApplication();
        int widget = shadowOf(AppWidgetManager.getInstance(context)).createWidget(TalbevelWidgetProvider.class, R.layout.talbevel_widget_layout);
        // the launcher's list view asks the remote adapter service of the widget for its rows
        Intent adapter = new Intent(context, WidgetRemoteService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget);
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(WidgetRemoteService.class, adapter).create().get().onGetViewFactory(adapter);
        rows.onCreate();
        for (int i = 0; i < 100 && rows.getCount() == 0; i++) {
            Thread.sleep(100);
        }

        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            names.add(((TextView) rows.getViewAt(i).apply(context, new FrameLayout(context)).findViewById(R.id.itemcourse)).getText().toString());
        }
        assertEquals(Arrays.asList(SavedLogin.COURSES[1][1], SavedLogin.COURSES[0][1]), names);
    }
}
