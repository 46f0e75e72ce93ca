/*
 * Builds activity-wall entries for attachments, which are resources and URLs, and handles their
 * push messages. inputData stores the context and calls parseJson, which reads a TextBuffer, picks
 * the added, updated or deleted message from entity_type, and then calls createJsonString. run
 * calls processCommand: outside notification mode the entry is saved through ActivitySaver. With
 * syncRequired it starts a two-step chain: startSync requests the topic resource list, and when
 * that worker succeeds, workerSucceed starts the topic block activity sync, whose success
 * unsubscribes and posts the notification. Without syncRequired the notification is posted at
 * once. actionListener opens topic content for View and hides the row for Hide.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.webkit.WebView;

import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.AssignGetTopicBlockActivitySyncService;
import com.talbevel.app.sync.syncmanager.ResourceFileSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.TopicResourceListSyncService;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.text.ContentCipher;
import app.api.model.TextBuffer;
import app.action.ActivitySaver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AttachmentActivity extends ActivityWallBaseActivity implements Runnable,ISyncWorkerSubscriber {
	public AttachmentActivity() {
		initializeLogger();
		entityClassName = AttachmentActivity.class.getSimpleName();
	}

	/**
	 * Quotes and escapes the value for a raw where clause. A null value becomes the literal text
	 * "null".
	 */
	private static String sqlLiteral(String value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Callers read the result by position: the message is at index 0 and the title at index 1. For
	 * an activity type other than resource or url, both are empty strings. An unknown notification
	 * type leaves the message empty but still sets the title. Resource updates reuse the
	 * page-updated text.
	 */
	private ArrayList<String> getNotificationMessageFunction(SNSDataDTO dataDTO)
	{
		ArrayList<String> messageAndTitle = new ArrayList<String>();

		String title = "";
		String message ="";
		if(dataDTO.activityType.equalsIgnoreCase("resource"))
		{
			if(dataDTO.notificationType.equalsIgnoreCase("add"))
			{
				message = String.format(activityContext.getString(R.string.attach_add_noti),dataDTO.activityName,dataDTO.courseName);
			}
			else if(dataDTO.notificationType.equalsIgnoreCase("update"))
			{
				message =String.format(activityContext.getString(R.string.txtActivityPageUpdated_notification),dataDTO.activityName,dataDTO.courseName);
			}
			title = activityContext.getString(R.string.attachment_noti_title);
		}
		else if(dataDTO.activityType.equalsIgnoreCase("url"))
		{
			if(dataDTO.notificationType.equalsIgnoreCase("add"))
			{
				message = String.format(activityContext.getString(R.string.txtActivityUrlAdded_notification),dataDTO.activityName,dataDTO.courseName);
			}
			else if(dataDTO.notificationType.equalsIgnoreCase("update"))
			{
				message =String.format(activityContext.getString(R.string.txtActivityUrlUpdated_notification),dataDTO.activityName,dataDTO.courseName);
			}

			title = activityContext.getString(R.string.url_noti_title);
		}

		messageAndTitle.add(message);
		messageAndTitle.add(title);

		return messageAndTitle;
	}

	private void processCommand()
	{

		if(!isForNotification)
		{
			ActivitySaver.getInstance().saveActivityWall(this);
		}
		else
		{

			// A required sync takes precedence. In that case the notification is posted from
			// workerSucceed once the block activity worker finishes, not here.
			if(messsageData.syncRequired)
			{
				startSync();
			}
			else if(messsageData.showNotification)
			{
				ArrayList<String> messageAndTitle = getNotificationMessageFunction(messsageData);
				generateNotification(activityContext,messageAndTitle.get(0),messageAndTitle.get(1),null);
			}
		}
	}

	/**
	 * Only resetFile true raises the global FILE_SYNC_FLAG; false just logs. The method is
	 * synchronized on this object.
	 */
	private synchronized void startFileDownloadSyncAttach(Context context, boolean resetFile) {

		if (resetFile) {
			ApplicationConstantBase.FILE_SYNC_FLAG = true;
		} else {
			MLog.warn("sync no need to set flag true as its forum image downloading"
					+ resetFile);
		}

		SyncEventManager.getInstance().addWorkerSubscriber(this);

		INetworkService netWorkService = SyncManager.getInstance().createService(
				ResourceFileSyncService.class);

		if (netWorkService != null) {
			// The service appends its own name to its list of total worker names before the rest
			// of its configuration.
			CopyOnWriteArrayList<String> workersList = netWorkService.getTotalServiceNameList();
			workersList.add(netWorkService.getServiceName());
			netWorkService.setTotalServiceNameList(workersList);
			netWorkService.setModuleType("resourcefile_attach");
			netWorkService.setContext(context);
			netWorkService.setInput();
		}

		SyncEventManager.getInstance().fireStartNetworkHit(netWorkService);
	}

	/**
	 * Second step of the push sync, started from workerSucceed once the topic resource list has
	 * arrived. It uses messsageData.activityId as the data string.
	 */
	private void startTopicBlockActivity(Context context)
	{

		String data = messsageData.activityId;
		// The subscription is added again before firing, so this second worker's callbacks also
		// arrive here.
		SyncEventManager.getInstance().addWorkerSubscriber(this);

		INetworkService netWorkService = null;
		netWorkService = SyncManager.getInstance().createService(AssignGetTopicBlockActivitySyncService.class);

		if (netWorkService != null) {

			CopyOnWriteArrayList<String> workersList = netWorkService.getTotalServiceNameList();
			workersList.add(netWorkService.getServiceName());
			netWorkService.setTotalServiceNameList(workersList);
			netWorkService.setDataString(data);
			netWorkService.setModuleType("topicblockactivity");
			netWorkService.setContext(context);
			netWorkService.setInput();
		}

		SyncEventManager.getInstance().fireStartNetworkHit(netWorkService);
	}

	private void startTopicResourceAttachSync(String serverId)
	{
		SyncEventManager.getInstance().addWorkerSubscriber(this);

		INetworkService netWorkService = null;
		netWorkService = SyncManager.getInstance().createService(TopicResourceListSyncService.class);

		if (netWorkService != null) {
			// The composite request string built in startSync is passed as the push data string,
			// with fromPush set to false.
			netWorkService.setFromPush(false);
			netWorkService.setPushDataString(serverId);
			netWorkService.setModuleType("resource_attach");
			netWorkService.setContext(activityContext);
			netWorkService.setInput();
		}

		SyncEventManager.getInstance().fireStartNetworkHit(netWorkService);
	}

	@Override
	public void actionListener(final String activityId,String cmid,final String action, String activityType, final WebView webView, final Activity context) {
		// A null or "0" cmid has no server item, so both actions are skipped.
		if(cmid==null || cmid.equalsIgnoreCase("0"))
	{
		return;
	}

		if(action!=null && action.equalsIgnoreCase("0"))
		{
			if(action.equalsIgnoreCase("0"))
			{
				Bundle bundle = new Bundle();
				// The topic's "content" page list is looked up by cmid and passed as topicIdString
				// to the topic content screen, flagged as coming from the topic list.
				TopicEntity topicContentEntity = new TopicEntity(cmid);
				String contentPageIdStr = topicContentEntity.getTopicContentPageList("content");

				bundle.putBoolean("fromTopicList", true);
				bundle.putString("cmid", cmid);
				bundle.putString("activityType", activityType);
				bundle.putBoolean("isRecentActivity", false);
				bundle.putString("topicIdString", contentPageIdStr);

				ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity", bundle);
			}
		}
		else if(action!=null && action.equalsIgnoreCase("1"))
		{
			// This runs on the UI thread because it touches the WebView. The hide_activity flag is
			// stored in activity_wall first, and then hideRow is called in the page with the same
			// id.
			context.runOnUiThread(new Runnable() {
				public void run() {
					ContentValues hideValues=new ContentValues();
					hideValues.put("hide_activity", "1");
					ApplicationUtil.getInstance().updateDataInDB("activity_wall", hideValues, context, "id=" + sqlLiteral(activityId), null);
					webView.loadUrl("javascript:hideRow(\"" + activityId + "\")");
				}
			});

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
	public void inputData(Object attachment, Context activityContext) {
		// The context must be set first, because parseJson reads strings and the course table
		// through it.
		this.activityContext = activityContext;
		parseJson(attachment);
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
	public void parseJson(Object updateObj) {
		if (updateObj != null) {
			mapActionButtonString = new LinkedHashMap<String, String>();
			arrayListMap = new ArrayList<TreeMap<String, String>>();

			ArrayList<String> courseRow;
			String teacherName = null;
			String courseName = null;
			TextBuffer dto = (TextBuffer) updateObj;
			entityId = dto.cmid;
			String courseId;
			String topicIdStr;
			// A null cmid builds nothing and skips createJsonString.
			if (entityId != null) {

				courseId = dto.courseId;
				topicIdStr = dto.topicId;

				// Columns come back in request order: index 0 is the teacher and index 1 is the
				// course full name, taken from the first matching row.
				ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().uploadListFromDB("course",
						new String[] { "teacher", "full_name" },
						"course_server_id=" + sqlLiteral(courseId), activityContext);


				if (courseList != null && !courseList.isEmpty()) {
					courseRow = courseList.get(0);
					teacherName = courseRow.get(0);
					courseName = courseRow.get(1);
				}

					if(teacherName==null || teacherName.equalsIgnoreCase(""))
				{

				}

				ApplicationUtil.getInstance().getColumnFormTable(activityContext,
						"topic",
						new String[] { "topic_name" },
						" topic_server_id=" + sqlLiteral(topicIdStr) + " ");

				// With a null entity_type, msgformat, arrMsgParams and hideActivity are not set by
				// this call. Deleted and updated types set hideActivity to "0". Any other type,
				// including added, sets "1". For example, "AttachmentUpdatedActivity" uses
				// txtActivityPageUpdated with hideActivity "0".
				if (entity_type != null) {
					arrMsgParams = new String[1];
					arrMsgParams[0] = ContentCipher.sanitize(dto.name);

					if (entity_type
							.equalsIgnoreCase("AttachmentDeletedActivity")) {
						msgformat = activityContext
								.getString(R.string.txtActivityPageDel);
						hideActivity = "0";
					} else if (entity_type
							.equalsIgnoreCase("AttachmentUpdatedActivity")) {
						msgformat = activityContext
								.getString(R.string.txtActivityPageUpdated);
						hideActivity = "0";
					} else {
						msgformat = activityContext
								.getString(R.string.txtActivityPageAdded);
						hideActivity = "1";
					}
				}
				bottomMessage = "";
				mDate = dto.timeModified;
				symbol = "A";

				String strCreatedDate = dto.timeModified;

				if (strCreatedDate != null) {
					// modifiedDate, which getInDate returns, changes only when timeModified is
					// present.
					modifiedDate = mDate = strCreatedDate;
				}

				// Deleted attachments get no View button, since there is nothing left to open.
				// Hide is always offered. A null entity_type is treated as not deleted.
				if (!"AttachmentDeletedActivity"
						.equalsIgnoreCase(entity_type)) {
					mapActionButtonString.put("0", activityContext
							.getResources().getString(R.string.view));
				}
				mapActionButtonString.put("1", activityContext.getResources()
						.getString(R.string.hide));

				TreeMap<String, String> courseMap = new TreeMap<String, String>();
				// The course name goes through ContentCipher.sanitize like the item name. With no matching course,
				// courseName is null here.
				courseMap.put("message",
						ContentCipher.sanitize(courseName));
				// The label is a fixed string resource and the course name is the message. This is
				// the single detail row for the entry.
				courseMap.put(
						"label",
						activityContext.getResources().getString(
								R.string.event_name_activitywall));


				arrayListMap.add(courseMap);
				createJsonString();
			}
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
	public void setMesssageData(SNSDTO data, Context context) {
		// Nothing to do here.

	}

	@Override
	public void setShowAsNotification(int showAsNotification) {
		super.setShowAsNotification(showAsNotification);
	}

	@Override
	public void setType(String type) {
		this.entity_type = type;
	}

	@Override
	public void startSync() {
		// Asks for resources and URLs for the same item in one string. Each entry is
		// "activityId,0,0,type" and entries are separated by "|||". For example, item 42 gives
		// "42,0,0,resource|||42,0,0,url|||".
		String data = messsageData.activityId+",0,0,resource|||"+messsageData.activityId+",0,0,url|||";
		startTopicResourceAttachSync(data);
	}

	@Override
	public void workerFailed(ISyncWorkerService syncWorkerService) {
		// Unsubscribes when the file-download, resource-list or block-activity worker fails.
		if (syncWorkerService.getWorkerServiceName().equals(
				ApplicationConstantBase.FILE_DOWNLOAD_DUMMY)
				|| syncWorkerService.getWorkerServiceName().equals("local_melimucourse_get_topic_resources_List")
				|| syncWorkerService.getWorkerServiceName().equals("local_melimucourse_course_topic_block_activity")) {
			SyncEventManager.getInstance().removeWorkerSubscriber(this);
		}
	}

	@Override
	public void workerSucceed(ISyncWorkerService syncWorkerService) {
		// The chain moves on only when the resource list succeeds, and the subscription stays in
		// place for the next worker. A successful file-download worker matches neither branch, so
		// the subscription remains after it.
		if (syncWorkerService.getWorkerServiceName().equals("local_melimucourse_get_topic_resources_List")) {
			startTopicBlockActivity(activityContext);
		}
		else  if (syncWorkerService.getWorkerServiceName().equals("local_melimucourse_course_topic_block_activity")) {
			SyncEventManager.getInstance().removeWorkerSubscriber(this);
			if(messsageData.showNotification)
			{
				ArrayList<String> messageAndTitle = getNotificationMessageFunction(messsageData);
				generateNotification(activityContext,messageAndTitle.get(0),messageAndTitle.get(1),null);
			}
		}
	}

	@Override
	public void startWorker(ISyncWorkerService workerService, boolean showToast) {
		// Nothing to do here.

	}


}
