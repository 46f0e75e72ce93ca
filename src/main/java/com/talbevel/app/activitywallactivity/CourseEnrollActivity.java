/*
 * Builds activity-wall entries for course enrollment, unenrollment and update events, reacts to
 * their buttons, and raises the matching notifications. inputData stores the context and calls
 * parseJson, which fills the inherited message format, parameters, buttons and dates before
 * createJsonString. run forwards to processCommand: outside notification mode it saves the wall
 * entry through ActivitySaver; in notification mode it either posts a notification at once or
 * subscribes to SyncEventManager, starts a manual sync, and posts the notification from
 * workerSucceed. actionListener handles View and Hide, loading course data on a worker thread
 * before choosing which screen to open.
 */
package com.talbevel.app.activitywallactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.ConferencePollListDTO;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.bean.CourseListDTOSerialized;
import com.talbevel.app.bean.SNSDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.TalbevelForumListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncStripHandler;

import app.action.ActivitySaver;
import app.text.ContentCipher;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Class for Activity Wall .Its a entity related class for COURSE Enroll
 * Activity
 */
public class CourseEnrollActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber {
	/**
	 * Replaced on every View press; it receives the empty message sent once the course lookup on
	 * the worker thread has finished.
	 */
	public Handler openFragmentHandler;
	/**
	 * Topic rows of the course last looked up by openFragment; only the first value of the first
	 * row is read, as the topic id when the course has exactly one topic.
	 */
	public ArrayList<ArrayList<String>> topicList;
	/** object for parsing course data */
	public CourseListDTO courseListDTO;

	/**
	 * Constructor
	 */
	public CourseEnrollActivity() {
		entityClassName = CourseEnrollActivity.class.getSimpleName();
		initializeLogger();
	}

