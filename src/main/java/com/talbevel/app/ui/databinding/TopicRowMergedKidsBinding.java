/*
 * Gives typed access to the views of the topic_row_merged_kids layout and builds or attaches a
 * binding for it. Each inflate overload ends in ViewDataBinding.inflateInternal with that layout
 * id, and each bind overload ends in ViewDataBinding.bind. The shorter forms fill in
 * DataBindingUtil's default component. The sixteen view fields are final and are assigned once by
 * the constructor, which a concrete subclass calls with views it has already taken from one mapped
 * view tree.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.PieChart;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingUtil;

public abstract class TopicRowMergedKidsBinding extends ViewDataBinding {
  @NonNull
  public final PieChart Pie;

  @NonNull
  public final CustomAnimatedImageButton arrowNext;

  @NonNull
  public final CustomAnimatedTextView lastreadtimevalue;

  @NonNull
  public final CustomAnimatedImageViewLayout lockbtn;

  @NonNull
  public final CustomAnimatedLinearLayout locklayout;

  @NonNull
  public final CommonWebView locktext;

  @NonNull
  public final CustomAnimatedLinearLayout mainrow;

  @NonNull
  public final ViewSwitcher profileSwitcher;

  @NonNull
  public final CustomAnimatedTextView progressCount;

  @NonNull
  public final RadioButton radiobutton;

  @NonNull
  public final CustomAnimatedTextView scheduletimevalue;

  @NonNull
  public final CustomAnimatedRelativeLayout topicHeader;

  @NonNull
  public final CustomAnimatedTextView topiclastread;

  @NonNull
  public final CustomAnimatedLinearLayout topiclastreadlinear;

  @NonNull
  public final CustomAnimatedTextView topicname;

  @NonNull
  public final CustomAnimatedTextView topicscheduletime;

  public TopicRowMergedKidsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PieChart Pie, CustomAnimatedImageButton arrowNext, CustomAnimatedTextView lastreadtimevalue,
      CustomAnimatedImageViewLayout lockbtn, CustomAnimatedLinearLayout locklayout,
      CommonWebView locktext, CustomAnimatedLinearLayout mainrow, ViewSwitcher profileSwitcher,
      CustomAnimatedTextView progressCount, RadioButton radiobutton,
      CustomAnimatedTextView scheduletimevalue, CustomAnimatedRelativeLayout topicHeader,
      CustomAnimatedTextView topiclastread, CustomAnimatedLinearLayout topiclastreadlinear,
      CustomAnimatedTextView topicname, CustomAnimatedTextView topicscheduletime) {
    // The base constructor must run first and records the component, the root and how many
    // observable slots to track. TopicRowMergedKidsBindingImpl passes 0 here, so no slot is
    // reserved.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is assigned exactly once from the matching parameter; the parameter order must
    // match the order the subclass uses to cast its bindings array.
    this.Pie = Pie;
    this.arrowNext = arrowNext;
    this.lastreadtimevalue = lastreadtimevalue;
    this.lockbtn = lockbtn;
    this.locklayout = locklayout;
    this.locktext = locktext;
    this.mainrow = mainrow;
    this.profileSwitcher = profileSwitcher;
    this.progressCount = progressCount;
    this.radiobutton = radiobutton;
    this.scheduletimevalue = scheduletimevalue;
    this.topicHeader = topicHeader;
    this.topiclastread = topiclastread;
    this.topiclastreadlinear = topiclastreadlinear;
    this.topicname = topicname;
    this.topicscheduletime = topicscheduletime;
  }

  /**
   * Uses the shared default component from DataBindingUtil rather than a caller-supplied one.
   */
  @NonNull
  public static TopicRowMergedKidsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TopicRowMergedKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the row detached, so no parent layout params
    // are applied and the caller must add the returned root view itself.
    return (TopicRowMergedKidsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.topic_row_merged_kids, null, false, component);
  }

  @NonNull
  public static TopicRowMergedKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same layout and default component as above; when attachToRoot is true the new row is added
    // to root, and the binding is returned either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TopicRowMergedKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on inflateInternal building the binding for R.layout.topic_row_merged_kids,
    // which is the layout passed in.
    return (TopicRowMergedKidsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.topic_row_merged_kids, root, attachToRoot, component);
  }

  public static TopicRowMergedKidsBinding bind(@NonNull View view) {
    // For a view already inflated from topic_row_merged_kids; the view passed should be that
    // layout's root row.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TopicRowMergedKidsBinding bind(@NonNull View view, @Nullable Object component) {
    // Differs from the one-argument form only in using the given component instead of the default
    // one.
    return (TopicRowMergedKidsBinding)ViewDataBinding.bind(component, view, R.layout.topic_row_merged_kids);
  }
}
