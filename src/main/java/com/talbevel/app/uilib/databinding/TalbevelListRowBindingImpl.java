/*
 * Concrete binding for talbevel_list_row. mapBindings walks the row into a thirteen-slot array,
 * with the root LinearLayout in slot 0 and each id from sViewsWithIds in its own slot, and the
 * second constructor casts each slot into the matching base field. setVariable routes BR.dataModel
 * to setDataModel, which stores the record in mDataModel. mDirtyFlags is set by invalidateAll and
 * cleared by executeBindings, which writes nothing to the views.
 */
package com.talbevel.app.uilib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.BR;
import com.talbevel.app.uilib.R;

import app.api.model.AttendanceRecord3;

public class TalbevelListRowBindingImpl extends TalbevelListRowBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Twelve ids take slots 1 to 12; file_image at slot 3 becomes fileImage, and slot 0 holds
        // the root.
        sViewsWithIds.put(R.id.profileSwitcher, 1);
        sViewsWithIds.put(R.id.thumbnail, 2);
        sViewsWithIds.put(R.id.file_image, 3);
        sViewsWithIds.put(R.id.filelinear, 4);
        sViewsWithIds.put(R.id.filename, 5);
        sViewsWithIds.put(R.id.fileSize, 6);
        sViewsWithIds.put(R.id.downloadingfilestatus, 7);
        sViewsWithIds.put(R.id.downloadProgress, 8);
        sViewsWithIds.put(R.id.activtynxtarrow, 9);
        sViewsWithIds.put(R.id.locklayout, 10);
        sViewsWithIds.put(R.id.locktext, 11);
        sViewsWithIds.put(R.id.lockbtn, 12);
    }

    public TalbevelListRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public TalbevelListRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in base-parameter order, not numeric order: activtynxtarrow takes 9,
        // fileImage 3 and lockbtn 12, and toplayout, the last parameter, takes the root at 0.
        super(bindingComponent, root, 0
            , (com.talbevel.app.animation.CustomAnimatedImageViewLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (com.talbevel.app.customui.CommonWebView) bindings[11]
            , (android.widget.ViewSwitcher) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.toplayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The starting dirty value here is 0x2; hasPendingBindings only checks for
                // nonzero, so any set bit counts as pending.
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
        // Only BR.dataModel is handled, and any other id returns false without changing anything.
        // A value of another type makes the cast throw ClassCastException, and null is passed
        // through.
        if (BR.dataModel == variableId) {
            setDataModel((AttendanceRecord3) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataModel(@Nullable AttendanceRecord3 DataModel) {
        // Stores the reference only: mDirtyFlags is left as it is and no rebind is requested.
        this.mDataModel = DataModel;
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
