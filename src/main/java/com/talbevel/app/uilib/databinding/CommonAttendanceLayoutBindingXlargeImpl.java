/*
 * Fills CommonAttendanceLayoutBinding from a common_attendance_layout tree whose id table has no
 * entry for R.id.myscrollview or R.id.noCourseID. The table holds 32 ids in slots 1 to 32, so
 * mapBindings is asked for 33 slots. The constructor passes the views it finds in the parent's
 * parameter order and keeps the root in mboundView0. As in CommonAttendanceLayoutBindingImpl,
 * invalidateAll sets a single flag and schedules a pass, and executeBindings only clears it.
 */
package com.talbevel.app.uilib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

public class CommonAttendanceLayoutBindingXlargeImpl extends CommonAttendanceLayoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Same ids as the default table minus two, each one slot lower because attendance_info now
        // takes slot 1 instead of 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.attendance_info, 1);
        sViewsWithIds.put(R.id.linear_one, 2);
        sViewsWithIds.put(R.id.datePicker, 3);
        sViewsWithIds.put(R.id.export, 4);
        sViewsWithIds.put(R.id.push, 5);
        sViewsWithIds.put(R.id.course_spinner, 6);
        sViewsWithIds.put(R.id.attendance_linear, 7);
        sViewsWithIds.put(R.id.attendance_spinner, 8);
        sViewsWithIds.put(R.id.group_spinner, 9);
        sViewsWithIds.put(R.id.securityCode_linear, 10);
        sViewsWithIds.put(R.id.securityCode, 11);
        sViewsWithIds.put(R.id.checkBox, 12);
        sViewsWithIds.put(R.id.mark_done, 13);
        sViewsWithIds.put(R.id.new_attendance_btn, 14);
        sViewsWithIds.put(R.id.attendancecode_linear, 15);
        sViewsWithIds.put(R.id.code_text, 16);
        sViewsWithIds.put(R.id.create_by_teacher, 17);
        sViewsWithIds.put(R.id.done_btn, 18);
        sViewsWithIds.put(R.id.text_view1, 19);
        sViewsWithIds.put(R.id.text_view4, 20);
        sViewsWithIds.put(R.id.text_view2, 21);
        sViewsWithIds.put(R.id.statuscheck, 22);
        sViewsWithIds.put(R.id.text_view3, 23);
        sViewsWithIds.put(R.id.confirmcheck, 24);
        sViewsWithIds.put(R.id.recycler_view, 25);
        sViewsWithIds.put(R.id.no_text_found, 26);
        sViewsWithIds.put(R.id.no_attendance_found, 27);
        sViewsWithIds.put(R.id.statusValuesLinearLayout, 28);
        sViewsWithIds.put(R.id.noOfAbsentStatus, 29);
        sViewsWithIds.put(R.id.noOfPresentStatus, 30);
        sViewsWithIds.put(R.id.noOfMarkStatus, 31);
        sViewsWithIds.put(R.id.noOfValidateStatus, 32);
    }
    // views
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedRelativeLayout mboundView0;

    public CommonAttendanceLayoutBindingXlargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 33 must stay one above the largest value in sViewsWithIds, which is 32 for
        // noOfValidateStatus.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * Worked case: attendanceInfo is read from bindings[1] here but from bindings[2] in
     * CommonAttendanceLayoutBindingImpl, and textView4 from bindings[20] rather than bindings[21].
     * Position in the argument list decides the field, so reordering arguments puts views in the
     * wrong fields.
     */
    public CommonAttendanceLayoutBindingXlargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // this layout has no myscrollview and no noCourseID, so both are passed as null
        super(bindingComponent, root, 0
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.CheckBox) bindings[24]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[4]
            , (android.widget.Spinner) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[13]
            , null
            , (android.widget.Button) bindings[14]
            , (android.widget.TextView) bindings[27]
            , null
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[26]
            , (android.widget.Button) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.EditText) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.CheckBox) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            );
        // The root sits in slot 0 and is cast to CustomAnimatedRelativeLayout, so the root element
        // of this layout must have that type.
        this.mboundView0 = (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[0];
        // Drops the plain tag the root carried while mapBindings matched it.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding recover this object from the root view.
        setRootTag(root);
        // Overwrites the all-ones starting value of mDirtyFlags with the single flag and schedules
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag under the same lock that hasPendingBindings and executeBindings
                // take keeps the three consistent across threads.
                mDirtyFlags = 0x1L;
        }
        // Schedules the pass rather than running it, and stays outside the synchronized block.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or any invalidateAll until the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the parent constructor got a local field count of 0, so
        // changes never request a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only the flag is reset; there are no expressions to evaluate or views to write.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
