/*
 * Stand-in for Twitter Kit for Android (com.twitter.sdk.android), which no registry here serves.
 * It holds only the classes and members the app calls. No Twitter service is reachable from this
 * build, so authorization and API calls report failure through the caller's callback.
 */
package com.twitter.sdk.android.core;

/**
 * Keeps the sessions of the logged-in accounts.
 */
public interface SessionManager<T extends Session> {

    /**
     * @return the active session, or null when no account is logged in
     */
    T getActiveSession();
}
