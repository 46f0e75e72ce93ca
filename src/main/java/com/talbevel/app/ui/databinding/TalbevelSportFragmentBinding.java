/*
 * Gives typed access to the save Button and remarks EditText of the talbevel_sport_fragment layout
 * and holds an EmptyObservable view model. The inflate and bind overloads all resolve to
 * R.layout.talbevel_sport_fragment, and they use DataBindingUtil's default component when none is
 * passed. Setting the view model is left to a subclass. getMainViewModel returns whatever that
 * setter stored, or null before it runs.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingUtil;

import app.course.model.EmptyObservable;

public abstract class TalbevelSportFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonSave;

  @NonNull
  public final EditText editTextRemarks;

  /**
   * Null until setMainViewModel stores a value.
   */
  public EmptyObservable mMainViewModel;

  /**
   * Both views are assigned once here and stay final for the life of the binding.
   */
  public TalbevelSportFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonSave, EditText editTextRemarks) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSave = buttonSave;
    this.editTextRemarks = editTextRemarks;
  }

  /**
   * Left to the subclass, which decides whether a new value schedules a rebind.
   */
  public abstract void setMainViewModel(@Nullable EmptyObservable mainViewModel);

  @Nullable
  public EmptyObservable getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static TalbevelSportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the shared default component in DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the inflated tree to root; false uses root only for layout params.
   */
  @NonNull
  public static TalbevelSportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelSportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here with the talbevel_sport_fragment resource.
    return ViewDataBinding.<TalbevelSportFragmentBinding>inflateInternal(inflater, R.layout.talbevel_sport_fragment, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null parent and no attaching.
   */
  @NonNull
  @Deprecated
  public static TalbevelSportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TalbevelSportFragmentBinding>inflateInternal(inflater, R.layout.talbevel_sport_fragment, null, false, component);
  }

  /**
   * Finds or creates the binding for an already inflated view using the default component.
   */
  public static TalbevelSportFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelSportFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a root view of talbevel_sport_fragment.
    return (TalbevelSportFragmentBinding)bind(component, view, R.layout.talbevel_sport_fragment);
  }
}
