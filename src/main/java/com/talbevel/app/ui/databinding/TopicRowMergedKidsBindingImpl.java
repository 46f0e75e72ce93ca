/*
 * Locates the sixteen views of the topic row and hands them to the abstract binding, which keeps
 * them as fields. mapBindings fills a 16-slot array: slot 0 is the root mainrow, and the static id
 * table puts each other view in slots 1 to 15. The second constructor casts each slot to its
 * field's type. There are no variables or observed fields, so the dirty-flag cycle only sets and
 * clears bit 0 and never writes to a view.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingComponent;

public class TopicRowMergedKidsBindingImpl extends TopicRowMergedKidsBinding {
  public static  final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static  final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each view id maps to its slot in the bindings array. Slot 0 is left for the root, so
    // numbering starts at 1 and the array size below is 16.
    sViewsWithIds.put(R.id.profileSwitcher, 1);
    sViewsWithIds.put(R.id.topicHeader, 2);
    sViewsWithIds.put(R.id.topicname, 3);
    sViewsWithIds.put(R.id.Pie, 4);
    sViewsWithIds.put(R.id.progressCount, 5);
    sViewsWithIds.put(R.id.topiclastread, 6);
    sViewsWithIds.put(R.id.lastreadtimevalue, 7);
    sViewsWithIds.put(R.id.topiclastreadlinear, 8);
    sViewsWithIds.put(R.id.topicscheduletime, 9);
    sViewsWithIds.put(R.id.scheduletimevalue, 10);
    sViewsWithIds.put(R.id.arrow_next, 11);
    sViewsWithIds.put(R.id.radiobutton, 12);
    sViewsWithIds.put(R.id.locklayout, 13);
    sViewsWithIds.put(R.id.locktext, 14);
    sViewsWithIds.put(R.id.lockbtn, 15);
  }

  public TopicRowMergedKidsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  public TopicRowMergedKidsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 local fields because nothing is observed. Each cast must match the base
    // constructor's parameter at that position; for example, slot 4 is the PieChart and slot 11 is
    // the arrow button.
    super(bindingComponent, root, 0
        , (com.talbevel.app.animation.PieChart) bindings[4]
        , (com.talbevel.app.animation.CustomAnimatedImageButton) bindings[11]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[7]
        , (com.talbevel.app.animation.CustomAnimatedImageViewLayout) bindings[15]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[13]
        , (com.talbevel.app.customui.CommonWebView) bindings[14]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[0]
        , (android.widget.ViewSwitcher) bindings[1]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[5]
        , (android.widget.RadioButton) bindings[12]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[10]
        , (com.talbevel.app.animation.CustomAnimatedRelativeLayout) bindings[2]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[6]
        , (com.talbevel.app.animation.CustomAnimatedLinearLayout) bindings[8]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[3]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[9]
        );
    // Clears the root row's view tag once mapping has used it.
    this.mainrow.setTag(null);
    // Attaches this binding to the root view so a later bind on that view finds this binding.
    setRootTag(root);
    // The field initializer has already set every flag by this point; this narrows them to bit 0
    // and schedules a pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Pending means any flag bit is set, for example between invalidateAll and the next
        // executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // No variable is stored; every id is reported as accepted.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is registered for observation, so no change is handled.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole pass, since no view value depends on a variable.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
