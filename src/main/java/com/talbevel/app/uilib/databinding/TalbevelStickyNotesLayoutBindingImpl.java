/*
 * Concrete binding for the sticky notes layout. The static table places addNoteButton, no_notes
 * and notesList in slots 1 to 3, with the root LinearLayout in slot 0. The two-argument
 * constructor maps the views, and the three-argument one casts and stores them. The layout defines
 * no variables, so binding only toggles mDirtyFlags: invalidateAll sets it, hasPendingBindings
 * checks it and executeBindings clears it, under the instance lock.
 */
package com.talbevel.app.uilib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

import androidx.databinding.DataBindingComponent;

public class TalbevelStickyNotesLayoutBindingImpl extends TalbevelStickyNotesLayoutBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addNoteButton, 1);
        // The resource id no_notes fills slot 2, which the constructor passes into the noNotes
        // field.
        sViewsWithIds.put(R.id.no_notes, 2);
        sViewsWithIds.put(R.id.notesList, 3);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public TalbevelStickyNotesLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus three identified views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public TalbevelStickyNotesLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the superclass parameter order matches the slot order 1, 2, 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Resets the tag of the root now that mapping is complete.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Changes the all-ones starting flags to 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The flag is written under the lock, and the rebind is requested only after the lock is
        // released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Non-zero flags mean a pass is pending, for example right after construction.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any variable id is reported as set, though nothing is kept.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a change never causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The RecyclerView and other views are left alone during a bind; only the flags are
            // cleared.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
