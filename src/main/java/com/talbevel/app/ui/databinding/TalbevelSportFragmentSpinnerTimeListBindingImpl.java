/*
 * Maps the time spinner row's root RelativeLayout and its text view, and accepts the row view
 * model under variable id 28. Setting the view model only stores it. executeBindings clears
 * mDirtyFlags and writes nothing to the text view, so its content is set by the layout or by code
 * using the text field.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import app.course.model.SimpleObservable;

import androidx.databinding.DataBindingComponent;

public class TalbevelSportFragmentSpinnerTimeListBindingImpl extends TalbevelSportFragmentSpinnerTimeListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The text view is found by id into slot 1; slot 0 holds the root.
        sViewsWithIds.put(R.id.text, 1);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;

    public TalbevelSportFragmentSpinnerTimeListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots hold the root and the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public TalbevelSportFragmentSpinnerTimeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag once mapBindings has located the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2 so hasPendingBindings returns true until executeBindings clears it.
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
        // Only id 28 is accepted; any other id returns false and leaves the field unchanged.
        if (28 == variableId) {
            setTalbevelSportFragmentSpinnerViewModel((SimpleObservable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTalbevelSportFragmentSpinnerViewModel(@Nullable SimpleObservable TalbevelSportFragmentSpinnerViewModel) {
        // Stores the value only; no dirty bit is set and no rebind is requested.
        this.mTalbevelSportFragmentSpinnerViewModel = TalbevelSportFragmentSpinnerViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the pending flag; nothing is read from the view model and no view is updated.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
