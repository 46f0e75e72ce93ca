/*
 * Implements InfoItemBinding without any view fields. The constructor attaches the binding to its
 * root and leaves one dirty bit, which the next executeBindings clears without changing the views.
 * hasPendingBindings and both writers of the flag share the instance lock.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for an info item. Only the root is mapped, so the bindings array has one slot.
 */
public class InfoItemBindingImpl extends InfoItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no ids, mapBindings only fills the root slot.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public InfoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public InfoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The bindings array is dropped; the root stays reachable through getRoot.
        super(bindingComponent, root, 0);
        setRootTag(root);
        // Overwrites the all-ones field value with bit 0, so exactly one pass is pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit stands for a full rebind.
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

    /**
     * The layout declares no variables, so every id is accepted and ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never marks anything dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to write to the views; the pass just resets the flag.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
