/*
 * Loads the list of universities from a central endpoint and keeps the chosen one in the
 * "central_activtaed" SharedPreferences file. run sends one request, parses the record into a
 * UniversityArrayListDTO, stores the whole list and its first entry as the selected university,
 * and downloads that entry's logo. It then keeps the parsed list as serviceResponse and fires
 * worker success; a null record or any exception fires worker failure. The static helpers read the
 * selected university back as an object or as JSON text. storeSelectedUniversity writes a chosen
 * university along with its server URL, support email, theme colour and submission mode.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talbevel.app.bean.UniversityArrayListDTO;
import com.talbevel.app.bean.UniversityDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.SyncRecord;
import app.service.parse.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetUniversityListService extends SyncBaseActivity implements
		Runnable {

	public GetUniversityListService() {
		this.entityClassName = GetCommunityListService.class
				.getSimpleName();
		this.serviceName = "/get_universities.php?pw=YOUR_PASSWORD";
		this.setISUIThread(true);
		this.initializeLogger();
	}

	public static int requestCount = 0;

	static public UniversityDTO loadSelectedUniversity(Context context) {
		UniversityDTO university = new UniversityDTO();
		try {
			SharedPreferences universityPreferences = context
					.getSharedPreferences("central_activtaed",
							Context.MODE_PRIVATE);
			Gson gson = new Gson();
			String json = universityPreferences.getString("selected_university", "");
			// If reading or parsing throws, the fresh empty UniversityDTO is returned; otherwise
			// Gson's result replaces it, including any null it returns.
			university = gson.fromJson(json, UniversityDTO.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return university;
	}

	/**
	 * The selected university as stored by storeSelectedUniversity (its JSON text), or null when
	 * none is stored yet.
	 */
	static public String getAppJsonUpdate(Context context) {
		SharedPreferences universityPreferences = context
				.getSharedPreferences("central_activtaed",
						Context.MODE_PRIVATE);
		return universityPreferences.getString("selected_university", null);
	}

	static public void storeSelectedUniversity(Context context, UniversityDTO university) {
		// The logo is fetched from a path built from the short name and the logo file name, then
		// written as central_university.png, the same name saveUniversityList uses.
		String imgUrl="https://central.lms.example/device/"+university.getUniversityShortname()+"/"+ university.getUniversityLogoUrl();

		ApplicationUtil.decodeImgToFile(imgUrl,ApplicationUtil.getUniversityFolderPath(),"central_university.png");

		SharedPreferences universityPreferences = context
				.getSharedPreferences("central_activtaed",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = universityPreferences.edit();
		Gson gson = new Gson();
		String json = gson.toJson(university);
		editor.putString("selected_university", json);
		editor.putString("server_url", university.getUniversityBaseurl());
		editor.putString("support_email", university.getUniversitySupportemail());
		// A null colour object throws here, before apply, so none of these edits is written and
		// the exception reaches the caller.
		editor.putString("theme_color", university.getUniversityColor().universityColors);
		editor.putString("submissionMode", university.getModSubmissionType());
		// apply commits the edits to memory at once and writes them to disk in the background.
		editor.apply();
	}

	public final void saveUniversityList(Context context, ArrayList<UniversityDTO> universityDTOList) {

		// The first entry becomes the selected university; an empty list throws here, which run
		// turns into a worker failure.
		UniversityDTO selectedUniversity = universityDTOList.get(0);

		String imgUrl="https://central.lms.example/device/"+selectedUniversity.getUniversityShortname()+"/"+ selectedUniversity.getUniversityLogoUrl();

		ApplicationUtil.decodeImgToFile(imgUrl,ApplicationUtil.getUniversityFolderPath(),"central_university.png");


		SharedPreferences universityPreferences = context
				.getSharedPreferences("central_activtaed",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = universityPreferences.edit();
		Gson gson = new Gson();
		String json = gson.toJson(universityDTOList);
		Gson gson2 = new Gson();
		String selectedJson = gson2.toJson(selectedUniversity);
		editor.putString("university_service_response", json);
		// Replaces any earlier selection with the first list entry, while the server URL, email
		// and colour keys written by storeSelectedUniversity keep their old values.
		editor.putString("selected_university", selectedJson);
		editor.apply();

	}

	@Override
	public void createRequestParams() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("wsfunction", "/get_universities.php?pw=YOUR_PASSWORD");
		String offset = "";
		map.put("client_received", offset);
		// Key values 3, 4 or 5 add an application value and the university short code to the
		// query; any other value requests the full list.
		if(ApplicationUtil.checkApplicationDifferenceKey(this.context )==3||ApplicationUtil.checkApplicationDifferenceKey(this.context )==4||ApplicationUtil.checkApplicationDifferenceKey(this.context )==5)
		{
			serviceURL="https://central.lms.example/get_universities.php?pw=YOUR_PASSWORD"+"&application=m3&university_shortname="+ApplicationConstantBase.UNIVERSITY_SHORT_CODE;
		}
		else {
			serviceURL="https://central.lms.example/get_universities.php?pw=YOUR_PASSWORD";
		}


		this.setInputParameters(map);
	}

	@Override
	public Object getServiceResponse() {
		// Holds the UniversityArrayListDTO from the last successful run, set only after the list
		// has been saved.
		return serviceResponse;
	}

	@Override
	public void setException(final Exception e) {
		this.exceptionMessage = e;

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		try {
			// The record is held in a local variable, so each run makes a fresh request.
			SyncRecord response = this.getResponseFromServer();
			if (response != null) {
				networkSuccessMessage = "/get_universities.php?pw=YOUR_PASSWORD"
						+ "" + serviceURL;
				UniversityArrayListDTO universityListDTO = ResponseParser
						.getInstance().parseUniversityList(response);
				saveUniversityList(this.context, universityListDTO.getListDto());
				serviceResponse = universityListDTO;
				SyncEventManager.getInstance().fireWorkerSucceed(this);
			} else {
				networkFailedMessage = "/get_universities.php?pw=YOUR_PASSWORD"
						+ "" + serviceURL;
				SyncEventManager.getInstance().fireWorkerFailed(this);
			}
		} catch (Exception e) {

			this.exceptionMessage = e;
			SyncEventManager.getInstance().fireWorkerFailed(this);
			networkFailedMessage = "/get_universities.php?pw=YOUR_PASSWORD"
					+ "" + serviceURL;
		}
	}

}
