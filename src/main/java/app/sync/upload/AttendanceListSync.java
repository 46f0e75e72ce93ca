/*
 * Downloads a course's attendance list from the server in pages and stores each page, plus a
 * checksum row, in the local database. createRequestParams reads the last stored checksum for the
 * course from checksum_users and sends it as lastmodifiedtime, with the count received so far as
 * clientreceived. syncAttendanceList fetches a page, hands it to DBAdapter, updates or inserts the
 * checksum row, and calls setInput and recurses while records remain. run turns the boolean result
 * into a worker-success or network-failure event. The inherited fields receivedCount and
 * totalRecords carry the paging position across requests.
 */
package app.sync.upload;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.PageModuleBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AttendanceResponse;
import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

public class AttendanceListSync extends PageModuleBaseActivity implements Runnable {

	/**
	 * Latest page reply; overwritten on each request.
	 */
	public SyncRecord response = null;

	public AttendanceListSync() {
		entityClassName = AttendanceListSync.class.getSimpleName();
		serviceName = "local_melimuattendance_get_attendance_List";
		initializeLogger();
	}

	/**
	 * Downloads the attendance list of the course page by page and stores it
	 * together with its checksum.
	 */
	public boolean syncAttendanceList() {

		try {

			// With no request built there is nothing to fetch; this fires worker success yet
			// returns false, so run, seeing false, also fires fireNetworkFailed.
			if (getInputParameters() == null || getInputParameters().equals("")) {
				SyncEventManager.getInstance().fireWorkerSucceed(this);
				return false;
			}

			boolean isSynced = false;

			// Loops while fewer records than the server total have arrived; if receivedCount
			// already equals or exceeds totalRecords, no request is made and isSynced, still
			// false, is returned.
			while (receivedCount < totalRecords) {

				// Defining the response of the sync Record
				response = getResponseFromServer();

				// A null reply only changes which message is recorded; the checks below decide the
				// outcome.
				if (response == null)
					networkFailedMessage = "local_melimuattendance_get_attendance_List" + serviceURL;
				else
					networkSuccessMessage = "local_melimuattendance_get_attendance_List" + serviceURL;

				// Parsing proceeds only with a non-empty access token and a live connection;
				// otherwise the result is false when the counts differ, else isSynced.
				if (ApplicationUtil.accessToken != null
						&& !ApplicationUtil.accessToken.equals("")
						&& ApplicationUtil.checkInternetConn(context)) {

					AttendanceResponse attendanceResponse = ResponseParser
							.getInstance().parseParticipants(response);

					if (attendanceResponse != null
							&& attendanceResponse.records != null
							&& attendanceResponse.records.size() > 0) {

						// The server's totalCount replaces the loop bound on every page, and
						// receivedCount grows by this page's size: a first page of 50 out of 120
						// leaves receivedCount 50 and totalRecords 120.
						totalRecords = attendanceResponse.totalCount;

						receivedCount += attendanceResponse.records.size();
						if (totalRecords > 0) {
							// Inserting RecordList in the Table
							isSynced = DBAdapter.getInstance2(context)
									.syncAttendanceDetails(attendanceResponse,
											context);
							// Returning here leaves the stored checksum unchanged, so the next
							// sync sends the old lastmodifiedtime again.
							if (!isSynced)
								return isSynced;

							// The checksum row stores this page's modifiedTime as checksum_value,
							// keyed by service name and course id; createRequestParams later sends
							// it back as lastmodifiedtime.
							ContentValues courseCheckSumVals = new ContentValues();
							courseCheckSumVals.put(
									"service_name",
									"local_melimuattendance_get_attendance_List");
							courseCheckSumVals.put(
									"user_id",
									ApplicationUtil.userId);
							courseCheckSumVals
									.put("checksum_value",
											attendanceResponse.modifiedTime);
							courseCheckSumVals.put("status", "1");
							courseCheckSumVals.put("course_id", getEntityId());

							ArrayList<ArrayList<String>> dataList = ApplicationUtil
									.getInstance().uploadListFromDB(
											"checksum_users",
											new String[] { "checksum_value" },
											"service_name='local_melimuattendance_get_attendance_List' and course_id="
													+ sqlLiteral(getEntityId()),
											context);

							// Updates the existing checksum row for this course if one is found,
							// or inserts a new one, so repeated syncs update rather than add rows.
							if (dataList != null && !dataList.isEmpty()) {
								ApplicationUtil
										.getInstance()
										.updateDataInDB(
												"checksum_users",
												courseCheckSumVals,
												context,
												"service_name='local_melimuattendance_get_attendance_List' and course_id="
														+ sqlLiteral(getEntityId()),
												null);
								progressLog.logValue("attendance list sync ", "user checksum for attendance list");

							} else {
								ApplicationUtil.getInstance().saveCourseInDB(
										"checksum_users",
										null, courseCheckSumVals, context);
								progressLog.logValue("attendance list sync ", "user checksum for attendance list");
							}
							// A failed insert stops paging at once and returns false.
							if (!isSynced) {
								return isSynced;

							} else {
								// When received reaches or passes the total, for example 120 of
								// 120, the loop exits and isSynced is returned.
								if (totalRecords == receivedCount
										|| totalRecords == receivedCount
										|| receivedCount > totalRecords)
									break;
								receivedCount = receivedCount;
								totalRecords = totalRecords;
								// Otherwise setInput runs before the recursive call that fetches
								// the next page, and that call's result becomes this call's
								// result.
								setInput();
								return syncAttendanceList();
							}
						} else {
							progressLog.logValue("participant content sync ", "participant list  have Blank Value");
						}
					} else {
						progressLog.logValue("course content sync ", "participant response details list is empty--------");
					}
					// An empty page, or a zero total, ends the sync as a success.
					return true;

				} else if (totalRecords != receivedCount) {

					return false;
				}

				else {
					return isSynced;
				}

			}

			return isSynced;

		} catch (Exception e) {
			// Any exception records its message and falls through to return false.
			exceptionMessage = e;
			networkFailedMessage = "local_melimuattendance_get_attendance_List" + serviceURL;
		}

		return false;
	}

