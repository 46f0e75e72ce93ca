/*
 * Holds typed references to the seven identified views of the student popup dialog layout, and
 * offers static ways to inflate that layout or to attach to a view that is already inflated. The
 * overloads without a component fetch the default binding component from DataBindingUtil and
 * forward to the overloads that take one. Those hand the layout resource to ViewDataBinding, which
 * builds the concrete binding. Each field is assigned once in the constructor and is final, so the
 * references never change afterwards.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

import androidx.databinding.DataBindingUtil;

import pl.droidsonroids.gif.GifImageView;

public abstract class TalbevelPopupDialogStudentBinding extends ViewDataBinding {
  public final TextView descriptionId;

  /**
   * Typed as GifImageView from the gif drawable library, so the dialog image can show an animated
   * GIF, where the university dialog's binding uses a plain ImageView.
   */
  public final GifImageView imageViewDialog;

  public final LinearLayout linearId;

  public final LinearLayout linearParent;

  public final RelativeLayout parentRelativeId;

  public final TextView welcomeId;

  public final TextView welcomeTextId;

  /**
   * Subclasses pass every view already cast to its type. The base class keeps the binding
   * component, the root view and the count of observed fields; the subclass passes zero as that
   * count.
   */
  public TalbevelPopupDialogStudentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionId, GifImageView imageViewDialog, LinearLayout linearId,
      LinearLayout linearParent, RelativeLayout parentRelativeId, TextView welcomeId,
      TextView welcomeTextId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionId = descriptionId;
    this.imageViewDialog = imageViewDialog;
    this.linearId = linearId;
    this.linearParent = linearParent;
    this.parentRelativeId = parentRelativeId;
    this.welcomeId = welcomeId;
    this.welcomeTextId = welcomeTextId;
  }

  public static TalbevelPopupDialogStudentBinding inflate(LayoutInflater inflater) {
    // Forwards to the overload with a null root and attachToRoot false, so the inflated dialog is
    // not attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static TalbevelPopupDialogStudentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelPopupDialogStudentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Root and attachToRoot follow LayoutInflater rules: with attachToRoot true, the inflated
    // hierarchy is added to root at once.
    return ViewDataBinding.<TalbevelPopupDialogStudentBinding>inflateInternal(inflater, R.layout.talbevel_popup_dialog_student, root, attachToRoot, component);
  }

  @Deprecated
  public static TalbevelPopupDialogStudentBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<TalbevelPopupDialogStudentBinding>inflateInternal(inflater, R.layout.talbevel_popup_dialog_student, null, false, component);
  }

  public static TalbevelPopupDialogStudentBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelPopupDialogStudentBinding bind(View view, Object component) {
    // The layout id tells the base bind which binding class to build for the view, so this cast
    // holds only while that id maps to this type.
    return (TalbevelPopupDialogStudentBinding)bind(component, view, R.layout.talbevel_popup_dialog_student);
  }
}
