/*
 * Replaces only the height spec, with AT_MOST a very large size, and passes the width spec
 * through; ExpandableListView then measures its rows to their full height, so the scrolling parent
 * scrolls instead of the list.
 */
package com.talbevel.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that does not scroll by itself: it is measured to the full height of its
 * groups and children, so it can sit inside a scrolling parent.
 */
public class NonScrollingExpandableList extends ExpandableListView {

    /**
     * This attribute constructor is the only one, so the view is built from layouts.
     */
    public NonScrollingExpandableList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 because the top two bits of a measure spec hold the mode; AT_MOST lets
        // the list take the height all its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
