/*
 * Delivers a fetch failure to the MetaFetcher's listener once posted to its callback handler. It
 * carries the HTTP code (-1 when none was received), an optional error body and an optional
 * exception.
 */
package app.diagnostics.fetch;

import app.captions.FetchCallback;

public class FailureTask implements Runnable {
    public final MetaFetcher fetcher;

    public final int code;
    public final String message;
    public final Throwable error;

    public FailureTask(
            MetaFetcher metaFetcher,
            int code,
            String message,
            Throwable error) {
        this.fetcher = metaFetcher;
        this.code = code;
        this.message = message;
        this.error = error;
    }

    @Override
    public void run() {
        // The listener and token are read while holding the fetcher's monitor. A null listener
        // drops the failure, and a listener that is not a FetchCallback throws ClassCastException.
        synchronized (this.fetcher) {
            if (this.fetcher.listener != null) {
                MetaFetcher.Listener listener = fetcher.listener;
                Object token = fetcher.token;

                ((FetchCallback) listener).onFailure(
                        token,
                        this.code,
                        this.message,
                        this.error);
            }
        }
    }
}
