/*
 * Declares the binding for R.layout.subs_session_detail_navigator: a root ConstraintLayout, a
 * FrameLayout, a BottomNavigationView and one TalbevelSubscribedSessionNavigator handler. The
 * plain inflate and bind factories add DataBindingUtil's default component and delegate to the
 * deprecated overloads. Those inflate the layout or look up the binding for an existing view.
 * setHandler is abstract, so storing the handler and updating the views are left to a subclass.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talbevel.app.ui.TalbevelSubscribedSessionNavigator;
import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingUtil;

/**
 * Binding for subs_session_detail_navigator, typed to TalbevelSubscribedSessionNavigator; the view
 * fields are fixed at construction.
 */
public abstract class SubsSessionDetailNavigatorBinding extends ViewDataBinding {
  public final ConstraintLayout container;

  public final FrameLayout fragmentContainer;

  public final BottomNavigationView navigation;

  /**
   * Nothing in this class assigns it; getHandler returns whatever a setHandler implementation
   * stored, or null.
   */
  public TalbevelSubscribedSessionNavigator mHandler;

  public SubsSessionDetailNavigatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, FrameLayout fragmentContainer,
      BottomNavigationView navigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.fragmentContainer = fragmentContainer;
    this.navigation = navigation;
  }

  public abstract void setHandler(TalbevelSubscribedSessionNavigator handler);

  public TalbevelSubscribedSessionNavigator getHandler() {
    return mHandler;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout params.
   */
  public static SubsSessionDetailNavigatorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching, so the caller places the root view.
   */
  public static SubsSessionDetailNavigatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated subs_session_detail_navigator layout.
   */
  public static SubsSessionDetailNavigatorBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubsSessionDetailNavigatorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SubsSessionDetailNavigatorBinding>inflateInternal(inflater, R.layout.subs_session_detail_navigator, root, attachToRoot, component);
  }

  @Deprecated
  public static SubsSessionDetailNavigatorBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<SubsSessionDetailNavigatorBinding>inflateInternal(inflater, R.layout.subs_session_detail_navigator, null, false, component);
  }

  @Deprecated
  public static SubsSessionDetailNavigatorBinding bind(View view,
      Object component) {
    // Casts the result of the layout-id lookup to this binding type.
    return (SubsSessionDetailNavigatorBinding)bind(component, view, R.layout.subs_session_detail_navigator);
  }
}
