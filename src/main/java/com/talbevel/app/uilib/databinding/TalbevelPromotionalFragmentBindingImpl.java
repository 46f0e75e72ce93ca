/*
 * Concrete binding for the promotional fragment. The root RelativeLayout sits in slot 0, the view
 * pager in slot 1 and the order button in slot 2. The first constructor maps the view tree into a
 * three-slot array, and the second casts the slots and stores them. Since the layout binds no
 * variables, only mDirtyFlags changes: invalidateAll raises it, hasPendingBindings tests it and
 * executeBindings resets it, always under the instance lock.
 */
package com.talbevel.app.uilib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

import androidx.databinding.DataBindingComponent;

public class TalbevelPromotionalFragmentBindingImpl extends TalbevelPromotionalFragmentBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 because mapBindings reserves index 0 for the root.
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.btnOrder, 2);
    }
    // views
    public final android.widget.RelativeLayout mboundView0;

    public TalbevelPromotionalFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root and the two ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public TalbevelPromotionalFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button comes first because the superclass takes btnOrder before viewPager, so slot 2
        // is passed ahead of slot 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Resets the root's tag after mapping has consumed it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overrides the all-ones starting value of mDirtyFlags with 0x1 and requests the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requested after leaving the synchronized block, so the lock is held only while the flag
        // is written.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts any variable id but keeps nothing, since the layout has no variables.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // A bind has no views to update and just marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
