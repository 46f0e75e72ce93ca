/*
 * Draws a row of dots below a horizontal RecyclerView, one per adapter item, with the dot of the
 * current item darker. getItemOffsets reserves a strip of indicatorHeight under every item, and
 * onDrawOver paints the dots centred in that strip after the items are drawn. The active dot comes
 * from the LinearLayoutManager's visible positions, so it follows scrolling on every redraw.
 */
package com.talbevel.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dots under a horizontal list of cards, one per card, the current card's dot filled.
 */
public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Sizes use the system display density rather than the context's, so the dots keep the same dp
     * size on every screen.
     */
    private final float density = Resources.getSystem().getDisplayMetrics().density;
    private final int indicatorHeight = (int) (density * 16);
    private final float radius = density * 3;
    private final float padding = density * 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePagerIndicatorDecoration(Context context) {
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // With no adapter, or fewer than two items, nothing is drawn.
        if (parent.getAdapter() == null) {
            return;
        }
        int itemCount = parent.getAdapter().getItemCount();
        if (itemCount < 2) {
            return;
        }
        // Example at density 2 (radius 6, padding 16) with 3 items: 36 for the dots plus 32 for
        // the gaps gives 68.
        float totalLength = radius * 2 * itemCount + padding * (itemCount - 1);
        // In the example, a parent 400 wide gives (400 - 68) / 2 + 6 = 172, so the dot centres
        // fall at 172, 200 and 228.
        float startX = (parent.getWidth() - totalLength) / 2f + radius;
        // Puts the dots halfway up the bottom strip that getItemOffsets reserves.
        float y = parent.getHeight() - indicatorHeight / 2f;
        int active = RecyclerView.NO_POSITION;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            // While no item is fully visible in the middle of a swipe, the first partly visible
            // item is marked instead.
            if (active == RecyclerView.NO_POSITION) {
                active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
            }
        }
        for (int i = 0; i < itemCount; i++) {
            paint.setColor(i == active ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(startX + i * (radius * 2 + padding), y, radius, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Gives every item the same bottom gap, so the dots never overlap card content.
        outRect.bottom = indicatorHeight;
    }
}
