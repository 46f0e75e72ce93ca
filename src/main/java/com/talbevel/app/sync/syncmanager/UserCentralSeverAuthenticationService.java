/*
 * Checks the university on the central server, then loads its menu and label JSON files one after
 * the other and stores the merged details. The constructor subscribes this object to internal
 * network events. run first uploads the request; a later call with uploadResult set parses it and
 * starts the menu service. When the menu reply arrives, the label service starts; when the label
 * reply arrives, this object unsubscribes, parses the labels, sets the HTTPS flag and saves the
 * details and images if the server copy is newer. Completion is reported directly or from
 * onTaskCompleted once a download finishes.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.talbevel.app.bean.LabelDTO;
import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.interfaces.OnTaskCompleted;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import app.sync.UniversityDownloadTask;
import app.api.model.SyncRecord;
import app.api.model.ImageUrls;
import app.service.parse.ResponseParser;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class UserCentralSeverAuthenticationService extends SyncBaseActivity implements
		Runnable, OnTaskCompleted,
		ISyncInternalNetworkSubscriber {

	/**
	 * Set from the entity DTO, replaced by the parsed central reply, then filled with the menu and
	 * labels; after success it becomes serviceResponse.
	 */
	public UniversityDetailMainDTO universityDetail;
	/**
	 * Null selects the upload path in run; a non-null value selects the parse path.
	 */
	public Object uploadResult = null;
	public Object menuResponse,labelResponse;
	/**
	 * Chosen in loadUniversityDetails; internalNetworkSucceed matches a service's URL against them
	 * to tell a menu reply from a label reply.
	 */
	public String menuJsonPath,labelJsonPath;


	public UserCentralSeverAuthenticationService() {

		/*
		 * See SyncBaseActivity for details of the member variables initialized
		 */

		entityClassName = UserCentralSeverAuthenticationService.class.getSimpleName();

		// Used only as a prefix of failure messages.
		serviceName = "https://stagecentral.example/check_central_user.php";

		// link subscriber to internal network events
		SyncEventManager syncEvent = SyncEventManager.getInstance();
		// Keeps this object from being added to the subscriber list twice.
		if (!syncEvent.internalNetworkSubscribers.contains(this)) {
			syncEvent.internalNetworkSubscribers.add(this);
		}

		// Initialize Logger
		initializeLogger();
		setIsPrior(true);
	}

	/**
	 * Starts two asynchronous logo downloads, or three when the difference key is 2. Each task
	 * receives this object as its completion listener. lst.get(0) fills the argument slot that
	 * holds fixed names such as widget.png, so an empty density list throws here.
	 */
	public final void downloadImages() {
		ArrayList<String> lst;

		lst = ApplicationUtil.getPhoneDensityUrl();

		ImageUrls imagesJObject = universityDetail.getUserDTO().logoUrl.logo;



		UniversityDownloadTask download = new UniversityDownloadTask(context,universityDetail.getUserDTO(),
				lst.get(0),this);
		download.execute(new StringBuilder()
				.append("https://central.example/device//")
				.append(universityDetail.getUserDTO().shortName)
				.append("/")
				.append(imagesJObject.hdpi)
				.toString());

		AsyncTask<String, String, String> backGroundDownload = new UniversityDownloadTask(
				context,	universityDetail.getUserDTO(), "widget.png",this);
		backGroundDownload
				.execute(new StringBuilder()
						.append("https://central.example/device//")
						.append(universityDetail.getUserDTO().shortName)
						.append("/")
						.append(universityDetail.getUserDTO().widgetLogo)
						.toString());

		// The same key value that loadUniversityDetails treats as a community staff login; only
		// then is the conference logo fetched.
		if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {

			AsyncTask<String, String, String> backGroundDownloadConference = new UniversityDownloadTask(
					context, universityDetail.getUserDTO(),"conference.png",this);

			backGroundDownloadConference
					.execute(universityDetail.getUserDTO().baseUrl
							+ "/"
							+ universityDetail.getUserDTO().logoUrl);
		}

	}

	/**
	 * Parses the upload reply and starts the first internal request, for the menu JSON. The path
	 * branches run only when a menu service could be created; otherwise the student defaults
	 * remain. On failure it fires a network failure and rethrows, so run's catch block also
	 * handles the exception.
	 */
	public final void loadUniversityDetails(Object result) throws Exception {

		try {
			universityDetail = ResponseParser.getInstance().parseLabelMenu(result,context);

			menuJsonPath = "/local/mobile_files/json/student_menu.json";
			labelJsonPath = "/local/mobile_files/json/student_label.json";

			//Service to get Menu and Label
			INetworkService menuService = SyncManager.getInstance().createService(GetCommonJsonService.class);
			if (menuService != null) {

				// The checks run in order: key 2, then key 3, then the teacher package check, then
				// the student default. Only key 2 uses the community label file.
				if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
					//community Staff Login
					menuJsonPath = "/local/mobile_files/json/community_menu.json";
					labelJsonPath = "/local/mobile_files/json/community_label.json";
				} else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
					//Parent menu
					menuJsonPath = "/local/mobile_files/json/parent_menu.json";
					labelJsonPath = "/local/mobile_files/json/student_label.json";
				} else if (ApplicationUtil.checkApplicationPackage(context)) {
					//Teacher Menu
					menuJsonPath = "/local/mobile_files/json/teacher_menu.json";
					labelJsonPath = "/local/mobile_files/json/student_label.json";
				} else {
					//Student Menu
					menuJsonPath = "/local/mobile_files/json/student_menu.json";
					labelJsonPath = "/local/mobile_files/json/student_label.json";
				}



				// internalNetworkSucceed later looks for this path in the service's
				// getServiceURL().
				menuService.setEntityID(menuJsonPath);
				menuService.setCourseID("https://central.example/device//"
						+ universityDetail.getUserDTO().shortName);
				menuService.setModuleType("centralusercheck");
				menuService.setContext(getContext());
				menuService.setInput();

			}

			SyncEventManager syncEvent = SyncEventManager.getInstance();
			// startInternalNetworkHit queues the service when its name is "json_parser".
			syncEvent.fireStartInternalNetworkService(menuService);
		} catch (Exception e) {

			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
			throw e;

		}
	}

	@Override
	public void createRequestParams() {
		
		try {
			String url = "";
			if(!ApplicationConstantBase.SERVICE_URL.isEmpty())
				url = ApplicationConstantBase.SERVICE_URL;
			else {
				SharedPreferences pref = context.getSharedPreferences(
						"central_activtaed",
						Context.MODE_PRIVATE);
				MLog.warn("We have the shared preference here on resume"	+ pref);
				url = pref.getString(
						"server_url", "");
			}

			// The entity DTO must be a UniversityDetailMainDTO, or the cast throws and the
			// exception is only logged.
			universityDetail = (UniversityDetailMainDTO) getEntityDTO();
			setMultipartRequestParameter(new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE));
			MLog.warn("Encoded service url while central service" + URLEncoder.encode(url,"utf-8"));
			// The university is selected by ApplicationConstantBase.UNIVERSITY_SHORT_CODE.
			serviceURL = "https://central.example/get_universities.php?pw=YOUR_PASSWORD&university_shortname="
					+ ApplicationConstantBase.UNIVERSITY_SHORT_CODE;

			
		} catch (Exception e1) {
			ApplicationUtil.loggerInfo(e1);
		}
	}

	@Override
	public Object getServiceResponse() {
		return serviceResponse;
	}

	@Override
	public void setException(Exception e) {
		exceptionMessage = e;
	}

	@Override
	public void run() {

		try {
			// If loadUniversityDetails throws, the catch below unsubscribes this object and
			// reports a network failure.
			if (uploadResult != null) {

				loadUniversityDetails(uploadResult);

			} else {
				uploadResult = getUploadONServer();
				if (uploadResult == null) {
					// Unsubscribing first keeps later internal events from reaching this failed
					// service.
					SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
					SyncEventManager.getInstance().fireNetworkFailed(this);
				} else {

					// fire network response succeed event
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}



	/**
	 * The download result arguments are ignored; any completed download reports universityDetail
	 * as a successful result.
	 */
	@Override
	public void onTaskCompleted(boolean result, String filePath,
			String fileName, boolean isDelete) {
		serviceResponse = universityDetail;
		SyncEventManager.getInstance().fireWorkerSucceed(this);
	}

	@Override
	public void startInternalNetworkHit(INetworkService service) {
		// Only "json_parser" services are queued; other internal services are ignored here.
		if (service.getServiceName() != null) {
			if (service.getServiceName().equals("json_parser")) {
				// submit task to queue
				SyncQueueManager.getInstance().submitToPool(service);
			}
		}

	}

	@Override
	public void internalNetworkFailed(INetworkService service) {

		try {
			if (service.getServiceName() != null) {
				if (service.getServiceName().equals("json_parser")) {

					networkFailedMessage = service.getServiceName()
							+ service.getServiceURL();
					SyncEventManager syncEvent = SyncEventManager.getInstance();
					if (syncEvent.internalNetworkSubscribers.contains(this)) {
						syncEvent.internalNetworkSubscribers.remove(this);
					}
					if(service.getServiceURL().equalsIgnoreCase(menuJsonPath)){
						//fire network failed event
						SyncEventManager.getInstance().fireNetworkFailed(this);
					}
					else {
						//fire network failed event
						SyncEventManager.getInstance().fireNetworkFailed(this);
					}
				}
			}
		} catch (Exception e) {
			// Reached when, for example, getServiceURL() returns null; a network failure is
			// reported without unsubscribing.
			networkFailedMessage = service.getServiceName()
					+ service.getServiceURL();
			//fire network failed event
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	@Override
	public void internalNetworkSucceed(INetworkService service) {

		if (service.getServiceName() != null) {
			if (service.getServiceName().equals("json_parser")) {

				// contains is used rather than equals; the menu path is checked first, and each
				// menu path differs from the label path chosen with it.
				if(service.getServiceURL().contains(menuJsonPath)) {
					menuResponse = service.getServiceResponse();
					// The parser returns the DTO with the menu merged in, which replaces the
					// field.
					universityDetail = ResponseParser.getInstance().parseMenuFromJSONString(universityDetail,menuResponse,context);
					INetworkService menuService = SyncManager.getInstance().createService(GetCommonJsonService.class);
					if (menuService != null) {
						menuService.setEntityID(labelJsonPath);
						menuService.setCourseID("https://central.example/device//"
								+ universityDetail.getUserDTO().shortName);
						menuService.setModuleType("centralusercheck");
						menuService.setContext(getContext());
						menuService.setInput();
					}
					SyncEventManager syncEvent = SyncEventManager.getInstance();
					syncEvent.fireStartInternalNetworkService(menuService);

				}else if(service.getServiceURL().contains(labelJsonPath)){

					SyncEventManager syncEvent = SyncEventManager.getInstance();
					// Unsubscribing here ends internal events for this service before the final
					// processing.
					if (syncEvent.internalNetworkSubscribers.contains(this)) {
						syncEvent.internalNetworkSubscribers.remove(this);
					}
					labelResponse =		service.getServiceResponse();

					// Parse the labels and hand them to ModuleLabelSingleton
					LabelDTO modiliDto = null;
					// The label reply is expected to be a SyncRecord whose title holds the label
					// JSON.
					String  labelRespone =  ((SyncRecord) labelResponse).title;
					Gson gson = new Gson();
					Log.d("Some","What is null here 4"+labelRespone);
					modiliDto = gson.fromJson(labelRespone, LabelDTO.class);
					universityDetail.getUserDTO().labels = modiliDto;
					Log.d("Some","What is null here 2"+context + modiliDto + (modiliDto != null ? modiliDto.getLabelData() : null));
					ModuleLabelSingleton.setModuleLabel(modiliDto, context);

					try {
						// Check application is working with http or https
						if (ApplicationUtil.containsIgnoreCase(universityDetail
								.getUserDTO().baseUrl, "https")) {
							// A global flag set from whether baseUrl contains "https", ignoring
							// case.
							ApplicationConstantBase.SITE_URL_IS_HTTPS = true;
						} else {
							ApplicationConstantBase.SITE_URL_IS_HTTPS = false;
						}
						int centralModified = 0;
						int response = 0;

						// If the stored time cannot be parsed, the incoming timestamp is never
						// read and both values stay 0, so nothing is saved. For example, stored
						// 1000 and incoming 1200 lead to a save, while incoming 1000 does not.
						try {
							String modified_time = ApplicationUtil.getInstance().getColumnFormTable(
									context, "user_unversity_detail",
									new String[] { "modified_time" }, null);

							if (modified_time != null) {
								centralModified = Integer.parseInt(modified_time);
							}
							response = universityDetail.getUserDTO()
									.timestamp;

						} catch (Exception e) {
							ApplicationUtil.loggerInfo(e);
						}

						// A save needs status "success" after trimming and an incoming timestamp
						// strictly greater than the stored one.
						if (universityDetail.getStatus().trim()
								.equals("success")
								&& (centralModified < response)) {

							String server_id = ApplicationUtil.getInstance().getColumnFormTable(context, "user_unversity_detail", new String[]{"server_id"}, "");
							// No stored server_id means a first save; a stored one must equal the
							// incoming universityId, otherwise nothing is saved and success is
							// reported at once.
							if (null != server_id) {
								// The ids are compared ignoring case; on a match the images are
								// downloaded and the details saved, and success is then reported
								// from onTaskCompleted.
								if (server_id.equalsIgnoreCase(universityDetail.getUserDTO().id)) {

									downloadImages();
									UniversityDetailMainDTO mainDTO = universityDetail;
									try {
										UniversityEntity universityEntity = new UniversityEntity(
												context);

										universityEntity.saveUniDetails(mainDTO
												.getUserDTO());
									} catch (Exception ex) {
										ApplicationUtil.loggerInfo(ex);
									}
								} else {
									serviceResponse = universityDetail;
									SyncEventManager.getInstance().fireWorkerSucceed(this);
								}

							} else {

								downloadImages();
								UniversityDetailMainDTO mainDTO = universityDetail;
								try {
									UniversityEntity universityEntity = new UniversityEntity(
											context);

									universityEntity.saveUniDetails(mainDTO
											.getUserDTO());
								} catch (Exception ex) {
									ApplicationUtil.loggerInfo(ex);
								}

							}
							// the result is reported above or from onTaskCompleted
							return;

						}
						// Reached when the status is not success or the data is not newer; success
						// is reported at once with nothing saved.
						serviceResponse = universityDetail;
						// fire sync complete event
						SyncEventManager.getInstance().fireWorkerSucceed(this);

					} catch (Exception e) {

						ApplicationUtil.loggerInfo(e);
						exceptionMessage = e;
						networkFailedMessage = serviceName + serviceURL;
						SyncEventManager.getInstance().fireNetworkFailed(this);
					}

				}
			}
		}

	}


	/**
	 * No-ops required by ISyncInternalNetworkSubscriber.
	 */
	@Override
	public void onMultipleFileDownloadComplete() {}

	@Override
	public void updateFileProgress(INetworkService service, boolean completed) {}
}