	/**
	 * action listener for A/W
	 */
	@Override
	public void actionListener(final String id, final String courseId, final String action, final String entityType,
			final WebView webview, final Activity context) {
		// A null or "0" course id makes both buttons do nothing; action "0" is View, "1" is Hide,
		// and any other action value is ignored.
		if (courseId != null && !courseId.equalsIgnoreCase("0")) {
			if (action != null && action.equalsIgnoreCase("0")) {
				/** For View button functionality */
				openFragment(courseId, entityType);
			} else if (action != null && action.equalsIgnoreCase("1")) {
				// The update and the WebView call are posted to the UI thread, since WebView
				// methods must be called on the thread that owns the view.
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						/** For Hide Button functionality **/
						ContentValues updateMeesageStatus = new ContentValues();
						updateMeesageStatus.put("hide_activity", "1");
						int id_update = ApplicationUtil.getInstance().updateDataInDB("activity_wall",
								updateMeesageStatus, context,
								"id='" + id + "'", null);
						// The row is removed from the page through its hideRow JavaScript function
						// only when the update reports more than zero changed rows, so the page
						// follows the table.
						if (id_update > 0) {
							webview.loadUrl("javascript:hideRow(\"" + id + "\")");
						}
					}
				});

			}
		}
	}

	@Override
	public String getEventType() {
		return super.getEventType();
	}

	/**
	 * Chooses text by notificationType, ignoring case: "add" formats course_enroll_noti with the
	 * course name, "update" formats txtActivityParticipantremoved with activity and course names,
	 * "delete" formats course_unenroll_noti; any other type returns an empty string.
	 */
	@SuppressLint("StringFormatMatches")
	public String getNotificationMessageFunction(SNSDataDTO messsageData) {
		String message = "";
		if (messsageData.notificationType.equalsIgnoreCase("add")) {
			message = String.format(activityContext.getString(R.string.course_enroll_noti), messsageData.courseName);
		} else if (messsageData.notificationType.equalsIgnoreCase("update")) {
			message = String.format(activityContext.getString(R.string.txtActivityParticipantremoved), messsageData.activityName, messsageData.courseName);
		} else if (messsageData.notificationType.equalsIgnoreCase("delete")) {
			message = String.format(activityContext.getString(R.string.course_unenroll_noti), messsageData.courseName);
		}

		return message;
	}

	/**
	 * When in notification mode, syncRequired is checked before showNotification, so a needed sync
	 * defers the notification until workerSucceed instead of posting it here.
	 */
	private void processCommand() {
		if (!isForNotification) {
			// Creating entry for atctivity
			ActivitySaver.getInstance().saveActivityWall(this);
		} else {

			if (messsageData.syncRequired) {
				startSync();
			} else if (messsageData.showNotification) {
				generateNotification(activityContext, getNotificationMessageFunction(messsageData),
						activityContext.getString(R.string.courseEnrolled_noti_title), null);
			}
		}
	}
	
	@Override
	public void setMesssageData(SNSDTO data, Context context) {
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
	public int getShowAsSummary() {
		return super.getShowAsSummary();

	}
	
	@Override
	public String getType() {
		return super.getType();

	}

	@Override
	public void inputData(Object object, Context context) {
		// The context must be stored before parseJson, which reads string resources and the
		// application key through activityContext.
		activityContext = context;
		parseJson(object);

	}

	@Override
	public void isSeen(boolean seen) {
		super.isSeen(seen);

	}

	/**
	 * Opening Course View Page
	 */
	private void openFragment(final String courseIdString, final String activitytype) {
		// The Handler is bound to the looper of the thread calling openFragment, so handleMessage
		// and the screen changes run there, not on the lookup thread.
		openFragmentHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(final Message msg) {
				// A null course, or one whose coursevisible is not "1", shows the visibility
				// alert; collaborative courses open the forum list, a course with exactly one
				// topic opens that topic's content, and everything else opens a course list
				// screen.
				if (courseListDTO != null) {
					if (courseListDTO.getCoursevisible() != null
							&& courseListDTO.getCoursevisible().equalsIgnoreCase("1")) {
						Bundle courseBundle = new Bundle();
						courseBundle.putString("courserIdString", courseListDTO.getCourseId());
						courseBundle.putString("activityType", activitytype);
						courseBundle.putString("fromActivty", "course");
						if (courseListDTO.getCourseFormat() != null
								&& courseListDTO.getCourseFormat().equalsIgnoreCase("collaborative")) {
							courseBundle.putString("courseformattype",
									courseListDTO.getCourseFormat());
							courseBundle.putString("courseName", courseListDTO.getCourseFullName());
							// activityContext is cast to AppCompatActivity here, so this path
							// needs inputData to have received one.
							ApplicationUtil.openClass(TalbevelForumListActivity.newInstance(
									TalbevelForumListActivity.class.getName(), courseBundle),
									(AppCompatActivity) activityContext);
						} else {
							// For example, a single topic row whose first value is "12" opens
							// topic "12" directly; zero or several topics fall through to a course
							// list.
							if (topicList != null && topicList.size() == 1 && topicList.get(0) != null) {
								Bundle bundle = new Bundle();
								bundle.putBoolean("fromTopicList", true);
								bundle.putString("topicIdString", topicList.get(0).get(0));
								bundle.putString("activityType", "TopicUpdatedActivity");
								bundle.putBoolean("isRecentActivity", false);
								ApplicationUtil.openTeacherStudentNavigationFragment(
										ApplicationUtil.getApplicatioContext(), "TalbevelTopicContentActivity", bundle);
							} else {

								// Key 4 and the final fallback both open
								// TalbevelKidsCourseListFragment, key 5 opens the merged teacher
								// list, and otherwise checkApplicationPackage selects the teacher
								// list.
								if (ApplicationUtil.checkApplicationDifferenceKey(activityContext) == 4) {
									ApplicationUtil.openTeacherStudentNavigationFragment(
											ApplicationUtil.getApplicatioContext(), "TalbevelKidsCourseListFragment",
											courseBundle);
								} else if (ApplicationUtil.checkApplicationDifferenceKey(activityContext) == 5) {
									ApplicationUtil.openTeacherStudentNavigationFragment(
											ApplicationUtil.getApplicatioContext(),
											"TalbevelCourseTeacherMergedListFragment", courseBundle);
								} else if (ApplicationUtil.checkApplicationPackage(activityContext)) {
									ApplicationUtil.openTeacherStudentNavigationFragment(
											ApplicationUtil.getApplicatioContext(), "TalbevelTeacherCourseListFragment",
											courseBundle);
								}else{
									ApplicationUtil.openTeacherStudentNavigationFragment(
											ApplicationUtil.getApplicatioContext(),  "TalbevelKidsCourseListFragment",courseBundle);
								}
							}
						}

					} else {
						final String txtAlertMessage = ApplicationUtil.getLabelString(R.string.course_visible_status_alert,
								new String[] { "course" }, 1);
						ApplicationUtil
								.showAlertDialog(ApplicationUtil.getApplicatioContext(), txtAlertMessage);
					}
				} else {
					// A course the lookup did not return gets the same alert as an invisible one.
					final String txtAlertMessage = ApplicationUtil.getLabelString(R.string.course_visible_status_alert,
							new String[] { "course" }, 1);
					ApplicationUtil
							.showAlertDialog(ApplicationUtil.getApplicatioContext(), txtAlertMessage);
				}
				// Returning false lets the Handler's own handleMessage run after this callback as
				// well.
				return false;
			}
		});
		// Both fields are assigned before the message is sent, so the handler reads the results of
		// this lookup.
		new Thread(new Runnable() {

			@Override
			public void run() {
				CoursesEntity coursesEntity = new CoursesEntity(ApplicationUtil.getApplicatioContext());
				courseListDTO = coursesEntity.getCourseFormateTypeWithVisibleStatus(courseIdString);
				topicList = coursesEntity.getTopicofCourse(courseIdString);
				openFragmentHandler.sendEmptyMessage(0);
			}
		}).start();
	}

	@Override
	public void parseJson(Object object) {

		// A null object leaves every wall field unchanged and skips createJsonString; a non-null
		// object must be a CourseListDTOSerialized or the cast throws.
		if (object != null) {
			// Fresh collections on each call keep buttons from an earlier parse out of this entry.
			mapActionButtonString = new LinkedHashMap<String, String>();
			arrayListMap = new ArrayList<>();
			/** Course Enroll Data Parsing **/
			CourseListDTOSerialized courseListDTOSerialized = (CourseListDTOSerialized) object;
			entityId = String.valueOf(courseListDTOSerialized.getId());


			// CourseUnEnrollActivity takes two parameters, ApplicationUtil.fname and the plain
			// course name, and gets only Hide; CourseUpdatedActivity sets no format or parameters
			// here and gets View and Hide; any other type is handled as an enroll, with the course
			// name passed through ContentCipher.convert, View and Hide, and hideActivity "1". Key
			// 2 picks the subscribe wording over the enroll wording.
			if (entity_type != null && entity_type.equalsIgnoreCase("CourseUnEnrollActivity")) {
				arrMsgParams = new String[2];
				arrMsgParams[0] = ApplicationUtil.fname;
				arrMsgParams[1] = courseListDTOSerialized.getFullname();
				if (ApplicationUtil.checkApplicationDifferenceKey(activityContext) == 2) {
					msgformat = activityContext.getString(R.string.txtActivityCourseunsubs);
				} else {
					msgformat = activityContext.getString(R.string.txtActivityCourseUnEnroll);
				}
				hideActivity = "0";
			} else if (entity_type != null && entity_type.equalsIgnoreCase("CourseUpdatedActivity")) {
				hideActivity = "0";
				mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));
			} else {
				arrMsgParams = new String[1];
				arrMsgParams[0] = ContentCipher.convert(courseListDTOSerialized.getFullname());
				if (ApplicationUtil.checkApplicationDifferenceKey(activityContext) == 2) {
					msgformat = activityContext.getString(R.string.txtActivityCoursesubs);
				} else {
					msgformat = activityContext.getString(R.string.txtActivityCourseEnroll);
				}
				hideActivity = "1";
				mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));
			}
			// Button keys match the action values actionListener expects: "0" for View, "1" for
			// Hide.
			mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));
			/** Entity UnEnroll Condition **/
			if (entity_type != null && entity_type.equalsIgnoreCase("CourseUnEnrolledActivity")) {

				// Both branches stamp the current Unix time; a zero result keeps the existing
				// modifiedDate, and mDate always ends up equal to modifiedDate.
				long verfiyTimeStamp = ApplicationUtil.getCurrentUnixTime();
				if (verfiyTimeStamp != 0) {
					modifiedDate = String.valueOf(verfiyTimeStamp);
				}
				mDate = modifiedDate;
			} else {
				long verfiyTimeStamp = ApplicationUtil.getCurrentUnixTime();

				if (verfiyTimeStamp != 0) {
					modifiedDate = String.valueOf(verfiyTimeStamp);
				}
				mDate = modifiedDate;
			}
			symbol = "CE";
			bottomMessage = "";
			createJsonString();
		}

	}

	@Override
	public void run() {
		// Lets this object be handed to a Thread or executor; all work happens in processCommand.
		processCommand();

	}

	@Override
	public void setEventType(String eventName) {
		super.setEventType(eventName);

	}

	@Override
	public void setShowAsNotification(int showNotification) {
		super.setShowAsNotification(showNotification);

	}

	@Override
	public void setShowAsSummary(int showAsSummary) {
		super.setShowAsSummary(showAsSummary);

	}

	@Override
	public void setType(String type) {
		// parseJson reads entity_type, so the type must be set before inputData; without it every
		// entry is parsed as an enroll.
		entity_type = type;

	}

	@Override
	public void startSync() {
		// The notification is not posted here; it follows from workerSucceed once the sync reports
		// back.
		startCourseEnrollSync(messsageData.activityId);

	}

	@Override
	public void startWorker(ISyncWorkerService worker, boolean status) {

	}

	@Override
	public void workerFailed(ISyncWorkerService service) {
		// Only a failure of this named worker ends the subscription; other failures keep it.
		if (service.getWorkerServiceName().equals("local_talbevel_app_get_users_courses_list")) {
			SyncEventManager.getInstance().removeWorkerSubscriber(this);

		}
	}

	@Override
	public void workerSucceed(ISyncWorkerService service) {
		// The subscription is removed before the notification is posted, so further success events
		// from the same worker do not repeat it.
		if (service.getWorkerServiceName().equals("talbevel_enrol_get_users_courses_completion")) {
			SyncEventManager.getInstance().removeWorkerSubscriber(this);
			ConferencePollListDTO conferenceListDTO = (ConferencePollListDTO) service.getWorkerReponse();
			// Apply rule for notification generation

			generateNotification(activityContext, getNotificationMessageFunction(messsageData),
					activityContext.getString(R.string.courseEnrolled_noti_title), null);
		}
	}
	
	/***
	 * Subscribes to sync events and starts a manual sync
	 */
	private void startCourseEnrollSync(String savedMessageId) {
		// Subscribing before the sync starts ensures no worker callback arrives before this object
		// is listening.
		SyncEventManager.getInstance().addWorkerSubscriber(this);
		SyncStripHandler intentServiceHandler = SyncStripHandler
				.getSyncStripHandler(ApplicationUtil.getHomeInstance());
		// The Messenger wraps the sync strip handler of the home instance and reaches the service
		// through the intent.
		startManualSync(new Messenger(intentServiceHandler));
	}
	
	/**
	 * Starts a manual sync through the background notification service
	 */
	private void startManualSync(final Messenger syncStripMessenger) {
		// Nothing starts without a non-empty accessToken and an internet connection; any exception
		// is logged and the thread ends without rethrowing.
		new Thread("Thread1") {
			public void run() {
				try {
					if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
							&& ApplicationUtil.checkInternetConn(activityContext)) {
						// When a course, file or image sync is already flagged, the user_setting
						// sync columns are reset to '0' first; a failure there is logged and the
						// new sync still starts.
						if (ApplicationConstantBase.COURSE_SYNC_FLAG || ApplicationConstantBase.FILE_SYNC_FLAG
								|| ApplicationConstantBase.IMAGE_SYNC_FLAG) {
							MLog.error("sync is stopped as new sync request is found so let it get completed");
							try {
								ApplicationUtil.getInstance().executeQuery(
										"UPDATE user_setting SET last_sync_time = '0', sync_pending_status = '0', course_structure = '0', image_download = '0', file_download = '0'",
										activityContext);
							} catch (Exception e) {
								ApplicationUtil.loggerInfo(e);
							}
						} else {
							MLog.warn("sync was not running earlier so new request is processed");
						}
						// The global start, manual and regular sync flags are raised before
						// startService is called.
						ApplicationConstantBase.START_SYNC_FLAG = true;
						ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
						ApplicationConstantBase.isRegularSyc = true;
						Intent serviceIntent = new Intent(activityContext, BGNotificationService.class);
						// The service receives the Messenger under the SYNC_STRIP_MESSANGER extra
						// key.
						serviceIntent.putExtra("SYNC_STRIP_MESSANGER", syncStripMessenger);
						activityContext.startService(serviceIntent);
					} else {
						MLog.warn("sync not started due to login or wifi");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			}
		}.start();
	}
}
