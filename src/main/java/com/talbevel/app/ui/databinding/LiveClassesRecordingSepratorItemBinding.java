/*
 * Typed handle for the live_classes_recording_seprator_item layout, with one TextView,
 * recordingTextDate. It also holds two data variables, a RecordingLoader header and a boolean
 * loading flag. Subclasses implement both setters, and the getters here read back the stored
 * fields. The static inflate and bind factories pass this layout's resource to ViewDataBinding and
 * use DataBindingUtil's default component when none is given.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingUtil;

import app.course.model.RecordingLoader;

public abstract class LiveClassesRecordingSepratorItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView recordingTextDate;

  /**
   * Null until setHeader stores a value; getHeader returns it as stored.
   */
  public RecordingLoader mHeader;

  /**
   * False by default until setIsLoading is called.
   */
  public boolean mIsLoading;

  /**
   * Only the single view is passed in; the two variables start at their Java defaults.
   */
  public LiveClassesRecordingSepratorItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView recordingTextDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recordingTextDate = recordingTextDate;
  }

  public abstract void setHeader(@Nullable RecordingLoader header);

  @Nullable
  public RecordingLoader getHeader() {
    return mHeader;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  public static LiveClassesRecordingSepratorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static LiveClassesRecordingSepratorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveClassesRecordingSepratorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflate overloads all reach inflateInternal with this layout's resource. The
    // two-argument form passes a null root and attachToRoot false, so the view is not attached.
    return ViewDataBinding.<LiveClassesRecordingSepratorItemBinding>inflateInternal(inflater, R.layout.live_classes_recording_seprator_item, root, attachToRoot, component);
  }

  @Deprecated
  public static LiveClassesRecordingSepratorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LiveClassesRecordingSepratorItemBinding>inflateInternal(inflater, R.layout.live_classes_recording_seprator_item, null, false, component);
  }

  public static LiveClassesRecordingSepratorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveClassesRecordingSepratorItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Obtains the binding for an existing view through ViewDataBinding.bind with this layout's id
    // and casts it to this type.
    return (LiveClassesRecordingSepratorItemBinding)bind(component, view, R.layout.live_classes_recording_seprator_item);
  }
}
