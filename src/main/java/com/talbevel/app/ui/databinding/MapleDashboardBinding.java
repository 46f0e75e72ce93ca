/*
 * Declares the view handles and the view-model slot for the dashboard binding, plus static
 * factories that inflate its layout or bind an inflated view. The constructor sets each view field
 * once, and MapleDashboardBindingImpl must follow its parameter order when it passes views out of
 * its bindings array. Every factory funnels into the four-argument inflate or the two-argument
 * bind, which pass the layout resource to ViewDataBinding and return this type. The view model is
 * written through the abstract setter and read through getDashboardviewModel.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingUtil;

import app.course.model.ObservableHolder;

public abstract class MapleDashboardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView acivIcon;

  @NonNull
  public final CardView cardAnnouncement;

  @NonNull
  public final LinearLayout date;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final CustomAnimatedTextView kidsCourse;

  @NonNull
  public final AppCompatTextView kidsName;

  @NonNull
  public final AppCompatTextView lastCourseName;

  @NonNull
  public final LinearLayoutCompat lastSeenLayout;

  @NonNull
  public final LinearLayout lastSeenNav;

  @NonNull
  public final RecyclerView listEvent;

  @NonNull
  public final RecyclerView listSubject;

  @NonNull
  public final LinearLayout llUpcomingEvent;

  @NonNull
  public final ImageView noCourseImage;

  @NonNull
  public final AppCompatImageView profileimagekids;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomAnimatedLinearLayout progressViewLayout;

  @NonNull
  public final CustomAnimatedTextView tvAnnouncementCount;

  @NonNull
  public final AppCompatTextView tvAnnouncementDesc;

  @NonNull
  public final CustomAnimatedTextView tvAnnouncementLabel;

  @NonNull
  public final AppCompatTextView tvAnnouncementTitle;

  @NonNull
  public final AppCompatTextView tvFilter;

  @NonNull
  public final AppCompatTextView tvGoToCalendar;

  @NonNull
  public final AppCompatTextView tvLastReadTime;

  @NonNull
  public final TextView tvNoSubjects;

  @NonNull
  public final AppCompatTextView tvNoUpcomingEvents;

  @NonNull
  public final AppCompatTextView tvTimeSpent;

  @NonNull
  public final AppCompatTextView tvTopicName;

  @NonNull
  public final AppCompatTextView txtProgress;

  /**
   * This field is public and non-final, so code can assign it without the setter.
   * MapleDashboardBindingImpl's setter only stores the value here and schedules no rebind.
   */
  public ObservableHolder mDashboardviewModel;

  /**
   * Views arrive in alphabetical name order, not layout order. Swapping two arguments of the same
   * type, such as two AppCompatTextView ones, still compiles but binds the wrong view to a field.
   */
  public MapleDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView acivIcon, CardView cardAnnouncement, LinearLayout date,
      AppCompatImageView ivIcon, CustomAnimatedTextView kidsCourse, AppCompatTextView kidsName,
      AppCompatTextView lastCourseName, LinearLayoutCompat lastSeenLayout,
      LinearLayout lastSeenNav, RecyclerView listEvent, RecyclerView listSubject,
      LinearLayout llUpcomingEvent, ImageView noCourseImage, AppCompatImageView profileimagekids,
      ProgressBar progressBar, CustomAnimatedLinearLayout progressViewLayout,
      CustomAnimatedTextView tvAnnouncementCount, AppCompatTextView tvAnnouncementDesc,
      CustomAnimatedTextView tvAnnouncementLabel, AppCompatTextView tvAnnouncementTitle,
      AppCompatTextView tvFilter, AppCompatTextView tvGoToCalendar,
      AppCompatTextView tvLastReadTime, TextView tvNoSubjects,
      AppCompatTextView tvNoUpcomingEvents, AppCompatTextView tvTimeSpent,
      AppCompatTextView tvTopicName, AppCompatTextView txtProgress) {
    // _localFieldCount is the number of observable fields the subclass watches;
    // MapleDashboardBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.acivIcon = acivIcon;
    this.cardAnnouncement = cardAnnouncement;
    this.date = date;
    this.ivIcon = ivIcon;
    this.kidsCourse = kidsCourse;
    this.kidsName = kidsName;
    this.lastCourseName = lastCourseName;
    this.lastSeenLayout = lastSeenLayout;
    this.lastSeenNav = lastSeenNav;
    this.listEvent = listEvent;
    this.listSubject = listSubject;
    this.llUpcomingEvent = llUpcomingEvent;
    this.noCourseImage = noCourseImage;
    this.profileimagekids = profileimagekids;
    this.progressBar = progressBar;
    this.progressViewLayout = progressViewLayout;
    this.tvAnnouncementCount = tvAnnouncementCount;
    this.tvAnnouncementDesc = tvAnnouncementDesc;
    this.tvAnnouncementLabel = tvAnnouncementLabel;
    this.tvAnnouncementTitle = tvAnnouncementTitle;
    this.tvFilter = tvFilter;
    this.tvGoToCalendar = tvGoToCalendar;
    this.tvLastReadTime = tvLastReadTime;
    this.tvNoSubjects = tvNoSubjects;
    this.tvNoUpcomingEvents = tvNoUpcomingEvents;
    this.tvTimeSpent = tvTimeSpent;
    this.tvTopicName = tvTopicName;
    this.txtProgress = txtProgress;
  }

  /**
   * Calling setVariable with variable id 17 on MapleDashboardBindingImpl reaches this setter after
   * a cast to ObservableHolder.
   */
  public abstract void setDashboardviewModel(@Nullable ObservableHolder dashboardviewModel);

  /**
   * Returns the model that was last stored, or null before any model is set.
   */
  @Nullable
  public ObservableHolder getDashboardviewModel() {
    return mDashboardviewModel;
  }

  /**
   * Uses the default DataBindingComponent and inflates without a parent, so layout params that a
   * parent would supply are not applied.
   */
  @NonNull
  public static MapleDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated layout is added to root; when false, root only supplies
   * the layout params.
   */
  @NonNull
  public static MapleDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false for attachToRoot to inflateInternal, so the root of the
   * returned binding is detached.
   */
  @NonNull
  @Deprecated
  public static MapleDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<MapleDashboardBinding>inflateInternal(inflater, R.layout.maple_dashboard, null, false, bindingComponent);
  }

  /**
   * Every inflate overload ends here. inflateInternal inflates this class's layout resource and
   * returns the binding created for it, already typed by the generic argument.
   */
  @NonNull
  @Deprecated
  public static MapleDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<MapleDashboardBinding>inflateInternal(inflater, R.layout.maple_dashboard, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps an already inflated view using the default component. The view must be the root of this
   * binding's layout.
   */
  public static MapleDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * ViewDataBinding.bind returns the general binding type, so the result is cast back to this
   * class.
   */
  @Deprecated
  public static MapleDashboardBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (MapleDashboardBinding)bind(bindingComponent, view, R.layout.maple_dashboard);
  }
}
