/*
 * Gives typed access to the views of the university popup dialog layout: descriptive text, an
 * image, two linear containers, a relative container and two welcome texts. Static inflate and
 * bind entry points route through the overloads that take a component. The parameterless forms
 * pass DataBindingUtil's default component, and the component forms call ViewDataBinding with the
 * university dialog layout resource. The concrete subclass supplies the view instances at
 * construction, and they stay fixed for the binding's life.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talbevel.app.uilib.R;

import androidx.databinding.DataBindingUtil;

public abstract class TalbevelPopupDialogUniversityBinding extends ViewDataBinding {
  public final TextView descriptionId;

  /**
   * A plain ImageView, so this dialog's image slot holds ordinary drawables rather than the GIF
   * view the student dialog uses.
   */
  public final ImageView imageViewDialog;

  public final LinearLayout linearId;

  public final LinearLayout linearParent;

  public final RelativeLayout parentRelativeId;

  public final TextView welcomeId;

  public final TextView welcomeTextId;

  /**
   * The constructor stores the views exactly as given; the subclass is responsible for casting
   * each one from the mapped bindings array.
   */
  public TalbevelPopupDialogUniversityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView descriptionId, ImageView imageViewDialog,
      LinearLayout linearId, LinearLayout linearParent, RelativeLayout parentRelativeId,
      TextView welcomeId, TextView welcomeTextId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionId = descriptionId;
    this.imageViewDialog = imageViewDialog;
    this.linearId = linearId;
    this.linearParent = linearParent;
    this.parentRelativeId = parentRelativeId;
    this.welcomeId = welcomeId;
    this.welcomeTextId = welcomeTextId;
  }

  public static TalbevelPopupDialogUniversityBinding inflate(LayoutInflater inflater) {
    // The shortest form: no parent container, and the default component is resolved here rather
    // than by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static TalbevelPopupDialogUniversityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and keeps the caller's parent and attach choice unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelPopupDialogUniversityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Every inflate path ends here or at the overload below, so changing the layout resource in
    // both places switches which layout is inflated.
    return ViewDataBinding.<TalbevelPopupDialogUniversityBinding>inflateInternal(inflater, R.layout.talbevel_popup_dialog_university, root, attachToRoot, component);
  }

  @Deprecated
  public static TalbevelPopupDialogUniversityBinding inflate(LayoutInflater inflater,
      Object component) {
    // Same as the four-argument form with a null parent and no attachment.
    return ViewDataBinding.<TalbevelPopupDialogUniversityBinding>inflateInternal(inflater, R.layout.talbevel_popup_dialog_university, null, false, component);
  }

  public static TalbevelPopupDialogUniversityBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelPopupDialogUniversityBinding bind(View view,
      Object component) {
    // Binds a view already inflated from the university dialog layout and narrows the base result
    // to this type.
    return (TalbevelPopupDialogUniversityBinding)bind(component, view, R.layout.talbevel_popup_dialog_university);
  }
}
