package com.google.android.exoplayer.framework;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import java.util.HashMap;
import java.util.Map;

/**
 * The media controller's seek bar, with the note markers drawn over it. Progress runs from 0 to
 * {@link #MAX}.
 */
public class CustomSeekBar extends FrameLayout {

    public static final int MAX = 1000;

    private static final int DOT_SIZE_DP = 16;

    private final SeekBar seekBar;
    private final Map<View, Integer> dotPositions = new HashMap<>();

    public CustomSeekBar(Context context) {
        super(context);
        seekBar = new SeekBar(context);
        seekBar.setMax(MAX);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    void setSecondaryProgress(int progress) {
        seekBar.setSecondaryProgress(progress);
    }

    void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        seekBar.setEnabled(enabled);
    }

    /**
     * Puts a note marker over the bar.
     *
     * @param position the seek bar progress (0 to MAX) the note belongs to
     * @param dot the marker; the caller sets its look and click listener
     * @param saved whether the note was read from the notes table (true) or has just been added
     *     (false); both are drawn the same way
     */
    public void addDot(int position, View dot, boolean saved) {
        int size = (int) (DOT_SIZE_DP * getResources().getDisplayMetrics().density);
        dotPositions.put(dot, Math.max(0, Math.min(MAX, position)));
        addView(dot, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int trackStart = seekBar.getLeft() + seekBar.getPaddingLeft();
        int trackWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        for (Map.Entry<View, Integer> entry : dotPositions.entrySet()) {
            View dot = entry.getKey();
            if (dot.getParent() != this) {
                continue;
            }
            int x = trackStart + (int) ((long) trackWidth * entry.getValue() / MAX)
                    - dot.getMeasuredWidth() / 2;
            dot.layout(x, dot.getTop(), x + dot.getMeasuredWidth(), dot.getBottom());
        }
    }
}
