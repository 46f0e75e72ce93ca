/*
 * Holds the checkbox and text views of one spinner list row built from
 * R.layout.talbevel_sport_fragment_spinner_list, plus a bindable SimpleObservable view model. The
 * inflate and bind factories either take an explicit binding component or forward to the overload
 * that supplies DataBindingUtil.getDefaultComponent(). The component-taking ones call
 * ViewDataBinding.inflateInternal or bind with that layout id and cast the result. The setter is
 * abstract, and the getter returns the stored field.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import app.course.model.SimpleObservable;

import androidx.databinding.DataBindingUtil;

public abstract class TalbevelSportFragmentSpinnerListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView text;

  /**
   * Returned by the getter; the subclass setter writes it, and assigning the public field directly
   * has the same effect here.
   */
  @Bindable
  public SimpleObservable mTalbevelSportFragmentSpinnerViewModel;

  /**
   * Passes the component, root and observed-field count to ViewDataBinding, then keeps the two
   * views located by the subclass.
   */
  public TalbevelSportFragmentSpinnerListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkbox, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.text = text;
  }

  public abstract void setTalbevelSportFragmentSpinnerViewModel(
      @Nullable SimpleObservable TalbevelSportFragmentSpinnerViewModel);

  @Nullable
  public SimpleObservable getTalbevelSportFragmentSpinnerViewModel() {
    return mTalbevelSportFragmentSpinnerViewModel;
  }

  /**
   * Uses the shared default binding component DataBindingUtil.getDefaultComponent().
   */
  public static TalbevelSportFragmentSpinnerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the spinner row layout and casts the result; with attachToRoot true the row is added
   * to root.
   */
  @Deprecated
  public static TalbevelSportFragmentSpinnerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (TalbevelSportFragmentSpinnerListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.talbevel_sport_fragment_spinner_list, root, attachToRoot, bindingComponent);
  }

  public static TalbevelSportFragmentSpinnerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * view tree.
   */
  @Deprecated
  public static TalbevelSportFragmentSpinnerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (TalbevelSportFragmentSpinnerListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.talbevel_sport_fragment_spinner_list, null, false, bindingComponent);
  }

  public static TalbevelSportFragmentSpinnerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for a view already inflated from the spinner row layout, cast to this
   * type.
   */
  @Deprecated
  public static TalbevelSportFragmentSpinnerListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (TalbevelSportFragmentSpinnerListBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.talbevel_sport_fragment_spinner_list);
  }
}
