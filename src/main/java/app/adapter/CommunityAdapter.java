/*
 * Lists community course summaries through data binding and listens for sync worker results about
 * conference subscription. On a subscribe success the item at selectedPosition is marked enrolled,
 * its row is redrawn and a CommunityJoinTask is started on a new thread. A subscribe failure marks
 * it not enrolled. Unsubscribe results are accepted but change nothing. The adapter drops its own
 * sync subscription on either outcome, so it handles one result per registration.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.ui.R;
import com.talbevel.app.ui.databinding.CommListItemBinding;
import com.talbevel.app.util.ApplicationConstantBase;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;

import app.api.model.CourseSummary;

import org.apache.log4j.Logger;

public class CommunityAdapter extends RecyclerView.Adapter implements View.OnClickListener, ISyncWorkerSubscriber {
    public ObservableList<CourseSummary> items;
    public Logger logger;
    /**
     * The row the sync callbacks act on; it must point at the acted-on item before a worker
     * finishes, and it starts at 0.
     */
    public int selectedPosition = 0;

    public CommunityAdapter(ObservableList<CourseSummary> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return items == null ? 0 : items.size();
    }

    public Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommunityViewHolder communityViewHolder = (CommunityViewHolder) holder;

        communityViewHolder.binding.setCommunity(items.get(position));
        // The row position is stored as a tag on the image, the container and the button, so a
        // click on any of them can tell which item it came from.
        communityViewHolder.binding.communityImage.setTag(position);
        communityViewHolder.binding.communitylinear.setTag(position);
        communityViewHolder.binding.btnComm.setTag(position);
        // Gives the layout the adapter so its bound expressions can call back into it.
        communityViewHolder.binding.setCommunityListAdapter(this);
        communityViewHolder.binding.executePendingBindings();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Logger.getLogger returns the same named logger each time, so calling it per created
        // holder does not make new loggers.
        logger = Logger.getLogger(CommunityAdapter.class);
        logger.info("community list adpater logger");
        CommListItemBinding commListItemBinding = (CommListItemBinding)
                DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.comm_list_item, parent, false);
        // Kept from the parent for later use outside the layout.
        context = parent.getContext();
        return new CommunityViewHolder(commListItemBinding);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void startWorker(ISyncWorkerService workerService, boolean isChild) {
    }

    @Override
    public void workerFailed(ISyncWorkerService workerService) {
        // The subscription is removed first, so later worker events are not delivered here until
        // it is registered again.
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
        // Results from other workers are ignored.
        if (workerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT) ||
                workerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)
        ) {
            if (workerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT)) {
                // Reverts the item to not enrolled; notifyItemChanged rebinds that one row.
                items.get(selectedPosition).isEnrolled = 0;
                notifyItemChanged(selectedPosition);
            } else if (workerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {

            }
        }
    }

    @Override
    public void workerSucceed(ISyncWorkerService workerService) {
        // As on failure, the subscription is dropped before the result is handled.
        SyncEventManager.getInstance().removeWorkerSubscriber(this);
        if (workerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT) ||
                workerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)
        ) {

            if (workerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_SUBCRIBE_EVENT)) {
                items.get(selectedPosition).isEnrolled = 1;
                notifyItemChanged(selectedPosition);
                // The join runs on a fresh thread with the position as it stands now, so a later
                // change to selectedPosition does not affect it.
                new Thread(new CommunityJoinTask(CommunityAdapter.this, selectedPosition)).start();
            } else if (workerService.getWorkerServiceName().equalsIgnoreCase(ApplicationConstantBase.CONFERENCE_UN_SUBCRIBE_EVENT)) {

            }


        }
    }

    public class CommunityViewHolder extends RecyclerView.ViewHolder {
        public final CommListItemBinding binding;

        public CommunityViewHolder(CommListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;


        }
    }
}
