/*
 * Declares typed references to the eighteen views of the community list row and three variables, a
 * CourseSummary, a CommunityAdapter and a click listener, with getters and abstract setters.
 * Static factories inflate or bind R.layout.comm_list_item, and the overloads without a component
 * forward to the component-taking ones with DataBindingUtil.getDefaultComponent(). The subclass
 * supplies the setters and decides how each variable reaches the views.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingUtil;

import app.adapter.CommunityAdapter;
import app.api.model.CourseSummary;

/**
 * List item row
 */
public abstract class CommListItemBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so it refers to the same view
   * for the binding's whole lifetime.
   */
  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedLinearLayout activitylinear;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedImageButton arrowNext;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedLinearLayout arrowRadio;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedTextView articles;

  /**
   * btnComm is a plain Button, while the other views use the app's animated widget classes.
   */
  @NonNull
  public final android.widget.Button btnComm;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedImageViewLayout communityImage;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedLinearLayout communityListLayout;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedTextView communityName;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedLinearLayout communitylinear;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedRelativeLayout courseheadinglinear;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedTextView description;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedTextView discussion;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedTextView eventss;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedLinearLayout imagelayout;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedTextView member;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedLinearLayout surveystartdatelinear;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedLinearLayout surveytypelinear;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedLinearLayout topsurveylayout;

  /**
   * Stored by the subclass's setCommunity and returned by getCommunity.
   */
  public CourseSummary mCommunity;

  /**
   * Stored by the subclass's setCommunityListAdapter and returned by getCommunityListAdapter.
   */
  public CommunityAdapter mCommunityListAdapter;

  /**
   * Holds the click listener given to setListener; getListener returns it unchanged.
   */
  public View.OnClickListener mListener;

  /**
   * Views are assigned by parameter position, so a subclass must pass all eighteen in this exact
   * order.
   */
  public CommListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.talbevel.app.animation.CustomAnimatedLinearLayout activitylinear,
      com.talbevel.app.animation.CustomAnimatedImageButton arrowNext,
      com.talbevel.app.animation.CustomAnimatedLinearLayout arrowRadio,
      com.talbevel.app.animation.CustomAnimatedTextView articles, android.widget.Button btnComm,
      com.talbevel.app.animation.CustomAnimatedImageViewLayout communityImage,
      com.talbevel.app.animation.CustomAnimatedLinearLayout communityListLayout,
      com.talbevel.app.animation.CustomAnimatedTextView communityName,
      com.talbevel.app.animation.CustomAnimatedLinearLayout communitylinear,
      com.talbevel.app.animation.CustomAnimatedRelativeLayout courseheadinglinear,
      com.talbevel.app.animation.CustomAnimatedTextView description,
      com.talbevel.app.animation.CustomAnimatedTextView discussion,
      com.talbevel.app.animation.CustomAnimatedTextView eventss,
      com.talbevel.app.animation.CustomAnimatedLinearLayout imagelayout,
      com.talbevel.app.animation.CustomAnimatedTextView member,
      com.talbevel.app.animation.CustomAnimatedLinearLayout surveystartdatelinear,
      com.talbevel.app.animation.CustomAnimatedLinearLayout surveytypelinear,
      com.talbevel.app.animation.CustomAnimatedLinearLayout topsurveylayout) {
    // _localFieldCount tells ViewDataBinding how many observable slots to reserve for this row.
    super(_bindingComponent, _root, _localFieldCount);
    this.activitylinear = activitylinear;
    this.arrowNext = arrowNext;
    this.arrowRadio = arrowRadio;
    this.articles = articles;
    this.btnComm = btnComm;
    this.communityImage = communityImage;
    this.communityListLayout = communityListLayout;
    this.communityName = communityName;
    this.communitylinear = communitylinear;
    this.courseheadinglinear = courseheadinglinear;
    this.description = description;
    this.discussion = discussion;
    this.eventss = eventss;
    this.imagelayout = imagelayout;
    this.member = member;
    this.surveystartdatelinear = surveystartdatelinear;
    this.surveytypelinear = surveytypelinear;
    this.topsurveylayout = topsurveylayout;
  }

  /**
   * Abstract, so the subclass decides whether setting the summary marks the row dirty.
   */
  public abstract void setCommunity(@Nullable CourseSummary Community);

  @Nullable
  public CourseSummary getCommunity() {
    return mCommunity;
  }

  public abstract void setCommunityListAdapter(@Nullable CommunityAdapter CommunityListAdapter);

  @Nullable
  public CommunityAdapter getCommunityListAdapter() {
    return mCommunityListAdapter;
  }

  /**
   * Abstract, so the subclass decides how the listener is attached to the row's views.
   */
  public abstract void setListener(@Nullable View.OnClickListener Listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static CommListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the shared default component in DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit binding component instead of the default one.
   */
  @Deprecated
  @NonNull
  public static CommListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root when attachToRoot is true and returns its
    // binding, cast here.
    return ((CommListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.comm_list_item, root, attachToRoot, component));
  }

  @NonNull
  public static CommListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view tree.
    return ((CommListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.comm_list_item, null, false, component));
  }

  public static CommListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast holds only if the view came from comm_list_item.
    return (CommListItemBinding)bind(component, view, R.layout.comm_list_item);
  }
}
