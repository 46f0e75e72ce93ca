/*
 * Fills a member-detail screen from a ParticipantLoader and sends clicks on six contact and social
 * views to one View.OnClickListener. Each setter, and any change to the observed participantField,
 * ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later takes and clears those
 * bits and refreshes only the view groups whose mask they hit. Text, visibility and image work
 * reads the CommunityMember held in memberObj.participantField, while click wiring depends only on
 * the listener. The constructor runs invalidateAll so the first pass writes every view.
 */
package com.talbevel.app.ui.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;
import com.talbevel.app.util.BindingUtils;

import app.data.CommunityMember;
import app.course.model.ParticipantLoader;

public class CommunityMemberDetailBindingImpl extends CommunityMemberDetailBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no bound expression get fixed slots 12 to 15, after the bound
        // views in slots 0 to 11, which is why mapBindings is told to build 16 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 12);
        sViewsWithIds.put(R.id.collapsing_toolbar, 13);
        sViewsWithIds.put(R.id.comm_button, 14);
        sViewsWithIds.put(R.id.removeid, 15);
    }
    /**
     * One wrapper is kept and reused across passes, so a new listener only replaces its target
     * instead of allocating another wrapper.
     */
    public com.talbevel.app.ui.databinding.CommunityMemberDetailBindingImpl.OnClickListenerImpl mListenerOnClickAndroidViewViewOnClickListener;
    /**
     * Bit meaning: 0x1 participantField changed, 0x2 listener set, 0x4 memberObj set, 0x8 full
     * invalidate. It starts with every bit set until the constructor's invalidateAll narrows it to
     * 0x8.
     */
    public long mDirtyFlags = -1L;

    public CommunityMemberDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public CommunityMemberDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding can watch at once; only participantField
        // is registered, under local id 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[12]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[4]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[3]
            , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[10]
            , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[5]
            , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[8]
            , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[9]
            , (android.view.View) bindings[15]
            , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[2]
            , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[6]
            , (com.talbevel.app.customui.CommonWebView) bindings[11]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            );
        // Removes the layout's binding-slot tags from the bound views now that they are held in
        // fields.
        this.countryText.setTag(null);
        this.designationName.setTag(null);
        this.emaildisplay.setTag(null);
        this.fbClick.setTag(null);
        this.linkedInClick.setTag(null);
        this.mainContent.setTag(null);
        this.msgdisplay.setTag(null);
        this.pardisplay.setTag(null);
        this.speakername.setTag(null);
        this.twitterClick.setTag(null);
        this.userDetail.setTag(null);
        this.userPic.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the views reflect the current variables even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x8 on its own matches both masks
                // used in executeBindings, 0xd and 0xa.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by a setter after the last pass, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 25 and 30 return false to tell the caller this layout has no such
        // variable; a wrong object type for a known id fails at the cast with ClassCastException.
        if (25 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else if (30 == variableId) {
            setMemberObj((ParticipantLoader) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Only bit 0x2 is set, so the next pass rewires click listeners without rereading any
            // member data.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setMemberObj(@Nullable ParticipantLoader MemberObj) {
        this.mMemberObj = MemberObj;
        synchronized(this) {
            // Bit 0x4 falls in mask 0xd, so the next pass re-registers on the new loader's
            // participantField and redraws all member text and the picture; 0x4 misses mask 0xa,
            // so click listeners are left alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the participantField registered in executeBindings; any other id
                // is ignored.
                return onChangeMemberObjUserObservableDetail((ObservableField<CommunityMember>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMemberObjUserObservableDetail(ObservableField<CommunityMember> MemberObjUserObservableDetail, int fieldId) {
        // Only property id 0 counts as a change here; returning true makes the library schedule a
        // rebind that will see bit 0x1.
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
        long dirtyFlags;
        synchronized (this) {
            // Bits are read and cleared under the lock, so a change arriving during this pass sets
            // fresh bits and is handled by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        android.view.View.OnClickListener listener = mListener;
        ParticipantLoader memberObj = mMemberObj;
        com.talbevel.app.ui.databinding.CommunityMemberDetailBindingImpl.OnClickListenerImpl listenerOnClickAndroidViewViewOnClickListener = null;

        // Mask 0xa is listener set (0x2) or full invalidate (0x8). With a null listener the local
        // stays null, and the six click views below have their listeners cleared.
        if ((dirtyFlags & 0xaL) != 0 && listener != null) {
            if (mListenerOnClickAndroidViewViewOnClickListener == null) {
                mListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            listenerOnClickAndroidViewViewOnClickListener = mListenerOnClickAndroidViewViewOnClickListener.setValue(listener);
        }

        String memberObjUserUserProfilePic = null;
        String memberObjUserCountry = null;
        String memberObjUserUserTitle = null;
        String memberObjUserBioDesc = null;
        String memberObjUserFullName = null;
        boolean memberObjUserUserTitleNotNull = false;
        int countryTextVisibility = 0;
        int designationNameVisibility = 0;
        int userDetailVisibility = 0;
        int speakernameVisibility = 0;

        // Mask 0xd is participantField changed, memberObj set, or full invalidate. With a null
        // loader, a null field or a null member, every string stays null, so each
        // TextUtils.isEmpty check is true and the country, title, bio and name views all go GONE.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField<CommunityMember> memberObjUserObservableDetail = null;
            if (memberObj != null) {
                memberObjUserObservableDetail = memberObj.participantField;
            }
            // Moves watch slot 0 to the current loader's participantField, so a later set() on it
            // reaches onFieldChange; passing null drops the previous registration.
            updateRegistration(0, memberObjUserObservableDetail);

            CommunityMember memberObjUserObservableDetailGetValue = null;
            if (memberObjUserObservableDetail != null) {
                memberObjUserObservableDetailGetValue = memberObjUserObservableDetail.get();
            }

            String memberObjUserUserFirstName = null;
            String memberObjUserUserLastName = null;
            if (memberObjUserObservableDetailGetValue != null) {
                memberObjUserUserProfilePic = memberObjUserObservableDetailGetValue.userProfilePic;
                memberObjUserUserFirstName = memberObjUserObservableDetailGetValue.userFirstName;
                memberObjUserCountry = memberObjUserObservableDetailGetValue.country;
                memberObjUserUserTitle = memberObjUserObservableDetailGetValue.title;
                memberObjUserBioDesc = memberObjUserObservableDetailGetValue.aboutMeDesc;
                memberObjUserUserLastName = memberObjUserObservableDetailGetValue.userLastName;
            }

            // Example: first name Ana and last name Ruiz give "Ana Ruiz". The speakername
            // visibility depends only on the last name, so an empty last name hides the whole
            // name.
            String memberObjUserUserFirstNameConcat = memberObjUserUserFirstName + " ";
            boolean memberObjUserCountryIsEmpty = TextUtils.isEmpty(memberObjUserCountry);
            memberObjUserUserTitleNotNull = memberObjUserUserTitle != null;
            boolean memberObjUserTitleIsEmpty = TextUtils.isEmpty(memberObjUserUserTitle);
            boolean memberObjUserBioDescIsEmpty = TextUtils.isEmpty(memberObjUserBioDesc);
            boolean memberObjUserUserLastNameIsEmpty = TextUtils.isEmpty(memberObjUserUserLastName);

            // Each check ORs one bit of a pair into the local copy to record which side of the
            // condition held; these bits stay in the local copy and are not written back to
            // mDirtyFlags.
            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= memberObjUserCountryIsEmpty ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= memberObjUserUserTitleNotNull ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= memberObjUserTitleIsEmpty ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= memberObjUserBioDescIsEmpty ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= memberObjUserUserLastNameIsEmpty ? 0x200L : 0x100L;
            }

            memberObjUserFullName = memberObjUserUserFirstNameConcat + memberObjUserUserLastName;
            countryTextVisibility = memberObjUserCountryIsEmpty ? View.GONE : View.VISIBLE;
            designationNameVisibility = memberObjUserTitleIsEmpty ? View.GONE : View.VISIBLE;
            userDetailVisibility = memberObjUserBioDescIsEmpty ? View.GONE : View.VISIBLE;
            speakernameVisibility = memberObjUserUserLastNameIsEmpty ? View.GONE : View.VISIBLE;
        }

        // A missing title is shown as the no-designation placeholder.
        if ((dirtyFlags & 0xdL) != 0) {
            if (!memberObjUserUserTitleNotNull) {
                memberObjUserUserTitle = designationName.getResources().getString(R.string.no_designation);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryText, memberObjUserCountry);
            this.countryText.setVisibility(countryTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.designationName, memberObjUserUserTitle);
            this.designationName.setVisibility(designationNameVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.speakername, memberObjUserFullName);
            this.speakername.setVisibility(speakernameVisibility);
            // The bio text and the profile picture go through BindingUtils helpers, which receive
            // the raw strings, null included.
            BindingUtils.bindBioDesc(this.userDetail, memberObjUserBioDesc);
            this.userDetail.setVisibility(userDetailVisibility);
            BindingUtils.loadImage(this.userPic, memberObjUserUserProfilePic);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // All six views get the same wrapper, so the one listener receives every click and
            // only the View argument tells which view was pressed.
            this.emaildisplay.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
            this.fbClick.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
            this.linkedInClick.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
            this.msgdisplay.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
            this.pardisplay.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
            this.twitterClick.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * Forwards clicks to value. setValue returns null for a null target, which lets the caller
     * pass the result straight to setOnClickListener and so clear the listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this wrapper is attached, because executeBindings only
            // attaches it after calling setValue with a non-null listener.
            this.value.onClick(arg0);
        }
    }
}
