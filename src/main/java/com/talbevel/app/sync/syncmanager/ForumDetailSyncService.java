/*
 * Fetches the activity detail of one module and hands the parsed result to listeners through
 * internal network events. Before createRequestParams runs, the entity DTO must be an OptionItem
 * and the entity id must be set. The item's type, name and code become modname, courseid and
 * topicid, and the entity id becomes moduleid. run requests the service, parses the reply into
 * forumDetail and fires an internal succeed event. A null reply or an exception fires an internal
 * failed event instead. Listeners read the result through getServiceResponse.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AssignmentGradeDTO;
import app.api.model.OptionItem;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.HashMap;

/**
 * The <code>ForumDetailSyncService</code> class is used for fetching the
 * activity detail of a forum module from the server.
 * 
 */
public class ForumDetailSyncService extends SyncNetworkBaseActivity implements Runnable, INetworkService {
    /**
     * Parsed detail. It stays null until a successful run.
     */
    public AssignmentGradeDTO forumDetail;

    /**
     * Default constructor.
     */
    public ForumDetailSyncService() {
        this.serviceName = ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST;

    }


    /**
     * It notifies that the forum detail has been fetched.
     */
    public void publishForumDetail() {
        SyncEventManager.getInstance().fireInternalNetworkSucceed(this);
    }

    /**
     * It builds the request parameters and the service URL for the forum
     * detail request.
     */
    @Override
    public void createRequestParams() {
        HashMap<String, String> inputParameters = new HashMap<String, String>();
        // A DTO of any other type throws ClassCastException, and a null DTO throws
        // NullPointerException on the first field access.
        final OptionItem entityDTO = (OptionItem) this.getEntityDTO();
        inputParameters.put("wsfunction", ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST);
        inputParameters.put("modname",  entityDTO.type);
        inputParameters.put("courseid", entityDTO.name);
        inputParameters.put("topicid", entityDTO.code);
        inputParameters.put("moduleid", this.entityId);
        inputParameters.put("timestamp", lgnDTO.elapsed + "");
        inputParameters.put("localdevicetoken", lgnDTO.notes);

        // Every space in the assembled URL is replaced with %20.
        this.serviceURL = (ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="
                + ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST
                + "&wstoken=" + ApplicationUtil.accessToken 
                + "&courseid=" + entityDTO.name
                + "&modname=" + entityDTO.type
                + "&topicid=" + entityDTO.code
                + "&moduleid=" + this.entityId
                + "&timestamp=" + lgnDTO.elapsed
                + "&localdevicetoken=" + lgnDTO.notes + "&moodlewsrestformat=json").replaceAll(" ", "%20");

        this.setInputParameters(inputParameters);
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.talbevel.app.sync.interfaces.INetworkService#getServiceResponse()
     */
    @Override
    public Object getServiceResponse() {
        // Returns null until run has parsed a reply.
        return this.forumDetail;
    }

    /**
     * This will call the web service and notifies
     * whether it been successfully called or not.
     * 
     */
    @Override
    public void run() {
        try {
            SyncRecord serverResponse = this.getResponseFromServer();
            if (serverResponse != null) {
                this.networkSuccessMessage = ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST + this.serviceURL;
                // The result is stored before the succeed event fires, so a listener can read it
                // through getServiceResponse.
                this.forumDetail = ResponseParser.getInstance().parseForumActivity(serverResponse);
                this.publishForumDetail();
            } else {
                this.networkFailedMessage = ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST + this.serviceURL;
                SyncEventManager.getInstance().fireInternalNetworkFailed(this);
            }
        } catch (Exception e) {
            // An error during the request or the parse is kept for the listener and reported as an
            // internal failure.
            this.exceptionMessage = e;
            SyncEventManager.getInstance().fireInternalNetworkFailed(this);
            this.networkFailedMessage = ApplicationConstantBase.GET_ACTIVITY_ASSIGNMENT_DETAIL_LIST + this.serviceURL;
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.talbevel.app.sync.interfaces.INetworkService#setException(java.lang.Exception)
     */
    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.talbevel.app.sync.interfaces.INetworkService#setEntityID(java.lang.String)
     */
    @Override
    public void setEntityID(String entityID) {
        this.entityId = entityID;
    }

}
