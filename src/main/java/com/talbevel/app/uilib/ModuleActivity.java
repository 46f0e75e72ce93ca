/*
 * Abstract base for module screens that uses the Fragment API (arguments, getActivity,
 * onCreateView) inside a host activity that must implement BackHandlerInterface. onCreate builds
 * three main-thread Handlers. Worker threads do database, network and file work and then send to
 * these handlers, or to per-call handlers, so dialogs and navigation happen on the main thread.
 * Logout has two paths. logoutApp and the trial check in checkTrail end in logoutProgressHandler,
 * which saves the last user name, closes the databases, clears login preferences and opens a login
 * screen. The notification timer's logoutbackground does the same work on a worker and then kills
 * the process. The open*RefrenceModule methods and OpenDetailActivity turn ids into Bundles and
 * hand them to ApplicationUtil navigation helpers, while flags such as the access token and
 * COURSE_FINDER_DONE are statics in ApplicationUtil and ApplicationConstantBase.
 */
package com.talbevel.app.uilib;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedView;
import com.talbevel.app.animation.CustomCheckedTextview;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.animation.MessageViewEditText;
import com.talbevel.app.animation.PieChart;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.AlertListEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import app.animation.DownloadManager2;
import app.api.model.Preferences;
import app.crypto.FileHelper2;
import app.log.LogConfig;
import app.log.AppLogger;
import app.executor.BackgroundExecutor;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import org.apache.log4j.Logger;

/**
 * Base class for module screens: logout, notifications, reference navigation and analytics.
 */
public abstract class ModuleActivity extends TalbevelDirectionHelpImplActivity {
	/**
	 * Set to the host activity in onCreate; the handlers, dialogs and worker threads below all
	 * read it, so it is null until onCreate has run.
	 */
	public Context context;
	public static final int NOTIFICATION_ID = 10001;
	public static final String TAG = "NotiUser";
	public PopupWindow popupWindow;
	/**
	 * Logout progress dialog. logoutApp reuses one that is already showing instead of stacking a
	 * second. logoutProgressHandler, errorhandler and logoutbackground dismiss it when present.
	 */
	public ProgressDialog progressDialog;
	public Bundle bundleForNote;
	public AppLogger printLog;
	/**
	 * Assigned in initilizeLogger and left null if that setup throws; myHandaling and the timer
	 * tick check for null before logging through it.
	 */
	public Logger MLog;
	/**
	 * When true, onResume skips the folder_delete_flag check, and with it the folder delete alert.
	 */
	public boolean folderDeleteAlertNotShow;
	public FirebaseAnalytics mFirebaseAnalytics;
	public int WHAT = 1;
	/**
	 * Request code that onActivityResult handles itself instead of passing it to the superclass.
	 */
	public final int RESULT_ENABLE = 1;
	/**
	 * contentHandler, logoutProgressHandler and errorhandler are created in onCreate on the main
	 * thread, so their callbacks run there even when worker threads send the messages.
	 */
	public Handler contentHandler;
	public Handler logoutProgressHandler; // handler for logout
	public Handler errorhandler;
	/**
	 * Compared in onResume with the registration screen's class name; the empty default lets the
	 * folder check run.
	 */
	public String currentClassName = "";
	public int currentApkVersionCode = 0;
	public int LatestapkVersion = 0;
	public String helpWebURL;
	public String fromHelpActivity=null;
	public Handler openAssignmentHandler;
	/**
	 * Written by the worker in openAssignmentRefrenceModule and read by openAssignmentHandler
	 * after that worker's message arrives.
	 */
	public Preferences assignmentDetailDTO;
	public ArrayList<ArrayList<String>> data;
	/**
	 * Host activity, cast in onCreate and told about this fragment in every onStart.
	 */
	public BackHandlerInterface backHandlerInterface;

	/**
	 * Always returns a TalbevelModuleSearchImplActivity, whatever module name is given. The name and
	 * bundle travel in the arguments that onCreate reads.
	 */
	public static ModuleActivity newInstance(String moduleName, Bundle bundle) {

		TalbevelModuleSearchImplActivity moduleActivity = new TalbevelModuleSearchImplActivity();
		Bundle args = new Bundle();
		args.putString("fragmentname", moduleName);
		args.putBundle("parameters", bundle);
		moduleActivity.setArguments(args);
		return moduleActivity;

	}

	/**
	 * Reads the name and bundle stored by newInstance, binds context and requires the host to
	 * implement BackHandlerInterface. It then sets up logging, the three handlers and the
	 * files-directory cleanup. A host without the interface makes this throw ClassCastException
	 * before any handler exists.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			fragmnetName = getArguments().getString("fragmentname");
			bundle = getArguments().getBundle("parameters");
		}
		context = getActivity();

		if (!(getActivity() instanceof BackHandlerInterface)) {
			throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
		} else {
			backHandlerInterface = (BackHandlerInterface) getActivity();
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction(ApplicationConstantBase.fileThreadBroadcast);

		printLog = new AppLogger();
		Logger.getLogger(TalbevelStudentApplication.class);

		// Runs before the handlers are built, because contentHandler and logoutbackground log
		// through MLog.
		initilizeLogger();

		// Shows the folder delete alert when a message arrives
		contentHandler = new Handler(new Handler.Callback() {
			// Reached when checkUserDifferBuildFlag's worker finds folder_delete_flag equal to 1;
			// the dialog is built here because this callback runs on the main thread.
			public boolean handleMessage(Message msg) {
				{
					// Will be called from UI THREAD

					MLog.info("user folder delete build differes so need to delete folder display alert to user == "
							+ currentClassName + " from updatea apk === " + folderDeleteAlertNotShow);
					displayAlert();
				}
				return false;
			}
		});

		// Main-thread end of both logoutApp and logoutAppExpires. The steps run in order: save
		// last_logout_username and close the databases, dismiss the dialog, log the Logout event,
		// interrupt the current sync, clear login preferences, then navigate. A failure in the
		// database step is logged, and the remaining steps still run.
		logoutProgressHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				try {
					// save the last logged out user name
					ContentValues cv = new ContentValues();
					cv.put("value", ApplicationUtil.userName);
					UserEntity entity = new UserEntity();
					entity.updateConfigurationDataInDB(cv, "last_logout_username");
					DBAdapter db=DBAdapter.getInstance(context);
					db.closeDatabases();
					db.closeDatabase();
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}

				if (progressDialog != null) {
					progressDialog.dismiss();
				}

				sendAnalyticEventDataFireBase("Logout App","","Logout Event","Logout","action_performed");

				SyncEventManager syncEventManager = SyncEventManager.getInstance();
				// Interrupts the sync whose id is held in SyncManager.syncId before the login data
				// is cleared.
				syncEventManager.fireSyncInterrupted(context, true, SyncManager.syncId);

				// Login preferences are cleared with apply; the process keeps running, so the
				// write may finish after navigation begins.
				SharedPreferences prefs = getActivity().getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
				Editor editor = prefs.edit();
				editor.clear();
				editor.apply();
				// Any result other than 2 pops the back stack to the entry with id 0, inclusive
				// (flag 1 is POP_BACK_STACK_INCLUSIVE), before opening the login screen. A result
				// of 2 opens the conference login without popping.
				if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
					requireActivity().getSupportFragmentManager().popBackStack(0, 1);
					ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
				} else {
					ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
				}
				return false;

			}
		});

		// Used by logoutApp when its logging step throws; it only dismisses the progress dialog,
		// and the worker then loops again.
		errorhandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				return false;
			}
		});

		// Clears the files directory, where decrypted copies are put, on a background thread.
		deleteInternalFiles();

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflates the shared header layout without attaching it; the fragment manager adds the
		// returned view to container itself.
		return inflater.inflate(R.layout.app_bar_header, container, false);
	}

	public abstract boolean isBackTrue();

	@Override
	public boolean onFragmentKeyDown() {
		// Marks a third-party launch. showNotificationIfNotThere posts nothing while
		// THIRD_PART_INVOKE is true, and logoutbackground resets it to false.
		ApplicationConstant.THIRD_PART_INVOKE = true;
		return true;
	}

	/**
	 * Returns the shape string of the first matching custom view type, checked in the order below.
	 * Any other view, and null (which fails every instanceof), gives "circle".
	 */
	private String getViewShape(View view) {
		if (view instanceof CustomAnimatedButton) {
			return ((CustomAnimatedButton) view).getShape();
		}
		if (view instanceof CustomAnimatedImageButton) {
			return ((CustomAnimatedImageButton) view).getShape();
		}
		if (view instanceof CustomAnimatedImageViewLayout) {
			return ((CustomAnimatedImageViewLayout) view).getShape();
		}
		if (view instanceof CustomAnimatedLinearLayout) {
			return ((CustomAnimatedLinearLayout) view).getShape();
		}
		if (view instanceof CustomAnimatedRelativeLayout) {
			return ((CustomAnimatedRelativeLayout) view).getShape();
		}
		if (view instanceof CustomAnimatedTextView) {
			return ((CustomAnimatedTextView) view).getShape();
		}
		if (view instanceof CustomAnimatedView) {
			return ((CustomAnimatedView) view).getShape();
		}
		if (view instanceof CustomCheckedTextview) {
			return ((CustomCheckedTextview) view).getShape();
		}
		if (view instanceof CustomEditText) {
			return ((CustomEditText) view).getShape();
		}
		if (view instanceof MessageViewEditText) {
			return ((MessageViewEditText) view).getShape();
		}
		if (view instanceof DownloadManager2) {
			return ((DownloadManager2) view).getShape();
		}
		if (view instanceof PieChart) {
			return ((PieChart) view).getShape();
		}
		return "circle";
	}

