/*
 * Builds a cast connect screen that shows what the connected cast device is playing and on which
 * device. It lets the user disconnect, send the current content to the device, or open the
 * expanded controls. setCastContext must be called before updateCastState or any click, since both
 * dereference castContext without a null check. The play button also needs a listener set through
 * setCastVideoPlayerListener that is a VdoPlayerUIFragment.CastPlayerListener. updateCastState
 * reads the title from the remote media's custom data when media is loaded. Otherwise it observes
 * a LiveData title, replacing any earlier observer.
 */
package com.ralronia.aegis.cast.internal;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.ralronia.aegis.ui.view.VdoPlayerUIFragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.player.core.ViewResourceIds;
import app.diagnostics.LayoutResourceIds;
import app.diagnostics.StringResourceIds;
import app.util.PlayerUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CastConnectView extends FrameLayout {
    public final Context context;
    public final View playOnCastButton;
    public final View disconnectButton;
    public final TextView titleView;
    public final TextView deviceInfoView;
    public final LinearLayout containerLayout;
    public CastContext castContext;
    public CastVideoPlayerListener playerListener;
    private MutableLiveData<String> observedMeta;
    private Observer<String> metaObserver;

    public CastConnectView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // One handler serves every clickable child; onClick tells them apart by object identity.
        CastConnectView.ClickHandler clickHandler = new CastConnectView.ClickHandler();
        LayoutInflater.from(context).inflate(LayoutResourceIds.vdo_cast_connect_screen, this);

        containerLayout = (LinearLayout) findViewById(ViewResourceIds.container_all);
        containerLayout.setVisibility(View.VISIBLE);
        containerLayout.setOnClickListener(clickHandler);

        playOnCastButton = findViewById(ViewResourceIds.playOnCast);
        playOnCastButton.setOnClickListener(clickHandler);

        disconnectButton = findViewById(ViewResourceIds.btn_disconnect);
        disconnectButton.setOnClickListener(clickHandler);

        titleView = (TextView) findViewById(ViewResourceIds.tvTitle);
        titleView.setVisibility(View.VISIBLE);

        deviceInfoView =  (TextView)findViewById(ViewResourceIds.deviceInfo);
        deviceInfoView.setVisibility(View.VISIBLE);
        deviceInfoView.setOnClickListener(clickHandler);

        // The frame itself also gets the handler, but onClick has no branch for it, so taps on the
        // bare frame do nothing.
        setOnClickListener(clickHandler);

        // Kept for resource lookups in setDeviceInfo and for starting the controls activity in
        // ClickHandler.
        this.context = context;
    }

    /**
     * Called from the LiveData observer: shows the given title and hides the play button, because
     * the device is already casting.
     */
    private void showCastingState(CastSession castSession, String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        playOnCastButton.setVisibility(View.GONE);
        setDeviceInfo(castSession);
    }

    /**
     * With a null session or device the device text keeps its previous value.
     */
    private void setDeviceInfo(CastSession castSession) {
        CastDevice castDevice = null;
        if (castSession != null) {
            castDevice = castSession.getCastDevice();
        }
        if(castDevice != null)
        {
            // "%s%s" joins the resource string and the friendly name with nothing between them, so
            // any spacing must live in the resource.
            String info = String.format("%s%s", context.getResources().getString(StringResourceIds.now_playing_on), castDevice.getFriendlyName());
            deviceInfoView.setText(info);
        }
    }

    /**
     * stateKnown only toggles the container. playbackInfo must be non-null, because equals is
     * called on it. If it matches the custom data's "playbackInfo", the title is shown and the
     * play button hidden. If it differs, the title is hidden and the button offered so the user
     * can cast this content.
     */
    public void updateCastState(boolean stateKnown, String playbackInfo, MutableLiveData<String> metaObservable) {
        containerLayout.setVisibility(stateKnown ? View.VISIBLE : View.GONE);
        CastSession castSession = castContext.getSessionManager().getCurrentCastSession();
        try {
            // All three must be present before custom data is read; otherwise the observer branch
            // runs.
            if ((castSession != null) && (castSession.getRemoteMediaClient() != null) && (castSession.getRemoteMediaClient().getMediaInfo() !=null)) {
                JSONObject customData = castSession.getRemoteMediaClient().getMediaInfo().getCustomData();
                String castPlaybackInfo = (customData != null) ? customData.optString("playbackInfo") : null;
                String metaString = (customData != null) ? customData.optString("meta") : null;

                if (metaString == null) {
                    throw new JSONException("null not allowed");
                }
                // "meta" must hold a JSON object with a "title" key; getString throws
                // JSONException if it is absent, which the catch below handles.
                JSONObject meta = new JSONObject(metaString);
                titleView.setText(meta.getString("title"));
                boolean isCurrent = playbackInfo.equals(castPlaybackInfo);
                titleView.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
                playOnCastButton.setVisibility(isCurrent ? View.GONE : View.VISIBLE);
                // The session is fetched again from the session manager instead of reusing
                // castSession.
                setDeviceInfo(castContext.getSessionManager().getCurrentCastSession());
            } else {
                if (metaObservable == null) {
                    // Without an observable there is nothing to show, so the screen stays as it
                    // is.
                    return;
                }
                final CastSession castSessionFinal = castSession;
                if (observedMeta != null && metaObserver != null) {
                    // The earlier observer is removed first so that only one LiveData drives the
                    // title; repeated calls would otherwise stack observers.
                    observedMeta.removeObserver(metaObserver);
                }
                // The lambda captures the session from this call. observeForever ignores
                // lifecycles, so this observer stays registered until a later call replaces it.
                metaObserver = title -> showCastingState(castSessionFinal, title);
                observedMeta = metaObservable;
                metaObservable.observeForever(metaObserver);
            }
        } catch (Exception ex) {
            // Any exception from either branch lands here; views keep whatever was set before the
            // failure, and the error is reported through PlayerUtils.
            Log.getStackTraceString(ex);
            PlayerUtils.reportError();
        }
    }

    public void setCastContext(CastContext castContext) {
        this.castContext = castContext;
    }

    public void setCastVideoPlayerListener(CastConnectView.CastVideoPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public interface CastVideoPlayerListener {
    }

    public final class ClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view == disconnectButton) {
                // Passing true also stops casting on the receiver, not just the local session.
                castContext.getSessionManager().endCurrentSession(true);
            } else if (view == playOnCastButton) {
                // Playback is sent only when a session exists, is connected and the listener
                // reports it can play on cast.
                if ((castContext.getSessionManager().getCurrentCastSession() != null) && (castContext.getSessionManager().getCurrentCastSession().isConnected()) &&
                        (((VdoPlayerUIFragment.CastPlayerListener) (playerListener)).canPlayOnCast())) {
                    ((VdoPlayerUIFragment.CastPlayerListener) (playerListener)).playOnCast();
                }
            }
            else if (view == deviceInfoView || (view == containerLayout))
            {
                try {
                    // A null anywhere in this chain, or a missing "meta" key, throws; the empty
                    // catch then swallows it, so the controls do not open.
                    String metaString = (castContext.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getMediaInfo().getCustomData().getString("meta"));
                    if (metaString == null) {
                        throw new JSONException("null not allowed");
                    }
                    // only opens the controls when the stored metadata is valid JSON
                    new JSONObject(metaString);
                    Intent intent = new Intent(context, CustomExpandedControlsActivity.class);
                    context.startActivity(intent);

                } catch (Exception e) {
                }
            }
        }
    }
}
