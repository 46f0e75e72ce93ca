/*
 * Declares the binding for the university_list_item layout, which carries one nullable
 * UniversityViewModel. setUniversityListModel is abstract, so storing the model and scheduling the
 * refresh are left to the subclass. getUniversityListModel reads back the stored field. The
 * inflate and bind overloads resolve to ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with this layout id. They use DataBindingUtil's default component unless one is passed.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingUtil;

import app.course.model.UniversityViewModel;

public abstract class UniversityListItemBinding extends ViewDataBinding {

  /**
   * Holds the last model given to the setter, or null before any is set or after null is set.
   */
  @Nullable
  public UniversityViewModel mUniversityListModel;

  public UniversityListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // No view fields exist at this level; the local field count tells the base class how many
    // observable slots to track.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setUniversityListModel(@Nullable UniversityViewModel universityListModel);

  @Nullable
  public UniversityViewModel getUniversityListModel() {
    return mUniversityListModel;
  }
  @NonNull
  public static UniversityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UniversityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached row that the caller must add to a
    // parent.
    return (UniversityListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.university_list_item, null, false, component);
  }

  @NonNull
  public static UniversityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UniversityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (UniversityListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.university_list_item, root, attachToRoot, component);
  }

  public static UniversityListItemBinding bind(@NonNull View view) {
    // For a view already inflated from university_list_item; the view should be that layout's
    // root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UniversityListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (UniversityListItemBinding)ViewDataBinding.bind(component, view, R.layout.university_list_item);
  }
}
