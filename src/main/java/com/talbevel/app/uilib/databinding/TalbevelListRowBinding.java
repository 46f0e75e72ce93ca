/*
 * Exposes the thirteen id-carrying views of the talbevel_list_row layout, with toplayout as the
 * root, and one bindable variable, an AttendanceRecord3. The inflate overloads create a row
 * together with its binding, and the bind overloads wrap an existing row. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads, which
 * call ViewDataBinding. The variable lives in mDataModel: the subclass writes it through
 * setDataModel, which setVariable also reaches, and getDataModel reads it back.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.uilib.R;

import app.api.model.AttendanceRecord3;

/**
 * Holds the views of R.layout.talbevel_list_row that have ids, plus one bindable variable,
 * mDataModel.
 */
public abstract class TalbevelListRowBinding extends ViewDataBinding {
  @NonNull
  public final CustomAnimatedImageViewLayout activtynxtarrow;

  @NonNull
  public final TextView downloadProgress;

  @NonNull
  public final ProgressBar downloadingfilestatus;

  @NonNull
  public final ImageView fileImage;

  @NonNull
  public final CustomAnimatedTextView fileSize;

  @NonNull
  public final LinearLayout filelinear;

  @NonNull
  public final CustomAnimatedTextView filename;

  @NonNull
  public final ImageView lockbtn;

  @NonNull
  public final LinearLayout locklayout;

  @NonNull
  public final CommonWebView locktext;

  @NonNull
  public final ViewSwitcher profileSwitcher;

  @NonNull
  public final LinearLayout thumbnail;

  @NonNull
  public final LinearLayout toplayout;

  /**
   * This is null until setDataModel or setVariable supplies a value, and getDataModel returns it
   * as last set.
   */
  @Bindable
  public AttendanceRecord3 mDataModel;

  /**
   * Views are taken in alphabetical field order, with activtynxtarrow first and toplayout last;
   * toplayout is the row's root.
   */
  public TalbevelListRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomAnimatedImageViewLayout activtynxtarrow, TextView downloadProgress,
      ProgressBar downloadingfilestatus, ImageView fileImage, CustomAnimatedTextView fileSize,
      LinearLayout filelinear, CustomAnimatedTextView filename, ImageView lockbtn,
      LinearLayout locklayout, CommonWebView locktext, ViewSwitcher profileSwitcher,
      LinearLayout thumbnail, LinearLayout toplayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activtynxtarrow = activtynxtarrow;
    this.downloadProgress = downloadProgress;
    this.downloadingfilestatus = downloadingfilestatus;
    this.fileImage = fileImage;
    this.fileSize = fileSize;
    this.filelinear = filelinear;
    this.filename = filename;
    this.lockbtn = lockbtn;
    this.locklayout = locklayout;
    this.locktext = locktext;
    this.profileSwitcher = profileSwitcher;
    this.thumbnail = thumbnail;
    this.toplayout = toplayout;
  }

  /**
   * The subclass stores the value in mDataModel, which getDataModel returns, and passing null
   * clears it.
   */
  public abstract void setDataModel(@Nullable AttendanceRecord3 dataModel);

  @Nullable
  public AttendanceRecord3 getDataModel() {
    return mDataModel;
  }

  /**
   * The view must be the root of a talbevel_list_row layout, or the cast in the two-argument
   * overload fails.
   */
  @NonNull
  public static TalbevelListRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TalbevelListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component to the deprecated two-argument overload, which inflates with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TalbevelListRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this view by the talbevel_list_row layout id, and the cast narrows
    // the result.
    return (TalbevelListRowBinding)bind(component, view, R.layout.talbevel_list_row);
  }

  @NonNull
  public static TalbevelListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TalbevelListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root; with false, root only lends layout
    // parameters.
    return ViewDataBinding.<TalbevelListRowBinding>inflateInternal(inflater, R.layout.talbevel_list_row, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TalbevelListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the layout parameters declared on the row's root are not applied.
    return ViewDataBinding.<TalbevelListRowBinding>inflateInternal(inflater, R.layout.talbevel_list_row, null, false, component);
  }
}
