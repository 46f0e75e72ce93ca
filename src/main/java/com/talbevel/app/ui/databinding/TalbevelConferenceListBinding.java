/*
 * Declares the binding type for the conference list layout, holding its RecyclerView, status text
 * and SearchView together with two bindable values, a ConferenceSyncSubscriber view model and an
 * isLoading flag. The setters are abstract, so the concrete class can record dirty bits and
 * request a rebind, while the getters return the stored fields. The static inflate and bind
 * methods create or attach instances for the talbevel_conference_list layout, and the short
 * overloads pass DataBindingUtil's default component on.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;

import app.course.model.ConferenceSyncSubscriber;

public abstract class TalbevelConferenceListBinding extends ViewDataBinding {
  public final RecyclerView listconference;

  public final CustomAnimatedTextView liststatus;

  public final SearchView mSearch;

  /**
   * Last value passed to setConferenceViewModel; null until one is set.
   */
  public ConferenceSyncSubscriber mConferenceViewModel;

  /**
   * Defaults to false until setIsLoading is called.
   */
  public boolean mIsLoading;

  /**
   * Stores the views handed up, already cast, by the subclass; _localFieldCount is how many
   * observables that subclass watches.
   */
  public TalbevelConferenceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listconference, CustomAnimatedTextView liststatus, SearchView mSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listconference = listconference;
    this.liststatus = liststatus;
    this.mSearch = mSearch;
  }

  public abstract void setConferenceViewModel(ConferenceSyncSubscriber conferenceViewModel);

  public ConferenceSyncSubscriber getConferenceViewModel() {
    return mConferenceViewModel;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  public static TalbevelConferenceListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component; the root is attached to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelConferenceListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The view inflated must be talbevel_conference_list for the cast to succeed.
    return ViewDataBinding.<TalbevelConferenceListBinding>inflateInternal(inflater, R.layout.talbevel_conference_list, root, attachToRoot, component);
  }

  public static TalbevelConferenceListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelConferenceListBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates without a parent, so the caller still has to add the returned root to a container.
    return ViewDataBinding.<TalbevelConferenceListBinding>inflateInternal(inflater, R.layout.talbevel_conference_list, null, false, component);
  }

  public static TalbevelConferenceListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelConferenceListBinding bind(View view, Object component) {
    return (TalbevelConferenceListBinding)bind(component, view, R.layout.talbevel_conference_list);
  }
}
