/*
 * Concrete binding for activity_notification that drives two views from the wallList model. The
 * RecyclerView gets wallList.activities through BindingUtils.bindWallList, and the TextView takes
 * its visibility from the integer in wallList.visibility. A change to either observable, a new
 * variable or a full invalidation each sets a bit in mDirtyFlags, and executeBindings re-reads
 * only what the set bits require, re-registering observers on the current model.
 */
package com.talbevel.app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import app.course.model.ActivityListModel;

public class ActivityNotificationBindingImpl extends ActivityNotificationBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the progress bar is found by id; the TextView and RecyclerView carry binding
        // expressions and land in slots 1 and 2.
        sViewsWithIds.put(R.id.item_progress_bar, 3);
    }
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ActivityNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves observer slots 0 and 1 for the visibility field and the
        // activities list.
        super(bindingComponent, root, 2
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerUser.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit, which both update masks below include.
                mDirtyFlags = 0x8L;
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
        // Returns false for any other id, so callers can tell the variable is not part of this
        // layout.
        boolean variableSet = true;
        // 40 is the binding id of the wallList variable
        if (40 == variableId) {
            setWallList((ActivityListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWallList(@Nullable ActivityListModel WallList) {
        this.mWallList = WallList;
        synchronized(this) {
            // Bit 0x4 marks the whole model as replaced; it falls under both masks and refreshes
            // both views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local slot 0 is the visibility field registered in executeBindings; slot 1 is
                // the activities list.
                return onChangeWallListShowMsg((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeWallListUserObservableArrayList((androidx.databinding.ObservableArrayList<app.model.ActivityNotification>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWallListShowMsg(androidx.databinding.ObservableField<java.lang.Integer> WallListShowMsg, int fieldId) {
        // Field id 0 is the all-properties id, so a whole-value change sets bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWallListUserObservableArrayList(androidx.databinding.ObservableArrayList<app.model.ActivityNotification> WallListUserObservableArrayList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means changes arriving during this pass set
        // fresh bits and are handled on the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActivityListModel wallList = mWallList;
        int wallListShowMsgGet = 0;
        androidx.databinding.ObservableArrayList<app.model.ActivityNotification> wallListUserObservableArrayList = null;
        androidx.databinding.ObservableField<java.lang.Integer> wallListShowMsg = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines 0x1, 0x4 and 0x8. A change to the visibility value alone, with flags
            // 0x1, passes here but fails the 0xe test, so the RecyclerView is left alone.
            if ((dirtyFlags & 0xdL) != 0) {

                if (wallList != null) {
                    // read wallList.visibility
                    wallListShowMsg = wallList.visibility;
                }
                // Registers the observer for slot 0 on the current field, or drops it when the
                // model or field is null, so later changes keep reaching onFieldChange.
                updateRegistration(0, wallListShowMsg);


                // safeUnbox yields 0 for a null Integer; with no model, wallListShowMsgGet also
                // stays 0, and 0 is View.VISIBLE.
                if (wallListShowMsg != null) {
                    // read wallList.visibility.get()
                    wallListShowMsgGet = ViewDataBinding.safeUnbox(wallListShowMsg.get());
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {



                    if (wallList != null) {
                        // read wallList.activities
                        wallListUserObservableArrayList = wallList.activities;
                    }
                updateRegistration(1, wallListUserObservableArrayList);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.talbevel.app.util.BindingUtils.bindWallList(this.recyclerUser, wallListUserObservableArrayList);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.text.setVisibility(wallListShowMsgGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): wallList.visibility
        flag 1 (0x2L): wallList.activities
        flag 2 (0x4L): wallList
        flag 3 (0x8L): null
    flag mapping end*/
}
