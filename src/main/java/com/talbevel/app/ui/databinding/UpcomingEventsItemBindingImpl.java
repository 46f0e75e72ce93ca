/*
 * Finds the views of the upcoming-event card and passes them to the abstract binding. mapBindings
 * fills a seven-slot array in which slot 0 is the root CardView, kept here as mboundView0. The
 * static table places the six id-bearing views in slots 1 to 6. There are no variables or observed
 * fields, so the flag cycle only sets bit 0 on invalidateAll and clears it in executeBindings.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingComponent;

public class UpcomingEventsItemBindingImpl extends UpcomingEventsItemBinding {
  public static  final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static  final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots start at 1 because slot 0 is the root card, which is why the array below has 7 slots.
    sViewsWithIds.put(R.id.mainItemLayout, 1);
    sViewsWithIds.put(R.id.tvType, 2);
    sViewsWithIds.put(R.id.ivIcon, 3);
    sViewsWithIds.put(R.id.tvEventName, 4);
    sViewsWithIds.put(R.id.tvEventTimeLabel, 5);
    sViewsWithIds.put(R.id.tvEventTime, 6);
  }

  // views
  @NonNull
  public final CardView mboundView0;

  public UpcomingEventsItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public UpcomingEventsItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The cast order must match the base constructor; for example, slot 3 is the icon and slot 1
    // is the inner LinearLayout.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[6]
        , (com.talbevel.app.animation.CustomAnimatedTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    // The root card is not among the base class fields, so it is held here.
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    // Clears the root card's view tag once mapping has used it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The field initializer has already set every flag; this narrows them to bit 0 and schedules a
    // pass.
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
