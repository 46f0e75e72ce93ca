/*
 * Declares the binding for R.layout.sport_list_item. It holds two TextViews and an
 * InterestSchedule model that a subclass writes into them. Instances come from the static inflate
 * and bind factories, which pass DataBindingUtil's default component down to the deprecated
 * overloads that inflate or bind against the layout id.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingUtil;

import app.api.model.InterestSchedule;

public abstract class SportListItemBinding extends ViewDataBinding {
  public final TextView sportInterestId;

  public final TextView sportTimeId;

  /**
   * Nothing here assigns it; it reads null until a setModel implementation stores a model.
   */
  public InterestSchedule mModel;

  public SportListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView sportInterestId, TextView sportTimeId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sportInterestId = sportInterestId;
    this.sportTimeId = sportTimeId;
  }

  public abstract void setModel(InterestSchedule model);

  public InterestSchedule getModel() {
    return mModel;
  }

  public static SportListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root supplies only layout params and the row is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached with no parent, so the caller must attach the row view itself.
   */
  public static SportListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated sport_list_item layout, since the lookup uses that
   * layout id.
   */
  public static SportListItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SportListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SportListItemBinding>inflateInternal(inflater, R.layout.sport_list_item, root, attachToRoot, component);
  }

  @Deprecated
  public static SportListItemBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<SportListItemBinding>inflateInternal(inflater, R.layout.sport_list_item, null, false, component);
  }

  @Deprecated
  public static SportListItemBinding bind(View view, Object component) {
    // The cast holds only when the binding found for the view belongs to this layout.
    return (SportListItemBinding)bind(component, view, R.layout.sport_list_item);
  }
}