	/**
	 * The file path must be set on LogConfig before init, so the log is written to internal
	 * storage path / FOLDER_NAME / LOG_FILE_NAME. Any exception is logged through ApplicationUtil
	 * and leaves MLog null.
	 */
	private void initilizeLogger() {
		try {
			LogConfig logConfig = new LogConfig();
			logConfig.logFilePath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME
			      + File.separator + ApplicationConstant.LOG_FILE_NAME;
			ApplicationUtil.checkApplicationPackage(context);
			logConfig.init();
			MLog = Logger.getLogger(ModuleActivity.class);
			MLog.warn("Module activity initializing logger");
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Runs on checkTrail's worker. It clears the access token, resets the login flags the same way
	 * showLogoutAlert does and stops the background executor. It then hands the UI part of logout
	 * to logoutProgressHandler through logoutAppExpires.
	 */
	private void logoutOnExpire() throws Exception {
		ApplicationUtil.accessToken = "";

		// COURSE_FINDER_DONE is forced to true when there is no connection or when
		// COURSE_SYNC_FLAG is off, so the wait on that flag in logoutbackground does not block in
		// those cases.
		if (!ApplicationUtil.checkInternetConn(context)) {
			ApplicationConstantBase.COURSE_FINDER_DONE = true;
		}
		if (!ApplicationConstantBase.COURSE_SYNC_FLAG) {
			ApplicationConstantBase.COURSE_FINDER_DONE = true;
		}
		if (ApplicationUtil.FROM_LOGIN_SIGN_UP) {
			ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
		}
		if (!(ApplicationUtil.isUserExist)) {
			ApplicationUtil.isUserExist = true;
		}

		BackgroundExecutor.getInstance().shutdown();

		logoutAppExpires();
	}

	/**
	 * Logout used by the notification timer when the app is in the background. It does the
	 * logoutProgressHandler work on a worker thread, without navigating, and ends by killing its
	 * own process.
	 */
	private void logoutbackground() {

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				ApplicationConstant.THIRD_PART_INVOKE = false;
				ApplicationConstantBase.setHomeButtonPressed(false);
				ApplicationUtil.shutDownSync(context);

				// This while loop is used till the course finder thread is not finished or terminate by callstack any action when terminate
				while (true) {
					try {
						// Loops with continue until COURSE_FINDER_DONE becomes true, and nothing
						// below runs before then. An exception thrown during the check also sends
						// control back to the top of the loop.
						if (!ApplicationConstantBase.COURSE_FINDER_DONE) {
							continue;
						} else {
							printLog
							      .logValue("module activity ",
							            "user sync course finder done logout user--> "
							                  + ApplicationConstantBase.COURSE_FINDER_DONE);
						}

					} catch (Exception e) {
						ApplicationUtil.loggerInfo(e);
						e.printStackTrace();
						continue;
					}

					BackgroundExecutor.getInstance().shutdown();

					try {
						// save the last logged out user name
						ContentValues cv = new ContentValues();
						cv.put("value", ApplicationUtil.userName);
						UserEntity entity = new UserEntity();
						entity.updateConfigurationDataInDB(cv, "last_logout_username");
						DBAdapter db=DBAdapter.getInstance(context);
						db.closeDatabases();
						db.closeDatabase();
					} catch (Exception e) {
						e.printStackTrace();
						ApplicationUtil.loggerInfo(e);
					}

					if (progressDialog != null) {
						progressDialog.dismiss();
					}

					sendAnalyticEventDataFireBase("Logout From Notification","","Logout Event","Logout","action_performed");

					// commit writes synchronously, and it has to finish before killProcess ends
					// the process; an apply might not reach disk in time.
					SharedPreferences prefs = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
					Editor editor = prefs.edit();
					editor.clear();
					editor.commit();
					MLog.warn("Time spend logout called");
					// Terminates the app's own process once the login preferences are cleared.
					android.os.Process.killProcess(android.os.Process.myPid());
					break;
				}

			}

		});
		t.start();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reported on every start, so the host's selected fragment follows whichever module
		// fragment started last.
		backHandlerInterface.setSelectedFragment(this);

	}

	@Override
	public void onResume() {
		super.onResume();

		// Skipped on the registration screen and when folderDeleteAlertNotShow is set; otherwise
		// each resume starts a new worker thread for the flag check.
		if (currentClassName != null && !currentClassName.equals(TalbevelAppRegistrationActivity.class.getName())) {

			if (!folderDeleteAlertNotShow)
			{
				checkUserDifferBuildFlag();

			}

		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// Hides the keyboard as the fragment stops, so it is not left open over the next screen.
		hideSoftKeyBoard();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public abstract boolean onBackPressedFragment();

	/**
	 * Builds the navigation Bundle from a Preferences record returned by getAssignmentAlertList.
	 * The teacher app always opens TalbevelAssignmentDetailGradeList with up to four values. The
	 * student app opens TalbevelSubmitAssignmentDetailActivity only when color is set, token is
	 * assignment or assign, and count and limit are both 1; every other student case opens the
	 * grade list. A null record does nothing.
	 */
	private void openAssignmentFragment(Preferences assignmentListDTO) {
		if (assignmentListDTO != null) {
			if (ApplicationConstant.APP_NAME.equalsIgnoreCase("teacher")) {
				Bundle bun = new Bundle();
				// Field names differ from the keys: lastUpdate goes under topicId, lastSync under
				// assignmentId, deadline under courseId and label under moduleType. The student
				// branches reuse lastUpdate, deadline and label the same way.
				if (assignmentListDTO.lastUpdate != null) {
					bun.putString("topicId", String.valueOf(assignmentListDTO.lastUpdate));
				}

				if (assignmentListDTO.lastSync != null) {
					bun.putString("assignmentId", String.valueOf(assignmentListDTO.lastSync));
				}

				if (assignmentListDTO.deadline != null) {
					bun.putString("courseId", String.valueOf(assignmentListDTO.deadline));
				}
				if (assignmentListDTO.label != null) {
					bun.putString("moduleType", assignmentListDTO.label);
				}
				bun.putString("previousFragment", "ModuleActivity");
				ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList", "ModuleActivity", bun);
			} else {
				if ((assignmentListDTO.color != null)
						&& (assignmentListDTO.token != null && (assignmentListDTO.token.equalsIgnoreCase("assignment") || assignmentListDTO.token
								.equalsIgnoreCase("assign")))) {

					// With count 1 and limit 1 the submit screen opens. Count 1 with limit 2, or
					// count 0, falls through to the grade list below.
					if ((assignmentListDTO.count == 1) && (assignmentListDTO.limit == 1)) {
						Bundle bundle = new Bundle();
						if (assignmentListDTO.format != null) {
							bundle.putString("sendername", assignmentListDTO.format);
						}

						if (assignmentListDTO.sizeLimit != null) {
							bundle.putString("submitId", String.valueOf(assignmentListDTO.sizeLimit));
						}

						if (assignmentListDTO.lastSync != null) {
							bundle.putString("assignId", String.valueOf(assignmentListDTO.lastSync));
						}

						// ProgressValue is added only when key, url and path are all non-empty.
						// Each of them goes through Integer.parseInt, so a non-numeric value
						// throws NumberFormatException out of this method and no screen opens.
						if (assignmentListDTO.key != null && !assignmentListDTO.key.equalsIgnoreCase("")) {
							if (assignmentListDTO.url != null && !assignmentListDTO.url.equalsIgnoreCase("")) {
								if (assignmentListDTO.path != null && !assignmentListDTO.path.equalsIgnoreCase("")) {
									bundle.putString("ProgressValue", "" + ApplicationUtil.getGradeMarksValue(Integer.parseInt(assignmentListDTO.key), Integer.parseInt(assignmentListDTO.url),
											Integer.parseInt(assignmentListDTO.path)));

								}
							}
						}


						if (assignmentListDTO.source != null) {
							bundle.putString("courseName", assignmentListDTO.source);
						}
						if (assignmentListDTO.color != null) {
							bundle.putString("assignmentSubmitted", assignmentListDTO.color);

						}
						// getAssignmentType receives locked and then hidden, the same pair stored
						// below as flagUploadFile and flagOnlineText. Its result is replaced by
						// the later moduleType put whenever label is non-null, since a second put
						// on a key overwrites the first.
						String moduleType = null;
						moduleType = ApplicationUtil.getAssignmentType(assignmentListDTO.locked, assignmentListDTO.hidden, context);
						bundle.putString("moduleType", moduleType);

						if (assignmentListDTO.lastUpdate != null) {
							bundle.putString("topicId", String.valueOf(assignmentListDTO.lastUpdate));
						}
						bundle.putBoolean("flagOnlineText", assignmentListDTO.hidden);
						bundle.putBoolean("flagUploadFile", assignmentListDTO.locked);
						if (assignmentListDTO.deadline != null) {
							bundle.putString("courseId", String.valueOf(assignmentListDTO.deadline));
						}

						if (assignmentListDTO.color != null) {
							bundle.putString("submitStatus", assignmentListDTO.color);
						}

						if (assignmentListDTO.region != null) {
							bundle.putString("gradeStatus", assignmentListDTO.region);
						}

						bundle.putBoolean("lockStatus", assignmentListDTO.enabled);

						if (assignmentListDTO.mode != null) {
							bundle.putString("lockMessage", assignmentListDTO.mode);
						}

						// Inside this branch count is always 1, so userFlagLock is always false on
						// the submit screen.
						if ((assignmentListDTO.count == 1)) {
							bundle.putBoolean("userFlagLock", false);
						} else {
							bundle.putBoolean("userFlagLock", true);
						}

						// Start and end times are sent only when present and positive; a value of
						// 0 or less leaves the key out.
						if ((assignmentListDTO.startTime != null) && (assignmentListDTO.startTime > 0)) {
							bundle.putString("startDate", String.valueOf(assignmentListDTO.startTime));
						}

						if ((assignmentListDTO.endTime != null) && (assignmentListDTO.endTime > 0)) {
							bundle.putString("endDate", String.valueOf(assignmentListDTO.endTime));
						}
						if (assignmentListDTO.label != null) {
							bundle.putString("moduleType", assignmentListDTO.label);
						}
						bundle.putString("previousFragment", "ModuleActivity");
						ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelSubmitAssignmentDetailActivity", "ModuleActivity", bundle);
					} else {
						// Assignments where count or limit is not 1 get the same fields as the
						// non-assignment branch: format is stored as teacherName and lastSync as
						// serverId.
						Bundle bundle = new Bundle();
						bundle.putBoolean("flagOnlineText", assignmentListDTO.hidden);
						bundle.putBoolean("flagUploadFile", assignmentListDTO.locked);

						if (assignmentListDTO.lastUpdate != null) {
							bundle.putString("topicId", String.valueOf(assignmentListDTO.lastUpdate));
						}

						if (assignmentListDTO.lastSync != null) {
							bundle.putString("serverId", String.valueOf(assignmentListDTO.lastSync));
						}

						if (assignmentListDTO.deadline != null) {
							bundle.putString("courseId", String.valueOf(assignmentListDTO.deadline));
						}

						if (assignmentListDTO.source != null) {
							bundle.putString("courseName", assignmentListDTO.source);
						}

						if (assignmentListDTO.color != null) {
							bundle.putString("submitStatus", assignmentListDTO.color);
						}

						if (assignmentListDTO.region != null) {
							bundle.putString("gradeStatus", assignmentListDTO.region);
						}

						bundle.putBoolean("lockStatus", assignmentListDTO.enabled);

						if (assignmentListDTO.mode != null) {
							bundle.putString("lockMessage", assignmentListDTO.mode);
						}

						if (assignmentListDTO.sizeLimit != null) {
							bundle.putString("submitId", String.valueOf(assignmentListDTO.sizeLimit));
						}

						if (assignmentListDTO.format != null) {
							bundle.putString("teacherName", assignmentListDTO.format);
						}

						if ((assignmentListDTO.count == 1)) {
							bundle.putBoolean("userFlagLock", false);
						} else {
							bundle.putBoolean("userFlagLock", true);
						}

						if ((assignmentListDTO.startTime != null) && (assignmentListDTO.startTime > 0)) {
							bundle.putString("startDate", String.valueOf(assignmentListDTO.startTime));
						}

						if ((assignmentListDTO.endTime != null) && (assignmentListDTO.endTime > 0)) {
							bundle.putString("endDate", String.valueOf(assignmentListDTO.endTime));
						}
						if (assignmentListDTO.label != null) {
							bundle.putString("moduleType", assignmentListDTO.label);
						}
						bundle.putString("previousFragment", "ModuleActivity");
						ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList", "ModuleActivity", bundle);
					}
				} else {
					// Records that are not assignments, or that have no color, also go to the
					// grade list.
					Bundle bundle = new Bundle();
					bundle.putBoolean("flagOnlineText", assignmentListDTO.hidden);
					bundle.putBoolean("flagUploadFile", assignmentListDTO.locked);

					if (assignmentListDTO.lastUpdate != null) {
						bundle.putString("topicId", String.valueOf(assignmentListDTO.lastUpdate));
					}

					if (assignmentListDTO.lastSync != null) {
						bundle.putString("serverId", String.valueOf(assignmentListDTO.lastSync));
					}

					if (assignmentListDTO.deadline != null) {
						bundle.putString("courseId", String.valueOf(assignmentListDTO.deadline));
					}

					if (assignmentListDTO.source != null) {
						bundle.putString("courseName", assignmentListDTO.source);
					}

					if (assignmentListDTO.color != null) {
						bundle.putString("submitStatus", assignmentListDTO.color);
					}

					if (assignmentListDTO.region != null) {
						bundle.putString("gradeStatus", assignmentListDTO.region);
					}

					bundle.putBoolean("lockStatus", assignmentListDTO.enabled);

					if (assignmentListDTO.mode != null) {
						bundle.putString("lockMessage", assignmentListDTO.mode);
					}

					if (assignmentListDTO.sizeLimit != null) {
						bundle.putString("submitId", String.valueOf(assignmentListDTO.sizeLimit));
					}

					if (assignmentListDTO.format != null) {
						bundle.putString("teacherName", assignmentListDTO.format);
					}

					if ((assignmentListDTO.count == 1)) {
						bundle.putBoolean("userFlagLock", false);
					} else {
						bundle.putBoolean("userFlagLock", true);
					}

					if ((assignmentListDTO.startTime != null) && (assignmentListDTO.startTime > 0)) {
						bundle.putString("startDate", String.valueOf(assignmentListDTO.startTime));
					}

					if ((assignmentListDTO.endTime != null) && (assignmentListDTO.endTime > 0)) {
						bundle.putString("endDate", String.valueOf(assignmentListDTO.endTime));
					}
					if (assignmentListDTO.label != null) {
						bundle.putString("moduleType", assignmentListDTO.label);
					}
					bundle.putString("previousFragment", "ModuleActivity");
					ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList", "ModuleActivity", bundle);
				}
			}
		}
	}

	public void onUserLeaveHint() {
		printLog.logValue("module activity ", "home button is pressed");

	}

	private void showNotificationIfNotThere() {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posts the timed logout notification only when EMAIL_LOGIN is 0 and no third-party launch
		// is marked.
		if (ApplicationConstantBase.EMAIL_LOGIN == 0 && !ApplicationConstant.THIRD_PART_INVOKE) {
			final String offlineLabel = "Sample Notification";
			startNotification(context, offlineLabel);
		}
	}

	public void OpenDetailActivity(String moduleType, boolean flagOnlineText, boolean flagUploadFile, String topicId,
			String serverId, String courseId, String courseName, String submitStatus, String gradeStatus,
			boolean lockStatus, int position, String lockMessage, String submitId, String teacherName, int gradeMarks,
			int gradeMax, int gradeScale, boolean userFlagLock, String submittedStatus, String startDate, String endDate,
			Context context, String activityType, String referenceServerId) {
		// Routes an assignment row to a detail screen from values the caller already holds.
		// moduleType must be assignment or assign (case-insensitive); any other value, or null,
		// opens nothing. With a submittedStatus, userFlagLock picks the submit screen (true) or
		// the grade list (false). With a null submittedStatus, the grade list opens with
		// activityType set and isRecentActivity false.
		if (submittedStatus != null && moduleType != null && (moduleType.equalsIgnoreCase("assignment") || moduleType.equalsIgnoreCase("assign"))) {
			if (userFlagLock) {
				Bundle bundle = new Bundle();
				bundle.putString("sendername", teacherName);
				bundle.putString("submitId", submitId);
				bundle.putString("assignId", serverId);
				bundle.putString("ProgressValue", "" + ApplicationUtil.getGradeMarksValue(gradeMarks, gradeMax, gradeScale));
				bundle.putString("courseName", courseName);
				// This value from getAssignmentType is overwritten by the raw moduleType put at
				// the end of the Bundle.
				bundle.putString("moduleType", ApplicationUtil.getAssignmentType(flagUploadFile, flagOnlineText, context));
				bundle.putString("assignmentSubmitted", submitStatus);
				bundle.putString("topicId", topicId);
				bundle.putBoolean("flagOnlineText", flagOnlineText);
				bundle.putBoolean("flagUploadFile", flagUploadFile);
				bundle.putString("courseId", courseId);
				bundle.putString("submitStatus", submitStatus);
				bundle.putString("gradeStatus", gradeStatus);
				bundle.putBoolean("lockStatus", lockStatus);
				bundle.putString("lockMessage", lockMessage);
				bundle.putBoolean("userFlagLock", userFlagLock);
				bundle.putString("startDate", startDate);
				bundle.putString("endDate", endDate);
				bundle.putString("moduleType", moduleType);
				ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSubmitAssignmentDetailActivity", bundle);
			} else {
				Bundle bundle = new Bundle();
				bundle.putBoolean("flagOnlineText", flagOnlineText);
				bundle.putBoolean("flagUploadFile", flagUploadFile);
				bundle.putString("topicId", topicId);
				bundle.putString("serverId", serverId);
				bundle.putString("courseId", courseId);
				bundle.putString("courseName", courseName);
				bundle.putString("submitStatus", submitStatus);
				bundle.putString("gradeStatus", gradeStatus);
				bundle.putBoolean("lockStatus", lockStatus);
				bundle.putString("lockMessage", lockMessage);
				bundle.putString("submitId", submitId);
				bundle.putString("teacherName", teacherName);
				bundle.putBoolean("userFlagLock", userFlagLock);
				bundle.putString("startDate", startDate);
				bundle.putString("endDate", endDate);
				bundle.putString("moduleType", moduleType);
				ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelAssignmentDetailGradeList", bundle);
			}
		} else if (moduleType != null && (moduleType.equalsIgnoreCase("assignment") || moduleType.equalsIgnoreCase("assign")) && submittedStatus == null) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("flagOnlineText", flagOnlineText);
			bundle.putBoolean("flagUploadFile", flagUploadFile);
			bundle.putString("topicId", topicId);
			bundle.putString("serverId", serverId);
			bundle.putString("courseId", courseId);
			bundle.putString("courseName", courseName);
			bundle.putString("submitStatus", submitStatus);
			bundle.putString("gradeStatus", gradeStatus);
			bundle.putBoolean("lockStatus", lockStatus);
			bundle.putString("lockMessage", lockMessage);
			bundle.putString("submitId", submitId);
			bundle.putString("teacherName", teacherName);
			bundle.putBoolean("userFlagLock", userFlagLock);
			bundle.putString("startDate", startDate);
			bundle.putString("endDate", endDate);
			bundle.putString("activityType", activityType);
			bundle.putBoolean("isRecentActivity", false);
			// Second put on serverId: referenceServerId replaces the serverId stored above.
			bundle.putString("serverId", referenceServerId);
			bundle.putString("moduleType", moduleType);
			ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelAssignmentDetailGradeList", bundle);
		}
	}

	public void checkUserDifferBuildFlag() {

		// Reads folder_delete_flag off the main thread. Only when it equals "1" does it wake
		// contentHandler, which shows the alert on the main thread. A null or any other value does
		// nothing, and exceptions are logged.
		Thread t = new Thread("Thread1") {
			public void run() {
				try {
					UserEntity userEnt = new UserEntity();
					String value = userEnt.getConfigurationInfo("folder_delete_flag");
					if (value != null && value.equals("1")) {
						MLog.info("User folder is not deleted it needs to be deleted so please show dialog and delete"
								+ currentClassName + " fromupdateAPk == " + folderDeleteAlertNotShow);
						contentHandler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
			}
		};
		t.start();
	}

	public void displayAlert() {
		MLog.info(" folder alret dialog created classname === " + currentClassName + "fromUpdate == "
				+ folderDeleteAlertNotShow);
		// The dialog cannot be cancelled, so the user must pick a button. The negative button runs
		// ApplicationUtil.deleteFiles with false and then true on the main thread. The positive
		// button stores the flag through updateStatusINDB. This must run on the main thread, which
		// contentHandler ensures.
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		String alertMessage = context.getString(R.string.FOLDER_DELETE_MESSAGE);
		alert.setMessage(alertMessage);
		alert.setTitle(R.string.alertbox_update);
		alert.setCancelable(false);

		alert.setNegativeButton(R.string.alertnegbtn_module, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					ApplicationUtil.deleteFiles(false);
					ApplicationUtil.deleteFiles(true);
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
					e.printStackTrace();
				}
			}
		});
		alert.setPositiveButton(R.string.alertposbtn_module, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//check build flag updated as 1;
				updateStatusINDB("1");
			}
		});
		AlertDialog alert11 = alert.create();
		alert11.show();
	}

	public void updateStatusINDB(final String flag) {
		// Writes flag to folder_delete_flag on a new thread and returns at once; a failure is only
		// logged.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ContentValues cv = new ContentValues();
					cv.put("value", flag);
					UserEntity entity = new UserEntity();
					entity.updateConfigurationDataInDB(cv, "folder_delete_flag");
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
			}
		});
		t.start();
	}

	public void deleteInternalFiles() {
		// Empties getFilesDir on a worker: each child is removed through
		// FileHelper2.deleteRecursively, and then the directory itself is deleted. A missing
		// directory is only logged. Any exception, including a NullPointerException from a null
		// activity or a null listing, stops the work and is logged.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				String filePath2 = ApplicationConstant.FOLDER_NAME;
				try {
					if (getActivity().getFilesDir() != null) {
						String filePath = getActivity().getFilesDir().getAbsolutePath();
						File fileOrDirectory = new File(filePath);
						if (fileOrDirectory.exists()) {
							if (fileOrDirectory.isDirectory()) {
								for (File child : fileOrDirectory.listFiles())
									FileHelper2.deleteRecursively(child);

							}
							fileOrDirectory.delete();
						} else {
							printLog.logValue("module activity ", "this directory does not exists");
						}

					}
				} catch (Exception e1) {
					e1.printStackTrace();
					ApplicationUtil.loggerInfo(e1);
				}
			}
		});
		t.start();
	}

	public void checkToolbarSearchViewSwitcher() {
		ViewSwitcher mViewSwitcher = ApplicationUtil.getInstance().getViewSwitcher();
		// When the shared ViewSwitcher is showing its second child (index 1), this steps back to
		// the first. When no switcher is registered, or the first child is already showing,
		// nothing changes.
		if (mViewSwitcher != null) {
			if (mViewSwitcher.getCurrentView() == mViewSwitcher.getChildAt(1)) {
				mViewSwitcher.showPrevious();
			}
		}
	}

	public void openTopicRefrenceModule(String refrenceId, String referenceName) {
		// Opens the topic content screen for a topic reference. openBookmarkRefrenceModule builds
		// the same Bundle, and openBlockRefrenceModule adds scrollBlock and blockName to it.
		Bundle bundleTopic = new Bundle();
		bundleTopic.putBoolean("fromTopicList", true);
		bundleTopic.putString("topicIdString", refrenceId);
		bundleTopic.putString("activityType", "TopicContentList");
		bundleTopic.putString("brdStrTopicName", referenceName);
		bundleTopic.putBoolean("isRecentActivity",false);
		ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity", bundleTopic);
	}

	public void openCourseRefrenceModule(String refrenceId, String referenceName) {
		// Course reference: opens the topic list for the course id, with url_overriding set to
		// yes.
		Bundle bundleForCourse = new Bundle();
		bundleForCourse.putString("courserIdString", refrenceId);
		bundleForCourse.putString("activityType", "topicList");
		bundleForCourse.putString("fromActivty", "course");
		bundleForCourse.putString("courseName",referenceName);
		bundleForCourse.putString("url_overriding","yes");	
		ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicListActivity", bundleForCourse);
	}

	public void openBlockRefrenceModule(String refrenceId, String referenceName, String blockName) {
		Bundle bundleTopic = new Bundle();
		bundleTopic.putBoolean("fromTopicList", true);
		bundleTopic.putString("topicIdString", refrenceId);
		bundleTopic.putString("activityType", "TopicContentList");
		bundleTopic.putString("scrollBlock", "blockScroll");
		bundleTopic.putString("blockName", blockName);
		bundleTopic.putString("brdStrTopicName", referenceName);
		bundleTopic.putBoolean("isRecentActivity",false);
		ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity", bundleTopic);
	}

	public void openNotesRefrenceModule(String refrenceId, String referenceName) {
		// Looks up the note by id and opens it in the discussions window. If no row matches, or
		// topic_id is null or empty, ApplicationUtil's dialog is shown instead.
		Bundle mBundle = new Bundle();
		final String refID;
		refID = refrenceId;
		String refrenceIDNew = refID;
		// A leading # is dropped, so "#42" queries id 42 and "42" is used unchanged. A null
		// refrenceId throws NullPointerException here, on the caller's thread.
		if (refrenceIDNew.startsWith("#")) {
			refrenceIDNew = refrenceIDNew.substring(1);
		}
		final String refrenceIDNewForQuery = refrenceIDNew;

		// Created on the calling thread, which therefore needs a Looper; the main thread has one.
		final Handler noteHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {

				Bundle bundle = msg.getData();
				if (bundle.getString("topicId") != null && !bundle.getString("topicId").equalsIgnoreCase("")) {
					bundle.putString("activityType", "TeacherNoteAddedActivity");
					bundle.putString("screenUIFor", "notes");
					ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelDiscussionsWindowActivity", bundle);
				} else {
					ApplicationUtil.getInstance().showDialog(context);
				}
				return false;
			}
		});

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				String topicIDFetchQuery = "select topic_id,server_id,course_id,block_unique_id from notes where id = ?";
				Log.d("TALBEVEL_LOADER", "Inlaod background");
				// The cursor is read on a background thread, and the result goes back through
				// noteHandler to the thread that called this method.
				Cursor cursor = DBAdapter.getInstance(context).openWriteDb().rawQuery(topicIDFetchQuery, new String[] { refrenceIDNewForQuery });
				Bundle bundleSend = new Bundle();
				// When several rows match, each pass overwrites the same keys, so the last row's
				// values are the ones sent.
				if (cursor.moveToFirst()) {
					do {
						bundleSend.putString("topicId", cursor.getString(0));
						bundleSend.putString("noteIdString", cursor.getString(1));
						bundleSend.putString("courseId", cursor.getString(2));
						bundleSend.putString("blockId", cursor.getString(3));
					}
					while (cursor.moveToNext());
				}
				Message msg = new Message();
				msg.setData(bundleSend);
				noteHandler.sendMessage(msg);
			}
		});
		t.start();
	}

	public void openForumRefrenceModule(String refrenceId, String referenceName) {
		Bundle bundle = new Bundle();
		bundle.putString("activityType", "forumPostList");
		bundle.putString("discussionforum_id", refrenceId);
		bundle.putString("screenUIFor", "forumPost");
		ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelDiscussionsWindowActivity", bundle);
	}

	public void openQuizRefrenceModule(String refrenceId, String referenceName) {
		Bundle bundleForStartQuiz = new Bundle();
		bundleForStartQuiz.putString("activityType", "quizStart");
		bundleForStartQuiz.putString("quizid", refrenceId);
		bundleForStartQuiz.putBoolean("isRecentActivity",false);
		// Opens the quiz start screen directly through openClass on the host activity; the cast
		// throws unless the host is an AppCompatActivity.
		ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(TalbevelQuizStartActivity.class.getName(), bundleForStartQuiz), (AppCompatActivity) getActivity());
	}

	public void openAssignmentRefrenceModule(final String refrenceId, final String referenceName, final String modName) {
		// Fetches the assignment record on a worker and opens it through openAssignmentHandler on
		// the caller's thread; a null record shows ApplicationUtil's dialog. The handler and the
		// result are both fields, so overlapping calls share them: each worker sends to whichever
		// handler was set last, and that handler reads whichever result was written last.
		openAssignmentHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {

				if (assignmentDetailDTO != null) {
					openAssignmentFragment(assignmentDetailDTO);
				} else {
					ApplicationUtil.getInstance().showDialog(context);
				}
				return false;
			}
		});

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The empty Preferences is replaced at once by the query result, which may be
				// null.
				assignmentDetailDTO = new Preferences();
				AlertListEntity alertList = new AlertListEntity();
				assignmentDetailDTO = alertList.getAssignmentAlertList(refrenceId, modName, context);
				openAssignmentHandler.sendEmptyMessage(0);
			}
		});
		thread.start();
	}

	public void enableShowCaseHelp(final ArrayList<View> al, final String activityType) {

	}

	@Override
	public void dismissDialogHelp(View showCase, String activityType, View viewClick) {
		// Replays the tap on viewClick after the help overlay closes, but only when both viewClick
		// and activityType are non-null.
		if (viewClick != null) {
			if (activityType != null) {
				viewClick.performClick();
			}
		}
	}


	public void checkTrail() {
		// Trial expiry check on a worker. When no user is in the first-login state, it reads
		// firstlogintime and logs out once the current time reaches firstTime + 259200000, in
		// whatever units getCurrentUnixTime returns. Example: a stored 1000 gives a limit of
		// 259201000, and a current time of 259201000 or more calls logoutOnExpire. An empty time
		// skips the check; a null or non-numeric value throws, and that is only logged.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					boolean isFirstLogin = false;
					UserEntity entity = new UserEntity();
					isFirstLogin = entity.anyUserFirstLogin();
					if (!isFirstLogin) {
						String time = entity.getConfigurationInfo("firstlogintime");
						if (!time.equalsIgnoreCase("")) {
							long firstTime = Long.parseLong(time);
							if (firstTime + 259200000 <= ApplicationUtil.getCurrentUnixTime()) {
								logoutOnExpire();
								return;
							}
						}
					}
				} catch (final Exception ex) {
					ApplicationUtil.loggerInfo(ex);
				}
			}
		});
		thread.start();
	}

	public void checkInternet(Context context) {

		ApplicationUtil.checkInternetStatus(context, 0);
	}

	public void myHandaling(final Thread thread, final Throwable ex) {
		// Crash handling: writes the throwable's full stack trace to MLog when the logger exists,
		// reopens TalbevelTabActivity and rechecks connectivity. Any Exception raised inside is
		// printed and kept from leaving this method.
		try {
			StringWriter stackTrace = new StringWriter();
			ex.printStackTrace(new PrintWriter(stackTrace));
			String errorReport = "************ CAUSE OF ERROR ************\n\n";
			errorReport += stackTrace.toString();
			if(MLog != null){
				MLog.error(new Date() + " : Exception Crash : " + errorReport);
			}
			ApplicationUtil.openTeacherStudentNavigationClass(this.context, "TalbevelTabActivity", null, -1);
			checkInternet(context);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public void launchAndroidApp(String packageName) {
		// Launches the package when it is installed. Otherwise it opens the package's store page
		// through the market scheme, and if no activity handles that scheme it falls back to the
		// store's web page.
		if (ApplicationUtil.checkApplicationAvailable(packageName, context)) {
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			context.startActivity(launchIntent);
		} else {
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
			} catch (ActivityNotFoundException e) {
				context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
			}
		}
	}

	public void logoutApp() {
		// User-started logout. It shows the progress dialog, then on a worker stops sync, shuts
		// down the background executor and sends to logoutProgressHandler for the main-thread
		// part.
		if ((progressDialog != null) && progressDialog.isShowing()) {
			printLog.logValue("module activity ", "logout progress dialog is already displayed");
		} else {
			progressDialog = ProgressDialog.show(context, "", getString(R.string.LOGOUT_PROGRESS_MSG));
		}
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				ApplicationUtil.shutDownSync(context);

				while (true) {
					try {

						// Here the flag only decides whether a line is logged, and the loop goes
						// on to shutdown on its first pass. If the logging throws, errorhandler
						// dismisses the dialog and the loop tries again.
						if (ApplicationConstantBase.COURSE_FINDER_DONE) {
							printLog
							      .logValue("module activity ",
							            "user sync course finder done logout user--> "
							                  + ApplicationConstantBase.COURSE_FINDER_DONE);
						}

					} catch (Exception e) {
						ApplicationUtil.loggerInfo(e);
						errorhandler.sendEmptyMessage(0);
						e.printStackTrace();
						continue;
					}

					BackgroundExecutor.getInstance().shutdown();


					logoutProgressHandler.sendEmptyMessage(0);
					break;
				}
			}

		});
		t.start();

	}

	public void sendAnalyticEventData(String screenName, String previousScreen, String contentType, String itemId) {
		Bundle bundle = new Bundle();
		bundle.putString("viewed_screen_name", screenName);
		bundle.putString("previous_screen",previousScreen);
		bundle.putString("item_name", contentType);
		bundle.putString("item_id", itemId);
	}


	public void logoutAppExpires() {
		// Needs onCreate to have run first; before that logoutProgressHandler is null and this
		// call throws NullPointerException.
		logoutProgressHandler.sendEmptyMessage(0);
	}

	public void openBookmarkRefrenceModule(String refrenceId, String referenceName) {
		Bundle bundleTopic = new Bundle();
		bundleTopic.putBoolean("fromTopicList", true);
		bundleTopic.putString("topicIdString", refrenceId);
		bundleTopic.putString("activityType", "TopicContentList");
		bundleTopic.putString("brdStrTopicName", referenceName);
		bundleTopic.putBoolean("isRecentActivity",false);
		ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity", bundleTopic);
	}

	public void sendAnalyticsData(String screenName) {
	}

	/**
	 * Contract the host activity must meet; onCreate enforces it and onStart calls it.
	 */
	public interface BackHandlerInterface {
		void setSelectedFragment(ModuleActivity backHandledFragment);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code RESULT_ENABLE (1) is handled here and not passed on; every other code goes
		// to the superclass.
		switch (requestCode) {

			case RESULT_ENABLE:
				getActivity();
				break;

			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public Rect locateLogoutView(View v) {
		// Returns the view's bounds in screen coordinates. Example: a location of (100, 200) with
		// a 50 by 30 view gives left 100, top 200, right 150, bottom 230. A null view, or a
		// NullPointerException while locating it, gives null.
		Rect r = null;

		int[] location = new int[2];

		if (v == null) {

			return null;

		}

		try {

			v.getLocationOnScreen(location);

		} catch (NullPointerException npe) {

			return r;

		}

		r = new Rect();

		r.left = location[0];

		r.top = location[1];

		r.right = r.left + v.getWidth();

		r.bottom = r.top + v.getHeight();

		return r;

	}

	public void setFromHelpActivity(String fromHelpActivity) {
		this.fromHelpActivity = fromHelpActivity;
	}

	public String getFromHelpActivity() {
		return fromHelpActivity;
	}

	public void setHelpURL() {

		helpWebURL = "";
	}

	private String getHelpURL() {
		return helpWebURL;
	}

	public void displayBlankAlertMessage(String msg) {
		// Message dialog that cannot be cancelled, with an OK button that only closes it. It is
		// shown only when context is set; otherwise the call is just logged.
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setCancelable(false);
		alert.setMessage(msg);
		String fetchLabelNameObj = this.getResources().getString(R.string.oktext);
		alert.setPositiveButton(fetchLabelNameObj, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		final Dialog alert11 = alert.create();
		if (context != null) {
			alert11.show();
		} else {
			printLog.logValue("module activity ", "countdown context is null");
		}
	}

	public void displayErrorMsg(String msg) {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle(R.string.info_module);
		alert.setMessage(msg);
		alert.setPositiveButton(getResources().getString(R.string.oktext), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		final AlertDialog errorDialog = alert.create();
		// The button is colored in OnShowListener because AlertDialog creates its buttons during
		// show, so getButton returns null before then.
		errorDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				errorDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Home.colorPrimary);
			}
		});
		errorDialog.show();
	}

	public void hitUrlForOnlineSession(final String sessionUrl) {
		// Calls a session URL on a worker to capture the Set-Cookie header into SESSION_COOKIE.
		// Nothing happens when the access token is null or empty, or when there is no connection.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {

				String sessionCall = ApplicationUtil.accessToken;
				if (sessionCall == null || sessionCall.equals("") || !ApplicationUtil.checkInternetConn(context)) {
					printLog.logValue("session cookie ", "token is blank no session call");
					return;
				}

				HttpURLConnection httpUrlConnection = null;
				HttpsURLConnection httpsUrlConnection = null;

				try {
					URL url = null;
					// The logout_from_appbrowser.php URL under SERVICE_URL is used as given. Any
					// other URL gets the access token appended directly, so the caller must pass a
					// URL that ends where the token belongs.
					if (sessionUrl.equalsIgnoreCase(ApplicationConstantBase.SERVICE_URL+"/logout_from_appbrowser.php")) {
						url = new URL(sessionUrl);
					} else {
						String sessionCallUrl = sessionUrl + ApplicationUtil.accessToken;
						url = new URL(sessionCallUrl);
					}

					// SITE_URL_IS_HTTPS decides the HttpsURLConnection cast, and the same flag
					// decides which connection the finally block disconnects.
					if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {
						httpsUrlConnection = (HttpsURLConnection) url.openConnection();
						httpsUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						httpsUrlConnection.setUseCaches(false);
						httpsUrlConnection.setDoInput(true);
						httpsUrlConnection.setDoOutput(true);
						httpsUrlConnection.setRequestProperty("Connection", "Close");
						httpsUrlConnection.connect();
						int responseCode = httpsUrlConnection.getResponseCode();
						String message = httpsUrlConnection.getResponseMessage();
						// Only response codes 200 and 301 to 304 with a non-null reason phrase
						// count. An empty or missing Set-Cookie keeps the previous SESSION_COOKIE
						// and is only logged.
						if (message != null
								&& (responseCode == 200 || responseCode == 301 || responseCode == 302
								|| responseCode == 303 || responseCode == 304)) {
							// trace cookie
							String cookie = httpsUrlConnection.getHeaderField("Set-Cookie");
							if (cookie != null && !cookie.equals("")) {
								ApplicationConstantBase.SESSION_COOKIE = cookie;
							} else {
								printLog.logValue("session cookie", " value is---> " + cookie);
							}
						}

					} else {
						HttpURLConnection connection = (HttpURLConnection) url.openConnection();
						httpUrlConnection = connection;
						connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						connection.setUseCaches(false);
						connection.setDoInput(true);
						connection.setDoOutput(true);
						connection.setRequestProperty("Connection", "Close");
						connection.connect();
						int responseCode = connection.getResponseCode();
						String message = connection.getResponseMessage();
						if (message != null
								&& (responseCode == 200 || responseCode == 301 || responseCode == 302
								|| responseCode == 303 || responseCode == 304)) {
							// trace cookie
							String cookie = connection.getHeaderField("Set-Cookie");
							if (cookie != null && !cookie.equals("")) {
								ApplicationConstantBase.SESSION_COOKIE = cookie;
							} else {
								printLog.logValue("session cookie", " value is---> " + cookie);
							}
						}
					}
				} catch (Exception e) {
					// Any failure, such as a malformed URL or a network error, is logged, and the
					// finally block still disconnects.
					ApplicationUtil.loggerInfo(e);
				} finally {
					if (ApplicationConstantBase.SITE_URL_IS_HTTPS) {
						if (httpsUrlConnection != null) {
							httpsUrlConnection.disconnect();
						}
					} else {
						if (httpUrlConnection != null) {
							httpUrlConnection.disconnect();
						}
					}
				}
			}
		});
		t.start();
	}

	public void sendAnalyticEventDataFireBase(String screenName,String previousScreen, String contentType, String itemId,String eventName) {
		// Sends only when CLIENT_RELEASE_MODE is set. Each call also sets the user id, an App Info
		// user property and the current screen before logging eventName with the Bundle.
		// Exceptions are printed and dropped.
		if (ApplicationConstantBase.CLIENT_RELEASE_MODE) {
				try {
					Bundle bundle = new Bundle();
					bundle.putString("viewed_screen_name", screenName);
					bundle.putString("previous_screen", previousScreen);
					bundle.putString("item_name", contentType);
					bundle.putString("item_id", itemId);
					bundle.putString("user_id", ApplicationUtil.userId);
					bundle.putSerializable("action_or_view", eventName);
					mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
					mFirebaseAnalytics.setUserId(ApplicationUtil.userId);
					mFirebaseAnalytics.setUserProperty("App Info",ApplicationConstant.CLIENT_NAME_STUDENT + "Client ="+ ApplicationConstantBase.SERVICE_URL);
					mFirebaseAnalytics.setCurrentScreen(getActivity(), screenName, screenName);
					mFirebaseAnalytics.logEvent(eventName, bundle);
				}catch(Exception e){
					e.printStackTrace();
				}
		}
	}


	public void sendFirebaseAnalayticEvents(String itemId, Bundle bundle,String screen){
		// Unlike sendAnalyticEventDataFireBase, this ignores CLIENT_RELEASE_MODE, turns collection
		// on and logs itemId as the event name with the caller's Bundle.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
		mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
		mFirebaseAnalytics.setUserProperty("talbeVelStudentTest", "Student");
		mFirebaseAnalytics.logEvent(itemId, bundle);
	}

	public void startNotification(Context context, String msgTitle) {
		// Posts an ongoing logout notification and starts a 60-second countdown that ticks once a
		// second. Tapping the notification opens Home with FROM_HOME_NOTIFICATION set to "true".
		// It needs a thread with a Looper, since CountDownTimer delivers its ticks to the thread
		// that created it.
		try {
			final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), (String) null);
			notificationBuilder.setContentTitle(ApplicationConstant.APP_NAME);
			notificationBuilder.setContentText(getString(R.string.jkbs_notification_logout));
			Bitmap icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(), R.drawable.notification);
			notificationBuilder.setSmallIcon(R.drawable.notification);
			notificationBuilder.setLargeIcon(icon);
			notificationBuilder.setAutoCancel(true);
			notificationBuilder.setColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
			Intent notificationIntent = null;
			notificationIntent = new Intent(context.getApplicationContext(), Home.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notificationIntent.putExtra("FROM_HOME_NOTIFICATION", "true");
			// Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
			// refreshes its extras.
			final PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notificationBuilder.setContentIntent(pendingIntent);
			final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			final Notification notice = notificationBuilder.build();
			// show notice indefinitely
			notice.flags = Notification.FLAG_ONGOING_EVENT;
			int noti_id = NOTIFICATION_ID;
			// Posted with tag and id. cancelNotification cancels with the same pair, and so does
			// the cancel at the timer tick.
			mNotificationManager.notify(TAG, noti_id, notice);

			final CountDownTimer counter = new CountDownTimer(60 * 1000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					if (MLog != null) {
						MLog.warn("Time spend" + millisUntilFinished);
					}
					// millisUntilFinished / 1000 is integer division, so this fires on the tick
					// with 1000 to 1999 ms left; 1500 gives 1 and 2100 gives 2. The notification
					// is removed at that point. In the background the app then logs out and its
					// process is killed; in the foreground the timer is cancelled instead.
					if (millisUntilFinished / 1000 == 1) {
						mNotificationManager.cancel(TAG, NOTIFICATION_ID);
						if (!ApplicationUtil.isAppOnForeground()) {
							MLog.warn("Time spend bg" + millisUntilFinished);
							logoutbackground();
						} else {
							this.onFinish();
						}
					}
				}

				@Override
				public void onFinish() {
					this.cancel();
				}
			};
			counter.start();
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}


	}

	public void cancelNotification() {
		String tag = TAG;
		int noti_id = NOTIFICATION_ID;
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancelling by id alone would not remove a notification that was posted with a tag.
		nm.cancel(tag, noti_id);
	}

	public void hideSoftKeyBoard() {
		View view = this.getActivity().getCurrentFocus();
		// Nothing happens when no view in the host has focus.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void showLogoutAlert() {
		// Confirmation before logout, where Cancel only closes the dialog. Yes clears both access
		// tokens, applies the same flag resets as logoutOnExpire and starts logoutApp.
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		String fetchLabelNameMsg = getResources().getString(R.string.logoutalertmessage);
		alert.setMessage(fetchLabelNameMsg);
		alert.setCancelable(false);
		alert.setNegativeButton(R.string.cancel_string, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert.setPositiveButton(R.string.yes_btn_heading, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				sendAnalyticEventData("Module Activity", "Logout Application",
						"DELETE", "User Logged out from Application");
				alert.setCancelable(true);
				ApplicationUtil.accessToken = "";
				ApplicationUtil.accessTokenParent = "";
				if (!ApplicationUtil.checkInternetConn(context)) {
					ApplicationConstantBase.COURSE_FINDER_DONE = true;
				}
				if (!ApplicationConstantBase.COURSE_SYNC_FLAG) {
					ApplicationConstantBase.COURSE_FINDER_DONE = true;
				}
				if (ApplicationUtil.FROM_LOGIN_SIGN_UP) {
					ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
				}
				if (!(ApplicationUtil.isUserExist)) {
					ApplicationUtil.isUserExist = true;
				}
				logoutApp();
			}
		});
		final AlertDialog alertDialog = alert.create();
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Home.colorPrimary);
				alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Home.colorPrimary);
			}
		});
		alertDialog.show();
	}
}
