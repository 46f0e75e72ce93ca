/*
 * Fills a UI-bound list of conferences either from the network or from the local database, and
 * raises loaded once a load has ended. A network instance runs ConferenceListRunnable on a new
 * thread, which registers this subscriber and fires the request; workerSucceed then turns each
 * ConferenceDetails into a Conference flagged true. The local ConferenceLoadTask builds Conference
 * rows flagged false from database columns 0 to 6. Both paths post each add to the main looper,
 * and loaded is set by a later post or in onPostExecute, so the adds queued before it run first.
 */
package app.course.model;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;

import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.ConferenceDetails;
import app.api.model.ConferenceListResponse;
import app.model.Conference;

import java.util.ArrayList;

public class ConferenceSyncSubscriber implements ISyncWorkerSubscriber {
	public ObservableArrayList<Conference> conferences = new ObservableArrayList<Conference>();
	/** Set on the main thread once a load has ended, after its rows were added; also when none came. */
	public final ObservableBoolean loaded = new ObservableBoolean();
	public int totalCount;
	public int pageOffset;
	public Context context;
	
	public ConferenceSyncSubscriber(boolean fromNetwork) {
		super();
		totalCount = 0;
		pageOffset = 0;
		context = ApplicationUtil.getApplicatioContext();
		if (fromNetwork) {
			requestDto = new ConferenceListResponse();
			requestDto.pageCount = totalCount;
			// Both counters are 0 here, so 0 >= 0 holds and a network instance always starts its
			// first request; pageCount is 0 as well.
			boolean isMoreRequired = pageOffset >= totalCount;
			if (isMoreRequired) {
				Thread conferenceRunnable = new Thread(new ConferenceListRunnable(this));
				conferenceRunnable.start();
			}
		} else {
			ConferenceLoadTask conferenceLoadTask = new ConferenceLoadTask();
			conferenceLoadTask.execute();
		}
	}
	/**
	 * This field is declared below the constructor but is still set by it. An initializer added
	 * here would run before the constructor body, not after it.
	 */
	public ConferenceListResponse requestDto;
	
	public void reloadConferences(String userName2) {
		// The userName2 argument is not used; the request repeats with the current requestDto and
		// carries no page number, so it runs only while no row has loaded (totalCount counts them).
		boolean isMoreRequired = totalCount == 0;
		if (isMoreRequired) {
			Thread conferenceRunnable = new Thread(new ConferenceListRunnable(this));
			conferenceRunnable.start();
		}
	}
	
	@Override
	public void workerFailed(ISyncWorkerService service) {
		// A failed list request unsubscribes and still raises loaded, so observers of loaded learn
		// that the load ended with no rows.
		if (service.getWorkerServiceName().equalsIgnoreCase("/stubs/get_conference_list.json")) {
			SyncEventManager.getInstance().removeWorkerSubscriber(this);
			setLoaded();
		} else if (service.getWorkerServiceName().equalsIgnoreCase(
				ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT)
				|| service.getWorkerServiceName().equalsIgnoreCase(
						ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {
			// Subscribe and unsubscribe failures each wake one thread waiting on the conferences
			// monitor.
			if (service.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT)) {
				synchronized (conferences) {
					conferences.notify();
				}
			} else if (service.getWorkerServiceName().equalsIgnoreCase(
					ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {
				synchronized (conferences) {
					conferences.notify();
				}
			}
		}
	}
	
	@Override
	public void workerSucceed(ISyncWorkerService service) {
		try {
			if (service.getWorkerServiceName().equalsIgnoreCase(
					"/stubs/get_conference_list.json")) {
				// Only the first element of the response array is read. A null or empty array
				// throws into the catch below, which logs it, leaves the subscriber registered and
				// never sets loaded.
				ConferenceListResponse[] respObj = (ConferenceListResponse[]) service.getWorkerReponse();
				ArrayList<ConferenceDetails> confDetailList = respObj[0]
						.conferences;
				// For example, a response with pageCount 1 and totalCount 25 leaves totalCount 1
				// and pageOffset 25, after which reloadConferences sees a non-zero totalCount and
				// starts nothing.
				totalCount += ((ConferenceListResponse[]) service
						.getWorkerReponse())[0].pageCount;
				pageOffset = ((ConferenceListResponse[]) service
						.getWorkerReponse())[0].totalCount;
				
				if (confDetailList != null && confDetailList.size() > 0) {
					for (int i = 0; i < confDetailList.size(); i++) {
						// location.address is read directly. A detail with a null location throws:
						// rows already posted stay, but the rest are skipped and loaded is never
						// set.
						Conference newsObj = new Conference(
								confDetailList.get(i).conferenceId,
								confDetailList.get(i).conferenceName,
								confDetailList.get(i).conferenceDescription,
								confDetailList.get(i).banner,
								confDetailList.get(i).conferenceStartDate,
								confDetailList.get(i).conferenceEndDate,
								confDetailList.get(i).location.address,
								true);
						// The list is bound to the screen's views, so the row is added on the main
						// thread.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								conferences.add(newsObj);
							}
						});
					}
				}
				// Unsubscribing even after an empty page means later sync events skip this
				// instance until reloadConferences registers it again through
				// ConferenceListRunnable.
				SyncEventManager.getInstance().removeWorkerSubscriber(this);
				setLoaded();
			} else if (service.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT)
					|| service.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {
				if (service.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT)) {
					conferences.notify();
				} else if (service.getWorkerServiceName().equalsIgnoreCase(
						ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {
					conferences.notify();
				}
			}
		} catch (Exception ex) {
			ApplicationUtil.loggerInfo(ex);
		}
	}
	
	@Override
	public void startWorker(ISyncWorkerService runnableService, boolean isAsynch) {
	}

	/** Posted behind the rows' own posts, so it runs after they are added. */
	private void setLoaded() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded.set(true);
			}
		});
	}
	
	/**
	 * The database read runs in doInBackground. onPostExecute runs on the main thread after it
	 * returns, so loaded is set directly there instead of being posted.
	 */
	public class ConferenceLoadTask extends AsyncTask<Void, Void, Void> {
		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		public Void doInBackground(Void... params) {
			try {
				UniversityEntity conferenceDataManager = new UniversityEntity(context);
				ArrayList<ArrayList<String>> confList = conferenceDataManager.getConferenceDetailList();
				if (confList != null && confList.size() > 0) {
					for (int i = 0; i < confList.size(); i++) {
						// Each database row needs at least seven columns, passed in order as the
						// first seven Conference arguments.
						ArrayList<String> currentRow = confList.get(i);
						Conference newsObj = new Conference(currentRow.get(0),
								currentRow.get(1),
								currentRow.get(2),
								currentRow.get(3),
								currentRow.get(4),
								currentRow.get(5),
								currentRow.get(6),
								false);
						// added on the main thread, as the list is bound to the screen's views
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								conferences.add(newsObj);
							}
						});
					}
				}
			} catch (Exception e) {
				// A database error is only logged. onPostExecute still runs, so loaded becomes
				// true with whatever rows were posted before the error.
				ApplicationUtil.loggerInfo(e);
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			loaded.set(true);
		}
	}
}
