package app.executor;

import com.talbevel.app.util.ApplicationUtil;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.log4j.Logger;

/**
 * Handles tasks rejected by the thread pool by logging them and running them on the submitting thread.
 */

public class RejectedTaskHandler implements RejectedExecutionHandler {

	
	 public Logger logger;

	
	
	@Override
	public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
		logger = org.apache.log4j.Logger.getLogger(ApplicationUtil.class);
		logger.info("Rejected Runnable Thread is  --> " + runnable.toString() + " is rejected");

		//Rejected tasks run on the calling thread
		try{
			// The task runs synchronously on the thread that submitted it, so that caller blocks
			// until the task finishes.
			runnable.run();
			
		}
		catch(Exception e){
			// Exceptions are logged and swallowed, so a rejected task's failure never reaches the
			// submitter. Errors are not caught.
			ApplicationUtil.loggerInfo(e);
		}
	}
	

}
