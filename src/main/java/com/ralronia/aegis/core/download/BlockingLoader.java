/*
 * Turns the callback-based AttestationClient into a blocking call. fetchBlocking posts the request
 * onto a dedicated HandlerThread and waits on a ConditionVariable. onToken or onError stores the
 * outcome in result or error and then opens the condition. Each callback also quits the worker
 * thread.
 */
package com.ralronia.aegis.core.download;

import android.content.Context;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;

import app.security.attest.AttestationClient;
import app.security.attest.AttestationToken;
import app.player.hls.PlaybackError;

public class BlockingLoader implements AttestationClient.AttestationCallback {
    public final HandlerThread thread;
    public final AttestationClient loader;
    public final ConditionVariable ready;
    public AttestationToken result;
    public PlaybackError error;

    public static final class LoadException extends Exception {
        public final PlaybackError cause;

        public LoadException(PlaybackError cause) {
            this.cause = cause;
        }
    }

    public BlockingLoader(Context context, String libId, String appName) {
        this.loader = new AttestationClient(context, libId, appName);
        this.ready = new ConditionVariable();
        this.thread = new HandlerThread("SNHC");
        this.thread.start();
    }

    private void startLoad() {
        this.loader.startAttestation(this);
    }

    public AttestationToken fetchBlocking() throws LoadException {
        // Starts the request on the worker thread and blocks until a callback arrives.
        this.ready.close();
        Handler handler = new Handler(this.thread.getLooper());
        BlockingLoader blockingLoader = this;
        handler.post(() -> blockingLoader.startLoad());
        // Must not be reached on the worker thread itself, because the posted startLoad could then
        // never run and this call would wait forever.
        this.ready.block();
        if (this.error != null) {
            throw new LoadException(this.error);
        }
        return this.result;
    }

    @Override
    public void onError(PlaybackError error) {
        this.error = error;
        this.thread.quit();
        this.ready.open();
    }

    @Override
    public void onToken(AttestationToken result) {
        this.result = result;
        this.thread.quit();
        this.ready.open();
    }
}
