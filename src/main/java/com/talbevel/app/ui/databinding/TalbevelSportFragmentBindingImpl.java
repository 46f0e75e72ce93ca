/*
 * Connects the sport fragment layout's root LinearLayout, its remarks EditText and its save Button
 * to the base binding, and accepts one variable, an EmptyObservable, under id 27. No view content
 * is bound from that variable. setMainViewModel only stores it and executeBindings only clears
 * mDirtyFlags, so the views keep whatever the layout or other code puts in them.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import app.course.model.EmptyObservable;

import androidx.databinding.DataBindingComponent;

public class TalbevelSportFragmentBindingImpl extends TalbevelSportFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The remarks field and save button are found by id into slots 1 and 2; slot 0 is the
        // root.
        sViewsWithIds.put(R.id.editTextRemarks, 1);
        sViewsWithIds.put(R.id.buttonSave, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public TalbevelSportFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots hold the root, the remarks field and the save button read by the next
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public TalbevelSportFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it to locate the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2 so hasPendingBindings reports true until the next executeBindings
                // clears it.
                mDirtyFlags = 0x2L;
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
        // Only id 27 is accepted; any other id returns false and nothing is stored.
        if (27 == variableId) {
            setMainViewModel((EmptyObservable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainViewModel(@Nullable EmptyObservable MainViewModel) {
        // Stores the value and nothing else: no dirty bit is set and no rebind is requested.
        this.mMainViewModel = MainViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the pending flag; no variable is read and no view is updated.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
