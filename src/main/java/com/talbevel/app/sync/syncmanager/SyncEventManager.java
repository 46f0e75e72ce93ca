/*
 * Keeps one shared manager holding four subscriber lists (sync, network, worker and
 * internal-network) and hands each sync event to the matching list. Each fire method loops over
 * its list on the caller's thread and calls the same callback on every subscriber in insertion
 * order. The add methods for sync, network and worker subscribers let in at most one subscriber
 * per class, while internal-network subscribers are deduplicated by equals. resetInstances swaps
 * in a fresh manager with empty lists and clears related singletons, so every subscriber must
 * register again after a reset.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;
import android.util.Log;

import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncNetworkSubscriber;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.uilib.TalbevelStudentApplication;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncManagerUtil;

import app.log.AppLogger;
import app.action.SyncNotificationManager;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * <p>
 * Fires events to all subscribers
 */
public class SyncEventManager
{
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed manager.
     */
    public volatile static SyncEventManager instance = null;
    public static Object lock = new Object();

    /**
     * Copy-on-write lists: each loop walks a snapshot, so a subscriber that adds or removes itself
     * during a fire does not change the running loop and raises no
     * ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<ISyncSubscriber> syncSubscribers = new CopyOnWriteArrayList<ISyncSubscriber>();
    public CopyOnWriteArrayList<ISyncNetworkSubscriber> networkSubscribers = new CopyOnWriteArrayList<ISyncNetworkSubscriber>();
    public CopyOnWriteArrayList<ISyncWorkerSubscriber> workerSubscribers = new CopyOnWriteArrayList<ISyncWorkerSubscriber>();
    /**
     * Unlike the other three lists, this one is deduplicated by equals in
     * subscribeToInternalNetwork, not by class name.
     */
    public CopyOnWriteArrayList<ISyncInternalNetworkSubscriber> internalNetworkSubscribers = new CopyOnWriteArrayList<ISyncInternalNetworkSubscriber>();

    public AppLogger syncLogger;
    public Logger logger;

    public SyncEventManager()
    {
        syncLogger = new AppLogger();
        logger = Logger.getLogger(TalbevelStudentApplication.class);
        // This second assignment replaces the first, so logger ends up under the ApplicationUtil
        // category.
        logger = Logger.getLogger(ApplicationUtil.class);
        logger.warn("sync event manager instance created ");
        Log.d("SingleTonEventManager", "instance created");
    }

    /**
     * Double-checked locking: the locked re-check keeps two threads that both saw null from each
     * building a manager.
     */
    public static SyncEventManager getInstance()
    {
        if (instance == null)
        {
            synchronized (lock)
            {
                Log.d("SingleTonEventManager", "inside synchonized returned");
                if (instance == null)
                {
                    instance = new SyncEventManager();
                }
            }
        } else
        {
            Log.d("SingleTonEventManager", "Prevous instance returned");
        }
        return instance;

    }

    /**
     * Recreates the event manager and clears the other sync singletons unless
     * flagForOptimizerKeep is set; reinitializes the sync manager unless flagForMapKeep is set.
     */
    public synchronized static void resetInstances(boolean flagForMapKeep, boolean flagForOptimizerKeep)
    {
        // Example: (false, false) clears everything and then calls SyncManager.getInstance; (true,
        // true) does nothing; (false, true) only calls SyncManager.getInstance.
        if (!flagForOptimizerKeep)
        {
            // A replacement manager is built only if one already existed, and it starts with four
            // empty subscriber lists.
            if (instance != null)
            {
                instance = null;
                instance = new SyncEventManager();
            }
            synchronized (LogManager.class)
            {
                if (LogManager.instance != null)
                {
                    LogManager.instance = null;
                }
            }
            synchronized (SyncNotificationManager.class)
            {
                if (SyncNotificationManager.instance != null)
                {
                    SyncNotificationManager.instance = null;
                }
            }
            synchronized (SyncManager.class)
            {
                if (SyncManager.instance != null)
                {
                    SyncManager.instance = null;
                }
            }
        }

        // Runs after the clearing above, so with both flags false SyncManager.getInstance is
        // called on a nulled instance.
        if (!flagForMapKeep)
        {
            SyncManager.getInstance();
        }

    }

    /**
     * None of the fire methods except fireSyncInterrupted catches subscriber exceptions, so a
     * throwing subscriber stops the loop and the rest are not notified.
     */
    public void fireUpdateFileProgress(final INetworkService networkService, boolean type)
    {
        for (ISyncInternalNetworkSubscriber l : internalNetworkSubscribers)
        {
            l.updateFileProgress(networkService, type);
        }
    }

    public void fireInternalNetworkFailed(final INetworkService networkService)
    {
        for (ISyncInternalNetworkSubscriber l : internalNetworkSubscribers)
        {
            syncLogger.logValue("Sync Log", " fireEventInternalNetworkFailed subscriber  =====  " + l);
            l.internalNetworkFailed(networkService);
        }
    }

