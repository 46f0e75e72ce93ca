/*
 * Sizes a frame layout so its measured shape matches a stored width-to-height ratio.
 * setAspectRatio stores a changed ratio and requests a new layout pass. onMeasure first measures
 * normally. If the ratio is positive and the shape is off by more than one percent, it derives one
 * side from the other and measures again with both sides exact.
 */
package app.player.hls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.util.PlayerUtils;

public class AspectRatioLayout extends FrameLayout {
    /**
     * Width divided by height; zero or less leaves measuring entirely to the frame layout.
     */
    public float aspectRatio;
    public AspectRatioLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public void setAspectRatio(float ratio) {
        if (this.aspectRatio != ratio) {
            this.aspectRatio = ratio;
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String specs = View.MeasureSpec.toString(widthMeasureSpec).replace("MeasureSpec: ", "") + " x "
                + View.MeasureSpec.toString(heightMeasureSpec).replace("MeasureSpec: ", "");
        PlayerUtils.traceInfo();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.aspectRatio <= 0.0f) {
            return;
        }
        int widthMeasureMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int measuredWid = this.getMeasuredWidth();
        int heightMeasureMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int measuredHgt = this.getMeasuredHeight();
        float width = measuredWid;
        float height = measuredHgt;
        // One percent tolerance: wanted 1.78 against a measured 1.77 gives a quotient near 1.006,
        // so the first measurement stands.
        if (Math.abs((this.aspectRatio / (width / height)) - 1.0f) <= 0.01f) {
            return;
        }

        // A side whose mode equals this constant keeps its size and the other side is derived from
        // it. If neither does, the side that is too large shrinks: ratio 1.0 on 1000x500 gives
        // width 500. If both do, the sizes stay as measured.
        if (widthMeasureMode != 1073741824 || heightMeasureMode !=  1073741824) {
            if (heightMeasureMode == 1073741824) {
                measuredWid = (int)(height * this.aspectRatio);
            }
            else if (widthMeasureMode ==  1073741824) {
                measuredHgt = (int)(width / this.aspectRatio);
            } else {
                float ratio = this.aspectRatio;
                float scaledWidth = height * ratio;
                if (width > scaledWidth) {
                    measuredWid = (int) scaledWidth;
                } else {
                    measuredHgt = (int) (width / ratio);
                }
            }
        }

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWid, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHgt, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
