/*
 * Holds one conference as a CommunityDetail in an observable field and receives sync worker
 * callbacks. The constructor turns the numeric ids and the year into strings before building the
 * detail. The success and failure callbacks tell the subscribe and unsubscribe workers apart by
 * their service names, compared without regard to case.
 */
package app.course.model;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;

import app.data.CommunityDetail;

import org.apache.log4j.Logger;

/**
 * The ConferenceSubscriber class holds conference details and listens to the subscribe and unsubscribe sync workers.
 */
public class ConferenceSubscriber implements ISyncWorkerSubscriber  {
    public ObservableField<CommunityDetail> conferenceField = new ObservableField<>();
    /**
     * Starts empty, so get() returns null until something sets it.
     */
    public ObservableField<Boolean> isSubscribedField = new ObservableField<>();
    public ConferenceSubscriber(String name, int year, int through_event_id, int course_id, int space_id, int user_id, String email, Context context) {
        Logger log = Logger.getLogger(ConferenceSubscriber.class);

        // Numbers become strings by concatenation with an empty string, so year 5 becomes "5";
        // user_id is passed on as an int.
        CommunityDetail tempConference = new CommunityDetail(name, year + "", through_event_id + "", course_id + "", space_id + "", user_id, email);
        conferenceField.set(tempConference);
    }

    @Override
    public void startWorker(ISyncWorkerService worker, boolean IsInput)
    {

    }

    @Override
    public void workerFailed(ISyncWorkerService worker) {
        if (worker.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT)) {

        } else if (worker.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {

        }
    }

    @Override
    public void workerSucceed(ISyncWorkerService worker) {

        if (worker.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT)) {

        } else if (worker.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {

        }
    }
}
