/*
 * Holds typed references to the message text and the two buttons of the
 * fragment_dialog_confirmation layout, and provides inflate and bind entry points for it. The
 * overloads without a component supply the default one. Every path inflates or binds
 * R.layout.fragment_dialog_confirmation through the ViewDataBinding helpers and returns this type.
 * The view fields are final and set once by the constructor that the binding subclass calls.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingUtil;

@SuppressWarnings("unused")
public abstract class FragmentDialogConfirmationBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton ivLeftBtn;
    @NonNull
    public final AppCompatButton ivRightbtn;
    @NonNull
    public final TextView tvMessage;

    /**
     * Receives the views in the order left button, right button, message; subclasses must pass
     * them in this order, whatever their slot positions.
     */
    public FragmentDialogConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton ivLeftBtn
        , AppCompatButton ivRightbtn
        , TextView tvMessage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLeftBtn = ivLeftBtn;
        this.ivRightbtn = ivRightbtn;
        this.tvMessage = tvMessage;
    }

    @NonNull
    public static FragmentDialogConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Convenience overloads delegate with the default component DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static FragmentDialogConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Nullable
    public static FragmentDialogConfirmationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDialogConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Ties the inflate to fragment_dialog_confirmation, so the returned binding always belongs
        // to that layout.
        return ViewDataBinding.<FragmentDialogConfirmationBinding>inflateInternal(inflater, R.layout.fragment_dialog_confirmation, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentDialogConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentDialogConfirmationBinding>inflateInternal(inflater, R.layout.fragment_dialog_confirmation, null, false, component);
    }

    @Nullable
    @Deprecated
    public static FragmentDialogConfirmationBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the general ViewDataBinding that the superclass bind returns.
        return (FragmentDialogConfirmationBinding)bind(component, view, R.layout.fragment_dialog_confirmation);
    }
}
