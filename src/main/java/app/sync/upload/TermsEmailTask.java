/*
 * Sends a terms-and-conditions email request for the current user by calling the REST web service
 * named by SEND_EMAIL_TERMSCONDITION_SERVER. createRequestParams builds both an input map and a
 * full query-string URL from the user id, the token, the module type used as the action, and
 * lgnDTO values. run performs the call and keeps the reply. A later run then reports success for
 * any non-null reply without reading its content.
 */
package app.sync.upload;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;

public class TermsEmailTask extends SyncBaseActivity implements Runnable {

	public Object response = null;

	public TermsEmailTask() {
		entityClassName = TermsEmailTask.class.getSimpleName();
		serviceName = ApplicationConstantBase.SEND_EMAIL_TERMSCONDITION_SERVER;
		initializeLogger();
		setIsPrior(true);
	}

	@Override
	public void run() {
		try {
			// The first run sends the request and fires a network event. The stored reply is
			// handled on a later run.
			if (response != null) {
				processResponse();
			} else if(getInputParameters() != null && (!getInputParameters().equals(""))) {
				// Make the network-operation.
				if (null == (response = getResponseFromServer())) {
					SyncEventManager.getInstance().fireNetworkFailed(this);
				} else {
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			} else {
				// With no input parameters there is nothing to send, and this branch reports a
				// worker success rather than a failure.
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	@Override
	public void createRequestParams() {
		HashMap<String, String> inputParameters = new HashMap<String, String>();
		inputParameters.put("wsfunction",ApplicationConstantBase.SEND_EMAIL_TERMSCONDITION_SERVER);
		// The action value is whatever module type was set on the task before this call.
		inputParameters.put("action", getModuleType());
		inputParameters.put("userid", ApplicationUtil.userId);
		inputParameters.put("timestamp","" + lgnDTO.elapsed);
		inputParameters.put("localdevicetoken",lgnDTO.notes);
		// The same values are also placed in the URL query. moodlewsrestformat=json asks for a
		// JSON reply.
		serviceURL = ApplicationConstantBase.SERVICE_URL+ "/webservice/rest/server.php?wsfunction="+ ApplicationConstantBase.SEND_EMAIL_TERMSCONDITION_SERVER+ "&wstoken="+ 
				ApplicationUtil.accessToken+"&action="+getModuleType()+"&userid="+
				ApplicationUtil.userId+"&timestamp="+lgnDTO.elapsed+"&localdevicetoken=" + lgnDTO.notes+ "&moodlewsrestformat=json";
		setInputParameters(inputParameters);
	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	/**
	 * The reply is not parsed. Any non-null response counts as success.
	 */
	public final void processResponse() {
		try {
			if (response != null) {
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			} else {
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}
}
