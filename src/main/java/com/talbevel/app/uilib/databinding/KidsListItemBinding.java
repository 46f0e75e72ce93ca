/*
 * Gives typed access to the three views of the kids_list_item layout: its LinearLayout root and
 * the CircleImageView and TextView inside it. The inflate overloads create the layout and its
 * binding in one call, and the bind overloads attach a binding to a view tree that already exists.
 * Each overload without a component argument fills in DataBindingUtil.getDefaultComponent() and
 * delegates to its deprecated counterpart, which does the work. The fields are final and set once
 * by the constructor, which the concrete subclass calls with the views it has found.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class KidsListItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerId;

  @NonNull
  public final CircleImageView kidsImage;

  @NonNull
  public final TextView kidsName;

  /**
   * The views arrive already found and cast by the subclass, and _localFieldCount is how many
   * observable fields it watches.
   */
  public KidsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerId, CircleImageView kidsImage, TextView kidsName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerId = containerId;
    this.kidsImage = kidsImage;
    this.kidsName = kidsName;
  }

  @NonNull
  public static KidsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KidsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<KidsListItemBinding>inflateInternal(inflater, R.layout.kids_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static KidsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KidsListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (KidsListItemBinding)bind(component, view, R.layout.kids_list_item);
  }

  @NonNull
  public static KidsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KidsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the returned root is detached.
    return ViewDataBinding.<KidsListItemBinding>inflateInternal(inflater, R.layout.kids_list_item, null, false, component);
  }
}
