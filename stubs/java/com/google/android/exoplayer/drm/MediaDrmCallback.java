/*
 * Stand-in for ExoPlayer 1 (com.google.android.exoplayer, r1.5.x), which no registry here serves;
 * ExoPlayer 2 (com.google.android.exoplayer2) is a different API. It holds only the classes and
 * members the app calls.
 */
package com.google.android.exoplayer.drm;

import android.media.MediaDrm;

import java.util.UUID;

/**
 * Performs the provisioning and key requests of a {@link MediaDrm}.
 */
public interface MediaDrmCallback {

    /**
     * @return the response data
     */
    byte[] executeProvisionRequest(UUID uuid, MediaDrm.ProvisionRequest request) throws Exception;

    /**
     * @return the response data
     */
    byte[] executeKeyRequest(UUID uuid, MediaDrm.KeyRequest request) throws Exception;
}
