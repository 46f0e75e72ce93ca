/*
 * Shared singleton that owns a six-thread pool and applies the app's LogConfig when it is first
 * built. Callers submit work to the public executor field. getInstance() never replaces a stopped
 * instance, so after stop() anything submitted is refused and RejectedTaskHandler runs it on the
 * caller's thread.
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

public class TaskExecutor {

	public ThreadPoolExecutor executor;
	public RejectedTaskHandler rejectionHandler;
	public ThreadFactory threadFactory;

	public static TaskExecutor instance = null;
    public Logger logger;

	/**
	 * Creates a fixed-size thread pool and configures file logging.
	 */
	public TaskExecutor() {
		this.rejectionHandler = new RejectedTaskHandler();
		this.threadFactory = Executors.defaultThreadFactory();
		int corePoolSize = Runtime.getRuntime().availableProcessors();
		// Core and maximum sizes are both 6, and the queue is unbounded, so the pool stays at six
		// threads. A seventh task waits its turn in the order it was submitted.
		this.executor = new ThreadPoolExecutor(6, 6, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),threadFactory, rejectionHandler);
        LogConfig logConfig = new LogConfig();
        logConfig.logFilePath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME;
        logConfig.apply();
        logger = org.apache.log4j.Logger.getLogger(ApplicationUtil.class);

	}

	/**
	 * Singleton Instance
	 */
	public static synchronized TaskExecutor getInstance() {
	
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}


	/**
	 * Shutsdown the running thread Pool
	 */
	public synchronized void stop() {
		// shutdownNow interrupts running workers and removes queued tasks. The list of removed
		// tasks it returns is thrown away here.
		this.executor.shutdownNow();
	}

}
