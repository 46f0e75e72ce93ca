/*
 * Abstract base for paged sync services that adds progress counters, a tag and two loggers to
 * SyncBaseActivity. Subclasses loop while receivedCount is less than totalRecords and move the
 * counters forward as data arrives. The setters are how callers set where a fetch starts and how
 * large it is before a run.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import org.apache.log4j.Logger;

public abstract class PageModuleBaseActivity extends SyncBaseActivity implements IPageNetworkService{

	public  String tag;
	/**
	 * This starts at 1 and receivedCount at 0, so a loop of the form receivedCount < totalRecords
	 * runs at least once before any server total is known.
	 */
	public long totalRecords = 1;
	public long receivedCount = 0;
	public Logger logger;
	public AppLogger progressLog;

	public PageModuleBaseActivity() {
		// The constructor calls the overridable initializeLogger, so logger and progressLog are
		// already set when subclass constructors run.
		initializeLogger();
	}

	@Override
	public  void initializeLogger()
	{
		// The logger is named after ApplicationUtil, so its output has that class's category and
		// not this service's.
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

	/**
	 * The paged callers name the start of a fetch in several ways; each one resets the same
	 * counters as setReceivedCount, setTotalRecords and setTag.
	 */
	@Override
	public void setPageNumber(long pageNumber) {
		setReceivedCount(pageNumber);
	}

	/**
	 * setStartNumber, setPageMode and setLimit all write totalRecords. setPageNumber,
	 * setPageOffset and setOffset all write receivedCount.
	 */
	@Override
	public void setStartNumber(long startNumber) {
		setTotalRecords(startNumber);
	}

	@Override
	public void setPageChecksum(String pageChecksum) {
		setTag(pageChecksum);
	}

	@Override
	public void setPageOffset(long pageOffset) {
		setReceivedCount(pageOffset);
	}

	@Override
	public void setPageMode(long pageMode) {
		setTotalRecords(pageMode);
	}

	@Override
	public void setOffset(long offset) {
		setReceivedCount(offset);
	}

	@Override
	public void setLimit(long limit) {
		setTotalRecords(limit);
	}

	/**
	 * Returns whatever the subclass last stored in serviceResponse, which is the parsed object or,
	 * in some failure paths, raw response text.
	 */
	@Override
	public Object getServiceResponse() {
		return serviceResponse;
	}

}
