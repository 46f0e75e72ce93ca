/*
 * Acts as a subscriber for sync, network, worker and internal-network events and turns the start
 * events into thread-pool submissions. Both network-start callbacks go through submitToPool, which
 * picks the small executor for UI-thread services and the shared TaskExecutor otherwise.
 * startWorker hands workers to the ThreadPoolHolder executor instead. Each path rebuilds its
 * executor if it has been shut down and sets a thread factory before executing. The other
 * callbacks are empty, so failures, successes and sync lifecycle events have no effect here.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;

import app.executor.TaskExecutor;
import app.executor.SmallTaskExecutor;
import app.executor.ThreadPoolHolder;
import app.executor.NamedThreadFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class SyncQueueManager implements ISyncSubscriber, ISyncNetworkSubscriber, ISyncWorkerSubscriber,ISyncInternalNetworkSubscriber
{
    /**
     * Created lazily by getInstance with no locking.
     */
    public static SyncQueueManager instance = null;

    public SyncQueueManager()
    {
    }

    public static SyncQueueManager getInstance()
    {
        if (instance == null)
        {
            instance = new SyncQueueManager();
        }
        return instance;
    }
    
    // UI services go to the small pool, all others to the main pool
    public final void submitToPool(final INetworkService networkService){		
    	// The last argument passed to NamedThreadFactory is chosen from these: 10 for UI-thread
    	// services, 5 for prior ones, 1 for the rest.
    	int priorPriority=5;
    	int defaultPriority=1;
    	int uiPriority=10;
    	if(networkService.isUIThread()){
    		
    		SmallTaskExecutor task;
    		// Locking on the class makes concurrent first calls share one SmallTaskExecutor
    		// instead of each creating their own.
    		synchronized (SmallTaskExecutor.class)
    		{
    			if (SmallTaskExecutor.instance == null)
    			{
    				SmallTaskExecutor.instance = new SmallTaskExecutor();
    			}
    			task = SmallTaskExecutor.instance;
    		}
    		if (task != null)
    		{
    			boolean isPrior = networkService.isPrior();
    			boolean isUIThread = networkService.isUIThread();
    			task.logger.warn(task.executor + " UI thread pool is ===  Before add Thread UI");
    			// A shut-down executor rejects new tasks, so it is replaced by a fixed pool of 2
    			// threads with an unbounded queue and a 10-second keep-alive, reusing the holder's
    			// factory and rejection handler.
    			if(task.executor.isShutdown()||task.executor.isTerminated())
    			{
    				Runtime.getRuntime().availableProcessors();
    				task.executor = new  ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>(),task.threadFactory,task.rejectionHandler);
    			}
    			// The thread factory set on the executor applies only to threads the pool creates
    			// after this call; threads already running keep their own settings.
    			if(isUIThread){
    				task.executor.setThreadFactory(new NamedThreadFactory("DemoPool-Thread",
    						new AtomicLong(0), Boolean.FALSE, uiPriority));
    			}else if(isPrior){
    				task.executor.setThreadFactory(new NamedThreadFactory("DemoPool-Thread",
    						new AtomicLong(0), Boolean.FALSE, priorPriority));
    			}else{
    				task.executor.setThreadFactory(new NamedThreadFactory("DemoPool-Thread",
    						new AtomicLong(0), Boolean.FALSE, defaultPriority));
    			}
    			task.executor.execute(networkService);
    			task.logger.warn(task.executor + " UI thread pool is ==== After adding thread UI");
    		}
    	}else{
    		TaskExecutor task=TaskExecutor.getInstance(); 
    		if (task != null)
    		{
    			boolean isPrior = networkService.isPrior();
    			boolean isUIThread = networkService.isUIThread();
    			task.logger.warn(task.executor + " thread pool is ===  Before add Thread");
    			// Same rebuild as the UI branch, but with 6 core and 6 maximum threads.
    			if(task.executor.isShutdown()||task.executor.isTerminated())
    			{
    				Runtime.getRuntime().availableProcessors();
    				task.executor = new  ThreadPoolExecutor(6, 6, 10, TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>(),task.threadFactory,task.rejectionHandler);
    			}
    			if(isUIThread){
    				task.executor.setThreadFactory(new NamedThreadFactory("DemoPool-Thread",
    						new AtomicLong(0), Boolean.FALSE, uiPriority));
    			}else if(isPrior){
    				task.executor.setThreadFactory(new NamedThreadFactory("DemoPool-Thread",
    						new AtomicLong(0), Boolean.FALSE, priorPriority));
    			}else{
    				task.executor.setThreadFactory(new NamedThreadFactory("DemoPool-Thread",
    						new AtomicLong(0), Boolean.FALSE, defaultPriority));
    			}
    			// The service itself is the Runnable; its run method executes on a pool thread.
    			task.executor.execute(networkService);
    			task.logger.warn(task.executor + " thread pool is ==== After adding thread");
    		}
    	}
		
	}

    @Override
    public void syncStarted(boolean syncType, final Context context)
    {

    }

    @Override
    public void syncSucceed(boolean packSucessStatus, final Context context, String syncId)
    {

    }

    @Override
    public void syncInteruppted(boolean syncType, Context context, String syncId)
    {

    }

    /**
     * Reached through SyncEventManager.fireStartNetworkHit when this object is in the network
     * subscriber list.
     */
    @Override
    public void startNetworkHit(final INetworkService networkService)
    {
       submitToPool(networkService);
    }

    @Override
    public void networkFailed(INetworkService networkService)
    {
        
    }

    @Override
    public void networkSucceed(final ISyncWorkerService worker)
    {
        
    }

    @Override
    public void startWorker(final ISyncWorkerService worker, boolean isPrior)
    {
        ThreadPoolHolder task1=ThreadPoolHolder.getInstance(); 
		
		if (task1 != null)
		{
			ThreadPoolHolder task=task1; 
	        if (task != null)
	        {
        			// Same rebuild rule as submitToPool, with a fixed pool of 6 threads.
        			if(task.executor.isShutdown()||task.executor.isTerminated())
        			{
        				Runtime.getRuntime().availableProcessors();
        				task.executor = new  ThreadPoolExecutor(6, 6, 10, TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>(),task.threadFactory,task.rejectionHandler);
        			
        			}
        			
        			// Only prior workers change the factory (argument 10); non-prior workers leave
        			// whichever factory an earlier call set in place.
        			if(isPrior){
        				 task.executor.setThreadFactory(new NamedThreadFactory("DemoPool-Thread",
		    	                new AtomicLong(0), Boolean.FALSE, 10));
        				
        			}
        			
        			task.executor.execute(worker);
	           }
		}
      
    }

    @Override
    public synchronized void internalNetworkSucceed(INetworkService networkService)
    {
	    
	}

	@Override
	public void internalNetworkFailed(INetworkService networkService) {
		
	}

	@Override
	public void setSyncScheduleTime(long milis) {
		
	}

	@Override
	public void updateFileProgress(INetworkService networkService,
			boolean type) {
		
	}

	/**
	 * Reached through SyncEventManager.fireStartInternalNetworkService, so internal network hits
	 * use the same pool choice as regular ones.
	 */
	@Override
	public void startInternalNetworkHit(INetworkService networkService) {		
		submitToPool(networkService);
	}

	@Override
	public void workerFailed(ISyncWorkerService worker) {
		
	}

	@Override
	public void workerSucceed(ISyncWorkerService worker) {
		
	}
	
	@Override
	public void setSyncHighScheduleTime(Context con){}
}
