/*
 * Loads the current user's info from the local store into ApplicationUtil's shared DTO and copies
 * the stored previous_login setting into the app's private SharedPreferences. run calls this with
 * the context from getContext(); any exception is logged and ends the remaining steps.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

public class UpdatePreferencesDataService extends UIBaseActivity implements
		Runnable {

	public void updateUserPreferences(Context context) {
		try {

			UserEntity uEntity = new UserEntity(context);
			// This placeholder is replaced at once by the result of getUserInfo().
			ParticipantListDTO resDto = new ParticipantListDTO();
			resDto = uEntity.getUserInfo();
			ApplicationUtil.getInstance().setResDTO(resDto);

			String previousLogin = uEntity.getUserSettings(
					"previous_login",
					ApplicationUtil.userId);

			SharedPreferences preferences = context.getSharedPreferences(
					ApplicationConstantBase.APP_SHARED_PREFS_INFO,
					Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("previous_login",
					previousLogin);
			// commit writes synchronously on the calling thread, so the value is stored before
			// getCurrentIntsallVersion runs.
			editor.commit();

			ApplicationUtil.getCurrentIntsallVersion(context);
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	@Override
	public String getCourseId() {
		return courseID;
	}

	@Override
	public void setISUIThread(boolean isUIThread) {
	}

	@Override
	public void run() {
		try {
			updateUserPreferences(getContext());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
