/*
 * Builds an activity-wall entry for a course page, opens the page when the entry's view button is
 * tapped, and turns page push messages into notifications. parseJson reads the course name and
 * topic name from the local database, picks the message from entity_type, and lists course and
 * topic as detail rows. For a notification that needs a sync, startSync requests the course's
 * pages from TopicPagesSyncService, and workerSucceed shows the notification when the pages-list
 * worker completes. Opening a page counts the stored pages on a background thread and returns the
 * result through a Handler, which either opens the topic content screen or shows a dialog.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.talbevel.app.bean.ConferencePollListDTO;
import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.TopicPagesSyncService;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.text.ContentCipher;
import app.api.model.TextBuffer;
import app.action.ActivitySaver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class PageActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber {

    /**
     * Starts at 0 and is overwritten by the background count before the Handler is signaled, so
     * the callback always reads the count for the current request.
     */
    public int countPage = 0;
    /**
     * Created anew on each openPageActivityWallModule call.
     */
    public Handler openPageHandler;

    public PageActivity() {
        initializeLogger();
        entityClassName = PageActivity.class.getSimpleName();
    }

    /**
     * Counts the stored pages off the calling thread, then switches back through the Handler. A
     * Handler built without an explicit Looper binds to the calling thread's looper, so this
     * method must run on a thread that has one, such as the UI thread.
     */
    private void openPageActivityWallModule(final String entityId, final Context context, final String activityType) {
        openPageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // With at least one stored page for the entity id, the topic content screen opens
                // with that id as cmid. With zero pages, the ApplicationUtil dialog is shown
                // instead.
                if (countPage > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("fromTopicList", true);
                    bundle.putString("cmid", entityId);
                    bundle.putString("activityType", activityType);
                    bundle.putBoolean("isRecentActivity", false);
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity", bundle);
                } else {
                    ApplicationUtil.getInstance().showDialog(context);
                }

                // Returning false lets the Handler also run its own handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                ForumEntity mForumEntity = new ForumEntity(context);
                // The database read stays on this worker thread. Only the empty message crosses
                // back, so the screen work happens in the Handler callback.
                countPage = mForumEntity.getPageCount(entityId);
                openPageHandler.sendEmptyMessage(0);
            }
        }).start();


    }

    /**
     * Three paths: save the wall entry when not for a notification, defer the notification to
     * workerSucceed when syncRequired is set, or show it now only when showNotification is set.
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

                    // The title is the fixed page notification string rather than a module label.
                    generateNotification(activityContext, notificationMessage, activityContext.getString(R.string.page_noti_title), null);
                }
            }
        }
    }

    /**
     * Runs the pages sync as a push request and passes the data string through unchanged; for
     * course 42 startSync sends "42,0,0". Subscribing comes before the network hit so that the
     * worker callback reaches this instance.
     */
    private void startPageSync(String topics) {
        SyncEventManager.getInstance().addWorkerSubscriber(this);

        INetworkService mPageSyncService = SyncManager.getInstance().createService(TopicPagesSyncService.class);
        if (mPageSyncService != null) {
            mPageSyncService.setFromPush(true);
            mPageSyncService.setPushDataString(topics);
            mPageSyncService.setContext(activityContext);
            mPageSyncService.setInput();
        }

        SyncEventManager.getInstance().fireStartNetworkHit(mPageSyncService);
    }

    /**
     * Key "0" opens the page through openPageActivityWallModule, using the row's entity id as
     * cmid, and key "1" hides the row. A null entity id or an id of "0" ignores every action.
     */
    @Override
    public void actionListener(final String activityId, String entityId, String action, String activityType, final WebView webView, final Activity context) {
        if (entityId != null && !entityId.equalsIgnoreCase("0")) {
            if (action != null && action.equalsIgnoreCase("0")) {

                if (action.equalsIgnoreCase("0")) {

                    openPageActivityWallModule(entityId, context, activityType);
                }
            } else if (action != null && action.equalsIgnoreCase("1")) {
                // Both the database update and the WebView script run on the activity's UI thread,
                // as WebView calls require.
                context.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ContentValues values = new ContentValues();
                        values.put("hide_activity", "1");

                        // The id is escaped with sqlEscapeString, so id 7 gives the clause id='7'.
                        // The stored flag and the hideRow script hide the row both in the database
                        // and in the page already shown.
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
    public String getEntityId() {

        return entityId;
    }

    @Override
    public String getEventType() {

        return super.getEventType();
    }

    @Override
    public String getInDate() {

        return modifiedDate;
    }

    /**
     * Formats two arguments, activity name then course name. Types other than "add" or "update"
     * give an empty string, and a null notificationType throws.
     */
    public String getNotificationMessageFunction(SNSDataDTO messsageData) {
        String notificationMessage = "";
        if (messsageData.notificationType.equalsIgnoreCase("add")) {
            notificationMessage = String.format(activityContext.getString(R.string.txtActivityPageAddedNoti), messsageData.activityName, messsageData.courseName);
        } else if (messsageData.notificationType.equalsIgnoreCase("update")) {
            notificationMessage = String.format(activityContext.getString(R.string.txtActivityPageUpdatedNoti), messsageData.activityName, messsageData.courseName);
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
    public String hideActivity() {

        return hideActivity;
    }

    @Override
    public void inputData(Object object, Context context) {

        // The context must be stored first, because parseJson reads resources and the database
        // through it.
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

    /**
     * Ignores a null object. Any other object must be a TextBuffer, or the cast throws. The button
     * map and detail list are replaced on every call so that nothing from an earlier record
     * carries over.
     */
    @Override
    public void parseJson(Object object) {

        if (object != null) {
            mapActionButtonString = new LinkedHashMap<String, String>();
            arrayListMap = new ArrayList<TreeMap<String, String>>();
            TextBuffer model = (TextBuffer) object;
            String courseName = null;
            entityId = model.cmid;

            // The course id is quoted with sqlEscapeString, so course 42 gives
            // course_server_id='42'. Index 1 of the first row is full_name, and the course name
            // stays null when no row matches.
            ArrayList<ArrayList<String>> courseData = ApplicationUtil.getInstance().uploadListFromDB("course",
                    new String[]{"teacher", "full_name"}, "course_server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(model.courseId)), activityContext);
            if (courseData != null && !courseData.isEmpty()) {
                courseName = courseData.get(0).get(1);
            }
            // The topic name is looked up by topic server id, escaped the same way as the course
            // id.
            String topicName = ApplicationUtil.getInstance().getColumnFormTable(activityContext, "topic", new String[]{"topic_name"},
                    " topic_server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(model.topicId)) + " ");

            // With a null entity_type, arrMsgParams, msgformat and hideActivity all keep their
            // earlier values.
            if (entity_type != null) {
                arrMsgParams = new String[1];
                arrMsgParams[0] = ContentCipher.sanitize(model.name);
                if (entity_type.equalsIgnoreCase("PageDeletedActivity")) {
                    msgformat = activityContext.getString(R.string.txtActivityPageDel);
                    hideActivity = "0";

                } else if (entity_type.equalsIgnoreCase("PageUpdatedActivity")) {
                    msgformat = activityContext.getString(R.string.txtActivityPageUpdated);
                    hideActivity = "0";

                } else {
                    msgformat = activityContext.getString(R.string.txtActivityPageAdded);
                    hideActivity = "1";
                }
            }
            bottomMessage = "";
            // The entry date comes from the record's timeModified. modifiedDate is assigned only
            // when that value is non-null; otherwise it keeps its previous value.
            mDate = model.timeModified;
            symbol = "P";

            if (mDate != null) {
                modifiedDate = mDate = model.timeModified;

            }

            // A deleted page gets no view button, since key "0" opens page content. The hide
            // button under key "1" is always present.
            if (!"PageDeletedActivity".equalsIgnoreCase(entity_type)) {
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));
            }

            mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));

            TreeMap<String, String> topicMap = new TreeMap<String, String>();
            topicMap.put("message", topicName);
            topicMap.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("topic"));

            TreeMap<String, String> courseMap = new TreeMap<String, String>();
            courseMap.put("message", courseName);
            courseMap.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));

            // The course row is added before the topic row, so the course is listed first. Inside
            // each row, TreeMap orders "label" before "message".
            arrayListMap.add(courseMap);
            arrayListMap.add(topicMap);
            // Called after every field above is set, so the JSON built here reflects this record.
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
        // Must be called before inputData, since parseJson branches on entity_type.
        this.entity_type = type;

    }

    @Override
    public void startSync() {
        // Builds the push data string from the course id followed by ",0,0".
        startPageSync(messsageData.courseId + ",0,0");
    }

    @Override
    public void startWorker(ISyncWorkerService mWorkerService, boolean isSuccessiveSyncRequired) {
    }

    @Override
    public void workerFailed(ISyncWorkerService mWorkerService) {
        // Only the pages-list worker is handled. On failure the instance unsubscribes and no
        // notification is shown.
        if (mWorkerService.getWorkerServiceName().equals("local_melimucourse_get_pages_List")) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
        }
    }

    @Override
    public void workerSucceed(ISyncWorkerService mWorkerService) {
        if (mWorkerService.getWorkerServiceName().equals("local_melimucourse_get_pages_List")) {
            // Unsubscribes before notifying so that later worker events no longer reach this
            // instance. The notification appears only when showNotification is set, with the same
            // text processCommand would have used.
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
            ConferencePollListDTO liveClassdto = (ConferencePollListDTO) mWorkerService.getWorkerReponse();
            if (messsageData.showNotification) {


                String notificationMessage = getNotificationMessageFunction(messsageData);

                generateNotification(activityContext, notificationMessage, activityContext.getString(R.string.page_noti_title), null);
            }
        }
    }

}
