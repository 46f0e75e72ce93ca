/*
 * Exposes the layout's three views as final fields and keeps, in mHandler, the last handler passed
 * to the subclass's setHandler. Instances come only through inflate or bind, which pass the layout
 * id to ViewDataBinding so that the library creates the concrete binding. The overloads without a
 * component use the default DataBindingComponent.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

/**
 * Binding base for the community_view_navigator layout: a fragment container above a bottom
 * navigation bar whose item clicks go to a TalbevelCommunityListNavigator handler.
 */
public abstract class CommunityViewNavigatorBinding  extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final android.widget.FrameLayout fragmentContainer;
    @NonNull
    public final com.google.android.material.bottomnavigation.BottomNavigationView navigation;
    /**
     * Null until setHandler is called; getHandler returns it as stored.
     */
    public com.talbevel.app.ui.TalbevelCommunityListNavigator mHandler;

    public CommunityViewNavigatorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout container
        , android.widget.FrameLayout fragmentContainer
        , com.google.android.material.bottomnavigation.BottomNavigationView navigation
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.fragmentContainer = fragmentContainer;
        this.navigation = navigation;
    }
    public abstract void setHandler(@Nullable com.talbevel.app.ui.TalbevelCommunityListNavigator Handler);
    @Nullable
    public com.talbevel.app.ui.TalbevelCommunityListNavigator getHandler() {
        return mHandler;
    }
    @NonNull
    public static CommunityViewNavigatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommunityViewNavigatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CommunityViewNavigatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent, so the root is not attached and no parent layout params apply.
        return (CommunityViewNavigatorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.community_view_navigator, null, false, component);
    }
    @NonNull
    @Deprecated
    public static CommunityViewNavigatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated root is added to root straight away.
        return (CommunityViewNavigatorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.community_view_navigator, root, attachToRoot, component);
    }
    @NonNull
    public static CommunityViewNavigatorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CommunityViewNavigatorBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated community_view_navigator layout for the cast to
        // succeed.
        return (CommunityViewNavigatorBinding) ViewDataBinding.bind(component, view, R.layout.community_view_navigator);
    }
}
