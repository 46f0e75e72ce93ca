/*
 * Runs the conference login screen: it checks the typed user name and password against rows in the
 * local "user" table, then either completes an offline login from those rows or sends the
 * credentials to the login web service on a worker thread. Results return to the main thread as
 * messages on Handler fields, whose callbacks dismiss the progress dialog and then show an error
 * or continue to sync and navigation. The worker threads, the handlers and the sync callbacks all
 * share lgnDTO, progressDialog and static ApplicationUtil fields such as userId, userName,
 * password and accessToken. The handlers that the login threads post to are built in
 * attachHandler, which onResume calls, and onCreateView builds the views and database handlers
 * first.
 */
package com.talbevel.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputLayout;
import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.ui.abtract.TalbevelBaseLogin;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.TalbevelDirectionHelpImplActivity;
import com.talbevel.app.uilib.TalbevelForgotPassword;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.uilib.TalbevelWelcomeFragment;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CountryDataUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.SyncStripHandler;
import com.talbevel.app.util.ViewTransactClass;

import androidx.fragment.app.FragmentTransaction;

import app.text.ContentCipher;
import app.webservice.LoginWebService;
import app.api.model.CategoryQuizStatus;
import app.api.model.ActivityDetails;
import app.log.LogConfig;
import app.log.AppLogger;
import app.sync.upload.CentralServerInfoSync;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Implements ISyncWorkerSubscriber so that the central-server sync started for the license-failure
 * case can resume the login in workerSucceed and workerFailed. Login itself is triggered from
 * onClick and from the password field's editor and key listeners.
 */
