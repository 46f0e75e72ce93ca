/*
 * Gives typed access to the talbevel_recording_list layout: a calendar, a draggable panel, the
 * recordings RecyclerView and a no-recordings text. It also holds two bindable variables, an
 * isLoading flag and a RecordingLoader view model. Both getters return the matching public field,
 * which the subclass setters fill. Every inflate and bind overload resolves to
 * R.layout.talbevel_recording_list, using DataBindingUtil's default component unless one is
 * passed.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.dragableview.DraggablePanel;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.CustomCalendarView;

import androidx.databinding.DataBindingUtil;

import app.course.model.RecordingLoader;

public abstract class TalbevelRecordingListBinding extends ViewDataBinding {
  @NonNull
  public final CustomCalendarView ccvCalendar;

  @NonNull
  public final DraggablePanel draggablePanel;

  @NonNull
  public final RecyclerView listrecording;

  @NonNull
  public final TextView noRecordingText;

  /**
   * False until setIsLoading is called.
   */
  public boolean mIsLoading;

  /**
   * Null until setMyRecordingViewModel is called.
   */
  public RecordingLoader mMyRecordingViewModel;

  /**
   * Each view is assigned once, and the fields are final, so they cannot be pointed at other views
   * after inflation.
   */
  public TalbevelRecordingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomCalendarView ccvCalendar, DraggablePanel draggablePanel, RecyclerView listrecording,
      TextView noRecordingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ccvCalendar = ccvCalendar;
    this.draggablePanel = draggablePanel;
    this.listrecording = listrecording;
    this.noRecordingText = noRecordingText;
  }

  /**
   * Left to the subclass so that a change can mark bindings dirty and schedule a rebind.
   */
  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  /**
   * Also left to the subclass; getMyRecordingViewModel sees the value only if that setter writes
   * mMyRecordingViewModel.
   */
  public abstract void setMyRecordingViewModel(@Nullable RecordingLoader myRecordingViewModel);

  @Nullable
  public RecordingLoader getMyRecordingViewModel() {
    return mMyRecordingViewModel;
  }

  @NonNull
  public static TalbevelRecordingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the shared default component held in DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true also adds the inflated tree to root; false uses root only for layout params.
   */
  @NonNull
  public static TalbevelRecordingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelRecordingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload arrives here with the talbevel_recording_list resource.
    return ViewDataBinding.<TalbevelRecordingListBinding>inflateInternal(inflater, R.layout.talbevel_recording_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TalbevelRecordingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TalbevelRecordingListBinding>inflateInternal(inflater, R.layout.talbevel_recording_list, null, false, component);
  }

  /**
   * Finds or creates the binding for an already inflated view using the default component.
   */
  public static TalbevelRecordingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelRecordingListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of talbevel_recording_list for the cast to hold.
    return (TalbevelRecordingListBinding)bind(component, view, R.layout.talbevel_recording_list);
  }
}
