/*
 * Fills CommonAttendanceLayoutBinding for the default common_attendance_layout. A static table
 * gives each of 34 view ids a slot from 1 to 34, and ViewDataBinding.mapBindings fills a 35-entry
 * array from the inflated tree. The constructor then casts each slot into the parent constructor
 * and keeps the root, slot 0, in mboundView0. No variables or observed fields exist, so the
 * binding cycle is only a dirty flag: invalidateAll sets it, requestRebind acts on it, and
 * executeBindings clears it without touching any view.
 */
package com.talbevel.app.uilib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

public class CommonAttendanceLayoutBindingImpl extends CommonAttendanceLayoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slots; each value must be unique and below the 35
        // passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, R.id.myscrollview maps to 1, so bindings[1] is what the second constructor
        // casts to ScrollView for myscrollview.
        sViewsWithIds.put(R.id.myscrollview, 1);
        sViewsWithIds.put(R.id.attendance_info, 2);
        sViewsWithIds.put(R.id.linear_one, 3);
        sViewsWithIds.put(R.id.datePicker, 4);
        sViewsWithIds.put(R.id.export, 5);
        sViewsWithIds.put(R.id.push, 6);
        sViewsWithIds.put(R.id.course_spinner, 7);
        sViewsWithIds.put(R.id.attendance_linear, 8);
        sViewsWithIds.put(R.id.attendance_spinner, 9);
        sViewsWithIds.put(R.id.group_spinner, 10);
        sViewsWithIds.put(R.id.securityCode_linear, 11);
        sViewsWithIds.put(R.id.securityCode, 12);
        sViewsWithIds.put(R.id.checkBox, 13);
        sViewsWithIds.put(R.id.mark_done, 14);
        sViewsWithIds.put(R.id.new_attendance_btn, 15);
        sViewsWithIds.put(R.id.attendancecode_linear, 16);
        sViewsWithIds.put(R.id.code_text, 17);
        sViewsWithIds.put(R.id.create_by_teacher, 18);
        sViewsWithIds.put(R.id.done_btn, 19);
        sViewsWithIds.put(R.id.text_view1, 20);
        sViewsWithIds.put(R.id.text_view4, 21);
        sViewsWithIds.put(R.id.text_view2, 22);
        sViewsWithIds.put(R.id.statuscheck, 23);
        sViewsWithIds.put(R.id.text_view3, 24);
        sViewsWithIds.put(R.id.confirmcheck, 25);
        sViewsWithIds.put(R.id.recycler_view, 26);
        sViewsWithIds.put(R.id.no_text_found, 27);
        sViewsWithIds.put(R.id.no_attendance_found, 28);
        sViewsWithIds.put(R.id.statusValuesLinearLayout, 29);
        sViewsWithIds.put(R.id.noOfAbsentStatus, 30);
        sViewsWithIds.put(R.id.noOfPresentStatus, 31);
        sViewsWithIds.put(R.id.noOfMarkStatus, 32);
        sViewsWithIds.put(R.id.noOfValidateStatus, 33);
        sViewsWithIds.put(R.id.noCourseID, 34);
    }
    // views
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedRelativeLayout mboundView0;

    public CommonAttendanceLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the slot array that the next constructor
        // unpacks; 35 is the top slot 34 plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    public CommonAttendanceLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order rather than slot order, so the slots jump
        // about. textView2 is read from bindings[22] and textView4 from bindings[21], as the table
        // above assigns. A cast to the wrong view type fails here at construction.
        super(bindingComponent, root, 0
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Spinner) bindings[9]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.CheckBox) bindings[25]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[5]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[14]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.Button) bindings[15]
            , (android.widget.TextView) bindings[28]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[34]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[27]
            , (android.widget.Button) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.EditText) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.CheckBox) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[21]
            );
        // Slot 0 is the root view, which has no entry in sViewsWithIds.
        this.mboundView0 = (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[0];
        // Clears the plain tag that mapBindings used to recognise the root.
        this.mboundView0.setTag(null);
        // Records this binding on the root so DataBindingUtil.getBinding can find it from the
        // view.
        setRootTag(root);
        // Runs last, after every field is set, to mark the binding dirty and schedule its first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag used. It replaces the all-ones start value of mDirtyFlags,
                // which the field initializer sets before the constructor body runs.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; the pass runs later through executeBindings, not inside this
        // call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a pass is pending, so this stays true from construction until
            // executeBindings has run once.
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
        // The local field count is 0 and no observable is registered, so no field change can mark
        // this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a pass does; the layout has no binding expressions, so no
            // view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
