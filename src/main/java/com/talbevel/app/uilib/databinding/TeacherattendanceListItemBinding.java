/*
 * Views of the teacherattendance_list_item layout: absent and present labels, a checkbox and a
 * switch, along with the AttendanceRecord3 the row is bound to. It uses the same record type and
 * the same setStudent and getStudent pair as the student attendance row, but has no code, time or
 * image views. The inflate and bind factories obtain the binding for this layout through
 * ViewDataBinding, with either the default or a given binding component.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.api.model.AttendanceRecord3;

public abstract class TeacherattendanceListItemBinding extends ViewDataBinding {
  public final TextView absentStatus;

  public final CheckBox checkbox1;

  public final TextView presentStatus;

  public final Switch switch1;

  /**
   * The record for this row; getStudent returns it unchanged.
   */
  public AttendanceRecord3 mStudent;

  /**
   * The four views are stored as passed, with no null check.
   */
  public TeacherattendanceListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView absentStatus, CheckBox checkbox1, TextView presentStatus,
      Switch switch1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.absentStatus = absentStatus;
    this.checkbox1 = checkbox1;
    this.presentStatus = presentStatus;
    this.switch1 = switch1;
  }

  /**
   * getStudent reads only mStudent, so an implementation that does not assign that field leaves
   * getStudent returning null.
   */
  public abstract void setStudent(AttendanceRecord3 student);

  public AttendanceRecord3 getStudent() {
    return mStudent;
  }

  /**
   * Uses the default component and no parent, so the row's layout_ attributes are not resolved
   * until it is added to a container.
   */
  public static TeacherattendanceListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TeacherattendanceListItemBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (TeacherattendanceListItemBinding) ViewDataBinding.inflateInternal(inflater, com.talbevel.app.uilib.R.layout.teacherattendance_list_item, null, false, bindingComponent);
  }

  /**
   * With a parent, layout_ attributes are resolved against root; the tree is attached only when
   * attachToRoot is true.
   */
  public static TeacherattendanceListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TeacherattendanceListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (TeacherattendanceListItemBinding) ViewDataBinding.inflateInternal(inflater, com.talbevel.app.uilib.R.layout.teacherattendance_list_item, root, attachToRoot, bindingComponent);
  }

  public static TeacherattendanceListItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated.
   */
  @Deprecated
  public static TeacherattendanceListItemBinding bind(View view,
      Object bindingComponent) {
    // The cast assumes the view is the root of teacherattendance_list_item.
    return (TeacherattendanceListItemBinding)bind(bindingComponent, view, com.talbevel.app.uilib.R.layout.teacherattendance_list_item);
  }
}
