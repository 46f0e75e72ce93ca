/*
 * Expandable list adapter for an assignment submission screen, with one group per entry in
 * listGrpElement and exactly one child per group. Group 0 uses question layouts. Every other group
 * uses a module detail layout whose header holds a text field with a 150-character counter. Views
 * are inflated on every call, so typed text is kept in enteredTexts by group position and written
 * back when a header is rebuilt.
 */
package com.talbevel.app.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.talbevel.app.animation.CustomAnimatedTextView;

import java.util.ArrayList;

public class TalbevelAssignmentSubmissionAdapter extends BaseExpandableListAdapter {
	public Context mContext;
	public ArrayList<String> listGrpElement = new ArrayList<String>();
	public ExpandableListView expList;
	public CustomAnimatedTextView textlimitvalue;
	public ActionBar.Tab OnlineText, Upload;
	// The text typed in each detail group, by group position, as its row is inflated anew each time.
	public SparseArray<String> enteredTexts = new SparseArray<String>();

	public TalbevelAssignmentSubmissionAdapter(Context context, ArrayList<String> listGrpElement, ExpandableListView expList) {

		this.mContext = context;
		this.listGrpElement = listGrpElement;
		this.expList = expList;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Both children and groups are identified by their position as an Integer; no backing data
		// object is returned.
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		CustomAnimatedTextView txtModuleHeading;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Views are inflated fresh on every call and convertView is not reused. Groups above 0
		// use the module detail layout.
		if (groupPosition == 0) {
			convertView = inflater.inflate(R.layout.talbevel_assignment_submit_question_child, null);

		} else {
			convertView = inflater.inflate(R.layout.talbevel_assignment_module_detail_child, null);
			txtModuleHeading = (CustomAnimatedTextView) convertView.findViewById(R.id.txtModuleHeading);

		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has exactly one child, whatever listGrpElement holds.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return listGrpElement.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint("NewApi")
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = null;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (groupPosition == 0) {
			view = inflater.inflate(R.layout.talbevel_assignment_submit_question_group, null);
		} else {
			view = inflater.inflate(R.layout.talbevel_assignment_submit_module_detail, null);
			// The field holds the counter of the most recently inflated detail header, and every
			// text watcher writes to that field.
			textlimitvalue = (CustomAnimatedTextView) view.findViewById(R.id.textlimit);
            EditText text = (EditText) view.findViewById(R.id.enteredtext);
			// The saved text is restored before the watcher is added, so this setText does not
			// fire afterTextChanged or overwrite the stored value.
			text.setText(enteredTexts.get(groupPosition));

			text.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					System.out.println("entered text afterTextChanged called-->" + s);
					// Each edit is stored at once under this group's position, so re-inflation
					// restores it.
					enteredTexts.put(groupPosition, s.toString());
					int length = s.length();
					// The counter shows the length, such as "42/150" for 42 characters. Past 150
					// it shows a toast and stays at "150/150", but the text itself is not cut.
					if (length <= 150) {
						textlimitvalue.setText(length + "/" + "150");
					} else {
						Toast.makeText(mContext, R.string.toastTwo_courselist,
                            Toast.LENGTH_SHORT).show();
						textlimitvalue.setText("150" + "/" + "150");
					}

				}
			});

		}

		ImageView imgDropDown = (ImageView) view.findViewById(R.id.imgDropDown);

		// The icon is set only for group 0 (minus when expanded, plus when collapsed) and group 1
		// when expanded (plus). Other cases keep the icon from the layout.
		if (isExpanded) {
			if (groupPosition == 0) {

				imgDropDown.setBackground(mContext.getResources().getDrawable(R.drawable.minus));
			} else if (groupPosition == 1) {
				imgDropDown.setBackground(mContext.getResources().getDrawable(R.drawable.plus));
			}

		} else {
			if (groupPosition == 0) {
				imgDropDown.setBackground(mContext.getResources().getDrawable(R.drawable.plus));
			}

		}

		return view;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are only positions, so the list cannot track items across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Shows a toast with the text of the selected item; onNothingSelected does nothing.
	 */
	public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			Toast.makeText(parent.getContext(), "OnItemSelectedListener : " + parent.getItemAtPosition(pos).toString(), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

}
