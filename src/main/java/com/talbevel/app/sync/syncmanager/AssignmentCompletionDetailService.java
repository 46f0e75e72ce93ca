/*
 * Fetches the assignment submission status list for one course topic and hands it to the
 * subscribed checksum worker through SyncEventManager. The caller sets the course id as entity id
 * and the topic id as data string before the request is built. run calls the server and parses the
 * reply into the AssignmentItem list kept in responseData. It then fires an internal network
 * success, whose handler reads that list through getServiceResponse, or an internal network
 * failure.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AssignmentItem;
import app.api.model.ActivityDetails;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

public class AssignmentCompletionDetailService extends
        SyncNetworkBaseActivity implements Runnable,
		INetworkService {

    /**
     * Sent as courseid. The topic id travels separately as the data string.
     */
    public String entityId;
    public ArrayList<AssignmentItem> responseData;

    public AssignmentCompletionDetailService() {
        serviceName = "local_melimucourse_course_topic_activity_submitstatus";
    }

    @Override
	public void setEntityID(String entityID){

		this.entityId = entityID;
	}

	@Override
	public void setException(Exception exception) {

		this.exceptionMessage = exception;

	}

   
	@Override
	public void createRequestParams() {
		HashMap<String, String> params = new HashMap<>();
		params.put("wsfunction", "local_melimucourse_course_topic_activity_submitstatus");
		params.put("courseid", entityId);
		params.put("topicid", this.getDataString());
		params.put("localdevicetoken", lgnDTO.notes);
		params.put("timestamp", lgnDTO.elapsed + "");
        this.serviceURL = ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken + "&moodlewsrestformat=json&wsfunction='" + "local_melimucourse_course_topic_activity_submitstatus" + "'&topicid='" + this.getDataString() + "'&courseid='" + entityId + "'&localdevicetoken='" + lgnDTO.notes + "'&timestamp='" + lgnDTO.elapsed + "'";
        this.serviceURL = this.serviceURL + " "; 
		setInputParameters(params);
	}

    public void notifyManagerCompleted() {
        SyncEventManager.getInstance().fireInternalNetworkSucceed(
                AssignmentCompletionDetailService.this);
    }


	/**
	 * A null server reply and a thrown exception both fire an internal network failure. The
	 * checksum worker still marks the topic done in either case.
	 */
	@Override
	public void run() {

		try {
			SyncRecord serviceResponse = getResponseFromServer();
			if (serviceResponse != null) {
                networkSuccessMessage = "local_melimucourse_course_topic_activity_submitstatus" + this.serviceURL;
                responseData = ResponseParser.getInstance().parseAssignmentList(serviceResponse);
                notifyManagerCompleted();

			} else {

                networkFailedMessage = "local_melimucourse_course_topic_activity_submitstatus" + this.serviceURL;
				SyncEventManager.getInstance().fireInternalNetworkFailed(
						AssignmentCompletionDetailService.this);
			}
		} catch (Exception e) {
			this.exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(
					AssignmentCompletionDetailService.this);
			this.networkFailedMessage = "local_melimucourse_course_topic_activity_submitstatus" + this.serviceURL;
		}
	}

    @Override
    public String getEntityId() {
        return entityId;
    }


    /**
     * Returns the parsed list, or null if no reply has been parsed yet.
     */
    @Override
    public Object getServiceResponse() {

        return this.responseData;
    }

    @Override
    public ActivityDetails getServiceAuthParams() {
        return lgnDTO;
    }
}
