/*
 * Abstract view-binding type for the activity_notification layout: a progress bar, a RecyclerView
 * and a TextView, plus one bindable variable, wallList, of type ActivityListModel. The static
 * inflate and bind methods create or attach instances through ViewDataBinding. setWallList is left
 * to the subclass, which stores the model and schedules a rebind.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.ui.R;

import app.course.model.ActivityListModel;

public abstract class ActivityNotificationBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar itemProgressBar;

  @NonNull
  public final RecyclerView recyclerUser;

  @NonNull
  public final TextView text;

  /**
   * Backing field for the wallList variable. It is null until set, and writing it directly skips
   * the dirty flag and rebind that setWallList performs.
   */
  @Nullable
  public ActivityListModel mWallList;

  public ActivityNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar itemProgressBar, RecyclerView recyclerUser, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemProgressBar = itemProgressBar;
    this.recyclerUser = recyclerUser;
    this.text = text;
  }

  /**
   * Returns the stored model without any side effects.
   */
  @Nullable
  public ActivityListModel getWallList() {
    return mWallList;
  }

  /**
   * Inflates with the default component, no parent and no attachment.
   */
  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityNotificationBinding>inflateInternal(inflater, R.layout.activity_notification, null, false, component);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityNotificationBinding>inflateInternal(inflater, R.layout.activity_notification, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static ActivityNotificationBinding bind(@NonNull View view, Object component) {
    return (ActivityNotificationBinding)bind(component, view, R.layout.activity_notification);
  }

  /**
   * Binds an existing view inflated from this layout, using the default component.
   */
  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Implementations must store the model and mark the binding dirty so the views are refreshed.
   */
  public abstract void setWallList(@Nullable ActivityListModel wallList);
}
