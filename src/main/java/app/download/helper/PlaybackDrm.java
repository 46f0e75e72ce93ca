package app.download.helper;

import android.content.Context;
import android.util.Log;

import app.security.attest.AttestationToken;
import app.security.attest.RevocationStore;
import app.util.PlayerUtils;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.ralronia.aegis.core.playback.LicenseRequestCallback;
import com.ralronia.aegis.player.VdoInitParams;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.upstream.HttpDataSource;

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

    public final OfflineLicenseHelper sessionManager;

    public PlaybackDrm(Context appContext, HttpDataSource.Factory dataSourceFactory, String licenseUrl, String playbackInfo, AttestationToken verificationManager) throws JSONException {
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

            vdoParams = new VdoInitParams(null, OTP, playbackInfo1, null, null, false, null, 0, Integer.MAX_VALUE, 0, true, false, false, Integer.MAX_VALUE, 0, new String[0], false, true, false, null, extraOptions);
        }

        context = appContext;


        HashMap<String, String> ddd = new HashMap<>();
        final UUID drmScheme1 = C.WIDEVINE_UUID;
        final ExoMediaDrm.Provider provider1 = FrameworkMediaDrm.DEFAULT_PROVIDER;
        final boolean multiSession = false;

        int[] tracksToBeSecure_arr = new int[0];

        final UUID drmScheme = C.WIDEVINE_UUID;
        final ExoMediaDrm.Provider provider = FrameworkMediaDrm.DEFAULT_PROVIDER;

        if (drmScheme == null) {
            throw new NullPointerException();
        }

        final LicenseRequestCallback.LicenseRetryPolicy retryPolicy = new LicenseRequestCallback.LicenseRetryPolicy();

        ddd.clear();

        final HttpMediaDrmCallback mediaDrmCallback = new HttpMediaDrmCallback(drmLicenseUrl, false, dataSourceFactory);

        final LicenseRequestCallback.ResponseListener responseListener = this::handleLicenseResponse;

        final LicenseRequestCallback licenseRequestCallback = new LicenseRequestCallback(false, is_otp_license_flow, vdoParams, verificationManager, drmLicenseUrl, mediaDrmCallback, responseListener);

        boolean sessionForClearTypes2 = false;
        // Uses a single session, no secure-track list, and a 300000 ms (five minute) session
        // keep-alive.
        DefaultDrmSessionManager defaultDrmSessionManager = new DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(drmScheme, provider).setKeyRequestParameters(ddd)
                .setMultiSession(multiSession).setUseDrmSessionsForClearContent(tracksToBeSecure_arr).setPlayClearSamplesWithoutKeys(sessionForClearTypes2).setLoadErrorHandlingPolicy(retryPolicy)
                .setSessionKeepaliveMs(300000L).build(licenseRequestCallback);
        DrmSessionEventListener.EventDispatcher mediaSourceFactoryBuilder = new DrmSessionEventListener.EventDispatcher();
        this.sessionManager = new OfflineLicenseHelper(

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
