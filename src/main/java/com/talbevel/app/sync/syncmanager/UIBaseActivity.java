/*
 * Base for workers driven by the UI instead of the network. It holds the context, course id,
 * method name and request object set by callers. It finishes the worker as soon as a response is
 * handed in through setServiceResponse, and it answers the network-facing calls with no-ops.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.interfaces.IUIInterface;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationUtil;

import app.log.AppLogger;

import org.apache.log4j.Logger;

public abstract class UIBaseActivity extends SyncBaseActivity implements
		IUIInterface {
	public Context context;
	public Object requestDTO;
	public Logger MLog;
	public String methodName;
	public String courseID;

	public AppLogger printLog;

	public UIBaseActivity() {
		super();
		initializeLogger();
	}

	@Override
	public Context getContext() {
		return context;
	}

	public String getCourseId() {
		return courseID;

	}

	public String getMethodName() {
		return methodName;
	}

	public Object getRequestDTO() {
		return requestDTO;
	}

	@Override
	public void initializeLogger() {
		// MLog logs under the ApplicationUtil class name, and each instance gets its own
		// AppLogger.
		MLog = Logger.getLogger(ApplicationUtil.class);
		printLog = new AppLogger();
		// makes sure the application logger exists
		Logger.getLogger(TalbevelStudentApplication.class);
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void setCourseID(String courseID) {
		this.courseID = courseID;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
		// The method name doubles as the module type, so both always hold the same value after
		// this call.
		this.moduleType = methodName;
	}

	public void setRequestDTO(Object requestDTO) {
		this.requestDTO = requestDTO;
	}

	public void setServiceResponse(Object response) {
		this.serviceResponse = response;
		// Setting a response is what completes the worker, so worker succeed fires immediately.
		SyncEventManager.getInstance().fireWorkerSucceed(UIBaseActivity.this);
	}

	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override
	public void createRequestParams() {
		// Overridden method Do nothing
	}

	@Override
	public Object getServiceResponse() {
		// Do nothing
		return null;
	}

	@Override
	public void setException(Exception exception) {
		// Do nothing
	}
}
