/*
 * Provides the typed binding type for the info item layout, which holds no view fields. Its static
 * factories inflate R.layout.info_item or attach to a view already inflated from it. The
 * undeprecated overloads supply DataBindingUtil's default component to the deprecated ones, which
 * call ViewDataBinding.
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
 * Binding for an info item. The layout names no views by id and has no variables; callers use its root.
 */
public abstract class InfoItemBinding extends ViewDataBinding {

    public InfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        // The implementing subclass passes 0 here, as it observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static InfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent and attach flag pass unchanged to the component overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root returns detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public static InfoItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both inflateInternal calls use R.layout.info_item, and that id decides what is inflated.
        return ViewDataBinding.<InfoItemBinding>inflateInternal(inflater, R.layout.info_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static InfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false adds the result to no view.
        return ViewDataBinding.<InfoItemBinding>inflateInternal(inflater, R.layout.info_item, null, false, component);
    }

    @Nullable
    @Deprecated
    public static InfoItemBinding bind(@NonNull View view, @Nullable Object component) {
        // view must come from info_item for this cast to hold.
        return (InfoItemBinding)bind(component, view, R.layout.info_item);
    }
}
