/*
 * Builds activity-wall entries and notifications for assignment events, and opens assignment
 * detail screens when a wall item is tapped. The caller sets the type with setType, then inputData
 * stores the context and runs parseJson, which turns an Assignment into message parameters, action
 * buttons and label/message rows before createJsonString runs. run() calls processCommand, which
 * either saves the entry to the wall or, for a notification, starts an assignment sync or posts
 * the notification at once. In the sync case the object subscribes to SyncEventManager, and
 * workerSucceed posts the notification after the assignment list worker ends. startSync records
 * the hidden flag before the sync so getNotificationMessageFunction can compare it with the value
 * read afterwards.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.AlertListEntity;
import com.talbevel.app.entities.AssignmentEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.AssignGetTopicBlockActivitySyncService;
import com.talbevel.app.sync.syncmanager.AssignmentSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.text.ContentCipher;
import app.api.model.Assignment;
import app.api.model.Preferences;
import app.action.ActivitySaver;
import app.sync.SyncStarter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @class 				 AssignmentActivity<br>
 *                       <br>
 *
 * It contains DB execution code for particular business logic.<br>
 */
public class AssignmentActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber {
	/**
	 * Sets up the inherited logger and records the simple class name, "AssignmentActivity", as
	 * entityClassName.
	 */
	public AssignmentActivity() {
		initializeLogger();
		entityClassName = AssignmentActivity.class.getSimpleName();
	}

	public static final int REQUEST_CODE = 1003;
	//Assignment entity Object
	public AssignmentEntity assignEntity;
	/**
	 * Hidden flag read in startSync before the sync starts; it stays 1 if that read fails, so a
	 * later 0 is then reported as hidden.
	 */
	public int assignHiddenvalue = 1;
	/**
	 * Hidden flag read again in getNotificationMessageFunction after the sync; comparing it with
	 * assignHiddenvalue picks the hide or unhide message.
	 */
	public int assignHiddenValueAfter = 1;
	/**
	 * Row from AssignmentEntity.getAssignmentHidden: index 0 is parsed as the int hidden flag and
	 * index 1 as the long end time.
	 */
	public ArrayList<String> statusArrayList;
	public Long assignEndateValueAfter;
	public int highestMarks;
	public int averageMarks;
	public int userMarks;
	public boolean lockFlag;
	public Handler openAssignmentHandler;
	/**
	 * Written by the background thread in openAssignmentActivityWallModule and read by
	 * openAssignmentHandler once that thread posts its message.
	 */
	public Preferences assignmentDetailDTO;
	public boolean isUserFlagLock;

