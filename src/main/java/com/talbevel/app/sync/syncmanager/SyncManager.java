package com.talbevel.app.sync.syncmanager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract.Events;
import android.text.Html;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.AttendanceEntity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.IUIInterface;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncManagerUtil;

import app.action.ActivitySaver;
import app.action.SyncNotificationManager;
import app.executor.TaskExecutor;
import app.executor.ThreadPoolHolder;
import app.api.model.CategoryQuizStatus;
import app.api.model.GraphData;
import app.api.model.OptionItem;
import app.api.model.PermissionCache;
import app.api.model.SendingListManager;
import app.api.model.SessionCache;
import app.api.model.StartState;
import app.notification.NotificationEntity2;
import app.notification.NotificationListener;
import app.notification.SnsMessage;
import app.sync.SyncStarter;
import app.sync.upload.CentralServerInfoSync;

import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.log4j.Logger;

/**
 * Singleton that coordinates the sync services and subscribes to the sync,
 * network and worker events.
 */

public class SyncManager implements ISyncSubscriber, ISyncNetworkSubscriber,
		ISyncWorkerSubscriber, NotificationListener {
	/**
	 * Log4j logger that traces each decision; most steps log at warn level so a sync run can be
	 * followed in the log.
	 */
	public Logger logger = Logger.getLogger(SyncManager.class);

	/**
	 * Filled lazily by getInstance; being public and static, any code can also read or replace it
	 * directly, which bypasses the synchronized getter.
	 */
	public static SyncManager instance;
	/**
	 * Unix time of the current sync's start, as a string; set by startSync and by the first token
	 * on the multi-user path, written to user_setting as sync_id and handed to SyncManagerUtil
	 * with every worker success or failure so results are tied to one run.
	 */
	public static String syncId;
	/**
	 * Rows of user_server_id, token and first_name for every user whose role is not parent, loaded
	 * when the first token arrives on the multi-user path; syncCourses reads the row at userIndex.
	 */
	public ArrayList<ArrayList<String>> pendingUserList = new ArrayList<>();
	/**
	 * Never created in this class; it is only shut down and nulled when a sync is interrupted or
	 * the token request fails during a manual sync.
	 */
	public ScheduledExecutorService scheduler;
	/**
	 * Sends the com.refresh.syncstarted broadcast from startSync and resumeFileAndImageSync; taken
	 * from ApplicationUtil.context in the constructor.
	 */
	public LocalBroadcastManager localBroadcastManager;
	/**
	 * Position in pendingUserList of the user whose courses are syncing; reset to 0 on the first
	 * token and advanced after each course-modules success in the parent app, so one user's chain
	 * starts the next.
	 */
	public int userIndex = 0;
	/**
	 * True until the first token arrives on the multi-user path; it is never set back to true
	 * here, so every later token only refreshes the message inbox.
	 */
	public boolean firstSync = true;
	/**
	 * Posts com.refresh.syncdone when the participants of the last user in pendingUserList are
	 * stored.
	 */
	public MutableLiveData<String> pendingStringEvents = new MutableLiveData<>();
	/**
	 * Posts StartState values: com.refresh.syncstarted as each user's course sync starts, and
	 * com.refresh.syncdone for every user but the last.
	 */
	public MutableLiveData<StartState> pendingEvents = new MutableLiveData<>();
	/**
	 * Indexed by recurringType in createCalendarEvent and followed by a yyyyMMdd end date; index 0
	 * is never read there, because type 0 takes the fixed end time instead of a rule, so the valid
	 * types are 1 to 5.
	 */
	public final String[] recurrencePrefixes = new String[]{
			"0",
			"FREQ=DAILY;UNTIL=",
			"FREQ=WEEKLY;WKST=SU;BYDAY=MO,TU,WE,TH,FR;UNTIL=",
			"FREQ=WEEKLY;UNTIL=",
			"FREQ=MONTHLY;UNTIL=",
			"FREQ=YEARLY;UNTIL="
	};

	/**
	 * Shared helper for the table reads, raw queries and updates done here.
	 */
	public ApplicationUtil applicationUtil;

	/**
	 * Built once through getInstance; creating it registers this object for sync, network and
	 * worker events, so every service outcome reaches the handlers below.
	 */
	public SyncManager() {

		SyncEventManager.getInstance().addSyncSubscriber(this);
		SyncEventManager.getInstance().addNetworkSubscriber(this);
		SyncEventManager.getInstance().addWorkerSubscriber(this);
		// Called only for its side effect of creating the LogManager instance before any sync
		// runs.
		LogManager.getInstance();
		// The notification manager's instance is cleared and rebuilt with a null argument, so each
		// new SyncManager gets a fresh one.
		SyncNotificationManager.instance = null;
		SyncNotificationManager.getInstance(null);

		// ApplicationUtil.context must already be set when the first SyncManager is built, as the
		// broadcast manager is taken from it here.
		this.localBroadcastManager = LocalBroadcastManager.getInstance(ApplicationUtil.context);

		applicationUtil = ApplicationUtil.getInstance();

		logger.warn("sync manager instance created ");

	}

	/**
	 * Checks Google Play services on the device and, only when they are available, starts the
	 * registration service; otherwise the user sees the library's recovery dialog or the home
	 * activity is closed.
	 */
	public static void checkPlayServices(Context context) {
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = apiAvailability.isGooglePlayServicesAvailable(context,
				GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
		// Stays true only when availability is SUCCESS; any other result code skips the service
		// start below.
		boolean isValid = true;
		if (resultCode != ConnectionResult.SUCCESS) {
			// A user-recoverable code (for example a missing or outdated install) shows the
			// library's error dialog over ApplicationUtil.homeInstance with request code 9000; any
			// other code closes that activity.
			if (GooglePlayServicesUtilLight.isUserRecoverableError(resultCode)) {
				apiAvailability.getErrorDialog(ApplicationUtil.homeInstance, resultCode, 9000).show();
			} else {
				Log.i("GCM", "This device is not supported.");
				ApplicationUtil.homeInstance.finish();
			}
			isValid = false;
		}

		if (isValid) {

			// The registration service class is looked up by name, so this class compiles without
			// a direct reference to it.
			Intent intent = null;
			try {
				intent = new Intent(ApplicationUtil.homeInstance, Class.forName("com.talbevel.app.ui.RegistrationIntentService"));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			ApplicationUtil.homeInstance.startService(intent);

		}
	}

	/**
	 * Turns a value into a quoted, escaped SQL literal for the where clauses built by string
	 * concatenation here; for example O'Neil becomes 'O''Neil', and a null becomes the text 'null'
	 * through String.valueOf.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Synchronized so that two threads asking at once still create a single instance and a single
	 * set of event registrations.
	 */
	public static synchronized SyncManager getInstance() {
		if (SyncManager.instance == null) {
			SyncManager.instance = new SyncManager();
		}
		return SyncManager.instance;

	}

	/**
	 * Picks the high-frequency sync for the running package: when checkApplicationPackage is true,
	 * a class is loaded by name and built with its Context constructor; otherwise a SyncStarter is
	 * built for the context.
	 */
	public final void startHighFrequencySync(Context context)  {
		if (ApplicationUtil.checkApplicationPackage(context)) {
			logger.warn("sync manager high frequency teacher start");

			try {
				// A missing class or a missing Context constructor is only logged, so no
				// high-frequency sync starts in that case.
				Constructor<?> constructor = Class.forName("com.talbevel.teacher.app.background.HighFrequencyTeacherAppSync").getConstructor(Context.class);
				ApplicationUtil.createObject(constructor, new Object[]{context});
			} catch (ClassNotFoundException e) {
				ApplicationUtil.loggerInfo(e);
			} catch (NoSuchMethodException e) {
				ApplicationUtil.loggerInfo(e);
			}
		} else {
			logger.warn("sync manager high frequency student start");

			new SyncStarter(context);
		}
	}

	/**
	 * Starts a full sync run: stamps a new syncId, announces the start, raises the sync flags, and
	 * fires the first services, whose successes in workerSucceed carry the run on.
	 */
	public final void startSync(Context context) {
		try {
			UserEntity entity = new UserEntity();
			// A new run id from the current Unix time; it is also copied to ActivitySaver so
			// activity records made during this run share it.
			syncId = "" + ApplicationUtil.getCurrentUnixTime();
			ContentValues values = new ContentValues();
			values.put("sync_id", syncId);
			entity.updateUserSettingDataInDB(values, ApplicationUtil.userId);
			ActivitySaver.getInstance().syncId = syncId;
			System.out.println("update status int--->" + ApplicationUtil.userId);
			// Writes sync status "0", the same value the failure paths of syncSucceed write; a
			// failure in this block is logged and the run still starts.
			entity.updateSYNCStatusInDB("0");

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}


		// Sent before any service is created so listening screens can show progress at once.
		Intent syncStartedIntent = new Intent("com.refresh.syncstarted");
		localBroadcastManager.sendBroadcast(syncStartedIntent);

		// Raised before any service is dispatched, so syncStarted and checkCourseModuleSyncStatus
		// see a running sync and do not start a second one; syncSucceed, syncInteruppted and
		// workerFailed lower them.
		ApplicationConstantBase.COURSE_SYNC_FLAG = true;
		ApplicationConstantBase.SYNC_FLAG = true;

		ApplicationConstantBase.COURSE_FINDER_DONE = false;
		// A fresh session cache for each run, so values cached by the previous run are not reused.
		SessionCache.instance = new SessionCache();

		// Only build configuration 1 adds the course category service; any exception while
		// preparing or dispatching it is logged and the run goes on.
		if (ApplicationConstantBase.BUILD_CONFIG == 1) {

			INetworkService proService = createService(
					ProCourseCatSyncService.class);

			try {
				if (proService != null) {
					proService.setContext(context);
					proService.setInput();

				}
				dispatchService(proService);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}

		// The university list service uses module type central_login and is fired through
		// SyncEventManager itself rather than through dispatchService.
		INetworkService careerUploadService = SyncManager.getInstance()
				.createService(GetUniversityListService.class);

		if (careerUploadService != null) {
			careerUploadService.setContext(context);
			careerUploadService.setModuleType("central_login");
			careerUploadService.setInput();

		}

		SyncEventManager.getInstance().fireStartNetworkHit(careerUploadService);

		// Starts the course list, whose success in workerSucceed leads to activities, course
		// completion and events.
		this.syncCourse(context);

		// The Play services check is skipped for difference key 3, the same key that takes the
		// multi-user path in onUserTokenReceived.
		if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3)
			checkPlayServices(context);
	}

	/**
	 * Fetches the activities of the given courses; courseServerId travels as the data string, and
	 * the course-modules success reads it back to pass the same ids to the participants step.
	 */
	public final void syncActivities(Context applicationContext,
								String courseServerId) {
		INetworkService activitySyncService = createService(MapleActivitySyncService.class);
		if (activitySyncService != null) {

			// Every builder here follows the same order: append the service's own name to its
			// total service-name list, set that list back, set the other inputs, and call setInput
			// last; workerSucceed and workerFailed remove the name again.
			CopyOnWriteArrayList<String> arrayList = activitySyncService
					.getTotalServiceNameList();

			arrayList.add(activitySyncService.getServiceName());
			activitySyncService.setTotalServiceNameList(arrayList);
			activitySyncService.setDataString(courseServerId);
			activitySyncService.setModuleType("activity");
			activitySyncService.setContext(applicationContext);
			activitySyncService.setInput();
		}

		// dispatchService drops a null service, so a class that cannot be built silently ends this
		// branch of the chain.
		dispatchService(activitySyncService);
	}

	/**
	 * Fetches topics with three kinds of service: two topic list services and, for each enrolled
	 * course, one topic completion service; all use module type topic.
	 */
	public final void syncTopics(Context applicationContext) {
		INetworkService topicSyncService = createService(MapleTopicSyncService.class);

		if (topicSyncService != null) {

			CopyOnWriteArrayList<String> arrayList = topicSyncService
					.getTotalServiceNameList();

			arrayList.add(topicSyncService.getServiceName());
			topicSyncService.setTotalServiceNameList(arrayList);
			topicSyncService.setModuleType("topic");
			topicSyncService.setContext(applicationContext);
			topicSyncService.setInput();

		}

		dispatchService(topicSyncService);

		// The second topic service's success is what workerSucceed handles under the course topics
		// list name, which goes on to topic blocks.
		INetworkService topicListSyncService = createService(TopicSyncService.class);

		if (topicListSyncService != null) {

			CopyOnWriteArrayList<String> arrayList = topicListSyncService
					.getTotalServiceNameList();

			arrayList.add(topicListSyncService.getServiceName());
			topicListSyncService.setTotalServiceNameList(arrayList);
			topicListSyncService.setModuleType("topic");
			topicListSyncService.setContext(applicationContext);
			topicListSyncService.setInput();

		}

		dispatchService(topicListSyncService);

		// One completion service per enrolled course, with the course's first column as entity id;
		// with no enrolled courses none is sent.
		for (ArrayList<String> course : new CoursesEntity(applicationContext).getCourseAsPerEnrollment()) {
			INetworkService topicCompletionSyncService = createService(TopicCompletionSyncService.class);
			if (topicCompletionSyncService != null) {
				topicCompletionSyncService.setEntityID(course.get(0));
				CopyOnWriteArrayList<String> arrayList = topicCompletionSyncService.getTotalServiceNameList();
				arrayList.add(topicCompletionSyncService.getServiceName());
				topicCompletionSyncService.setTotalServiceNameList(arrayList);
				topicCompletionSyncService.setModuleType("topic");
				topicCompletionSyncService.setContext(applicationContext);
				topicCompletionSyncService.setInput();
			}
			dispatchService(topicCompletionSyncService);
		}
	}

	/**
	 * Fetches the message inbox list; it is started after participants are stored and after a
	 * message is added.
	 */
	public final void syncMessageInbox(Context applicationContext) {

		String userToBeEdit = null;

		// With difference key 3 the parent's id is chosen unless the parent user name is empty or
		// the parent id is "1"; the chosen id is not passed to the service below.
		if (ApplicationUtil.checkApplicationDifferenceKey(applicationContext) == 3) {
			if (ApplicationUtil.userNameParent.isEmpty()||ApplicationUtil.userIdParent.equals("1")) {
				userToBeEdit = ApplicationUtil.userId;
			} else {
				userToBeEdit = ApplicationUtil.userIdParent;
			}
		} else {
			userToBeEdit = ApplicationUtil.userId;
		}
		INetworkService inboxListSyncService = createService(MessageInboxListSyncService.class);

		if (inboxListSyncService != null) {

			CopyOnWriteArrayList<String> arrayList = inboxListSyncService
					.getTotalServiceNameList();
			arrayList.add(inboxListSyncService.getServiceName());
			inboxListSyncService.setTotalServiceNameList(arrayList);
			// Entity time is always "0" here, unlike notes and events, which pass a stored
			// checksum.
			inboxListSyncService.setEntityTime("0");
			inboxListSyncService.setContext(applicationContext);
			inboxListSyncService.setInput();
		}

		dispatchService(inboxListSyncService);

	}

	/**
	 * Fetches notes for all enrolled courses in a single paged request, sending the last stored
	 * notes checksum so the server can return only changes.
	 */
	public final void syncNotes(Context applicationContext) {
		CoursesEntity coursesEntity = new CoursesEntity(applicationContext);
		ArrayList<ArrayList<String>> courseArrayList = coursesEntity
				.getCourseAsPerEnrollment();
		// With no enrolled courses no notes request is made at all.
		if (courseArrayList != null && !courseArrayList.isEmpty()) {

			String checkSum = "0";

			// The checksum table is filtered only by service name here, not by user.
			ArrayList<ArrayList<String>> checksumList = applicationUtil
					.uploadListFromDB("checksum_users",
							new String[] { "checksum_value" },
							"service_name = '" + ApplicationConstantBase.GET_NOTES_DETAIL + "'", applicationContext);
			if (checksumList != null && !checksumList.isEmpty()) {

				// The loop leaves the last row's value, so with several matching rows the last one
				// read wins; with none the checksum stays "0".
				for (int i = 0; i < checksumList.size(); i++) {
					checkSum = checksumList.get(i).get(0);
				}

			}
			// totalDataSize and currentDownloadIndex are shared progress counters; after the loop
			// the index equals the number of courses.
			ApplicationUtil.totalDataSize = courseArrayList.size();
			String courseIds = "";

			// convert list to string with separate elements
			for (int i = 0; i < courseArrayList.size(); i++) {
				ApplicationUtil.currentDownloadIndex = i + 1;
				String id = courseArrayList.get(i).get(0);
				// Each course becomes "userId,courseId|||"; for user 7 and courses 3 and 9 the
				// string grows to "7,3|||7,9|||".
				courseIds = courseIds + ApplicationUtil.userId + "," + id + "|||";
			}

			// remove last extra separate elements at end of
			// string
			int trimIndex = 3;
			// 3 is the length of the "|||" separator, so the example becomes "7,3|||7,9" after the
			// trailing separator is cut.
			if (courseIds != null && courseIds.length() > trimIndex)
				courseIds = courseIds.substring(0, courseIds.length() - trimIndex);

			// Notes are paged, so the service is used through IPageNetworkService and starts at
			// page 0 with start number 1.
			IPageNetworkService notesListSyncService = (IPageNetworkService) createService(NotesListSyncService.class);
			if (notesListSyncService != null) {
				CopyOnWriteArrayList<String> arrayList = notesListSyncService
						.getTotalServiceNameList();
				arrayList.add(notesListSyncService.getServiceName());
				notesListSyncService.setTotalServiceNameList(arrayList);
				notesListSyncService.setModuleType("notes");
				notesListSyncService.setPageNumber(0L);
				notesListSyncService.setStartNumber(1L);
				notesListSyncService.setContext(applicationContext);
				notesListSyncService.setDataString(courseIds);
				notesListSyncService.setEntityTime(checkSum);
				notesListSyncService.setInput();
			}
			dispatchService(notesListSyncService);
		}
	}

	/**
	 * Fetches the questions of the stored quizzes; started after the quiz list succeeds and on
	 * retry of that step.
	 */
	public final void syncQuizQuestions(Context applicationContext) {
		INetworkService questionSyncService = getInstance()
				.createService(QuizQuestionSyncService.class);

		if (questionSyncService != null) {
			CopyOnWriteArrayList<String> arrayList = questionSyncService
					.getTotalServiceNameList();
			arrayList.add(questionSyncService.getServiceName());
			questionSyncService.setTotalServiceNameList(arrayList);
			questionSyncService.setModuleType("quizquestion");
			questionSyncService.setContext(applicationContext);
			questionSyncService.setInput();

		}

		dispatchService(questionSyncService);

	}

	/**
	 * Fetches the quiz list; workerSucceed starts it after either submissions service succeeds,
	 * but not in the parent app.
	 */
	public final void syncQuizzes(Context applicationContext) {
		INetworkService quizSyncService = createService(QuizSyncService.class);

		if (quizSyncService != null) {
			CopyOnWriteArrayList<String> arrayList = quizSyncService
					.getTotalServiceNameList();
			arrayList.add(quizSyncService.getServiceName());
			quizSyncService.setTotalServiceNameList(arrayList);
			quizSyncService.setModuleType("quiz");
			quizSyncService.setContext(applicationContext);
			quizSyncService.setInput();
		}

		dispatchService(quizSyncService);

	}

	/**
	 * Fetches survey questions in batches of six surveys, each survey sent as
	 * "surveyId,questionChecksum", with batches joined by "|||"; one service is dispatched per
	 * batch.
	 */
	public final void syncSurveyQuestions(Context applicationContext) {
		String dataString = "";
		String surveyIdString = "";
		String questionCheckSumString = "";
		ArrayList<String> dataStringArray = new ArrayList<String>();
		String dataArray = "";

		// Columns come back in this order: survey id, course id and question checksum; only the
		// first and third are sent.
		ArrayList<ArrayList<String>> surveyIdArray = applicationUtil
				.uploadListFromDB("survey", new String[] {
								"questionnaire_survey_id", "course_server_id",
								"survey_question_checksum" }, null,
						applicationContext);
		int totalDataSize = 0;
		// Batch size: a new batch starts at every sixth survey after the first.
		int arrayLength = 6;
		if (surveyIdArray != null && surveyIdArray.size() > 0) {

			for (int i = 0; i < surveyIdArray.size(); i++) {
				ArrayList<String> arrayList = surveyIdArray.get(i);
				String surveyID = arrayList.get(0);
				String checSumID = arrayList.get(2);
				questionCheckSumString = questionCheckSumString + checSumID;
				surveyIdString = surveyIdString + surveyID;
				// Surveys not yet placed in a closed batch; for 8 surveys it is 8 until the first
				// batch closes and 2 after.
				totalDataSize = surveyIdArray.size() - (dataStringArray.size()
						* arrayLength);

				// Trace for 8 surveys: indexes 0 to 5 fill the first string; at index 6 that
				// string is closed as batch one and a new one starts with survey 6; at index 7
				// only 2 remain, which is at most 6, and it is the last index, so batch two closes
				// with surveys 6 and 7.
				if (i != 0 && i % arrayLength == 0) {
					dataStringArray.add(dataString);
					dataString = surveyID + "," + checSumID + "|||";
					if (i == surveyIdArray.size() - 1) {
						dataStringArray.add(dataString);
					}
				} else {
					dataString = dataString + surveyID + "," + checSumID + "|||";
					// Closes the final batch when the list ends inside it; with 3 surveys the
					// single batch closes at index 2.
					if (totalDataSize <= arrayLength
							&& i == surveyIdArray.size() - 1) {
						dataStringArray.add(dataString);
					}
				}
			}

			// Each batch loses its trailing "|||" and becomes its own survey question service with
			// module type surveyquestion.
			for (int i = 0; i < dataStringArray.size(); i++) {
				dataArray = dataStringArray.get(i);
				int trimIndex = 3;
				if (dataArray != null && dataArray.length() > trimIndex)
					dataArray = dataArray.substring(0, dataArray.length() - trimIndex);

				INetworkService questionListSyncService = createService(SurveyQuestionSyncService.class);

				if (questionListSyncService != null) {

					CopyOnWriteArrayList<String> arrayList = questionListSyncService
							.getTotalServiceNameList();
					arrayList.add(questionListSyncService.getServiceName());
					questionListSyncService.setTotalServiceNameList(arrayList);
					questionListSyncService.setModuleType("surveyquestion");
					questionListSyncService.setContext(applicationContext);

					questionListSyncService.setDataString(dataArray);
					questionListSyncService.setInput();
				}

				dispatchService(questionListSyncService);
			}
		} else {
			// With no stored surveys, the question step's worker status is recorded as done
			// straight away with the current syncId; this goes through SyncManagerUtil and not
			// through workerSucceed, so syncSurveyResponses is not started from here.
			SyncManagerUtil.getSyncSyncManagerUtilInstance(applicationContext).setWorkerServicesSyncStatus("local_melimucourse_get_survey_questions_List", applicationContext, null, true,syncId);
		}
	}

	/**
	 * Fetches survey responses in batches of six, each survey sent as "surveyId,responseChecksum"
	 * using the user's stored response checksum, "0" when none is stored.
	 */
	public final void syncSurveyResponses(Context applicationContext) {
		INetworkService responceSyncService;
		ArrayList<SurveyEntity> surveyEntArrayList = new ArrayList<SurveyEntity>();
		SurveyEntity surveyEnt = new SurveyEntity();
		String dataString = "";
		int arrayLength = 6;
		ArrayList<String> dataStringArray = new ArrayList<String>();
		int totalDataSize = 0;

		try {

			// The survey ids come from SurveyEntity; a null or empty list leaves no batches, which
			// marks the step done below.
			ArrayList<String> surveyIdList = surveyEnt.surveyIdList();

			if (surveyIdList != null && !surveyIdList.isEmpty()) {
				for (int i = 0; i < surveyIdList.size(); i++) {
					String checkSum = "0";
					String surveyId = surveyIdList.get(i);

					// The checksum lookup is keyed by both the current user and the survey, with
					// both values escaped by sqlLiteral.
					ArrayList<ArrayList<String>> checksumList = applicationUtil
							.uploadListFromDB(
									"surveyresponse_checksum_users",
									new String[] { "checksum_value" },
									"user_id = "
											+ sqlLiteral(ApplicationUtil.userId)
											+ " and survey_id=" + sqlLiteral(surveyId),
									applicationContext);
					if (checksumList != null && !checksumList.isEmpty()) {

						// Only the first matching row is used here, unlike the notes and event
						// lookups, which keep the last.
						checkSum = checksumList.get(0).get(0);

					}

					totalDataSize = surveyIdList.size()
							- (dataStringArray.size() * arrayLength);

					// The same batching rule as syncSurveyQuestions; for 7 surveys, index 6 closes
					// the first six and, being the last index, also closes a batch holding only
					// survey 6.
					if (i != 0 && i % arrayLength == 0) {
						dataStringArray.add(dataString);
						dataString = surveyId + "," + checkSum + "|||";
						if (i == surveyIdList.size() - 1) {
							dataStringArray.add(dataString);
						}
					} else {
						dataString += surveyId + "," + checkSum + "|||";
						if (totalDataSize <= arrayLength
								&& i == surveyIdList.size() - 1) {
							dataStringArray.add(dataString);
						}
					}
				}
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

		// Also reached when building the batches threw before any batch was closed; batches closed
		// before an exception are still sent.
		if (dataStringArray.isEmpty()) {

			// No batches means no request: the response step's worker status is recorded as done
			// directly.
			SyncManagerUtil.getSyncSyncManagerUtilInstance(applicationContext).setWorkerServicesSyncStatus("local_melimucourse_qsurvey_view_response_checksum", applicationContext, null, true, syncId);

		} else {
			for (int j = 0; j < dataStringArray.size(); j++) {

				String dataArray = dataStringArray.get(j);
				// remove last extra separate elements at end of
				// string
				int trimIndex = 3;
				if (dataArray != null && dataArray.length() > trimIndex)
					dataArray = dataArray.substring(0, dataArray.length() - trimIndex);

				responceSyncService = createService(SurveyResponceSyncService.class);

				if (responceSyncService != null) {

					CopyOnWriteArrayList<String> arrayList1 = responceSyncService
							.getTotalServiceNameList();
					arrayList1.add(responceSyncService
							.getServiceName());
					responceSyncService
							.setTotalServiceNameList(arrayList1);
					responceSyncService
							.setModuleType("surveyresponse");
					responceSyncService
							.setContext(applicationContext);

					responceSyncService.setDataString(dataArray);
					responceSyncService.setInput();
				}
				dispatchService(responceSyncService);

			}

		}
	}

	/**
	 * Fetches the survey list; its success starts the survey questions step.
	 */
	public final void syncSurveys(Context applicationContext) {
		INetworkService surveyListSyncService = createService(SurveySyncService.class);

		if (surveyListSyncService != null) {

			CopyOnWriteArrayList<String> arrayList = surveyListSyncService
					.getTotalServiceNameList();
			arrayList.add(surveyListSyncService.getServiceName());
			surveyListSyncService.setTotalServiceNameList(arrayList);
			surveyListSyncService.setModuleType("survey");
			surveyListSyncService.setContext(applicationContext);
			surveyListSyncService.setInput();
		}

		dispatchService(surveyListSyncService);

	}

	/**
	 * Runs when the token request succeeds and decides what kind of sync the token starts: none
	 * for a token fetched while editing the profile, the multi-user course walk for difference key
	 * 3, or the single-user chain that begins with the organizer details.
	 */
	public final void onUserTokenReceived(ISyncWorkerService workerSubscriber) {
		Context context = workerSubscriber.getWorkerContext();

		// A token fetched by profile editing must not start a sync.
		if (workerSubscriber.getWorkerModuleType() != null
				&& workerSubscriber.getWorkerModuleType().equals("editprofile")) {
			logger.warn("Sync no need to start as it is executed from EDIT profile");
		} else {

			if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {

				// Only the first token sets up the walk; every later one only refreshes the inbox.
				if (firstSync) {
					try {
						userIndex = 0;
						firstSync = false;
						syncId = "" + ApplicationUtil.getCurrentUnixTime();
						ActivitySaver.getInstance().syncId = syncId;
						SessionCache.instance = new SessionCache();
						ContentValues values = new ContentValues();
						values.put("sync_id", syncId);
						UserEntity entity = new UserEntity();
						entity.updateUserSettingDataInDB(values,
								ApplicationUtil.userId);
						entity.updateSYNCStatusInDB("0");

						// Column order matters: syncCourses reads column 0 as the user id, column
						// 1 as the token and column 2, first_name, into a variable it calls
						// language.
						String query1 = "SELECT u.user_server_id, us.token, us.first_name FROM user u left join user_setting us on (us.user_id = u.user_server_id) "
								+ " where role!='parent'";
						pendingUserList = applicationUtil
								.selectListFromQuery(query1, context);
						syncCourses(context);


						// The central user check is sent alongside the first user's course sync.
						INetworkService uiintefaceservice = createService(
								GetCommonJsonService.class);

						if (null != uiintefaceservice) {

							uiintefaceservice.setModuleType("centralusercheck");
							uiintefaceservice.setContext(context);
							uiintefaceservice.setInput();
						}
						dispatchService(uiintefaceservice);


						// Announcements start here as well as after certificates succeed on the
						// single-user chain.
						syncAnnouncements(context);
					} catch (Exception e) {
						ApplicationUtil.loggerInfo(e);
					}
				} else {
					// A later token does not restart the walk.
					syncMessageInbox(context);
				}

			} else {
				// the conference details first: their success or failure checks the sync status
				INetworkService organizerDetailService = createService(GetOrganizerDetailService.class);
				if (null != organizerDetailService) {
					CopyOnWriteArrayList<String> arrayList = organizerDetailService.getTotalServiceNameList();
					arrayList.add(organizerDetailService.getServiceName());
					organizerDetailService.setTotalServiceNameList(arrayList);
					organizerDetailService.setContext(context);
					organizerDetailService.setInput();
				}
				dispatchService(organizerDetailService);
			}
		}
	}

	/**
	 * Decides whether to start a sync after the organizer details finish, returning true only when
	 * it calls startSync. A first or manual run checks the app version from user settings and
	 * starts a sync unless an update is forced; a regular run reads versions from shared
	 * preferences and then resumes, retries or schedules.
	 */
	public final boolean checkCourseModuleSyncStatus(
			ISyncWorkerService workerSubscriber) {
		logger.warn("MLog------------checkCourseModuleSyncStatus------------");
		boolean flag=false;
		Context context = workerSubscriber.getWorkerContext();
		logger.warn("sync start application first sync is ==== "+ApplicationUtil.IS_FIRST);

		// Needs a non-empty access token and an internet connection; otherwise nothing starts and
		// false is returned.
		if (ApplicationUtil.accessToken != null
				&& !ApplicationUtil.accessToken.isEmpty()
				&& ApplicationUtil.checkInternetStatus(context, 0)) {
			// First run or manual request: the version gate decides, and the method returns from
			// inside this block.
			if (ApplicationUtil.IS_FIRST.equals("yes")
					|| ApplicationConstantBase.MANUAL_SYNC_FLAG) {
				logger.warn("sync start check start for modules is inside manual or first is yes == ApplicationUtil.IS_FIRST "
						+ ApplicationUtil.IS_FIRST + " === ApplicationConstant.MANUAL_SYNC_FLAG == "
						+ ApplicationConstantBase.MANUAL_SYNC_FLAG);

				// Both triggers are cleared before the version check, so they are used up even
				// when the sync is then refused.
				ApplicationUtil.IS_FIRST = "no";
				ApplicationConstantBase.MANUAL_SYNC_FLAG = false;
				int currentVersion = ApplicationUtil.getCurrentIntsallVersion(context);

				int availableVersion = 0;
				boolean startSync = false;
				int latestVer = 0;
				try {
					UserEntity userEntity = new UserEntity();
					String latestVersionText = userEntity.getUserSettings("latestapk_version",
							ApplicationUtil.userId);
					// An empty latest version leaves it at 0; the available build is only checked
					// for null, so an empty text there fails parseInt and lands in the catch,
					// which refuses the sync.
					if (latestVersionText != null && !latestVersionText.equals(""))
						latestVer = Integer.parseInt(latestVersionText);

					String availableVstr = userEntity.getUserSettings(
							"available_build", ApplicationUtil.userId);
					if (availableVstr != null)
						availableVersion = Integer.parseInt(availableVstr);

					// Forced update rule: a sync is refused only when a newer build exists and the
					// installed version is below the latest one. With installed 40 and available
					// 42, latest 41 refuses the sync and latest 40 allows it.
					if (availableVersion != 0
							&& availableVersion > currentVersion) {
						logger.info("apk user is not having updated apk please update the build in launcher availableVersion is-->  " + availableVersion + " currentApkVersionCodeInstall is-> " + currentVersion+" latestVer--> "+latestVer);
						if (currentVersion < latestVer) {
							startSync = false;
							logger.info("apk force check flag is true");
						} else {
							startSync = true;
							logger.info("apk Force check done"+latestVer);
							logger.info("apk Force check done");
						}

					} else {
						startSync = true;
						logger.info("apk user is updated....");

					}
				} catch (Exception e) {
					// Any failure while reading or parsing the settings refuses the sync for this
					// run.
					startSync = false;
					ApplicationUtil.loggerInfo(e);
				}
				if (startSync) {
					startSync(context);
					flag = true;
				}
				// The session cache is cleared whether or not a sync started.
				SessionCache.getInstance().cache.clear();
				return flag;
			}

			// Regular run: here startSync is true when a forced update is pending, the reverse of
			// its meaning in the block above.
			try {

				// true when a forced update is pending, in which case no sync is started
				boolean startSync = false;
				int currentVersion;
				int latestVer , availableVersion ;

				try {
					SharedPreferences shared = context.getSharedPreferences(
							ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
					currentVersion = ApplicationUtil.getCurrentIntsallVersion(context);
					// Each value defaults to 0 when absent; a value stored under another type
					// makes getInt throw ClassCastException, which is caught, leaving the update
					// flag false.
					latestVer = shared.contains("latestapk_version")?shared.getInt("latestapk_version", 0):0;
					availableVersion = shared.contains("available_build")?
							shared.getInt("available_build", 0):0;
					if (availableVersion != 0
							&& availableVersion > currentVersion) {
						if (currentVersion < latestVer) {
							startSync = true;


						} else {
							startSync = false;
						}

					}
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
				// Nothing is done while a forced update is pending.
				if(!startSync) {

					UserEntity entity = new UserEntity();
					ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();

					// A course sync already running means no action.
					if (!ApplicationConstantBase.COURSE_SYNC_FLAG) {

						// With no pending sync and course content status true, only failed
						// services are retried or the next sync is scheduled; otherwise a full
						// sync is started.
						boolean isSyncPending = entity.fetchSyncStatusFromDB();
						if (!isSyncPending && entity.courseContenSyncStatus()) {
							list = entity.getSyncFailedList();

							// The flag is checked again so a retry is not started if a course sync
							// began in the meantime.
							if (!list.isEmpty()
									&& !ApplicationConstantBase.COURSE_SYNC_FLAG) {
								logger.warn("sync start for failed modules "
										+ list.size());
								retryFailedSync(context, list, entity);
								resumeFileAndImageSync(context);
								// Retries start services but not a full run, so false is returned.
								return false;
							} else {
								// Nothing failed: the next sync is scheduled from the time since
								// the last one.
								logger.warn("sync start schedule timer please");
								scheduleSync();
								return false;
							}
						} else {
							logger.warn("sync start course content sync is pending so start sync");
							try {
								// After starting, the stored sync status decides whether to resume
								// file and image downloads or to update the failed list's status.
								startSync(context);
								if (entity.fetchSyncStatusFromDB()) {
									resumeFileAndImageSync(context);
								} else {
									entity.updateSyncFailedListStatus();
								}
								return true;
							} catch (Exception e) {
								ApplicationUtil.loggerInfo(e);
								return false;
							}
						}
					} else {
						logger.warn("sync log start no action required");

						return false;
					}

				}else{
					logger.warn("sync log no need to start sync as its force update");
					return false;

				}

			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}

		} else {
			logger.warn("sync start not done either user is offline or not having internet connection");

		}

		// Reached when offline or without a token, or after an exception in the regular-run block,
		// so false is returned.
		return flag;
	}
	/**
	 * Fetches the topic resources; started after the course topics step succeeds and on retry, and
	 * its success starts assignments and pages.
	 */
	public final void syncTopicResources(Context applicationContext) {
		INetworkService resourceListSyncService = createService(TopicResourceListSyncService.class);

		if (resourceListSyncService != null) {

			CopyOnWriteArrayList<String> arrayList = resourceListSyncService
					.getTotalServiceNameList();
			arrayList.add(resourceListSyncService.getServiceName());
			resourceListSyncService.setTotalServiceNameList(arrayList);
			resourceListSyncService.setModuleType("topicresource");
			resourceListSyncService.setContext(applicationContext);
			resourceListSyncService.setInput();
		}

		dispatchService(resourceListSyncService);

	}

	/**
	 * The blocks of each topic the topic list step has stored, each sent with the blocks the app holds
	 * of it ("block id,time modified|||…", "0,0" when it holds none), and each enrolled course's
	 * block activities (which activity each block holds).
	 */
	public final void syncTopicBlocks(Context applicationContext) {
		// Each topic is sent with the blocks the app already holds for it, so the server can
		// compare them with its own.
		DBAdapter adapter = DBAdapter.getInstance2(applicationContext);
		for (ArrayList<String> course : new CoursesEntity(applicationContext).getCourseAsPerEnrollment()) {
			// Topics are read per course with a bound parameter, so the course id needs no
			// escaping.
			for (ArrayList<String> topic : adapter.rawQueryList("SELECT DISTINCT topic_server_id FROM topic WHERE course_server_id = ?",
					new String[] { course.get(0) })) {
				StringBuilder blocks = new StringBuilder();
				for (ArrayList<String> block : adapter.rawQueryList("SELECT block_unique_id, modifiedtime FROM blocks WHERE topic_server_id = ? AND user_Id = ?",
						new String[] { topic.get(0), ApplicationUtil.userId })) {
					// The separator is written only before entries after the first, so no trailing
					// "|||" needs trimming; rows (b1, 100) and (b2, 200) give "b1,100|||b2,200".
					blocks.append(blocks.length() > 0 ? "|||" : "").append(block.get(0)).append(",").append(block.get(1));
				}
				INetworkService topicBlockSyncService = createService(TopicBlockSyncService.class);
				if (topicBlockSyncService != null) {
					CopyOnWriteArrayList<String> arrayList = topicBlockSyncService
							.getTotalServiceNameList();
					topicBlockSyncService.setEntityID(topic.get(0));
					// A topic with no stored blocks sends "0,0" instead of an empty string.
					topicBlockSyncService.setDataString(blocks.length() > 0 ? blocks.toString() : "0,0");
					arrayList.add(topicBlockSyncService.getServiceName());
					topicBlockSyncService.setTotalServiceNameList(arrayList);
					topicBlockSyncService.setModuleType("topicblock");
					topicBlockSyncService.setContext(applicationContext);
					topicBlockSyncService.setInput();
				}
				dispatchService(topicBlockSyncService);
			}

			// After a course's topics, one block activity service is sent with the course id as
			// its data string; its success may start the resource file download.
			INetworkService topicBlockActivitySyncService = createService(AssignGetTopicBlockActivitySyncService.class);
			if (topicBlockActivitySyncService != null) {
				CopyOnWriteArrayList<String> arrayList = topicBlockActivitySyncService
						.getTotalServiceNameList();
				topicBlockActivitySyncService.setDataString(course.get(0));
				arrayList.add(topicBlockActivitySyncService.getServiceName());
				topicBlockActivitySyncService.setTotalServiceNameList(arrayList);
				topicBlockActivitySyncService.setModuleType("topicblockactivity");
				topicBlockActivitySyncService.setContext(applicationContext);
				topicBlockActivitySyncService.setInput();
			}
			dispatchService(topicBlockActivitySyncService);
		}
	}

	/** The pages of the enrolled courses; the topic resources step starts it. */
	public final void syncTopicPages(Context applicationContext) {
		// Module type page; only the topic resources success in workerSucceed starts it.
		INetworkService pageSyncService = createService(TopicPagesSyncService.class);

		if (pageSyncService != null) {
			CopyOnWriteArrayList<String> arrayList = pageSyncService
					.getTotalServiceNameList();
			arrayList.add(pageSyncService.getServiceName());
			pageSyncService.setTotalServiceNameList(arrayList);
			pageSyncService.setModuleType("page");
			pageSyncService.setContext(applicationContext);
			pageSyncService.setInput();
		}

		dispatchService(pageSyncService);
	}

	/**
	 * The chat rooms of each enrolled course, changed since the time the course's last rooms were
	 * stored (checksum_users); as the chat room push does, each course is marked in PermissionCache
	 * so the room step succeeds (and starts the rooms' posts) once every course's rooms are in.
	 */
	public final void syncChatRooms(Context applicationContext) {
		ArrayList<ArrayList<String>> courses = new CoursesEntity(applicationContext).getCourseAsPerEnrollment();
		// Created on first use; the room step reads this map to tell when every course's rooms are
		// in.
		if (PermissionCache.instance == null) {
			PermissionCache.instance = new PermissionCache();
		}
		// Every course is entered before any request goes out, so the map already lists all
		// courses when the first reply arrives; a course already present keeps its value.
		for (ArrayList<String> course : courses) {
			if (!PermissionCache.instance.cache.containsKey(course.get(0))) {
				PermissionCache.instance.cache.put(course.get(0), false);
			}
		}
		for (ArrayList<String> course : courses) {
			String checkSum = "0";
			// The lookup is keyed by user, service name and course; the last row read wins, and
			// "0" is used when none exists.
			for (ArrayList<String> checksum : DBAdapter.getInstance2(applicationContext).rawQueryList(
					"SELECT checksum_value FROM checksum_users WHERE user_id = ? AND service_name = 'local_melimucourse_get_chat_rooms' AND course_id = ?",
					new String[] { ApplicationUtil.userId, course.get(0) })) {
				checkSum = checksum.get(0);
			}
			// Room lists are paged requests; the course id travels as the option's name, with 0
			// received and 1 expected record.
			IPageNetworkService chatRoomListSyncService = (IPageNetworkService) createService(ChatRoomListSyncService.class);
			if (chatRoomListSyncService != null) {
				CopyOnWriteArrayList<String> arrayList = chatRoomListSyncService
						.getTotalServiceNameList();
				// The checksum travels in the tag rather than in the entity time used by notes and
				// events.
				OptionItem option = new OptionItem();
				option.name = course.get(0);
				chatRoomListSyncService.setEntityDTO(option);
				chatRoomListSyncService.setReceivedCount(0L);
				chatRoomListSyncService.setTotalRecords(1L);
				chatRoomListSyncService.setTag(checkSum);
				arrayList.add(chatRoomListSyncService.getServiceName());
				chatRoomListSyncService.setTotalServiceNameList(arrayList);
				chatRoomListSyncService.setModuleType("chatroom");
				chatRoomListSyncService.setContext(applicationContext);
				chatRoomListSyncService.setInput();
			}
			dispatchService(chatRoomListSyncService);
		}
	}

	/**
	 * Sends locally added items for the teacher app once their parent item was created: "topic"
	 * sends pending topics and "concept" pending concepts; any other module does nothing.
	 */
	public final void sendPendingAddedItems(String addedItemModule, Context context) {
		logger.warn("sync manager high frequency teacher start from module-" + addedItemModule);
		try {
			// Loaded by name, so this works only where that class exists; a missing class or any
			// reflection failure is only logged.
			Class<?> highFreq = Class.forName("com.talbevel.teacher.app.background.HighFrequencyTeacherAppSync");
			if (addedItemModule.equalsIgnoreCase("topic")) {
				Method sendPendingAddedTopic = highFreq.getDeclaredMethod("sendPendingAddedTopic", Context.class);
				// Each call builds a new instance through its no-argument constructor and invokes
				// the method on it with the context.
				sendPendingAddedTopic.invoke(highFreq.newInstance(), context);
			} else if (addedItemModule.equalsIgnoreCase("concept")) {
				Method sendPendingAddedConcept = highFreq.getDeclaredMethod("sendPendingAddedConcept", Context.class);
				sendPendingAddedConcept.invoke(highFreq.newInstance(), context);
			}
		} catch (ClassNotFoundException e) {
			ApplicationUtil.loggerInfo(e);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Writes one event, with a five-minute reminder, into the device calendar and returns what the
	 * caller should store as the calendar uri: the event's content uri as text on success, "n"
	 * when the reminder insert fails and the event is removed, and "" when the permission is
	 * missing or the insert returns null. Times are given in seconds.
	 */
	public final String createCalendarEvent(String name, String description,
									   String locatoion, long beginDate, long endDate,
									   Context applicationContext, String serverId, String deepLinkUrl,
									   int recurringType, long timeDiff) {

		// Stays "" unless the insert below succeeds.
		String uriId = "";
		boolean Valid = true;

		// On devices where checkDeviceOSVersion is true, a missing write permission is requested
		// and nothing is written this time; the request is asynchronous, so this call still
		// returns "".
		if (ApplicationUtil.checkDeviceOSVersion()) {

			int READ_CALENDAR_PERMISSION_REQUEST = 5;
			if (ContextCompat.checkSelfPermission(ApplicationUtil.context,
					android.Manifest.permission.WRITE_CALENDAR) != 0) {
				// ApplicationUtil.context must be an AppCompatActivity at this point, or the cast
				// throws.
				ActivityCompat.requestPermissions(
						(AppCompatActivity) ApplicationUtil.context,
						new String[]{android.Manifest.permission.WRITE_CALENDAR},
						READ_CALENDAR_PERMISSION_REQUEST);
				Valid = false;
			}

		}

		if (Valid) {

			Calendar cal = Calendar.getInstance();

			ContentValues values = new ContentValues();
			// Calendar id 1 is written for every event.
			values.put(Events.CALENDAR_ID, "1");
			values.put(Events.TITLE, name);
			String sourceDescription = Html
					.fromHtml(description).toString();
			values.put(Events.DESCRIPTION, sourceDescription);
			// Seconds to milliseconds: a beginDate of 1000 is written as 1000000.
			values.put(Events.DTSTART, beginDate * 1000);
			values.put(Events.EVENT_LOCATION, locatoion);
			values.put(Events.STATUS, 1);
			TimeZone timeZone = TimeZone.getDefault();
			// Event times are always written in GMT, whatever the device's zone.
			values.put(Events.EVENT_TIMEZONE, "GMT");
			values.put(Events.HAS_ALARM, 1);

			Uri eventUri = Uri.parse("content://com.android.calendar/events");

			// The recurrence end date: timeDiff is read as milliseconds, one day is added, and the
			// day is formatted as yyyyMMdd, so a rule runs through the day after timeDiff.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(timeDiff);
			c.add(Calendar.DAY_OF_MONTH, 1);
			String date = sdf.format(c.getTime());
			// A recurring event gets a rule and a one-hour duration instead of an end time;
			// recurringType must be 1 to 5 to index recurrencePrefixes.
			if (recurringType != 0) {
				String rule;
				rule = recurrencePrefixes[recurringType] + date;
				values.put(Events.RRULE, rule);
				values.put(Events.DURATION, "P3600S");
			} else {
				values.put(Events.DTEND, endDate * 1000);
			}

			// Package and deep link let the calendar entry open this app at the given screen.
			values.put(Events.CUSTOM_APP_PACKAGE,
					applicationContext.getPackageName());
			values.put(Events.CUSTOM_APP_URI, deepLinkUrl);

			ContentResolver local_calender = applicationContext
					.getContentResolver();

			long startRemind = Calendar.getInstance().getTimeInMillis();
			long endRemind = Calendar.getInstance().getTimeInMillis();
			ContentValues calanderData = new ContentValues();
			calanderData.put("dtstart", startRemind);
			calanderData.put("dtend", endRemind);
			calanderData.put("calendar_id", 1);
			calanderData.put("eventTimezone", "GMT");
			calanderData.put("eventStatus", 1);
			calanderData.put("hasAlarm", 1);
			calanderData.put("hasExtendedProperties", true);
			calanderData.put("sync_events", true);

			// Only the events table insert takes place here; a null uri leaves uriId as "".
			Uri uri = applicationContext.getContentResolver().insert(eventUri,
					values);

			if (uri != null) {

				// Get the eventID
				long eventID = Long.parseLong(uri.getLastPathSegment());
				// The reminder row points at the new event's id taken from the last segment of the
				// returned uri.
				ContentValues remindValues = new ContentValues();
				remindValues.put("event_id", eventID);
				// Method 1 is an alert reminder, 5 minutes before the start.
				remindValues.put("method", 1);
				remindValues.put("minutes", 5);

				Uri calenderUri = Uri
						.parse("content://com.android.calendar/reminders");
				try {
					local_calender.insert(calenderUri, remindValues);
					uriId = "" + uri;
				} catch (Exception e) {

					// If the reminder cannot be stored, the event just inserted is deleted and "n"
					// is returned, so the row is picked up again by the next calendar pass, which
					// selects calender_uri = 'n'.
					applicationContext.getContentResolver().delete(uri, null,
							null);
					ApplicationUtil.loggerInfo(e);
					uriId = "n";

				}

			}

			if (serverId != "" && deepLinkUrl != "") {

				long reminderime = ApplicationUtil
						.getCurrentUnixTime()
						+ ApplicationConstant.ASSIGNMENT_REMINDER_OFLOAD_TIME
						+ 60000L;

				cal.setTimeInMillis(reminderime
						* 1000L
						- ApplicationConstant.ASSIGNMENT_REMINDER_OFLOAD_TIME);
				cal.setTimeZone(timeZone);
			}
		}
		// Callers store this value in their table's calender_uri column.
		return uriId;
	}

	/**
	 * Handles a sync start request: it needs a token and an internet connection, ignores the
	 * request while a sync is running unless this is the first run, and otherwise clears the
	 * session cache and starts the high-frequency sync.
	 */
	@Override
	public void syncStarted(boolean isParent, Context context) {

		try {
			if (ApplicationUtil.accessToken != null
					&& !ApplicationUtil.accessToken.equals("")
					&& ApplicationUtil.checkInternetStatus(context, 0)) {
				// A first run (IS_FIRST "yes") passes even while SYNC_FLAG is set.
				if (ApplicationConstantBase.SYNC_FLAG
						&& !ApplicationUtil.IS_FIRST.equals("yes")) {

					logger.warn("User tried to sync again while sync is already running");
				} else {
					SessionCache.getInstance().cache.clear();
					logger.warn("sync start inside SYNC Manager syncstarted event inside syncmanager--- " + isParent
							+ "ApplicationConstant.isRegularSyc is === " + ApplicationConstantBase.isRegularSyc
							+ " ApplicationConstantBase.SYNC_FLAG ==== " + ApplicationConstantBase.SYNC_FLAG
							+ " ApplicationUtil.IS_FIRST is ==== " + ApplicationUtil.IS_FIRST);
					startHighFrequencySync(context);
				}
			} else {
				logger.info("sync start need to be as user is either offline or not having internet");
			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

	}

	/**
	 * Handles a sync stopped by lost connectivity: shuts the sync down, clears the download flags,
	 * resets the event manager's instances, stops the scheduler, writes any pending calendar
	 * entries while a token exists, and stops both thread pools.
	 */
	@Override
	public void syncInteruppted(boolean isParent, Context context, String syncString) {
		// Shut down first so no new services start while state is cleared.
		ApplicationUtil.shutDownSync(context);
		ApplicationConstantBase.COURSE_SYNC_FLAG = false;
		ApplicationConstantBase.FILE_SYNC_FLAG = false;
		ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
		logger.error("sync is interrupted due to internet so please do actions = syncID "+syncString);
		// isParent is passed through, so the reset matches the kind of run that was interrupted.
		SyncEventManager.resetInstances(isParent, false);
		if (scheduler != null) {
			scheduler.shutdownNow();
			scheduler = null;
		}
		if (ApplicationUtil.accessToken != null
				&& !ApplicationUtil.accessToken.equals("")) {
			try {

				// Calendar writes happen even though the sync stopped, for rows already stored
				// with calender_uri 'n'.
				updateActivityCalendar(context);

				updateEventCalendar(context);
				updateChatCalendar(context);

				clearSyncState();
			} catch (Exception e) {

				ApplicationUtil.loggerInfo(e);
			}
		}

		try {

			// Both pools are stopped last so the calendar writes above are not cut off by their
			// shutdown.
			TaskExecutor taskExecutor = TaskExecutor.getInstance();
			ThreadPoolHolder threadPoolHolder = ThreadPoolHolder.getInstance();

			taskExecutor.stop();
			threadPoolHolder.stop();
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * scheduleSync passes the computed delay to every sync subscriber; this subscriber ignores it.
	 */
	@Override
	public void setSyncScheduleTime(long time) {

	}

	/**
	 * Ignored by this subscriber.
	 */
	@Override
	public void setSyncHighScheduleTime(Context context) {

	}

	/**
	 * Handles the end of a sync run. In the parent app it stamps the last sync time for every user
	 * walked and schedules the next sync; otherwise it lowers all flags, records file and image
	 * download states, stamps the time only when course structure, files and images are all done,
	 * then starts the preferences update and stops both pools.
	 */
	@Override
	public void syncSucceed(boolean isParent, Context context, String syncId){

		// In the parent app these flags are all raised, so the next start request is treated as a
		// manual one.
		if (ApplicationUtil.isParentApp() ){
			ApplicationConstantBase.START_SYNC_FLAG = true;
			ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
			ApplicationConstantBase.isRegularSyc = true;
			ApplicationConstant.SYNC_TEMP_FLAG = true;
			ApplicationConstantBase.SYNC_FLAG_FILE_DOWNLOAD = true;

			try {
				// The course, file and image flags are lowered only when a connection exists at
				// this moment.
				if (ApplicationUtil.checkInternetConn(context)) {
					ApplicationConstantBase.COURSE_SYNC_FLAG = false;
					ApplicationConstantBase.FILE_SYNC_FLAG = false;
					ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
				}
				// Each user gets its own time stamp and the schedule is recomputed once per user.
				for (int i = 0; i < pendingUserList.size(); i++) {
					if (ApplicationUtil.accessToken != null
							&& !ApplicationUtil.accessToken.equals("")) {
						if (ApplicationUtil.checkInternetConn(context)) {

							String id = pendingUserList.get(i).get(0);

							logger.warn("member whose sync pending corrected--"
									+ id);
							logger.warn("course content sync file and image status are true so update time in DB lastSyncTime-- > "+ApplicationUtil.getCurrentUnixTime());
							ContentValues contentValues = new ContentValues();
							contentValues.put("last_sync_time",
									ApplicationUtil.getCurrentUnixTime());
							// The user's setting row is keyed by its escaped id; last_sync_time is
							// what the next delay computation starts from.
							contentValues.put("sync_pending_status", "1");
							applicationUtil.updateDataInDB("user_setting", contentValues,
									context, "user_id=" + sqlLiteral(id), null);
							scheduleSync();
						} else {

							logger.warn("course content sync is fully not done so set pending status 1 in DB token blank");
							UserEntity entity = new UserEntity();

							System.out.println("update status parent"+ApplicationUtil.userId);
							// Offline or without a token, the sync status is set back to "0"
							// instead of stamping a time.
							entity.updateSYNCStatusInDB("0");

						}
					} else {
						logger.warn("course content sync is fully not done so set pending status 1 in DB token blank");
						UserEntity entity = new UserEntity();
						System.out.println("update status parent1"+ApplicationUtil.userId);
						entity.updateSYNCStatusInDB("0");
					}
				}
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}else {
			// Non-parent path: the event manager is reset and every sync flag is lowered before
			// anything else, so a new start request is accepted.
			SyncEventManager.resetInstances(false, false);
			ApplicationConstantBase.isRegularSyc = false;
			ApplicationConstantBase.COURSE_SYNC_FLAG = false;
			// Marks the course finder as done, the counterpart of the false set in startSync.
			ApplicationConstantBase.COURSE_FINDER_DONE = true;
			ApplicationConstantBase.FILE_SYNC_FLAG = false;
			ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
			ApplicationConstantBase.SYNC_FLAG = false;

			logger.warn("sync start is succeed so fire event ");

			try {

				if (ApplicationUtil.accessToken != null
						&& !ApplicationUtil.accessToken.equals("")) {
					if (ApplicationUtil.checkInternetConn(context)) {
						UserEntity entity = new UserEntity();
						// Course structure status is read before the file and image statuses are
						// rewritten below.
						boolean isCourseStructureOff = entity
								.fetchUserSyncStatus("course_structure");
						// A true file status is stored as "0" and a false one as "1"; images
						// follow the same rule.
						if (entity.fetchFileStatus()) {
							entity.updateUserSyncStatus("file_download", "0");
						} else {
							entity.updateUserSyncStatus("file_download", "1");
						}
						if (entity.fetchImageStatus()) {
							entity.updateUserSyncStatus("image_download", "0");
						} else {
							entity.updateUserSyncStatus("image_download", "1");
						}
						// Read back from the statuses just written.
						boolean isFileOff = entity
								.fetchUserSyncStatus("file_download");
						boolean isImageOff = entity
								.fetchUserSyncStatus("image_download");
						// Only when all three are reported done is the run stamped as complete and
						// the next sync scheduled; otherwise no time is stored.
						if (isImageOff && isFileOff && isCourseStructureOff) {
							ApplicationConstantBase.COURSE_SYNC_FLAG = false;
							ApplicationConstantBase.FILE_SYNC_FLAG = false;
							ApplicationConstantBase.IMAGE_SYNC_FLAG = false;

							logger.warn("course content sync file and image status are true so update time in DB lastSyncTime-- > "+ApplicationUtil.getCurrentUnixTime());
							ContentValues contentValues = new ContentValues();
							contentValues.put("last_sync_time",
									ApplicationUtil.getCurrentUnixTime());
							contentValues.put("sync_pending_status", "1");
							applicationUtil.updateDataInDB("user_setting", contentValues,
									context, "user_id="
											+ sqlLiteral(ApplicationUtil.userId), null);
							scheduleSync();

						}

					} else {

						logger.warn("course content sync is not done device is offline so mark fail service is not running "+ ApplicationUtil.checkInternetConn(context));
						UserEntity entity = new UserEntity();
						System.out.println("update status parent2"+ApplicationUtil.userId);
						entity.updateSYNCStatusInDB("0");

					}
				} else {
					logger.warn("course content sync is fully not done so set pending status 1 in DB token blank");
					UserEntity entity = new UserEntity();
					System.out.println("update status parent3"+ApplicationUtil.userId);
					entity.updateSYNCStatusInDB("0");
				}
			} catch (Exception e) {
				logger.warn("sync if failed ");
				ApplicationUtil.loggerInfo(e);
			}

			// The preferences update runs as a worker, not a network hit, so it is fired with
			// fireStartWorker.
			IUIInterface preferencesService = (IUIInterface) SyncManager.getInstance()
					.createService(UpdatePreferencesDataService.class);
			if (preferencesService != null) {

				preferencesService.setContext(context);

			}
			SyncEventManager.getInstance()
					.fireStartWorker(((ISyncWorkerService) preferencesService));
			logger.warn("We have started to add the events to the calender session");
			try {

				// Pools are stopped after the preferences worker was handed over.
				TaskExecutor taskExecutor = TaskExecutor.getInstance();
				ThreadPoolHolder threadPoolHolder = ThreadPoolHolder
						.getInstance();

				taskExecutor.stop();
				threadPoolHolder.stop();
			} catch (Exception e) {

				ApplicationUtil.loggerInfo(e);
			}


		}


	}

	/**
	 * Drops a completed upload from the sending list; entries there are "<prefix>,<serviceName>",
	 * and with a null prefix the removed text is "null,add_assign" for add_assign.
	 */
	public final void removeCompletedService(String serviceName) {
		logger.warn(serviceName + " service remove if succeed");
		SendingListManager mapSyncSummery = SendingListManager.getInstance();
		CopyOnWriteArrayList cacheList = mapSyncSummery.getSendingList();
		if (cacheList != null) {
			// The entry is looked up and removed with the same null prefix.
			if (mapSyncSummery.isInList(serviceName, null)) {
				logger.warn(serviceName
						+ " success else add_assign exist pls remove");
				cacheList.remove(null + "," + serviceName);
				logger.warn(serviceName
						+ " success else add_assign exist after remove mapSyncSummery"
						+ cacheList);
			} else {
				logger.warn(serviceName + " success else add_assign not exist");
			}
		} else {
			logger.warn(serviceName + " success worker success called else list null");
		}
	}

	/**
	 * Chooses the next steps from the name of the service that just finished; after the branch it
	 * always removes that name from the worker's total list, records the success against syncId
	 * and logs both thread pools.
	 */
	@Override
	public void workerSucceed(ISyncWorkerService workerSubscriber) {

		String serviceName = workerSubscriber.getWorkerServiceName();

		Context context = workerSubscriber.getWorkerContext();

		try {
			// A token leads to onUserTokenReceived, which picks the kind of sync.
			if (serviceName.equals(ApplicationConstantBase.GET_USER_TOKEN)) {

				onUserTokenReceived(workerSubscriber);

			} else if (serviceName.equals(ApplicationConstantBase.TALBEVEL_GET_UNIVERSITY_LIST)) {

				// The university list is followed by the central user check.
				INetworkService uiintefaceservice = createService(
						GetCommonJsonService.class);

				if (null != uiintefaceservice) {

					uiintefaceservice.setModuleType("centralusercheck");
					uiintefaceservice.setContext(context);
					uiintefaceservice.setInput();
				}
				dispatchService(uiintefaceservice);
			} else if (serviceName.equals("local_talbevel_app_get_users_courses_list")) {

				// The worker must be a CourseSyncService here; its data string holds the course
				// ids the activities step fetches.
				String courseIds = ((CourseSyncService) workerSubscriber).getDataString();

				// From the course list the chain splits three ways: activities, course completion
				// and events.
				syncActivities(context, courseIds);

				// Course completion's success leads to content deletion.
				INetworkService courseCompletionSyncService = createService(CourseCompletionSyncService.class);
				if (courseCompletionSyncService != null) {

					CopyOnWriteArrayList<String> arrayList = courseCompletionSyncService
							.getTotalServiceNameList();
					arrayList.add(courseCompletionSyncService.getServiceName());
					courseCompletionSyncService.setTotalServiceNameList(arrayList);
					courseCompletionSyncService.setContext(context);
					courseCompletionSyncService.setInput();
				}
				dispatchService(courseCompletionSyncService);
				syncEvents(context);
			} else if (serviceName.equals("local_talbevel_app_get_course_modules")) {


				// The worker must be the activity service built in syncActivities; its data
				// string, the course ids, goes on to the participants step.
				MapleActivitySyncService activitySyncService = (MapleActivitySyncService) workerSubscriber;
				INetworkService courseParticipantSyncService = createService(CourseParticipantSyncService.class);
				if (courseParticipantSyncService != null) {

					CopyOnWriteArrayList<String> arrayList = courseParticipantSyncService
							.getTotalServiceNameList();
					arrayList.add(courseParticipantSyncService.getServiceName());
					courseParticipantSyncService.setTotalServiceNameList(arrayList);
					courseParticipantSyncService.setDataString(activitySyncService.getDataString());
					courseParticipantSyncService.setContext(context);
					courseParticipantSyncService.setInput();
				}
				dispatchService(courseParticipantSyncService);
				// The same user's participants come next and go on to topics. For a parent, each
				// finished module list also moves on to the next child in pendingUserList.
				if (ApplicationUtil.isParentApp()) {
					// Moves on to the next user; once userIndex passes the last row, syncCourses
					// does nothing and the walk ends. With 3 users the indexes run 0, 1 and 2, and
					// after the third modules success index 3 stops it.
					userIndex++;
					syncCourses(context);
				}

			} else if (serviceName.equals("local_talbevel_app_get_course_users")) {
				// Participants lead to inbox and notes for every app; non-parent apps then
				// continue to topics.
				CourseParticipantSyncService courseParticipantSyncService = (CourseParticipantSyncService) workerSubscriber;
				syncMessageInbox(context);
				syncNotes(context);
				if (ApplicationUtil.isParentApp()) {
					String currentUserId = courseParticipantSyncService.userId;
					boolean isLastUser = false;
					// The user just finished is the last one when its id equals column 0 of the
					// last row; an empty list never counts as last.
					if (!pendingUserList.isEmpty() && currentUserId.equals(pendingUserList.get(pendingUserList.size() - 1).get(0))) {
						isLastUser = true;
					}
					// The last user posts the final done event; each other user posts a done state
					// through pendingEvents.
					if (isLastUser)
						pendingStringEvents.postValue("com.refresh.syncdone");
					else {
						StartState event = new StartState();
						event.state = "com.refresh.syncdone";
						pendingEvents.postValue(event);
					}
				} else {
					syncTopics(context);
				}
			} else if (serviceName.equals("local_talbevel_app_get_course_topics")) {

				// Course topics lead to topic resources.
				syncTopicResources(context);
			} else if (serviceName.equals("local_melimucourse_course_topics_List")) {

				// The topic list leads to topic blocks.
				syncTopicBlocks(context);
			} else if (serviceName.equals("local_melimucourse_get_topic_resources_List")) {

				// Resources lead to both assignments and pages.
				syncAssignments(workerSubscriber.getWorkerContext());
				syncTopicPages(context);

			} else if (serviceName
					.equals("local_melimucourse_get_assignment_List")) {

				// The assignment list leads to marks and grade data; grade data uses module type
				// central_login.
				INetworkService assignmentMarksSyncService = createService(
						AssignmentMarksSyncService.class);
				if (assignmentMarksSyncService != null) {

					CopyOnWriteArrayList<String> arrayList = assignmentMarksSyncService
							.getTotalServiceNameList();
					arrayList.add(assignmentMarksSyncService.getServiceName());
					assignmentMarksSyncService.setTotalServiceNameList(arrayList);
					assignmentMarksSyncService.setContext(context);
					assignmentMarksSyncService.setInput();
				}
				dispatchService(assignmentMarksSyncService);
				INetworkService assignmentGradeDataSyncService = createService(
						AssignmentGradeDataSyncService.class);
				if (assignmentGradeDataSyncService != null) {

					CopyOnWriteArrayList<String> arrayList = assignmentGradeDataSyncService
							.getTotalServiceNameList();
					arrayList.add(assignmentGradeDataSyncService
							.getServiceName());
					assignmentGradeDataSyncService
							.setTotalServiceNameList(arrayList);
					assignmentGradeDataSyncService
							.setModuleType("central_login");
					assignmentGradeDataSyncService.setContext(context);
					assignmentGradeDataSyncService.setInput();
				}
				dispatchService(assignmentGradeDataSyncService);
			} else if (serviceName
					.equals("local_talbevel_app_assign_get_submissions")) {
				// Either submissions service leads to quizzes, but not in the parent app.
				if (!ApplicationUtil.isParentApp()) {
					syncQuizzes(workerSubscriber.getWorkerContext());
				}
			} else if (serviceName
					.equals("local_melimucourse_get_assignment_submissions")) {
				if (!ApplicationUtil.isParentApp()) {
					syncQuizzes(workerSubscriber.getWorkerContext());
				}
			} else if (serviceName
					.equals("local_melimucourse_get_quizzes_List")) {
				// Quizzes lead to their questions, again only outside the parent app.
				if (!ApplicationUtil.isParentApp()) {
					syncQuizQuestions(workerSubscriber.getWorkerContext());
				}
			} else if (serviceName
					.equals("local_melimucourse_get_quiz_questions_List")) {

				// Questions lead to the quiz review step.
				INetworkService quizReviewSyncService = getInstance()
						.createService(QuizReviewSyncService.class);

				if (quizReviewSyncService != null) {

					CopyOnWriteArrayList<String> arrayList = quizReviewSyncService
							.getTotalServiceNameList();
					arrayList.add(quizReviewSyncService.getServiceName());
					quizReviewSyncService.setTotalServiceNameList(arrayList);
					quizReviewSyncService.setModuleType("quizreview");
					quizReviewSyncService.setContext(context);
					quizReviewSyncService.setInput();
				}

				dispatchService(quizReviewSyncService);
			} else if (serviceName.equals(ApplicationConstant.GET_QUIZ_REVIEW_MODIFIED_TIME_LIST)) {

				// The quiz review step leads to awards and live classes.
				INetworkService getAwardListDetailService = createService(
						GetAwardListDetailService.class);
				if (getAwardListDetailService != null) {

					CopyOnWriteArrayList<String> arrayList = getAwardListDetailService
							.getTotalServiceNameList();
					arrayList.add(getAwardListDetailService.getServiceName());
					getAwardListDetailService.setTotalServiceNameList(arrayList);
					getAwardListDetailService.setModuleType("get_award__record");
					getAwardListDetailService.setContext(context);

					getAwardListDetailService.setInput();
				}
				dispatchService(getAwardListDetailService);
				INetworkService talbevelLiveClassSyncService = createService(
						TalbevelLiveClassSyncService.class);
				if (talbevelLiveClassSyncService != null) {
					CopyOnWriteArrayList<String> arrayList = talbevelLiveClassSyncService
							.getTotalServiceNameList();
					arrayList.add(talbevelLiveClassSyncService.getServiceName());
					talbevelLiveClassSyncService
							.setTotalServiceNameList(arrayList);
					talbevelLiveClassSyncService.setModuleType("live_classes");
					talbevelLiveClassSyncService.setContext(context);

					talbevelLiveClassSyncService.setInput();
				}
				dispatchService(talbevelLiveClassSyncService);

			} else if (serviceName.equals("local_talbevel_app_get_live_classes_list")) {
				// Live classes lead to credits and certificates.
				INetworkService creditListDetailService = createService(
						CreditListDetailService.class);
				if (creditListDetailService != null) {

					CopyOnWriteArrayList<String> arrayList = creditListDetailService
							.getTotalServiceNameList();
					arrayList.add(creditListDetailService.getServiceName());
					creditListDetailService.setTotalServiceNameList(arrayList);
					creditListDetailService.setModuleType("credit_record");
					creditListDetailService.setContext(context);

					creditListDetailService.setInput();
				}
				dispatchService(creditListDetailService);
				INetworkService certificateListDetailService = createService(
						CertificateListDetailService.class);
				if (certificateListDetailService != null) {

					CopyOnWriteArrayList<String> arrayList = certificateListDetailService
							.getTotalServiceNameList();
					arrayList.add(certificateListDetailService
							.getServiceName());
					certificateListDetailService
							.setTotalServiceNameList(arrayList);
					certificateListDetailService
							.setModuleType("certificate_record");
					certificateListDetailService.setContext(context);

					certificateListDetailService.setInput();
				}
				dispatchService(certificateListDetailService);

			} else if (serviceName.equals(ApplicationConstantBase.MAPLE_CERTIFICATE_LIST_DETAIL)) {

				// Certificates lead to announcements.
				syncAnnouncements(context);
			} else if (serviceName
					.equals("local_announcement_get_announcement_details")) {
				// Announcements fan out to surveys, forums and chat rooms.
				syncSurveys(context);
				syncForums(context);
				syncChatRooms(context);

			} else if (serviceName
					.equals("local_melimucourse_confrence_details_service")) {

				// Organizer details lead to the event categories and then to
				// checkCourseModuleSyncStatus, which may start the full sync.
				INetworkService courseUploadService = createService(
						GetEventCategoryService.class);

				if (null != courseUploadService) {
					courseUploadService.setModuleType("organizerDetail");
					courseUploadService.setContext(context);
					courseUploadService.setInput();
				}
				dispatchService(courseUploadService);

				checkCourseModuleSyncStatus(workerSubscriber);

			} else if (serviceName.equals("talbevel_enrol_get_users_courses_completion")) {
				// Course completion leads to content deletion, whose own success does nothing
				// more.
				syncContentDeletion(context);

			} else if (serviceName.equals(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM)
					&& workerSubscriber.getWorkerModuleType() != null
					&& workerSubscriber.getWorkerModuleType().equals("deletecontent")) {

			} else if (serviceName.equals("local_deandashboard_compliance_tabs")) {
				logger.warn("Garph Table service started" + serviceName);
				// The compliance tabs lead to one table request per stored graph.
				syncComplianceTables(context);
			} else if (serviceName.equals("local_melimucourse_get_forums_List")) {
				Context applicationContext = workerSubscriber.getWorkerContext();

				// Forums lead to the discussion checksums, which lead to the posts.
				INetworkService discussionChecksumService = getInstance()
						.createService(ForumDiscussionChecksumListSyncService.class);
				if (discussionChecksumService != null) {

					CopyOnWriteArrayList<String> arrayList = discussionChecksumService
							.getTotalServiceNameList();
					arrayList.add(discussionChecksumService.getServiceName());
					discussionChecksumService.setTotalServiceNameList(arrayList);
					discussionChecksumService.setModuleType("forumdiscussion");
					discussionChecksumService.setContext(applicationContext);
					discussionChecksumService.setInput();
				}

				dispatchService(discussionChecksumService);
			} else if (serviceName.equals("local_melimucourse_get_forum_discussions_checksum")) {
				Context applicationContext = workerSubscriber.getWorkerContext();

				INetworkService discussionPostService = getInstance()
						.createService(
								ForumDiscussionPostListSyncService.class);
				if (discussionPostService != null) {

					CopyOnWriteArrayList<String> arrayList = discussionPostService
							.getTotalServiceNameList();
					arrayList.add(discussionPostService.getServiceName());
					discussionPostService.setTotalServiceNameList(arrayList);
					discussionPostService.setModuleType("forumpost");
					discussionPostService.setContext(applicationContext);
					discussionPostService.setInput();
				}

				dispatchService(discussionPostService);
			} else if (serviceName.equals("local_melimucourse_get_survey_List")) {
				// Surveys lead to their questions, and questions to responses.
				syncSurveyQuestions(workerSubscriber.getWorkerContext());
			} else if (serviceName.equals("local_melimucourse_get_survey_questions_List")) {
				syncSurveyResponses(workerSubscriber.getWorkerContext());
			} else if (serviceName.equals("local_melimucourse_get_chat_rooms")) {
				Context applicationContext = workerSubscriber.getWorkerContext();

				// Chat rooms lead to their posts.
				INetworkService chatListSyncService = createService(
						ChatPostListSyncService.class);
				if (chatListSyncService != null) {
					CopyOnWriteArrayList<String> arrayList = chatListSyncService
							.getTotalServiceNameList();
					arrayList.add(chatListSyncService.getServiceName());
					chatListSyncService.setTotalServiceNameList(arrayList);
					chatListSyncService.setContext(applicationContext);
					chatListSyncService.setInput();
				}

				dispatchService(chatListSyncService);
			} else if (serviceName.equals(ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL)) {
				// The participant list detail leads to inbox and notes in the parent app, and to
				// the admin participant list otherwise.
				if (ApplicationUtil.isParentApp()) {
					syncMessageInbox(workerSubscriber.getWorkerContext());
					syncNotes(workerSubscriber.getWorkerContext());
				} else {
					Context applicationContext = workerSubscriber.getWorkerContext();

					INetworkService adminListService = createService(
							AdminparticipantListSyncService.class);

					if (adminListService != null) {
						CopyOnWriteArrayList<String> arrayList = adminListService
								.getTotalServiceNameList();
						arrayList.add(adminListService.getServiceName());
						adminListService.setTotalServiceNameList(arrayList);
						adminListService.setModuleType("adminparticipant");
						adminListService.setContext(applicationContext);
						adminListService.setInput();
					}

					dispatchService(adminListService);
				}

			} else if (serviceName.equals(ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST)) {
				// The admin participant list leads to inbox and notes.
				syncMessageInbox(workerSubscriber.getWorkerContext());
				syncNotes(workerSubscriber.getWorkerContext());
			} else if (serviceName.equals("local_melimucourse_add_chat_room_post")) {

			} else if (serviceName.equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY)) {
				// The placeholder image and file download names only lower their flags.
				ApplicationConstantBase.IMAGE_SYNC_FLAG = false;

			} else if (serviceName.equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY)) {
				ApplicationConstantBase.FILE_SYNC_FLAG = false;

			} else if (serviceName
					.equals("local_melimucourse_get_category_questions_List")) {
				Context applicationContext = workerSubscriber
						.getWorkerContext();
				try {
					// The category questions step leads to the central server info upload with a
					// new CategoryQuizStatus.
					INetworkService centralServerInfoSync = SyncManager
							.getInstance()
							.createService(CentralServerInfoSync.class);
					if (centralServerInfoSync != null) {

						centralServerInfoSync
								.setEntityDTO(new CategoryQuizStatus());
						centralServerInfoSync.setModuleType("central");
						centralServerInfoSync.setContext(applicationContext);
						centralServerInfoSync.setInput();
					}

					dispatchService(centralServerInfoSync);
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
			} else if (serviceName.equals("local_melimucourse_add_assign")) {
				// A newly added assignment refreshes assignments and the block activities of the
				// courses from createDataString, then drops the add_assign entry from the sending
				// list.
				syncAssignments(workerSubscriber.getWorkerContext());
				Context applicationContext = workerSubscriber
						.getWorkerContext();

				String courseId = ApplicationUtil
						.createDataString(applicationContext);

				INetworkService topicBlockActivitySyncService = createService(
								AssignGetTopicBlockActivitySyncService.class);

				if (topicBlockActivitySyncService != null) {

					CopyOnWriteArrayList<String> arrayList = topicBlockActivitySyncService
							.getTotalServiceNameList();
					arrayList.add(topicBlockActivitySyncService.getServiceName());
					topicBlockActivitySyncService
							.setTotalServiceNameList(arrayList);
					topicBlockActivitySyncService.setDataString(courseId);
					topicBlockActivitySyncService.setModuleType("topicblockactivity");
					topicBlockActivitySyncService.setContext(applicationContext);
					topicBlockActivitySyncService.setInput();
				}
				dispatchService(topicBlockActivitySyncService);

				removeCompletedService("add_assign");
			} else if (serviceName.equals(ApplicationConstantBase.USER_MESSAGE_ADD)) {


				// A sent user message refreshes the inbox.
				syncMessageInbox(workerSubscriber.getWorkerContext());

			} else if (serviceName
					.equals("local_melimucourse_get_discussions_post_checksum")) {
				logger.warn("start File downloading for forum");
				if (!ApplicationConstantBase.COURSE_SYNC_FLAG
						&& !ApplicationConstantBase.FILE_SYNC_FLAG
						&& !ApplicationConstantBase.IMAGE_SYNC_FLAG
						&& !ApplicationConstantBase.SYNC_FLAG) {
					logger.warn("sync is not running whn forum post success so start file downloading");
					if (workerSubscriber.getWorkerModuleType() != null
							&& workerSubscriber.getWorkerModuleType().equals(
							"isBlank")) {
						logger.warn("sync is not running whn forum post success blank no need to start file download");
					} else {

						logger.warn("sync is not running whn forum post success start file download");
					}
				} else {
					logger.warn("sync for file downloading should not start as sync is still running ="
							+ "COURSE_SYNC_FLAG "
							+ ApplicationConstantBase.COURSE_SYNC_FLAG
							+ " ApplicationConstantBase.FILE_SYNC_FLAG == "
							+ ApplicationConstantBase.FILE_SYNC_FLAG
							+ " ApplicationConstantBase.IMAGE_SYNC_FLAG == "
							+ ApplicationConstantBase.IMAGE_SYNC_FLAG
							+ " ApplicationConstantBase.SYNC_FLAG == "
							+ ApplicationConstantBase.SYNC_FLAG);
				}
			} else if (serviceName
					.equalsIgnoreCase(ApplicationConstantBase.SERVICE_URL
							+ "/createCourseFile.php")) {

				// After a course file is created, the progress dialog is dismissed with success
				// and pending topics are sent; after a topic is added, pending concepts follow the
				// same way.
				sendSyncStatusBroadcast("com.progress.dismiss", context, true);
				String addedItemModule = "topic";
				sendPendingAddedItems(addedItemModule, context);

			} else if (serviceName.equalsIgnoreCase(ApplicationConstantBase.ADD_TOPIC_SERVICE)) {

				sendSyncStatusBroadcast("com.progress.dismiss", context, true);
				String addedItemModule = "concept";
				sendPendingAddedItems(addedItemModule, context);

			} else if (serviceName
					.equalsIgnoreCase(ApplicationConstantBase.ADD_CONCEPT_SERVICE)) {

			} else if (serviceName
					.equalsIgnoreCase(ApplicationConstantBase.SERVICE_URL
							+ ApplicationConstantBase.serverShareFileURL)) {
				Context applicationContext = workerSubscriber
						.getWorkerContext();

				// A shared file reuses the resource list service with module type resource_attach.
				INetworkService resourceListSyncService = createService(
								TopicResourceListSyncService.class);
				if (resourceListSyncService != null) {

					CopyOnWriteArrayList<String> arrayList = resourceListSyncService
							.getTotalServiceNameList();
					arrayList.add(resourceListSyncService.getServiceName());
					resourceListSyncService
							.setTotalServiceNameList(arrayList);
					resourceListSyncService
							.setModuleType("resource_attach");
					resourceListSyncService.setContext(applicationContext);
					resourceListSyncService.setInput();
				}

				dispatchService(resourceListSyncService);
			} else if (serviceName.equals("local_melimucourse_course_topic_block_activity")) {
				// Block activities start the resource file download only for the package checked
				// by checkApplicationPackage and when no sync flag is raised.
				if (ApplicationUtil.checkApplicationPackage(context)
						&& !ApplicationConstantBase.COURSE_SYNC_FLAG
						&& !ApplicationConstantBase.FILE_SYNC_FLAG
						&& !ApplicationConstantBase.IMAGE_SYNC_FLAG
						&& !ApplicationConstantBase.SYNC_FLAG) {
					logger.warn("file download should start for attachments ");

					// false: this download does not raise FILE_SYNC_FLAG.
					startResourceFileSync(context, false);
				} else {
					logger.warn("file download should not start as sync is already running courseflag -- "
							+ ApplicationConstantBase.COURSE_SYNC_FLAG
							+ " fileflag == "
							+ ApplicationConstantBase.FILE_SYNC_FLAG
							+ " image flag ==  "
							+ ApplicationConstantBase.IMAGE_SYNC_FLAG
							+ " appsyncflag == "
							+ ApplicationConstantBase.SYNC_FLAG);
				}

			} else if (serviceName.trim().equals(
					ApplicationConstantBase.FILE_DOWNLOAD_DUMMY)) {
				// An exact match for the file placeholder is taken by the earlier branch, so this
				// one only sees names that differ by surrounding whitespace.
				ApplicationConstantBase.FILE_SYNC_FLAG = false;
			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

		// The finished name leaves the total list whatever branch ran, and even after an exception
		// in it.
		if (workerSubscriber.getTotalServiceArrayList() != null)
			workerSubscriber.getTotalServiceArrayList().remove(serviceName);

		// Success is recorded against the current syncId for every service name, chained or not.
		SyncManagerUtil.getSyncSyncManagerUtilInstance(context).setWorkerServicesSyncStatus(serviceName, context, workerSubscriber, true,syncId);

		// Logs both pools and their queues after each success to show how much work is still
		// waiting.
		TaskExecutor taskExecutor = TaskExecutor.getInstance();
		taskExecutor.logger.warn(" Network executor pool  " + taskExecutor.executor + " ");
		taskExecutor.logger.warn("network thread details ==== " + taskExecutor.executor.getQueue());
		ThreadPoolHolder threadPoolHolder = ThreadPoolHolder.getInstance();
		threadPoolHolder.logger.warn(" worker Executor Pool " + threadPoolHolder.executor + " ");
		threadPoolHolder.logger.warn("worker thread details ==== " + threadPoolHolder.executor.getQueue());


	}

	/**
	 * Records the failure and clears SYNC_FLAG for any failed service. A failed token request
	 * during a manual sync also stops the whole sync and its scheduler. Failed conference details
	 * check the sync status as their success does, once SYNC_FLAG is cleared, so a sync started
	 * here keeps the flag its end needs.
	 */
	@Override
	public void workerFailed(ISyncWorkerService workerSubscriber) {

		String serviceName = workerSubscriber.getWorkerServiceName();
		logger.warn("worker failed for service name=== " + workerSubscriber.getWorkerServiceName());
		// The name leaves the total list first, as on success, before the failure is recorded.
		if (workerSubscriber.getTotalServiceArrayList() != null)
			workerSubscriber.getTotalServiceArrayList().remove(
					workerSubscriber.getWorkerServiceName());

		// The failure is recorded against the current syncId.
		SyncManagerUtil
				.getSyncSyncManagerUtilInstance(
						workerSubscriber.getWorkerContext())
				.setWorkerServicesSyncStatus(
						workerSubscriber.getWorkerServiceName(),
						workerSubscriber.getWorkerContext(), workerSubscriber,
						false, syncId);
		if (serviceName
				.equals(ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM)) {
		} else if (serviceName
				.equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY)) {
			// A failed image or file placeholder lowers its flag as a success would.
			ApplicationConstantBase.IMAGE_SYNC_FLAG = false;

		} else if (serviceName
				.equals(ApplicationConstantBase.FILE_DOWNLOAD_DUMMY)) {
			ApplicationConstantBase.FILE_SYNC_FLAG = false;

		}

		// Only a token failure during a manual sync stops everything; shutDownSync gets a null
		// context here.
		if (serviceName.equals(ApplicationConstantBase.GET_USER_TOKEN)) {
			if (ApplicationConstantBase.MANUAL_SYNC_FLAG) {
				ApplicationUtil.shutDownSync(null);
				ApplicationConstantBase.COURSE_SYNC_FLAG = false;
				ApplicationConstantBase.FILE_SYNC_FLAG = false;
				ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
				ApplicationConstantBase.MANUAL_SYNC_FLAG = false;
				logger.error("sync is interrupted as login token webservice is failed so please do actions");

				if (scheduler != null) {
					scheduler.shutdownNow();
					scheduler = null;
				}
			}
		}

		// Lowered after every failure, so a later start request is not refused as already running.
		ApplicationConstantBase.SYNC_FLAG = false;

		// caught as in workerSucceed, so that a throw after the sync started (the Play services check
		// on this worker thread) does not come back here as a network failure
		if (serviceName.equals("local_melimucourse_confrence_details_service")) {
			try {
				checkCourseModuleSyncStatus(workerSubscriber);
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
			}
		}

		// A failed course file creation dismisses the progress dialog with a false status.
		if (serviceName.equalsIgnoreCase(ApplicationConstantBase.SERVICE_URL
				+ "/createCourseFile.php")) {
			sendSyncStatusBroadcast(
					"com.progress.dismiss", workerSubscriber.getWorkerContext(),
					false);
		}


	}

	/**
	 * Starts the course list for the signed-in user; any exception while preparing or dispatching
	 * it is reported as a worker failure for the same service, so workerFailed does its
	 * bookkeeping.
	 */
	public final void syncCourse(Context applicationContext) {

		INetworkService courseList = createService(CourseSyncService.class);
		try {

			if (courseList != null) {

				CopyOnWriteArrayList<String> arrayList = courseList
						.getTotalServiceNameList();
				arrayList.add(courseList.getServiceName());
				courseList.setTotalServiceNameList(arrayList);

				courseList.setModuleType("course");
				courseList.setContext(applicationContext);
				courseList.setInput();
			}

			dispatchService(courseList);

		} catch (Exception e) {
			courseList.setException(e);
			SyncEventManager.getInstance().fireWorkerFailed(
					((ISyncWorkerService) courseList));
		}

	}

	/**
	 * Fetches announcements; started on the first token and after certificates succeed.
	 */
	public void syncAnnouncements(Context applicationContext) {
		INetworkService announcementsSyncService = createService(AnnouncementsSyncService.class);

		if (announcementsSyncService != null) {

			CopyOnWriteArrayList<String> arrayList = announcementsSyncService
					.getTotalServiceNameList();
			arrayList.add(announcementsSyncService.getServiceName());
			announcementsSyncService.setTotalServiceNameList(arrayList);
			announcementsSyncService.setModuleType("announcement");
			announcementsSyncService.setContext(applicationContext);
			announcementsSyncService.setInput();
		}

		dispatchService(announcementsSyncService);

	}

	/**
	 * Fetches assignments; started after topic resources and after an assignment is added, and on
	 * retry.
	 */
	public final void syncAssignments(Context applicationContext) {
		INetworkService assignmentSyncService = createService(AssignmentSyncService.class);

		if (assignmentSyncService != null) {

			CopyOnWriteArrayList<String> arrayList = assignmentSyncService
					.getTotalServiceNameList();
			arrayList.add(assignmentSyncService.getServiceName());
			assignmentSyncService.setTotalServiceNameList(arrayList);
			assignmentSyncService.setModuleType("assignment");
			assignmentSyncService.setContext(applicationContext);
			assignmentSyncService.setInput();
		}

		dispatchService(assignmentSyncService);

	}

	/**
	 * Starts the course list for the user at userIndex in pendingUserList; an empty list or an
	 * index past the end does nothing, which ends the walk.
	 */
	public void syncCourses(Context context) {
		if (!pendingUserList.isEmpty() && userIndex < pendingUserList.size()) {
			// Column 2 is first_name from the query in onUserTokenReceived; the value is not
			// passed on.
			String language = pendingUserList.get(userIndex).get(2);

			// notify that syncing has started
			StartState startEvent = new StartState();
			// Each user's start is posted so the screen can show which user is syncing.
			startEvent.state = "com.refresh.syncstarted";
			pendingEvents.postValue(startEvent);

			INetworkService courseList = createService(CourseSyncService.class);

			if (courseList != null) {

				CopyOnWriteArrayList<String> arrayList = courseList
						.getTotalServiceNameList();
				arrayList.add(courseList.getServiceName());
				courseList.setTotalServiceNameList(arrayList);
				// The data string is "token:userId", so a row (42, abc, …) sends "abc:42".
				courseList.setDataString(pendingUserList.get(userIndex).get(1) + ":"
						+ pendingUserList.get(userIndex).get(0));
				courseList.setModuleType("course");
				courseList.setContext(context);
				courseList.setInput();
			}

			dispatchService(courseList);
		}
	}

	/**
	 * Raises the file and image flags when their downloads are reported pending and a token and
	 * connection exist; only the file case sends the started broadcast, and no download service is
	 * dispatched here.
	 */
	public final void resumeFileAndImageSync(Context context) {
		UserEntity userEntity = new UserEntity();
		boolean isFilePending = userEntity.fetchFileSyncStatus();
		// A running file download is not flagged twice.
		if (isFilePending && !ApplicationConstantBase.FILE_SYNC_FLAG) {
			if (ApplicationUtil.accessToken != null
					&& !ApplicationUtil.accessToken.equals("")
					&& ApplicationUtil.checkInternetStatus(context, 0)) {

				Intent syncStartedIntent = new Intent(
						"com.refresh.syncstarted");
				localBroadcastManager.sendBroadcast(syncStartedIntent);
				ApplicationConstantBase.FILE_SYNC_FLAG = true;
				logger.warn("sync start FILE sync is pending so please start");

			}
		}

		boolean isImagePending = userEntity.fetchImageSyncStatus();
		if (isImagePending && !ApplicationConstantBase.IMAGE_SYNC_FLAG) {
			if (ApplicationUtil.accessToken != null
					&& !ApplicationUtil.accessToken.equals("")
					&& ApplicationUtil.checkInternetStatus(context, 0)) {
				ApplicationConstantBase.IMAGE_SYNC_FLAG = true;
				logger.warn("sync start IMAGE sync is pending so please start");

			}
		}
	}

	/**
	 * Restarts the steps named in the failed list, one branch per service name, then updates the
	 * failed list's status even if some restarts threw.
	 */
	public final void retryFailedSync(Context context,
								 ArrayList<ArrayList<String>> list, UserEntity userEntity) {

		for (int i = 0; i < list.size(); i++) {
			// Column 0 holds the failed service's name; names are mostly compared after trimming.
			String serviceName = list.get(i).get(0);
			if (serviceName != null) {
				// The course list and course detail names both restart the course list, which
				// rebuilds the chain after it.
				if (serviceName.trim().equals(
						"local_talbevel_app_get_users_courses_list")
						|| serviceName.trim().equals(
						"local_talbevel_app_get_course_detail")) {
					syncCourse(context);
				} else if (serviceName
						.trim()
						.equals("talbevel_enrol_get_users_courses_completion")) {

				} else if (serviceName.equals("local_talbevel_app_get_users_courses_list")) {

					syncTopics(context);
					String courseServerId = "";
					syncActivities(context, courseServerId);
				} else if (serviceName.trim().equals(
						"local_melimucourse_get_survey_List")) {
					// The survey list and course survey detail names both restart the survey list.
					syncSurveys(context);
				} else if (serviceName.trim().equals(
						ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL)) {
					syncSurveys(context);
				} else if (serviceName.trim().equals(
						ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL)) {
					// The participant list is rebuilt from the stored course participants; an
					// exception here is logged and the loop goes on.
					try {
						CoursesEntity coursesEntity = new CoursesEntity(
								context);
						ArrayList<ArrayList<String>> participantList = coursesEntity
								.getCourseParticipant();
						if (participantList != null
								&& !participantList.isEmpty()) {

							String courseIds = "";
							// convert list to string with separate elements
							for (int j = 0; j < participantList.size(); j++) {
								ArrayList<String> data = participantList.get(j);
								String id = data.get(0);
								String fullName = data.get(1);
								// Ids are joined with commas: ids 3 and 9 give "3,9,", and the
								// trailing comma is cut to "3,9".
								courseIds += id + ",";
							}

							// remove last extra separate elements at end of
							// string
							if (courseIds.length() > 1)
								courseIds = courseIds.substring(0,
										courseIds.length() - 1);
							if (courseIds != null && courseIds.length() >= 1) {

								IPageNetworkService service = (IPageNetworkService) createService(
												ParticipantListSyncService.class);
								if (service != null) {

									CopyOnWriteArrayList<String> arrayList = service
											.getTotalServiceNameList();
									arrayList.add(service.getServiceName());
									service.setTotalServiceNameList(arrayList);
									OptionItem optionItem = new OptionItem();
									optionItem.name = courseIds;
									// enabled false marks a request for listed ids; the empty case
									// below sends "-1" with enabled true.
									optionItem.enabled = false;
									service.setModuleType("participantlist");
									service.setEntityDTO(optionItem);
									service.setPageNumber(0L);
									service.setStartNumber(1L);
									// Page checksum "0" requests the list from the start.
									service.setPageChecksum("0");
									service.setContext(context);
									service.setInput();
								}
								dispatchService(service);
							}

							if (courseIds != null && courseIds.isEmpty()) {

								IPageNetworkService service = (IPageNetworkService) createService(
												ParticipantListSyncService.class);
								if (service != null) {

									CopyOnWriteArrayList<String> arrayList = service
											.getTotalServiceNameList();
									arrayList.add(service.getServiceName());
									service.setTotalServiceNameList(arrayList);
									OptionItem optionItem = new OptionItem();
									optionItem.name = "-1";
									optionItem.enabled = true;
									service.setModuleType("participantlist");
									service.setEntityDTO(optionItem);
									service.setPageNumber(0L);
									service.setStartNumber(1L);
									service.setPageChecksum("0");
									service.setContext(context);
									service.setInput();
								}
								dispatchService(service);
							}

						}
					} catch (Exception e) {
						ApplicationUtil.loggerInfo(e);
					}
				} else if ((serviceName.trim()
						.equals(ApplicationConstantBase.GET_EVENT_DETAIL))) {
					// Event detail failures restart syncEvents with the stored checksum.
					syncEvents(context);
				} else if ((serviceName.trim()
						.equals(ApplicationConstantBase.IMAGE_DOWNLOAD_DUMMY))
						&& !ApplicationConstantBase.IMAGE_SYNC_FLAG) {
				} else if (serviceName.trim().equals(
						ApplicationConstantBase.GET_CSS_DOWNLOAD)) {
				} else if (serviceName.trim().equals(
						"local_melimucourse_get_forums_List")
						|| serviceName.trim().equals(
						"local_melimucourse_get_forum_discussions_checksum")
						|| serviceName
						.trim()
						.equals("local_melimucourse_get_discussions_post_checksum")) {

					// Any of the three forum names restarts the forum list, which chains to
					// discussions and posts again.
					syncForums(context);
				} else if (serviceName.trim().equals(
						"local_melimucourse_get_topic_resources_List")) {
					syncTopicResources(context);
				} else if (serviceName.trim().equals(
						"local_melimucourse_get_quizzes_List")) {
					syncQuizzes(context);
				} else if (serviceName.trim().equals(
						"local_melimucourse_get_quiz_questions_List")) {
					syncQuizQuestions(context);
				} else if (serviceName.trim().equals(
						"local_melimucourse_get_assignment_List")) {
					syncAssignments(context);
				} else if (serviceName.trim().equals(
						ApplicationConstantBase.GET_DELETED_ITEM_CHECKSUM)) {
					// Deleted item checksum failures restart content deletion.
					syncContentDeletion(context);
				}
			}
		}
		try {
			// Runs after all restarts were dispatched, not after they finish.
			userEntity.updateSyncFailedListStatus();

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

	}

	/**
	 * The user's forums (the forum list step goes on to their discussions and posts); the end of
	 * the sync and the retry of a failed forum sync start it.
	 */
	public final void syncForums(Context context) {
		// Module type forum; its success leads to the discussion checksums.
		INetworkService forumService = createService(
						ForumListSyncService.class);
		if (forumService != null) {

			CopyOnWriteArrayList<String> arrayList = forumService
					.getTotalServiceNameList();
			arrayList.add(forumService.getServiceName());
			forumService.setTotalServiceNameList(arrayList);
			forumService.setModuleType("forum");
			forumService.setContext(context);
			forumService.setInput();
		}

		dispatchService(forumService);
	}

	/**
	 * The user's events changed since the time the last event sync stored (checksum_users); the
	 * course list step of the sync and the retry of a failed event sync start it.
	 */
	public final void syncEvents(Context context) {
		String checkSum = "0";
		ArrayList<ArrayList<String>> checksumList = applicationUtil
				.uploadListFromDB(
						"checksum_users",
						new String[] { "checksum_value" },
						"service_name = '" + ApplicationConstantBase.GET_EVENT_DETAIL + "'", context);
		if (checksumList != null && !checksumList.isEmpty()) {

			// The lookup is filtered only by service name; the last row read wins and "0" is kept
			// when none exists.
			for (int k = 0; k < checksumList.size(); k++) {
				checkSum = checksumList.get(k).get(0);
			}

		}

		// Events are paged from page 0, start number 1, with the checksum as entity time.
		IPageNetworkService service = (IPageNetworkService) getInstance()
				.createService(EventListSyncService.class);
		if (service != null) {
			CopyOnWriteArrayList<String> arrayList = service
					.getTotalServiceNameList();
			arrayList.add(service.getServiceName());
			service.setTotalServiceNameList(arrayList);
			service.setModuleType("event");
			service.setContext(context);
			service.setEntityTime(checkSum);
			service.setPageNumber(0L);
			service.setStartNumber(1L);
			service.setInput();
		}
		dispatchService(service);
	}

	/**
	 * Asks for the checksum of deleted items; module type deletecontent, whose success
	 * workerSucceed treats as the end of that branch.
	 */
	public final void syncContentDeletion(Context applicationContext) {
		INetworkService deleteContentChecksumService = createService(DeleteContentChecksumService.class);

		if (deleteContentChecksumService != null) {
			CopyOnWriteArrayList<String> arrayList = deleteContentChecksumService
					.getTotalServiceNameList();
			arrayList.add(deleteContentChecksumService.getServiceName());
			deleteContentChecksumService.setTotalServiceNameList(arrayList);

			deleteContentChecksumService.setContext(applicationContext);

			deleteContentChecksumService.setModuleType("deletecontent");
			deleteContentChecksumService.setInput();
		}

		dispatchService(deleteContentChecksumService);

	}

	/**
	 * Sends one compliance table request per stored graph, each carrying its GraphData as entity;
	 * none when no graphs are stored.
	 */
	public final void syncComplianceTables(Context applicationContext) {

		// The graphs are read through an AttendanceEntity built with a null context.
		ArrayList<GraphData> graphDTOArrayList = new AttendanceEntity(null)
				.getGraphDTO();
		if (graphDTOArrayList != null && graphDTOArrayList.size() > 0) {
			for (int i = 0; i < graphDTOArrayList.size(); i++) {

				logger.warn("compliance table data service started for compliance ");
				INetworkService courseUploadService = createService(
								ComplianceTableDataService.class);

				if (null != courseUploadService) {
					CopyOnWriteArrayList<String> arrayList = courseUploadService
							.getTotalServiceNameList();
					arrayList.add(courseUploadService.getServiceName());
					courseUploadService.setTotalServiceNameList(arrayList);
					courseUploadService.setEntityDTO(graphDTOArrayList.get(i));
					courseUploadService.setModuleType("get_compliance_table_record");
					courseUploadService.setContext(applicationContext);
					courseUploadService.setInput();
				}

				dispatchService(courseUploadService);
			}
		}
	}

	/**
	 * Broadcasts a status inside the app: the action is the given string and the extra
	 * servicestatus carries success or failure, as the course file and topic handlers use it to
	 * dismiss progress.
	 */
	public final void sendSyncStatusBroadcast(String string,
										 Context applicationContext, boolean status) {
		Intent progress = new Intent(string);
		Bundle extras = new Bundle();
		progress.setAction(string);
		extras.putBoolean("servicestatus", status);
		progress.putExtras(extras);
		LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(progress);

	}

	/**
	 * A finished network hit becomes a worker start, which is what later reaches workerSucceed or
	 * workerFailed.
	 */
	@Override
	public void networkSucceed(ISyncWorkerService workerSubscriber) {

		SyncEventManager.getInstance().fireStartWorker(workerSubscriber);

	}

	/**
	 * The service must also be an ISyncWorkerService, since it is passed on as the worker that
	 * failed.
	 */
	@Override
	public void networkFailed(INetworkService networkService) {
		SyncEventManager.getInstance().fireWorkerFailed(
				(ISyncWorkerService) networkService);
	}

	/**
	 * Network hits are queued on the SyncQueueManager pool rather than run on the caller's thread.
	 */
	@Override
	public void startNetworkHit(INetworkService connectionManager) {
		SyncQueueManager.getInstance().submitToPool(connectionManager);
	}

	/**
	 * Workers run through SyncQueueManager; localStatus is passed as given.
	 */
	@Override
	public void startWorker(ISyncWorkerService WorkerService, boolean localStatus) {
		SyncQueueManager.getInstance().startWorker(WorkerService, localStatus);
	}

	/**
	 * Builds a service through its public no-argument constructor; any failure prints the trace
	 * and returns null, which dispatchService drops and the builders skip.
	 */
	public INetworkService createService(Class wrappingClass) {

		try {
			return (INetworkService) wrappingClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * The single exit for a built service; a null is ignored, so a failed build ends that branch
	 * silently.
	 */
	public final void dispatchService(INetworkService service) {

		if (service != null) {
			SyncEventManager.getInstance().fireStartNetworkHit(service);
		}
	}

	/**
	 * Builds the resource file download under this object's lock, so two callers do not interleave
	 * flag setting and dispatch.
	 */
	public final void startResourceFileSync(Context context, boolean isFileForum) {

		synchronized (this) {
			if (isFileForum) {
				// Only a true argument raises FILE_SYNC_FLAG; block activities pass false.
				ApplicationConstantBase.FILE_SYNC_FLAG = true;
			} else {
				logger.warn("sync no need to set flag true as its forum image downloading" + isFileForum);
			}
			INetworkService syncService = createService(ResourceFileSyncService.class);

			if (syncService != null) {

				CopyOnWriteArrayList<String> arrayList = syncService
						.getTotalServiceNameList();
				arrayList.add(syncService.getServiceName());
				syncService.setTotalServiceNameList(arrayList);
				syncService.setModuleType("resourcefile_attach");
				syncService.setContext(context);
				syncService.setInput();
			}
			dispatchService(syncService);
		}

	}

	/**
	 * Writes calendar entries for assignments and then quizzes whose calender_uri is 'n' and
	 * stores each returned uri; the two tables are read in separate try blocks, so a failure in
	 * one does not stop the other.
	 */
	public final void updateActivityCalendar(Context context) {

		try {
			ArrayList<ArrayList<String>> activityCalenderData = applicationUtil.uploadListFromDB1("activities", new String[]{"name", "description", "available_from", "available_till", "server_id", "course", "topic_server_id"}, "calender_uri = 'n'", context);
			for (int i = 0; i < activityCalenderData.size(); i++) {
				String availFrom = activityCalenderData.get(i).get(2);
				String availTill = activityCalenderData.get(i).get(3);
				// Deep link "Assignment|serverId|course|topic" tells the app which assignment to
				// open from the calendar.
				String deepLinkUrl = "Assignment|" + activityCalenderData.get(i).get(4) + "|" + activityCalenderData.get(i).get(5) + "|" + activityCalenderData.get(i).get(6);
				String uriId;
				if (availFrom == null || availTill == null) {
					uriId = createCalendarEvent(activityCalenderData.get(i).get(0), activityCalenderData.get(i).get(1), "", Long.parseLong(activityCalenderData.get(i).get(2)), Long.parseLong(activityCalenderData.get(i).get(3)), context, activityCalenderData.get(i).get(4), deepLinkUrl, 0, 0);
				} else {

					long availFromNoOffLoad = Long.parseLong(availFrom);
					long availTillNoOffLoad = Long.parseLong(availTill);

					// A window longer than 120 seconds gets two 120-second events, one ending at
					// the start and one at the end; from 1000 and till 5000 give events 880–1000
					// and 4880–5000, and only the second's uri is stored.
					if (availTillNoOffLoad > availFromNoOffLoad && (availTillNoOffLoad - availFromNoOffLoad) > 120L) {
						createCalendarEvent(activityCalenderData.get(i).get(0), activityCalenderData.get(i).get(1), "", (availFromNoOffLoad - 120L), availFromNoOffLoad, context, activityCalenderData.get(i).get(4), deepLinkUrl, 0, 0);
						uriId = createCalendarEvent(activityCalenderData.get(i).get(0), activityCalenderData.get(i).get(1), "", (availTillNoOffLoad - 120L), availTillNoOffLoad, context, activityCalenderData.get(i).get(4), deepLinkUrl, 0, 0);
					} else {
						uriId = createCalendarEvent(activityCalenderData.get(i).get(0), activityCalenderData.get(i).get(1), "", Long.parseLong(activityCalenderData.get(i).get(2)), Long.parseLong(activityCalenderData.get(i).get(3)), context, activityCalenderData.get(i).get(4), deepLinkUrl, 0, 0);
					}

				}
				// The row is keyed by its escaped server id, so a stored uri keeps it out of the
				// next 'n' selection.
				ContentValues values = new ContentValues();
				values.put("calender_uri", uriId);
				applicationUtil.updateDataInDB("activities", values, context, "server_id = " + sqlLiteral(activityCalenderData.get(i).get(4)), null);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

		try {
			ArrayList<ArrayList<String>> quizCalenderData = applicationUtil.uploadListFromDB1("quiz", new String[]{"name", "description", "available_from", "available_till", "quiz_server_id", "course_id", "topic_id"}, "calender_uri = 'n'", context);
			for (int i = 0; i < quizCalenderData.size(); i++) {
				String availFrom = quizCalenderData.get(i).get(2);
				String availTill = quizCalenderData.get(i).get(3);
				// Quizzes use the same window rule and store the uri by quiz_server_id; the link
				// starts with "Quiz|".
				String deepLinkUrl = "Quiz|" + quizCalenderData.get(i).get(4) + "|" + quizCalenderData.get(i).get(5) + "|" + quizCalenderData.get(i).get(6);
				String uriId;
				if (availFrom == null || availTill == null) {
					uriId = createCalendarEvent(quizCalenderData.get(i).get(0), quizCalenderData.get(i).get(1), "", Long.parseLong(quizCalenderData.get(i).get(2)), Long.parseLong(quizCalenderData.get(i).get(3)), context, quizCalenderData.get(i).get(4), deepLinkUrl, 0, 0);
				} else {

					long availFromNoOffLoad = Long.parseLong(availFrom);
					long availTillNoOffLoad = Long.parseLong(availTill);

					if (availTillNoOffLoad > availFromNoOffLoad && (availTillNoOffLoad - availFromNoOffLoad) > 120L) {
						createCalendarEvent(quizCalenderData.get(i).get(0), quizCalenderData.get(i).get(1), "", (availFromNoOffLoad - 120L), availFromNoOffLoad, context, quizCalenderData.get(i).get(4), deepLinkUrl, 0, 0);
						uriId = createCalendarEvent(quizCalenderData.get(i).get(0), quizCalenderData.get(i).get(1), "", (availTillNoOffLoad - 120L), availTillNoOffLoad, context, quizCalenderData.get(i).get(4), deepLinkUrl, 0, 0);
					} else {
						uriId = createCalendarEvent(quizCalenderData.get(i).get(0), quizCalenderData.get(i).get(1), "", Long.parseLong(quizCalenderData.get(i).get(2)), Long.parseLong(quizCalenderData.get(i).get(3)), context, quizCalenderData.get(i).get(4), deepLinkUrl, 0, 0);
					}

				}
				ContentValues values = new ContentValues();
				values.put("calender_uri", uriId);
				applicationUtil.updateDataInDB("quiz", values, context, "quiz_server_id = " + sqlLiteral(quizCalenderData.get(i).get(4)), null);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

	}

	/**
	 * Writes calendar entries for chat rooms that start in the future and stores the result in
	 * each room's calender_uri; a recurring room gets a daily or weekly rule ending at its
	 * recurrence end.
	 */
	public final void updateChatCalendar(Context context) {

		try {

			UserChatEntity chatEntity = new UserChatEntity(context);
			// Columns used: 0 room id, 1 name, 2 description, 3 start, 4 recurrence code, 5
			// recurrence end, and 6 and 7 in the deep link.
			ArrayList<ArrayList<String>> chatList = chatEntity.getChatRoomDetails();
			long currentDateTime = ApplicationUtil.getCurrentUnixTime();

			for (int i = 0; i < chatList.size(); i++) {
				String endDate = "";
				String startDateAsString = chatList.get(i).get(3);
				long startDate = Long.parseLong(startDateAsString);

				long recurrenceEndDate = Long.parseLong(chatList.get(i).get(5));

				// Deep link "Chat|roomId|name|start|col7|col6", with columns 7 and 6 in that
				// order.
				String deepLinkUrl = "Chat|" + chatList.get(i).get(0) + "|" + chatList.get(i).get(1) + "|" + chatList.get(i).get(3) + "|" + chatList.get(i).get(7) + "|" + chatList.get(i).get(6);
				// A non-numeric recurrence code throws and the catch ends the pass for the
				// remaining rooms.
				int recurring = Integer.parseInt(chatList.get(i).get(4));

				// Only chats whose start time is still ahead of currentDateTime get an event.
				// Other rows still have "" written to calender_uri.
				if (startDateAsString != null && startDate > currentDateTime) {
					// the chat's recurrence code selects the calendar recurrence rule
					switch (recurring) {
						case 0:
							endDate = createCalendarEvent(chatList.get(i).get(1), chatList.get(i).get(2), "", (startDate - 120L), startDate, context, "", deepLinkUrl, 0, 0);
							break;

						case 1:
							// Codes 0 and 1 both give a single 120-second event ending at the
							// start time.
							endDate = createCalendarEvent(chatList.get(i).get(1), chatList.get(i).get(2), "", (startDate - 120L), startDate, context, "", deepLinkUrl, 0, 0);
							break;

						case 2:
							// Code 2 uses rule index 1, daily; code 3 uses rule index 3, weekly;
							// any other code writes no event and stores "".
							endDate = createCalendarEvent(chatList.get(i).get(1), chatList.get(i).get(2), "", (startDate - 120L), startDate, context, "", deepLinkUrl, 1, recurrenceEndDate);
							break;

						case 3:
							endDate = createCalendarEvent(chatList.get(i).get(1), chatList.get(i).get(2), "", (startDate - 120L), startDate, context, "", deepLinkUrl, 3, recurrenceEndDate);
							break;
					}
				}

				ContentValues values = new ContentValues();
				values.put("calender_uri", endDate);
				applicationUtil.updateDataInDB("chat_room", values, context, "chatroom_id = " + sqlLiteral(chatList.get(i).get(0)), null);
			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

	}

	/**
	 * Writes calendar entries for the current user's events whose calender_uri is 'n', with the
	 * same window rule as activities, no deep link, and column 14 as location.
	 */
	public final void updateEventCalendar(Context context) {

		try {
			// A null projection returns every column, so the indexes below follow the table's
			// column order: 1 server id, 2 title, 3 description, 10 start, 13 end, 14 location.
			ArrayList<ArrayList<String>> eventCalenderData = applicationUtil.uploadListFromDB1("event", null, "calender_uri = 'n' AND user_id =" + sqlLiteral(ApplicationUtil.userId), context);
			for (int i = 0; i < eventCalenderData.size(); i++) {
				String availFrom = eventCalenderData.get(i).get(10);
				String availTill = eventCalenderData.get(i).get(13);
				String uriId;
				if (availFrom == null || availTill == null) {
					uriId = createCalendarEvent(eventCalenderData.get(i).get(2), eventCalenderData.get(i).get(3), eventCalenderData.get(i).get(14), Long.parseLong(eventCalenderData.get(i).get(10)), Long.parseLong(eventCalenderData.get(i).get(13)), context, "", "", 0, 0);
				} else {

					long availFromNoOffLoad = Long.parseLong(availFrom);
					long availTillNoOffLoad = Long.parseLong(availTill);

					if (availTillNoOffLoad > availFromNoOffLoad && (availTillNoOffLoad - availFromNoOffLoad) > 120L) {
						createCalendarEvent(eventCalenderData.get(i).get(2), eventCalenderData.get(i).get(3), eventCalenderData.get(i).get(14), (availFromNoOffLoad - 120L), availFromNoOffLoad, context, "", "", 0, 0);
						uriId = createCalendarEvent(eventCalenderData.get(i).get(2), eventCalenderData.get(i).get(3), eventCalenderData.get(i).get(14), (availTillNoOffLoad - 120L), availTillNoOffLoad, context, "", "", 0, 0);
					} else {
						uriId = createCalendarEvent(eventCalenderData.get(i).get(2), eventCalenderData.get(i).get(3), eventCalenderData.get(i).get(14), Long.parseLong(eventCalenderData.get(i).get(10)), Long.parseLong(eventCalenderData.get(i).get(13)), context, "", "", 0, 0);
					}

				}
				ContentValues values = new ContentValues();
				values.put("calender_uri", uriId);
				// The row is keyed by both event server id and user, as the selection above was.
				applicationUtil.updateDataInDB("event", values, context, "event_server_id = " + sqlLiteral(eventCalenderData.get(i).get(1)) + " AND user_id =" + sqlLiteral(ApplicationUtil.userId), null);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

	}

	public final void clearSyncState() {


	}

	/**
	 * Turns the seconds since the last sync into the delay before the next one, with 28800 seconds
	 * (8 hours) as the target interval, and passes it to every sync subscriber.
	 */
	public final void scheduleSync() {
		UserEntity entity = new UserEntity();
		// -1 means no time difference is known, and nothing is scheduled.
		long time = entity.fetchSyncTimeDifference();
		long syncDelayedTime ;
		if (time != -1) {
			// The delay is the distance from 8 hours either way: 3600 seconds gives 25200, and
			// 30000 gives 1200.
			if (28800L
					>= time)
				syncDelayedTime = 28800L
						- time;
			else if (time >= 28800L)
				syncDelayedTime = time
						- 28800L;
			else
				syncDelayedTime = 28800L;
			logger.warn("sync start timer when sync need not to be start  syncDelayedTime == "+syncDelayedTime);
			// Every registered sync subscriber receives the delay, including this one, which
			// ignores it.
			for (ISyncSubscriber subscriber : SyncEventManager.getInstance().syncSubscribers) {
				subscriber.setSyncScheduleTime(syncDelayedTime);
			}
		}else{
			logger.warn("sync need not be start as time difference is -1");
		}
	}

	/**
	 * Notification callbacks are received but ignored by this class.
	 */
	@Override
	public void dispatchMessage(SnsMessage msg) {
	}

	@Override
	public void onEntityUpdated(NotificationEntity2 entity) {
	}

	@Override
	public void onEntityDeleted(NotificationEntity2 entity) {
	}

	/**
	 * Any object whose class is exactly SyncManager counts as equal; subclasses do not.
	 */
	@Override
	public boolean equals(Object o) {
		boolean flag = false;
		if (o.getClass() == SyncManager.class)
			flag = true;
		return flag;
	}

	/**
	 * Uses the identity hash from Object.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Returns the class name only, with no state.
	 */
	@Override
	public String toString() {
		return SyncManager.class.getName();
	}

}
