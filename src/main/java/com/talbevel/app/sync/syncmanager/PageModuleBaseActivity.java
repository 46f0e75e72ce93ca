package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import org.apache.log4j.Logger;

/**
 * Shared state for paged sync services: totalRecords and receivedCount drive the fetch loops in
 * subclasses.
 */
public abstract class PageModuleBaseActivity extends SyncBaseActivity implements IPageNetworkService{

	public  String tag;
	/**
	 * Starts at 1 so that fetch loops run once before the real total is known.
	 */
	public long totalRecords = 1;
	public long receivedCount = 0;
	public Logger logger;
	public AppLogger progressLog;

	public PageModuleBaseActivity() {
		initializeLogger();
	}

	@Override
	public  void initializeLogger()
	{
		logger = Logger.getLogger(ApplicationUtil.class);
		progressLog = new AppLogger();
		Logger.getLogger(TalbevelStudentApplication.class);
	}

	@Override
	public void setReceivedCount(long receivedCount){
		this.receivedCount = receivedCount;
	}

	@Override
	public void setTotalRecords(long totalRecords){
		this.totalRecords = totalRecords;
	}

	@Override
	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public Object getServiceResponse() {
		return serviceResponse;
	}

}
