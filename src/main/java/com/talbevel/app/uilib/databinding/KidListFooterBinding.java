/*
 * Gives typed access to kid_list_footer, where containerId, kidsImage and kidsName are set once by
 * the constructor from the views a subclass finds. inflate creates a new tree from the layout, and
 * bind wraps one already inflated from it. The overloads without a component argument add
 * DataBindingUtil's default component and forward to the deprecated overloads, which call
 * ViewDataBinding.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

import androidx.databinding.DataBindingUtil;

public abstract class KidListFooterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerId;

  @NonNull
  public final AppCompatImageView kidsImage;

  @NonNull
  public final TextView kidsName;

  /**
   * Assigns the three views as passed; KidListFooterBindingImpl passes the root itself as
   * containerId.
   */
  public KidListFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerId, AppCompatImageView kidsImage, TextView kidsName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerId = containerId;
    this.kidsImage = kidsImage;
    this.kidsName = kidsName;
  }

  @NonNull
  public static KidListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the caller must place getRoot() in a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KidListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KidListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is attached to only when attachToRoot is true; otherwise it can only lend layout
    // parameters.
    return ViewDataBinding.<KidListFooterBinding>inflateInternal(inflater, R.layout.kid_list_footer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static KidListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KidListFooterBinding>inflateInternal(inflater, R.layout.kid_list_footer, null, false, component);
  }

  public static KidListFooterBinding bind(@NonNull View view) {
    // view must be the root of a kid_list_footer tree for the cast in the next overload to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KidListFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding class to build for this view.
    return (KidListFooterBinding)bind(component, view, R.layout.kid_list_footer);
  }
}
