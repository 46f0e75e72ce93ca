/*
 * A text view that holds expand and collapse settings: duration, separate interpolators, a
 * listener and the expanded and animating flags. Callers read and change these through getters and
 * setters. When built from XML, the constructor reads the animation duration and records the XML
 * max-lines value. It also takes a help description and a shape string from the font_small
 * attributes and applies a typeface built by FontStyleManager from the same attributes.
 */
package com.talbevel.app.views;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.expandable.FontStyleManager;

public class ExpandableTextView extends AppCompatTextView {
    /**
     * The animation duration
     */
    public long animationDuration;

    /**
     * The animation interpolator
     */
    public TimeInterpolator expandInterpolator;

    /**
     * The collapse animation interpolator
     */
    public TimeInterpolator collapseInterpolator;

    /**
     * Whether the TextView is currently expanded or not.
     */
    public boolean expanded;

    /**
     * The maximum number of lines (used while collapsed)
     */
    public final int initialMaxLines;
    /**
     * A temporary variable telling if the TextView is currently animating
     */
    public boolean animating;

    public int collapsedHeight;

    /**
     * The listener to notify upon animating
     */
    public OnExpandListener onExpandListener;
/**
 * Both stay null when the view has no XML attributes, or when the font_small attribute is absent,
 * since TypedArray.getString returns null then.
 */
public String helpDescription,shape;
public Context context;

    public ExpandableTextView(Context context, AttributeSet attrs) {
     // defStyleAttr 0 means no theme default style is applied beyond the XML attributes.
     super(context, attrs, 0);
        // Reads the attributes from the XML.

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, 0, 0);
        // An absent animation_duration attribute gives 750 milliseconds.
        animationDuration = styledAttrs.getInt(R.styleable.ExpandableTextView_animation_duration, 750);
        // Recycled right after use, before the second TypedArray is obtained below.
        styledAttrs.recycle();
         // Read after the superclass constructor has applied the XML, so it records the
         // android:maxLines value given in the layout.
         initialMaxLines = getMaxLines();
        // Two separate instances; setInterpolator later replaces both with one shared instance.
        expandInterpolator = new AccelerateDecelerateInterpolator();
        collapseInterpolator = new AccelerateDecelerateInterpolator();
        this.context=context;
        // A view created in code with null attrs keeps the default typeface and null description
        // and shape.
        if (attrs != null) {
        	FontStyleManager fontStyleManager = new FontStyleManager(this.context,attrs);
        	TypedArray fontAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.font_small);
        try {
        // Goes through the setter, which only stores the value.
        helpDescription=fontAttrs.getString(R.styleable.font_small_help_description);
        setHelpDescription(helpDescription);
        shape=fontAttrs.getString(R.styleable.font_small_view_shape);
        setShape(shape);
        // The typeface comes from the FontStyleManager built from these same attributes.
        setTypeface(fontStyleManager.typeface);

       } finally {
       // The finally block recycles the TypedArray even if reading an attribute or setting the
       // typeface throws.
       fontAttrs.recycle();
        }
    }
    }

    @Override
    @SuppressLint({"NewApi", "LongLogTag"})
    public void drawableStateChanged() {
        super.drawableStateChanged();

        try{

        final int[] stateSet = getDrawableState();
        for (final int state : stateSet) {
            if (android.R.attr.state_pressed == state) {

                break;
            }
        }
        }catch(NullPointerException npe){

            ApplicationUtil.loggerInfo(npe);
        }

    }
    /**
     * Simple listener to be notified when the expand/collapse animation ends
     */
    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);
        void onCollapse(ExpandableTextView view);
    }
    public TimeInterpolator getCollapseInterpolator() {
        return collapseInterpolator;
    }

    public TimeInterpolator getExpandInterpolator() {
        return expandInterpolator;
    }

    public OnExpandListener getOnExpandListener() {
        return onExpandListener;
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setCollapseInterpolator(TimeInterpolator collapseInterpolator) {
        this.collapseInterpolator = collapseInterpolator;
    }

    public void setExpandInterpolator(TimeInterpolator expandInterpolator) {
        this.expandInterpolator = expandInterpolator;
    }

    /**
     * Sets the expand and collapse interpolators to the same instance.
     */
    public void setInterpolator(TimeInterpolator interpolator) {
        this.expandInterpolator = interpolator;
        this.collapseInterpolator = interpolator;
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }


    @Override
    public int getMaxLines() {
        return super.getMaxLines();
    }

    public String getHelpDescription() {
        return helpDescription;
    }

    public void setHelpDescription(String helpDescription) {
        this.helpDescription = helpDescription;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }
}
