/*
 * Abstract binding for the quiz_assign_tab_screen layout. It holds the tab strip, the pager and a
 * ConferenceLabelLoader variable whose setter the subclass supplies. The inflate overloads end in
 * inflateInternal with that layout id, and the bind overloads wrap an already inflated view.
 * Overloads without a component argument use DataBindingUtil's default component.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.course.model.ConferenceLabelLoader;

public abstract class QuizAssignTabScreenBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Written by the subclass setter and read by getMainViewModel. It may be null.
   */
  public ConferenceLabelLoader mMainViewModel;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass passes 0.
   */
  public QuizAssignTabScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabs, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  public abstract void setMainViewModel(@Nullable ConferenceLabelLoader mainViewModel);

  @Nullable
  public ConferenceLabelLoader getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static QuizAssignTabScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QuizAssignTabScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuizAssignTabScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a given root is used by LayoutInflater only for layout parameters;
    // the view is not added to it.
    return ViewDataBinding.<QuizAssignTabScreenBinding>inflateInternal(inflater, com.talbevel.app.ui.R.layout.quiz_assign_tab_screen, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static QuizAssignTabScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QuizAssignTabScreenBinding>inflateInternal(inflater, com.talbevel.app.ui.R.layout.quiz_assign_tab_screen, null, false, component);
  }

  @NonNull
  public static QuizAssignTabScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuizAssignTabScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of quiz_assign_tab_screen.
    return (QuizAssignTabScreenBinding)bind(component, view, com.talbevel.app.ui.R.layout.quiz_assign_tab_screen);
  }
}
