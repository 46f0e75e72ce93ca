/*
 * Feeds an ArrayAdapter of course rows, each a list of strings, into a custom single-choice row
 * layout and labels each row from two of its strings.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.talbevel.app.uilib.R;

import java.util.ArrayList;

public class CourseListAdapter4 extends ArrayAdapter<ArrayList<String>> {
    public LayoutInflater inflater;
    public ArrayList<ArrayList<String>> items;

    public CourseListAdapter4(Context context, ArrayList<ArrayList<String>> items) {
        super(context, android.R.layout.simple_list_item_single_choice, items);
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static class ViewHolder {
        public CheckedTextView checkedText;

    }

    /**
     * Inflates a new row on every call and sets its CheckedTextView to index 1 followed by index 7
     * in parentheses; for a row with "Maths" at 1 and "12" at 7, the label reads Maths(12).
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder_right = new ViewHolder();
        convertView = inflater.inflate(R.layout.right_navigation_course_list_item, parent, false);
        holder_right.checkedText = convertView.findViewById(R.id.course_selected_radio_button);
        holder_right.checkedText.setText(items.get(position).get(1) + "(" + items.get(position).get(7) + ")");

        convertView.setTag(holder_right);
        return convertView;
    }
}
