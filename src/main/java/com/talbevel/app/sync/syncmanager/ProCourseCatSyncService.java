/*
 * Downloads the category list for professional courses and upserts each category into the
 * pro_course_category_list table. run loops on getResponseFromServer, decodes each response title
 * with Gson into an array whose first element holds the categories, adds their number to
 * receivedCount and stores them with saveCategories. run never updates totalRecords, so with its
 * default of 1 a single chunk that holds at least one category ends the loop. Success fires
 * fireWorkerSucceed. A failed request or exception fires fireWorkerFailed and then
 * fireNetworkFailed, while an unusable response fires only fireNetworkFailed.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;

import app.api.model.SyncRecord;

import com.google.gson.Gson;
import com.talbevel.app.bean.CategoryListProCourse;
import com.talbevel.app.bean.CategoryListProCourseDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class ProCourseCatSyncService extends PageModuleBaseActivity implements Runnable {

	public ProCourseCatSyncService() {
		// entityClassName takes the simple name of ProfessionalCourseSyncService, not of this
		// class.
		entityClassName = ProfessionalCourseSyncService.class.getSimpleName();
		serviceName = "talbevel_enrol_get_category_list";
	}

	/**
	 * Writes all categories in one transaction and returns true once every row has been written.
	 * It returns false only for null input. Each category is looked up by its server id and then
	 * updated or inserted. Each value is bound as a string built with + "", so a null field is
	 * stored as the text "null".
	 */
	public synchronized boolean saveCategories(CategoryListProCourse proCourseListDto, final Context context) throws Exception {
		SQLiteStatement insertQryColResources = null;
		SQLiteStatement updateQryColResource = null;
		boolean success = false;
		if (proCourseListDto != null) {
			try {
				if (logger == null) {
					logger = Logger.getLogger(ApplicationUtil.class);
				}
				ArrayList<ArrayList<String>> isRecordExist;

				ArrayList<CategoryListProCourseDto> categoryListProCourseDtos = new ArrayList<>();
				categoryListProCourseDtos = proCourseListDto.courses;
				// Non-exclusive mode lets other connections keep reading while the rows are
				// written.
				DBAdapter.getInstance2(context).database2.beginTransactionNonExclusive();


				// The insert binds the server id first, while the update binds it last, at index
				// 8, to fill the WHERE clause. The bind indexes below follow these column orders.
				insertQryColResources = DBAdapter.getInstance2(context).database2.compileStatement("INSERT INTO pro_course_category_list ( cat_server_id, cat_name, cat_short_name, cat_id_number, cat_visible,cat_parent,cat_depth,cat_path) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?)");
				updateQryColResource = DBAdapter.getInstance2(context).database2.compileStatement("UPDATE pro_course_category_list SET cat_name= ?, cat_short_name= ?, cat_id_number= ?, cat_visible= ?, cat_parent= ? , cat_depth= ? , cat_path= ? where cat_server_id=?");

				for (int i = 0; i < categoryListProCourseDtos.size(); i++) {


					// The id is concatenated into the where clause, so the check matches on the
					// id's string form.
					isRecordExist = ApplicationUtil.getInstance().uploadListFromDB("pro_course_category_list",
							new String[]{"cat_server_id"},
							"cat_server_id=" + categoryListProCourseDtos.get(i).id, context);
					if (isRecordExist != null && !isRecordExist.isEmpty()) {
					/*update existing resource*/
						updateQryColResource.bindString(1, categoryListProCourseDtos.get(i).name + "");
						updateQryColResource.bindString(2, categoryListProCourseDtos.get(i).shortName + "");
						updateQryColResource.bindString(3, categoryListProCourseDtos.get(i).idNumber + "");
						updateQryColResource.bindString(4, categoryListProCourseDtos.get(i).visible + "");
						updateQryColResource.bindString(5, categoryListProCourseDtos.get(i).parent + "");
						updateQryColResource.bindString(6, categoryListProCourseDtos.get(i).depth + "");
						updateQryColResource.bindString(7, categoryListProCourseDtos.get(i).path + "");
						updateQryColResource.bindString(8, categoryListProCourseDtos.get(i).id + "");
						updateQryColResource.execute();
						// Bindings are cleared after each execute because each compiled statement
						// is reused for every row.
						updateQryColResource.clearBindings();
					} else {
					/*Insert New resource*/
						insertQryColResources.bindString(1, categoryListProCourseDtos.get(i).id + "");
						insertQryColResources.bindString(2, categoryListProCourseDtos.get(i).name + "");
						insertQryColResources.bindString(3, categoryListProCourseDtos.get(i).shortName + "");
						insertQryColResources.bindString(4, categoryListProCourseDtos.get(i).idNumber + "");
						insertQryColResources.bindString(5, categoryListProCourseDtos.get(i).visible + "");
						insertQryColResources.bindString(6, categoryListProCourseDtos.get(i).parent + "");
						insertQryColResources.bindString(7, categoryListProCourseDtos.get(i).depth + "");
						insertQryColResources.bindString(8, categoryListProCourseDtos.get(i).path + "");
						insertQryColResources.execute();
						insertQryColResources.clearBindings();
					}
				}

				// This is reached only when every row executed. endTransaction in the finally
				// block then commits; after any exception it rolls back all rows of the batch.
				DBAdapter.getInstance2(context).database2.setTransactionSuccessful();
				success = true;


			} catch (Exception e) {
				// The exception is passed on so that run's catch handles it after the rollback.
				throw e;
			} finally {
				DBAdapter.getInstance2(context).database2.endTransaction();
			}
		}
		return success;
	}


	@Override
	public void createRequestParams() {
		HashMap params = new HashMap();
		params.put("wsfunction", "talbevel_enrol_get_category_list");
		params.put("client_received", ""+receivedCount);
		// Device token and timestamp are always sent as "0", and the URL below uses the same fixed
		// values.
		params.put("localdevicetoken", "0");
		params.put("timestamp", "0");
		progressLog.logValue("localdevicetoken", "Progress");

		// spaces in the URL are percent-encoded
		serviceURL = (ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?moodlewsrestformat=json&wsfunction="
				+ "talbevel_enrol_get_category_list"
				+ "&client_received=" + receivedCount
				+ "&timestamp=0&localdevicetoken=0").replace(" ", "%20");

		setInputParameters(params);

	}

	@Override
	public Object getServiceResponse() {
		return serviceResponse;
	}

	@Override
	public void run() {
		boolean isSuccess = false;
		CategoryListProCourse[] ProCourseArray;
		while (receivedCount < totalRecords) {
			try {
				SyncRecord syncRecord = getResponseFromServer();
				if (syncRecord != null) {
					networkSuccessMessage = "talbevel_enrol_get_category_list" + serviceURL;
					Gson gson = new Gson();
					// The response title holds the JSON text, which is expected to be an array.
					ProCourseArray = gson.fromJson(syncRecord.title, CategoryListProCourse[].class);
					if (ProCourseArray != null && ProCourseArray.length > 0 && ProCourseArray[0].courses != null) {

						isSuccess = true;
						// The counter is advanced before saving, so if saveCategories throws, the
						// count already includes the unsaved rows. The loop is then left through
						// the catch.
						receivedCount = receivedCount + ProCourseArray[0].courses.size();
						serviceResponse = ProCourseArray[0];
						// The save result overwrites the flag set just above. It can be false only
						// for null input, which the check above rules out.
						isSuccess = saveCategories(ProCourseArray[0],context);
						logger.warn("Service Url response status" + ProCourseArray[0].courses);

					} else {
						isSuccess = false;
						// Here serviceResponse holds the raw title string instead of a
						// CategoryListProCourse, so readers must check its type.
						serviceResponse = syncRecord.title;
						logger.warn("faq return value is null so do not download");
						break;
					}
				} else {
					networkFailedMessage = "talbevel_enrol_get_category_list" + serviceURL;
					isSuccess = false;
					// After breaking out, isSuccess is false, so fireNetworkFailed also fires
					// below.
					SyncEventManager.getInstance().fireWorkerFailed(this);
					break;
				}
			} catch (Exception exception) {
				ApplicationUtil.loggerInfo(exception);
				exceptionMessage = exception;
				isSuccess = false;
				SyncEventManager.getInstance().fireWorkerFailed(this);
				networkFailedMessage = "talbevel_enrol_get_category_list" + serviceURL;
				break;
			}
		}
		if (isSuccess) {
			logger.info("topic blocks to download starts process command called");
			SyncEventManager.getInstance().fireWorkerSucceed(this);
		} else {
			logger.info("topic blocks to download starts process command failed called");
			SyncEventManager.getInstance().fireNetworkFailed(this);

		}
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	@Override
	public void setException(Exception exp) {
		exceptionMessage = exp;
	}
}
