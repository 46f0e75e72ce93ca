/*
 * Subscribes a user to a course through one server call and applies the result on the device.
 * createRequestParams reads an EnrollRequestDTO, and run fetches the response into
 * subscribeResponse and passes it to handleSubscribeResponse. A JSON status of "1" sets
 * is_subscribed on the course, adds the course sessions to the calendar, fires worker success and
 * sends a local broadcast; every other outcome fires worker failure.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.EnrollRequestDTO;
import app.api.model.SyncRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class EnrollEventService extends SyncBaseActivity implements Runnable {
	/**
	 * Once set, a later run handles it again without calling the server.
	 */
	public SyncRecord subscribeResponse = null;
	public EnrollRequestDTO enrollmentData;
	/**
	 * Copied from the request so addSessionsToCalendar can load sessions for the same course.
	 */
	public String courseId;

	public EnrollEventService() {
		entityClassName = RegisterEnrollSyncService.class.getSimpleName();
		this.serviceName = ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT;


		setISUIThread(true);

		initializeLogger();
	}

	@Override
	public void createRequestParams() {
		// The entity DTO must be an EnrollRequestDTO; any other type throws here, outside any
		// catch in this method.
		enrollmentData = (EnrollRequestDTO) getEntityDTO();

		HashMap<String, String> params = new HashMap<>();
		params.put("wsfunction",
				ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT);
		params.put("userid", enrollmentData.userId);
		params.put("courseid", enrollmentData.courseId);
		// The fixed role and from values are repeated verbatim in the URL below.
		params.put("role", "5");
		params.put("from", "0");

		courseId = enrollmentData.courseId;

		this.serviceURL = ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction="
				+ ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT
				+ "&wstoken=" + ApplicationUtil.accessToken
				+ "&userid=" + enrollmentData.userId + "&courseid="
				+ enrollmentData.courseId + "&role=5&from=0&moodlewsrestformat=json";

		// Logs the same request with the access token left out.
		Log.e("URL FOR SUBSCRIBE EVENT", ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction="
				+ ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT
				+ "&userid=" + enrollmentData.userId
				+ "&courseid=" + enrollmentData.courseId + "&role=5" + "&from=0" +
				"&moodlewsrestformat=json");

		setInputParameters(params);
	}

	@Override
	public void run() {
		try {
			if (subscribeResponse != null) {
				handleSubscribeResponse();

			} else {
				subscribeResponse = getResponseFromServer();
				if (subscribeResponse == null) {
					networkFailedMessage = ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT
							+ serviceURL;
					SyncEventManager.getInstance().fireNetworkFailed(this);
				} else {
					networkSuccessMessage = ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT
							+ serviceURL;
					// The raw response text is kept as the service response;
					// handleSubscribeResponse parses the same text.
					serviceResponse = subscribeResponse.title;
					handleSubscribeResponse();
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}

	public final void handleSubscribeResponse() {
		try {
			if (subscribeResponse != null) {
				// The response title is read as JSON; a missing or non-string status throws and
				// the worker fails in the catch.
				JSONObject jsonObject = new JSONObject(subscribeResponse.title);
				SyncEventManager syncEventManager = SyncEventManager
						.getInstance();
				if (jsonObject.getString("status").equalsIgnoreCase("1")) {
					CourseEntity courseEntity = new CourseEntity(
							enrollmentData.courseId);
					ContentValues val = new ContentValues();
					val.put("is_subscribed", "1");
					// If the course row is not updated, the worker fails and no calendar entries
					// are added.
					boolean isChanged = courseEntity.updateCourseStatus(val,
							enrollmentData.courseId);
					if (isChanged) {
						// Calendar entries are written before the success event and the broadcast.
						addSessionsToCalendar(context);
						syncEventManager.fireWorkerSucceed(this);

						Intent intent = new Intent("com.course.screenload.conf");
						intent.setAction("com.course.screenload.conf");
						LocalBroadcastManager.getInstance(context).
								sendBroadcast(intent);
					} else {
						syncEventManager.fireWorkerFailed(this);
					}
				} else {
					syncEventManager.fireWorkerFailed(this);
				}
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = this.serviceName + this.serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(this);
		}
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setEntityID(String eid) {

	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;

	}

	public final void addSessionsToCalendar(Context context) {

		try {
			final ArrayList<ArrayList<String>> eventList = new EventsEntity(
					context).loadSessionList(courseId);
			// Each session row gives start time, end time, two text fields used in the title and
			// notes, and the place, in columns 0 to 4.
			for (int i = 0; i < eventList.size(); i++) {
				String startDate = eventList.get(i).get(0);
				String endDate = eventList.get(i).get(1);
				String title = "Session -"
						+ eventList.get(i).get(3);
				String notes = eventList.get(i).get(3) + " - "
						+ eventList.get(i).get(2);
				String place = eventList.get(i).get(4);
				// Starts as the course id and is replaced by whatever addEventToCalender returns.
				String calendarEventId = courseId;
				if (startDate != null && endDate != null) {
					// Times are whole seconds, so a reminder ten minutes early is start minus 600.
					long start = Long.parseLong(startDate);
					long duration = Long.parseLong(endDate) - start;
					int days = (int) TimeUnit.SECONDS.toDays(duration);
					// reminder ten minutes before the session starts
					calendarEventId = ApplicationUtil.addEventToCalender(title, notes, place,
							start - 600L, start, context, calendarEventId, "session", 0, 0L);
				} else {
					// Sessions without both times are added with zero times.
					calendarEventId = ApplicationUtil.addEventToCalender(title, notes, place,
							0L, 0L, context, calendarEventId, "session", 0, 0L);
				}

				// An empty event id is stored as "n".
				if (calendarEventId.equalsIgnoreCase(""))
					calendarEventId = "n";
				ContentValues values = new ContentValues();
				values.put("calender_uri", calendarEventId);
				// The same course and user row is updated on every pass, so it ends with the last
				// session's event id.
				ApplicationUtil.getInstance().updateDataInDB("course_user",
						values, context, "course_server_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(courseId))
						+ " AND " + "user_id ="
						+ DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId)), null);
			}

		} catch (Exception e) {
			// Calendar errors are only logged; the subscription stays recorded and success has
			// already been fired.
			ApplicationUtil.loggerInfo(e);
		}
	}

}
