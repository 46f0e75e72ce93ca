/*
 * Binds one sticky-note row. setSticky stores the entity and sets dirty bit 0x1, while
 * invalidateAll sets 0x2. After requestRebind, executeBindings reads the entity and writes its
 * description and its formatted date into the two unnamed text views. The dirty bits are copied
 * and zeroed under the lock, so a change that arrives during a pass is kept for the next one.
 */
package com.talbevel.app.uilib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.interfaces.MessagesAdapaterEntity;
import com.talbevel.app.uilib.BR;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

public class StickyNotesListItemBindingImpl extends StickyNotesListItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the views that have ids and no bound text are listed here, in slots 3 to 5; the text
     * views in slots 1 and 2 are found through their layout tags.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.descriptionId, 3);
        sViewsWithIds.put(R.id.edit, 4);
        sViewsWithIds.put(R.id.delete, 5);
    }
    public final androidx.cardview.widget.CardView mboundView0;
    public final android.widget.TextView mboundView1;
    public final android.widget.TextView mboundView2;

    public StickyNotesListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root at 0, the two bound text views at 1 and 2, and the three id views at 3
        // to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public StickyNotesListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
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
        // Any variable id other than BR.sticky returns false and leaves mSticky untouched.
        if (BR.sticky == variableId) {
            setSticky((MessagesAdapaterEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSticky(MessagesAdapaterEntity Sticky) {
        this.mSticky = Sticky;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll set alongside this bit.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about the new sticky value before the views are
        // refreshed.
        notifyPropertyChanged(BR.sticky);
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
        boolean sticyNotesGNamesNotNull = false;
        MessagesAdapaterEntity sticky = mSticky;
        String sticyNotesGNames = null;
        java.lang.String stickyNotesDescription = null;

        // The 0x3 mask covers both a new entity (0x1) and a full invalidation (0x2); either one
        // rebinds both text views.
        if ((dirtyFlags & 0x3L) != 0) {

                if (sticky != null) {
                    // read sticky.getStickyNotesDate()
                    sticyNotesGNames = sticky.getStickyNotesDate();
                    // read sticky.getStickyNotesDescription()
                    stickyNotesDescription = sticky.getStickyNotesDescription();
                }


                // read sticky.getStickyNotesDate() != null
                sticyNotesGNamesNotNull = sticyNotesGNames != null;
            // Branch bits 0x8 and 0x4 go only into the local copy; mDirtyFlags was already zeroed
            // above.
            if((dirtyFlags & 0x3L) != 0) {
                if(sticyNotesGNamesNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read sticky.getStickyNotesDate() != null ? ApplicationUtil.getStringDateTime(Long.parseLong(sticky.getStickyNotesDate())) : ""
                sticyNotesGNames = ((sticyNotesGNamesNotNull) ? (ApplicationUtil.getStringDateTime(Long.parseLong(sticyNotesGNames))) : (""));
        }
        // A null entity or null date gives the date view "" and the description view null. A date
        // such as "abc" makes Long.parseLong throw NumberFormatException before either view is
        // updated.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stickyNotesDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, sticyNotesGNames);
        }
    }
    /**
     * Starts all-ones; the constructor's invalidateAll narrows it to 0x2, so the first pass binds
     * whatever mSticky holds, null included.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
