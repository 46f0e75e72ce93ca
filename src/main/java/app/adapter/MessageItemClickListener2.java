/*
 * Forwards a click to the adapter's itemClickListener as an image-item click, carrying the row
 * position that was captured when the listener was created.
 */
package app.adapter;

import android.view.View;

import com.talbevel.app.adapter.MessageModuleAdapter;

public class MessageItemClickListener2 implements View.OnClickListener {
    public final MessageModuleAdapter adapter;
    public final int position;

    public MessageItemClickListener2(MessageModuleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onImageItemClick(v, position);
    }
}
