/*
 * Declares the typed binding for R.layout.session_detail_navigator. It holds the three views taken
 * from that layout (the root ConstraintLayout, a FrameLayout and a BottomNavigationView) plus one
 * handler variable. Callers get an instance from the static inflate or bind factories, and each of
 * these passes a binding component to the deprecated overloads that do the work. setHandler is
 * abstract, so a subclass stores the handler and pushes it into the views.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talbevel.app.ui.TalbevelSessionDetailNavigator;
import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingUtil;

public abstract class SessionDetailNavigatorBinding extends ViewDataBinding {
  public final ConstraintLayout container;

  public final FrameLayout fragmentContainer;

  public final BottomNavigationView navigation;

  /**
   * Nothing in this class assigns it, so getHandler returns whatever a setHandler implementation
   * stored, or null before that.
   */
  public TalbevelSessionDetailNavigator mHandler;

  public SessionDetailNavigatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, FrameLayout fragmentContainer, BottomNavigationView navigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.fragmentContainer = fragmentContainer;
    this.navigation = navigation;
  }

  public abstract void setHandler(TalbevelSessionDetailNavigator handler);

  public TalbevelSessionDetailNavigator getHandler() {
    return mHandler;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot false, root only supplies layout
   * params and the inflated view is not added to it.
   */
  public static SessionDetailNavigatorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
   * hierarchy itself.
   */
  public static SessionDetailNavigatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an already inflated session_detail_navigator, because the lookup
   * is keyed on that layout id.
   */
  public static SessionDetailNavigatorBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Each non-deprecated factory ends in one of these three overloads, so the layout id is only
   * written here.
   */
  @Deprecated
  public static SessionDetailNavigatorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SessionDetailNavigatorBinding>inflateInternal(inflater, R.layout.session_detail_navigator, root, attachToRoot, component);
  }

  @Deprecated
  public static SessionDetailNavigatorBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<SessionDetailNavigatorBinding>inflateInternal(inflater, R.layout.session_detail_navigator, null, false, component);
  }

  @Deprecated
  public static SessionDetailNavigatorBinding bind(View view, Object component) {
    return (SessionDetailNavigatorBinding)bind(component, view, R.layout.session_detail_navigator);
  }
}
