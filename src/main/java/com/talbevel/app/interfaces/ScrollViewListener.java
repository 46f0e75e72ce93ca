/*
 * Single callback that receives the web view together with its new and previous scroll offsets.
 */
package com.talbevel.app.interfaces;

import com.talbevel.app.topichighlight.TalbevelTopicWebView;

/**
 * Told when the topic web view scrolls.
 */
public interface ScrollViewListener {

    void onScrollChanged(TalbevelTopicWebView scrollView, int x, int y, int oldx, int oldy);

}
