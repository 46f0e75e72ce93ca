/*
 * Exposes the three id-carrying views of the talbevel_commonattendance_editdialog layout: an
 * EditText and two buttons. The inflate overloads create the view tree and its binding in one
 * call, and the bind overloads wrap a tree that already exists. Overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and hand off to the deprecated overloads,
 * which call ViewDataBinding directly. The fields are final and set once, by the constructor.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

/**
 * Holds the views of R.layout.talbevel_commonattendance_editdialog that have ids. The root view has
 * no field here.
 */
public abstract class TalbevelCommonattendanceEditdialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button correctBtn;

  @NonNull
  public final EditText securityCodeId;

  /**
   * Takes the views in field order (cancelBtn, correctBtn, securityCodeId), whatever slots they
   * came from.
   */
  public TalbevelCommonattendanceEditdialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelBtn, Button correctBtn, EditText securityCodeId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.correctBtn = correctBtn;
    this.securityCodeId = securityCodeId;
  }

  /**
   * The view must be the root of a talbevel_commonattendance_editdialog layout, or the cast in the
   * two-argument overload fails.
   */
  @NonNull
  public static TalbevelCommonattendanceEditdialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TalbevelCommonattendanceEditdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root; when false, root only lends layout
    // parameters.
    return ViewDataBinding.<TalbevelCommonattendanceEditdialogBinding>inflateInternal(inflater, R.layout.talbevel_commonattendance_editdialog, root, attachToRoot, component);
  }

  @NonNull
  public static TalbevelCommonattendanceEditdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TalbevelCommonattendanceEditdialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for the view by this layout id and narrows it with the cast.
    return (TalbevelCommonattendanceEditdialogBinding)bind(component, view, R.layout.talbevel_commonattendance_editdialog);
  }

  @NonNull
  public static TalbevelCommonattendanceEditdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TalbevelCommonattendanceEditdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Works the same as the four-argument overload with a null root and no attach.
    return ViewDataBinding.<TalbevelCommonattendanceEditdialogBinding>inflateInternal(inflater, R.layout.talbevel_commonattendance_editdialog, null, false, component);
  }
}
