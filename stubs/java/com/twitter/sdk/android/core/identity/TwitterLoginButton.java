/*
 * Stand-in for Twitter Kit for Android (com.twitter.sdk.android), which no registry here serves.
 * It holds only the classes and members the app calls. No Twitter service is reachable from this
 * build, so authorization and API calls report failure through the caller's callback.
 */
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "Log in with Twitter" button.
 */
public class TwitterLoginButton extends Button {

    /**
     * A plain Button, while Twitter Kit's button starts a login when tapped.
     */
    public TwitterLoginButton(Context context) {
        super(context);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
