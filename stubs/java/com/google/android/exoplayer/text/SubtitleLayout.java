/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Shows subtitle cues, one line each, centred at the bottom of the view.
 */
public final class SubtitleLayout extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();
    private List<Cue> cues = Collections.emptyList();
    private CaptionStyleCompat style = CaptionStyleCompat.DEFAULT;
    private float fractionalTextSize = 0.0533f;

    public SubtitleLayout(Context context) {
        this(context, null);
    }

    public SubtitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCues(List<Cue> cues) {
        this.cues = cues == null ? Collections.<Cue>emptyList() : cues;
        invalidate();
    }

    /**
     * @param fractionalTextSize the text size as a fraction of the view's height
     */
    public void setFractionalTextSize(float fractionalTextSize) {
        this.fractionalTextSize = fractionalTextSize;
        invalidate();
    }

    public void setStyle(CaptionStyleCompat style) {
        this.style = style;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cues.isEmpty() || getHeight() == 0) {
            return;
        }
        float textSize = fractionalTextSize * getHeight();
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(style.foregroundColor);
        if (style.typeface != null) {
            textPaint.setTypeface(style.typeface);
        }
        // This stub uses only the foreground and background colours and the typeface, ignoring
        // window colour and edges, and draws each cue as one unwrapped, centred line; ExoPlayer's
        // layout paints the window and edges, wraps text and honours cue positions.
        backgroundPaint.setColor(style.backgroundColor);
        float lineHeight = textSize * 1.25f;
        float baseline = getHeight() - lineHeight * (cues.size() - 1) - textSize * 0.5f;
        for (Cue cue : cues) {
            if (cue != null && !TextUtils.isEmpty(cue.text)) {
                String line = cue.text.toString();
                float half = textPaint.measureText(line) / 2f;
                float center = getWidth() / 2f;
                canvas.drawRect(center - half, baseline + textPaint.ascent(), center + half,
                        baseline + textPaint.descent(), backgroundPaint);
                canvas.drawText(line, center, baseline, textPaint);
            }
            baseline += lineHeight;
        }
    }
}
