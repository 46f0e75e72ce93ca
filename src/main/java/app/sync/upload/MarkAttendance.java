/*
 * Uploads one locally stored attendance record to the web service and, when the server answers
 * with status "1", marks the matching local row as synced. createRequestParams must run first: it
 * takes the record from getEntityDTO, keeps it in the attendance field and builds both the
 * parameter map and the full request URL. run is then called with response still null, so it
 * fetches the server reply and reports a network event. Once response holds a reply, the next run
 * call hands it to handleAttendanceResponse, which updates the database and reports the worker
 * result to SyncEventManager.
 */
package app.sync.upload;

import android.content.ContentValues;
import android.util.Log;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AttendanceRecord;
import app.api.model.SyncRecord;

import java.util.HashMap;

import org.json.JSONObject;

public class MarkAttendance extends SyncBaseActivity implements Runnable {

	public MarkAttendance() {
		this.entityClassName = MarkAttendance.class.getSimpleName();
		this.serviceName = "local_melimucourse_mark_attendance_service";
		initializeLogger();

		// Flags this worker for the UI thread through the base class; the other upload workers
		// here set a priority flag instead.
		setISUIThread(true);
	}

	/**
	 * Holds the raw server reply; whether it is null decides which branch run takes.
	 */
	public Object response = null;
	/**
	 * Set by createRequestParams and read again by handleAttendanceResponse, so both calls must
	 * act on the same instance.
	 */
	public AttendanceRecord attendance;

	@SuppressWarnings("unchecked")
	public final void handleAttendanceResponse() {
		try {

			if (this.response != null) {
				// The reply JSON is read from the title field of the SyncRecord. A missing
				// "status" key makes getString throw, which lands in the catch and reports the
				// worker as failed.
				String jsonString = ((SyncRecord) this.response).title;
				JSONObject jsonObj = new JSONObject(jsonString);

				SyncEventManager.getInstance();
				// Only status "1" updates the local row. Any other status still reaches
				// fireWorkerSucceed below, and the row keeps its old sync values.
				if (jsonObj.getString("status").equals("1")) {

					updateAttendanceStatus(attendance);

				}

				this.serviceResponse = jsonString;

				SyncEventManager.getInstance().fireWorkerSucceed(this);
			}

		} catch (Exception e) {
			this.exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + this.serviceURL;

			SyncEventManager.getInstance().fireWorkerFailed(this);
		}

	}

	/**
	 * Writes attendanceStatus "1", sync_status "Y" and the record's wifi id into the
	 * attendance_detail_student row whose attendance_uninque_id equals the record's attendanceId.
	 */
	public void updateAttendanceStatus(AttendanceRecord attendance) {

		ContentValues value = new ContentValues();
		value.put("attendanceStatus", "1");
		value.put("sync_status", "Y");
		value.put("wifi_id", attendance.wifiId);
		ApplicationUtil.getInstance().updateDataInDB("attendance_detail_student", value,
				context, "attendance_uninque_id='"
						+ attendance.attendanceId + "'", null);

	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void createRequestParams() {
		this.attendance = ((AttendanceRecord) getEntityDTO());
		
		HashMap queryParams = new HashMap();
		queryParams.put("wsfunction", "local_melimucourse_mark_attendance_service");
		queryParams.put("userid", lgnDTO.group);
		queryParams.put("attendance_status", this.attendance.attendanceStatus);
		queryParams.put("courseid", attendance.courseId);
		queryParams.put("wifi_bssid", attendance.wifiId);
		queryParams.put("teacherid", attendance.teacherUserId);

		queryParams.put("current_datetime", attendance.attendanceDateTime);
		queryParams.put("current_opentime", attendance.attendanceOpenTime);

		queryParams.put("localdevicetoken", lgnDTO.notes);
		queryParams.put("att_uid", this.attendance.attendanceId);
		queryParams.put("timestamp", lgnDTO.elapsed + "");
		
		StringBuilder sbResponse = new StringBuilder();
		
		// Every parameter appears both in the map and in this URL, so a new parameter must be
		// added to both and to the logged copy below.
		sbResponse.append(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=")
		.append("local_melimucourse_mark_attendance_service").append("&wstoken=").append(ApplicationUtil.accessToken)
		.append("&userid=").append(lgnDTO.group).append("&attendance_status=").append(this.attendance.attendanceStatus)
		.append("&courseid=").append(attendance.courseId).append("&wifi_bssid=").append(attendance.wifiId)
		.append("&teacherid=").append(attendance.teacherUserId).append("&current_datetime=").append(attendance.attendanceDateTime)
		.append("&current_opentime=").append(attendance.attendanceOpenTime).append("&localdevicetoken=").append(lgnDTO.notes)
		.append("&att_uid=").append(this.attendance.attendanceId).append("&timestamp=").append(lgnDTO.elapsed + "")
		.append("&moodlewsrestformat=json");

		serviceURL = sbResponse.toString();
		setInputParameters(queryParams);
		
		
				
		// same URL for the log, with the access token masked
		StringBuilder sbResponse1 = new StringBuilder();
		sbResponse1.append(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=")
		.append("local_melimucourse_mark_attendance_service").append("&wstoken=").append("***")
		.append("&userid=").append(lgnDTO.group).append("&attendance_status=").append(this.attendance.attendanceStatus)
		.append("&courseid=").append(attendance.courseId).append("&wifi_bssid=").append(attendance.wifiId)
		.append("&teacherid=").append(attendance.teacherUserId).append("&current_datetime=").append(attendance.attendanceDateTime)
		.append("&current_opentime=").append(attendance.attendanceOpenTime).append("&localdevicetoken=").append(lgnDTO.notes)
		.append("&att_uid=").append(this.attendance.attendanceId).append("&timestamp=").append(lgnDTO.elapsed + "")
		.append("&moodlewsrestformat=json");
		
		// Logged at error level, so it shows even when logcat filters out lower priorities.
		Log.e("URL for mark attendance", sbResponse1.toString());

	}

	@Override
	public void run() {
		
		try {
			if (this.response != null) {
				handleAttendanceResponse();
			} else {
				// Unlike the other upload workers, this makes no check on the input parameters
				// before calling the server.
				this.response = getResponseFromServer();

				if (this.response == null) {
					this.networkFailedMessage = this.serviceName + "---"
							+ this.serviceURL;
					SyncEventManager.getInstance().fireNetworkFailed(this);
				} else {
					this.networkSuccessMessage = this.serviceName + "---"
							+ this.serviceURL;
					SyncEventManager.getInstance().fireNetworkSucceed(this);
				}
			}
		} catch (Exception e) {

			this.exceptionMessage = e;
			this.networkFailedMessage = this.serviceName + "---" + this.serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}

	}

	@Override
	public Object getServiceResponse() {

		return null;
	}

	@Override
	public void setException(Exception ex) {

		this.exceptionMessage = ex;
	}



}
