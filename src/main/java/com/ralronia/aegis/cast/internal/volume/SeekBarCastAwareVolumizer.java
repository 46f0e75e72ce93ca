/*
 * Binds a SeekBar to volume through either a context-based AudioVolumeControl or a
 * CastVolumeController for the current Cast session, and switches between them as Cast sessions
 * start and end. The constructor picks the first controller. onStart starts it, attaches the bar
 * listener and registers for CastSession events, and onStop undoes these steps. Bar movements go
 * through onProgressChanged into the active controller, while updateProgress writes controller
 * values back onto the bar. The volumeController field is the shared state that session events
 * replace.
 */
package com.ralronia.aegis.cast.internal.volume;

import android.content.Context;
import android.widget.SeekBar;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import player.volume.AudioVolumeControl;
import player.volume.CastVolumeController;
import player.volume.VolumeController;

import kotlin.jvm.internal.Intrinsics;

/**
 * Takes four listener roles, one each for lifecycle, Cast session, bar and controller, so a single
 * instance receives every event that moves volume in either direction.
 */
public final class SeekBarCastAwareVolumizer implements SessionManagerListener, DefaultLifecycleObserver, SeekBar.OnSeekBarChangeListener, VolumeController.VolumeListener {
    public final Context context;
    public final SessionManager sessionManager;
    /**
     * Not final because it is replaced each time a Cast session starts or ends, and every other
     * method acts on whichever controller is current.
     */
    public VolumeController volumeController;
    public final SeekBar seekBar;

    public SeekBarCastAwareVolumizer(Context context, SessionManager sessionManager, SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sessionManager, "castSessionManager");
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        this.context = context;
        this.sessionManager = sessionManager;
        this.seekBar = seekBar;
        // Stops the bar from restoring its own saved progress when it is recreated, so its
        // position comes only from the controller through updateProgress.
        seekBar.setSaveEnabled(false);
        VolumeController controller;
        // A session that already exists at construction gets a Cast controller; otherwise the
        // audio controller is used until onSessionStarted swaps it.
        if (sessionManager.getCurrentCastSession() != null) {
            CastSession session = sessionManager.getCurrentCastSession();
            Intrinsics.checkNotNull(session);
            controller = new CastVolumeController(session, this);
        } else {
            controller = new AudioVolumeControl(context, this);
        }
        this.volumeController = controller;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onSessionSuspended(Session session, int code) {
        Intrinsics.checkNotNullParameter(session, "session");
    }

    @Override
    public void onSessionResuming(Session session, String sessionId) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
    }

    @Override
    public void onSessionEnded(Session session, int code) {
        Intrinsics.checkNotNullParameter(session, "session");
        // The swap builds the replacement, stops the old controller, stores the new one and only
        // then starts it, so one controller is running once the swap is done.
        VolumeController localController = new AudioVolumeControl(this.context, this);
        this.volumeController.stop();
        this.volumeController = localController;
        localController.start();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // Teardown mirrors onStart in reverse: stop the controller, detach the bar listener, then
        // unregister from the session manager.
        this.volumeController.stop();
        this.seekBar.setOnSeekBarChangeListener(null);
        this.sessionManager.removeSessionManagerListener(this, CastSession.class);
    }

    public void updateProgress(int currentVolume, int maxVolume) {
        // Detach the listener so these programmatic updates are not sent back as volume changes.
        this.seekBar.setOnSeekBarChangeListener(null);
        // The max is set before the progress because SeekBar clamps progress to its max: with an
        // old max of 15, a new max of 100 and volume 40, the reverse order would cut the progress
        // to 15.
        this.seekBar.setMax(maxVolume);
        this.seekBar.setProgress(currentVolume);
        this.seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        this.volumeController.start();
        this.seekBar.setOnSeekBarChangeListener(this);
        this.sessionManager.addSessionManagerListener(this, CastSession.class);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so any change that reaches this listener is sent to the active
        // controller.
        this.volumeController.setVolume(progress);
    }

    @Override
    public void onSessionStartFailed(Session session, int code) {
        Intrinsics.checkNotNullParameter(session, "session");
    }

    @Override
    public void onSessionStarted(Session session, String sessionId) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        // The cast holds because onStart registers this listener only for CastSession.class.
        VolumeController localController = new CastVolumeController((CastSession) session, this);
        this.volumeController.stop();
        this.volumeController = localController;
        localController.start();
    }

    @Override
    public void onSessionStarting(Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
    }

    @Override
    public void onSessionEnding(Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
    }

    @Override
    public void onSessionResumeFailed(Session session, int code) {

        Intrinsics.checkNotNullParameter(session, "session");
    }

    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {
        Intrinsics.checkNotNullParameter(session, "session");
    }
}
