package com.talbevel.app.uilib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.BR;

import app.api.model.AttendanceRecord3;

public class TeacherattendanceListItemBindingImpl extends TeacherattendanceListItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Every view of the row is bound through its layout tag, so no view is looked up by id.
    public static final SparseIntArray sViewsWithIds = null;
    public final android.widget.LinearLayout mboundView0;

    public TeacherattendanceListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public TeacherattendanceListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Switch) bindings[3]
            );
        this.absentStatus.setTag(null);
        this.checkbox1.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.presentStatus.setTag(null);
        this.switch1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit and 0x1 the student bit; executeBindings tests
                // both with the 0x3 mask.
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
        // Only the student variable is accepted. Any other id returns false.
        if (BR.student == variableId) {
            setStudent((AttendanceRecord3) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStudent(AttendanceRecord3 Student) {
        this.mStudent = Student;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.student);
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
        AttendanceRecord3 student = mStudent;
        boolean studentPresent = false;
        boolean studentValidated = false;
        int absentStatusVisibility = 0;
        int presentStatusVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // 1 means present and 0 means absent, as the row's switch listener writes it; a
                // validated record has isValidated 1.
                if (student != null) {
                    studentPresent = student.attendanceStatus == 1;
                    studentValidated = student.isValidated == 1;
                }
                absentStatusVisibility = studentPresent ? View.GONE : View.VISIBLE;
                presentStatusVisibility = studentPresent ? View.VISIBLE : View.GONE;
        }
        // The views are touched only when one of the two dirty bits is set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.absentStatus.setVisibility(absentStatusVisibility);
            this.presentStatus.setVisibility(presentStatusVisibility);
            // The adapter skips setChecked when the button already has this state, so no
            // checked-change listener fires in that case.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switch1, studentPresent);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox1, studentValidated);
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
