/*
 * Subscribes to each kind of sync event, writes them to a log4j file, and records network failures
 * and worker outcomes in the sync_log table. The constructor configures the log file under
 * internal storage and registers with SyncEventManager, and getInstance creates one shared
 * instance lazily. Both database methods use the same upsert: they query for a row matching the
 * service name, the current user and sync_failure_due_to_token 1, insert if none exists, and
 * otherwise update that row.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.log.LogConfig;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class LogManager implements ISyncSubscriber, ISyncNetworkSubscriber,
		ISyncWorkerSubscriber, ISyncInternalNetworkSubscriber {
	public Logger logger;
	public ApplicationUtil applicationUtil;

	public LogManager() {
		LogConfig config = new LogConfig();
		// The log file lives in FOLDER_NAME under internal storage, named by LOG_FILE_NAME.
		config.fileName = ApplicationUtil.getInternalStoragePath()
				+ File.separator + ApplicationConstant.FOLDER_NAME
				+ File.separator + ApplicationConstant.LOG_FILE_NAME;
		config.configure();
		logger = Logger.getLogger(ApplicationUtil.class);
		SyncEventManager.getInstance().addSyncSubscriber(this);
		SyncEventManager.getInstance().addNetworkSubscriber(this);
		SyncEventManager.getInstance().addWorkerSubscriber(this);
		// contains relies on equals below, which treats every LogManager as equal, so no second
		// LogManager joins the internal subscriber list.
		if (SyncEventManager.getInstance().internalNetworkSubscribers
				.contains(this) == false) {
			SyncEventManager.getInstance().internalNetworkSubscribers.add(this);
		}
		applicationUtil = ApplicationUtil.getInstance();
	}

	public void logFailureToDatabase(final INetworkService service) {
		// Services with a null or empty name write no row.
		if (service.getServiceName() != null
				&& service.getServiceName().equals("") == false) {
			ContentValues values = new ContentValues();

			// The full stack trace is captured as text for both the table and the error log.
			if (service.getException() != null) {
				StringWriter stringWriter = new StringWriter();
				PrintWriter printWriter = new PrintWriter(stringWriter);
				service.getException().printStackTrace(printWriter);
				values.put("exception_detail", stringWriter.toString());
				logger.error(stringWriter.toString());
			}

			values.put("user_id", ApplicationUtil.userId);
			values.put("module_id", service.getEntityId());
			values.put("service_name", service.getServiceName());
			// Failure rows set sync_status 0; success and worker rows from logSuccessToDatabase
			// set success_status instead.
			values.put("sync_status", "0");
			values.put("sync_failure_due_to_token", "1");
			values.put("timestamp",
					Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
			String selectQuery = "service_name='"
					+ service.getServiceName() + "'"
					+ " and sync_failure_due_to_token=1 and user_id='"
					+ ApplicationUtil.userId + "'";
			ArrayList<ArrayList<String>> logArray = applicationUtil
					.uploadListFromDB("sync_log", new String[] { "service_name" },
							selectQuery, service.getContext());
			// Inserts when no matching row exists; otherwise the existing row for this service and
			// user is overwritten, so the table keeps one row per service and user.
			if (logArray == null || logArray.isEmpty()) {
				applicationUtil.saveCourseInDB("sync_log", null, values,
						service.getContext());
			} else {
				applicationUtil.updateDataInDB(
						"sync_log",
						values,
						service.getContext(),
						"service_name='" + service.getServiceName()
										+ "'"
								+ " and sync_failure_due_to_token=1 and user_id='"
								+ ApplicationUtil.userId + "'", null);
				
			}
		}
	}

	public void logSuccessToDatabase(
			final INetworkService service, String status) {
		try {

			ContentValues values = new ContentValues();
			if (service.getException() != null) {
				StringWriter stringWriter = new StringWriter();
				PrintWriter printWriter = new PrintWriter(stringWriter);
				service.getException().printStackTrace(printWriter);
				values.put("exception_detail", stringWriter.toString());
				logger.error(stringWriter.toString());
			}

			// This replaces any stack trace put into exception_detail above with the service's
			// success log, so the trace then appears only in the log file.
			values.put("exception_detail", service.getNetworkSuccessLog());
			values.put("user_id", ApplicationUtil.userId);
			values.put("module_id", service.getEntityId());
			values.put("service_name", service.getServiceName());
			// Receives "1" from workerSucceed and "0" from workerFailed.
			values.put("success_status", status);
			values.put("sync_failure_due_to_token", "1");
			values.put("timestamp",
					Long.valueOf(ApplicationUtil.getCurrentUnixTime()));
			String selectQuery = "service_name='" + service.getServiceName()
					+ "' and sync_failure_due_to_token=1 and user_id='"
					+ ApplicationUtil.userId + "'";
			ArrayList<ArrayList<String>> logArray = applicationUtil
					.uploadListFromDB("sync_log", new String[] { "service_name" },
							selectQuery, service.getContext());
			if (logArray == null || logArray.isEmpty()) {
				applicationUtil.saveCourseInDB("sync_log", null, values,
						service.getContext());
			} else {
				selectQuery = "service_name='"
						+ service.getServiceName()
						+ "' and sync_failure_due_to_token=1 and user_id='"
						+ ApplicationUtil.userId + "'";
				applicationUtil.updateDataInDB("sync_log", values,
						service.getContext(), selectQuery, null);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			logger.warn(ex);
		}
	}

	@Override
	public void syncStarted(boolean isSchedule, Context context) {
		logger.warn("sync started event isManual-->  "
				+ isSchedule);
	}

	public static LogManager instance;

	@Override
	public boolean equals(Object o) {
		// Any two LogManager objects compare equal, whatever their state.
		return o != null && o.getClass() == LogManager.class;
	}

	/**
	 * returns the single shared instance, creating it on first use
	 */
	public static synchronized LogManager getInstance() {
		// Lazy creation under the class lock, so concurrent first calls still build only one
		// instance.
		if (instance == null) {
			instance = new LogManager();
		}
		return instance;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public void syncInteruppted(boolean isManual, Context context, String syncID) {
		logger.error("sync is interrupted due to network problem == syncId "
				+ syncID);
	}

	@Override
	public String toString() {
		return LogManager.class.getName();
	}

	@Override
	public void syncSucceed(boolean isManual, Context conext, String syncId) {
		logger.warn("sync is completed successfully so please wait till next sync started = syncID == " + syncId);
	}

	@Override
	public void setSyncScheduleTime(long scheduleTime) {
		logger.warn("start sync timer time is--> " + scheduleTime);
	}

	@Override
	public void setSyncHighScheduleTime(Context context) {

	}

	@Override
	public void startNetworkHit(INetworkService service) {
		logger.warn("start network hit-> "
				+ service.getServiceName() + " serviceURL--> "
				+ service.getServiceURL());
	}

	@Override
	public void startInternalNetworkHit(INetworkService service) {
		logger.warn("start internal network hit serviceName===>  "
				+ service.getServiceName() + " url--> "
				+ service.getServiceURL());
	}

	@Override
	public void startWorker(ISyncWorkerService service, boolean isManual) {
		logger.warn("start main network succeed worker started==> "
						+ service.getWorkerServiceName()
						+ " log message is ==  "
						+ service.getWorkerServiceURL());
	}

	@Override
	public void updateFileProgress(INetworkService service, boolean isManual) {

	}

	@Override
	public synchronized void internalNetworkFailed(final INetworkService service) {
		logger.error("network service --> "
				+ service.getServiceName()
				+ " FaliureMessage == "
				+ service.getNetworkFailedLog() + "url  == "
				+ service.getServiceURL());
		// Internal failures are written to sync_log just like main network failures.
		logFailureToDatabase(service);
	}

	@Override
	public synchronized void internalNetworkSucceed(INetworkService service) {
		logger.warn("start internal network succeed--> "
				+ service.getServiceName()
				+ " log message is-> "
				+ service.getNetworkSuccessLog() + "url == "
				+ service.getServiceURL());
	}

	@Override
	public void networkSucceed(ISyncWorkerService service) {
		logger.warn("network service --> "
				+ service.getWorkerServiceName() + "url == "
				+ service.getWorkerServiceURL());
	}

	@Override
	public void networkFailed(INetworkService service) {
		logger.error("network service --> "
				+ service.getServiceName()
				+ " FaliureMessage--> "
				+ service.getNetworkFailedLog() + "url== "
				+ service.getServiceURL());
		logFailureToDatabase(service);
	}

	@Override
	public void workerSucceed(ISyncWorkerService service) {
		logger.warn("worker succeed "
				+ service.getWorkerServiceName() + "Url == "
				+ service.getWorkerServiceURL());
		// The cast requires each worker passed here to also implement INetworkService.
		logSuccessToDatabase((INetworkService) service, "1");
	}

	@Override
	public void workerFailed(ISyncWorkerService service) {
		logger.error("worker service --> "
				+ service.getWorkerServiceName() + " URL ==  "
				+ service.getWorkerServiceURL());

		logSuccessToDatabase((INetworkService) service, "0");

	}
}
