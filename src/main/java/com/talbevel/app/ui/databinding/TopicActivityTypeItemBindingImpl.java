/*
 * Finds the four views of the topic activity type item and leaves all content to the code that
 * uses it. The layout has no variables or expressions, so a binding pass only clears the dirty
 * flag.
 */
package com.talbevel.app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.app.ui.R;

public class TopicActivityTypeItemBindingImpl extends TopicActivityTypeItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The card, image and text view are found by ID and put in slots 1 to 3. The
        // ConstraintLayout root is found by its tag at slot 0.
        sViewsWithIds.put(R.id.cvFirstActivityBlock, 1);
        sViewsWithIds.put(R.id.ivFirstActivityType, 2);
        sViewsWithIds.put(R.id.tvFirstActivityType, 3);
    }
    public long mDirtyFlags = -1L;
    public TopicActivityTypeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of view slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public TopicActivityTypeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.clActivityType.setTag(null);
        setRootTag(root);
        // The first pass clears the initial -1 flags, and after that hasPendingBindings returns
        // false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough here because no variable has a flag of its own.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // This write is all the pass does. After it, hasPendingBindings reports false until
            // invalidateAll sets the bit again.
            mDirtyFlags = 0;
        }
    }
}
