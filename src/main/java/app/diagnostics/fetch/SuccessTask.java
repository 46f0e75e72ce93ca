/*
 * Delivers a 200 response body to the MetaFetcher's listener when posted. Under the fetcher's
 * lock, a null listener drops it, otherwise the listener is called as a FetchCallback with the
 * token.
 */
package app.diagnostics.fetch;

import app.captions.FetchCallback;

public class SuccessTask implements Runnable {
    public final int code;
    public final String body;

    public final MetaFetcher owner;

    public SuccessTask(MetaFetcher fetcher, int responseCode, String back) {
        this.owner = fetcher;
        this.code = responseCode;
        this.body = back;
    }

    @Override
    public void run() {
        synchronized (this.owner) {
            if (this.owner.listener != null) {
                MetaFetcher.Listener listener = this.owner.listener;
                Object token = this.owner.token;

                ((FetchCallback) listener).onSuccess(token, this.code, this.body);
            }
        }
    }
}
