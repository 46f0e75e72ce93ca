/*
 * Holds typed references to the calendar, the list and the empty-state text of the event_list
 * layout, and offers static inflate and bind entry points. The short overloads fill in the default
 * component. Every path ends in inflateInternal or bind with R.layout.event_list, which build the
 * binding object for that layout. Field assignment happens only in the constructor that binding
 * subclasses call.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.CustomCalendarView;

import androidx.databinding.DataBindingUtil;

@SuppressWarnings("unused")
public abstract class EventListBinding extends ViewDataBinding {
    @NonNull
    public final CustomCalendarView calendarView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final CustomAnimatedTextView tvNoData;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the views are
     * stored as given, with no null check.
     */
    public EventListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomCalendarView calendarView
        , RecyclerView recyclerView
        , CustomAnimatedTextView tvNoData
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendarView = calendarView;
        this.recyclerView = recyclerView;
        this.tvNoData = tvNoData;
    }

    @NonNull
    public static EventListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The no-component overloads pass the default component DataBindingUtil.getDefaultComponent() to the component-taking
        // versions.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static EventListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Nullable
    public static EventListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EventListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which layout is inflated, so this class works only with event_list.
        return ViewDataBinding.<EventListBinding>inflateInternal(inflater, R.layout.event_list, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static EventListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<EventListBinding>inflateInternal(inflater, R.layout.event_list, null, false, component);
    }

    @Nullable
    @Deprecated
    public static EventListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the superclass bind returns a general ViewDataBinding.
        return (EventListBinding)bind(component, view, R.layout.event_list);
    }
}
