/*
 * Gives typed access to the conference navigator layout's root ConstraintLayout, its fragment
 * FrameLayout and its BottomNavigationView, and holds the handler that the layout binds. A
 * subclass supplies the three views through the constructor and implements setHandler, which
 * stores the handler in mHandler for getHandler to return. The static inflate and bind methods
 * create or attach the binding for R.layout.conference_view_navigator, using the default component
 * when none is passed.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talbevel.app.ui.TalbevelConferenceListNavigator;
import com.talbevel.app.ui.R;

public abstract class ConferenceViewNavigatorBinding extends ViewDataBinding {
  public final ConstraintLayout container;

  public final FrameLayout fragmentContainer;

  public final BottomNavigationView navigation;

  /**
   * Null until setHandler runs, and getHandler reads it directly.
   */
  public TalbevelConferenceListNavigator mHandler;

  public ConferenceViewNavigatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, FrameLayout fragmentContainer,
      BottomNavigationView navigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.fragmentContainer = fragmentContainer;
    this.navigation = navigation;
  }

  /**
   * An implementation must store the handler in mHandler, since getHandler reads nothing else.
   */
  public abstract void setHandler(TalbevelConferenceListNavigator handler);

  public TalbevelConferenceListNavigator getHandler() {
    return mHandler;
  }

  /**
   * Inflates the layout detached, so the caller must place the root view itself.
   */
  public static ConferenceViewNavigatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConferenceViewNavigatorBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (ConferenceViewNavigatorBinding)inflateInternal(inflater, R.layout.conference_view_navigator, null, false, bindingComponent);
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root as well as taking its layout
   * parameters.
   */
  public static ConferenceViewNavigatorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConferenceViewNavigatorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (ConferenceViewNavigatorBinding)inflateInternal(inflater, R.layout.conference_view_navigator, root, attachToRoot, bindingComponent);
  }

  /**
   * Attaches a binding to a view that was already inflated from conference_view_navigator.
   */
  public static ConferenceViewNavigatorBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConferenceViewNavigatorBinding bind(View view,
      Object bindingComponent) {
    return (ConferenceViewNavigatorBinding)bind(bindingComponent, view, R.layout.conference_view_navigator);
  }
}
