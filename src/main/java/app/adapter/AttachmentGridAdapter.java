package app.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevel.app.ui.R;

public class AttachmentGridAdapter extends BaseAdapter {
	public Context context;
	public TypedArray icons;

	/**
	 * Names and icons are matched by position, so the icon array must be at least as long as the
	 * name array.
	 */
	public AttachmentGridAdapter(Context mainActivity, String[] prgmNameList, TypedArray iconsRes) {
		this.context = mainActivity;
		icons = iconsRes;
		this.items = prgmNameList;
	}
	public String[] items;
	/**
	 * Throws if items is null; the constructor does not guard against it.
	 */
	public int getCount() {
		return items.length;
	}

	public Object getItem(int position) {
		return items[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A view is inflated only when none is passed in for reuse; text and icon are set for the given
	 * position on every call, so a recycled view shows its new position's content.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView;

		if (convertView == null) {


			// This view is discarded straight away by the inflate below.
			gridView = new View(context);

			gridView = inflater.inflate(R.layout.attachment_grid_view_item, null);
		} else {
			gridView = convertView;
		}

		// set value into textview
		TextView textView = (TextView) gridView
				.findViewById(R.id.grid_text);

		textView.setText(items[position]);

		// set image for this position
		ImageView imageView = (ImageView) gridView
				.findViewById(R.id.grid_image);
		// A missing icon entry yields -1, which is not a valid resource id.
		imageView.setImageResource(icons.getResourceId(position, -1));

		return gridView;
	}

}
