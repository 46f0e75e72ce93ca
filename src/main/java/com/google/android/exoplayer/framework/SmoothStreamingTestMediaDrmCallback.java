/*
 * Answers MediaDrm provisioning and key requests by POSTing them over HTTP through
 * Util.executePost. A provisioning request carries its data in the URL with no body. A key request
 * POSTs the request bytes as a SOAP licence acquisition, with the headers below, to the request's
 * own URL, or to a built-in test server when the request has none.
 */
package com.google.android.exoplayer.framework;

import android.media.MediaDrm.KeyRequest;
import android.media.MediaDrm.ProvisionRequest;
import android.text.TextUtils;

import com.google.android.exoplayer.drm.MediaDrmCallback;
import com.google.android.exoplayer.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A {@link MediaDrmCallback} for PlayReady test content.
 */
public class SmoothStreamingTestMediaDrmCallback implements MediaDrmCallback {

    private static final String PLAYREADY_TEST_DEFAULT_URI =
            "http://playready.directtaps.net/pr/svc/rightsmanager.asmx";
    /**
     * Headers sent with every key request, filled once in the static block and never changed after
     * that.
     */
    private static final Map<String, String> KEY_REQUEST_PROPERTIES;

    static {
        HashMap<String, String> keyRequestProperties = new HashMap<>();
        keyRequestProperties.put("Content-Type", "text/xml");
        keyRequestProperties.put("SOAPAction",
                "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
        KEY_REQUEST_PROPERTIES = keyRequestProperties;
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ProvisionRequest request) throws Exception {
        // The default URL is joined with "&", so it is expected to carry a query already. The
        // request bytes become text with the platform's default charset.
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
        return Util.executePost(url, null, null);
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, KeyRequest request) throws Exception {
        String url = request.getDefaultUrl();
        // TextUtils.isEmpty treats both null and an empty URL as missing, so either case falls
        // back to the built-in server.
        if (TextUtils.isEmpty(url)) {
            url = PLAYREADY_TEST_DEFAULT_URI;
        }
        return Util.executePost(url, request.getData(), KEY_REQUEST_PROPERTIES);
    }
}
