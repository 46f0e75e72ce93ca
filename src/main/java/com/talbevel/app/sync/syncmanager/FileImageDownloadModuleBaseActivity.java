package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import org.apache.log4j.Logger;

/**
 * The <code>FileImageDownloadModuleBaseActivity</code> class is an abstract
 * class which is further used for all downloading images related
 * activities.
 * 
 */
public abstract class FileImageDownloadModuleBaseActivity extends SyncFileNetworkBaseActivity {
	/**
	 * Creates an application logger.
	 */
	public AppLogger imageDownloader;

	public Logger appLogger;

	/**
	 * Default Constructor defines which logger is used.
	 */
	public FileImageDownloadModuleBaseActivity() {
		// Runs during construction, so this override cannot rely on fields of subclasses, which
		// are not yet initialised.
		initializeLogger();
	}

	@Override
	public void initializeLogger() {
		appLogger = Logger.getLogger(ApplicationUtil.class);
		imageDownloader = new AppLogger();
		// The returned logger is not stored; only the lookup happens.
		Logger.getLogger(TalbevelStudentApplication.class);
	}
}
