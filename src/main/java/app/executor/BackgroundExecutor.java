/*
 * Runs runnables on a single shared pool of two threads, created lazily, and logs each hand-off
 * through AppLogger. Callers get the instance from getInstance() and submit with execute(). After
 * shutdown() the pool is not gone for good: the next execute() finds it shut down or terminated,
 * builds a new two-thread pool and logs the time.
 */
package app.executor;

import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

import app.log.AppLogger;

public class BackgroundExecutor {
    public static BackgroundExecutor instance = null;
    public ExecutorService executor;
    public AppLogger log;
    public BackgroundExecutor() {
        log = new AppLogger();
        Logger logger = Logger.getLogger(TalbevelStudentApplication.class);
    	executor = Executors.newFixedThreadPool(2);
    }

    /**
     * Synchronized, so that two threads calling this at the same time cannot each build an
     * instance.
     */
    public static synchronized BackgroundExecutor getInstance() {

        if (instance == null) {
            instance = new BackgroundExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable){
        if(executor != null && executor.isShutdown()  || executor.isTerminated()){
            executor = Executors.newFixedThreadPool(2);
            log.logValue("Created Thread Pool Again", " === " + ApplicationUtil.getCurrentUnixTime());
        }
        if(executor != null  ){
            executor.execute(runnable);
            log.logValue("Activity Thread  ", runnable.getClass().getName());
        }

    }
    
    public synchronized void shutdown() {
		if(executor!=null && !executor.isShutdown())
		executor.shutdown();
	}
}
