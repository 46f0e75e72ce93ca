/*
 * Stand-in for Twitter Kit for Android (com.twitter.sdk.android), which no registry here serves.
 * It holds only the classes and members the app calls. No Twitter service is reachable from this
 * build, so authorization and API calls report failure through the caller's callback.
 */
package com.twitter.sdk.android.core;

/**
 * Receives the outcome of an asynchronous Twitter request.
 */
public abstract class Callback<T> {

    /**
     * Unlike Twitter Kit's Callback, this one does not implement retrofit2.Callback.
     */
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
