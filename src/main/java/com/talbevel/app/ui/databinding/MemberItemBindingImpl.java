/*
 * Binds one community member row, filling the designation, full name, organization and photo from
 * the member and wiring two click listeners that open a member detail screen or a message screen.
 * Each setter stores its variable, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and refreshes only the
 * groups whose bits are set. Bit 0x1 stands for the adapter, 0x2 for the member and 0x4 for a full
 * invalidation, so listener work tests mask 0x5 and text work tests 0x6. Each binding creates the
 * two listener objects at most once and reuses them on later passes.
 */
package com.talbevel.app.ui.databinding;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.CommunityMemberDetail;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationUtil;

import androidx.databinding.DataBindingComponent;

import app.adapter.MemberListAdapter;
import app.data.CommunityMember;

public class MemberItemBindingImpl extends MemberItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 7 of the bindings array is found through the iconsMessage id; the constructor reads
        // the other six views and the root from slots 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconsMessage, 7);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;
    // listeners
    @Nullable
    public OnClickListenerImpl mMemberListAdapterOpenMemberDetailAndroidViewViewOnClickListener;
    /**
     * Like the detail listener above it, this one is created lazily on the first pass that has a
     * non-null adapter and is reused on later passes.
     */
    @Nullable
    public OnClickListenerImpl1 mMemberListAdapterOpenMessageAndroidViewViewOnClickListener;

    public MemberItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots hold the root plus the seven views cast in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public MemberItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[4]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[3]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to locate each bound view; the click listeners
        // later read view tags, so those must be set after this.
        this.mboundView0.setTag(null);
        this.memberDetail.setTag(null);
        this.memberdesignation.setTag(null);
        this.membername.setTag(null);
        this.memberorganization.setTag(null);
        this.msg.setTag(null);
        this.participanticon.setTag(null);
        setRootTag(root);
        // Leaves flag 0x4 set, so the first executeBindings pass refreshes both texts and
        // listeners even if no variable has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags. 0x4 alone matches both 0x5 and 0x6 in
                // executeBindings, so everything is redone.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 29 and 30 are the same ones the setters pass to notifyPropertyChanged. Any other id
        // returns false so the caller learns this layout has no such variable.
        if (29 == variableId) {
            setMemberListAdapter((MemberListAdapter) variable);
        }
        else if (30 == variableId) {
            setMemberObj((CommunityMember) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMemberListAdapter(@Nullable MemberListAdapter MemberListAdapter) {
        this.mMemberListAdapter = MemberListAdapter;
        synchronized(this) {
            // Bit 0x1 selects only the listener group: 0x1 & 0x5 = 0x1 rewires the clicks, while
            // 0x1 & 0x6 = 0 leaves the texts untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setMemberObj(@Nullable CommunityMember MemberObj) {
        this.mMemberObj = MemberObj;
        synchronized(this) {
            // Bit 0x2 selects only the text and image group: 0x2 & 0x6 = 0x2, while 0x2 & 0x5 = 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable fields are registered, so this reports that
        // no change needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset share one lock with the setters, so a bit set during this pass
        // stays in mDirtyFlags for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MemberListAdapter memberListAdapter = mMemberListAdapter;
        CommunityMember memberObj = mMemberObj;
        java.lang.String memberObjDesignation = null;
        java.lang.String memberObjProfilePhotoServerURL = null;
        OnClickListenerImpl1 memberListAdapterOpenMessageAndroidViewViewOnClickListener = null;
        java.lang.String memberObjOrganization = null;
        OnClickListenerImpl memberListAdapterOpenMemberDetailAndroidViewViewOnClickListener = null;
        java.lang.String memberObjFirstName = null;
        java.lang.String memberObjLastName = null;
        java.lang.String memberObjFirstNameOverrideObservableFieldGetMemberObjLastNameOverrideObservableFieldGet = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null adapter both listener locals stay null, and the later
                // setOnClickListener calls then remove any listeners from an earlier pass.
                if (memberListAdapter != null) {
                    // read memberListAdapter::openMemberDetail
                    memberListAdapterOpenMemberDetailAndroidViewViewOnClickListener = (((mMemberListAdapterOpenMemberDetailAndroidViewViewOnClickListener == null) ? (mMemberListAdapterOpenMemberDetailAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMemberListAdapterOpenMemberDetailAndroidViewViewOnClickListener).setValue(memberListAdapter));
                    // read memberListAdapter::openMessage
                    memberListAdapterOpenMessageAndroidViewViewOnClickListener = (((mMemberListAdapterOpenMessageAndroidViewViewOnClickListener == null) ? (mMemberListAdapterOpenMessageAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mMemberListAdapterOpenMessageAndroidViewViewOnClickListener).setValue(memberListAdapter));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null member every field local stays null, and setText then receives null
                // for each text view.
                if (memberObj != null) {
                    // read memberObj.designation
                    memberObjDesignation = memberObj.designation;
                    // read memberObj.profilePhotoServerURL
                    memberObjProfilePhotoServerURL = memberObj.profilePhotoServerURL;
                    // read memberObj.firstName
                    memberObjFirstName = memberObj.firstName;
                    // read memberObj.lastName
                    memberObjLastName = memberObj.lastName;
                    // read memberObj.organization
                    memberObjOrganization = memberObj.organization;
                }


                // read memberObj.firstName .concat(" ") .concat(memberObj.lastName)
                memberObjFirstNameOverrideObservableFieldGetMemberObjLastNameOverrideObservableFieldGet = memberObjFirstName + " " + memberObjLastName;
        }
        // Views are touched only after every value has been read, and only for the groups whose
        // bits were in the snapshot.
        if ((dirtyFlags & 0x5L) != 0) {

            this.memberDetail.setOnClickListener(memberListAdapterOpenMemberDetailAndroidViewViewOnClickListener);
            this.msg.setOnClickListener(memberListAdapterOpenMessageAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memberdesignation, memberObjDesignation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.membername, memberObjFirstNameOverrideObservableFieldGetMemberObjLastNameOverrideObservableFieldGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memberorganization, memberObjOrganization);
            // ImageView.loadImage(participanticon, memberObj.profilePhotoServerURL)
            com.talbevel.app.util.BindingUtils.loadImage(this.participanticon, memberObjProfilePhotoServerURL);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public MemberListAdapter value;
        /**
         * Returns null for a null adapter so the caller's click listener is cleared, otherwise
         * this same instance with the adapter stored.
         */
        public OnClickListenerImpl setValue(MemberListAdapter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // the clicked view's tag carries the member's server id
            Bundle bundle = new Bundle();
            // The tag is cast to String, so a tag of another type throws ClassCastException; a
            // null tag stores null under "serverid".
            bundle.putString("serverid", (String) arg0.getTag());
            // Builds the detail screen from its class name and the bundle, then hands it to
            // ApplicationUtil.openClass with a null second argument.
            ApplicationUtil.openClass(CommunityMemberDetail.newInstance(CommunityMemberDetail.class.getName(), bundle),
                    null);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public MemberListAdapter value;
        public OnClickListenerImpl1 setValue(MemberListAdapter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The field is read once so every lookup below uses the same adapter. It must be
            // non-null, and the clicked view's tag must be an Integer that indexes value.items.
            MemberListAdapter value = this.value;
            // the clicked view's tag carries the member's position in the adapter's list
            int intValue = (Integer) arg0.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("sendername", value.items.get(intValue).firstName);
            // The sender is the current user from ApplicationUtil.userId, and the recipient is the
            // clicked member's userId.
            bundle.putString("userIdFrom", ApplicationUtil.userId);
            bundle.putString("userIdTo", value.items.get(intValue).userId);
            bundle.putBoolean("adminActiveFlag", false);
            bundle.putString("userrole", value.items.get(intValue).userRole);
            bundle.putString("screenUIFor", "messages");
            bundle.putString("modname", "message");
            // Opens the fragment named by the string in the adapter's context with the bundle
            // built above.
            ApplicationUtil.openTeacherStudentNavigationFragment(value.context, "TalbevelMessageCommentFragment", bundle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
