/*
 * Puts the name of an EventInfo into the item's nameId text view. The other five views are located
 * but not written here. setDatamodel sets bit 0x1 and invalidateAll sets bit 0x2. Either bit makes
 * executeBindings, run after requestRebind, read the model and set the text. The dirty flags are
 * read and changed only inside synchronized blocks on this binding.
 */
package com.talbevel.app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.app.ui.R;

import app.api.model.EventInfo;

public class TimetableDashboardItemBindingImpl extends TimetableDashboardItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These four views are found by ID and put in slots 2 to 5. The card root at slot 0 and
        // nameId at slot 1 are found through their tags, which the constructor then clears.
        sViewsWithIds.put(R.id.timetable_layout, 2);
        sViewsWithIds.put(R.id.timeId, 3);
        sViewsWithIds.put(R.id.teacherId, 4);
        sViewsWithIds.put(R.id.dateId, 5);
    }
    public long mDirtyFlags = -1L;
    public TimetableDashboardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of slots: root, nameId and the four views found by ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public TimetableDashboardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are listed in the superclass's parameter order, not slot order. dateId comes
        // first but is taken from slot 5.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mainItemLayout.setTag(null);
        this.nameId.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 marks a full refresh and clears any other bits.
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
        // 19 is the variable ID of the data model. Any other ID returns false and changes nothing.
        if (19 == variableId) {
            setDatamodel((EventInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDatamodel(@Nullable EventInfo Datamodel) {
        this.mDatamodel = Datamodel;
        synchronized(this) {
            // The bit is ORed in, so a full refresh that is still pending is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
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
            // Taking and clearing the flags together means a setDatamodel call during this pass
            // sets its bit again and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String datamodelName = null;
        EventInfo datamodel = mDatamodel;

        if ((dirtyFlags & 0x3L) != 0) {
                // If the model is null, datamodelName stays null, and the text is set to null.
                if (datamodel != null) {
                    // read datamodel.name
                    datamodelName = datamodel.name;
                }
        }
        // Both conditions test 0x3. For example, after invalidateAll alone (flags 0x2), the text
        // is still set, to null if no model is present.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameId, datamodelName);
        }
    }
}
