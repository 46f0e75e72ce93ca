/*
 * Binds one community row: it puts a CourseSummary's name, HTML summary, join label and four
 * activity counts into the row's views, and it wires three kinds of click handling. Each setter
 * stores its variable, sets a dirty bit and requests a rebind. executeBindings then reads and
 * clears those bits under the object's lock and updates only the views whose inputs changed. Two
 * listener wrappers call into the adapter, one to open a detail screen and one to start a join. A
 * third wrapper forwards clicks to a listener supplied by the caller, and four inner layouts share
 * it. Each wrapper is created once, reused, and pointed at a new target through setValue.
 */
package com.talbevel.app.ui.databinding;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.ui.CommunityDetailNavigator;
import com.talbevel.app.util.ApplicationUtil;

import app.adapter.CommunityAdapter;
import app.adapter.CommunityJoinTask;
import app.api.model.ActivityCounts;
import app.api.model.CourseSummary;

/**
 * Holds the four inner layouts that the super constructor does not take, the three reusable
 * listener wrappers and the dirty bit mask that drives executeBindings.
 */
public class CommListItemBindingImpl extends com.talbevel.app.ui.databinding.CommListItemBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views with no binding expressions are found by id and placed in slots 14 to 21 of the
        // array the second constructor reads; slots 0 to 13 hold the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.talbevel.app.ui.R.id.topsurveylayout, 14);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.imagelayout, 15);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.courseheadinglinear, 16);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.surveytypelinear, 17);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.arrow_radio, 18);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.arrow_next, 19);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.surveystartdatelinear, 20);
        sViewsWithIds.put(com.talbevel.app.ui.R.id.activitylinear, 21);
    }

    // views
    @Nullable
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout mboundView11;
    @Nullable
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout mboundView5;
    @Nullable
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout mboundView7;
    @Nullable
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout mboundView9;
    // variables
    @Nullable
    public OnClickListenerImpl1 mCommunityListAdapterOpenDetailAndroidViewViewOnClickListener;
    @Nullable
    public OnClickListenerImpl2 mCommunityListAdapterSubscribeCommAndroidViewViewOnClickListener;
    @Nullable
    public OnClickListenerImpl mListenerOnClickAndroidViewViewOnClickListener;

    // dirty flag
    public long mDirtyFlags = -1L;

    public CommListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 22 is the size of the bindings array, one slot for each index from 0 to 21 that the next
        // constructor casts.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    public CommListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false; the slot order must match the base constructor's
        // parameter order.
        super(bindingComponent, root, 0
                , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[21]
                , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[19]
                , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[18]
                , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[10]
                , (android.widget.Button) bindings[13]
                , (com.talbevel.app.animation.CustomAnimatedImageViewLayout) bindings[1]
                , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[0]
                , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[3]
                , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[2]
                , (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[16]
                , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[4]
                , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[8]
                , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[12]
                , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[15]
                , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[6]
                , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[20]
                , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[17]
                , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[14]
        );
        // Clears the tags that mapBindings used to locate each view.
        this.articles.setTag(null);
        this.btnComm.setTag(null);
        this.communityImage.setTag(null);
        this.communityListLayout.setTag(null);
        this.communityName.setTag(null);
        this.communitylinear.setTag(null);
        this.description.setTag(null);
        this.discussion.setTag(null);
        this.eventss.setTag(null);
        // These four layouts only receive the caller's listener, and the super call does not take
        // them, so this class keeps its own references.
        this.mboundView11 = (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView5 = (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.member.setTag(null);
        // Tags the root view with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Forces the first executeBindings to run every section, because 0x8 is part of all three
        // masks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x8 alone already selects every section of
            // executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a setter or invalidateAll has run since the last executeBindings
            // cleared the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids 10, 8 and 25 are the same ones the setters pass to notifyPropertyChanged; an
        // unknown id returns false, and a value of the wrong type fails the cast.
        if (10 == variableId) {
            setCommunityListAdapter((CommunityAdapter) variable);
        } else if (8 == variableId) {
            setCommunity((CourseSummary) variable);
        } else if (25 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    public void setCommunityListAdapter(@Nullable CommunityAdapter CommunityListAdapter) {
        // The value is stored before its bit is set, so the rebind that follows reads the new
        // adapter.
        this.mCommunityListAdapter = CommunityListAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setCommunity(@Nullable CourseSummary Community) {
        // For example, setting only the community sets 0x2, so executeBindings rewrites the texts
        // (mask 0xa) and leaves both listener sections (masks 0x9 and 0xc) untouched.
        this.mCommunity = Community;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        // This listener reaches the views only through the OnClickListenerImpl wrapper, never
        // directly.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the same lock the setters use, so a setter that
            // runs during binding leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValueOfActivityDiscussions = null;
        java.lang.String stringValueOfActivityArticle = null;
        java.lang.String stringValueOfActivityEvents = null;
        java.lang.String stringValueOfActivityParticipant = null;
        java.lang.String communityJoinLabel = null;
        java.lang.String communityFullName = null;
        Spanned communitySummaryHtml = null;
        // The three variables are read once into locals, so the whole pass works from one set of
        // values.
        CommunityAdapter communityListAdapter = mCommunityListAdapter;
        CourseSummary community = mCommunity;
        android.view.View.OnClickListener listener = mListener;
        OnClickListenerImpl1 communityListAdapterOpenDetail = null;
        OnClickListenerImpl2 communityListAdapterSubscribeComm = null;
        OnClickListenerImpl listenerOnClick = null;

        // 0x9 selects an adapter change or a full rebind.
        if ((dirtyFlags & 0x9L) != 0) {
            // With a null adapter both wrappers stay null, and the views below are given null,
            // which removes their click handling.
            if (communityListAdapter != null) {
                // read CommunityListAdapter::openDetail
                if (mCommunityListAdapterOpenDetailAndroidViewViewOnClickListener == null) {
                    mCommunityListAdapterOpenDetailAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                // setValue returns the wrapper itself for a non-null adapter, so the same object
                // goes to the views on every rebind.
                communityListAdapterOpenDetail = mCommunityListAdapterOpenDetailAndroidViewViewOnClickListener.setValue(communityListAdapter);

                // read CommunityListAdapter::subscribeComm
                if (mCommunityListAdapterSubscribeCommAndroidViewViewOnClickListener == null) {
                    mCommunityListAdapterSubscribeCommAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }
                communityListAdapterSubscribeComm = mCommunityListAdapterSubscribeCommAndroidViewViewOnClickListener.setValue(communityListAdapter);
            }
        }
        // 0xa selects a community change or a full rebind.
        if ((dirtyFlags & 0xaL) != 0) {
            ActivityCounts communityActivities = null;
            java.lang.String communitySummary = null;
            int communityActivitiesArticle = 0;
            int communityActivitiesDiscussions = 0;
            int communityActivitiesEvents = 0;
            int communityActivitiesParticipant = 0;

            if (community != null) {
                // read Community.activities
                communityActivities = community.activities;
                // read 1 == Community.isEnrolled
                communityJoinLabel = ApplicationUtil.getApplicatioContext().getString(community.isEnrolled == 1
                        ? com.talbevel.app.uilib.R.string.comm_joined
                        : com.talbevel.app.uilib.R.string.comm_join);
                // The chosen label is also written back into the model's extra field, so the
                // binding changes the CourseSummary it reads.
                community.extra = communityJoinLabel;
                // read Community.summary
                communitySummary = community.summary;
                // read Community.name
                communityFullName = community.fullName;
            }

            // If activities is null, all four counts stay at 0 and the views show 0.
            if (communityActivities != null) {
                communityActivitiesArticle = communityActivities.article;
                communityActivitiesDiscussions = communityActivities.discussions;
                communityActivitiesEvents = communityActivities.events;
                communityActivitiesParticipant = communityActivities.participant;
            }

            // read Html.fromHtml(communitySummary)
            communitySummaryHtml = communitySummary == null ? null : Html.fromHtml(communitySummary);
            // String concatenation turns each count into text, for example 12 becomes "12".
            stringValueOfActivityArticle = "" + communityActivitiesArticle;
            stringValueOfActivityDiscussions = "" + communityActivitiesDiscussions;
            stringValueOfActivityEvents = "" + communityActivitiesEvents;
            stringValueOfActivityParticipant = "" + communityActivitiesParticipant;
        }
        // 0xc selects a listener change or a full rebind.
        if ((dirtyFlags & 0xcL) != 0) {
            if (listener != null) {
                // read listener::onClick
                if (mListenerOnClickAndroidViewViewOnClickListener == null) {
                    mListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                listenerOnClick = mListenerOnClickAndroidViewViewOnClickListener.setValue(listener);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // Views are written only after every value has been computed, and each block uses the
            // same mask as the step that produced its values.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.articles, stringValueOfActivityArticle);
            // The join button's text is the same label that was stored in community.extra.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnComm, communityJoinLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.communityName, communityFullName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, communitySummaryHtml);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discussion, stringValueOfActivityDiscussions);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eventss, stringValueOfActivityEvents);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.member, stringValueOfActivityParticipant);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The join button subscribes, while the image and the row layout share the single
            // openDetail wrapper.
            this.btnComm.setOnClickListener(communityListAdapterSubscribeComm);
            this.communityImage.setOnClickListener(communityListAdapterOpenDetail);
            this.communitylinear.setOnClickListener(communityListAdapterOpenDetail);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // All four inner layouts forward clicks to the one caller-supplied listener.
            this.mboundView11.setOnClickListener(listenerOnClick);
            this.mboundView5.setOnClickListener(listenerOnClick);
            this.mboundView7.setOnClickListener(listenerOnClick);
            this.mboundView9.setOnClickListener(listenerOnClick);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * The adapter whose items list and logger this click handler uses.
         */
        public CommunityAdapter value;
        /**
         * Returns null for a null adapter, so the binding sets no listener at all instead of one
         * whose onClick would read fields of null.
         */
        public CommListItemBindingImpl.OnClickListenerImpl1 setValue(CommunityAdapter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            CommunityAdapter value = this.value;
            value.logger.debug("community list adpater detail clicked");
            // The clicked view's tag is used as the row's index into the adapter's items.
            int intValue = (Integer) arg0.getTag();
            value.logger.debug("community list adpater detail clicked position == " + intValue);
            // The detail screen receives the image URL, name, counts, enrollment flag and
            // description under these keys, and courseId is sent as a string.
            Bundle bundle = new Bundle();
            bundle.putString("imageurl", value.items.get(intValue).courseImage);
            bundle.putString("communityname", value.items.get(intValue).fullName);
            ActivityCounts activities = value.items.get(intValue).activities;
            // Activities may be null, as in executeBindings; the counts are then left out.
            if (activities != null) {
                bundle.putInt("cmembercount", activities.participant);
                bundle.putInt("cdiscussioncount", activities.discussions);
                bundle.putInt("carticles", activities.article);
                bundle.putInt("cevent", activities.events);
            }
            bundle.putInt("isenrolled", value.items.get(intValue).isEnrolled);
            bundle.putString("cdescription", value.items.get(intValue).summary);
            bundle.putString("communityId", String.valueOf(value.items.get(intValue).courseId));
            // The bundle goes to CommunityDetailNavigator.newInstance along with the class name,
            // and openClass shows the result; its second argument is null here.
            ApplicationUtil.openClass(CommunityDetailNavigator.newInstance(CommunityDetailNavigator.class.getName(),
                    bundle), null);
        }

    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        public CommunityAdapter value;
        public CommListItemBindingImpl.OnClickListenerImpl2 setValue(CommunityAdapter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            CommunityAdapter value = this.value;
            // The adapter is registered with the sync event manager before the join thread starts.
            SyncEventManager.getInstance().addWorkerSubscriber(value);
            // The tag position is stored both in the adapter's selectedPosition and in a local.
            int position = value.selectedPosition = (Integer) arg0.getTag();
            // mark as joined right away, the join request runs in the background
            value.items.get(position).isEnrolled = 1;
            // Asks the adapter to redraw the row; when it is rebound, executeBindings picks
            // comm_joined because isEnrolled is now 1.
            value.notifyItemChanged(value.selectedPosition);
            // Copying to a local means the task keeps this index even if a later click changes
            // selectedPosition.
            int joinPosition = value.selectedPosition;
            // Each click starts its own plain thread to run the join task.
            new Thread(new CommunityJoinTask(value, joinPosition)).start();
        }

    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public android.view.View.OnClickListener value;
        public CommListItemBindingImpl.OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Simply forwards the click to the wrapped caller listener.
            value.onClick(arg0);
        }

    }
}
