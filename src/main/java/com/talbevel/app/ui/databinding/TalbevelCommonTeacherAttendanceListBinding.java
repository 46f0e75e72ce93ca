/*
 * Declares the binding type for the teacher attendance list layout, exposing its single Switch and
 * offering static factories that either inflate that layout or attach to an already inflated view.
 * The shorter inflate and bind overloads pass DataBindingUtil's default component to the
 * deprecated overloads that take an explicit component. Those in turn call ViewDataBinding's
 * inflateInternal or bind with this layout's id.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

public abstract class TalbevelCommonTeacherAttendanceListBinding extends ViewDataBinding {
  public final Switch switch1;

  /**
   * _localFieldCount is the number of observable slots the concrete subclass watches, and switch1
   * arrives already cast by that subclass.
   */
  public TalbevelCommonTeacherAttendanceListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Switch switch1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switch1 = switch1;
  }

  public static TalbevelCommonTeacherAttendanceListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Whether the inflated root is added to root is decided by attachToRoot; root may still be
    // used for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelCommonTeacherAttendanceListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<TalbevelCommonTeacherAttendanceListBinding>inflateInternal(inflater, R.layout.talbevel_common_teacher_attendance_list, root, attachToRoot, component);
  }

  public static TalbevelCommonTeacherAttendanceListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelCommonTeacherAttendanceListBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent, so the caller must add the returned root to a container itself.
    return ViewDataBinding.<TalbevelCommonTeacherAttendanceListBinding>inflateInternal(inflater, R.layout.talbevel_common_teacher_attendance_list, null, false, component);
  }

  public static TalbevelCommonTeacherAttendanceListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelCommonTeacherAttendanceListBinding bind(View view,
      Object component) {
    // Casts the result to this type; the view has to come from
    // talbevel_common_teacher_attendance_list.
    return (TalbevelCommonTeacherAttendanceListBinding)bind(component, view, R.layout.talbevel_common_teacher_attendance_list);
  }
}
