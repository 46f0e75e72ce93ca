package com.talbevel.app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The host's part of starting the app under Robolectric, as a launcher and the system would do it:
 * the application is created from the manifest by Robolectric, the permissions the manifest asks for
 * are granted, the launcher activity is started, the main looper runs the messages the app's own
 * threads send it (the host waits for them in real time), each activity the app starts is started in
 * turn, and one that finishes is stopped and destroyed. The app's own classes do the rest.
 */
public final class AppHost {

    /** Real time between two turns of the main looper while the app's background threads work. */
    private static final long TURN_MILLIS = 50;

    /** A device's storage, in StatFs blocks of 4 KB: 32 GB, 8 GB of it free. */
    private static final int STORAGE_BLOCKS = 8 * 1024 * 1024;
    private static final int FREE_BLOCKS = 2 * 1024 * 1024;

    /** Where the start landed. */
    public static final class Landing {
        public final Activity activity;
        public final List<String> screens;
        public final List<String> texts;

        Landing(Activity activity, List<String> screens, List<String> texts) {
            this.activity = activity;
            this.screens = screens;
            this.texts = texts;
        }
    }

    private static ActivityController<? extends Activity> current;

    /**
     * The system's part that most tests leave out, for tests that follow the background sync: the
     * network's sticky connectivity broadcast is there from the start, and the services the app
     * starts run (only those the manifest declares, as the system resolves them).
     */
    public static boolean runsServices;
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static int servicesSeen;

    private AppHost() {
    }

    /**
     * What a new process of the app starts from, as a device starts each one afresh: the storage
     * and database statics and the analytics setting a login sets, that the app's run in an earlier
     * test of this JVM left behind, are cleared, and the application context is this test's.
     */
    public static void freshProcess() {
        ApplicationUtil.setApplicatioContext(RuntimeEnvironment.getApplication());
        ApplicationUtil.internalStoragePath = null;
        DBAdapter.instance = null;
        DBAdapter.readDatabase = null;
        DBAdapter.database2 = null;
        ApplicationUtil.ANALYTIC_DATA = "0";
    }

    /** Grants what the manifest asks for and starts the launcher activity. */
    public static Activity launch() throws Exception {
        freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        current = null;
        services.clear();
        servicesSeen = shadowOf(app).getAllStartedServices().size();
        if (runsServices) {
            app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // a device's own state: its clock taken from the network, its battery's sticky broadcast, its
        // storage's free space (Robolectric's StatFs reports none of a path the host has not given)
        ShadowStatFs.registerStats(app.getDataDir(), STORAGE_BLOCKS, FREE_BLOCKS, FREE_BLOCKS);
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), STORAGE_BLOCKS, FREE_BLOCKS, FREE_BLOCKS);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        return startActivity(launch);
    }

    /**
     * Starts the app and follows it until the activity in front is not the launcher and its screen
     * passes {@code landed}, or until {@code limit} has passed.
     */
    public static Landing start(Duration limit, Predicate<Activity> landed) throws Exception {
        Activity launcher = launch();
        Activity front = follow(limit, a -> a != launcher && landed.test(a));
        return landing(front);
    }

    /**
     * Turns the main looper and starts the activities the app starts until {@code done} holds for the
     * activity in front or {@code limit} has passed; returns the activity in front.
     */
    public static Activity follow(Duration limit, Predicate<Activity> done) throws Exception {
        long end = System.nanoTime() + limit.toNanos();
        while (true) {
            turn();
            Activity front = current.get();
            if (done.test(front) || System.nanoTime() > end) {
                return front;
            }
            Thread.sleep(TURN_MILLIS);
        }
    }

    /**
     * As {@link #follow}, but looks at the screen after each of the main looper's messages, for a
     * state that the app's later messages (a list reloaded by a sync) may replace within one turn;
     * it starts no activity or service meanwhile.
     */
    public static Activity watch(Duration limit, Predicate<Activity> done) throws Exception {
        long end = System.nanoTime() + limit.toNanos();
        while (!done.test(current.get()) && System.nanoTime() <= end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(TURN_MILLIS);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        return current.get();
    }

    /** Lets the app's threads run for the given real time, turning the main looper meanwhile. */
    public static Activity settle(Duration time) throws Exception {
        return follow(time, a -> false);
    }

    /**
     * The user leaves the app (Home) for the given real time and comes back to it: the activity in
     * front pauses and stops, the app's threads and the main looper run meanwhile, and it restarts
     * and resumes.
     */
    public static Activity away(Duration time) throws Exception {
        current.pause().stop();
        settle(time);
        current.restart().resume();
        return follow(Duration.ZERO, a -> true);
    }

    /** One turn: runs the main looper's due messages and starts an activity the app has started. */
    private static void turn() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            startActivity(next);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (runsServices) {
            runServices(app);
        }
    }

    /** Stops the services the app stopped, then creates (once) and starts each one it started. */
    @SuppressWarnings("unchecked")
    private static void runServices(Application app) throws ClassNotFoundException {
        for (Intent stopped; (stopped = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service = services.remove(stopped.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        List<Intent> started = shadowOf(app).getAllStartedServices();
        while (servicesSeen < started.size()) {
            Intent intent = started.get(servicesSeen++);
            ResolveInfo declared = app.getPackageManager().resolveService(intent, 0);
            if (declared == null) {
                continue;
            }
            String name = declared.serviceInfo.name;
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, servicesSeen);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity startActivity(Intent intent) throws ClassNotFoundException {
        ActivityController<? extends Activity> previous = current;
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        current = Robolectric.buildActivity(type, intent).setup();
        if (previous != null && previous.get().isFinishing()) {
            previous.pause().stop().destroy();
        }
        return current.get();
    }

    /** The activity in front, the screens it shows and their texts. */
    public static Landing landing(Activity front) {
        shadowOf(Looper.getMainLooper()).idle();
        return new Landing(front, screens(front), texts(front.getWindow().getDecorView()));
    }

    /** The fragment shown in the given container of the activity, or null. */
    public static Fragment shown(Activity activity, int containerId) {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        Fragment f = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(containerId);
        return f != null && f.isVisible() ? f : null;
    }

    /** The activity and the fragments it shows. */
    public static List<String> screens(Activity activity) {
        List<String> names = new ArrayList<>();
        names.add(activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    names.add(f.getClass().getName());
                }
            }
        }
        return names;
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The texts of the screen the container shows; none while it shows none. */
    public static List<String> texts(Activity activity, int containerId) {
        Fragment shown = shown(activity, containerId);
        return shown == null || shown.getView() == null ? new ArrayList<>() : texts(shown.getView());
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                texts.add(t.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add(hint.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), texts);
            }
        }
    }

    /** The texts of each row of the list, as a user sees them scrolling through it from the top. */
    public static List<String> rowTexts(RecyclerView list) throws Exception {
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int at = i;
            list.scrollToPosition(at);
            follow(Duration.ofSeconds(5), a -> list.findViewHolderForAdapterPosition(at) != null);
            seen.addAll(texts(list.findViewHolderForAdapterPosition(at).itemView));
        }
        return seen;
    }

    /** Taps the text shown under the root: the nearest view around it that takes a tap. */
    public static void tap(View root, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The text view under the root that shows the text, or null. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The message of the dialog the app shows last, if it is still showing, else "". */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog != null && dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
        return message == null ? "" : message.getText().toString();
    }

    /** Draws the activity's window into a PNG file. */
    public static File picture(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