	/**
	 * Loads the alert details for entityId off the calling thread, then hands them to a Handler
	 * that opens the detail screen or shows a dialog. The Handler(Callback) constructor binds to
	 * the looper of the thread that calls this method, so that thread must have one.
	 */
	private void openAssignmentActivityWallModule(final String entityId, final Context context){
		openAssignmentHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// A null result means nothing was found for entityId; the dialog from
				// ApplicationUtil is shown instead of a screen.
				if(assignmentDetailDTO != null){
					openAssignmentFragment(assignmentDetailDTO,context);
				}
				else{
					ApplicationUtil.getInstance().showDialog(context);
				}
				// Returning false lets Handler.handleMessage run as well; its default does
				// nothing.
				return false;
			}
		});

		Thread openAssignmentDetailThread = new Thread(new Runnable() {

			@Override
			public void run() {
				assignmentDetailDTO = new Preferences();
				AlertListEntity alertEntity = new AlertListEntity();
				// Replaces the placeholder set just above; the second argument is the literal
				// four-letter string "null", not a null reference.
				assignmentDetailDTO = alertEntity.getAssignmentAlertList(entityId,"null",context);
				// Posted only after the field is assigned, so the handler always reads the loaded
				// value or null.
				openAssignmentHandler.sendEmptyMessage(0);
			}
		});
		openAssignmentDetailThread.start();
	}

	/**
	 * This Method opens the Assignment Fragment
	 * @param assignmentDetailDTO
	 * @param context
	 */
	private void openAssignmentFragment(Preferences assignmentDetailDTO,Context context){
		// A non-null color and a token equal to "assignment" or "assign", ignoring case, pick the
		// first branch; any other non-null DTO goes to the grade list at the end, and a null DTO
		// opens nothing.
		if(assignmentDetailDTO != null && assignmentDetailDTO.color != null &&
				assignmentDetailDTO.token != null && (assignmentDetailDTO.token.equalsIgnoreCase("assignment") || assignmentDetailDTO.token.equalsIgnoreCase("assign")))
		{
			// Both tests must pass for the grade list screen: count 2 with limit 0 opens it, while
			// count 0 or limit 1 falls to the student submit screen below.
			if(assignmentDetailDTO.count != 0 && assignmentDetailDTO.limit != 1){
				Bundle assignBundle = new Bundle();

				assignBundle.putBoolean("flagOnlineText", assignmentDetailDTO.hidden);
				assignBundle.putBoolean("flagUploadFile", assignmentDetailDTO.locked);
				if(assignmentDetailDTO.lastUpdate != null){
					assignBundle.putString("topicId",String.valueOf(assignmentDetailDTO.lastUpdate));
				}
				if(assignmentDetailDTO.lastSync != null){
					assignBundle.putString("serverId",String.valueOf(assignmentDetailDTO.lastSync));
				}
				if(assignmentDetailDTO.deadline != null){
					assignBundle.putString("courseId",String.valueOf(assignmentDetailDTO.deadline));
				}
				if(assignmentDetailDTO.source != null){
					assignBundle.putString("courseName", assignmentDetailDTO.source);
				}
				if(assignmentDetailDTO.color != null){
					assignBundle.putString("submitStatus", assignmentDetailDTO.color);
				}
				if(assignmentDetailDTO.region != null){
					assignBundle.putString("gradeStatus", assignmentDetailDTO.region);
				}
				assignBundle.putBoolean("lockStatus", assignmentDetailDTO.enabled);
				if(assignmentDetailDTO.mode != null){
					assignBundle.putString("lockMessage", assignmentDetailDTO.mode);
				}
				if(assignmentDetailDTO.sizeLimit != null){
					assignBundle.putString("submitId",String.valueOf(assignmentDetailDTO.sizeLimit));
				}
				if(assignmentDetailDTO.format != null){
					assignBundle.putString("teacherName", assignmentDetailDTO.format);
				}
				// Only count 1 clears userFlagLock; since this branch excludes count 0, a count of
				// 2 or more sets it to true.
				if(assignmentDetailDTO.count == 1){
					assignBundle.putBoolean("userFlagLock", false);
				}
				else{
					assignBundle.putBoolean("userFlagLock", true);
				}
				// A zero or negative startTime is left out of the bundle rather than sent as "0";
				// endTime below follows the same rule.
				if(assignmentDetailDTO.startTime != null && assignmentDetailDTO.startTime > 0){
					assignBundle.putString("startDate", String.valueOf(assignmentDetailDTO.startTime));
				}
				if(assignmentDetailDTO.endTime != null && assignmentDetailDTO.endTime > 0){
					assignBundle.putString("endDate", String.valueOf(assignmentDetailDTO.endTime));
				}
				if(assignmentDetailDTO.label != null){
					assignBundle.putString("moduleType", assignmentDetailDTO.label);
				}

				assignBundle.putString("previousFragment","AssignmentActivity");
				ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList","AssignmentActivity", assignBundle);

			}
			else{ // FOR STUDENT

				Bundle assignmentBundle = new Bundle();
				  if(assignmentDetailDTO.format != null){
					  assignmentBundle.putString("sendername", assignmentDetailDTO.format);
				  }
				  if(assignmentDetailDTO.sizeLimit != null){
					  assignmentBundle.putString("submitId",String.valueOf(assignmentDetailDTO.sizeLimit));
				  }

				  if(assignmentDetailDTO.lastSync != null){
					  assignmentBundle.putString("assignId", String.valueOf(assignmentDetailDTO.lastSync));
				  }
				  // ProgressValue is added only when key, url and path are all non-empty; each
				  // goes through Integer.parseInt, so non-numeric text throws
				  // NumberFormatException out of this method.
				  if(assignmentDetailDTO.key != null && !assignmentDetailDTO.key.equalsIgnoreCase("") && assignmentDetailDTO.url != null && !assignmentDetailDTO.url.equalsIgnoreCase("") && assignmentDetailDTO.path != null && !assignmentDetailDTO.path.equalsIgnoreCase("")){
					  assignmentBundle.putString("ProgressValue",""+ApplicationUtil.getGradeMarksValue(Integer.parseInt(assignmentDetailDTO.key), Integer.parseInt(assignmentDetailDTO.url),Integer.parseInt(assignmentDetailDTO.path)));
				  }
				  if(assignmentDetailDTO.source != null){
					  assignmentBundle.putString("courseName", assignmentDetailDTO.source);
				  }

				  if(assignmentDetailDTO.color != null){
					  // color is stored under both "assignmentSubmitted" and, further down,
					  // "submitStatus".
					  assignmentBundle.putString("assignmentSubmitted", assignmentDetailDTO.color);
				  }
				  // Bundle.putString replaces an existing key, so a non-null label put under
				  // "moduleType" further down overrides this computed type.
				  assignmentBundle.putString("moduleType",ApplicationUtil.getAssignmentType(assignmentDetailDTO.locked,assignmentDetailDTO.hidden,context));
				  if(assignmentDetailDTO.lastUpdate != null){
					  assignmentBundle.putString("topicId",String.valueOf(assignmentDetailDTO.lastUpdate));
				  }
				  assignmentBundle.putBoolean("flagOnlineText", assignmentDetailDTO.hidden);
				  assignmentBundle.putBoolean("flagUploadFile", assignmentDetailDTO.locked);
				  if(assignmentDetailDTO.deadline != null){
					  assignmentBundle.putString("courseId",String.valueOf(assignmentDetailDTO.deadline));
				  }
				  if(assignmentDetailDTO.color != null){
					  assignmentBundle.putString("submitStatus", assignmentDetailDTO.color);
				  }
				  if(assignmentDetailDTO.region != null){
					  assignmentBundle.putString("gradeStatus", assignmentDetailDTO.region);
				  }
				  assignmentBundle.putBoolean("lockStatus", assignmentDetailDTO.enabled);
				  if(assignmentDetailDTO.mode != null){
					  assignmentBundle.putString("lockMessage", assignmentDetailDTO.mode);
				  }
				  if(assignmentDetailDTO.count == 1){
					  assignmentBundle.putBoolean("userFlagLock", false);
				  }
				  else{
					  assignmentBundle.putBoolean("userFlagLock", true);
				  }

				  if(assignmentDetailDTO.startTime != null && assignmentDetailDTO.startTime > 0){
					  assignmentBundle.putString("startDate",String.valueOf(assignmentDetailDTO.startTime));
				  }
				  if(assignmentDetailDTO.endTime != null && assignmentDetailDTO.endTime > 0){
					  assignmentBundle.putString("endDate",String.valueOf(assignmentDetailDTO.endTime));
				  }
				  if(assignmentDetailDTO.label != null){
					  assignmentBundle.putString("moduleType", assignmentDetailDTO.label);
				  }

				  assignmentBundle.putString("previousFragment","AssignmentActivity");
				  ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelSubmitAssignmentDetailActivity","AssignmentActivity", assignmentBundle);
			}
		}
		else if(assignmentDetailDTO != null){
			// Same keys as the grade list branch above, used for any non-null DTO whose color is
			// null or whose token is not an assignment token.
			Bundle assignBundle = new Bundle();

			assignBundle.putBoolean("flagOnlineText", assignmentDetailDTO.hidden);
			assignBundle.putBoolean("flagUploadFile", assignmentDetailDTO.locked);
			if(assignmentDetailDTO.lastUpdate != null){
				assignBundle.putString("topicId",String.valueOf(assignmentDetailDTO.lastUpdate));
			}
			if(assignmentDetailDTO.lastSync != null){
				assignBundle.putString("serverId",String.valueOf(assignmentDetailDTO.lastSync));
			}
			if(assignmentDetailDTO.deadline != null){
				assignBundle.putString("courseId",String.valueOf(assignmentDetailDTO.deadline));
			}
			if(assignmentDetailDTO.source != null){
				assignBundle.putString("courseName", assignmentDetailDTO.source);
			}
			if(assignmentDetailDTO.color != null){
				assignBundle.putString("submitStatus", assignmentDetailDTO.color);
			}
			if(assignmentDetailDTO.region != null){
				assignBundle.putString("gradeStatus", assignmentDetailDTO.region);
			}
			assignBundle.putBoolean("lockStatus", assignmentDetailDTO.enabled);
			if(assignmentDetailDTO.mode != null){
				assignBundle.putString("lockMessage", assignmentDetailDTO.mode);
			}
			if(assignmentDetailDTO.sizeLimit != null){
				assignBundle.putString("submitId",String.valueOf(assignmentDetailDTO.sizeLimit));
			}
			if(assignmentDetailDTO.format != null){
				assignBundle.putString("teacherName", assignmentDetailDTO.format);
			}
			if(assignmentDetailDTO.count == 1){
				assignBundle.putBoolean("userFlagLock", false);
			}
			else{
				assignBundle.putBoolean("userFlagLock", true);
			}
			if(assignmentDetailDTO.startTime != null && assignmentDetailDTO.startTime > 0){
				assignBundle.putString("startDate", String.valueOf(assignmentDetailDTO.startTime));
			}
			if(assignmentDetailDTO.endTime != null && assignmentDetailDTO.endTime > 0){
				assignBundle.putString("endDate", String.valueOf(assignmentDetailDTO.endTime));
			}
			if(assignmentDetailDTO.label != null){
				assignBundle.putString("moduleType", assignmentDetailDTO.label);
			}

			assignBundle.putString("previousFragment","AssignmentActivity");
			ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList","AssignmentActivity", assignBundle);

		}
	}

	// ACTION LISTENER FOR ACTIVITY WALL ITEM ON CLICK MOTION
	@Override
	public void actionListener(final String activityId, final String assignmentId, final String action, final String entityType, final WebView view, final Activity context) {
		// Ignores taps whose assignmentId is null or "0". action "0" and "1" match the button keys
		// that parseJson puts into mapActionButtonString.
		if(assignmentId != null && !assignmentId.equalsIgnoreCase("0")){
			if(action != null && action.equalsIgnoreCase("0")){
				// For a not-submitted entry the "0" button retries by pushing pending submissions
				// instead of opening the detail screen.
				if(entityType != null && entityType.equalsIgnoreCase("AssignmentNotSubmittedActivity")){
					SyncStarter.pushAssignmentSubmits(context);
				}
				else{
					openAssignmentActivityWallModule(assignmentId,context);
				}
			}
			else if(action!=null && action.equalsIgnoreCase("1")){
				// Posted to the UI thread because WebView.loadUrl must run there; the row is
				// marked hidden in activity_wall first, then hideRow removes it from the page.
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ContentValues cv = new ContentValues();
						cv.put("hide_activity","1");
						ApplicationUtil.getInstance().updateDataInDB("activity_wall", cv, context, "id='" + activityId + "'", null);
						view.loadUrl("javascript:hideRow(\"" + activityId + "\")");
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

	/**
	 * modifiedDate is set only when parseJson sees a non-null timeModified, so it otherwise keeps
	 * its earlier value.
	 */
	@Override
	public String getInDate() {
		return modifiedDate;
	}

	/**
	 * Picks the notification text from notificationType: "add" gives the added message, "update"
	 * compares hidden flags and the end time, and any other type returns an empty string. In the
	 * update case the checks run in order: hidden before 0 and after 1 gives unhide; 1 then 0
	 * gives hidden; otherwise an end time before now gives closed; else the generic update
	 * message.
	 */
	public String getNotificationMessageFunction(SNSDataDTO messsageData) {
		String message = "";
		if (messsageData.notificationType.equalsIgnoreCase("add")) {
			message = String.format(activityContext.getString(R.string.assign_added), messsageData.activityName, messsageData.courseName);
		} else if (messsageData.notificationType.equalsIgnoreCase("update")) {
			try {
				// Reads the state after the sync; assignHiddenvalue holds the value captured in
				// startSync before it.
				statusArrayList = assignEntity.getAssignmentHidden(messsageData.activityId);
				if (statusArrayList != null) {
					assignHiddenValueAfter = Integer.parseInt(statusArrayList.get(0));
					assignEndateValueAfter = Long.parseLong(statusArrayList.get(1));
					if (assignHiddenvalue == 0 && assignHiddenValueAfter == 1) {
						message = String.format(activityContext.getString(R.string.assign_unhide_noti), messsageData.activityName);
					} else if (assignHiddenvalue == 1 && assignHiddenValueAfter == 0) {
						message = String.format(activityContext.getString(R.string.assign_hidden_noti), messsageData.activityName);
					} else if (assignEndateValueAfter < ApplicationUtil.getCurrentUnixTime()) {
						message = String.format(activityContext.getString(R.string.assign_closed_noti), messsageData.activityName);
					} else {
						message = String.format(activityContext.getString(R.string.assignment_update_noti), messsageData.activityName, messsageData.courseName);
					}
				} else {
					message = String.format(activityContext.getString(R.string.assignment_update_noti), messsageData.activityName, messsageData.courseName);
				}
			} catch (Exception e) {
				message = String.format(activityContext.getString(R.string.assignment_update_noti), messsageData.activityName, messsageData.courseName);
				ApplicationUtil.loggerInfo(e);
			}

		}
		return message;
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

	/**
	 * The context must be stored before parseJson, which uses it for string resources and the
	 * course lookup.
	 */
	@Override
	public void inputData(Object object, Context activityContext) {
		this.activityContext = activityContext;
		parseJson(object);
	}

	@Override
	public void isSeen(boolean seen) {
		super.isSeen(seen);
	}

	@Override
	public String outputData() {
		// Logs and returns the inherited outPutString field as it stands.
		printLog.logValue("Json Object as Output -->", outPutString);
		return outPutString;
	}

	/**
	 * Does nothing, not even createJsonString, for a null object; with a null entity_type it skips
	 * the fields but still calls createJsonString, so setType must come first. The object is cast
	 * to Assignment, and any other type throws ClassCastException.
	 */
	@Override
	public void parseJson(Object objectAssignment) {
		if (objectAssignment != null) {
			if (entity_type != null) {
				mapActionButtonString = new LinkedHashMap<String, String>();
				arrayListMap = new ArrayList<TreeMap<String, String>>();

				Assignment assignment = (Assignment) objectAssignment;

				entityId = assignment.id;
				bottomMessage = "";
				// Defaults to "0"; only AssignmentAdditionActivity sets it to "1" below.
				hideActivity = "0";
				mDate = assignment.timeModified;

				ArrayList<ArrayList<String>> courseList = null;
				String courseName = null;
				String teacherName = null;
				// Columns are requested as teacher then full_name, so index 0 of the first
				// matching row is the teacher and index 1 the course name; further rows are
				// ignored.
				courseList = ApplicationUtil.getInstance().uploadListFromDB("course", new String[]{"teacher", "full_name"}, "course_server_id='" + assignment.course + "'", activityContext);
				if (courseList != null && !courseList.isEmpty()) {

					ArrayList<String> courseArrayList = courseList.get(0);
					teacherName = courseArrayList.get(0);
					courseName = courseArrayList.get(1);

				}
				// A missing or empty teacher name becomes "Teacher" so the title never has a null
				// first parameter.
				if (teacherName == null || teacherName.equalsIgnoreCase("")) {
					teacherName = "Teacher";
				}
				//Title message String Array
				arrMsgParams = new String[2];
				arrMsgParams[0] = ContentCipher.sanitize(teacherName);
				arrMsgParams[1] = ContentCipher.sanitize(assignment.name);

				if (entity_type.equalsIgnoreCase("AssignmentAdditionActivity")) {
					msgformat = activityContext.getString(R.string.txtActivityAssignAdded);
					hideActivity = "1";
				} else if (entity_type.equalsIgnoreCase("AssignmentUpdationActivity")) {
					msgformat = activityContext.getString(R.string.txtActivityAssignUpdate);
				} else if (entity_type.equalsIgnoreCase("AssignmentSubmitActivity")) {
					arrMsgParams = new String[1];
					arrMsgParams[0] = ContentCipher.sanitize(assignment.name);
					msgformat = activityContext.getString(R.string.txtActivityAssignSubmit);
				} else if (entity_type.equalsIgnoreCase("AssignmentNotSubmittedActivity")) {
					arrMsgParams = new String[1];
					arrMsgParams[0] = ContentCipher.sanitize(assignment.name);
					msgformat = activityContext.getString(R.string.txtActivityAssignNotSubmit);
				} else if (entity_type.equalsIgnoreCase("EventReminderActivity")) {
					// The two date texts come from the allow-submissions and due dates; a space is
					// appended to the first so the two join cleanly in the message.
					ArrayList<String> dateArrayList = ApplicationUtil.getDateText(assignment.allowSubmissionsFromDate, assignment.dueDate, activityContext);
					arrMsgParams = new String[3];
					arrMsgParams[0] = ContentCipher.sanitize(assignment.name);
					arrMsgParams[1] = dateArrayList.get(0) + " ";
					arrMsgParams[2] = dateArrayList.get(1);
					msgformat = activityContext.getString(R.string.txtActivityAssignEventReminder);
				} else if (entity_type.equalsIgnoreCase("AssignmentOfflineSubmittedActivity")) {
					arrMsgParams = new String[1];
					arrMsgParams[0] = ContentCipher.sanitize(assignment.name);
					msgformat = activityContext.getString(R.string.txtActivityAssignOfflineSubmit);
				} else {
					// Every type not matched above, including AssignmentDeletionActivity, uses the
					// deletion message.
					msgformat = activityContext.getString(R.string.txtActivityAssignDel);
				}
				symbol = "A";
				if (assignment.timeModified != null) {
					mDate = assignment.timeModified;
					modifiedDate = assignment.timeModified;
				}

				// Button "0" becomes retry, resubmit or view; AssignmentDeletionActivity gets no
				// "0" button, only hide.
				if (entity_type.equalsIgnoreCase("AssignmentNotSubmittedActivity")) {
					mapActionButtonString.put("0", activityContext.getResources().getString(R.string.retry));
				} else if (entity_type.equalsIgnoreCase("AssignmentSubmitActivity")) {
					mapActionButtonString.put("0", activityContext.getResources().getString(R.string.resubmit));
				} else if (!entity_type.equalsIgnoreCase("AssignmentDeletionActivity")) {
					mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));
				}
				// Checked after the chain so an offline-submitted entry ends with retry in place
				// of the view label the chain gave it.
				if (entity_type.equalsIgnoreCase("AssignmentOfflineSubmittedActivity")) {
					mapActionButtonString.put("0", activityContext.getResources().getString(R.string.retry));
				}
				// The LinkedHashMap keeps button "0" ahead of "1", which is always hide.
				mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));

				TreeMap<String, String> msgMap = new TreeMap<String, String>();
				msgMap.put("message", ContentCipher.sanitize(assignment.summary));
				msgMap.put("label", "Topic");

				TreeMap<String, String> courseMap = new TreeMap<String, String>();
				// courseName is still null when no course row matched and is passed to sanitize as
				// it is.
				courseMap.put("message", ContentCipher.sanitize(courseName));
				courseMap.put("label", "Course");

				// The course row is added before the topic row, so it comes first in the list.
				arrayListMap.add(courseMap);
				arrayListMap.add(msgMap);
			}
			createJsonString();
		}
	}



	/**
	 * Runs processCommand on whatever thread executes this Runnable.
	 */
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
		// Must be called before parseJson, which reads entity_type to choose the message, buttons
		// and hide default.
		entity_type = type;
	}

	/**
	 * Captures the hidden flag before syncing so the notification can detect a change; any failure
	 * is logged and the sync starts anyway. assignEntity is created by processCommand, which calls
	 * this method.
	 */
	@Override
	public void startSync() {
		try {
			statusArrayList = assignEntity.getAssignmentHidden(messsageData.activityId);
			if (statusArrayList != null && statusArrayList.get(0) != null) {
				assignHiddenvalue = Integer.parseInt(statusArrayList.get(0));
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		startAssignSync(messsageData.activityId);
	}

	@Override
	public void startWorker(ISyncWorkerService workerService, boolean hasUnsycnedData) {

	}

	@Override
	public void workerFailed(ISyncWorkerService workerService) {
		// Only the assignment list worker ends this subscription; events from other workers are
		// ignored.
		if (workerService.getWorkerServiceName().equals("local_melimucourse_get_assignment_List")) {
			SyncEventManager.getInstance().removeWorkerSubscriber(AssignmentActivity.this);
		}
	}

	@Override
	public void workerSucceed(ISyncWorkerService workerService) {
		if (workerService.getWorkerServiceName().equals("local_melimucourse_get_assignment_List")) {
			SyncEventManager.getInstance().removeWorkerSubscriber(AssignmentActivity.this);
			// The subscription is dropped first, then the notification is built from the freshly
			// synced hidden flag and end time.
			if (messsageData.showNotification) {
				generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.assignment_noti_title), null);
			}
		}
	}


	// METHOD ANALYSING THE COMMAND AND EXECUTING WORKER THREADS
	private void processCommand() {
		// A new AssignmentEntity is made on every call and used by startSync and
		// getNotificationMessageFunction.
		assignEntity = new AssignmentEntity(activityContext);
		// A non-notification entry is saved to the activity wall; for a notification, syncRequired
		// wins over showNotification, and the notification is then posted later by workerSucceed.
		if (!isForNotification) {

			ActivitySaver.getInstance().saveActivityWall(this);
		} else {

			if (messsageData.syncRequired) {

				startSync();
			} else if (messsageData.showNotification) {

				generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.assignment_noti_title), null);
			}

		}
	}

	/**
	 * Subscribes before firing the network hit so the success or failure event reaches
	 * workerSucceed or workerFailed; any exception is logged.
	 */
	private void startAssignSync(String messageId) {
		try {
			SyncEventManager.getInstance().addWorkerSubscriber(AssignmentActivity.this);

			INetworkService service = null;
			service = SyncManager.getInstance().createService(AssignmentSyncService.class);
			if (service != null) {
				service.setModuleType("assignment");
				service.setContext(activityContext);
				service.setInput();
			}

			SyncEventManager.getInstance().fireStartNetworkHit(service);
		} catch (Exception e) {
			printLog.logException(e);
		}

	}

	/**
	 * Builds a topic block sync service with a data string from ApplicationUtil, appends its own
	 * service name to its total service name list before setting the input, and subscribes this
	 * object before firing it.
	 */
	private void startTopicBlockActivity(Context context) {
		try {
			String dataString = ApplicationUtil.createDataString(context);

			SyncEventManager.getInstance().addWorkerSubscriber(AssignmentActivity.this);

			INetworkService service = null;
			service = SyncManager.getInstance().createService(AssignGetTopicBlockActivitySyncService.class);
			if (service != null) {
				CopyOnWriteArrayList<String> totalServiceNameList = service.getTotalServiceNameList();
				totalServiceNameList.add(service.getServiceName());
				service.setTotalServiceNameList(totalServiceNameList);
				service.setDataString(dataString);
				service.setModuleType("topicblockactivity");
				service.setContext(context);
				service.setInput();
			}

			SyncEventManager.getInstance().fireStartNetworkHit(service);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Opens an assignment screen only when moduleType is "assignment" or "assign"; otherwise
	 * nothing happens. With a submitRefId, userFlagLock true opens the submit screen and false the
	 * grade list; without one, the grade list opens with activityType and isRecentActivity false.
	 */
	public void OpenDetailActivity(String moduleType,boolean flagOnlineText,boolean flagUploadFile,String topicId,String serverId,String courseId,String courseName,String submitStatus,String gradeStatus,boolean lockStatus,int count,String lockMessage,String submitId,String teacherName,int highestMarks,int averageMarks,int userMarks,boolean userFlagLock,String submitRefId,String startDate,String endDate,Context context,String acType){

		if(submitRefId!=null && moduleType != null && (moduleType.equalsIgnoreCase("assignment")|| moduleType.equalsIgnoreCase("assign"))){
			if(userFlagLock)
			{
				Bundle bundle = new Bundle();
				bundle.putString("sendername", teacherName);
				bundle.putString("submitId", submitId);
				bundle.putString("assignId",serverId);
				bundle.putString("ProgressValue",""+ApplicationUtil.getGradeMarksValue(highestMarks, averageMarks,userMarks));
				bundle.putString("courseName",courseName);
				// getAssignmentType takes the upload flag first, then the online text flag; the
				// value is overwritten by the moduleType put further down.
				bundle.putString("moduleType",ApplicationUtil.getAssignmentType(flagUploadFile,flagOnlineText, context));
				bundle.putString("assignmentSubmitted",submitStatus);
				bundle.putString("topicId",topicId);
				bundle.putBoolean("flagOnlineText",flagOnlineText);
				bundle.putBoolean("flagUploadFile",flagUploadFile);
				bundle.putString("courseId",courseId);
				bundle.putString("submitStatus",submitStatus);
				bundle.putString("gradeStatus",gradeStatus);
				bundle.putBoolean("lockStatus",lockStatus);
				bundle.putString("lockMessage",lockMessage);
				bundle.putBoolean("userFlagLock", userFlagLock);
				bundle.putString("startDate",startDate);
				bundle.putString("endDate",endDate);
				bundle.putString("moduleType",moduleType);
				bundle.putString("previousFragment","AssignmentActivity");
				ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSubmitAssignmentDetailActivity", bundle);
			}
			else{
				Bundle bundle = new Bundle();
				bundle.putBoolean("flagOnlineText", flagOnlineText);
				bundle.putBoolean("flagUploadFile", flagUploadFile);
				bundle.putString("topicId",topicId);
				bundle.putString("serverId", serverId);
				bundle.putString("courseId", courseId);
				bundle.putString("courseName", courseName);
				bundle.putString("submitStatus",submitStatus);
				bundle.putString("gradeStatus", gradeStatus);
				bundle.putBoolean("lockStatus",lockStatus);
				bundle.putString("lockMessage",lockMessage);
				bundle.putString("submitId",submitId);
				bundle.putString("teacherName",teacherName);
				bundle.putBoolean("userFlagLock", userFlagLock);
				bundle.putString("moduleType",moduleType);
				bundle.putString("startDate",startDate);
				bundle.putString("endDate",endDate);

				ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelAssignmentDetailGradeList", bundle);
			}

		}
		else if(moduleType != null && (moduleType.equalsIgnoreCase("assignment")||moduleType.equalsIgnoreCase("assign")) && submitRefId==null){

			// Unlike the two branches above, this bundle also carries activityType from acType and
			// sets isRecentActivity to false.
			Bundle bundle = new Bundle();
			bundle.putBoolean("flagOnlineText", flagOnlineText);
			bundle.putBoolean("flagUploadFile", flagUploadFile);
			bundle.putString("topicId",topicId);
			bundle.putString("serverId", serverId);
			bundle.putString("courseId", courseId);
			bundle.putString("courseName", courseName);
			bundle.putString("submitStatus",submitStatus);
			bundle.putString("gradeStatus", gradeStatus);
			bundle.putBoolean("lockStatus",lockStatus);
			bundle.putString("lockMessage",lockMessage);
			bundle.putString("submitId",submitId);
			bundle.putString("teacherName",teacherName);
			bundle.putBoolean("userFlagLock", userFlagLock);
			bundle.putString("startDate",startDate);
			bundle.putString("endDate",endDate);
		    bundle.putString("activityType", acType);
			bundle.putBoolean("isRecentActivity", false);
			ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelAssignmentDetailGradeList", bundle);
		}
	}
}
