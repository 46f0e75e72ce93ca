/*
 * Relays a tap on a message's reply control to the adapter's itemClickListener, together with the
 * tapped view and the position fixed at construction.
 */
package app.adapter;

import android.view.View;

import com.talbevel.app.adapter.MessageModuleAdapter;

public class MessageReplyClickListener implements View.OnClickListener {
    public final MessageModuleAdapter adapter;
    public final int position;

    public MessageReplyClickListener(final MessageModuleAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onMessageReplyClicked(view, position);
    }
}
