/*
 * Holds typed references to the views of the sticky_notes_dialog layout, so callers read them as
 * fields instead of looking them up by id. These views are a subject input, a description input,
 * date and time labels, a web view inside its own row, a header and cancel and done buttons. The
 * static inflate and bind methods resolve the layout through ViewDataBinding, which builds
 * StickyNotesDialogBindingImpl and passes each view to the constructor below. No layout variables
 * are declared, so the binding only exposes views and never writes data into them.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class StickyNotesDialogBinding extends ViewDataBinding {
  public final EditText Subject;

  public final Button cancelBtn;

  public final TextView dateId;

  public final LinearLayout dateTimeLinear;

  public final EditText desciptionText;

  public final WebView desciptionWeb;

  public final Button doneBtn;

  public final LinearLayout linearWeb;

  public final TextView textViewHeader;

  public final TextView timeId;

  /**
   * Each view argument is stored exactly as passed, with no null check, so the subclass must hand
   * over every view in this parameter order.
   */
  public StickyNotesDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText Subject, Button cancelBtn, TextView dateId, LinearLayout dateTimeLinear,
      EditText desciptionText, WebView desciptionWeb, Button doneBtn, LinearLayout linearWeb,
      TextView textViewHeader, TextView timeId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.Subject = Subject;
    this.cancelBtn = cancelBtn;
    this.dateId = dateId;
    this.dateTimeLinear = dateTimeLinear;
    this.desciptionText = desciptionText;
    this.desciptionWeb = desciptionWeb;
    this.doneBtn = doneBtn;
    this.linearWeb = linearWeb;
    this.textViewHeader = textViewHeader;
    this.timeId = timeId;
  }

  /**
   * Uses DataBindingUtil's default component and no parent, so the root view's layout_ attributes
   * are not resolved against any container.
   */
  public static StickyNotesDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the one-argument form, but with an explicit binding component in place of the default
   * one.
   */
  @Deprecated
  public static StickyNotesDialogBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (StickyNotesDialogBinding) ViewDataBinding.inflateInternal(inflater, com.talbevel.app.uilib.R.layout.sticky_notes_dialog, null, false, bindingComponent);
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; in both cases the layout_
   * attributes are resolved against root.
   */
  public static StickyNotesDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StickyNotesDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (StickyNotesDialogBinding) ViewDataBinding.inflateInternal(inflater, com.talbevel.app.uilib.R.layout.sticky_notes_dialog, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps a view already inflated from sticky_notes_dialog; the cast assumes the view is that
   * layout's root.
   */
  public static StickyNotesDialogBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated.
   */
  @Deprecated
  public static StickyNotesDialogBinding bind(View view, Object bindingComponent) {
    return (StickyNotesDialogBinding)bind(bindingComponent, view, com.talbevel.app.uilib.R.layout.sticky_notes_dialog);
  }
}
