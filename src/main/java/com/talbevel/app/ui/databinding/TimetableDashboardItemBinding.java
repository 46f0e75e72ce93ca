/*
 * Holds typed references to the six views of the timetable_dashboard_item layout and an EventInfo
 * model slot, and provides ways to create the binding. The inflate overloads fill in the default
 * binding component and pass R.layout.timetable_dashboard_item to inflateInternal. The bind
 * overloads wrap a view that has already been inflated. Each view field is final and set once by
 * the constructor, so it points to the same view for the life of the binding.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import app.api.model.EventInfo;

public abstract class TimetableDashboardItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateId;

  @NonNull
  public final CardView mainItemLayout;

  @NonNull
  public final TextView nameId;

  @NonNull
  public final TextView teacherId;

  @NonNull
  public final TextView timeId;

  @NonNull
  public final LinearLayout timetableLayout;

  /**
   * The field holds the model last given to the subclass's setDatamodel and is null until then.
   * getDatamodel returns it as it is.
   */
  public EventInfo mDatamodel;

  public TimetableDashboardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateId, CardView mainItemLayout, TextView nameId, TextView teacherId, TextView timeId,
      LinearLayout timetableLayout) {
    // _localFieldCount is passed on to ViewDataBinding, and the subclass in this package passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.dateId = dateId;
    this.mainItemLayout = mainItemLayout;
    this.nameId = nameId;
    this.teacherId = teacherId;
    this.timeId = timeId;
    this.timetableLayout = timetableLayout;
  }

  /**
   * In TimetableDashboardItemBindingImpl this setter stores the model and schedules a rebind, and
   * the rebind writes the model's name into nameId.
   */
  public abstract void setDatamodel(@Nullable EventInfo datamodel);

  @Nullable
  public EventInfo getDatamodel() {
    return mDatamodel;
  }

  @NonNull
  public static TimetableDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload only adds DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the view is returned unattached, but root can still supply its
    // layout parameters. With true, the view is added to root.
    return ViewDataBinding.<TimetableDashboardItemBinding>inflateInternal(inflater, R.layout.timetable_dashboard_item, root, attachToRoot, component);
  }

  @NonNull
  public static TimetableDashboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload chains to the two-argument form below, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and the view is not attached, so the layout parameters come only from the
    // layout itself.
    return ViewDataBinding.<TimetableDashboardItemBinding>inflateInternal(inflater, R.layout.timetable_dashboard_item, null, false, component);
  }

  @NonNull
  public static TimetableDashboardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimetableDashboardItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is looked up against this layout ID. The result is cast to this type, so the view
    // must come from timetable_dashboard_item.
    return (TimetableDashboardItemBinding)bind(component, view, R.layout.timetable_dashboard_item);
  }
}
