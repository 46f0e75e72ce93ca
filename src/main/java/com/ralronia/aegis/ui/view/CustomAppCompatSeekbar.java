/*
 * A seek bar that draws chapter markers over its track and turns its own drag, focus and key
 * events into scrubbing changes on a player control view. The constructor registers the bar as its
 * own change listener, so every framework callback lands here. Each callback then casts the stored
 * scrub listener to VdoPlayerControlView.SeekScrubListener to reach the control view, so any other
 * ScrubListener implementation would fail the cast. While the user drags, onProgressChanged seeks
 * the preview player and moves the time and chapter labels. The main player only seeks when
 * tracking stops; losing focus instead ends scrubbing and may roll the bar back.
 */
package com.ralronia.aegis.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.exoplayer2.Player;

import app.playback.ChapterConfig;
import app.player.PlaybackPlayer;
import player.util.PlaybackUtils;

import com.ralronia.aegis.core.data.KeyValue;

import kotlin.text.StringsKt;

import java.util.List;

public class CustomAppCompatSeekbar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    /**
     * Used without a null check whenever chapters holds two or more entries, so it must be set
     * before such a list is drawn.
     */
    public Drawable chapterMarker;
    /**
     * Each entry's value is parsed with Long.parseLong as a position on the same scale as
     * durationMs, so a non-numeric value throws during drawing.
     */
    public List<KeyValue> chapters;
    /**
     * Divisor of the pixels-per-unit scale in dispatchDraw; it must be positive for markers to
     * land on the track.
     */
    public long durationMs;
    public ScrubListener scrubListener;

    /**
     * Marker type with no methods; its only use is the cast to
     * VdoPlayerControlView.SeekScrubListener in the callbacks below.
     */
    public interface ScrubListener {}

    public CustomAppCompatSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super directly because setSeekBarChangeListener below stores a scrub listener
        // instead of a framework listener.
        super.setOnSeekBarChangeListener(this);
    }

    // Draws a marker at the start position of every chapter.
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if(chapters == null || chapters.isEmpty())return;
        if(chapters == null)return;
        int chapterSize = chapters.size();
        // A single chapter draws no marker; with n chapters, the loop and the final draw together
        // draw n markers.
        if(chapterSize > 1){
            int markerWidth = chapterMarker.getIntrinsicWidth();
            int markerHeight = chapterMarker.getIntrinsicHeight();
            // Centering the bounds on the origin puts each marker's middle on the translated
            // point. A negative intrinsic size, which a drawable reports when it has none, falls
            // back to a half-size of 1, giving a 2-pixel box.
            int xOffSet = markerWidth >= 0 ? markerWidth / 2 : 1;
            int yOffSet = markerHeight >= 0 ? markerHeight / 2 : 1;
            chapterMarker.setBounds(-xOffSet, -yOffSet, xOffSet, yOffSet);
            // Pixels per unit of duration across the padded track. For example, width 1000,
            // padding 20 on each side and duration 600000 give 960 / 600000 = 0.0016.
            float seekIncrement = ((float) (getWidth() -
                    getPaddingStart() - getPaddingEnd())) /(durationMs);
            float firstChapterXPosition = (float) Long.parseLong(chapters.get(0).value);
            // A first chapter at 300000 with that scale lands at 300000 * 0.0016 + 20 = 500
            // pixels.
            float firstStartPosition = firstChapterXPosition * seekIncrement + getPaddingStart();
            // The translations below accumulate on the canvas, and restoreToCount undoes all of
            // them so later drawing is not shifted.
            int saveCount = canvas.save();
            canvas.translate(firstStartPosition, (float) getHeight() / 2);
            // Each pass draws the marker for chapter i-1, then moves by the gap to chapter i.
            // Relative moves add up to each chapter's absolute position, whatever order the list
            // is in.
            for(int i = 1; i < chapterSize; i++){
                chapterMarker.draw(canvas);
                float differenceFromPrevious = (float) (Long.parseLong(chapters.get(i).value) - Long.parseLong(chapters.get(i - 1).value));
                canvas.translate(differenceFromPrevious * seekIncrement, 0);
            }
            // Draws the last chapter's marker, which the loop moves to but does not draw.
            chapterMarker.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Losing focus ends scrubbing. Unless the control view reports the seek as committed, the
        // bar snaps back to the control view's current progress.
        if (!gainFocus) {
            if (scrubListener != null) {
                VdoPlayerControlView.SeekScrubListener listener = (VdoPlayerControlView.SeekScrubListener) scrubListener;
                VdoPlayerControlView view = listener.controlView;
                view.scrubbing = false;
                if (!view.isSeekCommitted()) {
                    view.seekBar.setProgress(view.currentProgress);
                }
                VdoPlayerControlView.refreshControls(view);
                view.scheduleHide();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Center, space and enter commit like releasing a drag; any other key starts scrubbing.
        // Every key still reaches super.onKeyDown, so the framework's own key handling runs
        // afterwards.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_ENTER:
                onStopTrackingTouch(this);
                break;
            default:
                onStartTrackingTouch(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stores only the scrub listener used by the callbacks; the framework listener stays bound to
     * this bar.
     */
    public void setSeekBarChangeListener(ScrubListener scrubbing) {
        scrubListener = scrubbing;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (scrubListener != null) {
            VdoPlayerControlView.SeekScrubListener listener = (VdoPlayerControlView.SeekScrubListener) scrubListener;
            // Only user changes move the preview and labels, so programmatic setProgress calls,
            // such as the rollback on focus loss, leave them in place.
            if (fromUser) {
                VdoPlayerControlView view = listener.controlView;
                Player player = view.previewPlayerView.getPlayer();
                if (player != null) {
                    // The progress value is passed straight to the player's seekTo and to
                    // formatTime, so the bar's range is on the player's time scale.
                    player.seekTo(progress);
                }
                int max = view.seekBar.getMax();
                float translation = 0.0F;
                // Keeps the scrubbing labels over the thumb, clamped to the bar's edges.
                if (max != 0) {
                    int width;
                    int offset;
                    // With a preview, the labels follow the preview container's width with no
                    // offset. Otherwise they follow the chapter label when it has non-blank text,
                    // or else the time label, shifted by half that width.
                    if (view.previewEnabled) {
                        width = view.previewContainer.getWidth();
                        offset = 0;
                    } else {
                        CharSequence scrubbingChapterName = view.tvScrubbingChapterName.getText();
                        if (scrubbingChapterName != null && StringsKt.trim(scrubbingChapterName).length() > 0) {
                            width = view.tvScrubbingChapterName.getWidth();
                        } else {
                            width = view.tvScrubbingTime.getWidth();
                        }
                        offset = width / 2;
                    }
                    int barWidth = view.seekBar.getWidth();
                    int halfWidth = width / 2;
                    int maxPosition = barWidth - halfWidth;
                    // Thumb position measured over the full bar width, ignoring padding. Example:
                    // bar 1000, label 200, max 100. Progress 50 gives 500 and a translation of 400
                    // plus offset. Progress 5 gives 50, under the half-width of 100, so only the
                    // offset applies. Progress 95 gives 950, at or past 900, so the translation is
                    // 800 plus offset.
                    float position = progress * (float) barWidth / max;
                    if (position < halfWidth) {
                        translation = 0.0F + offset;
                    } else if (position >= maxPosition) {
                        translation = (float) barWidth - width + offset;
                    } else {
                        translation = position - halfWidth + offset;
                    }
                }
                // All three views get the same shift, so they move together even though only one
                // width was measured.
                view.previewContainer.setTranslationX(translation);
                view.tvScrubbingTime.setTranslationX(translation);
                view.tvScrubbingChapterName.setTranslationX(translation);
                view.tvScrubbingTime.setText(PlaybackUtils.formatTime(progress));
                String chapterName = listener.chapterNameAt(progress);
                if (chapterName != null) {
                    ChapterConfig chapterConfig = listener.controlView.chapterConfig;
                    // The chapter label shows only when a chapter name exists and the chapter
                    // config enables chapters. The early return keeps it visible; every other path
                    // hides it.
                    if (chapterConfig != null && chapterConfig.showChapters) {
                        listener.controlView.tvScrubbingChapterName.setText(chapterName);
                        listener.controlView.tvScrubbingChapterName.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                listener.controlView.tvScrubbingChapterName.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (scrubListener != null) {
            getProgress();
            VdoPlayerControlView.SeekScrubListener listener = (VdoPlayerControlView.SeekScrubListener) scrubListener;
            VdoPlayerControlView view = listener.controlView;
            // Hides the transport buttons and title for the drag and cancels the pending auto-hide
            // so the controls stay up. onStopTrackingTouch and focus loss schedule the hide again.
            view.scrubbing = true;
            if (view.previewEnabled) {
                view.previewContainer.setVisibility(View.VISIBLE);
                view.previewPlayerView.setVisibility(View.VISIBLE);
            }
            view.tvScrubbingTime.setVisibility(View.VISIBLE);
            view.playButton.setVisibility(View.INVISIBLE);
            view.pauseButton.setVisibility(View.INVISIBLE);
            view.rewindButton.setVisibility(View.INVISIBLE);
            view.fastForwardButton.setVisibility(View.INVISIBLE);
            view.replayButton.setVisibility(View.INVISIBLE);
            view.titleView.setVisibility(View.INVISIBLE);
            VdoPlayerControlView controlView = listener.controlView;
            controlView.removeCallbacks(controlView.hideAction);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (scrubListener != null) {
            // Reads the final progress and seeks the main player only now, so during the drag only
            // the preview player moved.
            int progress = getProgress();
            VdoPlayerControlView.SeekScrubListener listener = (VdoPlayerControlView.SeekScrubListener) scrubListener;
            VdoPlayerControlView view = listener.controlView;
            view.scrubbing = false;
            PlaybackPlayer player = view.player;
            if (player != null) {
                player.seekTo(progress);
            }
            VdoPlayerControlView.refreshControls(listener.controlView);
            listener.controlView.scheduleHide();
        }
    }
}
