/*
 * Loads the university list from the network when a connection is available, and exposes it both
 * as a bindable list and through Observable notifications. Construction checks connectivity,
 * prepares universityListDto and starts UniversityListRunnable on a new thread; the sync event
 * manager then calls workerSucceed or workerFailed. A non-empty result replaces the list and
 * notifies observers, and a failure notifies them without touching the list. Both outcomes
 * unsubscribe.
 */
package app.course.model;

import android.content.Context;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.talbevel.app.bean.UniversityArrayListDTO;
import com.talbevel.app.bean.UniversityDTO;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.Observable;

public class UniversityListSubscriber extends Observable implements
		ISyncWorkerSubscriber {
	public ObservableArrayList<UniversityDTO> universities = new ObservableArrayList<UniversityDTO>();
	public int totalCount;
	public int pageOffset;
	public Context context;
	public ObservableField<String> nameField;
	public ObservableField<String> passwordField;
	public UniversityArrayListDTO universityListDto;
	
	public UniversityListSubscriber(Context ctx) {
		super();
		totalCount = 0;
		pageOffset = 0;
		this.context = ctx;
		nameField = new ObservableField<String>("");
		passwordField = new ObservableField<String>("");
		boolean isNetworkAvailable = ApplicationUtil.checkInternetConn(ctx);
		// Without a connection nothing is requested and universityListDto stays null.
		if (isNetworkAvailable) {
			universityListDto = new UniversityArrayListDTO();
			universityListDto.setClient_recieved(totalCount);
			// Both counters are still 0, so 0 >= 0 holds and the request always starts.
			boolean isMoreRequired = pageOffset >= totalCount;
			if (isMoreRequired) {
				Thread universityRunnable = new Thread(new UniversityListRunnable(this));
				universityRunnable.start();
			} 
		}
	}
	
	@Override
	public void workerFailed(ISyncWorkerService service) {
		if (service.getWorkerServiceName()
				.equalsIgnoreCase(ApplicationConstantBase.TALBEVEL_GET_UNIVERSITY_LIST)) {
			// Observers get no argument, on failure as on success, so they have to inspect
			// universities to tell the outcomes apart.
			setChanged();
			notifyObservers();
			SyncEventManager.getInstance().removeWorkerSubscriber(this);
		}
	}
	
	@Override
	public void workerSucceed(ISyncWorkerService service) {
		try {
			if (service.getWorkerServiceName()
					.equalsIgnoreCase(ApplicationConstantBase.TALBEVEL_GET_UNIVERSITY_LIST)) {
				ArrayList<UniversityDTO> clist = ((UniversityArrayListDTO) service
						.getWorkerReponse()).getListDto();
				
				// A null or empty result keeps the previous rows and sends no notification, though
				// the subscriber is still removed below.
				if (clist != null && clist.size() > 0) {
					universities.clear();
					universities.addAll(clist);
					setChanged();
					notifyObservers();
				}
				SyncEventManager.getInstance().removeWorkerSubscriber(this);
			}
		} catch (Exception ex) {
			ApplicationUtil.loggerInfo(ex);
		}
	}
	
	@Override
	public void startWorker(ISyncWorkerService runnableService, boolean isAsynch) {
	}
}
