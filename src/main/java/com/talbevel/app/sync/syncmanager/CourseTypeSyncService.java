/*
 * Downloads the enrolment course-type list for the current user and writes it into the local
 * talbevel_course_type table. createRequestParams reads the last stored checksum for this service
 * from checksum_users, then builds the parameter map and the request URL. run either fetches a
 * response or, when serverResponse is already set, hands it to saveCourseTypesToDb. Outcomes go to
 * SyncEventManager: network success or failure after fetching, and worker success or failure after
 * storing. The serverResponse field carries the fetched record between the two run paths.
 */
package com.talbevel.app.sync.syncmanager;

import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.talbevel.app.bean.CourseTypeDto;
import com.talbevel.app.bean.CourseTypeListDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseTypeSyncService extends SyncBaseActivity implements
		Runnable {

	
	/**
	 * Starts at "0" and ends up in the URL's modifiedtime argument, built in createRequestParams.
	 */
	public String checksum ;
	List<Integer> courseIDs = new ArrayList<Integer>();
	public CourseTypeSyncService() {
		super();
		checksum ="0";
		entityClassName = CourseTypeSyncService.class.getSimpleName();
		serviceName = "talbevel_enrol_course_type";
		setIsPrior(true);
		initializeLogger();
	}

	@Override
	public void createRequestParams() {

		Map<String, String> m_params = new HashMap<String, String>();

	// Looks up checksum_value rows matching the current user id and this service name.
	ArrayList<ArrayList<String>> checksumDetails = (ApplicationUtil.getInstance()).uploadListFromDB(
				"checksum_users", new String[] { "checksum_value" },
				"user_id='" + ApplicationUtil.userId + "' and service_name='"
				+ "talbevel_enrol_course_type" + "'", context);
		if (checksumDetails != null && !checksumDetails.isEmpty()) {
			
			// With several rows the loop leaves checksum at the last row's first column; with none
			// it resets to "0" so an earlier value is not carried over.
			for (int i = 0; i < checksumDetails.size(); i++) {
			
				checksum = checksumDetails.get(i).get(0);
			
			}
		
		} else {
			
			checksum = "0";
			
		}
		String appName;
		// A true result selects the teacher app name, anything else the student one.
		if(ApplicationUtil.checkApplicationPackage(context)){
			appName = "teacher";
		}else{
			appName = "student";
		}
		m_params.put("wsfunction","talbevel_enrol_course_type");
		m_params.put("localdevicetoken", lgnDTO.notes);
		m_params.put("timestamp", lgnDTO.elapsed + "");
		// The map sends modifiedtime as 0, while the URL built below carries the stored checksum
		// instead.
		m_params.put("modifiedtime", "0");
		m_params.put("appname", appName);
		m_params.put("wsmelimuserviceversion", "v2");

		printLog.logValue("CourseTypeSyncService","CourseTypeSyncService");
		serviceURL = ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php"+"?wstoken="+ApplicationUtil.accessToken
				+ "&moodlewsrestformat=json&wsfunction="
				+ "talbevel_enrol_course_type"+"&localdevicetoken="
				+lgnDTO.notes+"&timestamp="+lgnDTO.elapsed+"&modifiedtime="+checksum +"&appname="+appName+"&wsmelimuserviceversion="+"v2";
		
		// The map stored here is what run checks before contacting the server.
		setInputParameters(m_params);
		
	}

	@Override
	public String getServiceName() {

		return serviceName;
	}

	/**
	 * Null means the next run fetches from the server; non-null means the next run stores this
	 * record instead.
	 */
	public Object serverResponse = null;

	@Override
	public void run() {
		try {
			// Second pass: a response fetched earlier is parsed and stored without contacting the
			// server again.
			if (serverResponse != null) {
				saveCourseTypesToDb();
			} else {

				if (getInputParameters() != null && !getInputParameters().equals("")) {
					
					// Send request to the server by calling the super method
					serverResponse = getResponseFromServer();
					// A null record is a network failure; otherwise listeners are told the fetch
					// succeeded and the record stays in serverResponse for storing.
					if (serverResponse == null) {
						SyncEventManager.getInstance().fireNetworkFailed(
								CourseTypeSyncService.this);
					} else {
						networkSuccessMessage = serviceName + "=="
								+ serviceURL;
						SyncEventManager.getInstance().fireNetworkSucceed(
								CourseTypeSyncService.this);
					}
				} else {
					// Without input parameters no request is made and the worker is reported as
					// failed.
					networkSuccessMessage = serviceName + "=="
							+ serviceURL;
					SyncEventManager.getInstance().fireWorkerFailed(
							CourseTypeSyncService.this);
				}
			}
		} catch (Exception ex) {
			// Any exception escaping the fetch or the store is reported as a network failure
			// tagged with the service name and URL.
			exceptionMessage = ex;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getInstance().fireNetworkFailed(
					CourseTypeSyncService.this);
		}
	}

	/**
	 * Parses the record's title as a JSON array of CourseTypeListDto and upserts each course type
	 * in one transaction. flag marks that there was data and a transaction was started, and failed
	 * marks an exception. Only flag true with failed false fires worker success; no data or any
	 * exception fires worker failure.
	 */
	public void saveCourseTypesToDb() {

		boolean flag = false;
		boolean failed = false;
		try {
			CourseTypeDto[] courseTypes;
			
			Gson gson = new Gson();
			CourseTypeListDto[] courseTypListDto = gson.fromJson(
					((SyncRecord) serverResponse).title, CourseTypeListDto[].class);
			// Only the first array element is examined; any further elements are ignored.
			if (courseTypListDto == null || courseTypListDto[0].courseTypes.length <= 0 ) {
				// nothing to store, the sync is reported as failed
			} else {
				flag = true;
				printLog
						.logValue("course type sync detail ", "server data is blank");				
				

				networkSuccessMessage = "talbevel_enrol_course_type == "+serviceURL;
				

				courseTypes = 	courseTypListDto[0].courseTypes;

			
				// All rows commit together or not at all: endTransaction in the finally block
				// rolls back unless setTransactionSuccessful was reached.
				DBAdapter.database2.beginTransactionNonExclusive();
				// INSERT or replace makes SQLite replace a row that conflicts on a unique or
				// primary key, so re-syncing a course type updates it instead of failing.
				SQLiteStatement  slStmt = DBAdapter.database2.compileStatement("INSERT or replace INTO talbevel_course_type ("+
								" id, fullname, shortname, country, currency, min_student_amount, max_student_amount,"+
								" min_teacher_amount, max_teacher_amount, min_talbevel_amount, max_talbevel_amount, min_student_amount_usd, max_student_amount_usd,"+
								" min_teacher_amount_usd, max_teacher_amount_usd, min_talbevel_amount_usd, max_talbevel_amount_usd,"+
								" min_duration, max_duration, creationdate, updationdate)"+
								" VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");
			
				// One compiled statement is reused for every course type, and the 21 bind indexes
				// follow the column order in the insert.
				for(int i = 0 ; i< courseTypes.length ; i++){								
					
					
						// Android's bindString rejects null, so a course type with any missing
						// field throws, and the whole batch is rolled back and reported failed.
						slStmt.bindString(1,courseTypes[i].courseTypeId );
						slStmt.bindString(2,courseTypes[i].fullName );
						slStmt.bindString(3,courseTypes[i].shortName);
						slStmt.bindString(4,courseTypes[i].country );
						slStmt.bindString(5,courseTypes[i].currency );
						slStmt.bindString(6,courseTypes[i].minStudentAmount );
						slStmt.bindString(7,courseTypes[i].maxStudentAmount );
						slStmt.bindString(8,courseTypes[i].minTeacherAmount );
						slStmt.bindString(9,courseTypes[i].maxTeacherAmount );
						slStmt.bindString(10,courseTypes[i].minPlatformAmount );
						slStmt.bindString(11,courseTypes[i].maxPlatformAmount );
						slStmt.bindString(12,courseTypes[i].minStudentAmountUsd );
						slStmt.bindString(13,courseTypes[i].maxStudentAmountUsd );
						slStmt.bindString(14,courseTypes[i].minTeacherAmountUsd );
						slStmt.bindString(15,courseTypes[i].maxTeacherAmountUsd );
						slStmt.bindString(16,courseTypes[i].minPlatformAmountUsd );
						slStmt.bindString(17,courseTypes[i].maxPlatformAmountUsd );
						slStmt.bindString(18,courseTypes[i].minDuration );
						slStmt.bindString(19,courseTypes[i].maxDuration );	
						slStmt.bindString(20,courseTypes[i].creationDate );
						slStmt.bindString(21,courseTypes[i].updationDate );	
						
						slStmt.execute();
						slStmt.clearBindings();					
					
				}
				DBAdapter.getInstance2(getContext());
				// Success is marked only after every row has executed, so an exception inside the
				// loop leaves the transaction to roll back.
				DBAdapter.database2.setTransactionSuccessful();

			}
		} catch (Exception ex) {
			failed = true;
			exceptionMessage = ex;
			networkFailedMessage = serviceName + serviceURL;
			
		} finally {

			MLog.warn("end transaction in course type");
			// endTransaction runs only when flag is set, since flag becomes true just before the
			// transaction begins.
			if(flag){
			DBAdapter.getInstance2(getContext());
			DBAdapter.database2.endTransaction();
			}
		}
		if (flag && !failed) {
			SyncEventManager.getInstance().fireWorkerSucceed(
					CourseTypeSyncService.this);

		}else{
			SyncEventManager.getInstance().fireWorkerFailed(
					CourseTypeSyncService.this);
		}
	}

	
	@Override
	public void setException(Exception e) {
		this.exceptionMessage = e;

	}

	@Override
	public Object getServiceResponse() {
		// Returns null; this service writes its results to the database rather than handing them
		// back.
		return null;
	}

	@Override
	public void setEntityID(String entityID) {
		
	}

}
