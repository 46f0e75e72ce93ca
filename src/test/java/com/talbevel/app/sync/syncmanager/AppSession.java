/*
 * Puts the app into the state a sync needs, using the app's own classes, and records the outcome
 * of each sync worker. The constructor starts Central for the given server, resets the statics,
 * creates and opens the database and subscribes to SyncEventManager. chooseUniversity then sets
 * SERVICE_URL from the central list, and logIn stores the user id and token. awaitWorker polls the
 * succeeded and failed lists that the subscriber callbacks fill. finish drains the task pools and
 * stops Central, but the Server is left for its owner to stop.
 */
package com.talbevel.app.sync.syncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.talbevel.app.bean.UniversityDTO;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import app.api.model.ActivityDetails;
import app.executor.SmallTaskExecutor;
import app.executor.ThreadPoolHolder;
import app.webservice.LoginWebService;
import stubs.server.Central;
import stubs.server.Server;

/**
 * Test support: the steps the app takes before a sync, done through the app's own classes — the
 * database opened as the splash screen opens it, the university chosen from the central list, and
 * the login of the login screen. Hears of the sync workers as a subscribed screen does.
 */
public final class AppSession implements ISyncWorkerSubscriber {

    /**
     * Holds worker simple class names, duplicates included. The copy-on-write lists let the test
     * thread read while the callbacks append.
     */
    public final List<String> succeeded = new CopyOnWriteArrayList<>();
    public final List<String> failed = new CopyOnWriteArrayList<>();
    private final Context context;
    private final Server server;
    private final Central central;

    /** Resets the app's statics (they outlive one test's application), opens the database and subscribes. */
    public AppSession(Context context, Server server) throws Exception {
        this.context = context;
        this.server = server;
        // the central server's host names reach the replacement through the run's proxy setting
        this.central = Central.start(server);
        central.useInThisRun();
        AppHost.freshProcess();
        // The session statics are blanked and LICENSE_FAIL cleared before the database is opened,
        // so nothing from an earlier test's login carries over.
        ApplicationUtil.accessToken = "";
        ApplicationUtil.userId = "";
        ApplicationConstantBase.SERVICE_URL = "";
        ApplicationConstantBase.LICENSE_FAIL = false;
        SyncEventManager.resetInstances(true, false);
        // as TalbevelTabActivity opens the database at start
        DBAdapter.getInstance2(context).createDatabase(context);
        DBAdapter.openWriteDb();
        DBAdapter.openReadDb();
        // Subscribing comes last, after the database is ready.
        SyncEventManager.getInstance().addWorkerSubscriber(this);
    }

    @Override
    public void startWorker(ISyncWorkerService worker, boolean isPrior) {
    }

    @Override
    public void workerSucceed(ISyncWorkerService worker) {
        succeeded.add(worker.getClass().getSimpleName());
    }

    @Override
    public void workerFailed(ISyncWorkerService worker) {
        failed.add(worker.getClass().getSimpleName());
    }

