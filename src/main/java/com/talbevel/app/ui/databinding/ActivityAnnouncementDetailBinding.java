/*
 * Abstract view-binding type for the activity_announcement_detail layout, holding final references
 * to its ten widgets. These are header and description containers, a back icon, a title text, a
 * progress bar, and several content views: an image view, a PDFView from the barteksc pdfviewer
 * library, a VideoView and two WebViews. The static inflate and bind methods delegate to
 * ViewDataBinding with this layout resource; overloads without a component use DataBindingUtil's
 * default.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;
import com.github.barteksc.pdfviewer.PDFView;

public abstract class ActivityAnnouncementDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat descriptionLayout;

  @NonNull
  public final LinearLayoutCompat headerLayout;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final AppCompatTextView tvHeader;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final WebView webViewDes;

  /**
   * Stores the widgets in the parameter order the subclass passes them; the layout root itself is
   * not kept here.
   */
  public ActivityAnnouncementDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat descriptionLayout,
      LinearLayoutCompat headerLayout, AppCompatImageView imageView, AppCompatImageView ivBack,
      ProgressBar pb, PDFView pdfView, AppCompatTextView tvHeader, VideoView videoView,
      WebView webView, WebView webViewDes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionLayout = descriptionLayout;
    this.headerLayout = headerLayout;
    this.imageView = imageView;
    this.ivBack = ivBack;
    this.pb = pb;
    this.pdfView = pdfView;
    this.tvHeader = tvHeader;
    this.videoView = videoView;
    this.webView = webView;
    this.webViewDes = webViewDes;
  }

  /**
   * Inflates detached and with no parent, so the root view has no container layout params.
   */
  @NonNull
  public static ActivityAnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Component overload that the shorter inflate form forwards to; it inflates
   * activity_announcement_detail through inflateInternal.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static ActivityAnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityAnnouncementDetailBinding>inflateInternal(inflater, R.layout.activity_announcement_detail, null, false, component);
  }

  /**
   * A given root supplies layout params; with attachToRoot true the inflated tree is also added to
   * root.
   */
  @NonNull
  public static ActivityAnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static ActivityAnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityAnnouncementDetailBinding>inflateInternal(inflater, R.layout.activity_announcement_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static ActivityAnnouncementDetailBinding bind(@NonNull View view, Object component) {
    // Attaches to a view already inflated from this layout and casts the shared bind result to
    // this type.
    return (ActivityAnnouncementDetailBinding)bind(component, view, R.layout.activity_announcement_detail);
  }

  /**
   * Shortcut for the component overload, using the default component.
   */
  @NonNull
  public static ActivityAnnouncementDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
