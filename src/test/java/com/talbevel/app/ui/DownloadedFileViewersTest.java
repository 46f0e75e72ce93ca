/*
 * Checks that a downloaded file opens in the matching viewer from the drawer's Files list. The
 * video test seeds the database through DBAdapter with JSON in the shapes the module and resource
 * syncs parse. It writes a four-byte file into the resource folder, starts Home with a saved login
 * and taps the row through openFromFilesList. The PDF test goes through a typed login, a sync and
 * a real download instead. Both find rows through row, which matches on the texts a row shows.
 */
package com.talbevel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.SavedLogin;
import com.talbevel.app.start.TypedLogin;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.util.ApplicationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.api.model.CourseModulesResponse;
import app.api.model.ModuleListResponse;

/**
 * The drawer's "Files" list (MapleActivityListingFragment, activity type resource) opens a
 * downloaded file: a PDF in the PDF viewer (from a typed login: the synced resource is
 * downloaded by its row's Download button), a video in the in-app player (the server's data
 * holds no video file resource, so that row is saved as the module and resource syncs save it).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedFileViewersTest {

    /** Drawer id of the "Files" entry in Home.onNavigationItemSelected. */
    private static final int DRAWER_FILES = 71;

    @Test
    public void downloadedVideoPlaysInTheVideoPlayer() throws Exception {
        // The helper has already tapped the row, so this test only waits for the player.
        File video = openFromFilesList("Cell division film", "division.mp4");
        // Ten seconds is allowed for the player fragment to replace the list in the fragment
        // container.
        Activity home = AppHost.follow(Duration.ofSeconds(10),
                a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleVideoViewPlayer);
        Fragment shown = AppHost.shown(home, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(home)), shown instanceof MapleVideoViewPlayer);
        VideoView player = shown.requireView().findViewById(R.id.videoView);
        // The player must be given the local file's URI, the file written by the helper, not the
        // server's file URL.
        assertEquals(Uri.fromFile(video).toString(), shadowOf(player).getVideoURIString());
    }

    @Test
    public void aDownloadedPdfOpensInThePdfViewer() throws Exception {
        // Set before the login so the host runs services for the whole test, the sync and download
        // included.
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();
            login.openDrawerItem(DRAWER_FILES);
            Activity front = AppHost.follow(Duration.ofSeconds(10), a -> row(a, "Genetics slides") != null);
            View row = row(front, "Genetics slides");
            // On failure the message shows the screen path and every text on screen.
            assertNotNull(String.join(" > ", AppHost.screens(front)) + AppHost.texts(front.getWindow().getDecorView()), row);
            // Lets the host clock move on before the click, since list rows here drop clicks that
            // come too soon after the last one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            row.findViewById(R.id.ivDownloadRecording).performClick();
            // the file the server sends lands in the resource folder under the name the list gave it
            File pdf = new File(ApplicationUtil.getResourceFolderPath(), "genetics-slides.pdf");
            // follow gives up after 20 seconds without failing; the assertion after it gives the
            // clear message.
            AppHost.follow(Duration.ofSeconds(20), a -> pdf.length() > 0);
            assertTrue(pdf + " not downloaded", pdf.length() > 0);

            // The row is looked up afresh, as the list can have rebound its views since the
            // download.
            row(front, "Genetics slides").findViewById(R.id.cardViewCourse).performClick();
            front = AppHost.follow(Duration.ofSeconds(10), a -> a instanceof PdfViewerActivityClass);
            assertTrue(String.join(" > ", AppHost.screens(front)), front instanceof PdfViewerActivityClass);
            // Only the title's first space-separated word is compared, so anything the viewer
            // appends after a space is ignored.
            assertEquals("genetics-slides.pdf", String.valueOf(front.getTitle()).split(" ")[0]);
        }
    }

    /** The Files list's row showing the given name, or null. */
    private static View row(Activity activity, String name) {
        // Returns null while another screen is shown, so follow keeps waiting.
        Fragment shown = AppHost.shown(activity, R.id.fragment_container);
        if (!(shown instanceof MapleActivityListingFragment) || shown.getView() == null) {
            return null;
        }
        RecyclerView rows = shown.getView().findViewById(R.id.activity_list);
        // Only laid-out children are searched; a row scrolled out of view gives null.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppHost.texts(rows.getChildAt(i)).contains(name)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A resource module and its file as the module and resource syncs store them, the file
     * downloaded into the resource folder; then Home's drawer "Files" and a tap on the row.
     */
    private File openFromFilesList(String name, String fileName) throws Exception {
        // A saved login stands in for the typed one, so Home starts signed in.
        SavedLogin.save();
        // Module and resource are tied by cmid 1090, and the resource type puts the row in the
        // Files list.
        String module = "{\"status\":1,\"data\":[{\"courseid\":11,\"section\":101,\"sequence\":\"1\",\"name\":\"" + name
                + "\",\"activityid\":5,\"cmid\":1090,\"type\":\"resource\",\"type_label\":\"File\",\"visible\":1,"
                + "\"completion\":1,\"completion_status\":0,\"start_date\":\"0\",\"end_date\":\"0\",\"videoid\":\"\","
                + "\"cm_availablity\":true,\"cm_availablity_msg\":\"\",\"cm_course_visibility\":true,\"action\":\"active\"}]}";
        // filesize 4 matches the four bytes written into the file below.
        String resource = "{\"status\":1,\"data\":[{\"cmid\":1090,\"name\":\"" + name + "\",\"modname\":\"resource\","
                + "\"contents\":[{\"type\":\"file\",\"filename\":\"" + fileName + "\",\"filepath\":\"/\",\"filesize\":4,"
                + "\"fileurl\":\"http://127.0.0.1/webservice/pluginfile.php/1/" + fileName + "?forcedownload=1\"}]}]}";
        DBAdapter db = DBAdapter.getInstance2(RuntimeEnvironment.getApplication());
        // The modules are stored under the saved user's server id, so they belong to the user Home
        // starts with.
        db.saveCourseModules(new Gson().fromJson(module, ModuleListResponse.class), RuntimeEnvironment.getApplication(), SavedLogin.USER_SERVER_ID);
        db.saveResourceList(new Gson().fromJson(resource, CourseModulesResponse.class), RuntimeEnvironment.getApplication());

        // Home is started only after both saves, so its first lists already read the seeded rows.
        Home home = (Home) AppHost.start(Duration.ofSeconds(30), a -> a instanceof Home).activity;
        // Lets Home's start-up work run before the file is written.
        AppHost.settle(Duration.ofSeconds(1));
        File file = new File(ApplicationUtil.getResourceFolderPath(), fileName);
        // On a fresh host the resource folder can be missing; Files.write fails without its parent
        // directory.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {0, 0, 0, 0});

        // The drawer handler is called directly with a menu item of id 71, skipping the drawer
        // view.
        home.onNavigationItemSelected(new RoboMenuItem(DRAWER_FILES));
        AppHost.follow(Duration.ofSeconds(10), a -> AppHost.shown(a, R.id.fragment_container) instanceof MapleActivityListingFragment);
        Fragment list = AppHost.shown(home, R.id.fragment_container);
        assertTrue(String.join(" > ", AppHost.screens(home)), list instanceof MapleActivityListingFragment);
        RecyclerView rows = list.requireView().findViewById(R.id.activity_list);
        // The list fills after the fragment appears, so this waits until position 0 has a bound
        // view holder.
        AppHost.follow(Duration.ofSeconds(30), a -> rows.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
        assertNotNull("no row in the Files list", row);
        // The same card the PDF test taps to open its file.
        View card = row.itemView.findViewById(R.id.cardViewCourse);
        card.performClick();
        return file;
    }
}

