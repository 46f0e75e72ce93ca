/*
 * Turns a forum discussion record into an activity-wall row and reacts to forum discussion push
 * messages. inputData keeps the context and passes the DTO to parseJson. parseJson fills the
 * inherited message, date and button fields from the DTO and the local course, forum and
 * forum_discusstion tables, then calls createJsonString, whose result outputData returns. run
 * either saves the row through ActivitySaver or, for a push, shows a notification or starts the
 * discussion checksum sync, staying subscribed to SyncEventManager until that worker succeeds or
 * fails. actionListener opens the forum's discussion list or hides the row.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.bean.DiscussionListDTOSerialized;
import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ForumDiscussionChecksumListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelLauncherForumDiscussionListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.text.ContentCipher;
import app.action.ActivitySaver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class AddDiscussionWallActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber {

    public AddDiscussionWallActivity() {
        entityClassName = AddDiscussionWallActivity.class.getSimpleName();
        initializeLogger();
    }

    @Override
    public void actionListener(final String activityIdForPostAction, String forumId,
                               String buttonType, String activityTypeValue, WebView webView, Activity context) {
        // Nothing happens for a null or "0" forum id. buttonType "0" opens the discussion list and
        // "1" hides the row, matching the keys parseJson puts in mapActionButtonString.
        if (forumId != null && !forumId.equalsIgnoreCase("0")) {
            if (buttonType != null && buttonType.equalsIgnoreCase("0")) {
                Bundle bundle = new Bundle();
                bundle.putString("activityType", activityTypeValue);
                bundle.putString("forumId", forumId);
                // The forum id is stored as both the selected course and the selected forum.
                ApplicationUtil.getInstance().setCourseSelected(forumId);
                ApplicationUtil.getInstance().setForumSelected(forumId);
                // The launch uses the activityContext stored by inputData, not the context
                // argument, and that context must be an AppCompatActivity or the cast throws
                // ClassCastException.
                ApplicationUtil.openClass(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), bundle), (AppCompatActivity) this.getActivityContext());

            } else if (buttonType != null && buttonType.equalsIgnoreCase("1")) {
                // Posted to the UI thread because the WebView must be used there; the
                // activity_wall row is flagged hide_activity=1, then the page's hideRow function
                // is called with the same id.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("hide_activity", "1");
                        String whereClause = "id=" + sqlString(activityIdForPostAction);
                        ApplicationUtil.getInstance().updateDataInDB("activity_wall", contentValues, context, whereClause, null);
                        webView.loadUrl("javascript:hideRow(\"" + activityIdForPostAction + "\")");
                    }
                });
            }
        }
    }

    private void processCommand() {
        // A wall row is saved through ActivitySaver; a push starts the sync when syncRequired is
        // set, and otherwise notifies directly only when showNotification is set.
        if (!isForNotification) {
            ActivitySaver.getInstance().saveActivityWall(this);
        } else {
            if (messsageData.syncRequired) {
                startSync();
            } else if (messsageData.showNotification) {
                super.generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.forum_dis_nav), null);
            }
        }
    }

    @Override
    public void run() {
        processCommand();
    }


    private void startForumDiscussionSync(String dataForHandeltypePush) {
        // Subscribing before the network hit is fired means this object is registered when the
        // worker reports back to workerSucceed or workerFailed.
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        INetworkService iNetworkService = SyncManager.getInstance().createService(ForumDiscussionChecksumListSyncService.class);
        if (iNetworkService != null) {
            iNetworkService.setFromPush(true);
            iNetworkService.setPushDataString(dataForHandeltypePush);
            iNetworkService.setContext(activityContext);
            iNetworkService.setInput();
        }
        SyncEventManager.getInstance().fireStartNetworkHit(iNetworkService);
    }

    @Override
    public void parseJson(Object object) {
        if (object != null) {
            mapActionButtonString = new LinkedHashMap<>();
            arrayListMap = new ArrayList<TreeMap<String, String>>();
            DiscussionListDTOSerialized discussionListDTOSerialized = (DiscussionListDTOSerialized) object;
            String course_name = null;
            String forum_name = null;
            // For this row the entity is the forum, so entityId is the DTO's forum id; it is set
            // even when entity_type is null.
            entityId = discussionListDTOSerialized.getForumid();
            // entity_type comes from setType; while it is null the row fields stay unset, but
            // createJsonString still runs with empty collections.
            if (entity_type != null) {
                bottomMessage = "";
                hideActivity = "0";
                mDate = discussionListDTOSerialized.getTimemodified();
                symbol = "AD";

                // The course name is looked up once for both branches, from the course id carried
                // in the DTO.
                String course_id = discussionListDTOSerialized.getCourseid();
                course_name = ApplicationUtil.getInstance().getColumnFormTable(activityContext,
                        "course",
                        new String[]{"full_name"},
                        "course_server_id=" + sqlString(course_id));

                // modifiedDate takes mDate here, so getInDate returns the DTO's timemodified even
                // when that value is null.
                modifiedDate = mDate;
                // The "you" check ignores case. This branch matches the discussion id against
                // forum_discusstion's id column, while the other branch matches
                // server_discussion_id.
                if (discussionListDTOSerialized.getUsername() != null && discussionListDTOSerialized.getUsername().equalsIgnoreCase("you")) {
                    String forumId = ApplicationUtil.getInstance().getColumnFormTable(activityContext,
                            "forum_discusstion",
                            new String[]{"forum"},
                            "id=" + sqlString(discussionListDTOSerialized.getDiscussionid()));
                    forum_name = ApplicationUtil.getInstance().getColumnFormTable(activityContext,
                            "forum",
                            new String[]{"name"},
                            "server_forum_id=" + sqlString(forumId));
                    // Own discussions format with only the discussion name. Others format with the
                    // poster's name then the discussion name; in both branches each argument
                    // passes through ContentCipher.encode.
                    arrMsgParams = new String[1];
                    arrMsgParams[0] = ContentCipher.encode(discussionListDTOSerialized.getName());
                    msgformat = activityContext.getString(R.string.txtActivityDiscusssionYou);
                } else {
                    String forumId = ApplicationUtil.getInstance().getColumnFormTable(activityContext,
                            "forum_discusstion",
                            new String[]{"forum"},
                            "server_discussion_id=" + sqlString(discussionListDTOSerialized.getDiscussionid()));
                    forum_name = ApplicationUtil.getInstance().getColumnFormTable(activityContext,
                            "forum",
                            new String[]{"name"},
                            "server_forum_id=" + sqlString(forumId));
                    arrMsgParams = new String[2];
                    arrMsgParams[0] = ContentCipher.encode(discussionListDTOSerialized.getUsername());
                    arrMsgParams[1] = ContentCipher.encode(discussionListDTOSerialized.getName());
                    msgformat = activityContext.getString(R.string.txtActivityDiscusssion);
                }
                if (discussionListDTOSerialized.getTimemodified() != null) {
                    modifiedDate = discussionListDTOSerialized.getTimemodified();
                    mDate = discussionListDTOSerialized.getTimemodified();
                }
                // Keys "0" and "1" line up with the buttonType values actionListener handles, and
                // the LinkedHashMap keeps view before hide.
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view_discussion));
                mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));

                // TreeMap sorts keys, so each entry iterates label before message despite the put
                // order; the course and forum names go in unencoded.
                TreeMap<String, String> courseEntry = new TreeMap<>();
                courseEntry.put("message", course_name);
                courseEntry.put("label", "course");

                TreeMap<String, String> forumEntry = new TreeMap<>();
                forumEntry.put("label", "forum");
                forumEntry.put("message", forum_name);

                arrayListMap.add(courseEntry);
                arrayListMap.add(forumEntry);
            }

            // Runs for every non-null object, even when entity_type was null.
            createJsonString();
        }
    }

    @Override
    public String outputData() {
        printLog.logValue("Json Object as Output -->", outPutString);
        return outPutString;
    }

    @Override
    public void inputData(Object object, Context context) {
        // The context has to be stored before parseJson, whose table lookups and resource strings
        // read activityContext.
        activityContext = context;
        parseJson(object);
    }


    @Override
    public Context getActivityContext() {
        return activityContext;
    }

    @Override
    public String getEventType() {
        return super.getEventType();
    }

    @Override
    public int getShowAsNotification() {
        return super.getShowAsNotification();
    }

    @Override
    public String getEntityId() {
        return entityId;
    }

    @Override
    public String getType() {
        return super.getType();
    }

    @Override
    public String getInDate() {
        // Reports modifiedDate, which parseJson sets from mDate and then again from timemodified
        // when that is present.
        return modifiedDate;
    }

    @Override
    public boolean getSeen() {
        return super.getSeen();
    }

    @Override
    public String hideActivity() {
        return hideActivity;
    }

    @Override
    public void setMesssageData(SNSDTO snsDTO, Context context) {
    }

    @Override
    public void setEventType(String eventType) {
        super.setEventType(eventType);
    }

    @Override
    public void setShowAsNotification(int showAsNotification) {
        super.setShowAsNotification(showAsNotification);
    }

    @Override
    public void startSync() {
        // Always the discussion checksum sync with an empty push string; there is no parent-id
        // check here.
        startForumDiscussionSync("");
    }

    @Override
    public void setType(String type) {
        // entity_type gates parseJson, so setType must be called before inputData for the row to
        // be filled.
        this.entity_type = type;
    }

    @Override
    public void isSeen(boolean isSeen) {
        super.isSeen(isSeen);
    }

    public String getNotificationMessageFunction(SNSDataDTO messsageData) {
        // Only "add" and "update", in any case, give text, with activityName and courseName as the
        // format arguments. Other types give an empty string, which processCommand still passes to
        // generateNotification.
        if (messsageData.notificationType.equalsIgnoreCase("add")) {
            return String.format(activityContext.getString(R.string.txtActivityForumDiscussionAdded_noti), messsageData.activityName, messsageData.courseName);
        } else if (messsageData.notificationType.equalsIgnoreCase("update")) {
            return String.format(activityContext.getString(R.string.txtActivityForumDiscussionUpdated_noti), messsageData.activityName, messsageData.courseName);
        } else {
            return "";
        }
    }
    @Override
    public void workerSucceed(ISyncWorkerService service) {
        // Only the discussion checksum worker's result unsubscribes and notifies; results from
        // other workers leave this object subscribed.
        if (service.getWorkerServiceName().equals("local_melimucourse_get_forum_discussions_checksum")) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);

            if (messsageData.showNotification) {
                super.generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.forum_dis_nav), null);
            }
        }
    }



    @Override
    public void workerFailed(ISyncWorkerService service) {
        // A failed discussion checksum sync only unsubscribes; no notification is shown.
        if (service.getWorkerServiceName().equals("local_melimucourse_get_forum_discussions_checksum")) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
        }
    }

    @Override
    public void startWorker(ISyncWorkerService service, boolean started) {
    }

    /**
     * String.valueOf maps null to "null", and sqlEscapeString single-quotes the value and doubles
     * inner quotes, so a'b becomes 'a''b'.
     */
    private static String sqlString(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
}
