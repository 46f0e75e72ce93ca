/*
 * Fills one appointment row's text views from an Appointment. setAppmodelObj stores the
 * appointment, sets dirty bit 0x2 and requests a rebind; executeBindings then reads description,
 * profile time, location, duration and the start and end times, builds the time range text and
 * writes each value with TextViewBindingAdapter.setText. No observable fields are registered, so
 * only the setter or invalidateAll causes a new pass.
 */
package com.talbevel.app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.AppointmentSubAdapter;
import app.model.Appointment;

/**
 * Appointment item
 */
public class AppointmentsubadapterBindingImpl extends AppointmentsubadapterBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only descriptionLayout is found by id, at slot 7; slots 0 to 6 are the root and the text
        // views whose tags the constructor clears.
        sViewsWithIds.put(R.id.descriptionLayout, 7);
    }

    // views
    @NonNull
    public final com.talbevel.app.views.CustomAnimatedLinearLayout mboundView0;
    /**
     * All bits set, so the binding is pending until invalidateAll and the first pass reset it.
     */
    public long mDirtyFlags = -1L;

    public AppointmentsubadapterBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                            @NonNull View root) {
        // The count of 8 sizes the bindings array for slots 0 to 7.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public AppointmentsubadapterBindingImpl(DataBindingComponent bindingComponent, View root,
                                            Object[] bindings) {
        // Local field count 0 means nothing is observed. Slot order differs from argument order:
        // apptime is slot 1, appdurationtime 2, appprofiletime 3 and applocation 4.
        super(bindingComponent, root, 0
                , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[2]
                , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[4]
                , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[3]
                , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[7]
                , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[6]
        );
        this.appdurationtime.setTag(null);
        this.applocation.setTag(null);
        this.appprofiletime.setTag(null);
        this.apptime.setTag(null);
        this.descTitle.setTag(null);
        this.descriptionText.setTag(null);
        this.mboundView0 = (com.talbevel.app.views.CustomAnimatedLinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidation bit and lies inside the 0x6 mask used in
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setAppSubAdapter((AppointmentSubAdapter) variable);
        } else if (6 == variableId) {
            setAppmodelObj((Appointment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAppSubAdapter(AppointmentSubAdapter AppSubAdapter) {
        // Only stores the adapter; executeBindings never reads it.
        this.mAppSubAdapter = AppSubAdapter;
    }

    @Override
    public void setAppmodelObj(@Nullable Appointment Appmodel_Obj) {
        this.mAppmodelObj = Appmodel_Obj;
        synchronized (this) {
            // notifyPropertyChanged(6) reuses the id that setVariable routes to this setter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observable fields there is nothing to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Holds the formatted end time of the appointment.
        String stringJavaLangObjectHelperInterviewSessiongetApptime = null;
        Appointment Appmodel_Obj = mAppmodelObj;
        String appppName = null;
        java.lang.String textApp = null;
        java.lang.String appppLocation = null;
        java.lang.String durationTime = null;
        String appppTime = null;
        String apptimeText = null;

        // 0x6 is 0x4 | 0x2; after only setAppmodelObj, 0x2 & 0x6 = 0x2, so every text view is
        // rewritten.
        long dirtyFlagsOr0x6L = dirtyFlags & 0x6L;
        if (dirtyFlagsOr0x6L != 0) {

            // With a null appointment the five field-backed values stay null and those views
            // receive null text.
            if (Appmodel_Obj != null) {
                // read Appmodel_Obj.description
                appppName = Appmodel_Obj.description;
                // read Appmodel_Obj.profileTime
                appppTime = Appmodel_Obj.profileTime;
                // read Appmodel_Obj.location
                appppLocation = Appmodel_Obj.location;
                // read Appmodel_Obj.duration
                durationTime = Appmodel_Obj.duration;
                // read Appmodel_Obj.startTime
                textApp = ApplicationUtil.getStringTimeOnly(Appmodel_Obj.startTime);

                // read ...getStringTimeOnly(Appmodel_Obj.endTime)
                stringJavaLangObjectHelperInterviewSessiongetApptime = ApplicationUtil
                        .getStringTimeOnly(Appmodel_Obj.endTime);
            }

            // "<start> to <end>" time range text
            String apptime1 = textApp + apptime.getResources().getString(R.string.totext);
            // The joining text comes from R.string.totext through the apptime view's Resources, so
            // it follows the app's string resources.
            apptimeText = apptime1 + stringJavaLangObjectHelperInterviewSessiongetApptime;
        }
        if (dirtyFlagsOr0x6L != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appdurationtime, durationTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.applocation, appppLocation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appprofiletime, appppTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.apptime, apptimeText);
            // descTitle and descriptionText both show the appointment's description.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descTitle, appppName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, appppName);
        }
    }
}
