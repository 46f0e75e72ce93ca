/*
 * Stand-in for MPAndroidChart v3.0 (com.github.mikephil.charting), which no registry here serves.
 * It holds only the classes and members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/**
 * A pie chart. The stand-in draws the slices of its data set as a ring around the centre text;
 * it has no legend, value labels, touch handling or animation.
 */
public class PieChart extends View {

    /**
     * The description's enabled flag is never read here and no description is drawn, while the
     * library draws its description text in a corner of the chart.
     */
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBox = new RectF();
    private PieData mData;
    /**
     * The highlights are stored but never drawn: onDraw marks no slice, while the library draws
     * highlighted slices shifted out from the centre.
     */
    private Highlight[] mIndicesToHighlight;
    private CharSequence mCenterText = "";
    private boolean mDrawCenterText = true;
    private float mCenterTextSize = 12f;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadiusPercent = 55f;
    /**
     * These settings are stored and never read in this stub; the library uses them for percent
     * values, entry labels, rotation by touch, tap highlighting and fling deceleration.
     */
    private boolean mUsePercentValues;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;
    private float mRotationAngle = 270f;
    private boolean mRotateEnabled = true;
    private boolean mHighLightPerTapEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private final float[] mExtraOffsets = new float[4];

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /**
     * The offsets are stored but never shrink the drawing area, unlike the library, which keeps
     * them as extra space around the chart content.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    public void setDragDecelerationFrictionCoef(float newValue) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(newValue, 0.999f));
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterTextSize(float sizeDp) {
        mCenterTextSize = sizeDp;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    /**
     * @deprecated kept by MPAndroidChart 3.0 for setDrawEntryLabels
     */
    @Deprecated
    public void setDrawSliceText(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    /**
     * The stand-in does not animate; the chart is redrawn in its final state.
     */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, while the library draws its no-data text in the
        // view.
        if (mData == null || mData.getDataSets().isEmpty()) {
            return;
        }
        IPieDataSet set = mData.getDataSets().get(0);
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (total <= 0f || radius <= 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mCircleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setStyle(Paint.Style.FILL);
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mCircleBox, angle, sweep, true, mPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(mCenterTextSize * getResources().getDisplayMetrics().density);
            canvas.drawText(mCenterText.toString(), cx, cy - (mPaint.descent() + mPaint.ascent()) / 2f, mPaint);
        }
    }
}
