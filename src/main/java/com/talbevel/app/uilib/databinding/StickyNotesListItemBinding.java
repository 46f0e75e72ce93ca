/*
 * Exposes the delete and edit icons and the description label of the sticky_notes_list_item
 * layout, plus the MessagesAdapaterEntity that the row displays. Callers hand the entity to
 * setSticky, which StickyNotesListItemBindingImpl implements by storing it in mSticky and
 * scheduling a rebind. getSticky reads the same field back. The inflate and bind factories create
 * or attach the binding for this layout, with either the default or a given binding component.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.interfaces.MessagesAdapaterEntity;

public abstract class StickyNotesListItemBinding extends ViewDataBinding {
  public final ImageView delete;

  public final TextView descriptionId;

  public final ImageView edit;

  /**
   * Holds the last entity passed to setSticky; it stays null until one is set.
   */
  public MessagesAdapaterEntity mSticky;

  /**
   * The views are kept exactly as passed, so the subclass must supply them in this order from its
   * bindings array.
   */
  public StickyNotesListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView delete, TextView descriptionId, ImageView edit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delete = delete;
    this.descriptionId = descriptionId;
    this.edit = edit;
  }

  public abstract void setSticky(MessagesAdapaterEntity sticky);

  public MessagesAdapaterEntity getSticky() {
    return mSticky;
  }

  /**
   * Inflates without a parent, using the default binding component.
   */
  public static StickyNotesListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StickyNotesListItemBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (StickyNotesListItemBinding) ViewDataBinding.inflateInternal(inflater, com.talbevel.app.uilib.R.layout.sticky_notes_list_item, null, false, bindingComponent);
  }

  public static StickyNotesListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StickyNotesListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (StickyNotesListItemBinding) ViewDataBinding.inflateInternal(inflater, com.talbevel.app.uilib.R.layout.sticky_notes_list_item, root, attachToRoot, bindingComponent);
  }

  /**
   * The cast assumes the view is the root of sticky_notes_list_item.
   */
  public static StickyNotesListItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated.
   */
  @Deprecated
  public static StickyNotesListItemBinding bind(View view, Object bindingComponent) {
    return (StickyNotesListItemBinding)bind(bindingComponent, view, com.talbevel.app.uilib.R.layout.sticky_notes_list_item);
  }
}
