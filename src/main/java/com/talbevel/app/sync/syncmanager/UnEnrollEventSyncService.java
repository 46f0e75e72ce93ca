/*
 * Unenrolls the user from a course on the web service and then mirrors the result locally.
 * createRequestParams must run first, because it sets enrollDTO, courseServerId and serviceURL,
 * which the later steps read. run fetches the reply into response and passes it to
 * processResponse. On a status of "1", processResponse clears the course's is_subscribed flag,
 * removes the linked device calendar event and resets the stored calendar link. Success, failure
 * and network outcomes are reported only through SyncEventManager events.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.EnrollRequestDTO;
import app.api.model.SyncRecord;

import java.util.HashMap;

import org.json.JSONObject;

public class UnEnrollEventSyncService extends SyncBaseActivity implements Runnable {


	/**
	 * Filled in createRequestParams from getEntityDTO(); its courseId and userId feed the request
	 * and the local updates.
	 */
	public EnrollRequestDTO enrollDTO;
	/**
	 * Stays null until a server reply arrives; run uses it to choose between fetching and
	 * processing.
	 */
	public SyncRecord response = null;
	/**
	 * Copied from enrollDTO.courseId and used as the course_server_id key in the course_user where
	 * clauses.
	 */
	public String courseServerId;

	public UnEnrollEventSyncService() {

		/*
		 * See SyncBaseActivity for details of the member variables initialized
		 */
		entityClassName = RegisterEnrollSyncService.class.getSimpleName();

		serviceName = ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT;

		setISUIThread(true);
		// Initialize Logger
		initializeLogger();
	}


	/**
	 * Parses the reply's title as JSON and acts on its "status" field. Any parse or lookup
	 * exception, such as a missing "status" key, lands in the outer catch and is reported as a
	 * worker failure.
	 */
	public final void processResponse() {
		try {
			if (response != null) {

				String respString = response.title;
				JSONObject jObj = null;
				jObj = new JSONObject(respString);
				SyncEventManager syncEvent = SyncEventManager.getInstance();
				// Only the string "1", compared case-insensitively, counts as success; any other
				// value fires a worker failure with no local change.
				if (jObj.getString("status")
						.equalsIgnoreCase("1")) {

					
					//Update is_Subscribed to 0
					CourseEntity cEntity = new CourseEntity(enrollDTO.courseId);
					ContentValues values = new ContentValues();
					values.put("is_subscribed", "0");
					// This result alone decides later whether success or failure is reported; the
					// calendar cleanup runs in both cases.
					boolean value = cEntity.updateCourseStatus(values, enrollDTO.courseId);
					
					// Event table of the Android calendar provider; the stored event id is
					// appended to it to target a single event.
					Uri EVENTS_URI = Uri.parse("content://com.android.calendar/events");
					String strColumn [] = new String[1];
					
					strColumn[0] = "calender_uri";
					
					StringBuilder whereClauseforUri = new StringBuilder();
					// Selects this course's stored calendar link, skipping rows already reset to
					// the marker 'n' by resetCalendarUri.
					whereClauseforUri.append(" course_server_id='"+courseServerId+"'");
					whereClauseforUri.append(" and calender_uri != 'n'");
				
					String uriString = ApplicationUtil.getInstance().getColumnFormTable(context, "course_user", strColumn, whereClauseforUri.toString());
					
					// A missing row or a link without a numeric last segment makes the parse
					// throw; it is caught here so the unenroll still completes.
					try {
						
						Uri deleteUri = null;
						deleteUri = ContentUris.withAppendedId(EVENTS_URI, Long.parseLong(Uri.parse(uriString).getLastPathSegment()));
						
						context.getContentResolver().delete(deleteUri, null, null);
						MLog.warn("delete calendar event");
					} catch (Exception e) {

						MLog.warn("delete calendar event exception");
						ApplicationUtil.loggerInfo(e);

					}
					
					// Runs whether or not the delete succeeded, so the row is always marked 'n'
					// after a successful status.
					resetCalendarUri();
					
					if(value){
						// fire sync complete event
						syncEvent.fireWorkerSucceed(this);
						// The action is set both in the constructor and by setAction; the
						// broadcast goes through LocalBroadcastManager, so only receivers in this
						// app get it.
						Intent intent = new Intent("com.course.screenload.conf");
						intent.setAction("com.course.screenload.conf");
						LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
					}
					else{
						// fire sync failed event
						syncEvent.fireWorkerFailed(this);
					}
				} else {
					
					// fire sync failed event
					syncEvent.fireWorkerFailed(this);

				}
			}
		} catch (Exception e) {
			// Failures while processing are reported as worker failures, unlike failures in run,
			// which are reported as network failures.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}
	
	/**
	 * Writes the marker "n" into calendar_uri for this course and the current
	 * ApplicationUtil.userId; errors are only logged and are not reported as an event.
	 */
	public final void resetCalendarUri(){
		try {
			ContentValues updateValues = new ContentValues();
			updateValues.put("calender_uri", "n");
			String whereClauseCalendar = "course_server_id = '"+ courseServerId
					+ "' AND user_id ='" + ApplicationUtil.userId + "'";
			ApplicationUtil.getInstance().updateDataInDB("course_user",
					updateValues, context, whereClauseCalendar, null);
			
		} catch (Exception ex) {

			ApplicationUtil.loggerInfo(ex);
		}
	}

	@Override
	public void createRequestParams() {
		
		// The entity DTO must be an EnrollRequestDTO, or this cast throws.
		enrollDTO = (EnrollRequestDTO) getEntityDTO();

		HashMap<String, String> inputParam = new HashMap<String, String>();

		inputParam.put("wsfunction", ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT);
		inputParam.put("userid", enrollDTO.userId);
		inputParam.put("courseid", enrollDTO.courseId);
		inputParam.put("role", "5");
		inputParam.put("from", "0");

		courseServerId = enrollDTO.courseId;

		// Repeats the input map's parameters as a query string and adds the access token and the
		// JSON response format.
		serviceURL = new StringBuilder().append(
				ApplicationConstantBase.SERVICE_URL)
				.append("/webservice/rest/server.php?wsfunction=")
				.append(ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)
				.append("&wstoken=")
				.append(ApplicationUtil.accessToken)
				.append("&userid=")
				.append(enrollDTO.userId)
				.append("&courseid=")
				.append(enrollDTO.courseId)
				.append("&role=5&from=0&moodlewsrestformat=json").toString();

		// Logs the same URL with the token replaced by asterisks.
		Log.e("URL FOR SUBSCRIBE EVENT", ApplicationConstantBase.SERVICE_URL
				.concat("/webservice/rest/server.php?wsfunction=")
				.concat(ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)
				.concat("&wstoken=") + "****" + "&userid=" + enrollDTO.userId + "&courseid=" + enrollDTO.courseId + "&role=5&from=0&moodlewsrestformat=json");

		setInputParameters(inputParam);

	}

	@Override
	public void run() {

		try {
			if (response != null) {
				processResponse();
			} else {

				// response is stored before processing, so a later run call with it already set
				// goes straight to processResponse without refetching.
				response = (SyncRecord) this.getResponseFromServer();
				if (response == null) {
					networkFailedMessage = ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT + serviceURL;
					SyncEventManager.getInstance().fireNetworkFailed(this);
				} else {
					networkSuccessMessage = ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT + serviceURL;
					serviceResponse = response.title;
					processResponse();
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);

		}
	}


	@Override
	public Object getServiceResponse() {
		// Always null; the raw reply is exposed through serviceResponse instead.
		return null;
	}


	/**
	 * Intentionally empty; this service takes its input from getEntityDTO() rather than from an
	 * entity id.
	 */
	@Override
	public void setEntityID(String entityId) {
		
	}
	
	@Override
	public void setException(Exception e) {
		exceptionMessage = e;
	}
	
}
