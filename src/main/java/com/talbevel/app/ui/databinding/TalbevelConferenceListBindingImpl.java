/*
 * Drives the conference list from a ConferenceSyncSubscriber view model and an isLoading flag. The
 * view model's conferences list goes to BindingUtils.bindListC. isLoading decides what
 * BindingUtils.showHide receives: the status text gets isLoading and the list gets its negation.
 * Each setter, and each change reported by the list, sets its own bit in mDirtyFlags and requests
 * a rebind. executeBindings takes and clears the bits and rebinds only the parts whose masks
 * match.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import app.model.Conference;

public class TalbevelConferenceListBindingImpl extends TalbevelConferenceListBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the SearchView is found by id, in slot 3 of a 4-slot array. The root, status text
        // and list in slots 0 to 2 are reached by tag.
        sViewsWithIds.put(R.id.mSearch, 3);
    }
    public final com.talbevel.app.animation.CustomAnimatedRelativeLayout mboundView0;

    public TalbevelConferenceListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public TalbevelConferenceListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, index 0, watches the conferences list.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[1]
            , (androidx.appcompat.widget.SearchView) bindings[3]
            );
        this.listconference.setTag(null);
        this.liststatus.setTag(null);
        this.mboundView0 = (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 (0x8) lies in both masks, 0xb and 0xc, so a full refresh rebinds the list
                // data and the show/hide state.
                mDirtyFlags = 0x8L;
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
        // 14 is the view model id and 24 the loading flag; any other id returns false.
        if (14 == variableId) {
            setConferenceViewModel((app.course.model.ConferenceSyncSubscriber) variable);
        }
        else if (24 == variableId) {
            setIsLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConferenceViewModel(app.course.model.ConferenceSyncSubscriber ConferenceViewModel) {
        this.mConferenceViewModel = ConferenceViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        // Bit 2 (0x4) falls only in mask 0xc, so a loading change updates visibility without
        // touching the list data or its watcher.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeConferenceViewModelConferences((ObservableArrayList<Conference>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConferenceViewModelConferences(ObservableArrayList<Conference> ConferenceViewModelConferences, int fieldId) {
        // Only fieldId 0 marks the list dirty and schedules a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps any change made during the bind for the next pass.
            mDirtyFlags = 0;
        }
        app.course.model.ConferenceSyncSubscriber ConferenceViewModel = mConferenceViewModel;
        // Each value is read once here, so the whole pass works from a single reading of each.
        boolean isLoading = mIsLoading;
        ObservableArrayList<Conference> ConferenceViewModelConferences = null;
        boolean isLoadingViewGone = false;

        if ((dirtyFlags & 0xbL) != 0) {



                if (ConferenceViewModel != null) {
                    // read ConferenceViewModel.conferences
                    ConferenceViewModelConferences = ConferenceViewModel.conferences;
                }
                // Registering null when there is no view model drops the watcher on any earlier
                // list.
                updateRegistration(0, ConferenceViewModelConferences);
        }
        // 0xc is bits 2 and 3. For example, isLoading true gives isLoadingViewGone false, so
        // showHide gets false for the list and true for the status text; isLoading false reverses
        // both.
        if ((dirtyFlags & 0xcL) != 0) {

            isLoadingViewGone = isLoading;
            // read !isLoading
            isLoadingViewGone = !isLoadingViewGone;
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // This runs before the showHide calls, so on a full refresh the list receives its data
            // before its visibility is set.
            com.talbevel.app.util.BindingUtils.bindListC(this.listconference, ConferenceViewModelConferences);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.talbevel.app.util.BindingUtils.showHide(this.listconference, isLoadingViewGone);
            com.talbevel.app.util.BindingUtils.showHide(this.liststatus, isLoading);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conferenceViewModel.conferences
        flag 1 (0x2L): conferenceViewModel
        flag 2 (0x4L): isLoading
        flag 3 (0x8L): null
    flag mapping end*/
}
