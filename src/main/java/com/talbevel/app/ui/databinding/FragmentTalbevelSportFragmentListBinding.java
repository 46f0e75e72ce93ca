/*
 * Declares the typed handle for the sport interest list layout. The two views are final fields,
 * filled by the subclass constructor. Static factories either inflate that layout or attach to a
 * view already inflated from it. The plain factories pass DataBindingUtil's default component on
 * to the deprecated overloads, which do the work through ViewDataBinding.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.ui.R;

/**
 * Binding for the sport interest list: the add-interest button and the list itself, with no
 * binding expressions.
 */
public abstract class FragmentTalbevelSportFragmentListBinding extends ViewDataBinding {
    @NonNull
    public final Button addInterestBtn;
    @NonNull
    public final RecyclerView recycleview;

    /**
     * Called by the implementing subclass with views it has already found; this class does no view
     * lookup itself.
     */
    public FragmentTalbevelSportFragmentListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button addInterestBtn
        , RecyclerView recycleview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addInterestBtn = addInterestBtn;
        this.recycleview = recycleview;
    }

    @NonNull
    public static FragmentTalbevelSportFragmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and forwards to the four-argument overload, keeping the
        // parent and attach flag unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTalbevelSportFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout's root comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public static FragmentTalbevelSportFragmentListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTalbevelSportFragmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot true, the inflated views are added to root.
        // Otherwise root only supplies layout params.
        return ViewDataBinding.<FragmentTalbevelSportFragmentListBinding>inflateInternal(inflater, R.layout.fragment_talbevel_sport_fragment_list, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentTalbevelSportFragmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false means the root's layout_ attributes are not turned
        // into layout params until a caller adds it to a parent.
        return ViewDataBinding.<FragmentTalbevelSportFragmentListBinding>inflateInternal(inflater, R.layout.fragment_talbevel_sport_fragment_list, null, false, component);
    }

    @Nullable
    @Deprecated
    public static FragmentTalbevelSportFragmentListBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for fragment_talbevel_sport_fragment_list, so view must have been
        // inflated from that layout.
        return (FragmentTalbevelSportFragmentListBinding)bind(component, view, R.layout.fragment_talbevel_sport_fragment_list);
    }
}
