/*
 * Callbacks a list row uses to report taps and long presses to its fragment, one method per kind
 * of row action.
 */
package com.talbevel.app.interfaces;

import android.view.View;
import android.widget.SeekBar;

import com.talbevel.app.animation.CustomAnimatedTextView;

/**
 * Click callbacks from the rows of the message, chat, comment and forum lists to the fragment
 * that shows them.
 */
public interface AdapterItemClickListner {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);

    void onImageItemClick(View view, int position);

    void onVideoMessageClick(View view, int position);

    /**
     * The row's seek bar and duration view are passed along so the receiver can update that row's
     * playback display.
     */
    void onAudioMessageClick(View view, int position, SeekBar seekBar, CustomAnimatedTextView durationView);

    void onMessageReplyClicked(View view, int position);

}
