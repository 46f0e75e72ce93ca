/*
 * Downloads the instructor-led sessions of one course page by page and mirrors them into the local
 * session_list table. The sync framework calls createRequestParams first, which takes the course
 * id from entityId and the device token and timestamp from lgnDTO. It then calls run on a worker
 * thread, which fetches pages until receivedCount reaches totalRecords and passes each parsed page
 * to saveSessionList, which inserts or updates rows keyed by session_server_id inside one
 * transaction. run reports exactly one outcome to SyncEventManager: worker failed on a missing
 * response or an exception, otherwise worker succeeded or network failed.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.talbevel.app.bean.InstructorLedSessionBean;
import com.talbevel.app.bean.InstructorLedSessionBeanList;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class SessionListSyncService extends PageModuleBaseActivity implements
		Runnable {

	public SessionListSyncService() {
		this.entityClassName = ProfessionalCourseSyncService.class
				.getSimpleName();
		this.serviceName = "talbevel_enrol_list_session";
	}

	/**
	 * The same five values go into both the input map given to setInputParameters and serviceURL,
	 * and client_received is always sent as 0. entityId and lgnDTO must be set before this call
	 * because their values are read here.
	 */
	@Override
	public void createRequestParams() {
		HashMap inputMap = new HashMap<>();
		inputMap.put("wsfunction", "talbevel_enrol_list_session");
		inputMap.put("localdevicetoken",lgnDTO.notes);
		inputMap.put("timestamp",String.valueOf(lgnDTO.elapsed));
		inputMap.put("courseid",entityId);
		inputMap.put("client_received","0");
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(ApplicationConstantBase.SERVICE_URL);
		urlBuilder.append("/webservice/rest/server.php?wstoken=");
		urlBuilder.append(ApplicationUtil.accessToken);
		urlBuilder.append("&moodlewsrestformat=json&wsfunction=");
		urlBuilder.append("talbevel_enrol_list_session");
		urlBuilder.append("&localdevicetoken=");
		urlBuilder.append(lgnDTO.notes);
		urlBuilder.append("&timestamp=");
		urlBuilder.append(String.valueOf(lgnDTO.elapsed));
		urlBuilder.append("&courseid=");
		urlBuilder.append(entityId);
		urlBuilder.append("&client_received=0");
		serviceURL = " " + urlBuilder.toString();
		setInputParameters(inputMap);

	}

	/**
	 * For each bean this queries session_list for a row with the same session_server_id, then runs
	 * the prepared UPDATE if one exists and the prepared INSERT otherwise, all in one
	 * non-exclusive transaction. Any exception is rethrown, and the finally block ends the
	 * transaction without marking it successful. So a failure on the fifth of ten sessions leaves
	 * none of the ten written. An empty list commits an empty transaction.
	 */
	public final boolean saveSessionList(
			ArrayList<InstructorLedSessionBean> sessionList, Context context) {
		try {
			if (logger == null)
				logger = Logger.getLogger(ApplicationUtil.class);

			DBAdapter.database2.beginTransactionNonExclusive();

			// Both statements are compiled once and reused for every row. Parameters are
			// positional, so the bind calls below must follow the column order of each SQL text.
			SQLiteStatement insert_stmt = DBAdapter.database2
					.compileStatement("INSERT INTO session_list"
							+ " ( session_server_id, session_name , session_duration, session_duration_type, session_available_during,"
							+ " course_server_id, session_start_time, session_end_time, session_status"
							+ ")VALUES " + "( " + "?," + "?, " + "?, " + "?, "
							+ "?, " + "?, " + "?, " + "?, " + "?" + ")");
			SQLiteStatement update_stmt = DBAdapter.database2
					.compileStatement(" UPDATE session_list "
							+ " SET session_name=? , session_duration = ? , session_duration_type=?, session_available_during=?,"
							+ "course_server_id=? , session_start_time=?,"
							+ "session_end_time=?, session_status=? "
							+ "where session_server_id= ?");
			for (int i = 0; i < sessionList.size(); i++) {
				// sqlEscapeString wraps the id in single quotes and doubles any embedded quote, so
				// id 12 becomes '12' in the where clause. A null id becomes the text 'null' and so
				// matches only a row stored with that text.
				ArrayList<ArrayList<String>> items = ApplicationUtil.getInstance().uploadListFromDB(
						"session_list", new String[] { "session_name" },
						"session_server_id ="
								+ DatabaseUtils.sqlEscapeString(String.valueOf(sessionList.get(i).getSessionId())),
						context);

				// A non-empty result means the session is already stored, so only its fields are
				// rewritten. A null or empty result falls through to the insert branch.
				if ((items != null) && (!items.isEmpty())) {
					// A null or empty field is bound as the four-letter text NULL, not an SQL
					// null, so code reading session_list has to compare against that string.
					update_stmt.bindString(1, sessionList.get(i)
							.getSessionName() != null
							&& !sessionList.get(i).getSessionName()
									.equalsIgnoreCase("") ? sessionList.get(i)
							.getSessionName() : "NULL");

					update_stmt.bindString(2, sessionList.get(i).getDuration() != null
							&& !sessionList.get(i).getDuration().equalsIgnoreCase("") ? 
								sessionList.get(i).getDuration() : "NULL");

					update_stmt.bindString(3, sessionList.get(i).getDurationType() != null
							&& !sessionList.get(i).getDurationType().equalsIgnoreCase("") ? 
								 sessionList.get(i).getDurationType() : "NULL");

					update_stmt.bindString(4, sessionList.get(i)
							.getAvailableDuring() != null
							&& !sessionList.get(i).getAvailableDuring().equalsIgnoreCase("") ? 
									sessionList.get(i).getAvailableDuring() : "NULL");

					update_stmt.bindString(5, sessionList.get(i).getCourseId() != null
							&& !sessionList.get(i).getCourseId().equalsIgnoreCase("") ? 
								 sessionList.get(i).getCourseId() : "NULL");

					update_stmt.bindString(6, sessionList.get(i).getStartDate() != null
							&& !sessionList.get(i).getStartDate().equalsIgnoreCase("") ? 
								 sessionList.get(i).getStartDate() : "NULL");

					update_stmt.bindString(7, sessionList.get(i).getEndDate() != null
							&& !sessionList.get(i).getEndDate().equalsIgnoreCase("") ? 
								 sessionList.get(i).getEndDate() : "NULL");

					sessionList.get(i).getPlaceholder();
					// session_status is written as the text NULL in both branches, whatever the
					// bean holds.
					update_stmt.bindString(8, "NULL");

					// The server id is the ninth parameter here because it feeds the WHERE clause,
					// while the insert binds it first.
					update_stmt.bindString(9, sessionList.get(i).getSessionId() != null
							&& !sessionList.get(i).getSessionId().equalsIgnoreCase("") ? 
								 sessionList.get(i).getSessionId() : "NULL");

					update_stmt.execute();
					// clearBindings resets every parameter after execution, so no value from this
					// row can carry into the next one.
					update_stmt.clearBindings();
				} else {

					// The bind order here follows the INSERT text, with session_server_id first
					// and session_status last.
					insert_stmt.bindString(1,  sessionList.get(i).getSessionId() != null
							&& !sessionList.get(i).getSessionId().equalsIgnoreCase("") ? 
								 sessionList.get(i).getSessionId() : "NULL");

					insert_stmt.bindString(2, sessionList.get(i).getSessionName() != null
							&& !sessionList.get(i).getSessionName().equalsIgnoreCase("") ? 
								 sessionList.get(i).getSessionName() : "NULL");

					insert_stmt.bindString(3, sessionList.get(i).getDuration() != null
							&& !sessionList.get(i).getDuration().equalsIgnoreCase("") ? 
								 sessionList.get(i).getDuration() : "NULL");

					insert_stmt.bindString(4, sessionList.get(i).getDurationType() != null
							&& !sessionList.get(i).getDurationType().equalsIgnoreCase("") ? 
								 sessionList.get(i).getDurationType() : "NULL");

					insert_stmt.bindString(5, sessionList.get(i).getAvailableDuring() != null
							&& !sessionList.get(i).getAvailableDuring().equalsIgnoreCase("") ? 
								 sessionList.get(i).getAvailableDuring() : "NULL");

					insert_stmt.bindString(6, sessionList.get(i).getCourseId() != null
							&& !sessionList.get(i).getCourseId().equalsIgnoreCase("") ? 
								 sessionList.get(i).getCourseId() : "NULL");

					insert_stmt.bindString(7, sessionList.get(i).getStartDate() != null
							&& !sessionList.get(i).getStartDate().equalsIgnoreCase("") ? 
								 sessionList.get(i).getStartDate() : "NULL");

					insert_stmt.bindString(8, sessionList.get(i).getEndDate() != null
							&& !sessionList.get(i).getEndDate().equalsIgnoreCase("") ? 
								 sessionList.get(i).getEndDate() : "NULL");

					sessionList.get(i).getPlaceholder();
					insert_stmt.bindString(9, "NULL");

					insert_stmt.execute();
					insert_stmt.clearBindings();
				}

			}

			// Marking success is what lets endTransaction commit. Without it, every row written in
			// the loop is rolled back.
			DBAdapter.database2.setTransactionSuccessful();
			logger.info("participant going to end--> " + sessionList.size()
					+ " time is===> " + ApplicationUtil.getDate());
			return false;
		} catch (Exception e) {
			throw e;
		} finally {
			DBAdapter.database2.endTransaction();
		}

	}

	/**
	 * Each pass adds the page's session count to receivedCount. With totalRecords 25 and pages of
	 * 10, the count goes 10, 20, 30 and the loop stops after the third page. If receivedCount
	 * already equals totalRecords on entry, no request is made, status stays false and network
	 * failed is reported.
	 */
	@Override
	public void run() {

		SyncRecord responseRecord = null;
		boolean status = false;

		while (this.receivedCount < this.totalRecords) {
			try {
				responseRecord = getResponseFromServer();
				if (responseRecord == null) {
					this.networkFailedMessage = "talbevel_enrol_get_category_list"
							+ this.serviceURL;
					SyncEventManager.getInstance().fireWorkerFailed(this);
					return;
				} else {
					this.networkSuccessMessage = "talbevel_enrol_get_category_list"
							+ this.serviceURL;

					Gson gson = new Gson();
					// responseRecord.title must be a JSON array, and only its first element is
					// read. A body that is not an array makes Gson throw, and the catch below
					// turns that into a worker failure.
					InstructorLedSessionBeanList[] sessioList = gson.fromJson(
							responseRecord.title,
							InstructorLedSessionBeanList[].class);
					if (sessioList != null && sessioList.length > 0
							&& sessioList[0].sessions != null) {
						status = true;
						// The count is raised before saving, so if saveSessionList throws,
						// receivedCount already includes this page.
						this.receivedCount += sessioList[0].sessions.size();
						this.serviceResponse = sessioList[0];
						saveSessionList(sessioList[0].sessions, this.context);
						// the flag stays set once a page has been handled completely
						status = true;
						logger.warn("Service Url response status"
								+ sessioList[0].sessions);
						// a page with no sessions ends the list
						if (sessioList[0].sessions.isEmpty()) {
							break;
						}
					} else {
						this.serviceResponse = responseRecord.title;
						status = false;
						logger.warn("faq return value is null so do not download");
						break;
					}

				}
			} catch (Exception e) {
				ApplicationUtil.loggerInfo(e);
				this.exceptionMessage = e;
				SyncEventManager.getInstance().fireWorkerFailed(this);
				this.networkFailedMessage = "talbevel_enrol_get_category_list"
						+ this.serviceURL;
				return;
			}
		}

		// status describes only the last page handled, because the else branch resets it to false
		// before breaking.
		if (status) {
			logger.info("session list to download starts process command called");
			SyncEventManager.getInstance().fireWorkerSucceed(this);
		} else {
			logger.info("session list to download starts process command failed called");
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}

	}

	@Override
	public void setException(Exception ex) {
		this.exceptionMessage = ex;

	}

}
