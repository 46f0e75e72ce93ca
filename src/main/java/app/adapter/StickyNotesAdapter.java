/*
 * Binds a list of note entities to data-bound rows of a RecyclerView. Each bind renders the
 * description through the link parser and Html.fromHtml, shows or hides the edit and delete
 * buttons according to the entity's edit flag, and attaches new click listeners that carry the
 * bound position. The adapter also implements the sync worker and sync subscriber callbacks. It
 * reacts only when the add-sticky-notes worker succeeds, and then removes itself from both
 * SyncEventManager subscriber lists.
 */
package app.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.course.model.MessagesModel;

import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.sync.interfaces.ISyncSubscriber;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.uilib.TalbevelParseLinkMessageActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.uilib.databinding.StickyNotesListItemBinding;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * adapter class for stickyNotes list
 **/
public class StickyNotesAdapter extends RecyclerView.Adapter implements ISyncWorkerSubscriber, ISyncSubscriber {

    /**
     * The initial empty list is replaced by the constructor argument, which is kept by reference,
     * so changes the caller makes to that list appear here once the adapter is notified.
     */
    public ArrayList<MessagesAdapaterEntity> messages = new ArrayList<>();
    public ArrayList<MessagesAdapaterEntity> pinnedNotes;
    public Context context;
    public int pickedMinute;
    public int pickedHour;
    public String filterText;
    public Calendar calendar;
    public Handler uiHandler;
    public ArrayList<MessagesAdapaterEntity> filteredNotes;
    public long lastUpdateTime;
    public Handler mainHandler, refreshHandler;
    public TalbevelParseLinkMessageActivity objParseLinkMessageActivity;


    public StickyNotesAdapter(Context ctx, ArrayList<MessagesAdapaterEntity> arraylayoutItems) {
        this.messages = arraylayoutItems;
        context = ctx;
        // One link parser is created per adapter and reused for every bind.
        objParseLinkMessageActivity = new TalbevelParseLinkMessageActivity(context);
    }

    /** Get item count
     *@return returns no of items in adapter
     **/
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        if (messages != null && messages.size() > 0) {
            return messages.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates StickyNoteViewHolder instances.
        StickyNoteViewHolder viewHolder = (StickyNoteViewHolder) holder;

        MessagesModel objMessageModel = new MessagesModel(context);


        if (messages != null && messages.size() > 0) {
            MessagesAdapaterEntity entity = messages.get(position);
            // setSticky hands the entity to the layout's data binding variables; the description
            // text is set separately below.
            viewHolder.binding.setSticky(entity);
            /**
             * to get description of stickyNotes
             */
            SpannableStringBuilder description = objParseLinkMessageActivity.ParseReferenceLinkMessage(messages.get(position).getDescription() != null ? messages.get(position).getDescription() :
                    "", true, false);

            // When the parser returns null, setText is not called for this bind.
            if (description != null) {
                description.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.primary_textcolor)),
                        0, description.length(), 0);
                // From API 24 the fromHtml overload with FROM_HTML_MODE_COMPACT is used; older
                // versions use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewHolder.binding.descriptionId.setText(Html.fromHtml(description.toString(), Html.FROM_HTML_MODE_COMPACT));

                } else {
                    viewHolder.binding.descriptionId.setText(Html.fromHtml(description.toString()));
                }
            }


            // The meaning of the edit flag depends on checkApplicationPackage. When it returns
            // true, "0" hides edit and delete; otherwise "1" hides them. For example, a flag of
            // "1" shows the buttons in the first case and hides them in the second.
            if (ApplicationUtil.checkApplicationPackage(context)) {
                if (messages.get(position).getEditFlag().equals("0")) {
                    viewHolder.binding.edit.setVisibility(View.GONE);
                    viewHolder.binding.delete.setVisibility(View.GONE);

                } else {
                    viewHolder.binding.edit.setVisibility(View.VISIBLE);
                    viewHolder.binding.delete.setVisibility(View.VISIBLE);
                }
            } else {

                if (messages.get(position).getEditFlag().equals("1")) {
                    viewHolder.binding.edit.setVisibility(View.GONE);
                    viewHolder.binding.delete.setVisibility(View.GONE);
                } else {
                    viewHolder.binding.edit.setVisibility(View.VISIBLE);
                    viewHolder.binding.delete.setVisibility(View.VISIBLE);
                }

            }

            /**
             * To handle click events of the delete and edit buttons
             **/
            viewHolder.binding.delete.setOnClickListener(new DeleteMessageClickListener(StickyNotesAdapter.this, position));
            // Both listeners are created anew on each bind and receive this adapter and the
            // position of this bind.
            viewHolder.binding.edit.setOnClickListener(new StickyNoteEditClickListener(StickyNotesAdapter.this, position));

        }

    }

    /**
     * ViewHolder of StickyNotesAdapter
     **/
    public class StickyNoteViewHolder extends RecyclerView.ViewHolder {
        /**
         * View  binding
         * used to hold binding object for StickyNoteViewHolder
         **/
        public StickyNotesListItemBinding binding;

        /**
         * Keeps the binding so onBindViewHolder can reach the row's views through it; the
         * binding's root becomes the holder's itemView.
         */
        public StickyNoteViewHolder(StickyNotesListItemBinding stickyNotesListItemBinding) {
            super(stickyNotesListItemBinding.getRoot());
            binding = stickyNotesListItemBinding;
        }

    }

    /**
     * onCreateViewHolder class for StickyNotesAdapter
     *
     * @param parent   used for binding
     * @param viewType a reference used for binding in onCreateViewHolder
     **/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        StickyNotesListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.sticky_notes_list_item, parent, false);
        return new StickyNoteViewHolder(binding);

    }

    @Override
    public void workerSucceed(ISyncWorkerService srcObject) {

        // Only a success of the worker named ADD_STICKY_NOTES_SERVER is acted on. The adapter then
        // unsubscribes from both event lists, and any exception from that is logged rather than
        // thrown.
        if (srcObject.getWorkerServiceName().equals(ApplicationConstantBase.ADD_STICKY_NOTES_SERVER)) {
            String serverId = srcObject.getworkerEntityID();
            /* Removing subscribers */
            try {
                SyncEventManager.getInstance().removeWorkerSubscriber(this);
                SyncEventManager.getInstance().removeSyncSubscriber(this);
            } catch (Exception exp) {
                ApplicationUtil.loggerInfo(exp);
            }
        }
    }

    /**
     * The remaining callbacks are required by the two interfaces and do nothing.
     */
    @Override
    public void workerFailed(ISyncWorkerService wokerservice) {

    }

    @Override
    public void startWorker(ISyncWorkerService servicBase, boolean isInMainThread) {

    }

    @Override
    public void syncStarted(boolean isonSync, Context cntx) {

    }

    @Override
    public void syncSucceed(boolean isonSync, Context cntx, String message) {

    }

    @Override
    public void syncInteruppted(boolean isonSync, Context cntx, String cause) {

    }

    @Override
    public void setSyncScheduleTime(long time) {

    }

    @Override
    public void setSyncHighScheduleTime(Context cntx) {

    }
}