    public void fireInternalNetworkSucceed(final INetworkService networkService)
    {
        for (ISyncInternalNetworkSubscriber l : internalNetworkSubscribers)
        {
            // The service name is read only when at least one subscriber exists, so a null
            // networkService fails only for a non-empty list.
            syncLogger.logValue("Sync Log == ", " fireEventInternalNetworkSucceed subscriber " + l + " inetworkService " + networkService.getServiceName());
            l.internalNetworkSucceed(networkService);
        }
    }

    public void fireNetworkFailed(final INetworkService networkService)
    {

        Iterator<ISyncNetworkSubscriber> it = networkSubscribers.iterator();
        syncLogger.logValue("Sync Log == ", " fireEventNetworkFailed List " + networkSubscribers);
        while (it.hasNext())
        {

            ISyncNetworkSubscriber l = it.next();
            syncLogger.logValue("Sync Log == ", " fireEventNetworkFailed List " + l);

            l.networkFailed(networkService);
        }
    }

    public void fireNetworkSucceed(final ISyncWorkerService worker)
    {
        for (ISyncNetworkSubscriber l : networkSubscribers)
        {
            l.networkSucceed(worker);
        }
    }

    public void fireSetSyncHighTimer(Context context)
    {
        Iterator<ISyncSubscriber> it = syncSubscribers.iterator();

        syncLogger.logValue("Sync High Log == ", " fireEventSetSyncHighTimer List " + syncSubscribers);
        while (it.hasNext())
        {
            ISyncSubscriber l = it.next();
            l.setSyncHighScheduleTime(context);
        }
    }

    public void fireStartInternalNetworkService(final INetworkService networkService)
    {

        Iterator<ISyncInternalNetworkSubscriber> it = internalNetworkSubscribers.iterator();

        syncLogger.logValue("Sync Log == ", " fireEventStartInternalNetworkService List " + internalNetworkSubscribers);
        while (it.hasNext())
        {
            networkService.getEntityId();
            ISyncInternalNetworkSubscriber l = it.next();
            syncLogger.logValue("Sync Log == ", " fireEventStartInternalNetworkService subscriber " + l);
            l.startInternalNetworkHit(networkService);

        }

    }

    /**
     * Registration with SyncManagerUtil happens inside the loop, so it repeats once per network
     * subscriber and does not happen at all when the list is empty.
     */
    public void fireStartNetworkHit(final INetworkService networkService)
    {
        for (final ISyncNetworkSubscriber l : networkSubscribers)
        {
            l.startNetworkHit(networkService);
            SyncManagerUtil syncManagerUtilInstance = SyncManagerUtil.getSyncSyncManagerUtilInstance(networkService.getContext());

            syncManagerUtilInstance.registerToNetworkService(networkService);

            // Prior services are also registered as sending services, on top of the plain
            // registration above.
            if (networkService.isPrior())
            {
                syncManagerUtilInstance.registerToSyncSendingNetworkService(networkService);
            }
        }

    }

    public void fireSyncInterrupted(Context context, boolean syncType, String syncId)
    {
        Iterator<ISyncSubscriber> it = syncSubscribers.iterator();

        syncLogger.logValue("Sync Log == ", " fireEventSyncInterrupted List " + syncSubscribers);
        while (it.hasNext())
        {
            // The try wraps each subscriber, so one failing syncInteruppted is logged and the
            // remaining subscribers are still notified.
            try
            {
                ISyncSubscriber l = it.next();
                syncLogger.logValue("Sync Log == ", " fireEventSyncInterrupted subscriber " + l);

                l.syncInteruppted(syncType, context, syncId);
            } catch (Exception e)
            {
                ApplicationUtil.loggerInfo(e);
            }

        }

    }

    public void fireSyncStarted(final boolean syncType, final Context context)
    {
        for (ISyncSubscriber l : syncSubscribers)
        {
            l.syncStarted(syncType, context);
            syncLogger.logValue("Sync", " sync Type " + syncType);
            logger.warn("Morgan Sync check sync Type fireEventSyncStarted()");
        }
    }

    public void fireSyncSucceed(final boolean result, final Context context, String syncId)
    {
        Iterator<ISyncSubscriber> it = syncSubscribers.iterator();

        syncLogger.logValue("Sync Log == ", " fireEventSyncSucceed List " + syncSubscribers);
        while (it.hasNext())
        {
            ISyncSubscriber l = it.next();
            l.syncSucceed(result, context, syncId);

            syncLogger.logValue("Sync Log", " sync status =====  " + result + " == subscriber === " + l);

        }

    }

