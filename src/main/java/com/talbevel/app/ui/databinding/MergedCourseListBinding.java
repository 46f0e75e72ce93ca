/*
 * Holds typed references to the views of the merged_course_list layout and a slot for a
 * ConferenceObservable view model, and offers static factories that produce a binding for that
 * layout. Each inflate overload either inflates the layout through ViewDataBinding.inflateInternal
 * or forwards to the overload that does, filling in DataBindingUtil's default component when none
 * is passed. The bind overloads do the same for a view that is already inflated. A subclass
 * receives the located views in the constructor and implements setMainViewModel, and
 * getMainViewModel reads the stored value back from mMainViewModel.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.PieChart;
import com.talbevel.app.ui.R;

import app.course.model.ConferenceObservable;

public abstract class MergedCourseListBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned exactly once in the constructor, so a binding keeps
   * pointing at the views of the single hierarchy it was built from, and none of them is
   * reassigned when the view model changes.
   */
  public final PieChart Pie;

  public final CustomAnimatedRelativeLayout bott;

  public final LinearLayout bottomLayout;

  public final CustomAnimatedLinearLayout bottomlin;

  public final CustomAnimatedImageButton btnMlive;

  public final CustomAnimatedImageButton btnchat;

  public final CustomAnimatedImageButton btnforum;

  public final CustomAnimatedImageButton btnmessagelist;

  public final CustomAnimatedImageButton btntopic;

  public final CustomAnimatedLinearLayout courseDecLayout;

  public final LinearLayout courseMainLayout;

  public final CustomAnimatedLinearLayout courseViewLayout;

  public final CustomAnimatedTextView courseaccess;

  public final CustomAnimatedTextView courseheading;

  public final CustomAnimatedRelativeLayout courseheadinglinear;

  public final CustomAnimatedTextView courseteacher;

  public final CustomAnimatedTextView courseteacherHadding;

  public final CustomAnimatedImageViewLayout courseteacherImage;

  public final CustomAnimatedLinearLayout date;

  public final TextView descDetails;

  public final TextView descTitle;

  public final CustomAnimatedLinearLayout detailContainer;

  public final CustomAnimatedLinearLayout espListStatus2;

  public final CustomAnimatedLinearLayout espListStatus3;

  public final CustomAnimatedButton freeCoursePayNowBtn;

  public final CustomAnimatedButton gotoSyncSummary;

  public final CustomAnimatedLinearLayout heading;

  public final CustomAnimatedButton insertlayout;

  public final CustomAnimatedButton insertlayoutTopic;

  public final CustomAnimatedRelativeLayout linearCourseList;

  public final RecyclerView listcourse;

  public final CustomAnimatedTextView liststatus;

  public final CustomAnimatedTextView liststatusTopic;

  public final CustomAnimatedLinearLayout mLiveAction;

  public final CustomAnimatedLinearLayout meliuTopicL;

  public final CustomAnimatedLinearLayout noCourseLayout;

  public final CustomAnimatedTextView paidCourseStartDate;

  public final CustomAnimatedLinearLayout pielinear;

  public final CustomAnimatedLinearLayout pielinearlayout;

  public final CustomAnimatedTextView progressCount;

  public final RadioButton radiobutton;

  public final RecyclerView recyclerView;

  public final CustomAnimatedTextView startdate;

  public final LinearLayout startdatelayout;

  public final CustomAnimatedLinearLayout tabParent;

  public final CustomAnimatedLinearLayout teachers;

  public final CustomAnimatedTextView timeoutTimer;

  public final CustomAnimatedTextView topicDescription;

  public final CustomAnimatedLinearLayout topmain;

  public final View viewDivider;

  public final View viewline;

  /**
   * Holds the view model stored by setMainViewModel. It starts as null and getMainViewModel
   * returns it unchanged, so callers must handle null until a value has been set.
   */
  public ConferenceObservable mMainViewModel;

  /**
   * Takes the views in a fixed parameter order and stores each argument in the field of the same
   * position, so a subclass must pass them in exactly this order. Two views of the same type
   * passed in swapped order would still compile but would wire the wrong widget to each field.
   */
  public MergedCourseListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PieChart Pie, CustomAnimatedRelativeLayout bott, LinearLayout bottomLayout,
      CustomAnimatedLinearLayout bottomlin, CustomAnimatedImageButton btnMlive,
      CustomAnimatedImageButton btnchat, CustomAnimatedImageButton btnforum,
      CustomAnimatedImageButton btnmessagelist, CustomAnimatedImageButton btntopic,
      CustomAnimatedLinearLayout courseDecLayout, LinearLayout courseMainLayout,
      CustomAnimatedLinearLayout courseViewLayout, CustomAnimatedTextView courseaccess,
      CustomAnimatedTextView courseheading, CustomAnimatedRelativeLayout courseheadinglinear,
      CustomAnimatedTextView courseteacher, CustomAnimatedTextView courseteacherHadding,
      CustomAnimatedImageViewLayout courseteacherImage, CustomAnimatedLinearLayout date,
      TextView descDetails, TextView descTitle, CustomAnimatedLinearLayout detailContainer,
      CustomAnimatedLinearLayout espListStatus2, CustomAnimatedLinearLayout espListStatus3,
      CustomAnimatedButton freeCoursePayNowBtn, CustomAnimatedButton gotoSyncSummary,
      CustomAnimatedLinearLayout heading, CustomAnimatedButton insertlayout,
      CustomAnimatedButton insertlayoutTopic, CustomAnimatedRelativeLayout linearCourseList,
      RecyclerView listcourse, CustomAnimatedTextView liststatus,
      CustomAnimatedTextView liststatusTopic, CustomAnimatedLinearLayout mLiveAction,
      CustomAnimatedLinearLayout meliuTopicL, CustomAnimatedLinearLayout noCourseLayout,
      CustomAnimatedTextView paidCourseStartDate, CustomAnimatedLinearLayout pielinear,
      CustomAnimatedLinearLayout pielinearlayout, CustomAnimatedTextView progressCount,
      RadioButton radiobutton, RecyclerView recyclerView, CustomAnimatedTextView startdate,
      LinearLayout startdatelayout, CustomAnimatedLinearLayout tabParent,
      CustomAnimatedLinearLayout teachers, CustomAnimatedTextView timeoutTimer,
      CustomAnimatedTextView topicDescription, CustomAnimatedLinearLayout topmain,
      View viewDivider, View viewline) {
    // The base class gets the binding component, the root view and the count of observed local
    // fields before any view field is filled in, and Java requires this call to come first.
    super(_bindingComponent, _root, _localFieldCount);
    this.Pie = Pie;
    this.bott = bott;
    this.bottomLayout = bottomLayout;
    this.bottomlin = bottomlin;
    this.btnMlive = btnMlive;
    this.btnchat = btnchat;
    this.btnforum = btnforum;
    this.btnmessagelist = btnmessagelist;
    this.btntopic = btntopic;
    this.courseDecLayout = courseDecLayout;
    this.courseMainLayout = courseMainLayout;
    this.courseViewLayout = courseViewLayout;
    this.courseaccess = courseaccess;
    this.courseheading = courseheading;
    this.courseheadinglinear = courseheadinglinear;
    this.courseteacher = courseteacher;
    this.courseteacherHadding = courseteacherHadding;
    this.courseteacherImage = courseteacherImage;
    this.date = date;
    this.descDetails = descDetails;
    this.descTitle = descTitle;
    this.detailContainer = detailContainer;
    this.espListStatus2 = espListStatus2;
    this.espListStatus3 = espListStatus3;
    this.freeCoursePayNowBtn = freeCoursePayNowBtn;
    this.gotoSyncSummary = gotoSyncSummary;
    this.heading = heading;
    this.insertlayout = insertlayout;
    this.insertlayoutTopic = insertlayoutTopic;
    this.linearCourseList = linearCourseList;
    this.listcourse = listcourse;
    this.liststatus = liststatus;
    this.liststatusTopic = liststatusTopic;
    this.mLiveAction = mLiveAction;
    this.meliuTopicL = meliuTopicL;
    this.noCourseLayout = noCourseLayout;
    this.paidCourseStartDate = paidCourseStartDate;
    this.pielinear = pielinear;
    this.pielinearlayout = pielinearlayout;
    this.progressCount = progressCount;
    this.radiobutton = radiobutton;
    this.recyclerView = recyclerView;
    this.startdate = startdate;
    this.startdatelayout = startdatelayout;
    this.tabParent = tabParent;
    this.teachers = teachers;
    this.timeoutTimer = timeoutTimer;
    this.topicDescription = topicDescription;
    this.topmain = topmain;
    this.viewDivider = viewDivider;
    this.viewline = viewline;
  }

  /**
   * Each subclass decides how a new view model is stored and whether storing it triggers a rebind.
   * The base class only reads the stored value back.
   */
  public abstract void setMainViewModel(@Nullable ConferenceObservable mainViewModel);

  @Nullable
  public ConferenceObservable getMainViewModel() {
    return mMainViewModel;
  }

  /**
   * Inflates with no parent and without attaching, using the default binding component. The caller
   * therefore gets a detached hierarchy whose root layout parameters are not resolved against any
   * parent.
   */
  @NonNull
  public static MergedCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Works like the single-argument overload but takes an explicit binding component, which is
   * handed straight to inflateInternal along with the merged_course_list layout id.
   */
  @Deprecated
  @NonNull
  public static MergedCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull Object bindingComponent) {
    return ViewDataBinding.<MergedCourseListBinding>inflateInternal(inflater, R.layout.merged_course_list, null, false, bindingComponent);
  }

  /**
   * Supplying a parent lets the root's layout parameters be resolved against it. With attachToRoot
   * false the caller adds the view itself, and with true the inflater attaches it to root.
   */
  @NonNull
  public static MergedCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MergedCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Every inflate path ends either here or in the two-argument variant, and both call
    // ViewDataBinding.inflateInternal with the merged_course_list layout id, so changing that
    // layout resource changes every factory at once.
    return ViewDataBinding.<MergedCourseListBinding>inflateInternal(inflater, R.layout.merged_course_list, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps an existing hierarchy inflated from merged_course_list instead of inflating a new one,
   * using the default binding component.
   */
  public static MergedCourseListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MergedCourseListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Calls ViewDataBinding's static bind with the merged_course_list layout id and casts the
    // result. The view passed in is expected to be the root of a hierarchy inflated from that
    // layout.
    return (MergedCourseListBinding)bind(bindingComponent, view, R.layout.merged_course_list);
  }
}
