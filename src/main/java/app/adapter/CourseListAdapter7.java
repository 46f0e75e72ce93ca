/*
 * Binds a list of string lists to single-choice rows. Each row's label is the first string of its
 * inner list, and the row whose index equals the static ApplicationConstantBase.SELECTEDPOS is
 * colored green. getView reuses recycled rows through CourseListViewHolder, which records the
 * label's original text colors when a row is first inflated so that later binds can restore them.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import androidx.core.content.ContextCompat;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;

import java.util.ArrayList;

public class CourseListAdapter7 extends ArrayAdapter<ArrayList<String>> {
    public LayoutInflater inflater;
    public Context context;
    /**
     * The same list handed to the superclass; getCount and getView read this reference, and a null
     * list reports zero rows.
     */
    public ArrayList<ArrayList<String>> items;

    public CourseListAdapter7(Context c, ArrayList<ArrayList<String>> objects) {
        super(c, android.R.layout.simple_list_item_single_choice, objects);
        this.context = c;
        this.items = objects;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseListViewHolder holder;
        // A null convertView means a new row: it is inflated, given a holder and tagged with it;
        // otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.right_navigation_course_list_item, parent, false);
            holder = new CourseListViewHolder(convertView);
            holder.radioButton = (CheckedTextView) convertView.findViewById(R.id.course_selected_radio_button);
            convertView.setTag(holder);
        } else {
            holder = (CourseListViewHolder) convertView.getTag();
        }
        // Element 0 of the inner list is the label, so an empty inner list throws
        // IndexOutOfBoundsException here.
        holder.radioButton.setText(items.get(position).get(0));
        // The green highlight is applied on every bind, and other rows get their inflated color back.
        if (ApplicationConstantBase.SELECTEDPOS == position) {
            holder.radioButton.setTextColor(ContextCompat.getColor(context, R.color.color_green));
        } else {
            holder.radioButton.setTextColor(holder.defaultTextColors);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public static class CourseListViewHolder {
        public CheckedTextView radioButton;
        public ColorStateList defaultTextColors;

        public CourseListViewHolder(View view) {
            radioButton = (CheckedTextView) view.findViewById(R.id.course_selected_radio_button);
            // Read once at inflation, before any bind has changed the color, so it keeps the
            // layout's own colors even after the row was tinted green.
            defaultTextColors = radioButton.getTextColors();
        }
    }
}
