/*
 * Timer task that makes sure a user id and access token are present and the device is online
 * before starting a high-frequency sync. When the package check in ApplicationUtil passes, it
 * builds a sync class by name through reflection. Otherwise it constructs SyncStarter, and in both
 * cases the sync is started by the constructor call, with nothing else invoked on the object.
 */
package app.sync;

import android.content.Context;

import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationUtil;

import java.lang.reflect.Constructor;
import java.util.TimerTask;

import org.apache.log4j.Logger;

import app.log.AppLogger;

public class HighFrequencySyncTask extends TimerTask{
	public Context context;
	public AppLogger logger;
	public HighFrequencySyncTask(Context c) 
	{
		super();
		context = c;
		logger = new AppLogger(); 
		Logger.getLogger(TalbevelStudentApplication.class);
	}
	
	/**
	 * Exceptions other than a missing class or constructor, for example from createObject, pass up
	 * to run(), which logs them.
	 */
	public final void runHighFrequencySync(Context ctx){
		logger.logValue("sync high", "sync manager high handler SYNCHIGH TIMER CALLED");
		// start the high frequency sync
	      Class cls = null;
	      Constructor mConstructor1;
		if (ApplicationUtil.checkApplicationPackage(ctx)) {
			logger.logValue("sync high", "sync manager high handler SYNCHIGH TIMER CALLED inside if");
			try {
				// If the class is absent or lacks the Context constructor, the matching catch logs
				// it and no sync starts on this tick.
				cls = Class.forName("com.talbevel.teacher.app.background.HighFrequencyTeacherAppSync");
				// Requires a public constructor taking a Context; the context is passed as that
				// argument.
				mConstructor1 = cls.getConstructor(Context.class);
				ApplicationUtil.createObject(mConstructor1,new Object[] {ctx});

				
			} catch (ClassNotFoundException e) {
				ApplicationUtil.loggerInfo(e);
			} catch (NoSuchMethodException e) {
				ApplicationUtil.loggerInfo(e);
			}
		}else{
			logger.logValue("high sync timer == ", "high sync timer called ");
			 new SyncStarter(ctx);
		}
	}


	@Override
	public void run() {

		try {
			logger.logValue("sync high", " sync high frequency is start after schedule time ends");
			// A null, blank or "1" user id is treated as not loaded, so it is re-read from the
			// database before the token check.
			if (ApplicationUtil.userId == null || ApplicationUtil.userId.trim().equals("") || ApplicationUtil.userId.equals("1")) {
				UserEntity objUserEntity = new UserEntity();
				ApplicationUtil.userId = objUserEntity.getUserIdFromDB();
			}
		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
		}

		try 
		{
			// An empty token or no connection skips this tick entirely; the Timer will call run()
			// again at its next scheduled time.
			if (ApplicationUtil.accessToken != null && 
					(!(ApplicationUtil.accessToken.equals("")))
					&& (ApplicationUtil.checkInternetConn(context)))
			{
				logger.logValue("high sync timer = ", "high sync timer inside if");
				 runHighFrequencySync(context);
			} else {
				logger.logValue("sync high", " sync high frequency internet connection is not there so do not execute inside sync");
			}
		} catch (Exception e) {
			logger.logValue("sync high", " sync high is not working please stop now exception occurs");
			ApplicationUtil.loggerInfo(e);
		}

	}

}
