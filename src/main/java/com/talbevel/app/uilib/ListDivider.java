/*
 * Draws a divider drawable under every visible RecyclerView row, after the rows themselves are
 * drawn.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListDivider extends RecyclerView.ItemDecoration {
    public Drawable mDivider;


    public ListDivider(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Dividers span the parent's width minus its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // For a child ending at y 200 with a bottom margin of 4 and a drawable 2 high, the
            // divider covers y 204 to 206.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    public ListDivider(Drawable divider) {

        mDivider = divider;
    }
}