public class TalbevelConfernenceLoginFragment extends TalbevelBaseLogin implements View.OnClickListener,
		ISyncWorkerSubscriber {

	/**
	 * When checked on a successful login, the encrypted password is saved under USER_PASSWORD in
	 * APP_SHARED_PREFS_INFO. createMoodleViews decrypts it back into passTxt and re-checks this
	 * box.
	 */
	public CheckBox remembermeCheckBox;
	public CustomEditText emailTxt;
	public CustomEditText passTxt;
	public CustomAlphaAnimatedTextView talbevelSignUpTextView;
	public View view;

	public CustomAlphaAnimatedTextView forgotPasswordTxt;
	public CustomAlphaAnimatedButton logintext;
	public CustomAnimatedTextView clickToOpenUrl;
	public CustomAnimatedImageViewLayout imgLogin;
	public View usernamePasswordDivider;
	public CustomAnimatedRelativeLayout talbevelMainRelativeLayout;
	public CustomEditText unameTxt;
	public TextInputLayout uInput;
	public TextInputLayout eInput;
	/**
	 * Set to the hosting activity in onAttach. The handlers, worker threads and preference lookups
	 * all use it, so nothing here works before the fragment is attached.
	 */
	public Context context;
	public LinearLayout linearFrame;
	public CustomAnimatedLinearLayout settingLL;
	public CustomAlphaAnimatedImageViewLayout settingsImg;
	public CustomAlphaAnimatedTextView settingsTxt;
	public Dialog dialog;
	public TextInputLayout studentCodeTop;
	public CustomEditText studentcodeText;

	/**
	 * Holds the server response and typed user name from the first-login thread, so that
	 * loginerrorhandler message 3 can replay multiLoginHandler after replacedb rebuilds the
	 * database.
	 */
	public String globalResponse;
	public String globalUserNameValue;

	/**
	 * Filled from ApplicationUtil.fetchDeviceIMEI in loginToUser. When it is blank and the build
	 * flags allow it, the device id the server returns in lgnDTO.submittedAt replaces it.
	 */
	public String currentdeviceimeinumber;
	public String validusername;
	public Spinner zipCodeSpin;
	public Handler progressDBHandler;
	public Handler progressLicenseHandler;
	public Handler roleMismatchHandler;
	public Handler errorhandler;
	public Handler multiLoginHandler;
	public Handler progressMainDBHandler;
	/**
	 * Shown before each background login attempt. Whichever handler ends the attempt dismisses it,
	 * and so does onPause.
	 */
	public TalbevelProgressDialog progressDialog;
	public String sqliteFile = "";

	/**
	 * Set when the Go button is clicked. After that, the country-data broadcast no longer rebuilds
	 * the views.
	 */
	public boolean isLogin = false;
	/**
	 * Makes databasePathCountryListSet call createDatabaseAgain(true, ...) at most once per
	 * fragment instance when the database file already exists.
	 */
	public boolean isCreateDBCalled = false;
	/**
	 * Set by the success handler when the installed version code is lower than the available build
	 * stored in preferences.
	 */
	public boolean is_forced = false;
	public String userEmail;
	public int availableVersion = 0;
	public int currentApkVersionCodeInstall = 0;
	/**
	 * Loaded from the configuration table. In createMoodleViews, "0" marks a failed lookup, and
	 * the prefill and restore logic treats it as no remembered user.
	 */
	public String lastloginType = "", lastLoginUserName = "";
	public String EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";
	public String userRole = "";
	/**
	 * Read from the build_update_status configuration during offline login. The value "1" sends
	 * the success handler into the email classification and profile or terms flow.
	 */
	public String is_Update_Done = "0";
	public List<String> countryNames = new ArrayList<String>();
	public List<String> countryCodes = new ArrayList<String>();
	public int countryPosition = 0;
	public int positionCountry = 0;
	/**
	 * Serves as both the request and the response of LoginWebService.login. Callers fill
	 * identifier, group, shortName and sometimes description; the reply's title, role (rating),
	 * token (code) and profile fields are then read from the same object. Worker threads and
	 * handlers share it.
	 */
	public ActivityDetails lgnDTO = new ActivityDetails();
	public NotificationManager mNM;

	public CustomAnimatedLinearLayout talbevelSignUp;
	public CustomAnimatedLinearLayout talbevelSetting;
	public CustomAnimatedLinearLayout relativeLayoutMain;
	public CustomAnimatedLinearLayout talbevelSupportLauncher;

	public CustomAlphaAnimatedImageViewLayout imgSupportLauncher;
	public CustomAlphaAnimatedImageViewLayout loginSignupImageView;
	public CustomAlphaAnimatedTextView supportLauncherTxt;

	public CustomAnimatedLinearLayout supportLL;

	public View passwordLoginButtonDivider;

	public View zipCodeUsernameDivider;
	/**
	 * The hosting activity, cast in onAttach. onResume reports this screen's name through it.
	 */
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	/**
	 * Read from the "parameters" bundle in onCreate. It decides where the back action pops to and
	 * is passed to the login analytics event.
	 */
	public String previousFragment;

	public CustomAnimatedTextView selectCountryTextView;

	public CustomAnimatedImageViewLayout imageTeacherLogo;

	public Handler loginErrorHandler;
	public Handler loginsuccessHandler;
	public Handler loginexchandler;
	public Handler uiHandler;
	public Handler imeierrorhandler;
	public Handler loginerrorhandler;
	/**
	 * Set from lgnDTO.type before loginerrorhandler message 0 shows it as the dialog text.
	 */
	public String errorMsg;

	/**
	 * Runs on a worker thread, whether from the login threads or from the sync callbacks. It calls
	 * the login web service synchronously with the current lgnDTO. On "success" with the student
	 * role, it updates the existing user row, settings and configuration, then posts
	 * loginsuccessHandler. A non-student role posts roleMismatchHandler, and any other response
	 * posts loginerrorhandler message 0. Any exception, including a null title, is caught at the
	 * end and also posts message 0.
	 */
	@Override
	public void CheckUserLoginValidation(String userNameval) {

		try {
			lgnDTO = ((LoginWebService) ApplicationUtil.getInstance()
					.getWebServer()).login(lgnDTO, context);

			String response = lgnDTO.title;
			printLog.logValue("login screen ", "response ------>" + response);

			if (response.equals("success")) {

				SharedPreferences sharedPreferences = context
						.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO,
								Activity.MODE_PRIVATE);

				// Encrypts whatever ApplicationUtil.password holds at this moment. The typed
				// password is only copied into that field a few steps further down.
				if (remembermeCheckBox.isChecked()) {
					SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
					sharedPreferencesEditor.putString("USER_PASSWORD",
							ContentCipher.encrypt(ApplicationUtil.password)).commit();

				}

				printLog.logValue("login screen ", "login success------"
						+ " deviceId----> " + lgnDTO.submittedAt
						+ "currentdeviceimeinumber is--->" + currentdeviceimeinumber);
				// Only the student role continues. Any other or missing role value ends the
				// attempt with the role-mismatch dialog.
				if (lgnDTO.rating != null && lgnDTO.rating.equals(ApplicationConstant.STUDENTROLE)) {
					// Falls back to the server-reported device id only when the local id is null
					// or blank and BUILD_CONFIG is 1 or EMAIL_LOGIN is 0. Otherwise the locally
					// read id is kept.
					if ((currentdeviceimeinumber == null || currentdeviceimeinumber
							.trim().equals(""))
							&& (ApplicationConstantBase.BUILD_CONFIG == 1 || ApplicationConstantBase.EMAIL_LOGIN == 0)) {
						currentdeviceimeinumber = lgnDTO.submittedAt;
					}

					ApplicationUtil.userName = userNameval.trim();

					// If encryption throws, studentPwd stays "" and that empty string is written
					// to the password column of the user row below.
					String studentPwd = "";
					try {
						studentPwd = ContentCipher.encrypt(
										passTxt.getText().toString());
					} catch (Exception e4) {
						e4.printStackTrace();
						ApplicationUtil.loggerInfo(e4);

					}
					ApplicationUtil.password = passTxt.getText().toString();

					printLog.logValue("login screen ",
							"user email 2 "	+ lgnDTO.courseUrl);

					String author = lgnDTO.author;
					String avatar = lgnDTO.avatar;
					// Doubles single quotes in the names, so O'Neil becomes O''Neil. Null and
					// empty values pass through unchanged.
					if (author != null && !author.equals("")) {
						author = author.replace("'", "''");
					}
					if (avatar != null && !avatar.equals("")) {
						avatar = avatar.replace("'", "''");
					}

					// Each apply() queues an asynchronous write of the pending edits on this
					// editor, so the last apply covers all earlier puts. The same editor is reused
					// below for LOGIN_TOKEN.
					SharedPreferences.Editor sharedPrefEditor = context
							.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,
									Activity.MODE_PRIVATE).edit();
					sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_USERID,
							lgnDTO.group).apply();
					sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME,
							ApplicationUtil.fname).apply();
					sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_LASTNAME,
							ApplicationUtil.lname).apply();
					sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_USERNAME,
							ApplicationUtil.userName).apply();
					sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_PASSWORD,
							ContentCipher.encrypt(ApplicationUtil.password)).apply();

					ContentValues user = new ContentValues();
					user.put("user_server_id", lgnDTO.group);
					user.put("first_name", author);
					user.put("last_name", avatar);
					user.put("email", lgnDTO.courseUrl);
					// With EMAIL_LOGIN 1, the user_name column takes the server identifier.
					// Otherwise it takes courseUrl, the same value written to the email column.
					if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
						user.put("user_name", lgnDTO.identifier);
					} else {
						user.put("user_name", lgnDTO.courseUrl);
					}

					user.put("password", studentPwd);
					user.put("phone1", lgnDTO.timeLabel);
					user.put("phone2", lgnDTO.status);
					user.put("city", lgnDTO.grade);
					user.put("country", lgnDTO.feedback);
					user.put("role", lgnDTO.rating);

					// The BUILD_CONFIG 1 build also resets walletBalance to 0 and stores the
					// currency from dueDate.
					if (ApplicationConstantBase.BUILD_CONFIG == 1) {
						user.put("walletBalance", 0L);
						user.put("currency", lgnDTO.dueDate);
					}
					printLog.logValue("login screen ", "username form server    " + lgnDTO.identifier);
					// Updates the row whose user_server_id equals lgnDTO.group, with quotes
					// doubled by escapeSqlLiteral (a'b becomes a''b). A null group concatenates as
					// the text null, so the clause reads user_server_id='null'.
					ApplicationUtil
							.getInstance()
							.updateDataInDB(
									"user",
									user,
									context,
									" user_server_id='" + escapeSqlLiteral(lgnDTO.group)
											+ "'", null);

					printLog.logValue("login screen ",
							"updated apk build available on server is----> "
									+ lgnDTO.progress);
					// These settings are keyed by ApplicationUtil.userId, the id loaded from the
					// local row in loginToUser, not by lgnDTO.group.
					ContentValues dataParameters = new ContentValues();
					dataParameters.put("available_build", lgnDTO.progress);
					dataParameters.put("device_safe_flag", lgnDTO.location);
					dataParameters.put("gcm_token", lgnDTO.email);
					dataParameters.put("enrolled_courses", lgnDTO.startTime);
					dataParameters.put("token", lgnDTO.code);

					// setting the shared preference
					SharedPreferences.Editor sharedPreferencesEditors = context
							.getSharedPreferences(
									ApplicationConstantBase.APP_SHARED_PREFS_INFO,
									Activity.MODE_PRIVATE).edit();
					// Integer.parseInt throws NumberFormatException for a non-numeric build value.
					// The outer catch then posts loginerrorhandler message 0, after the user row
					// has already been updated.
					if (lgnDTO.progress != null) {
						sharedPreferencesEditors.putInt("available_build",
								Integer.parseInt(lgnDTO.progress));
					}
					sharedPreferencesEditors.apply();
					UserEntity userDB = new UserEntity();
					userDB.updateUserSettingDataInDB(dataParameters,
							ApplicationUtil.userId);
					// The login type picks the value remembered as central_server_login_user,
					// which getLastLoginDetails later reads to prefill the field. Type "1" stores
					// courseUrl, "3" or "0" stores the identifier, and "2" stores nothing.
					if (ApplicationUtil.CENTRAL_LOGIN_TYPE
							.equalsIgnoreCase("1")) {
						ContentValues configurationVal = new ContentValues();
						configurationVal.put("value", lgnDTO.courseUrl);
						userDB.updateConfigurationDataInDB(
								configurationVal,
								"central_server_login_user");
					} else if (ApplicationUtil.CENTRAL_LOGIN_TYPE
							.equalsIgnoreCase("2")) {

					} else if (ApplicationUtil.CENTRAL_LOGIN_TYPE
							.equalsIgnoreCase("3")
							|| ApplicationUtil.CENTRAL_LOGIN_TYPE
									.equalsIgnoreCase("0")) {
						ContentValues configurationVal = new ContentValues();
						configurationVal.put("value", lgnDTO.identifier);
						userDB.updateConfigurationDataInDB(
								configurationVal,
								"central_server_login_user");
					}

					// Passes the server's push token (lgnDTO.email) to the other user settings
					// rows as well.
					userDB.updateGCMTokenForOtherUser(lgnDTO.email);

					// updating the change in central server
					ContentValues securityMobileVal = new ContentValues();
					// The server's rank and score fields are saved as the security_mobile_no and
					// security_password configuration values.
					securityMobileVal.put("value", lgnDTO.rank);
					userDB.updateConfigurationDataInDB(securityMobileVal,
							"security_mobile_no");

					ContentValues secQuestionAnsVal = new ContentValues();
					secQuestionAnsVal.put("value", lgnDTO.score);
					userDB.updateConfigurationDataInDB(secQuestionAnsVal,
							"security_password");

					// A null or empty token leaves any previously stored LOGIN_TOKEN in place.
					if (lgnDTO.code != null && !lgnDTO.code.equals("")) {
						sharedPrefEditor.putString(
								ApplicationConstantBase.LOGIN_TOKEN,
								lgnDTO.code).apply();
					}
					// ANALYTIC_DATA is loaded before the success message is posted, so the success
					// handler and the screens it opens see it.
					ApplicationUtil.ANALYTIC_DATA = new UserEntity()
							.getUserSettings("get_analytic",
									ApplicationUtil.userId);
					// The handler was created on the main thread in attachHandler, so the success
					// work runs there, not on this worker thread.
					loginsuccessHandler.sendEmptyMessage(0);
				} else {
					roleMismatchHandler.sendEmptyMessage(0);
					printLog.logValue("login screen ",
							"role mismatch fot this login");
				}
			} else {
				// A non-success reply carries its message in lgnDTO.type, which loginerrorhandler
				// shows.
				errorMsg = lgnDTO.type;
				loginerrorhandler.sendEmptyMessage(0);
				printLog.logValue("login screen ", "Login faild");
				printLog.logValue("login screen ", "worng credentials--------->");
			}
		} catch (Exception e) {

			// errorMsg is not updated here, so message 0 shows whatever errorMsg already held,
			// possibly null.
			e.printStackTrace();
			loginerrorhandler.sendEmptyMessage(0);

		}
	}

	@Override
	public void addBroadCasts() {
		IntentFilter filter1 = new IntentFilter("com.app.countryDataUpdated");
		LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext())
				.registerReceiver(broadCast, filter1);

		IntentFilter filter2 = new IntentFilter("com.app.databaseVaraible");
		LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext())
				.registerReceiver(broadCast, filter2);
	}

	@Override
	public void addAllUIHandler() {

	}

	@Override
	public void checklastLoginUsername() {
		if (!lastLoginUserName.contains("-")
				&& (lastLoginUserName.equals("0"))) {
			lastLoginUserName = "";
		} else {
			if (((ApplicationConstantBase.EMAIL_LOGIN == 0 || lastloginType
					.equalsIgnoreCase("1")) && !lastLoginUserName.equals("0"))
					&& !ApplicationUtil.userName.equalsIgnoreCase("")) {
				emailTxt.setText(ApplicationUtil.userName);
			}
		}
	}

	@Override
	public void createMoodleViews() {

		ArrayList<ArrayList<String>> countryArrayList = CountryDataUtil
				.getCountryDataFromDb(context);

		// Index 0 of the result holds the names and index 1 holds the codes. A null or empty
		// result keeps the lists already held.
		if (countryArrayList != null && countryArrayList.size() > 0) {
			countryNames = countryArrayList.get(0);
			countryCodes = countryArrayList.get(1);
		}

		setHelpURL();
		view.findViewById(R.id.passwordTxt).setOnClickListener(this);
		view.findViewById(R.id.login_gobtn).setOnClickListener(this);
		view.findViewById(R.id.forgotpassword).setOnClickListener(this);
		ApplicationUtil.setUpUIForHideKeyboard(relativeLayoutMain,
				getActivity());

		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// The device_id rows are read here only to be logged. Nothing from this loop is kept.
		try {
			ArrayList<ArrayList<String>> arrl = null;
			arrl = ApplicationUtil.getInstance().uploadListFromDB(
					"configuration", new String[] { "value" },
					"key= 'device_id' ", context);
			if (arrl != null) {
				for (int i = 0; i < arrl.size(); i++) {
					ArrayList<String> res = arrl.get(i);
					for (int j = 0; j < res.size(); j++) {
						printLog.logValue("login screen ", "device id in local database"
								+ res.get(j));
						String deviceId = res.get(j);
					}

				}

			}
			UserEntity userDB = new UserEntity();
			lastLoginUserName = userDB
					.getConfigurationInfo("central_server_login_user");
			// If central_server_login_user is null or empty, the last_logout_username
			// configuration value is used.
			if (lastLoginUserName == null
					|| lastLoginUserName.equalsIgnoreCase("")) {
				lastLoginUserName = userDB
						.getConfigurationInfo("last_logout_username");
			}
			lastloginType = userDB
					.getConfigurationInfo("central_server_login_type");
			ApplicationUtil.CENTRAL_LOGIN_TYPE = lastloginType;
		} catch (Exception e) {
			lastLoginUserName = "0";
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
		printLog.logValue("login screen ", "lastloginusername is===> "
				+ lastLoginUserName);

		// Prefills the email field and moves focus to the password when email login is on or the
		// stored login type is "1", unless the lookup failed.
		if ((ApplicationConstantBase.EMAIL_LOGIN == 1 || lastloginType
				.equalsIgnoreCase("1")) && !lastLoginUserName.equals("0")) {
			emailTxt.setText(lastLoginUserName);
			passTxt.setFocusable(true);
			passTxt.requestFocus();

		}

		// is_first comes from the base class. When set, the forgot-password link is hidden.
		if (is_first) {

			forgotPasswordTxt.setVisibility(View.GONE);
		}

		SharedPreferences prefs = context.getSharedPreferences(
				ApplicationConstantBase.APP_SHARED_PREFS_INFO,
				Activity.MODE_PRIVATE);
		// The missing-key default "" is passed to decrypt. Only a non-empty decrypted value fills
		// the password field and re-checks the remember-me box.
		String passwordVal = ContentCipher.decrypt(prefs.getString(
				"USER_PASSWORD", ""));
		if (!passwordVal.equalsIgnoreCase("")) {
			passTxt.setText(passwordVal);
			remembermeCheckBox.setChecked(true);
		}

	}

	@Override
	public void initializeLoginView() {

		((CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar()
				.findViewById(R.id.searchbtnmain)).setVisibility(View.GONE);

		logintext = (CustomAlphaAnimatedButton) view
				.findViewById(R.id.login_gobtn);
		logintext.setText(R.string.gotext);

		ApplicationUtil.getInstance().getToolBar()
				.findViewById(R.id.login_header).setVisibility(View.VISIBLE);
		ApplicationUtil.getInstance().getToolBar()
				.findViewById(R.id.all_header).setVisibility(View.GONE);

		relativeLayoutMain = (CustomAnimatedLinearLayout) view
				.findViewById(R.id.linearLayout1);
		passTxt = (CustomEditText) view.findViewById(R.id.passwordTxt);
		talbevelMainRelativeLayout = (CustomAnimatedRelativeLayout) view
				.findViewById(R.id.talbevel_main_relative_layout);
		emailTxt = (CustomEditText) view.findViewById(R.id.emailTxt);
		forgotPasswordTxt = (CustomAlphaAnimatedTextView) view
				.findViewById(R.id.forgotpassword);
		remembermeCheckBox = (CheckBox) view
				.findViewById(R.id.remembermeCheckBox);

		try {

			// Color.parseColor accepts strings such as "#RRGGBB" and throws
			// IllegalArgumentException for anything else. The catch then falls back to
			// color_green, the same color used when no theme is set.
			if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {

				logintext.setBackgroundColor(Color
						.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
			} else {
				logintext.setBackgroundColor(ApplicationUtil
						.getApplicatioContext().getResources()
						.getColor(R.color.color_green));
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			logintext.setBackgroundColor(ApplicationUtil.getApplicatioContext()
					.getResources().getColor(R.color.color_green));
		}

		logintext.setTextColor(ApplicationUtil.getApplicatioContext()
				.getResources().getColor(R.color.white));

	}

	@Override
	public void loginToUser() {

		try {
			// Cancels the notification posted under this id, if the notification manager instance
			// exists. Failures are only logged.
			if (ApplicationUtil.getInstance()
					.getNotificationUpdateInstance() != null)
				ApplicationUtil.getInstance().getNotificationUpdateInstance()
						.cancel(121212134);
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
		ApplicationConstantBase.APK_NOTIFICATION_FLAG = false;
		// Without a connection this only calls checkInternet. The method still continues, and each
		// network path checks connectivity again.
		if (!ApplicationUtil.checkInternetConn(context)) {
			checkInternet(context);
		}

		String userNameVal = "";
		if (emailTxt != null && emailTxt.getText() != null)
			userNameVal = emailTxt.getText().toString();

		// Each check shows an alert and returns before any database or network work. Spaces are
		// removed before the length tests, so a user name of "   " counts as blank.
		if (userNameVal.replace(" ", "").length() < 1) {
			ApplicationUtil
					.showAlertDialog(context,
							getString(R.string.email_error_talbevel_main)).show();
			return;
		} else if (passTxt.getText().toString().replace(" ", "").length() < 1
				&& emailTxt.getText().toString().equals(validusername)
				&& !emailTxt.getText().toString().isEmpty()) {
			ApplicationUtil.showAlertDialog(context,
					getString(R.string.toastTwo_mainActivity)).show();
			return;

		} else if (passTxt.getText().toString().replace(" ", "").length() < 1
				&& emailTxt.getText().toString().replace(" ", "").length() < 1) {
			ApplicationUtil
					.showAlertDialog(
							context,
							getString(R.string.toastbothblank_mainActivity_email_login))
					.show();
			return;
		} else if (TextUtils.isEmpty(passTxt.getText().toString())) {
			ApplicationUtil.showAlertDialog(context,
					getString(R.string.toastTwo_mainActivity)).show();
			return;
		} else if (TextUtils.isEmpty(emailTxt.getText().toString())) {
			ApplicationUtil
					.showAlertDialog(
							context,
							getString(R.string.toastbothblank_mainActivity_email_login_conf))
					.show();
			return;

		} else {

			// Read before the lookups so that CheckUserLoginValidation and multiLoginHandler can
			// compare it with the server's device id.
			currentdeviceimeinumber = ApplicationUtil.fetchDeviceIMEI(context);

			printLog.logValue("login screen ", "current imei number==="
					+ currentdeviceimeinumber + " userNameVal is--> "
					+ userNameVal);
			String studentPwd = "";
			try {
				studentPwd = ContentCipher.encrypt(
								passTxt.getText().toString());
			} catch (Exception e3) {
				e3.printStackTrace();
				ApplicationUtil.loggerInfo(e3);
			}
			SharedPreferences.Editor sharedPrefEditor = context
					.getSharedPreferences(
							ApplicationConstantBase.LOGIN_SHARED_PREF,
							Activity.MODE_PRIVATE).edit();
			ArrayList<ArrayList<String>> dbinfo = null;
			String dbUsername = "";
			String databasePassword = "";
			// quotes in the typed user name are escaped for the SQL literal
			final String safeUserName = userNameVal.replace("'", "''");

			// Matches on the encrypted typed password plus either user_name or email. Columns are
			// read by index: 1 id, 2 first name, 3 last name, 4 user name, 5 stored password, 20
			// role. If several rows match, the loop leaves the values of the last one.
			dbinfo = ApplicationUtil.getInstance().uploadListFromDB(
					"user",
					null,
					"password='" + studentPwd + "'"+ "and (user_name= '" + safeUserName + "' or email='"
							+ safeUserName + "')", context);

			if (dbinfo != null && dbinfo.size() > 0) {

				for (int i = 0; i < dbinfo.size(); i++) {
					ArrayList<String> res = dbinfo.get(i);
					ApplicationUtil.userId = res.get(1);
					ApplicationUtil.fname = res.get(2);
					ApplicationUtil.lname = res.get(3);
					ApplicationUtil.userName = res.get(4);
					ApplicationUtil.password = res.get(5);
					// The access token is set to the id column here. The offline thread later
					// replaces it with the token stored in user settings.
					ApplicationUtil.accessToken = res.get(1);
					sharedPrefEditor
							.putString(ApplicationConstantBase.LOGIN_TOKEN,
									ApplicationUtil.accessToken).apply();
					sharedPrefEditor.putString(
							ApplicationConstantBase.LOGIN_USERID,
							ApplicationUtil.userId).apply();
					sharedPrefEditor.putString(
							ApplicationConstantBase.LOGIN_FIRSTNAME,
							ApplicationUtil.fname).apply();
					sharedPrefEditor.putString(
							ApplicationConstantBase.LOGIN_LASTNAME,
							ApplicationUtil.lname).apply();
					sharedPrefEditor.putString(
							ApplicationConstantBase.LOGIN_USERNAME,
							ApplicationUtil.userName).apply();
					sharedPrefEditor.putString(
							ApplicationConstantBase.LOGIN_PASSWORD,
							ApplicationUtil.password).apply();
					databasePassword = res.get(5);
					dbUsername = res.get(4);
					userRole = res.get(20);
					sharedPrefEditor.commit();
				}

			} else {

				// Runs when the password does not match, for example after a change made
				// elsewhere. It finds the user by name alone and still loads the stored password,
				// so the marker and decrypt logic below can decide what to do.
				printLog.logValue("login screen ",
						"check if user has changed the password---> "
								+ userNameVal);
				ArrayList<ArrayList<String>> dbinfo1 = null;
				dbinfo1 = ApplicationUtil.getInstance().uploadListFromDB(
						"user",
						null,
						"user_name= '" + safeUserName + "' or email='"
								+ safeUserName + "'", context);

				if (dbinfo1 != null && dbinfo1.size() > 0) {

					for (int i = 0; i < dbinfo1.size(); i++) {
						ArrayList<String> res = dbinfo1.get(i);
						ApplicationUtil.userId = res.get(1);
						ApplicationUtil.fname = res.get(2);
						ApplicationUtil.lname = res.get(3);
						ApplicationUtil.userName = res.get(4);
						ApplicationUtil.password = res.get(5);

						sharedPrefEditor.putString(
								ApplicationConstantBase.LOGIN_USERID,
								ApplicationUtil.userId).apply();
						sharedPrefEditor.putString(
								ApplicationConstantBase.LOGIN_FIRSTNAME,
								ApplicationUtil.fname).apply();
						sharedPrefEditor.putString(
								ApplicationConstantBase.LOGIN_LASTNAME,
								ApplicationUtil.lname).apply();
						sharedPrefEditor.putString(
								ApplicationConstantBase.LOGIN_USERNAME,
								ApplicationUtil.userName).apply();
						sharedPrefEditor.putString(
								ApplicationConstantBase.LOGIN_PASSWORD,
								ApplicationUtil.password).apply();
						databasePassword = res.get(5);
						dbUsername = res.get(4);
						userRole = res.get(20);
					}

				}

			}

			printLog.logValue(
					"login screen ",
					"login user id is---> " + ApplicationUtil.userId
							+ " ApplicationUtil.userName is--> "
							+ ApplicationUtil.userName);

			// Called before the branches below, which all read is_first.
			checkIsFirst(false);

			// stored password markers: license failure and changed device
			try {
				// Afterwards, databasePassword holds the license-failure marker unchanged, a
				// decrypted stored password, or "". An empty value, a decrypt failure or a null
				// all end as "".
				if (databasePassword != null
						&& databasePassword
								.equals("#talbeVel@LicenseFail!6t3u")) {
				} else if (databasePassword != null
						&& !databasePassword.equals("")) {
					databasePassword = ContentCipher
							.decrypt(databasePassword);
				} else {
					printLog.logValue("login ", "dbPassword is-->  "
							+ databasePassword + " databasePassword is--> ");
					databasePassword = "";

				}
			} catch (Exception e2) {
				e2.printStackTrace();
				databasePassword = "";

			}

			if ((databasePassword.length() < 1) && !is_first
					&& dbUsername.trim().length() > 1) {
				ApplicationUtil.showAlertDialog(
						context,
						ApplicationUtil.getApplicatioContext().getResources().getString(
								R.string.loginwarning));

			}
			if ((databasePassword.length() < 1) && ((dbUsername.trim()
					.length() > 1))) {

			}

			// The device-change and license markers each show their warning before the matching
			// branch below starts the server check.
			if (databasePassword
					.equals("#talbeVel@changed!6t3u")) {

				ApplicationUtil
						.showAlertDialog(
								context,
								getActivity().getResources().getString(
										R.string.imeiwarning)).show();

			}
			if (databasePassword
					.equals("#talbeVel@LicenseFail!6t3u")) {

				ApplicationUtil
						.showAlertDialog(
								context,
								getActivity().getResources().getString(
										R.string.licensewarning)).show();

			}

			printLog.logValue("login screen ",	"login is_first is--> " + is_first
							+ " dbUsername is--> " + dbUsername);

			// Picks the path. Not first login with a real stored password goes to offline
			// verification. The license marker goes to the central sync. The changed marker goes
			// to server validation. An empty stored password for a known user also goes to server
			// validation. Anything else, such as a first login or an unknown name, goes to the
			// full server login. For example, a stored encrypted "abc" decrypts to "abc" and takes
			// the first path.
			if (!is_first && databasePassword.length() > 0
					&& !databasePassword.equals("#talbeVel@changed!6t3u")
					&& !databasePassword.equals("#talbeVel@LicenseFail!6t3u")) {


				progressDialog = new TalbevelProgressDialog(context).show(
						context, "", getString(R.string.PROGRESS_MSG));
				final String userNameValue = userNameVal;
				// Runs the role check and local password match off the main thread. Results come
				// back only through the handler fields.
				Thread checkUser = new Thread("Thread1") {
					@Override
					public void run() {
						// userRole comes from column 20 of the row found above. Only the student
						// role continues; anything else posts roleMismatchHandler.
						if (userRole != null && !userRole.equals("")
								&& userRole.equals(ApplicationConstant.STUDENTROLE)) {
							SharedPreferences.Editor sharedPrefEditor = context
									.getSharedPreferences(
											ApplicationConstantBase.LOGIN_SHARED_PREF,
											Activity.MODE_PRIVATE).edit();

							printLog.logValue("login screen ", "inside match device imei");

							String passTxt1 = "";
							try {
								passTxt1 = ContentCipher.encrypt(
										passTxt.getText().toString());

							} catch (Exception e3) {
								e3.printStackTrace();
								ApplicationUtil.loggerInfo(e3);

							}

							// Re-queries with the encrypted typed password. A match completes the
							// login offline, without any network call.
							ArrayList<ArrayList<String>> userInfo = ApplicationUtil
									.getInstance().uploadListFromDB(
											"user",
											null,
											"password='" + passTxt1 + "'"+ "and (user_name= '" + safeUserName + "' or email='"
													+ safeUserName + "')", context);

							if (userInfo != null && userInfo.size() > 0) {

								for (int i = 0; i < userInfo.size(); i++) {
									ArrayList<String> res = userInfo.get(i);
									ApplicationUtil.userId = res.get(1);
									ApplicationUtil.fname = res.get(2);
									ApplicationUtil.lname = res.get(3);
									ApplicationUtil.userName = res.get(4);
									// Column 7 is read as the user's email. The success handler
									// later uses it to decide between the profile and terms
									// screens.
									userEmail = res.get(7);

									sharedPrefEditor
											.putString(
													ApplicationConstantBase.LOGIN_USERID,
													ApplicationUtil.userId)
											.apply();
									sharedPrefEditor
											.putString(
													ApplicationConstantBase.LOGIN_FIRSTNAME,
													ApplicationUtil.fname)
											.apply();
									sharedPrefEditor
											.putString(
													ApplicationConstantBase.LOGIN_LASTNAME,
													ApplicationUtil.lname)
											.apply();
									sharedPrefEditor
											.putString(
													ApplicationConstantBase.LOGIN_USERNAME,
													ApplicationUtil.userName)
											.apply();
									// Offline login marks both the agreement and the email flags
									// as done in the login preferences.
									sharedPrefEditor
											.putBoolean(
													ApplicationConstantBase.AGREEMENT_DONE_SET,
													true).apply();
									sharedPrefEditor
											.putBoolean(
													ApplicationConstantBase.EMAIL_SET,
													true).apply();

									// The stored encrypted password is decrypted into
									// ApplicationUtil.password and then re-encrypted into
									// LOGIN_PASSWORD. A decrypt failure leaves both unchanged.
									String generatedPsw = res.get(5);
									try {
										ApplicationUtil.password = ContentCipher
												.decrypt(generatedPsw);
										sharedPrefEditor
												.putString(
														ApplicationConstantBase.LOGIN_PASSWORD,
														ContentCipher.encrypt(ApplicationUtil.password))
												.apply();
									} catch (Exception e2) {
										e2.printStackTrace();
										ApplicationUtil.loggerInfo(e2);

									}
									printLog.logValue(
											"login screen ",
											"first login [pasword is decrpted here--");

								}

								UserEntity userEntity = new UserEntity();
								try {
									// The token comes from the user settings table. The success
									// message is posted only when this token is non-blank;
									// otherwise the thread ends without posting anything.
									ApplicationUtil.accessToken = userEntity
											.getUserSettings("token",
													ApplicationUtil.userId);
									sharedPrefEditor
											.putString(
													ApplicationConstantBase.LOGIN_TOKEN,
													ApplicationUtil.accessToken)
											.apply();
								} catch (Exception e2) {
									e2.printStackTrace();
									ApplicationUtil.loggerInfo(e2);

								}

								if (ApplicationUtil.accessToken != null
										&& ApplicationUtil.accessToken
												.trim().length() > 0) {
									try {
										ApplicationUtil.ANALYTIC_DATA = userEntity
												.getUserSettings(
														"get_analytic",
														ApplicationUtil.userId);
									} catch (Exception e2) {
										e2.printStackTrace();
										ApplicationUtil.loggerInfo(e2);

									}
									try {
										// build_update_status is read here so the success handler
										// can branch on is_Update_Done.
										is_Update_Done = userEntity
												.getConfigurationInfo("build_update_status");
									} catch (Exception e2) {
										e2.printStackTrace();
										ApplicationUtil.loggerInfo(e2);

									}
									try {
										UserEntity userDB = new UserEntity();
										// Same login-type rule as in CheckUserLoginValidation,
										// except that type "1" records the email read from the
										// local row and types "3" and "0" record the local user
										// name.
										ApplicationUtil.CENTRAL_LOGIN_TYPE = userDB
												.getConfigurationInfo("central_server_login_type");
										if (ApplicationUtil.CENTRAL_LOGIN_TYPE
												.equalsIgnoreCase("1")) {
											ContentValues configurationVal1 = new ContentValues();
											configurationVal1.put("value",
													userEmail);
											userDB.updateConfigurationDataInDB(
													configurationVal1,
													"central_server_login_user");
										} else if (ApplicationUtil.CENTRAL_LOGIN_TYPE
												.equalsIgnoreCase("2")) {

										} else if (ApplicationUtil.CENTRAL_LOGIN_TYPE
												.equalsIgnoreCase("3")
												|| ApplicationUtil.CENTRAL_LOGIN_TYPE
														.equalsIgnoreCase("0")) {
											ContentValues configurationVal1 = new ContentValues();
											configurationVal1
													.put("value",
															ApplicationUtil.userName);
											userDB.updateConfigurationDataInDB(
													configurationVal1,
													"central_server_login_user");
										}
									} catch (Exception e2) {
										e2.printStackTrace();
										ApplicationUtil.loggerInfo(e2);

									}
									loginsuccessHandler.sendEmptyMessage(0);

								}

							} else {
								// No row matched the typed password. Online, the server validates
								// it, with group set to the locally known user id. Offline, the
								// attempt fails with loginErrorHandler, which clears the password
								// field.
								if (ApplicationUtil
										.checkInternetConn(context)) {

									// Code For Server login

									lgnDTO.identifier = userNameValue.trim();
									lgnDTO.group = ApplicationUtil.userId;
									lgnDTO.shortName = passTxt.getText()
											.toString();
									CheckUserLoginValidation(userNameValue.trim());

								} else {
									printLog.logValue("login screen ",
											"worng credentials--------->");
									loginErrorHandler.sendEmptyMessage(0);

								}

							}
						} else {
							roleMismatchHandler.sendEmptyMessage(0);
							printLog.logValue("login screen ",
									"role mismatch fot this login");
						}

					}
				};
				checkUser.start();

			} else if (!is_first && databasePassword.length() > 0
					&& databasePassword
							.equals("#talbeVel@LicenseFail!6t3u")) {
				// License-failure path. The request fields are set on the main thread, then a
				// worker starts the central-server info sync. Its outcome arrives in workerSucceed
				// or workerFailed, which check LICENSE_FAIL.
				progressDialog = new TalbevelProgressDialog(context).show(
						context, "", getString(R.string.PROGRESS_MSG));

				try {
					lgnDTO.identifier = userNameVal.trim();
					lgnDTO.group = ApplicationUtil.userId;
					lgnDTO.shortName = passTxt.getText().toString();

					Thread mThread = new Thread(new Runnable()

					{
						@Override
						public void run() {

							try {

								if (ApplicationUtil.checkInternetConn(context)) {

									// createService builds the CentralServerInfoSync worker.
									// setInput is called only when the service exists, after the
									// DTO, module type and context are set, before it is fired.
									INetworkService service = SyncManager
											.getInstance().createService(
													CentralServerInfoSync.class);

									if (service != null) {
										service.setEntityDTO(new CategoryQuizStatus());
										service.setModuleType("central");
										service.setContext(context);
										service.setInput();
									}

									SyncEventManager.getInstance()
											.fireStartNetworkHit(service);

								} else {

									// Looper.prepare gives this worker thread a Looper so the
									// dialog can be built on it. Looper.loop then runs that
									// thread's message queue.
									Looper.prepare();
									ApplicationUtil
											.showAlertDialog(
													context,
													ApplicationConstantBase.INTERNET_CONNECTION_STRING)
											.show();

									if (progressDialog != null)
										progressDialog.dismiss();
									Looper.loop();
								}

							} catch (Exception e) {
								e.printStackTrace();
								ApplicationUtil.loggerInfo(e);
								loginexchandler.sendEmptyMessage(0);
								printLog.logValue("login screen ",
										"error from screen....." + e);
							}

						}
					});

					mThread.start();

				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
					loginexchandler.sendEmptyMessage(0);
					printLog.logValue("login screen ",
							"error from screen....." + e);
				}

			} else if (databasePassword.length() > 1
					&& databasePassword
							.equals("#talbeVel@changed!6t3u")
					&& !is_first && dbUsername.trim().length() > 1) {

				// Changed-device path: with a connection, the typed credentials go straight to
				// CheckUserLoginValidation on a worker thread.
				printLog.logValue("login screen ",
						"use device imei is changed");
				progressDialog = new TalbevelProgressDialog(context).show(
						context, "", getString(R.string.PROGRESS_MSG));

				try {
					lgnDTO.identifier = userNameVal.trim();
					lgnDTO.group = ApplicationUtil.userId;
					lgnDTO.shortName = passTxt.getText().toString();

					final String userNameValue = userNameVal;
					Thread mThread = new Thread(new Runnable()

					{
						@Override
						public void run() {

							try {

								if (ApplicationUtil.checkInternetConn(context)) {
									CheckUserLoginValidation(userNameValue
											.trim());
								} else {

									Looper.prepare();
									ApplicationUtil
											.showAlertDialog(
													context,
													ApplicationConstantBase.INTERNET_CONNECTION_STRING)
											.show();

									if (progressDialog != null)
										progressDialog.dismiss();
									Looper.loop();
								}

							} catch (Exception e) {
								e.printStackTrace();
								ApplicationUtil.loggerInfo(e);
								loginexchandler.sendEmptyMessage(0);
								printLog.logValue("login screen ",
										"error from screen....." + e);
							}

						}
					});

					mThread.start();

				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
					loginexchandler.sendEmptyMessage(0);
					printLog.logValue("login screen ",
							"error from screen....." + e);
				}

			} else if (databasePassword.length() < 1 && !is_first
					&& dbUsername.trim().length() > 1) {

				// Known user whose stored password is empty or could not be decrypted: the server
				// is asked to validate the typed password. The progress dialog shows
				// SERVICE_CALL_MSG instead.
				printLog.logValue(
						"login screen ",
						"password changed or IMei changed database password length is less then 1"
								+ userNameVal.trim());
				progressDialog = new TalbevelProgressDialog(context).show(
						context, "", getString(R.string.SERVICE_CALL_MSG));

				lgnDTO.identifier = userNameVal.trim();
				lgnDTO.group = ApplicationUtil.userId;
				lgnDTO.shortName = passTxt.getText().toString();
				final String userNameValue = userNameVal;

				Thread mThread = new Thread(new Runnable()

				{
					@Override
					public void run() {

						try {

							if (ApplicationUtil.checkInternetConn(context)) {

								CheckUserLoginValidation(userNameValue.trim());

							} else {

								Looper.prepare();
								ApplicationUtil
										.showAlertDialog(
												context,
												ApplicationConstantBase.INTERNET_CONNECTION_STRING)
										.show();

								if (progressDialog != null)
									progressDialog.dismiss();
								Looper.loop();
							}

						} catch (Exception e) {
							e.printStackTrace();
							ApplicationUtil.loggerInfo(e);
							loginexchandler.sendEmptyMessage(0);
							printLog.logValue("login screen ",
									"error from screen....." + e);
						}

					}
				});

				mThread.start();
			} else {

				userNameVal.trim();

				progressDialog = new TalbevelProgressDialog(context).show(
						context, "", getString(R.string.PROGRESS_MSG));
				try {
					printLog.logValue(
							"login screen ",
							"net connectivity "
									+ ApplicationUtil.checkInternetConn(context));

					// group "0" tells the server there is no known local id. description carries
					// the stored login type, read in onCreateView or createMoodleViews.
					if (lgnDTO == null) {
						lgnDTO = new ActivityDetails();
					}

					lgnDTO.identifier = userNameVal;
					lgnDTO.group = "0";
					lgnDTO.shortName = passTxt.getText().toString();
					lgnDTO.description = lastloginType;
					// Connectivity is checked on the main thread before the worker starts, and
					// again inside the worker before the request.
					if (ApplicationUtil.checkInternetConn(context)) {

						final String userNameValue = userNameVal;

						Thread mThread = new Thread(new Runnable()

						{
							@Override
							public void run() {

								try {

									if (!ApplicationUtil
											.checkInternetConn(context)) {

										Looper.prepare();
										ApplicationUtil
												.showAlertDialog(
														context,
														ApplicationConstantBase.INTERNET_CONNECTION_STRING)
												.show();
										if (progressDialog != null)
											progressDialog.dismiss();

										Looper.loop();

									} else {

										MLog.warn("after delete files as its is first login");
										lgnDTO = ((LoginWebService) ApplicationUtil
												.getInstance().getWebServer())
												.login(lgnDTO, context);

										String response = lgnDTO.title;
										// Saved so loginerrorhandler message 3 can replay this
										// response after the database is rebuilt.
										globalResponse = response;
										globalUserNameValue = userNameValue;

										// Decides the first-login outcome. A success for the
										// remembered user, or when none is remembered ("" or "0"),
										// is processed by multiLoginHandler on this worker thread.
										// A success for a different user posts message 1, which
										// asks whether to replace the database; for example,
										// remembered "ann" against server identifier "bob". A
										// failure posts message 0.
										if (lastLoginUserName != null
												&& (lastLoginUserName
														.equalsIgnoreCase(lgnDTO.identifier)
														|| lastLoginUserName
																.equalsIgnoreCase("") || lastLoginUserName
														.equalsIgnoreCase("0"))
												&& response.equalsIgnoreCase("success")) {

											multiLoginHandler(response,
													userNameValue);

										} else if (!lastLoginUserName
												.equalsIgnoreCase(lgnDTO.identifier)
												&& response
														.equalsIgnoreCase("success")) {
											loginerrorhandler
													.sendEmptyMessage(1);
										} else if (!response
												.equalsIgnoreCase("success")) {
											errorMsg = lgnDTO.type;
											loginerrorhandler
													.sendEmptyMessage(0);
										}

									}
								} catch (Exception e) {
									e.printStackTrace();
									ApplicationUtil.loggerInfo(e);
									loginexchandler.sendEmptyMessage(0);
									printLog.logValue("login screen ",
											"error from screen....." + e);
								}

							}
						});

						mThread.start();

					} else {
						ApplicationUtil
								.showAlertDialog(
										context,
										ApplicationConstantBase.INTERNET_CONNECTION_STRING)
								.show();
						if (progressDialog != null)
							progressDialog.dismiss();
					}

				} catch (Exception e) {
					e.printStackTrace();
					errorhandler.sendEmptyMessage(0);
					ApplicationUtil.loggerInfo(e);
				}

			}

		}
		// Runs on every path that passes validation, right after the worker or sync has been
		// started, so usually before it finishes.
		getDeviceAllLogInLoginScreen();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps this fragment instance across configuration changes, so fields such as lgnDTO and
		// progressDialog survive activity recreation.
		setRetainInstance(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity becomes the context for all later work. The cast below throws
		// ClassCastException if the activity does not implement GetSelected.
		this.context = activity;
		ApplicationUtil.getInstance().setDrawerEnableDisable(false);
		getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;

	}

	@Override
	public boolean onBackPressedFragment() {

		if (dialog != null) {
			dialog.cancel();
		}

		if (previousFragment != null
				&& (previousFragment
						.equalsIgnoreCase("TalbevelLoginSignUpFragment") || previousFragment
						.equalsIgnoreCase("TalbevelLoginSignUpTeacherActivity"))) {
			ApplicationUtil.getFragmentManager().popBackStackImmediate(previousFragment, 1);
			ApplicationUtil.FROM_LOGIN_SIGN_UP = true;
		} else {
			ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
		}

		return super.onBackPressedFragment();
	}

	@Override
	public void onClick(View v) {

		// Any click here clears the flag set by a back navigation to the sign-up screens.
		if (ApplicationUtil.FROM_LOGIN_SIGN_UP) {
			ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
		}
		switch (v.getId()) {
		case R.id.passwordTxt:
			break;
		case R.id.login_gobtn:
			isLogin = true;
			printLog.logValue("login screen", "loginBtn clickk-->");
			loginToUser();
			break;

		case R.id.forgotpassword:
			Bundle mBundle = new Bundle();
			// The forgot-password screen receives positionCountry as its countryValue argument.
			mBundle.putInt("countryValue", positionCountry);
			ApplicationUtil
					.openClass(TalbevelForgotPassword.newInstance(
							TalbevelForgotPassword.class.getName(), mBundle),
							(AppCompatActivity) getActivity());
			printLog.logValue("login screen", "forget password clickk-->");
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reads the keys written by newInstance. previousFragment is taken from the nested
		// "parameters" bundle when that key is present.
		if (this.getArguments() != null) {
			this.fragmnetName = this.getArguments()
					.getString("fragmentname");
			this.bundle = this.getArguments().getBundle("parameters");
			if (bundle != null) {
				previousFragment = (bundle.containsKey("previousFragment")) ? bundle
						.getString("previousFragment") : null;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initContext(context);

		printLog = new AppLogger();
		Logger.getLogger(TalbevelStudentApplication.class);
		MLog.info("oncreate called talbevel login screen");
		view = inflater.inflate(R.layout.talbevel_conference_login, container,
				false);

		sqliteFile = ApplicationConstant.DB_NAME;

		reinitializeData(context);
		dbHandler();
		createDatabaseAgain(true, progressDBHandler, progressMainDBHandler);
		addBroadCasts();

		initializeLoginView();
		setListenerDataToView();
		getLastLoginDetails();
		changeDesignAccordingly();
		// Clears the static token; each successful login path sets it again.
		ApplicationUtil.accessToken = "";
		getExternalStoragePath();

		// wipe data when the wipe flag is set
		wipeDataFromSharedPreference();
		updateHomeData(uiHandler, false);
		return view;

	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		// Dismisses the progress dialog, then removes this subscriber from SyncEventManager on a
		// separate thread. After that, central sync results no longer reach workerSucceed or
		// workerFailed.
		super.onPause();

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		printLog.logValue("login screen ", "on pause called ModdleMainActivity");
		Thread workerThread = new Thread(new Runnable() {
			@Override
			public void run() {
				SyncEventManager.getInstance().removeWorkerSubscriber(
						TalbevelConfernenceLoginFragment.this);
			}
		});
		workerThread.start();

	}

	@Override
	public void onResume() {
		super.onResume();
		getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_CONFERENCE_LOGIN_ACTIVITY, false);
		setFullscreen(getActivity());

		reinitializeData(context);

		attachHandler();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

		exitFullscreen(getActivity());

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	public interface CommunicateHome {
		void onAuthentication();
	}

	@Override
	public void syncDataForFirstLogin() {
		ApplicationConstantBase.START_SYNC_FLAG = true;
		Bundle bundle = new Bundle();
		bundle.putString("Login", "login");
		bundle.putBoolean("FIRST_LOGIN", true);
		// Only the second assignment, wait_sync_running, remains in DOWNLOADING_DIRECTORY.
		ApplicationUtil.DOWNLOADING_DIRECTORY = context.getResources()
				.getString(R.string.wait_sync);
		ApplicationUtil.DOWNLOADING_DIRECTORY = context.getResources()
				.getString(R.string.wait_sync_running);
		ApplicationConstantBase.COURSE_SYNC_FLAG = true;
		ApplicationConstantBase.COURSE_FINDER_DONE = false;
		ApplicationConstantBase.SYNC_FLAG = false;
		if (isMyServiceRunning("com.talbevel.app.background.BGNotificationService")) {
			ApplicationConstantBase.START_SYNC_FLAG = true;
			ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
			ApplicationConstantBase.isRegularSyc = true;
			SyncStripHandler progressHandler = SyncStripHandler
					.getSyncStripHandler((Home) getActivity());
			Messenger messenger = new Messenger(progressHandler);
			Intent i = new Intent(getActivity(), BGNotificationService.class);
			i.putExtra("SYNC_STRIP_MESSANGER", messenger);
			getActivity().stopService(i);
			i.putExtra("internetON", true);
			ApplicationConstant.SYNC_TEMP_FLAG = true;
			getActivity().startService(i);
		} else {
			ApplicationConstantBase.START_SYNC_FLAG = true;
			ApplicationConstantBase.isRegularSyc = true;
			ApplicationConstant.SYNC_TEMP_FLAG = true;
			Intent i = new Intent(getActivity(), BGNotificationService.class);
			i.putExtra("internetON", true);
			SyncStripHandler progressHandler = SyncStripHandler
					.getSyncStripHandler(ApplicationUtil.getHomeInstance());
			i.putExtra("SYNC_STRIP_MESSANGER", (new Messenger(progressHandler)));
			getActivity().startService(i);
		}

		dynamicNextScreenNavigation(bundle);

	}

	/**
	 * Opens the first unfinished setup screen, in this order: profile edit, terms, social media,
	 * welcome, sponsor list, then the session format course. Each preference defaults to 1, and
	 * only the value 2 counts as done. For example, profile edit 2 with terms 1 opens the terms
	 * screen.
	 */
	private void dynamicNextScreenNavigation(Bundle bundle) {
		ViewTransactClass viewTransactClass = new ViewTransactClass(
				1, "SessionFormatCourse");
		SharedPreferences sharedPref = context.getSharedPreferences(
				ApplicationConstantBase.LOGIN_FLOW_DATA, Activity.MODE_PRIVATE);
		int editPrefference = sharedPref.getInt(
				ApplicationConstantBase.EDIT_PROFILE_PREF_VALUE, 1);
		int termsPrefference = sharedPref.getInt(
				ApplicationConstantBase.TERMS_CONDITION_PREF_VALUE, 1);
		int socialPrefference = sharedPref.getInt(
				ApplicationConstantBase.SOCIAL_PREF_VALUE, 1);
		int welcomePrefference = sharedPref.getInt(
				ApplicationConstantBase.WELCOME_PREF_VALUE, 1);
		int sponserlstPrefference = sharedPref.getInt(
				ApplicationConstantBase.SPONSOR_PREF_VALUE, 1);

		if (editPrefference != 2) {
			ApplicationUtil.openClassFinish(context,
					"TalbevelProfileEdit", bundle);
		} else if (termsPrefference != 2) {
			ApplicationUtil.openClassFinish(context,
					"TalbevelTermsAndConditionsFragment", bundle);
		} else if (socialPrefference != 2) {
			ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
			Bundle bundles = new Bundle();
			bundles.putBoolean("FIRST_LOGIN", true);
			ApplicationUtil.openTeacherStudentNavigationFragment(context,
					"TalbevelSocialMediaFragment", bundle);
		} else if (welcomePrefference != 2) {
			ApplicationUtil.openClass(
					TalbevelWelcomeFragment.newInstance(
							"Social Media", (String) null),
					(AppCompatActivity) getActivity());

		} else if (sponserlstPrefference != 2) {
			Bundle bndl = new Bundle();
			bndl.putString("FROM_WELCOME", "YES");
			bndl.putString("previousfragment",
					"Welcome Screen");
			ApplicationUtil.openClass(TalbevelConferenceSponsorList
					.newInstance(TalbevelConferenceSponsorList.class.getName(),
							bndl), (AppCompatActivity) getActivity());

		} else {
			ApplicationUtil.openClass(
					SessionFormatCourse.newInstance("FromSponsor", null),
					(AppCompatActivity) getActivity());
		}

	}

	/**
	 * Applies the text, hint and background colors and the hyperlink background. Any resource
	 * error is only logged, so the screen still shows with its default styling.
	 */
	private void changeDesignAccordingly() {
		try {
			emailTxt.setVisibility(View.VISIBLE);

			emailTxt.setHintTextColor(ApplicationUtil
					.getApplicatioContext().getResources()
					.getColor(R.color.color_grey));
			emailTxt.setTextColor(ApplicationUtil.getApplicatioContext()
					.getResources().getColor(R.color.primary_textcolor));
			LinearLayout.LayoutParams layoutParametersEmail = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParametersEmail.leftMargin = 50;
			layoutParametersEmail.rightMargin = 50;
			talbevelMainRelativeLayout.setBackgroundColor(ApplicationUtil
					.getApplicatioContext().getResources()
					.getColor(R.color.transparent));

			passTxt.setTextColor(ApplicationUtil.getApplicatioContext()
					.getResources().getColor(R.color.primary_textcolor));
			passTxt.setHintTextColor(ApplicationUtil.getApplicatioContext()
					.getResources().getColor(R.color.color_grey));

			forgotPasswordTxt
					.setBackground(ApplicationUtil
							.getApplicatioContext()
							.getResources()
							.getDrawable(R.drawable.hyperlink_text));

		} catch (Exception e) {
			e.printStackTrace();
			MLog.warn(e);

		}
	}

	/**
	 * sets the database paths, creates the database if needed and registers for sync events
	 */
	private void databasePathCountryListSet() {
		// The database folder is basePath followed by FOLDER_NAME, each ending in the platform
		// separator. When basePath is unset, internal storage becomes basePath first.
		String basePath = DBAdapter.basePath;
		if (basePath != null && !basePath.equals("")) {
			printLog.logValue("login screen", " DBAdapter.SD_CARD=== not null  "
					+ DBAdapter.basePath + " == DBAdapter.DB_PATH == " + DBAdapter.dbPath);
			DBAdapter.dbPath = DBAdapter.basePath + File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator;
		} else {
			DBAdapter.basePath = ApplicationUtil.getInternalStoragePath();
			DBAdapter.dbPath = DBAdapter.basePath + File.separator
					+ ApplicationConstant.FOLDER_NAME + File.separator;
			printLog.logValue("login screen", " DBAdapter.SD_CARD=== null  "
					+ DBAdapter.basePath + " == DBAdapter.DB_PATH == " + DBAdapter.dbPath);
		}
		File file = new File(DBAdapter.dbPath + ApplicationConstant.DB_NAME);
		printLog.logValue("do nothing", " DBAdapter.SD_CARD outside  "
				+ DBAdapter.basePath + " == DBAdapter.DB_PATH == " + DBAdapter.dbPath);
		// An existing database file gets createDatabaseAgain(true, ...) once per instance. A
		// missing file clears the remembered user and the user name field before
		// createDatabaseAgain(false, ...).
		if (file.exists()) {
			printLog.logValue("do nothing", " nothing is required as database is already created");
			if (!isCreateDBCalled) {
				createDatabaseAgain(true, progressDBHandler, progressMainDBHandler);
				isCreateDBCalled = true;
			}
		} else {
			printLog.logValue("do nothing", " nothing is required as database is already not created");
			lastLoginUserName = "";
			if (unameTxt != null) {
				unameTxt.setText("");
			}
			createDatabaseAgain(false, progressDBHandler, progressMainDBHandler);
		}
		setCountryListInDB();
		// Subscribing here is what lets the central sync deliver workerSucceed and workerFailed to
		// this fragment.
		SyncEventManager.getInstance().addWorkerSubscriber(this);
		currentClassName = TalbevelConfernenceLoginFragment.class.getName();
		mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Doubles single quotes for use inside a quoted SQL literal, so a'b becomes a''b. Null is
	 * returned unchanged.
	 */
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Builds the two handlers that createDatabaseAgain reports through. The main-database one also
	 * reruns checkIsFirst(true) before checkIsDefault. Returning false lets Handler fall through
	 * to its own handleMessage, which does nothing in the base class.
	 */
	private void dbHandler() {
		progressMainDBHandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				checkIsFirst(true);
				checkIsDefault(progressDialog, mNM);
				return false;
			}
		});
		progressDBHandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				checkIsDefault(progressDialog, mNM);
				return false;
			}
		});
	}

	/**
	 * Processes a successful first-time server login. It runs either on the first-login worker
	 * thread or on the main thread through loginerrorhandler message 3. If isUserUpdated reports
	 * the row as updated, only the token is stored before success is posted. Otherwise it inserts
	 * a new user row, settings and configuration, and sets IS_FIRST to "yes" so the success
	 * handler starts the first-login sync.
	 */
	private void multiLoginHandler(String response, String userNameValue) {
		try {
			SharedPreferences.Editor sharedPrefEditor = context
					.getSharedPreferences(
							ApplicationConstantBase.LOGIN_SHARED_PREF,
							Activity.MODE_PRIVATE).edit();

			MLog.warn("after login response as its is first login");
			MLog.warn("login screen response ------>" + response);
			if (response.equals("success")) {
				MLog.warn("after helpline response as its is first login");
				printLog.logValue("login screen ", "login success------"
						+ " deviceId----> " + lgnDTO.submittedAt
						+ "currentdeviceimeinumber third is--->"
						+ currentdeviceimeinumber);
				if (lgnDTO.rating != null && lgnDTO.rating.equals(ApplicationConstant.STUDENTROLE)) {

					if ((currentdeviceimeinumber == null || currentdeviceimeinumber
							.trim().equals(""))
							&& (ApplicationConstantBase.BUILD_CONFIG == 1 || ApplicationConstantBase.EMAIL_LOGIN == 0)) {
						currentdeviceimeinumber = lgnDTO.submittedAt;
					}
					// The local device id overwrites the server value here. That id is what gets
					// stored as the device_id configuration further down.
					lgnDTO.submittedAt = currentdeviceimeinumber;
					ApplicationUtil.userName = userNameValue;
					ApplicationUtil.password = passTxt.getText().toString();

					// commit() writes synchronously, unlike apply(), so these preferences are on
					// disk before the database work that follows.
					sharedPrefEditor.putString(
							ApplicationConstantBase.LOGIN_USERNAME,
							ApplicationUtil.userName).commit();
					sharedPrefEditor.putString(
							ApplicationConstantBase.LOGIN_PASSWORD,
							ContentCipher.encrypt(ApplicationUtil.password)).commit();
					UserEntity userDB = new UserEntity();

					if (ApplicationUtil.CENTRAL_LOGIN_TYPE
							.equalsIgnoreCase("1")) {
						ContentValues configurationVal = new ContentValues();
						configurationVal.put("value", lgnDTO.courseUrl);
						userDB.updateConfigurationDataInDB(configurationVal,
								"central_server_login_user");
					} else if (ApplicationUtil.CENTRAL_LOGIN_TYPE
							.equalsIgnoreCase("2")) {

					} else if (ApplicationUtil.CENTRAL_LOGIN_TYPE
							.equalsIgnoreCase("3")
							|| ApplicationUtil.CENTRAL_LOGIN_TYPE
									.equalsIgnoreCase("0")) {
						ContentValues configurationVal = new ContentValues();
						configurationVal.put("value", lgnDTO.identifier);
						userDB.updateConfigurationDataInDB(configurationVal,
								"central_server_login_user");
					}

					if(isUserUpdated(lgnDTO.group, lgnDTO)){
						if (lgnDTO.code != null && !lgnDTO.code.equals("")) {
							sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO.code).commit();
						}
						loginsuccessHandler.sendEmptyMessage(0);
					}else{

					printLog.logValue("login screen ",
							"user email 2 " + lgnDTO.courseUrl);
					String studentPwd = "";
					// A null or blank password is still encrypted as "", so the password column is
					// always filled.
					if (ApplicationUtil.password != null && !ApplicationUtil.password.trim().equals("")) {
						studentPwd = ContentCipher.encrypt(ApplicationUtil.password);
						printLog.logValue("login screen ",	"first login password is encrypted not blank");
					} else {
						studentPwd = ContentCipher.encrypt("");
						printLog.logValue("login screen ", "first login password is encrypted blank-->" + studentPwd);
					}
					String author = lgnDTO.author;
					String avatar = lgnDTO.avatar;
					if (author != null && !author.equals("")) {
						author = author.replace("'", "''");
					}
					if (avatar != null && !avatar.equals("")) {
						avatar = avatar.replace("'", "''");
					}
					sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_USERID, lgnDTO.group).commit();
					sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME,author).commit();
					sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_LASTNAME,avatar).commit();

					// The stored user name follows the same rule as the user_name column in
					// CheckUserLoginValidation: the identifier with email login, courseUrl
					// otherwise.
					if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
						sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_USERNAME,
								lgnDTO.identifier).commit();
					} else {
						sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_USERNAME,
								lgnDTO.courseUrl).commit();
					}
					sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_PASSWORD,
							ContentCipher.encrypt(ApplicationUtil.password)).commit();

					MLog.warn("before save login response as its is first login");
					ContentValues user = new ContentValues();
					user.put("user_server_id", lgnDTO.group);
					user.put("first_name", author);
					user.put("last_name", avatar);
					user.put("user_name", lgnDTO.identifier);
					user.put("password", studentPwd);
					user.put("email", lgnDTO.courseUrl);
					user.put("phone1", lgnDTO.timeLabel);
					user.put("phone2", lgnDTO.status);
					user.put("city", lgnDTO.grade);
					user.put("country", lgnDTO.feedback);
					user.put("role", lgnDTO.rating);

					if (ApplicationConstantBase.BUILD_CONFIG == 1) {
						user.put("walletBalance", 0L);
						user.put("currency", lgnDTO.dueDate);

					}

					printLog.logValue("login screen ",	"username form server    " + lgnDTO.identifier);

					// The insert result is only logged; the flow continues whatever it returns.
					long result = ApplicationUtil.getInstance().saveCourseInDB(
							"user", null, user, context);
					MLog.warn("login result count after save is " + result);

					UserEntity userSettingDB = new UserEntity();
					ContentValues dataParameters = new ContentValues();
					// Setting is_first to "no" in the user settings makes later logins of this
					// user take the non-first paths.
					dataParameters.put("is_first", "no");
					dataParameters.put("gcm_token", lgnDTO.email);
					dataParameters.put("available_build", lgnDTO.progress);
					dataParameters.put("device_safe_flag", lgnDTO.location);
					dataParameters.put("token", lgnDTO.code);
					dataParameters.put("enrolled_courses", lgnDTO.startTime);
					userSettingDB.updateUserSettingDataInDB(dataParameters, ApplicationUtil.userId);
					userSettingDB.updateGCMTokenForOtherUser(lgnDTO.email);

					// setting the shared preference
					SharedPreferences.Editor sharedPreferencesEditor = context
							.getSharedPreferences(
									ApplicationConstantBase.APP_SHARED_PREFS_INFO,
									Activity.MODE_PRIVATE).edit();

					// A non-numeric build value makes parseInt throw. The catch below then posts
					// loginexchandler after the row has already been inserted.
					if (lgnDTO.progress != null) {
						sharedPreferencesEditor.putInt("available_build",
								Integer.parseInt(lgnDTO.progress));
					}
					sharedPreferencesEditor.putBoolean(
							"REGISTER_USER_FLAG", true);
					sharedPreferencesEditor.apply();

					printLog.logValue("login screen ",
							"device imei number from sever is----> "
									+ lgnDTO.submittedAt);

					ContentValues deviceIdVal = new ContentValues();
					deviceIdVal.put("value", lgnDTO.submittedAt);
					userDB.updateConfigurationDataInDB(deviceIdVal,
							"device_id");

					printLog.logValue("login screen ",
							"updated apk a build available on server is----> "
									+ lgnDTO.progress);
					ApplicationUtil.ANALYTIC_DATA = new UserEntity()
							.getUserSettings("get_analytic",
									ApplicationUtil.userId);

					// updating the change in central server
					ContentValues securityMobileVal = new ContentValues();
					securityMobileVal.put("value", lgnDTO.rank);
					userDB.updateConfigurationDataInDB(securityMobileVal,
							"security_mobile_no");

					ContentValues secQuestionAnsVal = new ContentValues();
					secQuestionAnsVal.put("value", lgnDTO.score);
					userDB.updateConfigurationDataInDB(secQuestionAnsVal,
							"security_password");

					// mark this as the first login
					ApplicationUtil.IS_FIRST = "yes";

					printLog.logValue("login screen ",
							"update user access token in success deviceID match");

					if (lgnDTO.code != null && !lgnDTO.code.equals("")) {
						ApplicationUtil.accessToken = lgnDTO.code;
						sharedPrefEditor.putString(
								ApplicationConstantBase.LOGIN_TOKEN,
								lgnDTO.code).commit();
					}

					MLog.warn("after save login response as its is first login");

					loginsuccessHandler.sendEmptyMessage(0);
					}
				} else {
					roleMismatchHandler.sendEmptyMessage(0);
					printLog.logValue("login screen ", "role mismatch fot this login");
				}
			} else {
				errorMsg = lgnDTO.type;
				loginerrorhandler.sendEmptyMessage(0);
				printLog.logValue("login screen ", "Login faild");
				printLog.logValue("login screen ",	"worng credentials--------->");
			}
		} catch (Exception e) {
			e.printStackTrace();
			loginexchandler.sendEmptyMessage(0);
		}

	}

	/**
	 * On a worker thread, it deletes the database file, resets and recreates the database, reopens
	 * it and reloads the country list. It then posts loginerrorhandler message 3, which replays
	 * the saved first-login response against the new database. An exception outside the inner
	 * catches is swallowed, and then no message is posted.
	 */
	private void replacedb() {
		Thread login_thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String path = DBAdapter.basePath + File.separator
							+ ApplicationConstant.FOLDER_NAME + File.separator
							+ ApplicationConstant.DB_NAME;
					File file = new File(path);
					file.delete();
					DBAdapter myDbHelperRemoteDB = DBAdapter
							.getInstance2(context);

					myDbHelperRemoteDB.resetIfDbPresent();
					DBAdapter.getInstance2(context);
					DBAdapter newDbHelper = DBAdapter.getInstance2(context);
					try {
						newDbHelper.createDatabase(context);

						DBAdapter.openWriteDb();
						DBAdapter.openReadDb();
						ApplicationUtil.checkInternetStatus(context, 0);
						CountryDataUtil.setCountryListINDB(context);
						if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
							if (ApplicationConstantBase.BUILD_CONFIG == 1) {
							} else {
							}
						}
					} catch (SQLException e) {
						e.printStackTrace();
						ApplicationUtil.loggerInfo(e);
					} catch (IOException e) {
						e.printStackTrace();
						ApplicationUtil.loggerInfo(e);
					}

					DBAdapter.getInstance2(context);
					myDbHelperRemoteDB.resetIfDbPresent();
					DBAdapter.getInstance2(context);
					loginerrorhandler.sendEmptyMessage(3);
				} catch (Exception e) {
				}

			}
		});

		login_thread.start();

	}

	/**
	 * getting the last login details from database
	 */
	private void getLastLoginDetails() {
		try {
			UserEntity userDB = new UserEntity();
			lastLoginUserName = userDB
					.getConfigurationInfo("central_server_login_user");
			if (lastLoginUserName == null
					|| lastLoginUserName.equalsIgnoreCase("")) {
				lastLoginUserName = userDB
						.getConfigurationInfo("last_logout_username");
			}
			lastloginType = userDB
					.getConfigurationInfo("central_server_login_type");
			ApplicationUtil.CENTRAL_LOGIN_TYPE = lastloginType;
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Creates the handlers the login threads post to. They are built from onResume on the main
	 * thread, so every callback runs on the main thread. Each one dismisses the progress dialog
	 * where present, then shows its message or continues the flow.
	 */
	private void attachHandler() {
		progressLicenseHandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				if (progressDialog != null)
					progressDialog.dismiss();
				// Shows the license-failure dialog and clears the password so the user must type
				// it again.
				showLicenseFaildialog();
				passTxt.setText("");
				return false;
			}
		});
		loginexchandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				if (progressDialog != null)
					progressDialog.dismiss();
				checklastLoginUsername();
				ApplicationUtil.showAlertDialog(context,
						getString(R.string.APPLICATION_ERROR)).show();
				return false;
			}
		});
		loginErrorHandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				passTxt.setText("");
				passTxt.requestFocus();
				checklastLoginUsername();
				ApplicationUtil.showAlertDialog(context,
						getString(R.string.LOGIN_ERROR_MSG)).show();
				if (progressDialog != null)
					progressDialog.dismiss();
				return false;
			}
		});
		errorhandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				checklastLoginUsername();
				if (progressDialog != null)
					progressDialog.dismiss();
				return false;
			}
		});
		loginerrorhandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				// Message codes: 0 shows errorMsg and clears the password; 1 asks whether to
				// replace the database for a different user; 3 replays multiLoginHandler with the
				// saved response after replacedb. Other codes do nothing.
				switch (msg.what) {
					case 0:
						if (progressDialog != null)
							progressDialog.dismiss();

						checklastLoginUsername();
						ApplicationUtil.showAlertDialog(context, errorMsg).show();
						passTxt.setText("");
						if (lastLoginUserName.contains("-")) {
							String[] splits = lastLoginUserName.split("-");
						}

						break;
					case 1:

						if (progressDialog != null)
							progressDialog.dismiss();

						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
						String message = context.getString(R.string.new_user_login_alert);
						alertDialogBuilder.setMessage(message);
						alertDialogBuilder.setCancelable(false);

						alertDialogBuilder
								.setPositiveButton(context.getString(R.string.yes_btn_heading),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												// "Yes" rebuilds the database and then continues the
												// login through message 3. "No" only closes the
												// dialog and leaves the user on this screen.
												replacedb();
											}
										});
						alertDialogBuilder
								.setNegativeButton(context.getString(R.string.no_btn_heading),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
											}
										});
						// Create Alert Dialog
						AlertDialog alertDialog = alertDialogBuilder.create();
						// Show Alert Dialog
						alertDialog.show();
						break;
					case 3:
						multiLoginHandler(globalResponse, globalUserNameValue);
						break;
				}
				return false;
			}

		});

		imeierrorhandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				if (progressDialog != null)
					progressDialog.dismiss();

				passTxt.setText("");
				checklastLoginUsername();
				ApplicationUtil.showAlertDialog(context,
						getString(R.string.DEVICEID_MATCH_ERROR)).show();

				return false;
			}
		});

		roleMismatchHandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				passTxt.setText("");
				if (progressDialog != null)
					progressDialog.dismiss();

				ApplicationUtil.showAlertDialog(context,
						getString(R.string.ROLE_MATCH_ERROR)).show();

				return false;
			}
		});
		// Runs after every successful login path. A first login ("yes" in IS_FIRST) configures
		// file logging unless wipe data is set, remembers the password if asked, and starts the
		// first-login sync. Other logins restart the background service and compare the installed
		// version code with latestapk_version. A version too low shows a failure alert and pops
		// the back stack; otherwise the user continues to the profile or terms flow or the sponsor
		// list.
		loginsuccessHandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {

				updateVersionCode(lgnDTO);
				getDeviceAllLogInLoginScreen();
				updateDashboardData(context);

				if (ApplicationUtil.IS_FIRST.equals("yes")) {
					printLog.logValue("",
							"login apk is isfirst-----> ");

					try {
						if (!ApplicationConstantBase.isWipeData) {
							LogConfig logConfig = new LogConfig();

							String logPath =ApplicationUtil.getInternalStoragePath()+ File.separator+ ApplicationConstant.FOLDER_NAME+ File.separator+ ApplicationConstant.LOG_FILE_NAME;
							logConfig.fileName = logPath;
							ApplicationUtil.checkApplicationPackage(context);
							logConfig.configure();
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}

					SharedPreferences prefs = context.getSharedPreferences(
							ApplicationConstantBase.APP_SHARED_PREFS_INFO,
							Activity.MODE_PRIVATE);

					if (remembermeCheckBox.isChecked()) {
						SharedPreferences.Editor sharedPreferencesEditor = prefs.edit();
						sharedPreferencesEditor.putString(
								"USER_PASSWORD",
								ContentCipher.encrypt(ApplicationUtil.password)).commit();
					}
					syncDataForFirstLogin();

				} else {
					currentApkVersionCode = ApplicationUtil
							.getCurrentIntsallVersion(context);

					SharedPreferences prefs = context.getSharedPreferences(
							ApplicationConstantBase.APP_SHARED_PREFS_INFO,
							Activity.MODE_PRIVATE);
					if (remembermeCheckBox.isChecked()) {
						SharedPreferences.Editor sharedPreferencesEditor = prefs.edit();
						sharedPreferencesEditor.putString(
								"USER_PASSWORD",
								ContentCipher.encrypt(ApplicationUtil.password)).commit();
					}
					// This local shadows the field of the same name. Its default 0 lets any
					// installed version pass when latestapk_version was never stored.
					int availableVersion = 0;
					if (prefs.contains("latestapk_version")) {
						availableVersion = prefs.getInt("latestapk_version", 0);
					}

					// restart the background service if it is running, otherwise start it
					if (isMyServiceRunning("com.talbevel.app.background.BGNotificationService")) {
						Intent i = new Intent(context,
								BGNotificationService.class);
						context.stopService(i);
						SyncStripHandler progressHandler = SyncStripHandler
								.getSyncStripHandler(ApplicationUtil
										.getHomeInstance());
						i.putExtra("SYNC_STRIP_MESSANGER",
								(new Messenger(progressHandler)));
						context.startService(i);
					} else {
						Intent i = new Intent(context,
								BGNotificationService.class);
						context.startService(i);
					}

					// For example, installed 40 and available 42 fail this test, so the
					// forced-update branch pops the back stack. Installed 42 passes.
					if (currentApkVersionCode >= availableVersion) {

						ApplicationConstantBase.LOGIN_SUCCESS_FLAG = true;
						TalbevelBaseLogin.FromLoginFlag = true;
						ApplicationUtil.getInstance().setDrawerEnableDisable(
								true);
						if (is_Update_Done != null && !is_Update_Done.equals("")
								&& is_Update_Done.equals("1")) {

							boolean update_profile = true;

							if (userEmail != null && !userEmail.equals("")) {
								if (userEmail.matches("[0-9._-]+@[a-z]+\\.[a-z]+")) {
									MLog.warn("apk update email contain number in starting");
									update_profile = true;
								} else if (userEmail
										.matches("[a-zA-Z0-9._-]+@[change]+\\.[a-z]+")) {
									MLog.warn("apk update email contains change.com");
									update_profile = true;
								} else if (!(TextUtils.isEmpty(userEmail)
										|| !Patterns.EMAIL_ADDRESS.matcher(
												userEmail).matches())) {
									MLog.warn("apk update email is correct pls proceed having valid details");

									update_profile = false;
									updateUserStatus("is_email_id_confirmed");
								} else if (userEmail
										.matches("[a-zA-Z0-9._-]+@[a-z]+\\.[a-z]+")) {
									MLog.warn("apk update email is correct pls proceed");

									update_profile = false;
									updateUserStatus("is_email_id_confirmed");
								} else {
									MLog.warn("apk update profile email is inside else"
											+ userEmail);
									update_profile = true;
								}

							} else {
								MLog.warn("apk update profile email is either blank or null"
										+ userEmail);

								update_profile = true;
							}

							Bundle bundle = new Bundle();
							bundle.putString("Login", "login");
							bundle.putString("isFromUpdate", "true");
							SharedPreferences sharedPref = context.getSharedPreferences(ApplicationConstantBase.LOGIN_FLOW_DATA, Activity.MODE_PRIVATE);
							int editPrefference = sharedPref.getInt(ApplicationConstantBase.EDIT_PROFILE_PREF_VALUE, 1);

							if (update_profile) {
								dynamicNextScreenNavigation(bundle);
							} else {
								ApplicationUtil.openClassFinish(context,
										"TalbevelTermsAndConditionsFragment",	bundle);
							}

						} else {
							// When no update is pending, it logs the login analytics event and
							// opens the sponsor list with FROM_WELCOME set.
							sendAnalyticEventDataFireBase("User Login",previousFragment,
									"User Login","Add", "User logged in");
							Bundle args = new Bundle();
							args.putString("FROM_WELCOME", "YES");
							ApplicationUtil.openTeacherStudentNavigationFragment(context,"TalbevelConferenceSponsorList",	args);
						}

					} else {

						is_forced = true;
						TalbevelBaseLogin.FromLoginFlag = true;
						ApplicationUtil
								.showAlertDialog(context, "LoginFails").show();

						ApplicationUtil.getFragmentManager().popBackStack();

					}
				}

				if (progressDialog != null) {
					progressDialog.dismiss();
				}

				DisplayMetrics metrics = context.getApplicationContext()
						.getResources().getDisplayMetrics();
				// Width in dp is pixels divided by density; for example, 1080 / 2.625 gives about
				// 411.4. The value is only logged.
				float screenWidthDP = metrics.widthPixels / metrics.density;
				printLog.logValue("value is ==  ", "screen size ==  screenwidth == "
						+ screenWidthDP);

				return false;
			}
		});

		// This field shares its name with the multiLoginHandler(String, String) method. Calls with
		// those two arguments go to the method; this handler only shows the multi-login alert.
		multiLoginHandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				ApplicationUtil.showAlertDialog(context,
						getString(R.string.STRING_MULTI_LOGIN)).show();
				return false;
			}
		});

		getExternalStoragePath();
	}

	/**
	 * deletes all data when the stored wipe flag is set
	 */
	private void wipeDataFromSharedPreference() {
		// Checks the WIPE_DATA_FLAG string in the WIPE_DATA_PREF file. Only "1", after trimming
		// and ignoring case, deletes all data; a missing key defaults to "0".
		SharedPreferences prefs = context.getSharedPreferences("WIPE_DATA_PREF",
				Activity.MODE_PRIVATE);
		if (prefs.contains("WIPE_DATA_FLAG")) {
			String value = prefs.getString("WIPE_DATA_FLAG", "0");
			printLog.logValue(value, "Device erase preferences--------> ");
			if (value != null && value.trim().equalsIgnoreCase("1")) {
				ApplicationUtil.deleteAllData(context);
			}
		}
	}

	/**
	 * Both the editor action and the Enter key start loginToUser. The key listener returns false,
	 * so the Enter event is not consumed and still reaches the view's other handling.
	 */
	private void setListenerDataToView() {


		passTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == 4) {
					loginToUser();

					handled = true;
				}
				return handled;

			}
		});
		passTxt.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && ((keyCode == KeyEvent.KEYCODE_ENTER))) {
					// If Enter
					loginToUser();

				}
				return false;
			}
		});

	}

	/**
	 * Country updates rebuild the views only until Go has been pressed. The database action
	 * replaces this fragment in fragment_container with a new instance whose parameters bundle is
	 * null, so previousFragment is not carried over. A failed transaction is only logged.
	 */
	public BroadcastReceiver broadCast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equalsIgnoreCase("com.app.countryDataUpdated") && isLogin == false) {
				createMoodleViews();
			}

			if (intent.getAction().equalsIgnoreCase("com.app.databaseVaraible")) {
				try {
					FragmentManager fragmentManager = ApplicationUtil
							.getFragmentManager();
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.replace(R.id.fragment_container,
							TalbevelConfernenceLoginFragment
									.newInstance(
											TalbevelConfernenceLoginFragment.class
													.getName(), null), null);
					transaction.commit();
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}

			}
		}
	};

	/**
	 * Stores the name under "fragmentname" and the caller's bundle under "parameters", the keys
	 * onCreate reads back.
	 */
	public static TalbevelConfernenceLoginFragment newInstance(
			String fragmnetName, Bundle bundle) {
		TalbevelConfernenceLoginFragment myFragment = new TalbevelConfernenceLoginFragment();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmnetName);
		args.putBundle("parameters", bundle);
		myFragment.setArguments(args);

		return myFragment;
	}

	@Override
	public void workerFailed(ISyncWorkerService service) {
		if (service.getWorkerServiceName().equals(
				ApplicationConstantBase.SEND_CENTRAL_SERVER_INFO)) {

			if (ApplicationConstantBase.LICENSE_FAIL) {

				progressLicenseHandler.sendEmptyMessage(0);
			} else {

				CheckUserLoginValidation(lgnDTO.identifier);
			}

		}
	}

	@Override
	public void workerSucceed(ISyncWorkerService service) {
		if (service.getWorkerServiceName().equals(
				ApplicationConstantBase.SEND_CENTRAL_SERVER_INFO)) {

			if (ApplicationConstantBase.LICENSE_FAIL) {

				progressLicenseHandler.sendEmptyMessage(0);
			} else {

				CheckUserLoginValidation(lgnDTO.identifier);
			}
		}
	}

	@Override
	public void startWorker(ISyncWorkerService service, boolean isSkip) {

	}
}
