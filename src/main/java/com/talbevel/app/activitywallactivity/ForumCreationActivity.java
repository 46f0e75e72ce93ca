/*
 * Builds activity-wall entries for forum creation, update and deletion, and turns forum push
 * messages into notifications. parseJson reads an AssignmentGradeDTO, looks up the course teacher
 * and name, and picks the message format and hideActivity from entity_type. run calls
 * processCommand. When the object is not for a notification, processCommand saves it through
 * ActivitySaver. Otherwise it either posts a notification at once, or calls startSync to record
 * the forum's current hidden flag and start a forum-list sync. In that case workerSucceed later
 * builds the notification by comparing the old and new flags. Button "0" counts forums off the UI
 * thread and opens the forum list or a dialog, and button "1" hides the row.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ForumListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelForumListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.action.ActivitySaver;
import app.api.model.AssignmentGradeDTO;
import app.text.ContentCipher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class ForumCreationActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber {

    /**
     * Written by the background thread in openForumActivityWallModule and read afterwards in the
     * handler callback.
     */
    public int countForum = 0;
    public Handler openForumHandler;
    public ForumEntity forumEntity;
    /**
     * Hidden flag read after the sync; forumHiddenvalue below holds the flag read before it, and
     * both start at 1.
     */
    public int forumHiddenValueAfter = 1;
    public int forumHiddenvalue = 1;
    /**
     * Holds the hidden-flag query result; only element 0 is read, as text parsed to an int.
     */
    public ArrayList<String> statusArrayList;

    public ForumCreationActivity() {
        entityClassName = ForumCreationActivity.class.getSimpleName();
        initializeLogger();
    }

    /**
     * The Handler is built without a Looper argument, so it binds to the calling thread's Looper
     * and the callback runs there. The worker thread stores the forum count, then sends message 0.
     * The callback opens the forum list when at least one forum exists and otherwise shows a
     * dialog.
     */
    private void openForumActivityWallModule(final String entityId, final Context context, final String activityType) {
        this.openForumHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (ForumCreationActivity.this.countForum > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("activityType", activityType);
                    bundle.putString("forumId", entityId);
                    ApplicationUtil.openClass(TalbevelForumListActivity.newInstance(TalbevelForumListActivity.class.getName(), bundle), (AppCompatActivity) getActivityContext());
                }else {
                    ApplicationUtil.getInstance().showDialog(context);
                }
                return false;
            }
        });
        new Thread(new Runnable() {
            public void run() {
                // This local ForumEntity is separate from the forumEntity field set in
                // processCommand.
                ForumEntity forumEntity = new ForumEntity(context);
                ForumCreationActivity.this.countForum = forumEntity.getForumCount(entityId);
                ForumCreationActivity.this.openForumHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    private static String escapeSqlString(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    private void processCommand() {
        // Created first because startSync and getNotificationMessageFunction both query the hidden
        // flag through this field.
        this.forumEntity = new ForumEntity(this.activityContext);
        // If the object is for a notification but neither syncRequired nor showNotification is
        // set, nothing happens.
        if (!this.isForNotification) {
            ActivitySaver.getInstance().saveActivityWall(this);
        } else if (this.messsageData.syncRequired) {
            startSync();
        } else if (this.messsageData.showNotification) {
            generateNotification(this.activityContext, getNotificationMessageFunction(this.messsageData), this.activityContext.getString(R.string.forum_noti_title), null);
        }
    }

    private void startForumSync(String recievedMessage) {
        // Subscribes before firing the request so the worker's success or failure callback reaches
        // this object; the push data string given here is the one startSync passes.
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        INetworkService networkService = SyncManager.getInstance().createService(ForumListSyncService.class);
        if (networkService != null) {
            networkService.setFromPush(true);
            networkService.setPushDataString(recievedMessage);
            networkService.setModuleType("forum");
            networkService.setContext(this.activityContext);
            networkService.setInput();
        }
        // Fired even when createService returned null and no service could be configured.
        SyncEventManager.getInstance().fireStartNetworkHit(networkService);
    }

    @Override
    public void actionListener(String id, final String entityId, String action_id, String activityType, final WebView webView, final Activity context) {
        if (entityId != null && !entityId.equalsIgnoreCase("0")) {
            if (action_id != null && action_id.equalsIgnoreCase("0")) {
                if (action_id.equalsIgnoreCase("0")) {
                    openForumActivityWallModule(entityId, context, activityType);
                }
            } else if (action_id != null && action_id.equalsIgnoreCase("1")) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ContentValues keyValueToUpdate = new ContentValues();
                        keyValueToUpdate.put("hide_activity", "1");
                        ApplicationUtil.getInstance().updateDataInDB("activity_wall",
                                keyValueToUpdate, context,
                                "id='" + escapeSqlString(id) + "'", null);
                        webView.loadUrl("javascript:hideRow(\"" + id + "\")");
                    }
                });
            }
        }
    }

    @Override
    public Context getActivityContext() {
        return this.activityContext;
    }

    public String getEntityId() {
        return this.entityId;
    }

    @Override
    public String getEventType() {
        return super.getEventType();
    }

    @Override
    public String getInDate() {
        return this.modifiedDate;
    }

    /**
     * Builds the notification text from notificationType: "add" uses the added format with
     * activity and course names, and any type other than "update" yields an empty string. "update"
     * compares the hidden flag captured before the sync with the current one.
     */
    public String getNotificationMessageFunction(SNSDataDTO data) {
        String notificationMessage = "";
        if (data.notificationType.equalsIgnoreCase("add")) {
            return String.format(this.activityContext.getString(R.string.txtActivityForumAdded_noti), data.activityName, data.courseName);
        } else if (!data.notificationType.equalsIgnoreCase("update")) {
            return notificationMessage;
        } else {
            try {
                // If forumEntity was never created, the exception is caught below and the generic
                // updated message is returned.
                this.statusArrayList = this.forumEntity.getForumHidden(data.activityId);
                if (this.statusArrayList == null) {
                    return String.format(this.activityContext.getString(R.string.txtActivityForumUpdated_noti), data.activityName, data.courseName);
                } else {
                    // Example: forumHiddenvalue 0 before the sync and "1" now gives the unhide
                    // text; 1 before and "0" now gives the hidden text; equal values give the
                    // updated text. A non-numeric value throws and falls to the catch.
                    int newHiddenvalue = Integer.parseInt(this.statusArrayList.get(0));
                    this.forumHiddenValueAfter = newHiddenvalue;
                    if (this.forumHiddenvalue == 0 && newHiddenvalue == 1) {
                        return String.format(this.activityContext.getString(R.string.forum_unhide_noti), data.activityName);
                    } else if (this.forumHiddenvalue == 1 && this.forumHiddenValueAfter == 0) {
                        return String.format(this.activityContext.getString(R.string.forum_hidden_noti), data.activityName);
                    } else {
                        return String.format(this.activityContext.getString(R.string.txtActivityForumUpdated_noti), data.activityName, data.courseName);
                    }
                }
            } catch (Exception e) {
                // Any failure in the lookup or parsing falls back to the generic forum-updated
                // message rather than an empty string.
                notificationMessage = String.format(this.activityContext.getString(R.string.txtActivityForumUpdated_noti), data.activityName, data.courseName);
                ApplicationUtil.loggerInfo(e);
            }
            return notificationMessage;
        }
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
        return this.hideActivity;
    }

    @Override
    public void inputData(Object obj, Context context) {
        // The context must be set before parsing, because parseJson reads the database and
        // resources through it.
        this.activityContext = context;
        parseJson(obj);
    }

    @Override
    public void isSeen(boolean seen) {
        super.isSeen(seen);
    }

    @Override
    public String outputData() {
        printLog.logValue("Json Object as Output -->", this.outPutString);
        return this.outPutString;
    }

    @Override
    public void parseJson(Object obj) {
        if (obj != null) {
            // The maps and entityId are reset even when entity_type is null, before that check.
            this.mapActionButtonString = new LinkedHashMap<>();
            this.arrayListMap = new ArrayList<>();
            AssignmentGradeDTO forumCreationData = (AssignmentGradeDTO) obj;
            this.entityId = forumCreationData.id;
            if (this.entity_type != null) {
                this.bottomMessage = "";
                this.hideActivity = "0";
                this.mDate = forumCreationData.date;
                this.symbol = "F";
                String[] columns = new String[2];
                columns[0] = "teacher";
                columns[1] = "full_name";
                // Only the first course row is read; with no match courseName stays null and
                // staffName falls back to "Teacher" below.
                ArrayList<ArrayList<String>> data = ApplicationUtil.getInstance().uploadListFromDB("course", columns, "course_server_id='" + escapeSqlString(forumCreationData.courseId) + "'", this.activityContext);
                String staffName = null;
                String courseName = null;
                if (data != null && !data.isEmpty()) {
                    ArrayList<String> courseRow = data.get(0);
                    staffName = courseRow.get(0);
                    courseName = courseRow.get(1);
                }
                if (staffName == null || staffName.equalsIgnoreCase("")) {
                    staffName = "Teacher";
                }
                this.arrMsgParams = new String[2];
                this.arrMsgParams[0] = ContentCipher.sanitize(staffName);
                // A null description goes to sanitize unchanged, skipping updateHtmltxt.
                if (forumCreationData.description != null) {
                    this.arrMsgParams[1] = ContentCipher.sanitize(ApplicationUtil.updateHtmltxt(forumCreationData.description));
                } else {
                    this.arrMsgParams[1] = ContentCipher.sanitize(forumCreationData.description);
                }
                if (forumCreationData.date != null) {
                    this.mDate = forumCreationData.date;
                    this.modifiedDate = forumCreationData.date;
                }
                // Deletion entries replace the teacher name with the description text and get no
                // view button (see the check below). Creation entries get hideActivity "1", and
                // every other type gets "0".
                if (this.entity_type.equalsIgnoreCase("ForumDeletionActivity")) {
                    this.arrMsgParams[0] = ContentCipher.sanitize(ApplicationUtil.updateHtmltxt(forumCreationData.description));
                    this.msgformat = this.activityContext.getString(R.string.txtActivityForumDel);
                } else if (this.entity_type.equalsIgnoreCase("ForumCreationActivity")) {
                    this.msgformat = this.activityContext.getString(R.string.txtActivityForumAdded);
                    this.hideActivity = "1";
                } else {
                    this.msgformat = this.activityContext.getString(R.string.txtActivityForumUpdate);
                    this.hideActivity = "0";
                }
                if (!this.entity_type.equalsIgnoreCase("ForumDeletionActivity")) {
                    this.mapActionButtonString.put("0", this.activityContext.getResources().getString(R.string.View_forum));
                }
                this.mapActionButtonString.put("1", this.activityContext.getResources().getString(R.string.hide));
                TreeMap<String, String> mapCourseName = new TreeMap<>();
                mapCourseName.put("message", courseName);
                mapCourseName.put("label", "course");
                this.arrayListMap.add(mapCourseName);
            }
            createJsonString();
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
    public void setShowAsNotification(int show_as_notification) {
        super.setShowAsNotification(show_as_notification);
    }

    @Override
    public void setType(String type) {
        this.entity_type = type;
    }

    /**
     * Records the hidden flag before the sync so the notification can detect a change; lookup or
     * parse failures are only logged, and the sync starts regardless with an empty push data
     * string.
     */
    public void startSync() {
        try {
            this.statusArrayList = this.forumEntity.getForumHidden(this.messsageData.activityId);
            if (this.statusArrayList != null) {
                if (this.statusArrayList.get(0) != null) {
                    // An empty result or a null first element leaves forumHiddenvalue at its
                    // previous value, 1 by default.
                    this.forumHiddenvalue = Integer.parseInt(this.statusArrayList.get(0));
                }
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        startForumSync("");
    }

    @Override
    public void workerFailed(ISyncWorkerService worker) {
        // Only the forum-list worker ends the subscription; callbacks for other workers are
        // ignored and the subscription stays active.
        if (worker.getWorkerServiceName().equals("local_melimucourse_get_forums_List")) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
        }
    }

    @Override
    public void workerSucceed(ISyncWorkerService worker) {
        if (worker.getWorkerServiceName().equals("local_melimucourse_get_forums_List")) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
            // The notification text is built only after the sync, so the update branch sees the
            // post-sync hidden flag.
            if (this.messsageData.showNotification) {
                generateNotification(this.activityContext, getNotificationMessageFunction(this.messsageData), this.activityContext.getString(R.string.forum_noti_title), null);
            }
        }
    }

    @Override
    public void setMesssageData(SNSDTO snsDTO, Context context) {
    }

    @Override
    public void startWorker(ISyncWorkerService worker, boolean startParallely) {
    }
}
