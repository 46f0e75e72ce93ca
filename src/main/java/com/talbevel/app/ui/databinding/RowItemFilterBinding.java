/*
 * Abstract binding for the row_item_filter layout, exposing a single CheckBox and declaring no
 * variables. The inflate and bind overloads resolve to that layout, using DataBindingUtil's
 * default component when none is passed.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemFilterBinding extends ViewDataBinding {
  /**
   * The only view field. The subclass fills it from slot 1 of its bindings array.
   */
  @NonNull
  public final CheckBox stringName;

  /**
   * The subclass passes 0 for _localFieldCount, since no observable fields are tracked.
   */
  public RowItemFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox stringName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stringName = stringName;
  }

  @NonNull
  public static RowItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the component overload, which inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A root with attachToRoot false only supplies layout parameters to the inflated row.
    return ViewDataBinding.<RowItemFilterBinding>inflateInternal(inflater, com.talbevel.app.ui.R.layout.row_item_filter, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RowItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowItemFilterBinding>inflateInternal(inflater, com.talbevel.app.ui.R.layout.row_item_filter, null, false, component);
  }

  @NonNull
  public static RowItemFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowItemFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of row_item_filter.
    return (RowItemFilterBinding)bind(component, view, com.talbevel.app.ui.R.layout.row_item_filter);
  }
}
