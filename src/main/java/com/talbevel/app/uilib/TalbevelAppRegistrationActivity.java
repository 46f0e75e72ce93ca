/*
 * Reuses the sign-up form unchanged as the registration page and adds only a factory that stores
 * the arguments where that form looks for them.
 */
package com.talbevel.app.uilib;

import android.os.Bundle;

import com.talbevel.app.ui.TalbevelSignUpFragment;

/**
 * The registration page shown on a first start while no user of this device is activated
 * ("activatedUserValue" is not in the shared preferences). It is the sign-up form, which sets
 * "activatedUserValue" once the server accepts the new user; ModuleActivity skips its folder check
 * while this page is shown.
 */
public class TalbevelAppRegistrationActivity extends TalbevelSignUpFragment {

    /**
     * Fragments need a public no-argument constructor, because the platform recreates them from
     * saved state with it.
     */
    public TalbevelAppRegistrationActivity() {
    }

    /**
     * The fragment name and the caller's parameters ("registationMode") are stored under the keys
     * the sign-up form reads back in onCreate.
     */
    public static TalbevelAppRegistrationActivity newInstance(String fragmentName, Bundle arguments) {
        TalbevelAppRegistrationActivity fragment = new TalbevelAppRegistrationActivity();
        Bundle args = new Bundle();
        // ARG_PARAM1 and ARG_PARAM2 come from TalbevelSignUpFragment.
        args.putString(ARG_PARAM1, fragmentName);
        args.putBundle(ARG_PARAM2, arguments);
        fragment.setArguments(args);
        return fragment;
    }
}
