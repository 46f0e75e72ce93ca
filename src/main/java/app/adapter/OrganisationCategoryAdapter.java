/*
 * Shows organisation categories in a RecyclerView grid, and a progress row wherever the list holds
 * null, while asking a listener for more data once the user scrolls to the end. The constructor
 * adds the scroll listener only when the grid layout manager is in use. Each scroll event
 * recomputes the visible positions, fires onLoadMore and sets isLoading, which blocks further
 * requests until it is cleared. Tapping a category opens the course list fragment with that
 * category's id in a Bundle.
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
import com.talbevel.app.bean.OrganisationCategoryBean;
import com.talbevel.app.interfaces.OnLoadMoreListener;
import com.talbevel.app.ui.TalbevelProCourseListFragment;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OrganisationCategoryAdapter extends RecyclerView.Adapter {

    /**
     * Must be an AppCompatActivity, because the item click handler casts it to one to open the
     * next fragment.
     */
    public Context context;
    public ArrayList<OrganisationCategoryBean> items;
    /**
     * Refreshed from the grid layout manager on every scroll event; outside the listener they hold
     * no meaning.
     */
    public int lastVisibleItem,totalItemCount,firstVisibleItem;
    /**
     * Becomes true as soon as a load is requested; the scroll check stays blocked until it is set
     * back to false.
     */
    public boolean isLoading;
    public OnLoadMoreListener loadMoreListener;
    /**
     * The smallest total item count at which scrolling may request more, so a list of 15 items
     * never triggers a load.
     */
    public int visibleThreshold = 20;

    public OrganisationCategoryAdapter(Context context, ArrayList<OrganisationCategoryBean> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;

        // Any other layout manager gets no scroll listener, so no load is ever requested for it.
        if (recyclerView.getLayoutManager() instanceof  GridLayoutManager){

            final GridLayoutManager linearLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Example: 40 items with the last visible at position 39 gives 39 + 1 >= 40,
                    // and 40 >= 20, so the load fires; an empty view reports -1 as the first
                    // position, which is rejected.
                    totalItemCount=linearLayoutManager.getItemCount();
                    lastVisibleItem=linearLayoutManager.findLastVisibleItemPosition();
                    firstVisibleItem=linearLayoutManager.findFirstVisibleItemPosition();

                    // This fires once the last item is visible, twenty items are loaded and no
                    // load is pending.
                    if (!isLoading && (lastVisibleItem + 1) >= totalItemCount
                            && firstVisibleItem >= 0 && totalItemCount >= visibleThreshold) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // Set after the listener call, and even when no listener is attached, so
                        // the same end-of-list position cannot fire twice.
                        isLoading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a real category and type 0 is a null placeholder that onCreateViewHolder turns
        // into a progress row.
        return (items.get(position) != null ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // This cast holds for both holder kinds, because ProgressViewHolder extends
        // ItemViewHolder.
        final ItemViewHolder vh = (ItemViewHolder)holder;

        // Progress rows have no bean behind them, so the item fields are never read for them.
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder)holder).progressBar.setIndeterminate(true);
        } else {
            // Images are loaded only for a non-empty path; otherwise any earlier image is cleared.
            if(items.get(position).imagePath != null && !items.get(position).imagePath.equalsIgnoreCase("")) {
                // Limits the image to 120 px wide and to the height of the dimension resource, and
                // centerInside keeps its aspect ratio within that box.
                Picasso.with(context).load(items.get(position).imagePath).resize(120, context.getResources().getDimensionPixelOffset(R.dimen.textZoom_xlarge)).centerInside().into(vh.image);
            } else {
                Picasso.with(context).load((String) null).into(vh.image);
            }
           vh.name.setText(items.get(position).categoryName);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;

        if (viewType == 1) {

            View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.oraganisation_category_list_item, parent, false);
            vh = new ItemViewHolder(itemLayoutView);

        } else {

            View v = LayoutInflater.from(context).inflate(R.layout.progress_load, parent, false);
            // The second argument is not used by the constructor.
            vh = new ProgressViewHolder(v,null);

        }
        return vh;
    }

    public class ProgressViewHolder extends ItemViewHolder {

        public ProgressBar progressBar;

        public ProgressViewHolder(View v, Object object) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout mainItem;
        public CustomAnimatedImageViewLayout image;
        public CustomAnimatedTextView name;



        public ItemViewHolder(View itemView) {

            super(itemView);

            this.mainItem = (LinearLayout) itemView.findViewById(R.id.organisation_category_main_item);
            this.image = (CustomAnimatedImageViewLayout) itemView.findViewById(R.id.organization_category_image);
            this.name = (CustomAnimatedTextView) itemView.findViewById(R.id.organization_category_name);

            // The click listener is added only when the inflated layout contains the main item
            // view.
            if(this.mainItem!=null) {

                this.mainItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        // The position is read at click time, so the id matches the row's current
                        // place after items are inserted or removed.
                        bundle.putString("organisationcategoryId", items.get(getAdapterPosition()).categoryId);
                        // Records the origin under a key read from a string resource, so the
                        // opened fragment knows it came from this list.
                        bundle.putString(context.getResources().getString(R.string.previous_fragment), "OrganisationDetailCategory");

                        ApplicationUtil.openClass(TalbevelProCourseListFragment.newInstance(TalbevelProCourseListFragment.class.getName(), bundle), (AppCompatActivity)context);
                    }
                });
            }
        }
    }

}
