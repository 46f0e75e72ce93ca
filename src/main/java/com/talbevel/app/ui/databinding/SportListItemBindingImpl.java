/*
 * Copies an InterestSchedule's interest and timeInterval strings into the two text views of a
 * sport list row. setModel or invalidateAll marks the mask, and requestRebind schedules
 * executeBindings. That pass reads both public fields and pushes them through
 * TextViewBindingAdapter.setText. Changing those fields on a model that is already bound shows
 * nothing until setModel or invalidateAll is called again, because onFieldChange never reports a
 * change.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import app.api.model.InterestSchedule;

public class SportListItemBindingImpl extends SportListItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because every bound view, the LinearLayout root included, is located by tag rather than
     * by id.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * The root LinearLayout, held here because the base class has no field for it.
     */
    public final LinearLayout mboundView0;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SportListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public SportListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 holds the interest TextView and slot 2 the time TextView; slot 0 is the root
        // taken just below.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sportInterestId.setTag(null);
        this.sportTimeId.setTag(null);
        setRootTag(root);
        // Makes the first pass write both texts, null ones included, before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 31 is handled; any other id returns false and nothing changes.
        if (31 == variableId) {
            setModel((InterestSchedule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(InterestSchedule Model) {
        this.mModel = Model;
        synchronized(this) {
            // A model set after construction gives 0x2 | 0x1 = 0x3, which the 0x3 tests in
            // executeBindings pick up.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InterestSchedule model = mModel;
        String modelTimeInterval = null;
        String modelInterest = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves both strings null, so both text views are given null text.
                if (model != null) {
                    // read model.timeInterval
                    modelTimeInterval = model.timeInterval;
                    // read model.interest
                    modelInterest = model.interest;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views are written on every pass, even when only one value changed, because the
            // mask does not tell the two fields apart.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sportInterestId, modelInterest);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sportTimeId, modelTimeInterval);
        }
    }
}
