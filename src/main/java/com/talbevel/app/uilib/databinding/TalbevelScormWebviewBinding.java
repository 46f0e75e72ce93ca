/*
 * Provides the single WebView of the SCORM web view layout, with static methods to inflate that
 * layout or bind to an existing view. The methods without a component obtain DataBindingUtil's
 * default component and delegate to the component-taking forms, which pass the layout resource to
 * ViewDataBinding.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

import androidx.databinding.DataBindingUtil;

public abstract class TalbevelScormWebviewBinding extends ViewDataBinding {
  public final WebView myWeb;

  /**
   * Stores the WebView passed by the subclass after the base class records the component, root and
   * observed-field count.
   */
  public TalbevelScormWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView myWeb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myWeb = myWeb;
  }

  @Deprecated
  public static TalbevelScormWebviewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The parent and attach flag are passed through unchanged to the base inflation.
    return ViewDataBinding.<TalbevelScormWebviewBinding>inflateInternal(inflater, R.layout.talbevel_scorm_webview, root, attachToRoot, component);
  }

  @Deprecated
  public static TalbevelScormWebviewBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<TalbevelScormWebviewBinding>inflateInternal(inflater, R.layout.talbevel_scorm_webview, null, false, component);
  }

  public static TalbevelScormWebviewBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static TalbevelScormWebviewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Lets the caller choose a parent and whether to attach, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static TalbevelScormWebviewBinding bind(View view) {
    // Binds a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelScormWebviewBinding bind(View view, Object component) {
    // The cast holds because the layout resource given makes the base build this binding type.
    return (TalbevelScormWebviewBinding)bind(component, view, R.layout.talbevel_scorm_webview);
  }
}
