/*
 * Holds typed references to the views of the common_attendance_layout layout, so screen code can
 * use fields such as courseSpinner, securityCode or recyclerView without id lookups. The static
 * inflate overloads create a new view tree from that layout, and the bind overloads wrap a tree
 * that already exists. The overloads without a component argument add DataBindingUtil's default
 * component and forward to the deprecated ones, which hand off to ViewDataBinding. Either path
 * ends in a concrete subclass whose constructor passes every view through the long constructor
 * here.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.uilib.R;

import androidx.databinding.DataBindingUtil;

public abstract class CommonAttendanceLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomAnimatedTextView attendanceInfo;

  @NonNull
  public final LinearLayout attendanceLinear;

  @NonNull
  public final Spinner attendanceSpinner;

  @NonNull
  public final LinearLayout attendancecodeLinear;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final CheckBox confirmcheck;

  @NonNull
  public final Spinner courseSpinner;

  @NonNull
  public final TextView createByTeacher;

  @NonNull
  public final TextView datePicker;

  @NonNull
  public final Button doneBtn;

  @NonNull
  public final Button export;

  @NonNull
  public final Spinner groupSpinner;

  @NonNull
  public final LinearLayout linearOne;

  @NonNull
  public final Button markDone;

  /**
   * CommonAttendanceLayoutBindingXlargeImpl passes null for this argument, so this field is null
   * whenever that binding is the one in use.
   */
  @NonNull
  public final ScrollView myscrollview;

  @NonNull
  public final Button newAttendanceBtn;

  @NonNull
  public final TextView noAttendanceFound;

  /**
   * This field is also null when the binding is a CommonAttendanceLayoutBindingXlargeImpl, which
   * has no view to pass here.
   */
  @NonNull
  public final CustomAnimatedTextView noCourseID;

  @NonNull
  public final TextView noOfAbsentStatus;

  @NonNull
  public final TextView noOfMarkStatus;

  @NonNull
  public final TextView noOfPresentStatus;

  @NonNull
  public final TextView noOfValidateStatus;

  @NonNull
  public final TextView noTextFound;

  @NonNull
  public final Button push;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText securityCode;

  @NonNull
  public final LinearLayout securityCodeLinear;

  @NonNull
  public final LinearLayout statusValuesLinearLayout;

  @NonNull
  public final CheckBox statuscheck;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * Stores each view argument unchanged in the field of the same name. Parameters follow the
   * case-sensitive alphabetical order of the field names, not binding slots, so a subclass must
   * match them by position. For example, in CommonAttendanceLayoutBindingImpl datePicker is the
   * tenth view argument, yet it comes from bindings[4].
   */
  public CommonAttendanceLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomAnimatedTextView attendanceInfo,
      LinearLayout attendanceLinear, Spinner attendanceSpinner,
      LinearLayout attendancecodeLinear, CheckBox checkBox, TextView codeText,
      CheckBox confirmcheck, Spinner courseSpinner, TextView createByTeacher,
      TextView datePicker, Button doneBtn, Button export, Spinner groupSpinner,
      LinearLayout linearOne, Button markDone, ScrollView myscrollview,
      Button newAttendanceBtn, TextView noAttendanceFound,
      CustomAnimatedTextView noCourseID, TextView noOfAbsentStatus,
      TextView noOfMarkStatus, TextView noOfPresentStatus, TextView noOfValidateStatus,
      TextView noTextFound, Button push, RecyclerView recyclerView, EditText securityCode,
      LinearLayout securityCodeLinear, LinearLayout statusValuesLinearLayout,
      CheckBox statuscheck, TextView textView1, TextView textView2, TextView textView3,
      TextView textView4) {
    // ViewDataBinding keeps this count of observed fields; both subclasses in this package pass 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.attendanceInfo = attendanceInfo;
    this.attendanceLinear = attendanceLinear;
    this.attendanceSpinner = attendanceSpinner;
    this.attendancecodeLinear = attendancecodeLinear;
    this.checkBox = checkBox;
    this.codeText = codeText;
    this.confirmcheck = confirmcheck;
    this.courseSpinner = courseSpinner;
    this.createByTeacher = createByTeacher;
    this.datePicker = datePicker;
    this.doneBtn = doneBtn;
    this.export = export;
    this.groupSpinner = groupSpinner;
    this.linearOne = linearOne;
    this.markDone = markDone;
    this.myscrollview = myscrollview;
    this.newAttendanceBtn = newAttendanceBtn;
    this.noAttendanceFound = noAttendanceFound;
    this.noCourseID = noCourseID;
    this.noOfAbsentStatus = noOfAbsentStatus;
    this.noOfMarkStatus = noOfMarkStatus;
    this.noOfPresentStatus = noOfPresentStatus;
    this.noOfValidateStatus = noOfValidateStatus;
    this.noTextFound = noTextFound;
    this.push = push;
    this.recyclerView = recyclerView;
    this.securityCode = securityCode;
    this.securityCodeLinear = securityCodeLinear;
    this.statusValuesLinearLayout = statusValuesLinearLayout;
    this.statuscheck = statuscheck;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @NonNull
  public static CommonAttendanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload that inflates with no parent and attachToRoot false, so the caller
    // must add getRoot() to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonAttendanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which is null unless DataBindingUtil.setDefaultComponent was
    // called earlier.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonAttendanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates common_attendance_layout and attaches the result to root only when
    // attachToRoot is true. It returns the binding built for the new tree. When not attaching, a
    // non-null root still supplies layout parameters.
    return ViewDataBinding.<CommonAttendanceLayoutBinding>inflateInternal(inflater, R.layout.common_attendance_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CommonAttendanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false gives the new tree no parent and no layout parameters from one; the
    // one-argument inflate takes this path.
    return ViewDataBinding.<CommonAttendanceLayoutBinding>inflateInternal(inflater, R.layout.common_attendance_layout, null, false, component);
  }

  public static CommonAttendanceLayoutBinding bind(@NonNull View view) {
    // Delegates with the default component; view must be the root of a tree inflated from
    // common_attendance_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonAttendanceLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind returns a plain ViewDataBinding for this view and layout id, and the cast narrows it to
    // this type.
    return (CommonAttendanceLayoutBinding)bind(component, view, R.layout.common_attendance_layout);
  }
}
