/*
 * Measures a frame layout to a wanted width-to-height ratio, with an int mode choosing which side
 * gives way. Both setters store a changed value and request layout. onMeasure measures normally
 * first. Unless the mode is 3, the ratio is not positive or the shape is within one percent, it
 * recomputes one side and measures again at exactly that size.
 */
package app.player.hls;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.util.PlayerUtils;

final public class ResizeModeLayout extends FrameLayout {
    public float aspectRatio;
    /**
     * Starts at 0, which takes the default branch of the switch.
     */
    public int resizeMode;

    public ResizeModeLayout(Context context) {
        super(context, null);
        resizeMode = 0;
    }

    public final int getResizeMode() {
        return resizeMode;
    }

    final public void setAspectRatio(float ratio) {
        if (aspectRatio != ratio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    public final void setResizeMode(int mode) {
        if (resizeMode != mode) {
            resizeMode = mode;
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredLayoutWid;
        int measuredLayoutHgt;
        String specs = View.MeasureSpec.toString(widthMeasureSpec).replace("MeasureSpec: ", "") + " x "
                + View.MeasureSpec.toString(heightMeasureSpec).replace("MeasureSpec: ", "");
        PlayerUtils.traceInfo();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.resizeMode == 3 || this.aspectRatio <= 0.0f) {
            return;
        }
        measuredLayoutWid = this.getMeasuredWidth();
        measuredLayoutHgt = this.getMeasuredHeight();

        float width = measuredLayoutWid;
        float height = measuredLayoutHgt;
        // relative difference between the wanted and the measured aspect ratio
        float deviation = ((this.aspectRatio / (width / height)) - 1.0f);
        if (Math.abs(deviation) <= 0.01f) {
            return;
        }
        // Mode 1 derives height from width and mode 2 width from height. Mode 4 enlarges the short
        // side while the default shrinks the long one, so ratio 2.0 on 1000x1000 gives 2000x1000
        // in mode 4 and 1000x500 by default.
        switch (this.resizeMode) {
            case 1:
                measuredLayoutHgt = (int) (width / this.aspectRatio);
                break;
            case 2:
                measuredLayoutWid = (int) (height * this.aspectRatio);
                break;
            case 4:
                if (deviation > 0.0f) {
                    measuredLayoutWid = (int) (height * this.aspectRatio);
                } else {
                    measuredLayoutHgt = (int) (width / this.aspectRatio);
                }
                break;
            default:
                if (deviation > 0.0f) {
                    measuredLayoutHgt = (int) (width / this.aspectRatio);
                } else {
                    measuredLayoutWid = (int) (height * this.aspectRatio);
                }
                break;
        }
        // The variables now hold measure specs, not pixels, so the second pass fixes the layout at
        // exactly the computed size.
        measuredLayoutWid = MeasureSpec.makeMeasureSpec(measuredLayoutWid, MeasureSpec.EXACTLY);
        measuredLayoutHgt = MeasureSpec.makeMeasureSpec(measuredLayoutHgt, MeasureSpec.EXACTLY);
        super.onMeasure(measuredLayoutWid, measuredLayoutHgt);
    }
}
