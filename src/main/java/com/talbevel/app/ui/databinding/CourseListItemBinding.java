/*
 * Holds the four views of the course_list_item layout together with two data variables, a
 * CourseListDTO course and a ConferenceObservable model. The setters are abstract so that the
 * concrete binding decides how a new value marks the binding dirty and reaches the views. The
 * getters return the stored fields directly. The static inflate and bind methods create or attach
 * a binding for this layout, and each short form fills in DataBindingUtil's default component
 * before reaching ViewDataBinding.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.ui.R;

import app.course.model.ConferenceObservable;

public abstract class CourseListItemBinding extends ViewDataBinding {
    public final CustomAnimatedTextView courseFullName;
    public final CustomAlphaAnimatedLinearLayout courseHeader;
    public final CustomAlphaAnimatedLinearLayout courseHeaderParent;
    public final CustomAnimatedTextView numberTopic;
    /**
     * Holds the course from the last setCourse call; it is null until one is set, and getCourse
     * returns it unchanged.
     */
    public CourseListDTO mCourse;
    /**
     * Holds the model last given to setCourseListModel; it is null until then.
     */
    public ConferenceObservable mCourseListModel;

    public CourseListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomAnimatedTextView courseFullName, CustomAlphaAnimatedLinearLayout courseHeader,
        CustomAlphaAnimatedLinearLayout courseHeaderParent, CustomAnimatedTextView numberTopic) {
        super(_bindingComponent, _root, _localFieldCount);
        this.courseFullName = courseFullName;
        this.courseHeader = courseHeader;
        this.courseHeaderParent = courseHeaderParent;
        this.numberTopic = numberTopic;
    }

    /**
     * In the shown implementation this stores the course, marks it dirty and schedules a rebind so
     * the text views pick it up.
     */
    public abstract void setCourse(CourseListDTO course);

    public CourseListDTO getCourse() {
        return mCourse;
    }

    /**
     * The shown implementation stores the value in mCourseListModel and does nothing else.
     */
    public abstract void setCourseListModel(ConferenceObservable courseListModel);

    public ConferenceObservable getCourseListModel() {
        return mCourseListModel;
    }

    public static CourseListItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component; root and attachToRoot pass through
        // unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CourseListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CourseListItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.course_list_item, root, attachToRoot, component);
    }

    @Deprecated
    public static CourseListItemBinding inflate(LayoutInflater inflater,
            Object component) {
        // A null parent and false mean the root is returned detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.course_list_item, null, false, component);
    }

    public static CourseListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CourseListItemBinding bind(View view,
            Object component) {
        // view must be the root of a course_list_item layout for this cast to succeed.
        return (CourseListItemBinding) ViewDataBinding.bind(component, view, R.layout.course_list_item);
    }
}
