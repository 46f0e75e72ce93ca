package com.ralronia.aegis.cast.internal.volume;

import android.content.Context;
import android.widget.SeekBar;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import e.t.d_2;
import e.t.e_2;
import e.t.o_2;

import player.volume.AudioVolumeControl;
import player.volume.CastVolumeController;
import player.volume.VolumeController;

import m.j.b.g_2;

/**
 * Routes seek bar drags to whichever VolumeController is active: a cast-session controller while
 * casting, the local audio controller otherwise.
 */
public final class SeekBarCastAwareVolumizer implements SessionManagerListener, e_2, SeekBar.OnSeekBarChangeListener, VolumeController.VolumeListener {
    public final Context context;
    public final SessionManager sessionManager;
    public VolumeController volumeController;
    public final SeekBar seekBar;

    public SeekBarCastAwareVolumizer(Context context, SessionManager sessionManager, SeekBar seekBar) {
        g_2.f(context, "context");
        g_2.f(sessionManager, "castSessionManager");
        g_2.f(seekBar, "seekBar");
        this.context = context;
        this.sessionManager = sessionManager;
        this.seekBar = seekBar;
        // Saved state is not restored, so after recreation the bar starts from the controller's
        // reported volume, not a stale position.
        seekBar.setSaveEnabled(false);
        VolumeController controller;
        // Picks the starting controller from whether a cast session already exists when this
        // object is built.
        if (sessionManager.getCurrentCastSession() != null) {
            CastSession session = sessionManager.getCurrentCastSession();
            g_2.c(session);
            controller = new CastVolumeController(session, this);
        } else {
            controller = new AudioVolumeControl(context, this);
        }
        this.volumeController = controller;
    }

    @Override
    public void i(o_2 owner) {
        d_2.b(this, owner);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void f(Session session, int code) {
        g_2.f(session, "session");
    }

    @Override
    public void g(Session session, String sessionId) {
        g_2.f(session, "session");
        g_2.f(sessionId, "sessionId");
    }

    @Override
    public void a(o_2 owner) {
        d_2.d(this, owner);
    }

    @Override
    public void h(Session session, int code) {
        g_2.f(session, "session");
        // On this session callback volume control returns to the local device. The old controller
        // is stopped before the new one starts, so only one controller drives the bar at a time.
        VolumeController localController = new AudioVolumeControl(this.context, this);
        this.volumeController.stop();
        this.volumeController = localController;
        localController.start();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void e(o_2 owner) {
        g_2.f(owner, "owner");
        // Teardown mirrors k in reverse: stop the controller, detach the bar listener, then
        // unregister from the session manager.
        this.volumeController.stop();
        this.seekBar.setOnSeekBarChangeListener(null);
        this.sessionManager.e(this, CastSession.class);
    }

    @Override
    public void b(o_2 owner) {
        d_2.a(this, owner);
    }

    public void updateProgress(int currentVolume, int maxVolume) {
        // Detach the listener so these programmatic updates are not sent back as volume changes.
        this.seekBar.setOnSeekBarChangeListener(null);
        this.seekBar.setMax(maxVolume);
        this.seekBar.setProgress(currentVolume);
        this.seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void k(o_2 owner) {
        g_2.f(owner, "owner");
        // Start-up order: the controller starts first, then the bar listener is attached, then
        // session callbacks are registered.
        this.volumeController.start();
        this.seekBar.setOnSeekBarChangeListener(this);
        this.sessionManager.a(this, CastSession.class);
    }

    @Override
    public void d(o_2 owner) {
        d_2.c(this, owner);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every progress change is forwarded, including ones not made by the user. updateProgress
        // detaches this listener to keep its own changes from looping back.
        this.volumeController.setVolume(progress);
    }

    @Override
    public void l(Session session, int code) {
        g_2.f(session, "session");
    }

    @Override
    public void j(Session session, String sessionId) {
        g_2.f(session, "session");
        g_2.f(sessionId, "sessionId");
        // This callback switches to a cast controller. The session is cast to CastSession, which
        // holds because registration is for CastSession.class only.
        VolumeController localController = new CastVolumeController((CastSession) session, this);
        this.volumeController.stop();
        this.volumeController = localController;
        localController.start();
    }

    @Override
    public void o(Session session) {
        g_2.f(session, "session");
    }

    @Override
    public void p(Session session) {
        g_2.f(session, "session");
    }

    @Override
    public void n(Session session, int code) {
        g_2.f(session, "session");
    }

    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {
        g_2.f(session, "session");
    }
}
