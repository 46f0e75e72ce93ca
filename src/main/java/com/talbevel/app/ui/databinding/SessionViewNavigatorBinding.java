/*
 * Declares the binding for R.layout.session_view_navigator. It exposes the root ConstraintLayout,
 * a FrameLayout, a BottomNavigationView and one TalbevelSessionScreenNavigator handler. The
 * three-argument inflate, the one-argument inflate and bind all pass DataBindingUtil's default
 * component to the deprecated overloads, which do the actual inflating or binding against that
 * layout id. setHandler is abstract, so a subclass stores the handler and schedules the rebind.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talbevel.app.ui.TalbevelSessionScreenNavigator;
import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingUtil;

/**
 * Binding for session_view_navigator; same shape as the detail navigator but typed to
 * TalbevelSessionScreenNavigator.
 */
public abstract class SessionViewNavigatorBinding extends ViewDataBinding {
  public final ConstraintLayout container;

  public final FrameLayout fragmentContainer;

  public final BottomNavigationView navigation;

  /**
   * Nothing here writes it, so it reads null until a setHandler implementation stores a value;
   * getHandler reads it without locking.
   */
  public TalbevelSessionScreenNavigator mHandler;

  public SessionViewNavigatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, FrameLayout fragmentContainer, BottomNavigationView navigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.fragmentContainer = fragmentContainer;
    this.navigation = navigation;
  }

  public abstract void setHandler(TalbevelSessionScreenNavigator handler);

  public TalbevelSessionScreenNavigator getHandler() {
    return mHandler;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the returned view is not added
   * to it.
   */
  public static SessionViewNavigatorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is used, so the layout_ attributes on the XML root are ignored until the caller adds
   * the view to a parent.
   */
  public static SessionViewNavigatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view already inflated from session_view_navigator, since the lookup uses that layout
   * id.
   */
  public static SessionViewNavigatorBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SessionViewNavigatorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SessionViewNavigatorBinding>inflateInternal(inflater, R.layout.session_view_navigator, root, attachToRoot, component);
  }

  @Deprecated
  public static SessionViewNavigatorBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<SessionViewNavigatorBinding>inflateInternal(inflater, R.layout.session_view_navigator, null, false, component);
  }

  @Deprecated
  public static SessionViewNavigatorBinding bind(View view, Object component) {
    // The cast holds only when the binding found for the view belongs to this layout.
    return (SessionViewNavigatorBinding)bind(component, view, R.layout.session_view_navigator);
  }
}
