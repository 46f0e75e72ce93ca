/*
 * Holds the single TextView of one time spinner row built from
 * R.layout.talbevel_sport_fragment_spinner_time_list, plus a bindable SimpleObservable view model.
 * The factories without a component argument forward to overloads using
 * DataBindingUtil.getDefaultComponent(). Those overloads call ViewDataBinding.inflateInternal or
 * bind with that layout id and cast the result. The getter returns the stored view model, and the
 * subclass supplies the setter.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import app.course.model.SimpleObservable;

import androidx.databinding.DataBindingUtil;

public abstract class TalbevelSportFragmentSpinnerTimeListBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  /**
   * Returned by the getter; the subclass setter assigns it without any further effect on the
   * views.
   */
  @Bindable
  public SimpleObservable mTalbevelSportFragmentSpinnerViewModel;

  /**
   * Passes the component, root and observed-field count to ViewDataBinding, then keeps the located
   * text view.
   */
  public TalbevelSportFragmentSpinnerTimeListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  public abstract void setTalbevelSportFragmentSpinnerViewModel(
      @Nullable SimpleObservable TalbevelSportFragmentSpinnerViewModel);

  @Nullable
  public SimpleObservable getTalbevelSportFragmentSpinnerViewModel() {
    return mTalbevelSportFragmentSpinnerViewModel;
  }

  public static TalbevelSportFragmentSpinnerTimeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the shared default binding component DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the time row layout and casts the result; with attachToRoot true the row is added to
   * root.
   */
  @Deprecated
  public static TalbevelSportFragmentSpinnerTimeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (TalbevelSportFragmentSpinnerTimeListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.talbevel_sport_fragment_spinner_time_list, root, attachToRoot, bindingComponent);
  }

  public static TalbevelSportFragmentSpinnerTimeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, leaving placement of the returned root to the
   * caller.
   */
  @Deprecated
  public static TalbevelSportFragmentSpinnerTimeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (TalbevelSportFragmentSpinnerTimeListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.talbevel_sport_fragment_spinner_time_list, null, false, bindingComponent);
  }

  public static TalbevelSportFragmentSpinnerTimeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for a view already inflated from the time row layout, cast to this type.
   */
  @Deprecated
  public static TalbevelSportFragmentSpinnerTimeListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (TalbevelSportFragmentSpinnerTimeListBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.talbevel_sport_fragment_spinner_time_list);
  }
}
