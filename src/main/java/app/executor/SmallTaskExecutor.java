/*
 * Sets up a small worker pool and, in the same constructor, applies a LogConfig whose file path
 * joins internal storage, the app folder and the log file name. Tasks the pool refuses go to
 * RejectedTaskHandler, which runs them on the thread that submitted them.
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

public class SmallTaskExecutor {

    public ThreadPoolExecutor executor;
    public RejectedTaskHandler rejectionHandler;
    public ThreadFactory threadFactory;

    public static SmallTaskExecutor instance = null;
    public Logger logger;

    /**
     * Creates a two-thread pool and configures file logging.
     */
    public SmallTaskExecutor() {
        this.rejectionHandler = new RejectedTaskHandler();
        this.threadFactory = Executors.defaultThreadFactory();
        int corePoolSize = Runtime.getRuntime().availableProcessors();
        // Core and maximum sizes are both 2, and the LinkedBlockingQueue has no capacity bound, so
        // a third task waits in the queue and never starts a third thread. The 10-second
        // keep-alive does not apply to these core threads by default.
        this.executor = new ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),threadFactory, rejectionHandler);
        LogConfig logConfig = new LogConfig();
        logConfig.logFilePath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME;
        logConfig.apply();
        logger = org.apache.log4j.Logger.getLogger(ApplicationUtil.class);

    }


}
