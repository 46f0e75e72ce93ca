/*
 * Gives typed access to the views of the conference list item layout and to the two values that
 * layout binds, a Conference and a ConferenceListAdapter. A subclass constructor receives each
 * view already located and stores it in a final field. Subclasses implement the two setters, which
 * store into mConference and mConferenceListAdapter, and the getters only read those fields back.
 * The static inflate and bind methods create or attach the binding for R.layout.conf_list_item,
 * and the shorter overloads fill in the default binding component.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.adapter.ConferenceListAdapter;

import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;

import app.model.Conference;

public abstract class ConfListItemBinding extends ViewDataBinding {
  public final CustomAnimatedImageButton arrowNext;

  public final CustomAnimatedLinearLayout arrowRadio;

  public final CustomAnimatedImageViewLayout conferenceImage;

  public final CustomAnimatedLinearLayout conferenceListLayout;

  public final CustomAnimatedTextView conferenceName;

  public final CustomAnimatedRelativeLayout courseheadinglinear;

  public final TextView descTitle;

  public final CustomAnimatedLinearLayout descriptionLayout;

  public final CustomAnimatedTextView descriptionText;

  public final CustomAnimatedTextView duration;

  public final CustomAnimatedLinearLayout imagelayout;

  public final CustomAnimatedTextView location;

  public final CustomAnimatedLinearLayout surveyenddatelinear;

  public final CustomAnimatedLinearLayout surveylistdatalinear;

  public final CustomAnimatedLinearLayout surveystartdatelinear;

  public final CustomAnimatedLinearLayout surveytypelinear;

  public final CustomAnimatedLinearLayout topsurveylayout;

  /**
   * Written only by the setConferenceListAdapter implementation and read by the getter and the
   * binding pass, so it is null until a subclass sets it.
   */
  public ConferenceListAdapter mConferenceListAdapter;

  /**
   * Holds the item's current Conference, null until setConference runs; getConference returns
   * whatever was last stored here.
   */
  public Conference mConference;

  /**
   * Each view is stored once, so the fields point at the same views for the life of the binding;
   * _localFieldCount goes to the base class unchanged.
   */
  public ConfListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomAnimatedImageButton arrowNext, CustomAnimatedLinearLayout arrowRadio,
      CustomAnimatedImageViewLayout conferenceImage,
      CustomAnimatedLinearLayout conferenceListLayout, CustomAnimatedTextView conferenceName,
      CustomAnimatedRelativeLayout courseheadinglinear, TextView descTitle,
      CustomAnimatedLinearLayout descriptionLayout, CustomAnimatedTextView descriptionText,
      CustomAnimatedTextView duration, CustomAnimatedLinearLayout imagelayout,
      CustomAnimatedTextView location, CustomAnimatedLinearLayout surveyenddatelinear,
      CustomAnimatedLinearLayout surveylistdatalinear,
      CustomAnimatedLinearLayout surveystartdatelinear,
      CustomAnimatedLinearLayout surveytypelinear, CustomAnimatedLinearLayout topsurveylayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowNext = arrowNext;
    this.arrowRadio = arrowRadio;
    this.conferenceImage = conferenceImage;
    this.conferenceListLayout = conferenceListLayout;
    this.conferenceName = conferenceName;
    this.courseheadinglinear = courseheadinglinear;
    this.descTitle = descTitle;
    this.descriptionLayout = descriptionLayout;
    this.descriptionText = descriptionText;
    this.duration = duration;
    this.imagelayout = imagelayout;
    this.location = location;
    this.surveyenddatelinear = surveyenddatelinear;
    this.surveylistdatalinear = surveylistdatalinear;
    this.surveystartdatelinear = surveystartdatelinear;
    this.surveytypelinear = surveytypelinear;
    this.topsurveylayout = topsurveylayout;
  }

  /**
   * An implementation must store the value in mConferenceListAdapter and schedule a rebind,
   * because getConferenceListAdapter reads only that field.
   */
  public abstract void setConferenceListAdapter(
      ConferenceListAdapter conferenceListAdapter);

  public ConferenceListAdapter getConferenceListAdapter() {
    return mConferenceListAdapter;
  }

  public abstract void setConference(Conference conference);

  public Conference getConference() {
    return mConference;
  }

  /**
   * Inflates the layout with no parent and without attaching it, so the caller must add the
   * returned root view to a container itself.
   */
  public static ConfListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfListItemBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // The cast holds only because conf_list_item is the layout whose binding class is this type.
    return (ConfListItemBinding)inflateInternal(inflater, R.layout.conf_list_item, null, false, bindingComponent);
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the view is not added to
   * it.
   */
  public static ConfListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (ConfListItemBinding)inflateInternal(inflater, R.layout.conf_list_item, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps a view already inflated from conf_list_item instead of inflating a new one.
   */
  public static ConfListItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfListItemBinding bind(View view, Object bindingComponent) {
    return (ConfListItemBinding)bind(bindingComponent, view, R.layout.conf_list_item);
  }
}
