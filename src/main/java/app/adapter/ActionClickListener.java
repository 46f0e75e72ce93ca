/*
 * Forwards each click to TopicListAdapter.openTopic with the stored adapter, an empty string and
 * the topic item captured at construction.
 */
package app.adapter;

import android.view.View;

import app.api.model.TopicItem2;

public class ActionClickListener implements View.OnClickListener {
    public final TopicItem2 item;
    public final TopicListAdapter parent;

    public ActionClickListener(TopicListAdapter adapter, TopicItem2 topicItem) {
        parent = adapter;
        item = topicItem;
    }

    @Override
    public void onClick(View view) {
        TopicListAdapter.openTopic(parent, "", item);
    }
}
