/*
 * Abstract view-binding type for the activities_list_item layout. It holds final references to the
 * row's nine widgets, and its static inflate and bind methods create or attach an instance through
 * ViewDataBinding. The overloads without a component pass DataBindingUtil's default one. The
 * concrete subclass supplies the views already located in the inflated hierarchy and owns the
 * rebind logic.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;

@SuppressWarnings("unchecked")
public abstract class ActivitiesListItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icCheck;

  @NonNull
  public final AppCompatImageView ivType;

  @NonNull
  public final LinearLayoutCompat llcMain;

  @NonNull
  public final CustomAnimatedTextView statusRestrict;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDateStatus;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * Only stores the widgets. The subclass decides which located view goes into which parameter, so
   * the parameter order here must match the casts it performs.
   */
  public ActivitiesListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icCheck, AppCompatImageView ivType, LinearLayoutCompat llcMain,
      CustomAnimatedTextView statusRestrict, AppCompatTextView tvDate,
      AppCompatTextView tvDateStatus, AppCompatTextView tvName, AppCompatTextView tvStatus,
      AppCompatTextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icCheck = icCheck;
    this.ivType = ivType;
    this.llcMain = llcMain;
    this.statusRestrict = statusRestrict;
    this.tvDate = tvDate;
    this.tvDateStatus = tvDateStatus;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvType = tvType;
  }

  /**
   * Inflates with no parent and without attaching, so the row gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivitiesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static ActivitiesListItemBinding inflate(@NonNull LayoutInflater inflater, Object component
  ) {
    return ViewDataBinding.<ActivitiesListItemBinding>inflateInternal(inflater, R.layout.activities_list_item, null, false, component);
  }

  /**
   * When root is given, the inflater uses it for the row's layout params; attachToRoot then also
   * adds the row to it, as with LayoutInflater.inflate.
   */
  @NonNull
  public static ActivitiesListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static ActivitiesListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivitiesListItemBinding>inflateInternal(inflater, R.layout.activities_list_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static ActivitiesListItemBinding bind(@NonNull View view, Object component) {
    // Binds a view already inflated from this layout and casts the generic result to this type.
    return (ActivitiesListItemBinding)bind(component, view, R.layout.activities_list_item);
  }

  @NonNull
  public static ActivitiesListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
