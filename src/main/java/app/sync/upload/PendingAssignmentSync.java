package app.sync.upload;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;

import app.api.model.InfoRecord;

import java.util.HashMap;

/**
 * Sends one pending assignment submission to the server. Its fields come from the entity DTO and
 * the login DTO.
 */
public class PendingAssignmentSync extends SyncBaseActivity implements Runnable{
	public Object response = null;
	public InfoRecord pendingDTO=null;
	
	
	/**
	 * constructor initialize the super class variables and mentioned the service URL 
	 * and establish the logger
	 */
	public PendingAssignmentSync()
	{
		entityClassName = PendingAssignmentSync.class.getSimpleName();
		serviceName = ApplicationConstantBase.SEND_PENDING_ASSIGNMENTS;
		initializeLogger();
	}

	/**
	 * provide network failure return data.
	 */
	public final void reportFailure() {
		// This failure message uses the text local_talbevel_app_get_user_info plus the URL, not this
		// class's service name.
		networkFailedMessage = "local_talbevel_app_get_user_info" + serviceURL;
		SyncEventManager.getInstance().fireInternalNetworkFailed(this);
	}
	
	/**
	 * create the parameter for web-service request call.
	 * parameter key and value create in hashmap.
	 * convert the entity dto object in local 
	 */
	@Override
	public void createRequestParams() {
		HashMap<String, String> pendingAssignment = new HashMap<String, String>();
		pendingDTO = (InfoRecord) getEntityDTO();
		pendingAssignment.put("wsfunction",ApplicationConstantBase.SEND_PENDING_ASSIGNMENTS);
		pendingAssignment.put("wstoken", lgnDTO.code);
		// The field mapping is: fourth is assignid, first is modname, third is onlinetext.
		pendingAssignment.put("assignid", pendingDTO.fourth);
		pendingAssignment.put("modname",pendingDTO.first);
		pendingAssignment.put("onlinetext",pendingDTO.third);
		pendingAssignment.put("ws_device_token",lgnDTO.notes);
		pendingAssignment.put("timestamp", lgnDTO.elapsed + "");
		pendingAssignment.put("filemanagerid", getEntityId());
   		// The same values are also appended to the URL query string unencoded, so text containing
   		// & or = changes the query.
   		serviceURL = new StringBuilder()
                .append(ApplicationConstantBase.SERVICE_URL)
                .append("/local/talbevel_app/service.php?wsfunction=")
                .append(ApplicationConstantBase.SEND_PENDING_ASSIGNMENTS)
                .append("&wstoken=")
                .append(lgnDTO.code)
                .append("&assignid=")
                .append(pendingDTO.fourth)
                .append("&modname=")
                .append(pendingDTO.first)
                .append("&onlinetext=")
                .append(pendingDTO.third)
				.append("&timestamp=")
				.append(lgnDTO.elapsed).append("&ws_device_token=").append(lgnDTO.notes)
                .append("&filemanagerid=")
                .append(entityId)
                .append("&moodlewsrestformat=json").toString();
		setInputParameters(pendingAssignment);
	}

	/**
	 * Get service response.
	 * 
	 * @return Object
	 */
	@Override
	public Object getServiceResponse() {
		return response;
	}

	/**
	 * call the upload method to send the entity data on server
	 */
	@Override
	public void run() {
		try {

			// If no parameters are set, failure is reported without making a network call.
			if (getInputParameters() == null || getInputParameters().equals("")) {
				reportFailure();
			} else if((response = getResponseFromServer()) != null){
				SyncEventManager.getInstance().fireInternalNetworkSucceed(this);

			} else {
				reportFailure();
			}

		} catch (Exception exception) {
			exceptionMessage = exception;
			reportFailure();
		}
	}
	
	/**
	 * setter method of setting the entity local id
	 * 
	 * @param entityID
	 */
	@Override
	public void setEntityID(String entityID) {
		this.entityId=entityID;
	}
	
	/**
	 * setter method of exception handling object
	 * 
	 * @param exception
	 */
	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	@Override
	public void setDataString(String dataString) {
		
	}
	
}
