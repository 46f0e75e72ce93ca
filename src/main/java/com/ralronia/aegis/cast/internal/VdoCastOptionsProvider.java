/*
 * Supplies the Cast framework's configuration. The media notification offers skip-next, play/pause
 * and stop-casting actions. CustomExpandedControlsActivity is both the notification's target and
 * the expanded controller. CastImagePicker chooses the artwork, and the receiver is relaunched
 * even if it is already running. getAdditionalSessionProviders returns null, so only the
 * framework's default cast sessions are used.
 */
package com.ralronia.aegis.cast.internal;

import android.content.Context;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.images.WebImage;

import java.util.Arrays;
import java.util.List;

public class VdoCastOptionsProvider implements OptionsProvider {

    public VdoCastOptionsProvider() {
    }

    @Override
    public CastOptions getCastOptions(Context context) {
        // The int array picks actions by index for the compact notification: 1 is
        // ACTION_TOGGLE_PLAYBACK and 2 is ACTION_STOP_CASTING; index 0, skip-next, appears only in
        // the expanded notification.
        NotificationOptions notificationOptions = (new NotificationOptions.Builder())
                .setActions(Arrays.asList(MediaIntentReceiver.ACTION_SKIP_NEXT, MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                        MediaIntentReceiver.ACTION_STOP_CASTING)
                        , new int[]{1,2})
                .setTargetActivityClassName(CustomExpandedControlsActivity.class.getName())
                .build();
        CastMediaOptions mediaOptions = (new CastMediaOptions.Builder()).setImagePicker(new VdoCastOptionsProvider.CastImagePicker()).setNotificationOptions(notificationOptions).setExpandedControllerActivityClassName(CustomExpandedControlsActivity.class.getName()).build();
        // setRelaunchIfRunning(true) restarts the receiver application even when it is already
        // running on the device.
        return (new CastOptions.Builder()).setLaunchOptions((new LaunchOptions.Builder()).setRelaunchIfRunning(true).build()).setReceiverApplicationId("CAST_RECEIVER_APP_ID").setCastMediaOptions(mediaOptions).build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }

    public static class CastImagePicker extends ImagePicker {
        public CastImagePicker() {
        }

        @Override
        public WebImage onPickImage(MediaMetadata mediaMetadata, ImageHints imageHints) {
            // Hint type 0 selects the first image; any other type selects the second when more
            // than one exists.
            int imageType = imageHints.getType();
            if(mediaMetadata != null && mediaMetadata.hasImages()) {
                List images = mediaMetadata.getImages();
                // A single image is returned for every hint type. With two images, type 0 gives
                // index 0 and any other type gives index 1.
                if (images.size() == 1) {
                    return (WebImage) images.get(0);
                } else {
                    return imageType == 0 ? (WebImage) images.get(0) : (WebImage) images.get(1);
                }
            } else {
                // Null means no artwork is shown.
                return null;
            }
        }
    }
}
