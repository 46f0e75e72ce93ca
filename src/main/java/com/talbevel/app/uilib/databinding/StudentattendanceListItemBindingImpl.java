/*
 * Turns an AttendanceRecord3 into the state of one attendance row. setStudent sets dirty bit 0x1
 * and invalidateAll sets 0x2, and executeBindings takes both under the lock. From attendanceCode,
 * attendanceTime, attendanceStatus and isValidated it derives the code text, a formatted time, the
 * present and absent visibility, the switch state and a check or remove icon. All six bound views
 * are written together whenever either bit is set.
 */
package com.talbevel.app.uilib.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.BR;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

import app.api.model.AttendanceRecord3;

public class StudentattendanceListItemBindingImpl extends StudentattendanceListItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only editBtn is mapped by id, since it carries no bound value; the other views are found by
     * their layout tags, so these slot numbers and the casts in the constructor must agree.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editBtn, 7);
    }
    public final androidx.cardview.widget.CardView mboundView0;

    public StudentattendanceListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root at 0 plus the seven views in slots 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public StudentattendanceListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Switch) bindings[5]
            , (android.widget.ImageView) bindings[1]
            );
        // Each bound view's layout tag is cleared once mapBindings has found it; after that the
        // fields, not the tags, are used to reach the views.
        this.absentStatus.setTag(null);
        this.codeText.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.presentStatus.setTag(null);
        this.studentName.setTag(null);
        this.switchId.setTag(null);
        this.validationImageId.setTag(null);
        setRootTag(root);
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
        // Any id other than BR.student returns false and leaves mStudent unchanged.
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
            // OR-ing keeps a pending 0x2 from invalidateAll alongside this bit.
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
        java.lang.String studentTimeOut = null;
        // Starts at 0, the value of View.VISIBLE. It reaches the view only inside the 0x3 branch,
        // where it is always recomputed first.
        int presentStatusVisibility = 0;
        java.lang.String studentCode;
        java.lang.String studentTimeText;
        boolean studentArrived;
        int absentStatusVisibility;
        Drawable validationDrawable;

        if ((dirtyFlags & 0x3L) != 0) {
                int studentArrivalstatus;
                int studentIsValidated;
                // A null record binds as code null, time null, status 0 and not validated, so the
                // row shows absent, an unchecked switch and the remove icon.
                if (student != null) {
                    studentCode = student.attendanceCode;
                    studentTimeOut = student.attendanceTime;
                    studentArrivalstatus = student.attendanceStatus;
                    studentIsValidated = student.isValidated;
                }
                else {
                    studentCode = null;
                    studentIsValidated = 0;
                    studentArrivalstatus = 0;
                }
                // A missing attendanceTime leaves the time text empty. Other text that is not a number makes
                // Long.parseLong throw NumberFormatException.
                long studentTimeOutMillis = studentTimeOut != null ? Long.parseLong(studentTimeOut) : 0L;
                // Only an attendanceStatus of exactly 1 counts as arrived, and only an isValidated of
                // exactly 1 counts as validated. Values such as 0, 2 or -1 read as false.
                studentArrived = studentArrivalstatus == 1;
                boolean validated = studentIsValidated == 1;
            // Branch bits 0x4 to 0x200 are set only on the local copy; mDirtyFlags was already
            // zeroed.
            if((dirtyFlags & 0x3L) != 0) {
                if(studentArrived) {
                        dirtyFlags |= 0x8L | 0x20L | 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L | 0x10L | 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(validated) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // The formatted time, not a name, is what goes to the studentName view; it comes
                // from getStringTimeOnlyOUT applied to the parsed milliseconds.
                studentTimeText = studentTimeOut != null ? ApplicationUtil.getStringTimeOnlyOUT(studentTimeOutMillis) : null;
                // an arrived student shows the present label, otherwise the absent one
                absentStatusVisibility = studentArrived ? View.GONE : View.VISIBLE;
                presentStatusVisibility = studentArrived ? View.VISIBLE : View.GONE;
                // The drawable is loaded with the image view's own context, so its theme
                // attributes resolve against that view.
                validationDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(validationImageId.getContext(), validated ? com.talbevel.app.uilib.R.drawable.ic_check_box : com.talbevel.app.uilib.R.drawable.ic_remove);
        }
        else {
                // These values only satisfy Java's definite assignment; the update block below
                // uses the same 0x3 test, so they never reach a view.
                studentCode = null;
                studentTimeText = null;
                validationDrawable = null;
                studentArrived = false;
                absentStatusVisibility = 0;
        }
        // Example: attendanceStatus 1 with isValidated 0 gives absentStatus GONE, presentStatus
        // VISIBLE, a checked switch and the ic_remove icon.
        if ((dirtyFlags & 0x3L) != 0) {
            this.absentStatus.setVisibility(absentStatusVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeText, studentCode);
            this.presentStatus.setVisibility(presentStatusVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.studentName, studentTimeText);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchId, studentArrived);
            this.validationImageId.setImageDrawable(validationDrawable);
        }
    }
    /**
     * Starts all-ones; the constructor's invalidateAll narrows it to 0x2, so the first pass runs
     * even before a record is set.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
