/*
 * Binds a list of BookmarkItem rows to a RecyclerView in one of two modes, fixed by linkType at
 * construction. In "bookmarkLink" mode each row shows a radio button. A click records one chosen
 * position, id and name and rebinds the list, and the shared action button later turns that choice
 * into a reference string handed to ApplicationUtil before popping the fragment back stack. In any
 * other mode a touch on a row is forwarded to the hosting BookMarkListActivity. checkedItems holds
 * a separate per-position activated state.
 */
package app.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.uilib.BookMarkListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.BookmarkItem;
import app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class BookMarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<BookmarkItem> items;
    public BookMarkListActivity activity;
    /**
     * Keys are adapter positions, and a true value marks that row activated when it is bound.
     */
    public SparseBooleanArray checkedItems;
    public String linkType;
    /**
     * -1 matches no row in onBindViewHolder, so every radio starts unchecked until one is clicked.
     */
    public int selectedPosition = -1;
    /**
     * Set together with selectedBookmarkName when a radio is clicked; a null or empty value makes
     * the action button show the blank-link alert instead of returning a reference.
     */
    public String selectedBookmarkId;
    public String selectedBookmarkName;
    public String referenceLink;
    public CustomAnimatedButton actionButton;

    public BookMarkListAdapter(Context context, ArrayList<BookmarkItem> items, AppLogger log, String linkType, BookMarkListActivity activity, CustomAnimatedButton actionButton) {
        this.context = context;
        this.items = items;
        this.activity = activity;
        this.linkType = linkType;
        this.actionButton = actionButton;
        this.checkedItems = new SparseBooleanArray();
    }

    public void clearSelection() {
        checkedItems.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        // Counts stored keys, not true values, so a key stored as false would still be counted.
        return checkedItems.size();
    }

    public List<Integer> getSelectedItemIds() {
        // Positions come out in ascending order because SparseBooleanArray keeps its keys sorted.
        List<Integer> items =
                new ArrayList<Integer>(checkedItems.size());
        for (int i = 0; i < checkedItems.size(); i++) {
            items.add(checkedItems.keyAt(i));
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        BookMarkViewHolder bookmarkHolder = (BookMarkViewHolder) holder;
        String itemValue = items.get(position).bookmarkId;

        // When checkApplicationDifferenceKey returns 4 the delete icon gets another drawable; for
        // other values the layout's own image stays.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
            bookmarkHolder.deleteIcon.setImageResource(R.drawable.bookmark_topic_menu_kid);

        bookmarkHolder.itemView.setActivated(checkedItems.get(position, false));

        // The row's selected state is the inverse of its checked state: unchecked rows are
        // selected and checked rows are not.
        if (checkedItems.get(position, false)) {
            bookmarkHolder.mainRow.setSelected(false);
        } else {
            bookmarkHolder.mainRow.setSelected(true);
        }
        // A listStatus of "0", ignoring surrounding spaces, gives a green name and an italic block
        // name; null or any other value resets both, which matters because recycled holders keep
        // the previous row's styling.
        if (items.get(position).listStatus != null && items.get(position).listStatus.trim().equals("0")) {
            bookmarkHolder.nameText.setTypeface(null, Typeface.NORMAL);
            bookmarkHolder.nameText.setTextColor(context.getResources().getColor(R.color.color_green));
            bookmarkHolder.blockNameText.setTypeface(null, Typeface.ITALIC);
        } else {
            bookmarkHolder.nameText.setTypeface(null, Typeface.NORMAL);
            bookmarkHolder.nameText.setTextColor(context.getResources().getColor(R.color.primary_textcolor));
            bookmarkHolder.blockNameText.setTypeface(null, Typeface.NORMAL);
        }

        // A null blockUniqueId also takes this branch; the null check inside then hides the block
        // name.
        if (!"0".equalsIgnoreCase(items.get(position).blockUniqueId)) {
            if (items.get(position).topicName != null) {
                // Names are cut by cutStringToValue with a limit of 100, while the "0" branch
                // below sets the full name.
                bookmarkHolder.nameText.setText(ApplicationUtil.cutStringToValue(items.get(position).topicName, 100));
            }

            if (items.get(position).blockUniqueId != null && items.get(position).blockInfo != null) {
                bookmarkHolder.blockNameText.setVisibility(View.VISIBLE);
                bookmarkHolder.blockNameText.setText(ApplicationUtil.cutStringToValue(items.get(position).blockInfo, 100));
            } else {
                bookmarkHolder.blockNameText.setVisibility(View.GONE);
            }
        } else {
            bookmarkHolder.nameText.setText(items.get(position).topicName);
            bookmarkHolder.blockNameText.setVisibility(View.GONE);
        }

        // linkType never changes for this adapter, so recycled holders never need the other mode's
        // views reset; outside this mode, arrow and radio visibility come from the layout.
        if (linkType != null && linkType.equalsIgnoreCase("bookmarkLink")) {
            bookmarkHolder.arrowNext.setVisibility(View.GONE);
            bookmarkHolder.radioButton.setVisibility(View.VISIBLE);
            bookmarkHolder.radioButton.setChecked(position == selectedPosition);
            bookmarkHolder.radioButton.setTag(position);
            bookmarkHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the position from bind time. Rebinding every row afterwards
                    // unchecks the radio chosen before, since only the row where position ==
                    // selectedPosition stays checked.
                    selectedPosition = (Integer) view.getTag();
                    selectedBookmarkId = items.get(position).bookmarkId;
                    selectedBookmarkName = items.get(position).topicName;
                    notifyDataSetChanged();
                }
            });
        }else {
            // On ACTION_UP the tap goes to the activity; returning false leaves the event
            // unconsumed, so the row's other touch handling still runs.
            bookmarkHolder.mainRow.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        activity.onTouchClickBookmark(itemValue, v, items.get(position), items.get(position).bookmarkId, position);
                    }
                    return false;
                }
            });
        }
        // The one shared button gets a new listener on every bind, each replacing the last. Each
        // listener reads the selected fields only when clicked, so the result does not depend on
        // which row was bound last.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedBookmarkId != null && !selectedBookmarkId.equals("")) {
                    ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
                    // With id "42" and name "Notes" this builds
                    // "[entity:Bookmark##entityid:42##name:Notes##extraparams:]"; a null name is
                    // appended as the text null.
                    StringBuilder strBundleInfo = new StringBuilder("[entity:Bookmark##entityid:");
                    strBundleInfo.append(selectedBookmarkId).append("##name:");
                    strBundleInfo.append(selectedBookmarkName).append("##extraparams:]");
                    referenceLink = strBundleInfo.toString();

                    // The bundle is stored before popBackStack, so it is already in place when the
                    // previous fragment becomes current.
                    Bundle bundle = new Bundle();
                    bundle.putString("string_key",referenceLink);
                    ApplicationUtil.getInstance().setBundleInfo(bundle);
                    ApplicationUtil.getFragmentManager().popBackStack();
                } else {
                    activity.displayBlankAlertMessage(activity.getResources().getString(R.string.blank_refrence_link_alert));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The second argument is the view type, and it is ignored, so every row uses the same
        // layout.
        View view = LayoutInflater.from(context).inflate(R.layout.talbevel_bookmark_listrow, viewGroup, false);

        return new BookMarkViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 2. Since the type does not change the layout, its only effect
        // is that RecyclerView pools the first row's holders apart from the others.
        if (position == 0) {
            return 2;
        } else {
            return 1;
        }
    }

    public static class BookMarkViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        public CustomAnimatedTextView nameText, blockNameText;
        public LinearLayout mainRow;
        public CustomAnimatedImageViewLayout deleteIcon;
        public RadioButton radioButton;
        public ImageView arrowNext;

        /**
         * Each child is looked up once by id and cast, so the row layout must hold these ids with
         * matching view classes.
         */
        public BookMarkViewHolder(View bookmarkView) {
            super(bookmarkView);
            deleteIcon = (CustomAnimatedImageViewLayout) bookmarkView.findViewById(R.id.delete_icon);
            mainRow = (LinearLayout) bookmarkView.findViewById(R.id.mainListRow);
            nameText = (CustomAnimatedTextView) bookmarkView.findViewById(R.id.bookmarkname);
            blockNameText = (CustomAnimatedTextView) bookmarkView.findViewById(R.id.txtBlockName);
            radioButton = (RadioButton) bookmarkView.findViewById(R.id.radiobutton);
            arrowNext = (ImageView) bookmarkView.findViewById(R.id.arrow_next);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            Toast.makeText(v.getContext(), R.string.clicked_string, Toast.LENGTH_SHORT);
        }
    }
}
