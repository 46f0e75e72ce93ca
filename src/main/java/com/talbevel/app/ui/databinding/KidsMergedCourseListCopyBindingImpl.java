/*
 * Gives each view id in kids_merged_course_list_copy a fixed slot in a 46-entry array. mapBindings
 * fills that array from the inflated view tree, and the slots go to the base constructor in field
 * order. The binding cycle is only bookkeeping: invalidateAll sets mDirtyFlags and requests a
 * rebind, hasPendingBindings reports whether the flags are nonzero, and executeBindings clears
 * them without writing to any view. setMainViewModel and setVariable only store the
 * ConferenceObservable reference. Every access to mDirtyFlags synchronizes on the binding
 * instance.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingComponent;

import app.course.model.ConferenceObservable;

public class KidsMergedCourseListCopyBindingImpl extends KidsMergedCourseListCopyBinding {
  /**
   * Null because mapBindings has no included layouts to resolve for this layout.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Covers slots 2 through 45 only. Slot 0 is the root view and slot 1 is matched by its tag, so
    // neither needs an id entry.
    sViewsWithIds = new SparseIntArray();
    // Example: R.id.liststatus goes to slot 2, and the constructor casts bindings[2] to
    // CustomAnimatedTextView and passes it as the liststatus argument.
    sViewsWithIds.put(R.id.liststatus, 2);
    sViewsWithIds.put(R.id.esp_list_status2, 3);
    sViewsWithIds.put(R.id.gotoSyncSummary, 4);
    sViewsWithIds.put(R.id.esp_list_status3, 5);
    sViewsWithIds.put(R.id.tabParent, 6);
    sViewsWithIds.put(R.id.listcourse, 7);
    sViewsWithIds.put(R.id.detail_container, 8);
    sViewsWithIds.put(R.id.courseViewLayout, 9);
    sViewsWithIds.put(R.id.meliuTopicL, 10);
    sViewsWithIds.put(R.id.btnmessagelist1, 11);
    sViewsWithIds.put(R.id.courseheading, 12);
    sViewsWithIds.put(R.id.radiobutton1, 13);
    sViewsWithIds.put(R.id.btnmessagelist2, 14);
    sViewsWithIds.put(R.id.courseDecLayout, 15);
    sViewsWithIds.put(R.id.descTitle, 16);
    sViewsWithIds.put(R.id.descDetails, 17);
    sViewsWithIds.put(R.id.btnmessagelist4, 18);
    sViewsWithIds.put(R.id.startdatelayout4, 19);
    sViewsWithIds.put(R.id.startdate4, 20);
    sViewsWithIds.put(R.id.paid_course_start_date4, 21);
    sViewsWithIds.put(R.id.btnmessagelist3, 22);
    sViewsWithIds.put(R.id.teacherss, 23);
    sViewsWithIds.put(R.id.courseteacher_haddings, 24);
    sViewsWithIds.put(R.id.courseteachers, 25);
    sViewsWithIds.put(R.id.courseheadinglinear, 26);
    sViewsWithIds.put(R.id.topmain, 27);
    sViewsWithIds.put(R.id.radiobutton, 28);
    sViewsWithIds.put(R.id.free_course_pay_now_btn, 29);
    sViewsWithIds.put(R.id.bott, 30);
    sViewsWithIds.put(R.id.bottomlin, 31);
    sViewsWithIds.put(R.id.btnmessagelist, 32);
    sViewsWithIds.put(R.id.btnforum, 33);
    sViewsWithIds.put(R.id.btntopic, 34);
    sViewsWithIds.put(R.id.btnchat, 35);
    sViewsWithIds.put(R.id.mLiveAction, 36);
    sViewsWithIds.put(R.id.btn_mlive, 37);
    sViewsWithIds.put(R.id.timeoutTimer, 38);
    sViewsWithIds.put(R.id.liststatusTopic, 39);
    sViewsWithIds.put(R.id.topicDescription, 40);
    sViewsWithIds.put(R.id.recyclerView, 41);
    sViewsWithIds.put(R.id.bottom_layout, 42);
    sViewsWithIds.put(R.id.view_divider, 43);
    sViewsWithIds.put(R.id.insertlayoutTopic, 44);
    sViewsWithIds.put(R.id.insertlayout, 45);
  }

  /**
   * The -1 initializer is replaced when the constructor calls invalidateAll. executeBindings
   * resets the flags to 0, and every read or write happens under the instance lock.
   */
  public long mDirtyFlags = -1L;

  public KidsMergedCourseListCopyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Allocates 46 slots, one more than the highest index in sViewsWithIds, so slot 45 fits.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
  }
  public KidsMergedCourseListCopyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must match the actual view class at that slot, or construction fails with
    // ClassCastException. The 0 means this binding observes no fields.
    super(bindingComponent, root, 0
        , (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[30]
        , (android.widget.LinearLayout) bindings[42]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[31]
        , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[37]
        , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[35]
        , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[33]
        , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[32]
        , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[11]
        , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[14]
        , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[22]
        , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[18]
        , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[34]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[15]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[9]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[12]
        , (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[26]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[24]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[25]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[16]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[8]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[3]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[5]
        , (com.talbevel.app.animation.CustomAnimatedButton) bindings[29]
        , (com.talbevel.app.animation.CustomAnimatedButton) bindings[4]
        , (com.talbevel.app.animation.CustomAnimatedButton) bindings[45]
        , (com.talbevel.app.animation.CustomAnimatedButton) bindings[44]
        , (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[2]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[39]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[36]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[10]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[1]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[21]
        , (android.widget.RadioButton) bindings[28]
        , (android.widget.RadioButton) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[41]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[20]
        , (android.widget.LinearLayout) bindings[19]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[6]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[23]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[38]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[40]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[27]
        , (android.view.View) bindings[43]
        );
    // Clears the tags that mapping used for slots 0 and 1; setRootTag then links the root view to
    // this binding.
    this.linearCourseList.setTag(null);
    this.noCourseLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first scheduled pass runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings return true until executeBindings runs.
        mDirtyFlags = 2L;
    }
    // Called outside the lock; requestRebind schedules the pass that leads to executeBindings
    // instead of running it here.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 27 is recognised. The cast throws ClassCastException for a non-null value
    // of another type, while null is stored as is.
    if (27 == variableId) {
      setMainViewModel((app.course.model.ConferenceObservable) variable);
    }
    else {
      // Returning false tells the caller that this layout has no variable with that id.
      variableSet = false;
    }
    return variableSet;
  }

  public void setMainViewModel(@Nullable ConferenceObservable MainViewModel) {
    // Only stores the reference: mDirtyFlags is unchanged, no rebind is requested, and
    // executeBindings reads nothing from it.
    this.mMainViewModel = MainViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false: with a local field count of 0 there are no observed fields whose changes could
    // start a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole pass. No view is written, and hasPendingBindings returns
      // false afterwards until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
