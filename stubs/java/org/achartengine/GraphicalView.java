/*
 * Stand-in for AChartEngine (org.achartengine), which no registry here serves.
 * It holds only the classes and members the app calls.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.AbstractChart;
import org.achartengine.model.SeriesSelection;

/**
 * The view that shows a chart. A tap is remembered so a click listener can ask which value was
 * tapped. Pan and zoom are not supported by the stand-in.
 */
public class GraphicalView extends View {

    private final AbstractChart mChart;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float oldX;
    private float oldY;

    public GraphicalView(Context context, AbstractChart chart) {
        super(context);
        mChart = chart;
        setBackgroundColor(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mChart.draw(canvas, 0, 0, getWidth(), getHeight(), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            oldX = event.getX();
            oldY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * @return the value under the last tap, or null when the tap hit none
     */
    public SeriesSelection getCurrentSeriesAndPoint() {
        return mChart.getSeriesAndPointForScreenCoordinate(new Point((int) oldX, (int) oldY));
    }

    public void repaint() {
        postInvalidate();
    }
}
