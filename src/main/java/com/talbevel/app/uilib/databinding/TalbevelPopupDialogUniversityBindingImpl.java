/*
 * Concrete binding for the university popup dialog. Static tables map seven view ids to slots 1 to
 * 7, with slot 0 as the root ConstraintLayout. The first constructor resolves those slots from the
 * view tree, and the second casts them and stores them through the superclass. The layout has no
 * variables, so state is only the mDirtyFlags value: set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings.
 */
package com.talbevel.app.uilib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

import androidx.databinding.DataBindingComponent;

public class TalbevelPopupDialogUniversityBindingImpl extends TalbevelPopupDialogUniversityBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Null means the layout includes no other bound layouts, so mapBindings resolves only
        // views with ids.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearParent, 1);
        sViewsWithIds.put(R.id.parentRelativeId, 2);
        sViewsWithIds.put(R.id.imageViewDialog, 3);
        sViewsWithIds.put(R.id.linearId, 4);
        sViewsWithIds.put(R.id.welcomeId, 5);
        sViewsWithIds.put(R.id.welcomeTextId, 6);
        sViewsWithIds.put(R.id.descriptionId, 7);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TalbevelPopupDialogUniversityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root at index 0 plus the seven ids registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public TalbevelPopupDialogUniversityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the superclass parameters: for example, bindings[3] becomes
        // imageViewDialog and bindings[1] becomes linearParent.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is no longer needed once the views are mapped, so it is reset to null.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first scheduled pass runs; before this, the field
        // initializer had left every flag bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, because there are no variables whose changes need
                // separate bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True from construction or any invalidateAll until executeBindings runs.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // No variable is stored, so any id reports success.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is zero), so a change never
        // triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock as invalidateAll keeps a concurrent invalidate from
            // being lost between a check and the reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
