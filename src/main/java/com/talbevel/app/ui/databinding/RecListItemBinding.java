/*
 * Abstract binding for the rec_list_item row: a card with images, text views, download and delete
 * controls and a circular progress bar. The constructor stores the 23 views that the subclass
 * pulls out of its mapped bindings array. Data comes in through two variables, a Recording and a
 * RecordingsAdapter, whose setters are abstract. Every inflate and bind overload resolves to the
 * rec_list_item layout, using DataBindingUtil's default component when none is given.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;

import app.adapter.RecordingsAdapter;
import app.model.Recording;

public abstract class RecListItemBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor. Its type must match the view
   * the subclass casts from the bindings array.
   */
  @NonNull
  public final ProgressBar circularProgressBar;

  @NonNull
  public final CustomAnimatedImageViewLayout conferenceImage;

  /**
   * The subclass passes bindings[0] here, so this is the row's root layout.
   */
  @NonNull
  public final CustomAnimatedLinearLayout conferenceListLayout;

  @NonNull
  public final ShapeableImageView courseImage;

  @NonNull
  public final CustomAnimatedTextView courseName;

  @NonNull
  public final CardView cvRecordingCard;

  @NonNull
  public final CustomAnimatedLinearLayout datelinear;

  @NonNull
  public final CustomAnimatedLinearLayout datelinear1;

  @NonNull
  public final CustomAnimatedImageViewLayout deleteRecording;

  @NonNull
  public final CustomAnimatedImageViewLayout downloadRecording;

  @NonNull
  public final CustomAnimatedTextView downloadText;

  @NonNull
  public final RelativeLayout imagelayout;

  @NonNull
  public final CustomAnimatedLinearLayout llcDowloadBtn;

  @NonNull
  public final CustomAnimatedLinearLayout llcRecording;

  @NonNull
  public final CustomAnimatedTextView recordingDuration;

  @NonNull
  public final CustomAnimatedTextView recordingName;

  @NonNull
  public final CustomAnimatedTextView startText;

  @NonNull
  public final CustomAnimatedTextView startTimeText1;

  @NonNull
  public final CustomAnimatedTextView statusRestrict;

  @NonNull
  public final CustomAnimatedLinearLayout surveyenddatelinear;

  @NonNull
  public final CustomAnimatedLinearLayout surveylistdatalinear;

  @NonNull
  public final CustomAnimatedLinearLayout surveystartdatelinear;

  @NonNull
  public final ConstraintLayout topsurveylayout;

  /**
   * Stored by the subclass setter and returned by getRecording. It may be null when no recording
   * has been set.
   */
  public Recording mRecording;

  /**
   * Stored by the subclass setter and returned by getRecordingListAdapter. No view in the binding
   * reads it.
   */
  public RecordingsAdapter mRecordingListAdapter;

  /**
   * The parameters are in alphabetical order of field name. The subclass's super call must keep
   * exactly this order, because neighbouring parameters often share a type and a swap would
   * compile but assign the wrong view.
   */
  public RecListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar circularProgressBar, CustomAnimatedImageViewLayout conferenceImage,
      CustomAnimatedLinearLayout conferenceListLayout, ShapeableImageView courseImage,
      CustomAnimatedTextView courseName, CardView cvRecordingCard, CustomAnimatedLinearLayout datelinear,
      CustomAnimatedLinearLayout datelinear1, CustomAnimatedImageViewLayout deleteRecording,
      CustomAnimatedImageViewLayout downloadRecording, CustomAnimatedTextView downloadText,
      RelativeLayout imagelayout, CustomAnimatedLinearLayout llcDowloadBtn,
      CustomAnimatedLinearLayout llcRecording, CustomAnimatedTextView recordingDuration,
      CustomAnimatedTextView recordingName, CustomAnimatedTextView startText,
      CustomAnimatedTextView startTimeText1, CustomAnimatedTextView statusRestrict,
      CustomAnimatedLinearLayout surveyenddatelinear, CustomAnimatedLinearLayout surveylistdatalinear,
      CustomAnimatedLinearLayout surveystartdatelinear, ConstraintLayout topsurveylayout) {
    // The views are assigned only after the base ViewDataBinding is set up.
    super(_bindingComponent, _root, _localFieldCount);
    this.circularProgressBar = circularProgressBar;
    this.conferenceImage = conferenceImage;
    this.conferenceListLayout = conferenceListLayout;
    this.courseImage = courseImage;
    this.courseName = courseName;
    this.cvRecordingCard = cvRecordingCard;
    this.datelinear = datelinear;
    this.datelinear1 = datelinear1;
    this.deleteRecording = deleteRecording;
    this.downloadRecording = downloadRecording;
    this.downloadText = downloadText;
    this.imagelayout = imagelayout;
    this.llcDowloadBtn = llcDowloadBtn;
    this.llcRecording = llcRecording;
    this.recordingDuration = recordingDuration;
    this.recordingName = recordingName;
    this.startText = startText;
    this.startTimeText1 = startTimeText1;
    this.statusRestrict = statusRestrict;
    this.surveyenddatelinear = surveyenddatelinear;
    this.surveylistdatalinear = surveylistdatalinear;
    this.surveystartdatelinear = surveystartdatelinear;
    this.topsurveylayout = topsurveylayout;
  }

  /**
   * The implementation stores the value and schedules a rebind of the text views.
   */
  public abstract void setRecording(@Nullable Recording recording);

  @Nullable
  public Recording getRecording() {
    return mRecording;
  }

  /**
   * The implementation only stores the adapter.
   */
  public abstract void setRecordingListAdapter(@Nullable RecordingsAdapter recordingListAdapter);

  @Nullable
  public RecordingsAdapter getRecordingListAdapter() {
    return mRecordingListAdapter;
  }

  @NonNull
  public static RecListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the component overload, which inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false supplies layout parameters only.
    return ViewDataBinding.<RecListItemBinding>inflateInternal(inflater, com.talbevel.app.ui.R.layout.rec_list_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RecListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecListItemBinding>inflateInternal(inflater, com.talbevel.app.ui.R.layout.rec_list_item, null, false, component);
  }

  @NonNull
  public static RecListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from rec_list_item.
    return (RecListItemBinding)bind(component, view, com.talbevel.app.ui.R.layout.rec_list_item);
  }
}
