/*
 * Holds typed references to the eight views of the fragment_talbevel_offline_registration_page
 * layout: a sign-in text, five text inputs, a register button and a spinner. Static inflate and
 * bind methods create or attach a binding for that layout. The overloads without a component pass
 * the default one on, and every path ends in inflateInternal or bind with the same layout id. The
 * constructor only stores the views it is given, so the field values depend on the order in which
 * a subclass passes them.
 */
package com.talbevel.app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.app.ui.R;

import androidx.databinding.DataBindingUtil;

@SuppressWarnings("unused")
public abstract class FragmentTalbevelOfflineRegistrationPageBinding extends ViewDataBinding {
    @NonNull
    public final TextView alreadySigninText;
    @NonNull
    public final EditText confirmPassword;
    @NonNull
    public final EditText email;
    @NonNull
    public final EditText password;
    @NonNull
    public final EditText phone;
    @NonNull
    public final Button registerBtn;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final EditText username;

    /**
     * Parameters are in alphabetical order of the field names; subclasses must pass each view in
     * that position, since all but the spinner, button and text view share the EditText type and a
     * swap would compile.
     */
    public FragmentTalbevelOfflineRegistrationPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView alreadySigninText
        , EditText confirmPassword
        , EditText email
        , EditText password
        , EditText phone
        , Button registerBtn
        , Spinner spinner
        , EditText username
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alreadySigninText = alreadySigninText;
        this.confirmPassword = confirmPassword;
        this.email = email;
        this.password = password;
        this.phone = phone;
        this.registerBtn = registerBtn;
        this.spinner = spinner;
        this.username = username;
    }

    @NonNull
    public static FragmentTalbevelOfflineRegistrationPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static FragmentTalbevelOfflineRegistrationPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @Nullable
    public static FragmentTalbevelOfflineRegistrationPageBinding bind(@NonNull View view) {
        // Returns null if the view is not from the fragment_talbevel_offline_registration_page
        // layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTalbevelOfflineRegistrationPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which layout is inflated, so the binding always matches this
        // registration page.
        return ViewDataBinding.<FragmentTalbevelOfflineRegistrationPageBinding>inflateInternal(inflater, R.layout.fragment_talbevel_offline_registration_page, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentTalbevelOfflineRegistrationPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same inflate with a null root and attachToRoot false.
        return ViewDataBinding.<FragmentTalbevelOfflineRegistrationPageBinding>inflateInternal(inflater, R.layout.fragment_talbevel_offline_registration_page, null, false, component);
    }

    @Nullable
    @Deprecated
    public static FragmentTalbevelOfflineRegistrationPageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the general ViewDataBinding that the superclass bind returns.
        return (FragmentTalbevelOfflineRegistrationPageBinding)bind(component, view, R.layout.fragment_talbevel_offline_registration_page);
    }
}
