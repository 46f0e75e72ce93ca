/*
 * Lazily built singleton that holds a six-thread pool. Its constructor applies the LogConfig for
 * the app log file first, so logging is set up before any worker thread exists. Work submitted
 * after stop() is handled by RejectedTaskHandler.
 */
package app.executor;

import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

import app.log.LogConfig;

public class ThreadPoolHolder {

	public  ThreadPoolExecutor executor;
	public  RejectedTaskHandler rejectionHandler;
	public  ThreadFactory threadFactory;

	 public static ThreadPoolHolder instance = null;
	    public Logger logger;
	
	/**
	 * Singleton Instance
	 */
	public static synchronized ThreadPoolHolder getInstance() {
	
		// This check and create step is synchronized, so that only one holder and one pool are
		// ever created.
		if (instance == null) {
			instance = new ThreadPoolHolder();
		}
		return instance;
	}
	
	public ThreadPoolHolder(){
		LogConfig logConfig = new LogConfig();
        logConfig.logFilePath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME;
        logConfig.apply();
        logger = org.apache.log4j.Logger.getLogger(ApplicationUtil.class);
        
        
        int corePoolSize = Runtime.getRuntime().availableProcessors();
		this.rejectionHandler = new RejectedTaskHandler();
		this.threadFactory = Executors.defaultThreadFactory();
		// Core and maximum sizes are equal at 6, and the LinkedBlockingQueue is unbounded, so
		// extra tasks wait in the queue instead of adding threads.
		this.executor = new ThreadPoolExecutor(6, 6, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),threadFactory,rejectionHandler );
	}
	
	/**
	 * Shutsdown the running thread Pool
	 */
	public synchronized void stop() {
		// Interrupts the workers and discards queued tasks. This holder stays the singleton, and
		// this class offers no way to restart its pool.
		this.executor.shutdownNow();
	}
	
	
	
}
