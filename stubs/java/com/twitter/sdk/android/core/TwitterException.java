/*
 * Stand-in for Twitter Kit for Android (com.twitter.sdk.android), which no registry here serves.
 * It holds only the classes and members the app calls. No Twitter service is reachable from this
 * build, so authorization and API calls report failure through the caller's callback.
 */
package com.twitter.sdk.android.core;

/**
 * A failed Twitter login or request.
 */
public class TwitterException extends RuntimeException {

    public TwitterException(String detailMessage) {
        super(detailMessage);
    }
}
