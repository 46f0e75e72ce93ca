/*
 * Draws up to four text watermarks over a view, each shown and hidden on its own timer. setWms
 * builds a WatermarkItem for each data entry. Each item is a Runnable posted to the view's queue;
 * every run flips its visibility, picks a position, invalidates the view and reposts itself after
 * the show or hide delay. onDraw paints only the visible items, at the offsets their last run
 * chose. Positions come from two nonzero percent strings, or are random when either percent is
 * zero.
 */
package app.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import app.util.PlayerUtils;

import java.util.Locale;

public class WatermarkView extends View {
    /**
     * Fixed at four slots; setWms fills from index 0, and slots beyond the supplied data keep
     * their old items.
     */
    public WatermarkItem[] items = new WatermarkItem[4];
    public float wmDimension = 0;

    public WatermarkView(Context context) {
        super(context);
    }

    public int getWmDimensionDp() {
        float density = getResources().getDisplayMetrics().density;
        // Converts pixels to dp, rounded to the nearest value: 300 px at density 2.0 gives 150.
        return (int) (wmDimension / density + 0.5f);
    }

    public void setWmDimensionDp(int wmDpMinus200) {
        wmDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, wmDpMinus200,
                getResources().getDisplayMetrics());
        PlayerUtils.logDebug();
        invalidate();
    }

    public static int parsePercent(String percentText) {
        try {
            // Strips "%" before parsing, so "-20%" gives 80. Unparsable or null text gives 0, as
            // does "0%", and a 0 makes run place the item at random.
            int percent = Integer.parseInt(percentText.replace("%",""));
            if (percent < 0) {
                percent += 100; // negative percent is alt approach for calculating value
            }
            return percent;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int randomBetween(int min, int max) {
        int r;
        int diff = max - min;
        // Picks a value strictly inside the range: for 10 and 20, diff is 10, giving 11 plus up to
        // 8, so 11 to 19. With a gap under 2 it returns min + 1 without checking max.
        if (diff < 2) {
            r = min + 1;
        } else {
            r = min + 1 + (int) (Math.random() * (diff - 1));
        }
        return r;
    }

    public void setWms(WatermarkData[] data) {
        PlayerUtils.logDebug();
        for (int i = 0; i < items.length && i < data.length; i++) {
            WatermarkData last = data[i];
            // The old item's callbacks are cancelled before it is replaced, so its timer does not
            // keep running.
            removeCallbacks(items[i]);
            items[i] = new WatermarkItem(last);
        }
        // Posting starts each item's show/hide cycle; calling this again first stops the cycles of
        // replaced and kept items, so each item runs once.
        for (WatermarkItem item : items) {
            if (item != null) {
                // setup the runnable
                removeCallbacks(item);
                post(item);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (WatermarkItem item : items) {
            // Empty slots and hidden items are skipped.
            if (item != null && item.visible) {
                // Each item's translation is undone after it draws, so every item is placed from
                // the view's origin.
                canvas.save();
                canvas.translate(item.left, item.top);
                item.layout.draw(canvas);
                canvas.restore();
            }
        }
    }

    public class WatermarkItem implements Runnable {
        public final int showDelay, hideDelay;
        public final float textWidth, textHeight, textSize;
        public int left = 0;
        public int top = 0;
        public int percentX = 0;
        public int percentY = 0;
        public StaticLayout layout;
        public boolean visible; // initially false

        public WatermarkItem(WatermarkData data) {
            // initialize text paint according to data
            TextPaint paint = new TextPaint();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Paint.Align.LEFT);

            final String text = data.text;
            final int color = data.color;
            final int alpha = data.alpha;
            // fontSize is in dp and is converted to pixels for the paint.
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, data.fontSize,
                    getResources().getDisplayMetrics());
            PlayerUtils.logDebug();
            paint.setTextSize(textSize);
            paint.setColor(color);
            paint.setAlpha(alpha);

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            final String format = "tadbl [%f, %f, %f, %f, %f]";
            final String message = String.format(Locale.US, format,
                    fontMetrics.top, fontMetrics.ascent, fontMetrics.descent, fontMetrics.bottom, fontMetrics.leading);

            showDelay = data.showDelay;
            hideDelay = data.hideDelay;
            // The layout wraps at the view's width at the moment the item is built. textWidth is
            // the first line's width and textHeight the whole layout's height; run uses both to
            // keep the text inside the padding.
            layout = new StaticLayout(text, paint, getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            textWidth = layout.getLineWidth(0);
            textHeight = layout.getHeight();

            percentX = parsePercent(data.percentX);
            percentY = parsePercent(data.percentY);
        }

        @Override
        public void run() {
            // Visibility flips on each run; a hideDelay of 0 or less keeps the item visible at all
            // times.
            visible = !visible || hideDelay <= 0;

            int totalX = getWidth() - getPaddingLeft() - getPaddingRight();
            int totalY = getHeight() - getPaddingTop() - getPaddingBottom();

            int minX = getPaddingLeft();
            // Subtracting the text's width and height keeps the text inside the padded area; minY
            // starts one text size below the top padding.
            int maxX = (int) (minX + totalX - textWidth);
            int minY = (int) (getPaddingTop() + textSize);
            int maxY = (int) (getPaddingTop() + totalY - textHeight);

            // visible state update must happen before this
            if (percentX != 0 && percentY != 0) {
                // both x and y are non-0
                left = (maxX - minX) * percentX / 100 + minX;
                // For example, a padded width of 1000 with textWidth 200 gives a range of 0 to
                // 800, and percentX 25 gives left 200.
                top = (maxY - minY) * percentY / 100 + minY;
            } else if (visible) {
                // show at random
                left = randomBetween(minX, maxX);
                // A random spot is chosen only when the item becomes visible, so the item does not
                // move while hidden.
                top = randomBetween(minY, maxY);
            }

            invalidate();
            // The item reposts itself, staying visible for showDelay ms and hidden for hideDelay
            // ms; the cycle continues until removeCallbacks is called for it.
            postDelayed(this, visible ? showDelay : hideDelay);
        }
    }
}
