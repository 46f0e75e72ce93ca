/*
 * Holds typed references to the eight views of the announcement_list_item layout and offers the
 * usual ways to get them: inflate with or without a parent, or bind a view that is already
 * inflated. Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and forwards to the matching deprecated overload, which
 * calls into ViewDataBinding with the layout id. The layout declares no binding variables, so the
 * class exposes views only.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingUtil;

public abstract class AnnouncementListItemBinding extends ViewDataBinding {

  /**
   * Inflates the layout with the default data binding component.
   */
  @NonNull
  public static AnnouncementListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // DataBindingUtil.getDefaultComponent() is the default binding component passed to every overload that takes none.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given data binding component.
   */
  @Deprecated
  @NonNull
  public static AnnouncementListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is returned unattached.
    return ViewDataBinding.<AnnouncementListItemBinding>inflateInternal(inflater, R.layout.announcement_list_item, null, false, component);
  }

  /**
   * Inflates the layout with the default data binding component.
   */
  @NonNull
  public static AnnouncementListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout with the given data binding component.
   */
  @Deprecated
  @NonNull
  public static AnnouncementListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the root is added to parent at once; with false, parent only
    // informs the root's layout parameters.
    return ViewDataBinding.<AnnouncementListItemBinding>inflateInternal(inflater, R.layout.announcement_list_item, parent, attachToParent, component);
  }

  /**
   * Binds the given root view with the default data binding component.
   */
  @NonNull
  public static AnnouncementListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the given root view with the given data binding component.
   */
  @Deprecated
  @NonNull
  public static AnnouncementListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for the view; the result is
    // cast, so the view has to be the root of announcement_list_item.
    return (AnnouncementListItemBinding) ViewDataBinding.bind(component, view, R.layout.announcement_list_item);
  }
  /**
   * View fields are final and filled once by the constructor; the implementation subclass supplies
   * them from its bindings array by index.
   */
  @NonNull
  public final AppCompatImageView acivIcon;

  @NonNull
  public final LinearLayoutCompat attachmentLayout;

  @NonNull
  public final AppCompatTextView btnMarkAsRead;

  @NonNull
  public final RelativeLayout cardAnnouncement;

  @NonNull
  public final AppCompatImageView ivAttachment;

  @NonNull
  public final AppCompatTextView tvAnnouncementDesc;

  @NonNull
  public final AppCompatTextView tvAnnouncementTime;

  @NonNull
  public final AppCompatTextView tvAnnouncementTitle;

  /**
   * _localFieldCount is the number of observable slots the base class reserves; the implementation
   * passes 0 because nothing in this layout is observed.
   */
  public AnnouncementListItemBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppCompatImageView acivIcon,
      @NonNull LinearLayoutCompat attachmentLayout, @NonNull AppCompatTextView btnMarkAsRead,
      @NonNull RelativeLayout cardAnnouncement, @NonNull AppCompatImageView ivAttachment,
      @NonNull AppCompatTextView tvAnnouncementDesc, @NonNull AppCompatTextView tvAnnouncementTime,
      @NonNull AppCompatTextView tvAnnouncementTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acivIcon = acivIcon;
    this.attachmentLayout = attachmentLayout;
    this.btnMarkAsRead = btnMarkAsRead;
    this.cardAnnouncement = cardAnnouncement;
    this.ivAttachment = ivAttachment;
    this.tvAnnouncementDesc = tvAnnouncementDesc;
    this.tvAnnouncementTime = tvAnnouncementTime;
    this.tvAnnouncementTitle = tvAnnouncementTitle;
  }
}
