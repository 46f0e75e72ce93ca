/*
 * Gives typed access to the sticky notes layout: an add note button, a container shown for the
 * empty state and the notes RecyclerView. Static inflate and bind methods resolve
 * DataBindingUtil's default component when none is given and then call ViewDataBinding with the
 * sticky notes layout resource. The three views are set once by the subclass constructor and kept
 * as final fields.
 */
package com.talbevel.app.uilib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.uilib.R;

import androidx.databinding.DataBindingUtil;

public abstract class TalbevelStickyNotesLayoutBinding extends ViewDataBinding {
  public final ImageView addNoteButton;

  /**
   * Filled from the view with the resource id no_notes.
   */
  public final LinearLayout noNotes;

  public final RecyclerView notesList;

  /**
   * The parameter order here decides the order in which the subclass must pass its cast slots.
   */
  public TalbevelStickyNotesLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addNoteButton, LinearLayout noNotes, RecyclerView notesList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNoteButton = addNoteButton;
    this.noNotes = noNotes;
    this.notesList = notesList;
  }

  @Deprecated
  public static TalbevelStickyNotesLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates the sticky notes layout, adding it to root only when attachToRoot is true.
    return ViewDataBinding.<TalbevelStickyNotesLayoutBinding>inflateInternal(inflater, R.layout.talbevel_sticky_notes_layout, root, attachToRoot, component);
  }

  public static TalbevelStickyNotesLayoutBinding inflate(LayoutInflater inflater) {
    // Forwards with a null parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static TalbevelStickyNotesLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelStickyNotesLayoutBinding inflate(LayoutInflater inflater,
      Object component) {
    // Same as the four-argument form with no parent.
    return ViewDataBinding.<TalbevelStickyNotesLayoutBinding>inflateInternal(inflater, R.layout.talbevel_sticky_notes_layout, null, false, component);
  }

  public static TalbevelStickyNotesLayoutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TalbevelStickyNotesLayoutBinding bind(View view, Object component) {
    // The base uses the layout id to create the binding for the given view, and the result is
    // narrowed to this type.
    return (TalbevelStickyNotesLayoutBinding)bind(component, view, R.layout.talbevel_sticky_notes_layout);
  }
}
