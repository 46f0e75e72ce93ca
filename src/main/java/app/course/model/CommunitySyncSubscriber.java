/*
 * Keeps a UI-bound list of community course summaries, filled either from the network or from the
 * local database. A network instance starts a thread running CommunityCheckRunnable with
 * requestDto; the sync event manager then calls workerSucceed or workerFailed, and the subscriber
 * removes itself once the community response has been handled. A local instance runs
 * CommunityLoadTask, which reads the communities the user joined and marks each one enrolled. In
 * both paths rows are appended on the main thread through a posted Runnable.
 */
package app.course.model;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.ObservableArrayList;

import com.talbevel.app.entities.CommunityEntity;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.CourseList;
import app.api.model.CourseSummary;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class CommunitySyncSubscriber implements ISyncWorkerSubscriber {
	/**
	 * Both load paths append to this list, and nothing here clears it.
	 */
	public ObservableArrayList<CourseSummary> communities = new ObservableArrayList<CourseSummary>();
	public Context context;
	public CourseList requestDto;
	public int totalCount = 0;
	public int pageOffset = 0;
	/**
	 * The local load reads this field when its background work runs. The constructor never sets
	 * it, so it is still "" unless assigned before then.
	 */
	public String userName = "";
	
	public CommunitySyncSubscriber(boolean fromNetwork) {
		super();
		Logger log = Logger.getLogger(ConferenceSubscriber.class);
		context = ApplicationUtil.getApplicatioContext();
		if (fromNetwork) {
			requestDto = new CourseList();
			requestDto.pageNumber = totalCount;
			// Both counters are still 0 at this point, so 0 >= 0 holds and a network instance
			// always starts its first fetch; pageNumber is 0 as well.
			boolean isMoreRequired = pageOffset >= totalCount;
			if (isMoreRequired) {
				Thread communityRunnable = new Thread(new CommunityCheckRunnable(this));
				communityRunnable.start();
			}
		} else {
			CommunityLoadTask communityLoadTask = new CommunityLoadTask();
			communityLoadTask.execute();
		}
	}
	
	public void reloadCommunities(String userName) {
		// The request carries no page number, so a fetch would only return the first page again;
		// it runs only while no row has loaded (totalCount counts the rows loaded).
		boolean isMoreRequired = totalCount == 0;
		if (isMoreRequired) {
			Thread communityRunnable = new Thread(new CommunityCheckRunnable(this));
			communityRunnable.start();
		}
	}
	
	@Override
	public void workerFailed(ISyncWorkerService service) {
		// A failed community fetch only removes this subscriber, so further sync events no longer
		// reach it.
		if (service.getWorkerServiceName().equalsIgnoreCase("/stubs/talbevel_get_community.json")) {
			SyncEventManager.getInstance().removeWorkerSubscriber(this);
		} else if (service.getWorkerServiceName().equalsIgnoreCase(
				ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT)
				|| service.getWorkerServiceName().equalsIgnoreCase(
						ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {
			// Subscribe and unsubscribe failures do the same thing: each wakes one thread waiting
			// on the communities monitor.
			if (service.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT)) {
				// Object.notify() requires the monitor of communities, so it is held here.
				synchronized (communities) {
					communities.notify();
				}
			} else if (service.getWorkerServiceName().equalsIgnoreCase(
					ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {
				synchronized (communities) {
					communities.notify();
				}
			}
		}
	}
	
	@Override
	public void workerSucceed(ISyncWorkerService service) {
		try {
			if (service.getWorkerServiceName().equalsIgnoreCase(
					"/stubs/talbevel_get_community.json")) {
				// Only the first element of the response array is read. A null or empty array
				// throws into the catch below, which logs it and leaves the subscriber registered.
				CourseList[] respObj = (CourseList[]) service.getWorkerReponse();
				final ArrayList<CourseSummary> courseSummaryList = respObj[0].courses;
				// totalCount grows by the response's pageNumber, and pageOffset takes the
				// response's totalCount. For example, a first response with pageNumber 1 and
				// totalCount 40 leaves totalCount 1 and pageOffset 40.
				totalCount += ((CourseList[]) service.getWorkerReponse())[0].pageNumber;
				pageOffset = ((CourseList[]) service.getWorkerReponse())[0].totalCount;

				// A null or empty page adds nothing, but the subscriber is still removed
				// afterwards. The list is bound to the screen's views, so the rows are added on the
				// main thread.
				if (courseSummaryList != null && courseSummaryList.size() > 0) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							for (int i = 0; i < courseSummaryList.size(); i++)
								communities.add(courseSummaryList.get(i));
						}
					});
				}
				SyncEventManager.getInstance().removeWorkerSubscriber(this);
			} else if (service.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT)
					|| service.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {
				if (service.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT)) {
					communities.notify();
				} else if (service.getWorkerServiceName().equalsIgnoreCase(
						ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {
					communities.notify();
				}
			}
		} catch (Exception ex) {
			ApplicationUtil.loggerInfo(ex);
		}
	}
	
	@Override
	public void startWorker(ISyncWorkerService runnableService, boolean isAsynch) {
	}
	
	/**
	 * Inner class, so it reads the outer context, userName and communities. doInBackground runs
	 * off the main thread.
	 */
	public class CommunityLoadTask extends AsyncTask<Void, Void, Void> {
		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		public Void doInBackground(Void... params) {
			try {
				CommunityEntity communityDataManager = new CommunityEntity(context);
				final ArrayList<CourseSummary> courses = communityDataManager
						.getCommunityJoined(userName);
				if (courses != null && courses.size() > 0) {
					// added on the main thread, as the list is bound to the screen's views
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							for (int i = 0; i < courses.size(); i++) {
								CourseSummary newsObj = (CourseSummary) courses.get(i);
								// Each row read from the joined list is marked enrolled with 1
								// before it is added.
								newsObj.isEnrolled = 1;
								communities.add(newsObj);
							}
						}
					});
				}
			} catch (Exception e) {
				// A database error is logged and no rows are added; null is returned either way
				// because the task yields no result.
				ApplicationUtil.loggerInfo(e);
			}
			return null;
		}
	}
}
