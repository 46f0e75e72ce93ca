/*
 * Turns an assignment-grade record into an activity-wall entry and, when run for a push message,
 * either saves it or drives a grade sync followed by a notification. inputData stores the context
 * and calls parseJson, which fills the base-class fields (entity id, message format, dates, action
 * buttons, detail rows) and then calls createJsonString, whose result outputData returns. run
 * calls processCommand: outside notification mode the entry goes to ActivitySaver; with
 * syncRequired this object subscribes to SyncEventManager and starts the grade sync; otherwise a
 * notification is posted at once. actionListener handles the wall's View ("0") and Hide ("1")
 * buttons.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.AssignmentGradeDataSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelUserProgressGraph;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.text.ContentCipher;
import app.action.ActivitySaver;
import app.api.model.AssignmentGradeDTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class AssignmentGradeActivity extends ActivityWallBaseActivity implements Runnable,ISyncWorkerSubscriber {
	public AssignmentGradeActivity() {
		initializeLogger();
		entityClassName = AssignmentGradeActivity.class.getSimpleName();
	}

	/**
	 * DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles any quote inside,
	 * so ids can be concatenated into a raw where clause. String.valueOf turns a null id into the
	 * text "null", which is then matched as that literal string.
	 */
	private static String sqlLiteral(String value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * syncRequired is checked before showNotification, so when both are set the notification is
	 * not posted here but waits for workerSucceed.
	 */
	private void processCommand()
	{

		if(!isForNotification)
		{
			ActivitySaver.getInstance().saveActivityWall(this);
		}
		else
		{
			if(messsageData.syncRequired)
			{
				startSync();
			}
			else if(messsageData.showNotification)
			{
				generateNotification(activityContext,getNotificationMessageFunction(messsageData),activityContext.getString(R.string.assign_grade_noti_title),null);
			}
		}
	}

	private void startAssignGradeSync(String data)
	{
		// The subscription is registered before the network hit is fired, so the worker's
		// workerSucceed or workerFailed callbacks reach this object.
		SyncEventManager.getInstance().addWorkerSubscriber(this);

		INetworkService netWorkService = SyncManager.getInstance().createService(AssignmentGradeDataSyncService.class);

		if (netWorkService != null) {
			netWorkService.setModuleType("assignmentgrade");
			netWorkService.setContext(activityContext);
			netWorkService.setInput();
		}

		SyncEventManager.getInstance().fireStartNetworkHit(netWorkService);
	}

	/**
	 * notificationType must be non-null, since equalsIgnoreCase is called on it. "add" and
	 * "update" use the same format, filled with the activity name and then the course name. Any
	 * other type returns an empty string.
	 */
	public String getNotificationMessageFunction(SNSDataDTO messageData)
	{
		String msg ="";

		if(messageData.notificationType.equalsIgnoreCase("add"))
		{
			msg = String.format(activityContext.getString(R.string.grade_notification),messageData.activityName,messageData.courseName);
		}
		else if(messageData.notificationType.equalsIgnoreCase("update"))
		{
			msg =String.format(activityContext.getString(R.string.grade_notification),messageData.activityName,messageData.courseName);
		}

		return msg;
	}

	@Override
	public void actionListener(final String activityId,String cmid,final String action, String activityType, final WebView webView, final Activity context) {
		// A null or "0" cmid means there is no server item behind the row, so neither View nor
		// Hide does anything.
		if(cmid==null || cmid.equalsIgnoreCase("0"))
		{
			return;
		}

		if(action!=null && action.equalsIgnoreCase("0"))
		{
			if(action.equalsIgnoreCase("0"))
			{
				// The progress graph is opened with cmid as serverId. getActivityContext is cast
				// to AppCompatActivity, so the stored context must be one.
				Bundle gradeBundle = new Bundle();
				gradeBundle.putString("activityType", activityType);
				gradeBundle.putBoolean("isRecentActivity", false);
				gradeBundle.putString("serverId", cmid);


				ApplicationUtil.openClass(TalbevelUserProgressGraph.newInstance(TalbevelUserProgressGraph.class.getName(), gradeBundle), (AppCompatActivity) getActivityContext());
			}
		}
		else if(action!=null && action.equalsIgnoreCase("1"))
		{
			// The work runs on the UI thread because it touches the WebView. The hide_activity
			// flag is written to activity_wall before the page's hideRow function is called with
			// the same id.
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
	public void inputData(Object assignmentGrade, Context activityContext) {
		// The context must be stored before parsing, because parseJson reads strings and the
		// course table through it.
		this.activityContext = activityContext;
		parseJson(assignmentGrade);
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
			// entity_type must already be set through setType. Otherwise none of the fields are
			// rebuilt, and createJsonString still runs on whatever the fields already hold.
			if (entity_type != null) {
				mapActionButtonString = new LinkedHashMap<String, String>();
				arrayListMap = new ArrayList<TreeMap<String, String>>();

				AssignmentGradeDTO assGrade = (AssignmentGradeDTO) updateObj;
				entityId = assGrade.id;
				bottomMessage = "";
				hideActivity = "0";
				mDate = assGrade.createdDate;


				String courseId = assGrade.courseId;


				// Columns come back in request order, so index 1 of the first row is full_name.
				// When no course matches, courseName stays null and the course row gets a null
				// label.
				ArrayList<ArrayList<String>> courseList = ApplicationUtil.getInstance().uploadListFromDB("course", new String[]{"teacher", "full_name"}, "course_server_id=" + sqlLiteral(courseId), activityContext);
				String courseName = null;
				if (courseList != null && !courseList.isEmpty()) {
					ArrayList<String> courseRow = courseList.get(0);
					courseName = courseRow.get(1);
				}

				// Only this entity type sets msgformat and the sanitized assignment name as its
				// single parameter.
				if (entity_type.equalsIgnoreCase("AssignmentGradeActivity")) {
					arrMsgParams = new String[1];
					arrMsgParams[0] = ContentCipher.sanitize(assGrade.assignmentName);
					msgformat = activityContext.getString(R.string.txtActivityAssignmentGrade);
				}
				symbol = "AG";

				String strCreatedDate = assGrade.createdDate;

				if (strCreatedDate != null) {
					// modifiedDate, which getInDate returns, is only updated when a creation date
					// is present.
					modifiedDate = mDate = strCreatedDate;
				}

				// Keys "0" and "1" are the action codes that actionListener checks. The
				// LinkedHashMap keeps View before Hide.
				mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));
				mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));

				TreeMap<String, String> assignmentTopicMap = new TreeMap<String, String>();
				assignmentTopicMap.put("label", assGrade.topicName);
				assignmentTopicMap.put("message", "topic");
				TreeMap<String, String> assignmentCourseMap = new TreeMap<String, String>();
				assignmentCourseMap.put("label", courseName);
				assignmentCourseMap.put("message", "course");

				// The course row is added before the topic row, so it is listed first.
				arrayListMap.add(assignmentCourseMap);
				arrayListMap.add(assignmentTopicMap);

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
		startAssignGradeSync(messsageData.otherData);
	}

	@Override
	public void workerFailed(ISyncWorkerService syncWorkerService) {
		// Only the submissions worker ends the subscription. Results from other workers are
		// ignored and leave it in place.
		if (syncWorkerService.getWorkerServiceName().equals("local_talbevel_app_assign_get_submissions")) {
			SyncEventManager.getInstance().removeWorkerSubscriber(this);
		}
	}

	@Override
	public void workerSucceed(ISyncWorkerService syncWorkerService) {
		if (syncWorkerService.getWorkerServiceName().equals("local_talbevel_app_assign_get_submissions")) {
			SyncEventManager.getInstance().removeWorkerSubscriber(this);

			// The notification is deferred until here when syncRequired was set in processCommand.
			if(messsageData.showNotification)
			{
				generateNotification(activityContext,getNotificationMessageFunction(messsageData),activityContext.getString(R.string.assign_grade_noti_title),null);
			}
		}
	}

	@Override
	public void startWorker(ISyncWorkerService workerService, boolean showToast) {
		// Nothing to do here.

	}



	}
