/*
 * Stand-in for Twitter Kit for Android (com.twitter.sdk.android), which no registry here serves.
 * It holds only the classes and members the app calls. No Twitter service is reachable from this
 * build, so authorization and API calls report failure through the caller's callback.
 */
package com.twitter.sdk.android.core;

/**
 * Base of the tokens a session carries.
 */
public abstract class AuthToken {

    protected final long createdAt;

    public AuthToken() {
        this.createdAt = System.currentTimeMillis();
    }
}
