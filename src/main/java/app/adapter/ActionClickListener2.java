/*
 * Click handler for a topic row that calls TopicListAdapter.openTopic with the owning adapter,
 * null and the bound item.
 */
package app.adapter;

import android.view.View;

import app.api.model.TopicItem2;

public class ActionClickListener2 implements View.OnClickListener {
    public final TopicListAdapter owner;
    public final TopicItem2 item;
    
    public ActionClickListener2(TopicListAdapter owner, TopicItem2 item) {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public void onClick(View view) {
        TopicListAdapter.openTopic(owner, null, item);
    }
}
