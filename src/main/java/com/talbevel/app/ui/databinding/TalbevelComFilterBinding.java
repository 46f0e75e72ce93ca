/*
 * Holds the view handles and filter view model for a filter screen, and offers static factories
 * that inflate or bind its layout. Every inflate overload ends in inflateInternal with this
 * class's layout resource, and both bind overloads end in ViewDataBinding.bind. The
 * default-component versions only fill in DataBindingUtil.getDefaultComponent().
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingUtil;

import app.course.model.ObservableListHolder;

/**
 * Base binding for talbevel_com_filter: the apply button, two check boxes, the list, the search
 * field and the filter model.
 */
public abstract class TalbevelComFilterBinding extends ViewDataBinding {
  @NonNull
  public final CustomAlphaAnimatedButton applyFilter;

  @NonNull
  public final CheckBox checkBox1;

  @NonNull
  public final CheckBox checkBox2;

  @NonNull
  public final ListView listView;

  @NonNull
  public final SearchView mSearch;

  /**
   * TalbevelComFilterBindingImpl's setter writes this public field directly. The getter below
   * returns it, or null until a model is set.
   */
  public ObservableListHolder mCommunityFilterViewModel;

  /**
   * Parameters come in alphabetical name order. TalbevelComFilterBindingImpl passes listView from
   * slot 5 before mSearch from slot 4, so the two orders must stay in step.
   */
  public TalbevelComFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomAlphaAnimatedButton applyFilter, CheckBox checkBox1, CheckBox checkBox2,
      ListView listView, SearchView mSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyFilter = applyFilter;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.listView = listView;
    this.mSearch = mSearch;
  }

  /**
   * Calling setVariable with variable id 9 on TalbevelComFilterBindingImpl reaches this setter.
   */
  public abstract void setCommunityFilterViewModel(@Nullable ObservableListHolder communityFilterViewModel);

  @Nullable
  public ObservableListHolder getCommunityFilterViewModel() {
    return mCommunityFilterViewModel;
  }

  /**
   * Inflates with no parent and no attach, using the default component.
   */
  @NonNull
  public static TalbevelComFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout params for the inflated view.
   */
  @NonNull
  public static TalbevelComFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelComFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<TalbevelComFilterBinding>inflateInternal(inflater, R.layout.talbevel_com_filter, null, false, bindingComponent);
  }

  /**
   * This is the shared end point of the inflate overloads, and the generic inflateInternal call
   * returns the result already typed.
   */
  @NonNull
  @Deprecated
  public static TalbevelComFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<TalbevelComFilterBinding>inflateInternal(inflater, R.layout.talbevel_com_filter, root, attachToRoot, bindingComponent);
  }

  public static TalbevelComFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelComFilterBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of talbevel_com_filter, otherwise the cast to this type fails.
    return (TalbevelComFilterBinding)bind(bindingComponent, view, R.layout.talbevel_com_filter);
  }
}
