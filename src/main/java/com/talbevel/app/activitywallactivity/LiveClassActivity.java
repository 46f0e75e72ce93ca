/*
 * Turns live-class training records into activity-wall entries and handles live-class push
 * messages. inputData stores the context and passes the record to parseJson. parseJson fills the
 * inherited message parameters, format, action buttons and course detail row, then calls
 * createJsonString to build the text that outputData returns. When run, processCommand either
 * saves the wall entry or, for a notification, starts a sync or shows a notification. A sync
 * registers this object as a worker subscriber; only when the live classes list worker succeeds is
 * the subscription removed and the notification shown, so the notification comes after fresh data
 * arrives.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.webkit.WebView;

import com.talbevel.app.bean.TalbevelLiveClassTrainingData;
import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.TalbevelLiveClassSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.text.ContentCipher;
import app.api.model.LiveClassBean;
import app.action.ActivitySaver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class LiveClassActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber {

    public Handler mHandler;


    /**
     * entityClassName is assigned first so it is already in place when initializeLogger runs.
     */
    public LiveClassActivity() {
        entityClassName = LiveClassActivity.class.getSimpleName();
        initializeLogger();
    }

    /**
     * A non-notification run saves this entry to the wall. For a notification, syncRequired takes
     * priority over showNotification. When a sync is needed, any notification is shown later from
     * workerSucceed rather than here.
     */
    private void processCommand() {
        if (!isForNotification) {
            // save activity
            ActivitySaver.getInstance().saveActivityWall(this);
        } else {
            // From notification
            if (messsageData.syncRequired) {
                startSync();
            } else {
                // show notification
                if (messsageData.showNotification) {

                    String notificationMessage = getNotificationMessageFunction(messsageData);

                    // The notification title is the module label for "liveclass", and the last
                    // argument is passed as null.
                    generateNotification(activityContext, notificationMessage, ModuleLabelSingleton.getModuleLabelHashMap().get("liveclass"), null);
                }
            }
        }
    }

    private void startLiveClassSyncService(LiveClassBean liveClassBean) {
        try {
            // The subscription is added before the network hit is fired so that the worker
            // callbacks below can reach this object.
            SyncEventManager.getInstance().addWorkerSubscriber(this);

            INetworkService mLiveClassService = SyncManager.getInstance().createService(TalbevelLiveClassSyncService.class);
            if (mLiveClassService != null) {
                mLiveClassService.setEntityDTO(liveClassBean);
                // The service is keyed by the course id, not by a live class id.
                mLiveClassService.setEntityID(liveClassBean.courseId);
                mLiveClassService.setContext(activityContext);
                mLiveClassService.setInput();
            }

            SyncEventManager.getInstance().fireStartNetworkHit(mLiveClassService);
        } catch (Exception ex) {

        }
    }

    @Override
    public void actionListener(final String activityId, String entityId, String action, String activityType, final WebView webView, final Activity context) {
        // A null entity id or an id of "0" does nothing. Action "0" opens the live classes screen,
        // and action "1" hides the row.
        if (entityId != null && !entityId.equalsIgnoreCase("0")) {
            if (action != null && action.equalsIgnoreCase("0")) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLiveClassesFragment", null);

            } else if (action != null && action.equalsIgnoreCase("1")) {
                // The database update and the WebView call run inside one Runnable on the UI
                // thread. The row is marked hidden in activity_wall first, and then the page's
                // hideRow script removes it from view.
                context.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ContentValues values = new ContentValues();
                        values.put("hide_activity", "1");

                        ApplicationUtil.getInstance().updateDataInDB("activity_wall", values, context, "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(activityId)), null);
                        webView.loadUrl("javascript:hideRow(\"" + activityId + "\")");
                    }
                });
            }
        }
    }

    @Override
    public Context getActivityContext() {

        return activityContext;
    }

    @Override
    public String getEventType() {

        return super.getEventType();
    }

    /**
     * Only the types "add" and "update" produce text; any other type returns an empty string. The
     * format arguments come in this order: live class label, activity name, course label, course
     * name.
     */
    public String getNotificationMessageFunction(SNSDataDTO messsageData) {
        String notificationMessage = "";
        if (messsageData.notificationType.equalsIgnoreCase("add")) {
            notificationMessage = String.format(activityContext.getString(R.string.liveclass_added_noti), ModuleLabelSingleton.getModuleLabelHashMap().get("liveclass"), messsageData.activityName, ModuleLabelSingleton.getModuleLabelHashMap().get("course"), messsageData.courseName);
        } else if (messsageData.notificationType.equalsIgnoreCase("update")) {
            notificationMessage = String.format(activityContext.getString(R.string.liveclass_updated_noti), ModuleLabelSingleton.getModuleLabelHashMap().get("liveclass"), messsageData.activityName, ModuleLabelSingleton.getModuleLabelHashMap().get("course"), messsageData.courseName);
        }
        return notificationMessage;
    }

    @Override
    public boolean getSeen() {

        return super.getSeen();
    }

    @Override
    public int getShowAsNotification() {

        return super.getShowAsNotification();
    }

    @Override
    public void inputData(Object object, Context context) {

        activityContext = context;
        this.parseJson(object);
    }

    @Override
    public void isSeen(boolean seen) {

        super.isSeen(seen);
    }

    @Override
    public String outputData() {

        printLog.logValue("Json Object as Output -->", outPutString);
        return outPutString;
    }

    @Override
    public void parseJson(Object object) {

        // A null object leaves every field from the previous parse unchanged.
        if (object != null) {
            mapActionButtonString = new LinkedHashMap<String, String>();
            arrayListMap = new ArrayList<TreeMap<String, String>>();
            TalbevelLiveClassTrainingData model = (TalbevelLiveClassTrainingData) object;
            String courseName = null;
            entityId = model.liveClassId;

            bottomMessage = "";
            hideActivity = "0";

            symbol = "UE";


            // The course is found through the topic's course_server_id, selecting the teacher and
            // full_name columns. For example, a first row of ["t1", "Algebra"] gives courseName
            // "Algebra". With no rows, courseName stays null.
            ArrayList<ArrayList<String>> courseData = ApplicationUtil.getInstance().uploadListFromDB("course",
                    new String[]{"teacher", "full_name"}, "course_server_id=(SELECT course_server_id FROM topic WHERE topic_server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(model.topicId)) + ")", activityContext);

            if (courseData != null && !courseData.isEmpty()) {
                courseName = courseData.get(0).get(1);
            }

            // There are two message parameters: the fixed word "Teacher" and the training name,
            // both passed through sanitize.
            arrMsgParams = new String[2];
            arrMsgParams[0] = ContentCipher.sanitize("Teacher");
            arrMsgParams[1] = ContentCipher.sanitize(model.trainingName);

            // Entity types other than the two live-class types leave msgformat as it already was.
            if (entity_type != null) {

                if (entity_type.equalsIgnoreCase("txtActivityLiveClassAdded")) {
                    msgformat = activityContext.getString(R.string.txtActivityliveAdded);
                } else if (entity_type.equalsIgnoreCase("txtActivityLiveClassUpdated")) {
                    msgformat = activityContext.getString(R.string.txtActivityliveSubmit);
                }

            }
            mDate = modifiedDate = "" + ApplicationUtil.getCurrentUnixTime();

            // Only the "added" type gets the view button under key "0". The hide button under key
            // "1" is always added, and because the map is a LinkedHashMap, "0" comes before "1"
            // when present.
            if ("txtActivityLiveClassAdded".equalsIgnoreCase(entity_type)) {
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view_live_class));
            } else {
                mDate = modifiedDate = "" + ApplicationUtil.getCurrentUnixTime();
            }


            mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));

            // One detail row is added, labelled with the course module label and holding the
            // course name.
            TreeMap<String, String> courseMap = new TreeMap<String, String>();
            courseMap.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));
            courseMap.put("message", ContentCipher.sanitize(courseName));
            arrayListMap.add(courseMap);

            // Runs last so the JSON is built from all the fields set above.
            this.createJsonString();

        }

    }

    @Override
    public void run() {
        processCommand();

    }

    @Override
    public void setEventType(String eventType) {

        super.setEventType(eventType);
    }

    @Override
    public void setMesssageData(SNSDTO messsageData, Context context) {

    }

    @Override
    public void setShowAsNotification(int showAsNotification) {

        super.setShowAsNotification(showAsNotification);
    }

    @Override
    public void setType(String type) {
        // This must be called before inputData, because parseJson reads entity_type to choose the
        // message format and the buttons.
        this.entity_type = type;

    }

    @Override
    public void startSync() {

        // Only the course id from the message is copied into the bean for the sync.
        LiveClassBean liveClassBean = new LiveClassBean();
        liveClassBean.courseId = messsageData.courseId;
        startLiveClassSyncService(liveClassBean);
    }

    @Override
    public void startWorker(ISyncWorkerService mWorkerService, boolean isSuccessiveSyncRequired) {
    }

    @Override
    public void workerFailed(ISyncWorkerService mWorkerService) {
        // Only a failure of the live classes list worker removes the subscription; failures from
        // other workers leave it in place.
        if (mWorkerService.getWorkerServiceName().equals("local_talbevel_app_get_live_classes_list")) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
        }
    }

    @Override
    public void workerSucceed(ISyncWorkerService mWorkerService) {
        // On success of the same worker, the subscription is removed before the optional
        // notification is built from messsageData.
        if (mWorkerService.getWorkerServiceName().equals("local_talbevel_app_get_live_classes_list")) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
            if (messsageData.showNotification) {

                String notificationMessage = getNotificationMessageFunction(messsageData);

                generateNotification(activityContext, notificationMessage, ModuleLabelSingleton.getModuleLabelHashMap().get("liveclass"), null);
            }
        }
    }

}
