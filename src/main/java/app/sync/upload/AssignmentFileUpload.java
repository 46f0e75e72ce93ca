/*
 * Uploads the files attached to an assignment submission as one multipart request, then hands the
 * returned item id to a PendingAssignmentSync service and applies that service's result to the
 * local database and activity feed. run is written to be invoked more than once: the first pass
 * performs the upload and reports network success or failure, and a later pass starts the
 * follow-up service. The object subscribes itself to internal network events, so the follow-up
 * service's success arrives in internalNetworkSucceed, which forwards its response to
 * handleUploadResponse. createRequestParams must run before run, because it fills assignmentDTO,
 * which run reads.
 */
package app.sync.upload;

import android.content.ContentValues;

import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.entities.AssignmentSumissionEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.SyncQueueManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivityDispatcher;
import app.action.ActivitySaver;
import app.api.model.ActivityDetails;
import app.api.model.Assignment;
import app.api.model.InfoRecord;
import app.api.model.SyncRecord;
import app.notification.NotificationEntity2;
import app.service.parse.ResponseParser;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;

public class AssignmentFileUpload extends SyncBaseActivity
        implements Runnable, ISyncInternalNetworkSubscriber {
    /**
     * Raw result of the multipart upload; null means no upload has happened yet, and run uses that
     * to choose between uploading and starting the follow-up service.
     */
    public Object uploadResponse = null;
    /**
     * Submission record cast from the entity DTO in createRequestParams; fourth is used as the
     * assignment server_id in every query, and sixth holds the attached file names.
     */
    public InfoRecord assignmentDTO = null;
    /**
     * Item id passed to the follow-up service: null before any pass, an empty string after a first
     * pass with no files, then "0" or the id parsed from the upload response.
     */
    public String itemId = null;

    public AssignmentFileUpload() {
        entityClassName = AssignmentFileUpload.class.getSimpleName();
        serviceName = "talbevel_file_upload";
        SyncEventManager syncEventManager = SyncEventManager.getInstance();
        // The contains check keeps a single registration per instance, so each internal network
        // event reaches this object once.
        if (!syncEventManager.internalNetworkSubscribers.contains(this)) {
            syncEventManager.internalNetworkSubscribers.add(this);
        }
        initializeLogger();
    }


    //==========================================================================================
    //=======================================methods go below===================================
    //==========================================================================================


    @Override
    public void setEntityID(String entityID) {

    }

    /**
     * Like setEntityID above, this override discards the value it receives and stores nothing.
     */
    @Override
    public void setEntityTime(String entityTime) {

    }

    @Override
    public void setException(Exception exception) {
        this.exceptionMessage = exception;
    }


    /**
     * Reads itemid from the first element of the upload response, so [{"itemid":"57"}] gives "57",
     * or uses "0" when there is no upload response. It then configures a PendingAssignmentSync
     * service with that id, the submission DTO and the context, and fires it as an internal
     * network service. Malformed JSON, an empty array or a missing itemid throws, and the
     * exception is caught and reported as a failed worker.
     */
    public final void startUploadService() {
        try {
            if (uploadResponse != null) {
                JSONArray jsonArray = new JSONArray(uploadResponse.toString());
                itemId=jsonArray.getJSONObject(0).getString("itemid");
                com.talbevel.app.sync.interfaces.INetworkService uploadService = SyncManager.getInstance().createService(PendingAssignmentSync.class);
                if (uploadService != null) {
                    uploadService.setEntityID(itemId);
                    uploadService.setEntityDTO(assignmentDTO);
                    uploadService.setContext(context);
                    uploadService.setInput();
                }
                SyncEventManager.getInstance().fireStartInternalNetworkService(uploadService);
            }else{
                // Only the no-files path in run reaches this branch, so the follow-up service is
                // given the item id "0".
                itemId="0";
                com.talbevel.app.sync.interfaces.INetworkService uploadService = SyncManager.getInstance().createService(PendingAssignmentSync.class);
                if (uploadService != null) {
                    uploadService.setEntityID(itemId);
                    uploadService.setEntityDTO(assignmentDTO);
                    uploadService.setContext(context);
                    uploadService.setInput();
                }
                SyncEventManager.getInstance().fireStartInternalNetworkService(uploadService);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            ApplicationUtil.loggerInfo(ex);
            SyncEventManager.getInstance().fireWorkerFailed(AssignmentFileUpload.this);
        }
    }


    /**
     * Applies the PendingAssignmentSync result. The parsed ActivityDetails carries a status in
     * title, where "1" means submitted, and a submit id in tags. Both branches first read the
     * assignment's activities row and the user's assignment_submit row, both keyed by
     * assignmentDTO.fourth. A null response fails the worker without touching the database.
     */
    public final void handleUploadResponse(Object serverResponse) {
        try {
            if (serverResponse != null) {
                ActivityDetails dto = ResponseParser.getInstance().parseAssignmentSubmitResult((SyncRecord) serverResponse);

                // Columns come back in the requested order, so index 1 is topic_server_id, 2 is
                // topic_name, 3 is name and 4 is course; the Assignment built below relies on
                // those positions.
                ArrayList<ArrayList<String>> assignmentSummary = applicationUtil.
                        uploadListFromDB("activities",
                                new String[] {"server_id","topic_server_id","topic_name",
                                        "name", "course"},
                                "server_id='"+assignmentDTO.fourth+"'", context);

                ArrayList<ArrayList<String>> assignmentDetails = applicationUtil.
                        uploadListFromDB("assignment_submit",
                                new String[] {"server_id"},
                                "server_id='"+assignmentDTO.fourth+"' AND "+
                                        "user_id='"+lgnDTO.group+"'", context);

                // Success path: store the status and submit id on the submission row, mark the
                // activity as submitted in activities_users, report success, write the device log,
                // then post a notification and refresh submissions.
                if (dto.title.equals("1")) {

                    ContentValues assignmentSubmitTableValues = new ContentValues();

                    assignmentSubmitTableValues.put("status", dto.title);
                    assignmentSubmitTableValues.put("submit_id", dto.tags);
                    applicationUtil.updateDataInDB("assignment_submit", assignmentSubmitTableValues, context
                            , "server_id='"+assignmentDTO.fourth+"' AND "+
                                    "user_id='"+ApplicationUtil.userId+"'"
                            , null);


                    ContentValues upcomingActivityValue = new ContentValues();
                    upcomingActivityValue.put("is_submit", dto.title);
                    applicationUtil.updateDataInDB("activities_users", upcomingActivityValue, context, "server_id='"+assignmentDTO.fourth+"'", null);


                    SyncEventManager.getInstance().fireWorkerSucceed(AssignmentFileUpload.this);
                    // The device log entry pairs the server submit id from tags with this worker's
                    // entity id.
                    applicationUtil.updateDeviceLog(context, dto.tags, getEntityId(), "\\mod_assignment\\event\\assignment_submit");

                    if (assignmentSummary != null && assignmentSummary.size() > 0) {
                        ArrayList<String> assignmentSamr = assignmentSummary.get(0);
                        if (assignmentSamr != null) {

                            NotificationEntity2 assignmentActivity = ActivitySaver.getInstance().createActivity(AssignmentActivity.class);
                            // The Assignment takes course and name from the activities row,
                            // topic_name as its summary, its id from the assignment_submit row's
                            // server_id, and the current Unix time as its modification time.
                            Assignment assignment = new Assignment();

                            String serverID= assignmentSamr.get(1);
                            if (assignmentDetails.get(0) != null && assignmentDetails.get(0).get(0) != null) {
                                assignment.id = assignmentDetails.get(0).get(0);

                            }

                            assignment.course = assignmentSamr.get(4);
                            assignment.name = assignmentSamr.get(3);
                            assignment.timeModified=""+ApplicationUtil.getCurrentUnixTime();
                            assignment.summary = assignmentSamr.get(2);

                            if(assignmentActivity !=null){
                                assignmentActivity.setShowAsNotification(1);
                                assignmentActivity.setShowAsSummary(0);
                                assignmentActivity.setType("AssignmentSubmitActivity");
                                assignmentActivity.inputData(assignment, context);
                            }
                            ActivityDispatcher.getInstance().dispatchActivity(assignmentActivity);
                        }
                    }


                    // Runs only on the success path, after the notification has been dispatched.
                    AssignmentSumissionEntity assignmentSubmission = new AssignmentSumissionEntity(context);
                    assignmentSubmission.hitWebServiceResoponce(context);
                } else {



                    // Failure path, where the server status was not "1": the same Assignment is
                    // built and posted as a not-submitted activity without the notification flags,
                    // and the worker is then reported as failed.
                    if (assignmentSummary != null && assignmentSummary.size() > 0) {
                        ArrayList<String> assignmentSamr = assignmentSummary.get(0);
                        if (assignmentSamr != null) {

                            Assignment assignment = new Assignment();
                            String serverID= assignmentSamr.get(1);
                            if (assignmentDetails.get(0) != null && assignmentDetails.get(0).get(0) != null) {
                                assignment.id = assignmentDetails.get(0).get(0);
                            }
                            assignment.name = assignmentSamr.get(3);
                            assignment.course=assignmentSamr.get(4);
                            assignment.timeModified=""+ApplicationUtil.getCurrentUnixTime();
                            assignment.summary = assignmentSamr.get(2);

                            NotificationEntity2 activity = ActivitySaver.getInstance().createActivity(AssignmentActivity.class);
                            if(activity !=null){

                                activity.setType("AssignmentNotSubmittedActivity");
                                activity.inputData(assignment, context);
                            }

                            ActivityDispatcher.getInstance().dispatchActivity(activity);

                        }
                    }

                    SyncEventManager.getInstance().fireWorkerFailed(AssignmentFileUpload.this);
                }
            } else {
                SyncEventManager.getInstance().fireWorkerFailed(AssignmentFileUpload.this);
            }
        } catch (Exception ex) {
            // Any exception, such as a parse error, is recorded and reported as a worker failure,
            // with the message built from the service name and URL.
            this.setException(ex);
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getInstance().fireWorkerFailed(AssignmentFileUpload.this);
        }
    }

    /**
     * Builds the multipart body: one part for each attached file found in the assignment folder's
     * submission subfolder, named filename plus its index in the split list, followed by the token
     * part. For "a.pdf|||b.pdf" with only b.pdf on disk, the body holds filename1 and token,
     * because the index comes from the list and not from the count of parts added. Any exception
     * is only logged, which leaves the entity and the URL unset.
     */
    @Override
    public void createRequestParams() {
        try {

            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            assignmentDTO = (InfoRecord) getEntityDTO();

            String fileNames = assignmentDTO.sixth;

            // several file names are joined by "|||"
            String[] filenamesArray;
            if (fileNames != null && fileNames.contains("|||")) {
                filenamesArray = fileNames.split("\\|\\|\\|");
            } else {
                // A single name, or null, becomes a one-element array, so the loop below still
                // runs once.
                filenamesArray = new String[]{fileNames};
            }

            for (int m = 0; m < filenamesArray.length; m++) {
                String newFilePath = ApplicationUtil.getTalbevelAssignmentFolderPath() + File.separator + "submission" + File.separator;
                String assignmentSubmissionFileNames = filenamesArray[m];
                printLog.logValue("course finder high ", " upload assignment file Name for assigment upload is-----> " + assignmentSubmissionFileNames + " and newFilePath----> " + newFilePath);

                File imgaeFile = new File(newFilePath, assignmentSubmissionFileNames);
                // A missing file is logged and skipped; the request is still built without it.
                if (imgaeFile.exists()) {
                    FileBody files = new FileBody(imgaeFile);
                    entity.addPart("filename" + m, files);
                    printLog.logValue("Uplaod File Name", "filename=" + files.getFilename());
                } else {
                    printLog.logValue("course finder high ", "assignment file doesnt exist in dir");
                }


            }


            ApplicationUtil.getInstance().uploadListFromDB("activities",
                    new String[] {"server_id","topic_server_id","topic_name",
                            "name"},
                    "server_id" + "='" + assignmentDTO.fourth + "'",context );
            ApplicationUtil.getInstance().uploadListFromDB("assignment_submit",
                    new String[] {"server_id"},
                    "server_id" + "='" + assignmentDTO.fourth + "' AND "+
                            "user_id" + "='" +ApplicationUtil.userId+ "'",context);


            // The token travels as a UTF-8 text part alongside the files.
            entity.addPart("token", new StringBody(lgnDTO.code, Charset.forName("UTF-8")));

            this.setMultipartRequestParameter(entity);

            serviceURL = ApplicationConstantBase.SERVICE_URL + "/local/talbevel_app/upload_files.php";

            // This full URL with query parameters is only written to the log; the request itself
            // uses the serviceURL set above.
            printLog.logValue("Upload Assignment url", ApplicationConstantBase.SERVICE_URL + "/local/talbevel_app/upload_files.php" +
                    "?token=" + lgnDTO.code +
                    "&timestamp=" + lgnDTO.elapsed +
                    "&localdevicetoken=" + lgnDTO.notes +
                    "&type=" + assignmentDTO.fifth +
                    "&modname=" + assignmentDTO.first +
                    "&assignmentid=" + assignmentDTO.fourth +
                    "&submissiontime=" + assignmentDTO.second);
        } catch (Exception e) {
            MLog.error("exception when sending file type assignment");
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Picks its step from the fields left by earlier passes. With attached files, no stored
     * response means upload now and report network success or failure, and a stored response means
     * start the follow-up service. Without files, the first pass sets itemId to an empty string
     * and reports success, so the next pass starts the follow-up service with item id "0". A null
     * assignmentDTO throws here and is reported as a network failure.
     */
    @Override
    public void run() {
        try {
            if (assignmentDTO.sixth != null && !assignmentDTO.sixth.isEmpty()) {

                if (uploadResponse != null) {
                    startUploadService();
                } else {
                    SyncEventManager syncEventManager = SyncEventManager.getInstance();
                    uploadResponse = getUploadONServer();
                    if (uploadResponse == null) {
                        syncEventManager.fireNetworkFailed(this);
                    } else {
                        syncEventManager.fireNetworkSucceed(this);
                    }
                }
            } else {
                if (itemId != null) {
                    startUploadService();
                } else {
                    itemId = "";
                    SyncEventManager.getInstance().fireNetworkSucceed(this);
                }
            }
        } catch (Exception ex) {
            this.setException(ex);
            this.networkFailedMessage = this.serviceName + this.serviceURL;
            SyncEventManager.getInstance().fireNetworkFailed(AssignmentFileUpload.this);
        }
    }

    /**
     * Returns null; the upload result is kept in uploadResponse instead.
     */
    @Override
    public Object getServiceResponse() {
        return null;
    }

    /**
     * Any failed internal service fails this worker, with the message built from this worker's
     * service name and the failed service's URL.
     */
    @Override
    public void internalNetworkFailed(com.talbevel.app.sync.interfaces.INetworkService networkService) {
        networkFailedMessage = serviceName + networkService.getServiceURL();

        SyncEventManager syncEventManager = SyncEventManager.getInstance();
        if (syncEventManager != null) {
            syncEventManager.fireWorkerFailed(AssignmentFileUpload.this);
        }
    }

    /**
     * Events arrive for every internal service, so only those named SEND_PENDING_ASSIGNMENTS are
     * handled; synchronized so that such events are processed one at a time.
     */
    @Override
    public synchronized void internalNetworkSucceed(INetworkService networkService) {
        if (networkService.getServiceName() != null &&
                networkService.getServiceName().equals(ApplicationConstantBase.SEND_PENDING_ASSIGNMENTS)) {
            handleUploadResponse(networkService.getServiceResponse());
        }
    }

    /**
     * A service without a name is not queued.
     */
    @Override
    public void startInternalNetworkHit(INetworkService networkService) {
        if (networkService.getServiceName() != null) {
            SyncQueueManager.getInstance().submitToPool(networkService);
        }
    }

    /**
     * This worker reports no upload progress.
     */
    @Override
    public void updateFileProgress(INetworkService networkService, boolean showStatus) {

    }
}
