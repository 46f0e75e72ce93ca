/*
 * Declares the appointment row binding: four views from the appointmentadapter layout and three
 * bindable variables, a date string, an AppointmentAdapter and an ItemHolder. Instances come from
 * the inflate or bind overloads, which default the component and pass R.layout.appointmentadapter
 * to ViewDataBinding. The setters are abstract, so the implementation can record what changed and
 * schedule a rebind. The getters return the stored fields as they are.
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

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingUtil;

import app.adapter.AppointmentAdapter;
import app.course.model.ItemHolder;

public abstract class AppointmentadapterBinding extends ViewDataBinding {

  @NonNull
  public static AppointmentadapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  @NonNull
  public static AppointmentadapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppointmentadapterBinding>inflateInternal(inflater, R.layout.appointmentadapter, root, attachToRoot, component);
  }


  @NonNull
  public static AppointmentadapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  @NonNull
  public static AppointmentadapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppointmentadapterBinding>inflateInternal(inflater, R.layout.appointmentadapter, null, false, component);
  }





  public static AppointmentadapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }


  @Deprecated
  public static AppointmentadapterBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppointmentadapterBinding) ViewDataBinding.bind(component, view, R.layout.appointmentadapter);
  }
  /**
   * Three text views and an inner RecyclerView, each set once by the constructor.
   */
  @NonNull
  public final CustomAnimatedTextView appdatedisplay;

  @NonNull
  public final CustomAnimatedTextView appmonth;

  @NonNull
  public final CustomAnimatedTextView appyear;

  @NonNull
  public final RecyclerView recycleeappinner;

  /**
   * Variable fields are bindable; write them only through their setters so that a rebind follows.
   */
  @Bindable
  public String mDate;

  @Bindable
  public AppointmentAdapter mAppListAdapter;

  @Bindable
  public ItemHolder mAppObj;

  /**
   * _localFieldCount is how many observables the implementation may register; the views are
   * assigned in the order of the parameters.
   */
  public AppointmentadapterBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull CustomAnimatedTextView appdatedisplay,
      @NonNull CustomAnimatedTextView appmonth, @NonNull CustomAnimatedTextView appyear,
      @NonNull RecyclerView recycleeappinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appdatedisplay = appdatedisplay;
    this.appmonth = appmonth;
    this.appyear = appyear;
    this.recycleeappinner = recycleeappinner;
  }

  /**
   * Accepts null, in which case getDate returns null as well.
   */
  public abstract void setDate(@Nullable String date);

  @Nullable
  public String getDate() {
    return mDate;
  }

  public abstract void setAppListAdapter(@Nullable AppointmentAdapter appListAdapter);

  @Nullable
  public AppointmentAdapter getAppListAdapter() {
    return mAppListAdapter;
  }

  public abstract void setAppObj(@Nullable ItemHolder appObj);

  @Nullable
  public ItemHolder getAppObj() {
    return mAppObj;
  }
}
