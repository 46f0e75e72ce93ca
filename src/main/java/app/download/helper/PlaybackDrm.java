package app.download.helper;

import android.content.Context;
import android.util.Log;

import app.security.attest.AttestationToken;
import app.security.attest.RevocationStore;
import app.util.PlayerUtils;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.ralronia.aegis.core.playback.n_2;
import com.ralronia.aegis.player.VdoInitParams;

import h.g.a.c.l3.e0;
import h.g.a.c.l3.g0;
import h.g.a.c.l3.h0;
import h.g.a.c.l3.j0;
import h.g.a.c.l3.t;
import h.g.a.c.o1;
import h.g.a.c.v3.x;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the DRM session manager for playback. License responses are routed back to
 * handleLicenseResponse.
 */
public class PlaybackDrm {

    public final Context context;

    public String annotationCode;

    public final j0 sessionManager;

    public PlaybackDrm(Context appContext, x dataSourceFactory, String licenseUrl, String playbackInfo, AttestationToken verificationManager) throws JSONException {
        final boolean is_otp_license_flow = playbackInfo != null;

        String drmLicenseUrl = licenseUrl;
        VdoInitParams vdoParams = null;
        if (is_otp_license_flow) {
            final int indexLastPath = licenseUrl.indexOf("/wv");
            if (indexLastPath >= 0) {
                drmLicenseUrl = licenseUrl.substring(0, indexLastPath);
            } else {
                throw new IllegalArgumentException();
            }

            final JSONObject playbackInfoObj = new JSONObject(playbackInfo);
            String OTP = playbackInfoObj.getString("otp");
            final String playbackInfo1 = playbackInfoObj.getString("playbackInfo");

            HashMap<String, Object> extraOptions = new HashMap<>();

            vdoParams = new VdoInitParams(OTP, null, playbackInfo1, null, null, false, null, 0, Integer.MAX_VALUE, 0, true, false, false, Integer.MAX_VALUE, 0, new String[0], false, true, false, null, extraOptions);
        }

        context = appContext;

        final Object offlineHelperDefault = j0.e_4;

        HashMap<String, String> ddd = new HashMap<>();
        final UUID drmScheme1 = o1.d;
        final e0.c provider1 = g0.d;
        final boolean multiSession = false;

        int[] tracksToBeSecure_arr = new int[0];

        final UUID drmScheme = o1.d;
        final e0.c provider = g0.d;

        if (drmScheme == null) {
            throw new NullPointerException();
        }

        final n_2.b retryPolicy = new n_2.b();

        ddd.clear();

        final h0 mediaDrmCallback = new h0(drmLicenseUrl, false, dataSourceFactory);

        final n_2.d_2 responseListener = this::handleLicenseResponse;

        final n_2 licenseRequestCallback = new n_2(false, is_otp_license_flow, vdoParams, verificationManager, drmLicenseUrl, mediaDrmCallback, responseListener);

        boolean sessionForClearTypes2 = false;
        // Uses a single session, no secure-track list, and a 300000 ms (five minute) session
        // keep-alive.
        DefaultDrmSessionManager defaultDrmSessionManager = new DefaultDrmSessionManager(
                drmScheme, provider, licenseRequestCallback, ddd,
                multiSession, tracksToBeSecure_arr, sessionForClearTypes2, retryPolicy,
                300000L, null
        );
        t.a mediaSourceFactoryBuilder = new t.a();
        this.sessionManager = new j0(
                defaultDrmSessionManager, mediaSourceFactoryBuilder
        );
    }

    /**
     * Keeps annotationCode for later reads and saves any reVerifyString through RevocationStore.
     * An unparsable response is logged and rethrown as IllegalArgumentException so the license
     * step fails.
     */
    private void handleLicenseResponse(String licenseServerResponse) {
        try {
            final JSONObject responseJson = new JSONObject(licenseServerResponse);
            if (responseJson.has("annotationCode")) {
                annotationCode = responseJson.getString("annotationCode");
            }
            if (responseJson.has("reVerifyString")) {
                final String revocationKey = responseJson.getString("reVerifyString");
                final RevocationStore revocationStore = RevocationStore.getInstance();
                revocationStore.saveRevocationKey(context, revocationKey);
            }
        } catch (JSONException e) {
            Log.getStackTraceString(e);
            PlayerUtils.noteFailure();
            throw new IllegalArgumentException(e);
        }
    }

}
