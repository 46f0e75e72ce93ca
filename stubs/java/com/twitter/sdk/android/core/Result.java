/*
 * Stand-in for Twitter Kit for Android (com.twitter.sdk.android), which no registry here serves.
 * It holds only the classes and members the app calls. No Twitter service is reachable from this
 * build, so authorization and API calls report failure through the caller's callback.
 */
package com.twitter.sdk.android.core;

/**
 * The value of a successful request.
 */
public class Result<T> {

    public final T data;

    /**
     * Carries only the data, while Twitter Kit's Result also carries the retrofit2 Response.
     */
    public Result(T data) {
        this.data = data;
    }
}
