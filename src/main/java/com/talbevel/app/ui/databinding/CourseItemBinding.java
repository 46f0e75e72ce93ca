/*
 * Gives typed access to the nine views of the course item layout: the card container, image card,
 * progress bar, expandable text, two images and three text views. Unlike the other item bindings
 * it declares no bound variables, so callers set the views' contents directly. The static inflate
 * and bind methods create the binding for R.layout.course_item or attach it to an existing view,
 * with the default component filled in when none is given.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;
import com.talbevel.app.views.ExpandableTextView;

public abstract class CourseItemBinding extends ViewDataBinding {
  public final ConstraintLayout cardViewCourse;

  public final CardView courseImage;

  public final ProgressBar courseProgress;

  public final ExpandableTextView emailTextView;

  public final ImageView ivCourseImage;

  public final ImageView ivTick;

  public final TextView nameTextView;

  public final TextView numberPercent;

  public final AppCompatTextView readMore;

  /**
   * Every view is stored once in a final field, so callers can keep and reuse these references
   * while the binding exists.
   */
  public CourseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardViewCourse, CardView courseImage, ProgressBar courseProgress,
      ExpandableTextView emailTextView, ImageView ivCourseImage, ImageView ivTick,
      TextView nameTextView, TextView numberPercent, AppCompatTextView readMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewCourse = cardViewCourse;
    this.courseImage = courseImage;
    this.courseProgress = courseProgress;
    this.emailTextView = emailTextView;
    this.ivCourseImage = ivCourseImage;
    this.ivTick = ivTick;
    this.nameTextView = nameTextView;
    this.numberPercent = numberPercent;
    this.readMore = readMore;
  }

  /**
   * Inflates the layout with no parent and without attaching it, so the caller must add the root
   * view to a container.
   */
  public static CourseItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CourseItemBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (CourseItemBinding)inflateInternal(inflater, R.layout.course_item, null, false, bindingComponent);
  }

  /**
   * root supplies layout parameters, and the view is added to it only when attachToRoot is true.
   */
  public static CourseItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CourseItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (CourseItemBinding)inflateInternal(inflater, R.layout.course_item, root, attachToRoot, bindingComponent);
  }

  /**
   * Use this for a view already inflated from course_item; the cast assumes that layout.
   */
  public static CourseItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CourseItemBinding bind(View view, Object bindingComponent) {
    return (CourseItemBinding)bind(bindingComponent, view, R.layout.course_item);
  }
}
