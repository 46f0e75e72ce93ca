/*
 * Starts a round of background sync when the device is online. The context constructor configures
 * logging and resets the shared sending list if it is empty. It then starts the login-token sync,
 * depending on the difference key and SYNC_FLAG. If the package check returns false, it also
 * queues pending assignment uploads and the preferences worker. Each network job is built through
 * SyncManager.createService, given its data and context, prepared with setInput and handed to
 * SyncEventManager.
 */
package app.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.talbevel.app.interfaces.IUIInterface;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.syncmanager.LoginTokenSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.UpdatePreferencesDataService;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.InfoRecord;
import app.api.model.SendingListManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.sync.upload.AssignmentFileUpload;
import app.text.ContentCipher;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public class SyncStarter {

    /**
     * Context given to the constructor; every sync call the constructor makes receives it.
     */
    public Context context;

    public SyncStarter(Context mContext) {
        this.context = mContext;
        // The global high-frequency flag is raised first, before any check, so it is set even when
        // the device is offline.
        ApplicationConstantBase.HIGH_SYNC_FLAG = true;
        iAppLogger = new AppLogger();
        // The returned logger is discarded.
        Logger.getLogger(TalbevelStudentApplication.class);

        // The log field starts null, so each construction through this constructor writes the log
        // file path (internal storage / folder / log file name) into a LogConfig and configures
        // logging.
        if (log == null) {
            LogConfig logConfig = new LogConfig();
            String strPath = ApplicationUtil.getInternalStoragePath() + File.separator
                    + ApplicationConstant.FOLDER_NAME
                    + File.separator + ApplicationConstant.LOG_FILE_NAME;
            logConfig.logFilePath = strPath;
            // The result is ignored here; only the later call to the same check decides whether
            // uploads run.
            ApplicationUtil.checkApplicationPackage(context);
            logConfig.configure();

            log = Logger.getLogger(SyncStarter.class);
        }

        // When this check fails, no sync work is done and the constructor ends after logging
        // setup.
        if (ApplicationUtil.checkInternetStatus(this.context, 0)) {

            SendingListManager sendingListManager = SendingListManager.getInstance();
            // A non-empty list is left untouched, so sends still in progress are kept.
            if (sendingListManager != null && !sendingListManager.getSendingList().isEmpty()) {
                log.warn("sending status list is not empty " + sendingListManager.getSendingList());
            } else {
                log.warn("sending list is either null or empty so reset list");
                sendingListManager.logger.info("sending list reset called ===  "
                        + sendingListManager.sendingList);
                // The list is swapped for a fresh empty CopyOnWriteArrayList only when the current
                // reference is not null.
                if (sendingListManager.sendingList != null) {
                    sendingListManager.sendingList = new CopyOnWriteArrayList<>();
                }
            }

            log.warn("survey submit course survey Morgan");
            // With a difference key of 3, login sync runs only while SYNC_FLAG is false; any other
            // key value always starts it.
            if (ApplicationUtil.checkApplicationDifferenceKey(this.context) == 3) {
                if (!ApplicationConstantBase.SYNC_FLAG) {
                    startLoginSync(this.context);
                }
            } else {
                startLoginSync(this.context);
            }

            try {
                // Assignment uploads and the preferences worker run only when this check returns
                // false. Any exception in this block is logged through loggerInfo and swallowed,
                // so construction still completes.
                if (!ApplicationUtil.checkApplicationPackage(this.context)) {
                    pushAssignmentSubmits(this.context);

                    // Sync: fired startInternalWorker event for worker UpdatePreferencesDataService on to worker thread
                    IUIInterface workerInstance = (IUIInterface) SyncManager.getInstance().createService(
                            UpdatePreferencesDataService.class);

                    if (workerInstance != null)
                        workerInstance.setContext(context);

                    // The event manager starts the worker on its worker thread.
                    SyncEventManager.getInstance().fireStartWorker((ISyncWorkerService) workerInstance);
                }
            } catch (Exception e1) {
                ApplicationUtil.loggerInfo(e1);
            }

        }
    }

    /**
     * Static, so it needs only a context and not a SyncStarter instance.
     */
    public static void pushAssignmentSubmits(Context mContext) {
        // Fetches the pending rows (status '0') of the current ApplicationUtil.userId from the
        // assignment_submit table.
        ArrayList<ArrayList<String>> tupleArray = ApplicationUtil.getInstance().uploadListFromDB("assignment_submit",
                null, "status='0' AND user_id='" + ApplicationUtil.userId + "'",
                mContext);

        if (tupleArray != null && tupleArray.size() > 0) {

            for (int index = 0; index < tupleArray.size(); index++) {
                ArrayList<String> dbTuple = tupleArray.get(index);
                // Column 0 is the entity id and column 1 the data string. Columns 2–6 and 11 fill
                // the InfoRecord, so a row with fewer than 12 columns makes get throw
                // IndexOutOfBoundsException.
                String assignmentId = dbTuple.get(0);
                InfoRecord infoRecord = new InfoRecord();

                String dataString = dbTuple.get(1);
                infoRecord.fourth = dbTuple.get(2);
                infoRecord.first = dbTuple.get(3);
                infoRecord.fifth = dbTuple.get(4);
                infoRecord.second = dbTuple.get(5);
                infoRecord.third = dbTuple.get(6);

                String fileName = dbTuple.get(10);

                infoRecord.sixth = dbTuple.get(11);

                INetworkService instAssignmentUpdate =
                        SyncManager.getInstance().createService(AssignmentFileUpload.class);

                if (instAssignmentUpdate != null) {

                    // The service name is appended to the service's existing name list instead of
                    // a new one.
                    CopyOnWriteArrayList<String> serviceList = instAssignmentUpdate.getTotalServiceNameList();
                    serviceList.add(instAssignmentUpdate.getServiceName());
                    instAssignmentUpdate.setTotalServiceNameList(serviceList);

                    // setting data in service
                    instAssignmentUpdate.setEntityID(assignmentId);
                    instAssignmentUpdate.setEntityDTO(infoRecord);
                    instAssignmentUpdate.setDataString(dbTuple.get(1));

                    instAssignmentUpdate.setContext(mContext);
                    // setInput runs after every setter, so the service sees the id, record, data
                    // string and context.
                    instAssignmentUpdate.setInput();
                }

                // One network hit is fired per pending row.
                SyncEventManager.getInstance().fireStartNetworkHit(instAssignmentUpdate);

            }
        }
    }


    /***********************************************************************************************
     *  start of login sync to fire sync event for log in
     *  High frequency event
     **********************************************************************************************/
    public final void startLoginSync(Context mContext) {
        iAppLogger.logValue("start sync login ", "sync event for high frequency is going to be fired");

        INetworkService serviceLogin =
                SyncManager.getInstance().createService(LoginTokenSyncService.class);

        // Missing preference keys fall back to an empty string. The stored password is passed
        // through ContentCipher.decrypt before it goes into the bundle.
        SharedPreferences loginSharedPref = mContext.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,
                Context.MODE_PRIVATE);
        Bundle data = new Bundle();
        data.putString( "user_name",
                loginSharedPref.getString( ApplicationConstantBase.LOGIN_USERNAME, ""));
        data.putString( "user_pass",
                ContentCipher.decrypt(loginSharedPref.getString( ApplicationConstantBase.LOGIN_PASSWORD, "")));
        data.putString( "user_id",
                loginSharedPref.getString( ApplicationConstantBase.LOGIN_USERID, ""));

        if (serviceLogin != null) {

            // A fresh list holding only the login service name, unlike the assignment upload,
            // which appends to its existing list.
            CopyOnWriteArrayList<String> serviceList = new CopyOnWriteArrayList<String>();
            serviceList.add(serviceLogin.getServiceName());
            serviceLogin.setTotalServiceNameList(serviceList);

            // setting data in service
            serviceLogin.setEntityDTO(data);

            serviceLogin.setContext(mContext);

            serviceLogin.setInput();
        }

        SyncEventManager.getInstance().fireStartNetworkHit(serviceLogin);
    }

    /**
     * Leaves context, iAppLogger and log null. startLoginSync calls iAppLogger, so it needs an
     * instance built with a context.
     */
    public SyncStarter() {
    }

    /**
     * Set by the context constructor; startLoginSync writes its start message here.
     */
    public AppLogger iAppLogger = null;

    /**
     * Log4j logger for this class, assigned in the context constructor once logging is configured.
     */
    public org.apache.log4j.Logger log = null;
}
