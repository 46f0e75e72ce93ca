/*
 * Declares the view references and the two bindable variables, a click listener and a
 * ParticipantLoader member, for the community_member_detail layout. The constructor takes every
 * view from the caller and stores it in a final field, so the references cannot change after
 * construction. The variables are set through abstract setters that a subclass implements, and the
 * getters only return the stored fields. The static inflate and bind overloads route through
 * ViewDataBinding with this layout's resource id.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.ui.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.databinding.DataBindingUtil;

import app.course.model.ParticipantLoader;

public abstract class CommunityMemberDetailBinding extends ViewDataBinding {

    /**
     * One final reference per view in the layout, each assigned once in the constructor.
     */
    public final AppBarLayout appbar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final LinearLayout commButton;
    public final CustomAnimatedTextView countryText;
    public final CustomAnimatedTextView designationName;
    public final CustomAnimatedImageButton emaildisplay;
    public final CustomAnimatedImageButton fbClick;
    public final CustomAnimatedImageButton linkedInClick;
    public final CoordinatorLayout mainContent;
    public final CustomAnimatedImageButton msgdisplay;
    public final CustomAnimatedImageButton pardisplay;
    /**
     * Unlike its neighbours, this one is held as a plain View, so only View methods are available
     * on it without a cast.
     */
    public final View removeid;
    public final CustomAnimatedTextView speakername;
    public final CustomAnimatedImageButton twitterClick;
    public final CommonWebView userDetail;
    public final CircleImageView userPic;
    /**
     * Current listener and member object; only the subclass setters assign them, and they stay
     * null until set.
     */
    public View.OnClickListener mListener;
    public ParticipantLoader mMemberObj;
    public CommunityMemberDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appbar
        , CollapsingToolbarLayout collapsingToolbar
        , LinearLayout commButton
        , CustomAnimatedTextView countryText
        , CustomAnimatedTextView designationName
        , CustomAnimatedImageButton emaildisplay
        , CustomAnimatedImageButton fbClick
        , CustomAnimatedImageButton linkedInClick
        , CoordinatorLayout mainContent
        , CustomAnimatedImageButton msgdisplay
        , CustomAnimatedImageButton pardisplay
        , View removeid
        , CustomAnimatedTextView speakername
        , CustomAnimatedImageButton twitterClick
        , CommonWebView userDetail
        , CircleImageView userPic
    ) {
        // _localFieldCount is the number of observable fields to be tracked, and it is passed
        // straight to the base class.
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.collapsingToolbar = collapsingToolbar;
        this.commButton = commButton;
        this.countryText = countryText;
        this.designationName = designationName;
        this.emaildisplay = emaildisplay;
        this.fbClick = fbClick;
        this.linkedInClick = linkedInClick;
        this.mainContent = mainContent;
        this.msgdisplay = msgdisplay;
        this.pardisplay = pardisplay;
        this.removeid = removeid;
        this.speakername = speakername;
        this.twitterClick = twitterClick;
        this.userDetail = userDetail;
        this.userPic = userPic;
    }
    /**
     * Implemented by the concrete subclass; getListener only reads the stored mListener field.
     */
    public abstract void setListener(View.OnClickListener Listener);
    public View.OnClickListener getListener() {
        return mListener;
    }
    /**
     * Implemented by the concrete subclass; getMemberObj reads mMemberObj, which is null until a
     * member is set.
     */
    public abstract void setMemberObj(ParticipantLoader MemberObj);
    public ParticipantLoader getMemberObj() {
        return mMemberObj;
    }
    /**
     * These factory methods inflate the layout with the default binding component DataBindingUtil.getDefaultComponent(). Passing
     * attachToRoot as true adds the inflated view to root.
     */
    public static CommunityMemberDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CommunityMemberDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // Inflates community_member_detail and returns its binding, attaching the new view to root
        // only when attachToRoot is true.
        return (CommunityMemberDetailBinding)ViewDataBinding.inflateInternal(inflater,
            R.layout.community_member_detail, root, attachToRoot, _bindingComponent);
    }
    public static CommunityMemberDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CommunityMemberDetailBinding inflate(LayoutInflater inflater, Object _bindingComponent) {
        // Inflates with no parent, so the returned root view is not attached anywhere.
        return (CommunityMemberDetailBinding)ViewDataBinding.inflateInternal(inflater,
            R.layout.community_member_detail, null, false, _bindingComponent);
    }
    public static CommunityMemberDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CommunityMemberDetailBinding bind(View view, Object _bindingComponent) {
        // Binds an existing community_member_detail view rather than inflating a new one; the cast
        // expects the binding that belongs to this layout.
        return (CommunityMemberDetailBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.community_member_detail);
    }
}
