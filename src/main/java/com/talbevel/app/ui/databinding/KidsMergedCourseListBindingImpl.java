/*
 * Builds the binding for the default kids_merged_course_list layout. A static table maps each view
 * id to a slot in a 49-entry array. The constructor fills that array with mapBindings and passes
 * the views to the superclass in field order, then clears two tags, tags the root and schedules a
 * rebind. mDirtyFlags, always read and written under synchronized(this), links invalidateAll
 * (which sets it), hasPendingBindings (which tests it) and executeBindings (which clears it
 * without writing to any view). setVariable accepts only variable id 27, and with no observed
 * fields onFieldChange always returns false.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

/**
 * Fills the abstract binding's view fields for the default layout and keeps one pending-binding
 * flag.
 */
public class KidsMergedCourseListBindingImpl extends KidsMergedCourseListBinding {

  /**
   * Null because this layout includes no other binding layouts.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its index in the bindings array. Indexes 2 to 48 appear here, while 0
   * (the root) and 1 are filled by mapBindings without an id entry.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * The initializer runs after the superclass constructor returns, so the value goes from -1 to
   * 0x2 in invalidateAll during construction and to 0 once executeBindings runs.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;

    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.liststatus, 2);
    sViewsWithIds.put(R.id.esp_list_status2, 3);
    sViewsWithIds.put(R.id.gotoSyncSummary, 4);
    sViewsWithIds.put(R.id.esp_list_status3, 5);
    sViewsWithIds.put(R.id.maincourseList, 6);
    sViewsWithIds.put(R.id.tabParent, 7);
    sViewsWithIds.put(R.id.listcourse, 8);
    sViewsWithIds.put(R.id.scroll_main, 9);
    sViewsWithIds.put(R.id.detail_container, 10);
    sViewsWithIds.put(R.id.courseViewLayout, 11);
    sViewsWithIds.put(R.id.meliuTopicL, 12);
    sViewsWithIds.put(R.id.btnmessagelist1, 13);
    sViewsWithIds.put(R.id.courseheading, 14);
    sViewsWithIds.put(R.id.radiobutton1, 15);
    sViewsWithIds.put(R.id.btnmessagelist2, 16);
    sViewsWithIds.put(R.id.courseDecLayout, 17);
    sViewsWithIds.put(R.id.descTitle, 18);
    sViewsWithIds.put(R.id.descDetails, 19);
    sViewsWithIds.put(R.id.btnmessagelist4, 20);
    sViewsWithIds.put(R.id.startdatelayout4, 21);
    sViewsWithIds.put(R.id.startdate4, 22);
    sViewsWithIds.put(R.id.paid_course_start_date4, 23);
    sViewsWithIds.put(R.id.btnmessagelist3, 24);
    sViewsWithIds.put(R.id.teacherss, 25);
    sViewsWithIds.put(R.id.courseteacher_haddings, 26);
    sViewsWithIds.put(R.id.courseteachers, 27);
    sViewsWithIds.put(R.id.courseheadinglinear, 28);
    sViewsWithIds.put(R.id.topmain, 29);
    sViewsWithIds.put(R.id.radiobutton, 30);
    sViewsWithIds.put(R.id.free_course_pay_now_btn, 31);
    sViewsWithIds.put(R.id.bott, 32);
    sViewsWithIds.put(R.id.bottomlin, 33);
    sViewsWithIds.put(R.id.btnmessagelist, 34);
    sViewsWithIds.put(R.id.btnforum, 35);
    sViewsWithIds.put(R.id.btntopic, 36);
    sViewsWithIds.put(R.id.btnchat, 37);
    sViewsWithIds.put(R.id.btnattach, 38);
    sViewsWithIds.put(R.id.mLiveAction, 39);
    sViewsWithIds.put(R.id.btn_mlive, 40);
    sViewsWithIds.put(R.id.timeoutTimer, 41);
    sViewsWithIds.put(R.id.liststatusTopic, 42);
    sViewsWithIds.put(R.id.topicDescription, 43);
    sViewsWithIds.put(R.id.recyclerView, 44);
    sViewsWithIds.put(R.id.bottom_layout, 45);
    sViewsWithIds.put(R.id.view_divider, 46);
    sViewsWithIds.put(R.id.insertlayoutTopic, 47);
    sViewsWithIds.put(R.id.insertlayout, 48);
  }

  public KidsMergedCourseListBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 49 is the array size, covering slots 0 to 48. A slot whose view is not found stays null, and
    // the cast below lets that null through.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
  }
  public KidsMergedCourseListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Index order follows the superclass parameter list, not the table order. For example,
    // bindings[32] goes to bott and bindings[0] to linearCourseList. The 0 means no observable
    // local fields are registered.
    super(bindingComponent, root, 0
        , (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[32]
        , (android.widget.LinearLayout) bindings[45]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[33]
        , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[40]
        , (android.widget.ImageView) bindings[38]
        , (android.widget.ImageView) bindings[37]
        , (android.widget.ImageView) bindings[35]
        , (android.widget.ImageView) bindings[34]
        , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[13]
        , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[16]
        , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[24]
        , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[20]
        , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[36]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[17]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[11]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[14]
        , (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[28]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[26]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[27]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[18]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[10]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[3]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[5]
        , (com.talbevel.app.animation.CustomAnimatedButton) bindings[31]
        , (com.talbevel.app.animation.CustomAnimatedButton) bindings[4]
        , (com.talbevel.app.animation.CustomAnimatedButton) bindings[48]
        , (com.talbevel.app.animation.CustomAnimatedButton) bindings[47]
        , (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[2]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[42]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[39]
        , (android.widget.LinearLayout) bindings[6]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[12]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[1]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[23]
        , (android.widget.RadioButton) bindings[30]
        , (android.widget.RadioButton) bindings[15]
        , (androidx.recyclerview.widget.RecyclerView) bindings[44]
        , (android.widget.ScrollView) bindings[9]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[22]
        , (android.widget.LinearLayout) bindings[21]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[7]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[25]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[41]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[43]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[29]
        , (android.view.View) bindings[46]
        );
    // Clears the tags mapBindings used to find these two views, so the views no longer carry
    // layout tags.
    this.linearCourseList.setTag(null);
    this.noCourseLayout.setTag(null);
    // Stores this binding on the root view, so a later lookup of the binding from that view finds
    // this instance.
    setRootTag(root);
    // Must come last, after every field is assigned, because it queues executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the only bit this class uses. Any nonzero value counts as pending.
        mDirtyFlags = 0x2L;
    }
    // Called after the lock is released, so scheduling the rebind does not happen while the
    // monitor is held.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The read takes the same lock as the writers, so a flag set or cleared on another thread is
    // seen.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any id other than 27, which tells the caller that the variable does not
    // belong to this layout.
    boolean variableSet = true;
    // 27 is the generated variable id of mainViewModel
    if (27 == variableId) {
      setMainViewModel((app.course.model.ConferenceObservable) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMainViewModel(@Nullable app.course.model.ConferenceObservable MainViewModel) {
    // Only stores the reference. The dirty flags are left alone, so this call does not schedule a
    // rebind or update any view.
    this.mMainViewModel = MainViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, no observable is registered, so there is never a change to
    // handle.
    return false;
  }

  @Override
  public void executeBindings() {
    // Clears every flag without touching a view. After this, hasPendingBindings returns false
    // until invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
