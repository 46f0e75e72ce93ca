/*
 * Concrete binding for the attendance dialog layout. mapBindings fills a nine-slot array from the
 * view tree, with the ScrollView root in slot 0 and each id from sViewsWithIds in its own slot.
 * The second constructor then casts the slots into the base fields and keeps the root in
 * mboundView0. No variables are kept, so binding only sets mDirtyFlags in invalidateAll and clears
 * it in executeBindings.
 */
package com.talbevel.app.uilib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

public class TalbevelCommonattendaceDialogBindingImpl extends TalbevelCommonattendaceDialogBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids map to slots 1 to 8 in this order; group_Id at slot 4 and code_Id at slot 6
        // later fill groupId and codeId.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewHeader, 1);
        sViewsWithIds.put(R.id.dateId, 2);
        sViewsWithIds.put(R.id.courseId, 3);
        sViewsWithIds.put(R.id.group_Id, 4);
        sViewsWithIds.put(R.id.securitylinearId, 5);
        sViewsWithIds.put(R.id.code_Id, 6);
        sViewsWithIds.put(R.id.cancelBtn, 7);
        sViewsWithIds.put(R.id.doneBtn, 8);
    }
    @NonNull
    public final android.widget.ScrollView mboundView0;

    public TalbevelCommonattendaceDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public TalbevelCommonattendaceDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in base-parameter order: cancelBtn takes slot 7, codeId 6, courseId 3,
        // dateId 2, doneBtn 8, groupId 4, securitylinearId 5 and textViewHeader 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // The root must be a ScrollView, or this cast throws.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags drops from all ones to 1, so hasPendingBindings returns true until the first
        // executeBindings.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
