/*
 * Implements the announcement row binding without any variables, so a binding pass does nothing
 * beyond clearing its dirty flag. The static table maps seven view ids to slots 1 to 7 of the
 * bindings array. Slot 0 holds the root RelativeLayout, which accounts for the eight slots
 * requested from mapBindings.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingComponent;

public class AnnouncementListItemBindingImpl extends AnnouncementListItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // mapBindings uses this table, so each slot number must match the index read in the
        // constructor; for example R.id.acivIcon maps to slot 1, which becomes acivIcon.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.acivIcon, 1);
        sViewsWithIds.put(R.id.btnMarkAsRead, 2);
        sViewsWithIds.put(R.id.tvAnnouncementTitle, 3);
        sViewsWithIds.put(R.id.tvAnnouncementTime, 4);
        sViewsWithIds.put(R.id.tvAnnouncementDesc, 5);
        sViewsWithIds.put(R.id.attachmentLayout, 6);
        sViewsWithIds.put(R.id.ivAttachment, 7);
    }

    // updated value
    public long mDirtyFlags = 0xffffffffffffffffL;

    public AnnouncementListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public AnnouncementListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Clears the tag on the root view left from mapping.
        this.cardAnnouncement.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is nothing separate to track; it keeps
                // hasPendingBindings true until the first executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags; no view receives a value from this binding.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
