/*
 * Asks a fixed central endpoint about this device and saves configuration values from the reply.
 * createRequestParams sends the device identifier and, when set, the URL-encoded SERVICE_URL. The
 * first run fetches the reply into response and fires network success. A later run, with response
 * already set, calls handleCheckResponse, which saves configuration keys and fires worker success
 * or failure. Each saveConfiguration call writes on its own new thread, so the writes are not
 * ordered against each other or against the events fired after them.
 */
package app.sync.upload;

import android.content.ContentValues;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ActivityDetails;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.net.URLEncoder;
import java.util.HashMap;

public class CentralServerUserCheck extends SyncBaseActivity implements Runnable {

	public Object response = null;
	public CentralServerUserCheck() {
		entityClassName = CentralServerUserCheck.class.getSimpleName();
		serviceName = ApplicationConstantBase.CENTRAL_SERVER_USER_CHECK;
		initializeLogger();
		setIsPrior(true);
	}

	/**
	 * Any path other than title "success" ends with folder_delete_flag set to "0" and a worker
	 * failure: null response, another title, or an exception from parsing. When region is "1",
	 * three keys are saved; with any other region, only the flag is saved as "0".
	 */
	public void handleCheckResponse() {
		try {
			if (this.response != null) {
				ActivityDetails detailsDTO = ResponseParser.getInstance().parseApkAuthCheck((SyncRecord) this.response);
				// A null title throws NullPointerException here, so the catch block saves "0" and
				// reports worker failure.
				if (detailsDTO.title.equals("success")) {
					MLog.warn("central server url check for apk authentication response is ===  "+detailsDTO.region);
					// Example: region "1", language "x" and level "y" save folder_delete_flag=1,
					// central_apk_url=x and university_name=y; region "2" or null saves only
					// folder_delete_flag=0.
					if(detailsDTO.region!=null && detailsDTO.region.equals("1")){
						saveConfiguration("1", "folder_delete_flag");
						saveConfiguration(detailsDTO.language, "central_apk_url");
						saveConfiguration(detailsDTO.level, "university_name");
					}else{
						saveConfiguration("0", "folder_delete_flag");
					}
					SyncEventManager.getInstance().fireWorkerSucceed(this);
				} else {
					saveConfiguration("0", "folder_delete_flag");
					SyncEventManager.getInstance().fireWorkerFailed(this);
				}
			}else{
				saveConfiguration("0", "folder_delete_flag");
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		} catch (Exception e) {
			saveConfiguration("0", "folder_delete_flag");
			this.exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}


	/**
	 * The arguments are ordered value first, then key. The update runs on a new thread and returns
	 * at once, so the caller cannot see when the row is written or whether it failed; failures are
	 * only logged inside the thread.
	 */
	public final void saveConfiguration(final String value,final String key){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					ContentValues contentValues = new ContentValues();
					contentValues.put("value", value);
					new UserEntity().updateConfigurationDataInDB(contentValues,key);
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
				
			}
		}).start();
	}
	@Override
	public void createRequestParams() {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("imei", ApplicationUtil.fetchDeviceIMEI(context));
		try {
			// The encoding runs before the null check, so a null SERVICE_URL throws here; the
			// catch only logs it, universityurl is left out, and the serviceURL assignment below
			// still runs.
			String currentOU = URLEncoder.encode(ApplicationConstantBase.SERVICE_URL, "UTF-8"); // encoded service URL
			if(ApplicationConstantBase.SERVICE_URL !=null && !ApplicationConstantBase.SERVICE_URL.equals("")) {
				requestParams.put("universityurl", currentOU);
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
		serviceURL = "https://central.service.example/checkstudent.php";
		this.setInputParameters(requestParams);

	}

	@Override
	public void run() {
		try {
			if (this.response != null) {
				this.handleCheckResponse();
			} else {
				this.response = this.getResponseFromServer();
				if (this.response == null) {
					SyncEventManager.getInstance().fireWorkerFailed(this);
				} else {
					// Notify Network success
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}

		} catch (Exception e) {
			this.exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}

	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;
	}

	@Override
	public void setEntityID(String id) {
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}
}
