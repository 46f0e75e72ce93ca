/*
 * Stand-in for Twitter Kit for Android (com.twitter.sdk.android), which no registry here serves.
 * It holds only the classes and members the app calls. No Twitter service is reachable from this
 * build, so authorization and API calls report failure through the caller's callback.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.app.IntentService;
import android.content.Intent;

/**
 * Posts a tweet for the user whose token is in EXTRA_USER_TOKEN. The Twitter API cannot be reached
 * from this build, so every upload ends with the kit's failure broadcast, carrying the intent to
 * retry with.
 */
public class TweetUploadService extends IntentService {

    public static final String UPLOAD_FAILURE = "com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE";
    public static final String EXTRA_RETRY_INTENT = "EXTRA_RETRY_INTENT";

    public TweetUploadService() {
        super("TweetUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The request's extras are never read; the intent only comes back as the retry intent.
        Intent failure = new Intent(UPLOAD_FAILURE);
        failure.putExtra(EXTRA_RETRY_INTENT, intent);
        failure.setPackage(getApplicationContext().getPackageName());
        sendBroadcast(failure);
    }
}
