/*
 * Feeds an expandable list of session filters built from ItemGroup lists, drawing each group row
 * in a layout chosen by its position and each child as a checkbox row. Group and child checkboxes
 * share one set of Triplet keys, restored from ApplicationUtil at construction, that clicks add to
 * or remove from. Both row builders inflate a layout only when no view is recycled, keep the row's
 * views in a ViewHolder tag and reset tags, checked states and listeners on every bind. The apply
 * button hands the whole set to the FilterListener, and the category heading calls it with null.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.Triplet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class SessionFilterAdapter extends BaseExpandableListAdapter {

    /**
     * Source for every count, group and child lookup in this adapter.
     */
    public ArrayList<ItemGroup> groups;
    /**
     * Second copy of the constructor's list, separate from groups.
     */
    public final ArrayList<ItemGroup> allGroups;
    /**
     * This and the other view fields hold the views of whichever row was bound last; each
     * getChildView or getGroupView call reassigns them from that row's ViewHolder before use.
     */
    public CheckBox childCheckBox;
    public CheckBox groupCheckBox;
    /**
     * Selection shared by every checkbox in the list and passed whole to onApplyFilter; checking
     * adds a key, unchecking removes it, and the set holds each equal key once.
     */
    public Set<Triplet<Long, Long, Long>> checkedKeys = new HashSet<>();
    /**
     * Scratch key rebuilt for each bound row; after a bind it belongs to the last row bound, so
     * clicks read the key from the checkbox tag instead.
     */
    public Triplet<String, String, String> selectedKey;

    public TextView childText;
    public CustomAnimatedTextView sessionNameView;
    public CustomAlphaAnimatedTextView applyView;
    public CustomAnimatedTextView headingView;
    public CustomAlphaAnimatedTextView headingCatView;
    public ImageView arrowView;
    public ImageView iconView;
    public LinearLayout groupLayout;
    public LinearLayout imageLayout;
    public LinearLayout childLayout;
    public Context context;
    /**
     * Set from the constructor's owner; receives both the apply and the category-heading taps.
     */
    public FilterListener listener;


    /**
     * owner is cast to FilterListener, so a FilterOwner that does not implement it throws
     * ClassCastException here.
     */
    public SessionFilterAdapter(Context context, ArrayList<ItemGroup> groups, FilterOwner owner) {
        this.context = context;
        // Both lists are new ArrayLists, so later adds or removes in the caller's list change
        // neither; the ItemGroup objects themselves are shared.
        this.groups = new ArrayList<>();
        this.groups.addAll(groups);
        this.allGroups = new ArrayList<>();
        this.allGroups.addAll(groups);
        listener = (FilterListener) owner;

        // restore the selection kept from an earlier filter
        if (ApplicationUtil.getCheckbox_CheckedItems() != null && ApplicationUtil.getCheckbox_CheckedItems().size() > 0) {
            // A null or empty stored set leaves the fresh empty HashSet in place.
            checkedKeys = ApplicationUtil.getCheckbox_CheckedItems();
        }
    }

    /**
     * Needs groupPosition and childPosition inside the lists; ArrayList throws
     * IndexOutOfBoundsException otherwise.
     */
    public Object getChild(int groupPosition, int childPosition) {

        ArrayList<FilterItem> chList = groups.get(groupPosition).items;
        return chList.get(childPosition);
    }

    /**
     * Child ids are their positions within the group.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final FilterItem child = (FilterItem) getChild(groupPosition, childPosition);
        ViewHolder viewHolder;
        if (convertView == null) {
            // A row is inflated only when there is no view to recycle; its three views are
            // registered in a ViewHolder by resource id and the holder is stored as the row tag,
            // so recycled rows skip findViewById.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so layout parameters on the root of child_session_items
            // are not applied.
            convertView = inflater.inflate(R.layout.child_session_items, null);

            childLayout = (LinearLayout) convertView
                    .findViewById(R.id.secondchild);

            childCheckBox = (CheckBox) convertView
                    .findViewById(R.id.checkbox);

            childText = (TextView) convertView.findViewById(R.id.childItem);

            childCheckBox.setTag(selectedKey);

            viewHolder = new ViewHolder();

            viewHolder.addView(childText)
                    .addView(childLayout)
                    .addView(childCheckBox);

            convertView.setTag(viewHolder);
        }
        // Fresh and recycled rows alike take their views from the tag here.
        viewHolder = (ViewHolder) convertView.getTag();

        childLayout = (LinearLayout) viewHolder.findView(R.id.secondchild);
        childText = (TextView) viewHolder.findView(R.id.childItem);
        childCheckBox = (CheckBox) viewHolder.findView(R.id.checkbox);

        // The key is built from Strings while checkedKeys is declared over Long triplets; generics
        // are erased at runtime, so membership works through Triplet equality on whatever objects
        // are stored, here strings such as "2", child.key and child.value.
        selectedKey = new Triplet<>(String.valueOf((long) groupPosition), child.key, child.value);

        // Tag, checked state and listener are all reset on each bind because the row may be
        // recycled from another child; group 3's child gets ("3", child.key, child.value) and is
        // checked only if an equal key is in checkedKeys.
        childCheckBox.setTag(selectedKey);
        childCheckBox.setChecked(checkedKeys.contains(selectedKey));
        childCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view;
                // The tag is read at click time, so the click toggles the key of the child the row
                // shows now.
                final Triplet<Long, Long, Long> clickedItem = (Triplet<Long, Long, Long>) checkBox.getTag();

                // isChecked already reflects the toggle when onClick runs, so a checked box adds
                // its key and an unchecked one removes it.
                if (checkBox.isChecked()) {
                    checkedKeys.add(clickedItem);
                } else {
                    checkedKeys.remove(clickedItem);
                }
            }
        });
        // Only children of groups 2 to 5 get their layout shown and their trimmed name set; for
        // other groups both stay as the inflated or recycled view had them.
        if (groupPosition == 2 || groupPosition == 3) {
            childLayout.setVisibility(View.VISIBLE);
            childText.setText(child.name.trim());
        } else if (groupPosition == 4 || groupPosition == 5) {

            childLayout.setVisibility(View.VISIBLE);
            childText.setText(child.name.trim());
        }

        return convertView;
    }

    /**
     * Needs the group's items list to be non-null.
     */
    public int getChildrenCount(int groupPosition) {

        ArrayList<FilterItem> chList = groups.get(groupPosition).items;
        return chList.size();
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        ItemGroup group = (ItemGroup) getGroup(groupPosition);


        ViewHolder viewHolder;
        // Same recycle pattern as child rows, with nine views registered under their ids.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, as for child rows.
            convertView = inflater.inflate(R.layout.group_session_filter_items, null);

            groupCheckBox = (CheckBox) convertView
                    .findViewById(R.id.session_checkbox);

            groupLayout = (LinearLayout) convertView
                    .findViewById(R.id.session_parent);

            sessionNameView = (CustomAnimatedTextView) convertView
                    .findViewById(R.id.session_name);

            imageLayout = (LinearLayout) convertView
                    .findViewById(R.id.imagelay);

            iconView = (ImageView) convertView
                    .findViewById(R.id.icon);

            headingView = (CustomAnimatedTextView) convertView
                    .findViewById(R.id.heading);

            headingCatView = (CustomAlphaAnimatedTextView) convertView
                    .findViewById(R.id.heading_cat);

            applyView = (CustomAlphaAnimatedTextView) convertView
                    .findViewById(R.id.apply);


            arrowView = (ImageView) convertView
                    .findViewById(R.id.arrow);

            viewHolder = new ViewHolder();

            viewHolder.addView(headingView)
                    .addView(applyView)
                    .addView(arrowView)
                    .addView(headingCatView)
                    .addView(groupCheckBox)
                    .addView(groupLayout)
                    .addView(sessionNameView)
                    .addView(imageLayout)
                    .addView(iconView);

            convertView.setTag(viewHolder);

        }

        viewHolder = (ViewHolder) convertView.getTag();
        headingView = (CustomAnimatedTextView) viewHolder.findView(R.id.heading);
        applyView = (CustomAlphaAnimatedTextView) viewHolder.findView(R.id.apply);
        headingCatView = (CustomAlphaAnimatedTextView) viewHolder.findView(R.id.heading_cat);
        groupCheckBox = (CheckBox) viewHolder.findView(R.id.session_checkbox);
        groupLayout = (LinearLayout) viewHolder.findView(R.id.session_parent);
        sessionNameView = (CustomAnimatedTextView) viewHolder.findView(R.id.session_name);
        imageLayout = (LinearLayout) viewHolder.findView(R.id.imagelay);
        iconView = (ImageView) viewHolder.findView(R.id.icon);

        // Group keys have fixed second and third parts, so each group position has one key, e.g.
        // group 1 gives ("1", "1", "alsession"); these keys sit in the same checkedKeys set as
        // child keys.
        selectedKey = new Triplet<>(String.valueOf((long) groupPosition), "1", "alsession");
        groupCheckBox.setTag(selectedKey);
        groupCheckBox.setChecked(checkedKeys.contains(selectedKey));
        // Works like the child checkbox: the tag is read on click and isChecked decides add or
        // remove.
        groupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view;
                final Triplet<Long, Long, Long> clickedItem = (Triplet<Long, Long, Long>) checkBox.getTag();

                if (checkBox.isChecked()) {
                    checkedKeys.add(clickedItem);
                } else {
                    checkedKeys.remove(clickedItem);
                }
            }
        });
        // Tapping the category heading calls onApplyFilter with null instead of the selection.
        headingCatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onApplyFilter(null);
            }
        });

        arrowView = (ImageView) viewHolder.findView(R.id.arrow);


        // The arrow follows the expanded state, then the position branches below may hide it.
        if (isExpanded) {
            arrowView.setBackground(ContextCompat.getDrawable(context, R.drawable.arrow_up));
        } else {
            arrowView.setBackground(ContextCompat.getDrawable(context, R.drawable.arrow_down));
        }
        // Group 1 keeps the arrow's space but hides it; the branch for group 1 below leaves the
        // arrow alone.
        if (groupPosition == 1) {
            arrowView.setVisibility(View.INVISIBLE);
        }

        // Groups 0 and 2 are header rows with no arrow or session row: group 2 shows only the
        // trimmed title, group 0 shows the title in the category heading beside the apply button.
        if (groupPosition == 0 || groupPosition == 2) {
            arrowView.setVisibility(View.GONE);
            groupLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
            applyView.setVisibility(View.VISIBLE);
            headingCatView.setVisibility(View.GONE);
            if (groupPosition == 2) {
                headingView.setVisibility(View.VISIBLE);
                applyView.setVisibility(View.GONE);
                headingCatView.setVisibility(View.GONE);
                headingView.setText(group.title.trim());
            } else {
                headingCatView.setVisibility(View.VISIBLE);
                headingView.setVisibility(View.GONE);
                applyView.setVisibility(View.VISIBLE);
                applyView.setText(R.string.apply_filter);
                headingCatView.setText(group.title.trim());
            }
        } else if (groupPosition == 1) {

            // Group 1 is the session row with its name and checkbox, and no heading or apply
            // button.
            imageLayout.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
            groupLayout.setVisibility(View.VISIBLE);
            sessionNameView.setVisibility(View.VISIBLE);
            sessionNameView.setText(group.title.trim());
            groupCheckBox.setVisibility(View.VISIBLE);
            headingView.setVisibility(View.GONE);
            applyView.setVisibility(View.GONE);
            headingCatView.setVisibility(View.GONE);

        } else {
            // Groups 3 and up show icon, heading and arrow on a list_click_color background; group
            // 3 uses the filterday icon and every later group filtercat.
            imageLayout.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            groupLayout.setVisibility(View.GONE);

            convertView
                    .setBackground(ContextCompat.getDrawable(context, R.color.list_click_color));

            arrowView.setVisibility(View.VISIBLE);
            headingCatView.setVisibility(View.GONE);
            headingView.setVisibility(View.VISIBLE);
            applyView.setVisibility(View.GONE);
            headingView.setText(group.title.trim());
            if (groupPosition == 3) {
                iconView.setBackgroundResource(R.drawable.filterday);
            } else {
                iconView.setBackgroundResource(R.drawable.filtercat);
            }

        }
        // Reset on each bind; passes the checkedKeys set itself, so the listener sees the current
        // selection, and changes it makes to the set also change this adapter's selection.
        applyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onApplyFilter(checkedKeys);
            }
        });
        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Declares nothing; the constructor casts the owner it is given to FilterListener.
     */
    public interface FilterOwner {

    }

    /**
     * Gets the selection set from the apply button, or null from the category heading.
     */
    public interface FilterListener {
        void onApplyFilter(Set<Triplet<Long, Long, Long>> checkedKeys);
    }

    /**
     * Maps resource id to view for one row; a second view with the same id replaces the first.
     */
    public class ViewHolder {

        public HashMap<Integer, View> views = new HashMap<Integer, View>();

        /**
         * Returns this so calls can be chained when a row is built.
         */
        public ViewHolder addView(View v) {

            //Add view to map with key as resource ID
            int id = v.getId();
            views.put(id, v);

            return this;
        }

        /**
         * Gives null for an id that was never added.
         */
        public View findView(int id) {

            //Fetch View from map
            return views.get(id);
        }
    }

}
