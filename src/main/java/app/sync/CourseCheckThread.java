/*
 * Decides whether a regular sync is needed by checking whether the local course table has any
 * rows. When the query returns at least one course_server_id the shared isRegularSyc flag is set
 * to true, and when it returns nothing it is set to false. It runs as a named thread and reads its
 * context from the service it is given.
 */
package app.sync;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class CourseCheckThread extends Thread {
	public final BGNotificationService service;
	public CourseCheckThread(BGNotificationService service, String threadName) 
	{
		super(threadName);
		this.service = service;
	}
	
	@Override
	public void run() 
	{
		try {
			ArrayList<ArrayList<String>> tempNotSyncCourse = ApplicationUtil.getInstance().uploadListFromDB(
					"course",new String[]{ "course_server_id" },null,service.context);
			// A null result counts as no courses and clears the flag; if the query throws, the
			// flag keeps its previous value.
			if (tempNotSyncCourse!=null && !tempNotSyncCourse.isEmpty()) {
				ApplicationConstantBase.isRegularSyc = true;
			}else{
				ApplicationConstantBase.isRegularSyc = false;
			}
		} catch (Exception e)
		{
			// loggerInfo can itself throw, so the service's logger acts as a fallback.
			try {
				ApplicationUtil.loggerInfo(e);
			} catch (Exception e1) {
				this.service.appLogger.logException(e1);
			}
		}
	}
}
