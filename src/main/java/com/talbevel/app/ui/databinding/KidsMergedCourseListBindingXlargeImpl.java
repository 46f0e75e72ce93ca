/*
 * Builds the binding for the xlarge kids_merged_course_list layout, using the same id-to-slot
 * table and the same field wiring as the default binding class. The constructor collects 49 views
 * with mapBindings, passes them to the superclass in parameter order, clears two tags, tags the
 * root and calls invalidateAll. One lock-guarded dirty flag links invalidateAll,
 * hasPendingBindings and executeBindings, and executeBindings clears the flag but writes nothing
 * to the views. setVariable routes only id 27 to setMainViewModel, which just stores the
 * reference.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

/**
 * Concrete binding for the xlarge layout variant. The shared abstract type holds every view field.
 */
public class KidsMergedCourseListBindingXlargeImpl extends KidsMergedCourseListBinding {

  /**
   * No included layouts, so there is no include table.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Id-to-index map for slots 2 to 48. Slot 0 (the root) and slot 1 come from mapBindings without
   * an id entry here.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1 when set, becomes 0x2 in the constructor's invalidateAll, and becomes 0 after
   * executeBindings.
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

  public KidsMergedCourseListBindingXlargeImpl(DataBindingComponent bindingComponent, View root) {
    // The array holds 49 entries for slots 0 to 48. Any slot without a matching view stays null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
  }
  public KidsMergedCourseListBindingXlargeImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast index must match the superclass parameter at that position. For example,
    // bindings[45] is bottomLayout and bindings[1] is noCourseLayout. Zero observed local fields
    // are passed.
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
    // Removes the tags that identified these two views during mapping.
    this.linearCourseList.setTag(null);
    this.noCourseLayout.setTag(null);
    // Puts this binding on the root so it can later be recovered from that view.
    setRootTag(root);
    // Runs after every field is set, since it queues the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value means a rebind is pending, and this class sets no other bit.
        mDirtyFlags = 0x2L;
    }
    // Scheduling happens outside the synchronized block.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Synchronized with the writers so the latest flag value is seen across threads.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only id 27 is recognized. Every other id leaves the binding unchanged and returns false.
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
    // Stores the reference only. It does not mark anything dirty, so no rebind follows from this
    // call.
    this.mMainViewModel = MainViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed because the local field count is 0, so this always reports no change.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Resets the flags without updating any view, so pending work ends here until the next
      // invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
