/*
 * Holds typed references to the sixteen views of the topic_row_merged layout. Besides standard
 * widgets these include a PieChart, several CustomAnimated views, a ViewSwitcher, a RadioButton
 * and a CommonWebView. There is no data-model field, so the row's content can only be changed
 * through these fields. The inflate overloads add the default binding component and delegate to
 * inflateInternal with R.layout.topic_row_merged. The bind overloads wrap a view that has already
 * been inflated. The constructor's parameter order is fixed, and TopicRowMergedBindingImpl passes
 * its slot casts in that same order.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.PieChart;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.ui.R;

public abstract class TopicRowMergedBinding extends ViewDataBinding {
  /**
   * The capitalised name Pie is the same as the view ID R.id.Pie, which the subclass uses to find
   * this view.
   */
  @NonNull
  public final PieChart Pie;

  @NonNull
  public final CustomAnimatedImageButton arrowNext;

  @NonNull
  public final CustomAnimatedTextView lastreadtimevalue;

  @NonNull
  public final CustomAnimatedImageViewLayout lockbtn;

  @NonNull
  public final CustomAnimatedLinearLayout locklayout;

  /**
   * locktext is a CommonWebView, not a text view, so its content is loaded through that class.
   */
  @NonNull
  public final CommonWebView locktext;

  /**
   * mainrow is the root view of the layout and sits at slot 0 of the subclass's bindings array.
   */
  @NonNull
  public final CustomAnimatedLinearLayout mainrow;

  /**
   * profileSwitcher is a ViewSwitcher and shows one of its child views at a time.
   */
  @NonNull
  public final ViewSwitcher profileSwitcher;

  @NonNull
  public final CustomAnimatedTextView progressCount;

  @NonNull
  public final RadioButton radiobutton;

  @NonNull
  public final CustomAnimatedTextView scheduletimevalue;

  @NonNull
  public final CustomAnimatedRelativeLayout topicHeader;

  @NonNull
  public final CustomAnimatedTextView topiclastread;

  @NonNull
  public final CustomAnimatedLinearLayout topiclastreadlinear;

  @NonNull
  public final CustomAnimatedTextView topicname;

  @NonNull
  public final CustomAnimatedTextView topicscheduletime;

  /**
   * The sixteen view parameters must come in exactly this order. The subclass casts each slot to
   * the type at the same position, so reordering either list would hand views to the wrong fields
   * or fail the casts.
   */
  public TopicRowMergedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PieChart Pie, CustomAnimatedImageButton arrowNext, CustomAnimatedTextView lastreadtimevalue,
      CustomAnimatedImageViewLayout lockbtn, CustomAnimatedLinearLayout locklayout,
      CommonWebView locktext, CustomAnimatedLinearLayout mainrow, ViewSwitcher profileSwitcher,
      CustomAnimatedTextView progressCount, RadioButton radiobutton,
      CustomAnimatedTextView scheduletimevalue, CustomAnimatedRelativeLayout topicHeader,
      CustomAnimatedTextView topiclastread, CustomAnimatedLinearLayout topiclastreadlinear,
      CustomAnimatedTextView topicname, CustomAnimatedTextView topicscheduletime) {
    // The subclass passes 0 for _localFieldCount, because the layout watches no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.Pie = Pie;
    this.arrowNext = arrowNext;
    this.lastreadtimevalue = lastreadtimevalue;
    this.lockbtn = lockbtn;
    this.locklayout = locklayout;
    this.locktext = locktext;
    this.mainrow = mainrow;
    this.profileSwitcher = profileSwitcher;
    this.progressCount = progressCount;
    this.radiobutton = radiobutton;
    this.scheduletimevalue = scheduletimevalue;
    this.topicHeader = topicHeader;
    this.topiclastread = topiclastread;
    this.topiclastreadlinear = topiclastreadlinear;
    this.topicname = topicname;
    this.topicscheduletime = topicscheduletime;
  }

  @NonNull
  public static TopicRowMergedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload adds DataBindingUtil's default component and then inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopicRowMergedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only supplies layout parameters and the row comes back
    // unattached.
    return ViewDataBinding.<TopicRowMergedBinding>inflateInternal(inflater, R.layout.topic_row_merged, root, attachToRoot, component);
  }

  @NonNull
  public static TopicRowMergedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopicRowMergedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the row with no parent, so only the layout's own parameters apply.
    return ViewDataBinding.<TopicRowMergedBinding>inflateInternal(inflater, R.layout.topic_row_merged, null, false, component);
  }

  @NonNull
  public static TopicRowMergedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopicRowMergedBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to TopicRowMergedBinding, so the view must come from topic_row_merged.
    return (TopicRowMergedBinding)bind(component, view, R.layout.topic_row_merged);
  }
}