    /** Waits (running the main looper) until the named worker has reported, and asserts it succeeded. */
    public void awaitWorker(String name) throws InterruptedException {
        // Runs at most 900 rounds of idle plus 100 ms of sleep, about 90 seconds, and stops as
        // soon as the name is in either list. The assertion then fails if the name is only in
        // failed or in neither list.
        for (int i = 0; i < 900 && !succeeded.contains(name) && !failed.contains(name); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(name + " succeeded " + succeeded + ", failed " + failed, succeeded.contains(name));
    }

    /**
     * Lets the syncs that the app started on its own (follow-ups of a finished worker) run out, so
     * none of them reaches the next test's database or subscribers.
     */
    public void finish() throws InterruptedException {
        drain();
        central.stop();
    }

    /** Runs the main looper until the app's task pools have been idle for a while. */
    public static void drain() throws InterruptedException {
        // Ends once both pools have been seen idle on 5 rounds in a row, about half a second, or
        // after 300 rounds, about 30 seconds. A busy round resets quiet to 0. Running out of
        // rounds asserts nothing.
        for (int quiet = 0, i = 0; quiet < 5 && i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A pool whose holder instance does not exist yet counts as idle.
            quiet = idle(ThreadPoolHolder.instance == null ? null : ThreadPoolHolder.instance.executor)
                    && idle(SmallTaskExecutor.instance == null ? null : SmallTaskExecutor.instance.executor) ? quiet + 1 : 0;
            Thread.sleep(100);
        }
    }

    /** The rows a query of the app's database gives, or none. */
    public static ArrayList<ArrayList<String>> rows(String query) {
        ArrayList<ArrayList<String>> rows = ApplicationUtil.getInstance().selectListFromQuery(query, ApplicationUtil.getApplicatioContext());
        // A null result becomes an empty list, so callers can test its size without a null check.
        return rows == null ? new ArrayList<>() : rows;
    }

    private static boolean idle(ThreadPoolExecutor pool) {
        // Idle means no task is running and none is queued.
        return pool == null || (pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

    /**
     * The university list as UniversityListRunnable fetches it from the central server, then the
     * choice as the login screen stores it and takes SERVICE_URL from it.
     */
    public void chooseUniversity() throws Exception {
        // The service is created by SyncManager, given its context, module type and input, and
        // fired through SyncEventManager. awaitWorker then waits for its simple class name.
        GetUniversityListService service = (GetUniversityListService) SyncManager.getInstance().createService(GetUniversityListService.class);
        service.setContext(context);
        service.setModuleType("central_login");
        service.setInput();
        SyncEventManager.getInstance().fireStartNetworkHit(service);
        awaitWorker("GetUniversityListService");

        // The stored choice is loaded, stored again as the login screen stores it, and loaded once
        // more to take its base URL. The assertion checks that server_url in the
        // "central_activtaed" preferences is the replacement's base URL.
        UniversityDTO chosen = GetUniversityListService.loadSelectedUniversity(context);
        GetUniversityListService.storeSelectedUniversity(context, chosen);
        ApplicationConstantBase.SERVICE_URL = GetUniversityListService.loadSelectedUniversity(context).getUniversityBaseurl();
        assertEquals(server.baseUrl(), context.getSharedPreferences("central_activtaed", Context.MODE_PRIVATE).getString("server_url", ""));
    }

    /** What TalbevelLoginScreenFragment sends and, on success, keeps in its preferences. */
    public ActivityDetails logIn(String userName, String password) throws Exception {
        ActivityDetails lgnDTO = new ActivityDetails();
        lgnDTO.identifier = userName;
        // group starts as "0" because the server id is not known before the login. The password
        // goes in shortName as given, without ContentCipher.
        lgnDTO.group = "0";
        lgnDTO.shortName = password;
        LoginWebService www = (LoginWebService) ApplicationUtil.getInstance().getWebServer();
        lgnDTO = www.loginForSite(lgnDTO, context, ApplicationConstantBase.UNIVERSITY_SHORT_CODE);
        // Only a "success" title with a non-empty code counts. A failed reply is returned without
        // storing anything. On success, SITE_URL_IS_HTTPS is set when SERVICE_URL contains "https"
        // in any letter case.
        if ("success".equals(lgnDTO.title) && lgnDTO.code != null && !lgnDTO.code.equals("")) {
            // apply updates the preferences in memory at once and writes them to storage in the
            // background.
            context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, 0).edit()
                    .putString(ApplicationConstantBase.LOGIN_USERID, lgnDTO.group)
                    .putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO.code).apply();
            ApplicationConstantBase.SITE_URL_IS_HTTPS = ApplicationUtil.containsIgnoreCase(ApplicationConstantBase.SERVICE_URL, "https");
        }
        return lgnDTO;
    }
}
