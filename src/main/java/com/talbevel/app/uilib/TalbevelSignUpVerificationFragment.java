/*
 * Drives the screen opened from a sign-up verification link. It sends the link's two codes to the
 * server, lets the user set a password, then logs that user in and routes to the next screen. Slow
 * work runs on short-lived background threads, and most UI changes come back through Handler
 * fields built in onCreateView on the main thread. Server results arrive through the
 * ISyncWorkerSubscriber callbacks, which are registered in onResume and removed in onPause or when
 * the fragment is hidden. The normal order is: database open in createDatabaseAgain, verification
 * (message 1), set password (message 2), LoginToUser, course-type sync, then navigation in
 * loginsuccessHandler. The threads and handlers take turns writing shared state such as
 * progressDialog, data, userId and is_first, and static ApplicationUtil fields carry the login
 * result to the rest of the app.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.SQLException;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.ProfessionalCourseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.IUIInterface;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.CourseTypeSyncService;
import com.talbevel.app.sync.syncmanager.SignUpSetPasswordService;
import com.talbevel.app.sync.syncmanager.SignUpVerificationService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.UpdatePreferencesDataService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CountryDataUtil;
import com.talbevel.app.util.SyncStripHandler;
import com.talbevel.app.views.FontStyle;

import app.text.ContentCipher;
import app.expandable.FontStyleManager;
import app.api.model.ActivityDetails;
import app.log.LogConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * TalbevelSignUpVerificationFragment.java- This file has complete details related Sign-up verification.
 */
public class TalbevelSignUpVerificationFragment extends TalbevelModuleSearchImplActivity implements ISyncWorkerSubscriber {