	@Override
	public void createRequestParams() {

		// Stays "0" when no checksum row exists for this course.
		String courseCheckSum = "0";

		ArrayList<ArrayList<String>> dataList = ApplicationUtil.getInstance().uploadListFromDB(
						"checksum_users",
						new String[] { "checksum_value" },
						"service_name"
								+ " = '"
								+ "local_melimuattendance_get_attendance_List"
								+ "' and " + "course_id="
								+ sqlLiteral(getEntityId()),
						context);

		if (dataList != null && !dataList.isEmpty()) {
			// With several matching rows, the value of the last row read is the one used.
			for (int counter = 0; counter < dataList.size(); counter++) {
				courseCheckSum = dataList.get(counter).get(0);
			}
		}

		// No entity id means no parameters, which syncAttendanceList treats as nothing to fetch.
		if (getEntityId() != null) {

			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("wsfunction", "local_melimuattendance_get_attendance_List");
			parameters.put("course_id", getEntityId());
			parameters.put("clientreceived",
					receivedCount + "");
			parameters.put("localdevicetoken",
					lgnDTO.notes + "");
			// The time is read separately for the map and for the URL, so the two values may
			// differ.
			parameters.put("timestamp",
					"" + ApplicationUtil.getCurrentUnixTime());
			parameters.put("lastmodifiedtime",
					courseCheckSum);
			parameters.put("userid",
					ApplicationUtil.userId);
			parameters.put("appname", ApplicationConstant.APP_NAME);

			StringBuilder strBuilder = new StringBuilder();
			strBuilder.append(ApplicationConstantBase.SERVICE_URL);
			strBuilder.append("/webservice/rest/server.php?wstoken=");
			strBuilder.append(ApplicationUtil.accessToken);
			strBuilder.append("&moodlewsrestformat=json&wsfunction=");
			strBuilder.append("local_melimuattendance_get_attendance_List");
			strBuilder.append("&");
			strBuilder.append("course_id");
			strBuilder.append("=");
			strBuilder.append(getEntityId());
			strBuilder.append("&");
			strBuilder.append("localdevicetoken");
			strBuilder.append("=");
			strBuilder.append(lgnDTO.notes);
			strBuilder.append("&");
			strBuilder.append("timestamp");
			strBuilder.append("=");
			strBuilder.append(ApplicationUtil.getCurrentUnixTime());
			strBuilder.append("&");
			strBuilder.append("clientreceived");
			strBuilder.append("=");
			strBuilder.append(receivedCount);
			strBuilder.append("&");
			strBuilder.append("lastmodifiedtime");
			strBuilder.append("=");
			strBuilder.append(courseCheckSum);
			strBuilder.append("&");
			strBuilder.append("userid");
			strBuilder.append("=");
			strBuilder.append(ApplicationUtil.userId);
			strBuilder.append("&");
			strBuilder.append("appname=");
			strBuilder.append(ApplicationConstant.APP_NAME);

			serviceURL = " " + strBuilder.toString();
			setInputParameters(parameters);

		}
	}

	public void run() {

		// A true result fires worker success; false, including after a caught exception, fires
		// network failure.
		if (syncAttendanceList()) {

			logger.info("CommonAttendance list to download starts process command called");
			SyncEventManager.getInstance().fireWorkerSucceed(this);
		} else {

			logger.info("CommonAttendance list to download starts process command failed called");
			SyncEventManager.getInstance().fireNetworkFailed(this);
		}
	}


	/**
	 * Quotes a value as an SQL string literal; a null id becomes the text null instead of
	 * throwing.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	@Override
	public void setException(Exception ex) {
		exceptionMessage = ex;
	}
}
