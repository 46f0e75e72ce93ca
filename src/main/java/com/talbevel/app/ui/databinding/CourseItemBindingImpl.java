/*
 * Binds the course item layout, which has nine mapped views and no data variables, so its refresh
 * cycle only tracks one pending bit. The first constructor finds the views through sViewsWithIds
 * and hands them to the second, which passes them to CourseItemBinding, tags the root and calls
 * invalidateAll. invalidateAll sets the bit and requests a rebind, and executeBindings then only
 * clears the flags because no view value is computed.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

public class CourseItemBindingImpl extends CourseItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the bindings array. Slot 0 is the root, and the eight ids
     * here fill slots 1 to 8, so the size 9 passed to mapBindings must stay one more than the
     * largest slot.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.courseImage, 1);
        sViewsWithIds.put(R.id.ivCourseImage, 2);
        sViewsWithIds.put(R.id.name_text_view, 3);
        sViewsWithIds.put(R.id.email_text_view, 4);
        sViewsWithIds.put(R.id.read_more, 5);
        sViewsWithIds.put(R.id.courseProgress, 6);
        sViewsWithIds.put(R.id.number_percent, 7);
        sViewsWithIds.put(R.id.ivTick, 8);
    }

    public CourseItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills slots 0 to 8; a slot whose view is absent
        // stays null and is passed on as null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public CourseItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ProgressBar) bindings[6]
            , (com.talbevel.app.views.ExpandableTextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Drops the lookup tag on this view, since it was only needed while the bindings were
        // being mapped.
        this.cardViewCourse.setTag(null);

        // Stores this binding on the root so a later bind on the same view returns this instance
        // instead of mapping the views again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses; it means a full refresh is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones start value before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the pending bits; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
