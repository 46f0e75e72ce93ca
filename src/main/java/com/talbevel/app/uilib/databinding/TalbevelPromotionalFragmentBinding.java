/*
 * Exposes the promotional fragment's order button and view pager, and provides static entry points
 * that inflate the promotional fragment layout or bind an existing view to it. The overloads
 * without a component resolve DataBindingUtil's default component and delegate to the overloads
 * that take one, which call ViewDataBinding with the layout resource. The subclass passes both
 * views to the constructor, where they are fixed as final fields.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.talbevel.app.uilib.R;

import androidx.databinding.DataBindingUtil;

public abstract class TalbevelPromotionalFragmentBinding extends ViewDataBinding {
  public final Button btnOrder;

  public final ViewPager viewPager;

  /**
   * The base class receives the component, root and a zero observed-field count from the subclass;
   * only the two views are stored here.
   */
  public TalbevelPromotionalFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOrder, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOrder = btnOrder;
    this.viewPager = viewPager;
  }

  @Deprecated
  public static TalbevelPromotionalFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot false, root is only used for layout parameters, and the caller adds the
    // view later.
    return ViewDataBinding.<TalbevelPromotionalFragmentBinding>inflateInternal(inflater, R.layout.talbevel_promotional_fragment, root, attachToRoot, component);
  }

  public static TalbevelPromotionalFragmentBinding inflate(LayoutInflater inflater) {
    // Resolves the default component, then inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static TalbevelPromotionalFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The common form for fragments: pass the container and false so the fragment manager attaches
    // the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelPromotionalFragmentBinding inflate(LayoutInflater inflater,
      Object component) {
    // Equivalent to passing a null root and false to the four-argument overload.
    return ViewDataBinding.<TalbevelPromotionalFragmentBinding>inflateInternal(inflater, R.layout.talbevel_promotional_fragment, null, false, component);
  }

  public static TalbevelPromotionalFragmentBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelPromotionalFragmentBinding bind(View view,
      Object component) {
    // The layout resource identifies which binding class the base creates for the view; the cast
    // depends on this layout mapping to this type.
    return (TalbevelPromotionalFragmentBinding)bind(component, view, R.layout.talbevel_promotional_fragment);
  }
}
