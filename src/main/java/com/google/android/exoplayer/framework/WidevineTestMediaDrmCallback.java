/*
 * Answers MediaDrm provisioning and key requests by POSTing them over HTTP through
 * Util.executePost. Key requests without a URL of their own go to a default built at construction
 * from the content id and provider. Unlike the SmoothStreaming callback, key requests go out
 * without extra headers.
 */
package com.google.android.exoplayer.framework;

import android.media.MediaDrm.KeyRequest;
import android.media.MediaDrm.ProvisionRequest;
import android.text.TextUtils;

import com.google.android.exoplayer.drm.MediaDrmCallback;
import com.google.android.exoplayer.util.Util;

import java.util.UUID;

/**
 * A {@link MediaDrmCallback} for Widevine test content.
 */
public class WidevineTestMediaDrmCallback implements MediaDrmCallback {

    private static final String WIDEVINE_GTS_DEFAULT_BASE_URI =
            "https://proxy.uat.widevine.com/proxy";

    private final String defaultUri;

    /**
     * The values are concatenated as given, so a null content id or provider becomes the text
     * "null" in the query.
     */
    public WidevineTestMediaDrmCallback(String contentId, String provider) {
        String params = "?video_id=" + contentId + "&provider=" + provider;
        defaultUri = WIDEVINE_GTS_DEFAULT_BASE_URI + params;
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ProvisionRequest request) throws Exception {
        // The default URL is joined with "&", so it must already carry a query. The data bytes
        // become text with the default charset and are sent with no body.
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
        return Util.executePost(url, null, null);
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, KeyRequest request) throws Exception {
        String url = request.getDefaultUrl();
        // A null or empty request URL falls back to the URL built in the constructor.
        if (TextUtils.isEmpty(url)) {
            url = defaultUri;
        }
        return Util.executePost(url, request.getData(), null);
    }
}
