/*
 * Downloads live-class lists for each enrolled course, saves them, and reports one worker result
 * for the whole batch. run reads the enrolled courses, keeps one boolean flag per course and
 * starts one TalbevelLiveClassListSyncService child per course through the sync event manager. The
 * constructor subscribes this instance to internal network events; startInternalNetworkHit queues
 * the children, and the succeed and failed callbacks set the matching flag. When every flag is set
 * it unsubscribes and fires worker success, while a failed save fires worker failure.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.TalbevelCourseLiveClassDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;

import java.util.ArrayList;

public class TalbevelLiveClassSyncService extends SyncBaseActivity implements Runnable, ISyncInternalNetworkSubscriber{
    /**
     * Rows of enrolled courses with the course id in column 0; row i lines up with
     * courseSyncedFlags[i].
     */
    public ArrayList<ArrayList<String>> enrolledCourses;
    /**
     * A flag becomes true once that course's child has finished, has failed, or could not be
     * created.
     */
    public boolean[] courseSyncedFlags;

    public TalbevelLiveClassSyncService() {
        this.entityClassName = TalbevelLiveClassSyncService.class.getSimpleName();
        this.serviceName = "local_talbevel_app_get_live_classes_list";
        if (!SyncEventManager.getInstance().internalNetworkSubscribers.contains(this)) {
            SyncEventManager.getInstance().internalNetworkSubscribers.add(this);
        }
        initializeLogger();
    }

    @Override
    public void createRequestParams() { }

    @Override
    public void setEntityID(String entityId) { this.entityId = entityId; }

    @Override
    public void setException(Exception exc) { this.exceptionMessage = exc; }

    @Override
    public Object getServiceResponse() { return null; }

    @Override
    public void startInternalNetworkHit(INetworkService iNetworkService) {
        // Only services whose name matches this worker's own service name are submitted to the
        // pool.
        if (iNetworkService.getServiceName() == null) {
            return;
        }
        if (iNetworkService.getServiceName().equals("local_talbevel_app_get_live_classes_list")) {
            SyncQueueManager.getInstance().submitToPool(iNetworkService);
        }
    }

    @Override
    public synchronized void internalNetworkSucceed(INetworkService networkService) {
        if (networkService.getServiceName() == null) {
            return;
        }
        if (networkService.getServiceName().equals("local_talbevel_app_get_live_classes_list")) {
            TalbevelCourseLiveClassDto resp =
                (TalbevelCourseLiveClassDto) networkService.getServiceResponse();

            // The response carries the literal "success" in errorMessage on a good reply; any
            // other value marks the course done without saving, as a failure does.
            if (resp.errorMessage != null && resp.errorMessage.equals("success")) {
                try {
                    DBAdapter dbAdapter = DBAdapter.getInstance2(context);
                    getEntityId();
                    boolean ok = dbAdapter.saveTrainingData(resp, context);
                    // The course is matched by the response checksum field, which the list
                    // service sets to its request entity id; an unknown course returns -1.
                    int idx = markCourseDone(resp.serverChecksum);
                    if (ok) {
                        // After a successful save, an index of -1 fires worker failure, and the
                        // all-done check below still runs afterwards.
                        if (idx == -1) {
                            MLog.warn("assignment list response detail received index is -1 so marking it failed");
                            if (SyncEventManager.getInstance().internalNetworkSubscribers.contains(this)) {
                                SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
                            }
                            SyncEventManager.getInstance().fireWorkerFailed(this);
                        }
                        if (allCoursesDone()) {
                            if (SyncEventManager.getInstance().internalNetworkSubscribers.contains(this)) {
                                SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
                            }
                            SyncEventManager.getInstance().fireWorkerSucceed(this);
                        }
                    } else {
                        // A save that returns false unsubscribes and fires worker failure without
                        // marking the course.
                        MLog.warn("assignment list response detail received index is -1 so marking it failed");
                        if (SyncEventManager.getInstance().internalNetworkSubscribers.contains(this)) {
                            SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
                        }
                        SyncEventManager.getInstance().fireWorkerFailed(this);
                    }
                } catch (Exception e) { e.printStackTrace(); }
            } else {
                // This path matches the course by the child's entity id rather than the response
                // checksum.
                markCourseDone(networkService.getEntityId());
                if (allCoursesDone()) {
                    if (SyncEventManager.getInstance().internalNetworkSubscribers.contains(this)) {
                        SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
                    }
                    SyncEventManager.getInstance().fireWorkerSucceed(this);
                }
            }
        }
    }

    @Override
    public synchronized void internalNetworkFailed(INetworkService networkService) {
        try {
            if (networkService.getServiceName() == null) {
                return;
            }
            if (networkService.getServiceName().equals("local_talbevel_app_get_live_classes_list")) {
                networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
                // A failed child counts as done, so the batch can still end in success. For
                // courses A and B, A saved and B failed gives flags [true, true], so success
                // fires.
                markCourseDone(networkService.getEntityId());
                if (allCoursesDone()) {
                    if (SyncEventManager.getInstance().internalNetworkSubscribers.contains(this)) {
                        SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
                    }
                    SyncEventManager.getInstance().fireWorkerSucceed(this);
                }
            }
        } catch (Exception e) {
            // Only an exception raised while handling the failure reports worker failure.
            this.networkFailedMessage = networkService.getServiceName() + networkService.getServiceURL();
            SyncEventManager.getInstance().fireWorkerFailed(this);
        }
    }

    @Override
    public void run() {
        CoursesEntity coursesEntity = new CoursesEntity(this.context);
        ArrayList<ArrayList<String>> courseAsPerEnrollment = coursesEntity.getCourseAsPerEnrollment();
        this.enrolledCourses = courseAsPerEnrollment;
        // A null or empty course list falls through to the end, which unsubscribes and fires
        // success at once.
        if (courseAsPerEnrollment != null) {
            if (!courseAsPerEnrollment.isEmpty()) {
                this.courseSyncedFlags = new boolean[this.enrolledCourses.size()];
                int courseSize = this.enrolledCourses.size();
                for (int i = 0; i < courseSize; i++) {
                    final String courseId = this.enrolledCourses.get(i).get(0);
                    this.courseSyncedFlags[i] = false;
                    INetworkService liveClassListService = SyncManager.getInstance().createService(TalbevelLiveClassListSyncService.class);
                    if (liveClassListService != null) {
                        liveClassListService.setModuleType("live_classes");
                        liveClassListService.setEntityID(courseId);
                        liveClassListService.setContext(getContext());
                        liveClassListService.setInput();
                        // Fired only for a created service; a course without one is marked done.
                        SyncEventManager.getInstance().fireStartInternalNetworkService(liveClassListService);
                    } else {
                        // Locks on this, as the synchronized callbacks do, because children
                        // started earlier in the loop may already be calling back.
                        synchronized (this) {
                            this.courseSyncedFlags[i] = true;
                            if (allCoursesDone()) {
                                if (SyncEventManager.getInstance().internalNetworkSubscribers.contains(this)) {
                                    SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
                                }
                                SyncEventManager.getInstance().fireWorkerSucceed(this);
                            }
                        }
                    }
                }
                // Returns without firing success here; completion comes from the network callbacks,
                // or from the loop above, once every flag is set.
                return;
            }
        }
        if (SyncEventManager.getInstance().internalNetworkSubscribers.contains(this)) {
            SyncEventManager.getInstance().internalNetworkSubscribers.remove(this);
        }
        SyncEventManager.getInstance().fireWorkerSucceed(this);
    }

    /**
     * Searches column 0 in order and marks the first matching row, returning its index; with no
     * match it returns -1 and leaves the flags unchanged.
     */
    public final int markCourseDone(String serverCourseId) {
        for (int idx = 0; idx < this.enrolledCourses.size(); idx++) {
            if (this.enrolledCourses.get(idx).get(0).equals(serverCourseId)) {
                this.courseSyncedFlags[idx] = true;
                return idx;
            }
        }
        return -1;
    }

    /**
     * Depends on run having created the array; a zero-length array counts as done.
     */
    public final boolean allCoursesDone() {
        for (int idx = 0; idx < this.courseSyncedFlags.length; idx++) {
            if (!this.courseSyncedFlags[idx]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void updateFileProgress(INetworkService networkService, boolean completed) { }
}
