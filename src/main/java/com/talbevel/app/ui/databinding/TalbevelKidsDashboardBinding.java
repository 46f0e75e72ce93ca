/*
 * Gives typed access to the views of the talbevel_kids_dashboard layout and holds a
 * DashboardDataLoader view model, on top of AndroidX data binding's ViewDataBinding. All the
 * static inflate overloads end in inflateInternal with R.layout.talbevel_kids_dashboard. The bind
 * overloads go through ViewDataBinding.bind for a view already inflated from that layout. Setting
 * the view model is left to a subclass, and the getter returns what that setter stored. Callers
 * inflate or bind first, then set the view model and read the public view fields, which never
 * change for the life of the binding.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.databinding.DataBindingUtil;

import app.course.model.DashboardDataLoader;

/**
 * Abstract so that a subclass decides what setting the view model does; this class only keeps view
 * references and the view model field.
 */
public abstract class TalbevelKidsDashboardBinding extends ViewDataBinding {
  /**
   * Last view model stored by the subclass setter; it is null until that setter runs, and
   * getDashboardviewModel returns it unchanged.
   */
  public DashboardDataLoader mDashboardviewModel;

  @NonNull
  public final ImageView assignDash;

  @NonNull
  public final CardView assignNav;

  @NonNull
  public final ImageView assignProgressDashImage;

  @NonNull
  public final TextView assignmentPro;

  @NonNull
  public final TextView assignmentText;

  @NonNull
  public final CardView assignpNav;

  @NonNull
  public final ImageView bookImage;

  @NonNull
  public final TextView bookmarkText;

  @NonNull
  public final GridLayout bottomGrid;

  @NonNull
  public final ImageView chatImage;

  @NonNull
  public final CardView chatNav;

  @NonNull
  public final ImageView courseDash;

  @NonNull
  public final CardView courseNav;

  @NonNull
  public final TextView courseText;

  @NonNull
  public final LinearLayout date;

  @NonNull
  public final CardView elibNav;

  @NonNull
  public final ImageView eventImage;

  @NonNull
  public final CardView eventNav;

  @NonNull
  public final TextView eventsText;

  @NonNull
  public final ImageView forumImage;

  @NonNull
  public final CardView forumNav;

  @NonNull
  public final TextView forumText;

  @NonNull
  public final CustomAnimatedTextView kidsCourse;

  @NonNull
  public final TextView kidsName;

  @NonNull
  public final TextView lastCourseName;

  @NonNull
  public final CardView lastSeenLayout;

  @NonNull
  public final LinearLayout lastSeenNav;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final GridLayout mainGrid;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final CardView messageNav;

  @NonNull
  public final TextView participantText;

  /**
   * MPAndroidChart pie chart; nothing in this binding gives it data.
   */
  @NonNull
  public final PieChart pieProgress;

  @NonNull
  public final CircleImageView profileimagekids;

  @NonNull
  public final CustomAnimatedLinearLayout progressViewLayout;

  @NonNull
  public final ImageView quizImage;

  @NonNull
  public final CardView quizNav;

  @NonNull
  public final ImageView quizProgressImage;

  @NonNull
  public final TextView quizText;

  @NonNull
  public final CardView quizpNav;

  @NonNull
  public final ImageView surveyImage;

  @NonNull
  public final CardView surveyNav;

  @NonNull
  public final TextView surveyText;

  /**
   * No adapter or layout manager is set on this list here.
   */
  @NonNull
  public final RecyclerView timetableKids;

  @NonNull
  public final LinearLayout timetableLayout;

  @NonNull
  public final ImageView topicProgressDashImage;

  @NonNull
  public final TextView topicText;

  @NonNull
  public final CardView topicpNav;

  @NonNull
  public final TextView tvLastReadTime;

  @NonNull
  public final TextView tvTimeSpent;

  @NonNull
  public final TextView tvTopicName;

