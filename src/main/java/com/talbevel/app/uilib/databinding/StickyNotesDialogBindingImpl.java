/*
 * Concrete binding for the dialog layout: the constructor locates every view, passes them up to
 * the parent's fields and marks the binding dirty. With no variables and no observed fields,
 * setVariable, onFieldChange and executeBindings do nothing beyond clearing the dirty flags. A
 * rebind therefore leaves every view as the layout defined it.
 */
package com.talbevel.app.uilib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

public class StickyNotesDialogBindingImpl extends StickyNotesDialogBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is taken by the
     * root, so the ids use slots 1 to 10.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewHeader, 1);
        sViewsWithIds.put(R.id.Subject, 2);
        sViewsWithIds.put(R.id.dateTimeLinear, 3);
        sViewsWithIds.put(R.id.dateId, 4);
        sViewsWithIds.put(R.id.timeId, 5);
        sViewsWithIds.put(R.id.desciptionText, 6);
        sViewsWithIds.put(R.id.linearWeb, 7);
        sViewsWithIds.put(R.id.desciptionWeb, 8);
        sViewsWithIds.put(R.id.cancelBtn, 9);
        sViewsWithIds.put(R.id.doneBtn, 10);
    }
    public final android.widget.LinearLayout mboundView0;

    public StickyNotesDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is the array size: the root plus the ten ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public StickyNotesDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.webkit.WebView) bindings[8]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings matched; setRootTag then stores this binding on
        // the root so a later bind call can return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites every bit, including the all-ones start value, with a single flag, so
                // hasPendingBindings reports true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound here, so a pass only resets the flags under the same lock that
            // invalidateAll uses.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll call narrows it to 0x1 before any
     * pass runs.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
