/*
 * Stand-in for Twitter Kit for Android (com.twitter.sdk.android), which no registry here serves.
 * It holds only the classes and members the app calls. No Twitter service is reachable from this
 * build, so authorization and API calls report failure through the caller's callback.
 */
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

/**
 * The account/verify_credentials request. In Twitter Kit this is a Retrofit interface returning a
 * retrofit2.Call; here the call is a small type with the one method the app uses (enqueue).
 */
public class AccountService {

    /**
     * A request that is run later; its result goes to the callback.
     */
    public interface Call<T> {
        void enqueue(Callback<T> callback);
    }

    private final TwitterSession session;

    public AccountService(TwitterSession session) {
        this.session = session;
    }

    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
        return new Call<User>() {
            @Override
            public void enqueue(Callback<User> callback) {
                // All three flags are ignored, and failure runs inside enqueue before it returns,
                // while Retrofit's enqueue answers later on the main thread.
                if (session == null) {
                    callback.failure(new TwitterException("No active Twitter session"));
                } else {
                    callback.failure(new TwitterException("The Twitter API is not reachable from this build"));
                }
            }
        };
    }
}
