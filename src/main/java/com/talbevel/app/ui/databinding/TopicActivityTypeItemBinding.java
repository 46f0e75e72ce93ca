/*
 * Holds typed references to the four views of the topic_activity_type_item layout: a
 * ConstraintLayout root, a card, an image and a text view. It has no data-model field, so the
 * content of this layout can only be written through these view fields. The inflate overloads add
 * the default binding component and pass the layout ID to inflateInternal. The bind overloads
 * attach the binding to a view that has already been inflated.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

public abstract class TopicActivityTypeItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clActivityType;

  @NonNull
  public final CardView cvFirstActivityBlock;

  @NonNull
  public final AppCompatImageView ivFirstActivityType;

  @NonNull
  public final TextView tvFirstActivityType;

  /**
   * The view parameters follow the order of the fields. TopicActivityTypeItemBindingImpl reads
   * them from slots 0 to 3 of its bindings array in that same order.
   */
  public TopicActivityTypeItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clActivityType, CardView cvFirstActivityBlock,
      AppCompatImageView ivFirstActivityType, TextView tvFirstActivityType) {
    // The subclass passes 0 for _localFieldCount, because this layout watches no observable
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.clActivityType = clActivityType;
    this.cvFirstActivityBlock = cvFirstActivityBlock;
    this.ivFirstActivityType = ivFirstActivityType;
    this.tvFirstActivityType = tvFirstActivityType;
  }

  @NonNull
  public static TopicActivityTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopicActivityTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the view comes back detached but sized by root's layout parameters.
    return ViewDataBinding.<TopicActivityTypeItemBinding>inflateInternal(inflater, R.layout.topic_activity_type_item, root, attachToRoot, component);
  }

  @NonNull
  public static TopicActivityTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopicActivityTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<TopicActivityTypeItemBinding>inflateInternal(inflater, R.layout.topic_activity_type_item, null, false, component);
  }

  @NonNull
  public static TopicActivityTypeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopicActivityTypeItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from topic_activity_type_item.
    return (TopicActivityTypeItemBinding)bind(component, view, R.layout.topic_activity_type_item);
  }
}
