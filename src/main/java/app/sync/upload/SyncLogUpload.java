/*
 * Uploads a local sync log file with the user id as a multipart form to SERVICE_URL plus
 * /device_sync_error_logs.php. createRequestParams takes a CategoryQuizStatus from getEntityDTO
 * into logDTO and reads the user id from the database. The first run uploads and keeps the reply
 * in response. A later run calls handleUploadResponse, which reads the JSON status and, on "1",
 * deletes the local log file and fires worker success. logDTO is set in createRequestParams and
 * read when handling the reply, so the two must run on the same instance in that order.
 */
package app.sync.upload;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.CategoryQuizStatus;

import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class SyncLogUpload extends SyncBaseActivity implements Runnable {

	public Object response = null;
	public CategoryQuizStatus logDTO;

	public SyncLogUpload() {
		entityClassName = SyncLogUpload.class.getSimpleName();
		serviceName = ApplicationConstantBase.UPLOAD_USER_SYNC_LOG_FILE;
		initializeLogger();
		setIsPrior(true);
	}

	/**
	 * Only status "1" counts as success. Any other status, or a reply with no status key (org.json
	 * getString throws), ends in worker failure. The file is deleted only after the server has
	 * confirmed.
	 */
	public final void handleUploadResponse() {

		try {
			org.json.JSONObject json = new org.json.JSONObject(
					this.response.toString());
			String syncStatus = json.getString("status");

			if (syncStatus != null && syncStatus.equals("1")) {
				if (logDTO.logFile.exists()) {
					logDTO.logFile.delete();
				}
				MLog.warn("sync log file is send to server successfully");
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			} else
				SyncEventManager.getInstance().fireWorkerFailed(this);
		} catch (Exception e) {
			this.exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}

	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;
	}

	@Override
	public void createRequestParams() {

		try {
			// A null logFile makes FileBody throw; the catch only logs it, and neither the
			// multipart parameter nor serviceURL is set.
			logDTO=(CategoryQuizStatus) this.getEntityDTO();

			MultipartEntity reqEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			String user_id=new UserEntity().getUserIdFromDB();
			StringBody userIdBody=new StringBody(user_id, Charset.forName("UTF-8"));
			// token body is built but not sent
			StringBody tokenBody=new StringBody(ApplicationUtil.accessToken, Charset.forName("UTF-8"));
			FileBody data_file = new FileBody(logDTO.logFile);
			reqEntity.addPart("filename", data_file);
			reqEntity.addPart("userid", userIdBody);
			setMultipartRequestParameter(reqEntity);
			// serviceURL is assigned last, so it is set only when every part was built without an
			// exception.
			this.serviceURL = ApplicationConstantBase.SERVICE_URL+"/"+"device_sync_error_logs.php";

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

	}

	@Override
	public void run() {

		try {

			if (this.response != null) {
				this.handleUploadResponse();
			}

			else {
				// A non-null reply is kept in response, so the next run goes to
				// handleUploadResponse instead of uploading again.
				this.response = this.getUploadONServer();

				if (this.response == null) {
					// Notify Network Failure
					SyncEventManager.getInstance().fireNetworkFailed(this);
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
	public void setEntityID(String id) {

	}

	@Override
	public void setEntityTime(String lastSyncTime) {

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}
}
