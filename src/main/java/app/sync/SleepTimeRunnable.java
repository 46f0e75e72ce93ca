/*
 * Does nothing but log a sleep time of "0" when constructed; run is empty.
 */
package app.sync;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.talbevel.app.uilib.TalbevelStudentApplication;

import app.log.AppLogger;

import org.apache.log4j.Logger;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class SleepTimeRunnable implements Runnable {

    public AppLogger logger;
	public SleepTimeRunnable(Context context, String serviceName){
	  logger = new AppLogger();
      Logger.getLogger(TalbevelStudentApplication.class);
	  String thradSleep="0";
	  logger.logValue("android thread SleepTime-----> ", thradSleep);
	  }

	/**
	 * Running it on any thread or executor has no effect and returns at once.
	 */
	@Override
	public void run() {
		
		//do nothing
		
	}
}
