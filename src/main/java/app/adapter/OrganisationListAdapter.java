/*
 * Shows organisations in a RecyclerView with a loading row and loads more as the user scrolls. A
 * null entry in the organisation list marks the loading row, which gets its own view type and
 * holder. When a scroll reaches the end, loadMoreListener is called once and isLoading is set. The
 * caller then appends items and clears the flag, or sets isEndReached. Tapping an item opens the
 * organisation detail fragment for that organisation's id.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.OrganisationListBean;
import com.talbevel.app.interfaces.OnLoadMoreListener;
import com.talbevel.app.ui.TalbevelOrganisationDetailTabFragment;
import com.talbevel.app.ui.TalbevelOrganizationListFragment;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OrganisationListAdapter extends RecyclerView.Adapter {

    private static final int VIEW_ITEM = 1;
    public int lastVisibleItem;
    public OnLoadMoreListener loadMoreListener;
    /**
     * No load is requested until the list holds at least this many items.
     */
    public int visibleThreshold = 20;
    public int totalItemCount = 0;
    public int visibleItemCount = 0;
    public int firstVisibleItem = 0;
    /**
     * Set here after a load is requested and left set until cleared from outside, which blocks
     * repeat requests.
     */
    public boolean isLoading;
    public boolean isEndReached = false;
    public Context context;
    public ArrayList<OrganisationListBean> organisations;

    public OrganisationListAdapter(Context context, ArrayList<OrganisationListBean> organisations,
                                   RecyclerView recyclerView, TalbevelOrganizationListFragment listFragment) {
        this.context = context;
        this.organisations = organisations;
        // Paging runs only with a GridLayoutManager; any other layout manager gets no scroll
        // listener.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = grid.getItemCount();
                    lastVisibleItem = grid.findLastVisibleItemPosition();
                    visibleItemCount = grid.getChildCount();
                    firstVisibleItem = grid.findFirstVisibleItemPosition();

                    // A load starts when the visible window reaches the last item. Example: 20
                    // items, first visible at 12 and 8 on screen gives 12 + 8 >= 20, so it fires;
                    // with only 15 items the threshold of 20 stops it. A firstVisibleItem of -1
                    // (no visible items) is excluded.
                    if (!isLoading && !isEndReached &&
                            (visibleItemCount + firstVisibleItem >= totalItemCount
                                    && firstVisibleItem >= 0 && totalItemCount >= visibleThreshold)) {

                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return organisations.size();
    }

    @Override
    public int getItemViewType(int position) {
        // a null entry stands for the loading row
        return (organisations.get(position) != null ? VIEW_ITEM : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        // ProgressViewHolder extends OrganisationViewHolder, so this cast works for both row
        // types; the instanceof test below tells them apart.
        final OrganisationViewHolder viewholder = (OrganisationViewHolder) holder;
        if (!(viewholder instanceof ProgressViewHolder)) {

            // Picasso is only called for a non-empty path; a row with no image has any pending
            // load cancelled and its previous image cleared.
            if (organisations.get(position).imagePath != null &&
                    !organisations.get(position).imagePath.equalsIgnoreCase("")) {

                // Width is fixed at 120 pixels and height comes from a dimension resource;
                // centerInside keeps the aspect ratio inside that box.
                Picasso.with(context).
                        load(organisations.get(position).imagePath).
                        resize(120, context.getResources().getDimensionPixelOffset(R.
                                dimen.textZoom_xlarge)).
                        centerInside().
                        into(viewholder.organisationImage);
            } else {
                Picasso.with(context).cancelRequest(viewholder.organisationImage);
                viewholder.organisationImage.setImageDrawable(null);
            }
            viewholder.organisationName.setText(organisations.get(position).organizationName);

        } else {
            ProgressBar progressBar = ((ProgressViewHolder) viewholder).progressBar;
            if (progressBar != null) {
                progressBar.setIndeterminate(true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        RecyclerView.ViewHolder vh;
        // Any view type other than VIEW_ITEM inflates the progress layout.
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.
                    organisation_list_item, parent, false);
            vh = new OrganisationViewHolder(view);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.
                    progress_load, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    /**
     * Also the base for the progress row; when the progress layout lacks these views, the lookups
     * return null and the null check skips the click listener.
     */
    public class OrganisationViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public CustomAnimatedImageViewLayout organisationImage;
        public CustomAnimatedTextView organisationName;


        public OrganisationViewHolder(View view) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(R.
                    id.organisation_item_main_layout);

            organisationImage = (CustomAnimatedImageViewLayout) view.findViewById(R.
                    id.organization_image);

            organisationName = (CustomAnimatedTextView) view.findViewById(R.
                    id.organization_name);

            if (itemLayout != null)
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle args = new Bundle();
                        // getAdapterPosition reads the item at its current position at click time,
                        // not the position at binding.
                        args.putString("organisation_server_id", organisations.get(getAdapterPosition()).organizationId);
                        TalbevelOrganisationDetailTabFragment mtabFragment = TalbevelOrganisationDetailTabFragment.newInstance(TalbevelOrganisationDetailTabFragment.class.getName(), args);
                        ApplicationUtil.openClass(mtabFragment, (AppCompatActivity) context);
                    }
                });
        }

    }

    /**
     * Adds the progress bar that onBindViewHolder sets to indeterminate.
     */
    public class ProgressViewHolder extends OrganisationViewHolder {

        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
}
