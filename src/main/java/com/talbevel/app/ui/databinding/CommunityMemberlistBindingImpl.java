/*
 * Keeps a RecyclerView's contents and a message view's visibility in step with a
 * ParticipantListModel. setUserList and the model's two observables, its participants list and its
 * visibility field, each set a bit in mDirtyFlags and request a rebind. executeBindings then
 * registers on whichever observables the current model holds. It pushes the list to
 * BindingUtils.bindList and the integer to textMem, each only when its own mask is hit.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;
import com.talbevel.app.util.BindingUtils;

import app.data.CommunityMember;
import app.course.model.ParticipantListModel;

public class CommunityMemberlistBindingImpl extends CommunityMemberlistBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The search view has an id but no bound expression, so it takes slot 3 after the three
        // bound views, and mapBindings builds 4 slots.
        sViewsWithIds.put(R.id.searchView, 3);
    }
    /**
     * Bits: 0x1 visibility field changed, 0x2 participants list changed, 0x4 userList set, 0x8
     * full invalidate. It starts all set until the constructor's invalidateAll narrows it to 0x8.
     */
    public long mDirtyFlags = -1L;

    public CommunityMemberlistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public CommunityMemberlistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two watch slots: 0 for the visibility field and 1 for the participants list.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.SearchView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mainlinear.setTag(null);
        this.recyclerUser.setTag(null);
        this.textMem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted; any other id returns false.
        if (1 == variableId) {
            setUserList((ParticipantListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserList(@Nullable ParticipantListModel UserList) {
        this.mUserList = UserList;
        synchronized(this) {
            // Bit 0x4 lies in both mask 0xd and mask 0xe, so a new model refreshes both the list
            // and the message visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserListShowMsg((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeUserListUserObservableArrayList((ObservableArrayList<CommunityMember>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserListShowMsg(ObservableField<Integer> UserListShowMsg, int fieldId) {
        // Marks only the message visibility; the list is not rebound for this bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserListUserObservableArrayList(ObservableArrayList<CommunityMember> UserListUserObservableArrayList, int fieldId) {
        // Marks only the list; textMem is left as it is.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock lets changes made during this pass set fresh
            // bits for the next one.
            mDirtyFlags = 0L;
        }
        int userListShowMsgGET = 0;
        ParticipantListModel userList = mUserList;
        ObservableArrayList<CommunityMember> userListUserObservableArrayList = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // Example: after only a list change, dirtyFlags is 0x2, which misses 0xd, so the
            // visibility field is neither re-read nor re-registered.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<Integer> userListShowMsg = null;
                if (userList != null) {
                    userListShowMsg = userList.visibility;
                }
                // Points watch slot 0 at the current model's field, or drops it for null. Next, a
                // null model or null value unboxes to 0, which is View.VISIBLE, so the message
                // shows until a value is set.
                updateRegistration(0, userListShowMsg);
                // The stored value is used directly as the visibility of the message view.
                userListShowMsgGET = ViewDataBinding.safeUnbox(userListShowMsg != null ? userListShowMsg.get() : null);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (userList != null) {
                    userListUserObservableArrayList = userList.participants;
                }
                // Registering the list in slot 1 means later changes to its items reach
                // onFieldChange and set bit 0x2.
                updateRegistration(1, userListUserObservableArrayList);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // bindList receives null when there is no model or the model has no list.
            BindingUtils.bindList(this.recyclerUser, userListUserObservableArrayList);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The integer is applied as given, so the model should store a View visibility
            // constant such as View.GONE.
            this.textMem.setVisibility(userListShowMsgGET);
        }
    }
}
