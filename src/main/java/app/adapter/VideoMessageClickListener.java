/*
 * Forwards a click on a video message row to the MessageModuleAdapter's itemClickListener, with
 * the position captured when the listener was made.
 */
package app.adapter;

import android.view.View;

import com.talbevel.app.adapter.MessageModuleAdapter;

public class VideoMessageClickListener implements View.OnClickListener {
    public final MessageModuleAdapter adapter;
    public final int position;

    public VideoMessageClickListener(MessageModuleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onVideoMessageClick(view, position);
    }

}
