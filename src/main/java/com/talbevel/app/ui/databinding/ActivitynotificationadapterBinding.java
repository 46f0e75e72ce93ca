/*
 * Abstract view-binding type for the activitynotificationadapter layout. It holds the row's three
 * widgets and two bindable variables: a NotificationAdapter and the ActivityNotification shown in
 * the row. Getters return the stored fields and the setters are left abstract for a subclass. The
 * static inflate and bind methods obtain instances through ViewDataBinding, defaulting the
 * component through DataBindingUtil.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;
import com.talbevel.app.views.CustomAnimatedImageViewLayout;

import app.adapter.NotificationAdapter;
import app.model.ActivityNotification;

public abstract class ActivitynotificationadapterBinding extends ViewDataBinding {
  @NonNull
  public final CustomAnimatedTextView membername;

  @NonNull
  public final LinearLayout wallclick;

  @NonNull
  public final CustomAnimatedImageViewLayout wallicon;

  /**
   * Adapter variable, null until a value is set through setWallListAdapter.
   */
  @Nullable
  public NotificationAdapter mWallListAdapter;

  /**
   * The row's notification item variable, also null until set.
   */
  @Nullable
  public ActivityNotification mWallObj;

  /**
   * Variables are not constructor parameters; they start null and are supplied later through the
   * setters.
   */
  public ActivitynotificationadapterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomAnimatedTextView membername, LinearLayout wallclick,
      CustomAnimatedImageViewLayout wallicon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.membername = membername;
    this.wallclick = wallclick;
    this.wallicon = wallicon;
  }

  @Nullable
  public NotificationAdapter getWallListAdapter() {
    return mWallListAdapter;
  }

  @Nullable
  public ActivityNotification getWallObj() {
    return mWallObj;
  }

  /**
   * Inflates detached, with no parent and the default component.
   */
  @NonNull
  public static ActivitynotificationadapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static ActivitynotificationadapterBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivitynotificationadapterBinding>inflateInternal(inflater, R.layout.activitynotificationadapter, null, false, component);
  }

  /**
   * root provides layout params for the row; attachToRoot additionally adds the row to it.
   */
  @NonNull
  public static ActivitynotificationadapterBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static ActivitynotificationadapterBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivitynotificationadapterBinding>inflateInternal(inflater, R.layout.activitynotificationadapter, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static ActivitynotificationadapterBinding bind(@NonNull View view, Object component) {
    // Wraps a view already inflated from this layout and casts the result to this type.
    return (ActivitynotificationadapterBinding)bind(component, view, R.layout.activitynotificationadapter);
  }

  @NonNull
  public static ActivitynotificationadapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Implemented by the concrete binding, which receives the adapter for this row.
   */
  public abstract void setWallListAdapter(@Nullable NotificationAdapter notificationAdapter);

  /**
   * Implemented by the concrete binding; sets the notification item for this row.
   */
  public abstract void setWallObj(@Nullable ActivityNotification activityNotification);
}
