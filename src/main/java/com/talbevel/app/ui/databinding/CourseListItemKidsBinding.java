/*
 * Holds the four views of the course_list_item_kids layout together with a CourseListDTO course
 * and a ConferenceObservable model used by that layout's bindings. The setters are abstract and
 * left to the concrete binding, which decides how a change is recorded and shown, while the
 * getters return the stored fields. The static inflate and bind methods create a binding for the
 * layout or attach to an inflated one. Each short form fills in DataBindingUtil's default
 * component before calling ViewDataBinding.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.ui.R;

import app.course.model.ConferenceObservable;

public abstract class CourseListItemKidsBinding extends ViewDataBinding {
    public final CustomAnimatedTextView courseFullName;
    public final LinearLayout courseHeader;
    public final LinearLayout courseLayout;
    public final CustomAnimatedTextView numberTopic;
    /**
     * Holds the course from the last setCourse call; it is null until one is set.
     */
    public CourseListDTO mCourse;
    /**
     * Holds the model from the last setCourseListModel call; it is null until one is set.
     */
    public ConferenceObservable mCourseListModel;

    /**
     * The views arrive already resolved by the subclass and are stored in the final fields as
     * given.
     */
    public CourseListItemKidsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomAnimatedTextView courseFullName, LinearLayout courseHeader,
        LinearLayout courseLayout, CustomAnimatedTextView numberTopic) {
        super(_bindingComponent, _root, _localFieldCount);
        this.courseFullName = courseFullName;
        this.courseHeader = courseHeader;
        this.courseLayout = courseLayout;
        this.numberTopic = numberTopic;
    }

    /**
     * In the shown implementation this stores the course, sets a dirty bit and requests a rebind.
     */
    public abstract void setCourse(CourseListDTO course);

    public CourseListDTO getCourse() {
        return mCourse;
    }

    /**
     * In the shown implementation this only stores the value.
     */
    public abstract void setCourseListModel(ConferenceObservable courseListModel);

    public ConferenceObservable getCourseListModel() {
        return mCourseListModel;
    }

    public static CourseListItemKidsBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component; root and attachToRoot keep their
        // LayoutInflater meaning.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CourseListItemKidsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CourseListItemKidsBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.course_list_item_kids, root, attachToRoot, component);
    }

    @Deprecated
    public static CourseListItemKidsBinding inflate(LayoutInflater inflater,
            Object component) {
        // With no parent, the returned root is detached and gets no parent layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.course_list_item_kids, null, false, component);
    }

    public static CourseListItemKidsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CourseListItemKidsBinding bind(View view,
            Object component) {
        // The cast succeeds only for the root of a course_list_item_kids layout.
        return (CourseListItemKidsBinding) ViewDataBinding.bind(component, view, R.layout.course_list_item_kids);
    }
}
