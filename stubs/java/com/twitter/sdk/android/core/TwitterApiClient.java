/*
 * Stand-in for Twitter Kit for Android (com.twitter.sdk.android), which no registry here serves.
 * It holds only the classes and members the app calls. No Twitter service is reachable from this
 * build, so authorization and API calls report failure through the caller's callback.
 */
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

/**
 * The REST API services, signed with one session's token.
 */
public class TwitterApiClient {

    private final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    /**
     * Builds a new AccountService on each call, while Twitter Kit caches one service per client.
     */
    public AccountService getAccountService() {
        return new AccountService(session);
    }
}
