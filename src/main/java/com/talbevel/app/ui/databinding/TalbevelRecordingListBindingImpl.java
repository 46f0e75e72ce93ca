/*
 * Fills TalbevelRecordingListBinding from an inflated talbevel_recording_list tree and shows
 * listrecording according to the loading flag. mapBindings puts the root in slot 0, the tagged
 * RecyclerView in slot 1 and the three id-mapped views in slots 2 to 4. setIsLoading stores the
 * flag, sets dirty bit 0x2, notifies property 24 and requests a rebind, while invalidateAll sets
 * bit 0x4. executeBindings acts when either bit is set and passes the inverse of mIsLoading to
 * BindingUtils.showHide for listrecording. The view model setter only stores the reference.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

public class TalbevelRecordingListBindingImpl extends TalbevelRecordingListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 has no entry because listrecording is located through its binding tag rather than
        // by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ccvCalendar, 2);
        sViewsWithIds.put(R.id.draggable_panel, 3);
        sViewsWithIds.put(R.id.noRecordingText, 4);
    }
    // views
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedRelativeLayout mboundView0;

    public TalbevelRecordingListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus four views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public TalbevelRecordingListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.talbevel.app.util.CustomCalendarView) bindings[2]
            , (com.talbevel.app.dragableview.DraggablePanel) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (TextView) bindings[4]
            );
        // Clears the binding tag that mapBindings used to locate listrecording.
        this.listrecording.setTag(null);
        this.mboundView0 = (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh; together with the 0x2 from setIsLoading it makes up
                // the 0x6 mask that executeBindings checks.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 32 goes to the view model and 24 to isLoading, and other ids return false. A null value
        // for 24 throws NullPointerException when it is unboxed to boolean.
        if (32 == variableId) {
            setMyRecordingViewModel((app.course.model.RecordingLoader) variable);
        }
        else if (24 == variableId) {
            setIsLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMyRecordingViewModel(@Nullable app.course.model.RecordingLoader MyRecordingviewmodel) {
        // Stores the reference only: no dirty bit and no rebind.
        this.mMyRecordingViewModel = MyRecordingviewmodel;
    }

    @Override
    public void setIsLoading(boolean isLoading) {
        // The value is stored before the dirty bit is set, so a pass triggered by that bit reads
        // the new value.
        this.mIsLoading = isLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses property id 24, the same id that setVariable routes to isLoading.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass leaves
            // its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isLoading = mIsLoading;
        boolean isLoadingInverse = false;
        // Example: after setIsLoading(true), dirtyFlags is 0x2, and 0x2 & 0x6 is nonzero, so
        // isLoadingInverse becomes false and showHide gets false. If neither bit is set, nothing
        // is called.
        if ((dirtyFlags & 0x6L) != 0) {
            isLoadingInverse = !(isLoading);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            com.talbevel.app.util.BindingUtils.showHide(this.listrecording, isLoadingInverse);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
