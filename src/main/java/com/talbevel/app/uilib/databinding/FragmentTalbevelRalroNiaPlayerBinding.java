/*
 * Gives typed access to the fragment_talbevel_vdo_cipher_player layout. The inflate overloads
 * create its tree, and the bind overloads wrap a tree that already exists. Each non-deprecated
 * overload adds DataBindingUtil's default component and forwards to a deprecated one, which calls
 * into ViewDataBinding.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

import androidx.databinding.DataBindingUtil;

/**
 * Binding for fragment_talbevel_vdo_cipher_player. It exposes no view fields; only the root is
 * reachable, through getRoot().
 */
public abstract class FragmentTalbevelRalroNiaPlayerBinding extends ViewDataBinding {
  /**
   * Takes no views, so a subclass supplies only the component, the root and the observed-field
   * count.
   */
  public FragmentTalbevelRalroNiaPlayerBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  @Deprecated
  public static FragmentTalbevelRalroNiaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root; when root is null, nothing is
    // attached.
    return ViewDataBinding.<FragmentTalbevelRalroNiaPlayerBinding>inflateInternal(inflater, R.layout.fragment_talbevel_vdo_cipher_player, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTalbevelRalroNiaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root has no layout parameters until the caller adds
    // it somewhere.
    return ViewDataBinding.<FragmentTalbevelRalroNiaPlayerBinding>inflateInternal(inflater, R.layout.fragment_talbevel_vdo_cipher_player, null, false, component);
  }

  public static FragmentTalbevelRalroNiaPlayerBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless one was registered through
    // DataBindingUtil.setDefaultComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTalbevelRalroNiaPlayerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for views inflated from fragment_talbevel_vdo_cipher_player.
    return (FragmentTalbevelRalroNiaPlayerBinding)bind(component, view, R.layout.fragment_talbevel_vdo_cipher_player);
  }

  @NonNull
  public static FragmentTalbevelRalroNiaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form for callers that attach getRoot() themselves.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTalbevelRalroNiaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
