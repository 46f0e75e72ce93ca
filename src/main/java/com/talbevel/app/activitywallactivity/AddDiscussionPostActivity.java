/*
 * Turns a forum post record into an activity-wall row and reacts to forum push messages. inputData
 * stores the context and hands the DTO to parseJson. parseJson resolves course, forum and
 * discussion names from local tables, fills the inherited message, date and button fields, and
 * then calls createJsonString; outputData returns the resulting outPutString. run dispatches on
 * isForNotification: a wall row is saved through ActivitySaver, while a push either shows a
 * notification or starts a checksum sync, and this object stays a SyncEventManager subscriber
 * until workerSucceed or workerFailed removes it. actionListener handles the row's two buttons,
 * opening the discussion or hiding the row.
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

import com.talbevel.app.bean.DiscussionPostListDTOSerialized;
import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ForumDiscussionChecksumListSyncService;
import com.talbevel.app.sync.syncmanager.ForumDiscussionPostListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.text.ContentCipher;
import app.action.ActivitySaver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class AddDiscussionPostActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber {

    // Looks up the discussion's course off the main thread, then opens the discussion window on the handler's thread.
    private void openDiscussionWindow(final String discussionId,
                                      final String activityTypeValue, final Context context) {
        // new Handler(Callback) binds to the Looper of the calling thread, so openDiscussionWindow
        // must be called from a thread that has one, such as the main thread; the callback then
        // runs there once the worker thread sends its message.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelForumDiscussionWindowFragment",bundle);
                // Returning false lets the Handler's own handleMessage run after the callback; the
                // default one does nothing.
                return false;
            }
        });

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // sqlString quotes and escapes the id, so for an id of 12 the clause reads
                // server_discussion_id='12' .
                String whereClause = "server_discussion_id=" + sqlString(discussionId) + " ";
                ArrayList<ArrayList<String>> information = ApplicationUtil.getInstance().uploadListFromDB("forum_discusstion", new String[]{"course", "forum"},
                        whereClause, context);
                Message msg = new Message();
                Bundle bundle = new Bundle();

                // These keys travel with the message to the handler, which passes the bundle
                // unchanged to openTeacherStudentNavigationFragment.
                bundle.putString("activityType", activityTypeValue);
                bundle.putString("discussionforum_id", discussionId);
                bundle.putString("screenUIFor", "forumPost");
                // With no matching forum_discusstion row the message is never sent and nothing
                // opens.
                if (information == null || information.isEmpty()) {
                    return;
                }
                // With the columns requested as {course, forum}, the first column of the first
                // matching row is the course value.
                bundle.putString("courserIdString", information.get(0).get(0));
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });

        // The query runs on this new thread and nothing waits for it, so actionListener returns
        // before the window opens.
        thread.start();
    }

    public AddDiscussionPostActivity() {
        entityClassName = AddDiscussionPostActivity.class.getSimpleName();
        initializeLogger();
    }

    @Override
    public void actionListener(final String activityIdForPostAction, String forumDiscussionId,
                               String buttonType, String activityTypeValue, final WebView webView, final Activity context) {
        // A null or "0" discussion id leaves both buttons doing nothing. Button "0" is the
        // view-post action and "1" the hide action, matching the keys parseJson puts in
        // mapActionButtonString.
        if (forumDiscussionId != null && !forumDiscussionId.equalsIgnoreCase("0")) {
            if (buttonType.equalsIgnoreCase("0")) {
                openDiscussionWindow(forumDiscussionId, activityTypeValue, context);
            } else if (buttonType.equalsIgnoreCase("1")) {
                // Posted to the UI thread because the WebView must be used there; the
                // activity_wall row is flagged hide_activity=1, and then the page's hideRow
                // function is called with the same id.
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

        // isForNotification selects the mode: false saves the already-parsed row to the wall; true
        // handles a push. For a push, syncRequired takes priority, and a notification is shown
        // here only when no sync is needed; after a sync, workerSucceed shows it instead.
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
        // All work sits in processCommand, so this object can be handed to a thread as a Runnable.
        processCommand();
    }

    @Override
    public void startSync() {
        ForumEntity forumEntity = new ForumEntity(activityContext);
        // The default "1" is not "0", so if getForumDiscussionParentId throws, or returns null,
        // the post sync runs instead of the discussion sync.
        String parentDiscussionId = "1";

        try {
            parentDiscussionId = forumEntity.getForumDiscussionParentId(messsageData.activityId);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        // A parent id of "0" means the item is a discussion rather than a post.
        if (parentDiscussionId != null && parentDiscussionId.equalsIgnoreCase("0")) {
            // The discussion sync gets an empty push string, while the post sync gets
            // messsageData.otherData.
            startForumDiscussionSync("");
        } else {
            startForumPostSync(messsageData.otherData);
        }
    }

    private void startForumDiscussionSync(String checksum) {
        // Subscribing before firing the network hit means this object is registered by the time
        // the worker reports back; workerSucceed and workerFailed remove the subscription.
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        INetworkService iNetworkService = SyncManager.getInstance().createService(ForumDiscussionChecksumListSyncService.class);
        if (iNetworkService != null) {
            iNetworkService.setFromPush(true);
            iNetworkService.setPushDataString(checksum);
            iNetworkService.setContext(activityContext);
            iNetworkService.setInput();
        }
        // Enqueued even when createService returned null, so the queue has to handle a null service.
        SyncEventManager.getInstance().fireStartNetworkHit(iNetworkService);
    }

    private void startForumPostSync(String checksum) {
        SyncEventManager.getInstance().addWorkerSubscriber(this);
        INetworkService iNetworkService = SyncManager.getInstance().createService(ForumDiscussionPostListSyncService.class);
        if (iNetworkService != null) {
            iNetworkService.setFromPush(true);
            iNetworkService.setPushDataString(checksum);
            iNetworkService.setModuleType("quiz");
            iNetworkService.setContext(activityContext);
            iNetworkService.setInput();
        }
        SyncEventManager.getInstance().fireStartNetworkHit(iNetworkService);
    }

    @Override
    public void parseJson(Object object) {
        // A null object leaves every field untouched and skips createJsonString, so outPutString
        // keeps whatever it held before.
        if (object != null) {
            // Fresh collections on each call, so parsing again replaces the buttons and entries
            // instead of appending a second set.
            mapActionButtonString = new LinkedHashMap<>();
            arrayListMap = new ArrayList<TreeMap<String, String>>();
            DiscussionPostListDTOSerialized discussionPostListDTOSerialized = (DiscussionPostListDTOSerialized) object;
            String course_name = null;
            String forum_name = null;
            String discussion_name = null;
            // entityId is set even when entity_type is null. Without setType called first, the row
            // fields stay unset, but createJsonString still runs with the empty collections.
            entityId = discussionPostListDTOSerialized.getDiscussionid();
            if (entity_type != null) {
                bottomMessage = "";
                hideActivity = "0";
                mDate = discussionPostListDTOSerialized.getTimemodified();
                symbol = "FP";

                // The "you" check ignores case, so "You" also takes this branch. This branch finds
                // the forum through the discussion's forum_discusstion row, while the other branch
                // uses the DTO's forum id directly.
                if (discussionPostListDTOSerialized.getUsername() != null && discussionPostListDTOSerialized.getUsername().equalsIgnoreCase("you")) {
                    String forum_id = ApplicationUtil.getInstance().getColumnFormTable(activityContext,
                            "forum_discusstion",
                            new String[]{"forum"},
                            "server_discussion_id=" + sqlString(discussionPostListDTOSerialized.getDiscussionid()));

                    ArrayList<ArrayList<String>> forumRows = ApplicationUtil.getInstance().uploadListFromDB("forum", new String[]
                                    {"course", "name"},
                            "server_forum_id=" + sqlString(forum_id), activityContext);
                    // With no forum row, the course, forum and discussion names all stay null and
                    // still go into the entries built below.
                    if (forumRows != null && !forumRows.isEmpty()) {
                        ArrayList<String> forumRow = forumRows.get(0);
                        String course_id = forumRow.get(0);
                        forum_name = forumRow.get(1);
                        course_name = ApplicationUtil.getInstance().getColumnFormTable(activityContext,
                                "course",
                                new String[]{"full_name"},
                                "course_server_id=" + sqlString(course_id));
                        discussion_name = ApplicationUtil.getInstance().getColumnFormTable(activityContext,
                                "forum_discusstion",
                                new String[]{"name"},
                                "server_discussion_id=" + sqlString(discussionPostListDTOSerialized.getDiscussionid()));
                    }
                    arrMsgParams = new String[1];
                    // Appending "" turns a null message into the four-character text "null" before
                    // it is cut to 20 by cutStringToValue.
                    String message = discussionPostListDTOSerialized.getMessage() + "";
                    // In this branch the single format argument is the cut message, and it is not
                    // passed through ContentCipher.encode.
                    arrMsgParams[0] = ApplicationUtil.cutStringToValue(message, 20);
                    msgformat = activityContext.getString(R.string.txtActivityDiscusssionPostYou);
                } else {
                    ArrayList<ArrayList<String>> forumRows = ApplicationUtil.getInstance().uploadListFromDB("forum", new String[]
                                    {"course", "name"},
                            "server_forum_id=" + sqlString(discussionPostListDTOSerialized.getForumid()), activityContext);

                    if (forumRows != null && !forumRows.isEmpty()) {
                        ArrayList<String> forumRow = forumRows.get(0);
                        String course_id = forumRow.get(0);
                        forum_name = forumRow.get(1);
                        course_name = ApplicationUtil.getInstance().getColumnFormTable(activityContext,
                                "course",
                                new String[]{"full_name"},
                                "course_server_id=" + sqlString(course_id));
                        discussion_name = ApplicationUtil.getInstance().getColumnFormTable(activityContext,
                                "forum_discusstion",
                                new String[]{"name"},
                                "server_discussion_id=" + sqlString(discussionPostListDTOSerialized.getDiscussionid()));
                    }
                    // Here the format takes two arguments: the poster's name first, then the
                    // message cut to 20, each passed through ContentCipher.encode.
                    arrMsgParams = new String[2];
                    arrMsgParams[0] = ContentCipher.encode(discussionPostListDTOSerialized.getUsername());
                    String message = discussionPostListDTOSerialized.getMessage() + "";
                    String truncatedString = ApplicationUtil.cutStringToValue(message, 20);
                    arrMsgParams[1] = ContentCipher.encode(truncatedString);

                    msgformat = activityContext.getString(R.string.txtActivityDiscusssionPost);
                }

                // modifiedDate, which getInDate returns, is only set when a time is present; a
                // null time leaves mDate null from the assignment above and modifiedDate
                // unchanged.
                if (discussionPostListDTOSerialized.getTimemodified() != null) {
                    modifiedDate = discussionPostListDTOSerialized.getTimemodified();
                    mDate = discussionPostListDTOSerialized.getTimemodified();
                }
                // Keys "0" and "1" are the buttonType values actionListener dispatches on, and the
                // LinkedHashMap keeps view before hide.
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view_post));
                mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));

                // TreeMap sorts its keys, so each entry iterates label before message whatever the
                // put order. The course name goes in as is, while the forum and discussion names
                // are encoded; entries are added in course, forum, discussion order.
                TreeMap<String, String> courseEntry = new TreeMap<>();
                courseEntry.put("label", "course");
                courseEntry.put("message", course_name);

                TreeMap<String, String> forumEntry = new TreeMap<>();
                forumEntry.put("message", ContentCipher.encode(forum_name));
                forumEntry.put("label", activityContext.getResources().getString(R.string.forum_name));

                TreeMap<String, String> discussionEntry = new TreeMap<>();
                discussionEntry.put("message", ContentCipher.encode(discussion_name));
                discussionEntry.put("label", activityContext.getResources().getString(R.string.discussion_name));

                arrayListMap.add(courseEntry);
                arrayListMap.add(forumEntry);
                arrayListMap.add(discussionEntry);

            }
            // Runs for every non-null object, including when entity_type was null.
            createJsonString();
        }

    }

    @Override
    public String outputData() {
        // outPutString is only refreshed by parseJson through createJsonString, so inputData has
        // to come first.
        printLog.logValue("Json Object as Output -->", outPutString);
        return outPutString;
    }

    @Override
    public void inputData(Object object, Context context) {
        // The context must be stored before parseJson, because the table lookups and resource
        // strings there read activityContext.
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
        // Reports modifiedDate rather than mDate; after a parse with a non-null time, both hold
        // the DTO's timemodified.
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
    public void setEventType(String eventType) {
        super.setEventType(eventType);
    }

    @Override
    public void setShowAsNotification(int showAsNotification) {
        super.setShowAsNotification(showAsNotification);
    }

    @Override
    public void setType(String type) {
        // entity_type gates the body of parseJson, so setType has to be called before inputData
        // for the row fields to be filled.
        this.entity_type = type;
    }

    @Override
    public void isSeen(boolean isSeen) {
        super.isSeen(isSeen);
    }

    public String getNotificationMessageFunction(SNSDataDTO messsageData) {
        // Only "add" and "update", in any case, produce text, formatted with activityName then
        // courseName. Any other type yields an empty string, which processCommand still passes to
        // generateNotification.
        if (messsageData.notificationType.equalsIgnoreCase("add")) {
            return String.format(activityContext.getString(R.string.forum_post_added_noti), messsageData.activityName, messsageData.courseName);
        } else if (messsageData.notificationType.equalsIgnoreCase("update")) {
            return String.format(activityContext.getString(R.string.fourm_post_update_noti), messsageData.activityName, messsageData.courseName);
        } else {
            return "";
        }
    }
    @Override
    public void workerSucceed(ISyncWorkerService service) {
        // The worker name tells the two syncs apart: the post checksum result uses the post
        // message and the discussion checksum result the discussion message. A result from any
        // other worker is ignored, and this object stays subscribed.
        if (service.getWorkerServiceName().equals("local_melimucourse_get_discussions_post_checksum")) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
            if (messsageData.showNotification) {
                super.generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.forum_dis_nav), null);
            }
        } else if (service.getWorkerServiceName().equals("local_melimucourse_get_forum_discussions_checksum")) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);

            if (messsageData.showNotification) {
                super.generateNotification(activityContext, getNotificationMessageDiscussion(messsageData), activityContext.getString(R.string.forum_dis_nav), null);
            }

        }

    }


    /**
     * Same mapping as getNotificationMessageFunction, but with the discussion added and updated
     * strings.
     */
    public String getNotificationMessageDiscussion(SNSDataDTO messsageData) {
        if (messsageData.notificationType.equalsIgnoreCase("add")) {
            return String.format(activityContext.getString(R.string.txtActivityForumDiscussionAdded_noti), messsageData.activityName, messsageData.courseName);
        } else if (messsageData.notificationType.equalsIgnoreCase("update")) {
            return String.format(activityContext.getString(R.string.txtActivityForumDiscussionUpdated_noti), messsageData.activityName, messsageData.courseName);
        } else {
            return "";
        }
    }


    @Override
    public void workerFailed(ISyncWorkerService service) {
        // A failure for either of the two worker names only unsubscribes; no notification is
        // shown.
        if (service.getWorkerServiceName().equals("local_melimucourse_get_discussions_post_checksum")) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
        } else if (service.getWorkerServiceName().equals("local_melimucourse_get_forum_discussions_checksum")) {
            SyncEventManager.getInstance().removeWorkerSubscriber(this);
        }
    }

    @Override
    public void setMesssageData(SNSDTO snsDTO, Context context) {
    }

    private void getDiscussionName(String discussionId, String forumId) {
    }

    /**
     * String.valueOf maps null to "null", and sqlEscapeString wraps the value in single quotes and
     * doubles inner quotes, so a'b becomes 'a''b' and a null id matches the text 'null'.
     */
    private static String sqlString(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    public void startWorker(ISyncWorkerService service, boolean started) {
    }
}
