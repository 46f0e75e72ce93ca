/*
 * Exposes the eight id-carrying views of the talbevel_commonattendace_dialog layout: header, date,
 * course, group and code text views, a LinearLayout, and two buttons. The inflate overloads create
 * the view tree together with its binding, and the bind overloads wrap a tree that is already
 * inflated. Every overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to a deprecated overload, and only the deprecated
 * overloads call ViewDataBinding. The fields are final and filled once by the subclass
 * constructor.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

/**
 * Holds the views of R.layout.talbevel_commonattendace_dialog that have ids. codeId and groupId come
 * from the ids code_Id and group_Id.
 */
public abstract class TalbevelCommonattendaceDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final TextView codeId;

  @NonNull
  public final TextView courseId;

  @NonNull
  public final TextView dateId;

  @NonNull
  public final Button doneBtn;

  @NonNull
  public final TextView groupId;

  @NonNull
  public final LinearLayout securitylinearId;

  @NonNull
  public final TextView textViewHeader;

  /**
   * Parameters follow alphabetical field order, with cancelBtn first and textViewHeader last, and
   * the subclass must match this order when passing its slots.
   */
  public TalbevelCommonattendaceDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelBtn, TextView codeId, TextView courseId, TextView dateId,
      Button doneBtn, TextView groupId, LinearLayout securitylinearId, TextView textViewHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.codeId = codeId;
    this.courseId = courseId;
    this.dateId = dateId;
    this.doneBtn = doneBtn;
    this.groupId = groupId;
    this.securitylinearId = securitylinearId;
    this.textViewHeader = textViewHeader;
  }

  /**
   * The view must be the root of a talbevel_commonattendace_dialog layout, or the cast in the
   * two-argument overload fails.
   */
  @NonNull
  public static TalbevelCommonattendaceDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TalbevelCommonattendaceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated two-argument overload, which inflates with a null root and no
    // attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TalbevelCommonattendaceDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TalbevelCommonattendaceDialogBinding)bind(component, view, R.layout.talbevel_commonattendace_dialog);
  }

  @NonNull
  public static TalbevelCommonattendaceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TalbevelCommonattendaceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the dialog's root
    // view is added to it.
    return ViewDataBinding.<TalbevelCommonattendaceDialogBinding>inflateInternal(inflater, R.layout.talbevel_commonattendace_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TalbevelCommonattendaceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given here, so the layout parameters declared on the layout's root are not
    // applied.
    return ViewDataBinding.<TalbevelCommonattendaceDialogBinding>inflateInternal(inflater, R.layout.talbevel_commonattendace_dialog, null, false, component);
  }
}
