/*
 * Exposes the six views of the course_list_dash_board layout as final fields and offers static
 * ways to inflate that layout or attach to a view that is already inflated. Each overload without
 * a component argument passes DataBindingUtil's default component to the matching deprecated
 * overload. That overload calls ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * layout id. The fields are set once in the constructor, and the concrete subclass resolves the
 * views and runs the refresh cycle.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;

public abstract class CourseListDashBoardBinding extends ViewDataBinding {
    public final AppCompatImageView ivDone;
    public final AppCompatImageView ivIcon;
    public final CardView mainItemLayout;
    public final ProgressBar pBar;
    public final CustomAnimatedTextView tvCourseName;
    public final CustomAnimatedTextView tvProgress;

    /**
     * _localFieldCount is the number of observable fields the subclass watches. The views arrive
     * already resolved and are stored unchanged.
     */
    public CourseListDashBoardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView ivDone, AppCompatImageView ivIcon, CardView mainItemLayout,
        ProgressBar pBar, CustomAnimatedTextView tvCourseName, CustomAnimatedTextView tvProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDone = ivDone;
        this.ivIcon = ivIcon;
        this.mainItemLayout = mainItemLayout;
        this.pBar = pBar;
        this.tvCourseName = tvCourseName;
        this.tvProgress = tvProgress;
    }

    public static CourseListDashBoardBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot go through to inflateInternal with the same meaning as in
        // LayoutInflater.inflate. When attachToRoot is false, root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CourseListDashBoardBinding inflate(LayoutInflater inflater) {
        // Has no parent view, so the result is the same as the four-argument form with a null root
        // and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CourseListDashBoardBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.course_list_dash_board, root, attachToRoot, component);
    }

    @Deprecated
    public static CourseListDashBoardBinding inflate(LayoutInflater inflater,
            Object component) {
        // A null parent and false mean the returned root is detached and gets no layout parameters
        // from a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.course_list_dash_board, null, false, component);
    }

    public static CourseListDashBoardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CourseListDashBoardBinding bind(View view,
            Object component) {
        // The cast holds only if view is the root of a course_list_dash_board layout.
        // ViewDataBinding.bind chooses the binding class from the layout id.
        return (CourseListDashBoardBinding) ViewDataBinding.bind(component, view, R.layout.course_list_dash_board);
    }
}
