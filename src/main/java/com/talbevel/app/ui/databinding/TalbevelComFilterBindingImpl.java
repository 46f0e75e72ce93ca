/*
 * Builds the concrete filter binding. mapBindings fills six slots from the root view, and the
 * constructor hands five of them to TalbevelComFilterBinding and keeps the root
 * CustomAnimatedLinearLayout. It then schedules a first rebind. Setting the filter view model only
 * stores it, and executeBindings clears the dirty flags without touching any view.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

/**
 * Generated wiring for talbevel_com_filter; five id-mapped views plus the root in slot 0.
 */
public class TalbevelComFilterBindingImpl extends TalbevelComFilterBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot order here differs from the base constructor's parameter order: mSearch takes slot
        // 4 and list_view takes slot 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.applyFilter, 1);
        sViewsWithIds.put(R.id.checkBox1, 2);
        sViewsWithIds.put(R.id.checkBox2, 3);
        sViewsWithIds.put(R.id.mSearch, 4);
        sViewsWithIds.put(R.id.list_view, 5);
    }
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout mboundView0;

    public TalbevelComFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count passed to mapBindings must cover the highest index in sViewsWithIds,
        // which is 5 here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public TalbevelComFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // listView is read from bindings[5] and mSearch from bindings[4], to match their ids in
        // the static map.
        super(bindingComponent, root, 0
            , (com.talbevel.app.animation.CustomAlphaAnimatedButton) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.ListView) bindings[5]
            , (androidx.appcompat.widget.SearchView) bindings[4]
            );
        this.mboundView0 = (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so a later lookup from that view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2L) and drops the all-ones start value.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 9 is accepted and other ids return false. A value of another type throws
        // ClassCastException.
        if (9 == variableId) {
            setCommunityFilterViewModel((app.course.model.ObservableListHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCommunityFilterViewModel(@Nullable app.course.model.ObservableListHolder CommunityFilterViewModel) {
        this.mCommunityFilterViewModel = CommunityFilterViewModel;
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
    /* flag mapping
        flag 0 (0x1L): CommunityFilterViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
