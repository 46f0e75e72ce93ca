/*
 * Binds an EventListModel to the RecyclerView: its groupedEvents list goes to
 * BindingUtils.bindListAppointment, and its dates list becomes the RecyclerView's tag. Both lists
 * are observable, so the binding registers on them in slots 0 and 1. A change inside either list
 * comes back through onFieldChange, sets that list's own dirty bit and reruns only the dependent
 * part of executeBindings. Replacing the whole model through setAppList refreshes both parts.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import app.course.model.EventListModel;

import app.model.Appointment;

public class AppointmentListBindingImpl extends AppointmentListBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    // updated value
    public long mDirtyFlags = 0xffffffffffffffffL;

    public AppointmentListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public AppointmentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved: slot 0 for groupedEvents and slot 1 for dates.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        this.recycleeapp.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag bits: 0x1 means groupedEvents contents changed, 0x2 means dates contents
                // changed, 0x4 means the model was replaced, and 0x8 means everything. The initial
                // 0x8 makes the first pass run both branches.
                mDirtyFlags = 0x8L;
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
        // Id 2 is the only accepted variable; any other id returns false.
        if (2 == variableId) {
            setAppList((EventListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppList(@Nullable EventListModel AppList) {
        this.mAppList = AppList;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot; an unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAppListUserObservableArrayList((androidx.databinding.ObservableArrayList<androidx.databinding.ObservableArrayList<Appointment>>) object, fieldId);
            case 1 :
                return onChangeAppListLabelList((androidx.databinding.ObservableArrayList<java.lang.Long>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppListUserObservableArrayList(androidx.databinding.ObservableArrayList<androidx.databinding.ObservableArrayList<Appointment>> AppListUser, int fieldId) {
        // Only field id 0 marks the list dirty and returns true, which asks for a rebind; other
        // ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAppListLabelList(androidx.databinding.ObservableArrayList<java.lang.Long> AppListLabelList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EventListModel appList = mAppList;
        androidx.databinding.ObservableArrayList<java.lang.Long> appListLabelList = null;
        androidx.databinding.ObservableArrayList<androidx.databinding.ObservableArrayList<Appointment>> appListUser = null;
        androidx.databinding.ObservableArrayList<androidx.databinding.ObservableArrayList<Appointment>> appListUserObservableArrayList = null;

        // 0xf covers every bit, so any pending change reads the model.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8, so this branch runs for a groupedEvents change or a new model,
            // not for a dates change. For example, adding a date sets 0x2, and 0x2 & 0xd is 0, so
            // only the tag below is updated.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (appList != null) {
                        // read AppList.user
                        appListUser = appList.groupedEvents;
                    }
                    // Moves the slot-0 listener to the current list; with a null model the list is
                    // null and the previous registration is dropped.
                    updateRegistration(0, appListUser);


                    if (appListUser != null) {
                        appListUserObservableArrayList = appListUser;
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (appList != null) {
                        // read AppList.labelList
                        appListLabelList = appList.dates;
                    }
                    // Same handling for slot 1 with the dates list.
                    updateRegistration(1, appListLabelList);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            // The RecyclerView tag holds the dates list, or null when there is no model.
            this.recycleeapp.setTag(appListLabelList);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Receives the grouped list or null; it runs under the same mask that computed the
            // value.
            com.talbevel.app.util.BindingUtils.bindListAppointment(this.recycleeapp, appListUserObservableArrayList);
        }
    }
}
