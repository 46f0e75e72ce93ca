package app.captions;

import app.diagnostics.fetch.MetaFetcher;

/**
 * Receives the outcome of a MetaFetcher request; the fetch tasks cast the fetcher's listener to
 * this type on the callback handler's thread.
 */
public interface FetchCallback extends MetaFetcher.Listener {

    /**
     * Code is the HTTP status and body the response text.
     */
    void onSuccess(Object token, int code, String body);

    /**
     * Code is the HTTP status or -1 when none was received; message or error may be null.
     */
    void onFailure(Object token, int code, String message, Throwable error);
}
