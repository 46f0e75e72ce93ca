/*
 * Shows a form for a student's first name, last name, email, mobile number and country, and checks
 * it field by field when the register button is tapped. A valid form becomes an enroll request
 * that a sync service sends from a background thread. The result comes back through the sync event
 * manager's worker callback. Status 1 also stores the new student in the local database, and the
 * outcome reaches the UI thread through a handler. The request object, the return message and the
 * progress dialog are shared between the submit path, the worker callback and the handler. The
 * views and both handlers are created in onCreateView, and onStart subscribes the screen to sync
 * events, so the screen expects both before a submit or a response.
 */
package com.talbevel.app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.bean.EnrolledStudentCourse;
import com.talbevel.app.entities.InviteStudentEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.EnrolledStudentDetailSyncService;
import com.talbevel.app.sync.syncmanager.RegisterEnrollSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CountryDataUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.api.model.EnrollRequestDTO;
import app.api.model.EnrolledStudent;
import app.api.model.EnrolledStudentsResponse;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Screen that registers a new student and enrolls them in the current course.
 * Use the {@link TalbevelRegisterEnrollStudentRepresentative#newInstance} factory
 * method to create an instance of this fragment.
 */
public class TalbevelRegisterEnrollStudentRepresentative extends TalbevelModuleSearchImplActivity implements
		View.OnClickListener, ISyncWorkerSubscriber, ISyncSubscriber {

	/**
	 * Public argument key constants; onCreate and newInstance use the literal keys "fragmentname"
	 * and "parameters" instead.
	 */
	public static final String ARG_PARAM1 = "param1";
	public static final String ARG_PARAM2 = "param2";

	/**
	 * Holds the course details read in onCreateView. It comes from the "parameters" argument, or
	 * from the application's stored bundle when there were no arguments.
	 */
	public Bundle bundle;
	public CustomEditText registerEnrollFirstNameEdittext;
	public CustomEditText registerEnrollLastNameEdittext;
	public CustomEditText registerEnrollEmailEdittext;
	public CustomEditText registerEnrollMobileEdittext;
	public CustomAnimatedButton registerEnrollButton;
	public CustomAnimatedTextView courseNameTxt;
	public String courseServerId;
	public String courseName;
	public String courseShortName;
	public Context context;
	/**
	 * Written on a background or worker thread just before enrolledHanlder is sent a message, then
	 * read by the handler to show the failure alert.
	 */
	public String returnMessage;
	/**
	 * Receives what 1 for success and what 0 for failure. It is built in onCreateView and
	 * dismisses the progress dialog before acting on either.
	 */
	public Handler enrolledHanlder;
	/**
	 * Created when validation passes and dismissed by enrolledHanlder. It cannot be cancelled, so
	 * only a handler message closes it.
	 */
	public TalbevelProgressDialog progressDialog;
	/**
	 * Rebuilt on every valid submit and read later by workerSucceed and enrolledHanlder. A
	 * response arriving before any submit would find it null, and the resulting exception in
	 * workerSucceed is caught.
	 */
	public EnrollRequestDTO registerEnrollDTO;
	public Spinner countrySpinner;
	/**
	 * Spinner items: the "select country" prompt at position 0, followed by the names from
	 * listCountryDetail.get(0). A spinner position p therefore maps to index p - 1 in the detail
	 * lists.
	 */
	public ArrayList<String> listCountry;
	/**
	 * Two parallel lists loaded from the local database. Index 0 holds country names and index 1
	 * holds the matching codes that settingValueObject reads.
	 */
	public ArrayList<ArrayList<String>> listCountryDetail;
	public Handler showCountryListHandler;

	public String EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";

	public TalbevelRegisterEnrollStudentRepresentative() {
		// Required empty public constructor
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "fragmentname" value is read but not kept. Only the nested "parameters" bundle is
		// stored.
		if (getArguments() != null) {
			getArguments().getString("fragmentname");
			bundle = getArguments().getBundle("parameters");
		}
		// Fall back to the bundle kept by the application when no arguments were passed
		if (bundle == null) {
			bundle = ApplicationUtil.getInstance().getBundleInfo();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	private void countryList() {

		// Built on the calling thread, which is the UI thread in onCreateView. Its callback, and
		// so the spinner update, runs there even though the data loads on another thread. It must
		// exist before the loader thread starts, because that thread sends it a message.
		showCountryListHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Rebuilt on every message, so a repeated load does not append duplicates after
				// the prompt.
				listCountry = new ArrayList<String>();
				String strSelectCountry = ApplicationUtil.getApplicatioContext().getResources()
						.getString(R.string.select_country);

				listCountry.add(strSelectCountry);

				// When the database returns nothing, no adapter is set. The spinner then has no
				// items, its selected position is -1, and the country check in
				// registerEnrollStudent rejects any submit.
				if (listCountryDetail != null && listCountryDetail.size() > 0) {
					for (int i = 0; i < listCountryDetail.get(0).size(); i++) {
						listCountry.add(listCountryDetail.get(0).get(i));
					}

					ArrayAdapter dataAdapter = new ArrayAdapter(context, R.layout.dropdown, listCountry);
					countrySpinner.setAdapter(dataAdapter);
				}
				return false;
			}
		});

		new Thread(new Runnable() {
			@Override
			public void run() {

				// The database query runs off the UI thread. The empty message then hands the
				// result to the handler to fill the spinner.
				listCountryDetail = new ArrayList<ArrayList<String>>();
				listCountryDetail = CountryDataUtil.getCountryDataFromDb(context);

				showCountryListHandler.sendEmptyMessage(0);
			}
		}).start();

	}

	/**
	 * fragmentName is stored as "fragmentname" and bundleInput as "parameters". onCreate reads back only the
	 * second.
	 */
	public static TalbevelRegisterEnrollStudentRepresentative newInstance(String fragmentName, Bundle bundleInput) {
		TalbevelRegisterEnrollStudentRepresentative fragment = new TalbevelRegisterEnrollStudentRepresentative();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragmentName);
		args.putBundle("parameters", bundleInput);
		fragment.setArguments(args);
		return fragment;
	}

	private void registerEnrollOnServer(EnrollRequestDTO registerEnrollDTO) {

		// Logs the request before starting the thread that builds and fires the network service.
		printLog.logValue("registerEnrollDTO enroll detail ---->", "" + registerEnrollDTO);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The service is given the request, the hosting activity and the
					// "register_enroll" module type before setInput. The response arrives later
					// through workerSucceed, not from this thread.
					INetworkService networkService = SyncManager.getInstance().createService(
							RegisterEnrollSyncService.class);
					if (networkService != null) {
						networkService.setEntityDTO(registerEnrollDTO);
						networkService.setContext(TalbevelRegisterEnrollStudentRepresentative.this.getActivity());
						networkService.setModuleType("register_enroll");
						networkService.setInput();
					}
					SyncEventManager.getInstance().fireStartNetworkHit(networkService);
				} catch (Exception e1) {
					// Failures here are only logged. No handler message is sent, so nothing
					// reports this path back to the screen.
					e1.printStackTrace();
					printLog.logValue("register enroll failed exception", "" + e1.toString());
					ApplicationUtil.loggerInfo(e1);
				}
			}

		}).start();

	}

	private void startStudentEnrolledService() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					INetworkService networkService = SyncManager.getInstance().createService(
							EnrolledStudentDetailSyncService.class);
					if (networkService != null) {
						CopyOnWriteArrayList<String> totalServiceNameList = networkService.getTotalServiceNameList();
						totalServiceNameList.add(networkService.getServiceName());
						networkService.setTotalServiceNameList(totalServiceNameList);
						networkService.setModuleType("enrolled_student");
						networkService.setContext(context);
						networkService.setInput();
					}
					SyncEventManager.getInstance().fireStartNetworkHit(networkService);
				} catch (Exception e1) {
					e1.printStackTrace();
					ApplicationUtil.loggerInfo(e1);
					returnMessage = ApplicationUtil.getApplicatioContext().getString(R.string.savingDataIssue);
					enrolledHanlder.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.register_enroll_button:
			registerEnrollStudent();
			break;
		default:
			break;
		}
	}

	/**
	 * Error strings are looked up first so each branch can attach its own. Old errors are cleared
	 * so that only the first failing check shows one.
	 */
	private void registerEnrollStudent() {

		String strNoInternetValue = getString(R.string.NO_INTERNET);
		String strFirstNameValue = ApplicationUtil.getApplicatioContext().getResources()
				.getString(R.string.firstname_empty);
		String strlastNameValue = ApplicationUtil.getApplicatioContext().getResources()
				.getString(R.string.lastname_empty);
		String strMailEmptyValue = ApplicationUtil.getApplicatioContext().getResources()
				.getString(R.string.mail_empty_error);
		String strMobileEmptyValue = ApplicationUtil.getApplicatioContext().getResources()
				.getString(R.string.mob_empty_error);
		
		String strMailErrorValue = ApplicationUtil.getApplicatioContext().getResources()
				.getString(R.string.mail_valid_error);
		String strMobilezeroErrorValue = ApplicationUtil.getApplicatioContext().getResources()
				.getString(R.string.mob_Zero_start);
		
		String countryErrorMsg = ApplicationUtil.getApplicatioContext().getResources()
				.getString(R.string.country_select_error);

		registerEnrollFirstNameEdittext.setError(null);
		registerEnrollLastNameEdittext.setError(null);
		registerEnrollEmailEdittext.setError(null);
		registerEnrollEmailEdittext.setError(null);

		// Without a connection no field is checked, and only the no-internet alert is shown.
		if (ApplicationUtil.checkInternetConn(getActivity())) {
			// Checks run in order: first name empty, last name empty, email empty, mobile empty,
			// email format, country chosen, mobile starting with 0, and mobile length. The first
			// failure sets an error, focuses that field and stops. The checks after the first also
			// require the earlier field to be non-empty, which the chain has already ensured by
			// then.
			if (registerEnrollFirstNameEdittext != null
					&& TextUtils.isEmpty(registerEnrollFirstNameEdittext.getText().toString().trim())) {

				registerEnrollFirstNameEdittext.setError(strFirstNameValue);
				registerEnrollFirstNameEdittext.requestFocus();
			} else if (registerEnrollLastNameEdittext != null
					&& TextUtils.isEmpty(registerEnrollLastNameEdittext.getText().toString().trim())
					&& !TextUtils.isEmpty(registerEnrollFirstNameEdittext.getText().toString().trim())) {

				registerEnrollLastNameEdittext.setError(strlastNameValue);
				registerEnrollLastNameEdittext.requestFocus();

			} else if (registerEnrollEmailEdittext != null
					&& TextUtils.isEmpty(registerEnrollEmailEdittext.getText().toString().trim())
					&& !TextUtils.isEmpty(registerEnrollLastNameEdittext.getText().toString().trim())) {

				registerEnrollEmailEdittext.setError(strMailEmptyValue);
				registerEnrollEmailEdittext.requestFocus();
			} else if (registerEnrollMobileEdittext != null
					&& TextUtils.isEmpty(registerEnrollMobileEdittext.getText().toString().trim())
					&& !TextUtils.isEmpty(registerEnrollEmailEdittext.getText().toString().trim())) {

				registerEnrollMobileEdittext.setError(strMobileEmptyValue);
				registerEnrollMobileEdittext.requestFocus();
			} else if (registerEnrollEmailEdittext != null
					&& !(registerEnrollEmailEdittext.getText().toString().trim().matches(EMAIL_REGEX))) {

				registerEnrollEmailEdittext.setError(strMailErrorValue);
				registerEnrollEmailEdittext.requestFocus();
			} else if (countrySpinner.getSelectedItemPosition() <= 0) {

				// The selected view is null when the spinner shows nothing, for example before the
				// country list has loaded. In that case the error goes to a popup instead of the
				// spinner text.
				TextView errorText = (TextView) countrySpinner.getSelectedView();
				if (errorText != null) {
					errorText.setError(countryErrorMsg);
					errorText.setTextColor(Color.RED);
					errorText.setText(getString(R.string.countrytextselect));
				} else {
					ApplicationUtil.showAlertPopUpRestrict(getActivity(), countryErrorMsg);
				}
				countrySpinner.requestFocus();

			} else if (registerEnrollMobileEdittext != null
					&& registerEnrollMobileEdittext.getText().toString().trim().startsWith("0")) {

				registerEnrollMobileEdittext.setError(strMobilezeroErrorValue);
				registerEnrollMobileEdittext.requestFocus();

			} else if ((registerEnrollMobileEdittext.getText().toString().length() > 10)
					|| (registerEnrollMobileEdittext.getText().toString().length() < 7)) {

				registerEnrollMobileEdittext.setError(strMobilezeroErrorValue);
				registerEnrollMobileEdittext.requestFocus();
			}

			else {
				// The dialog is shown before the request is built and stays open until
				// enrolledHanlder dismisses it.
				progressDialog = new TalbevelProgressDialog(context).show(getActivity(), "",
						String.format(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.registerEnrollProgress),
								ModuleLabelSingleton.getModuleLabelHashMap().get("student")));
				progressDialog.setCancelable(false);

				settingValueObject();
			}
		} else {
			ApplicationUtil.showAlertInternet(context, strNoInternetValue);
		}

	}

	private void resetInputData() {
		registerEnrollFirstNameEdittext.setText("");
		registerEnrollLastNameEdittext.setText("");
		registerEnrollEmailEdittext.setText("");
		registerEnrollMobileEdittext.setText("");
		// Position 0 is the prompt, so the country must be chosen again before the next submit
		// passes validation.
		countrySpinner.setSelection(0);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Both subscriptions are needed for workerSucceed and the sync callbacks to reach this
		// screen while a request is in flight.
		SyncEventManager.getInstance().addWorkerSubscriber(this);
		SyncEventManager.getInstance().addSyncSubscriber(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		printLog.logValue("Register and enroll stoped", "");
		MLog.debug("Register and enroll stoped");
		// Subscriptions are removed only while the app is on the foreground. If the app has gone
		// to the background, the screen stays subscribed after onStop.
		if (ApplicationUtil.isAppOnForeground()) {
			printLog.logValue("Register and enroll unsubscribed", "");
			MLog.debug("Register and enroll unsubscribed");
			SyncEventManager.getInstance().removeWorkerSubscriber(this);
			SyncEventManager.getInstance().removeSyncSubscriber(this);
		}

	}

	@Override
	public void syncStarted(boolean isSuccess, Context context) {

	}

	@Override
	public void syncSucceed(boolean isSuccess, Context context, String message) {
		// Re-registers for worker events after each sync run, whether it succeeded or was
		// interrupted.
		SyncEventManager.getInstance().addWorkerSubscriber(this);
	}

	@Override
	public void syncInteruppted(boolean isSuccess, Context context, String message) {
		SyncEventManager.getInstance().addWorkerSubscriber(this);
	}

	@Override
	public void workerSucceed(ISyncWorkerService workerService) {
		String workerName = workerService.getWorkerServiceName();
		// Reacts only to the register-and-enroll worker and ignores every other worker's result.
		if (workerName.equals(ApplicationConstantBase.RESGISTER_ENROLL_STUDENT_SERVICE)) {

			try {
				MLog.warn("register screen worker succeed checking the DTO value " + registerEnrollDTO.toString());
				printLog.logValue("register screen worker succeed checking the DTO value ", registerEnrollDTO.toString());
				// The worker response is parsed as a JSON object. getInt throws when "status" or
				// "studentId" is missing or not a number, and the catch below then reports a
				// saving-data error.
				JSONObject jsonRequest = new JSONObject(workerService.getWorkerReponse().toString());

				int status = jsonRequest.getInt("status");

				printLog.logValue("register screen worker sucess status", "" + status);

				// Need to save the free registered student details in the
				// database for enrolled student
				int freeStudentId = jsonRequest.getInt("studentId");

				// Status 1 with a positive id saves the student locally, and reports success only
				// if the save works. Status 3 with a positive id reports success without saving.
				// Statuses 5, 6 and 8 get specific messages, and anything else gets a generic
				// warning. Every branch sends what 1 or what 0 to enrolledHanlder.
				if (status == 1 && freeStudentId > 0) {

					// Runs on the worker's thread, so the database write happens off the UI thread
					// before the handler is notified.
					boolean statusVal = saveDetailInDatabase(freeStudentId, registerEnrollDTO);

					if (statusVal == true) {
						MLog.warn("register saving data success");
						printLog.logValue("register saving data success", "");
						returnMessage = ApplicationUtil.getApplicatioContext().getString(R.string.warningWhileRegister);
						enrolledHanlder.sendEmptyMessage(1);

					} else {
						MLog.warn("register saving data failed status false");
						returnMessage = ApplicationUtil.getApplicatioContext().getString(R.string.savingDataIssue);
						enrolledHanlder.sendEmptyMessage(0);
					}

				} else if (status == 3 && freeStudentId > 0) {

					MLog.warn("register enroll web-service response is == ");

					// The format fills its placeholders with the module labels for "student" and
					// "course".
					returnMessage = String.format(ApplicationUtil.getApplicatioContext().getResources()
							.getString(R.string.free_enrolled), ModuleLabelSingleton.getModuleLabelHashMap().get("student"),
							ModuleLabelSingleton.getModuleLabelHashMap().get("course"));

					enrolledHanlder.sendEmptyMessage(1);

				} else {

					if (status == 5) {
						returnMessage = String.format(ApplicationUtil.getApplicatioContext().getResources()
								.getString(R.string.message_nonstudent),ModuleLabelSingleton.getModuleLabelHashMap().get("teacher"),
								ModuleLabelSingleton.getModuleLabelHashMap().get("student"));
					} else if (status == 6) {
						returnMessage = String.format(ApplicationUtil.getApplicatioContext().getResources()
								.getString(R.string.already_free_enrolled), ModuleLabelSingleton.getModuleLabelHashMap().get("student"),
								ModuleLabelSingleton.getModuleLabelHashMap().get("course"));
					} else if (status == 8) {

						returnMessage = ApplicationUtil.getApplicatioContext().getString(R.string.mobile_exits);

					} else {
						returnMessage = ApplicationUtil.getApplicatioContext().getString(R.string.warningWhileRegister);

					}
					enrolledHanlder.sendEmptyMessage(0);

				}

			} catch (Exception e) {
				e.printStackTrace();
				ApplicationUtil.loggerInfo(e);
				returnMessage = ApplicationUtil.getApplicatioContext().getString(R.string.savingDataIssue);
				enrolledHanlder.sendEmptyMessage(0);
			}

		}
	}

	@Override
	public void workerFailed(ISyncWorkerService workerService) {

	}

	@Override
	public void startWorker(ISyncWorkerService workerService, boolean isSuccess) {

	}

	public long getSyncScheduleTime() {

		return 0;
	}

	@Override
	public void setSyncScheduleTime(long milisecond) {

	}

	@Override
	public void setSyncHighScheduleTime(Context context) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layoutView = inflater.inflate(R.layout.fragment_talbevel_register_enroll_student_representative, container,
				false);
		// Without a bundle the course fields stay null, and the title format below prints "null"
		// for them.
		if (bundle != null) {
			courseServerId = bundle.getString("courseServerId");
			courseName = bundle.getString("courseName");
			courseShortName = bundle.getString("courseShortName");
		}
		courseNameTxt = (CustomAnimatedTextView) layoutView.findViewById(R.id.courseCodeText);
		registerEnrollFirstNameEdittext = (CustomEditText) layoutView
				.findViewById(R.id.register_enroll_first_name_edittext);
		registerEnrollLastNameEdittext = (CustomEditText) layoutView
				.findViewById(R.id.register_enroll_last_name_edittext);
		registerEnrollEmailEdittext = (CustomEditText) layoutView.findViewById(R.id.register_enroll_email_edittext);
		registerEnrollMobileEdittext = (CustomEditText) layoutView.findViewById(R.id.register_enroll_mobile_edittext);

		countrySpinner = (Spinner) layoutView.findViewById(R.id.country_spinner);
		registerEnrollButton = (CustomAnimatedButton) layoutView.findViewById(R.id.register_enroll_button);

		// Starts the background country load, which fills the spinner later. The register button
		// can be tapped before the load finishes.
		countryList();
		registerEnrollButton.setOnClickListener(this);
		courseNameTxt = (CustomAnimatedTextView) layoutView.findViewById(R.id.courseCodeText);

		String courseCodeTitle = String.format(ApplicationUtil.getApplicatioContext().getResources().getString(R.string.courseNameCodeTitle), courseShortName, courseName);
		courseNameTxt.setText(courseCodeTitle);
		// Created on the UI thread, so messages sent from worker threads run their UI work here.
		enrolledHanlder = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {

				// Progress dialog dismiss
				if (progressDialog != null) {
					progressDialog.dismiss();
				}

				// On success the message lists the student's full name and course name when
				// enrollmentStatus is "free", which settingValueObject always sets. A second
				// description is built from the module labels before the form is cleared.
				if (msg.what != 0) {

					String msgValue = "";
					registerEnrollDTO.countryCode.equals("256");

					Resources res = ApplicationUtil.getApplicatioContext().getResources();

					if (registerEnrollDTO.enrollmentStatus.equals("free")) {
						ApplicationUtil.getApplicatioContext().getResources()
								.getString(R.string.freeRegister);
						msgValue = String.format(res.getString(R.string.enrollMessage),
								registerEnrollDTO.firstName + " " + registerEnrollDTO.lastName, courseName);

					}

					String description = String.format(
							ApplicationUtil.getInstance().getActivityContext()
									.getString(R.string.emailSendInfoStudent),
							registerEnrollDTO.firstName + " " + registerEnrollDTO.lastName,
							ModuleLabelSingleton.getModuleLabelHashMap().get("course"), ModuleLabelSingleton.getModuleLabelHashMap().get("teacher"),
							ModuleLabelSingleton.getModuleLabelHashMap().get("student"), ModuleLabelSingleton.getModuleLabelHashMap().get("student"),
							ModuleLabelSingleton.getModuleLabelHashMap().get("course"));

					resetInputData();
					ApplicationUtil.showDialog(ApplicationUtil.getInstance().getActivityContext(), "1",
							getString(R.string.successRegister), "0", "0", msgValue, description);

				} else {
					// Error Message with only validation purpose
					ApplicationUtil.showAlertPopUpRestrict(getActivity(), returnMessage);
					resetInputData();
				}
				return false;
			}
		});
		sendAnalyticEventDataFireBase("Invite Student", "", "View Module", "Register and Enroll",
				"view_screen");
		return layoutView;
	}

	/**
	 * Wraps the submitted request in a one-student, one-course response, as if the server had sent
	 * it, and hands it to InviteStudentEntity to store. Returns that call's result, or false if
	 * anything throws.
	 */
	private boolean saveDetailInDatabase(int freeStudentId, EnrollRequestDTO enrollRequest) {

		try {

			MLog.warn("register saving data dto is === " + enrollRequest.toString());
			printLog.logValue("register saving data dto is === ", enrollRequest.toString());
			// Build the enrolled student record to store locally
			ArrayList<EnrolledStudent> dataList = new ArrayList<EnrolledStudent>(1);
			ArrayList<EnrolledStudentCourse> courseList = new ArrayList<EnrolledStudentCourse>(1);

			EnrolledStudentCourse enrolledStudentCourse = new EnrolledStudentCourse();
			enrolledStudentCourse.id = enrollRequest.courseId;
			enrolledStudentCourse.timeEnroll = enrollRequest.timeEnroll;
			enrolledStudentCourse.enrollmentStatus = enrollRequest.enrollmentStatus;
			// The locally saved course entry is marked with representative status "0".
			enrolledStudentCourse.representativeStatus = "0";
			courseList.add(enrolledStudentCourse);

			EnrolledStudent enrolledStudent = new EnrolledStudent();
			enrolledStudent.studentId = String.valueOf(freeStudentId);
			enrolledStudent.firstName = enrollRequest.firstName;
			enrolledStudent.lastName = enrollRequest.lastName;
			enrolledStudent.email = enrollRequest.email;
			// The username combines country code and mobile. For example, code "12" and mobile
			// "3456789" give "+12-3456789".
			String mobileNum = "+" + enrollRequest.countryCode + "-" + enrollRequest.mobile;
			enrolledStudent.username = mobileNum;
			enrolledStudent.courses = courseList;
			dataList.add(enrolledStudent);

			EnrolledStudentsResponse enrolledStudentsResponse = new EnrolledStudentsResponse();
			enrolledStudentsResponse.data = dataList;
			EnrolledStudentsResponse[] responseArray = { enrolledStudentsResponse };

			InviteStudentEntity inviteStudentEntity = new InviteStudentEntity();

			// Only the first and only element of the array is passed on.
			if (inviteStudentEntity.saveEnrolledStudentList(responseArray[0], getActivity())) {
				return true;
			} else {
				return false;
			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		return false;
	}

	private void settingValueObject() {

		printLog.logValue("registerEnrollDTO initialize ---->", "" + registerEnrollDTO);

		// A new request object is built on each submit, replacing the one a previous response
		// might still read. Field text is copied untrimmed, although validation trimmed it.
		registerEnrollDTO = new EnrollRequestDTO();

		int selectedPosition = countrySpinner.getSelectedItemPosition();

		registerEnrollDTO.courseId = courseServerId;
		registerEnrollDTO.firstName = registerEnrollFirstNameEdittext.getText().toString();
		registerEnrollDTO.lastName = registerEnrollLastNameEdittext.getText().toString();
		registerEnrollDTO.email = registerEnrollEmailEdittext.getText().toString();
		registerEnrollDTO.mobile = registerEnrollMobileEdittext.getText().toString();
		registerEnrollDTO.enrollmentStatus = "free";

		// The spinner position is shifted by one to skip the prompt. For example, position 3 reads
		// listCountryDetail.get(1).get(2), and substring(1) drops that code's first character.
		// Validation guarantees the position is at least 1.
		registerEnrollDTO.countryCode = listCountryDetail.get(1).get(selectedPosition - 1).substring(1);
		// The enrollment time is the current Unix time sent as a string, and it is stored again in
		// the local course record if the server accepts the student.
		registerEnrollDTO.timeEnroll = String.valueOf(ApplicationUtil.getCurrentUnixTime());

		// Passing the input object to network sync
		if (registerEnrollDTO != null) {
			registerEnrollOnServer(registerEnrollDTO);
		}
	}
}
