/*
 * Binds a card row whose nested RecyclerView shows the appointment list held by an ItemHolder.
 * setAppObj stores the holder, sets dirty bit 0x8 and requests a rebind, while changes inside the
 * observed list arrive through onFieldChange and set bit 0x1. executeBindings takes and clears the
 * dirty flags under the object lock, re-registers the current list as observed field 0 and hands
 * it to BindingUtils.bindListAppointmentInner. The constructor ends with invalidateAll, so the
 * first pass always binds the list.
 */
package com.talbevel.app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;
import com.talbevel.app.util.BindingUtils;

import app.adapter.AppointmentAdapter;
import app.course.model.ItemHolder;
import app.model.Appointment;

/**
 * Appointment list data binding
 */
public class AppointmentadapterBindingImpl extends AppointmentadapterBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The three month, year and date text views are found by id into slots 2 to 4; slots 0 and
        // 1 hold the root card and the RecyclerView, whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appdatedisplay, 2);
        sViewsWithIds.put(R.id.appmonth, 3);
        sViewsWithIds.put(R.id.appyear, 4);
    }

    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;
    /**
     * Starting at -1 sets every bit, so the binding counts as pending even before invalidateAll
     * narrows it to 0x10.
     */
    public long mDirtyFlags = -1L;

    public AppointmentadapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 5 sizes the bindings array for slots 0 to 4, which the other constructor
        // reads by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public AppointmentadapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, field 0, which executeBindings uses for the
        // appointment list.
        super(bindingComponent, root, 1
                , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[2]
                , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[3]
                , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );

        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.recycleeappinner.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-invalidation bit; it lies inside the 0x19 mask tested in
            // executeBindings, so the next pass rereads the list.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock the setters and executeBindings use to write
            // them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returning false for an unknown id tells the caller this layout has no such variable.
        if (20 == variableId) {
            setDate((String) variable);
        } else if (3 == variableId) {
            setAppListAdapter((AppointmentAdapter) variable);
        } else if (4 == variableId) {
            setAppObj((ItemHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDate(String Date) {
        // Only stores the value; no dirty bit is set here, so this alone does not change what
        // executeBindings draws.
        this.mDate = Date;
    }

    @Override
    public void setAppListAdapter(AppointmentAdapter AppListAdapter) {
        this.mAppListAdapter = AppListAdapter;
    }

    @Override
    public void setAppObj(ItemHolder AppObj) {
        this.mAppObj = AppObj;
        synchronized (this) {
            // notifyPropertyChanged(4) reuses the id that setVariable routes to this setter.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field 0 is the list registered by updateRegistration(0, ...) in executeBindings;
                // other field ids are ignored.
                return onChangeAppObjAppSubList((ObservableArrayList<Appointment>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAppObjAppSubList(ObservableArrayList<Appointment> AppObjAppSubList, int fieldId) {
        // Returning true makes the base class schedule a rebind; bit 0x1 then passes the 0x19
        // mask.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives while binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemHolder appObj = mAppObj;
        ObservableArrayList<Appointment> appObjAppSubList = null;

        // 0x19 is 0x10 | 0x8 | 0x1, so full invalidation, a new holder or a list change all
        // qualify; after only setAppObj, 0x8 & 0x19 = 0x8 and the list is reread.
        long dirtyFlagsOr0x19L = dirtyFlags & 0x19L;
        if (dirtyFlagsOr0x19L != 0) {

            if (appObj != null) {
                // read AppObj.appSubList
                appObjAppSubList = appObj.items;
            }
            // Re-registering moves the change listener to the current list, or drops it when the
            // holder or its items are null.
            updateRegistration(0, appObjAppSubList);

        }
        if (dirtyFlagsOr0x19L != 0) {
            // When appObj is null the RecyclerView receives a null list.
            BindingUtils.bindListAppointmentInner(this.recycleeappinner, appObjAppSubList);
        }
    }
}
