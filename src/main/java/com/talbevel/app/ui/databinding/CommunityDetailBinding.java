/*
 * Declares the view references and two bound variables, a click listener and a
 * ConferenceSubscriber, for the community_detail layout, together with static factories that
 * inflate or bind that layout. Subclasses supply the two setters. The getters only return the
 * stored fields. The inflate and bind overloads without a component fetch DataBindingUtil's
 * default component and pass it to the overloads that take one. Those overloads call
 * ViewDataBinding to build the binding for R.layout.community_detail.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import app.course.model.ConferenceSubscriber;

public abstract class CommunityDetailBinding extends ViewDataBinding {

    /**
     * Each view field is final and assigned once, by the constructor.
     */
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView carticle;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout carticlelayout;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView cdiscussion;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout cdiscussionlayout;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout ceventlayout;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedTextView cevents;
    @NonNull
    public final com.talbevel.app.views.CustomTextView cmember;
    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout commButton;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedButton joinbtn;
    @NonNull
    public final android.widget.LinearLayout joinlayout;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout mainContent;
    @NonNull
    public final com.talbevel.app.animation.CustomAnimatedLinearLayout memberlayout;
    @NonNull
    public final com.talbevel.app.customui.CommonWebView userDetail;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView userPic;
    // variable
    public android.view.View.OnClickListener mListener;
    public ConferenceSubscriber mDetailObj;

    /**
     * The views arrive in the same order as the fields are declared, and _localFieldCount tells
     * ViewDataBinding how many observed fields to track.
     */
    public CommunityDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.appbar.AppBarLayout appbar
            , com.talbevel.app.animation.CustomAnimatedTextView carticle
            , com.talbevel.app.animation.CustomAnimatedLinearLayout carticlelayout
            , com.talbevel.app.animation.CustomAnimatedTextView cdiscussion
            , com.talbevel.app.animation.CustomAnimatedLinearLayout cdiscussionlayout
            , com.talbevel.app.animation.CustomAnimatedLinearLayout ceventlayout
            , com.talbevel.app.animation.CustomAnimatedTextView cevents
            , com.talbevel.app.views.CustomTextView cmember
            , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar
            , com.talbevel.app.animation.CustomAnimatedLinearLayout commButton
            , com.talbevel.app.animation.CustomAnimatedButton joinbtn
            , android.widget.LinearLayout joinlayout
            , androidx.coordinatorlayout.widget.CoordinatorLayout mainContent
            , com.talbevel.app.animation.CustomAnimatedLinearLayout memberlayout
            , com.talbevel.app.customui.CommonWebView userDetail
            , de.hdodenhof.circleimageview.CircleImageView userPic
    ) {
        // The base binding must be built first, so the super call comes before the views are
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.carticle = carticle;
        this.carticlelayout = carticlelayout;
        this.cdiscussion = cdiscussion;
        this.cdiscussionlayout = cdiscussionlayout;
        this.ceventlayout = ceventlayout;
        this.cevents = cevents;
        this.cmember = cmember;
        this.collapsingToolbar = collapsingToolbar;
        this.commButton = commButton;
        this.joinbtn = joinbtn;
        this.joinlayout = joinlayout;
        this.mainContent = mainContent;
        this.memberlayout = memberlayout;
        this.userDetail = userDetail;
        this.userPic = userPic;
    }
    /**
     * Only declared here; getListener below reads mListener without causing any rebind.
     */
    public abstract void setListener(@Nullable android.view.View.OnClickListener listener);

    @Nullable
    public android.view.View.OnClickListener getListener() {
        return mListener;
    }

    public abstract void setDetailObj(@Nullable ConferenceSubscriber detailObj);

    @Nullable
    public ConferenceSubscriber getDetailObj() {
        return mDetailObj;
    }

    @NonNull
    public static CommunityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component to the overload that takes one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CommunityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates community_detail into the given parent; attachToRoot decides whether the new
        // root view is also added to that parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.community_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CommunityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CommunityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the new root view is not added to any
        // ViewGroup.
        return ViewDataBinding.inflateInternal(inflater, R.layout.community_detail, null, false, bindingComponent);
    }

    /**
     * Wraps a view that is already inflated, using the default component.
     */
    public static CommunityDetailBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CommunityDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The result is cast to this type; the layout id tells ViewDataBinding which layout the
        // view belongs to.
        return (CommunityDetailBinding)bind(bindingComponent, view, R.layout.community_detail);
    }
}
