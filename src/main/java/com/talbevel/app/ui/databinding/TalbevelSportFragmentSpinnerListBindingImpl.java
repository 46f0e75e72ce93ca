/*
 * Maps the spinner row's root RelativeLayout, text view and checkbox, and accepts the row view
 * model under variable id 28. The view model is only stored. executeBindings clears mDirtyFlags
 * without writing to any view, so the row's content comes from the layout or from code that uses
 * the text and checkbox fields directly.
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

public class TalbevelSportFragmentSpinnerListBindingImpl extends TalbevelSportFragmentSpinnerListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The text view goes into slot 1 and the checkbox into slot 2, and the constructor casts
        // them from those slots.
        sViewsWithIds.put(R.id.text, 1);
        sViewsWithIds.put(R.id.checkbox, 2);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;

    public TalbevelSportFragmentSpinnerListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots hold the root, the text view and the checkbox.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public TalbevelSportFragmentSpinnerListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it to find the view.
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
        // Only id 28 is accepted; any other id returns false.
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
        // Stores the value only, with no dirty bit and no rebind request.
        this.mTalbevelSportFragmentSpinnerViewModel = TalbevelSportFragmentSpinnerViewModel;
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
