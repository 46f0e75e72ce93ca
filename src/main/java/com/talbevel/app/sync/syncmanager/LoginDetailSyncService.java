/*
 * Fetches the signed-in user's info from the server, then runs one more signed request for each
 * attachment name listed in that reply. Before each of those requests it uses the attachment name
 * as the token. createRequestParams builds both the parameter map and serviceURL from the shared
 * wsToken field, so run changes wsToken before each rebuild. A reply with status 1 becomes a
 * UserDto in userInfo.attachments. A null first reply or any exception fires an internal network
 * failure; otherwise notifySyncSuccess fires an internal network success.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.service.parse.ResponseParser;
import app.api.model.ActivityDetails;
import app.api.model.SyncRecord;
import app.api.model.UserDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginDetailSyncService extends SyncNetworkBaseActivity implements Runnable,INetworkService{

	/**
	 * Copied from the global access token when the object is built; run overwrites it with each
	 * attachment name, so after the loop it holds the last name processed.
	 */
	public String wsToken = ApplicationUtil.accessToken;

	/**
	 * Parsed reply of the first request; stays null until run gets a non-null response.
	 */
	public ActivityDetails userInfo;

	



	public LoginDetailSyncService(){
		entityClassName = LoginDetailSyncService.class.getSimpleName();
		serviceName = "local_talbevel_app_get_user_info";
	}
	
	@Override
	public Object getServiceResponse() {
		return userInfo;
	}
	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;
	}

	@Override
	public void setEntityID(String id) {
		this.entityId = id;
	}

	@Override
	public void createRequestParams() {
		Map<String, String> inPutParam = new HashMap<String, String>();
		String currentTimeStamp = String.valueOf(ApplicationUtil.getCurrentUnixTime());
		inPutParam.put("wsfunction", "local_talbevel_app_get_user_info");
		// The device token is an MD5 of timestamp, token and salt joined in that order, e.g.
		// timestamp "100" with token "abc" hashes "100abc" followed by the salt. The same
		// timestamp goes into ws_device_timestamp so both values match.
		inPutParam.put("ws_device_token",ApplicationUtil.convertPassMd5(currentTimeStamp + wsToken + "YOUR_TOKEN_SALT"));
		inPutParam.put("wstoken", wsToken);
		inPutParam.put("ws_device_timestamp",currentTimeStamp);
		inPutParam.put("app_name", ApplicationConstant.APP_NAME);

		// 3 identifies the parent application
		int  APP_ID = ApplicationUtil.checkApplicationDifferenceKey(context);
		if(APP_ID == 3){
			inPutParam.put("app_name", "parent");
		}else{
			inPutParam.put("app_name", ApplicationConstant.APP_NAME);
		}

		{StringBuilder sb = new StringBuilder();
			sb.append(ApplicationConstantBase.SERVICE_URL);
			sb.append("/local/talbevel_app/service.php?wstoken=");
			sb.append(wsToken);
			sb.append("&moodlewsrestformat=json");
			sb.append("&wsfunction=");
			sb.append("local_talbevel_app_get_user_info");
			sb.append("&app_name=");
			sb.append(ApplicationConstant.APP_NAME);
			sb.append("&ws_device_timestamp=");
			sb.append(currentTimeStamp);
			sb.append("&ws_device_token=");
			sb.append(ApplicationUtil.convertPassMd5(currentTimeStamp + wsToken + "YOUR_TOKEN_SALT"));




			// The URL gets a leading space and is only used here to build the success and failure
			// messages.
			serviceURL = " " + sb;}

		setInputParameters(inPutParam);
	}

	@Override
	public void run() {
		try {
			SyncRecord responseRec = getResponseFromServer();
			if(responseRec != null){
				{ networkSuccessMessage = "local_talbevel_app_get_user_info" + serviceURL;

					userInfo = ResponseParser.getInstance().parseSiteInfo(responseRec);

				}

				// Attachments are only fetched when the parser returned a non-empty list of names.
				if(userInfo.attachmentNames != null && ! userInfo.attachmentNames.isEmpty()){
					ArrayList<UserDto> attachmetList = new ArrayList<UserDto>();

					Iterator<String> itr = userInfo.attachmentNames.iterator();
					while(itr.hasNext()){
						String attachmentName = itr.next();
						// This must be set before createRequestParams so that the rebuilt map, URL
						// and hash all use this name as the token.
						wsToken = attachmentName;

						createRequestParams();

						SyncRecord attachmentResponse = getResponseFromServer();
						if(attachmentResponse != null){

							JSONObject responseJson = new JSONObject(attachmentResponse.title);
							// A reply without an integer status throws a JSONException, and the
							// outer catch turns that into a failure of the whole run; replies with
							// any other status are skipped.
							int status = responseJson.getInt("status");	
							if (status == 1){
								UserDto siteUser = ResponseParser.getInstance().parseSiteUserInfo(attachmentResponse);
								// Each record keeps the name it was fetched with.
								siteUser.token = attachmentName;
								attachmetList.add(siteUser);

							}
						}
					}

					// The collected list replaces attachments even when no reply had status 1,
					// leaving it empty.
					userInfo.attachments = attachmetList;
				}

				notifySyncSuccess();
				return;
			}
			{networkFailedMessage = "local_talbevel_app_get_user_info" + serviceURL;
				// Reached only when the first reply was null; no parsing is attempted.
				SyncEventManager.getInstance().fireInternalNetworkFailed(this);
				return;}
		} catch (Exception e) {
			this.exceptionMessage = e;
			SyncEventManager.getInstance().fireInternalNetworkFailed(this);
			{networkFailedMessage = "local_talbevel_app_get_user_info" + serviceURL;}
		}

	}


	/**
	 * Reports this service to SyncEventManager as an internal network success; run calls it after
	 * all attachment requests are done.
	 */
	public void notifySyncSuccess() {
		SyncEventManager mnger =SyncEventManager.getInstance();
		mnger.fireInternalNetworkSucceed(this);		
	}
}
