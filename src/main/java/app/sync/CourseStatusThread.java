/*
 * Runs a CourseVisibilityUpdater, built from the service's context, on this named thread.
 */
package app.sync;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.util.ApplicationUtil;

public class CourseStatusThread extends Thread{

    public final BGNotificationService service;
	public CourseStatusThread(final BGNotificationService service, final String threadName){
        super(threadName);
        this.service = service;
    }
	
	@Override
	public void run() {
		// Exceptions from the updater, such as an unparsable enrolment date, are printed and
		// logged here and the thread then ends.
		try {
            CourseVisibilityUpdater courseVisibilityh=new CourseVisibilityUpdater(this.service.context);
            courseVisibilityh.run();
		}catch(Exception ex){
            ex.printStackTrace();
            ApplicationUtil.loggerInfo(ex);
        }
	}
	
}
