/*
 * Holds references to the four views of the bookmark item layout and offers static factories that
 * inflate or bind R.layout.book_marks_item; it declares no binding variables, so callers set the
 * views directly.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingUtil;

/**
 * Subclasses supply the binding lifecycle methods; this type only exposes the views.
 */
public abstract class BookMarksItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat llcMain;

  @NonNull
  public final CustomAnimatedTextView statusRestrict;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Views are assigned by parameter position, so a subclass must pass them in this order.
   */
  public BookMarksItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat llcMain, CustomAnimatedTextView statusRestrict,
      AppCompatTextView tvDesc, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llcMain = llcMain;
    this.statusRestrict = statusRestrict;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static BookMarksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the shared default component in DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookMarksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, cast here to this type.
    return ((BookMarksItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.book_marks_item, root, attachToRoot, component));
  }

  @NonNull
  public static BookMarksItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookMarksItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view tree.
    return ((BookMarksItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.book_marks_item, null, false, component));
  }

  public static BookMarksItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookMarksItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast holds only if the view came from this layout.
    return (BookMarksItemBinding)bind(component, view, R.layout.book_marks_item);
  }
}
