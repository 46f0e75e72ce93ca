/*
 * Forwards a click on a message row to the adapter's itemClickListener, passing the clicked view
 * and the position captured when this listener was built.
 */
package app.adapter;

import android.view.View;

import com.talbevel.app.adapter.MessageModuleAdapter;

public class MessageItemClickListener implements View.OnClickListener {
    public final int position;
    public final MessageModuleAdapter adapter;

    public MessageItemClickListener(MessageModuleAdapter comingfrdrequestAdapter, int position) {
        this.adapter = comingfrdrequestAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onItemClick(view, position);
    }
}
