/*
 * Loads the saved login token into ApplicationUtil.accessToken and asks UserEntity for the current
 * university's settings. When a result list comes back, it sets the global service URL, contact
 * email and colour theme from that list.
 */
package app.sync;

import android.content.SharedPreferences;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class UniversityUserCheckTask implements Runnable{
	
	public final BGNotificationService service;
	
	public UniversityUserCheckTask(final BGNotificationService service) 
	{
		this.service = service;
	}
	
	@Override
	public void run() 
	{
		try {
			UserEntity objUserEntity = new UserEntity();
			SharedPreferences sharedpreferences = service.context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, service.context.MODE_PRIVATE);
			// Defaults to an empty string when no token was saved, so accessToken is never left
			// null by this line.
			ApplicationUtil.accessToken = sharedpreferences.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
			ArrayList<String> spUrlList = objUserEntity.universityUserCheck(service.context);
			if(spUrlList.size()>0)
			{
				// Only the service URL is guarded: an empty first entry keeps the existing URL,
				// while the email and theme are always overwritten.
				if(!spUrlList.get(0).isEmpty())
				ApplicationConstantBase.SERVICE_URL=spUrlList.get(0);
				// A list with only one or two entries throws here or on the next line, leaving the
				// values set before it changed, and the catch logs the error.
				ApplicationConstantBase.TO_EMAIL_ID=spUrlList.get(1);
				ApplicationConstantBase.APPLICATION_COLOR_THEME=spUrlList.get(2).trim();
			}
			
		} catch (Exception e)
		{
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
	}
}
