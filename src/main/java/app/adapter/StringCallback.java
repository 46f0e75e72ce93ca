package app.adapter;

import app.api.model.TopicItem2;

import kotlin.jvm.functions.Function2;

/**
 * Bridges a string result back to the adapter together with its topic item.
 */
public class StringCallback implements Function2 {
  public final TopicListAdapter owner;
  public final TopicItem2 dataSource;
  
  public StringCallback(TopicListAdapter owner, TopicItem2 dataSource) {
    this.owner = owner;
    this.dataSource = dataSource;
  }
  
  /**
   * Passes the received string and the topic item to the adapter; the second value is ignored.
   */
  @Override
  public Object invoke(Object activityType, Object ignored) {
    // The first argument must be a String or the cast throws.
    TopicListAdapter.openTopic(owner, (String) activityType, dataSource);
    return null;
  }
}
