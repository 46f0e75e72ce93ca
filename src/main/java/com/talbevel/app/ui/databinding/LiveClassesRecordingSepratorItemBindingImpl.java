/*
 * Connects a recording list separator row to its views: the root LinearLayout in slot 0 and the
 * recordingTextDate TextView in slot 1, both found by mapBindings and handed on through the
 * constructors. Two variables, header and isLoading, can be set through setVariable. The setters
 * only store them: they mark nothing dirty and request no rebind. So executeBindings writes
 * nothing to the views and only clears the dirty flags that invalidateAll set.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

public class LiveClassesRecordingSepratorItemBindingImpl extends LiveClassesRecordingSepratorItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only one view is looked up by id, and slot 0 holds the root, so mapBindings is asked for
        // 2 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recordingTextDate, 1);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public LiveClassesRecordingSepratorItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public LiveClassesRecordingSepratorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4L (flag 2) alone marks a pending full rebind, and hasPendingBindings
                // stays true until executeBindings sets the word to zero.
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false. A value of the wrong type throws ClassCastException, and a
        // null isLoading throws NullPointerException when it is unboxed to boolean.
        if (23 == variableId) {
            setHeader((app.course.model.RecordingLoader) variable);
        }
        else if (24 == variableId) {
            setIsLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeader(@Nullable app.course.model.RecordingLoader Header) {
        this.mHeader = Header;
    }
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Header
        flag 1 (0x2L): isLoading
        flag 2 (0x4L): null
    flag mapping end*/
}
