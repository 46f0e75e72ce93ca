/*
 * Binds the course_list_dash_board views with no data variables, so after construction it only
 * manages a single refresh flag. mapBindings fills a six-slot array: the root card goes in slot 0
 * and the five ids in sViewsWithIds fill slots 1 to 5. The second constructor passes those slots
 * to the parent's fields in the parent's own parameter order. invalidateAll sets the flag and
 * requests a rebind, and executeBindings clears it.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

public class CourseListDashBoardBindingImpl extends CourseListDashBoardBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These slot numbers decide which array entry each cast in the constructor reads. For example,
     * ivDone is at slot 4 but is the parent's first view argument, so if a slot changes here, the
     * matching index must change too.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.tvCourseName, 2);
        sViewsWithIds.put(R.id.pBar, 3);
        sViewsWithIds.put(R.id.ivDone, 4);
        sViewsWithIds.put(R.id.tvProgress, 5);
    }

    public CourseListDashBoardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is the slot count: the root plus five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public CourseListDashBoardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ProgressBar) bindings[3]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[2]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[5]
            );
        // Clears the lookup tag on the root card in slot 0 once mapping is done.
        this.mainItemLayout.setTag(null);

        setRootTag(root);
        // Queues the first refresh. Since no values are bound, the refresh only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // Every id is accepted and ignored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the flags without touching any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
