/*
 * Declares the view references and the handler variable for the community_detail_navigator layout,
 * together with static entry points that either inflate that layout or wrap an existing view of
 * it. The inflate and bind overloads that take no component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout resource, and the
 * concrete subclass supplies setHandler.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talbevel.app.ui.CommunityDetailNavigator;
import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingUtil;

public abstract class CommunityDetailNavigatorBinding extends ViewDataBinding {

    /**
     * Views from the layout, fixed at construction: the root container, the frame that hosts
     * fragments, and the bottom navigation bar.
     */
    public final ConstraintLayout container;
    public final FrameLayout fragmentContainer;
    public final BottomNavigationView navigation;
    /**
     * Holds whatever the subclass's setHandler last stored; getHandler returns it, and it is null
     * before any handler is set.
     */
    public CommunityDetailNavigator mHandler;
    public CommunityDetailNavigatorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout container
        , FrameLayout fragmentContainer
        , BottomNavigationView navigation
    ) {
        // _localFieldCount tells the base class how many observable fields it must track.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.fragmentContainer = fragmentContainer;
        this.navigation = navigation;
    }
    public abstract void setHandler(CommunityDetailNavigator handler);
    public CommunityDetailNavigator getHandler() {
        return mHandler;
    }
    /**
     * These overloads inflate with the default binding component DataBindingUtil.getDefaultComponent(). The deprecated overloads
     * take an explicit component, and all of them end in the same layout resource.
     */
    public static CommunityDetailNavigatorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CommunityDetailNavigatorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        return (CommunityDetailNavigatorBinding)ViewDataBinding.inflateInternal(inflater,
            R.layout.community_detail_navigator, root, attachToRoot, _bindingComponent);
    }
    public static CommunityDetailNavigatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CommunityDetailNavigatorBinding inflate(LayoutInflater inflater, Object _bindingComponent) {
        // With a null root and attachToRoot false, the returned binding's root view is not added
        // to any parent.
        return (CommunityDetailNavigatorBinding)ViewDataBinding.inflateInternal(inflater,
            R.layout.community_detail_navigator, null, false, _bindingComponent);
    }
    public static CommunityDetailNavigatorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CommunityDetailNavigatorBinding bind(View view, Object _bindingComponent) {
        // Wraps an already inflated view of this layout instead of inflating a new one.
        return (CommunityDetailNavigatorBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.community_detail_navigator);
    }
}