  /**
   * After the binding component, root and count of observed local fields, it takes one view per
   * field in alphabetical order of field name. Neighbouring parameters often share a type, for
   * example assignDash and assignProgressDashImage are both ImageView, so a swapped argument would
   * compile but wire the wrong view.
   */
  public TalbevelKidsDashboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView assignDash, CardView assignNav,
      ImageView assignProgressDashImage, TextView assignmentPro, TextView assignmentText,
      CardView assignpNav, ImageView bookImage, TextView bookmarkText, GridLayout bottomGrid,
      ImageView chatImage, CardView chatNav, ImageView courseDash, CardView courseNav,
      TextView courseText, LinearLayout date, CardView elibNav, ImageView eventImage,
      CardView eventNav, TextView eventsText, ImageView forumImage, CardView forumNav,
      TextView forumText, CustomAnimatedTextView kidsCourse, TextView kidsName,
      TextView lastCourseName, CardView lastSeenLayout, LinearLayout lastSeenNav,
      LinearLayout layoutTop, GridLayout mainGrid, ImageView messageImage, CardView messageNav,
      TextView participantText, PieChart pieProgress, CircleImageView profileimagekids,
      CustomAnimatedLinearLayout progressViewLayout, ImageView quizImage, CardView quizNav,
      ImageView quizProgressImage, TextView quizText, CardView quizpNav, ImageView surveyImage,
      CardView surveyNav, TextView surveyText, RecyclerView timetableKids,
      LinearLayout timetableLayout, ImageView topicProgressDashImage, TextView topicText,
      CardView topicpNav, TextView tvLastReadTime, TextView tvTimeSpent, TextView tvTopicName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assignDash = assignDash;
    this.assignNav = assignNav;
    this.assignProgressDashImage = assignProgressDashImage;
    this.assignmentPro = assignmentPro;
    this.assignmentText = assignmentText;
    this.assignpNav = assignpNav;
    this.bookImage = bookImage;
    this.bookmarkText = bookmarkText;
    this.bottomGrid = bottomGrid;
    this.chatImage = chatImage;
    this.chatNav = chatNav;
    this.courseDash = courseDash;
    this.courseNav = courseNav;
    this.courseText = courseText;
    this.date = date;
    this.elibNav = elibNav;
    this.eventImage = eventImage;
    this.eventNav = eventNav;
    this.eventsText = eventsText;
    this.forumImage = forumImage;
    this.forumNav = forumNav;
    this.forumText = forumText;
    this.kidsCourse = kidsCourse;
    this.kidsName = kidsName;
    this.lastCourseName = lastCourseName;
    this.lastSeenLayout = lastSeenLayout;
    this.lastSeenNav = lastSeenNav;
    this.layoutTop = layoutTop;
    this.mainGrid = mainGrid;
    this.messageImage = messageImage;
    this.messageNav = messageNav;
    this.participantText = participantText;
    this.pieProgress = pieProgress;
    this.profileimagekids = profileimagekids;
    this.progressViewLayout = progressViewLayout;
    this.quizImage = quizImage;
    this.quizNav = quizNav;
    this.quizProgressImage = quizProgressImage;
    this.quizText = quizText;
    this.quizpNav = quizpNav;
    this.surveyImage = surveyImage;
    this.surveyNav = surveyNav;
    this.surveyText = surveyText;
    this.timetableKids = timetableKids;
    this.timetableLayout = timetableLayout;
    this.topicProgressDashImage = topicProgressDashImage;
    this.topicText = topicText;
    this.topicpNav = topicpNav;
    this.tvLastReadTime = tvLastReadTime;
    this.tvTimeSpent = tvTimeSpent;
    this.tvTopicName = tvTopicName;
  }

  /**
   * Abstract, so the subclass chooses whether a new value marks bindings dirty;
   * getDashboardviewModel sees the value only if the setter writes mDashboardviewModel.
   */
  public abstract void setDashboardviewModel(@Nullable DashboardDataLoader dashboardviewModel);

  /**
   * Returns null until a view model has been set.
   */
  @Nullable
  public DashboardDataLoader getDashboardviewModel() {
    return mDashboardviewModel;
  }

  /**
   * Goes through the two-argument overload, which inflates with a null parent and attachToRoot
   * false, so the root view gets no LayoutParams from a parent.
   */
  @NonNull
  public static TalbevelKidsDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the shared default component in DataBindingUtil.getDefaultComponent() so that callers need not supply one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated tree is added to root; the returned binding still covers
   * this layout's views, not root itself.
   */
  @NonNull
  public static TalbevelKidsDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TalbevelKidsDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here; a change to the layout resource name must keep
    // R.layout.talbevel_kids_dashboard in step.
    return ViewDataBinding.<TalbevelKidsDashboardBinding>inflateInternal(inflater, R.layout.talbevel_kids_dashboard, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null parent and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static TalbevelKidsDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TalbevelKidsDashboardBinding>inflateInternal(inflater, R.layout.talbevel_kids_dashboard, null, false, component);
  }

  public static TalbevelKidsDashboardBinding bind(@NonNull View view) {
    // Binds an already inflated view, which must be the root of talbevel_kids_dashboard.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands this layout id to ViewDataBinding.bind; the cast holds only when that id resolves to
   * this binding type.
   */
  @Deprecated
  public static TalbevelKidsDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    return (TalbevelKidsDashboardBinding)bind(component, view, R.layout.talbevel_kids_dashboard);
  }
}
