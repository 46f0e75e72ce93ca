/*
 * Declares typed references to the seven views of the appointment item layout and two variables,
 * the sub-adapter and the Appointment shown, plus static factories that inflate or bind
 * R.layout.appointmentsubadapter. Getters return the stored fields, and the subclass supplies the
 * setters that decide whether a change triggers a rebind. Overloads without a component forward to
 * the component-taking ones with DataBindingUtil.getDefaultComponent().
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

import app.adapter.AppointmentSubAdapter;
import app.model.Appointment;

/**
 * Appointment item
 */
public abstract class AppointmentsubadapterBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor from the mapped layout.
   */
  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedTextView appdurationtime;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedTextView applocation;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedTextView appprofiletime;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedTextView apptime;

  @NonNull
  public final android.widget.TextView descTitle;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedLinearLayout descriptionLayout;

  @NonNull
  public final com.talbevel.app.animation.CustomAnimatedTextView descriptionText;

  /**
   * Stored by setAppSubAdapter and returned by getAppSubAdapter.
   */
  public AppointmentSubAdapter mAppSubAdapter;

  /**
   * Holds the appointment whose fields the subclass writes into the text views.
   */
  public Appointment mAppmodelObj;

  /**
   * Views are assigned by parameter position, so a subclass must pass them in this exact order.
   */
  public AppointmentsubadapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.talbevel.app.animation.CustomAnimatedTextView appdurationtime,
      com.talbevel.app.animation.CustomAnimatedTextView applocation,
      com.talbevel.app.animation.CustomAnimatedTextView appprofiletime,
      com.talbevel.app.animation.CustomAnimatedTextView apptime, android.widget.TextView descTitle,
      com.talbevel.app.animation.CustomAnimatedLinearLayout descriptionLayout,
      com.talbevel.app.animation.CustomAnimatedTextView descriptionText) {
    // _localFieldCount tells ViewDataBinding how many observable slots to reserve.
    super(_bindingComponent, _root, _localFieldCount);
    this.appdurationtime = appdurationtime;
    this.applocation = applocation;
    this.appprofiletime = appprofiletime;
    this.apptime = apptime;
    this.descTitle = descTitle;
    this.descriptionLayout = descriptionLayout;
    this.descriptionText = descriptionText;
  }

  public abstract void setAppSubAdapter(@Nullable AppointmentSubAdapter AppSubAdapter);

  @Nullable
  public AppointmentSubAdapter getAppSubAdapter() {
    return mAppSubAdapter;
  }

  /**
   * The subclass marks the binding dirty and requests a rebind when this is set.
   */
  public abstract void setAppmodelObj(@Nullable Appointment Appmodel_Obj);

  @Nullable
  public Appointment getAppmodelObj() {
    return mAppmodelObj;
  }

  @NonNull
  public static AppointmentsubadapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the shared default component held in DataBindingUtil.getDefaultComponent() so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppointmentsubadapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, which is cast here to this
    // type.
    return ((AppointmentsubadapterBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.appointmentsubadapter, root, attachToRoot, component));
  }

  @NonNull
  public static AppointmentsubadapterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppointmentsubadapterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view tree.
    return ((AppointmentsubadapterBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.appointmentsubadapter, null, false, component));
  }

  public static AppointmentsubadapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppointmentsubadapterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view; the cast holds only if the view came from this layout.
    return (AppointmentsubadapterBinding)bind(component, view, R.layout.appointmentsubadapter);
  }
}