	public CustomEditText newPwd, confNewPwd;
	/**
	 * PwdSubmit.
	 */
	public CustomAlphaAnimatedButton pwdSubmit;
	/**
	 * Static, so it outlives this fragment. It is set true once login passes the version check in
	 * loginsuccessHandler, or once checkIsDefault finds an access token.
	 */
	public static boolean FromLoginFlag;
	public CustomAnimatedLinearLayout signUpTopLayout;
	/**
	 * Built in onCreateView and fed by workerSucceed and workerFailed. what 1 is a verification
	 * result, 2 is a set-password result and 3 is a failure of either.
	 */
	public Handler signUpVerificationHandler;
	/**
	 * Set in onAttach by casting the host activity. onAuthentication is called on it after a
	 * successful login.
	 */
	public TalbevelMainActivity.CommunicateHome ActivityContext;
	public Context context;
	public TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	public boolean is_first;
	/**
	 * Sent to the login call with identifier, group and shortName filled in, then replaced by the
	 * server's response object. Later steps read the response through the getters.
	 */
	public ActivityDetails lgnDTO = new ActivityDetails();
	public String currentLoginVal = "";
	public CustomAnimatedLinearLayout noCourseLayout;
	public CustomAnimatedTextView noVerify;
	public LinearLayout noVerifyLayout;
	public CustomAnimatedLinearLayout noVerifyMainLayout;
	public CustomAnimatedTextView secondLineWithImage;
	public CustomAnimatedTextView thirdLine;
	/**
	 * Leaves the screen after the already-verified message. A non-empty access token opens the
	 * course list; otherwise the fragment container is replaced with the main fragment.
	 * showAlertDialog's OK button uses the same rule.
	 */
	public Runnable runnable = new Runnable() {
		@Override
		public void run() {
			MLog.debug("verify runnable ends start login screen");
			if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
				ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelCourseListActivity", null);
			} else {
				FragmentTransaction transaction = ApplicationUtil.getFragmentManager().beginTransaction();
				transaction.replace(R.id.fragment_container, TalbevelMainActivity.newInstance(TalbevelMainActivity.class.getName(), null), null);
				transaction.commit();
			}
		}
	};
	public Handler navigationalHandler;
	/**
	 * Static, so a value set elsewhere in the app carries into checkIsFirst. Only Boolean.FALSE
	 * lets that method open the registration page.
	 */
	public static Boolean registerUserFlag = Boolean.FALSE;
	/**
	 * Checked in LoginToUser before the multi-login block. It is emptied when no database file
	 * exists or when checkUserInformation finds no local user. checklastLoginUsername turns "0"
	 * into "".
	 */
	public String lastLoginUserName = "";
	public String verificationUrl, userNameVal;
	public String status, signup_type;
	/**
	 * Latest app version code read from user settings in createDatabaseAgain. checkIsDefault
	 * compares the installed version against it, and it stays 0 when the setting is empty.
	 */
	public int latestVer;
	public boolean is_forced = false;
	public String userEmail;

	/**
	 * Read from the "login_type" configuration value in createDatabaseAgain. A trimmed "0" makes
	 * LoginToUser refuse a new local user while a previous login name is recorded.
	 */
	public String isMultiLoginAllow = null;

	public String fromUtiilVAlue = "fromUtill";

	/**
	 * Packs the name under "fragmentname" and the caller's bundle under "parameters". onCreate
	 * reads "VERIFY_URL" from that inner bundle.
	 */
	public static TalbevelSignUpVerificationFragment newInstance(String fragmentName, Bundle parameters) {
		TalbevelSignUpVerificationFragment fragment = new TalbevelSignUpVerificationFragment();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentName);
		args.putBundle("parameters", parameters);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Logs in with userNameVal from the set-password response and with data[0] and data[2] from
	 * the password form, so data must be filled before this runs. The network call and database
	 * writes run on a new thread. Each outcome is posted to a handler: the course-type sync leads
	 * to loginsuccessHandler, and other outcomes go to the multi-login, role, device-id,
	 * login-error or exception handlers.
	 */
	private void LoginToUser() {
		userNameVal = userNameVal.trim();
		ApplicationUtil.setTeacherStudentData(context);
		// The device id read here is compared on the worker thread with the two device values the
		// server returns.
		currentdeviceimeinumber = ApplicationUtil.fetchDeviceIMEI(context);
		try {
			printLog.logValue("login screen ", "net connectivity " + ApplicationUtil.checkInternetConn(context));
			lgnDTO.identifier = userNameVal;
			lgnDTO.group = data[0];
			lgnDTO.shortName = data[2];
			if (ApplicationUtil.checkInternetConn(context)) {
				Thread thread = new Thread(new Runnable() {
							public void run() {
								try {

									// Connectivity is checked again on the worker thread because
									// the network may drop between the first check and the thread
									// starting.
									if (ApplicationUtil.checkInternetConn(context)) {

										// On a first login with no earlier user, this clears the
										// app's folder and starts a database rebuild before the
										// server call.
										deleteDatabaseFiles();
										MLog.warn("after delete files as its is first login");
										lgnDTO = ApplicationUtil.getInstance().getWebServer().login(lgnDTO, context);
										String response = lgnDTO.getTitle();
										SharedPreferences sharedpreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
										SharedPreferences.Editor sheditor = sharedpreferences.edit();
										MLog.warn("after login response as its is first login");
										printLog.logValue("login screen ", "response ------>" + response);
										// Only the title "success" counts as a valid login; any
										// other title posts to loginErrorHandler.
										if (response.equals("success")) {
											MLog.warn("after helpline response as its is first login");
											printLog.logValue("login screen ", "login success------ deviceId----> " + lgnDTO.getSubmittedAt()
													+ "currentdeviceimeinumber third is--->" + currentdeviceimeinumber);
											// Only the student role continues; any other role, or
											// none, posts to roleMismatchHandler.
											if (lgnDTO.getRating() != null && lgnDTO.getRating().equals(ApplicationConstant.STUDENTROLE)) // role check for student
											{
												// When the device id is empty and BUILD_CONFIG is 1,
												// the server's getSubmittedAt value is adopted, so
												// the comparison below passes for that build.
												if ((currentdeviceimeinumber == null || currentdeviceimeinumber.trim().equals(""))
														&& ApplicationConstantBase.BUILD_CONFIG == 1) {
													currentdeviceimeinumber = lgnDTO.getSubmittedAt();
												}
												// The device passes if it equals either of the two
												// server values. When only getLocation matches, that
												// id is recorded on the response with setNotes.
												if (currentdeviceimeinumber.equals(lgnDTO.getSubmittedAt()) || currentdeviceimeinumber.equals(lgnDTO.getLocation())) {
													if (!currentdeviceimeinumber.equals(lgnDTO.getSubmittedAt()) && currentdeviceimeinumber.equals(lgnDTO.getLocation())) {
														lgnDTO.setNotes(currentdeviceimeinumber);
													}
													ApplicationUtil.userName = userNameVal;
													ApplicationUtil.password = data[2];
													sheditor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).commit();
													// The password is kept in preferences only after
													// ContentCipher.encrypt.
													sheditor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ContentCipher.encrypt(ApplicationUtil.password)).commit();
													ApplicationUtil.userId = lgnDTO.getGroup();
													// If the server user id is already in the local user
													// table, only the name and token are refreshed and
													// sync starts at once. A new user falls to the else
													// branch, which writes the full user row and
													// settings first.
													if (isUserUpdated(lgnDTO.getGroup())) {
														if (lgnDTO.getCode() != null && !lgnDTO.getCode().equals("")) {
															sheditor.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO.getCode()).commit();
														}
														startCourseTypeSync(context);
													} else {
														if (lastLoginUserName != null && !lastLoginUserName.equalsIgnoreCase("") && !lastLoginUserName.equalsIgnoreCase("0")) {
															// Stops here when a previous login name is recorded
															// and login_type is "0". The dialog is dismissed, a
															// local-user check is started and the multi-login
															// alert is posted. Without this return, the new
															// user's data would be saved.
															if (isMultiLoginAllow != null && isMultiLoginAllow.trim().equalsIgnoreCase("0")) {
																if (progressDialog != null) {
																	progressDialog.dismiss();
																}
																progressDialog = null;
																checkUserInformation();
																multiLoginHandler.sendEmptyMessage(0);
																return;
															}
														}
														printLog.logValue("login screen ", "user email 2 " + lgnDTO.getEmail());
														String password = "";
														// An empty or blank password is still stored as an
														// encrypted empty string, so the "password" column
														// always gets a cipher value.
														if (ApplicationUtil.password != null && !ApplicationUtil.password.trim().equals("")) {
															password = ContentCipher.encrypt(ApplicationUtil.password);
															printLog.logValue("login screen ", "first login password is encrypted not blank");
														} else {
															password = ContentCipher.encrypt("");
															printLog.logValue("login screen ", "first login password is encrypted blank");
														}
														String firstName = lgnDTO.getAuthor();
														// Single quotes are doubled, so "O'Neil" is stored
														// as "O''Neil". The doubled form also goes into
														// preferences and the ContentValues below.
														if (firstName != null && !firstName.equals("")) {
															firstName = firstName.replace("'", "''");
														}
														String lastname = lgnDTO.getAvatar();
														if (lastname != null && !lastname.equals("")) {
															lastname = lastname.replace("'", "''");
														}
														sheditor.putString(ApplicationConstantBase.LOGIN_USERID, lgnDTO.getGroup()).commit();
														sheditor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, firstName).commit();
														sheditor.putString(ApplicationConstantBase.LOGIN_LASTNAME, lastname).commit();
														// EMAIL_LOGIN 1 stores the server identifier as the
														// username; any other value stores the email. The
														// same rule is applied to the user row below.
														if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
															sheditor.putString(ApplicationConstantBase.LOGIN_USERNAME, lgnDTO.getIdentifier()).commit();
														} else {
															sheditor.putString(ApplicationConstantBase.LOGIN_USERNAME, lgnDTO.getEmail()).commit();
														}
														sheditor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ContentCipher.encrypt(ApplicationUtil.password)).commit();
														MLog.warn("before save login response as its is first login");
														ContentValues contentvalue = new ContentValues();
														contentvalue.put("user_server_id", lgnDTO.getGroup());
														contentvalue.put("first_name", firstName);
														contentvalue.put("last_name", lastname);
														if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
															contentvalue.put("user_name", lgnDTO.getIdentifier());
														} else {
															contentvalue.put("user_name", lgnDTO.getEmail());
														}
														contentvalue.put("password", password);
														contentvalue.put("email", lgnDTO.getEmail());
														contentvalue.put("phone1", lgnDTO.getTimeLabel());
														contentvalue.put("phone2", lgnDTO.getTimeZone());
														contentvalue.put("city", lgnDTO.getGrade());
														contentvalue.put("country", lgnDTO.getFeedback());
														contentvalue.put("role", lgnDTO.getRating());

														if (ApplicationConstantBase.BUILD_CONFIG == 1) {
															lgnDTO.getElapsed();
															contentvalue.put("walletBalance", 0L);
															contentvalue.put("currency", lgnDTO.getDueDate());

														}

														printLog.logValue("login screen ", "username form server " + "   " + lgnDTO.getIdentifier());
														// Inserts the new user row in the "user" table; the
														// returned count is only logged.
														long result = ApplicationUtil.getInstance().saveCourseInDB("user", null, contentvalue, context);
														MLog.warn("login result count after save is " + result);

														UserEntity usereEntity = new UserEntity();
														ContentValues contenvalues = new ContentValues();
														// Writes the login response into the user's settings
														// row keyed by ApplicationUtil.userId, which was set
														// from getGroup just above. Setting is_first to "no"
														// marks that this user has logged in.
														contenvalues.put("is_first", "no");
														contenvalues.put("gcm_token", lgnDTO.getEmail());
														contenvalues.put("available_build", lgnDTO.getProgress());
														contenvalues.put("device_safe_flag", lgnDTO.getVisibility());
														contenvalues.put("token", lgnDTO.getCode());
														contenvalues.put("enrolled_courses", lgnDTO.getStartTime());
														usereEntity.updateUserSettingDataInDB(contenvalues, ApplicationUtil.userId);
														usereEntity.updateGCMTokenForOtherUser(lgnDTO.getEmail());
														SharedPreferences.Editor appPrefsEditor = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE).edit();
														if (lgnDTO.getProgress() != null) {
															// getProgress must be a whole number. A non-numeric
															// value throws, and the outer catch posts
															// loginexchandler.
															appPrefsEditor.putInt("available_build", Integer.parseInt(lgnDTO.getProgress()));
														}
														appPrefsEditor.putBoolean("REGISTER_USER_FLAG", true);
														appPrefsEditor.apply();
														printLog.logValue("login screen ", "device imei number from sever is----> " + lgnDTO.getSubmittedAt());
														// server values are quoted, so single quotes are escaped
														String query = "update configuration set value='" + String.valueOf(lgnDTO.getSubmittedAt()).replace("'", "''") + "' where key='device_id'";
														ApplicationUtil.getInstance().updateQuery(query, context);
														printLog.logValue("login screen ", "updated apk a build available on server is----> " + lgnDTO.getProgress());

														ApplicationUtil.ANALYTIC_DATA = new UserEntity().getUserSettings("get_analytic", ApplicationUtil.userId);

														query = "update configuration set value='" + String.valueOf(lgnDTO.getRank()).replace("'", "''")
																+ "' where key='security_mobile_no'";
														ApplicationUtil.getInstance().updateQuery(query, context);

														query = "update configuration set value='" + String.valueOf(lgnDTO.getScore()).replace("'", "''")
																+ "' where key='security_password'";
														ApplicationUtil.getInstance().updateQuery(query, context);
														// Marks a first login, which sends
														// loginsuccessHandler down its first-login branch.
														ApplicationUtil.IS_FIRST = "yes";
														printLog.logValue("login screen ", "update user access token in success deviceID match");
														if (lgnDTO.getCode() != null && !lgnDTO.getCode().equals("")) {
															ApplicationUtil.accessToken = lgnDTO.getCode();
															sheditor.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO.getCode()).commit();
														}
														MLog.warn("after save login response as its is first login");
														// The course-type worker's success or failure
														// reaches loginsuccessHandler through workerSucceed
														// or workerFailed. This is what finishes the login.
														startCourseTypeSync(context);
													}
												} else {
													imeierrorhandler.sendEmptyMessage(0);
													printLog.logValue("login screen ", "imei mismatch fot this login");
												}

											} else {
												roleMismatchHandler.sendEmptyMessage(0);
												printLog.logValue("login screen ", "role mismatch fot this login");
											}
										} else {
											loginErrorHandler.sendEmptyMessage(0);
											printLog.logValue("login screen ", "Login faild");
											printLog.logValue("login screen ", "worng credentials--------->");
										}
									} else {
										// This thread has no Looper, so one is prepared to show
										// the alert here. Looper.loop then keeps this thread
										// running.
										Looper.prepare();
										ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
										if (progressDialog != null)
											progressDialog.dismiss();
										progressDialog = null;
										Looper.loop();
									}
								} catch (Exception e) {
									e.printStackTrace();
									ApplicationUtil.loggerInfo(e);
									// Any exception in the login steps ends here. loginexchandler
									// dismisses the dialog and shows the generic error.
									loginexchandler.sendEmptyMessage(0);
									printLog.logValue("login screen ", "error from screen....." + e.getMessage());

								}
							}
						});
				thread.start();
			} else {
				// Offline at the first check: the alert is shown on the calling thread and the
				// dialog is cleared, with no thread started.
				ApplicationUtil.showAlertDialog(getActivity(), ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
				if (progressDialog != null)
					progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorhandler.sendEmptyMessage(0);
			ApplicationUtil.loggerInfo(e);
		}
	}
	public Handler loginsuccessHandler;
	public Handler loginexchandler;
	public Handler imeierrorhandler;

	/**
	 * Runs on its own thread after the multi-login refusal. If the database has no user id (null,
	 * blank or the text "null"), the in-memory username is cleared and the last_logout_username
	 * configuration is reset to "0".
	 */
	private void checkUserInformation() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					UserEntity entity = new UserEntity();
					String loginExist = entity.getUserIdFromDB();
					if (loginExist != null && !loginExist.trim().equals("") && !loginExist.equals("null")) {
						printLog.logValue("login screen", "user exist in DB noting to do");
					} else {
						ApplicationUtil.userName = "";
						ContentValues configName = new ContentValues();
						configName.put("value", "0");
						entity.updateConfigurationDataInDB(configName, "last_logout_username");
						lastLoginUserName = "";
					}
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
			}
		});
		t.start();
	}

	/**
	 * Validates the password fields.
	 * 
	 * @return validate
	 */
	private boolean validateFields() {
		// Checks run in order and stop at the first failure, which puts its error on that field.
		// Only when both fields are non-blank and the texts match is true returned.
		boolean validate = false;
		if (newPwd.getText() == null) {
			newPwd.setError("Please enter password");
		} else if (newPwd.getText().toString().trim().equalsIgnoreCase("")) {
			newPwd.setError("Please enter password");
		} else if (confNewPwd.getText() == null) {
			confNewPwd.setError("Please enter confirm password");
		} else if (confNewPwd.getText().toString().trim().equalsIgnoreCase("")) {
			confNewPwd.setError("Please enter confirm password");
		} else if (!newPwd.getText().toString().equalsIgnoreCase(confNewPwd.getText().toString())) {
			confNewPwd.setError("Confirm password does not match to password");
		} else {
			validate = true;
		}
		return validate;
	}

	public Handler multiLoginHandler;
	public Handler loginErrorHandler;
	public Handler roleMismatchHandler;
	public Handler progressDBHandler;
	public Handler progressMainDBHandler;

	public Handler errorhandler;

	/**
	 * Not needed here; results are handled only in workerSucceed and workerFailed.
	 */
	@Override
	public void startWorker(ISyncWorkerService arg0, boolean arg1) {

	}

	/**
	 * Web-service Data.
	 */
	public String[] data;

	/**
	 * Start SignUp Verification Service.
	 */
	private void verifySignUpDataOnServer(final String[] inputData) {
		// The service is built and fired off the main thread. Its answer comes back through
		// workerSucceed, or workerFailed, as message 1 or 3.
		Thread thread = new Thread(new Runnable() {
					public void run() {
						try {
							INetworkService serviceType = SyncManager.getInstance().createService(
									SignUpVerificationService.class);
							if (serviceType != null) {
								serviceType.setContext(getActivity());
								serviceType.setEntityDTO(inputData);
								serviceType.setModuleType("signUpVerifiy");
								serviceType.setInput();
							}
							SyncEventManager.getInstance().fireStartNetworkHit(serviceType);
						} catch (Exception e) {
							e.printStackTrace();
							ApplicationUtil.loggerInfo(e);
						}
					}
				});
		thread.start();

	}

	/**
	 * Set User Password.
	 */
	private void setPassword(final String[] inputData) {
		// Same pattern as verifySignUpDataOnServer, using the set-password service. The answer
		// comes back as message 2, or 3 on failure.
		Thread thread = new Thread(new Runnable() {
					public void run() {
						try {
							INetworkService serviceType = SyncManager.getInstance().createService(SignUpSetPasswordService.class);
							if (serviceType != null) {
								serviceType.setContext(getActivity());
								serviceType.setEntityDTO(inputData);
								serviceType.setModuleType("signUpSetPassWord");
								serviceType.setInput();
							}
							SyncEventManager.getInstance().fireStartNetworkHit(serviceType);
						} catch (Exception e) {
							e.printStackTrace();
							ApplicationUtil.loggerInfo(e);
						}
					}
				});
		thread.start();
	}

	/**
	 * Starts the verification with the codes taken from the verification url.
	 */
	private void proceedVerificationProcess() {
		// Run by progressMainDBHandler once the database is open and a first login is pending. It
		// opens a progress dialog if none is showing, extracts the two codes and calls the server
		// when online.
		MLog.debug("verify process has been initiated " + verificationUrl);
		if (verificationUrl != null && !verificationUrl.equalsIgnoreCase("")) {
			MLog.warn("Verification proceedVerificationProcess");
			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));
			}
			progressDialog.setCancelable(true);
			String[] inputData = new String[2];
			// The URL must contain "?" and "&verify2=". The first code is the query from index 8
			// up to "&verify2=", and the second is everything after those 9 characters. For the
			// query k1234567AB&verify2=CD, this gives "AB" and "CD".
			String query = verificationUrl.split("\\?")[1];
			inputData[0] = query.substring(8, query.indexOf("&verify2="));
			inputData[1] = query.substring(query.indexOf("&verify2=") + 9, query.length());
			if (ApplicationUtil.checkInternetConn(getActivity())) {
				verifySignUpDataOnServer(inputData);
			} else {
				ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
			}
		} else {
			MLog.debug("verify url is either null or blank");
		}
	}

	/**
	 * Shows the already verified message and leaves the screen after a delay.
	 */
	private void stopVerificationProcess() {
		// Run by progressDBHandler when no first login is pending. It uses view, so onCreateView
		// must already have set it.
		MLog.debug("verify user seems to be already confirmed");
		noCourseLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.noCourseLayout);
		noCourseLayout.setVisibility(View.VISIBLE);
		noVerifyLayout = (LinearLayout) view.findViewById(R.id.alert_message_linner_layout);
		noVerifyMainLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.mainParent);
		noVerifyMainLayout.setVisibility(View.VISIBLE);
		noVerify = (CustomAnimatedTextView) view.findViewById(R.id.txfailedupdatemsg);
		noVerify.setVisibility(View.VISIBLE);
		noVerifyLayout.setVisibility(View.VISIBLE);
		noVerify.setText(ApplicationUtil.getApplicatioContext().getString(R.string.already_verify));
		secondLineWithImage = (CustomAnimatedTextView) view.findViewById(R.id.secondLineWithImage);
		thirdLine = (CustomAnimatedTextView) view.findViewById(R.id.thirdLine);
		secondLineWithImage.setVisibility(View.GONE);
		thirdLine.setVisibility(View.GONE);
		// After 4000 ms the runnable leaves the screen. onPause removes the callback, so the move
		// does not happen while paused.
		navigationalHandler = new Handler();
		navigationalHandler.postDelayed(runnable, 4000L);
	}

	/**
	 * Show Alert Dialog Box.
	 * 
	 * @param context
	 *            -- Context for the dialog.
	 * @param alertText
	 *            -- Text to be shown.
	 */
	public AlertDialog showAlertDialog(Context context,String alertText) {
		// The dialog cannot be cancelled, so OK is the only way out. OK goes to the course list
		// when an access token exists and to the main fragment when it does not.
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				context);
		builder.setMessage(alertText);
		builder.setCancelable(false);
		builder.setPositiveButton(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.oktext), new android.content.DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				MLog.debug("verify ok clicked in popup");
				if(ApplicationUtil.accessToken!=null && !ApplicationUtil.accessToken.equals("")){
					ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelCourseListActivity", null);
				}else{
					FragmentTransaction transaction = ApplicationUtil.getFragmentManager().beginTransaction();
					transaction.replace(R.id.fragment_container,TalbevelMainActivity.newInstance(TalbevelMainActivity.class.getName(), null), null);
					transaction.commit();
				}
			}
		});

		final AlertDialog alertDialog = builder.create();

		// The positive button exists only once the dialog is shown, so its colour is set in the
		// show listener.
		alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.green_text));
			}
		});

		return alertDialog;
	}

	/**
	 * Handles a sync worker that finished successfully.
	 */
	@Override
	public void workerSucceed(final ISyncWorkerService service) {
		// Routes results by worker name: the two verification names are compared ignoring case,
		// and the course-type name exactly. The work is handed to handlers so that UI changes run
		// on the thread that built them.
		printLog.logValue("Inside SignUp verification ", service.getWorkerServiceName());
		if (service.getWorkerServiceName().equalsIgnoreCase(
				"local_melimucourse_verification")) {
			try {
				// If "user_id" or "signup_type" is missing, getString throws. The exception is
				// only logged and no message is sent.
				JSONObject response = new JSONObject(service.getWorkerReponse().toString());
				printLog.logValue("Response of ", response.toString());
				Message message = new Message();
				message.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("user_id", response.getString("user_id"));
				bundle.putString("signup_type", response.getString("signup_type"));
				message.setData(bundle);
				signUpVerificationHandler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
			}
		} else if (service.getWorkerServiceName().equalsIgnoreCase(
				"local_melimucourse_Update8verification")) {
			try {
				// This set-password response must carry user_id, status and username. A missing
				// key is only logged, so no message 2 is sent.
				JSONObject response = new JSONObject(service.getWorkerReponse().toString());
				printLog.logValue("Response of Set Pwd", response.toString());
				Message message = new Message();
				message.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("user_id", response.getString("user_id"));
				bundle.putString("status", response.getString("status"));
				bundle.putString("username", response.getString("username"));
				message.setData(bundle);
				signUpVerificationHandler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
			}
		} else if (service.getWorkerServiceName().equals(
				"talbevel_enrol_course_type")) {
			// The course-type sync finishing means the login steps are done, so navigation starts.
			loginsuccessHandler.sendEmptyMessage(0);
		}

	}

	/**
	 * Handles a sync worker that failed.
	 */
	@Override
	public void workerFailed(final ISyncWorkerService service) {
		// Either verification call failing sends message 3, which shows the application error. A
		// failed course-type sync still goes to loginsuccessHandler, so login goes on without it.
		if (service.getWorkerServiceName().equalsIgnoreCase("local_melimucourse_verification")
				|| service.getWorkerServiceName().equalsIgnoreCase("local_melimucourse_Update8verification")) {
			Message message = new Message();
			message.what = 3;
			signUpVerificationHandler.sendMessage(message);
		} else if (service.getWorkerServiceName().equals(
				"talbevel_enrol_course_type")) {
			loginsuccessHandler.sendEmptyMessage(0);
		}
	}

	public Handler internetErrorHandler;

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// A missing "VERIFY_URL" becomes "". If there are no arguments at all, the field stays
		// null, and proceedVerificationProcess accepts both.
		if (getArguments() != null) {
			Bundle wholeBundle = getArguments();
			Bundle parameters = wholeBundle.getBundle("parameters");
			if (parameters != null && parameters.containsKey("VERIFY_URL")) {
				verificationUrl = parameters.getString("VERIFY_URL");
			} else {
				verificationUrl = "";
			}
		}
		MLog.info("oncreate verify called of verification screen");
	}

	public View view;

	/**
	 * Initialize the contents of the SignUpVerificationScreen
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {

		// Switches the toolbar to its login header, builds the handlers, starts opening the
		// database, then wires the password form.
		view = inflater.inflate(R.layout.talbevel_signup_verification, container, false);
		ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.VISIBLE);

		ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.GONE);
		// The two database handlers are built before createDatabaseAgain starts, because its
		// thread posts to one of them as soon as the database is open.
		progressDBHandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				MLog.debug("progress db handler verification screen");
				checkIsDefault();
				stopVerificationProcess();
				return false;
			}
		});
		
		progressMainDBHandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				MLog.debug("progress main handler verification screen");
				checkIsFirst(true);
				checkIsDefault();
				proceedVerificationProcess();
				return false;
			}
		});
		
		// With no database file, a full create is requested. With an existing file, it is only
		// opened, and only the first time, since isCreateDBCalled stops a repeat open when the
		// view is rebuilt.
		File dbFile = new File(DBAdapter.dbFolderPath + ApplicationConstant.DB_NAME);
		printLog.logValue("do nothing", " DBAdapter.SD_CARD outside  " + DBAdapter.basePath + " == DBAdapter.DB_PATH == " + DBAdapter.dbFolderPath);
		if (dbFile.exists()) {
			printLog.logValue("do nothing", " nothing is required as database is already created");
			if(!isCreateDBCalled) {
				createDatabaseAgain(false);
				isCreateDBCalled = true;
			}
			else
				MLog.info("signup verification createdb inside else");

		} else {
			printLog.logValue("do nothing", " nothing is required as database is already not created");
			lastLoginUserName = "";
			createDatabaseAgain(true);
		}
		signUpTopLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.signUpVerifTopLayout);

		newPwd = (CustomEditText) view.findViewById(R.id.signup_verif_pwd);
		confNewPwd = (CustomEditText) view.findViewById(R.id.signup_verif_con_pwd);
		confNewPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
				// Only the custom IME action submits; other actions return false so the default
				// handling still applies.
				if (actionId == R.id.action_go_clicked) {
					if (ApplicationUtil.checkInternetConn(context)) {
						if (validateFields()) {
							MLog.warn("Verification onEditorAction");
							progressDialog = ProgressDialog.show(context, "",getString(R.string.PROGRESS_MSG));

							// Same steps as the submit button below. The fields are copied into
							// data before setPassword, because LoginToUser reads them later.
							data = new String[3];
							data[0] = userId;
							data[1] = newPwd.getText().toString();
							data[2] = confNewPwd.getText().toString();
							setPassword(data);
						}
					} else {
						internetErrorHandler.sendEmptyMessage(0);
					}
					return true;
				}
				return false;
			}
		});
		pwdSubmit = (CustomAlphaAnimatedButton) view.findViewById(R.id.signup_verif_submitBtn);
		internetErrorHandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(final Message msg) {

				ApplicationUtil.showAlertDialog(context, getString(R.string.CHAT_MESSAGE_OFFLINE)).show();
				return false;

			}
		});
		pwdSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				if (ApplicationUtil.checkInternetConn(context)) {
					if (validateFields()) {
						MLog.warn("Verification pwdSubmit.setOnClickListener");
						progressDialog = ProgressDialog.show(context, "",getString(R.string.PROGRESS_MSG));

						data = new String[3];
						data[0] = userId;
						data[1] = newPwd.getText().toString();
						data[2] = confNewPwd.getText().toString();
						setPassword(data);
					}
				} else {
					internetErrorHandler.sendEmptyMessage(0);
				}
			}
		});

		// Message handler for the sign-up steps. Case 1 decides whether to show the password form,
		// case 2 decides whether to log in, and case 3 shows the error alert.
		signUpVerificationHandler = new Handler(new Handler.Callback() {

			public boolean handleMessage(final Message msg) {
				int flag = msg.what;
				Bundle bundle = msg.getData();
				switch (flag) {
					case 1 :
						MLog.warn("Verification  signUpVerificationHandler 1");
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						progressDialog = null;
						userId = bundle.getString("user_id");
						signup_type = bundle.getString("signup_type");
						// A user id of "-1" or a signup type of "NA" (any case) means the link
						// cannot be used. The alert's OK then leaves the screen; otherwise the
						// password layout appears.
						if (userId.equals("-1") || signup_type.equalsIgnoreCase("NA")) {
							showAlertDialog(getActivity(), getActivity().getString(R.string.sign_up_verification_message)).show();
						} else {
							signUpTopLayout.setVisibility(View.VISIBLE);
						}
						break;
					case 2 :
						MLog.warn("Verification  signUpVerificationHandler 2");
						userId = bundle.getString("user_id");
						status = bundle.getString("status");
						userNameVal = bundle.getString("username");
						// Status "3" means the password was already set, so the alert is shown
						// instead of logging in. On other statuses the progress dialog stays up
						// through LoginToUser.
						if(status.equalsIgnoreCase("3")){
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							showAlertDialog(getActivity(), getActivity().getString(R.string.sign_up_verification_pwd_already_resetted)).show();
						}else {
							LoginToUser();
						}

						break;
					case 3 :
						MLog.warn("Verification  signUpVerificationHandler 3");
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						progressDialog = null;
						showAlertDialog(getActivity(), getActivity().getString(R.string.APPLICATION_ERROR)).show();
						// falls through
					default :
						printLog.logValue("TalbevelSignUp Verification", "Wrong message in send Message");
				}
				return false;
			}
		});

		// Finishes a login. It unsubscribes first so later worker callbacks cannot run this again,
		// then records login time, device logs and dashboard data, and navigates by first-login
		// state, installed version and update state.
		loginsuccessHandler = new Handler(new Handler.Callback() {
					public boolean handleMessage(final Message msg) {

						SyncEventManager.getInstance().removeWorkerSubscriber(TalbevelSignUpVerificationFragment.this);

						updateVersionCode();
						getDeviceAllLogInLoginScreen();
						updateDashboardData(context);
						if (ApplicationUtil.IS_FIRST.equals("yes")) {
							printLog.logValue("", "login apk is isfirst-----> ");
							MLog.debug("verification screen inside if isfirst");
							try {
								// Unless data is being wiped, the file logger is set up again at
								// the app's log path before the first-login sync.
								if (!ApplicationConstantBase.isWipeData) {
									LogConfig logger = new LogConfig();
									String logFileName = ApplicationUtil.getInternalStoragePath() + File.separator
											+ ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME;
									Context ctx = context;
									logger.logFilePath = logFileName;
									ApplicationUtil.checkApplicationPackage(ctx);
									logger.configure();
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							syncDataForFirstLogin();
							ActivityContext.onAuthentication();
						} else {
							MLog.debug("verification screen inside else main");
							currentApkVersionCode = ApplicationUtil.getCurrentIntsallVersion(context);
							SharedPreferences availablesharedPrefs = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
							int oldApkversionCode = 0;
							// With no stored latest version, the old code stays 0, so any
							// installed version passes the check below.
							if (availablesharedPrefs.contains("latestapk_version")) {
								oldApkversionCode = availablesharedPrefs.getInt("latestapk_version", 0);
							}
							MLog.debug("home screen starting bgnotfication service verification screen");
							// A running notification service is stopped and started again, so it
							// receives a fresh Messenger for the sync strip handler. When it is
							// not running, it is simply started with one.
							if (ApplicationUtil.isMyServiceRunning(context, "com.talbevel.app.background.BGNotificationService")) {
								Intent mIntent = new Intent(context, BGNotificationService.class);
								context.stopService(mIntent);
								SyncStripHandler mHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
								Messenger messenger = new Messenger(mHandler);
								mIntent.putExtra("SYNC_STRIP_MESSANGER", messenger);
								context.startService(mIntent);
							} else {
								Intent mIntent = new Intent(context, BGNotificationService.class);
								SyncStripHandler mHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
								Messenger messenger = new Messenger(mHandler);
								mIntent.putExtra("SYNC_STRIP_MESSANGER", messenger);
								context.startService(mIntent);
							}

							if (currentApkVersionCode >= oldApkversionCode) {
								MLog.debug("verification screen inside if version check");
								ApplicationConstantBase.LOGIN_SUCCESS_FLAG = true;
								FromLoginFlag = true;
								ActivityContext.onAuthentication();
								ApplicationUtil.getInstance().setDrawerEnableDisable(true);
								boolean goUserPage = true;
								if (is_Update_Done != null && !is_Update_Done.equals("") && is_Update_Done.equals("1")) {
									MLog.debug("verification screen inside if update");
									if (userEmail != null && !userEmail.equals("")) {
										if(userEmail.matches("[0-9._-]+@[a-z]+\\.[a-z]+")){
											MLog.warn("apk update email contain number in starting"); 
											goUserPage = true;
										}else if (userEmail.matches("[a-zA-Z0-9._-]+@[change]+\\.[a-z]+")) {
											MLog.warn("apk update email contains change.com");                           
											goUserPage = true;                                                      
										} else if (!TextUtils.isEmpty(userEmail) && Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
											MLog.warn("apk update email is correct pls proceed having valid details"); 
											updateUserStatus("is_email_id_confirmed");
											goUserPage = false;                                             
										} else if (userEmail.matches("[a-zA-Z0-9._-]+@[a-z]+\\.[a-z]+")) {
											MLog.warn("apk update email is correct pls proceed");
											updateUserStatus("is_email_id_confirmed");
											goUserPage = false;
										}else 
											MLog.warn("apk update profile email is inside else"+userEmail);                               
									}
									else   
										MLog.warn("apk update profile email is either blank or null"+userEmail);
									
									Bundle pargs = new Bundle();
									pargs.putString("Login", "login");
									pargs.putString("isFromUpdate", "true");
																			
									if(goUserPage){    
										ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit",
												pargs);
									}else{

										ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment",
												pargs);
									}
								} else {
									MLog.debug("verification screen inside else update");
									sendAnalyticEventDataFireBase("Sign Up verification", "", "User Login", "User logged in", "action_performed");
									Bundle args = new Bundle();
									args.putString("From_login", "FIRST_LOGIN");
									args.putBoolean("FIRST_LOGIN", true);
									ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = true;
									ApplicationUtil.isUserExist = true;

									SharedPreferences prefs = getActivity().getSharedPreferences("enrollclikedpref", Context.MODE_ENABLE_WRITE_AHEAD_LOGGING);
									String json = prefs.getString("enrollclikedpref", "");
									// An empty saved enrollment opens the course list. Otherwise
									// the saved course is read from JSON and the preference is
									// cleared at once, so it is used only once.
									if (json.equalsIgnoreCase(""))
									ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", args);
									else {

										ProfessionalCourseDTO enrollData2 = new Gson().fromJson(json,ProfessionalCourseDTO.class);
										prefs.edit().putString("enrollclikedpref","").apply();

										Bundle bundle = new Bundle();
										bundle.putSerializable(
												"enrollclikedpref",
												enrollData2);
										bundle.putString("From_login",
												"COURSE_LIST_PAYMENT");
										MLog.warn("Enroll Data"+enrollData2.toString());
										ApplicationUtil.getInstance()
												.setBundleInfo(bundle);

										if (ApplicationUtil
												.getInstance()
												.getBundleInfo() != null
												&& ApplicationUtil
												.getInstance()
												.getBundleInfo()
												.containsKey(
														"enrollclikedpref")) {

											ProfessionalCourseDTO enrollData = (ProfessionalCourseDTO) ApplicationUtil
													.getInstance()
													.getBundleInfo()
													.getSerializable(
															"enrollclikedpref");
											Bundle args1 = new Bundle();
											args1.putString("From_login", "COURSE_LIST_PAYMENT");
											args1.putString("COURSE_ID",enrollData.courseId);
											args1.putString("COURSE_NAME",enrollData.fullName);
											bundle.putSerializable(
													"enrollclikedpref",
													enrollData2);
											args1.putSerializable(
													"enrollclikedpref",
													enrollData2);
											args1.putString("previousFragment","Auto_login");

											// Organization courses with fee type "free" open the
											// self-paced course fragment; every other course goes
											// to the payment screen.
											if (enrollData.isOrganization && enrollData.feeType.equalsIgnoreCase("free")) {
												ApplicationUtil.openTeacherStudentNavigationFragment(
														getActivity(),
														"TalbevelSelfPlacedCourseFragment",
														args1);
											}else
												ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelThankyouCourseSearchPayment", args1);
										}
									}
								}
							} else {
								MLog.debug("verification screen inside else version check");
								// The installed version is older than the stored latest one, so
								// login is refused and the screen is popped.
								is_forced = true;
								FromLoginFlag = true;
								ApplicationUtil.showAlertDialog(context, "LoginFails").show();
								ApplicationUtil.getFragmentManager().popBackStack();
											
							}
						}
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						progressDialog = null;
						DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
						// Width in density-independent pixels, for example 1080 px at density 2.75
						// gives about 392.7. It is only logged.
						float screenwidth = metrics.widthPixels / metrics.density;
						printLog.logValue("value is ==  ", "screen size ==  screenwidth == " + screenwidth);
						return false;
					}
				});

		// Any exception during login ends here: the dialog is dismissed, the saved login name is
		// normalized and the generic error is shown.
		loginexchandler = new Handler(new Handler.Callback() {
					public boolean handleMessage(final Message msg) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						progressDialog = null;
						checklastLoginUsername();
						ApplicationUtil.showAlertDialog(context, getString(R.string.APPLICATION_ERROR)).show();
						return false;
					}
				});

		// The progress dialog was already dismissed in LoginToUser before this message, so this
		// only shows the alert.
		multiLoginHandler = new Handler(new Handler.Callback() {
					public boolean handleMessage(final Message msg) {
						ApplicationUtil.showAlertDialog(context, getString(R.string.STRING_MULTI_LOGIN)).show();
						return false;
					}
				});


		loginErrorHandler = new Handler(new Handler.Callback() {
					public boolean handleMessage(final Message msg) {

						ApplicationUtil.showAlertDialog(context, getString(R.string.LOGIN_ERROR_MSG)).show();

						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						progressDialog = null;
						return false;
					}
				});
		roleMismatchHandler = new Handler(new Handler.Callback() {
					public boolean handleMessage(final Message msg) {

						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						progressDialog = null;

						ApplicationUtil.showAlertDialog(context, getString(R.string.ROLE_MATCH_ERROR)).show();
						return false;
					}
				});
		errorhandler = new Handler(new Handler.Callback() {
					public boolean handleMessage(final Message msg) {
						if (progressDialog != null)
							progressDialog.dismiss();
						progressDialog = null;
						return false;
					}
				});

		// The device id matched neither server value. The login name is normalized the same way as
		// in loginexchandler.
		imeierrorhandler = new Handler(new Handler.Callback() {
					public boolean handleMessage(final Message msg) {

						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						progressDialog = null;

						checklastLoginUsername();
						ApplicationUtil.showAlertDialog(context, getString(R.string.DEVICEID_MATCH_ERROR)).show();
						return false;
					}
				});
		return view;
	}



	/**
	 * Only "1" selects the update branch in loginsuccessHandler.
	 */
	public String is_Update_Done = "0";

	/**
	 * Refreshes the dashboard preferences in the background.
	 */
	private void updateDashboardData(final Context context) {
		// Starts the preferences update as a worker through fireStartWorker, not as a network hit,
		// on its own thread.
		Thread t = new Thread("Thread1") {
			@Override
			public void run() {
				try {
					IUIInterface serviceType = (IUIInterface) SyncManager.getInstance().createService(UpdatePreferencesDataService.class);
					if (serviceType != null) {
						serviceType.setContext(context);
					}
					SyncEventManager.getInstance().fireStartWorker((ISyncWorkerService) serviceType);
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
					e.printStackTrace();
				}
			}
		};
		t.start();
	}

	/**
	 * Update user account status
	 */
	private void updateUserStatus(final String key){
		// Sets the given configuration key to 1 on a background thread. loginsuccessHandler uses
		// it to mark the email as confirmed.
		Thread t=new Thread("Thread1"){
			@Override
			public void run(){
				try{
					ContentValues conValue=new ContentValues();
					conValue.put("value", 1);
					UserEntity userEntity=new UserEntity();
					userEntity.updateConfigurationDataInDB(conValue, key);

				}               
				catch(Exception e){
					ApplicationUtil.loggerInfo(e);
					e.printStackTrace();
				}
			}
		};
		t.start();  
	}
	
	/**
	 * Removing Previous Log File.
	 */
	private void deleteDatabaseFiles() {
		UserEntity userEntity = new UserEntity();
		boolean isNotFirstUserLogin = true;
		try {
			// Files are removed only on a first login when noOfUserLogin reports false. An earlier
			// user keeps the folder; only the log setup and database rebuild below run.
			isNotFirstUserLogin = userEntity.noOfUserLogin();
			if (is_first && !isNotFirstUserLogin) {
				String path = ApplicationUtil.getInternalStoragePath();
				if (path != null) {
					path = path + java.io.File.separator;
					File dir = new File(path + java.io.File.separator + ApplicationConstant.FOLDER_NAME + File.separator);
					if (dir.isDirectory()) {
						String[] children = dir.list();
						// Deletes the folder's direct children one by one; entries inside
						// subfolders are not walked.
						for (int i = 0; i < children.length; i++) {
							new File(dir, children[i]).delete();
						}
					}
				}
			}

			// The folder is made again if missing, because the logger writes its file inside it.
			String dirpath = ApplicationUtil.getInternalStoragePath();
			File dir = new File(dirpath, java.io.File.separator + ApplicationConstant.FOLDER_NAME + File.separator);
			if (!dir.exists()) {
				dir.mkdir();
				printLog.logValue("login screen ", "login dirpath not exist");
			}
			LogConfig logger = new LogConfig();
			String logFileName = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME;
			Context ctx = context;
			logger.logFilePath = logFileName;
			ApplicationUtil.checkApplicationPackage(ctx);
			logger.configure();
			MLog.warn("log file created");
			// The rebuild runs on its own thread, and this method returns without waiting for it.
			createDatabaseAfterDelete(false);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	private void displayRegistrationPage() {
		// The registration page opens only when BUILD_CONFIG is not 1, with registationMode set to
		// fromUtiilVAlue.
		if (ApplicationConstantBase.BUILD_CONFIG != 1) {
			Bundle args = new Bundle();
			args.putString("registationMode",fromUtiilVAlue);
			ApplicationUtil.openClass(TalbevelAppRegistrationActivity.newInstance(TalbevelAppRegistrationActivity.class.getName(), args), (AppCompatActivity) getActivity());
		}
	}

	public boolean isCreateDBCalled = false;
	/**
	 * Opens the database off the main thread, creating it first when isfirst is true. It then
	 * loads is_first, login_type, the latest version and the font size, and posts to
	 * progressMainDBHandler on a first login or to progressDBHandler otherwise.
	 */
	private void createDatabaseAgain(final boolean isfirst) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				MLog.debug("createdatabase  verification screen");
				DBAdapter myDbHelper = DBAdapter.getInstance2(context);
				try {
					isCreateDBCalled = true;
					printLog.logValue("create database called", " database check verification screen");
					// A create or open failure is only logged, so the user checks below still run
					// against whatever DBAdapter has open.
					try {
						if (isfirst)
							myDbHelper.createDatabase(context);
						else
							MLog.debug("verify database is already created so open it");

						DBAdapter.openWriteDb();
						DBAdapter.openReadDb();
					} catch (Exception e) {
						ApplicationUtil.loggerInfo(e);
					}
					MLog.debug("createdatabase  verification screen");
					UserEntity userEntity = new UserEntity();
					is_first = userEntity.anyUserFirstLogin();
					isMultiLoginAllow = userEntity.getConfigurationInfo("login_type");
					String latestVersion = userEntity.getUserSettings("latestapk_version", ApplicationUtil.userId);
					if (latestVersion != null && !latestVersion.equals(""))
						latestVer = Integer.parseInt(latestVersion);
					if (is_first) {
						MLog.debug("verification screen inside else is first");
						progressMainDBHandler.sendEmptyMessage(0);
					} else {
						MLog.debug("verification screen inside else not is first");
						progressDBHandler.sendEmptyMessage(0);
					}
					// get the selected font style
					String fontStyle = userEntity.getUserSettings("font_size", userEntity.getUserIdFromDB());
					int fontSize = 1;
					if (fontStyle != null && !fontStyle.equals(""))
						fontSize = Integer.parseInt(fontStyle);
					// Stored font sizes above 3 fall back to 1 before indexing FontStyle.values();
					// an empty setting also gives 1.
					if (fontSize > 3)
						fontSize = 1;

					FontStyleManager fontStyleMngr = new FontStyleManager(context);
					fontStyleMngr.saveFontStyle(FontStyle.values()[fontSize]);
					CountryDataUtil.setCountryListINDB(context);
					CountryDataUtil.checkNewCountryOnServer(context);
				} catch (SQLException sqle) {
					ApplicationUtil.loggerInfo(sqle);
				} catch (IOException ioe) {
					ApplicationUtil.loggerInfo(ioe);
				} catch (Exception sqle) {
					ApplicationUtil.loggerInfo(sqle);
				}
			}
		});
		t.start();
		CountryDataUtil.setCountryListINDB(context);
		CountryDataUtil.checkNewCountryOnServer(context);
	}

	/**
	 * Always recreates and opens the database on a new thread. It posts progressDBHandler only
	 * when isFirst is true.
	 */
	private void createDatabaseAfterDelete(boolean isFirst) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				DBAdapter myDbHelper = DBAdapter.getInstance2(context);
				try {
					printLog.logValue("create database called", " database need to be created again");
					myDbHelper.createDatabase(context);
					DBAdapter.openWriteDb();
					DBAdapter.openReadDb();
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}

				if(isFirst)
					progressDBHandler.sendEmptyMessage(0);

				CountryDataUtil.setCountryListINDB(context);
				CountryDataUtil.checkNewCountryOnServer(context);
			}
		});
		t.start();
	}
	/**
	 * The host activity must implement both callback interfaces; otherwise the casts throw
	 * ClassCastException.
	 */
	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		ActivityContext = (TalbevelMainActivity.CommunicateHome)activity;
		getSelected = ( TalbevelDirectionHelpImplActivity.GetSelected )activity;
	}

	public String userId, currentdeviceimeinumber;
	public ProgressDialog progressDialog;
	public void checkIsFirst(boolean PromotionCodeFlag) {
		try {
			SharedPreferences imeisharedPrefs = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
			// Registration opens only when all of these hold: a first login, online,
			// registerUserFlag still FALSE, the caller's flag true, and no "activatedUserValue"
			// preference. Otherwise IS_FIRST follows is_first as "yes" or "no".
			if (is_first && ApplicationUtil.checkInternetConn(context) && registerUserFlag.equals(Boolean.FALSE) && PromotionCodeFlag) {
				if (imeisharedPrefs.contains("activatedUserValue")) {
					printLog.logValue("activation page", "activation page is already activated---->");
				} else {
					displayRegistrationPage();
				}


			} else if (is_first) {
				ApplicationUtil.IS_FIRST = "yes";
				registerUserFlag = Boolean.FALSE;
			} else
				ApplicationUtil.IS_FIRST = "no";
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
	}

	/**
	 * Returns true when the server id is among the local user ids. It then saves the login
	 * identifier as last_logout_username and as that row's user_name, and also in the static
	 * username fields. Any exception returns false, which sends LoginToUser down the new-user
	 * path.
	 */
	public boolean isUserUpdated(String serverUserId) {
		UserEntity entity = new UserEntity();
		try {
			ArrayList<String> userIds = entity.getUserIdsFromDB();
			if (userIds != null && !userIds.isEmpty() && userIds.contains(serverUserId)) {
				printLog.logValue("login screen ", "update last login in coursefinder high frequency---> " + lgnDTO.identifier
						+ " ApplicationUtil.userName---> " + ApplicationUtil.userName + " server name---> " + lgnDTO.identifier);
				ContentValues conValue = new ContentValues();
				conValue.put("value", lgnDTO.identifier);
				entity.updateConfigurationDataInDB(conValue, "last_logout_username");
				ContentValues userValue = new ContentValues();
				userValue.put("user_name", lgnDTO.identifier);
				ApplicationUtil.getInstance().updateDataInDB("user", userValue, context, "user_server_id=?", new String[]{serverUserId});
				ApplicationUtil.userName = lgnDTO.identifier;
				ApplicationConstantBase.updatedUserName = lgnDTO.identifier;
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The service's own name is added to its total service name list before it is fired; the
	 * result arrives in workerSucceed or workerFailed.
	 */
	public void startCourseTypeSync(Context context) {
		Thread thread = new Thread("Thread1") {
			@Override
			public void run() {
				try {
					INetworkService serviceType = SyncManager.getInstance().createService(CourseTypeSyncService.class);
					if (serviceType != null) {
						CopyOnWriteArrayList<String> servicearray = serviceType.getTotalServiceNameList();
						servicearray.add(serviceType.getServiceName());
						serviceType.setTotalServiceNameList(servicearray);
						serviceType.setModuleType("coursetype");
						serviceType.setContext(context);
						serviceType.setInput();
					}		
					SyncEventManager.getInstance().fireStartNetworkHit(serviceType);
				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			}
		};
		thread.start();
	}

	public void getDeviceAllLogInLoginScreen() {
		Thread t = new Thread("Thread1") {
			@Override
			public void run() {
				try {
					// Saves a user_loggedin "view" event with the current time, and
					// ApplicationUtil.userId passed as the user, course and class ids.
					long eventTime = ApplicationUtil.getCurrentUnixTime();
					String current_user_id = ApplicationUtil.userId;
					String current_user_course_id = ApplicationUtil.userId;
					String current_class = ApplicationUtil.userId;
					String eventSource = "\\core\\event\\user_loggedin";
					ApplicationUtil.getDevicesavedAllLogsinDB(context, eventTime, current_user_id, current_user_course_id, eventSource, "view", current_class);
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
					e.printStackTrace();
				}
			}
		};
		t.start();
	}

	/**
	 * Sync starts only with a non-empty access token and a connection. The three sync flags are
	 * set, then the notification service is started with the caller's Messenger. Otherwise only a
	 * warning is logged.
	 */
	public void startSyncForEnrollment(final Messenger messenger){
		Thread bgChatThread = new Thread("Thread1"){
			@Override
			public void run(){
				try{
					if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)){
						ApplicationConstantBase.START_SYNC_FLAG = true;
						ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
						ApplicationConstantBase.isRegularSyc = true;
						Intent mIntent = new Intent(context, BGNotificationService.class);
						mIntent.putExtra("SYNC_STRIP_MESSANGER", messenger);
						context.startService(mIntent);
					}else{
						MLog.warn("sync not started due to login or wifi");
					}
				} 
				catch(Exception e){
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			}
		};
		bgChatThread.start();
	}
	
	
	/**
	 * Picks the first screen after a first login. With BUILD_CONFIG 1, sync starts, and the app
	 * package check chooses between the course list or course-type page and the saved-enrollment
	 * logic, after which IS_FIRST becomes "no". Other builds go to profile edit.
	 */
	public void syncDataForFirstLogin() {
		ApplicationConstantBase.START_SYNC_FLAG = true;
		Bundle args = new Bundle();
		args.putString("Login", "login");
		args.putBoolean("FIRST_LOGIN", true);
		if(ApplicationConstantBase.BUILD_CONFIG == 1){
			if(progressDialog != null)
				progressDialog.dismiss();
			
			SyncStripHandler mHandler = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
			startSyncForEnrollment(new Messenger(mHandler));
			if(ApplicationUtil.checkApplicationPackage(context)){
				SharedPreferences appSharedPrefs = context.getSharedPreferences(ApplicationConstantBase.SIGNUP_SHARED_PREF_NAME,Context.MODE_PRIVATE);
				Boolean isTabletSignup = appSharedPrefs.getBoolean("TABLET_SIGNUP",false);
				// A tablet sign-up opens the course-type page for course creators and the course
				// list for everyone else.
				if (isTabletSignup) {
					ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = true;
					if (ApplicationConstantBase.IS_COURSE_CREATOR) {
						ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSelectCourseTypeTabFragment", args);
					} else {
						ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", args);
					}
				}else {
					ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", args);
				}
				ApplicationUtil.IS_FIRST = "no";
			}else{
				Bundle Fargs = new Bundle();
				Fargs.putString("From_login", "FIRST_LOGIN");
				Fargs.putBoolean("FIRST_LOGIN", true);
				ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = true;
				SharedPreferences prefs = getActivity().getSharedPreferences("enrollclikedpref", Context.MODE_ENABLE_WRITE_AHEAD_LOGGING);
				String json = prefs.getString("enrollclikedpref", "");
				// Same single-use enrollment handling as in loginsuccessHandler: the saved course
				// is read, the preference is cleared, then it routes to the self-paced page or to
				// payment.
				if(json.equalsIgnoreCase(""))

					ApplicationUtil.openTeacherStudentNavigationFragment(context,"TalbevelCourseListActivity",Fargs);
				else {
					ProfessionalCourseDTO enrollData2 = new Gson().fromJson(json,ProfessionalCourseDTO.class);
					prefs.edit().putString("enrollclikedpref","").apply();

					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"enrollclikedpref",
							enrollData2);
					bundle.putString("From_login",
							"COURSE_LIST_PAYMENT");
					ApplicationUtil.getInstance()
							.setBundleInfo(bundle);

					if (ApplicationUtil
							.getInstance()
							.getBundleInfo() != null
							&& ApplicationUtil
							.getInstance()
							.getBundleInfo()
							.containsKey(
									"enrollclikedpref")) {

						ProfessionalCourseDTO enrollData = (ProfessionalCourseDTO) ApplicationUtil
								.getInstance()
								.getBundleInfo()
								.getSerializable(
										"enrollclikedpref");
						Bundle args1 = new Bundle();
						args1.putString("From_login", "COURSE_LIST_PAYMENT");
						args1.putString("COURSE_ID",enrollData.courseId);
						args1.putString("COURSE_NAME",enrollData.fullName);
						bundle.putSerializable(
								"enrollclikedpref",
								enrollData2);
						args1.putSerializable(
								"enrollclikedpref",
								enrollData2);
						args1.putString("previousFragment","Auto_login");

						if (enrollData.isOrganization && enrollData.feeType.equalsIgnoreCase("free")) {
							ApplicationUtil.openTeacherStudentNavigationFragment(
									getActivity(),
									"TalbevelSelfPlacedCourseFragment",
									args1);
						}else
							ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelThankyouCourseSearchPayment", args1);
					}
				}
				ApplicationUtil.IS_FIRST = "no";

			}
		}else
			ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit", args);


	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onStop() {
		super.onStop();
		MLog.info("onstop called of verification screen");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		printLog.logValue("verification screen", " on destroy called of verification screen ");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(hidden){
			MLog.warn("Verification Hidden Changed in Verification");
			// Hiding the fragment unsubscribes it, like onPause, so results stop reaching its
			// handlers.
			SyncEventManager.getInstance().removeWorkerSubscriber(this);	
		}

	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public boolean onBackPressedFragment() {
		return super.onBackPressedFragment();
	}
	@Override
	public void onPause() {
		MLog.info("onpause called of verification screen");
		super.onPause();
		// Cancels the pending delayed navigation and drops the handler and runnable, so leaving
		// the screen does not trigger a later fragment replace.
		if (navigationalHandler != null){
			printLog.logValue("navigationalHandler !=null ", "Check if on pause called");
			navigationalHandler.removeCallbacksAndMessages(null);
			navigationalHandler.removeCallbacks(runnable);
			navigationalHandler = null;
			runnable = null;
		}else
			printLog.logValue("navigationalHandler =null ", "Check if on pause called");
		SyncEventManager.getInstance().removeWorkerSubscriber(this);	
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MLog.info("onresume called of verification screen");
		// Tells the host activity this screen is current, then subscribes; this pairs with the
		// removal in onPause.
		getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_SIGNUP_VERIFICATION, false);
		getSelected.getSelectedFragmentName(ApplicationConstant.TALBEVEL_SIGNUP_VERIFICATION, this);
		SyncEventManager.getInstance().addWorkerSubscriber(this);
		MLog.warn("Verification Resume Changed in Verification");

	}

	/**
	 * Dismisses any progress dialog, then compares the installed version code with latestVer. A
	 * missing package name leaves the code 0. When the version is current and there is no access
	 * token, the course, file and image sync flags are switched off.
	 */
	public void checkIsDefault() {
		printLog.logValue("login screen ", "TalbevelMain Activity Talbevel laucher set go to home screen");

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = null;

		try {
			int versionCode = 0;
			try {
				versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
			}
			if (versionCode >= latestVer) {
				if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")) {
					// Login Success

					FromLoginFlag = true;

				} else {
					printLog.logValue("login screen ", "inside else token is blank stop all services");
					ApplicationConstantBase.COURSE_SYNC_FLAG = false;
					ApplicationConstantBase.FILE_SYNC_FLAG = false;
					ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
				}
			} else {
				printLog.logValue("login screen ", "apk login resume else");
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			printLog.logValue("login screen ", "catch exception in dashboard onresume");
		}
	}

	/**
	 * On a background thread, records the username as last_logout_username. It moves current_login
	 * to previous_login and sets current_login to now, in both user settings and preferences.
	 */
	public void updateVersionCode() {
		Thread t = new Thread("Thread1") {
			@Override
			public void run() {
				try {
					ContentValues conVal = new ContentValues();
					conVal.put("value", ApplicationUtil.userName);
					UserEntity userEntity = new UserEntity();
					userEntity.updateConfigurationDataInDB(conVal, "last_logout_username");

					currentLoginVal = userEntity.getUserSettings("current_login", ApplicationUtil.userId);
					ContentValues mainConValue = new ContentValues();
					printLog.logValue("login screen", "talbevel main current login----->" + currentLoginVal);
					mainConValue.put("previous_login", currentLoginVal);
					mainConValue.put("current_login", ApplicationUtil.getCurrentUnixTime());
					userEntity.updateUserSettingDataInDB(mainConValue, ApplicationUtil.userId);

					SharedPreferences prefs = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE);
					SharedPreferences.Editor editer = prefs.edit();
					editer.putString("previous_login", currentLoginVal);
					editer.apply();
				} catch (Exception e) {
					try {
						e.printStackTrace();
						ApplicationUtil.loggerInfo(e);
					} catch (Exception e1) {
						ApplicationUtil.loggerInfo(e1);
						e1.printStackTrace();
					}
				}
			}
		};
		t.start();
	}

	/**
	 * Chk last login name
	 */ 
	public void checklastLoginUsername(){
		// A stored name of exactly "0" means no previous login, so it becomes "".
		if(lastLoginUserName.contains("-")){
			lastLoginUserName.split("-");
		}else
		if(!lastLoginUserName.contains("-") && lastLoginUserName.equals("0")){
			lastLoginUserName="";
		}
	}
}
