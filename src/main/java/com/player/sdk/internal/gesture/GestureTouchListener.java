/*
 * Turns touches on the player surface into gestures through a GestureDetector. A confirmed single
 * tap toggles the controls of the VdoPlayerControlView. A double tap seeks the view's player back
 * or forward by the chapter config's interval, or by 10 s without a config. It then tells the
 * callback the target and shows a "+Ns"/"-Ns" label on that side, which hideLabels clears 700 ms
 * after the last tap.
 */
package com.player.sdk.internal.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralronia.aegis.ui.view.VdoPlayerControlView;

import app.player.PlaybackPlayer;

/**
 * Touch handling over the player: a single tap shows or hides the controls, a double tap on the
 * left or right half seeks back or forward and shows the skipped seconds on that side.
 */
public class GestureTouchListener implements View.OnTouchListener {

    /**
     * Callback of the gestures; its methods have defaults.
     */
    public interface Callback {
        /**
         * The default does nothing, so callers only override what they need.
         */
        default void onSeek(long positionMs) {
        }
    }

    private static final int DEFAULT_SKIP_SECONDS = 10;
    private static final int LABEL_TIMEOUT_MS = 700;

    private final VdoPlayerControlView controlView;
    private final RelativeLayout fastForwardLayout;
    private final TextView rightTextView;
    private final TextView leftTextView;
    private final Callback callback;
    private final GestureDetector detector;
    /**
     * Kept in a field so removeCallbacks can find and cancel the hide that is already pending.
     */
    private final Runnable hideLabels = this::hideLabels;

    public GestureTouchListener(Context context, VdoPlayerControlView controlView, RelativeLayout fastForwardLayout,
                                TextView rightTextView, TextView leftTextView, Callback callback) {
        this.controlView = controlView;
        this.fastForwardLayout = fastForwardLayout;
        this.rightTextView = rightTextView;
        this.leftTextView = leftTextView;
        this.callback = callback;
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is required, or GestureDetector ignores the rest of the
                // gesture and no tap is reported.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap window has passed without a second tap, so a
                // double tap never toggles the controls as well.
                if (controlView.isControllerVisible()) controlView.hideController();
                else controlView.showController();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A tap at or right of the middle counts as forward. For example, with a width of
                // 1080, x = 540 seeks forward and x = 539 seeks back.
                seek(e.getX() >= controlView.getWidth() / 2f);
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    private void seek(boolean forward) {
        PlaybackPlayer player = controlView.player;
        // With no player, or one that cannot seek, nothing happens: no seek, no callback and no
        // label.
        if (player == null || !player.isSeekable()) return;
        int seconds = controlView.chapterConfig != null
                ? controlView.chapterConfig.getSeekInterval().intValue() : DEFAULT_SKIP_SECONDS;
        // Example: at 5000 ms, going back 10 s gives -5000, which the clamp below turns into 0.
        long target = player.getCurrentPosition() + (forward ? seconds : -seconds) * 1000L;
        long duration = player.getDuration();
        // A duration of 0 or less counts as unknown and skips the upper clamp. The lower clamp to
        // 0 always applies.
        if (duration > 0) target = Math.min(target, duration);
        target = Math.max(0, target);
        player.seekTo(target);
        callback.onSeek(target);

        TextView label = forward ? rightTextView : leftTextView;
        TextView other = forward ? leftTextView : rightTextView;
        if (fastForwardLayout != null) fastForwardLayout.setVisibility(View.VISIBLE);
        // The opposite label is hidden so only one direction shows at a time.
        if (other != null) other.setVisibility(View.GONE);
        if (label != null) {
            label.setText((forward ? "+" : "-") + seconds + "s");
            label.setVisibility(View.VISIBLE);
            // Cancelling before posting restarts the 700 ms timer, so quick repeated double taps
            // keep the label up.
            label.removeCallbacks(hideLabels);
            label.postDelayed(hideLabels, LABEL_TIMEOUT_MS);
        }
    }

    private void hideLabels() {
        if (fastForwardLayout != null) fastForwardLayout.setVisibility(View.GONE);
        if (rightTextView != null) rightTextView.setVisibility(View.GONE);
        if (leftTextView != null) leftTextView.setVisibility(View.GONE);
    }
}
