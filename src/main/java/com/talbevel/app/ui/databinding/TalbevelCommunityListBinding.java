/*
 * Declares the binding type for the community list layout: the recycler list, a status text, a
 * load-more progress view and a SearchView, plus two bindable values, a CommunitySyncSubscriber
 * view model and an isLoading flag. The setters are abstract, so the concrete subclass decides how
 * each change is recorded. The getters read the public fields directly. Static inflate and bind
 * factories tie instances to the talbevel_community_list layout, with the short forms supplying
 * DataBindingUtil's default component.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.StateFullRecyclerView;

import app.course.model.CommunitySyncSubscriber;

public abstract class TalbevelCommunityListBinding extends ViewDataBinding {
  public final StateFullRecyclerView listcommunity;

  public final CustomAnimatedTextView liststatus;

  public final View loadMoreProgress;

  public final SearchView mSearch;

  /**
   * Holds whatever setCommunityViewModel last stored; it is null until a view model is set.
   */
  public CommunitySyncSubscriber mCommunityViewModel;

  /**
   * False until setIsLoading stores a value.
   */
  public boolean mIsLoading;

  /**
   * The view arguments arrive already cast from the array the subclass builds, so their order must
   * match the subclass's super call.
   */
  public TalbevelCommunityListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateFullRecyclerView listcommunity, CustomAnimatedTextView liststatus, View loadMoreProgress,
      SearchView mSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listcommunity = listcommunity;
    this.liststatus = liststatus;
    this.loadMoreProgress = loadMoreProgress;
    this.mSearch = mSearch;
  }

  public abstract void setCommunityViewModel(CommunitySyncSubscriber communityViewModel);

  public CommunitySyncSubscriber getCommunityViewModel() {
    return mCommunityViewModel;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  public static TalbevelCommunityListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component; the new root is attached to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelCommunityListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The layout root passed here must inflate talbevel_community_list, or the cast to this type
    // fails.
    return ViewDataBinding.<TalbevelCommunityListBinding>inflateInternal(inflater, R.layout.talbevel_community_list, root, attachToRoot, component);
  }

  public static TalbevelCommunityListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelCommunityListBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent, leaving the caller to place the returned root in a container.
    return ViewDataBinding.<TalbevelCommunityListBinding>inflateInternal(inflater, R.layout.talbevel_community_list, null, false, component);
  }

  public static TalbevelCommunityListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelCommunityListBinding bind(View view, Object component) {
    return (TalbevelCommunityListBinding)bind(component, view, R.layout.talbevel_community_list);
  }
}
