/*
 * Uploads one shared file with its metadata as a multipart request and then stamps the returned
 * server id into local tables. createRequestParams reads a ContactInfo2 from getEntityDTO into
 * shareDTO: phone is the file path, name goes out as topicID, address as resourceName and role as
 * blockid. The first run stores the upload reply in response. A later run calls handleResponse,
 * which parses the reply and, on title "1", updates the file_share row and calls updateServerIds.
 * Both of those read shareDTO, so createRequestParams must have run on the same instance first.
 */
package app.sync.upload;

import android.content.ContentValues;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstantTeacher;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ActivityDetails;
import app.api.model.ContactInfo2;
import app.service.parse.ResponseParser;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class FileShareUpload extends SyncBaseActivity implements Runnable {

	public Object response = null;
	public ContactInfo2 shareDTO = null;

	public FileShareUpload() {
		entityClassName = FileShareUpload.class.getSimpleName();
		serviceName = ApplicationConstantTeacher.serverShareFileURL;
		initializeLogger();
	}

	/**
	 * The file_share row is matched by id equal to shareDTO.email and user_id equal to
	 * ApplicationUtil.userId. It gets status and submit_id from the parsed title and tags. Any
	 * other title fires worker failure, and parse or database exceptions are also reported as
	 * worker failure.
	 */
	public final void handleResponse() {

		try {

			if (response.toString() != null) {

				ActivityDetails detailsDTO = ResponseParser
						.getInstance()
						.parseAssignmentUploadResult(response.toString());

				// A null title throws here, and the catch reports worker failure.
				if (detailsDTO.title.equals("1")) {
					ContentValues contentValues = new ContentValues();
					// Status code
					contentValues.put("status", detailsDTO.title);
					// Assignment id/ submit id
					contentValues.put("submit_id", detailsDTO.tags);

					ApplicationUtil.getInstance().updateDataInDB(
							"file_share", contentValues, context,
							"id='" + shareDTO.email + "' and user_id ='"
									+ ApplicationUtil.userId + "'", null);

					// Update server ids of the local entries
					updateServerIds(detailsDTO, null);
					SyncEventManager.getInstance().fireWorkerSucceed(this);

				} else {
					SyncEventManager.getInstance().fireWorkerFailed(this);
				}

			}
		} catch (Exception e) {
			this.exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + this.serviceURL;

			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	/**
	 * The content and content_user updates filter only on server_id IS NULL, so they stamp every
	 * such row in those tables, not just rows tied to this share. The same holds for activity_id
	 * IS NULL in block_module. Example: tags "42" sets server_id 42 on every content and
	 * content_user row whose server_id is null, and activity_id 42 on every block_module row whose
	 * activity_id is null.
	 */
	public final void updateServerIds(ActivityDetails detailsDTO, String courseID) {
		ContentValues contentValues = new ContentValues();

		ApplicationUtil.getInstance().updateDataInDB(
				"file_share",
				contentValues,
				context,
				"id='" + shareDTO.email + "' and user_id ='"
						+ ApplicationUtil.userId + "'", null);

		contentValues = new ContentValues();
		contentValues.put("server_id", detailsDTO.tags);
		// Update all dummy entries for the current activity
		ApplicationUtil.getInstance().updateDataInDB("content",
				contentValues, context, "server_id IS NULL", null);

		contentValues = new ContentValues();
		contentValues = new ContentValues();
		contentValues.put("server_id", detailsDTO.tags);
		// Update all dummy entries for the current activity
		ApplicationUtil.getInstance().updateDataInDB("content_user",
				contentValues, context, "server_id IS NULL", null);
		
		contentValues = new ContentValues();
		contentValues.put("activity_id", detailsDTO.tags);
		// Update all dummy entries for the current activity
		ApplicationUtil.getInstance().updateDataInDB("block_module",
				contentValues, context, "activity_id IS NULL", null);
	}

	@Override
	public void createRequestParams() {

		try {

			MultipartEntity reqEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);

			// shareDTO is kept in a field because handleResponse and updateServerIds run later and
			// need its email for the row filter.
			shareDTO = (ContactInfo2) getEntityDTO();

			// When no file exists at this path, only a log line is written, so no multipart
			// parameter or serviceURL is set by this call.
			File uploadDataFile = new File(shareDTO.phone);
			if (uploadDataFile.exists()) {
				FileBody data_file = new FileBody(uploadDataFile);
				printLog.logValue("course finder high ","upload assignment assignment file body to upload----------> "+data_file);
				StringBody userIdBody = new StringBody(ApplicationUtil.userId,
						Charset.forName("UTF-8"));
				StringBody topicId = new StringBody(shareDTO.name,
						Charset.forName("UTF-8"));
				StringBody resourceName = new StringBody(
						shareDTO.address, Charset.forName("UTF-8"));
	
				reqEntity.addPart("filename", data_file);
				reqEntity.addPart("userid", userIdBody);
				reqEntity.addPart("topicID", topicId);
				reqEntity.addPart("resourceName", resourceName);

				// On BUILD_CONFIG 1 the blockid part is added even when role is null, then empty.
				if (ApplicationConstantBase.BUILD_CONFIG == 1 || shareDTO.role != null) {
					StringBody blockId = new StringBody(shareDTO.role != null ? shareDTO.role : "",Charset.forName("UTF-8"));
					reqEntity.addPart("blockid", blockId);
				} 

				// Parts are added before setMultipartRequestParameter, so each one is already in
				// the entity that the upload sends.
				setMultipartRequestParameter(reqEntity);
				serviceURL = ApplicationConstantTeacher.serverShareFileURL;
				
			} else {
				printLog.logValue(""+entityClassName,"share file doesnt exist in dir");
			}
			
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			// An exception while building the request is reported right away as a network failure,
			// before any upload is attempted.
			SyncEventManager.getInstance().fireNetworkFailed(this);

		}

	}

	@Override
	public void setException(Exception e) {
		exceptionMessage = e;
	}

	@Override
	public void run() {

		try {

			if (this.response != null) {
				this.handleResponse();
			}

			else {
				// A null upload reply fires only network failure here. A non-null reply is kept in
				// response, so the next run goes to handleResponse.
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
