/*
 * Exposes the Button and the RecyclerView that carry ids in talbevel_attachment_layout. The
 * inflate overloads build the layout and the binding together, and the bind overloads wrap a view
 * tree that already exists. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one, and those
 * deprecated overloads call into ViewDataBinding.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.uilib.R;

/**
 * Holds the views of R.layout.talbevel_attachment_layout that carry ids. The root view has no field
 * here.
 */
public abstract class TalbevelAttachmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button downLoadAll;

  @NonNull
  public final RecyclerView listfile;

  /**
   * Takes the views in field order, downLoadAll then listfile, not in their order in the layout.
   */
  public TalbevelAttachmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button downLoadAll, RecyclerView listfile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downLoadAll = downLoadAll;
    this.listfile = listfile;
  }

  /**
   * The view must be the root of a talbevel_attachment_layout, or the cast in the two-argument
   * overload fails.
   */
  @NonNull
  public static TalbevelAttachmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TalbevelAttachmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters, and a null root supplies none.
    return ViewDataBinding.<TalbevelAttachmentLayoutBinding>inflateInternal(inflater, R.layout.talbevel_attachment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TalbevelAttachmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TalbevelAttachmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for the view through the layout id, and the cast then narrows it to this
    // type.
    return (TalbevelAttachmentLayoutBinding)bind(component, view, R.layout.talbevel_attachment_layout);
  }

  @NonNull
  public static TalbevelAttachmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TalbevelAttachmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Works the same as the four-argument overload with a null root and no attach.
    return ViewDataBinding.<TalbevelAttachmentLayoutBinding>inflateInternal(inflater, R.layout.talbevel_attachment_layout, null, false, component);
  }
}
