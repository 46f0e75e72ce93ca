/*
 * Wraps a log4j logger for value logging and sends exceptions to Android's log and to
 * ApplicationUtil.
 */
package app.log;

import android.util.Log;

import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Logger;

public class AppLogger {

	public Logger log = null;

	public AppLogger fallback=null;
	public void logValue(final String key, final String value) {
		

		// Each call starts a new thread, and nothing is logged in client release mode. The first
		// call only fetches the logger, so that call's value is never written.
		new Thread(new Runnable() {

			

			

			@Override

			public void run() {

				if (!ApplicationConstantBase.CLIENT_RELEASE_MODE)

				{

					if (log != null) {

						log.info("talbeVel " + key + " value is---> " + value);

					}

					else
					{
						log=Logger.getLogger(TalbevelStudentApplication.class);						
					}

				}

			}

		}).start();

	}

	public void logException(Exception e) {

	

		System.out.println("exception logger called");

		// The stack trace is rendered into a string so it can be sent to Log.e under the
		// folder-name tag.
		StringWriter stringWriter = new StringWriter();

		e.printStackTrace(new PrintWriter(stringWriter));

		Log.e(ApplicationConstant.FOLDER_NAME, stringWriter.toString());

		ApplicationUtil.loggerInfo(e);

	}

}
