/*
 * Stand-in for Twitter Kit for Android (com.twitter.sdk.android), which no registry here serves.
 * It holds only the classes and members the app calls. No Twitter service is reachable from this
 * build, so authorization and API calls report failure through the caller's callback.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Logs a user in through the Twitter app or the web flow and hands the session to a callback.
 */
public class TwitterAuthClient {

    /** Twitter Kit's default request code for the login activity result. */
    private static final int DEFAULT_AUTH_REQUEST_CODE = 140;

    public TwitterAuthClient() {
    }

    /**
     * Neither the Twitter app nor the Twitter web login can be reached from this build, so the
     * callback is told that the login failed.
     */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null.");
        }
        if (callback == null) {
            throw new IllegalArgumentException("Callback must not be null.");
        }
        // The callback runs before authorize returns, while Twitter Kit reports later, through
        // onActivityResult.
        callback.failure(new TwitterException("Twitter login is not available in this build"));
    }

    public int getRequestCode() {
        return DEFAULT_AUTH_REQUEST_CODE;
    }

    /**
     * No login activity is ever started, so there is no pending result to deliver.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
