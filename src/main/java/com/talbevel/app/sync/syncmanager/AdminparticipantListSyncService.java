/*
 * Fetches the administrator participant list and stores it locally, using two passes of run().
 * While response is null, run() requests the list from the server and fires a network event. Once
 * a response is held, the next run() hands it to processResponse(). createRequestParams() sends
 * the stored checksum as lastmodifiedtime, and processResponse() writes the new checksum back to
 * checksum_users after a successful save, so each request carries the value from the last stored
 * list. Every outcome is reported as an event through SyncEventManager.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.DataGroup;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdminparticipantListSyncService extends SyncBaseActivity implements
		Runnable {
	/**
	 * Holds the raw server reply between the two run() passes. processResponse() casts it to
	 * SyncRecord, so any other object stored here ends in its catch block and a worker-failed
	 * event.
	 */
	public Object response = null;

	public AdminparticipantListSyncService() {
		super();
		this.entityClassName = AdminparticipantListSyncService.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST;
		initializeLogger();
	}

	/**
	 * Chooses one of three outcomes from the parsed DataGroup. A title of "datablank" counts as
	 * success with nothing stored. A title of "success" with a non-null subtitle equal to footer
	 * saves the list. Any other title, or a subtitle mismatch, fires worker failed.
	 */
	public void processResponse() {
		try {
			ResponseParser responseparser = ResponseParser.getInstance();
			SyncRecord syncrecord = (SyncRecord)this.response;
			getContext();
			DataGroup greoupdetails = responseparser
					.parseAdminParticipants(syncrecord);
			DBAdapter dbadapter;
			Context context;
			boolean isregular;
			// The title is trimmed before comparing, so surrounding whitespace does not change the
			// branch. A null title throws and lands in the catch block.
			if (greoupdetails.title.trim().equals("datablank")) {
				this.printLog.logValue("topic completion","server data is blank");
				this.networkSuccessMessage = ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST+" == "+this.serviceURL;
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			} else if (greoupdetails.title.trim().equals("success")
					&& greoupdetails.subtitle != null
					&& greoupdetails.subtitle.equals(greoupdetails.footer)) {
				dbadapter = DBAdapter
						.getInstance2(this.context);
				context = this.context;
				isregular = ApplicationConstantBase.isRegularSyc;

				// The checksum row is written only when saveParticipantAdmins returns true, so
				// the next request's lastmodifiedtime only moves forward once the list is stored.
				if (dbadapter.saveParticipantAdmins(greoupdetails,
						context)) {
					// The DataGroup url field is what gets stored as checksum_value for this
					// service.
					String checksum = greoupdetails.url;
					ContentValues contentvalues = new ContentValues();
					contentvalues.put("service_name",
							ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST);
					contentvalues
							.put("user_id", ApplicationUtil.userId);
					contentvalues
							.put("checksum_value", checksum);
					contentvalues.put("status", "1");
					// Looks for an existing row by service_name alone. With no row found, a new
					// one is inserted. Otherwise updateDataInDB rewrites the rows matching that
					// service name with the new checksum, the current user id and status "1".
					ArrayList<ArrayList<String>> arraylist = ApplicationUtil
							.getInstance()
							.uploadListFromDB(
									"checksum_users",
									new String[] { "checksum_value" },
									"service_name = '"
											+ ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST
											+ "'",
									this.context);
					if ((arraylist == null) || (arraylist.isEmpty())) {
						ApplicationUtil.getInstance().saveCourseInDB(
								"checksum_users", null, contentvalues,
								this.context);
					} else {
						ApplicationUtil.getInstance().updateDataInDB(
								"checksum_users",
								contentvalues,
								this.context,
								"service_name = '" + ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST
										+ "'", null);
					}
				}
				// Worker success is fired even when saveParticipantAdmins returns false; in that
				// case only the checksum write is skipped.
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			} else {
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}

		} catch (Exception ex) {
			// Any parse, cast or database exception is kept for the listener and reported as a
			// worker failure. The message is the service name joined with the URL.
			this.exceptionMessage = ex;
			this.networkFailedMessage = (this.serviceName + this.serviceURL);
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;
	}

	@Override
	public void createRequestParams() {
		// Reads the checksum stored for this user and this service. With no row, lastmodifiedtime
		// is sent as "0". With several rows, the loop leaves the value of the last one.
		String selection = "user_id='" + ApplicationUtil.userId
				+ "' and service_name='" + ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST + "'";
		ArrayList<ArrayList<String>> checksum_array_val = ApplicationUtil
				.getInstance().uploadListFromDB("checksum_users",
						new String[] { "checksum_value" }, selection, context);
		String checksum = null;
		if ((checksum_array_val == null) || (checksum_array_val.isEmpty()))
		{
			checksum = "0";
			this.printLog.logValue("admin participant","admin participant details checksum value is in else---->");
		} 
		else
		{
			for (int i = 0; i < checksum_array_val.size(); i++) {
				checksum = checksum_array_val.get(i).get(0);

			}
		}
		// The same values go into the parameter map and into the query string of serviceURL. The
		// URL also carries the access token and asks for JSON output.
		Map<String, String> params = new HashMap();
		params.put("wsfunction",ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST);
		params.put("lastmodifiedtime",checksum);
		params.put("localdevicetoken",lgnDTO.notes);
		params.put("timestamp",lgnDTO.elapsed  + "");
		StringBuilder builder = new StringBuilder(
				ApplicationConstantBase.SERVICE_URL);
		builder.append("/webservice/rest/server.php?wsfunction=");
		builder.append(ApplicationConstantBase.GET_ADMIN_PARTICIPANT_LIST);
		builder.append("&wstoken=" + ApplicationUtil.accessToken
				+ "&lastmodifiedtime=" + checksum);
		builder.append("&timestamp=" + lgnDTO.elapsed);
		builder.append("&localdevicetoken=" + lgnDTO.notes);
		builder.append("&moodlewsrestformat=json");
		this.serviceURL = builder.toString();
		setInputParameters(params);
	}

	/**
	 * Returns null, because results of this service are written to the database rather than handed
	 * back to the caller.
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void run() {

		try {
			// A non-null response means an earlier pass already fetched it, so this pass only
			// parses and stores it.
			if (this.response != null) {

				processResponse();
			} else {
				// A null reply fires network failed and leaves response null, so a later run()
				// fetches again. A non-null reply is kept for the processing pass.
				this.response = getResponseFromServer();
				if (this.response == null)

				{
					SyncEventManager.getInstance().fireNetworkFailed(
							this);

				} else {
					SyncEventManager.getInstance().fireNetworkSucceed(
							this);

				}

			}

		} catch (Exception e) {

			// Exceptions that escape the fetch are reported here as network failures.
			// processResponse() catches its own exceptions and fires worker failed instead.
			this.exceptionMessage = e;
			this.networkFailedMessage = (this.serviceName + this.serviceURL);
			SyncEventManager.getInstance().fireNetworkFailed(this);

		}
	}

	/**
	 * Ignores the id, since no request value in this service depends on an entity id.
	 */
	@Override
	public void setEntityID(String entityId) {
	}
}
