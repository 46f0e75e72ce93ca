/*
 * Gives typed access to the six views of the upcoming_events_item layout: an AppCompatImageView, a
 * LinearLayout, two AppCompatTextViews and two CustomAnimatedTextViews. The fields are final and
 * are set once by the constructor from views a subclass has already found; no variable setter is
 * declared here. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout
 * id, and every bind overload ends in ViewDataBinding.bind. DataBindingUtil's default component is
 * filled in when none is passed.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingUtil;

public abstract class UpcomingEventsItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout mainItemLayout;

  @NonNull
  public final AppCompatTextView tvEventName;

  @NonNull
  public final CustomAnimatedTextView tvEventTime;

  @NonNull
  public final CustomAnimatedTextView tvEventTimeLabel;

  @NonNull
  public final AppCompatTextView tvType;

  public UpcomingEventsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivIcon, LinearLayout mainItemLayout, AppCompatTextView tvEventName,
      CustomAnimatedTextView tvEventTime, CustomAnimatedTextView tvEventTimeLabel,
      AppCompatTextView tvType) {
    // The base constructor must run first; the local field count sets how many observable slots it
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is set once from its parameter; the parameter order must match the order the
    // subclass casts its bindings array.
    this.ivIcon = ivIcon;
    this.mainItemLayout = mainItemLayout;
    this.tvEventName = tvEventName;
    this.tvEventTime = tvEventTime;
    this.tvEventTimeLabel = tvEventTimeLabel;
    this.tvType = tvType;
  }

  @NonNull
  public static UpcomingEventsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UpcomingEventsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached item, so no parent layout params
    // apply and the caller must add it.
    return (UpcomingEventsItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.upcoming_events_item, null, false, component);
  }

  @NonNull
  public static UpcomingEventsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new item is added to root; the binding is returned either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UpcomingEventsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (UpcomingEventsItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.upcoming_events_item, root, attachToRoot, component);
  }

  public static UpcomingEventsItemBinding bind(@NonNull View view) {
    // For a view already inflated from upcoming_events_item; the view should be that layout's
    // root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UpcomingEventsItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (UpcomingEventsItemBinding)ViewDataBinding.bind(component, view, R.layout.upcoming_events_item);
  }
}
