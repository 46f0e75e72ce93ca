/*
 * Runs MetaFetcher.execute and turns any RuntimeException it throws into a failure callback, so
 * the listener hears of every outcome.
 */
package app.diagnostics.fetch;

import android.util.Log;

public class FetchTask implements Runnable {
    public final MetaFetcher fetcher;

    public FetchTask(MetaFetcher metaFetcher) {
        this.fetcher = metaFetcher;
    }

    @Override
    public void run() {
        try {
            MetaFetcher.execute(this.fetcher);
        } catch (RuntimeException e) {
            Log.e("MF", Log.getStackTraceString(e));

            this.fetcher.callbackHandler.post(
                    new FailureTask(
                            this.fetcher,
                            -1,
                            null,
                            e
                    )
            );
        }
    }
}
