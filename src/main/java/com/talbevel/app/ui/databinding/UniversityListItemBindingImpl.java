/*
 * Shows a university's full name in a list row and keeps it in step with an observable
 * UniversityViewModel. Setting the model registers it in observer slot 0 and sets dirty bit 0. A
 * change reported by the model reaches onFieldChange for slot 0 and sets the same bit, while
 * invalidateAll sets bit 1. executeBindings takes and clears the flags under the lock. If either
 * bit is set, it reads model.university's full name and writes it to the text view.
 */
package com.talbevel.app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.UniversityDTO;

import androidx.databinding.DataBindingComponent;

import app.course.model.UniversityViewModel;

public class UniversityListItemBindingImpl extends UniversityListItemBinding {
  public static  final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No id table is used: mapBindings fills two slots, the root in 0 and the text view in 1.
   */
  public static  final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  public final CustomAlphaAnimatedLinearLayout mboundView0;

  @NonNull
  public final CustomAnimatedTextView mboundView1;

  public UniversityListItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public UniversityListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field, slot 0, which holds the observed model for updateRegistration and
    // onFieldChange.
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.talbevel.app.animation.CustomAnimatedTextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 stands for a full refresh; 0x2 & 0x3 is non-zero, so the next pass writes the text
        // even if no model was ever set.
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // 38 is the binding id of universityListModel
    if (38 == variableId) {
      setUniversityListModel((UniversityViewModel) variable);
    }
    else {
      // Any other id returns false, so the caller learns this binding does not hold it.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUniversityListModel(@Nullable UniversityViewModel UniversityListModel) {
    // Moves the slot-0 observer from the old model to the new one before storing it, so changes on
    // the old model stop marking this binding dirty.
    updateRegistration(0, UniversityListModel);
    this.mUniversityListModel = UniversityListModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners on this binding that property 38 changed, then schedules a pass that will
    // see bit 0.
    notifyPropertyChanged(38);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only registered observable, so any other slot returns false.
        return onChangeUniversityListModel((UniversityViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeUniversityListModel(UniversityViewModel UniversityListModel, int fieldId) {
    // Only field id 0 marks the model dirty; other field ids return false and schedule nothing.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying then clearing under the lock means a change that arrives during the pass sets fresh
    // bits and triggers another pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    UniversityDTO universityListModelUniversity = null;
    java.lang.String universityListModelUniversityUniversityFullname = null;
    UniversityViewModel universityListModel = mUniversityListModel;

    // Mask 0x3 covers the model bit and the refresh bit; for example, 0x1 after a set or 0x2 after
    // invalidateAll both give a non-zero result.
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null model the text stays null. With a model whose university or full name is
        // null, it becomes the empty string.
        if (universityListModel != null) {
          // read universityListModel.university
          universityListModelUniversity = universityListModel.university;
          // read universityListModel.university.universityFullname, empty when missing
          universityListModelUniversityUniversityFullname = universityListModelUniversity != null && universityListModelUniversity.getUniversityFullname() != null ? universityListModel.university.getUniversityFullname() : "";
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Written under the same mask, so the text is only touched when the model was set, changed
      // or invalidated.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, universityListModelUniversityUniversityFullname);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): universityListModel
      flag 1 (0x2L): null
    flag mapping end*/
}