    public void fireWorkerFailed(ISyncWorkerService worker)
    {

        for (final ISyncWorkerSubscriber l : workerSubscribers)
        {
            syncLogger.logValue("Sync Log", " fireEventWorkerFailed subscriber  =====  " + l);

            l.workerFailed(worker);
        }
    }

    public void fireWorkerSucceed(final ISyncWorkerService worker)
    {
        Iterator<ISyncWorkerSubscriber> it = workerSubscribers.iterator();

        syncLogger.logValue("Sync Log", " fireEventWorkerSucceed LIST =====  " + workerSubscribers);

        while (it.hasNext())
        {

            ISyncWorkerSubscriber l = it.next();
            syncLogger.logValue("Sync Log", " fireEventWorkerSucceed subscriber =====  " + l);

            l.workerSucceed(worker);
        }
    }

    public void fireStartWorker(final ISyncWorkerService worker)
    {
        for (final ISyncWorkerSubscriber l : workerSubscribers)
        {
            // The worker's own isPrior flag is passed along, so subscribers get the priority
            // without asking the worker.
            l.startWorker(worker, worker.isPrior());
        }
    }

    /**
     * Matches by class name without regard to case, not by identity: with an instance of class A
     * already at index 0, any other A instance returns 0.
     */
    public int indexOfWorkerSubscriber(ISyncWorkerSubscriber sb)
    {
        int index = -1;
        for (int i = 0; i < workerSubscribers.size(); i++)
        {
            ISyncWorkerSubscriber t = workerSubscribers.get(i);
            if (t.getClass().getName().equalsIgnoreCase(sb.getClass().getName()))
            {
                index = i;
                break;
            }
        }
        return index;
    }

    private int indexOfSyncSubscriber(ISyncSubscriber sb)
    {
        int index = -1;
        for (int i = 0; i < syncSubscribers.size(); i++)
        {
            ISyncSubscriber t = syncSubscribers.get(i);
            if (t.getClass().getName().equalsIgnoreCase(sb.getClass().getName()))
            {
                index = i;
                break;
            }
        }
        return index;
    }

    private int indexOfNetworkSubscriber(ISyncNetworkSubscriber sb)
    {
        int index = -1;
        for (int i = 0; i < networkSubscribers.size(); i++)
        {
            ISyncNetworkSubscriber t = networkSubscribers.get(i);
            if (t.getClass().getName().equalsIgnoreCase(sb.getClass().getName()))
            {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Because matching is by class name, a second instance of an already registered class is
     * silently dropped and the first one keeps getting events.
     */
    public void addSyncSubscriber(ISyncSubscriber object)
    {
        logger.warn("listsyncsubscriber == " + syncSubscribers);
        int index = indexOfSyncSubscriber(object);
        if (index == -1)
        {
            syncSubscribers.add(object);
        }
    }

    public void addNetworkSubscriber(ISyncNetworkSubscriber object)
    {
        int index = indexOfNetworkSubscriber(object);
        if (index == -1)
        {
            networkSubscribers.add(object);
        }
    }

    public void addWorkerSubscriber(ISyncWorkerSubscriber object)
    {
        logger.warn("subscriber list == " + workerSubscribers);
        int index = indexOfWorkerSubscriber(object);
        if (index == -1)
        {
            workerSubscribers.add(object);
        }
    }

    /**
     * contains uses equals, so two distinct instances of the same class can both be registered
     * here.
     */
    public void subscribeToInternalNetwork(ISyncInternalNetworkSubscriber object)
    {
        if (!internalNetworkSubscribers.contains(object))
        {
            internalNetworkSubscribers.add(object);
        }
    }

    public void unSubscribeToInternalNetwork(ISyncInternalNetworkSubscriber object)
    {
        internalNetworkSubscribers.remove(object);
    }

    /**
     * Removal uses equals, unlike addSyncSubscriber's class-name match, so passing a different
     * instance of the registered class removes nothing.
     */
    public void removeSyncSubscriber(ISyncSubscriber object)
    {
        if (syncSubscribers.contains(object) == true)
        {
            syncSubscribers.remove(object);

            logger.warn("remove class instance sync  unusbscribed listSyncSubs is == " + syncSubscribers);
        }
    }

    /**
     * Removes the first worker subscriber of the same class, which may be a different instance
     * from the one passed in.
     */
    public void removeWorkerSubscriber(ISyncWorkerSubscriber instance)
    {
        try
        {
            logger.warn("remove class instance sync  instance is == " + instance);
            int index = indexOfWorkerSubscriber(instance);
            if (index > -1)
            {
                workerSubscribers.remove(indexOfWorkerSubscriber(instance));
                logger.warn("remove class instance sync  unusbscribed is == " + workerSubscribers);
            }
        } catch (Exception e)
        {
            // A null argument throws inside indexOfWorkerSubscriber when the list is non-empty;
            // that exception is logged here instead of reaching the caller.
            ApplicationUtil.loggerInfo(e);
        }

    }

}
