/*
 * Base class for sync workers: it exposes the inherited request fields (module type, URL, service
 * name, entity id, context and response) through the ISyncWorkerService getters, and it sets up
 * logging and the shared ApplicationUtil when constructed.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public abstract class SyncBaseActivity extends SyncNetworkBaseActivity
		implements ISyncWorkerService {
	public AppLogger printLog;
	public ApplicationUtil applicationUtil;
	public Logger MLog;
	
	public SyncBaseActivity() {
		super();
		initializeLogger();
	}
	
	
	
	@Override
	public String getWorkerModuleType() {
		return moduleType;
	}

	@Override
	public String getWorkerServiceURL() {
		return serviceURL;
	}

	@Override
	public String getServiceName() {
		return serviceName;
	}

	@Override
	public  CopyOnWriteArrayList<String> getTotalServiceArrayList(){
		return totalServiceNameList;
	}
   
	@Override
	public String getworkerEntityID() {
		return entityId;
	}

	@Override
	public Context getWorkerContext() {
		return context;
	}

	@Override
	public String getWorkerServiceName() {
		return serviceName;
	}

	@Override
	public Object getWorkerReponse() {
		return serviceResponse;
	}

	/**
	 * MLog is a log4j logger registered under ApplicationUtil's class, printLog is a fresh
	 * AppLogger, and applicationUtil is the shared instance used for database helpers.
	 */
	public void initializeLogger() {
		MLog = Logger.getLogger(ApplicationUtil.class);
		AppLogger logger = new AppLogger();
		Logger.getLogger(TalbevelStudentApplication.class);
		printLog = logger;
		applicationUtil = ApplicationUtil.getInstance();
	}

}
