/*
 * Binds a ConferenceSubscriber and a click listener to the community detail screen: section texts,
 * section visibility, the join button's label, background and tag, the description and the profile
 * picture. Setters and the observable-field callback only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later copies and clears those bits and refreshes only the view groups
 * whose bits are set. Bit 0x1 marks a change inside the subscriber's observed CommunityDetail
 * field, 0x2 a new listener, 0x4 a new subscriber and 0x8 a full invalidation. Mask 0xa therefore
 * drives the click listeners, and mask 0xd drives the detail views.
 */
package com.talbevel.app.ui.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.BindingUtils;
import com.talbevel.app.views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.databinding.DataBindingComponent;

import app.data.CommunityDetail;
import app.course.model.ConferenceSubscriber;

public class CommunityDetailBindingImpl extends CommunityDetailBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to their slots in the bindings array;
     * appbar, collapsing_toolbar and comm_button take slots 13 to 15, matching the casts in the
     * three-argument constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 13);
        sViewsWithIds.put(R.id.collapsing_toolbar, 14);
        sViewsWithIds.put(R.id.comm_button, 15);
    }

    /**
     * Cached click wrapper, created on the first bind that has a listener and reused afterwards
     * with its target swapped through setValue.
     */
    public OnClickListenerImpl mListenerOnClickAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 0x8.
     */
    public long mDirtyFlags = -1L;

    public CommunityDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 16-slot array, indices 0 to 15, with the root and child views that
        // the other constructor then casts into place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    public CommunityDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 is the one executeBindings registers for
        // the subscriber's CommunityDetail field.
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[13]
            , (CustomAnimatedTextView) bindings[7]
            , (CustomAnimatedLinearLayout) bindings[6]
            , (CustomAnimatedTextView) bindings[5]
            , (CustomAnimatedLinearLayout) bindings[4]
            , (CustomAnimatedLinearLayout) bindings[8]
            , (CustomAnimatedTextView) bindings[9]
            , (CustomTextView) bindings[3]
            , (CollapsingToolbarLayout) bindings[14]
            , (CustomAnimatedLinearLayout) bindings[15]
            , (CustomAnimatedButton) bindings[11]
            , (LinearLayout) bindings[10]
            , (CoordinatorLayout) bindings[0]
            , (CustomAnimatedLinearLayout) bindings[2]
            , (CommonWebView) bindings[12]
            , (CircleImageView) bindings[1]
            );
        // Each bound view's tag is reset to null once mapBindings has located it; joinbtn's tag is
        // later reused to hold the join state.
        this.carticle.setTag(null);
        this.carticlelayout.setTag(null);
        this.cdiscussion.setTag(null);
        this.cdiscussionlayout.setTag(null);
        this.ceventlayout.setTag(null);
        this.cevents.setTag(null);
        this.cmember.setTag(null);
        this.joinbtn.setTag(null);
        this.joinlayout.setTag(null);
        this.mainContent.setTag(null);
        this.memberlayout.setTag(null);
        this.userDetail.setTag(null);
        this.userPic.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: any pending bits are replaced by 0x8, which
                // lies inside both 0xa and 0xd and so refreshes the listeners and the detail
                // views.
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
        // Variable id 25 routes to setListener and 21 to setDetailObj, the same ids the setters
        // pass to notifyPropertyChanged; any other id returns false so the caller knows this
        // layout has no such variable.
        if (25 == variableId) {
            setListener((View.OnClickListener) variable);
        }
        else if (21 == variableId) {
            setDetailObj((ConferenceSubscriber) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 lies inside 0xa but not 0xd, so a new listener refreshes only the click
            // listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setDetailObj(ConferenceSubscriber DetailObj) {
        this.mDetailObj = DetailObj;
        synchronized(this) {
            // Bit 0x4 lies inside 0xd only, so a new subscriber refreshes texts, visibility, the
            // button and the images while the listeners stay as they are.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the CommunityDetail ObservableField registered in executeBindings;
                // other slots are not watched and return false.
                return onChangeDetailObjUserObservableDetail((ObservableField<CommunityDetail>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailObjUserObservableDetail(ObservableField<CommunityDetail> DetailObjUserObservableDetail, int fieldId) {
        // Only property id 0 counts as a change of the field's value; it sets bit 0x1 and returns
        // true so a rebind follows.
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
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setter that runs during this
            // pass sets fresh bits for the next pass, and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener listener = mListener;
        ConferenceSubscriber detailObj = mDetailObj;
        String articleText = null;
        OnClickListenerImpl listenerOnClick;
        // With bit 0x2 or 0x8 set and a listener present, the cached wrapper is pointed at that
        // listener; otherwise listenerOnClick is null, and the views below lose their listeners
        // whenever the 0xa mask matches.
        if ((dirtyFlags & 0xaL) != 0 && listener != null) {
            OnClickListenerImpl cachedListener = mListenerOnClickAndroidViewViewOnClickListener;
            if (cachedListener == null) {
                cachedListener = new OnClickListenerImpl();
                mListenerOnClickAndroidViewViewOnClickListener = cachedListener;
            }
            listenerOnClick = cachedListener.setValue(listener);
        } else {
            listenerOnClick = null;
        }
        // Example: a call to setDetailObj alone leaves 0x4, so 0x4 & 0xd = 0x4 runs the detail
        // block while 0x4 & 0xa = 0 skips the listener block.
        long detailDirtyFlags = dirtyFlags & 0xdL;
        String eventText;
        String memberText;
        String description;
        String discussionText;
        String joinText;
        Drawable joinBackground;
        int memberVisibility;
        int discussionVisibility;
        int eventVisibility;
        int articleVisibility;
        int joinState;
        String userPicUrl;
        if (detailDirtyFlags != 0) {
            ObservableField observableDetail;
            if (detailObj != null) {
                observableDetail = detailObj.conferenceField;
            } else {
                observableDetail = null;
            }
            // Moves the slot-0 watch to the current subscriber's field, so later changes to that
            // field reach onFieldChange.
            updateRegistration(0, observableDetail);
            CommunityDetail detail;
            if (observableDetail != null) {
                detail = (CommunityDetail) observableDetail.get();
            } else {
                detail = null;
            }
            // a join state of 0 means the community has not been joined yet
            boolean notJoined;
            // When the subscriber or its field is null, every text falls back to null, joinState
            // to 0 and notJoined to false.
            if (detail != null) {
                eventText = detail.eventText;
                memberText = detail.memberText;
                notJoined = detail.joinState == 0;
                description = detail.description;
                joinState = detail.joinState;
                discussionText = detail.discussionText;
                articleText = detail.articleText;
                userPicUrl = detail.userPicUrl;
            } else {
                eventText = null;
                memberText = null;
                notJoined = false;
                description = null;
                joinState = 0;
                discussionText = null;
                userPicUrl = null;
            }
            if (detailDirtyFlags != 0) {
                // These extra bits lie outside 0xa and 0xd, so they change neither the listener
                // block nor the detail block below.
                if (notJoined) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            boolean eventEmpty = TextUtils.isEmpty(eventText);
            boolean memberEmpty = TextUtils.isEmpty(memberText);
            // Example: joinState 0 gives the join_now string on green_background, while joinState
            // 3, or a missing detail, gives the exit string on black_alpha_background.
            joinText = this.joinbtn.getResources().getString(notJoined ? R.string.join_now : R.string.exit);
            joinBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.joinbtn.getContext(),
                    notJoined ? R.drawable.green_background : R.drawable.black_alpha_background);
            boolean discussionEmpty = TextUtils.isEmpty(discussionText);
            boolean articleEmpty = TextUtils.isEmpty(articleText);
            // Like the join bits, these empty-text bits sit above the 0xd mask and do not affect
            // which updates run.
            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= eventEmpty ? 0x8000L : 0x4000L;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= memberEmpty ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= discussionEmpty ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= articleEmpty ? 0x800L : 0x400L;
            }
            // TextUtils.isEmpty treats null and a zero-length string alike, so a section whose
            // text is null or empty has its layout set to GONE, and any other value shows it.
            memberVisibility = memberEmpty ? View.GONE : View.VISIBLE;
            discussionVisibility = discussionEmpty ? View.GONE : View.VISIBLE;
            eventVisibility = eventEmpty ? View.GONE : View.VISIBLE;
            articleVisibility = articleEmpty ? View.GONE : View.VISIBLE;
        } else {
            // These defaults are never applied, because the block that writes the detail views is
            // guarded by the same 0xd mask, which was zero here.
            eventText = null;
            userPicUrl = null;
            discussionText = null;
            joinText = null;
            joinBackground = null;
            memberText = null;
            description = null;
            articleVisibility = 0;
            eventVisibility = 0;
            discussionVisibility = 0;
            memberVisibility = 0;
            joinState = 0;
        }

        if ((dirtyFlags & 0xaL) != 0) {
            // All ten clickable views share one listener, so the handler has to tell them apart by
            // the View it receives.
            this.carticle.setOnClickListener(listenerOnClick);
            this.carticlelayout.setOnClickListener(listenerOnClick);
            this.cdiscussion.setOnClickListener(listenerOnClick);
            this.cdiscussionlayout.setOnClickListener(listenerOnClick);
            this.ceventlayout.setOnClickListener(listenerOnClick);
            this.cevents.setOnClickListener(listenerOnClick);
            this.cmember.setOnClickListener(listenerOnClick);
            this.joinbtn.setOnClickListener(listenerOnClick);
            this.joinlayout.setOnClickListener(listenerOnClick);
            this.memberlayout.setOnClickListener(listenerOnClick);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.carticle, articleText);
            this.carticlelayout.setVisibility(articleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cdiscussion, discussionText);
            this.cdiscussionlayout.setVisibility(discussionVisibility);
            this.ceventlayout.setVisibility(eventVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cevents, eventText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cmember, memberText);
            this.joinbtn.setBackground(joinBackground);
            // Stores joinState on the button as an Integer tag, which can be read back from the
            // View passed to onClick.
            this.joinbtn.setTag(Integer.valueOf(joinState));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.joinbtn, joinText);
            this.memberlayout.setVisibility(memberVisibility);
            // The description and picture URL are handed to BindingUtils helpers, which receive
            // null when no detail is present.
            BindingUtils.bindcommDesc(this.userDetail, description);
            BindingUtils.loadImage(this.userPic, userPicUrl);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * The listener that onClick forwards to; it is replaced on every bind that has a listener.
         */
        public View.OnClickListener value;
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            // Returning null for a null target makes the caller install no listener, rather than a
            // wrapper with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.onClick(view); 
        }
    }
}
