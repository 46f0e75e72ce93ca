/*
 * Lists pinned or shared messages, showing each message's full text in a single text view. Rows
 * are recycled through convertView, and a holder stored in the view's tag keeps the text view
 * lookup from repeating.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.entities.PinedSharedBean;
import com.talbevel.app.ui.R;

import java.util.ArrayList;

public class PinedMessageAdapter extends ArrayAdapter<PinedSharedBean> {

	public ArrayList<PinedSharedBean> messages;
	public Context context;

	public PinedMessageAdapter(ArrayList<PinedSharedBean> messages, Context context) {
		super(context, R.layout.pined_share_message_list_item, messages);
		this.messages = messages;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count comes from the field, so replacing messages changes the count without
		// rebuilding the adapter.
		return messages.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PinedMessageViewHolder vh;
		View list = convertView;
		if (list == null) {
			list = LayoutInflater.from(context).inflate(R.layout.pined_share_message_list_item, parent, false);
			vh = new PinedMessageViewHolder(list);
			// The tag lets a recycled row skip findViewById on the next call.
			list.setTag(vh);
		} else {
			vh = (PinedMessageViewHolder) list.getTag();
		}

		vh.messageText.setText(messages.get(position).getPinedFullMessage());
		return list;

	}

	public class PinedMessageViewHolder {
		public CustomAnimatedTextView messageText;

		public PinedMessageViewHolder(View view) {
			messageText = (CustomAnimatedTextView) view.findViewById(R.id.pined_share_message);

		}

	}


}
