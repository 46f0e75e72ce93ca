/*
 * Turns a participant record or a participant push message into activity-wall work. On the wall
 * path, inputData stores the context and parseJson fills the inherited wall fields (message
 * parameters, format string, dates, hide button, course label), then createJsonString builds
 * outPutString, which outputData returns. When dispatched, run either hands the object to
 * ActivitySaver or, for notifications, posts a notification at once or starts a participant-list
 * or deleted-participant sync. During a sync the object subscribes itself to SyncEventManager, and
 * workerSucceed or workerFailed unsubscribes it when the matching worker finishes. setType must be
 * called before parseJson for the chosen message format to take effect.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.bean.ConferencePollListDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.DeleteParticipantChecksumService;
import com.talbevel.app.sync.syncmanager.ParticipantListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.text.ContentCipher;
import app.api.model.OptionItem;
import app.action.ActivitySaver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ParticipantActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber {

    public ParticipantActivity() {
        // The simple class name is stored in entityClassName before initializeLogger is called.
        entityClassName = ParticipantActivity.class.getSimpleName();
        initializeLogger();
    }

    /**
     * These accessor overrides, down to getSeen, add no behaviour and only pass through to
     * ActivityWallBaseActivity.
     */
    @Override
    public void setShowAsNotification(int showAsNotification) {
        super.setShowAsNotification(showAsNotification);
    }

    @Override
    public int getShowAsNotification() {
        return super.getShowAsNotification();
    }

    @Override
    public void setEventType(String eventType) {
        super.setEventType(eventType);
    }

    @Override
    public String getEventType() {
        return super.getEventType();
    }

    @Override
    public void isSeen(boolean isSeen) {
        super.isSeen(isSeen);
    }

    @Override
    public boolean getSeen() {
        return super.getSeen();
    }

    @Override
    public void run() {
        processCommand();
    }

    @Override
    public void parseJson(Object object) {

        if (null != object) {
            mapActionButtonString = new LinkedHashMap<>();
            arrayListMap = new ArrayList<>();
            ParticipantListDTO participantDTO = (ParticipantListDTO) object;
            entityId = participantDTO.getParticipantId();

            // Defaults for every participant row: no bottom text, hideActivity "0" so the row
            // starts visible (the hide action writes "1"), and symbol "S".
            bottomMessage = "";
            hideActivity = "0";
            symbol = "S";

            // Reads full_name and teacher for this course from the local course table, matching on
            // course_server_id. Only the first returned row is used.
            ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("course", new String[]{"full_name, teacher"}, "course_server_id='" + participantDTO.getCourseId() + "'", activityContext);
            String courseName = null;
            // If the course has no local row, the teacher falls back to "Admin" and courseName
            // stays null, which then becomes the null label below.
            String teacheName = "Admin";
            if (list != null && !list.isEmpty()) {
                ArrayList<String> courseRow = list.get(0);
                courseName = courseRow.get(0);
                teacheName = courseRow.get(1);
            }
            // The teacher name comes first and the participant's first and last name, joined by a
            // space, comes second. Each is passed through ContentCipher.sanitize before it fills
            // the placeholders of msgformat.
            arrMsgParams = new String[2];
            arrMsgParams[0] = ContentCipher.sanitize(teacheName);
            arrMsgParams[1] = ContentCipher.sanitize(participantDTO.getFirstName() + " " + participantDTO.getLastName());

            // The names are matched case-insensitively, and any other non-null type gets the
            // update text. With a null entity_type, msgformat is left as it was before.
            if (entity_type != null) {
                if (entity_type.equalsIgnoreCase("txtActivityParticipantAdded")) {
                    msgformat = activityContext.getString(R.string.txtActivityParticipantAdded);
                } else if (entity_type.equalsIgnoreCase("txtActivityParticipantremoved")) {
                    msgformat = activityContext.getString(R.string.txtActivityParticipantremoved);
                } else {
                    msgformat = activityContext.getString(R.string.txtActivityParticipantUpdate);
                }
            }
            // The same Unix-time string is used for both modifiedDate, which getInDate returns,
            // and mDate.
            StringBuilder stringBuilder = new StringBuilder("");
            stringBuilder.append(ApplicationUtil.getCurrentUnixTime());
            String currentTime = stringBuilder.toString();
            modifiedDate = currentTime;
            mDate = currentTime;

            // Only button key "1" is offered, and actionListener treats action "1" as hide.
            mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));

            // One label entry pairs the message key "course" with the course name.
            // createJsonString runs last so that it sees every field set above.
            TreeMap<String, String> map = new TreeMap<>();
            map.put("message", "course");
            map.put("label", courseName);

            arrayListMap.add(map);
            createJsonString();
        }
    }

    @Override
    public void inputData(Object object, Context context) {
        // The context must be stored before parseJson, which uses activityContext for string
        // resources and the database lookup.
        activityContext = context;
        parseJson(object);
    }

    @Override
    public String outputData() {
        printLog.logValue("Json Object as Output -->", outPutString);
        return outPutString;
    }

    /**
     * Chooses the add, update or delete template by notificationType, ignoring case, and fills it
     * with activityName and courseName. Any other type returns an empty string. notificationType
     * must be non-null.
     */
    public String getNotificationMessageFunction(SNSDataDTO msg) {
        String message = "";
        if (msg.notificationType.equalsIgnoreCase("add")) {
            message = String.format(activityContext.getString(R.string.participant_added), msg.activityName, msg.courseName);
        } else if (msg.notificationType.equalsIgnoreCase("update")) {
            message = String.format(activityContext.getString(R.string.participant_updated), msg.activityName, msg.courseName);
        } else if (msg.notificationType.equalsIgnoreCase("delete")) {
            message = String.format(activityContext.getString(R.string.participant_deleted), msg.activityName, msg.courseName);
        }

        return message;
    }

    @Override
    public void setType(String type) {
        entity_type = type;
    }

    @Override
    public Context getActivityContext() {
        return activityContext;
    }

    @Override
    public String getEntityId() {
        return entityId;
    }

    @Override
    public String getInDate() {
        return modifiedDate;
    }

    @Override
    public String hideActivity() {
        return hideActivity;
    }

    @Override
    public String getEntityClassName() {
        return super.getEntityClassName();
    }

    @Override
    public void actionListener(final String activityId, String userId, String action, String activityType, final WebView webView, final Activity context) {
        if (userId != null && !userId.equalsIgnoreCase("0")) {
            if (action != null && action.equalsIgnoreCase("0")) {
                if (action != null && action.equalsIgnoreCase("0")) {
                    TalbevelParticipantListActivity talbevelParticipantListActivity = TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null);
                    ApplicationUtil.openClass(talbevelParticipantListActivity, (AppCompatActivity) context);
                }
            } else if (action != null && action.equalsIgnoreCase("1")) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Sets hide_activity to "1" for the activity_wall row with this id, then
                        // calls the page's hideRow script so the row disappears without a reload.
                        // This runs on the UI thread because WebView calls must be made there.
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("hide_activity", "1");
                        ApplicationUtil.getInstance().updateDataInDB("activity_wall", contentValues, context, "id='" + activityId + "'", null);
                        webView.loadUrl("javascript:hideRow(\"" + activityId + "\")");
                    }
                });
            }
        }
    }

    @Override
    public void startWorker(ISyncWorkerService worker, boolean isError) {

    }

    /**
     * SyncEventManager reports every worker to its subscribers, so only the two participant
     * services are handled. For any other worker the subscription stays in place. The object
     * unsubscribes first, and then a notification is posted only if messsageData.showNotification
     * is set.
     */
    @Override
    public void workerSucceed(ISyncWorkerService worker) {
        if (worker.getWorkerServiceName().equals(ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL)) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
            ConferencePollListDTO responseDTO = (ConferencePollListDTO) worker.getWorkerReponse();
            if (messsageData.showNotification) {
                String message = getNotificationMessageFunction(messsageData);
                String title = activityContext.getString(R.string.participant_noti_title);
                generateNotification(activityContext, message, title, null);
            }

        } else if (worker.getWorkerServiceName().equals(ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM)) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
            ConferencePollListDTO responseDTO = (ConferencePollListDTO) worker.getWorkerReponse();
            if (messsageData.showNotification) {
                String message = getNotificationMessageFunction(messsageData);
                String title = activityContext.getString(R.string.participant_noti_title);
                generateNotification(activityContext, message, title, null);
            }
        }

    }

    @Override
    public void workerFailed(ISyncWorkerService worker) {
        if (worker.getWorkerServiceName().equals(ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL)) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
        } else if (worker.getWorkerServiceName().equals(ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM)) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
        }
    }

    /**
     * For the wall, the object is saved through ActivitySaver. For a notification, syncRequired
     * starts a sync, and that notification is posted later from workerSucceed. Otherwise the
     * notification is posted at once if showNotification is set. When both flags are false,
     * nothing happens.
     */
    private void processCommand() {
        if (isForNotification == false) {
            ActivitySaver.getInstance().saveActivityWall(this);
        } else {
            if (messsageData.syncRequired) {
                startSync();
            } else {
                if (messsageData.showNotification) {
                    String message = getNotificationMessageFunction(messsageData);
                    String title = activityContext.getString(R.string.participant_noti_title);
                    generateNotification(activityContext, message, title, null);
                }
            }
        }

    }

    @Override
    public void startSync() {
        String courseId = messsageData.courseId;
        if (messsageData.notificationType.equalsIgnoreCase("delete")) {
            startParticipantDeletionSync(activityContext, courseId);
        } else {
            startParticipantSync(courseId);
        }

    }

    @Override
    public void setMesssageData(SNSDTO msg, Context context) {

    }

    private void startParticipantDeletionSync(Context context, String courseId) {
        // The object subscribes before the request is fired so that it cannot miss the completion
        // event. The service also adds its own name to its total service name list.
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        INetworkService service = SyncManager.getInstance().createService(DeleteParticipantChecksumService.class);
        if (null != service) {
            CopyOnWriteArrayList<String> serviceNameList = service.getTotalServiceNameList();
            serviceNameList.add(service.getServiceName());
            service.setTotalServiceNameList(serviceNameList);
            service.setModuleType("deleteparticipant");
            service.setContext(context);
            service.setEntityID(courseId);
            service.setInput();
        }
        SyncEventManager.getInstance().fireStartNetworkHit(service);

    }

    private void startParticipantSync(String courseId) {
        // The course id travels as the name of an enabled OptionItem. Paging starts at 0 received
        // of 1 total with tag "0". activityContext is used as the service context.
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        IPageNetworkService service = (IPageNetworkService) SyncManager.getInstance().createService(ParticipantListSyncService.class);
        if (null != service) {
            OptionItem courseEntity = new OptionItem();
            courseEntity.name = courseId;
            courseEntity.enabled = true;
            service.setModuleType("participantlist");
            service.setEntityDTO(courseEntity);
            service.setReceivedCount(0L);
            service.setTotalRecords(1L);
            service.setTag("0");
            service.setContext(activityContext);
            service.setInput();
        }
        SyncEventManager.getInstance().fireStartNetworkHit(service);
    }

}
