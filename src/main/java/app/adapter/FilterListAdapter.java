/*
 * Drives an expandable filter list in which each ItemGroup is a heading row and its FilterItems
 * are the child rows, with the group position choosing how a row is laid out. A child row shows
 * either a search box or a checkbox. Typing in the search box is reported to TextChangeListener
 * along with the group index. Ticking the checkbox adds its key to selectedItems, and unticking
 * removes it. The heading of group 0 offers Apply, which hands selectedItems to
 * FilterApplyListener, and a category heading that calls it with null. Rows are reused through a
 * ViewHolder kept in the view's tag, and the adapter's view fields are reassigned on every bind,
 * so they point to whichever row was bound last.
 */
package app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.Triplet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class FilterListAdapter extends BaseExpandableListAdapter {
    
    /**
     * Keys of the checked children, kept across binds and scrolling. Each row's checkbox state is
     * restored from this set, and the whole set is handed over when Apply is tapped.
     */
    public final Set<Triplet<Long, Long, Long>> selectedItems = new HashSet<>();
    /**
     * Copy of the groups as first given. Both lists are filled from the argument, so later changes
     * to groups leave this one as it was, and the caller's list itself is never changed.
     */
    public final ArrayList<ItemGroup> allGroups;
    public FilterApplyListener filterListener;
    public ArrayList<ItemGroup> groups;
    public Context context;
    public LinearLayout secondChildLayout;
    public TextView childText;
    public LinearLayout firstChildLayout;
    public CustomEditText searchEdit;
    public TextChangeListener textListener;
    public CheckBox checkBox;
    public ImageView arrowImage;
    public CustomAnimatedTextView headingText;
    public CustomAlphaAnimatedTextView headingCategoryText;
    public CustomAlphaAnimatedTextView applyText;
    /**
     * Key of the child row bound last, made of its group position and the item's key and value.
     */
    public Triplet<String, String, String> currentKey;
    
    public FilterListAdapter(Context context, ArrayList<ItemGroup> groups, TextChangeListener textListener) {
        this.context = context;
        this.groups = new ArrayList<>();
        this.groups.addAll(groups);
        allGroups = new ArrayList<>();
        allGroups.addAll(groups);
        this.textListener = textListener;
        // The object passed in must implement both listener interfaces, otherwise this cast throws
        // ClassCastException while the adapter is being built.
        filterListener = (FilterApplyListener) textListener;
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ArrayList<FilterItem> chList = groups.get(groupPosition).items;
        return chList.get(childPosition);
    }
    
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so they are unique only inside one group.
        return childPosition;
    }
    
    /**
     * Per-row holder stored as the row view's tag. It maps each registered view's id to that view,
     * and it keeps the text watcher currently attached so that watcher can be removed on the next
     * bind.
     */
    public class ViewHolder {
        
        public HashMap<Integer, View> views = new HashMap<>();
        
        public TextWatcher textWatcher;
        
        public ViewHolder addView(View view) {
            int id = view.getId();
            views.put(id, view);
            return this;
        }
        
        public View findView(int id) {
            // Returns null for an id that was never registered.
            return views.get(id);
        }
    }
    
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        FilterItem child = (FilterItem) getChild(groupPosition, childPosition);
        // A row is inflated only when there is no view to reuse. Its views are found once and
        // registered in a ViewHolder, and both the new and the reused path then read them back
        // from that holder.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.child_items, null);
            firstChildLayout = convertView.findViewById(R.id.firstchild);
            secondChildLayout = convertView.findViewById(R.id.secondchild);
            checkBox = convertView.findViewById(R.id.checkbox);
            checkBox.setTag(currentKey);
            childText = convertView.findViewById(R.id.childItem);
            searchEdit = convertView.findViewById(R.id.searchtext);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.addView(firstChildLayout);
            viewHolder.addView(childText);
            viewHolder.addView(searchEdit);
            viewHolder.addView(secondChildLayout);
            viewHolder.addView(checkBox);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        firstChildLayout = (LinearLayout) viewHolder.findView(R.id.firstchild);
        secondChildLayout = (LinearLayout) viewHolder.findView(R.id.secondchild);
        childText = (TextView) viewHolder.findView(R.id.childItem);
        checkBox = (CheckBox) viewHolder.findView(R.id.checkbox);
        searchEdit = (CustomEditText) viewHolder.findView(R.id.searchtext);
        // The key is rebuilt on every bind because a reused row may now stand for a different
        // child. The checkbox gets the key as its tag so the click handler adds or removes the
        // right entry.
        currentKey = new Triplet<>(String.valueOf(groupPosition), child.key, child.value);
        checkBox.setTag(currentKey);
        // The checked state comes only from selectedItems, so a recycled checkbox does not keep
        // the tick of the row it showed before.
        checkBox.setChecked(selectedItems.contains(currentKey));
        // Listeners are set again on every bind. The touch and click listeners replace the old
        // ones, and the previous text watcher is removed before the new one is added, so a
        // recycled search box reports only to the group it is bound to now.
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                searchEdit.requestFocus();
                // Returning false lets the box's normal touch handling still run after focus is
                // requested.
                return false;
            }
        });
        
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox box = (CheckBox) view;
                Triplet tag = (Triplet) view.getTag();
                // The box has already toggled by the time the click listener runs, so isChecked
                // gives the new state.
                if (box.isChecked()) {
                    selectedItems.add(tag);
                } else {
                    selectedItems.remove(tag);
                }
            }
        });
        
        if (viewHolder.textWatcher != null) {
            searchEdit.removeTextChangedListener(viewHolder.textWatcher);
        }
        viewHolder.textWatcher = new TextWatcher() {
            
            public void afterTextChanged(Editable s) {
                
            }
            
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The group position is passed along so the listener knows which group's search
                // text changed.
                textListener.onTextChange(s, start, before, count, groupPosition);
            }
        };
        searchEdit.addTextChangedListener(viewHolder.textWatcher);
        
        // In groups 2 and 3, the first child shows the search box and the other children show item
        // names. Groups 4 and 5 show only names. Any other group leaves the visibilities as
        // inflated, or as the reused row last had them.
        if (groupPosition == 2 || groupPosition == 3) {
            if (childPosition == 0) {
                secondChildLayout.setVisibility(View.GONE);
                firstChildLayout.setVisibility(View.VISIBLE);
            } else {
                secondChildLayout.setVisibility(View.VISIBLE);
                firstChildLayout.setVisibility(View.GONE);
                childText.setText(child.name.trim());
            }
        } else if (groupPosition == 4 || groupPosition == 5) {
            secondChildLayout.setVisibility(View.VISIBLE);
            firstChildLayout.setVisibility(View.GONE);
            childText.setText(child.name.trim());
        }
        
        return convertView;
    }
    
    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<FilterItem> chList = groups.get(groupPosition).items;
        return chList.size();
    }
    
    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }
    
    @Override
    public int getGroupCount() {
        return groups.size();
    }
    
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        ItemGroup group = groups.get(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.group_items, null);
            headingText = convertView.findViewById(R.id.heading);
            headingCategoryText = convertView.findViewById(R.id.heading_cat);
            applyText = convertView.findViewById(R.id.apply);
            arrowImage = convertView.findViewById(R.id.arrow);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.addView(headingText);
            viewHolder.addView(applyText);
            viewHolder.addView(arrowImage);
            viewHolder.addView(headingCategoryText);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        headingText = (CustomAnimatedTextView) viewHolder.findView(R.id.heading);
        applyText = (CustomAlphaAnimatedTextView) viewHolder.findView(R.id.apply);
        headingCategoryText = (CustomAlphaAnimatedTextView) viewHolder.findView(R.id.heading_cat);
        
        // Tapping the category heading calls onApplyFilter with null rather than with the
        // selection.
        headingCategoryText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                filterListener.onApplyFilter(null);
            }
        });
        arrowImage = (ImageView) viewHolder.findView(R.id.arrow);
        // The arrow points up while the group is expanded and down while it is collapsed.
        if (isExpanded) {
            arrowImage.setBackground(ContextCompat.getDrawable(context, R.drawable.arrow_up));
        } else {
            arrowImage.setBackground(ContextCompat.getDrawable(context, R.drawable.arrow_down));
        }
        // Group 0 shows the category heading and the Apply text, and group 1 shows a plain
        // heading. Every group after them shows a heading with the arrow and the list click
        // background.
        if (groupPosition == 0 || groupPosition == 1) {
            arrowImage.setVisibility(View.GONE);
            applyText.setVisibility(View.VISIBLE);
            headingCategoryText.setVisibility(View.GONE);
            if (groupPosition == 1) {
                headingText.setVisibility(View.VISIBLE);
                applyText.setVisibility(View.GONE);
                headingCategoryText.setVisibility(View.GONE);
                headingText.setText(group.title.trim());
            } else {
                headingCategoryText.setVisibility(View.VISIBLE);
                headingText.setVisibility(View.GONE);
                applyText.setVisibility(View.VISIBLE);
                applyText.setText(R.string.apply_filter);
                headingCategoryText.setText(group.title.trim());
            }
        } else {
            convertView.setBackground(ContextCompat.getDrawable(context, R.color.list_click_color));
            arrowImage.setVisibility(View.VISIBLE);
            headingCategoryText.setVisibility(View.GONE);
            headingText.setVisibility(View.VISIBLE);
            applyText.setVisibility(View.GONE);
            headingText.setText(group.title.trim());
        }
        applyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Apply hands over the selectedItems set itself, so a listener that keeps it will
                // see later ticks and unticks.
                filterListener.onApplyFilter(selectedItems);
            }
        });
        return convertView;
    }
    
    @Override
    public boolean hasStableIds() {
        // Group ids and child ids are positions, as getGroupId and getChildId return them.
        return true;
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    public interface TextChangeListener {
        
        void onTextChange(CharSequence s, int start, int before, int count, int position);
    }
    
    public interface FilterApplyListener {
        
        void onApplyFilter(Set<Triplet<Long, Long, Long>> selectedItems);
    }
}
