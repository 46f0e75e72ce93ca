/*
 * Stand-in for Twitter Kit for Android (com.twitter.sdk.android), which no registry here serves.
 * It holds only the classes and members the app calls. No Twitter service is reachable from this
 * build, so authorization and API calls report failure through the caller's callback.
 */
package com.twitter.sdk.android.core;

/**
 * A Twitter user session: the user's token, id and screen name.
 */
public class TwitterSession extends Session<TwitterAuthToken> {

    private final String userName;

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        super(authToken, userId);
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
