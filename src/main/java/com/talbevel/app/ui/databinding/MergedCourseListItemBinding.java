/*
 * Holds typed references to the 21 views of the merged_course_list_item layout and a slot for a
 * Recording, with static factories that inflate that layout or bind an existing view. The inflate
 * and bind overloads without a component forward to those that take one, passing DataBindingUtil's
 * default component. Those overloads call ViewDataBinding.inflateInternal or bind with the
 * merged_course_list_item layout id. A subclass supplies the views in the constructor and
 * implements setRecording, and getRecording reads the stored value back from mRecording.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;

import app.model.Recording;

public abstract class MergedCourseListItemBinding extends ViewDataBinding {
  /**
   * This is the only plain ProgressBar among the fields. Like every view field here, it is final
   * and set once in the constructor.
   */
  public final ProgressBar circularProgressBar;

  public final CustomAnimatedImageViewLayout conferenceImage;

  public final CustomAnimatedLinearLayout conferenceListLayout;

  public final CustomAnimatedTextView courseName;

  public final CustomAnimatedTextView courseNameText;

  public final CustomAnimatedLinearLayout datelinear;

  public final CustomAnimatedImageViewLayout deleteRecording;

  public final CustomAnimatedImageViewLayout downloadRecording;

  public final CustomAnimatedLinearLayout imagelayout;

  public final CustomAnimatedTextView recordingDuration;

  public final CustomAnimatedTextView recordingName;

  public final CustomAnimatedTextView recordingNameText;

  public final CustomAnimatedRelativeLayout recordingOperation;

  public final CustomAnimatedTextView startText;

  public final CustomAnimatedTextView startTimeText;

  public final CustomAnimatedTextView statusText;

  public final CustomAnimatedLinearLayout surveyenddatelinear;

  public final CustomAnimatedLinearLayout surveylistdatalinear;

  public final CustomAnimatedLinearLayout surveystartdatelinear;

  public final CustomAnimatedTextView timeText;

  public final CustomAnimatedLinearLayout topsurveylayout;

  /**
   * Starts as null and is filled by the subclass's setRecording. Because the field is public, it
   * can also be assigned directly.
   */
  public Recording mRecording;

  /**
   * Parameters arrive in alphabetical field order and are stored position by position, so a
   * subclass must pass its located views in exactly this order.
   */
  public MergedCourseListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar circularProgressBar, CustomAnimatedImageViewLayout conferenceImage,
      CustomAnimatedLinearLayout conferenceListLayout, CustomAnimatedTextView courseName,
      CustomAnimatedTextView courseNameText, CustomAnimatedLinearLayout datelinear,
      CustomAnimatedImageViewLayout deleteRecording, CustomAnimatedImageViewLayout downloadRecording,
      CustomAnimatedLinearLayout imagelayout, CustomAnimatedTextView recordingDuration,
      CustomAnimatedTextView recordingName, CustomAnimatedTextView recordingNameText,
      CustomAnimatedRelativeLayout recordingOperation, CustomAnimatedTextView startText,
      CustomAnimatedTextView startTimeText, CustomAnimatedTextView statusText,
      CustomAnimatedLinearLayout surveyenddatelinear, CustomAnimatedLinearLayout surveylistdatalinear,
      CustomAnimatedLinearLayout surveystartdatelinear, CustomAnimatedTextView timeText,
      CustomAnimatedLinearLayout topsurveylayout) {
    // The base class receives the binding component, the root and the local field count before any
    // view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.circularProgressBar = circularProgressBar;
    this.conferenceImage = conferenceImage;
    this.conferenceListLayout = conferenceListLayout;
    this.courseName = courseName;
    this.courseNameText = courseNameText;
    this.datelinear = datelinear;
    this.deleteRecording = deleteRecording;
    this.downloadRecording = downloadRecording;
    this.imagelayout = imagelayout;
    this.recordingDuration = recordingDuration;
    this.recordingName = recordingName;
    this.recordingNameText = recordingNameText;
    this.recordingOperation = recordingOperation;
    this.startText = startText;
    this.startTimeText = startTimeText;
    this.statusText = statusText;
    this.surveyenddatelinear = surveyenddatelinear;
    this.surveylistdatalinear = surveylistdatalinear;
    this.surveystartdatelinear = surveystartdatelinear;
    this.timeText = timeText;
    this.topsurveylayout = topsurveylayout;
  }

  /**
   * Left to the subclass, which decides how the Recording is stored and whether views are
   * refreshed.
   */
  public abstract void setRecording(@Nullable Recording recording);

  @Nullable
  public Recording getRecording() {
    return mRecording;
  }

  /**
   * Inflates with no parent and without attaching, using the default binding component.
   */
  @NonNull
  public static MergedCourseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MergedCourseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull Object bindingComponent) {
    // Passes a null parent and attachToRoot false, so the root's layout parameters are not
    // resolved against any parent.
    return ViewDataBinding.<MergedCourseListItemBinding>inflateInternal(inflater, R.layout.merged_course_list_item, null, false, bindingComponent);
  }

  /**
   * When a parent is supplied, the root's layout parameters are resolved against it. attachToRoot
   * decides whether the inflater also adds the view to that parent.
   */
  @NonNull
  public static MergedCourseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MergedCourseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<MergedCourseListItemBinding>inflateInternal(inflater, R.layout.merged_course_list_item, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps an already inflated merged_course_list_item view instead of creating a new hierarchy.
   */
  public static MergedCourseListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MergedCourseListItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Casts the binding that ViewDataBinding.bind returns for this layout id, so the view should
    // be the root of a merged_course_list_item hierarchy.
    return (MergedCourseListItemBinding)bind(bindingComponent, view, R.layout.merged_course_list_item);
  }
}
