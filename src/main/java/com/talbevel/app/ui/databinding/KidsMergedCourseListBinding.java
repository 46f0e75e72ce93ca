/*
 * Gives typed access to every view with an id in the kids_merged_course_list layout, plus a
 * nullable ConferenceObservable slot, on top of ViewDataBinding. Every static inflate overload
 * ends in ViewDataBinding.inflateInternal with R.layout.kids_merged_course_list, and both bind
 * overloads end in ViewDataBinding.bind with the same layout id. The concrete subclasses in this
 * package pass the already-found views into the constructor, which stores them in the public final
 * fields. getMainViewModel returns whatever the subclass's setMainViewModel last stored.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;

import app.course.model.ConferenceObservable;

/**
 * Abstract so that the default and xlarge variants can each map their own view tree while sharing
 * these fields and factory methods. Callers use this type, not the subclasses.
 */
public abstract class KidsMergedCourseListBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final CustomAnimatedRelativeLayout bott;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CustomAnimatedLinearLayout bottomlin;

  @NonNull
  public final CustomAnimatedImageButton btnMlive;

  @NonNull
  public final ImageView btnattach;

  @NonNull
  public final ImageView btnchat;

  @NonNull
  public final ImageView btnforum;

  @NonNull
  public final ImageView btnmessagelist;

  @NonNull
  public final CustomAnimatedImageButton btnmessagelist1;

  @NonNull
  public final CustomAnimatedImageButton btnmessagelist2;

  @NonNull
  public final CustomAnimatedImageButton btnmessagelist3;

  @NonNull
  public final CustomAnimatedImageButton btnmessagelist4;

  @NonNull
  public final CustomAnimatedImageButton btntopic;

  @NonNull
  public final CustomAnimatedLinearLayout courseDecLayout;

  @NonNull
  public final CustomAnimatedLinearLayout courseViewLayout;

  @NonNull
  public final CustomAnimatedTextView courseheading;

  @NonNull
  public final CustomAnimatedRelativeLayout courseheadinglinear;

  @NonNull
  public final CustomAnimatedTextView courseteacherHaddings;

  @NonNull
  public final CustomAnimatedTextView courseteachers;

  @NonNull
  public final TextView descDetails;

  @NonNull
  public final TextView descTitle;

  @NonNull
  public final CustomAnimatedLinearLayout detailContainer;

  @NonNull
  public final CustomAnimatedLinearLayout espListStatus2;

  @NonNull
  public final CustomAnimatedLinearLayout espListStatus3;

  @NonNull
  public final CustomAnimatedButton freeCoursePayNowBtn;

  @NonNull
  public final CustomAnimatedButton gotoSyncSummary;

  @NonNull
  public final CustomAnimatedButton insertlayout;

  @NonNull
  public final CustomAnimatedButton insertlayoutTopic;

  /**
   * Receives bindings slot 0 in both subclasses, which is the layout's root view.
   */
  @NonNull
  public final CustomAnimatedRelativeLayout linearCourseList;

  @NonNull
  public final RecyclerView listcourse;

  @NonNull
  public final CustomAnimatedTextView liststatus;

  @NonNull
  public final CustomAnimatedTextView liststatusTopic;

  @NonNull
  public final CustomAnimatedLinearLayout mLiveAction;

  @NonNull
  public final LinearLayout maincourseList;

  @NonNull
  public final CustomAnimatedLinearLayout meliuTopicL;

  /**
   * Fed from slot 1. Slot 1 has no entry in either subclass's id table, and the subclass clears
   * this view's tag after mapping.
   */
  @NonNull
  public final CustomAnimatedLinearLayout noCourseLayout;

  @NonNull
  public final CustomAnimatedTextView paidCourseStartDate4;

  @NonNull
  public final RadioButton radiobutton;

  @NonNull
  public final RadioButton radiobutton1;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollMain;

  @NonNull
  public final CustomAnimatedTextView startdate4;

  @NonNull
  public final LinearLayout startdatelayout4;

  @NonNull
  public final CustomAnimatedLinearLayout tabParent;

  @NonNull
  public final CustomAnimatedLinearLayout teacherss;

  @NonNull
  public final CustomAnimatedTextView timeoutTimer;

  @NonNull
  public final CustomAnimatedTextView topicDescription;

  @NonNull
  public final CustomAnimatedLinearLayout topmain;

  @NonNull
  public final View viewDivider;

  /**
   * Left public and non-final so subclasses can write it. It is null until setMainViewModel runs,
   * and nothing shown reads it except getMainViewModel.
   */
  public ConferenceObservable mMainViewModel;

  /**
   * Parameters must arrive in exactly this order. Many share a type, such as the five
   * CustomAnimatedImageButton arguments, so swapping two of them still compiles but wires the
   * wrong view to a field. _localFieldCount is the number of observed local fields, and both
   * subclasses pass 0.
   */
  public KidsMergedCourseListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomAnimatedRelativeLayout bott, LinearLayout bottomLayout,
      CustomAnimatedLinearLayout bottomlin, CustomAnimatedImageButton btnMlive, ImageView btnattach,
      ImageView btnchat, ImageView btnforum, ImageView btnmessagelist,
      CustomAnimatedImageButton btnmessagelist1, CustomAnimatedImageButton btnmessagelist2,
      CustomAnimatedImageButton btnmessagelist3, CustomAnimatedImageButton btnmessagelist4,
      CustomAnimatedImageButton btntopic, CustomAnimatedLinearLayout courseDecLayout,
      CustomAnimatedLinearLayout courseViewLayout, CustomAnimatedTextView courseheading,
      CustomAnimatedRelativeLayout courseheadinglinear,
      CustomAnimatedTextView courseteacherHaddings, CustomAnimatedTextView courseteachers,
      TextView descDetails, TextView descTitle, CustomAnimatedLinearLayout detailContainer,
      CustomAnimatedLinearLayout espListStatus2, CustomAnimatedLinearLayout espListStatus3,
      CustomAnimatedButton freeCoursePayNowBtn, CustomAnimatedButton gotoSyncSummary,
      CustomAnimatedButton insertlayout, CustomAnimatedButton insertlayoutTopic,
      CustomAnimatedRelativeLayout linearCourseList, RecyclerView listcourse,
      CustomAnimatedTextView liststatus, CustomAnimatedTextView liststatusTopic,
      CustomAnimatedLinearLayout mLiveAction, LinearLayout maincourseList,
      CustomAnimatedLinearLayout meliuTopicL, CustomAnimatedLinearLayout noCourseLayout,
      CustomAnimatedTextView paidCourseStartDate4, RadioButton radiobutton,
      RadioButton radiobutton1, RecyclerView recyclerView, ScrollView scrollMain,
      CustomAnimatedTextView startdate4, LinearLayout startdatelayout4,
      CustomAnimatedLinearLayout tabParent, CustomAnimatedLinearLayout teacherss,
      CustomAnimatedTextView timeoutTimer, CustomAnimatedTextView topicDescription,
      CustomAnimatedLinearLayout topmain, View viewDivider) {
    // Java requires the superclass call to come first; ViewDataBinding takes the component, root
    // view and local field count here before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.bott = bott;
    this.bottomLayout = bottomLayout;
    this.bottomlin = bottomlin;
    this.btnMlive = btnMlive;
    this.btnattach = btnattach;
    this.btnchat = btnchat;
    this.btnforum = btnforum;
    this.btnmessagelist = btnmessagelist;
    this.btnmessagelist1 = btnmessagelist1;
    this.btnmessagelist2 = btnmessagelist2;
    this.btnmessagelist3 = btnmessagelist3;
    this.btnmessagelist4 = btnmessagelist4;
    this.btntopic = btntopic;
    this.courseDecLayout = courseDecLayout;
    this.courseViewLayout = courseViewLayout;
    this.courseheading = courseheading;
    this.courseheadinglinear = courseheadinglinear;
    this.courseteacherHaddings = courseteacherHaddings;
    this.courseteachers = courseteachers;
    this.descDetails = descDetails;
    this.descTitle = descTitle;
    this.detailContainer = detailContainer;
    this.espListStatus2 = espListStatus2;
    this.espListStatus3 = espListStatus3;
    this.freeCoursePayNowBtn = freeCoursePayNowBtn;
    this.gotoSyncSummary = gotoSyncSummary;
    this.insertlayout = insertlayout;
    this.insertlayoutTopic = insertlayoutTopic;
    this.linearCourseList = linearCourseList;
    this.listcourse = listcourse;
    this.liststatus = liststatus;
    this.liststatusTopic = liststatusTopic;
    this.mLiveAction = mLiveAction;
    this.maincourseList = maincourseList;
    this.meliuTopicL = meliuTopicL;
    this.noCourseLayout = noCourseLayout;
    this.paidCourseStartDate4 = paidCourseStartDate4;
    this.radiobutton = radiobutton;
    this.radiobutton1 = radiobutton1;
    this.recyclerView = recyclerView;
    this.scrollMain = scrollMain;
    this.startdate4 = startdate4;
    this.startdatelayout4 = startdatelayout4;
    this.tabParent = tabParent;
    this.teacherss = teacherss;
    this.timeoutTimer = timeoutTimer;
    this.topicDescription = topicDescription;
    this.topmain = topmain;
    this.viewDivider = viewDivider;
  }

  /**
   * Uses the component registered with DataBindingUtil as the default, if any. Passing a null root
   * and false lets the inflater build the view without parent layout params and without attaching
   * it.
   */
  public static KidsMergedCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, the root only supplies layout params and the inflated view stays
   * detached. With true, it is added to the root.
   */
  public static KidsMergedCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KidsMergedCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflating paths meet here. The fixed layout id chooses which layout is inflated and
    // which binding class is built for it.
    return ViewDataBinding.<KidsMergedCourseListBinding>inflateInternal(inflater, R.layout.kids_merged_course_list, root, attachToRoot, component);
  }

  @Deprecated
  public static KidsMergedCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The same as the four-argument form with a null parent and no attaching.
    return ViewDataBinding.<KidsMergedCourseListBinding>inflateInternal(inflater, R.layout.kids_merged_course_list, null, false, component);
  }

  /**
   * Wraps a view that was already inflated. The view is expected to be the root of a
   * kids_merged_course_list layout, since that layout id is what the lookup uses.
   */
  public static KidsMergedCourseListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KidsMergedCourseListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns a general binding type.
    return (KidsMergedCourseListBinding)bind(component, view, R.layout.kids_merged_course_list);
  }

  /**
   * Returns null before any setMainViewModel call or after it is passed null.
   */
  @Nullable
  public ConferenceObservable getMainViewModel() {
    return mMainViewModel;
  }

  /**
   * Each subclass implements this by storing the reference in mMainViewModel and nothing more.
   */
  public abstract void setMainViewModel(@Nullable ConferenceObservable mainViewModel);
}
