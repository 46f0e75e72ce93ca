/*
 * Keeps the community list in step with a CommunitySyncSubscriber view model by handing its
 * communities list to BindingUtils.bindListCom. Setting the view model, or a change reported by
 * the observed ObservableArrayList, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the flags, re-registers the watcher on the current list
 * and passes that list to the recycler view. The status text, progress view and search box are
 * only located, not bound to any value.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import app.api.model.CourseSummary;

public class TalbevelCommunityListBindingImpl extends TalbevelCommunityListBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 2 to 4 are found by view id. Slot 0 is the root and slot 1 the list, both reached
        // by tag, in an array of 5.
        sViewsWithIds.put(R.id.loadMoreProgress, 2);
        sViewsWithIds.put(R.id.liststatus, 3);
        sViewsWithIds.put(R.id.mSearch, 4);
    }
    public final com.talbevel.app.animation.CustomAnimatedRelativeLayout mboundView0;

    public TalbevelCommunityListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public TalbevelCommunityListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives slot 0, which watches the view model's communities list.
        super(bindingComponent, root, 1
            , (com.talbevel.app.util.StateFullRecyclerView) bindings[1]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[3]
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.SearchView) bindings[4]
            );
        this.listcommunity.setTag(null);
        this.mboundView0 = (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 (0x8) lies inside the 0xb mask used in executeBindings, so a full refresh
                // rebinds the list.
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
        // 11 selects the view model and 24 the loading flag; any other id returns false.
        if (11 == variableId) {
            setCommunityViewModel((app.course.model.CommunitySyncSubscriber) variable);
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
    public void setCommunityViewModel(app.course.model.CommunitySyncSubscriber CommunityViewModel) {
        this.mCommunityViewModel = CommunityViewModel;
        synchronized(this) {
            // Bit 1 (0x2) lies inside 0xb, so a new view model re-registers the watcher and
            // rebinds the list.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other localFieldId returns false without marking anything dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeCommunityViewModelCommunities((ObservableArrayList<CourseSummary>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCommunityViewModelCommunities(ObservableArrayList<CourseSummary> CommunityViewModelCommunities, int fieldId) {
        // Only fieldId 0 sets bit 0 and asks for a rebind; any other id is ignored.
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
            // The flags are copied and cleared under the lock, so changes arriving during the bind
            // survive to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.course.model.CommunitySyncSubscriber CommunityViewModel = mCommunityViewModel;
        ObservableArrayList<CourseSummary> CommunityViewModelCommunities = null;

        // 0xb is bits 0, 1 and 3. Bit 2 falls outside it, so flags of 0x4 alone (0x4 & 0xb = 0)
        // leave the list untouched.
        if ((dirtyFlags & 0xbL) != 0) {



                if (CommunityViewModel != null) {
                    // read CommunityViewModel.communities
                    CommunityViewModelCommunities = CommunityViewModel.communities;
                }
                // Registering with the current list, or with null when there is no view model,
                // detaches the watcher from any earlier list.
                updateRegistration(0, CommunityViewModelCommunities);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Receives null when the view model is null.
            com.talbevel.app.util.BindingUtils.bindListCom(this.listcommunity, CommunityViewModelCommunities);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): communityViewModel.communities
        flag 1 (0x2L): communityViewModel
        flag 2 (0x4L): isLoading
        flag 3 (0x8L): null
    flag mapping end*/
}
