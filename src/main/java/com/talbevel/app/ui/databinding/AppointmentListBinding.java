/*
 * Exposes the RecyclerView of the appointment_list layout together with one bindable
 * EventListModel. The inflate and bind overloads without a component supply the default component
 * and forward to the deprecated ones, which pass R.layout.appointment_list to ViewDataBinding.
 * setAppList is left to the implementation, which stores the model in mAppList, marks it dirty and
 * schedules a rebind.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingUtil;

import app.course.model.EventListModel;

public abstract class AppointmentListBinding extends ViewDataBinding {

  @NonNull
  public static AppointmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  @NonNull
  public static AppointmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppointmentListBinding>inflateInternal(inflater, R.layout.appointment_list, root, attachToRoot, component);
  }


  @NonNull
  public static AppointmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  @NonNull
  public static AppointmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppointmentListBinding>inflateInternal(inflater, R.layout.appointment_list, null, false, component);
  }





  public static AppointmentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  public static AppointmentListBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppointmentListBinding) ViewDataBinding.bind(component, view, R.layout.appointment_list);
  }
  @NonNull
  public final RecyclerView recycleeapp;

  /**
   * Read back by getAppList. Assign it only through setAppList, since a direct write sets no dirty
   * flag and triggers no rebind.
   */
  @Bindable
  public EventListModel mAppList;

  public AppointmentListBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull RecyclerView recycleeapp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleeapp = recycleeapp;
  }

  /**
   * Implementations have to flag a rebind as well; storing the field alone does not update the
   * list.
   */
  public abstract void setAppList(@Nullable EventListModel appList);

  @Nullable
  public EventListModel getAppList() {
    return mAppList;
  }
}
