/*
 * Uploads the device's attendance data string to the save attendance service and, once the server
 * reports status 1, marks the matching rows of common_attendance_detail as synced. As with the
 * other sync workers, one instance runs twice: the first run fetches the reply into response and
 * fires a network event, and a later run parses it. createRequestParams records dataTime when it
 * reads the data string, and parseSaveAttendance uses that time to limit which rows are marked.
 */
package app.sync.upload;

import android.content.ContentValues;
import android.util.Log;

import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class SaveAttendanceSync extends  SyncBaseActivity  implements Runnable{

	/**
	 * Null until the first run stores the server reply; once it is set, run switches to parsing.
	 */
	public SyncRecord response = null;
    /**
     * Data string from getDataString, sent both as a request parameter and in the URL.
     */
    public String data;
	// unix time at which this upload's data string was taken
	public long dataTime;

	public SaveAttendanceSync() {
		this.entityClassName = SaveAttendanceSync.class.getSimpleName();
		this.serviceName =  "local_melimuattendance_save_attendance";
        this.setISUIThread(true);
        initializeLogger();
	}

	/**
	 * createRequestParams
	 * This method will make the request parameter ready for the web service call
	 */
	@Override
	public void createRequestParams() {
        // dataTime is taken right after the data string, so rows changed later carry a
        // modified_time at or above it.
        data = getDataString();
        dataTime = ApplicationUtil.getCurrentUnixTime();
		HashMap < String, String > parameters = new HashMap< String, String > ();
		parameters.put("wsfunction",  "local_melimuattendance_save_attendance");
		parameters.put("localdevicetoken", lgnDTO.notes);
		parameters.put("timestamp", lgnDTO.elapsed + "");
		parameters.put("data", data);
		StringBuilder serviceURLBuilder = new StringBuilder();
        serviceURLBuilder.append(ApplicationConstantBase.SERVICE_URL).append("/webservice/rest/server.php?wsfunction=").append("local_melimuattendance_save_attendance").append("&localdevicetoken=");
        serviceURL = serviceURLBuilder.append(lgnDTO.notes).append("&wstoken=").append(ApplicationUtil.accessToken).append("&timestamp=").append(lgnDTO.elapsed).append("&data=").append(data).append("&moodlewsrestformat=json").toString();
		// the access token is masked in the logged URL
		StringBuilder logurl = new StringBuilder();
        logurl.append(ApplicationConstantBase.SERVICE_URL).append("/webservice/rest/server.php?wsfunction=").append("local_melimuattendance_save_attendance").append("&localdevicetoken=");
        String url = logurl.append(lgnDTO.notes).append("&wstoken=").append("****").append("&timestamp=").append(lgnDTO.elapsed).append("&data=").append(data).append("&moodlewsrestformat=json").toString();
		Log.e("URL Open Attendance", url);
		setInputParameters(parameters);
	}

	@Override
	public void run() {
		try {

			if ( response != null ) {
				parseSaveAttendance();
			} else {
				// The fetch happens whenever no reply is held, without any check of the input
				// parameters.
				response = this.getResponseFromServer();
				if ( response == null ) {
					this.networkFailedMessage =  "local_melimuattendance_save_attendance" + serviceURL;
					SyncEventManager.getInstance().fireNetworkFailed(
                            SaveAttendanceSync.this);
				} else {
					this.networkSuccessMessage =  "local_melimuattendance_save_attendance" + serviceURL;
					// On network success the reply's title text is handed out as serviceResponse.
					serviceResponse = response.title;
					SyncEventManager.getInstance().fireNetworkSucceed(
                            SaveAttendanceSync.this);
				}
			}

		} catch ( Exception e ) {
			// Fetch exceptions become network failures; parse errors are caught inside
			// parseSaveAttendance.
			this.exceptionMessage = e;
			this.networkFailedMessage =  serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(SaveAttendanceSync.this);
		}
	}

	/**
	 * Expects the title to be a JSON array and reads status from its first object; an empty array
	 * or a missing or non-integer status throws and fires a worker failure. Status 1 marks rows
	 * synced and fires a worker success, and any other value fires a worker failure with no
	 * database change.
	 */
	public final void parseSaveAttendance(){

		try {
			// When response is null, nothing is parsed and no event is fired.
			if (response != null) {
	            String sectionString = response.title;

				JSONArray jobject = new JSONArray(sectionString);

				// getInt followed by concatenation turns, for example, 1 into "1" for the string
				// comparison.
				String status = jobject.getJSONObject(0).getInt("status") + "";

				if(status.equals("1")){
					ContentValues attendanceFields = new ContentValues();
					// Example: with dataTime 1000, an unsynced row with modified_time 999 is
					// marked, while one with modified_time 1000 stays unsynced.
					attendanceFields.put("is_sync", "1");

					// Only rows with is_sync '0' last changed before this upload's data string was
					// taken are marked synced; rows recorded while it was in flight stay unsynced.
					ApplicationUtil.getInstance().updateDataInDB(
							"common_attendance_detail",
							attendanceFields, this.context, "is_sync = '0' and modified_time < ?", new String[]{String.valueOf(dataTime)});

					SyncEventManager.getInstance().fireWorkerSucceed(SaveAttendanceSync.this);
				} else {
					SyncEventManager.getInstance().fireWorkerFailed(SaveAttendanceSync.this);
				}
			}

		} catch (Exception e) {
			this.exceptionMessage = e;
			this.networkFailedMessage =  serviceName + serviceURL;
			SyncEventManager.getInstance().fireWorkerFailed(SaveAttendanceSync.this);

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
