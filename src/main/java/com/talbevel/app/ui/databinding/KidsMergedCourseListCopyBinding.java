/*
 * Declares the typed handle for the kids_merged_course_list_copy layout: one final field per view
 * the layout exposes, plus a ConferenceObservable model slot. Callers get an instance through the
 * static inflate or bind factories. These pass the layout resource to ViewDataBinding and use
 * DataBindingUtil's default component when none is given. KidsMergedCourseListCopyBindingImpl
 * fills the view fields and implements setMainViewModel. The view fields are final and set once in
 * the constructor, so callers read them directly instead of searching by id.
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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingUtil;

import app.course.model.ConferenceObservable;

/**
 * Subclasses must implement setMainViewModel. The static factories return this abstract type, so
 * callers see only the declared view fields and the model accessor.
 */
public abstract class KidsMergedCourseListCopyBinding extends ViewDataBinding {
  /**
   * Filled from binding slot 30 in the Impl constructor, the slot that sViewsWithIds gives to
   * R.id.bott. Every view field here is filled the same way, one slot per view.
   */
  @NonNull
  public final CustomAnimatedRelativeLayout bott;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CustomAnimatedLinearLayout bottomlin;

  @NonNull
  public final CustomAnimatedImageButton btnMlive;

  @NonNull
  public final CustomAnimatedImageButton btnchat;

  @NonNull
  public final CustomAnimatedImageButton btnforum;

  /**
   * btnmessagelist and the numbered btnmessagelist1 to btnmessagelist4 are five separate buttons,
   * taken from slots 32, 11, 14, 22 and 18. The suffix does not follow slot order.
   */
  @NonNull
  public final CustomAnimatedImageButton btnmessagelist;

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
   * Holds the layout's root view: the Impl passes binding slot 0 here and clears this view's tag
   * before setRootTag runs on the root.
   */
  @NonNull
  public final CustomAnimatedRelativeLayout linearCourseList;

  /**
   * One of two RecyclerViews in this layout. This one comes from slot 7 (R.id.listcourse) and
   * recyclerView from slot 41, so adapters must go to the intended field.
   */
  @NonNull
  public final RecyclerView listcourse;

  @NonNull
  public final CustomAnimatedTextView liststatus;

  @NonNull
  public final CustomAnimatedTextView liststatusTopic;

  @NonNull
  public final CustomAnimatedLinearLayout mLiveAction;

  @NonNull
  public final CustomAnimatedLinearLayout meliuTopicL;

  /**
   * Slot 1 has no entry in sViewsWithIds, so this view is not found by id; mapBindings matches it
   * through its view tag, which the Impl constructor then clears.
   */
  @NonNull
  public final CustomAnimatedLinearLayout noCourseLayout;

  @NonNull
  public final CustomAnimatedTextView paidCourseStartDate4;

  /**
   * radiobutton comes from slot 28 and radiobutton1 from slot 13; they are two distinct
   * RadioButton references.
   */
  @NonNull
  public final RadioButton radiobutton;

  @NonNull
  public final RadioButton radiobutton1;

  @NonNull
  public final RecyclerView recyclerView;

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
   * Public and mutable. It starts null and is written by setMainViewModel in the Impl, and
   * getMainViewModel reads it back.
   */
  public ConferenceObservable mMainViewModel;

  /**
   * Parameter order must match the positional casts in the Impl constructor, because each argument
   * is assigned to the field of the same name without checks. Swapping two views of the same type
   * would still compile but bind the wrong view.
   */
  public KidsMergedCourseListCopyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomAnimatedRelativeLayout bott, LinearLayout bottomLayout, CustomAnimatedLinearLayout bottomlin,
      CustomAnimatedImageButton btnMlive, CustomAnimatedImageButton btnchat, CustomAnimatedImageButton btnforum,
      CustomAnimatedImageButton btnmessagelist, CustomAnimatedImageButton btnmessagelist1,
      CustomAnimatedImageButton btnmessagelist2, CustomAnimatedImageButton btnmessagelist3,
      CustomAnimatedImageButton btnmessagelist4, CustomAnimatedImageButton btntopic,
      CustomAnimatedLinearLayout courseDecLayout, CustomAnimatedLinearLayout courseViewLayout,
      CustomAnimatedTextView courseheading, CustomAnimatedRelativeLayout courseheadinglinear,
      CustomAnimatedTextView courseteacherHaddings, CustomAnimatedTextView courseteachers, TextView descDetails,
      TextView descTitle, CustomAnimatedLinearLayout detailContainer, CustomAnimatedLinearLayout espListStatus2,
      CustomAnimatedLinearLayout espListStatus3, CustomAnimatedButton freeCoursePayNowBtn,
      CustomAnimatedButton gotoSyncSummary, CustomAnimatedButton insertlayout,
      CustomAnimatedButton insertlayoutTopic, CustomAnimatedRelativeLayout linearCourseList, RecyclerView listcourse,
      CustomAnimatedTextView liststatus, CustomAnimatedTextView liststatusTopic,
      CustomAnimatedLinearLayout mLiveAction, CustomAnimatedLinearLayout meliuTopicL,
      CustomAnimatedLinearLayout noCourseLayout, CustomAnimatedTextView paidCourseStartDate4,
      RadioButton radiobutton, RadioButton radiobutton1, RecyclerView recyclerView,
      CustomAnimatedTextView startdate4, LinearLayout startdatelayout4, CustomAnimatedLinearLayout tabParent,
      CustomAnimatedLinearLayout teacherss, CustomAnimatedTextView timeoutTimer,
      CustomAnimatedTextView topicDescription, CustomAnimatedLinearLayout topmain, View viewDivider) {
    // The Impl passes 0 as the local field count, so the base class tracks no observable fields
    // for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.bott = bott;
    this.bottomLayout = bottomLayout;
    this.bottomlin = bottomlin;
    this.btnMlive = btnMlive;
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
    this.meliuTopicL = meliuTopicL;
    this.noCourseLayout = noCourseLayout;
    this.paidCourseStartDate4 = paidCourseStartDate4;
    this.radiobutton = radiobutton;
    this.radiobutton1 = radiobutton1;
    this.recyclerView = recyclerView;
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
   * The Impl's version only stores the reference; setVariable with variable id 27 also reaches it.
   */
  public abstract void setMainViewModel(@Nullable ConferenceObservable mainViewModel);

  @Nullable
  public ConferenceObservable getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static KidsMergedCourseListCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KidsMergedCourseListCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KidsMergedCourseListCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KidsMergedCourseListCopyBinding>inflateInternal(inflater, R.layout.kids_merged_course_list_copy, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static KidsMergedCourseListCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KidsMergedCourseListCopyBinding>inflateInternal(inflater, R.layout.kids_merged_course_list_copy, null, false, component);
  }

  /**
   * Binds an already inflated view using DataBindingUtil's default component.
   */
  public static KidsMergedCourseListCopyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KidsMergedCourseListCopyBinding bind(@NonNull View view, @Nullable Object component) {
    return (KidsMergedCourseListCopyBinding)bind(component, view, R.layout.kids_merged_course_list_copy);
  }
}
