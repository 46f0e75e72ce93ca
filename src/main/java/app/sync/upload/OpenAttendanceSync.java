/*
 * Asks the server whether attendance is open for one course, turns the reply into AttendanceRecord
 * objects, and stores those with status "1" in the local attendance_detail_student table. One
 * instance runs twice: the first run fetches the reply into response and fires a network event,
 * and a later run, once response is set, parses it and fires a worker event. createRequestParams
 * must run before the first pass, because it fills serviceURL and the input parameters that run
 * checks. parseAttendanceList passes each open record to saveAttendanceDetail, which inserts a new
 * row or updates one that is not yet marked.
 */
package app.sync.upload;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.util.Log;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AttendanceRecord;
import app.api.model.SyncRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenAttendanceSync extends  SyncBaseActivity  implements Runnable{

	/**
	 * Raw server reply. While it is null the next run fetches; once it is set the next run parses
	 * it as a SyncRecord.
	 */
	public Object response = null;
	/**
	 * Filled by parseAttendanceList with every record in the reply, open or not, and handed out as
	 * serviceResponse on success.
	 */
	public ArrayList < AttendanceRecord > attendanceList;

	public OpenAttendanceSync() {
		this.serviceName =  "local_melimucourse_check_open_attendance_service";
		this.entityClassName = OpenAttendanceSync.class.getName();
		this.setISUIThread(true);
	}

	/**
	 * createRequestParams
	 * This method will make the request parameter ready for the web service call
	 */
	@Override
	public void createRequestParams() {
		// The entity DTO is expected to be the course id as a String; any other type fails this
		// cast with a ClassCastException.
		String courseId = (String) getEntityDTO();
		HashMap < String, String > parameters = new HashMap< String, String > ();
		parameters.put("wsfunction",  "local_melimucourse_check_open_attendance_service");
		parameters.put("courseid",courseId);
		// lgnDTO.notes goes out as localdevicetoken, and lgnDTO.elapsed becomes text by
		// concatenation with an empty string.
		parameters.put("localdevicetoken", lgnDTO.notes);
		parameters.put("timestamp", lgnDTO.elapsed + "");
		// The URL carries the same values as the parameter map, plus the access token and the json
		// format flag.
		StringBuilder serviceURLBuilder = new StringBuilder();
		serviceURLBuilder.append(ApplicationConstantBase.SERVICE_URL);
		serviceURLBuilder.append ( "/webservice/rest/server.php?wstoken=" );
		serviceURLBuilder.append(ApplicationUtil.accessToken).append("&moodlewsrestformat=json&wsfunction=").append("local_melimucourse_check_open_attendance_service").append("&localdevicetoken=");
		serviceURLBuilder.append(lgnDTO.notes).append("&courseid=").append(courseId)
				.append("&timestamp=");
		serviceURL =  serviceURLBuilder.append(lgnDTO.elapsed).toString();

		// the access token is masked in the logged URL
		StringBuilder logurl = new StringBuilder();
		logurl.append(ApplicationConstantBase.SERVICE_URL);
		logurl.append ( "/webservice/rest/server.php?wstoken=" );
		logurl.append("****").append("&moodlewsrestformat=json&wsfunction=").append("local_melimucourse_check_open_attendance_service").append("&localdevicetoken=");
		logurl.append(lgnDTO.notes).append("&&courseid=").append(courseId)
				.append("&timestamp=");
		String url =  logurl.append(lgnDTO.elapsed).toString();
		// Log.e writes at error priority under this tag, so the masked URL still shows when lower
		// levels are filtered.
		Log.e("URL Open Attendance", url);

		// run checks these stored parameters before it calls the server.
		setInputParameters(parameters);
	}

	@Override
	public void run() {
		try {

			// A second run on the same instance takes this branch once the first run has stored
			// the reply.
			if ( response != null ) {
				parseAttendanceList();
			} else if ( this.getInputParameters() != null && !this.getInputParameters()
					.equals("")  ) {
				// A null reply is reported as a network failure; any other reply is kept in
				// response and reported as a network success.
				response = this.getResponseFromServer();
				if ( response == null ) {
					SyncEventManager.getInstance().fireNetworkFailed(
							OpenAttendanceSync.this);
				} else {
					this.networkSuccessMessage =  serviceName + "==" + serviceURL;
					SyncEventManager.getInstance().fireNetworkSucceed(
							OpenAttendanceSync.this);
				}
			} else {
				// Without input parameters no request is made, and a worker failure is fired.
				this.networkSuccessMessage =  serviceName + "==" + serviceURL;
				SyncEventManager.getInstance().fireWorkerFailed(OpenAttendanceSync.this);
			}

		} catch ( Exception e ) {
			// Exceptions from the fetch are stored and reported as a network failure; parse errors
			// are caught inside parseAttendanceList.
			this.exceptionMessage = e;
			this.networkFailedMessage =  serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(OpenAttendanceSync.this);
		}
	}

	/**
	 * Reads the reply JSON from the SyncRecord title and expects an object holding a data array,
	 * with one AttendanceRecord built per element. Every key read here is required: a missing one
	 * throws JSONException, which fires a worker failure and leaves attendanceList partly filled.
	 * An empty data array gives an empty list and a worker success.
	 */
	public final void parseAttendanceList() {

		try {
			Log.d("APP_LOG", "" + response.toString());
			// serviceResponse holds the raw reply until parsing finishes, then it is replaced by
			// the list.
			serviceResponse = response;
			String sectionString = ((SyncRecord)response).title;

			JSONObject jobject = new JSONObject(sectionString);
			JSONArray jarray = jobject.getJSONArray("data");
			attendanceList = new ArrayList<AttendanceRecord>();


			// statusatt is read again for each element, so only the current element's status
			// decides whether it is stored locally.
			String statusatt = "0";
			for (int i = 0; i < jarray.length(); i++) {
				statusatt = jarray.getJSONObject(i).getString("status");
				AttendanceRecord attendanceRecord = new AttendanceRecord();
				attendanceRecord.teacherUserId = jarray.getJSONObject(i).getString("teacher_user_id");
				attendanceRecord.courseId = jarray.getJSONObject(i).getString("courseid");
				attendanceRecord.attendanceOpenTime = jarray.getJSONObject(i).getString("attendance_opentime");
				attendanceRecord.attendanceDateTime = jarray.getJSONObject(i).getString("attendance_datetime");
				// The wifi_bssid_list value is kept as one string in extraData and is not split.
				attendanceRecord.extraData = jarray.getJSONObject(i).getString("wifi_bssid_list");
				attendanceRecord.status = jarray.getJSONObject(i).getString("status");
				attendanceRecord.message = jarray.getJSONObject(i).getString("message");
				attendanceRecord.attendanceId = jarray.getJSONObject(i).getString("att_uid");
				// Example: elements with status "1" and "0" both land in attendanceList, but only
				// the first is passed to saveAttendanceDetail.
				if (statusatt.equals("1")){
					// A database error thrown here ends the loop and fires a worker failure for
					// the whole reply.
					saveAttendanceDetail(attendanceRecord);
				}

				attendanceList.add(attendanceRecord);
			}


			serviceResponse = attendanceList;
			SyncEventManager.getInstance().fireWorkerSucceed(
					OpenAttendanceSync.this);

		} catch (Exception e) {
			this.exceptionMessage = e;
			this.networkFailedMessage =  serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(OpenAttendanceSync.this);
		}
	}

	/**
	 * Upserts one open attendance into attendance_detail_student, keyed by attendance_uninque_id.
	 * A row whose attendanceStatus is "1" (case-insensitive) is left alone. Otherwise the row is
	 * updated, or inserted when none exists, with attendanceStatus set to "0".
	 */
	public final void saveAttendanceDetail(AttendanceRecord attendanceString) throws Exception {
		ArrayList<ArrayList<String>> attendanceStatus = new ArrayList<ArrayList<String>>();
		// sqlEscapeString quotes and escapes the id so it can be placed straight into the SQL
		// text; String.valueOf turns a null id into the text null.
		String attendanceIdLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(attendanceString.attendanceId));
		String query = "Select attendance_uninque_id,attendanceStatus from attendance_detail_student where attendance_uninque_id=" + attendanceIdLiteral;
		attendanceStatus = ApplicationUtil.getInstance().selectListFromQuery(query, this.context);
		// Only the first matching row is checked, and index 1 is attendanceStatus from the select
		// list.
		if (attendanceStatus.size() > 0 && attendanceStatus.get(0).get(1).equalsIgnoreCase("1")) {
			MLog.warn("its already marked ");
		} else {
			ContentValues attendanceFields = new ContentValues();
			attendanceFields.put("teacher_userid",attendanceString.teacherUserId);
			attendanceFields.put("courseid",attendanceString.courseId);
			attendanceFields.put("attendance_datetime",attendanceString.attendanceDateTime);
			// Both the update and the insert path set attendanceStatus to "0", so an open
			// attendance that is not yet marked starts unmarked.
			attendanceFields.put("attendanceStatus","0");
			attendanceFields.put("attendanceOpenTime",attendanceString.attendanceOpenTime);
			attendanceFields.put("teacher_open_wifiid",attendanceString.extraData);
			// parseAttendanceList does not assign wifiId or reason, so these columns get whatever
			// values the record already holds.
			attendanceFields.put("wifi_id",attendanceString.wifiId);
			attendanceFields.put("reason",attendanceString.reason);

			if(!attendanceStatus.isEmpty()) {
				String whereClause = "attendance_uninque_id=" + attendanceIdLiteral;
				ApplicationUtil.getInstance().updateDataInDB("attendance_detail_student", attendanceFields, this.context, whereClause, null);
			} else {
				// The key column is added only for inserts; updates match on it through the where
				// clause instead.
				attendanceFields.put("attendance_uninque_id",attendanceString.attendanceId);
				ApplicationUtil.getInstance().saveCourseInDB("attendance_detail_student", null, attendanceFields, this.context);
			}
		}
	}


	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setException(Exception e) {
		this.exceptionMessage  = e;
	}
}
