/*
 * Stand-in for Twitter Kit for Android (com.twitter.sdk.android), which no registry here serves.
 * It holds only the classes and members the app calls. No Twitter service is reachable from this
 * build, so authorization and API calls report failure through the caller's callback.
 */
package com.twitter.sdk.android.core;

/**
 * Entry point of the kit: the session manager and the API client of the active session.
 */
public class TwitterCore {

    private static TwitterCore instance;

    /** No account can log in from this build, so there is never an active session. */
    private final SessionManager<TwitterSession> sessionManager = new SessionManager<TwitterSession>() {
        @Override
        public TwitterSession getActiveSession() {
            return null;
        }
    };

    public static synchronized TwitterCore getInstance() {
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    /**
     * @return a client for the active session's account
     */
    public TwitterApiClient getApiClient() {
        // With no active session this makes a client holding null, while Twitter Kit falls back to
        // the guest client.
        return new TwitterApiClient(sessionManager.getActiveSession());
    }
}
