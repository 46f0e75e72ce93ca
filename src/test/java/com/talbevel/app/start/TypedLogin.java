/*
 * Drives a first login from start to finish for tests. It starts the server replacement and routes
 * the central host names to it, then starts the app until the login screen shows. Once the
 * university field has filled, it types the credentials, saves the profile screen, accepts the
 * terms and waits for the dashboard. The returned instance keeps the server and the dashboard
 * activity, and syncEnded and openDrawerItem follow that same app. close must run last, to drain
 * the task pools and stop both servers.
 */
package com.talbevel.app.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talbevel.app.R;
import com.talbevel.app.sync.syncmanager.AppSession;
import com.talbevel.app.ui.MapleDashboardScreen;
import com.talbevel.app.ui.TalbevelLoginScreenFragment;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelProfileEdit;
import com.talbevel.app.uilib.TalbevelTermsAndConditionsFragment;
import com.talbevel.app.util.ApplicationUtil;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import stubs.server.Central;
import stubs.server.Server;

/**
 * A user's first start, as the README's start runs it: the server replacement is up (the central
 * host names reached through the run's proxy setting), the app starts from its launcher, the user
 * types the login on the login screen, saves the first-login profile screen, accepts the terms, and
 * lands on the dashboard. Each step is a tap or typed text on the screen the app shows.
 */
public final class TypedLogin implements AutoCloseable {

    public final Server server;
    /**
     * Kept only so that close can stop it.
     */
    private final Central central;
    /** The activity in front once the dashboard shows. */
    public final Activity home;

    private TypedLogin(Server server, Central central, Activity home) {
        this.server = server;
        this.central = central;
        this.home = home;
    }

    /** Starts the app and logs in as the given user, through to the dashboard. */
    public static TypedLogin toDashboard(String user, String password) throws Exception {
        return toDashboard(user, password, Paths.get("stubs/server/data.json"));
    }

    /** The same against a server replacement that answers from the given data. */
    public static TypedLogin toDashboard(String user, String password, Path data) throws Exception {
        Server server = Server.start(0, data);
        Central central = Central.start(server);
        central.useInThisRun();
        // a session of an earlier test in this JVM outlives its application
        ApplicationUtil.accessToken = "";
        // Waits up to 60 seconds for the login screen to show in Home's container. The fields
        // below are read from that landing's activity.
        AppHost.Landing landing = AppHost.start(Duration.ofSeconds(60), shows(TalbevelLoginScreenFragment.class));
        View login = AppHost.shown(landing.activity, R.id.fragment_container).requireView();
        TextView university = login.findViewById(R.id.universityAutoCompleteTextView);
        // The credentials are typed only after the app has put text in the university field, so
        // the click below does not come before the app has filled it.
        AppHost.follow(Duration.ofSeconds(60), a -> university.getText().length() > 0);
        ((TextView) login.findViewById(R.id.loginUser)).setText(user);
        ((TextView) login.findViewById(R.id.loginPasssword)).setText(password);
        // The click only starts the login. The screens after it are reached by following the app.
        login.findViewById(R.id.btn_login).performClick();

        // first login: the profile screen, then the terms; the buttons drop clicks within CLICK_TIME
        View profile = screen(TalbevelProfileEdit.class);
        // as a user sees it: the screen fills its fields from the saved user before Save
        TextView firstName = profile.findViewById(R.id.profilefirstname_switch);
        TextView lastName = profile.findViewById(R.id.profilelasttname_switch);
        TextView email = profile.findViewById(R.id.profileemail_switch);
        // Save checks these three
        AppHost.follow(Duration.ofSeconds(60), a -> firstName.getText().length() > 0
                && lastName.getText().length() > 0 && email.getText().length() > 0);
        // Three seconds of main-looper time pass before Save so the click falls outside the
        // CLICK_TIME window. This only works while CLICK_TIME is shorter than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        profile.findViewById(R.id.savebtnlinear).performClick();
        View terms = screen(TalbevelTermsAndConditionsFragment.class);
        // The checkbox is ticked before accept, and the idle between the two taps keeps the accept
        // click from being dropped.
        terms.findViewById(R.id.checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        terms.findViewById(R.id.accept_button).performClick();
        Activity home = AppHost.follow(Duration.ofSeconds(60), shows(MapleDashboardScreen.class));
        // The predicate is checked again on the activity that follow returns, so a dashboard that
        // never shows fails here. The message joins the screens seen with " > ".
        assertTrue(String.join(" > ", AppHost.screens(home)), shows(MapleDashboardScreen.class).test(home));
        return new TypedLogin(server, central, home);
    }

    /** Follows the app until the sync the login started has ended, and returns the activity in front. */
    public Activity syncEnded() throws Exception {
        // the sync's end is when the app notes its time (SyncManager.syncSucceed)
        return AppHost.follow(Duration.ofSeconds(240), a -> !"0".equals(sync().get(1)));
    }

    /** The id (start time) of the user's last sync and the time it ended ("0" until one ends). */
    public static List<String> sync() {
        // Only the first row of user_setting is read. Unlike AppSession.rows, a null or empty
        // result throws here, so this needs the user row that the login saved.
        return ApplicationUtil.getInstance().selectListFromQuery("SELECT sync_id, last_sync_time FROM user_setting",
                ApplicationUtil.getApplicatioContext()).get(0);
    }

    /** Taps the drawer's item, once Home has built it from the menu the app keeps. */
    public void openDrawerItem(int id) throws Exception {
        Home drawer = (Home) home;
        // Home fills its menu after it starts. This waits until the menu holds the id, then calls
        // the selection handler with that item instead of tapping the drawer.
        AppHost.follow(Duration.ofSeconds(60), a -> drawer.navigationView.getMenu().findItem(id) != null);
        drawer.onNavigationItemSelected(drawer.navigationView.getMenu().findItem(id));
    }

    /** True where Home's container shows a screen of the given class. */
    public static Predicate<Activity> shows(Class<? extends Fragment> screen) {
        // isInstance is false for null, so a container that shows no screen gives false.
        return a -> screen.isInstance(AppHost.shown(a, R.id.fragment_container));
    }

    /** Follows the app until Home's container shows the given screen, and returns its view. */
    private static View screen(Class<? extends Fragment> screen) throws Exception {
        Activity front = AppHost.follow(Duration.ofSeconds(60), shows(screen));
        assertTrue(String.join(" > ", AppHost.screens(front)), shows(screen).test(front));
        // requireView throws if the fragment has no view yet, so the caller always gets a built
        // screen view.
        return AppHost.shown(front, R.id.fragment_container).requireView();
    }

    /** Lets the syncs the app started run out, then stops the server replacement. */
    @Override
    public void close() throws Exception {
        // The pools are drained first, while both servers still answer the syncs that are running.
        // Central and the server are stopped only after that.
        AppSession.drain();
        central.stop();
        server.stop();
    }
}
