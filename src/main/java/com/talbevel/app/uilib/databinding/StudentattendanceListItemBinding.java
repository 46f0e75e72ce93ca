/*
 * Typed handles for the studentattendance_list_item layout: absent and present labels, a code
 * label, an edit icon, a name label, a switch and a validation image, plus the AttendanceRecord3
 * that the row shows. setStudent is abstract. StudentattendanceListItemBindingImpl stores the
 * record in mStudent and turns it into view state on the next pass, and getStudent returns that
 * field. The static factories differ only in whether a parent view and an explicit binding
 * component are given.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.api.model.AttendanceRecord3;

public abstract class StudentattendanceListItemBinding extends ViewDataBinding {
  public final TextView absentStatus;

  public final TextView codeText;

  public final ImageView editBtn;

  public final TextView presentStatus;

  public final TextView studentName;

  public final Switch switchId;

  public final ImageView validationImageId;

  /**
   * Holds the record from the last setStudent call; it is null until then, and a row bound with
   * null shows the absent state.
   */
  public AttendanceRecord3 mStudent;

  /**
   * Stores the views exactly as handed in. The subclass casts each one from a fixed slot of its
   * bindings array, so the argument order here must match that call.
   */
  public StudentattendanceListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView absentStatus, TextView codeText, ImageView editBtn,
      TextView presentStatus, TextView studentName, Switch switchId, ImageView validationImageId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.absentStatus = absentStatus;
    this.codeText = codeText;
    this.editBtn = editBtn;
    this.presentStatus = presentStatus;
    this.studentName = studentName;
    this.switchId = switchId;
    this.validationImageId = validationImageId;
  }

  public abstract void setStudent(AttendanceRecord3 student);

  public AttendanceRecord3 getStudent() {
    return mStudent;
  }

  /**
   * No parent is given, so the row's layout_ attributes wait until it is added to a container.
   */
  public static StudentattendanceListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudentattendanceListItemBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (StudentattendanceListItemBinding) ViewDataBinding.inflateInternal(inflater, com.talbevel.app.uilib.R.layout.studentattendance_list_item, null, false, bindingComponent);
  }

  /**
   * When attachToRoot is true the new tree is added to root; in both cases layout_ attributes are
   * resolved against root.
   */
  public static StudentattendanceListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudentattendanceListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (StudentattendanceListItemBinding) ViewDataBinding.inflateInternal(inflater, com.talbevel.app.uilib.R.layout.studentattendance_list_item, root, attachToRoot, bindingComponent);
  }

  /**
   * Uses the default component; the cast assumes the view is the root of
   * studentattendance_list_item.
   */
  public static StudentattendanceListItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated.
   */
  @Deprecated
  public static StudentattendanceListItemBinding bind(View view,
      Object bindingComponent) {
    return (StudentattendanceListItemBinding)bind(bindingComponent, view, com.talbevel.app.uilib.R.layout.studentattendance_list_item);
  }
}
